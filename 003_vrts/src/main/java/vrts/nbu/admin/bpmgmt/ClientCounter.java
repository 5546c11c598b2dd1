/*
 * Counts distinct backup clients as names are added to, renamed in or removed from a client table,
 * so the count can be checked against the configured maximum. The constructor reads the limit from
 * the global attributes. initialize() must then run to seed preexistingClients with the known
 * unique clients plus the master server, before addClient, changeClient or deleteClient are
 * called. Each distinct host is one ClientListElement holding its resolved address and every name
 * seen for it, so a name that resolves to a known address is recorded as an alias rather than
 * counted. With no limit set, every method returns at once and the vectors stay null.
 */
package vrts.nbu.admin.bpmgmt;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import vrts.common.utilities.Util;
import vrts.nbu.NBUConstants;
import vrts.nbu.admin.GlobalAttributes;

/**
    Keeps track of clients/aliases as they are being added to a
    client table, so that the number of distinct clients can be
    checked against the configured maximum without enumerating
    the table cells.
*/

public class ClientCounter implements NBUConstants, LocalizedString
{
    /**
     * Integer.MAX_VALUE is the sentinel for no limit. It is kept when the global attributes are
     * null, and unlimitedCount() tests for it.
     */
    long maxClients = Integer.MAX_VALUE;
    UniqueClientListProvider provider = null;
    BackupPoliciesView view = null;
    ClassCollection classCollection = null;
    /**
     * Both stay null until initialize() runs with a limit. preexistingClients holds the provider's
     * clients and the master server; additionalClients holds hosts counted by addClient, and only
     * these can be removed by deleteClient.
     */
    Vector preexistingClients = null;
    Vector additionalClients = null;

    public ClientCounter (
        ClassCollection classCollection,
        UniqueClientListProvider provider,
        BackupPoliciesView view)
    {
        this.provider = provider;
        this.view = view;
        this.classCollection = classCollection;

        GlobalAttributes attr = classCollection.getGlobalAttributes();

        if (attr != null) {
            this.maxClients = attr.maxClients;
        }
    }
    //ClientCounter


    public void initialize () {
        // With no limit there is nothing to count, so the vectors are not built and no DNS lookups
        // are made.
        if (maxClients == Integer.MAX_VALUE) {
            return;
        }

        Vector uniqueClientList = provider.getUniqueClientList(classCollection, view);
        // Include the master server; the limit check allows maxClients + 1
        // entries to account for it.
        uniqueClientList.addElement(new ClientNode(classCollection.getServerName().trim()));


        preexistingClients = new Vector (Math.max(uniqueClientList.size(), (int)maxClients + 1));
        additionalClients = new Vector ((int)maxClients);

        for (int i = 0; i < uniqueClientList.size(); ++i) {
            ClientNode clientNode = (ClientNode)(uniqueClientList.elementAt(i));
            String clientName = clientNode.toString();

            // Entries are merged by resolved address: a name whose address matches an existing
            // element becomes that element's alias instead of a new entry. A name that does not
            // resolve never matches, so it always gets its own entry.
            if (!inetAddrExists(preexistingClients, clientName)) {
                preexistingClients.addElement(new ClientListElement(clientNode));
            }
        }
    }
    //initialize


    private boolean nameExists (String name) {
        // Exact, case-sensitive match against every alias in both vectors, with no DNS lookup.
        if (nameExists(preexistingClients, name)) {
            return true;
        }

        if (nameExists(additionalClients, name)) {
            return true;
        }

        return false;
    }
    //nameExists


    private boolean nameExists (Vector test, String name) {
        for (int i = 0; i < test.size(); ++i) {
            ClientListElement thisClient = (ClientListElement)(test.elementAt(i));

            for (int j = 0; j < thisClient.aliases.size(); ++j) {
                if (name.equals((String)(thisClient.aliases.elementAt(j)))) {
                    return true;
                }
            }
        }

        return false;
    }
    //nameExists


    private boolean inetAddrExists (InetAddress inetAddr, String name) {
        if (inetAddrExists(preexistingClients, inetAddr, name)) {
            return true;
        }

        if (inetAddrExists(additionalClients, inetAddr, name)) {
            return true;
        }

        return false;
    }
    //inetAddrExists


