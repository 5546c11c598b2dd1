package vrts.nbu.admin.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

import vrts.LocalizedConstants;
import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.DateTimeSpinner;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultVectorComboBoxModel;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.ReloadWindowEvent;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.TableLayout;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.MOM;
import vrts.nbu.ScheduleTypeStrings;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;

/** 
 *  The main container which contains the images search UI.
 */

public class SearchImages extends JPanel implements ImagesConstants, CommandArgumentSupplier, WindowListener, PopupMenuListener, LocalizedStrings, ActionListener
{
	// input/output variables
	/** 
	*	This is the UI component which displays the media host list
   	* 	used in the search criteria for the images to be searched.*/ 
	protected LightComboBox mediaHostChoice;

	/**
	* This is the UI component which for the user to specify the media id
   	* in the search criteria for the images to be searched.*/
	protected CommonRadioButton mediaIDRadio;
	
	/** This is the UI component which allows the user to select the 
	* media id in the search criteria for the images to be searched.*/
	protected LightComboBox mediaIDChoice;

	/**
	*This is the UI component which for the user to specify the pathname 
	* in the search criteria for the images to be searched.*/
	protected CommonRadioButton pathnameRadio;

	/**
	* This is the UI component which allows the user to select the 
	* pathname in the search criteria for the images to be searched.*/
	protected LightComboBox pathnameChoice = null;

	/**
	* An instance of object <code>DateTimeSpinner</code> that allows the user
 	* to select the starting date and time for serching images */
	protected DateTimeSpinner fromDTS;

	/**
	* An instance of object <code>DateTimeSpinner</code> that allows the user
 	* to select the end date and time for serching images */
	protected DateTimeSpinner toDTS;

	/**
	* A <code>ButtonGroup</code> that groups the media id and pathname
 	* <code>RadioButton</code>s so only one of them is selected */

	protected ButtonGroup mediaCheckboxGroup;

	/**
	* The <code>LightComboBox</code> that has the different label and actions
 	* that can be performed on the table */

	protected LightComboBox actionChoice;

	/**
	* The <code>LightComboBox</code> that has a list of the different 
	* number of copies that can be available */
	protected LightComboBox copiesChoice;

	/**
	* The <code>LightComboBox</code> that has the list of the different 
 	* classes configured on the server */

	protected LightComboBox classnameChoice;

	/**
	* The <code>LightComboBox</code> that has the list of the different 
 	* client hostnames configured on the server */
	protected LightComboBox clientHostnameChoice;

	/**
	* The <code>CommonLabel</code> that tells the user that he can also
 	* select the back type for the images to be searched.*/
	protected CommonLabel backupTypeLB;

	/**
	* The <code>LightComboBox</code> that has a list of different types of 
 	* backups for the policies for which the images need to be searched.*/
	protected LightComboBox backupTypeChoice;

	/** The button that allows the user to search for the image based
 	* on the criteria specified. */
	protected CommonImageButton searchButton;

	/**
	* The Table that shows the list of search results in the 
 	* given search criteria  */
	protected SwingTable table;

	/**
	* A data model that stores a Vector of media host
 	* names that can be supplied to a <code>LightComboBox</code> */
	protected DefaultVectorComboBoxModel mediaHostModel;

	/**
	* A data model that stores a Vector of media Id's configured
	* on a server that can be supplied to a <code>LightComboBox</code> */
	protected DefaultVectorComboBoxModel mediaIDModel;

	/**
	* A data model that stores a Vector of different pathnames for policies
 	* that can be supplied to a <code>LightComboBox</code> */
	protected DefaultVectorComboBoxModel pathnameModel;

	/**
	* A data model that stores a Vector of different Actions that can 
 	* be performed on the table */
	protected DefaultVectorComboBoxModel actionModel;

	/**
	* A data model that stores a Vector of different class names configured
 	* on a server */
	protected DefaultVectorComboBoxModel classnameModel;

	/**
	* A data model that stores a Vector of different client hostnames configured
 	* on a server */
	protected DefaultVectorComboBoxModel clientHostnameModel;
	
	/**
	* A data model that stores a Vector of different back types that can be 
 	* given as part of the search criteria */
	protected DefaultVectorComboBoxModel backupTypeModel;

	/** A data model that stores a Vector of different number of copies that can
 	* be given as part of the search criteria */
	protected DefaultVectorComboBoxModel copiesModel;

	Vector mediaHostData;
	Vector mediaIDData;
	Vector classnameData;
	Vector clientHostnameData;
	Vector pathnameData;
	Vector backupTypeData;
	Vector copiesData;

	// misc
	private	int preferredWidth = 600;
	private	int	preferredHeight = 450;
	protected String currentHost = "";
	protected ServerRequest myServer;
	protected NBData nbData;
	private	Cursor defaultCursor;
	protected ErrorHandler errHandler;
	String currentSelection = "";
	CommonLabel	searchResultsLabel;
	private	CommonImageButton toggleButton;
	protected SearchEventHandler searchEventHandler = null;// the Handler of all actions in this panel
	private	String currentServer;
	protected boolean allowMultiple = false;
	private boolean m_bAppendData = false;
	protected	HelpTopicInfo helpTopicInfo;
	private static final int MAX_NO_COPIES=10;
	private int screenType = 2;	// verify
	private boolean reloadDateTime = true;
	private	boolean m_loadAlreadyInProgress = false;	// guard against multiple LoadInProgress D.B.s

	protected ChangeListener changeListener = null;

	/**
	 * Spacing values shared by every TableLayout size array in this class. The panel builders
	 * overwrite several of them as they go, so each array sees whatever values are current when it
	 * is built.
	 */
	double border = 2, fill = TableLayout.FILL, preferred = TableLayout.PREFERRED, vSpacer = 1, vGap = 4, hSpacer = 1, hGap = 5;

	private Dimension prefComboSize;	// set by constructor, used by the combos

	private	String FILE_SEPARATOR, NB_BIN_PATH, NB_ADMINCMD_PATH;
	protected	String allStr;		// LB_All for comparisons

	protected	String IMAGES_SEARCH_TABLE = "Images_Search_Table";

	private	boolean updateClassChoice = true,
			updateMediaIDChoice = true,
			updatePathnameChoice = true,
			updateClientHostnameChoice = true,
			updateMediaHost = true;

	private	UIArgumentSupplier theARG;
	private	ServerRequest theServer;
	private	JPanel	upperPanel;
	FieldValidator fieldValidator = new FieldValidator();
	/**
	* The constructor to create this panel.
	*
	* @param	arg	the arguments required for this panel
	* @see	vrts.common.utilities.framework.UIArgumentSupplier
	*/
	public SearchImages( UIArgumentSupplier arg )
	{
		super();

		theARG = arg;
		errHandler = new ErrorHandler(this);
		defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		theServer = theARG.getServerRequest();
		FILE_SEPARATOR = theServer.getFileSeparator();
		NB_BIN_PATH = theServer.getNBBinPath();
		NB_ADMINCMD_PATH = theServer.getNBAdmincmdPath();
		// Comes after errHandler is set, because a failed clone reports through it, and before
		// NBData is built, because NBData receives myServer.
		connectToServer();
		nbData = new NBData(arg,myServer,this);
		searchEventHandler = new SearchEventHandler(this);

		this.setLayout( new BorderLayout() );
		
		LightComboBox sizingCombo = new LightComboBox();
		// Only the height of a default combo is kept. The width is set to 50 px, so actionChoice
		// prefers 100 + 50 = 150 px.
		prefComboSize = new Dimension(sizingCombo.getPreferredSize());
		prefComboSize.width = 50;

		// A zero minimum and preferred size let the results table give all its space to the
		// criteria panel when the window is small.
		JPanel spnlTbl =(JPanel) createTable();
		// remove the minimum size of the tabbed page
		spnlTbl.setMinimumSize(new Dimension(0,0));
		spnlTbl.setPreferredSize(new Dimension(0,0));

		JPanel spnl =(JPanel) createCriteriaPanel();
		Dimension prefDim = spnl.getPreferredSize();
		// The criteria panel may shrink to 100 px less than its preferred width. For example, a
		// preferred width of 700 gives a minimum of 600.
		int minDim = (int)prefDim.width - 100;
		spnl.setMinimumSize(new Dimension(minDim,prefDim.height));
		upperPanel = spnl;
		// Must run after createCriteriaPanel. It selects mediaIDRadio, fills pathnameModel and
		// sets the spinners, and all of these are created by that call.
		initInputFields("");

		this.add(spnl, BorderLayout.NORTH);
		this.add(spnlTbl, BorderLayout.CENTER );

		currentServer = theARG.getServerName();
		int appType = 2;
		if (MOM.isBS())
			appType = 0;
		helpTopicInfo = new HelpTopicInfo(appType, "ImageVerifyHelp", true);
	}

