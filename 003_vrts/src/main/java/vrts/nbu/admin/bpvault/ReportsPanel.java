/*
 * Builds and runs the reports tab of a vault profile dialog as a Swing panel. The panel holds a
 * report header, check boxes for each report, a recovery day range, email, printer and file
 * destinations, automatic or deferred mode, and an FTP destination file. The constructor lays out
 * every component, then fills them from a ProfileReportsInfo, or from server-based defaults when
 * there is none. EventHandler enables each text field as its check box toggles and applies titles
 * edited in ModifyReportsDialog. isValid checks input only while the parent dialog is checking,
 * and getProfileReportsInfo packs the controls back into a new ProfileReportsInfo.
 */
package vrts.nbu.admin.bpvault;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.StackLayout;
import vrts.nbu.admin.icache.HostGenderInfo;

/**
 * Widgets are created in addComponents and must exist before initialize, the event handler or the
 * getters touch them, so every field below is null until the constructor has run.
 */
class ReportsPanel extends JPanel implements LocalizedConstants, VaultConstants {
	JPanel detailmediaPanel;
	JPanel recoveryReportPanel;
	JPanel onsitePanel;
	JPanel ironMounationPanel;
 	CommonLabel 		rpthdrLabel_;
 	JTextArea 			rpthdrTextArea_;
    JCheckBox           detailCheckBox_;
    JCheckBox           summaryCheckBox_;
    JCheckBox           inventoryCheckBox_;
    JCheckBox           fullCheckBox_;
    JCheckBox           completeCheckBox_;
    JCheckBox           recoveryCheckBox_;
    CommonLabel         fromLabel_;
    CommonTextField     from_;
    CommonLabel         toLabel_;
    CommonTextField     to_;
    CommonLabel         daysagoLabel_;
    JCheckBox           fileCheckBox_;
    JCheckBox           printerCheckBox_;
    JCheckBox           emailCheckBox_;
    CommonTextField     file_;
    CommonTextField     email_;
    CommonTextField     printer_;
    JCheckBox           offsitepickingCheckBox_;
    JCheckBox           offsitedistributionCheckBox_;
    JCheckBox           onsitepickingCheckBox_;
    JCheckBox           distributionCheckBox_;
    /**
     * Seven asterisk labels, each placed right after one LimitingCheckBox: index 0 inventory, 1
     * full inventory, 2 complete image list, 3 recovery, 4 onsite picking, 5 onsite distribution,
     * 6 FTP file.
     */
    CommonLabel          [] astrixLabels_;
    CommonImageButton customizeButton_;
    MultilineLabel      reportsModeLabel_;
    JRadioButton        automaticReports_;
    JRadioButton        manualReports_;
    ButtonGroup         buttonGroup_;

    JCheckBox           nonVaultedCheckBox_;
 	JCheckBox 			ironMountainFTPFileCheckBox_;
    CommonLabel         destinationLabel_;
    CommonTextField     destination_;

    /**
     * Supplies error display, the isChecking flag that switches isValid into input checking, and
     * the vault vendor read in setIMFields.
     */
    ProfileDialog             parentDialog_;
    VaultBaseMgmt             vaultBaseMgmt_              =   null;
    EventHandler              eventHandler_               =   null;
    /**
     * Holds the profile passed to the constructor for loading; getProfileReportsInfo replaces it
     * with a freshly built one.
     */
    ProfileReportsInfo        profileReportsInfo_         =   null;
    /**
     * Kept after the customize button opens the dialog so the later OK action can read the edited
     * titles back from it.
     */
    ModifyReportsDialog       selectionDialog_            =   null;
    /**
     * Action command that EventHandler treats as the customize dialog's confirmation.
     */
    String                    OK                          =   "OK";
    /**
     * Returned by isDataValid.
     */
    boolean                   bDataValid_                 =   true;
    VaultInfoAgent            vaultInfoAgent_             =   null;
    /**
     * Address shown when the email box is checked. It is seeded from the vault properties,
     * replaced by a profile's own email, and refreshed from the field each time the box is
     * unchecked.
     */
    String                    defaultEmailReports_        =   "";
    /**
     * The order matters: vaultInfoAgent_ must be set before initialize reads the default email,
     * and addComponents must build the widgets before initialize fills them.
     */
    ReportsPanel(ProfileDialog parentDialog,VaultBaseMgmt vaultBaseMgmt,
	                         ProfileReportsInfo profileReportsInfo) {
		vaultBaseMgmt_          =   vaultBaseMgmt;
        vaultInfoAgent_         =   vaultBaseMgmt_.getVaultInfoAgent();
        parentDialog_           =   parentDialog;
		eventHandler_	 		=	new EventHandler();
        profileReportsInfo_     =   profileReportsInfo;

		addComponents();
		initialize();
	}


    /**
     * Check box whose width is capped so that it and its trailing asterisk label fit inside a
     * given container, instead of stretching past it when the title is long.
     */
    static class LimitingCheckBox extends JCheckBox
    {
        Container container;
        Component trailer;
	private final ReportsPanel reportsPanel;
        public LimitingCheckBox(ReportsPanel reportsPanel, String string,
            Container container, Component trailer)
        {
            super(string);
	    this.reportsPanel = reportsPanel;
            this.container  =  container;
            this.trailer    =  trailer;
        }

        /**
         * Minimum and maximum both equal the capped preferred size, so a layout manager can
         * neither shrink nor grow the box beyond it.
         */
        public Dimension getMinimumSize()
        {
            return getPreferredSize();
        }

        public Dimension getMaximumSize()
        {
            return getPreferredSize();
        }

