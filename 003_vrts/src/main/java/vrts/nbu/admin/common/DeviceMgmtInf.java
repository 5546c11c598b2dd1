/*
 * Declares the device-management accessors callers use to reach cached icache data: the
 * GlobalInfo, per-host HostInfo, MediaManagerInfo, popup menus by type, and whether the GUI runs
 * against BackupExec. It builds on CommonBaseMgmtInf.
 */
package vrts.nbu.admin.common;

import vrts.common.utilities.CommonPopupMenu;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;

public interface DeviceMgmtInf extends CommonBaseMgmtInf
{
    public GlobalInfo getGlobalInfo(boolean fullUpdate);
    /**
     * Each setCompleteHostInfo form takes the host either as a HostInfo or by name, with an
     * optional selectionChange flag, and reports its outcome as a boolean.
     */
    public boolean setCompleteHostInfo(HostInfo host, boolean fullUpdate);
    public boolean setCompleteHostInfo(HostInfo host, boolean fullUpdate, boolean selectionChange);
    public boolean setCompleteHostInfo(String hostName, boolean fullUpdate);
    public boolean setCompleteHostInfo(String hostName, boolean fullUpdate, boolean selectionChange);
    public void setHostType(HostInfo host, boolean selectionChange);
    public HostInfo[] getHostInfo(boolean getSelected);
    public HostInfo getHostInfo(String id, boolean updateRequest);
    public HostInfo getLocalHostInfo(boolean createIfNotFound);
    public MediaManagerInfo getMediaManagerInfo(boolean updateRequest);
    public MediaManagerInfo getMediaManagerInfo(String id,
                                                        boolean updateRequest);
    public MediaManagerInfo getSelectedMediaManagerInfo(boolean updateRequest);
    public CommonPopupMenu getPopupMenu(int type);
    // Some sites use Veritas Netbackup servers, some use Veritas BackupExec.
    // This is used to control the GUI consequently.
    public boolean isBackupExec();

}
