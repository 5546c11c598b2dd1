package vrts.nbu.admin.bpmgmt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.ClassTypeStrings;
import vrts.nbu.MOM;
import vrts.nbu.admin.GlobalAttributes;
import vrts.nbu.admin.HardwareOSList;
import vrts.nbu.admin.RetentionLevelList;
import vrts.nbu.admin.configure.client.ConfigureFrozenImageClientDialog;

/**
 * Does the work of the backup policy views: it reads the policies of each master server into the
 * views' models and carries out the node operations (new, change, delete, manual backup, install
 * client software, refresh) with the server's policy commands, then updates the model.
 * <p>
 * Commands used (admincmd directory unless noted; policies are called classes there):
 * bpcllist (list), bpclassnew / bpcldelete (create / delete a policy), bpclinfo -modify
 * (attributes), bpclsched -add / -delete and bpclschedrep (schedules), bpclclients -add / -delete /
 * -modify (clients), bpclinclude -add / -delete (backup selections), bin/bpbackup -i (manual
 * backup), bin/install_client_files (client software), bpstulist -U, bpretlevel, vmpool (volume
 * manager directory) and the client software directories (hardware and OS list).
 */
public class BackupPoliciesManager extends BackupPolicyObject
	implements VolumePoolListProvider, AttributesEditorAgent, UniqueClientListProvider
{
	public static int DEBUG_LEVEL = 8;

	static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

	/** Status of a listing that found nothing. */
	static final int NO_ENTITY_STATUS = 227;

	private static BackupPoliciesManager sharedInstance = null;

	/** The views (panels) of the console, each with its own model. */
	private Vector panels = new Vector();

	/** Checks the name of a new policy. */
	final ClassNameValidator classNameValidator = new ClassNameValidator();

	/** The client software install command, set to the next client before each run. */
	InstallSoftwareCommand installSoftware = null;

	private BackupPoliciesManager()
	{
	}

	public static synchronized BackupPoliciesManager sharedInstance()
	{
		if (sharedInstance == null) {
			sharedInstance = new BackupPoliciesManager();
		}
		return sharedInstance;
	}

	/*  VIEWS  */

	/**
	 * A new policy view of the argument supplier's server, with its own model.
	 */
	public BackupPoliciesPanel getNBEPanel(UIArgumentSupplier argumentSupplier)
	{
		BackupPoliciesModel model =
			new BackupPoliciesModel(new ServerCollection(argumentSupplier.getServerName()));
		BackupPoliciesPanel panel = new BackupPoliciesPanel(this, model, argumentSupplier);
		panels.addElement(panel);
		return panel;
	}

	/** The view is closed: it no longer follows its model. */
	public void closeNBEPanel(BackupPoliciesPanel panel)
	{
		if (panel != null) {
			panel.getModel().removeModelListener(panel);
			panels.removeElement(panel);
		}
	}

	/**
	 * The connection commands for the view's servers run on.
	 */
	UIArgumentSupplier getAuxilliaryServer(BackupPoliciesView view)
	{
		return view.getUIArgumentSupplier();
	}

	/*  LOADING  */

	/**
	 * Fills the root: one server node (ClassCollection) for the view's master server, plus the
	 * all-servers nodes when several masters are managed; then loads each server.
	 * @return true if every server loaded
	 */
	boolean loadChildren(ServerCollection root, BackupPoliciesView view)
	{
		BackupPoliciesModel model = root.getModel();
		if (!root.hasChildren()) {
			ClassCollection server = new ClassCollection(view.getUIArgumentSupplier().getServerName());
			server.addToParent(root, model);
			if (MOM.isMOM()) {
				new AllClassCollection().addToParent(root, model);
				new AllScheduleCollection().addToParent(root, model);
				new AllFileCollection().addToParent(root, model);
				new AllClientCollection().addToParent(root, model);
			}
		}
		root.setLoaded(true);
		return loadAllServers(root, view);
	}

	/** Loads every enabled server of the root that is not loaded yet. */
	boolean loadAllServers(ServerCollection root, BackupPoliciesView view)
	{
		boolean loaded = true;
		if (root == null) {
			return false;
		}
		for (Enumeration e = root.children(ClassCollection.class); e.hasMoreElements();) {
			ClassCollection server = (ClassCollection) e.nextElement();
			if (server.isEnabled() && !server.isLoaded()) {
				loaded &= loadChildren(server, view);
			}
		}
		return loaded;
	}

	/**
	 * Reads the server's policies with "bpcllist -allclasses" and puts them, with the server's
	 * summary node, under the server node. A server that cannot be reached is disabled.
	 * @return true if the policies were read
	 */
	boolean loadChildren(ClassCollection server, BackupPoliciesView view)
	{
		UIArgumentSupplier argumentSupplier = getAuxilliaryServer(view);
		String serverName = server.getServerName();

		DummyServerInfoCommand info = new DummyServerInfoCommand(serverName);
		info.execCommand(argumentSupplier);
		if (info.returnCode != 0) {
			server.setEnabled(false);
			showError(view, format(LocalizedString.SERVER_CONNECT_FAILED_MSG,
										  new Object[] { serverName, info.commandErrorMessage }));
			return false;
		}
		server.setEnabled(true);
		if (server.getRules() == null) {
			GlobalAttributes globals = loadGlobalAttributes(argumentSupplier, serverName);
			server.setGlobalAttributes(globals);
			server.setRules(new ClassAttributeRules(globals));
		}
		if (server.getRetentionLevelList() == null) {
			// the schedule tables show retention periods; bpretlevel as ReportsManager runs it
			Command levels = new Command(serverName, "bpretlevel", "-l -M " + serverName + " -j");
			executeCommand(argumentSupplier, levels, view, false);
			server.setRetentionLevelList(new RetentionLevelList(levels.result));
		}

		ListAllClassesCommand command = new ListAllClassesCommand();
		command.serverName = serverName;
		if (!executeCommand(argumentSupplier, command, view, false) && command.returnCode != NO_ENTITY_STATUS) {
			showError(view, format(LocalizedString.LIST_POLICIES_FAILED_MSG,
										  new Object[] { serverName, command.commandErrorMessage }));
			return false;
		}
		ClassNodeCollector collector = new ClassNodeCollector();
		try {
			command.processResults(collector);
		}
		catch (Exception e) {
			showError(view, format(LocalizedString.LIST_POLICIES_FAILED_MSG,
										  new Object[] { serverName, e.getMessage() }));
			return false;
		}

		BackupPoliciesModel model = server.getModel();
		view.setModelIsAdjusting(true);
		try {
			if (server.hasChildren()) {
				server.removeAllChildren();
				if (model != null) {
					model.nodeChildrenRemoved(server);
				}
			}
			ServerCompositeCollection composite = new ServerCompositeCollection(serverName);
			new ServerAttributesCollection(serverName).addToParent(composite, null);
			new ServerScheduleCollection().addToParent(composite, null);
			new ServerFileCollection().addToParent(composite, null);
			new ServerClientCollection().addToParent(composite, null);
			composite.addToParent(server, model);

			ClassNode[] nodes = new ClassNode[collector.classNodes.size()];
			collector.classNodes.copyInto(nodes);
			for (int i = 0; i < nodes.length; i++) {
				server.addChild(nodes[i]);
			}
			server.setLoaded(true);
			if (model != null) {
				model.nodesAdded(server, nodes);
			}
		}
		finally {
			view.setModelIsAdjusting(false);
		}
		return true;
	}

	/**
	 * Makes a policy node of each policy of a listing.
	 */
	static class ClassNodeCollector implements ClassConfigurationListener
	{
		final Vector classNodes = new Vector();

		public void nextClass(String className, AttributesNode attributes, ListSchedulesCommand schedules,
							  ListIncludesCommand includes, ListClientsCommand clients) throws CommandOutputException
		{
			classNodes.addElement(createClassNode(className, attributes, schedules, includes, clients));
		}
	}

	/** A policy node with its schedules, backup selections and clients. */
	static ClassNode createClassNode(String className, AttributesNode attributes,
									 ListSchedulesCommand schedules, ListIncludesCommand includes,
									 ListClientsCommand clients) throws CommandOutputException
	{
		ClassNode classNode = new ClassNode(className, attributes);
		addAll(classNode.getSchedules(), schedules.getScheduleNodes());
		addAll(classNode.getFiles(), includes.getFileNodes());
		addAll(classNode.getClients(), clients.getClientNodes());
		return classNode;
	}

	private static void addAll(BackupPolicyParentNode parent, Vector nodes)
	{
		for (int i = 0; i < nodes.size(); i++) {
			parent.addChild((BackupPolicyNode) nodes.elementAt(i));
		}
	}

	/**
	 * The server's global attributes (its licensed features). They are the admin console's
	 * GlobalAttributesAgent's to read; until that agent is in the tree the policy editors get
	 * attributes that allow no licensed feature (no client limit, no calendar scheduling, one copy).
	 */
	private GlobalAttributes loadGlobalAttributes(UIArgumentSupplier argumentSupplier, String serverName)
	{
		return new GlobalAttributes();
	}

	/**
	 * Reads, once, what the policy editors need from the server: storage units, volume pools and
	 * client hardware/OS pairs.
	 */
	boolean loadServerData(ClassCollection server, BackupPoliciesView view)
	{
		if (server.getStorageUnitList() != null) {
			return true;
		}
		UIArgumentSupplier argumentSupplier = getAuxilliaryServer(view);
		String serverName = server.getServerName();
		Cursor cursor = setWaitCursor(view);
		try {
			ListStorageUnitsCommand units = new ListStorageUnitsCommand(serverName);
			boolean listed = executeCommand(argumentSupplier, units, view, false)
				|| units.returnCode == NO_ENTITY_STATUS;
			if (!listed) {
				showError(view, units.commandErrorMessage);
			}

			String[] pools = readVolumePools(argumentSupplier.getServerRequest(), serverName);
			server.setVolumePools(pools != null ? pools : new String[0]);
			server.setHardwareOSList(readHardwareOSList(argumentSupplier.getServerRequest()));
			if (!listed || pools == null) {
				return false;
			}
			server.setStorageUnitList(units);
		}
		finally {
			restoreCursor(view, cursor);
		}
		return true;
	}

	/**
	 * The volume pools, from "vmpool -h server -listall -b": each pool line is "number name ...";
	 * the heading lines do not start with a number.
	 */
	private String[] readVolumePools(ServerRequest request, String serverName)
	{
		Vector pools = new Vector();
		try {
			ServerRequestPacket packet = request.execCommand("\"" + request.getVolmgrBinPath()
				+ "vmpool\" -h " + serverName + " -listall -b", true);
			for (int i = 0; packet.statusCode == 0 && packet.dataFromServer != null
					 && i < packet.dataFromServer.length; i++) {
				IndexedString line = new IndexedString(packet.dataFromServer[i]);
				if (line.getNumberOfElements() >= 2 && line.getIntAtIndex(0, -1) >= 0
					&& !pools.contains(line.getStringAtIndex(1))) {
					pools.addElement(line.getStringAtIndex(1));
				}
			}
		}
		catch (ServerException e) {
			errorPrintln("readVolumePools(): " + e.getErrorMsg());
			return null;
		}
		String[] names = new String[pools.size()];
		pools.copyInto(names);
		return names;
	}

	/**
	 * The hardware/OS pairs of the client software the server holds: the directories
	 * client/HARDWARE/OS under its install directory.
	 */
	private HardwareOSList readHardwareOSList(ServerRequest request)
	{
		HardwareOSList list = new HardwareOSList();
		String separator = request.getFileSeparator();
		String clientDirectory = BackupPoliciesUtil.getInstallDirectory(request) + "client";
		try {
			String[] hardware = listDirectories(request, clientDirectory);
			for (int i = 0; i < hardware.length; i++) {
				String[] os = listDirectories(request, clientDirectory + separator + hardware[i]);
				for (int j = 0; j < os.length; j++) {
					list.add(hardware[i], os[j]);
				}
			}
		}
		catch (ServerException e) {
			errorPrintln("readHardwareOSList(): " + e.getErrorMsg());
		}
		return list;
	}

	/** Names of the subdirectories (listing lines starting with 'd'). */
	private static String[] listDirectories(ServerRequest request, String directory) throws ServerException
	{
		Vector names = new Vector();
		ServerRequestPacket packet = request.getDirectoryList(directory, true);
		for (int i = 0; packet.statusCode == 0 && packet.dataFromServer != null
				 && i < packet.dataFromServer.length; i++) {
			IndexedString line = new IndexedString(packet.dataFromServer[i]);
			if (line.getNumberOfElements() >= 6 && line.getStringAtIndex(0).startsWith("d")) {
				names.addElement(line.getRemainderAtIndex(5));
			}
		}
		String[] a = new String[names.size()];
		names.copyInto(a);
		return a;
	}

	/*  REFRESH  */

	/** Reloads every loaded server of the root. */
	void refreshNode(ServerCollection root, BackupPoliciesView view)
	{
		if (refusedWhileObserved(root, view)) {
			return;
		}
		for (Enumeration e = root.children(ClassCollection.class); e.hasMoreElements();) {
			ClassCollection server = (ClassCollection) e.nextElement();
			if (server.isLoaded() || !server.isEnabled()) {
				loadChildren(server, view);
			}
		}
	}

	/** Reloads the policies of a server. */
	void refreshNode(ClassCollection server, BackupPoliciesView view)
	{
		if (!refusedWhileObserved(server, view)) {
			loadChildren(server, view);
		}
	}

	/** Reloads the policy of the clients node. */
	void refreshNode(ClientCollection clients, BackupPoliciesView view)
	{
		refreshNode(clients.getClassNode(), view);
	}

	/**
	 * Reads one policy again ("bpcllist name") and updates its node in place.
	 */
	void refreshNode(ClassNode classNode, BackupPoliciesView view)
	{
		if (classNode == null || classNode.getClassCollection() == null) {
			return;
		}
		ClassNode fresh = readClass(classNode.getServerName(), classNode.toString(), view);
		if (fresh != null) {
			updateClassNode(classNode, fresh);
		}
	}

	private boolean refusedWhileObserved(BackupPolicyNode node, BackupPoliciesView view)
	{
		BackupPoliciesModel model = node.getModel();
		if (model != null && model.isObserved()) {
			showError(view, LocalizedString.REFRESH_WHILE_WIZARD_MSG);
			return true;
		}
		return false;
	}

	/**
	 * The policy as the server lists it now, or null (after showing the error) if it cannot be
	 * read.
	 */
	private ClassNode readClass(String serverName, String className, BackupPoliciesView view)
	{
		ListClassesCommand command = new ListClassesCommand(serverName, className);
		if (!executeCommand(getAuxilliaryServer(view), command, view, true)) {
			return null;
		}
		ClassNodeCollector collector = new ClassNodeCollector();
		try {
			command.processResults(collector);
		}
		catch (Exception e) {
			showError(view, e.getMessage());
			return null;
		}
		return (collector.classNodes.size() > 0) ? (ClassNode) collector.classNodes.elementAt(0) : null;
	}

	/**
	 * Gives the policy node the attributes, schedules, backup selections and clients of the fresh
	 * node, telling the model.
	 */
	private void updateClassNode(ClassNode target, ClassNode fresh)
	{
		target.getAttributes().setValues(fresh.getAttributes());
		target.getAttributes().fireNodeChanged();
		target.fireNodeChanged();
		replaceChildren(target.getSchedules(), fresh.getSchedules());
		replaceChildren(target.getFiles(), fresh.getFiles());
		replaceChildren(target.getClients(), fresh.getClients());
		markStale(target);
	}

	private void replaceChildren(BackupPolicyParentNode target, BackupPolicyParentNode source)
	{
		BackupPoliciesModel model = target.getModel();
		BackupPolicyEndNode[] old = endNodes(target.getChildren());
		target.removeAllChildren();
		if (model != null && old.length > 0) {
			model.nodesRemoved(target, old);
		}
		BackupPolicyEndNode[] added = endNodes(source.getChildren());
		source.removeAllChildren();
		for (int i = 0; i < added.length; i++) {
			target.addChild(added[i]);
		}
		if (model != null && added.length > 0) {
			model.nodesAdded(target, added);
		}
	}

	private static BackupPolicyEndNode[] endNodes(BackupPolicyNode[] nodes)
	{
		BackupPolicyEndNode[] a = new BackupPolicyEndNode[nodes.length];
		System.arraycopy(nodes, 0, a, 0, nodes.length);
		return a;
	}

	/** The server's summary tables are rebuilt when next shown. */
	private static void markStale(BackupPolicyNode node)
	{
		ServerCompositeCollection composite =
			(node.getClassCollection() != null) ? node.getClassCollection().getServerCompositeCollection() : null;
		if (composite != null) {
			for (Enumeration e = composite.children(CompositeLeafNode.class); e.hasMoreElements();) {
				((CompositeLeafNode) e.nextElement()).setStaleData(true);
			}
		}
	}

	/*  POLICIES  */

	/**
	 * New policy: asks for its name, creates it with "bpclassnew", adds it and opens it for
	 * editing.
	 */
	void addNewChildNode(ClassCollection server, BackupPoliciesView view)
	{
		if (server == null) {
			return;
		}
		ClassNameInputDialog dialog = new ClassNameInputDialog(this, server, view.getFrame(),
			LocalizedString.NEW_CLASS_TITLE,
			new String[] { LocalizedString.SERVER_NAME_LABEL, LocalizedString.CLASS_NAME_LABEL }, true);
		// field 0 shows the server; the name is typed in field 1
		showServerField(dialog, server.getServerName());
		dialog.setVisible(true);
		String className = dialog.getInputText(1).trim();
		boolean ok = dialog.getResult() == JOptionPane.OK_OPTION;
		dialog.dispose();
		if (!ok) {
			return;
		}
		Command create = new Command(server.getServerName(), "bpclassnew", Command.quote(className));
		if (!executeCommand(getAuxilliaryServer(view), create, view, true)) {
			return;
		}
		ClassNode classNode = readClass(server.getServerName(), className, view);
		if (classNode == null) {
			return;
		}
		classNode.addToParent(server, server.getModel());
		markStale(server);
		view.selectNode(classNode);
		changeClass(classNode, classNode.getAttributes(), view);
	}

	/**
	 * Creates a whole policy (as the policy wizard defines it): "bpclassnew", "bpclinfo -modify"
	 * with the attributes, "bpclsched -add" for each schedule, "bpclinclude -add" with the backup
	 * selections and "bpclclients -add" for each client; then adds the policy as the server lists it.
	 * @return the new policy node, or null if a command failed (its error is shown)
	 */
	public ClassNode addClass(ClassCollection server, String className, AttributesNode attributes,
							  ScheduleNode[] schedules, String[] files, ClientNode[] clients,
							  BackupPoliciesView view)
	{
		String serverName = server.getServerName();
		String policy = Command.quote(className);
		Vector commands = new Vector();
		commands.addElement(new Command(serverName, "bpclassnew", policy));
		commands.addElement(new Command(serverName, "bpclinfo", policy + " -modify" + getAttributeOptions(attributes)));
		for (int i = 0; schedules != null && i < schedules.length; i++) {
			commands.addElement(new Command(serverName, "bpclsched", policy + " -add "
				+ Command.quote(schedules[i].toString()) + getScheduleOptions(schedules[i], null)));
		}
		if (files != null && files.length > 0) {
			StringBuffer paths = new StringBuffer();
			for (int i = 0; i < files.length; i++) {
				paths.append(' ').append(Command.quote(files[i]));
			}
			commands.addElement(new Command(serverName, "bpclinclude", policy + " -add" + paths));
		}
		for (int i = 0; clients != null && i < clients.length; i++) {
			commands.addElement(new Command(serverName, "bpclclients", policy + " -add "
				+ Command.quote(clients[i].toString()) + " " + Command.quote(clients[i].getHardware())
				+ " " + Command.quote(clients[i].getOS())));
		}
		for (int i = 0; i < commands.size(); i++) {
			if (!executeCommand(getAuxilliaryServer(view), (Command) commands.elementAt(i), view, true)) {
				return null;
			}
		}
		ClassNode classNode = readClass(serverName, className, view);
		if (classNode != null) {
			classNode.addToParent(server, server.getModel());
			markStale(server);
			view.selectNode(classNode);
		}
		return classNode;
	}

	/**
	 * The server's policy templates (ListTemplatesCommand), or null (after showing the error) if
	 * they cannot be read.
	 */
	public TemplatesList getTemplatesList(ClassCollection server, BackupPoliciesView view)
	{
		ListTemplatesCommand command = new ListTemplatesCommand(server.getServerName());
		if (!executeCommand(getAuxilliaryServer(view), command, view, false)
			&& command.returnCode != NO_ENTITY_STATUS) {
			showError(view, command.commandErrorMessage);
			return null;
		}
		try {
			return new TemplatesList(command);
		}
		catch (Exception e) {
			showError(view, e.getMessage());
			return null;
		}
	}

	/**
	 * Opens the policy dialog on the tab of the node (attributes, schedules, files or clients).
	 */
	void changeClass(ClassNode classNode, BackupPolicyTabPanelNode tab, BackupPoliciesView view)
	{
		if (classNode == null) {
			return;
		}
		ClassCollection server = classNode.getClassCollection();
		loadServerData(server, view);
		EditClassDialog dialog = new EditClassDialog(view.getFrame(), this, this, this, view);
		try {
			dialog.setServerRequest(getAuxilliaryServer(view).getServerRequest());
			dialog.setRules(server.getRules());
			dialog.setStorageUnitList(server.getStorageUnitList());
			dialog.setVolumePools(server.getVolumePools());
			dialog.setClassVariables(classNode.getAttributes());
		}
		catch (CommandOutputException e) {
			showError(view, e.getMessage());
		}
		tab.editClass(dialog);
		dialog.doCleanup();
		dialog.dispose();
	}

	/**
	 * Saves edited attributes with "bpclinfo name -modify ..." and updates the policy node.
	 */
	public boolean commitChangedAttributes(AttributesNode attributes, AttributesEditor editor,
										   AbstractAttributesEditorDialog dialog, BackupPoliciesView view)
	{
		if (!dialog.performPostValidation()) {
			return false;
		}
		String serverName = attributes.getServerName();
		String className = attributes.getClassName();
		Command modify = new Command(serverName, "bpclinfo",
			Command.quote(className) + " -modify" + getAttributeOptions(attributes));
		if (!executeCommand(getAuxilliaryServer(view), modify, view, true)) {
			return false;
		}
		ClassNode classNode = findClassNode(serverName, className);
		if (classNode != null) {
			classNode.getAttributes().setValues(attributes);
			classNode.getAttributes().fireNodeChanged();
			classNode.fireNodeChanged();
			markStale(classNode);
		}
		return true;
	}

	/** The bpclinfo options that set every attribute. */
	static String getAttributeOptions(AttributesNode a)
	{
		StringBuffer b = new StringBuffer();
		b.append(" -pt ").append(Command.quote(ClassTypeStrings.getClassTypeString(a.getClassType())));
		b.append(a.getActive() ? " -active" : " -inactive");
		b.append(" -residence ").append(list(a.getStorageUnits()));
		b.append(" -pool ").append(list(a.getVolumePools()));
		b.append(" -priority ").append(a.getPriority());
		b.append(" -policyjobs ").append(a.getMaxJobsPerClass() == AttributesNode.UNLIMITED_MAX_JOBS
										  ? 0 : a.getMaxJobsPerClass());
		b.append(" -follownfs ").append(flag(a.getFollowNFS()));
		b.append(" -crossmp ").append(flag(a.getCrossMountPoints()));
		b.append(" -compress ").append(flag(a.getCompression()));
		b.append(" -encrypt ").append(flag(a.getEncryption()));
		b.append(" -collect_tir_info ").append(a.getTrueImageRecovery() ? (a.getTIRMoveDetection() ? 2 : 1) : 0);
		b.append(" -blkincr ").append(flag(a.getBlockLevelIncr()));
		b.append(" -multiple_streams ").append(flag(a.getConcurrentDataStreams()));
		b.append(" -ifrfr ").append(flag(a.getIFRFR()));
		b.append(" -disaster ").append(flag(a.getDisasterRecovery()));
		b.append(" -frozen_image ").append(flag(a.getFrozenImage()));
		b.append(" -backup_copy ").append(a.getBackupCopyType());
		b.append(" -keyword ").append(Command.quote(a.getKeywordPhrase()));
		if (a.getEffectiveDate() != null) {
			b.append(" -ut -ef ").append(a.getEffectiveDate().getTime() / 1000L);
		}
		return b.toString();
	}

	/** Deletes the policies, after confirmation, with "bpcldelete". */
	void deleteNode(ClassNode[] nodes, BackupPoliciesView view)
	{
		if (nodes.length == 0 || !confirm(view, format(LocalizedString.CONFIRM_DELETE_CLASSES_MSG, names(nodes)))) {
			return;
		}
		for (int i = 0; i < nodes.length; i++) {
			Command delete = new Command(nodes[i].getServerName(), "bpcldelete", Command.quote(nodes[i].toString()));
			if (!executeCommand(getAuxilliaryServer(view), delete, view, true)) {
				return;
			}
			markStale(nodes[i]);
			nodes[i].removeFromParent();
		}
	}

	/*  SCHEDULES  */

	/** New schedule: the schedule dialog, then "bpclsched name -add schedule ...". */
	void addNewChildNode(ScheduleCollection schedules, BackupPoliciesView view)
	{
		ClassNode classNode = schedules.getClassNode();
		ScheduleNode schedule = editSchedule(classNode, null, view);
		if (schedule == null) {
			return;
		}
		Command add = new Command(classNode.getServerName(), "bpclsched", Command.quote(classNode.toString())
			+ " -add " + Command.quote(schedule.toString()) + getScheduleOptions(schedule, null));
		if (executeCommand(getAuxilliaryServer(view), add, view, true)) {
			schedule.addToParent(schedules, schedules.getModel());
			markStale(classNode);
		}
	}

	/**
	 * Change schedule: the schedule dialog, then "bpclschedrep" (a renamed schedule is deleted and
	 * added again with "bpclsched").
	 */
	void changeNode(ScheduleNode schedule, BackupPoliciesView view)
	{
		ClassNode classNode = schedule.getClassNode();
		ScheduleNode changed = editSchedule(classNode, schedule, view);
		if (changed == null) {
			return;
		}
		String policy = Command.quote(classNode.toString());
		boolean renamed = !changed.toString().equals(schedule.toString());
		Command[] commands = renamed
			? new Command[] {
				new Command(classNode.getServerName(), "bpclsched", policy + " -delete " + Command.quote(schedule.toString())),
				new Command(classNode.getServerName(), "bpclsched", policy + " -add " + Command.quote(changed.toString())
							+ getScheduleOptions(changed, null)) }
			: new Command[] {
				new Command(classNode.getServerName(), "bpclschedrep", policy + " " + Command.quote(schedule.toString())
							+ getScheduleOptions(changed, schedule)) };
		for (int i = 0; i < commands.length; i++) {
			if (!executeCommand(getAuxilliaryServer(view), commands[i], view, true)) {
				if (i > 0) {
					schedule.removeFromParent();
				}
				return;
			}
		}
		copySchedule(changed, schedule);
		schedule.setNodeString(changed.toString());
		schedule.fireNodeChanged();
		markStale(classNode);
	}

	/** Deletes schedules, after confirmation, with "bpclsched name -delete ...", policy by policy. */
	void deleteNode(ScheduleNode[] nodes, BackupPoliciesView view)
	{
		deleteEndNodes(nodes, "bpclsched", LocalizedString.CONFIRM_DELETE_SCHEDULES_MSG, view);
	}

	/**
	 * Shows the schedule dialog, empty for a new schedule or filled from schedule.
	 * @return the schedule as entered (not in the tree), or null if cancelled
	 */
	private ScheduleNode editSchedule(ClassNode classNode, ScheduleNode schedule, BackupPoliciesView view)
	{
		ClassCollection server = classNode.getClassCollection();
		loadServerData(server, view);
		int mode = (schedule == null) ? 0 : 1;
		Window owner = view.getParentWindow();
		EditPanelDialog dialog = (owner instanceof Dialog)
			? new EditPanelDialog((Dialog) owner, true, mode)
			: new EditPanelDialog(view.getFrame(), true, mode);
		dialog.setTitle(format(schedule == null ? LocalizedString.NEW_SCHEDULE_TITLE : LocalizedString.CHANGE_SCHEDULE_TITLE,
							   classNode.toString()));
		EditSchedulePanel panel = new EditSchedulePanel(mode, view, this);
		dialog.setPanel(panel);
		try {
			panel.setServerRequest(getAuxilliaryServer(view).getServerRequest());
			panel.setRules(server.getRules());
			panel.setRetentionLevelList(server.getRetentionLevelList());
			panel.setStorageUnitList(server.getStorageUnitList());
		}
		catch (CommandOutputException e) {
			showError(view, e.getMessage());
		}
		panel.setClassVariables(classNode);
		if (schedule == null) {
			panel.initializeScheduleTimes();
		} else {
			panel.setScheduleName(schedule.toString());
			panel.setScheduleType(schedule.getScheduleType());
			panel.setFrequency(schedule.getFrequency());
			panel.setMPX(schedule.getMaxMPX());
			panel.setCopyDestinationOptions(schedule.getCopyCount(), schedule.getStorageUnits(),
				schedule.getVolumePools(), schedule.getRetentionLevels(), schedule.getFailOnError());
			panel.setScheduleTimes(schedule.getStartTimes(), schedule.getDurations());
			panel.setExcludeDates(schedule.getExcludeDates());
			panel.setIncludeDates(schedule.getIncludeDates());
			panel.setDaysOfWeek(schedule.getDaysOfWeek());
			panel.setDaysOfMonth(schedule.getDaysOfMonth());
			panel.setCalendarSelected(schedule.isCalendar());
			panel.setRetryAfterRundayAllowed(schedule.isRetryAfterRunday());
		}
		dialog.setVisible(true);
		ScheduleNode result = null;
		if (dialog.getResult() == 0) {
			result = new ScheduleNode(panel.getScheduleName().trim());
			result.setScheduleType(panel.getScheduleType());
			result.setCalendar(panel.isCalendarSelected());
			result.setRetryAfterRunday(panel.isRetryAfterRundayAllowed());
			result.setFrequency(panel.isFrequencySelected() ? panel.getFrequency() : 0);
			result.setMaxMPX(panel.getMPX());
			result.setCopyCount(panel.getCopyCount());
			result.setStorageUnits(panel.getStorageUnits());
			result.setVolumePools(panel.getVolumePools());
			result.setRetentionLevels(panel.getRetentionLevels());
			result.setFailOnError(panel.getFailOnError());
			result.setWindows(panel.getScheduleStartTimes(), panel.getScheduleDurations());
			result.setExcludeDates(panel.getExcludeDates());
			result.setIncludeDates(panel.getIncludeDates());
			result.setDaysOfWeek(panel.getDaysOfWeek());
			result.setDaysOfMonth(panel.getDaysOfMonth());
		}
		dialog.dispose();
		return result;
	}

	private static void copySchedule(ScheduleNode from, ScheduleNode to)
	{
		to.setScheduleType(from.getScheduleType());
		to.setCalendar(from.isCalendar());
		to.setRetryAfterRunday(from.isRetryAfterRunday());
		to.setFrequency(from.getFrequency());
		to.setMaxMPX(from.getMaxMPX());
		to.setCopyCount(from.getCopyCount());
		to.setStorageUnits(from.getStorageUnits());
		to.setVolumePools(from.getVolumePools());
		to.setRetentionLevels(from.getRetentionLevels());
		to.setFailOnError(from.getFailOnError());
		to.setWindows(from.getStartTimes(), from.getDurations());
		to.setExcludeDates(from.getExcludeDates());
		to.setIncludeDates(from.getIncludeDates());
		to.setDaysOfWeek(from.getDaysOfWeek());
		to.setDaysOfMonth(from.getDaysOfMonth());
	}

	private static final String[] SCHEDULE_TYPE_OPTIONS = { "FULL", "INCR", "UBAK", "UARC", "CINC" };

	/**
	 * The bpclsched / bpclschedrep options that set every value of the schedule. For a change
	 * (old != null) the calendar entries of old that are gone are deleted.
	 */
	static String getScheduleOptions(ScheduleNode s, ScheduleNode old)
	{
		StringBuffer b = new StringBuffer();
		int type = s.getScheduleType();
		if (type >= 0 && type < SCHEDULE_TYPE_OPTIONS.length) {
			b.append(" -st ").append(SCHEDULE_TYPE_OPTIONS[type]);
		}
		if (s.isCalendar()) {
			b.append(" -cal ").append(s.isRetryAfterRunday() ? 2 : 1);
		} else {
			b.append(" -cal 0 -freq ").append(s.getFrequency());
		}
		b.append(" -mpxmax ").append(s.getMaxMPX());
		int[] levels = s.getRetentionLevels();
		b.append(" -rl ");
		for (int i = 0; i < levels.length; i++) {
			b.append(i > 0 ? "," : "").append(levels[i]);
		}
		b.append(" -residence ").append(list(s.getStorageUnits()));
		b.append(" -pool ").append(list(s.getVolumePools()));
		if (s.getCopyCount() > 1) {
			b.append(" -number_copies ").append(s.getCopyCount());
			boolean[] fail = s.getFailOnError();
			b.append(" -fail_on_error ");
			for (int i = 0; i < fail.length; i++) {
				b.append(i > 0 ? "," : "").append(flag(fail[i]));
			}
		}
		long[] starts = s.getStartTimes();
		long[] durations = s.getDurations();
		for (int d = 0; d < 7; d++) {
			b.append(" -").append(d).append(' ').append(starts[d]).append(' ').append(durations[d]);
		}
		appendDates(b, "excl", s.getExcludeDates(), (old != null) ? old.getExcludeDates() : null);
		appendDates(b, "incl", s.getIncludeDates(), (old != null) ? old.getIncludeDates() : null);
		Vector weekdays = new Vector();
		for (int i = 0; i < s.getDaysOfWeek().length; i++) {
			weekdays.addElement((s.getDaysOfWeek()[i] / 10) + " " + (s.getDaysOfWeek()[i] % 10));
		}
		Vector oldWeekdays = new Vector();
		for (int i = 0; old != null && i < old.getDaysOfWeek().length; i++) {
			oldWeekdays.addElement((old.getDaysOfWeek()[i] / 10) + " " + (old.getDaysOfWeek()[i] % 10));
		}
		appendChanges(b, "weekday", weekdays, oldWeekdays);
		Vector days = new Vector();
		for (int i = 0; i < s.getDaysOfMonth().length; i++) {
			days.addElement(String.valueOf(s.getDaysOfMonth()[i]));
		}
		Vector oldDays = new Vector();
		for (int i = 0; old != null && i < old.getDaysOfMonth().length; i++) {
			oldDays.addElement(String.valueOf(old.getDaysOfMonth()[i]));
		}
		appendChanges(b, "dayomonth", days, oldDays);
		return b.toString();
	}

	private static void appendDates(StringBuffer b, String option, Date[] dates, Date[] oldDates)
	{
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		Vector values = new Vector();
		for (int i = 0; dates != null && i < dates.length; i++) {
			values.addElement(format.format(dates[i]));
		}
		Vector oldValues = new Vector();
		for (int i = 0; oldDates != null && i < oldDates.length; i++) {
			oldValues.addElement(format.format(oldDates[i]));
		}
		appendChanges(b, option, values, oldValues);
	}

	/** "-delOPTION v" for each old value that is gone, "-OPTION v" for each new one. */
	private static void appendChanges(StringBuffer b, String option, Vector values, Vector oldValues)
	{
		for (int i = 0; i < oldValues.size(); i++) {
			if (!values.contains(oldValues.elementAt(i))) {
				b.append(" -del").append(option).append(' ').append(oldValues.elementAt(i));
			}
		}
		for (int i = 0; i < values.size(); i++) {
			if (!oldValues.contains(values.elementAt(i))) {
				b.append(" -").append(option).append(' ').append(values.elementAt(i));
			}
		}
	}

	/*  BACKUP SELECTIONS  */

	/** New backup selection at the end of the list: "bpclinclude name -add path". */
	void addNewChildNode(FileCollection files, BackupPoliciesView view)
	{
		String path = askForPath(view, format(LocalizedString.NEW_FILE_TITLE, files.getClassName()), "");
		if (path == null) {
			return;
		}
		Command add = new Command(files.getServerName(), "bpclinclude",
			Command.quote(files.getClassName()) + " -add " + Command.quote(path));
		if (executeCommand(getAuxilliaryServer(view), add, view, true)) {
			new FileNode(path).addToParent(files, files.getModel());
			markStale(files);
		}
	}

	/**
	 * New backup selection before the node: the entries from the node on are deleted and added
	 * again after the new one ("bpclinclude -delete", then "-add"), which keeps the order.
	 */
	void insertNewChildNode(FileNode before, BackupPoliciesView view)
	{
		FileCollection files = (FileCollection) before.getParent();
		String path = askForPath(view, format(LocalizedString.INSERT_FILE_TITLE, files.getClassName()), "");
		if (path != null && rewriteFileList(files, files.getIndex(before), path, false, view)) {
			new FileNode(path).addToParentBefore(files, before, files.getModel());
			markStale(files);
		}
	}

	/** Change a backup selection in place (the same delete and add as an insertion). */
	void changeNode(FileNode file, BackupPoliciesView view)
	{
		FileCollection files = (FileCollection) file.getParent();
		String path = askForPath(view, format(LocalizedString.CHANGE_FILE_TITLE, files.getClassName()), file.toString());
		if (path != null && !path.equals(file.toString())
			&& rewriteFileList(files, files.getIndex(file), path, true, view)) {
			file.setNodeString(path);
			file.fireNodeChanged();
			markStale(files);
		}
	}

	/** Deletes backup selections, after confirmation, with "bpclinclude name -delete ...". */
	void deleteNode(FileNode[] nodes, BackupPoliciesView view)
	{
		deleteEndNodes(nodes, "bpclinclude", LocalizedString.CONFIRM_DELETE_FILES_MSG, view);
	}

	/**
	 * Deletes the entries of the list from index on and adds them again with path first; with
	 * replace, path takes the place of the entry at index.
	 */
	private boolean rewriteFileList(FileCollection files, int index, String path, boolean replace,
									BackupPoliciesView view)
	{
		BackupPolicyNode[] entries = files.getChildren();
		StringBuffer deleted = new StringBuffer();
		StringBuffer added = new StringBuffer(" ").append(Command.quote(path));
		for (int i = index; i < entries.length; i++) {
			deleted.append(' ').append(Command.quote(entries[i].toString()));
			if (!(replace && i == index)) {
				added.append(' ').append(Command.quote(entries[i].toString()));
			}
		}
		String policy = Command.quote(files.getClassName());
		if (!executeCommand(getAuxilliaryServer(view),
				   new Command(files.getServerName(), "bpclinclude", policy + " -delete" + deleted), view, true)) {
			return false;
		}
		if (!executeCommand(getAuxilliaryServer(view),
				   new Command(files.getServerName(), "bpclinclude", policy + " -add" + added), view, true)) {
			executeCommand(getAuxilliaryServer(view),
				   new Command(files.getServerName(), "bpclinclude", policy + " -add" + deleted), view, false);
			return false;
		}
		return true;
	}

	/** Asks for a path; null if cancelled. */
	private String askForPath(BackupPoliciesView view, String title, String path)
	{
		Window owner = view.getParentWindow();
		InputTextDialog dialog = (owner instanceof Dialog)
			? new InputTextDialog((Dialog) owner, title, LocalizedString.FILE_LABEL, true)
			: new InputTextDialog(view.getFrame(), title, LocalizedString.FILE_LABEL, true);
		dialog.addEmptyStringValidator(LocalizedString.BLANK_FILE_MSG);
		dialog.setInputText(path);
		dialog.selectAllInputText();
		dialog.setVisible(true);
		String text = (dialog.getResult() == JOptionPane.OK_OPTION) ? dialog.getInputText().trim() : null;
		dialog.dispose();
		return text;
	}

	/*  CLIENTS  */

	/**
	 * New client: the client dialog (OK adds and closes, Apply adds and stays), then
	 * "bpclclients name -add client hardware os".
	 */
	void addNewChildNode(ClientCollection clients, BackupPoliciesView view)
	{
		ClassCollection server = clients.getClassCollection();
		loadServerData(server, view);
		ClientCounter counter = new ClientCounter(server, this, view);
		counter.initialize();
		EditClientDialog dialog = EditClientDialog.getAddClientDialog(view);
		dialog.setTitle(Util.format(LocalizedString.ADD_CLIENT_TITLE, new String[] { clients.getClassName() }));
		dialog.setHardwareOSList(server.getHardwareOSList());
		dialog.setClientName("");
		dialog.addActionListener(new AddClientListener(dialog, clients, counter, view));
		dialog.setVisible(true);
	}

	/** The buttons of the new client dialog. */
	class AddClientListener implements ActionListener
	{
		private final EditClientDialog dialog;
		private final ClientCollection clients;
		private final ClientCounter counter;
		private final BackupPoliciesView view;

		AddClientListener(EditClientDialog dialog, ClientCollection clients, ClientCounter counter,
						  BackupPoliciesView view)
		{
			this.dialog = dialog;
			this.clients = clients;
			this.counter = counter;
			this.view = view;
		}

		public void actionPerformed(ActionEvent e)
		{
			int result = dialog.getResult();
			if (result != 0 && result != 3) {
				dialog.setVisible(false);
				return;
			}
			try {
				dialog.validateClientName(clients, counter);
			}
			catch (NodeNameException ex) {
				showErrorMessage(dialog, ex.getMessage());
				return;
			}
			String name = dialog.getClientName().trim();
			Command add = new Command(clients.getServerName(), "bpclclients", Command.quote(clients.getClassName())
				+ " -add " + Command.quote(name) + " " + Command.quote(dialog.getHardware())
				+ " " + Command.quote(dialog.getOS()));
			if (!executeCommandFor(dialog, getAuxilliaryServer(view), add, true)) {
				return;
			}
			ClientNode client = new ClientNode(name);
			client.setHardware(dialog.getHardware());
			client.setOS(dialog.getOS());
			client.addToParent(clients, clients.getModel());
			dialog.setClientName("");
			if (result == 0) {
				dialog.setVisible(false);
			} else {
				dialog.requestClientNameFocus();
			}
		}
	}

	/**
	 * Change clients: the client dialog, filled from the first one; a new hardware/OS goes to
	 * every client with "bpclclients name -modify client -hardware h -os o"; a single client can
	 * also be renamed (deleted and added again).
	 */
	void changeNode(ClientNode[] nodes, BackupPoliciesView view)
	{
		if (nodes.length == 0) {
			return;
		}
		ClassCollection server = nodes[0].getClassCollection();
		loadServerData(server, view);
		ClientCounter counter = new ClientCounter(server, this, view);
		counter.initialize();
		EditClientDialog dialog = EditClientDialog.getChangeClientDialog(view);
		dialog.setTitle(Util.format(LocalizedString.CHANGE_CLIENT_TITLE, new String[] { nodes[0].getClassName() }));
		dialog.setHardwareOSList(server.getHardwareOSList());
		dialog.setClientName(nodes[0].toString());
		dialog.setSelectedHardwareOS(nodes[0].getHardware(), nodes[0].getOS());
		dialog.addActionListener(new ChangeClientListener(dialog, nodes, counter, view));
		dialog.setVisible(true);
	}

	/** The buttons of the change client dialog. */
	class ChangeClientListener implements ActionListener
	{
		private final EditClientDialog dialog;
		private final ClientNode[] nodes;
		private final ClientCounter counter;
		private final BackupPoliciesView view;

		ChangeClientListener(EditClientDialog dialog, ClientNode[] nodes, ClientCounter counter,
							 BackupPoliciesView view)
		{
			this.dialog = dialog;
			this.nodes = nodes;
			this.counter = counter;
			this.view = view;
		}

		public void actionPerformed(ActionEvent e)
		{
			if (dialog.getResult() != 0) {
				dialog.setVisible(false);
				return;
			}
			String name = dialog.getClientName().trim();
			boolean renamed = nodes.length == 1 && !name.equals(nodes[0].toString());
			if (renamed) {
				try {
					dialog.validateClientName((ClientCollection) nodes[0].getParent(), nodes[0], counter);
				}
				catch (NodeNameException ex) {
					showErrorMessage(dialog, ex.getMessage());
					return;
				}
			}
			String hardware = Command.quote(dialog.getHardware());
			String os = Command.quote(dialog.getOS());
			for (int i = 0; i < nodes.length; i++) {
				String serverName = nodes[i].getServerName();
				String policy = Command.quote(nodes[i].getClassName());
				Command[] commands = renamed
					? new Command[] {
						new Command(serverName, "bpclclients", policy + " -delete " + Command.quote(nodes[i].toString())),
						new Command(serverName, "bpclclients", policy + " -add " + Command.quote(name)
									+ " " + hardware + " " + os) }
					: new Command[] {
						new Command(serverName, "bpclclients", policy + " -modify "
									+ Command.quote(nodes[i].toString()) + " -hardware " + hardware + " -os " + os) };
				for (int c = 0; c < commands.length; c++) {
					if (!executeCommandFor(dialog, getAuxilliaryServer(view), commands[c], true)) {
						if (c > 0) {
							nodes[i].removeFromParent();
						}
						return;
					}
				}
				if (renamed) {
					nodes[i].setNodeString(name);
				}
				nodes[i].setHardware(dialog.getHardware());
				nodes[i].setOS(dialog.getOS());
				nodes[i].fireNodeChanged();
			}
			dialog.setVisible(false);
		}
	}

	/** Deletes clients, after confirmation, with "bpclclients name -delete ...", policy by policy. */
	void deleteNode(ClientNode[] nodes, BackupPoliciesView view)
	{
		deleteEndNodes(nodes, "bpclclients", LocalizedString.CONFIRM_DELETE_CLIENTS_MSG, view);
	}

	/**
	 * Snapshot (frozen image) configuration of a client of a frozen image policy.
	 */
	void changeNodeProperties(ClientNode client, BackupPoliciesView view)
	{
		UIArgumentSupplier argumentSupplier = getAuxilliaryServer(view);
		ServerRequest request = argumentSupplier.getServerRequest();
		Window owner = view.getParentWindow();
		ConfigureFrozenImageClientDialog dialog = (owner instanceof Dialog)
			? new ConfigureFrozenImageClientDialog((Dialog) owner, true)
			: new ConfigureFrozenImageClientDialog(view.getFrame(), true);
		dialog.setUIArgumentSupplier(argumentSupplier);
		dialog.setServer(client.getServerName(), request.getHost(), request.getMSPort(), 0,
						 request.getUser(), request.getPassword());
		dialog.setClient(client.toString(), client.getOS(), client.getHardware());
		dialog.setPolicy(client.getClassName(), client.getClassNode().getClassType());
		dialog.start();
	}

	/**
	 * Install client software: the install dialog, listing the clients; each client moved to the
	 * install list gets "install_client_files" in turn, one SwingWorker at a time.
	 */
	void installNodeSoftware(ClientNode[] clients, BackupPoliciesView view)
	{
		if (clients.length == 0) {
			return;
		}
		installSoftware = new InstallSoftwareCommand(clients[0].getServerName());
		Window owner = view.getParentWindow();
		InstallSoftwareDialog dialog = (owner instanceof Dialog)
			? new InstallSoftwareDialog((Dialog) owner)
			: new InstallSoftwareDialog(view.getFrame());
		dialog.setClientList(clients);
		dialog.addActionListener(new InstallListener(dialog, view));
		dialog.setVisible(true);
	}

	/**
	 * The buttons of the install dialog: Install takes the next client off the install list and
	 * runs the install in an InstallSoftwareWorker, which sends the event again when done;
	 * Close closes the dialog.
	 */
	class InstallListener implements ActionListener
	{
		private final InstallSoftwareDialog dialog;
		private final BackupPoliciesView view;

		InstallListener(InstallSoftwareDialog dialog, BackupPoliciesView view)
		{
			this.dialog = dialog;
			this.view = view;
		}

		public void actionPerformed(ActionEvent event)
		{
			if (dialog.getResult() != 0) {
				dialog.setVisible(false);
				dialog.dispose();
				return;
			}
			ClientNode next = dialog.getNextSelection();
			if (next != null) {
				installSoftware.setClientName(next.toString());
				dialog.startingClientInstall(next);
				new InstallSoftwareWorker(BackupPoliciesManager.this, dialog, view, next, event).start();
			}
		}
	}

	/** Install software on every client of the clients node. */
	void installNodeSoftware(ClientCollection clients, BackupPoliciesView view)
	{
		installNodeSoftware(ClientNode.castNodeArray(clients.getChildren()), view);
	}

	/*  MANUAL BACKUP  */

	/**
	 * Starts, after confirmation, an immediate manual backup with "bpbackup -i -p policy": of the
	 * whole policy for a policy node, of each client (-h client) for client nodes.
	 */
	void manualBackup(BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		if (nodes.length == 0 || !confirm(view, format(LocalizedString.CONFIRM_MANUAL_BACKUP_MSG,
				new Object[] { nodes[0].getClassName(), (nodes[0] instanceof ClientNode) ? names(nodes) : "" }))) {
			return;
		}
		for (int i = 0; i < nodes.length; i++) {
			StringBuffer args = new StringBuffer("-i -p ").append(Command.quote(nodes[i].getClassName()));
			if (nodes[i] instanceof ClientNode) {
				args.append(" -h ").append(Command.quote(nodes[i].toString()));
			}
			Command backup = new Command(nodes[i].getServerName(), "bpbackup", args.toString(), true);
			if (!executeCommand(getAuxilliaryServer(view), backup, view, true)) {
				return;
			}
			if (!(nodes[i] instanceof ClientNode)) {
				break;
			}
		}
		showMessage(view, LocalizedString.MANUAL_BACKUP_STARTED_MSG);
	}

	/*  END NODE DELETION  */

	/**
	 * Deletes end nodes, after confirmation, with "program policy -delete names", one command per
	 * policy, then takes them out of the model.
	 */
	private void deleteEndNodes(BackupPolicyEndNode[] nodes, String program, String confirmMessage,
								BackupPoliciesView view)
	{
		if (nodes.length == 0 || !confirm(view, format(confirmMessage, names(nodes)))) {
			return;
		}
		HashMap byParent = new HashMap();
		Vector parents = new Vector();
		for (int i = 0; i < nodes.length; i++) {
			BackupPolicyParentNode parent = nodes[i].getParent();
			Vector group = (Vector) byParent.get(parent);
			if (group == null) {
				group = new Vector();
				byParent.put(parent, group);
				parents.addElement(parent);
			}
			group.addElement(nodes[i]);
		}
		for (int p = 0; p < parents.size(); p++) {
			BackupPolicyParentNode parent = (BackupPolicyParentNode) parents.elementAt(p);
			Vector group = (Vector) byParent.get(parent);
			StringBuffer args = new StringBuffer(Command.quote(parent.getClassName())).append(" -delete");
			for (int i = 0; i < group.size(); i++) {
				args.append(' ').append(Command.quote(group.elementAt(i).toString()));
			}
			if (!executeCommand(getAuxilliaryServer(view), new Command(parent.getServerName(), program, args.toString()),
								view, true)) {
				return;
			}
			BackupPoliciesModel model = parent.getModel();
			BackupPolicyEndNode[] removed = new BackupPolicyEndNode[group.size()];
			group.copyInto(removed);
			for (int i = 0; i < removed.length; i++) {
				parent.removeChild(removed[i]);
			}
			markStale(parent);
			if (model != null) {
				model.nodesRemoved(parent, removed);
			}
		}
	}

	/*  PROVIDERS  */

	public String[] getVolumePools(String serverName, BackupPoliciesView view)
	{
		ClassCollection server = findClassCollection(serverName);
		if (server == null) {
			return new String[0];
		}
		loadServerData(server, view);
		return server.getVolumePools();
	}

	public Vector getUniqueClientList(ClassCollection classCollection, BackupPoliciesView view)
	{
		Vector unique = new Vector();
		Hashtable names = new Hashtable();
		for (Enumeration e = classCollection.greatGrandchildren(ClientCollection.class); e.hasMoreElements();) {
			ClientNode client = (ClientNode) e.nextElement();
			if (!names.containsKey(client.getLowerCaseName())) {
				names.put(client.getLowerCaseName(), client);
				unique.addElement(client);
			}
		}
		return unique;
	}

	/** The server node of that name in any view, or null. */
	ClassCollection findClassCollection(String serverName)
	{
		for (int p = 0; p < panels.size(); p++) {
			ServerCollection root = ((BackupPoliciesPanel) panels.elementAt(p)).getModel().getRoot();
			for (Enumeration e = root.children(ClassCollection.class); e.hasMoreElements();) {
				ClassCollection server = (ClassCollection) e.nextElement();
				if (server.getServerName().equals(serverName)) {
					return server;
				}
			}
		}
		return null;
	}

	/** The policy node of that server and name in any view, or null. */
	ClassNode findClassNode(String serverName, String className)
	{
		ClassCollection server = findClassCollection(serverName);
		return (server != null) ? server.getClassNode(className) : null;
	}

	/*  COMMANDS AND MESSAGES  */

	/**
	 * Runs the command with a wait cursor on the view.
	 * @param showError true to show the command's error text if it fails
	 * @return true if the command succeeded
	 */
	private boolean executeCommand(UIArgumentSupplier argumentSupplier, Command command,
								   BackupPoliciesView view, boolean showError)
	{
		Cursor cursor = setWaitCursor(view);
		try {
			command.execCommand(argumentSupplier);
		}
		finally {
			restoreCursor(view, cursor);
		}
		if (command.returnCode != 0 && showError) {
			showError(view, command.commandErrorMessage);
		}
		return command.returnCode == 0;
	}

	/** As executeCommand, showing errors over a dialog. */
	private boolean executeCommandFor(Component parent, UIArgumentSupplier argumentSupplier, Command command,
									  boolean showError)
	{
		command.execCommand(argumentSupplier);
		if (command.returnCode != 0 && showError) {
			showErrorMessage(parent, command.commandErrorMessage);
		}
		return command.returnCode == 0;
	}

	/** Runs a command for a worker (the software install); see InstallSoftwareWorker. */
	static boolean executeInstallCommand(BackupPoliciesManager manager, UIArgumentSupplier argumentSupplier,
							   Command command, BackupPoliciesView view, boolean showError)
	{
		command.execCommand(argumentSupplier);
		if (command.returnCode != 0 && showError) {
			manager.showError(view, command.commandErrorMessage);
		}
		return command.returnCode == 0;
	}

	private static Cursor setWaitCursor(BackupPoliciesView view)
	{
		Window window = view.getParentWindow();
		if (window == null) {
			return null;
		}
		Cursor cursor = window.getCursor();
		window.setCursor(WAIT_CURSOR);
		return cursor;
	}

	private static void restoreCursor(BackupPoliciesView view, Cursor cursor)
	{
		Window window = view.getParentWindow();
		if (window != null) {
			window.setCursor(cursor);
		}
	}

	void showError(BackupPoliciesView view, String message)
	{
		showErrorMessage(view.getParentWindow(), message);
	}

	/** Shows the message in a modal error box over the parent's window. */
	void showErrorMessage(Component parent, String message)
	{
		showDialog(parent, message, LocalizedString.ERROR_TITLE);
	}

	private void showMessage(BackupPoliciesView view, String message)
	{
		showDialog(view.getParentWindow(), message, LocalizedString.DIALOG_TITLE);
	}

	private static void showDialog(Component parent, String message, String title)
	{
		Window window = (parent == null || parent instanceof Window) ? (Window) parent : Util.getWindow(parent);
		AttentionDialog dialog = (window instanceof Dialog)
			? new AttentionDialog((Dialog) window, message, title)
			: new AttentionDialog((window instanceof Frame) ? (Frame) window : null, message, title);
		AttentionDialog.resizeDialog(dialog);
		dialog.setVisible(true);
		dialog.dispose();
	}

	/** Asks a yes/no question; true for yes. */
	private static boolean confirm(BackupPoliciesView view, String message)
	{
		Window window = view.getParentWindow();
		String[] buttons = { LocalizedString.YES_BUTTON, LocalizedString.NO_BUTTON };
		AttentionDialog dialog = (window instanceof Dialog)
			? new AttentionDialog((Dialog) window, message, buttons, LocalizedString.DIALOG_TITLE)
			: new AttentionDialog((window instanceof Frame) ? (Frame) window : view.getFrame(), message,
								  buttons, LocalizedString.DIALOG_TITLE);
		AttentionDialog.resizeDialog(dialog);
		dialog.setVisible(true);
		boolean yes = dialog.getSelectedButtonIndex() == 0;
		dialog.dispose();
		return yes;
	}

	/** The names of the nodes, comma-separated. */
	private static String names(BackupPolicyNode[] nodes)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < nodes.length; i++) {
			b.append(i > 0 ? ", " : "").append(nodes[i]);
		}
		return b.toString();
	}

	/** Comma-separated values, "*NULL*" for a null one. */
	private static String list(String[] values)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			b.append(i > 0 ? "," : "").append(values[i] != null ? values[i] : ClassConfigurationParser.NULL);
		}
		return Command.quote(b.toString());
	}

	private static int flag(boolean b)
	{
		return b ? 1 : 0;
	}

	/**
	 * Checks the name of a new policy: a legal name (see ScheduleNameValidator) that no policy of
	 * the server has yet.
	 */
	static class ClassNameValidator
	{
		void validate(String name, ClassCollection server) throws NodeNameException
		{
			ScheduleNameValidator.checkName(name, LocalizedString.BLANK_CLASS_NAME_MSG,
											LocalizedString.INVALID_CLASS_NAME_MSG);
			if (server != null && server.getClassNode(name.trim()) != null) {
				throw new NodeNameException(format(LocalizedString.CLASS_EXISTS_MSG, name.trim()));
			}
		}
	}

	/**
	 * Shows the server in the first (read-only) field of the new policy dialog and puts the focus
	 * in the second (name) field when the dialog opens.
	 */
	private static void showServerField(InputTextDialog dialog, String serverName)
	{
		dialog.getTextField(0).setText(serverName);
		dialog.getTextField(0).setEditable(false);
		dialog.getTextField(0).setFocusable(false);
		dialog.addWindowListener(new NameFieldFocuser(dialog));
	}

	/** Puts the focus in the name field of the new policy dialog when it opens. */
	static class NameFieldFocuser extends WindowAdapter
	{
		private final InputTextDialog dialog;

		NameFieldFocuser(InputTextDialog dialog)
		{
			this.dialog = dialog;
		}

		public void windowOpened(WindowEvent e)
		{
			dialog.getTextField(1).requestFocusInWindow();
		}
	}
}
