package vrts.nbu.admin.amtr2;

import javax.swing.JPanel;

import vrts.common.utilities.PersistenceHash;
import vrts.nbu.admin.AppOptions;

/**
*  This is the class that describes options for the Activity Monitor.
*/
public class ActivityMonitorOptions extends AppOptions
{
    private ActivityMonitor activityMonitor = null; // the Activity Monitor
    private OptionsPanel    optionsPanel    = null; // options panel
    private String displayName              = null; // name to be displayed in options dialog
       
    
    /**
    *    Constructor.
    *    @param   activityMonitor    parent activity monitor
    *    @param   displayName        name to be displayed in options dialog
    */
    public ActivityMonitorOptions(ActivityMonitor activityMonitor, String displayName)
    {
        this.activityMonitor = activityMonitor;
        this.displayName = displayName;
    } // constructor

    
    /**
    *    Implement abstract function. 
    *    @return    JPanel  panel to display  UI and contents for options for the Activity Monitor
    */
    public JPanel getOptionsDisplayPanel()
    {
        // Built once and reused, so the activity monitor is registered as an options listener only
        // once, however often the dialog asks for the panel.
        if (optionsPanel == null)
        {  
            // Get the panel for displaying the options
            optionsPanel = new OptionsPanel(this);

            // Make the activity monitor a listener for option changes
            optionsPanel.addOptionsListener(activityMonitor);
        } // if

        return optionsPanel;
    } // getOptionsDisplayPanel


    /**
    *    Implement abstract method for getting the application name.
    *    @return   application name
    */
    public String getAppName()
    {
        return displayName;
    } // getAppName


    /**
    *    Implement abstract method. 
    *    @return  PersistenceHash     operating preferences
    */
    public PersistenceHash getOptions()
    {
        // Options live in the activity monitor; this class keeps no copy of its own.
        return activityMonitor.getOptions();
    } // getOptions


    /**
    *    Implement abstract method for saving options.
    */
    public void saveOptions()
    {
        // Requires getOptionsDisplayPanel to have run first, since optionsPanel is null until
        // then. The same holds for restore, help and reset.
        optionsPanel.savePreferences();
    } // saveOptions


    /**
    *    Implement abstract method for restoring options.
    */
    public void restoreOptions()
    {
        optionsPanel.resetPreferences();
    } // restoreOptions


    /**
    *    Implement abstract method.  
    *    Called when the help button is clicked in the options dialog.
    */
    public void helpButtonClickedInDialog()
    {
        // Help is shown only while the panel is on screen.
        if (optionsPanel.isShowing())
        {
            optionsPanel.showHelp();
        }
    } // helpButtonClickedInDialog


    /**
    *    Implement abstract method.  
    *    Called when the reset button is clicked in the options dialog.
    */
    public void resetButtonClickedInDialog()
    {
        optionsPanel.resetPreferences();
    } // resetButtonClickedInDialog

} // class ActivityMonitorOptions
