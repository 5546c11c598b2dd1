/*
 * Table of robot entries with five columns and multiple selection allowed. Each RobotInfo added is
 * wrapped in a RobotInfoTableRowWrapper and appended as the last row.
 */
package vrts.nbu.admin.bpvault;

import vrts.common.utilities.framework.DataDisplayerTable;

public class RobotTable extends DataDisplayerTable
            implements VaultConstants, LocalizedConstants
{

            public RobotTable(String s)
                        throws ClassCastException, InstantiationException, IllegalAccessException, ClassNotFoundException
            {
                        super(s, 5);
                        setMultipleSelectionAllowed(true);
            }

            /**
             * Maps column indexes 0 to 4 to their headers. Any other index gets a single space.
             */
            public String getTableColumnHeader(int i)
            {
                        switch(i)
                        {
                        case 0:
                                    return LocalizedConstants.CH_Robot_Name;

                        case 1:
                                    return LocalizedConstants.CH_Robot_Type;

                        case 2:
                                    return LocalizedConstants.CH_Robot_Number;

                        case 3:
                                    return LocalizedConstants.CH_Robot_Volume_DB_Host;

                        case 4:
                                    return LocalizedConstants.CH_Robot_Control_Host;
                        }
                        return " ";
            }

            public void addObject(Object object)
            {
                        RobotInfo robotinfo = (RobotInfo)object;
                        RobotInfoTableRowWrapper robotinfotablerowwrapper = new RobotInfoTableRowWrapper(robotinfo);
                        addLastRow(robotinfotablerowwrapper);
            }

            public void removeObjects(Object objects[])
            {
            }
}
