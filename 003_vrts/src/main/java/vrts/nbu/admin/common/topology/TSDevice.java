package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSENode;

import vrts.common.utilities.framework.BaseInfo;

/**
 * A device shown as a node of the topology map (host, robot, volume database, drive): its graph
 * node, the info it stands for, its name and type (0 host, 1 robot, 2 drive, 3 volume
 * database), and its selection and focus marks.
 */
public interface TSDevice {

	public TSENode getNode();

	public BaseInfo getInfo();

	public String getDisplayName();

	public int getType();

	/** Selects or deselects the node and colours its lines. */
	public void setSelected(boolean selected);

	/** Shows or hides the focus mark and name of the node. */
	public void setFocus(boolean focus);
}