    /**
     * Registers the listener that is notified when the selection
     * or the search criteria change
     */
    public void addChangeListener(ChangeListener changeListener) 
	{
		// Only one listener is kept, and a second call replaces the first. It is notified with a
		// null event.
		this.changeListener = changeListener;
	}


	private void initInputFields(String hostName)
	{
		currentHost = hostName;
		setDateTime();

		// allStr is the value the getters return for any "all" choice. It is set here, before any
		// getter can be called.
		allStr = LB_All;
		mediaHostData = new Vector(50);
		mediaIDData = new Vector(50);
		classnameData = new Vector(50);
		clientHostnameData = new Vector(50);
		pathnameData = new Vector(50);

		classnameData.addElement(LB_All_Policies);
		mediaIDData.addElement(allStr);
		clientHostnameData.addElement(LB_All_Clients);
		// Searching by media ID is the starting choice, which matches the disabled pathname combo.
		mediaIDRadio.setSelected(true);
		pathnameData.addElement(allStr);
		pathnameModel.changeModel(pathnameData);
		setSelectedIndex(pathnameChoice,0);

		mediaHostData.addElement(LB_All_Media_Hosts);
		if( (currentHost != null) &&
			(currentHost.length() > 0) )
		{
			mediaHostData.addElement(currentHost);
		}
	}

	//************************************************************************

	void setDateTime()
	{
		// Used in seconds and multiplied by 1000 below to get milliseconds.
		int DAYS = 24*60*60;		// number of seconds in a day
		Date endDate = new Date();
		toDTS.setDate(endDate);
		// To is pushed to the last second of today, so images written later today still fall
		// inside the range.
		toDTS.setTime(23, 59, 59);

		Date fromDate;
		// 1000 * DAYS is 86,400,000 ms, exactly one day, and fits in an int. The From date starts
		// one day before now. Only its date is set here, so its time of day is left as the spinner
		// had it.
		fromDate = new Date(endDate.getTime() - (1000 * DAYS));
		fromDTS.setDate(fromDate);
	}

	//************************************************************************

	protected Component createTable()
	{
		JPanel tablePanel;
		int j;
		String names[];

		tablePanel = new JPanel();

		// If the table cannot be built, an empty panel is returned and table stays null. display
		// and redisplay check for that case.
		try {
			table = new SwingTable();
		} catch( Exception e )
		{
			e.printStackTrace();
			debugPrint("Unable to create table");
			return tablePanel;
		}

		// column header titles
		names = new String[TBL_COL_COUNT];
		for( j=0; j < TBL_COL_COUNT; j++ )
			names[j] = localizeColumnHeader(j);
		table.addColumnsRows(names, 0 );
		table.setShowGrid(true);

		// The column sizes are not known up front,
		// so we'll resize the columns on a `componentResized' event

		table.addComponentListener( new	TableComponentAdapter(this));

		// We'll make it so that column selection is not allowed.
		table.setColumnSelectionAllowed(false);
		
		// And the horizontal scroll bar will always be shown
		table.setAutoResizeOff();

		// restore the table's column order and widths
		String itemStr = this.getClass().getName() + "." + IMAGES_SEARCH_TABLE;
		// The key is built from the runtime class name, so a subclass keeps its own saved column
		// layout.
		if( itemStr != null )
			table.loadPersistence(itemStr);

		// create two labels
		CommonLabel search = new CommonLabel(LB_Search_Results);
		searchResultsLabel = new CommonLabel(LB_Search_Prompt);

		// Tbl_Header will be the panel with the 2 labels
		JPanel tbl_Header = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tbl_Header.add(search);
		tbl_Header.add(searchResultsLabel);
		JPanel tbl_East = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		toggleButton = new CommonImageButton(URL_Maximize);
		toggleButton.setBorder(0,0,0,0);
		toggleButton.setToolTipText(TT_Maximize);
		toggleButton.addActionListener(this);
		tbl_East.add(toggleButton);
		JPanel tbl_North = new JPanel(new BorderLayout());
		tbl_North.add(tbl_Header, BorderLayout.WEST);
		tbl_North.add(tbl_East, BorderLayout.EAST);
		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(tbl_North, BorderLayout.NORTH);
		tablePanel.add( table, BorderLayout.CENTER );

		// add a selection listener to the table
		table.addSelectionListener( new TableSelectionListener(){
			public void selectionChanged()
			{
				// this is for the benefit of the input dialog, if any
				if(null != changeListener)
					changeListener.stateChanged(null);
			}
		});

		return tablePanel;
	}

	public String localizeColumnHeader(int j)
	{
		String retStr = "";
		// An unknown column index is logged and gets an empty header.
		switch(j)
		{
		case CN_ID:
			retStr = CH_Backup_ID;
			break;
		case CN_DATE:
			retStr = CH_Date;
			break;
		case CN_CLASS:
			retStr = vrts.nbu.LocalizedConstants.CH_Class;
			break;
		case CN_SCHEDULE:
			retStr = vrts.nbu.LocalizedConstants.CH_Schedule;
			break;
		case CN_MEDIA_SERVER:
			retStr = CH_Media_Server;
			break;
		case CN_MEDIA_ID:
			retStr = vrts.nbu.LocalizedConstants.CH_Media_ID;
			break;
		case CN_COPY:
			retStr = CH_Copy_No;
			break;
		case	CN_PRIMARY:
			retStr = CH_Primary;
			break;
		case	CN_MASTER_SERVER:
			retStr = LocalizedConstants.CH_Master_Server;
			break;
		default:
			errorPrint("localizeColumnHeader("+j+") unknown column");
		}
		return(retStr);
	}
	
