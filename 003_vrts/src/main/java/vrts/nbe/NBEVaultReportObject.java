package vrts.nbe;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.GlobalAttributes;
import vrts.nbu.admin.icache.GlobalAttributesAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.reports.ReportsConstants;

//This class is only used to present the Vault Report object
//We use this in order to get a place for the different
//Vault reports.

public class NBEVaultReportObject extends NBEObject implements ReportsConstants
{

	private GlobalAttributesAgent globalAttrAgent = null;

	public NBEVaultReportObject (UIArgumentSupplier supply)
	{
		super(supply);
	}

	/**
	 * Indicate whether this object has children
	 *
	 * @return true
	 */
	public boolean hasChildren ()
	{
		return true;
	}

	public UIObject[] getChildren ()
	{
		if (null == children_)
		{
			// Six fixed report children, built once; their array order is their order in the tree.
			children_ = new UIObject[6];
			children_[0] = new vrts.nbe.NBEVltMediaGoingOffsite(argumentSupplier_);
			children_[0].setParent(this);
			children_[1] = new vrts.nbe.NBEVltMediaComingOnsite(argumentSupplier_);
			children_[1].setParent(this);
			children_[2] = new vrts.nbe.NBEVltInventoryReports(argumentSupplier_);
			children_[2].setParent(this);
			children_[3] = new vrts.nbe.NBEVltRecoveryReport(argumentSupplier_);
			children_[3].setParent(this);
			children_[4] = new vrts.nbe.NBEVltLostMediaReport(argumentSupplier_);
			children_[4].setParent(this);
			children_[5] = new vrts.nbe.NBEVltExceptionReports(argumentSupplier_);
			children_[5].setParent(this);
		}
		return children_;
	}

	/**
	 * return the display component for this tree item
	 */
	public Component getDisplayComponent ()
	{
		// Shares the parent's display component.
		return getParent().getDisplayComponent();
	}

  /**
   * return the image icon for this tree element
   */
  public ImageIcon getImageIcon()
  {
		if (null == imageIcon_)
		{
			try {
				imageIcon_ = new ImageIcon (vrts.nbu.admin.reports.LocalizedConstants.URL_GF_VaultReports );
			} catch (Exception e) {
				// Nothing is cached on failure, so the next call retries.
				return null;
			}
		}
		return imageIcon_;

  }

  /**
   * return the displayed name for this object 
   */
  public String getDisplayName()
  {
		return vrts.nbu.admin.reports.LocalizedConstants.LB_VaultReports;
  }

	/**
	 * make a copy of this object 
	 */
	public UIObject makeCopy (UIArgumentSupplier args)
	{
		// The copy is a report object, not a vault report object.
		return new NBEReportObject(args, 11);
	}

	/**
	 * get the tool bar for this object 
	 *
	 * @return the top level tool bar
	 */
	public JToolBar getAppToolBar ()
	{
		// The parent must be an NBEReportObject; the toolbar and menu bar shown are its own.
		return ((NBEReportObject) getParent()).getAppToolBar();
	}

	/**
	 * get the menu bar for this object
	 *
	 * @return the top level menu bar
	 */
	public JMenuBar getAppMenuBar ()
	{
		return ((NBEReportObject) getParent()).getAppMenuBar();
	}

	/**
	 * Indicate that we can change servers
	 */
	public boolean allowServerChange()
	{
		return true;
	}

	/**
	 * Indicate that we can't have new windows
	 */
	public boolean allowNewWindow()
	{
		return false;
	}

	public void doAction (int action)
	{
	}

	public void activate (boolean isActivated)
	{
		// delegate this to the reports main page
		((NBEReportObject)getParent()).getReportsMain().reportVaultPageActivate();
	}

