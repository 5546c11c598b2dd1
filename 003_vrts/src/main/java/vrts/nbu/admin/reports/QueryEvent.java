/*
 * Carries the parameters of one report query as an ActionEvent whose id is 1001, the value of
 * ActionEvent.ACTION_PERFORMED, and whose command string is "Report Query". The constructor stores
 * a type object, which getType returns. Every other value is set after construction through its
 * setter and read back through the matching getter, with no checks or conversion. The string
 * filters and the two Date bounds start as null, verbose starts as false, and the string start and
 * end dates start as "0".
 */
package vrts.nbu.admin.reports;

import java.awt.event.ActionEvent;
import java.util.Date;

public class QueryEvent extends ActionEvent {

	private Object		actionType;

	private	String	server			= null;
	private String	client			= null;
	private String mediaID			= null;
	private	String	volumePool		= null;
	private	boolean	verbose			= false;
	private String	jobID			= null;
        private Date sDate              = null;
        private Date eDate              = null;
        private String profile;	
	private String sid;
	private String report;
	/**
	 * Unlike the other string fields these start as "0", not null, so getStartDate and getEndDate
	 * return "0" until their setters are called.
	 */
	private String startdate = "0";
	private String enddate = "0";
	
    public QueryEvent (Object source, Object type) {
        super (source, 1001, "Report Query");
        actionType = type;
    }

    public Object getType() 
	{
		return actionType;
    }

	public void setServer(String value)
	{
		server = value;
	}
	
	public void setProfile(String value){
		profile = value;
		
	}
	public void setSID(String value){
		sid = value;
		
	}
	public void setReport(String value){
		report = value;
		
	}
	public void setStartDate(String value){
		startdate = value;
		
	}
	public void setEndDate(String value){
		enddate = value;
		
	}
	public String getStartDate(){
		return startdate;
	}
	public String getEndDate(){
		return enddate;
	}

	public void setClient(String value)
	{
		client = value;
	}

	public void setMediaID(String value)
	{
		mediaID = value;
	}

	public void setVolumePool(String value)
	{
		volumePool = value;
	}

	public void setVerbose(boolean value)
	{
		verbose = value;
	}

	public void setJobID(String value)
	{
		jobID = value;
	}

        public void setsDate(Date value)
        {
                sDate = value;
        }

        public void seteDate(Date value)
        {
                eDate = value;
        }

	public String getServer()
	{
		return server;
	}

	public String getClient()
	{
		return client;
	}

	public String getMediaID()
	{
		return mediaID;
	}

	public String getVolumePool()
	{
		return volumePool;
	}

	public boolean getVerbose()
	{
		return verbose;
	}

	public String getJobID()
	{
		return jobID;
	}
	
	/**
	 * Returns the value given to setReport; in the same way getSID returns the value from setSID
	 * and getPID returns the value from setProfile.
	 */
	public String getRID()
	{
		return report;
	}
	
	public String getSID()
	{
		return sid;
	}
	
	public String getPID()
	{
		return profile;
	}	
		
	public Date getsDate()
        {
                return sDate;
        }

        public Date geteDate()
        {
                return eDate;
        }

}