	/*
	 *	UI for the search criteria components
	 */
	protected Component createCriteriaPanel()
	{

		JPanel	p = new JPanel();

		double[][] size={{border, 0.50, fill, border},
			{border, preferred, vSpacer, preferred, vGap, preferred, border}};
		p.setLayout( new TableLayout(size));

		// ROW ONE -- action combo box
		p.add( new CommonLabel(LBc_Action), "1,1");

		actionChoice = new LightComboBox();
		actionChoice.addItem(LB_Verify);
		actionChoice.addItem(LB_Duplicate);
		actionChoice.addItem(LB_Import);
		actionChoice.setMinimumSize(new Dimension(100,prefComboSize.height));
		actionChoice.setPreferredSize(new Dimension(100+prefComboSize.width,prefComboSize.height));
		actionChoice.addItemListener(
			new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					actionChanged(e);
				}
			});

		p.add( actionChoice, "1,3,l");

		// ROW THREE -- search criteria panel
		p.add( createSearchPanel(),	"1,5,3,5");

		return  p;
	}




	//=============================================================================
	// - SEARCH CRITERIA
	//=============================================================================
	public JPanel createSearchPanel()
	{
		JPanel p = new JPanel();
		p.setBorder(new TitledBorder(new EtchedBorder(), LB_Search_For_Images));

		// Panel will contain...
		// 	* Media (and media hosts, etc), date range and buttons ... left side
		//	* Copies, policy, backup type and client hostname combos ... right side

		border = 1;		// tighter border for the nested panels

		// border was set to 1 just above and is never restored. createMediaPanel then drops border
		// and vSpacer to 0 and vGap to 2. Every panel built after that, including the date/time
		// panel and the right-hand criteria, is laid out with these smaller values, so the order
		// of the add calls below decides the spacing.
		double[][] size={{border, fill, hGap, fill, border},
			{border, 0.65, vGap, 0.35, border}};
		p.setLayout( new TableLayout(size));

		// left side

		p.add(createMediaPanel(), "1,1");

		p.add(createDateTimePanel(), "1,3");

		searchButton = new CommonImageButton(BT_Search_Now);
		searchButton.addActionListener( searchEventHandler);
		searchButton.setName("search");
		p.add(searchButton, "3,3,r,b");

		// right side
		p.add( createRightCriteria(), "3,1,3,3,f,t");
		return p;
	}

	// media panel = media ids, media hosts, pathnames

	protected Component createMediaPanel()
	{
		JPanel pMediaPanel = new JPanel();
		pMediaPanel.setBorder(new TitledBorder(new EtchedBorder(), LB_Media));

		// some changes in the border to make things smaller
		border = 0;
		// These writes go to the shared spacing fields, not locals. They stay in effect for
		// createDateTimePanel and createRightCriteria, which run later.
		vSpacer = 0;
		vGap = 2;
		double[][] size={{border, .40, hGap, fill, border},
			{border, preferred, vSpacer, preferred, vGap, preferred, vSpacer, preferred, border}};

		pMediaPanel.setLayout(new TableLayout(size));

		mediaCheckboxGroup = new ButtonGroup();
		mediaIDRadio = new CommonRadioButton(LBc_Media_ID_to_search, true);
		mediaCheckboxGroup.add(mediaIDRadio);
		mediaIDRadio.addItemListener(
			new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					mediaChanged();
				}
			});

		pMediaPanel.add(mediaIDRadio, "1,1");

		pMediaPanel.add(new CommonLabel(LBc_Media_host), "3,1");

		mediaIDModel = new DefaultVectorComboBoxModel();
		mediaIDChoice = new LightComboBox(mediaIDModel);
		mediaIDChoice.setEditable(true);
		mediaIDChoice.setEnabled(true);
		pMediaPanel.add(mediaIDChoice, "1,3");

		int prefHeight = 26; //roughly the client area height
		// A fixed 60 x 26 size. This combo does not use prefComboSize.
		mediaIDChoice.setPreferredSize(new Dimension(60,prefHeight));

		mediaIDChoice.addItemListener( new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					display(null,false);
				}
			});

		mediaHostModel = new DefaultVectorComboBoxModel();
		mediaHostChoice= new LightComboBox(mediaHostModel);
		mediaHostChoice.setEditable(true);
		mediaHostChoice.setEnabled(true);
		pMediaPanel.add( mediaHostChoice, "3,3");

		pathnameRadio= new CommonRadioButton(LBc_Pathname, false);
		mediaCheckboxGroup.add(pathnameRadio);
		pathnameRadio.addItemListener( new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					mediaChanged();
				}
			});

		pMediaPanel.add( pathnameRadio, "1,5,3,1");

		pathnameModel = new DefaultVectorComboBoxModel();
		pathnameChoice = new LightComboBox(pathnameModel);
		pathnameChoice.setEditable(true);
		pathnameChoice.setEnabled(false);	// default was mediaid
		pathnameChoice.setPreferredSize(prefComboSize);
		pathnameChoice.setUsingSteppedPopup(true);
		pMediaPanel.add( pathnameChoice, "1,7,3,1");
		pathnameChoice.addItemListener( new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					display(null,false);
				}
			});

		return pMediaPanel;
	}

	public	void mediaChanged()
	{
		if( pathnameRadio.isSelected())
		{
			pathnameChoice.setEnabled(true);
			mediaIDChoice.setEnabled(false);
			mediaHostChoice.setEnabled(false);
		}
		else
		{
			pathnameChoice.setEnabled(false);
			mediaIDChoice.setEnabled(true);
			// the media host is only used for import
			if (screenType != 1)
				mediaHostChoice.setEnabled(false);
			else
				mediaHostChoice.setEnabled(true);
		}

		mediaIDChoice.repaint();
		mediaHostChoice.repaint();
		pathnameChoice.repaint();
		display(null,false);
	}

	public	void actionChanged(java.awt.event.ItemEvent e)
	{
		display(null, false);

		int selectedIdx = actionChoice.getSelectedIndex();
		// The combo order is Verify, Duplicate, Import, which maps to screen types 2, 3 and 1. If
		// the mode is unchanged, the method returns here and the copies list is not rebuilt. The
		// table has already been cleared by the display call above.
		if( selectedIdx == 0)
		{ // verification
			if( screenType == 2)
				return;
			else
				screenType = 2;
		}
		else if( selectedIdx == 1)
		{ // duplication
			if( screenType == 3)
				return;
			else
				screenType = 3;
		}
		else
		{ // import
			if( screenType == 1)
				return;
			else
				screenType = 1;
		}

		if( screenType == 1)
		{
			pathnameRadio.setEnabled(false);
			pathnameRadio.setSelected(false);
			mediaIDRadio.setSelected(true);
			// Import mode offers "all copies" in place of "primary" at index 0. After this swap,
			// index 0 means all and index k means a specific copy, and getSourceCopy depends on
			// that layout.
			if( !copiesData.contains(LB_All_Copies))
			copiesData.insertElementAt(LB_All_Copies, 0);
			copiesData.removeElement(LB_Copy_Primary);
			copiesModel.changeModel(copiesData);
			copiesChoice.setSelectedIndex(0);
		}
		else if( screenType == 2)
		{
			pathnameRadio.setEnabled(true);
			// Verify and duplicate put "primary" back at index 0 and drop "all copies". The
			// contains checks keep repeated switches from adding a label twice.
			if( !copiesData.contains(LB_Copy_Primary))
			copiesData.insertElementAt(LB_Copy_Primary, 0);
			copiesData.removeElement(LB_All_Copies);
			copiesModel.changeModel(copiesData);
			copiesChoice.setSelectedIndex(0);
		}
		else if( screenType == 3)
		{
			pathnameRadio.setEnabled(true);
			if( !copiesData.contains(LB_Copy_Primary))
			copiesData.insertElementAt(LB_Copy_Primary, 0);
			copiesData.removeElement(LB_All_Copies);
			copiesModel.changeModel(copiesData);
			copiesChoice.setSelectedIndex(0);
		}
		mediaChanged();
		if(null != changeListener)
			changeListener.stateChanged(null);
	}



	private	Component createDateTimePanel() {
		JPanel pDate = new JPanel();
		pDate.setBorder(new TitledBorder(new EtchedBorder(), LB_Date_Time_Range));

		// ==============================================
		// left side -- labels
		// ==============================================

		JPanel pLabels = new JPanel();
		double[][] size={
			{border + 4, preferred, border},	// COLUMNS -- extra 4 for indentation
			{border, preferred, vGap + 6, preferred, border}};	// ROWS
		pLabels.setLayout(new TableLayout(size));
		pLabels.add( new CommonLabel(LocalizedConstants.LBc_From), "1,1");
		pLabels.add( new CommonLabel(LocalizedConstants.LBc_To), "1,3");

		// ==============================================
		// right side -- column of 2 date/time spinners
		// ==============================================
		JPanel pSpinners = new JPanel();
		double[][] size2={
			{border, preferred, border},		// 1 column
			{border, preferred, vGap, preferred, border}};	// 3 rows
		pSpinners.setLayout(new TableLayout(size2));

		// SPINNERS
		Date	date = new Date();
		fromDTS = new DateTimeSpinner(date, true);
		fromDTS.setFrame(getFrame());
		pSpinners.add( fromDTS, "1,1,l");

		toDTS = new DateTimeSpinner(date, true);
		toDTS.setFrame(getFrame());
		pSpinners.add( toDTS, "1,3,l");

		// ==============================================
		// Use the preferred size of one spinner as the minimum size of
		// both spinners so they will not be too big or small.
		Dimension sz = toDTS.getPreferredSize();
		fromDTS.setMinimumSize(sz);
		toDTS.setMinimumSize(sz);

		// Columns is equal to the spinner width, rows is two of `em with a vGap
		pSpinners.setMinimumSize(new Dimension(sz.width, 2 * sz.height + 10));


		// ==============================================
		// labels nest with the spinners
		// ==============================================



		double[][] size3={
			{border, preferred, hGap, fill, border},	// COLUMNS
			{border, preferred, border}};	// ROWS
		pDate.setLayout(new TableLayout(size3));
		pDate.add(pLabels, "1,1");
		pDate.add(pSpinners, "3,1,l");
		return pDate;
	}

	// right side criteria
	// search critera
	// * Copies, Policy, Backup type and client hostname.

	private	JPanel createRightCriteria()
	{
		JPanel p = new JPanel();
		double[][] size={
			{border, fill, border},		// COLUMNS
			{border, preferred, vSpacer, preferred, vGap, preferred, vSpacer, preferred, vGap,
				preferred, vSpacer, preferred, vGap, preferred, vSpacer, preferred, border}};	// ROWS
		p.setLayout( new TableLayout(size));

		// ROW ONE -- Copies
		// LABEL
		p.add( new CommonLabel(LBc_Copies), "1,1");
		//Combo
		copiesData = new Vector(MAX_NO_COPIES+2);
		copiesData.addElement(LB_Copy_Primary);
		for( int i=0; i< MAX_NO_COPIES; i++)
			copiesData.addElement(LB_Copy[i]);
		copiesModel = new DefaultVectorComboBoxModel();
		copiesModel.changeModel(copiesData);
		copiesChoice = new LightComboBox(copiesModel);
		copiesChoice.setSelectedIndex(0);
		// MAX_NO_COPIES + 2 rows let the whole list show without scrolling, even at its largest
		// size.
		copiesChoice.setMaximumRowCount(MAX_NO_COPIES+2);
		copiesChoice.setPreferredSize(new Dimension(80,prefComboSize.height));
		p.add( copiesChoice, "1,3");
		copiesChoice.addItemListener( new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					display(null, false);
				}
			});

		// ROW TWO -- Class Name (aka Policy)
		// LABEL
		p.add( new CommonLabel(vrts.nbu.LocalizedConstants.LBc_Class_name), "1,5");

		// COMBO BOX
		classnameModel = new DefaultVectorComboBoxModel();
		classnameChoice = new LightComboBox(classnameModel);
		classnameChoice.setEditable(true);
		classnameChoice.setEnabled(true);
		classnameChoice.setPreferredSize(prefComboSize);
		classnameChoice.setUsingSteppedPopup(true);
		classnameChoice.addItemListener( new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					display(null,false);
				}
			});
		p.add( classnameChoice, "1,7");

		// ROW THREE -- Client Host Name
		// LABEL
		p.add( new CommonLabel(vrts.nbu.LocalizedConstants.LBc_Client_host_name), "1,9");

		// COMBO BOX
		clientHostnameModel = new DefaultVectorComboBoxModel();
		clientHostnameChoice= new LightComboBox(clientHostnameModel);
		clientHostnameChoice.setEditable(true);
		clientHostnameChoice.setEnabled(true);
		p.add( clientHostnameChoice, "1,11");
		clientHostnameChoice.addItemListener( new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					display(null,false);
				}
			});

		// ROW FOUR -- Back up Type
		// LABEL
		backupTypeLB = new CommonLabel(vrts.nbu.LocalizedConstants.LBc_Type_of_backup);
		p.add( backupTypeLB, "1,13");

		// COMBO BOX
		backupTypeModel = new DefaultVectorComboBoxModel();
		backupTypeChoice = new LightComboBox(backupTypeModel);
		backupTypeChoice.setUsingSteppedPopup(true);
		backupTypeData= new Vector(7);
		backupTypeData.addElement(LB_All_Backup_Types);
		backupTypeData.addElement(ScheduleTypeStrings.FULL_BACKUP);
		backupTypeData.addElement(ScheduleTypeStrings.USER_BACKUP);
		backupTypeData.addElement(ScheduleTypeStrings.USER_ARCHIVE);
		backupTypeData.addElement(ScheduleTypeStrings.DB_APPLICATION_BACKUP);
		backupTypeModel.changeModel(backupTypeData);
		setSelectedIndex(backupTypeChoice,0);

		p.add( backupTypeChoice, "1,15");
		backupTypeChoice.addItemListener( new java.awt.event.ItemListener()
			{
				public	void itemStateChanged(java.awt.event.ItemEvent e)
				{
					display(null,false);
				}
			});
			
		// actionChoice is created in createCriteriaPanel before this panel is built, so it already
		// exists here. Index 0 is Verify, which matches the initial screenType of 2.
		actionChoice.setSelectedIndex(0);
		return p;
	}




	public void display(ImageInfo imageInfo[], boolean add)
	{
		int i, rowCount;

		if (table == null)
		{
			errorPrint("display(ImageInfo): table widget is null");
			return;
		}

		// either start from an empty table or append
		// to what was there last
		if (!add)
		{
			// first kill anything already in the table
			table.removeRows();
			rowCount = 0;
		}
		else
			rowCount= table.getRowCount();

		// now assign all of the array to the table
		if (imageInfo != null)
		{
			// One array is filled again for each row. Null entries are logged, skipped and not
			// counted.
			Object rowObject[] = new Object[TBL_COL_COUNT];
			for (i=0; i < imageInfo.length; i++)
			{
				if( imageInfo[i] == null)
				{
					errorPrint("display(ImageInfo[]): ImageInfo["+i+"] is null");
					continue;
				}
				rowObject[CN_ID] = imageInfo[i].imageID;
				rowObject[CN_DATE] = imageInfo[i].date;
				rowObject[CN_CLASS] = imageInfo[i].classname;
				rowObject[CN_SCHEDULE] = imageInfo[i].schedule;
				rowObject[CN_MEDIA_SERVER] = imageInfo[i].mediaServer;
				rowObject[CN_MEDIA_ID] = imageInfo[i].mediaID;
				rowObject[CN_COPY] = imageInfo[i].copyNo;
				rowObject[CN_PRIMARY] = imageInfo[i].primary;

				table.addRowLast(rowObject, imageInfo[i], true);
				rowCount++;
			}

			// ALWAYS sort on the sort column
				int col = table.getSortColumnIndex();
				// -1 means no sort column is set. Otherwise the newly added rows are put into the
				// table's current order.
				if (col != -1)
					table.sortByColumn(col, table.getSortOrder(), false);
		}
		else
			table.refresh();
		// When appending, the label shows the total row count, not just the rows added.
		setSearchResultsLabel(rowCount);


		if(null != changeListener)
			changeListener.stateChanged(null);
	}

	private void	setSearchResultsLabel(int i)
	{
		String labelText;
		// -1 means no search has run and shows the prompt. Any other value, including 0, is shown
		// as a result count.
		if(i == -1)
			labelText = LB_Search_Prompt;
		else
		{
			String format = LB_Search_Results_Fmt;
			String [] formatArgs = new String[1];
	                formatArgs[0] = Integer.toString(i);
	                StringBuffer resStr = new StringBuffer();
			MessageFormat mf = new MessageFormat(format);
                        // The count is passed as a String, so MessageFormat inserts it as-is, with
                        // no digit grouping: 1234 appears as "1234", not "1,234".
                        mf.format(formatArgs,resStr,null);
	
			labelText = resStr.toString() ;
		}
		searchResultsLabel.setText(labelText);
	}

	protected void redisplay(Vector imageList)
	{
		int i, rowCount = 0;

		if (table == null)
		{
			errorPrint("display(ImageInfo): table widget is null");
			return;
		}
		table.removeRows();
                // A null list means no search, so the label shows the prompt. An empty list shows
                // a count of 0.
                if(imageList== null)
		{
			rowCount = -1;
		}
		if (imageList != null && imageList.size() != 0)
		{
			ImageInfo imageInfo;
			Object rowObject[] = new Object[TBL_COL_COUNT];
			for (i=0; i < imageList.size(); i++)
			{

				imageInfo = (ImageInfo) imageList.elementAt(i);
				rowObject[CN_ID] = imageInfo.imageID;
				rowObject[CN_DATE] = imageInfo.date;
				rowObject[CN_CLASS] = imageInfo.classname;
				rowObject[CN_SCHEDULE] = imageInfo.schedule;
				rowObject[CN_MEDIA_SERVER] = imageInfo.mediaServer;
				rowObject[CN_MEDIA_ID] = imageInfo.mediaID;
				rowObject[CN_COPY] = imageInfo.copyNo;
				rowObject[CN_PRIMARY] = imageInfo.primary;

				table.addRowLast(rowObject, imageInfo, true);
				rowCount++;
			}
		}
		else
			table.refresh();

                setSearchResultsLabel(rowCount);
	}


	/**
	* The method to return the preferred dimensions of
	* this class.
	*/
	public Dimension getMyPreferredSize()
	{
		return new Dimension(preferredWidth,preferredHeight);
	}


    //****************************************************************************
    //****************************************************************************
    // - get methods

 	/**
	*	 get the mediaId from the <code>LightComboBox mediaIDChoice</code>
	*/
	public String getMediaID()
	{
		String returnVal = (String)mediaIDChoice.getSelectedItem();

		if (returnVal == null)
			return null;

		// "All" is matched without regard to case, and becomes allStr. Text that is blank after
		// trimming becomes null, and anything else is returned trimmed.
		if( returnVal.equalsIgnoreCase(LB_All))
			returnVal = allStr;
		else
			returnVal = notBlank(returnVal);
		return returnVal ;
	}

	// get Pathname_IN

	public String getMediaPathname()
	{
		String returnVal = (String)pathnameChoice.getSelectedItem();
		if (returnVal == null)
			return null;
		if( returnVal.equalsIgnoreCase(LB_All))
			returnVal = allStr;
		else
			returnVal = notBlank(returnVal);
		return returnVal;

	}


    public String getMedia()
    {
	// Import always searches by media ID whatever the radio shows, because the pathname radio is
	// turned off in that mode.
	if( getApplicationType() == 1 )	// import
	{
		return getMediaID();
	}
	else if( mediaIDRadio.isSelected() )
        {
        	return getMediaID();
        }
	else
	{
       		return getMediaPathname();
	}
    }

	// get Date

	/**
	 *	Get the Starting date of the search criteria
	 *   @return the date  as a <code>java.util.Date</code>.
	 *  If no date set then it's null*/
	public java.util.Date getFromDate()
	{
		return fromDTS.getDate();
	}

	/**
	 *	Get the end date of the search criteria
	 *   @return the date  as a <code>java.util.Date</code>.
	 *  If no date set then it's null
 	 **/
	public java.util.Date getToDate()
	{
		return toDTS.getDate();
	}


	/**
	* get the selected Classname (POLICY) from the 
 	* <code>LightComboBox classnameChoice</code>
	*/

	public String getClassname()
	{
		String returnVal = (String)classnameChoice.getSelectedItem();
		if (returnVal == null)
			return null;
		if( returnVal.equalsIgnoreCase(LB_All_Policies))
			returnVal = allStr;
		else
			returnVal = notBlank(returnVal);
		return returnVal;

	}


	
	/**
	* get the selected Client Hostname from the 
	* <code>LightComboBox clientHostnameChoice</code>
 	**/

	public String getClientHostname()
	{
		String returnVal = (String)clientHostnameChoice.getSelectedItem();
		if (returnVal == null)
			return null;
		if( returnVal.equalsIgnoreCase(LB_All_Clients))
			returnVal = allStr;
		else
			returnVal = notBlank(returnVal);
		return returnVal;

	}


	/**
	* get the selected Hostname from the 
	* <code>LightComboBox mediaHostChoice</code>
 	**/
	
	public String getMediaHostname()
	{
		String returnVal = (String)mediaHostChoice.getSelectedItem();
		if (returnVal == null)
			return null;
		if( returnVal.equalsIgnoreCase(LB_All_Media_Hosts))
			returnVal = allStr;
		else
			returnVal = notBlank(returnVal);
		return returnVal;

	}

	/**
	 * Get the frame of this class.
	 * @return the frame of this class in a <code>Frame</code> object.
	 * If there is no frame then this is <code>null</code>.
	 */
	public Frame getFrame()
	{
		return theARG.getFrame();
	}

	/**
	 * Get the current server.
	 * @return the name of the current server.
	 */

	public String getCurrentServer()
	{
		return this.currentServer;
	}

	/**
	 * Get if multiple selections are allowed.
	 * @return a <code>boolean</code> which is true if mulitple selections are 
 	 * allowed otherwise false.
	 * 
	 */

	public boolean getAllowMultiple()
	{
		return this.allowMultiple;
	}

	/**
	 * Get whether the search results are appended to the table.
	 * @return  a <code>boolean</code> which is true if the data is appended
 	 * otherwise false.
	 */
	public boolean getAppendData( )
	{
		return m_bAppendData;

	}


	// get Back up type
	/**
	 * Get the selected back up type from the 
	 * <code>LightComboBox backupTypeChoice</code>.
	 * @return Type of back up of images selected in the search criteria
	 * or null. 
	 */
	public String getBackupType()
	{
		String str = null,
			returnVal = (String)backupTypeChoice.getSelectedItem();
		// Display labels are mapped to command keywords. User backup and DB application backup
		// both map to UBAK, and an unknown label maps to null.
		if( returnVal.equalsIgnoreCase(LB_All_Backup_Types))
			return allStr;
		else
			str = notBlank(returnVal);
		if (str != null)
		{
			if(str.equals(ScheduleTypeStrings.FULL_BACKUP))
				returnVal = "FULL";
			else if(str.equals(ScheduleTypeStrings.DIFFERENTIAL_INCREMENTAL_BACKUP))
				returnVal = "INCR";
			else if(str.equals(ScheduleTypeStrings.CUMULATIVE_INCREMENTAL_BACKUP))
				returnVal = "CINC";
			else if(str.equals(ScheduleTypeStrings.USER_BACKUP) ||
                                        str.equals(ScheduleTypeStrings.DB_APPLICATION_BACKUP))
				returnVal = "UBAK";
			else if(str.equals(ScheduleTypeStrings.USER_ARCHIVE))
				returnVal = "UARC";
			else
				returnVal = null;
		}
		else
			returnVal = null;
		return returnVal;
 	 }

	
	// get all Source-Copies
	/**
	 * Get the user specified copies of the images which are to be searched
	 * The usr selects this from the <code>LightComboBox copiesChoice</code>
	 * @return selected copy index; in import mode -1 for all copies
	 */
   	 public int getSourceCopy()
	 {
		// In verify and duplicate the raw index is returned, and 0 is the primary entry. In
		// import, index 0 is "all copies" and is reported as -1. Any other index is returned
		// unchanged.
		int sourceCopy = copiesChoice.getSelectedIndex();
                if(screenType != 1)
			return sourceCopy;
		if(sourceCopy > 0)
			return sourceCopy ;
		else
			return -1;
         }

	
	
	public boolean getLogFiles()
	{

		return false;

	}



	public boolean getPreserveMPX()
	{

		// Tied to getLogFiles, which always returns false here.
		return getLogFiles();

	}




	/**
	* This routine will return an array of String objects containing
	* the image IDs of the rows selected in the table.
	*
	* @return an array of String objects containing the image IDs of the
	* rows selected in the table, or null if no rows are selected
	*/
	public String[] getSelectedImageIDs()
	{
		int i, rowCount, rowNums[];
		String imageIDs[] = null;
		rowCount = table.getSelectedRowCount();
		if (rowCount > 0)
		{
			// If a row cannot be read, its entry in the result is left null, so the array length
			// always equals the selected row count.
			rowNums = table.getSelectedRows();
			imageIDs = new String[rowCount];
			for (i=0; i < rowCount; i++)
			{
				try
				{
				imageIDs[i] = table.getValueAt(rowNums[i],
					CN_ID);
				}
				catch (InvalidRowColumnException e) {}
			}
		}
		return imageIDs;
	}



	/**
	* This routine will return an array of ImageInfo objects containing
	* the images selected in the table.
	*
	* @return an array of ImageInfo objects containing the images
 	*  selected in the table, or null if no rows are selected.
	*/

	public ImageInfo[]  getSelectedImageInfos()
	{
		int i, rowCount, rowNums[];
		ImageInfo imageInfos[] = null;
		rowCount = table.getSelectedRowCount();
		if (rowCount > 0)
		{
			rowNums = table.getSelectedRows();
			imageInfos = new ImageInfo[rowCount];
			for (i=0; i < rowCount; i++)
			{
				try
				{
					imageInfos[i] = (ImageInfo) table.getRowObject(rowNums[i]);
				}
				catch (InvalidRowColumnException e) {}
			}
		}
		return imageInfos;
	}


	//================================================================
	// NetBackup specific gets
	//================================================================

	public String getNBBinPath()
	{
		return NB_BIN_PATH;
	}

	public String getNBAdmincmdPath()
	{
		return NB_ADMINCMD_PATH;
	}

	public String getFileSeparator()
	{
		return FILE_SEPARATOR;
	}

	/** 
	* Get the Server
	* @return the Server
 	*/
	public ServerRequest getServer()
	{
		return myServer;
	}


	 // New Server
	/**
	 * Connect to the Server
 	*/
	public void getNewServer()
	{
		connectToServer();
	}


	void	close()
	{
		Frame window = getFrame();

		// reset the combo values for the search fields on a
		// separate thread after 500 milliseconds.
		new CloseThread(this).start();

		if ( window != null )
			window.setVisible(false);
		// Makes the next reload reset the date range.
		reloadDateTime = true;
		m_loadAlreadyInProgress = false;
	}

	private	static class CloseThread extends Thread
	{
		private	final SearchImages theImages;
		CloseThread(SearchImages theImages)
		{
			this.theImages = theImages;
		}
		//===================================================
		public	void run()
		{
			// The reset waits 500 ms after the window is hidden. It then empties the table and
			// puts every combo back on its first entry, with the media ID search chosen.
			try{ Thread.sleep(500);}
			catch(InterruptedException ie){}
			// kill all the data in the table
			theImages.table.removeRows();
			// reset the selected indexes on various choices
			theImages.setSelectedIndex(theImages.classnameChoice,0);
			theImages.setSelectedIndex(theImages.mediaIDChoice, 0);
			theImages.setSelectedIndex(theImages.clientHostnameChoice,0);
			theImages.setSelectedIndex(theImages.backupTypeChoice, 0);
			theImages.setSelectedIndex(theImages.mediaHostChoice, 0);
			theImages.setSelectedIndex(theImages.pathnameChoice, 0);
			theImages.mediaIDRadio.setSelected(true);
			theImages.mediaIDChoice.setEnabled(true);
			theImages.pathnameChoice.setEnabled(false);	// default was mediaid

			theImages.copiesChoice.setSelectedIndex(0);
		}
	}

	void showHelp( )
	{
		Util.showHelpTopic(helpTopicInfo.helpSet,
				   helpTopicInfo.helpTopic,
				   Util.getWindow(this));
	}

	// * ***********************************************************
	// * private methods dealing with validation
	// * ***********************************************************


	private	String notBlank( String str)
	{
		String ret = null;
		if( str != null)
		{
			ret = str.trim();
			if( ret.length() == 0)
				ret = null;
		}
		return ret;
	}


	public boolean	validateFields()
	{
		boolean ok = true;
		String	msgStr = "";

		// The checks run in order: media host (import only), then media ID or pathname, then the
		// date range. A check runs only if the ones before it passed, so only the first failure's
		// message is shown.
		int app_type = getApplicationType();
			// validate the media host hostname if import app
		if (app_type == 1)
		{
			ok = fieldValidator.validHostname(getMediaHostname());
			if (!ok)
				msgStr = LB_Media_host_invalid;
		}

		if (ok)
		{
			// now the media id (import) or pathname (verify/duplicate )
                    //  the pathname radio button is disabled for import
			if( app_type == 1 || mediaIDRadio.isSelected())
			{
				// A media ID is checked only when one is given and it is not "all". A blank field,
				// which reads as null, passes.
				String temp = getMediaID();
				// required field
				if ((temp != null) && !temp.equalsIgnoreCase(allStr))
				{
					ok = fieldValidator.validMediaID(temp);
					if (!ok)
						msgStr = LB_Media_ID_invalid;
				}
			}
			else
			{
				// A blank pathname fails, but the "all" entry is accepted.
				if( null == getMediaPathname())
				{
					ok = false;
					msgStr = LB_Pathname_invalid;
				}
			}
		}
		if (ok)
		{
			Date fromDate = fromDTS.getDate(),
				toDate = toDTS.getDate();

			// The To date must not be earlier than From. Equal dates are accepted.
			if (fromDate == null)
			{
				ok = false;
				msgStr = LB_Invalid_From_date_time;
			}
			else if (toDate == null)
			{
				ok = false;
				msgStr = LB_Invalid_To_date_time;
			}
			else if (toDate.before(fromDate))
			{
				ok = false;
				msgStr = LB_To_before_From;
			}
		}
		if (!ok)
			errHandler.showMessage(msgStr,LB_Images_error_Title);
		return(ok);

	}

	public String getDestinationStorageUnit()
	{
		//this function is implmented for the compatibility of
		// Shell Command Handler when it sends it arguments to
		// this object
		return "Erorr";

	}

	public String getDestinationVolumePool()
	{
		//this function is implmented for the compatibility of
		// Shell Command Handler when it sends it arguments to
		// this object
		return "Erorr";

	}

	public int getApplicationType()
	{
		return screenType;

	}

	public NBData getNBData()
	{
		return nbData;

	}

	private void connectToServer()
	{
		// The previous clone is stopped before it is replaced, so only one connection stays open.
		// If cloning fails, myServer stays null and the error is reported.
		if (myServer != null)
		{
			myServer.StopServerIntf();
			myServer = null;
		}
		try {
			myServer = theServer.cloneMe();
		} catch (ServerException sexc)
		{
			errHandler.serverException( sexc);
		}
	}

	
	//========================== WINDOW EVENTS ===========================

	public void windowClosing(WindowEvent e) {
		close();
	}
	public void windowOpened(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {
		// Only a ReloadWindowEvent reloads server data. Ordinary activations leave the lists and
		// the table as they are.
		if (e instanceof ReloadWindowEvent )
			initializeView();
	}
	public void initializeView()
	{
		// The dates are reset only on the first reload after construction or after close. Later
		// reloads keep the range the user entered.
		if (reloadDateTime)
		{
			reloadDateTime = false;
			setDateTime();
		}
		loadServerData(currentServer,false);
		loadPage();
	}

	public void windowDeactivated(WindowEvent e) {}
	
	// resize the table evenly when column resizing is off
	private	static class TableComponentAdapter extends ComponentAdapter
	{
		private	final SearchImages theImages;
		private TableComponentAdapter(SearchImages theImages)
		{
			this.theImages = theImages;
		}
		//===================================================
		public void componentResized(ComponentEvent evt)
		{
			// Resize events with zero width, sent before the table is laid out, are ignored. The
			// first real width triggers the one-time sizing.
			if(((java.awt.Component)evt.getSource()).getSize().width > 0)
				componentShown(evt);
		}
	
		//===================================================
		public void componentShown(ComponentEvent evt)
		{
			
			((java.awt.Component)evt.getSource()).removeComponentListener(this);
	
			CommonTable table = (CommonTable) evt.getSource();
			int columnCount = table.getColumnCount();
			// Columns share the current width evenly, but never below 600/columnCount. For
			// example, 9 columns in a 450 px table give 50, raised to 66; at 1800 px each column
			// gets 200.
			int w = table.getSize().width / columnCount;
			w = (w > (int)(600/columnCount)) ? w : (int)(600/columnCount) ;
			for(int i=0; i < columnCount; i++)
			try
			{
				table.setColumnWidth(i,w);
			}
			catch(InvalidRowColumnException e) {}
	
			table.refresh();
			table.invalidate();
			table.getParent().validate();
	
			return;
		}
	}

	/**
	 * Reloads the policy, media ID, client, media host and pathname lists for serverName under a
	 * progress dialog with a wait cursor. The result is the worker's bRet, which is true only if
	 * the whole load ran without interruption.
	 */
	private	boolean loadServerData(String serverName, boolean searchNow)
	{
		LoadInProgressMessage lipmDlg = new
				LoadInProgressMessage(getFrame(),true, true);

		class ServerDataProgressWorker implements LoadInProgressWorker
		{
			boolean	bRet = false;
			String	newServerName;
			boolean loadInterrupted = false;
			public	void loadData(String serverName, Object data)
			{
				newServerName = serverName;
				nbData.bServerException = false;
				nbData.bExecCommandError = false;
				nbData.setNewServer(myServer);
				nbData.bIsBackupExec = false;
					if (loadInterrupted)
						return;
				nbData.bShowErrDlg = true;
					if (loadInterrupted)
						return;
				nbData.bShowErrDlg = false;
					if (loadInterrupted)
						return;
				nbData.readClassList(serverName);
					if (loadInterrupted)
						return;
				nbData.readMediaIDList(serverName);
					if (loadInterrupted)
						return;
				nbData.readClientList(serverName);
					if (loadInterrupted)
						return;
				nbData.readMediaHostList(serverName);
				nbData.readMediaPathnameList(serverName);
				
					if (loadInterrupted)
						return;
				// data is the Boolean searchNow given to startLoad. When it is true, a search runs
				// as if the button were pressed, using the "silent" command string.
				Boolean perform = (Boolean)data;
					if (loadInterrupted)
						return;
				if (perform.booleanValue())
				{ // this should simulate search now button completing
					ActionEvent evt = new ActionEvent(searchButton, ActionEvent.ACTION_PERFORMED, "silent");
					searchEventHandler.actionPerformed(evt);
				}
				// A finished load marks every combo as stale and rebuilds it immediately, so each
				// selection falls back to its "all" entry at index 0.
				bRet = true;
				if (bRet)
				{
					updateClassChoice = true;
					onSelect(classnameChoice);
					updateMediaIDChoice = true;
					onSelect(mediaIDChoice);
					updateClientHostnameChoice = true;
					onSelect(clientHostnameChoice);
					updateMediaHost = true;
					onSelect(mediaHostChoice);
					updatePathnameChoice = true;
					onSelect(pathnameChoice);
				}
			}
			// called from ProgressThread on interruption
			public	void interrupted()
			{
				// The loadInterrupted checks between the read steps stop loadData at the next step
				// once this flag is set.
				loadInterrupted = true;		// so the remaining loading steps are skipped
				bRet = false;
				nbData.bServerException = true;
				nbData.bExecCommandError = true;
					nbData.bShowErrDlg = false;
				nbData.setLastStatus(LocalizedConstants.ST_ConnInt);

				// if the user cancels we are not sure if the current connection is ready
				// for reuse, so close the connection that just got canceled and renew it
				connectToServer();
			}

			// always called after loadData returns
			public	void finished()
			{
				if (loadInterrupted)
					return;
			}
		} // ServerDataProgressWorker -- class def

		ServerDataProgressWorker	pw = new ServerDataProgressWorker();
		Cursor cursor = Util.setFrameWaitCursor(getFrame());
		lipmDlg.startLoad(serverName, new Boolean(searchNow), pw);
		lipmDlg.dispose();
		Util.setFrameCursor(cursor,getFrame());
		return pw.bRet;
	}// loadServerData




//========================== POPUP MENU EVENTS ==========================

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		BasicComboPopup cp = (BasicComboPopup) e.getSource();
		LightComboBox cb=(LightComboBox)cp.getAccessibleContext().getAccessibleParent();

    		// Lists are filled lazily: opening a combo's popup rebuilds it from nbData only when
    		// its update flag is set. This assumes the popup source is a BasicComboPopup whose
    		// accessible parent is a LightComboBox.
    		onSelect(cb);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
	public void popupMenuCanceled(PopupMenuEvent e) {}
	//========================================================================
    	public	void setSelectedIndex(LightComboBox cb, int idx)
    	{
		// Does nothing when the combo is empty, so resetting an unfilled list is harmless.
		int itemCount = cb.getItemCount();
        	if (itemCount > 0 && idx <= itemCount)
			cb.setSelectedIndex(idx);
		else
			return;
    	}
//========================== SELECTABLE POPUP MENU ==========================

	public void onSelect(LightComboBox cb)
	{
		// getServerList here returns exactly one name, so each combo below takes the single-host
		// branch and keeps the server's order. With more hosts, the lists would be merged in
		// sorted order instead.
		String hostNames[] = this.getServerList();
		int i, j;

		if (cb == classnameChoice)
		{
			// The flag is set again after each server load. Once the list is rebuilt it is
			// cleared, so later popups reuse the list without reading it again.
			if (updateClassChoice)
			{
				classnameData.removeAllElements();
				classnameData.addElement(LB_All_Policies);
				if( hostNames.length > 1)
				{
					for (i=0; i < hostNames.length; i++)
					{
						String[] myData = nbData.getClassList(hostNames[i]);
						if (myData != null)
						{
							for (j=0; j < myData.length; j++)
								VectorSorter.addSortedElement(classnameData, myData[j], true, false);
						}
					}// for hostNames
				}
				else
				{
					String[] myData = nbData.getClassList(hostNames[0]);
					for (i=0; i <myData.length; i++)
						classnameData.addElement(myData[i]);
				}
				classnameModel.changeModel(classnameData);
				setSelectedIndex(classnameChoice,0);
				updateClassChoice = false;
			}
		}
		else if (cb == pathnameChoice)
		{
			if (updatePathnameChoice)
			{
				pathnameData.removeAllElements();
				pathnameData.addElement(allStr);
				// Pathnames always come from the first host only, with the "all" entry first.
				String myData[] = nbData.getMediaPathnameList(hostNames[0]);
				for (i=0; i < myData.length; i++)
				{
					pathnameData.addElement(myData[i]);
				}
				pathnameModel.changeModel(pathnameData);
				setSelectedIndex(pathnameChoice,0);
				updatePathnameChoice = false;
			}
		}
		else if (cb == mediaIDChoice)
		{
			if (updateMediaIDChoice)
			{
				mediaIDData.removeAllElements();
				mediaIDData.addElement(allStr);
				if( hostNames.length > 1)
				{
					for( i =0 ; i< hostNames.length; i++)
					{
						String myData[] =  nbData.getMediaIDList(hostNames[i]);
						if (myData != null)
						{
							for (j=0; j < myData.length; j++)
								VectorSorter.addSortedElement(mediaIDData, myData[j], true, false);
						}
					}
				}
				else
				{
					String myData[] =  nbData.getMediaIDList(hostNames[0]);
					for( i =0 ; i< myData.length; i++)
					{
						mediaIDData.addElement(myData[i]);
					}
				}
				mediaIDModel.changeModel(mediaIDData);
				setSelectedIndex(mediaIDChoice,0);
				updateMediaIDChoice = false;
			}
		}
		else if (cb == clientHostnameChoice)
		{
			if (updateClientHostnameChoice)
			{
				clientHostnameData.removeAllElements();
				clientHostnameData.addElement(LB_All_Clients);
				if( hostNames.length > 1)
				{
					for (i=0; i < hostNames.length; i++)
					{
						String[] myData = nbData.getClientList(hostNames[i]);
						if (myData != null)
						{
							for (j=0; j < myData.length; j++)
								VectorSorter.addSortedElement(clientHostnameData, myData[j], true, false);
						}
					}// for hostNames
				}
				else
				{
					String[] myData = nbData.getClientList(hostNames[0]);
					for (i=0; i <myData.length; i++)
						clientHostnameData.addElement(myData[i]);
				}
				clientHostnameModel.changeModel(clientHostnameData);
				setSelectedIndex(clientHostnameChoice,0);
				updateClientHostnameChoice = false;
			}
		}
		else if (cb == mediaHostChoice)
		{
			if (updateMediaHost)
			{
				mediaHostData.removeAllElements();
				mediaHostData.addElement(LB_All_Media_Hosts);
				if( hostNames.length > 1)
				{
					for (i=0; i < hostNames.length; i++)
					{
						String[] myData = nbData.getMediaHostList(hostNames[i]);
						if (myData != null)
						{
							for (j=0; j < myData.length; j++)
								VectorSorter.addSortedElement(mediaHostData, myData[j], true, false);
						}
					}// for hostnames
				}
				else
				{
					String[] myData = nbData.getMediaHostList(hostNames[0]);
					for (i=0; i <myData.length; i++)
						mediaHostData.addElement(myData[i]);
				}
				mediaHostModel.changeModel(mediaHostData);
				setSelectedIndex(mediaHostChoice,0);
				updateMediaHost = false;
			}
		}

	}

//**************************************************
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Adds 15 px of padding each way, so a 600 x 450 content size is reported as 615 x 465.
		return new Dimension(d.width + 15,d.height + 15);
	}
