/*
 * Builds the printable text of a 58 mm checkout receipt for one order found in the HisOrder
 * tables, or returns an empty string when the order row is missing or any step throws. The single
 * entry point, generate, first loads the order, its tables, dishes, discounts, settlements, the
 * current cashier and, if configured, per-statistics-type totals as JSON arrays through
 * DataManager. It then resolves up to three welcome lines into instance fields. Finally it appends
 * receipt sections in a fixed order, using formatting helpers inherited from JieZhangDan, and
 * hands the text to printDanJuNum.
 */
package com.callerex.mobile.danju;

import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.entities.BaseWelcomeConfig;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PRINT_ALIGN;
import com.callerex.yidianhd.util.Enum.E_PRINT_FONT;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receipt generator for 58 mm paper; the paper type is fixed in the constructor, and all layout
 * widths below assume that width.
 */
public class JieZhangDan58 extends JieZhangDan
{
	/**
	 * Indices into the SysWelcome rows, one per welcome slot, chosen in generate; null when
	 * SysWelcome has no rows, in which case the random welcome lines are skipped.
	 */
	int[] randindex;
	/**
	 * Resolved welcome texts for slots 1 to 3. They are instance fields and are assigned only when
	 * the matching config branch succeeds, so a value set by an earlier generate call on the same
	 * object is kept unless a later call overwrites it.
	 */
	String wel1,wel2,wel3;
	/**
	 * Display settings parsed from the 'JieZhangDan58' config row; when null, every optional
	 * header line is printed and no welcome line is printed.
	 */
	BaseWelcomeConfig baseWelceom;
	/**
	 * Sets the inherited paper type so that the base-class layout helpers format for the 58 mm
	 * width.
	 */
	public JieZhangDan58()
	{
		super();
		paperType = E_PaperType.五十八毫米;
	}

