package vrts.common.utilities.framework;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;

/**
 * A UIArgumentSupplier that supplies nothing: no frame, connection, server or tree, no
 * authorization, and a status line and tree that ignore what they are given. Subclasses
 * override what they can supply.
 */
public class UIArgumentSupplierAdapter implements UIArgumentSupplier {

	public UIArgumentSupplierAdapter() {
	}

	public Frame getFrame() {
		return null;
	}

	public ServerRequest getServerRequest() {
		return null;
	}

	public String getServerName() {
		return null;
	}

	/**
	 * -1: the server type is not known.
	 */
	public int getServerType() {
		return -1;
	}

	public CommonTree getTree() {
		return null;
	}

	public void showStatus(String message) {
	}

	public boolean isAppAuthorized(int appId) {
		return false;
	}

	public boolean enhancedAuthorizationSet() {
		return false;
	}

	public Boolean[] getAuthorizationFlags() {
		return null;
	}

	public void addChildrenToTree(UIObject parent) {
	}

	public void propertyChange(PropertyChangeEvent event) {
	}
}
