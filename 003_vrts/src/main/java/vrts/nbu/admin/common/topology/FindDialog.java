/*
 * Lets the user pick a host, robot or drive name from sorted lists built from the topology's
 * global info, then hands that choice to the graph window's select state so the node can be
 * located. init builds the sorted name vectors and fills the two choice combos once. Changes in
 * the type or drive-type combo go to itemStateChanged. It reloads the drives of a chosen robot
 * when needed, enables the drive-type combo only for drives, and refills the name combo through
 * updateNameItems. Pressing the find button hides the dialog and calls find, which passes the type
 * index and selected name on and repaints the topology.
 */
package vrts.nbu.admin.common.topology;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * A modal dialog for finding a host, robot or drive
 * in the topology by name.
 */
public class FindDialog extends BaseDialog implements LocalizedConstants,
						TopologyConstants,
						ItemListener
{
	/**
	 * Left and right margin in pixels used in the layout insets below; top is the vertical gap
	 * above each group of rows.
	 */
	static final int x = 40;
	static final int top = 20;

	/**
	 * Source of the host, robot and drive data read in init, and the target that find and
	 * itemStateChanged query.
	 */
	Topology            topology = null;

	CommonLabel         typeLabel = new CommonLabel(TP_TYPE);
	CommonLabel         nameLabel = new CommonLabel(TP_NAME);
	CommonLabel	      showLabel	= new CommonLabel(TP_SHOW);
	CommonLabel		  driveLabel = new CommonLabel(vrts.nbu.admin.LocalizedConstants.LB_Drives);

	/**
	 * Index order matters: 0 hosts, 1 robots, 2 drives, set in init and relied on by
	 * updateNameItems, itemStateChanged and find.
	 */
	LightComboBox		typeComboBox = new LightComboBox();
	LightComboBox		nameComboBox = new LightComboBox();
	/**
	 * Drive filter: 0 all drives, 1 standalone, 2 robotic, then from index 3 on one entry per
	 * robot name in robotVector order.
	 */
	LightComboBox		driveTypeComboBox = new LightComboBox();

	/**
	 * Sorted robot display names; they fill the name list for robots and also supply the robot
	 * entries of driveTypeComboBox.
	 */
	Vector robotVector = new Vector();
	Vector hostVector = new Vector();
	/**
	 * Every drive name regardless of kind, listed for drive filter 0.
	 */
	Vector allDriveVector = new Vector();
	Vector allStandaloneDriveVector = new Vector();
	Vector allRoboticDriveVector = new Vector();
	/**
	 * Drives of the robot currently chosen in driveTypeComboBox; rebuilt in itemStateChanged and
	 * empty until a robot entry is chosen.
	 */
	Vector robotDriveVector = new Vector();
        
	JPanel buttonPanel = null;
	JPanel contentPanel = null;


	public FindDialog(Topology topology)
	{
            super(new Frame(), FIND, true, null);
            this.topology = topology;
            setLayout(new BorderLayout());
            
            // The OK button doubles as the find button.
            okButton_.setText(TP_FIND);
            buttonPanel = createButtonPanel(false,  false);

            contentPanel = new JPanel(new GridBagLayout()); 

            // init runs before layout so the combos already hold their items when pack sizes the
            // dialog.
            init();
            // Rows from top to bottom: type label, type combo, the show line with the drive-type
            // combo between two labels, name label, name combo, then the button panel at the
            // right.
            GUIHelper.addTo(contentPanel,       typeLabel, 
			      0, 0,
			      GridBagConstraints.NORTHWEST, 
			      GridBagConstraints.NONE, 
			      new Insets(top, x, 2, 0), 0, 0, 1, 1);
            GUIHelper.addTo(contentPanel,       typeComboBox, 
			      0, 1,
			      GridBagConstraints.NORTHWEST, 
			      GridBagConstraints.HORIZONTAL, 
			      new Insets(0, x, 0, x), 1, 1, 3, 1);
	  	    GUIHelper.addTo(contentPanel,       showLabel, 
			      0, 2,
			      GridBagConstraints.WEST, 
			      GridBagConstraints.NONE, 
			      new Insets(top, x, 0, 0), 0, 0, 1, 1);
 	  	    GUIHelper.addTo(contentPanel,       driveTypeComboBox,
			      1, 2,
			      GridBagConstraints.CENTER, 
			      GridBagConstraints.HORIZONTAL, 
			      new Insets(top, 2, 0, 2),  1, 1, 1, 1);
  	  	    GUIHelper.addTo(contentPanel,       driveLabel,
			      2, 2,
			      GridBagConstraints.WEST, 
			      GridBagConstraints.NONE, 
			      new Insets(top, 2, 0, x),  0, 0, 1, 1);
           
	        GUIHelper.addTo(contentPanel,       nameLabel,
			      0, 3,
			      GridBagConstraints.NORTHWEST, 
			      GridBagConstraints.NONE, 
			      new Insets(top, x, 0, 0), 0, 0, 1, 1);
            GUIHelper.addTo(contentPanel,        nameComboBox, 
			      0, 4,
			      GridBagConstraints.NORTHWEST, 
			      GridBagConstraints.HORIZONTAL,
			      new Insets(0, x, top, x),1, 1, 3, 1);

            GUIHelper.addTo(contentPanel,       buttonPanel, 
			      0, 5,
			      GridBagConstraints.EAST,
			      GridBagConstraints.NONE,
			      new Insets(0, 0, 10, x), 1, 1, 3, 1);
            add( contentPanel, BorderLayout.CENTER );

			setDefaultButton( getButton( "OK" ) );

            // Sizing and showing come last, so the dialog appears fully built and filled.
            pack();
            setVisible(true);

            
	}

	/**
	 * Runs once from the constructor; the vectors it fills are reused by every later refill of
	 * nameComboBox.
	 */
	void init()
	{                        
               HostInfo[] his = topology.getGlobalInfo().getHostInfo();
       
               //Sort the host names vector
               for (int i = 0; i < his.length; i++) {
                   // Each name is inserted in sorted position, so the vector stays ordered without
                   // a separate sort pass.
                   VectorSorter.addSortedElement(
                       hostVector, his[i].getDisplayName(), true, true);
               }

               RobotInfo[] ris = topology.getGlobalInfo().getRobotInfo();
        
               //Sort the robot names vector
               for (int i = 0; i < ris.length; i++) {
                   VectorSorter.addSortedElement(
                       robotVector, ris[i].getDisplayName(), true, true);
               }
        
               //Sort the drive names vector
               DriveInfo[] dis = topology.getGlobalInfo().getCondensedAllDriveInfo();
               for (int i = 0; i < dis.length; i++) {
                       VectorSorter.addSortedElement(
                               allDriveVector, dis[i].getDeviceName(), true, true);
                       // Each drive name is placed in allDriveVector and also in exactly one of
                       // the robotic or standalone vectors, depending on isRobotic.
                       if (dis[i].isRobotic()) {
                               VectorSorter.addSortedElement(
                                       allRoboticDriveVector, dis[i].getDeviceName(), true, true);
                       } else {
                               VectorSorter.addSortedElement(
                                       allStandaloneDriveVector, dis[i].getDeviceName(), true, true);
                       }
               }
        
               //Populate the combo typeComboBox with values
               typeComboBox.insertItemAt(vrts.nbu.admin.LocalizedConstants.LB_Hosts, 0);
               typeComboBox.insertItemAt(vrts.nbu.admin.LocalizedConstants.LB_Robots, 1);
               typeComboBox.insertItemAt(vrts.nbu.admin.LocalizedConstants.LB_Drives, 2);
               // The listener is added before the initial selections below, so where those
               // selections fire item events, the name list is filled through itemStateChanged.
               typeComboBox.addItemListener(this);
        
               //Populate the combo driveTypeComboBox with values
               driveTypeComboBox.insertItemAt(TP_ALL, 0);
               driveTypeComboBox.insertItemAt(TP_ALL_STANDALONE, 1);
               driveTypeComboBox.insertItemAt(TP_ALL_ROBOTIC, 2);
               for (int i = 0; i < robotVector.size(); i++) {
                   // Robot names follow the three fixed entries. With two robots, the first is
                   // index 3 and the second index 4. itemStateChanged treats any index above 2 as
                   // a robot name.
                   driveTypeComboBox.insertItemAt(robotVector.elementAt(i), i + 3);
               }
                driveTypeComboBox.addItemListener(this);
                // Disabled at start because Hosts is the default type; itemStateChanged enables it
                // only while Drives is selected.
                driveTypeComboBox.setEnabled(false); 
                driveTypeComboBox.setSelectedIndex(0);

                //Set the selected value to the first item
                typeComboBox.setSelectedIndex(0);                
                // Selects the first name only when the chosen list had entries; an empty host list
                // leaves the combo empty and disabled.
                if (nameComboBox.getItemCount() > 0)
                    nameComboBox.setSelectedIndex(0); 
        
                 
    }
    
    /** 
     * Removes and inserts items in the nameComboBox based on the selected value
     * in the typeComboBox.

     */
    void updateNameItems(){        
            // Reads the current selection of both combos and delegates to the two-index version.
            updateNameItems(typeComboBox.getSelectedIndex(), driveTypeComboBox.getSelectedIndex());        
    }
    
    /** 
     * Removes and inserts items in the nameComboBox based on the selected index
     * of typeComboBox, driveTypeComboBox passed as arguments.

     */
    void updateNameItems(int typeIndex, int driveTypeIndex) {
               
        Iterator iter = null;
        
        // Clearing first makes each call replace the list. Each branch then either disables the
        // combo when its source vector is empty, or enables it and copies the vector in order.
        nameComboBox.removeAllItems();
        
        switch (typeIndex) {
            case 0:

                //Inserting values into nameComboBox
                //depending on the selected value of typeComboBox
                //For Hosts
                //Fill the nameComboBox with hosts
                if (hostVector.isEmpty()) {
                    nameComboBox.setEnabled(false);
                    break;
                }
                nameComboBox.setEnabled(true);
                for (iter = hostVector.iterator(); iter.hasNext();) {
                    nameComboBox.addItem(iter.next());
        }
                break;

            case 1:

                //for robots
                //Fill the nameComboBox with robots
                if (robotVector.isEmpty()) {
                    nameComboBox.setEnabled(false);
                    break;
                }
                nameComboBox.setEnabled(true);
                for (iter = robotVector.iterator(); iter.hasNext();) {
                    nameComboBox.addItem(iter.next());
        }
                break;

            // driveTypeIndex matters only here; for hosts and robots it is ignored.
            case 2:

                //For drives
                //When the drives item is selected 
                // insert items into nameComboBox
                // depending on the selected value in driveTypeComboBox                
                switch (driveTypeIndex) {
                    case 0:
                        //for all drives
                        if (allDriveVector.isEmpty()) {
                            nameComboBox.setEnabled(false);
                            break;
                        }
                        nameComboBox.setEnabled(true);
                        for (iter = allDriveVector.iterator(); iter.hasNext();) {
                            nameComboBox.addItem(iter.next());
                        }
                        break;
                    case 1:

                        //for all standalone drives
                        if (allStandaloneDriveVector.isEmpty()) {
                            nameComboBox.setEnabled(false);
                            break;
                        }
                        nameComboBox.setEnabled(true);
                        for (iter = allStandaloneDriveVector.iterator(); iter.hasNext();) {
                            nameComboBox.addItem(iter.next());
                        }
                        break;
                    case 2:

                        //for all robotic drives
                        if (allRoboticDriveVector.isEmpty()) {
                            nameComboBox.setEnabled(false);
                            break;
                        }
                        nameComboBox.setEnabled(true);
                        for (iter = allRoboticDriveVector.iterator(); iter.hasNext();) {
                            nameComboBox.addItem(iter.next());
                        }
                        break;

                    // Any index from 3 up is a robot entry; itemStateChanged loads that robot's
                    // drives into robotDriveVector before calling this.
                    default:

                        //for a particular robotic drive 
                        if (robotDriveVector.isEmpty()) {
                            nameComboBox.setEnabled(false);
                            break;
                        }
                        nameComboBox.setEnabled(true);
                        for (iter = robotDriveVector.iterator(); iter.hasNext();) {
                            nameComboBox.addItem(iter.next());
                        }
            break;
        }
            break;

        }
    }

	/**
	 * Passes the type index (0 hosts, 1 robots, 2 drives) and the chosen name to the graph
	 * window's default state, cast to TSTopologySelectState, then repaints so the result shows.
	 */
	void find()
	{
		((TSTopologySelectState)
			topology.getGraphWindow().getDefaultState()).find(
					typeComboBox.getSelectedIndex(), 
					(String)nameComboBox.getSelectedItem());

		topology.repaint();	
	}

	public void itemStateChanged(ItemEvent e) {
    
        // Both indices are read up front and passed on, so the refill matches the combos' state at
        // this event.
        int typeIndex = typeComboBox.getSelectedIndex();
        int driveTypeIndex = driveTypeComboBox.getSelectedIndex();        
        
        //When a particular robot is selected in driveTypeComboBox
            // get all drives under that and 
            // insert it in to robotDriveVector                        
             if ((e.getSource() == driveTypeComboBox) && (driveTypeComboBox.getSelectedIndex() > 2)) {
                 // Only a robot entry (index above 2) needs new data. The robot is looked up by
                 // name with device type 1, the same index robots have in typeComboBox, its info
                 // is cast to RobotInfo, and the old drive list is cleared before its drives are
                 // added in sorted order.
                 DriveInfo diarray[] = null;
                 robotDriveVector.removeAllElements();   
                RobotInfo ri = (RobotInfo)topology.getDeviceForName(
                        1, (String)driveTypeComboBox.getSelectedItem()).getInfo();
                diarray = ri.getDriveInfo();
                for (int i = 0; i < diarray.length; i++) {
                    VectorSorter.addSortedElement(
                        robotDriveVector, diarray[i].getDeviceName(), true, true);
                }
            }            
         
        //if drives is selected in the typeComboBox        
        if (typeIndex == 2)
        {                               
           // The drive filter is usable only while Drives is the type; for hosts and robots it is
           // disabled but keeps its selection.
           driveTypeComboBox.setEnabled(true);           
        }

        // other than drives selected in typeComboBox
        else
        {
           driveTypeComboBox.setEnabled(false);        
        }
        
        updateNameItems(typeIndex, driveTypeIndex);
 
    } 

	public void okButton_clicked() 
	{
		// The dialog is hidden first; find then reads the selections the combos still hold.
		setVisible(false);
		find();
	}

}
