package vrts.common.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Saves named settings from one run of the program to the next, in an XML file under the user's
 * home (.vrts/console-settings.xml; the system property vrts.common.utilities.PERSISTENCE_FILE
 * names another file). Two kinds of settings are kept:
 * <ul>
 * <li>elements (window size and place...): read with getPersistentData, stored with
 * setPersistentData, which writes the file at once;</li>
 * <li>client options: a PersistenceClient registers under a name, reads its saved options with
 * getClientData, and its current options (getPersistentObjects) are written by save().</li>
 * </ul>
 * When the program ends, shutdown() tells the listeners (type 0 event) so they store their state,
 * then saves. A save re-reads the file first and replaces only what this run set, so two consoles
 * running at once keep each other's settings.
 */
public class PersistenceService {

	/** System property naming the settings file. */
	public static final String FILE_PROPERTY = "vrts.common.utilities.PERSISTENCE_FILE";

	private static final String ROOT_TAG = "persistence";
	private static final String ELEMENT_TAG = "element";
	private static final String CLIENT_TAG = "client";
	private static final String ENTRY_TAG = "entry";

	/** The file the cached settings were read from. */
	private static File loadedFile_ = null;
	/** Elements read from the file or set in this run, by name. */
	private static Hashtable elements_ = null;
	/** Client options read from the file, by client name. */
	private static Hashtable clientData_ = null;
	/** Names of the elements set in this run. */
	private static Vector setNames_ = new Vector();
	/** Registered clients, by name. */
	private static Hashtable clients_ = new Hashtable();
	private static Vector listeners_ = new Vector();

	private PersistenceService() {
	}

	/**
	 * The settings file.
	 */
	public static File getFile() {
		String name = System.getProperty(FILE_PROPERTY);
		if (name != null && name.length() > 0)
			return new File(name);
		return new File(new File(System.getProperty("user.home"), ".vrts"), "console-settings.xml");
	}

	public static void addPersistenceListener(PersistenceListener l) {
		if (l != null && !listeners_.contains(l))
			listeners_.addElement(l);
	}

	public static void removePersistenceListener(PersistenceListener l) {
		listeners_.removeElement(l);
	}

	/**
	 * The element saved under the name, or null if there is none.
	 */
	public static synchronized PersistenceElement getPersistentData(String name) {
		load();
		return (name == null) ? null : (PersistenceElement) elements_.get(name);
	}

	/**
	 * Keeps the element under its name, replacing the earlier one, and writes the file.
	 */
	public static synchronized void setPersistentData(PersistenceElement element) {
		if (element == null || element.peGetName() == null)
			return;
		load();
		elements_.put(element.peGetName(), element);
		if (!setNames_.contains(element.peGetName()))
			setNames_.addElement(element.peGetName());
		save();
	}

	/**
	 * Registers the client under the name; its options are saved under that name. Registering the
	 * same client again is allowed.
	 *
	 * @exception PersistenceStateException the name is held by another client
	 */
	public static synchronized void register(PersistenceClient client, String name)
			throws PersistenceStateException {
		if (client == null || name == null)
			throw new PersistenceStateException("no client or name to register");
		Object holder = clients_.get(name);
		if (holder != null && holder != client)
			throw new PersistenceStateException("\"" + name + "\" is registered by another client");
		clients_.put(name, client);
	}

	/**
	 * The options saved for the client at an earlier run, or null if there are none.
	 *
	 * @exception PersistenceStateException the client is not registered
	 */
	public static synchronized PersistenceHash getClientData(PersistenceClient client)
			throws PersistenceStateException {
		String name = getClientName(client);
		if (name == null)
			throw new PersistenceStateException("client is not registered");
		load();
		return (PersistenceHash) clientData_.get(name);
	}

	private static String getClientName(PersistenceClient client) {
		for (Enumeration e = clients_.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			if (clients_.get(name) == client)
				return name;
		}
		return null;
	}

	/**
	 * Tells every listener that the service shuts down (event type 0), so they store their state,
	 * then saves.
	 */
	public static void shutdown() {
		Vector copy = (Vector) listeners_.clone();
		PersistenceEvent event = new PersistenceEvent(PersistenceService.class, PersistenceEvent.SHUTDOWN);
		for (int i = 0; i < copy.size(); i++) {
			try {
				((PersistenceListener) copy.elementAt(i)).stateChanged(event);
			} catch (RuntimeException e) {
				Debug.println(-1, "PersistenceService.shutdown(): " + e);
			}
		}
		save();
	}

