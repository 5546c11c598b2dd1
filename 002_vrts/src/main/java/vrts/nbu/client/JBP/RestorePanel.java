/*
 * Builds and runs the restore-browsing panel. It holds a restore-type selector, keyword and
 * date-range controls, and a vertical splitter with a directory field and tree on one side and a
 * card-switched restore or backup table on the other, plus find, refresh, preview and restore
 * buttons. Listener and action inner classes send user events to doFind, doUpdate and the tree's
 * doRestore, and busy flags make a re-entrant event do nothing. The backup type, dates and keyword
 * kept in fields feed getRestoreListCommand and the preview query. Changing the type, dates or
 * keyword clears the tree and tables. resetPanel breaks the links between tree, tables and info
 * panel, and afterwards the panel cannot be used.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonRadioButtonMenuItem;
import vrts.common.utilities.CommonSplitterPane;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;
import vrts.common.utilities.VSNValidator;

public class RestorePanel extends BaseJBPPanel implements ItemListener {
  /**
   * Alias for this, passed where a component is needed to find the owning frame, for example
   * Util.getFrame(myself) in the dialogs and static actions.
   */
  RestorePanel myself;	
  /**
   * Starts at 1 January 1980, 00:01:00, and seeds both dates below. Later it is reused as a
   * scratch calendar to compute the end of the current day.
   */
  GregorianCalendar gCal = new GregorianCalendar(1980, Calendar.JANUARY, 1, 0, 1, 0);
  /**
   * Both dates start at the 1980 instant until the constructor or a date action replaces them.
   */
  Date m_startDate = gCal.getTime();
  Date m_endDate = gCal.getTime();
  /**
   * Depth passed to the server listing command by the two-argument getRestoreListCommand overload.
   */
  int m_depth = 1;
  /**
   * Restore-type code chosen in BackupSourceListener: 1 normal, 2 archive, 3 true image, 4 raw
   * partition, and 6 and 7 for the last two menu items. Type 2 sets the archive flag of the
   * listing commands, and 6 and 7 add an option to the preview query.
   */
  int m_backupType = 1;
  /**
   * True while the most-recent view is pressed. setMostRecent changes it, and doFind passes it to
   * the find dialog's selected-file lookup.
   */
  boolean m_mostRecent = true;
  boolean m_bFrameSet = false;
  /**
   * Dialog fields stay null until first use. After that the instance is reused, except for the
   * keyword input dialog, which is built on each use.
   */
  MediaRequiredDlg prevueDlg = null;
  AttentionDialog FindErrorDialog = null;
  AttentionDialog noMediaRequiredDlg = null;
  FindFilesDlg findFilesDlg = null;
  RestoreDialog restDlg = null;
  ImageListDlg imageListDlg = null;
  JBPCalendarDlg calendarDlg = null;
  ButtonGroup RestoreTypeGroup = null;
  CommonRadioButtonMenuItem normalBackupMI = null;
  CommonRadioButtonMenuItem archiveBackupMI = null;
  CommonRadioButtonMenuItem rawPartitionBackupMI = null;
  CommonRadioButtonMenuItem trueImageBackupMI = null;
  CommonRadioButtonMenuItem backupExecMI = null;
  CommonRadioButtonMenuItem NBBEMI = null;
  private CommonMenu m_restoreTypeMenu = null;
  /**
   * Actions are built when the fields are initialized, each holding this panel, and the getters at
   * the end of the class hand the same instances out.
   */
  KeywordAction keywordAction = new KeywordAction(this);
  CalendarAction calendarAction = new CalendarAction(this);
  HistoryAction historyAction = new HistoryAction(this);
  private static int MAX_MEDIA_LENGTH = 6;
  Runtime myRunTime = Runtime.getRuntime();
  /**
   * Busy flags, each set for the length of one operation so a second trigger arriving during it
   * returns without doing anything.
   */
  private boolean m_bDoingRestore  = false;
  private boolean m_bDoingFind  = false;
  private boolean m_bDoingMark   = false;
  private boolean m_bDoingUnmark  = false;
  private boolean m_bDoingUpdate = false;
  private boolean m_bSettingDate = false;
  /**
   * Replaced in the constructor by OVConfigurationDialog.getFileSeparator() and handed to the
   * RestoreTable. doUpdate uses its own "/" regardless.
   */
  String m_fileSeparator   = "/";
  private static final String m_UnixFileSeparator = "/";
  /**
   * True only while the true-image menu item is the selected restore type; it is also pushed to
   * the tree, the restore table and the find dialog.
   */
  boolean m_bDoingTIR = false;
  /**
   * Set by itemStateChanged when the client type is 4. While it is true, enableDirectory keeps the
   * directory field disabled.
   */
  boolean m_bDoingOracle = false;
  private String m_changeString = "change ";
  private String m_toString = " to ";
  /**
   * One-based token position in a FRAG line of the fallback image listing where loadPreviewData
   * reads a media ID, so the ninth whitespace-separated token is taken.
   */
  private final static int MEDIA_ID_POS = 9;
  private final static int KEYWORD_WIDTH = 100;
  /**
   * Card names under which the two tables are registered in tableHolder's CardLayout.
   */
  private final static String backupLabel = "BACKUPTABLE";
  private final static String restoreLabel = "RESTORETABLE";
  /**
   * Current keyword phrase; empty means none. Only KeywordAction changes it, and it is read back
   * through getKeyword.
   */
  private String keyword_ = "";
  /**
   * addRadioMI fills the map and the vector together. The vector holds combo-box labels in menu
   * order and backs m_sourceChoice, and the map turns a label back into its menu item for
   * RestoreTypeCBListener.
   */
  HashMap m_restoreTypeHash = new HashMap(7);
  Vector m_restoreTypeVector = new Vector(7);
  LightComboBox m_sourceChoice = null;


/**
 * Builds every subpanel and wires the tree, the two tables and the listeners. Each GridBag child
 * gets its own constraints object.
 */
