package vrts.nbu.admin.configure.client;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.LocalizedConstants;
import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CardPanel;
import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonUIConstants;
import vrts.common.utilities.Debug;
import vrts.common.utilities.EditableTableCellRenderer;
import vrts.common.utilities.FocusedLineBorder;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.MOM;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.utils.NBData;

public class ConfigureFrozenImageClientDialog 
	extends CommonDialog 
	implements ActionListener, TableSelectionListener, LocalizedString
{
	
	private static final int DEFAULT_DEBUG_LEVEL = 8;
	private static final String debugHeader_ = "ConfigureFrozenImageClientDialog-> ";
	
	// Various keys for maps, etc.
	private static final String FILELIST_KEY = "FILELIST";
	private static final String ALTERNATE_BACKUP_CLIENT_KEY = "alternate_backup_client";
	private static final String ALTERNATE_BACKUP_CLIENT_ALIAS = "Alternate backup client";
	private static final String REQUIRED_KEY = "REQUIRED";
	
	// Misc constants
	private static final String BP_CONF_FILE_NAME = "bp.conf";

	
	
	// Sizing parameters
	private static int minClientVersion = 400001;
	private static int minimumWidth = 525;
	private static int preferredWidth = 525;
	private static int minimumHeight = 475;
	private static int preferredHeight = 475;
	private static int mainPanelBorderSize = 20;	
	private static int paramsTableRowHeight = 25;
	/**
	 * Column indexes into FrozenImageParamsModel: 0 is the alias, 1 the type and 2 the value.
	 */
	private static int paramsKeyColumn = 0;
	private static int paramsTypeColumn = 1;
	private static int paramsValueColumn = 2;
	private static String PARAMS_PAGE = "ParamsPage";
	private static String NO_PARAMS_PAGE = "NoParamsPage";
	

	// Top level view variables
	private boolean disposeOnClose = false;
	private Frame parentFrame = null;
	private Dialog parentDialog = null;
	private LoadInProgressMessage loadMessage = null;
		
	// Button bar variables 
	private CommonImageButton okButton = new CommonImageButton(LocalizedString.OK_BUTTON);
	private CommonImageButton cancelButton = new CommonImageButton(LocalizedString.CANCEL_BUTTON);
	private CommonImageButton helpButton = new CommonImageButton(LocalizedString.HELP_BUTTON);
	
	// Data variables
	private static Border noFocusBorder = new EmptyBorder( 1, 2, 1, 2 ); 
	private FrozenImageSource currentSource = null;
	private CommonCheckBox alternateClientCheckBox = null;	
	private LightComboBox alternateClientComboBox = null;	
	private boolean alternateClientAllowed = false;
	private boolean alternateClientRequired = false;		
	private boolean useAlternateClient = false;
	private String [] alternateClientList = null;		
	private ActionListener actionListener = null;
	private Object actionListenerLock = new Object();
	private String policyName = null;
	private int policyType = -1;
	private UIArgumentSupplier argumentSupplier = null;		
	private NBData nbData = null;	
	private JLabel methodValueLabel = new JLabel();

	// Client and Server data variables
	private String currentHostName = null;
	private String currentHostUnqualifiedName = null;	
	private String loginServerName = null;
	private int loginServerPort;
	private String userName = null;
	private String password = null;  	
	private String serverOSType = null;
	private String serverVersion = null;
	private String clientName = null;
	private String clientOSType = null;					 
	private String clientHardwareType = null;
	private String clientVersion = null;
	private String displayableClientVersion = null;
	
	// State variables
	private boolean configurationChanged;
	private boolean dataLoadingComplete = false;	
	private boolean initializationComplete = false;
	private boolean initializationInterrupted = false;
	private Object interruptionLock = new Object();

	// Other miscellaneous variables
	private ServerRequest serverRequest = null;
	private String bpclientCommand = null;
	private String LOGIN_SERVER_FILE_SEPARATOR = null;
	private String LOGIN_SERVER_ADMINCMD_PATH = null;
	private String CURRENT_HOST_FILE_SEPARATOR = null;
	private String CURRENT_HOST_NB_PATH = null;
	private String CURRENT_HOST_BIN_PATH = null;
	private String CURRENT_HOST_DB_CLIENT_PATH = null;
	private String CURRENT_HOST_FI_CONF_DOT_MASTER_PATH = null;
	private Cursor defaultCursor = null;
	private Cursor waitCursor = null;
	private boolean paintingDone = false;
	private boolean saveInProgress;
 
	// Column headers used by the parameter model
	private String[] paramColumnNames =
	{
		LocalizedString.HEADER_FI_PARAMETER_KEY,	
		LocalizedString.HEADER_FI_PARAMETER_TYPE,			
		LocalizedString.HEADER_FI_PARAMETER_VALUE
	};
	
	// Array of method definitions read from the server
	private FrozenImageMethod[] frozenImageMethods = null;
	
	// Main dialog view variables
	private JPanel mainPanel = null;
	private JPanel northPanel = null;
	private JPanel outerButtonPanel;
	private JPanel innerButtonPanel;	
	private CommonLabel frozenImageMethodLabel = new CommonLabel(LocalizedString.FI_METHOD_LABEL, (int)JLabel.LEFT);
	private CommonLabel paramsLabel = new CommonLabel(LocalizedString.FI_PARAMETERS_LABEL, (int)JLabel.LEFT);
	private String mainTitle = null;
	private ParamsPanel paramsPanel = null;	
	ParamsTable paramsTable = null;
	int paramsScrollPaneMaxHeight = 0;	
	private FrozenImageParamsModel paramsModel = null;
	private LightComboBox frozenImageMethodComboBox = null;
	private String defaultFrozenImageMethodSelection = null;

	// This is convenient when dealing with large numbers of GridBagLayout constraints
	private static GUIHelper helper = new GUIHelper();
	private int gridx, gridy, gridwidth, gridheight;
	private double weightx, weighty;
	private int ipadx, ipady;
	

	public ConfigureFrozenImageClientDialog(Frame parentFrame)
	{
		super(parentFrame, true);
		
		
		this.parentFrame = parentFrame;
		parentDialog = null;
		disposeOnClose = false;
		policyName = null;

		setup();
	}
	
	
	
	public ConfigureFrozenImageClientDialog(Frame parentFrame, boolean disposeOnClose)
	{
		super(parentFrame, true);
		
		this.parentFrame = parentFrame;
		parentDialog = null;
		this.disposeOnClose = disposeOnClose;
		policyName = null;
		
		setup();
	}
	
	
	
	public ConfigureFrozenImageClientDialog(Dialog parentDialog, boolean disposeOnClose)
	{
		super(parentDialog, true);
		
		parentFrame = null;
		this.parentDialog = parentDialog;
		this.disposeOnClose = disposeOnClose;
		policyName = null;

		setup();
	}
	
	

	void setup()
	{

	    setSize(getInsets().left + getInsets().right + preferredWidth, getInsets().top + getInsets().bottom + preferredHeight);	

		setLayout(new BorderLayout());
		
		addWindowListener(new SymWindow(this));
		
		// Add action listeners for the button bar
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);		
	}
	
	
	
	// This method clears any information related to any new server that is specified.
	// At the time of the first call to this method, the gui and dialog will be uninitialized
	// and no messing with the main dialog will be done.
	// Before setting up the server specific information, it will be verified that this
	// server is different than the server that is currently set.
	// When this method is called after having been called before, it will immediately 
	// remove the main panel in case it is currently being displayed.
	public void setServer(String hostName, String loginHost, int loginServerPort, int client_backup, String user, String pass)
	{
		
		// Returns early only when both the current host and the login server match the new ones
		// according to HostnameValidator.isSameHost; the connection and loaded state are then
		// kept. In any other case the main panel is dropped and a new logon is made. The new
		// String copies throw on a null argument.
		if ((currentHostName != null && loginServerName != null)
		   && HostnameValidator.isSameHost(currentHostName, hostName) 
		   && HostnameValidator.isSameHost(loginServerName, loginHost))
			return ; // we are connected to the same host, just return

		//
		// otherwise, reset the dialog
		//
		if (mainPanel != null)
		{
			remove(mainPanel);
			mainPanel = null;
		}
		
		currentHostName = new String(hostName);
		loginServerName = new String(loginHost);
		this.loginServerPort = loginServerPort;
		userName =  new String(user);
		password =  new String(pass);
		connectToServer();			
	}
	
	
	// This methods sets the client name.  
	// At the time of the first call to this method, the main panel will not exist and I don't get hung
	// up on unnecesary code.
	// When this method is called after having been called before, it will immediately remove
	// the main panel in case it is currently being displayed.	
	public void setClient(String name, String osType, String hardwareType)
	{
		// Names are compared with equals, so the check is case-sensitive. A different name only
		// drops the main panel, and the client data is reloaded on the next start().
		if (clientName != null && clientName.equals(name))
			return ; // we are connected to the same client just return
		

		// otherwise, reset the dialog
		if (mainPanel != null)
		{
			remove(mainPanel);
			mainPanel = null;
		}
		
		clientName = new String(name);
		clientOSType = new String(osType);
		clientHardwareType = new String(hardwareType);
		mainTitle = new String(LocalizedString.FI_CLIENT_CONFIG_TITLE + "(" + clientName + ")");
	}
	
	
	
	public void setPolicy(String policyName, int policyType)
	{
		this.policyName =  policyName;
		this.policyType = policyType;
	}



	public void setUIArgumentSupplier (UIArgumentSupplier argumentSupplier)
	{
		this.argumentSupplier = argumentSupplier;
	}
	
	
	/**
	 * Runs the whole load-and-show cycle. All state flags are reset first because the same dialog
	 * object can be started again after it has been hidden.
	 */
	public void start()
	{
		configurationChanged = false;
		saveInProgress = false;
		paintingDone = false;
		dataLoadingComplete = false;		
		initializationComplete = false;
		synchronized (interruptionLock)
		{
			initializationInterrupted = false;
		}

		InitWorker worker = new InitWorker();
		if (parentFrame != null)
			loadMessage = new LoadInProgressMessage(parentFrame, true, true);
		else
			loadMessage = new LoadInProgressMessage(parentDialog, true, true);
		// startLoad runs InitWorker.loadData. The code below relies on loading having finished or
		// been interrupted by the time startLoad returns.
		loadMessage.startLoad(currentHostName, null, worker);
		loadMessage.dispose();
		loadMessage = null;
		
		// If this point is reached before dataLoadingComplete
		// gets set to true, an error occurred during initialization.
		if (!dataLoadingComplete)
		{
			// Clearing the host and client names defeats the same-host and same-client shortcuts
			// in setServer and setClient. The next call therefore reconnects and reloads.
			currentHostName = null;
			clientName = null;

			if (mainPanel != null)
			{
				remove(mainPanel);
				mainPanel = null;
			}
			
			closeDialog();
			return ;		
		}

		if (mainPanel != null)
		{
			remove(mainPanel);
			mainPanel = null;
		}

		// createMainDialog needs frozenImageMethods from the load. getClientFrozenImageConfig
		// needs the combo boxes and params panel that createMainDialog builds. This order is
		// therefore fixed.
		createMainDialog();
		
		getClientFrozenImageConfig();
		// This is set only after the saved configuration is shown. Until then every handler's
		// "configurationChanged = initializationComplete" yields false, so filling the controls is
		// not taken as a user change. getClientFrozenImageConfig may already have set
		// configurationChanged to true when it fell back to a default method.
		initializationComplete = true;
		
		mainPanel.validate();
		mainPanel.repaint();
		
		// set the main window to visible.
		setVisible(true);

		frozenImageMethodComboBox.requestFocus();
	}
	
	
	
	// Creates and realizes the components of the dialog.
	// These components include a header panel, a main panel,
	// and a button bar
	void createMainDialog()
	{
		setTitle(mainTitle);		
		mainPanel = new JPanel();
		mainPanel.setPreferredSize(new Dimension(preferredWidth, preferredHeight));
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(new Insets(mainPanelBorderSize, mainPanelBorderSize, 0, mainPanelBorderSize)));				
		
		// The button bar
		innerButtonPanel = new JPanel();
		innerButtonPanel.setLayout(new GridLayout(1, 0, 5, 0));
		innerButtonPanel.setBorder(new EmptyBorder(10, 0, 5, 0));
		innerButtonPanel.add(okButton);
		innerButtonPanel.add(cancelButton);
		innerButtonPanel.add(helpButton);	
		outerButtonPanel = new JPanel();
		outerButtonPanel.setLayout(new BorderLayout());					
		outerButtonPanel.add("East", innerButtonPanel);		
		

		mainPanel.add("North", createHeaderPanel());
		mainPanel.add("Center", createFrozenImageMethodPanel());
		mainPanel.add("South", outerButtonPanel);
		add(mainPanel);
		setLocationRelativeTo(getParent());
		pack();
		repaint();		
	}
	
	
	
	// Creates the header panel showing the policy name, the client name,
	// the saved method and the explanatory header text
	JPanel createHeaderPanel()
	{
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout());

		JPanel headerPanel = new JPanel();
		headerPanel.setLayout(new GridBagLayout());
		headerPanel.setBorder(new EmptyBorder(0, 10, 0, 10));
		gridx=0; gridy=0; gridwidth=1; gridheight=1; weightx=1.0; weighty=1.0; ipadx=0; ipady=0;

		JLabel nameLabel = new JLabel(LocalizedString.POLICY_NAME_LABEL);
		nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		addTo(headerPanel, nameLabel, gridx++, gridy, gridwidth,gridheight, weightx, weighty, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), ipadx, ipady);						
			
		JLabel nameValue = new JLabel(policyName);
		nameValue.setHorizontalAlignment(SwingConstants.LEFT);		
		addTo(headerPanel, nameValue, gridx, gridy++, gridwidth,gridheight, weightx, weighty, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,20,0,0), ipadx, ipady);

		gridx = 0;
		JLabel clientNameLabel = new JLabel(LocalizedString.CLIENT_NAME_LABEL);
		clientNameLabel.setHorizontalAlignment(SwingConstants.LEFT);		
		addTo(headerPanel, clientNameLabel, gridx++, gridy, gridwidth,gridheight, weightx, weighty, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,0,0,0), ipadx, ipady);						
			
		JLabel clientNameValue = new JLabel(clientName);
		clientNameValue.setHorizontalAlignment(SwingConstants.LEFT);		
		addTo(headerPanel, clientNameValue, gridx, gridy++, gridwidth, gridheight, weightx, weighty, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,20,0,0), ipadx, ipady);

		gridx = 0;
		JLabel savedMethodLabel = new JLabel(LocalizedString.SAVED_METHOD_LABEL);
		savedMethodLabel.setHorizontalAlignment(SwingConstants.LEFT);		
		addTo(headerPanel, savedMethodLabel, gridx++, gridy, gridwidth,gridheight, weightx, weighty, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,0,0,0), ipadx,ipady);						
			
		methodValueLabel.setHorizontalAlignment(SwingConstants.LEFT);		
		addTo(headerPanel, methodValueLabel, gridx, gridy++, gridwidth, gridheight, weightx,weighty,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 20, 0, 0), ipadx, ipady);			

		northPanel.add(headerPanel, "West");
		
		JPanel eastPanel = new JPanel();
		eastPanel.add(Box.createHorizontalGlue());		
		northPanel.add(eastPanel, "East");

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new GridBagLayout());
		centerPanel.setBorder(new EmptyBorder(10,10,10,10));
		gridx=0; gridy=0; gridwidth=1; gridheight=1; weightx=1.0; weighty=1.0; ipadx=0;ipady=0;
		addTo(centerPanel,new MultilineLabel(LocalizedString.HEADER_STRING), gridx, gridy++, gridwidth, gridheight, weightx, weighty, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),ipadx,ipady);
		northPanel.add(centerPanel, "South");
				
		return northPanel;
	}
	

	// Creates the panel that holds the check box for alternate client and the combo box to 
	// select or enter an alternate client.   The controls are only enabled when the
	// selected method allows an alternate client. 
	JPanel createAlternateClientPanel()
	{
		JPanel alternateClientPanel = new JPanel();
		alternateClientPanel.setLayout(new GridBagLayout());
		gridx=0; gridy=0; gridwidth=1; gridheight=1; weightx=1.0; weighty=0.0; ipadx=0; ipady=0;

		alternateClientCheckBox = new CommonCheckBox(LocalizedString.USE_ALTERNATE_CLIENT_LABEL);
		alternateClientCheckBox.setSelected(false); 
		alternateClientCheckBox.setEnabled(false); 
		alternateClientCheckBox.addItemListener( new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				// Unchecking also empties the combo box text. The change counts only once
				// initialisation has finished.
				CommonCheckBox checkBox =  (CommonCheckBox)event.getSource();
				useAlternateClient = checkBox.isSelected();
				alternateClientComboBox.setEnabled(useAlternateClient);
				if (!useAlternateClient)
					alternateClientComboBox.setSelectedItem(new String(""));
				configurationChanged = initializationComplete;
				paramsPanel.updateSelection();
			}
		});
		
		addTo(alternateClientPanel, alternateClientCheckBox, gridx, gridy++, gridwidth, gridheight, 
					weightx, weighty, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), ipadx, ipady);			

		alternateClientComboBox = new LightComboBox();	
		Dimension d = alternateClientComboBox.getPreferredSize();
		alternateClientComboBox.setPreferredSize(new Dimension(preferredWidth / 4, d.height));

		alternateClientComboBox.setUsingSteppedPopup(true);				
		alternateClientComboBox.addActionListener(this);		
		alternateClientComboBox.setEnabled(false);
		alternateClientComboBox.setSelectedItem(new String(""));
		alternateClientComboBox.setEditable(true);
		// Items come from the client list loaded by InitWorker, and a null list leaves the box
		// empty. The box is editable, so a host not in the list can be typed.
		if (alternateClientList != null)
			for (int i = 0; i < alternateClientList.length; i++)
				alternateClientComboBox.addItem(alternateClientList[i]);
		addTo(alternateClientPanel, alternateClientComboBox, gridx, gridy++, gridwidth, gridheight, 
					weightx, weighty, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), ipadx, ipady);	
		
		weightx = 0.0;
		weighty = 1.0;
		addTo(alternateClientPanel, Box.createVerticalGlue(), gridx, gridy++, gridwidth, gridheight, 
					weightx, weighty, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),ipadx, ipady);
		

		return alternateClientPanel;
	}


	// Creates the panel that holds the combo box of frozen image methods,
	// the alternate client controls and the parameters panel
	JPanel createFrozenImageMethodPanel()
	{		
		JPanel frozenImageMethodPanel = new JPanel();		
		frozenImageMethodPanel.setLayout(new BorderLayout());				
		frozenImageMethodPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		
		getSize();
		
		// Configure the drop down list of fi methods
		frozenImageMethodComboBox = new LightComboBox();
		Dimension d = frozenImageMethodComboBox.getPreferredSize();
		frozenImageMethodComboBox.setPreferredSize(new Dimension(preferredWidth / 4, d.height));
		
		// frozenImageMethods must already be loaded. The box stays disabled until
		// updateCurrentSource selects the saved method and enables it.
		for (int i = 0; i < frozenImageMethods.length; i++)
			frozenImageMethodComboBox.addItem(frozenImageMethods[i].method);
		frozenImageMethodComboBox.addActionListener(this);		
		frozenImageMethodComboBox.setEnabled(false);		
		
	
		JPanel nbFrozenImageMethodPanel = new JPanel();
		nbFrozenImageMethodPanel.setLayout(new BorderLayout());		
		frozenImageMethodPanel.add("North", nbFrozenImageMethodPanel);
		
		JPanel methodSelectionPanel = new JPanel();
		methodSelectionPanel.setLayout(new GridBagLayout());
		gridx=0; gridy=0; gridwidth=1; gridheight=1; weightx=1.0; weighty=0.0; ipadx=0; ipady=0;
				

		int rightInset = 75;

		addTo(methodSelectionPanel, frozenImageMethodLabel, gridx,gridy++,gridwidth,gridheight, weightx, weighty, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,20,0, rightInset), ipadx, ipady);						
		addTo(methodSelectionPanel, frozenImageMethodComboBox,gridx,gridy++,gridwidth,gridheight, weightx, weighty, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,20,0,rightInset), ipadx, ipady);						
		addTo(methodSelectionPanel, paramsLabel,gridx,gridy++,gridwidth,gridheight, weightx, weighty, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30,20,0,rightInset), ipadx, ipady);		
		nbFrozenImageMethodPanel.add("West", methodSelectionPanel);
		

		JPanel removeSamePanel = createAlternateClientPanel();
		nbFrozenImageMethodPanel.add("Center", removeSamePanel);			

		// The panel, and with it the parameter table, is created once and reused when the dialog
		// is started again.
		if (paramsPanel == null)
		{
			paramsPanel = new ParamsPanel(this);  
			paramsPanel.setBorder(new EmptyBorder(new Insets(5, 20, 0, 20)));				
		}		
		frozenImageMethodPanel.add("Center", paramsPanel);
	
		return frozenImageMethodPanel;
	}	
	
	
	
	// Update the current source by initializing the frozenImageParameters and
	// frozenImageMethod of currentSource.  This includes cleaning up the
	// alternate client stuff.
	void updateCurrentSource(String source, String method, FrozenImageParameter[] parameters)
	{
		// Rebuilds currentSource for a method and moves the alternate client entry out of the
		// parameter list into the check box and combo box. The check box is reset first, and its
		// item listener then clears useAlternateClient, so the enable state set below starts from
		// false.
		Vector lineListV = new Vector();

		// Reset default properties for alternate client
		if (alternateClientCheckBox != null)
		{
			alternateClientCheckBox.setEnabled(false);
			alternateClientCheckBox.setSelected(false);
		}
		if (alternateClientComboBox != null)
		{
			alternateClientComboBox.setEnabled(false);
			alternateClientComboBox.setSelectedItem(new String(""));			
		}

		// Parse the method specific parameters
		if (parameters != null)
		{
			String alternateClientTmp = null;			
			for (int i = 0; i < parameters.length; i++)
			{
				// The alternate client entry never reaches the table. A value of REQUIRED is a
				// marker from the method definition, not a host name, so it does not fill the
				// combo box.
				if (parameters[i].key.equals(ALTERNATE_BACKUP_CLIENT_KEY))
				{
					if (parameters[i].value.equals(REQUIRED_KEY))
						alternateClientTmp = null;
					else
						alternateClientTmp = parameters[i].value;						
				}
				else
					lineListV.addElement(parameters[i]);					
			}

			alternateClientRequired = false;
			alternateClientAllowed = false;
			
			// Whether an alternate client is allowed or required comes from the method definition,
			// not from the values passed in.
			FrozenImageMethod fim = findFrozenImageMethod(method);
			if (fim != null)
			{
				FrozenImageParameter parms[] = fim.frozenImageParameters;
				if (parms != null)
				{
					for (int i = 0; i < parms.length; i++)
					{
						if (parms[i].key.equals(ALTERNATE_BACKUP_CLIENT_KEY))
						{
							alternateClientAllowed = true;
							alternateClientRequired = parms[i].value.equals(REQUIRED_KEY);
							break;
						}
					}
				}
			}

			// Update the alternate client check box and alternate client combo box
			// in response to the parsing of parameters							
			if (alternateClientCheckBox != null)
			{
				// A required alternate client is forced on and the check box is locked. An allowed
				// one starts checked only when a non-empty host was saved.
				alternateClientCheckBox.setEnabled((alternateClientAllowed) && !alternateClientRequired);
				if (alternateClientRequired)
					alternateClientCheckBox.setSelected(true);
				else
					alternateClientCheckBox.setSelected((alternateClientTmp != null) && (alternateClientTmp.length() > 0));
			}					
			if (alternateClientComboBox != null)
			{
				// The check box listener has already updated useAlternateClient from the
				// setSelected call above, so the combo box follows the check box.
				alternateClientComboBox.setEnabled(useAlternateClient);
				if ((alternateClientTmp != null) &&  (alternateClientTmp.length() > 0))
					alternateClientComboBox.setSelectedItem(alternateClientTmp);
				else
					alternateClientComboBox.setSelectedItem(new String(""));							
			}
		}

		FrozenImageParameter[]returnParameters = new FrozenImageParameter[lineListV.size()];
		if (lineListV.size() > 0)
			lineListV.copyInto(returnParameters);

		currentSource = new FrozenImageSource(source, method, returnParameters);
			
		// frozenImageMethodComboBoxAction does nothing while the box is disabled. The first
		// selection, made before the box is enabled, therefore does not re-enter this method.
		if (frozenImageMethodComboBox != null)
		{
			frozenImageMethodComboBox.setSelectedItem(currentSource.frozenImageMethod);			
			frozenImageMethodComboBox.setEnabled(true);								
		}
	}


	// Update the current source with the values currently shown
	void replaceSource()
	{			
		// Called only from OK, before saving. It takes the method shown in the combo box and the
		// parameters from the table rows.
		currentSource.frozenImageMethod = (String)frozenImageMethodComboBox.getSelectedItem();
		currentSource.frozenImageParameters = paramsPanel.getParameters();				
	}


	public int getMinimumWidth() {	return minimumWidth; }
	public int getMinimumHeight() { return minimumHeight; }
	public Dimension getMinimumSize() {	return new Dimension(getInsets().left + getInsets().right + minimumWidth, getInsets().top + getInsets().bottom + minimumHeight); }
	/**
	 * Any requested size is raised to the minimum plus the insets. For example, with 4-pixel
	 * insets on every side a request of 400 x 400 becomes 533 x 483.
	 */
	public void setSize(Dimension dimension)
	{
		int width = Math.max(dimension.width, getInsets().left + getInsets().right + minimumWidth);
		int height = Math.max(dimension.height, getInsets().top + getInsets().bottom + minimumHeight);		
		super.setSize(new Dimension(width, height));	
	}

		
	public void addNotify()
	{
	    super.addNotify();
	    defaultCursor = Cursor.getDefaultCursor();
	    waitCursor =  Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	}
	  

	void doCleanup()
	{	
	}
	
	
	void closeDialog()
	{
		// disposeOnClose, chosen in the constructor, decides between dispose and hide. A hidden
		// dialog can be started again.
		if (disposeOnClose)
			dispose(); 
		else
			setVisible(false);	
	}

	
	public void selectionChanged()
	{		
	}
	

	public void addActionListener(ActionListener newlistener)
	{
		synchronized (actionListenerLock)
		{
			// AWTEventMulticaster returns a new chain, so the field is replaced under the lock.
			actionListener = AWTEventMulticaster.add(actionListener, newlistener);
		}		 
	}
	

	public void removeActionListener(ActionListener oldlistener)
	{
		synchronized (actionListenerLock)
		{
			actionListener = AWTEventMulticaster.remove(actionListener, oldlistener); 
		}	
	} 


	public void paint(Graphics g)
	{
		if (!paintingDone)
		{
			paintingDone = true;
		}
		super.paint(g);	
	}


	// Handle any action events from objects the dialog
	// is listening for events from
	public void actionPerformed(ActionEvent event)
	{
		// Ignore any action while we are in the process of
		// saving changes
		if (saveInProgress)
			return ;
		
        Object object = event.getSource();

        if (object instanceof LightComboBox)
        {
			LightComboBox source = (LightComboBox)object;
        	if (source == frozenImageMethodComboBox)
        		frozenImageMethodComboBoxAction();
        	else if (source == alternateClientComboBox)
        		alternateClientComboBoxAction();
        }
		else if (object instanceof CommonImageButton )
        {
        	CommonImageButton source = (CommonImageButton)object;
			if (source == okButton)
			{
				okButtonAction();
			}					
			else if (source == cancelButton)
			{
				cancelButtonAction();
			}						
			else if (source == helpButton)
			{
				helpButtonAction();
			}					
        }
	}
	

	void ConfigureFrozenImageClientDialog_WindowClosing(WindowEvent event)
	{
		// do cancel operation
		cancelButtonAction();
	}


	// Find the method definition with the given name
	private FrozenImageMethod findFrozenImageMethod(String method)
	{
		// Exact, case-sensitive name match, returning null when nothing matches.
		// frozenImageMethods must already be loaded.
		for (int i = 0; i < frozenImageMethods.length; i++)
			if (method.equals(frozenImageMethods[i].method))
				return frozenImageMethods[i];
		return null;
	}

	// Utility function for handling selection of a new frozen 
	// image method.   
	void frozenImageMethodComboBoxAction()
	{
		// Events while the box is disabled are ignored, and that includes the initial selection.
		// Choosing a method resets its parameters to the definition's defaults, not the saved
		// values.
		if (frozenImageMethodComboBox.isEnabled())
		{
			String newMethod = (String)frozenImageMethodComboBox.getSelectedItem();
			if (newMethod != null)
			{
				FrozenImageMethod frozenImageMethod = findFrozenImageMethod(newMethod);
				if (frozenImageMethod != null)
				{								
					updateCurrentSource(FILELIST_KEY, frozenImageMethod.method, frozenImageMethod.frozenImageParameters);
					paramsPanel.updateSelection(); 
					configurationChanged = initializationComplete;
				}
			}
		}
	}
	

	// Handles selection of a new alternate client from the alternate
	// client combo box
	void alternateClientComboBoxAction()
	{
		if (alternateClientComboBox.isEnabled())
		{
			paramsPanel.updateSelection();
			configurationChanged = initializationComplete;
		}
	}
	

	// This method forces the parameter table to commit any edits that are currently in progress.
	// This method prevents corruption during normal cell editing and navigation on the
	// parameter table.
	void updateParamsTable()
	{
		// Deferred with invokeLater so that it runs after the editor's current event has finished.
		// Only an edit in the value column is copied back, but the table is invalidated and the
		// change recorded in every case.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				int row = paramsTable.getEditingRow();
				int column = paramsTable.getEditingColumn();
				TableCellEditor cellEditor;
				if (row >= 0 && 
					column >= 0 &&
					row < paramsTable.getRowCount() &&
					column == paramsValueColumn)
				{
					cellEditor = paramsTable.getCellEditor(row, column);
					if (cellEditor != null)
					{
			 			Object obj = cellEditor.getCellEditorValue();
			 			paramsTable.setValueAt(obj, paramsTable.getSelectedRow(), paramsValueColumn);
					}
				}
				paramsTable.invalidate();
				configurationChanged = initializationComplete;				
			}
		});
	}

	
	// Handle actions that occur in response to the ok button.
	void okButtonAction()
	{
		// Invalid values keep the dialog open, with one message per error. Nothing is sent when
		// nothing changed. After a save attempt the dialog closes whether or not the server calls
		// succeeded, since errors are only shown.
		if (validateParameterValues())
		{
			if (configurationChanged)
			{
				setWaitCursor(true);
				
				replaceSource();
				saveFrozenImageConfig();
				setWaitCursor(false);				
			}

			// Removing the panel makes the next start() rebuild it for whichever client is current
			// then.
			if (mainPanel != null)
			{
				remove(mainPanel);
				mainPanel = null;
			}
			closeDialog();
		}
	}
	
	
	// Handle actions that occur in response to the cancel button.
	void cancelButtonAction()
	{
		// Any outstanding changes are discarded 
		if (mainPanel != null)
		{
			remove(mainPanel);
			mainPanel = null;
		}
		closeDialog();
	}
	

	// Handles actions for the help button.
	void helpButtonAction()
	{
		int platformHelpSetId = 2;
		if (MOM.isBS())
			platformHelpSetId = 0;
		
		Util.showHelpTopic(platformHelpSetId,"BPMFrozenImageClientConfigHelp", Util.getWindow(this));		
	}
			
	void addTo(Container cont, Component comp, int x, int y, int width,int height, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		GUIHelper.addTo(cont, comp, x, y, width,height, weightx, weighty, anchor, fill, insets,  ipadx, ipady);
	}
	
	
