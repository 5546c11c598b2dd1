/*
 * Shows one daemon's details in a two-column grid of labels and values, with a Start/Stop button
 * and a Close button. The constructor fills the rows from DaemonData column values, adding the
 * command, user and parent-pid rows only on non-Windows hosts, and sets the button from whether
 * the daemon is stopped. Button actions pass the displayed daemon name to the ProcessDataChannel.
 * Each refresh call looks the daemon up again by the displayed name and pid and rewrites the
 * labels and button. When the lookup fails, it marks the process terminated, shows a message and
 * disables the button, and every later refresh then does nothing.
 */
package vrts.nbu.admin.amtr2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Util;

class DaemonDetailsFrame
  extends CommonFrame
  implements ActivityMonitorConstants, ProcessConstants
{

  private static String labelDelim = ":";
  /**
   * Looked up once, when the class is loaded, and shared by all frames.
   */
  private static String startLabel = StringLocalizer.getButtonLabelMapping ("start-daemon");
  private static String stopLabel = StringLocalizer.getButtonLabelMapping ("stop-daemon");
  /**
   * Used both for getPreferredSize and for the right inset of the name value, 450/3 = 150 pixels.
   */
  private int preferredWidth = 450;
  /**
   * Set in the constructor: 275 on Windows, where three rows are left out, otherwise 350.
   */
  private int preferredHeight;
  private CommonLabel nameLabel      = null;
  private CommonLabel statusLabel    = null;
  private CommonLabel commandLabel   = null;
  private CommonLabel userLabel      = null;
  private CommonLabel priorityLabel  = null;
  private CommonLabel pidLabel       = null;
  private CommonLabel parentPidLabel = null;
  private CommonLabel processorTimeLabel  = null;
  private CommonLabel sizeLabel      = null;
  private CommonLabel startTimeLabel = null;
  private CommonLabel terminatedLabel = null;
  private CommonLabel nameValue      = null;
  private CommonLabel statusValue    = null;
  private CommonLabel commandValue   = null;
  private CommonLabel userValue      = null;
  private CommonLabel priorityValue  = null;
  private CommonLabel pidValue       = null;
  private CommonLabel parentPidValue = null;
  private CommonLabel processorTimeValue  = null;
  private CommonLabel sizeValue      = null;
  private CommonLabel startTimeValue = null;
  private CommonImageButton closeButton;
  private CommonImageButton startStopButton;
  private DaemonData daemon = null;
  private boolean isWindows = false;
  /**
   * Used for start and stop requests and for the lookups in refresh.
   */
  private final ProcessDataChannel processChannel;
  /**
   * Latch set on the first failed lookup; once true, refresh returns without doing anything.
   */
  private boolean processTerminated = false;
  /**
   * Keeps a reference to the frame so the anonymous listeners can dispose it.
   */
  final Frame myFrame;
  JPanel terminatedPanel = null;

  int gridy = 0;
  /**
   * Labels are indented 20 pixels from the left, while values start at their cell edge; both have
   * a top gap of 5.
   */
  Insets labelInsets = new Insets(5, 20, 0, 0);
  Insets valueInsets = new Insets(5, 0, 0, 0);

  /**
   * Creates a new details frame.
   *
   * @param isWindows True if the host is of Microsoft Windows type.
   */
  public DaemonDetailsFrame(DaemonData daemon,
                            boolean isWindows,
                            ProcessDataChannel processChannel)
  {
    myFrame = this;
    this.daemon = daemon;
    this.isWindows = isWindows;
    this.processChannel = processChannel;

    if (this.isWindows)
    {
      preferredHeight = 275;
    }
    else
    {
      preferredHeight = 350;
    }

    /* Set the frame title. */
    setTitle (StringLocalizer.localizeFrameTitleId("daemon-details-title",
                                                   new String[] {
                                                                 this.daemon.getDaemonName()
                                                                 }));
    // Closing the window disposes the frame, just as the Close button does.
    addWindowListener (new WindowAdapter ()
    {
      public void windowClosing (WindowEvent ev)
      {
        myFrame.dispose();
      }
    });

    /* Create the main panel of the frame. */
    setLayout(new BorderLayout());

    // Incremented only after a value is placed, so each label and its value share a grid row, and
    // the rows left out on Windows leave no gaps.
    int row = 0;

    JPanel centerPanel = new JPanel();
    centerPanel.setLayout (new GridBagLayout());
    // Placed NORTH so the grid keeps its preferred height at the top, leaving CENTER free for the
    // terminated message.
    add(centerPanel, BorderLayout.NORTH);

    nameLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-name-label") + labelDelim);
    // The first row gets a 20-pixel top inset; later rows use labelInsets with 5.
    Utilities.constrain(nameLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(20, 20, 0, 0), 1.0, 1.0, 1, 1);

    nameValue = new CommonLabel (daemon.getDaemonName());
    Utilities.constrain(nameValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(20, 0, 0, preferredWidth/3), 1.0, 1.0, 1, 1);

    statusLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-status-label") + labelDelim);
    Utilities.constrain(statusLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

    // Indices are DaemonData columns: 1 status, 2 pid, 3 processor time, 5 start time, 6 command,
    // 7 user, 8 priority, 9 parent pid. Each value must be non-null, since toString is called on
    // it.
    statusValue = new CommonLabel(daemon.getColumnValue(1).toString());
    Utilities.constrain(statusValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);

    /* command and user are shown only on non-Windows hosts */
    if (! this.isWindows)
    {
      commandLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-command-label") + labelDelim);
      Utilities.constrain(commandLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

      commandValue = new CommonLabel(daemon.getColumnValue(6).toString());
      Utilities.constrain(commandValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);

      userLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-user-label") + labelDelim);
      Utilities.constrain(userLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

      userValue = new CommonLabel(daemon.getColumnValue(7).toString());
      Utilities.constrain(userValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);
    }

    pidLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-pid-label") + labelDelim);
    Utilities.constrain(pidLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

    pidValue = new CommonLabel(daemon.getColumnValue(2).toString());
    Utilities.constrain(pidValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);

    if (! this.isWindows)
    {
      parentPidLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-parent_pid-label") + labelDelim);
      Utilities.constrain(parentPidLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

      parentPidValue = new CommonLabel(daemon.getColumnValue(9).toString());
      Utilities.constrain(parentPidValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);
    }


    processorTimeLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-processor_time-label") + labelDelim);
    Utilities.constrain(processorTimeLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

    processorTimeValue = new CommonLabel(daemon.getColumnValue(3).toString());
    Utilities.constrain(processorTimeValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);

    sizeLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-size-label") + labelDelim);
    Utilities.constrain(sizeLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

    // Size is taken from getDaemonSize as a string, not from the KByteCell in column 4.
    sizeValue = new CommonLabel(daemon.getDaemonSize());
    Utilities.constrain(sizeValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);

    priorityLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-priority-label") + labelDelim);
    Utilities.constrain(priorityLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

    priorityValue = new CommonLabel(daemon.getColumnValue(8).toString());
    Utilities.constrain(priorityValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);

    startTimeLabel = new CommonLabel(StringLocalizer.localizeDaemonDetailsLabel("daemon-detail-start-time-label") + labelDelim);
    Utilities.constrain(startTimeLabel, centerPanel, 0, row, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, labelInsets, 1.0, 1.0, 1, 1);

    startTimeValue = new CommonLabel(daemon.getColumnValue(5).toString());
    Utilities.constrain(startTimeValue, centerPanel, 1, row++, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, valueInsets, 1.0, 1.0, 1, 1);


    JPanel southPanel = new JPanel();
    southPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    southPanel.setLayout(new GridLayout(1, 0, 5, 0));

    // Starts as Stop and is flipped to Start only when the daemon reports stopped.
    startStopButton = new CommonImageButton(stopLabel);
    startStopButton.setActionCommand("stop-daemon");
    if (daemon.isStopped())
    {
      startStopButton.setText(startLabel);
      startStopButton.setActionCommand("start-daemon");
    }
    startStopButton.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent ev) {

          // Branches on the action command, not the localized label, so refresh must change both
          // together.
          if (ev.getActionCommand().equals("stop-daemon"))
          {
            // The name comes from the displayed label, not the daemon field.
            processChannel.stopDaemon(nameValue.getText());
          }
          else if (ev.getActionCommand().equals("start-daemon"))
          {
            processChannel.startDaemon(nameValue.getText());
          }
        }
      });
    southPanel.add(startStopButton);
    // For bpinetd on a Windows host the button is disabled; every other case enables it.
    if (isWindows && daemon.getDaemonName().equals("bpinetd"))
    {
      // the button stays disabled for bpinetd on Windows
      startStopButton.setEnabled(false);
    }
    else
    {
      startStopButton.setEnabled(true);
    }

    closeButton = new CommonImageButton(StringLocalizer.getButtonLabelMapping("button-close"));
    closeButton.setActionCommand("button-close");
    closeButton.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent ev) {
          myFrame.dispose();
        }
      });
    southPanel.add(closeButton);


    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new GridBagLayout());

    // EAST anchor with horizontal weight 1.0 pushes the buttons to the right edge of the bottom
    // panel.
    Utilities.constrain(southPanel, bottomPanel, 0, 0,
			GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 1.0, 0.0, 0, 1);


    add (bottomPanel, BorderLayout.SOUTH);


  }

  /**
   * Refresh with the appropriate process information.
   *
   */
  public void refresh ()
  {
    if (!processTerminated)
    {
      /* look up the current data for our daemon name and pid */
      DaemonData freshDaemonData = processChannel.getDaemonData(nameValue.getText(), pidValue.getText());
      if (freshDaemonData != null)
      {
        /* We found a match— set our process data reference to that found */
        daemon = freshDaemonData;
        /* refresh the values */
        statusValue.setText(daemon.getColumnValue(1).toString());
        // The command, user and parent-pid labels exist only on non-Windows hosts, so this guard
        // keeps them from being dereferenced when null.
        if (!isWindows)
        {
          commandValue.setText(daemon.getColumnValue(6).toString());
          userValue.setText(daemon.getColumnValue(7).toString());
          parentPidValue.setText(daemon.getColumnValue(9).toString());
        }
        // The pid label is rewritten too, and its text feeds the next lookup.
        pidValue.setText(daemon.getColumnValue(2).toString());
        processorTimeValue.setText(daemon.getColumnValue(3).toString());
        sizeValue.setText(daemon.getDaemonSize());
        priorityValue.setText(daemon.getColumnValue(8).toString());
        startTimeValue.setText(daemon.getColumnValue(5).toString());
        // Here the choice uses isRunning, whereas the constructor uses isStopped.
        if (daemon.isRunning())
        {
          startStopButton.setText(stopLabel);
          startStopButton.setActionCommand("stop-daemon");
        }
        else
        {
          startStopButton.setText(startLabel);
          startStopButton.setActionCommand("start-daemon");
        }
        if (isWindows && daemon.getDaemonName().equals("bpinetd"))
        {
          // the button stays disabled for bpinetd on Windows
          startStopButton.setEnabled(false);
        }
        else
        {
          startStopButton.setEnabled(true);
        }
      }
      else
      {
        /* We didn't find a match. Clear the values and disable the button.*/
        processTerminated = true;
        /* let the user know that the process terminated */
        if (terminatedPanel == null)
        {
          JPanel panel = new JPanel();
          panel.setLayout(new GridBagLayout());

          // The message shows the last pid that was displayed.
          String terminatedMessage = Util.format(StringLocalizer.localizeMessageText("process-terminated-message"),
                                                 new String [] { pidValue.getText() } );
          terminatedLabel = new CommonLabel(terminatedMessage);
          Utilities.constrain(terminatedLabel, panel, 0, 0,
                              GridBagConstraints.CENTER, GridBagConstraints.NONE,
                              new Insets(10, 0, 0, 0), 0.0, 0.0, 1, 1);
          // Goes into the BorderLayout CENTER slot, between the grid in NORTH and the buttons in
          // SOUTH.
          add(panel, BorderLayout.CENTER);
          // Only status, size and priority are blanked; the other rows keep their last values.
          statusValue.setText("");
          sizeValue.setText("");
          priorityValue.setText("");

          // reset the button to 'stop'
          startStopButton.setText(stopLabel);
          // The label reads Stop, but the button is disabled and its action command is left as it
          // was.
          startStopButton.setEnabled(false);
        }
      }
    }
  }

  /**
   * Clean up on frame disposal.
   */
  public void
  dispose()
  {
    super.dispose();
  }

  public Dimension
  getPreferredSize()
  {
    // The size is fixed, whatever the content is.
    return new Dimension(preferredWidth, preferredHeight);
  }

  public String toString()
  {
    // The frame's identity string is the daemon's, so it can change after a refresh.
    return daemon.toString();
  }

  public boolean
  equals(Object daemon)
  {
    // Compares string forms, so a frame equals any object, including a DaemonData, whose toString
    // matches; a null argument throws NullPointerException.
    return toString().equals(daemon.toString());
  }

}