        // Narrows the check box so the trailing component still fits in the container.
        public Dimension getPreferredSize()
        {
            // d1 is the natural size for the current text; d starts as the container's current
            // size.
            Dimension d1 = super.getPreferredSize();
            Dimension d  = this.container.getSize();

            // Before the container is laid out its width is zero, so the natural size is used
            // unchanged.
            if (d.width <= 0)
            {
                return d1;
            }
            else
            {
                // Leaves room for the trailer plus 15 pixels, then keeps the smaller width.
                // Example: container 300 wide and trailer 20 gives a cap of 265; a 180-wide title
                // stays 180, while a 400-wide title is cut to 265. The height is always the
                // natural height.
                d.width = d.width - trailer.getPreferredSize().width - 15;
                d.width = (d1.width < d.width) ? d1.width : d.width;
                d.height= d1.height;
                return d;
            }
        }
    };


    /*
     * Builds and lays out the components of the reports tab.
     */
    void addComponents() {
		detailmediaPanel            =   new JPanel();
		recoveryReportPanel         =   new JPanel();
		onsitePanel                 =   new JPanel();
		JPanel mountainMiddlePanel  =   new JPanel();

		rpthdrLabel_ 		        =	new CommonLabel(LocalizedConstants.LBc_REPORT_HEADER);
		rpthdrTextArea_ 	        =	new JTextArea(2,40);
		rpthdrTextArea_.setBackground(Color.white);

		JScrollPane	scrollPane_ 	=   new JScrollPane(rpthdrTextArea_);


        // All seven labels are created up front because the LimitingCheckBox constructors below
        // need them as trailers.
        astrixLabels_               =   new CommonLabel[7];
        for(int i = 0; i < astrixLabels_.length; ++i)
            astrixLabels_[i]        =   new CommonLabel(LocalizedConstants.ST_ASTRIXS);


        Insets nullIns = new Insets(0,0,0,0);
        // The recovery box is listened to so the day-range fields enable only while it is checked.
        recoveryCheckBox_           =   new LimitingCheckBox(this, LocalizedConstants.CB_RECOVERY_REPORT, 
                                                             recoveryReportPanel, astrixLabels_[3]);
        recoveryCheckBox_.setMargin(nullIns);
        recoveryCheckBox_.addActionListener(eventHandler_);

        // Top row holds the check box and its asterisk; the day range sits on the row below.
        JPanel recoveryUpPanel      =   new JPanel(new GridBagLayout());

        Insets tempIns1             =   new Insets(0,0,0,0);
        GUIHelper.addTo(recoveryUpPanel, recoveryCheckBox_, 0, 0, GridBagConstraints.NORTHWEST, 0, tempIns1, 0, 0);    
        GUIHelper.addTo(recoveryUpPanel, astrixLabels_[3], 1, 0, GridBagConstraints.NORTHWEST, 0, tempIns1,1,0);

        fromLabel_                  =   new CommonLabel(LocalizedConstants.LB_BETWEEN);
        // Both range fields take digits only and are right aligned. Their numbers are read as text
        // in getReportInfo and checked as integers in isValid.
        from_                       =   new CommonTextField(3);
        from_.allowNumericOnly(true);
        from_.setHorizontalAlignment(JTextField.RIGHT);
        toLabel_                    =   new CommonLabel(LocalizedConstants.LB_AND);
        to_                         =   new CommonTextField(3);
        to_.allowNumericOnly(true);
        to_.setHorizontalAlignment(JTextField.RIGHT);

        daysagoLabel_               =   new CommonLabel(LocalizedConstants.LB_DAYS_AGO);

        JPanel recoveryDownPanel      =   new JPanel(new GridBagLayout());
                     
        Insets tempIns8 = new Insets(0,5,5,0);
        Insets tempIns9 = new Insets(0,2,5,2);

        GUIHelper.addTo(recoveryDownPanel, fromLabel_ , 0, 0, GridBagConstraints.NORTHEAST, 0, tempIns8,0,0);    
        GUIHelper.addTo(recoveryDownPanel, from_ , 1, 0, GridBagConstraints.NORTHWEST, 0, tempIns9,0,0);     

        GUIHelper.addTo(recoveryDownPanel, toLabel_ , 2, 0, GridBagConstraints.NORTHWEST, 0, tempIns8,0,0);    
        GUIHelper.addTo(recoveryDownPanel, to_ , 3, 0, GridBagConstraints.NORTHWEST, 0, tempIns9,0,0);

        GUIHelper.addTo(recoveryDownPanel, daysagoLabel_ , 4, 0, GridBagConstraints.NORTHWEST,  0, tempIns9,1,0);
    
        CompoundBorder jcb0 = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(7,0,0,0),
                                                                             new EtchedBorder(EtchedBorder.LOWERED));
        recoveryReportPanel.setBorder(jcb0);
        
        // Two equal rows: the check box row above, and "between … and … days ago" below.
        recoveryReportPanel.setLayout(new GridLayout(2,1));

        recoveryReportPanel.add(recoveryUpPanel);
        recoveryReportPanel.add(recoveryDownPanel);



		// The three detailed media boxes are capped by the width of detailmediaPanel, which
		// contains them.
		inventoryCheckBox_ =   new LimitingCheckBox(this, LocalizedConstants.CB_INVENTORY_LIST,
                                                  detailmediaPanel, astrixLabels_[0]); 
        inventoryCheckBox_.setMargin(nullIns);
        JPanel inventoryPanel  =   new JPanel(new GridBagLayout());

        Insets tempIns0                =   new Insets(0,0,0,0);
        GUIHelper.addTo(inventoryPanel, inventoryCheckBox_, 0, 0,GridBagConstraints.NORTHWEST, 0, tempIns0,0,0);    
        GUIHelper.addTo(inventoryPanel, astrixLabels_[0], 1, 0,GridBagConstraints.NORTHWEST, 0, tempIns0,1,0);

        fullCheckBox_        =   new LimitingCheckBox(this, LocalizedConstants.CB_FULL_INVENTORY_LIST, 
                                                      detailmediaPanel, astrixLabels_[1]); 
        fullCheckBox_.setMargin(nullIns);
        
        JPanel fullInventoryPanel  =   new JPanel(new GridBagLayout());

