/*
 * Builds and runs the console's options dialog from the pages that the registered applications
 * supply. setAllAppOptions has to be called before showDialog, because each dialog asks every
 * application for its page, and setFrame sets the dialog's owner and the window it is centred on.
 * show puts one tab per page over a row of four buttons, and disposes of the dialog as soon as
 * setVisible returns. Each button routes its command to buttonClicked, which acts on the pages and
 * tabs of the dialog now open through the shared fields pages_ and tabs_.
 */
package vrts.nbu.admin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;

/**
 * The console's options dialog (View > Options): one page per application that has options
 * (Activity Monitor, Device Monitor...). OK saves every page, Cancel restores them, Reset and
 * Help act on the page shown.
 */
public class GlobalOptions {

    /**
     * Null until setAllAppOptions is called; getPages treats null as no applications and returns
     * no pages.
     */
    private GlobalOptionsI[] apps_ = null;
    private Frame frame_ = null;
    private CommonDialog dialog_ = null;
    private JTabbedPane tabs_ = null;
    /**
     * The pages of the dialog now open. buttonClicked saves or restores only these, so a page
     * shown alone is the only one that OK or Cancel touches.
     */
    private AppOptions[] pages_ = new AppOptions[0];

    public GlobalOptions() {
    }

    public void setAllAppOptions(GlobalOptionsI[] apps) {
        apps_ = apps;
        // Every application gets its back-reference before any of their pages is asked for.
        for (int i = 0; apps != null && i < apps.length; i++)
            apps[i].setGlobalOptions(this);
    }

    public GlobalOptionsI[] getAllAppOptions() {
        return apps_;
    }

    public void setFrame(Frame frame) {
        frame_ = frame;
    }

    /**
     * Shows the pages of every application.
     * @param initDataFromApps true to show each page with its kept values
     */
    public void showDialog(boolean initDataFromApps) {
        show(getPages(), null, initDataFromApps);
    }

    /** Shows the pages with that one selected (only it when its application is not known). */
    public void showDialog(AppOptions page) {
        AppOptions[] pages = getPages();
        boolean known = false;
        // The match is by identity, so an equal but different page object counts as unknown and is
        // shown alone.
        for (int i = 0; i < pages.length; i++)
            known = known || pages[i] == page;
        show(known ? pages : new AppOptions[] { page }, page, true);
    }

    private AppOptions[] getPages() {
        AppOptions[] pages = new AppOptions[(apps_ == null) ? 0 : apps_.length];
        for (int i = 0; i < pages.length; i++)
            pages[i] = apps_[i].getAppOptions();
        return pages;
    }

    private void show(AppOptions[] pages, AppOptions selected, boolean init) {
        pages_ = pages;
        dialog_ = new CommonDialog(frame_, MMLocalizedConstants.DG_Options, true);
        tabs_ = new JTabbedPane();
        for (int i = 0; i < pages.length; i++) {
            tabs_.addTab(pages[i].getAppName(), pages[i].getOptionsDisplayPanel());
            // Loads each page's kept values into its controls before it is shown; showDialog(page)
            // always passes true.
            if (init)
                pages[i].restoreOptions();
            if (pages[i] == selected)
                tabs_.setSelectedIndex(i);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.add(button(vrts.LocalizedConstants.BT_OK, "ok"));
        buttons.add(button(vrts.LocalizedConstants.BT_Cancel, "cancel"));
        buttons.add(button(vrts.LocalizedConstants.BT_Reset_to_Default, "reset"));
        buttons.add(button(vrts.LocalizedConstants.BT_Help, "help"));
        JPanel back = new JPanel(new BorderLayout(0, 8));
        back.setBorder(new EmptyBorder(10, 10, 10, 10));
        back.add(tabs_, BorderLayout.CENTER);
        back.add(buttons, BorderLayout.SOUTH);
        dialog_.setContentPane(back);
        dialog_.pack();
        dialog_.setLocationRelativeTo(frame_);
        dialog_.setVisible(true);
        // Runs once setVisible returns, after OK or Cancel has hidden the dialog.
        dialog_.dispose();
    }

    private CommonImageButton button(String text, final String command) {
        CommonImageButton button = new CommonImageButton(text);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonClicked(command);
            }
        });
        return button;
    }

    /** What the dialog's buttons do: "ok", "cancel", "reset" or "help". */
    void buttonClicked(String command) {
        // JTabbedPane gives -1 when there are no tabs, which is why Reset and Help check current
        // >= 0 while OK and Cancel simply loop over no pages.
        int current = tabs_.getSelectedIndex();
        if (command.equals("ok")) {
            for (int i = 0; i < pages_.length; i++)
                pages_[i].saveOptions();
            // Hiding the dialog lets setVisible in show return, and show then disposes of it;
            // Cancel does the same after restoring, so edits made in the pages are dropped.
            dialog_.setVisible(false);
        } else if (command.equals("cancel")) {
            for (int i = 0; i < pages_.length; i++)
                pages_[i].restoreOptions();
            dialog_.setVisible(false);
        } else if (command.equals("reset") && current >= 0) {
            pages_[current].resetButtonClickedInDialog();
        } else if (command.equals("help") && current >= 0) {
            pages_[current].helpButtonClickedInDialog();
        }
    }
}
