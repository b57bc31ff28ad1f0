// Stand-in for a network printer (the ESC/POS kitchen/receipt printer of BasePrinter, or the TSC label printer at prefs bianqian.ip:bianqian.port): a TCP listener on a free loopback port that keeps the bytes of each connection.
package com.callerex.yidianhd.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Accepts connections and keeps what each sends; it answers nothing. */
public final class TcpPrinter {
    private final String name;
    private ServerSocket server;
    private final List<ByteArrayOutputStream> connections = new ArrayList<>();
    private int closed;

    public TcpPrinter(String name) {
        this.name = name;
    }

    public TcpPrinter start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    synchronized (this) {
                        connections.add(bytes);
                    }
                    Thread read = new Thread(() -> keep(s, bytes), name + "-read");
                    read.setDaemon(true);
                    read.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name);
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    private void keep(Socket s, ByteArrayOutputStream bytes) {
        try (Socket socket = s; InputStream in = socket.getInputStream()) {
            byte[] buf = new byte[4096];
            // Only reads and never writes back, so an ESC/POS status request such as DLE EOT gets
            // no reply here, whereas a real ESC/POS printer answers it with a status byte.
            for (int n; (n = in.read(buf)) > 0; ) {
                synchronized (this) {
                    bytes.write(buf, 0, n);
                }
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (this) {
                closed++;
                notifyAll();
            }
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The bytes received on each connection so far, oldest first (one print job per connection). */
    public synchronized List<byte[]> jobs() {
        List<byte[]> out = new ArrayList<>();
        for (ByteArrayOutputStream b : connections) out.add(b.toByteArray());
        return out;
    }

    /** Waits until at least n connections have been closed by the app; false on timeout. */
    public synchronized boolean awaitJobs(int n, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (closed < n) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
    }

    public void stop() throws IOException {
        server.close();
    }
}
