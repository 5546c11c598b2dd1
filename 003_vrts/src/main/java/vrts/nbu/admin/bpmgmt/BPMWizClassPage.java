/*
 * Collects the name and type of a new policy. The constructor fills the combo box with every type
 * from 0 to 63 whose name is not the unused marker. It keeps a parallel vector of type numbers, so
 * a combo index maps to its type. Each selection change goes through typeChanged, which tells the
 * wizard the old and new type only when the type really changes. canShowNext passes the untrimmed
 * name to the shared validator.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.LightComboBox;
import vrts.nbu.ClassTypeStrings;

/**
 * Wizard page for the name and type of the new policy. The name must be a legal policy name that
 * the server does not have yet; a wrong name keeps the wizard on this page with the wrong
 * characters selected.
 */
public class BPMWizClassPage extends BackupPoliciesWizardPage
{
	private DefaultTextField nameField = new DefaultTextField(30);
	private LightComboBox typeComboBox = new LightComboBox();
	/**
	 * Type numbers in combo order: entry i of the combo box is types.elementAt(i).
	 */
	private Vector types = new Vector();
	/**
	 * The type last reported to the wizard; null before the first report.
	 */
	private Integer classType = null;

	public BPMWizClassPage(BackupPoliciesWizard wizard)
	{
		super(1, wizard);
		int row = addHeader(WZ_CLASS_HEADER, WZ_CLASS_SUB_HEADER);
		for (int type = 0; type < 64; type++) {
			String name = ClassTypeStrings.getClassTypeString(type);
			if (!name.equals(vrts.LocalizedConstants.ST_unused)) {
				types.addElement(new Integer(type));
				typeComboBox.addItem(name);
			}
		}
		CommonLabel nameLabel = new CommonLabel(WZ_CLASS_NAME_LABEL);
		nameLabel.setLabelFor(nameField);
		addTo(this, nameLabel, 0, row++, new Insets(20, 20, 0, 20));
		addTo(this, nameField, 0, row++, new Insets(2, 20, 0, 20));
		CommonLabel typeLabel = new CommonLabel(WZ_CLASS_TYPE_LABEL);
		typeLabel.setLabelFor(typeComboBox);
		addTo(this, typeLabel, 0, row++, new Insets(15, 20, 0, 20));
		addTo(this, typeComboBox, 0, row++, new Insets(2, 20, 0, 20));
		addTo(this, Box.createVerticalGlue(), 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
			  GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0);
		firstFocus = nameField;
		typeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				typeChanged();
			}
		});
	}

	/**
	 * A new policy: no name, standard type.
	 */
	void initializePage(String clientName, ClassCollection cc)
	{
		nameField.setText("");
		// Clearing the remembered type makes the explicit typeChanged call below report the
		// standard type even when the combo box already showed it and no action event fires.
		classType = null;
		typeComboBox.setSelectedIndex(types.indexOf(new Integer(ClassTypeStrings.STANDARD)));
		typeChanged();
	}

	void resetPage(String clientName)
	{
		nameField.setText("");
	}

	private void typeChanged()
	{
		int index = typeComboBox.getSelectedIndex();
		Integer type = (index >= 0) ? (Integer) types.elementAt(index) : null;
		// Null-safe comparison: null to null, or two equal types, reports nothing.
		if ((type == null) ? classType != null : !type.equals(classType)) {
			Integer old = classType;
			classType = type;
			// Without a server collection the new type is remembered but not reported.
			if (wizard.classCollection != null) {
				wizard.classTypeChanged(old, type);
			}
		}
	}

	String getTrimmedClassName()
	{
		return nameField.getText().trim();
	}

	/**
	 * The name must be acceptable before the wizard goes on.
	 */
	boolean canShowNext()
	{
		// The validator trims the name only for its duplicate check. A blank, illegal or existing
		// name throws, and the exception's character range selects the offending text.
		try {
			BackupPoliciesManager.sharedInstance().classNameValidator.validate(nameField.getText(),
																			   wizard.classCollection);
			return true;
		}
		catch (NodeNameException e) {
			wizard.showErrorMessage(e.getMessage());
			nameField.select(e.invalidCharStart, e.invalidCharEnd);
			nameField.requestFocus();
			return false;
		}
	}

	public int getNextPanel()
	{
		return 2;
	}
}
