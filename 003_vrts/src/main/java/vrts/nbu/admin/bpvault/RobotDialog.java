/*
 * Dialog for adding, changing or deleting one robot entry through the vault agent, with the action
 * fixed by the mode string "new", "change" or "delete" given at construction. The constructor
 * builds the widgets first and then fills them. In "new" and "change" modes, configured robots are
 * loaded from the vault data manager into the row table robotdata_, and the combo box selection
 * copies one row into the read-only text fields. In "delete" mode the fields show the currently
 * selected vault robot instead. OK sends the field values to VaultInfoAgent, hides the dialog and
 * rebuilds the management view, while isDialogValid can stop the dialog from showing at all.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CommonBaseDialog;

public class RobotDialog extends CommonBaseDialog
            implements VaultConstants, LocalizedConstants, ActionListener
{

            /**
             * mode must be one of "new", "change" or "delete"; any other string leaves the fields
             * empty and makes OK do nothing. Fields are assigned before addComponents and
             * initialize because initialize reads mode_ and vaultBaseMgmt_.
             */
            public RobotDialog(String title, VaultBaseMgmt vaultbasemgmt, String mode)
            {
                        super(vaultbasemgmt.getFrame(), title);
                        mode_ = mode;
                        argumentSupplier_ = vaultbasemgmt.getUIArgumentSupplier();
                        vaultBaseMgmt_ = vaultbasemgmt;
                        addComponents();
                        initialize();
            }

            private void addComponents()
            {
                        setLayout(new BorderLayout());
                        // The button row gets a 150 by 1 empty panel whose preferred width sets a
                        // minimum horizontal extent for that row.
                        JPanel jpanel = createButtonPanel();
                        jpanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
                        JPanel jpanel1 = new JPanel();
                        jpanel1.setPreferredSize(new Dimension(150, 1));
                        jpanel.add(jpanel1);
                        add(jpanel, "South");
                        // OK is the default button, so Enter runs okButton_clicked.
                        setDefaultButton(getButton("OK"));
                        robotNumLabel_ = new CommonLabel(LocalizedConstants.LBc_ROBOT_NUMBER);
                        robotComboBox_ = new LightComboBox();
                        robotNameLabel_ = new CommonLabel(LocalizedConstants.LBc_ROBOT_NAME);
                        robotName_ = new CommonTextField(80);
                        robotName_.setMargin(new Insets(2, 3, 2, 3));
                        // The four detail fields are never editable: their text always comes from
                        // the chosen robot row or from the selected vault robot, never from
                        // typing.
                        robotName_.setEditable(false);
                        robotTypeLabel_ = new CommonLabel(LocalizedConstants.LBc_ROBOT_TYPE);
                        robotType_ = new CommonTextField(80);
                        robotType_.setMargin(new Insets(2, 3, 2, 3));
                        robotType_.setEditable(false);
                        robotControlLabel_ = new CommonLabel(LocalizedConstants.LBc_ROBOT_CONTROL);
                        robotControl_ = new CommonTextField(80);
                        robotControl_.setMargin(new Insets(2, 3, 2, 3));
                        robotControl_.setEditable(false);
                        robotVolumeDBLabel_ = new CommonLabel(LocalizedConstants.LBc_ROBOT_VOLUMEDB);
                        robotVolumeDB_ = new CommonTextField(80);
                        robotVolumeDB_.setMargin(new Insets(2, 3, 2, 3));
                        robotVolumeDB_.setEditable(false);
                        // Layout: jpanel2 stacks the robot number row above a two-column grid,
                        // with name and control host on the left and type and volume database host
                        // on the right.
                        JPanel jpanel2 = new JPanel();
                        jpanel2.setLayout(new StackLayout(1));
                        jpanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                        JPanel jpanel3 = new JPanel();
                        jpanel3.setLayout(new StackLayout(1));
                        jpanel3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        jpanel3.add(robotNumLabel_, "Top Left");
                        jpanel3.add(robotComboBox_, "Top Left Width=100 ");
                        JPanel jpanel4 = new JPanel();
                        jpanel4.setLayout(new StackLayout(1));
                        jpanel4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        jpanel4.add(robotNameLabel_, "Top Left");
                        jpanel4.add(robotName_, "Top Wide");
                        jpanel4.add(Box.createRigidArea(new Dimension(1, 3)));
                        jpanel4.add(robotControlLabel_, "Top Left");
                        jpanel4.add(robotControl_, "Top Wide");
                        JPanel jpanel5 = new JPanel();
                        jpanel5.setLayout(new StackLayout(1));
                        jpanel5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        jpanel5.add(robotTypeLabel_, "Top Left");
                        jpanel5.add(robotType_, "Top Wide");
                        jpanel5.add(Box.createRigidArea(new Dimension(1, 3)));
                        jpanel5.add(robotVolumeDBLabel_, "Top Left");
                        jpanel5.add(robotVolumeDB_, "Top Wide");
                        JPanel jpanel6 = new JPanel(new GridLayout(1, 2, 5, 0));
                        jpanel6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        jpanel6.add(jpanel4);
                        jpanel6.add(jpanel5);
                        jpanel2.add(jpanel3, "Top Wide");
                        jpanel2.add(jpanel6, "Top Wide");
                        add(jpanel2, "Center");
                        pack();
            }

            /**
             * Fills the widgets for the current mode, or marks the dialog invalid when no robots
             * are available. Delete mode takes a separate path and never loads the data manager,
             * so vdm_ stays null there.
             */
            private void initialize()
            {
                        if(mode_.equals("delete"))
                        {
                                    initalizeDelete();
                                    return;
                        }
                        vdm_ = vaultBaseMgmt_.getVaultDataManager();
                        Object obj = null;
                        // Robots come from the icache RobotInfo type, which is different from this
                        // package's RobotInfo used for the selected object.
                        vrts.nbu.admin.icache.RobotInfo robotInfos[] = vdm_.getCondensedRobotInfo(false);
                        // If loading was interrupted, the method returns with isDialogValid still
                        // true and with the combo box and fields left empty.
                        if(vdm_.getLoadInterrupted())
                        {
                                    return;
                        }
                        if(robotInfos != null && robotInfos.length > 0)
                        {
                                    // Two passes over the same filter: the first counts matches so
                                    // robotdata_ is sized exactly, and the second fills it. For
                                    // example, four robots, one unconfigured and one of type
                                    // "PCR", give i = 2 and a 2 by 5 table. Row k lines up with
                                    // combo index k.
                                    int i = 0;
                                    for(int j = 0; j < robotInfos.length; j++)
                                                if(robotInfos[j].isRobotConfigured() && isValidRobotType(robotInfos[j].getPrimaryRobotTypeDisplayName()))
                                                            i++;

                                    robotdata_ = new String[i][5];
                                    int k = 0;
                                    for(int l = 0; l < robotInfos.length; l++)
                                                if(robotInfos[l].isRobotConfigured() && isValidRobotType(robotInfos[l].getPrimaryRobotTypeDisplayName()))
                                                {
                                                            // Columns: 0 number string, 1 display name, 2 type,
                                                            // 3 control host, 4 volume database host.
                                                            robotdata_[k][0] = robotInfos[l].getRobotNumberString();
                                                            robotdata_[k][1] = robotInfos[l].getPrimaryViewDisplayName();
                                                            robotdata_[k][2] = robotInfos[l].getPrimaryRobotTypeDisplayName();
                                                            robotComboBox_.addItem(robotdata_[k][0]);
                                                            robotdata_[k][3] = getRobotControlHost(robotInfos[l]);
                                                            robotdata_[k][4] = robotInfos[l].getVolumeDatabaseHost();
                                                            k++;
                                                }

                                    if(mode_.equals("new"))
                                    {
                                                // If every robot was filtered out, robotdata_ has
                                                // zero rows and the fields stay blank.
                                                if(robotdata_.length > 0)
                                                {
                                                            robotName_.setText(robotdata_[0][1]);
                                                            robotType_.setText(robotdata_[0][2]);
                                                            robotControl_.setText(robotdata_[0][3]);
                                                            robotVolumeDB_.setText(robotdata_[0][4]);
                                                }
                                    } else
                                    if(mode_.equals("change"))
                                    {
                                                // Change mode shows the selected vault robot's
                                                // current values by finding the row whose number
                                                // matches. oldRobotNumber_ keeps the original number
                                                // so changeRobotInfo can find the entry even if the
                                                // user picks a different robot.
                                                RobotInfo robotinfo = (RobotInfo)vaultBaseMgmt_.getSelectedObject();
                                                oldRobotNumber_ = robotinfo.getRobotNumber();
                                                for(int i1 = 0; i1 < robotdata_.length; i1++)
                                                            if(robotinfo.getRobotNumber() == Integer.parseInt(robotdata_[i1][0]))
                                                            {
                                                                        robotComboBox_.setSelectedIndex(i1);
                                                                        robotName_.setText(robotdata_[i1][1]);
                                                                        robotType_.setText(robotdata_[i1][2]);
                                                                        robotControl_.setText(robotdata_[i1][3]);
                                                                        robotVolumeDB_.setText(robotdata_[i1][4]);
                                                            }

                                    }
                                    pack();
                                    // The listener is attached only after addItem and
                                    // setSelectedIndex have run, so filling the combo box fires no
                                    // actionPerformed. This is why the fields above are set by
                                    // hand.
                                    robotComboBox_.addActionListener(this);
                        } else
                        {
                                    super.displayErrorMessage(LocalizedConstants.ST_NO_ROBOTS);
                                    // With isDialogValid false, the second error is also shown, OK
                                    // is disabled, and the setVisible override suppresses display.
                                    isDialogValid = false;
                        }
                        if(!isDialogValid)
                        {
                                    super.displayErrorMessage(LocalizedConstants.ST_ERROR_NOT_ENOUGH_INFO);
                                    getButton("OK").setEnabled(false);
                        }
            }

            /**
             * Accepts every type except "PCR", compared without regard to case.
             */
            private boolean isValidRobotType(String robotType)
            {
                        boolean valid = false;
                        if(!robotType.equalsIgnoreCase("PCR"))
                                    valid = true;
                        return valid;
            }

            /**
             * For "LMF", "TLD", "TL8" and "TLH", this uses the robot control hostname and falls
             * back to the host display name when that is empty. Every other type gets the host
             * display name directly.
             */
            private String getRobotControlHost(vrts.nbu.admin.icache.RobotInfo robotinfo)
            {
                        String host = new String();
                        String robotType = robotinfo.getPrimaryRobotTypeDisplayName();
                        if(robotType.equalsIgnoreCase("LMF") || robotType.equalsIgnoreCase("TLD") || robotType.equalsIgnoreCase("TL8") || robotType.equalsIgnoreCase("TLH"))
                        {
                                    host = robotinfo.getRobotControlHostname();
                                    if(host.equals(""))
                                                host = robotinfo.getRobotHostDisplayName();
                        } else
                        if(robotType.equalsIgnoreCase("TLM") || robotType.equalsIgnoreCase("ACS"))
                                    host = robotinfo.getRobotHostDisplayName();
                        else
                                    host = robotinfo.getRobotHostDisplayName();
                        return host;
            }

            /**
             * Copies the row at the newly selected combo index into the four fields. This relies
             * on combo index and row index matching.
             */
            public void actionPerformed(ActionEvent actionevent)
            {
                        if(actionevent.getSource() == robotComboBox_)
                        {
                                    int i = robotComboBox_.getSelectedIndex();
                                    robotName_.setText(robotdata_[i][1]);
                                    robotType_.setText(robotdata_[i][2]);
                                    robotControl_.setText(robotdata_[i][3]);
                                    robotVolumeDB_.setText(robotdata_[i][4]);
                        }
            }

            /**
             * A blank selection, such as an empty combo box after an interrupted load, makes OK a
             * no-op. Delete skips the uniqueness check. New and change first require isRobotUnique
             * on the chosen number; otherwise an error is shown and the dialog stays open.
             */
            public void okButton_clicked()
            {
                        VaultInfoAgent vaultinfoagent = vaultBaseMgmt_.getVaultInfoAgent();
                        String robotNumberText = (String)robotComboBox_.getSelectedItem();
                        if(Util.isBlank(robotNumberText))
                                    return;
                        int robotNumber = Integer.parseInt(robotNumberText);
                        if(mode_.equals("delete"))
                        {
                                    vaultinfoagent.deleteRobot(robotNumber);
                                    setVisible(false);
                                    vaultBaseMgmt_.initializeView();
                        } else
                        if(vaultinfoagent.isRobotUnique(robotNumber))
                        {
                                    // The map check only shows warnings and never stops the save
                                    // that follows.
                                    checkMapRobot(robotNumberText);
                                    if(mode_.equals("new"))
                                    {
                                                vaultinfoagent.createNewRobot(robotNumber, robotName_.getText(), robotType_.getText(), robotControl_.getText(), robotVolumeDB_.getText());
                                                setVisible(false);
                                                vaultBaseMgmt_.initializeView();
                                    }
                                    if(mode_.equals("change"))
                                    {
                                                vaultinfoagent.changeRobotInfo(oldRobotNumber_, robotNumber, robotName_.getText(), robotType_.getText(), robotControl_.getText(), robotVolumeDB_.getText());
                                                setVisible(false);
                                                vaultBaseMgmt_.initializeView();
                                    }
                        } else
                        {
                                    super.displayErrorMessage(LocalizedConstants.ST_ROBOT_ALREADY_EXISTS);
                        }
            }

            /**
             * Types outside TLD, TL8, TLM, ACS and TLH always get the no-map warning. TLD and TL8
             * query hasMAPs: if loading was interrupted or the result is -1, the interrupted
             * message is shown; a result of 1 gives the no-map warning. TLM, ACS and TLH produce
             * no message.
             */
            private void checkMapRobot(String robotNumber)
            {
                        String robotType = robotType_.getText();
                        if(!robotType.equalsIgnoreCase("TLD") && !robotType.equalsIgnoreCase("TL8") && !robotType.equalsIgnoreCase("TLM") && !robotType.equalsIgnoreCase("ACS") && !robotType.equalsIgnoreCase("TLH"))
                                    super.displayErrorMessage(LocalizedConstants.ST_NOMAP_WARNING);
                        else
                        if((robotType.equalsIgnoreCase("TLD") || robotType.equalsIgnoreCase("TL8")) && vdm_ != null)
                        {
                                    int mapStatus = vdm_.hasMAPs(false, robotNumber);
                                    if(vdm_.getLoadInterrupted())
                                                super.displayErrorMessage(LocalizedConstants.ST_VMCHANGE_INTRUPTED);
                                    else
                                    if(mapStatus == -1)
                                                super.displayErrorMessage(LocalizedConstants.ST_VMCHANGE_INTRUPTED);
                                    else
                                    if(mapStatus == 1)
                                                super.displayErrorMessage(LocalizedConstants.ST_NOMAP_WARNING);
                        }
            }

            /**
             * Delete mode shows the selected vault robot's stored values, and disables the
             * single-entry combo box so the number cannot change.
             */
            void initalizeDelete()
            {
                        RobotInfo robotinfo = (RobotInfo)vaultBaseMgmt_.getSelectedObject();
                        robotComboBox_.addItem(Integer.toString(robotinfo.getRobotNumber()));
                        robotComboBox_.setEnabled(false);
                        robotName_.setText(robotinfo.getRobotName());
                        robotType_.setText(robotinfo.getRobotType());
                        robotControl_.setText(robotinfo.getRobotControlHost());
                        robotVolumeDB_.setText(robotinfo.getVolumeDBHost());
                        pack();
            }

            public void helpButton_clicked()
            {
                        Util.showHelpTopic(7, "HVIDD_ROBOT", true, Util.getWindow(this));
            }

            /**
             * While isDialogValid is false, calls to show or hide have no effect, including the
             * setVisible(false) calls in okButton_clicked.
             */
            public void setVisible(boolean visible)
            {
                        if(isDialogValid)
                                    super.setVisible(visible);
            }

            String mode_;
            CommonLabel robotNumLabel_;
            LightComboBox robotComboBox_;
            CommonLabel robotNameLabel_;
            CommonTextField robotName_;
            CommonLabel robotTypeLabel_;
            CommonTextField robotType_;
            CommonLabel robotControlLabel_;
            CommonTextField robotControl_;
            CommonLabel robotVolumeDBLabel_;
            CommonTextField robotVolumeDB_;
            UIArgumentSupplier argumentSupplier_;
            /**
             * Null until initialize loads robots, and stays null in delete mode, where
             * actionPerformed is never registered.
             */
            String robotdata_[][] = null;
            VaultBaseMgmt vaultBaseMgmt_;
            /**
             * -1 until change mode records the selected robot's number.
             */
            int oldRobotNumber_ = -1;
            boolean isDialogValid = true;
            VaultDataManager vdm_ = null;

}
