/*
 * Builds the kitchen ticket text for one dish on 八十毫米 paper, appending to a caller-supplied
 * StringBuilder through helpers inherited from ZhiZuoDan. Both overrides share one layout: a table
 * label resolved from preferences and local settings, optional time and waiter lines gated by
 * baseConfig, the dish line, a combined preparation and flavour line, the quantity, an optional
 * HuaCaiNum tag line, and a closing cut. The set-meal variant multiplies the child quantity by the
 * set's own count and adds a line naming the set. Each call ends with printCutPage, so one call
 * yields one complete ticket.
 */
package com.callerex.mobile.danju;

import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiZuoDan80 extends ZhiZuoDan {

	/**
	 * Fixes paperType, a field inherited from ZhiZuoDan, to 八十毫米 for every instance.
	 */
	public ZhiZuoDan80() {
		paperType = E_PaperType.八十毫米;
	}

	@Override
	protected void addZhiZuoDanText(StringBuilder sb,JSONObject dish,String zhuotai,String renshu) throws JSONException{

		Log.d("制作单桌台号", zhuotai);
		// With needSendToQianTai true, a zhuotaiset of 0 replaces zhuotai with the qiantai.qian
		// prefix plus MainApplication.taikaNo, and any other value leaves the passed label as is;
		// in the other branch the prefix is always prepended, to taikaNo when zhuotaiset is 0 and
		// to the passed label otherwise. zhuotaiset defaults to 1 when unset, so with prefix A and
		// label 12 that branch prints A12.
		if(Common.needSendToQianTai())
		{
			int zhuotaiset = Tools.getPreferencesValue("caimomo", "zhuotaiset",1);
			if(zhuotaiset == 0)
			{
				zhuotai = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
			}
		}
		else
		{
			int zhuotaiset = Tools.getPreferencesValue("caimomo", "zhuotaiset",1);
			if(zhuotaiset == 0)
			{
				zhuotai = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
			}
			else
			{
				zhuotai = Common.getLocalSettingsString("qiantai.qian", "") + zhuotai;
			}

		}
		sb.append(getPrintLine("制作单" + generatePrinterName() , 1, 2));
		sb.append(printSeparatedLine());
		// A null baseConfig counts as showing both the print time and the waiter line.
		if(baseConfig == null || baseConfig.showPrintTime1)
		{
			sb.append(getPrintLine(Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, 0));
		}
		if(baseConfig == null || baseConfig.showCashier1)
		{
			sb.append(getPrintLine("点菜员：" + dish.getString("WaiterName").trim(), 0, 0));	
		}
		String ordername = "";
		// The 打包 prefix is added only outside needSendToQianTai mode and only when selectBuyType
		// is 1.
		if(!Common.needSendToQianTai() && MainApplication.selectBuyType == 1)
		{
			ordername = "打包";
		}
		sb.append(getPrintLine(ordername + zhuotai + "(" + renshu + "人)", 1, 3));	
		sb.append(getPrintLine(" ", 1, 1));
		String tempMemoStr = "" + dish.getString("DishStatusDesc").trim()+ " " + dish.getString("DishName").trim(); 
		sb.append(getPrintLine(tempMemoStr, 0, 3));
		// ZuoFaNames and KouWeiNames are each skipped when blank or exactly 无 after trimming, and
		// otherwise joined by one space; for example, ZuoFaNames 无 with KouWeiNames X gives X
		// alone, and the line is omitted when both are skipped.
		if(!dish.getString("ZuoFaNames").trim().isEmpty() && !dish.getString("ZuoFaNames").trim().equals("无"))
		{
			tempMemoStr = "";
			tempMemoStr = tempMemoStr + dish.getString("ZuoFaNames").trim();
		}
		else
		{
			tempMemoStr = "";
		}
		if(!dish.getString("KouWeiNames").trim().isEmpty() && !dish.getString("KouWeiNames").trim().equals("无"))
		{
			if(!tempMemoStr.isEmpty())
			{
				tempMemoStr = tempMemoStr + " " +dish.getString("KouWeiNames").trim();
			}
			else
			{
				tempMemoStr = tempMemoStr + dish.getString("KouWeiNames").trim();
			}
			
		}
		if(!tempMemoStr.isEmpty())
		{
			sb.append(getPrintLine(tempMemoStr, 1, 2));
		}
		
		
		sb.append(getPrintLine(" ", 1, 1));
		// DishNum is read with Float.parseFloat, so a non-numeric value raises an unchecked
		// NumberFormatException that leaves this method for the caller.
		sb.append(getPrintLine("数量:" + Tools.formatMoneyString(Float.parseFloat(dish.getString("DishNum")), 3) + dish.getString("UnitName").trim(), 1, 3));
		// The [tiaoma] line needs the UseHuaCaiNum system config to equal 1 and a non-empty
		// HuaCaiNum; when showQrcode is off, the extra blank line is still written but the tag
		// line is not.
		if(QianTai.getSystemConfig("UseHuaCaiNum", "0").equals("1") == true && dish.get("HuaCaiNum") != null && dish.getString("HuaCaiNum").isEmpty() == false)
		{
			sb.append(printBlank());
			if(baseConfig == null || baseConfig.showQrcode)
			{
				sb.append("[tiaoma]" + dish.getString("HuaCaiNum").trim() + "\r\n");
			}
			
		}
		sb.append(printBlank());
		sb.append(printCutPage() );
		
	}
	
	

	
	@Override
	protected void addZhiZuoDanTaoCanText(StringBuilder sb,JSONObject dish,
			String zhuotai,String renshu,JSONObject taocan) throws JSONException{
		if(Common.needSendToQianTai())
		{
			int zhuotaiset = Tools.getPreferencesValue("caimomo", "zhuotaiset",1);
			if(zhuotaiset == 0)
			{
				zhuotai = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
			}
		}
		else
		{
			int zhuotaiset = Tools.getPreferencesValue("caimomo", "zhuotaiset",1);
			if(zhuotaiset == 0)
			{
				zhuotai = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
			}
			else
			{
				zhuotai = Common.getLocalSettingsString("qiantai.qian", "") + zhuotai;
			}

		}
		sb.append(getPrintLine("制作单" + generatePrinterName() , 1, 2));
		sb.append(printSeparatedLine());
		if(baseConfig == null || baseConfig.showPrintTime1)
		{
			sb.append(getPrintLine(Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, 0));
		}
		if(baseConfig == null || baseConfig.showCashier1)
		{
			sb.append(getPrintLine("点菜员：" + dish.getString("WaiterName").trim(), 0, 0));
		}
		String ordername = "";
		if(!Common.needSendToQianTai() && MainApplication.selectBuyType == 1)
		{
			ordername = "打包";
		}
		sb.append(getPrintLine(ordername + zhuotai + "(" + renshu + "人)", 1, 3));	
		sb.append(getPrintLine(" ", 1, 1));
		// Same layout as addZhiZuoDanText, except that the dish line marks the item with (套)
		// between the status text and the name.
		String tempMemoStr = "" + dish.getString("DishStatusDesc").trim() + " (套)"+ dish.getString("DishName").trim(); 
		sb.append(getPrintLine(tempMemoStr, 0, 3));
		if(!dish.getString("ZuoFaNames").trim().isEmpty() && !dish.getString("ZuoFaNames").trim().equals("无"))
		{
			tempMemoStr = "";
			tempMemoStr = tempMemoStr + dish.getString("ZuoFaNames").trim();
		}
		else
		{
			tempMemoStr = "";
		}
		if(!dish.getString("KouWeiNames").trim().isEmpty() && !dish.getString("KouWeiNames").trim().equals("无"))
		{
			if(!tempMemoStr.isEmpty())
			{
				tempMemoStr = tempMemoStr + " " +dish.getString("KouWeiNames").trim();
			}
			else
			{
				tempMemoStr = tempMemoStr + dish.getString("KouWeiNames").trim();
			}
		}
		if(!tempMemoStr.isEmpty())
		{
			sb.append(getPrintLine(tempMemoStr, 1, 2));
		}
		sb.append(getPrintLine(" ", 1, 1));
		// The printed quantity is the per-set count times the set count; for example, DishNum 2
		// inside a set ordered with DishNum 3 prints 6.
		float DishNum = Float.parseFloat(dish.getString("DishNum")) * Float.parseFloat(taocan.getString("DishNum"));
		sb.append(getPrintLine("数量:" + Tools.formatMoneyString(DishNum, 3) + dish.getString("UnitName").trim(), 1, 3));
		sb.append(printBlank());
				
		// Names the parent set with its own ordered count, formatted the same way as the child
		// quantity.
		sb.append(getPrintLine("套餐【" + taocan.getString("DishName") + "】" + Tools.formatMoneyString(Float.parseFloat(taocan.getString("DishNum")), 3) + taocan.getString("UnitName").trim(), 0, 1));
		if(QianTai.getSystemConfig("UseHuaCaiNum", "0").equals("1") == true && dish.get("HuaCaiNum") != null && dish.getString("HuaCaiNum").trim().isEmpty() == false)
		{
			sb.append(printBlank());
			if(baseConfig == null || baseConfig.showQrcode)
			{
				sb.append("[tiaoma]" + dish.getString("HuaCaiNum").trim() + "\r\n");
			}
			
		}
				
		sb.append(printBlank());
		sb.append(printCutPage() );
		
	}

}
