package vrts.nbu.admin.reports;

import java.util.Date;
import java.util.EventObject;

/**
 * A report time span: the end (the current time when getType is true, else getDate) and how
 * far back the start lies, in hours, days, months and years.
 */
public class TimeSettingsEvent extends EventObject {

	private boolean type;
	private Date date;
	private int hours;
	private int days;
	private int monthes;
	private int years;

	public TimeSettingsEvent(Object source, boolean type, Date date, int hours, int days,
		int monthes, int years) {
		super(source);
		setTime(type, date, hours, days, monthes, years);
	}

	public void setTime(boolean type, Date date, int hours, int days, int monthes, int years) {
		this.type = type;
		this.date = date;
		this.hours = hours;
		this.days = days;
		this.monthes = monthes;
		this.years = years;
	}

	/**
	 * True when the span ends at the current time.
	 */
	public boolean getType() {
		return type;
	}

	public Date getDate() {
		return date;
	}

	public int getHours() {
		return hours;
	}

	public int getDays() {
		return days;
	}

	public int getMonthes() {
		return monthes;
	}

	public int getYears() {
		return years;
	}
}
