package vrts.common.utilities.framework;

/**
 * Values shared by the console framework and the managers built on it.
 */
public interface FrameworkConstants {
}
