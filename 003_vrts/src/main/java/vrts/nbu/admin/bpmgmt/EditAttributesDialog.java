/*
 * Attribute editor dialog whose editor and content are both one EditAttributesPanel, built in the
 * constructor from the view and the volume pool provider. Frozen-image validation and the help ID
 * are answered by that panel.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Frame;

import vrts.common.utilities.Debug;

public class EditAttributesDialog extends AbstractAttributesEditorDialog implements AttributesEditor {
    public static int DEBUG_LEVEL = 16;
    /**
     * Fixed minimum size of 485 by 400, shared by all instances.
     */
    private static int minimumWidth = 485;
    private static int minimumHeight = 400;
    private EditAttributesPanel editAttributesPanel;

    public EditAttributesDialog(Frame frame, BackupPoliciesView backupPoliciesView, VolumePoolListProvider volumePoolListProvider) {
        super(frame, true, 1);
        this.editAttributesPanel = new EditAttributesPanel(backupPoliciesView, volumePoolListProvider);
        setEditor(this.editAttributesPanel);
        setPanel(this.editAttributesPanel);
    }

    public int getMinimumWidth() {
        // The message string is built only when debugging at level 16 is switched on.
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, new StringBuffer().append("getMinimumWidth(): returning ").append(minimumWidth).toString());
        }
        return minimumWidth;
    }

    public int getMinimumHeight() {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, new StringBuffer().append("getMinimumHeight(): returning ").append(minimumHeight).toString());
        }
        return minimumHeight;
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractAttributesEditor
    boolean isFrozenImageValidationIndicated() {
        return this.editAttributesPanel.isFrozenImageValidationIndicated();
    }

    String getHelpID() {
        return this.editAttributesPanel.getHelpID();
    }
}
