/*
 * Loads the Vault configuration XML from a NetBackup server into a JDOM document. It keeps
 * in-memory robot and preferences wrappers over that document's elements and writes every change
 * back to the server. The constructor derives the vault.xml, vault.temp.xml and db directory paths
 * from the server's bin path, then reads and parses the file. Only when vaultXmlFileExists_ stays
 * true does it go on to compare release numbers and build the robot list and preferences. Edit
 * methods change root_ or a wrapped element, then call writeXMLFile, which writes the temp file
 * and renames it over vault.xml. refreshFromXmlFile repeats the same load and rebuild.
 */
package vrts.nbu.admin.bpvault;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.HostGenderInfo;

/**
 * This class manages Vault XML data
 *
 */
public class VaultInfoAgent implements VaultConstants, LocalizedConstants {

    /**
     * Full server-side path of vault.xml; it is read at load time and is the rename target when
     * saving.
     */
    private String vaultFile_ = null;
    /**
     * Full path of vault.temp.xml, which writeXMLFile fills first so that vault.xml is replaced
     * only after a complete write.
     */
    private String vaultTempFile_ = null;
    /**
     * The db directory whose listing decides whether a missing vault.xml means an empty vault
     * setup or an installation error.
     */
    private String dirName_ = null;
    /**
     * Whole parsed document; writeXMLFile serializes all of it, so every edit must land inside
     * this tree to be saved.
     */
    private Document document_ = null;
    private Element root_ = null;
    private XMLOutputter outputter_ = null;
    /**
     * False after a read exception or an installation error; it then stops the robot and
     * preferences objects from being built.
     */
    private boolean vaultXmlFileExists_ = true;
    /**
     * RobotInfo wrappers for the ROBOT children of root_, kept in step with the XML by the create,
     * delete and change methods.
     */
    private Vector robotInfo_ = null;
    private VaultPropertiesInfo vaultPropertiesInfo_ = null;
    private ServerRequest serverRequest_ = null;
    private String serverName_ = "";
    private String userName_ = "";


    UIArgumentSupplier argumentSupplier_;

    private VaultRobotMgmt vaultRobotMgmt_ = null;
    private Random randomNumberGenerator_ = null;

    /**
     * Stays -1 when no host info was obtained, and checkReleaseNumbers then classes the server as
     * old.
     */
    private int releaseNumber_ = -1;
    /**
     * After checkReleaseNumbers runs, exactly one of these three flags is true.
     */
    private boolean serverOld_ = false;
    private boolean serverSame_ = true;
    private boolean serverNewer_ = false;

    protected VaultDataManager vdm_;

