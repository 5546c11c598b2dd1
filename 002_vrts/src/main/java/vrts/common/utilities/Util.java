package vrts.common.utilities;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.SwingUtilities;
import javax.xml.parsers.SAXParserFactory;

import vrts.help.viewer.VxHelpViewer;

/**
 * Static helpers shared by the whole console: message formatting, string tests, class-path
 * resources, finding the frame or window of a component, frame cursors, escaping text for a
 * server command line, and opening the help viewer.
 */
public class Util {

	/** Characters a UNIX shell treats specially; getShellSafeString escapes them. */
	private static final String UNIX_SHELL_CHARS = "\\\"'`$;&|<>()*?[]{}~!#";

	/** Characters cmd.exe treats specially; getShellSafeString escapes them with ^ on a PC. */
	private static final String PC_SHELL_CHARS = "&|<>^";

	private Util() {
	}

	/**
	 * Replaces each {n} in the pattern with the text of args[n]; a null argument gives an empty
	 * string, and a {n} without an argument is left as it is. Apostrophes are plain text.
	 */
	public static String format(String pattern, Object[] args) {
		if (pattern == null)
			return "";
		// A choice pattern ("{1,choice,0#days|1#day|1<days}") needs the full MessageFormat.
		if (pattern.indexOf(",choice,") >= 0)
			return java.text.MessageFormat.format(pattern, args);
		StringBuffer sb = new StringBuffer(pattern.length() + 40);
		int len = pattern.length();
		for (int i = 0; i < len; i++) {
			char c = pattern.charAt(i);
			if (c == '{') {
				int end = pattern.indexOf('}', i + 1);
				if (end > i + 1) {
					String num = pattern.substring(i + 1, end);
					int index = -1;
					try {
						index = Integer.parseInt(num);
					} catch (NumberFormatException e) {
					}
					if (index >= 0 && args != null && index < args.length) {
						sb.append(args[index] == null ? "" : args[index].toString());
						i = end;
						continue;
					}
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Replaces {0} in the pattern with the text of the argument.
	 */
	public static String format(String pattern, Object arg) {
		return format(pattern, new Object[] { arg });
	}

	/**
	 * True for null, the empty string, or a string of white space only.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The string itself, or "" for null.
	 */
	public static String nullToEmptyString(String s) {
		return s == null ? "" : s;
	}

	/**
	 * True if the string has a space, tab or other white space character anywhere.
	 */
	public static boolean containsWhitespace(String s) {
		if (s == null)
			return false;
		for (int i = 0; i < s.length(); i++) {
			if (Character.isWhitespace(s.charAt(i)))
				return true;
		}
		return false;
	}

	/**
	 * True if the path is usable as the directory of a disk storage unit: not blank and absolute,
	 * either a UNIX path ("/..."), a drive path ("C:\..." or "C:/...") or a UNC path ("\\host\...").
	 */
	public static boolean isLegalSUBUPath(String path) {
		if (isBlank(path))
			return false;
		String p = path.trim();
		if (p.startsWith("/"))
			return true;
		if (p.startsWith("\\\\") && p.length() > 2)
			return true;
		return p.length() >= 3 && Character.isLetter(p.charAt(0)) && p.charAt(1) == ':'
				&& (p.charAt(2) == '\\' || p.charAt(2) == '/');
	}

	/**
	 * Makes a value safe to put in a command line run by the server's shell. White space is kept,
	 * so an option and its value may be passed together. On UNIX every shell metacharacter
	 * (backslash, quotes, $, ;, &, |, <, >, parentheses, wildcards...) gets a backslash before it;
	 * on a PC (where backslash separates paths) the cmd.exe characters &, |, <, >, ^ get a caret
	 * and double quotes a backslash.
	 */
	public static String getShellSafeString(String value, boolean isPC) {
		if (value == null)
			return "";
		StringBuffer sb = new StringBuffer(value.length() + 10);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (isPC) {
				if (PC_SHELL_CHARS.indexOf(c) >= 0)
					sb.append('^');
				else if (c == '"')
					sb.append('\\');
			} else if (UNIX_SHELL_CHARS.indexOf(c) >= 0) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Like getShellSafeString(value, false), and also puts a backslash before each character of
	 * extraChars: for example ",:" protects values placed in a list that those characters separate.
	 */
	public static String getShellSafeString(String value, String extraChars) {
		if (value == null)
			return "";
		String special = UNIX_SHELL_CHARS + (extraChars == null ? "" : extraChars);
		StringBuffer sb = new StringBuffer(value.length() + 10);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (special.indexOf(c) >= 0)
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * The URL of a class-path resource, such as "vrts/nbu/images/helps.gif"; null if there is
	 * none.
	 */
	public static URL getURL(String path) {
		if (path == null)
			return null;
		String p = path.startsWith("/") ? path.substring(1) : path;
		ClassLoader loader = Util.class.getClassLoader();
		URL url = (loader != null) ? loader.getResource(p) : ClassLoader.getSystemResource(p);
		if (url == null && Debug.doDebug(1))
			Debug.println(1, "Util.getURL(): no resource " + path);
		return url;
	}

	/**
	 * The image at the URL. For a null URL (a resource that is missing) a blank 1x1 image is
	 * returned, so icons built from it still work.
	 */
	public static Image getImage(URL url) {
		if (url == null)
			return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * The image at a class-path resource path.
	 */
	public static Image getImage(String path) {
		return getImage(getURL(path));
	}

	/**
	 * The same font in the given style (Font.BOLD, Font.ITALIC...).
	 */
	public static Font deriveFont(Font font, int style) {
		if (font == null)
			return null;
		return font.deriveFont(style);
	}

	/**
	 * The frame holding the component (the component itself if it is a frame), or null.
	 */
	public static Frame getFrame(Component c) {
		while (c != null && !(c instanceof Frame))
			c = c.getParent();
		return (Frame) c;
	}

	/**
	 * The window holding the component (the component itself if it is a window), or null.
	 */
	public static Window getWindow(Component c) {
		if (c == null)
			return null;
		if (c instanceof Window)
			return (Window) c;
		return SwingUtilities.getWindowAncestor(c);
	}

	/**
	 * The applet holding the component, or null when it does not run in an applet.
	 */
	public static Applet getApplet(Component c) {
		while (c != null && !(c instanceof Applet))
			c = c.getParent();
		return (Applet) c;
	}

	/**
	 * Sets the cursor of the frame holding the component.
	 */
	public static void setFrameCursor(Cursor cursor, Component c) {
		Frame f = getFrame(c);
		if (f != null)
			f.setCursor(cursor);
	}

	/**
	 * Shows the wait cursor on the frame holding the component and returns the cursor it had, so
	 * the caller can put it back with setFrameCursor. Without a frame the default cursor is
	 * returned.
	 */
	public static Cursor setFrameWaitCursor(Component c) {
		Frame f = getFrame(c);
		if (f == null)
			return Cursor.getDefaultCursor();
		Cursor old = f.getCursor();
		f.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		return old;
	}

	/**
	 * The class name of the SAX parser the Java runtime provides, for builders that take a parser
	 * class name.
	 */
	public static String getDefaultSAXParserClassName() {
		try {
			return SAXParserFactory.newInstance().newSAXParser().getXMLReader().getClass().getName();
		} catch (Exception e) {
			return "com.sun.org.apache.xerces.internal.parsers.SAXParser";
		}
	}

	/**
	 * Opens the help viewer of the given help set type at a topic, in front of the component's
	 * window. isExactMatch tells whether topicId names a page rather than a general keyword such
	 * as "Help"; both are looked up the same way in the help set's map.
	 */
	public static void showHelpTopic(int helpSetType, String topicId, boolean isExactMatch,
			Component parent) {
		VxHelpViewer.showHelpTopic(helpSetType, topicId, getWindow(parent));
	}

	/**
	 * Opens the help viewer of the given help set type at a topic, in front of the component's
	 * window.
	 */
	public static void showHelpTopic(int helpSetType, String topicId, Component parent) {
		showHelpTopic(helpSetType, topicId, true, parent);
	}

	/**
	 * Opens the help viewer of the given help set type at a topic, without a parent window.
	 */
	public static void showHelpTopic(int helpSetType, String topicId, boolean isExactMatch) {
		showHelpTopic(helpSetType, topicId, isExactMatch, null);
	}
}
