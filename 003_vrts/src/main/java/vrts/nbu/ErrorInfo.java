package vrts.nbu;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;

/**
 * The troubleshooter's text for one status code, read from the server with the documented
 * status-code lookup, <code>bperror -S &lt;code&gt; -r</code>: the first line is the message
 * for the code, the lines up to the first blank line explain it, and the lines after that are
 * the recommended action. When the lookup fails, the command's error stands in all three.
 */
public class ErrorInfo {

	public String errCode;
	public String shortDesc = "";
	public String problemDesc = "";
	public String tsData = "";

	public ErrorInfo(ServerRequest request, String errCode) {
		this.errCode = errCode;
		try {
			ServerRequestPacket packet = request.execCommand(
				"\"" + request.getNBAdmincmdPath() + "bperror\" -S " + errCode + " -r", true);
			if (packet.statusCode != 0) {
				shortDesc = problemDesc = tsData = packet.errorMessage == null ? "" : packet.errorMessage;
				return;
			}
			String[] lines = packet.dataFromServer == null ? new String[0] : packet.dataFromServer;
			StringBuffer problem = new StringBuffer();
			StringBuffer action = new StringBuffer();
			boolean inAction = false;
			for (int i = 0; i < lines.length; i++) {
				if (i == 0) {
					shortDesc = lines[0].trim();
					continue;
				}
				if (!inAction && lines[i].trim().length() == 0) {
					inAction = true;
					continue;
				}
				(inAction ? action : problem).append(lines[i]).append('\n');
			}
			problemDesc = problem.toString().trim();
			tsData = action.toString().trim();
		} catch (ServerException e) {
			shortDesc = problemDesc = tsData = e.getErrorMsg();
		}
	}
}
