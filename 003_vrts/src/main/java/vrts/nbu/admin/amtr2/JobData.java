/*
 * Holds one monitored job as a fixed array of 58 field slots (Integer, Date, String and cell
 * objects), along with per-try detail lists, file entries and listeners. Values arrive one at a
 * time through setFieldValue or in bulk through updateData. updateData keeps each non-null slot
 * from the source, recomputes elapsed times and percent complete from the stored dates and counts,
 * then tells each JobDataListener. Reads go through getFieldValue and getFieldCell, which hide or
 * blank some fields depending on the job state in slot 2. A pair of pending flags, guarded by the
 * object's monitor, lets one thread wait up to five seconds while other threads fill in file and
 * try details.
 */
package vrts.nbu.admin.amtr2;

import java.util.Date;
import java.util.Vector;

public class JobData implements JobConstants, Comparable,
        ActivityMonitorConstants {

    /**
     * Created on the first addListener call; while it is null, change notifications do nothing.
     */
    Vector listeners = null;

    private int jobId = -1;
    /**
     * Milliseconds subtracted from the local clock when estimating a running job's elapsed time;
     * it stays 0 until setTimeDifferential is called.
     */
    private long timeDifferential;
    /**
     * Indexed by field code 0 to 57. Slots the code here reads: 0 id, 1 type cell, 2 state cell, 3
     * status, 8 job start date, 9 job elapsed cell, 10 end date, 14 and 29 the percent inputs, 17
     * percent cell, 37 try start date, 38 try elapsed cell, 53 the suspend flag.
     */
    private Object[] fieldValues = new Object[58];

    private Vector fileEntries = null;
    /**
     * One Vector per try, indexed by try number and padded with empty Vectors by getTryStore.
     */
    private Vector tryStore = null;
    private Vector tryStatus = null;

    /**
     * Both flags are set by setDetailsPending and cleared by the matching setFileDetailsRead or
     * setTryDetailsRead call.
     */
    private boolean filesUpdatePending = false;
    private boolean tryUpdatePending = false;

    private String sourceMediaServer = null;
    private String destinationMediaServer = null;

    /**
     * Scratch values, overwritten by each setFinal...ElapsedTime call.
     */
    private Date start = null;
    private Date end = null;

    /**
     * Scratch references as well; the cells that are actually shown live in slots 17, 9 and 38.
     */
    private PercentCell percentCell = null;
    private ElapsedTimeCell elapsedTimeCell = null;

    private boolean deleted = false;

    /**
     * Boxes the id and defers to the Integer constructor.
     */
    public JobData(int id) {
        this(new Integer(id));
    }

    /**
     * jobId is always kept, but for an id of 0 or less slot 0 stays null. getIntegerJobId then
     * returns null, and toString falls back to the int id.
     */
    public JobData(Integer id) {
        jobId = id.intValue();
        // Only set the jobId field value if we're dealing with a real job 
        // id (a positive value)
        if (jobId > 0) {
            fieldValues[0] = id;
        }
    }

    public void setTimeDifferential(long time) {
        timeDifferential = time;
    }

    public long getTimeDifferential() {
        return timeDifferential;
    }

    /**
     * Sets the field value for the given field
     * @param field  a job data field code
     * @param value  the value of the field
     */
    public void setFieldValue(int field, Object value) {
        // Codes above 57 are rejected because the array holds 58 slots.
        if (field > 57) {
            throw new IllegalArgumentException(
                    "setFieldValue() field out of range");
        }
        // The value is stored before the state check so that isActive and isDone read the new
        // state. An active job keeps whatever percentage it already had.
        fieldValues[field] = value;
        // When the job state is set and the job isn't active, force the 
        // percent complete to 100 for a done job and to 0 otherwise
        if (field == 2 && !isActive()) {
            if (isDone()) {
                setPercentComplete(100);
            } else {
                setPercentComplete(0);
            }
        }
    }

    /**
     * Returns the text of a slot, with null shown as the empty string.
     */
    public String getFieldValue(int field) {
        if (field > 57) {
            throw new IllegalArgumentException(
                    "getFieldValue() field out of range");
        }
        // Hide the status of a job if its state is neither done, 
        // requeued nor incomplete
        if (field == 3
                && !(isDone() || isRequeued() || isIncomplete())) {
            return "";
        }
        // These fields are blanked once the job is done
        if (field == 13 && isDone()) {
            return "";
        }
        if (field == 16 && isDone()) {
            return "";
        }
        // This is a side effect of reading: asking for slot 17 on a done job forces its cell to
        // 100 before it is read.
        if (field == 17 && isDone()) {
            setPercentComplete(100);
        }
        return (fieldValues[field] == null) ? "" : fieldValues[field]
                .toString();
    }

    /**
     * Applies the same rules as getFieldValue but returns the raw object. A hidden status gives
     * null, while slots 13 and 16 on a done job give the empty String in place of their cell.
     */
    public Object getFieldCell(int field) {
        if (field > 57) {
            throw new IllegalArgumentException(
                    "getFieldValue() field out of range");
        }
        // Hide the status of a job if its state is neither done, 
        // requeued nor incomplete
        if (field == 3
                && !(isDone() || isRequeued() || isIncomplete())) {
            return null;
        }
        // These fields are blanked once the job is done
        if (field == 13 && isDone()) {
            return "";
        }
        if (field == 16 && isDone()) {
            return "";
        }
        if (field == 17 && isDone()) {
            setPercentComplete(100);
        }
        return fieldValues[field];
    }

    /**
     * Maps a table column 0 to 29 through columnToFieldCode, so the hiding rules in getFieldCell
     * apply to columns too.
     */
    public Object getColumnValue(int column) {
        if (column > 29) {
            throw new IllegalArgumentException(
                    "getColumnValue() - column out of range");
        }
        return getFieldCell(columnToFieldCode[column]);
    }

    /**
     * Reads the slot directly, so none of the state-based hiding or the forced 100 percent applies
     * here.
     */
    public Object getColumnCell(int column) {
        return (fieldValues[columnToFieldCode[column]]);
    }

    public int getJobId() {
        return jobId;
    }

    public Integer getIntegerJobId() {
        return (Integer) fieldValues[0];
    }

    /**
     * State codes are 0 queued, 1 active, 2 requeued, 3 done, 4 suspended and 5 incomplete. With
     * no state cell the method returns MIN_VALUE, so every isX state test returns false.
     */
    public int getJobState() {
        if (fieldValues[2] != null) {
            return ((JobStateCell) fieldValues[2]).getValue();
        } else {
            return Integer.MIN_VALUE;
        }
    }

    public Integer getStatus() {
        return (Integer) fieldValues[3];
    }

    public boolean isQueued() {
        return getJobState() == 0;
    }

    public boolean isActive() {
        return getJobState() == 1;
    }

    public boolean isDone() {
        return getJobState() == 3;
    }

    public boolean isSuspended() {
        return getJobState() == 4;
    }

    public boolean isIncomplete() {
        return getJobState() == 5;
    }

    /**
     * True only when the job is active and slot 53 holds an Integer above 0. If slot 53 is empty
     * the result is false whatever the state.
     */
    public boolean isSuspendable() {
        boolean suspendable = false;

        if (fieldValues[53] != null) {
            suspendable = (getJobState() == 1)
                    && ((Integer) fieldValues[53]).intValue() > 0;
        }
        return suspendable;
    }

    public boolean isResumable() {
        return isSuspended() || isIncomplete();
    }

    public boolean isRequeued() {
        return getJobState() == 2;
    }

    public boolean isRestore() {
        return isType(2);
    }

    public boolean isBackup() {
        return isType(0);
    }

    public boolean isArchive() {
        return isType(1);
    }

    public boolean isVerify() {
        return isType(3);
    }

    public boolean isDuplicate() {
        return isType(4);
    }

    public boolean isImport() {
        return isType(5);
    }

    public boolean isDbBackup() {
        return isType(6);
    }

    public boolean isVault() {
        return isType(7);
    }

    /**
     * Returns false when slot 1 has no type cell; the type codes checked are 0 through 7.
     */
    private final boolean isType(int jobType) {
        boolean yesItIs = false;
        JobTypeCell type = (JobTypeCell) fieldValues[1];
        if (type != null) {
            yesItIs = (type.getValue() == jobType);
        }
        return yesItIs;
    }

    public String getMasterServerName() {
        return (String) fieldValues[25];
    }

    public void setDestinationMediaServer(String destinationMediaServer) {
        this.destinationMediaServer = destinationMediaServer;
    }

    public String getDestinationMediaServer() {
        return this.destinationMediaServer;
    }

    public void setSourceMediaServer(String sourceMediaServer) {
        this.sourceMediaServer = sourceMediaServer;
    }

    public String getSourceMediaServer() {
        return this.sourceMediaServer;
    }

    public void updateData(JobData source) {
        Object[] sourceFieldValues = source.getFieldArray();
        // Only references are copied, so after the merge both objects share the same cell
        // instances. A null in the source never clears a value already held here.
        for (int i = 0; i < 58; i++) {
            if (sourceFieldValues[i] != null) {
                fieldValues[i] = sourceFieldValues[i];
            }
        }
        // This checks the source's state. updateTimeData runs next, and when slots 14 and 29 are
        // set with a nonzero estimate it recomputes the percentage on top of this 100.
        if (sourceFieldValues[2] != null && source.isDone()) {
            setPercentComplete(100);
        }
        updateTimeData();
        // Listeners are told last, so they see the merged fields and the recomputed times.
        fireChangeNotifications();
    }

    /**
     * Returns the live array rather than a copy; updateData reads the source through it.
     */
    protected Object[] getFieldArray() {
        return fieldValues;
    }

    public void updateTimeData() {
        calculateElapsedTime();
        calculateTryElapsedTime();
        calculatePercentComplete();
    }

    /**
     * Sets percent to slot 14 times 100 divided by slot 29. For example, 750 and 1000 give 75000 /
     * 1000 = 75, while 1200 and 1000 give 120, which is clipped to 99.
     */
    private void calculatePercentComplete() {
        // make sure we have a valid parameter to calculate percentages
        if (fieldValues[14] != null
                && fieldValues[29] != null) {

            // The multiply is done in long arithmetic, so a large slot 14 value cannot overflow
            // int before the division.
            long xferred = (((Integer) fieldValues[14])
                    .intValue() * 100L);
            int estimate = ((Integer) fieldValues[29])
                    .intValue();

            // With a zero estimate the division is skipped and the existing percentage is left
            // unchanged.
            if (estimate != 0) {
                int percentage = (int) (xferred / estimate);

                // clip the percentage to 99 if it's ever over 100
                if (percentage > 100) {
                    // Exactly 100 is kept; only values above 100 drop to 99.
                    percentage = 99;
                }

                setPercentComplete(percentage);
            }
        }
    }

    /**
     * Reuses and mutates the cell already in slot 17, except that the shared hundred percent cell
     * is replaced by a new PercentCell for any other value. With no cell yet, a value of 100 installs
     * the shared CellVendor.hundredPercentCell and other values get a new PercentCell. The
     * percentCell field is only scratch, overwritten on each call.
     */
    public void setPercentComplete(int percent) {
        percentCell = (PercentCell) fieldValues[17];

        if (percentCell == null) {
            if (percent == 100) {
                percentCell = CellVendor.hundredPercentCell;
            } else {
                percentCell = new PercentCell(percent);
            }
            fieldValues[17] = percentCell;
        } else if (percentCell == CellVendor.hundredPercentCell && percent != 100) {
            percentCell = new PercentCell(percent);
            fieldValues[17] = percentCell;
        } else {
            percentCell.setValue(percent);
        }
    }

    /**
     * Returns the empty string when slot 17 has no cell yet.
     */
    public String getPercentComplete() {
        percentCell = (PercentCell) fieldValues[17];
        return (percentCell != null) ? percentCell.toString() : "";
    }

    /**
     * A done job uses its stored start and end dates. Any other job gets an estimate from the
     * current clock.
     */
    private void calculateElapsedTime() {
        // If the job is done, use its final elapsed time
        if (isDone()) {
            setFinalJobElapsedTime();
        } else // If the job isn't done and there's a start time, then estimate 
        // the elapsed time.
        {
            if (fieldValues[8] != null) {
                long jobStartTime = ((Date) fieldValues[8])
                        .getTime();

                // skip the elapsed time calculation for a negative start time
                if (jobStartTime < 0) {
                    return;
                }
                // Example: now 10,000,000 ms, differential 2,000 and start 9,000,000 give
                // (10,000,000 - 2,000 - 9,000,000) / 1000 = 998 seconds. The int cast truncates
                // the result.
                long estimatedElapsedTimeSeconds = (System
                        .currentTimeMillis()
                        - timeDifferential - jobStartTime) / 1000;

                // Reuses the cell in slot 9 when it exists and creates one only the first time.
                elapsedTimeCell = (ElapsedTimeCell) fieldValues[9];
                if (elapsedTimeCell == null) {
                    elapsedTimeCell = new ElapsedTimeCell(
                            (int) estimatedElapsedTimeSeconds);
                    fieldValues[9] = elapsedTimeCell;
                } else {
                    elapsedTimeCell.setValue((int) estimatedElapsedTimeSeconds);
                }
            }
        }
    }

    /**
     * Works like calculateElapsedTime, but on the try start in slot 37 and the try elapsed cell in
     * slot 38.
     */
    private void calculateTryElapsedTime() {
        // If the job is done, use its final try elapsed time
        if (isDone()) {
            setFinalTryElapsedTime();
        } else // If the job isn't done and there's a start time, then estimate 
        // the elapsed time.
        {
            if (fieldValues[37] != null) {
                long jobStartTime = ((Date) fieldValues[37])
                        .getTime();

                // skip the elapsed time calculation for a negative start time
                if (jobStartTime < 0) {
                    return;
                }
                long estimatedElapsedTimeSeconds = (System
                        .currentTimeMillis()
                        - timeDifferential - jobStartTime) / 1000;

                elapsedTimeCell = (ElapsedTimeCell) fieldValues[38];
                if (elapsedTimeCell == null) {
                    elapsedTimeCell = new ElapsedTimeCell(
                            (int) estimatedElapsedTimeSeconds);
                    fieldValues[38] = elapsedTimeCell;
                } else {
                    elapsedTimeCell.setValue((int) estimatedElapsedTimeSeconds);
                }
            }
        }
    }

    /**
     * Seconds from slot 8 to slot 10. For example, start 1,000,000 ms and end 1,150,000 ms give
     * 150. Nothing changes if either date is missing.
     */
    public void setFinalJobElapsedTime() {
        start = (Date) fieldValues[8];
        end = (Date) fieldValues[10];

        if (start != null && end != null) {
            long estimatedElapsedTimeSeconds = (end.getTime() - start.getTime()) / 1000;
            elapsedTimeCell = (ElapsedTimeCell) fieldValues[9];
            if (elapsedTimeCell == null) {
                elapsedTimeCell = new ElapsedTimeCell(
                        (int) estimatedElapsedTimeSeconds);
                fieldValues[9] = elapsedTimeCell;
            } else {
                elapsedTimeCell.setValue((int) estimatedElapsedTimeSeconds);
            }
        }
    }

    /**
     * Uses the try start in slot 37 but the same job end date in slot 10 as the job-level
     * calculation.
     */
    public void setFinalTryElapsedTime() {
        start = (Date) fieldValues[37];
        end = (Date) fieldValues[10];

        if (start != null && end != null) {
            long estimatedElapsedTimeSeconds = (end.getTime() - start.getTime()) / 1000;
            elapsedTimeCell = (ElapsedTimeCell) fieldValues[38];
            if (elapsedTimeCell == null) {
                elapsedTimeCell = new ElapsedTimeCell(
                        (int) estimatedElapsedTimeSeconds);
                fieldValues[38] = elapsedTimeCell;
            } else {
                elapsedTimeCell.setValue((int) estimatedElapsedTimeSeconds);
            }
        }
    }

    public boolean isFilesUpdatePending() {
        return filesUpdatePending;
    }

    public void setFilesUpdatePending(boolean filesUpdatePending) {
        this.filesUpdatePending = filesUpdatePending;
    }

    /**
     * Creates the list on first use; duplicate entries are kept.
     */
    public void addJobFileEntry(String entry) {
        if (fileEntries == null) {
            fileEntries = new Vector();
        }
        fileEntries.addElement(entry);
    }

    public Vector getFileEntries() {
        return fileEntries;
    }

    public int getFileEntryCount() {
        if (fileEntries == null) {
            return 0;
        }
        return fileEntries.size();
    }

    /**
     * Each per-try Vector is emptied before the outer list, so any Vector already handed out by
     * getTryStore is emptied too. The lists themselves stay allocated and their counts read 0.
     */
    public void purgeJobDetails() {
        if (tryStore != null) {
            for (int i = 0; i < tryStore.size(); i++) {
                ((Vector) tryStore.elementAt(i)).removeAllElements();
            }
            tryStore.removeAllElements();
        }

        if (tryStatus != null) {
            tryStatus.removeAllElements();
        }

        if (fileEntries != null) {
            fileEntries.removeAllElements();
        }
    }

    /**
     * Pads the list with empty Vectors up to the index. For example, with size 1 and tryIndex 3,
     * entries 1, 2 and 3 are added and entry 3 is returned.
     */
    public synchronized Vector getTryStore(int tryIndex) {
        if (tryStore == null) {
            tryStore = new Vector(4);
        }

        if (tryIndex >= tryStore.size()) {
            for (int j = tryStore.size(); j <= tryIndex; j++) {
                tryStore.addElement(new Vector());
            }
        }
        return (Vector) tryStore.get(tryIndex);
    }

    public void setTryStatus(int tryIndex, String status) {
        if (tryStatus == null) {
            tryStatus = new Vector(4);
        }

        // Inserts rather than replaces, so later statuses move up by one. tryIndex must not exceed
        // the current count, or Vector throws.
        tryStatus.insertElementAt(status, tryIndex);
    }

    public int getTryStatusCount() {
        return (tryStatus == null) ? 0 : tryStatus.size();
    }

    /**
     * Returns null when there are no statuses or when the index is past the end.
     */
    public String getTryStatus(int tryIndex) {
        String status = null;
        if (tryStatus != null && tryIndex < tryStatus.size()) {
            status = (String) tryStatus.elementAt(tryIndex);
        }
        return status;
    }

    /**
     * Counts every try slot, including empty ones padded in by getTryStore.
     */
    public synchronized int getRecordedTryCount() {
        return (tryStore == null) ? 0 : tryStore.size();
    }

    public boolean isTryUpdatePending() {
        return tryUpdatePending;
    }

    public void setTryUpdatePending(boolean tryUpdatePending) {
        this.tryUpdatePending = tryUpdatePending;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    ////////////////
    // Interface  //
    ////////////////
    public int compareTo(Object obj) {
        int targetId = ((JobData) obj).getJobId();

        // Orders jobs by ascending jobId; for example, 5 against 9 gives -1. It uses comparisons
        // rather than subtraction.
        return (jobId < targetId) ? -1 : ((jobId == targetId) ? 0 : 1);
    }

    /**
     * Set before requesting details, so that waitForDetails blocks until both reads report back.
     */
    public synchronized void setDetailsPending() {
        filesUpdatePending = true;
        tryUpdatePending = true;
    }

    public synchronized boolean detailsPending() {
        return (filesUpdatePending || tryUpdatePending);
    }

    public synchronized void setFileDetailsRead() {
        filesUpdatePending = false;
        // Waiters are woken only once both the file and the try details have been read.
        if (!tryUpdatePending) {
            notifyAll();
        }
    }

    public synchronized void setTryDetailsRead() {
        tryUpdatePending = false;
        if (!filesUpdatePending) {
            notifyAll();
        }
        // Unlike setFileDetailsRead, this also tells listeners that the job changed.
        fireChangeNotifications();
    }

    public void waitForDetails() {
        synchronized (this) {
            // Waits at most once, for up to 5000 ms. It returns after a notify, a timeout or a
            // caught interrupt, whether or not both reads have finished.
            if (filesUpdatePending || tryUpdatePending) {
                try {
                    wait(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    public void addListener(JobDataListener listener) {
        if (listeners == null) {
            listeners = new Vector(10);
        }
        // Duplicates are allowed, so a listener added twice is notified twice, and removeListener
        // takes out only the first occurrence.
        listeners.addElement(listener);
    }

    public void removeListener(JobDataListener listener) {
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    private void fireChangeNotifications() {
        if (listeners == null) {
            return;
        }
        // Listeners are called in registration order, on the calling thread; updateData and
        // setTryDetailsRead both end here.
        for (int i = 0; i < listeners.size(); i++) {
            ((JobDataListener) listeners.elementAt(i)).jobChanged(this);
        }
    }

    private void fireDestructionNotifications() {
        if (listeners == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((JobDataListener) listeners.elementAt(i)).jobDestroyed(this);
        }
    }

    ////////////////
    // Object APIs //
    ////////////////
    public String toString() {
        // Uses the boxed id in slot 0 when it is set, and the int jobId otherwise.
        return (getIntegerJobId() != null) ? getIntegerJobId().toString() : String.valueOf(jobId);
    }

    public boolean equals(Object obj) {
        try {
            // Equal by jobId for another JobData. Any other object makes the cast throw, and the
            // text forms are compared instead: for example, Integer 42 equals a job whose id is
            // 42.
            return ((JobData) obj).getJobId() == jobId;
        } catch (Exception e) {
            return (toString().equals(obj.toString()));
        }
    }
}
