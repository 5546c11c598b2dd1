/*
 * Four tab icons for the schedule dialog, each loaded when the interface is first initialized.
 * Each takes its path from ResourceTranslator for a bundle key, with an image path passed
 * alongside the key. Interface fields are implicitly static and final, so every user shares the
 * same icon objects.
 */
package vrts.nbu.admin.bpmgmt;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Icons of the tabs of the schedule dialog, by resource path (the translated path of each key).
 */
interface Icons
{
	public static final Icon SCHEDULE_ATTRIBUTES_ICON = new ImageIcon(Util.getImage(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0500", "vrts/nbu/admin/bpmgmt/images/sched_attributes_16.gif")));

	public static final Icon SCHEDULE_START_WINDOW_ICON = new ImageIcon(Util.getImage(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0510", "vrts/nbu/admin/bpmgmt/images/sched_window_16.gif")));

	public static final Icon SCHEDULE_EXCLUDE_DATES_ICON = new ImageIcon(Util.getImage(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0520", "vrts/nbu/admin/bpmgmt/images/sched_exclude_16.gif")));

	public static final Icon SCHEDULE_CALENDAR_ICON = new ImageIcon(Util.getImage(ResourceTranslator
		.translateDefaultBundle("JnBbpmGF0530", "vrts/nbu/admin/bpmgmt/images/sched_calendar_16.gif")));
}
