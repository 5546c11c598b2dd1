/*
 * Builds the global-attributes page of a configuration editor and moves its values between Swing
 * widgets and per-host properties reached through HPD. getMyDisplayComponent creates every label,
 * the eleven number spinners and the email text field, so it must run before refreshPanel,
 * updateChangedProperties and the bulk reset methods, which all dereference those fields.
 * refreshPanel fills the widgets from the first host's properties and blanks any field whose
 * property is not the same across hosts; updateChangedProperties writes non-blank fields back to
 * all hosts. The inherited lastFocus field picks the single widget that a non-forced refresh or
 * resetToSaved touches. stateChanged keeps the unit label beside four spinners reading Never or
 * Forever when their value is zero.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;

/**
 * Implements ChangeListener only to relabel units; refreshPanel also calls stateChanged directly
 * with events it builds itself, so the labels match values loaded without any user edit.
 */
class GlobalAttributes extends ConfigObject implements LocalizedConstants, ChangeListener
{
    JPanel displayComponent;
    /**
     * Returned by getDisplayName as the page's display name.
     */
    String title = SS_GlobalAttributes;

    /**
     * Hours and days labels are separate objects because a Swing component can belong to only one
     * container at a time; clDays1, clDays3, clDays4 and clDays5 also get their text switched
     * independently in stateChanged, so they could not be shared.
     */
    CommonLabel clWakeupInt, clMaxJobs, clSchBkupAttempts, clMaxBkupCopies,
        clTriesP, clHours1, clDurRetLogs, clIntStatReports, clHowLTKTIR,
        clCompCatAft, clEMail, clHours2, clKeepVaultSessionsDays,
        clMaxTimeJobsIncomplete, clMin, clDays1, clDays2, clDays3,
        clDays4, clDays5;

    /**
     * Each spinner is tied to one host property in refreshPanel, updateChangedProperties and the
     * reset methods; ansCompCatAft shows whole days while its property holds seconds.
     */
    AutoNumberSpinner ansWakeupInt, ansMaxJobs,
        ansMaxBkupCopies, ansTriesP,
        ansHours, ansDurRetLogs,
        ansIntStatReports, ansHowLTKTIR,
        ansCompCatAft, ansKeepVaultSessionsDays,
        ansMaxTimeJobsIncomplete;
    /**
     * Tied to CLI_GA_EMAIL_ADDR; because it is a plain text field with no blank state, empty text
     * stands in for differing host values, which updateChangedProperties handles specially.
     */
    CommonTextField ctfEMail;

    String getDisplayName()
    {
        return title;
    }

    ImageIcon getImageIcon()
    {
        return new ImageIcon(URL_GF_GlobalAttributes);
    }

