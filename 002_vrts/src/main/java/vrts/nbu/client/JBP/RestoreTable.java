/*
 * Shows either the children of a restore tree node or a supplied array of selectable objects as
 * rows in a four-column table, and keeps their check-box states in step with the restore tree.
 * reloadTable filters objects by the text in the filter field and hands each one to addRIOToTable,
 * which adds a row for it and, unless only the most recent version is shown, for each older
 * version linked through getNext. Clicks in the check area, the mark and unmark actions and
 * setSelection change the selection states of row objects. updateRowImage, updateOtherVersions and
 * updateDDOImage then refresh the check cells and push the change through the tree. Outside true
 * image restore the code keeps at most one checked version per file chain; during it, checking one
 * version makes the others unselectable. setTree and setFilterTF must be called before rows are
 * loaded, since loading reads the filter field and the current tree node.
 */
package vrts.nbu.client.JBP;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextField;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.Util;

/**
 * Builds on BaseTable, which supplies the table, the mark and unmark menu items, the filter error
 * dialog and the shared column renderers used here.
 */
public class RestoreTable extends BaseTable
{

    /**
     * Supplies the current node and updateButtons; must be set through setTree before any load or
     * selection change, because updateDDOs and updateRowImage read it without a null check.
     */
    private RestoreTree restoreTree = null;
    /**
     * Node whose getNodeSTOArray fills the table when stoArray is null.
     */
    private BRTreeNode m_node = null;
    /**
     * Explicit row source; when non-null it takes precedence over m_node.
     */
    private SelectableTableObject[] stoArray = null;
    private JTextField filterTF;
    private RestorePanel m_restorePanel;
    /**
     * Last DirectoryDateObject met by reloadTable, used by updateDDOs as the start of the chain it
     * walks; reloadTable does not reset it, so an array holding none leaves the value from an
     * earlier load.
     */
    private DirectoryDateObject m_DDO = null;
    private String m_fileSeparator = "/";
    /**
     * When true, only the head object of each version chain gets a row.
     */
    private boolean m_bMostRecent = true;
    private boolean m_bDoingTrueImageRestore = false;
    /**
     * Filled during a mark operation: display name to the non-container object with the newest
     * m_rawBackedUp among the highlighted rows.
     */
    private Hashtable m_rfoHash = new Hashtable(89);
    /**
     * Used as a set (key and value are the same object) of the DirectoryDateObjects touched by the
     * current operation; updateDDOs refreshes only these. It is cleared at the start of
     * reloadTable, setSelection and changeRowsStates.
     */
    private Hashtable m_ddoHash = new Hashtable(89);
    private AttentionDialog oneSelectionAllowedDlg = null;
    private static final Hashtable dateHash = new Hashtable(89);

    /**
     * Static, so the header is rebuilt on each construction and shared by every instance.
     */
    static TableHeader defaultTableHeader = null;

    public RestoreTable(RestorePanel restorePanel, String fileSeparator)
    {
        m_restorePanel = restorePanel;
        m_fileSeparator = fileSeparator;

        // Columns are name, backup date, size and modification date, in that order.
        defaultTableHeader = new TableHeader(4);
        defaultTableHeader.headers[0] = LocalizedConstants.LAB_NAME_C;
        defaultTableHeader.headers[1] = LocalizedConstants.LAB_BDATE_C;
        defaultTableHeader.headers[2] = LocalizedConstants.LAB_SIZE_C;
        defaultTableHeader.headers[3] = LocalizedConstants.LAB_MOD_C;

        // Column 2 (size) gets no renderer here and keeps whatever TableHeader holds by default.
        defaultTableHeader.renderers[0] = BaseTable.selectableColumnRenderer;
        defaultTableHeader.renderers[1] = BaseTable.dateRenderer;
        defaultTableHeader.renderers[3] = BaseTable.dateRenderer;

        // The same widths are applied again by TableComponentAdapter once the table has a real
        // size.
        defaultTableHeader.preferredSize[0] = 175;
        defaultTableHeader.preferredSize[1] = 150;
        defaultTableHeader.preferredSize[2] = 60;
        defaultTableHeader.preferredSize[3] = 150;

        // An exception from the title bar or header setup is caught and ignored, so construction
        // always completes.
        try
        {
            table.addTableTitleBar(LocalizedConstants.LAB_FILES);
            changeHeaders(defaultTableHeader);
        }
        catch (Exception e)
        {
        }
    }

