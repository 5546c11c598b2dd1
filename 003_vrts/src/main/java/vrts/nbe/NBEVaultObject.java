package vrts.nbe;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Debug;
import vrts.common.utilities.LicensedFeature;
import vrts.common.utilities.SwingTree;
import vrts.common.utilities.SwingTreeNode;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.GlobalAttributes;
import vrts.nbu.admin.bpvault.RobotInfo;
import vrts.nbu.admin.bpvault.VaultInfoAgent;
import vrts.nbu.admin.bpvault.VaultMgmt;
import vrts.nbu.admin.bpvault.VaultRobotMgmt;
import vrts.nbu.admin.icache.GlobalAttributesAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * NBEObject for VaultMgmt
 */

public class NBEVaultObject extends NBEObject implements vrts.nbu.admin.bpvault.LocalizedConstants, 
	WindowIconProvider,LicensedFeature,WindowTitleProvider
{
	// pointer to main vault ui
	protected VaultRobotMgmt vaultRobotMgmt_ = null;

	// keeping track of our changes
	private RobotInfo[] robotInfo_ = null;

	// Help
	private ActionMenuItem vaultHelpMI = null;
	private VaultHelpAction vaultHelpAction = null;
	private Image windowIcon = null;

	private GlobalAttributesAgent globalAttrAgent = null;

	/**
	 * Constructor
	 */
	public NBEVaultObject (UIArgumentSupplier supplier)
	{
		// The supplier must be an NBEMain. Its help menu gets the vault help item here, and
		// isAuthorized removes it again when access is denied.
		super(supplier);
		vaultHelpAction = new VaultHelpAction(this);
		vaultHelpMI = BaseMgmt.createMenuItem(LocalizedConstants.MN_Vault_Help_Topics, vrts.LocalizedConstants.URL_Gs_Help, vaultHelpAction);
		((NBEMain)supplier).addAppHelp(vaultHelpMI);
	}

	/**
	 * return the display component 
	 */
	public Component getDisplayComponent ()
	{
		if (null == vaultRobotMgmt_)
			setVaultRobotMgmt();
		return vaultRobotMgmt_.getPanel();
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

	/**
	 * return the children for this tree element
	 */
	public UIObject[] getChildren ()
	{
		if (null ==  children_)
		{
			// create the NBEVaultRobotObject for each Robot in the DB so we can show it in
			// the tree.  We keep track of the robots so we can ui those differences later.
			if (null == vaultRobotMgmt_)
			{
				// A wait cursor is shown while the manager is built, then the default cursor is
				// restored.
				argumentSupplier_.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				setVaultRobotMgmt();
				argumentSupplier_.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

			// When the vault is not ready, an empty array is cached, and later calls return it
			// until refreshChildren runs.
			if(vaultRobotMgmt_.VaultReadyToRun()) 
			{
				RobotInfo[] robotInfos = vaultRobotMgmt_.getRobotInfo();
				children_ = new UIObject[robotInfos.length];
				// Snapshot kept so updateChildren can diff against it later.
				robotInfo_ = robotInfos;
				for (int i=0; i < robotInfos.length; i++)
				{
					// Each robot gets its own VaultMgmt sharing the one VaultInfoAgent, and the
					// manager and the tree object are linked both ways.
					VaultMgmt vtm = new VaultMgmt(argumentSupplier_, vaultRobotMgmt_.getVaultInfoAgent(), robotInfos[i]);
					children_[i] = new NBEVaultRobotObject(argumentSupplier_, vtm);
					children_[i].setParent(this);
					vtm.setUIObject(children_[i]);
				}
			} 
			else 
			{
				// vault not ready: no children
				children_ = new UIObject[0];
			}
		}
		return children_;
	}

	// new children handling stuff

	public void refreshChildren()
	{
		// we set the tree to the wait cursor so that the user knows that something is running
		argumentSupplier_.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		if(vaultRobotMgmt_.VaultReadyToRun()) 
		{
			// we got NB 
			// 1. select this node so the tree isn't weird
			// 2. clear any old robots
			// 3. load any new robots that we got from the DB

			// select the node, so we don't stay on deleted children
			SwingTreeNode treeNode = (SwingTreeNode)getTreeNode();
			if ( treeNode != null )
			{
				SwingTree tree = (SwingTree) argumentSupplier_.getTree();
				if ( tree != null )
				{
					tree.selectNode(treeNode);
				}
			}

			// clear any existing robots
			if (null != children_)
			{
				// The delete event carries the old array, so it is fired before children_ is
				// cleared. Clearing it makes addToChildren take the branch that sets the new
				// robots as the only children.
				argumentSupplier_.propertyChange(new PropertyChangeEvent(this, "delete_children", null, children_));
				children_ = null;
			}

			// create the NBEVaultRobotObjects for the robots we just got
			RobotInfo[] robotInfos = vaultRobotMgmt_.getRobotInfo();
			// Kept as the new baseline that updateChildren diffs against.
			robotInfo_ = robotInfos;
			NBEVaultRobotObject[] uiObjects = createVaultRobotObjects(robotInfos);

			// add new robots to children
			addToChildren(uiObjects);
			argumentSupplier_.propertyChange(new PropertyChangeEvent(this, "add_children", null, uiObjects));
		}
		else
		{
			// we didn't get NBAC
			if (null != children_)
			{
				argumentSupplier_.propertyChange(new PropertyChangeEvent(this, "delete_children", null, children_));
			}
			children_ = new UIObject[0];
			robotInfo_ = new RobotInfo[0];
		}
		// reset the tree cursor
		argumentSupplier_.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void updateChildren()
	{
		// Does nothing until the children have been loaded once; before that, getChildren builds
		// them from scratch.
		if ( null != children_ )
		{
			// we got NB 
			// 1. get the array of objects we think we have, the array who's objects we have
			// 2. get the current list of objects in their array
			// 3. compare the sets of objects using an inverse diff
			// 4. report differences
			// 5. set our children array to their children array

			// get the new stuff
			RobotInfo[] rv = vaultRobotMgmt_.getRobotInfo();

			// create new vault robot objects
			Vector v;
			// Both diffs compare against the snapshot from the last load, so robotInfo_ is
			// replaced only after both have run. The first result is treated as robots to add and
			// the second as robots to remove; new children are appended before removed ones are
			// dropped.
			v = BaseInfo.diffArray(robotInfo_, rv);
			if (null != v && 0 < v.size())
			{
				RobotInfo[] robotInfos = new RobotInfo[v.size()];
				v.copyInto(robotInfos);
				NBEVaultRobotObject[] vaultRobotObjects = createVaultRobotObjects(robotInfos);
				addToChildren(vaultRobotObjects);
				argumentSupplier_.propertyChange(new PropertyChangeEvent(this, "add_children", null, vaultRobotObjects));
			}

			// delete old vault robot objects
			v = BaseInfo.diffArray(rv, robotInfo_);
			if (null != v && 0 < v.size())
			{
				RobotInfo[] robotInfos = new RobotInfo[v.size()];
				v.copyInto(robotInfos);
				NBEVaultRobotObject[] vaultRobotObjects = getVaultRobotObjects(robotInfos);
				removeFromChildren(vaultRobotObjects);
				argumentSupplier_.propertyChange(new PropertyChangeEvent(this, "delete_children", null, vaultRobotObjects));
			}

			// new set of robotInfos
			robotInfo_ = rv;

			// update the display names of the remaining children
			for (int i=0; i < children_.length ; i++)
			{
				String newDisplayName = children_[i].getDisplayName();
				SwingTreeNode treeNode = 
					(SwingTreeNode) children_[i].getTreeNode();
				if (treeNode != null)
				{
					treeNode.setText(newDisplayName);
					((SwingTree)(argumentSupplier_.getTree())).notifyNodeChanged(treeNode);
				}
			}
		}
	}

	//
	// ======= Private methods for creating NBEVaultRobotObjects =======
	//

	private NBEVaultRobotObject[] createVaultRobotObjects(RobotInfo[] robotInfos)
	{
		NBEVaultRobotObject[] uiObject = new NBEVaultRobotObject[robotInfos.length];
		for (int i=0; i < robotInfos.length; i++)
		{
			VaultMgmt vtm = new VaultMgmt(argumentSupplier_, vaultRobotMgmt_.getVaultInfoAgent(), robotInfos[i]);
			uiObject[i] = new NBEVaultRobotObject(argumentSupplier_, vtm);
			uiObject[i].setParent(this);
			vtm.setUIObject(uiObject[i]);
		}
		return uiObject;
	}

	//
	// ======= Private methods for NBEVaultRobotObjects children collection =======
	//

	private void addToChildren(NBEVaultRobotObject[] newUIObjects)
	{
		if ( null == children_ )
		{
			// no children, set as only children 
			// ** Side Effect **
			// this will set our children 
			children_ = newUIObjects;
		}
		else
		{
			// adding children to existing children, re-create child array
			// ** Side Effect **
			// this will reset the children to 
			// existing and new.

			// existing children
			Vector v = new Vector();
			// Existing children are cast to NBEVaultRobotObject, so every child must be one. Their
			// order is kept and the new objects are appended after them.
			for ( int i=0; i < children_.length; i++ )
			{
				v.addElement((NBEVaultRobotObject)children_[i]);
			}

			// now new children
			for ( int i=0; i < newUIObjects.length; i++ )
			{
				v.addElement(newUIObjects[i]);
			}
			
			// now add 'em to children_
			NBEVaultRobotObject[] ga = new NBEVaultRobotObject[v.size()];
			v.copyInto(ga);
			children_ = ga;
		}
	}

	/**
	 *	Find the children whose robot info matches one of the given robots.
	 */

	private NBEVaultRobotObject[] getVaultRobotObjects(RobotInfo[] robotInfos)
	{
		Vector v = new Vector();
		for ( int d =0; d < robotInfos.length; d++ )
		{
			for ( int i=0; i < children_.length; i++ )
			{
				// Only the first child with an equal RobotInfo is taken for each robot. Robots
				// with no matching child are skipped, so the result can be shorter than the input.
				if ( robotInfos[d].equals(((NBEVaultRobotObject)children_[i]).getRobotInfo()) )
				{
					v.addElement((NBEVaultRobotObject)children_[i]);
					break;
				}
			}
		}
		NBEVaultRobotObject[] uiObjects = new NBEVaultRobotObject[v.size()];
		v.copyInto(uiObjects);
		return uiObjects;
	}

	/**
	 *	Delete Vault Robot objects from our children.
	 *	The children that are not being deleted become the new children.
	 */
	private void removeFromChildren(NBEVaultRobotObject[] doomedChildren)
	{
		Vector v = new Vector();
		for ( int i=0; i < children_.length; i++ )
		{
			// alive becomes true when this child's RobotInfo equals that of a doomed child. Only
			// children left with alive false are kept.
			boolean alive = false;
			for ( int d =0; d < doomedChildren.length; d++ )
			{
				if ( doomedChildren[d].getRobotInfo().equals(((NBEVaultRobotObject)children_[i]).getRobotInfo()) )
				{
					alive = true;
				}
			}
			if ( !alive )
			{
				v.addElement((NBEVaultRobotObject)children_[i]);
			}
		}
		// re-create child array 
		NBEVaultRobotObject[] ga = new NBEVaultRobotObject[v.size()];
		v.copyInto(ga);
		// ** Side Effect **
		// this will set our children.
		children_ = ga;
	}

	/**
	 * Requires the manager to exist already, built by getDisplayComponent or getChildren.
	 */
	public void activate (boolean isActivated)
	{
		vaultRobotMgmt_.initializeView();
	}

	public void deactivate (boolean isDeactivate)
	{
	}

	public ImageIcon getImageIcon ()
	{
		if (null == imageIcon_)
		{
			// On failure null is returned and nothing is cached, so the next call tries again.
			try {
				imageIcon_
                =
                new ImageIcon ( vrts.nbu.admin.bpvault.LocalizedConstants.URL_GF_Vlt_Mgr );
			} catch (Exception e) {
				e.printStackTrace (Debug.out);
				return null;
			}
		}
		return imageIcon_;
	}

	/**
	 * return the displayed name for this object 
	 */
	public String getDisplayName ()
	{
		return vrts.nbu.admin.bpvault.LocalizedConstants.TR_Vault_Mgr;
	}

	public UIObject makeCopy (UIArgumentSupplier args)
	{
		return new NBEVaultObject(args);
	}

	public JToolBar getAppToolBar ()
	{
		return vaultRobotMgmt_.getToolBar();
	}

	public JMenuBar getAppMenuBar ()
	{
		return vaultRobotMgmt_.getMenuBar();
	}

	public CommonPopupMenu getPopupMenu ()
	{
		return vaultRobotMgmt_.getPopupMenu();
	}

	public boolean allowServerChange()
	{
		return true;
	}

	public boolean allowNewWindow()
	{
		return true;
	}

	// action 1: the tree node was selected
	public void doAction (int action)
	{
		// Any other action value is ignored.
		if (1 == action) {
			vaultRobotMgmt_.treeNodeSelected();
		}
	}

	/**
	 * Builds the info agent and the manager together. If either constructor throws, the exception
	 * is printed and vaultRobotMgmt_ keeps its previous value, which is null on first use.
	 */
	void setVaultRobotMgmt()
	{
		try {
			VaultInfoAgent viAgent = new VaultInfoAgent(argumentSupplier_);
			vaultRobotMgmt_ = new VaultRobotMgmt (argumentSupplier_,this, viAgent);
		} catch (Exception e) {
			e.printStackTrace (Debug.out);
		}
	}

	/**
	 * Indicate that this component is available to the users
	 */
	public boolean isAuthorized() {
		// The license query to the server is made only when the application authorization passes.
		// When the result is false, the help item added in the constructor is taken off the
		// application help.
		boolean nbuAuth = argumentSupplier_.isAppAuthorized(9);

		if ( nbuAuth ) {
			// we need to check if the server is licensed for Vault only if nbuAuth, if not just remove 
			// the menu helpTopic
			boolean onLicensedServer = this.isLicensed(argumentSupplier_.getServerName());			
			nbuAuth = nbuAuth && onLicensedServer;
		}
		if ( !nbuAuth ) {
			((NBEMain)argumentSupplier_).removeAppHelp(vaultHelpMI);
		}

		return nbuAuth;
	}

	/**
	 * Indicate that this component is available for the selected host type
	 */
	public boolean supportsHostType(int type) {
		// Only host type 0 is supported.
		return 0 == type;
	}

/**
 *
 * Help Topic item
 *
 */
	private static class VaultHelpAction extends CommonAbstractAction
	{
		private final NBEVaultObject owner;

		private VaultHelpAction(NBEVaultObject o)
		{
			owner = o;
		}
		public void actionPerformed(ActionEvent e)
		{
//
//  Open the Vault help topic in the help browser.
//
			Util.showHelpTopic(7, "Help", true, owner.argumentSupplier_.getFrame());
		}
	}
	public Image getWindowIcon() {
		if ( windowIcon == null ) {
			windowIcon = new ImageIcon(vrts.LocalizedConstants.URL_GF_IconVAULT).getImage();
		}
		return windowIcon;
	}
	
	
	public boolean isLicensed(String serverName) {
		boolean isLicensed = false;
		if ( globalAttrAgent == null ){
			globalAttrAgent = new GlobalAttributesAgent(argumentSupplier_);
		}
		ServerPacket packet = globalAttrAgent.getGlobalAttributes(serverName, false);
		// Any nonzero status yields false. On success the first returned object must be a
		// GlobalAttributes. The agent is created once and reused, but the server is queried on
		// every call.
		if(packet.getStatusCode() == 0) {
			GlobalAttributes ga = (GlobalAttributes) packet.getObjects()[0];
			if ( ga.allowVault) {
				isLicensed = true;
			}
		}
		return isLicensed;
	}
    
	private String windowTitle = null;
	public String getWindowTitle() {
		// Built on first call and cached, so the title keeps the server name current at that
		// moment.
		if (windowTitle == null) {
			windowTitle = Util.format(LocalizedConstants.FMT_Application_Title, new String[] { getDisplayName(), 
																		argumentSupplier_.getServerName(),
																		((NBEMain)argumentSupplier_).getApplicationTitle()});
		}
		return windowTitle;
	}
}
