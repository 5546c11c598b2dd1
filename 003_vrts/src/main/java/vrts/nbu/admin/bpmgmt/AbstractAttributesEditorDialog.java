package vrts.nbu.admin.bpmgmt;

import java.awt.Frame;
import java.util.Date;

import javax.swing.SwingUtilities;

import vrts.common.server.ServerRequest;

/**
 * Base class for dialogs that edit class attributes by delegating to an AttributesEditor.
 *
 */
public abstract class AbstractAttributesEditorDialog extends EditPanelDialog implements AttributesEditor
{
	/*  ALL ATTRIBUTES EDITOR METHODS SUBJECT TO BEING DELEGATED TO THIS EDITOR  */

	// Delegate all AttributesEditor methods to this object
	AttributesEditor editor = null;
	
	// Server request to use for making RPC calls (if necessary)
	ServerRequest serverRequest = null;


	/**
	 * Construct a new AbstractAttributesEditorDialog.
	 */	
	public AbstractAttributesEditorDialog(Frame parent, boolean modal, 
		int dialogType)
	{
		// Subclasses must call setEditor before any delegated method is used, or those methods
		// dereference a null editor.
		super(parent, modal, dialogType);
	}


	/**
	 * Method that derived AbstractAttributesEditorDialogs must call to set the editor.
	 */
	void setEditor(AttributesEditor editor)
	{
		// Every AttributesEditor method below forwards to this object, so it must be set before
		// the dialog is shown or used.
		this.editor = editor;
	}


	/*  ATTRIBUTESEDITOR METHODS  */

	/**
	 * Clears the fields with default values, and uncheck all check boxes.
	 */
	public void reset()
	{
		editor.reset();
	}
	

	/**
	 * Set the class values displayed in this dialog.
	 */
	public void setClassVariables(AttributesNode classNode)
	{
		editor.setClassVariables(classNode);
	}


	/**
	 * Returns a copy of the AttributesNode maintained by this panel,
	 * including all changes made via the editor. The Attributes Node
	 * returned contains only the minimal data necessary to make another
	 * call to the VM to create or modify the attributes. The server 
	 * and class names are not necessarily set.
	 */
	public AttributesNode getAttributesNode()
	{
		return editor.getAttributesNode();
	}


	/**
	 *	Returns true if the attributes have changed; otherwise, returns false.
	 *
	 * @return	true if any attributes have changed; otherwise, false.
	 */
	public boolean haveAttributesChanged()
	{
		return editor.haveAttributesChanged();
	}
	

	public boolean haveAttributesChanged(AttributesNode origClass)
	{
		return editor.haveAttributesChanged(origClass);
	}

	/*  ATTRIBUTE RULE METHODS  */

	/**
	 * Set the state of this editor to conform to the remaining methods
	 * forthwith.
	 */
	public void setRules(ClassAttributeRules rules)
	{
		editor.setRules(rules);
	}

	// Save the server request for later use.
	public void setServerRequest(ServerRequest serverRequest)
	{
		// This dialog keeps its own copy because acceptFrozenImageConfiguration passes it to the
		// validator. The editor gets the same request for its own calls.
		this.serverRequest = serverRequest;
		editor.setServerRequest(serverRequest);
	}


	public void requestLastErrorFocus()
	{
		editor.requestLastErrorFocus();
	}


	/**
	 * Return the type of the class.  Return one of AttributesNode.BACKUP_TYPE, 
	 * AttributesNode.ARCHIVE_TYPE, or AttributesNode.SNAPSHOT if this editor
	 * is presently active, otherwise return AttributesNode.UNDEFINED_CLASS_TYPE.
	 */
	public int getClassType()
	{
		return editor.getClassType();
	}


	/*  IMAGE COPY METHODS  */

	/**
	 * Return the number of copies to be created for this class.
	 *
	 * @return The copy count for this class if this editor is active, 
	 * otherwise return AttributesNode.NOT_APPLICABLE.
	 */
	public int getCopyCount()
	{
		return editor.getCopyCount();
	}


	/**
	 * Set the copy count in this editor to count.
	 */
	public void setCopyCount(int count)
	{
		editor.setCopyCount(count);
	}


	/*  STORAGE UNIT METHODS  */
	
