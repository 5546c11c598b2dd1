/*
 * Turns short lookup keys used by the activity monitor into localized display text. Each table
 * from ActivityMonitorConstants is an array of String rows. The string-keyed methods scan a table
 * for the row whose column 0 equals the key and pass columns 1 and 2 to
 * ResourceTranslator.translateDefaultBundle, some of them with substitution parameters. The
 * int-keyed methods index a row directly and pass columns 0 and 1. What comes back on a miss
 * differs by method (the key itself, an empty string or null), so callers must check for the last
 * two.
 */
package vrts.nbu.admin.amtr2;

import vrts.common.utilities.ResourceTranslator;

/**
 * Implementing ActivityMonitorConstants lets the mapping tables be named without a prefix; every
 * method is static.
 */
final class StringLocalizer implements ActivityMonitorConstants
{
	private static int image_count = 0;

	/**
	 * Looks the key up in MENU_ITEM_MAPPING twice, once for column 1 and once for column 2; an
	 * unknown key such as "foo" is passed as both arguments, giving translateDefaultBundle("foo",
	 * "foo").
	 */
	public static String localizeMenu(String baseKey)
	{
		return ResourceTranslator.translateDefaultBundle
		(
			getMenuMapping(baseKey, true),
			getMenuMapping(baseKey, false)
		);
	}

	/**
	 * Translates the first row whose column 0 equals baseKey, or returns baseKey unchanged when
	 * none does; a null key matches nothing because equals(null) is false.
	 */
	public static String localizeToolTip(String baseKey)
	{
		for(int i = 0; i < TOOL_TIP_MAPPING.length; ++i)
		{
			if(TOOL_TIP_MAPPING[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					TOOL_TIP_MAPPING[i][1],
					TOOL_TIP_MAPPING[i][2]
				);
			}
		}

		return baseKey;
	}

	/**
	 * Translates every row of ACTIVITY_COLUMN_NAMES into a new array of the same length and order,
	 * using columns 0 and 1 of each row.
	 */
	public static String[] getActivityColumnNames()
	{
		int len = ACTIVITY_COLUMN_NAMES.length;
		String[] localizedNames = new String[len];
		for(int i = 0; i < len; ++i)
			localizedNames[i] =
				ResourceTranslator.translateDefaultBundle
				(
					ACTIVITY_COLUMN_NAMES[i][0],
					ACTIVITY_COLUMN_NAMES[i][1]
				);

		return localizedNames;
	}
	/**
	 * Indexes the table directly with no bounds check, so an i outside the table throws
	 * ArrayIndexOutOfBoundsException; the daemon variant below behaves the same.
	 */
	public static String localizeProcFieldColumnHeader(int i)
	{
		return ResourceTranslator.translateDefaultBundle
		(
			PROC_COLUMN_HEADER_NAMES[i][0],
			PROC_COLUMN_HEADER_NAMES[i][1]
		);
	}
	public static String localizeDaemonFieldColumnHeader(int i)
	{
		return ResourceTranslator.translateDefaultBundle
		(
			DAEMON_COLUMN_HEADER_NAMES[i][0],
			DAEMON_COLUMN_HEADER_NAMES[i][1]
		);
	}

	/**
	 * Same first-match scan as the tool-tip lookup, over PROC_DETAIL_LABEL_NAMES; the daemon
	 * variant below scans DAEMON_DETAIL_LABEL_NAMES.
	 */
	public static String localizeProcDetailsLabel(String baseKey)
	{
		for(int i = 0; i < PROC_DETAIL_LABEL_NAMES.length; ++i)
		{
			if(PROC_DETAIL_LABEL_NAMES[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					PROC_DETAIL_LABEL_NAMES[i][1],
					PROC_DETAIL_LABEL_NAMES[i][2]
				);
			}
		}

		return baseKey;
	}
	public static String localizeDaemonDetailsLabel(String baseKey)
	{
		for(int i = 0; i < DAEMON_DETAIL_LABEL_NAMES.length; ++i)
		{
			if(DAEMON_DETAIL_LABEL_NAMES[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					DAEMON_DETAIL_LABEL_NAMES[i][1],
					DAEMON_DETAIL_LABEL_NAMES[i][2]
				);
			}
		}

		return baseKey;
	}

