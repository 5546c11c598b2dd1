package vrts.nbu;

/**
 * Constants of the media and device management (Media Manager) classes, which implement this
 * interface. The code present names none of its members, so it has none yet.
 */
public interface VMConstants {
}