	public void deactivate (boolean isDeactivate)
	{
		// Clears the status line left by the report page.
		argumentSupplier_.showStatus("");
	}
	/**
	 *
   *
   * Tell any children that we have been closed.
	 *
	 */
	public void close()
	{
		// Children are closed only if they were ever built.
		if (null != children_) {
			for (int i=0 ; i < children_.length ; i++) {
				children_[i].close();
			}
		}
	}

	/**
	 * Indicate that this component is available to the users
	 */
	public boolean isAuthorized() {
		//check the global attributes, license code and NBU auths
		boolean licensed = false;
		boolean correctRelease = false;
		boolean authorized = argumentSupplier_.isAppAuthorized(9);	
		// Checks run in order, each only if the previous one passed, so the license and release
		// queries reach the server only for authorized users.
		authorized = authorized && argumentSupplier_.isAppAuthorized(4);
				
	    if (authorized) {
			licensed = this.isLicensed(argumentSupplier_.getServerName());			
			authorized = authorized && licensed;
			if ( authorized ) {
				correctRelease = this.isCorrectRelease(argumentSupplier_);
				authorized = authorized && correctRelease;
			}
		}
		return authorized;
	}

	public void showHelpTopic(int id, Window owner) {
		Util.showHelpTopic( id, "ReportsMainHelp", true, owner);
	}
	/**
	 * Indicate that this component is available for the selected host type
	 */
	public boolean supportsHostType(int type) {
		return 0 == type;
	}

	public boolean isLicensed(String serverName) {
		boolean isLicensed = false;
		if ( globalAttrAgent == null ){
			globalAttrAgent = new GlobalAttributesAgent(argumentSupplier_);
		}
		ServerPacket packet = globalAttrAgent.getGlobalAttributes(serverName, false);
		if(packet.getStatusCode() == 0) {
			GlobalAttributes ga = (GlobalAttributes) packet.getObjects()[0];
			if ( ga.allowVault) {
				isLicensed = true;
			}
		}
		return isLicensed;
	}

	private boolean isCorrectRelease(UIArgumentSupplier argumentSupplier) {
		boolean status = false;
		boolean isRelease451Ok = false;
		boolean isVaultSupported = false;
		HostGenderAgent hga = new HostGenderAgent(argumentSupplier);
		ServerPacket packet = hga.getHostGenderInfo(true);
		
		// The host must answer without an exception and with status 0, and must report a release
		// number of at least 451000. Windows hosts pass on that alone; other hosts also need a
		// directory listing entry ending in " vault".
		if ( packet.getException() == null && packet.getStatusCode() == 0 )	 {
		   HostGenderInfo hInfo = (HostGenderInfo) packet.getObjects()[0];		   
		   if ( hInfo.getReleaseNumber() >= 451000 ) {
		        isRelease451Ok = true;
				if ( hInfo.isWindows() ) {
					isVaultSupported = true;
				} else {
				    // on UNIX the vault directory must exist in the NetBackup db directory
				    ServerRequest vm = argumentSupplier.getServerRequest();
				    String hostName = hInfo.getHostname();
				    try {
				        String dirName = "/usr/openv/netbackup/db";
				        ServerRequestPacket dirListPacket = vm.getRemoteDirectoryList(dirName, hostName, true);
				        if ( dirListPacket.statusCode == 0 ) {
				            // The leading space in the pattern means an entry that ends in longer
				            // text, such as "xvault", does not match. A nonzero listing status or
				            // an exception leaves the check false.
				            if( isStringFound(dirListPacket.dataFromServer, " vault") ){
				                   isVaultSupported = true;
				            }
				        }

				    } catch(Exception e) {
				            e.printStackTrace();
				    }
					
				}			   
		   }
		}
		status = isVaultSupported && isRelease451Ok ? true : false;
		return status;

	}

	private boolean isStringFound(String[] dirData, String matchStr) {
		boolean found = false;
		// Stops at the first match; an empty array yields false.
		for(int i = 0; i < dirData.length; i++) {
			if(dirData[i].endsWith(matchStr)) {
				found = true;
				break;
			}
		}
		return found;
	}
}