public RestorePanel(OVConfigurationDialog parent, PropertyChangeSupport pcs)
{
	super(parent);
	myself=this;
	propChgSupt = pcs;
        // The listener must exist before createRestoreMenu runs, because addRadioMI attaches it to
        // every menu item as it is created.
        backupSourceListener = new BackupSourceListener();
	// Must run before m_sourceChoice is built, because it fills m_restoreTypeVector, which becomes
	// the combo box's item list.
	createRestoreMenu();
   	this.setLayout(new GridBagLayout()); 

   	try
	{
	   // If the splitter cannot be created, the constructor returns early, leaving the panel
	   // without children and every component field null.
	   splitterPane = CommonSplitterPane.getInstance(JSplitPane.VERTICAL_SPLIT, false);
  	} catch (java.lang.Exception e)
	{
		splitterPane = null;
	}

   	if (splitterPane == null)
		return;

   	// The server is asked for a likelier start date only when a server name is known. Otherwise
   	// the 1980 default stays.
   	if (parent.getInfoPanel().getServerName() != null)
	   m_startDate = getLikelyDate();

   	// set end date to today.
   	gCal.setTime(new Date());
	// The end of the range is 23:59:59 today, so backups made later today still fall inside it.
	// The milliseconds keep whatever the current time had.
	gCal.set(Calendar.HOUR_OF_DAY, 23);
	gCal.set(Calendar.MINUTE, 59);
	gCal.set(Calendar.SECOND, 59);
   	m_endDate = gCal.getTime();

   	// From here on the separator comes from the configuration dialog rather than the "/" default.
   	m_fileSeparator = OVConfigurationDialog.getFileSeparator();

   	// source panel
   	sourcePanel = new JPanel();
   	sourcePanel.setLayout(new GridBagLayout());
   	GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
   	gridBagConstraints63.gridx = 0;
   	gridBagConstraints63.gridy = 0;
   	gridBagConstraints63.weightx = 1.0d;
   	gridBagConstraints63.anchor = GridBagConstraints.NORTHWEST;
   	gridBagConstraints63.fill = GridBagConstraints.HORIZONTAL;
   	gridBagConstraints63.insets = new Insets(5,5,0,5);
   	((GridBagLayout)this.getLayout()).setConstraints(sourcePanel,
							 gridBagConstraints63);
   	this.add(sourcePanel);

   	// RestoreTypePanel reports its preferred size as its minimum, so the type label and combo box
   	// are not squeezed.
   	restoreTypePanel = new RestoreTypePanel(this);
   	GridBagLayout gridBagLayout20 = new GridBagLayout();
   	restoreTypePanel.setLayout(gridBagLayout20);
   	GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
   	gridBagConstraints67.gridx = 0;
   	gridBagConstraints67.gridy = 0;
   	gridBagConstraints67.weightx = 1.0d;
   	gridBagConstraints67.anchor = GridBagConstraints.NORTHWEST;
   	gridBagConstraints67.fill = GridBagConstraints.NONE;
   	gridBagConstraints67.insets = new Insets(0, 0, 0, 0);
   	((GridBagLayout)sourcePanel.getLayout()).setConstraints(restoreTypePanel,
							    gridBagConstraints67);
   	sourcePanel.add(restoreTypePanel);

   	CommonLabel sourceChoiceLB = new
	   CommonLabel(LocalizedConstants.LAB_RESTORE_TYPE);
   	gridBagConstraints67 = new GridBagConstraints();
   	gridBagConstraints67.gridx = 0;
   	gridBagConstraints67.gridy = 0;
   	gridBagConstraints67.anchor = GridBagConstraints.NORTHWEST;
   	gridBagConstraints67.fill = GridBagConstraints.NONE;
   	gridBagConstraints67.insets = new Insets(0, 0, 0, 10);
   	gridBagLayout20.setConstraints(sourceChoiceLB,gridBagConstraints67);
   	restoreTypePanel.add(sourceChoiceLB);

   	// The combo box shares m_restoreTypeVector, so index i is the i-th restore type added by
   	// createRestoreMenu.
   	m_sourceChoice = new LightComboBox(m_restoreTypeVector);
   	gridBagConstraints67.gridx = 0;
   	gridBagConstraints67.gridy = 1;
   	gridBagConstraints67.weightx = 1.0d;
   	gridBagConstraints67.fill = GridBagConstraints.HORIZONTAL;
   	gridBagLayout20.setConstraints(m_sourceChoice, gridBagConstraints67);
   	restoreTypePanel.add(m_sourceChoice);


   	// bottom panel
   	bottomPanel = new JPanel();
   	bottomPanel.setLayout(new GridBagLayout());
   	GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
   	gridBagConstraints64.gridx = 0;
   	gridBagConstraints64.gridy = 1;
   	gridBagConstraints64.weightx = 1.0d;
   	gridBagConstraints64.weighty = 0.0d;
   	gridBagConstraints64.anchor = GridBagConstraints.NORTHWEST;
   	gridBagConstraints64.fill = GridBagConstraints.BOTH;
   	gridBagConstraints64.insets = new Insets(5,0,0,0);
   	((GridBagLayout)sourcePanel.getLayout()).setConstraints(bottomPanel,gridBagConstraints64);
   	sourcePanel.add(bottomPanel);

   	keywordBorderPanel = new JPanel();
   	GridBagLayout gridBagLayout21 = new GridBagLayout();
   	keywordBorderPanel.setLayout(gridBagLayout21);
   	GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
   	gridBagConstraints68.gridx = 0;
   	gridBagConstraints68.gridy = 0;
   	gridBagConstraints68.weightx = 1.0d;
  	gridBagConstraints68.anchor = GridBagConstraints.SOUTHWEST;
   	gridBagConstraints68.fill = GridBagConstraints.NONE;
   	gridBagConstraints68.insets = new Insets(0, 0, 0, 0);
   	((GridBagLayout)bottomPanel.getLayout()).setConstraints(keywordBorderPanel,
    						     gridBagConstraints68);
   	bottomPanel.add(keywordBorderPanel);

   	keywordLabelPanel = new JPanel();
   	// Two rows by two columns with a 20-pixel column gap: the caption and keyword-value labels end
   	// up stacked in the first column.
   	keywordLabelPanel.setLayout(new GridLayout(2,2,20,0));
   	GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
   	gridBagConstraints69.gridx = 0;
   	gridBagConstraints69.gridy = 0;
   	gridBagConstraints69.weightx = 1.0d;
   	gridBagConstraints69.anchor = GridBagConstraints.NORTHWEST;
   	gridBagConstraints69.fill = GridBagConstraints.NONE;
   	gridBagConstraints69.insets = new Insets(0,0,0,0);
   	((GridBagLayout)keywordBorderPanel.getLayout()).setConstraints(keywordLabelPanel,
    						     gridBagConstraints69);
   	keywordBorderPanel.add(keywordLabelPanel);

   	CommonLabel keywordLB = new CommonLabel(LocalizedConstants.LABc_KEYWORD);
   	keywordLabelPanel.add(keywordLB);

   	// The width of this label is capped in ConstrainedCommonLabel so a long keyword cannot push
   	// the date panel out of the bottom row.
   	m_keywordLB = new ConstrainedCommonLabel(this,
						 LocalizedConstants.LAB_NONE);
   	keywordLabelPanel.add(m_keywordLB);

   	m_keywordBTN = new ActionImageButton(LocalizedConstants.URL_GF_KEYWORD, keywordAction);
   	m_keywordBTN.setBorder(5,5,5,5);
	m_keywordBTN.setToolTipText(LocalizedConstants.TT_Keyword);
   	GridBagConstraints keywordBTNConstraints = new GridBagConstraints();
   	keywordBTNConstraints.gridx = 1;
   	keywordBTNConstraints.gridy = 0;
   	keywordBTNConstraints.gridheight = 2;
   	keywordBTNConstraints.weightx = 0.0d;
   	keywordBTNConstraints.anchor = GridBagConstraints.WEST;
   	keywordBTNConstraints.fill = GridBagConstraints.NONE;
   	keywordBTNConstraints.insets = new Insets(0,10,0,10);
   	((GridBagLayout)keywordBorderPanel.getLayout()).setConstraints(m_keywordBTN,
							keywordBTNConstraints);
   	keywordBorderPanel.add(m_keywordBTN);

   	dateBorderPanel = new JPanel();
   	dateBorderPanel.setLayout(new GridBagLayout());
   	GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
   	gridBagConstraints60.gridx = 1;
   	gridBagConstraints60.gridy = 0;
   	// A weight of 2 gives the date area twice the keyword area's share of any extra width in the
   	// bottom row.
   	gridBagConstraints60.weightx = 2.0d;
   	gridBagConstraints60.weighty = 1.0d;
   	gridBagConstraints60.anchor = GridBagConstraints.SOUTHEAST;
   	gridBagConstraints60.fill = GridBagConstraints.NONE;
   	gridBagConstraints60.insets = new Insets(0,0,0,0);
   	((GridBagLayout)bottomPanel.getLayout()).setConstraints(dateBorderPanel,
    						     gridBagConstraints60);
   	bottomPanel.add(dateBorderPanel);

   	dateRangePanel = new JPanel();
   	// Two rows by two columns: start and end captions on top, the formatted dates beneath them.
   	dateRangePanel.setLayout(new GridLayout(2,2,20,0));
   	GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
   	gridBagConstraints62.gridx = 0;
   	gridBagConstraints62.gridy = 0;
   	gridBagConstraints62.weightx = 1.0d;
   	gridBagConstraints62.anchor = GridBagConstraints.NORTHEAST;
   	gridBagConstraints62.fill = GridBagConstraints.NONE;
   	gridBagConstraints62.insets = new Insets(0,0,0,0);
   	((GridBagLayout)dateBorderPanel.getLayout()).setConstraints(dateRangePanel,
    						     gridBagConstraints62);
   	dateBorderPanel.add(dateRangePanel);

   	CommonLabel startDateLB = new
	   CommonLabel(LocalizedConstants.LABc_START_DATE);
   	dateRangePanel.add(startDateLB);

   	CommonLabel endDateLB = new CommonLabel(LocalizedConstants.LABc_END_DATE);
   	dateRangePanel.add(endDateLB);

   	// Date labels are refreshed whenever m_startDate or m_endDate changes, by updateStartDate,
   	// refreshPanel or the two date actions.
   	m_startDateLB = new CommonLabel(ResourceTranslator.formatDateTime(m_startDate));
   	dateRangePanel.add(m_startDateLB);

   	m_endDateLB = new CommonLabel(ResourceTranslator.formatDateTime(m_endDate));
   	dateRangePanel.add(m_endDateLB);

   	m_calendarBTN = new ActionImageButton(vrts.LocalizedConstants.URL_GF_OPEN_CAL, calendarAction);
   	m_calendarBTN.setBorder(5,5,5,5);
	m_calendarBTN.setToolTipText(LocalizedConstants.TT_Calendar);
   	GridBagConstraints calendarBTNConstraints = new GridBagConstraints();
   	calendarBTNConstraints.gridx = 1;
   	calendarBTNConstraints.gridy = 0;
   	calendarBTNConstraints.gridheight = 2;
   	calendarBTNConstraints.weightx = 0.0d;
   	calendarBTNConstraints.anchor = GridBagConstraints.EAST;
   	calendarBTNConstraints.fill = GridBagConstraints.NONE;
   	calendarBTNConstraints.insets = new Insets(0,10,0,0);
   	((GridBagLayout)dateBorderPanel.getLayout()).setConstraints(m_calendarBTN,
							calendarBTNConstraints);
   	dateBorderPanel.add(m_calendarBTN);

   	m_imageListBTN = new ActionImageButton(LocalizedConstants.URL_GF_IMAGE_LIST, historyAction);
   	m_imageListBTN.setBorder(5,5,5,5);
   	m_imageListBTN.setToolTipText(LocalizedConstants.TT_Backup_History);
   	GridBagConstraints imageListBTNConstraints = new GridBagConstraints();
   	imageListBTNConstraints.gridx = 2;
   	imageListBTNConstraints.gridy = 0;
   	imageListBTNConstraints.weightx = 0.0d;
   	imageListBTNConstraints.gridheight = 2;
   	imageListBTNConstraints.anchor = GridBagConstraints.EAST;
   	imageListBTNConstraints.fill = GridBagConstraints.NONE;
   	imageListBTNConstraints.insets = new Insets(0,5,0,0);
   	((GridBagLayout)dateBorderPanel.getLayout()).setConstraints(m_imageListBTN,
    						     imageListBTNConstraints);
   	dateBorderPanel.add(m_imageListBTN);



   	// 4th panel is the directory text panel and the splitter pane
	// has a directory panel on the left side and a table panel
	// on the right side.

   	// directory panel
   	panel4 = new JPanel();
   	panel4.setLayout(new GridBagLayout());
   
   	m_directoryLB = new CommonLabel(LocalizedConstants.LAB_DIRECT);
   	GridBagConstraints directoryLBConstraints = new GridBagConstraints();
   	directoryLBConstraints.gridx = 0;
   	directoryLBConstraints.gridy = 0;
   	directoryLBConstraints.anchor = GridBagConstraints.SOUTHWEST;
   	directoryLBConstraints.fill = GridBagConstraints.NONE;
   	directoryLBConstraints.insets = new Insets(0,0,0,0);
   	((GridBagLayout)panel4.getLayout()).setConstraints(m_directoryLB,
    						     directoryLBConstraints);
   	panel4.add(m_directoryLB);
   
   	m_directoryTF = new CommonTextField(parent.getCurrentDirectory());
	// Typing a directory is disabled when config.getPC() reports true.
	m_directoryTF.setEnabled(!(config.getPC()));
   	GridBagConstraints directoryTFConstraints = new GridBagConstraints();
   	directoryTFConstraints.gridx = 0;
   	directoryTFConstraints.gridy = 1;
   	directoryTFConstraints.weightx = 1.0d;
   	directoryTFConstraints.anchor = GridBagConstraints.SOUTHWEST;
   	directoryTFConstraints.fill = GridBagConstraints.HORIZONTAL;
   	directoryTFConstraints.insets = new Insets(0,0,0,0);
   	((GridBagLayout)panel4.getLayout()).setConstraints(m_directoryTF,
    						     directoryTFConstraints);
   	panel4.add(m_directoryTF);


	// the splitter pane fills the rest of this panel
	GridBagConstraints spanePaneConstraints = new GridBagConstraints();
	spanePaneConstraints.gridx = 0;
	spanePaneConstraints.weightx = 1.0d;
	spanePaneConstraints.weighty = 1.0d;
	spanePaneConstraints.anchor = GridBagConstraints.NORTHWEST;
	spanePaneConstraints.fill = GridBagConstraints.BOTH;
	spanePaneConstraints.insets = new Insets(5,5,5,5);
	((GridBagLayout)this.getLayout()).setConstraints(splitterPane.getPane(), 
						     spanePaneConstraints);
	this.add(splitterPane.getPane());


   	// The tree, both tables and the filter field are linked here. restoreTable starts as both the
   	// tree's table and currentTable until itemStateChanged may switch to backupTable.
   	directoryTree = new RestoreTree(parent);
	directoryTree.setPropertyChangeSupport(propChgSupt);
	directoryTree.setRestorePanel(myself);
	// The filter starts as "*". Both tables receive this same field, and FilterListener reloads
	// the current table when Enter is pressed in it.
	m_filterTF = new CommonTextField("*");

	restoreTable = new RestoreTable(myself, m_fileSeparator);
   	directoryTree.setTable(restoreTable);
	this.currentTable = restoreTable;
   	restoreTable.setTree(directoryTree);
   	restoreTable.setFilterTF(m_filterTF);

   	backupTable = new BackupTable();
   	backupTable.setTree(directoryTree);
	backupTable.setFilterTF(m_filterTF);


	/********************
	 * tree panel
	 ********************/
       	JPanel treePanelWithSouth = new JPanel();
	treePanelWithSouth.setLayout(new BorderLayout(0, 0));
	treePanelWithSouth.add(panel4, BorderLayout.NORTH);
	treePanelWithSouth.add(directoryTree, BorderLayout.CENTER);
	splitterPane.setLeftComponent(treePanelWithSouth);


   	// filter field and view buttons above the table
   	panel9 = new JPanel();
   	GridBagLayout gridBagLayout12 = new GridBagLayout();
   	panel9.setLayout(gridBagLayout12);
   
	panel8a = new JPanel();
	panel8a.setLayout(new GridBagLayout());
	GridBagConstraints filterPanelConstraints = new GridBagConstraints();
	filterPanelConstraints.gridx = 0;
	filterPanelConstraints.gridy = 0;
	filterPanelConstraints.weightx = 1.0d;
	filterPanelConstraints.weighty = 1.0d;
	filterPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
	filterPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
	filterPanelConstraints.insets = new Insets(0,0,0,10);
	gridBagLayout12.setConstraints(panel8a, filterPanelConstraints);
	panel9.add(panel8a);

   	m_filterLB = new CommonLabel(LocalizedConstants.LAB_FILTER);
   	GridBagConstraints filterLBConstraints = new GridBagConstraints();
   	filterLBConstraints.gridx = 0;
   	filterLBConstraints.gridy = 0;
   	filterLBConstraints.anchor = GridBagConstraints.NORTHWEST;
   	filterLBConstraints.fill = GridBagConstraints.NONE;
   	filterLBConstraints.insets = new Insets(0,0,0,0);
   	((GridBagLayout)panel8a.getLayout()).setConstraints(m_filterLB,
    						     filterLBConstraints);
   	panel8a.add(m_filterLB);
	GridBagConstraints filterTFConstraints = new GridBagConstraints();
	filterTFConstraints.gridx = 0;
	filterTFConstraints.gridy = 1;
	filterTFConstraints.weightx = 1.0d;
	filterTFConstraints.weighty = 1.0d;
	filterTFConstraints.anchor = GridBagConstraints.NORTHWEST;
	filterTFConstraints.fill = GridBagConstraints.HORIZONTAL;
	filterTFConstraints.insets = new Insets(0, 0, 5, 10);
	((GridBagLayout)panel8a.getLayout()).setConstraints(m_filterTF,
    						     filterTFConstraints);
	panel8a.add(m_filterTF);

	panel8b = new JPanel();
   	GridBagLayout layout8b = new GridBagLayout();
   	panel8b.setLayout(layout8b);
   	GridBagConstraints panel8bConstraints = new GridBagConstraints();
	panel8bConstraints.gridx = 1;
	panel8bConstraints.gridy = 0;
	panel8bConstraints.anchor = GridBagConstraints.SOUTHWEST;
	panel8bConstraints.fill = GridBagConstraints.NONE;
	panel8bConstraints.insets = new Insets(0,0,0,0);
   	gridBagLayout12.setConstraints(panel8b,panel8bConstraints);
   	panel9.add(panel8b);
   
  	// Most-recent starts pressed to match m_mostRecent being true; setMostRecent keeps the pair of
  	// toggles opposite.
  	m_mostRecentButton = new CommonImageButton(LocalizedConstants.URL_Gs_SHOWLAST);
   	m_mostRecentButton.setBorder(5,5,5,5);
   	m_mostRecentButton.setPressedBorder(5,5,5,5);
	m_mostRecentButton.setToolTipText(LocalizedConstants.LAB_MOST2);
   	m_mostRecentButton.setPressed(true);
   	GridBagConstraints mostRecentButtonConstraints = new GridBagConstraints();
   	mostRecentButtonConstraints.gridx = 0;
   	mostRecentButtonConstraints.gridy = 0;
  	mostRecentButtonConstraints.anchor = GridBagConstraints.WEST;
   	mostRecentButtonConstraints.fill = GridBagConstraints.NONE;
   	mostRecentButtonConstraints.insets = new Insets(0,0,0,0);
   	layout8b.setConstraints(m_mostRecentButton,mostRecentButtonConstraints);
   	panel8b.add(m_mostRecentButton);

   	m_showAllButton = new CommonImageButton(LocalizedConstants.URL_Gs_SHOWALL);
	m_showAllButton.setPressedImage(LocalizedConstants.URL_Gs_SHOWALL);
   	m_showAllButton.setBorder(5,5,5,5);
   	m_showAllButton.setPressedBorder(5,5,5,5);
	m_showAllButton.setToolTipText(LocalizedConstants.LAB_ALL2);
   	GridBagConstraints showAllButtonConstraints = new GridBagConstraints();
   	showAllButtonConstraints.gridx = 1;
   	showAllButtonConstraints.gridy = 0;
  	showAllButtonConstraints.anchor = GridBagConstraints.WEST;
   	showAllButtonConstraints.fill = GridBagConstraints.NONE;
   	showAllButtonConstraints.insets = new Insets(0,0,0,10);
   	layout8b.setConstraints(m_showAllButton,showAllButtonConstraints);
   	panel8b.add(m_showAllButton);


   	m_updateButton = new CommonImageButton(vrts.nbu.LocalizedConstants.URL_Gs_Refresh);
	m_updateButton.setBorder(5, 5, 5, 5);
	m_updateButton.setToolTipText(LocalizedConstants.TT_Update_Contents);
   	GridBagConstraints UpdateButtonConstraints = new GridBagConstraints();
   	UpdateButtonConstraints.gridx = 2;
   	UpdateButtonConstraints.gridy = 0;
  	UpdateButtonConstraints.anchor = GridBagConstraints.WEST;
   	UpdateButtonConstraints.fill = GridBagConstraints.NONE;
   	UpdateButtonConstraints.insets = new Insets(0,0,0,0);
   	layout8b.setConstraints(m_updateButton,UpdateButtonConstraints);
   	panel8b.add(m_updateButton);
   
   	m_findFileButton = new CommonImageButton(LocalizedConstants.URL_Gs_FIND);
   	m_findFileButton.setBorder(5,5,5,5);
	m_findFileButton.setToolTipText(LocalizedConstants.TT_Find);
   	GridBagConstraints findFileButtonConstraints = new GridBagConstraints();
   	findFileButtonConstraints.gridx = 3;
   	findFileButtonConstraints.gridy = 0;
  	findFileButtonConstraints.anchor = GridBagConstraints.WEST;
   	findFileButtonConstraints.fill = GridBagConstraints.NONE;
   	findFileButtonConstraints.insets = new Insets(0,0,0,0);
   	layout8b.setConstraints(m_findFileButton,findFileButtonConstraints);
   	panel8b.add(m_findFileButton);

   	// bottomButtonPanel holds the preview button (root user on a
   	// server only) and the restore button.
   	bottomButtonPanel = new JPanel();
   	GridBagLayout gridBagLayout10 = new GridBagLayout();
   	bottomButtonPanel.setLayout(gridBagLayout10);

	m_previewButton = new CommonImageButton(LocalizedConstants.BT_PREVIEW);
	m_previewButton.setEnabled(false);

	// The preview button is always created but is added to the panel and handed to the tree only
	// for a root user on a server. Otherwise it stays hidden and disabled.
	boolean isTestServer = (parent.getIsRootUser() && parent.getIsAServer());
	if (isTestServer)
	{
	   directoryTree.setPreviewButton(m_previewButton);
	   GridBagConstraints previewConstraints = new GridBagConstraints();
	   previewConstraints.gridy = 0;
	   previewConstraints.weightx = 1.0d;
	   previewConstraints.anchor = GridBagConstraints.EAST;
	   previewConstraints.fill = GridBagConstraints.NONE;
	   previewConstraints.insets = new Insets(0,0,0,0);
	   gridBagLayout10.setConstraints(m_previewButton, previewConstraints);
	   bottomButtonPanel.add(m_previewButton);
	}

        m_restoreButton = new CommonImageButton(LocalizedConstants.URL_Gs_RESTORE,
                            LocalizedConstants.BT_RESTORE);
        m_restoreButton.setAlignment(SwingConstants.LEFT);
        m_restoreButton.setBorder(5,5,5,10);
	directoryTree.setRestoreButton(m_restoreButton);
	m_restoreButton.setEnabled(false);
   	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
   	gridBagConstraints5.gridy = 0;

	// Without the preview button, the restore button takes the spare width itself. With the EAST
	// anchor this keeps it at the right edge either way.
	if (!isTestServer)
	   gridBagConstraints5.weightx = 1.0d;

	gridBagConstraints5.anchor = GridBagConstraints.EAST;
	gridBagConstraints5.fill = GridBagConstraints.NONE;
	gridBagConstraints5.insets = new Insets(0,0,0,0);
	gridBagLayout10.setConstraints(m_restoreButton,gridBagConstraints5);

	bottomButtonPanel.add(m_restoreButton);

	/*********************
	 * panel9 goes at the top of the tableholder
	 ********************/
	JPanel tableHoldingPanel = new JPanel();
	tableHoldingPanel.setLayout(new BorderLayout(0, 0));
	tableHoldingPanel.add(panel9, BorderLayout.NORTH);

	/**************************************
	 * panel9 and a tableHolder in the split pane
	 *************************************/
	cardLayout = new CardLayout(0,0);
   	tableHolder = new JPanel();
	tableHolder.setLayout(cardLayout);
   	tableHolder.add(restoreLabel, restoreTable);
   	tableHolder.add(backupLabel, backupTable);
   	cardLayout.show(tableHolder, restoreLabel);
	tableHoldingPanel.add(tableHolder, BorderLayout.CENTER);
	tableHoldingPanel.add(bottomButtonPanel, BorderLayout.SOUTH);

	splitterPane.setRightComponent(tableHoldingPanel);

   	// new listeners 
	ButtonAction buttonAction = new ButtonAction();
   	m_updateButton.addActionListener(buttonAction);
   	m_restoreButton.addActionListener(buttonAction);
	m_previewButton.addActionListener(buttonAction);
   	m_findFileButton.addActionListener(buttonAction);
	// Selections in the configuration dialog's info panel reach itemStateChanged. resetPanel
	// removes this registration.
	parent.getInfoPanel().addItemListener(this);
	FilterListener filterListener = new FilterListener();
	m_filterTF.addActionListener(filterListener);

	DirectoryListener directoryListener = new DirectoryListener();
	m_directoryTF.addActionListener(directoryListener);
	m_directoryTF.addTextListener(directoryListener);

 	restoreTypeCBListener = new RestoreTypeCBListener();
	m_sourceChoice.addActionListener(restoreTypeCBListener);
}

