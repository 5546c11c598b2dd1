/*
 * Runs a ten-page modal wizard that collects the settings of a new backup policy and hands them
 * out through typed getters that read from specific pages. Pages are built once, in fixed order,
 * and the getters reach them by hard-coded panel index. So the pages array order and those indices
 * must change together. Calls go start, then optionally restart, then stop: start binds the class
 * collection, registers as its model observer and initializes every page, while stop cleans up the
 * pages, unregisters and clears that state. Choosing a class type goes through classTypeChanged,
 * which fires property changes to listeners added with addWizardPropertyChangeListener. Finish and
 * cancel set a result code and notify action listeners. While the wizard is hidden, frame and
 * window queries fall back to the owning view.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.AWTEventMulticaster;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventListener;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultButtonWindow;
import vrts.common.utilities.LightWizard;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.ClassTypeStrings;
import vrts.nbu.NBUConstants;

public class BackupPoliciesWizard extends LightWizard implements BackupPoliciesView, LocalizedString, BackupPoliciesWizardConstants, NBUConstants, BackupPolicyDialogConstants, EventListener, DefaultButtonWindow
{
  /**
   * Static and mutable, so changing it affects the debug gating of every wizard instance.
   */
  public static int DEBUG_LEVEL = 16;


  private ActionListener actionListener = null;

  private WizardFrame frame;

  BackupPoliciesView view;

  ClassCollection classCollection = null;

  boolean allowRestart = false;

  WizardStarter wizardStarter = null;
  int classType = -1;

  ClassAttributeRule classAttributeRule = null;
  ClientCounter clientCounter = null;
  /**
   * 1 means cancelled and 0 means finished; it starts at 1 so a wizard that is never finished
   * reads as cancelled.
   */
  private int dialogResult = 1;
  PropertyChangeSupport changes = new PropertyChangeSupport(this);
  /**
   * The array position of each page is its panel index. getPanel(1) is the class page, 2 the
   * client page, 3 and 4 the file pages, 5 and 6 the backup-type pages, 7 rotation and 8 the
   * schedule window. Reordering this list breaks the casts in the getters below.
   */
  BackupPoliciesWizardPage[] pages = {
    new BPMWizIntroPage(this),
    new BPMWizClassPage(this),
    new BPMWizClientPage(this),
    new BPMWizFilePage(this),
    new BPMWizExchangeFilePage(this),
    new BPMWizBackupTypePage(this),
    new BPMWizDBBackupTypePage(this),
    new BPMWizRotationPage(this),
    new BPMWizScheduleWindowPage(this),
    new BPMWizFinalePage(this) };

  public BackupPoliciesWizard()
  {
    super(new WizardFrame(), true, Util.getImage(URLs.BPM_WIZARD_GIF), 10, 600, 450, false);
    setTitle(LocalizedString.BPM_WIZARD_TITLE);

    // The parent is the WizardFrame handed to super, and it gets a back-link to this wizard.
    this.frame = ((WizardFrame)getParent());
    this.frame.wizard = this;

    for (int i = 0; i < this.pages.length; i++) {
      addWizardPanel(this.pages[i]);
    }

    // Closing the window is treated exactly like Cancel, so listeners always receive a result.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        processWindowClosing();
      }
    });

    pack();
    setResizable(false);
  }

  /**
   * cc must be non-null because it is dereferenced at once. The rule is cleared so that a rule
   * left over from an earlier run is not reused before a class type is chosen again.
   */
  void start(String defaultClientName, ClassCollection cc, ClientCounter counter, boolean restartable, WizardStarter starter)
  {
    classCollection = cc;
    classCollection.getModel().addModelObserver(this);

    classAttributeRule = null;
    clientCounter = counter;
    allowRestart = restartable;
    wizardStarter = starter;


    for (int i = 0; i < this.pages.length; i++) {
      this.pages[i].initializePage(defaultClientName, cc);
    }
    setVisible(0, null);
  }

  /**
   * Resets every page, then jumps straight to panel 1, the class page, skipping the intro page.
   */
  void restart(String defaultClientName) {
    for (int i = 0; i < this.pages.length; i++) {
      this.pages[i].resetPage(defaultClientName);
    }
    showWizardPanel(1, null);
  }

  /**
   * Must follow start: classCollection is dereferenced, so a second stop without a new start
   * throws NullPointerException.
   */
  void stop() {
    for (int i = 0; i < this.pages.length; i++) {
      this.pages[i].cleanupPage();
    }
    classCollection.getModel().removeModelObserver(this);
    classCollection = null;
    clientCounter = null;
    classAttributeRule = null;
    wizardStarter = null;
    setVisible(false);
  }

  void addWizardPropertyChangeListener(PropertyChangeListener l) {
    this.changes.addPropertyChangeListener(l);
  }

  void removeWizardPropertyChangeListener(PropertyChangeListener l) {
    this.changes.removePropertyChangeListener(l);
  }

  void fireWizardPropertyChange(String property, Object oldvalue, Object newvalue)
  {
    if (Debug.doDebug(DEBUG_LEVEL)) {
      Debug.println(this, DEBUG_LEVEL, "fireWizardPropertyChange(): " + property + ", " + "oldValue = " + oldvalue + ", " + "newValue = " + newvalue);
    }


    this.changes.firePropertyChange(property, oldvalue, newvalue);
  }

  /**
   * A null type is stored as -1. The classType event fires before the rule is looked up, so its
   * listeners still see the previous rule through getClassAttributeRule. PropertyChangeSupport
   * suppresses either event when the old and new values are equal and non-null.
   */
  void classTypeChanged(Integer oldtype, Integer newtype)
  {
    if (newtype != null) {
      this.classType = newtype.intValue();
    } else {
      this.classType = -1;
    }
    fireWizardPropertyChange("classType", oldtype, newtype);



    ClassAttributeRule oldRule = this.classAttributeRule;
    ClassAttributeRules rules = classCollection.getRules();
    if (rules != null) {
      // The rule is looked up for the new type, including -1; with no rules object the rule
      // becomes null.
      this.classAttributeRule = rules.getRule(this.classType);
    } else {
      this.classAttributeRule = null;
    }
    fireWizardPropertyChange("classAttributeRule", oldRule, this.classAttributeRule);
  }


  int getClassType()
  {
    return this.classType;
  }

  String getClassName()
  {
    return ((BPMWizClassPage)getPanel(1)).getTrimmedClassName();
  }

  ClientNode[] getClients()
  {
    return ((BPMWizClientPage)getPanel(2)).getClients();
  }

  String[] getAbsolutePaths()
  {
    return ((BPMWizAbstractFileSelector)getPanel(getFilePageIndex())).getAbsolutePaths();
  }

  boolean isFullBackupSelected() {
    return getBackupTypePage().isFullBackupSelected();
  }

  boolean isDifferentialBackupSelected() {
    return getBackupTypePage().isDifferentialBackupSelected();
  }

  boolean isCumulativeBackupSelected() {
    return getBackupTypePage().isCumulativeBackupSelected();
  }

  boolean isUserBackupSelected() {
    return getBackupTypePage().isUserBackupSelected();
  }

  long[] getScheduledBackupStartTimes() {
    return ((BPMWizScheduleWindowPage)getPanel(8)).getScheduledBackupStartTimes();
  }

  long[] getScheduledBackupDurations()
  {
    return ((BPMWizScheduleWindowPage)getPanel(8)).getScheduledBackupDurations();
  }

  long[] getUserBackupStartTimes()
  {
    return ((BPMWizScheduleWindowPage)getPanel(8)).getUserBackupStartTimes();
  }

  long[] getUserBackupDurations()
  {
    return ((BPMWizScheduleWindowPage)getPanel(8)).getUserBackupDurations();
  }

  long getFullFrequency()
  {
    return ((BPMWizRotationPage)getPanel(7)).getFullFrequency();
  }

  long getIncrementalFrequency()
  {
    return ((BPMWizRotationPage)getPanel(7)).getIncrementalFrequency();
  }

  int getRetentionLevel()
  {
    return ((BPMWizRotationPage)getPanel(7)).getRetentionLevel();
  }

  ClassAttributeRule getClassAttributeRule()
  {
    return this.classAttributeRule;
  }

  /**
   * Type 16 uses the panel at index 4. Database types use index 6, and all other types use index
   * 3. For example, type 16 gives 4, so getAbsolutePaths reads the BPMWizExchangeFilePage.
   */
  int getFilePageIndex()
  {
    int type = getClassType();
    int index = 3;
    if (type == 16) {
      index = 4;
    } else if (ClassTypeStrings.isDataBase(type)) {
      index = 6;
    }
    return index;
  }

  /**
   * Database types use the panel at index 6, BPMWizDBBackupTypePage; every other type uses index
   * 5.
   */
  BPMWizAbstractBackupType getBackupTypePage()
  {
    int type = getClassType();
    int index = 5;
    if (ClassTypeStrings.isDataBase(type)) {
      index = 6;
    }
    return (BPMWizAbstractBackupType)getPanel(index);
  }

  void showErrorMessage(String message)
  {
    showErrorMessage(message, LocalizedString.BPM_WIZARD_TITLE);
  }

  void showErrorMessage(Dialog parent, String message) {
    showErrorMessage(parent, message, LocalizedString.BPM_WIZARD_TITLE);
  }

  void showErrorMessage(String message, String title) {
    showErrorMessage(this, message, title);
  }

  /**
   * An OutOfMemoryError while building or showing the dialog is reported to stdout. A second
   * OutOfMemoryError during that report is swallowed, so the method never propagates it.
   */
  void showErrorMessage(Dialog parent, String message, String title)
  {
    try { AttentionDialog dlg = new AttentionDialog(parent, message, title);

      AttentionDialog.resizeDialog(dlg);
      dlg.setResizable(false);
      dlg.setVisible(true);
      dlg.dispose();
    } catch (OutOfMemoryError ex) {
      try {
        System.out.println(ex);
        ex.printStackTrace(System.out);
      } catch (OutOfMemoryError e) {}
    }
  }

  /**
   * The base class switches the panel first. Then a page that still has a relayout pending is
   * invalidated and validated once, and only after that is pageShown called so focus lands on the
   * laid-out page.
   */
  public void showWizardPanel(int index, Object data)
  {
    super.showWizardPanel(index, data);
    BackupPoliciesWizardPage bpwp = (BackupPoliciesWizardPage)getPanel(index);
    if (bpwp != null) {
      if (bpwp.forceRelayout()) {
        bpwp.invalidate();
        validate();
      }
      bpwp.pageShown();
    }
  }

  /**
   * The current page can veto moving forward; when canShowNext returns false the base handler is
   * never reached.
   */
  public void nextButton_clicked() {
    BackupPoliciesWizardPage bpwp = (BackupPoliciesWizardPage)getCurrentPanel();
    if ((bpwp != null) && (!bpwp.canShowNext())) {
      return;
    }
    super.nextButton_clicked();
  }

  /**
   * pageShown runs after the base class has moved back, so focus goes to the page now displayed.
   */
  public void backButton_clicked() {
    super.backButton_clicked();
    BackupPoliciesWizardPage bpwp = (BackupPoliciesWizardPage)getCurrentPanel();
    if (bpwp != null) {
      bpwp.pageShown();
    }
  }

  void setView(BackupPoliciesView mgr) {
    this.view = mgr;
  }

  /**
   * While hidden, this delegates to view, which must have been set through setView or a
   * NullPointerException follows; the node and supplier delegations below tolerate a null view.
   */
  public Frame getFrame() {
    if (isVisible()) {
      return this.frame;
    }
    return this.view.getFrame();
  }

  public Window getParentWindow()
  {
    if (isVisible()) {
      return this;
    }
    return this.view.getParentWindow();
  }

  public void selectNode(BackupPolicyNode node)
  {
    if (this.view != null) {
      this.view.selectNode(node);
    }
  }

  public void expandNode(BackupPolicyNode node)
  {
    if (this.view != null) {
      this.view.expandNode(node);
    }
  }

  public UIArgumentSupplier getUIArgumentSupplier()
  {
    if (this.view != null) {
      return this.view.getUIArgumentSupplier();
    }
    return null;
  }

  public void setModelIsAdjusting(boolean isAdjusting)
  {
    if (this.view != null) {
      this.view.setModelIsAdjusting(isAdjusting);
    }
  }

  /**
   * Guards updates to the multicaster chain; notifyActionListeners reads the field without taking
   * it.
   */
  private Object actionListenerLock = new Object();

  public void addActionListener(ActionListener l)
  {
    synchronized (this.actionListenerLock)
    {
      this.actionListener = AWTEventMulticaster.add(this.actionListener, l);
    }
  }

  public void removeActionListener(ActionListener l)
  {
    synchronized (this.actionListenerLock)
    {
      this.actionListener = AWTEventMulticaster.remove(this.actionListener, l);
    }
  }

  public int getResult()
  {
    return dialogResult;
  }

  public void cancelButton_clicked()
  {
    dialogResult = 1;
    notifyActionListeners();
  }

  public void finishButton_clicked()
  {
    dialogResult = 0;
    notifyActionListeners();
  }

  final void processWindowClosing() {
    cancelButton_clicked();
  }

  /**
   * The event id 1001 is ActionEvent.ACTION_PERFORMED. Listeners run synchronously on the calling
   * thread and call getResult to tell Finish from Cancel.
   */
  private void notifyActionListeners() {
    if (this.actionListener != null) {
      ActionEvent evt = new ActionEvent(this, 1001, "");

      this.actionListener.actionPerformed(evt);
    }
  }

  public void setDefaultButton()
  {
    super.setDefaultButton();
  }
}
