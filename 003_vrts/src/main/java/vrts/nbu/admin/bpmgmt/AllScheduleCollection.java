/*
 * Combines the schedules of every server into a single node. It uses ScheduleCollection's images,
 * and it gets its nodes from the parent ServerCollection's visible ScheduleCollection descendants.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;

public class AllScheduleCollection extends MoMCompositeCollection
	implements ScheduleDisplayData
{
	public AllScheduleCollection()
	{
		super(LocalizedString.ALL_SCHEDULES_NODE_NAME);
	}

	/*  SCHEDULEDISPLAYDATA METHODS  */

	public Image getSmallImage()
	{
		return ScheduleCollection.smallImage;
	}

	public Image getLargeImage()
	{
		return ScheduleCollection.largeImage;
	}

	public Icon getSmallIcon()
	{
		return ScheduleCollection.icon;
	}

	public Icon getLargeIcon()
	{
		return ScheduleCollection.largeIcon;
	}


	public void updateDisplay(BackupPoliciesDisplayPanel displayPanel, 
													BackupPoliciesManager manager)
	{
		if (loadAllData(manager, displayPanel.getView()))
		{
			displayPanel.update(this);
		}
	}


	/*  DISPLAYDATA REQUIRED METHODS  */
	static Class scheduleCollectionClass;

	public Enumeration getDisplayNodes()
	{
		Enumeration emptyEnum = (new Vector()).elements();
		ServerCollection parent = getServerCollection();
		// The ScheduleCollection class is found by name on the first call and cached in the static
		// field afterwards. An unattached node returns the empty enumeration instead.
		return parent != null 
			? parent.allVisibleDescendants(
				scheduleCollectionClass == null 
					? (scheduleCollectionClass = loadClass("vrts.nbu.admin.bpmgmt.ScheduleCollection")) : scheduleCollectionClass)
			: emptyEnum;
	}


	boolean canAddNode(BackupPolicyNode node)
	{
		return node instanceof ScheduleNode;
	}


	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe)
		{
			// The checked ClassNotFoundException is wrapped as the unchecked NoClassDefFoundError,
			// keeping its message, so callers need not handle it.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