    public void setTree(RestoreTree tree)
    {
        // Needed before reloadTable, setSelection or any marking, all of which call into the tree.
        restoreTree = tree;
    }

    public TableHeader getDefaultTableHeader()
    {
        return defaultTableHeader;
    }

    public void loadTable(BRTreeNode node)
    {
        // Clearing stoArray makes reloadTable read the node's array instead of a previously
        // supplied one.
        m_node = node;
        stoArray = null;
        reloadTable();
    }

    public void loadTable(SelectableTableObject[] sto_array)
    {
        // Hang onto the sto_array if we need to reload table (e.g. on filter change)
        stoArray = sto_array;
        // Sets this variable if any objects are filtered out
        filteredSomeOut = false;

        // reloadTable sets filteredSomeOut when the filter rejects something.
        reloadTable();
        // Alert the user if all objects filtered out.
        if (sto_array != null && sto_array.length > 0 && table.getRowCount() == 0 && filteredSomeOut)
        {
            // The dialog is created lazily; if it is already showing, it is not shown a second
            // time.
            if (filterErrDlg == null)
            {
                filterErrDlg = new AttentionDialog(Util.getFrame(this),
                                                   LocalizedConstants.ERR_NONE_MATCH_FILTER,
                                                   LocalizedConstants.LAB_MSGBOX, true);
            }
            else if (filterErrDlg.isVisible())
            {
                return;
            }
            filterErrDlg.setVisible(true);
        }

    }


    public void reloadTable()
    {

        // Rows are rebuilt from scratch; clearing m_ddoHash lets the updateDDOs call at the end
        // touch only the DirectoryDateObjects recorded during this pass.
        table.removeRows();
        m_ddoHash.clear();
        if (m_node == null && stoArray == null)
        {
            return;
        }
        SelectableTableObject[] dirvect = (stoArray != null) ? stoArray : m_node.getNodeSTOArray();

        if (dirvect == null)
        {
            return;
        }

        // filterTF must have been set; an empty text or "*" turns filtering off, and any other
        // text keeps only objects whose toString it matches through StringPlus.findString.
        String ret = filterTF.getText();
        boolean isfiltering = (!ret.equals("*") && ret.length() > 0);
        StringPlus s;


        Vector topLevelCandidates = new Vector(dirvect.length);
        for (int i = 0; i < dirvect.length; i++)
        {
            if (dirvect[i] instanceof DirectoryDateObject)
            {
                // Outside true image restore, directory date entries set m_DDO but get no row.
                m_DDO = (DirectoryDateObject)dirvect[i];
		// Add the DirectoryDateObject to the table if TIR,
		// otherwise, ignore them.
                if (!m_bDoingTrueImageRestore)
                {
                    continue;
                }
            }

            s = new StringPlus(
                    // filter on the table object's string representation
                    dirvect[i].toString());

            // Objects that pass are added with their version chain; rejected ones only set the
            // flag.
            if (!isfiltering || s.findString(ret, true))
            {
                addRIOToTable(dirvect[i]);
            }
            // Remember that at least one object was filtered out
            else
            {
                filteredSomeOut = true;
            }
        }
        // Pushes the new states of any DirectoryDateObjects whose versions were unchecked above
        // into the current tree node.
        updateDDOs();
    }

