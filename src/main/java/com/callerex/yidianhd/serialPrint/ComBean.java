/*
 * Copies the first size bytes of a serial read and stamps them with the port name and the receive
 * time.
 */
package com.callerex.yidianhd.serialPrint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComBean {
	public byte bRec[] = null;
	public String sRecTime = "";
	public String sComPort = "";
	public ComBean(String sPort,byte buffer[],int size) 
	{
		sComPort = sPort;
		bRec=new byte[size];
		for(int i=0;i<size;i++)
		{
			// Throws if size exceeds buffer.length.
			bRec[i]=buffer[i];
		}
		// hh is the 12-hour clock with no AM/PM, so 14:05:09 is stored as 02:05:09.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("hh:mm:ss");
		sRecTime = sDateFormat.format(new Date());
	}
}
