package vrts.nbu.admin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;

/**
 * Names the logs of the catalog's operations. They go in the directory where the connection puts
 * its temporary files (the one the Results tab lists), each under a name that starts with the
 * time it was requested, so runs of the same operation keep their own logs.
 */
class LogFile {

	/** The log directory, with its trailing separator, by user@host */
	private static Hashtable directories = new Hashtable();

	private LogFile() {
	}

	/**
	 * The log directory of the connection followed by a time stamp; the caller appends the
	 * operation's name, e.g. getLogPath(sr) + "Dup.log". The directory is found once per user and
	 * host by writing a temporary file and removing it again; null if that fails.
	 */
	static String getLogPath(ServerRequest sr) {
		String key = sr.getUser() + "@" + sr.getHost();
		String dir = (String) directories.get(key);
		if (dir == null) {
			try {
				ServerRequestPacket srp = sr.writeFile(new String[] {"Dummy file to find path"});
				if (srp.statusCode != 0 || srp.dataFromServer == null || srp.dataFromServer.length == 0)
					return null;
				String tempFile = srp.dataFromServer[0];
				int jbp = tempFile.lastIndexOf("jbp");
				if (jbp < 0)
					return null;
				dir = tempFile.substring(0, jbp);
				if (sr.getPC())
					sr.execCommand("erase \"" + tempFile + "\"", false);
				else
					sr.execCommand("rm " + tempFile, false);
				directories.put(key, dir);
			} catch (ServerException e) {
				return null;
			}
		}
		return dir + new SimpleDateFormat("yyMMdd_HHmmss_").format(new Date());
	}

	/**
	 * The file name of a log path, without its directory.
	 */
	static String getFileName(String path) {
		if (path == null)
			return null;
		int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		String name = path.substring(sep + 1);
		return (name.length() == 0) ? null : name;
	}
}
