package vrts.help.viewer;

import java.util.ResourceBundle;

/**
 * The help viewer's user interface strings (labels, mnemonics, status texts), from the
 * vrts/help/viewer/resources/VxHelpUI*.properties bundle.
 */
public class VxHelpUISettings
{
    public static final ResourceBundle RESOURCE =
        ResourceBundle.getBundle("vrts.help.viewer.resources.VxHelpUI");
}
