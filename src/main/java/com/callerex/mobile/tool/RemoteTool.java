/*
 * Sends a synchronous HTTP POST to the front-desk host read from the caimomo prefs. The request
 * carries a method name and an XML list of escaped parameters, and returns the response text. Any
 * failure is logged through ErrorLog and turned into null.
 */
package com.callerex.mobile.tool;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 前台远程调用（同步，调用方须在后台线程）：POST http://{qiantai.address}:{qiantai.port}/javasqlliteremote
 * with the query parameter Method and the body &lt;root&gt;&lt;param&gt;p0&lt;/param&gt;...&lt;/root&gt;, the same
 * request MenuActivity.getGuQing builds. Returns the response body, or null on any error.
 */
public class RemoteTool {

	public static String callRemote(Context context, String method, String[] params) {
		try {
			SharedPreferences sp = context.getSharedPreferences("caimomo", Context.MODE_PRIVATE);
			// An unset address leaves the host empty, and an unset port defaults to 8090.
			RequestParams rp = new RequestParams("http://" + sp.getString("qiantai.address", "") + ":" + sp.getString("qiantai.port", "8090") + "/javasqlliteremote");
			// Method is added through addBodyParameter, and the XML is set as the body content.
			rp.addBodyParameter("Method", method);
			StringBuilder xml = new StringBuilder("<root>");
			// A null params array throws here, so the call is logged and returns null.
			for (String param : params) {
				// A null parameter becomes an empty element.
				xml.append("<param>").append(escapeXml(param)).append("</param>");
			}
			// An empty array still sends one empty element, giving <root><param></param></root>.
			if (params.length == 0) xml.append("<param></param>");
			xml.append("</root>");
			rp.setBodyContent(xml.toString());
			// postSync blocks the calling thread until the response arrives.
			return x.http().postSync(rp, String.class);
		} catch (Throwable e) {
			ErrorLog.writeLog("RemoteTool callRemote() " + method, e);
			return null;
		}
	}

	/**
	 * 估清同步：唯一参数为估清菜品的 JSON 数组
	 */
	public static String callRemoteForGuQing(Context context, String method, String json) {
		// The JSON goes through the same XML escaping as any other parameter.
		return callRemote(context, method, new String[]{json});
	}

	private static String escapeXml(String value) {
		if (value == null) return "";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
