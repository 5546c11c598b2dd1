/*
 * Text field that sets a white background and the default margin in every constructor, then keeps
 * its color tied to its state: white only while it is both enabled and editable, the common
 * background color otherwise.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Color;

import vrts.common.utilities.CommonUIConstants;
import vrts.common.utilities.JTextFieldFix;

public class DefaultTextField extends JTextFieldFix implements BackupPoliciesConstants {
    public DefaultTextField() {
        setDefaults();
    }

    public DefaultTextField(String str) {
        super(str);
        setDefaults();
    }

    public DefaultTextField(int i) {
        super(i);
        setDefaults();
    }

    private void setDefaults() {
        setBackground(Color.white);
        setMargin(BackupPoliciesConstants.DEFAULT_TEXT_MARGIN);
    }

    @Override // java.awt.Component
    public boolean isFocusable() {
        return isEnabled();
    }

    @Override // javax.swing.JComponent, java.awt.Component
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        setBackground(z, isEditable());
    }

    @Override // vrts.common.utilities.JTextFieldFix
    public void setEditable(boolean z) {
        super.setEditable(z);
        setBackground(isEnabled(), z);
    }

    /**
     * z is the enabled state and z2 the editable state. Each setter passes its new value plus the
     * current other one, so disabling an editable field switches it to the common background
     * color.
     */
    private void setBackground(boolean z, boolean z2) {
        setBackground((z && z2) ? Color.white : CommonUIConstants.BACKGROUND_COLOR);
    }
}
