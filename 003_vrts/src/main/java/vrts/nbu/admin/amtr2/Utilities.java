/*
 * Static helpers for the activity monitor: converting processor-time strings to seconds,
 * formatting an elapsed seconds count as HH:MM:SS, placing components in a GridBagLayout, building
 * connection-failure messages and showing warning or failure dialogs on the AWT event thread. The
 * Windows parsers peel days, hours, minutes and seconds off the left one delimiter at a time and
 * sum milliseconds. formatElapsedTime keeps its working values and buffer in static fields shared
 * by all calls. Message and dialog text comes from StringLocalizer.
 */
package vrts.nbu.admin.amtr2;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;

public class Utilities
{
	/**
	 * Constants for interpretUnixProcessorTime: the nanoseconds-per-second divisor and the answer
	 * returned before the division is done.
	 */
	private static Float ONE_BILLION = new Float(1000000000f);
	private static Float ZERO_F = new Float(0f);
	/**
	 * Buffer reused by every formatElapsedTime call, created on the first one; hours, minutes and
	 * seconds hold that call's split values.
	 */
	private static StringBuffer buf = null;
	private static int hours = 0, minutes = 0, seconds = 0;


	private Utilities() { }

	// Parses a Windows processor time of the form DD-HH:MM:SS.mmm and
	// formats the result with at least two decimal places.
	public static String formatWindowsProcessorTime(String processor_time)
	{
		// No trim here, unlike interpretWindowsProcessorTime, so surrounding whitespace reaches
		// new Integer and throws NumberFormatException.
		String proc_time = processor_time;
		String delimiter = "-";
		int index = proc_time.indexOf(delimiter.charAt(0));
		Integer days = new Integer(0);
		long millis = 0;

		// Each field is optional: if its delimiter is absent, or at index 0, the field counts as
		// zero and the string passes unchanged to the next step.
		if(index > 0)
		{
			days = new Integer(proc_time.substring(0, index));
			proc_time =
				proc_time.substring(index + 1, proc_time.length());
		}
		millis += (days.intValue() * 24L * 3600 * 1000);

		delimiter = ":";
		index = proc_time.indexOf(delimiter.charAt(0));
		Integer hours = new Integer(0);
		// Fields are consumed left to right, so with a single colon the leading number is read as
		// hours: "03:04.500" gives 3 h, 0 min and 4.5 s.
		if(index > 0)
		{
			hours = new Integer(proc_time.substring(0, index));
			proc_time =
				proc_time.substring(index + 1, proc_time.length());
		}
		millis += (hours.intValue() * 3600 * 1000);

		index = proc_time.indexOf(delimiter.charAt(0));
		Integer minutes = new Integer(0);
		if(index > 0)
		{
			minutes = new Integer(proc_time.substring(0, index));
			proc_time = proc_time.substring(index + 1, proc_time.length());
		}
		millis += (minutes.intValue() * 60 * 1000);

		// Seconds are separated from the fractional part by a '.'; the
		// remaining digits are added to the total as they are.
		delimiter = ".";
		index = proc_time.indexOf(delimiter.charAt(0));
		Integer seconds = new Integer(0);
		if(index > 0)
		{
			seconds = new Integer(proc_time.substring(0, index));
			proc_time = proc_time.substring(index + 1, proc_time.length());
		}
		millis += (seconds.intValue() * 1000);

		// Whatever is left after the last delimiter is parsed whole, so an empty remainder such as
		// in "04." throws NumberFormatException.
		millis += (new Integer(proc_time).intValue());

		// Example "1-02:03:04.500": 86400000 + 7200000 + 180000 + 4000 + 500 = 93784500 ms; long
		// division by 10 gives 9378450 hundredths, and dividing by 100 gives 93784.5 s.
		Float fraction = new Float(millis/10);
		Float divisor = new Float("100");
		Float final_float = new Float(0f);
		try
		{
			final_float = new Float(fraction.floatValue() / divisor.floatValue());
		}
		catch(NumberFormatException excp)
		{
			// Do nothing
		}
		String answer = final_float.toString();
		// Float.toString writes 93784.5 with one decimal, so a zero is appended to give
		// "93784.50".
		if(answer.indexOf(".") == (answer.length() - 2))
			answer = answer + "0";

		return answer;
	}

