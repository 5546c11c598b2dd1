package vrts.common.swing;

/**
 * The menu action Find: searches the rows of the view for a text; it opens its dialog for the view the user works in (see DelegatingAction).
 */
public class FindDelegatingAction extends DelegatingAction implements LocalizedConstants {

	public FindDelegatingAction() {
		super(MNe_Find);
	}

	void perform(JVMultiViewPane pane) {
		pane.showFindDialog();
	}
}
