/*
 * Builds a Swing form whose widgets depend on an integer report number, checks what the user
 * enters, and passes the result to registered QueryListener objects as a QueryEvent. The
 * constructor places the caller's run and stop buttons with initializeDefaultPanel, then builds
 * the settings area through displayQP: displayA makes the date-range panel and displayB makes the
 * combo boxes and text fields. setModels is called afterwards to fill the combo models for that
 * report. When the run button is pressed, fireQueryEvent(0) reads the widgets, checks host names,
 * session IDs and day counts, and then either notifies the listeners or shows an error dialog. The
 * time range is held in sChooser, eChooser, currentT and m_defTime, which the setTime overloads
 * and timeSetRequested update together.
 */
package vrts.nbu.admin.reports;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.BorderUIResource;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DateTimeSpinner;
import vrts.common.utilities.DefaultArrayComboBoxModel;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.framework.UIArgumentSupplier;

/*
 *  Constructs a panel which will collect sufficient data to run a given report.
 */

public class QueryPanel extends JPanel implements LocalizedConstants, TimeSettingsListener, ReportsConstants
{

//	Setting a reference to a QueryPanel	
	QueryPanel qp;
	
  /**
   * @supplierCardinality 1 
   * @link aggregation
   * @labelDirection forward
   * @allow interface QueryListener 
   * @shapeType AggregationAssociationLink
   * @stereotype unicast
   * @clientOnly 
   */
	protected EventListenerList listenerList;
	protected QueryListener qL = null;
	
	private Date defaultEndDate = null;
	private Date defaultStartDate = null;
	/**
	 * Last time-range settings. defaultTime creates them, and the setTime overloads and
	 * timeSetRequested overwrite them.
	 */
	private TimeSettingsEvent m_defTime;

	/**
	 * Selects which widgets displayA and displayB build, which models setModels loads, and how
	 * fireQueryEvent reads the form. The value -1 matches none of the switch cases.
	 */
	int reportNumber = -1;
	
	/**
	 * Start and end spinners. defaultTime creates both at the current moment, and this must happen
	 * before displayA places them.
	 */
	DateTimeSpinner sChooser = null;
	DateTimeSpinner eChooser = null;
	
	CommonCheckBox cT = null;
	/**
	 * When true, fireQueryEvent uses the moment of the click as the end date and ignores eChooser.
	 * The listener on cT and the setTime/setCheckBoxFlag methods keep it matching the check box.
	 */
	boolean currentT = true;
	
	/**
	 * Buttons owned by the caller. runR gets rbuttonListener, stopR is only placed in the layout,
	 * and setR opens timeSettingsDialog and is placed inside the date panel built by displayA.
	 */
	CommonImageButton runR;

	CommonImageButton stopR;

	CommonImageButton setR;

	/**
	 * Created once, in the first initializeDefaultPanel call, and reused by later calls.
	 */
	ActionListener rbuttonListener = null;
	ActionListener sbuttonListener = null;

	CommonLabel bet = null;
	CommonLabel and = null;
	
	CommonLabel lab1;
	CommonLabel lab2;
	CommonLabel lab3;
	CommonLabel vlab1;
	CommonLabel vlab2;
	CommonLabel vlab3;
	CommonLabel vlab4;
	CommonLabel vlab5;
	/**
	 * Assigned in displayB according to the report number. A report that builds no combo leaves
	 * the field null, and only reports 11 to 13 build cbox3.
	 */
	LightComboBox cbox1 = null;
	LightComboBox cbox2 = null;
	LightComboBox cbox3 = null;

	/**
	 * Created with the panel, so the combos built in displayB are bound to them from the start.
	 * setModels later replaces their contents with changeModel, and the combos show the new
	 * entries.
	 */
	DefaultArrayComboBoxModel cbox1Model = new DefaultArrayComboBoxModel();
	DefaultArrayComboBoxModel cbox2Model = new DefaultArrayComboBoxModel();
	DefaultArrayComboBoxModel cbox3Model = new DefaultArrayComboBoxModel();
	
	/**
	 * textField holds the job ID for reports 0, 2 and 3, the start days for report 14 and the
	 * skip-media days for report 15. textField1 holds the end days and exists only for report 14.
	 */
	CommonTextField textField = null;
	CommonTextField textField1 = null;
	/**
	 * Built only for report 8, and read only in that report's branch of fireQueryEvent.
	 */
	CommonCheckBox verbose = null;

	/**
	 * Supplies the frame used by dialogs and spinners, and the server name used for VaultData
	 * profile and session-ID lookups.
	 */
	UIArgumentSupplier m_argSup;

	/**
	 * Filled by setModels. The media-host, client, volume-pool and media-ID arrays carry a
	 * prepended "All" sentinel at index 0.
	 */
	String[] m_MediaHostModel;

	String[] m_ClientModel;
	String[] m_VolumePoolModel;
	String[] m_MediaIDModel;
	String[] m_MediaIDModel1;
	String[] m_ProfileModel;
	String[] m_SIDModel;
	String[] m_ReportModel;
	
	/**
	 * Created from m_argSup the first time profiles or session IDs are needed, unless setVaultData
	 * supplied one earlier.
	 */
	VaultData vd = null;

	/**
	 * Opened by setR. It stays null until addTimeSetDialog runs.
	 */
	TimeSettingsDialog timeSettingsDialog;
	/**
	 * buttonPanel is a two-row grid holding run over stop. buttPanel wraps it in a FlowLayout and
	 * sits in column 1 of this panel.
	 */
	JPanel buttonPanel = null;
	JPanel buttPanel = null;
	GridLayout buttPgl = null;

	/**
	 * Built on the first fireQueryEvent call and kept for later calls.
	 */
	HostnameValidator hostValidator = null;

	// Cached class of the QueryListener interface used as the listener key
	static Class queryListenerClass;

	/**
	 * The public constructor that allows the Action buttons to be updated based on the argument sent in.
	 */
	public QueryPanel(int reportNumber, UIArgumentSupplier argSup,
			CommonImageButton runR,
			CommonImageButton stopR,
			CommonImageButton setR
	) 
	{
		// m_argSup is assigned first because setDefaults reaches defaultTime, which asks it for
		// the frame.
		m_argSup = argSup;
		this.runR = runR;
		this.stopR = stopR;
		this.setR = setR;

		this.reportNumber = reportNumber;
		// setDefaults must come before displayQP: it installs the GridBagLayout that the addto
		// calls fill, and it creates the spinners that displayA adds.
		setDefaults();
		initializeDefaultPanel(runR, stopR, setR, this.reportNumber);
		displayQP(this.reportNumber);
	}

