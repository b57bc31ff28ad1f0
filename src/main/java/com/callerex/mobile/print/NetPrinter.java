/*
 * Sends print data to a printer over a TCP socket. initParameter reads the address and port from
 * JSON, open connects a fresh socket, and reset and send write bytes to that socket's output
 * stream. The socket field is the shared state, so open must succeed before reset or send. close
 * releases the socket and sets it back to null.
 */
package com.callerex.mobile.print;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.util.Enum.E_PRINTER_TYPE;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络打印机类
 */
public class NetPrinter extends BasePrinter {

    /**
     * 端口号
     */
    public int POS_OPEN_NETPORT = 9100;

    /**
     * socket
     */
    public Socket socket;

    /**
     * 发送超时时间
     */
    public int Net_SendTimeout = 1000;

    /**
     * 接收超时时间
     */
    public int Net_ReceiveTimeout = 1500;

    /**
     * ip地址
     */
    String IPAddress;

    /**
     * 端口
     */
    int Port;

    /**
     * 输出字节
     */
    public byte[] outbytes;

    /**
     * 初始化打印机基本设置
     *
     * @param config JSONObject对象
     */
    @Override
    public void initParameter(JSONObject config) {
        // A missing IPAddress makes getString throw, and the exception is swallowed, so Port and
        // isInited are not assigned here even though printerType already is.
        try {
            super.initParameter(config);
            printerType = E_PRINTER_TYPE.网络打印机;
            IPAddress = config.getString("IPAddress");
            // ComPort is optional; when it is absent or not convertible to an int, the port falls
            // back to POS_OPEN_NETPORT, 9100 by default.
            Port = config.optInt("ComPort", POS_OPEN_NETPORT);
            isInited = true;
        } catch (JSONException e) {
        }
    }

    /**
     * 采取动作（如：是网络打印机就连接网络，如果是蓝牙打印机就链接蓝牙）
     */
    @Override
    public boolean open() {
        return open(IPAddress, Port);
    }

    /**
     * 打开
     *
     * @param address 地址
     * @param port    端口
     * @return 是否打开成功
     */
    public boolean open(String address, int port) {
        // Both branches build a new Socket, closing any existing one first, so calling open again
        // reconnects rather than reusing the old link; connect has no timeout argument and blocks
        // until it succeeds or fails, and any failure leaves IFOpen false.
        if (socket == null) {
            try {
                InetSocketAddress inetSocketAddress = new InetSocketAddress(address, port);
                socket = new Socket();
                socket.connect(inetSocketAddress);
                // Reads then time out after Net_ReceiveTimeout milliseconds, 1500 by default.
                socket.setSoTimeout(Net_ReceiveTimeout);
                IFOpen = true;
            } catch (Exception e) {
                IFOpen = false;
            }
        } else {
            try {
                socket.close();
                InetSocketAddress inetSocketAddress = new InetSocketAddress(address, port);
                socket = new Socket();
                socket.connect(inetSocketAddress);
                socket.setSoTimeout(Net_ReceiveTimeout);
                IFOpen = true;
            } catch (Exception e) {
                IFOpen = false;
            }
        }
        return IFOpen;
    }

    /**
     * 关闭打印类
     */
    @Override
    public void close() {
        // On a null socket the exception is swallowed, so repeated close calls are harmless.
        try {
            socket.close();
            socket = null;
        } catch (Exception e) {
        }
    }

    /**
     * 重置打印机
     */
    @Override
    public void reset() {
        try {
            // The reset command is encoded as ASCII, unlike send, which uses GBK.
            command = pcmd.cmdSetPos();
            OutputStream outputStream = socket.getOutputStream();
            outbytes = command.getBytes(Charset.forName("ASCII"));
            outputStream.write(outbytes);
        } catch (IOException e) {
        }
    }

    /**
     * 根据输出字符串发送指令
     *
     * @param data 输出字符串
     */
    @Override
    public void send(String data) {
        // GBK turns Chinese text into the double-byte form sent to the printer; write errors are
        // only logged, so callers are not told the data was lost.
        outbytes = data.getBytes(Charset.forName("GBK"));
        OutputStream outputStream = null;
        try {
            outputStream = socket.getOutputStream();
            outputStream.write(outbytes);
        } catch (IOException e) {
            ErrorLog.writeLog("NetPrinter send()", e);
        }
    }
}
