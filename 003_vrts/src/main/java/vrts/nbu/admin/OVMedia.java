package vrts.nbu.admin;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Debug;
import vrts.common.utilities.HostnameValidator;

/**
 * All state is static and shared. It holds the host types, release versions, robot lists and
 * per-master external types, plus a pool of server connections.
 */
public final class OVMedia {
    /**
     * When true, no Logon happens in setServerParameters, getHostType returns 2, getRobots reads a
     * local file and getServerThread never creates a connection.
     */
    protected static boolean fakeServerInteraction = false;

    public static final int DEBUG_LEVEL = 5; 


    public static final int DEBUG_LEVEL_ERRORS = 3; 

    private static final int NUMBER_INITIALIZE_TRIES = 4;

    private static final long INITIALIZE_WAIT_INTERVAL_MS = 200l;

    private static String USERNAME, PASSWORD, HOST;

    private static int MS_PORT;

    /**
     * This is set only by initialize and only after a successful load. It stops a second
     * initialize, while isCacheLoaded() checks the default object instead.
     */
    private static boolean cacheLoaded = false; //set to true when data loaded

    /**
    * An object for synchronizing data caching.
    */
    private static Object lockObject = new Object();

    /**
    * The ExternalTypes instance with all information for the main server.
    */
    private static ExternalTypes defaultExternalTypes = null;

    /**
    * A hashtable for storing permissions that have been already been obtained.
    */
    private static Hashtable mhdrivePermissions = new Hashtable();


    /**
    * Keys are master server hostnames.  Values are ExternalTypes objects.
    */
    private static Hashtable externalTypesHashtable = new Hashtable(40);

    /** A valid path to NBVM admin commands. */
    private static String NBVM_ADMINCMD_PATH = "/usr/openv/volmgr/bin/";

    /** Cached robot information indexed by RobotTableEntry key. */
    private static Hashtable robotHashtable = new Hashtable(40);

    /** The key is the master server.  The value is an integer type.*/
    private static Hashtable hostTypeHashtable = new Hashtable(40);

    /** A hashtable of release version information indexed by hostname. 
      */
    private static Hashtable relversionHashtable = new Hashtable(40);

    /** A hashtable of release number  information indexed by hostname.
      */
    private static Hashtable relnumberHashtable = new Hashtable(40);

    /** A synchronized cache for holding pooled connections to the server. */
    private static Stack serverCache = new Stack();

    /**
     * This is the last connection handed out by getServerThread, which may be null.
     */
    private static ServerRequest currentServer_ = null;

    private static String EMPTY_CACHE_MSG = "OVMedia cache has not been initialized with data from the external_* files.";

    /** Use this method to simulate (fake) server interaction for testing. This should only be called by test classes. */
    public static void simulateServerInteraction(boolean value) {
        fakeServerInteraction = value;
    }

    /**
    * Sets server parameters and preloads/initializes data regarding media and devices. Using this method is the best way to ensure the media and device data are loaded before users interact with it.
    * @return 0 on success, otherwise an error code.
    */
    public static synchronized int initialize(ServerRequest server) {
        // A null argument returns 1 before any state changes.
        if (server == null) {
            debugPrint("initialize(ServerRequest): ERROR - null ServerRequest argument.");
            return 1;
        }

        int results = 1;
        synchronized(lockObject) {
            // After one successful initialize, later calls return 0 without changing the server
            // parameters, so the first server to load wins.
            if (cacheLoaded) {
                debugPrint("initialize(ServerRequest): Ignoring because OVMedia already initialized.");
                return 0;
            }

            // This must run before getServerThread, because a new pooled connection uses USERNAME,
            // PASSWORD, HOST and MS_PORT, and loadCache uses NBVM_ADMINCMD_PATH.
            setServerParameters(server.getUser()
                ,server.getPassword()
                ,server.getHost()
                ,server.getMSPort()
                );

            ServerRequest serverThread = getServerThread();

            defaultExternalTypes = new ExternalTypes(server.getHost());
            debugPrint("Loading default (host="+server.getHost()+") external_* data...");
            // results starts at 1, so at least one attempt is made. The loop ends at the first 0
            // or after NUMBER_INITIALIZE_TRIES attempts.
            for (int i=1; i<=NUMBER_INITIALIZE_TRIES && 0 != results; i++) {
                results = defaultExternalTypes.loadCache(serverThread, NBVM_ADMINCMD_PATH
                                                        ,  fakeServerInteraction);
                if (0 != results) {
                    debugPrint("Initialize attempt # " + i + " failed.  ");

                    // wait before retrying
                    try {
                        // The wait grows linearly: 200, 400, 600 and 800 ms after failed attempts
                        // 1 to 4, or 2 s in total when every attempt fails.
                        Thread.currentThread().sleep(INITIALIZE_WAIT_INTERVAL_MS*i);
                    } catch (Exception e) {/*Ignore - it worked or was worth a try*/}
                }
            } //end for retry failed operations
            cacheServerThread(serverThread);

            if (0 == results) {
                debugPrint("initialize(): Finished initializing cache.");
                // The default object is also registered under its own hostname, so per-host
                // lookups for the main server reuse it instead of loading again.
                externalTypesHashtable.put(defaultExternalTypes.getHostname(), defaultExternalTypes);
                cacheLoaded = true;
            } else {
                debugPrint("initialize(): Cache initialization failed.  Error code: " + results);
            }
        } //end synchronized block
        return results;
    }

    /**
    * This method does not initialize the media/device cache.  However,
    * it sets the username, password, host, and master server port
    * variables for subsequent server requests and retrieves the
    * NBVM admin command path from the server.
    * @param username a username that has administrator authority to the <B>host</B>.
    * @param password the password of the <B>username</B>.
    * @param host hostname to contact.
    * @param msPort the master service port.
    */
    private static synchronized void setServerParameters(String username
                                        , String password
                                        , String host
                                        , int msPort) {
        USERNAME = username;
        PASSWORD = password;
        HOST = host;
        MS_PORT = msPort;
        debugPrint("Saving server parameters and retrieving bin paths, etc...");
        ServerRequest serverThread = new ServerRequest(USERNAME, PASSWORD, HOST, MS_PORT);

        if (! fakeServerInteraction) {
            ServerRequestPacket pkt = null;
            try {
                pkt = serverThread.Logon();
                debugPrint("RECEIVED PACKET: " + pkt.toString());

                // dataFromServer[0] is the install path and [2] the directory separator; no
                // separator is inserted between them. For example, "/usr/openv/" and "/" give
                // "/usr/openv/volmgr/bin/".
                String installPath = pkt.dataFromServer[0];
                String dirSep = pkt.dataFromServer[2];
                NBVM_ADMINCMD_PATH=installPath
                             + "volmgr"+dirSep+"bin"+dirSep;
                debugPrint("Set NBVM_ADMINCMD_PATH="+NBVM_ADMINCMD_PATH);
            } catch (ServerException se) {
                if (Debug.doDebug(DEBUG_LEVEL_ERRORS)) 
                    errorPrint("setServerParameters(): Unable to retrieve NBVM_ADMINCMD_PATH.  ERROR - "+se.getErrorMsg());
            } catch (Exception se) {
                if (Debug.doDebug(DEBUG_LEVEL_ERRORS)) {
                    se.printStackTrace(Debug.out);
                    errorPrint("setServerParameters(): Unable to retrieve NBVM_ADMINCMD_PATH - ERROR - "+se);
                }
            }
        } //end if not fake interaction

        // The logon connection is pooled here, so the next getServerThread call reuses it instead
        // of creating another.
        cacheServerThread(serverThread);
    }

