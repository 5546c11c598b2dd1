package vrts.nbu.admin;

/**
 * Thrown when the media and device data cached from the server (external types, host types,
 * robots) is not loaded and cannot be loaded.
 */
public class EmptyCacheException extends Exception {

	public EmptyCacheException(String message) {
		super(message);
	}
}
