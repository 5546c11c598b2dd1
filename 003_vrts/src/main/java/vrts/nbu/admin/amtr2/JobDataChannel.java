/*
 * Declares what a job data source offers the monitor: setup against a MonitoredServer, start,
 * shutdown and interrupt, loading and refreshing jobs, fetching details, and delete, kill, suspend
 * and resume actions on one job or many.
 */
package vrts.nbu.admin.amtr2;

public interface JobDataChannel {
	
	boolean initialize(MonitoredServer server);
	
	boolean isBackupExec();
	
	void start();
	
	void shutdown();
	
	void interrupt();
	
	void load();
	
	void update();
	
	void forceRefresh();
	
	void getDetails(JobData[] jobData);
	
	void getDetails(JobData jobData);
	
	void refreshDetails(int jobId);
	
	void invalidateDetails(int jobId);
	
	void deleteJob(int jobId);
	
	void deleteJobs(JobData[] jobIds);
	
	void killJob(int jobId);
	
	void killJobs(JobData[] jobIds);
	
	void killAllJobs();
	
	void suspendJob(int jobId);
	
	void suspendJobs(JobData[] jobIds);
	
	void resumeJob(int jobId);
	
	void resumeJobs(JobData[] jobIds);
	
	void setRefreshInterval(int interval);
	
	void setAutoRefresh(boolean autoRefresh);
	
	long getJobTimeDifferential();
}