	public static Float interpretWindowsProcessorTime(String processor_time)
	{
		// Trims first, then parses exactly as formatWindowsProcessorTime does, returning the
		// seconds value as a Float instead of a string.
		String proc_time = processor_time.trim();
		String delimiter = "-";
		int index = proc_time.indexOf(delimiter.charAt(0));
		Integer days = new Integer(0);
		long millis = 0;

		if(index > 0)
		{
			days = new Integer(proc_time.substring(0, index));
			proc_time =
				proc_time.substring(index + 1, proc_time.length());
		}
		millis += (days.intValue() * 24L * 3600 * 1000);

		delimiter = ":";
		index = proc_time.indexOf(delimiter.charAt(0));
		Integer hours = new Integer(0);
		if(index > 0)
		{
			hours = new Integer(proc_time.substring(0, index));
			proc_time =
				proc_time.substring(index + 1, proc_time.length());
		}
		millis += (hours.intValue() * 3600 * 1000);

		index = proc_time.indexOf(delimiter.charAt(0));
		Integer minutes = new Integer(0);
		if(index > 0)
		{
			minutes = new Integer(proc_time.substring(0, index));
			proc_time = proc_time.substring(index + 1, proc_time.length());
		}
		millis += (minutes.intValue() * 60 * 1000);

		// Seconds are separated from the fractional part by a '.'; the
		// remaining digits are added to the total as they are.
		delimiter = ".";
		index = proc_time.indexOf(delimiter.charAt(0));
		Integer seconds = new Integer(0);
		if(index > 0)
		{
			seconds = new Integer(proc_time.substring(0, index));
			proc_time = proc_time.substring(index + 1, proc_time.length());
		}
		millis += (seconds.intValue() * 1000);

		millis += (new Integer(proc_time).intValue());

		Float fraction = new Float(millis/10);
		Float divisor = new Float("100");
		Float final_float = new Float(0f);
		try
		{
			final_float = new Float(fraction.floatValue() / divisor.floatValue());
		}
		catch(NumberFormatException excp)
		{
			// Do nothing
		}
		return final_float;
	}

	public static Float interpretUnixProcessorTime
	(
		String seconds_str,
		String nanoseconds_str
	)
	{
		// Both strings must be whole numbers; otherwise new Long throws NumberFormatException,
		// which propagates to the caller.
		Long seconds_int = new Long(seconds_str);
		Long nanoseconds_int = new Long(nanoseconds_str);

		// Concatenate the two values and create a units of nano-seconds
		// processor time value.
		Float nano_time = new Float
		(
			((seconds_int.longValue()) * 1000000000L)
				+ nanoseconds_int.longValue()
		);

		// Now, convert from units of nano-seconds to units of seconds.
		Float answer = ZERO_F;
		// Example: "2" and "500000000" sum to 2500000000 ns, which divides to 2.5 s; the total is
		// widened to float first, so very large totals keep only about seven significant digits.
		try
		{
			answer = new Float(nano_time.floatValue() / ONE_BILLION.floatValue());
		}
		catch(NumberFormatException excp)
		{
				// do nothing
		}

		return answer;
	}

	public static String formatElapsedTime(int elapsedTime)
	{
		// Example: 3725 s gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds 5, built as
		// "01:02:5" and padded below to "01:02:05".
		hours   = elapsedTime / (60*60);
		minutes = (elapsedTime-(hours*60*60)) / 60;
		seconds = elapsedTime%60;
		if(buf == null){
			buf     = new StringBuffer(10);
		}
		buf.setLength(0);
		// Hours and minutes below 10 get a leading zero; hours are not capped, e.g. 360000 s gives
		// "100:00:00".
		if(hours < 10){
			if(minutes < 10){
				buf.append("0");
				buf = buf.append(hours);
   				buf.append(":");
				buf.append("0");
   				buf.append(minutes);
				buf.append(":");
				buf.append(seconds);
			}else{
				buf.append("0");
				buf = buf.append(hours);
				buf.append(":");
				buf = buf.append(minutes);
				buf.append(":");
				buf.append(seconds);
			}
		}else{
			if(minutes < 10){
				buf = buf.append(hours);
				buf.append(":");
				buf.append("0");
   				buf.append(minutes);
				buf.append(":");
				buf.append(seconds);
			}else{
				buf = buf.append(hours);
				buf.append(":");
				buf = buf.append(minutes);
				buf.append(":");
				buf.append(seconds);
			}
		}

		// The single seconds digit is last, so the zero goes just before it.
		if(seconds < 10)
		{
			// pad seconds to two digits
			buf.insert(buf.length() - 1,"0");
		}
		// toString copies the shared buffer into a new String, so the result does not change when
		// a later call reuses buf.
		return buf.toString();
	}