	public static String localizeJobFieldLabel(int i)
	{
		String answer = "";
		// Unlike the column-header methods, an out-of-range index or a row with a null key yields
		// "" instead of an exception, e.g. i = -1 returns "".
		if((i >= 0)
		    && (i < ActivityMonitorConstants.JOB_FIELD_LABELS.length)
		    && (JOB_FIELD_LABELS[i][0] != null))
		{
			answer = ResourceTranslator.translateDefaultBundle
			(
				JOB_FIELD_LABELS[i][0],
				JOB_FIELD_LABELS[i][1]
			);
		}
		return answer;
	}
	public static String localizeServerAccessPreferencesLabels(String baseKey)
	{
		for(int i = 0; i < SERVER_ACCESS_TAB_LABELS_MAPPING.length; ++i)
		{
			if(SERVER_ACCESS_TAB_LABELS_MAPPING[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					SERVER_ACCESS_TAB_LABELS_MAPPING[i][1],
					SERVER_ACCESS_TAB_LABELS_MAPPING[i][2]
				);
			}
		}
		// A miss returns an empty string here, not the key.
		return "";
	}
	public static String localizeMessageText(String baseKey)
	{
		for(int i = 0; i < ActivityMonitorConstants.MESSAGE_MAPPING.length;
			++i)
		{
			if(MESSAGE_MAPPING[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					MESSAGE_MAPPING[i][1],
					MESSAGE_MAPPING[i][2]
				);
			}
		}

		return baseKey;
	}

	/**
	 * Parameterised form: parms goes to the translator with the row's columns 1 and 2, and an
	 * unknown key gives "" where the one-argument form returns the key.
	 */
	public static String localizeMessageText(String baseKey,
								String[] parms)
	{
		String answer = "";
		for(int i = 0; i < ActivityMonitorConstants.MESSAGE_MAPPING.length;
			++i)
		{
			if(MESSAGE_MAPPING[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					MESSAGE_MAPPING[i][1],
					MESSAGE_MAPPING[i][2],
					parms
				);
			}
		}

		return answer;
	}

	public static String localizeFrameTitleId(String baseKey)
	{
		for(int i = 0; i < ActivityMonitorConstants.FRAME_TITLE_MAPPING.length;
			++i)
		{
			if(ActivityMonitorConstants.FRAME_TITLE_MAPPING[i][0].equals(
				baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					FRAME_TITLE_MAPPING[i][1],
					FRAME_TITLE_MAPPING[i][2]
				);
			}
		}

		return baseKey;
	}

	/**
	 * Unlike the parameterised message and job-details lookups, an unknown key here returns
	 * baseKey.
	 */
	public static String localizeFrameTitleId(String baseKey,
								String[] parms)
	{
		for(int i = 0; i < ActivityMonitorConstants.FRAME_TITLE_MAPPING.length;
			++i)
		{
			if(ActivityMonitorConstants.FRAME_TITLE_MAPPING[i][0].equals(
				baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					FRAME_TITLE_MAPPING[i][1],
					FRAME_TITLE_MAPPING[i][2],
					parms
				);
			}
		}

		return baseKey;
	}

	public static String getButtonLabelMapping(String baseKey)
	{
		for(int i = 0; i < ActivityMonitorConstants.BUTTON_LABEL_MAPPING.length;
			++i)
		{
			if(ActivityMonitorConstants.BUTTON_LABEL_MAPPING[i][0].equals(
				baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					BUTTON_LABEL_MAPPING[i][1],
					BUTTON_LABEL_MAPPING[i][2]
				);
			}
		}

		return baseKey;
	}