    /**
    * Caches the release version string and release number for the hostname.
    * Nothing is cached if the hostname or version is blank.
    */
    public static void setReleaseVersion(String hostname, String version, String nversion) {
        if (isBlank(hostname)) {
            debugPrint("setReleaseVersion(): ERROR - null/blank hostname argument.");
            return;
        }
        if (isBlank(version)) {
            debugPrint("setReleaseVersion(): ATTENTION - null/blank release_version argument; ignoring directive.");
            return;
        }

        relversionHashtable.put(hostname, version); //key is hostname
        // nversion must be a decimal integer string. Integer(String) throws NumberFormatException
        // otherwise, and by then the version above is already stored.
        relnumberHashtable.put(hostname, new Integer(nversion)); // number
    }

    /**
      * Gets the release number for the given host, asking the server
      * for the host info if it has not been cached yet.
      */
    public static int getReleaseNumber(String hostname) throws EmptyCacheException {
        if (isBlank(hostname)) {
            debugPrint("getReleaseVersion(): ERROR - null/empty hostname");
            return 0;
        }

        Integer nversion = (Integer) relnumberHashtable.get(hostname);
        if (nversion != null) {
            debugPrint("getReleaseVersion(" + hostname + "): returning: " + nversion.intValue());
            return nversion.intValue();
        }

        // getHostType is called for its side effect: when the host info line has 4 or 5 tokens it
        // fills the release tables. If a host type is already cached it makes no server call, and
        // a missing number then gives 0.
        int hostType = getHostType(hostname); //may need to make the server call
        // 100 (no output) and 99 (invalid output or hostname) are the failure values from
        // getHostType.
        if (hostType == 100 || hostType == 99) {
            //getHostType unsuccessful or error
            return 0;
        }

        nversion = (Integer) relnumberHashtable.get(hostname);
        if (nversion != null) return nversion.intValue();
        else return 0;
    }

    /**
      * Gets the release version for the given host, asking the server
      * for the host info if it has not been cached yet.
      */
    public static String getReleaseVersion(String hostname) throws EmptyCacheException {
        if (isBlank(hostname)) {
            debugPrint("getReleaseVersion(): ERROR - null/empty hostname");
            return "";
        }

        String version = (String) relversionHashtable.get(hostname);
        if (version != null) {
            debugPrint("getReleaseVersion(" + hostname + "): returning: " + version);
            return version;
        }

        int hostType = getHostType(hostname); //may need to make the server call
        if (hostType == 100 || hostType == 99) {
            //getHostType unsuccessful or error
            return "";
        }

        version = (String) relversionHashtable.get(hostname);
        if (version != null) return version;
        else return "";
    }

    /**
      * Caches the host type for the hostname; invalid host types are ignored.
      */
    public static void setHostType(String hostname, int hostType) {
        if (! HostType.isValidHostType(hostType)) return; //no errors

        // Hashtable rejects null keys, so hostname must be non-null here.
        hostTypeHashtable.put(hostname, new Integer(hostType));
    }

    /**
    * This method should only be used for testing scenarios.
    */
    public static void purgeHostTypeValue(String hostname) {
        hostTypeHashtable.remove(hostname);
    }

    public static boolean isHostTypeLoaded(String hostname) {
        if (isBlank(hostname)) {
            errorPrint("isHostTypeLoaded(): ERROR - null/empty hostname");
            return false;
        }

        boolean cached = ((Integer) hostTypeHashtable.get(hostname) != null);
        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrint("isHostTypeLoaded("+hostname+"): isCached = "+cached);
        return cached;
    }

    /**
      * Gets the host type of the machine by running "vmoprcmd -hostinfo"
      * on the server. If the command gives no output it returns 100
      * (fail safe). If the output is not valid it returns 99 (error).
      * The result is cached for the hostname, as is the release version
      * if the output contains it.
      *
      * @throws EmptyCacheException if no server is available or a server exception occurs
      *
      * @param hostname host to determine the host type of.
      *
      * @return int a int value specifying the host type.
      */
    public static int getHostType(String hostname) throws EmptyCacheException {
        
        if (isBlank(hostname)) {
            debugPrint("getHostType(): ERROR - null/empty hostname");
            return 99;
        }

        StringBuffer mesgBuf = new StringBuffer(200);
        mesgBuf.append("getHostType(");
        mesgBuf.append(hostname);
        mesgBuf.append("):");

        // The cache is checked before anything else, so the 99 and 100 results cached below are
        // returned on later calls without asking the server again. They stay until
        // purgeHostTypeValue removes them.
        Integer hostInt= 
            (Integer) hostTypeHashtable.get(hostname);
        if (hostInt != null) return hostInt.intValue();

        // The name is checked before it is placed unquoted into the command line below, so it must
        // pass here first.
        if (! isHostnameSyntax(hostname)) {
            mesgBuf.append("ERROR - invalid hostname");
            debugPrint(mesgBuf.toString());
            return 99;
        }

        StringBuffer sbCmd = new StringBuffer(300);
        // Only the admin command path is quoted, so an install path containing spaces still forms
        // a single argument.
        sbCmd.append("\"");
        sbCmd.append(NBVM_ADMINCMD_PATH);
        sbCmd.append("vmoprcmd\" -h ");
        sbCmd.append(hostname);
        sbCmd.append(" -hostinfo ");

        // The null check runs before the fake-mode branch, so fake mode still needs a connection
        // from the pool or it throws.
        ServerRequest serverThread = getServerThread();
        if (null == serverThread) {
            mesgBuf.append("ERROR - null server so OVMedia was not initialized");
            debugPrint(mesgBuf.toString());
            throw new EmptyCacheException(mesgBuf.toString());
        }

        //DEBUG
        debugPrint("SEND TO SERVER: " + sbCmd.toString());

        // The fake result is not cached.
        if (fakeServerInteraction) {
            // 2 is host type of solaris
            return 2;
        }

        ServerRequestPacket pkt = null;
        try {
            pkt = serverThread.execCommand(sbCmd.toString(), true);
            // The connection goes back to the pool on success and on ServerException alike.
            cacheServerThread(serverThread);
        } catch (ServerException se) {
            mesgBuf.append("ERROR - Unable to retrieve type of host due to ServerException: ");
            mesgBuf.append(se.getErrorMsg());
            cacheServerThread(serverThread);
            throw new EmptyCacheException(mesgBuf.toString());
        }

        debugPrint("RECEIVED FROM SERVER: " + pkt);
        /*
         * No output: cache and return the fail safe host type (100).
         */
        if (pkt.dataFromServer == null || 
            pkt.dataFromServer.length < 1 || 
            isBlank(pkt.dataFromServer[0]) ) {
            
            mesgBuf.append("ERROR - unsuccessful return code or null output");
            debugPrint(mesgBuf.toString());
            
            hostTypeHashtable.put(hostname, 
                                  new Integer(100));
            
            return 100;
        }

        String line = pkt.dataFromServer[0];
        String[] tokens = tokenize(line);

        // Output with fewer than 2 tokens caches and returns 99.
        if (tokens == null || tokens.length < 2) {
            mesgBuf.append("ERROR - Invalid output; line does not have at least 2 tokens.\n LINE: ");
            mesgBuf.append(line);
            debugPrint(mesgBuf.toString());
            
            hostTypeHashtable.put(hostname, 
                                  new Integer(99));
            
            return 99;
        }

        /*
         * The line must begin with HOSTTYPE or HOSTINFO, followed by
         * the host type; the 4th and 5th tokens, if present, are the
         * release version and release number.
         */
        if (! (tokens[0].equals("HOSTTYPE") || 
               tokens[0].equals("HOSTINFO"))) {
            mesgBuf.append("ERROR - Invalid output; line does not begin ");
            mesgBuf.append("with HOSTTYPE or HOSTINFO token.\n LINE: ");
            mesgBuf.append(line);
            debugPrint(mesgBuf.toString());
            
            hostTypeHashtable.put(hostname,
                                  new Integer(99));

            return 99;
        }

        try {
            // For example, "HOSTINFO 16 x V 5" caches type 16, version "V" and number 5. The third
            // token is ignored, and "HOSTTYPE 2" caches only the type.
            int hostType = Integer.parseInt(tokens[1]);
            mesgBuf.append(" Returning type: ");
            mesgBuf.append(hostType);
            debugPrint(mesgBuf.toString());
            hostTypeHashtable.put(hostname, new Integer(hostType));

            /*
             * Keep track of the release version too.
             */
            if (4 <= tokens.length && !isBlank(tokens[3])) {
                debugPrint("getHostType(): Storing release version too.  Host: `"+hostname+"'  Version: "+tokens[3]);
                relversionHashtable.put(hostname,tokens[3]);
                if (5 <= tokens.length && !isBlank(tokens[4])) {
                    // If tokens[4] is not a decimal integer, the NumberFormatException below
                    // replaces the type cached above with 99. The version string stored above
                    // stays in the table.
                    relnumberHashtable.put(hostname, new Integer(tokens[4]));
                }
            }
            return hostType;
        } catch (NumberFormatException nfe) {
            if (Debug.doDebug(DEBUG_LEVEL_ERRORS)) {
                nfe.printStackTrace(Debug.out);
                mesgBuf.append("ERROR - Invalid output; line does not contain valid integer hosttype.\nLINE: ");
                mesgBuf.append(line);
                errorPrint(mesgBuf.toString());
            }
        } 

        // This is reached only through the NumberFormatException path.
        hostTypeHashtable.put(hostname,
                              new Integer(99));
        
        return 99;
        
    } // end of getHostType() 

