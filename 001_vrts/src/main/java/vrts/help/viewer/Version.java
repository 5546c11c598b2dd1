package vrts.help.viewer;

// ********************************************************************************
//                version information
// ********************************************************************************
public class Version {
    /**
     * These fields are not final, but nothing in this class reassigns them.
     */
    private static String COMPONENT_NAME = "Acme Help";
    private static String COMPONENT_VERSION = " 1.02.005 ";
    private static String COMPONENT_COPYRIGHT = "Copyright \u00a9 2000-2002 Acme Widgets Inc.  All Rights Reserved.";
    private static String DESCRIPTION = "";

    public static String getVersion() {
        return COMPONENT_VERSION;
    }
    
    public static String getProductName()
    {
        return COMPONENT_NAME;
    }
    
    public static String getCopyrightString() {
        return COMPONENT_COPYRIGHT;
    }

    public static String getString() {
        return (
            COMPONENT_NAME
                + " ("
                + COMPONENT_VERSION
                + ")\n"
                + COMPONENT_COPYRIGHT
                + "\n"
                + DESCRIPTION);
    }
}
