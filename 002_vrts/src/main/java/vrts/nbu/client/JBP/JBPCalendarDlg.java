/*
 * Shows a dialog with two month calendars for picking the start and end of a date range, each with
 * a time-of-day spinner. A caller sets the two dates, shows the dialog, then reads getReturn and
 * the two dates. Each DatePanel keeps the month it shows apart from the day that is chosen. It
 * redraws its 42 day buttons in fillMonth and builds its date from the chosen day plus the spinner
 * time. OK copies both panel dates into the dialog only when the start is not later than the end.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;

/**
 * Picks the date range of a restore browse: a month calendar and a time of day for the start and
 * for the end. getReturn is OK (0) after OK with a start not later than the end.
 */
public class JBPCalendarDlg extends CommonDialog implements LocalizedConstants
{
	public static final int OK = 0;
	public static final int CANCEL = 1;

	/**
	 * Only okPressed sets OK, and setVisible(true) puts CANCEL back, so closing the dialog any
	 * other way, or reopening it, reports CANCEL.
	 */
	private int iReturn = CANCEL;
	private boolean rangeSelection = false;
	private boolean multiDateSelection = false;
	/**
	 * These hold the last accepted dates. Edits in the panels reach them only through okPressed,
	 * so Cancel leaves them as the setters or the last OK left them.
	 */
	private Date m_startDate = new Date();
	private Date m_endDate = new Date();

	DatePanel startPanel;
	DatePanel endPanel;
	CommonImageButton okBTN;
	CommonImageButton cancelBTN;

