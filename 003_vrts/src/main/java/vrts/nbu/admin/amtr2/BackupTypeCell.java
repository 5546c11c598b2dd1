/*
 * Wraps a backup job subtype code so that toString shows it as localized text, while getValue
 * still returns the raw integer.
 */
package vrts.nbu.admin.amtr2;

public class BackupTypeCell
{
    /**
    * Value of this Cell.
    */
    private int backupTypeValue = -1;

    public BackupTypeCell(int typeValue)
    {
        backupTypeValue = typeValue;
    }

    public BackupTypeCell(Integer value)
    {
        backupTypeValue = value.intValue();
    }

    public int getValue()
    {
        return backupTypeValue;
    }

    public String toString()
    {
        String jobSubTypeText = StringLocalizer.localizeJobSubtypeText(backupTypeValue);
        // A code with no localized text shows as an empty string rather than "null".
        if(jobSubTypeText == null)
            jobSubTypeText = "";

        return jobSubTypeText;
    }
}