///
/**
* Returns true if the "Import" button should be enabled.
* It is enabled if there is at least one row selected,
* and if the Import mode is selected from the "Action"
* menu.
*/
public	boolean canImport()
{
	// Import needs import mode and a selected row. Verify and expire (below) need any mode but
	// import, and duplicate needs duplicate mode.
	if( screenType != 1)
		return false;
	else if( table.getSelectedRow() == -1)
		return false;
	else
		return true;
}
	
/**
* Returns true if the "Duplicate" button should be enabled.
* It is enabled when there is at least one row selected, and
* the Duplicate action is selected from  the "Action" menu.
*/
public	boolean canDuplicate()
{
	if( screenType != 3)
		return false;
	else if( table.getSelectedRow() == -1)
		return false;
	else
		return true;
}

/**
* Returns true if the "Verify" button should be enabled.
* It is enabled when there is at least one row selected, and
* the Import action is not selected from  the "Action" menu.
*/
public	boolean canVerify()
{
	if( screenType == 1)
		return false;
	else if( table.getSelectedRow() == -1)
		return false;
	else
		return true;
}

/**
* Returns true if the "Expire" button should be enabled.
* It is enabled when:
* 	1. The Import action is not selected and
* 	2. A row has been selected from the table
*/
public	boolean canExpire()
{
	if( screenType == 1)
		return false;
	else if( table.getSelectedRow() == -1)
		return false;
	else
		return true;
}

