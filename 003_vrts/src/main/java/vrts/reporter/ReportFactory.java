package vrts.reporter;

/**
 * Makes reports: an instance of the class named by the "className" property, initialized with
 * the properties.
 */
public class ReportFactory {

	public Report createReport(ReportProperties props) {
		String className = (String) props.getProperty("className");
		Report report;
		try {
			report = (Report) Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (Exception e) {
			throw new IllegalArgumentException("Cannot create report " + className + ": " + e);
		}
		report.initialize(props);
		// The report's manager exists once it is initialized.
		report.o = report.getReportsManager();
		return report;
	}
}
