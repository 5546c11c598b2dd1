package vrts.nbu.admin;

/**
 * Opens one of the console's applications in a window of its own, by its name
 * (vrts.nbu.LocalizedConstants.ST_Storage_Unit_Management, ST_Media_and_Device_Management); the
 * console's main panel does. Wizards use it to show what they configured.
 */
public interface NBUApplicationLauncher {

	public void startApp(String appName);
}
