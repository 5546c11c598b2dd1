package vrts.nbu.admin.common;

/**

   Constants associated with the device manager.
*/
public interface DeviceManagerConstants extends ApplicationConstants {
    // Drive cleaning operations.
    public static final int DRIVE_CLEANING_CLEAN = 0;
    /**
     * Values identify the cleaning operation and must stay distinct.
     */
    public static final int DRIVE_CLEANING_RESET = 1;
}
