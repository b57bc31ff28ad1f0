/*
 * Prints through a device printer object. open creates it and returns false on any Throwable, send
 * writes the text as GB2312 bytes to its output stream, and close closes it; open must succeed
 * first.
 */
package com.callerex.mobile.print;

import java.io.IOException;
import java.nio.charset.Charset;

public class SystemPrinterPosin extends BasePrinter {
	
	com.posin.device.Printer pr = null;
	
	@Override
	public boolean open() {
		
		try {
			pr = com.posin.device.Printer.newInstance();
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void close() {
		pr.close();
	}

	@Override
	public void send(String strServo) {
		byte[] cbuf_Send = null;

		cbuf_Send = strServo.getBytes(Charset.forName("gb2312"));
		try {
			pr.getOutputStream().write(cbuf_Send);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