    /**
     * Creates all widgets and places them in a GridBagLayout; the GUIHelper.addTo arguments follow
     * the GridBagConstraints constructor order, so the first four numbers are column, row, column
     * span and row span. Labels sit on one row with their spinner and unit label on the row below.
     */
    protected JPanel getMyDisplayComponent()
    {
        JPanel panel, wrapperPanel;

        clWakeupInt = new CommonLabel(LB_WakeupInterval);
        clMaxJobs = new CommonLabel(LB_MaximumJobsPerClient);
        clSchBkupAttempts = new CommonLabel(LB_ScheduleBackupAttempts);
        clMaxBkupCopies = new CommonLabel(LB_MaximumBackupCopies);
        clDurRetLogs = new CommonLabel(LB_DurationToRetainLogs);
        clTriesP = new CommonLabel(LB_TriesPer);
        clIntStatReports = new CommonLabel(LB_IntervalForStatusReport);
        clHowLTKTIR = new CommonLabel(LB_HowLongToKeepTIRInformation);
        clKeepVaultSessionsDays = new CommonLabel(LB_KeepVaultSessionsDays);
        clMaxTimeJobsIncomplete = new CommonLabel(LB_MAX_TIME_JOBS_INCOMPLETE);
        clCompCatAft = new CommonLabel(LB_CompressCatalogAfter);
        clEMail = new CommonLabel(LB_Email);
        clMin = new CommonLabel(LB_Min);
        clHours1 = new CommonLabel(LB_Hours);
        clHours2 = new CommonLabel(LB_Hours);
        clDays1 = new CommonLabel(LB_Days);
        clDays2 = new CommonLabel(LB_Days);
        clDays3 = new CommonLabel(LB_Days);
        clDays4 = new CommonLabel(LB_Days);
        clDays5 = new CommonLabel(LB_Days);

        ctfEMail = new CommonTextField("", 15);

        ansWakeupInt = new AutoNumberSpinner(5, /* precision is 5 */
                                             0, /* scale is 0 */
                                             1, /* min is 1 */
                                             1440); /* max is 1440 */
        ansMaxJobs = new AutoNumberSpinner(5, /* precision is 5 */
                                           0, /* scale is 0 */
                                           1, /* min is 1 */
                                           32767); /* max is 32767 */
        ansMaxBkupCopies = new AutoNumberSpinner(5, /* precision is 5 */
                                                 0, /* scale is 0 */
                                                 2, /* min is 2 */
                                                 10); /* max is 10 */
        ansTriesP = new AutoNumberSpinner(5, /* precision is 5 */
                                          0, /* scale is 0 */
                                          0, /* min is 0 */
                                          32767); /* max is 32767 */
        ansHours = new AutoNumberSpinner(3, /* precision is 3 */
                                         0, /* scale is 0 */
                                         1, /* min is 1 */
                                         24); /* max is 24 */
        ansDurRetLogs = new AutoNumberSpinner(5, /* precision is 5 */
                                              0, /* scale is 0 */
                                              0, /* min is 0 */
                                              32767); /* max is 32767 */
        ansIntStatReports = new AutoNumberSpinner(5, /* precision is 5 */
                                                  0, /* scale is 0 */
                                                  1, /* min is 1 */
                                                  32767); /* max is 32767 */
        ansHowLTKTIR = new AutoNumberSpinner(5, /* precision is 5 */
                                             0, /* scale is 0 */
                                             0, /* min is 0 */
                                             32767); /* max is 32767 */
        // A value of 0 here is shown with the Forever label by stateChanged.
        ansMaxTimeJobsIncomplete = new AutoNumberSpinner(5, /* precision is 5 */
                                             0, /* scale is 0 */
                                             0, /* min is 0*/
                                             365); /* max is 365 */

        // updateChangedProperties multiplies this value by SECONDS_PER_DAY in int arithmetic, so a
        // larger bound could wrap the stored seconds to a negative number.
        ansCompCatAft = new AutoNumberSpinner(5, /* precision is 5 */
                                              0, /* scale is 0 */
                                              0, /* min is 0 */
                                              24855); /* max is 24855 (A conservative estimate of (java.lang.Integer.MAX_VALUE)/(SECONDS_PER_DAY)) */

        // Same positional arguments as the spinners above: precision 5, scale 0, minimum 0,
        // maximum 32767.
        ansKeepVaultSessionsDays = new AutoNumberSpinner(5, 0, 0, 32767);
        // Only these four spinners get the listener, because each treats 0 as Never or Forever;
        // ansHowLTKTIR also allows 0, but its clDays2 label always reads Days.
        ansKeepVaultSessionsDays.addChangeListener(this);
        ansMaxTimeJobsIncomplete.addChangeListener(this);
        ansDurRetLogs.addChangeListener(this);
        ansCompCatAft.addChangeListener(this);

        // panel carries the main grid; wrapperPanel holds panel so the returned component has one
        // child filling its cell.
        panel = new JPanel(new GridBagLayout());
        wrapperPanel = new JPanel(new GridBagLayout());

        // topInsets pads above labels and bottomInsets below value rows, which visually separates
        // one label/value pair from the next.
        Insets topInsets =
            new Insets(5, 1, 0, 1);

        Insets bottomInsets =
            new Insets(0, 1, 5, 5);

        Insets leftBottomInsets =
            new Insets(0, 2, 5, 10);

        Insets bottomInsets2 =
            new Insets(0, 5, 5, 0);

        int gridY = 0;
        int gridX = 0;
        JPanel    cPanel;

        //Add Cleanup Panel
        cPanel = new JPanel(new GridBagLayout());
        // Groups the retention settings in a titled box; the box is added to the main panel at row
        // 6 after all its children are placed.
        cPanel.setBorder(new TitledBorder(SS_Cleanup));

        Insets cInsets = new Insets(5, 20, 1, 1);

        //HowLong
        GUIHelper.addTo(cPanel, clHowLTKTIR,
                        0, 1, 4, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        0, 0);

        //Duration
        GUIHelper.addTo(cPanel, clDurRetLogs,
                        4, 1, 4, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 30, 0, 1),
                        0, 0);

        //HowLong Number
        GUIHelper.addTo(cPanel, ansHowLTKTIR,
                        0, 2, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);

        //HowLong- days
        GUIHelper.addTo(cPanel, clDays2,
                        1, 2, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);

