package vrts.common.utilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

/**
 * A check box with a third state, "mixed", for a setting that differs between the objects shown
 * (state 0 cleared, 1 mixed, 2 checked). With the tri-state behavior a click goes from mixed to
 * checked, checked to cleared and cleared to mixed; without it the box has two states.
 */
public class TriStateCheckBox extends JCheckBox {

	public static final int NOT_SELECTED = 0;
	public static final int MIXED = 1;
	public static final int SELECTED = 2;

	private int state_ = NOT_SELECTED;
	private boolean triStateBehavior_ = false;

	public TriStateCheckBox(String text) {
		super(text);
	}

	/** Advances the state before the action listeners run, so they see the new state. */
	protected void fireActionPerformed(ActionEvent event) {
		if (state_ == MIXED)
			state_ = SELECTED;
		else if (state_ == SELECTED)
			state_ = NOT_SELECTED;
		else
			state_ = triStateBehavior_ ? MIXED : SELECTED;
		super.setSelected(state_ == SELECTED);
		repaint();
		super.fireActionPerformed(event);
	}

	/** Whether a click may bring the box to the mixed state. */
	public void setTriStateBehavior(boolean triState) {
		triStateBehavior_ = triState;
		if (!triState && state_ == MIXED)
			setState(NOT_SELECTED);
	}

	/** NOT_SELECTED, MIXED or SELECTED. */
	public int getState() {
		return state_;
	}

	public void setState(int state) {
		state_ = state;
		super.setSelected(state == SELECTED);
		repaint();
	}

	/** True in the mixed state. */
	public boolean isTriState() {
		return state_ == MIXED;
	}

	public void setSelected(boolean selected) {
		setState(selected ? SELECTED : NOT_SELECTED);
	}

	/** True only when checked. */
	public boolean isSelected() {
		return state_ == SELECTED;
	}

	/** The mixed state shows as a grey square in the box. */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (state_ == MIXED && getIcon() == null) {
			int size = 6;
			int x = getInsets().left + 4;
			int y = (getHeight() - size) / 2;
			g.setColor(isEnabled() ? Color.darkGray : Color.gray);
			g.fillRect(x, y, size, size);
		}
	}
}
