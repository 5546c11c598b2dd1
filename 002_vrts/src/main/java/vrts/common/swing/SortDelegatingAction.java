package vrts.common.swing;

/**
 * The menu action Sort: orders the rows of the view by up to three columns; it opens its dialog for the view the user works in (see DelegatingAction).
 */
public class SortDelegatingAction extends DelegatingAction implements LocalizedConstants {

	public SortDelegatingAction() {
		super(MNe_Sort);
	}

	void perform(JVMultiViewPane pane) {
		pane.showSortDialog();
	}
}
