package vrts.common.utilities.framework;

/**
 * A configuration object that a changer panel edits (a storage unit, for one): each numbered
 * property can be read and set.
 */
public interface ConfigInfoInf {

	public Object getPropertyValue(int property);

	public void setPropertyValue(int property, Object value);
}
