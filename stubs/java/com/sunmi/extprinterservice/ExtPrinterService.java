// Stand-in for the Sunmi external printer service AIDL com.sunmi.extprinterservice.ExtPrinterService: an in-memory printer.
package com.sunmi.extprinterservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Each call is turned into the ESC/POS bytes the printer would get and kept by the Stub; a test
 * binds a Stub it made for the service and reads it with getSentBytes(). Every call answers 0 (ok).
 */
public interface ExtPrinterService extends IInterface {

    /** ESC @ */
    int printerInit() throws RemoteException;

    /** The text in GBK, no line end. */
    int printText(String text) throws RemoteException;

    /** ESC d n: print and feed n lines. */
    int lineWrap(int lines) throws RemoteException;

    /** ESC a n: 0 left, 1 centre, 2 right. */
    int setAlignMode(int align) throws RemoteException;

    /** GS ! : width and height factors 1..8, 1 (or 0) = normal size. */
    int setFontZoom(int width, int height) throws RemoteException;

    /** GS V: mode 0 full cut, 1 partial cut, after feeding distance dots. */
    int cutPaper(int mode, int distance) throws RemoteException;

    class Stub extends Binder implements ExtPrinterService {

        private static final String DESCRIPTOR = "com.sunmi.extprinterservice.ExtPrinterService";
        private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The binder's own Stub if it is one; any other binder gets a fresh in-memory printer. */
        public static ExtPrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExtPrinterService) {
                return (ExtPrinterService) local;
            }
            // Unlike AIDL, which wraps a remote binder in a proxy, this gives a new empty printer
            // that reaches no device.
            return new Stub();
        }

        public synchronized byte[] getSentBytes() {
            return sent.toByteArray();
        }

        private synchronized int send(byte[] b) {
            sent.write(b, 0, b.length);
            return 0;
        }

        private static int factor(int n) {
            return n <= 1 ? 0 : Math.min(n, 8) - 1;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int printerInit() {
            return send(new byte[]{0x1B, 0x40});
        }

        @Override
        public int printText(String text) {
            return send(text.getBytes(Charset.forName("GBK")));
        }

        @Override
        public int lineWrap(int lines) {
            return send(new byte[]{0x1B, 0x64, (byte) lines});
        }

        @Override
        public int setAlignMode(int align) {
            return send(new byte[]{0x1B, 0x61, (byte) align});
        }

        @Override
        public int setFontZoom(int width, int height) {
            return send(new byte[]{0x1D, 0x21, (byte) ((factor(width) << 4) | factor(height))});
        }

        @Override
        public int cutPaper(int mode, int distance) {
            return send(new byte[]{0x1D, 0x56, (byte) (65 + mode), (byte) distance});
        }
    }
}