	public static void constrain(Component component,
								 Container container,
								 int grid_x,
								 int grid_y,
								 int anchorValue,
								 int fillValue,
								 Insets givenInsets,
								 double weight_x,
								 double weight_y,
								 int grid_width,
								 int grid_height)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = grid_x;
		gbc.gridy = grid_y;
		gbc.anchor = anchorValue;
		gbc.fill = fillValue;
		gbc.insets = givenInsets;
		gbc.weightx = weight_x;
		gbc.weighty = weight_y;
		gbc.gridwidth = grid_width;
		gbc.gridheight = grid_height;
		// The container must already use a GridBagLayout: any other layout makes this cast throw
		// ClassCastException, and a null layout leads to a NullPointerException, in both cases
		// before the component is added.
		GridBagLayout gbl = (GridBagLayout) container.getLayout();
		gbl.setConstraints(component, gbc);
		container.add(component);
	}

	public static String formatConnectionException
	(
		String host_name,
		Exception excp
	)
	{
		// A non-null exception is printed to standard error before the message is built.
		if(excp != null)
		{
			excp.printStackTrace();
		}

		String answer = null;
		String parms [];

		// With an exception the text gets two parameters, host name and exception message; without
		// one it uses the connection-failed text with only the host name.
		if(excp != null)
		{
			parms = new String[2];
			parms[0] = host_name;
			parms[1] = excp.getMessage();
			answer = Util.format
			(
				StringLocalizer.localizeMessageText
					("server-connection-error-message"),
				parms
			);
		}
		else
		{
			parms = new String[1];
			parms[0] = host_name;
			answer = Util.format
			(
				StringLocalizer.localizeMessageText
					("server-connection-failed-message"),
				parms
			);
		}

		return answer;
	}

	public static void showWarningDialog
	(
		final Frame parent_frame,
		final String message_text
	)
	{
		// invokeLater queues the work so the dialog is created and shown on the AWT event dispatch
		// thread; this method returns at once, before the dialog appears.
		EventQueue.invokeLater
		(
			new Runnable()
			{
				public void run()
				{
					AttentionDialog alert_dialog = new AttentionDialog
					(
						parent_frame,
						message_text,
						StringLocalizer.localizeFrameTitleId("warning-title")
					);
					AttentionDialog.resizeDialog(alert_dialog);

					alert_dialog.setVisible(true);

					// dispose runs only after setVisible returns and releases the dialog's native
					// resources.
					alert_dialog.dispose();
					alert_dialog = null;
				}
			}
		);
	}

	public static void showFailureDialog
	(
		final Frame parent_frame,
		final String message_text
	)
	{
		// Logged to standard output at once, before the queued dialog is shown.
		System.out.println("Utilities.showFailureDialog: " + message_text);
		EventQueue.invokeLater
		(
			new Runnable()
			{
				public void run()
				{
					// The localized preamble is joined to message_text directly, with no separator
					// added.
					AttentionDialog alert_dialog = new AttentionDialog
					(
						parent_frame,
						StringLocalizer.
							localizeMiscellaneousText
								("server-failed-preamble") +
							message_text,
						StringLocalizer.localizeFrameTitleId("failure-title")
					);
					AttentionDialog.resizeDialog(alert_dialog);

					alert_dialog.setVisible(true);

					alert_dialog.dispose();
					alert_dialog = null;
				}
			}
		);
	}

	/**
	 * Throws and catches its own exception only to print the current call stack to standard error;
	 * execution then continues normally.
	 */
	public static void printStackTrace()
	{
		try
		{
			throw new Exception("PrintStackTrace");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
