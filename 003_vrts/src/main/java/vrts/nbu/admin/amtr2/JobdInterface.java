/*
 * Maintains a socket session with bpjobd and turns its binary job messages into JobData objects
 * for a JobTableModel. initialize connects, measures the clock offset and registers as a monitor.
 * After that, the SwingWorker thread runs load to read the full job summary and then update to
 * stream changes until shutdown. Parsed jobs gather in jobCache, and deletions gather in
 * deletionCache. Each post hands the current map or list to the Swing event thread and starts a
 * new one, so the reader never touches data the model already owns. Details requests, kill,
 * suspend, resume and clean requests are written on the same stream from other threads.
 */
package vrts.nbu.admin.amtr2;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import vrts.common.server.LocalizedConstants;
import vrts.common.utilities.Debug;
import vrts.common.utilities.SwingWorker;
import vrts.common.utilities.Util;

/**
 * This is an implementation of the JobDataChannel interface that gets job and job related data
 * directly from bpjobd over a socket connection.
 */
public class JobdInterface
   extends SwingWorker
   implements JobDataChannel, ActivityMonitorConstants, LocalizedConstants {

  /**
   * Fixed when the object is built. When true, load and update parse with readJobDataWithDebug
   * instead of readJobData, and every request and parsed field is also printed to the console.
   */
  private boolean debug = Debug.printCmds; // local debug flag

  //-------------------------------------------------------------------------------
  // Constants

  private static final int MAXBUFSIZE = 16384;
  /**
   * Only counts JOBUPDATE messages during load. After this many have been read, the gathered jobs
   * are posted to the model as one batch, so a large summary reaches the table in chunks rather
   * than all at the end.
   */
  private static final int POST_BATCH_SIZE = 500;
  /**
   * Used only as the starting capacity of deletionCache while a multi-job delete is in progress.
   * It does not limit how many deletions are gathered.
   */
  private static final int DELETE_BATCH_SIZE = 500;
  /**
   * Milliseconds update sleeps when no input is buffered. Together with UPDATE_SLEEP_ATTEMPTS,
   * this sets how often idle-time results are posted: 50 ms × 100 = about 5 seconds of accumulated
   * idle polling.
   */
  private static final int UPDATE_SLEEP_TIME = 50;
  private static final int UPDATE_SLEEP_ATTEMPTS = 100;

  //-------------------------------------------------------------------------------
  // Member Variables

  private int initialLoadJobsRead = 0;         // # of jobs processed successfully in initial load
  private Socket socket = null;                // the connection socket
  private DataOutputStream writeStream = null; // socket write stream
  private DataInputStream readStream = null;   // socket read stream
  /**
   * Reused scratch buffer for string fields, skipped fields and file entries. Every read method
   * writes into it, so only the single reader thread may use it. readTryData allocates a larger
   * buffer when a message exceeds its size.
   */
  private byte[] inbuf = new byte[MAXBUFSIZE]; // socket data buffer
  /**
   * Set by shutdown after JOBMONDISCONNECT is sent. It ends the read loops, and it also silences
   * the exception reports those loops would otherwise raise when the socket is then closed.
   */
  private boolean interrupted = false;         // shutdown/fatal error interrupt flag
  private boolean initialized = false;         // bpjobd communication established flag
  /**
   * Only the first exception counted here produces a dialog and a shutdown. initialize resets it
   * to zero for each new connection.
   */
  private int exceptionCount = 0;              // number of exceptions encountered to date
  private String[] params = null;              // array for params (to format source to target string)
  /**
   * Maps Integer job ID to JobData for jobs parsed since the last post. postReload and postUpdates
   * hand the map to the event thread and set this field to null, and fetchFromCache then builds a
   * new one.
   */
  private HashMap jobCache = null;             // buffer for collecting modified job data
  /**
   * Holds the JobData of every job registered through getDetails, keyed by Integer job ID. Try and
   * file messages are parsed into these objects. It is reached under the object lock because the
   * UI thread changes it while the reader looks it up.
   */
  private TreeMap detailsCache = null;         // details cache
  private JobTableModel jobModel = null;       // job data table model

  private static final int JOBUPDATE = 1;                // update a job information (no details)
  private static final int JOBRUPDATE = 2;               // update a retry job's (no details)
  private static final int JOBTRYFILE = 3;               // try file contents
  private static final int JOBFFILE = 4;                 // file entry
  private static final int JOBENDOFSUMMARY = 5;          // end of initial summary msg
  private static final int JOBLOGDELETED = 7;            // job deleted
  private static final int JOBACKDISCONNECT = 38;

  private static final int JOBALL = 1;                   // request all jobs
  private static final int JOBCLIENT = 2;                // request client jobs
  private static final int JOBSREQUEST = 8;              // request job summary
  private static final int JOBSREQUESTUPD = 9;           // request current job status
  private static final int JOBMONCONNECT = 11;           // connect as activity monitor
  private static final int JOBMONDISCONNECT = 12;        // disconnect as activity monitor
  private static final int JOBIDREGISTER = 13;           // start registration for job details
  private static final int JOBIDREGISTERUPD = 14;        // start registration w/ init. summary
  private static final int JOBIDDEREGISTER = 15;         // stop job details registration
  private static final int JOBCLEAN = 18;                // mark done job for clean
  private static final int JOBKILL = 20;                 // kill the specified job
  private static final int JOBKILLALL = 21;              // kill all jobs
  private static final int JOBTIME = 22;                 // return current time
  private static final int JOBGETDIRLIST = 27;           // get directory list
  private static final int JOBRETENTION = 30;            // get level/ind map
  private static final int JOBTOTALS = 31;               // get total summary
  private static final int JOBSUSPEND = 46;              // suspend the specified job
  private static final int JOBRESUME = 47;               // resume the specified job

  /**
   * Line key in try data whose value is recorded as the try's status through setTryStatus.
   */
  private static final String TRY_FILE_KEY_STATUS = new String("Status");

  /**
   * Static, so every instance shares the name set by the most recent initialize. It is used for
   * the job's server slot, the retention map key and error messages.
   */
  private static String serverName = null;

  private long timeDifferential = 0;           // client time minus bpjobd time in milliseconds

  private MonitoredServer server = null;

  /**
   * JobData markers for deleted jobs, waiting to be posted. While batchDeletionsInProgress is
   * true, entries accumulate until receivedDeletionsCount reaches expectedDeletionsCount.
   * Otherwise each deletion is posted as soon as it arrives.
   */
  private ArrayList deletionCache = null;
  private boolean batchDeletionsInProgress = false;
  private int expectedDeletionsCount = 0;
  private int receivedDeletionsCount = 0;

  // Helper variables for field processing.

  private String source = null;
  private String destination = null;
  private String mediaServer = null;

  /**
   * Instance fields rather than locals. classType keeps the last value read from field 11, and
   * field 14 uses it to build the schedule type cell, so field 11 must come before field 14 in a
   * message for the pair to match.
   */
  private int classType = -1;
  private int scheduleType = -1;

  /**
   * Parse state shared by readJobData and readJobDataWithDebug. These are plain instance fields,
   * so the parsers rely on being called only from the one reader thread.
   */
  private int fieldNumber = 0;
  private int fieldSize = 0;
  private int bytesRead = 0;
  private int value = 0;

  int localPort;
  private Frame parentFrame = null;

  /**
   * Passes a thread name and a flag to SwingWorker and stores the frame used for the cursor and
   * failure dialogs, together with the model that receives posted results. No connection is opened
   * until initialize is called.
   */
  public JobdInterface (Frame frame, JobTableModel model) {
     super( "bpjobd-reader", true );
     parentFrame = frame;
     jobModel = model;
  }

  /**
   * Opens the bpjobd socket through the MonitoredServer, wraps it in data streams, exchanges
   * JOBTIME to set timeDifferential and then sends JOBMONCONNECT. It returns true only when all of
   * those steps succeed. Calling it again while initialized does nothing and returns true.
   */
  public boolean initialize (MonitoredServer sInfo) {

      if ( !initialized ) {

          server = sInfo;
          serverName = new String( server.getServerName() );

          try {

             if ( socket == null ) {

                 // A null socket from the server object means the connection could not be made, so
                 // initialize returns false and leaves everything uninitialized.
                 socket = server.connectToBpjobd();

                 if ( socket == null ) {
                     return false;
                 }

                 writeStream = new DataOutputStream( socket.getOutputStream() );
                 // The read side is buffered at MAXBUFSIZE so that the many small readInt calls
                 // made while parsing fields do not each go to the socket.
                 readStream = new DataInputStream(
                     new BufferedInputStream( socket.getInputStream(), MAXBUFSIZE )
                 );

                 if ( writeStream == null || writeStream == null ) {
                     return false;
                 }

                 // Get bpjobd time and client time differential before
                 // connecting as monitor.

                if ( setJobTimeDifferential() ) {

                    // Connect as monitor to receive all job updates.

                    if ( debug ) {
                         System.out.println( "JobdInterface.initialize - sending " +
                             "JOBMONCONNECT to server " + serverName );
                    }

                    // Each request is a message code followed by a body length; JOBMONCONNECT has
                    // an empty body. Once it is sent, bpjobd may push job updates that update
                    // later reads.
                    writeStream.writeInt( JobdInterface.JOBMONCONNECT );
                    writeStream.writeInt( 0 );
                    writeStream.flush();

                    // Clearing exceptionCount lets the next failure on this connection show a
                    // dialog again. Clearing initialLoadJobsRead restarts the count that load
                    // reports to the model.
                    initialized = true;
                    exceptionCount = 0;
                    initialLoadJobsRead = 0;

                }
                else {
                    // The time exchange failed, so the socket is closed and set to null,
                    // initialized stays false and initialize returns false.
                    closeSocketCommunications();
                }
             }

             // A new cache is built whenever the socket exists, replacing any leftovers. The 5000
             // is only the starting capacity.
             jobCache = new HashMap( 5000 );

          }
          catch( Exception e ) {
             System.out.println( "JobdInterface.initialize - exception " +
                                 "connecting to server " + serverName );
             // reportException only calls shutdown when initialized is true, so a failure here
             // shows the dialog without sending a disconnect.
             reportException( e );
          }
      }

      return initialized;
  }

  /**
   * Sends JOBTIME and reads bpjobd's clock as whole seconds. It stores local time minus server
   * time in milliseconds. For example, a local clock of 1,000,005,000 ms and a reply of 1,000,000
   * s (1,000,000,000 ms) give a differential of 5000. It returns false if the write or read
   * throws.
   */
  private boolean setJobTimeDifferential() {

     boolean succeeded = false;

     try {

         if ( debug ) {
              System.out.println( "JobdInterface.setJobTimeDifferential " +
                  "- sending JOBTIME" );
         }

         writeStream.writeInt( JobdInterface.JOBTIME );
         writeStream.flush();

         // The int seconds value is widened to long before it is multiplied by 1000, so large
         // timestamps do not overflow int arithmetic.
         long t1 = readStream.readInt();
         Date date1 = new Date();
         Date date2 = new Date( t1 * 1000 );

         timeDifferential = date1.getTime() - date2.getTime();

         succeeded = true;
     }
     catch( Exception e ) {
         System.out.println( "JobdInterface.setJobTimeDifferential - " +
             "caught exception" );
         reportException( e );
     }

     return succeeded;

   }

  /**
   * fetchFromCache copies this offset into each new JobData, so elapsed times can be computed
   * against the server clock.
   */
  public long getJobTimeDifferential() {
      return timeDifferential;
  }

  public boolean isBackupExec() {

      // Delegates to the MonitoredServer given to initialize, so it must not be called before
      // initialize.
      return server.isBackupExec();

  }
  //** SwingWorker methods

  public Object construct() {

     // SwingWorker runs this body on its background thread. load reads the summary first, and then
     // update blocks in its read loop until shutdown or a failure, so construct only returns once
     // the session is over.
     if ( !initialized ) {

         System.out.println( "JobdInterface.construct - called before " +
             "initialization" );

     }
     else {
         load();
         update();
     }

     return null;

  }

  public void interrupt() {
      // Stopping the worker goes through shutdown, so bpjobd is told to stop sending before the
      // loops see the interrupted flag.
      shutdown();
  }

  //** JobDataChannel methods

  /**
  * Load the job table with current job information using the
  * JOBSREQUESTUPD message.
  */

  public void load() {

      if ( !initialized ) {

          System.out.println( "JobdInterface.load - " +
              "called before initialization");

          return;
      }

      // The first batch of a load replaces the model's content through reloadModel; later batches
      // are merged through update.
      boolean firstBatch = true;
      // The wait cursor stays on until the first batch is posted or the summary ends, whichever
      // comes first.
      parentFrame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

      try {

          // The retention map request is made before JOBSREQUESTUPD because both replies travel on
          // the same stream, and the retention reply must be read completely before summary
          // messages start arriving.
          RetentionMapperCache.putMap( serverName, getRetentionMapper() );

          // While this flag is set, the posting runnables skip updatePostCount, so the count
          // reported after the load comes only from updatePostCount(initialLoadJobsRead).
          jobModel.setInitialLoadInProgress( true );

          // Send the JOBSREQUESTUPD message to begin the initial job data load.
          if ( debug ) {

              System.out.println( "JobdInterface.load - sending " +
                 "JOBSREQUESTUPD" );

          }

          writeStream.writeInt( JOBSREQUESTUPD );
          writeStream.writeInt( 4 ); // length of integer (request type)
          writeStream.writeInt( JOBALL );
          writeStream.flush();

          // Read the data from bpjobd. Each message is in the
          // following format: message code (int)
          //                   message length (int)
          //                   job ID (int)
          //                   message data

          int messageCode = JOBUPDATE;
          // A counter of JOBUPDATE messages since the last post, not a job ID. It decides when a
          // batch is posted and is the count passed with the post.
          int jobId = 0;
          int messageLength = 0;
          // The actual job ID of the current message. Boxed as Integer because it keys jobCache
          // and detailsCache.
          Integer jobID = 0;

          // The loop runs until bpjobd sends JOBENDOFSUMMARY or shutdown sets interrupted.
          // Messages of every kind can arrive during the summary, so each one is dispatched
          // exactly as in update.
          while( ( messageCode != JOBENDOFSUMMARY ) && !interrupted ) {

             messageCode = readStream.readInt();
             messageLength = readStream.readInt();

             if ( messageCode == JOBENDOFSUMMARY ) {

                 if ( debug ) {

                     System.out.println( "JobdInterface.load - " +
                         "received JOBENDOFSUMMARY" );

                 }

                 // JOBENDOFSUMMARY carries no job ID, so the ID read is skipped; the loop
                 // condition then ends the summary phase.
                 continue;
             }

             jobID = new Integer( readStream.readInt() );

             if ( debug ) {
                 displayDebugData( 0, jobID.toString() );
             }

             // The length read from the stream counts the job ID int, so 4 bytes are removed to
             // leave the length of the message data that the parsers consume.
             messageLength -= 4;

             switch( messageCode ) {

                case JobdInterface.JOBUPDATE:
                    // initialLoadJobsRead counts distinct jobs, not messages: an ID already in the
                    // cache is not counted again. The check must run before fetchFromCache,
                    // because that call inserts the ID.
                    if ( !jobIsInCache( jobID ) ) {
                        initialLoadJobsRead++;
                    }
                   JobData jobData = fetchFromCache( jobID );

                   if ( debug ) {
                        readJobDataWithDebug( jobData, messageLength );
                   }
                   else {
                        readJobData( jobData, messageLength );
                   }

                   // Only JOBUPDATE advances the batch counter. JOBRUPDATE data still lands in
                   // jobCache and goes out with the next post.
                   jobId++;

                    break;

                case JobdInterface.JOBRUPDATE:
                    if ( !jobIsInCache( jobID ) ) {
                        initialLoadJobsRead++;
                    }
                    jobData = fetchFromCache( jobID );

                    if ( debug ) {
                       readJobDataWithDebug( jobData, messageLength );
                    }
                    else {
                       readJobData( jobData, messageLength );
                    }

                    break;

                case JobdInterface.JOBTRYFILE:

                    // Jobs not registered for details get a scratch container.

                    jobData = lookupDetails( jobID );

                    // Try and file data are parsed even for jobs nobody asked details for, because
                    // the bytes must be consumed to keep the stream aligned. The scratch JobData
                    // is then dropped.
                    if ( jobData == null ) {
                        jobData = new JobData( jobID );
                    }

                    readTryData( jobData, messageLength );

                    break;

                case JobdInterface.JOBFFILE:

                    // Jobs not registered for details get a scratch container.

                    jobData = lookupDetails( jobID );

                    if ( jobData == null ) {
                        jobData = new JobData( jobID );
                    }

                    readFileData( jobData, messageLength );

                    break;

                case JobdInterface.JOBLOGDELETED:

                    if ( debug ) {
                        System.out.println( "JobdInterface.load - " +
                            "received JOBLOGDELETED for job " + jobID.toString() );
                    }

                    // A multi-job delete from deleteJobs sets batchDeletionsInProgress. The
                    // arriving deletions are held until all expected ones have been received and
                    // are then posted together. Any other deletion is posted on its own at once.
                    if( batchDeletionsInProgress ) {

                        cacheJobDeletions( jobID, DELETE_BATCH_SIZE );

                        if ( receivedDeletionsCount >= expectedDeletionsCount ) {
                           postDeletions();
                        }
                    }

                    else {
                        cacheJobDeletions( jobID, 1 );
                        postDeletions();
                    }

                    break;

                default:
                    // Unknown message codes are skipped by reading their remaining bytes, so the
                    // next readInt starts at the following message.
                    if ( messageLength > 0 ) {
                        readStream.readFully( inbuf, 0, messageLength );
                    }
                    break;

             }

             // Post the collected jobs every POST_BATCH_SIZE jobs.

             if ( jobId >= POST_BATCH_SIZE ) {

                 if ( firstBatch ) {

                     postReload( jobId );
                     firstBatch = false;

                     parentFrame.setCursor(
                         Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR )
                     );

                 }
                 else {
                     postUpdates( jobId );
                 }

                 // Resetting the counter here is safe because the post call has already handed
                 // jobCache to the event thread and cleared it.
                 jobId = 0;

             }
          }

          // Send any remaining jobs.

          if ( jobId > 0 ) {
              if ( firstBatch ) {
                  postReload( jobId );
              }
              else {
                  postUpdates( jobId );
              }
          }

          parentFrame.setCursor(
             Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR )
          );

          // Reports the number of distinct jobs read during the summary, queued after the batch
          // posts.
          updatePostCount( initialLoadJobsRead );

      }

      catch( Exception e ) {

          // Once shutdown has set interrupted, the read failure caused by the closing socket is
          // expected and is not reported.
          if ( !interrupted ) {

              System.out.println( "JobdInterface.load - caught exception" );
              reportException( e );

          }
      }
  }

  /**
   * Streams live changes after load until the socket is gone or shutdown is requested. Updated
   * jobs gather in jobCache and are posted only when input has been idle, while deletions follow
   * the same immediate or batched rule as in load. The socket is closed whenever the loop exits.
   */
  public void update() {

    if ( !initialized ) {
        System.out.println( "JobdInterface.update - " +
                            "called before initialization" );
        return;
    }

    int jobId = 0;
    int messageCode = JobdInterface.JOBUPDATE;
    int messageLength = 0;
    int timeoutCount = 0;
    Integer jobID = 0;

    try {
      while( ( socket != null ) && ( !interrupted ) ) {

         // Polling available instead of blocking in readInt lets the loop notice idle periods and
         // post what it has collected, and lets it see the interrupted flag without waiting for
         // more data.
         if ( readStream.available() == 0 ) {

            // Wait UPDATE_SLEEP_TIME for more data.

            Thread.sleep( UPDATE_SLEEP_TIME );

            // After UPDATE_SLEEP_ATTEMPTS idle waits post current
            // results if any.

            if ( ++timeoutCount >= UPDATE_SLEEP_ATTEMPTS ) {

               // update has no size-based post, so parsed jobs reach the model only here. During a
               // steady stream of messages they stay in jobCache until a quiet period.
               if ( jobId > 0 ) {
                  postUpdates( jobId );
                  jobId = 0;
               }

               timeoutCount = 0;
            }

            continue;
         }

         // Read message code.

         messageCode = readStream.readInt();

         // Read message length. It does not count the integer header of
         // the message (message code and length).

         messageLength = readStream.readInt();

         // For all the job related messages read the job ID.

         jobID = new Integer( readStream.readInt() );

         if ( debug ) {
             displayDebugData( 0, jobID.toString() );
         }

         // The job ID has already been read from the message data, so its 4 bytes are removed from
         // the length the parsers get.
         messageLength -= 4;

         switch( messageCode ) {

            case JobdInterface.JOBUPDATE:
            case JobdInterface.JOBRUPDATE:
               // Count jobs not yet in the cache.
               if (!jobIsInCache(jobID))
               jobId++;

               // In update, jobId is only incremented when the job is not in the cache yet, so it
               // counts the jobs new since the last post and is passed as the post count.
               JobData jobData = fetchFromCache( jobID );

               if ( debug ) {
                   readJobDataWithDebug( jobData, messageLength );
               }
               else {
                   readJobData( jobData, messageLength );
               }

               break;

            case JobdInterface.JOBTRYFILE:

               // Jobs not registered for details get a scratch container.

               jobData = lookupDetails( jobID );

               if ( jobData == null ) {
                   jobData = new JobData( jobID );
               }

               readTryData( jobData, messageLength );

               break;

            case JobdInterface.JOBFFILE:

               // Jobs not registered for details get a scratch container.

               jobData = lookupDetails( jobID );

               if ( jobData == null ) {
                   jobData = new JobData( jobID );
               }

               readFileData( jobData, messageLength );

               break;

            case JobdInterface.JOBLOGDELETED:

               if ( debug ) {
                   System.out.println( "JobdInterface.update - " +
                       "received JOBLOGDELETED for job " + jobID.toString() );
               }

               if( batchDeletionsInProgress ) {

                   cacheJobDeletions( jobID, DELETE_BATCH_SIZE );

                   if ( receivedDeletionsCount >= expectedDeletionsCount ) {
                      postDeletions();
                   }

               }

               else {
                   cacheJobDeletions( jobID, 1 );
                   postDeletions();
               }

               break;

            default:
               if ( messageLength > 0 ) {
                   readStream.readFully( inbuf, 0, messageLength );
               }

               break;

         }
      }
   }
   catch( Exception e ) {

      if ( !interrupted ) {
         System.out.println( "JobdInterface.update - caught exception" );
         reportException( e );
      }
   }

   // The loop ends when the socket is null or interrupted is set, or when a read throws. In each
   // case the connection is closed below, and a new initialize is needed before another construct.
   if ( debug ) {

       System.out.println( "JobdInterface.update - " +
           "shutdown or unexpected failure" );

   }

   // Shutdown and discard the existing connection.

   closeSocketCommunications();

  }

  /**
   * Closes the read stream, the write stream and then the socket, if a socket exists. It always
   * ends with socket null, which stops update's loop and lets initialize open a new connection.
   */
  private void closeSocketCommunications() {

     try {

         if ( socket != null ) {

            if ( debug ) {

                System.out.println( "JobdInterface.closeSocketCommunications" +
                    " - closing socket" );

            }

            readStream.close();
            writeStream.close();
            socket.close();
         }

     }

     catch( Exception e ) {
         System.out.println(
             "JobdInterface.closeSocketCommunications - caught exception"
         );
         reportException( e );
     }

     // Set to null even after a failed close, so the next initialize does not try to reuse a
     // broken socket.
     socket = null;

 }

  /**
   * Sends JOBMONDISCONNECT once, if a socket exists and no earlier shutdown has set interrupted.
   * It then drops the pending job cache, resets the model on the event thread and clears
   * initialized. The read loop closes the socket on its way out.
   */
  public void shutdown() {

     try {

         if ( !interrupted && ( socket != null ) ) {

             if ( debug ) {

                 System.out.println( "JobdInterface.shutdown - " +
                     "sending JOBMONDISCONNECT" );

             }

             writeStream.writeInt( JobdInterface.JOBMONDISCONNECT );
             writeStream.writeInt( 0 );
             writeStream.flush();

             // Set only after the disconnect is sent, so a second shutdown does not send it again
             // and the read loops stop and stay quiet about the closing socket.
             interrupted = true;
         }

     }
     catch( Exception e ) {
         System.out.println( "JobdInterface.shutdown - caught exception" );
     }

     if ( jobCache != null ) {
         jobCache.clear();
         jobCache = null;
     }

     // The model reset is queued on the event thread, behind any posts already waiting there.
     resetModel();

     initialized = false;

  }

  /**
   * The socket pushes changes as they happen, so the live and interval settings have no effect on
   * this channel.
   */
  public void setAutoRefresh (boolean isLive) { }
  public void setRefreshInterval (int seconds) { }

  //** JobdInterface methods

  private synchronized JobData lookupDetails( Integer jobId ) {
      // Synchronized because getDetails and invalidateDetails change the TreeMap from the UI side
      // while the reader thread looks entries up here.
      return (JobData)detailsCache.get( jobId );
  }

  private JobData fetchFromCache( Integer jobId ) {

      // The map is nulled by every post, so the first job parsed after a post recreates it.
      if ( jobCache == null ) {
          jobCache = new HashMap();
      }

      JobData jobData = (JobData)jobCache.get( jobId );

      if ( jobData == null ) {
          // A new job gets the clock offset and, in slot 25, the server name before any fields are
          // parsed. readJobData overwrites slot 25 when the message carries field 25.
          jobData = new JobData( jobId );
          jobData.setTimeDifferential( timeDifferential );
          jobData.setFieldValue( 25, serverName );
          jobCache.put( jobId, jobData );
      }

      return jobData;

  }

  /**
   * Returns false when the cache is null, which is the state right after a post. A job is
   * therefore counted again by callers if it shows up after its previous entry was posted.
   */
  private boolean jobIsInCache( Integer jobId ) {

      JobData jobData;

      if ( jobCache != null ) {
           jobData = (JobData)jobCache.get( jobId );
           return ( jobData != null );
      }
      else {
           return false;
      }

  }

  /**
   * Records one deletion as a JobData marked deleted. batchSize only sets the capacity of a newly
   * created list. receivedDeletionsCount grows on every call and is compared with
   * expectedDeletionsCount by the callers.
   */
  private void cacheJobDeletions( Integer jobId, int batchSize ) {

      if ( deletionCache == null ) {
          deletionCache = new ArrayList( batchSize );
      }

      JobData jobData = new JobData( jobId );
      jobData.setDeleted( true );
      deletionCache.add( jobData );

      receivedDeletionsCount++;

  }

  /**
   * Sends JOBRETENTION and reads an entry count followed by that many pairs of ints, each pair
   * stored as a two-element row of the map. It returns null if anything fails, for example a
   * negative count or a dropped connection.
   */
  private RetentionMapper getRetentionMapper() {

      int[][] retentionMap = null;
      int numberOfEntries = 0;
      int integerFromByteArray = 0;

      try {

          if (debug) {

              System.out.println( "JobdInterface.getRetentionMapper " +
                  "- sending JOBRETENTION" );

          }

          writeStream.writeInt( JobdInterface.JOBRETENTION );
          writeStream.writeInt( 0 );
          writeStream.flush();

          numberOfEntries = readStream.readInt();

          // A negative count cannot be a valid size, so it is turned into an IOException and
          // handled like any other read failure.
          if ( numberOfEntries < 0 ) {
              throw new IOException( "Invalid retention map size: " +
                  numberOfEntries );
          }

          // Entries are collected as they arrive so that storage grows
          // with the data actually received.

          ArrayList entries = new ArrayList();

          // With a count of 3, six ints are read and turned into three rows of two values each,
          // kept in the order they arrived.
          for( int i = 0; i < numberOfEntries; i++ ) {

             // Read retention level and appropriate indicator.

             int[] entry = new int[2];

             integerFromByteArray = readStream.readInt();

             entry[0] = integerFromByteArray;
             integerFromByteArray = readStream.readInt();

             entry[1] = integerFromByteArray;

             entries.add( entry );

          }

          // The rows are copied into a plain two-dimensional array, which is the form the
          // RetentionMapper constructor takes.
          retentionMap = (int[][])entries.toArray( new int[entries.size()][] );

          return new RetentionMapper( retentionMap );

      }

      catch( Exception e ) {

          if ( !interrupted ) {

              System.out.println( "JobdInterface.getRetentionMapper - " +
                  "caught exception" );

              reportException( e );

          }

      }

      // Reached only after an exception. The caller stores whatever is returned, including null.
      return (RetentionMapper)null;

  }

  /**
   * Reads field records until messageLength bytes of the message are used up, and copies each
   * known field into a JobData slot. Afterwards it fills derived values for finished jobs and a
   * default server name. It returns the same JobData it was given. On an exception it reports the
   * failure and returns the partly filled object.
   */
  private JobData readJobData( JobData jobData, int messageLength ){

     bytesRead = 0;

     try {

         // Each record costs 8 header bytes plus its data. For example, with messageLength 28, an
         // int field (8 + 4 = 12) followed by an 8-byte string field (8 + 8 = 16) uses exactly 28,
         // and the loop ends.
         while( bytesRead < messageLength ) {

            // Fields show up singly. Each field is in the
            // following format: field number (int)
            //                   field length (int)
            //                   field value

            fieldNumber = readStream.readInt();
            fieldSize = readStream.readInt();
            bytesRead = bytesRead + 8;

            switch( fieldNumber ) {

               // Integer fields are read with readInt, which always consumes 4 bytes whatever
               // fieldSize says. bytesRead still advances by fieldSize, so the two agree only when
               // fieldSize is 4.
               case 2:
                  jobData.setFieldValue(
                      18,
                      new Integer( readStream.readInt() )
                  );
                  break;

               case 5:
                  value = readStream.readInt();

                  // A zero in field 5 is not stored, so an earlier non-zero value in slot 46 is
                  // kept.
                  if ( value != 0 ) {
                      jobData.setFieldValue(
                          46,
                          new Integer( value )
                      );
                  }

                  break;

               case 7:
                  jobData.setFieldValue(
                      1,
                      CellVendor.vendTypeCell( readStream.readInt() )
                  );

                  break;

               case 8:
                  jobData.setFieldValue(
                      20,
                      CellVendor.vendBackupTypeCell( readStream.readInt() )
                  );
                  break;

               case 9:
                  jobData.setFieldValue(
                      3,
                      new Integer( readStream.readInt() )
                  );
                  break;

               case 10:
                  // String fields are read whole, but the last byte is dropped when the String is
                  // built, so a fieldSize of 8 yields a 7-character value.
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      4,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );
                  break;

               case 11:
                  classType = readStream.readInt();
                  jobData.setFieldValue(
                      21,
                      CellVendor.vendClassTypeCell( classType )
                  );

                  break;

               case 13:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      5,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );
                  break;

               case 14:
                  scheduleType = readStream.readInt();

                  jobData.setFieldValue(
                      22,
                      CellVendor.vendScheduleTypeCell( classType,  scheduleType)
                  );

                  break;

               case 15:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      6,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                     )
                 );
                  break;

               case 16:
                  jobData.setFieldValue(
                      23,
                      new Integer( readStream.readInt() )
                  );
                  break;

               case 17:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                     19,
                     CellVendor.vendTextCell(
                         new String( inbuf, 0, fieldSize - 1 )
                     )
                  );
                  break;

               case 18:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                     24,
                     CellVendor.vendTextCell(
                         new String( inbuf, 0, fieldSize - 1 )
                     )
                  );
                  break;

               case 19:
                  jobData.setFieldValue(
                      27,
                      new Integer( readStream.readInt() )
                  );

                  break;

               case 20:
                  // Only the sign matters here: any positive value is stored as true and zero or a
                  // negative value as false.
                  value = readStream.readInt();

                  jobData.setFieldValue(
                      28,
                      CellVendor.vendCompressionCell( (value > 0) )
                  );

                  break;

               case 22:
                  jobData.setFieldValue(
                      2,
                      CellVendor.vendStateCell( readStream.readInt() )
                  );
                  break;

               case 23:
                  jobData.setFieldValue(
                      13,
                      CellVendor.vendOperationCell( readStream.readInt() )
                  );
                  break;

               case 25:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      25,
                      new String( inbuf, 0, fieldSize - 1 )
                  );

                  break;

               case 29: // source media server
                  readStream.readFully( inbuf, 0, fieldSize );

                  // For vault jobs the media server column is left empty, and the server name is
                  // not stored in the job.
                  if( jobData.isVault() ) {
                      mediaServer = "";
                  }

                  else {

                      source = new String( inbuf, 0, fieldSize - 1 );
                      jobData.setSourceMediaServer( source );
                      destination = jobData.getDestinationMediaServer();
                      mediaServer = source;

                      // Whichever of fields 29 and 32 arrives second finds the other name already
                      // stored in the JobData. It then replaces the single name with the localized
                      // source-to-destination text built from both.
                      if ( ( source != null ) && (destination != null ) ) {
                          if ( params == null ) {
                              params = new String[2];
                          }
                          params[0] = source;
                          params[1] = destination;
                          mediaServer = Util.format(
                              StringLocalizer.localizeMiscellaneousText(
                                  "source-to-destination-template"
                              ),
                              params
                          );
                      }
                  }

                  jobData.setFieldValue(
                      7,
                      CellVendor.vendTextCell( mediaServer )
                  );

                  break;

               case 31:
                  readStream.readFully( inbuf, 0, fieldSize );

                  jobData.setFieldValue(
                      11,
                      CellVendor.vendTextCell( new String( inbuf, 0, fieldSize - 1 ) )
                  );

                  break;

               case 32: // destination media server
                  readStream.readFully( inbuf, 0, fieldSize );

                  if( jobData.isVault() ) {
                     mediaServer = "";
                  }
                  else {
                     destination = new String( inbuf, 0, fieldSize - 1 );
                     jobData.setDestinationMediaServer( destination );
                     source = jobData.getSourceMediaServer();
                     mediaServer = destination;

                     if ( ( source != null ) && (destination != null ) ) {
                        if ( params == null ) {
                            params = new String[2];
                        }
                        params[0] = source;
                        params[1] = destination;
                        mediaServer = Util.format(
                            StringLocalizer.localizeMiscellaneousText(
                                "source-to-destination-template"
                            ),
                            params
                        );
                     }
                  }

                  jobData.setFieldValue(
                      7,
                      CellVendor.vendTextCell( mediaServer )
                  );

                  break;

               case 34:
                  // Times arrive as int seconds and are widened to long before multiplying by
                  // 1000. Without the cast, values above about 2,147,483 seconds would overflow
                  // int.
                  jobData.setFieldValue(
                      8, 
                      new Date( ( (long)readStream.readInt() ) * 1000 )
                  );
                  break;

               case 35:
                  jobData.setFieldValue(
                      10,
                      new Date( ( (long)readStream.readInt() ) * 1000 ) 
                  );
                  break;

               case 36:
                  jobData.setFieldValue(
                      12,
                      new Integer( readStream.readInt() )
                  );
                  break;

               case 37:
                  jobData.setFieldValue(
                      14,
                      new Integer( readStream.readInt() )
                  );
                  break;

               case 38:
                  jobData.setFieldValue(
                      15,
                      new Integer( readStream.readInt() )
                  );

                  break;

               case 43:
                  jobData.setFieldValue(
                      47,
                      new Integer( readStream.readInt() )
                  );

                  break;

               case 44:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      16,
                      new String( inbuf, 0, fieldSize - 1 )
                  );
                  break;

               case 45: // percent complete
                  // Percent complete goes through its own setter rather than setFieldValue.
                  jobData.setPercentComplete( readStream.readInt() );
                  break;

               case 46:
                  jobData.setFieldValue(
                      29,
                      new Integer( readStream.readInt() )
                  );
                  break;

               case 47:
                  jobData.setFieldValue(
                      30,
                      new Integer( readStream.readInt() )
                  );
                  break;

               case 49:
                  // Field 49 is consumed and discarded so the following field starts at the right
                  // byte.
                  readStream.readFully( inbuf, 0, fieldSize );
                  break;

               case 50:
                  jobData.setFieldValue(
                      45,
                      new Integer( readStream.readInt() )
                  );

                  break;

               case 51:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      48,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  break;

               case 52:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      49,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  break;

               case 53:
                  readStream.readFully( inbuf, 0, fieldSize );

                  jobData.setFieldValue(
                      50,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  break;

               case 54:
                  jobData.setFieldValue(
                      51,
                      new Integer( readStream.readInt() )
                  );

                  break;

               case 55:
                  jobData.setFieldValue(
                      52,
                      new Integer( readStream.readInt() )
                  );

                  break;

               case 56:
                  jobData.setFieldValue(
                      37,
                      new Date( ( (long)readStream.readInt() ) * 1000 )
                  );

                  break;

               case 57:
                  jobData.setFieldValue(
                      53,
                      new Integer( readStream.readInt() )
                  );

                  break;

               default:

                  // Read and ignore the field data.

                  if ( fieldSize != 4 ) {
                      readStream.readFully( inbuf, 0, fieldSize );
                  }
                  else {
                      value = readStream.readInt();
                  }
                  break;

            }

            // Counted by the declared size, not by the bytes actually consumed, which is what
            // keeps this total in step with messageLength.
            bytesRead = bytesRead + fieldSize;

         }

         // Set the final elapsed time.

         if ( jobData.isDone() ) {

            if ( jobData.getFieldCell( 9 ) == null ) {
                jobData.setFinalJobElapsedTime();
            }

            if ( jobData.getFieldCell( 38 ) == null ) {
                jobData.setFinalTryElapsedTime();
            }

         }

         // Messages without field 25 still end up with a server name: the one from initialize,
         // wrapped as a text cell.
         if ( jobData.getFieldCell( 25 ) == null ) {

            jobData.setFieldValue(
                25,
                CellVendor.vendTextCell( serverName )
            );

         }

         return jobData;

     }

     catch( Exception e ) {
         // After shutdown, read failures are expected and are not reported.
         if ( !interrupted ) {
             System.out.println( "JobdInterface.readJobData - " +
                 "caught exception: " + e.getMessage() );
             reportException( e );
         }
     }

     return jobData;

  }

  /**
   * Same parse as readJobData, plus a console line per field through displayDebugData, showing
   * either the stored cell or the raw value. Any change to field handling must be made in both
   * methods, or debug runs will parse differently.
   */
  private JobData readJobDataWithDebug( JobData jobData, int messageLength ){

     bytesRead = 0;

     System.out.println( "JobdInterface.readJobData - " +
         "reading data for job " + jobData.getJobId() );

     try {

         while( bytesRead < messageLength ) {

            // Fields show up singly. Each field is in the
            // following format: field number (int)
            //                   field length (int)
            //                   field value

            fieldNumber = readStream.readInt();
            fieldSize = readStream.readInt();
            bytesRead = bytesRead + 8;

            switch( fieldNumber ) {

               case 2:
                  jobData.setFieldValue(
                      18,
                      new Integer( readStream.readInt() )
                  );
                  break;

               case 5:
                  value = readStream.readInt();

                  // Field 5 is printed before the zero check, so ignored zero values still show up
                  // in the trace.
                  displayDebugData(
                      fieldNumber,
                      Integer.toString( value )
                  );

                  if ( value != 0 ) {
                      jobData.setFieldValue(
                          46,
                          new Integer( value )
                      );
                  }

                  break;

               case 7:
                  jobData.setFieldValue(
                      1,
                      CellVendor.vendTypeCell( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 1 )
                  );

                  break;

               case 8:
                  jobData.setFieldValue(
                      20,
                      CellVendor.vendBackupTypeCell( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 20 )
                  );

                  break;

               case 9:
                  jobData.setFieldValue(
                      3,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 3 )
                  );

                  break;

               case 10:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      4,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 4 )
                  );

                  break;

               case 11:
                  classType = readStream.readInt();

                  jobData.setFieldValue(
                      21,
                      CellVendor.vendClassTypeCell( classType )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 21 )
                  );

                  break;

               case 13:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      5,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 5 )
                  );

                  break;

               case 14:

                  scheduleType = readStream.readInt();
                  jobData.setFieldValue(
                      22,
                      CellVendor.vendScheduleTypeCell( classType,  scheduleType)
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 22 )
                  );

                  break;

               case 15:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      6,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                     )
                 );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 6 )
                  );

                  break;

               case 16:
                  jobData.setFieldValue(
                      23,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 23 )
                  );

                  break;

               case 17:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      19,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 19 )
                  );

                  break;

               case 18:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      24,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 24 )
                  );

                  break;

               case 19:
                  jobData.setFieldValue(
                      27,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 27 )
                  );

                  break;

               case 20:
                  value = readStream.readInt();

                  jobData.setFieldValue(
                      28,
                      CellVendor.vendCompressionCell( (value > 0) )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 28 )
                  );

                  break;

               case 22:
                  jobData.setFieldValue(
                      2,
                      CellVendor.vendStateCell( readStream.readInt() )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 2 )
                  );

                  break;

               case 23:
                  jobData.setFieldValue(
                      13,
                      CellVendor.vendOperationCell( readStream.readInt() )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 13 )
                  );

                  break;

               case 25:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      25,
                      new String( inbuf, 0, fieldSize - 1 )
                  );

                  // Prints the name through getMasterServerName, which reads back what field 25
                  // just stored.
                  displayDebugData(
                      fieldNumber,
                      jobData.getMasterServerName()
                  );

                  break;

               case 29: // source media server
                  readStream.readFully( inbuf, 0, fieldSize );

                  if( jobData.isVault() ) {
                      mediaServer = "";
                  }

                  else {

                      source = new String( inbuf, 0, fieldSize - 1 );
                      jobData.setSourceMediaServer( source );
                      destination = jobData.getDestinationMediaServer();
                      mediaServer = source;

                      if ( ( source != null ) && (destination != null ) ) {
                          if ( params == null ) {
                              params = new String[2];
                          }
                          params[0] = source;
                          params[1] = destination;
                          mediaServer = Util.format(
                              StringLocalizer.localizeMiscellaneousText(
                                  "source-to-destination-template"
                              ),
                              params
                          );
                      }
                  }

                  jobData.setFieldValue(
                      7,
                      CellVendor.vendTextCell( mediaServer )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 7 )
                  );

                  break;

               case 31:
                  readStream.readFully( inbuf, 0, fieldSize );

                  jobData.setFieldValue(
                      11,
                      CellVendor.vendTextCell( new String( inbuf, 0, fieldSize - 1 ) )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 11 )
                  );

                  break;

               case 32: // destination media server
                  readStream.readFully( inbuf, 0, fieldSize );

                  if( jobData.isVault() ) {
                     mediaServer = "";
                  }
                  else {
                     destination = new String( inbuf, 0, fieldSize - 1 );
                     jobData.setDestinationMediaServer( destination );
                     source = jobData.getSourceMediaServer();
                     mediaServer = destination;

                     if ( ( source != null ) && (destination != null ) ) {
                        if ( params == null ) {
                            params = new String[2];
                        }
                        params[0] = source;
                        params[1] = destination;
                        mediaServer = Util.format(
                            StringLocalizer.localizeMiscellaneousText(
                                "source-to-destination-template"
                            ),
                            params
                        );
                     }
                  }

                  jobData.setFieldValue(
                      7,
                      CellVendor.vendTextCell( mediaServer )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 7 )
                  );

                  break;

               case 34:
                  jobData.setFieldValue(
                      8, 
                      new Date( ( (long)readStream.readInt() ) * 1000 )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 8 )
                  );

                  break;

               case 35:
                  jobData.setFieldValue(
                      10,
                      new Date( ( (long)readStream.readInt() ) * 1000 ) 
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 10 )
                  );

                  break;

               case 36:
                  jobData.setFieldValue(
                      12,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 12 )
                  );

                  break;

               case 37:
                  jobData.setFieldValue(
                      14,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 14 )
                  );

                  break;

               case 38:
                  jobData.setFieldValue(
                      15,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 15 )
                  );

                  break;

               case 43:
                  jobData.setFieldValue(
                      47,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 47 )
                  );

                  break;

               case 44:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      16,
                      new String( inbuf, 0, fieldSize - 1 )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 16 )
                  );

                  break;

               case 45: // percent complete
                  jobData.setPercentComplete( readStream.readInt() );

                  displayDebugData(
                      fieldNumber,
                      jobData.getPercentComplete()
                  );

                  break;

               case 46:

                  jobData.setFieldValue(
                      29,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 29 )
                  );

                  break;

               case 47:
                  jobData.setFieldValue(
                      30,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 30 )
                  );

                  break;

               case 49:
                  readStream.readFully( inbuf, 0, fieldSize );

                  // The value of field 49 is not kept, so null is passed and printed as an empty
                  // string.
                  displayDebugData(
                      fieldNumber,
                      null
                  );

                  break;

               case 50:
                  jobData.setFieldValue(
                      45,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 45 )
                  );

                  break;

               case 51:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      48,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 48 )
                  );

                  break;

               case 52:
                  readStream.readFully( inbuf, 0, fieldSize );
                  jobData.setFieldValue(
                      49,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 49 )
                  );

                  break;

               case 53:
                  readStream.readFully( inbuf, 0, fieldSize );

                  jobData.setFieldValue(
                      50,
                      CellVendor.vendTextCell(
                          new String( inbuf, 0, fieldSize - 1 )
                      )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 50 )
                  );

                  break;

               case 54:
                  jobData.setFieldValue(
                      51,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 51 )
                  );

                  break;

               case 55:
                  jobData.setFieldValue(
                      52,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                      fieldNumber,
                      jobData.getFieldValue( 52 )
                  );

                  break;

               case 56:
                  jobData.setFieldValue(
                      37,
                      new Date( ( (long)readStream.readInt() ) * 1000 )
                  );
                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 37 )
                  );

                  break;

               case 57:
                  jobData.setFieldValue(
                      53,
                      new Integer( readStream.readInt() )
                  );

                  displayDebugData(
                     fieldNumber,
                     jobData.getFieldValue( 53 )
                  );

                  break;

               default:

                  // Read and ignore the field data.

                  if ( fieldSize != 4 ) {

                      readStream.readFully( inbuf, 0, fieldSize );

                      // Unknown string fields are printed without their last byte, like the stored
                      // strings, and labelled as ignored.
                      displayDebugData(
                         fieldNumber,
                         "(ignored) " + new String( inbuf, 0, fieldSize - 1 )
                      );

                  }

                  else {
                      value = readStream.readInt();
                      displayDebugData(
                         fieldNumber,
                         "(ignored) " + Integer.toString( value )
                      );
                  }

                  break;

            }

            bytesRead = bytesRead + fieldSize;
         }

         // Set the final elapsed time.

         if ( jobData.isDone() ) {

             if ( jobData.getFieldCell( 9 ) == null ) {
                 jobData.setFinalJobElapsedTime();
             }

             if ( jobData.getFieldCell( 38 ) == null ) {
                 jobData.setFinalTryElapsedTime();
             }

         }

         if ( jobData.getFieldCell( 25 ) == null ) {

            jobData.setFieldValue(
                25,
                CellVendor.vendTextCell( serverName )
            );

         }

         return jobData;

     }

     catch( Exception e ) {
         if ( !interrupted ) {
            System.out.println( "JobdInterface.readJobData - " +
                "caught exception: " + e.getMessage() );
            reportException( e );
         }
     }

     return jobData;

  }

   /**
    * Reads one try-file message as text. The text is split into newline-terminated lines, each
    * made of a key, a space and a value. A "Try" line selects the try store that later lines are
    * added to. A Status line's value becomes that try's status, written when the next try starts
    * or at the end.
    */
   private void readTryData( JobData jobData, int messageLength ){

      String tryStatus = null;
      String tryData = null;
      String data = null;
      int lastIndex = 0;
      int dataIndex = 0;
      int tryNumber = 0;
      int code;

      try {

         if ( debug ) {

             System.out.println(
                 "JobdInterface.readTryData - reading try data for " +
                 "job " + jobData.getJobId()
             );

         }

         // Buffer read always waits for total number of bytes, so we don't
         // have to worry about processing partial buffers.

         byte[] buf = ( messageLength > inbuf.length ) ? new byte[messageLength] : inbuf;
         readStream.readFully( buf, 0, messageLength );

         // Decoded with the platform default charset, since no charset is given.
         tryData = new String( buf, 0, messageLength );
         tryStatus = null;

         tryNumber = 0;
         lastIndex = 0;

         // Makes sure try store 0 exists, so lines that come before any "Try" line have a store to
         // go into.
         jobData.getTryStore( tryNumber );
         // Look for the newline which terminates each attribute
         // description.
         dataIndex = tryData.indexOf( 10, lastIndex );

         while( dataIndex >= 0 ) {

            data = tryData.substring ( lastIndex, dataIndex );

            if ( debug ) {
                System.out.println( "    " + data );
            }

            // Look for blank space which separates the attribute description
            // (first part of the string) from its value (second part).
            code = data.indexOf( 32 );

            // Only lines whose first space is past position 0 are used. Lines without a space (-1)
            // or starting with one (0) are skipped, and so is any text after the last newline.
            if ( code > 0 ) {

                String key = data.substring( 0, code );
                String value = data.substring( code + 1 );

                if ( key.equals( "Try" ) ) {

                    // Each try message starts off with the try number. Write
                    // the old try status before moving on to the new try.

                    if ( tryStatus != null ) {
                        jobData.setTryStatus( tryNumber, tryStatus );
                        tryStatus = null;
                    }

                    // Try numbers arrive one-based; stores are zero-based.

                    tryNumber = new Integer( value ).intValue() - 1;
                    jobData.getTryStore( tryNumber );

                }

                else if ( ( value != null ) && ( value.length() != 0 ) ) {

                    jobData.getTryStore( tryNumber ).addElement( data );

                    // Remember the status so it can be set on the try.

                    if ( key.equals( TRY_FILE_KEY_STATUS ) ) {
                        tryStatus = value;
                    }
                }
            }

            // Moves past the newline so the next search starts on the following line.
            lastIndex = dataIndex + 1;
            dataIndex = tryData.indexOf( 10, lastIndex );

         }

         // The last try has no following "Try" line to write its status, so it is written here.
         if ( tryStatus != null ) {
            jobData.setTryStatus( tryNumber, tryStatus );
         }

         // Marks the try details as received, whether the object is a registered job or a scratch
         // one.
         jobData.setTryDetailsRead();

      }

      catch( Exception e ) {
         if ( !interrupted ) {
            System.out.println( "JobdInterface.readTryData - " +
                "caught exception" );
            reportException( e );
         }
      }

   }

  /**
   * Reads the whole message into inbuf and stores it as one file entry, then marks the file
   * details as read. The debug branch prints every entry the job holds so far, not only the new
   * one.
   */
  private void readFileData( JobData jobData, int messageLength ){

     try {

         if ( debug ) {

             System.out.println(
                 "JobdInterface.readFileData - reading file data for " +
                 "job: " + jobData.getJobId()
             );

         }

         // Buffer read always waits for total number of bytes, so we don't
         // have to worry about processing partial buffers.

         readStream.readFully( inbuf, 0, messageLength );
         jobData.addJobFileEntry( new String( inbuf, 0, messageLength ) );

         jobData.setFileDetailsRead();

         if ( debug ) {

             int cnt = jobData.getFileEntryCount();

             if ( cnt > 0 ) {
                 Vector vector = jobData.getFileEntries();
                 String entryString = null;

                 for( int i = 0; i < cnt; i++ ) {

                    Object o = vector.elementAt( i );
                    entryString = o.toString();
                    System.out.println( "    " + entryString );

                 }
             }
         }

     }
     catch( Exception e ) {
         if ( !interrupted ) {
            System.out.println( "JobdInterface.readFileData - " +
                "caught exception" );
            reportException( e );
         }
     }

  }

  /**
   * Moves jobCache to the model as a full reload. The map is handed over and the field set to null
   * under the lock, so the reader starts a fresh map and never changes the posted one. If nothing
   * is pending, the call does nothing.
   */
  private synchronized void postReload( final int count ) {

      if ( jobCache != null ) {

          final HashMap newResults = jobCache;
          jobCache = null;

          EventQueue.invokeLater(
              new Runnable() {
                  public void run() {

                     // During the initial load, the count is left for the single updatePostCount
                     // call that load makes at the end.
                     if ( !jobModel.initialLoadInProgress() ) {
                         jobModel.updatePostCount( count );
                     }

                     jobModel.reloadModel( newResults );
                  }
              }
          );
      }

  }

  /**
   * Same handoff as postReload, but the model merges the jobs through update instead of replacing
   * its content.
   */
  private synchronized void postUpdates( final int count ) {

      if ( jobCache != null ) {

          final HashMap newResults = jobCache;
          jobCache = null;

          EventQueue.invokeLater(
              new Runnable() {
                  public void run() {

                     if ( !jobModel.initialLoadInProgress() ) {
                         jobModel.updatePostCount( count );
                     }

                     jobModel.update( newResults );
                  }
              }
          );
      }

   }

   /**
    * Posts the pending deletion markers, if there are any, and clears the batch state. The next
    * deletion is then handled on its own unless a new deleteJobs call starts another batch.
    */
   private synchronized void postDeletions() {

      if ( deletionCache != null ) {

          final ArrayList newDeletions = deletionCache;
          deletionCache = null;

          EventQueue.invokeLater(
              new Runnable() {
                  public void run() {

                     if ( !jobModel.initialLoadInProgress() ) {
                         jobModel.updatePostCount( newDeletions.size() );
                     }

                     jobModel.delete( newDeletions );
                  }
              }
          );

          // Resetting here, under the same lock as deleteJobs, closes the current batch. The
          // counters only start again when deleteJobs sets them.
          batchDeletionsInProgress = false;
          receivedDeletionsCount = 0;
          expectedDeletionsCount = 0;
      }

   }

  /**
   * Queued on the event thread so the count is applied after the posts that were queued before it.
   */
  private void updatePostCount( final int count ) {
      EventQueue.invokeLater(
          new Runnable() {
              public void run() {
                  jobModel.updatePostCount( count );
              }
          }
      );
  }

  /**
   * Queued rather than called directly, because the model is only changed on the event thread.
   */
  private void resetModel() {

      EventQueue.invokeLater(
          new Runnable() {
              public void run() {
                  jobModel.reset();
              }
          }
      );

  }

  /**
   * Nothing to refresh on demand, since updates arrive pushed over the socket.
   */
  public synchronized void forceRefresh() { }

  /**
   * Registers each job in order. Each call takes the lock and writes its own request.
   */
  public void getDetails( JobData[] jobsDetailsAreRequestedFor ) {

      for ( int i = 0; i < jobsDetailsAreRequestedFor.length; i++ ) {
          getDetails( jobsDetailsAreRequestedFor[i] );
      }

  }

  /**
   * Records the job in detailsCache and sends JOBIDREGISTERUPD, then marks the job's details as
   * pending. Later try and file messages for this ID are parsed into this same JobData object.
   */
  public synchronized void getDetails( JobData jobDetailsAreRequestedFor ) {

      if ( detailsCache == null ) {
          detailsCache = new TreeMap();
      }

      // Registered before the request is written, so replies that arrive quickly already find
      // their target in lookupDetails.
      detailsCache.put(
          jobDetailsAreRequestedFor.getIntegerJobId(),
          jobDetailsAreRequestedFor
      );

      try {

          if ( debug ) {

              System.out.println(
                  "JobdInterface.getDetails - " +
                  "sending JOBIDREGISTERUPD for job " +
                  jobDetailsAreRequestedFor.getJobId()
              );

          }

          writeStream.writeInt( JobdInterface.JOBIDREGISTERUPD );
          writeStream.writeInt( 4 ); // length of integer (job ID)
          writeStream.writeInt( jobDetailsAreRequestedFor.getJobId() );
          writeStream.flush();

          // Only reached if the request was written without an exception.
          jobDetailsAreRequestedFor.setDetailsPending();

      }

      catch( Exception e ) {

          if ( !interrupted ) {
              System.out.println( "JobdInterface.getDetails - " +
                  "caught exception" );
              reportException( e );
          }

      }


  }

  public void refreshDetails( int jobId ) {

      // A refresh is only sent for jobs registered through getDetails and not yet invalidated. Any
      // other ID is ignored.
      if ( detailsCache != null && detailsCache.get( new Integer( jobId ) ) != null ) {

         try {

            if ( debug ) {

               System.out.println(
                  "JobdInterface.refreshDetails - " +
                  "sending JOBIDREGISTER for job " + jobId
               );

            }

            writeStream.writeInt( JobdInterface.JOBIDREGISTER );
            writeStream.writeInt( 4 ); // length of integer (job ID)
            writeStream.writeInt( jobId );
            writeStream.flush();

         }

         catch( Exception e ) {

            if ( !interrupted ) {
               System.out.println( "JobdInterface.refreshDetails - " +
                   "caught exception" );
               reportException( e );
            }

         }

      }

   }

   /**
    * Sends JOBIDDEREGISTER and then drops the job from detailsCache. The removal happens even when
    * the write fails, so later try and file messages for that job go to scratch objects.
    */
   public synchronized void invalidateDetails( int jobId ) {

     try {

         if ( debug ) {

             System.out.println(
                 "JobdInterface.invalidateDetails - " +
                 "sending JOBIDDEREGISTER for job " + jobId
             );

         }

         writeStream.writeInt( JobdInterface.JOBIDDEREGISTER );
         writeStream.writeInt( 4 ); // length of integer (job ID)
         writeStream.writeInt( jobId );
         writeStream.flush();

     }

     catch( Exception e ) {

         if ( !interrupted ) {
             System.out.println( "JobdInterface.invalidateDetails - " +
                 "caught exception" );
             reportException( e );
         }

     }

     if ( detailsCache != null ) {
         detailsCache.remove( new Integer( jobId ) );
     }


  }

    /**
     * Sends JOBCLEAN for one job. Its removal from the table only happens when bpjobd answers with
     * JOBLOGDELETED, which the read loops handle.
     */
    public synchronized void deleteJob( int jobId ) {

     try {

         if ( debug ) {

             System.out.println( "JobdInterface.deleteJob - sending JOBCLEAN " +
                 "for job " + jobId );

         }

         writeStream.writeInt( JobdInterface.JOBCLEAN );
         writeStream.writeInt( 4 ); // length of integer (job ID)
         writeStream.writeInt( jobId );
         writeStream.flush();

     }

     catch( Exception e ) {

         if ( !interrupted ) {

             System.out.println( "JobdInterface.deleteJob - caught exception" );
             reportException( e );

         }

     }

  }

  /**
   * With more than one job, batch mode is turned on before any request is sent, and it expects one
   * JOBLOGDELETED per job. With one job, the reply is posted on its own.
   */
  public synchronized void deleteJobs( JobData jobsToBeDeleted[] ) {

      if ( jobsToBeDeleted != null ) {

          if ( jobsToBeDeleted.length > 1 ) {
              batchDeletionsInProgress = true;
              expectedDeletionsCount = jobsToBeDeleted.length;
              receivedDeletionsCount = 0;
          }

          for( int i = 0; i < jobsToBeDeleted.length; i++ ) {
               deleteJob( jobsToBeDeleted[i].getJobId() );
          }

      }

  }

  /**
   * Sends JOBKILL for one job. The job's new state reaches the table through the normal update
   * messages.
   */
  public synchronized void killJob( int jobId ) {

     try {

         if ( debug ) {

             System.out.println( "JobdInterface.killJob - sending JOBKILL " +
                 "for job " + jobId );

         }

         writeStream.writeInt( JobdInterface.JOBKILL );
         writeStream.writeInt( 4 ); // length of integer (job ID)
         writeStream.writeInt( jobId );
         writeStream.flush();

     }

     catch( Exception e ) {

         if ( !interrupted ) {

             System.out.println( "JobdInterface.killJob - caught exception" );
             reportException( e );

         }

     }

  }

  /**
   * Jobs that are already done are skipped, so no kill request is sent for them.
   */
  public synchronized void killJobs( JobData jobsToBeKilled[] ) {

     for( int i = 0; i < jobsToBeKilled.length; i++ ) {

        if ( !jobsToBeKilled[i].isDone() ) {
            killJob( jobsToBeKilled[i].getJobId() );
        }

     }

  }

  /**
   * Sends JOBKILLALL with an empty body. It is the only request without a job ID.
   */
  public void killAllJobs() {

     try {

         if ( debug ) {

             System.out.println( "JobdInterface.killAllJobs " +
                 "- sending JOBKILLALL" );

         }

         writeStream.writeInt( JobdInterface.JOBKILLALL );
         writeStream.writeInt( 0 ); // no additional data
         writeStream.flush();

     }

     catch( Exception e ) {

         if ( !interrupted ) {

             System.out.println( "JobdInterface.killAllJob - caught exception" );
             reportException( e );

         }

     }

  }

  /**
   * Sends JOBSUSPEND for one job; the job's new state arrives through later update messages.
   */
  public synchronized void suspendJob( int jobId ) {

     try {

         if ( debug ) {

             System.out.println( "JobdInterface.suspendJob - sending JOBSUSPEND " +
                 "for job " + jobId );

         }

         writeStream.writeInt( JobdInterface.JOBSUSPEND );
         writeStream.writeInt( 4 ); // length of integer (job ID)
         writeStream.writeInt( jobId );
         writeStream.flush();

     }

     catch( Exception e ) {

         if ( !interrupted ) {

             System.out.println( "JobdInterface.suspendJob - caught exception" );
             reportException( e );

         }

     }

  }

  /**
   * Sends one suspend request per job, in array order, with no check of the job's state.
   */
  public synchronized void suspendJobs( JobData jobsToBeSuspended[] ) {

     for( int i = 0; i < jobsToBeSuspended.length; i++ ) {
        suspendJob( jobsToBeSuspended[i].getJobId() );
     }

  }

  /**
   * Sends JOBRESUME for one job. As with suspend, the result shows up only through later update
   * messages.
   */
  public synchronized void resumeJob( int jobId ) {

     try {

         if ( debug ) {

             System.out.println( "JobdInterface.resumeJob - sending JOBRESUME " +
                 "for job " + jobId );

         }

         writeStream.writeInt( JobdInterface.JOBRESUME );
         writeStream.writeInt( 4 ); // length of integer (job ID)
         writeStream.writeInt( jobId );
         writeStream.flush();

     }

     catch( Exception e ) {

         if ( !interrupted ) {

             System.out.println( "JobdInterface.resumeJob - caught exception" );
             reportException( e );

         }

     }

  }

  /**
   * Sends one resume request per job, in array order, with no check of the job's state.
   */
  public synchronized void resumeJobs( JobData jobsToBeResumed[] ) {

     for( int i = 0; i < jobsToBeResumed.length; i++ ) {
        resumeJob( jobsToBeResumed[i].getJobId() );
     }

  }

  /**
   * Only the first failure since the counter was last reset prints stack traces, shows a localized
   * failure dialog for the parent frame and shuts the channel down. Later failures only raise the
   * count, so one broken connection does not produce a chain of dialogs.
   */
  private void reportException( Exception e ) {

      if ( exceptionCount == 0 ) {

          e.printStackTrace();
          String msgText = null;
          Utilities.printStackTrace();

          // With an exception message, the dialog reports a lost connection that includes that
          // message. Without one, it uses the connection-failed text with only the server name.
          if ( e.getMessage() != null ) {

              msgText =
                  StringLocalizer.localizeMessageText(
                      "bpjobd-connection-lost-error-message",
                      new String[] { serverName, e.getMessage() }
                  );
          }

          else {

              msgText =
                  StringLocalizer.localizeMessageText(
                       "bpjobd-connection-failed-message",
                       new String[] { serverName }
                  );
          }

          Utilities.showFailureDialog( parentFrame, msgText );

          // Only an initialized channel is shut down. Failures during initialize show the dialog
          // and leave the rest to initialize's return value.
          if ( initialized ) {
              shutdown();
          }

      }

      exceptionCount++;

  }

  /**
   * Prints one trace line with the name that JOB_DAEMON_CODE_MAPPING gives for the code, or a
   * warning for an index outside that table. Code 0 is used by the read loops to print the job ID,
   * and a null value prints as an empty string.
   */
  public void displayDebugData( int code, String value ) {

      String data = ( value == null ) ? "" : value;

      if ( ( code >= 0 ) && ( code < JobConstants.JOB_DAEMON_CODE_MAPPING.length ) ) {

          System.out.println(
             "    " + JobConstants.JOB_DAEMON_CODE_MAPPING[code] + " (" + code + "): " +
             data
          );

      }
      else {
          System.out.println(
             "Invalid data from bpjobd - index: " +
             Integer.toString( code )
          );
      }

  }

}
