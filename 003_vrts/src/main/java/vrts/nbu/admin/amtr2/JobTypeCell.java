/*
 * Wraps a job type code for table display; toString gives the localized type text, or an empty
 * string when the localizer returns null.
 */
package vrts.nbu.admin.amtr2;

public class JobTypeCell {

	int jobTypeValue = -1;

    public JobTypeCell(int type) { 
		jobTypeValue = type;
	}

	public JobTypeCell(Integer type) { 
		jobTypeValue = type.intValue();
	}
	
	public int getValue() {
		return(jobTypeValue);
	}
	
	public String toString() {
		String jobTypeStr = StringLocalizer.localizeJobTypeText(jobTypeValue);
		if(jobTypeStr == null)
			jobTypeStr = "";
		return(jobTypeStr);
	}
}
