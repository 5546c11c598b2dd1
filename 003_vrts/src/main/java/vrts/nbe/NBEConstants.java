package vrts.nbe;

/**
 * Constants of the console's main window and its tree objects.
 */
public interface NBEConstants {
}
