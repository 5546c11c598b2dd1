/*
 * Shows a dialog for choosing a report time span (a count plus a unit of hours, days, months or
 * years) and an end time that is either a chosen date or the current date and time. The widgets
 * are edited freely, but only OK copies them into the committed fields through setParameters and
 * then sends a TimeSettingsEvent to every registered TimeSettingsListener. Cancel puts the widgets
 * back to the last committed values. RadioListener records the pending end-time choice in butType,
 * and conbutType holds the committed one, so the two stay apart until OK or Cancel.
 */
package vrts.nbu.admin.reports;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.DateTimeSpinner;

class TimeSettingsDialog extends CommonDialog implements LocalizedConstants {
    protected javax.swing.event.EventListenerList listenerList;
    private JPanel topPanel;
    private JPanel midPanel;
    private JPanel botPanel;
    private JPanel dialogPanel;
    private CommonNumberSpinner numberSpinner;
    private AutoNumberSpinner as_numberSpinner;
    private JComboBox spanTypeBox;
    private Vector spanTypeVec;
    private CommonImageButton b_OK;
    private CommonImageButton b_CANCEL;
    private JRadioButton radiobut1;
    private JRadioButton radiobut2;
    /**
     * Pending end-time choice: 1 means a chosen date, 2 means the current time. It starts at 2 to
     * match radiobut2, which is selected at creation.
     */
    private int butType = 2;
    /**
     * End-time choice as of the last OK, copied back into butType by Cancel so that the next OK
     * does not commit an abandoned radio selection.
     */
    private int conbutType = 2;
    private RadioListener myListener;
    private DateTimeSpinner dChooser;
    private Date rightDate;
    private int span;
    private int spanType;
    /**
     * Committed flag, true when the end time is the current time; in that case consumers should
     * not rely on rightDate.
     */
    private boolean cTime = true;
    private Frame m_Parent;
    /**
     * Listener type, loaded on first use by classForName and then reused as the key in
     * listenerList.
     */
    static Class timeSettingsListenerClass;
    /**
     * The panels must be built before initDialog lays them out, and m_Parent must be set before
     * createMidPanel hands it to the date chooser.
     */
    public TimeSettingsDialog(Frame frame) {
        super(frame, LocalizedConstants.LB_DefaultTimeSettings, true);
        m_Parent = frame;
        createTopPanel();
        createMidPanel();
        createBotPanel();
        initDialog();
        setResizable(false);
        listenerList = new EventListenerList();
        setLocationRelativeTo(frame);
    }

    /**
     * The constraints object is shared, so insets, anchor and padding set by earlier calls carry
     * over; only the grid cell (i, j) and span (k columns by l rows) are reset here.
     */
    private void addto(Container container, Container container1,
            GridBagConstraints gridbagconstraints, int i, int j, int k, int l) {
        gridbagconstraints.gridx = i;
        gridbagconstraints.gridy = j;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = l;
        container.add(container1, gridbagconstraints);
    }

