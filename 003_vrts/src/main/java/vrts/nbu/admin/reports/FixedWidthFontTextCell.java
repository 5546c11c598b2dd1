package vrts.nbu.admin.reports;

import java.awt.Font;

import vrts.reporter.cell.TextCell;

/**
 * A text cell in the fixed-width font, for report lines whose columns are laid out with blanks.
 */
public class FixedWidthFontTextCell extends TextCell {

	public FixedWidthFontTextCell(String text) {
		super(text);
		setFont(NBReports.getFixedWidthFont(Font.PLAIN, 12));
	}
}
