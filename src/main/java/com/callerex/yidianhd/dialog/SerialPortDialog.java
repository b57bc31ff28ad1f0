/*
 * Base dialog that opens a serial port when created, reads from it on a background thread and
 * passes each chunk of bytes to the subclass's onDataReceived. The device path and baud rate come
 * from stored preferences. onCreate opens the port through getCZSerialPort, takes its streams and
 * starts the reader, and dismiss closes the port and interrupts the reader. An open failure shows
 * an error alert whose OK button dismisses this dialog. Missing settings leave the dialog open
 * with no port.
 */
package com.callerex.yidianhd.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.serialport.SerialPort;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.util.Common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public abstract class SerialPortDialog extends Dialog {
    /**
     * Caches the open port, so repeated calls to getCZSerialPort return it until closeCZSerialPort
     * clears it.
     */
    private SerialPort mCzSerialPort = null;
    protected SerialPort mSerialPort;
    /**
     * Subclasses write through this stream. It stays null if opening failed.
     */
    protected OutputStream mOutputStream;
    private InputStream mInputStream;
    private ReadThread mReadThread;
    private Context mContext;

    public SerialPortDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }

    private void init() {
        try {
            mSerialPort = getCZSerialPort();
            mOutputStream = mSerialPort.getOutputStream();
            mInputStream = mSerialPort.getInputStream();
            // The reader starts only after both streams are set, because it reads mInputStream.
            mReadThread = new ReadThread();
            mReadThread.start();
        } catch (SecurityException e) {
            DisplayError(R.string.error_configuration);
        } catch (IOException e) {
            DisplayError(R.string.error_unknown);
        } catch (InvalidParameterException e) {

        }
    }

    //抛出异常对话框
    public void DisplayError(int resourceId) {
        AlertDialog.Builder b = new AlertDialog.Builder(mContext);
        b.setTitle("Error");
        b.setMessage(resourceId);
        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Dismisses this serial-port dialog, not only the alert, and that also closes the
                // port.
                dismiss();
            }
        });
        b.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The port is opened each time the dialog is created.
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The loop checks isInterrupted only between reads, so a read already blocked on the
        // stream is not woken by the interrupt alone.
        closeCZSerialPort();
        mSerialPort = null;
        if(mReadThread!=null)
            mReadThread.interrupt();
    }

    /**
     * 读取数据线程
     */
    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                int size;
                try {
                    // A new buffer is made for each read, so onDataReceived may keep the array.
                    // Only the first size bytes are valid, so a 10-byte read passes size 10 with
                    // positions 10 to 63 unused.
                    byte[] buffer = new byte[64];
                    // With no input stream the thread ends at once.
                    if (mInputStream == null) return;
                    size = mInputStream.read(buffer);
                    if (size > 0) {
                        onDataReceived(buffer, size);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * 数据处理
     *
     * @param buffer
     * @param size
     */
    protected abstract void onDataReceived(final byte[] buffer, final int size);

    /**
     * 初始化串口
     *
     * @return SerialPort 串口
     * @throws SecurityException
     * @throws IOException
     * @throws InvalidParameterException
     */
    public SerialPort getCZSerialPort() throws SecurityException, IOException, InvalidParameterException {
        if (mCzSerialPort == null) {
            // The path and baud rate default to empty when they are not stored.
            String path = MainApplication.getPreferencesValue("caimomo", "czdev", "");
            String baudrate = MainApplication.getPreferencesValue("caimomo", "czsp", "");
            // If either is missing, this throws. A baud rate that is not a number fails in
            // parseInt instead, and init does not catch that.
            if(Common.isNull(path) || Common.isNull(baudrate)){
                throw new InvalidParameterException();
            }
            mCzSerialPort = new SerialPort(new File(path), Integer.parseInt(baudrate), 0);
        }
        return mCzSerialPort;
    }


    /**
     * 关闭串口信息
     */
    public void closeCZSerialPort() {
        // Closes the port only if it is open, and clears the cache so the next getCZSerialPort
        // opens it again.
        if (mCzSerialPort != null) {
            mCzSerialPort.close();
            mCzSerialPort = null;
        }
    }
}
