/*
 * Builds an index of ClassTemplate objects from the output of a template-listing command. The
 * constructor passes this object to the command as the ClassConfigurationListener, so templates
 * arrive through nextClass. nextClass stores each one in a Hashtable for its class type, keyed on
 * the template name. The accessors read that index by class type and answer with an empty
 * enumeration or false when no table exists for the type.
 */
package vrts.nbu.admin.bpmgmt;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.common.utilities.Debug;

/**
 * A TemplatesList holds the ClassTemplate objects, grouped by class type and
 * keyed on template name.
 */
public class TemplatesList
        extends BackupPolicyObject
        implements ClassConfigurationListener
{
    /**
     * One slot per class type, indices 0 to 33; a slot stays null until the first template of that
     * type is stored.
     */
    private Hashtable[] templates = new Hashtable[34];

    /** Debug level. */
    public static int DEBUG_LEVEL = 16;

///////////////////////////////////////////////////////////////////////////////
//  constructors

    /**
     * Builds the list from the results of the given command.
     */
    public TemplatesList(ListTemplatesCommand templatesCommand)
            throws ClassNotFoundException,
                   InstantiationException,
                   IllegalAccessException,
                   CommandOutputException
    {
        // This object is handed over as the listener, so the list is filled only through nextClass
        // calls that the command makes.
        templatesCommand.processResults(this);
    }

///////////////////////////////////////////////////////////////////////////////
//  ClassConfigurationListener

    public void nextClass(String className,
                          AttributesNode attributesNode,
                          ListSchedulesCommand schedulesCommand,
                          ListIncludesCommand includesCommand,
                          ListClientsCommand clientsCommand)
            throws ClassNotFoundException,
                   InstantiationException,
                   IllegalAccessException,
                   CommandOutputException
    {
        ClassTemplate template = new ClassTemplate( className,
                                                    attributesNode,
                                                    schedulesCommand,
                                                    includesCommand,
                                                    clientsCommand);

        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "TemplatesList(): " +
                "processing ClassTemplate: " + template);
        }

        // Any classType outside 0 to 33 (for example 34) fails at the array access below and is
        // reported as a CommandOutputException.
        int classType = template.getClassType();
        try {
            if (templates[classType] == null) {
                templates[classType] = new Hashtable();
            }
            // A second template with the same name and class type replaces the first.
            templates[classType].put(template.getName(), template);
            if (Debug.doDebug(DEBUG_LEVEL)) {
                debugPrintln(DEBUG_LEVEL, "TemplatesList(): " +
                    "put template " + template + " into hashtable at class " +
                    "type index " + classType);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new CommandOutputException("TemplatesList(): " +
                "ArrayIndexOutOfBoundsException for class type " + classType);
        }
    }

///////////////////////////////////////////////////////////////////////////////
//  accessors

    /**
     * Return an Enumeration over all templates for a particular class type.
     */
    public Enumeration getTemplates(int classType) {
        try {
            // Any exception is caught here, so a null slot (NullPointerException) and an
            // out-of-range type both yield an empty enumeration.
            return templates[classType].elements();
        }
        catch (Exception e) {
            return new Vector().elements();
        }
    }

    /**
     * Find out whether or not any templates for the given class type has file
     * templates in it.
     */
    public boolean fileTemplatesExist(int classType) {
        boolean fileTemplatesExist = false;
        // The index is not range-checked here, so an ArrayIndexOutOfBoundsException for a type
        // outside 0 to 33 reaches the caller.
        Hashtable thisClassType = templates[classType];
        if (thisClassType != null) {
            Enumeration thisEnum = thisClassType.elements();
            while (thisEnum.hasMoreElements()) {
                ClassTemplate template = (ClassTemplate) thisEnum.nextElement();
                // The search stops at the first template that has at least one file.
                if (template.getFileCount() > 0) {
                    fileTemplatesExist = true;
                    break;
                }
            }
        }
        return fileTemplatesExist;
    }

    /**
     * Return an Enumeration over all FileTemplates for the specified template
     * name and class type.
     */
    public Enumeration getFileTemplates(int classType,
                                               String templateName) {

        // The empty default is returned when the type has no table, the name is unknown, or the
        // type index is out of range.
        Enumeration results = new Vector().elements();
        try {
            Hashtable thisHashtable = templates[classType];
            if (thisHashtable != null) {
                ClassTemplate template =
                    (ClassTemplate) thisHashtable.get(templateName);
                if (template != null) {
                    results = template.getFiles();
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        return results;
    }
}
