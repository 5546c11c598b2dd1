package vrts.nbu.admin.utils;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.LocalizedConstants;
import vrts.common.utilities.ResourceTranslator;

/**
 * One copy of a backup image as the search shows it: backup ID, backup date, policy, schedule, the
 * media server and media ID (or disk path) of its first fragment, the copy number and whether it
 * is the primary copy.
 */
public class ImageInfo {

	public String imageID = "";
	public String date = "";
	public String classname = "";
	public String schedule = "";
	public String mediaServer = "";
	public String mediaID = "";
	/** The copy number as shown */
	public String copyNo = "";
	/** LB_Yes for the primary copy, otherwise LB_No */
	public String primary = "";
	/** The copy number */
	public int copyNum = 0;

	/** "IMAGE" line fields of the long listing */
	private static final int IMG_BACKUP_ID = 5;
	private static final int IMG_POLICY = 6;
	private static final int IMG_SCHEDULE = 10;
	private static final int IMG_BACKUP_TIME = 13;
	private static final int IMG_PRIMARY_COPY = 27;

	/** "FRAG" line fields of the long listing */
	private static final int FRAG_COPY = 1;
	private static final int FRAG_NUMBER = 2;
	private static final int FRAG_MEDIA_ID = 8;
	private static final int FRAG_HOST = 9;

	ImageInfo() {
	}

	/**
	 * Reads the long image listing (bpimagelist -l, and the bpimport preview in the same form):
	 * an IMAGE line per backup image (5 backup ID, 6 policy, 10 schedule label, 13 backup time in
	 * seconds, 27 primary copy), followed by one FRAG line per fragment (1 copy number, 2
	 * fragment number, -1 for true image restore data, 8 media ID or disk path, 9 media server).
	 * Each copy of an image gives one ImageInfo, with the media of its first fragment.
	 *
	 * @param media only copies with a fragment on this media ID or path; null for any
	 * @param copy 0 only the primary copy, n > 0 only copy n, -1 every copy
	 */
	static Vector parseImageList(String[] lines, String media, int copy) {
		Vector images = new Vector();
		String[] image = null;
		Vector copies = new Vector();
		for (int i = 0; lines != null && i <= lines.length; i++) {
			boolean end = (i == lines.length);
			String[] t = end ? null : tokens(lines[i]);
			if (!end && t == null)
				continue;
			if (end || t[0].equals("IMAGE")) {
				addCopies(images, copies, media, copy);
				copies.removeAllElements();
				image = (!end && t.length > IMG_PRIMARY_COPY) ? t : null;
				continue;
			}
			if (image == null || !t[0].equals("FRAG") || t.length <= FRAG_HOST)
				continue;
			int copyNum;
			int fragment;
			try {
				copyNum = Integer.parseInt(t[FRAG_COPY]);
				fragment = Integer.parseInt(t[FRAG_NUMBER]);
			} catch (NumberFormatException e) {
				continue;
			}
			if (fragment < 1)
				continue;
			ImageInfo info = find(copies, copyNum);
			if (info == null) {
				info = new ImageInfo();
				info.imageID = image[IMG_BACKUP_ID];
				info.classname = image[IMG_POLICY];
				info.schedule = image[IMG_SCHEDULE];
				try {
					info.date = ResourceTranslator.formatDateTime(
						new Date(Long.parseLong(image[IMG_BACKUP_TIME]) * 1000));
				} catch (NumberFormatException e) {
					info.date = image[IMG_BACKUP_TIME];
				}
				info.copyNum = copyNum;
				info.copyNo = Integer.toString(copyNum);
				info.primary = image[IMG_PRIMARY_COPY].equals(info.copyNo) ? LocalizedConstants.LB_Yes
					: LocalizedConstants.LB_No;
				info.mediaID = t[FRAG_MEDIA_ID];
				info.mediaServer = t[FRAG_HOST];
				copies.addElement(info);
			}
			if (media != null && t[FRAG_MEDIA_ID].equals(media))
				info.mediaID = media;
		}
		return images;
	}

	private static void addCopies(Vector images, Vector copies, String media, int copy) {
		for (int i = 0; i < copies.size(); i++) {
			ImageInfo info = (ImageInfo) copies.elementAt(i);
			if (media != null && !info.mediaID.equals(media))
				continue;
			if (copy == 0 && !info.primary.equals(LocalizedConstants.LB_Yes))
				continue;
			if (copy > 0 && info.copyNum != copy)
				continue;
			images.addElement(info);
		}
	}

	private static ImageInfo find(Vector copies, int copyNum) {
		for (int i = 0; i < copies.size(); i++) {
			if (((ImageInfo) copies.elementAt(i)).copyNum == copyNum)
				return (ImageInfo) copies.elementAt(i);
		}
		return null;
	}

	private static String[] tokens(String line) {
		if (line == null)
			return null;
		StringTokenizer st = new StringTokenizer(line);
		if (!st.hasMoreTokens())
			return null;
		String[] t = new String[st.countTokens()];
		for (int i = 0; i < t.length; i++)
			t[i] = st.nextToken();
		return t;
	}
}