    /** 
    * Converts the <B>hostType</B> to a string, e.g., convert 1 to "Sun4"
    * @return a valid hosttype string or an empty string if <B>hostType</B> is invalid.
    */
    public static String getHostTypeString(int hostType) {
        switch (hostType) {
            case 1: return "Sun4";
            case 2: return "Solaris";
            case 3: return "HP700";
            case 4: return "HP800";
            case 5: return "RS6000";
            case 6: return "SGI";
            case 7: return "CD4000";
            case 8: return "Alpha";
            case 9: return "Sequent";
            case 10: return "Pyramid";
            case 11: return "Windows NT";
            case 12: return "NCR";
            case 13: return "Olivetti";
            case 15: return "NetWare";
            case 16: return "Linux";
            default:
                return "";
        }
    }// getHostTypeString

    public static void clearRobotCache() {
        robotHashtable.clear();
    }

    /**
    * Determines the robots configured to a server.
    */
    public static RobotInfo[] getRobots(String hostname) throws EmptyCacheException {
        // Entries that are missing or stale are reloaded from the server. The old entry is kept as
        // rte so it can still be returned if the reload fails.
        RobotTableEntry rte = (RobotTableEntry) robotHashtable.get(hostname);
        if (rte != null && ! rte.isStale()) return rte.robots;

        // Loads the host type (and release version) into the cache.
        try {
            // This only primes the host type and release caches; its failure does not stop the
            // robot query.
            getHostType(hostname);
        } catch (Exception e) {
            // ignored; the robot query is still attempted
        }

        if (! isHostnameSyntax(hostname)) {
            String msg = "getRobots(" + hostname + "):ERROR - invalid hostname";
            debugPrint(msg);
            throw new EmptyCacheException(msg);
        }

        StringBuffer sbCmd=new StringBuffer(300);
        sbCmd.append("\"");
        sbCmd.append(NBVM_ADMINCMD_PATH);
        sbCmd.append("vmoprcmd\" -h ");
        sbCmd.append(hostname);
        sbCmd.append(" -devconfig -\"raw\" ");

        StringBuffer mesgbuf=new StringBuffer(200);
        mesgbuf.append("getRobots(");
        mesgbuf.append(hostname);
        mesgbuf.append("):");

        ServerRequestPacket pkt=null;
        ServerRequest s=null;
        debugPrint("SEND TO SERVER: " + sbCmd.toString());

        if (fakeServerInteraction) {
            // Fake mode reads a local file named tpconfig_raw.out.<hostname> from the working
            // directory.
            pkt = createDummyPacket("tpconfig_raw.out." + hostname);
        } else {
            if ((s = getServerThread()) == null) {
                mesgbuf.append("ERROR - null ServerRequest object");
                debugPrint(mesgbuf.toString());
                throw new EmptyCacheException(mesgbuf.toString());
            }

            try {
                pkt=s.execCommand(sbCmd.toString(), true);
                cacheServerThread(s);
            } catch (ServerException se) {
                mesgbuf.append("ERROR - got a ServerException: ");
                mesgbuf.append(se.getErrorMsg());
                debugPrint(mesgbuf.toString());
                cacheServerThread(s);

                //keep old value
                if (rte != null) return rte.robots;

                throw new EmptyCacheException(mesgbuf.toString());
            }
        }

        debugPrint("RECEIVED FROM SERVER: " + pkt);

        /*
        * Each output line that starts with "robot" describes one robot
        * configured to this host and is parsed by RobotInfo.
        */
        if (pkt.statusCode != 0 ) {
            mesgbuf.append("ERROR - unsuccessful return code: ");
            mesgbuf.append(pkt.statusCode);
            debugPrint(mesgbuf.toString());
            if (rte != null) return rte.robots; //keep old value
            throw new EmptyCacheException(mesgbuf.toString());
        }

        RobotInfo [] robots=null;

        // When there is no data, null is returned and nothing is cached. Output without any robot
        // lines caches and returns a zero-length array.
        if (pkt.dataFromServer != null) {
            Vector RobotInfoVec = new Vector(5);

            // Only lines starting with the word robot (lower case) are processed.
            for (int i=0; i < pkt.dataFromServer.length; i++) {
                String line=pkt.dataFromServer[i];
                // The prefix test runs after trimming and is case-sensitive.
                if (!isBlank(line) && line.trim().startsWith("robot")) {
                    RobotInfo tempInfo = new RobotInfo(hostname, line);
                    RobotInfoVec.addElement(tempInfo);
                }
            }
            robots=new RobotInfo[RobotInfoVec.size()];
            RobotInfoVec.copyInto(robots);
            rte = new RobotTableEntry(hostname, robots);
            robotHashtable.put(rte.getKey(), rte);
        }
        return robots;
    } // end of getRobots()



    /**
    * Indicates if default external_* files have already been loaded.
    */
    public static boolean isCacheLoaded() {
        // This reports the default object's own state, not the cacheLoaded flag set by initialize.
        return (defaultExternalTypes == null ? false : defaultExternalTypes.isCacheLoaded());
    }

    /** Same as calling getValidMediaTypes(true). */
    public static MediaType[] getValidMediaTypes() throws EmptyCacheException {
        return getValidMediaTypes(true);
    }

