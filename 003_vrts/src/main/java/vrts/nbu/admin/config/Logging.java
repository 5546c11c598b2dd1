/*
 * Builds and drives a settings panel for verbose logging levels, keyed per host picked from a
 * combo box. Values are read from and written to HPD as properties named "<host>." plus a key such
 * as "BPTM_VERBOSE". getMyDisplayComponent must run first, because it creates the widgets that
 * every other method uses. refreshPanel fills the host list and loads values into the combos.
 * itemStateChanged then saves the host being left and loads the one chosen. The host type from HPD
 * decides whether the seven process overrides or the single database override are shown, saved and
 * reset.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.framework.FrameworkConstants;

class Logging extends ConfigObject implements LocalizedConstants,
        ItemListener, FrameworkConstants {

    JPanel displayComponent;
    CommonLabel clBPRD;
    CommonLabel clBPDBM;
    CommonLabel clBPSCHED;
    CommonLabel clBPBRM;
    CommonLabel clBPTM;
    CommonLabel clBPDM;
    CommonLabel clBPVAULT;
    CommonLabel clLoggingLevel;
    CommonLabel clSelHost;
    CommonLabel clDATABASE;

    LightComboBox lcSelHosts;
    LightComboBox lcLoggingLevel;
    LightComboBox lcBPSCHED;
    LightComboBox lcBPBRM;
    LightComboBox lcBPTM;
    LightComboBox lcBPDM;
    LightComboBox lcBPRD;
    LightComboBox lcBPDBM;
    LightComboBox lcBPVAULT;
    LightComboBox lcDATABASE;

    /**
     * Choices for the global level: index 0 is the minimum label and the last index, 5, is the
     * maximum. The stored value equals the index, so "0" selects the minimum entry.
     */
    String optionsGlobal[] = { LocalizedConstants.LB_VERBOSE_MIN, "1", "2", "3", "4", LocalizedConstants.LB_VERBOSE_MAX };

    /**
     * Choices for each override: the same levels as optionsGlobal with an extra "use global" entry
     * at index 0. Every index past 0 is therefore shifted by one, and selectOverrideValue and
     * getOverrideValue translate between index and stored value.
     */
    String optionsOverride[] = { LocalizedConstants.LB_VERBOSE_GLOBAL, LocalizedConstants.LB_VERBOSE_MIN, "1", "2", "3",
            "4", LocalizedConstants.LB_VERBOSE_MAX };

    /**
     * The titled override panel; kept in a field and nested inside the panel returned by
     * getMyDisplayComponent.
     */
    JPanel jp;

    String title = LocalizedConstants.LB_Logging;

    String getDisplayName() {
        return title;
    }

    ImageIcon getImageIcon() {
        return new ImageIcon(LocalizedConstants.URL_GF_Logging);
    }

    /**
     * Creates every label and combo, so this must run before refreshPanel, showHideFields or any
     * save or reset touches them. It returns a new outer panel: host selector on row 0, the global
     * level label and combo on rows 1 and 2 spanning both columns, and the override panel on row
     * 3.
     */
    protected JPanel getMyDisplayComponent() {
        clSelHost = new CommonLabel(LocalizedConstants.LB_SelectedHosts);
        clLoggingLevel = new CommonLabel(LocalizedConstants.LB_VerboseLogging_Level);

        clBPSCHED = new CommonLabel(LocalizedConstants.LB_BPSCHED);
        clBPBRM = new CommonLabel(LocalizedConstants.LB_BPBRM);
        clBPTM = new CommonLabel(LocalizedConstants.LB_BPTM);
        clBPDM = new CommonLabel(LocalizedConstants.LB_BPDM);
        clBPRD = new CommonLabel(LocalizedConstants.LB_BPRDLL);
        clBPDBM = new CommonLabel(LocalizedConstants.LB_BPDBM);
        clBPVAULT = new CommonLabel(LocalizedConstants.LB_BPVAULT);
        clDATABASE = new CommonLabel(LocalizedConstants.LB_DATABASE);

        lcSelHosts = new LightComboBox();
        lcLoggingLevel = new LightComboBox(optionsGlobal);
        lcBPSCHED = new LightComboBox(optionsOverride);
        lcBPBRM = new LightComboBox(optionsOverride);
        lcBPTM = new LightComboBox(optionsOverride);
        lcBPDM = new LightComboBox(optionsOverride);
        lcBPRD = new LightComboBox(optionsOverride);
        lcBPDBM = new LightComboBox(optionsOverride);
        lcBPVAULT = new LightComboBox(optionsOverride);
        lcDATABASE = new LightComboBox(optionsOverride);

        // Labels use in_fr11, with 8 pixels above, and combos use in_fr12, with 8 pixels below.
        // Each label therefore sits close to the combo under it, with a gap before the next label
        // row.
        Insets in_fr11 = new Insets(8, 10, 0, 15);
        Insets in_fr12 = new Insets(0, 10, 8, 5);

        jp = new JPanel(new GridBagLayout());
        jp.setBorder(new TitledBorder(LocalizedConstants.LB_Override));
        int r = 0;
        int c = 0;
        // The override panel has two columns. Even rows hold a pair of labels and the odd row
        // after each holds their combos, so each label stays directly above its own combo.
        GUIHelper.addTo(jp, clBPSCHED, c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);
        // The r++ here has no lasting effect, because r is set explicitly before every later row.
        GUIHelper.addTo(jp, clBPRD, ++c, r++, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);

        c = 0;
        r = 1;
        GUIHelper.addTo(jp, lcBPSCHED, c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);
        GUIHelper.addTo(jp, lcBPRD, ++c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);

        c = 0;
        r = 2;
        GUIHelper.addTo(jp, clBPBRM, c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);
        GUIHelper.addTo(jp, clBPDBM, ++c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);

        c = 0;
        r = 3;
        GUIHelper.addTo(jp, lcBPBRM, c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);
        GUIHelper.addTo(jp, lcBPDBM, ++c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);

        c = 0;
        r = 4;
        GUIHelper.addTo(jp, clBPTM, c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);
        GUIHelper.addTo(jp, clBPVAULT, ++c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);

        c = 0;
        r = 5;
        GUIHelper.addTo(jp, lcBPTM, c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);
        GUIHelper.addTo(jp, lcBPVAULT, ++c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);

        c = 0;
        r = 6;
        GUIHelper.addTo(jp, clBPDM, c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);
        GUIHelper.addTo(jp, clDATABASE, ++c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);

        c = 0;
        r = 7;
        GUIHelper.addTo(jp, lcBPDM, c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);

        GUIHelper.addTo(jp, lcDATABASE, ++c, r, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);

        JPanel lp = new JPanel(new GridBagLayout());

        GUIHelper.addTo(lp, clSelHost, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr11, 0, 0);
        // Only the host selector stretches horizontally; every other cell keeps its preferred
        // size.
        GUIHelper.addTo(lp, lcSelHosts, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, in_fr11, 0, 0);
        // A gridwidth of 2 lets the global label, its combo and the override panel span both
        // columns under the host row.
        GUIHelper.addTo(lp, clLoggingLevel, 0, 1, 2, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(20, 10, 0, 5), 0, 0);
        GUIHelper.addTo(lp, lcLoggingLevel, 0, 2, 2, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);
        GUIHelper.addTo(lp, jp, 0, 3, 2, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, in_fr12, 0, 0);

        return lp;

    }

    /**
     * Stored global values 0 to 5 map straight to combo indexes. Any other value is logged and the
     * combo falls back to index 0, the minimum.
     */
    private void selectGlobalValue(int ival) {
        if (ival >= 0 && ival <= 5)
            lcLoggingLevel.setSelectedIndex(ival);
        else {
            HPD.debugPrint(4, "Invalid value for global verbose + value");
            lcLoggingLevel.setSelectedIndex(0);
        }
    }

    /**
     * Returns the index as the value to store, matching the direct mapping used when the value was
     * selected.
     */
    private int getGlobalValue() {
        return lcLoggingLevel.getSelectedIndex();
    }

    /**
     * Stored 0 means "use global" (index 0), and -1 is the minimum (index 1). Levels up to 5 move
     * up one index, so "3" selects index 4, which holds "3". Values above 5 are logged and reset
     * to "use global".
     */
    private void selectOverrideValue(LightComboBox lc, int ival) {
        if (ival == 0)
            lc.setSelectedIndex(0);
        else if (ival == -1)
            lc.setSelectedIndex(1);
        else if (ival <= 5)
            lc.setSelectedIndex(ival + 1);
        else {
            HPD.debugPrint(4, "Invalid value for verbose override:" + ival);
            lc.setSelectedIndex(0);
        }
    }

    // index 0 means "use global" (0), index 1 the minimum (-1), the rest are levels
    private int getOverrideValue(LightComboBox lc) {
        // Inverse of selectOverrideValue. For example, index 4 gives 3 and index 6 gives 5, so a
        // value survives the round trip.
        int index = lc.getSelectedIndex();
        if (index == 0)
            return 0;
        else if (index == 1)
            return -1;
        else
            return index - 1;
    }

    /**
     * With populate true, rebuilds the host list and loads every field for the first host.
     * Otherwise it reloads only the field named by lastFocus for the selected host.
     */
    protected void refreshPanel(boolean populate) {
        if (populate) {
            // The listener is detached while the list is rebuilt. Otherwise the items removed and
            // added here would fire DESELECTED and SELECTED events into itemStateChanged and save
            // or load the wrong host.
            lcSelHosts.removeItemListener(this);
            lcSelHosts.removeAllItems();

            // Each host name becomes one combo item in enumeration order. Item 0 is the host
            // loaded right after.
            Enumeration hosts = HPD.getHostNamesEnum();
            while (hosts.hasMoreElements()) {
                String host = (String) hosts.nextElement();
                lcSelHosts.addItem(host);
            }

            // refresh panel for the first entry of lcSelHosts
            refreshPanelFor((String) lcSelHosts.getItemAt(0), populate);

            // Reattached only after the panel is filled, so later user choices trigger save and
            // load through itemStateChanged.
            lcSelHosts.addItemListener(this);
        } else
            refreshPanelFor((String) lcSelHosts.getSelectedItem(), populate);
    }

    /**
     * Host type 3 shows only the database override. Every other type shows the seven process
     * overrides and hides the database one, matching the keys that refreshPanelFor and
     * savePanelFor handle for each type.
     */
    private void showHideFields(int hostType) {
        if (hostType == 3) {
            clBPSCHED.setVisible(false);
            clBPRD.setVisible(false);
            clBPBRM.setVisible(false);
            clBPDBM.setVisible(false);
            clBPTM.setVisible(false);
            clBPVAULT.setVisible(false);
            clBPDM.setVisible(false);
            lcBPSCHED.setVisible(false);
            lcBPRD.setVisible(false);
            lcBPBRM.setVisible(false);
            lcBPDBM.setVisible(false);
            lcBPTM.setVisible(false);
            lcBPVAULT.setVisible(false);
            lcBPDM.setVisible(false);

            clDATABASE.setVisible(true);
            lcDATABASE.setVisible(true);
        } else {
            clBPSCHED.setVisible(true);
            clBPRD.setVisible(true);
            clBPBRM.setVisible(true);
            clBPDBM.setVisible(true);
            clBPTM.setVisible(true);
            clBPVAULT.setVisible(true);
            clBPDM.setVisible(true);
            lcBPSCHED.setVisible(true);
            lcBPRD.setVisible(true);
            lcBPBRM.setVisible(true);
            lcBPDBM.setVisible(true);
            lcBPTM.setVisible(true);
            lcBPVAULT.setVisible(true);
            lcBPDM.setVisible(true);

            clDATABASE.setVisible(false);
            lcDATABASE.setVisible(false);
        }
    }

    /**
     * Loads values for one host section into the combos. With populate true, every field for the
     * host type is loaded; otherwise only the combo equal to lastFocus is reloaded. The host type
     * comes from HPD as a whole, not from componentName.
     */
    private void refreshPanelFor(String componentName, boolean populate) {
        String section = componentName + ".";

        int hostType = HPD.getHostType();

        showHideFields(hostType);

        int tempInt = 0;

        if (hostType != 3) {
            if (populate || lastFocus == lcBPSCHED) {
                try {
                    // A missing or non-numeric host value makes parseInt throw
                    // NumberFormatException, since parseInt(null) also throws it. The unprefixed
                    // default property is then parsed instead.
                    tempInt = Integer.parseInt(HPD.getProperty(section + "BPSCHED_VERBOSE"));

                } catch (NumberFormatException nfe) {
                    tempInt = Integer.parseInt(HPD.getDefaultProperty("BPSCHED_VERBOSE"));
                }
                selectOverrideValue(lcBPSCHED, tempInt);
            }

            if (populate || lastFocus == lcBPRD) {
                try {
                    tempInt = Integer.parseInt(HPD.getProperty(section + "BPRD_VERBOSE"));
                } catch (NumberFormatException nfe) {
                    tempInt = Integer.parseInt(HPD.getDefaultProperty("BPRD_VERBOSE"));
                }
                selectOverrideValue(lcBPRD, tempInt);
            }

            if (populate || lastFocus == lcBPBRM) {
                try {
                    tempInt = Integer.parseInt(HPD.getProperty(section + "BPBRM_VERBOSE"));
                } catch (NumberFormatException nfe) {
                    tempInt = Integer.parseInt(HPD.getDefaultProperty("BPBRM_VERBOSE"));
                }
                selectOverrideValue(lcBPBRM, tempInt);
            }

            if (populate || lastFocus == lcBPDBM) {
                try {
                    tempInt = Integer.parseInt(HPD.getProperty(section + "BPDBM_VERBOSE"));
                } catch (NumberFormatException nfe) {
                    tempInt = Integer.parseInt(HPD.getDefaultProperty("BPDBM_VERBOSE"));
                }
                selectOverrideValue(lcBPDBM, tempInt);
            }

            if (populate || lastFocus == lcBPTM) {
                try {
                    tempInt = Integer.parseInt(HPD.getProperty(section + "BPTM_VERBOSE"));
                } catch (NumberFormatException nfe) {
                    tempInt = Integer.parseInt(HPD.getDefaultProperty("BPTM_VERBOSE"));
                }
                selectOverrideValue(lcBPTM, tempInt);
            }

            if (populate || lastFocus == lcBPVAULT) {
                // The vault value is read only while its combo is enabled, which
                // enableLicensedFeatures controls; a disabled combo keeps its current selection.
                if (lcBPVAULT.isEnabled()) {
                    try {
                        tempInt = Integer.parseInt(HPD.getProperty(section + "VAULT_VERBOSE"));
                    } catch (NumberFormatException nfe) {
                        tempInt = Integer.parseInt(HPD.getDefaultProperty("VAULT_VERBOSE"));
                    }
                    selectOverrideValue(lcBPVAULT, tempInt);
                }
            }

            if (populate || lastFocus == lcBPDM) {
                try {
                    tempInt = Integer.parseInt(HPD.getProperty(section + "BPDM_VERBOSE"));
                } catch (NumberFormatException nfe) {
                    tempInt = Integer.parseInt(HPD.getDefaultProperty("BPDM_VERBOSE"));
                }
                selectOverrideValue(lcBPDM, tempInt);
            }
        } else {
            if (populate || lastFocus == lcDATABASE) {
                try {
                    tempInt = Integer.parseInt(HPD.getProperty(section + "Debug_Database"));
                } catch (NumberFormatException nfe) {
                    tempInt = Integer.parseInt(HPD.getDefaultProperty("Debug_Database"));
                }
                selectOverrideValue(lcDATABASE, tempInt);
            }
        }

        // The global level exists for every host type, so it is handled outside the type branch.
        if (populate || lastFocus == lcLoggingLevel) {
            try {
                tempInt = Integer.parseInt(HPD.getProperty(section + "VERBOSE"));
            } catch (NumberFormatException nfe) {
                tempInt = Integer.parseInt(HPD.getDefaultProperty("VERBOSE"));
            }
            selectGlobalValue(tempInt);
        }


    }

    /**
     * Writes the combos back as strings under this host's section. It uses the same type branch as
     * refreshPanelFor, so hidden fields are not written. The vault key is skipped while its combo
     * is disabled.
     */
    private void savePanelFor(String componentName) {
        String section = componentName + ".";
        int hostType = HPD.getHostType();

        if (hostType != 3) {
            HPD.setProperty(section + "BPSCHED_VERBOSE", getOverrideValue(lcBPSCHED) + "");
            HPD.setProperty(section + "BPRD_VERBOSE", getOverrideValue(lcBPRD) + "");
            HPD.setProperty(section + "BPBRM_VERBOSE", getOverrideValue(lcBPBRM) + "");
            HPD.setProperty(section + "BPDBM_VERBOSE", getOverrideValue(lcBPDBM) + "");
            HPD.setProperty(section + "BPTM_VERBOSE", getOverrideValue(lcBPTM) + "");
            if (lcBPVAULT.isEnabled())
                HPD.setProperty(section + "VAULT_VERBOSE", getOverrideValue(lcBPVAULT) + "");
            HPD.setProperty(section + "BPDM_VERBOSE", getOverrideValue(lcBPDM) + "");
        } else {
            HPD.setProperty(section + "Debug_Database", getOverrideValue(lcDATABASE) + "");
        }

        // The global level is written last for every host type, as the plain index.
        HPD.setProperty(section + "VERBOSE", getGlobalValue() + "");
    }

    /**
     * Saves only the currently selected host; earlier hosts were already saved by itemStateChanged
     * when they were deselected. Returns null.
     */
    String updateChangedProperties() {
        String compname = (String) lcSelHosts.getSelectedItem();
        savePanelFor(compname);

        return null;
    }

    /**
     * Resets only the property behind the combo in lastFocus for the selected host. If lastFocus
     * matches no combo, or matches one hidden for this host type, nothing is reset.
     */
    protected void resetToSaved() {

        String componentName = (String) lcSelHosts.getSelectedItem();
        String section = componentName + ".";
        int hostType = HPD.getHostType();

        if (hostType != 3) {
            if (lastFocus == lcBPSCHED)
                HPD.resetProperty(section + "BPSCHED_VERBOSE");
            else if (lastFocus == lcBPRD)
                HPD.resetProperty(section + "BPRD_VERBOSE");
            else if (lastFocus == lcBPBRM)
                HPD.resetProperty(section + "BPBRM_VERBOSE");
            else if (lastFocus == lcBPDBM)
                HPD.resetProperty(section + "BPDBM_VERBOSE");
            else if (lastFocus == lcBPTM)
                HPD.resetProperty(section + "BPTM_VERBOSE");
            else if (lastFocus == lcBPVAULT) {
                if (lcBPVAULT.isEnabled())
                    HPD.resetProperty(section + "VAULT_VERBOSE");
            } else if (lastFocus == lcBPDM)
                HPD.resetProperty(section + "BPDM_VERBOSE");
        } else {
            if (lastFocus == lcDATABASE) {
                HPD.resetProperty(section + "Debug_Database");
            }
        }

        if (lastFocus == lcLoggingLevel)
            HPD.resetProperty(section + "VERBOSE");
    }

    /**
     * Resets every key that savePanelFor would write for the selected host, with the same
     * host-type and vault checks.
     */
    protected void resetAllToSaved() {
        String componentName = (String) lcSelHosts.getSelectedItem();
        String section = componentName + ".";
        int hostType = HPD.getHostType();

        if (hostType != 3) {
            HPD.resetProperty(section + "BPSCHED_VERBOSE");
            HPD.resetProperty(section + "BPRD_VERBOSE");
            HPD.resetProperty(section + "BPBRM_VERBOSE");
            HPD.resetProperty(section + "BPDBM_VERBOSE");
            HPD.resetProperty(section + "BPTM_VERBOSE");
            if (lcBPVAULT.isEnabled())
                HPD.resetProperty(section + "VAULT_VERBOSE");
            HPD.resetProperty(section + "BPDM_VERBOSE");
        } else {
            HPD.resetProperty(section + "Debug_Database");
        }
        HPD.resetProperty(section + "VERBOSE");
    }

    /**
     * Unlike the saved resets, this passes the host name and the key separately to
     * resetPropertyToDefault rather than building "host.key".
     */
    protected void resetToDefaults() {
        String componentName = (String) lcSelHosts.getSelectedItem();
        int hostType = HPD.getHostType();

        if (hostType != 3) {
            HPD.resetPropertyToDefault(componentName, "BPSCHED_VERBOSE");
            HPD.resetPropertyToDefault(componentName, "BPRD_VERBOSE");
            HPD.resetPropertyToDefault(componentName, "BPBRM_VERBOSE");
            HPD.resetPropertyToDefault(componentName, "BPDBM_VERBOSE");
            HPD.resetPropertyToDefault(componentName, "BPTM_VERBOSE");
            if (lcBPVAULT.isEnabled())
                HPD.resetPropertyToDefault(componentName, "VAULT_VERBOSE");
            HPD.resetPropertyToDefault(componentName, "BPDM_VERBOSE");
        } else {
            HPD.resetPropertyToDefault(componentName, "Debug_Database");
        }
        HPD.resetPropertyToDefault(componentName, "VERBOSE");
    }


    // listener to combo box changes
    public void itemStateChanged(ItemEvent ie) {
        // When the user picks another host, JComboBox reports the old item as DESELECTED before
        // the new one as SELECTED. The old host's edits are therefore saved before the new host's
        // values fully replace the panel.
        if (ie.getStateChange() == ItemEvent.DESELECTED) {
            savePanelFor((String) ie.getItem());
        } else if (ie.getStateChange() == ItemEvent.SELECTED) {
            refreshPanelFor((String) ie.getItem(), true);
        }
    }

    protected int getNodeID() {
        return 24;
    }

    protected boolean isLicenseNeeded() {
        return true;
    }

    /**
     * Host type 1 needs the feature active on all hosts, and type 2 checks only the server named
     * by the UI argument supplier. Any other type leaves licensed false, which disables the vault
     * label and combo. That in turn makes load, save and reset skip the vault key.
     */
    protected void enableLicensedFeatures() {
        boolean licensed = false;
        if (HPD.getHostType() == 1) {
            licensed = HPD.isFeatureActiveForAllHosts(2);
        } else if (HPD.getHostType() == 2) {
            licensed = HPD.isFeatureActive(2, HPD.getUIArgumentSupplier()
                    .getServerName());
        }
        clBPVAULT.setEnabled(licensed);
        lcBPVAULT.setEnabled(licensed);
    }

}
