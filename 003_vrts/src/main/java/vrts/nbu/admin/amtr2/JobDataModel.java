/*
 * Holds the jobs of an activity-monitor table in a Vector kept in JobData's natural sort order,
 * and shows them in reverse by inverting every row index. reloadModel replaces the whole contents.
 * update merges a map of changed jobs by binary search, updating, inserting, appending or removing
 * each one, and delete drops jobs. Per-state counters follow every change and are pushed to the
 * jobs table title. Batch nesting, the initial-load flag and a post count decide when row events
 * fire and when the multi-view pane's sort and filter are paused, with row selections saved and
 * restored around them. setTable must be called before reset, reloadModel or update, since these
 * reach jobsTable.setTitle.
 */
package vrts.nbu.admin.amtr2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.swing.VMultiViewIconModel;
import vrts.common.swing.VMultiViewModel;
import vrts.common.swing.table.VTableEnhancedModel;

public class JobDataModel extends AbstractTableModel
    implements JobConstants, JobTableModel, ActivityMonitorConstants, VMultiViewModel, VMultiViewIconModel, VTableEnhancedModel {

	// target operations
	private static final int INSERT = 0;
	private static final int UPDATE = 1;
	private static final int DELETE = 2;
	private static final int REFRESH = 3;

	private JVTable jTable = null;
	private JobsTable jobsTable = null;
	private JVMultiViewPane multiViewPane = null;
	private Vector dataVector = null;
	private String[] columnNames = null;
	/**
	 * View rows captured by saveRowSelections; only the hash below is used when restoring.
	 */
	int[] selectedRows = null;
	/**
	 * Selected row objects as JVTable returns them; non-null only while a restore is pending.
	 */
	private HashMap selectedRowsHash = null;

	// cached collections
	ArrayList deletionList = null;
	Collection deletionCollection = null;

	/**
	 * Number of null column names created when the constructor receives no names.
	 */
	private int columnCount = 29;
	/**
	 * Nesting depth of setBatchUpdate calls; event firing and selection handling change while it
	 * is above zero.
	 */
	private int batchUpdate = 0;
	private boolean reloadModelInProgress = false;
	private boolean initialLoad = false;
	/**
	 * Running sum of updatePostCount deltas; reloadModel and update subtract their map sizes, and
	 * reaching zero during initial load ends that load.
	 */
	private int postCount = 0;

	// job counters
	private int doneCount = 0;
	private int queuedCount = 0;
	private int activeCount = 0;
	private int requeuedCount = 0;
	private int suspendedCount = 0;
	private int incompleteCount = 0;
	/**
	 * Id of the last job in sorted order after a reload, or of the most recently appended job;
	 * update appends jobs with a higher id instead of searching for an insertion point.
	 */
	private int lastJobId = 0;

    public JobDataModel(String[] columnNames) {
		this.setColumnNames(columnNames);
	}

    public void setTable(JVTable jTable, JobsTable jobsTable) {
		this.jTable = jTable;
		this.jobsTable = jobsTable;
	}
	
	public void setMultiViewPane(JVMultiViewPane multiViewPane) {
		this.multiViewPane = multiViewPane;
	}

	public javax.swing.Icon getSmallIcon(int index) {
		return(getIcon(index));
	}

	public javax.swing.Icon getLargeIcon(int index) {
		return(getIcon(index));
	}

	/**
	 * A negative index or a row that maps to no job gives a null icon; otherwise the icon is
	 * chosen from the job's state and status.
	 */
	private javax.swing.Icon getIcon(int index) {
		ImageIcon ic = null;
		if(index >= 0) {
			JobData job = getJob(index);
			if(job != null)
				ic = CellVendor.vendJobStateIcon(job.getJobState(), job.getStatus());
		}
		return(ic);
	}

    public int getRowCount() {
        return (dataVector==null) ? 0 : dataVector.size();
	}
	
	// table rows are shown in reverse order of the vector
	public int invertRowIndex(int row) {
		int newIndex = 0;
		if(dataVector != null)
			newIndex = dataVector.size() -1 - row;
		return(newIndex);
	}
	
	public void reset() {
		batchUpdate = 0;
		postCount = 0;
		reloadModelInProgress = false;
		initialLoad = false;
		lastJobId = 0;
		
		// Listeners are told of the deletion while the rows still exist; the vector is then
		// emptied in place, and recounting zeroes the counters and refreshes the title.
		if (getRowCount() > 0)
			this.fireTableRowsDeleted(0, getRowCount()-1);
		/* delete contents, but preserve vector structure */
		if(dataVector == null)
			dataVector = new Vector();
		dataVector.removeAllElements();
		dataVector.ensureCapacity(100);
		updateJobCounts();
	}
	
	/**
	 * Recomputes every counter from scratch by walking the whole vector; used after resets and
	 * bulk reloads instead of incremental adjustment.
	 */
	private void updateJobCounts() {
		doneCount = 0;
		queuedCount = 0;
		activeCount = 0;
		requeuedCount = 0;
		suspendedCount = 0;
		incompleteCount = 0;

		if(dataVector != null) {
			for(int i=0;i < dataVector.size();i++) {
				updateStateCounters((JobData)dataVector.elementAt(i), true);
			}
		}
		jobsTable.setTitle();
	}

	private final int determineAction(javax.swing.event.TableModelEvent e) {
        final int type = e.getType();
        // The all-rows marker is checked before the event type, so a whole-table insert or delete
        // counts as REFRESH; any other type gives -1.
        if(e.getLastRow() == Integer.MAX_VALUE)
            return(REFRESH);
        else if(type == javax.swing.event.TableModelEvent.DELETE)
            return(DELETE);
        else if(type == javax.swing.event.TableModelEvent.INSERT)
            return(INSERT);
        else if(type == javax.swing.event.TableModelEvent.UPDATE)
            return(UPDATE);
        else
            return(-1);
	}	

	/**
	 * Fills the vector with the map's values, sorts them, records the last job's id, fires one
	 * INSERT event for every row and recounts states. The batch bracket pauses sort and filter
	 * during the load, and notifyAll wakes any thread waiting on this model's monitor.
	 */
	synchronized public void reloadModel(Map data) {
		reloadModelInProgress = true;
		if(dataVector==null) 
			dataVector = new Vector(data.size()*2);
		else {
			dataVector.removeAllElements();
			dataVector.ensureCapacity(data.size()*2);
		}
		if(data != null) {
			setBatchUpdate(true);
			dataVector.addAll(data.values());
			// Each reload consumes as many posts as the map holds jobs; a map of 40 jobs subtracts
			// 40 from postCount.
			updatePostCount(-data.size());
			Collections.sort(dataVector);

			if(getTotalCount() > 0) {	
				lastJobId = ((JobData)dataVector.elementAt(getTotalCount()-1)).getJobId();
			} else
				lastJobId = 0;
			
			if(dataVector.size() > 0) {
				super.fireTableChanged(new javax.swing.event.TableModelEvent(this, 0, dataVector.size() -1, javax.swing.event.TableModelEvent.ALL_COLUMNS, javax.swing.event.TableModelEvent.INSERT));
				// keep track of aggregates
				updateJobCounts();
			}
			
			setBatchUpdate(false);
		}
		
		reloadModelInProgress = false;
		this.notifyAll();
	}
	
	synchronized public void update(Map updateData) {
		int index = 0;

		if(updateData != null) {
			setBatchUpdate(true);

			Iterator it = updateData.values().iterator();
			while(it.hasNext()) {
				JobData job = (JobData)it.next();
				// Binary search over the sorted vector finds a held entry equal to this job; a
				// negative result means the job is not held.
				index = Collections.binarySearch(dataVector, job);
				// Held and deleted: removed. Held: merged into the held object. Not held and not
				// deleted: appended if its id exceeds lastJobId, otherwise inserted at its sorted
				// position. Not held and deleted: ignored.
				if(index >= 0) {
					if(job.isDeleted())
						removeJob(job, index);
					else
						updateJob(job, index);
				} else if(!job.isDeleted()) {
					if(job.getJobId() > lastJobId)
						addJob(job);
					else 
						insertJob(job);
				}
			}

			updatePostCount(-updateData.size());
			// The caller's map is emptied, so its contents are gone once update returns.
			updateData.clear();

			setBatchUpdate(false);

		}
	}

	/**
	 * Removes each listed job that binary search finds, adjusts the counters and fires a one-row
	 * DELETE at its old vector index; jobs not held are skipped, and the passed collection is
	 * emptied afterwards.
	 */
	synchronized public void delete(Collection deleteData) {
		int index = 0;
		JobData oldJob = null;

		if(deleteData != null) {
			setBatchUpdate(true);
			Enumeration e = Collections.enumeration(deleteData);
			while(e.hasMoreElements()) {
				JobData nextJob = (JobData)e.nextElement();
				index = Collections.binarySearch(dataVector, nextJob);
				if(index >= 0) {
					oldJob = (JobData)dataVector.elementAt(index);
					dataVector.remove(oldJob);
					// Counters are decremented by the held object's state, since that is the state
					// that was counted.
					updateStateCounters(oldJob, false);
					fireTableRowsDeleted(index, index);
				}
			}
			// Nested calls from update leave the post count to the outer batch.
			if(batchUpdate == 1)
				updatePostCount(-deleteData.size());
			jobsTable.setTitle();
			deleteData.clear();
			setBatchUpdate(false);
		}
	}

	public int getQueuedCount() {
		return(queuedCount);
	}
	
	public int getRequeuedCount() {
		return(requeuedCount);
	}
	
	public int getActiveCount() {
		return(activeCount);
	}

	public int getSuspendedCount() {
		return(suspendedCount);
	}

	public int getIncompleteCount() {
		return(incompleteCount);
	}

	public int getDoneCount() {
		return(doneCount);
	}

	public int getTotalCount() {
		return((dataVector == null) ? 0 : dataVector.size());
	}

	/**
	 * Proceeds only when the job at index has the same id as job; the held object, not the
	 * incoming one, goes through the reused list to delete, which runs nested inside update's
	 * batch.
	 */
	public void removeJob(JobData job, int index) {
		JobData oldJob = (JobData)dataVector.elementAt(index);
		if(job.getJobId() == oldJob.getJobId()) {
			if(deletionList == null)
				deletionList = new ArrayList(1);
			deletionList.clear();
			deletionList.add(oldJob);
			deletionCollection = deletionList;
			delete(deletionCollection);
		} else {
			System.out.println("JobDataModel.removeJob - jobid mismatch");
			
		}
	}

	private void updateJob(JobData job, int index) {
		JobData oldJob = (JobData)dataVector.elementAt(index);
		boolean changedState = false;
		if(job.getJobId() == oldJob.getJobId()) {
			int oldState = oldJob.getJobState();
			// An incoming state of Integer.MIN_VALUE means no state was sent, so the counters stay
			// as they are; otherwise the old state is uncounted before updateData runs and the new
			// state is counted afterwards.
			if(job.getJobState() != Integer.MIN_VALUE && job.getJobState() != oldJob.getJobState()) {
				changedState = true;
				updateStateCounters(oldJob, false);
			}
			oldJob.updateData(job);
			if(changedState) {
				updateStateCounters(job, true);
				jobsTable.setTitle();
			}
			fireTableRowsUpdated(index, index);
		} 
	}

	/**
	 * Appends at the end of the vector, which is view row 0 after inversion, and raises lastJobId
	 * to this job's id; a job whose state is Integer.MIN_VALUE is not counted, and the title is
	 * refreshed only outside initial load.
	 */
	private void addJob(JobData job) {
		dataVector.addElement(job);
		lastJobId = job.getJobId();
		if(job.getJobState() != Integer.MIN_VALUE) {
			updateStateCounters(job, true);
			if(!initialLoadInProgress())
				jobsTable.setTitle();
		}
		fireTableRowsInserted(dataVector.size()-1, dataVector.size()-1);
	}

	private void insertJob(JobData job) {
		// a missing key yields -(insertion point)-1, so this turns it into the insertion point
		int index = Collections.binarySearch(dataVector, job)+1;
		try {
			// Example: an insertion point of 3 makes binarySearch return -4, adding 1 gives -3 and
			// negating gives 3; an insertion point of 0 gives -1 + 1 = 0, which passes through
			// unchanged.
			if(index < 0)
				index = -index;
			dataVector.insertElementAt(job, index);
			if(job.getJobState() != Integer.MIN_VALUE) {
				updateStateCounters(job, true);
				if(!initialLoadInProgress())
					jobsTable.setTitle();
			}
			fireTableRowsInserted(index, index);
		} catch(Exception e) {
			System.out.println("JobDataModel.insertJob - caught exception: " + e.toString());
		}
	}

	/**
	 * Null names give columnCount columns whose names are null; in both cases listeners are told
	 * the structure changed.
	 */
	private void setColumnNames(String[] cn) {
		if (cn == null)
			columnNames = new String[columnCount];
		else
			columnNames = cn;
		super.fireTableStructureChanged();
	}
	
	
	/**
	 * Class objects that getColumnClass caches lazily, so each Class.forName lookup runs once.
	 */
	static Class integerClass; 
	static Class percentCellClass;
	static Class dateClass;
	static Class elapsedTimeCellClass;
	static Class objectClass;

    public String getColumnName(int column) {
		return( columnNames[column] );
	}
	
	public int getColumnCount() {
		return( columnNames.length );
	}
	
	/**
	 * Maps fixed column positions to value classes: Integer for nine columns, Date for 8, 10 and
	 * 26, ElapsedTimeCell for 9 and 27, PercentCell for 20 and Object for the rest.
	 */
	public Class getColumnClass(int column) {
		try {
		switch(column) {
				case 0:
				case 3:
				case 12:
				case 14:
				case 15:
				case 21:
				case 23:
				case 24:
				case 25:
				return( integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass );
                case 8:
				case 10:
				case 26:
				return( dateClass == null ? (dateClass=classForName("java.util.Date")) : dateClass );
			    case 9:
			    case 27:
				return( elapsedTimeCellClass == null ? (elapsedTimeCellClass=classForName("vrts.nbu.admin.amtr2.ElapsedTimeCell")) : elapsedTimeCellClass );
			    case 20:
				    return( percentCellClass == null ? (percentCellClass=classForName("vrts.nbu.admin.amtr2.PercentCell")) : percentCellClass ); 
			default:
				return( objectClass == null ? (objectClass=classForName("java.lang.Object")) : objectClass );
			}
		} catch( Exception e ) {
		    return( objectClass == null ? (objectClass=classForName("java.lang.Object")) : objectClass );
		}

	}

	/**
	 * The view row is inverted to a vector index; a row that maps below zero gives null.
	 */
	public JobData getJob(int row) {
		JobData job = null;
		row = invertRowIndex(row);
		if(row >= 0)
			job = (JobData)dataVector.elementAt(row);
		return(job);
	}

	/**
	 * Reads the job's column value. For elapsed-time and percent columns it replaces the cell with
	 * the cell's integer value, and for date columns it keeps only Date values. A value of any
	 * other type becomes null. An exception also yields null and prints the vector index, the
	 * column and the job id.
	 */
	public Object getValueAt(int row, int column) {
		Object o = null;
		row = invertRowIndex(row);
		if(row >= 0) {
			JobData jd = null;
			try {
				o = ((JobData)dataVector.elementAt(row)).getColumnValue(column);
				if(o != null) {
					jd = (JobData)dataVector.elementAt(row);
					switch(column) {
						case 9:
						case 27:
							if(o instanceof ElapsedTimeCell)
								o = ((ElapsedTimeCell)o).getIntegerValue();
							else
								o = null;
							break;
						case 20:
							if(o instanceof PercentCell)
								o = ((PercentCell)o).getIntegerValue();
							else
								o = null;
							break;

						case 8:
						case 10:
						case 26:
							if(o instanceof Date) {
							o = (Date) o;
							} else
								o = null;

							break;

						default:						
				}
				}
			} catch(Exception e) {
				o = null;
				jd = (JobData)dataVector.elementAt(row);
				if(jd != null)
					System.out.println("JobDataModel.getValueAt exception - row: " + row + " col: " + column + " job.getJobId(): " + jd.getJobId() + " " + e.toString());
				else
					System.out.println("JobDataModel.getValueAt exception - row: " + row + " col: " + column + " null job " + e.toString());
			}
			}
		return(o);
	}

	/**
	 * Gives the job's Integer id as the row key, or null for a row that maps to no job.
	 */
	public Object getRowKey(int row) {
		Object key = null;
		row = invertRowIndex(row);
		if(row >= 0) {
			JobData data = (JobData)dataVector.elementAt(row);
			if(data != null) 
				key = data.getIntegerJobId();
		}
		return(key);
	}
	
	public Object getRowObject(int row) {
		Object rowKey = null;
		row = invertRowIndex(row);
        if(row >= 0) {
            JobData sj = (JobData)dataVector.elementAt(row);
            if(sj != null)
               rowKey = sj; 
        }
		return(rowKey);
	}
	
	/**
	 * Insert and update events are dropped during initial load, since ending that load fires one
	 * event for all rows. Outside a batch the selection is saved before the event and restored
	 * after it; inside a batch, pause and resume do this instead.
	 */
	public void fireTableRowsInserted(int firstRow, int lastRow) {
		if(firstRow >= 0 && lastRow >= 0 && !initialLoadInProgress()) {
			if(!batchUpdateInProgress())
				saveRowSelections();
			super.fireTableChanged(new javax.swing.event.TableModelEvent(this, firstRow, lastRow, javax.swing.event.TableModelEvent.ALL_COLUMNS, javax.swing.event.TableModelEvent.INSERT));
			if(!batchUpdateInProgress())
				restoreRowSelections();
		}
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		if(firstRow >= 0 && lastRow >= 0 && !initialLoadInProgress()) {
			if(!batchUpdateInProgress()) {
				saveRowSelections();
			}
			super.fireTableChanged(new javax.swing.event.TableModelEvent(this, firstRow, lastRow, javax.swing.event.TableModelEvent.ALL_COLUMNS, javax.swing.event.TableModelEvent.UPDATE));
			if(!batchUpdateInProgress()) {
				restoreRowSelections();
			}
		}
	}	
	
	/**
	 * Unlike the insert, update and cell variants, deletions fire even during initial load.
	 */
	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		if(firstRow >= 0 && lastRow >= 0) {
			if(!batchUpdateInProgress()) {
				saveRowSelections();
			}
			super.fireTableChanged(new javax.swing.event.TableModelEvent(this, firstRow, lastRow, javax.swing.event.TableModelEvent.ALL_COLUMNS, javax.swing.event.TableModelEvent.DELETE));
			if(!batchUpdateInProgress())
				restoreRowSelections();
		}
	}

	public void fireTableCellUpdated(int row, int column) {
		if(row >= 0 && !initialLoadInProgress()) {
			if(!batchUpdateInProgress()) {
				saveRowSelections();
			}
			super.fireTableChanged(new javax.swing.event.TableModelEvent(this, row, row, column));
			
			if(!batchUpdateInProgress()) {
				restoreRowSelections();
			}
		}
	}

	/**
	 * States 0 to 5 map to queued, active, requeued, done, suspended and incomplete; any other
	 * state, including Integer.MIN_VALUE, changes no counter. Example: removing a done job with
	 * add false lowers doneCount by 1.
	 */
	public void updateStateCounters(JobData job, boolean add) {
		int change = add ? 1 : -1;
		int state = job.getJobState();
		switch(state) {
			case 0:
				queuedCount+=change;
				break;
			case 1:
				activeCount+=change;
				break;
			case 2:
				requeuedCount+=change;
				break;
			case 3:
				doneCount+=change;
				break;
			case 4:
				suspendedCount+=change;
				break;
			case 5:
				incompleteCount+=change;
				break;
		}
	}	

	/**
	 * Every entry raises the depth and, outside initial load, pauses sort and filter. Only leaving
	 * the outermost level fires one INSERT event for all rows, refreshes the title and resumes.
	 * For example, update reaching delete through removeJob goes from depth 1 to 2 and back to 1
	 * without firing.
	 */
	public void setBatchUpdate(boolean state) {
		if(state) {
			batchUpdate++;
			if(!initialLoadInProgress())
				pause();
		} else {
			--batchUpdate;
			if(batchUpdate == 0) {
				super.fireTableChanged(new javax.swing.event.TableModelEvent(this, 0, dataVector.size()-1, javax.swing.event.TableModelEvent.ALL_COLUMNS, javax.swing.event.TableModelEvent.INSERT));
				jobsTable.setTitle();
				if(!initialLoadInProgress())
					resume();
			}
		}
	}

	public boolean batchUpdateInProgress() {
		return(batchUpdate > 0);
	}	

	/**
	 * Selections are saved before pausing so that resume can restore them once sort and filter run
	 * again; without a multi-view pane nothing happens.
	 */
	private void pause() {
		if (multiViewPane != null) {
			saveRowSelections();
			multiViewPane.pauseSort();
			multiViewPane.pauseFilter();
			
		}
	}
	private void resume() {
		if (multiViewPane != null) {
			multiViewPane.resumeSort();
			multiViewPane.resumeFilter();
			restoreRowSelections();
		}
	}

	/**
	 * Starting initial load pauses the view; ending it resumes the view and fires one INSERT event
	 * for all rows, covering the insert and update events suppressed meanwhile.
	 */
	synchronized public void setInitialLoadInProgress(boolean state) {
		initialLoad = state;
		if(initialLoad) 
			pause();
		else {
			resume();
			if(dataVector != null && dataVector.size() > 0)
				super.fireTableChanged(new javax.swing.event.TableModelEvent(this, 0, dataVector.size()-1, javax.swing.event.TableModelEvent.ALL_COLUMNS, javax.swing.event.TableModelEvent.INSERT));
		}
	}

	/**
	 * Initial load ends on its own only when the accumulated deltas return to exactly zero, for
	 * example a count of 3 reduced by an update of 3 jobs.
	 */
	synchronized public void updatePostCount(int delta) {
		postCount+=delta;
		if(initialLoadInProgress() && postCount == 0)
			setInitialLoadInProgress(false);
	}

	public boolean initialLoadInProgress() {
		return(initialLoad);
	}
	
	public String getModelIdentifier() {
		return("Activity Monitor Jobs Table");
	}
	
	// assuming column names will be unique
	public String getColumnIdentifier(int column) {
		return(columnNames[column]);
	}

	/**
	 * The row-object hash is kept only when some row is selected, so a restore after an empty
	 * selection changes nothing.
	 */
	private void saveRowSelections() {
		if (jTable != null) {	
			selectedRows = jTable.getSelectedRows();
			if (selectedRows != null && selectedRows.length > 0)
				selectedRowsHash = jTable.getSelectedRowObjectHash();
			else
				selectedRowsHash = null;
		}
	}

	private void restoreRowSelections() {
		if (jTable != null) {
			
			// Clearing the hash after use turns a second restore without a new save into a no-op.
			if (selectedRowsHash != null) {
				jTable.setSelectedRowsFromHash(selectedRowsHash);
				selectedRowsHash = null;
			}
		}
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError, an Error that the catch of Exception in
	 * getColumnClass does not intercept.
	 */
	static Class classForName( String s )	{
		try {
			return( Class.forName(s) );
		} catch( ClassNotFoundException cnfe ) {
			throw new NoClassDefFoundError( cnfe.getMessage() );
		}
	}
}