        GUIHelper.addTo(fullInventoryPanel, fullCheckBox_, 0, 0,GridBagConstraints.NORTHWEST, 0, tempIns0,0,0);

        GUIHelper.addTo(fullInventoryPanel, astrixLabels_[1], 1, 0,GridBagConstraints.NORTHWEST, 0, tempIns0,1,0);

        completeCheckBox_   =   new LimitingCheckBox(this, LocalizedConstants.CB_IMAGE_LIST,
                                                     detailmediaPanel, astrixLabels_[2]);
        completeCheckBox_.setMargin(nullIns);
        JPanel completeImagePanel  =   new JPanel(new GridBagLayout());

        GUIHelper.addTo(completeImagePanel, completeCheckBox_, 0, 0,GridBagConstraints.NORTHWEST, 0, tempIns0,0,0);

        GUIHelper.addTo(completeImagePanel, astrixLabels_[2], 1, 0,GridBagConstraints.NORTHWEST, 0, tempIns0,1,0);


        Border  jtb1      = BorderFactory.createTitledBorder(LocalizedConstants.LBc_DETAILED_MEDIA_REPORTS);    
        Border  jcb1      = BorderFactory.createEmptyBorder(0,3,0,0);     
        CompoundBorder jcb = BorderFactory.createCompoundBorder(jtb1,jcb1);
        detailmediaPanel.setBorder(jcb);

        detailmediaPanel.setLayout(new GridBagLayout());

        Insets tempIns =  new Insets(0,0,0,0);

        // The three detailed media rows stack vertically in one column inside the titled border.
        GUIHelper.addTo(detailmediaPanel, inventoryPanel, 0, 0, 
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tempIns,0,1);


        GUIHelper.addTo(detailmediaPanel, fullInventoryPanel, 0, 1, 
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tempIns,0,1);


        GUIHelper.addTo(detailmediaPanel, completeImagePanel, 0, 2, 
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tempIns,1,1);



        // The right column stacks the recovery block above the detailed media block.
        JPanel reportRightPanel =   new JPanel();
        reportRightPanel        =   new JPanel(new GridBagLayout());

        GUIHelper.addTo(reportRightPanel, recoveryReportPanel, 0, 0, 
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tempIns,0,1);


        GUIHelper.addTo(reportRightPanel, detailmediaPanel, 0, 1, 
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tempIns,1,1);


        // The offsite reports are plain check boxes with no asterisk and no width cap, laid out as
        // four equal rows.
        JPanel offsitePanel =   new JPanel();

        offsitepickingCheckBox_         =   new JCheckBox(LocalizedConstants.CB_PICKING_LIST_LIBRARY);
        offsitepickingCheckBox_.setMargin(nullIns);

        offsitedistributionCheckBox_    =   new JCheckBox(LocalizedConstants.CB_DISTRIBUTION_LIST_VAULT);
        offsitedistributionCheckBox_.setMargin(nullIns);


        detailCheckBox_         =   new JCheckBox(LocalizedConstants.CB_DETAILED_DISTRIBUTION);
        detailCheckBox_.setMargin(nullIns);


        summaryCheckBox_        =   new JCheckBox(LocalizedConstants.CB_SUMMARY_DISTRIBUTION);
        summaryCheckBox_.setMargin(nullIns);


