/*
 * Sends print output over Bluetooth through one static BluetoothManager shared by all instances.
 * initParameter points that manager at the address in the IPAddress setting, open connects it when
 * needed, and send writes each command string with PrintData. reset and close do nothing here.
 * printText adds a line-spacing command and skips empty content.
 */
package com.callerex.mobile.print;

import android.text.TextUtils;
import android.util.Log;

import bluetooth.sdk.BluetoothManager;

import java.io.IOException;

import org.json.JSONObject;

public class BluetoothPrinter extends BasePrinter {
	String PrinterName;
	String PrinterAddress;
	/**
	 * Does not call the base initParameter, so printerName and printerID are not filled from
	 * settings here.
	 */
	public void initParameter(JSONObject settings)
	{
		try {
			PrinterAddress = settings.getString("IPAddress");//获取蓝牙地址
			if (PrinterAddress != null) {
				// The same address returns early, leaving the shared manager and any connection
				// untouched.
				if( PrinterAddress.equals(BluetoothPrinter.bluetoothManager.getServerAddress()))
				{
					return;
				}
				BluetoothPrinter.bluetoothManager.setServerAddress(PrinterAddress);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	public static BluetoothManager bluetoothManager = new BluetoothManager();
	public boolean open(){
		try {
			// Returns true only if the manager reports a connection after the attempt. Exceptions
			// are printed and give false.
			if(!bluetoothManager.IsConnected()){
				bluetoothManager.ConnectServer();
			}
            if(bluetoothManager.IsConnected()) {
                return true;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        return false;
	}
	@Override
	public void close(){
	}
	@Override
	public void reset()
	{
	}

	@Override
	public void send(String text) {
		try {
			// An IOException is printed and dropped, so callers of send see no failure.
			BluetoothPrinter.bluetoothManager.PrintData(text);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void cutPage(int offset){
		super.cutPage(offset);
	}
	//打印文字
	public void printText(String content,int align,int size,int fontstyle){
		command=pcmd.cmdSetLineSpacing(5);//先设置下行距
		command+=pcmd.cmdTextAlign(align);//添加对齐格式指令
		if(fontstyle==1)
		{
			command +=pcmd.cmdFontSizeBTPM280(size);//添加字体大小指令
			command +=pcmd.cmdFontSizeBTPM2801(size);//添加字体大小指令
		}
		else
		{
			command +=pcmd.cmdFontSize(size);//添加字体大小指令
		}
		command +=content;//添加打印内容
		Log.w("lxl","打印内容>>>："+content);
		// Null or empty content sends nothing, not even the spacing, alignment and size commands
		// already built into command.
		if(!TextUtils.isEmpty(content))
			send(command);
	}
}
