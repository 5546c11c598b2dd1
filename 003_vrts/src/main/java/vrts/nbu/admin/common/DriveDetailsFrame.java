package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveStatusInfo;

/**
   Shows configuration, status, and other details about a drive.
*/

public class DriveDetailsFrame extends CommonFrame
    implements LocalizedConstants, DeviceMonitorConstants, ChangeListener {

    private static final String DEBUG_HEADER
	= "DMTR2.DriveDetailsFrame-> ";
    private static final int    DEFAULT_DEBUG_LEVEL
	= 8;


    private DriveDetailsInfo details_;
    private DriveDetailsPanel detailsPanel_;
    private boolean firstTimeShown_ = true;


    // Set once the user resizes the frame, so that pack() doesn't undo
    // the chosen size on resize (or refresh).
    boolean userResized_ = false;

    // Size set by the last pack(), so its own resize events are not taken as the user's.
    private Dimension packedSize_ = null;


    // Runnable for calling pack() later
    private Runnable packer_ = new Runnable()
    {
	// Queued by packLater(), so it runs on the event-dispatch thread.
	public void run()
	{
	    pack();
	}
    };

    /**
       Creates a new DriveDetailsFrame.
    */

    public DriveDetailsFrame(UIArgumentSupplier uiArgSupplier) {
	super(DG_Drive_Details);
	// Hidden rather than disposed, so the frame and its panel are reused, as with the Close
	// button.
	setDefaultCloseOperation(HIDE_ON_CLOSE);
	detailsPanel_ = new DriveDetailsPanel(new DriveDetailsModel());
	detailsPanel_.addChangeListener(this);

	// Adjust default borders created in subcomponents (goal: have only 1)

	detailsPanel_.setBorder(new EmptyBorder(new Insets(15, 15, 15, 15)));

	// The Close button

	CommonImageButton closeButton = 
	    new CommonImageButton(vrts.LocalizedConstants.BT_Close);
	closeButton.setMargin(new Insets(0, 3, 0, 3));
	// Enter triggers Close.
	getRootPane().setDefaultButton(closeButton);
	closeButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false); // don't destroy
	    }
	});

	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttonPanel.add(closeButton);

	// Main layout

	setLayout(new BorderLayout());
	add(detailsPanel_, BorderLayout.CENTER);
	add(buttonPanel, BorderLayout.SOUTH);
	// added a listener for the frame resize event so that
	// pack() keeps the resized window size
	addComponentListener(new ComponentAdapter() {
	    public void componentResized(ComponentEvent e) {
		if (!getSize().equals(packedSize_))
		    userResized_ = true;
	    } // end of componentResized(ComponentEvent)
	} );	
    } // end of DriveDetailsFrame(UIArgumentSupplier)


    //-----------------------------------
    //      Public methods
    //-----------------------------------

    /**
       @return    the details that are being shown (may be null)
    */

    public DriveDetailsInfo getDetails() {
	return details_;
    } // end of getDetails()


    /**
       Packs the frame unless the user has resized it.
       @see #userResized_
    */

    public void pack() {
        // userResized_ is never cleared here, so once set, every later pack is skipped.
        if(!userResized_){
		super.pack();
		packedSize_ = getSize();
	}
    } // end of pack()


    /**
       @return    the DriveInfo, or null if none has been set
    */

    public DriveInfo getDriveInfo() {
	if (details_ == null)
	    return null;
	else
	    return details_.getDriveInfo();
    } // end of getDriveInfo()


    /**
       @return    the name of the selected drive; null if none has been set
    */

    public String getDriveName() {
	if (details_ == null)
	    return null;
	else
	    return details_.getDriveName();
    } // end of getDriveName()


    /**
       Sets the details to show.
    */

    public void setDetails(DriveDetailsInfo details) {
	details_ = details;

	// Clearing the details hides the frame; setVisible(true) also refuses to show it while they
	// are null.
	if (details_ == null) {
	    setVisible(false);
	    return;
	} // end of DriveDetailsInfo is null

	// The wait cursor is used only while the frame is visible.
	if (isVisible())
	    setCursor(DeviceMonitorConstants.WAIT_CURSOR);

	detailsPanel_.setConfigInfo(details_);
	
	if (isVisible())
	    setCursor(DeviceMonitorConstants.DEFAULT_CURSOR);
    } // end of setDetails(DriveDetailsInfo)


    /**
       Calls DriveDetailsInfo.setDriveInfo(DriveInfo).
    */

    public void setDriveInfo(DriveInfo info) {
	// Ignored until details have been set; the same holds for the two setters below.
	if (details_ != null)
	    details_.setDriveInfo(info);
    } // end of setDriveInfo(DriveInfo)


    /**
       Calls DriveDetailsInfo.setDriveStatus(DriveStatusInfo).
    */

    public void setDriveStatus(DriveStatusInfo status) {
	if (details_ != null)
	    details_.setDriveStatus(status);
    } // end of setDriveStatus(DriveStatusInfo)


    /**
       Calls DriveDetailsInfo.setSharingHostsStatus(String[][]).
    */

    public void setSharingHostsStatus(String[][] status) {
	if (details_ != null)
	    details_.setSharingHostsStatus(status);
    } // end of setSharingHostsStatus(String[][])


    /**
       If set to visible (param is true), it centers the dialog on the
       owner -- but only the first time it is shown.  If someone moves
       the window and pops it closed and open again, its position should
       be consistent (not re-centered).
    */

    public void setVisible(boolean set) {
	// must have DriveDetailsInfo

	if (set) {
	    if (details_ == null) {
		Debug.println(-1,
			      "ADMIN.COMMON.DriveDetailsFrame-> setVisible(true): ERROR - the drive details have not been set; not showing the dialog");
		return;
	    } // end of DriveDetailsInfo is null

	    // Packed and centred only on the first show, so a position the user chose survives hide
	    // and show.
	    if (firstTimeShown_) {
		firstTimeShown_ = false;
		pack();

		Point origin;
		Window parent = Util.getWindow(getParent());

		if (parent != null) {
		    Dimension mySize = getSize();
		    Rectangle bounds = parent.getBounds();

		    // Example: a parent at (0,0) sized 1000x800 and a frame of 400x300 gives (300,250). A
		    // frame larger than its parent gets a negative offset.
		    origin = new Point(bounds.x + (bounds.width - mySize.width) / 2,
				       bounds.y + (bounds.height - mySize.height) / 2);
		}
		else {
		    // With no parent window, a fixed position is used.
		    origin = new Point(300, 300);
		}

		setLocation((Point) origin);
	    } // end of first time is shown
	} // end of params set to true

	super.setVisible(set);
    } // end of setVisible(boolean)


    // Events from detailsPanel_ come in whenever we have to pack again.

    public void stateChanged(ChangeEvent e) {
	if (Debug.doDebug(16))
	    debugPrint(16,
		       "stateChanged(): e = " + e);

	// Only panel changes trigger a repack.
	if (e.getSource() instanceof DriveDetailsPanel) {
	    packLater();
	} // end of from DriveDetailsPanel
    } // end of stateChanged(ChangeEvent)


    //---------------------------------
    //        Private Methods
    //---------------------------------

    private void debugPrint(int debugLevel, String msg) {
	Debug.println(debugLevel, DEBUG_HEADER + msg);
    } // end of debugPrint(int, String)


    final void debugPrint(String msg) {
	debugPrint(DEFAULT_DEBUG_LEVEL, msg);
    } // end of debugPrint(String)


    private void packLater() {
	// Deferred onto the event queue so the pack runs after the current change has been processed.
	CommonUtil.invokeLater(packer_);
    }

} // end of class DriveDetailsFrame
