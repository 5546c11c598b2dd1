package vrts.nbu.admin.config;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DefaultArrayComboBoxModel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.TriStateCheckBox;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * This class displays the panel titled 'Include/Exclude' and implements 
 * the various services of the panel.
 * @see  vrts.nbu.admin.config.ConfigObject
 */// This class fetches the information to display on the Include/Exclude
// panel.

class IncludeExclude extends ConfigObject implements LocalizedConstants, ItemListener, ActionListener  {

	private String		title = LocalizedConstants.SS_IncEx;

	//Labels to be used.
    private CommonLabel 		clClient;
    private CommonLabel 		clClass;
 	private CommonLabel 		clSch;
 	private CommonLabel 		clInclude;
 	private CommonLabel 		clExclude;

	// Controls used to display the menu options
 	private LightComboBox 	lcbClass;
 	private LightComboBox 	lcbSch;
	private LightComboBox 	lcbClient;
    private DefaultArrayComboBoxModel classModel;
    private DefaultArrayComboBoxModel clientModel;
    private DefaultArrayComboBoxModel scheduleModel;
	private CommonTextField 	ctfClient;
	private TriStateCheckBox 	tcbUseCase;

	private CommonImageButton 	cbAdd1;
	private CommonImageButton 	cbRemove1;
	private CommonImageButton 	cbAdd2;
	private CommonImageButton 	cbRemove2;

	private JList 		jlInclude;
	private JList 		jlExclude;
	private DefaultListModel includeModel;
	private DefaultListModel excludeModel;

	private JScrollPane 	jsInclude;
	private JScrollPane 	jsExclude;

	private UIArgumentSupplier 		m_argSup;
	private ServerRequestPacket 	m_SRP;

	// Hash Table which stores client names and its corresponding 
	// classes and classes that in turn to their corresponding schedules
	private Hashtable hash = new Hashtable(10);
	
	// Table to store include and exclude details
	private Hashtable inExHash = new Hashtable(10);
	
	private InputTextDialog fileChooser;

	//Flags to indicate if file is in exclude or include list
	private static final int EXCLUDE = 1;
	private static final int INCLUDE = 2;
	
	private static final String classKey = "CLASS:";
	private static final String schedKey = "SCHED:";
	
	private static final String exclude = "Exclude";
	private static final String include = "Include";

	/**
	 * Tab separates the tokens of the property values and also the parts of every key in hash and
	 * inExHash. A client, class, schedule or file name containing a tab would split.
	 */
	private static final String sep = "\t";

	IncludeExclude() {
		m_argSup = HPD.getUIArgumentSupplier();
	}

	/** 
	* This method is a wrapper for the title which is set against the
	* Include/Exclude global property.
	* @returns String -Title of Tree Node.
	*/
   	String getDisplayName()     {
 	    return title;
   	}

   /** 
	* This method is a wrapper for the Image for the Include/Exclude global property.
	* @returns ImageIcon -Image for Tree Node
	*/
   	    ImageIcon getImageIcon()     {
       	    return new  ImageIcon(URL_GF_IncludeExclude);
   	    }


