package vrts.nbu.admin.config;

/**
 * One entry of a client's busy file action list: a file, what is done when it is busy, and how
 * many times a retry is made.
 */
class FileAction {

	private String fileName_;
	private String actionTaken_;
	private int retryCount_;

	FileAction(String fileName, String actionTaken, int retryCount) {
		fileName_ = fileName;
		actionTaken_ = actionTaken;
		retryCount_ = retryCount;
	}

	String getFileName() {
		return fileName_;
	}

	String getActionTaken() {
		return actionTaken_;
	}

	int getRetryCount() {
		return retryCount_;
	}
}