        //Duration Number
        GUIHelper.addTo(cPanel, ansDurRetLogs,
                        4, 2, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 30, 5, 5),
                        0, 0);
        //Duration -days
        GUIHelper.addTo(cPanel, clDays3,
                        5, 2, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        bottomInsets,
                        0, 0);

        // vault sessions retention
        GUIHelper.addTo(cPanel, clKeepVaultSessionsDays,
                        8, 1, 4, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        0, 0);

        // vault sessions retention Number
        GUIHelper.addTo(cPanel, ansKeepVaultSessionsDays,
                        8, 2, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);
        // vault sessions retention days
        GUIHelper.addTo(cPanel, clDays4,
                        9, 2, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);

        // Max time jobs incomplete
        GUIHelper.addTo(cPanel, clMaxTimeJobsIncomplete,
                        0, 3, 6, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        0, 0);

        // Max time jobs incomplete Number
        GUIHelper.addTo(cPanel, ansMaxTimeJobsIncomplete,
                        0, 4, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);
        // Max time jobs incomplete - days
        GUIHelper.addTo(cPanel, clDays5,
                        1, 4, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);




        //wakeup interval
        GUIHelper.addTo(panel, clWakeupInt,
                        0, 0, 4, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        0, 0);

        // Column 4 starts the right-hand column of pairs, so rows 0 and 1 hold the wakeup interval
        // on the left and maximum jobs on the right.
        GUIHelper.addTo(panel, clMaxJobs,
                        4, 0, 2, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        4, 0);

        //number
        GUIHelper.addTo(panel, ansWakeupInt,
                        0, 1, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);

        //minutes
        GUIHelper.addTo(panel, clMin,
                        1, 1, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);

        // Sits in row 1 under the max-jobs label from row 0, column 4.
        GUIHelper.addTo(panel, ansMaxJobs,
                        4, 1, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        4, 0);

        //Schedule backup attempts
        GUIHelper.addTo(panel, clSchBkupAttempts,
                        0, 2, 4, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        0, 0);

        // Right-hand label for row 2; its spinner goes in row 3, column 4.
        GUIHelper.addTo(panel, clMaxBkupCopies,
                        4, 2, 2, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        4, 0);

        // Nested panel keeps the tries spinner, its label, the hours spinner and its label packed
        // in one row regardless of the column widths of the main grid.
        JPanel tPanel = new JPanel(new GridBagLayout());

        //tries and hours spinners with their labels share one row
        int rowNum = 0;
        // rowNum stays 0 for all four children, so they sit side by side in columns 0 to 3 of
        // tPanel.
        GUIHelper.addTo(tPanel, ansTriesP,
                        0, rowNum, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 3, 0, 0),
                        0, 0);
        GUIHelper.addTo(tPanel, clTriesP,
                        1, rowNum, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 3, 5, 0),
                        0, 0);
        GUIHelper.addTo(tPanel, ansHours,
                        2, rowNum, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.WEST,
                        new Insets(0, 3, 5, 0),
                        0, 0);
        GUIHelper.addTo(tPanel, clHours1,
                        3, rowNum, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.WEST,
                        new Insets(0, 2, 5, 15),
                        0, 0);
        // Placed in row 3 under the schedule-backup-attempts label, spanning three main-grid
        // columns.
        GUIHelper.addTo(panel, tPanel,
                        0, 3, 3, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);


        // Fills row 3, column 4, beside the nested tries/hours row.
        GUIHelper.addTo(panel, ansMaxBkupCopies,
                        4, 3, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);

        // Row 4 holds the compress-catalog and status-report labels; row 5 holds their spinners
        // with clDays1 and clHours2 as units.
        GUIHelper.addTo(panel, clCompCatAft,
                        0, 4, 2, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        4, 0);
        GUIHelper.addTo(panel, clIntStatReports,
                        4, 4, 2, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        4, 0);
        GUIHelper.addTo(panel, ansCompCatAft,
                        0, 5, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        4, 0);
        // clDays1's text changes between Days and Never in stateChanged, so its two-column span
        // leaves room for the longer text.
        GUIHelper.addTo(panel, clDays1,
                        1, 5, 2, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);

        GUIHelper.addTo(panel, ansIntStatReports,
                        4, 5, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        4, 0);

        GUIHelper.addTo(panel, clHours2,
                        5, 5, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        bottomInsets,
                        0, 0);
        // The cleanup box takes row 6 across eight columns and stretches horizontally, so its
        // border spans the page width.
        GUIHelper.addTo(panel, cPanel,
                        0, 6, 8, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        topInsets,
                        0, 0);

        //label for email
        GUIHelper.addTo(panel, clEMail,
                        0, 8, 5, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        topInsets,
                        0, 0);

        // The email field stretches horizontally across six columns in row 9, below its label in
        // row 8.
        GUIHelper.addTo(panel, ctfEMail,
                        0, 9, 6, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        bottomInsets,
                        0, 0);

        // The whole main panel fills its single wrapper cell in both directions.
        GUIHelper.addTo(wrapperPanel, panel,
                        0, 1, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        bottomInsets,
                        0, 0);
        return wrapperPanel;
    }

    /**
     * With force true every widget is reloaded in turn and the four unit labels are refreshed;
     * with force false only the widget equal to lastFocus is reloaded and the method returns right
     * after it. When lastFocus matches no widget and force is false, nothing changes.
     */
    protected void refreshPanel(boolean  force)
    {
        // Values are read from the first host only; that is only done when isPropertySame returns
        // true, so the shown value then stands for every host.
        String hostname = HPD.getFirstHostName();
        // Prefix for host-qualified keys: a host named hostA gives keys such as
        // hostA.CLI_GA_MAX_JOBS.
        String hostDotProp = hostname + ".";

        if (force || lastFocus == ansWakeupInt) {

            try {

                // When the property is the same for all hosts the spinner shows the first host's
                // value and blanking is turned off; otherwise blanking is turned on before the
                // spinner is blanked, which updateChangedProperties later reads as
                // leave-unchanged.
                if (HPD.isPropertySame("CLI_GA_WAKEUP_INTERVAL")){

                    ansWakeupInt.setAllowBlank(false);
                    ansWakeupInt.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "CLI_GA_WAKEUP_INTERVAL")));
                }
                else{

                    ansWakeupInt.setAllowBlank(true);
                    ansWakeupInt.setBlank();
                }
            } catch (NumberFormatException nfe) {
                // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a
                // missing or malformed stored value falls back to the parsed default property.
                ansWakeupInt.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_GA_WAKEUP_INTERVAL")));
            }
            // A non-forced refresh handles only the focused widget, so it stops here instead of
            // reloading the rest.
            if (!force)
                return;
        }

        if (force || lastFocus == ansMaxJobs) {


            try {
                if (HPD.isPropertySame("CLI_GA_MAX_JOBS")){

                    ansMaxJobs.setAllowBlank(false);
                    ansMaxJobs.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "CLI_GA_MAX_JOBS")));

                }
                else{

                    ansMaxJobs.setAllowBlank(true);
                    ansMaxJobs.setBlank();
                }
            } catch (NumberFormatException nfe) {
                ansMaxJobs.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_GA_MAX_JOBS")));
            }

            if (!force)
                return;
        }

        if (force || lastFocus == ansTriesP) {
            try {

                if (HPD.isPropertySame("CLI_GA_SCH_BU_ATTEMPTS")){

                    ansTriesP.setAllowBlank(false);
                    ansTriesP.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "CLI_GA_SCH_BU_ATTEMPTS")));

                }
                else{
                    ansTriesP.setAllowBlank(true);
                    ansTriesP.setBlank();
                }
            } catch (NumberFormatException nfe) {
                ansTriesP.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_GA_SCH_BU_ATTEMPTS")));
            }
            if (!force)
                return;
        }

        if (force || lastFocus == ansHours) {

            try {

                // Pairs with CLI_GA_SCH_BU_ATTEMPTS above: the tries count and the hours span are
                // separate properties loaded by separate branches.
                if(HPD.isPropertySame("CLI_GA_SCH_BU_ATTEMPTS_PER")){

                    ansHours.setAllowBlank(false);
                    ansHours.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "CLI_GA_SCH_BU_ATTEMPTS_PER")));

                }
                else{
                    ansHours.setAllowBlank(true);
                    ansHours.setBlank();

                }

             } catch (NumberFormatException nfe) {
                ansHours.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_GA_SCH_BU_ATTEMPTS_PER")));
             }

            if (!force)
                return;
        }


        if (force || lastFocus == ansMaxBkupCopies) {
            try {

                if (HPD.isPropertySame("CLI_GA_MAX_BU_COPY")){
                    ansMaxBkupCopies.setAllowBlank(false);
                    ansMaxBkupCopies.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "CLI_GA_MAX_BU_COPY")));
                }
                else{
                    ansMaxBkupCopies.setAllowBlank(true);
                    ansMaxBkupCopies.setBlank();

                }
            } catch (NumberFormatException nfe) {
                ansMaxBkupCopies.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_GA_MAX_BU_COPY")));
            }
            if (!force)
                return;
        }


        if (force || lastFocus == ansDurRetLogs) {
            try{
                if (HPD.isPropertySame("CLI_GA_RET_LOGS_DURATION"))
                {
                    ansDurRetLogs.setAllowBlank(false);
                    ansDurRetLogs.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "CLI_GA_RET_LOGS_DURATION")));
                }
                else
                {
                    ansDurRetLogs.setAllowBlank(true);
                    ansDurRetLogs.setBlank();
                }
            } catch (NumberFormatException nfe) {
                ansDurRetLogs.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_GA_RET_LOGS_DURATION")));
            }
            if (!force)
                return;
        }

        if (force || lastFocus == ansIntStatReports) {

            try {

                if (HPD.isPropertySame("CLI_GA_STATUS_REP_INT")){

                    ansIntStatReports.setAllowBlank(false);
                    ansIntStatReports.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "CLI_GA_STATUS_REP_INT")));

                }
                else{

                    ansIntStatReports.setAllowBlank(true);
                    ansIntStatReports.setBlank();
                }
            } catch (NumberFormatException nfe) {

                ansIntStatReports.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_GA_STATUS_REP_INT")));
            }
            if (!force)
                return;
        }


        if (force || lastFocus == ansHowLTKTIR) {
            try{
                if(HPD.isPropertySame("CLI_GA_KEEP_TIR_INFO")){

                    ansHowLTKTIR.setAllowBlank(false);
                    ansHowLTKTIR.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "CLI_GA_KEEP_TIR_INFO")));

                }
                else{
                    ansHowLTKTIR.setAllowBlank(true);
                    ansHowLTKTIR.setBlank();

                }
            } catch (NumberFormatException nfe) {
                ansHowLTKTIR.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_GA_KEEP_TIR_INFO")));

            }
            if (!force)
                return;
        }

        if (force || lastFocus == ansKeepVaultSessionsDays) {
            try {
                if (HPD.isPropertySame("KEEP_VAULT_SESSIONS_DAYS")) {
                    ansKeepVaultSessionsDays.setAllowBlank(false);
                    ansKeepVaultSessionsDays.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "KEEP_VAULT_SESSIONS_DAYS")));
                }
                else {
                    ansKeepVaultSessionsDays.setAllowBlank(true);
                    ansKeepVaultSessionsDays.setBlank();
                }
            }
            catch (NumberFormatException nfe) {
                ansKeepVaultSessionsDays.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("KEEP_VAULT_SESSIONS_DAYS")));
            }
            if (!force)
                return;
        }

        if (force || lastFocus == ansCompCatAft) {

            try{
                if(HPD.isPropertySame("CLI_GA_COMP_CATALOG_TIME")){

                    ansCompCatAft.setAllowBlank(false);
                    // Stored seconds become days by integer division, which rounds down: if
                    // SECONDS_PER_DAY is 86400, 259200 shows as 3 and 100000 shows as 1.
                    ansCompCatAft.setCurrentValue(Integer.parseInt(
                        HPD.getProperty(hostDotProp + "CLI_GA_COMP_CATALOG_TIME")
                        )/SECONDS_PER_DAY);

                }
                else{
                    ansCompCatAft.setAllowBlank(true);
                    ansCompCatAft.setBlank();
                }

            } catch (NumberFormatException nfe) {
                // The default is converted with the same division, so the fallback is also shown
                // in days.
                ansCompCatAft.setCurrentValue(Integer.parseInt(
                    HPD.getDefaultProperty("CLI_GA_COMP_CATALOG_TIME")
                    )/SECONDS_PER_DAY);

            }
            if (!force)
                return;
        }

        // The visibility test, set by enableSpecificFeatures, leaves a hidden spinner unloaded; if
        // lastFocus is that hidden spinner and force is false, control falls through to the email
        // branch, which does not match, and nothing is reloaded.
        if ( ansMaxTimeJobsIncomplete.isVisible() &&  (force  || lastFocus == ansMaxTimeJobsIncomplete)) {
            try {
                if (HPD.isPropertySame("INCOMPLETE_JOB_CLEAN_INTERVAL")) {
                    ansMaxTimeJobsIncomplete.setAllowBlank(false);
                    ansMaxTimeJobsIncomplete.setCurrentValue(Integer.parseInt(HPD.getProperty(hostDotProp + "INCOMPLETE_JOB_CLEAN_INTERVAL")));
                }
                else {
                    ansMaxTimeJobsIncomplete.setAllowBlank(true);
                    ansMaxTimeJobsIncomplete.setBlank();
                }
            }
            catch (NumberFormatException nfe) {
                ansMaxTimeJobsIncomplete.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("INCOMPLETE_JOB_CLEAN_INTERVAL")));
            }
            if (!force)
                return;
        }

        // No try block is needed because the email text is not parsed; differing host values are
        // shown as empty text rather than a blank state.
        if (force || lastFocus == ctfEMail) {

            if(HPD.isPropertySame("CLI_GA_EMAIL_ADDR")){
                ctfEMail.setText(HPD.getProperty(hostDotProp + "CLI_GA_EMAIL_ADDR"));

            }
            else{
                ctfEMail.setText("");

            }
            if (!force)
                return;
        }

        // Reloading above does not relabel the units itself, so each listened spinner is passed
        // through stateChanged once, e.g. a loaded ansDurRetLogs of 0 switches clDays3 to Forever.
        if (force) {
          stateChanged(new ChangeEvent(ansKeepVaultSessionsDays));
          stateChanged(new ChangeEvent(ansMaxTimeJobsIncomplete));
          stateChanged(new ChangeEvent(ansDurRetLogs));
          stateChanged(new ChangeEvent(ansCompCatAft));
        }
    }

    /**
     * Writes each non-blank spinner to every host; a blank spinner means the hosts differ and the
     * user entered nothing, so skipping it keeps each host's own value. Always returns null.
     */
    String updateChangedProperties()
    {
        // myInt is reused for every spinner; each value is turned into text with the + ""
        // concatenation before being written.
        int myInt=0;
        String myString=null;

        if (!ansWakeupInt.isBlank()) {
            myInt = ansWakeupInt.getCurrentValue();
            HPD.setPropertyForAllHosts("CLI_GA_WAKEUP_INTERVAL", myInt + "");
        }

        if (!ansMaxJobs.isBlank()) {
            myInt = ansMaxJobs.getCurrentValue();
            HPD.setPropertyForAllHosts("CLI_GA_MAX_JOBS", myInt + "");
        }

        if (!ansTriesP.isBlank()) {
            myInt = ansTriesP.getCurrentValue();
            HPD.setPropertyForAllHosts("CLI_GA_SCH_BU_ATTEMPTS", myInt + "");
        }
        if (!ansHours.isBlank()) {
            myInt = ansHours.getCurrentValue();
            HPD.setPropertyForAllHosts("CLI_GA_SCH_BU_ATTEMPTS_PER", myInt + "" );
        }

        if (!ansMaxBkupCopies.isBlank()) {
            myInt = ansMaxBkupCopies.getCurrentValue();
            HPD.setPropertyForAllHosts("CLI_GA_MAX_BU_COPY", myInt + "");
        }

        if (!ansDurRetLogs.isBlank()) {
            myInt = ansDurRetLogs.getCurrentValue();
            HPD.setPropertyForAllHosts("CLI_GA_RET_LOGS_DURATION", myInt + "");
        }
        if (!ansIntStatReports.isBlank()) {
            myInt = ansIntStatReports.getCurrentValue();
            HPD.setPropertyForAllHosts("CLI_GA_STATUS_REP_INT", myInt + "");
        }

        if (!ansHowLTKTIR.isBlank()) {
            myInt = ansHowLTKTIR.getCurrentValue();
            HPD.setPropertyForAllHosts("CLI_GA_KEEP_TIR_INFO", myInt + "");
        }

        if (!ansKeepVaultSessionsDays.isBlank()) {
            myInt = ansKeepVaultSessionsDays.getCurrentValue();
            HPD.setPropertyForAllHosts("KEEP_VAULT_SESSIONS_DAYS", myInt + "");
        }

        if (!ansCompCatAft.isBlank()) {
            myInt = ansCompCatAft.getCurrentValue();
            // Days go back to seconds for storage: 3 days with SECONDS_PER_DAY of 86400 is written
            // as "259200".
            HPD.setPropertyForAllHosts("CLI_GA_COMP_CATALOG_TIME",
                                       myInt*SECONDS_PER_DAY + "");
        }

        // A hidden spinner is never written, matching refreshPanel, which never loads it.
        if ( ansMaxTimeJobsIncomplete.isVisible() && !ansMaxTimeJobsIncomplete.isBlank()) {
            myInt = ansMaxTimeJobsIncomplete.getCurrentValue();
            HPD.setPropertyForAllHosts("INCOMPLETE_JOB_CLEAN_INTERVAL", myInt + "");
        }

        // Trailing and leading spaces are dropped, so text of only spaces counts as empty.
        myString =  ctfEMail.getText().trim();
        if(myString.length()==0)
        {
            // Empty text is written only when the hosts already agree; when they differ the empty
            // field is just how refreshPanel showed them, so nothing is written and each host
            // keeps its address.
            if(HPD.isPropertySame("CLI_GA_EMAIL_ADDR"))
                HPD.setPropertyForAllHosts("CLI_GA_EMAIL_ADDR", myString);
        }
        else
        {
            // Any non-empty address overwrites the property on every host.
            HPD.setPropertyForAllHosts("CLI_GA_EMAIL_ADDR", myString);
        }

        return null;
    }

    /**
     * Resets only the property of the widget equal to lastFocus, using the same widget order as
     * refreshPanel; when lastFocus matches none of them nothing is reset.
     */
    protected void resetToSaved()
    {
        if (lastFocus == ansWakeupInt)
        {
           HPD.resetPropertyForAllHosts("CLI_GA_WAKEUP_INTERVAL");
        }
        else if (lastFocus == ansMaxJobs)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_MAX_JOBS");
        }
        else if (lastFocus == ansTriesP)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_SCH_BU_ATTEMPTS");
        }
        else if (lastFocus == ansHours)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_SCH_BU_ATTEMPTS_PER");
        }
        else if (lastFocus == ansMaxBkupCopies)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_MAX_BU_COPY");
        }
        else if (lastFocus == ansDurRetLogs)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_RET_LOGS_DURATION");
        }
        else if (lastFocus == ansIntStatReports)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_STATUS_REP_INT");
        }
        else if (lastFocus == ansHowLTKTIR)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_KEEP_TIR_INFO");
        }
        else if (lastFocus == ansKeepVaultSessionsDays)
        {
            HPD.resetPropertyForAllHosts("KEEP_VAULT_SESSIONS_DAYS");
        }
        else if (lastFocus == ansCompCatAft)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_COMP_CATALOG_TIME");
        }
        else if (ansMaxTimeJobsIncomplete.isVisible() && lastFocus == ansMaxTimeJobsIncomplete)
        {
            // Reached only while the spinner is visible, so a hidden field's property is never
            // reset, as in refreshPanel and updateChangedProperties.
            HPD.resetPropertyForAllHosts("INCOMPLETE_JOB_CLEAN_INTERVAL");
        }
        else if (lastFocus == ctfEMail)
        {
            HPD.resetPropertyForAllHosts("CLI_GA_EMAIL_ADDR");
        }
    }

    /**
     * Restores the saved value of every property this page edits, skipping
     * INCOMPLETE_JOB_CLEAN_INTERVAL when its spinner is hidden.
     */
    protected void resetAllToSaved()
    {
        HPD.resetPropertyForAllHosts("CLI_GA_WAKEUP_INTERVAL");
        HPD.resetPropertyForAllHosts("CLI_GA_MAX_JOBS");
        HPD.resetPropertyForAllHosts("CLI_GA_SCH_BU_ATTEMPTS");
        HPD.resetPropertyForAllHosts("CLI_GA_SCH_BU_ATTEMPTS_PER");
        HPD.resetPropertyForAllHosts("CLI_GA_MAX_BU_COPY");
        HPD.resetPropertyForAllHosts("CLI_GA_RET_LOGS_DURATION");
        HPD.resetPropertyForAllHosts("CLI_GA_STATUS_REP_INT");
        HPD.resetPropertyForAllHosts("CLI_GA_KEEP_TIR_INFO");
        HPD.resetPropertyForAllHosts("KEEP_VAULT_SESSIONS_DAYS");
        HPD.resetPropertyForAllHosts("CLI_GA_COMP_CATALOG_TIME");
        if (ansMaxTimeJobsIncomplete.isVisible())
            HPD.resetPropertyForAllHosts("INCOMPLETE_JOB_CLEAN_INTERVAL");
        HPD.resetPropertyForAllHosts("CLI_GA_EMAIL_ADDR");
    }

    /**
     * Same property list and visibility rule as resetAllToSaved, but through
     * resetToDefaultForAllHosts.
     */
    protected void resetToDefaults()
    {
        HPD.resetToDefaultForAllHosts("CLI_GA_WAKEUP_INTERVAL");
        HPD.resetToDefaultForAllHosts("CLI_GA_MAX_JOBS");
        HPD.resetToDefaultForAllHosts("CLI_GA_SCH_BU_ATTEMPTS");
        HPD.resetToDefaultForAllHosts("CLI_GA_SCH_BU_ATTEMPTS_PER");
        HPD.resetToDefaultForAllHosts("CLI_GA_MAX_BU_COPY");
        HPD.resetToDefaultForAllHosts("CLI_GA_RET_LOGS_DURATION");
        HPD.resetToDefaultForAllHosts("CLI_GA_STATUS_REP_INT");
        HPD.resetToDefaultForAllHosts("CLI_GA_KEEP_TIR_INFO");
        HPD.resetToDefaultForAllHosts("KEEP_VAULT_SESSIONS_DAYS");
        HPD.resetToDefaultForAllHosts("CLI_GA_COMP_CATALOG_TIME");
        if (ansMaxTimeJobsIncomplete.isVisible())
            HPD.resetToDefaultForAllHosts("INCOMPLETE_JOB_CLEAN_INTERVAL");
        HPD.resetToDefaultForAllHosts("CLI_GA_EMAIL_ADDR");
    }

    protected int getNodeID()
    {
        return 1;
    }

    protected boolean isLicenseNeeded()
    {
        return true;
    }

    /**
     * The vault-retention label, spinner and unit label are enabled or disabled together, on
     * whether isFeatureActiveForAllHosts(2) returns true.
     */
    protected void enableLicensedFeatures()
    {
	    boolean enable = HPD.isFeatureActiveForAllHosts(2);

        // Vault retention
        clKeepVaultSessionsDays.setEnabled(enable);
        ansKeepVaultSessionsDays.setEnabled(enable);
        clDays4.setEnabled(enable); // condition days vs. forever
    }

    /**
     * The incomplete-job widgets show only when getMinReleaseNumberOfAllHosts returns at least
     * 451000, so one host reporting 450000 hides them for all. This visibility is the flag that
     * refreshPanel, updateChangedProperties and the reset methods test before touching
     * INCOMPLETE_JOB_CLEAN_INTERVAL.
     */
    protected void enableSpecificFeatures()
    {
        boolean enable = HPD.getMinReleaseNumberOfAllHosts() >= 451000;
        clMaxTimeJobsIncomplete.setVisible(enable);
        ansMaxTimeJobsIncomplete.setVisible(enable);
        clDays5.setVisible(enable);
    }

    /**
     * Runs the inherited focus handling first, then updates the status line only for the email
     * field and only when HPD.getShowStatusText returns true.
     */
    public void focusGained(FocusEvent e)
    {
        String statusText = "";
        super.focusGained(e);

        // Update status lines if they are displayed
        if (HPD.getShowStatusText() && e.getSource() == ctfEMail)
        {
            // Empty text while the hosts differ means the field stands for several addresses, so
            // LB_DIFFERENT is shown; any other case sets an empty string, clearing earlier status
            // text.
            if (ctfEMail.getText().trim().length() == 0 &&
                HPD.isPropertySame("CLI_GA_EMAIL_ADDR") == false)
                statusText = LB_DIFFERENT;
            HPD.setStatusText(statusText);
        }
    }

    /**
     * Swaps a unit label between Days and a zero-value word. The cast holds because the listener
     * is registered only on four spinners and refreshPanel builds events only from those same
     * four. A blank spinner always shows Days even if getCurrentValue returns 0.
     */
    public void stateChanged(ChangeEvent ce) {
      AutoNumberSpinner source = (AutoNumberSpinner) ce.getSource();
      int days = source.getCurrentValue();
      // ansCompCatAft reads 0 as Never; ansDurRetLogs, ansKeepVaultSessionsDays and
      // ansMaxTimeJobsIncomplete read 0 as Forever.
      if (source == ansCompCatAft) {
        if (!source.isBlank() && days == 0) {
          clDays1.setText(LB_Never);
        }
        else {
          clDays1.setText(LB_Days);
        }
      }
      else if (source == ansDurRetLogs) {
        if (!source.isBlank() && days == 0) {
          clDays3.setText(LB_Forever);
        }
        else {
          clDays3.setText(LB_Days);
        }
      }
      else if (source == ansKeepVaultSessionsDays) {
        if (!source.isBlank() && days == 0) {
          clDays4.setText(LB_Forever);
        }
        else {
          clDays4.setText(LB_Days);
        }
      }
      // This check stands alone rather than as another else-if, but the sources are distinct
      // objects, so at most one branch runs for any event.
      if (source == ansMaxTimeJobsIncomplete) {
        if (!source.isBlank() && days == 0) {
          clDays5.setText(LB_Forever);
        }
        else {
          clDays5.setText(LB_Days);
        }
      }
    }
}
