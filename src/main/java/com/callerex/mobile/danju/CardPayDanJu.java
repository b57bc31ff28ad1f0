/*
 * Builds the printable text of a member-card consumption slip from the pay JSON and card number.
 * It does this through DanJu's line helpers, so each row becomes one align/size/text entry. The
 * slip ends with blank lines and a cut marker. The separator width follows the paper type passed
 * to the constructor.
 */
package com.callerex.mobile.danju;

import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.Date;

import org.json.JSONObject;

/**
 * 会员消费单；payData 用结账单会员信息的字段（memeberName, payManner, payMoney, beforeMoney, afterMoney）
 */
public class CardPayDanJu extends DanJu {
	public CardPayDanJu(E_PaperType e_paper){super(e_paper);}

	/**
	 * Missing JSON keys do not fail the slip: absent text fields print as empty or default labels,
	 * and absent amounts print as 0.
	 */
	public String getCardPayInfo(JSONObject payData, String cardID) {
		StringBuilder sb = new StringBuilder();
		String storeName = Common.getStoreName().trim();
		// The store-name row appears only when the trimmed name is non-empty. It uses the same
		// align 1, size 2 as the title.
		if (!storeName.isEmpty()) sb.append(getPrintLine(storeName, 1, 2));
		sb.append(getPrintLine("会员消费单", 1, 2));
		sb.append(printBlank());
		sb.append(getPrintLine("卡号：" + cardID, 0, 0));
		// The member row is skipped when the name is blank after trimming.
		if (!payData.optString("memeberName").trim().isEmpty())
			sb.append(getPrintLine("会员：" + payData.optString("memeberName").trim(), 0, 0));
		sb.append(printSeparatedLine());
		// Without payManner the label falls back to 会员卡. Each amount goes through
		// Tools.formatMoneyString.
		sb.append(getPrintLine(payData.optString("payManner", "会员卡").trim() + "：" + Tools.formatMoneyString(payData.optDouble("payMoney", 0)), 0, 0));
		sb.append(getPrintLine("原金额：" + Tools.formatMoneyString(payData.optDouble("beforeMoney", 0)), 0, 0));
		sb.append(getPrintLine("剩余金额：" + Tools.formatMoneyString(payData.optDouble("afterMoney", 0)), 0, 0));
		sb.append(printSeparatedLine());
		sb.append(getPrintLine("打印时间：" + Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, 0));
		// The two blank lines come before the cut, which feeds the last text line before the paper
		// is cut.
		sb.append(printBlank());
		sb.append(printBlank());
		sb.append(printCutPage());
		return sb.toString();
	}
}