RestoreTypeCBListener restoreTypeCBListener = null;
BackupSourceListener backupSourceListener = null;


/**
 * The size is read before super.addNotify. On the first call only, guarded by fComponentsAdjusted,
 * the panel grows by its insets and each child shifts by the left and top inset; with left 5 and
 * top 3, a child at (10,10) moves to (15,13).
 */
public void addNotify()
{
   Dimension d = getSize();
   super.addNotify();

   if (fComponentsAdjusted)
      return;
 
   // Adjust components according to insets
   Insets insets = getInsets();
   setSize(insets.left + insets.right + d.width,
           insets.top + insets.bottom + d.height);
   Component[] components = getComponents();
   for (int i = 0; i < components.length; i++)
   {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
   }
   fComponentsAdjusted = true;
}

boolean fComponentsAdjusted = false;

JPanel dirFilterPanel;
JPanel panel4; 
CommonLabel m_directoryLB;
CommonTextField m_directoryTF;
RestoreTree directoryTree;

JPanel panel5;
CommonImageButton m_previewButton;
JPanel rightPanel;

CommonLabel m_filterLB;
CommonTextField m_filterTF;
JPanel panel8a; 
JPanel panel8b; 
CommonImageButton m_findFileButton;
CommonImageButton m_updateButton;
CommonImageButton m_mostRecentButton;
CommonImageButton m_showAllButton;

