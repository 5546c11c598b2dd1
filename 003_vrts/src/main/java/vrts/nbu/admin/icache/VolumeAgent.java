package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.VSNValidator;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.MMLocalizedConstants;

/**
 * Lists and changes the volumes, volume groups and volume pools of a media manager host with the
 * media manager's documented commands:
 * <pre>
 * list      vmquery -h &lt;host&gt; -a -w                  (one VOLUME line per volume, see VolumeInfo)
 * add       vmadd -h &lt;host&gt; -m &lt;id&gt; -mt &lt;type&gt; [-rt &lt;rt&gt; -rn &lt;rn&gt; -rh &lt;rh&gt; -rc1 &lt;slot&gt;]
 *                 -v &lt;group&gt; -p &lt;pool number&gt; [-mm &lt;max mounts&gt; | -n &lt;cleanings&gt;] [-b &lt;barcode&gt;] -d "&lt;description&gt;"
 * change    vmchange -h &lt;host&gt; -p &lt;pool number&gt; | -maxmounts &lt;n&gt; | -n &lt;cleanings&gt; | -exp &lt;date&gt;
 *                 | -d "&lt;description&gt;" | -new_v &lt;group&gt; -m &lt;id&gt;
 * move      vmchange -h &lt;host&gt; -res -m &lt;id&gt; -mt &lt;type&gt; -rt &lt;rt&gt; [-rn &lt;rn&gt; -rh &lt;rh&gt; -rc1 &lt;slot&gt;] -v &lt;group&gt;
 *           vmchange -h &lt;host&gt; -vg_res -v &lt;group&gt; -rt &lt;rt&gt; [-rn &lt;rn&gt; -rh &lt;rh&gt;]
 * barcodes  vmchange -h &lt;host&gt; -barcodes -rt &lt;rt&gt; -rn &lt;rn&gt; -rh &lt;rh&gt;
 * delete    vmdelete -h &lt;host&gt; -m &lt;id&gt; | -v &lt;group&gt;
 * pools     vmpool -h &lt;host&gt; -add|-change &lt;name&gt; "&lt;description&gt;" &lt;host&gt; &lt;user&gt; &lt;group&gt;,
 *           -delete &lt;name&gt;, -set_scratch|-unset_scratch &lt;name&gt;
 * </pre>
 * A series of commands gives one packet: the first failing status and every output line and
 * error. Changes mark the cached volume list and media manager data dirty.
 */
public class VolumeAgent extends MediaCommandAgent {

    public VolumeAgent(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
        debugHeader_ = "ICACHE.VolumeAgent-> ";
    }

    /**
     * The volumes of the server's volume database (a VolumeInfo[]), from the cache unless
     * refresh.
     */
    public ServerPacket getVolumeList(boolean refresh) {
        ServerPacket packet = ICache.getCachedData(3, serverName_);
        if (packet != null && !refresh)
            return packet;

        ServerRequestPacket srp = sendToServer(command("vmquery", serverName_) + " -a -w");
        if (srp == null)
            return new ServerPacket(-1, exception_, new String[] { LocalizedConstants.ERRORMSG_DEFAULT }, null);
        if (srp.statusCode != 0)
            return new ServerPacket(srp.statusCode, null, new String[] {
                Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT : srp.errorMessage }, null);

        Vector volumes = new Vector();
        for (int i = 0; srp.dataFromServer != null && i < srp.dataFromServer.length; i++) {
            String line = srp.dataFromServer[i];
            if (line != null && line.trim().startsWith(VolumeInfo.INITIAL_VMQUERY_TOKEN)) {
                VolumeInfo volume = new VolumeInfo(line.trim());
                volume.setMediaManagerHostname(serverName_);
                volumes.addElement(volume);
            }
        }
        VolumeInfo[] result = new VolumeInfo[volumes.size()];
        volumes.copyInto(result);
        packet = new ServerPacket(0, null, null, result);
        ICache.updateCache(3, serverName_, packet);
        return packet;
    }

    /**
     * Adds info.getCount() volumes, media IDs counting up from the first one and, in a robot,
     * slots from the first slot.
     * @exception IllegalArgumentException if a media ID is not valid
     */
    public ServerPacket addVolumes(VolumeAgentInfo info) {
        String host = getHost(info);
        String[] ids = getMediaIDs(info.getFirstMediaID(), info.getCount());
        Vector messages = new Vector();
        int status = 0;
        for (int i = 0; i < ids.length; i++) {
            StringBuffer cmd = new StringBuffer(command("vmadd", host));
            cmd.append(" -m ").append(arg(ids[i]));
            cmd.append(" -mt ").append(arg(info.getMediaType().getIdentifier()));
            appendResidence(cmd, info, (info.getFirstSlot() < 0) ? -1 : info.getFirstSlot() + i);
            if (!Util.isBlank(info.getVolumeGroup()))
                cmd.append(" -v ").append(arg(info.getVolumeGroup()));
            if (info.getVolumePoolInfo() != null)
                cmd.append(" -p ").append(info.getVolumePoolInfo().getVolumePoolNumber());
            if (info.getMediaType().isCleaningTape()) {
                if (info.getCleanings() >= 0)
                    cmd.append(" -n ").append(info.getCleanings());
            } else if (info.getMaxMounts() >= 0) {
                cmd.append(" -mm ").append(info.getMaxMounts());
            }
            if (!Util.isBlank(info.getBarcode()))
                cmd.append(" -b ").append(arg(info.getBarcode()));
            if (info.getDescription() != null)
                cmd.append(" -d ").append(quoted(info.getDescription()));
            status = first(status, run(cmd.toString(), messages));
        }
        return changed(status, messages);
    }

