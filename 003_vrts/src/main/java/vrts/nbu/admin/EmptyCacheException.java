package vrts.nbu.admin;

/**
 * Thrown when the media and device data cached from the server (external types, host types,
 * robots) is not loaded and cannot be loaded. It is unchecked: first-commit callers use
 * OVMedia.getReleaseNumber without handling it (DriveAction, mhdrives.PanelF) and catch it where
 * nothing declares it (LMFVendorMediaType).
 */
public class EmptyCacheException extends RuntimeException {

	public EmptyCacheException(String message) {
		super(message);
	}
}