RestoreTable restoreTable;
BackupTable backupTable;
BaseTable currentTable;
CardLayout cardLayout;
JPanel tableHolder;

JPanel bottomButtonPanel;
CommonImageButton m_markAllButton;
CommonImageButton m_unmarkAllButton;
JPanel panel7; 

JPanel panel9; 
CommonImageButton m_restoreButton;
CommonSplitterPane splitterPane;


CommonLabel m_startDateLB;
CommonLabel m_endDateLB;
CommonLabel m_keywordLB;


CommonImageButton m_calendarBTN;
CommonImageButton m_imageListBTN;
CommonImageButton m_keywordBTN;


JPanel sourcePanel;
JPanel bottomPanel;

// components of sourcePanel
JPanel restoreTypePanel;		// class is RestoreTypePanel

// components of bottomPanel
JPanel keywordBorderPanel;
JPanel keywordLabelPanel;

JPanel dateBorderPanel;
JPanel dateRangePanel;

///////////////////////////////////////////
// other methods                         //
///////////////////////////////////////////

class ButtonAction implements ActionListener
{
  /**
   * Preview fills a reused modal dialog with media IDs. Every other branch sets its busy flag,
   * runs the action, prints any Exception and then clears the flag, so one failure does not leave
   * the button permanently ignored.
   */
  public void actionPerformed(ActionEvent ae)
  {
     Object source = ae.getSource();
     if (source == m_previewButton)
     {
		// load the media IDs needed for the preview
	Date startDate = directoryTree.getPreviewStartDate();
	Date endDate   = directoryTree.getPreviewEndDate();
	String[] returnMessage = new String[1];
	Enumeration choices = loadPreviewData(startDate, endDate, returnMessage);

	if (prevueDlg == null)
	   prevueDlg = new MediaRequiredDlg(Util.getFrame(myself), true);
	// The reused dialog is emptied first so IDs from an earlier preview do not linger.
	prevueDlg.clearTable();

	// A null enumeration means the query failed; returnMessage[0] then holds the server's text for
	// the dialog below.
	if (choices != null)
	{
	   while (choices.hasMoreElements())
	   {
	      String mediaStr = (String) choices.nextElement();
	      prevueDlg.addMediaID(mediaStr);
	   }
	}

	if (prevueDlg.getRowCount() == 0)
	{
	   // The dialog is built once and shows the text of each press: the server's error when the
	   // query failed, else the no-media text. If it is already showing, nothing more is done.
	   String str = null;
	   if (returnMessage[0] != null)
	      str = returnMessage[0];
	   else
	      str = LocalizedConstants.LAB_NO_MEDIA_REQ;
	   if (noMediaRequiredDlg == null)
	   {
	      noMediaRequiredDlg = new AttentionDialog(
			    Util.getFrame(myself), 
			    str, 
			    LocalizedConstants.LAB_MEDIA_REQ,
			    true);
	      noMediaRequiredDlg.setImage(Util.getImage(vrts.LocalizedConstants.URL_GF_infobubble));
	   }
	   else if (noMediaRequiredDlg.isVisible())
	      return;
	   else
	      noMediaRequiredDlg.setText(str);

	   noMediaRequiredDlg.setVisible(true);
	}
	else
	   prevueDlg.setVisible(true);
     }
     else if (source == m_findFileButton) {
	// doFind opens a modal dialog, so a second event while it is open sees the flag set and is
	// dropped.
	if (!m_bDoingFind)
	{
	   m_bDoingFind = true;
	   try {
	     doFind();
	   }
	   catch (Exception e) {
	     e.printStackTrace();
	   }
	   m_bDoingFind = false;
	}
     }
     else if (source == m_updateButton) {
	if (!m_bDoingUpdate)
	{
	   m_bDoingUpdate = true;
	   try {
	     doUpdate();
	   }
	   catch (Exception e) {
	     e.printStackTrace();
	   }
	   m_bDoingUpdate = false;
	}
     }
     else if (source == m_restoreButton) {
	if (!m_bDoingRestore)
	{
	  m_bDoingRestore = true;
	  try {
	    // The restore itself is carried out by the tree, which holds the selected files.
	    directoryTree.doRestore();
	  }
	  catch (Exception e) {
	    e.printStackTrace();
	  }
	  m_bDoingRestore = false;
	}
     }
     else if (source == m_markAllButton) {
	if (!m_bDoingMark)
	{
	   m_bDoingMark = true;
           try {
                currentTable.setSelection(true);
           }
           catch (Exception e) {
                e.printStackTrace();
           }
	   m_bDoingMark = false;
	}
     }
     else if (source == m_unmarkAllButton) {
	if (!m_bDoingUnmark)
	{
	   m_bDoingUnmark = true;
           try {
                currentTable.setSelection(false);
           }
           catch (Exception e) {
                e.printStackTrace();
           }
	   m_bDoingUnmark = false;
	}
     }
     return;
  }
} // end of ButtonAction

