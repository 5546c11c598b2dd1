/*
 * Shows storage unit groups in a three-column table of name, member count and members, wrapping
 * each StorageUnitGroup in an SUGroupTableRowWrapper row; both constructors finish with init,
 * which allows selecting several rows.
 */
package vrts.nbu.admin.sumgmt2;

import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.StorageUnitGroup;

public class StorageUnitGroupsTable extends DataDisplayerTable
    implements StorageUnitConstants, LocalizedConstants
{

  public StorageUnitGroupsTable(String displayerName)
    throws ClassCastException, InstantiationException, IllegalAccessException, ClassNotFoundException
  {
    super(displayerName, 3);
    init();
  }

  public StorageUnitGroupsTable(String displayerName, String tableUIManagerClass)
      throws ClassCastException, InstantiationException, IllegalAccessException, ClassNotFoundException
    {
      super(displayerName, tableUIManagerClass, 3);
      init();
    }

  /**
   * Any column other than 0, 1 or 2 gets a single space as its header.
   */
  public String getTableColumnHeader(int col)
  {
    switch (col)
    {
      case 0:
        return (vrts.nbu.LocalizedConstants.CH_Name);

      case 1:
        return (CH_Group_Members_Count);

      case 2:
        return (CH_Group_Members);
    }

    return(" ");
  }

  /**
   * The argument must be a StorageUnitGroup or the cast throws ClassCastException; the table
   * listens to the new row for data changes before appending it.
   */
  public void addObject(Object suData)
  {
    StorageUnitGroup group = (StorageUnitGroup)suData;
    SUGroupTableRowWrapper row = new SUGroupTableRowWrapper(group);
    row.addTableDataChangeListener(this);
    addLastRow(row);
  }

  /**
   * Builds a fresh wrapper for each group and passes it to removeRow, rather than looking up the
   * row that addObject appended.
   */
  public void removeObjects(Object[] suList)
  {
    for(int index=0; index < suList.length; index++)
    {
      SUGroupTableRowWrapper row =
        new SUGroupTableRowWrapper((StorageUnitGroup)suList[index]);

      removeRow(row);
    }
  }

  public void setObjects(Object[] objectArray)
  {
    super.setObjects(objectArray);

    // Resize the columns.
    autoAdjust();
  }

  /**
   * Called from the constructor. Performs initialization.
   */
  private void init()
  {
    setMultipleSelectionAllowed(true);
    setDefaultColumnHeaderAlignment(1);
  }
}
