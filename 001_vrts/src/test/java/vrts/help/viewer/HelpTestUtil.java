package vrts.help.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * Helpers for the help viewer's GUI tests: run on the event thread, find the viewer that
 * showHelpTopic opened, wait for a dialog, find a component.
 */
class HelpTestUtil
{
    static <T> T onEdt(final Callable<T> task) throws Exception
    {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                try
                {
                    result.set(task.call());
                }
                catch (Exception e)
                {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null)
        {
            throw failure.get();
        }
        return result.get();
    }

    /** Opens help as the program does and returns the viewer window of that help set. */
    static VxHelpViewer open(final int helpSetType, final String topicId) throws Exception
    {
        Properties selectors = new Properties();
        selectors.load(VxHelpViewer.class.getResourceAsStream("helpsets/helpsets.properties"));
        final String file = selectors.getProperty(String.valueOf(helpSetType));
        return onEdt(new Callable<VxHelpViewer>()
        {
            public VxHelpViewer call()
            {
                VxHelpViewer.showHelpTopic(helpSetType, topicId, null);
                for (Frame f : Frame.getFrames())
                {
                    if (f instanceof VxHelpViewer && f.isShowing()
                        && ((VxHelpSet) ((VxHelpViewer) f).m_config.getHelpSets().firstElement())
                               .m_helpSetFileName.equals(file))
                    {
                        return (VxHelpViewer) f;
                    }
                }
                return null;
            }
        });
    }

    /** Waits up to 10 s for a showing window of the class. */
    static <W extends Window> W waitForWindow(Class<W> type) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing())
                {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " showed");
    }

    /** Waits up to 10 s until no window of the class is showing. */
    static void waitForClose(Class<? extends Window> type) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            boolean showing = false;
            for (Window w : Window.getWindows())
            {
                showing |= type.isInstance(w) && w.isShowing();
            }
            if (!showing)
            {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getName() + " is still showing");
    }

    /** The first component of the class in the container whose text test accepts (any if null). */
    static <C extends Component> C find(Container c, Class<C> type, String text)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child) && (text == null || text.equals(textOf(child))))
            {
                return type.cast(child);
            }
            if (child instanceof Container)
            {
                C found = find((Container) child, type, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component c)
    {
        if (c instanceof javax.swing.AbstractButton)
        {
            return ((javax.swing.AbstractButton) c).getText();
        }
        if (c instanceof javax.swing.JLabel)
        {
            return ((javax.swing.JLabel) c).getText();
        }
        return null;
    }
}
