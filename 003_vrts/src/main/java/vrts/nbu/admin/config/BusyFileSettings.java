/*
 * Builds and drives a per-host settings panel for busy-file handling, stored as HPD properties
 * named by the host, a dot and a key such as BUSY_FILE_DIRECTORY. refreshPanelFor reads those
 * properties into the controls and parses BUSY_FILE_ACTION into three parallel vectors of file
 * names, action keywords and retry counts, kept in list order. savePanelFor writes the controls
 * and vectors back. Switching hosts in the combo box saves the old host before loading the new
 * one. Changing the list selection stores the radio-button and spinner values into the previously
 * selected row before showing the new row, while the add and remove buttons edit all three vectors
 * together so their indexes stay aligned.
 */
package vrts.nbu.admin.config;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.TriStateCheckBox;

/**
 * the busy file settings
 */
class BusyFileSettings extends ConfigObject implements LocalizedConstants,
    FocusListener, ItemListener, ListSelectionListener, ActionListener, HPConstants {
    private String title = SS_Busy_File_Settings;
    private LightComboBox lcSelHosts;
    private CommonLabel clRetryCount, clEmail, clWorkingDir;
    private TriStateCheckBox tcbProcessBusy;
    private JList jlFiles;
    private CommonImageButton cbAdd, cbRemove, cbEdit, cbWorkingDir;
    private CommonRadioButton rbEmail, rbRetry, rbIgnore;
    private CommonLabel clSelHosts, clFiles;
    private String strAdd = BTc_Add;
    private String strRemove = BT_Rem;
    private ButtonGroup btngrpLocked;
    private CommonTextField ctfWorkingDir, ctfEmail;
    private AutoNumberSpinner ansRetryCount;
    private String hName;
    private String hNameDot;
    /**
     * Parallel to fileRetryCountsVector and fileActionTakenVector: index i in all three describes
     * the same file and matches row i of jlFiles, so every add, remove or clear must touch all
     * three.
     */
    private Vector fileNamesVector = new Vector();
    private Vector fileRetryCountsVector = new Vector();
    private Vector fileActionTakenVector = new Vector();
    /**
     * Never filled; passed to setListData to clear the list when a host has no BUSY_FILE_ACTION
     * entries.
     */
    private Vector dummyVector = new Vector();
    /**
     * True only while refreshPanelFor selects the first row itself, so valueChanged skips saving
     * control values into the vectors during that change.
     */
    private boolean refreshing;
    /**
     * Created on the first add and reused afterwards; its input text is cleared before each
     * showing.
     */
    private InputTextDialog addFileDialog;

    /**
     * Gets the Name of this configuration object
     * for display in a view.
     * @return The Name of this configuration object.
     */
    String getDisplayName() {
	return (title);
    }

    /**
     * Gets the Title Image icon for this configuration object
     * for display in a view.
     * @return The ImageIcon object to display as the
     * title icon.
     */
    ImageIcon getImageIcon() {
	return new ImageIcon(URL_GF_BusyFileSettings);
    }


    /**
     * Gets a JPanel object implementing this configuration
     * object.
     * @return The JPanel that implements this
     * configuration object's view.
     */
    protected JPanel getMyDisplayComponent() {
	// Creates the controls, registers this object as listener on the list, checkbox and buttons,
	// and nests them in grid-bag panels. A header of host, working directory, e-mail and
	// processing checkbox sits above a titled file-action panel holding the list, the add and
	// remove buttons, the three action radios and the retry spinner. The host combo box gets its
	// item listener later, from refreshPanel.
	clSelHosts = new CommonLabel(LB_SelectedHosts);
	clWorkingDir = new CommonLabel(LB_Working_Directory);
	cbWorkingDir = new CommonImageButton("...");
	clFiles = new CommonLabel(LB_Files);
	lcSelHosts = new LightComboBox();

	jlFiles = new JList();
	// Single selection is relied on: valueChanged, saveSubPanel and removeClicked all work on one
	// selected index.
	jlFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	jlFiles.setBackground(Color.white);
	jlFiles.setVisibleRowCount(5);
	jlFiles.addListSelectionListener(this);

	rbEmail = new CommonRadioButton(BT_Send_email);
	rbIgnore = new CommonRadioButton(BT_Ignore);
	rbRetry = new CommonRadioButton(BT_Retry_backup);
	tcbProcessBusy = new TriStateCheckBox(BT_Process_busy_files);
	// Two-state behaviour, so the box is either on or off, matching the YES test in
	// refreshPanelFor.
	tcbProcessBusy.setTriStateBehavior(false);
	tcbProcessBusy.addItemListener(this);

	ansRetryCount = new AutoNumberSpinner(5, 0, 0, Short.MAX_VALUE);
	clRetryCount = new CommonLabel(LB_RetryCount);
	clEmail = new CommonLabel(LB_Operator_email_Address);
	ctfWorkingDir = new CommonTextField("", 20);
	ctfEmail = new CommonTextField("", 20);

	// The group keeps the three actions mutually exclusive, so saveSubPanel finds at most one of
	// them selected.
	btngrpLocked = new ButtonGroup();
	btngrpLocked.add(rbEmail);
	btngrpLocked.add(rbRetry);
	btngrpLocked.add(rbIgnore);

	cbAdd = new CommonImageButton(strAdd);
	cbEdit = new CommonImageButton(BT_Edit);
	cbRemove = new CommonImageButton(strRemove);
	cbWorkingDir = new CommonImageButton(BT_ThreeDots);

	cbAdd.addActionListener(this);
	cbEdit.addActionListener(this);
	cbRemove.addActionListener(this);
	cbWorkingDir.addActionListener(this);

	JScrollPane scrollPane =  new JScrollPane(jlFiles);

	JPanel addRemPan = new JPanel(new GridLayout(3, 1));
	addRemPan.add(cbAdd);
	addRemPan.add(cbRemove);
	JPanel Add_RemPanel = new JPanel();
	Add_RemPanel.add(addRemPan);

	Box fileNames = new Box(BoxLayout.Y_AXIS);
	fileNames.add(clFiles);

	JPanel displayPanel =  new JPanel(new GridBagLayout());

	final Insets insNormalSpace = new Insets(1, 0, 0, 5);
	final Insets insNormalSpace2 = new Insets(1, 0, 1, 5);
	final Insets insLargeSpace = new Insets(5, 0, 10, 5);

	JPanel headerPanel = new JPanel(new GridBagLayout());
	GUIHelper.addTo(headerPanel, clSelHosts, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
	GUIHelper.addTo(headerPanel, lcSelHosts, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 1, 0, 0), 0, 0);
	GUIHelper.addTo(headerPanel, clWorkingDir, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);

	JPanel wdPanel = new JPanel(new GridBagLayout());
	GUIHelper.addTo(wdPanel, ctfWorkingDir, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 0, 0), 0, 0);

	GUIHelper.addTo(headerPanel, wdPanel, 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 1, 0, 0), 0, 0);
	GUIHelper.addTo(headerPanel, clEmail, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 1, 0, 4), 0, 0);
	GUIHelper.addTo(headerPanel, ctfEmail, 1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 1, 0, 0), 0, 0);
	GUIHelper.addTo(headerPanel, tcbProcessBusy, 0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNormalSpace2, 0, 0);


	JPanel filesPanel = new JPanel(new GridBagLayout());
	filesPanel.setBorder(new TitledBorder(SS_File_Action));

	GUIHelper.addTo(filesPanel, fileNames, 0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insNormalSpace, 0, 0);
	// Only the scroll pane gets nonzero weights, so extra space in the file-action panel goes to
	// the file list.
	GUIHelper.addTo(filesPanel, scrollPane, 1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insNormalSpace, 0, 0);
	GUIHelper.addTo(filesPanel, Add_RemPanel, 2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insNormalSpace, 0, 0);

	JPanel radioButtonPanel = new JPanel(new GridBagLayout());
	radioButtonPanel.setBorder(new TitledBorder(SS_Action_taken_on_busy_file));

	GUIHelper.addTo(radioButtonPanel, rbEmail, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0);
	GUIHelper.addTo(radioButtonPanel, rbRetry, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0);
	GUIHelper.addTo(radioButtonPanel, rbIgnore, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0);

	JPanel radioRPPanel = new JPanel(new GridBagLayout());

	GUIHelper.addTo(radioRPPanel, radioButtonPanel, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 40, 0);

	JPanel retryNumberPanel = new JPanel(new GridBagLayout());
	GUIHelper.addTo(retryNumberPanel, clRetryCount, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 0, 1, 0), 0, 0);
	GUIHelper.addTo(retryNumberPanel, ansRetryCount, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 4), 0, 0);
	GUIHelper.addTo(radioRPPanel, retryNumberPanel, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 40, 0);

	GUIHelper.addTo(filesPanel, radioRPPanel, 0, 1, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNormalSpace, 0, 0);

	GUIHelper.addTo(displayPanel, headerPanel, 0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insNormalSpace, 0, 0);
	GUIHelper.addTo(displayPanel, filesPanel, 0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insNormalSpace, 0, 0);

	return displayPanel;
    }


    /**
     * Gets the node ID associated
     * with the panel.
     * @return The node ID.
     */
    protected int getNodeID() {
	return 33;
    }

    /**
     * refreshes the panel.
     * @param fullRefresh true=refresh everything.
     */
    protected void refreshPanel(boolean fullRefresh) {
	// On a full refresh the combo box is repopulated and the first host loaded; otherwise only the
	// control that last had focus is reloaded for the currently selected host.
	Enumeration E;
	String hostname;


	// On full refresh, reset the hosts combo box
	if (fullRefresh) {
	    // Remove the item listener before updating the combo box, so that we
	    // don't go doing unnecessary action
	    lcSelHosts.removeItemListener(this);
	    // The listener is detached so that removing and adding items doesn't fire
	    // itemStateChanged, which would save or load hosts mid-rebuild; it is reattached after the
	    // first host is loaded.
	    lcSelHosts.removeAllItems();
	    for (E = HPD.getHostNamesEnum(); E.hasMoreElements();) {
		hostname = (String)E.nextElement();
		lcSelHosts.addItem(hostname);
	    }

	    refreshPanelFor((String)lcSelHosts.getItemAt(0), fullRefresh);
	    lcSelHosts.addItemListener(this);
	}

	// Update the remaining values
	if (fullRefresh == false) {
	    refreshPanelFor((String)lcSelHosts.getSelectedItem(), fullRefresh);
	}
    }

    /**
     * for refresh panels.
     * @param hostname hostname
     * @param fullRefresh if need a refresh
     */
    void refreshPanelFor(String hostname, boolean fullRefresh) {
	// Each block below reloads one control from the host's properties. On a full refresh all
	// blocks run in order, while on a partial refresh only the block for lastFocus runs and then
	// returns, so only that control changes.
	String prop;
	String value;
	String tok1;
	StringTokenizer st1, st2;
	// Property keys are the host name, a dot and the key; for example, host alpha gives
	// alpha.BUSY_FILE_DIRECTORY.
	hNameDot = hostname + ".";

	// Get the value from each of the controls when we do
	// full refresh or focus is lost from that control
	// working directory
	if (fullRefresh == true || lastFocus == ctfWorkingDir) {
	    prop = hNameDot + "BUSY_FILE_DIRECTORY";
	    value = HPD.getProperty(prop);
	    ctfWorkingDir.setText(value);
	    if (fullRefresh == false) {
		return;
	    }
	}

	//email
	if (fullRefresh == true || lastFocus == ctfEmail) {
	    prop = hNameDot + "BUSY_FILE_NOTIFY_USER";
	    value = HPD.getProperty(prop);
	    ctfEmail.setText(value);
	    if (fullRefresh == false) {
		return;
	    }
	}

	//processBusy
	if (fullRefresh == true || lastFocus == tcbProcessBusy) {
	    //process busy
	    prop = hNameDot + "BUSY_FILE_PROCESSING";
	    value = HPD.getProperty(prop);
	    // Any value other than exactly YES leaves the box unchecked.
	    tcbProcessBusy.setSelected((value.equals("YES") ? true : false));
	    if (fullRefresh == false) {
		return;
	    }
	}

	//files
	if (fullRefresh == true || lastFocus == jlFiles) {
	    //file list
	    prop = hNameDot + "BUSY_FILE_ACTION";
	    value = HPD.getProperty(prop);
	    // BUSY_FILE_ACTION holds tab-separated entries, each a space-separated file name, action
	    // keyword and retry count; for example, a.log MAIL 0, a tab, then b.db REPEAT 3 gives two
	    // entries.
	    st1 = new StringTokenizer(value, "\t");
	    int numElements = st1.countTokens();
	    // With no entries the list and vectors are cleared, the per-file fields disabled and the
	    // method returns, so the retry and action blocks below don't run.
	    if (numElements == 0) {
		jlFiles.setListData(dummyVector);
		fileNamesVector.removeAllElements();
		fileRetryCountsVector.removeAllElements();
		fileActionTakenVector.removeAllElements();
		enableFields(false);
		return;
	    }
	    FileAction jobQueues[] = new FileAction[numElements];
	    for (int i = 0; st1.hasMoreTokens(); i++) {
		tok1 = st1.nextToken();
		st2 = new StringTokenizer(tok1, " ");
		try {
		    // An entry with fewer than three tokens or a non-numeric count throws here. Its slot
		    // stays null, so in the copy loop below the first getter throws before any vector is
		    // touched, and the three vectors stay aligned.
		    jobQueues[i] = new FileAction(st2.nextToken(), st2.nextToken(), Integer.parseInt(st2.nextToken()));
		} catch (Exception e) {
		    continue;
		}
	    }

	    // Clear the file vectors
	    fileNamesVector.removeAllElements();
	    fileRetryCountsVector.removeAllElements();
	    fileActionTakenVector.removeAllElements();

	    for (int i = 0; i < numElements; i++) {
		try {
		    fileNamesVector.addElement(jobQueues[i].getFileName());
		    fileRetryCountsVector.addElement(String.valueOf(jobQueues[i].getRetryCount()));
		    fileActionTakenVector.addElement(jobQueues[i].getActionTaken());
		} catch (Exception e) {
		    // keep trying
		}
	    }

	    // Remove the selection listener before updating the List, so that we
	    // don't go doing unnecessary action
	    jlFiles.removeListSelectionListener(this);
	    // The selection listener is off while the data is replaced, so the selection change caused
	    // by setListData doesn't make valueChanged save the old controls into the new vectors.
	    jlFiles.setListData(fileNamesVector);
	    jlFiles.addListSelectionListener(this);
	    //initialize.
	    refreshing = true;
	    // With refreshing set, selecting row 0 still fires valueChanged, which reloads the
	    // controls for that row but doesn't save into the vectors.
	    if (fileNamesVector.size() > 0) {
		jlFiles.setSelectedIndex(0);
	    }
	    refreshing = false;
	    // The retry and action controls are usable only when there is at least one file and
	    // busy-file processing is on.
	    if (fileNamesVector.size() > 0 && tcbProcessBusy.isSelected()) {
		enableFields(true);
	    } else {
		enableFields(false);
	    }
	    // Loads the selected row's retry count and action on a full refresh; on a partial refresh,
	    // where lastFocus is the list, it only updates which fields are enabled.
	    refreshSubPanel(hostname, fullRefresh);
	    if (fullRefresh == false) {
		return;
	    }
	}

	//retryCount
	if (fullRefresh == true || lastFocus == ansRetryCount) {
	    // Shows the selected row's retry count; a stored count that doesn't parse shows as 0.
	    int selectedIndex = jlFiles.getSelectedIndex();
	    if (selectedIndex >= 0) {
		String tmpStr = (String)fileRetryCountsVector.elementAt(selectedIndex);
		int retryCount = 0;
		try {
		    retryCount = Integer.parseInt(tmpStr);
		} catch (Exception e) {
		    retryCount = 0;
		}
		ansRetryCount.setCurrentValue(retryCount);
	    }
	    if (fullRefresh == false) {
		return;
	    }
	}

	//actionTaken
	if (fullRefresh == true ||
		lastFocus == rbEmail || lastFocus == rbRetry || lastFocus == rbIgnore) {
	    int selectedIndex = jlFiles.getSelectedIndex();
	    if (selectedIndex >= 0) {
		String tmpStr = (String)fileActionTakenVector.elementAt(selectedIndex);
		// MAIL and REPEAT pick their own radios; any other keyword, including IGNORE, selects
		// Ignore.
		if (tmpStr.equals("MAIL")) {
		    rbEmail.setSelected(true);
		} else if (tmpStr.equals("REPEAT")) {
		    rbRetry.setSelected(true);
		} else {
		    rbIgnore.setSelected(true);
		}
	    }
	    if (fullRefresh == false) {
		return;
	    }
	}
    }

    /**
     * Sets the enabled state, then loads the retry spinner and action radios from the vectors at
     * the list's selected index; the hostname argument isn't read. valueChanged calls this with
     * fullRefresh true after each selection change, so both controls follow the newly selected
     * row.
     */
    public void refreshSubPanel(String hostname, boolean fullRefresh) {
	String tmpStr;
	if (fileNamesVector.size() > 0 && tcbProcessBusy.isSelected()) {
	    enableFields(true);
	} else {
	    enableFields(false);
	}

	//retryCount
	if (fullRefresh == true || lastFocus == ansRetryCount) {
	    int selectedIndex = jlFiles.getSelectedIndex();
	    if (selectedIndex >= 0) {
		tmpStr = (String)fileRetryCountsVector.elementAt(selectedIndex);
		int retryCount = 0;
		try {
		    retryCount = Integer.parseInt(tmpStr);
		} catch (Exception e) {
		    retryCount = 0;
		}
		ansRetryCount.setCurrentValue(retryCount);
	    }
	    if (fullRefresh == false) {
		return;
	    }
	}

	//actionTaken
	if (fullRefresh == true ||
		lastFocus == rbEmail || lastFocus == rbRetry || lastFocus == rbIgnore) {
	    int selectedIndex = jlFiles.getSelectedIndex();
	    if (selectedIndex >= 0) {
		tmpStr = (String)fileActionTakenVector.elementAt(selectedIndex);
		if (tmpStr.equals("MAIL")) {
		    rbEmail.setSelected(true);
		} else if (tmpStr.equals("REPEAT")) {
		    rbRetry.setSelected(true);
		} else {
		    rbIgnore.setSelected(true);
		}
	    }
	    if (fullRefresh == false) {
		return;
	    }
	}
    }

    /**
     * Updates the properties with the values set in the view.
     * @return warning string.
     */
    protected String updateChangedProperties()
    {
	// Only the host currently shown in the combo box is saved here; itemStateChanged saves each
	// other host as the combo box switches away from it.
	String hostname = (String)lcSelHosts.getSelectedItem();
	savePanelFor(hostname);
	return null;
    }

    void savePanelFor(String hostname) {
	hNameDot = hostname + ".";
	String prop, value;
	// Get the current values and set the properties
	prop = hNameDot + "BUSY_FILE_DIRECTORY";
	// Text fields are trimmed before storing.
	value = ctfWorkingDir.getText().trim();
	HPD.setProperty(prop, value);

	prop = hNameDot + "BUSY_FILE_NOTIFY_USER";
	value = ctfEmail.getText().trim();
	HPD.setProperty(prop, value);

	//process busy
	prop = hNameDot + "BUSY_FILE_PROCESSING";
	HPD.setProperty(prop, ConfigObject.getYesNo(tcbProcessBusy.isSelected()));
	// The controls still hold the selected row's edits, which reach the vectors only through
	// saveSubPanel, so it must run before the vectors are serialized.
	saveSubPanel(jlFiles.getSelectedIndex());
	prop = hostname + ".";
	int numElements = fileNamesVector.size();
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < fileNamesVector.size(); i++) {
	    // Entries are written back in the format refreshPanelFor parses: name, action and count
	    // separated by spaces, with a tab between entries but none after the last. For example,
	    // [a.log, b.db], [MAIL, REPEAT], [0, 3] give a.log MAIL 0, a tab, then b.db REPEAT 3, and
	    // an empty list writes an empty string.
	    buf = buf.append(fileNamesVector.elementAt(i)).
		    append(" ").append(fileActionTakenVector.elementAt(i))
		.append(" ").append(fileRetryCountsVector.elementAt(i));
	    if (i != numElements - 1) {
		buf = buf.append("\t");
	    }
	}
	HPD.setProperty(prop + "BUSY_FILE_ACTION", buf.toString());

    }

    /**
     * Enables or disables the panel as necessary.
     * @param sel Whether the panel has been selected
     */
    private void enablePanel(boolean sel) {
	// Called when the processing checkbox changes. The list and add/remove buttons follow the
	// checkbox, and the per-file fields are enabled only if the box is on and the list has rows.
	jlFiles.setEnabled(sel);
	cbAdd.setEnabled(sel);
	cbRemove.setEnabled(sel);
	if (sel && jlFiles.getModel().getSize() > 0) {
	    enableFields(sel);
	} else {
	    enableFields(false);
	}
    }

    /**
     * Toggles only the per-file controls: the retry spinner and the three action radios.
     */
    private void enableFields(boolean sel) {
	ansRetryCount.setEnabled(sel);
	rbEmail.setEnabled(sel);
	rbRetry.setEnabled(sel);
	rbIgnore.setEnabled(sel);
    }

    /**
     * Resets the property of the last focused control.
     */
    protected void resetToSaved() {
	//Get the current hostname
	String hPrefix = lcSelHosts.getSelectedItem() + ".";
	// Restores the saved value of just the control that last had focus. For the list with a row
	// selected, or for the per-file controls, resetAttribute restores only that file's action or
	// retry count inside BUSY_FILE_ACTION; with no row selected the whole list property is reset.
	String p1 = (String)lcSelHosts.getSelectedItem();
	String p2 = (String)jlFiles.getSelectedValue();
	if (lastFocus == ctfWorkingDir) {
	    HPD.resetProperty(hPrefix + "BUSY_FILE_DIRECTORY");
	} else if (lastFocus == ctfEmail) {
	    HPD.resetProperty(hPrefix + "BUSY_FILE_NOTIFY_USER");
	} else if (lastFocus == tcbProcessBusy) {
	    HPD.resetProperty(hPrefix + "BUSY_FILE_PROCESSING");
	} else if (lastFocus == jlFiles) {
	    if (jlFiles.getSelectedIndex() != -1) {
		resetAttribute(p1, p2, 0);
	    } else {
		HPD.resetProperty(hPrefix + "BUSY_FILE_ACTION");
	    }
	} else if (lastFocus == rbEmail || lastFocus == rbIgnore || lastFocus == rbRetry) {
	    // Position 1 restores the file's action keyword and position 2 its retry count; position
	    // 0, used for the list above, behaves like 1.
	    resetAttribute(p1, p2, 1);
	} else if (lastFocus == ansRetryCount) {
	    resetAttribute(p1, p2, 2);
	}
    }

    /**
     * Resets all four properties of the selected host to their saved values, whereas resetToSaved
     * resets only the focused one.
     */
    protected void resetAllToSaved() {
	//Get the current hostname

	String hPrefix = lcSelHosts.getSelectedItem() + ".";
	HPD.resetProperty(hPrefix + "BUSY_FILE_DIRECTORY");
	HPD.resetProperty(hPrefix + "BUSY_FILE_NOTIFY_USER");
	HPD.resetProperty(hPrefix + "BUSY_FILE_PROCESSING");
	HPD.resetProperty(hPrefix + "BUSY_FILE_ACTION");
    }

    /**
     * Resets the local properties to the defaults.
     */
    protected void resetToDefaults() {
	//Get the current hostname
	String hIdx = (String)lcSelHosts.getSelectedItem();
	// Defaults are reset by host name and bare key, not by the dotted key used elsewhere.
	HPD.resetPropertyToDefault(hIdx, "BUSY_FILE_DIRECTORY");
	HPD.resetPropertyToDefault(hIdx, "BUSY_FILE_NOTIFY_USER");
	HPD.resetPropertyToDefault(hIdx, "BUSY_FILE_PROCESSING");
	HPD.resetPropertyToDefault(hIdx, "BUSY_FILE_ACTION");
    }

    /**
     * Replaces one attribute of file p2 in host p1's current BUSY_FILE_ACTION with its value from
     * the original property, leaving other files and attributes as edited.
     */
    private void resetAttribute(String p1, String p2, int pos) {
	String prop = p1 + "." + "BUSY_FILE_ACTION";

	String temp = HPD.getProperty(prop);
	// There is nothing to patch when the current list is empty.
	if (temp == null || temp.equals("")) {
	    return;
	}
	String s1 = getAttribute(HPD.getOriginalProperty(prop), p2, pos);
	// If the file isn't in the original property, as with a newly added file, nothing changes.
	if (s1 == null) {
	    return;
	}

	HPD.setProperty(prop, putAttribute(temp, p2, pos, s1));
    }

    /**
     * Splits on both space and tab and reads the string as name, action, count triples. On a name
     * match it returns the token pos - 1 places after the action, so pos 0 or 1 returns the action
     * and pos 2 the count; a missing name returns null. For example, in a.log MAIL 0, a tab, then
     * b.db REPEAT 3, looking up b.db with pos 2 skips REPEAT and returns 3.
     */
    private String getAttribute(String attrStr, String attrName, int pos) {
	StringTokenizer st1 = new StringTokenizer(attrStr, " \t");
	while (st1.hasMoreTokens()) {
	    if (st1.nextToken().equals(attrName)) {
		for (int i = pos; i > 1; i--) {
		    st1.nextToken();
		}
		return (st1.nextToken());
	    }
	    // Skips the action and count of a non-matching entry so the next token read is a file
	    // name.
	    st1.nextToken();
	    st1.nextToken();
	}
	return null;
    }

    /**
     * Rebuilds attrStr with the named file's attribute at pos replaced by addup, copying every
     * delimiter so spaces and tabs are kept; delimiters come back as tokens, so the walk assumes
     * exactly one between tokens. For example, a.log MAIL 0, a tab, then b.db REPEAT 3, with b.db,
     * pos 2 and addup 5: the first entry is copied whole with its tab, then b.db, space, REPEAT
     * and space, and 5 takes the place of 3.
     */
    private String putAttribute(String attrStr, String attrName, int pos, String addup) {
	StringTokenizer st1 = new StringTokenizer(attrStr, " \t", true);
	StringBuffer buf1 = new StringBuffer();

	while (st1.hasMoreTokens()) {
	    String tok = st1.nextToken();
	    buf1.append(tok).append(st1.nextToken());
	    if (tok.equals(attrName)) {
		for (int i = pos; i > 1; i--) {
		    buf1.append(st1.nextToken()).append(st1.nextToken());
		}
		buf1.append(addup);
		// Drops the old value, then copies the rest of the string unchanged.
		st1.nextToken();
		while (st1.hasMoreTokens()) {
		    buf1.append(st1.nextToken());
		}
		return buf1.toString();
	    }
	    // For a non-matching entry, copies the action, a space, the count and the trailing tab if
	    // one follows.
	    buf1.append(st1.nextToken()).append(st1.nextToken()).append(st1.nextToken());
	    if (st1.hasMoreTokens()) {
		buf1.append(st1.nextToken());
	    }
	}

	return buf1.toString();
    }
    /**
     * implemention of interface ItemListener.
     * @param event the event.
     */
    public void itemStateChanged(ItemEvent event) {
	// The checkbox only toggles enabled state; any other source is the host combo box. Swing fires
	// DESELECTED for the old host before SELECTED for the new one, so edits are stored under the
	// old host's keys before the controls are overwritten.
	if (event.getSource() == tcbProcessBusy) {
	    if (event.getStateChange() == ItemEvent.SELECTED) {
		enablePanel(true);
	    } else {
		enablePanel(false);
	    }
	} else {
	    //Save the panel
	    if (event.getStateChange() == ItemEvent.DESELECTED) {
		//deselected
		savePanelFor((String)event.getItem());
	    } else if (event.getStateChange() == ItemEvent.SELECTED) {
		//newly selected
		refreshPanelFor((String)event.getItem(), true);
	    }
	}
    }

    /**
     * Implementation of ListSelectionListener.
     * @param event the event object.
     */
    public void valueChanged(ListSelectionEvent event) {
	// firstIndex and lastIndex bound the rows whose selection changed, which under single
	// selection are the old and new rows. Whichever one isn't now selected is the previous row;
	// its values are still in the controls and are saved into the vectors before refreshSubPanel
	// loads the new row. For example, moving from row 3 to row 1 gives first 1 and last 3; row 1
	// is selected, so row 3 is saved.
	if (!event.getValueIsAdjusting()) {
	    int fromIdx = event.getFirstIndex();
	    int toIdx = event.getLastIndex();
	    int updateIdx;
	    if (fromIdx < 0 || fromIdx >= fileNamesVector.size()) {
		//not valid
	    } else if (toIdx < 0 || toIdx >= fileNamesVector.size()) {
		//not valid
	    } else {
		int selIdx = jlFiles.getSelectedIndex();
		if (fromIdx == selIdx) {
		    updateIdx = toIdx;
		} else {
		    updateIdx = fromIdx;
		}
		// No save happens while refreshPanelFor selects row 0, or when both bounds are one row, as
		// when a row is selected from no selection.
		if (!refreshing && fromIdx != toIdx) {
		    saveSubPanel(updateIdx);
		}
	    }
	    // Runs even when the bounds are out of range, for example after rows were removed, so the
	    // controls still track the current selection.
	    refreshSubPanel(null, true);
	}
    }
    /**
     * Copies the action radios and the retry spinner into the vectors at updateIdx; a negative
     * index means no selection and stores nothing. If no radio is selected, the stored action is
     * left unchanged.
     */
    public void saveSubPanel(int updateIdx) {
	if (updateIdx < 0) {
	    return;
	}
	if (rbEmail.isSelected()) {
	    fileActionTakenVector.setElementAt("MAIL", updateIdx);
	} else if (rbRetry.isSelected()) {
	    fileActionTakenVector.setElementAt("REPEAT", updateIdx);
	} else if (rbIgnore.isSelected()) {
	    fileActionTakenVector.setElementAt("IGNORE", updateIdx);
	}
	if (updateIdx >= 0) {
	    fileRetryCountsVector.setElementAt(String.valueOf(ansRetryCount.getCurrentValue()), updateIdx);
	}
    }

    //handle the buttons.
    public void actionPerformed(ActionEvent e) {

	Object src = e.getSource();
	if (src == cbAdd) {
	    addClicked();
	} else if (src == cbRemove) {
	    removeClicked();
	} else if (src == cbEdit) {
	    editClicked();
	}
    }

    /**
     * Keeps showing the dialog until a name is added, the dialog is cancelled, or No is chosen on
     * the duplicate prompt. A name containing a space is refused because spaces separate the
     * fields of a BUSY_FILE_ACTION entry, and the loop then prompts again.
     */
    void addClicked() {
	boolean valid = true;
	while (valid) {
	    String fileName;
	    int result;
	    if (addFileDialog == null) {
		addFileDialog = new InputTextDialog(HPD.getInstance(),
			DG_AddFile, LBc_EnterFileName, true);
		addFileDialog.addEmptyStringValidator(ERROR_Invalid_Input);
	    }

	    addFileDialog.setInputText("");
	    addFileDialog.requestInputFocus();
	    addFileDialog.setVisible(true);

	    result = addFileDialog.getResult();
	    // A result of 0 is taken as confirmation; anything else ends the loop without adding.
	    if (result == 0) {
		fileName = addFileDialog.getInputText().trim();
		int del = 9;
		if (fileName.indexOf(" ") != -1) {
		    AttentionDialog.showMessageDialog(HPD.getInstance(), ERROR_SpaceNotAllowed,
			    ERROR_Invalid_Input, JOptionPane.OK_OPTION);
		} else {
		    result = checkForDuplicate(fileName);
		    del = 9;
		    if (result == -1) {
			valid = true;
			String buttons[] = new String[2];
			buttons[0] = vrts.LocalizedConstants.BT_Yes;
			buttons[1] = vrts.LocalizedConstants.BT_No;
			AttentionDialog a1 = new AttentionDialog(HPD.getInstance(), ERROR_DupFileName, buttons, DG_InvalidFileName);
			a1.setVisible(true);
			result = a1.getSelectedButtonIndex();
			// Yes (index 0) prompts again with a blank field, and No (index 1) returns. Any other
			// index leaves valid true, so the dialog is shown again as well.
			if (result == 0) {
			    addFileDialog.setInputText("");
			    valid = true;
			}
			if (result == 1) {
			    valid = false;
			    return;
			}
		    } else {
			// A new file starts with action MAIL and retry count 0, appended to all three vectors
			// at the same index. It then becomes the selected row, and valueChanged loads its
			// values into the controls.
			valid = false;
			fileNamesVector.addElement(fileName);
			fileRetryCountsVector.addElement("0");
			fileActionTakenVector.addElement("MAIL");
			jlFiles.setListData(fileNamesVector);
			int idx = fileNamesVector.size() - 1;
			if (idx >= 0) {
			    jlFiles.setSelectedIndex(idx);
			}
		    }
		}
	    } else {
		valid = false;
	    }
	}
	return;
    }

    //checks for duplicate file name
    int checkForDuplicate(String fileName) {
	// Returns -1 when fileName exactly matches an existing name (case-sensitive) and 1 otherwise,
	// including when the list is empty.
	int argErrorIndex = 0;
	if (fileNamesVector.size() == 0) {
	    argErrorIndex = 1;
	    return argErrorIndex;
	}
	argErrorIndex = 1;
	int numItems = fileNamesVector.size();
	for (int i = 0; i < numItems; i++) {
	    if (((String)fileNamesVector.elementAt(i)).equals(fileName)) {
		argErrorIndex = -1;
		break;
	    }
	}
	return (argErrorIndex);
    }
    void removeClicked() {
	// Removes the selected name from all three vectors at its index, then selects the row now at
	// that index, or the previous row when the last one was removed; nothing is selected once the
	// list is empty. For example, removing row 2 of 3 leaves 2 rows, so idx 2 equals the size and
	// row 1 is selected.
	int idx = jlFiles.getSelectedIndex();
	if (idx < 0) {
	    return;
	}
	String p2 = (String)jlFiles.getSelectedValue();
	idx = fileNamesVector.indexOf(p2);
	fileNamesVector.removeElement(p2);
	// keep the parallel vectors in step with the file names
	if (idx >= 0 && idx < fileRetryCountsVector.size() && idx < fileActionTakenVector.size()) {
	    fileRetryCountsVector.removeElementAt(idx);
	    fileActionTakenVector.removeElementAt(idx);
	}
	jlFiles.setListData(fileNamesVector);
	if (idx == fileNamesVector.size()) {
	    if (idx == 0) {
		return;
	    } else {
		idx--;
	    }
	}
	jlFiles.setSelectedIndex(idx);
    }

    void editClicked() {
    }

}
