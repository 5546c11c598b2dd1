/*
 * Declares the configuration analyzer wizard's page identifiers and its translated display texts
 * as shared constants. Each text is a static final field, so its translation is looked up once,
 * when the interface is first initialized.
 */
package vrts.nbu.admin.common;

import vrts.common.utilities.ResourceTranslator;

/**
 * Page IDs and texts of the configuration analyzer wizard (CrawlWizard).
 */
public interface CrawlWizardConstants {

	/** Page IDs, in the order CrawlWizard adds its pages. */
	public static final int CRAWL_INTRO_PANEL = 0;
	/**
	 * The page IDs run consecutively from 0, so a new page inserted in the wizard's sequence means
	 * renumbering every ID after it.
	 */
	public static final int CRAWL_SELECT_PANEL = 1;
	public static final int CRAWL_PERFORM_PANEL = 2;
	public static final int CRAWL_RESULTS_PANEL = 3;

	/**
	 * Each call passes a resource key and English text. The key stays fixed for translators, so
	 * changing the English here does not change the key.
	 */
	public static final String LB_Welcome_to_Configuration_Analyzer = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0000", "Welcome to the Configuration Analyzer");
	/**
	 * Introductory text for the first page; LB_Crawl_Intro_2 follows it as a separate line.
	 */
	public static final String LB_Crawl_Intro_1 = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0001", "The Configuration Analyzer checks the device configuration of the device hosts you select: it compares the devices each host's operating system reports with the devices configured in the media manager and lists any differences it finds.");
	public static final String LB_Crawl_Intro_2 = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0002", "To continue, click Next.");
	/**
	 * Header and subheader of the perform page; the "_sub" fields are subheaders.
	 */
	public static final String LB_Performing_Analysis = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0003", "Analyzing the Configuration");
	public static final String LB_Performing_Analysis_sub = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0004", "The configuration of the selected hosts is being analyzed. This may take several minutes.");
	public static final String LB_Analysis_Results = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0005", "Analysis Results");
	public static final String LB_Analysis_Results_sub = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0006", "The analyzer reported the following.");
	/**
	 * Completed and interrupted are separate texts, so the perform page can report which way the
	 * analysis ended.
	 */
	public static final String LB_Analysis_completed = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0007", "Analysis completed.");
	public static final String LB_Analysis_interrupted = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0008", "Analysis interrupted.");
	/**
	 * Shown on the results page when the collected analysis output is empty.
	 */
	public static final String LB_No_Analysis_Output = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0009", "The analyzer reported nothing.");
	public static final String LB_Crawl_Results_footer = ResourceTranslator.translateDefaultBundle("JnBcmnCWLB0010", "To close the Configuration Analyzer, click Finish.");
	/** {0} the analyzed hosts */
	public static final String FMT_Analyzing_hostsArg = ResourceTranslator.translateDefaultBundle("JnBcmnCWFM0000", "Analyzing the configuration of {0}...");
}