    /** Changes the pool, maximum mounts, cleanings, expiration and description of the volumes. */
    public ServerPacket changeVolumes(VolumeAgentInfo info) {
        String host = getHost(info);
        VolumeInfo[] volumes = info.getVolumes();
        Vector messages = new Vector();
        int status = 0;
        for (int i = 0; i < volumes.length; i++) {
            String m = " -m " + arg(volumes[i].getMediaID());
            String vmchange = command("vmchange", host);
            if (info.getVolumePoolInfo() != null
                    && !info.getVolumePoolInfo().getVolumePoolName().equals(volumes[i].getVolumePool()))
                status = first(status, run(vmchange + " -p " + info.getVolumePoolInfo().getVolumePoolNumber() + m, messages));
            if (info.getMaxMounts() >= 0)
                status = first(status, run(vmchange + " -maxmounts " + info.getMaxMounts() + m, messages));
            if (info.getCleanings() >= 0)
                status = first(status, run(vmchange + " -n " + info.getCleanings() + m, messages));
            if (info.getExpiration() != null)
                status = first(status, run(vmchange + " -exp " + quoted(info.getExpiration()) + m, messages));
            if (info.getDescription() != null)
                status = first(status, run(vmchange + " -d " + quoted(info.getDescription()) + m, messages));
        }
        return changed(status, messages);
    }

    /** Puts the volumes in the volume group info.getVolumeGroup(). */
    public ServerPacket changeVolumeGroup(VolumeAgentInfo info) {
        VolumeInfo[] volumes = info.getVolumes();
        Vector messages = new Vector();
        int status = 0;
        for (int i = 0; i < volumes.length; i++) {
            status = first(status, run(command("vmchange", getHost(info)) + " -new_v "
                + arg(info.getVolumeGroup()) + " -m " + arg(volumes[i].getMediaID()), messages));
        }
        return changed(status, messages);
    }

    /**
     * Moves the volumes to the residence of the info (a robot, slots from the first slot, or
     * standalone), in its volume group.
     * @exception IllegalArgumentException if no volume group is given
     */
    public ServerPacket moveVolumes(VolumeAgentInfo info) {
        if (Util.isBlank(info.getVolumeGroup()))
            throw new IllegalArgumentException(MMLocalizedConstants.ERRORMSG_Enter_a_volume_group);
        VolumeInfo[] volumes = info.getVolumes();
        Vector messages = new Vector();
        int status = 0;
        for (int i = 0; i < volumes.length; i++) {
            StringBuffer cmd = new StringBuffer(command("vmchange", getHost(info)));
            cmd.append(" -res -m ").append(arg(volumes[i].getMediaID()));
            cmd.append(" -mt ").append(arg(Util.nullToEmptyString(volumes[i].getMediaTypeName()).toLowerCase()));
            appendResidence(cmd, info, (info.getFirstSlot() < 0) ? -1 : info.getFirstSlot() + i);
            cmd.append(" -v ").append(arg(info.getVolumeGroup()));
            status = first(status, run(cmd.toString(), messages));
        }
        return changed(status, messages);
    }

    /**
     * Moves all the volumes of the volume group info.getVolumeGroup() to the residence of the
     * info.
     * @exception IllegalArgumentException if no volume group is given
     */
    public ServerPacket moveVolumeGroup(VolumeAgentInfo info) {
        if (Util.isBlank(info.getVolumeGroup()))
            throw new IllegalArgumentException(MMLocalizedConstants.ERRORMSG_Enter_a_volume_group);
        StringBuffer cmd = new StringBuffer(command("vmchange", getHost(info)));
        cmd.append(" -vg_res -v ").append(arg(info.getVolumeGroup()));
        appendResidence(cmd, info, -1);
        Vector messages = new Vector();
        return changed(run(cmd.toString(), messages), messages);
    }