    /**
     * Adds rows for rfo and its version chain. With true image restore, it first counts the
     * selected versions to decide which rows stay enabled. Without it, each file version after the
     * first checked one (state 2) is reset to 0, and its DirectoryDateObject is recorded when it
     * was non-zero. Example: chain states 0,2,2,1 become 0,2,0,0, and the last two versions'
     * DirectoryDateObjects go into m_ddoHash if they are DDOProviders.
     */
    private void addRIOToTable(SelectableTableObject rfo)
    {
        int numberVersionsSelected = 0;
        SelectableTableObject RFO = rfo;


        if (m_bDoingTrueImageRestore)
        {
            while (RFO != null)
            {
                if (RFO.getSelectionState() != 0)
                {
                    numberVersionsSelected++;
                }
                RFO = RFO.getNext();
            }
        }
        else
        {
            // If we're not doing TIR only one version may stay selected
            boolean checkedFound = (2 == rfo.getSelectionState());

            // Uncheck all versions older than the first checked one
            if (!rfo.isContainer())
            {
                RFO = RFO.getNext();
                while (RFO != null)
                {
                    if (checkedFound)
                    {
                        if (RFO.getSelectionState() != 0 && RFO instanceof DDOProvider)
                        {
                            DirectoryDateObject DDO = ((DDOProvider)RFO).getDDO();
                            m_ddoHash.put(DDO, DDO);
                        }
                        RFO.setSelectionState(0);
                    }
                    else
                    {
                        checkedFound = (2 == RFO.getSelectionState());
                    }
                    RFO = RFO.getNext();
                }
            }
        }

        // Second pass over the chain: sets selectability and adds the rows.
        RFO = rfo;
        while (RFO != null)
        {
            Object[] data = RFO.getRowObjects(false);
            int rfostate = RFO.getSelectionState();

            if (m_bDoingTrueImageRestore)
            {
                // here we have to enable the row if nothing is selected OR if
                // something is selected and this row is
                boolean enableRow = false;
                // For example, 0 selected versions enable every row, 1 enables only the selected
                // one, and 2 or more enable none.
                if (0 == numberVersionsSelected ||
                    (1 == numberVersionsSelected &&
                     RFO.getSelectionState() != 0))
                {
                    enableRow = true;
                }
                RFO.setSelectable(enableRow);
            }
            else
            {
                RFO.setSelectable(true);
            }
            // The stored handle lets updateOtherVersions and updateDDOImage refresh this object's
            // cell later.
            RFO.setRowHandle(table.addRowLast(data, RFO, true));
            // In most-recent mode only the head of the chain is listed.
            if (m_bMostRecent)
            {
                break;
            }
            RFO = RFO.getNext();
        }
    }


    public void clearTable()
    {
        // With both sources cleared, a later reloadTable returns at once and leaves the table
        // empty.
        table.removeRows();
        stoArray = null;
        m_node = null;
        // Nothing is left to mark or unmark.
        markMI.setEnabled(false);
        unmarkMI.setEnabled(false);
    }

    public void setMostRecent(boolean val)
    {
        // Takes effect on the next reloadTable; the table is not reloaded here.
        m_bMostRecent = val;
    }

    public void setDoingTIR(boolean val)
    {
        // Like setMostRecent, this only affects later loads and selection handling.
        m_bDoingTrueImageRestore = val;
    }

