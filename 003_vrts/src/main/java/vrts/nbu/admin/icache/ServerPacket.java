package vrts.nbu.admin.icache;

import vrts.common.utilities.Util;
import vrts.nbu.admin.common.LocalizedConstants;

/**
 * Result of an agent request: the command's status, the exception that stopped it (or null), its
 * messages (error text, one entry per line or per item) and the objects it produced (host
 * information, drive information, text lines...; the array is kept as given).
 */
public class ServerPacket {

	private int statusCode;
	private Exception exception;
	private String[] messages;
	private Object[] objects;

	public ServerPacket(int statusCode, Exception exception, String[] messages, Object[] objects) {
		this.statusCode = statusCode;
		this.exception = exception;
		this.messages = messages;
		this.objects = objects;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Exception getException() {
		return exception;
	}

	public String[] getMessages() {
		return messages;
	}

	public Object[] getObjects() {
		return objects;
	}

	/**
	 * The non-blank messages joined by newlines; "" if there are none.
	 */
	public String getCompressedMessages() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; messages != null && i < messages.length; i++) {
			if (Util.isBlank(messages[i]))
				continue;
			if (buf.length() > 0)
				buf.append('\n');
			buf.append(messages[i].trim());
		}
		return buf.toString();
	}

	/**
	 * The error to show for a failed backup-server request: its messages, else the exception's
	 * text, else the status code; "" for a packet without error.
	 */
	public String getLocalizedNBUErrorMessage() {
		return getErrorMessage(LocalizedConstants.FMT_NBU_Status_Code_statusArg);
	}

	/**
	 * The error to show for a failed media-manager request, as getLocalizedNBUErrorMessage.
	 */
	public String getLocalizedMMErrorMessage() {
		return getErrorMessage(LocalizedConstants.FMT_MM_Status_Code_statusArg);
	}

	private String getErrorMessage(String statusFormat) {
		String text = getCompressedMessages();
		if (text.length() > 0)
			return text;
		if (exception != null)
			return (exception.getMessage() == null) ? exception.toString() : exception.getMessage();
		if (statusCode != 0)
			return Util.format(statusFormat, String.valueOf(statusCode));
		return "";
	}

	public String toString() {
		return "ServerPacket[status=" + statusCode + ", exception=" + exception
			+ ", messages=" + getCompressedMessages()
			+ ", objects=" + ((objects == null) ? "null" : String.valueOf(objects.length)) + "]";
	}
}