	/**
	 * For the first row matching baseKey, returns column 1 when key is true and column 2 when
	 * false; on a miss it returns baseKey for either.
	 */
	private static String getMenuMapping(String baseKey, boolean key)
	{
		for(int i = 0; i < ActivityMonitorConstants.MENU_ITEM_MAPPING.length;
			++i)
		{
			if(ActivityMonitorConstants.MENU_ITEM_MAPPING[i][0].equals(baseKey))
			{
				return (key
					? ActivityMonitorConstants.MENU_ITEM_MAPPING[i][1]
					: ActivityMonitorConstants.MENU_ITEM_MAPPING[i][2]);
			}
		}

		return baseKey;
	}

	public static String localizeJobDetailsLabel(String baseKey)
	{
		for(int i = 0;
			i < ActivityMonitorConstants.JOB_DETAILS_MAPPING.length; ++i)
		{
			if(JOB_DETAILS_MAPPING[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					JOB_DETAILS_MAPPING[i][1],
					JOB_DETAILS_MAPPING[i][2]
				);
			}
		}

		return baseKey;
	}

	/**
	 * A miss returns "" rather than baseKey; the status-line lookup below does the same.
	 */
	public static String localizeJobDetailsLabel(String baseKey,
										String[] parms)
	{
		String answer = "";
		for(int i = 0;
			i < ActivityMonitorConstants.JOB_DETAILS_MAPPING.length; ++i)
		{
			if(JOB_DETAILS_MAPPING[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					JOB_DETAILS_MAPPING[i][1],
					JOB_DETAILS_MAPPING[i][2],
					parms
				);
			}
		}
		return answer;
	}

	public static String localizeJobDetailsStatusLine(String baseKey,
										String[] parms)
	{
		String answer="";
		for(int i = 0;
			i < ActivityMonitorConstants.JOB_DETAILS_STATUS_LIST_MAPPING.length;
			++i)
		{
			if(JOB_DETAILS_STATUS_LIST_MAPPING[i][0].equals(baseKey))
			{
				return ResourceTranslator.translateDefaultBundle
				(
					JOB_DETAILS_STATUS_LIST_MAPPING[i][1],
					JOB_DETAILS_STATUS_LIST_MAPPING[i][2],
					parms
				);
			}
		}
		return answer;
	}

	public static String localizeJobInfoString(String baseKey,
										String[] parms)
	{
		String result = "";

		// There is no break after a match, so every row is scanned and, if several rows share the
		// key, the last one's translation wins; a miss gives "".
		for(int i = 0; i < JOB_INFO_MAPPING.length; ++i)
		{
			if(JOB_INFO_MAPPING[i][0].equals(baseKey))
			{
				result = ResourceTranslator.translateDefaultBundle
				(
					JOB_INFO_MAPPING[i][1],
					JOB_INFO_MAPPING[i][2],
					parms
				);
			}
		}

		return result;
	}

	public static String localizeTabLabel(String baseKey)
	{
		String result = "";

		// Also scans to the end, so the last matching row wins; a miss gives "".
		for(int i = 0; i < TAB_LABEL_MAPPING.length; ++i)
		{
			if(TAB_LABEL_MAPPING[i][0].equals(baseKey))
			{
				result = ResourceTranslator.translateDefaultBundle
				(
					TAB_LABEL_MAPPING[i][1],
					TAB_LABEL_MAPPING[i][2]
				);
			}
		}

		return result;
	}

	/**
	 * Stops at the first match and returns null on a miss; the job type, subtype, state and
	 * operation text lookups below follow the same pattern.
	 */
	public static String localizeMiscellaneousText(String baseKey)
	{
		String result = null;

		for(int i = 0; i < MISCELLANEOUS_TEXT.length; ++i)
		{
			if(MISCELLANEOUS_TEXT[i][0].equals(baseKey))
			{
				result = ResourceTranslator.translateDefaultBundle
				(
					MISCELLANEOUS_TEXT[i][1],
					MISCELLANEOUS_TEXT[i][2]
				);

				break;
			}
		}

		return result;
	}

