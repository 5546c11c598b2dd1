/*
 * Holds one volume's attributes, parsed from a line of vmquery_output text in one of two formats.
 * The constructor picks the parser by the line's leading token. The 3.1 path splits the line into
 * a fixed token array, and the 3.2 path reads it token by token through InputStringParser. Both
 * parsers store "-" fields as null or as -1 sentinels and turn dates from seconds into
 * milliseconds. The getters map these back to nulls, empty strings, Date objects or localized
 * text. Robot and media type objects are built lazily and cached, and the media type lookup needs
 * setMediaManagerHostname to be called first.
 */
package vrts.nbu.admin.icache;

import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import vrts.common.utilities.Debug;
import vrts.common.utilities.InputStringParser;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.MediaType;

public class VolumeInfo extends BaseInfo  implements LocalizedConstants {
    /**
     * Loaded once in the static block and shared by every instance; getImage returns it.
     */
    private static Image image_;

    /**
     * A single Date shared by all instances; parseDate sets its time before each format call
     * rather than allocating a new Date.
     */
    private static final Date date_ = new Date();
    private static final SimpleDateFormat dateFormatter_ =
            ResourceTranslator.getDateTimeFormatter();

    /**
     * String fields hold null when the parsed token was "-"; the int and long fields below use -1
     * to mean the token was "-" or never parsed.
     */
    private String mediaID_ = null;
    private String mediaTypeName_ = null;
    private String volumeGroup_ = null;
    private MediaType mediaTypeObject_ = null;
    private String pool_ = null;

    private String robotType_ = null;
    private String robotHost_ = null;
    private int robotNumber_ = -1;

    private int slot_ = -1;
    private int nmounts_ = -1;
    private String barcode_ = null;
    private String description_ = null;
    private String side_face_ = null;
    private String mediaManagerHostname_ = null;
    private boolean selected_ = false;
    private int cleaningCount_ = -1;
    private String status_ = null;
    private String owner_ = null;
    private int maxMounts_ = -1;

    private RobotInfo robotInfo_ = null;

    /**
     * Date fields hold milliseconds since the epoch, because the parsers multiply the seconds they
     * read by 1000 (for example, 5 becomes 5000).
     */
    private long unixDate_assigned_ = (long) -1;
    private long unixDate_created_ = (long) -1;
    private long unixDate_lastMount_ = (long) -1;
    private long unixDate_expirationDate_ = (long) -1;
    private long unixDate_firstMount_ = (long) -1;
    /**
     * Kept as the raw token with no conversion, and set only by the 3.1 parser.
     */
    private String unixDate_cleaningDate_ = null;
    private String offsiteLocation_ = null;
    private int offsiteSlot_ = -1;
    private int offsiteSessionID_ = -1;
    private String version_ = null;
    private long unixDate_offsiteSentDate_ = (long) -1;
    private long unixDate_offsiteReturnDate_ = (long) -1;
    private String mediaIDPartner_ = null;

    /**
     * Cache for toString, built on its first call and never cleared.
     */
    private String to_string_   = null;

    /**
     * Token counts for each format; the 3.1 count is passed to BaseInfo.tokenize, and both counts
     * appear in the error messages.
     */
    public static final int NUM_VMQUERY31_TOKENS = 26;
    public static final int NUM_VMQUERY32_TOKENS = 31;

    public static final String INITIAL_VMQUERY_TOKEN_31 = "VOLUME";
    public static final String INITIAL_VMQUERY_TOKEN = "VOLUME";

    /**
     * Evaluates to "VOLUME3.2", which itself starts with "VOLUME", so the constructor must test
     * for this prefix before falling back to 3.1.
     */
    public static final String INITIAL_VMQUERY_TOKEN_32 = "VOLUME" + "3.2";

