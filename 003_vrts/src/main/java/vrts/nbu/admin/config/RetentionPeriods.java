/*
 * Edits the retention levels of a chosen host and can run an impact report on pending changes.
 * refreshPanel fills the host list, and refreshPanelFor builds an RLData from the host's
 * properties and shows one table row per level. The value spinner, the unit combo and
 * selectionChanged write edits into that shared rlData, and savePanelFor turns it back into
 * "CLI_RL_RL<n>" properties. getMyDisplayComponent must run before any refresh, because every
 * other method uses the widgets it creates. The impact report runs on its own thread inside a
 * modal IRDialog.
 */
package vrts.nbu.admin.config;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.nbu.NBUConstants;

/**
 * Acts as the listener for the host and unit combos, the impact-report button and the levels
 * table, so one instance receives every event of the panel. It also inherits lastFocus and focus
 * handling from ConfigObject.
 */
public class RetentionPeriods extends ConfigObject implements ActionListener, ItemListener, TableSelectionListener, NBUConstants, LocalizedConstants
{

    JPanel displayComponent;
    CommonLabel clMS;
    CommonLabel clValue;
    CommonLabel clUnits;
    CommonLabel clTitle;
    /**
     * Edits the numeric part of the selected level. It is left blank when the unit is Infinite or
     * Expire Immediately.
     */
    AutoNumberSpinner ctfValue;
    LightComboBox lcSelHosts;
    LightComboBox lcUnits;
    /**
     * Holds one row per retention level, in level order. Columns 0 to 3 hold the level, the period
     * text, the schedule count and a changes-pending asterisk.
     */
    SwingTable stRetLevel;
    /**
     * Holds the "policy:schedule" entries of the selected level, split into two columns.
     */
    SwingTable stSchList;
    CommonImageButton cbImpactReport;
    String title;
    private final String retLevelCols[];
    private final String schListCols[];
    /**
     * Keeps the working and original level data of the host shown in lcSelHosts. It is rebuilt on
     * every full reload or host switch.
     */
    private RLData rlData;
    private static final int posRetLevel = 0;
    private static final int posRetPeriod = 1;
    private static final int posSchCount = 2;
    private static final int posChangesPending = 3;
    private static final int posPolicyName = 0;
    private static final int posSchName = 1;
    private static final long lMaxSeconds = 946080000L;
    private boolean dontListen;
    /**
     * Unit codes as they appear in stored level strings: 1 to 4 for days to years and -1 for
     * infinite. RLData parses and writes these same codes as literals.
     */
    public static final String HPCONST_DAYS = "1";
    public static final String HPCONST_WEEKS = "2";
    public static final String HPCONST_MONTHS = "3";
    public static final String HPCONST_YEARS = "4";
    public static final String HPCONST_INFINITY = "-1";
    public static final String HPCONST_EXPIRE_IMMD = "0";

    /**
     * The order of the header arrays fixes the column indexes that every setValueAt call in this
     * class uses.
     */
    RetentionPeriods()
    {
        title = SS_Retention_Periods;
        retLevelCols = (new String[] {
            CH_RetentionLevel, CH_RetentionPeriod, CH_ScheduleCount, CH_ChangesPending
        });
        schListCols = (new String[] {
            CH_ClassName, CH_SchedName
        });
        dontListen = false;
    }

    protected int getNodeID()
    {
        return 3;
    }

    String getDisplayName()
    {
        return title;
    }

    ImageIcon getImageIcon()
    {
        return new ImageIcon(URL_GF_RetentionPeriods);
    }

