/*
 * Base class for every wizard page. It sets up a GridBagLayout, keeps a back-reference to the
 * wizard, and supplies lifecycle hooks that the wizard calls and that do nothing, or allow Next,
 * by default. Its helpers add a bold header with explanatory text, place a table beside a vertical
 * column of buttons, and create Insert, Change and Delete buttons whose enabled state follows the
 * table selection. Widths are computed against a fixed 550-pixel page.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.DefaultCapableButton;
import vrts.common.utilities.EditableTable;
import vrts.common.utilities.LightWizardPanel;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;

public abstract class BackupPoliciesWizardPage extends LightWizardPanel implements LocalizedString, BackupPoliciesWizardConstants
{
  static final int minimumWidth = 550;
  static final int INDENT = 10;
  static final int TOP_MARGIN = 20;
  static final int BOTTOM_MARGIN = 20;
  /**
   * Starts true, so a page's first showing triggers exactly one relayout through forceRelayout.
   */
  boolean relayout = true;

  BackupPoliciesWizard wizard = null;

  JLabel header = null;
  Component firstFocus = null;


  public BackupPoliciesWizardPage(int pageNumber, BackupPoliciesWizard wizard)
  {
    super(pageNumber);
    this.wizard = wizard;

    setLayout(new GridBagLayout());
  }

  /**
   * The header font is restyled once the page joins a displayable hierarchy, which requires
   * addHeader to have run before the page is added.
   */
  public void addNotify()
  {
    super.addNotify();
    if (this.header != null) {
      Font font = this.header.getFont();
      this.header.setFont(Util.deriveFont(font, 1));
    }
  }

  void initializePage(String clientName, ClassCollection cc) {}

  void resetPage(String clientName) {}

  void cleanupPage() {}

  /**
   * Puts the header in row 0 and the text in row 1, and returns 2, the first free row, so
   * subclasses can continue their layout from the returned value.
   */
  int addHeader(String headerStr, String textStr) {
    int row = 0;
    this.header = new JLabel(headerStr);

    Insets insets = new Insets(0, 0, 0, 0);
    insets.top = 20;
    insets.bottom = 0;
    insets.left = 10;
    insets.right = 10;
    addTo(this, this.header, 0, row++, 1, 1, 0.0D, 0.0D, 18, 2, insets, 0);

    insets.top = 5;
    insets.bottom = 0;
    insets.left = 20;
    insets.right = 20;

    MultilineLabel heading = new MultilineLabel(textStr);
    // Wrap width is 550 - 20 - 20 = 510 pixels.
    heading.setSize(550 - insets.left - insets.right, 1);
    addTo(this, heading, 0, row++, 1, 1, 0.0D, 0.0D, 18, 2, insets, 1);



    return row;
  }

  boolean canShowNext() { return true; }

  void pageShown() {
    if (this.firstFocus != null) {
      this.firstFocus.requestFocus();
    }
  }

  // Reports whether a relayout is pending and clears the flag.
  boolean forceRelayout() {
    boolean result = this.relayout;
    this.relayout = false;
    return result;
  }

  /**
   * With the default indent this gives 550 - 2 * 10 = 530; a subclass that overrides getIndent
   * changes it.
   */
  int getPreferredTextWidth() {
    return 550 - 2 * getIndent();
  }

  int getIndent() { return 10; }

  void addTo(Container c, Component cc, int col, int row, int colsApannedd, int rowsSpanned, double wx, double wy, int anchor, int fill, Insets insets, int ipad_x, int ipad_y)
  {
    BackupPoliciesGUIHelper.addTo(c, cc, col, row, colsApannedd, rowsSpanned, wx, wy, anchor, fill, insets, ipad_x, ipad_y);
  }


  void addTo(Container c, Component cc, int col, int row, int colsApannedd, int rowsSpanned, double wx, double wy, int anchor, int fill, Insets insets, int padding)
  {
    BackupPoliciesGUIHelper.addTo(c, cc, col, row, colsApannedd, rowsSpanned, wx, wy, anchor, fill, insets, padding);
  }


  void addTo(Container c, Component cc, int col, int row, Insets insets)
  {
    BackupPoliciesGUIHelper.addTo(c, cc, col, row, insets);
  }

  void addTo(Container c, Component cc, int col, int row, int columns, Insets insets)
  {
    BackupPoliciesGUIHelper.addTo(c, cc, col, row, columns, insets);
  }


  void addTo(Container c, Component cc, int col, int row, int columns, Insets insets, int vpad)
  {
    BackupPoliciesGUIHelper.addTo(c, cc, col, row, columns, insets, vpad);
  }






  void addTo(Container c, TableManager tm, CommonImageButton[] buttons, int col, int row, int colsApannedd, int rowsSpanned, double wx, double wy, int anchor, int fill, Insets insets)
  {
    EditableTable table = tm.getTable();
    addTable(c, table, buttons, col, row, colsApannedd, rowsSpanned, wx, wy, anchor, fill, insets);
  }

  void addTo(Container c, EditableTable table, CommonImageButton[] buttons, int col, int row, int colsApannedd, int rowsSpanned, double wx, double wy, int anchor, int fill, Insets insets)
  {
    addTable(c, table, buttons, col, row, colsApannedd, rowsSpanned, wx, wy, anchor, fill, insets);
  }


  // Places the table with a column of buttons to its right.
  private void addTable(Container c, Component table, CommonImageButton[] buttons, int col, int row, int colsApannedd, int rowsSpanned, double wx, double wy, int anchor, int fill, Insets insets)
  {
    JPanel tablePanel = new JPanel(new BorderLayout());

    tablePanel.add("Center", table);

    JPanel p = new JPanel(new GridBagLayout());
    tablePanel.add("East", p);

    int gridy = 0;
    Insets i = new Insets(0, 10, 0, 0);
    for (int ii = 0; ii < buttons.length; ii++)
    {
      addTo(p, buttons[ii], 0, gridy++, 1, 1, 0.0D, 0.0D, 11, 2, i, 10, 2);



      // Raised only after the first button is placed, so the first button sits flush at the top
      // and later ones are 5 pixels apart.
      i.top = 5;
    }



    i.top = 0;
    i.bottom = 0;
    // The glue carries all the vertical weight (1.0), pushing the buttons to the top of the
    // column.
    addTo(p, Box.createVerticalGlue(), 0, gridy, 1, 1, 0.0D, 1.0D, 15, 3, i, 0);






    addTo(c, tablePanel, col, row, colsApannedd, rowsSpanned, wx, wy, anchor, fill, insets, 0);
  }


  private CommonImageButton createButton(String label, ActionListener l)
  {
    CommonImageButton button = new DefaultCapableButton(label);
    button.addActionListener(l);
    return button;
  }

  /**
   * The selection source is ignored here, so Add is enabled regardless of the table selection.
   */
  CommonImageButton createAddButton(ItemSelectable is, ActionListener l)
  {
    return createButton(LocalizedString.ADD_BUTTON, l);
  }

  /**
   * Starts disabled, then re-evaluates on each item event from the table; subclasses change the
   * rule by overriding shouldEnableInsertButton.
   */
  CommonImageButton createInsertButton(final ItemSelectable table, ActionListener l)
  {
    final CommonImageButton button = createButton(LocalizedString.INSERT_BUTTON, l);
    button.setEnabled(false);
    table.addItemListener(new ItemListener()
    {


      public void itemStateChanged(ItemEvent e)
      {
        button.setEnabled(shouldEnableInsertButton(table));
      }
    });
    return button;
  }

  boolean shouldEnableInsertButton(ItemSelectable table)
  {
    return table.getSelectedObjects().length >= 1;
  }

  CommonImageButton createChangeButton(final ItemSelectable table, ActionListener l)
  {
    final CommonImageButton button = createButton(LocalizedString.CHANGE_BUTTON, l);
    button.setEnabled(false);
    table.addItemListener(new ItemListener()
    {


      public void itemStateChanged(ItemEvent e)
      {
        button.setEnabled(shouldEnableChangeButton(table));
      }
    });
    return button;
  }

  boolean shouldEnableChangeButton(ItemSelectable table)
  {
    // Change needs exactly one selected row, unlike Insert and Delete, which accept one or more.
    return table.getSelectedObjects().length == 1;
  }

  CommonImageButton createDeleteButton(final ItemSelectable table, ActionListener l)
  {
    final CommonImageButton button = createButton(LocalizedString.DELETE_BUTTON, l);
    button.setEnabled(false);
    table.addItemListener(new ItemListener()
    {


      public void itemStateChanged(ItemEvent e)
      {
        button.setEnabled(shouldEnableDeleteButton(table));
      }
    });
    return button;
  }

  boolean shouldEnableDeleteButton(ItemSelectable table)
  {
    return table.getSelectedObjects().length >= 1;
  }
}