        JPanel offSitePanel1    =   offsitePanel;
        offSitePanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(LocalizedConstants.LBc_REPORTS_OFFSITE),
                                                                   BorderFactory.createEmptyBorder(0,3,0,0)));

        offSitePanel1.setLayout(new GridLayout(4,1));
        offSitePanel1.add(offsitepickingCheckBox_);
        offSitePanel1.add(offsitedistributionCheckBox_);
        offSitePanel1.add(detailCheckBox_);
        offSitePanel1.add(summaryCheckBox_);


        // First band: offsite reports on the left and recovery plus detailed media on the right,
        // in two equal columns 5 pixels apart.
        JPanel middlePanel1  =  new JPanel(new GridLayout(1, 2, 5, 0));
        middlePanel1.add(offSitePanel1);
        middlePanel1.add(reportRightPanel);

        nonVaultedCheckBox_     =   new JCheckBox(LocalizedConstants.CB_NON_VAULTED_IMAGES);
        nonVaultedCheckBox_.setMargin(nullIns);
        JPanel exceptionPanel   =   new JPanel();
        exceptionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(LocalizedConstants.LBc_REPORTS_EXCEPTION),
                                                                    BorderFactory.createEmptyBorder(0,3,0,0)));

        // The grid has two rows but holds only one box, so the non-vaulted box gets a half-height
        // cell like the rows of the two-row onsite panel beside it.
        exceptionPanel.setLayout(new GridLayout(2,1));
        exceptionPanel.add(nonVaultedCheckBox_);


        // Both onsite boxes are capped by onsitePanel and carry asterisk labels 4 and 5.
        onsitepickingCheckBox_          =   new LimitingCheckBox(this, LocalizedConstants.CB_PICKING_LIST_VAULT, 
                                                                 onsitePanel, astrixLabels_[4]);
        onsitepickingCheckBox_.setMargin(nullIns);
        JPanel onsitepickingPanel  =   new JPanel(new GridBagLayout());

        Insets tempIns4 = new Insets(0,0,0,0);

        GUIHelper.addTo(onsitepickingPanel, onsitepickingCheckBox_, 0, 0,GridBagConstraints.NORTHWEST, 0, tempIns4,0,0);


        GUIHelper.addTo(onsitepickingPanel, astrixLabels_[4], 1, 0,GridBagConstraints.NORTHWEST, 0, tempIns4,1,0);


        distributionCheckBox_           =   new LimitingCheckBox(this, LocalizedConstants.CB_DISTRIBUTION_LIST_LIBRARY,
                                                                 onsitePanel, astrixLabels_[5]); 
        distributionCheckBox_.setMargin(nullIns);

        JPanel detailedonsitePanel  =   new JPanel(new GridBagLayout());

        GUIHelper.addTo(detailedonsitePanel, distributionCheckBox_, 0, 0,GridBagConstraints.NORTHWEST, 0, tempIns4, 0, 0);


        GUIHelper.addTo(detailedonsitePanel, astrixLabels_[5], 1, 0,GridBagConstraints.NORTHWEST, 0, tempIns4,1,0);


        Border  jtb2      = BorderFactory.createTitledBorder(LocalizedConstants.LBc_REPORTS_ONSITE);    
        Border  jcb2      = BorderFactory.createEmptyBorder(0,3,0,0);     
        CompoundBorder jcb5 = BorderFactory.createCompoundBorder(jtb2,jcb2);
        onsitePanel.setBorder(jcb5);

        onsitePanel.setLayout(new GridLayout(2,1));
        onsitePanel.add(onsitepickingPanel);
        onsitePanel.add(detailedonsitePanel);

        // Second band: onsite reports beside the exception panel.
        JPanel middlePanel2  = new JPanel(new GridLayout(1, 2, 5, 0));
        middlePanel2.add(onsitePanel);

        middlePanel2.add(exceptionPanel);


        JPanel destinationPanel = new JPanel(new GridBagLayout());

        // The three destination boxes share eventHandler_, which enables or disables the matching
        // text field.
        fileCheckBox_           =   new JCheckBox(LocalizedConstants.CB_FILE);
        fileCheckBox_.addActionListener(eventHandler_);
        printerCheckBox_ 		=	new JCheckBox(LocalizedConstants.CB_PRINTER); 
        printerCheckBox_.addActionListener(eventHandler_);
        emailCheckBox_          =   new JCheckBox(LocalizedConstants.CB_EMAIL);
        emailCheckBox_.addActionListener(eventHandler_);
        file_                   =   new CommonTextField(12);
        file_.setMargin(new Insets(2,3,2,3));
        email_                  =   new CommonTextField(12);
        email_.setMargin(new Insets(2,3,2,3));
        printer_                =   new CommonTextField(12);
        printer_.setMargin(new Insets(2,3,2,3));

            Insets tempIns3 = new Insets(0,3,0,0);

            // Grid of three rows, email then printer then file, with each check box in column 0
            // and its text field in column 1.
            GUIHelper.addTo(destinationPanel, emailCheckBox_, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, tempIns3, 0, 0);    
            GUIHelper.addTo(destinationPanel, email_, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 2, tempIns3,0,0);     

            GUIHelper.addTo(destinationPanel, printerCheckBox_, 0, 1, 1, 1,0.0, 0.0, GridBagConstraints.NORTHWEST, 0, tempIns3,0,0);    
            GUIHelper.addTo(destinationPanel, printer_, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 2, tempIns3,0,0);


            GUIHelper.addTo(destinationPanel, fileCheckBox_, 0, 2, 1, 1, 0.0, 0.0,  GridBagConstraints.NORTHWEST,0, tempIns3,0,0);    
            GUIHelper.addTo(destinationPanel, file_, 1, 2, 1, 1, 1.0, 0.0,  GridBagConstraints.NORTHWEST, 2, tempIns3,0,0);

            destinationPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(LocalizedConstants.LBc_REPORT_DESTINATION),
                                       BorderFactory.createEmptyBorder(0,3,0,0)));

		
		reportsModeLabel_ =	new MultilineLabel(LocalizedConstants.LB_REPORTS_MODE_LABEL);
        automaticReports_ =   new JRadioButton(LocalizedConstants.RB_AUTOMATIC_REPORTS);
        automaticReports_.setMargin(nullIns);
        manualReports_    =   new JRadioButton(LocalizedConstants.RB_DEFERED_REPORTS);
        manualReports_.setMargin(nullIns);

        // The group makes automatic and deferred mode mutually exclusive; initialize selects one
        // of them.
        buttonGroup_      =   new ButtonGroup();
        buttonGroup_.add(automaticReports_);
        buttonGroup_.add(manualReports_);

        JPanel  modePanel =   new JPanel();

        modePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(LocalizedConstants.LBc_REPORT_MODE),
                                                               BorderFactory.createEmptyBorder(0,3,0,0)));


        modePanel.setLayout(new StackLayout(1));
        modePanel.add(reportsModeLabel_, "Top Wide");

        modePanel.add(automaticReports_, "Top Wide");
        modePanel.add(manualReports_, "Top Wide");

   
        // Third band: destinations beside report mode.
        JPanel finalPanel = new JPanel();
        finalPanel.setLayout(new GridLayout(1, 2, 5, 0));

        finalPanel.add(destinationPanel);
        finalPanel.add(modePanel);

        // The FTP file box is capped by mountainMiddlePanel and listened to so destination_
        // follows its state.
        ironMountainFTPFileCheckBox_ =   new LimitingCheckBox(this, LocalizedConstants.CB_IRON_MOUNTAIN_FTP_FILE, 
                                                              mountainMiddlePanel, astrixLabels_[6]);
        ironMountainFTPFileCheckBox_.setMargin(nullIns);
        ironMountainFTPFileCheckBox_.addActionListener(eventHandler_);

        JPanel IronMountainPanel  =   new JPanel(new GridBagLayout());

        Insets tempIns6 = new Insets(0,0,0,0);

        GUIHelper.addTo(IronMountainPanel, ironMountainFTPFileCheckBox_, 0, 0,GridBagConstraints.NORTHWEST, 0, tempIns6,0,0);

        GUIHelper.addTo(IronMountainPanel, astrixLabels_[6], 1, 0,GridBagConstraints.NORTHWEST, 0, tempIns6,1,0);


        destinationLabel_    =   new CommonLabel(LocalizedConstants.LB_DESTINATION_DIRECTORY);
		destination_   	=	new CommonTextField(12);
        destination_.setMargin(new Insets(2,3,2,3));

        JPanel destinationFilePanel = new JPanel(new GridBagLayout());

		Insets tempIns10 = new Insets(0,5,5,0);
		Insets tempIns11 = new Insets(0,2,5,2);

        GUIHelper.addTo(destinationFilePanel, destinationLabel_ , 0, 0, GridBagConstraints.NORTHEAST, 0, tempIns10, 0, 0);    
        // Destination directory label and field sit under the FTP check box in the same etched
        // block.
        GUIHelper.addTo(destinationFilePanel, destination_ , 1, 0, GridBagConstraints.NORTHWEST, 2, tempIns11, 1, 1);

        mountainMiddlePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        mountainMiddlePanel.setLayout(new GridLayout(2,1));
        mountainMiddlePanel.add(IronMountainPanel);
        mountainMiddlePanel.add(destinationFilePanel);

        // Not default capable, so this button never becomes the dialog's default button that Enter
        // would fire.
        customizeButton_ = new CommonImageButton(LocalizedConstants.BT_ChangeReportTitles);
        customizeButton_.setDefaultCapable(false);
        customizeButton_.addActionListener(eventHandler_);

        JPanel buttonRightPanel          = new JPanel();
        
        buttonRightPanel.setLayout(new StackLayout(1));

        buttonRightPanel.add(customizeButton_,"Bottom Right");

        JPanel ironPanel = new JPanel();
        ironPanel.setLayout(new GridLayout(1, 2, 5, 0));
        ironPanel.add(mountainMiddlePanel);
        ironPanel.add(buttonRightPanel);

        setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        // Stacks, from top to bottom: the header label, the header text area, the three two-column
        // bands, and the FTP row with the customize button.
        setLayout(new StackLayout(1));
  		add(rpthdrLabel_, "Top Left");
  		add(scrollPane_, "Top Fill");
        add(middlePanel1,"Top Wide");
        add(middlePanel2,"Top Wide");
        add(finalPanel,"Top Wide");
  		add(ironPanel,"Top Wide");
	}

    /**
     * Defaults are set first: every text field disabled, deferred mode, and the inventory list and
     * both picking lists checked. A stored profile then overrides these.
     */
    private void initialize() {
        from_.setEnabled(false);
        to_.setEnabled(false);
        file_.setEnabled(false);
        printer_.setEnabled(false);
        email_.setEnabled(false);  
        destination_.setEnabled(false); 
        manualReports_.setSelected(true);
        inventoryCheckBox_.setSelected(true);
        offsitepickingCheckBox_.setSelected(true);
        onsitepickingCheckBox_.setSelected(true);
        // Read before the profile branch so that a profile email can replace it.
        defaultEmailReports_   =   vaultInfoAgent_.getVaultPropertiesInfo().getDefaultEmailReports();


        // For each destination an empty string means not chosen. A non-empty value fills the
        // field, enables it and checks its box.
        if (profileReportsInfo_ != null) {
             if("Auto".equals(profileReportsInfo_.getMode()))
                 automaticReports_.setSelected(true);
             else
                 manualReports_.setSelected(true);
             
             String file     =  profileReportsInfo_.getFile();
             if (!file.equals("")) {
                 file_.setEnabled(true);
                 file_.setText(file);
                 fileCheckBox_.setSelected(true);
             }
       
             String printer     =  profileReportsInfo_.getPrinter();
             if (!printer.equals("")) {
                 printer_.setEnabled(true);
                 printer_.setText(printer);
                 printerCheckBox_.setSelected(true);
             }
       
             String email     =  profileReportsInfo_.getEmail();
             if (!email.equals("")) {
                 email_.setEnabled(true);
                 email_.setText(email);
                 defaultEmailReports_ = email;
                 emailCheckBox_.setSelected(true);
             }
             String IMFile = profileReportsInfo_.getIMFile();
             if (!IMFile.equals("")) {
                 destination_.setEnabled(true);
                 destination_.setText(IMFile);
                 ironMountainFTPFileCheckBox_.setSelected(true);
             }

             rpthdrTextArea_.setText(profileReportsInfo_.getReportHeader());
             // The stored array has a fixed order that matches the IDs "1" to "11" written by
             // getReportInfo: 0 detailed distribution, 1 summary, 2 inventory, 3 full inventory, 4
             // complete image list, 5 recovery, 6 offsite picking, 7 offsite distribution, 8
             // onsite distribution, 9 onsite picking, 10 non-vaulted. Each box takes the stored
             // title, and only "YES" checks it.
             ReportInfo [] reportInfo = profileReportsInfo_.getReportInfo();
             detailCheckBox_.setText(reportInfo[0].getTitle());
             if ("YES".equals(reportInfo[0].getOption()))
                 detailCheckBox_.setSelected(true);
             else
                 detailCheckBox_.setSelected(false);

             summaryCheckBox_.setText(reportInfo[1].getTitle());
             if ("YES".equals(reportInfo[1].getOption()))
                 summaryCheckBox_.setSelected(true);
             else
                 summaryCheckBox_.setSelected(false);

             inventoryCheckBox_.setText(reportInfo[2].getTitle());
             if ("YES".equals(reportInfo[2].getOption()))
                 inventoryCheckBox_.setSelected(true);
             else
                 inventoryCheckBox_.setSelected(false);

             fullCheckBox_.setText(reportInfo[3].getTitle());
             if ("YES".equals(reportInfo[3].getOption()))
                 fullCheckBox_.setSelected(true);
             else
                 fullCheckBox_.setSelected(false);
             completeCheckBox_.setText(reportInfo[4].getTitle());
             if ("YES".equals(reportInfo[4].getOption()))
                 completeCheckBox_.setSelected(true);
             else
                 completeCheckBox_.setSelected(false);
             recoveryCheckBox_.setText(reportInfo[5].getTitle());
             // The day range is loaded and enabled only for a checked recovery report. Otherwise
             // the fields stay empty and disabled from the defaults above.
             if ("YES".equals(reportInfo[5].getOption())) {
                 recoveryCheckBox_.setSelected(true);
                 from_.setText(reportInfo[5].getStart());
                 from_.setEnabled(true);
                 to_.setText(reportInfo[5].getEnd());
                 to_.setEnabled(true);
             }
             else
                 recoveryCheckBox_.setSelected(false);
             offsitepickingCheckBox_.setText(reportInfo[6].getTitle());
             if ("YES".equals(reportInfo[6].getOption()))
                 offsitepickingCheckBox_.setSelected(true);
             else
                 offsitepickingCheckBox_.setSelected(false);

             offsitedistributionCheckBox_.setText(reportInfo[7].getTitle());
             if ("YES".equals(reportInfo[7].getOption()))
                 offsitedistributionCheckBox_.setSelected(true);
             else
                 offsitedistributionCheckBox_.setSelected(false);
             distributionCheckBox_.setText(reportInfo[8].getTitle());
             if ("YES".equals(reportInfo[8].getOption()))
                 distributionCheckBox_.setSelected(true);
             else
                 distributionCheckBox_.setSelected(false);
             onsitepickingCheckBox_.setText(reportInfo[9].getTitle());
             if ("YES".equals(reportInfo[9].getOption()))
                 onsitepickingCheckBox_.setSelected(true);
             else
                 onsitepickingCheckBox_.setSelected(false);

             // A 10-entry array, as getReportInfo writes for an old server, leaves the non-vaulted
             // box with its constructor text and unchecked.
             if (reportInfo.length == 11) {
                 nonVaultedCheckBox_.setText(reportInfo[10].getTitle());
                 if ("YES".equals(reportInfo[10].getOption()))
                     nonVaultedCheckBox_.setSelected(true);
                 else
                     nonVaultedCheckBox_.setSelected(false);
             }
         }
         else {
             // A new profile starts with the printer destination checked. The print command
             // default is chosen by the server's operating system when gender information is
             // available.
             printer_.setEnabled(true);
             printerCheckBox_.setSelected(true);
             VaultDataManager dm = vaultBaseMgmt_.getVaultDataManager();
             HostGenderInfo gender = dm.getGenderInfo(false);
             // When the data load was interrupted, the method returns here and setIMFields and
             // setFilelds are not run, so the vendor and server restrictions are not applied.
             if (dm.getLoadInterrupted()) {
                 return;
             }
             if( gender != null) {
                 if(gender.isWindows())
                     printer_.setText(ST_PRINT_COMMAND_DEFAULT_NT);
                 else
                     printer_.setText(ST_PRINT_COMMAND_DEFAULT_UNIX);
             }
         }
         // Both calls only disable controls, so they run after loading, which may have enabled the
         // FTP destination field.
         setIMFields();
         setFilelds();
      }  

      /**
       * Old servers get no FTP file or non-vaulted report. This matches getReportInfo, which
       * writes only 10 entries for them.
       */
      private void setFilelds() {
          boolean isOldServer = vaultBaseMgmt_.isServerOld();
          if(isOldServer) {
                ironMountainFTPFileCheckBox_.setEnabled(false);
                destinationLabel_.setEnabled(false);
                destination_.setEnabled(false);
          astrixLabels_[6].setEnabled(false);
         nonVaultedCheckBox_.setEnabled(false);
          }
      }

      /**
       * The FTP file controls stay usable only when the vault vendor equals ST_IRON_MOUNTAIN,
       * ignoring case. They are greyed out otherwise, even if the profile had checked them.
       */
      private void setIMFields() {
		   String vendor = parentDialog_.vi_.getVaultVendor();
		   if(!vendor.equalsIgnoreCase(ST_IRON_MOUNTAIN)) {
                ironMountainFTPFileCheckBox_.setEnabled(false);
                destinationLabel_.setEnabled(false);
                destination_.setEnabled(false);
                 astrixLabels_[6].setEnabled(false);
           }
	}


    /**
     * Builds a new profile from the current controls and keeps it as profileReportsInfo_. It calls
     * no validation, so callers should check isValid first.
     */
    ProfileReportsInfo getProfileReportsInfo() {
        String [] attributes    =   getAttributes();
        ReportInfo [] reportInfo         =   getReportInfo();
        profileReportsInfo_     =  new ProfileReportsInfo(attributes, reportInfo, vaultBaseMgmt_.getVaultInfoAgent());
        return profileReportsInfo_;   
    }

    /**
     * Slot order: 0 mode ("Auto" or "Manual"), 1 file, 2 printer, 3 email, 4 header, 5 FTP
     * destination. An unchecked destination is stored as "", which initialize reads back as not
     * chosen. Destinations are trimmed, while the header keeps its whitespace.
     */
    private String [] getAttributes(){
        String [] attributes = new String[6];         
        if (this.automaticReports_.isSelected())
            attributes[0] = "Auto";
        else
            attributes[0] = "Manual";

         if (this.fileCheckBox_.isSelected()) 
            attributes[1] = this.file_.getText().trim();
         else
             attributes[1] = "";
             
         if (this.printerCheckBox_.isSelected())
             attributes[2] = this.printer_.getText().trim();
         else
             attributes[2] = "";
             
         if (this.emailCheckBox_.isSelected())
             attributes[3] = this.email_.getText().trim();
         else
             attributes[3] = "";
             
         attributes[4] = this.rpthdrTextArea_.getText();

         if (this.ironMountainFTPFileCheckBox_.isSelected())
             attributes[5] = this.destination_.getText().trim();
         else
             attributes[5] = "";
             
         return  attributes;
     }

     /**
      * Ten entries for an old server and eleven otherwise. Slot i carries ID i+1 as a string, and
      * the option is "YES" or "NO" from the box state. initialize relies on this same slot order.
      */
     private ReportInfo [] getReportInfo() {
        boolean isOldServer = vaultBaseMgmt_.isServerOld();
        ReportInfo [] reportInfo =  isOldServer ? new ReportInfo[10]:  new ReportInfo[11]; 
        int i = 0;
        String option                =   this.detailCheckBox_.isSelected() ? "YES" : "NO";
        reportInfo[i]                =   new ReportInfo("1", this.detailCheckBox_.getText(), option);

        option = this.summaryCheckBox_.isSelected() ? "YES" : "NO"; 
        reportInfo[1]                =   new ReportInfo("2", this.summaryCheckBox_.getText(), option);

        option  = this.inventoryCheckBox_.isSelected() ? "YES" : "NO"; 
        reportInfo[2]                = new ReportInfo("3", this.inventoryCheckBox_.getText(), option);

        option = this.fullCheckBox_.isSelected() ? "YES" : "NO";
        reportInfo[3]               = new ReportInfo("4", this.fullCheckBox_.getText(), option);
       
        option = this.completeCheckBox_.isSelected() ? "YES" : "NO"; 
        reportInfo[4]               = new ReportInfo("5", this.completeCheckBox_.getText(), option);
       
        // Only a checked recovery report keeps its day range, taken as raw field text. isValid has
        // already normalised it when checking was on. An unchecked one stores empty start and end
        // values.
        if (this.recoveryCheckBox_.isSelected()) {
            option  = "YES";  
            String start = this.from_.getText ();
            String end   = this.to_.getText ();
            reportInfo[5] = new ReportInfo("6", this.recoveryCheckBox_.getText(), option, start, end);
        }
        else {
            option = "NO";
            reportInfo[5] = new ReportInfo("6", this.recoveryCheckBox_.getText(), option, "", "");
        }
       
        option = this.offsitepickingCheckBox_.isSelected() ? "YES" : "NO"; 
        reportInfo[6] = new ReportInfo("7", this.offsitepickingCheckBox_.getText(), option);
       
        option = this.offsitedistributionCheckBox_.isSelected() ? "YES" : "NO"; 
        reportInfo[7] = new ReportInfo("8", this.offsitedistributionCheckBox_.getText(), option);
       
        option = this.distributionCheckBox_.isSelected() ? "YES" : "NO"; 
        reportInfo[8] = new ReportInfo("9", this.distributionCheckBox_.getText(), option);

        option = this.onsitepickingCheckBox_.isSelected() ? "YES" : "NO"; 
        reportInfo[9] = new ReportInfo("10", this.onsitepickingCheckBox_.getText(), option);

        if(!isOldServer){
            option = this.nonVaultedCheckBox_.isSelected() ? "YES" : "NO";
            reportInfo[10] = new ReportInfo("11", this.nonVaultedCheckBox_.getText(), option);
        }

        return reportInfo;
    }

    /**
     * Uses the customize dialog's order, not the stored report order: offsite picking, offsite
     * distribution, detailed, summary, onsite picking, onsite distribution, inventory, full,
     * complete, recovery, non-vaulted. getReportCB and setReportTitles use the same order and must
     * stay in step with it.
     */
    private String [] getReportTitles() {
        String [] data = new String[11];
        int i = 0;
        data[i++] = this.offsitepickingCheckBox_.getText();
        data[i++] = this.offsitedistributionCheckBox_.getText();
        data[i++] = this.detailCheckBox_.getText();
        data[i++] = this.summaryCheckBox_.getText();     
        data[i++] = this.onsitepickingCheckBox_.getText();
        data[i++] = this.distributionCheckBox_.getText();
        data[i++] = this.inventoryCheckBox_.getText();  
        data[i++] = this.fullCheckBox_.getText();        
        data[i++] = this.completeCheckBox_.getText();    
        data[i++] = this.recoveryCheckBox_.getText();  
        data[i++] = this.nonVaultedCheckBox_.getText();
        return data;
    }
    
    /**
     * Expects at least 11 titles in getReportTitles order. A shorter array throws
     * ArrayIndexOutOfBoundsException partway, leaving earlier boxes renamed.
     */
    private void setReportTitles(String data[]) {
        int i = 0;
        offsitepickingCheckBox_.setText(data[i++]);
        offsitedistributionCheckBox_.setText(data[i++]);
        detailCheckBox_.setText(data[i++]);
        summaryCheckBox_.setText(data[i++]);
        onsitepickingCheckBox_.setText(data[i++]);
        distributionCheckBox_.setText(data[i++]);
        inventoryCheckBox_.setText(data[i++]);
        fullCheckBox_.setText(data[i++]);
        completeCheckBox_.setText(data[i++]);
        recoveryCheckBox_.setText(data[i++]);
        nonVaultedCheckBox_.setText(data[i++]);
    }
    
    /**
     * The check boxes in the same order as getReportTitles, so the dialog can pair each title with
     * its box.
     */
    private JCheckBox [] getReportCB() {
        JCheckBox [] checkBoxes = new JCheckBox[11];
        int i = 0;
        checkBoxes[i++] =   this.offsitepickingCheckBox_;
        checkBoxes[i++] =   this.offsitedistributionCheckBox_; 
        checkBoxes[i++] =   this.detailCheckBox_;
        checkBoxes[i++] =   this.summaryCheckBox_; 
        checkBoxes[i++] =   this.onsitepickingCheckBox_;
        checkBoxes[i++] =   this.distributionCheckBox_;
        checkBoxes[i++] =   this.inventoryCheckBox_; 
        checkBoxes[i++] =   this.fullCheckBox_;
        checkBoxes[i++] =   this.completeCheckBox_;
        checkBoxes[i++] =   this.recoveryCheckBox_;  
        checkBoxes[i++] =   this.nonVaultedCheckBox_;

        return checkBoxes;
    }

    private void showerrormessage(String msg) {
        parentDialog_.displayErrorMessage(msg);
    }


    /**
     * Overrides Component.isValid. Outside a check it keeps Swing's layout meaning, and inside one
     * it validates user input, stopping at the first error after showing its message. Example:
     * recovery range "007" and "3" parses to 7 and 3 and writes "7" and "3" back; 0 and 0 is
     * rejected; 0 and 5 passes.
     */
    public boolean isValid() {
        // The null test lets Swing call this during construction, before parentDialog_ is
        // assigned.
        if (parentDialog_ == null || !parentDialog_.isChecking()) return super.isValid();
        int fromval,toval;
        
        if (this.recoveryCheckBox_.isSelected()) {
            String fromst = this.from_.getText();
            String tost = this.to_.getText();
       
            if(fromst.equals("") ||tost.equals("")) {
                showerrormessage(ST_SPECIFY_FROM_TO_DAYS);
                return false;
            }
       
            // Text that parseInt rejects, such as a value beyond int range, gets the same message
            // as negative numbers.
            try {
                fromval = Integer.parseInt(fromst);
                toval = Integer.parseInt(tost);
            }
            catch(NumberFormatException e) {
                showerrormessage(ST_ERROR_NEGATIVE_VALUES_RECOVERY);
                return false;
            }
       
            if(fromval ==0 && toval==0) {
                showerrormessage(ST_ERROR_ALL_ZERO_RECOVERY);
                return false;
            }
               
            if(fromval<0 || toval<0) {
                showerrormessage(ST_ERROR_NEGATIVE_VALUES_RECOVERY);
                return false;
            }
            from_.setText(Integer.toString(fromval));
            to_.setText(Integer.toString(toval));
        }
       
        // File, printer and email must each be non-blank after trimming when their box is checked.
        // Blank text in an unchecked destination is ignored.
        if (this.fileCheckBox_.isSelected() && "".equals(this.file_.getText().trim())) {
            showerrormessage(ST_SPECIFY_FILE);
            return false;
        }
        
        if (this.printerCheckBox_.isSelected() && "".equals(this.printer_.getText().trim())) {
            showerrormessage(ST_SPECIFY_PRINTER);
            return false;
        }
        
        if (this.emailCheckBox_.isSelected() && "".equals(this.email_.getText().trim())) {
            showerrormessage(ST_SPECIFY_EMAIL);
            return false;
        }

        // A checked FTP file needs a destination and at least one of the ten reports counted by
        // isReportsSelected.
        if (ironMountainFTPFileCheckBox_.isSelected()) {
            if("".equals(destination_.getText().trim())) {
                showerrormessage(ST_SPECIFY_IM_FTP_FILE);
                return false;
            }
            if (isReportsSelected() == false) {
                showerrormessage(ST_IM_FTP_FILE_VALIDATION_ERROR);
                return false;
            }
        }
        return true;
    }

     /**
      * One listener is shared by the customize button, the ModifyReportsDialog, and the recovery,
      * file, printer, email and FTP boxes. The source and command tests are separate ifs rather
      * than else-ifs, so one event can match more than one of them.
      */
     class EventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
            if (source == customizeButton_) {
                String [] data = getReportTitles();
                JCheckBox [] checkBoxes = getReportCB();
                // The dialog gets the current titles and matching boxes, and registers this
                // handler so its OK comes back through actionPerformed.
                selectionDialog_ = new ModifyReportsDialog(ST_CUSTOMIZE_REPORT_NAMES, vaultBaseMgmt_, data, checkBoxes); 
                selectionDialog_.addActionListener(this);
                selectionDialog_.setVisible(true); 
            }
            // On OK the edited titles from the last dialog are written back through
            // setReportTitles. selectionDialog_ is null if the customize button was never pressed.
            if (OK.equals(e.getActionCommand())) {
                if (selectionDialog_ != null) {
                    String [] data = selectionDialog_.getReportTitles();
                    setReportTitles(data);
                }
            }
            if (source == recoveryCheckBox_) {
                if (recoveryCheckBox_.isSelected()) {
                    from_.setEnabled(true);
                    to_.setEnabled(true);
                }
                else {
                    from_.setEnabled(false);
                    to_.setEnabled(false);
                }
            }

            if (source ==fileCheckBox_) {
                if (fileCheckBox_.isSelected()) {
                    file_.setEnabled(true);
                }
                else
                    file_.setEnabled(false);
            }
            if (source ==printerCheckBox_) {
                if (printerCheckBox_.isSelected()) {
                    printer_.setEnabled(true);
                }
                else

                    printer_.setEnabled(false);
            }
            // Checking the box restores the remembered address. Unchecking it saves what was
            // typed, so toggling off and on keeps the user's text.
            if (source == emailCheckBox_) {
                if (emailCheckBox_.isSelected()) {
                    email_.setEnabled(true);
                    email_.setText(defaultEmailReports_);
                }
                else {
                    email_.setEnabled(false);
                    defaultEmailReports_ = email_.getText();
                }
            }
            if (source ==ironMountainFTPFileCheckBox_) {
                if (ironMountainFTPFileCheckBox_.isSelected()) {
                    destination_.setEnabled(true);
                }
                else {
                    destination_.setEnabled(false);
                }
            }
		}
	}


    /**
     * Returns bDataValid_; the input checks themselves are done in isValid.
     */
    public boolean isDataValid() {
        return bDataValid_;
    }

    /**
     * True when any of the ten regular report boxes is checked. The non-vaulted box is not
     * counted. This is used only by the FTP file check in isValid.
     */
    private boolean isReportsSelected() {
        if (detailCheckBox_.isSelected() == true)
            return true;
        else if (this.summaryCheckBox_.isSelected() == true)
            return true;
        else if (this.inventoryCheckBox_.isSelected() == true)
            return true;
        else if (this.fullCheckBox_.isSelected() == true)
            return true;
        else if (this.completeCheckBox_.isSelected() == true)
            return true;
        else if (this.recoveryCheckBox_.isSelected() == true)
            return true;
        else if (this.offsitepickingCheckBox_.isSelected() == true)
            return true;
        else if (this.offsitedistributionCheckBox_.isSelected() == true)
            return true;
        else if (this.distributionCheckBox_.isSelected() == true)
            return true;
        else if (this.onsitepickingCheckBox_.isSelected() == true)
            return true;
        return false;
    }
}
