package vrts.nbu.admin.common;

import java.util.Vector;

import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.MediaType;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.RobotType;

/**
 * A vendor media type of an API robot (ACS, TLH, TLM, LMF, RSM) and the media manager media
 * types it may be mapped to when a robot inventory updates the volume configuration. The mapping
 * is passed to vmupdate as "&lt;option&gt; &lt;media type&gt;" (for example "-acs_3490e hcart").
 */
public abstract class VendorMediaType {

    protected int ordinal_;
    protected String displayName_;
    protected String exchangeName_;
    protected RobotType robotType_;
    /** The media manager media type the vendor type maps to by default; -1 for the first valid. */
    protected int defaultMMMediaTypeOrdinal_ = -1;

    /**
     * @param exchangeName the vmupdate option of the mapping ("-acs_3490e")
     */
    public VendorMediaType(int ordinal, String displayName, String exchangeName, RobotType rType) {
        ordinal_ = ordinal;
        displayName_ = displayName;
        exchangeName_ = exchangeName;
        robotType_ = rType;
    }

    public int getOrdinal() {
        return ordinal_;
    }

    public String getDisplayName() {
        return displayName_;
    }

    /** The vmupdate option that maps this vendor type. */
    public String getCLIMappingOption() {
        return exchangeName_;
    }

    /**
     * The media manager media types of the master server that a robot of this type holds (every
     * type that is not a cleaning tape when the robot type lists none).
     */
    public MediaType[] getValidMMMediaTypes(String masterServer) {
        MediaType[] all;
        try {
            all = OVMedia.getValidMediaTypes(masterServer, false);
        } catch (EmptyCacheException e) {
            all = null;
        }
        if (all == null || all.length == 0)
            all = MediaType.getFailSafeDefaultInfo();
        Vector valid = new Vector();
        for (int i = 0; i < all.length; i++) {
            if (robotType_ != null && robotType_.isValidMediaType(all[i].getOrdinal()))
                valid.addElement(all[i]);
        }
        if (valid.size() == 0) {
            for (int i = 0; i < all.length; i++) {
                if (!all[i].isCleaningTape() && all[i].getOrdinal() > 0)
                    valid.addElement(all[i]);
            }
        }
        MediaType[] result = new MediaType[valid.size()];
        valid.copyInto(result);
        return result;
    }

    /** The media type the vendor type maps to unless changed. */
    public MediaType getDefaultMMMediaType(String masterServer) {
        MediaType[] valid = getValidMMMediaTypes(masterServer);
        for (int i = 0; i < valid.length; i++) {
            if (valid[i].getOrdinal() == defaultMMMediaTypeOrdinal_)
                return valid[i];
        }
        return (valid.length > 0) ? valid[0] : null;
    }

    /**
     * The vendor types of the list (entries may be null) that the robot type knows; all of them
     * when the robot type lists none.
     */
    public static VendorMediaType[] getValidVendorMediaTypes(VendorMediaType[] types, RobotType rType) {
        Vector valid = new Vector();
        Vector all = new Vector();
        for (int i = 0; types != null && i < types.length; i++) {
            if (types[i] == null)
                continue;
            all.addElement(types[i]);
            if (rType.isValidVendorMediaType(types[i].getOrdinal()))
                valid.addElement(types[i]);
        }
        Vector result = (valid.size() > 0) ? valid : all;
        VendorMediaType[] array = new VendorMediaType[result.size()];
        result.copyInto(array);
        return array;
    }

    /**
     * The valid vendor types of a table (rows of ordinal, name, vmupdate option, default media
     * type ordinal) for the master server's robot type of that identifier; null if the master
     * server does not know the robot type or its types are not loaded (as LMFVendorMediaType).
     */
    protected static VendorMediaType[] getValidVendorMediaTypes(String masterServer,
            String robotType, Object[][] table) {
        RobotType rType;
        try {
            rType = OVMedia.getRobotType(masterServer, robotType);
        } catch (EmptyCacheException e) {
            return null;
        }
        if (rType == null)
            return null;
        VendorMediaType[] types = new VendorMediaType[table.length];
        for (int i = 0; i < table.length; i++) {
            types[i] = new VendorMediaType(((Integer)table[i][0]).intValue(), (String)table[i][1],
                    (String)table[i][2], rType) {
            };
            types[i].defaultMMMediaTypeOrdinal_ = ((Integer)table[i][3]).intValue();
        }
        return getValidVendorMediaTypes(types, rType);
    }

    public String toString() {
        return displayName_;
    }
}
