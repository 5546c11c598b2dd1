package vrts.nbu.admin.utils;

import java.awt.Frame;

import vrts.common.server.ServerRequest;

/**
 * What the catalog's command handlers read from the search panel: the server and its paths, the
 * search criteria and the images selected in the results.
 */
public interface CommandArgumentSupplier {

	public Frame getFrame();

	/** The connection the commands run on */
	public ServerRequest getServer();

	/** The master server searched */
	public String getCurrentServer();

	public String getNBAdmincmdPath();

	public String getFileSeparator();

	/** 1 import, 2 verify, 3 duplicate */
	public int getApplicationType();

	/** The media ID or pathname searched; the "all" value for any, null if blank */
	public String getMedia();

	/** The media ID typed or chosen, as getMedia for the media ID choice */
	public String getMediaID();

	/** The media host chosen; the "all" value for any, null if blank */
	public String getMediaHostname();

	/** The copy searched: 0 primary (import: -1 all copies), n copy n */
	public int getSourceCopy();

	public String[] getSelectedImageIDs();

	public ImageInfo[] getSelectedImageInfos();

	/** Checks the criteria, showing what is wrong; true if they are usable */
	public boolean validateFields();

	/** The server's policies, clients and media lists */
	public NBData getNBData();
}