    /**
    * Same as calling getValidMediaTypes(hostname, true).
    */
    public static MediaType[] getValidMediaTypes(String hostname) throws EmptyCacheException {
        return getValidMediaTypes(hostname, true);
    }

    /**
    * Converts data in external_media_types to MediaType array for the specified <B>hostname</B>.
    * The returned array could be used to populate other class variables for subsequent use of this library (class).
    * @param hostname the host whose external_* data is used.
    * @param showAsConfigurable indicates if media types that can be added to
    *        the database should be included in the return list (true) or
    *        if media types that cannot be added should be include (false).
    * @return a list of valid media types.
    * @throws EmptyCacheException if no external_* file was loaded.
    */
    public static MediaType[] getValidMediaTypes(String hostname, boolean showAsConfigurable) throws EmptyCacheException {
        MediaType [] list;
        // The default external types must be loaded even when a different hostname is asked for.
        if (isCacheLoaded()) {
            ExternalTypes eTypes = getExternalTypes(hostname); 
            if (eTypes != null)
                list = eTypes.getValidMediaTypes(showAsConfigurable);
            else {
                throw new EmptyCacheException(EMPTY_CACHE_MSG);
            }
            return list;
        }
        throw new EmptyCacheException(EMPTY_CACHE_MSG);
    }// end getValidMediaTypes

    /** 
      * Converts data in external_media_types to MediaType array for the local host
      * (the default external_types file) . 
      */
    public static MediaType[] getValidMediaTypes(boolean showAsConfigurable) throws EmptyCacheException {
        
        if (isCacheLoaded() && defaultExternalTypes != null)
            return defaultExternalTypes.getValidMediaTypes(showAsConfigurable);
        else
            throw new EmptyCacheException(EMPTY_CACHE_MSG);
        
    }// end getValidMediaTypes


    /**
      * Returns the robot types for the hostname, falling back to the
      * alternate server, the default external types and finally the
      * fail safe robot types if none of them is loaded.
      * @param hostname the host whose robot types are wanted
      * @param alternateServer the server to ask if the hostname's
      *        information cannot be loaded
      */
    public static RobotType[] getFailSafeRobotTypes(String hostname,
                                          String alternateServer) 
    {
        ExternalTypes aTypes = getExternalTypes(hostname, alternateServer,
                                                 false);

        // This never throws and never returns data from an unloaded object; the last resort is the
        // fail safe list.
        if (aTypes == null || aTypes.isCacheLoaded() == false ) {
		    return RobotType.getFailSafeDefaultInfo();
        } else {
		    return aTypes.getValidRobotTypes();
        }
    }

    /**
      * Convenience overloaded. Same as calling
      * getValidRobotTypes(hostname, false).
      */
    public static RobotType[] getValidRobotTypes(String hostname) 
        throws EmptyCacheException {
        return getValidRobotTypes(hostname, false);
    }

    /**
      * Convenience overloaded. Same as calling
      * getValidRobotTypes(false).
      */
    public static RobotType[] getValidRobotTypes() throws EmptyCacheException 
    {
        return getValidRobotTypes(false);
   }
 
    /**
    * Uses the default external_* file to get the RobotType for identifier
    * and then all other loaded external_* files.  If this method
    * returns null, the next best alternative would be to call 
    * getRobotType(masterServer, identifier);
      */
    public static RobotType getRobotType(String identifier) {

        //go for main interpretation of what is supported
        ExternalTypes extTypes = null;
        RobotType[] robot_types;
        if (defaultExternalTypes != null) {
            robot_types = defaultExternalTypes.getValidRobotTypes();
            if (robot_types != null) {
                for(int i=0;i<robot_types.length;i++) {
                    // The default table is searched first. It is also in externalTypesHashtable,
                    // so it is visited again below. Hashtable enumeration order is unspecified, so
                    // when several masters match, which one wins is unspecified.
                    if (robot_types[i].identifier.equals(identifier) ||
                        robot_types[i].name.equals(identifier)) {
                        // The result is RobotType.clone of the matching entry, not the cached
                        // object.
                        return RobotType.clone(robot_types[i]);
                    }
                }
            } // if null in default types
        }

        try {
            Enumeration etypesEnum = externalTypesHashtable.elements();
            while (etypesEnum.hasMoreElements()) {
                extTypes = (ExternalTypes) etypesEnum.nextElement();
                robot_types = extTypes.getValidRobotTypes();
                if (robot_types == null) { continue; } //no robots for type
				for(int i=0;i<robot_types.length;i++) {
					if (robot_types[i].identifier.equals(identifier) ||
                        robot_types[i].name.equals(identifier)) {
						return RobotType.clone(robot_types[i]);
					}
				}
            } //while there are more masterservers
        } catch (Exception ignored) {
            if (Debug.doDebug(DEBUG_LEVEL_ERRORS)) {
                ignored.printStackTrace(Debug.out);
                errorPrint("getRobotType(): ERROR - Exception while accessing externalTypes hashtable.");
            }
        }

        errorPrint("getRobotType(identifier="+identifier+"): ERROR - RobotType not found.");
        return null;
    } //getRobotType(String)

    public static RobotType getRobotType(String hostname, String identifier) {

        //go for main interpretation of what is supported
        ExternalTypes extTypes = null;
        if (isBlank(hostname)) {
            return getRobotType(identifier);
        }
        extTypes = getExternalTypes(hostname);

        // Missing host data falls back to the search over all masters, but a host table with no
        // match returns null below.
        if(extTypes == null) return getRobotType(identifier);
        RobotType[] robot_types = extTypes.getValidRobotTypes();
        if (robot_types == null) return getRobotType(identifier);

        for (int i=0; i<robot_types.length; i++) {
            if (robot_types[i].identifier.equals(identifier) ||
                robot_types[i].name.equals(identifier)) {
                return RobotType.clone(robot_types[i]);
            }
        }

        return null;
    } //getRobotType(String,String)


    /**
    * Gets the RobotType with the ordinal from the external_* data of
    * hostname, altServer or the default server, or from the fail safe
    * robot types if none of them is loaded.
    * hostname is the name of the host.
    * altServer is an alternate Server we can reach to get 
    * external_robot_types information.
    */
    public static RobotType getRobotType(String hostname, String altServer, int ordinal) {

        ExternalTypes extTypes = null;

        RobotType[] robot_types;

        extTypes = getExternalTypes(hostname, altServer, false);

        // Robot types fall back from hostname to altServer, then to the default, then to
        // RobotType.getFailSafeDefaultInfo().
        if(extTypes == null || extTypes.isCacheLoaded() == false ) {
		    robot_types = RobotType.getFailSafeDefaultInfo();
        } else {
		    robot_types = extTypes.getValidRobotTypes();
        }

        if (robot_types == null) return null;

        for (int i=0;i<robot_types.length;i++) {
            if (robot_types[i].ordinal == ordinal) {
                return RobotType.clone(robot_types[i]);
            }
        }

        errorPrint("getRobotType("
                  + hostname + ","
                  + altServer + ","
                  + ordinal
                  + "): ERROR - invalid ordinal: "
                  + ordinal);
        return null;
   } //getRobotType(String,String,int)

