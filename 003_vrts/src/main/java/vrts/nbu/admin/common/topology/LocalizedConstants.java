/*
 * Holds the topology map's popup menu labels, dialog titles, field labels and image paths, each
 * read once from the default resource bundle when the interface is first loaded, with the given
 * English text used when the bundle has no entry. Menu texts pair a label with a single letter
 * after '|'. The image paths are bundle entries too, and the URL constants are resolved from them,
 * so a bundle that gives another path also changes the URL.
 */
package vrts.nbu.admin.common.topology;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized texts and images of the device topology map. Each text is looked up once by its bundle
 * key, with the English text as default. Image paths (GF*) are class-path resources; the URL_
 * constants are their URLs.
 */
public interface LocalizedConstants {

	// Menus of the topology popup
	public static final String MN_TP_EXPAND_COLLAPSE = ResourceTranslator.translateDefaultBundle("JnBtopMN0000", "Expand/Collapse Robot|X");
	/**
	 * Each key is distinct, so every text can be translated on its own even when two English
	 * defaults are equal.
	 */
	public static final String MN_TP_FIT_TO_WINDOW = ResourceTranslator.translateDefaultBundle("JnBtopMN0001", "Fit to Window|W");
	public static final String MN_TP_OV_WINDOW = ResourceTranslator.translateDefaultBundle("JnBtopMN0002", "Overview Window|O");
	public static final String MN_TP_ZOOM = ResourceTranslator.translateDefaultBundle("JnBtopMN0003", "Zoom|Z");
	public static final String MN_TP_ZOOM_IN = ResourceTranslator.translateDefaultBundle("JnBtopMN0004", "Zoom In|I");
	public static final String MN_TP_ZOOM_OUT = ResourceTranslator.translateDefaultBundle("JnBtopMN0005", "Zoom Out|O");

	// Dialog titles
	public static final String DG_OVERVIEW = ResourceTranslator.translateDefaultBundle("JnBtopDG0000", "Topology Overview");
	public static final String DG_PRINT_PREVIEW = ResourceTranslator.translateDefaultBundle("JnBtopDG0001", "Print Preview");
	public static final String DG_PRINT_SETUP = ResourceTranslator.translateDefaultBundle("JnBtopDG0002", "Print Setup");
	/**
	 * Kept apart from TP_FIND, which has its own key, so the dialog title and the label can be
	 * translated differently.
	 */
	public static final String FIND = ResourceTranslator.translateDefaultBundle("JnBtopFI0000", "Find");

	// Labels
	public static final String TP_TITLE = ResourceTranslator.translateDefaultBundle("JnBtopTP0000", "Topology");
	/**
	 * {0} is a placeholder to be filled in before display, in java.text.MessageFormat style.
	 */
	public static final String TP_TITLE_DESCRIPTION = ResourceTranslator.translateDefaultBundle("JnBtopTP0001", "Device topology of {0}");
	/**
	 * The trailing colon is part of the text, so a translation supplies its own punctuation.
	 */
	public static final String TP_TYPE = ResourceTranslator.translateDefaultBundle("JnBtopTP0002", "Type:");
	public static final String TP_NAME = ResourceTranslator.translateDefaultBundle("JnBtopTP0003", "Name:");
	public static final String TP_SHOW = ResourceTranslator.translateDefaultBundle("JnBtopTP0004", "Show:");
	public static final String TP_FIND = ResourceTranslator.translateDefaultBundle("JnBtopTP0005", "Find");
	public static final String TP_ALL = ResourceTranslator.translateDefaultBundle("JnBtopTP0006", "All");
	public static final String TP_ALL_STANDALONE = ResourceTranslator.translateDefaultBundle("JnBtopTP0007", "All standalone");
	public static final String TP_ALL_ROBOTIC = ResourceTranslator.translateDefaultBundle("JnBtopTP0008", "All robotic");
	public static final String VOLUME_DATABASE = ResourceTranslator.translateDefaultBundle("JnBtopVO0000", "Volume Database");

