/*
 * Sends GB2312-encoded text to a printer through the native PrinterInterface. send encodes the
 * text into outbytes, and writePort calls set with 2, then begin, write and end, judging success
 * only by end's result. A second path uses Android's USB host API: it finds devices by a fixed
 * vendor and product id pair and picks an OUT endpoint. That path uses a UsbManager shared by all
 * instances, which setUsbManager must supply first.
 */
package com.callerex.mobile.print;

import android.app.PendingIntent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.kivvi.jni.PrinterInterface;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 矽鼎Usb打印机
 */
public class XiDingUsbPrinter extends BasePrinter {

    protected static UsbManager mUsbManager;
    protected static PendingIntent mPermissionIntent;
    protected UsbDeviceConnection connection;
    protected UsbEndpoint endpoint;
    protected UsbDevice usbPrinter;

    public byte[] outbytes;

    public int timeout = 1500;

    public static void setUsbManager(UsbManager usbManager) {
        XiDingUsbPrinter.mUsbManager = usbManager;
    }

    @Override
    public void initParameter(JSONObject printerJSONObject) {
        super.initParameter(printerJSONObject);

    }

    protected UsbDevice LookForDevice() {
        // Returns null until setUsbManager has supplied a manager.
        if(mUsbManager == null){
            return null;
        }
        HashMap<String, UsbDevice> map = mUsbManager.getDeviceList();
        UsbDevice target = null;

        for (Iterator<UsbDevice> it = map.values().iterator(); it.hasNext(); ) {
            UsbDevice device = it.next();
            int vid=device.getVendorId();
            int pid=device.getProductId();
            // If several devices match and have permission, the last one iterated is returned.
            if ((vid == 1027 &&pid == 24577)) {
                if(requestPermission(device)) {
                    target = device;
                }
            }
        }
        return target;
    }

    /**
     * Returns true only when hasPermission reports true, either before the request or right after
     * it.
     */
    private boolean requestPermission(UsbDevice device){
        if (!mUsbManager.hasPermission(device)) {
            mUsbManager.requestPermission(device, null);
            if(mUsbManager.hasPermission(device)){
                return true;
            }
        }else {
            return  true;
        }
        return false;
    }
    @Override
    public boolean open() {
        IFOpen = false;
        return false;
    }

    protected UsbEndpoint getEndPoint() {
        UsbInterface inf =  usbPrinter.getInterface(0);
        UsbEndpoint ep = null;
        // The last OUT endpoint on interface 0 is kept, and null is returned if there is none.
        // usbPrinter must be set before this is called.
        for (int i = 0; i < inf.getEndpointCount(); i++) {
            if (inf.getEndpoint(i).getDirection() != UsbConstants.USB_DIR_IN) {

                if(inf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                    ep = inf.getEndpoint(i);
                }
            }
        }
        return ep;
    }
    @Override
    public void close() {
        // Only the native close result is logged; no USB connection held by this class is closed.
        Log.v("printer", "close nResult = " + PrinterInterface.close() + "\n");
    }


    public void setPrinter(int iPrinterNum) {
        int nResult = PrinterInterface.set(iPrinterNum);
        Log.v("printer", "set nResult = " + nResult + "\n");
    }
    public boolean writePort(final byte[] buffer) {
        boolean hasWriteToPort = false;
        int nResult;

        // set(2) is called before every write. begin's result is only logged, and the whole buffer
        // is passed in one write.
        setPrinter(2);

        final int iBufferLen = buffer.length;
        int ret = PrinterInterface.begin();
        Log.v("TAG", "\n\n\n begin return ret = " + ret + " \n\n\n");

        PrinterInterface.write(buffer, iBufferLen);

         nResult = PrinterInterface.end();
        Log.v("printer", "end nResult = " + nResult + "\n");

        // A negative end result means failure; zero or a positive value counts as written.
        if (nResult < 0) {
            hasWriteToPort = false;
        } else {
            hasWriteToPort = true;
        }

        return hasWriteToPort;
    }

    @Override
    public void send(String command){
        System.out.println("发送数据......");
        // Each call replaces outbytes. Characters GB2312 can't encode become the charset's
        // replacement byte, and writePort's result is discarded.
        outbytes = command.getBytes(Charset.forName("gb2312"));
        XiDingUsbPrinter.this.writePort(outbytes);
    }

}
