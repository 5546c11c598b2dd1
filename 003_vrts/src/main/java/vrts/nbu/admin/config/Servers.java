/*
 * Edits two tab-separated properties per host, SERVER and MEDIA_SERVER, through a host combo box
 * and two single-selection lists. The first SERVER entry is shown as the master in a label, and
 * the remaining entries are shown as additional servers. refreshPanel fills the combo from HPD and
 * parses the chosen host's properties into modelVector and medModelVector. The buttons edit those
 * vectors in place, and savePanelFor joins them back into properties when the combo moves to
 * another host or updateChangedProperties runs. Both add dialogs use validators that hold the same
 * vectors, so duplicates are checked against what is currently listed.
 */
package vrts.nbu.admin.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.LightComboBox;

class Servers extends ConfigObject implements ActionListener, ItemListener {


  private String title = LocalizedConstants.SS_Servers;

  private CommonLabel
    clSelHosts,
    clMS,
    clMSName,
    clAddlServ,
    clMedServ,
    clAddlServ1,
    clAddlServ2,
    clAddlServ3;

  private LightComboBox lcSelHosts;
  private JList jlAddlServ, jlMedServ;
  private CommonImageButton cbAdd, cbRemove, cbMakeMaster, cbMedAdd, cbMedRemove;
  private String strMakeMaster = LocalizedConstants.BT_MakeMaster;

  /**
   * Additional servers of the current host, excluding the master; the list displays this vector
   * directly, so every edit is followed by setListData to refresh the view.
   */
  private Vector modelVector = new Vector();
  private Vector medModelVector = new Vector();
  /**
   * Each validator holds a reference to the live vector rather than a snapshot, so it sees entries
   * added or removed since the panel was built.
   */
  private UniqueHostnameValidator hostnameValidator = new UniqueHostnameValidator(this, modelVector);
  private UniqueHostnameValidator mediaValidator = new UniqueHostnameValidator(this, medModelVector);


  protected int getNodeID() { return 4; }

  String getDisplayName() { return title; }

  /**
   * With itemChanged, the combo is rebuilt from HPD host names and the first host is loaded;
   * otherwise only the list that last had focus is reloaded for the currently selected host.
   */
  protected void refreshPanel(boolean itemChanged) {
    if (itemChanged) {
      lcSelHosts.removeItemListener(this);  //dont call savePanel

      lcSelHosts.removeAllItems();
      Enumeration eStr = HPD.getHostNamesEnum();
      while (eStr.hasMoreElements()) {
        String strHost = (String) eStr.nextElement();
        lcSelHosts.addItem(strHost);
      }
      // The first host is loaded explicitly because the item listener is detached here, so no
      // SELECTED event will do it.
      refreshPanelFor((String) lcSelHosts.getItemAt(0), itemChanged);

      lcSelHosts.addItemListener(this);
    } else {
      refreshPanelFor((String) lcSelHosts.getSelectedItem(), itemChanged);
    }
  }


  /**
   * With itemChanged both lists are reloaded; otherwise only the list matching lastFocus is, so a
   * reset of one property refreshes just that list.
   */
  private void refreshPanelFor(String strHostName, boolean itemChanged) {
    String strHost = strHostName + ".";

    if (itemChanged || lastFocus == jlAddlServ) {
      modelVector.clear();
      // The key is the host name plus ".SERVER", for example "hostA.SERVER"; StringTokenizer skips
      // empty tokens, so repeated tabs never produce blank entries.
      StringTokenizer st = new StringTokenizer (HPD.getProperty(strHost + "SERVER"), "\t");
      while (st.hasMoreTokens()) {
        modelVector.addElement((String)st.nextToken());
      }
      //first token NOT put in list, show in top label
      // An empty or absent SERVER value leaves the vector empty and shows no master. Example:
      // "m1\ts1\ts2" shows m1 as master and [s1, s2] in the list.
      if (modelVector.isEmpty()) {
        clMSName.setText("");
      } else {
        clMSName.setText((String)modelVector.elementAt(0));
        modelVector.removeElementAt(0);
      }
      jlAddlServ.setListData(modelVector);
      // Selecting row 0 gives Remove and Make Master a target; on an empty list, JList ignores the
      // out-of-range index.
      jlAddlServ.setSelectedIndex(0);
    }

    if (itemChanged || lastFocus == jlMedServ) {
      medModelVector.clear();
      StringTokenizer st = new StringTokenizer (HPD.getProperty(strHost + "MEDIA_SERVER"), "\t");
      while (st.hasMoreTokens()) {
        medModelVector.addElement((String)st.nextToken());
      }
      jlMedServ.setListData(medModelVector);
      jlMedServ.setSelectedIndex(0);
    }
  }


