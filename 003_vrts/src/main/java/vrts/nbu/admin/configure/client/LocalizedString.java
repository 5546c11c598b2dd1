/*
 * Supplies the translated text for the frozen image client configuration screens: labels, titles,
 * data type names, table headers and error messages. Each constant is resolved once, when the
 * interface is initialized, by asking the default resource bundle for a key and falling back to
 * the English text given beside it. Extending LocalizedConstants lets any class implementing this
 * interface use these names and the inherited ones without qualification. Messages with numbered
 * placeholders are templates that the caller must fill in before display.
 */
package vrts.nbu.admin.configure.client;

import vrts.common.utilities.ResourceTranslator;
import vrts.nbu.LocalizedConstants;

public interface LocalizedString
    extends LocalizedConstants
{
    /**
     * Text for the titled box around the method choice; the key and fallback pair, not the
     * constant name, decides what is shown.
     */
    public static final String FI_METHOD_OPTION_BOX_TEXT =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0010",
                                                   "Frozen Image Method" );
    
    public static final String FI_METHOD_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0020",
                                                   "Frozen image method:" );
    
    public static final String FI_PARAMETERS_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0030",
                                                   "Frozen image parameters:" );
    
    public static final String FI_NO_PARAMETERS_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0040",
                                                   "( No parameters are required. )" );
    
    /**
     * Same fallback text as FI_METHOD_LABEL but a separate key, so a bundle can word the box label
     * and the field label differently.
     */
    public static final String FI_METHOD_OPTION_BOX_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0050",
                                                   "Frozen image method:" );
    
    public static final String CLIENT_NAME_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0060",
                                                   "Client:" );
    
    public static final String POLICY_NAME_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0070",
                                                   "Policy:" );
    
    public static final String SAVED_METHOD_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0080",
                                                   "Saved frozen image method:" );
    
    public static final String USE_ALTERNATE_CLIENT_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0090",
                                                   "Use alternate backup client" );
    
    public static final String ALTERNATE_CLIENT_LABEL =
        ResourceTranslator.translateDefaultBundle( "JnBccmFI0100",
                                                   "Alternate backup client:" );
    
    public static final String FI_CLIENT_CONFIG_TITLE =
        ResourceTranslator.translateDefaultBundle( "JnBccmT00110",
                                                   "Frozen Image Client Configuration" );
    
    public static final String WARNING_TITLE =
        ResourceTranslator.translateDefaultBundle( "JnBccmT00120",
                                                   "WARNING" );
    
    /**
     * Display names for parameter data types; their values follow the active bundle, so under
     * another locale they differ from the English fallbacks.
     */
    public static final String FI_DATA_TYPE_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00130",
                                                   "String" );
    
    public static final String FI_DATA_TYPE_CHARACTER =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00140",
                                                   "Character" );
    
    public static final String FI_DATA_TYPE_INTEGER =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00150",
                                                   "Integer" );
    
    public static final String FI_DATA_TYPE_BOOLEAN =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00160",
                                                   "Boolean" );
    
    /**
     * {0} takes the name of the value that is missing, and {1} sits straight after the closing
     * period with no space, so the caller supplies any separating text.
     */
    public static final String VALUE_OMITTED_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00170",
                                                   "You must specify a value for \"{0}\".{1}" );
    
    public static final String ALTERNATE_CLIENT_OMITTED_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00180",
                                                   "You must select an alternate backup client." );
    
    /**
     * {0} is the source that already has an entry; {1} again trails the sentence.
     */
    public static final String DUPLICATE_SOURCE_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00190",
                                                   "An entry already exists for Frozen Image source \"{0}\".{1}" );
    
    /**
     * Three placeholders: {0} the required data type, {1} the parameter, {2} trailing text.
     */
    public static final String INCORRECT_DATA_TYPE_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00200",
                                                   "Data type \"{0}\" is required for parameter \"{1}\".{2}" );
    
    /**
     * Begins with two line breaks, so when it is placed after another message it starts a new
     * paragraph; it suits the trailing placeholder of the three messages above.
     */
    public static final String INVALID_PARAMETER_WARNING_STRING =
		ResourceTranslator.translateDefaultBundle( "JnBccmS00210",
												   "\n\nPlease correct the parameter value and try again." );
    
    /**
     * {0} is the client and {1} its software version, both quoted in the text.
     */
    public static final String CLIENT_VERSION_ERROR_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00220",
                                                   "Frozen Image backup cannot be configured on \"{0}\" because the client software version (\"{1}\") does not support Frozen Image." );
    
    /**
     * {0} appears three times and {1} twice, so formatting must fill each index at every
     * occurrence; {2} and {3} carry the status code and the error text.
     */
    public static final String CLIENT_UNAVAILABLE_ERROR_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00230",
                                                   "Frozen Image cannot be configured because client \"{0}\" is not accessible to Master Server \"{1}\".\n\nPossible reasons for this are:\n\na) NetBackup is not installed on \"{0}\".\n\nb) The NetBackup configuration on \"{0}\" does not allow access from Master Server \"{1}\".\n\nStatusCode: \"{2}\"\n\nError Message:\"{3}\"" );
    
    /**
     * Same four slots as the message above: client, server, status code, error text.
     */
    public static final String SERVER_INTERFACE_ERROR_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00240",
                                                   "Frozen Image software cannot be configured for client \"{0}\" because Master Server \"{1}\" returned an error.\n\nStatusCode: \"{2}\"\n\nError Message: \"{3}\"" );
    
    /**
     * Only {0}, the client, is used.
     */
    public static final String SERVER_INTERFACE_NO_METHODS_FOUND =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00250",
                                                   "Frozen Image software cannot be configured because there are no Frozen Image methods for client \"{0}\"" );
    
    public static final String SERVER_INTERFACE_NO_LOGIN_DATA_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00260",
                                                   "Frozen Image software cannot be configured for client \"{0}\" because Master Server \"{1}\" did not return login data" );
    
    /**
     * Five slots: client, hardware type, OS type, version, and the server in {4}.
     */
    public static final String FI_METHODS_NOT_ON_SERVER_ERROR_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00270",
                                                   "Frozen Image software cannot be configured for client \"{0}\" because Frozen Image methods for hardware type \"{1}\", OS type \"{2}\" and version \"{3}\" are not installed on Master Server \"{4}\"." );
    
    /**
     * Slots follow SERVER_INTERFACE_ERROR_STRING: client, server, status code, error text.
     */
    public static final String INSTALL_ERROR_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00280",
                                                   "The following error occurred while installing the Frozen Image configuration on client \"{0}\" from Master Server \"{1}\".\n\nStatusCode: \"{2}\"\n\nError Message: \"{3}\"" );
    
    /**
     * A method name rather than prose, looked up through the bundle so that a bundle entry can
     * change the default selection; with no entry, the fallback name is used.
     */
    public static final String DEFAULT_METHOD_SELECTION_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00290", "nbu_snap" );
    
    public static final String HEADER_STRING =
        ResourceTranslator.translateDefaultBundle( "JnBccmS00300",
                                                   "Specify the frozen image method to use with this policy to backup the selected client.  Select a value for each frozen image parameter." );
    
    /**
     * Column titles for the parameters table: key, type and value.
     */
    public static final String HEADER_FI_PARAMETER_KEY =
        ResourceTranslator.translateDefaultBundle( "JnBccmH_PKey", "Parameter" );
    
    public static final String HEADER_FI_PARAMETER_TYPE =
        ResourceTranslator.translateDefaultBundle( "JnBccmH_PTyp", "Type" );
    
    public static final String HEADER_FI_PARAMETER_VALUE =
        ResourceTranslator.translateDefaultBundle( "JnBccmH_PVal", "Value" );
    
    /**
     * The dialog buttons reuse the shared OK, Cancel and Help text instead of having keys of their
     * own, so they match other screens.
     */
    public static final String OK_BUTTON = vrts.LocalizedConstants.BT_OK;
    public static final String CANCEL_BUTTON = vrts.LocalizedConstants.BT_Cancel;
    public static final String HELP_BUTTON = vrts.LocalizedConstants.BT_Help;
    
    
}