	/**
	 * Returns the receipt text for orderID, or "" if no HisOrderInfo row matches or an exception
	 * occurs. openTaiSucceed only matters when Common.needSendToQianTai() is true, isWaiMaiOrder
	 * swaps the staff and time lines for delivery details, and isFu marks the title as a reprint.
	 */
	@Override
	public String generate(String orderID, boolean openTaiSucceed,
			boolean isToGo, boolean isWaiMaiOrder, boolean isFu)
	{
		try
		{
			// The ID is escaped and quoted once and then reused in every SQL string below, which
			// are all built by concatenation.
			String quotedOrderID = DatabaseUtils.sqlEscapeString(orderID);
			String orderSql = "SELECT * FROM HisOrderInfo WHERE UID=" + quotedOrderID;
			String zhuoTaiSql = "SELECT * FROM HisOrderZhuoTai WHERE OrderID=" + quotedOrderID;
			// Non-package dishes without a ParentID are merged per identical dish, method, price,
			// unit and Memo6, with their amounts summed and UID forced to '-1'. Package dishes
			// keep one row each with their real UID, which the package-detail lookup further down
			// needs. Rows are then ordered by dish-type print order and dish display order.
			String orderDishSql = "select t.* from (SELECT '-1' AS UID,DishID,DishName,ZuoFaNames,KouWeiNames,UnitName,DishPrice,DishVIPPrice,SUM(DishTotalMoney) DishTotalMoney,SUM(DishZuoFaMoney) DishZuoFaMoney,SUM(DishNum) DishNum,SUM(DishTuiCaiNum) DishTuiCaiNum,SUM(DishZengSongNum) DishZengSongNum,SUM(DishZheKouMoney) DishZheKouMoney,SUM(DishPaidMoney) DishPaidMoney,IsPackage,DishTypeID,IsTeJia,Memo6  FROM HisOrderZhuoTaiDish WHERE  OrderID=" + quotedOrderID + " AND IsPackage <> 1 AND IFNULL(ParentID,'')= '' " +
							"GROUP BY DishID,DishName,ZuoFaNames,KouWeiNames,DishPrice,DishVIPPrice,UnitName,IsPackage,DishTypeID,IsTeJia,Memo6 " +
							" UNION " +
							" SELECT UID,DishID,DishName,ZuoFaNames,KouWeiNames,UnitName,DishPrice,DishVIPPrice,DishTotalMoney,DishZuoFaMoney,DishNum,DishTuiCaiNum,DishZengSongNum,DishZheKouMoney,DishPaidMoney,IsPackage,DishTypeID,IsTeJia,Memo6 FROM HisOrderZhuoTaiDish WHERE OrderID=" + quotedOrderID + " AND IsPackage = 1)  as t " +
							"INNER JOIN BaseDish ON BaseDish.UID = t.DishID INNER JOIN BaseDishType ON BaseDishType.UID = t.DishTypeID ORDER BY BaseDishType.PrintOrder,BaseDish.DisplayOrder";
			String zheKouSql = "SELECT * FROM HisOrderZheKou WHERE OrderID=" + quotedOrderID;
			// Only valid settlement rows are read, in JieSuanOrder order, together with the
			// IfShiShou flag of their account, which decides what counts toward the collected
			// total.
			String jieSuanSql = "SELECT HisOrderJieSuan.*,BaseCaiWuKeMu.IfShiShou FROM HisOrderJieSuan INNER JOIN BaseCaiWuKeMu ON HisOrderJieSuan.CWKMID = BaseCaiWuKeMu.UID WHERE HisOrderJieSuan.OrderID=" + quotedOrderID + " AND HisOrderJieSuan.IsValid = 1 ORDER BY HisOrderJieSuan.JieSuanOrder";
			String userSql = "SELECT * FROM SysGroupUser WHERE UID=" + DatabaseUtils.sqlEscapeString(String.valueOf(Common.getUserID()));

			JSONArray orderData = DataManager.executeQueryReturnJSONArray(orderSql);
			// An unknown order yields an empty receipt instead of an exception.
			if (orderData.length() <= 0)
				return "";
			
			JSONObject orderObject = orderData.getJSONObject(0);
			JSONArray statisticsData = null;
			//是否打印统计类型
			if(QianTai.getSystemConfig("IsPrintStatisticsInfoForJieZhangDan", "0").equals("1")){
				// Sums the total and paid money of this order's dishes per statistics type name,
				// with IFNULL turning empty sums into 0.
				String string_stat ="SELECT IFNULL(sum(DishTotalMoney),0) as DishTotalMoney," +
						"IFNULL(sum(DishPaidMoney),0) as DishPaidMoney,StatisticsName " +
						"FROM (  SELECT HisOrderZhuoTaiDish.DishTotalMoney," +
						"HisOrderZhuoTaiDish.DishPaidMoney,BaseDishStatisticsType.StatisticsName from HisOrderZhuoTaiDish  " +
						"INNER JOIN BaseDish ON BaseDish.UID = HisOrderZhuoTaiDish.DishID " +
						" INNER JOIN BaseDishStatisticsType ON BaseDish.StatisticsTypeID = BaseDishStatisticsType.UID " +
						" WHERE HisOrderZhuoTaiDish.OrderID = "+quotedOrderID+") as t GROUP BY StatisticsName";
				statisticsData = DataManager.executeQueryReturnJSONArray(string_stat);
			}
			
			
			//从数据库中取欢迎语配置，先锁定三句欢迎语
			JSONArray welcometDataArray = null;
			try
			{
				String sqlStr="select * from BaseSystemConfig where SystemConfigName='JieZhangDan58'";
				JSONArray welcomeConfigArray = DataManager.executeQueryReturnJSONArray(sqlStr);
				Log.w("lxl", welcomeConfigArray+"");
				String sqlString = "select * from SysWelcome";
				 welcometDataArray = DataManager.executeQueryReturnJSONArray(sqlString);
				Log.w("lxl", "随机欢迎语"+welcometDataArray);
				// With three or more welcome rows, three indices in 0..length-1 come from
				// Tools.randomArray. With two rows, slots 1 and 3 both use row 0. With one row,
				// all slots use row 0.
				if (welcometDataArray!=null&&welcometDataArray.length()>=3)
				{
					randindex = Tools.randomArray(0,welcometDataArray.length()-1,3);
				}else if (welcometDataArray!=null&&welcometDataArray.length()==2)
				{
					randindex = new int[]{0,1,0};
				}
				else if (welcometDataArray!=null&&welcometDataArray.length()==1)
				{
					randindex = new int[]{0,0,0};

				}else {
					randindex=null;
				}
				//判断欢迎语和展示配置信息，并从数据库中获取
				if (welcomeConfigArray!=null&&welcomeConfigArray.length()>0)
				{
					// The config value is JSON for BaseWelcomeConfig; an empty value leaves
					// baseWelceom unchanged and no welcome text is resolved.
					String welConfig = welcomeConfigArray.getJSONObject(0).getString("SystemConfigValue");
					if (!TextUtils.isEmpty(welConfig))
					{
						// Every '^' is stripped before parsing, so the stored value only becomes
						// valid JSON once they are removed.
						welConfig=welConfig.replace("^","");
						Log.w("lxl", "welConfig >>>>"+welConfig);
						//{"showWelcome":true,"showRandomWelcome":false,"showWelcome2":false,"showRandomWelcome2":false,"showWelcome3":false,"showRandomWelcome3":false}
						JSONObject welObject = new JSONObject(welConfig);
						baseWelceom = (BaseWelcomeConfig) Tools.toObject(welObject, BaseWelcomeConfig.class);
						// Each slot follows the same rule: when shown, it takes either its random
						// SysWelcome row or the fixed text from the Greeting, Greeting2 or
						// Greeting3 config row.
						if (baseWelceom.showWelcome)
						{
							if (baseWelceom.showRandomWelcome)
							{
								//显示,获取随机欢迎语！
								if (randindex != null)
								{
									String wel = welcometDataArray.getJSONObject(randindex[0]).getString("Welcome");
									wel1 = wel;
								}
							} else
							{
								//显示，从数据库中取出相关欢迎语信息！
								sqlStr="select * from BaseSystemConfig where SystemConfigName='Greeting'";
								JSONArray typeArray = DataManager.executeQueryReturnJSONArray(sqlStr);
								if (typeArray != null && typeArray.length() > 0)
								{
									String greetTyper1 = typeArray.getJSONObject(0).getString("SystemConfigValue");
									wel1 = greetTyper1;

								}
							}
						}
						if (baseWelceom.showWelcome2)
						{
							if (baseWelceom.showRandomWelcome2)
							{
								//显示,获取随机欢迎语！
								if (randindex != null)
								{
									String wel = welcometDataArray.getJSONObject(randindex[1]).getString("Welcome");
									wel2 = wel;
								}
							} else
							{
								//显示，从数据库中取出相关欢迎语信息！
								sqlStr="select * from BaseSystemConfig where SystemConfigName='Greeting2'";
								JSONArray typeArray = DataManager.executeQueryReturnJSONArray(sqlStr);
								if (typeArray != null && typeArray.length() > 0)
								{
									String greetTyper2 = typeArray.getJSONObject(0).getString("SystemConfigValue");
									wel2 = greetTyper2;
								}
							}
						}
						if (baseWelceom.showWelcome3)
						{
							if (baseWelceom.showRandomWelcome3)
							{
								//显示,获取随机欢迎语！
								if (randindex != null)
								{
									String wel = welcometDataArray.getJSONObject(randindex[2]).getString("Welcome");
									wel3 = wel;
								}
							} else
							{
								//显示，从数据库中取出相关欢迎语信息！
								sqlStr="select * from BaseSystemConfig where SystemConfigName='Greeting3'";
								JSONArray typeArray = DataManager.executeQueryReturnJSONArray(sqlStr);
								if (typeArray != null && typeArray.length() > 0)
								{
									String greetTyper3 = typeArray.getJSONObject(0).getString("SystemConfigValue");
									wel3 = greetTyper3;
								}
							}
						}
					}

				}else {
					Log.w("lxl", "无数据");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

				Log.w("lxl","欢迎语处理失败"+e.toString());
			}
			Log.w("lxl",  "获取到的欢迎语1>>>"+wel1);
			Log.w("lxl",  "获取到的欢迎语2>>>"+wel2);
			Log.w("lxl",  "获取到的欢迎语3>>>"+wel3);

			/*******************获取台号**************************/
			JSONArray placeArray = DataManager.executeQueryReturnJSONArray(zhuoTaiSql);
		
			/*******************获取菜品信息**********************/
			JSONArray dishArray = DataManager.executeQueryReturnJSONArray(orderDishSql);
			/*******************获取折扣信息**********************/
			JSONArray zhekouArray = DataManager.executeQueryReturnJSONArray(zheKouSql);
			/*******************获取结算信息**********************/
			JSONArray jiesuanArray = DataManager.executeQueryReturnJSONArray(jieSuanSql);
			
			/*******************获取收银员信息**********************/
			JSONArray userArray = DataManager.executeQueryReturnJSONArray(userSql);
			// The discount line is labelled with the first HisOrderZheKou row's ZKName, falling
			// back to "折扣" when the order has no discount rows.
			String discountName = "折扣";
			
			if(zhekouArray.length()>0)
			{
				discountName = zhekouArray.getJSONObject(0).getString("ZKName");
			}
			
			StringBuilder danju = new StringBuilder();//拼接用的
			String TitleString="";
			//是否有欢迎语，第一句
			if (baseWelceom!=null)
			{
				// welpositionN selects where welcome line N is printed: 0 before the title, 1
				// after the title, 2 at the end before the page cut.
				if (baseWelceom.welposition1==0&&!TextUtils.isEmpty(wel1)) {
					TitleString = getPrintLine(wel1, 0,0);
					danju.append(TitleString);
				}
				if (baseWelceom!=null)
				{
					if (baseWelceom.welposition2==0&&!TextUtils.isEmpty(wel2))
					{
						TitleString = getPrintLine(wel2, 0, 0);
						danju.append(TitleString);
					}
				}
				if (baseWelceom!=null)
				{
					if (baseWelceom.welposition3==0&&!TextUtils.isEmpty(wel3))
					{
						TitleString = getPrintLine(wel3,0,0);
						danju.append(TitleString);
					}
				}
			}
			if (isFu)
			{
				TitleString = "结账单(补)";
			}
			else
			{
				TitleString = "结账单";
			}
			
			// A FanJieSuanNum above 0 adds "(反)" to the title; a non-numeric value throws, and the
			// outer catch then returns "".
			if(Integer.parseInt(orderObject.getString("FanJieSuanNum"))>0)
			{
				TitleString = TitleString + "(反)";
			}
			
			setTitle(danju, TitleString);
			danju.append(printBlank());
			
			//是否有欢迎语，第二句
			if (baseWelceom!=null)
			{
				if (baseWelceom.welposition1==1&&!TextUtils.isEmpty(wel1))
				{
					TitleString = getPrintLine(wel1, 0, 0);
					danju.append(TitleString);
				}
				if (baseWelceom.welposition2==1&&!TextUtils.isEmpty(wel2))
				{
					TitleString = getPrintLine(wel2, 0, 0);
					danju.append(TitleString);
				}
				if (baseWelceom.welposition3==1&&!TextUtils.isEmpty(wel3))
				{
					TitleString = getPrintLine(wel3,0,0);
					danju.append(TitleString);
				}
			}
			
			//桌号
			String zhuotaiString = "";
			// Joins all table names with commas, for example tables A1 and A2 give "A1,A2".
			for(int i = 0; i < placeArray.length(); i++ )
			{
				zhuotaiString = zhuotaiString + placeArray.getJSONObject(i).getString("ZhuoTaiName").trim();
				if(i < placeArray.length() -1 )
				{
					zhuotaiString += ","; 
				}
			}
			
			String Memo1 = "";
			// The "打包" prefix is printed only when the order is not sent to QianTai and
			// MainApplication.selectBuyType is 1.
			if(!Common.needSendToQianTai()&&MainApplication.selectBuyType==1)
				Memo1 = "打包";
			
			// When the zhuotaiset preference is 0, the table text becomes the qiantai.qian prefix
			// plus MainApplication.taikaNo. Otherwise the joined names are kept, and they get the
			// prefix only when the order is not sent to QianTai.
			if(Common.needSendToQianTai())
			{
				if(Tools.getPreferencesValue("caimomo", "zhuotaiset", 1)==0) 
				{
					zhuotaiString = Common.getLocalSettingsString("qiantai.qian", "")+MainApplication.taikaNo;
				}
			}
			else
			{
				if(Tools.getPreferencesValue("caimomo", "zhuotaiset", 1)==0) 
				{
					zhuotaiString = Common.getLocalSettingsString("qiantai.qian", "")+MainApplication.taikaNo;
				}
				else
				zhuotaiString = Common.getLocalSettingsString("qiantai.qian", "")+ zhuotaiString;
			}
			// The table line is printed with alignment 1 and font 3 from getPrintLine's
			// parameters, unlike the 0,0 body lines.
			danju.append(getPrintLine(Memo1+zhuotaiString, 1, 3));
			danju.append(printBlank());
			
			// The failure notice appears only for orders sent to QianTai whose table opening did
			// not succeed.
			if (Common.needSendToQianTai()&&openTaiSucceed==false)
			{
				danju.append(getPrintLine("出单失败请联系店员", 1, 3));
				danju.append(printBlank());
			}
			
			// Web orders show "微信" for both the ordering staff and the cashier, instead of AddName
			// and the user's TrueName.
			boolean ifWeb = Common.convertToBool(orderObject.getString("IsFromWeb"));
			String pointName = ifWeb ? "微信" : orderObject.getString("AddName");
			// Each optional header line is printed when no config was loaded or when its show flag
			// is true; the ordering-staff line and the cashier line share showCashier1.
			if (baseWelceom==null||baseWelceom.showCashier1==true)
			{
			danju.append(getPrintLine("点菜员：" + pointName, 0, 0));
			}
			if(!isWaiMaiOrder)
			{
				if (baseWelceom==null||baseWelceom.showPeople1==true)
				{
					danju.append(getPrintLine("人数：" + orderObject.getString("TotalPeopleNum"),0,0));
				}
				if (baseWelceom==null||baseWelceom.showCashier1==true)
				{
					
					if(ifWeb)
					{
						danju.append(getPrintLine("收银员：微信",0,0));
					}
					else 
					{
						danju.append(getPrintLine("收银员：" + (userArray.length() > 0 ? userArray.getJSONObject(0).getString("TrueName") : ""), 0, 0));
					}
				}
				danju.append(getPrintLine("订单号：" + orderObject.getString("OrderCode"), 0, 0));
				if (baseWelceom==null||baseWelceom.showKaiTaiTime1==true)
				{
					danju.append(getPrintLine("开台时间：" + Tools.dateFormat(Tools.stringToDate(orderObject.getString("AddTime"), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), 0, 0));
				}
			}
			else
			{
				// Delivery orders print the first HisOrderWaiMaiAddress row; with no address row,
				// even the order number line is left out.
				JSONArray typeArray = DataManager.executeQueryReturnJSONArray("SELECT * FROM HisOrderWaiMaiAddress WHERE OrderId = " + quotedOrderID);
				if(typeArray.length()>0)
				{
					JSONObject typeObject = typeArray.getJSONObject(0);
					danju.append(getPrintLine("送餐员：" + typeObject.getString("Bak1").trim(), 0, 0));
					danju.append(getPrintLine("订单号：" + orderObject.getString("OrderCode"), 0, 0));
		            danju.append(getPrintLine("顾客：" + typeObject.getString("LinkName").trim(), 0, 0));
		            danju.append(getPrintLine("联系电话：" + typeObject.getString("LinkTel").trim(), 0, 0));
		            danju.append(getPrintLine("地址：" + typeObject.getString("Address"), 0, 0));
		            danju.append(getPrintLine("预约时间：" + Tools.dateFormat(Tools.stringToDate(typeObject.getString("ArriveTime"), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss"), 0,0));
		            // The remark line appears only when Bak2 is present and not blank after
		            // trimming.
		            if((typeObject.get("Bak2")!=null && !typeObject.getString("Bak2").trim().isEmpty()))
		            	danju.append(getPrintLine("备注：" + typeObject.getString("Bak2").trim(), 0, 0));
				}
			}
			if (baseWelceom==null||baseWelceom.showPrintTime1==true)
			{
				danju.append(getPrintLine("打印时间：" + Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"),0,0));
			}

			danju.append(printSeparatedLine());
			// The column header matches the dish row layout: name in 18 columns, then quantity
			// with unit, unit price and amount.
			danju.append(getPrintLine("品名                数量    金额",0,0));
			danju.append(printSeparatedLine());
			
			for (int i = 0; i < dishArray.length(); i++)
			{
				JSONObject dish = dishArray.getJSONObject(i);
				// Rows whose quantity is zero or negative are skipped, which also keeps the
				// division by DishNum in the price column away from zero.
				if (Float.parseFloat(dish.getString("DishNum")) <= 0)
					continue;
				
				//菜名
				String dishName;
				if (Common.convertToBool(dish.getString("IsPackage")))
				{
					dishName = "(套)" + dish.getString("DishName").trim();
				}
				else
				{
					dishName = dish.getString("DishName").trim();
				}

				if(Common.convertToBool(dish.getString("IsTeJia")))
					dishName = "(特)" + dishName;

				if(Float.parseFloat(dish.getString("DishZheKouMoney"))>0)
					dishName = "↓" +dishName;
				
				if ((dish.get("ZuoFaNames")!=null && !dish.getString("ZuoFaNames").trim().isEmpty()))
					dishName += "," + dish.getString("ZuoFaNames").trim();
				// A name fitting 18 columns shares the line with the numbers; a longer name gets
				// its own line and the numbers follow on a line padded with blanks.
				if (getStrLength(dishName,1)<=18)
				{
					danju.append(getPrintLine(
							fixStringLength(dishName,18,0)
							+ fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(dish.getString("DishNum")),3) + dish.getString("UnitName") ,6,0)
							+ fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(dish.getString("DishPrice")) + Float.parseFloat(dish.getString("DishZuoFaMoney")) / Float.parseFloat(dish.getString("DishNum")),3), 6,0)
							+ fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(dish.getString("DishTotalMoney"))),8,0),0,0));
				}else {
					danju.append(getPrintLine(dishName,0,0));
					danju.append(getPrintLine(
							fixStringLength(" ",18,0)
									+ fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(dish.getString("DishNum")),3) + dish.getString("UnitName") ,6,0)
									+ fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(dish.getString("DishPrice")) + Float.parseFloat(dish.getString("DishZuoFaMoney")) / Float.parseFloat(dish.getString("DishNum")),3), 6,0)
									+ fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(dish.getString("DishTotalMoney"))),8,0),0,0));
				}
				// Package contents are looked up by this row's UID; only package rows carry a real
				// UID, since the grouped rows use '-1'.
				if(Common.convertToBool(dish.getString("IsPackage")))
				{
					JSONArray packeDish = DataManager.executeQueryReturnJSONArray("SELECT * FROM HisOrderPackageDishDetail WHERE OrderZhuoTaiDishID = " + DatabaseUtils.sqlEscapeString(dish.getString("UID")));
					for(int k=0;k < packeDish.length();k++)
					{
						JSONObject dishObject = packeDish.getJSONObject(k);
						danju.append(getPrintLine("*" + fixStringLength(dishObject.getString("DishName").trim(), 20) + fixStringLength(Tools.formatMoneyString(Float.parseFloat(dishObject.getString("DishNum")),3) + dishObject.getString("UnitName"), 8),0,0));
					}
				}

				// Memo6 holds comma-separated side items, each printed on its own indented "(配)"
				// line.
				if (!Common.isNull(dish.optString("Memo6"))) {
					List<String> list = Common.stringToList(dish.optString("Memo6"),",");
					if (!Common.isNull(list)) {
						for (int j = 0; j < list.size(); j++) {
							Logger.w("配菜___"+list.get(j));
							danju.append(getPrintLine("  (配)"+list.get(j), 0, 0));
						}
					}
				}
			}
			danju.append(printSeparatedLine());
			// The original order amount is printed right-aligned at double height.
			danju.append(getPrintLine("消费合计:" + fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderObject.getString("OrderYuanShiMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(),E_PRINT_FONT.两倍高.ordinal()));
			// The discount block is printed only when discount, exemption and rounding sum to
			// non-zero; each part is then shown negated and only when it is itself non-zero.
			if(Float.parseFloat(orderObject.getString("OrderZheKouMoney")) + Float.parseFloat(orderObject.getString("OrderYouMianMoney")) + Float.parseFloat(orderObject.getString("OrderMoLingMoney"))!=0)
			{
				danju.append(printSeparatedLine());
				danju.append(getPrintLine("优惠金额:",E_PRINT_ALIGN.左对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
				if(Float.parseFloat(orderObject.getString("OrderZheKouMoney"))!=0)
					danju.append(getPrintLine(discountName + ":"+fixLeftStringLength((Tools.formatMoneyString(-Float.parseFloat(orderObject.getString("OrderZheKouMoney"))))+"", 10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
				if(Float.parseFloat(orderObject.getString("OrderYouMianMoney"))!=0)
					danju.append(getPrintLine("优免:" + fixLeftStringLength(Tools.formatMoneyString(-Float.parseFloat(orderObject.getString("OrderYouMianMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
				// A positive OrderMoLingMoney is shown as "抹零" and a negative one as "四舍五入", both
				// negated, so 0.3 prints as -0.3 and -0.2 as 0.2 once formatted.
				if(Float.parseFloat(orderObject.getString("OrderMoLingMoney"))>0)
					danju.append(getPrintLine("抹零:" + fixLeftStringLength(Tools.formatMoneyString(-Float.parseFloat(orderObject.getString("OrderMoLingMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
				else if(Float.parseFloat(orderObject.getString("OrderMoLingMoney"))<0)
					danju.append(getPrintLine("四舍五入:" + fixLeftStringLength(Tools.formatMoneyString(-Float.parseFloat(orderObject.getString("OrderMoLingMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
				// This subtotal is the plain sum of the three amounts through Common.handleNum,
				// not negated like the lines above it.
				danju.append(getPrintLine("合计:" + fixLeftStringLength(Common.handleNum((Float.parseFloat(orderObject.getString("OrderZheKouMoney")) + Float.parseFloat(orderObject.getString("OrderYouMianMoney")) + Float.parseFloat(orderObject.getString("OrderMoLingMoney")))) + "",10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.两倍高.ordinal()));
			}
			
			//***********统计类型**********************StatisticsName
			if(statisticsData!=null&&statisticsData.length()>0){
				danju.append(printSeparatedLine());
				danju.append(getPrintLine("统计类型:",E_PRINT_ALIGN.左对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
				// The statistics total adds up the per-type DishTotalMoney values as floats, in
				// query order.
				float money = 0f;
				for (int i = 0; i < statisticsData.length(); i++) {
					JSONObject object = statisticsData.getJSONObject(i);
					money += Float.parseFloat(object.getString("DishTotalMoney"));
					danju.append(getPrintLine(object.getString("StatisticsName").trim()+":"+ fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(object.getString("DishTotalMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
					
				}
				danju.append(getPrintLine("合计:" + fixLeftStringLength(Tools.formatMoneyString(money),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.两倍高.ordinal()));
				
			}
			// Collected money only counts settlements whose account has IfShiShou set; with no
			// settlement rows it stays 0 and is still printed below.
			float shishoumoney = 0.0f;
			if(jiesuanArray.length() > 0)
			{
				danju.append(printSeparatedLine());
				danju.append(getPrintLine("支付方式:",E_PRINT_ALIGN.左对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
				for(int j = 0; j < jiesuanArray.length(); j++)
				{
					JSONObject jiesuan = jiesuanArray.getJSONObject(j);
					if (Common.convertToBool(jiesuan.getString("IfShiShou")))
					{
						shishoumoney += Float.parseFloat(jiesuan.getString("ShiShouMoney"));
					}
					// Coupon payments are labelled with the name QianTai.getYhqName derives from
					// Memo3, not with the account name.
					if (QianTai.isSpecialPayMannerInclude(jiesuan.getString("CWKMID").trim(), "优惠券"))
			    	{
	            		final String yhqName = QianTai.getYhqName(jiesuan.optString("Memo3"));
	            		danju.append(getPrintLine(yhqName + ":" + fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(jiesuan.getString("ShiShouMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
			    	}
			    	else
					if(!QianTai.isSpecialPayMannerInclude(jiesuan.getString("CWKMID").trim(), "现金"))
					{
						danju.append(getPrintLine(jiesuan.getString("CWKMName").trim() + ":" + fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(jiesuan.getString("ShiShouMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
					}
					else
					{
						// Cash payments also print the change, negated, when its absolute value
						// exceeds 0.01.
						danju.append(getPrintLine(jiesuan.getString("CWKMName").trim() + ":" + fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(jiesuan.getString("ShiShouMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
						if(Math.abs(Float.parseFloat(jiesuan.getString("ZhaoLingMoney"))) > 0.01)
							danju.append(getPrintLine("找零:" + fixLeftStringLength(Tools.formatMoneyString(-Float.parseFloat(jiesuan.getString("ZhaoLingMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
					}
				}
				
				// The payment total is OrderShiJiMoney minus discount, exemption and rounding,
				// computed in double; for example 100 - (8 + 2 + 0) gives 90.
				double zheKouHeJi = Double.parseDouble(orderObject.optString("OrderZheKouMoney")) + Double.parseDouble(orderObject.optString("OrderYouMianMoney")) + Double.parseDouble(orderObject.optString("OrderMoLingMoney"));
				danju.append(getPrintLine("合计:" + fixLeftStringLength(Tools.formatMoneyString(Double.parseDouble(orderObject.optString("OrderShiJiMoney"))-zheKouHeJi),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.两倍高.ordinal()));
			}
			
			danju.append(printSeparatedLine());
			danju.append(getPrintLine("实收金额:" + fixLeftStringLength(Tools.formatMoneyString(shishoumoney),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(),E_PRINT_FONT.两倍高.ordinal()));
			
			// The invoice line appears only for a positive FaPiaoMoney.
			if (Float.parseFloat(orderObject.getString("FaPiaoMoney")) > 0)
			{
				danju.append(printBlank());
				danju.append(getPrintLine("发票金额:" + fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderObject.getString("FaPiaoMoney"))),10,E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
			}

			//***********会员卡余额
			for(int z = 0; z < jiesuanArray.length(); z++)
			{
				JSONObject orderJieSuanObject = jiesuanArray.getJSONObject(z);
				// For member-card payments, Memo3 holds Base64 text that decodes to JSON with
				// member name, pay manner, amount, card number and balances before and after.
				if(QianTai.isSpecialPayMannerInclude(orderJieSuanObject.getString("CWKMID"), "会员卡"))
				{
					final String memo3 = orderJieSuanObject.getString("Memo3");
					if (!memo3.trim().isEmpty())
					{
						// Any decoding or parsing failure is swallowed here, so only this member
						// block is dropped and the rest of the receipt is kept.
						try
						{
							String vip = Tools.decodeBase64(orderJieSuanObject.getString("Memo3").trim());
							if(vip!= null && !vip.trim().isEmpty())
							{
								JSONObject vipObject = new JSONObject(vip);
								danju.append(printBlank());
								if (vipObject.has("memeberName") && !vipObject.getString("memeberName").trim().isEmpty())
									danju.append(getPrintLine("会员:" + vipObject.getString("memeberName").trim(),E_PRINT_ALIGN.左对齐.ordinal(),E_PRINT_FONT.正常大小.ordinal()));
								danju.append(getPrintLine(vipObject.getString("payManner").trim() + ":" + Tools.formatMoneyString(vipObject.getDouble("payMoney")) + "(" + vipObject.getString("cardNo").trim() + ")",E_PRINT_ALIGN.左对齐.ordinal(),E_PRINT_FONT.正常大小.ordinal()));
								danju.append(getPrintLine("原金额:" + Tools.formatMoneyString(vipObject.getDouble("beforeMoney")) + " 剩余金额:" + Tools.formatMoneyString(vipObject.getDouble("afterMoney")),E_PRINT_ALIGN.左对齐.ordinal(),E_PRINT_FONT.正常大小.ordinal()));
							}
						} catch (Exception e)
						{
							
						}
					}
					

				}
			}
			
			//*********欢迎语，第三句
			if (baseWelceom!=null)
			{
				// Welcome lines with position 2 are printed after all payment and member details,
				// just before the page cut.
				if (baseWelceom.welposition1==2&&!TextUtils.isEmpty(wel1))
				{
					TitleString = getPrintLine(wel1, 0, 0);
					danju.append(TitleString);
				}
				if (baseWelceom.welposition2==2&&!TextUtils.isEmpty(wel2))
				{
					TitleString = getPrintLine(wel2, 0, 0);
					danju.append(TitleString);
				}
				if (baseWelceom.welposition3==2&&!TextUtils.isEmpty(wel3))
				{
					TitleString = getPrintLine(wel3,0,0);
					danju.append(TitleString);
				}
			}
			
			// The cut command ends the body before printDanJuNum receives the whole text.
			danju.append(printCutPage());
			
			return printDanJuNum(danju.toString());
		} 
		catch (Exception e)
		{
			// Any failure while building the receipt is written to ErrorLog and logged, and the
			// caller gets "" just as for an unknown order.
			ErrorLog.writeLog("JieZhangDan58 generate()", e);
			Log.w("lxl",  "jiezhagndan58>>"+e.toString());
			return "";
		}
	}

}