  /**
   * Inverse of refreshPanelFor: it writes the master label, then a tab before each additional
   * server, and joins media servers with tabs only between entries. Example: master m1 with [s1,
   * s2] gives "m1\ts1\ts2", and media [a, b] gives "a\tb". An empty master yields a leading tab,
   * which the tokenizer drops on the next read.
   */
  private void savePanelFor(String strHostName) {
    String strHost = strHostName + ".";

    StringBuffer sb = new StringBuffer (clMSName.getText());
    for (int i = 0; i < modelVector.size(); i++) {
      sb.append("\t").append((String)modelVector.elementAt(i));
    }
    HPD.setProperty(strHost + "SERVER", sb.toString());

    // The buffer is cleared and reused for the media list.
    sb.setLength(0);
    for (int i = 0; i < medModelVector.size(); i++) {
      if (i != 0) sb.append("\t");
      sb.append((String)medModelVector.elementAt(i));
    }
    HPD.setProperty(strHost + "MEDIA_SERVER", sb.toString());
  }



  /**
   * A combo switch fires DESELECTED for the old host before SELECTED for the new one, so edits are
   * written under the old host's keys before the vectors are overwritten with the new host's data.
   */
  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.DESELECTED) {
      //save old one
      savePanelFor((String)e.getItem());
    } else if (e.getStateChange() == ItemEvent.SELECTED) {
      //display this one
      refreshPanelFor((String)e.getItem(), true);
    }
  }


  /**
   * Edits to the displayed host are written only on a host switch, so they are flushed here; the
   * method always returns null.
   */
  String updateChangedProperties() {
    savePanelFor((String)lcSelHosts.getSelectedItem());
    return null;
  }


  ImageIcon getImageIcon() {
    return new ImageIcon(LocalizedConstants.URL_GF_Servers);
  }


  /**
   * Creates the widgets and registers this object on the five buttons. The lists stay empty until
   * refreshPanel supplies data, and lcSelHosts gets its item listener only in refreshPanel.
   */
  protected JPanel getMyDisplayComponent() {
    clSelHosts = new CommonLabel(LocalizedConstants.LB_SelectedHosts);
    clMS = new CommonLabel(LocalizedConstants.LB_MasterServer);
    clMSName = new CommonLabel ();
    clMSName.setBorder(new LineBorder(Color.black));
    clAddlServ = new CommonLabel(LocalizedConstants.LB_AdditionalServers);
    clMedServ = new CommonLabel(LocalizedConstants.LB_MediaServers);
    clAddlServ1 = new CommonLabel(LocalizedConstants.LB_Servers_that_can);
    clAddlServ2 = new CommonLabel(LocalizedConstants.LB_access_the_currently);
    clAddlServ3 = new CommonLabel(LocalizedConstants.LB_selected_host);
    clAddlServ1.setFont(hintFont);
    clAddlServ2.setFont(hintFont);
    clAddlServ3.setFont(hintFont);

    lcSelHosts = new LightComboBox ();  //all hosts added in refresh
    jlAddlServ = new JList();
    jlAddlServ.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jlAddlServ.setVisibleRowCount(5);
    jlMedServ = new JList();
    jlMedServ.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jlMedServ.setVisibleRowCount(5);

    cbAdd = new CommonImageButton(LocalizedConstants.BTc_Add);
    cbRemove = new CommonImageButton(LocalizedConstants.BT_Rem);
    cbMakeMaster = new CommonImageButton(strMakeMaster);
    cbMedAdd = new CommonImageButton(LocalizedConstants.BTc_Add1);
    cbMedRemove = new CommonImageButton(LocalizedConstants.BT_Rem1);
    cbAdd.addActionListener(this);
    cbRemove.addActionListener(this);
    cbMakeMaster.addActionListener(this);
    cbMedAdd.addActionListener(this);
    cbMedRemove.addActionListener(this);

    JPanel pnlControlButtons = new JPanel(new GridLayout(3,1));
    pnlControlButtons.add(cbAdd);
    pnlControlButtons.add(cbRemove);
    pnlControlButtons.add(cbMakeMaster);
    JPanel pnlAddServBtn = new JPanel();
    pnlAddServBtn.add(pnlControlButtons);

    JPanel pnlMedButtons = new JPanel(new GridLayout(2, 1));
    pnlMedButtons.add(cbMedAdd);
    pnlMedButtons.add(cbMedRemove);
    JPanel pnlMedBtn = new JPanel(new BorderLayout());
    pnlMedBtn.add(pnlMedButtons, BorderLayout.NORTH);

    //box for labels
    Box box = new Box(BoxLayout.Y_AXIS);
    box.add(clAddlServ);
    box.add(clAddlServ1);
    box.add(clAddlServ2);
    box.add(clAddlServ3);

    //overall grid
    JPanel pnlLists = new JPanel (new GridBagLayout());
    Insets insets = new Insets(5, 5, 5, 5);
    Insets insetsTop = new Insets(20,5,5,5);
    Insets insetsBot = new Insets(5,5,20,5);

    JScrollPane spAddServ = new JScrollPane(jlAddlServ);
    JScrollPane spMedServers = new JScrollPane(jlMedServ);

    //select server
    GUIHelper.addTo (pnlLists, clSelHosts, 0,0, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insetsTop, 0,0);
    GUIHelper.addTo (pnlLists, lcSelHosts, 1,0, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insetsTop, 0,0);

    //Master server
    GUIHelper.addTo (pnlLists, clMS, 0,1, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets, 0,0);
    GUIHelper.addTo (pnlLists, clMSName, 1,1,  1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.BOTH,insets, 0,0);

    //Addl servers
    GUIHelper.addTo (pnlLists, box, 0,2,  1,1, 0,0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,insets, 0,0);
    GUIHelper.addTo (pnlLists, spAddServ, 1,2, 1,1, 1,1, GridBagConstraints.WEST,GridBagConstraints.BOTH,insets, 0,0);
    GUIHelper.addTo (pnlLists, pnlAddServBtn, 2,2, 1,1, 0,0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets, 0,0);

    //Media servers
    GUIHelper.addTo (pnlLists, clMedServ, 0,3,  1,1, 0,0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets, 0,0);
    GUIHelper.addTo (pnlLists, spMedServers, 1,3,  1,1, 1,1, GridBagConstraints.WEST,GridBagConstraints.BOTH,insets, 0,0);
    GUIHelper.addTo (pnlLists, pnlMedBtn, 2,3, 1,1, 0,0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,insets, 0,0);

    return pnlLists;
  }



  /**
   * Reset and reset-all stay enabled, while the defaults button is disabled for this panel.
   */
  protected void setBtnsState() {
    ConfigObject.btn_reset.setEnabled(true);
    ConfigObject.btn_resetAll.setEnabled(true);
    ConfigObject.btn_defaults.setEnabled(false);
  }


  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == cbAdd) {    addClicked();
    } else if (o == cbRemove) {    removeClicked();
    } else if (o == cbMakeMaster) {    makeMasterClicked();
    } else if (o == cbMedAdd) {    medAddClicked();
    } else if (o == cbMedRemove) {    medRemoveClicked();
    }
  }




  /**
   * An entry is rejected when it is empty, already in the additional list, or fails
   * HostnameValidator. An accepted name is trimmed, appended, and selected as the new last row.
   */
  private void addClicked() {
    //open a dlg to query server name
    InputTextDialog dlg = new InputTextDialog(HPD.getInstance(), LocalizedConstants.SS_AddServer, LocalizedConstants.SS_EnterServerName, true);
    dlg.addEmptyStringValidator(LocalizedConstants.ERROR_Invalid_Host_name_specified);
    dlg.addValidator(hostnameValidator, LocalizedConstants.ERROR_Invalid_Host_name_specified);
    dlg.setInputText("");
    dlg.setVisible(true);
    if (dlg.getResult() == JOptionPane.YES_OPTION) {
      String str = dlg.getInputText().trim();
      //add it
      modelVector.add(str);
      jlAddlServ.setListData(modelVector);
      jlAddlServ.setSelectedIndex(modelVector.size()-1);
    }
    dlg.dispose();
  }



  /**
   * After a removal the selection stays at the same index, or moves up one row if the last row was
   * removed. For example, removing index 2 of three entries selects index 1, and emptying the list
   * leaves nothing selected.
   */
  private void removeClicked() {
    //remove selection
    int i = jlAddlServ.getSelectedIndex();
    if (i == -1 || i >= modelVector.size()) return;
    modelVector.removeElementAt(i);
    jlAddlServ.setListData(modelVector);
    if (modelVector.size() >= i+1) jlAddlServ.setSelectedIndex(i);
    else if (modelVector.size() > 0) jlAddlServ.setSelectedIndex(i-1);
  }




  /**
   * Swaps the selected additional server with the master label in place. Example: master m1 and
   * list [s1, s2] with s2 selected becomes master s2 and list [s1, m1], with index 1 still
   * selected. Inserting before removing i+1 keeps the old master at the same position.
   */
  private void makeMasterClicked() {
    int i = jlAddlServ.getSelectedIndex();
    if (i == -1 || i >= modelVector.size()) return;
    //get the selected server
    String str = (String)modelVector.elementAt(i);
    //replace the new one with the old
    modelVector.insertElementAt(clMSName.getText(), i);
    modelVector.removeElementAt(i+1);
    //make the old one the new one
    clMSName.setText(str);
    jlAddlServ.setListData(modelVector);
    jlAddlServ.setSelectedIndex(i);
  }




  /**
   * Only mediaValidator is attached here. It rejects null and names already in the media list,
   * then applies the HostnameValidator check to the trimmed text.
   */
  private void medAddClicked() {
    //open a dlg to query server name
    InputTextDialog dlg = new InputTextDialog(HPD.getInstance(), LocalizedConstants.SS_AddServer, LocalizedConstants.SS_EnterServerName, true);
    dlg.addValidator(mediaValidator, LocalizedConstants.ERROR_Invalid_Host_name_specified);
    dlg.setInputText("");
    dlg.setVisible(true);
    if (dlg.getResult() == JOptionPane.YES_OPTION) {
      String str = dlg.getInputText().trim();
      //add it
      medModelVector.add(str);
      jlMedServ.setListData(medModelVector);
      jlMedServ.setSelectedIndex(medModelVector.size()-1);
    }
    dlg.dispose();
  }




  /**
   * Uses the same reselection rule as removeClicked: stay at the same index, or move up one row if
   * the last row was removed.
   */
  private void medRemoveClicked() {
    //remove selection
    int i = jlMedServ.getSelectedIndex();
    if (i == -1 || i >= medModelVector.size()) return;
    medModelVector.removeElementAt(i);
    jlMedServ.setListData(medModelVector);
    if (medModelVector.size() >= i+1) jlMedServ.setSelectedIndex(i);
    else if (medModelVector.size() > 0) jlMedServ.setSelectedIndex(i-1);
  }



    /**
     * Resets only the property behind the list that last had focus, and only for the selected
     * host; this matches the lastFocus branches in refreshPanelFor.
     */
    protected void resetToSaved() {
        String strHost = (String)lcSelHosts.getSelectedItem() + ".";
        if (lastFocus == jlAddlServ) HPD.resetProperty(strHost + "SERVER");
        else if (lastFocus == jlMedServ) HPD.resetProperty(strHost + "MEDIA_SERVER");
    }



    /**
     * Both properties are reset for the selected host only; other hosts keep their edits.
     */
    protected void resetAllToSaved() {
        String strHost = (String)lcSelHosts.getSelectedItem() + ".";
        HPD.resetProperty(strHost + "SERVER");
        HPD.resetProperty(strHost + "MEDIA_SERVER");
    }


    /**
     * Server-specific validator to make sure that the server is not already in the list.
     */
    private static class UniqueHostnameValidator extends HostnameValidator {
        private Vector data;

        public UniqueHostnameValidator(Servers owner, Vector data){
            this.data = data;
        }

        /**
         * Trims the value and compares it exactly, case-sensitively via equals, against every
         * listed entry before deferring to HostnameValidator. For example, " s1 " is rejected when
         * s1 is already listed.
         */
        public boolean isValid(String value){
            if(value == null){
                return false;
            }
            String s = value.trim();
            for(int i = data.size()-1; i >= 0; i--){
                if(data.elementAt(i).equals(s)){
                    return false;
                }
            }
            return super.isValid(s);
        }
    }

}
