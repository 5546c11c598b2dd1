/*
 * Hosts a tabbed monitor panel for one server, showing jobs, daemons and processes, and wires one
 * shared set of actions into a menu bar, a toolbar and per-table popup menus. The call order is
 * construction, then initialize (connect, build actions, menus and tabs), then activate (load
 * options and start the data channels that fill the table models), then deactivate to stop the
 * channels and close detail windows. Which tabs get real tables depends on the server type. Table
 * model, selection and tab-change events all lead to per-tab methods that recompute which actions
 * are enabled.
 */
package vrts.nbu.admin.amtr2;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import vrts.LocalizedConstants;
import vrts.NbjConfig;
import vrts.common.launch.Context;
import vrts.common.launch.ContextConstants;
import vrts.common.swing.ColumnLayoutDelegatingAction;
import vrts.common.swing.FilterDelegatingAction;
import vrts.common.swing.FindDelegatingAction;
import vrts.common.swing.JVMenu;
import vrts.common.swing.SortDelegatingAction;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.DrillDownListener;
import vrts.common.utilities.PersistenceHash;
import vrts.common.utilities.StopWatch;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.AppsPermissionConstants;
import vrts.nbu.MOM;
import vrts.nbu.Troubleshooter;

/**
 * The panel is both the visible component and the listener for its three tables: it receives their
 * action and drill-down events and opens detail frames, and as an options listener it re-reads the
 * refresh settings when the stored options change.
 */
