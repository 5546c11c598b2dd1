package vrts.common.swing;

/**
 * The menu action Column Layout: shows, hides and orders the columns of the view; it opens its dialog for the view the user works in (see DelegatingAction).
 */
public class ColumnLayoutDelegatingAction extends DelegatingAction implements LocalizedConstants {

	public ColumnLayoutDelegatingAction() {
		super(MNe_Column_Layout);
	}

	void perform(JVMultiViewPane pane) {
		pane.showColumnLayoutDialog();
	}
}