    /**
     * Builds the widgets and lays them out in a grid bag panel. The panel holds the host chooser,
     * the value and unit editors, the levels table, the schedule table and the impact-report
     * button.
     */
    protected JPanel getMyDisplayComponent()
    {
        clMS = new CommonLabel(LB_SelectedHosts);
        clValue = new CommonLabel(LB_Value);
        clUnits = new CommonLabel(LB_Units);
        clTitle = new CommonLabel(LB_Schedules_using_this_RL);
        lcSelHosts = new LightComboBox();
        // Widens the host combo to at least 150 pixels so the combo stays readable even when its
        // preferred width is small.
        Dimension d = lcSelHosts.getPreferredSize();
        if(d.getWidth() < 150D)
        {
            d.setSize(150D, d.getHeight());
            lcSelHosts.setPreferredSize(d);
        }
        lcSelHosts.addItemListener(this);
        // Item positions matter: getMaxPeriodForUOM receives the selected index plus one. So Days
        // to Years become codes 1 to 4, and Infinite and Expire Immediately become 5 and 6.
        lcUnits = new LightComboBox();
        lcUnits.addItem(LB_CDays);
        lcUnits.addItem(LB_Weeks);
        lcUnits.addItem(LB_Months);
        lcUnits.addItem(LB_Years);
        lcUnits.addItem(LB_Infinite);
        lcUnits.addItem(LB_ExpireImmd);
        lcUnits.addItemListener(this);
        // The spinner's maximum starts at the cap for the combo's initial unit. With Days at index
        // 0 this gives code 1 and a cap of 10950.
        ctfValue = new AutoNumberSpinner(5, 1, 1, getMaxPeriodForUOM(lcUnits.getSelectedIndex() + 1));
        ctfValue.setAllowBlank(true);
        stRetLevel = new SwingTable();
        stRetLevel.addColumns(retLevelCols);
        // Each table stores its layout under the class name plus its own suffix, so the two tables
        // never share saved column settings.
        stRetLevel.loadPersistence((new StringBuilder()).append(((Object) (this)).getClass().getName()).append("RetLevel").toString());
        stRetLevel.setMultipleSelectionAllowed(false);
        stRetLevel.addSelectionListener(this);
        stRetLevel.setAutoResizeAllColumns();
        // Sorting stays off because refreshPanelFor writes a partial refresh back to row number
        // rl. Row number and level number must stay equal for that to work.
        stRetLevel.setSortable(false);
        JScrollPane sp1 = new JScrollPane(stRetLevel);
        stSchList = new SwingTable();
        stSchList.addColumns(schListCols);
        stSchList.loadPersistence((new StringBuilder()).append(((Object) (this)).getClass().getName()).append("SchList").toString());
        stSchList.setMultipleSelectionAllowed(false);
        stSchList.setAutoResizeAllColumns();
        stSchList.setSortable(false);
        JScrollPane sp2 = new JScrollPane(stSchList);
        cbImpactReport = new CommonImageButton(LB_ImpactReport);
        cbImpactReport.addActionListener(this);
        cbImpactReport.setDefaultCapable(false);
        Insets allInsets = new Insets(1, 1, 1, 1);
        Insets topInsets = new Insets(5, 1, 0, 1);
        JPanel jp = new JPanel(new GridBagLayout());
        jp.setBorder(new EmptyBorder(5, 5, 5, 5));
        JPanel jp1 = new JPanel(new FlowLayout(0, 10, 0));
        jp1.add(clMS);
        jp1.add(lcSelHosts);
        GUIHelper.addTo(jp, jp1, 0, 0, 4, 1, 0.0D, 0.0D, 17, 0, topInsets, 0, 0);
        GUIHelper.addTo(jp, clValue, 0, 1, 1, 1, 0.0D, 0.0D, 17, 0, topInsets, 0, 0);
        GUIHelper.addTo(jp, clUnits, 1, 1, 1, 1, 0.0D, 0.0D, 17, 0, topInsets, 0, 0);
        GUIHelper.addTo(jp, ctfValue, 0, 2, 1, 1, 0.0D, 0.0D, 17, 3, allInsets, 0, 0);
        GUIHelper.addTo(jp, lcUnits, 1, 2, 1, 1, 0.0D, 0.0D, 17, 0, allInsets, 0, 0);
        GUIHelper.addTo(jp, sp1, 0, 3, 4, 1, 1.0D, 1.0D, 17, 1, new Insets(4, 1, 1, 1), 0, 0);
        GUIHelper.addTo(jp, clTitle, 0, 4, 4, 1, 0.0D, 0.0D, 17, 1, topInsets, 0, 0);
        GUIHelper.addTo(jp, sp2, 0, 5, 4, 1, 1.0D, 1.0D, 17, 1, allInsets, 0, 0);
        GUIHelper.addTo(jp, cbImpactReport, 3, 6, 1, 1, 0.0D, 0.0D, 13, 0, allInsets, 0, 0);
        return jp;
    }

    /**
     * A full reload rebuilds the host list from HPD and reloads the first host. Otherwise the
     * currently selected host is refreshed.
     */
    protected void refreshPanel(boolean fullReload)
    {
        if(fullReload)
        {
            // The item listener is removed while items are added, so filling the combo cannot
            // trigger itemStateChanged. That handler would save or reload a host mid-fill.
            lcSelHosts.removeItemListener(this);
            lcSelHosts.removeAllItems();
            Enumeration enumeration = HPD.getHostNamesEnum();
            for(; enumeration.hasMoreElements(); lcSelHosts.addItem((String)enumeration.nextElement()));
            refreshPanelFor((String)lcSelHosts.getItemAt(0), fullReload);
            lcSelHosts.addItemListener(this);
        } else
        {
            refreshPanelFor((String)lcSelHosts.getSelectedItem(), fullReload);
        }
    }