	/**
	 * Variant with no argument supplier or caller buttons. It runs the layout steps in a different
	 * order from the main constructor, with setDefaults last.
	 */
	public QueryPanel(int reportNumber
	) 
	{
		this.reportNumber = reportNumber;
		initializeDefaultPanel(reportNumber);
		displayQP(this.reportNumber);
		setDefaults();
	}

	/**
	 * Setting the VaultData reference so that it can be used to load the relavent data in the panel.
	 */
	public void setVaultData(VaultData vdata) {
		vd = vdata;
	}

	/**
	 * Populating the ComboBox with the relavent model arguements.
	 * Models are loaded in on arguements passed into the method.
	 */
	public void setModels(Vector models) {
		
		// The Vector must hold at least seven String[] entries in this order: media hosts,
		// clients, volume pools, media IDs, profiles, session IDs and report types. The first four
		// get a localized "All" entry put in front, so {"h1","h2"} becomes
		// {LB_All_Media_Servers,"h1","h2"}.
		m_MediaHostModel = updateComboModel((String[])models.elementAt(0), LocalizedConstants.LB_All_Media_Servers);

		m_ClientModel = updateComboModel((String[])models.elementAt(1), LocalizedConstants.LB_All_Clients);

		m_VolumePoolModel = updateComboModel((String[])models.elementAt(2), LocalizedConstants.LB_All_Volume_Pools);

		m_MediaIDModel = updateComboModel((String[])models.elementAt(3), LocalizedConstants.LB_All_Media_Ids);

		// Profiles, session IDs and report types are stored as given, with no "All" entry.
		m_ProfileModel = (String[])models.elementAt(4);

		m_SIDModel = (String[])models.elementAt(5);

		m_ReportModel = (String[])models.elementAt(6);

		// The report number decides which combo receives which list. A number with no case, such
		// as 10, leaves every model unchanged.
		switch(reportNumber)
		{
			case 0:
				cbox1Model.changeModel(m_MediaHostModel);
				cbox2Model.changeModel(m_ClientModel);
				break;
			case 1:
				cbox1Model.changeModel(m_ClientModel);
				break;
			case 2:
				cbox1Model.changeModel(m_MediaHostModel);
				cbox2Model.changeModel(m_ClientModel);
				break;
			case 3:
				cbox1Model.changeModel(m_MediaHostModel);
				cbox2Model.changeModel(m_ClientModel);
				break;
			case 4:
				cbox1Model.changeModel(m_MediaHostModel);
				cbox2Model.changeModel(m_MediaIDModel);
				break;
			case 5:
				cbox1Model.changeModel(m_MediaHostModel);
				// Report 5 needs one specific media ID, so its list gets no "All" sentinel. An
				// absent or empty list becomes the single LB_Empty placeholder, which the
				// run-button listener checks for before running.
				if (((String[])models.elementAt(3) == null) || ((String[])models.elementAt(3)).length == 0)
				{
					m_MediaIDModel1 = updateComboModel((String[])models.elementAt(3), LocalizedConstants.LB_Empty);
					cbox2Model.changeModel(m_MediaIDModel1);
				}
				else
					cbox2Model.changeModel((String[])models.elementAt(3));
				break;
			case 6:
				// Rebuilds the media-ID list exactly as the step before the switch already did.
				m_MediaIDModel = updateComboModel((String[])models.elementAt(3), LocalizedConstants.LB_All_Media_Ids);
				cbox1Model.changeModel(m_ClientModel);
				cbox2Model.changeModel(m_MediaIDModel);
				break;
			case 7:
			case 9:
				cbox1Model.changeModel(m_MediaHostModel);
				break;
			case 8:
				cbox1Model.changeModel(m_MediaHostModel);
				cbox2Model.changeModel(m_VolumePoolModel);
				break;
			case 11:
			case 12:
			case 13:
				// Reports 11 to 13 ignore the supplied profile list and ask VaultData for profiles
				// on the server named by m_argSup. The report-type list goes to cbox3, and the
				// first entry of each combo is then selected.
				if (vd == null)
					vd = new VaultData(m_argSup);
				cbox1Model.changeModel((String[])vd.getProfiles(m_argSup.getServerName()));
				cbox3Model.changeModel((String[])m_ReportModel);
				setSelectedIndex(cbox1, 0);
				setSelectedIndex(cbox2, 0);
				setSelectedIndex(cbox3, 0);
				break;
			case 14:
			case 15:
			case 16:
				// Same profile lookup as reports 11 to 13, but these reports have no report-type
				// combo.
				if (vd == null)
					vd = new VaultData(m_argSup);
				cbox1Model.changeModel((String[])vd.getProfiles(m_argSup.getServerName()));
				setSelectedIndex(cbox1, 0);
				setSelectedIndex(cbox2, 0);
				break;
		}
	}
	
	/**
	 * Selects an entry only when the combo has items, so a call on an empty model does nothing.
	 */
	public void setSelectedIndex(LightComboBox cBox, int index)
	{
	int nCount = 0;
		
  	nCount = cBox.getItemCount();
  	if ( nCount > 0 && index <= nCount)			
			cBox.setSelectedIndex(index);
	}

	/**
	 * Wraps this panel in a new scroll pane on every call. A value of 1 gives 300x100 and 2 gives
	 * 502x170; any other value leaves the pane's own size defaults.
	 */
	public JScrollPane getSQP(int defaultSize)
	{
		
		JScrollPane sqp = new JScrollPane (this);
		if(defaultSize == 1) {
			sqp.setMinimumSize(new Dimension(300, 100));
			sqp.setPreferredSize(new Dimension(300, 100));
		}
		if(defaultSize == 2) {
			sqp.setMinimumSize(new Dimension(502, 170));
			sqp.setPreferredSize(new Dimension(502, 170));
		}

		return sqp;
	}

	/**
	 * Sets qp for the inner listeners and addtoListener, installs the panel's layout, and creates
	 * the spinners.
	 */
	private void setDefaults()
	{
		
		qp = this;

		super.setLayout(new GridBagLayout());

		defaultTime();
	}

	/**
	 * Registers this panel with the dialog, so choices made there arrive through timeSetRequested.
	 * The spinners' popups are reparented onto fr. This must run before setR is clicked, because
	 * sbuttonListener shows the stored dialog.
	 */
	public void addTimeSetDialog(TimeSettingsDialog tsd, Frame fr)
	{
		timeSettingsDialog = tsd;
		sChooser.setFrame(fr);
		eChooser.setFrame(fr);
		addtoListener(timeSettingsDialog);
	}
	
