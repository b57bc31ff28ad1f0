package com.callerex.yidianhd.serialPrint;

import android.serialport.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

/**
 * 串口收发：open 后读线程把收到的数据交给 onDataReceived，发送线程每 500 毫秒发一次 bLoopData
 * （如打印机状态查询），直到 stopSend 或 close。
 */
public abstract class SerialHelper {
	private SerialPort mSerialPort;
	private OutputStream mOutputStream;
	private InputStream mInputStream;
	private ReadThread mReadThread;
	private SendThread mSendThread;
	private String sPort = "";
	private int iBaudRate = 9600;
	private boolean _isOpen = false;
	private byte[] _bLoopData = new byte[0];
	private int iDelay = 500;

	public SerialHelper() {
	}

	public void open() throws SecurityException, IOException, InvalidParameterException {
		if (sPort.length() == 0 || iBaudRate <= 0) {
			throw new InvalidParameterException();
		}
		mSerialPort = new SerialPort(new File(sPort), iBaudRate, 0);
		mOutputStream = mSerialPort.getOutputStream();
		mInputStream = mSerialPort.getInputStream();
		mReadThread = new ReadThread();
		mReadThread.start();
		mSendThread = new SendThread();
		mSendThread.start();
		_isOpen = true;
	}

	public void close() {
		stopSend();
		if (mReadThread != null) {
			mReadThread.interrupt();
			mReadThread = null;
		}
		if (mSerialPort != null) {
			mSerialPort.close();
			mSerialPort = null;
		}
		_isOpen = false;
	}

	public synchronized void send(byte[] bOutArray) {
		if (!_isOpen) {
			return;
		}
		try {
			mOutputStream.write(bOutArray);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stopSend() {
		if (mSendThread != null) {
			mSendThread.interrupt();
			mSendThread = null;
		}
	}

	private class ReadThread extends Thread {
		@Override
		public void run() {
			byte[] buffer = new byte[512];
			while (!isInterrupted()) {
				try {
					int size = mInputStream.read(buffer);
					if (size < 0) {
						return;
					}
					if (size > 0) {
						onDataReceived(new ComBean(sPort, buffer, size));
					}
				} catch (IOException e) {
					return;
				}
			}
		}
	}

	private class SendThread extends Thread {
		@Override
		public void run() {
			while (!isInterrupted()) {
				if (_bLoopData.length > 0) {
					send(_bLoopData);
				}
				try {
					Thread.sleep(iDelay);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public boolean isOpen() {
		return _isOpen;
	}

	public void setbLoopData(byte[] bLoopData) {
		_bLoopData = bLoopData;
	}

	public void setPort(String sPort) {
		this.sPort = sPort;
	}

	public void setBaudRate(String sBaudRate) {
		iBaudRate = Integer.parseInt(sBaudRate);
	}

	protected abstract void onDataReceived(ComBean ComRecData);
}