    /**
     * Owner labels of the form "<code> - <localized name>"; parse32Format maps status codes "0" to
     * "3" onto these, with codes 2 and 3 sharing the same localized name.
     */
    private static final String STATUS_NETBACKUP = "" + 0 + " - " +
                                                  vrts.nbu.LocalizedConstants.ST_NetBackup;
    private static final String STATUS_CATALOG = "" + 1 + " - " +
                                                  LocalizedConstants.ST_Catalog;
    private static final String STATUS_STORAGE_MIGRATOR2 = "" + 2 + " - " +
                                                  LocalizedConstants.ST_Storage_Migrator;
    private static final String STATUS_STORAGE_MIGRATOR3 = "" + 3 + " - " +
                                                  LocalizedConstants.ST_Storage_Migrator;
    private static final String DEBUG_HEADER = "VolumeInfo";



    public VolumeInfo() {
    }  //VolumeInfo()

    /**
     * A null input only logs an error and leaves every field at its default.
     */
    public VolumeInfo(String vmquery_output) {
        if (vmquery_output == null) {
            errorPrint("CONSTRUCTOR ERROR - null vmquery_output string");
            return;
        }

        // The 3.2 prefix is checked first, because any line beginning with "VOLUME3.2" would also
        // match the 3.1 initial token.
        if (vmquery_output.startsWith(INITIAL_VMQUERY_TOKEN_32))
            parse32Format(vmquery_output);
        else
            parse31Format(vmquery_output);
    }

    /**
     * Fields are filled in token order, so a short line keeps the fields assigned before the
     * missing index and leaves the rest at their defaults. A numeric token that is neither "-" nor
     * a valid number throws NumberFormatException out of the constructor, because only the index
     * error is caught.
     */
    private void parse31Format(String vmquery_output) {

        // Splits the line with 26 as the expected token count; a null result means it did not
        // tokenize, and nothing is set.
        String[] tokens = BaseInfo.tokenize(vmquery_output, NUM_VMQUERY31_TOKENS);

        if (tokens == null) {
            errorPrint("CONSTRUCTOR ERROR - vmquery_output does not tokenize.  WARNING - fields not initialized.");
            return;
        }

        try {
            if (tokens[0].equals(INITIAL_VMQUERY_TOKEN_31) == false) {
                errorPrint("parse31Format(): ERROR - vmquery_output does not begin an expected initial token `" + INITIAL_VMQUERY_TOKEN_31 + "\'");
                return;
            }  //if have unexpected initial token

            mediaID_ = (tokens[1].equals("-") ? null : tokens[1]);
            mediaTypeName_ = (tokens[2].equals("-") ? null : tokens[2]);
            barcode_ = (tokens[3].equals("-") ? null : tokens[3]);
            BaseInfo.dashToEmptyString(tokens[4]);

            robotHost_ = (tokens[5].equals("-") ? null : tokens[5]);
            robotType_ = (tokens[6].equals("-") ? null : tokens[6]);
            if (!tokens[7].equals("-"))
                robotNumber_ = Integer.parseInt(tokens[7]);

            if (!tokens[8].equals("-"))
                slot_ = Integer.parseInt(tokens[8]);

            side_face_ = (tokens[9].equals("-") ? null : tokens[9]);

            volumeGroup_ = (tokens[10].equals("-") ? null : tokens[10]);

            pool_ = (tokens[11].equals("-") ? null : tokens[11]);
            BaseInfo.dashToEmptyString(tokens[12]);
            BaseInfo.dashToEmptyString(tokens[13]);
            BaseInfo.dashToEmptyString(tokens[14]);

            if (!tokens[15].equals("-"))
                nmounts_ = Integer.parseInt(tokens[15]);

            if (!tokens[16].equals("-"))
                maxMounts_ = Integer.parseInt(tokens[16]);

            if (!tokens[17].equals("-"))
                cleaningCount_ = Integer.parseInt(tokens[17]);
            // Stored exactly as read, including a "-" token.
            unixDate_cleaningDate_ = tokens[18];

            // Each date token that is not "-" is seconds, scaled to milliseconds; a "-" leaves the
            // -1 default.
            if (!tokens[19].equals("-"))
                unixDate_created_ = Long.parseLong(tokens[19]) * 1000;
            if (!tokens[20].equals("-"))
                unixDate_assigned_ = Long.parseLong(tokens[20]) * 1000;
            if (!tokens[21].equals("-"))
                unixDate_firstMount_ = Long.parseLong(tokens[21]) * 1000;
            if (!tokens[22].equals("-"))
                unixDate_lastMount_ = Long.parseLong(tokens[22]) * 1000;
            if (!tokens[23].equals("-"))
                unixDate_expirationDate_ = Long.parseLong(tokens[23]) * 1000;
            // These two go through dashToEmptyString rather than being mapped to null like the
            // earlier string fields.
            status_ = BaseInfo.dashToEmptyString(tokens[24]);

            description_ = BaseInfo.dashToEmptyString(tokens[25]);
        }  //try

        catch (ArrayIndexOutOfBoundsException e) {
            errorPrint("parse31Format(): ERROR - vmquery_output does not have expected number of tokens." + "  #tokens="+tokens.length + " #expected="+NUM_VMQUERY31_TOKENS + " vmquery_output="+vmquery_output);
        }  //catch ArrayIndexOutOfBounds
    }

