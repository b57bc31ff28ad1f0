// Stand-in for com.posin.device.Printer (Posin built-in printer SDK): its output stream keeps the bytes in memory.
package com.posin.device;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/** What every Printer instance was sent is kept in one buffer; a test reads it with getSentBytes(). */
public class Printer {

    private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    public static byte[] getSentBytes() {
        synchronized (sent) {
            return sent.toByteArray();
        }
    }

    public static Printer newInstance() {
        return new Printer();
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (sent) {
                    sent.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                synchronized (sent) {
                    sent.write(b, off, len);
                }
            }
        };
    }

    public void close() {
    }
}
