/*
 * Wraps a job's compression flag so that a table cell shows a localized yes or no, with no meaning
 * for zero and yes for any other value.
 */
package vrts.nbu.admin.amtr2;

/**
* Table cell value which shows the job compression status.
*/
public class JobCompressionCell
{

    int compressionValue = -1; /* 0 = not compressed, non-zero = compressed */

    public JobCompressionCell(int compressionValue) {
	super();
        this.compressionValue = compressionValue;
    }
    public JobCompressionCell(Integer intObj) {
        super();
        // The Integer is unboxed here, so passing null throws NullPointerException.
        compressionValue = intObj;
    }

    public String toString() {
        String retVal = null;
        if (compressionValue == 0) {
            retVal = StringLocalizer.localizeMiscellaneousText("text-no");
        } else {
            retVal = StringLocalizer.localizeMiscellaneousText("text-yes");
        }
        return retVal;
    }
};
