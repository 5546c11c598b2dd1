package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.ImageLoader;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.LightImageCanvas;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;

/*
 * This class creates the panel of various mappings between the vendor
 * and NBU media types for the passed in robot type.
 */
public class MappingsPanel extends JPanel 
implements LocalizedConstants, MediaManagerConstants, 
TableSelectionListener, ActionListener {

    public final static int ACS_MAPPINGS_VIEW = 1;
    public final static int TLH_MAPPINGS_VIEW = 2;
    public final static int TLM_MAPPINGS_VIEW = 3;
    public final static int LMF_MAPPINGS_VIEW = 4;
    public final static int RSM_MAPPINGS_VIEW = 5;

   // Current mapping panel to display, as defined by one of the ????_MAPPINGS_VIEW ints
    private int                       currentView_ = ACS_MAPPINGS_VIEW;

    // Arrays with choice list element for the mappings panels.
    private Vector                    acsChoice_;
    private Vector                    tlmChoice_;
    private Vector                    tlhChoice_;
    private Vector                    lmfChoice_;
    private Vector                    rsmChoice_;

    // Panels in the MediaTypes dialog box.
    private JPanel                    acsPanel_;
    private JPanel                    tlmPanel_;
    private JPanel                    tlhPanel_;
    private JPanel                    lmfPanel_;
    private JPanel                    rsmPanel_;

    private JPanel                    acsTablePanel_; // Swing
    private JPanel                    tlmTablePanel_; // Swing
    private JPanel                    tlhTablePanel_; // Swing
    private JPanel                    lmfTablePanel_; // Swing
    private JPanel                    rsmTablePanel_; // Swing

    // Card layout manager for the MediaTypes dialog box panel.
    private CardLayout                cardLayout_;
    private JPanel                    cardPanel_;

    // map of string identifiers to images
    private ImageLoader imageLoader_ = new ImageLoader();

    private String                    robotType_ = "";

    private SwingTable                currentTable_;
    private SwingTable		      acsTable_;
    private SwingTable		      tlmTable_;
    private SwingTable		      tlhTable_;
    private SwingTable		      lmfTable_;
    private SwingTable		      rsmTable_;


    // MediaTypes dialog box buttons
    private CommonImageButton         changeButton_;
    private CommonImageButton         resetButton_;

    /**
     * Width given to every description label built in createDescriptionPanel.
     */
    private static int       DESC_WIDTH                 =  300;

    private Dialog                    dialog_;

    /**
     * Creates the panel where various mappings are displayed.
     * <p>
     * The panel contents are built later by {@link #initialize(String)}.
     *
     * @param dialog - The parent MediaTypes dialog box
     */
    public MappingsPanel(Dialog dialog) {

	// Used as the parent of the ChangeMappingDialog opened by the Change button.
	dialog_ = dialog;

	setLayout(new BorderLayout());
	// The card panel is created once here; initialize(String) adds the cards and places it in the
	// center.
	cardPanel_ = new JPanel();
	cardPanel_.setBorder(new EmptyBorder(8,8,8,8));
	cardLayout_ = new CardLayout();
	cardPanel_.setLayout(cardLayout_);
    }

    /**
     * Create a panel ACS mappings, TLM amppings, and TLH mappings
     * for displaying supported mappings.
     * <p>
     * We also must add the change mapping and reset buttons.
     * 
     * @param masterServer Master media server name.
     */
    public void initialize(String masterServer) {

	// A blank server name leaves the panel empty and all choice vectors and tables null.
	if ( Util.isBlank(masterServer) ) {
	    return;
	}
	// Remove all the components from this panelMappingsPanel
	removeAll();
	cardPanel_.removeAll();

	// create the pane for each view
	acsPanel_ = createMappingsPanel(ACS_MAPPINGS_VIEW, masterServer);
        tlhPanel_ = createMappingsPanel(TLH_MAPPINGS_VIEW, masterServer);
        tlmPanel_ = createMappingsPanel(TLM_MAPPINGS_VIEW, masterServer);
        lmfPanel_ = createMappingsPanel(LMF_MAPPINGS_VIEW, masterServer);
        rsmPanel_ = createMappingsPanel(RSM_MAPPINGS_VIEW, masterServer);


	// Add cards(panels) to the card panel,  and also set the 
	// current visible panel name.
	cardPanel_.add(acsPanel_, Integer.toString(ACS_MAPPINGS_VIEW));
	cardPanel_.add(tlmPanel_, Integer.toString(TLM_MAPPINGS_VIEW));
	cardPanel_.add(tlhPanel_, Integer.toString(TLH_MAPPINGS_VIEW));
	cardPanel_.add(lmfPanel_, Integer.toString(LMF_MAPPINGS_VIEW));
	cardPanel_.add(rsmPanel_, Integer.toString(RSM_MAPPINGS_VIEW));

	currentView_ = ACS_MAPPINGS_VIEW;
	currentTable_ = acsTable_;
	
	add(cardPanel_,BorderLayout.CENTER);

	// Create buttons
	changeButton_ = new CommonImageButton(BTe_Change_Mapping);
	changeButton_.setActionCommand("change");
	// The button starts disabled; selectionChanged enables it only while the current table has a
	// selected row.
	changeButton_.setEnabled(false);
	changeButton_.addActionListener(this);

	resetButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Reset_to_Default);
	resetButton_.setActionCommand("clear");
	resetButton_.addActionListener(this);

	// Add buttons to the panel
	JPanel buttonPanel_ = new JPanel();
	buttonPanel_.setLayout(new FlowLayout(FlowLayout.RIGHT,8, 8));
	buttonPanel_.add(changeButton_);
	buttonPanel_.add(resetButton_);

	add(buttonPanel_,BorderLayout.SOUTH);
    }
    

    /**
     * Get the NBU tape mapping(s) of the currently visible view
     * that will be saved to the master server.
     * 
     * @return The string with mappings or empty string if nothing
     *         to be saved.
     */
    public String getMappingOptions() {

	Vector    choices = null;   // list of choices for current view
	StringBuffer mappingOptions = null;

	switch (currentView_) {
	case ACS_MAPPINGS_VIEW:
	    choices = acsChoice_;
	    break;
	case TLH_MAPPINGS_VIEW:
	    choices = tlhChoice_;
	    break;
	case TLM_MAPPINGS_VIEW:
	    choices = tlmChoice_;
	    break;
	case LMF_MAPPINGS_VIEW:
	    choices = lmfChoice_;
	    break;
	case RSM_MAPPINGS_VIEW:
	    choices = rsmChoice_;
	    break;
	default:
	    debugPrint("getMappingOptions(): ERROR - current view is unknown: "+
		       currentView_);
	    return "";
	}

	// The list is null until initialize(String) has built it.
	if (choices == null) {
	    debugPrint("getMappingOptions(): WARNING - vector choice is null.");
	    return "";
	}

	// Get the all options from its controlbox elements individually.
	// If no change was made to the mapping the option is empty and
	// nothing will be saved.
	mappingOptions = new StringBuffer(200);

	String desc = null;
	for (Enumeration e = choices.elements(); e.hasMoreElements();) {
	    MappingsChoice choice = (MappingsChoice)e.nextElement();
	    desc = choice.getMappingOption();

	    if (desc != null && 0 < desc.length()) {
		mappingOptions.append(desc);
		// Each option is followed by two spaces; options "A 1" and "B 2" give "A 1  B 2  ". With
		// no changes the result is "".
		mappingOptions.append("  ");
	    }
	}
	return mappingOptions.toString();
    }


    /**
     * Shows the given mappings view.
     * 
     * @param whichView - int  for which view to show.
     */
    public void showView(int whichView) {
	
	String viewName = "";
	
	switch (whichView) {
	case ACS_MAPPINGS_VIEW:
	    viewName = "ACS_MAPPINGS_VIEW";
	    currentTable_ = acsTable_;
	    break;
	case TLH_MAPPINGS_VIEW:
	    viewName = "TLH_MAPPINGS_VIEW";
	    currentTable_ = tlhTable_;
	    break;
	case TLM_MAPPINGS_VIEW:
	    viewName = "TLM_MAPPINGS_VIEW";
	    currentTable_ = tlmTable_;
	    break;
	case LMF_MAPPINGS_VIEW:
	    viewName = "LMF_MAPPINGS_VIEW";
	    currentTable_ = lmfTable_;
	    break;
	case RSM_MAPPINGS_VIEW:
	    viewName = "RSM_MAPPINGS_VIEW";
	    currentTable_ = rsmTable_;
	    break;
	default:
	    debugPrint("showView(whichView="+ whichView +") "+
		       "ERROR - invalid view argument");
	    return;
	}
	// This point is reached only for a known view, so an invalid argument leaves both the view and
	// the table unchanged. currentView_ and currentTable_ are set together here and in initialize:
	// getMappingOptions and resetButton_clicked choose their list from currentView_, while the
	// button and selection handlers act on currentTable_.
	currentView_ = whichView;
	cardLayout_.show(cardPanel_, Integer.toString(whichView));
	// Logs the options that would be saved for the view just shown.
	debugPrint("showView("+ viewName +") "+ getMappingOptions());
    }

    /**
     * Create the panels for the NBU media types.
     * Layout is a header (description text and/or image) and a choice.
     *
     * @param whichView - The view to create.
     * @param masterServer  Name of the master media server.
     * @return The page created or an empty page if error.
     */
    protected JPanel createMappingsPanel(int whichView, String masterServer) {

	JPanel panel = null;
	String descString = "";
	switch (whichView) {
	case ACS_MAPPINGS_VIEW:
	    // create description text
	    descString = LB_ACS_media_mappings_descriptive_text;
	    // create choice fields,  put here our table panel
	    acsTablePanel_ = createMappingsTable(whichView, masterServer);
	    panel = acsTablePanel_;
	    break;
	case TLH_MAPPINGS_VIEW:
	    descString = LB_TLH_media_mappings_descriptive_text;
	    tlhTablePanel_ = createMappingsTable(whichView, masterServer);
	    panel = tlhTablePanel_;
	    break;
	case TLM_MAPPINGS_VIEW:
	    descString = LB_TLM_media_mappings_descriptive_text;
	    tlmTablePanel_ = createMappingsTable(whichView, masterServer);
	    panel = tlmTablePanel_;
	    break;
	case LMF_MAPPINGS_VIEW:
	    descString = LB_LMF_media_mappings_descriptive_text;
	    lmfTablePanel_ = createMappingsTable(whichView, masterServer);
	    panel = lmfTablePanel_;
	    break;
	case RSM_MAPPINGS_VIEW:
	    descString = LB_RSM_media_mappings_descriptive_text;
	    rsmTablePanel_ = createMappingsTable(whichView, masterServer);
	    panel = rsmTablePanel_;
	    break;
	    
	default:
	    debugPrint("createMappingsPanel(whichView="+ whichView +
		       "): ERROR - unknown view, creating blank panel.");
	    // An unknown view still gets the common header, placed above a blank panel.
	    panel = new JPanel();
	}
	
	// put header and our panel together
	JPanel rightPanel = new JPanel();
	rightPanel.setLayout(new BorderLayout());
        rightPanel.setBorder(new EmptyBorder(0, 0, 8, 0));
	// Every view gets the same note with the info image, followed by its own description text.
	rightPanel.add(createDescriptionPanel(LB_Note_Any_changes_made, 
				getImage(vrts.LocalizedConstants.GF_infobubble)),
		       BorderLayout.NORTH);
	rightPanel.add(new MultilineLabel(descString), BorderLayout.CENTER);

	final JPanel p = new JPanel();
	p.setLayout(new BorderLayout());
	p.add(rightPanel, BorderLayout.NORTH);
	p.add(panel, BorderLayout.CENTER);
	return p;
    }

    /**
    * Returns the image from configured image source.
    * @param name - name of the image.
    * @return the image.
    */
    public synchronized Image getImage(String name) {

      return imageLoader_.getImage(name, new JLabel());
    }

    /**
     * Create the panels for the NBU media types.
     * Layout is a header (description text and/or image) and the choice list
     *
     * @param whichView Which mapping table to view.
     * @param masterServer  Name of the master media server.
     * 
     * @return The panel, or an empty panel if no vendor types of the given type.
     */
    private JPanel createMappingsTable(int whichView, String masterServer) {
	
	JPanel p = null;
	JPanel mappingsPanel = null;
	VendorMediaType vmt[] = null;

	debugPrint("createMappingsTable(whichView="+ whichView +", "+
		   "host="+ masterServer+")...");

	Vector        choice     = null;

	switch (whichView) {

	case ACS_MAPPINGS_VIEW:
	    // Get valid VM types for the master media server.
	    vmt = ACSVendorMediaType.getValidVendorMediaTypes(masterServer);
	    // Besides building the returned panel, each case replaces this view's choice vector and
	    // table and points currentTable_ at the new table, which the code after the switch fills.
	    acsChoice_ = new Vector(10);   // 10 choice elements
	    acsTable_ = new SwingTable();
	    currentTable_ = acsTable_;
	    choice = acsChoice_;
	    break;
	case TLH_MAPPINGS_VIEW:
	    // Get valid VM types for the master media server.
	    vmt = TLHVendorMediaType.getValidVendorMediaTypes(masterServer);
	    tlhChoice_ = new Vector(10);   // 10 choice elements
	    tlhTable_ = new SwingTable();
	    currentTable_ = tlhTable_;
	    choice = tlhChoice_;
	    break;
	case TLM_MAPPINGS_VIEW:
	    // Get valid VM types for the master media server.
	    vmt = TLMVendorMediaType.getValidVendorMediaTypes(masterServer);
	    tlmChoice_ = new Vector(10);   // 10 choice elements
	    tlmTable_ = new SwingTable();
	    currentTable_ = tlmTable_;
	    choice = tlmChoice_;
	    break;
	case LMF_MAPPINGS_VIEW:
	    // Get valid VM types for the master media server.
	    vmt = LMFVendorMediaType.getValidVendorMediaTypes(masterServer);
	    lmfChoice_ = new Vector(10);   // 10 choice elements
	    lmfTable_ = new SwingTable();
	    currentTable_ = lmfTable_;
	    choice = lmfChoice_;
	    break;
	case RSM_MAPPINGS_VIEW:
	    // Get valid VM types for the master media server.
	    vmt = RSMVendorMediaType.getValidVendorMediaTypes(masterServer);
	    rsmChoice_ = new Vector(10);   // 10 choice elements
	    rsmTable_ = new SwingTable();
	    currentTable_ = rsmTable_;
	    choice = rsmChoice_;
	    break;
	default:
	    debugPrint("createMappingsTable(whichView="+ whichView +
		       "): ERROR - unknown view; creating blank panel.");
	    return new JPanel();
	}
	
	mappingsPanel = new JPanel();
	mappingsPanel.setLayout(new GridBagLayout()); 
	    
	int numVMTypes = ( (vmt == null) ? 0 : vmt.length);

	// Add a choice for each supported VM type.
	if (numVMTypes < 1) {
	    debugPrint("createMappingsPanel("+ whichView +") ERROR no vendor types");
	    return mappingsPanel;
	}

	
 	// Create the table for each mapping type then put them
 	// in a panel and pass to the main panel for display
 	String[] columns = { vrts.nbu.LocalizedConstants.CH_Media_Type, LB_Media_Manager_Media_Type };
 	// Single selection keeps getSelectedRow meaningful for the Change button.
 	currentTable_.setMultipleSelectionAllowed(false);
 	currentTable_.addSelectionListener(this);
 	currentTable_.addColumnsRows(columns, 0);
 	MappingsChoice mappingsChoice = null;
	    // Row i, element i of the choice vector and the row object of row i all describe vmt[i].
	    // resetButton_clicked writes by position, so the three must stay in step. Column 0 holds
	    // the vendor name and column 1 the chosen NBU name.
	    for (int i=0; i < numVMTypes; i++) {
		if (vmt[i] == null) {
		    continue;
		}

		try {  
		    
		    // add vendor media type
		    currentTable_.addRowsLast(1);
		    currentTable_.setValueAt(vmt[i].getDisplayName(),
					     i,0);
		    // Each choice looks up its own valid and default NBU types for masterServer.
		    mappingsChoice = new MappingsChoice(vmt[i], masterServer);
		    choice.addElement(mappingsChoice);
		    // add nbu type in table 
		    currentTable_.setValueAt(mappingsChoice.getMappingDisplayName(), 
					     i, 1 );
		    // The choice is stored on its row so changeButton_clicked can fetch it back from the
		    // selected row.
		    currentTable_.setRowObject(i, mappingsChoice);
		}
		catch (InvalidRowColumnException irce) {
		    if(Debug.doDebug(4)) {
			irce.printStackTrace(Debug.out);
		    }
		    debugPrint("display(): ERROR: problems loading rows into table.");
		}
	    }
	    
	    p = new JPanel();
	    p.setLayout(new BorderLayout());
	    p.add(currentTable_, BorderLayout.CENTER);
	    return p;
	
    } // createMappingTable


    /**
     * Create the panel having the image and the  description text.
     * Visually this results in a header: description - image.
     *
     * @param desc   Description string
     * @param image  A media type image or alert box image
     *
     * @return The new information panel
     */
    private Component createDescriptionPanel(String desc, Image image) {

       MultilineLabel     descriptionLabel_;            // Swing
       LightImageCanvas           imageCanvas_;                 // Swing image canvas
       descriptionLabel_ = new MultilineLabel(desc);
       imageCanvas_ = new LightImageCanvas(image, this);
       // fix the width of the label
       descriptionLabel_.setSize(DESC_WIDTH, 1);

	JPanel panel = new JPanel();
        panel.setLayout( new GridBagLayout() );
	GUIHelper.addTo( panel, imageCanvas_, GridBagConstraints.NORTHWEST, 0,
            new Insets( 0, 0, 8, 8 ), 0.0, 0.0, 1, 1 );
	GUIHelper.addTo( panel, descriptionLabel_, GridBagConstraints.NORTHWEST, 2,
            new Insets( 0, 0, 8, 8 ), 1.0, 0.0, 0, 1 );
	return panel;

    } // createDescriptionPanel
    

    /**
     * Initialize the mapping panel to show the default MediaType
     * for the ACS, TLM, TLH, LMF and RSM choices.
     */
    public void initialize() {

	debugPrint("initialize()");
	Vector vec = null;

	// initialize(String) must have run first; a null list throws NullPointerException here.
	vec = acsChoice_;
	for (Enumeration e = vec.elements(); e.hasMoreElements();) {
	    ((MappingsChoice) e.nextElement()).initialize();
	}
	vec = tlmChoice_;
	for (Enumeration e = vec.elements(); e.hasMoreElements();) {
	    ((MappingsChoice) e.nextElement()).initialize();
	}
	vec = tlhChoice_;
	for (Enumeration e = vec.elements(); e.hasMoreElements();) {
	    ((MappingsChoice) e.nextElement()).initialize();
	}
	vec = lmfChoice_;
	for (Enumeration e = vec.elements(); e.hasMoreElements();) {
	    ((MappingsChoice) e.nextElement()).initialize();
	}
	vec = rsmChoice_;
	for (Enumeration e = vec.elements(); e.hasMoreElements();) {
	    ((MappingsChoice) e.nextElement()).initialize();
	}

    } // initialize


    public void actionPerformed(ActionEvent evt) {
	// The source is cast to CommonImageButton; the Change and Reset buttons built in
	// initialize(String) register this listener.
	CommonImageButton button = (CommonImageButton) evt.getSource();
	String theCommand = button.getActionCommand();
	if (theCommand.equals("change"))  {
	    changeButton_clicked();
        } 
	else if (theCommand.equals("clear"))  {
	    resetButton_clicked();
	} 
	else {
	    debugPrint("actionPerformed(): ERROR - Command `"+
		       theCommand +"' not handled.");
	}
    }

    /**
     * Action to be performed when Change button is pressed.
     * The user interface responds by displaying the ChangeMappingsDialog.
     */
    public void changeButton_clicked() {
	try {
	    // Any InvalidRowColumnException from the table lookups is ignored, and the click then has
	    // no further effect.
	    MappingsChoice choice = 
		(MappingsChoice)currentTable_.
		getRowObject(currentTable_.getSelectedRow());
	    ChangeMappingDialog dialog =
		new ChangeMappingDialog(dialog_, robotType_,  choice);
	    dialog.setVisible(true);
	    // the above might have changed this object,
	    // so update the table
	    currentTable_.setValueAt(choice.getMappingDisplayName(),
				     currentTable_.getSelectedRow(),1);  
	} catch (InvalidRowColumnException eex) {
	}
    } // changeButton_clicked

    
    /**
     * Reset all mappings to default values.
     */
    public void resetButton_clicked() {

	Vector        choices = null;   // list of choices for current view

	switch (currentView_) {
	case ACS_MAPPINGS_VIEW:
	    choices = acsChoice_;
	    break;
	case TLH_MAPPINGS_VIEW:
	    choices = tlhChoice_;
	    break;
	case TLM_MAPPINGS_VIEW:
	    choices = tlmChoice_;
	    break;
	case LMF_MAPPINGS_VIEW:
	    choices = lmfChoice_;
	    break;
	case RSM_MAPPINGS_VIEW:
	    choices = rsmChoice_;
	    break;
	default:
	    debugPrint("resetButton(): ERROR - current view is unknown: "+
		       currentView_);
	    return;
	}

	if (choices == null) {
	    debugPrint("resetButton(): WARNING - vector choice is null.");
	    return;
	}
	int count = 0;
	// Only the current view's choices are reset. MappingsChoice.initialize changes only its combo
	// box, so column 1 of each row is rewritten here, with row n taking the n-th choice.
	for (Enumeration e = choices.elements(); e.hasMoreElements();) {
	    MappingsChoice choice = (MappingsChoice)e.nextElement();
	    choice.initialize();
	    try {
		currentTable_.setValueAt(choice.getMappingDisplayName(),
					 count,1);
		count++;
	    } catch (InvalidRowColumnException irce) {
		if(Debug.doDebug(4)) {
		    irce.printStackTrace(Debug.out);
		}
		debugPrint("display(): ERROR: problems loading rows into table.");
	    }
	    
	}
    }

    /**
     * Method is called by TableSelectionListener interface when row's
     * checkbox is set/unset.
     */
    public void selectionChanged() {
	debugPrint("Selection Event: ");

	boolean aRowIsSelected = false;

	// This reads currentTable_, so it follows the table last set by showView or by building
	// tables.
	int selectedRows[] = currentTable_.getSelectedRows();
	if ((selectedRows != null) &&
	    (selectedRows.length > 0)) {
	    aRowIsSelected = true;
	}

	debugPrint(" Row selected? "+aRowIsSelected);

	changeButton_.setEnabled(aRowIsSelected);

    }

    /**
     * Set the robot type to use for mappings.
     * @param robotType the robot type
     */
    protected void setRobotType(String robotType) {
	// Passed on to ChangeMappingDialog; it stays "" until set.
	robotType_ = robotType;
    }

    private void debugPrint( String message ) {
	// Messages are logged at debug level 4 with the class prefix.
	Debug.println(4, "MM.MappingsPanel-> "+ message, true);
    }

} // MappingsPanel
