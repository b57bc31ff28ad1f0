/*
 * Plain two-field holder of a printer ID and a normal flag.
 */
package com.callerex.mobile.print;

public class PrinterStatus {
	public String printerID;
	public boolean isNormal;
}