    /**
     * Rescans the robot's barcodes and updates those of its volumes.
     */
    public ServerPacket updateBarcodes(String robotType, String robotNumber, String robotHost) {
        Vector messages = new Vector();
        int status = run(command("vmchange", serverName_) + " -barcodes -rt " + arg(robotType.toLowerCase())
            + " -rn " + arg(robotNumber) + " -rh " + arg(robotHost), messages);
        return changed(status, messages);
    }

    public ServerPacket deleteVolumes(VolumeInfo[] volumes) {
        Vector messages = new Vector();
        int status = 0;
        for (int i = 0; volumes != null && i < volumes.length; i++) {
            status = first(status, run(command("vmdelete", serverName_) + " -m "
                + arg(volumes[i].getMediaID()), messages));
        }
        return changed(status, messages);
    }

    public ServerPacket deleteVolumeGroups(VolumeGroupInfo[] groups) {
        Vector messages = new Vector();
        int status = 0;
        for (int i = 0; groups != null && i < groups.length; i++) {
            status = first(status, run(command("vmdelete", serverName_) + " -v "
                + arg(groups[i].getVolumeGroupName()), messages));
        }
        return changed(status, messages);
    }

    /**
     * Adds ("new-volume-pool") or changes ("change-volume-pool") the pool of the info, then makes
     * it the scratch pool, or no longer the scratch pool, as the info asks.
     */
    public ServerPacket volumePool(String mode, VolumeAgentInfo info) {
        VolumePoolInfo pool = info.getVolumePoolInfo();
        String host = getHost(info);
        StringBuffer cmd = new StringBuffer(command("vmpool", host));
        cmd.append(mode.equals("new-volume-pool") ? " -add " : " -change ");
        cmd.append(arg(pool.getVolumePoolName()));
        cmd.append(' ').append(quoted(pool.getDescription()));
        cmd.append(' ').append(arg(pool.getHost()));
        cmd.append(' ').append(arg(pool.getUser()));
        cmd.append(' ').append(arg(pool.getGroup()));
        Vector messages = new Vector();
        int status = run(cmd.toString(), messages);
        if (status == 0 && info.isScratchPool() != pool.isScratchPool()) {
            status = run(command("vmpool", host) + (info.isScratchPool() ? " -set_scratch " : " -unset_scratch ")
                + arg(pool.getVolumePoolName()), messages);
        }
        return changed(status, messages);
    }

    public ServerPacket deleteVolumePools(VolumePoolInfo[] pools) {
        Vector messages = new Vector();
        int status = 0;
        for (int i = 0; pools != null && i < pools.length; i++) {
            status = first(status, run(command("vmpool", serverName_) + " -delete "
                + arg(pools[i].getVolumePoolName()), messages));
        }
        return changed(status, messages);
    }

    /**
     * The media IDs of count volumes from the first: the trailing digits count up, keeping their
     * width ("A00009", "A00010"...).
     * @exception IllegalArgumentException if one of them is not a valid media ID
     */
    public static String[] getMediaIDs(String first, int count) {
        String id = Util.nullToEmptyString(first).trim().toUpperCase();
        int digits = id.length();
        while (digits > 0 && Character.isDigit(id.charAt(digits - 1)))
            digits--;
        String prefix = id.substring(0, digits);
        String number = id.substring(digits);
        long start = (number.length() == 0) ? 0 : Long.parseLong(number);
        VSNValidator validator = new VSNValidator();
        String[] ids = new String[Math.max(count, 1)];
        for (int i = 0; i < ids.length; i++) {
            String n = (number.length() == 0 && i == 0) ? "" : Long.toString(start + i);
            while (n.length() < number.length())
                n = "0" + n;
            ids[i] = prefix + n;
            if (!validator.isValid(ids[i]))
                throw new IllegalArgumentException(Util.format(MMLocalizedConstants.FMT_Invalid_media_ID_idArg, ids[i]));
        }
        return ids;
    }

    private void appendResidence(StringBuffer cmd, VolumeAgentInfo info, int slot) {
        if (!info.isRobotic()) {
            cmd.append(" -rt none");
            return;
        }
        cmd.append(" -rt ").append(arg(info.getRobotType()));
        cmd.append(" -rn ").append(arg(info.getRobotNumber()));
        if (!Util.isBlank(info.getRobotHost()))
            cmd.append(" -rh ").append(arg(info.getRobotHost()));
        if (slot >= 0)
            cmd.append(" -rc1 ").append(slot);
    }

    private String getHost(VolumeAgentInfo info) {
        return Util.isBlank(info.getMediaManagerHost()) ? serverName_ : info.getMediaManagerHost();
    }

    private static int first(int status, int next) {
        return (status != 0) ? status : next;
    }

    /** The packet of a change; the cached volumes and media manager data are then dirty. */
    private ServerPacket changed(int status, Vector messages) {
        ICache.updateCache(3, serverName_, true);
        ICache.updateCache(9, serverName_, true);
        return packet(status, messages, null);
    }
}
