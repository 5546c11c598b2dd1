package com.tomsawyer.editor.export;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Small stand-in for the commercial graph-drawing library: prints a graph with a print setup,
 * after the system's print dialog.
 */
public class TSEPrint {

	private final Frame owner;
	private final TSEPrintSetup printSetup;

	public TSEPrint(Frame owner, TSEPrintSetup printSetup) {
		this.owner = owner;
		this.printSetup = printSetup;
	}

	/** Asks for the printer, then prints; false when cancelled or the printing failed. */
	public boolean execute() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(printSetup, printSetup.getPageFormat());
		try {
			if (!job.printDialog())
				return false;
			job.print();
			return true;
		}
		catch (PrinterException e) {
			System.err.println("TSEPrint: " + e);
		}
		catch (HeadlessException e) {
			System.err.println("TSEPrint: " + e);
		}
		return false;
	}

	public Frame getOwner() {
		return owner;
	}
}