	/**
	 * Return the storage from the list in the orignial order given
	 * by the user.
	 */
	public String[] getStorageUnits()
	{
		return editor.getStorageUnits();
	}


	/**
	 * Set the initial list of storage units presented by this editor.
	 *
	 * @param command  Results from a previous 'bpstulist -U' call.  It will be used
	 * to populate those UI elements (the storage units combo box) that display
	 * strings returned by bpstulist.
	 *
	 * @exception CommandOutputException if the command object's output
	 * contains problems.
	 */
	public void setStorageUnitList(ListStorageUnitsCommand command) throws CommandOutputException
	{
		editor.setStorageUnitList(command);
	}


	/*  VOLUME POOL METHODS  */

	/**
	 * Returns the array of volume pools, sorted as they should be when
	 * inserted into the BPRestoreVolumePool array of an AttributesNode.
	 */
	public String[] getVolumePools()
	{
		return editor.getVolumePools();
	}


	/**
	 * Replaces the contents of the volume pool list with the values.
	 */
	public void setVolumePools(String [] pools)
	{
		editor.setVolumePools(pools);
	}


	/*  MISC ATTRIBUTE METHODS  */


	/**
	 * Return the fail action of this dialog if this editor is active,
	 * otherwise return null.
	 */
	public boolean[] getFailOnError()
	{
		return editor.getFailOnError();
	}
	

	/**
	 * Return the priority of this class if this editor is active,
	 * otherwise return AttributesNode.UNDEFINED_PRIORITY.
	 */
	public int getPriority()
	{
		return editor.getPriority();
	}
	

	/**
	 * Return the max number of jobs per class of this dialog if this editor is active,
	 * otherwise return AttributesNode.UNDEFINED_MAX_JOBS.
	 */
	public int getMaxJobsPerClass()
	{
		return editor.getMaxJobsPerClass();
	}


	/**
	 * Return the keyword phrase for this dialog.
	 */
	public String getKeywordPhrase()
	{
		return editor.getKeywordPhrase();
	}
	
	
	/**
	 * Return the backup copy (unused) of this class if this editor is active,
	 * otherwise return AttributesNode.UNDEFINED_BACKUP_COPY.
	 */
	public int getBackupCopyType()
	{
		return editor.getBackupCopyType();
	}


	/**
	 * Return true if this class is active; otherwise, return false.
	 */
	public boolean getActive()
	{
		return editor.getActive();
	}
	
	
	/*  ATTRIBUTE METHODS  */

	/**
	 * @return	true if compression is set; otherwise, false.
	 */
	public boolean getCompression()
	{
		return editor.getCompression();
	}
	

	/**
	 * @return	true if follow NFS is set; otherwise, false.
	 */
	public boolean getFollowNFS()
	{
		return editor.getFollowNFS();
	}
	

	/**
	 * @return	true if cross mount points is set; otherwise, false.
	 */
	public boolean getCrossMountPoints()
	{
		return editor.getCrossMountPoints();
	}
	

	/**
	 * @return	true if true image recovery is set; otherwise, false.
	 */
	public boolean getTrueImageRecovery()
	{
		return editor.getTrueImageRecovery();
	}
	
	
	/**
	 * @return	true if true image recovery move detection is set; otherwise, false.
	 */
	public boolean getTIRMoveDetection()
	{
		return editor.getTIRMoveDetection();
	}
	
	
	/**
	 * @return true if the current class supports IFR (Instant File Recovery). False otherwise.
	 */
	public boolean getIFRFR()
	{
		return editor.getIFRFR();
	}
	

	/**
	 * @return	true if encryption is set; otherwise, false.
	 */
	public boolean getEncryption()
	{
		return editor.getEncryption();
	}
	

	/**
	 * @return	true if block level incremental is set; otherwise, false.
	 */
	public boolean getBlockLevelIncr()
	{
		return editor.getBlockLevelIncr();
	}
	

	/**
	 * @return	true if concurrent data streams is set; otherwise, false.
	 */
	public boolean getConcurrentDataStreams()
	{
		return editor.getConcurrentDataStreams();
	}
	

	/**
	 * @return	true if disaster recovery is set; otherwise, false.
	 */
	public boolean getDisasterRecovery()
	{
		return editor.getDisasterRecovery();
	}
	

