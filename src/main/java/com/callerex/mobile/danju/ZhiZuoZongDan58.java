/*
 * Produces the full summary kitchen ticket for one table order on 五十八毫米 paper. generate looks up
 * the OrderZhuoTai row by table ID and then its OrderInfo row, and writes a header with the table
 * label, order code, people count, sender and print time. It then writes one line group per dish,
 * expanding each set dish into its child items taken from tcOrderDishes. Dish lines come from
 * addZongDanDishPrintText and set children from addZongDanPackageDishPrintText, each followed by
 * addDishBlank. The finished text, closed with a cut, is repeated getZongDanNum times, and any
 * exception yields an empty string.
 */
package com.callerex.mobile.danju;

import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiZuoZongDan58 extends ZhiZuoZongDan {

	public ZhiZuoZongDan58() {
		paperType = E_PaperType.五十八毫米;
	}

	@Override
	public String generate(String zhuoTaiId, JSONArray orderDishes,
			JSONArray tcOrderDishes) {
		try {
			Log.w("lxl","制作单桌台id:"+zhuoTaiId);
			if(QianTai.getSystemConfig("ZongDanBaseType", "0").equals("1") == true)//开启基础类别时按基础类别排序
			{
				orderDishes = handleOrderDishListBaseType(orderDishes);
			}
			// Single quotes are doubled so an ID containing an apostrophe stays inside the SQL
			// string literal; a missing table row or order row ends generation with an empty
			// string.
			String sql = "SELECT * FROM OrderZhuoTai WHERE UID='" + zhuoTaiId.replace("'", "''")
					+ "'";
			JSONArray bills = DataManager.executeQueryReturnJSONArray(sql);
			if (bills.length() <= 0)
				return "";
			JSONObject bill = bills.getJSONObject(0);
			sql = "SELECT * FROM OrderInfo WHERE UID='"
					+ bill.getString("OrderID").replace("'", "''") + "'";
			JSONArray orderInfos = DataManager.executeQueryReturnJSONArray(sql);
			if (orderInfos.length() <= 0)
				return "";
			JSONObject orderInfo = orderInfos.getJSONObject(0);

			StringBuilder sb = new StringBuilder();
			sb.append(getPrintLine("制作总单" + generatePrinterName(),
					1, 2));
			String ordername = "";
			if(!Common.needSendToQianTai() && MainApplication.selectBuyType == 1)
			{
				ordername = "打包";
			}
			
			String taika = "";
			// Unlike the single-dish ticket, needSendToQianTai mode with a zhuotaiset other than 0
			// prints the table's ZhuoTaiName without the qiantai.qian prefix, while the other
			// branch always prepends the prefix.
			if(Common.needSendToQianTai())
			{
				int zhuotaiset = Tools.getPreferencesValue("caimomo", "zhuotaiset",1);
				if(zhuotaiset == 0)
				{
					taika = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
				}
				else
				{
					taika = bill.getString("ZhuoTaiName");
				}
				
			}
			else//桌台
			{
				int zhuotaiset = Tools.getPreferencesValue("caimomo", "zhuotaiset",1);
				if(zhuotaiset == 0)
				{
					taika = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
				}
				else
				{
					taika = Common.getLocalSettingsString("qiantai.qian", "") + bill.getString("ZhuoTaiName");
				}
			}
			Log.w("lxl","打印时获取:"+ordername+" "+Common.getLocalSettingsString("qiantai.qian", "")+"   "+bill.getString("ZhuoTaiName"));
			sb.append(getPrintLine( ordername + taika, 1, 2));
			
			String peopleNumber = bill.getString("ZTPeopleNum");
			sb.append(printSeparatedLine());
			sb.append(getPrintLine("订单号：" + orderInfo.getString("OrderCode"),
					0, 0));
			sb.append(getPrintLine("人数：" + peopleNumber, 0,
					0));
			sb.append(getPrintLine("送单人：" + (songDanUser == null ? "" : songDanUser), 
					0, 0));
			sb.append(getPrintLine("打印时间：" + Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"),
					0, 0));

			sb.append(printSeparatedLine());

			for (int i = 0; i < orderDishes.length(); i++) {
				JSONObject orderDish = orderDishes.getJSONObject(i);
				// 实付金额须为有效数字，否则放弃生成
				Float.parseFloat(orderDish
						.getString("DishPaidMoney"));
				boolean isPackage = Common.convertToBool(orderDish
						.getString("IsPackage"));
				if (isPackage == false) 
				{
					addZongDanDishPrintText(sb, orderDish);
					addDishBlank(sb);
				} 
				else 
				{
					addZongDanDishPrintText(sb, orderDish);
					addDishBlank(sb);
					//通过子项OrderZhuoTaiDishID 与套餐主项UID的关联关系获取套餐子项
					
					JSONArray packOrderDishes = new JSONArray();
					// Children are matched by an OrderZhuoTaiDishID equal to the set's UID and
					// printed in their order within tcOrderDishes; a set with no match prints only
					// its own line.
					for (int j = 0; j < tcOrderDishes.length(); j++) 
					{
						JSONObject tcOrderDish = tcOrderDishes.getJSONObject(j);
						if (tcOrderDish.getString("OrderZhuoTaiDishID").equals(orderDish.getString("UID"))) 
						{
							packOrderDishes.put(tcOrderDish);
						}
					}
					
					for (int j = 0; j < packOrderDishes.length(); j++) {
						JSONObject packageDish = packOrderDishes
								.getJSONObject(j);
						addZongDanPackageDishPrintText(sb, packageDish);
						addDishBlank(sb);
					}
				}
			}
			sb.append(printSeparatedLine());
			sb.append(printBlank());
			sb.append(printCutPage());
			StringBuilder all = new StringBuilder();
			// getZongDanNum is re-read on each loop test; with Memo2 set to 2 the result is two
			// identical copies, each ending in its own cut.
			for (int i = 0; i < getZongDanNum(); i++)
				all.append(sb.toString());
			return all.toString();
		} catch (Exception ex) {
			// Any failure, including a non-numeric DishPaidMoney or DishNum, discards the partial
			// text and returns an empty string.
			ex.printStackTrace();
		}
		return "";
	} 
	
	@Override
	protected void addZongDanDishPrintText(StringBuilder sb, JSONObject orderDish) 
			throws JSONException {
		// The text is the status, a space, then the name with preparation and flavour joined by
		// commas. Unlike the set-child method, a value of 无 is appended as is, and set dishes get
		// (套) before the name; for example, status S, name N and ZuoFa Z give S (套)N,Z.
		String dishName = orderDish.getString("DishName").trim();
		if (!orderDish.getString("ZuoFaNames").trim().isEmpty()) {
			dishName += "," + orderDish.getString("ZuoFaNames").trim();
		}
		if (!orderDish.getString("KouWeiNames").trim().isEmpty()) {
			dishName += "," + orderDish.getString("KouWeiNames").trim();
		}
		if (Common.convertToBool(orderDish.getString("IsPackage"))) {
			dishName = "(套)" + dishName;
		}
		String name = orderDish.getString("DishStatusDesc") + " " + dishName;
		// Size 3 is used for big font and 1 otherwise, and is passed both to the length helpers
		// and to getPrintLine.
		int size = ZhiZuoZongDan.useBigFont() ? 3 : 1;
		// Text whose getStrLength is at most 22 shares one line with the quantity: the text is
		// fitted to 22, followed by two spaces and a 6-wide quantity column. Longer text gets its
		// own line, and the quantity follows on a second line behind a blank 22-wide field.
		if (getStrLength(name, size) <= 22) 
		{
			name = fixStringLength(name, 22, size);
			name = name
					+ "  "
					+ fixLeftStringLength(
							Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishNum")), 3) +
							orderDish.getString("UnitName"),
							6, size);
			sb.append(getPrintLine(name, 0, size));
		}
		else
		{
			String tempStr = name;
			sb.append(getPrintLine(tempStr, 0, size));
			tempStr = " ";
			tempStr = fixStringLength(tempStr, 22,size);
			tempStr = tempStr + "  "
					+ fixLeftStringLength(
							Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishNum")), 3) +
							orderDish.getString("UnitName"),
							6,size);
			sb.append(getPrintLine(tempStr, 0, size));			
		}

	}

	@Override
	protected void addZongDanPackageDishPrintText(StringBuilder sb, 
			JSONObject orderDish) throws JSONException {
		// Set children are marked with a leading * and carry no status text; preparation and
		// flavour values of 无 are skipped here.
		String dishName = "*" + orderDish.getString("DishName").trim();
		if (!orderDish.getString("ZuoFaNames").trim().isEmpty() && !orderDish.getString("ZuoFaNames").trim().equals("无")) {
			dishName += "," + orderDish.getString("ZuoFaNames").trim();
		}
		if (!orderDish.getString("KouWeiNames").trim().isEmpty() && !orderDish.getString("KouWeiNames").trim().equals("无")) {
			dishName += "," + orderDish.getString("KouWeiNames").trim();
		}
		int size = ZhiZuoZongDan.useBigFont() ? 3 : 1;
		// Uses the same one-line or two-line split at width 22 as addZongDanDishPrintText.
		if (getStrLength(dishName, size) <= 22) 
		{
			dishName = fixStringLength(dishName, 22, size);
			dishName = dishName
					+ "  "
					+ fixLeftStringLength(
							Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishNum")), 3) +
							orderDish.getString("UnitName"),
							6, size);
			sb.append(getPrintLine(dishName, 0, size));
		}
		else
		{
			String tempStr = dishName;
			sb.append(getPrintLine(tempStr, 0, size));
			tempStr = " ";
			tempStr = fixStringLength(tempStr, 22,size);
			tempStr = tempStr + "  "
					+ fixLeftStringLength(
							Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishNum")), 3) +
							orderDish.getString("UnitName"),
							6,size);
			sb.append(getPrintLine(tempStr, 0, size));
		}
	}


}
