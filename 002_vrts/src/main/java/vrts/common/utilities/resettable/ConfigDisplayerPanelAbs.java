package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.BitSet;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.Debug;

/**
 * A panel that shows the numbered properties of an object through a ConfigDisplayerModelInf.
 * init makes, for each property, a control of the kind getControlType names ("LABEL", or none
 * for null) and a panel for it (createControlPanel, called for every property); the subclass
 * lays them out in addControlPanels. When the model changes, each property it reports takes its
 * value, and a change of the whole object (a bit from 1000) reaches every property.
 */
public abstract class ConfigDisplayerPanelAbs extends JPanel implements ChangeListener {

	private ConfigDisplayerModelInf model_;
	private String debugName_;
	private ResettableControl[] controls_;
	private Component[] controlPanels_;

	public ConfigDisplayerPanelAbs(ConfigDisplayerModelInf model, LayoutManager layout, String debugName) {
		super(layout);
		model_ = model;
		debugName_ = debugName;
		model.addChangeListener(this);
	}

	/** Lays out the control panels in this panel. */
	protected abstract void addControlPanels();

	/** "LABEL", or null for a property without a control. */
	protected abstract String getControlType(int controlIndex);

	protected abstract String getControlPanelText(int controlIndex);

	/** The panel of a property; control may be null. */
	protected abstract Component createControlPanel(int controlIndex, ResettableControl control);

	/** Makes the controls and their panels, then has them laid out. */
	protected void init() {
		int n = model_.getPropertyCount();
		controls_ = new ResettableControl[n];
		controlPanels_ = new Component[n];
		for (int i = 0; i < n; i++) {
			String type = getControlType(i);
			controls_[i] = "LABEL".equals(type) ? new ResettableLabel() : null;
			controlPanels_[i] = createControlPanel(i, controls_[i]);
		}
		addControlPanels();
	}

	protected ResettableControl[] getControls() {
		return controls_;
	}

	public ConfigDisplayerModelInf getModel() {
		return model_;
	}

	/** Shows the object. */
	public void setConfigInfo(Object configInfo) {
		model_.setConfigInfo(configInfo);
	}

	public void stateChanged(ChangeEvent e) {
		BitSet changed = model_.getChangedSpecs();
		if (changed == null)
			return;
		for (int spec = changed.nextSetBit(0); spec >= 0; spec = changed.nextSetBit(spec + 1)) {
			if (spec < controls_.length) {
				applyValueToControl(spec, spec);
			} else {
				for (int i = 0; i < controls_.length; i++)
					applyValueToControl(spec, i);
			}
		}
		revalidate();
		repaint();
	}

	/**
	 * The control takes the model's value, and its panel and control show only while the
	 * property applies.
	 */
	protected void applyValueToControl(int spec, int control) {
		boolean applicable = model_.isApplicable(control);
		if (controls_[control] != null) {
			controls_[control].setControlValue(applicable ? model_.getCurrentValue(control) : null);
			((Component) controls_[control]).setVisible(applicable);
		}
		if (controlPanels_[control] != null)
			controlPanels_[control].setVisible(applicable);
	}

	protected void debugPrint(String msg) {
		Debug.println(8, debugName_ + msg);
	}

	protected void errorPrint(String msg) {
		Debug.println(-1, debugName_ + msg);
	}
}
