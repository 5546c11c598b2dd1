/*
 * Holds one barcode rule (tag, media type, volume pool, mount or cleaning count, description) and
 * presents it as a five-column table row. A rule either starts empty or is parsed from one line of
 * vmrule output split into five tokens, and malformed input is rejected with
 * IllegalArgumentException. The media type is kept as a string and resolved lazily into a
 * MediaType object for the media manager host, which must be set before resolution can succeed.
 * The resolved object stays cached until the media type is set again. Column indexes 0 to 4 follow
 * the token order of the parsed line.
 */
package vrts.nbu.admin.icache;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.MediaType;
import vrts.nbu.admin.common.MediaManagerConstants;

public class BarcodeRuleInfo extends BaseInfo implements MediaManagerConstants,
        LocalizedConstants {

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                  FIELDS                                              //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    // Private
    //-------------
    private String    tag;
    /**
     * Holds the parsed or identifier string, or a display name after setMediaType(MediaType);
     * getMediaTypeDisplayName returns it unchanged in either case.
     */
    private String    mediaType;
    // Media type's string (identifier) or mediatype's displayname (getTableColumn...)
    private MediaType  mediaTypeObject; // reference to actual media type
    private String    volumePool;
    private String    description;
    /**
     * Stays -1 from init when never set or when the fourth token is not an integer.
     */
    private int       nmounts_cleanings;
    // number of mounts if not cleaning tape, else number of times to clean tape
    private String    mediaManagerHostname;
    // for returning media types

    // Public
    //-------------
    public static final int   NUM_VMRULE_TOKENS = 5;

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                  CONSTRUCTORS                                        //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public BarcodeRuleInfo() {
        // Empty rule with init defaults; the caller sets the host name before the media type can
        // be resolved.
        super();
        init();
    }

    /**
        @exception IllegalArgumentException if input string does not 
            tokenize correctly
    */
    public BarcodeRuleInfo(String mmHostname, String vmruleOutput)
        throws IllegalArgumentException {
        // Fields start at the init defaults, so a count that fails to parse still leaves -1.
        super();
        init();

        mediaManagerHostname = mmHostname;

        if (vmruleOutput == null) {
            String            msg = "Null vmrule_output string argument.";
            debugPrint(msg);
            throw new IllegalArgumentException(msg);
        }

        // A null return means the line did not split; an array shorter than five surfaces below as
        // ArrayIndexOutOfBoundsException.
        String []         tokens = tokenize(vmruleOutput, NUM_VMRULE_TOKENS);

        if (tokens == null) {
            String            msg = "vmrule_output does not tokenize.";
            debugPrint(msg);
            throw new IllegalArgumentException(msg);
        }

        try {

            // Tag
            //--------
            tag = Util.nullToEmptyString(tokens[0]);

            // Media type
            //--------
            mediaType = dashToEmptyString(tokens[1]);

            // Pool
            //--------
            volumePool = dashToEmptyString(tokens[2]);

            // nmounts/cleanings
            //--------
            try {
                // A bad count is only logged, and the rule is still built.
                nmounts_cleanings = Integer.parseInt(tokens[3]);
            } catch (NumberFormatException nfe) {
                debugPrint("CONSTRUCTOR ERROR: WARNING - unable to parse NumMounts/Cleanings value (4th field) in input string: "
                            + vmruleOutput);
            }

            // Description
            //--------
            description = dashToEmptyString(tokens[4]);
            // Only the description is trimmed; the other fields are stored as the helpers return
            // them.
            description = description.trim();

            // Done
            //--------
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            // Turned into IllegalArgumentException so callers see one exception type for any
            // malformed line, with the token count included for diagnosis.
            String            msg = "CONSTRUCTOR ERROR - vmrule_output does not have expected number of tokens."
                                        + "  #tokens="
                                        + tokens.length
                                        + " #expected="
                                        + NUM_VMRULE_TOKENS
                                        + " vmrule_output=" + vmruleOutput;
            debugPrint(msg);
            throw new IllegalArgumentException(msg);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                  ACCESSORS                                           //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    private void init() {

        // Initialize normal fields
        //--------------------------
        tag = "";
        // Every string field starts empty rather than null, and the count starts at -1 to mean not
        // set.
        mediaType = "";
        volumePool = "";
        description = "";
        nmounts_cleanings = -1;

        // Initialize special fields
        //--------------------------
        mediaTypeObject = null;

        // Initialize fields the client must set later
        //---------------------------------------------
        mediaManagerHostname = "";
    }

    // ------ MediaType accessors -------------------------------------------

    /**
        Return mediatype string == media type's identifier
    */
    public String getMediaTypeIdentifier() {
        // With no resolved type, because the host is unset or the lookup failed, this falls back
        // to the raw string lowercased and trimmed, so " DLT " gives "dlt".
        MediaType mt = getMediaType();
        if (mt == null) {
            return (Util.nullToEmptyString(mediaType)).toLowerCase().trim();
        } else {
            return Util.nullToEmptyString(mt.getIdentifier());
        }
    }

    /**
        Return mediatype displayname
    */
    public String getMediaTypeDisplayName() {
        // Returns the raw field, which holds an identifier rather than a display name when it came
        // from parsing or from setMediaType(String).
        return mediaType;
    }

    /**
        Return the media type object pointed to by mediaTypeObject
        @return media type or null if cannot find
    */
    public MediaType getMediaType() {

        // Error check
        //----------------------------
        if (Util.isBlank(mediaManagerHostname)) {
            // Without a host no lookup is tried and nothing is cached.
            debugPrint("Media manager hostname is not set.");
            return null;
        }

        // Return existing
        //----------------------------
        if (mediaTypeObject == null) {
            // Looked up once and then cached; a null result is not kept, so the next call tries
            // again. Changing the host later does not clear an object that is already cached.
            mediaTypeObject = MediaType.getMediaType(
                                  mediaManagerHostname, mediaType);
        }

        return mediaTypeObject;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setMaxMountsCleaningCount(int nmounts_clean) {
        nmounts_cleanings = nmounts_clean;
    }

    /**
     * Keeps the object and stores its display name, so display and identifier calls agree with it;
     * null clears both.
     */
    public void setMediaType(MediaType mediatype) {
        mediaTypeObject = mediatype;
        if (mediatype == null) {
            mediaType = "";
        } else {
            mediaType = mediatype.getDisplayName();
        }
    }

    /**
     * Clearing the cached object makes the next getMediaType call resolve the new identifier.
     */
    public void setMediaType(String identifier) {
        mediaTypeObject = null;
        mediaType = identifier;
    }

    public void setMediaManagerHostname(String hostname) {
        mediaManagerHostname = hostname;
    }

    public void setTag(String t) {
        tag = t;
    }

    public String getTag() {
        return Util.nullToEmptyString(tag);
    }

    public String getVolumePool() {
        return Util.nullToEmptyString(volumePool);
    }

    public void setVolumePool(String pool) {
        volumePool = pool;
    }

    public String getDescription() {
        return Util.nullToEmptyString(description);
    }

    /**
     * Gives "-1" when the count was never set or failed to parse.
     */
    public String getMaxMountsCleanings() {
        return Integer.toString(nmounts_cleanings);
    }

    public int getMaxMountsCleaningsValue() {
        return nmounts_cleanings;
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                  INTERFACE METHODS                                   //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////
    //                  implementation of BaseInfo                          //
    //////////////////////////////////////////////////////////////////////////

    /**
        Return unique key that identifies this object.
        Always null.
    */
    public String getKey() {
        return null;
    }

    /**
        @return number of public fields available
    */
    public int getNumberTableColumns() {
        // Five columns, one for each parsed token.
        return NUM_VMRULE_TOKENS;
    }

    /**
        @return column header
    */
    public String getTableColumnHeader(int index) {
        // Unknown indexes are logged and get an empty header instead of an exception.
        switch (index) {
        case 0:
            return vrts.nbu.LocalizedConstants.CH_Barcode_Tag;
        case 1:
            return vrts.nbu.LocalizedConstants.CH_Media_Type;
        case 2:
            return vrts.nbu.LocalizedConstants.CH_Volume_Pool;
        case 3:
            return vrts.nbu.LocalizedConstants.CH_Max_Mounts_Cleanings;
        case 4:
            return vrts.nbu.LocalizedConstants.CH_Description;
        default:
            debugPrint("getTableColumnHeader(" + index
                        + ") unknown column");
            return "";
        }
    }

    /**
        @param column index of the column (0 to NUM_VMRULE_TOKENS - 1)
        @return value of field
    */
    public String getColumnValue(int column) {
        // Unknown columns are logged and return an empty string, as the header method does.
        switch (column) {
        case 0:
            return getTag();
        case 1:
            return getMediaTypeDisplayName();
        case 2:
            return getVolumePool();
        case 3:
            return getMaxMountsCleanings();
        case 4:
            return getDescription();
        default:
            debugPrint("getTableColumnHeader(" + column
                        + ") unknown column");
            return "";
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //                  other interface methods                             //
    //////////////////////////////////////////////////////////////////////////

    /**
        @return true if this rule's media type is a cleaning tape
    */
    public boolean isCleaningTapeRule() {

        // Also false when the host is unset or the media type cannot be resolved, not only when
        // the type is not a cleaning tape.
        MediaType mt = getMediaType();
        if (mt != null && mt.isCleaningTape()) {
            return true;
        }

        return false;
    }

    /**
     * Reads the raw fields, so a null set through a setter prints as "null" rather than as an
     * empty string.
     */
    public String toString() {

        String            desc = "BarcodeRuleInfo=[";

        desc += "tag=" + tag;

        desc += " mediaType=" + mediaType;

        desc += " volumePool=" + volumePool;

        desc += " nmounts/cleanings=" + nmounts_cleanings;

        desc += " description=`" + description + "'";

        return desc;

    }

}
