package vrts.nbu.admin.common;

import java.util.EventObject;

import vrts.common.utilities.framework.BaseInfo;

/**
 * Reports that an object (a host, a robot, a storage unit group) was selected in a view.
 */
public class BaseInfoSelectionEvent extends EventObject {

	private BaseInfo baseInfo_;

	public BaseInfoSelectionEvent(Object source, BaseInfo baseInfo) {
		super(source);
		baseInfo_ = baseInfo;
	}

	public BaseInfo getBaseInfo() {
		return baseInfo_;
	}
}
