/*
 * Provides static factories for the Storage Unit dialogs: text fields that share one margin, and a
 * GridBag panel that puts a label above a spinner with an optional trailing label. It also has two
 * small queries: a debug name for a unit's type, and whether a robot type counts as robotic.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.resettable.WidgetPanel;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.StorageUnitInfo;

/** 
 *  This class defines utility methods for the Storage Unit dialogs.
 */
final class SUGUIHelper extends GUIHelper
	implements StorageUnitDialogConstants, StorageUnitConstants
{
	/**
	 * Margin used by the text fields created by this helper.
	 */
	static final Insets TEXT_FIELD_MARGIN = new Insets(2, 3, 2, 3);

	/**
	 * Passing null makes the other overload use the no-argument constructor, so the field starts
	 * empty.
	 */
	static CommonTextField createCommonTextField() {
		return createCommonTextField(null);
	}

	static CommonTextField createCommonTextField(String initValue) {
		// A null initValue selects the no-argument constructor instead of passing null through.
		CommonTextField textField =
			(initValue != null)
			? new CommonTextField(initValue)
			: new CommonTextField();
		// Every field made by this helper gets the same margin: 2 pixels top and bottom, 3 pixels
		// left and right.
		textField.setMargin(TEXT_FIELD_MARGIN);
		return textField;
	}

	static JPanel createLabelSpinnerPanel(String firstLabel,
		CommonNumberSpinner spinner, String secondLabel)
	{
		// A null second label stays null rather than becoming an empty JLabel, so the other
		// overload adds no trailing cell.
		return createLabelSpinnerPanel(new JLabel(firstLabel), spinner,
			secondLabel != null ? new JLabel(secondLabel) : null);
	}

	static JPanel createLabelSpinnerPanel(JLabel firstLabel,
		CommonNumberSpinner spinner, JLabel secondLabel)
	{
		WidgetPanel spinnerPanel = new WidgetPanel(new GridBagLayout());
		// The first label spans two columns on row 0, so it sits above both the spinner and the
		// optional second label.
		GUIHelper.addTo(spinnerPanel, firstLabel, 0, 0,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, NO_INSETS, .0, .0, 2, 1);
		GUIHelper.addTo(spinnerPanel, spinner, 0, 1,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, NO_INSETS, .0, .0, 1, 1);
		if (secondLabel != null) {
			// This is the only cell with horizontal weight 1.0, so it absorbs extra width and
			// leaves the spinner at its preferred size.
			GUIHelper.addTo(spinnerPanel, secondLabel, 1, 1,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE, NO_INSETS, 1.0, .0, 1, 1);
		}
		// filler that takes up the remaining vertical space
		GUIHelper.addTo(spinnerPanel, new JPanel(), 0, 2,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.VERTICAL, NO_INSETS, 0.0, 1.0, 1, 1);
		return spinnerPanel;
	}

	static String getSUTypeDebugString(StorageUnitInfo storageUnitInfo) {
		try {
			// A null storageUnitInfo and a null type both raise NullPointerException here. The
			// trace goes to the debug stream, and UNKNOWN is returned instead of the exception
			// propagating.
			return storageUnitInfo.getSUType().getDebugName();
		}
		catch (NullPointerException npe) {
			npe.printStackTrace(Debug.out);
			return "UNKNOWN";
		}
	}
	
	static boolean isRobotic(RobotType robotType) {
		// Null and ordinal 0 both count as non-robotic; any other ordinal counts as robotic.
		return (robotType != null && robotType.getOrdinal() != 0);
	}

}
