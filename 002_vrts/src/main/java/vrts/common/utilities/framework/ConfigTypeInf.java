package vrts.common.utilities.framework;

/**
 * A type a configuration property can take (a robot type, a density, a storage unit type), with
 * the names it shows.
 */
public interface ConfigTypeInf {

	/** The short name, as the commands print it. */
	public String getDisplayName();

	/** The name shown in choices and tables. */
	public String getFullDisplayName();
}