    /*
    * Uses the default external_* file to get the DriveType for ordinal
    * and then all other loaded external_* files.  If this method
    * returns null, the next best alternative would be to call 
    * getDriveType(masterServer, ordinal);
    */
    public static DriveType getDriveType(int ordinal) {

        //go for main interpretation of what is supported
        ExternalTypes extTypes = null;
        DriveType[] drive_types;
        if (defaultExternalTypes != null) {
            drive_types = defaultExternalTypes.getValidDriveTypes();
            if (drive_types != null) {
                for(int i=0;i<drive_types.length;i++)
                    if (drive_types[i].ordinal == ordinal)
                        return DriveType.clone(drive_types[i]); 
            } //if not null in default types
        }

        try {

            Enumeration etypesEnum = externalTypesHashtable.elements();
            while (etypesEnum.hasMoreElements()) {
                extTypes = (ExternalTypes) etypesEnum.nextElement();
                drive_types = extTypes.getValidDriveTypes();
                if (drive_types == null) { continue; } //no drives for type
    			for(int i=0;i<drive_types.length;i++)
				    if (drive_types[i].ordinal == ordinal)
			            return DriveType.clone(drive_types[i]);
            } //while there are more masterservers
        } catch (Exception ignored) {
            if (Debug.doDebug(DEBUG_LEVEL_ERRORS)) {
                ignored.printStackTrace(Debug.out);
                errorPrint("getDriveType(): ERROR - Exception while accessing externalTypes hashtable.");
            }
        }

        errorPrint("getDriveType(ordinal="+ordinal+"): ERROR - DriveType not found.");
        return null;
   } //getDriveType(int)

    /*
     * Gets the DriveType for identifier from the external_* data of hostname,
     * or uses getDriveType(identifier) if hostname is blank.
     * If this method returns null, we cannot find the drive type information.
     */
    public static DriveType getDriveType(String hostname, String identifier) {

        //go for main interpretation of what is supported
        ExternalTypes extTypes = null;
        
        if (isBlank(hostname)) {
            // A blank hostname goes to getDriveType(String), which matches by identifier or name
            // across all masters.
            return getDriveType(identifier);
        }
        extTypes = getExternalTypes(hostname);

        // Unlike getRobotType(String,String), missing host data returns null instead of searching
        // the other masters.
        if (extTypes == null) return null;
        DriveType drive_types[] = extTypes.getValidDriveTypes();
        if (drive_types == null) return null;
        
        for(int i = 0; i < drive_types.length; i++) {
                
            if(drive_types[i].identifier.equals(identifier) ||
               drive_types[i].name.equals(identifier))
                return DriveType.clone(drive_types[i]);
        }
        return null; // we will not guess any further
   } //getDriveType(String,String)


    /**
     * Gets the drive type with the ordinal for the hostname requested. 
     * If no information is available for the hostname, the alternate
     * server and then the default server are used. If that information
     * is also not available, the fail safe drive types are used.
     */
    public static DriveType getDriveType(String hostname, String alternateServer,
    										  int ordinal)
    {
            
        ExternalTypes externalTypes = null;
        DriveType [] drive_types = null;

        externalTypes = getExternalTypes(hostname, alternateServer,false);

        // Drive types fall back from hostname to alternateServer, then to the default, then to
        // DriveType.getFailSafeDefaultInfo().
        if(externalTypes == null || externalTypes.isCacheLoaded() == false ) {
            drive_types = DriveType.getFailSafeDefaultInfo();
        } else {
  		    drive_types = externalTypes.getValidDriveTypes();
        }

        if (drive_types == null) { return null; } //no drives configured
        for(int i=0;i<drive_types.length;i++)
            if (drive_types[i].ordinal == ordinal)
                return DriveType.clone(drive_types[i]);

        errorPrint("getDriveType("
                  + hostname + ","
                  + alternateServer + ","
                  + ordinal
                  + "): ERROR - invalid ordinal: "
                  + ordinal);
        return null;
    } //getDriveType(String,String,int)


    /*
     * Uses the external_* data of hostname to get the DriveType for ordinal
     */ 
    public static DriveType getDriveType(String hostname, int ordinal) {

        if (isBlank(hostname)) {
            // A blank hostname searches the default and then all masters by ordinal.
            return getDriveType(ordinal);
        }

        //go for main interpretation of what is supported
        ExternalTypes extTypes = getExternalTypes(hostname);
		    
        if(extTypes == null) return null;
        DriveType[] drive_types = extTypes.getValidDriveTypes();
        if (drive_types == null) return null;
            
        for(int i=0;i<drive_types.length;i++) 
            if (drive_types[i].ordinal == ordinal)
                return DriveType.clone(drive_types[i]);
                
        return null;
    } //getDriveType(String,int)

    /*
     * Uses the default external_* file to get the DriveType for name 
     * and then all other loaded external_* files.  
     * If this method returns null, the next best alternative would be 
     * to call getDriveType(masterServer, ordinal);
     */
    public static DriveType getDriveType(String name) {
        
        //go for the default (typically the main server)
        ExternalTypes extTypes = null;
        DriveType drive_types[];
        if (defaultExternalTypes != null) {
            drive_types = defaultExternalTypes.getValidDriveTypes();
            if (drive_types != null) {

                for(int i=0;i<drive_types.length;i++) 
                    if (drive_types[i].identifier.equals(name) ||
                        drive_types[i].name.equals(name))
                        return DriveType.clone(drive_types[i]);                    
            } //if not null in defaults
        }
        
        try {

            Enumeration etypesEnum = externalTypesHashtable.elements();
            while (etypesEnum.hasMoreElements()) {
                extTypes = (ExternalTypes) etypesEnum.nextElement();
                drive_types = extTypes.getValidDriveTypes();
                if (drive_types == null) { continue; } //no drives configured
                for(int i=0;i<drive_types.length;i++) 
                    if (drive_types[i].identifier.equals(name) ||
                        drive_types[i].name.equals(name))
                        return DriveType.clone(drive_types[i]);                    
            } //while there are more masterservers
        } catch (Exception ignored) {
            if (Debug.doDebug(DEBUG_LEVEL_ERRORS)) {
                ignored.printStackTrace(Debug.out);
                errorPrint("getDriveType(): ERROR - Exception while accessing externalTypes hashtable.");
            }
        }     

        errorPrint("getDriveType(identifier="+name+"): ERROR - DriveType not found.");
        return null;
    } //getDriveType(String)


    /*
    * Converts data in external_robot_types to RobotType array. The returned array could be used to populate other class variables for subsequent use of this library (class).
    * @return a list of RobotType for robots that have been or could be
    *          configured for this server.
    * @throws EmptyCacheException if no information has been cached.
    */
    public static RobotType[] getValidRobotTypes(boolean showAsConfigurable) throws EmptyCacheException {
        
        if (isCacheLoaded() && defaultExternalTypes != null)
            return defaultExternalTypes.getValidRobotTypes(showAsConfigurable);
        else
            throw new EmptyCacheException(EMPTY_CACHE_MSG);
   } //getValidRobotTypes


    /**
    * Gets the valid robot types configured for the master server.
    * @return a list of RobotType for robots or null if the external types could not be loaded.
    * @throws EmptyCacheException if the master server is blank.
    */
    public static RobotType[] getValidRobotTypes(String masterServer, boolean showAsConfigurable) throws EmptyCacheException {
        if (isBlank(masterServer)) {
            debugPrint("getValidRobotTypes(hostname): ERROR - null/blank hostname.");
            throw new EmptyCacheException(EMPTY_CACHE_MSG);
        }

        ExternalTypes extTypes = getExternalTypes(masterServer);
        return (extTypes == null ? null : extTypes.getValidRobotTypes(showAsConfigurable));
    }