public class ActivityMonitor extends JPanel implements DrillDownListener, ActionListener, OptionsListener, 
											ActivityMonitorConstants, AppsPermissionConstants, LocalizedConstants, 
											vrts.nbu.LocalizedConstants, Exportable, ContextConstants {
	//instance data
	private boolean isInitialized = false;
	private JToolBar toolBar = null;	
	private JMenuBar menuBar = null;
	private CommonTabbedPane monitorTabs = null;
	private JComponent splitterPanel;

// array indices for ActionMenuItems
    private static final int MAIN_MENU_ITEMS = 0;
    private static final int JOBS_MENU_ITEMS = 1;
    private static final int DAEMONS_MENU_ITEMS = 2;		
    private static final int PROCESSES_MENU_ITEMS = 3;		

// array indices for MAIN_MENU_ITEMS
    private static final int DELETE_MENU_INDEX = 0;
    private static final int SELECT_ALL_MENU_INDEX = 1;
    private static final int DETAILS_MENU_INDEX = 2;
    private static final int CANCEL_JOB_MENU_INDEX = 3;
    private static final int CANCEL_ALL_JOBS_MENU_INDEX = 4;
    private static final int SUSPEND_JOB_MENU_INDEX = 5;
    private static final int RESUME_JOB_MENU_INDEX = 6;
    private static final int STOP_DAEMON_MENU_INDEX = 7;
    private static final int START_DAEMON_MENU_INDEX = 8;
    private static final int TROUBLE_SHOOTER_MENU_INDEX = 9;
    
    /**
     * Shared constants passed to setActionItemEnabled where an action is forced into a fixed
     * state.
     */
    private static final Boolean BOOLEAN_FALSE = new Boolean(false);
    private static final Boolean BOOLEAN_TRUE = new Boolean(true);
    
	private ActionMenuItem [][] actionMenuItems = null;
	private ActionMenuItem refreshMenuItem = null;
	
	private ActionMenuItem helpMenuItem = null;
	
	/**
	 * Filled by createMenus and handed to each table view in initialize, so createMenus has to run
	 * before the tables are built or the views receive null.
	 */
	JComponent [] jobsTablePopupMenuComponents = null;
	JComponent [] daemonsTablePopupMenuComponents = null;
	JComponent [] processesTablePopupMenuComponents = null;
	
	/**
	 * These must equal the order in which initialize adds tabs; placeholder panels are added for
	 * unsupported tabs so these positions stay fixed on every server type.
	 */
	private static final int JOBS_TAB = 0;
	private static final int DAEMONS_TAB = 1;
	private static final int PROCESSES_TAB = 2;
	
	/**
	 * Recreated on every activate and closed in deactivate; the detail-display methods look items
	 * up here to bring an open frame forward instead of opening a duplicate.
	 */
	private WindowTracker windowTracker =  null;
	/**
	 * Maps a job ID to the handle returned by Troubleshooter.showLookup, with key 0 used for the
	 * default dialog; created lazily by showTroubleshooter and discarded by deleteTroubleshooters.
	 */
	private Hashtable troubleshooters = null;
	
	// defaults
	private static boolean DEFAULT_REFRESH_STATUS = true;
	private static int DEFAULT_REFRESH_RATE = 5;
	
	/**
	 * Obtained from PersistenceVendor on the first resetOptions call and kept for later
	 * comparisons.
	 */
	private PersistenceHash options = null;
	private int currentRefreshRate = DEFAULT_REFRESH_RATE;
	private boolean autoRefresh = DEFAULT_REFRESH_STATUS;
	
	private JobsTable jobsTable;
	private Frame parentFrame = null;
	private MonitoredServer monitoredServer;
	
	// interfaces
	private JobDataChannel jobDataChannel = null;
	/**
	 * Chooses between the bpdbjobs channel and the jobd channel in activate; RefreshAction forces
	 * a job refresh only when this is true.
	 */
	private boolean usingBpdbjobs = true;
	private ProcessDataChannel processDataChannel;
	
	private ProcessTable processTable;
	private DaemonTable daemonTable;
	
	// actions
	private DeleteAction deleteAction;
	private SelectAllAction selectAllAction;
	private RefreshAction refreshAction;
	private CancelJobAction cancelJobAction;
	private CancelAllJobsAction cancelAllJobsAction;
	private SuspendJobAction suspendJobAction;
	private ResumeJobAction resumeJobAction;
	private StartDaemonAction startDaemonAction;
	private StopDaemonAction stopDaemonAction;
	private DisplayDetailsAction displayDetailsAction;
	private ShowTroubleShooterAction showTroubleShooterAction;
	
	// help menu item action
	private HelpTopicsAction helpTopicsAction;
	
	// delegating actions shared by the menus and the table views
	private ColumnLayoutDelegatingAction columnLayoutDelegatingAction;
    private SortDelegatingAction sortDelegatingAction;
    private FindDelegatingAction findDelegatingAction;		
    private FilterDelegatingAction filterDelegatingAction;

	private UIArgumentSupplier argumentSupplier;

	/**
	 * Only records the frame and creates the server wrapper; no connection is made until
	 * initialize.
	 */
	public ActivityMonitor(UIArgumentSupplier argumentSupplier) {
        this.argumentSupplier = argumentSupplier;
		parentFrame = this.argumentSupplier.getFrame();
        monitoredServer = new MonitoredServer(parentFrame,argumentSupplier);
	}

	/**
	 * Swing calls this when the panel joins a displayed hierarchy; before initialization the call
	 * is swallowed, and initialize calls super.addNotify itself once it begins building.
	 */
	public void addNotify() {
		if (isInitialized) {
			super.addNotify();
		}
	}

	/**
	 * Builds the whole UI and returns whether that succeeded; after a success, later calls skip
	 * straight to returning true. A wait cursor is shown while connecting and building, and the
	 * finally block restores the previous cursor on every exit, including the early return when
	 * the connection fails.
	 */
	public boolean initialize() { 	
		Cursor beforeCursor = parentFrame.getCursor() ;
		if (!isInitialized) {
			super.addNotify();
				
			Cursor hCurs = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			parentFrame.setCursor(hCurs);
				
			try {
				// create connection to master server
				if (!monitoredServer.connect()) {
					// Returns false with isInitialized still false; the finally block still runs
					// and restores the cursor.
					return false;
				}
				
                // use jobdclient to get jobs?
                usingBpdbjobs = NbjConfig.getInstance().useBpdbjobs();
                
                // always use BPDBJOBS in BE admin
                if (monitoredServer.isBackupExec()) {
                    usingBpdbjobs = true;
                }
                   
				// The actions have to exist before createMenus wraps them in menu items and before
				// the tables receive the delegating actions.
				createActionHandlers();
					
				setLayout(new BorderLayout());
					
				splitterPanel = new JPanel();
				splitterPanel.setLayout(new BorderLayout());
					
				add(splitterPanel, BorderLayout.CENTER);

				// Also fills the three popup component arrays used just below; because menuBar is
				// now set, a later getMenuBar returns this same bar.
				createMenus();
				
				monitorTabs = new CommonTabbedPane();
				// On a tab switch the enable state and window title follow the new tab; the
				// server-type checks skip tabs whose table was never created, since those fields
				// stay null.
				monitorTabs.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						switch(monitorTabs.getSelectedIndex()) {
							case 0:
								if (!monitoredServer.isMediaServer()) {
									setJobMonitorItemsEnabled();
									jobsTable.setTitle();
								}
								break;
							case 1:
								if (!monitoredServer.isBackupExec()) {
									setDaemonItemsEnabled();
									daemonTable.setTitle();
								}
								break;
							case 2:
								if (!monitoredServer.isBackupExec()) {
									setProcessItemsEnabled();
									processTable.setTitle();
								}
								break;
						}
					}
				});

				// all tabs are always created; unsupported ones are
				// disabled depending on the target server
				if (monitoredServer.isMediaServer()) {
                    // Media servers get a disabled placeholder here so the daemons and processes
                    // tabs still land at indices 1 and 2.
                    monitorTabs.add(new JPanel(), StringLocalizer.localizeTabLabel("jobs-unfiltered"));
					monitorTabs.setEnabledAt(JOBS_TAB, false);
				} else {
					// create job table
					jobsTable = new JobsTable();
					jobsTable.setMasterServer(monitoredServer.getServerName());
					// Model and selection changes touch the action states only while the jobs tab
					// is showing, so background refreshes of this table don't overwrite the state
					// set up for another tab.
					jobsTable.getModel().addTableModelListener(new TableModelListener() {
						public void tableChanged(TableModelEvent e) {
							if (monitorTabs.getSelectedIndex() == 0) {
								setJobMonitorItemsEnabled();
							}
						}
					});
					jobsTable.addSelectionListener(new TableSelectionListener() {
						public void selectionChanged() {
							if (monitorTabs.getSelectedIndex() == 0) {
								setJobMonitorItemsEnabled();
							}
						}
					});
                    // Routes the table's action events to actionPerformed, which opens job detail
                    // frames.
                    jobsTable.addActionListener(this);
                    jobsTable.getView().setCustomPopupMenuComponents( jobsTablePopupMenuComponents );

		    		// The same four delegating action instances are given to every table view and
		    		// are also placed in the Edit and View menus by createMenus.
		    		jobsTable.getView().delegateColumnLayoutAction(columnLayoutDelegatingAction);
		    		jobsTable.getView().delegateSortAction(sortDelegatingAction);		
		    		jobsTable.getView().delegateFindAction(findDelegatingAction);		
		    		jobsTable.getView().delegateFilterAction(filterDelegatingAction);		

                    // The troubleshooter action is enabled in this branch only, that is, when a
                    // jobs table exists.
                    showTroubleShooterAction.setEnabled(true);
                    monitorTabs.add(jobsTable, StringLocalizer.localizeTabLabel("jobs-unfiltered"));
			    }

				if (monitoredServer.isBackupExec()) {
					// Backup Exec keeps both tabs as disabled placeholders, so daemonTable and
					// processTable stay null on that server type.
					monitorTabs.add(new JPanel(), StringLocalizer.localizeTabLabel("daemons"));
					monitorTabs.add(new JPanel(), StringLocalizer.localizeTabLabel("processes"));
					monitorTabs.setEnabledAt(DAEMONS_TAB, false);
					monitorTabs.setEnabledAt(PROCESSES_TAB, false);
			    } else {
				    // create daemon table
				    daemonTable = new DaemonTable(monitoredServer.isWindows());
				    daemonTable.setMasterServer(monitoredServer.getServerName());
				    // Unlike the jobs listener, this one also recomputes the title on each model
				    // change while the daemons tab is visible.
				    daemonTable.getModel().addTableModelListener(new TableModelListener() {
					    public void tableChanged(TableModelEvent e) {
						    if (monitorTabs.getSelectedIndex() == DAEMONS_TAB) {
							    daemonTable.setTitle();
                                setDaemonItemsEnabled();
                            }
                        }
                    });
                    daemonTable.addSelectionListener(new TableSelectionListener() {
                        public void selectionChanged() {
                            if (monitorTabs.getSelectedIndex() == DAEMONS_TAB) {
                                setDaemonItemsEnabled();
                            }
                        }
                    });
                    daemonTable.addActionListener(this);
                    daemonTable.getView().setCustomPopupMenuComponents( daemonsTablePopupMenuComponents );
                    
                    daemonTable.getView().delegateColumnLayoutAction(columnLayoutDelegatingAction);
                    daemonTable.getView().delegateSortAction(sortDelegatingAction);      
                    daemonTable.getView().delegateFindAction(findDelegatingAction);      
                    daemonTable.getView().delegateFilterAction(filterDelegatingAction);                         
                    
                    monitorTabs.add(daemonTable, StringLocalizer.localizeTabLabel("daemons"));

                    // create process table
                    processTable = new ProcessTable(monitoredServer.isWindows());
					processTable.setMasterServer(monitoredServer.getServerName());
					// Same pattern as the daemon table, keyed to the processes tab.
					processTable.getModel().addTableModelListener(new TableModelListener() {
						public void tableChanged(TableModelEvent e) {
							if (monitorTabs.getSelectedIndex() == PROCESSES_TAB) {
								processTable.setTitle();
                                setProcessItemsEnabled();
                            }
                        }
                    });
					processTable.addSelectionListener(new TableSelectionListener() {
						public void selectionChanged() {
							if (monitorTabs.getSelectedIndex() == PROCESSES_TAB) {
								setProcessItemsEnabled();
							}
						}
					});
					processTable.addActionListener(this);
                    processTable.getView().setCustomPopupMenuComponents( processesTablePopupMenuComponents );
                    
					processTable.getView().delegateColumnLayoutAction(columnLayoutDelegatingAction);
					processTable.getView().delegateSortAction(sortDelegatingAction);		
					processTable.getView().delegateFindAction(findDelegatingAction);		
					processTable.getView().delegateFilterAction(filterDelegatingAction);		

					monitorTabs.add(processTable, StringLocalizer.localizeTabLabel("processes"));
                }

                splitterPanel.add(monitorTabs, BorderLayout.CENTER);
				    
				// Reached only when every step above has run without an exception.
				isInitialized = true;
                } catch (MonitoredServerException e) {
                    // A server exception shows its own message; any other exception falls to the
                    // generic handler below, which shows a localized failure message.
                    e.printStackTrace();
                    Utilities.showFailureDialog(parentFrame, e.getMessage());
                } catch (Exception e) {
                    System.out.println("Tabbed Pane creation failed. Exception " + e.toString());
                    e.printStackTrace();
                    Utilities.showFailureDialog(parentFrame, 
                                                StringLocalizer.localizeMessageText("unable-to-create-msg", new String [] {StringLocalizer.localizeMiscellaneousText("text-display")}));
                } finally {
                    // Runs on success, failure and the early return alike.
                    parentFrame.setCursor(beforeCursor);
                }
		    }
		return isInitialized;
	}

	public boolean isInitialized() {
		return isInitialized;
	}
	
	public JToolBar getToolBar() {
		// Built on first request; the single refresh button uses refreshAction, so the actions
		// from initialize are expected to exist by then.
		if (toolBar == null) {
			toolBar = createToolBar();
		}
		return toolBar;
	}

	public JMenuBar getMenuBar() {
		// Normally already built by initialize, in which case the existing bar is returned
		// unchanged.
		if (menuBar == null) {
			createMenus();
		}
	return menuBar;
    }

    /**
     * Starts the data flow for the monitored server. Options are loaded first so channels created
     * here pick up the stored refresh rate and auto-refresh flag. A master or Backup Exec server
     * gets a job channel and opens on the jobs tab if that channel initializes; a media server
     * opens on the daemons tab. Unless the server is Backup Exec, one process channel is then
     * started that fills both the process and the daemon models.
     */
    public void activate(boolean launched) {
		Cursor hCurs = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		parentFrame.setCursor(hCurs);
		parentFrame.repaint();


		resetOptions();
		
		// A fresh tracker per activation, shared with the process channel below and used by the
		// detail display methods.
		windowTracker = new WindowTracker();
        
		// master server or Backup Exec: monitor jobs
		if (monitoredServer.isMasterServer() || monitoredServer.isBackupExec()) {
            // if we initialize the jobChannel, use bpdbjobs
            if (usingBpdbjobs) {
                // The bpdbjobs channel receives interval and auto-refresh before initialize and
                // start; the jobd channel below is given neither.
                jobDataChannel = new BpdbjobsInterface(parentFrame, jobsTable.getModel());
                jobDataChannel.setRefreshInterval(currentRefreshRate);
                jobDataChannel.setAutoRefresh(autoRefresh);
            } else {
                jobDataChannel = new JobdInterface(parentFrame, jobsTable.getModel());
            }
		    // The channel is started and the jobs tab selected only when initialize reports
		    // success; otherwise the channel stays unstarted and the tab selection is left as is.
		    if (jobDataChannel.initialize(monitoredServer) == true) {
                jobDataChannel.start();
                monitorTabs.setSelectedIndex(JOBS_TAB);
                setJobMonitorItemsEnabled();
            }
		} else {
            // media server: start on the daemons tab
            monitorTabs.setSelectedIndex(DAEMONS_TAB);
            setDaemonItemsEnabled();
        }
    
        if (!monitoredServer.isBackupExec()) {
            // create process channel feeding both the process and daemon tables
            processDataChannel = new ProcessDataChannel(parentFrame, processTable.getModel(),
                                                        daemonTable.getModel(), windowTracker);
            // Here the interval and auto-refresh are applied after a successful initialize but
            // before start.
            if (processDataChannel.initialize(monitoredServer) == true) {
                processDataChannel.setRefreshInterval(currentRefreshRate);
                processDataChannel.setAutoRefresh(autoRefresh);
                processDataChannel.start();
            }
        }
	}
		
	/**
	 * Tears down in a fixed order: the process channel is deactivated first, then both channels
	 * are shut down, the daemon and process models cleared, detail windows closed and
	 * troubleshooter dialogs deleted. Each step is null-guarded because media, Backup Exec and
	 * never-activated monitors leave some of these fields unset. The channel fields are not
	 * cleared, so the next activate simply replaces them.
	 */
	public void deactivate(boolean unloaded) {
        if (processDataChannel != null) {
            processDataChannel.deactivate();
        }				
        if (jobDataChannel != null) {
            jobDataChannel.shutdown();
        }
        if (processDataChannel != null) {
            processDataChannel.shutdown();
        }
        if (processTable != null) {
            processTable.getModel().reset();
        }						
        if (daemonTable != null) {
            daemonTable.getModel().reset();
        }						
        if (windowTracker != null) {
            windowTracker.closeAllWindows();
        }						
        if (troubleshooters != null) {
            deleteTroubleshooters();
        }	
        
        // Final cleanup, run after the models and windows that used the vendor's cells are gone.
        CellVendor.purge();		
        
	}

	public void departing() {
	}

	public boolean isExportable() {
		return true;
	}

    /**
     * Returns the selected tab's table content; an index outside the three tabs leaves the result
     * null.
     */
    public Transferable getTransferable() {
    	Transferable transferable = null;
     	switch (monitorTabs.getSelectedIndex()) {
 				case JOBS_TAB:
					transferable = jobsTable.getTransferable();
					break;
				case DAEMONS_TAB:
					transferable = daemonTable.getTransferable();
					break;
				case PROCESSES_TAB:
					transferable = processTable.getTransferable();
					break;
			}
			return transferable;
    }

	public void setContext(Context context) {
		int contextID = context.getContextID();
		int tabIndex = JOBS_TAB;
		// Context ID 4 opens the daemons tab; any other ID opens the jobs tab.
		if (contextID == 4) {
			tabIndex = DAEMONS_TAB;
		}
		monitorTabs.setSelectedIndex(tabIndex);
    }

    /**
     * Compares stored options with the current values and pushes changes to whichever channels
     * exist. The first call also fetches the options and configures ConfirmationManager, which the
     * delete, cancel and stop actions consult. For example, with a stored refreshRate of 10 and a
     * current rate of 5, the rate becomes 10 and both channels are told; a second call with no
     * change sends nothing.
     */
    private void resetOptions() {
		if (options == null) {
			// tell PersistenceVendor we're going to need options
			options = PersistenceVendor.getOptions();
			
			// configure ConfirmationManager
			ConfirmationManager.initialize(parentFrame, options);
        }
        
		// refresh
		if (currentRefreshRate != ((Integer)options.get("refreshRate")).intValue()) {
			// Relies on the "refreshRate" entry holding an Integer, as the cast requires.
			currentRefreshRate = ((Integer)options.get("refreshRate")).intValue();
			if (jobDataChannel != null) {
                jobDataChannel.setRefreshInterval(currentRefreshRate);
            }       
            if (processDataChannel != null) {
                processDataChannel.setRefreshInterval(currentRefreshRate);
            }
		}

		// auto refresh
		if (autoRefresh != ((Boolean)options.get("autoRefresh")).booleanValue()) {
			// Relies on the "autoRefresh" entry holding a Boolean.
			autoRefresh = ((Boolean)options.get("autoRefresh")).booleanValue();
			if (jobDataChannel != null) {
                jobDataChannel.setAutoRefresh(autoRefresh);
            }        
            if (processDataChannel != null) {
                processDataChannel.setAutoRefresh(autoRefresh);
            }
		}
	}
	
    /**
     * Called through OptionsListener after the options change, so new refresh settings reach the
     * running channels without a restart.
     */
    public void optionsChanged() {
        resetOptions();
    }
	
	/**
	 * Triggers the one-time options load if activate has not run yet.
	 */
	public PersistenceHash getOptions() {
		if (options == null) {
			resetOptions();
        }
        return options;
    }

    public boolean serverIsWindows() {
        return monitoredServer.isWindows();
    }

	/**
	 * Dispatches on event source identity; an event from another source is ignored.
	 */
	public void processDrillDownEvent(DrillDownEvent ev) {
		Object source = ev.getSource(); 
		if (source == jobsTable) {
			displaySelectedJobs();
		} else if (source == processTable) {
			displaySelectedProcesses();
        } else if (source == daemonTable) { 
            displaySelectedDaemons();
        }
    }

	/**
	 * Same dispatch as processDrillDownEvent, for the action events the tables raise.
	 */
	public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == jobsTable) {
            displaySelectedJobs();
        } else if (source == processTable) {
            displaySelectedProcesses();
        } else if (source == daemonTable) {
            displaySelectedDaemons();
        }	
    }

	// update job menu according to status of selected jobs
    // similiar to setProcessItemsEnabled and setDaemonItemsEnabled
	private void setJobMonitorItemsEnabled() {
		// Each flag is an OR over the selection, so an action is enabled when at least one
		// selected job qualifies. For example, selecting one done job and one active job enables
		// both delete and cancel, and the action classes then filter or pass on the selection.
		// Null array entries are skipped, and with no jobs table the job actions are disabled.
		if (jobsTable != null) {
            boolean anyJobSelected = false;
            int statusFlag = 0;
            boolean cancellable = false;
            boolean suspendable = false;
            boolean resumable = false;
            boolean deletable = false;

            JobData [] jobs = jobsTable.getSelectedJobs();
            if (jobs != null) { 
				// can any suspend, resume, cancel, or delete?
				for (int i = 0; i < jobs.length; i++) {
					JobData job = jobs[i];
					if (job != null) {
						anyJobSelected = true;
						deletable = deletable || job.isDone();
						// Cancel covers active, queued, requeued, suspended and incomplete jobs, a
						// broader set than suspend or resume use.
						cancellable = cancellable || 
						   job.isActive() || job.isQueued() || job.isRequeued() 
						   || job.isSuspended() || job.isIncomplete();
						suspendable = suspendable || job.isSuspendable();
						resumable = resumable || job.isResumable();
						
						statusFlag =  ((statusFlag == 0) && (job.getStatus() == null)) 
							? 0 : 1;
					}
				}
			} 
			// Select all stays disabled while the model's initial load is still running, even if
			// rows are already present.
			setActionItemEnabled( selectAllAction, new Boolean( 
				jobsTable.jobCount() > 0 && ! jobsTable.getModel().initialLoadInProgress() ) 
			);
			// Cancel all depends on the whole table, not on the selection.
			setActionItemEnabled( cancelAllJobsAction, new Boolean ( 
				jobsTable.areJobsActive() ) 
			);
            
            setActionItemEnabled( cancelJobAction, new Boolean ( cancellable ) );
            setActionItemEnabled( suspendJobAction, new Boolean ( suspendable ) );
            setActionItemEnabled( resumeJobAction, new Boolean ( resumable ) );
            setActionItemEnabled( deleteAction, new Boolean ( deletable ) );
            setActionItemEnabled( displayDetailsAction, new Boolean ( anyJobSelected ) );
 		} else { 
			setActionItemEnabled( deleteAction, BOOLEAN_FALSE );
			setActionItemEnabled( selectAllAction, BOOLEAN_FALSE );
			setActionItemEnabled( cancelJobAction, BOOLEAN_FALSE );
			setActionItemEnabled( cancelAllJobsAction, BOOLEAN_FALSE );		
			setActionItemEnabled( suspendJobAction, BOOLEAN_FALSE );            
            setActionItemEnabled( resumeJobAction, BOOLEAN_FALSE );
            setActionItemEnabled( displayDetailsAction, BOOLEAN_FALSE );
		}
		// Daemon actions don't apply on the jobs tab, so they are turned off whatever the
		// selection.
		setActionItemEnabled( stopDaemonAction, BOOLEAN_FALSE );
		setActionItemEnabled( startDaemonAction, BOOLEAN_FALSE );
    }

	private void setProcessItemsEnabled() {
		if (processTable != null) {
			// The table's Boolean results are passed straight through; a null result leaves the
			// action's state as it was.
			setActionItemEnabled( displayDetailsAction, processTable.processSelected() );
			setActionItemEnabled( selectAllAction, new Boolean( processTable.processCount() > 0 ) );
		} else {
			setActionItemEnabled( displayDetailsAction, BOOLEAN_FALSE );
            setActionItemEnabled( selectAllAction, BOOLEAN_FALSE );
        }

		// handle all the active stuff...
		setActionItemEnabled( deleteAction, BOOLEAN_FALSE );
		// Job and daemon actions are switched off on the processes tab so menu items left enabled
		// from another tab can't act here.
		setActionItemEnabled( cancelJobAction, BOOLEAN_FALSE );
		setActionItemEnabled( cancelAllJobsAction, BOOLEAN_FALSE );
		setActionItemEnabled( suspendJobAction, BOOLEAN_FALSE );
		setActionItemEnabled( resumeJobAction, BOOLEAN_FALSE );
		setActionItemEnabled( stopDaemonAction, BOOLEAN_FALSE );
        setActionItemEnabled( startDaemonAction, BOOLEAN_FALSE );
    }
    
    private void setDaemonItemsEnabled() {
		if (daemonTable != null) {
			setActionItemEnabled( selectAllAction, new Boolean ( daemonTable.daemonCount() > 0 ) );
			setActionItemEnabled( displayDetailsAction, daemonTable.daemonSelected() );
			// Stop and start follow the running state of the selection as reported by the daemon
			// table.
			setActionItemEnabled( stopDaemonAction, daemonTable.selectedDaemonIsRunning() );
			setActionItemEnabled( startDaemonAction, daemonTable.selectedDaemonIsStopped() );
		} else {
			setActionItemEnabled( selectAllAction, BOOLEAN_FALSE );
			setActionItemEnabled( displayDetailsAction, BOOLEAN_FALSE );
			setActionItemEnabled( stopDaemonAction, BOOLEAN_FALSE );
            setActionItemEnabled( startDaemonAction, BOOLEAN_FALSE );
        }

		// handle all the active stuff...
		setActionItemEnabled( deleteAction, BOOLEAN_FALSE );
		// Daemon start and stop are set above; here the job-only actions are switched off.
		setActionItemEnabled( cancelJobAction, BOOLEAN_FALSE );
		setActionItemEnabled( cancelAllJobsAction, BOOLEAN_FALSE );
		setActionItemEnabled( suspendJobAction, BOOLEAN_FALSE );
		setActionItemEnabled( resumeJobAction, BOOLEAN_FALSE );
    }

 	/**
 	 * A null enable value leaves the action untouched, which is how table queries without an
 	 * answer are handled; otherwise setEnabled is called only when the state would actually
 	 * change.
 	 */
 	private void setActionItemEnabled( CommonAbstractAction action, Boolean enable ) {
 		if ( enable != null ) {
 			if ( enable.booleanValue() ) {
 				if ( !action.isEnabled() ) {
 					action.setEnabled( true );
 				}
 			} else {
 				if ( action.isEnabled() ) {
 					action.setEnabled( false );
 				}
			}
 		}
 	}
    
    /**
     * Opens troubleshooter dialogs for the current selection. On the jobs tab of a non-Backup Exec
     * server, each selected job with an exit status gets its own dialog keyed by job ID; an
     * already-open dialog is brought to front, and only if that fails is a new one created. Jobs
     * without an exit status, an empty selection, Backup Exec and the other tabs fall back to the
     * default dialog.
     */
    public void showTroubleshooter() {
        Integer tshooter = null;
        
        if (troubleshooters == null) {
            troubleshooters = new Hashtable();
        }
        
	    switch(monitorTabs.getSelectedIndex()) {
			case JOBS_TAB:
				JobData [] jobs = jobsTable.getSelectedJobs();
			
				// under Backup Exec, or if there are no selected jobs,
				// show the default troubleshooter.
				if (!monitoredServer.isBackupExec() && jobs != null && jobs.length > 0) {
	            	int counter = jobs.length;
	            	// Counts only newly created dialogs, so cascaded positions stay contiguous:
	            	// with three selected jobs where the first already has a dialog open, the
	            	// other two are placed at cascade slots 0 and 1 of 3.
	            	int dialogCount = 0;
	            	
	            	for (int i = 0; i < counter; i++) {
	                	int windowIndex = -1;
	                	
						// field 3 holds the job's exit status
						Integer exitStatus = (Integer)jobs[i].getFieldCell(3);
						// The job's exit status is read from field cell 3; a null value shows the
						// default dialog for that job instead.
						if (exitStatus != null) {
		                	int exStatus = exitStatus.intValue();
		                	
		                	// create this dialog
		                	String title = StringLocalizer.localizeFrameTitleId("job-troubleshooter-title", new String [] { jobs[i].getIntegerJobId().toString() });
	
	    	            	// already troubleshooting this job?
    	    	        	tshooter = (Integer)troubleshooters.get(jobs[i].getIntegerJobId());	
	
	        	        	// if so, bring to front if possible
	        	        	// otherwise, nullify "tshooter" and start over
	            	    	if (tshooter != null) {
								// continue skips creation when the existing dialog could be
								// raised; a false return leads to building a replacement.
								if (Troubleshooter.toFront(tshooter)) {
	                	    		continue;
	                	    	}
	                	    	tshooter = null;
	                		}
	                	
	                		if (tshooter == null) {
	                			tshooter = Troubleshooter.showLookup(null, exStatus, title, calculateDialogLocation(dialogCount++, counter));
	                			// Overwrites any stale handle stored for this job ID.
	                			troubleshooters.put(jobs[i].getIntegerJobId(), tshooter);
	                		}
						} else {
							showDefaultTroubleshooter();
	                    }						
	    	        }
	    	        
		    	} else {
		    		// just show the default tshoot dialog
		    		showDefaultTroubleshooter();	
		    	}
                break;					
	       	default:
    	      	// just show the default tshoot dialog
				showDefaultTroubleshooter();	
			break;
		}
	}

	/**
	 * Reuses the handle stored under key 0 when it can still be raised; otherwise creates a new
	 * default dialog and replaces the entry. Expects troubleshooters to exist, which
	 * showTroubleshooter ensures before calling.
	 */
	private void showDefaultTroubleshooter() {
		Integer tshooter = (Integer)troubleshooters.get(new Integer(0));
		
		// if already open, bring to front if possible
		if (tshooter == null || !Troubleshooter.toFront(tshooter)) {			
			// create the default dialog
			tshooter = Troubleshooter.showLookup(null);
			troubleshooters.put(new Integer(0), tshooter);
		}
	}

	/**
	 * The action classes below are static nested classes holding a back reference to the monitor
	 * and reading its private fields directly; createActionHandlers creates one of each, and that
	 * instance is shared by every menu row.
	 */
	static class DeleteAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		DeleteAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
        
		/**
		 * On the jobs tab only done jobs are deleted: with three selected jobs of which one is
		 * done, just that one reaches the channel after confirmation. The other tabs do nothing.
		 */
		public void actionPerformed(ActionEvent e) {
							
			switch (activityMonitor.monitorTabs.getSelectedIndex()) {
				case JOBS_TAB:
					JobData [] deletableJobs;
					JobData [] jobs = activityMonitor.jobsTable.getSelectedJobs();
					// purge the running jobs from the list
	
					Vector checked = new Vector();
					for (int i = 0 ; i < jobs.length; i++) {
						if (jobs[i].isDone()) {
							checked.addElement(jobs[i]);
						}
					}
					// copyInto fills an array sized to the filtered count, so a selection with no
					// done jobs yields a zero-length array and no prompt.
					deletableJobs = new JobData[checked.size()];
					checked.copyInto(deletableJobs);
	
					if (deletableJobs != null && deletableJobs.length > 0) {
						if (ConfirmationManager.confirmsJobDeletion()) {
	                    		activityMonitor.jobDataChannel.deleteJobs(deletableJobs);
						}
					}
					break;
				case DAEMONS_TAB:
					break;
				case PROCESSES_TAB:
					break;
			}
		}
	}
	
	static class SelectAllAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		SelectAllAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
        
		/**
		 * Delegates to the select-all method of whichever table is showing.
		 */
		public void actionPerformed(ActionEvent e) {	
			switch (activityMonitor.monitorTabs.getSelectedIndex()) {
				case JOBS_TAB:
					activityMonitor.jobsTable.selectAllJobs();
					break;
				case DAEMONS_TAB:
					activityMonitor.daemonTable.selectAllDaemons();
					break;
				case PROCESSES_TAB:
					activityMonitor.processTable.selectAllProcesses();
					break;
			}
	    }
    }
    
	static class CancelJobAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		CancelJobAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		public void actionPerformed(ActionEvent e) {
			switch (activityMonitor.monitorTabs.getSelectedIndex()) {
				case JOBS_TAB:
					JobData [] jobs = activityMonitor.jobsTable.getSelectedJobs();
					if (jobs != null && jobs.length > 0) {
						// The whole selection goes to the channel unfiltered after confirmation;
						// the warning dialog that follows appears only when the user confirmed.
						if (ConfirmationManager.confirmsJobCancellation()) {
                            activityMonitor.jobDataChannel.killJobs(jobs);

                            // give the user feedback about the cancellation
                            Utilities.showWarningDialog(activityMonitor.parentFrame, 
                                                        StringLocalizer.localizeMessageText("cancel-info-message"));
						}
					}
					break;
				case DAEMONS_TAB:
					break;
				case PROCESSES_TAB:
					break;
			}
		}
	}
	
	static class CancelAllJobsAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		CancelAllJobsAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		public void actionPerformed(ActionEvent e) {
			// Acts regardless of the selected tab or selection, gated only by confirmation.
			if (ConfirmationManager.confirmsCancelAllJobs()) {
				activityMonitor.jobDataChannel.killAllJobs();
			}
		}
	}
	
	static class SuspendJobAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		SuspendJobAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
        public void actionPerformed(ActionEvent e) {
			switch (activityMonitor.monitorTabs.getSelectedIndex()) {
				case JOBS_TAB:
					JobData [] jobs = activityMonitor.jobsTable.getSelectedJobs();
					if (jobs != null && jobs.length > 0) {
						// Passes the whole selection with no confirmation; which jobs actually
						// suspend is decided by the channel.
						activityMonitor.jobDataChannel.suspendJobs(jobs);
					}
					break;
			   case DAEMONS_TAB:
					break;
				case PROCESSES_TAB:
					break;
			}
		}
	}
	
	static class ResumeJobAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		ResumeJobAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		public void actionPerformed(ActionEvent e) {
			switch (activityMonitor.monitorTabs.getSelectedIndex()) {
				case JOBS_TAB:
					JobData [] jobs = activityMonitor.jobsTable.getSelectedJobs();
					if (jobs != null && jobs.length > 0) {
						// Like suspend, the whole selection goes to the channel with no
						// confirmation.
						activityMonitor.jobDataChannel.resumeJobs(jobs);
					}
					break;
				case DAEMONS_TAB:
					break;
				case PROCESSES_TAB:
					break;
			}
	    }
    }
    
    static class DisplayDetailsAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		DisplayDetailsAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		/**
		 * Routes to the same display methods the tables' own events use.
		 */
		public void actionPerformed(ActionEvent e) {
			switch (activityMonitor.monitorTabs.getSelectedIndex()) {
				case JOBS_TAB:
					activityMonitor.displaySelectedJobs();
					break;
				case DAEMONS_TAB:
					activityMonitor.displaySelectedDaemons();						
					break;
				case PROCESSES_TAB:
					activityMonitor.displaySelectedProcesses();
					break;
			}
		}
	}

    static class RefreshAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		RefreshAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		public void actionPerformed(ActionEvent e) {
			switch (activityMonitor.monitorTabs.getSelectedIndex()) {
				case JOBS_TAB:
                    // With the jobd channel the jobs tab has no forced refresh, so the command
                    // does nothing there.
                    if (activityMonitor.usingBpdbjobs) {
                        activityMonitor.jobDataChannel.forceRefresh();
                    }
					break;
				// Daemons and processes share one channel, so refreshing from either tab reloads
				// both.
				case DAEMONS_TAB:
					// delegate to process channel
					activityMonitor.processDataChannel.forceRefresh();
					break;
				case PROCESSES_TAB:
					activityMonitor.processDataChannel.forceRefresh();
					break;
			}
		}
	}
	
	static class HelpTopicsAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		HelpTopicsAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		public void actionPerformed(ActionEvent e) {
			// The skip count passed to the help lookup is 0 when MOM.isBS() is true and 2
			// otherwise; the topic name is fixed.
			int skipElements = 0;
			if (MOM.isBS()) {
				skipElements = 0;
			} else { 
                     skipElements = 2;
			}
			Util.showHelpTopic(skipElements, "AmtrMainHelp", Util.getWindow(activityMonitor.parentFrame));
		}
	}

    static class ShowTroubleShooterAction extends CommonAbstractAction { 
        private final ActivityMonitor activityMonitor;
		
		ShowTroubleShooterAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		public void actionPerformed(ActionEvent e) {
			activityMonitor.showTroubleshooter();
		}
	}

    static class StartDaemonAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		StartDaemonAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		public void actionPerformed(ActionEvent e) {
			// start all the selected daemons
			DaemonData [] daemons = activityMonitor.daemonTable.getSelectedDaemons();
			// Starts each selected daemon by name without confirmation, then forces one refresh so
			// the table reflects the new states.
			if (daemons != null) {
				for (int i = 0; i < daemons.length; i++) {
					activityMonitor.processDataChannel.startDaemon(daemons[i].getDaemonName());
				}
						
				activityMonitor.processDataChannel.forceRefresh();
			}
		}
    }
    
	static class StopDaemonAction extends CommonAbstractAction {
        private final ActivityMonitor activityMonitor;
		
		StopDaemonAction( ActivityMonitor amInstance ) {
			this.activityMonitor = amInstance;
		}
		
		public void actionPerformed(ActionEvent e) {
			// stop all the selected daemons
			DaemonData [] daemons = activityMonitor.daemonTable.getSelectedDaemons();
			// Confirmation is asked once for the whole selection; declining leaves the selected
			// daemons untouched and skips the refresh.
			if (daemons != null && ConfirmationManager.confirmsDaemonStop()) {
				for (int i = 0; i < daemons.length; i++) {
					activityMonitor.processDataChannel.stopDaemon(daemons[i].getDaemonName());
				}						
				activityMonitor.processDataChannel.forceRefresh();
			}
		}
	}

    /**
     * Opens one detail frame per selected job, or raises the frame already tracked for that job. A
     * new frame is positioned, registered with the tracker and then shown, and its creation is
     * timed with StopWatch under "JobDetails", with totalTime summing those timings.
     */
    private void displaySelectedJobs() {
		JobData [] jobs = jobsTable.getSelectedJobs();
        if (jobs != null) {
        	
			Cursor beforeCursor = parentFrame.getCursor();
			Cursor hCurs; 
			hCurs = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			parentFrame.setCursor(hCurs);
				
            int counter = jobs.length;
            long totalTime = 0;

            for (int i=0 ; i < counter ; i++) {
                // A negative index means no tracked frame exists for this job.
                int windowIndex = windowTracker.contains(jobs[i]);
                JobDetailsFrame jobDetails = null;
                if (windowIndex < 0) {
					StopWatch.start("JobDetails");
					// invoke callback to populate with loading text
					jobDataChannel.getDetails(jobs[i]);
					
					// construct the frame
					jobDetails = new JobDetailsFrame(jobs[i], 
													jobDataChannel);
					jobDetails.setLocation(calculateDialogLocation(i, counter));
					jobDetails.toFront();
	                
					// Registering here lets later requests and deactivate's closeAllWindows find
					// this frame.
					windowTracker.addWindow(jobDetails);

					jobDetails.setVisible(true);
					totalTime += StopWatch.stop("JobDetails");
				} else {
					windowTracker.promoteToFront(windowIndex);
				}
			}
				
			// The wait cursor is set and restored only when a selection array exists.
			parentFrame.setCursor(beforeCursor);
		}		
	}

    /**
     * Same open-or-raise pattern as for jobs, without timing; frames are packed before being
     * shown, and each gets the process channel, which also fills the daemon model.
     */
    private void displaySelectedDaemons() {
		DaemonData [] daemons = daemonTable.getSelectedDaemons();
		DaemonDetailsFrame daemonDetails = null;
		
		if (daemons != null) {
            int counter = daemons.length;
           
            for (int i=0 ; i<counter ; i++) {
                int windowIndex = windowTracker.contains(daemons[i]);
                    
				if (windowIndex < 0) {
                    daemonDetails = new DaemonDetailsFrame(daemons[i], 
													monitoredServer.isWindows(), 
													processDataChannel);
														 
					daemonDetails.setLocation(calculateDialogLocation(i, counter));
					daemonDetails.pack();
					windowTracker.addWindow(daemonDetails);
					daemonDetails.setVisible(true);
					daemonDetails.toFront();
				} else {
					windowTracker.promoteToFront( windowIndex );
                }
            }
		}
	}

	/**
	 * Mirrors displaySelectedDaemons for the process table.
	 */
	private void displaySelectedProcesses() {
		ProcessData [] processes = processTable.getSelectedProcesses();
		ProcessDetailsFrame processDetails = null;
		if (processes != null) {
			int counter = processes.length;
	           
			for (int i = 0; i < counter; i++) {
            	int windowIndex = windowTracker.contains(processes[i]);
				
				if (windowIndex < 0) {
					processDetails = new ProcessDetailsFrame(processes[i], monitoredServer.isWindows(), processDataChannel);
					processDetails.setLocation(calculateDialogLocation(i, counter));

					processDetails.pack();
					windowTracker.addWindow(processDetails);
					processDetails.setVisible(true);
					processDetails.toFront();
				} else {
					windowTracker.promoteToFront(windowIndex);
                }
            }
		}
    }

    // cascades the first 16 of several dialogs; otherwise offsets the dialog from the parent frame
    private Point calculateDialogLocation(int itemIndex, int total) {

		// Positions are computed before clamping. With several items, the first 16 cascade from a
		// fixed origin: item 2 of 3 lands at (40, 80), item 15 at (170, 470). Item 16 onward, and
		// any single dialog, sit 50 pixels right of and below the parent's screen corner.
		java.awt.Point parentScreenLocation = parentFrame.getLocationOnScreen();
		java.awt.Rectangle parentBounds = parentFrame.getBounds();
		java.awt.Point location = null;
		if (total > 1) {
			if (itemIndex < 16) {
				location = new java.awt.Point(20+(10*itemIndex), 20+(30*itemIndex));
			} else {
				location = new java.awt.Point(parentScreenLocation.x+50, parentScreenLocation.y+50);
			} 
		} else {
			location = new java.awt.Point(parentScreenLocation.x+50, parentScreenLocation.y+50);
		}
	
		// don't let the location's negative value make it impossible to 
		// find this dialog on-screen
		if (location.x < 0) {
			// For a parent at (-120, 10) the single-dialog position (-70, 60) is clamped to (0,
			// 60).
			location.x = 0;
		}
		if (location.y < 0) {
			location.y = 0;
		}

		return location;
	} 	

    
    /**
     * Creates every action with a reference to this monitor; called from initialize before the
     * menus and tables are built.
     */
    private void createActionHandlers()
	{
		deleteAction = new DeleteAction(this);
		selectAllAction = new SelectAllAction(this);
		refreshAction = new RefreshAction(this);
		cancelJobAction = new CancelJobAction(this);
		cancelAllJobsAction = new CancelAllJobsAction(this);
		suspendJobAction = new SuspendJobAction(this);
		resumeJobAction = new ResumeJobAction(this);
        startDaemonAction = new StartDaemonAction(this);
		stopDaemonAction = new StopDaemonAction(this);
		displayDetailsAction = new DisplayDetailsAction(this);
		showTroubleShooterAction = new ShowTroubleShooterAction(this);
			
		helpTopicsAction = new HelpTopicsAction(this);
			
		// delegating actions, handed to each table's view
		columnLayoutDelegatingAction = new ColumnLayoutDelegatingAction();
		// These four start unbound; initialize hands them to each table view.
		sortDelegatingAction = new SortDelegatingAction();
		findDelegatingAction = new FindDelegatingAction();		
		filterDelegatingAction = new FilterDelegatingAction();
	}
    
	private JToolBar createToolBar()
	{
		JToolBar toolBar = new JToolBar();
			
		// The toolbar holds one button, driven by the same refreshAction as the View menu item.
		toolBar.add( 
			BaseMgmt.createImageButton(
				vrts.nbu.LocalizedConstants.URL_Gs_Refresh, refreshAction,
				StringLocalizer.localizeToolTip( "refresh" ))
		);
		
		return toolBar; 
	}

    /**
     * Rebuilds the menu bar and all three popup arrays from scratch. Every row of actionMenuItems
     * is built on the same action objects, so one setActionItemEnabled call is meant to cover the
     * menu bar and popup items alike.
     */
    private void createMenus()
	{
		menuBar = new JMenuBar();
		// Four rows of eleven slots; the loop below fills slots 0 to 9 of every row.
		actionMenuItems = new ActionMenuItem[4][11];
		
		// fill the menu item structures
		// note: the indices below must match up with the indices above for the different
		// types of menus
		for (int i = 0; i < 4; i++) {
			// put these items in the array at position DELETE_MENU_INDEX
			actionMenuItems[i][DELETE_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("delete"), 
				vrts.nbu.LocalizedConstants.URL_Gs_Delete,
				deleteAction);
			// put these items in the array at position SELECT_ALL_MENU_INDEX
			actionMenuItems[i][SELECT_ALL_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("select-all"),
				selectAllAction);
			// put these items in the array at position DETAILS_MENU_INDEX
			actionMenuItems[i][DETAILS_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("details"), 
				vrts.nbu.LocalizedConstants.URL_Gs_InfoMenuIcon,
				displayDetailsAction);
			// put these items in the array at position CANCEL_JOB_MENU_INDEX
			actionMenuItems[i][CANCEL_JOB_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("cancel-job"), 
				vrts.nbu.LocalizedConstants.URL_Gs_CancelMenuIcon,
				cancelJobAction);
			// put these items in the array at position CANCEL_ALL_JOBS_MENU_INDEX
			actionMenuItems[i][CANCEL_ALL_JOBS_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("cancel-all-backups"), 
				vrts.nbu.LocalizedConstants.URL_Gs_CancelAllMenuIcon,
				cancelAllJobsAction);
			// put these items in the array at position SUSPEND_JOB_MENU_INDEX
			actionMenuItems[i][SUSPEND_JOB_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("suspend-job"), 
				vrts.nbu.LocalizedConstants.URL_Gs_SuspendMenuIcon,
				suspendJobAction);
			// put these items in the array at position RESUME_JOB_MENU_INDEX
			actionMenuItems[i][RESUME_JOB_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("resume-job"), 
				vrts.nbu.LocalizedConstants.URL_Gs_ResumeMenuIcon,
				resumeJobAction);
			// put these items in the array at position STOP_DAEMON_MENU_INDEX
			actionMenuItems[i][STOP_DAEMON_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("stop-daemon"), 
				vrts.nbu.LocalizedConstants.URL_Gs_StopDaemonMenuIcon,
				stopDaemonAction);
			// put these items in the array at position START_DAEMON_MENU_INDEX
			actionMenuItems[i][START_DAEMON_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("start-daemon"), 
	    		vrts.nbu.LocalizedConstants.URL_Gs_StartDaemonMenuIcon,
		    	startDaemonAction);
            // The troubleshooter item is created in every row but only the popup rows use it; the
            // menu bar has no troubleshooter entry.
            actionMenuItems[i][TROUBLE_SHOOTER_MENU_INDEX] = new ActionMenuItem(StringLocalizer.localizeMenu("troubleshooter"), 
	    		LocalizedConstants.URL_Gs_TroubleshooterMenuIcon,
		    	showTroubleShooterAction);

        }
		
		// The edit menu
		JVMenu editMenu = new JVMenu(LocalizedConstants.MN_Edit);
		// add menu to overall menu.
		menuBar.add(editMenu);
		// add delete and select all menu items
		editMenu.add(actionMenuItems[MAIN_MENU_ITEMS][DELETE_MENU_INDEX]);
		// The Edit menu also carries the find delegating action directly, next to delete and
		// select all.
		editMenu.add(actionMenuItems[MAIN_MENU_ITEMS][SELECT_ALL_MENU_INDEX]);
		// add separator
		editMenu.addSeparator();
		// add find menu item to the edit menu as well...
		editMenu.add(findDelegatingAction);
	 
		// The view menu.  
		JVMenu viewMenu = new JVMenu(LocalizedConstants.MN_View);
		refreshMenuItem = new ActionMenuItem(StringLocalizer.localizeMenu("refresh"),
  	    					vrts.nbu.LocalizedConstants.URL_Gs_Refresh,
  	    					refreshAction);
		viewMenu.add(refreshMenuItem);
		viewMenu.addSeparator();
		// Column layout, sort and filter reach the menu bar only through these shared delegating
		// actions.
		viewMenu.add(columnLayoutDelegatingAction);
		viewMenu.add(sortDelegatingAction);
		viewMenu.addSeparator();
		viewMenu.add(filterDelegatingAction);
		
		// add menu to overall menu.
		menuBar.add(viewMenu);

		// The Actions menu.  
		JVMenu actionsMenu = new JVMenu(LocalizedConstants.MN_Actions);
		// add menu to overall menu.
	
		menuBar.add(actionsMenu);
  		// add details, cancel, cancel all, suspend and resume menu items
  		actionsMenu.add(actionMenuItems[MAIN_MENU_ITEMS][DETAILS_MENU_INDEX]);
  		// The menu bar lists job and daemon items on every tab; setJobMonitorItemsEnabled and its
  		// sibling methods decide which of them are usable.
  		actionsMenu.add(actionMenuItems[MAIN_MENU_ITEMS][CANCEL_JOB_MENU_INDEX]);
  		actionsMenu.add(actionMenuItems[MAIN_MENU_ITEMS][CANCEL_ALL_JOBS_MENU_INDEX]);
  		actionsMenu.add(actionMenuItems[MAIN_MENU_ITEMS][SUSPEND_JOB_MENU_INDEX]);
  		actionsMenu.add(actionMenuItems[MAIN_MENU_ITEMS][RESUME_JOB_MENU_INDEX]);
  		// add separator
  		actionsMenu.addSeparator();
		// add stop and start daemon menu items
		actionsMenu.add(actionMenuItems[MAIN_MENU_ITEMS][STOP_DAEMON_MENU_INDEX]);
		actionsMenu.add(actionMenuItems[MAIN_MENU_ITEMS][START_DAEMON_MENU_INDEX]);
	
        // The help menu
		JVMenu helpMenu = new JVMenu(LocalizedConstants.MN_Help);
		menuBar.add(helpMenu);
		// Help topics go through helpTopicsAction, the only item in the help menu.
		helpMenuItem = new ActionMenuItem(StringLocalizer.localizeMenu("help-topics"), 
						helpTopicsAction);
		helpMenu.add(helpMenuItem);

		// the popup menu for the jobs table uses the indices for the
		// JOBS_MENU_ITEMS
		jobsTablePopupMenuComponents = new JComponent[13];
		int popupIndex = 0;
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][DELETE_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][SELECT_ALL_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][DETAILS_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][CANCEL_JOB_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][CANCEL_ALL_JOBS_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][SUSPEND_JOB_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][RESUME_JOB_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][STOP_DAEMON_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][START_DAEMON_MENU_INDEX];
		jobsTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		jobsTablePopupMenuComponents[popupIndex++] = actionMenuItems[JOBS_MENU_ITEMS][TROUBLE_SHOOTER_MENU_INDEX];

		// the popup menu for the daemons table uses the indices for the
		// DAEMONS_MENU_ITEMS
		daemonsTablePopupMenuComponents = new JComponent[13];
		popupIndex = 0;
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][DELETE_MENU_INDEX];
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][SELECT_ALL_MENU_INDEX];
		daemonsTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][DETAILS_MENU_INDEX];  	        
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][CANCEL_JOB_MENU_INDEX];
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][CANCEL_ALL_JOBS_MENU_INDEX];
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][SUSPEND_JOB_MENU_INDEX];
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][RESUME_JOB_MENU_INDEX];
		daemonsTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][STOP_DAEMON_MENU_INDEX];
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][START_DAEMON_MENU_INDEX];
		daemonsTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		daemonsTablePopupMenuComponents[popupIndex++] = actionMenuItems[DAEMONS_MENU_ITEMS][TROUBLE_SHOOTER_MENU_INDEX];

		// the popup menu for the processes table uses the indices for the
		// PROCESSES_MENU_ITEMS
		processesTablePopupMenuComponents = new JComponent[13];
		popupIndex = 0;
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][DELETE_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][SELECT_ALL_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][DETAILS_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][CANCEL_JOB_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][CANCEL_ALL_JOBS_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][SUSPEND_JOB_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][RESUME_JOB_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][STOP_DAEMON_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][START_DAEMON_MENU_INDEX];
		processesTablePopupMenuComponents[popupIndex++] = new JPopupMenu.Separator();
		processesTablePopupMenuComponents[popupIndex++] = actionMenuItems[PROCESSES_MENU_ITEMS][TROUBLE_SHOOTER_MENU_INDEX];

	}
	
	/**
	 * Deletes each stored troubleshooter dialog, including the default one under key 0.
	 */
	private void deleteTroubleshooters() {
		if (troubleshooters.size() > 0) {
			Enumeration tshoots = troubleshooters.elements();
			while (tshoots.hasMoreElements()) {
				Troubleshooter.deleteInstance((Integer)tshoots.nextElement());	
			}
		}
		// Dropping the map makes the next showTroubleshooter start with an empty one, so stale
		// handles are not reused.
		troubleshooters = null;
	}
}
