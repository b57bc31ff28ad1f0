/*
 * Base for checkout bills: a factory picks the 80 mm or 58 mm subclass, and the subclasses supply
 * generate. setTitle writes the heading lines chosen by the DanJuTitleMode setting.
 */
package com.callerex.mobile.danju;

import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PaperType;

public abstract class JieZhangDan extends DanJu {

    /**
     * Any paper type other than 八十毫米, null included, gets the 58 mm bill.
     */
    public static JieZhangDan getJieZhangDan(E_PaperType paperType) {
        if (paperType == E_PaperType.八十毫米) {
            return new JieZhangDan80();
        }
        return new JieZhangDan58();
    }

    protected String printDanJuNum(String candanNum) {
        try {
            int printDanJuNum = 1;
            Log.w("printDanJuNum:", "printDanJuNum_" + printDanJuNum);

            String temp = "";
            for (int i = 0; i < printDanJuNum; i++) {
                temp += candanNum;
            }
            return temp;
        } catch (Exception e) {
            ErrorLog.writeLog("JieZhangDan printDanJuNum()", e);
            Log.w("lxl", e.toString());
            return candanNum;
        }
    }

    public void setTitle(StringBuilder stringBuilder, String title) {
        // Mode "0" prints only the title, "1" prints the store name and then the title, and "2"
        // prints only the store name. In modes 1 and 2 a blank store name falls back to the title
        // alone, and any other mode value appends nothing.
        switch (QianTai.getSystemConfig("DanJuTitleMode", "0")) {
            case "0"://仅显示nameTitle
                stringBuilder.append(getPrintLine(title, 1, 2));
                break;
            case "1"://同时显示StoreName和nameTitle
                String storeName = Common.getStoreName().trim();
                if (!storeName.isEmpty()) {
                    stringBuilder.append(getPrintLine(storeName, 1, 2));
                    stringBuilder.append(getPrintLine(title, 1, 2));
                } else {
                    stringBuilder.append(getPrintLine(title, 1, 2));
                }
                break;
            case "2"://仅显示StoreName
                String storeName1 = Common.getStoreName().trim();
                if (!storeName1.isEmpty()) {
                    stringBuilder.append(getPrintLine(storeName1, 1, 2));
                } else {
                    stringBuilder.append(getPrintLine(title, 1, 2));
                }
                break;
        }
    }

    public abstract String generate(String uid, boolean isPrintComment, boolean isPrintWaiMaiName, boolean isDuZhuanTi, boolean isPrintHeJi);
}
