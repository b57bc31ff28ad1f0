// Stand-in for com.pribevia.demo.IPrinterOpertion of the USB printer SDK demo: connect a printer and hand it out.
package com.pribevia.demo;

import android.hardware.usb.UsbManager;

import com.android.print.sdk.PrinterInstance;

public interface IPrinterOpertion {

    void usbAutoConn(UsbManager manager);

    PrinterInstance getPrinter();
}
