package vrts.common.swing;

import vrts.common.swing.table.VTableEnhancedModel;

/**
 * Table model of a JVMultiViewPane whose rows are named objects, so the pane can keep the
 * selection on the same rows while the data changes.
 */
public interface VMultiViewEnhancedModel extends VMultiViewModel, VTableEnhancedModel {
}