    private boolean inetAddrExists (Vector test, String name) {
        InetAddress q;

        try {
            q = InetAddress.getByName(name);
        }
        catch (UnknownHostException uhe) {
            q = null;
        }

        return inetAddrExists(test, q, name);
    }
    //inetAddrExists(Vector, String)


    /** On an address match, also records the name as an alias. */
    private boolean inetAddrExists (Vector test, InetAddress inetAddr, String name) {
        boolean clientFound = false;

        for (int i = 0; i < test.size(); ++i) {
            ClientListElement client = (ClientListElement)(test.elementAt(i));
            InetAddress r = client.inetAddr;

            // A null address on either side never matches, so an unresolvable name can only be
            // matched by its exact name.
            if ((inetAddr != null) && (r != null) && inetAddr.equals(r)) {
                clientFound = true;
                client.aliases.addElement(name);
                break;
            }
        }

        return clientFound;
    }
    //inetAddrExists

    public void addClient (String clientName) throws NodeNameException {
        if (unlimitedCount()) {
            return;
        }

        String trimmedName = clientName.trim();

        // A known name is already counted, so nothing changes. Otherwise the name is resolved
        // once, and that address is reused both for the match and for the new element.
        if (!nameExists(trimmedName)) {
            InetAddress q;

            try {
                q = InetAddress.getByName(trimmedName);
            }
            catch (UnknownHostException uhe) {
                q = null;
            }

            if (!inetAddrExists(q, trimmedName)) {
                // The extra one allows for the master server added in initialize(). For example,
                // with maxClients 2, one preexisting client plus the server gives 2 + 0 < 3, so
                // one new host is accepted. The next distinct host sees 2 + 1 >= 3 and is
                // rejected.
                if (preexistingClients.size() + additionalClients.size() >= maxClients+1) {
                    // Can't add
                    throw new NodeNameException(Util.format(
                        LocalizedString.CLIENT_LIMIT_EXCEEDED_MSG,
                        String.valueOf(maxClients)));
                }

                additionalClients.addElement(new ClientListElement(trimmedName, q));
            }
        }
    }
    //addClient


    public void changeClient (ClientNode oldClient, String newName) throws NodeNameException {
        if (unlimitedCount()) {
            return;
        }

        // The old name is removed before the new one is counted, so renaming an added client in a
        // full table frees its own slot first. If addClient throws, the old name stays removed
        // from the count.
        deleteClient(oldClient.toString().trim());
        addClient(newName);
    }
    //changeClient


    public void deleteClient (String oldClientName) {
        if (unlimitedCount()) {
            return;
        }

        String deleteClientName = oldClientName.trim();

        // Only additionalClients is searched, so a preexisting client's name stays counted. The
        // first element holding the name as any alias is dropped with all its aliases, and the
        // return stops iteration after the removal shifts the indices.
        for (int i = 0; i < additionalClients.size(); ++i) {
            ClientListElement client = (ClientListElement)(additionalClients.elementAt(i));

            for (int j = 0; j < client.aliases.size(); ++j) {
                if (deleteClientName.equals(client.aliases.elementAt(j))) {
                    client.aliases.removeAllElements();
                    additionalClients.removeElementAt(i);
                    return;
                }
            }
        }
    }
    //deleteClient

    private boolean unlimitedCount () {
        return maxClients == Integer.MAX_VALUE;
    }
    //unlimitedCount

    class ClientListElement {
        InetAddress inetAddr = null;
        Vector aliases = new Vector(5);

        public ClientListElement (ClientNode clientNode) {
            this(clientNode.toString(), clientNode.getInetAddr());
        }
        //ClientListElement

        public ClientListElement (String clientName, InetAddress inetAddr) {
            this.inetAddr = inetAddr;

            // The name is resolved here only when the caller had no address, as for a ClientNode
            // whose address was never cached; on failure inetAddr stays null.
            if (this.inetAddr == null) {
                try {
                    this.inetAddr = InetAddress.getByName(clientName);
                }
                catch (UnknownHostException uhe) {}
            }

            aliases.addElement(clientName);
        }
        //ClientListElement

    }
    //class ClientListElement

}
//class ClientCounter
