package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * How the stand-in answers a command line: licence queries are refused; rm, erase, cp and ls act
 * on the fs/ folder; anything else gets the status, output file and error text of the first rule
 * in the "commands" file whose prefix matches, or status 0 and no output.
 */
class Commands {

	static MasterServer.Reply run(MasterServer server, String command) throws IOException {
		List<String> args = shellWords(command);
		MasterServer.Reply r = new MasterServer.Reply();
		if (args.isEmpty()) {
			return r;
		}
		String program = MasterServer.baseName(args.get(0));
		if (program.toLowerCase().endsWith(".exe")) {
			program = program.substring(0, program.length() - 4);
		}
		args.set(0, program);

		if (isLicenceQuery(program)) {
			return r.status(MasterServer.STATUS_REFUSED);
		}
		if (program.equals("rm") || program.equals("erase")) {
			return remove(server, args);
		}
		if (program.equals("cp")) {
			return copy(server, args);
		}
		if (program.equals("ls")) {
			return list(server, args);
		}

		List<String> tokens = normalise(args);
		for (String rule : MasterServer.readLines(new File(server.dataDir, "commands"))) {
			if (rule.trim().length() == 0 || rule.trim().startsWith("#")) {
				continue;
			}
			String[] parts = rule.split("\\|", -1);
			if (parts.length >= 2 && matches(normalise(shellWords(parts[0])), tokens)) {
				r.status = Integer.parseInt(parts[1].trim());
				String out = (parts.length > 2) ? parts[2].trim() : "";
				if (out.length() > 0 && !out.equals("-")) {
					File file = new File(new File(server.dataDir, "out"), out);
					if (!file.isFile()) {
						System.err.println("standin: missing output file " + file);
					}
					r.lines = MasterServer.readLines(file);
				}
				String error = (parts.length > 3) ? parts[3].trim() : "";
				r.error = (error.length() > 0) ? error : null;
				return r;
			}
		}
		return r;
	}

	/** Every licence is refused: the key listing and any program named for licences. */
	private static boolean isLicenceQuery(String program) {
		String p = program.toLowerCase();
		return p.equals("get_license_key") || p.equals("bpminlicense") || p.contains("licen");
	}

	/**
	 * The command's words as the normalised form compares them: quotes gone, the program's base
	 * name, and quoted arguments split at blanks.
	 */
	private static List<String> normalise(List<String> words) {
		List<String> tokens = new ArrayList<String>();
		for (int i = 0; i < words.size(); i++) {
			String w = words.get(i).replace("\"", "").replace("'", "");
			if (i == 0) {
				w = MasterServer.baseName(w);
			}
			for (String t : w.trim().split("\\s+")) {
				if (t.length() > 0) {
					tokens.add(t);
				}
			}
		}
		return tokens;
	}

	private static boolean matches(List<String> prefix, List<String> tokens) {
		if (prefix.isEmpty() || prefix.size() > tokens.size()) {
			return false;
		}
		for (int i = 0; i < prefix.size(); i++) {
			String p = prefix.get(i);
			if (!p.equals("*") && !p.equals(tokens.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Splits a command line the way a shell would: '...' literal, "..." with \" and \\, a
	 * backslash outside quotes escaping the next character.
	 */
	static List<String> shellWords(String line) {
		List<String> words = new ArrayList<String>();
		StringBuilder w = null;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (Character.isWhitespace(c)) {
				if (w != null) {
					words.add(w.toString());
					w = null;
				}
				continue;
			}
			if (w == null) {
				w = new StringBuilder();
			}
			if (c == '\'') {
				int end = line.indexOf('\'', i + 1);
				end = (end < 0) ? line.length() : end;
				w.append(line, i + 1, end);
				i = end;
			} else if (c == '"') {
				for (i++; i < line.length() && line.charAt(i) != '"'; i++) {
					char d = line.charAt(i);
					if (d == '\\' && i + 1 < line.length() && (line.charAt(i + 1) == '"' || line.charAt(i + 1) == '\\')) {
						d = line.charAt(++i);
					}
					w.append(d);
				}
			} else if (c == '\\' && i + 1 < line.length()) {
				w.append(line.charAt(++i));
			} else {
				w.append(c);
			}
		}
		if (w != null) {
			words.add(w.toString());
		}
		return words;
	}

	/** The operands: the words after the program that are not options. */
	private static List<String> operands(List<String> args) {
		List<String> ops = new ArrayList<String>();
		for (String a : args.subList(1, args.size())) {
			if (!a.startsWith("-")) {
				ops.add(a);
			}
		}
		return ops;
	}

	/** The fs/ files a path names; a '*' in its last part is a wildcard. */
	private static List<Path> files(MasterServer server, String path) throws IOException {
		List<Path> result = new ArrayList<Path>();
		Path p = server.fsPath(path);
		if (p == null) {
			return result;
		}
		String name = p.getFileName() == null ? "" : p.getFileName().toString();
		if (name.indexOf('*') < 0) {
			if (Files.exists(p)) {
				result.add(p);
			}
		} else if (Files.isDirectory(p.getParent())) {
			try (DirectoryStream<Path> ds = Files.newDirectoryStream(p.getParent(), name)) {
				for (Path e : ds) {
					result.add(e);
				}
			}
			result.sort(null);
		}
		return result;
	}

	private static MasterServer.Reply remove(MasterServer server, List<String> args) throws IOException {
		MasterServer.Reply r = new MasterServer.Reply();
		for (String op : operands(args)) {
			List<Path> found = files(server, op);
			if (found.isEmpty()) {
				r.status = 1;
			}
			for (Path p : found) {
				if (Files.isDirectory(p)) {
					r.status = 1;
				} else {
					Files.delete(p);
				}
			}
		}
		return r;
	}

	private static MasterServer.Reply copy(MasterServer server, List<String> args) throws IOException {
		MasterServer.Reply r = new MasterServer.Reply();
		List<String> ops = operands(args);
		Path from = (ops.size() == 2) ? server.fsPath(ops.get(0)) : null;
		Path to = (ops.size() == 2) ? server.fsPath(ops.get(1)) : null;
		if (from == null || to == null || !Files.isRegularFile(from)) {
			return r.status(1);
		}
		if (Files.isDirectory(to)) {
			to = to.resolve(from.getFileName());
		}
		if (!Files.isDirectory(to.getParent())) {
			return r.status(1);
		}
		Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
		return r;
	}

	/** One attribute line per file, or per entry of a directory; status 2 if one is missing. */
	private static MasterServer.Reply list(MasterServer server, List<String> args) throws IOException {
		MasterServer.Reply r = new MasterServer.Reply();
		for (String op : operands(args)) {
			List<Path> found = files(server, op);
			if (found.isEmpty()) {
				r.status = MasterServer.STATUS_NO_FILE;
			}
			for (Path p : found) {
				if (Files.isDirectory(p)) {
					r.lines.addAll(MasterServer.listDirectory(p, true));
				} else {
					r.lines.add(MasterServer.attributes(p));
				}
			}
		}
		return r;
	}
}
