package vrts.common.utilities.framework;

/**
 * A window that tells ExportAction what to export: the view it shows now.
 */
public interface ExportSelectionProvider {

	/**
	 * The view shown now (an Exportable when its data can be exported), or null.
	 */
	public Object getExportSelection();
}
