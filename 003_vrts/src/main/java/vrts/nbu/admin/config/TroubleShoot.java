/*
 * Shows two number spinners for the Debug_Level and Debug_TCP properties and applies their values
 * to all hosts at once. refreshPanel shows the first host's value when HPD reports a property as
 * the same across hosts, and blanks the spinner otherwise. updateChangedProperties skips a blank
 * spinner, so differing per-host values stay untouched unless the user picks a number. Reset and
 * default actions likewise act across all hosts.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;

class TroubleShoot extends ConfigObject implements LocalizedConstants {

  JPanel displayComponent;
  String title = SS_Troub_Shoot;

  AutoNumberSpinner
    ansGenLevel, ansTcpLevel;

  CommonLabel
    clGenLevel, clTcpLevel;


  String hName, hNameDot;


  String getDisplayName() { return title; }

  ImageIcon getImageIcon() {
    return new ImageIcon(URL_GF_TroubleShooting);
  }



  protected JPanel getMyDisplayComponent() {
    Insets insets = new Insets(5,5,5,5);

    clGenLevel = new CommonLabel(LB_Gen_Level);
    clTcpLevel = new CommonLabel(LB_Tcp_Level);

    ansGenLevel = new AutoNumberSpinner(5, 0, 0, 2);
    ansTcpLevel = new AutoNumberSpinner(5, 0, 0, 3);

    JPanel pnlTroubleShoots = new JPanel(new GridBagLayout());

    //addto(cont, comp, x,y, w,h, weightx,weighty, anchor,fill, insets, ipadx,ipady)

    // Debug level
    GUIHelper.addTo (pnlTroubleShoots, clGenLevel, 0,0, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets, 0,0);
    GUIHelper.addTo (pnlTroubleShoots, ansGenLevel, 1,0, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets, 0,0);

    // Debug TCP level
    GUIHelper.addTo (pnlTroubleShoots, clTcpLevel, 0,1, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets, 0,0);
    GUIHelper.addTo (pnlTroubleShoots, ansTcpLevel, 1,1, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets, 0,0);

    return pnlTroubleShoots;
}


  /**
   * With itemChanged both spinners are loaded; otherwise only the spinner that last had focus is
   * reloaded.
   */
  protected void refreshPanel(boolean itemChanged) {
    hName = HPD.getFirstHostName();
    hNameDot = hName + ".";

    //Debug level
    if (itemChanged || lastFocus == ansGenLevel) {
      try {
        // When all hosts share a value, the first host's value is shown and blanking is
        // disallowed. Otherwise the spinner is blanked so that no single host's value is displayed
        // as if it applied to all.
        if (HPD.isPropertySame("Debug_Level")) {
          ansGenLevel.setAllowBlank(false);
          ansGenLevel.setCurrentValue(Integer.parseInt(HPD.getProperty(hNameDot + "Debug_Level")));
        } else {
          ansGenLevel.setAllowBlank(true);
          ansGenLevel.setBlank ();
        }
      } catch (NumberFormatException nfe) {
        try {
          ansGenLevel.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("Debug_Level")));
        } catch (NumberFormatException nfe2) { //for wrong amount in property file
          ansGenLevel.setCurrentValue(0);
        }
      }
      // On a focus-only refresh the TCP block is skipped, since only one spinner needs reloading.
      if (!itemChanged) return;
    }

    //TCP DEBUG level
    if (itemChanged || lastFocus == ansTcpLevel) {
      try {
        if (HPD.isPropertySame("Debug_TCP")) {
          ansTcpLevel.setAllowBlank(false);
          ansTcpLevel.setCurrentValue(Integer.parseInt(HPD.getProperty(hNameDot + "Debug_TCP")));
        } else {
          ansTcpLevel.setAllowBlank(true);
          ansTcpLevel.setBlank ();
        }
      } catch (NumberFormatException nfe) {
        try {
          ansTcpLevel.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("Debug_TCP")));
        } catch (NumberFormatException nfe2) { //for wrong amount in property file
          ansTcpLevel.setCurrentValue(0);
        }
      }
      if (!itemChanged) return;
    }
  }


  protected String updateChangedProperties() {
    if (!ansGenLevel.isBlank()) {
      int i;
      i = ansGenLevel.getCurrentValue();
      // The spinner value is written as a decimal string to every host.
      HPD.setPropertyForAllHosts("Debug_Level", i+"");
    }

    //TCP debug level
    if (!ansTcpLevel.isBlank()) {
      int i;
      i = ansTcpLevel.getCurrentValue();
      HPD.setPropertyForAllHosts("Debug_TCP", i+"");
    }

    return null;
  }


    protected void resetToSaved() {
        // Only the property of the spinner that last had focus is reset, across all hosts.
        if (lastFocus == ansGenLevel) HPD.resetPropertyForAllHosts("Debug_Level");
        else if (lastFocus == ansTcpLevel) HPD.resetPropertyForAllHosts("Debug_TCP");
    }


    protected void resetAllToSaved() {
        HPD.resetPropertyForAllHosts("Debug_Level");
        HPD.resetPropertyForAllHosts("Debug_TCP");
    }


  protected void resetToDefaults() {
    // Both debug properties return to their defaults on every host.
    HPD.resetToDefaultForAllHosts("Debug_Level");
    HPD.resetToDefaultForAllHosts("Debug_TCP");
  }


  protected int getNodeID() {
    return 28;
  }


}
