/*
 * Shows a frame where the user picks hosts from a list and a drive from an editable combo box.
 * From that choice it builds an mmcrawl command line, sends it through a ServerRequestThread, and
 * streams the returned text into a read-only text area. The constructor lays out the components
 * and calls initialize with nulls; the owner can call initialize again with real host data before
 * the frame is shown. Start hands work to startCrawl, and the thread reports back through the
 * Starting, AppendData and Done callbacks. The shared interrupted flag lets Stop make later
 * callbacks drop their data, and the Start and Stop buttons are kept in opposite enabled states
 * across these paths.
 */
package vrts.nbu.admin;

import java.awt.AWTError;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonAnimateImageButton;
import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Debug;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.nbu.MOM;
import vrts.nbu.SRTListener;
import vrts.nbu.ServerRequestThread;

/**
 * Frame that runs the mmcrawl analysis. It acts as the listener for its own server request thread,
 * and its nested ButtonListener dispatches the four buttons.
 */
public 
class MMCrawler extends CommonFrame implements MMLocalizedConstants, SRTListener
{
   // ========== Debug support ================
   private static final int DEBUG_LEVEL_LOW = 2;   
   private static final int DEBUG_LEVEL_MEDIUM = 4; 

   // ========== Constants ================
   private static final int INSET1 = 5;
   private static final int INSET2 = 8;

   // ========== Instance variables. ================
   private String BORDER =  
   "--------------------------------------------------------------------\n";
   /**
    * Set by stopButton_clicked and cleared by initialize and startButton_clicked. While true,
    * AppendData discards incoming text and Done returns without touching the buttons.
    */
   private boolean interrupted = false;
   /**
    * Directory prefix for the mmcrawl command. It is public, static and mutable, so a change
    * affects every instance's later runs.
    */
   public static String NBVM_ADMINCMD_PATH =  "/usr/openv/volmgr/bin/";
   /**
    * Thread of the most recent run. It is replaced on each Start, and Stop and Cancel call stop on
    * whichever thread it holds.
    */
   ServerRequestThread SRT;

   // ================= Components =================
   private CommonAnimateImageButton animImage;
   CommonImageButton startButton;
   CommonImageButton stopButton;
   CommonImageButton cancelButton;
   CommonImageButton helpButton;
   MultilineLabel label1;
   CommonLabel driveNameLabel;
   LightComboBox comboBox;
   JPanel statusBar;
   CommonLabel statusBarLabel;

   // For crawl/configuration info.
   private JTextArea textArea;
   private JScrollPane textAreaScrollPane;

   // For criteria tab:
   private JList       list;
   private JScrollPane listScrollPane;
   private JPanel listPanel;

   // Listener for button activities.
   private ButtonListener buttonListener;

   // Define preferred size 
   private int preferredWidth = 500;
   private int preferredHeight = 500;

   // Cursors used during when the wait cursor is displayed.
   private Cursor defaultCursor = null;
   private Cursor waitCursor = null;

   // for centering this frame above parent (if given)
   private Frame parentFrame = null;

   // ========== Server request  stuff ================
   private String USERNAME = null;
   private String PASSWORD  = null;
   private String HOST = null;
   private int MS_PORT = 13722;
   private int OPTIONS = 0;
   private boolean IS_PC = false;
   private boolean hasServerRequest = false;

