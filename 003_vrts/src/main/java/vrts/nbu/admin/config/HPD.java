/*
 * Runs the modal dialog that edits the properties of one or more hosts of a single type.
 * showProperties allows one open dialog at a time. load reads each host's machine info and its
 * properties through DataManager into saved_, keyed "host.NAME", and current_ starts as a copy of
 * it. build picks the pages by number and lays them out. The pages then read and edit values
 * through the static methods below, which all go through instance_. apply compares current_ with
 * the values read, has DataManager write what differs, and on success makes saved_ a copy of
 * current_.
 */
package vrts.nbu.admin.config;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * The host properties dialog: the pages (ConfigObject) of the selected hosts, all of one type
 * (1 master servers, 2 media servers, 3 clients), in a list at the left. The pages read and write
 * the properties through the static methods here, under "host.NAME" keys; the dialog loads them
 * with DataManager when it opens and writes the changed ones with OK or Apply. A page's number
 * (getNodeID) decides whether it is shown for the host type and, for clients, the operating
 * system. One dialog is open at a time.
 */
public class HPD extends CommonDialog implements LocalizedConstants {

	/**
	 * Page numbers (getNodeID) shown for each host type; choosePages keeps the pages whose number
	 * is listed and orders them by number, not by the order here.
	 */
	private static final int[] MASTER_PAGES = {0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 14, 16, 23, 24};
	private static final int[] MEDIA_PAGES = {0, 2, 4, 8, 9, 10, 16, 23, 24};
	private static final int[] CLIENT_PAGES = {0, 2, 4, 8, 10, 16, 18, 23, 27, 28};
	/**
	 * Added to CLIENT_PAGES only when every client has the same machine type: PC gets the Windows
	 * list, UNIX the UNIX list, and NetWare or a mix (code 7) gets neither.
	 */
	private static final int[] WINDOWS_CLIENT_PAGES = {25, 26, 31, 35};
	private static final int[] UNIX_CLIENT_PAGES = {32, 33};

	/** Feature number to a word of its licence's "Feature ID" (2 the vault). */
	private static final String[] FEATURES = {null, null, "vault"};

	/**
	 * Set only once loading succeeds and cleared by close; most static accessors read it without a
	 * null check, so they may be called only while a dialog is open.
	 */
	private static HPD instance_ = null;
	/**
	 * Loaded on the first getDefaultProperty call and then kept for every later dialog.
	 */
	private static Properties defaults_ = null;

	private UIArgumentSupplier argumentSupplier_;
	private DataManager dataManager_;
	private ConfigArgsSupplier[] hosts_;
	private int hostType_;
	/**
	 * Both tables map "host.NAME" to a String. saved_ holds the values read (or last applied), and
	 * current_ holds the edited values; a key missing from both falls back to the default.
	 */
	private Hashtable saved_ = new Hashtable();
	private Hashtable current_ = new Hashtable();
	/**
	 * Caches isFeatureActive answers under "feature.host", so each licence listing runs at most
	 * once per dialog.
	 */
	private Hashtable features_ = new Hashtable();

	private ConfigObject[] pages_;
	private ConfigObject currentPage_ = null;
	private JList pageList_;
	private JPanel cards_ = new JPanel(new CardLayout());
	private JLabel status_ = new JLabel(" ");
	private ActionListener resetListener_;

