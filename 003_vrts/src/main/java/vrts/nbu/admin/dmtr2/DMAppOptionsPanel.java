/*
 * The Device Monitor's options page has a checkbox and a seconds spinner. Its getters and setters
 * read and write those controls directly, so the caller loads saved values with the setters and
 * reads the user's choice back with the getters.
 */
package vrts.nbu.admin.dmtr2;

import java.awt.FlowLayout;

import javax.swing.JLabel;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.Util;
import vrts.nbu.admin.AppOptionsPanel;

/**
 * The Device Monitor's page of the options dialog: whether the display refreshes by itself, and
 * every how many seconds.
 */
class DMAppOptionsPanel extends AppOptionsPanel implements LocalizedConstants {

    private CommonCheckBox autoRefreshBox_ = new CommonCheckBox(LB_Refresh_display_every);
    private CommonNumberSpinner intervalSpinner_ = new CommonNumberSpinner(60, 10, 5);

    DMAppOptionsPanel(DMAppOptions options) {
        super(new FlowLayout(FlowLayout.LEFT, 8, 8));
        // A minimum of 1 keeps the interval from reaching zero seconds.
        intervalSpinner_.setMinimumValue(1);
        add(autoRefreshBox_);
        add(intervalSpinner_);
        add(new JLabel(vrts.nbu.admin.MMLocalizedConstants.LB_seconds));
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefreshBox_.isSelected();
    }

    public void setAutoRefreshEnabled(boolean enabled) {
        autoRefreshBox_.setSelected(enabled);
    }

    /** The interval in seconds. */
    public int getRefreshInterval() {
        return intervalSpinner_.getCurrentValue();
    }

    public void setRefreshInterval(int seconds) {
        intervalSpinner_.setCurrentValue(seconds);
    }

    public void showHelp() {
        // Help opens the Device Monitor's main help topic.
        Util.showHelpTopic(2, "DMMainHelp", this);
    }
}