    public static ExternalAttributes getExternalAttributes (String masterServer) throws EmptyCacheException {
        if (isBlank(masterServer)) {
            debugPrint("getExternalAttributes(hostname): ERROR - null/blank hostname.");
            throw new EmptyCacheException(EMPTY_CACHE_MSG);
        }
        ExternalTypes extTypes = getExternalTypes(masterServer);
        return (extTypes == null ? null : extTypes.getExternalAttributes());
    }




    /**
    * Examines the parent server to determine if it has licensing for drive sharing.
    * @param parServerName parent server registered for the child master server
    * @return true if nbu server has a license for mhdrive.
    */
    public static Boolean hasDriveSharingLicense(String parServerName){
		RobotType[] robotyp;

		StringBuffer mesgBuf = new StringBuffer(200);
		mesgBuf.append("hasDriveSharingLicense("); 
		mesgBuf.append(parServerName);
		mesgBuf.append("):");
                
		if (isBlank(parServerName)) {
			mesgBuf.append("ERROR - null/blank hostname arg");
			debugPrint(mesgBuf.toString());
			return new Boolean(false);
		}

		//check if we have it cached
		Boolean permission=(Boolean) mhdrivePermissions.get(parServerName);
		// Both true and false results are cached for the server and never removed. When
		// getValidRobotTypes returns null, that false is cached too; only the EmptyCacheException
		// path leaves the entry uncached so it is tried again.
		if (permission==null) {
			try	{
				robotyp=getValidRobotTypes(parServerName,true);
				int count=(robotyp==null?0:robotyp.length);
				permission=new Boolean(false);
	       		for(int i = 0; i < count;i++) {
					if (robotyp[i] != null && robotyp[i].isValidDriveSharingType()) {
						permission=new Boolean(true);
					}
				}
				mhdrivePermissions.put(parServerName,permission);
		    }
			catch(EmptyCacheException e) {
			    mesgBuf.append("ERROR - empty cache.");
				debugPrint(mesgBuf.toString());
				permission=new Boolean(false);
			}
		}
		mesgBuf.append("Returning ");
		mesgBuf.append(permission.booleanValue());
		// A new Boolean is returned each time, not the cached instance.
		return new Boolean(permission.booleanValue());
    } //hasDriveSharingLicense


    public static boolean isExternalTypesLoaded(String masterServer) {
        if (isBlank(masterServer)) {
            debugPrint("isExternalTypesLoaded(): ERROR - null/blank hostname.");
            return false;
        }

        try {
            boolean cached = ((ExternalTypes) externalTypesHashtable.get(masterServer) != null);
            if (Debug.doDebug(DEBUG_LEVEL))
                debugPrint("isExternalTypesLoaded("+masterServer+"): loaded = "+cached);
            return cached;
        } catch (Exception e) {
            if (Debug.doDebug(DEBUG_LEVEL_ERRORS)) {
                e.printStackTrace(Debug.out);
                errorPrint("isExternalTypesLoaded("+masterServer+"): ERROR - Unable to retrieve information.");
            }
        }

        return false;
    }

    /** 
      * getExternalTypes
      *
      * Looks up or creates an new ExternalTypes object for this master server
      * and adds it to the hashtable.
      *
      * @param hostname the host of the external types
      *               need for this master server.  It should not be null,
      *               empty or whitespace.
      *
      * @return the ExternalTypes is it is already loaded or null if 
      *         an error occurred during the load process.
      *         If externalTypes are already in the table, this will be 
      *         return even if cacheLoaded() is false.
      */
    public static ExternalTypes getExternalTypes(String hostname) {
        return getExternalTypes(hostname, false);
    }

    /**
    * Looks up or creates an new ExternalTypes object for this master server
    * and adds it to the hashtable.
    * @param masterServer host name of the server whose
    *               external types information is desired.  It should not be null,
    *               empty or whitespace.
    * @param resetIfBad if ExternalTypes object previously cached but has not been
    *                   correctly set up, then it is removed from cache and a new
    *                   object created and initalized.
    * @return the ExternalTypes is it is already loaded or null if an error occurred during the load process.  If externalTypes are already in the table, this will be return even if cacheLoaded() is false.
    */
    public static ExternalTypes getExternalTypes(String masterServer, boolean resetIfBad) {
        if (isBlank(masterServer)) {
            debugPrint("getExternalTypes(): ERROR - null/blank hostname.");
            return null;
        }

        ExternalTypes eTypes=null;
        ServerRequest s = null;
        try {
            eTypes=(ExternalTypes) externalTypesHashtable.get(masterServer);
            // A cached entry is dropped and reloaded only when resetIfBad is set; otherwise an
            // entry whose load failed keeps being returned.
            if (resetIfBad && eTypes != null && ! eTypes.isCacheLoaded()) {
                externalTypesHashtable.remove(masterServer);
                eTypes = null;
            }

            if (eTypes == null) {

                eTypes = new ExternalTypes(masterServer);
                s = getServerThread();
                int errcode = eTypes.loadCache(s, NBVM_ADMINCMD_PATH, fakeServerInteraction);
                // An error code above 182 keeps the object out of the table, so the next call
                // tries again. The object is still returned. Codes from 1 to 182 are cached just
                // like 0.
                if (182 < errcode) {
                    errorPrint("getExternalTypes("+masterServer+"): ERROR - Server connection error (ec="+errcode+")");
                } else
                    externalTypesHashtable.put(masterServer, eTypes);
            }
        } catch (Exception ignored) {
            if (Debug.doDebug(DEBUG_LEVEL_ERRORS)) {
                ignored.printStackTrace(Debug.out);
                errorPrint("getExternalTypes("+masterServer+"): ERROR - Unable to retrieve information.");
            }
        }
        // The connection is returned to the pool even when the load threw.
        if (s != null) cacheServerThread(s);

        return eTypes;
    }

    /**
    * Attempts to get ExternalTypes from hostname and if that is 
    * not loaded, then it determines and/or loads the 
    * ExternalTypes from alternateServer.  If neither 
    * hostname nor alternateServer are loaded, the default 
    * external_* data is returned.
    * @param hostname local host
    * @param alternateServer the alternate server from which to retrieve the 
    * external types
    * @param resetIfBad if ExternalTypes object previously cached
    *               but has not been correctly set up, then it is removed
    *               from cache and a new object created and initalized.
    */
    public static ExternalTypes getExternalTypes(String hostname, 
                                                  String alternateServer, boolean resetIfBad)
    {
        ExternalTypes externalTypes = null;
        
        if (isBlank(hostname)) {
            debugPrint("getExternalTypes(String,String,boolean): ERROR - null/blank hostname.");
        } else
            externalTypes = getExternalTypes(hostname, resetIfBad);

        // Blank hostnames skip straight here. The alternate server is asked only when the first
        // lookup gave nothing usable.
        if ( externalTypes == null || externalTypes.isCacheLoaded() == false) {
            if (isBlank(alternateServer)) {
                debugPrint("getExternalTypes(String,String,boolean): ERROR - null/blank altServer.");
            } else if (! HostnameValidator.isSameHost(alternateServer, hostname)) {
                // only ask the alternate server if it is really a
                // different host than hostname, which was already tried
                externalTypes = getExternalTypes(alternateServer, resetIfBad);
            }
        }
        
        // The last fallback, defaultExternalTypes, is null before initialize and may itself be
        // unloaded, so callers still test isCacheLoaded().
        if ((externalTypes == null) || (externalTypes.isCacheLoaded() == false )) {
            externalTypes = defaultExternalTypes;
        }
        
        return externalTypes;
    }