    /**
     * Checks (state 2) or unchecks (state 0) every row that is selectable or already has a
     * non-zero state. It records touched DirectoryDateObjects and propagates directory changes
     * into the tree, then refreshes the check column and the directory date states once.
     */
    public void setSelection(boolean check)
    {
        m_ddoHash.clear();
        int state = 0;

        if (check)
        {
            state = 2;
        }
        int numberVersionsSelected = 0;
        for (int i = 0; i < table.getRowCount(); i++)
        {
            try
            {
                int localState = state;
                SelectableTableObject rfo = (SelectableTableObject)table.getRowObject(i);

                if (rfo.isSelectable() ||
                    rfo.getSelectionState() != 0)
                {
                    // When checking while all versions are listed, only the first version of a
                    // file gets state 2. Example: a file listed with three versions ends with the
                    // newest listed checked and the other two at 0.
                    if (!rfo.isContainer() && state != 0 &&
                        !m_bMostRecent && rfo != rfo.getFirst())
                    {
                        localState = 0;
                    }
                    // In true image restore the state is reapplied even when unchanged, so
                    // updateOtherVersions runs for every row.
                    if (rfo.getSelectionState() != localState || m_bDoingTrueImageRestore)
                    {
                        rfo.setSelectionState(localState);
                        if (m_bDoingTrueImageRestore)
                        {
                            // Passing true makes every other version of this object selectable
                            // again.
                            updateOtherVersions(rfo, true);
                        }
                        if (rfo instanceof DDOProvider)
                        {
                            DirectoryDateObject ddo = ((DDOProvider)rfo).getDDO();
                            m_ddoHash.put(ddo, ddo);
                        }
                        // if we're a directory, we need to propagate to all files underneath us in this
                        // directory
                        if (rfo.isContainer())
                        {
                            // Containers are cast to RestoreDirectoryObject, and their tree node
                            // pushes the new state to everything under it.
                            RestoreDirectoryObject rdo = (RestoreDirectoryObject)rfo;
                            ((RestoreTreeNode)(rdo.getTreeNode())).propagateSelectionsDownward(localState, rdo.m_rawBackedUp);
                        }
                    }
                }
            }
            catch (InvalidRowColumnException e)
            {
                ;
            }
        }
        // One repaint of the check column after the loop, rather than one per row.
        table.refreshColumn(0);
        updateDDOs();
    }

    public void unmarkAll()
    {
        // Versions disabled by the one-selection rule are re-enabled first, so the unmark done by
        // BaseTable can reach every row.
        if (m_bDoingTrueImageRestore)
        {
            for (int i = 0; i < table.getRowCount(); i++)
            {
                try
                {
                    ((SelectableTableObject)table.getRowObject(i)).setSelectable(true);
                }
                catch (InvalidRowColumnException e)
                {
                }
            }
        }
        super.unmarkAll();
    }


    private void updateDDOs()
    {
        // Walks forward from m_DDO along getNext. For each entry recorded in m_ddoHash it
        // recomputes the entry's state and feeds it, with its backup time, into the current tree
        // node, which must be a RestoreTreeNode.
        DirectoryDateObject ddo = (DirectoryDateObject)m_DDO;
        RestoreTreeNode rtn = (RestoreTreeNode)restoreTree.getCurrentNode();

        while (ddo != null)
        {
            if (m_ddoHash.containsKey(ddo))
            {
                ddo.updateState();
                rtn.updateNode(ddo.m_selectionState, ddo.m_rawBackedUp);
            }
            ddo = (DirectoryDateObject)ddo.getNext();
        }
    }

    void setMarked(int state)
    {
        // Applies the state to the highlighted rows, then lets the tree refresh its buttons for
        // the new selection.
        int[] rows = table.getSelectedRows();
        changeRowsStates(rows, state);
        restoreTree.updateButtons();
    }

    public void markRow()
    {
        int[] rows = table.getSelectedRows();
        // Only the first highlighted row is toggled.
        if (rows.length > 0)
        {
            changeRowSelection(rows[0]);
        }
    }
    public void processRowClickedEvent(RowClickedEvent evt)
    {
        int[] rows = table.getSelectedRows();
        // false if there are no selected rows OR if we're doing TIR
        markMI.setEnabled(rows.length > 0 && !m_bDoingTrueImageRestore);
        // false if there are no selected rows.
        unmarkMI.setEnabled(rows.length > 0);
        // A click toggles the check box only when exactly one row is highlighted and the click
        // lands in column 0 at x 0 to 16, the check area of the name cell. For example, x = 10
        // toggles, while x = 40 only selects the row.
        int row = evt.getRow();
        int xpos = evt.getX();
        int col = evt.getColumn();
        if (rows.length == 1 && col == 0 && xpos >= 0 && xpos <= 16)
        {
            changeRowSelection(row);
        }
    }

