/*
 * Turns the fields of a JobData into display text. The lookup tables are built once, when the
 * class loads, from localized strings. getDisplayString reads each field through
 * JobData.getFieldCell, so that method's hiding rules hold here too, then maps codes to labels or
 * falls back to toString. The other static helpers format a date or an elapsed time, returning
 * "???" or the empty string when input is missing, depending on the overload. The private
 * constructor limits the class to static use.
 */
package vrts.nbu.admin.amtr2;

import java.util.Date;

import vrts.common.utilities.HourFormat;
import vrts.common.utilities.ResourceTranslator;
import vrts.nbu.ClassTypeStrings;
import vrts.nbu.LocalizedConstants;
import vrts.nbu.NBUConstants;
import vrts.nbu.ScheduleTypeStrings;

// This class provides formatting for the job data to be presented in a user 
// friendly manner.

public class JobDataFormatter implements NBUConstants, ActivityMonitorConstants, JobConstants, LocalizedConstants {

    /**
     * Pairs each job type code with its label; case 1 searches the pairs in order, and a code with
     * no pair leaves the text empty.
     */
    private static Object[][] CODE_MAPPING_JOB_TYPE = {
            {new Integer(0), StringLocalizer.localizeJobTypeText("backup")},
            {new Integer(1), StringLocalizer.localizeJobTypeText("archive")},
            {new Integer(2), StringLocalizer.localizeJobTypeText("restore")},
            {new Integer(3), StringLocalizer.localizeJobTypeText("verify")},
            {new Integer(4), StringLocalizer.localizeJobTypeText("duplicate")},
            {new Integer(5), StringLocalizer.localizeJobTypeText("import")},
            {new Integer(6), StringLocalizer.localizeJobTypeText("db-backup")},
            {new Integer(7), StringLocalizer.localizeJobTypeText("vault")}
    };

    /**
     * Indexed directly by state code 0 to 5. The last entry is the fallback label used for a
     * missing or out-of-range state.
     */
    private static String[] CODE_MAPPING_STATE = {
            StringLocalizer.localizeJobStateText("job_state_queued"),
            StringLocalizer.localizeJobStateText("job_state_active"),
            StringLocalizer.localizeJobStateText("job_state_requeued"),
            StringLocalizer.localizeJobStateText("job_state_done"),
            StringLocalizer.localizeJobStateText("job_state_suspended"),
            StringLocalizer.localizeJobStateText("job_state_incomplete"),
            StringLocalizer.localizeJobStateText("job_state_unknown")
    };

    /**
     * Indexed by subtype code 0 to 2.
     */
    private static String[] CODE_MAPPING_JOB_SUBTYPE = {
            StringLocalizer.localizeJobSubtypeText("job-subtype-immediate"),
            StringLocalizer.localizeJobSubtypeText("job-subtype-scheduled"),
            StringLocalizer.localizeJobSubtypeText("job-subtype-user-directed")
    };

    /**
     * Operation codes start at -2, so they are kept as pairs and matched by search in case 13
     * rather than used as array indexes.
     */
    private static Object[][] CODE_MAPPING_OPERATION = {
            {new Integer(-2), StringLocalizer.localizeJobOperationText(-2)},
            {new Integer(-1), StringLocalizer.localizeJobOperationText(-1)},
            {new Integer(0), StringLocalizer.localizeJobOperationText(0)},
            {new Integer(1), StringLocalizer.localizeJobOperationText(1)},
            {new Integer(2), StringLocalizer.localizeJobOperationText(2)},
            {new Integer(3), StringLocalizer.localizeJobOperationText(3)},
            {new Integer(4), StringLocalizer.localizeJobOperationText(4)},
            {new Integer(5), StringLocalizer.localizeJobOperationText(5)},
            {new Integer(6), StringLocalizer.localizeJobOperationText(6)},
            {new Integer(7), StringLocalizer.localizeJobOperationText(7)},
            {new Integer(8), StringLocalizer.localizeJobOperationText(8)},
            {new Integer(9), StringLocalizer.localizeJobOperationText(9)}
    };

    /**
     * No instances are made; every method is static.
     */
    private JobDataFormatter() {
    }

