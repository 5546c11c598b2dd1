/*
 * Translated texts for the drive qualification and drive diagnostic tools. Each constant is
 * resolved once, when the interface is initialized, by ResourceTranslator.translateDefaultBundle
 * from a key and an English text. Key prefixes follow the groups: DG dialogs, BT buttons, CH
 * columns, LB labels, ST static texts, FM and ER errors. Implementing classes such as DevQualAgent
 * use the names unqualified. The {0} of FMT_Drive_Test_Failed receives the agent's last error
 * text. That text is the server's message, or the status code as text, or empty when the request
 * itself failed. For example, status 5 with no message gives "5".
 */
package vrts.nbu.admin.devicemgmt.devqual;

import vrts.common.utilities.ResourceTranslator;

/**
 * Texts of the drive qualification and drive diagnostic tools.
 */
public interface LocalizedConstants {

	// Dialog titles
	public static final String DG_Drive_Qualification = ResourceTranslator.translateDefaultBundle("JnBdqDG0000", "Drive Qualification");
	/**
	 * Each key is numbered in order within its group (DG0000 to DG0005), so any new text needs an
	 * unused number.
	 */
	public static final String DG_Drive_Diagnostics = ResourceTranslator.translateDefaultBundle("JnBdqDG0001", "Drive Diagnostics");
	public static final String DG_New_Drive_Qual_Test = ResourceTranslator.translateDefaultBundle("JnBdqDG0002", "New Drive Qualification Test");
	public static final String DG_Test_Properties = ResourceTranslator.translateDefaultBundle("JnBdqDG0003", "Test Properties");
	public static final String DG_Step_Details = ResourceTranslator.translateDefaultBundle("JnBdqDG0004", "Step Details");
	public static final String DG_Send_Results = ResourceTranslator.translateDefaultBundle("JnBdqDG0005", "Send Test Results");

	// Buttons
	public static final String BT_Start_Test = ResourceTranslator.translateDefaultBundle("JnBdqBT0000", "Start Test");
	public static final String BTe_Details = ResourceTranslator.translateDefaultBundle("JnBdqBT0001", "Details...");
	/**
	 * BTe names end with an ellipsis, which sets this apart from BT_Send below. The two have
	 * separate keys and can be translated separately.
	 */
	public static final String BTe_Send = ResourceTranslator.translateDefaultBundle("JnBdqBT0002", "Send...");
	public static final String BT_Send = ResourceTranslator.translateDefaultBundle("JnBdqBT0003", "Send");

	// Column headings
	public static final String CH_Date_Time = ResourceTranslator.translateDefaultBundle("JnBdqCH0000", "Date/Time");
	/**
	 * Same English text as ST_Test_Type but under its own key, so the column heading and the
	 * static label can differ in translation.
	 */
	public static final String CH_Test_Type = ResourceTranslator.translateDefaultBundle("JnBdqCH0001", "Test Type");
	public static final String CH_Path = ResourceTranslator.translateDefaultBundle("JnBdqCH0002", "Path");
	public static final String CH_Step = ResourceTranslator.translateDefaultBundle("JnBdqCH0003", "Step");
	public static final String CH_Step_Information = ResourceTranslator.translateDefaultBundle("JnBdqCH0004", "Step Information");
	public static final String CH_Description = ResourceTranslator.translateDefaultBundle("JnBdqCH0005", "Description");
	public static final String CH_Property = ResourceTranslator.translateDefaultBundle("JnBdqCH0006", "Property");
	public static final String CH_Value = ResourceTranslator.translateDefaultBundle("JnBdqCH0007", "Value");

	// Labels
	public static final String LBc_Vendor_name = ResourceTranslator.translateDefaultBundle("JnBdqLB0000", "Vendor name:");
	/**
	 * LBc names end with a colon.
	 */
	public static final String LBc_Model = ResourceTranslator.translateDefaultBundle("JnBdqLB0001", "Model:");
	public static final String LBc_Firmware = ResourceTranslator.translateDefaultBundle("JnBdqLB0002", "Firmware:");
	public static final String LBc_Drive_path = ResourceTranslator.translateDefaultBundle("JnBdqLB0003", "Drive path:");
	public static final String LBc_Host = ResourceTranslator.translateDefaultBundle("JnBdqLB0004", "Host:");
	public static final String LBc_Drive = ResourceTranslator.translateDefaultBundle("JnBdqLB0005", "Drive:");
	public static final String LBc_Start_time = ResourceTranslator.translateDefaultBundle("JnBdqLB0006", "Start time:");
	public static final String LBc_Email_address = ResourceTranslator.translateDefaultBundle("JnBdqLB0007", "Send the results of this test to (e-mail address):");

	// Static texts
	public static final String ST_Test_History = ResourceTranslator.translateDefaultBundle("JnBdqST0000", "Test History");
	public static final String ST_Drive_Information = ResourceTranslator.translateDefaultBundle("JnBdqST0001", "Drive Information");
	public static final String ST_Test_Type = ResourceTranslator.translateDefaultBundle("JnBdqST0002", "Test Type");
	/**
	 * Returned by DevQualAgent.getTestTypeName, together with the next two texts, for test types
	 * 420, 410 and 430. Any other type is shown as its number.
	 */
	public static final String ST_Full_Qual = ResourceTranslator.translateDefaultBundle("JnBdqST0003", "Full qualification");
	public static final String ST_Diagnostic = ResourceTranslator.translateDefaultBundle("JnBdqST0004", "Diagnostic");
	public static final String ST_Custom = ResourceTranslator.translateDefaultBundle("JnBdqST0005", "Custom");
	/**
	 * A full sentence shown on its own, not a format with placeholders.
	 */
	public static final String ST_Custom_Test_Warning = ResourceTranslator.translateDefaultBundle("JnBdqST0006", "Select at least one step for a custom test.");
	public static final String ST_Dev_Diagnostic_Close_Warning = ResourceTranslator.translateDefaultBundle("JnBdqST0007", "A diagnostic test is running. Closing this window stops and deletes it. Close anyway?");

	// Error messages
	/** {0} the command's error text */
	public static final String FMT_Drive_Test_Failed = ResourceTranslator.translateDefaultBundle("JnBdqFM0000", "The drive test request failed:\n{0}");
	/**
	 * For an empty e-mail address. sendResults itself passes whatever address it gets to the -mail
	 * option.
	 */
	public static final String ERRORMSG_INVALID_EMAIL_ADDRESS = ResourceTranslator.translateDefaultBundle("JnBdqER0000", "Enter an e-mail address.");
}
