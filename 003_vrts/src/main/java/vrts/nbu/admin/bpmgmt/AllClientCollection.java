/*
 * Gathers the clients of every server into one combined node. Display reuses ClientCollection's
 * images, and getDisplayNodes asks the parent ServerCollection for its visible descendants of type
 * ClientCollection.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Displays all clients on all servers.
 *
 */
public class AllClientCollection extends MoMCompositeCollection 
	implements ClientDisplayData
{
	public AllClientCollection()
	{
		super(LocalizedString.ALL_CLIENTS_NODE_NAME);
	}

	/*  CLIENTDISPLAYDATA REQUIRED METHODS  */

	public Image getSmallImage()
	{
		return ClientCollection.smallImage;
	}

	public Image getLargeImage()
	{
		return ClientCollection.largeImage;
	}

	public Icon getSmallIcon()
	{
		return ClientCollection.icon;
	}

	public Icon getLargeIcon()
	{
		return ClientCollection.largeIcon;
	}

	public void updateDisplay(BackupPoliciesDisplayPanel displayPanel, BackupPoliciesManager manager)
	{
		if (loadAllData(manager, displayPanel.getView()))
		{
			displayPanel.update(this);
		}
	}
	
	/*  DISPLAYDATA REQUIRED METHODS  */
	static Class clientCollectionClass;

	public Enumeration getDisplayNodes()
	{
		Enumeration emptyEnum = (new Vector()).elements();
		ServerCollection parent = getServerCollection();
		// The ClientCollection class is looked up by name on first use and cached in the static
		// field for later calls. Without a parent, the empty enumeration is returned.
		return parent != null 
			? parent.allVisibleDescendants(clientCollectionClass == null ? (clientCollectionClass = loadClass("vrts.nbu.admin.bpmgmt.ClientCollection")) : clientCollectionClass)
			: emptyEnum;
	}

	boolean canAddNode(BackupPolicyNode node)
	{
		return node instanceof ClientNode;
	}


	/**
	 * A failed lookup is rethrown as NoClassDefFoundError, an unchecked error, so callers need not
	 * declare or catch it.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