    /**
     * Field codes the switch does not list, such as 8, 9 and 10, return the empty string.
     */
    public static String getDisplayString(int fieldCode, JobData jobData) {
        String theText = "";
        Object field = jobData.getFieldCell(fieldCode);

        // Process the job fields
        switch (fieldCode) {
            case 0:
                theText = field.toString();
                break;

            // Map the type code to its string equivalent
            case 1:
                JobTypeCell type = (JobTypeCell) field;
                if (type != null) {
                    for (int i = 0; i < CODE_MAPPING_JOB_TYPE.length; i++) {
                        if (type.getValue() == ((Integer) CODE_MAPPING_JOB_TYPE[i][0])
                                .intValue()) {
                            theText = (String) CODE_MAPPING_JOB_TYPE[i][1];
                            break;
                        }
                    }
                }
                break;

            // Map the state to its string equivalent
            case 2:
                // Starts on the fallback label. For example, a missing cell or a state of 7 shows
                // the unknown label, while a state of 3 shows done.
                int state = CODE_MAPPING_STATE.length - 1;
                JobStateCell jsc = (JobStateCell) field;
                if (jsc != null) {
                    state = jsc.getValue();
                    // 6 is the count of real states, one less than the table length.
                    if (state < 0 || state >= 6) {
                        state = CODE_MAPPING_STATE.length - 1;
                    }
                }
                theText = CODE_MAPPING_STATE[state];

                break;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 23:
            case 25:
            case 29:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
                // Slot 3 comes back null while it is hidden and so shows as empty. Reading 17 on a
                // done job goes through getFieldCell, which forces it to 100 first.
                theText = (field != null) ? field.toString() : "";
                break;
            case 13:
                // On a done job getFieldCell returns the empty String here, so the instanceof test
                // fails and the text stays empty. An unmatched operation code also leaves it
                // empty.
                if (field instanceof JobOperationCell) {
                    for (int i = 0; i < CODE_MAPPING_OPERATION.length; i++) {
                        if (((JobOperationCell) field).operationValue == ((Integer) CODE_MAPPING_OPERATION[i][0]).intValue()) {
                            theText = (String) CODE_MAPPING_OPERATION[i][1];
                            break;
                        }
                    }
                }
                break;
            case 20:
                // empty for non-backup jobs
                if (jobData.isBackup()) {
                    // A missing subtype defaults to index 2. A value of 1, for example, shows the
                    // scheduled label. Non-backup jobs get no text.
                    int subType = 2;
                    if (field != null) {
                        subType = ((Integer) field).intValue();
                    }
                    theText = CODE_MAPPING_JOB_SUBTYPE[subType];
                }
                break;
            case 21:
                if ((jobData.isBackup() || jobData.isVerify()
                        || jobData.isImport() || jobData.isDuplicate()) && field != null) {
                    // Shown only for backup, verify, import and duplicate jobs; a lookup result
                    // equal to ST_unused is suppressed.
                    Integer classType = ((Integer) field);
                    // use ClassTypeStrings class to get correct string; 
                    // an "unused" string is left empty
                    String classTypeString = ClassTypeStrings.getClassTypeString(classType);
                    if (!classTypeString.equals(vrts.LocalizedConstants.ST_unused)) {
                        theText = classTypeString;
                    }
                }
                break;
            case 22:
                ScheduleTypeCell st = (ScheduleTypeCell) field;
                if (jobData.isBackup() && st != null) {
                    int sType = st.getsType();
                    int cType = st.getcType();

                    // catch some possible errors in obtaining the correct string 
                    if (sType < 0 || cType < 0) {
                        break;
                    }

                    // use ScheduleTypeStrings class to get correct string; 
                    // an "unused" string is left empty
                    String scheduleTypeString = ScheduleTypeStrings.getScheduleTypeString(sType, cType);
                    if (!scheduleTypeString.equals(vrts.LocalizedConstants.ST_unused)) {
                        theText = scheduleTypeString;
                    }
                }
                break;
            case 24:
            case 26:
            case 27:
            case 28:
                theText = "";
                // Fields 24, 26, 27 and 28 show text only for backup jobs.
                if (jobData.isBackup()) {
                    theText = (field == null) ? "" : field.toString();
                }
                break;
        }
        return theText;
    }

    /**
     * Gives the field label for code 54 only for backup jobs, in step with case 20, which shows a
     * subtype only for backups.
     */
    public static String getSubTypeLabel(JobData job) {
        if (job.isBackup()) {
            return StringLocalizer.localizeJobFieldLabel(54);
        } else {
            return "";
        }
    }

    public static String getTimeDateDisplayString(Long value) {
        String outValue = "???";

        // The value is taken as seconds and multiplied by 1000 for the millisecond Date
        // constructor; for example, 60 becomes Date(60000). Zero yields "???".
        if (value.longValue() != 0) {
            return getTimeDateDisplayString(new Date(value.longValue() * 1000));
        }
        return outValue;
    }

    public static String getTimeDateDisplayString(Date value) {
        String outValue = "???";

        if (value != null) {
            // Trims the whitespace around the formatter's output. A null date yields "???".
            outValue = ResourceTranslator.formatDateTime(value).trim();
        }
        return outValue;
    }

    public static String getTimeElapsedDisplayString(Date start, Date end) {
        String outValue = "";
        if (start != null && end != null) {
            // The difference is divided by 1000 to whole seconds before HourFormat formats it. For
            // example, 0 and 90,000 ms give 90. A missing date yields the empty string.
            long estimatedElapsedTimeMs = (end.getTime() - start.getTime())
                    / 1000;
            outValue = HourFormat.getHourInstance()
                    .format(estimatedElapsedTimeMs).trim();
        }
        return outValue;
    }

    public static String getTimeElapsedDisplayString(Long start, Long end) {
        String outValue = "???";

        if (start != null && end != null) {
            // This overload passes the raw difference without scaling (for example, 100 and 250
            // give 150) and returns "???" rather than the empty string when either value is null.
            long estimatedElapsedTimeMs = end.longValue() - start.longValue();
            outValue = HourFormat.getHourInstance()
                    .format(estimatedElapsedTimeMs).trim();
        }
        return outValue;
    }
}