	/** 
	* This method gets the components and puts it in the param panel
	* and is responsible for creating the GUIs for the 
	* parameter selected in the tree
	* @returns JPanel - The display panel
	*/
	protected  JPanel getMyDisplayComponent() {
	
		Insets					insets1by5by1by5;
		Insets					insets0by1by0by1;
		Insets					insets0by1by1by1;
		Insets					insets1by1by1by1;
	
		JPanel					panel1;
		JPanel					panel2;
					
		insets1by5by1by5 = new Insets(1,5,1,5);	
		insets0by1by0by1 = new Insets(1,5,1,5);
		insets0by1by1by1 = new Insets(1,10,5,5);	
		insets1by1by1by1 = new Insets(1,1,1,1);	
		
		//Instantiate variables that hold the labels
		
		clClient =  new CommonLabel(LB_Client);
		clClass =  new CommonLabel(LB_Class);
		clSch =  new CommonLabel(LB_Sch);
		
		ctfClient =  new CommonTextField("",15);
		
		//add button imgs
		cbAdd1 	=  new CommonImageButton(BTc_Add);
		cbAdd2 	=  new CommonImageButton(BTc_Add1);
		cbRemove1 	=  new CommonImageButton(BT_Rem);
		cbRemove2 	=  new CommonImageButton(BT_Rem1);

		//Initialize the variables that hold the options for the combo boxes on the form
		clientModel = new DefaultArrayComboBoxModel();
		classModel = new DefaultArrayComboBoxModel();
		scheduleModel = new DefaultArrayComboBoxModel();
		
		lcbClient  = new LightComboBox(clientModel);
		lcbClass = new LightComboBox(classModel);
		lcbSch = new LightComboBox(scheduleModel);
		
		// Following set of statements applies to the exclude  section at the bottom of the tab.
		
		tcbUseCase = new TriStateCheckBox(SS_Use_Case);
		tcbUseCase.setTriStateBehavior(false);		
		
		excludeModel = new DefaultListModel();

        clExclude = new CommonLabel(LB_Exclude);
		jlExclude = new JList(excludeModel);
        jlExclude.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
      	jlExclude.setBackground(Color.white);
		jlExclude.setVisibleRowCount(5);
		JScrollPane jsExclude = new JScrollPane(jlExclude);
		
		//Code for the include section at the bottom of the tab.
		includeModel = new DefaultListModel();

        clInclude = new CommonLabel(LB_Include);
		jlInclude = new JList(includeModel);
        jlInclude.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
      	jlInclude.setBackground(Color.white);
		jlInclude.setVisibleRowCount(5);
		JScrollPane jsInclude = new JScrollPane(jlInclude);

	
	
		//Code to place the buttons on the panel.

		//Code to position the buttons of the exclude list in the panel		
  	    panel1 = new JPanel(new GridLayout(4,1));
		panel1.add(cbAdd1);
		panel1.add(cbRemove1);
		JPanel p11 = new JPanel();
		p11.add(panel1);
		
		// Code to position the buttons of the include list in the panel		
  	    panel2 = new JPanel(new GridLayout(4,1));
		panel2.add(cbAdd2);
		panel2.add(cbRemove2);
		JPanel p12 = new JPanel();
		p12.add(panel2);

		//add components for the include/exclude section of the panel.
		// This code prepares the panel into which the include and exclude panels will be placed.
		JPanel pnlIE = new JPanel(new GridBagLayout()); // control panel for include/exclude section
		
		// This panel contains the code for the top section that holds the combo boxes.
		JPanel p1 = new JPanel(new GridBagLayout());
		GUIHelper.addTo(p1, clClient, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 0, insets0by1by0by1,80,0);
		GUIHelper.addTo(p1, clClass, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 0, insets0by1by0by1,0,0);
		GUIHelper.addTo(p1, clSch, 2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 0, insets0by1by0by1,0,0);
		GUIHelper.addTo(p1, lcbClient, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 1, insets0by1by0by1,80,0);
		GUIHelper.addTo(p1, lcbClass, 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 1, insets0by1by0by1,80,0);
		GUIHelper.addTo(p1, lcbSch, 2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 1, insets0by1by0by1,80,0);	
		
		GUIHelper.addTo(pnlIE, p1, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,1, new Insets(1,1,10,1),30,0);

		// This panel contains the code for the bottom section that relates to 
		// the exclude and include sections.
		
		JPanel p2 = new JPanel(new GridBagLayout());
		GUIHelper.addTo(p2, tcbUseCase, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 0,
			insets0by1by0by1,0,0);	
		GUIHelper.addTo(p2, clExclude,0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, 0,
			insets1by1by1by1,0,0);
		GUIHelper.addTo(p2, jsExclude,0, 2, 5, 5, 1, 1, GridBagConstraints.WEST, 1, 
			insets0by1by0by1, 0, 0);
			
			
		JPanel p3 = new JPanel(new GridBagLayout());
		GUIHelper.addTo(p2, p11, 5, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, 0,
			insets1by1by1by1,0,0);

		GUIHelper.addTo(p2, clInclude,0, 7, 1, 1, 1, 1, GridBagConstraints.WEST, 0,
			insets1by1by1by1,0,0);
		GUIHelper.addTo(p2, jsInclude,0, 8, 5, 5, 1, 1, GridBagConstraints.WEST, 1,
			insets0by1by0by1, 0, 0);
			
		JPanel p4 = new JPanel(new GridBagLayout());
		GUIHelper.addTo(p2, p12, 5, 9, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, 0,
			insets1by1by1by1,0,0);
	
		GUIHelper.addTo(pnlIE, p2, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 1,
			insets1by1by1by1, 30, 0);

		addListeners();  // Add the listeners of the components on the form
		
		return pnlIE ;  //Return the fully constructed panel. 

	}
	
