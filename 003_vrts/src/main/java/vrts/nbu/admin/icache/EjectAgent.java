package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.MMLocalizedConstants;

/**
 * Ejects volumes from a robot and injects them, through the robot's media access port, with the
 * media manager's documented commands:
 * <pre>
 * eject   vmchange -h &lt;host&gt; -api_eject -ml &lt;id&gt;[:&lt;id&gt;...] -rt &lt;rt&gt; -rn &lt;rn&gt; -rh &lt;rh&gt;
 * inject  vmupdate -h &lt;host&gt; -rt &lt;rt&gt; -rn &lt;rn&gt; -rh &lt;rh&gt; -empty_map
 * poll    vmquery -h &lt;host&gt; -m &lt;id&gt;           (a VOLUME line; no robot once ejected)
 * </pre>
 * A multiple eject is a conversation: initializeMultipleEject checks that the volumes are in one
 * robot, ejectAction ejects them, pollingAction reports where each one is, continueAction ejects
 * those still in the robot (once the operator has emptied the port), abortAction gives up the
 * rest and completeRequestAction ends it.
 */
public class EjectAgent extends MediaCommandAgent {

    private static final String STATUS_PENDING = MMLocalizedConstants.ST_Eject_pending;
    private static final String STATUS_EJECTED = MMLocalizedConstants.ST_Ejected;
    private static final String STATUS_IN_ROBOT = MMLocalizedConstants.ST_In_robot;

    /** The volumes of the multiple eject in progress, or null. */
    private VolumeInfo[] volumes_ = null;
    private String[] status_ = null;
    private String robotHost_ = null;
    private Vector errors_ = new Vector();

    public EjectAgent(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
        debugHeader_ = "ICACHE.EjectAgent-> ";
    }

    /** Ejects the volumes of the info (all in one robot). */
    public ServerPacket ejectVolume(VolumeAgentInfo info) {
        Vector messages = new Vector();
        int status = eject(info.getVolumes(), null, messages);
        return packet(status, messages, null);
    }

    /** Moves the volumes in the media access port of the info's robot into the robot. */
    public ServerPacket injectVolume(VolumeAgentInfo info) {
        Vector messages = new Vector();
        int status = run(command("vmupdate", serverName_) + " -rt " + arg(info.getRobotType())
            + " -rn " + arg(info.getRobotNumber()) + " -rh " + arg(info.getRobotHost())
            + " -empty_map", messages);
        ICache.updateCache(3, serverName_, true);
        return packet(status, messages, null);
    }

    /**
     * Starts a multiple eject of the volumes, which must all be in one robot.
     * @param robotHost the device host of the robot
     * @exception IllegalArgumentException if the volumes are not all in the same robot
     */
    public ServerPacket initializeMultipleEject(VolumeInfo[] volumes, String robotHost) {
        for (int i = 0; i < volumes.length; i++) {
            if (Util.isBlank(volumes[i].getRobotNumber())
                    || !volumes[i].getRobotNumber().equals(volumes[0].getRobotNumber())
                    || !Util.nullToEmptyString(volumes[i].getRobotType()).equalsIgnoreCase(volumes[0].getRobotType()))
                throw new IllegalArgumentException(MMLocalizedConstants.ERRORMSG_Volumes_not_in_one_robot);
        }
        volumes_ = volumes;
        robotHost_ = Util.isBlank(robotHost) ? volumes[0].getRobotHost() : robotHost;
        status_ = new String[volumes.length];
        for (int i = 0; i < status_.length; i++)
            status_[i] = STATUS_PENDING;
        errors_.removeAllElements();
        return new ServerPacket(0, null, null, new VolumeAgentInfo[] { report(true) });
    }

    /**
     * Ejects the volumes of the multiple eject.
     * @param robotName the robot, as the dialog names it (for the messages only)
     */
    public ServerPacket ejectAction(String robotName) {
        checkStarted();
        errors_.removeAllElements();
        int status = eject(volumes_, robotName, errors_);
        return new ServerPacket(status, null, null, new VolumeAgentInfo[] { report(status == 0) });
    }