   // ===========================================================
   public MMCrawler( ServerRequest sreq )
   {
      super(DG_Configuration_Analyzer);

      // Initialize components.
      textArea = new JTextArea( 8, 40 );
      textArea.setEditable( false );
      textAreaScrollPane = new JScrollPane( textArea );


      animImage = new CommonAnimateImageButton( GF_mmcrawler, "",52,52,56,6 );

      list =  new JList();
      list.setVisibleRowCount( 6 );
      list.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
      listScrollPane = new JScrollPane( list );

      listPanel = new JPanel();
      listPanel.setLayout( new BorderLayout() );
      listPanel.add(listScrollPane, BorderLayout.CENTER );

      // Create the bottom status bar.
      statusBar = new JPanel();
      statusBar.setBorder( new EtchedBorder() );
      statusBarLabel = new CommonLabel("                    ");
      statusBar.setLayout( new BorderLayout(INSET1,INSET1) );
      statusBar.add( statusBarLabel, BorderLayout.CENTER );

      // Create the Results label.
      JPanel labelPanel = new JPanel();
      CommonLabel label2 = new CommonLabel(vrts.LocalizedConstants.LB_Results);
      labelPanel.setLayout( new BorderLayout(INSET1,INSET1));
      labelPanel.add( label2, BorderLayout.CENTER);

      // Create push buttons.
      startButton = new CommonImageButton(vrts.LocalizedConstants.BT_Start);
      label1 = new MultilineLabel(LBc_Analyze_configurations_on_the_following_hosts, 1, 40);
      listPanel.add(label1, BorderLayout.NORTH);
      driveNameLabel = new CommonLabel(LBc_Drive);
      comboBox = new LightComboBox();
      comboBox.setEditable(true);
      stopButton = new CommonImageButton(vrts.LocalizedConstants.BT_Stop);
      stopButton.setEnabled(false);
      cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
      helpButton = new CommonImageButton(vrts.LocalizedConstants.BT_Help);

      // The array order sets the vertical order in the button panel. constrain gives each button
      // gridwidth 0 (REMAINDER), so each button gets a row of its own.
      CommonImageButton[] buttons = new CommonImageButton[4];
      buttons[0] = startButton;
      buttons[1] = stopButton;
      buttons[2] = cancelButton;
      buttons[3] = helpButton;

      // With a null request, Start is disabled here. The initialize call below re-enables it only
      // when hasServerRequest is true, so in this case it stays off.
      if ( sreq != null )
      {
         this.USERNAME = sreq.getUser();
         this.PASSWORD = sreq.getPassword();
         this.HOST = sreq.getHost();
         this.MS_PORT = sreq.getMSPort();
         this.OPTIONS = sreq.getOptions();
		 this.IS_PC = sreq.getPC();
         this.hasServerRequest = true;
      }
      else 
      {
         errorPrint("CONSTRUCTOR - ERROR null ServerRequest argument.");
         startButton.setEnabled( false );
         stopButton.setEnabled( false );
      }

      // Create button panel.
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());

      // Add buttons to the button panel 
      boolean didHelp = false;
      for (int i=0; i < buttons.length; i++)
      {
         if ( buttons[i] == null ) continue;

         if ( i == 3 ) didHelp = true;

         // Add button to panel.
         constrain(buttons[i], buttonPanel,
                     GridBagConstraints.NORTH,
                     GridBagConstraints.HORIZONTAL,
                     new Insets(0,0,5,0), 1, 0, 0, 1);
      }

      // The animation is part of the button panel.
      constrain(animImage, buttonPanel,
                  GridBagConstraints.NORTH,
                  GridBagConstraints.NONE,
                  new Insets(INSET2,INSET2,5,0), 1,1,0,1);

      // Set button names.
      helpButton.setName("Help");
      startButton.setName("Start");
      cancelButton.setName("Cancel");
      stopButton.setName("Stop");


      // Create listener and assign to buttons.
      buttonListener = new ButtonListener(this);
      startButton.addActionListener(buttonListener);
      cancelButton.addActionListener(buttonListener);
      stopButton.addActionListener(buttonListener);
      helpButton.addActionListener(buttonListener);
      startButton.addKeyListener(buttonListener);
      cancelButton.addKeyListener(buttonListener);
      helpButton.addKeyListener(buttonListener);
      stopButton.addKeyListener(buttonListener);

      // Shift Focus to Cancel button on the Crawler dialog..
      this.addWindowListener(new WindowAdapter() 
      {
         public void windowOpened(WindowEvent e) 
         {
            if (cancelButton.isVisible()) 
            {
               cancelButton.requestFocus();
            }
         }
      });