/**
* Returns true if the "Set primary" button should be enabled.
* It is enabled when:
* 	1. The Import action is not selected and
* 	2. A copy other than primary is selected from the copy combo box and
* 	3. A selected row is not the primary copy
*/
public	boolean canSetPrimary()
{
	// getSourceCopy() is 0 when the primary entry is chosen. Import, which would return -1 there,
	// has already been excluded above.
	if( screenType == 1)
		return false;
	else if( getSourceCopy() == 0)
		return false;
	else if( table.getSelectedRow() == -1)
		return false;
	else
	{
		//The set primary button should get enabled only if there are
		// rows selected and any row in those selected rows has the
		// primary column = "No". for this we need to check that all 
		// selected rows have the primary column set to Yes other wise 
		// the set primary button is disabled -- 
		boolean primaryAll= true;
		int[] rows = table.getSelectedRows();
		try
		{
			for(int i=0; i< rows.length ; i++)
			{		
				// Set primary is offered only if at least one selected row is not already the
				// primary copy. If every selected row shows a value other than LB_No, the button
				// stays off.
				if( table.getValueAt(rows[i], CN_PRIMARY).equals(LocalizedConstants.LB_No))
				{
					primaryAll = false;
					break;
				}
			}
			if( primaryAll)
				return false;
			else 
				return true;
		}
		catch( InvalidRowColumnException ex)
		{
			System.out.println(ex);
		}
		// Reached only when reading a cell throws. In that case the button is left enabled.
		return true;
	}

}

    //** METHOD: addTablePopup
    //** Arms the given popup menu on the table.
    //** arguments: CommonPopupMenu cpmTablePopup
    //*********************************************************
