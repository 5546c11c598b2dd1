package vrts.nbu.admin.icache;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;

/**
 * One volume pool of a media manager host, from a VOLPOOL line of
 * <code>vminitlists -javalist -verbose -b</code>:
 * <pre>
 * VOLPOOL &lt;number&gt; &lt;name&gt; &lt;host&gt; &lt;user&gt; &lt;group&gt; &lt;description...&gt;
 * </pre>
 * ("-" for an empty field), the fields <code>vmpool -listall</code> prints for a pool. The scratch
 * pool is marked afterwards from <code>vmpool -listscratch</code>.
 */
public class VolumePoolInfo extends BaseInfo {

    private int number_ = -1;
    private String name_ = "";
    private String host_ = "";
    private String user_ = "";
    private String group_ = "";
    private String description_ = "";
    private boolean scratch_ = false;

    /** A new pool as the pool dialog fills it in. */
    public VolumePoolInfo() {
    }

    public VolumePoolInfo(String line) {
        String[] tokens = tokenize(line);
        if (tokens == null || tokens.length < 6) {
            errorPrint("CONSTRUCTOR ERROR - VOLPOOL line does not tokenize: " + line);
            return;
        }
        try {
            number_ = Integer.parseInt(tokens[1]);
        } catch (NumberFormatException e) {
            errorPrint("CONSTRUCTOR ERROR - bad pool number: " + line);
        }
        name_ = dashToEmptyString(tokens[2]);
        host_ = dashToEmptyString(tokens[3]);
        user_ = dashToEmptyString(tokens[4]);
        group_ = dashToEmptyString(tokens[5]);
        // The description is the rest of the line, blanks included.
        int pos = 0;
        for (int i = 0; i < 6; i++) {
            pos = line.indexOf(tokens[i], pos) + tokens[i].length();
        }
        description_ = dashToEmptyString(line.substring(pos).trim());
    }

    public String getKey() {
        return name_;
    }

    public String getVolumePoolName() {
        return name_;
    }

    public String getDisplayName() {
        return name_;
    }

    public int getVolumePoolNumber() {
        return number_;
    }

    public String getHost() {
        return host_;
    }

    public String getUser() {
        return user_;
    }

    public String getGroup() {
        return group_;
    }

    public String getDescription() {
        return description_;
    }

    public boolean isScratchPool() {
        return scratch_;
    }

    /** Marks (true) or unmarks the pool as the host's scratch pool. */
    public void isScratchPool(boolean scratch) {
        scratch_ = scratch;
    }

    public void setVolumePoolName(String name) {
        name_ = Util.nullToEmptyString(name);
    }

    public void setHost(String host) {
        host_ = Util.nullToEmptyString(host);
    }

    public void setUser(String user) {
        user_ = Util.nullToEmptyString(user);
    }

    public void setGroup(String group) {
        group_ = Util.nullToEmptyString(group);
    }

    public void setDescription(String description) {
        description_ = Util.nullToEmptyString(description);
    }

    public String toString() {
        return name_;
    }
}
