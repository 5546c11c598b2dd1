package vrts.nbu.client.JBP;

import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * A collection of static file management methods
 */
public class FileUtil
	implements ClientConstants, LocalizedConstants {

    /**
     * The type that getFileType returns is used directly as an index here, so slots 1 to 6 must
     * stay in this order: document, HTML, Java, class, picture, program.
     */
    protected static ImageIcon filesIcons[]   = new ImageIcon[14];

    /**
     * Initialize an array of ImageIcons used by getImageForFileType()
     */
    static 
    {
	// If one constructor throws, that slot and every later one stay null, and getImageForFileType
	// then returns null for them.
	try
	{
	    filesIcons[0]   = new ImageIcon( URL_TR_FILE_DEFAULT );
	    filesIcons[1]   = new ImageIcon( URL_TR_DOC );
	    filesIcons[2]   = new ImageIcon( URL_TR_DOC_HTML );
	    filesIcons[3]   = new ImageIcon( URL_TR_DOC_JAVA );
	    filesIcons[4]   = new ImageIcon( URL_TR_DOC_CLASS );
	    filesIcons[5]   = new ImageIcon( URL_TR_PICT );
	    filesIcons[6]   = new ImageIcon( URL_TR_DOC_PROG );
	    filesIcons[7]   = new ImageIcon( URL_TR_NO_READ );
	    filesIcons[8]   = new ImageIcon( URL_TR_LINK );
	    filesIcons[9]   = new ImageIcon( URL_TR_DIR_CLOSED );
	    filesIcons[10] = new ImageIcon( URL_TR_DIR_EXCHANGE_MESSAGE );
	    filesIcons[11] = new ImageIcon( URL_TR_DIR_EXCHANGE_STORAGE_GROUPS );
	    filesIcons[12] = new ImageIcon( URL_TR_DIR_EXCHANGE_MAILBOXSTORE );
	    filesIcons[13] = new ImageIcon( URL_TR_DIR_SHARE_POINT_SERVER );
	
		
	}
	// if there is any problem at all initializing this does not prevent
	// startup
	catch ( Exception ex ) 
	{
	}
	}


    // prevent instantiation of this class
    private FileUtil () {}


     /**
      * get an index indicating the file type (as opposed to the icon)
      * @param name the file name whose extension is examined
      * @return the index value of the extension.
      */
    static int getFileType( String name )
    {
	// Zero is the default slot. Names without a dot, with a trailing dot or with an unlisted
	// extension get it.
	int originalType = 0;

	int endIndex = name.lastIndexOf('.');
	if (  endIndex != -1 ) {
	    // Only the first three characters after the last dot are matched, so "page.html" gives 2,
	    // "Main.java" gives 3 and "A.class" gives 4.
	    String extension = name.substring(endIndex+1);

	     // we only care about the first 3 chars
	    if ( extension.length() > 3 ) 
		extension = extension.substring( 0, 3 );

	     // check for text file
	    if (  extension.equalsIgnoreCase( "txt" ) ) {
		originalType = 1;
	    }

	     // check for program/executable
	    else if (  extension.equalsIgnoreCase( "exe" ) ||
		      extension.equalsIgnoreCase( "com" ) ||
		      extension.equalsIgnoreCase( "bat" ) ) {
		originalType = 6;
	    }

	     // check for image file
	    else if (  extension.equalsIgnoreCase( "gif" ) ||
		      extension.equalsIgnoreCase( "ico" ) ||
		      extension.equalsIgnoreCase( "bmp" ) ) {
		originalType = 5;
	    }
	     // check for java source
	    else if ( extension.equalsIgnoreCase( "jav" ) ) {
		originalType = 3;
	    }

	     // check for HTML source
	    else if ( extension.equalsIgnoreCase( "htm" ) ) {
		originalType = 2;
	    }

	     // check for Java class
	    else if ( extension.equalsIgnoreCase( "cla" ) ) {
		originalType = 4;
	    }

	} // done looking at extension
	
	return originalType;
    }


     /**
      * @return an image depicting the file type given in the parameter
      */
    static ImageIcon getImageForFileType( int iType )
    {
	// iType must be in 0..13. Values from getFileType are always in 0..6.
	return filesIcons[iType];
    }	      

     /**
      * Take a Unix (uni) file/path name and convert it
      * into a PC (non-uni) file/path name.
      * @param unix The Unix file/path name
      * @return the PC file/path name
      */
    static synchronized String getPCPath ( String unix )
    {
	// Returns null unless the path starts with "/".
	String pcPath = null;
	if ( unix.startsWith("/" ) )
	{
	    StringBuffer sbNonUni = new StringBuffer(256);

	    // Separators come back as tokens so each one can be swapped: "/" becomes "\" and a literal
	    // "\" becomes "/".
	    StringTokenizer st = new StringTokenizer(unix,"/\\",true);
	    st.nextToken(); // skip the first "/"
	    // A leading "/\\" marks a UNC name. Both backslashes are kept, so "/\\srv/share" gives
	    // "\\srv\share".
	    if ( unix.startsWith("/\\\\") ) {
		sbNonUni.append(st.nextToken());
		sbNonUni.append(st.nextToken());

		while ( st.hasMoreTokens() )  {
		    String curToken = st.nextToken();
		    if ( curToken.equals("/") ) {
			sbNonUni.append("\\");
		    } else if ( curToken.equals("\\") ) {
			sbNonUni.append("/");
		    } else {
			sbNonUni.append( curToken );
		    }
		}

	    } else {
		// The first component is the drive, and ":" goes in at the first separator: "/C/dir/f"
		// gives "C:\dir\f". "/C" alone gives "C" with no colon.
		boolean bDriveLetter = true;
		while ( st.hasMoreTokens() ) { 
		    String curToken = st.nextToken();
		    if ( curToken.equals("/") ) {
			if ( bDriveLetter ) {
			    bDriveLetter = false;
			    sbNonUni.append(":");
			}
			sbNonUni.append("\\");
		    } else if ( curToken.equals("\\") ) {
			sbNonUni.append("/");
		    } else {
			sbNonUni.append( curToken );
		    }	
		}
	    }

	    pcPath = sbNonUni.toString();
	}
	return pcPath;
    }

     /**
      * Take a PC (non-uni) file/path name and convert it
      * into a Unix (uni) file/path name.
      * @param pc The PC file/path name
      * @return the Unix file/path name
      */
    static synchronized String getUnixPath ( String pc )
    {
	String unixPath = null;
	// Needs at least one character before ":\". "C:\dir\f" gives "/C/dir/f", the inverse of
	// getPCPath. Returns null when neither this form nor the "\\" form matches.
	if ( pc.indexOf(":\\") > 0 )
	{
	    boolean multipleColon = false;
	    StringBuffer sbUni = new StringBuffer(256);

	    StringTokenizer st = new StringTokenizer(pc,":\\/",true);
	    sbUni.append("/"); // first append root
	    while ( st.hasMoreTokens() ) { 
		String curToken = st.nextToken();
		if ( curToken.equals(":") ) {
		    // The first ":" (after the drive) is dropped. A second one makes the whole result
		    // null.
		    if ( !multipleColon ) {
			multipleColon = true;
		    } else {
			// Cannot parse a non-uni string with multiple ":"
			return null;
		    }
		} else if ( curToken.equals("/") ) {
		    sbUni.append("\\");
		} else if ( curToken.equals("\\") ) {
		    sbUni.append("/");
		} else {
		    sbUni.append( curToken );
		}	
	    }
	    unixPath = sbUni.toString();
	} else if ( pc.startsWith("\\\\") ) {
	    StringBuffer sbUni = new StringBuffer(256);
	    sbUni.append("/\\\\");
	    StringTokenizer st = new StringTokenizer(pc.substring(2),"/\\",true);
	    while ( st.hasMoreTokens() ) { 
		String curToken = st.nextToken();
		if ( curToken.equals("/") ) {
		    sbUni.append("\\");
		} else if ( curToken.equals("\\") ) {
		    sbUni.append("/");
		} else {
		    sbUni.append( curToken );
		}	
	    }
	    unixPath = sbUni.toString();
	}
	return unixPath;
    }


    /**
     * Reverses UnixToExchangeName: "~0" becomes "~", "~1" becomes "/", "~2" becomes "\". For
     * example, "a~1b~0c" gives "a/b~c". Any other character after "~" is dropped along with the
     * "~".
     */
    static synchronized String ExchangeToUnixName(String str){

	int startIdx = 0;
	int domIdx = 0;
	int len = str.length();
	StringBuffer sbuff = new StringBuffer(len);

	while (domIdx >=0){
	    domIdx = str.indexOf("~",startIdx);
	    if ( domIdx >=0 ) {
		sbuff.append(str.substring(startIdx,domIdx));
		// startIdx moves past the code character. domIdx takes that character's index, which also
		// keeps the loop going.
		startIdx = domIdx+1;
		domIdx = startIdx;
		startIdx++;
		// the character following "~" selects the decoded character
		String charAt = str.substring( domIdx , startIdx );
		if ( charAt.equals( "0" ) ) 
		{ sbuff.append("~"); }
		else if ( charAt.equals( "1" ) ) 
		{ sbuff.append("/"); }
		else if ( charAt.equals( "2" ) ) 
		{ sbuff.append("\\"); }
	    }
	}

	// Copies the text after the last escape. This also covers input with no "~".
	if (startIdx < len){
	    sbuff.append(str.substring(startIdx));
	}

	return sbuff.toString();
    }


    /**
     * "~" is escaped too; otherwise a literal "~1" in a name would decode to "/". For example,
     * "a/b~c" gives "a~1b~0c".
     */
    static synchronized String UnixToExchangeName(String str){

	StringBuffer sbuff = new StringBuffer(str.length());
	StringTokenizer st = new StringTokenizer( str, "~/\\", true);
	while ( st.hasMoreTokens() ) {
	    String curToken = st.nextToken();
	    if ( curToken.equals("~") ) { 
		sbuff.append("~0"); 
	    }
	    else if ( curToken.equals("/") ) { 
		sbuff.append("~1"); 
	    }
	    else if ( curToken.equals("\\") ) { 
		sbuff.append("~2"); 
	    }
	    else {
		sbuff.append( curToken );
	    } 
	}
	return sbuff.toString();
    }
	

} // class FileUtil

// end of file
