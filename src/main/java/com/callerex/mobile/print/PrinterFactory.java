/*
 * Turns a stored PrinterType code into a new printer object; codes 2, 4 and 5 pick their own
 * class, and any other code gives NetPrinter.
 */
package com.callerex.mobile.print;

public class PrinterFactory {

	public static BasePrinter getPrinter(int printerType) {

		switch (printerType) {
		case 1:
			return new NetPrinter();
		case 2:
			return new XiDingUsbPrinter();
		case 4:
			return new BluetoothPrinter();
		case 5:
			return new XiDingMobilePrinter();
		default:
			return new NetPrinter();
		}
	}
}
