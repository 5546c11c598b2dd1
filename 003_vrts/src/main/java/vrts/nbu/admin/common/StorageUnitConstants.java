package vrts.nbu.admin.common;

/**
 * Values shared by the storage unit manager's classes.
 */
public interface StorageUnitConstants {
}
