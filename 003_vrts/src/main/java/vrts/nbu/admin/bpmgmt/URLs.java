package vrts.nbu.admin.bpmgmt;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Images of the backup policy management, by resource path (the translated path of each key).
 */
interface URLs
{
	/** Policies node of a master server, small. */
	public static final URL SERVER_POLICIES_16 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0010", "vrts/nbu/admin/bpmgmt/images/server_16.gif"));

	/** Policies node of a master server, large. */
	public static final URL SERVER_POLICIES_32 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0020", "vrts/nbu/admin/bpmgmt/images/server_32.gif"));

	/** A policy, large. */
	public static final URL POLICY_32 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0030", "vrts/nbu/admin/bpmgmt/images/policy_32.gif"));

	/** Policy attributes, small. */
	public static final URL ATTRIBUTES_16 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0040", "vrts/nbu/admin/bpmgmt/images/attributes_16.gif"));

	/** Policy attributes, large. */
	public static final URL ATTRIBUTES_32 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0050", "vrts/nbu/admin/bpmgmt/images/attributes_32.gif"));

	/** A policy's schedules, small. */
	public static final URL SCHEDULES_16 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0060", "vrts/nbu/admin/bpmgmt/images/schedules_16.gif"));

	/** A policy's schedules, large. */
	public static final URL SCHEDULES_32 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0070", "vrts/nbu/admin/bpmgmt/images/schedules_32.gif"));

	/** One schedule, small. */
	public static final URL SCHEDULE_16 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0080", "vrts/nbu/admin/bpmgmt/images/schedule_16.gif"));

	/** One schedule, large. */
	public static final URL SCHEDULE_32 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0090", "vrts/nbu/admin/bpmgmt/images/schedule_32.gif"));

	/** A policy's backup selections, small. */
	public static final URL FILES_16 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0100", "vrts/nbu/admin/bpmgmt/images/files_16.gif"));

	/** A policy's backup selections, large. */
	public static final URL FILES_32 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0110", "vrts/nbu/admin/bpmgmt/images/files_32.gif"));

	/** One backup selection, small. */
	public static final URL FILE_16 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0120", "vrts/nbu/admin/bpmgmt/images/file_16.gif"));

	/** One backup selection, large. */
	public static final URL FILE_32 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0130", "vrts/nbu/admin/bpmgmt/images/file_32.gif"));

	/** A storage unit. */
	public static final URL STORAGE_UNIT_16 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0140", "vrts/nbu/admin/bpmgmt/images/stunit_16.gif"));

	/** A disk storage unit. */
	public static final URL DISK_STORAGE_UNIT_16 = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0150", "vrts/nbu/admin/bpmgmt/images/diskstunit_16.gif"));

	/** Picture of the backup policy wizard. */
	public static final URL BPM_WIZARD_GIF = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0160", "vrts/nbu/admin/bpmgmt/images/bpmwizard.gif"));

	/** Information symbol of the install software dialog. */
	public static final URL INFOBUBBLE_GIF = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0170", "vrts/nbu/admin/bpmgmt/images/infobubble.gif"));
}
