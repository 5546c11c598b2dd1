package vrts.common.utilities;

/**
 * Turns plain text into the HTML that lets a Swing button or label wrap it: special characters
 * escaped, line breaks kept, and an optional width to wrap at.
 */
final class MultilineText {

	private MultilineText() {
	}

	/**
	 * @param text plain text, possibly with line breaks
	 * @param width wrap width in pixels, 0 to wrap only at line breaks
	 */
	static String toHtml(String text, int width) {
		StringBuffer sb = new StringBuffer(text.length() + 40);
		sb.append("<html>");
		if (width > 0)
			sb.append("<div style='width:").append(width).append("px'>");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '&')
				sb.append("&amp;");
			else if (c == '\n')
				sb.append("<br>");
			else
				sb.append(c);
		}
		if (width > 0)
			sb.append("</div>");
		sb.append("</html>");
		return sb.toString();
	}
}
