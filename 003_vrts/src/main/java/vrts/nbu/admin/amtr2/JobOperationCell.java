/*
 * Wraps a job operation code for table display; toString gives the localized operation text, or an
 * empty string when the localizer returns null.
 */
package vrts.nbu.admin.amtr2;

public class JobOperationCell {

	int operationValue = -1;

    public JobOperationCell(int operation) {
		operationValue = operation;
	}

	public JobOperationCell(Integer operation) { 
		operationValue = operation.intValue();
	}
	
	public String toString() {
		String jobOpStr = StringLocalizer.localizeJobOperationText(operationValue);
		if(jobOpStr == null)
			jobOpStr = "";
		return(jobOpStr);
	}
}
