/*
 * Keeps one TCP connection per label printer in a static four-slot array indexed by id, and sends
 * raw command bytes over it. Build collects the connection method, ip, port and id, replaces the
 * manager in that slot, and queues a task on ThreadPool's single background thread that closes the
 * old socket and opens the new one. A send opens a socket if none is held and drops it when a
 * write fails, so the next send reconnects. openPort, closePort and sendByteDataImmediately share
 * the socket fields under the instance lock.
 */
package com.pribevia.demo.utils.biaoqian;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

/**
 * 标签机连接（WIFI：TCP 连接到 ip:port）。Managers are kept by id (Common.initbq uses slot 2).
 * getConnState() is true once the printer has accepted a connection; closePort() only closes the
 * socket, and the next send opens a fresh one, so every order's labels go out on a new connection.
 */
public class DeviceConnFactoryManager {
    private static final String TAG = "DeviceConnFactoryManager";
    private static final int CONNECT_TIMEOUT = 3000;
    /**
     * Indexed directly by Build's id, so an id outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException in build().
     */
    private static DeviceConnFactoryManager[] deviceConnFactoryManagers = new DeviceConnFactoryManager[4];

    private CONN_METHOD connMethod;
    private String ip;
    private int port;
    private int id;
    private Socket socket;
    private OutputStream outputStream;
    private boolean connState = false;

    public enum CONN_METHOD {
        WIFI
    }

    public static DeviceConnFactoryManager[] getDeviceConnFactoryManagers() {
        return deviceConnFactoryManagers;
    }

    private DeviceConnFactoryManager(Build build) {
        this.connMethod = build.connMethod;
        this.ip = build.ip;
        this.port = build.port;
        this.id = build.id;
    }

    public boolean getConnState() {
        return connState;
    }

    public synchronized void openPort() {
        // Closes any earlier socket first, so reopening replaces the old connection instead of
        // leaving it open.
        closePort(id);
        try {
            Socket s = new Socket();
            // Gives up after CONNECT_TIMEOUT (3000 ms); the fields are assigned only after a
            // successful connect, so a failure leaves outputStream null.
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            socket = s;
            outputStream = s.getOutputStream();
            connState = true;
        } catch (IOException e) {
            Log.w(TAG, "openPort " + ip + ":" + port + " " + e);
            connState = false;
        }
    }

    public synchronized void closePort(int id) {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            Log.w(TAG, "closePort " + e);
        }
        socket = null;
        outputStream = null;
    }

    public void sendDataImmediately(Vector<Byte> data) {
        if (data == null) return;
        // Unboxes the Vector element by element into a byte array; a null element would throw
        // NullPointerException here.
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        sendByteDataImmediately(bytes);
    }

    public synchronized void sendByteDataImmediately(byte[] data) {
        // With no stream held, one connect attempt is made; if it also fails, the next line
        // returns and the data is dropped without an error.
        if (outputStream == null) openPort();
        if (outputStream == null) return;
        try {
            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e) {
            Log.w(TAG, "send " + e);
            connState = false;
            // Discarding the socket after a failed write makes the next send open a fresh
            // connection.
            closePort(id);
        }
    }

    public static class Build {
        private CONN_METHOD connMethod;
        private String ip;
        private int port;
        private int id;

        public Build setConnMethod(CONN_METHOD connMethod) {
            this.connMethod = connMethod;
            return this;
        }

        public Build setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Build setPort(int port) {
            this.port = port;
            return this;
        }

        public Build setId(int id) {
            this.id = id;
            return this;
        }

        /**
         * Registers the manager under its id; the connection is opened on the label task thread,
         * not on the caller's (UI) thread.
         */
        public DeviceConnFactoryManager build() {
            final DeviceConnFactoryManager manager = new DeviceConnFactoryManager(this);
            // The replaced manager is captured so its socket is closed on the task thread before
            // the new one connects, keeping the two steps in order.
            final DeviceConnFactoryManager old = deviceConnFactoryManagers[id];
            deviceConnFactoryManagers[id] = manager;
            ThreadPool.getInstantiation().addSerialTask(new Runnable() {
                @Override
                public void run() {
                    if (old != null) old.closePort(old.id);
                    manager.openPort();
                }
            });
            return manager;
        }
    }
}
