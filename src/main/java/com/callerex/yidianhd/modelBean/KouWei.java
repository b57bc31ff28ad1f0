/*
 * Holds one record as public fields with no methods; IsEnable defaults to false.
 */
package com.callerex.yidianhd.modelBean;

public class KouWei{
   public String UID;
   public String ZongBuUID;
   public String KWCode;
   public String KWName;
   public boolean IsEnable;
   public int StoreID;
   public String Memo;
}