    /** Gets data from external_media_types for the hostname. */
    public static DensityType[] getValidDensityTypes(String hostname) 
    throws EmptyCacheException { 
        ExternalTypes externalTypes = getExternalTypes(hostname);
        if (externalTypes == null) {
            throw new EmptyCacheException(EMPTY_CACHE_MSG);
        }
        return externalTypes.getValidDensityTypes();
    }

    /**
    * Gets data from external_media_types of the defaultExternalType object.
    */
    public static DensityType[] getValidDensityTypes() throws EmptyCacheException 
    { 
        if (isCacheLoaded() && defaultExternalTypes != null)
            return defaultExternalTypes.getValidDensityTypes();

        else
            throw new EmptyCacheException(EMPTY_CACHE_MSG);
   } //getValidDensityTypes

   /**
     * Gets the drive types, but if the external types cannot be
     * loaded, the fail safe values are returned.
     */
    public static DriveType[] getFailSafeDriveTypes(String hostname, String altServer) 
    { 
        ExternalTypes externalTypes = getExternalTypes(hostname, altServer, false);
        if (externalTypes != null && externalTypes.isCacheLoaded()) {
            return externalTypes.getValidDriveTypes();
        } else {
            return DriveType.getFailSafeDefaultInfo();
        }
    }

    /** Returns data parsed from external_drive_types for the hostname.*/
    public static DriveType[] getValidDriveTypes(String hostname) 
        throws EmptyCacheException {
        ExternalTypes externalTypes = getExternalTypes(hostname);
        if (externalTypes == null) {
            throw new EmptyCacheException(EMPTY_CACHE_MSG);
        }
        return externalTypes.getValidDriveTypes();
    }

    /** Returns data in external_drive_types of the defaultExternalType object.*/
    public static DriveType[] getValidDriveTypes() throws EmptyCacheException {
        if (isCacheLoaded() && defaultExternalTypes != null)
            return defaultExternalTypes.getValidDriveTypes();

        else
            throw new EmptyCacheException(EMPTY_CACHE_MSG);
    } //getValidDriveTypes


   /**
    * Gets all the valid densities supported by the robot type.
    */
    public static DensityType[] getValidDensityTypes(RobotType robotType) {
        if (robotType == null) {
            errorPrint("getValidDensityTypes(RobotType) USAGE ERROR -  null RobotType; this method returning null.");
            return null;
        } else return robotType.getValidDensityTypes();
    } //getValidDensityTypes


    /**
    * Returns a list of DriveTypes that are configured for the specified Robot Type.
    */
    public static DriveType[] getValidDriveTypes(RobotType robotType) {
        if (robotType == null) {
            errorPrint("getValidDriveTypes(RobotType) USAGE ERROR -  null RobotType; this method returning null.");
            return null;
        } else return robotType.getValidDriveTypes();

    } //getValidDriveTypes(RobotType)


    /**
     * This stops the connection most recently handed out and forgets it. It is also taken out of
     * the serverCache stack.
     */
    public static void resetServerRequest() {
        if (currentServer_ != null) {
            currentServer_.StopServerIntf();
            synchronized(serverCache) {
                serverCache.removeElement(currentServer_);
            }
            currentServer_ = null;
        }
    }

    /**
     * A null argument is ignored.
     */
    private static void cacheServerThread(ServerRequest server) {
        if (server == null) return;

        // Only running connections are pooled; a connection that has stopped is simply dropped.
        if (server.siRunning()) {
            synchronized(serverCache) {
                serverCache.push(server);
            }
        }
    }

    /**
     * Connections come back last-in first-out. When the pool is empty a new one is created and
     * logged on; a failed Logon is only logged and that connection is still returned. In fake mode
     * an empty pool returns null.
     */
    private static ServerRequest getServerThread() {
        synchronized(serverCache) {
            ServerRequest s = null;

            try {
                s = (ServerRequest) serverCache.pop();
            } catch (EmptyStackException ignore) {
                if (! fakeServerInteraction) {
                    s = new ServerRequest(USERNAME, PASSWORD, HOST, MS_PORT);
                    try { s.Logon(); } catch (Exception ee) {
                        ee.printStackTrace(Debug.out);
                        debugPrint("getServerThread(): WARNING - unable to initialize new ServerRequest");
                    }
                }
            }

            // currentServer_ records every connection handed out, including null, so
            // resetServerRequest stops the most recent one.
            return (currentServer_ = s);
        }
    }

    /**
    * Utility method to determines if reasonMask is set within firstArg.
    */
    private static boolean isSet(long firstArg, int reasonMask) {
        // Every bit of reasonMask must be set in firstArg. The masks used here are single bits, so
        // this is a plain bit test.
        return ((firstArg & reasonMask) == reasonMask);
    }

    /**
    * Gets the reasons tpautoconf reported back to GUI and converts the reason codes to human readable format.
    * @param tpacStatus bitMask/bitFlag/OR'ing of the reason codes
    * @return a human readable formatted list; the list is space-separated.
    */
    public static String getTPAutoconfReasons(long tpacStatus) {
        // Each set bit adds its message followed by two spaces, so a non-empty result ends in "  "
        // and a value with no known bits gives "". For example, 5 gives the too-many-drives and
        // robot-not-licensed messages. Messages appear in the order of the checks below, where 64
        // comes before 32 and 524288 before 32768.
        StringBuffer result = new StringBuffer(300);
        boolean DEBUG = Debug.doDebug(DEBUG_LEVEL);

        if (isSet(tpacStatus, 1)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_TOO_MANY_DRIVES");
            result.append(MMLocalizedConstants.ERRORMSG_TOO_MANY_DRIVES);
            result.append("  ");
        }
        if (isSet(tpacStatus, 2)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_TOO_MANY_SLOTS");
            result.append(MMLocalizedConstants.ERRORMSG_TOO_MANY_SLOTS);
            result.append("  ");
        }
        if (isSet(tpacStatus, 4)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_ROB_NOT_LICENSED");
            result.append(MMLocalizedConstants.ERRORMSG_ROB_NOT_LICENSED);
            result.append("  ");
        }
        if (isSet(tpacStatus, 8)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_DRV_NOT_LICENSED");
            result.append(MMLocalizedConstants.ERRORMSG_DRV_NOT_LICENSED);
            result.append("  ");
        }
        if (isSet(tpacStatus, 16)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_ILL_DRV_IN_ROB");
            result.append(MMLocalizedConstants.ERRORMSG_ILL_DRV_IN_ROB);
            result.append("  ");
        }
        if (isSet(tpacStatus, 64)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_DRV_TYPE_UNKNOWN");
            result.append(MMLocalizedConstants.ERRORMSG_DRV_TYPE_UNKNOWN);
            result.append("  ");
        }
        if (isSet(tpacStatus, 32)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_ROB_TYPE_UNKNOWN");
            result.append(MMLocalizedConstants.ERRORMSG_ROB_TYPE_UNKNOWN);
            result.append("  ");
        }
        if (isSet(tpacStatus, 128)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_SA_OR_UNKWN_ROB");
            result.append(MMLocalizedConstants.ERRORMSG_SA_OR_UNKWN_ROB);
            result.append("  ");
        }
        if (isSet(tpacStatus, 256)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_ROB_DR_NUM_UNKWN");
            result.append(MMLocalizedConstants.ERRORMSG_ROB_DR_NUM_UNKNOWN);
            result.append("  ");
        }
        if (isSet(tpacStatus, 512)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_DRV_LIMIT_XCEEDED");
            result.append(MMLocalizedConstants.ERRORMSG_DRV_LIMIT_XCEEDED);
            result.append("  ");
        }
        if (isSet(tpacStatus, 1024)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_ROB_LIMIT_XCEEDED");
            result.append(MMLocalizedConstants.ERRORMSG_ROB_LIMIT_XCEEDED);
            result.append("  ");
        }
        if (isSet(tpacStatus, 2048)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_GENERIC_REASON");
            result.append(MMLocalizedConstants.ERRORMSG_GENERIC_REASON);
            result.append("  ");
        }
        if (isSet(tpacStatus, 4096)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_DRV_IN_BAD_ROB");
            result.append(MMLocalizedConstants.ERRORMSG_DRV_IN_BAD_ROB);
            result.append("  ");
        }
        if (isSet(tpacStatus, 524288)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_NO_COMPRESS_PATH");
            result.append(MMLocalizedConstants.ERRORMSG_NO_COMPRESS_PATH);
            result.append("  ");
        }
        if (isSet(tpacStatus, 32768)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_CANT_PASSTHRU");
            result.append(MMLocalizedConstants.ERRORMSG_CANT_PASSTHRU);
            result.append("  ");
        }
        if (isSet(tpacStatus, 65536)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_NO_CONF_DEVFILE");
            result.append(MMLocalizedConstants.ERRORMSG_NO_CONF_DEVFILE);
            result.append("  ");
        }
        if (isSet(tpacStatus, 131072)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_DRV_IN_API_ROB");
            result.append(MMLocalizedConstants.ERRORMSG_DRV_IN_API_ROB);
            result.append("  ");
        }
        if (isSet(tpacStatus, 262144)) {
            if (DEBUG)
                debugPrint("getTPAutoconfReasons(): TPAC_SSO_NOT_LICENSED");
            result.append(MMLocalizedConstants.ERRORMSG_SSO_NOT_LICENSED);
            result.append("  ");
        }

		return result.toString();
    } // getTPAutoConfReasons()


