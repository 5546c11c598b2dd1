/*
 * Wraps a class type number and renders it through ClassTypeStrings, so a table cell shows the
 * localized name of the type rather than the raw number.
 */
package vrts.nbu.admin.amtr2;

import vrts.LocalizedConstants;
import vrts.nbu.ClassTypeStrings;

/**
 * Cell holding a class type value, displayed as its localized string
 */

public class ClassTypeCell
{ 
    private int classValue = -1;

    public ClassTypeCell( int classValue )
    {
        this.classValue = classValue;
    }

    public ClassTypeCell( Integer classType )
    {
        this.classValue  = classType.intValue();
    }

    public int getValue()
    {
        return classValue;
    }
    
    // create the string for the cell
    public String toString()
    {
        // Both a null lookup and the localized unused label come out as an empty string, so cells
        // for those values render blank.
        String classTypeString = ClassTypeStrings.getClassTypeString( classValue );

        if ( classTypeString != null && classTypeString.equals( LocalizedConstants.ST_unused ) )
        {
            classTypeString = "";
        }
        
        if( classTypeString == null )
        {
            return "";
        }

        return classTypeString;
    }
}