    /** 
	* This method is called to set the state of the reset, reset all and defaults button.
	* The defaults button is always off for this panel.
	*/	
	protected void setBtnsState()
	{
		btn_reset.setEnabled(true);
  		btn_resetAll.setEnabled(true);
		btn_defaults.setEnabled(false);
	}

	/** 
	* This method fills in parameters when a client name is selected in the
	* combo box.
	* @param Boolean flag to indicate if data to be refetched from server
	*/	
	protected void refreshPanel (boolean reload)  {

		// Get a list of client names. Use that to populate the client combo box
		
		String[] names = new String[HPD.getHostCount()];
		// names is sized from getHostCount, so the enumeration must yield no more names than that
		// count or the array write overflows.
		Enumeration namesEnum;
		
		if (reload)   {

			// The listener is detached while the model is replaced and the first item selected.
			// This way the rebuild fires neither the save on deselect nor a per-client refresh;
			// the combos and lists are loaded explicitly below.
			lcbClient.removeItemListener(this);
			int i =0;
			namesEnum = HPD.getHostNamesEnum();
			
			for(i=0;namesEnum.hasMoreElements(); i++)   {
				names[i] = (String) namesEnum.nextElement();
			}
			
			clientModel.changeModel(names);
			if (lcbClient .getItemCount() > 0 )
				if (lcbClient.getSelectedIndex() < 0)
					lcbClient.setSelectedIndex(0);
			lcbClient.addItemListener(this);
			
			// ************create hash************************************
			hash.clear();		
			for(i=0;i<names.length ; i++)
				fillHashTable(names[i]);
				
			populateClassCombo();
			populateScheduleCombo();
		}
		
		// Refresh the include /exclude lists when there is a change of focus.

		if (reload)
			inExHash.clear();
		refreshPanelFor((String) lcbClient.getSelectedItem(), reload);
	}

   /** 
	* This method Refreshes list of includes and excludes for a given
	* client name.
	* @param client name
	* @param boolean indicating if data must be refetched from server
	*/	
	private void refreshPanelFor(String client, boolean reload)   {
	
		String propName;
		StringBuffer propNamebuf = new StringBuffer();
		propNamebuf.append(client).append(".");
		
		String clientPropName;
		clientPropName = propNamebuf.toString(); 
		
		// Without reload, only the control that last had focus is refetched.
		if (reload || (lastFocus == tcbUseCase))    {
			propName = new StringBuffer().append(clientPropName).
					append("Case_Sensitive_Exclude_List").toString();

			// Only the exact text "YES" checks the box; any other value clears it.
			tcbUseCase.setSelected(
				HPD.getProperty(propName).equals("YES"));
		}
			

		if (reload || (lastFocus == jlExclude))    {
			propName = new StringBuffer().append(clientPropName).
					append(exclude).toString();

			fillValues(HPD.getProperty(propName),
				new StringBuffer().append(exclude).append(sep).
				append(client).append(sep).toString() );

			populateIncludeExcludeList(jlExclude);
		}

	
		if (reload || (lastFocus == jlInclude))    {
			propName = new StringBuffer().append(clientPropName).
					append(include).toString();

			fillValues(HPD.getProperty(propName),
				new StringBuffer().append(include).append(sep).
				append(client).append(sep).toString() );

			populateIncludeExcludeList(jlInclude);
		}
			
	}

    /** 
	* This method fills the values into the local table based on the properties
	* retrieved from the server.
	* @param String containing include/exclude properties
	* @param String containing keyword to prefix to data to indicate include or exclude tag.
	*/	
	
