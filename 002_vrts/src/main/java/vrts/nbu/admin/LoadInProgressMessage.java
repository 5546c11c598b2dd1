package vrts.nbu.admin;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.ProgressProvider;
import vrts.common.utilities.Util;
import vrts.nbu.LocalizedConstants;

/**
 * A small "loading data from server..." window shown while a LoadInProgressWorker loads data on
 * a background thread. startLoad shows it and, when it is modal, returns only once the load has
 * finished or the user has stopped it with the Stop button (or by closing the window). The
 * window may show a progress bar that the worker moves with setMaximum and setPercentComplete;
 * otherwise the bar only shows that work goes on. Callers dispose of the window when startLoad
 * returns.
 */
public class LoadInProgressMessage extends CommonDialog implements ProgressProvider {

    private boolean stoppable;
    private boolean showProgress;

    private CommonLabel messageLabel = new CommonLabel(" ");
    private CommonLabel operationLabel = new CommonLabel(" ");
    private JProgressBar progressBar = new JProgressBar(0, 100);
    private CommonImageButton stopButton = new CommonImageButton(vrts.LocalizedConstants.BT_Stop);

    private String userLoadText = null;

    private LoadInProgressWorker worker = null;
    private boolean loadDone = true;

    /**
     * @param owner the window the message belongs to
     * @param modal true if startLoad waits for the load
     * @param stoppable true if the user may stop the load
     */
    public LoadInProgressMessage(Frame owner, boolean modal, boolean stoppable) {
        this(owner, modal, stoppable, false);
    }

    public LoadInProgressMessage(Dialog owner, boolean modal, boolean stoppable) {
        this(owner, modal, stoppable, false);
    }

    /**
     * @param showProgress true to show how far the load is, as set by setPercentComplete
     */
    public LoadInProgressMessage(Frame owner, boolean modal, boolean stoppable,
                                 boolean showProgress) {
        super(owner, LocalizedConstants.DG_Load_In_Progress, modal);
        init(stoppable, showProgress);
    }

    public LoadInProgressMessage(Dialog owner, boolean modal, boolean stoppable,
                                 boolean showProgress) {
        super(owner, LocalizedConstants.DG_Load_In_Progress, modal);
        init(stoppable, showProgress);
    }

    private void init(boolean stoppable, boolean showProgress) {
        this.stoppable = stoppable;
        this.showProgress = showProgress;

        JPanel center = new JPanel(new BorderLayout(5, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        center.add(messageLabel, BorderLayout.NORTH);
        if (showProgress)
            center.add(operationLabel, BorderLayout.CENTER);
        progressBar.setIndeterminate(!showProgress);
        center.add(progressBar, BorderLayout.SOUTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(stopButton);
        stopButton.setEnabled(stoppable);
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopLoad();
            }
        });

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (LoadInProgressMessage.this.stoppable)
                    stopLoad();
            }
        });
        // A load that ended before the window came up closes it as soon as it shows.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                if (loadDone)
                    setVisible(false);
            }
        });
        setResizable(false);
    }

    /**
     * Shows the message and runs worker.loadData(serverName, data) on a background thread. When
     * the load ends the window goes away and worker.finished() is called; when the user stops it,
     * worker.interrupted() is called instead. A modal message returns from here only then.
     */
    public void startLoad(final String serverName, final Object data,
                          final LoadInProgressWorker worker) {
        this.worker = worker;
        loadDone = false;
        messageLabel.setText(userLoadText != null ? userLoadText
            : Util.format(LocalizedConstants.FMTe_Loading_Data_From, serverName));
        pack();
        setLocationRelativeTo(getOwner());

        Thread loader = new Thread("LoadInProgress " + serverName) {
            public void run() {
                try {
                    worker.loadData(serverName, data);
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        endLoad(worker);
                    }
                });
            }
        };
        loader.setDaemon(true);
        loader.start();
        setVisible(true);
    }

    /** Ends the load started for this worker, unless the user stopped it first. */
    private void endLoad(LoadInProgressWorker w) {
        if (w != worker || loadDone)
            return;
        loadDone = true;
        setVisible(false);
        w.finished();
    }

    /** Stops the load in progress: the worker is told and the window goes away. */
    private void stopLoad() {
        if (loadDone)
            return;
        loadDone = true;
        setVisible(false);
        worker.interrupted();
    }

    /** Sets the window title, in place of the default. */
    public void setUserLoadMsg(String title) {
        setTitle(title);
    }

    /** Sets the message shown during the load, in place of "Loading data from server...". */
    public void setUserLoadText(String text) {
        userLoadText = text;
        messageLabel.setText(text);
    }

    /** Sets the text naming the step in progress, shown above the progress bar. */
    public void setOperationTitle(final String title) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                operationLabel.setText(title);
                if (!showProgress)
                    messageLabel.setText(title);
            }
        });
    }

    /** Sets the value at which the progress bar is full (100 unless set). */
    public void setMaximum(final int maximum) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setMaximum(maximum);
            }
        });
    }

    /** Moves the progress bar to the value; may be called from the loading thread. */
    public void setPercentComplete(final int value) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setValue(value);
            }
        });
    }

    /** The Stop button, so a caller may disable it while it shows a message over this window. */
    public CommonImageButton getButton() {
        return stopButton;
    }
}
