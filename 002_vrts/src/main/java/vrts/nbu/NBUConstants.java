package vrts.nbu;

/**
 * Marker for the classes that work with the master server's administration commands (the
 * client's JBP, the retention, duplicate, import and job-formatting classes of the console).
 * Their callers name no member of it; the constants they use come from their own interfaces.
 */
public interface NBUConstants {
}
