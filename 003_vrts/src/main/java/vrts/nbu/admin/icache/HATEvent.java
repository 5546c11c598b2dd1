package vrts.nbu.admin.icache;

import java.util.EventObject;

/**
 * The end of a HostAgentThread's work: the host it worked on and its operation flags (bit 1:
 * the host's device data was read; bit 2: the whole display needs a refresh).
 */
public class HATEvent extends EventObject {

	public static final int COMPLETE_HOST_INFO = 1;
	public static final int FULL_REFRESH = 2;

	private int operation_;
	private HostInfo hostInfo_;

	public HATEvent(Object source, int operation, HostInfo hostInfo) {
		super(source);
		operation_ = operation;
		hostInfo_ = hostInfo;
	}

	public int getOperation() {
		return operation_;
	}

	public HostInfo getHostInfo() {
		return hostInfo_;
	}
}
