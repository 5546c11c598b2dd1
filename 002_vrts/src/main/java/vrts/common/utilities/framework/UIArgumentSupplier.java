package vrts.common.utilities.framework;

import java.awt.Frame;
import java.beans.PropertyChangeListener;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;

/**
 * What the managers and tree objects get from the window that holds them: the connection to the
 * server, the frame, the tree, the status line and the user's authorizations. It also listens to
 * property changes of the tree objects (children added or removed...).
 */
public interface UIArgumentSupplier extends PropertyChangeListener {

	/**
	 * The frame holding the application, parent of its dialogs.
	 */
	public Frame getFrame();

	/**
	 * The connection to the server.
	 */
	public ServerRequest getServerRequest();

	/**
	 * The name of the server being administered.
	 */
	public String getServerName();

	/**
	 * The type of that server: 0 master, 1 media server, 2 client, 3 server of the other server kind.
	 */
	public int getServerType();

	/**
	 * The navigation tree, or null if there is none.
	 */
	public CommonTree getTree();

	/**
	 * Shows a message in the status line.
	 */
	public void showStatus(String message);

	/**
	 * True if the user may use the application with that id.
	 */
	public boolean isAppAuthorized(int appId);

	/**
	 * True if enhanced authorization is in force on the server.
	 */
	public boolean enhancedAuthorizationSet();

	/**
	 * The user's privilege flags from the server, or null if they could not be read.
	 */
	public Boolean[] getAuthorizationFlags();

	/**
	 * Adds the children of the tree object to the tree.
	 */
	public void addChildrenToTree(UIObject parent);
}
