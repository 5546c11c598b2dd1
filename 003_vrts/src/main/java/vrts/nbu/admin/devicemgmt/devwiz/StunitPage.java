/*
 * Implements the storage-unit step of the device wizard. A one-column table lists the
 * StorageUnitWrapper objects passed to initialize, each with a checkbox that starts checked, and
 * Next sends every checked unit to the StorageUnitAgent. Clicks, the space key and the Properties
 * button go through processRowClickedEvent, toggleRowsStates and actionPerformed, and on a
 * business server the checked state also drives the Next button. The nested modal SUChangerDialog
 * edits the selected unit through widgets owned by the page. The page, dialog and panel therefore
 * share one set of fields, the suInfo being edited and the selectedRow index.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.RowClickedListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.LocalizedConstants;
import vrts.nbu.admin.icache.DeviceDiscoveryAgent;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.icache.StorageUnitInfo;

/**
 * Contains the storage units specified for each storage device while it is being
 * configured in DeviceWizard.
 *
 */

public class StunitPage extends DeviceWizardPanel
	implements RowClickedListener, ExecuteWizardPanel, ActionListener, LocalizedConstants
{

	private MultilineLabel	label2_;
	private CommonTable		table_;
	/**
	 * Vector of StorageUnitWrapper objects received from the wizard in initialize. Its element
	 * order mirrors the table rows, and okButton_clicked relies on that when it removes the same
	 * index from both.
	 */
	private Vector			definitions_;
	/**
	 * Enabled by a click on a row when it is the only selected row. Disabled when zero or several
	 * rows are selected, and after OK in the dialog.
	 */
	private CommonImageButton propertiesButton_;

	/**
	 * Wrapper of the row last picked with a single-row click. actionPerformed reuses it when it is
	 * set, and SUChangerPanel.createGUI overwrites it with the currently selected row.
	 */
	private StorageUnitWrapper mySUInfo;

	/**
	 * Target of SUChangerPanel.sendActionEvent; events are forwarded only while it is non-null.
	 */
	private ActionListener actionListener;

	/**
	 * The dialog's widgets are page fields, not dialog fields, so their values are still there
	 * when okButton_clicked reads them. Each dialog opening refills them from suInfo and adds them
	 * to the new panel.
	 */
	private CommonTextField storageUnitField= new CommonTextField();
	private CommonTextField storageDeviceField= new CommonTextField();
	private CommonTextField mediaServerField= new CommonTextField();
	private CommonTextField suTypeField= new CommonTextField();
	private CommonTextField densityField= new CommonTextField();
	private CommonTextField robotNumberField= new CommonTextField();
	private CommonTextField robotTypeField= new CommonTextField();
	private JCheckBox onDemandOnly= new JCheckBox();
	/**
	 * Reused across dialog openings, which is why createSouthPanel removes listeners added by
	 * earlier panels before adding its own.
	 */
	private JCheckBox maxFragBox= new JCheckBox();
	/**
	 * Recreated on each dialog opening by createSouthPanel and read back by okButton_clicked.
	 */
	private AutoNumberSpinner maxFragSpinner, maxMultiSpinner, maxConcDrivesSpinner;
	private SUChangerDialog propertiesDialog;
	private Integer densityOrdinal, robotOrdinal;
	/**
	 * Starts true and is set false by createSouthPanel when the unit has no robot type name.
	 */
	private boolean robotic = true;
   /** what row # is selected, if only one*/

   private int selectedRow = 0;
   /**
    * StorageUnitInfo taken from the selected row's wrapper in SUChangerPanel.createGUI.
    * okButton_clicked edits this object in place before wrapping it again.
    */
   private StorageUnitInfo suInfo;

   /**
    * Starts true. While it is true, an unchecked maxFragBox counts as infinite fragment size, so
    * the fragment spinner stays disabled.
    */
   private boolean infinityAllowed_ = true;

   // detects that the user enabled the fragment size Spinner
   private boolean fragSizeChanged = false;

   /**
    * Help topicId for the panel. Created on first request.
    */
   protected HelpTopicInfo helpTopicInfo_ = null;

	/**
	 * The stunit property page of the Define Storage Device wizard.
	 */
	public StunitPage(DefaultWizardPanelArgSupplier py)
	{
		super (7, py,
                        vrts.nbu.admin.devicemgmt.LocalizedConstants.LB_StunitPage_0,
			vrts.nbu.admin.devicemgmt.LocalizedConstants.LB_StunitPage_1, false);
                
		debugHeader_ = "DEVWIZ.StunitPage";
	}

	/**
	 * Create the main (center) portion of this panel.
	 *
	 * @return  The base panel
	 */
	protected Component createMainPanel()
	{
		JPanel base = new JPanel();

		// Placeholder text only; initialize replaces it with the same format filled in with the
		// host name.
		label2_ = new MultilineLabel(vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_StunitPage_2);

		propertiesButton_ = new CommonImageButton(LocalizedConstants.BTw_Properties);
		propertiesButton_.setEnabled(true);
		// The page itself handles the button; see actionPerformed, which opens the edit dialog.
		propertiesButton_.addActionListener(this);

		try
		{
			// table
			table_ = CommonTable.getInstance();
			// Multiple selection lets the space key toggle several rows at once, while clicks and
			// the Properties button act only when exactly one row is selected.
			table_.setMultipleSelectionAllowed(true);

			// register to receive clicks on the checkbox column
			table_.addRowClickedListener(this);

			String[] cols = {vrts.nbu.LocalizedConstants.CH_Storage_Unit};
			// One column and zero rows; the rows are added later by initialize.
			table_.addColumnsRows(cols,0);

			StunitImageCellRenderer renderer = new StunitImageCellRenderer();
			table_.setColumnRenderer(0, renderer);

                        table_.setShowGrid(false);

			// Space on the focused table flips the checked state of every selected row at once;
			// with nothing selected it does nothing.
			ActionListener selectAL = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int rows[] = table_.getSelectedRows();

					if (null != rows && rows.length > 0)
					{
						toggleRowsStates(rows);
					}
				}
			};


			table_.registerKeyboardAction(selectAL,
				KeyStroke.getKeyStroke(' '),
					JComponent.WHEN_FOCUSED);

		}
		catch (Exception e) 
		{
			// Failures while building the table are only printed, and only when debug level 4 is
			// on.
			if (Debug.doDebug(4))
			{
				e.printStackTrace(Debug.out);
			}
		}




		////////////////////////////////////////
		// ** Layout the components **   ///////
		////////////////////////////////////////
		base.setLayout (new GridBagLayout());

		constrain(label2_,
			base,
			GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 20), 0, 0,
						GridBagConstraints.REMAINDER, 1);
		
		constrain(table_, base,
			GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 24), 1, 1,
						GridBagConstraints.REMAINDER, 8);

		constrain(propertiesButton_,
			base,
			GridBagConstraints.SOUTHWEST,
				16,
					new Insets (0,0,0,24), 0, 0,
						4, 0);
		
		return base;
	}

	/**
	 * Handle initialization.
	 */
	public void initialize (Object arg)
	{
		// Rebuilds the page on every call: the label is reformatted with the host name, then the
		// table is cleared and refilled from arg.
		label2_.setText (format(vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_StunitPage_2,
				getHostname()));
		
		// A null or non-Vector arg gives an empty definitions_, so the table ends up with no rows.
		if (null == arg)
		{
			//
			// no vector, create a new one
			//
			definitions_ = new Vector();
		}
		
		else if (!(arg instanceof Vector))
		{
			//
			// Bad data.  Do a sanity check
			//
			debugPrint("initialize(): ERROR - arg is not a Vector");
			definitions_ = new Vector();
		}
		
		else
		{
			// The wizard's Vector is kept by reference, not copied, so later edits in
			// okButton_clicked change the caller's list too.
			definitions_ = (Vector) arg;
		}
		
		//
		// clear the table
		//
		table_.removeRows();
		// The loop runs up to capacity(), which can exceed size(). elementAt past the last element
		// throws, the catch leaves sInfo null, and that index is skipped. For example, with size 3
		// and capacity 10, indices 3 to 9 add nothing. Elements that are not StorageUnitWrapper
		// are skipped the same way through the ClassCastException.
		int iMaxSize = definitions_.capacity();

		for (int i = 0; i < iMaxSize; i++)
		{
			StorageUnitWrapper sInfo = null;
			
			try
			{
				sInfo = (StorageUnitWrapper)definitions_.elementAt(i);
			}
			catch (Exception e){}

			if (sInfo != null)
			{
				//
				// default to selected
				//
				sInfo.setSelected(true);
				Object[] row = new Object[1];
				row[0] = sInfo;
				// The wrapper is passed both as the displayed cell value and as the row object
				// that getRowObject hands back later.
				table_.addRowLast(row, sInfo, true);
			}
		}
		
		//
		// highlightFirstSelectedRow.
		//
		table_.setRowSelectionInterval(0,0);
	}
	
	/**
	 * Handle a click of on one of the table's rows.
	 */
	public void processRowClickedEvent(RowClickedEvent e)
	{
		// Acts on the table's selection rather than on the event's row, so with several rows
		// selected a click only disables Properties.
		int rows[] = table_.getSelectedRows();

                int iRow = e.getRow();
                int mouseX = e.getX();

		int column = e.getColumn();

		     if (rows.length == 1)
		     {
               // Only a click within the first 16 pixels of column 0 toggles the checkbox. For
               // example, x = 10 toggles the row, while x = 40 just selects it.
               if (column == 0 && mouseX >= 0 && mouseX <= 16)
			   {
				   debugPrint("processRowClickedEvent(): User clicked checkbox.");
				   //
				   // Toggle its selection state
				   //
				   changeRowState(rows[0]);
			   }
			   else
			   {
                  StorageUnitWrapper sInfo;
				  try
				  {
                     // Caches the wrapper for actionPerformed; a failed lookup leaves the previous
                     // cache in place.
                     sInfo = (StorageUnitWrapper) table_.getRowObject(rows[0]);
					 this.mySUInfo = sInfo;
					 this.propertiesButton_.setEnabled(true);
				  } catch (InvalidRowColumnException e1)
				  {
				  }
			   }
		     }
		     else
		     {
				  // Zero or several selected rows: the dialog needs exactly one.
				  propertiesButton_.setEnabled(false);
		     }

	}


	/**
	 * Change the on/off state of a table row.
	 * @param row The table row to change
	 */
	private void changeRowState(int row)
	{

            StorageUnitWrapper sInfo;
            try
            {
                // Flips the wrapper's own flag, which configureStunits reads later. refreshCell
                // then redraws column 0 so the change shows.
                sInfo = (StorageUnitWrapper) table_.getRowObject(row);
                boolean iSelected = sInfo.isSelected();
                sInfo.setSelected(!iSelected);

		// Checking a row is enough to enable NEXT_BUTTON. Unchecking needs updateNextButton to rescan
		// every row, since other rows may still be checked. When isBusinesServer() is false, this
		// state is left alone.
		if (isBusinesServer()) {
		   if (sInfo.isSelected() == true) {
		      this.setEnabled(NEXT_BUTTON, true);
                    } else {
                      updateNextButton();
                    }
                }

                table_.refreshCell(row, 0);
            }
            catch (InvalidRowColumnException e)
            {
                // A bad row leaves every state unchanged; it is printed only at debug level 4.
                if (Debug.doDebug(4))
                {
                    e.printStackTrace(Debug.out);
                }
            }

	}
	
        /**
         * Determines if the server is unreachable based upon the statusCode that is returned from the server.
         * @param statusCode The value that is returned from the server
         * @return boolean
         */

    private boolean isUnreachableCode(int statusCode ) {
        // Only 25 and 37 give true; every other status, including 0, gives false. configureStunits
        // consults it only after reporting an error, to log the host.
        boolean isUnreachable = false;
        switch (statusCode) {
            case 25:
            case 37:
                isUnreachable = true;
        }
        return isUnreachable;
    }

	/**
	 * start page execution.
	 * Nothing to do for StunitPage
	 */
	public void startExecution()
	{
	}

	/**
	 * Go to next page.
	 *
	 * Configure all enabled stunits in the table.
	 */
	public boolean nextClicked()
	{
		// Always returns true, regardless of what configureStunits reported; failures surface only
		// as error dialogs.
		boolean ok = true;
	
		setWaitCursor (true);
		// The server calls run on this thread between the two cursor calls.
		configureStunits();
		setWaitCursor(false);
		
		return ok;
	}


	/**
	 * Looks up the storage unit of the given row; no dialog is shown here.
	 */
	public boolean propertiesClicked(int row)
	{
		// Always returns false. An invalid row index is printed only at debug level 4.
		setWaitCursor(true);
		
		try
		{
			StorageUnitWrapper sInfo = (StorageUnitWrapper) table_.getRowObject(row);
		}
		catch (InvalidRowColumnException e)
		{
			if (Debug.doDebug (4))
			{
				e.printStackTrace(Debug.out);
			}
		}

		setWaitCursor(false);
		return false;
	}
	
	/**
	 * Configure storage units.
	 */
	private void configureStunits()
	{
		boolean doDebug = Debug.doDebug (4);
		// Same capacity()-bounded walk as initialize: missing or non-wrapper entries are skipped,
		// and only wrappers that are still checked are sent.
		int iMaxSize = definitions_.capacity();
		
		 // boolean running_simulation
		boolean rs = DeviceDiscoveryAgent.isSimulating();
		// While simulating, no unit is sent and getList is never called; the loop only logs at
		// debug level 4.
		StorageUnitAgent sAgent = getStorageUnitAgent();
		
		for (int i = 0; i < iMaxSize; i++)
		{
			StorageUnitWrapper sInfo = null;
			
			try
			{
				sInfo = (StorageUnitWrapper)definitions_.elementAt(i);
			}
			catch (Exception e)
			{
			}

			if ( sInfo != null && sInfo.isSelected() )
			{
                
				StorageUnitInfo si =
					sInfo.getStorageUnit();
					
				if ( doDebug )
				{
					debugPrint("configureStunits(): storage unit: " + si);
				}

				if ( !rs )
				{

   					try
   					{
                   // A null packet ends the whole method at once: later checked units are not sent
                   // and getList is not called.
                   ServerPacket packet = sAgent.addStorageUnit (si);

                   if (packet == null) {
                      return;
                   }

   						if ( doDebug )
   						{
   							debugPrint("configureStunits(): packet: " + packet);
   						}

                            int statusCode = packet.getStatusCode();

   						// Status 0, 226 and 242 all count as success. Any other status, or an
   						// exception inside the packet, produces one error dialog naming the unit.
   						// For example, status 37 shows the error and also logs the host as
   						// unreachable, while status 226 shows nothing.
   						if ( packet.getException() != null ||
                                (statusCode != 0   &&
                                 statusCode != 226 &&
                                 statusCode != 242) )
    						{
                            Object[] arguments = {
                                si.getLabel(),
                                DeviceWizardPanel.getFormattedNBUErrMsg(packet) };

                            String errorText = Util.format(vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_Unable_to_create_stunit_nameArg, arguments);

    							    displayErrorMessage(errorText);

                                                        	if ( isUnreachableCode(statusCode) ) {
	debugPrint("configureStunit(): ADD CODE "+
	" - set host unreachable: "+getHostname());
							}
    						}
					}
  					catch (Exception e) {
                             // An exception from the agent is reported the same way with its text,
                             // and the loop continues with the next unit.
                             e.printStackTrace(Debug.out);
                             Object[] arguments = { si.getLabel(), e.toString() };
                             displayErrorMessage(Util.format(vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_Unable_to_create_stunit_nameArg, arguments));
                    }

   					// getList(true, 0) is called once for each unit sent, whether the add
   					// succeeded, failed or threw.
   					sAgent.getList(true, 0);
				}
			}
		}
	}
	
	/**
	 * Return the page we go to next.
	 */
	public int getNextPanel()
	{
		// Fixed page number, returned whatever the configuration results were.
		return 10;
	}
        
	/**
	 * Return the next argument.
	 */
	public Object getNextArgument()
	{
		// No argument is handed to the next page.
		return null;
	}

	/**
	 * Change the selected state of the rows.
	 */
	private void toggleRowsStates(int rows_[])
	{
		// Each selected row is flipped independently. For example, rows 0 (checked) and 2
		// (unchecked) become unchecked and checked. cright_detected is then true from row 2, so
		// Next is enabled without a rescan.
		boolean cright_detected = false;

		for (int i = 0; i < rows_.length; i++)
		{
			int row = rows_[i];
			StorageUnitWrapper sInfo;
			try
			{
				sInfo = (StorageUnitWrapper) table_.getRowObject(row);
		
				sInfo.setSelected(!sInfo.isSelected());

				if (sInfo.isSelected() == true)
				{
					cright_detected = true;
				}
		
				
				table_.refreshCell(row, 0);
			}
			catch (InvalidRowColumnException en)
			{
				// A bad row is printed and skipped; the other rows still toggle.
				en.printStackTrace(Debug.out);
			}
		}
		
		if (isBusinesServer())
		{
			if (cright_detected == true)
			{
				// at least one row is selected
				setEnabled (NEXT_BUTTON, true);
			}
			else
			{
				// This toggle left none of the selected rows checked, but rows outside the
				// selection may be, so every row is rescanned.
				updateNextButton();
			}
		}
	}

	/*
	 * updateNextButtonState
	 */
	private void updateNextButton()
	{
			// NEXT_BUTTON is enabled when at least one row is checked and disabled otherwise. An empty
			// table counts as none checked, and a row whose lookup fails counts as unchecked.
			if (isBusinesServer())
			{
				boolean applicable = false;
				int iRows = table_.getRowCount();
							
				for (int i = 0; i < iRows; i++)
				{
					StorageUnitWrapper sInfo = null;
	
					try
					{
						sInfo = (StorageUnitWrapper) table_.getRowObject(i);
						boolean selected = sInfo.isSelected();
						if (selected == true)
						{
							applicable = true;
							// Stops at the first checked row; one is enough.
							break;
						}
					}
					catch (InvalidRowColumnException e)
					{
						e.printStackTrace(Debug.out);
					}
				}

				if (applicable)
				{
					setEnabled(NEXT_BUTTON, true);
				}
				else
				{
					setEnabled(NEXT_BUTTON, false);
				}
			}
	}

	 public void actionPerformed (ActionEvent e) 
	 {
       
        // Opens the edit dialog only when exactly one row is selected; otherwise the press does
        // nothing.
        int [] rows = table_.getSelectedRows();
       
        if (rows.length == 1)
        {
			// The wrapper cached by the last single-row click is reused when present, so this
			// lookup runs only when nothing is cached. The dialog's panel reads the selected row
			// again when it is built.
			if (mySUInfo == null)
			{
				try
				{
					mySUInfo = (StorageUnitWrapper) table_.getRowObject(rows[0]);
				} catch (InvalidRowColumnException ex)
				{
				}
	
			}
			StorageUnitInfo si = mySUInfo.getStorageUnit();
			String masterServerName = si.getMasterServerName();
			changeSUDialog(si);

       	}
    }
       
    public void changeSUDialog(StorageUnitInfo suInfo)
    {
       // A temporary Frame is the dialog's parent. The dialog is created with modal set to true,
       // and the frame is disposed right after setVisible returns.
       Frame f = new Frame();
       // Each press builds a new dialog. Its panel rereads the selected row and refills the page's
       // shared widgets.
       propertiesDialog = new SUChangerDialog(this, f, LocalizedConstants.LB_Change_SU_properties, true, 2);
       propertiesDialog.setVisible(true);
       f.dispose();
    }


   /**
    * Static nested class, so it reaches the page only through page. The widgets, spinners and
    * suInfo it edits all live on that StunitPage.
    */
   public static class SUChangerDialog extends BaseDialog
	{
		private JPanel panel1;
		private SUChangerPanel myPanel;

		private final StunitPage page;

		/**
		 * Display the storage unit properties dialog box.
		 */
		public SUChangerDialog(StunitPage caller, Frame parent, String title, boolean modal, int helpTopicID)
		{
			super(parent, title, modal, null);

			// page must be set before init(), because the panel created there reads page.table_
			// and writes page.suInfo.
			this.page = caller;

			// initialize layout units
			panel1 = new JPanel();

			init();
			panel1.setVisible(true);
		}

		/**
		 * Initializes components on the dialog.
		 */
		private void init()
		{
			// The panel is built first, filling the page's shared widgets from the selected row;
			// the button panel goes below it.
			myPanel = new SUChangerPanel(this);
			JPanel buttonPanel = createButtonPanel(true,false);

			GridBagLayout gbLayout = new GridBagLayout();
			setLayout(gbLayout);

			// Row 0 holds the panel, stretching both ways with weight 1. Row 1 holds the buttons
			// at the east edge, with 5-pixel margins and no stretching.
			GridBagConstraints gbConstraints = new GridBagConstraints ();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0 ;
			gbConstraints.insets.top    = 0 ;
			gbConstraints.insets.left   = 0 ;
			gbConstraints.insets.bottom = 0 ;
			gbConstraints.insets.right  = 0 ;

			gbConstraints.anchor = GridBagConstraints.WEST ;
			gbConstraints.fill   = GridBagConstraints.BOTH ;
			gbConstraints.weightx = 1 ;
			gbConstraints.weighty = 1 ;
			gbLayout.setConstraints (myPanel, gbConstraints);
			add(myPanel);

			gbConstraints.gridy ++ ;
			gbConstraints.anchor = GridBagConstraints.EAST ;
			gbConstraints.insets.top    = 5 ;
			gbConstraints.insets.left   = 5 ;
			gbConstraints.insets.bottom = 5 ;
			gbConstraints.insets.right  = 5 ;
			gbConstraints.weightx = 0 ;
			gbConstraints.weighty = 0 ;
			gbConstraints.fill  = GridBagConstraints.NONE ;
			gbConstraints.gridwidth  = 1 ;
			gbLayout.setConstraints (buttonPanel, gbConstraints);
			add(buttonPanel);
			// OK is made the default button; pack then sizes the dialog to its contents.
			setDefaultButton(getButton( "OK" ) );
			this.pack() ;

			// Keeps the content panel's visibility and the OK focus in step with the dialog's own
			// showing and hiding.
			addComponentListener(new InnerComponentListener(this));

		}

		public void helpButton_clicked()
		{
			// Stores the topic in the inherited helpTopicInfo, notifies listeners with the command
			// "help", then shows the same topic (2, "SUChangeHelp") over this dialog's window.
			helpTopicInfo = new HelpTopicInfo(2, "SUChangeHelp", false);
			fireActionPerformed("help");
			Util.showHelpTopic(2, "SUChangeHelp", false, Util.getWindow(this));
		}

		/**
		 * Applies the edited values to the storage unit and replaces its table row.
		 */
		public void okButton_clicked()
		{
			// The dialog is closed through page.propertiesDialog, the reference changeSUDialog
			// stored, before any values are copied.
			page.propertiesDialog.setVisible(false);
			page.propertiesDialog.dispose();
			// Properties stays disabled until the next single-row click enables it again.
			page.propertiesButton_.setEnabled(false);

			// Writes into page.suInfo itself, which is the object the old wrapper returned from
			// getStorageUnit, so that wrapper's unit is changed too.
			page.suInfo.setLabel(page.storageUnitField.getText());
			page.suInfo.setOnDemand(Boolean.valueOf(page.onDemandOnly.isSelected()));
			page.suInfo.setMaxConcurrentDrives(Long.valueOf(page.maxConcDrivesSpinner.getCurrentValue()));

			// Fragment size is written only for data type 2, and only when the user checked
			// maxFragBox during this opening; otherwise the stored value stays as it was.
			// Multiplexing is written for every type-2 unit.
			if (page.suInfo.getSUDataTypeID() == 2 && page.fragSizeChanged)
			{
				page.suInfo.setMaxFragmentSize(Long.valueOf(page.maxFragSpinner.getCurrentValue()));
			}
			if (page.suInfo.getSUDataTypeID() == 2)
			{
				page.suInfo.setMaxMpx(Long.valueOf(page.maxMultiSpinner.getCurrentValue()));
			}

			// A fresh wrapper replaces the old one and is appended to definitions_. It is
			// checked so that Next configures it.
			StorageUnitWrapper sInfo = new StorageUnitWrapper(page.suInfo);
			// selectedRow is a table row index captured in createSouthPanel, and it is used as the
			// same index in definitions_. For example, with rows A, B, C and B edited, both lists
			// become A, C, B'.
			page.definitions_.remove(page.selectedRow);
			page.definitions_.add(sInfo);
			sInfo.setSelected(true);
			Object[] row = new Object[1];
			row[0] = sInfo;
			try
			{
				// The edited row is removed from its table position and appended at the end,
				// matching its new place in definitions_.
				page.table_.removeRowAt(page.selectedRow);
				page.table_.addRowLast(row, sInfo, true);
			} catch (InvalidRowColumnException ex)
			{
			}
		}

		/**
		 * Keeps the content panel hidden and shown with the dialog. On show it also makes OK the
		 * default button again, focuses it and repacks.
		 */
		static class InnerComponentListener extends ComponentAdapter
		{
			private final SUChangerDialog dialog;

			InnerComponentListener(SUChangerDialog dialog)
			{
				this.dialog = dialog;
			}

			public void componentHidden(ComponentEvent e)
			{
				dialog.myPanel.setVisible(false);
			}

			public void componentShown(ComponentEvent e)
			{
				dialog.myPanel.setVisible(true);
				 JButton okButton = dialog.getButton( "OK");
				 dialog.setDefaultButton(okButton);
				 okButton.requestFocus();
				 dialog.pack();
			}
		} //inner class InnerComponentListener

		/** This class displays a GUI to change the storage unit properties.
		 */
		public static class SUChangerPanel extends JPanel implements ActionListener
		{
			private BorderLayout borderLayout1;

			private final SUChangerDialog dialog;


			/** Create a new SUChangerPanel for the dialog.
			 *
			 * @param dialog the owning dialog; we need to communicate with
			 * the page's state.
			 */
			public SUChangerPanel(SUChangerDialog dialog)
			{
				// dialog must be assigned before createGUI, which reaches the page through it.
				this.dialog = dialog;
				borderLayout1 = new BorderLayout();

				createGUI();

			}

			void jbInit() throws Exception
			{
				this.setLayout(borderLayout1);
			}

			private void createGUI()
			{
				this.setLayout(new BorderLayout(2, 2));

				// The edited unit is the first row in the table selection at this moment, and it
				// replaces the page's cached mySUInfo. If the lookup fails, mySUInfo keeps its
				// previous value.
				int [] rows = dialog.page.table_.getSelectedRows();

				try
				{
					dialog.page.mySUInfo =
					(StorageUnitWrapper) dialog.page.table_.getRowObject(rows[0]);
				} catch (InvalidRowColumnException ex)
				{
				}
				// suInfo must be set before createGeneralPanel, since both sub-panels read it.
				dialog.page.suInfo = dialog.page.mySUInfo.getStorageUnit();
				this.add("North", createGeneralPanel());

			}

			private JPanel createGeneralPanel()
			{
				GridBagLayout gridBagLayout1 = new GridBagLayout();
				GridBagLayout gridBagLayout2 = new GridBagLayout();
				JPanel myPanel = new JPanel();
				myPanel.setLayout(new BorderLayout(2, 2));

				// The top panel holds the name, media server, type and on-demand controls; the
				// bottom panel holds the device and limit controls.
				JPanel top = new JPanel();
				JPanel bottom = new JPanel();
				top.setLayout(gridBagLayout1);
				bottom.setLayout(gridBagLayout2);
				createNorthPanel(top);
				createSouthPanel(bottom);

				myPanel.add("North", top);
				myPanel.add("South", bottom);

				return myPanel;
			} //createGeneralPanel

			private void createSouthPanel(JPanel myPanel)
			{
				myPanel.setBorder(new TitledBorder(new EtchedBorder(),
												   LocalizedConstants.LB_Properties));
				// Placement follows each label's text rather than its variable name. The
				// concurrent-drives text in maxMultipl sits at row 6 over the drives spinner at
				// row 7. The multiplexing text in maxConcDrives sits at row 8 over the
				// multiplexing spinner at row 9. concurDrives shows the robot type text.
				JLabel maxConcDrives = new JLabel(LocalizedConstants.LBc_Max_multiplexing_per_drive);
				JLabel storageDevice = new JLabel(LocalizedConstants.LBc_Storage_device);
				JLabel concurDrives = new JLabel(LocalizedConstants.LBc_Robot_type);
				JLabel maxMultipl = new JLabel(LocalizedConstants.LBc_Maximum_concurrent_drives);
				JLabel maxFrag = new JLabel(LocalizedConstants.LBc_Maximum_fragment_size);
				JLabel robotNumberLabel = new JLabel(LocalizedConstants.LBc_Robot_number);
				JLabel densityLabel = new JLabel(vrts.nbu.LocalizedConstants.LBc_Density);

				// Spinner bounds are 1 to 20 drives, 1 to 32 for multiplexing and 50 to 100000 for
				// fragment size; every spinner is 10 columns wide.
				int minDrives = 1,  maxDrives = 20,  maxFragLimit = 100000, maxCols = 10;

				// Get  Maximum concurrent drive settings
				int passed_capacity = 0;
				// A missing value starts the spinner at its minimum: 1 drive here, 1 for
				// multiplexing and 50 for fragment size.
				if (dialog.page.suInfo.getMaxConcurrentDrives() == null)
				{
					passed_capacity = 1;
				}
				else
				{
					passed_capacity = dialog.page.suInfo.getMaxConcurrentDrives().intValue();
				}

				// The user may decrease or increase this maximum number but it must be
				// between 1 and 20.  Columns really control its
				// visible size.
				dialog.page.maxConcDrivesSpinner = new AutoNumberSpinner(maxCols, passed_capacity, minDrives, maxDrives);

				int minMpx = 1, maxMpx = 32;
				// Get  Maximum mpx
				passed_capacity = 0;
				if (dialog.page.suInfo.getMaxMpx() == null)
				{
					passed_capacity = 1;
				}
				else
				{
					passed_capacity = dialog.page.suInfo.getMaxMpx().intValue();
				}
				
				dialog.page.maxMultiSpinner = new AutoNumberSpinner(maxCols, passed_capacity, minMpx, maxMpx);

				int minSize = 50;
				passed_capacity = 0;
				if (dialog.page.suInfo.getMaxFragmentSize() == null)
				{
					passed_capacity = minSize;
				}
				else
				{
					passed_capacity = dialog.page.suInfo.getMaxFragmentSize().intValue();
				}

				dialog.page.maxFragSpinner = new AutoNumberSpinner(maxCols, passed_capacity, minSize, maxFragLimit);

				// The table row being edited. okButton_clicked later uses it as the index into
				// both definitions_ and the table.
				dialog.page.selectedRow = dialog.page.table_.getSelectedRow();
				String concurName =  "";
				String setName = new String("");
				concurName = dialog.page.suInfo.getRobotTypeDisplayName(true);
				dialog.page.robotOrdinal = dialog.page.suInfo.getRobotTypeOrdinal();
				if ( (concurName == null) || (concurName.length() == 0) )
				{
					dialog.page.robotic = false;
					setName = "Standalone - ";
					concurName = "NONE - Non Robotic";
				}
				else
				{
					setName = concurName;
				}

				String robotNumberStr = "";
				Integer robotNumber = dialog.page.suInfo.getRobotNumber();
				// The robot number, when present, is appended in parentheses and also shown on its
				// own in robotNumberField.
				if (null != robotNumber) {
				   robotNumberStr = dialog.page.suInfo.getRobotNumber().toString();
					setName = setName.concat("(");
					setName = setName.concat(robotNumberStr);
					setName = setName.concat(") ");
				}

				// For example, robot type name R, robot number 3 and density D give "R(3) D". No
				// robot type and no number give "Standalone - D", with the robot type field
				// showing the non-robotic text.
				setName = setName.concat(dialog.page.suInfo.getDensityTypeDisplayName(true));
				dialog.page.storageDeviceField.setText(setName);
				dialog.page.storageDeviceField.setEditable(false);
				// Device, robot type, density and robot number are display-only.
				myPanel.add(storageDevice, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 18, 0, 37), 49, -2));
				myPanel.add(dialog.page.storageDeviceField, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 0, 43), 303, 0));

				dialog.page.robotTypeField.setText(concurName);
				dialog.page.robotTypeField.setEditable(false);
				myPanel.add(concurDrives, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 18, 0, 37), 70, -2));
				myPanel.add(dialog.page.robotTypeField, new GridBagConstraints(0, 3, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 0, 43), 303, 0));

				// Set the density
				dialog.page.densityField.setText(dialog.page.suInfo.getDensityTypeDisplayName(true));
				dialog.page.densityOrdinal = dialog.page.suInfo.getDensityTypeOrdinal();
				dialog.page.densityField.setEditable(false);
				myPanel.add(densityLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 18, 0, 37), 92, -2));
				myPanel.add(dialog.page.densityField, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 0, 9), 157, 0));

				// Set the robotNumber
				myPanel.add(robotNumberLabel, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 7, 0, 40), 53, -2));
				myPanel.add(dialog.page.robotNumberField, new GridBagConstraints(2, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 128), 41, 0));
				dialog.page.robotNumberField.setText(robotNumberStr);
				dialog.page.robotNumberField.setEditable(false);

				myPanel.add(maxMultipl, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 18, 0, 0), 15, -2));
				myPanel.add(maxConcDrives, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 18, 0, 32), 13, 12));
				// Every opening starts with the box unchecked, the flag false and the fragment
				// spinner disabled. The stored fragment size is therefore kept unless the user
				// checks the box during this opening.
				dialog.page.maxFragBox.setSelected(false);
				dialog.page.fragSizeChanged = false;

				// maxFragBox outlives each dialog, so listeners from the panels of earlier
				// openings are removed first. Otherwise every opening would add one more panel
				// reacting to the box.
				ActionListener[] oldListeners = dialog.page.maxFragBox.getActionListeners();
				for (int i = 0; i < oldListeners.length; i++)
				{
					if (oldListeners[i] instanceof SUChangerPanel)
					{
						dialog.page.maxFragBox.removeActionListener(oldListeners[i]);
					}
				}
				dialog.page.maxFragBox.addActionListener(this);
				dialog.page.maxFragSpinner.setEnabled(false);
				myPanel.add(dialog.page.maxFragBox, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 7, 0, 0), 0, 4));
				myPanel.add(maxFrag, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 6, 0, 13), 18, 12));
				// The fragment and multiplexing spinners are placed only for data type 2, matching
				// okButton_clicked, which writes those values only for that type. The checkbox and
				// labels appear for every type.
				if  (dialog.page.suInfo.getSUDataTypeID() == 2)
					myPanel.add(dialog.page.maxFragSpinner, new GridBagConstraints(2, 9, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 71, 128), 41, 0));

				myPanel.add(dialog.page.maxConcDrivesSpinner, new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 0, 124), 42, 0));

					if  (dialog.page.suInfo.getSUDataTypeID() == 2)
						// MultiplexPanel
						myPanel.add(dialog.page.maxMultiSpinner, new GridBagConstraints(0, 9, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 71, 122), 44, 0));

			} // createSouthPanel

			private void createNorthPanel(JPanel myPanel)
			{
				JLabel suName = new JLabel(LocalizedConstants.LBc_Storage_unit_name);
				JLabel suType = new JLabel(LocalizedConstants.LBc_Storage_unit_type);
				JLabel mediaServerName = new JLabel(LocalizedConstants.LBc_Media_server);
				JLabel label1 = new JLabel(LocalizedConstants.LB_On_demand_only);

				// Unlike the other fields, the name field is not made read-only here;
				// okButton_clicked copies it back as the unit label.
				dialog.page.storageUnitField.setText(dialog.page.suInfo.getLabel());
				myPanel.add(suName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 18, 0, 38), 54, -2));
				myPanel.add(dialog.page.storageUnitField, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 0, 128), 257, 0));

				dialog.page.mediaServerField.setText(dialog.page.suInfo.getMediaServerName());
				dialog.page.mediaServerField.setEditable(false);
				myPanel.add(mediaServerName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 18, 0, 37), 79, -2));
				myPanel.add(dialog.page.mediaServerField, new GridBagConstraints(0, 3, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 0, 128), 257, 0));

				dialog.page.suTypeField.setText(dialog.page.suInfo.getSUType().getDisplayName());
				dialog.page.suTypeField.setEditable(false);
				myPanel.add(suType, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 18, 0, 37), 54, -2));
				myPanel.add(dialog.page.suTypeField, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 18, 0, 10), 204, 0));

				// Reset first, because the checkbox is shared across openings; a null on-demand
				// value leaves it unchecked.
				dialog.page.onDemandOnly.setSelected(false);
				if (dialog.page.suInfo.getOnDemand() != null)
				{
					dialog.page.onDemandOnly.setSelected(dialog.page.suInfo.getOnDemand().booleanValue());
				}

				myPanel.add(dialog.page.onDemandOnly, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), -3, 4));
				myPanel.add(label1, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 58, -2));

			} // createNorthPanel

			/**
			 * Re-sources the event to this panel before forwarding it; nothing happens while
			 * page.actionListener is null.
			 */
			void sendActionEvent (ActionEvent e)
			{
				if (dialog.page.actionListener != null)
				{
					dialog.page.actionListener.actionPerformed(new ActionEvent(this, e.getID(),
																	 e.getActionCommand()));
				}
			} //sendActionEvent()

			/**
			 * Fires when maxFragBox is clicked, the only source this panel registers with.
			 */
			public void actionPerformed(ActionEvent e)
			{
				setSpinnerEnabledState();
			}

			private void  setSpinnerEnabledState()
			{
				// For example, with infinity allowed, checking the box makes
				// isCurrentValueInfinity false, so the spinner is enabled and fragSizeChanged
				// becomes true. Unchecking disables the spinner and clears the flag, so OK keeps
				// the old size.
				boolean to_use = isCurrentValueInfinity();
				setSpinnerEnabled(!to_use);
			}
			
			private void setSpinnerEnabled(boolean to_use)
			{
				dialog.page.maxFragSpinner.setEnabled(to_use);
				// One boolean drives both, so fragSizeChanged is true exactly while the spinner is
				// enabled.
				dialog.page.fragSizeChanged = to_use;
			}

			/**
			 * True only when the box exists, infinity is allowed and the box is unchecked. With
			 * infinityAllowed_ false it always returns false, and every click enables the spinner.
			 */
			public boolean isCurrentValueInfinity()
			{
				if (dialog.page.maxFragBox != null)
				{
					if (isInfinityAllowed() == true)
					{
						if (dialog.page.maxFragBox.isSelected() == false)
						{
							return true;
						}
					}
				}
				return false;
			}
	
			public boolean isInfinityAllowed() {
				return dialog.page.infinityAllowed_;
			}
			
		}
	} // inner class SUChangerDialog

	 public boolean helpPageAvailableHere() {
		 // Always true, so help is offered on this page.
		 return true;
	 }

	 public HelpTopicInfo getHelpTopicInfo(){
		 int icon_helpTopicFile_ = 3;
		 // Built on the first request with the topic "MMDevWizDiskStunit" and the number 3, then
		 // reused on later calls.
		 if ( helpTopicInfo_ == null ) {
			 helpTopicInfo_ = new HelpTopicInfo(icon_helpTopicFile_, "MMDevWizDiskStunit", true);
		 }
		 return helpTopicInfo_;
	 }

}
