package vrts.common.utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A one pixel line around a component that is drawn in the focus color while either of two
 * components (the bordered one and the one inside it that takes the focus, in either order) has
 * the keyboard focus, and in the given unfocused color otherwise.
 */
public class FocusedLineBorder extends AbstractBorder implements FocusListener
{
	private Color unfocusedColor;
	private Color focusedColor;
	private Component first;
	private Component second;

	public FocusedLineBorder(Color unfocusedColor, Component first, Component second)
	{
		this.unfocusedColor = unfocusedColor;
		Color focus = UIManager.getColor("Table.focusCellForeground");
		this.focusedColor = (focus != null) ? focus : Color.black;
		this.first = first;
		this.second = second;
		if (first != null) {
			first.addFocusListener(this);
		}
		if (second != null) {
			second.addFocusListener(this);
		}
	}

	private boolean isFocused()
	{
		return (first != null && first.hasFocus()) || (second != null && second.hasFocus());
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color old = g.getColor();
		g.setColor(isFocused() ? focusedColor : unfocusedColor);
		g.drawRect(x, y, width - 1, height - 1);
		g.setColor(old);
	}

	public Insets getBorderInsets(Component c)
	{
		return new Insets(1, 1, 1, 1);
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.top = insets.left = insets.bottom = insets.right = 1;
		return insets;
	}

	public void focusGained(FocusEvent e)
	{
		repaintComponents();
	}

	public void focusLost(FocusEvent e)
	{
		repaintComponents();
	}

	private void repaintComponents()
	{
		if (first != null) {
			first.repaint();
		}
		if (second != null) {
			second.repaint();
		}
	}
}