	private void fillValues(String propVal, String keyword )   {
	
		StringTokenizer st;
		st = new StringTokenizer(propVal, sep);
		
		StringBuffer keybuf = new StringBuffer();
		String class_Name = SS_All, sch_Name = SS_All;
		String key = "";
		String str1 = "";
		
		// Clear the table for the current group being processed
		
		Enumeration keys;
		keys = inExHash.keys();
		while (keys.hasMoreElements())    {
			String str;
			str = (String) keys.nextElement();
			if (str.startsWith(keyword))    {
				inExHash.remove(str);
			}
		}
			
		// A CLASS: token sets the class for every following entry until the next CLASS: token.
		// SCHED: counts only as the token directly after it; without one the schedule falls back
		// to SS_All. For example, "a\tCLASS:p1\tSCHED:s1\tb\tc" stores [a] under SS_All/SS_All and
		// [b, c] under p1/s1. A header that ends the value adds nothing.
		while (st.hasMoreTokens())   {
			
			str1 = st.nextToken();

				
			if (str1.startsWith(classKey))   {
				class_Name =  str1.substring(str1.indexOf(":") + 1);
				
				if (!st.hasMoreTokens())   {
					continue;
				}
				str1 = st.nextToken();

				if (str1.startsWith(schedKey))   {
					sch_Name =  str1.substring(str1.indexOf(":") + 1);
					if (!st.hasMoreTokens())   {
						continue;
					}
					str1 = st.nextToken();
				}
				else	{
					sch_Name = SS_All;
				}
			}

		
			keybuf.setLength(0);
			keybuf.append(keyword).append(class_Name).append(sep).
				append(sch_Name);
			
			key = keybuf.toString();
			
			if (inExHash.containsKey(key)) {
				((Vector) inExHash.get(key)).addElement(str1);
			}
			else	{
				Vector vT = new Vector(2,1);
				vT.addElement(str1);
				inExHash.put(key, vT);
			}

		}
	}
	
	/**
	* <pre>
	* Returns a list of class names for any given client
	* </pre>
	* @param	clientName	<code>String</code> name of the client
	* @returns  array of classe names
	*/
	
	String[] getClassList(String clientName) {
		//variable to hold temp result
		String tempres = "";
		String temp2[];

		if (hash.containsKey(clientName)) 
			tempres = (String) hash.get(clientName);
		
		StringTokenizer st;

		st = new StringTokenizer(tempres, " ");
		
		// Values in hash are space-separated, so a name containing a space would split into two
		// entries. An unknown client leaves tempres empty and the result is only SS_All. "p1 p2"
		// gives {SS_All, p1, p2}.
		int count = st.countTokens() + 1;
		
		temp2 = new String[count]; 
		
		// The first entry is always "All", followed by the tokens
		
		temp2[0] = SS_All;
		for (int i = 1; i < count; i++)
			temp2[i] = st.nextToken();
	
		return (temp2);
	}
	
	/**
	* Returns a list of schedule names for any 
	* given class
	*/
	
	String[] getScheduleList(String client, String policy) {
	
		//variable to hold temp result
		String temp4[];
		String tempres = "";
		
		String tempcheck = client + sep + policy; 
		
		if (hash.containsKey(tempcheck))
			tempres = (String) hash.get(tempcheck);
		
		StringTokenizer st;

		st = new StringTokenizer(tempres, " ");
		
		int count = st.countTokens() + 1;
		temp4 = new String[count];

		// The first entry is always "All", followed by the tokens
		temp4[0] = SS_All;
		for (int i = 1; i < count; i++)
			temp4[i] = st.nextToken();
	
		return (temp4);
	}

   /** 
	* This method populates the classes and schedules of a client into
	* the local data structures.
	* @param Client Name whose properties are to be retrieved from server.
	*/	
    private void fillHashTable(String clientname) {

		String command = new StringBuffer().
					append(m_argSup.getServerRequest().getNBAdmincmdPath()).
					append("bpcllist -byclient ").append(clientname).toString();
		try  {
			m_SRP = m_argSup.getServerRequest().execCommand(command,true);
			// On a non-zero status or a ServerException the client has no entries in hash, and its
			// class and schedule combos offer only SS_All.
			if (m_SRP.statusCode == 0)  {
				parse_fillHash(clientname,m_SRP.dataFromServer);
			}
		}
		catch(ServerException e) {
			e.printStackTrace();
		}
	}
    /**
     * Schedule lines after a CLASS line belong to that class. They are stored under
     * "client\tclass" when the next CLASS line arrives, and after the loop for the last class. A
     * name is the second space-separated word, so a line needs a third word to count. For example,
     * "CLASS p1 x", "SCHED full x", "SCHED incr x" gives "client\tp1" -> " full incr" and client
     * -> "p1". A class with no schedule lines before the next CLASS line gets no schedule entry.
     */
    private void parse_fillHash(String clientName, String[] response) {
	
		int diffIndex, diffIndex2;
		String classes ="";
		String schedules ="";
		String tempclass ="";
		for (int i = 0; i < response.length; i++)  {

			if (response[i].startsWith("CLASS "))   {
				if (schedules.length() > 0)			{
					hash.put(new StringBuffer().append(clientName).
						append("\t").append(tempclass).toString(),schedules);
					schedules ="";
				}

				diffIndex = response[i].indexOf(" ");
				diffIndex2  = response[i].indexOf(" ", diffIndex  + 1);

				if ((diffIndex > 0) && (diffIndex2 > 0) && (diffIndex2 >= diffIndex))   {
				   tempclass = response[i].substring(diffIndex + 1, diffIndex2);
				   classes = new StringBuffer().append(classes).append(" ").
						append(tempclass).toString();
				}
			}
			else if (response[i].startsWith("SCHED ")) {
				diffIndex = response[i].indexOf(" ");
				diffIndex2  = response[i].indexOf(" ", diffIndex  + 1);

				if ((diffIndex > 0) && (diffIndex2 > 0) && (diffIndex2 >= diffIndex))   {
				   schedules = new StringBuffer().append(schedules).append(" ").
						append(response[i].substring(diffIndex + 1, diffIndex2)).toString();
				}

			}
		}
		hash.put(new StringBuffer().append(clientName).append("\t").
			append(tempclass).toString(),schedules);
		hash.put(clientName.trim(),classes.trim());
	}