    /**
     * Reads tokens in a fixed order, so each nextToken call must stay in its place for later
     * fields to line up. Running out of tokens raises NoSuchElementException, which is caught;
     * fields read before that point keep their values. Unlike the 3.1 path, the date and offsite
     * date tokens are parsed without a "-" check, so they must be numeric.
     */
    private void parse32Format(String vmquery_output) {

        InputStringParser parser = new InputStringParser(vmquery_output);

        try {
            String temp = parser.nextToken();
            if (temp.equals(INITIAL_VMQUERY_TOKEN_32) == false) {
                errorPrint("parse32Format(): ERROR - vmquery_output does not begin an expected initial token `" + INITIAL_VMQUERY_TOKEN_32 + "\'");
                return;
            }  //if have unexpected initial token

            // Set only after the initial token has matched, so an input with the wrong prefix
            // returns with the inherited header untouched.
            debugHeader_ = DEBUG_HEADER;

            temp = parser.nextToken(); //mediaID
            mediaID_ = (temp.equals("-") ? null : temp);

            temp = parser.nextToken(); //mediaid partner
            mediaIDPartner_ = (temp.equals("-") ? null : temp);

            temp = parser.nextToken(); //media type
            mediaTypeName_ = (temp.equals("-") ? null : temp);

            temp = parser.nextToken(); //barcode
            barcode_ = (temp.equals("-") ? null : temp);

            // The token is read only to advance the parser; the description kept is the text
            // remaining at the end of the line.
            temp = parser.nextToken(); //media description

            temp = parser.nextToken(); //robot host
            robotHost_ = (temp.equals("-") ? null : temp);

            temp = parser.nextToken(); //robot type
            robotType_ = (temp.equals("-") ? null : temp);

            temp = parser.nextToken(); //robot number
            if (!temp.equals("-"))
                robotNumber_ = Integer.parseInt(temp);

            temp = parser.nextToken(); //slot
            if (!temp.equals("-"))
                slot_ = Integer.parseInt(temp);

            temp = parser.nextToken(); //side/face
            // The side/face value is kept only for media types that MediaType.isOptical accepts,
            // and is null for all others even when the token is present.
            if (MediaType.isOptical(mediaTypeName_))
                side_face_ = (temp.equals("-") ? null : temp);
            else
                side_face_ = null;

            temp = parser.nextToken(); //volume group
            volumeGroup_ = (temp.equals("-") ? null : temp);

            temp = parser.nextToken(); //volume pool
            pool_ = (temp.equals("-") ? null : temp);

            // Both values are consumed and discarded so that the mount count below reads the
            // correct position.
            parser.nextToken(); //clean parameter
            parser.nextToken(); //numClean parameter

            temp = parser.nextToken(); //number of mounts
            if (!temp.equals("-"))
                nmounts_ = Integer.parseInt(temp);

            temp = parser.nextToken(); //max number of mounts
            if (!temp.equals("-"))
                maxMounts_ = Integer.parseInt(temp);

            temp = parser.nextToken(); //number of cleans
            if (!temp.equals("-"))
                cleaningCount_ = Integer.parseInt(temp);

            temp = parser.nextToken(); //creation date
            unixDate_created_ = Long.parseLong(temp) * 1000;

            temp = parser.nextToken(); //assigned date
            unixDate_assigned_ = Long.parseLong(temp) * 1000;

            temp = parser.nextToken(); //first mount date
            unixDate_firstMount_ = Long.parseLong(temp) * 1000;

            temp = parser.nextToken(); //last mount date
            unixDate_lastMount_ = Long.parseLong(temp) * 1000;

            temp = parser.nextToken(); //expiration date
            unixDate_expirationDate_ = Long.parseLong(temp) * 1000;

            // status_ keeps the raw code, while owner_ gets a labeled string for codes "0" to "3";
            // any other code, for example "7", is copied into owner_ unchanged.
            status_ = parser.nextToken(); //status
            if (status_.equals("0"))
                owner_ = STATUS_NETBACKUP;
            else if (status_.equals("1"))
                owner_ = STATUS_CATALOG;
            else if (status_.equals("2"))
                owner_ = STATUS_STORAGE_MIGRATOR2;
            else if (status_.equals("3"))
                owner_ = STATUS_STORAGE_MIGRATOR3;
            else
                owner_ = status_;

            offsiteLocation_ = parser.nextToken(); //offsite location

            temp = parser.nextToken(); //offsite sent date
            unixDate_offsiteSentDate_ = Long.parseLong(temp) * 1000;

            temp = parser.nextToken(); //offsite return date
            unixDate_offsiteReturnDate_ = Long.parseLong(temp) * 1000;

            temp = parser.nextToken(); //offsite slot
            if (!temp.equals("-"))
                offsiteSlot_ = Integer.parseInt(temp);

            temp = parser.nextToken(); //offsite id
            if (!temp.equals("-"))
                offsiteSessionID_ = Integer.parseInt(temp);

            version_ = parser.nextToken(); //version

            // Takes everything after the version token and trims it, so a description may contain
            // spaces.
            description_ = parser.getRemainder().trim();
        }  //try
        catch (NoSuchElementException e) {
            // The reported count splits on whitespace with StringTokenizer, which may differ from
            // how InputStringParser split the line.
            errorPrint("parse32Format(): ERROR - vmquery_output does not have expected number of tokens." + "  #tokens="+(new StringTokenizer(vmquery_output)).countTokens() + " #expected="+NUM_VMQUERY32_TOKENS + " vmquery_output="+vmquery_output);
        }
    }

