package vrts.common.utilities;

/**
 * A tree object that gives the title of the window while it is shown; objects below it in the
 * tree that give none show it too.
 */
public interface WindowTitleProvider {

	public String getWindowTitle();
}