/**
 * Same guard as the update button, but without a catch: an exception reaches the caller.
 */
public void refresh()
{
   if (!m_bDoingUpdate) 
   {
      m_bDoingUpdate = true;
      doUpdate();
      m_bDoingUpdate = false;
   }
}

public void clearAllSelections()
{
   directoryTree.clearAllSelections();
}

/**
 * Passes the flag straight to whichever table is current: true marks, false unmarks.
 */
public void markDisplayed(boolean selectAll)
{
   currentTable.setSelection(selectAll);
}

public void findFiles()
{
   if (!m_bDoingFind)
   {
      m_bDoingFind = true;
      doFind();
      m_bDoingFind = false;
   }
}

/**
 * Opens the reused modal find dialog, primed with the tree's current selection and the TIR state.
 * Its hash tables are cleared whether or not the user accepted, so the next open starts empty.
 */
private void doFind() 
{
      if (findFilesDlg == null)
	findFilesDlg = new FindFilesDlg(Util.getFrame(myself), true, config, myself);
      findFilesDlg.m_alreadySelected = directoryTree.getSelectedObjects();
      findFilesDlg.m_bDoingTIR = m_bDoingTIR;
      findFilesDlg.setVisible(true);
      // A return of 0 means accepted. Files the user deselected are removed from the tree before
      // the newly chosen ones are added, then the table's images are redrawn.
      if (findFilesDlg.getReturn() == 0) {
	 RestoreInfoObject[] allInfoObjects = findFilesDlg.getSelectedFiles(m_mostRecent);
	 RestoreInfoObject[] unvisitedInfoObjects = findFilesDlg.getUnselectedFiles();
	 directoryTree.unselectFiles(unvisitedInfoObjects);
	 directoryTree.addFiles(allInfoObjects);
	 directoryTree.getTable().updateImages();
      }
      findFilesDlg.clearHashTables();
}

public int getBackupType()
{
   return m_backupType;
}

public boolean isTIR()
{
   return m_bDoingTIR;
}

public Date getStartDate()
{
   return m_startDate;
}

public Date getEndDate()
{
   return m_endDate;
}


public String getKeyword()
{
   return keyword_; 
}

/**
 * Takes the tree's current path, or the typed directory when the tree has none, and makes sure it
 * ends in "/". With link resolution off, typed "usr/local" becomes "/usr/local/". A typed path is
 * written back to the field in its normalized form and flagged to the tree's doUpdate.
 */
private void doUpdate() 
{
   String separator = "/";
   String path = directoryTree.getCurrentPath();
   boolean bManuallyTypedPath = false;
   String filter = null;
   int depth = m_depth;
   if (path == null) {
      path = m_directoryTF.getText().trim();
      if (config.getResolveLinks())
      {
	 // With link resolution on, the configuration maps the typed path, and no leading "/" is added
	 // here.
	 path = config.getRealDir(0, path);
      }
      else
      {
         if (!path.startsWith(separator))
	    path = separator + path;
      }
      bManuallyTypedPath = true;
   }
   if (!path.endsWith(separator))
      path = path + separator;
   
   String treePath = path;
   if (bManuallyTypedPath) {
      m_directoryTF.setText(path);
      if (config.getTypeOfClient() == 22)
      {
	 treePath = config.getAFSBasePath() + separator;
	 depth = 2;
      }
	
   }
   directoryTree.doUpdate(path, bManuallyTypedPath);
}

/**
 * Convenience overload: it uses the panel depth, backup id 0, no device and a TIR flag of true.
 */
public String getRestoreListCommand(String currentPath, boolean bShowNBU)
{
   return getRestoreListCommand(currentPath, m_depth, 0, bShowNBU, "", true);
}

/**
 * The archive flag is derived from the type: true only when m_backupType is 2. The full type code
 * is also passed on.
 */
public String getRestoreListCommand(String currentPath, int depth, 
				    int backupId, boolean bShowNBU, 
				    String device, boolean bDoingTIR)
{
   Date startDate = getStartDate();
   Date endDate = getEndDate();

   return config.getRestoreListCommand(currentPath, depth, startDate, endDate, 
				       backupId, m_backupType == 2, bShowNBU,
				       device, m_backupType, bDoingTIR);
}


