/*
 * Vendor media types for the LMF robot type, each choosing a default media type by preference
 * among those its robot type accepts. The static methods build the three LMF types, filter them
 * with VendorMediaType.getValidVendorMediaTypes, and return null when the robot type is null,
 * cannot be found, or the cache is empty. Debug output goes through debugPrint with a class
 * prefix.
 */
package vrts.nbu.admin.common;

import vrts.common.utilities.Debug;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.RobotType;

public class LMFVendorMediaType extends VendorMediaType implements VMConstants, MMLocalizedConstants {
    public LMFVendorMediaType(int ordinal, String displayName, String exchangeName, RobotType rType) {
        super(ordinal, displayName, exchangeName, rType);

        // With no robot type, the object keeps whatever the superclass constructor set and no
        // default is chosen.
        if (rType == null) {
            debugPrint("CONSTRUCTOR(): ERROR - null RobotType argument");
            return;
        }

        // Determine default MMMediaType
        // Only go down the elseifs if strongly preferred ones are not available
        if (rType.isValidVendorMediaType(ordinal)) {
            // Ordinals 1 and 2 prefer media type 6, then 14, then 24; ordinal 3 prefers 14, then
            // 6, then 24. If none is valid, or the ordinal is another value, the default stays as
            // the superclass set it.
            switch (ordinal) {
            case 1:
            case 2: {
                if (rType.isValidMediaType(6))
                    defaultMMMediaTypeOrdinal_ = 6;
                else if (rType.isValidMediaType(14))
                    defaultMMMediaTypeOrdinal_ = 14;
                else if (rType.isValidMediaType(24))
                    defaultMMMediaTypeOrdinal_ = 24;
            }
                break;

            case 3: {
                if (rType.isValidMediaType(14))
                    defaultMMMediaTypeOrdinal_ = 14;
                else if (rType.isValidMediaType(6))
                    defaultMMMediaTypeOrdinal_ = 6;
                else if (rType.isValidMediaType(24))
                    defaultMMMediaTypeOrdinal_ = 24;
            }
                break;

            } // switch (ordinal)
        } // if (rType.isValidVendorMediaType(ordinal))
    }

    public static VendorMediaType[] getVendorMediaTypes(RobotType rType) {
        // Four slots so each type sits at the index equal to its ordinal; slot 0 stays null.
        VendorMediaType[] vmArray = new LMFVendorMediaType[4];

        debugPrint("getVendorMediaTypes()");
        vmArray[3] = new LMFVendorMediaType(3, LB_Unknown, "-lmf_unknown", rType);
        vmArray[1] = new LMFVendorMediaType(1, "18/36TRK", "-lmf_36trk", rType);
        vmArray[2] = new LMFVendorMediaType(2, "128TRK", "-lmf_128trk", rType);
        return vmArray;
    }

    public static VendorMediaType[] getValidVendorMediaTypes(RobotType rType) {
        // Get full list of VendorMediaType objects and filter
        if (rType == null) {
            debugPrint("getValidVendorMediaTypes(): ERROR  null RobotType arg.");
            return null;
        }
        VendorMediaType[] vmArray = getVendorMediaTypes(rType);
        // The superclass filter keeps the types valid for rType.
        return VendorMediaType.getValidVendorMediaTypes(vmArray, rType);
    }

    public static VendorMediaType[] getValidVendorMediaTypes(String robotName) {
        VendorMediaType[] vTypes = null;
        RobotType rType = null;
        try {
            // The robot type is looked up by robot name under the "lmf" type; a null result or an
            // EmptyCacheException makes the method return null.
            rType = OVMedia.getRobotType(robotName, "lmf");
            if (rType == null) {
                debugPrint("getValidVendorMediaTypes(" + robotName + "): ERROR - Unable to get LMF robot type.");
                return null;
            }
        } catch (EmptyCacheException e) {
            debugPrint("getValidVendorMediaTypes(" + robotName
                    + "): ERROR - EmptyCacheException while trying to retrieve LMF RobotType");
            return null;
        }
        // Now have RobotType object for LMF

        try {
            // An EmptyCacheException while filtering also returns null, so callers see null for
            // either lookup failure.
            vTypes = LMFVendorMediaType.getValidVendorMediaTypes(rType);
        } catch (EmptyCacheException e) {
            debugPrint("getValidVendorMediaTypes(" + robotName
                    + "): ERROR - EmptyCacheException while trying to get valid vendor media types for the LMF robot type");
            return null;
        }

        return vTypes;
    }

    protected static void debugPrint(String str) {
        // Printed at debug level 4 with the class prefix.
        Debug.println(4, "MM.LMFVendorMediaType-> " + str, true);
    }

}
