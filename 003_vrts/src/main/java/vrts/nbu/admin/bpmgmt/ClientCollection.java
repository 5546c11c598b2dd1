package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.AbstractTableTransferable;
import vrts.nbu.LocalizedConstants;

/**
    Container for leaf nodes, which represent backup clients.
    Corresponds to the &quot;Clients&quot; tree node under a policy node.
  */
public class ClientCollection
       extends BackupPolicyTabPanelNode
       implements ClientDisplayData
{
    /**
     * Shared by every instance; the node's display name is the same localized header for each
     * policy.
     */
    private static final String nodeName = LocalizedString.TREE_HEADER_CLIENTS;

    /**
     * Loaded once when the class loads and shared by all instances; the icons below wrap these
     * same images.
     */
    static Image smallImage = Util.getImage(LocalizedConstants.URL_Gs_Clients);
    static Image largeImage = Util.getImage(LocalizedConstants.URL_Gl_Clients);

    static Icon icon = new ImageIcon(smallImage);
    static Icon largeIcon = new ImageIcon(largeImage);


    private Transferable clientListTransferable;

    private static Icon disabledIcon = null;

    /**
     * One column model is shared by all transferables. Its headers are read once here and set the
     * exported column count.
     */
    private static DialogClientListColumnModel transferableColumnModel =
        new DialogClientListColumnModel();
    private static String[] transferableHeaders =
        transferableColumnModel.getColumnHeaders();


    /**
        Constructor.
    */
    public ClientCollection () {
        super (nodeName);
        setOperationSet(ClientCollectionOperationSet.getSharedInstance());
    }
    //ClientCollection

    int predictChildCount () {
        // Fixed value; it does not depend on how many children exist.
        return 30;
    }
    //predictChildCount

    /** Passes newChild() request to Manager */
    public void addNewChild (BackupPoliciesManager m, BackupPoliciesView t) {
        m.addNewChildNode(this, t);
    }
    //addNewChild

    /** Passes refresh() request to Manager. */
    public void refresh(BackupPoliciesManager m, BackupPoliciesView t) {
        m.refreshNode (this, t);
    }
    //refresh

    /** Gets small image */
    public Image getSmallImage () {
        return smallImage;
    }
    //getSmallImage

    /** Gets large image */
    public Image getLargeImage () {
        return largeImage;
    }
    //getLargeImage

    public Icon getSmallIcon () {
        if (isEnabled()) {
            return icon;
        }
        else {
            return getDisabledIcon();
        }
    }
    //getSmallIcon

    public Icon getLargeIcon () {
        return largeIcon;
    }
    //getLargeIcon

    /**
        Lazily create the disabled icon from the small image.
    */
    static Icon getDisabledIcon () {
        if (disabledIcon == null) {
            disabledIcon = createDisabledIcon(smallImage);
        }

        return disabledIcon;
    }
    //getDisabledIcon

    /**
        Test for existence of client list entry.
        <b>Note:</b> This may cause substantial network I/O activity
        if a DNS lookup is requested.
    */
    public boolean clientExists (String s) {
        // A null name returns false without any lookup. The name match uses the trimmed string,
        // and the address lookup below uses the string as given.
        boolean clientFound = false;

        if ((s != null)) {
            clientFound = findChildrenWithName(s.trim()).hasMoreElements();

            // If a direct name match failed, try IP address match.

            if (!clientFound) {
                InetAddress q;

                try {
                    // An unresolvable name leaves q null. Since r.equals(null) is false, only name
                    // matches can then succeed.
                    q = InetAddress.getByName(s);
                }
                catch (UnknownHostException uhe) {
                    q = null;
                }

                for (Enumeration clients = children();
                     clients.hasMoreElements();
                    ) {
                    ClientNode cn = (ClientNode)(clients.nextElement());

                    // Make this transparent.

                    if (cn.inetAddr == null) {
                        // Resolves and caches the child's address on first use, so one call can
                        // trigger a lookup for each child not yet resolved.
                        cn.cacheInetAddr();
                    }

                    InetAddress r = cn.inetAddr;

                    if ((r != null) && r.equals(q)) {
                        clientFound = true;
                        break;
                    }
                }
            }
        }

        return clientFound;
    }
    //clientExists

    /**
        Get client names.
    */
    public String[] getClientNames() {
        // Returns an empty array, never null, when there are no children.
        String[] clientNames = new String[0];
        Vector   clientNamesVector = new Vector ();
        BackupPolicyNode[] clients = getChildren();

        for (int i = 0; i < clients.length; ++i) {
            clientNamesVector.addElement(clients[i].toString());
        }

        int numberClients = clientNamesVector.size();

        if (numberClients > 0) {
            clientNames = new String [numberClients];
            clientNamesVector.copyInto(clientNames);
        }

        return clientNames;
    }
    //getClientNames

    /**
        Update backup client area display of backup client collection.
        Delegates update to panel, passes in this object as parameter.
      */
    public void updateDisplay (BackupPoliciesDisplayPanel p,
                               BackupPoliciesManager m) {
        p.update (this);
    }
    //updateDisplay


    /**
        Get title for child display view.
      */
    public String getDisplayTitle (int numChildren) {
        return BackupPolicyObject.format(LocalizedString.CLIENTS_TABLE_TITLE, new Object[] {
            new Integer(numChildren),
            getClassName()
        });
    }
    //getDisplayTitle


    /**
        Edit policy.  Delegates to dialog parameter, passes in self.
      */
    public void editClass (EditClassDialog d) {
        d.show (this);
    }
    //editClass


    /**
        Get client properties tab panel associated with dialog,
        for editing a policy.
      */
    EditClassTabPanel getTabPanel (EditClassDialog d) {
        return d.getTabPanel(this);
    }
    //getTabPanel

    /**
        Get transferable object for this node/selection.
      */
    Transferable getChildListTransferable () {
        // Built once and reused. It reads the current children on every getTransferData call, so
        // it never holds stale contents.
        if (clientListTransferable == null) {
            clientListTransferable = new ClientListTransferable(this);
        }

        return clientListTransferable;
    }
    //getChildListTransferable


    static class ClientListTransferable extends AbstractTableTransferable {
        Vector clients;
        private final ClientCollection collection;

        /**
            Constructor.
          */
        ClientListTransferable (ClientCollection collection) {
            this.collection = collection;
        }
        //ClientListTransferable

        /**
            Obtain data, using requested flavor.
          */
        public Object getTransferData (DataFlavor flavor)
        throws UnsupportedFlavorException, IOException
        {
            // Taken fresh on each request. getRowCount and getStringValueAt read this field, so it
            // must be set before the superclass call below.
            clients = collection.getChildVectorRef();

            Object result;

            // With no clients, only the default text flavor is offered. Any other flavor, or null,
            // throws UnsupportedFlavorException.
            if (clients.size() == 0) {
                if ((flavor == null)
                 || !(flavor.equals(getDefaultTextDataFlavor()))
                ) {
                    throw new UnsupportedFlavorException (flavor);
                }

                StringBuffer buffer = new StringBuffer(20);
                buffer.append("\n");
                buffer.append(getTitle());
                buffer.append("\n\n  ");
                buffer.append(LocalizedString.NONE_DEFINED_LABEL);
                buffer.append("\n");
                result = new StringReader(buffer.toString());

            } else {
                result = super.getTransferData(flavor);
            }

            // Don't use clients Vector reference after it's obsolete

            clients = null;

            return result;
        }
        //getTransferData

        /** No filter editor associated with this data. */
        public JComponent getFilterEditorComponent () {
            return null;
        }
        //getFilterEditorComponent


        public String getTitle () {
            return Util.format(vrts.LocalizedConstants.FMT_Label,
                                       LocalizedString.TREE_HEADER_CLIENTS);
                        }
        //getTitle


        /** Number of columns. */
        public int getColumnCount () {
            return transferableHeaders.length;
        }
        //getColumnCount


        /** Get name of specified column. */
        public String getColumnName (int i) {
            return transferableHeaders[i];
        }
        //getColumnName


        /** Get number of rows. */
        public int getRowCount () {
            // Outside getTransferData the reference has been cleared, so this reports 0 rows.
            return (clients != null)
                 ? clients.size()
                 : 0;
        }
        //getRowCount

        /** Get specified data item. */
        public String getStringValueAt (int row, int column) {
            // Column 0 is the row label, which getContentColumns leaves out. Later columns shift
            // down by one to index its array.
            ClientNode client = (ClientNode)(clients.elementAt(row));

            if (column == 0) {
                return client.getRowLabel();
            }

            --column;
            Object[] rowData = client.getContentColumns(transferableColumnModel);
            Object datum = rowData[column];
            String value;

            // getContentColumns stores the node itself for the policy and server columns, and
            // those need the node's renderer. Adding 1 restores the label offset, so a model index
            // of 2 selects renderer 3 (policy).
            if (datum.equals(client)) {
                // policy or server name, rendered by the node's renderer
                int modelColumn = transferableColumnModel.convertViewIndexToModel(column) + 1;
                value = ((RenderableObject)datum).getTableCellRenderer(modelColumn).getStringValue(datum);
            } else {
                // hardware or OS
                value = datum.toString();
            }

            return value;
        }
        //getStringValueAt

        public int[] getSelectedRows () {
            return new int[0];
        }
        //getSelectedRows


    }
    //class ClientListTransferable
}
//class ClientCollection
