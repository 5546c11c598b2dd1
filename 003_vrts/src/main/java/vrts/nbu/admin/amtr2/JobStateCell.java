/*
 * Wraps a job state code; toString looks it up in JobConstants.JOB_STATE_STRING and shows an empty
 * string for codes outside the array.
 */
package vrts.nbu.admin.amtr2;

public class JobStateCell {

	int jobStateValue = -1;

    public JobStateCell(int state) { 
		jobStateValue = state;
	}

	public JobStateCell(Integer state) { 
		jobStateValue = state.intValue();
	}
	
	public int getValue() {
		return(jobStateValue);
	}
	
	public String toString() {
		String jobStateStr = "";
        try {
			// A negative or too-large code throws here, and the empty catch leaves the empty
			// default.
			jobStateStr = JobConstants.JOB_STATE_STRING[jobStateValue];
		} catch (Exception e) {
            }
		return(jobStateStr);
	}
}