	private int populateClassCombo() {
	
		classModel.changeModel(getClassList((String) lcbClient.getSelectedItem()));
		
		if (lcbClass.getItemCount() > 0) lcbClass.setSelectedIndex(0);
		
		return (0);
	}

	private int populateScheduleCombo() {
	
		scheduleModel.changeModel(
			getScheduleList((String) lcbClient.getSelectedItem(), (String) lcbClass.getSelectedItem()));

		if (lcbSch.getItemCount() > 0) lcbSch.setSelectedIndex(0);
		
		return (0);
	}

	private int populateIncludeExcludeList(JList list)    {
	
		String key;
		DefaultListModel listModel = null;

		StringBuffer keybuf = new StringBuffer();
		String type = "";  

		
		if (list == jlInclude)    {
			listModel = includeModel;
			type = include;
		}
		
		if (list == jlExclude)   {
			listModel = excludeModel;
			type = exclude;
		}
		
		// list must be jlInclude or jlExclude; any other list leaves listModel null.
		listModel.removeAllElements();

		keybuf.append(type).append(sep).
				append((String) lcbClient.getSelectedItem()).
				append(sep).append((String) lcbClass.getSelectedItem()).append(sep).
				append((String) lcbSch.getSelectedItem());
				
		key = keybuf.toString();

		if (inExHash.containsKey(key)) {
			Object strArray[] = ((Vector) inExHash.get(key)).toArray();
			for (int i =0; i < strArray.length; i++)
				listModel.addElement(strArray[i]);
				
		}
		
		if (listModel.getSize() > 0)
			list.setSelectedIndex(0);

		return (0);
	}

   /** 
	* This method is for adding event sources 
	*/	
	private void addListeners()   {
		lcbClass.addItemListener(this);
		lcbSch.addItemListener(this);
		lcbClient.addItemListener(this);
		cbAdd1.addActionListener(this);
		cbRemove1.addActionListener(this);
		cbAdd2.addActionListener(this);
		cbRemove2.addActionListener(this);
	}