public void addTablePopup(CommonPopupMenu cpmTablePopup)
	{
		// pop up menu for the table components
		cpmTablePopup.armMouse(table);
	}

/** 
* Hooks for subclasses to save and restore the page state
*/
protected	void	savePage()
{
}
protected	void	loadPage()
{
}

public	void	actionPerformed(ActionEvent evt)
{
	// Hides or shows the criteria panel. The tooltip and image then show what the next click will
	// do.
	upperPanel.setVisible(!upperPanel.isVisible());
	if(upperPanel.isVisible())
	{
		toggleButton.setToolTipText(TT_Maximize);
		toggleButton.setImage(URL_Maximize);
	}
	else
	{
		toggleButton.setToolTipText(TT_Split);
		toggleButton.setImage(URL_Split);
	}
}

private void  debugPrint(String text)
{
    Debug.println("SearchImages: " + text);
}

private void errorPrint(String text)
{
    System.err.println("SearchImages: " + text);
}

public	String[] getServerList()
{
	// Always a single entry: the server this panel was opened for.
	String [] hostnames = new String[1];
	hostnames[0] = currentServer;
	return hostnames;
}

public void updateSearchTable(ActionEvent evt)
{
        if (null != searchEventHandler)
               searchEventHandler.actionPerformed(evt);
}

}
