/*
 * Contract between job feeds and the table: bulk reload, merging update and delete of job sets,
 * per-state and total counters, row-to-job lookup, and an initial-load flag that updatePostCount
 * can end.
 */
package vrts.nbu.admin.amtr2;

import java.util.Collection;
import java.util.Map;

public interface JobTableModel extends javax.swing.table.TableModel {

	public void reloadModel(Map data);

	public void update(Map data);

	public void delete(Collection data);

	public void reset();
	
	public int getQueuedCount();

	public int getRequeuedCount();
	
	public int getActiveCount();

	public int getSuspendedCount();

	public int getIncompleteCount();

	public int getDoneCount();

	public int getTotalCount();
	
	public JobData getJob(int row);

	public void setInitialLoadInProgress(boolean state);

	public void updatePostCount(int count);

	public boolean initialLoadInProgress();
}
