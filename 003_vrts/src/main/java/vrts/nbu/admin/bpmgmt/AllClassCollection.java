/*
 * Presents the visible classes of all servers as one combined node. It borrows ClassNode's images
 * and icons, and it draws its list from the ServerCollection it belongs to.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;

public class AllClassCollection extends MoMCompositeCollection 
	implements ClassAttributesDisplayData
{
	public AllClassCollection()
	{
		super(LocalizedString.ALL_CLASSES_NODE_NAME);
	}

	/*  CLASSATTRIBUTES REQUIRED METHODS  */

	public Image getSmallImage()
	{
		return ClassNode.smallImage;
	}

	public Image getLargeImage()
	{
		return ClassNode.largeImage;
	}

	public Icon getSmallIcon()
	{
		return ClassNode.icon;
	}

	public Icon getLargeIcon()
	{
		return ClassNode.largeIcon;
	}

	public void updateDisplay(BackupPoliciesDisplayPanel displayPanel, BackupPoliciesManager manager)
	{
		// The panel is redrawn only when loadAllData reports success; otherwise the display keeps
		// its current contents.
		if (loadAllData(manager, displayPanel.getView()))
		{
			displayPanel.update(this);
		}
	}

	/*  DISPLAYDATA REQUIRED METHODS  */

	public Enumeration getDisplayNodes()
	{
		Enumeration emptyEnum = new Vector().elements();
		ServerCollection parent = getServerCollection();
		// With no parent ServerCollection, an empty enumeration is returned, so callers can
		// iterate without a null check.
		if (parent != null)
		{
			return parent.allVisibleClasses();
		}
		return emptyEnum;
	}


	boolean canAddNode(BackupPolicyNode node)
	{
		return node instanceof ClassNode;
	}
}
