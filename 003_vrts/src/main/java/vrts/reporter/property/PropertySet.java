package vrts.reporter.property;

import java.util.Hashtable;
import java.util.Locale;

/**
 * A set of named values. Names are not case sensitive ("m_RID" and "M_RID" name the same
 * property). Setting a null value removes the property.
 */
public class PropertySet {

	private Hashtable properties = new Hashtable();

	public Object getProperty(String name) {
		return properties.get(key(name));
	}

	public void setProperty(String name, Object value) {
		if (value == null)
			properties.remove(key(name));
		else
			properties.put(key(name), value);
	}

	private static String key(String name) {
		return name.toLowerCase(Locale.ENGLISH);
	}
}
