/*
 * Drives a USB printer through Android's USB host API. init registers a receiver and asks
 * permission for each attached device whose first interface has the printer class. When permission
 * is granted, the receiver stores the device and calls print. print opens the device, claims
 * interface 0, keeps its first bulk OUT endpoint and passes the stored text to printMsg, which
 * parses it on an executor thread. printTxt turns each line of that text into raw bytes sent
 * through write, and write needs the connection and endpoint that print set up. A detach of the
 * granted device unregisters the receiver and closes the connection through destroy.
 */
package com.callerex.mobile.print;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.util.ThreadExectorUtils;
import com.gprinter.command.EscCommand;

import java.io.BufferedReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UsbPrinter {
	private static final String TAG = "UsbPrinter";
	// 获取usb权限
	private static final String ACTION_USB_PERMISSION = "com.usb.printer.USB_PERMISSION";
	private static UsbPrinter mInstance;
	private Context mContext;
	private UsbDeviceConnection mUsbDeviceConnection;
	//USB 打印
	private UsbManager mUsbManager;
	private UsbDevice mUsbDevice;
	private PendingIntent mPermissionIntent;
	/**
	 * Bulk OUT endpoint found by print; write, prinImage and writeImg all send to it, so print
	 * must have run before any of them can transfer.
	 */
	private UsbEndpoint usbEndpoint;
	private EscCommand esc;
	/**
	 * Text saved by init and printed by print once a permission grant arrives.
	 */
	private String printTxt = "";
	/**
	 * Counts consecutive printTxt calls that found no connection. At 20, further calls stop
	 * re-running init, and a call that finds a connection resets it to 0.
	 */
	private int count=0;
	/**
	 * Lazily creates the one shared instance, with a second null check inside the lock so two
	 * racing callers don't both construct it.
	 */
	public static UsbPrinter getInstance() {
		if (mInstance == null) {
			synchronized (UsbPrinter.class) {
				if (mInstance == null) {
					mInstance = new UsbPrinter();
				}
			}
		}
		return mInstance;
	}


	/**
	 * printTxt can call this up to 20 times while no connection exists; the receiver stays
	 * registered once, so one permission grant prints the text once.
	 */
	public void init(Context context,String printTxt) {
		this.mContext = context;
		this.printTxt=printTxt;
		// The permission reply is a broadcast of ACTION_USB_PERMISSION, so the receiver must be
		// registered before requestPermission below is called.
		mUsbManager = (UsbManager) mContext.getSystemService(mContext.USB_SERVICE);
		mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		try {
			// The first call has nothing registered yet, so the IllegalArgumentException is
			// expected there and ignored.
			mContext.unregisterReceiver(mUsbDeviceReceiver);
		} catch (IllegalArgumentException notRegistered) {
		}
		mContext.registerReceiver(mUsbDeviceReceiver, filter);
		//自动连接打印机
		for ( UsbDevice device : mUsbManager.getDeviceList().values()) {
			// Only interface 0 is checked, and each matching device gets its own request, so every
			// granted printer triggers its own print.
			if (device.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
				Logger.w("usbprintMsg:" + device.getDeviceName());
				mUsbManager.requestPermission(device, mPermissionIntent);
			}
		}
	}

	/**
	 * Takes the first bulk OUT endpoint of interface 0. Any earlier connection is closed before
	 * reopening, so only one is held at a time. If no such endpoint exists, nothing is opened and
	 * nothing prints.
	 */
	public void print() {
		if (mUsbDevice != null) {
			UsbInterface usbInterface = mUsbDevice.getInterface(0);
			for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
				usbEndpoint = usbInterface.getEndpoint(i);
				if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
						&& usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
					if (mUsbDeviceConnection != null) {
						mUsbDeviceConnection.close();
					}
					mUsbDeviceConnection = mUsbManager.openDevice(mUsbDevice);
					if (mUsbDeviceConnection != null) {
						// Passing true forces the claim even if a kernel driver holds the
						// interface.
						mUsbDeviceConnection.claimInterface(usbInterface, true);
						printMsg(printTxt);
					}
					break;
				}
			}
		} else {
			Toast.makeText(mContext, "No available USB print device", Toast.LENGTH_SHORT).show();
		}
	}

	public void write(byte[] bytes) {
		if (mUsbDeviceConnection != null) {
			// bulkTransfer blocks for up to 3000 ms, and its result is ignored.
			mUsbDeviceConnection.bulkTransfer(usbEndpoint, bytes, bytes.length, 3000);
		} else {
			// Without a connection the bytes are dropped and the failure is logged.
			Log.d("Return Status", "打印失败");
		}
	}
	public void prinImage(byte[] bytes) {

		if (mUsbDeviceConnection != null) {
			mUsbDeviceConnection.bulkTransfer(usbEndpoint, bytes, bytes.length, 3000);
		} else {
			Looper.prepare();
			Log.d("Return Status", "打印失败");
			Looper.loop();
		}
	}
	public void writeImg(ArrayList<byte[]> printData) {

		if(printData!=null && printData.size()>0) {
			if (mUsbDeviceConnection != null) {

				for(byte[] data:printData ){
					mUsbDeviceConnection.bulkTransfer(usbEndpoint, data, data.length, 3000);
				}
			} else {
				Looper.prepare();
				Log.d("Return Status", "打印失败");
				Looper.loop();
			}
		}
	}


	public void printText(String msg) {
		// If gbk is unsupported, the empty array is sent and nothing prints.
		byte[] bytes = new byte[0];
		try {
			bytes = msg.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		write(bytes);
	}

	public void printTextNewLine(String msg) {
		byte[] bytes = new byte[0];
		try {
			bytes = msg.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The line feed goes out before the text, so the text starts a new line rather than ending
		// one.
		write(new String("\n").getBytes());
		write(bytes);
	}

	public void printLine(int line) {
		for (int i = 0; i < line; i++) {
			printText("\n");
		}
	}

	public void setCharacterMultiple(int x,int y) {
		byte[] bytes={0x1d,0x21,0x00};
		if (x>=0 && x<8 && y>=0 && y<8) {
			// x fills the high nibble and y the low one. For example, x=2, y=1 gives 2*16+1 = 33
			// (0x21). Values outside 0..7 send nothing.
			bytes[2] = (byte) ((x * 16) + y);
			write(bytes);
		}
	}

	public void printBarCode(String code) {
		write(ESCUtil.getPrintBarCode(code, 5, 90, 5, 2));
	}

	public void printQRCode(String data) {
		write(ESCUtil.getPrintQRCode2(data, 360));
	}

	public void printBitmap(Bitmap bitmap) {
		write(ESCUtil.printBitmap(bitmap));
	}

	public void setTextSize(int size) {
		write(ESCUtil.setTextSize(size));
	}

	public void bold(boolean on) {
		if (on) {
			write(ESCUtil.boldOn());
		} else {
			write(ESCUtil.boldOff());
		}
	}

	/**
	 * @param position 0 居中 1 居左 2 居右
	 */
	public void setAlign(int position){
		byte[] data=null;
		switch (position){
			case 0:
				data=ESCUtil.alignCenter();
				break;
			case 1:
				data=ESCUtil.alignLeft();
				break;
			case 2:
				data=ESCUtil.alignRight();
				break;
		}
		write(data);
	}
	/**
	 * @param position 指令类型
	 * @param num       n
	 */
	public void printFront(int position, int num) {
		// The case picks the first two bytes, and num becomes the third, cut to its low 8 bits.
		// For example, printTxt sends case 13 with its align value.
		byte[] bytes={0,0,0};
		switch (position) {
			case 0: //打印完进纸 n*点行数
				bytes[0] = 0x1b;
				bytes[1] = 0x4a;
				break;
			case 1://打印完进n行纸
				bytes[0] = 0x1b;
				bytes[1] = 0x64;
				break;
			case 2://选择打印模式
				bytes[0] = 0x1b;
				bytes[1] = 0x21;
				break;
			case 3:
				bytes[0] = 0x1b;
				bytes[1] = 0x55;
				break;
			case 4:
				bytes[0] = 0x1b;
				bytes[1] = 0x56;
				break;
			case 5:
				bytes[0] = 0x1b;
				bytes[1] = 0x57;
				break;
			case 6://选择下划线模式
				bytes[0] = 0x1b;
				bytes[1] = 0x2d;
				break;
			case 7:
				bytes[0] = 0x1b;
				bytes[1] = 0x2b;
				break;
			case 8:
				bytes[0] = 0x1b;
				bytes[1] = 0x69;
				break;
			case 9:
				bytes[0] = 0x1b;
				bytes[1] = 0x63;
				break;
			case 10://设置行间距
				bytes[0] = 0x1b;
				bytes[1] = 0x33;
				break;
			case 11://设置字符右间距
				bytes[0] = 0x1b;
				bytes[1] = 0x20;
				break;
			case 12:
				bytes[0] = 0x1c;
				bytes[1] = 0x50;
				break;
			case 13://选择对齐方式
				bytes[0] = 0x1b;
				bytes[1] = 0x61;
				break;
			case 16:
				bytes[0] = 0x1B;
				bytes[1] = 0x21;
				break;
			case 17:
				bytes[0] = 0x1D;
				bytes[1] = 0x21;
				break;

		}
		bytes[2]= (byte) num;
		write(bytes);
	}

	public void cutPager(){
		write(ESCUtil.cutter());
	}

	private void destroy() {
		// Called from the receiver on detach. Afterwards mContext and mUsbManager stay null until
		// init runs again.
		mContext.unregisterReceiver(mUsbDeviceReceiver);
		if (mUsbDeviceConnection != null) {
			mUsbDeviceConnection.close();
			mUsbDeviceConnection = null;
		}
		mContext = null;
		mUsbManager = null;
	}

	private final BroadcastReceiver mUsbDeviceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// onReceive runs on the main thread, so print only queues the parsing and leaves the
			// transfers to the executor.
			String action = intent.getAction();

			if (ACTION_USB_PERMISSION.equals(action)) {
				synchronized (this) {
					UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						mUsbDevice = usbDevice;
						print();
					} else {
						Log.w(TAG, "Permission denied for device " + usbDevice);
					}
				}
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				// Detach of the granted device tears everything down. Other devices are ignored.
				if (mUsbDevice != null && mUsbDevice.equals(intent.getParcelableExtra(UsbManager.EXTRA_DEVICE))) {
					Toast.makeText(context, "Device closed", Toast.LENGTH_SHORT).show();
					destroy();
				}
			}
		}
	};

	public void printTxt(String text){
		BufferedReader br = null;
		try{
			// Without a connection, init re-requests permission and this call returns; the text
			// prints later when the grant reaches print.
			if(mUsbDeviceConnection==null){
				if(count<20) {
					init(mContext,text);
					count++;
				}
				return;
			}
			count=0;
			Logger.w("usbprintMsg" + text);
			br = new BufferedReader(new StringReader(text));
			// Each line is one directive: a bracketed marker for a cut or blank line, or otherwise
			// a list of key=value pairs joined by &.
			for (String code = br.readLine(); code != null; code = br.readLine()) {
				if("[cutpage]".equals(code)){
					printLine(3);
					cutPager();
				}else if("[openqianxiang]".equalsIgnoreCase(code)){
					printLine(1);
				}else if("[label]".equals(code)){

				}else if("".equals(code.trim()) || "[blank]".equals(code)){
					printLine(1);
				}else if("[label]".equals(code)){

				}else if(code.startsWith("[tiaoma]")){
					String content=code.replace("[tiaoma]","");
				}else{
					int x=0;
					int y=0;
					// Example: "text=Total&size=3&align=1" yields text "Total", size "3" and align
					// "1". A word with no '=' or with two of them maps its first part to an empty
					// string.
					String[] contents=code.split("&");
					Map<String,String> codeMap=new HashMap<>(contents.length);
					for (String word : contents ) {
						String[] content=word.split("=");
						if(content.length==2)
							codeMap.put(content[0], content[1]);
						else
							codeMap.put(content[0], "");
					}
					int align=0;
					String alignStr=codeMap.get("align");
					String size=codeMap.get("size");
					String text1=codeMap.get("text");
					try {
						if (alignStr != null)
							align=Integer.parseInt(alignStr);
					}catch (NumberFormatException e){
					}

					// size sets the width and height multipliers: 3 gives (2,1), 4 gives (2,2), 2
					// gives (1,1) and 1 gives (1,0). 0, any other number or a non-number leaves
					// (0,0).
					try {
						if (size != null)
							switch (Integer.parseInt(size)){
								case 3:
									x=2;
									y=1;
									break;
								case 4:
									x=2;
									y=2;
									break;
								case 2:
									x=1;
									y=1;
									break;
								case 1:
									x=1;
									break;
								case 0:
									x=0;
									y=0;
									break;
							}
					}catch (NumberFormatException e){
						y=0;
						x=0;
					}
					// A line with no text key prints nothing, not even a line feed.
					if (text1 == null || TextUtils.isEmpty(text1)) {

					}else {
						setCharacterMultiple(x,y);
						printFront(13, align);
						printText(text1);
						printLine(1);
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Moves the blocking bulk transfers off the caller's thread, which is the main thread when
	 * print calls this.
	 */
	public void printMsg(final String txt) {
		ThreadExectorUtils.newInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				printTxt(txt);
			}
		});
	}
}
