package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CompositeIcon;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.RowClickedListener;
import vrts.common.utilities.SwingTableCellRenderer;
import vrts.common.utilities.TableSelectionListener;

/**
 * Wizard panel that lets the user mark the hosts to be analyzed.
 */
public class CrawlSelect extends CrawlWizardPanel 
		implements LocalizedConstants, CrawlWizardConstants, RowClickedListener, TableSelectionListener, ActionListener {
    private CommonTable commonTable_;
    private CommonImageButton clearAllButton_;
    private CommonImageButton selectAllButton_;
    
    private CrawlWizardData crawlWizardData_;

    /**
     * Panel index 1 matches the order CrawlWizard adds its panels: intro 0, this panel 1, perform
     * 2, results 3. getNextPanel and getPreviousPanel rely on the same order.
     */
    public CrawlSelect(DefaultWizardPanelArgSupplier argSupplier) {
        super(1, argSupplier, LB_Select_Device_Host, LB_Specify_Hosts, false);
        debugHeader_ = "vrts.common.test.CrawlSelect";
    }

    protected Component createMainPanel() {
    	setFooterText(LB_To_Begin_Analysis);

        selectAllButton_ = new CommonImageButton(vrts.nbu.LocalizedConstants.URL_GF_MARK,
        		vrts.LocalizedConstants.BT_Mark_Selected);
        clearAllButton_ = new CommonImageButton(vrts.nbu.LocalizedConstants.URL_GF_UNMARK,
        		vrts.LocalizedConstants.BT_Unmark_Selected);
        selectAllButton_.setAlignment(SwingConstants.LEFT);
        clearAllButton_.setAlignment(SwingConstants.LEFT);
        selectAllButton_.setEnabled(true);
        clearAllButton_.setEnabled(true);
        selectAllButton_.addActionListener(this);
        clearAllButton_.addActionListener(this);

        try {
            CrawlImageCellRenderer crawlImageCellRenderer = new CrawlImageCellRenderer(this);

            commonTable_ = CommonTable.getInstance();
            commonTable_.setMultipleSelectionAllowed(true);
            commonTable_.addSelectionListener(this);
            commonTable_.addRowClickedListener(this);
            String[] columns = new String[1];
            columns[0] = vrts.nbu.admin.LocalizedConstants.LB_Hosts;
            commonTable_.addColumnsRows(columns, 0);
            
            // set the renderers for the columns
            commonTable_.setColumnRenderer(0, crawlImageCellRenderer);

            // The space key flips every selected row on its own. A mixed selection stays mixed: a
            // marked row and an unmarked row become unmarked and marked.
            ActionListener spaceKeyAction = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    int[] rows = commonTable_.getSelectedRows();
                    if (null != rows && rows.length > 0) {
                        toggleRowsStates(rows);
                    }
                }
            };
            // WHEN_FOCUSED means the space key only acts while the table itself has focus.
            commonTable_.registerKeyboardAction(spaceKeyAction, KeyStroke.getKeyStroke(' '), JComponent.WHEN_FOCUSED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        JPanel buttonPanel = new JPanel(new GridLayout(0, 1));
        buttonPanel.add(selectAllButton_);
        buttonPanel.add(clearAllButton_);
        
        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(buttonPanel, BorderLayout.NORTH);

    	// The panel holding the table and the buttons to the right of it
        JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
    	mainPanel.add(northPanel, BorderLayout.EAST);
    	mainPanel.add(commonTable_, BorderLayout.CENTER);
        return mainPanel;
    }

    public void initialize(Object initObject) {       
        // Rows are cleared first so that entering this panel again doesn't add the hosts twice. On
        // null data the table stays empty and getNextArgument returns null.
        commonTable_.removeRows();
        if (initObject == null) {
        	errorPrintln("initialize(Object): ERROR - object is null");
            crawlWizardData_ = null;
            return;
        }
        crawlWizardData_ = (CrawlWizardData)initObject;
        
        boolean atLeastOneIsSelected = false;
        ArrayList<CrawlTableEntry> hostArray = (ArrayList<CrawlTableEntry>) crawlWizardData_.getHostArray();
        for (CrawlTableEntry crawlTableEntry : hostArray) {
        	// The entry is both the cell value and the row object. The renderer reads it as a
        	// value, and the toggle code casts getRowObject back to CrawlTableEntry.
        	commonTable_.addRowLast(new Object[] { crawlTableEntry }, crawlTableEntry, true);
        	if (crawlTableEntry.isSelected()) {
        		atLeastOneIsSelected = true;
        	}
        }
        if (atLeastOneIsSelected == false) {
        	// Nothing is selected, so the wizard must not be able to proceed
        	this.setEnabled(NEXT_BUTTON, false);
        }
    }

	public int getNextPanel() {
		return 2;
	}

	public int getPreviousPanel() {
		return 0;
	}

    /* implements the actionlistener for this wizard panel */
    public void actionPerformed(ActionEvent ae) {
        // setBusy returns the previous state. If a handler is already running, the event is
        // dropped and the flag is left for that handler to clear.
        if (setBusy(true)) { // busy
            return; // don't process the event
        }
        Object obj = ae.getSource();
        if (obj == selectAllButton_) {
        	// Change the states of the selected rows to be selected
            changeRowsStates(commonTable_.getSelectedRows(), true);
        } else if (obj == clearAllButton_) {
        	// Change the states of the selected rows to be deselected
            changeRowsStates(commonTable_.getSelectedRows(), false);
        }
        setBusy(false);
    }

    
    /**
     * Whether an action event is currently being processed
     */
    private boolean busyState_ = false;
    /**
     * the busy lock on this class
     */
    private Object busyLock_ = new Object();

    /**
     * sets the busy state and returns the previous one
     */
    private boolean setBusy(boolean busy) {
        // The lock makes the read and the write one step, so two callers can't both see false and
        // both proceed.
        synchronized (busyLock_) {
            boolean oldState = busyState_;
            busyState_ = busy;
            return oldState;
        }
    }

    /**
     * Only a click with exactly one row selected is handled here. Several selected rows are
     * toggled through the space key.
     */
    public void processRowClickedEvent(RowClickedEvent rowClickedEvent) {
    	int[] rows = commonTable_.getSelectedRows();
    	int x = rowClickedEvent.getX();
    	int col = rowClickedEvent.getColumn();
    	
    	/* 
         Only if the user clicks on the image should 
         we toggle the checkbox. Otherwise just ignore 
         the click. - the size of the image is defined as 16
         so x should be between 0 and 16
         */
        if (rows.length == 1 && col == 0 &&  x >= 0 && x <= 16) {
        	toggleRowsStates(rows);
        }
    }

    /**
     * Next ends up correct after the loop. The last row processed either became marked, which
     * enables Next, or became unmarked, which triggers a scan of every row.
     */
    private void toggleRowsStates(int[] rows) {
        CrawlTableEntry crawlTableEntry = null;
        Object obj = null;
        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            try {
                obj = commonTable_.getRowObject(row);
                crawlTableEntry = (CrawlTableEntry)obj;
                // selected state toggled
                crawlTableEntry.setSelected(! crawlTableEntry.isSelected());
                if (crawlTableEntry.isSelected()) {
                	nextButton.setEnabled(true);
                	// Make the Next button the default
                	getRootPane().setDefaultButton(nextButton);
                } else {
                	// So the user unchecked one. Is any other still checked?
                    int rowCount = commonTable_.getRowCount();
                    boolean aCheckFound = false;
                    // The scan stops at the first marked row. The row just unmarked is already
                    // false, so it never counts.
                    for (int j = 0; aCheckFound == false && j < rowCount; j++) {
                    	crawlTableEntry = (CrawlTableEntry)commonTable_.getRowObject(j);
                    	if (crawlTableEntry.isSelected()) {
                    		aCheckFound = true;
                    	}
                    }
                    nextButton.setEnabled(aCheckFound);
                    // With a row unmarked, Back becomes the default button even if Next stays
                    // enabled.
                    getRootPane().setDefaultButton(backButton);
                }                
                // The cell is redrawn so the renderer picks up the new check icon.
                commonTable_.refreshCell(row, 0);
            } catch (InvalidRowColumnException ivrce) {
                // A bad row index is logged and skipped, and the remaining rows are still
                // processed.
                ivrce.printStackTrace(Debug.out);
            }
        }
    }
    
    /**
     * Sets every given row to the same state, then rescans all rows for Next. An empty rows array
     * still runs the rescan.
     */
    private void changeRowsStates(int[] rows, boolean state) {
        CrawlTableEntry crawlTableEntry = null;
        Object obj = null;
        for (int i = 0; i< rows.length; i++) {
        	// Table rows are zero based
            int row = rows[i];
            try {
                obj = commonTable_.getRowObject(row);
                crawlTableEntry = (CrawlTableEntry)obj;
                crawlTableEntry.setSelected(state);
                commonTable_.refreshCell(row, 0);
            } catch (InvalidRowColumnException ivrce) {
                ivrce.printStackTrace(Debug.out);
            }
        }
        // loop through rows to see if any is selected
        int rowCount = commonTable_.getRowCount();
        boolean aCheckFound = false;
        for (int j = 0; aCheckFound == false && j < rowCount; j++) {
            try {
                crawlTableEntry = (CrawlTableEntry)commonTable_.getRowObject(j);
            } catch (InvalidRowColumnException ivrce) {
                ivrce.printStackTrace(Debug.out);
            }
        	if (crawlTableEntry.isSelected()) {
        		aCheckFound = true;
        	}
        }
        this.setEnabled(NEXT_BUTTON, aCheckFound);
    }
    
    /*
     * The buttons that allow the user to clear all the current mark
     * selections
     */
    public void clearAllButtonClicked() {
        CrawlTableEntry crawlTableEntry = null;
        ArrayList<CrawlTableEntry> hostArray = (ArrayList<CrawlTableEntry>) crawlWizardData_.getHostArray();
        for (CrawlTableEntry crawlTableEntry1 : hostArray) {
        	crawlTableEntry = crawlTableEntry1;
        	crawlTableEntry.setSelected(false);
        }
        commonTable_.refresh();
        setEnabled(NEXT_BUTTON, false);
    }

    /*
     * the select all button
     */
    public void selectAllButtonClicked() {
        CrawlTableEntry crawlTableEntry = null;
        ArrayList<CrawlTableEntry> hostArray = (ArrayList<CrawlTableEntry>) crawlWizardData_.getHostArray();
        for (CrawlTableEntry crawlTableEntry1 : hostArray) {
        	crawlTableEntry = crawlTableEntry1;
        	crawlTableEntry.setSelected(true);
        }
        commonTable_.refresh();
        setEnabled(NEXT_BUTTON, true);
    }

    // deliberately down here, because the
    // state of the SelectAll and ClearAll
    // buttons are not dependent on any
    // action here. Thus, we should just ignore
    // the user's actions here.
    public void selectionChanged() {  

    }

    /**
     * returns the crawlTableEntry data
     * this is stored by the panel for further processing. 
     */
    public Object getNextArgument() {
        return crawlWizardData_;
    }

    // Other utility methods
    protected boolean isBlank(String str) {
        // Null, empty and whitespace-only strings all count as blank.
        return (str == null || str.trim().length() < 1);
    }

    /**
     * this is used to render the icon. It 'updates' the text (host) and sets
     * an icon to the table cell, depending upon the TableEntry selected property
     */
    public static class CrawlImageCellRenderer extends SwingTableCellRenderer {
    	// the checked icon, this should signal that the cell object has the selected property set
        protected ImageIcon checkedIcon_;
        protected ImageIcon unCheckedIcon_;
    	// the icon shown next to the check mark for every host
        protected ImageIcon hostIcon_;
        
    	/**
    	 * One CompositeIcon serves every cell. setValue resets both of its icons on each call, so
    	 * the previous cell's state is not carried over.
    	 */
    	CompositeIcon reusableIcon_;
        private final CrawlSelect crawlSelect;
        
        public CrawlImageCellRenderer(CrawlSelect crawlSelect) {
        	this.crawlSelect = crawlSelect;
            checkedIcon_ = null;
            unCheckedIcon_ = null;
            hostIcon_ = null;
            reusableIcon_ = new CompositeIcon();
            this.checkedIcon_ = new ImageIcon(vrts.nbu.LocalizedConstants.URL_GF_MARK);
            this.unCheckedIcon_ = new ImageIcon(vrts.nbu.LocalizedConstants.URL_GF_UNMARK);
            this.hostIcon_ = new ImageIcon(vrts.nbu.LocalizedConstants.URL_Gs_server);
        }
        
        // We want to display the checkmark plus a computer icon
        protected void setValue(JTable table, Object value, int row, int column, int depth) {
            String text = null;
            // A null value or a value of another type leaves the text null.
            if (value != null && value instanceof CrawlTableEntry) {
            	CrawlTableEntry crawlTableEntry = (CrawlTableEntry)value;
            	text = crawlTableEntry.getHostname();
            	reusableIcon_.setFirstIcon(crawlTableEntry.isSelected() ? checkedIcon_ : unCheckedIcon_);
            	reusableIcon_.setSecondIcon(hostIcon_);
                setIcon(reusableIcon_);
            }
            // change the text to the hostname
            setText(text);
        }
    }
}
