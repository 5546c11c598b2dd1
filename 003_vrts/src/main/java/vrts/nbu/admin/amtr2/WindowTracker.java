/*
 * Keeps a list of open windows and registers itself as each one's window listener, so a closed
 * window drops out of the list. Callers get a window's position from contains and pass it to
 * promoteToFront. refresh forwards a refresh call to job, daemon and process detail frames, and
 * closeAllWindows disposes every tracked window.
 */
package vrts.nbu.admin.amtr2;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

public class WindowTracker extends WindowAdapter
{
	private Vector tracker;

	public WindowTracker()
	{
		super();

		tracker = new Vector();
	}

	public void windowClosed(WindowEvent we)
	{
		Window w = we.getWindow();
		w.removeWindowListener(this);
		tracker.remove(w);
	}

	public void addWindow(Window w)
	{
		w.addWindowListener(this);
		tracker.addElement(w);
	}

	/**
	 * Returns the position of o in the list, or -1 if it is not tracked; this is the index
	 * promoteToFront expects.
	 */
	public int contains(Object o)
	{
		return tracker.indexOf(o);
	}

	public void promoteToFront(int index)
	{
		if((index >= 0)
			&& (index < tracker.size()))
		{
			Window detail_window = (Window) tracker.elementAt(index);
			detail_window.setVisible(true);
			detail_window.toFront();
			// An iconified frame is restored to normal state; other windows are only shown and
			// raised.
			if(detail_window instanceof Frame)
				((Frame) detail_window).setState(Frame.NORMAL);
		}
	}

	public void closeAllWindows()
	{
		Enumeration monitor_frames = tracker.elements();
		while(monitor_frames.hasMoreElements())
		{
			Window frame = (Window) monitor_frames.nextElement();
			frame.dispose();
			frame = null;
		}
		// Clears the list at once instead of waiting for each window's windowClosed callback.
		tracker.clear();
	}

	public void refresh()
	{
		Enumeration enum_tracker = tracker.elements();
		while(enum_tracker.hasMoreElements())
		{
			Object object = enum_tracker.nextElement();
			// Windows of any other type stay tracked but are not refreshed.
			if(object instanceof JobDetailsFrame)
			{
				JobDetailsFrame job_detail_frame =
					(JobDetailsFrame) object;
				job_detail_frame.refresh();
			}
			else
			{
				if(object instanceof DaemonDetailsFrame)
				{
					DaemonDetailsFrame daemon_detail_frame =
						(DaemonDetailsFrame) object;
					daemon_detail_frame.refresh();
				}
				else
				{
					if(object instanceof ProcessDetailsFrame)
					{
						ProcessDetailsFrame process_detail_frame =
							(ProcessDetailsFrame) object;
						process_detail_frame.refresh();
					}
				}
			}
		}
	}
}