	// Images
	public static final String GF_HOST = ResourceTranslator.translateDefaultBundle("JnBtopGF0000", "vrts/nbu/admin/common/topology/images/host.gif");
	/**
	 * Each path is itself translatable, so a bundle can swap an image by naming another class-path
	 * resource.
	 */
	public static final String GF_HOST_MASTER = ResourceTranslator.translateDefaultBundle("JnBtopGF0001", "vrts/nbu/admin/common/topology/images/host_master.gif");
	public static final String GF_HOST_FOCUS = ResourceTranslator.translateDefaultBundle("JnBtopGF0002", "vrts/nbu/admin/common/topology/images/host_focus.gif");
	public static final String GF_HOST_SELECT = ResourceTranslator.translateDefaultBundle("JnBtopGF0003", "vrts/nbu/admin/common/topology/images/host_select.gif");
	public static final String GF_ROBOT_ARM = ResourceTranslator.translateDefaultBundle("JnBtopGF0004", "vrts/nbu/admin/common/topology/images/robot_arm.gif");
	public static final String GF_ROBOT_ARM_PARTIAL = ResourceTranslator.translateDefaultBundle("JnBtopGF0005", "vrts/nbu/admin/common/topology/images/robot_arm_partial.gif");
	public static final String GF_ROBOT_MEDIA = ResourceTranslator.translateDefaultBundle("JnBtopGF0006", "vrts/nbu/admin/common/topology/images/robot_media.gif");
	public static final String GF_DRIVE_BAY = ResourceTranslator.translateDefaultBundle("JnBtopGF0007", "vrts/nbu/admin/common/topology/images/drive_bay.gif");
	public static final String GF_DRIVE_EMPTY = ResourceTranslator.translateDefaultBundle("JnBtopGF0008", "vrts/nbu/admin/common/topology/images/drive_empty.gif");
	public static final String GF_DRIVE_EMPTY_PARTIAL = ResourceTranslator.translateDefaultBundle("JnBtopGF0009", "vrts/nbu/admin/common/topology/images/drive_empty_partial.gif");
	public static final String GF_DRIVE_FOCUS = ResourceTranslator.translateDefaultBundle("JnBtopGF0010", "vrts/nbu/admin/common/topology/images/drive_focus.gif");
	public static final String GF_DRIVE_SELECT = ResourceTranslator.translateDefaultBundle("JnBtopGF0011", "vrts/nbu/admin/common/topology/images/drive_select.gif");
	public static final String GF_S_DRIVE_EMPTY = ResourceTranslator.translateDefaultBundle("JnBtopGF0012", "vrts/nbu/admin/common/topology/images/s_drive_empty.gif");
	public static final String GF_S_DRIVE_EMPTY_PARTIAL = ResourceTranslator.translateDefaultBundle("JnBtopGF0013", "vrts/nbu/admin/common/topology/images/s_drive_empty_partial.gif");

	// Image URLs (each below the path it reads)
	public static final URL URL_GF_HOST = Util.getURL(GF_HOST);
	/**
	 * These read the path constants above and must stay below them: an interface's fields are
	 * initialized in textual order, and a forward reference to them does not compile.
	 */
	public static final URL URL_GF_HOST_MASTER = Util.getURL(GF_HOST_MASTER);
	public static final URL URL_GF_HOST_FOCUS = Util.getURL(GF_HOST_FOCUS);
	public static final URL URL_GF_HOST_SELECT = Util.getURL(GF_HOST_SELECT);
	public static final URL URL_GF_ROBOT_ARM = Util.getURL(GF_ROBOT_ARM);
	public static final URL URL_GF_ROBOT_ARM_PARTIAL = Util.getURL(GF_ROBOT_ARM_PARTIAL);
	public static final URL URL_GF_ROBOT_MEDIA = Util.getURL(GF_ROBOT_MEDIA);
	public static final URL URL_GF_DRIVE_BAY = Util.getURL(GF_DRIVE_BAY);
	public static final URL URL_GF_DRIVE_EMPTY = Util.getURL(GF_DRIVE_EMPTY);
	public static final URL URL_GF_DRIVE_EMPTY_PARTIAL = Util.getURL(GF_DRIVE_EMPTY_PARTIAL);
	public static final URL URL_GF_DRIVE_FOCUS = Util.getURL(GF_DRIVE_FOCUS);
	public static final URL URL_GF_DRIVE_SELECT = Util.getURL(GF_DRIVE_SELECT);
	public static final URL URL_GF_S_DRIVE_EMPTY = Util.getURL(GF_S_DRIVE_EMPTY);
	/**
	 * Each URL is fixed when the interface loads, so a bundle change after that is not seen.
	 */
	public static final URL URL_GF_S_DRIVE_EMPTY_PARTIAL = Util.getURL(GF_S_DRIVE_EMPTY_PARTIAL);
}
