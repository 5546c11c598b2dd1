package vrts.reporter;

import java.util.StringTokenizer;

import vrts.reporter.property.PropertySet;

/**
 * The address of a report link, "protocol:target?name=value&amp;name=value": the protocol picks
 * the listener (see Reporter), the target names what to show (e.g. a report of the catalog) and
 * the parameters say more (e.g. "status=58").
 */
public class ReporterURL {

	private String url;
	private String protocol = "";
	private String target;
	private PropertySet parameters = null;

	public ReporterURL(String url) {
		this.url = url;
		String rest = url;
		int colon = rest.indexOf(':');
		if (colon >= 0) {
			protocol = rest.substring(0, colon);
			rest = rest.substring(colon + 1);
		}
		int query = rest.indexOf('?');
		if (query >= 0) {
			parameters = new PropertySet();
			StringTokenizer st = new StringTokenizer(rest.substring(query + 1), "&");
			while (st.hasMoreTokens()) {
				String pair = st.nextToken();
				int eq = pair.indexOf('=');
				if (eq >= 0)
					parameters.setProperty(pair.substring(0, eq), pair.substring(eq + 1));
				else
					parameters.setProperty(pair, "");
			}
			rest = rest.substring(0, query);
		}
		target = rest;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getTarget() {
		return target;
	}

	/**
	 * The parameters after "?", or null when there are none.
	 */
	public PropertySet getParameters() {
		return parameters;
	}

	public String toString() {
		return url;
	}
}
