package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Inventories a robot and keeps the barcode rules the inventory applies, with the media manager's
 * documented commands:
 * <pre>
 * contents  vmcheckxxx -h &lt;host&gt; -rt &lt;rt&gt; -rn &lt;rn&gt; -rh &lt;rh&gt; -list
 * compare   vmcheckxxx -h &lt;host&gt; -rt &lt;rt&gt; -rn &lt;rn&gt; -rh &lt;rh&gt;
 * update    vmupdate -h &lt;host&gt; -rt &lt;rt&gt; -rn &lt;rn&gt; -rh &lt;rh&gt; [-use_barcode_rules] [-empty_map] [&lt;media type mappings&gt;]
 * rules     vmrule -h &lt;host&gt; -listall -b        (one rule a line: tag, media type, pool, mounts, description)
 *           vmrule -h &lt;host&gt; -add|-change &lt;tag&gt; &lt;media type&gt; &lt;pool&gt; &lt;mounts&gt; "&lt;description&gt;", -delete &lt;tag&gt;
 * </pre>
 * The inventory commands' report lines are the packet's messages.
 */
public class RobotInventoryAgent extends MediaCommandAgent {

    public RobotInventoryAgent(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
        debugHeader_ = "ICACHE.RobotInventoryAgent-> ";
    }

    /** The volumes the robot holds, by slot. */
    public ServerPacket getRobotContents(RobotInfo robot) {
        return inventory("vmcheckxxx", robot, " -list");
    }

    /** The differences between the robot's contents and the volume database. */
    public ServerPacket compareRobotContents(RobotInfo robot) {
        return inventory("vmcheckxxx", robot, "");
    }

    /**
     * Updates the volume database from the robot's contents.
     * @param mappingOptions the vendor to media manager media type mappings, as vmupdate takes
     *            them ("" for the defaults)
     */
    public ServerPacket updateVolumeConfiguration(RobotInfo robot, boolean useBarcodeRules,
            boolean emptyMediaAccessPort, String mappingOptions) {
        String options = (useBarcodeRules ? " -use_barcode_rules" : "")
            + (emptyMediaAccessPort ? " -empty_map" : "")
            + (Util.isBlank(mappingOptions) ? "" : " " + mappingOptions.trim());
        ServerPacket packet = inventory("vmupdate", robot, options);
        ICache.updateCache(3, serverName_, true);
        ICache.updateCache(9, serverName_, true);
        return packet;
    }

    private ServerPacket inventory(String program, RobotInfo robot, String options) {
        StringBuffer cmd = new StringBuffer(command(program, serverName_));
        cmd.append(" -rt ").append(arg(robot.getRobotTypeIdentifier()));
        cmd.append(" -rn ").append(robot.getRobotNumber());
        cmd.append(" -rh ").append(arg(robot.getDeviceHostname()));
        cmd.append(options);
        Vector messages = new Vector();
        return packet(run(cmd.toString(), messages), messages, null);
    }

    /** The barcode rules of the media manager host (a BarcodeRuleInfo[]). */
    public ServerPacket getBarcodeRules(String mmHost) {
        ServerRequestPacket srp = sendToServer(command("vmrule", mmHost) + " -listall -b");
        if (srp == null || srp.statusCode != 0) {
            Vector messages = new Vector();
            messages.addElement((srp == null || Util.isBlank(srp.errorMessage))
                ? LocalizedConstants.ERRORMSG_DEFAULT : srp.errorMessage);
            return packet((srp == null) ? -1 : srp.statusCode, messages, null);
        }
        Vector rules = new Vector();
        for (int i = 0; srp.dataFromServer != null && i < srp.dataFromServer.length; i++) {
            if (Util.isBlank(srp.dataFromServer[i]))
                continue;
            try {
                rules.addElement(new BarcodeRuleInfo(mmHost, srp.dataFromServer[i].trim()));
            } catch (IllegalArgumentException e) {
                debugPrint("getBarcodeRules(): skipping line: " + srp.dataFromServer[i]);
            }
        }
        BarcodeRuleInfo[] result = new BarcodeRuleInfo[rules.size()];
        rules.copyInto(result);
        return new ServerPacket(0, null, null, result);
    }

    /** Adds the rule, or changes the rule of its tag if change. */
    public ServerPacket setBarcodeRule(String mmHost, BarcodeRuleInfo rule, boolean change) {
        StringBuffer cmd = new StringBuffer(command("vmrule", mmHost));
        cmd.append(change ? " -change " : " -add ").append(arg(rule.getTag()));
        cmd.append(' ').append(arg(rule.getMediaTypeIdentifier()));
        cmd.append(' ').append(arg(Util.isBlank(rule.getVolumePool()) ? "None" : rule.getVolumePool()));
        cmd.append(' ').append(rule.getMaxMountsCleaningsValue());
        cmd.append(' ').append(quoted(rule.getDescription()));
        Vector messages = new Vector();
        return packet(run(cmd.toString(), messages), messages, null);
    }

    public ServerPacket deleteBarcodeRules(String mmHost, BarcodeRuleInfo[] rules) {
        Vector messages = new Vector();
        int status = 0;
        for (int i = 0; i < rules.length; i++) {
            int s = run(command("vmrule", mmHost) + " -delete " + arg(rules[i].getTag()), messages);
            if (status == 0)
                status = s;
        }
        return packet(status, messages, null);
    }
}