	public static String localizeJobTypeText(String baseKey)
	{
		String result = null;

		for(int i = 0; i < JOB_TYPE_TEXT.length; ++i)
		{
			if(JOB_TYPE_TEXT[i][0].equals(baseKey))
			{
				result = ResourceTranslator.translateDefaultBundle
				(
					JOB_TYPE_TEXT[i][1],
					JOB_TYPE_TEXT[i][2]
				);

				break;
			}
		}

		return result;
	}

	public static String localizeJobSubtypeText(String baseKey)
	{
		String result = null;

		for(int i = 0; i < JOB_SUBTYPE_TEXT.length; ++i)
		{
			if(JOB_SUBTYPE_TEXT[i][0].equals(baseKey))
			{
				result = ResourceTranslator.translateDefaultBundle
				(
					JOB_SUBTYPE_TEXT[i][1],
					JOB_SUBTYPE_TEXT[i][2]
				);

				break;
			}
		}

		return result;
	}

	public static String localizeJobStateText(String baseKey)
	{
		String result = null;

		for(int i = 0; i < JOB_STATE_TEXT.length; ++i)
		{
			if(JOB_STATE_TEXT[i][0].equals(baseKey))
			{
				result = ResourceTranslator.translateDefaultBundle
				(
					JOB_STATE_TEXT[i][1],
					JOB_STATE_TEXT[i][2]
				);

				break;
			}
		}

		return result;
	}

	/**
	 * Rows of JOB_OPERATION_TEXT hold key and text in columns 0 and 1; -1 and -2 get fixed texts,
	 * and any other out-of-range index, or a row with a null key, gives "".
	 */
	public static String localizeJobOperationText(int index)
	{
		String result = "";

		if((index >= 0)
			&& (index < JOB_OPERATION_TEXT.length))
		{
			if(JOB_OPERATION_TEXT[index][0] != null)
			{
				result = ResourceTranslator.translateDefaultBundle
				(
					JOB_OPERATION_TEXT[index][0],
					JOB_OPERATION_TEXT[index][1]
				);
			}
		}
		else if(index == -1)
		{
			result = ResourceTranslator.translateDefaultBundle
			(
				"JnBamt_UNDEF",
				"Undefined"
			);
		}
		else if(index == -2)
		{
			result = ResourceTranslator.translateDefaultBundle
			(
				"JnBamt_ENDED",
				"Ended"
			);
		}

		return result;
	}

	/**
	 * Converts the numeric type to a name and looks that up, e.g. 2 becomes "restore"; values
	 * outside 0 to 7, or a name with no row, give null.
	 */
	public static String localizeJobTypeText(int index)
	{
		switch(index)
		{
			case 0:
				return localizeJobTypeText("backup");

			case 1:
				return localizeJobTypeText("archive");

			case 2:
				return localizeJobTypeText("restore");

			case 3:
				return localizeJobTypeText("verify");

			case 4:
				return localizeJobTypeText("duplicate");

			case 5:
				return localizeJobTypeText("import");

			case 6:
				return localizeJobTypeText("db-backup");

			case 7:
				return localizeJobTypeText("vault");

			default:
				return null;
		}
	}

	/**
	 * Values 0 to 2 map to the three subtype names; anything else, or a name missing from the
	 * table, gives null.
	 */
	public static String localizeJobSubtypeText(int index)
	{
		switch(index)
		{
			case 0:
				return localizeJobSubtypeText("job-subtype-immediate");

			case 1:
				return localizeJobSubtypeText("job-subtype-scheduled");

			case 2:
				return localizeJobSubtypeText("job-subtype-user-directed");

			default:
				return null;
		}
	}

	public static String localizeOperationText(String baseKey)
	{
		String result = null;

		for(int i = 0; i < OPERATION_TEXT.length; ++i)
		{
			if(OPERATION_TEXT[i][0].equals(baseKey))
			{
				result = ResourceTranslator.translateDefaultBundle
				(
					OPERATION_TEXT[i][1],
					OPERATION_TEXT[i][2]
				);

				break;
			}
		}

		return result;
	}
}