    private void createTopPanel() {
        topPanel = new JPanel();
        topPanel.setPreferredSize(new Dimension(350,80));
        topPanel.setMinimumSize(new Dimension(350,80));
        topPanel.setBorder(new TitledBorder(LocalizedConstants.LB_DefaultTimeSpan));
        topPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0,10,5,0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        CommonLabel specifyTimeSPan_LABEL =
                new CommonLabel(LocalizedConstants.LB_Specify_time_span);
        addto(topPanel, specifyTimeSPan_LABEL, gridBagConstraints,
                0, 0, 2, 1);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        as_numberSpinner = new AutoNumberSpinner(8,1,1,32767);
        as_numberSpinner.setCurrentValue(24);
        // Committing the initial value of 24 means a Cancel before any OK restores 24 rather than
        // zero.
        span = as_numberSpinner.getCurrentValue();
        gridBagConstraints.insets = new Insets(0,10,0,0);
        addto(topPanel, as_numberSpinner, gridBagConstraints,
                0, 1, 1, 1);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The order of these four entries fixes the indexes stored in spanType (0 hours, 1 days, 2
        // months, 3 years), and fireTimeSettingsEvent relies on that mapping.
        spanTypeVec = new Vector(4);
        spanTypeVec.addElement(LocalizedConstants.LB_hours);
        spanTypeVec.addElement(LocalizedConstants.LB_days);
        spanTypeVec.addElement(LocalizedConstants.LB_monthes);
        spanTypeVec.addElement(LocalizedConstants.LB_years);
        spanTypeBox = new JComboBox(spanTypeVec);
        // A JComboBox built from a non-empty vector selects its first item, so this starts as 0
        // (hours).
        spanType = spanTypeBox.getSelectedIndex();
        gridBagConstraints.insets = new Insets(5,5,10,30);
        addto(topPanel, spanTypeBox, gridBagConstraints,
                1, 1, 1, 1);
    }

    private void createMidPanel() {
        midPanel = new JPanel();
        midPanel.setPreferredSize(new Dimension(350,140));
        midPanel.setMinimumSize(new Dimension(350,120));
        midPanel.setBorder(new TitledBorder(LocalizedConstants.LB_DefaultEndTime));
        midPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        radiobut1 = new JRadioButton(LocalizedConstants.LB_Specify_date_and_time);
        radiobut1.setActionCommand("1");
        radiobut2 = new JRadioButton(LocalizedConstants.LB_Current_date_and_time);
        radiobut2.setActionCommand("2");
        radiobut2.setSelected(true);
        ButtonGroup group = new ButtonGroup();
        group.add(radiobut1);
        group.add(radiobut2);
        myListener = new RadioListener();
        radiobut1.addActionListener(myListener);
        radiobut2.addActionListener(myListener);
        gridBagConstraints.insets = new Insets(0,10,0,50);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        addto(midPanel, radiobut1, gridBagConstraints,
                0, 0, 1, 1);
        gridBagConstraints.insets = new Insets(0,10,0,50);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        addto(midPanel, radiobut2, gridBagConstraints,
                0, 2, 1, 1);
        // The chooser starts at the moment of creation and is disabled, because the current-time
        // button is preselected.
        dChooser = new DateTimeSpinner(new Date(),true);
        dChooser.setFrame(m_Parent);
        dChooser.setEnabled(false);
        // Committed end date; it changes only when OK is pressed while the chosen-date button is
        // selected.
        rightDate = dChooser.getDate();
        gridBagConstraints.insets = new Insets(0,40,0,0);
        JPanel dpd_panel = new JPanel();
        dpd_panel.setPreferredSize(dChooser.getPreferredSize());
        dpd_panel.add(dChooser);
        gridBagConstraints.ipady = 5;
        addto(midPanel, dpd_panel, gridBagConstraints,
                0, 1, 1, 1);
    }

    private void createBotPanel() {
        FlowLayout ok_layout = new FlowLayout();
        botPanel = new JPanel(ok_layout);
        ok_layout.setAlignment(FlowLayout.RIGHT);
        b_OK = new CommonImageButton(LocalizedConstants.BT_Ok);
        b_CANCEL = new CommonImageButton(LocalizedConstants.BT_Cancel);
        b_OK.setPreferredSize(b_CANCEL.getPreferredSize());
        // Hiding comes first, then the commit, then the event, so listeners already see the new
        // values through the event and the getters.
        b_OK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                TimeSettingsDialog.this.setVisible(false);
                TimeSettingsDialog.this.setParameters();
                TimeSettingsDialog.this.fireTimeSettingsEvent();
            }
        });
        setDefaultButton(b_OK);
        botPanel.add(b_OK);
        // Discards edits made since the last OK by pushing the committed span, unit, radio choice
        // and date back into the widgets.
        b_CANCEL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                TimeSettingsDialog.this.setVisible(false);
                TimeSettingsDialog.this.as_numberSpinner.setCurrentValue(span);
                TimeSettingsDialog.this.spanTypeBox.setSelectedIndex(spanType);
                butType = conbutType;
                if(conbutType == 1) {
                    radiobut2.setSelected(false);
                    radiobut1.setSelected(true);
                    dChooser.setEnabled(true);
                }
                else {
                    radiobut1.setSelected(false);
                    radiobut2.setSelected(true);
                    dChooser.setEnabled(false);
                }
                dChooser.setDate(rightDate);
            }
        });
        botPanel.add(b_CANCEL);
    }

    private void initDialog() {
        dialogPanel = new JPanel();
        dialogPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        dialogPanel.setPreferredSize(new Dimension(400,270));
        gridbagconstraints.insets = new Insets(5,0,0,0);
        addto(dialogPanel, topPanel, gridbagconstraints, 0, 0, 3, 2);
        gridbagconstraints.insets = new Insets(8,0,0,0);
        addto(dialogPanel, midPanel, gridbagconstraints, 0, 2, 3, 3);
        gridbagconstraints.ipadx = 20;
        gridbagconstraints.anchor = GridBagConstraints.EAST;
        addto(dialogPanel, botPanel, gridbagconstraints, 2, 5, 1, 1);
        add(dialogPanel);
        pack();
    }

    /**
     * Copies widget state into the committed fields. With the current-time button selected,
     * rightDate keeps its earlier value and only cTime changes. For example, choosing a date,
     * pressing OK, then switching to current time and pressing OK leaves the first date in
     * rightDate with cTime true.
     */
    public void setParameters() {
        if(butType == 2) {
            cTime = true;
            conbutType = 2;
        }
        else {
            rightDate = dChooser.getDate();
            cTime = false;
            conbutType = 1;
        }
        span = as_numberSpinner.getCurrentValue();
        spanType = spanTypeBox.getSelectedIndex();
    }

    /**
     * Returns cTime: true for the current time, false for the chosen date in getTime.
     */
    public boolean getType_2() {
        return cTime;
    }

    public Date getTime() {
        return rightDate;
    }

    public int getSpan() {
        return span;
    }

    public int getSpanType() {
        return spanType;
    }

    /**
     * Gives the unit as its index in text form, for example "2" for months.
     */
    public String getSpanUnit() {
        return spanType + "";
    }

    /**
     * EventListenerList stores class and listener pairs; registering under the shared listener
     * class lets the fire loop find the entry.
     */
    public void addTimeSettingsListener(TimeSettingsListener _listener) {
        listenerList.add((timeSettingsListenerClass == null ?
                (timeSettingsListenerClass = classForName("vrts.nbu.admin.reports.TimeSettingsListener"))
                : timeSettingsListenerClass), _listener);
    }

    public void removeTimeSettingsListener(TimeSettingsListener timeSettingsListener) {
        listenerList.remove((timeSettingsListenerClass == null ?
                (timeSettingsListenerClass = classForName("vrts.nbu.admin.reports.TimeSettingsListener"))
                : timeSettingsListenerClass), timeSettingsListener);
    }

    /**
     * Sends one event to every listener stored under the listener class. The span goes into the
     * one of the four slots that matches spanType, and the others get 0. For example, span 24 with
     * spanType 1 gives (0, 24, 0, 0) for hours, days, months and years. The array holds class and
     * listener pairs, so stepping back by two visits the listeners from the last added to the
     * first.
     */
    private void fireTimeSettingsEvent() {
        Object aobj[] = listenerList.getListenerList();
        TimeSettingsEvent timesettingsevent = new TimeSettingsEvent(this, cTime, rightDate,
                spanType == 0 ? span : 0,
                spanType == 1 ? span : 0,
                spanType == 2 ? span : 0,
                spanType == 3 ? span : 0);
        for(int i = aobj.length - 2; i >= 0; i -= 2)
            if(aobj[i] == (timeSettingsListenerClass == null ?
                    (timeSettingsListenerClass = classForName("vrts.nbu.admin.reports.TimeSettingsListener"))
                    : timeSettingsListenerClass))
                ((TimeSettingsListener)aobj[i + 1]).timeSetRequested(timesettingsevent);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * callers above need no try block.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Tracks the pending radio choice and enables the date chooser only when the chosen-date
     * button is picked.
     */
    class RadioListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if(e.getActionCommand() == "1") {
                butType = 1;
                dChooser.setEnabled(true);
            }
            else {
                butType = 2;
                dChooser.setEnabled(false);
            }
        }
    }
}
