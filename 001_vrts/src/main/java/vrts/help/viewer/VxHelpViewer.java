package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * The help viewer window: Contents and Search tabs beside the page, a status line, and menus
 * with Find and About. There is one window per help set; showHelpTopic opens it, or brings it
 * to front, on a topic.
 */
public class VxHelpViewer extends JFrame implements ActionListener
{
    // open viewers by help set file name
    private static Hashtable s_viewers   = new Hashtable();
    // help set selector -> help set file, from helpsets/helpsets.properties
    private static Properties s_helpSets = null;

    VxConfiguration m_config     = new VxConfiguration();
    VxHTMLWindow    m_htmlWindow = new VxHTMLWindow(m_config);
    ContentView     m_contentView;
    SearchView      m_searchView;
    JTabbedPane     m_tabs       = new JTabbedPane();
    JLabel          m_statusLine = new JLabel(" ");
    JMenuItem       m_closeItem, m_findItem, m_aboutItem;

    /**
     * Opens the help viewer on a topic, or brings the open viewer of that help set to front and
     * shows the topic there. When the help set has no such topic, its first page is shown and the
     * status line says so.
     * @param helpSetType the help set selector that the callers of Util.showHelpTopic pass: 0 or
     *                    2 (1 or 3 from device wizard pages) for the administration help, the
     *                    lower value on the other server kind; 7 for vault help; 8 for the backup,
     *                    archive and restore client's help. helpsets/helpsets.properties maps it.
     * @param topicId the map id of the topic
     * @param parent the window asking for help, which a new viewer opens over; may be null
     */
    public static void showHelpTopic(int helpSetType, String topicId, Component parent)
    {
        String         file   = null;
        VxHelpViewer   viewer = null;
        ResourceBundle r      = VxHelpUISettings.RESOURCE;
        try
        {
            file   = getHelpSetFile(helpSetType);
            viewer = (VxHelpViewer) s_viewers.get(file);
            if (viewer == null)
            {
                URL url = VxHelpViewer.class.getResource("helpsets/" + file);
                if (url == null)
                {
                    throw new IOException(file);
                }
                viewer = new VxHelpViewer(new VxHelpSet(url));
                viewer.setLocationRelativeTo(parent);
                s_viewers.put(file, viewer);
            }
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(parent,
                MessageFormat.format(r.getString("msg_helpset_fail"), new Object[] { e.getMessage() }),
                r.getString("viewer_title"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        viewer.setVisible(true);
        viewer.setExtendedState(Frame.NORMAL);
        viewer.toFront();
        viewer.displayTopic(topicId);
    }

    private static synchronized String getHelpSetFile(int helpSetType) throws IOException
    {
        if (s_helpSets == null)
        {
            InputStream in = VxHelpViewer.class.getResourceAsStream("helpsets/helpsets.properties");
            if (in == null)
            {
                throw new IOException("helpsets.properties");
            }
            Properties p = new Properties();
            try
            {
                p.load(in);
            }
            finally
            {
                in.close();
            }
            s_helpSets = p;
        }
        return s_helpSets.getProperty(String.valueOf(helpSetType),
                                      s_helpSets.getProperty("default"));
    }

    VxHelpViewer(VxHelpSet helpSet)
    {
        super(helpSet.getTitle());
        ResourceBundle r = VxHelpUISettings.RESOURCE;
        // Help is asked for from modal dialogs too; they must not block the viewer.
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        m_config.addHelpSet(helpSet);
        m_config.setStatusLine(m_statusLine);
        m_contentView = new ContentView(m_htmlWindow, m_config);
        m_searchView  = new SearchView(m_htmlWindow, m_config);
        m_tabs.addTab(r.getString("tab_contents"), m_contentView);
        m_tabs.addTab(r.getString("tab_search"), m_searchView);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_tabs, m_htmlWindow);
        split.setDividerLocation(260);
        m_statusLine.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(m_statusLine, BorderLayout.SOUTH);

        JMenuBar bar  = new JMenuBar();
        JMenu    file = menu(bar, "menu_file");
        JMenu    edit = menu(bar, "menu_edit");
        JMenu    help = menu(bar, "menu_help");
        m_closeItem = item(file, "menu_file_close");
        m_findItem  = item(edit, "menu_edit_find");
        m_findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK));
        m_aboutItem = item(help, "menu_help_about");
        setJMenuBar(bar);

        setSize(820, 600);
    }

    private JMenu menu(JMenuBar bar, String key)
    {
        JMenu m = new JMenu(VxHelpUISettings.RESOURCE.getString(key));
        m.setMnemonic(VxHelpUISettings.RESOURCE.getString(key + "_mnemonic").charAt(0));
        bar.add(m);
        return m;
    }

    private JMenuItem item(JMenu menu, String key)
    {
        JMenuItem i = new JMenuItem(VxHelpUISettings.RESOURCE.getString(key));
        i.setMnemonic(VxHelpUISettings.RESOURCE.getString(key + "_mnemonic").charAt(0));
        i.addActionListener(this);
        menu.add(i);
        return i;
    }

    /**
     * Shows the Contents tab with the topic selected, or the first page when there is no such
     * topic.
     */
    void displayTopic(String topicId)
    {
        m_tabs.setSelectedComponent(m_contentView);
        if (!m_contentView.displayHelpTopic(topicId))
        {
            m_contentView.displayRoot();
            m_config.setStatus(MessageFormat.format(
                VxHelpUISettings.RESOURCE.getString("status_topic_not_found"),
                new Object[] { topicId }));
        }
    }

    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource() == m_closeItem)
        {
            setVisible(false);
        }
        else if (ae.getSource() == m_findItem)
        {
            new FindTextDialog(this, m_htmlWindow);
        }
        else if (ae.getSource() == m_aboutItem)
        {
            new AboutDialog(this);
        }
    }
}
