package vrts.nbu.client.JBP;

/**
 * A string that can be matched against a file-name pattern with the wildcards '*' (any run of
 * characters, also none) and '?' (any one character). The file tables filter their rows with it.
 */
public class StringPlus
{
	private String m_string;

	public StringPlus( String str )
	{
		m_string = ( str == null ) ? "" : str;
	}

	/**
	 * Matches the pattern against this string.
	 *
	 * @param pattern		the pattern, with the wildcards '*' and '?'
	 * @param bWholeString	true if the pattern must match the whole string, false if matching
	 *						any part of it is enough
	 * @return				true if the pattern matches
	 */
	public boolean findString( String pattern, boolean bWholeString )
	{
		if ( pattern == null )
			return false;
		if ( bWholeString )
			return matches( pattern, 0, 0 );
		for ( int start = 0; start <= m_string.length(); start++ )
			if ( matchesPrefix( pattern, 0, start ) )
				return true;
		return false;
	}

	/**
	 * True if pattern[p..] matches the string from position s to its end.
	 */
	private boolean matches( String pattern, int p, int s )
	{
		while ( p < pattern.length() )
		{
			char c = pattern.charAt( p );
			if ( c == '*' )
			{
				// a run of '*' matches any rest; try every split point
				while ( p < pattern.length() && pattern.charAt( p ) == '*' )
					p++;
				if ( p == pattern.length() )
					return true;
				for ( int i = s; i <= m_string.length(); i++ )
					if ( matches( pattern, p, i ) )
						return true;
				return false;
			}
			if ( s >= m_string.length() || ( c != '?' && c != m_string.charAt( s ) ) )
				return false;
			p++;
			s++;
		}
		return s == m_string.length();
	}

	/**
	 * True if pattern[p..] matches some stretch of the string starting at position s.
	 */
	private boolean matchesPrefix( String pattern, int p, int s )
	{
		if ( p == pattern.length() )
			return true;
		char c = pattern.charAt( p );
		if ( c == '*' )
		{
			for ( int i = s; i <= m_string.length(); i++ )
				if ( matchesPrefix( pattern, p + 1, i ) )
					return true;
			return false;
		}
		if ( s >= m_string.length() || ( c != '?' && c != m_string.charAt( s ) ) )
			return false;
		return matchesPrefix( pattern, p + 1, s + 1 );
	}
}
