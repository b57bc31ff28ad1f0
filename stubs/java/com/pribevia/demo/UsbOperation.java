// Stand-in for com.pribevia.demo.UsbOperation of the USB printer SDK demo: "connects" an in-memory PrinterInstance and reports 101.
package com.pribevia.demo;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;

/**
 * No USB device is opened: usbAutoConn makes a PrinterInstance that keeps what it is sent
 * (PrinterInstance.getSentBytes()) and tells the handler 101 (connected).
 */
public class UsbOperation implements IPrinterOpertion {

    private final Handler mHandler;
    private PrinterInstance mPrinter;

    public UsbOperation(Context context, Handler handler) {
        mHandler = handler;
    }

    @Override
    public void usbAutoConn(UsbManager manager) {
        mPrinter = new PrinterInstance();
        mHandler.obtainMessage(101).sendToTarget(); // 101 = connected
    }

    @Override
    public PrinterInstance getPrinter() {
        return mPrinter;
    }
}