    /**
     * Sets only these seven fields; numeric fields stay at -1, and description_, status_ and the
     * dates are not set.
     */
    public VolumeInfo(String mediaid, String mediatype, String robot_type, String robot_host, String volumegroup, String volumepool, String bar_code) {
        mediaID_ = mediaid;
        mediaTypeName_ = mediatype;
        robotType_ = robot_type;
        robotHost_ = robot_host;
        volumeGroup_ = volumegroup;
        pool_ = volumepool;
        barcode_= bar_code;
    }

    public void setMediaManagerHostname(String mediaManager) {
        mediaManagerHostname_ = mediaManager;
    }

    public Image getImage() {
        return image_;
    }

    public String getMediaID() {
        return mediaID_;
    }

    public void setMediaID(String mediaid) {
        mediaID_ = mediaid;
    }

    public void setPartnerMediaID(String mediaidpartner) {
        mediaIDPartner_ = mediaidpartner;
    }

    public void setMediaType(String mediatype) {
        mediaTypeName_ = mediatype;
    }

    public void setRobotType(String robot_type) {
        robotType_ = robot_type;
    }

    public void setRobotHost(String robot_host) {
        robotHost_ = robot_host;
    }

    public void setBarcode(String bar_code) {
        barcode_ = bar_code;
    }

    public void setVolumeGroup(String volume_group) {
        volumeGroup_ = volume_group;
    }

    public void setVolumePool(String volume_pool) {
        pool_ = volume_pool;
    }