	/**
	 * @return	true if frozen image is set; otherwise, false.
	 */
	public boolean getFrozenImage()
	{
		return editor.getFrozenImage();
	}
	

	/** Return a Date object representing the effective date.
	 */
	public Date getEffectiveDate()
	{
		return editor.getEffectiveDate();
	}
	

	/**
	 * Validate and normalize all user input. This routine is called
	 * when the user indicates that they want to change the attributes
	 * of the indicated class.
	 *
	 * @return True if the input was validated, false otherwise. 
	 * Will return true even if neither editor (SNAPSHOT or BACKUP/ARCHIVE
	 * is active.
	 */
	public boolean validateInput()
	{
		// An EditorInputException is turned into a false result, never rethrown. The user sees its
		// message and focus returns to the field that failed.
		try
		{
			return editor.validateInput();
		} catch (EditorInputException eie) 
		{
			showErrorMessage(eie.getMessage());
			// Queued with invokeLater so the focus change happens on the event thread after the
			// current event, including the error display, has been handled.
			scheduleRequestLastErrorFocus();
			return false;
		}
	}



	/**
	 * The Dialog canceled. Clean up.
	 */
	void doCleanup()
	{
		// Drops the request and disposes the validator so a later getConfigurationValidator builds
		// a fresh one. The superclass cleanup runs last.
		serverRequest = null;
		if (configurationValidator != null)
		{
			configurationValidator.dispose();
			configurationValidator = null;
		}

		// Call the superclass
		super.doCleanup();
	}


	private Runnable lastErrorFocusTask = null;

	void scheduleRequestLastErrorFocus()
	{
		// One Runnable is built and reused for every error. It reads editor when it runs, so it
		// always uses the editor set at that moment.
		if (lastErrorFocusTask == null)
		{
			lastErrorFocusTask = new Runnable()
			{
				public void run()
				{
					editor.requestLastErrorFocus();
				}
			};
		}
		SwingUtilities.invokeLater(lastErrorFocusTask);
	}

	// Post-validation code. Derived classes may override if
	// necessary.
	boolean performExtendedValidation() { return true; }

	// Perform some validations after editor validation occurs.
	// Currently, derived classes can control the post-user 
	// confirmation of Frozen Image failures...they can also add other 
	// tests as well
	boolean performPostValidation()
	{
		// Derived classes with frozen image checking must complete.
		if (isFrozenImageValidationIndicated() && mayIRunFrozenImageValidation())
			return acceptFrozenImageConfiguration();
		
		// ...but others need not do anything here.
		return true;
	}


	// Frozen image validation is always allowed.
	private boolean mayIRunFrozenImageValidation()
	{
		// Always true, so in performPostValidation only isFrozenImageValidationIndicated decides
		// whether the frozen image check runs.
		return true;
	}


   private boolean acceptFrozenImageConfiguration()
   {
	   // The server and class names come from a fresh getAttributesNode copy, so they reflect the
	   // editor's current values.
	   ClassConfigurationValidator tester = getConfigurationValidator();
	   FrozenImageValidationProvider provider = getFrozenImageValidator();
	   AttributesNode classTemplate = getAttributesNode();
		return tester.validate(provider, serverRequest, 
			classTemplate.getServerName(), classTemplate.getClassName());
   }


	private ClassConfigurationValidator configurationValidator = null;

	/**
	 * Created on first use and reused across validations until doCleanup disposes it.
	 */
	private ClassConfigurationValidator getConfigurationValidator()
	{
		if (configurationValidator == null)
		{
			configurationValidator = new ClassConfigurationValidator(this);
		}
		return configurationValidator;
	}


	private FrozenImageValidationProvider privateFrozenImageValidator = null;

	/**
	 * Created on first use and kept for the dialog's lifetime. doCleanup does not clear it, unlike
	 * the configuration validator.
	 */
	private FrozenImageValidationProvider getFrozenImageValidator()
	{
		if (privateFrozenImageValidator == null)
		{
			privateFrozenImageValidator = new FrozenImageValidationProvider();
		}
		return privateFrozenImageValidator;
	}


   /**
    * Subclasses decide whether the frozen image check applies to the current attributes.
    */
   abstract boolean isFrozenImageValidationIndicated();
   abstract String getHelpID();
}
