package vrts.nbu.admin.amtr2;

/**
 * Told when a job's data changes (new field values or details) and when the job goes away.
 */
public interface JobDataListener {

	public void jobChanged(JobData job);

	public void jobDestroyed(JobData job);
}
