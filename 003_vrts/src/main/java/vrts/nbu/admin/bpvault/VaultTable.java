/*
 * Shows VaultInfo records in a five-column table that allows multiple selection. addObject wraps
 * each record in a VaultInfoTableRowWrapper and appends it as the last row.
 */
package vrts.nbu.admin.bpvault;

import vrts.common.utilities.framework.DataDisplayerTable;

public class VaultTable extends DataDisplayerTable implements VaultConstants, LocalizedConstants {

    public VaultTable(String columnKey) throws ClassCastException,
        InstantiationException, IllegalAccessException,
        ClassNotFoundException {
        super(columnKey, 5);
        setMultipleSelectionAllowed(true);
    }

    /**
     * Columns 0 to 4 map to name, vendor, seed, vault volume group and robot volume group; any
     * other index returns a single space.
     */
    public String getTableColumnHeader(int col) {
        String headerName = " ";
        switch (col) {
            case 0 :
                headerName = CH_Vault_Name;
                break;
            case 1 :
                headerName = CH_Vault_Vendor;
                break;
            case 2:
                headerName = CH_Vault_Seed;
                break;
            case 3:
                headerName = CH_Vault_Volgrp;
                break;
            case 4:
                headerName = CH_Robot_Volgrp;
                break;
        }
        return (headerName);
    }

    /**
     * The cast requires a VaultInfo, so any other object type throws ClassCastException.
     */
    public void addObject(Object obj) {
        VaultInfo vinfo = (VaultInfo) obj;
        VaultInfoTableRowWrapper vWrapper = new VaultInfoTableRowWrapper(vinfo);

        addLastRow(vWrapper);
    }

    public void removeObjects(Object[] objects) {
    }
}
