package vrts.common.utilities;

import java.util.NoSuchElementException;

/**
 * Reads a line of command output token by token (tokens are separated by white space) and gives
 * what is left, blanks included, for a last field that may contain spaces.
 */
public class InputStringParser {

	private String input_;
	private int pos_ = 0;

	public InputStringParser(String input) {
		input_ = (input == null) ? "" : input;
	}

	/**
	 * The next token.
	 * @exception NoSuchElementException if no token is left
	 */
	public String nextToken() {
		while (pos_ < input_.length() && Character.isWhitespace(input_.charAt(pos_)))
			pos_++;
		if (pos_ >= input_.length())
			throw new NoSuchElementException();
		int start = pos_;
		while (pos_ < input_.length() && !Character.isWhitespace(input_.charAt(pos_)))
			pos_++;
		return input_.substring(start, pos_);
	}

	/** The rest of the line after the tokens read. */
	public String getRemainder() {
		return input_.substring(pos_);
	}
}
