package vrts.reporter;

import vrts.nbu.admin.reports.ReportsManager;
import vrts.reporter.body.BodyModel;
import vrts.reporter.title.TitleModel;

/**
 * A report: its properties, its title and its body (the data shown as a table). Subclasses fill
 * the body in loadData. Properties named "Title.text" and "Title.textN" are title lines 0 and N.
 */
public abstract class Report {

	/** The data of the report. */
	protected BodyModel bodyModel = new BodyModel();

	/**
	 * The manager that runs the report's server command, as getReportsManager gives it once the
	 * report is initialized (set by ReportFactory).
	 */
	public ReportsManager o;

	private ReportProperties properties = new ReportProperties();
	private TitleModel titleModel = new TitleModel();
	private DisplayManager displayManager = null;

	/**
	 * Takes the report's properties; the title lines come from them.
	 */
	public void initialize(ReportProperties props) {
		properties = props;
		titleModel.setText(0, props.getProperty("Title.text"));
		titleModel.setText(1, props.getProperty("Title.text1"));
	}

	/**
	 * Fills the report; true when it has its data.
	 */
	public abstract boolean loadData();

	public ReportProperties getProperties() {
		return properties;
	}

	public Object getProperty(String name) {
		return properties.getProperty(name);
	}

	public void setProperty(String name, Object value) {
		properties.setProperty(name, value);
		if (name.regionMatches(true, 0, "Title.text", 0, 10)) {
			String line = name.substring(10);
			try {
				titleModel.setText((line.length() == 0) ? 0 : Integer.parseInt(line), value);
			}
			catch (NumberFormatException e) {
				// not a title line
			}
		}
	}

	public TitleModel getTitleModel() {
		return titleModel;
	}

	public BodyModel getBodyModel() {
		return bodyModel;
	}

	/**
	 * A report has one body; every index gives it.
	 */
	public BodyModel getBodyModel(int index) {
		return bodyModel;
	}

	/**
	 * The display manager that has shown this report, or null before it is first shown.
	 */
	public DisplayManager getDisplayManager() {
		return displayManager;
	}

	public void setDisplayManager(DisplayManager displayManager) {
		this.displayManager = displayManager;
	}

	/**
	 * The manager of the report's server commands; reports that run none have none.
	 */
	public ReportsManager getReportsManager() {
		return o;
	}
}