	/**
	 * Passes the stored dialog to removefromListener, which skips the call when no dialog was
	 * added.
	 */
	public void removeTimeSetDialog()
	{
		removefromListener(timeSettingsDialog);
		timeSettingsDialog = null;
	}
	
	
	/**
	 * Add a <code>QueryListener</code> to the listener list.
	 *
	 * @param l  The <code>QueryListener</code> to be added
	 */
	public void addQueryListener(QueryListener l) {
		// The listener list stores class/listener pairs. The QueryListener class is looked up by
		// name once and cached in the static field; removeQueryListener and fireQueryEvent use the
		// same key.
		listenerList.add((queryListenerClass == null) ? (queryListenerClass = loadClass("vrts.nbu.admin.reports.QueryListener")) : queryListenerClass, l);
	}


	/**
	 * Remove a QueryListener from the listener list.
	 *
	 * @param l  The QueryListener to be removed
	 */
	public void removeQueryListener(QueryListener l) {
		listenerList.remove((queryListenerClass == null) ? (queryListenerClass = loadClass("vrts.nbu.admin.reports.QueryListener")) : queryListenerClass, l);
	}

	/*
	 * Creates QueryEvent to be listened by the launcher/
	 * The two tasks to be performed are to run or stop the report.
	 * The event that is created is then forwarded to the QueryListener.
	 */
	private void fireQueryEvent(int type) 
	{
		// Type 0 means run: the form is read and validated for the current report. Any other type,
		// such as the 1 sent by StopReportAction, skips the form and sends an event holding only
		// the type. Error texts from separate checks are joined with LB_Ampersand.
		boolean valid = true;
		String errMsg = "";

		// A blank name is refused like a malformed one.
		if (hostValidator == null)
			hostValidator = new HostnameValidator() {
				public boolean isValid(String name) {
					return !"".equals(name) && super.isValid(name);
				}
			};

		// Guaranteed to return a non-null array.
		Object[] listeners = listenerList.getListenerList();
		// The event carries its type as an Integer. Only the setters in the matching report case
		// fill it, so the other fields are left as the event sets them.
		QueryEvent e = new QueryEvent(this, new Integer(type));


		// Only a run request reads the widgets. Any other type falls straight through to notifying
		// the listeners.
		if (type == 0)
		{
			switch(reportNumber)
			{
				case 0:
					// A combo value is accepted either when it passes the host-name check or when
					// it equals the "All" sentinel that updateComboModel put at index 0.
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Servers)) {
						e.setServer((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_server_name;
					}
						
					if(hostValidator.isValid((String)cbox2.getSelectedItem()) || ((String)cbox2.getSelectedItem()).equals(LocalizedConstants.LB_All_Clients)) {
						e.setClient((String)cbox2.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_client_name;
					}

					// The job ID is passed as raw text and may be empty. The field was created
					// with allowNumericOnly.
					e.setJobID(textField.getText());

					e.setsDate(sChooser.getDate());
					// With the current-time box ticked, the end date is the moment of the click.
					// For example, a run at 10:00 ends the range at 10:00, whatever eChooser
					// shows.
					if (!currentT)
						e.seteDate(eChooser.getDate());
					else
						e.seteDate(new Date());
					break;
				case 1:
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Clients)) {
						e.setClient((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_client_name;
					}

					e.setsDate(sChooser.getDate());
					if (!currentT)
						e.seteDate(eChooser.getDate());
					else
						e.seteDate(new Date());
					break;
				case 2:
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Servers)) {
						e.setServer((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_server_name;
					}
						
					if(hostValidator.isValid((String)cbox2.getSelectedItem()) || ((String)cbox2.getSelectedItem()).equals(LocalizedConstants.LB_All_Clients)) {
						e.setClient((String)cbox2.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_client_name;
					}

					e.setJobID(textField.getText());

					e.setsDate(sChooser.getDate());
					if (!currentT)
						e.seteDate(eChooser.getDate());
					else
						e.seteDate(new Date());
					break;
				case 3:
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Servers)) {
						e.setServer((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_server_name;
					}
						
					if(hostValidator.isValid((String)cbox2.getSelectedItem()) || ((String)cbox2.getSelectedItem()).equals(LocalizedConstants.LB_All_Clients)) {
						e.setClient((String)cbox2.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_client_name;
					}

					e.setJobID(textField.getText());

					e.setsDate(sChooser.getDate());
					if (!currentT)
						e.seteDate(eChooser.getDate());
					else
						e.seteDate(new Date());
					break;
				case 4:
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Servers)) {
						e.setServer((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_server_name;
					}

					// Media IDs are checked with the same host-name validator, so they must pass
					// the same character rules unless they equal the "All Media Ids" sentinel.
					if(hostValidator.isValid((String)cbox2.getSelectedItem()) || ((String)cbox2.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Ids)) {
						e.setMediaID((String)cbox2.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_media_id;
					}

					break;
				case 5:
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Servers)) {
						e.setServer((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_server_name;
					}
					
					// Report 5 has no sentinel fallback: the media ID must pass the validator. The
					// LB_Empty placeholder is stopped earlier, in the run-button listener.
					if(hostValidator.isValid((String)cbox2.getSelectedItem())) {
						e.setMediaID((String)cbox2.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_media_id;
					}

					break;
				case 6:
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Clients)) {
						e.setClient((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_client_name;
					}
						
					if(hostValidator.isValid((String)cbox2.getSelectedItem()) || ((String)cbox2.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Ids)) {
						e.setMediaID((String)cbox2.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_media_id;
					}
					break;
				case 7:
				case 9:
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Servers)) {
						e.setServer((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_server_name;
					}

					e.setsDate(sChooser.getDate());
					if (!currentT)
						e.seteDate(eChooser.getDate());
					else
						e.seteDate(new Date());
					break;
				case 8:
					if(hostValidator.isValid((String)cbox1.getSelectedItem()) || ((String)cbox1.getSelectedItem()).equals(LocalizedConstants.LB_All_Media_Servers)) {
						e.setServer((String)cbox1.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_server_name;
					}
					if(hostValidator.isValid((String)cbox2.getSelectedItem()) || ((String)cbox2.getSelectedItem()).equals(LocalizedConstants.LB_All_Volume_Pools)) { 
						e.setVolumePool((String)cbox2.getSelectedItem());
					} else {
						valid = false;
						if (errMsg != "")
							errMsg += LocalizedConstants.LB_Ampersand ;
						errMsg += ERROR_Error_invalid_volumepool_name;
					}
					// The verbose flag is copied only for report 8, the only report that builds
					// the check box.
					e.setVerbose(verbose.isSelected());
					break;
				case 11:
					// Only the session ID decides validity here; the profile and report type are
					// passed on unchecked. The session-ID message is always appended, but it is
					// shown only when the check fails.
					e.setProfile((String)cbox1.getSelectedItem());
					valid = isValidSessionID((String)cbox2.getSelectedItem());
					e.setSID((String)cbox2.getSelectedItem());
					e.setReport((String)cbox3.getSelectedItem());
					errMsg = errMsg + ERROR_Error_Invalid_SessionID;
					break;
				case 12:
				case 13:
					e.setProfile((String)cbox1.getSelectedItem());
					valid = isValidSessionID((String)cbox2.getSelectedItem());
					e.setSID((String)cbox2.getSelectedItem());
					e.setReport((String)cbox3.getSelectedItem());
					errMsg = errMsg + ERROR_Error_Invalid_SessionID;
					break;
				case 14:
					// Each failed check adds its own message, and the messages run together with
					// no separator. For example, session "abc" with start days "-1" gives valid
					// false and the session message followed by the start-days message. Empty day
					// fields pass isDayValid and are sent as empty text.
					valid = true;
					e.setProfile((String)cbox1.getSelectedItem());
					if (!isValidSessionID((String)cbox2.getSelectedItem()))
					{
						errMsg = errMsg + ERROR_Error_Invalid_SessionID;
						valid = false;
					}
					e.setSID((String)cbox2.getSelectedItem());
					if(!isDayValid(textField.getText()))
					{
						errMsg = errMsg + ERROR_Error_Invalid_StartDays;
						valid = false;
					}
					e.setStartDate(textField.getText());
					if(!isDayValid(textField1.getText()))
					{
						errMsg = errMsg + ERROR_Error_Invalid_EndDays;
						valid = false;
					}
					e.setEndDate(textField1.getText());
					break;
				case 15:
					// Same pattern as report 14, with only the skip-media days field to check.
					valid = true;
					e.setProfile((String)cbox1.getSelectedItem());
					if (!isValidSessionID((String)cbox2.getSelectedItem()))
					{
						errMsg = errMsg + ERROR_Error_Invalid_SessionID;
						valid = false;
					}
					e.setSID((String)cbox2.getSelectedItem());
					if(!isDayValid(textField.getText()))
					{
						errMsg = errMsg + ERROR_Error_Invalid_Skip_Media_Days;
						valid = false;
					}
					e.setStartDate(textField.getText());
					break;
				case 16:
					// Only the session ID is checked, with the same always-appended message as
					// reports 11 to 13.
					e.setProfile((String)cbox1.getSelectedItem());
					valid = isValidSessionID((String)cbox2.getSelectedItem());
					e.setSID((String)cbox2.getSelectedItem());
					errMsg = errMsg + ERROR_Error_Invalid_SessionID;
					break;
			}
		}
		// Listeners hear about the event only when every check passed; otherwise the user sees the
		// gathered messages and nothing is sent. The loop walks the pair array from the end, so
		// the most recently added listener is notified first.
		if (valid)
		{
			for(int i = listeners.length-2; i>=0; i-=2)
			{
				if(listeners[i]== ((queryListenerClass == null) ? (queryListenerClass = loadClass("vrts.nbu.admin.reports.QueryListener")) : queryListenerClass))
				{
					((QueryListener)listeners[i+1]).queryRequested(e);
				}
			}
		}
		else
			showAttentionDialog(errMsg);
	}


	/**
	 * Both overloads change the shared constraints object g. GridBagLayout copies constraints when
	 * a component is added, so later changes to g do not move components already placed, but the
	 * insets and anchor set earlier carry over to the next call.
	 */
	private void addto(Component c, GridBagConstraints g, int x, int y, int width, int height) {
		g.gridx = x;
		g.gridy = y;
		g.gridwidth = width;
		g.gridheight = height;
		add(c, g);
	}

	private void addto(Container cn, Component c, GridBagConstraints g, int x, int y, int width, int height) {
		g.gridx = x;
		g.gridy = y;
		g.gridwidth = width;
		g.gridheight = height;
		cn.add(c, g);
	}

	/**
	 * Both spinners start at the current moment. m_argSup must already be set, because its frame
	 * parents the calendar dialogs.
	 */
	private void defaultTime(){
		sChooser = new DateTimeSpinner(new Date(), true);
		sChooser.setFrame(m_argSup.getFrame());
		sChooser.setDialogTitle(LB_Calender);
		eChooser = new DateTimeSpinner(new Date(), true);
		eChooser.setFrame(m_argSup.getFrame());
		eChooser.setDialogTitle(LB_Calender);
		m_defTime = new TimeSettingsEvent(qp, true, null, 24, 0, 0, 0);

		sChooser.setToolTipText(TT_EditDateTime);
		eChooser.setToolTipText(TT_EditDateTime);
	}
	
	/**
	 * Sets both spinners directly, without touching m_defTime or currentT.
	 */
	public void setTime(Date sDate, Date eDate){
		setStartDate(sDate);
		setEndDate(eDate);
	}

	public void setStartDate(Date sDate){
		sChooser.setDate(sDate);
	}

	public void setEndDate(Date eDate){
		eChooser.setDate(eDate);
	}

	public Date getStartDate(){
		return sChooser.getDate();
	}

	public Date getEndDate(){
		return eChooser.getDate();
	}
	
	/**
	 * The start date is the end date minus the given hours, days, months and years. For example,
	 * an end of 10 March 12:00 with h=2 and d=1 gives a start of 9 March 10:00. t=1 unticks the
	 * current-time box and t=0 ticks it; any other value leaves it alone. cT must have been built
	 * by displayA.
	 */
	public void setTime(Date eDate, int h, int d, int m, int y, int t){
		m_defTime.setTime(false, eDate, h, d, m, y);
		Calendar cal =Calendar.getInstance();
		cal.setTime(eDate);
		if(h != 0) cal.add(Calendar.HOUR, 0-h);
		if(d != 0) cal.add(Calendar.DATE, 0-d);
		if(m != 0) cal.add(Calendar.MONTH, 0-m);
		if(y != 0) cal.add(Calendar.YEAR, 0-y);
		sChooser.setDate(cal.getTime());
		eChooser.setDate(eDate);
		if(t == 1)
		{
			cT.setSelected(false);
			currentT = false;
		}
		if(t == 0)
		{
			cT.setSelected(true);
			currentT = true;
		}
	}
	
	/**
	 * Same start-date arithmetic as the overload above, but the current-time box and currentT are
	 * left as they are.
	 */
	public void setTime(Date eDate, int h, int d, int m, int y){
		m_defTime.setTime(false, eDate, h, d, m, y);
		Calendar cal =Calendar.getInstance();
		cal.setTime(eDate);
		if(h != 0) cal.add(Calendar.HOUR, 0-h);
		if(d != 0) cal.add(Calendar.DATE, 0-d);
		if(m != 0) cal.add(Calendar.MONTH, 0-m);
		if(y != 0) cal.add(Calendar.YEAR, 0-y);
		sChooser.setDate(cal.getTime());
		eChooser.setDate(eDate);
	}


   /*
	* Initializes the default panel with the two action buttons.
	*/	
	private final void initializeDefaultPanel(int reportNumber){
		// Delegates using the button fields, whatever values they hold at this point.
		initializeDefaultPanel(runR, stopR, setR, reportNumber);
	}
	
	/*
	* Initializes the default panel with the two action buttons.
	*/	
	public void initializeDefaultPanel(CommonImageButton runR, CommonImageButton stopR, CommonImageButton setR, int reportNumber){
	
		// The containers and listeners are created only if missing. Each call still adds the
		// listeners to the buttons and adds the buttons to the panels.
		if (buttPgl == null)
			buttPgl = new GridLayout(2,1);

		if (buttonPanel == null)
			buttonPanel = new JPanel(buttPgl);

		buttPgl.setVgap(3);

		if (buttPanel == null)
			buttPanel = new JPanel(new FlowLayout());

		if (listenerList == null)
			listenerList = new EventListenerList();

		if (rbuttonListener == null)
			rbuttonListener = new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					// Report 5 is refused with a message while the media-ID combo shows the
					// LB_Empty placeholder set by setModels.
					if(QueryPanel.this.reportNumber == 5)
					{
						if(((String)cbox2.getSelectedItem()) == LB_Empty)
							showAttentionDialog(ERROR_Specify_Media_ID);
						else
							fireQueryEvent(0);
					}
					else
						fireQueryEvent(0);
				}
			};

		if (sbuttonListener == null)
			sbuttonListener = new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					// Depends on addTimeSetDialog having stored a dialog.
					timeSettingsDialog.setVisible(true);
				}
			};

		//Process
		(runR).addActionListener(rbuttonListener);
		buttonPanel.add(runR);
		buttonPanel.add(stopR);
		// setR gets the dialog opener for every report except 4, 5, 6 and 8. stopR gets no
		// listener here.
		if((reportNumber != 4) && (reportNumber != 5) && (reportNumber != 6) && (reportNumber != 8))
		{
			setR.addActionListener(sbuttonListener);
		}

		buttPanel.add(buttonPanel);
	
		GridBagConstraints g = new GridBagConstraints();
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		// The button strip goes in column 1, row 0 of this panel; displayQP puts the settings
		// frame in column 0.
		addto(this, buttPanel, g, 1, 0, 1, 1);

	}


	/**
	 * Puts the date panel, if one is built, in column 0 and the field panel in column 1 of a frame
	 * with a titled border. Without a date panel the field panel fills in both directions. Finally
	 * the current-time box is ticked, which matches currentT starting as true.
	 */
	public void displayQP(int reportNumber){

			GridBagLayout gbl = new GridBagLayout();
			JPanel jp = new JPanel(gbl);
			Border emptyBorder = BorderFactory.createEmptyBorder(0,5,0,0);

			Border titledBorder = BorderFactory.createTitledBorder(LB_ReportSettings);
			
			Border compoundBorder = BorderFactory.createCompoundBorder(emptyBorder,titledBorder);

			jp.setBorder(compoundBorder);

			GridBagConstraints g = new GridBagConstraints();
		
			g.fill = GridBagConstraints.HORIZONTAL;

			JPanel panel1 = null;
			// Report 14 skips displayA here. displayA itself also returns null for reports 4, 5,
			// 6, 8 and 11 to 16.
			if (reportNumber != 14)
				panel1 = displayA(reportNumber);

			JPanel panel2 = displayB(reportNumber);

			if (panel1 == null) g.fill = GridBagConstraints.BOTH;
			if (panel1 != null) {
				g.weightx = 1.0;
				addto(jp, panel1, g, 0, 0, 1, 1);
			}
			addto(jp, panel2, g, 1, 0, 1, 1);

			g.weightx = 1.0;

			addto(this, jp, g, 0, 0, 1, 1);

			if (cT != null)
			{
				cT.setSelected(true);
			}

	}

	/**
	 * Builds the date-range panel. "Between" and "and" labels sit in column 0, rows 1 and 2; the
	 * spinners span columns 1 and 2 beside them; row 3 holds the current-time box and setR.
	 */
	private JPanel displayA(int reportNumber){
	GridBagLayout gbl = null;

	if((reportNumber == 11) || (reportNumber == 12) ||
	   (reportNumber == 13) || (reportNumber == 14) ||
	   (reportNumber == 15) || (reportNumber == 16))
		return null;
	else if((reportNumber == 4) || (reportNumber == 5) || (reportNumber == 6) || (reportNumber == 8))
		return null;
	else
			gbl = new GridBagLayout();

			GridBagConstraints g;

		g = new GridBagConstraints();	
		g.fill = GridBagConstraints.HORIZONTAL;

		JPanel panel1 = new JPanel(gbl);
		panel1.setBorder(new TitledBorder(DG_DateTimeRange));

		g.insets = new Insets(0,5,0,0);
		bet = new CommonLabel(LB_Between);
		g.anchor  = GridBagConstraints.WEST;

		addto(panel1, bet, g, 0, 1, 1, 1);

		and = new CommonLabel(LB_and);
		g.anchor  = GridBagConstraints.WEST;
		addto(panel1, and, g, 0, 2, 1, 1);
		
		g.insets = new Insets(0,0,0,0);
		g.ipadx = 0;

		g.insets = new Insets(0,5,0,0);
		cT = new CommonCheckBox(LB_CurrentTime);
		cT.addItemListener(
			new ItemListener(){
				public void itemStateChanged(ItemEvent ie)
				{				
					// Keeps currentT matching the box and disables the end spinner while the
					// current time is used as the end.
					currentT = qp.cT.isSelected();
					if(currentT)
						eChooser.setEnabled(false);
					else
						eChooser.setEnabled(true);	
				}	
			});
		g.anchor = GridBagConstraints.WEST;
		g.insets = new Insets(0, 22, 0, 0);
		addto(panel1, cT, g, 1, 3, 1, 1);

		addto(panel1, setR, g, 3, 3, 1, 1);

		g.insets = new Insets(0,0,0,0);
	
		g.anchor = GridBagConstraints.CENTER;
		g.fill = GridBagConstraints.BOTH;
		g.ipadx = 0;
		g.ipady = 0;
		g.weightx = 1.0;

		g.insets = new Insets(0,0,0,3);
			g.ipadx = 10;
			JPanel inner0 = new JPanel();
			inner0.add(sChooser);
			g.anchor = GridBagConstraints.WEST;
			addto(panel1, inner0, g, 1, 1, 2, 1);
			g.ipadx = 10;
			g.ipady = 0;
			g.weightx = 1.0;
			g.anchor = GridBagConstraints.WEST;
			g.insets = new Insets(0,0,0,3);
			JPanel inner1 = new JPanel();
			inner1.add(eChooser);
			addto(panel1, inner1, g, 1, 2, 2, 1);

		g.fill = GridBagConstraints.NONE;
		g.anchor = 0;
		g.ipady = 0;
		g.weightx = 0.0;

	return panel1;
	}
	

	/**
	 * Returns a new array with defaultElement at index 0 and the given items shifted up one place.
	 * For example, {"a","b"} becomes {default,"a","b"}, and a null or empty input becomes
	 * {default}.
	 */
	private String[] updateComboModel(String[] comboArgs, String defaultElement)
	{
		String[] args = null;
	
		if (comboArgs != null && comboArgs.length > 0)
		{
			args = new String[comboArgs.length + 1];
			for (int i=0; i<comboArgs.length; i++)
				args[i + 1] = comboArgs[i];
		}
		else
			args = new String[1];
	
		args[0] = defaultElement;

		return args;
	}


	/**
	 * Builds the labels and inputs for each report on a GridBagLayout. The grid is nested west
	 * inside panel2, and panel2 north inside panel1, so it stays at the top-left when the panel
	 * grows. Report numbers with no case give an empty panel.
	 */
	private JPanel displayB(int reportNumber){

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints g = new GridBagConstraints();

		JPanel contain = new JPanel(gbl);

		JPanel panel1 = new JPanel(new BorderLayout());
		JPanel panel2 = new JPanel(new BorderLayout());

		switch(reportNumber)
		{
			case 0:
			case 2:
			case 3:
						g.ipadx = 10;
						g.ipady = 0;
						g.anchor  = GridBagConstraints.WEST;
						g.fill = GridBagConstraints.HORIZONTAL;

						lab1 = new CommonLabel(LB_Server);
						g.insets = new Insets(0,8,0,0);

						addto(contain, lab1, g, 0, 0, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						lab2 = new CommonLabel(LB_Client);
						g.insets = new Insets(0,8,0,0);

						addto(contain, lab2, g, 0, 2, 1, 1);
						g.anchor  = GridBagConstraints.WEST;

						lab3 = new CommonLabel(LB_JobID);

						g.insets = new Insets(0,8,0,0);
						addto(contain, lab3, g, 0, 4, 1, 1);
						g.anchor  = GridBagConstraints.WEST;

						cbox1 = new LightComboBox(cbox1Model);
						cbox1.setEditable(true);
						// A negative ipady takes 7 pixels off the combo's height, so it lines up
						// with the labels.
						g.ipady = -7;
						g.ipadx = 10;
						g.insets = new Insets(0,8,3,10);
						addto(contain, cbox1, g, 0, 1, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						cbox2 = new LightComboBox(cbox2Model);
						cbox2.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(0,8,3,10);
						addto(contain, cbox2, g, 0, 3, 1, 1);

						g.ipady = 0;
						g.insets = new Insets(0,8,3,10);
						g.anchor  = GridBagConstraints.WEST;
						textField = new CommonTextField(8);
						textField.allowNumericOnly(true);
						textField.setBorder(BorderUIResource.getLoweredBevelBorderUIResource());

						addto(contain, textField, g, 0, 5, 1, 1);

						break;

			case 1:
			case 7:
			case 9:
						contain.setLayout(gbl);
						g.ipadx = 10;
						g.ipady = 0;
						g.anchor  = GridBagConstraints.WEST;
						if(reportNumber == 1)
							lab1 = new CommonLabel(LB_Client);
						else
							lab1 = new CommonLabel(LB_Server);
						g.insets = new Insets(0,8,0,0);
						addto(contain, lab1, g, 0, 0, 1, 1);
						g.ipady = -7;

						cbox1 = new LightComboBox(cbox1Model);
						cbox1.setEditable(true);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, cbox1, g, 0, 1, 1, 1);

						break;

			case 4:
			case 5:
            case 6:
						contain.setLayout(gbl);
						g.ipadx = 0;
						g.ipady = 0;
						if(reportNumber == 6)
							lab1 = new CommonLabel(LB_Client);
						else
							lab1 = new CommonLabel(LB_Server);
						g.insets = new Insets(0,8,5,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, lab1, g, 0, 0, 1, 1);

						g.ipadx = 10;
						g.ipady = 0;
						g.anchor  = GridBagConstraints.WEST;
						lab2 = new CommonLabel(LB_MediaID);
						g.insets = new Insets(0,0,5,0);
						addto(contain, lab2, g, 2, 0, 1, 1);

						g.ipady = -7;
						cbox1 = new LightComboBox(cbox1Model);
						cbox1.setEditable(true);
						g.anchor  = GridBagConstraints.WEST;
						g.insets = new Insets(0,5,5,20);
						addto(contain, cbox1, g, 1, 0, 1, 1);

						g.ipady = -7;
						cbox2 = new LightComboBox(cbox2Model);
						cbox2.setEditable(true);
						g.anchor  = GridBagConstraints.WEST;
						g.insets = new Insets(0,5,5,20);
						addto(contain, cbox2, g, 3, 0, 1, 1);

						break;
			case 8:
						contain.setLayout(gbl);

						g.ipadx = 0;
						g.ipady = 0;
						g.fill = GridBagConstraints.HORIZONTAL;
						
						g.insets = new Insets(0,8,3,5);
						g.anchor  = GridBagConstraints.WEST;
						lab1 = new CommonLabel(LB_Server);
						
						addto(contain, lab1, g, 0, 0, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						lab2 = new CommonLabel(LB_VolumePool);
						g.insets = new Insets(0,0,3,5);
						addto(contain, lab2, g, 2, 0, 1, 1);

						g.anchor  = GridBagConstraints.WEST;

						cbox1 = new LightComboBox(cbox1Model);
						cbox1.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(0,0,5,20);
						addto(contain, cbox1, g, 1, 0, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						cbox2 = new LightComboBox(cbox2Model);
						cbox2.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(0,0,5,20);
						addto(contain, cbox2, g, 3, 0, 1, 1);

						g.ipady = 0;
						g.insets = new Insets(0,8,0,5);
						g.anchor  = GridBagConstraints.WEST;

						verbose = new CommonCheckBox(LB_Verbose);

						addto(contain, verbose, g, 0, 1, 2, 1);

						g.insets = new Insets(0,15,0,0);
						g.anchor  = GridBagConstraints.WEST;

						break;
			case 11:
			case 12:
			case 13:
						vlab1 = new CommonLabel(LBc_Profile);
						vlab2 = new CommonLabel(LBc_SessionID);
						vlab3 = new CommonLabel(LBc_ReportType);
						
						contain.setLayout(gbl);
						g.ipadx = 0;
						g.ipady = 0;
						g.fill = GridBagConstraints.HORIZONTAL;

						g.insets = new Insets(10,0,3,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, vlab1, g, 0, 0, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						lab2 = new CommonLabel(LB_VolumePool);
						g.insets = new Insets(10,0,3,5);
						addto(contain, vlab2, g, 0, 1, 1, 1);

						g.insets = new Insets(10,0,15,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, vlab3, g, 0, 2, 1, 1);

						g.anchor  = GridBagConstraints.WEST;

						cbox1 = new LightComboBox(cbox1Model);
						cbox1.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(10,0,5,20);
						addto(contain, cbox1, g, 1, 0, 1, 1);

						// Choosing a profile reloads the session-ID combo through ComboListener.
						cbox1.addItemListener(new ComboListener());

						g.anchor  = GridBagConstraints.WEST;
						cbox2 = new LightComboBox(cbox2Model);
						cbox2.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(10,0,5,20);
						addto(contain, cbox2, g, 1, 1, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						cbox3 = new LightComboBox(cbox3Model);
						cbox3.setEditable(false);
						g.ipady = -7;
						g.insets = new Insets(10,0,15,20);
						addto(contain, cbox3, g, 1, 2, 1, 1);
						break;
			case 14:
						vlab1 = new CommonLabel(LBc_Profile);
						vlab2 = new CommonLabel(LBc_SessionID);
						
						contain.setLayout(gbl);
						g.ipadx = 0;
						g.ipady = 0;
						g.fill = GridBagConstraints.HORIZONTAL;

						g.insets = new Insets(5,0,3,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, vlab1, g, 0, 0, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						lab2 = new CommonLabel(LB_VolumePool);
						g.insets = new Insets(10,0,3,5);
						addto(contain, vlab2, g, 0, 1, 1, 1);

						vlab4 = new CommonLabel(LBc_StartDays);
						vlab5 = new CommonLabel(LBc_EndDays);
						g.ipadx = 0;
						g.ipady = 0;
						g.fill = GridBagConstraints.HORIZONTAL;
						
						g.insets = new Insets(10,0,3,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, vlab4, g, 0, 2, 1, 1);
						
						g.ipadx = 0;
						g.ipady = 0;
						g.fill = GridBagConstraints.HORIZONTAL;
						
						g.insets = new Insets(10,0,10,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, vlab5, g, 0, 3, 1, 1);

						g.anchor  = GridBagConstraints.WEST;

						cbox1 = new LightComboBox(cbox1Model);
						cbox1.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(5,0,5,20);
						addto(contain, cbox1, g, 1, 0, 1, 1);

						cbox1.addItemListener(new ComboListener());

						g.anchor  = GridBagConstraints.WEST;
						cbox2 = new LightComboBox(cbox2Model);
						cbox2.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(10,0,5,20);
						addto(contain, cbox2, g, 1, 1, 1, 1);

						// Numeric, right-aligned day fields. The minimum size is set to the
						// preferred size so GridBagLayout does not shrink them to nothing when
						// space is short.
						textField = new CommonTextField(7);
						textField.allowNumericOnly(true);
						textField.setHorizontalAlignment(JTextField.RIGHT);
						textField.setMargin(new Insets(2,3,2,3));
						textField.setMinimumSize(textField.getPreferredSize());
						
						textField1 = new CommonTextField(7);
						textField1.allowNumericOnly(true);
						textField1.setHorizontalAlignment(JTextField.RIGHT);
						textField1.setMargin(new Insets(2,3,2,3));
						textField1.setMinimumSize(textField1.getPreferredSize());

						g.fill = GridBagConstraints.NONE;
						g.anchor  = GridBagConstraints.WEST;
						g.ipady = -7;
						g.insets = new Insets(10,0,5,20);
						addto(contain, textField, g, 1, 2, 1, 1);
						
						g.anchor  = GridBagConstraints.WEST;
						g.ipady = -7;
						g.insets = new Insets(10,0,10,20);
						addto(contain, textField1, g, 1, 3, 1, 1);

						break;
			case 15:

						vlab1 = new CommonLabel(LBc_Profile);
						vlab2 = new CommonLabel(LBc_SessionID);
						
						contain.setLayout(gbl);
						g.ipadx = 0;
						g.ipady = 0;
						g.fill = GridBagConstraints.HORIZONTAL;

						g.insets = new Insets(5,0,3,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, vlab1, g, 0, 0, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						lab2 = new CommonLabel(LB_VolumePool);
						g.insets = new Insets(10,0,3,5);
						addto(contain, vlab2, g, 0, 1, 1, 1);

						vlab4 = new CommonLabel(LBc_SkipMedia);
						vlab5 = new CommonLabel(LB_DaysAgo);
						g.ipadx = 0;
						g.ipady = 0;
						g.fill = GridBagConstraints.HORIZONTAL;
						
						g.insets = new Insets(10,0,3,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, vlab4, g, 0, 2, 1, 1);
						
						g.anchor  = GridBagConstraints.WEST;

						cbox1 = new LightComboBox(cbox1Model);
						cbox1.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(5,0,5,20);
						addto(contain, cbox1, g, 1, 0, 1, 1);

						cbox1.addItemListener(new ComboListener());

						g.anchor  = GridBagConstraints.WEST;
						cbox2 = new LightComboBox(cbox2Model);
						cbox2.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(10,0,5,20);
						addto(contain, cbox2, g, 1, 1, 1, 1);

						textField = new CommonTextField(7);
						textField.allowNumericOnly(true);
						textField.setHorizontalAlignment(JTextField.RIGHT);

						textField.setMargin(new Insets(2,3,2,3));
						textField.setMinimumSize(textField.getPreferredSize());

						g.ipadx = 0;
						g.ipady = -7;
						g.fill = GridBagConstraints.NONE;
						g.anchor  = GridBagConstraints.WEST;
						g.insets = new Insets(10,0,5,0);
						// The day field and its "days ago" label share a small grid, so they stay
						// together in one cell of the outer layout.
						JPanel cPane = new JPanel(new GridBagLayout());
						addto(cPane, textField, g, 0, 0, 1, 1);
						
						// The "days ago" label sits right next to the text field in its own sub-panel
						g.anchor  = GridBagConstraints.WEST;
						g.insets = new Insets(10,3,5,0);
						addto(cPane, vlab5, g, 1, 0, 1, 1);
						
						g.fill = GridBagConstraints.NONE;
						g.anchor  = GridBagConstraints.WEST;
						g.insets = new Insets(0,0,7,0);
						addto(contain, cPane, g, 1, 2, 1, 1);
						
						break;
			case 16:

						vlab1 = new CommonLabel(LBc_Profile);
						vlab2 = new CommonLabel(LBc_SessionID);
						
						contain.setLayout(gbl);
						g.ipadx = 0;
						g.ipady = 0;
						g.fill = GridBagConstraints.HORIZONTAL;

						g.insets = new Insets(10,0,3,5);
						g.anchor  = GridBagConstraints.WEST;
						addto(contain, vlab1, g, 0, 0, 1, 1);

						g.anchor  = GridBagConstraints.WEST;
						lab2 = new CommonLabel(LB_VolumePool);
						g.insets = new Insets(10,0,15,5);
						addto(contain, vlab2, g, 0, 1, 1, 1);

						g.anchor  = GridBagConstraints.WEST;

						cbox1 = new LightComboBox(cbox1Model);
						cbox1.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(10,0,5,20);
						addto(contain, cbox1, g, 1, 0, 1, 1);

						cbox1.addItemListener(new ComboListener());

						g.anchor  = GridBagConstraints.WEST;
						cbox2 = new LightComboBox(cbox2Model);
						cbox2.setEditable(true);
						g.ipady = -7;
						g.insets = new Insets(10,0,15,20);
						addto(contain, cbox2, g, 1, 1, 1, 1);

						break;
		}

		panel2.add(contain, BorderLayout.WEST);
		panel1.add(panel2,  BorderLayout.NORTH);

		if((reportNumber == 4) || (reportNumber == 5) || (reportNumber == 6) || (reportNumber == 8))
			return panel1;
		else
			return panel1;
	}



	/**
	 * A true type means a range relative to now: the end becomes the current moment and the box is
	 * ticked (t=0). Otherwise the event's fixed date is the end and the box is unticked (t=1). The
	 * panel is then laid out again and repainted so the spinners show the new values.
	 */
	public void timeSetRequested(TimeSettingsEvent e) {
		m_defTime.setTime(e.getType(), e.getDate(), e.getHours(), e.getDays(), e.getMonthes(), e.getYears());
		if(e.getType())
			setTime(new Date(), e.getHours(), e.getDays(), e.getMonthes(), e.getYears(), 0);
		else 
			setTime(e.getDate(), e.getHours(), e.getDays(), e.getMonthes(), e.getYears(), 1);

		this.invalidate();
		this.validate();
		this.repaint();
	}

	protected void addtoListener(TimeSettingsDialog tsd) {
		// Registers through qp, which setDefaults set to this panel.
		tsd.addTimeSettingsListener((TimeSettingsListener)qp);
	}

	protected void removefromListener(TimeSettingsDialog tsd) {
		if(tsd != null)
			tsd.removeTimeSettingsListener((TimeSettingsListener)qp);
	}


    /*
	 *
	 * Displays the attention dialog box for all the exceptions or errors.
	 *
	 */

	private void showAttentionDialog(String errMsg){

        // Uses the supplier's frame as parent and DG_Error as title, with a single OK choice.
        AttentionDialog.showMessageDialog(m_argSup.getFrame(), errMsg, DG_Error, JOptionPane.OK_OPTION);
	}
	
	
	/**
	 * Does nothing for reports without a date panel, so currentT stays as it was.
	 */
	public void setCheckBoxFlag(boolean value)
	{
		if (cT != null)
		{
			currentT = value;
			cT.setSelected(value);
		}
	}
	
	/**
	 * Reports false whenever no date panel was built, whatever currentT holds.
	 */
	public boolean getCheckBoxFlag()
	{
		if (cT != null)
			return(currentT);
		return (false);
	}

	/**
	 * Only the first whitespace-separated token counts, and it must parse as a positive int. "42
	 * extra" passes, "0" and "-5" fail, and blank text yields no token, so parseInt receives null,
	 * throws, and the method returns false.
	 */
	private boolean isValidSessionID(String sid)
	{
		int id = 0;
			
		if(sid == null || sid.length() == 0)
			return(false);
		
		String sessId = null;	
		StringTokenizer st = new StringTokenizer(sid);
		if (st.hasMoreTokens()) sessId = st.nextToken();	
		
		try {
			id = Integer.parseInt(sessId);
		}
		catch(Exception nx) {
			return false;
		}	
		if (id <= 0) return false;
				
		return true;	
	}	

	/**
	 * Empty input counts as valid. Otherwise the text must parse as a non-negative int: "7"
	 * passes, while "-3", "x" and a number beyond int range fail.
	 */
	private boolean isDayValid(String daysStr) {
		int days = 0;
			
		if (daysStr == null || daysStr.length() == 0)
			return true;
			
		try {
			days = Integer.parseInt(daysStr);
		}
		catch(Exception nx) {
			return false;
		}	
		if (days < 0) return false;
		return true;
	}

	/* Loads the named class, reporting a missing class as NoClassDefFoundError */
	static Class loadClass(String className) {
    	try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	private class ComboListener implements ItemListener
	{
    	/**
    	 * Reacts only to SELECTED events from cbox1; deselections and other sources are ignored.
    	 * It fetches the session IDs for the server and the chosen profile, replaces cbox2's list
    	 * and selects its first entry.
    	 */
    	public void itemStateChanged(ItemEvent itemevent)
    	{
			Object source = itemevent.getSource();
			if (itemevent.getStateChange() == ItemEvent.SELECTED && source == cbox1)
			{
				if (vd == null)
					vd = new VaultData(m_argSup);
				m_SIDModel = vd.getSessionIDs(m_argSup.getServerName(), (String)cbox1.getSelectedItem());
				cbox2Model.changeModel(m_SIDModel);
				setSelectedIndex(cbox2, 0);
			}
		}	
	}


	/**
	 * Sends a stop request (type 1) through fireQueryEvent, which skips form validation for that
	 * type. The private constructor limits creation to QueryPanel's own code.
	 */
	private static class StopReportAction extends CommonAbstractAction
	{
		private final QueryPanel queryPanel;

		private StopReportAction( QueryPanel queryPanel )
		{
			this.queryPanel = queryPanel;
		}

		public void actionPerformed( ActionEvent e )
		{
			queryPanel.fireQueryEvent( 1 );
		}
	}



}
