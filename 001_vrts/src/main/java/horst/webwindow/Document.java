package horst.webwindow;

import horst.webwindow.parser.CharBuffer;
import horst.webwindow.parser.HTMLAttributes;
import horst.webwindow.parser.HTMLTags;

import java.awt.Color;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Document
{
	public Document()
	{
		m_mapElements = new Vector(5);
		m_anchors = new Vector(10);
	}
	
	  /**
     *Returns the base element of this document
     */   
    public Element getBaseElement()
    {
        return m_baseElement;
    }
	  
    CharBuffer m_txtBuffer;
    Color m_linkColor = Color.blue;
    Color m_textColor = Color.black;
    Color m_alinkColor = Color.red;
    java.net.URL m_baseURL;
    java.net.URL m_refreshURL;
	Vector m_mapElements;
	Vector m_anchors;
    
    /*
     * Variables for storing the start position of the selected text and the end position
     */
    int m_selectedP0 = -1, m_selectedP1 = -1;
    
    /*
     * Base element is the element the content of which is displayed by startContext of the browser.
     * If no frame is defines inside the document, this variable's value is the root element of the document
     * else it is the child of root that holds frame set.
     */
    Element m_baseElement;
    
    Vector m_elementGroups = new Vector();
    
    static HTMLTags m_tags;
    
    boolean m_highlightAll=false;
    
    /*
     * A vector to hold all the text ranges to be highlighted
     */
    Vector m_selection = null;
    
    /*
     * Releases the references held by this document
     */
    protected void dereference()
    {
	   	m_mapElements.removeAllElements();
    	m_anchors.removeAllElements();
    	m_elementGroups.removeAllElements();
    	// m_tags is static, so this clears it for every Document.
    	m_tags = null;
    }
	  	
    public boolean isTextSelected()
    {
        return (m_selectedP0 != -1 && m_selectedP1 != -1);
    }
    
    //------------------------------------------------------------
    //  get text
    
    public String getSelectedText()
    {
        if (isTextSelected())
        {
            // The selection is inclusive at both ends, so P0 = 2, P1 = 5 needs 4 chars.
            char [] res = new char[m_selectedP1 - m_selectedP0 + 1];
            try
            {
                // getChars takes an exclusive end, hence the +1. An out-of-range selection is not
                // reported, and the array is still returned.
                m_txtBuffer.getChars(m_selectedP0, m_selectedP1 + 1, res, 0);
            }
            catch(StringIndexOutOfBoundsException ignore) {}
            return new String(res);
        }
        return null;
    }
    
    /*
     * Collects the positions of all occurrences of the given strings for highlighting;
     * CS tells whether the search is case sensitive
     */
    void highlightAllOccurrences(Vector str,boolean CS)
    {
    	m_selectedP0=-1;
    	m_selectedP1=-1;
    	
    	String strSearch;	//search text
    	String text;		//Buffer text
    	int startIndx;		//Starting index of a selection 
    	
    	for(int j=0;j<str.size();j++)
    	{
    		strSearch=((String)str.elementAt(j));
    		text=getTextBuffer().toString();
    		if(!CS)
    		{
    			text=text.toLowerCase();
    			strSearch=strSearch.toLowerCase();
    		} 
    			
    		startIndx=text.indexOf(strSearch);
    		SelectionPos pos=null;
    		while(startIndx!=-1)
    		{	
    			// The highlight-all flag is set only when this call creates the vector; otherwise
    			// positions are appended to the existing selection.
    			if (m_selection==null)		//if there is no selection, initialize the selection vector
    			{
    				m_selection=new Vector();
    				m_highlightAll=true;
    			} 
    			pos=new SelectionPos();
    			pos.start=startIndx;
    			// End is inclusive, e.g. start 4 with a 3-char string gives end 6; an empty string
    			// gives end = start - 1.
    			pos.end=startIndx+strSearch.length()-1;
    			m_selection.add(pos);
    			// Resumes after the whole match, so matches never overlap ("aa" in "aaaa" gives
    			// starts 0 and 2); the minimum step of 1 keeps an empty search string from looping
    			// forever.
    			startIndx=text.indexOf(strSearch,pos.start+Math.max(strSearch.length(),1));
    		}
    	}
    	
    }
    
    //------------------------------------------------------------
    //  dehighlight
    
    public void deSelectText()
    {
        m_selectedP0 = -1;
        m_selectedP1 = -1;
        // Highlight ranges are dropped only if they came from highlightAllOccurrences.
        if (m_highlightAll)		//if all occurrences are highlighted, then disable all the highlighting
        {
        	m_selection=null;
        	m_highlightAll=false;
        }
    }
    
    
    //------------------------------------------------------------
    //  selectAll
    
    public void selectAll()
    {
        m_selectedP0 = 0;
        // On an empty buffer P1 becomes -1, so nothing counts as selected.
        m_selectedP1 = m_txtBuffer.length() - 1;
    }
    
    //------------------------------------------------------------
    //  get
    
    public CharBuffer getTextBuffer()
    {
        return m_txtBuffer;
    }
    
    //------------------------------------------------------------
    
    public URL getBaseURL()
    {
        return m_baseURL;
    }
    
    //------------------------------------------------------------
    
    public Element getAnchor(String name)
    {
    	Element elem;
    	String anchor;
    	int size = m_anchors.size();
    	for(int i = 0; i < size; i++) {
    		elem = (Element)m_anchors.elementAt(i);
    		anchor = (String)elem.getAttribute(HTMLAttributes.NAME);
    		if (anchor != null) {
    			// Strips leading '#' characters but always keeps at least one, so "##top" matches
    			// "top" while "#" stays "#".
    			while (anchor.length() > 1) {
    				if (anchor.charAt(0) == '#') {
    					anchor = anchor.substring(1);
    				} else {
    					break;
    				}
    			}
    			if (anchor.equalsIgnoreCase(name)) {
    				return elem;
    			}
    		}
    	}
    	return null;
    }
    
    //------------------------------------------------------------
    
    public char[] getText(int offset, int len)
    {
    	char[] text = null;
    	// Any invalid or empty range yields an empty array, never null.
    	if (offset >= 0 && len > 0 && offset+len<=m_txtBuffer.length()) {
    		text = new char[len];
    		m_txtBuffer.getChars(offset, offset+len, text, 0);
    	} else {
    		text = new char[0];
    	}
    	return text;
    }
    
    //------------------------------------------------------------
    
	public Element createElement(int type, Hashtable attributes,int beg,int end)
	{
    	return new Element(type, attributes,beg,end);
	}
	
    //------------------------------------------------------------
	
	ElementGroup getElementGroup(Element elem)
	{
		ElementGroup group = null;
		Enumeration elemsGroup = m_elementGroups.elements();
		while(elemsGroup.hasMoreElements()) {
			group = (ElementGroup)elemsGroup.nextElement();
			// Returns the first group holding the element.
			if (group.contains(elem)) {
                return group;
            }
		}
		return null;
	}

	public class SelectionPos
	{
	    int start;
	    int end;
	}
}