//////////////////
// local support
/////////////////
private Date getLikelyDate()
{
    // Starts from the current start date and asks the server for an image listing. The first
    // returned line is read as seconds since the epoch, so "1000000" becomes 1,000,000,000 ms.
    Date returnDate = m_startDate;
    String command = config.getImageListCommand(m_backupType == 2, false, null, true);
    ServerRequest server = config.getServer();
    ServerRequestPacket srp;
    try {
      srp = server.execCommand(command, true);
      if (srp.statusCode == 0) {
	  long newdate = Long.parseLong(srp.dataFromServer[0]);
	  returnDate = new Date(newdate * 1000L);
	  // A configured initial search limit raises a date that is earlier than the limit; a later
	  // date is left alone.
	  Date limitDate = config.getInitialBrowseSearchLimit();
	  if ((limitDate != null) && returnDate.before(limitDate))
	      returnDate = limitDate;
      }
    }
    // if something went wrong here, keep the current start date
    // and do not inform the user.
    catch (Exception e) {
    }
    return returnDate;
}

public int getDividerLocation()
{
   return splitterPane.getDividerLocation();
}

public void setDividerLocation(int newLocation)
{
   splitterPane.setDividerLocation(newLocation);
}
 

/**
 * Builds an image-list command with start and end in whole seconds (start 1000500 ms gives "-d
 * 1000") and first tries it with "-preview". Each non-null line that VSNValidator accepts becomes
 * a key in a Hashtable, which removes duplicates; the order of the keys is unspecified.
 */
private Enumeration loadPreviewData(Date startDate, Date endDate, String[] errorMessage)
{
   Enumeration choices = null;
   StringBuffer command = new StringBuffer(256);
   ServerRequest server = config.getServer();
   String quoteString = config.getQuoteString();

   command.append(quoteString);
   command.append(config.getAdmincmdPath());
   command.append("bpimagelist");
   command.append(quoteString);
   command.append(" -X");
   command.append(" -d ");
   command.append(startDate.getTime() / 1000);
   command.append(" -e ");
   command.append(endDate.getTime() / 1000);
   command.append(" -client ");
   command.append(config.getClient());
   command.append(" -M ");
   command.append(config.getServerName());

   // Types 6 and 7 narrow the query with an option; every other type sends none.
   if (m_backupType == 6)
      command.append(" -option ONLY_BE");
   else if (m_backupType == 7)
      command.append(" -option BE_NB");

   try {
       ServerRequestPacket srp;
       VSNValidator vsnVal = new VSNValidator();

       srp = server.execCommand(command.toString() + " -preview", true);
       if (srp.statusCode == 0)
       {
	  Hashtable hashTable = new Hashtable();
	  for (int i = 0; i < srp.dataFromServer.length; i++)
	  {
	     if ((srp.dataFromServer[i] != null) && 
		 vsnVal.isValid(srp.dataFromServer[i]))
	     {
		hashTable.put(srp.dataFromServer[i], srp.dataFromServer[i]);
	     }
	  }
	  choices = hashTable.keys();
       }
       else 
       {
	  // older server?
	  if (srp.statusCode == 255)
	  {
	     // Status 255 triggers one retry with "-l", and the FRAG lines of that listing are parsed
	     // instead. For any other failure the original packet's error text is reported.
	     srp = server.execCommand(command.toString() + " -l", true);
	  }

	  if (srp.statusCode == 0)
	  {
	     Hashtable hashTable = new Hashtable();
	     String str;
	     int i;
	     for (i = 0; i < srp.dataFromServer.length; i++) {
		if (srp.dataFromServer[i] != null) {
		    str = srp.dataFromServer[i];
		    if (str.startsWith("FRAG")) {
		       // Counting starts at 1, so in a FRAG line the ninth token is checked as a media ID
		       // and kept only if the validator accepts it.
		       int mediaPtr = MEDIA_ID_POS;
			// get StringTokenizer based on fragment string
			StringTokenizer fragToks = new StringTokenizer(str);
			try {
			    int j = 0;
			    while (fragToks.hasMoreTokens()) {
				str = fragToks.nextToken();
				j++;
				if (mediaPtr == j)
				{
				   if (vsnVal.isValid(str)) 
					hashTable.put(str, str);
				}
			    }
			}
			catch (Exception e) {
			    // An exception while tokenizing skips just this line; the rest of the listing is
			    // still scanned.
			    continue;
			}
		    }
		}
	     }
	    choices = hashTable.keys();
	  }
	  else
	  {
	     // Reached when the first query failed with a status other than 255, or when the "-l"
	     // retry also failed.
	     errorMessage[0] = srp.errorMessage;
	  }
       }
   }
   catch (ServerException e) {
      errorMessage[0] = e.getErrorMsg();
   }
   // Null when the query failed or threw ServerException, with its error text in errorMessage[0].
   // An empty enumeration when it succeeded but found no valid media IDs.
   return choices;
}

/**
 * Both tables are cleared, not just the visible one. The tree is cleared with false, unlike
 * resetPanel's full clear with true.
 */
private void clearTreeAndTable()
{
    directoryTree.clearTree(false);
    restoreTable.clearTable();
    backupTable.clearTable();
}

/**
 * Only SELECTED events act. The tree and tables are always cleared first, then the table card is
 * chosen from the client type. Type 4 shows backupTable and skips the start-date lookup; any other
 * type shows restoreTable and fetches a new start date.
 */
public void itemStateChanged(ItemEvent ie)
{
   if (ie.getStateChange() == ItemEvent.SELECTED)
   {
      clearTreeAndTable();

      int typeOfClient = config.getTypeOfClient();
      
      // raw clients use the backupTable in the tree.
      if (typeOfClient == 4) 
      {
	 m_bDoingOracle = true;
	 directoryTree.setTable(backupTable);
	 cardLayout.show(tableHolder, backupLabel);
	 currentTable = backupTable;
      }
      else
      {
	 m_bDoingOracle = false;
	 directoryTree.setTable(restoreTable);
	 cardLayout.show(tableHolder, restoreLabel);
	 currentTable = restoreTable;
	 updateStartDate();
      }

      setButtonState(typeOfClient);
   }
}

private void updateStartDate()
{
    // Painting the content pane at once shows the current screen before the blocking server call
    // in getLikelyDate.
    Frame aFrame = Util.getFrame(this);
    if (aFrame instanceof JFrame)
    {
        JComponent c = (JComponent) ((JFrame) aFrame).getContentPane();
        c.paintImmediately(c.getBounds());
    }
    // The wait cursor is set on both the frame and the panel and reset afterwards. getLikelyDate
    // catches its own exceptions, so the reset is reached.
    Util.setFrameCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR), this);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    m_startDate = getLikelyDate();
    m_startDateLB.setText(ResourceTranslator.formatDateTime(m_startDate));    
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    Util.setFrameCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR), this);

}


private void setButtonState(int typeOfClient)
{
   // Despite its name, true here means enabled. For type 4 the preview button and the three view
   // and find buttons are disabled; for other types the three are enabled and the preview button
   // is left as it was.
   boolean bDisableButtons = true;
   if (typeOfClient == 4)
   {
      // disable the buttons other than restore
      bDisableButtons = false;
      m_previewButton.setEnabled(false);
   }
      
   m_mostRecentButton.setEnabled(bDisableButtons);
   m_showAllButton.setEnabled(bDisableButtons);
   m_findFileButton.setEnabled(bDisableButtons);

}

private void setDefaultButtonState()
{
}


public void setDirectory(String newDir)
{
    m_directoryTF.setText(newDir);
}

public void enableDirectory(boolean in)
{
    // For clients of type 4 the field stays disabled whatever the caller asks.
    m_directoryTF.setEnabled(in && (!m_bDoingOracle));
}

public void setSourceChoice(int ch) {
    m_sourceChoice.setSelectedIndex(ch);
}

public void enableSourceChoice(boolean in)
{
    m_sourceChoice.setEnabled(in);
}

public boolean isSourceChoiceEnabled()
{
    return m_sourceChoice.isEnabled();
}

public void enableTreeSelection(boolean allowMultiple) {
}

public boolean getMostRecent()
{
   return m_mostRecent;
}


public Dimension getPreferredSize()
{
  return super.getPreferredSize();
}


/**
 * The flag argument is not read. The start date is fetched again from the server, the end date is
 * reset to 23:59:59 today, and both labels are redrawn.
 */