    private void changeRowSelection(int row)
    {
        try
        {
            // Every row object is assumed to be a RestoreInfoObject; objects with m_allowChange
            // false ignore the click.
            SelectableTableObject rfo = (SelectableTableObject)table.getRowObject(row);

            if (!(((RestoreInfoObject)rfo).m_allowChange))
            {
                return;
            }

            // Toggle rule: state 2 goes to 0, and any other state goes to 2 unless another version
            // is already selected.
            if (rfo.getSelectionState() == 2)
            {
                rfo.setSelectionState(0);
            }
            else
            {
                // check to see if there are any other records in this version chain that are checked
                boolean anotherVersionSelected = false;
                // Outside true image restore, directories skip the version check, since their
                // versions may all be checked.
                if (!rfo.isContainer() || m_bDoingTrueImageRestore)
                {
                    SelectableTableObject other = rfo.getFirst();
                    while (!anotherVersionSelected && other != null)
                    {
                        if (other != rfo)
                        {
                            anotherVersionSelected = (other.getSelectionState() != 0);
                        }
                        other = other.getNext();
                    }
                }
                // if there's already a version selected, show a warning dialog
                if (anotherVersionSelected)
                {
                    // The warning leaves the state unchanged.
                    showSelectionDialog(rfo.toString());
                    return;
                }
                rfo.setSelectionState(2);
            }
            // we turn this off for the dir data objects...if we're a dir data object we want to check if
            // the files underneath us are checked
            updateRowImage(rfo, !(rfo instanceof DirectoryDateObject));
            // Recomputes which directory date versions stay enabled after this change.
            if (m_bDoingTrueImageRestore)
            {
                updateDDOImage(rfo);
            }
            // Button state depends on whether anything is now selected.
            restoreTree.updateButtons();
        }
        catch (InvalidRowColumnException e)
        {
            ;
        }
    }

    ///////////////////////////////////////////////////////////////////
    // Utility Functions
    ///////////////////////////////////////////////////////////////////

    private int getDDOState(SelectableTableObject sto)
    {
        // Gives 0 for objects that are not DDOProviders, otherwise the selection state of the
        // provider's DirectoryDateObject.
        int retval = 0;

        if (sto instanceof DDOProvider)
        {
            DirectoryDateObject ddo = ((DDOProvider)sto).getDDO();
            retval = ddo.getSelectionState();
        }

        return (retval);
    }

    private void updateOtherVersions(SelectableTableObject rfo,
                                     boolean changingFrom0)
    {
        // Walks the whole chain from its head and gives every version except rfo the selectability
        // in changingFrom0; updateRowImage passes true when rfo is no longer checked and false
        // when it becomes checked.
        SelectableTableObject other = rfo.getFirst();
        while (other != null)
        {
            if (other != rfo)
            {
                // every other version of this object gets the given selectability
                ((RestoreInfoObject)other).setSelectable(changingFrom0);

                try
                {
                    // Versions without a row, such as older ones in most-recent mode, are updated
                    // but not repainted.
                    if (((RestoreInfoObject)other).m_rowHandle != null)
                    {
                        table.refreshCell(((RestoreInfoObject)other).m_rowHandle.getRow(), 0);
                    }
                }
                catch (InvalidRowColumnException e)
                {
                }
            }
            other = other.getNext();
        }
    }