    /** Asks where each volume of the multiple eject is now. */
    public ServerPacket pollingAction() {
        checkStarted();
        for (int i = 0; i < volumes_.length; i++) {
            ServerRequestPacket srp = sendToServer(command("vmquery", serverName_) + " -m "
                + arg(volumes_[i].getMediaID()));
            if (srp == null || srp.statusCode != 0 || srp.dataFromServer == null)
                continue;
            for (int j = 0; j < srp.dataFromServer.length; j++) {
                String line = Util.nullToEmptyString(srp.dataFromServer[j]).trim();
                if (line.startsWith(VolumeInfo.INITIAL_VMQUERY_TOKEN))
                    status_[i] = Util.isBlank(new VolumeInfo(line).getRobotNumber()) ? STATUS_EJECTED : STATUS_IN_ROBOT;
            }
        }
        return new ServerPacket(0, null, null, new VolumeAgentInfo[] { report(true) });
    }

    /** Ejects the volumes still in the robot. */
    public ServerPacket continueAction() {
        checkStarted();
        Vector left = new Vector();
        for (int i = 0; i < volumes_.length; i++) {
            if (!STATUS_EJECTED.equals(status_[i]))
                left.addElement(volumes_[i]);
        }
        if (left.size() == 0)
            return new ServerPacket(0, null, null, null);
        VolumeInfo[] rest = new VolumeInfo[left.size()];
        left.copyInto(rest);
        Vector messages = new Vector();
        int status = eject(rest, null, messages);
        return packet(status, messages, null);
    }

    /** Gives up the volumes not yet ejected. */
    public ServerPacket abortAction() {
        checkStarted();
        for (int i = 0; i < status_.length; i++) {
            if (!STATUS_EJECTED.equals(status_[i]))
                status_[i] = STATUS_IN_ROBOT;
        }
        return new ServerPacket(0, null, null, null);
    }

    /** Ends the multiple eject. */
    public ServerPacket completeRequestAction() {
        volumes_ = null;
        status_ = null;
        ICache.updateCache(3, serverName_, true);
        return new ServerPacket(0, null, null, null);
    }

    private void checkStarted() {
        if (volumes_ == null)
            throw new IllegalStateException(MMLocalizedConstants.ERRORMSG_No_eject_in_progress);
    }

    /** Runs the eject command for the volumes, in the robot of the first one. */
    private int eject(VolumeInfo[] volumes, String robotName, Vector messages) {
        if (volumes == null || volumes.length == 0)
            return 0;
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < volumes.length; i++)
            ids.append(i > 0 ? ":" : "").append(volumes[i].getMediaID());
        String host = Util.isBlank(volumes[0].getRobotHost()) ? robotHost_ : volumes[0].getRobotHost();
        StringBuffer cmd = new StringBuffer(command("vmchange", serverName_));
        cmd.append(" -api_eject -ml ").append(arg(ids.toString()));
        cmd.append(" -rt ").append(arg(Util.nullToEmptyString(volumes[0].getRobotType()).toLowerCase()));
        cmd.append(" -rn ").append(arg(volumes[0].getRobotNumber()));
        if (!Util.isBlank(host))
            cmd.append(" -rh ").append(arg(host));
        int status = run(cmd.toString(), messages);
        ICache.updateCache(3, serverName_, true);
        return status;
    }

    /** The state of the multiple eject in progress. */
    private VolumeAgentInfo report(boolean ejected) {
        String[] names = new String[volumes_.length];
        String[] slots = new String[volumes_.length];
        String[] ports = new String[volumes_.length];
        for (int i = 0; i < volumes_.length; i++) {
            names[i] = volumes_[i].getMediaID();
            slots[i] = Util.nullToEmptyString(volumes_[i].getRobotSlot());
            ports[i] = robotHost_;
        }
        String[] errors = new String[errors_.size()];
        errors_.copyInto(errors);
        VolumeAgentInfo info = new VolumeAgentInfo(serverName_);
        info.setVolumes(volumes_);
        info.setEjectReport(names, slots, (String[])status_.clone(), ports, errors, ejected);
        return info;
    }
}