	private HPD(Frame owner, UIArgumentSupplier argumentSupplier, int hostType) {
		super(owner, "", true);
		argumentSupplier_ = argumentSupplier;
		hostType_ = hostType;
		dataManager_ = new DataManager(argumentSupplier.getServerRequest());
		// Closing the window runs close(), which detaches the shared reset buttons and clears
		// instance_ rather than just hiding the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	/**
	 * Shows the properties of the hosts, all of the type (1 master, 2 media server, 3 client),
	 * and returns when the dialog closes. A host whose properties cannot be read is reported and
	 * the dialog does not open.
	 */
	public static void showProperties(UIArgumentSupplier argumentSupplier, String[] hostNames,
			int hostType) {
		// An open dialog is brought to the front and the new host list is ignored, so two dialogs
		// never share the static buttons and state.
		if (instance_ != null && instance_.isDisplayable()) {
			instance_.toFront();
			return;
		}
		HPD dialog = new HPD(argumentSupplier.getFrame(), argumentSupplier, hostType);
		// null means loaded, "" means the user stopped loading (nothing is reported), and any
		// other text is the error shown.
		String error = dialog.load(hostNames);
		if (error != null) {
			if (error.length() > 0)
				AttentionDialog.showMessageDialog(argumentSupplier.getFrame(), error,
					ERROR_ProblemSavingData, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Must come before build, because build and the pages reach this dialog through the static
		// accessors.
		instance_ = dialog;
		dialog.build();
		dialog.setVisible(true);
	}

	/** Reads the hosts' properties while the loading message shows; the error, "" if stopped. */
	private String load(final String[] hostNames) {
		// One-element arrays let the anonymous worker hand its results back to this method, which
		// reads them after startLoad returns.
		final String[] error = new String[1];
		final Vector hosts = new Vector();
		final boolean[] stopped = new boolean[1];
		LoadInProgressMessage message = new LoadInProgressMessage(argumentSupplier_.getFrame(), true, true);
		message.startLoad(argumentSupplier_.getServerName(), null, new LoadInProgressWorker() {
			public void loadData(String serverName, Object data) {
				HostGenderAgent agent = new HostGenderAgent(argumentSupplier_);
				// Stops at the first failing host or on interrupt; the dialog is then not opened,
				// whatever was read for earlier hosts.
				for (int i = 0; i < hostNames.length && error[0] == null && !stopped[0]; i++) {
					String host = hostNames[i];
					try {
						ServerPacket packet = agent.getHostGenderInfo(host, false);
						// The machine info must be read before the properties; its first object is
						// the HostGenderInfo that ConfigArgsSupplier wraps.
						if (packet.getStatusCode() != 0 || packet.getException() != null) {
							error[0] = host + ": " + packet.getLocalizedNBUErrorMessage();
							break;
						}
						hosts.addElement(new ConfigArgsSupplier(host,
							(HostGenderInfo) packet.getObjects()[0]));
						Hashtable properties = dataManager_.load(host, hostType_);
						for (Enumeration e = properties.keys(); e.hasMoreElements();) {
							String name = (String) e.nextElement();
							// Each property is stored under the host name and a dot, e.g. "hostA"
							// and "SERVER" give "hostA.SERVER".
							saved_.put(host + "." + name, properties.get(name));
						}
					} catch (ServerException e) {
						error[0] = host + ": " + e.getErrorMsg();
					}
				}
			}

			public void interrupted() {
				stopped[0] = true;
			}

			public void finished() {
			}
		});
		message.dispose();
		// Checked before the error so an interrupted load returns "" and shows no message.
		if (stopped[0])
			return "";
		if (error[0] != null)
			return error[0];
		hosts_ = (ConfigArgsSupplier[]) hosts.toArray(new ConfigArgsSupplier[hosts.size()]);
		// A shallow copy is enough because the values are immutable Strings.
		current_ = (Hashtable) saved_.clone();
		return null;
	}

	private void build() {
		// Type 1 is master, type 2 is media server, and anything else is titled as a client.
		String kind = (hostType_ == 1) ? SS_MasterServer : (hostType_ == 2) ? SS_MediaServer : SS_Client;
		setTitle(Util.format(FMT_Properties_Title, new String[] {kind, getHostNames()}));
		pages_ = choosePages();

		pageList_ = new JList(pages_);
		pageList_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pageList_.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean selected, boolean focus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
					selected, focus);
				ConfigObject page = (ConfigObject) value;
				label.setText(page.getDisplayName());
				label.setIcon(page.getImageIcon());
				return label;
			}
		});
		pageList_.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Ignores the adjusting events of a drag so showPage runs once per selection.
				if (!e.getValueIsAdjusting())
					showPage((ConfigObject) pageList_.getSelectedValue());
			}
		});
		JScrollPane listPane = new JScrollPane(pageList_);
		listPane.setPreferredSize(new Dimension(200, 450));

		// One listener serves the three static buttons. Reset restores only the control that had
		// the focus (refreshPanel(false)); Reset All and Defaults refresh the whole page.
		resetListener_ = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (currentPage_ == null)
					return;
				if (e.getSource() == ConfigObject.btn_reset) {
					currentPage_.resetToSaved();
					currentPage_.refreshPanel(false);
				} else if (e.getSource() == ConfigObject.btn_resetAll) {
					currentPage_.resetAllToSaved();
					currentPage_.refreshPanel(true);
				} else if (e.getSource() == ConfigObject.btn_defaults) {
					currentPage_.resetToDefaults();
					currentPage_.refreshPanel(true);
				}
			}
		};
		JPanel resetButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		CommonImageButton[] buttons = {ConfigObject.btn_reset, ConfigObject.btn_resetAll,
			ConfigObject.btn_defaults};
		for (int i = 0; i < buttons.length; i++) {
			// The buttons are static and outlive this dialog, which is why close removes this
			// listener; otherwise a closed dialog's pages would still react to them.
			buttons[i].addActionListener(resetListener_);
			// Keeps Enter going to OK, the default button, rather than to a reset button.
			buttons[i].setDefaultCapable(false);
			resetButtons.add(buttons[i]);
		}
		JPanel pagePane = new JPanel(new BorderLayout(0, 5));
		pagePane.add(cards_, BorderLayout.CENTER);
		pagePane.add(resetButtons, BorderLayout.SOUTH);

		JPanel dialogButtons = new JPanel(new GridLayout(1, 0, 5, 0));
		dialogButtons.add(button(vrts.LocalizedConstants.BT_OK, "ok"));
		dialogButtons.add(button(vrts.LocalizedConstants.BT_Cancel, "cancel"));
		dialogButtons.add(button(BT_Apply, "apply"));
		dialogButtons.add(button(BT_Help, "help"));
		JPanel south = new JPanel(new BorderLayout());
		status_.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		south.add(status_, BorderLayout.CENTER);
		south.add(dialogButtons, BorderLayout.EAST);

		JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(listPane, BorderLayout.WEST);
		content.add(pagePane, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		setContentPane(content);
		// Selecting the first entry fires showPage, so the first page is built and filled before
		// pack sizes the dialog.
		pageList_.setSelectedIndex(0);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Any command other than ok, cancel or apply opens the help topic.
	 */
	private CommonImageButton button(String text, final String command) {
		CommonImageButton button = new CommonImageButton(text);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (command.equals("ok")) {
					// OK closes only when every write succeeded; on failure the dialog stays open
					// with the edits kept.
					if (apply())
						close();
				} else if (command.equals("cancel")) {
					close();
				} else if (command.equals("apply")) {
					apply();
				} else {
					Util.showHelpTopic(2, "HostMainHelp", HPD.this);
				}
			}
		});
		if (command.equals("ok"))
			setDefaultButton(button);
		return button;
	}

	/** The pages for the host type and, for clients, their operating system, by number. */
	private ConfigObject[] choosePages() {
		// Builds every page; those whose number is not in ids are dropped.
		ConfigObject[] all = {new General(), new GlobalAttributes(), new UniversalSettings(),
			new RetentionPeriods(), new Servers(), new Bandwidth(), new Restore(), new PortRanges(),
			new Media(), new Timeouts(), new ClientAttributes(), new GDM(), new RoleBasedAccess(),
			new ClientName(), new Encrypt(), new Firewall(), new Logging(), new OTM(),
			new ClientSettings(), new IncludeExclude(), new TroubleShoot(), new Exchange(),
			new UnixClientSettings(), new BusyFileSettings(), new VSP()};
		Vector ids = new Vector();
		add(ids, (hostType_ == 1) ? MASTER_PAGES : (hostType_ == 2) ? MEDIA_PAGES : CLIENT_PAGES);
		if (hostType_ == 3) {
			// Returns 7 when the clients' machine types differ.
			int type = getMachineTypeForAllHosts();
			if (type == ConfigArgsSupplier.PC)
				add(ids, WINDOWS_CLIENT_PAGES);
			else if (type == ConfigArgsSupplier.UNIX)
				add(ids, UNIX_CLIENT_PAGES);
		}
		Vector pages = new Vector();
		// Scanning numbers 0 to 99 orders the pages by number; e.g. MEDIA_PAGES gives pages 0, 2,
		// 4, 8... A page numbered 100 or more is never shown.
		for (int id = 0; id < 100; id++) {
			for (int i = 0; i < all.length; i++) {
				if (all[i].getNodeID() == id && ids.contains(new Integer(id)))
					pages.addElement(all[i]);
			}
		}
		return (ConfigObject[]) pages.toArray(new ConfigObject[pages.size()]);
	}

	private static void add(Vector ids, int[] numbers) {
		for (int i = 0; i < numbers.length; i++)
			ids.addElement(new Integer(numbers[i]));
	}

	/**
	 * Shows a page; the page left keeps its values first, and stays shown if it refuses them.
	 */
	private void showPage(ConfigObject page) {
		if (page == null || page == currentPage_)
			return;
		if (currentPage_ != null) {
			// The page being left must accept its values first; an error keeps it shown and
			// selected.
			String error = currentPage_.updateChangedProperties();
			if (error != null) {
				AttentionDialog.showMessageDialog(this, error, ERROR_Invalid_Input, JOptionPane.ERROR_MESSAGE);
				pageList_.setSelectedValue(currentPage_, true);
				return;
			}
		}
		currentPage_ = page;
		// Cleared so Reset does not act on a control of the previous page.
		ConfigObject.lastFocus = null;
		String name = String.valueOf(page.getNodeID());
		JPanel display = page.getDisplayComponent();
		// A page's panel is added once, with its number as the card name, and only refreshed on
		// later visits.
		if (display.getParent() != cards_)
			cards_.add(display, name);
		page.refreshPanel(true);
		page.setBtnsState();
		((CardLayout) cards_.getLayout()).show(cards_, name);
		setStatusText("");
	}

	/**
	 * Writes the properties that changed, host by host; false (after showing why) if the page
	 * shown refuses its values or a command fails.
	 */
	private boolean apply() {
		// Stores the shown page's edits first, so values typed on it are included.
		if (currentPage_ != null) {
			String error = currentPage_.updateChangedProperties();
			if (error != null) {
				AttentionDialog.showMessageDialog(this, error, ERROR_Invalid_Input, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		try {
			// Keys are grouped by the host prefix; e.g. "hostA.SERVER" becomes name "SERVER" for
			// hostA.
			for (int i = 0; i < hosts_.length; i++) {
				String host = hosts_[i].getHostName();
				Hashtable saved = new Hashtable();
				Hashtable changed = new Hashtable();
				for (Enumeration e = current_.keys(); e.hasMoreElements();) {
					String key = (String) e.nextElement();
					if (!key.startsWith(host + "."))
						continue;
					String name = key.substring(host.length() + 1);
					String value = (String) current_.get(key);
					String original = getOriginalProperty(key);
					// saved holds each key's original value, read or default, because
					// DataManager.save compares every changed value against it and rebuilds client
					// attribute diffs from it.
					saved.put(name, Util.nullToEmptyString(original));
					if (!value.equals(original))
						changed.put(name, value);
				}
				// A host with nothing changed gets no commands.
				if (changed.size() > 0)
					dataManager_.save(host, hostType_, saved, changed);
			}
		} catch (ServerException e) {
			AttentionDialog.showMessageDialog(this, e.getErrorMsg(), ERROR_ProblemSavingData,
				JOptionPane.ERROR_MESSAGE);
			return false;
		} finally {
			setCursor(java.awt.Cursor.getDefaultCursor());
		}
		// After success the values written become the new baseline for later Applies and for
		// Reset.
		saved_ = (Hashtable) current_.clone();
		return true;
	}

	private void close() {
		CommonImageButton[] buttons = {ConfigObject.btn_reset, ConfigObject.btn_resetAll,
			ConfigObject.btn_defaults};
		// resetListener_ is null when build never ran.
		for (int i = 0; i < buttons.length && resetListener_ != null; i++)
			buttons[i].removeActionListener(resetListener_);
		instance_ = null;
		setVisible(false);
		dispose();
	}

	/* The properties, for the pages. */

	/** The open dialog, or null. */
	public static HPD getInstance() {
		return instance_;
	}

	public static UIArgumentSupplier getUIArgumentSupplier() {
		// Like the accessors below, these require an open dialog (instance_ set).
		return instance_.argumentSupplier_;
	}

	static DataManager getDataManager() {
		return instance_.dataManager_;
	}

	/** 1 master servers, 2 media servers, 3 clients. */
	public static int getHostType() {
		return instance_.hostType_;
	}

	public static ConfigArgsSupplier[] getHosts() {
		// Returns a copy of the array, so callers cannot reorder the dialog's list; the host
		// objects are the same.
		return (ConfigArgsSupplier[]) instance_.hosts_.clone();
	}

	public static ConfigArgsSupplier getHost(String name) {
		for (int i = 0; i < instance_.hosts_.length; i++) {
			if (instance_.hosts_[i].getHostName().equals(name))
				return instance_.hosts_[i];
		}
		return null;
	}

	public static int getHostCount() {
		return instance_.hosts_.length;
	}

	public static String getFirstHostName() {
		// Assumes at least one host, as load guarantees for an opened dialog.
		return instance_.hosts_[0].getHostName();
	}

	/** The host names, separated by commas. */
	public static String getHostNames() {
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < instance_.hosts_.length; i++)
			names.append((i > 0) ? ", " : "").append(instance_.hosts_[i].getHostName());
		return names.toString();
	}

	public static Enumeration getHostNamesEnum() {
		Vector names = new Vector();
		for (int i = 0; i < instance_.hosts_.length; i++)
			names.addElement(instance_.hosts_[i].getHostName());
		return names.elements();
	}

	/** The operating system of the hosts, or each one's separated by commas when they differ. */
	public static String getOSForAllHosts() {
		// Distinct systems in first-seen order; e.g. hosts with A, B, A give "A, B".
		Vector systems = new Vector();
		for (int i = 0; i < instance_.hosts_.length; i++) {
			if (!systems.contains(instance_.hosts_[i].getOS()))
				systems.addElement(instance_.hosts_[i].getOS());
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < systems.size(); i++)
			text.append((i > 0) ? ", " : "").append(systems.elementAt(i));
		return text.toString();
	}

	/** The machine type code of the hosts (ConfigArgsSupplier), or 7 when they differ. */
	public static int getMachineTypeForAllHosts() {
		// Starts at -1, which is also the result with no hosts; equal codes give 4, 5 or 6, and
		// any difference gives 7.
		int type = -1;
		for (int i = 0; i < instance_.hosts_.length; i++) {
			int t = instance_.hosts_[i].getMachineTypeCode();
			if (type != -1 && type != t)
				return 7;
			type = t;
		}
		return type;
	}

	public static int getMinReleaseNumberOfAllHosts() {
		// With no hosts the result is Integer.MAX_VALUE.
		int min = Integer.MAX_VALUE;
		for (int i = 0; i < instance_.hosts_.length; i++)
			min = Math.min(min, instance_.hosts_[i].getReleaseNumber());
		return min;
	}

	/**
	 * True if the host holds a licence key, not expired, for the feature; read with the server's
	 * licence listing, "bpminlicense -M host -list_keys -verbose", whose keys are unindented
	 * lines followed by indented "name = value" lines.
	 */
	public static boolean isFeatureActive(int feature, String host) {
		String key = feature + "." + host;
		Boolean active = (Boolean) instance_.features_.get(key);
		if (active == null) {
			active = Boolean.valueOf(instance_.readFeature(feature, host));
			instance_.features_.put(key, active);
		}
		return active.booleanValue();
	}

	public static boolean isFeatureActiveForAllHosts(int feature) {
		for (int i = 0; i < instance_.hosts_.length; i++) {
			if (!isFeatureActive(feature, instance_.hosts_[i].getHostName()))
				return false;
		}
		return true;
	}

	private boolean readFeature(int feature, String host) {
		// Only feature 2 has a word; other numbers answer false without running a command.
		String word = (feature >= 0 && feature < FEATURES.length) ? FEATURES[feature] : null;
		if (word == null)
			return false;
		try {
			vrts.common.server.ServerRequest sr = argumentSupplier_.getServerRequest();
			ServerRequestPacket packet = sr.execCommand("\"" + sr.getNBAdmincmdPath() + "bpminlicense\" -M "
				+ Util.getShellSafeString(host, sr.getPC()) + " -list_keys -verbose", true);
			if (packet.statusCode != 0 || packet.dataFromServer == null)
				return false;
			boolean found = false;
			boolean expired = false;
			String[] lines = packet.dataFromServer;
			// Runs one step past the end with an empty line, so the last key block is checked like
			// the others.
			for (int i = 0; i <= lines.length; i++) {
				String line = (i < lines.length) ? lines[i] : "";
				// An unindented line starts a new key. The block before it answers true if it
				// named the feature and was not marked expired; otherwise both flags reset.
				if (i == lines.length || (line.length() > 0 && !Character.isWhitespace(line.charAt(0)))) {
					if (found && !expired)
						return true;
					found = false;
					expired = false;
				}
				int eq = line.indexOf('=');
				// Lines without "=" (key headers, blank lines) carry no attribute.
				if (eq < 0)
					continue;
				String name = line.substring(0, eq).trim().toLowerCase();
				String value = line.substring(eq + 1).trim().toLowerCase();
				// Matching is case-insensitive and by substring, so any Feature ID value
				// containing the word counts.
				if (name.equals("feature id") && value.indexOf(word) >= 0)
					found = true;
				else if (name.equals("expiration") && value.startsWith("expired"))
					expired = true;
			}
		} catch (ServerException e) {
			debugPrint(4, "readFeature(): " + e.getErrorMsg());
		}
		return false;
	}

	/** The value of "host.NAME": as changed, else as read, else the default ("" if none). */
	public static String getProperty(String hostDotName) {
		// Falls back to the default when the key is absent from current_, e.g. after resetProperty
		// removed a value the host never had.
		String value = (String) instance_.current_.get(hostDotName);
		return (value != null) ? value : defaultOf(hostDotName);
	}

	/** The value of "host.NAME" as read from the host, else the default. */
	public static String getOriginalProperty(String hostDotName) {
		String value = (String) instance_.saved_.get(hostDotName);
		return (value != null) ? value : defaultOf(hostDotName);
	}

	/**
	 * The default comes from the name after the first matching host prefix; a key for no shown
	 * host gives "".
	 */
	private static String defaultOf(String hostDotName) {
		for (int i = 0; i < instance_.hosts_.length; i++) {
			String prefix = instance_.hosts_[i].getHostName() + ".";
			if (hostDotName.startsWith(prefix))
				return Util.nullToEmptyString(getDefaultProperty(hostDotName.substring(prefix.length())));
		}
		return "";
	}

	/** The default value of a property, or null if it has none. */
	public static synchronized String getDefaultProperty(String name) {
		// synchronized so the lazy load happens once. If the resource is missing, the table stays
		// empty and every default is null.
		if (defaults_ == null) {
			defaults_ = new Properties();
			try {
				InputStream in = HPD.class.getResourceAsStream("HostPropertyDefaults.properties");
				if (in != null) {
					defaults_.load(in);
					in.close();
				}
			} catch (java.io.IOException e) {
				e.printStackTrace(Debug.out);
			}
		}
		return defaults_.getProperty(name);
	}

	/** True if every host has the same value of the property. */
	public static boolean isPropertySame(String name) {
		String first = null;
		for (int i = 0; i < instance_.hosts_.length; i++) {
			// Goes through getProperty, so a host without the property counts as having the
			// default.
			String value = getProperty(instance_.hosts_[i].getHostName() + "." + name);
			if (i > 0 && !value.equals(first))
				return false;
			first = value;
		}
		return true;
	}

	/** True if every host has the same index-th part of the property (parts split at sep). */
	public static boolean isSubPropertySame(String name, int index, String sep) {
		String first = null;
		for (int i = 0; i < instance_.hosts_.length; i++) {
			String value = getPart(getProperty(instance_.hosts_[i].getHostName() + "." + name), index, sep);
			if (i > 0 && !value.equals(first))
				return false;
			first = value;
		}
		return true;
	}

	private static String getPart(String value, int index, String sep) {
		String[] parts = split(value, sep);
		// An index beyond the parts gives "".
		return (index < parts.length) ? parts[index] : "";
	}

	private static String[] split(String value, String sep) {
		// StringTokenizer skips empty parts, so with sep "|" the value "1||3" has two parts, "1"
		// and "3".
		StringTokenizer st = new StringTokenizer(value, sep);
		String[] parts = new String[st.countTokens()];
		for (int i = 0; i < parts.length; i++)
			parts[i] = st.nextToken();
		return parts;
	}

	public static void setProperty(String hostDotName, String value) {
		// null is stored as "" so apply can call equals on every value.
		instance_.current_.put(hostDotName, (value == null) ? "" : value);
	}

	public static void setPropertyForAllHosts(String name, String value) {
		for (int i = 0; i < instance_.hosts_.length; i++)
			setProperty(instance_.hosts_[i].getHostName() + "." + name, value);
	}

	/** Sets the index-th part (parts split at sep) of the property of every host. */
	public static void setSubPropertyForAllHosts(String name, int index, String sep, String value) {
		for (int i = 0; i < instance_.hosts_.length; i++) {
			String key = instance_.hosts_[i].getHostName() + "." + name;
			String[] parts = split(getProperty(key), sep);
			String[] defaults = split(Util.nullToEmptyString(getDefaultProperty(name)), sep);
			// Missing parts are filled from the default's part, else "0". E.g. "1,2" with sep ",",
			// index 3 and value "9" gives "1,2,3,9" if the default is "1,2,3,4", or "1,2,0,9" with
			// no default.
			String[] set = new String[Math.max(parts.length, index + 1)];
			StringBuffer text = new StringBuffer();
			for (int j = 0; j < set.length; j++) {
				set[j] = (j == index) ? value : (j < parts.length) ? parts[j]
					: (j < defaults.length) ? defaults[j] : "0";
				text.append((j > 0) ? sep : "").append(set[j]);
			}
			setProperty(key, text.toString());
		}
	}

	/** Puts "host.NAME" back to the value read from the host. */
	public static void resetProperty(String hostDotName) {
		Object saved = instance_.saved_.get(hostDotName);
		// A value the host never had is removed rather than set, so getProperty returns the
		// default again.
		if (saved == null)
			instance_.current_.remove(hostDotName);
		else
			instance_.current_.put(hostDotName, saved);
	}

	public static void resetPropertyForAllHosts(String name) {
		for (int i = 0; i < instance_.hosts_.length; i++)
			resetProperty(instance_.hosts_[i].getHostName() + "." + name);
	}

	/** Puts the property of one host to its default. */
	public static void resetPropertyToDefault(String host, String name) {
		String value = getDefaultProperty(name);
		// A property with no default is left as it is.
		if (value != null)
			setProperty(host + "." + name, value);
	}

	public static void resetToDefaultForAllHosts(String name) {
		for (int i = 0; i < instance_.hosts_.length; i++)
			resetPropertyToDefault(instance_.hosts_[i].getHostName(), name);
	}

	/** Shows a hint in the dialog's status line. */
	public static void setStatusText(String text) {
		if (instance_ != null)
			instance_.status_.setText(Util.isBlank(text) ? " " : text);
	}

	/** True while the dialog has a status line for hints. */
	public static boolean getShowStatusText() {
		// False before the dialog is shown or after it is closed, so focusLost clears hints only
		// on a visible status line.
		return instance_ != null && instance_.status_.isShowing();
	}

	public static void debugPrint(int level, String message) {
		Debug.println(level, "CONFIG.HPD-> " + message);
	}
}
