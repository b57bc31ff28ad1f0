// Stand-in for the android.serialport.SerialPort device library: opens the given path as a plain file (no tty device).
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bytes written to getOutputStream() are appended to the file at the given path, so a test reads
 * that file to see what was sent. getInputStream() delivers what is appended to the file after the
 * port was opened, waits while there is nothing new, and fails once the port is closed, as a
 * serial line does. Paths under /dev are refused, so no real device is touched.
 */
public class SerialPort {

    private final File device;
    private final FileOutputStream mFileOutputStream;
    private final long start;
    private volatile boolean closed;
    private InputStream mFileInputStream;

    /**
     * baudrate and flags are ignored here; the real class hands them to its native open to
     * configure the tty.
     */
    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (device.getAbsolutePath().startsWith("/dev/")) {
            throw new IOException("no serial device: " + device);
        }
        this.device = device;
        start = device.length();
        mFileOutputStream = new FileOutputStream(device, true);
    }

    public InputStream getInputStream() {
        if (mFileInputStream == null) {
            mFileInputStream = new InputStream() {
                private long pos = start;

                @Override
                public int read() throws IOException {
                    byte[] b = new byte[1];
                    return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    while (!closed) {
                        if (device.length() > pos) {
                            FileInputStream in = new FileInputStream(device);
                            try {
                                in.skip(pos);
                                int n = in.read(b, off, len);
                                if (n > 0) {
                                    pos += n;
                                    return n;
                                }
                            } finally {
                                in.close();
                            }
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            throw new IOException("interrupted");
                        }
                    }
                    throw new IOException("port closed");
                }
            };
        }
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        closed = true;
        try {
            mFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
