package vrts.common.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.TimeZone;

/**
 * The time zone in which the program shows dates and times. The zone the user picks in
 * AdjustTZDlg becomes the JVM's default zone, is saved in a small file in the user's home folder
 * and is read back at the next start (loadTZFromFile). Components that implement
 * TimeZoneListener are told of the change.
 */
public class AdjustTimeZone {

	/** Saved-zone file, below the user's home folder. */
	private static final String TZ_FILE = ".vrts" + File.separator + "timezone.properties";
	private static final String TZ_KEY = "timezone";

	private TimeZone timeZone = null;

	/**
	 * Starts with the zone now in use (the JVM's default zone).
	 */
	public AdjustTimeZone() {
		timeZone = TimeZone.getDefault();
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone zone) {
		timeZone = zone;
	}

	/**
	 * The file the zone is saved in: <user home>/.vrts/timezone.properties.
	 */
	public static File getTZFile() {
		return new File(System.getProperty("user.home"), TZ_FILE);
	}

	/**
	 * Reads the saved zone. Returns false, keeping the current zone, when no zone was saved or the
	 * saved one is not a zone this JVM knows.
	 */
	public boolean loadTZFromFile() {
		File file = getTZFile();
		if (!file.isFile())
			return false;
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			props.load(in);
		} catch (IOException e) {
			Debug.println(4, "AdjustTimeZone.loadTZFromFile: " + e);
			return false;
		} finally {
			close(in);
		}
		String id = props.getProperty(TZ_KEY);
		if (id == null)
			return false;
		id = id.trim();
		TimeZone zone = TimeZone.getTimeZone(id);
		// An unknown id gives GMT, which is not what was saved.
		if (!zone.getID().equals(id))
			return false;
		timeZone = zone;
		return true;
	}

	/**
	 * Writes the zone to the file. Returns false when it cannot be written.
	 */
	public boolean saveTZToFile() {
		File file = getTZFile();
		File dir = file.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs())
			return false;
		Properties props = new Properties();
		props.setProperty(TZ_KEY, timeZone.getID());
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			props.store(out, "Display time zone");
			return true;
		} catch (IOException e) {
			Debug.println(4, "AdjustTimeZone.saveTZToFile: " + e);
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Makes the zone the one dates are shown in, saves it for the next start and tells the
	 * TimeZoneListeners. Returns false when it could not be saved (it is in use all the same).
	 */
	public boolean applyTimeZone() {
		TimeZone.setDefault(timeZone);
		boolean saved = saveTZToFile();
		notifyTimeZoneListeners();
		return saved;
	}

	/**
	 * Calls timezoneChanged on every component implementing TimeZoneListener in the program's
	 * windows.
	 */
	public static void notifyTimeZoneListeners() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			notifyTree(windows[i]);
	}

	private static void notifyTree(Component component) {
		if (component instanceof TimeZoneListener)
			((TimeZoneListener) component).timezoneChanged();
		if (component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++)
				notifyTree(children[i]);
		}
	}

	private static void close(Object stream) {
		try {
			if (stream instanceof InputStream)
				((InputStream) stream).close();
			else if (stream instanceof OutputStream)
				((OutputStream) stream).close();
		} catch (IOException e) {
		}
	}
}