      JPanel criteriaPanel = new JPanel();

      criteriaPanel.setLayout( new BorderLayout(INSET2, INSET2) );
      criteriaPanel.setBorder( new EmptyBorder(INSET2, INSET2, INSET2, INSET2) );

      JPanel hostAndDriveNamePanel = new JPanel(new BorderLayout());
      hostAndDriveNamePanel.add( driveNameLabel, BorderLayout.NORTH);
      hostAndDriveNamePanel.add( comboBox, BorderLayout.SOUTH);

      criteriaPanel.add( hostAndDriveNamePanel, BorderLayout.NORTH );
      criteriaPanel.add( listPanel, BorderLayout.CENTER );
      JTabbedPane tab = new JTabbedPane();
      tab.addTab( LB_Criteria, criteriaPanel);


      // For the main dialog, use GridBag layout.
      JPanel frameContainerPanel = new JPanel();
      frameContainerPanel.setLayout( new GridBagLayout() );
      // constrain( comp,con,anchor,fill,insets,wx,wy,gridwidth,gridheight)
      constrain(tab, frameContainerPanel, 
                  GridBagConstraints.NORTHWEST,
                  GridBagConstraints.BOTH,
                  new Insets(8,8,8,0), 1,0,1,1);
      constrain(buttonPanel, frameContainerPanel, 
                  GridBagConstraints.EAST,
                  GridBagConstraints.VERTICAL,
                  new Insets(8,8,5,8), 0,0,0,1);
      constrain(labelPanel, frameContainerPanel, 
                  GridBagConstraints.WEST,
                  GridBagConstraints.BOTH,
                  new Insets(0,8,0,8), 1,0,0,1);
      constrain(textAreaScrollPane, frameContainerPanel, 
                  GridBagConstraints.EAST,
                  GridBagConstraints.BOTH,
                  new Insets(0,8,0,8), 1,1,0,1);
      constrain(statusBar, frameContainerPanel, 
                  GridBagConstraints.EAST,
                  GridBagConstraints.HORIZONTAL,
                  new Insets(5,0,0,0), 1,0,0,0);


      // Add components to the frame.
      this.setLayout( new BorderLayout() );
      this.add( frameContainerPanel, BorderLayout.CENTER);

      // Called with nulls, this leaves the host list empty, the output cleared, and the combo
      // holding only the all-drives entry.
      initialize((String[])null, (String[])null, (String)null);

