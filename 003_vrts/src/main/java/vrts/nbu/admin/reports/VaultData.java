/*
 * Fetches vault profile records for a media server through ServerRequest.getVaultsProfiles and
 * groups them into a table of session entries keyed by profile. parseData fills profilesHash and
 * the profiles array together. getProfiles fetches only while profiles is still null, and
 * getSessionIDs fetches only while profilesHash is null. After one successful parse, later calls
 * read the cached table whatever server or profile is passed in.
 */
package vrts.nbu.admin.reports;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
  * This class collects the data.
  *
  */
public class VaultData
{

	private UIArgumentSupplier uiArgSup;
	private ServerRequest sr;
	private ServerRequestPacket srp;
	private String nbAdminPath;

	/**
	 * A record must split into at least this many semicolon-separated tokens, or it is skipped.
	 * Tokens past the sixth are ignored.
	 */
	private static final int NO_OF_TOKENS = 6;
	private static final char DELIM_CHAR = '/';
	private static final String DELIM_CHAR2 = "\t";

	private String[] profiles = null;
	private String[] sessionIDs = null;	
	private Hashtable profilesHash = null;

	public VaultData(UIArgumentSupplier uiArgSup) {
		this.uiArgSup = uiArgSup;
		sr = this.uiArgSup.getServerRequest();
	}

	/**
	 * Returns null if the fetch failed, and then tries again on the next call.
	 */
	public String[] getProfiles(String mediaServer) {
		if( profiles == null)
			collectData(mediaServer,null);
		return profiles;
	}

	public String[] getSessionIDs(String mediaServer, String profile) {
		parseSessionIDs(mediaServer, profile);
		return sessionIDs;
	}

	/**
	 * The table is replaced only when the server reports status 0. A ServerException is printed
	 * and leaves earlier data in place.
	 */
	private void collectData(String mediaServer, String profile) {
		try {
           		srp = sr.getVaultsProfiles(mediaServer, profile);
			if( srp.statusCode == 0) {
 				if( (srp.dataFromServer).length >= 0) {
                                    parseData(srp.dataFromServer);
				}
			}//end status code 0
		} catch (ServerException e) {
			System.out.println(e);
		}//end catch

	}//end collectData

        /**
         * For each record, the first three tokens joined by '/' form the key. The fourth token is
         * an end time in seconds, multiplied by 1000 for Date. The sixth token followed by the
         * formatted time in parentheses forms the value. For example, "a;b;c;1000;x;S1" adds "S1
         * (time at 1000 s)" under "a/b/c". A repeated value for the same key is added once. A
         * non-numeric end time makes new Long throw NumberFormatException, which nothing here
         * catches.
         */
        private void parseData(String data[]) {
            profilesHash = new Hashtable();
            String profileName = "", sessionID = "";
            StringBuffer sb = new StringBuffer();

            String key = null;
            String value = "";
            for(int i=0; i<data.length; i++) {
                if((data[i])!=null) {
                    StringTokenizer st = new StringTokenizer(data[i],";");
                    if(st.countTokens() >= NO_OF_TOKENS) {
                        sb.setLength(0);
                        sb.append(st.nextToken());
                        sb.append(DELIM_CHAR);
                        sb.append(st.nextToken());
                        sb.append(DELIM_CHAR);
                        sb.append(st.nextToken());
                        key = sb.toString();
                        String endTime = st.nextToken();
                        if(!endTime.equals("")) {
                            endTime =
                                ResourceTranslator.formatDateTime(new Date((new Long(endTime)).longValue() * 1000));
                        }

                        sb.setLength(0);

                        String temp = st.nextToken(); // skip field
                        temp = st.nextToken();
                        sb.append(temp);
                        sb.append(" (").append(endTime).append(")");
                        value = sb.toString();

                        if(profilesHash.containsKey(key)) {
                            Vector list = (Vector) profilesHash.get(key);
                            if(!list.contains(value))
                                list.addElement(value);
                        } else {
                            Vector list = new Vector(1);
                            list.addElement(value);
                            profilesHash.put(key, list);
                        }
                    }
                }
            }//end for

            // get the profiles
            profiles = new String[profilesHash.size()];
            Enumeration keys = profilesHash.keys();

            for(int i=0; i<profiles.length; i++) {
                profiles[i] = (String)keys.nextElement();
            }
        }

        /**
         * An empty or absent table, or a profile that is not in it, gives an empty array rather
         * than null.
         */
        private void parseSessionIDs(String mediaServer, String profile) {
            Vector list = null;
            if(profilesHash==null)
                collectData(mediaServer, profile);

            if(profilesHash==null || profilesHash.size() <= 0) {
                sessionIDs = new String[0];
            } else {
                list = (Vector) profilesHash.get(profile);
                if(list == null)
                    list = new Vector(0);
                sessionIDs = new String[list.size()];
                for(int i=0; i<sessionIDs.length; i++)
                    sessionIDs[i] = (String)list.elementAt(i);
            }
        }

}
