package com.tomsawyer.editor.export;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.print.PrinterJob;

/**
 * Small stand-in for the commercial graph-drawing library: the page setup of a print setup. It
 * shows the system's page dialog as it is made, and keeps the format chosen in the setup.
 */
public class TSEPrintSetupDialog {

	private final TSEPrintSetup printSetup;

	public TSEPrintSetupDialog(Frame owner, String title, TSEPrintSetup printSetup) {
		this.printSetup = printSetup;
		try {
			printSetup.setPageFormat(PrinterJob.getPrinterJob().pageDialog(printSetup.getPageFormat()));
		}
		catch (HeadlessException e) {
			System.err.println(title + ": " + e);
		}
	}

	public TSEPrintSetup getPrintSetup() {
		return printSetup;
	}
}
