package vrts.nbe;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import vrts.NbjConfig;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.server.VMangle;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.nbu.LoginClient;
import vrts.nbu.client.JBP.JBP;

/**
 *
 *  The top level frame (window) for the NetBackup client.
 *  It shows a login pane first and, once logged in, replaces it
 *  with the <code>JBP</code> client pane.
 *  See <code>NBEFrame</code> and <code>NBEMain</code>.
 *
 */
public class UserConsole extends JavaPresentationLayer
		implements vrts.common.utilities.framework.UIArgumentSupplier,
		vrts.nbu.LoginClient {

	ServerRequest serverRequest_  = null;  // the connection handle to the server
	private JLabel statusLabel_   = null;
	private JPanel statusPanel_   = null;
	private static final String persistenceName =
				"vrts.nbe.UserConsole";
 
	/**
	 * This constructor has no landing context,
	 * and will only work from the command line.
	 *
	 */
    public UserConsole() {
        super(persistenceName);

        // set the window icon
        try {
            // If loading the icon fails, the frame simply keeps the default icon.
            setIconImage(new ImageIcon(
				vrts.LocalizedConstants.URL_GF_IconCLIENT).getImage());
        } catch (Exception e) {
            // don't worry about failed attempt to find the icon...
            // it only gets complained about, and is rather inconsequential
        }

        // set up the status line
        statusLabel_ = new JLabel(" ");
		statusPanel_ = new JPanel(new BorderLayout(5, 5));
		statusPanel_.setBorder(new BevelBorder(BevelBorder.LOWERED));
		statusPanel_.add("Center", statusLabel_);
		getContentPane().add("South", statusPanel_);
		// set up the login dialog
		NbjConfig nbjConfig = NbjConfig.getInstance();
		// The CLIENT_HOST option is passed to the login dialog; it may be null when the option is
		// not configured.
		String clientHost = nbjConfig.getOptionValue("CLIENT_HOST");
		createLoginDialog((LoginClient)this, vrts.nbu.client.JBP.LocalizedConstants.JBP_TITLE,
			vrts.nbu.client.JBP.LocalizedConstants.JBP_TEXT,
			clientHost, 8);
    }

	/**
	 * This constructor is used by command line invocations
	 * operating for a specific server.
	 *
	 */
    public UserConsole(String servername) {
		this();
		setTitle(servername);
    }

	/**
	 * The main method used if invoked from the command line
	 *
	 */
	public static void main(String args[]) {
		VMangle.init();
		try {
			(new UserConsole()).setVisible(true);
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure while building or showing the window ends the process with status 1.
			System.exit(1); // bring it all down
		}
	}

	/**
	 * Added to adjust size to the greater of app info
	 * or other formal specs.
	 *
	 */
	public void addNotify() {
	    // The size is read before super.addNotify(), because insets are only known once the native
	    // peer exists. Example: a 400 x 300 size, insets of left 4, right 4, top 30, bottom 4, and
	    // a 20-pixel menu bar give 408 x 354.
	    Dimension d = getSize();
	    super.addNotify();
		if (frameSizeAdjusted)
	    	return;
		// The flag makes the frame grow only once, so a second addNotify() does not enlarge it
		// again.
		frameSizeAdjusted = true;
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null)
			menuBarHeight = menuBar.getPreferredSize().height;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width,
		    insets.top + insets.bottom + d.height + menuBarHeight);
	}

	/**
	 * Added to process the successful completion of the login pane
	 * and replace the login pane with the utne wrapper.
	 * This has lots of weirdness as it eliminates the window from the
	 * display and then re-builds it with replaced child contents.
	 *
	 */
    public void loginComplete(ServerRequest request) {

		Util.setFrameWaitCursor(this);
		setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

		// remember the size of the login window
		saveLoginWindowSize();

		serverRequest_ = request;
		java.awt.Component[] menus;
		setServerRequest(serverRequest_);

		// add the time zone menu item
		fileMenu.insert(
			BaseMgmt.createMenuItem(
				vrts.LocalizedConstants.MN_Adjust_TimeZone,
				vrts.LocalizedConstants.URL_Gs_AdjustTZ,
				adjustTZAction),
			0);
		// The separator goes at index 1, straight after the time zone item placed at index 0.
		fileMenu.insertSeparator( 1 );

        JBP utne = new JBP(this);

        utne.setData(true, 0);
        JMenuBar utneMenuBar = utne.getMenuBar();
        // The menus are copied into an array first. Adding a component to JMenuBar1 removes it
        // from utneMenuBar, which would shift the indices if the loop read from utneMenuBar while
        // moving items.
        menus = new java.awt.Component[utneMenuBar.getMenuCount()];
        for (int i = 0; i < menus.length; i++) {
            menus[i] = utneMenuBar.getComponent(i); // off of the utne menubar
        }
        for (int i = 0; i < menus.length; i++) {
            JMenuBar1.add(menus[i]); // onto this frame menubar
        }

		Container contentPane = getContentPane();

		// resize to utne pane size
		setMainWindowSize();

		// remove the loginPane
		contentPane.remove(loginPanel);
		// repaint this window
		contentPane.invalidate();
		validate();
		((JPanel) contentPane).paintImmediately(((JPanel) contentPane).getBounds());
		contentPane.add(utne, BorderLayout.CENTER); // add utne to this window

			// set title with global name of server
			String[] messageArgs = new String[2];
			messageArgs[0] = vrts.nbu.client.JBP.LocalizedConstants.JBP_TITLE;
			messageArgs[1] = serverRequest_.getHost();
			setTitle(Util.format(vrts.LocalizedConstants.DG_App_Title_w_Server_Name,
				  messageArgs));

		// repaint again (puts utne wrapper into action
		contentPane.invalidate();
		validate();
		utne.setDefaultFocus();
		((JPanel) contentPane).paintImmediately(((JPanel) contentPane).getBounds());
		setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		Util.setFrameCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR),
							this);
    }

	/**
	 * The status line
	 */
	public void showStatus(String msg) {
		// A null msg throws here. Empty text is replaced by a single space so the status line
		// keeps its height.
		if (msg.length() > 0)
			statusLabel_.setText(msg);
		else
			statusLabel_.setText(" ");
		// The status line is painted at once, so messages appear even while the event thread is
		// busy.
		statusPanel_.paintImmediately(statusLabel_.getBounds());
	}

	public java.awt.Frame getFrame() {
		return this;
	}
	public vrts.common.utilities.CommonTree getTree() {
		return null;
	}

	public ServerRequest getServerRequest() {
		return serverRequest_;
	}

	/**
	 * Valid only after loginComplete(); before that serverRequest_ is null.
	 */
	public String getServerName() {
		return serverRequest_.getHost();
	}

	// nothing to do.
	public void propertyChange(java.beans.PropertyChangeEvent event) {
	}
	// * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	// Most of these UIArgumentSupplier functions should never be called
	// by the client
	// * * * * * * * * * * * * * * * * * * * * * * * * * * * * *

	public boolean isAppAuthorized(int appBeingInvoked) { return true; }

	public boolean enhancedAuthorizationSet() { return false; }

	private int NUM_FLAGS = 5;
	public Boolean[] getAuthorizationFlags() {
		Boolean b[] = null;
		// get the CLI command
		String command = "\"" + serverRequest_.getNBAdmincmdPath() +
							"bpauthorize\"" +
					 		" -M " + getServerName() +
					 		"  -get_privileges";

		// Execute the command and return the results
		try {
			// Returns null if the command throws, gives no packet, or reports a non-zero status.
			// Otherwise the first output line holds space-separated integers, where 1 means true,
			// and at most NUM_FLAGS are read. Example: "1 0 1" gives [true, false, true, null,
			// null].
			ServerRequestPacket srPkt =
				(ServerRequestPacket) serverRequest_.execCommand(command, true);
			// and check for the status of the command
			if ((srPkt != null) && (srPkt.statusCode == 0)) {
				java.util.StringTokenizer st = new java.util.StringTokenizer(srPkt.dataFromServer[0], " ");
				b = new Boolean[NUM_FLAGS];
				for (int i=0; st.hasMoreTokens() && (i < NUM_FLAGS); i++) {
					b[i] = new Boolean(
						Integer.parseInt(st.nextToken()) == 1);
				}
			}
		} catch (Exception e) {}

		return b;
	}

	//  UIArgumentSup
	public int getServerType() { return 2; }

	//  UIArgumentSup
	public void addChildrenToTree(vrts.common.utilities.framework.UIObject parent) {
	}

}