    /**
     * Builds the RobotInfo on first use from the robot number, host and type. It returns null
     * without caching when there is no robot number or the type is blank, so a later call can
     * still build it. Once it is built, later setRobotType or setRobotHost calls do not change the
     * cached object.
     */
    public RobotInfo getRobotInfo() {
        if (robotInfo_ == null) {
            if (robotNumber_ == -1 || Util.isBlank(getRobotType()))
                return null;
            
            robotInfo_ = new RobotInfo(getRobotNumber(), getRobotHost(), getRobotType());
        }   //if
        
        return robotInfo_;
    }   //getRobotInfo()

    /**
     * Despite the parameter name, the value is milliseconds. Only exactly 0 yields an empty
     * string, so the -1 default is passed to the formatter. If formatting throws, the raw number
     * is returned as text.
     */
    private String parseDate(long numSecs) {
        if (numSecs == 0)
            return "";

        try {
            date_.setTime(numSecs);
            return dateFormatter_.format(date_);
        }  //try

        catch (Exception e) {
            e.printStackTrace(Debug.out);
            errorPrint("parseDate(long=" + numSecs + "): ERROR - Unable to localize");
            return (numSecs + "");
        }  //catch
    }  //parseDate()

    /**
     * Returns false only for exactly 0, so the -1 left when no assigned date was parsed counts as
     * assigned.
     */
    public boolean isAssigned() {
        if (unixDate_assigned_ == 0)
            return false;

        return true;
    }

    /**
     * Returns null for 0 and otherwise wraps the millisecond value.
     */
    public Long getAssignedLong() {
        if (unixDate_assigned_ == 0)
            return null;

        try {
            return new Long(unixDate_assigned_);
        }

        catch (NumberFormatException e) {
            return (null);
        }
    }   //getAssignedLong()

    public Date getDateAssigned() {
        return makeDate(unixDate_assigned_);
    }

    public Long getCreatedLong() {
        if (unixDate_created_ == 0)
            return null;

        try {
            return new Long(unixDate_created_);
        }

        catch (NumberFormatException e) {
            return (null);
        }
    }   //getCreatedLong()

    public Date getDateCreated() {
        return makeDate(unixDate_created_);
    }

    public String getMediaTypeName() {
        return mediaTypeName_;
    }
    
    /**
     * Prefers the identifier of the cached MediaType object. When that is unavailable, for example
     * before the hostname is set, it falls back to a lookup by the raw type name. Either result is
     * non-null.
     */
    public String getMediaTypeIdentifier()  {
        MediaType mediaType = getMediaType();

        if (mediaType == null)
            return Util.nullToEmptyString(MediaType.getIdentifier(mediaTypeName_)).trim();

        return Util.nullToEmptyString(mediaType.getIdentifier());
    }   //getMediaTypeIdentifier

    /**
     * Requires setMediaManagerHostname to have been called with a non-blank host. Otherwise it
     * returns null and caches nothing. The first successful lookup is cached, so later
     * setMediaType calls do not affect the returned object.
     */
    public MediaType getMediaType() {
        if (Util.isBlank(mediaManagerHostname_)) {
            debugPrint("getMediaType(): WARNING - Media Manager is null");
            return null;
        }

        if (mediaTypeObject_ == null) {
            mediaTypeObject_ = MediaType.getMediaType(mediaManagerHostname_, mediaTypeName_);
        }

        return mediaTypeObject_;
    }

    public String getExpirationDate() {
        return parseDate(unixDate_expirationDate_);
    }

    public Date getDateExpiration() {
        return makeDate(unixDate_expirationDate_);
    }

    public Date getDateFirstMount() {
        return makeDate(unixDate_firstMount_);
    }   //getDateFirstMount()

    public long getFirstMount() {
        return unixDate_firstMount_;
    }

    public Date getDateLastMount() {
        return makeDate(unixDate_lastMount_);
    }   //getDateLastMount()

    public long getLastMount() {
        return unixDate_lastMount_;
    }

    public String getCreated() {
        return parseDate(unixDate_created_);
    }