      pack();

   } // end constructor

   // =============================================================
   public 
   void initialize( String[] listData, 
                    String[] selectedCrawlees, 
                    String driveName )
   {
      debugPrint("initialize():");

      textArea.setText("");
      statusBarLabel.setText("         ");

      interrupted = false;
      startButton.setEnabled( hasServerRequest );
      stopButton.setEnabled( false );
  
      // Start with an empty list of table element names.
      list.setListData(new Vector());
       
      Vector lv = new Vector();
      if( listData != null ) {  
         int len = listData.length;
         for( int i=0; i < len; i++ ) 
         {
            // Blank or whitespace-only names are skipped. The rest are inserted in sorted
            // position.
            if( isBlank(listData[i]) ) continue;

            VectorSorter.addSortedElement(lv, listData[i], true, false); 
         }
         // Add to head of vector.
         lv.insertElementAt( LB_ALL_hosts_in_environment, 0);
         list.setListData( lv );
      } 
 
      // Make the initial selection..
      if( selectedCrawlees != null ) 
      {  int len = selectedCrawlees.length;
         ListModel model = list.getModel();
         ListSelectionModel lsm = list.getSelectionModel();

         int n = model.getSize();

         for( int i=0; i < len; i++ ) {
            if( isBlank(selectedCrawlees[i]) ) continue;

            for( int j=0; j < n; j++ ) {
               if( selectedCrawlees[i].equals((String)model.getElementAt( j )) ){
                  lsm.addSelectionInterval( j, j );
               }
            }
         }
      } else {
         // With no requested selection, row 0 (all hosts) is selected. On an empty list this
         // selects nothing.
         list.setSelectedIndex( 0 );
      }
      list.ensureIndexIsVisible(list.getSelectedIndex());


      // Index 0 is always the all-drives entry. A given drive name is added as index 1 and
      // selected. Because the combo is editable, the user may still type another name.
      comboBox.removeAllItems();
      comboBox.addItem( LB_ALL_drives );
      if( ! isBlank(driveName) ) {
         debugPrint( "Selecting drive `"+driveName+"\' ..." );
         comboBox.addItem(driveName);
         comboBox.setSelectedItem( driveName );
         comboBox.setSelectedIndex( 1 );
      } else {
         comboBox.setSelectedIndex( 0 );
      }

   }

   //  SRTListener Callback
   //
   //   This method is called when the process begins.
   // ===========================================================
   public
   void Starting(ServerRequestThread srt)
   {
      debugPrint("Starting(): Report generation starting...");
   }

   //  SRTListener Callback
   //
   // This method is called when more data is available from
   // the server.
   // ===========================================================
   public
   void AppendData(ServerRequestThread srt, String data)
   {
      if ( interrupted ) {
         debugPrint("AppendData(): Report done; however, interrupted so discard data.");
         return;
      }
      writeDisplay( data);

   }

   //  SRTListener Callback
   //
   // This method is called if the process is complete or an error
   // occurred. 
   // ===========================================================
   public
   void Done(ServerRequestThread srt)
   {
      if ( interrupted ) {
         debugPrint("Done(): Report done; however, interrupted.");
         return;
      }
      startButton.setEnabled( true );
      stopButton.setEnabled( false );
      animImage.stop();

      if ( this.isVisible() ) {
         statusBarLabel.setText("         ");
         debugPrint("Done(): Finished generating report.");
         writeDisplay("\n"+ 
            LB_Analysis_completed + "\n\n");

         beep();
         beep();
         scrollToBottom();
      }

   }

   // This is the main ActionListner
   // ===========================================================
   static class ButtonListener extends KeyAdapter implements ActionListener
   {
      /**
       * Guarded by busyLock. It is true only while doAction is running a handler.
       */
      private boolean busyState;
      private Object  busyLock;
      private final MMCrawler crawler;

      // =============================================================
      public ButtonListener(MMCrawler mmCrawler)
      {
         this.crawler = mmCrawler;
         busyState = false;
         busyLock = new Object();
      }

      // =============================================================
      public void actionPerformed(ActionEvent ae)
      {
         doAction ( ae.getSource() );
      }

      // =============================================================
      private void doAction ( Object obj )
      {
         if(obj == null) return;  // assert

         String bName = "";
         if (obj instanceof CommonImageButton) 
         {
            // Button name can be one of:
            //    Start, Stop, Cancel, Help
             bName = ((CommonImageButton)obj).getName();
         }

         if ( ! this.crawler.isVisible() ) {
            this.crawler.debugPrint( "doAction("+bName+"): Ignoring click that is processed after dialog hidden.");
            return;
         }

         if ( !setBusy(true) ) 
         {
            this.crawler.debugPrint("doAction("+bName+"):  BEGIN");
            try 
            {
               // Determine which button was pushed and take appropriate action.
               if (obj == this.crawler.startButton) {
                  this.crawler.startButton_clicked();
               } else if (obj == this.crawler.stopButton) {
				   this.crawler.stopButton_clicked();
               } else if (obj == this.crawler.helpButton) {
				   this.crawler.helpButton_clicked();
               } else if (obj == this.crawler.cancelButton) {
				   this.crawler.cancelButton_clicked();
               } else {
                  this.crawler.debugPrint("doAction(Object): ERROR - Unknown obj: "+obj);
               }

            this.crawler.debugPrint("doAction("+bName+"):  DONE!");

            }
            catch (Exception e) 
            {
               e.printStackTrace(Debug.out);
               this.crawler.debugPrint("doAction(): Exception occurred in one of the XXX_clicked() methods.");
            }
            setBusy(false);

         } 
         else  // busy mode
         {
            this.crawler.debugPrint("doAction(): Blocking a click on "+bName+" button while another button's operation is in progress...");
            beep();
         }
      }

      // =============================================================
      protected 
      void beep()
      {
         try { Toolkit.getDefaultToolkit().beep(); } 
         catch (final Exception exOK) {
         } catch (final AWTError aWTError) {
         }
      }

      /**
         * Set/clear the busy state.
         *
         * @param newState  The new state of this object, either busy (true)
         *   or not (false).
         * @return  The state of this object prior to
         *    setting the new state.
         */
      // =============================================================
      private
      boolean setBusy(boolean newState) 
      {
         boolean oldState = false;
         synchronized (busyLock)
         {
            oldState = busyState;
            busyState = newState;
            return oldState;
         }
      }

      // ========================================
      public void keyPressed(KeyEvent ke)
      {
         if ( KeyEvent.VK_ENTER == ke.getKeyCode() ) {
            doAction(ke.getSource());
         }
      }
   } // end button listener

    // =================================================================
    /** Sets up the cursors and sizes the frame to its preferred size.
    */
    public 
    void addNotify(){ 
        super.addNotify(); 

        defaultCursor = Cursor.getDefaultCursor();
        waitCursor =  Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

        setSize(getPreferredSize());
    }

    // =================================================================
    public Dimension getPreferredSize() 
    { return new Dimension(preferredWidth, preferredHeight); }


    //=====================================
    protected
    void beep()
    {
        try { Toolkit.getDefaultToolkit().beep(); }
        catch (final Exception exOK) {
        } catch (final AWTError aWTError) {
        }
    }

    // =================================================================
    public
    void setWaitCursor(boolean flag)
    {
        if (!isVisible()) return;

        if (flag) 
        {
            setCursor(waitCursor);
        }
        else 
        {
            setCursor(defaultCursor);
        }
    }

    // =================================================================
    public 
    Dimension getMinimumSize()
    {
        int width = preferredWidth;
        int height = preferredHeight;
		return new Dimension(width, height);
    }

   // Utility method to include GridBag constraints.
    // =================================================================
    protected static
    void constrain(Component comp, Container cont, int anchor, int fill, Insets insets,
                        double wx, double wy, int width,  int height)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = anchor;
		c.fill = fill;
		c.insets = insets;
        c.weightx = wx;
		c.weighty = wy;
        c.gridwidth = width;
        c.gridheight = height;
        ((GridBagLayout)cont.getLayout()).setConstraints(comp, c);
        cont.add(comp);
    }
  
   // ========================================================
   protected
   void startButton_clicked()
   {
      interrupted = false;
      startButton.setEnabled( false );
      stopButton.setEnabled( true );
      animImage.start();
      statusBarLabel.setText(LBe_Analyzing);
  
      String[] hostList = getHostList();
      debugPrint("startButton_clicked(): Starting crawl...");

      // Get drive name.
      String driveName = null;
      try 
      {
         Object obj = comboBox.getEditor().getItem();
         driveName = (String)obj;
         if( driveName.equals( LB_ALL_drives) ) {
            driveName = null;
         }
      } catch (java.lang.NullPointerException NPEe) {
         // The editor item may be null.
         NPEe.printStackTrace(Debug.out);
         errorPrint("ERROR - unable to get name of drive");
      }
   
      startCrawl(hostList, driveName);

   }
  
   // ========================================================
   private
   void startCrawl(String[] crawlees, String driveName)
   {
      StringBuffer sb = new StringBuffer(200);
      sb.append(NBVM_ADMINCMD_PATH);
      sb.append("mmcrawl ");

     // Prepare crawlee command option string, ala:  -s host1,host2,...
     int n = (crawlees == null ? 0 : crawlees.length );
     StringBuffer verboseCrawlees = new StringBuffer(200);

     if ( 0 < n )  // hosts listed.
     {
        String hostTxt = "";
        for (int i=0; i < n; i++) {
           // Blank names are skipped. A comma is added only once an earlier name has been taken,
           // so the list never starts with a comma.
           if ( isBlank(crawlees[i] ) ) continue;

           if ( !isBlank(verboseCrawlees.toString()) ) {
              hostTxt += ",";
           }
           hostTxt += (crawlees[i]);
           verboseCrawlees.append(crawlees[i]);
           verboseCrawlees.append(" ");
        }
        sb.append(" -s ");
        sb.append(hostTxt);
     } else  {
        sb.append(" -h ");
        sb.append(HOST);
        verboseCrawlees.append( LB_ALL_hosts_in_environment );
     }
     if (! isBlank(driveName)) 
     { 
        sb.append(" -d "); 
        sb.append(driveName); 
     } 

     // Chooses the one-argument or two-argument message depending on whether a drive was given.
     // The host part is the space-separated names or the all-hosts label.
     String statusMsg = "";
     if ( isBlank(driveName) ) {
        statusMsg = format(FMT_Analyzing_config_on_hostListArg,
                                  verboseCrawlees.toString());
     } else {
        statusMsg = format(FMT_Analyzing_driveArg_config_on_hostListArg,
                                  new String[] {driveName,
                                     verboseCrawlees.toString()});
     } 
     writeDisplay( BORDER + statusMsg + "\n" + BORDER);

     debugPrint("SEND TO SERVER: " + sb.toString());
     // A new thread is created for each run, using the connection data copied in the constructor.
     // Passing this makes this frame the target of the thread's callbacks.
     SRT = new ServerRequestThread(this, HOST, MS_PORT, 
                                    USERNAME, PASSWORD, OPTIONS, IS_PC);
     SRT.execCommand(sb.toString(), true);
  
   }
  
   // ========================================================
   protected void stopButton_clicked() 
   {
      interrupted = true;
      startButton.setEnabled( true );
      stopButton.setEnabled( false );
      animImage.stop();
      statusBarLabel.setText(LB_Analysis_interrupted);

      writeDisplay("\n"+ 
                   LB_Analysis_interrupted + "\n\n");

      if ( SRT != null ) {
         debugPrint("stopButton_clicked():  Stopping server request thread...");
         SRT.stop();
      }
      scrollToBottom();
      }
  
   // ========================================================
   protected void cancelButton_clicked()
   {
      debugPrint("cancelButton_clicked():  Stopping crawl if in-progress");
      animImage.stop();
      textArea.setText("");
      this.setVisible(false);
      if( SRT != null ) SRT.stop();
  
   }
  
   // ========================================================
   protected void helpButton_clicked()
   {  
     // The help topic is 2 by default and 0 when MOM.isBS() is true.
     int topic = 2;
     if ( MOM.isBS() ) { 
        topic = 0;
     }

     Util.showHelpTopic(topic, "MMMHDcrlHelp", true, Util.getWindow(this));

   }
  
   // ========================================================
   private
   void writeDisplay (String data) {

      synchronized (textArea)
      {
         textArea.append(data);
      }
  
   }
  
   // =================================================================
   private 

   void scrollToBottom() {
   
      try { Thread.sleep(1200); } catch (Exception e) {};
      int textAreaHeight = textArea.getHeight();  
      Rectangle rect = new Rectangle(0, textAreaHeight-1, 1, 1);
      textArea.scrollRectToVisible(rect);
   }

   // ========================================================
   private
   String[] getHostList() 
   {
      int[] indices = list.getSelectedIndices();

      if( indices == null ) 
      {
         debugPrint("getHostList(): WARNING - nothing selected.");
          return null;
      }
      String[] selected = null;

      int len = indices.length;
      boolean noneElseOnly = false;
      selected = new String[len];

      for( int i=0; i < len; i++ ) 
      {
         if( indices[i] == 0 ) {
            noneElseOnly = true;
            break;
         } else {
            selected[i] = (String)list.getModel().getElementAt( indices[i] );
         }
      }
      if( noneElseOnly ) return null;

      return selected;
   }

   // =============================================================
   public 
   void setParentFrame( Frame frame )
   { 
      parentFrame = frame;

      if ( frame != null ) 
      {
         frame.addWindowListener( new WindowAdapter() 
			 {
				 public void windowActivated(WindowEvent we ){
					 debugPrint("setParentFrame(): windowActivated");
				 }
				 public void windowDeactivated(WindowEvent we ){
					 debugPrint("setParentFrame(): windowDeactivated");
				 }
		} 	);
      }
   }

   // =============================================================
   /**
     * Puts this frame in the center of the argument Frame.
     */
   public 
   void center(Frame parentFrame)
   {
      if (parentFrame == null) return;


      Rectangle orphanage = parentFrame.getBounds();

      Rectangle fBounds = getBounds();
      int frameWidth = (fBounds.width == 0 ? preferredWidth : fBounds.width);
      int frameHeight = (fBounds.height == 0 ? preferredHeight : fBounds.height);

      int posX = orphanage.x +  (orphanage.width - frameWidth )/2;
      int posY = orphanage.y +  (orphanage.height - frameHeight)/2;

      this.setLocation( posX, posY);


   }

   // =============================================================
   public 
   void setVisible( boolean visible ) {
      if( visible && (parentFrame != null) )
      {  
         Rectangle parentFrameBounds = parentFrame.getBounds();
         Point parentFrameLocation = parentFrame.getLocation();

         Rectangle orphanage = getBounds();
         int frameWidth = (orphanage.width == 0 ? preferredWidth : orphanage.width);
         int frameHeight = (orphanage.height == 0 ? preferredHeight : orphanage.height);

         int posX = parentFrameLocation.x + (parentFrameBounds.width - frameWidth )/2;
         int posY = parentFrameLocation.y + (parentFrameBounds.height - frameHeight)/2;
         
         this.setLocation( posX, posY );
         debugPrint("setVisible(true): setLocation("+posX+", "+posY+")");
         
      } else {
         setWaitCursor( false );
      }
      debugPrint("setVisible("+visible+")");

      super.setVisible( visible );

   }

   // =================================================================
   protected 
   String nullToEmptyString(String str) { return (str == null ? "" : str); }

   // =================================================================
   protected
   boolean isBlank( String str )
   {
      return ( (str == null) || (str.trim().length() < 1 ) ); 
   }

   // =================================================================
   /**
     *  Cover-around for a single-argument format()
     */
   public 
   String format( String fmt, String objArg)
   {
      if( fmt == null ) {
         errorPrint("format(): ERROR - null fmt argment.");
         return "";
      }

      return format( fmt, new String[] { nullToEmptyString(objArg) } );
   }

   /**
     * The first argument is the formatting pattern.
     * The other argument(s) are the formatting  parameter(s).
     *
     * This returns an empty String if the pattern is null, and the
     * unformatted pattern if the arguments are null or formatting fails.
     */
   // =================================================================
   public 
   String format( String fmt, String[] objArgs )
   {
      if( fmt == null ) {
         errorPrint("format(): ERROR - null fmt argment.");
         return "";
      }
      if( objArgs == null ) {
         errorPrint("format(): ERROR - null args.");
         return fmt;
      }

      try {
         return MessageFormat.format( fmt, objArgs);
      } catch (Exception e) {
         e.printStackTrace(Debug.out);
         errorPrint("format(): ERROR - problem creating substituted string.");
         return fmt;
      }

   }

   // ========== Debug support ================

   // ==================================
   final void debugPrint(String msg)
   {
      debugPrint(4, msg);
   }
   // ==================================
   private void debugPrint(int lvl, String msg)
   {
      Debug.println(lvl, "vrts.nbu.admin.MMCrawler-> "+msg, true);

   }
   private void errorPrint(String msg)
   {
      debugPrint(2, msg);
   }

} // end class