public void refreshPanel(boolean allHere)
{
    m_startDate = getLikelyDate();
    gCal.setTime(new Date());
    gCal.set(Calendar.HOUR_OF_DAY, 23);
    gCal.set(Calendar.MINUTE, 59);
    gCal.set(Calendar.SECOND, 59);
    m_endDate = gCal.getTime();

    m_startDateLB.setText(ResourceTranslator.formatDateTime(m_startDate));
    m_endDateLB.setText(ResourceTranslator.formatDateTime(m_endDate));
}

/**
 * Tear-down: the tree and tables are cleared, their links to each other and to this panel are cut,
 * the info-panel listener is removed, and the fields are nulled. Any later method that touches the
 * tree or a table then fails with a NullPointerException.
 */
public void resetPanel()
{
   directoryTree.clearTree(true);
   restoreTable.clearTable();
   backupTable.clearTable();
   directoryTree.setTable(null);
   directoryTree.setRestoreButton(null);
   restoreTable.setTree(null);
   backupTable.setTree(null);
	config.getInfoPanel().removeItemListener(this);
	directoryTree.setPropertyChangeSupport(null);
	directoryTree.setRestorePanel(null);

   tableHolder.removeAll();
   directoryTree = null;
   restoreTable = null;
   backupTable = null;
   currentTable = null;
   tableHolder = null;
}

public void refreshDateColumns()
{
   // Delegates to whichever table is shown.
   currentTable.refreshDateColumns();  
}

public void informDateRenderer()
{
   // Only the restore table has a date renderer to inform; with the backup table this does
   // nothing.
   if (currentTable instanceof RestoreTable)
   {
      ((RestoreTable)currentTable).informDateRenderer();
   }
}

public void setDefaultButton() {
   // Enter triggers restore when anything is selected in the tree, otherwise refresh.
   if (directoryTree.anySelected())
      config.setDefaultButton(m_restoreButton);   
   else
      config.setDefaultButton(m_updateButton);   
}


class BackupSourceListener implements ActionListener
{
    /**
     * Maps the clicked menu item to a type code; an unrecognized source leaves 1. The TIR flag is
     * cleared first and set only for the true-image item. Nothing else happens unless the type
     * differs from the current one.
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object source = ae.getSource();
	m_bDoingTIR = false;
	int backupType = 1;

	if (source == normalBackupMI)
	{
	    backupType = 1;
	}
	else if (source == archiveBackupMI)
	{
	    backupType = 2;
	}
	else if (source == rawPartitionBackupMI)
	{
	    backupType = 4;
	}
	else if (source == trueImageBackupMI)
	{
	    backupType = 3;
	    m_bDoingTIR = true;
	}
	else if (source == backupExecMI)
	{
	    backupType = 6;
	}
	else if (source == NBBEMI)
	{
	    backupType = 7;
   	}
	      
	if (backupType != m_backupType)
	{
	  // The cast assumes the event comes from one of the restore-type radio items.
	  CommonRadioButtonMenuItem item = (CommonRadioButtonMenuItem) source;
	  
	  // keep the combo box in step without triggering its listener
	  for (int i=0; i < m_sourceChoice.getItemCount(); i++)
	  {
	    if (((String) m_sourceChoice.getItemAt(i)).equals(item.getText()))
	    {
	       m_sourceChoice.removeActionListener(restoreTypeCBListener);
	       m_sourceChoice.setSelectedIndex(i);
	       m_sourceChoice.addActionListener(restoreTypeCBListener);
	       break;
	    }
	  }
			
	  // The TIR flag goes to the tree and, when shown, the restore table before the type is stored
	  // and the tree and table are cleared.
	  if (currentTable instanceof RestoreTable)
	     ((RestoreTable)currentTable).setDoingTIR(m_bDoingTIR);
	  directoryTree.setDoingTIR(m_bDoingTIR);

	  m_backupType = backupType;
				
	  directoryTree.clearTree(false);
	  
	  currentTable.clearTable();
	    
	  config.setBackupType(m_backupType);
	  // Mark-displayed is switched off in the configuration while true-image restore is selected.
	  config.setMarkDisplayedEnabled(!m_bDoingTIR);
	  // A new restore type can have a different earliest backup, so the start date is fetched
	  // again.
	  updateStartDate(); 
	}
     }
}

class RestoreTypeCBListener implements ActionListener
{
    /**
     * Combo index, then vector label, then menu item through the map, then doClick. A combo choice
     * therefore runs the same BackupSourceListener path as the menu. An index of -1 makes
     * elementAt throw.
     */
    public void actionPerformed(ActionEvent ae)
    {
	int index = m_sourceChoice.getSelectedIndex();
	Object obj = m_restoreTypeVector.elementAt(index);
	CommonRadioButtonMenuItem menuItem = (CommonRadioButtonMenuItem) m_restoreTypeHash.get(obj);
	if (menuItem != null)
	 {
	    menuItem.doClick();
	}
    }
}

public void setMostRecentActionListener(ActionListener l)
{
   m_mostRecentButton.addActionListener(l);
}

public void setShowAllActionListener(ActionListener l)
{
   m_showAllButton.addActionListener(l);
}


/**
 * Exactly one of the two view toggles is shown pressed. Only the restore table takes the flag, but
 * the current table is reloaded either way.
 */
public void setMostRecent(boolean value)
{
   m_mostRecent = value;
   m_mostRecentButton.setPressed(m_mostRecent);
   m_showAllButton.setPressed(!m_mostRecent);
   if (currentTable instanceof RestoreTable)
   {
     ((RestoreTable)currentTable).setMostRecent(m_mostRecent);
   }
   currentTable.reloadTable();
}


public CommonAbstractAction getKeywordAction()
{
    return keywordAction;
}


public CommonAbstractAction getHistoryAction()
{
    return historyAction;
}


public CommonAbstractAction getCalendarAction()
{
    return calendarAction;
}

/**
 * RestoreTypeGroup must already exist. Each call appends to the menu, the button group, the combo
 * vector and the label-to-item map, so the i-th call matches combo index i.
 */
private CommonRadioButtonMenuItem addRadioMI(CommonMenu menu, String label, 
						String actionCommand)
{
    CommonRadioButtonMenuItem mI =
       new CommonRadioButtonMenuItem(label); 
    menu.add(mI);
    RestoreTypeGroup.add(mI);
    mI.addActionListener(backupSourceListener);
    m_restoreTypeVector.add(actionCommand);
    m_restoreTypeHash.put(actionCommand, mI);
    return mI;
}

/////////////////////////////////////////////////////////
// Menu creation
/////////////////////////////////////////////////////////
public CommonMenu createRestoreMenu()
{
   if (m_restoreTypeMenu != null)
      return m_restoreTypeMenu;
    
   CommonMenu menu = 
	new CommonMenu(LocalizedConstants.MN_Select_Restore_Type);

   RestoreTypeGroup = new ButtonGroup();

   normalBackupMI = addRadioMI(menu, 
			       LocalizedConstants.MN_NORMAL_BACKUP,
			       LocalizedConstants.LAB_NORMAL_BACKUPS);
    normalBackupMI.setSelected(true);

   if (config.allowArchive())
   {
      archiveBackupMI = addRadioMI(menu, 
				   LocalizedConstants.MN_ARCHIVE,
				   LocalizedConstants.LAB_ARCHIVED_BACKUPS);
   }

   if (config.getRawPartitions())
   {
      rawPartitionBackupMI = addRadioMI(menu, 
					LocalizedConstants.MN_RAW_PART,
					LocalizedConstants.LAB_RAW_PARTITION_BACKUPS);
   }

   trueImageBackupMI = addRadioMI(menu,
					LocalizedConstants.MN_TIR,
				    LocalizedConstants.LAB_TRUE_IMAGE_BACKUPS);

   backupExecMI = addRadioMI(menu,
					LocalizedConstants.MN_BACKUPEXEC,
					LocalizedConstants.LAB_BE_BACKUPS);

   NBBEMI = addRadioMI(menu,
					LocalizedConstants.MN_NB_BE,
					LocalizedConstants.LAB_NORMAL_AND_BE_BACKUPS);

   m_restoreTypeMenu = menu;
   return menu;
}

public CommonMenu createDatabaseMenu()
{
   // A fresh menu is returned on each call; nothing is cached.
   return new CommonMenu(LocalizedConstants.MN_Database, true);
}
/////////////////////////////////////////////////////////
// end of menu creation
/////////////////////////////////////////////////////////



class FilterListener implements ActionListener
{
   /**
    * The guard belongs to this listener instance; it stops a nested reload started while one is
    * running.
    */
   boolean doingSomething = false;
   public void actionPerformed(ActionEvent ae)
   {
      if (!doingSomething)
      {
	 doingSomething = true;
	    // The table reads the filter field it was given in the constructor.
	    currentTable.reloadTable();
	 doingSomething = false;
      }
   }
}