    public String getAssigned() {
        return parseDate(unixDate_assigned_);
    }

    public String getBarcode() {
        return barcode_;
    }

    /**
     * Unlike the other count getters, this returns the text "-1" rather than null when the mount
     * count was not reported.
     */
    public String getNMounts() {
        return Integer.toString(nmounts_);
    }   //getNMounts()

    public Integer getIntegerNMounts() {
        return nmounts_ == -1 ? null : new Integer(nmounts_);
    }   //getIntegerNMounts()

    public String getVolumeGroup() {
        return volumeGroup_;
    }

    public String getRobotHost() {
        return robotHost_;
    }

    public String getRobotType() {
        return robotType_;
    }

    /**
     * Each String/Integer getter pair below maps the -1 sentinel to null and otherwise returns the
     * number, for example 3 becomes "3" or Integer 3.
     */
    public String getRobotNumber() {
        return robotNumber_ == -1 ? null : Integer.toString(robotNumber_);
    }   //getRobotNumber()

    public Integer getIntegerRobotNumber() {
        return robotNumber_ == -1 ? null : new Integer(robotNumber_);
    }   //getIntegerRobotNumber()

    public String getRobotSlot() {
        return slot_ == -1 ? null : Integer.toString(slot_);
    }

    public Integer getIntegerRobotSlot() {
        return slot_ == -1 ? null : new Integer(slot_);
    }   //getIntegerRobotSlot()

    /**
     * Maps a stored "-" to an empty string; the 3.2 parser can store "-" here because it does not
     * filter the remainder.
     */
    public String getDescription() {
        return description_.equals("-") ? "" : description_;
    }

    public String getPartnerMediaID() {
        return mediaIDPartner_;
    }

    public String getMaxMounts() {
        return maxMounts_ == -1 ? null : Integer.toString(maxMounts_);
    }

    public Integer getIntegerMaxMounts() {
        return maxMounts_ == -1 ? null : new Integer(maxMounts_);
    }   //getIntegerMaxMounts()

    /**
     * Maps a "-" status to an empty string; otherwise returns the raw code, not the owner label.
     */
    public String getStatus() {
        return status_.equals("-") ? "" : status_;
    }

    public String getStatusOwner() {
        return owner_;
    }

    public String getCleaningCount() {
        return cleaningCount_ == -1 ? null : Integer.toString(cleaningCount_);
    }

    public Integer getIntegerCleaningCount() {
        return cleaningCount_ == -1 ? null : new Integer(cleaningCount_);
    }   //getIntegerCleaningCount()

    public String getSideFace() {
        return side_face_;
    }

    public String getVolumePool() {
        return pool_;
    }

    public boolean isSelected() {
        return selected_;
    }

    public void setSelected(boolean isSelected) {
        selected_ = isSelected;
    }

    /**
     * Returns an empty string both when the location was never parsed (null) and when it was "-".
     */
    public String getOffsiteLocation() {
        return (offsiteLocation_ == null || offsiteLocation_.equals("-")) ? "" : offsiteLocation_;
    }

    public Date getDateOffsiteSent() {
        return makeDate(unixDate_offsiteSentDate_);
    }

    public Date getDateOffsiteReturn() {
        return makeDate(unixDate_offsiteReturnDate_);
    }

    /**
     * Returns "-1" as text when no offsite slot was parsed, while getIntegerOffsiteSlot returns
     * null in that case.
     */
    public String getOffsiteSlot() {
        return Integer.toString(offsiteSlot_);
    }

    public Integer getIntegerOffsiteSlot() {
        return offsiteSlot_ == -1 ? null : new Integer(offsiteSlot_);
    }   //getIntegerOffsiteSlot()

    public String getOffsiteSessionID() {
        return Integer.toString(offsiteSessionID_);
    }

    public Integer getIntegerOffsiteSessionID() {
        return offsiteSessionID_ == -1 ? null : new Integer(offsiteSessionID_);
    }   //getIntegerOffsiteSessionID()

