package vrts.nbu.admin.utils;

import vrts.common.utilities.Util;

/**
 * Builds the options that pick the image copies an action works on, from the search criteria.
 */
class CommandBuilder {

	private CommandBuilder() {
	}

	/**
	 * " -cn n" for a chosen copy (none for the primary copy, the commands' default) and " -id m"
	 * for a media ID or disk path searched; criteria with the value allStr are left out. These are
	 * the documented options of bpverify and bpduplicate.
	 */
	static String buildCommand(CommandArgumentSupplier args, String allStr) {
		StringBuffer options = new StringBuffer();
		int copy = args.getSourceCopy();
		if (copy > 0)
			options.append(" -cn ").append(copy);
		String media = args.getMedia();
		if (media != null && !media.equalsIgnoreCase(allStr)) {
			boolean pc = (args.getServer() != null) && args.getServer().getPC();
			options.append(" -id ").append(Util.getShellSafeString(media, pc));
		}
		return options.toString();
	}
}
