/*
 * Builds receipt and kitchen-ticket text for the store's printers and queues it by printer UID
 * until printIt sends it. Printer settings come from enabled BasePrinter rows: LouCengIds limits a
 * printer to floors, CaipinTypeIds and CaipinIds choose its dishes, DanJuList lists the ticket
 * codes it takes, and PaperType picks the paper layout. The kitchen methods route each order dish
 * to every matching printer. The front-desk methods find one local printer, then either queue the
 * text or return it to the caller. Nothing is sent until printIt is called.
 */
package com.callerex.mobile.print;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.callerex.mobile.danju.CardPayDanJu;
import com.callerex.mobile.danju.DanJu;
import com.callerex.mobile.danju.JieBanDan;
import com.callerex.mobile.danju.JieZhangDan;
import com.callerex.mobile.danju.ZhiZuoDan;
import com.callerex.mobile.danju.ZhiZuoZongDan;
import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.RemoteTool;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.entities.BaseZhuoTai;
import com.callerex.yidianhd.entities.OrderBanCi;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_DANJU;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintMethod {
	/**
	 * Pending print text per printer UID, kept in key order so printIt walks printers in sorted
	 * UID order; each list keeps the order in which text was added.
	 */
	protected SortedMap <String, ArrayList <String>> printerContents = new TreeMap<String, ArrayList <String>>();
	
	/**
	 * Thin pass-through to the DanJu factory; callers cast the result to the subclass that matches
	 * the ticket type they asked for.
	 */
	public DanJu getDanJu(E_DANJU danju, E_PaperType paperType){
		return DanJu.getDanJu(danju, paperType);
	}
	protected void addPrinterContent(String key, String value){
		// Creates the list on the first text for a printer and appends after that, so repeated
		// calls for one UID queue several separate print jobs instead of replacing earlier text.
		if(!printerContents.containsKey(key)){
			ArrayList <String> tmp = new ArrayList<String>();
			tmp.add(value);
			printerContents.put(key, tmp);
		}else{
			printerContents.get(key).add(value);
		}
	}
	/**
	 * Sends each queued string as its own Printer.print call. The map is not cleared here, so the
	 * queued text stays in printerContents after printing.
	 */
	public void printIt(){
		for(String printerID : printerContents.keySet()){
			for(String content : printerContents.get(printerID)){
				Printer.print(printerID, content);
			}
		}
	}
	
	//根据当前台标机，找到local本地前台打印机设置
	public JSONObject getLocalPrinter(){
		// Stays null unless a printer is found; because exceptions are caught below, a failure
		// partway through returns whatever was found before it, often null.
		JSONObject localPrinter = null;
		
		try {
			String localPrinterID = Common.getLocalPrinterID();
			// A configured local printer ID of "-1" means none is set, so the lookup falls through
			// to the store-wide search.
			if(!localPrinterID.equals("-1")){
				//获取本地前台打印机
				String sql = "SELECT * FROM BasePrinter WHERE IsEnable = 1 AND UID = " + DatabaseUtils.sqlEscapeString(localPrinterID);
				JSONArray arr = DataManager.executeQueryReturnJSONArray(sql);
				if(arr.length() > 0){
					localPrinter = arr.getJSONObject(0);
				}
			}
			
			// Fallback: takes the first enabled store printer whose DanJuList holds any of the
			// codes 4, 5, 6 or 7. For example, "1,2,5" qualifies and "1,2" does not.
			if(localPrinter == null){
				String sql = "SELECT * FROM BasePrinter WHERE IsEnable = 1 AND StoreID =" + Common.getStoreID();
				JSONArray arr = DataManager.executeQueryReturnJSONArray(sql);
				for(int i = 0; i < arr.length(); i ++){
					JSONObject printer = arr.getJSONObject(i);
					boolean flag = false;
					String[] danJuLeiXing = printer.getString("DanJuList").trim().split(",");
					// Codes are compared exactly after one split on commas, so an entry with
					// spaces such as " 5" does not match.
					for(int j = 0; j < danJuLeiXing.length; j ++){
						//单据类型4~7由前台打印机打印
						if(danJuLeiXing[j].equals("4") || danJuLeiXing[j].equals("5") || danJuLeiXing[j].equals("6") || danJuLeiXing[j].equals("7")){
							localPrinter = printer;
							flag = true;
							break;
						}
					}
					// Stops the outer loop at the first qualifying printer, so database row order
					// decides between several candidates.
					if(flag == true){
						break;
					}
				}
			}
		} catch (Exception e) {
			ErrorLog.writeLog("PrintMethod getLocalPrinter()", e);
			Log.w("lxl","printMethod>"+e.toString());
		}
		return localPrinter;
	}
	
	/**
	 * For each enabled printer, gathers the dishes it handles and queues one combined text of the
	 * total ticket (code 1) and/or the per-dish ticket (code 2). The caller must still call
	 * printIt.
	 */
	public void generateZhiZuoDan(String orderID, JSONArray orderZhiZuoDishes, JSONArray allDishes, String songDanUser) throws JSONException{
		String sql = "SELECT * FROM BasePrinter WHERE IsEnable = 1 AND StoreID =" + Common.getStoreID();
		JSONArray arr = DataManager.executeQueryReturnJSONArray(sql);
		// No enabled printer in the store means nothing is queued.
		if(arr.length() <= 0)return;

		for(int i = 0; i < arr.length(); i ++){
			JSONObject printer = arr.getJSONObject(i);
			//楼层id
            String louCengID = getRelatedLouCengID(orderID);
            //判断设置楼层
			boolean bLouCeng = this.judgeLouCengDish(printer, louCengID);
			if(bLouCeng){
			    //纸张
			    int paperWidth = Integer.parseInt(printer.getString("PaperType"));
			    //<=1有效
			    if(paperWidth <= 1){
			    	// Only PaperType values 0 and 1 map to a layout here; printers with larger
			    	// values are skipped completely.
			    	E_PaperType paperType = E_PaperType.values()[paperWidth];
			    	
					JSONArray ds = new JSONArray();
					JSONArray ald = new JSONArray();
					
					//单据分类并读取flag
					String[] danJuLeiXing = printer.getString("DanJuList").trim().split(",");
					// A printer may list both codes; then both tickets are joined into one content
					// string, the total ticket first.
					boolean isZongDan = false; // 是否打印制作总单
					boolean isZhiZuoDan = false; // 是否打印制作单
					for(int j = 0; j < danJuLeiXing.length; j ++){
						//制作总单=1
						if(danJuLeiXing[j].equals("1")) isZongDan = true;
						//制作单=2
						if(danJuLeiXing[j].equals("2")) isZhiZuoDan = true;
					}
					
					if(isZongDan || isZhiZuoDan){
						//取出当前打印机的所有菜编号
						for(int j = 0; j < allDishes.length(); j ++){
							// ald holds every dish from allDishes that this printer handles. It is
							// used below both to keep package rows and as the full list passed to
							// the ticket generators.
							JSONObject tmp = allDishes.getJSONObject(j);
							//判断各款品id是否存在
							if(this.judgePrintDish(printer, tmp)){
								ald.put(tmp);
							}
						}
						
						//根据当前打印机取出正确的所有子菜
						for(int j = 0; j < orderZhiZuoDishes.length(); j ++){
							JSONObject tmp = orderZhiZuoDishes.getJSONObject(j);
							//检查套餐判断！！
							if(Common.convertToBool(tmp.getString("IsPackage"))){
								//将套餐中的子菜取出
								boolean exist = false;
								for(int k = 0; k < ald.length(); k ++){
									if(ald.getJSONObject(k).getString("OrderZhuoTaiDishID").trim().equals(
											tmp.getString("UID").trim())){
										exist = true;
										break;
									}
								}
								if(exist){
									ds.put(tmp);
								}
							}else{
								//将普通菜加入
								if(this.judgePrintDish(printer, tmp)){
									ds.put(tmp);
								}
							}
						}
						
						// A printer with none of this order's dishes gets no job, even when ald is
						// not empty.
						if(ds.length() > 0){
							String content = "";
							if(isZongDan){
								//制作总单
								ZhiZuoZongDan danJu = (ZhiZuoZongDan) getDanJu(E_DANJU.制作总单, paperType);
								danJu.songDanUser = songDanUser;
								danJu.printer = printer;
								
								content += danJu.generate(orderID, ds, ald);
							}

							if(isZhiZuoDan){
								//制作单
								ZhiZuoDan danJu = (ZhiZuoDan) getDanJu(E_DANJU.制作单, paperType);
								danJu.printer = printer;
								
								content += danJu.generate(orderID, ds, ald);
							}
							
							// One queued job per printer for this order.
							addPrinterContent(printer.getString("UID"), content);
						}
					}
			    }
			}
		}
	}
	/**
	 * Same routing as the JSONArray overload, taking the dishes as Lists; only the way the inputs
	 * are read differs.
	 */
	public void generateZhiZuoDan(String orderID, List<JSONObject> orderZhiZuoDishes, List<JSONObject> allDishes, String songDanUser) throws JSONException{
		String sql = "SELECT * FROM BasePrinter WHERE IsEnable = 1 AND StoreID =" + Common.getStoreID();
		JSONArray arr = DataManager.executeQueryReturnJSONArray(sql);
		if(arr.length() <= 0)return;

		for(int i = 0; i < arr.length(); i ++){
			JSONObject printer = arr.getJSONObject(i);
			//楼层id
            String louCengID = getRelatedLouCengID(orderID);
            //判断设置楼层
			boolean bLouCeng = this.judgeLouCengDish(printer, louCengID);
			if(bLouCeng){
			    //纸张
			    int paperWidth = Integer.parseInt(printer.getString("PaperType"));
			    //<=1有效
			    if(paperWidth <= 1){
			    	E_PaperType paperType = E_PaperType.values()[paperWidth];
			    	
					JSONArray ds = new JSONArray();
					JSONArray ald = new JSONArray();
					
					//单据分类并读取flag
					String[] danJuLeiXing = printer.getString("DanJuList").trim().split(",");
					boolean isZongDan = false; // 是否打印制作总单
					boolean isZhiZuoDan = false; // 是否打印制作单
					for(int j = 0; j < danJuLeiXing.length; j ++){
						//制作总单=1
						if(danJuLeiXing[j].equals("1")) isZongDan = true;
						//制作单=2
						if(danJuLeiXing[j].equals("2")) isZhiZuoDan = true;
					}
					
					if(isZongDan || isZhiZuoDan){
						//取出当前打印机的所有菜编号
						for(int j = 0; j < allDishes.size(); j ++){
							JSONObject tmp = allDishes.get(j);
							//判断各款品id是否存在
							if(this.judgePrintDish(printer, tmp)){
								ald.put(tmp);
							}
						}
						
						//根据当前打印机取出正确的所有子菜
						for(int j = 0; j < orderZhiZuoDishes.size(); j ++){
							JSONObject tmp = orderZhiZuoDishes.get(j);
							//检查套餐判断！！
							if(Common.convertToBool(tmp.getString("IsPackage"))){
								//将套餐中的子菜取出
								boolean exist = false;
								for(int k = 0; k < ald.length(); k ++){
									if(ald.getJSONObject(k).getString("OrderZhuoTaiDishID").trim().equals(
											tmp.getString("UID").trim())){
										exist = true;
										break;
									}
								}
								if(exist){
									ds.put(tmp);
								}
							}else{
								//将普通菜加入
								if(this.judgePrintDish(printer, tmp)){
									ds.put(tmp);
								}
							}
						}
						
						if(ds.length() > 0){
							String content = "";
							if(isZongDan){
								//制作总单
								ZhiZuoZongDan danJu = (ZhiZuoZongDan) getDanJu(E_DANJU.制作总单, paperType);
								danJu.songDanUser = songDanUser;
								danJu.printer = printer;
								
								content += danJu.generate(orderID, ds, ald);
							}

							if(isZhiZuoDan){
								//制作单
								ZhiZuoDan danJu = (ZhiZuoDan) getDanJu(E_DANJU.制作单, paperType);
								danJu.printer = printer;
								
								content += danJu.generate(orderID, ds, ald);
							}
							
							addPrinterContent(printer.getString("UID"), content);
						}
					}
			    }
			}
		}
	}
	//制作单（总单）数据赋值
	public void generateZhongCanZhiZuoDan(String orderID, JSONArray orderZhiZuoDishes, JSONArray allDishes, String songDanUser, BaseZhuoTai zhuoTai) throws JSONException{
		// Same routing as generateZhiZuoDan, except that the per-dish ticket is built with
		// generateZhongCan and is also given the table.
		String sql = "SELECT * FROM BasePrinter WHERE IsEnable = 1 AND StoreID =" + Common.getStoreID();
		JSONArray arr = DataManager.executeQueryReturnJSONArray(sql);
		if(arr.length() <= 0)return;

		for(int i = 0; i < arr.length(); i ++){
			JSONObject printer = arr.getJSONObject(i);
			//楼层id
            String louCengID = getRelatedLouCengID(orderID);
            //判断设置楼层：打印机LouCengIds与楼层id是否匹配
			boolean bLouCeng = this.judgeLouCengDish(printer, louCengID);
			if(bLouCeng){
			    //纸张
			    int paperWidth = Integer.parseInt(printer.getString("PaperType"));
			    //<=1有效
			    if(paperWidth <= 1){
			    	E_PaperType paperType = E_PaperType.values()[paperWidth];
			    	
					JSONArray ds = new JSONArray();
					JSONArray ald = new JSONArray();
					
					//单据分类并读取flag
					String[] danJuLeiXing = printer.getString("DanJuList").trim().split(",");
					boolean isZongDan = false; // 是否打印制作总单
					boolean isZhiZuoDan = false; // 是否打印制作单
					for(int j = 0; j < danJuLeiXing.length; j ++){
						//制作总单=1
						if(danJuLeiXing[j].equals("1")) isZongDan = true;
						//制作单=2
						if(danJuLeiXing[j].equals("2")) isZhiZuoDan = true;
					}
					
					if(isZongDan || isZhiZuoDan){
						//取出当前打印机的所有菜编号
						for(int j = 0; j < allDishes.length(); j ++){
							JSONObject tmp = allDishes.getJSONObject(j);
							//判断各款品id是否存在
							if(this.judgePrintDish(printer, tmp)){
								ald.put(tmp);
							}
						}
						
						//根据当前打印机取出正确的所有子菜
						for(int j = 0; j < orderZhiZuoDishes.length(); j ++){
							JSONObject tmp = orderZhiZuoDishes.getJSONObject(j);
							//检查套餐判断！！
							if(Common.convertToBool(tmp.getString("IsPackage"))){
								//将套餐中的子菜取出
								boolean exist = false;
								for(int k = 0; k < ald.length(); k ++){
									if(ald.getJSONObject(k).getString("OrderZhuoTaiDishID").trim().equals(
											tmp.getString("UID").trim())){
										exist = true;
										break;
									}
								}
								if(exist){
									ds.put(tmp);
								}
							}else{
								//将普通菜加入
								if(this.judgePrintDish(printer, tmp)){
									ds.put(tmp);
								}
							}
						}
						
						if(ds.length() > 0){
							String content = "";
							if(isZongDan){
								//制作总单
								ZhiZuoZongDan danJu = (ZhiZuoZongDan) getDanJu(E_DANJU.制作总单, paperType);
								danJu.songDanUser = songDanUser;
								danJu.printer = printer;
								
								content += danJu.generate(orderID, ds, ald);
							}

							if(isZhiZuoDan){
								//制作单
								ZhiZuoDan danJu = (ZhiZuoDan) getDanJu(E_DANJU.制作单, paperType);
								// Only the per-dish ticket receives zhuoTai; the total ticket is
								// built the same way as in the other overloads.
								danJu.printer = printer;
								//传入桌台
								content += danJu.generateZhongCan(orderID, ds, ald, zhuoTai);
							}
							
							addPrinterContent(printer.getString("UID"), content);
						}
					}
			    }
			}
		}
	}
	
	//取出楼层ID
	public String getRelatedLouCengID(String orderID) throws JSONException{
        // Reads the table's TMLCID through the order's ZhuoTaiID. The order ID is escaped with
        // sqlEscapeString before it is put into the query.
        String sql = "SELECT BaseZhuoTai.TMLCID FROM OrderZhuoTai INNER JOIN BaseZhuoTai ON OrderZhuoTai.ZhuoTaiID = BaseZhuoTai.UID " + 
        		"WHERE OrderZhuoTai.UID = " + DatabaseUtils.sqlEscapeString(orderID);
        JSONArray tmp = DataManager.executeQueryReturnJSONArray(sql);
        if(tmp.length() > 0){
        	return tmp.getJSONObject(0).getString("TMLCID");
        }
        
        // An empty string means no table row was found; judgeLouCengDish then lets every printer
        // through.
        return "";
	}
	
	//判断打印机对应的楼层
	public boolean judgeLouCengDish(JSONObject printer, String louCengID) throws JSONException{
        // True when the printer has no floor list, or the order has no floor, or the list is not
        // "-1" and contains the floor. For example, "3,5" with floor "5" gives true, while "-1"
        // with floor "5" gives false.
        return (printer.get("LouCengIds") == null) || 
        		(printer.getString("LouCengIds").trim().isEmpty()) || 
        		(louCengID.trim().isEmpty()) ||
        		!printer.getString("LouCengIds").trim().equals("-1") && containsId(printer.getString("LouCengIds"), louCengID);
	}

	//判断逗号分隔的列表中是否含有该id
	private static boolean containsId(String list, String id){
		// Wrapping both sides in commas matches whole entries only. For example, list "12,5" and
		// id "2" compare ",12,5," with ",2,", which does not match, so a bare substring hit is not
		// counted.
		return ("," + list.trim() + ",").indexOf("," + id.trim() + ",") > -1;
	}
	
	//判断打印机对应的款品
	public static boolean judgePrintDish(JSONObject printer, JSONObject dish) throws JSONException{
		// A null dish, or a dish whose DishStatusID is 1, is never printed on any printer.
		if(dish == null){
            return false;
        }else if(dish.getInt("DishStatusID") == 1){
            return false;
        }else if(containsId(printer.getString("CaipinTypeIds"), dish.getString("DishTypeID"))){
        	return !containsId(printer.getString("CaipinIds"), dish.getString("DishID"));
        }else if(containsId(printer.getString("CaipinIds"), dish.getString("DishID"))){
            return true;
        }else{
            return false;
        }
	}
	
	//前台打印结账单
	public void generateJieZhangDan(String orderID, boolean jieZhong, boolean isAll, boolean isPrintPay, boolean isPrintGive){
		// With no local printer, nothing is queued and no message is shown.
		JSONObject localPrinter = this.getLocalPrinter();
		if(localPrinter == null)return;
		E_PaperType paperType = null;
		try {
			// On a JSONException, paperType stays null and the code below still runs with it.
			paperType = E_PaperType.values()[Integer.parseInt(localPrinter.getString("PaperType"))];
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.w("lxl", e1.toString());
		}
		Log.w("lxl", paperType.name());
		
		JieZhangDan danJu = (JieZhangDan) this.getDanJu(E_DANJU.结账单, paperType);
		// Here the second argument of generate is always true, while generateHdJieZhangDan passes
		// the caller's jian value.
		String content = danJu.generate(orderID, true, isAll, isPrintPay, isPrintGive);
		Log.w("lxl", "打印文本" +content);
		// The extra text from printQianXiang is added after the bill only when jieZhong is set.
		if(jieZhong){
			content += danJu.printQianXiang();
		}
		
		// Whitespace-only text is not queued.
		if(!content.trim().isEmpty()){
			try {
				addPrinterContent(localPrinter.getString("UID"), content);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.w("lxl", e.toString());
			}
		}
	}
	
	//后台打印结账单
	public String generateHdJieZhangDan(String orderID, boolean jian, boolean jieZhong, boolean isAll, boolean isPrintPay, boolean isPrintGive){
		JSONObject localPrinter = this.getLocalPrinter();
		// The paper layout comes from the local setting "pagew" (default 0), not from the printer
		// row, so this works even when localPrinter is null.
		E_PaperType paperType = E_PaperType.values()[(Common.getLocalSettingsInt("pagew", 0))];
		Log.w("generateHdJieZhangDan", paperType.name());
		JieZhangDan danJu = (JieZhangDan) getDanJu(E_DANJU.结账单, paperType);
		String content = danJu.generate(orderID, jian, isAll, isPrintPay, isPrintGive);
		Log.w("lxl", "打印文本" +content);
		if(jieZhong){
			content += danJu.printQianXiang();
		}

		// Returns the text instead of queuing it, so printIt is not involved here.
		return content;
	}
	
	//结班
	public void generateJieBanDan(OrderBanCi banCi) throws JSONException{
		// Unlike generateJieZhangDan, a missing local printer shows a toast before returning.
		JSONObject localPrinter = this.getLocalPrinter();
		if(localPrinter == null){
			Tools.ShowToast(MainApplication.getmInstance().getContext(), "未设置前台打印机", false);
			return;
		}
		// Index into E_PaperType taken straight from the printer's PaperType, with no range check
		// here.
		E_PaperType paperType = E_PaperType.values()[Integer.parseInt(localPrinter.getString("PaperType"))];
		
		JieBanDan danJu = (JieBanDan) getDanJu(E_DANJU.结班单, paperType);
		String content = danJu.getJieBanPrintText(banCi);

		if(!content.trim().isEmpty()){
			addPrinterContent(localPrinter.getString("UID"), content);
		}
	}
	/**
	 * Builds the same shift-end text as generateJieBanDan but returns it; an empty string means no
	 * local printer was found.
	 */
	public String generateHDJieBanDan(OrderBanCi banCi) throws JSONException{
		JSONObject localPrinter = this.getLocalPrinter();
		if(localPrinter == null){
			Tools.ShowToast(MainApplication.getmInstance().getContext(), "未设置前台打印机", false);
			return "";
		}
		E_PaperType paperType = E_PaperType.values()[Integer.parseInt(localPrinter.getString("PaperType"))];
		
		JieBanDan danJu = (JieBanDan) getDanJu(E_DANJU.结班单, paperType);
		String content = danJu.getJieBanPrintText(banCi);
		return content;
	}
	
	//会员消费单
	public void generateCardPayDanJu(JSONObject payData, String cardID) throws JSONException{
		// A tzdNum setting of 0 turns these tickets off; when the setting is unset it defaults to
		// 2, so they are printed.
		if(Common.getLocalSettingsInt("tzdNum", 2) == 0)return;
		
		JSONObject localPrinter = this.getLocalPrinter();
		if(localPrinter == null){
			Tools.ShowToast(MainApplication.getmInstance().getContext(), "未设置前台打印机", false);
			return;
		}
		E_PaperType paperType = E_PaperType.values()[Integer.parseInt(localPrinter.getString("PaperType"))];
				
		CardPayDanJu danJu = (CardPayDanJu) getDanJu(E_DANJU.会员消费, paperType);
		String content = danJu.getCardPayInfo(payData, cardID);
			
		if(!content.trim().isEmpty()){
			addPrinterContent(localPrinter.getString("UID"), content);
		}
	}
	
	//后台通知前台打印结账单
	public void printJieZhangDanFromQianTai(Context context, String nowBanci){
		try{
			JSONObject localPrinter = this.getLocalPrinter();
			
			if(localPrinter == null){
				Tools.ShowToast(context, "未设置前台打印机", false);
				return;
			}
			
			// The bill text is built by the remote handler "getJieZhangDanJu" from the current
			// order's UID and this printer's PaperType string.
			String content = RemoteTool.callRemote(context, "getJieZhangDanJu", new String[]{
                    OrderCenter.instance().getCurrentOrder().UID,
					localPrinter.getString("PaperType")
			});
			if(content != null && !content.isEmpty()){
				try {
					this.addPrinterContent(localPrinter.getString("UID"), content);
					// Prints at once; printIt sends everything in printerContents, including text
					// queued earlier on this instance.
					this.printIt();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			ErrorLog.writeLog("PrintMethod printJieZhangDanFromQianTai()", e);
		}
	}
	//后台直接打印结账单
	public String printHdJieZhangDanFromQianTai(Context context, String nowBanci){
		try{
			JSONObject localPrinter = this.getLocalPrinter();
			// Same remote call as printJieZhangDanFromQianTai, but the text is returned and
			// nothing is queued or printed.
			String content = RemoteTool.callRemote(context, "getJieZhangDanJu", new String[]{
                    OrderCenter.instance().getCurrentOrder().UID,
					localPrinter.getString("PaperType")
			});
			return content;
		}catch(Exception e){
			ErrorLog.writeLog("PrintMethod printJieZhangDanFromQianTai()", e);
			// Any failure, including having no local printer, is logged and reported to the caller
			// as an empty string.
			return "";
		}
	}
	
}
