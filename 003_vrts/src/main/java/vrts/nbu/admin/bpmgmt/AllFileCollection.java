/*
 * Lists the file entries of all servers under one node. It shows FileCollection's images, and it
 * asks the parent ServerCollection for every visible FileCollection descendant when the display
 * needs nodes.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;

public class AllFileCollection extends MoMCompositeCollection
	implements FileDisplayData
{
	public AllFileCollection()
	{
		super(LocalizedString.ALL_FILES_NODE_NAME);
	}


	/*  FILEDISPLAYDATA METHODS  */

	public Image getSmallImage()
	{
		return FileCollection.smallImage;
	}

	public Image getLargeImage()
	{
		return FileCollection.largeImage;
	}

	public Icon getSmallIcon()
	{
		return FileCollection.icon;
	}

	public Icon getLargeIcon()
	{
		return FileCollection.largeIcon;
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
	static Class fileCollectionClass;

	public Enumeration getDisplayNodes()
	{
		Enumeration emptyEnum = (new Vector()).elements();
		ServerCollection parent = getServerCollection();
		// The FileCollection class is resolved by name the first time through and kept in the
		// static field. A node with no server parent yields an empty enumeration.
		return parent != null 
			? parent.allVisibleDescendants(
				fileCollectionClass == null 
					? (fileCollectionClass = loadClass("vrts.nbu.admin.bpmgmt.FileCollection")) : fileCollectionClass)
			: emptyEnum;
	}


	boolean canAddNode(BackupPolicyNode node)
	{
		return node instanceof FileNode;
	}

	/**
	 * ClassNotFoundException is turned into NoClassDefFoundError, which is unchecked, so
	 * getDisplayNodes needs no throws clause.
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