    private void updateDDOImage(SelectableTableObject rfo)
    {
        // Only directory rows affect the selectability of the directory date chain.
        if (rfo instanceof RestoreDirectoryObject)
        {
            DirectoryDateObject ddo = ((RestoreDirectoryObject)rfo).getDDO();
            SelectableTableObject other = ddo.getFirst();
            int numSelected = 0;
            // Counts the selected chain entries that are not rfo itself.
            while (other != null)
            {
                if (other != rfo && other.getSelectionState() != 0)
                {
                    numSelected++;
                }
                other = other.getNext();
            }
            other = ddo.getFirst();
            while (other != null)
            {
                boolean selectable = false;
                // The same rule as in addRIOToTable: no selections enable every entry, exactly one
                // enables only the selected entries, and more enable none.
                if (0 == numSelected ||
                    ((1 == numSelected) && (other.getSelectionState() !=
                                            0)))
                {
                    selectable = true;
                }

                try
                {
                    other.setSelectable(selectable);
                    if (other.getRowHandle() != null)
                    {
                        table.refreshCell(other.getRowHandle().getRow(), 0);
                    }
                }
                catch (InvalidRowColumnException e)
                {
                }

                other = other.getNext();
            }
        }
    }
    private void updateRowImage(SelectableTableObject rfo)
    {
        // The single-argument form is the top-level call, so firstTime is true.
        updateRowImage(rfo, true);
    }
    /**
     * Repaints rfo's check cell and carries its state through the tree. A DirectoryDateObject
     * copies its state onto each object backed up at that date and recurses with firstTime false.
     * Each of those recursive calls updates the current node by itself through setNodeImage,
     * processSTO and propagateSelectionsUpward, while a top-level call recalculates the node once
     * with updateNode.
     */
    private void updateRowImage(SelectableTableObject rfo, boolean firstTime)
    {
        // The backup time is read once and used for every tree update below.
        Long Lift = ((RestoreInfoObject)rfo).m_rawBackedUp;
        RestoreTreeNode rtn = (RestoreTreeNode)rfo.getTreeNode();
        if (rfo instanceof DirectoryDateObject)
        {
            // have to set the selection state image here
            DirectoryDateObject ddobj = (DirectoryDateObject)rfo;
            for (int i = 0; i < ddobj.filesDirsBackedUp.size(); i++)
            {
                RestoreInfoObject rio =
                        (RestoreInfoObject)ddobj.filesDirsBackedUp.elementAt(i);
                // Children take the directory date state directly, without their own version
                // checks.
                rio.m_selectionState = ddobj.m_selectionState;
                updateRowImage(rio, false);
            }
        }
        else if (firstTime && rfo instanceof DDOProvider)
        {
            ((DDOProvider)rfo).getDDO().updateState();
        }

        try
        {
            // within the set marked function, we can potentially
            // change the state of this item and so the following must
            // be done on the cell in the table specifically
            if (rfo.getRowHandle() != null)
            {
                table.refreshCell(rfo.getRowHandle().getRow(), 0);
            }
            // Only objects linked to a tree node push their state to that node's descendants.
            if (rtn != null)
            {
                rtn.propagateSelectionsDownward(rfo.getSelectionState(),
                                                ((RestoreInfoObject)rfo).m_rawBackedUp);
            }
            if (firstTime)
            {
                ((RestoreTreeNode)restoreTree.getCurrentNode()).updateNode(
                        1, Lift);
            }
            else
            {
                RestoreTreeNode current =
                        (RestoreTreeNode)restoreTree.getCurrentNode();
                current.setNodeImage(rfo, Lift);
                current.processSTO(rfo.getSelectionState(), Lift);
                current.propagateSelectionsUpward(rfo.getSelectionState(), Lift);
            }
            // In true image restore, checking a version (state 2) disables its other versions, and
            // any other state re-enables them.
            if (m_bDoingTrueImageRestore)
            {
                updateOtherVersions(rfo, rfo.getSelectionState() != 2);
            }
        }
        catch (InvalidRowColumnException e)
        {
            // The stack trace is printed and the remaining tree updates for this object are
            // skipped.
            e.printStackTrace();
            ;
        }
    }

