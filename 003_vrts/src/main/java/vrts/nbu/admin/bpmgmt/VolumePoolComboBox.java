package vrts.nbu.admin.bpmgmt;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import vrts.common.utilities.LightComboBox;
import vrts.nbu.admin.StorageUnitSelectionProvider;

/**
 * An editable box for a volume pool name. Its list holds the volume pools of the view's master
 * server, read from the provider when the list is first opened; any name may also be typed.
 */
public class VolumePoolComboBox extends LightComboBox
{
	private VolumePoolListProvider provider;
	private BackupPoliciesView view;
	private boolean loaded = false;

	public VolumePoolComboBox(VolumePoolListProvider provider, StorageUnitSelectionProvider selection,
							  BackupPoliciesView view)
	{
		super();
		this.provider = provider;
		this.view = view;
		setEditable(true);
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				loadPools();
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	/**
	 * Gives the list the server's pools, keeping the text shown.
	 */
	void setVolumePoolList(String[] pools)
	{
		Object text = getEditor().getItem();
		removeAllItems();
		for (int i = 0; pools != null && i < pools.length; i++) {
			addItem(pools[i]);
		}
		setSelectedItem(text);
		loaded = true;
	}

	private void loadPools()
	{
		if (!loaded && provider != null && view != null && view.getUIArgumentSupplier() != null) {
			setVolumePoolList(provider.getVolumePools(view.getUIArgumentSupplier().getServerName(), view));
		}
	}
}
