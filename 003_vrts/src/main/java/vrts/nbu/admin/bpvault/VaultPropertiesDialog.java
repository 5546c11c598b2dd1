package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CommonBaseDialog;

/**
 * Dialog for vault-wide properties, with one tab for email settings and one for alternate server
 * names.
 */
class VaultPropertiesDialog
extends CommonBaseDialog
implements VaultConstants, LocalizedConstants
{
	VaultInfoAgent vaultInfoAgent_ = null;

	UIArgumentSupplier argumentSupplier_ = null;
	CommonTabbedPane tabbedPane_ = null;
	EmailPanel emailPanel_ = null;
	AltServerNamePanel altServerNamePanel_ = null;

	VaultBaseMgmt vaultBaseMgmt_;

	/**
	 * Constructor with title set.
	 *
	 * @param title
	 *	title of the dialog.
	 */
	public
	VaultPropertiesDialog(String title, VaultBaseMgmt vbm)
	{
		super (vbm.getFrame(), title);
		vaultBaseMgmt_ = vbm;
		argumentSupplier_ = vaultBaseMgmt_.getUIArgumentSupplier();
		vaultInfoAgent_ = vaultBaseMgmt_.getVaultInfoAgent();
		// addComponents must run first, because initialize fills the panels it creates.
		addComponents();
		initialize();
	}

	/**
	 * Add the various components like tabbedPane, emailPanel
	 * etc to the dialog.
	 */
	protected void addComponents()
	{
		JPanel contentPane = (JPanel)getContentPane();

		// Prepare a tabbed pane, to hold the email and
		// alternate server name panels.
		tabbedPane_ = new CommonTabbedPane();
		
		// create emailPanel_ and put it in tabbed pane_.
		emailPanel_ = new EmailPanel();
		// Tab order matters: helpButton_clicked maps index 0 to this email tab and index 1 to the
		// alternate server names tab.
		tabbedPane_.addTab(LB_EMAIL, emailPanel_);

		// create altServerNamePanel and put it in tabbed pane.
		altServerNamePanel_ = new AltServerNamePanel(this);
		tabbedPane_.addTab(LB_ALTERNATE_SERVER_NAMES,
				altServerNamePanel_);
		
		// Set layout and borders for this dialog
		setLayout (new BorderLayout());
		JPanel buttonPanel = createButtonPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		// The bottom inset is 0 here, so only the button panel's 10-pixel top inset separates the
		// tabs from the buttons.
		tabbedPane_.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
	
		// Add the buttonPanel and others to the content pane
		add (buttonPanel, BorderLayout.SOUTH);
		add (tabbedPane_, BorderLayout.CENTER);

		// pack it.
		pack();
	}
	
	private void initialize ()
	{
		// Retrieve vault properties
		VaultPropertiesInfo vltPropIfc = vaultInfoAgent_.getVaultPropertiesInfo();
		String[] aliases = vltPropIfc.getAliases();
		
		// Initialize email and alternate server name panels
		emailPanel_.initialize(vltPropIfc);
		altServerNamePanel_.initialize(aliases, vaultBaseMgmt_);
	}

	/**
	 * Method defined in base class for acting on the "OK"
	 * button clicked.
	 */
	public void okButton_clicked() 
	{
		// Retrieve email properties
		String emails[] = emailPanel_.getEmailAddresses(); 

		// Retrieve alternate server names
		String aliases[] = altServerNamePanel_.getAliases();
		
		// merge all the properties and pass them to the agent
		vaultInfoAgent_.changeVaultPropertiesInfo (emails[0], emails[1], aliases);

		// finally close the dialog
		setVisible(false);
	}
	
	/**
	 * Method defined in base class for acting on the 
	 * "Help" button clicked.
	 */
	public void helpButton_clicked() 
	{
		// What is the helpTopic string.
		String helpTopic = "HVIDD_PROFILE_SELECTION";
		boolean isExactMatch = true;

		// Based on which tab is selected, bring up proper
		// help text.
		switch (tabbedPane_.getSelectedIndex())
		{
			case 0:
				helpTopic = "HVIDD_VAULT_PROPERTIES2";
				isExactMatch = true;
				break;
				
			case 1:
				helpTopic = "HVIDD_VAULT_PROPERTIES1";
				isExactMatch = true;
				break;

			// Any other index, such as -1 when no tab is selected, keeps the
			// HVIDD_PROFILE_SELECTION topic.
			default:
				break;
		}
		Util.showHelpTopic (7,
				    helpTopic,
				    isExactMatch,
				    Util.getWindow(this));
	}
}