// ------------------------------------------------------
// This section contains code related to the params panel
// ------------------------------------------------------	
	
	
	// This method is used to size the ParamsTable so that all of its rows are shown.
	private Dimension calculateParamsPreferredViewportSize(ParamsTable pl)
	{
			// Size the list to be roughly 3/4 of the available horizontal space
			int width = (3 * getSize().width) / 4;

			// Height is one row height per row plus one margin between rows. For example 4 rows of
			// 25 with a margin of 1 give 26 * 3 + 25 = 103. An empty table still reserves one row.
			// Width is three quarters of the dialog's current width, so 533 gives 399.
			int rowHeight = pl.getRowHeight();
			int lastModelRow = pl.getRowCount() - 1;		
			if (lastModelRow < 0)
				lastModelRow = 0;
			int height = (rowHeight + pl.getRowMargin()) * (lastModelRow) + rowHeight;		
			
			return new Dimension(width, height);
	}
	
	
	// Creates scroll pane that houses the parameter tables used to display parameters.
	// Return the scroll pane.
	private JScrollPane createParamsScrollPane()
	{				
		// Create table model and populate it from the current source
		paramsModel = new FrozenImageParamsModel(this, paramColumnNames);			
		paramsTable = new ParamsTable(this, paramsModel);		
		// Passing null makes the table inherit focus traversal keys from its ancestors instead of
		// using its own.
		paramsTable.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		paramsTable.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);							
			
		// Configure the table and the column widths
		paramsTable.setPreferredScrollableViewportSize(calculateParamsPreferredViewportSize(paramsTable));
		paramsTable.setDefaultEditor(Object.class, new ParamsColumnCellEditor(""));		

		TableColumnModel column_model = paramsTable.getColumnModel();
		column_model.getSelectionModel().clearSelection();

		TableColumn keyColumn = column_model.getColumn(paramsKeyColumn);
		keyColumn.setCellRenderer(new IgnoreColumnRenderer(this));

		column_model = paramsTable.getColumnModel();
		column_model.getSelectionModel().clearSelection();
		TableColumn typeColumn = column_model.getColumn(paramsTypeColumn);
		typeColumn.setCellRenderer(new IgnoreColumnRenderer(this));		
		
		TableColumn valueColumn = paramsTable.getColumnModel().getColumn(paramsValueColumn);
		valueColumn.setCellRenderer(new ParamsColumnRenderer(this));
		
		// The type column stays in the model for the editor and for validation, but all its widths
		// are forced to zero to hide it.
		typeColumn.setMinWidth(0);
		typeColumn.setMaxWidth(0);
		typeColumn.setWidth(0);
		typeColumn.setPreferredWidth(0);
		
		int totalWidth = keyColumn.getWidth() + typeColumn.getWidth() + valueColumn.getWidth();
		// The division happens before the multiplication. For example a total of 225 gives 22 * 7
		// = 154 for the key column and 71 for the value column.
		int keyColumnNewWidth = (totalWidth / 10) * 7; 
		int valueColumnNewWidth = totalWidth - keyColumnNewWidth; 
		keyColumn.setWidth(keyColumnNewWidth);
		keyColumn.setPreferredWidth(keyColumnNewWidth);
		valueColumn.setWidth(valueColumnNewWidth);
		valueColumn.setPreferredWidth(valueColumnNewWidth);

		// Create a scrollpane containing the table that moves the table
		// selection when the mouse is pressed
		JScrollPane ps = new JScrollPane(paramsTable, 20, 30)
		{
			// The constructor arguments 20 and 30 are the ScrollPaneConstants values for vertical
			// and horizontal scroll bars shown as needed. A press below the rows with nothing
			// selected moves the selection to the value column; any other press selects the
			// pressed cell. The superclass handles the event first.
			public void processMouseEvent(MouseEvent evt)
			{
				super.processMouseEvent(evt); 
				if (evt.getID() == MouseEvent.MOUSE_PRESSED)
				{
					int row = paramsTable.rowAtPoint(evt.getPoint());
					int column = paramsTable.columnAtPoint(evt.getPoint());

					if (row < 0 && paramsTable.getSelectedRow() < 0)
						paramsTable.changeSelection(row, paramsValueColumn, false, false);
					else
						paramsTable.changeSelection(row, column, false, false);
				}
			}
		};

		FocusedLineBorder newBorder = new FocusedLineBorder(this.getBackground(), paramsTable, ps);
		ps.setBorder(new CompoundBorder(newBorder, new LineBorder(Color.gray)));
		return ps;
	}

	
	// Build the unqualified host name and the server side NetBackup paths
	private void getServerInfo()
	{		
	 	// Use the current host name before the first '.', 
	 	// which is used in the fi.conf.<master name> trailer
		currentHostUnqualifiedName = currentHostName;
		// For example "alpha.beta" gives "alpha". A name without a dot is used whole.
		int idx = currentHostName.indexOf(".");
		if (idx >=0)
			currentHostUnqualifiedName = currentHostName.substring(0, idx);

		// Get local information 
		CURRENT_HOST_BIN_PATH = (String)serverRequest.getNBBinPath();	
	
		// Get platform-specific stuff
		CURRENT_HOST_FILE_SEPARATOR = CURRENT_HOST_BIN_PATH.substring(0,1);

		// Scrub the bin directory off the bin path
		CURRENT_HOST_NB_PATH = CURRENT_HOST_BIN_PATH.substring(0,CURRENT_HOST_BIN_PATH.length()-4);
		
		// The bin path's first character is taken as the separator, and its last four characters
		// are dropped as the trailing bin directory. For example "/opt/nb/bin" gives separator
		// "/", base "/opt/nb" and this client path "/opt/nb/db/client/<client>".
		CURRENT_HOST_DB_CLIENT_PATH = CURRENT_HOST_NB_PATH + CURRENT_HOST_FILE_SEPARATOR + 
									  "db" + CURRENT_HOST_FILE_SEPARATOR + 
									  "client" + CURRENT_HOST_FILE_SEPARATOR + 
									  clientName;
		
		// The file name ends in the unqualified host, plus ".<policy>" when a policy is set, for
		// example "fi.conf.alpha" or "fi.conf.alpha.p1".
		if (policyName == null)
			CURRENT_HOST_FI_CONF_DOT_MASTER_PATH = CURRENT_HOST_DB_CLIENT_PATH + CURRENT_HOST_FILE_SEPARATOR + 
													"fi.conf." + currentHostUnqualifiedName;
		else
			CURRENT_HOST_FI_CONF_DOT_MASTER_PATH = CURRENT_HOST_DB_CLIENT_PATH + CURRENT_HOST_FILE_SEPARATOR + 
													"fi.conf." + currentHostUnqualifiedName + "." + policyName;

	}
	
	
	// Show a server exception to the user
	private void showServerExceptionMessage(ServerException e)
	{
		String args[] = new String[4];
		args[0] = clientName;
		args[1] = currentHostName;
		args[2] = new Integer(e.getErrorCode()).toString();
		args[3] = e.getErrorMsg();
		showErrorMessage(Util.format(LocalizedString.SERVER_INTERFACE_ERROR_STRING, args));
	}


	// Used for logging debug statement
	private void debugPrint(String msg)
	{
		Debug.println(DEFAULT_DEBUG_LEVEL, debugHeader_ + msg, true);	
	}

	
	// Validates that the current client is a valid netbackup client
	private boolean validateClient()
	{		
		ServerRequestPacket packet;
		
		packet = serverRequest.bpcdGetNBHostInfo(clientName);
		// This is checked right after the blocking call. Once the load has been interrupted, the
		// reply is dropped and no message is shown.
		synchronized(interruptionLock)
		{						
			if (initializationInterrupted)
				return false;							
		}
		if(Debug.doDebug(DEFAULT_DEBUG_LEVEL)) 	
			debugPrint("validateClient(): status code = " + packet.statusCode + ((packet.statusCode == 0) ? "" : (", errorMessage = " + packet.errorMessage)));
		if (packet.statusCode != 0)
		{ 
	        String args[] = null;
	        // Error while trying to get information about client 	
	        args = new String[4];
        	args[0] = clientName;					 
        	args[1] = loginServerName;					 
	        args[2] = new Integer(packet.statusCode).toString();
        	args[3] = packet.errorMessage;					 
            showErrorMessage(Util.format(LocalizedString.CLIENT_UNAVAILABLE_ERROR_STRING, args));					 
			return false;
		}

		// Fields 4 and 5 of the host info hold the displayable and numeric client versions
		StringTokenizer tokenizer = new StringTokenizer(packet.dataFromServer[0],";");
			
		// Fields are ';'-separated and counted from 0, and only fields 4 and 5 are kept, trimmed.
		// With fewer than six fields, clientVersion stays null.
		displayableClientVersion = null;
		clientVersion = null;
		int tokenCnt = tokenizer.countTokens();
		for (int i = 0; i < tokenCnt; i++)
		{
			String token;
			if (tokenizer.hasMoreTokens())
				token = tokenizer.nextToken();
			else
				return false;
			
			switch(i)
			{
			case 4:
				displayableClientVersion = token.trim();
				break;
			case 5:
				clientVersion = token.trim();
				break;
			default:
				break;
			}
		}
		
		// The numeric version must be at least minClientVersion, while the message shows the
		// displayable form.
		if (clientVersion != null && new Integer(clientVersion).intValue() < minClientVersion)
		{ 
	        String args[] = null;
	        // Error while trying to get information about client 	
	        args = new String[2];
        	args[0] = clientName;					 
        	args[1] = displayableClientVersion;					 	
            showErrorMessage(Util.format(LocalizedString.CLIENT_VERSION_ERROR_STRING, args));					 
			return false;			
		}

		
		// Don't trust the Netbackup API, in this call's return value 
		// to return an appropriate error code if the client does exist
		// in the database
		if (clientVersion == null)
		{ 
	        String args[] = null;
	        // Error while trying to get information about client 	
	        args = new String[4];
        	args[0] = clientName;					 
        	args[1] = currentHostName;					 	
	        args[2] = new Integer(packet.statusCode).toString();
        	args[3] = packet.errorMessage;
            showErrorMessage(Util.format(LocalizedString.CLIENT_UNAVAILABLE_ERROR_STRING, args));					 
			return false;
		}
		
		return true;
	}


	// Get the list of frozen image methods and their parameters.	
	// Also parse the list of installed methods so that
	// defaults can be provided when the list is built.
	private boolean getInstalledMethods()
	{		
		// Get the object that contains information about the frozen image methods
		String policyDef = "";
		// The -policy option is added only when a policy is set. Names go through
		// getShellSafeString because they are placed in a command line run on the server.
		if (policyName != null)
			policyDef = " -policy " + Util.getShellSafeString(policyName, "");
		bpclientCommand = LOGIN_SERVER_ADMINCMD_PATH + "bpclient" + " -client " + Util.getShellSafeString(clientName, "") + " -M " + Util.getShellSafeString(currentHostName, "") + policyDef + " -fimlist";
		
		ServerRequestPacket packet = null;
		try
		{	
			packet = serverRequest.execCommand(bpclientCommand, true);

			synchronized(interruptionLock)
			{						
				if (initializationInterrupted)
					return false;							
			}
			
			if (packet.statusCode != 0 || packet.dataFromServer.length == 0)
			{				
				// Error while trying to get information about frozen image methods					
				if (packet.statusCode != 0)
				{ 
 		            String args[] = null;
	                args = new String[4];
                    args[0] = clientName;					 
                    args[1] = currentHostName;							 					                    
	                args[2] = new Integer(packet.statusCode).toString();
                    args[3] = packet.errorMessage;
					 		            
		            showErrorMessage(Util.format(LocalizedString.SERVER_INTERFACE_ERROR_STRING, args));

					return false;
				}					
				else if (packet.dataFromServer.length == 0)
				{					
						 
 		            String args[] = null;
	                args = new String[5];
                    args[0] = clientName;					 					                    
                    args[1] = clientHardwareType;					 					                    
                    args[2] = clientOSType;					 					                    
                    args[3] = displayableClientVersion;					 					                    
                    args[4] = currentHostName;							 					                    

		            showErrorMessage(Util.format(LocalizedString.FI_METHODS_NOT_ON_SERVER_ERROR_STRING, args));		
					
					return false;
				}
			}				

			// Convert the methods data from fimlist into a list of methods.			
			frozenImageMethods = new FrozenImageMethod[packet.dataFromServer.length];				
			for (int i = 0; i < packet.dataFromServer.length; i++)
			{
				// A method whose name equals the localised default selection string is preferred.
				// Otherwise the first listed method becomes the default below.
				frozenImageMethods[i] = parseMethodParameters(packet.dataFromServer[i]);
				if (frozenImageMethods[i].method.equals(LocalizedString.DEFAULT_METHOD_SELECTION_STRING))
					defaultFrozenImageMethodSelection = LocalizedString.DEFAULT_METHOD_SELECTION_STRING;							
			}
			
			// If a default frozen image method has not yet been determined, choose the first one
			if (packet.dataFromServer.length > 0 && defaultFrozenImageMethodSelection == null)
				defaultFrozenImageMethodSelection = frozenImageMethods[0].method;
			
			return true;			
		}
		catch(ServerException e)
		{
			e.printStackTrace();
			showServerExceptionMessage(e);
			return false;
		}		
	}

	
	// Gets the current frozen image configuration of the 
	// specified client.   
	private void getClientFrozenImageConfig()
	{		 
		FrozenImageMethod frozenImageMethod = null;
	
		String command;
		
		// Use bpclient to retrieve the specified clients existing values
		String policyDef = "";
		if (policyName != null)
			policyDef = " -policy " + Util.getShellSafeString(policyName, "");
		// The prefix ends in a space and stays in bpclientCommand for saveFrozenImageConfig, which
		// appends its own action flags.
		bpclientCommand = LOGIN_SERVER_ADMINCMD_PATH  + "bpclient" + " -client " + Util.getShellSafeString(clientName, "") + " -M " + Util.getShellSafeString(currentHostName, "") + policyDef  +" " ; 
		
		ServerRequestPacket packet = null;
	
		command = new String(bpclientCommand + "-FI"); 
		try
		{
			packet = serverRequest.execCommand(command, true);

			if (packet.statusCode == 0)				
			{							
				// The first line that parses into a known method wins, and later lines are
				// ignored.
				for (int i = 0; i < packet.dataFromServer.length; i++)
				{						
					if (packet.dataFromServer[i] != null)
					{
						frozenImageMethod = parseClientFrozenImageConfig(packet.dataFromServer[i]);
						if (frozenImageMethod != null)
							break;						 
					}
				}
				if (frozenImageMethod == null)
				{					
					// Given the existing parameters could not be parsed, settle for the default
					frozenImageMethod = findFrozenImageMethod(defaultFrozenImageMethodSelection);
					if ((frozenImageMethod == null) && (frozenImageMethods != null) && (frozenImageMethods.length > 0))
						frozenImageMethod = frozenImageMethods[0];
					
					// Marking the configuration as changed makes OK write the fallback method even
					// if the user changes nothing.
					configurationChanged = true;					
				}
			}
			else if (packet.statusCode == 227)
			{
				// No existing values gotten from the client; use the default method
				frozenImageMethod = findFrozenImageMethod(defaultFrozenImageMethodSelection);
				// Status 227 is handled like a client with no saved configuration. The default
				// method is chosen, or failing that the first one, and the configuration is marked
				// changed.
				if ((frozenImageMethod == null) && (frozenImageMethods != null) && (frozenImageMethods.length > 0))
					frozenImageMethod = frozenImageMethods[0];
							
				configurationChanged = true;					
			}
			else
			{
				// Error while trying to get the frozen image configuration for the client
			    String args[] = null;
			    args = new String[4];
			    args[0] = clientName;
			    args[1] = currentHostName;				            
			    args[2] = new Integer(packet.statusCode).toString();  
			    args[3] = packet.errorMessage;
			    showErrorMessage(Util.format(LocalizedString.SERVER_INTERFACE_ERROR_STRING, args));
				return;
			}

			// No frozen image method could be selected
			if (frozenImageMethod == null)
			{
			    String args[] = null;
			    args = new String[1];
			    args[0] = clientName;
			    showErrorMessage(Util.format(LocalizedString.SERVER_INTERFACE_NO_METHODS_FOUND, args));
				return;				
			}
		
			// createMainDialog has normally built the panel already; this covers a call made
			// without it.
			if (paramsPanel == null)
			{
				paramsPanel = new ParamsPanel(this);
				paramsPanel.setBorder(new EmptyBorder(new Insets(0, 20, 0, 20)));	
			}
			
			// The source key is always FILELIST, the same key parseClientFrozenImageConfig
			// requires when reading the configuration back.
			updateCurrentSource(FILELIST_KEY, frozenImageMethod.method, frozenImageMethod.frozenImageParameters);			
			paramsPanel.updateSelection();		
		}
		catch(ServerException e)
		{
			e.printStackTrace();
			showServerExceptionMessage(e);
	   	} 
	}
	
	
	// Saves off the frozen image configuration that was built 
	// (based upon user actions).   
	private void saveFrozenImageConfig()
	{						
 		// This flag stays true after the method returns, so actionPerformed ignores every later
 		// combo box and button event until start() clears it. okButtonAction closes the dialog
 		// right after this call whatever the outcome.
 		saveInProgress = true;
		
		String configCommand;
		String command;
		
		// Delete all references to supplied fim data
		ServerRequestPacket packet = null, packet2 = null;
		
		// bpclientCommand must hold the prefix built by getClientFrozenImageConfig, which ends in
		// a space and has no action flag yet. getInstalledMethods writes a complete -fimlist
		// command into the same field, so it has to run earlier, as start() arranges. The steps
		// are delete, add, install, in that order. Status 227 from the delete is accepted, just as
		// getClientFrozenImageConfig accepts 227 as an empty configuration.
		command = new String(bpclientCommand + "-delete -fi"); 
		try
		{
			packet = serverRequest.execCommand(command, true);
			// Error while trying to delete frozen configuration for client. 					 
			if (packet.statusCode != 0 &&
				packet.statusCode != 227)
			{ 
			    String args[] = null;
			    args = new String[4];
			    args[0] = clientName;
			    args[1] = currentHostName;
			    args[2] = new Integer(packet.statusCode).toString();
			    args[3] = packet.errorMessage;
				showErrorMessage(Util.format(LocalizedString.SERVER_INTERFACE_ERROR_STRING, args));
				return;				
			}

			// Only add back in the configured method if there is a current source
			if (currentSource != null)
			{			
				// Create -add -fi method(paramKey=value)
				String filelistString = currentSource.source.trim();			

				// Surround the source with delimiters that will protect against spaces
				if (filelistString.indexOf(" ") > 0)
					filelistString = "\"" + filelistString + "\"";

				String paramsString = new String("");								
				FrozenImageParameter[]frozenImageParameters = currentSource.frozenImageParameters;
				
				// The alternate client is sent as one extra parameter after the method's own ones,
				// with the combo box text as its value.
				if (alternateClientAllowed && useAlternateClient)
				{
					// Append the alternate client as an additional parameter
					int numOfParams = 1;
					if (frozenImageParameters != null)
						numOfParams += frozenImageParameters.length;				
					FrozenImageParameter []newParams = new FrozenImageParameter[numOfParams];
					if (frozenImageParameters != null)
						for (int i = 0; i <  frozenImageParameters.length; i++)							
							newParams[i] = frozenImageParameters[i];
					newParams[numOfParams-1] = new FrozenImageParameter(ALTERNATE_BACKUP_CLIENT_KEY, LocalizedString.FI_DATA_TYPE_STRING, ALTERNATE_BACKUP_CLIENT_ALIAS, (String)alternateClientComboBox.getSelectedItem());
					frozenImageParameters = newParams;
				}
				
				if (frozenImageParameters != null)
				{				
					for (int i = 0; i < frozenImageParameters.length; i++)
					{
						String dataValue;
						FrozenImageParameter fip = (FrozenImageParameter)frozenImageParameters[i];
						
						dataValue = fip.value.trim();
		
						// Surround the paramsValuesString with delimiters that will protect against spaces
						if (dataValue.indexOf(" ") > 0)
							dataValue = "\"" + dataValue + "\"";
						
						// Booleans are sent as 1 for Yes and 0 for anything else. All other types
						// are sent as entered.
						if (frozenImageParameters[i].type.equals(LocalizedString.FI_DATA_TYPE_BOOLEAN))
						{
							if (dataValue.equals(vrts.LocalizedConstants.LB_Yes))
								dataValue = "1";
							else
								dataValue = "0";
						}								
		
						// Entries are joined as key=value separated by commas, and the trailing
						// comma is removed below. For example integer a=5 and boolean b=Yes give
						// "a=5,b=1", leaving aside what getShellSafeString adds.
						paramsString = paramsString + fip.key + "=" + Util.getShellSafeString(dataValue, ",:") + ",";
		
					}
		
					if (paramsString.endsWith(","))
						paramsString = paramsString.substring(0, paramsString.length() - 1);
				}
	
		
				String configString = new String("");
				if (paramsString.length() > 0)
				{					
					// Escape backslashes in this part of the config string
					for (int i = 0; i < paramsString.length(); i++)
					{
						String tmp = paramsString.substring(i, i + 1);
						if (tmp.equals("\\"))
							tmp = "\\\\";
						
						configString = configString + tmp;
					}	
					
					// If some amount of data appears after escape characters are taken into account,
					// then prepend the configuration string with details about specific frozen image parameters
					if (configString.length() > 0)
						configString = ":config=" + configString;
				}				
										
				// Source, method and the optional config part are joined with ':'. With the
				// example above this gives FILELIST:<method>:config=a=5,b=1, if getShellSafeString
				// leaves those pieces as they are.
				configCommand  = bpclientCommand + "-add -fi " +  Util.getShellSafeString(filelistString, ",:") + ":" + Util.getShellSafeString(currentSource.frozenImageMethod, ",:") + configString; 				
				command = new String(configCommand);			
				packet2 = serverRequest.execCommand(command, true);

				// Error while trying to add the frozen image configuration of the client.					 
				if (packet2.statusCode != 0)
				{ 
		            String args[] = null;
	                args = new String[4];
                    args[0] = clientName;					 
                    args[1] = currentHostName;							 
	                args[2] = new Integer(packet2.statusCode).toString();
		            args[3] = packet2.errorMessage;							 	            		            
		            showErrorMessage(Util.format(LocalizedString.SERVER_INTERFACE_ERROR_STRING, args));
				
					return;				
				}

				// Install the new configuration
				String installConfigCommand  = bpclientCommand + "-fi_install"; 
				command = new String(installConfigCommand);			
				packet2 = serverRequest.execCommand(command, true);

				// Error trying to install new frozen image configuration to client				 
				if (packet2.statusCode != 0)
				{ 					
		            String args[] = null;
	                args = new String[4];
	                args[0] = clientName;					 
	                args[1] = currentHostName;							 
	                args[2] = new Integer(packet2.statusCode).toString();
		            args[3] = packet2.errorMessage;		
		            showErrorMessage(Util.format(LocalizedString.INSTALL_ERROR_STRING, args));
				}
			}
		}
		catch(ServerException e)
		{
			e.printStackTrace();
			showServerExceptionMessage(e);
	   	}		
	}


	// Display an error message to the user
	void showErrorMessage(String errString)
	{			
		// After an interruption no message is shown at all.
		synchronized(interruptionLock)
		{						
			if (initializationInterrupted)
				return ;
		}

		AttentionDialog ad;
		CommonImageButton mainDialogButton = null;

		
		// The owner is this dialog once its panel exists. During loading it is the load message
		// window, whose button is disabled while the message is up and re-enabled only if it was
		// enabled before. Otherwise it is the parent frame or dialog.
		if (mainPanel == null)
		{
			if (loadMessage != null && loadMessage.isVisible())			
			{
				mainDialogButton = loadMessage.getButton();			
				if (mainDialogButton.isEnabled())
					mainDialogButton.setEnabled(false);
				else 
					mainDialogButton = null;
				ad = new AttentionDialog(loadMessage, errString, LocalizedString.WARNING_TITLE);		
			}
			else
			{
				if (parentFrame != null)
					ad = new AttentionDialog(parentFrame, errString, LocalizedString.WARNING_TITLE);
				else
					ad = new AttentionDialog(parentDialog, errString, LocalizedString.WARNING_TITLE);
			}
		}
		else
			ad = new AttentionDialog(this, errString, LocalizedString.WARNING_TITLE);

		AttentionDialog.resizeDialog(ad);
		ad.setVisible(true);
		ad.dispose();
		
		if (mainDialogButton != null)
			mainDialogButton.setEnabled(true);
	}
	
	
	// Display a yes or no message to the user
	boolean showYesNoDialog(String errString)
	{			
		synchronized(interruptionLock)
		{						
			if (initializationInterrupted)
				return false;
		}

		AttentionDialog ad;
		int returnValue;
		String buttons[] = { vrts.LocalizedConstants.BT_Yes, vrts.LocalizedConstants.BT_No };

		CommonImageButton mainDialogButton = null;
		

		if (mainPanel == null)
		{			
			if (loadMessage != null && loadMessage.isVisible())			
			{
				mainDialogButton = loadMessage.getButton();			
				if (mainDialogButton.isEnabled())
					mainDialogButton.setEnabled(false);
				else 
					mainDialogButton = null;
				ad = new AttentionDialog(loadMessage, errString, buttons, LocalizedString.WARNING_TITLE);		
			}
			else
			{
				if (parentFrame != null)
					ad = new AttentionDialog(parentFrame, errString, buttons, LocalizedString.WARNING_TITLE);
				else
					ad = new AttentionDialog(parentDialog, errString, buttons, LocalizedString.WARNING_TITLE);
			}
		}
		else
			ad = new AttentionDialog(this, errString, buttons, LocalizedString.WARNING_TITLE);
		
		AttentionDialog.resizeDialog(ad);
		ad.setVisible(true);
		returnValue = ad.getSelectedButtonIndex();
		ad.dispose();
		
		if (mainDialogButton != null)
			mainDialogButton.setEnabled(true);

		// Button index 0 is Yes, and closing the dialog any other way counts as No.
		if (returnValue == 0)
			return true;
		else
			return false;		
	}

		
	// Check all of the parameter values to see if they are valid
	boolean validateParameterValues()
	{
		boolean returnValue = true;				

		if (paramsTable != null &&
			paramsTable.getRowCount() > 0)
		{
			// Every row is checked, and each bad row shows its own message before OK is refused.
			for (int i = 0; i < paramsTable.getRowCount(); i++)
			{				
				String type = (String)paramsTable.getValueAt(i, paramsTypeColumn);
				String key = (String)paramsTable.getValueAt(i, paramsKeyColumn);
				String alias = (String)paramsTable.getValueAt(i, paramsKeyColumn);
				String value = ((String)paramsTable.getValueAt(i, paramsValueColumn)).trim();
				String errorMessage = validateParameterValue(new FrozenImageParameter(key, type, alias, value));					
				if (errorMessage != null)
				{
					showErrorMessage(errorMessage);

					returnValue = false;
				}
			}
		}

		// The alternate client text is checked only when all rows passed and the check box is on.
		if (returnValue && useAlternateClient &&
			(((String)alternateClientComboBox.getSelectedItem()).trim().length() == 0))
		{
			showErrorMessage(LocalizedString.ALTERNATE_CLIENT_OMITTED_STRING);
			returnValue = false;
		}
		
		return returnValue;
	}
		
	
	// Check to see if a parameter is valid return an error message if it is not
	String validateParameterValue(FrozenImageParameter frozenImageParameter)
	{
		String key = frozenImageParameter.alias.trim();
		String type = frozenImageParameter.type.trim();
		String value = frozenImageParameter.value.trim();

		// An empty value is always an error. A character value must be a single character and an
		// integer must parse as a Java int. Every other type, boolean included, only has to be
		// non-empty. Messages name the alias.
		if (value.equals(""))
		{			
			String errString = Util.format(LocalizedString.VALUE_OMITTED_STRING, new String[] { key, LocalizedString.INVALID_PARAMETER_WARNING_STRING });
			return errString;
		}			
		
		// Handle explicit checks for specific data types
		if (type.equals(LocalizedString.FI_DATA_TYPE_CHARACTER))
		{
			if (value.length() > 1)
			{
				String errString = Util.format(LocalizedString.INCORRECT_DATA_TYPE_STRING, new String[] { type, key, LocalizedString.INVALID_PARAMETER_WARNING_STRING });
				return errString;		
			}
		}		
		else if (type.equals(LocalizedString.FI_DATA_TYPE_INTEGER))
		{
			try 
			{
				new Integer(value);
			}
			catch (NumberFormatException ex)
			{
				String errString = Util.format(LocalizedString.INCORRECT_DATA_TYPE_STRING, new String[] { type, key, LocalizedString.INVALID_PARAMETER_WARNING_STRING });
				return errString;
			}						
		}
		
		return null;
	}
	
	
	// Parse a frozen image method parameter returned from the server
	private FrozenImageMethod parseMethodParameters(String methodAndParams)
	{
		FrozenImageMethod method = null;
		
		// The first three characters of each -fimlist line are skipped, and the method name is the
		// first whitespace-delimited token after that. A line with nothing after the name yields
		// a method with no parameters.
		String trimmedS = methodAndParams.substring(3).trim(); //Assume <...>
		// The true flag returns the delimiters as tokens. This lets the loop below skip blanks one
		// at a time and lets the parameter text be rebuilt with its spaces intact.
		StringTokenizer tok = new StringTokenizer(trimmedS," \t\n\r\f",true);	// Include spaces
		String methodName = tok.nextToken().trim();
		
		if (!tok.hasMoreTokens()) 
			return new FrozenImageMethod(methodName, new FrozenImageParameter[0]);  // Nothing follows the method name
	
		// The first non-blank token after the method name is consumed here and not kept. Only the
		// tokens after it form the parameter list, and if that token is missing the method has
		// no parameters.
		String nextS = "";
		while (tok.hasMoreTokens())
		{
			nextS = nextS + tok.nextToken();
			nextS = nextS.trim();
			if (nextS.length() > 0) 
				break; // Skip spaces
		}
			
		if (nextS.length() > 0)
		{
			// The parameter list is made of the remaining tokens
			String paramsS = "";
			while (tok.hasMoreTokens())
				paramsS = paramsS + tok.nextToken();
			trimmedS = paramsS.trim();
		}
		else 
			return new FrozenImageMethod(methodName, new FrozenImageParameter[0]);
		
		// Each comma-separated entry has the key before '=', a two-character type code starting at
		// '%', an optional alias after '#', and an optional default between '[' and ']'. For
		// example "size=[5]%d#Cache size" gives key "size", integer type, alias "Cache size" and
		// default "5". Without '#' the alias is the key itself.
		StringTokenizer paramTok = new StringTokenizer(trimmedS,",");	// Get list of parameters
		int paramCnt = paramTok.countTokens();
		FrozenImageParameter[] parameters = new FrozenImageParameter[paramCnt];
		
		for (int i=0; i < paramCnt; i++)
		{
			nextS = paramTok.nextToken();
			
			int equalsIndex=nextS.indexOf("=");
			int data_type_s = nextS.indexOf("%");
			int data_type_e = nextS.indexOf("#");
			int lbrac = nextS.indexOf("[");
			int rbrac = nextS.indexOf("]");
			
			String paramKey = nextS.substring(0,equalsIndex).trim();			
			String type = nextS.substring(data_type_s,data_type_s+2);
			String alias = new String("");
			
			if (data_type_e > 0)
				alias = nextS.substring(data_type_e + 1);
			else									// For preset values
				alias = paramKey;					// Make key and parameter name the same
			alias = alias.trim();
	
			String typeStr = new String("");
			// An unrecognised type code leaves typeStr empty. validateParameterValue and the cell
			// editor then treat it like a free-form string.
			if (type.equals("%s")) typeStr = new String(LocalizedString.FI_DATA_TYPE_STRING);	
			else if (type.equals("%d")) typeStr = new String(LocalizedString.FI_DATA_TYPE_INTEGER);	
			else if (type.equals("%c")) typeStr = new String(LocalizedString.FI_DATA_TYPE_CHARACTER);	
			else if (type.equals("%b")) typeStr = new String(LocalizedString.FI_DATA_TYPE_BOOLEAN);	
			
			String default_value = "";
			// The brackets must enclose at least one character. "[]" or a missing bracket leaves
			// the default empty, which validation rejects until the user enters a value. A boolean
			// default of "0" shows as No and any other default shows as Yes.
			if ((lbrac > 0) && (rbrac > 0) && (lbrac+1 < rbrac))
			{
				default_value = nextS.substring(lbrac+1, rbrac).trim();
				if (typeStr.equals(LocalizedString.FI_DATA_TYPE_BOOLEAN))
				{
					if (default_value.equals("0"))
						default_value = vrts.LocalizedConstants.LB_No;
					else
						default_value = vrts.LocalizedConstants.LB_Yes;
				}
			}
			parameters[i] = new FrozenImageParameter(paramKey, typeStr, alias, default_value);
		}
		
		method = new FrozenImageMethod(methodName, parameters);
		return method;		
	}		
	

	/**
	 * Reads one line of bpclient -FI output and rebuilds the saved method with its values. The
	 * line must begin with the FILELIST key and a method name, followed by "key=value" entries. A
	 * different first token, or any entry without '=', rejects the whole line with null. Null is
	 * also returned when the method name is not among frozenImageMethods, but methodValueLabel is
	 * updated before that check.
	 */
	private FrozenImageMethod parseClientFrozenImageConfig(String configString)
	{	
		FrozenImageMethod method = null;

		String tmpS = new String(configString);
		
		// Handle the shell safed parms using ':' as a delimiter
    	StringTokenizer tok = new StringTokenizer(configString, ":");
    	if (tok.countTokens() > 0)
    	{
        	String tmpS2 = new String("");
        	while (tok.hasMoreTokens())
        	{        		
        		String tmpS3 = tok.nextToken();        		
        		if (tmpS3.endsWith("\\"))
        			tmpS2 = tmpS2 + tmpS3.substring(0, tmpS3.length() - 1) + ":";
        		else
        			tmpS2 = tmpS2 + tmpS3 + ":";
        	}	
        	tmpS2 = tmpS2.substring(0, tmpS2.length() - 1);
    		tmpS = tmpS2; 	
    	}
    	
		// Handle the shell safed parms using ',' as a delimiter
    	tok = new StringTokenizer(tmpS, ",");
    	if (tok.countTokens() > 0)
    	{
        	String tmpS2 = new String("");
        	while (tok.hasMoreTokens())
        	{
        		String tmpS3 = tok.nextToken();        		
        		if (tmpS3.endsWith("\\"))
        			tmpS2 = tmpS2 + tmpS3.substring(0, tmpS3.length() - 1) + ",";
        		else
        			tmpS2 = tmpS2 + tmpS3 + "|";
        	}	
        	tmpS2 = tmpS2.substring(0, tmpS2.length() - 1);
    		tmpS = tmpS2; 
    	}

    	// Process the current frozen image config string
		tok = new StringTokenizer(tmpS);
		if (!tok.hasMoreTokens())
			return null;
			
		String tmp = tok.nextToken();			
		if (tmp == null)
			return null;			 
		tmp = tmp.trim();

		if (!tmp.equals(FILELIST_KEY))
			return null;
			
		if (!tok.hasMoreTokens())
			return null;
		String methodName = tok.nextToken();			
		if (methodName == null)
			return null;
		methodName = methodName.trim();
		
		FrozenImageParameter[] methodParams = null; 
		for (int i = 0; i < frozenImageMethods.length; i++)
		{
			if (methodName.equals(frozenImageMethods[i].method))
			{
				methodParams = frozenImageMethods[i].frozenImageParameters;
				break;
			}
		}
		Vector paramsLineV = new Vector();
		

		String line = null;

		// Read the set of "key = value" lines associated with the method
		while (tok.hasMoreTokens())
		{				
			// Passing "|" changes the delimiters for the rest of the string. The first entry is
			// therefore everything after the method name up to the first '|', which is " a=1" in
			// the example above before trimming.
			line = tok.nextToken("|");				
			if (line == null)
				return null;
			
			line = line.trim();

			// Parse the "key = value" line pairs into a parameter
			int equalsIndex = line.indexOf("=");
			if (equalsIndex < 0)
				return null;				
				
			String key = line.substring(0, equalsIndex).trim();
			String value = line.substring(equalsIndex + 1).trim();
				
			String type = new String("");
			String alias = new String("");

			// Obtain alias and type for this parameter
			if (key.equals(ALTERNATE_BACKUP_CLIENT_KEY))
			{
				type = LocalizedString.FI_DATA_TYPE_STRING;
				alias = ALTERNATE_BACKUP_CLIENT_ALIAS;
			}
			else 
			{							
				if (methodParams != null)
				{
					for (int i = 0; i < methodParams.length; i++)					
					{
						if (key.equals(methodParams[i].key))
						{
							type = methodParams[i].type;
							alias = methodParams[i].alias;
							break;							
						}
					}
				}
			}
			
			// Convert boolean values to their displayable form
			String dataValue = null;
			// A stored "0" shows as No and every other value shows as Yes. This mirrors the 1/0
			// that saveFrozenImageConfig writes.
			if (type.equals(LocalizedString.FI_DATA_TYPE_BOOLEAN))
			{	 
				if (value.equals("0"))
					dataValue = vrts.LocalizedConstants.LB_No;
				else
					dataValue = vrts.LocalizedConstants.LB_Yes;
			}	
			else
				dataValue = value;
				
			paramsLineV.addElement(new FrozenImageParameter(key, type, alias, dataValue));
		} 				

		FrozenImageParameter[] methodFITableData = new FrozenImageParameter[paramsLineV.size()];
		if (methodFITableData.length > 0)
			paramsLineV.copyInto(methodFITableData);

		methodValueLabel.setText(methodName);					
		// The parsed parameters replace the definition's list, so the result carries the saved
		// values and not the defaults.
		method = findFrozenImageMethod(methodName);
		if (method != null)
			method = new FrozenImageMethod(methodName, methodFITableData);			
		return method;					
	}


	// Attempts a logon to the login server
	private void connectToServer() 
	{
		// Any earlier connection is stopped before a new ServerRequest replaces it.
		if (serverRequest != null)
		{
			serverRequest.StopServerIntf(); // close socket and all
			serverRequest = null;
		}

		serverRequest = new ServerRequest(userName, password, loginServerName, loginServerPort);

		try
		{
			ServerRequestPacket packet = serverRequest.Logon();
			// Element 2 of the logon reply is taken as the login server's file separator.
			LOGIN_SERVER_FILE_SEPARATOR = packet.dataFromServer[2];
			// This path is used as a direct prefix of "bpclient", so it must end with a separator.
			// On a ServerException both fields keep their previous values and only a message is
			// shown.
			LOGIN_SERVER_ADMINCMD_PATH = (String)serverRequest.getNBAdmincmdPath();					
		}
		catch(ServerException e)
		{
			showErrorMessage("Error connecting to server: " + e);
		} 
	}

	
	public void setWaitCursor(boolean doit) 
	{
		// Does nothing while the dialog is hidden. The cursors are set only after addNotify has
		// run.
		if (!isVisible())
			return;
		
        if (doit)
          setCursor(waitCursor);
        else
          setCursor(defaultCursor);
	}

	
	static class ParamsTable
		extends JTable
		implements FocusListener
	{
		private final ConfigureFrozenImageClientDialog _parent;

		ParamsTable(ConfigureFrozenImageClientDialog parent, TableModel model)
		{
			super(model);
			_parent = parent;
			
			setShowHorizontalLines(false);
			setShowVerticalLines(false);
			getTableHeader().repaint(); // to get rid of a stray horizontal line
			setRowHeight(ConfigureFrozenImageClientDialog.paramsTableRowHeight); 

			setBackground(Color.lightGray);
			setCellSelectionEnabled(true);		
			setColumnSelectionAllowed(false);
			setRowSelectionAllowed(false);
			getTableHeader().setReorderingAllowed(false);			
			// Typing in a cell hands focus to the editor.
			setSurrendersFocusOnKeystroke(true); // allows easy editing
			addFocusListener(this);
		}

	    public void focusGained(FocusEvent event)
	    {
			// When focus arrives and no row is selected, editing starts on the value column at
			// once.
			int row = getSelectedRow();		
			if (row < 0 && getRowCount() > 0)
			{
				row = 0;
				changeSelection(row, ConfigureFrozenImageClientDialog.paramsValueColumn, false, false);
				editCellAt(row, ConfigureFrozenImageClientDialog.paramsValueColumn);
			}
		}
		
		public void focusLost(FocusEvent event) {}
		void moveFocusAfter()
		{						
			_parent.okButton.requestFocus();
		}

		void moveFocusBefore()
		{		
			_parent.frozenImageMethodComboBox.requestFocus();
		}
	}


	/**
	 * A card panel with two pages: the parameter table and a no-parameters message. Building it
	 * calls createParamsScrollPane, which creates the dialog's paramsModel and paramsTable, so
	 * those exist only after a ParamsPanel has been made. The panel is built once and kept across
	 * starts.
	 */
	static class ParamsPanel
		extends CardPanel
	{
		JScrollPane _paramsScrollPane;	
		MultilineLabel _noParamsLabel;
		
		private final ConfigureFrozenImageClientDialog _parent; 
		
		ParamsPanel(ConfigureFrozenImageClientDialog parent)
		{			
			_parent = parent;
			JPanel subLocalParamsPanel = new JPanel(new BorderLayout());
			_paramsScrollPane = _parent.createParamsScrollPane();		
				
			subLocalParamsPanel.add("North", _paramsScrollPane);
			add ( ConfigureFrozenImageClientDialog.PARAMS_PAGE, subLocalParamsPanel );

			JPanel nonssFrozenImagePanel =  new JPanel(new BorderLayout());
			_noParamsLabel = new MultilineLabel ( LocalizedString.FI_NO_PARAMETERS_LABEL);
			nonssFrozenImagePanel.add("North", _noParamsLabel);				
			add ( ConfigureFrozenImageClientDialog.NO_PARAMS_PAGE, nonssFrozenImagePanel);
		}
		
		
		// Based upon the current source, show the parameter panel if there are parameters 
		// or show a panel indicating that there are no parameters.
		// If there are parameters, update values and resize the table.
		void updateSelection()
		{	
			// Without a current source nothing changes. A null or empty parameter list shows the
			// no-parameters page.
			if (_parent.currentSource != null)
			{
				_parent.paramsModel.updateTableData(_parent.currentSource.frozenImageParameters);

				if ((_parent.currentSource.frozenImageParameters != null)&& 						
					(_parent.currentSource.frozenImageParameters.length > 0))
				{	
					_parent.paramsTable.setPreferredScrollableViewportSize(_parent.calculateParamsPreferredViewportSize(_parent.paramsTable));	
					_parent.paramsTable.invalidate();
					showCard(ConfigureFrozenImageClientDialog.PARAMS_PAGE);
				}
				else
					showCard(ConfigureFrozenImageClientDialog.NO_PARAMS_PAGE);
			}
		}

		 
		// Retrieve the current set of parameters from the ParamsTable being displayed to 
		// the user.
		FrozenImageParameter[] getParameters()
		{
			 // Rows are mapped back to keys by their alias, because the first column shows
			 // aliases. Rows whose alias matches no parameter of the current method are dropped.
			 // The alternate client row is kept only while useAlternateClient is set. Never
			 // returns null: if no rows are kept, the result is an empty array.
			 FrozenImageParameter[] lineParams = null;

			 // Get the set of valid parameters for this client
			 for (int i = 0; i < _parent.frozenImageMethods.length; i++)			 
			 {
				 if (_parent.currentSource.frozenImageMethod.equals(_parent.frozenImageMethods[i].method))
				 {
					 lineParams = _parent.frozenImageMethods[i].frozenImageParameters;				 
					 break;
				 }
			 }
			
			 // Get the set of parameters that have a valid key when this dialog finishes
			 Vector paramsLineV = new Vector();
			 if (_parent.paramsTable != null)
			 {				 
				 int cnt = _parent.paramsTable.getRowCount();
				 if (cnt > 0)
				 {				 
				 	for (int i = 0; i < cnt; i++)
				 	{
				 		String typeS = (String)_parent.paramsTable.getValueAt(i, ConfigureFrozenImageClientDialog.paramsTypeColumn);
				 		String alias = (String)_parent.paramsTable.getValueAt(i, ConfigureFrozenImageClientDialog.paramsKeyColumn);
				 		String key = null;
				 		if (!alias.equals(ConfigureFrozenImageClientDialog.ALTERNATE_BACKUP_CLIENT_ALIAS))
				 		{
				 			for (int j = 0; j < lineParams.length; j++)
				 			{
				 				if (alias.equals(lineParams[j].alias))
				 				{
				 					key = lineParams[j].key;
				 					break;
				 				}
				 			}
				 		}
				 		else if (_parent.useAlternateClient)
				 			key = ConfigureFrozenImageClientDialog.ALTERNATE_BACKUP_CLIENT_KEY;
				 		if (key != null) 
				 		{		                     
							String value = ((String)_parent.paramsTable.getValueAt(i, ConfigureFrozenImageClientDialog.paramsValueColumn)).trim();
							paramsLineV.add(new FrozenImageParameter(key, typeS, alias, value));							
				 		}
				 	}
				 }
			 }

			 FrozenImageParameter[] returnDataInFITableFormat = null;
			 if(paramsLineV.size() > 0)
			 {				 
				 returnDataInFITableFormat = new FrozenImageParameter[paramsLineV.size()];
				 for (int i = 0; i < paramsLineV.size(); i++)
					 returnDataInFITableFormat[i] = (FrozenImageParameter)paramsLineV.elementAt(i);
			 }
			 else
				 returnDataInFITableFormat = new FrozenImageParameter[0];			

			 return returnDataInFITableFormat;
		}


		public void setEnabled(boolean status)
		{
			super.setEnabled(status);
			_parent.paramsTable.setEnabled(status);
			_parent.paramsTable.repaint();
			_noParamsLabel.setEnabled(status);
		}
	}
	

	// Inner class used for doing the mechanics of an initial load 
	class InitWorker implements LoadInProgressWorker
	{		
		/**
		 * Runs during start() under the load-in-progress message. The steps are ordered: the paths
		 * need the server connection, the client check fills displayableClientVersion for later
		 * messages, and the method list must exist before the dialog is built. A failing step
		 * returns with dataLoadingComplete still false, which start() treats as an error.
		 */
		public void loadData(String serverName, Object ob)
		{								
			// Build the server side paths
			getServerInfo();

			if (validateClient() == false)
				return;		

			if (getInstalledMethods() == false)
				return ;	

			// Dont do anything until we have a client name *AND* all of the installed
			// versions of the frozen image clients.  
			nbData = new NBData(argumentSupplier, serverRequest, parentFrame);		 
			// This list fills the alternate client combo box when it is created.
			alternateClientList = nbData.getClientList();
			
			// Signal that all data has finished loading
			dataLoadingComplete = true;
		}


		private void handleError(String errString)
		{
		}


		private void checkStatus(int statusCode, String errString)
		{
			
		}

		
	    /**
	     * An interruption after loading completed is ignored. Otherwise the flag makes
	     * showErrorMessage, showYesNoDialog and the reply checks drop anything still pending, and
	     * the cleared names force a fresh load next time.
	     */
	    public void interrupted()
	    {
			// A completed load is not treated as interrupted
	    	if (dataLoadingComplete)
	    		return ;
	    	
			synchronized(interruptionLock)
			{						
				initializationInterrupted = true;							
			}
										
			currentHostName = null;
			clientName = null;
			closeDialog();
	    }
		
	    
		public void finished()
		{
		}
	}


	// SymWindow used for hooking up window events
	static class SymWindow extends WindowAdapter
	{
		private final ConfigureFrozenImageClientDialog _parent;

		SymWindow(ConfigureFrozenImageClientDialog parent)
		{
			_parent = parent;
		}

		/**
		 * Closing through the window frame behaves like Cancel.
		 */
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			
			if (object == _parent)
			{
				_parent.ConfigureFrozenImageClientDialog_WindowClosing(event);		
			}
		}
	}	
	
	/**
	 * Column 0 holds the alias, column 1 the type and column 2 the value. These indexes must match
	 * paramsKeyColumn, paramsTypeColumn and paramsValueColumn.
	 */
	private static class FrozenImageParamsModel extends AbstractTableModel
	{
		private final ConfigureFrozenImageClientDialog _parent;
		
		// table header strings
		private String[] columnNames = null;

		// table contents	
		private int rows;

		private String[] keys;
		private String[] types;
		private Object[] values;
	
		public FrozenImageParamsModel(ConfigureFrozenImageClientDialog parent, String[] columnNames)
		{
			_parent = parent;
			this.columnNames = null;
			this.columnNames = columnNames;
		}
		
		public void updateTableData(FrozenImageParameter[] data)
		{
			// A null array only resets the row count and fires no change event.
			if (data != null)
			{
				rows = data.length;
				keys = new String[rows];	
				types = new String[rows];	
				values = new Object[rows];
				for (int i = 0; i < rows; i ++)
				{	
					keys[i] = data[i].alias;
					types[i] = data[i].type;
					values[i] = data[i].value;
				}
				fireTableDataChanged();				
			}
			else
				rows = 0;
		}		
		
		public int getColumnCount()
		{
			return columnNames.length;
		}
		
		public int getRowCount()
		{
			return rows;
		}
		
		public String getColumnName(int col)
		{
			return columnNames[col];
		}
		
		public Object getValueAt(int row, int col)
		{
			// Rows out of range give null instead of throwing.
			if ((rows > 0) &&
				(row >= 0) && 
				(row < rows))
			{
				switch(col) 
				{
				case 0: return keys[row];
				case 1: return types[row];
				case 2: return values[row];
				case 3: return new String("");
				}
			}
			return null;
		}
		
		public boolean isCellEditable(int row, int col)
		{			
			if ((rows > 0) &&
				(row >= 0) && 
				(row < rows) &&
				(col == paramsValueColumn))
				return true;
			else
				return false;
		}
	
		/**
		 * The value array is written whatever column index is given, and callers pass only the
		 * value column.
		 */
		public void setValueAt(Object value, int row, int col) 
		{
			if ((rows > 0) &&
				(row >= 0) && 
				(row < rows))				
			{
				values[row] = value;
				fireTableCellUpdated(row, col);						
			}
		}			
	}


	private static class ParamsColumnRenderer
		extends EditableTableCellRenderer
	{
		private final ConfigureFrozenImageClientDialog _parent;
		
		private ParamsColumnRenderer(ConfigureFrozenImageClientDialog parent) 
		{
			_parent = parent;
		}

		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) 
		{ 				
			// Value cells always get a white background, unlike the light gray set on the table.
			setBackground(Color.white);

			if (isSelected)
				setForeground(CommonUIConstants.SELECTION_FOREGROUND_COLOR);				
			else
				setForeground(table.getForeground());

 			setFont(table.getFont());
		
 			if (hasFocus) 
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			else
				setBorder(noFocusBorder);
		
			setValue(value);
			return this;
		}
	}
	
	
	// Renders the key and type columns with the standard rendering,
	// but never shows them as selected.
	private static class IgnoreColumnRenderer
		extends EditableTableCellRenderer
	{
		private final ConfigureFrozenImageClientDialog _parent;
		
		private IgnoreColumnRenderer( ConfigureFrozenImageClientDialog parent) 
		{
			_parent = parent;
		}

		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) 
		{
			// Let super calculate almost all the look and feel items for the cell
			Component c = super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);


			// Add the border if we have the focus
			if (hasFocus) 
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			else
				setBorder(noFocusBorder);
			return c;
		}
	}
	

	/**
	 * Not static, because it reads and writes the dialog's paramsTable and configurationChanged.
	 * The control follows the row's type. The isComboBox and isNumberSpinner flags from the last
	 * getTableCellEditorComponent call decide what getCellEditorValue and fireActionPerformed
	 * read.
	 */
	public class ParamsColumnCellEditor
		implements TableCellEditor
	{
		// Used in determining what kind of editing panel is needed
		// when the cell editor is created.  This information is 
		// also needed at any time that the cell value needs to
		// be retrieved in order to return the correct value
		private JTextField editField = null;
		private LightComboBox booleanComboBox = null;
		private CommonNumberSpinner integerNumberSpinner = null;		
		private boolean isComboBox = false;		
		private boolean isNumberSpinner = false;
		private Integer spinnerValue = null;
		private String dataType = null;		 


		// Defines how many mouse clicks it takes before editing can start		
		private int clickCountToStart = 1;
		
		// Event special purpose variables
		private EventListenerList listenerList = new EventListenerList();  
		private ChangeEvent changeEvent = null;

	
		// Misc. properties
		private String type = null;
		
		public ParamsColumnCellEditor(String str) 
		{
			editField = new JTextField(str);
			editField.setEditable(true);			
			editField.setBackground(Color.white);
		
			// Install an action listener that stops editing and initiates the
			// updating of the actual TableModel vs the cosmetic, editable cell.
			editField.addActionListener
			(  
				new ActionListener() 		
				{
					public void actionPerformed(ActionEvent e)
					{
						// Enter stops editing, notifies listeners, and then commits the value
						// through updateParamsTable.
						fireEditingStopped();
						fireActionPerformed();
						updateParamsTable();
					}
				}
			);
			
			
			// Install a DocumentListener to catch any data that were typed in so that it can
			// be saved off
			editField.getDocument().addDocumentListener(
				new DocumentListener()
				{
 					public void insertUpdate(final DocumentEvent e)
					{
						processUpdate();
					 }

					public void removeUpdate(final DocumentEvent e)
					{
						processUpdate();
					}

					public void changedUpdate(final DocumentEvent e)
					{
						processUpdate();
					}

					private void processUpdate()
					{
						// Every keystroke goes straight into the model at the editing cell, so the
						// table holds the typed text even if editing is never stopped.
						int cnt = paramsTable.getRowCount();
						if (cnt >= 0)
						{
							int row = paramsTable.getEditingRow();
							int column = paramsTable.getEditingColumn();
							if (row >= 0 && 
								column >= 0 &&
								row < cnt &&
								column == ConfigureFrozenImageClientDialog.paramsValueColumn)
							{
								paramsTable.setValueAt(editField.getText(), row, column);
							}			
						}
					}
				}
			);
		}			


		void setClickCountToStart(int clickCountToStart)
		{
			this.clickCountToStart = clickCountToStart;
		}	

		
		// Retrieves data based on what kind of edit control
		// is being displayed.  
		public Object getCellEditorValue() 
		{
			if (isComboBox)
				return booleanComboBox.getSelectedItem();
			else if (isNumberSpinner)
				return new Integer(integerNumberSpinner.getCurrentValue()).toString();
			else
				return editField.getText();	
		}

		public boolean isCellEditable(EventObject event)
		{
			return true;
		}
	
		public boolean shouldSelectCell(EventObject event)
		{
			return true;
		}

		public boolean stopCellEditing()
		{
			fireEditingStopped();
			return true;
		}

		public void cancelCellEditing()
		{
			fireEditingCanceled();
		}

		public void addCellEditorListener(CellEditorListener l)
		{
			listenerList.add(CellEditorListener.class, l);
		}
	
		public void removeCellEditorListener(CellEditorListener l)
		{
			listenerList.remove(CellEditorListener.class, l);
		}
	
		// Creates an edit control based on the retrieved data type
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			// Grab the other parameters in this row so we can determine
			// what data type and aliases are being dealt with.   We will
			// need to configure the edit control accordingly.
			this.dataType = (String)table.getValueAt(row, ConfigureFrozenImageClientDialog.paramsTypeColumn);

			// Each control is created on first use and reused for later rows of the same type.
			if (dataType.equals(LocalizedString.FI_DATA_TYPE_BOOLEAN))
			{
				// Get or create a boolean list.		
				if (booleanComboBox == null)
				{
					booleanComboBox = new LightComboBox();
					booleanComboBox.addItem(vrts.LocalizedConstants.LB_Yes);
					booleanComboBox.addItem(vrts.LocalizedConstants.LB_No);
					booleanComboBox.addActionListener
					(  
						new ActionListener() 		
						{
							public void actionPerformed(ActionEvent e)
							{
								fireActionPerformed();
								updateParamsTable();
							}
						}
					);
				}				
				
				// Select the value currently stored in the model
				booleanComboBox.setSelectedItem((String)value);				
				isComboBox = true;
				isNumberSpinner = false;
				return booleanComboBox;			
			}					
			else if (dataType.equals(LocalizedString.FI_DATA_TYPE_INTEGER))
			{
				if (integerNumberSpinner == null)
				{
					integerNumberSpinner = new CommonNumberSpinner();
					integerNumberSpinner.setIncrement(1);

					// set minimum and maximum values
					int minimumValue = 0;
					int maximumValue = 999999;				

					
					// The spinner limits integer parameters to the range 0 through 999999, in
					// steps of 1.
					integerNumberSpinner.setMinimumValue(minimumValue);
					integerNumberSpinner.setMaximumValue(maximumValue);
					integerNumberSpinner.setEditable(true);

					integerNumberSpinner.addChangeListener
					(
						new ChangeListener() 		
						{
							public void stateChanged(ChangeEvent e)
							{
								fireActionPerformed();
								updateParamsTable();
							}
						}
					);
				}
				
				// Update the current value stored in the current model for this free form field
				try
				{
					// A stored value that is not a valid integer leaves the spinner at the value
					// it last held.
					int val = new Integer((String) value).intValue();
					integerNumberSpinner.setCurrentValue((int)val);														
				}
				catch (NumberFormatException ex)
				{				
				}
				isNumberSpinner = true;				
				isComboBox = false;

				return integerNumberSpinner;			
			}								

			// For non-boolean data types just return the edit control
			// and set the amount of text it is currently holding
		    editField.setText((value != null) ? (String) value : "");
			// Only opening the text editor marks the configuration as changed here. The combo box
			// and spinner record changes through updateParamsTable.
			configurationChanged = initializationComplete;
			isComboBox = false;
			isNumberSpinner = false;
		    return editField;
		}
		
		private void fireEditingStopped() 
		{
		    Object[] listeners = listenerList.getListenerList();
		    // Listener pairs are walked from last to first, as EventListenerList expects. One
		    // ChangeEvent is created lazily and reused.
		    for (int i = listeners.length - 2; i >= 0; i -= 2)
		    {
				if (listeners[i] == CellEditorListener.class)
				{
				    if (changeEvent == null)
						changeEvent = new ChangeEvent(this);
				    ((CellEditorListener)listeners[i + 1]).editingStopped(changeEvent);
				}
		    }
		}

		private void fireEditingCanceled() 
		{
		    Object[] listeners = listenerList.getListenerList();
		    for (int i = listeners.length - 2; i >= 0; i -= 2)
		    {
				if (listeners[i] == CellEditorListener.class)
				{
				    if (changeEvent == null)
						changeEvent = new ChangeEvent(this);
				    ((CellEditorListener)listeners[i + 1]).editingCanceled(changeEvent);
				}
		    }
		}

		// Reports the value of whichever edit control is in use
		private void fireActionPerformed() 
		{
		    Object[] listeners = listenerList.getListenerList();
		    ActionEvent actionEvent = null;
		
			if (isComboBox)
				actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String)booleanComboBox.getSelectedItem());			
			
			else if (isNumberSpinner)
				actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, new Integer(integerNumberSpinner.getCurrentValue()).toString());
		    	
			else
				actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String)editField.getText());
				
	 	    for (int i = listeners.length - 2; i >= 0; i -= 2)
		    {
				if (listeners[i] == ActionListener.class)
				{			
				    ((ActionListener)listeners[i + 1]).actionPerformed(actionEvent);
				}
		    }
		}
	}

}
