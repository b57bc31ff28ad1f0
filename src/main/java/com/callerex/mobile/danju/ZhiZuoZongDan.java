/*
 * Shared base for the summary ticket builders. It picks the paper-specific subclass, reads system
 * config flags for font, price and spacing between dishes, takes the copy count from the printer's
 * Memo2 field, and can reorder a dish list by base dish type. Subclasses implement generate and
 * the two per-dish add methods; in ZhiZuoZongDan58, generate calls those add methods for each dish
 * and repeats the finished text getZongDanNum times.
 */
package com.callerex.mobile.danju;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 制作总单基类
 **/
public abstract class ZhiZuoZongDan extends DanJu {
	/**
	 * Printed on the sender line of the summary header; ZhiZuoZongDan58 prints null as an empty
	 * string.
	 */
	public String songDanUser;

	/**
	 * Returns the trimmed printer name in parentheses, for example " Hot " gives (Hot), or an
	 * empty string when the name is blank, so titles can append it unconditionally.
	 */
	protected String generatePrinterName()
	{
		if(getPrinterName().trim().isEmpty() == false)
		{
			return "(" + getPrinterName().trim() + ")";
		}
		else
		{
			return "";
		}
	}
	
	/*
	 * 获取制作总单类
	 **/
	public static ZhiZuoZongDan getZhiZuoZongDan(E_PaperType paperType) {
		// Only 八十毫米 selects ZhiZuoZongDan80; every other value, null included, falls through to
		// ZhiZuoZongDan58.
		if (paperType == E_PaperType.八十毫米) {
			return new ZhiZuoZongDan80();
		} else {
			return new ZhiZuoZongDan58();
		}

	}

	/*
	 * 制作总单是否采用大字体
	 **/
	public static boolean useBigFont() {
		if (QianTai.getSystemConfig("UseBigFontForZongDan", "0").equals("1"))
			return true;
		else
			return false;
	}
	/**
	 * Price display needs ShowPriceForZongDan set to 1 and is always off while big font is
	 * enabled.
	 */
	public static boolean showPrice() {
		if (useBigFont() == false
				&& QianTai.getSystemConfig("ShowPriceForZongDan", "0")
						.equals("1"))
			return true;
		else
			return false;
	}

	/*
	 * 获取制作总单份数
	 **/
	protected int getZongDanNum() {
		// The copy count defaults to 1 and stays 1 when there is no printer, or when Memo2 is
		// missing or not an integer, because any exception is swallowed; a value of 0 or less
		// makes the copy loop in ZhiZuoZongDan58.generate append nothing.
		int result = 1;
		if (printer != null) {
			try {
				result = Integer.parseInt(printer.getString("Memo2").trim());
			} catch (Exception ex) {
			}
		}
		return result;
	}

	/*
	 * 开启基础类别时处理数据
	 **/
	protected JSONArray handleOrderDishListBaseType(JSONArray datas) {
		try {
			// 基础分类打印排序
			SortedMap<String, JSONArray> dishGroupByBaseType = new TreeMap<String, JSONArray>();
			// Base types are indexed by UID so each dish can look up its type's PrintOrder; a
			// repeated UID keeps the last row.
			JSONArray baseTypes = DataManager
					.executeQueryReturnJSONArray("SELECT * FROM BaseDishType");
			SortedMap<String, JSONObject> baseTypeMap = new TreeMap<String, JSONObject>();
			for (int i = 0; i < baseTypes.length(); i++) {
				JSONObject baseType = baseTypes.getJSONObject(i);
				baseTypeMap.put(baseType.getString("UID"), baseType);
			}
			for (int i = 0; i < datas.length(); i++) {
				JSONObject item = datas.getJSONObject(i);
				String baseTypeId = item.getString("DishTypeID").trim();
				if (baseTypeMap.containsKey(baseTypeId)) {
					// Known types are keyed by PrintOrder, padded by Tools.padLeft to width 10
					// with 0, plus a comma and the type ID, so the TreeMap's string order groups
					// dishes by type; dishes whose type is not found keep the bare ID as key and
					// sort among the others by plain string order.
					baseTypeId = Tools.padLeft(baseTypeMap.get(baseTypeId)
							.getString("PrintOrder").trim(), 10, "0")
							+ ","
							+ baseTypeId;
				}
				if (dishGroupByBaseType.containsKey(baseTypeId)) {
					JSONArray arr = dishGroupByBaseType.get(baseTypeId);
					arr.put(item);
				} else {
					JSONArray arr = new JSONArray();
					arr.put(item);
					dishGroupByBaseType.put(baseTypeId, arr);
				}
			}
			// Flattening in key order keeps each group's dishes in their original relative order.
			JSONArray result = new JSONArray();
			Iterator<String> it = dishGroupByBaseType.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				JSONArray valueArr = dishGroupByBaseType.get(key);
				for (int i = 0; i < valueArr.length(); i++)
					result.put(valueArr.getJSONObject(i));
			}

			return result;
		} catch (JSONException ex) {
			ErrorLog.writeLog("ZhiZuoZongDan handleOrderDishListBaseType()", ex);
		}
		// Reached only after a JSONException, which has been logged; the caller then receives null
		// instead of a list.
		return null;
	}

	/*
	 * 增加菜品间空行文本
	 **/
	protected void addDishBlank(StringBuilder sb) {
		String text = "";
		// A blank line is added only when ZongDanDishBlank is 1 and printBlank returns something
		// other than whitespace.
		if (QianTai.getSystemConfig("ZongDanDishBlank", "0").equals("1"))
			text = printBlank();
		if (text.trim().isEmpty() == false)
			sb.append(text);
	}

	/*
	 * 生成制作总单打印文本
	 **/
	public abstract String generate(String zhuoTaiId, JSONArray orderDishes,
			JSONArray tcOrderDishes);

	/*
	 * 获取菜品制作总单打印文本
	 **/
	protected abstract void addZongDanDishPrintText(StringBuilder sb,
			JSONObject dish) throws NumberFormatException, JSONException;

	/*
	 * 获取套餐里面的子菜品制作总单打印文本
	 **/
	protected abstract void addZongDanPackageDishPrintText(StringBuilder sb,
			JSONObject dish) throws NumberFormatException, JSONException;

}
