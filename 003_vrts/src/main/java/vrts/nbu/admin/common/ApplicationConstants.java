/*
 * Shared integer codes for connection and daemon state, error results and popup menu kinds, plus
 * one string key, inherited by every class that implements this interface together with the
 * framework constants.
 */
package vrts.nbu.admin.common;

import vrts.common.utilities.framework.FrameworkConstants;

public interface ApplicationConstants extends FrameworkConstants
{

    //Error codes and status
    static final int STATUS_CONNECTED                       =    0;
    static final int STATUS_UNCONNECTED                     =  -51;
    static final int STATUS_DAEMON_UP                       =  -52;
    static final int STATUS_DAEMON_STOPPED                  =  -53;

    static final int ERROR_LTID_DAEMON_DOWN                 =    7;    
    static final int ERROR_CANNOT_CONNECT                   =   70;    
    static final int ERROR_LTID_DAEMON_ALREADY_STOPPED      =   21;    
    static final int ERROR_UNABLE_TO_START_LTID             =   96;
    static final int ERROR_NOT_AUTHORIZED_TO_CONNECT_TO_VMD =  126;

	// Menu constants
    static final int DEFAULT_POPUP_MENU                    					=			1;
    /**
     * Media items reuse the default popup menu, so these two constants compare equal.
     */
    static final int MEDIA_POPUP_MENU                    					=			DEFAULT_POPUP_MENU;
    static final int MEDIA_POOL_POPUP_MENU	               					=			2;
    static final int MEDIA_GROUP_POPUP_MENU	               					=			3;
    static final int ROBOT_POPUP_MENU                    					=			4;
    static final int HOST_POPUP_MENU                   						=			5;
    static final int DRIVE_POPUP_MENU                   					=			6;

	String ADV_OPTIONS              = "adv-options";
}
