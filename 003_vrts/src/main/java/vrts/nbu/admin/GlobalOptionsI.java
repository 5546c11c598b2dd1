package vrts.nbu.admin;

/**
 * A tree object whose application has a page in the console's options dialog.
 */
public interface GlobalOptionsI {

    /** The application's options page. */
    public AppOptions getAppOptions();

    public GlobalOptions getGlobalOptions();

    /** The console's options dialog, which the application's page opens in. */
    public void setGlobalOptions(GlobalOptions options);
}