    /**
     * A full reload replaces rlData and redraws every row. A partial reload only redraws the
     * selected row and syncs the editors, and only when the levels table last had focus.
     */
    private void refreshPanelFor(String host, boolean fullReload)
    {
        if(fullReload)
        {
            rlData = new RLData(host);
            stRetLevel.removeRows();
            for(int row = 0; row < rlData.getSupportedLevels(); row++)
            {
                try
                {
                    stRetLevel.addRowLast();
                    // Each row shows its level number, the period text and the schedule count. For
                    // example, value "2" with unit Weeks and three schedules gives "2 Weeks" and
                    // "3". Infinite and Expire Immediately show only the unit label.
                    stRetLevel.setValueAt((new StringBuilder()).append(row).append("").toString(), row, 0);
                    String uom = rlData.getUOM(row);
                    if(uom.equals(LB_Infinite) || uom.equals(LB_ExpireImmd))
                        stRetLevel.setValueAt(uom, row, 1);
                    else
                        stRetLevel.setValueAt((new StringBuilder()).append(rlData.getValue(row)).append(" ").append(uom).toString(), row, 1);
                    stRetLevel.setValueAt((new StringBuilder()).append(rlData.getClassListCount(row)).append("").toString(), row, 2);
                    stRetLevel.setValueAt(rlData.hasRPChanged(row) ? SS_Asterix : "", row, 3);
                }
                catch(InvalidRowColumnException irce)
                {
                    irce.printStackTrace();
                }
            }

            // The editors stay disabled with a blank value until a row is selected, because
            // nothing identifies which level they would edit.
            ctfValue.setBlank();
            ctfValue.setEnabled(false);
            clValue.setEnabled(false);
            lcUnits.setSelectedIndex(0);
            lcUnits.setEnabled(false);
            clUnits.setEnabled(false);
            stSchList.removeRows();
            if(stRetLevel.getRowCount() > 0)
            {
                stRetLevel.setRowSelectionInterval(0, 0);
                stRetLevel.scrollRowToVisible(0);
            }
        } else
        if(lastFocus == stRetLevel)
        {
            // The level number is read from column 0, not taken from the row index. A non-numeric
            // cell ends the refresh.
            int selRow = stRetLevel.getSelectedRow();
            if(selRow != -1 && stRetLevel.getSelectedRowCount() > 0)
            {
                int rl = 0;
                try
                {
                    rl = Integer.parseInt(stRetLevel.getValueAt(selRow, 0));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    return;
                }
                try
                {
                    // Here rl is used as the row index for setValueAt. This is correct only
                    // because rows are added in level order and sorting is off.
                    String uom = rlData.getUOM(rl);
                    if(uom.equals(LB_Infinite) || uom.equals(LB_ExpireImmd))
                        stRetLevel.setValueAt(uom, rl, 1);
                    else
                        stRetLevel.setValueAt((new StringBuilder()).append(rlData.getValue(rl)).append(" ").append(uom).toString(), rl, 1);
                    stRetLevel.setValueAt((new StringBuilder()).append(rlData.getClassListCount(rl)).append("").toString(), rl, 2);
                    stRetLevel.setValueAt(rlData.hasRPChanged(rl) ? SS_Asterix : "", rl, 3);
                    dontListen = true;
                    uom = rlData.getUOM(rl);
                    // Only numeric units carry a number to show. For Infinite or Expire
                    // Immediately the stored value is "-1" or "0", and the spinner is left
                    // unchanged.
                    if(!uom.equals(LB_Infinite) && !uom.equals(LB_ExpireImmd))
                        ctfValue.setCurrentValue(Integer.parseInt(rlData.getValue(rl)));
                    dontListen = false;
                    lcUnits.setSelectedItem(uom);
                }
                catch(InvalidRowColumnException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes every level of rlData into host-prefixed properties. For example, level 2 of host
     * "h1" becomes "h1.CLI_RL_RL2", holding the string from RLData.toString(2).
     */
    private void savePanelFor(String host)
    {
        String prefix = (new StringBuilder()).append(host).append(".").toString();
        for(int rl = 0; rl < rlData.getSupportedLevels(); rl++)
        {
            String rlString = rlData.toString(rl);
            HPD.setProperty((new StringBuilder()).append(prefix).append("CLI_RL_RL").append(rl).toString(), rlString);
        }

    }

    /**
     * Saves the edits of the host currently shown and always returns null.
     */
    String updateChangedProperties()
    {
        savePanelFor((String)lcSelHosts.getSelectedItem());
        return null;
    }

    /**
     * Handles the host combo and the unit combo. Deselecting a host saves its edits first, and
     * selecting a host reloads the panel for it. Any other source is treated as a unit change for
     * the selected level.
     */
    public void itemStateChanged(ItemEvent ie)
    {
        if(ie.getStateChange() == ItemEvent.DESELECTED)
        {
            if(ie.getSource() == lcSelHosts)
                savePanelFor((String)ie.getItem());
        } else
        if(ie.getStateChange() == ItemEvent.SELECTED)
            if(ie.getSource() == lcSelHosts)
            {
                refreshPanelFor((String)ie.getItem(), true);
            } else
            {
                int selRow = stRetLevel.getSelectedRow();
                if(selRow == -1 || stRetLevel.getSelectedRowCount() <= 0)
                    return;
                int rl = 0;
                try
                {
                    rl = Integer.parseInt(stRetLevel.getValueAt(selRow, 0));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    return;
                }
                String uom = (String)lcUnits.getSelectedItem();
                // When switching to a numeric unit, the current value is clamped to that unit's
                // cap. For example, 400 with Years selected (code 4, cap 30) becomes 30 in both
                // the spinner and rlData. A value within the cap is left as stored.
                if(!uom.equals(LB_Infinite) && !uom.equals(LB_ExpireImmd))
                {
                    int max = getMaxPeriodForUOM(lcUnits.getSelectedIndex() + 1);
                    if(ctfValue.getCurrentValue() > max)
                    {
                        ctfValue.setCurrentValue(max);
                        rlData.setValue(rl, (new StringBuilder()).append(max).append("").toString());
                    }
                    ctfValue.setMaximumValue(max);
                }
                uom = (String)lcUnits.getSelectedItem();
                rlData.setUOM(rl, uom);
                try
                {
                    // Infinite stores value "-1" and Expire Immediately stores "0", each with a
                    // blank, disabled spinner. RLData relies on the "0" to recognise Expire
                    // Immediately when reading the string back.
                    if(uom.equals(LB_Infinite))
                    {
                        stRetLevel.setValueAt(uom, selRow, 1);
                        dontListen = true;
                        ctfValue.setBlank();
                        dontListen = false;
                        rlData.setValue(rl, "-1");
                        ctfValue.setEnabled(false);
                        clValue.setEnabled(false);
                    } else
                    if(uom.equals(LB_ExpireImmd))
                    {
                        stRetLevel.setValueAt(uom, selRow, 1);
                        dontListen = true;
                        ctfValue.setBlank();
                        dontListen = false;
                        rlData.setValue(rl, "0");
                        ctfValue.setEnabled(false);
                        clValue.setEnabled(false);
                    } else
                    {
                        // A numeric unit with a blank spinner starts at 1, so the stored level
                        // never holds an empty value.
                        if(ctfValue.isBlank())
                        {
                            dontListen = true;
                            ctfValue.setCurrentValue(1);
                            dontListen = false;
                            rlData.setValue(rl, "1");
                        }
                        stRetLevel.setValueAt((new StringBuilder()).append(rlData.getValue(rl)).append(" ").append(uom).toString(), selRow, 1);
                        ctfValue.setEnabled(true);
                        clValue.setEnabled(true);
                    }
                    // The asterisk is recomputed after every unit change, so it disappears if the
                    // user restores the original value and unit.
                    stRetLevel.setValueAt(rlData.hasRPChanged(rl) ? SS_Asterix : "", selRow, 3);
                }
                catch(InvalidRowColumnException irce)
                {
                    irce.printStackTrace();
                    return;
                }
            }
    }

    /**
     * Shows the schedules of the newly selected level and sets the editors' enabled state and
     * contents from rlData.
     */
    public void selectionChanged()
    {
        int selRow = stRetLevel.getSelectedRow();
        if(selRow == -1 || stRetLevel.getSelectedRowCount() <= 0)
            return;
        int rl = 0;
        try
        {
            rl = Integer.parseInt(stRetLevel.getValueAt(selRow, 0));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return;
        }
        Vector vSchList = rlData.getClassList(rl);
        stSchList.removeRows();
        if(vSchList != null && vSchList.size() > 0)
        {
            for(int i = 0; i < vSchList.size(); i++)
            {
                // Each entry is split on ':' into policy and schedule. For example, "P1:full"
                // fills the columns with "P1" and "full". An entry without ':' makes the second
                // nextToken throw NoSuchElementException, which is not caught here.
                StringTokenizer st = new StringTokenizer((String)vSchList.elementAt(i), ":");
                try
                {
                    stSchList.addRowLast();
                    stSchList.setValueAt(st.nextToken(), i, 0);
                    stSchList.setValueAt(st.nextToken(), i, 1);
                }
                catch(InvalidRowColumnException irce)
                {
                    irce.printStackTrace();
                }
            }

        }
        if(stSchList.getRowCount() > 0)
        {
            stSchList.setRowSelectionInterval(0, 0);
            stSchList.scrollRowToVisible(0);
        }
        // Level 9 is kept read-only in this panel: both the unit and value editors are disabled
        // whenever it is selected.
        if(rl == 9)
        {
            lcUnits.setEnabled(false);
            clUnits.setEnabled(false);
            ctfValue.setEnabled(false);
            clValue.setEnabled(false);
        } else
        {
            lcUnits.setEnabled(true);
            clUnits.setEnabled(true);
            try
            {
                // The spinner is enabled only for numeric units, judged from the period text shown
                // in column 1.
                if(stRetLevel.getValueAt(selRow, 1).equals(LB_Infinite))
                {
                    ctfValue.setEnabled(false);
                    clValue.setEnabled(false);
                } else
                if(stRetLevel.getValueAt(selRow, 1).equals(LB_ExpireImmd))
                {
                    ctfValue.setEnabled(false);
                    clValue.setEnabled(false);
                } else
                {
                    ctfValue.setEnabled(true);
                    clValue.setEnabled(true);
                }
            }
            catch(InvalidRowColumnException irce)
            {
                irce.printStackTrace();
            }
        }
        String uom = rlData.getUOM(rl);
        if(uom.equals(LB_Infinite) || uom.equals(LB_ExpireImmd))
        {
            dontListen = true;
            ctfValue.setBlank();
            dontListen = false;
        } else
        {
            dontListen = true;
            ctfValue.setCurrentValue(Integer.parseInt(rlData.getValue(rl)));
            dontListen = false;
        }
        // The unit combo is set last, after the spinner already holds the level's value.
        lcUnits.setSelectedItem(uom);
    }

    /**
     * Maps a unit code to the largest value allowed for it: 1 gives 10950, 2 gives 1564, 3 gives
     * 353, 4 gives 30 and -1 gives 1. Any other code, including 5 and 6 for Infinite and Expire
     * Immediately, returns -1. Callers skip those two units before asking.
     */
    public int getMaxPeriodForUOM(int uom)
    {
        int maxPeriod = -1;
        switch(uom)
        {
        case -1: 
            maxPeriod = 1;
            break;

        case 1:
            maxPeriod = 10950;
            break;

        case 2:
            maxPeriod = 1564;
            break;

        case 3:
            maxPeriod = 353;
            break;

        case 4:
            maxPeriod = 30;
            break;
        }
        return maxPeriod;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // When no level differs from its original, the user is asked whether to run the report
        // anyway. Button 0 (Yes) continues, and any other choice or closing the dialog returns.
        if(ae.getSource() == cbImpactReport)
        {
            boolean bChanged = false;
            for(int i = 0; i < rlData.getSupportedLevels(); i++)
            {
                if(!rlData.hasRPChanged(i))
                    continue;
                bChanged = true;
                break;
            }

            if(!bChanged)
            {
                String labels[] = new String[2];
                labels[0] = vrts.LocalizedConstants.BT_Yes;
                labels[1] = vrts.LocalizedConstants.BT_No;
                AttentionDialog dlg = new AttentionDialog(HPD.getInstance(), SS_NotNecessary, Util.getImage(vrts.LocalizedConstants.URL_GF_infobubble), labels, SS_Runanyway);
                dlg.setVisible(true);
                if(dlg.getSelectedButtonIndex() != 0)
                {
                    dlg.dispose();
                    return;
                }
                dlg.dispose();
            }
            // The IRDialog constructor shows the modal dialog itself, so this call returns only
            // after the report window is closed.
            new IRDialog(this, (String)lcSelHosts.getSelectedItem());
        }
    }

    /**
     * Restores only the selected level, and only when the levels table had focus last. The host
     * property is reset, and the level's value and unit in rlData are copied back from the
     * original data.
     */
    protected void resetToSaved()
    {
        String prefix = (new StringBuilder()).append(lcSelHosts.getSelectedItem()).append(".").toString();
        if(lastFocus == stRetLevel)
        {
            int selRow = stRetLevel.getSelectedRow();
            if(selRow == -1 || stRetLevel.getSelectedRowCount() <= 0)
                return;
            int rl = 0;
            try
            {
                rl = Integer.parseInt(stRetLevel.getValueAt(selRow, 0));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return;
            }
            HPD.resetProperty((new StringBuilder()).append(prefix).append("CLI_RL_RL").append(rl).toString());
            rlData.setValue(rl, rlData.getOrgValue(rl));
            rlData.setUOM(rl, rlData.getOrgUOM(rl));
        }
    }

    /**
     * Resets every level property of the selected host. rlData is not touched here.
     */
    protected void resetAllToSaved()
    {
        String prefix = (new StringBuilder()).append(lcSelHosts.getSelectedItem()).append(".").toString();
        for(int rl = 0; rl < rlData.getSupportedLevels(); rl++)
            HPD.resetProperty((new StringBuilder()).append(prefix).append("CLI_RL_RL").append(rl).toString());

    }

    /**
     * Unlike the other reset methods, the host and the bare key are passed separately to
     * resetPropertyToDefault.
     */
    protected void resetToDefaults()
    {
        String host = (String)lcSelHosts.getSelectedItem();
        for(int rl = 0; rl < rlData.getSupportedLevels(); rl++)
            HPD.resetPropertyToDefault(host, (new StringBuilder()).append("CLI_RL_RL").append(rl).toString());

    }

    /**
     * Any exception from the toolkit, for example in an environment without sound, is swallowed so
     * the report thread still finishes.
     */
    public void beep()
    {
        try
        {
            Toolkit tk = Toolkit.getDefaultToolkit();
            tk.beep();
        }
        catch(Exception e) { }
    }

    public void focusGained(FocusEvent fe)
    {
    }

    /**
     * Commits the spinner's value to the selected level when the spinner loses focus.
     * super.focusLost runs first so the inherited focus handling happens on every focus loss, not
     * only for the spinner.
     */
    public void focusLost(FocusEvent fe)
    {
        super.focusLost(fe);
        if(fe.getSource() != ctfValue)
            return;
        String value = "";
        // A blank spinner under a numeric unit is committed as 1. Under Infinite or Expire
        // Immediately it is left alone, because their values "-1" and "0" were already stored when
        // the unit changed.
        if(ctfValue.isBlank())
        {
            String uom = (String)lcUnits.getSelectedItem();
            if(uom.equals(LB_Infinite) || uom.equals(LB_ExpireImmd))
                return;
            value = "1";
            ctfValue.setCurrentValue(1);
        } else
        {
            value = (new StringBuilder()).append(ctfValue.getCurrentValue()).append("").toString();
        }
        try
        {
            int selRow = stRetLevel.getSelectedRow();
            int rl = 0;
            // If the level number cannot be read, for example when no row is selected, nothing is
            // written.
            try
            {
                rl = Integer.parseInt(stRetLevel.getValueAt(selRow, 0));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return;
            }
            stRetLevel.setValueAt((new StringBuilder()).append(value).append(" ").append((String)lcUnits.getSelectedItem()).toString(), selRow, 1);
            rlData.setValue(rl, value);
            stRetLevel.setValueAt(rlData.hasRPChanged(rl) ? SS_Asterix : "", selRow, 3);
        }
        catch(InvalidRowColumnException irce)
        {
            irce.printStackTrace();
        }
    }

    /**
     * Holds the retention levels of one host, indexed by level number. data has the working copy
     * and orgData the saved copy, each row being level, value and unit label. clsList has each
     * level's schedule list or null.
     */
    class RLData
    {

        private String hostName;
        private int supportedLevels;
        private String data[][];
        private String orgData[][];
        private Vector clsList[];
        private static final int posLevel = 0;
        private static final int posValue = 1;
        private static final int posUOM = 2;

        public int getSupportedLevels()
        {
            return supportedLevels;
        }

        public String getHostName()
        {
            return hostName;
        }

        public String getValue(int rl)
        {
            return data[rl][1];
        }

        public String getUOM(int rl)
        {
            return data[rl][2];
        }

        public Vector getClassList(int rl)
        {
            return clsList[rl];
        }

        public int getClassListCount(int rl)
        {
            if(clsList[rl] != null)
                return clsList[rl].size();
            else
                return 0;
        }

        public String getOrgValue(int rl)
        {
            return orgData[rl][1];
        }

        public String getOrgUOM(int rl)
        {
            return orgData[rl][2];
        }

        /**
         * A level counts as changed when either its value string or its unit label differs from
         * the original. Comparing strings means "05" and "5" count as different.
         */
        public boolean hasRPChanged(int rl)
        {
            return !data[rl][1].equals(orgData[rl][1]) || !data[rl][2].equals(orgData[rl][2]);
        }

        public void setValue(int rl, String value)
        {
            data[rl][1] = value;
        }

        public void setUOM(int rl, String uom)
        {
            data[rl][2] = uom;
        }

        public void setClassList(int rl, Vector class_list)
        {
            clsList[rl] = class_list;
        }

        /**
         * Serialises a level as "level value code schedules... " with a trailing space. Days to
         * Years are written as 1 to 4, Expire Immediately as code 1 with value "0", and anything
         * else as -1. For example, level 2 with value 3 in Weeks and schedule "P:S" gives "2 3 2
         * P:S ". Reading that string back restores the same label, because value "0" overrides the
         * unit code.
         */
        public String toString(int rl)
        {
            StringBuffer sb = new StringBuffer();
            String uomInt;
            String val = data[rl][2];
            if(val.equals(LB_CDays))
                uomInt = "1";
            else
            if(val.equals(LB_Weeks))
                uomInt = "2";
            else
            if(val.equals(LB_Months))
                uomInt = "3";
            else
            if(val.equals(LB_Years))
                uomInt = "4";
            else
            if(val.equals(LB_ExpireImmd))
                uomInt = "1";
            else
                uomInt = "-1";
            sb.append(data[rl][0]).append(" ").append(data[rl][1]).append(" ").append(uomInt);
            if(clsList[rl] != null)
            {
                for(int i = 0; i < clsList[rl].size(); i++)
                    sb.append(" ").append((String)clsList[rl].elementAt(i));

            }
            sb.append(" ");
            return sb.toString();
        }

        /**
         * Serialises the original value and unit the same way as toString, but appends the current
         * schedule list because no separate original list is kept.
         */
        public String toOriginalString(int rl)
        {
            StringBuffer sb = new StringBuffer();
            String uomInt;
            String val = orgData[rl][2];
            if(val.equals(LB_CDays))
                uomInt = "1";
            else
            if(val.equals(LB_Weeks))
                uomInt = "2";
            else
            if(val.equals(LB_Months))
                uomInt = "3";
            else
            if(val.equals(LB_Years))
                uomInt = "4";
            else
            if(val.equals(LB_ExpireImmd))
                uomInt = "1";
            else
                uomInt = "-1";
            sb.append(orgData[rl][0]).append(" ").append(orgData[rl][1]).append(" ").append(uomInt);
            if(clsList[rl] != null)
            {
                for(int i = 0; i < clsList[rl].size(); i++)
                    sb.append(" ").append((String)clsList[rl].elementAt(i));

            }
            sb.append(" ");
            return sb.toString();
        }

        /**
         * Loads every level of the host from HPD, so the host's CLI_RL_MAX_SUPPORTED property must
         * hold an integer. A missing or non-numeric value makes Integer.parseInt throw
         * NumberFormatException.
         */
        public RLData(String host)
        {
            hostName = host;
            String prefix = (new StringBuilder()).append(hostName).append(".").toString();
            supportedLevels = Integer.parseInt(HPD.getProperty((new StringBuilder()).append(prefix).append("CLI_RL_MAX_SUPPORTED").toString()));
            data = new String[supportedLevels][3];
            orgData = new String[supportedLevels][3];
            clsList = new Vector[supportedLevels];
            for(int i = 0; i < supportedLevels; i++)
            {
                String val = HPD.getProperty((new StringBuilder()).append(prefix).append("CLI_RL_RL").append(i).toString());
                // Missing values fall back first to the global default for that level, then to
                // "<level> -1 -1". That last fallback makes the level Infinite.
                if(val == null || val.length() == 0)
                {
                    val = HPD.getDefaultProperty((new StringBuilder()).append("CLI_RL_RL").append(i).toString());
                    if(val == null || val.length() == 0)
                        val = (new StringBuilder()).append(i).append(" -1 -1").toString();
                }
                StringTokenizer st = new StringTokenizer(val);
                // The stored level token is discarded, and the level number always comes from the
                // loop index instead.
                st.nextToken();
                String uom;
                data[i][0] = (new StringBuilder()).append(i).append("").toString();
                data[i][1] = st.nextToken();
                uom = st.nextToken();
                // Unit codes 1 to 4 map to Days through Years, and any other code maps to
                // Infinite. Afterwards, a value of "0" forces Expire Immediately whatever code was
                // stored.
                if(uom.equals("1"))
                    uom = LB_CDays;
                else
                if(uom.equals("2"))
                    uom = LB_Weeks;
                else
                if(uom.equals("3"))
                    uom = LB_Months;
                else
                if(uom.equals("4"))
                    uom = LB_Years;
                else
                    uom = LB_Infinite;
                if(data[i][1].equals("0"))
                    uom = LB_ExpireImmd;
                data[i][2] = uom;
                Vector clsVector;
                if(st.hasMoreTokens())
                {
                    for(clsVector = new Vector(); st.hasMoreTokens(); clsVector.add(st.nextToken()));
                }
                // The original string is read the same way, with the same two fallbacks, from the
                // saved copy of the property.
                val = HPD.getOriginalProperty((new StringBuilder()).append(prefix).append("CLI_RL_RL").append(i).toString());
                if(val == null || val.length() == 0)
                {
                    val = HPD.getDefaultProperty((new StringBuilder()).append("CLI_RL_RL").append(i).toString());
                    if(val == null || val.length() == 0)
                        val = (new StringBuilder()).append(i).append(" -1 -1").toString();
                }
                st = new StringTokenizer(val);
                st.nextToken();
                orgData[i][0] = (new StringBuilder()).append(i).append("").toString();
                orgData[i][1] = st.nextToken();
                uom = st.nextToken();
                if(uom.equals("1"))
                    uom = LB_CDays;
                else
                if(uom.equals("2"))
                    uom = LB_Weeks;
                else
                if(uom.equals("3"))
                    uom = LB_Months;
                else
                if(uom.equals("4"))
                    uom = LB_Years;
                else
                    uom = LB_Infinite;
                if(orgData[i][1].equals("0"))
                    uom = LB_ExpireImmd;
                orgData[i][2] = uom;
                // clsList is filled only from this original string. When it has no schedule tokens
                // the level's entry stays null, which getClassListCount reports as 0.
                if(st.hasMoreTokens())
                {
                    for(clsVector = new Vector(); st.hasMoreTokens(); clsVector.add(st.nextToken()));
                    clsList[i] = clsVector;
                }
            }

        }
    }

    /**
     * Modal window that runs the impact report for one host on a worker thread and shows its
     * output.
     */
    static class IRDialog extends CommonDialog
        implements ActionListener
    {

        JTextArea jtaReport;
        CommonImageButton cbOK;
        boolean running;
        private final RetentionPeriods periods;

        /**
         * Ignored while the report thread is still running, so neither OK nor the window close
         * button can dismiss the dialog mid-run.
         */
        public void okClicked()
        {
            if(running)
            {
                return;
            } else
            {
                setVisible(false);
                dispose();
                return;
            }
        }

        public void actionPerformed(ActionEvent ae)
        {
            if(ae.getSource() == cbOK)
                okClicked();
        }

        public IRDialog(RetentionPeriods rps, String host)
        {
            super(HPD.getInstance(), (new StringBuilder()).append(SS_ImpactReport).append(host).toString(), true);
            periods = rps;
            running = false;
            setSize(500, 500);
            jtaReport = new JTextArea();
            jtaReport.setFocusable(false);
            jtaReport.setEditable(false);
            jtaReport.setBackground(Color.white);
            cbOK = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
            cbOK.addActionListener(this);
            setDefaultButton(cbOK);
            setLayout(new GridBagLayout());
            JPanel buttonPanel = new JPanel(new FlowLayout(2, 5, 5));
            buttonPanel.add(cbOK);
            JScrollPane jsp = new JScrollPane(jtaReport);
            Container cont = getContentPane();
            Insets allInsets = new Insets(2, 2, 2, 2);
            GUIHelper.addTo(cont, jsp, 0, 0, 1, 1, 1.0D, 1.0D, 17, 1, allInsets, 0, 0);
            GUIHelper.addTo(cont, buttonPanel, 0, 1, 1, 1, 0.0D, 0.0D, 13, 0, allInsets, 0, 0);
            jtaReport.setText(SS_RunningImpactReport);
            addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent windowevent)
                {
                    okClicked();
                }
            });
            // The worker is started before setVisible(true), because showing a modal dialog blocks
            // this constructor until the dialog is closed.
            ReportRunner rr = new ReportRunner(host);
            Thread rrThread = new Thread(rr);
            running = true;
            rrThread.start();
            setLocationRelativeTo(HPD.getInstance());
            setVisible(true);
        }

        class ReportRunner
            implements Runnable
        {

            String hostName;

            /**
             * Stores the pending level strings as temporary retention data for the selected host,
             * then runs the report command and displays its output. Finally it clears running and
             * beeps so the dialog can be closed.
             */
            public void run()
            {
                jtaReport.setText(SS_PreparingToRunImpactReport);
                // Keys match the property names savePanelFor uses ("CLI_RL_RL0", "CLI_RL_RL1", and
                // so on). The values are the working strings, so the report sees unsaved edits.
                Hashtable hTable = new Hashtable(periods.rlData.getSupportedLevels());
                for(int i = 0; i < periods.rlData.getSupportedLevels(); i++)
                    hTable.put((new StringBuilder()).append("CLI_RL_RL").append(i).toString(), periods.rlData.toString(i));

                try
                {
                    HPD.getDataManager().setSingle((String)periods.lcSelHosts.getSelectedItem(), 1, DataManager.RETENTION_LEVEL_TMP, hTable);
                }
                catch(ServerException se)
                {
                    // If storing the temporary data fails, the report is not run. An error dialog
                    // and message are shown, and running is cleared without a beep.
                    AttentionDialog dlg = new AttentionDialog(HPD.getInstance(), se.getErrorMsg(), ERROR_ProblemSavingData);
                    dlg.setVisible(true);
                    dlg.dispose();
                    jtaReport.setText(ERROR_AnErrorOccurred);
                    jtaReport.append((new StringBuilder()).append("\n").append(se.getErrorMsg()).toString());
                    running = false;
                    return;
                }
                jtaReport.setText(SS_RunningImpactReport);
                ServerRequest serverRequest = HPD.getUIArgumentSupplier().getServerRequest();
                ServerRequestPacket srp = null;
                try
                {
                    // Quotes around the executable path keep spaces in the install directory from
                    // splitting the command. The host name is passed after -M.
                    srp = serverRequest.execCommand((new StringBuilder()).append("\"").append(serverRequest.getNBAdmincmdPath()).append("bpretlevel\" -M ").append(hostName).append(" -jx").toString(), true);
                    jtaReport.setText("");
                    if(srp.statusCode == 0)
                    {
                        String aLines[] = srp.dataFromServer;
                        // Output of more than one line is shown in full, with the caret reset to
                        // the top. Exactly one line shows the no-problems message. A null result
                        // leaves the text area empty.
                        if(aLines != null)
                            if(aLines.length > 1)
                            {
                                for(int i = 0; i < aLines.length; i++)
                                    if(aLines[i] != null)
                                        jtaReport.append((new StringBuilder()).append(aLines[i]).append("\n").toString());

                                jtaReport.setCaretPosition(0);
                            } else
                            {
                                jtaReport.setText(SS_NO_PROBLEMS);
                            }
                    } else
                    {
                        jtaReport.setText(ERROR_AnErrorOccurred);
                        jtaReport.append((new StringBuilder()).append("\n").append(srp.errorMessage).toString());
                    }
                }
                catch(ServerException s)
                {
                    jtaReport.setText(ERROR_AnErrorOccurred);
                    // srp is still null when execCommand itself throws, so the exception's own
                    // message is shown in that case.
                    jtaReport.append((new StringBuilder()).append("\n").append(srp != null ? srp.errorMessage : s.getErrorMsg()).toString());
                }
                running = false;
                periods.beep();
            }

            public ReportRunner(String host)
            {
                hostName = host;
            }
        }

    }


}
