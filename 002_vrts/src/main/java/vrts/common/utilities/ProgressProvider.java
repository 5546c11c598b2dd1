package vrts.common.utilities;

/**
 * Something that shows the progress of a long operation: a title and the percentage done.
 */
public interface ProgressProvider {

	/**
	 * Shows what is being done now.
	 */
	public void setOperationTitle(String title);

	/**
	 * Shows how much is done, 0 to 100.
	 */
	public void setPercentComplete(int percent);
}
