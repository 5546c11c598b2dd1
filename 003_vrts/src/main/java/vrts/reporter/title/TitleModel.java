package vrts.reporter.title;

import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.reporter.type.GridGeometry;

/**
 * The title of a report: one text line per row of its grid geometry, line 0 being the report's
 * name. A line may have a font of its own. Listeners hear of every change.
 */
public class TitleModel {

	private GridGeometry geometry = new GridGeometry(1, 1);
	private Hashtable texts = new Hashtable();
	private Hashtable fonts = new Hashtable();
	private Vector listeners = new Vector();

	public void setGridGeometry(GridGeometry geometry) {
		this.geometry = geometry;
		fireChanged();
	}

	public GridGeometry getGridGeometry() {
		return geometry;
	}

	/**
	 * Sets the text of a line; null clears it.
	 */
	public void setText(int line, Object text) {
		texts.put(new Integer(line), (text == null) ? "" : text.toString());
		fireChanged();
	}

	public String getText(int line) {
		String text = (String) texts.get(new Integer(line));
		return (text == null) ? "" : text;
	}

	public void setFont(int line, Font font) {
		fonts.put(new Integer(line), font);
		fireChanged();
	}

	/**
	 * The font of the line, or null for the default.
	 */
	public Font getFont(int line) {
		return (Font) fonts.get(new Integer(line));
	}

	public void addChangeListener(ChangeListener l) {
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	public void removeChangeListener(ChangeListener l) {
		listeners.removeElement(l);
	}

	private void fireChanged() {
		ChangeEvent e = new ChangeEvent(this);
		for (int i = 0; i < listeners.size(); i++)
			((ChangeListener) listeners.elementAt(i)).stateChanged(e);
	}
}
