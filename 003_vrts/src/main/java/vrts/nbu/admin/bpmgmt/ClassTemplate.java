package vrts.nbu.admin.bpmgmt;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A policy template: its name, policy type and backup selections, taken from a template listing.
 */
public class ClassTemplate
{
	private String name;
	private AttributesNode attributes;
	private Vector files;

	/**
	 * Copies what it needs from the list commands, which hold the template's lines only while the
	 * listing is read.
	 */
	public ClassTemplate(String className,
						 AttributesNode attributesNode,
						 ListSchedulesCommand schedulesCommand,
						 ListIncludesCommand includesCommand,
						 ListClientsCommand clientsCommand)
	{
		name = className;
		attributes = attributesNode;
		files = includesCommand.getIncludes();
	}

	public String getName()
	{
		return name;
	}

	public int getClassType()
	{
		return attributes.getClassType();
	}

	public AttributesNode getAttributes()
	{
		return attributes;
	}

	public int getFileCount()
	{
		return files.size();
	}

	/** The template's backup selections (String), in order. */
	public Enumeration getFiles()
	{
		return files.elements();
	}

	public String toString()
	{
		return name;
	}
}