	public JBPCalendarDlg( Frame parent )
	{
		super( parent, true );
		// Only the start panel gets true, so only a shift-click in the start calendar can call
		// rangeEndPicked.
		startPanel = new DatePanel( this, LAB_START, true );
		endPanel = new DatePanel( this, LAB_END, false );
		JPanel panels = new JPanel( new GridLayout( 1, 2, 10, 0 ) );
		panels.setBorder( new EmptyBorder( 10, 10, 0, 10 ) );
		panels.add( startPanel );
		panels.add( endPanel );

		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		okBTN = new CommonImageButton( vrts.LocalizedConstants.BT_OK );
		cancelBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Cancel );
		buttons.add( okBTN );
		buttons.add( cancelBTN );
		ActionListener al = new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				if ( e.getSource() == okBTN )
					okPressed();
				else
					setVisible( false );
			}
		};
		okBTN.addActionListener( al );
		cancelBTN.addActionListener( al );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( panels, BorderLayout.CENTER );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		getRootPane().setDefaultButton( okBTN );
		// Packing here gives the dialog its size before setVisible centres it on the parent.
		pack();
	}

	/**
	 * With range selection a shift-click on a day of the start calendar also sets the end date to
	 * that day; without it each calendar sets its own date only.
	 */
	public void allowRangeSelection( boolean allow )
	{
		rangeSelection = allow;
	}

	/** Each calendar selects a single day; several days are never selected at once. */
	public void allowMultiDateSelection( boolean allow )
	{
		multiDateSelection = allow;
	}

	public void setStartDate( Date d )
	{
		m_startDate = d;
		// The panel copies the whole date, so its calendar month, chosen day and time spinner all
		// follow d.
		startPanel.setDate( d );
	}

	public void setEndDate( Date d )
	{
		m_endDate = d;
		endPanel.setDate( d );
	}

	public Date getStartDate()
	{
		return m_startDate;
	}

	public Date getEndDate()
	{
		return m_endDate;
	}

	public int getReturn()
	{
		return iReturn;
	}

	public void setVisible( boolean show )
	{
		if ( show )
		{
			iReturn = CANCEL;
			if ( getParent() != null )
			{
				Rectangle bd = getParent().getBounds();
				Rectangle r = getBounds();
				// Centres on the parent. For example, a parent at x 100 that is 800 wide and a
				// dialog 400 wide give x = 100 + (800 - 400) / 2 = 300. A dialog larger than its
				// parent gets a smaller or negative offset.
				setLocation( bd.x + ( bd.width - r.width ) / 2, bd.y + ( bd.height - r.height ) / 2 );
			}
		}
		super.setVisible( show );
	}

	private void okPressed()
	{
		Date start = startPanel.getDate();
		Date end = endPanel.getDate();
		// Date.after is strict, so a start equal to the end is accepted.
		if ( start.after( end ) )
		{
			AttentionDialog dlg = new AttentionDialog( this, ERR_BAD_DATE_RANGE, LAB_MSGBOX, true );
			AttentionDialog.resizeDialog( dlg );
			dlg.setVisible( true );
			// Returning here leaves the dialog open and iReturn at CANCEL, so the user can correct
			// the dates.
			return;
		}
		m_startDate = start;
		m_endDate = end;
		iReturn = OK;
		setVisible( false );
	}

	/** A shift-click in the start calendar, with range selection on. */
	void rangeEndPicked( int year, int month, int day )
	{
		if ( rangeSelection )
			endPanel.setDay( year, month, day );
	}

	/**
	 * A month calendar (previous and next month buttons above a grid of days, the chosen day
	 * highlighted) and a time of day.
	 */
	static class DatePanel extends JPanel
	{
		private final JBPCalendarDlg dialog;
		private final boolean isStart;
		/**
		 * shown is the month on screen and chosen is the selected day. Keeping them apart lets the
		 * month buttons browse without changing the selection.
		 */
		private GregorianCalendar shown = new GregorianCalendar();
		private GregorianCalendar chosen = new GregorianCalendar();
		private CommonLabel monthLB = new CommonLabel( "", SwingConstants.CENTER );
		/**
		 * Seven rows hold one row of weekday names and six weeks, which is 42 buttons. Six weeks
		 * are needed because a 31-day month that starts in the last column takes 6 + 31 = 37
		 * cells, more than five rows of seven.
		 */
		private JPanel dayGrid = new JPanel( new GridLayout( 7, 7, 1, 1 ) );
		private JButton[] dayButtons = new JButton[42];
		private SpinnerDateModel timeModel = new SpinnerDateModel();
		private JSpinner timeSP = new JSpinner( timeModel );

		DatePanel( JBPCalendarDlg dialog, String title, boolean isStart )
		{
			this.dialog = dialog;
			this.isStart = isStart;
			setLayout( new BorderLayout( 0, 5 ) );
			setBorder( new TitledBorder( title ) );

			JPanel head = new JPanel( new BorderLayout() );
			JButton prev = new JButton( "<" );
			JButton next = new JButton( ">" );
			prev.setMargin( new Insets( 0, 4, 0, 4 ) );
			next.setMargin( new Insets( 0, 4, 0, 4 ) );
			prev.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) { moveMonth( -1 ); }
			} );
			next.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) { moveMonth( 1 ); }
			} );
			head.add( prev, BorderLayout.WEST );
			head.add( monthLB, BorderLayout.CENTER );
			head.add( next, BorderLayout.EAST );
			add( head, BorderLayout.NORTH );

			String[] names = new DateFormatSymbols().getShortWeekdays();
			int first = shown.getFirstDayOfWeek();
			for ( int i = 0; i < 7; i++ )
				dayGrid.add( new CommonLabel( names[( first - 1 + i ) % 7 + 1], SwingConstants.CENTER ) );
			for ( int i = 0; i < dayButtons.length; i++ )
			{
				final JButton b = new JButton();
				b.setMargin( new Insets( 1, 1, 1, 1 ) );
				b.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );
				b.addActionListener( new ActionListener() {
					public void actionPerformed( ActionEvent e )
					{
						// The button text is its day number. Buttons outside the month have empty
						// text but are hidden by fillMonth, so they cannot be clicked.
						int day = Integer.parseInt( b.getText() );
						int year = shown.get( Calendar.YEAR );
						int month = shown.get( Calendar.MONTH );
						setDay( year, month, day );
						if ( isStart && ( e.getModifiers() & ActionEvent.SHIFT_MASK ) != 0 )
							DatePanel.this.dialog.rangeEndPicked( year, month, day );
					}
				} );
				dayButtons[i] = b;
				dayGrid.add( b );
			}
			add( dayGrid, BorderLayout.CENTER );

			JPanel timePanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			timePanel.add( new CommonLabel( LABc_TIME ) );
			// The editor shows only the time. getDate takes just the hour, minute and second from
			// the spinner and ignores its date part.
			timeSP.setEditor( new JSpinner.DateEditor( timeSP, "HH:mm:ss" ) );
			timePanel.add( timeSP );
			add( timePanel, BorderLayout.SOUTH );
		}

		void setDate( Date d )
		{
			chosen.setTime( d );
			shown.setTime( d );
			timeModel.setValue( d );
			fillMonth();
		}

		void setDay( int year, int month, int day )
		{
			// chosen.set leaves the hour and minute fields of chosen as they were. shown goes to
			// day 1, the same state that moveMonth and fillMonth work from.
			chosen.set( year, month, day );
			shown.set( year, month, 1 );
			fillMonth();
		}

		/** The chosen day at the time of day of the spinner. */
		Date getDate()
		{
			GregorianCalendar time = new GregorianCalendar();
			time.setTime( timeModel.getDate() );
			// The day comes from chosen and the time of day from the spinner, both read in the
			// default time zone. For example, the 5th of a month chosen with a spinner time of
			// 14:30:00 gives that day at 14:30:00.
			GregorianCalendar result = new GregorianCalendar( chosen.get( Calendar.YEAR ),
					chosen.get( Calendar.MONTH ), chosen.get( Calendar.DAY_OF_MONTH ),
					time.get( Calendar.HOUR_OF_DAY ), time.get( Calendar.MINUTE ), time.get( Calendar.SECOND ) );
			return result.getTime();
		}

		private void moveMonth( int delta )
		{
			// Setting day 1 before adding a month keeps shown on the first of the new month,
			// whichever day it held before.
			shown.set( Calendar.DAY_OF_MONTH, 1 );
			shown.add( Calendar.MONTH, delta );
			fillMonth();
		}

		private void fillMonth()
		{
			monthLB.setText( new SimpleDateFormat( "MMMM yyyy" ).format( shown.getTime() ) );
			GregorianCalendar c = (GregorianCalendar) shown.clone();
			c.set( Calendar.DAY_OF_MONTH, 1 );
			// Counts the empty cells before day 1. With Sunday (1) as the first day of the week
			// and a month starting on Wednesday (4), (4 - 1 + 7) % 7 = 3. With Monday (2) first
			// and a month starting on Sunday (1), (1 - 2 + 7) % 7 = 6.
			int offset = ( c.get( Calendar.DAY_OF_WEEK ) - c.getFirstDayOfWeek() + 7 ) % 7;
			int days = c.getActualMaximum( Calendar.DAY_OF_MONTH );
			boolean chosenMonth = c.get( Calendar.YEAR ) == chosen.get( Calendar.YEAR )
					&& c.get( Calendar.MONTH ) == chosen.get( Calendar.MONTH );
			for ( int i = 0; i < dayButtons.length; i++ )
			{
				// With offset 3, index 3 becomes day 1. Indexes below 3, and those past the last
				// day, get day numbers outside 1 to days, so their buttons are hidden.
				int day = i - offset + 1;
				JButton b = dayButtons[i];
				boolean inMonth = day >= 1 && day <= days;
				b.setVisible( inMonth );
				b.setText( inMonth ? String.valueOf( day ) : "" );
				boolean isChosen = inMonth && chosenMonth && day == chosen.get( Calendar.DAY_OF_MONTH );
				// The highlight needs both the day and the month to match. Browsing away from the
				// chosen month shows no highlighted day.
				b.setBackground( isChosen ? Color.blue : null );
				b.setForeground( isChosen ? Color.white : null );
				b.setOpaque( isChosen );
			}
		}
	}
}