   /** 
	* This method is for handling the events from the client, class and sch combo box.
	* @param ItemEvent event generated when the selection of the client, class or sch combo box changes.
	*/	
	public void itemStateChanged(ItemEvent e)   {
		Object source = e.getSource();

		// Upon client change, populate the class combo. The first class name
		// appears in the combo. Based on that, the first schedule appears in  
		// the schedule combo. These events in turn popualate the include/exclude fields.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (source == lcbClient)    {
				populateClassCombo();
				refreshPanelFor((String) e.getItem(), true);
			}
			else if (source  == lcbClass)   {
				populateScheduleCombo();
				populateIncludeExcludeList(jlInclude);
				populateIncludeExcludeList(jlExclude);
			}
			else if (source  == lcbSch) {
				populateIncludeExcludeList(jlInclude);
				populateIncludeExcludeList(jlExclude);
			}

		}	else if (e.getStateChange() == ItemEvent.DESELECTED) {
				// Deselecting a client writes its lists and case flag back under that client's
				// name before the panel shows another client. setPropertyFor reads tcbUseCase and
				// inExHash, which are refilled for the newly selected client.
				if (source == lcbClient)
				setPropertyFor((String) e.getItem());
		}	
	}
	
	/**
	* <pre>
	* Handles events from anywhere on the panel.
	* These include:
	* - Any action from the add button.
	* - Any action from the remove button.
	* </pre>
	*/
	public void actionPerformed(ActionEvent e)  {
		Object source = e.getSource();
		
		//for add event
		if (source == cbAdd1) addClicked(jlExclude);
		//for remove event
		if (source == cbRemove1) removeClicked(jlExclude, cbRemove1);
		//for add event
		if (source == cbAdd2) addClicked(jlInclude);
		//for remove event
		if (source == cbRemove2) removeClicked(jlInclude, cbRemove2);
	}

	/**
	* Handles add button functionality
	*/
	
	public void addClicked(JList list) {

		DefaultListModel listModel = null;

		StringBuffer keybuf = new StringBuffer();
		String key = "", type = "", dlgTitle = "";
		
		
		if (list == jlInclude)    {
			listModel = includeModel;
			type = include;
			dlgTitle = DG_INCLUDE_FILE;
		}
		else if (list == jlExclude)   {
			listModel = excludeModel;
			type = exclude;
			dlgTitle = DG_EXCLUDE_FILE;
		}

		AttentionDialog ad;

		// Prompt for the file name.
		String fname = "";

		boolean finished = false;
		
		while (!finished)   {   
		
			if (fileChooser == null)
			{
				fileChooser = new InputTextDialog(HPD.getInstance(), dlgTitle,
					LBc_EnterFileName, true);
					
				fileChooser.addEmptyStringValidator(ERROR_Invalid_Input);
			}
       		
			// One dialog serves both lists, so the title is set on every call, not only at
			// creation.
			fileChooser.setTitle(dlgTitle);
			fileChooser.setInputText(""); 
			fileChooser.requestInputFocus();
			fileChooser.setVisible(true);
		      
			// If input was not selected, return
			
			if (fileChooser.getResult() != 0) { 
				return;
			}
			
			fname = fileChooser.getInputText().trim();
			
			int status;

			status = validateFileName(fname, listModel);

			// on success, the app throws the new file name into the list model.

			if (status == 0)   {   // file can be added
				listModel.addElement(fname); 
				finished = true;
			}
			else if (status == 2)   { // file exists in the list
				ad = getErrorMessageDialog(ERROR_DupFileName);
				ad.setVisible(true);
				
				int choice = ad.getSelectedButtonIndex();
				
				// In the error dialog, button 0 (Yes) prompts again with empty text and button 1
				// (No) abandons the add. Any other index also prompts again.
				if (choice == 0)  {
					fileChooser.setInputText("");
				}
				
				if (choice == 1)   {
					return;
				}
			}
			if (status == 1)    {  // invalid file name, cannot add to list
				ad = getErrorMessageDialog(ERROR_InvalidFileName);

				ad.setVisible(true);
				
				int choice = ad.getSelectedButtonIndex();
				
				if (choice == 0)  {
					fileChooser.setInputText("");
				}
				
				if (choice == 1)   {
					return;
				}
			}
		}
		
		// Add the file to the include/exclude list
		
		keybuf.append(type).append(sep).
				append((String) lcbClient.getSelectedItem()).append(sep).
				append((String) lcbClass.getSelectedItem()).append(sep).
				append((String) lcbSch.getSelectedItem());
				
		key = keybuf.toString();
		
		if (inExHash.containsKey(key)) {
			((Vector) inExHash.get(key)).addElement(fname);
		}
		else    {
			Vector vT = new Vector(2,1);
			vT.addElement(fname);
			inExHash.put(key, vT);
		}
	}	
	
	/**
	* check if a file name is valid or not
	*/
	
	public int validateFileName(String fname, DefaultListModel listModel)   {

		int retVal = 0;   // 0 = success

		// This is an exact, case-sensitive match against the shown group only. The same name may
		// still exist under another class or schedule.
		if (listModel.contains(fname)) {
			retVal = 2;
			return(retVal);  // 2 = file with this name already exists
		}
		return (retVal);
	}

	/**
	* This method is called Upon a problem in the addClicked method.
	* It pops up a dialog box
	* 
	*/

	private AttentionDialog getErrorMessageDialog(String error)   {
		String	YES = vrts.LocalizedConstants.BT_Yes;
		String	NO = vrts.LocalizedConstants.BT_No;
		AttentionDialog ad;

		String[] buttons = {  YES, NO };

		ad = new AttentionDialog(HPD.getInstance(), 
			error,
			buttons, DG_InvalidFileName
		);

		AttentionDialog.resizeDialog(ad);
		
		return ad;
	}

	private void removeClicked(JList list,  CommonImageButton remButton) {

		DefaultListModel listModel = null;
		String type = "";
		StringBuffer keybuf = new StringBuffer();

		if (list == jlInclude)    {
			listModel = includeModel;
			type = include;
		}

		if (list == jlExclude)   {
			listModel = excludeModel;
			type = exclude;
		}
		
		// Check which file has been selected; and remove it from 
		// the appropriate list

		int index = list.getMaxSelectionIndex();

		if (index >= 0)   {

			int newIndex = 0;
			// The item to select afterwards is read before removal: the one after the last
			// selected row, else the first row.
			if (listModel.getSize() - 1 > index)  {  // at least one element after the one getting removed
				newIndex = index + 1;
			}
			else {
				newIndex = 0;
			}

			Object obj = listModel.getElementAt(newIndex);

			// Removal is by value, which is enough because addClicked refuses a name already in
			// the shown list.
			Object vals[] = list.getSelectedValues();

			for (int i = 0; i < vals.length; i++) {
				listModel.removeElement((Object) vals[i]);
			}

			// After removing elements, select one new item if available

			if (listModel.getSize() > 0) {
				list.setSelectedValue(obj, false);
			}

			keybuf.append(type).append(sep).
					append((String) lcbClient.getSelectedItem()).append(sep).
					append((String) lcbClass.getSelectedItem()).append(sep).
					append((String) lcbSch.getSelectedItem());
					
			String key = keybuf.toString();
			
			// The same values leave the group's vector, so the next save no longer writes them.
			if (inExHash.containsKey(key)) {
				for (int i = 0; i < vals.length; i++) {
					((Vector) inExHash.get(key)).removeElement(vals[i]);
				}
			}
		}
		return;
	}

	class ListsListener implements ListSelectionListener	{
		public void valueChanged(ListSelectionEvent e) {
		}
	}
	
	/** 
	* This method is called to update changed properties to the server on OK/Apply.
	* @return String always null
	*/	
	
	String updateChangedProperties()   {
		// Only the selected client is written here; other clients were written when they were
		// deselected.
		setPropertyFor((String) lcbClient.getSelectedItem());
		return(null);
	}

 	/**
 	* This method sets the property for a given client.
 	* @param String client name
 	*/
 
	String setPropertyFor(String client)   {
	
		StringBuffer enumKeyBuf = new StringBuffer();
		StringBuffer incBuf = new StringBuffer();
		StringBuffer excBuf = new StringBuffer();
		String propName, propVal;
		String clientPropName;
		enumKeyBuf.append(client).append(".");
		clientPropName = enumKeyBuf.toString(); 

		propName = new StringBuffer().append(clientPropName).
				append("Case_Sensitive_Exclude_List").toString();

		propVal = getYesNo(tcbUseCase.isSelected());
		
		HPD.setProperty(propName, propVal);
		
		String key = "";
		Enumeration enumKeys;
		enumKeys = inExHash.keys();
		
		for(int i=0; enumKeys.hasMoreElements(); i++)   {
			key = (String) enumKeys.nextElement();
 			setIncludeExcludeProperty(client, key, excBuf, EXCLUDE);
			setIncludeExcludeProperty(client, key, incBuf, INCLUDE);
		}

		propName = new StringBuffer().append(clientPropName).
						append(exclude).toString();
		HPD.setProperty(propName, excBuf.toString());

		propName = new StringBuffer().append(clientPropName).
						append(include).toString();
		HPD.setProperty(propName, incBuf.toString());

		return(null);
	}
	/**
	 * This turns one inExHash group back into tab-separated property text, the inverse of
	 * fillValues. Keys for the other list type or for another client fail both prefix tests and
	 * add nothing. That is why setPropertyFor can call this once per type for every key.
	 */
	private void setIncludeExcludeProperty(
		String client, String key, 
		StringBuffer propVal, int listType) {
		
		
		StringBuffer server_key_string = new StringBuffer();
		StringBuffer server_key_string_1 = new StringBuffer();
		StringBuffer server_val_string = new StringBuffer();
		StringBuffer server_val_string_1 = new StringBuffer();
		String class_name, sch_name = "";
		String localListType = "";
		
		if (listType == EXCLUDE)    {
			localListType = exclude;
		} 
		else if (listType == INCLUDE)   {
			localListType = include;
		}

		server_key_string.append(localListType).
				append(sep).append(client).append(sep).
				append("All").append(sep).append("All");

		server_key_string_1.append(localListType).
				append(sep).append(client).append(sep);
	
		
		// Entries for all classes and schedules go to the front of the value
		if (key.equals(server_key_string.toString()))   {
			Object strArray[] = ((Vector) inExHash.get(key)).toArray();
			if (strArray.length == 0)    return;
			server_val_string.setLength(0);
			for (int i =0; i < strArray.length; i++)
				server_val_string.append((String) strArray[i]).append(sep);

			int len;
			len = server_val_string.length();
			if (len > 0)				             
				server_val_string.delete(len-sep.length(), len);

			if (propVal.length() != 0)
				server_val_string.append(sep);

			propVal.insert(0, server_val_string.toString());
			return;   
	
		}
	
		if (key.startsWith(server_key_string_1.toString()))   {
			Object strArray[] = ((Vector) inExHash.get(key)).toArray();
			
			// An emptied group writes nothing, not even its CLASS: header.
			if (strArray.length == 0)    return;
			int pos, pos2;
		
			// A key is type, client, class and schedule, joined by tabs. For
			// "Include\thostA\tp1\tfull", pos2 lands after the client and pos after the class.
			// That gives class "p1" and schedule "full", written as "CLASS:p1\tSCHED:full\t".
			pos = key.indexOf(sep);				// For any key, 
												// identify the different parts
			pos2 = key.indexOf(sep, pos + 1);
			pos = key.indexOf(sep, pos2 + 1);
			class_name = key.substring(pos2 + 1, pos);
			if (class_name.equals("All"))  {
				class_name = "";
			}
			else {
				sch_name = key.substring(pos + 1);
				if (sch_name.equals("All"))   {
					sch_name = "";
				}
				else   {
					sch_name = new StringBuffer().append(schedKey).append(sch_name).toString();
                    		}
			}
                        
			server_val_string_1.setLength(0);
			if (class_name.length() > 0)
			{
				server_val_string_1.append(classKey).append(class_name).append(sep);
				if (sch_name.length() >0)
				{
					server_val_string_1.append(sch_name).append(sep);
				}
			}

                          
			server_val_string.setLength(0);
			// A leading tab is added only when text already precedes, and the trailing tab is cut
			// below, so the value never starts or ends with a separator.
			if (propVal.length() != 0)
				server_val_string.append(sep);	

			server_val_string.append(server_val_string_1);
			
			for (int i =0; i < strArray.length; i++)  {
				server_val_string.append((String) strArray[i]).
						append(sep);
			}

			int len;
			len = server_val_string.length();
			if (len > 0)
				server_val_string.delete(len-sep.length(), len);

			propVal.append(server_val_string.toString());
			return;   

		}
		return;   
	}

  	/** 
	* This method resets the include excludes for the focused list 
	*/	
	
	protected void resetToSaved()   { 

		Object clientName = lcbClient.getSelectedItem();

  		String propName; 
  		StringBuffer prop = new StringBuffer();
  		prop.append(clientName).append(".");
		String propPref = prop.toString();

        	// Nothing is reset when focus is on any other control.
        	if (lastFocus == jlInclude)  {
            	propName = new StringBuffer().append(propPref).append(include).toString();
			HPD.resetProperty(propName);
  		}
        	else if (lastFocus == jlExclude)   {
            	propName = new StringBuffer().append(propPref).append(exclude).toString();
			HPD.resetProperty(propName);
 		}
       		else if (lastFocus == tcbUseCase)   {
            	propName = new StringBuffer().append(propPref).
				append("Case_Sensitive_Exclude_List").toString();
			HPD.resetProperty(propName);
		}
	}
		
   /** 
	* This method resets all the values with the values that they 
	* had when Nb Config was launched.
	*/	
	
	protected void resetAllToSaved()   { 
		Object clientName = lcbClient.getSelectedItem();
  		String propName; 
  		
		StringBuffer prop = new StringBuffer();
  		prop.append(clientName).append(".");
		String propPref = prop.toString();

        	propName = new StringBuffer().append(propPref).append(include).toString();
		HPD.resetProperty(propName);

        	propName = new StringBuffer().append(propPref).append(exclude).toString();
		HPD.resetProperty(propName);

        	propName = new StringBuffer().append(propPref).
				append("Case_Sensitive_Exclude_List").toString();
		HPD.resetProperty(propName);

	}

	/**
	*	Returns the id of the node corresponding to this object.
	*	@return    int    Id of the node corresponding to this object.
	*/
	protected int getNodeID()    { 
		return (27); 
	}

}
