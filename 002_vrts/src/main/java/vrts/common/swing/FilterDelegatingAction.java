package vrts.common.swing;

/**
 * The menu action Filter: shows only the rows of the view that meet conditions; it opens its dialog for the view the user works in (see DelegatingAction).
 */
public class FilterDelegatingAction extends DelegatingAction implements LocalizedConstants {

	public FilterDelegatingAction() {
		super(MNe_Filter);
	}

	void perform(JVMultiViewPane pane) {
		pane.showFilterDialog();
	}
}