    /**
     * Constructor for VaultInfoAgent.
     * @param  argumentSupplier
     */
    public VaultInfoAgent(UIArgumentSupplier argumentSupplier) {

        // The supplier provides the server request channel, the server name and the frame that
        // owns every dialog below.
        argumentSupplier_ = argumentSupplier;

        serverRequest_ = argumentSupplier_.getServerRequest();
        serverName_ = argumentSupplier_.getServerName();
        userName_ = serverRequest_.getUser();

        vdm_ = new VaultDataManager(argumentSupplier_);
        // Missing host info only produces a warning; loading goes on with the Unix path branch and
        // release number -1.
        HostGenderInfo globalInfo = vdm_.getGenderInfo(false);
        if (globalInfo != null) {
            releaseNumber_ = globalInfo.getReleaseNumber();
        } else {
            // go on even when globalInfo is unavailable
            AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), ST_NO_GLOBALINFO, argumentSupplier_.getFrame().getTitle(),
                0);
        }

        StringBuffer t, t2, t3;

        // The Windows branch assumes the bin path ends in "\bin". For "C:\NB\bin" (9 chars),
        // remove = 9 - 4 = 5, so the root is "C:\NB" and the file is "C:\NB\db\vault\vault.xml". A
        // path shorter than the suffix makes setLength throw, and that happens outside the try
        // below.
        if (globalInfo != null && globalInfo.isWindows()) {
            String binPathNT = globalInfo.getNB_BinPath();
            t = new StringBuffer(binPathNT);
            t2 = new StringBuffer(binPathNT);
            int remove = t.length() - "\\bin".length();
            t.setLength(remove);
            t.append("\\db\\vault\\vault.xml");
            t2.setLength(remove);
            t2.append("\\db\\vault\\vault.temp.xml");
            t3 = new StringBuffer(binPathNT);
            t3.setLength(remove);
            t3.append("\\db");
        } else {
            // The admincmd path is expected to end in "bin/admincmd/" (13 chars). For example,
            // "/usr/openv/netbackup/bin/admincmd/" trims to "/usr/openv/netbackup/", which gives
            // "/usr/openv/netbackup/db/vault/vault.xml".
            String binPath = serverRequest_.getNBAdmincmdPath();
            t = new StringBuffer(binPath);
            t2 = new StringBuffer(binPath);
            int remove = t.length() - "bin/admincmd/".length();
            t.setLength(remove);
            t.append("db/vault/vault.xml");
            t2.setLength(remove);
            t2.append("db/vault/vault.temp.xml");
            t3 = new StringBuffer(binPath);
            t3.setLength(remove);
            t3.append("db");

        }

        vaultFile_ = t.toString(); // full pathname of vault.xml file
        vaultTempFile_ = t2.toString(); // full pathname of vault.temp.xml file
        dirName_ = t3.toString();

        String xmlString = new String();
        StringBuffer xml = new StringBuffer();
        try {
            ServerRequestPacket packet = serverRequest_.readFile(vaultFile_, serverName_);
            String[] xmlLines = packet.dataFromServer;

            // Any status other than 2 is treated as readable content. The lines are joined without
            // separators before SAX parsing, so a parse failure lands in the catch below.
            if (packet.statusCode != 2) {
                for (int i = 0; i < xmlLines.length; i++)
                    xml.append(xmlLines[i]);

                xmlString = new String(xml);

                StringReader reader = new StringReader(xmlString);
                document_ = new SAXBuilder(Util.getDefaultSAXParserClassName()).build(reader);
                root_ = document_.getRootElement();

            } else { // check to distinguish btw file and directory
                // The listing decides the case: an entry ending in " vault" means the vault
                // directory exists, so an empty VAULT_MGR document is started and the user is
                // warned. Otherwise Vault is reported as not installed.
                packet = serverRequest_.getRemoteDirectoryList(dirName_, serverName_, true);
                if ((packet.statusCode == 0) && (isStringFound(packet.dataFromServer, " vault"))) {
                    root_ = new Element("VAULT_MGR");
                    document_ = new Document(root_);
                    AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), Util.format(FMT_NO_VLT_XML_FILE, vaultFile_), argumentSupplier_
                        .getFrame().getTitle(), 0);
                } else {
                    AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), Util.format(FMT_INSTALLATION_ERROR_VAULT, serverName_),
                        argumentSupplier_.getFrame().getTitle(), 0);
                    vaultXmlFileExists_ = false;
                }
            }
            // Reached only when reading succeeded or an empty document was started.
            // refreshFromXmlFile creates one only if none exists yet.
            outputter_ = new XMLOutputter("  ", true, "UTF-8");
        } catch (Exception ex) {
            // If this point is reached, document_ and root_ may still be null, which is why the
            // flag is cleared before anything uses them.
            ex.printStackTrace();
            vaultXmlFileExists_ = false;
            AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), ST_ERROR_READING_DATA, argumentSupplier_.getFrame().getTitle(),
                0);
        }

        // These builders dereference root_, so they run only when a document was parsed or freshly
        // created.
        if (vaultXmlFileExists_) {
            checkReleaseNumbers();
            createRobotInfo();
            createVaultPropertiesInfo();
        }
    }
    
    public VaultDataManager getVaultDataManager() { 
        return vdm_;
    }
    
    /**
     * Replaces the manager built in the constructor and, unlike that one, also calls
     * cacheCommonData on it.
     */
    public void refreshVaultDataManager() {
        vdm_ = new VaultDataManager(argumentSupplier_);
        vdm_.cacheCommonData();
    }
    
    /**
     * Rereads the vault.xml file from the server.
     */
    void refreshFromXmlFile() {

        // Clearing the flag first keeps an earlier failure from blocking the rebuild when this
        // read succeeds.
        vaultXmlFileExists_ = true;

        String xmlString = new String();
        StringBuffer xml = new StringBuffer();
        try {
            ServerRequestPacket packet = serverRequest_.readFile(vaultFile_, serverName_);
            String[] xmlLines = packet.dataFromServer;

            if (packet.statusCode != 2) {
                for (int i = 0; i < xmlLines.length; i++)
                    xml.append(xmlLines[i]);

                xmlString = new String(xml);

                StringReader reader = new StringReader(xmlString);
                document_ = new SAXBuilder(Util.getDefaultSAXParserClassName()).build(reader);
                root_ = document_.getRootElement();
            } else { // check to distinguish btw file and directory
                packet = serverRequest_.getRemoteDirectoryList(dirName_, serverName_, true);
                if ((packet.statusCode == 0) && (isStringFound(packet.dataFromServer, " vault"))) {
                    root_ = new Element("VAULT_MGR");
                    document_ = new Document(root_);
                    AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), Util.format(FMT_NO_VLT_XML_FILE, vaultFile_), argumentSupplier_
                        .getFrame().getTitle(), 0);
                } else {
                    AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), Util.format(FMT_INSTALLATION_ERROR_VAULT, serverName_),
                        argumentSupplier_.getFrame().getTitle(), 0);
                    vaultXmlFileExists_ = false;
                }
            }
            // Keeps any existing outputter; writeXMLFile sets its trim and line-separator options
            // on every call anyway.
            if (outputter_ == null)
                outputter_ = new XMLOutputter("  ", true, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            vaultXmlFileExists_ = false;
            AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), ST_ERROR_READING_DATA, argumentSupplier_.getFrame().getTitle(),
                0);
        }

        if (vaultXmlFileExists_) {
            checkReleaseNumbers();
            createRobotInfo();
            createVaultPropertiesInfo();
        }
    }

    boolean VaultFileExists() {
        return vaultXmlFileExists_;
    }

    /**
     * The 451000 figure is compared with the server's release number. For example, 451000 gives
     * "same", 460000 gives "newer" plus a dialog shown on each load or refresh, and -1 gives
     * "old".
     */
    private void checkReleaseNumbers() {

        // NetBackup release number corresponding to the Vault XML and GUI files
        int releaseNumberXmlGui = 451000;

        if (releaseNumber_ == releaseNumberXmlGui) {
            serverNewer_ = false;
            serverOld_ = false;
            serverSame_ = true;
        }
        // else if global.conf release number is bigger than the GUI's then the server is newer
        // and we set serverNewer_ = true.
        else if (releaseNumber_ > releaseNumberXmlGui) {
            AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), Util.format(FMT_OLD_GUI, ST_SERVER + serverName_),
                argumentSupplier_.getFrame().getTitle(), 0);
            serverNewer_ = true;
            serverOld_ = false;
            serverSame_ = false;

        }
        // else server is older than GUI and so serverOld_ set to true.
        else if (releaseNumber_ < releaseNumberXmlGui) {
            serverNewer_ = false;
            serverOld_ = true;
            serverSame_ = false;
        }

    }

    /**
     * Replaces the whole vector, so RobotInfo objects from an earlier load no longer track root_.
     * Each ROBOT element is inserted through VectorSorter to keep the list ordered.
     */
    void createRobotInfo() {

        List list = root_.getChildren("ROBOT");
        robotInfo_ = new Vector(list.size());

        for (Iterator it = list.iterator(); it.hasNext();) {
            Element robotElement = (Element) it.next();
            Object obj = new RobotInfo(robotElement, this);
            VectorSorter.addSortedElement(robotInfo_, obj, true, false);
        }
    }

    /**
     * When the document lacks VAULT_PREFERENCES, an element with empty NotificationEmail and
     * DefaultReportEmail attributes is appended and saved at once, so even loading can write to
     * the server.
     */
    void createVaultPropertiesInfo() {

        Element vaultPropertiesElement = root_.getChild("VAULT_PREFERENCES");

        if (vaultPropertiesElement == null) {
            vaultPropertiesElement = new Element("VAULT_PREFERENCES");

            vaultPropertiesElement.addAttribute("NotificationEmail", "");
            vaultPropertiesElement.addAttribute("DefaultReportEmail", "");
            root_ = root_.addContent(vaultPropertiesElement);
            writeXMLFile();
        }

        vaultPropertiesInfo_ = new VaultPropertiesInfo(vaultPropertiesElement);
    }

    /**
     * Saves after the wrapper has applied the change, so both the in-memory state and the file
     * reflect it.
     */
    void changeVaultPropertiesInfo(String newVaultPropertiesName, String newVaultPropertiesDescription, String newVaultPropertiesIDum[]) {
        vaultPropertiesInfo_.changeVaultProperties(newVaultPropertiesName, newVaultPropertiesDescription, newVaultPropertiesIDum);
        writeXMLFile();
    }

    /**
     * Returns the vaultPropertiesInfo_.
     * @return VaultPropertiesInfo
     */
    VaultPropertiesInfo getVaultPropertiesInfo() {
        return vaultPropertiesInfo_;
    }

    /**
     * Returns a new typed array holding the same RobotInfo objects, so reordering the array leaves
     * robotInfo_ alone.
     */
    RobotInfo[] getRobotsInfo() {

        Object[] obj = robotInfo_.toArray();
        RobotInfo[] info = new RobotInfo[obj.length];
        for (int i = 0; i < obj.length; i++)
            info[i] = (RobotInfo) obj[i];
        return info;
    }

    /**
     * Linear scan by number; returns true for an empty list.
     */
    boolean isRobotUnique(int robotNumber) {

        for (int i = 0; i < robotInfo_.size(); i++) {
            RobotInfo element = (RobotInfo) (robotInfo_.elementAt(i));
            if (robotNumber == element.getRobotNumber())
                return false;
        }
        return true;
    }

    /**
     * Does not check uniqueness itself; isRobotUnique is the available check. The element is
     * appended to root_ and saved before its wrapper is created.
     */
    void createNewRobot(int robotNumber, String robotName, String robotType, String robotControlHost, String robotDbHost) {

        Element robotElement = new Element("ROBOT");

        robotElement.addAttribute("Name", robotName);
        robotElement.addAttribute("RobotNumber", Integer.toString(robotNumber));
        robotElement.addAttribute("RobotType", robotType);
        robotElement.addAttribute("VolDbHost", robotDbHost);
        robotElement.addAttribute("RoboticControlHost", robotControlHost);

        root_ = root_.addContent(robotElement);
        writeXMLFile();

        RobotInfo rInfo = new RobotInfo(robotElement, this);
        // Appended at the end rather than sorted, so the order can differ from createRobotInfo
        // until the next refresh.
        robotInfo_.addElement(rInfo);

    }

    /**
     * Removes only the first robot with this number, from the XML and then from the list. An
     * unknown number changes nothing and writes nothing.
     */
    void deleteRobot(int robotNumber) {

        RobotInfo rInfo;
        for (int i = 0; i < robotInfo_.size(); i++) {

            rInfo = (RobotInfo) (robotInfo_.elementAt(i));
            if (robotNumber == rInfo.getRobotNumber()) {
                root_.removeContent(rInfo.robotElement_);
                writeXMLFile();
                robotInfo_.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Same as the number-based delete, but matches by name; a null robotName throws on equals.
     */
    void deleteRobot(String robotName) {

        RobotInfo rInfo;
        for (int i = 0; i < robotInfo_.size(); i++) {

            rInfo = (RobotInfo) (robotInfo_.elementAt(i));
            if (robotName.equals(rInfo.getRobotName())) {
                root_.removeContent(rInfo.robotElement_);

                writeXMLFile();
                robotInfo_.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Finds the robot by its current number and lets RobotInfo apply the new values. writeXMLFile
     * then serializes the whole document; the list is not re-sorted.
     */
    void changeRobotInfo(int robotNumber, int newRobotNumber, String newRobotName, String newRobotType, String newRobotControlHost,
        String newRobotDbHost) {

        RobotInfo rInfo;
        for (int i = 0; i < robotInfo_.size(); i++) {
            rInfo = (RobotInfo) (robotInfo_.elementAt(i));
            if (robotNumber == rInfo.getRobotNumber()) {
                rInfo.changeInfo(newRobotNumber, newRobotName, newRobotType, newRobotControlHost, newRobotDbHost);
                writeXMLFile();
                return;
            }
        }
    }

    /**
     * Writes the document to vault.temp.xml on the server and then moves it over vault.xml.
     */
    void writeXMLFile() {

        try {
            outputter_.setTrimText(true);
            // make linebreaks Unix style
            outputter_.setLineSeparator("\n");
            String xmlString = outputter_.outputString(document_);

            // StringTokenizer skips empty tokens, so blank lines in the output are dropped and the
            // array is sized to non-empty lines only.
            StringTokenizer st = new StringTokenizer(xmlString, "\n");
            // convert into a String[] so that it can be written to the Server
            String[] xmlLines = new String[st.countTokens()];

            int i = 0;
            while (st.hasMoreTokens()) {
                xmlLines[i] = st.nextToken();
                i++;
            }

            // Each step gets at most three attempts. With tries starting at 0, failures raise it
            // to 1 and 2 and retry; at 3 the loop stops.
            final int MAX_WRITE_TRIES = 3;
            final int FIRST_TRY = 0;
            String mode = "";
            int tries = FIRST_TRY;
            int status;
            status = serverRequest_.bpcdWriteFileWithModeFlags(null, serverName_, vaultTempFile_, null, mode, xmlLines).statusCode;

            // retry, if necessary
            while ((status != 0) && (++tries < MAX_WRITE_TRIES)) {
                status = serverRequest_.bpcdWriteFileWithModeFlags(null, serverName_, vaultTempFile_, null, mode, xmlLines).statusCode;
            }

            // vault.xml is touched only after the temp file has been written completely.
            if (status == 0) {

                // vault.temp.xml successfully written -- now rename vault.temp.xml to vault.xml

                tries = FIRST_TRY; // reset
                status = serverRequest_.bpcdRenameFile(null, serverName_, vaultTempFile_, vaultFile_).statusCode;

                // retry, if necessary
                while ((status != 0) && (++tries < MAX_WRITE_TRIES)) {
                    status = serverRequest_.bpcdRenameFile(null, serverName_, vaultTempFile_, vaultFile_).statusCode;
                }

                // If the rename fails three times, the temp file is copied over vault.xml by shell
                // command and then removed. The rm result is not checked.
                if (status != 0) {
                    // rename failed -- fall back to 'cp' + 'rm'
                    String command = "cp " + vaultTempFile_ + " " + vaultFile_;
                    ServerRequestPacket p = serverRequest_.execCommand(command, true);
                    if (p.statusCode == 0) {
                        String command2 = "rm " + vaultTempFile_;
                        p = serverRequest_.execCommand(command2, true);
                    } else
                        AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), Util.format(FMT_FILE_RENAME_ERR, new String[] {
                            vaultTempFile_, vaultFile_, vaultTempFile_, vaultFile_ }), argumentSupplier_.getFrame().getTitle(), 0);
                }

            } else { // status != 0
                // After three failed temp writes, vault.xml keeps its old content while document_
                // already holds the edit.
                AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), ST_ERROR_PROBLEM_SAVING_DATA, argumentSupplier_.getFrame()
                    .getTitle(), 0);
            }

        } catch (Exception ex) {
            // Any exception from serializing or from the server calls is logged and reported with
            // the same saving-error dialog.
            System.err.println(ex + " occurred while updating XML file:\n" + ex.getMessage());
            AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), ST_ERROR_PROBLEM_SAVING_DATA, argumentSupplier_.getFrame().getTitle(),
                0);
        }

    }

    /**
     * Returns the vaultRobotMgmt_.
     * @return VaultRobotMgmt
     */
    VaultRobotMgmt getVltRbtMgmtObject() {
        return vaultRobotMgmt_;
    }

    /**
     * Sets the vaultRobotMgmt_.
     * @param vaultRobotMgmt_ The vaultRobotMgmt_ to set
     */
    void setVltRbtMgmtObject(VaultRobotMgmt vaultRobotMgmt_) {
        this.vaultRobotMgmt_ = vaultRobotMgmt_;
    }

    /**
     * Returns true as soon as any line ends with key; an empty array returns false. With " vault",
     * a listing line must end in a space followed by "vault".
     */
    private boolean isStringFound(String[] s, String key) {
        boolean found = false;

        for (int i = 0; i < s.length; i++) {
            if (s[i].endsWith(key)) {
                found = true;
                break;
            }
        }

        return found;
    }

    int getReleaseNumber() {
        return releaseNumber_;
    }

    /**
     * @return true if a server is newer than GUI
     */
    boolean isServerNewer() {
        return serverNewer_;
    }

    /**
     * @return true if the server is older than GUI.
     */
    boolean isServerOld() {
        return serverOld_;
    }

    /**
     * @return true if the server is of same release as the GUI.
     */
    boolean isServerSame() {
        return serverSame_;
    }

}
