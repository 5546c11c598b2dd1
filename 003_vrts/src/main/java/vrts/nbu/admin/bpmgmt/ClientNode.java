/*
 * Represents one backup client host in a policy's client list, holding its name, hardware and OS
 * values and a cached network address. nameEquals and cacheInetAddr let callers match a client by
 * exact name or by resolved address, and setNodeString keeps both caches in step with a rename.
 * For table display, getDisplayValueAt and getContentColumns return the name, hardware and OS
 * values, and return the node itself for the policy and server columns, which getTableCellRenderer
 * renders. Tree operations are handed to the BackupPoliciesManager, and adding or removing the
 * node flags the parent's server client collection as stale.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.CollatableString;
import vrts.common.utilities.Util;
import vrts.nbu.LocalizedConstants;
import vrts.nbu.admin.HardwareOSList;

/**
	A single backup client host.
*/

public class ClientNode extends BackupPolicyEndNode
                        implements      ClientListModelConstants
{
        private static Image smallImage = Util.getImage(LocalizedConstants.URL_Gs_Client);
        private static Image largeImage = Util.getImage(LocalizedConstants.URL_Gl_Client);

        private static Icon smallIcon = new ImageIcon(smallImage);
        private static Icon largeIcon = new ImageIcon(largeImage);
	private CollatableString hardware = new CollatableString("");
	private CollatableString os = new CollatableString("");
	private String lowerCaseName = null;
	/**
	 * Null until cacheInetAddr runs, and null again if that lookup fails. Package code such as
	 * ClientCollection.clientExists reads this field directly.
	 */
	InetAddress inetAddr = null;


        /** Create a node object. */
        public ClientNode(String name)
        {
                super(name);
                setOperationSet(ClientNodeOperationSet.getSharedInstance());
        }


        /** Get small icon image */
        public Image getSmallImage () {
                return smallImage;
        }


        /** Get large icon image */
        public Image getLargeImage () {
                return largeImage;
        }


        /** Get small icon */
        public Icon getSmallIcon () {
                return smallIcon;
        }


        /** Get large icon */
        public Icon getLargeIcon () {
                return largeIcon;
        }


	/**
	 * Indexed by model column. Only entries 3 and 4 are set, so getTableCellRenderer returns null
	 * for the other columns.
	 */
	private static final TableDataCellRenderer[] renderers =
		new TableDataCellRenderer[5];

	// Model columns 3 and 4 (policy and server name) use dedicated renderers.
	static {
		renderers[3] = new ClassNameTableCellRenderer();
		renderers[4] = new ServerNameTableCellRenderer();
	}

	public TableDataCellRenderer getTableCellRenderer (int column) {
		return renderers[column];
	}
	//getTableCellRenderer

	public void setNodeString (String nodeString) {
		// The lower-case cache is dropped so getLowerCaseName recomputes it from the new name. The
		// address is re-resolved only if one was cached before, so a rename never starts a lookup
		// on a node that was never resolved.
		lowerCaseName = null;
		super.setNodeString(nodeString);

		if (inetAddr != null) {
			cacheInetAddr();
		}
	}
	//setNodeString

	boolean nameEquals (String q) {
		boolean isSameName;

		// An exact, case-sensitive name test comes first. Only on a miss are both names resolved,
		// so a different name for the same host, such as its IP address, still counts as equal. If
		// either lookup fails, the result is false.
		if (!(isSameName = toString().equals(q))) {
			if (inetAddr == null) {
				cacheInetAddr();
			}

			InetAddress qAddr = null;

			try {
				qAddr = InetAddress.getByName(q);
			} catch (UnknownHostException uhe) {}

			isSameName = (inetAddr != null)
				  && inetAddr.equals(qAddr);
		}

		return isSameName;
	}
	//nameEquals


	void cacheInetAddr () {
		// Cleared first so that a failed lookup leaves null rather than the address of an earlier
		// name.
		inetAddr = null;

		try {
			inetAddr = InetAddress.getByName(toString());
		} catch (UnknownHostException uhe) {}
	}
	//cacheInetAddr


	InetAddress getInetAddr () {
		return inetAddr;
	}
	//getInetAddr


	String getLowerCaseName () {
		if (lowerCaseName == null) {
			lowerCaseName = toString().toLowerCase();
		}

		return lowerCaseName;
	}
	//getLowerCaseName

        /**
            Check whether client host is a supported install
            hardware and OS combination.
            @return false if not supported, true if supported
          */
        boolean isSoftwareInstallSupported () {
                // The listed hardware values, and ALPHA together with WindowsNT, are the
                // combinations reported as unsupported. Every other combination, including the
                // empty default, returns true.
                final boolean isUnsupported =
                       hardware.equals("PC")
                    || hardware.equals("MACINTOSH")
                    || hardware.equals("Novell")
                    || (hardware.equals("ALPHA") && os.equals("WindowsNT"))
                    || hardware.equals("NDMP");

                return !isUnsupported;

        }
        //isSoftwareInstallSupported


	public String getHardware () {
		return hardware.toString();
	}
	//getHardware

	public CollatableString getCollatableHardware () {
		return hardware;
	}
	//getCollatableHardware


        public void setHardware (String hardware) {
		this.hardware = HardwareOSList.getHardwareCollatableString(hardware);
	}
	//setHardware


        public String getOS () {
		return os.toString();
	}
	//getOS

	public CollatableString getCollatableOS () {
		return os;
	}
	//getCollatableOS


	public void setOS (String os) {
		this.os = HardwareOSList.getOSCollatableString(os);
	}
	//setOS


	public Object getDisplayValueAt (int viewIndex) {
		if (viewIndex == 0) {
			return getCollatableNodeString();
		} else if (viewIndex == 1) {
			return hardware;
		} else if (viewIndex == 2) {
			return os;
		} else {
			// Columns past OS, the policy and server name, return the node itself so that its
			// renderer produces the text.
			return this;
		}
	}
	//getDisplayValueAt

	public Object[] getContentColumns (AbstractColumnModel columnModel)
	{
		// The array has one slot fewer than the column count because view column 0 holds the row
		// label, which callers take from getRowLabel. Each other visible column goes at its view
		// index minus one. For example, with five columns in model order, hardware at view index 1
		// lands in slot 0 and server name at index 4 lands in slot 3. A model column mapped to
		// index 0 or below is skipped, and its slot stays null.
		Object[] rowData = new Object[columnModel.getNumberOfColumns() - 1];
		final int[] columnMapper = columnModel.getModelToViewMapper();
		int index;

		// server name
		index = columnMapper[4];
		if (index > 0) {
			rowData[index - 1] = this;
		}

		// policy
		index = columnMapper[3];
		if (index > 0) {
			rowData[index - 1] = this;
		}

		// hardware
		index = columnMapper[1];
		if (index > 0) {
			rowData[index - 1] = hardware;
		}

		// OS
		index = columnMapper[2];
		if (index > 0) {
			rowData[index - 1] = os;
		}

		return rowData;
	}
	//getContentColumns

        /** Passes newChild() request to Manager.  Client versions. */
        public void addNewChild (BackupPoliciesManager m, BackupPoliciesView t) {
                try {
                        // New clients are added through the parent collection. If the parent is of
                        // another type, the failure is only logged and nothing is added.
                        m.addNewChildNode((ClientCollection)(getParent()), t);
                }
                catch (ClassCastException cce) {
                        errorPrintln("addNewChild(): exception casting parent of ClientNode to ClientCollection, this node = "
                                      + this);
                }
        }
        //addNewChild


        /**
                Requests change operation.
        */
        public void change (BackupPoliciesManager manager,
                            BackupPolicyNode[] clientNodes,
                            BackupPoliciesView view)
        {
                ClientNode[] nodes = castNodeArray(clientNodes);
                manager.changeNode(nodes, view);
        }
        //change


	public void delete (BackupPoliciesManager m, BackupPolicyNode[] b, BackupPoliciesView t) {
		m.deleteNode(castNodeArray(b), t);
	}


        /** Shows ClientNode properties, etc. */
        public void changeProperties (BackupPoliciesManager m, BackupPoliciesView t) {
                m.changeNodeProperties(this, t);
        }
        //changeProperties

        public void installSoftware (BackupPoliciesManager m, BackupPolicyNode[] b, BackupPoliciesView t) {
                m.installNodeSoftware(castNodeArray(b), t);
        }
        //installSoftware

	static ClientNode[] castNodeArray (BackupPolicyNode[] b) {
		// System.arraycopy checks each element, so an array holding any node that is not a
		// ClientNode throws ArrayStoreException.
		ClientNode[] nodes = new ClientNode[b.length];
		System.arraycopy(b, 0, nodes, 0, b.length);

		return nodes;
	}
	//castNodeArray


        public void addToParent
        (BackupPolicyParentNode p, BackupPoliciesModel m) {
                // The parent's server client collection is flagged stale before the node joins the
                // tree. The same is done when inserting before a sibling and when removing.
                ServerClientCollection s =
                        p.getServerClientCollection();

                if (s != null) s.setStaleData(true);
                super.addToParent(p, m);
        }
        //addToParent


        public void addToParentBefore
        (BackupPolicyParentNode p, BackupPolicyNode b, BackupPoliciesModel m) {
                ServerClientCollection s =
                        p.getServerClientCollection();

                if (s != null) s.setStaleData(true);
                super.addToParentBefore(p, b, m);
        }
        //addToParentBefore


        public void removeFromParent () {
                // The collection is taken from this node before super.removeFromParent() detaches
                // it.
                ServerClientCollection s = getServerClientCollection();

                if (s != null) s.setStaleData(true);
                super.removeFromParent();
        }
        //removeFromParent

}
//class ClientNode