class DirectoryListener implements ActionListener, TextListener
{
   boolean doingSomething = false;
   public void actionPerformed(ActionEvent ae)
   {
      if (!doingSomething)
      {
	 doingSomething = true;
	    // The tree selection is cleared before doUpdate, which otherwise prefers the tree's
	    // current path over the typed directory.
	    directoryTree.clearSelection();
	    doUpdate();
	 doingSomething = false;
      }
   }

   public void textValueChanged(TextEvent e)
   {
      // Any edit to the directory text also drops the tree selection.
      directoryTree.clearSelection();
   }
}

static class HistoryAction extends CommonAbstractAction
{
    private final RestorePanel restorePanel;


    HistoryAction(RestorePanel restorePanel)
    {
        this.restorePanel = restorePanel;
    }


    /**
     * Opens the reused modal image-list dialog, primed with the archive flag (type 2), the TIR
     * flag (type 3) and the current dates. m_bSettingDate stays true throughout, including when an
     * exception is printed.
     */
    public void actionPerformed(ActionEvent ae)
    {
        boolean didChange = false;

	restorePanel.m_bSettingDate = true;
	try {
	    if (restorePanel.imageListDlg == null)
	    {
		restorePanel.imageListDlg = new ImageListDlg(
			Util.getFrame(restorePanel.myself),
			restorePanel.config
			);

	       restorePanel.imageListDlg.setTitle(LocalizedConstants.LAB_DATE_RANGE);
	    }
	    restorePanel.imageListDlg.setValues(restorePanel.m_backupType == 2,
			     restorePanel.m_backupType == 3, "");
	    restorePanel.imageListDlg.setStartDate(restorePanel.getStartDate());
	    restorePanel.imageListDlg.setEndDate(restorePanel.getEndDate());
	    restorePanel.imageListDlg.setVisible(true);
	    // On acceptance the dates are compared in whole seconds: 12:00:00.250 and 12:00:00.900
	    // both give the same value, so no reload. The new dates and labels are stored either way;
	    // only a real change clears and refreshes the tree and tables.
	    if (restorePanel.imageListDlg.getReturn() == 0) 
	    {
			// if something changed, reset everything and update
	       if ((restorePanel.m_startDate.getTime()/1000 != restorePanel.imageListDlg.getStartDate().getTime()/1000)
		|| (restorePanel.m_endDate.getTime()/1000 != restorePanel.imageListDlg.getEndDate().getTime()/1000))
 	       {
		  didChange = true;
	       }
	       restorePanel.m_startDate = restorePanel.imageListDlg.getStartDate();
	       restorePanel.m_endDate = restorePanel.imageListDlg.getEndDate();

	       restorePanel.m_startDateLB.setText(ResourceTranslator.formatDateTime(restorePanel.m_startDate));
	       restorePanel.m_endDateLB.setText(ResourceTranslator.formatDateTime(restorePanel.m_endDate));
		
	       if (didChange)
	       {
		  // clear tree and table
		  restorePanel.clearTreeAndTable();
		  restorePanel.doUpdate();
	       } 
	    }
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	restorePanel.m_bSettingDate = false;
    }
}





static class CalendarAction extends CommonAbstractAction
{
    private final RestorePanel restorePanel;


    CalendarAction(RestorePanel restorePanel)
    {
        this.restorePanel = restorePanel;
    }


    /**
     * Same flow as HistoryAction, but with the calendar dialog. The wait cursor covers only its
     * first, slower construction, and range and multi-date selection are turned off.
     */
    public void actionPerformed(ActionEvent ae)
    {
        boolean didChange = false;

	restorePanel.m_bSettingDate = true;
	try {
	    if (restorePanel.calendarDlg == null)
	    {
            restorePanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	       restorePanel.calendarDlg = new JBPCalendarDlg(Util.getFrame(restorePanel.myself));
	       restorePanel.calendarDlg.allowRangeSelection(false);
	       restorePanel.calendarDlg.allowMultiDateSelection(false);
	       restorePanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }
	    restorePanel.calendarDlg.setStartDate(restorePanel.getStartDate());
	    restorePanel.calendarDlg.setEndDate(restorePanel.getEndDate());
	    restorePanel.calendarDlg.setTitle(LocalizedConstants.LAB_DATE_RANGE);
       restorePanel.calendarDlg.setVisible(true);
       // As in HistoryAction, dates are compared to the second, stored and relabelled on every
       // acceptance, and only a real change clears the tree and tables and lists again.
       if (restorePanel.calendarDlg.getReturn() == 0) 
	    {
			// if something changed, reset everything and update
	       if ((restorePanel.m_startDate.getTime()/1000 != restorePanel.calendarDlg.getStartDate().getTime()/1000)
		|| (restorePanel.m_endDate.getTime()/1000 != restorePanel.calendarDlg.getEndDate().getTime()/1000))
 	       {
		  didChange = true;
	       }
	       restorePanel.m_startDate = restorePanel.calendarDlg.getStartDate();
	       restorePanel.m_endDate = restorePanel.calendarDlg.getEndDate();

	       restorePanel.m_startDateLB.setText(ResourceTranslator.formatDateTime(restorePanel.m_startDate));
	       restorePanel.m_endDateLB.setText(ResourceTranslator.formatDateTime(restorePanel.m_endDate));
		
	       if (didChange)
	       {
		  // clear tree and table
		  restorePanel.clearTreeAndTable();
		  restorePanel.doUpdate();
	       } 
	    }
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	restorePanel.m_bSettingDate = false;
    }
}


// Reports its preferred size as its minimum size so that the
// enclosing GridBagLayout does not shrink it.
static class RestoreTypePanel extends JPanel
{
    private final RestorePanel restorePanel;


    RestoreTypePanel(RestorePanel restorePanel)
    {
        this.restorePanel = restorePanel;
    }


    public Dimension getMinimumSize()
    {
	return super.getPreferredSize();
    }
}

static class ConstrainedCommonLabel extends CommonLabel
{
    private final RestorePanel restorePanel;


    public ConstrainedCommonLabel(RestorePanel restorePanel, String label)
    {
        super(label);
        this.restorePanel = restorePanel;
    }

    /**
     * The natural width is capped at the bottom panel width minus the date panel's minimum width
     * minus 20. With 600, 350 and a 400-pixel keyword, the width becomes 230.
     */
    public Dimension getPreferredSize()
    {
	Dimension d = super.getPreferredSize();
	Dimension dlgSize = restorePanel.dateBorderPanel.getMinimumSize();
	int maxLabelWidth = restorePanel.bottomPanel.getSize().width - dlgSize.width - 20;
	return new Dimension(Math.min(d.width, maxLabelWidth), 
			     d.height);
    }

    public Dimension getMinimumSize()
    {
	// Minimum equals the capped preferred size, so the layout cannot enlarge the label past the
	// cap.
	return this.getPreferredSize();
    }
}

static class KeywordAction extends CommonAbstractAction
{
    private final RestorePanel restorePanel;


    KeywordAction(RestorePanel restorePanel)
    {
        this.restorePanel = restorePanel;
    }


    /**
     * A new input dialog is built each time, preloaded and fully selected with the current
     * keyword. On acceptance the text is trimmed, and an empty result shows the none label.
     */
    public void actionPerformed(ActionEvent ae)
    {
	InputTextDialog inputDlg = new InputTextDialog(
			Util.getFrame(restorePanel.myself), 
			LocalizedConstants.Change_Keyword_Phrase_Title, 
			LocalizedConstants.LABc_ENTER_NEW_KEYWORD);
	inputDlg.setInputText(restorePanel.keyword_);
	inputDlg.selectAllInputText();
	inputDlg.requestInputFocus();
	inputDlg.setVisible(true);
	if (inputDlg.getResult() == 0) 
	{
	   String newKeyword = inputDlg.getInputText().trim();
	   if (newKeyword.length() == 0)
	   {
	      restorePanel.m_keywordLB.setText(LocalizedConstants.LAB_NONE);
	      restorePanel.m_keywordLB.setToolTipText(LocalizedConstants.LAB_NONE);
	   }
	   else
	   {
	      restorePanel.m_keywordLB.setText(newKeyword);
	      restorePanel.m_keywordLB.setToolTipText(newKeyword);
	   }
			// if something changed, reset everything and update
	   if (!restorePanel.keyword_.equals(newKeyword))
	   {
	      restorePanel.keyword_ = newKeyword;
	      // clear tree and table
	      restorePanel.clearTreeAndTable();
	      restorePanel.doUpdate();
	   } 
	}
    }
}
}