    /**
     * Treats 0 and the -1 default alike, returning null for any non-positive millisecond value.
     */
    private Date makeDate(long numSecs) {
        if (numSecs <= 0)
            return null;

        return new Date(numSecs);
    }

    /**
     * Built once and cached in to_string_, so setter calls made after the first call are not
     * reflected. Created is printed as a Date and Assigned as a localized string, while the other
     * dates appear as raw milliseconds and sentinels as -1.
     */
    public String toString() {
        if (to_string_ == null) {
            StringBuffer temp = new StringBuffer(1000);
            temp.append("\t Media ID: ");
            temp.append(mediaID_);
            temp.append("\n\t Media ID Partner: ");
            temp.append(mediaIDPartner_);
            temp.append("\n\t Media Type: ");
            temp.append(mediaTypeName_);
            temp.append("\n\t Barcode: ");
            temp.append(barcode_);
            temp.append("\n\t Robot Host: ");
            temp.append(robotHost_);
            temp.append("\n\t Robot Type: ");
            temp.append(robotType_);
            temp.append("\n\t Robot Number: ");
            temp.append(robotNumber_);
            temp.append("\n\t Slot: ");
            temp.append(slot_);
            temp.append("\n\t Side/Face: ");
            temp.append(side_face_);
            temp.append("\n\t Volume Group: ");
            temp.append(volumeGroup_);
            temp.append("\n\t Volume Pool: ");
            temp.append(pool_);
            temp.append("\n\t #Mounts: ");
            temp.append(nmounts_);
            temp.append("\n\t Max Mounts: ");
            temp.append(maxMounts_);
            temp.append("\n\t Cleaning Count: ");
            temp.append(cleaningCount_);
            temp.append("\n\t Cleaning Date: ");
            temp.append(unixDate_cleaningDate_);
            temp.append("\n\t Created: ");
            temp.append(getDateCreated());
            temp.append("\n\t Assigned: ");
            temp.append(getAssigned());
            temp.append("\n\t First Mount: ");
            temp.append(unixDate_firstMount_);
            temp.append("\n\t Last Mount: ");
            temp.append(unixDate_lastMount_);
            temp.append("\n\t Expiration Date: ");
            temp.append(unixDate_expirationDate_);
            temp.append("\n\t Status: ");
            temp.append(status_);
            temp.append("\n\t Offsite Location: ");
            temp.append(offsiteLocation_);
            temp.append("\n\t Offsite Sent Date: ");
            temp.append(unixDate_offsiteSentDate_);
            temp.append("\n\t Offsite Return Date: ");
            temp.append(unixDate_offsiteReturnDate_);
            temp.append("\n\t Description: ");
            temp.append(description_);
            temp.append("\n");
            to_string_ = temp.toString();
        }

        return to_string_;
    }

    /**
     * Uses the media ID as this entry's key, so it is null if no media ID was parsed or set.
     */
    public String getKey() {
        return this.getMediaID();
    }  //getKey()

    static {
        // Runs once at class load and resolves the GF_volume constant into the image shared by
        // every instance.
        image_ = Util.getImage(Util.getURL(GF_volume));
    }

    /**
     * Parses three sample 3.2-format lines and prints each result through toString, which
     * exercises the full parse32Format path.
     */
    public static void main(String[] arg) {
        String output = "VOLUME3.2 POPO   - QCART - - - NONE - - - POPO NetBackup 1 - 0 0 - 1032897034 0 0 0 0 0 - 0 0 - - 41 ------";
        String output1 = "VOLUME3.2 A00    - QCART - - - NONE - - - POPO NetBackup 1 - 0 0 - 1032955988 0 0 0 0 0 - 0 0 - - 41 ------";
        String output2 = "VOLUME3.2 POPO2  - QCART - - - NONE - - - POPO NetBackup 1 - 0 0 - 1032976382 0 0 0 0 0 - 0 0 - - 41 Hello there you";
        System.out.println(new VolumeInfo(output));
        System.out.println(new VolumeInfo(output1));
        System.out.println(new VolumeInfo(output2));
    }
}  //class VolumeInfo