    /**
     * With check 0, unchecks every highlighted row that has a non-zero state. Otherwise it checks
     * selectable, not yet checked rows: directory date and container rows at once, and plain files
     * through a per-name pass so that each file gets at most one checked version.
     */
    private void changeRowsStates(int[] rows, int check)
    {
        m_ddoHash.clear();
        if (0 == check)
        {
            for (int i = 0; i < rows.length; i++)
            {
                int row = rows[i];
                try
                {
                    SelectableTableObject rfo =
                            (SelectableTableObject)table.getRowObject(row);
                    int state = rfo.getSelectionState();
                    // if the RFO was selected, unselect it and reset the image
                    if (0 != state)
                    {
                        rfo.setSelectionState(0);
                        // Directory date rows recurse over their members and skip the top-level
                        // recalculation.
                        if (rfo instanceof DirectoryDateObject)
                        {
                            updateRowImage(rfo, false);
                        }
                        else
                        {
                            updateRowImage(rfo);
                            if (m_bDoingTrueImageRestore)
                            {
                                updateDDOImage(rfo);
                            }
                        }
                    }
                }
                catch (InvalidRowColumnException e)
                { ; }
            }
        }
        else
        {
            // File rows are grouped by display name, keeping the one with the newest
            // m_rawBackedUp. Example: highlighted versions of the same name backed up at 100 and
            // 200 leave only the 200 version in the hash. Because the comparison is strict, equal
            // times keep the first row met.
            m_rfoHash.clear();
            for (int i = 0; i < rows.length; i++)
            {
                int row = rows[i];
                try
                {
                    SelectableTableObject rfo =
                            (SelectableTableObject)table.getRowObject(row);
                    if (rfo.isSelectable() &&
                        2 != rfo.getSelectionState())
                    {
                        if (rfo instanceof DirectoryDateObject)
                        {
                            rfo.setSelectionState(2);
                            updateRowImage(rfo, false);
                        }
                        else if (rfo.isContainer())
                        {
                            rfo.setSelectionState(2);
                            updateRowImage(rfo);
                            if (m_bDoingTrueImageRestore)
                            {
                                updateDDOImage(rfo);
                            }
                        }
                        else
                        {
                            // keep only the most recently backed up version per file name
                            String filename = rfo.getDisplayName();
                            RestoreInfoObject rfo2 = (RestoreInfoObject)m_rfoHash.get(filename);
                            if (null == rfo2)
                            {
                                m_rfoHash.put(filename, rfo);
                            }
                            else if (((RestoreInfoObject)rfo).m_rawBackedUp > rfo2.m_rawBackedUp)
                            {
                                m_rfoHash.put(filename, rfo);
                            }
                        }
                    }
                }
                catch (InvalidRowColumnException e)
                { ; }
            }
            // loop through the rfo hash and we have RFOs with
            // filenames as keys.  only one of the versions
            // may be selected.
            Enumeration enum1 = m_rfoHash.elements();
            // Each kept file is checked only if no other version in its chain is already selected;
            // otherwise the warning dialog names it and it stays unchecked.
            while (enum1.hasMoreElements())
            {
                SelectableTableObject rfo =
                        (SelectableTableObject)enum1.nextElement();
                SelectableTableObject other = rfo.getFirst();
                boolean anotherVersionSelected = false;
                while (!anotherVersionSelected && other != null)
                {
                    if (rfo != other)
                    {
                        anotherVersionSelected = (other.getSelectionState() != 0);
                    }
                    other = other.getNext();
                }
                if (anotherVersionSelected)
                {
                    showSelectionDialog(rfo.getDisplayName());
                }
                else
                {
                    rfo.setSelectionState(2);
                    updateRowImage(rfo);
                }
            }
        }
    }
    ////////////////////////////////////////////////////////////////////
    //  Other Methods
    ///////////////////////////////////////////////////////////////////