	/**
	 * Writes the elements set in this run and the current options of every registered client to
	 * the file, keeping whatever else the file holds.
	 */
	public static synchronized void save() {
		load();
		Hashtable elements = new Hashtable();
		Hashtable clientData = new Hashtable();
		read(getFile(), elements, clientData);
		for (int i = 0; i < setNames_.size(); i++) {
			Object name = setNames_.elementAt(i);
			elements.put(name, elements_.get(name));
		}
		for (Enumeration e = clients_.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			PersistenceHash hash = null;
			try {
				hash = ((PersistenceClient) clients_.get(name)).getPersistentObjects();
			} catch (RuntimeException ex) {
				Debug.println(-1, "PersistenceService.save(): " + name + ": " + ex);
			}
			if (hash != null) {
				clientData.put(name, hash);
				clientData_.put(name, hash);
			}
		}
		write(getFile(), elements, clientData);
	}

	/**
	 * Reads the file once; again only if the property now names another file, which then starts
	 * with only what it holds.
	 */
	private static void load() {
		File file = getFile();
		if (elements_ == null || !file.equals(loadedFile_)) {
			loadedFile_ = file;
			elements_ = new Hashtable();
			clientData_ = new Hashtable();
			setNames_.removeAllElements();
			read(file, elements_, clientData_);
		}
	}

	private static void read(File file, Hashtable elements, Hashtable clientData) {
		if (!file.isFile())
			return;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Element root = builder.parse(file).getDocumentElement();
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node n = nodes.item(i);
				if (!(n instanceof Element))
					continue;
				Element e = (Element) n;
				if (ELEMENT_TAG.equals(e.getTagName())) {
					PersistenceElement pe = readElement(e);
					elements.put(pe.peGetName(), pe);
				} else if (CLIENT_TAG.equals(e.getTagName())) {
					clientData.put(e.getAttribute("name"), readClient(e));
				}
			}
		} catch (Exception ex) {
			Debug.println(-1, "PersistenceService: cannot read " + file + ": " + ex);
		}
	}

	private static PersistenceElement readElement(Element e) {
		PersistenceElement pe = PersistenceElementFactory.getInstance(e.getAttribute("name"));
		if (e.hasAttribute("value"))
			pe.peSetValue(e.getAttribute("value"));
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n instanceof Element && ELEMENT_TAG.equals(((Element) n).getTagName()))
				pe.peAddChild(readElement((Element) n));
		}
		return pe;
	}

	private static PersistenceHash readClient(Element e) {
		PersistenceHash hash = new PersistenceHash();
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (!(n instanceof Element) || !ENTRY_TAG.equals(((Element) n).getTagName()))
				continue;
			Element entry = (Element) n;
			String type = entry.getAttribute("type");
			String value = entry.getAttribute("value");
			Object v;
			try {
				if ("Boolean".equals(type))
					v = Boolean.valueOf(value);
				else if ("Integer".equals(type))
					v = Integer.valueOf(value);
				else if ("Long".equals(type))
					v = Long.valueOf(value);
				else
					v = value;
			} catch (NumberFormatException ex) {
				continue;
			}
			hash.put(entry.getAttribute("key"), v);
		}
		return hash;
	}

	private static void write(File file, Hashtable elements, Hashtable clientData) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(ROOT_TAG);
			doc.appendChild(root);
			for (Enumeration e = elements.elements(); e.hasMoreElements();)
				root.appendChild(writeElement(doc, (PersistenceElement) e.nextElement()));
			for (Enumeration e = clientData.keys(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				Element client = doc.createElement(CLIENT_TAG);
				client.setAttribute("name", name);
				Hashtable hash = (Hashtable) clientData.get(name);
				for (Enumeration k = hash.keys(); k.hasMoreElements();) {
					Object key = k.nextElement();
					Object value = hash.get(key);
					Element entry = doc.createElement(ENTRY_TAG);
					entry.setAttribute("key", String.valueOf(key));
					String type = "String";
					if (value instanceof Boolean)
						type = "Boolean";
					else if (value instanceof Integer)
						type = "Integer";
					else if (value instanceof Long)
						type = "Long";
					entry.setAttribute("type", type);
					entry.setAttribute("value", String.valueOf(value));
					client.appendChild(entry);
				}
				root.appendChild(client);
			}
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null && !dir.isDirectory())
				dir.mkdirs();
			File tmp = new File(dir, file.getName() + ".tmp");
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			OutputStream out = new FileOutputStream(tmp);
			try {
				t.transform(new DOMSource(doc), new StreamResult(out));
			} finally {
				out.close();
			}
			if (!tmp.renameTo(file)) {
				file.delete();
				if (!tmp.renameTo(file))
					Debug.println(-1, "PersistenceService: cannot write " + file);
			}
		} catch (Exception ex) {
			Debug.println(-1, "PersistenceService: cannot write " + file + ": " + ex);
		}
	}

	private static Element writeElement(Document doc, PersistenceElement pe) {
		Element e = doc.createElement(ELEMENT_TAG);
		e.setAttribute("name", pe.peGetName());
		if (pe.peGetValue() != null)
			e.setAttribute("value", pe.peGetValue());
		for (Enumeration c = pe.peGetChildren(); c.hasMoreElements();)
			e.appendChild(writeElement(doc, (PersistenceElement) c.nextElement()));
		return e;
	}
}
