/*
 * Builds the printable shift-close receipt text for one OrderBanCi shift. getJieBanPrintText first
 * loads an optional display config from BaseSystemConfig into the static baseConfig. It then
 * appends the title, the shift header and a series of sections, each gated by a baseConfig flag
 * and shown whenever baseConfig is null. Each section is fed by an aggregate SQL query filtered on
 * the shift's UID. generateJieBanDetail and writeJieSuanInfoForJieBan write into the same
 * StringBuilder the caller passes in.
 */
package com.callerex.mobile.danju;

import android.text.TextUtils;
import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.entities.BaseWelcomeConfig;
import com.callerex.yidianhd.entities.OrderBanCi;
import com.callerex.yidianhd.util.Common;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JieBanDan extends DanJu{
	
	public JieBanDan(){}
	public JieBanDan(com.callerex.yidianhd.util.Enum.E_PaperType e_paper){super(e_paper);}
	
	/**
	 * Static, so it is shared by every instance. It is assigned only when a non-empty config row
	 * parses; otherwise it keeps whatever an earlier call loaded, or stays null.
	 */
	public static BaseWelcomeConfig baseConfig;
	/**
	 * Never returns null. If any step throws, the exception is logged and the text appended up to
	 * that point is returned.
	 */
	public  String getJieBanPrintText(OrderBanCi banci){
		try {
			// Only the first returned row is read; a null or empty result leaves baseConfig
			// unchanged.
			JSONArray jsoncfg = DataManager.executeQueryReturnJSONArray("select * from BaseSystemConfig where SystemConfigName='JieBanDan'");
			Log.w("lxl", jsoncfg+"");
			if(jsoncfg!=null&&jsoncfg.length()>0){
				try {
					String welcomeConfig = jsoncfg.getJSONObject(0).getString("SystemConfigValue");					
					if(!TextUtils.isEmpty(welcomeConfig)){
						// Every '^' character is removed before the value is parsed as a JSON
						// object.
						welcomeConfig=welcomeConfig.replace("^", "");
						Log.w("lxl", "welConfig >>>>"+welcomeConfig);	
						// A parse or mapping failure is caught just below, so the receipt is still
						// printed using the previous baseConfig.
						baseConfig = (BaseWelcomeConfig) Tools.toObject(new JSONObject(welcomeConfig), BaseWelcomeConfig.class);						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Log.w("lxl", "无数据");	
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		StringBuilder printer = new StringBuilder();
		
		try{			
			//判断小票标题模式
			printer.append( getPrintLine("结班单", 1, 3)) ;
			printer.append(printBlank());					
			// Mode "1" adds the store name at size 2 and repeats the title; mode "2" adds the
			// store name at size 3 and a blank line; any other value prints only the title. An
			// empty store name adds nothing in either mode.
			String sTitle = QianTai.getSystemConfig("DanJuTitleMode", "0");			
			if( "1".equals(sTitle) ){
				String storeName = Common.getStoreName();
				if( !"".equals(storeName) ){
					printer.append( getPrintLine(storeName, 1, 2)) ;
					printer.append( getPrintLine("结班单", 1, 2)) ;
				}
			}else if( "2".equals(sTitle) ){
				String storeName = Common.getStoreName();
				if( !"".equals(storeName) ){
					printer.append( getPrintLine(storeName, 1, 3)) ;
					printer.append( printBlank()) ;
				}
			}
			// The cashier line is printed by default and is dropped only when a loaded config
			// turns it off.
			if(baseConfig == null || baseConfig.showCashier1)
				printer.append(getPrintLine("点菜员："+banci.UserName, 0, 0));
			printer.append(getPrintLine("班次号："+banci.BanCiHao, 0, 0));
			printer.append(getPrintLine("开班时间："+Tools.dateFormat(banci.StartTime, "yyyy-MM-dd HH:mm:ss"), 0, 0));
			printer.append(getPrintLine("结班时间："+Tools.dateFormat(banci.EndTime, "yyyy-MM-dd HH:mm:ss"), 0, 0));
			
			// Detail lines are written only when the setting is exactly "1", and they come before
			// the summary sections.
			String s = QianTai.getSystemConfig("IsPrintBanCiDetail", "0");
			if(s.equals("1"))
			{
				//是否打印结班明细
				generateJieBanDetail(banci, printer);
			}
			
			// Sums dish money per dish type name across every order whose bancihaoid matches this
			// shift. With no matching dishes the query returns no rows, so the loop is skipped and
			// the total prints 0.
			String ddMingXi = 
			"SELECT IFNULL(sum(DishTotalMoney),0) as totalMoney," +
			"IFNULL(sum(DishPaidMoney),0) as totalPaid,TypeName " +
			"FROM (SELECT HisOrderZhuoTaiDish.DishTotalMoney,HisOrderZhuoTaiDish.DishPaidMoney,BaseDishType.TypeName from HisOrderZhuoTaiDish "+
			"  INNER JOIN BaseDishType ON HisOrderZhuoTaiDish.DishTypeID = BaseDishType.UID "+
			" WHERE HisOrderZhuoTaiDish.OrderID in (select uid from HisOrderInfo "+
			" where  bancihaoid = '"+banci.UID+"')) as t GROUP BY TypeName";
			if(baseConfig == null || baseConfig.showDishStatisticsType){
					JSONArray ddMingXiArray = DataManager.executeQueryReturnJSONArray(ddMingXi);
					printer.append(printBlank());
					printer.append(getPrintLine("菜品类型统计："  , 0, 0));
					double heji = 0;
					// Each row prints its own line and adds to heji; for example, rows of 30.5 and
					// 12 give a total of 42.5.
					for(int i=0; i<ddMingXiArray.length(); ++i)
					{
						JSONObject cur = ddMingXiArray.getJSONObject(i);
						printer.append(getPrintLine(cur.getString("TypeName")+"："+fixLeftStringLength(Tools.formatMoneyString(cur.getDouble("totalMoney")), 10, 0), 2, 0));
						heji += cur.getDouble("totalMoney");
					}
					printer.append(getPrintLine("合计："+fixLeftStringLength(Tools.formatMoneyString(heji), 10, 0), 2, 1));
			}
			
			// Same as the dish-type section, but grouped by statistics type through BaseDish.
			// Inner joins leave out dishes with no matching BaseDish or statistics type, so this
			// total can be lower than the one above.
			String ddMingXi2 = 
			"SELECT IFNULL(sum(DishTotalMoney),0) as totalMoney," +
			"IFNULL(sum(DishPaidMoney),0) as totalPaid,StatisticsName " +
			"FROM (SELECT HisOrderZhuoTaiDish.DishTotalMoney,HisOrderZhuoTaiDish.DishPaidMoney,BaseDishStatisticsType.StatisticsName from HisOrderZhuoTaiDish "+
			"INNER JOIN BaseDish ON BaseDish.UID = HisOrderZhuoTaiDish.DishID "+
			" INNER JOIN BaseDishStatisticsType ON BaseDish.StatisticsTypeID = BaseDishStatisticsType.UID "+
			" WHERE HisOrderZhuoTaiDish.OrderID in (select uid from HisOrderInfo "+
			" where  bancihaoid = '"+banci.UID+"')) as t GROUP BY StatisticsName";
			if(baseConfig == null || baseConfig.showStatisticsType){
				JSONArray ddMingXiArray2 = DataManager.executeQueryReturnJSONArray(ddMingXi2);
				printer.append(printBlank());
				printer.append(getPrintLine("统计类型统计："  , 0, 0));
				double heji2 = 0;
				for(int i=0; i<ddMingXiArray2.length(); ++i)
				{
					JSONObject cur = ddMingXiArray2.getJSONObject(i);
					printer.append(getPrintLine(cur.getString("StatisticsName")+"："+fixLeftStringLength(Tools.formatMoneyString(cur.getDouble("totalMoney")), 10, 0), 2, 0));
					heji2 += cur.getDouble("totalMoney");
				}
				printer.append(getPrintLine("合计："+fixLeftStringLength(Tools.formatMoneyString(heji2), 10, 0), 2, 1));
			}
			
			// Without GROUP BY the aggregate always yields exactly one row, and IFNULL makes each
			// sum 0 when the shift has no orders, so reading row 0 below is valid.
			String dsMingXi = 
			"select IFNULL(sum(OrderZheKouMoney),0) as z,IFNULL(sum(OrderYouMianMoney),0) as y,"+
			"IFNULL(sum(OrderMoLingMoney),0) as ml,IFNULL(sum(OrderYuanShiMoney),0) as ys,"+
			"IFNULL(sum(OrderShiJiMoney),0) as s"+
			" from HisOrderInfo "+
			" where  bancihaoid = '"+banci.UID+"'";
			
			if(baseConfig == null || baseConfig.showFinancialStatistics){
					JSONArray dsMingXiArray = DataManager.executeQueryReturnJSONArray(dsMingXi);
					JSONObject cur = dsMingXiArray.getJSONObject(0);
					printer.append(printBlank());
					printer.append(getPrintLine("财务统计："  , 0, 0));
					printer.append(getPrintLine("应收："+fixLeftStringLength(Tools.formatMoneyString(cur.getDouble("ys")), 10, 0), 2, 0));
					// Reductions are printed as negative amounts, for example y = 5 prints -5.
					// Lines whose value is zero are omitted.
					if(cur.getDouble("y") != 0)
						printer.append(getPrintLine("优免："+fixLeftStringLength(Tools.formatMoneyString(-cur.getDouble("y")), 10, 0), 2, 0));
					// A positive ml prints under the rounding-off label as a negative amount. A
					// negative ml prints under the rounding label, negated, so ml = -0.3 shows
					// 0.3.
					if(cur.getDouble("ml") > 0)
						printer.append(getPrintLine("抹零："+fixLeftStringLength(Tools.formatMoneyString(-cur.getDouble("ml")), 10, 0), 2, 0));
					else if(cur.getDouble("ml") < 0)
						printer.append(getPrintLine("四舍五入："+fixLeftStringLength(Tools.formatMoneyString(-cur.getDouble("ml")), 10, 0), 2, 0));
					// Unlike the other reductions, the discount line is always printed, with "0"
					// when the sum is zero.
					if(cur.getDouble("z") != 0)
						printer.append(getPrintLine("折扣："+fixLeftStringLength(Tools.formatMoneyString(-cur.getDouble("z")), 10, 0), 2, 0));
					else
						printer.append(getPrintLine("折扣："+fixLeftStringLength("0", 10, 0), 2, 0));
					printer.append(getPrintLine("合计："+fixLeftStringLength(Tools.formatMoneyString(cur.getDouble("s")), 10, 0), 2, 1));
					printer.append(printBlank());
			}
			
			// Payments are listed in two groups, by the IfShiShou flag of their account, and each
			// group has its own subtotal.
			if(baseConfig == null || baseConfig.showPayMentStatistics){
				printer.append(getPrintLine("结算方式统计："  , 0, 0));
				writeJieSuanInfoForJieBan(true, banci.UID, printer);
				printer.append(printBlank());
				writeJieSuanInfoForJieBan(false, banci.UID, printer);
				printer.append(printBlank());
				
				//合计
				double heji4 = 0;
				// The grand total sums every valid settlement of the shift without joining
				// BaseCaiWuKeMu. It can therefore include rows that neither subtotal covers, so it
				// need not equal the two subtotals added together.
				String s4 = "SELECT  IFNULL(SUM(HisOrderJieSuan.ShiShouMoney),0) AS totalMoney FROM  " +
						" HisOrderJieSuan INNER JOIN HisOrderInfo ON HisOrderJieSuan.OrderID = HisOrderInfo.UID " +
						" WHERE HisOrderJieSuan.IsValid = 1 AND HisOrderInfo.BanCiHaoID = '"+banci.UID+"'";			
				JSONArray j4 = DataManager.executeQueryReturnJSONArray(s4);
				JSONObject c4 = j4.getJSONObject(0);
				heji4 = c4.getDouble("totalMoney");			
				printer.append(getPrintLine("合计："+fixLeftStringLength(Tools.formatMoneyString(heji4), 10, 0), 2, 1));
			}
			// Three blank lines, then the cut command, close the receipt.
			printer.append(printBlank()) ;
			printer.append(printBlank()) ;
			printer.append(printBlank()) ;
			printer.append(printCutPage()) ;
		}
		catch(Exception e){
			ErrorLog.writeLog("JieBanDan getJieBanPrintText()", e);
		}
		return printer.toString();
		
	}
	/**
	 * Appends a header, one line per financial account (CWKMName) with its total, and a subtotal.
	 * Only valid settlements of the given shift are included, and only those whose account
	 * IfShiShou flag matches isShiShou.
	 */
	public void writeJieSuanInfoForJieBan(boolean isShiShou, String banciId, StringBuilder printer) throws JSONException
	{
		// The inner query sums ShiShouMoney per account. The outer query joins BaseCaiWuKeMu again
		// only to sort the rows by DisplayOrder.
		String jiesuanSql = "SELECT t.*  FROM "+
				 " (SELECT  IFNULL(SUM(HisOrderJieSuan.ShiShouMoney),0) AS totalMoney,"+
				 " HisOrderJieSuan.CWKMID, HisOrderJieSuan.CWKMName  FROM  "+
				 " HisOrderJieSuan INNER JOIN HisOrderInfo ON HisOrderJieSuan.OrderID = HisOrderInfo.UID "+
				 " INNER JOIN BaseCaiWuKeMu ON BaseCaiWuKeMu.UID = HisOrderJieSuan.CWKMID "+
				 " WHERE HisOrderJieSuan.IsValid = 1 AND HisOrderInfo.BanCiHaoID = '"+banciId+"' AND "+
				 (isShiShou?("BaseCaiWuKeMu.IfShiShou = 1"):("BaseCaiWuKeMu.IfShiShou = 0"))+
				 " GROUP BY HisOrderJieSuan.CWKMID, HisOrderJieSuan.CWKMName"+
				 " ) AS t INNER JOIN BaseCaiWuKeMu AS BaseCaiWuKeMu ON t.CWKMID = BaseCaiWuKeMu.UID"+
				 " ORDER BY BaseCaiWuKeMu.DisplayOrder";
		JSONArray jiesuan = DataManager.executeQueryReturnJSONArray(jiesuanSql);
		printer.append(getPrintLine((isShiShou?("实收"):("非实收")), 0, 0));
		double heji = 0;
		for(int i=0; i<jiesuan.length(); ++i)
		{
			JSONObject cur = jiesuan.getJSONObject(i);
			heji += cur.getDouble("totalMoney");
			printer.append(getPrintLine(cur.getString("CWKMName")+":"+fixLeftStringLength(Tools.formatMoneyString(cur.getDouble("totalMoney")), 10, 0), 2, 0));
		}
		// The subtotal is printed even when no rows match, in which case it shows 0.
		printer.append(getPrintLine("小计："+fixLeftStringLength(Tools.formatMoneyString(heji), 10, 0), 2, 0));
	}
	
	/**
	 * Appends one block per order in the shift: its order code, then a line with its valid
	 * settlements, its combined discount and its tables. The block is framed by separator lines.
	 */
	public void generateJieBanDetail(OrderBanCi banci, StringBuilder sb) throws JSONException
	{
		sb.append(printSeparatedLine());
		sb.append(getPrintLine("结班明细", 0, 0));
		sb.append(printSeparatedLine());
		// The three queries each run once for the whole shift. Settlements and tables are then
		// grouped in memory by OrderID, which avoids querying per order.
		String s1 = "SELECT UID,OrderCode,OrderZheKouMoney,OrderYouMianMoney,OrderMoLingMoney FROM HisOrderInfo WHERE BanCiHaoID = '"+banci.UID+"' ORDER BY OrderCode";
		String s3 = "SELECT UID,OrderID,ZhuoTaiName FROM HisOrderZhuoTai WHERE OrderID IN ( SELECT UID FROM HisOrderInfo WHERE BanCiHaoID = '"+banci.UID+"')";
		String s2 = "SELECT HisOrderJieSuan.UID,HisOrderJieSuan.CWKMName,HisOrderJieSuan.ShiShouMoney,HisOrderJieSuan.OrderID FROM HisOrderJieSuan INNER JOIN HisOrderInfo ON HisOrderJieSuan.OrderID = HisOrderInfo.UID " +
				" WHERE HisOrderInfo.BanCiHaoID = '"+banci.UID+"' AND IsValid = 1";
		JSONArray banciOrders = DataManager.executeQueryReturnJSONArray(s1);
		JSONArray jiesuans = DataManager.executeQueryReturnJSONArray(s2);
		// Maps an OrderID string to an ArrayList of that order's settlement rows; a list is
		// created the first time its OrderID is seen.
		Hashtable jiesuansHashTable = new Hashtable();
		for(int i=0; i<jiesuans.length(); ++i)
		{
			JSONObject cur = jiesuans.getJSONObject(i);
			if(!jiesuansHashTable.containsKey(cur.getString("OrderID")))
			{
				jiesuansHashTable.put(cur.getString("OrderID"), new ArrayList<JSONObject>());
			}
			ArrayList<JSONObject> curList = (ArrayList<JSONObject>)(jiesuansHashTable.get(cur.getString("OrderID")));
			curList.add(cur);
		}
		
		JSONArray zhuotais = DataManager.executeQueryReturnJSONArray(s3);
		// Built the same way, mapping an OrderID to its table rows.
		Hashtable zhuotaisHashTable = new Hashtable();
		for(int i=0; i<zhuotais.length(); ++i)
		{
			JSONObject cur = zhuotais.getJSONObject(i);
			if(!zhuotaisHashTable.containsKey(cur.getString("OrderID")))
			{
				zhuotaisHashTable.put(cur.getString("OrderID"), new ArrayList<JSONObject>());
			}
			ArrayList<JSONObject> curList = (ArrayList<JSONObject>)(zhuotaisHashTable.get(cur.getString("OrderID")));
			curList.add(cur);
		}
		
		// Orders are visited in OrderCode order. An order with no settlements or no tables gets
		// null from the map, which the branches below handle.
		for(int i=0; i<banciOrders.length(); ++i)
		{
			JSONObject curOrder = banciOrders.getJSONObject(i);
			ArrayList<JSONObject> curJiesuanList = (ArrayList<JSONObject>)jiesuansHashTable.get(curOrder.getString("UID"));
			ArrayList<JSONObject> curZhuotaiList = (ArrayList<JSONObject>)zhuotaisHashTable.get(curOrder.getString("UID"));
			
			// The table names are joined with commas, for example "    (桌台：A1,A2)". The string
			// stays empty when the order has no tables.
			String ddzhuotai = "";
			if(curZhuotaiList != null && curZhuotaiList.size() > 0)
			{
				ddzhuotai = "    (桌台：";
				for(int x=0; x<curZhuotaiList.size(); ++x)
				{
					ddzhuotai += curZhuotaiList.get(x).getString("ZhuoTaiName");
					if(x < curZhuotaiList.size() - 1)
						ddzhuotai += ",";
				}
				ddzhuotai += ")";
			}
			
			sb.append(getPrintLine("账单号："+curOrder.getString("OrderCode"), 0, 0));
			
			String one = "";
			// Example: cash 50 and card 20 with discounts 5 + 2 + 0.3 give a line of the form "
			// cash：50 / card：20 / 优惠金额：7.3", followed by the table list.
			if(curJiesuanList != null && curJiesuanList.size() > 0)
			{
				one = one +  ""+fixStringLength(" ", 4);
				for(int k=0; k<curJiesuanList.size(); ++k)
				{
					one += curJiesuanList.get(k).getString("CWKMName")+"："+Tools.formatMoneyString(curJiesuanList.get(k).getDouble("ShiShouMoney"))+" / ";
				}
				// The discount shown is the sum of the order's ZheKou, YouMian and MoLing amounts.
				one += "优惠金额："+Tools.formatMoneyString(curOrder.getDouble("OrderZheKouMoney")+curOrder.getDouble("OrderYouMianMoney")+curOrder.getDouble("OrderMoLingMoney"))+ddzhuotai+"\r\n";
			}
			else
			{
				// Used when the order has no valid settlements: only the 4-space indent, the
				// combined discount and the table list follow a literal prefix string.
				one = "align=0&size=0&text="+fixStringLength(" ", 4)+"优惠金额："+Tools.formatMoneyString(curOrder.getDouble("OrderZheKouMoney")+curOrder.getDouble("OrderYouMianMoney")+curOrder.getDouble("OrderMoLingMoney"))+ddzhuotai+"\r\n";
			}
			
			sb.append(getPrintLine(one, 0, 0));
		}//end for 
		sb.append(printSeparatedLine());
	}//end function 

}//end class