    public void setFilterTF(JTextField tf)
    {
        // Must be set before the first reloadTable, which reads its text without a null check.
        filterTF = tf;
    }


    /**
     * Set when reloadTable() filters out at least one object; used by
     * loadTable(sto_array) to tell whether the filter matched nothing.
     */
    boolean filteredSomeOut = false;


    /**
     * Tells the user that only one version of the named object
     * may be selected.
     */
    private void showSelectionDialog(String name)
    {
        // The message is built for the named object each time.
        String text = Util.format(LocalizedConstants.ONLY_ONE_VERSION_MAY_BE_SELECTED, name);

        // The dialog is created on first use and only if a parent frame is found.
        if (oneSelectionAllowedDlg == null)
        {
            Frame f = Util.getFrame(this);
            if (f != null)
            {
                oneSelectionAllowedDlg = new AttentionDialog(f, text, LocalizedConstants.LAB_MSGBOX, true);
                AttentionDialog.resizeDialog(oneSelectionAllowedDlg);
            }
        }
        else
        {
            // A dialog already on screen keeps its current message.
            if (oneSelectionAllowedDlg.isVisible())
            {
                return;
            }
            // A reused dialog gets the new text before being shown again.
            oneSelectionAllowedDlg.setText(text);
        }
        oneSelectionAllowedDlg.setVisible(true);
    }

    /**
     * A one-shot listener that sets the four column widths the first time the table is shown or
     * resized to a non-zero width, then detaches itself.
     */
    static class TableComponentAdapter extends ComponentAdapter
    {
        private final RestoreTable owner;


        TableComponentAdapter(RestoreTable table)
        {
            owner = table;
        }

        public void componentResized(ComponentEvent event)
        {
            // A resize that leaves the table at width 0 means it is not laid out yet, so the
            // widths are not applied.
            if (owner.table.getSize().width > 0)
            {
                componentShown(event);
            }
        }

        public void componentShown(ComponentEvent event)
        {
            ((Component)(event.getSource())).removeComponentListener(this);

            try
            {
                owner.table.setColumnPreferredWidth(0, 175);
                owner.table.setColumnWidth(0, 175);
                owner.table.setColumnPreferredWidth(1, 150);
                owner.table.setColumnWidth(1, 150);
                owner.table.setColumnPreferredWidth(2, 60);
                owner.table.setColumnWidth(2, 60);
                owner.table.setColumnPreferredWidth(3, 150);
                owner.table.setColumnWidth(3, 150);
            }
            catch (InvalidRowColumnException ire)
            {
            }
        }
    }

    /*
     * Called when a Drilldown event occurs -- happens for every double-click in cell.  We are only interested in double-clicks
     * in a row that is a folder and don't want to handle every double click
     */
    public void processDrillDownEvent(DrillDownEvent evt)
    {
        // Only the row of the first reported cell is used.
        Point[] points = evt.getCells();

        if (points.length > 0)
        {
            try
            {
                // Get the drill down row info
                SelectableTableObject bdo = (SelectableTableObject)table.getRowObject(points[0].y);
                // Only fire if the row is a folder.  Do nothing for files or empty
                if (bdo.isContainer())
                {
                    restoreTree.selectNode((RestoreTreeNode)bdo.getTreeNode(), true);
                }
            }
            catch (Exception ire)
            {
            }
        }
    }


    public void refreshDateColumns()
    {
        // Columns 1 and 3 are the two date columns that use dateRenderer.
        table.refreshColumn(1);
        table.refreshColumn(3);
    }
    // invoked when a user changes the timezone
    public void informDateRenderer()
    {
        // BaseTable.dateRenderer is static, so the change reaches every table that uses it; no
        // repaint happens here, and refreshDateColumns redraws this table's date columns.
        BaseTable.dateRenderer.timezoneChanged();
    }

}
