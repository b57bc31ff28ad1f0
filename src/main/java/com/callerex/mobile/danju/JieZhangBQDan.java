/*
 * Builds label-printer content for a closed order: one string per unit of each dish, each string a
 * run of positioned text lines from getBQPrintLine. It reads the order's tables from
 * HisOrderZhuoTai and its dishes from HisOrderZhuoTaiDish, then converts the dish rows to
 * ZhuoTaiDish objects. It counts the labels up front so that each label can show its place as
 * index/total. Every label carries the prefix and table names, the marked dish name, its methods,
 * tastes and Memo6, the order time, the unit price and the store name.
 */
package com.callerex.mobile.danju;

import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.ZhuoTaiDish;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.StringUtil;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JieZhangBQDan extends DanJu {

	/**
	 * 按菜品份数生成每张标签的打印内容
	 */
	public List<String> generate(String orderid) {
		List<String> result = new ArrayList<String>();
		try {
			String sql = "SELECT * FROM HisOrderInfo WHERE UID='" + orderid + "'";
			String strZhuoTaiSQL = "SELECT * FROM HisOrderZhuoTai WHERE OrderID='" + orderid + "'";
			// Plain top-level dishes are merged into one row per identical DishID, name, methods,
			// tastes, prices, unit, type, special flag and Memo6, with counts and money summed and
			// UID set to '-1'. Package rows are listed one by one with their own UID. The inner
			// joins drop rows whose dish or dish type has no base record, and rows are ordered by
			// the type's PrintOrder, then by the dish's DisplayOrder.
			String strDishSQL = "select t.* from (SELECT '-1' AS UID,DishID,DishName,ZuoFaNames,KouWeiNames,UnitName,DishPrice,DishVIPPrice,"
					+ "SUM(DishTotalMoney) DishTotalMoney,SUM(DishZuoFaMoney) DishZuoFaMoney,SUM(DishNum) DishNum,SUM(DishTuiCaiNum) DishTuiCaiNum,"
					+ "SUM(DishZengSongNum) DishZengSongNum,SUM(DishZheKouMoney) DishZheKouMoney,SUM(DishPaidMoney) DishPaidMoney,"
					+ "IsPackage,DishTypeID,IsTeJia,Memo6"
					+ "  FROM HisOrderZhuoTaiDish WHERE  OrderID='"
					+ orderid
					+ "' AND IsPackage <> 1 AND IFNULL(ParentID,'')= '' GROUP BY DishID,DishName,ZuoFaNames,KouWeiNames,DishPrice,DishVIPPrice,UnitName,"
					+ "IsPackage,DishTypeID,IsTeJia,Memo6 "
					+ " UNION  SELECT UID,DishID,DishName,ZuoFaNames,KouWeiNames,UnitName,DishPrice,DishVIPPrice,DishTotalMoney,DishZuoFaMoney,"
					+ "DishNum,DishTuiCaiNum,DishZengSongNum,DishZheKouMoney,DishPaidMoney,IsPackage,DishTypeID,IsTeJia,Memo6 FROM HisOrderZhuoTaiDish WHERE OrderID='" + orderid + "' "
					+ "AND IsPackage = 1)  as t "
					+ "INNER JOIN BaseDish ON BaseDish.UID = t.DishID "
					+ "INNER JOIN BaseDishType ON BaseDishType.UID = t.DishTypeID ORDER BY BaseDishType.PrintOrder,BaseDish.DisplayOrder";
			String strZheKouSQL = "SELECT * FROM HisOrderZheKou WHERE OrderID='" + orderid + "'";
			String strJieSuanSQL = "SELECT HisOrderJieSuan.*,BaseCaiWuKeMu.IfShiShou FROM HisOrderJieSuan INNER JOIN BaseCaiWuKeMu ON HisOrderJieSuan.CWKMID = BaseCaiWuKeMu.UID" +
					" WHERE HisOrderJieSuan.OrderID='" + orderid + "' AND HisOrderJieSuan.IsValid = 1 ORDER BY HisOrderJieSuan.JieSuanOrder";
			String strUserSQL = "SELECT * FROM SysGroupUser WHERE UID='" + Common.getUserID() + "'";

			JSONArray dtOrderInfo = DataManager.executeQueryReturnJSONArray(sql);

			// 统计按类别金额
			String isPrintStatisticsInfoForJieZhangBiao = QianTai.getSystemConfig("IsPrintStatisticsInfoForJieZhangDan", "0");
			if (isPrintStatisticsInfoForJieZhangBiao.equals("1")) {
				String strStatisSql = "SELECT IFNULL(sum(DishTotalMoney),0) as DishTotalMoney,IFNULL(sum(DishPaidMoney),0) as DishPaidMoney,StatisticsName"
						+ " FROM ("
						+ "  SELECT HisOrderZhuoTaiDish.DishTotalMoney,HisOrderZhuoTaiDish.DishPaidMoney,BaseDishStatisticsType.StatisticsName"
						+ " from HisOrderZhuoTaiDish"
						+ "  INNER JOIN BaseDish ON BaseDish.UID = HisOrderZhuoTaiDish.DishID"
						+ "  INNER JOIN BaseDishStatisticsType ON BaseDish.StatisticsTypeID = BaseDishStatisticsType.UID"
						+ "  WHERE HisOrderZhuoTaiDish.OrderID = '" + orderid + "') as t GROUP BY StatisticsName";
				DataManager.executeQueryReturnJSONArray(strStatisSql);
			}

			JSONArray dtOrderZhuoTai = DataManager.executeQueryReturnJSONArray(strZhuoTaiSQL);
			JSONArray dtOrderZhuoTaiDish = DataManager.executeQueryReturnJSONArray(strDishSQL);
			String strZhuoTaiName = "";
			String strAddTime = "";
			// 获取所有桌台名
			for (int i = 0; i < dtOrderZhuoTai.length(); i++) {
				// Table names are joined with commas, e.g. rows "A1" and "A2" give "A1,A2". The
				// order time comes from the first table row only and stays empty when there is
				// none.
				strZhuoTaiName += dtOrderZhuoTai.getJSONObject(i).optString("ZhuoTaiName").trim();
				if (i == 0) strAddTime = dtOrderZhuoTai.getJSONObject(i).optString("AddTime").trim();
				if (i < dtOrderZhuoTai.length() - 1) strZhuoTaiName += ",";
			}
			// A null dish result, or an empty converted list, yields an empty label list.
			if (dtOrderZhuoTaiDish == null) return result;
			Log.w("dtOrderZhuoTaiDish: ", dtOrderZhuoTaiDish.toString());
			Log.w("dtOrderZhuoTai: ", dtOrderZhuoTai.toString());
			List<ZhuoTaiDish> dishes = (List<ZhuoTaiDish>) Common.ConverList(dtOrderZhuoTaiDish, ZhuoTaiDish.class);
			if (Common.isNull(dishes)) {
				return result;
			}

			// 标签总张数，每次累加后取整
			int pageCount = 0;
			// The cast truncates after each addition: counts 1.5 then 2 give (int)1.5 = 1, then
			// (int)(1 + 2) = 3.
			for (int dishesIndex = 0; dishesIndex < dishes.size(); dishesIndex++) {
				ZhuoTaiDish dish = dishes.get(dishesIndex);
				pageCount = (int) (pageCount + dish.getDishNum());
			}
			int pageIndex = 0;
			for (int dishIndex = 0; dishIndex < dishes.size(); dishIndex++) {
				dtOrderZhuoTaiDish.getJSONObject(dishIndex);
				ZhuoTaiDish dish = dishes.get(dishIndex);
				// Rows with a zero or negative count get no label. The inner loop runs while i is
				// below the count, so a count of 1.5 prints two labels (i = 0 and 1).
				if (dish.getDishNum() <= 0) continue;
				// 打印菜品行
				for (int i = 0; i < dish.getDishNum(); i++) {
					StringBuilder content = new StringBuilder("");
					pageIndex++;
					String dishname;
					// Markers stack outward: a package dish at special price with a method
					// surcharge prints as "↓(特)(套)name".
					if (dish.getIsPackage() == 1) {
						dishname = "(套)" + dish.getDishName();
					} else {
						dishname = dish.getDishName();
					}
					if (dish.getIsTeJia() == 1) {
						dishname = "(特)" + dishname;
					}
					// 做法加价时加上↓标记
					if (dish.getDishZuoFaMoney() > 0) {
						dishname = "↓" + dishname;
					}

					// 单号
					int fontSize = 25;
					int offsetX = 0;
					int offsetY = 10;
					// With fontSize 25, lineThick is 5, so each content line sits 30 units below
					// the one before.
					int lineThick = fontSize / 5;
					String menuNumName = Common.getLocalSettingsString("qiantai.qian", "") + strZhuoTaiName;
					
					content.append(getBQPrintLine(0, offsetY, fontSize, 0, 0, menuNumName));
					// The right-hand header, at x = 250, shows this label's running number over
					// the total, e.g. "3/7".
					menuNumName = pageIndex + "/" + pageCount;
					content.append(getBQPrintLine(250, offsetY, fontSize, 0, 0, menuNumName));

					// 第一行
					List<String> list_line;
					// Reset so the first dish-name line lands at y = 40; the second block
					// continues below the last name line.
					offsetY = 10;
					list_line = new ArrayList<String>();
					list_line = getPrintContent(dishname);
					if (!Common.isNull(list_line)) {
						for (int listContentlineIndex = 0; listContentlineIndex < list_line.size(); listContentlineIndex++) {
							offsetY = offsetY + fontSize + lineThick;
							content.append(getBQPrintLine(0, offsetY, fontSize, 0, 0, list_line.get(listContentlineIndex)));
						}
					}
					// 第二行
					list_line = getPrintContent(dish.getZuoFaNames() + dish.getKouWeiNames() + "," + dish.getMemo6());
					// The text split above is the method names and taste names joined with no
					// separator, then a comma and Memo6; each entry prints on its own line.
					if (!Common.isNull(list_line)) {
						for (int listContentlineIndex = 0; listContentlineIndex < list_line.size(); listContentlineIndex++) {
							offsetY = offsetY + fontSize + lineThick;
							content.append(getBQPrintLine(0, offsetY, fontSize, 0, 0, list_line.get(listContentlineIndex)));
						}
					}

					// 最后一行
					offsetY = 140;
					// The time-and-price line sits at y = 140 however many content lines are above
					// it. The price after it is total money over count, e.g. 30 over 2 gives 15,
					// and the count is positive here because rows at or below zero were skipped.
					content.append(getBQPrintLine(0, offsetY, fontSize, 0, 0, StringUtil.getMMDDHHMM(strAddTime)));
					// 金额
					content.append(getBQPrintLine(230, offsetY, fontSize, 0, 0, "￥" + ToolUtils.formatMoneyString(dish.getDishTotalMoney() / dish.getDishNum())));
					String storeName = Common.getStoreName();
					// The store name goes one line lower, at y = 170, and is left out when
					// Common.isNull reports it empty.
					if (!Common.isNull(storeName)) {
						content.append(getBQPrintLine(0, offsetY + fontSize + lineThick, 25, 0, 0, storeName));
					}
					result.add(content.toString());
				}

			}
		} catch (JSONException ex) {
			// Only JSONException is caught, and labels built before the failure are still
			// returned.
			ErrorLog.writeLog("WaiMaiBQDan generate()", ex);
			Log.w("lxl", "WaiMaiBQDan>>" + ex.toString());
		}
		return result;
	}
}
