/*
 * Shows a label beside a media manager host name and keeps that name for callers. The name stays
 * an empty string until initialize is called.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.nbu.admin.icache.MediaManagerInfo;

/**
 * Shows the media manager host a dialog works on.
 */
public class MediaManagerPanel extends JPanel {

    private JLabel host_ = new JLabel();
    private String hostname_ = "";

    public MediaManagerPanel() {
        super(new BorderLayout(8, 0));
        add(new JLabel(vrts.nbu.admin.mediamgmt2.LocalizedConstants.LBc_Media_Manager_host), BorderLayout.WEST);
        add(host_, BorderLayout.CENTER);
    }

    public void initialize(MediaManagerInfo mmi) {
        // A null info clears both the stored name and the shown text to an empty string.
        hostname_ = (mmi == null) ? "" : mmi.getHostname();
        host_.setText(hostname_);
    }

    public String getMediaManagerHostname() {
        return hostname_;
    }
}
