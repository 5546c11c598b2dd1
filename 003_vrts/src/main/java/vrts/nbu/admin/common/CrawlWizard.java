package vrts.nbu.admin.common;

import java.awt.Frame;
import java.awt.Image;

import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.FormattedWizard;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.ScrolledMessageDialog;
import vrts.common.utilities.Util;
import vrts.nbu.MOM;

/**
 * Wizard that runs the configuration analyzer on the selected hosts.
 */
public final class CrawlWizard extends FormattedWizard
    implements LocalizedConstants, CrawlWizardConstants, CrawlWizardPanelArgSupplier {

    private static int WIZARD_WIDTH = 600;
    private static int WIZARD_HEIGHT = 450;
    private CrawlWizardData crawlWizardData_ = null;
    private Frame parentFrame_;

    /**
     * The order of addWizardPanel calls sets the panel indices 0 to 3 that the panels return from
     * getNextPanel and getPreviousPanel.
     */
    public CrawlWizard(java.awt.Frame parent) {
    	super(parent, true, (Image) null, 4, WIZARD_WIDTH, WIZARD_HEIGHT, true, 
    			LB_Configuration_Analyzer);
		parentFrame_ = parent;
        addWizardPanel(new CrawlIntro(this));
        addWizardPanel(new CrawlSelect(this));
        addWizardPanel(new CrawlPerform(this));
        addWizardPanel(new CrawlResults(this));
    }

    public boolean isBusy() {
        return false;
    }

	/**
	 * The wizard only starts for CrawlWizardData with at least one host. An empty host list shows
	 * an error dialog and the wizard is not started.
	 */
	public void startChildOperation(Object initObject, int childNumber) {
        if (initObject == null || !(initObject instanceof CrawlWizardData)) {
        	errorPrintln("initialize(Object): ERROR - initObject is invalid");
			return;			
        }
        crawlWizardData_ = (CrawlWizardData)initObject;
        if (crawlWizardData_.getHostArray().iterator().hasNext() == false) {
			AttentionDialog.showMessageDialog(parentFrame_,
					ERRORMSG_UNABLE_TO_START_CRAWL_WIZARD,	
					vrts.nbu.admin.common.LocalizedConstants.LB_Configuration_Analyzer,
					JOptionPane.ERROR_MESSAGE);
        	return;
        }
		super.startChildOperation(initObject, childNumber);
    }
    
    public void showWizardPanel(int which) {
        // Every panel receives the same CrawlWizardData given to startChildOperation.
        super.showWizardPanel(which, crawlWizardData_);
    }

    public void backButton_clicked() {
    	// Tell the panel that we are going back
        CrawlWizardPanel cwp = (CrawlWizardPanel)getCurrentPanel();
        if (cwp != null) {
        	cwp.onExit();
        }
        super.backButton_clicked();
    }

    // The Next button was clicked
    public void nextButton_clicked() {
    	// Tell the panel that we are moving on
        CrawlWizardPanel cwp = (CrawlWizardPanel)getCurrentPanel();
        if (cwp != null) {
        	cwp.onExit();
        }
        super.nextButton_clicked();
    }
    
    public void finishButton_clicked() {
    	setVisible(false);
    }

    /**
     * isBusy always returns false here, so the outer check always passes.
     */
    public void cancelButton_clicked() {
    	// The Cancel button does nothing while the wizard is busy
    	if (this.isBusy() == false) {
	        FormattedWizardPanel fwp = (FormattedWizardPanel)getCurrentPanel();
	        // A running crawl is stopped and then the wizard cancels. Any other busy panel blocks
	        // Cancel entirely.
	        if (fwp != null && fwp instanceof CrawlPerform) {
	        	// A crawl is currently being performed - lets stop it.
	        	((CrawlPerform) fwp).stopCrawl(); 
	        } else if (fwp != null && fwp.isBusy()) {
	        	// We are busy - we are not allowing the Cancel button to do anything here
	    		return;
	    	}
	        super.cancelButton_clicked();
    	}
    }

    public void helpButton_clicked() {
        int hslot = 3;

        if (MOM.isBS()) {
            hslot = 1;
        }
        Util.showHelpTopic(hslot, "MMMHDcrlHelp", true, Util.getWindow(this));
    }

    /**
     * Lets a panel advance the wizard itself through the same onExit path as the Next button.
     */
    public void doNext() {
    	nextButton_clicked();
    }
  
    /**
     * Callback, for when an error occurs on the server
     */
    protected void displayLongErrorMessage(String public_mesg, String internal_string, String long_error_mesg) {
        ScrolledMessageDialog messageDialog = new ScrolledMessageDialog(Util.getFrame(this), internal_string);
        messageDialog.setTitle(public_mesg);
        messageDialog.appendText(long_error_mesg);
        messageDialog.setVisible(true);
    }

    public static void main(String[] argv) {
    }
 
}
