/*
 * Declares what the storage unit management view offers to the code around it. It holds string
 * keys for its two data displayers and for creating a new unit or group. It also provides access
 * to the master server agent, server info packets, media server lists, the current tree object,
 * and the panel, menu bar, toolbar and tree popup menu.
 */
package vrts.nbu.admin.sumgmt2;

import java.util.BitSet;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.common.CommonBaseMgmtInf;
import vrts.nbu.admin.icache.MasterServerAgent;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitDataI;
import vrts.nbu.admin.icache.StorageUnitGroup;

public interface StorageUnitMgmtI extends CommonBaseMgmtInf
{
  public static final int[] SU_PROPERTIES = new int[14];

  public static final String STORAGE_UNIT_DISPLAYER=
  	"SUs-display";

  public static final String SU_GRP_DISPLAYER = "SU-groups-display";
  public static final String NEW_STORAGE_UNIT = "new_su";
  public static final String NEW_GROUP = "new_group";

  public UIObject getCurrentTreeObject();

  public ServerPacket getMasterServerInfoPacket(BitSet requestProps);

  public MasterServerAgent getMasterServerAgent();

  public JPanel getPanel();

  public String[] getMediaServerList(boolean primary_server);

  public JMenuBar getMenuBar();

  public CommonPopupMenu getTreePopupMenu();

  public JToolBar getToolBar();

  public void changeSUDataObject(StorageUnitDataI sudo);

  public String getDataDisplayerType();

  public void initializeView(StorageUnitGroup group);

}
