/*
 * Shows a modal dialog that lists the backup images for the client and server chosen in the
 * OVConfigurationDialog and lets the user pick a contiguous run of them. setValues and
 * setStartDate/setEndDate should be called before setVisible(true), because showing the dialog
 * queues loadTable, which builds the image-list command from the stored flags and reads both
 * dates. loadTable fetches rows through the configuration dialog's background server inside a
 * LoadInProgressMessage worker, then hands them to ImageTable. ImageTable preselects the rows
 * whose backup time falls in the date range. Pressing OK writes the earliest and latest selected
 * backup times back into the dates and makes getReturn give OK.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.ProgressHelper;
import vrts.common.utilities.ProgressProvider;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.TableCellDateRenderer;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;

public class ImageListDlg extends CommonDialog
	implements LocalizedConstants {


    public static final int OK = 0;    
    public static final int CANCEL = 1;
    /**
     * Number of steps the progress bar is split into while rows are converted and while they are
     * added to the table.
     */
    private static final int NBR_INCRS = 10;
    /**
     * Starts as CANCEL and is reset to CANCEL on every show, so only the OK button path yields OK.
     */
    private int iReturn = CANCEL;
    CommonImageButton okBTN;
    CommonImageButton cancelBTN;
    ImageTable imageTable;

    boolean m_archive = false;
    boolean m_tir = false;
    String m_keyword = null;
    Date m_startDate;
    Date m_endDate;
    OVConfigurationDialog m_ovcd = null;
    
    public ImageListDlg(Frame parent, OVConfigurationDialog OVCD)
    {
	super(parent,true);

	m_ovcd = OVCD;

	//{{INIT_CONTROLS
	setLayout(new BorderLayout(10,10));
	// Goes through the overridden setVisible; with false it only hides the dialog and does not
	// queue a load.
	setVisible(false);
	setSize(800,460);
	imageTable = new ImageTable(this);
	add("Center",imageTable);
	JPanel p2 = new JPanel();
	p2.setLayout(new GridBagLayout());
	add("South",p2);
	okBTN = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(20,10,10,0);
	p2.add(okBTN);
	setDefaultButton(okBTN);
	((GridBagLayout)p2.getLayout()).setConstraints(okBTN,gbc);

	JPanel p4 = new JPanel();
	// This empty panel sits in the middle column with weightx 1, so it takes the spare width and
	// pushes OK to the left edge and Cancel to the right.
	p4.setLayout(new GridLayout(2,2,20,0));
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.weightx = 1;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0,0,10,0);
	p2.add(p4);
	((GridBagLayout)p2.getLayout()).setConstraints(p4,gbc);

	cancelBTN = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
	gbc = new GridBagConstraints();
	gbc.gridx = 2;
	gbc.anchor = GridBagConstraints.SOUTHEAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(20,0,10,10);
	p2.add(cancelBTN);
	((GridBagLayout)p2.getLayout()).setConstraints(cancelBTN,gbc);

	//}}

	//{{REGISTER_LISTENERS
	SymWindow aSymWindow = new SymWindow(this);
	addWindowListener(aSymWindow);
	SymAction lSymAction = new SymAction();
	okBTN.addActionListener(lSymAction);
	cancelBTN.addActionListener(lSymAction);
	//}}


    }

    /**
     * Grows the dialog by its insets and moves each child down and right by the same amount, so
     * the designed 800x460 content area is not covered by the border.
     */
    public void addNotify()
    {
	// Record the size of the window prior to calling parents addNotify.
	Dimension d = getSize();

	super.addNotify();

	// addNotify can run more than once; the flag keeps the size and offsets from being added
	// twice.
	if (fComponentsAdjusted)
	    return;

	// Adjust components according to the insets
	Insets insets = getInsets();
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	Component components[] = getComponents();
	for (int i = 0; i < components.length; i++)
	{
	    Point p = components[i].getLocation();
	    p.translate(insets.left, insets.top);
	    components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
    }
    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    // vars used to store ov values
    public void setValues(boolean m_archive, boolean m_tir, String keyword)
    {
	this.m_archive = m_archive;
	this.m_tir = m_tir;
	this.m_keyword = keyword;
    }

    /**
     * Showing resets the result, centres the dialog over its parent and queues a table load. For
     * example, a parent at x=100 with width 1000 and this dialog 800 wide gives x = 100 + (1000 -
     * 800) / 2 = 200.
     */
    public void setVisible(boolean var)  { 
	if ( var ) {
	    iReturn = CANCEL;
	    Rectangle bd = getParent().getBounds();
	    Rectangle r = getBounds();
	    setLocation(bd.x + (bd.width - r.width) / 2,bd.y + (bd.height - r.height) / 2);
	    Runnable doWork = new Runnable()
	    {
		public void run()
		{  
		    loadTable();
		}
	    };
	    // The load is queued rather than run here, so super.setVisible below runs before loadTable
	    // starts.
	    CommonUtil.invokeLater(doWork);
	}
	super.setVisible(var);
    }


    // Window Listener Handling Classes
    static class SymWindow extends java.awt.event.WindowAdapter	{
	private final ImageListDlg dialog;
	SymWindow(ImageListDlg _dialog)	{
	    dialog = _dialog;
	}
	public void windowClosing(java.awt.event.WindowEvent event) {
	    Object object = event.getSource();
	    if (object == dialog)
		dialog.ImageListDlg_WindowClosing(event);
	}
    }
    /**
     * Closing from the window frame hides the dialog with the result left at CANCEL and empties
     * the table for the next show.
     */
    void ImageListDlg_WindowClosing(java.awt.event.WindowEvent event)	{
	setVisible(false);
	imageTable.clearTable();
    }
    
    // Action Listener Handling Classes
    class SymAction implements java.awt.event.ActionListener {
	/**
	 * OK first copies the selected rows' time range into the dialog's dates, then sets OK before
	 * hiding. Both buttons end by clearing the table.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
	    Object object = event.getSource();
	    if (object == okBTN)
		{
		    imageTable.selectionChanged();
		    iReturn = OK;
		    setVisible(false);
		}
	    else if (object == cancelBTN)
		setVisible(false);
	    imageTable.clearTable();
	}
    }
    
    public int getReturn() {
	return iReturn;
    }
    public void setStartDate(Date d){
	m_startDate = d;
    }
    public void setEndDate(Date d){
	m_endDate = d;
    }
    public Date getStartDate(){
	return m_startDate;
    }
    public Date getEndDate(){
	return m_endDate;
    }

    /**
     * Missing server name is reported first, then missing client; only when both are present is
     * the server's message used, or a default message built from client and server when the server
     * gave none. The chosen text is then combined with the numeric status.
     */
    private String getErrorMessage(String sErr, int iErr)
    {
	String server = m_ovcd.getServerName();
	String client = m_ovcd.getClient();
	
	if ( server==null || server.trim().equals("") ) {
	    return ERR_NBSERVER;
	}
	else if ( client==null || client.trim().equals("") ) {
	    return ERR_SRC_CLNT;
	}
	else if ( sErr ==null || sErr.trim().equals("") ) {
	    String sArgs[] = { m_ovcd.getClient(), server };
	    sErr = Util.format( LocalizedConstants.BPLIST_ERR, sArgs );
	}
			
	Object[] args = { sErr ,new Integer( iErr)  };
	return Util.format(LocalizedConstants.ERR_EXIT_STATUS, args);
    }

    /**
     * Runs the fetch through LoadInProgressMessage with an UpdateWorker, then shows an error
     * dialog based on the fields the worker left.
     */
    public void loadTable() {

	LoadInProgressMessage ln = new LoadInProgressMessage(this,true,true,true);

	class UpdateWorker implements LoadInProgressWorker {
	    ServerRequestPacket SRP 	= null;
	    boolean loadInterrupted 	= false;
	    boolean bSucceed 		= false;

	    public void loadData( String errMsg, Object arg)
	    {
		// No background server leaves SRP null, so neither rows nor an error dialog follow. A
		// ServerException fills SRP with its code and message, so the error dialog shows it.
		ServerRequest	preferredServer 		= m_ovcd.getBackgroundServer();
		String command = m_ovcd.getImageListCommand( m_archive, m_tir, m_keyword, false);
		try {
		    if ( preferredServer != null ) {
			SRP = preferredServer.execCommand(command, true );
			if ( SRP.statusCode == 0 )
			    bSucceed = true;
		    }
		}
		catch (ServerException e) {
		    SRP = new ServerRequestPacket();
		    SRP.statusCode = e.getErrorCode();
		    SRP.errorMessage = e.getErrorMsg();
		}
	    }
	    public void interrupted() {
		loadInterrupted 	= true;
		m_ovcd.connectToBackgroundServer();
	    }

	    /**
	     * Rows are built only when the load was not interrupted and the server returned status 0;
	     * otherwise the table keeps whatever it had.
	     */
	    public void finished() {

		if ( loadInterrupted == true ||  bSucceed == false )
		    return;

		ImageListObject[] rowObjs = new ImageListObject[SRP.dataFromServer.length];
		int iDataInc = ProgressHelper.getUpdateIncrement( SRP.dataFromServer.length, NBR_INCRS );    
		int iPctInc = ProgressHelper.getPercentPerIncrement( SRP.dataFromServer.length, NBR_INCRS );
		int iPctComplete = 0;

		ln.setOperationTitle(LAB_PROC_HIST_DATA);

		for (int j=0; j < SRP.dataFromServer.length; j++) {
		    rowObjs[j] = new ImageListObject( SRP.dataFromServer[j] );

		    // update status bar
		    if ( j != 0 && (j % iDataInc) == 0 ) {
			iPctComplete += iPctInc;
			ln.setPercentComplete( iPctComplete );
		    }
		}

		// the table is loaded without sorting
		imageTable.loadTable(rowObjs, ln );
		return;
	    }
	}

	UpdateWorker worker = new UpdateWorker();
	ln.startLoad( m_ovcd.getServerName(), null, worker);

	// The error dialog is skipped when the load was interrupted, when no packet exists, when
	// status is 0, or when status is 227.
	if ( worker.loadInterrupted == false && worker.SRP != null &&
	     worker.SRP.statusCode!=0 && worker.SRP.statusCode!=227)
	{
	    
	    String title = LocalizedConstants.LAB_MSGBOX;

	    AttentionDialog msg = new AttentionDialog(
		this,
		getErrorMessage(worker.SRP.errorMessage,
				worker.SRP.statusCode),
		null,
		title,
		false);
	    AttentionDialog.resizeDialog(msg);
	    msg.setVisible(true);

	}
    }

    /**
     * Eight-column, unsortable table of images; it keeps the dialog so it can read the date range
     * and enable or disable its OK button.
     */
    static class ImageTable extends SimpleTable implements TableSelectionListener {
	
	/**
	 * One buffer refilled for each row and passed to addRowLast together with the ImageListObject,
	 * which is kept as the row object for selectionChanged.
	 */
	Object[] rowObjs = new Object[8];
	private final ImageListDlg dialog;

	public ImageTable(ImageListDlg _dialog) {
	    dialog = _dialog;
	    try {
		String[] colNames = new String[8];
		colNames[0] = LAB_BDATE_C;
		colNames[1] = CH_Expires;
		colNames[2] = vrts.nbu.LocalizedConstants.CH_Files;
		colNames[3] = CH_Size_KB;
		colNames[4] = CH_Compressed;
		colNames[5] = CH_Schedule_Type;
		colNames[6] = vrts.nbu.LocalizedConstants.CH_Class;
		colNames[7] = vrts.nbu.LocalizedConstants.CH_Keyword_Phrase;

		table.addTableTitleBar(LocalizedConstants.LAB_IMAGE_TABLE_TITLE);
		table.addColumnsRows(colNames, 0);
		table.setColumnRenderer(0, BaseTable.dateRenderer);
		table.setColumnRenderer(1, new TableCellDateRenderer());

		table.setColumnPreferredWidth(0, 150);
		table.setColumnPreferredWidth(1, 90);
		table.setColumnPreferredWidth(2, 60);
		table.setColumnPreferredWidth(3, 60);
		table.setColumnPreferredWidth(4, 90);
		table.setColumnPreferredWidth(5, 120);
		table.setColumnPreferredWidth(6, 130);
		table.setColumnPreferredWidth(7, 120);
		
		table.setColumnCenterAligned(4);
		table.setListSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		table.setSortable(false);
	    } catch (Exception ex) {}
	}
	
	// the table is loaded without sorting
	public void loadTable(ImageListObject[] data, ProgressProvider pp)
	{
	    // The dates are cut to seconds here and selectionChanged multiplies by 1000, so
	    // m_rawBackupDate is compared as seconds.
	    long start_l = dialog.getStartDate().getTime()/1000;
	    long end_l = dialog.getEndDate().getTime()/1000;
	    long test_l;
	    int row_first = -1;
	    int row_last = -1;
	    int iPctComplete = 0;
	    pp.setOperationTitle(LAB_LOADING_TABLE);
	    pp.setPercentComplete(iPctComplete);
	
	    int iDataInc = ProgressHelper.getUpdateIncrement( data.length, NBR_INCRS );
	    int iPctInc = ProgressHelper.getPercentPerIncrement( data.length, NBR_INCRS );

	for (int count=0; count < data.length ; count++){
	    test_l = data[count].m_rawBackupDate;
	    // Both range ends are inclusive. row_first keeps the first matching row and row_last the
	    // latest one, so rows between them are selected even if they fall outside the range.
	    if ( start_l <= test_l && test_l <= end_l ) {
			if ( row_first == -1 )
				row_first = count;
			row_last = count;
	    }
	    rowObjs[0] = data[count].m_rawBackupDate;
	    rowObjs[1] = data[count].m_rawExpireDate;
	    rowObjs[2] = data[count].m_numFiles;
	    rowObjs[3] = data[count].m_sizeInKBs;
	    rowObjs[4] = data[count].m_compressed;
	    rowObjs[5] = data[count].m_schedType;
	    rowObjs[6] = data[count].m_className;
	    rowObjs[7] = data[count].m_keywordPhrase;

	    table.addRowLast( rowObjs , data[count], true );
	    	    
	    // update status bar
	    if ( count != 0 && (count % iDataInc) == 0 ) {
		iPctComplete += iPctInc;
		pp.setPercentComplete( iPctComplete );
	    }
	}
	// OK is enabled only when at least one row matched the range; with no data or no match it
	// stays disabled until the user selects rows.
	if ( row_first != -1 ) {
	    table.setRowSelectionInterval( row_first, row_last );
	    dialog.okBTN.setEnabled( true );
	}
	else
	    dialog.okBTN.setEnabled( false );
	
	// The listener is added after all rows are in, and clearTable removes it, so each load and
	// clear pair leaves it registered once.
	table.addSelectionListener(this);
    }

    // table cleared when dialog closed.
    public void clearTable() {
        table.removeSelectionListener(this);
        table.removeRows();
    }

        //--------------- implementations of TableSelectionListener -----------
    public void processRowClickedEvent( RowClickedEvent rE ) {
    }
    
    public void processDrillDownEvent( DrillDownEvent rE ) {
    }
    
    public void setMarked( int whichRow ) {
	// do nothing 
    }
    
    public void setSelection( boolean enable ) {
    }
    
    /**
     * Scans the selected rows for the smallest and largest backup time. For example, rows with
     * times 1000 and 5000 set the start to Date(1000000) and the end to Date(5000000)
     * milliseconds.
     */
    public void selectionChanged(){
        int[] selectedRows = table.getSelectedRows();

        if ( selectedRows.length > 0 )
	{
            long start_l = Long.MAX_VALUE;
            long end_l = Long.MIN_VALUE;
                
	    for (int i=0; i<selectedRows.length; i++){
		try {
		    ImageListObject selectedImage = (ImageListObject)table.getRowObject(selectedRows[i]);
		    if ( selectedImage.m_rawBackupDate > end_l )
			end_l = selectedImage.m_rawBackupDate;
		    if ( selectedImage.m_rawBackupDate < start_l )
			start_l = selectedImage.m_rawBackupDate;
		}catch ( InvalidRowColumnException icr ){
		    ;
		}

	    }
	    dialog.setStartDate( new Date(start_l*1000));
	    dialog.setEndDate( new Date(end_l*1000));
	}

        // The OK button follows the selection: it is on whenever one or more rows are selected.
        dialog.okBTN.setEnabled( selectedRows.length > 0 );
    }
    
    }

} // class ImageListDlg

// end of file
