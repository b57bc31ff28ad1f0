// Stand-in for com.kivvi.jni.PrinterInterface (XiDing/Kivvi native USB printer library): keeps the written bytes in memory.
package com.kivvi.jni;

import java.io.ByteArrayOutputStream;

/**
 * Every call answers 0 (ok). The bytes given to write() are kept; a test reads them with
 * getWritten().
 */
public class PrinterInterface {

    private static final ByteArrayOutputStream written = new ByteArrayOutputStream();

    public static synchronized byte[] getWritten() {
        return written.toByteArray();
    }

    public static synchronized int set(int printerNum) {
        return 0;
    }

    public static synchronized int begin() {
        return 0;
    }

    public static synchronized int write(byte[] data, int length) {
        written.write(data, 0, length);
        return length;
    }

    public static synchronized int end() {
        return 0;
    }

    public static synchronized int close() {
        return 0;
    }
}