    /**
    * Tokenizes the specified input.
    * @param inputText the text to break into tokens
    * @return an array filled with tokens of the input text.
    */
    protected static String[] tokenize(String inputText) {
        // Passing -1 never matches a token number, so every token is split on the default
        // whitespace delimiters. Input that is empty or only whitespace gives a zero-length array.
        return tokenize(inputText, -1);
    }

    /**
    * Tokenizes the specified input taking an optional parameter for the token number for which the parsing should return *all* the remaining tokens.  For example, if tokenize(input, 2) is called, the second token will be the rest of the line from the end of the first token.
    * @param inputText the text to break into tokens
    * @param tokenNumRestOfTokens if this value is a valid token number (greater than 0), then that token will contain the remaining text up to the next newline.  This argument will be ignored if it is is less than 1.
    * @return an array filled with tokens of the input text.
    */
    protected static String[] tokenize(String inputText, int tokenNumRestOfTokens) {
        Vector tokens = new Vector(10);
        // With tokenNumRestOfTokens = n, token n is read with "\n" as the only delimiter, so it
        // keeps its leading whitespace and runs to the end of the line. For example, tokenize("a b
        // c d", 2) gives {"a", " b  c d"}. StringTokenizer keeps the new delimiter set for any
        // later tokens, so those split only on newlines.
        StringTokenizer parser = new StringTokenizer(inputText);
        int tokenNum = 1;

        try {
            while (parser.hasMoreElements()) {
                if (tokenNum == tokenNumRestOfTokens)
                    tokens.addElement(parser.nextToken("\n"));
                else
                    tokens.addElement(parser.nextToken());
                tokenNum++;
            }
        } catch (Exception ignored) {}

        String [] strarray = new String[tokens.size()];
        tokens.copyInto(strarray);
        return strarray;
    } //tokenize

    protected static String dashToEmptyString(String checkText) {
        // Only the exact string "-" becomes empty. A null argument throws NullPointerException.
        return (checkText.equals("-") ? "" : checkText);
    }

    /**
    * Convenience method to handle non-production testing by simulating server interaction. A dummy file must be provided in order for a response to be read.
    * @param outputFile path and filename of file to use as the dummy server output.
    * @return ServerRequestPacket with data present from reading the outputFile.
    */
    private static ServerRequestPacket createDummyPacket(String outputFile) {
       ServerRequestPacket pkt = new ServerRequestPacket();
       String [] tempStr = new String[400];
       int numRowsToReturn = 0;

       pkt.statusCode = 0;
       // If the file cannot be read, statusCode is 1 and dataFromServer stays this one-element
       // array holding null. getRobots checks statusCode before reading the lines.
       pkt.dataFromServer = new String[1];
       BufferedReader reader = null;
       try {
           String currentLine = null;
           reader = new BufferedReader(new FileReader(outputFile));
           while ((currentLine = reader.readLine()) != null) {
              if (numRowsToReturn == tempStr.length) {
                  String [] grown = new String[tempStr.length * 2];
                  System.arraycopy(tempStr, 0, grown, 0, numRowsToReturn);
                  tempStr = grown;
              }
              tempStr[numRowsToReturn++] = currentLine;
           }

           pkt.dataFromServer = new String[numRowsToReturn];
           for (int i=0; i < numRowsToReturn; i++) pkt.dataFromServer[i] = tempStr[i];
           return pkt;
       }
       catch (FileNotFoundException fnf) {
          if (Debug.doDebug(DEBUG_LEVEL_ERRORS))
              fnf.printStackTrace(Debug.out);
          errorPrint("createDummyPacket(): Unable to find file with dummy data: "+outputFile);
          pkt.statusCode = 1;
       } catch (IOException ioe) {
          if (Debug.doDebug(DEBUG_LEVEL_ERRORS))
              ioe.printStackTrace(Debug.out);
          errorPrint("createDummyPacket(): IOException while accessing file with dummy data: "+outputFile);
          pkt.statusCode = 1;
       } finally {
          if (reader != null) {
              try { reader.close(); } catch (IOException ignored) {}
          }
       }
       return pkt;
    } //createDummyPacket

    
    private static boolean isBlank(String blankTest) {
        // Strings of only whitespace count as blank, as does null.
        return (blankTest == null || blankTest.trim().length() < 1);
    }

    /**
    * Indicates if the name consists only of characters that may appear
    * in a host name or IP address (letters, digits, '.', '-', '_', ':').
    */
    private static boolean isHostnameSyntax(String name) {
        if (isBlank(name)) return false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Character.isLetterOrDigit accepts Unicode letters and digits as well, and ':' allows
            // IPv6 literals. Spaces, quotes and other punctuation are rejected.
            if (!(Character.isLetterOrDigit(c) || c == '.' || c == '-'
                  || c == '_' || c == ':')) {
                return false;
            }
        }
        return true;
    }

    private static void debugPrint(String msg) {
        debugPrint(msg, DEBUG_LEVEL);
    }
    /**
     * Every message is prefixed with the class name so the lines can be told apart in the shared
     * debug output.
     */
    private static void debugPrint(String msg, int level) {
        StringBuffer result = new StringBuffer(300);
        result.append("vrts.nbu.admin.OVMedia-> ");
        result.append(msg);
        Debug.println(level, result.toString(), true);
    }

    private static void errorPrint(String msg) {
        debugPrint(msg, DEBUG_LEVEL_ERRORS);
    }

}
