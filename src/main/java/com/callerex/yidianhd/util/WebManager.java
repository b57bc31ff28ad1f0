/*
 * Static HTTP helpers built on the Apache HTTP client: GET requests with an optional cookie header
 * and a retry loop, form-encoded POSTs whose outcome is wrapped in a ResponsedResult, and helpers
 * that blank the TrueName field of a cookie string or push a cookie into the WebView cookie store.
 * ExceuteWeb reads the current user cookie through Common and returns an empty string on any
 * failure. submitPostData hands off to HandleAndSubmitPostData, which turns exceptions from
 * SubmitPost into result states.
 */
package com.callerex.yidianhd.util;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ResponsedResult;
import com.callerex.yidianhd.MainApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class WebManager {

	/**
	 * Attempts beyond the first: the loop at 77 runs while i <= repeatTimes, so a GET is sent at
	 * most three times.
	 */
	public static final int repeatTimes=2;
	//Input URLencoded uri address
	public static String ExceuteWeb(String uri) {
		return ExceuteWeb( uri,false);
	}
	
	/**
	 * 获取有效的cookie内容
	 * @param cookie
	 * @return
	 */
	public static String handleCookie(String cookie){
   		try {
   			// The 11 is the length of the marker "TrueName": with its quotes, so trueName is the
   			// text after it up to the next comma. For {"TrueName":"Li","Id":1} it is "Li" with
   			// quotes, and the result holds "TrueName":"" instead. If no comma follows, substring
   			// throws and the cookie comes back unchanged.
   			int index = cookie.indexOf("\"TrueName\":");
   			String trueName = cookie.substring(index + 11);
   			trueName = trueName.substring(0, trueName.indexOf(","));
   			cookie = cookie.replace("\"TrueName\":" + trueName, "\"TrueName\":\"\"");
   		}
   		catch (Exception err) {
   			ErrorLog.writeLog("WebManager handleCookie():", err);
   		}
   		return cookie;
   	}
	/**
	 * Input  URLencoded uri address
	 * @param url
	 * @return
	 */
	public static String ExceuteWeb(String url,boolean withCookie) {
		HttpGet get=new HttpGet(url);
		Log.i("url", url);
		String rep="";
		try{
			if(withCookie){
				// The cookie from Common.getCurrentUserCookie is blanked by handleCookie before it
				// is sent.
				get.addHeader("cookie", handleCookie(Common.getCurrentUserCookie()));
			}

		    BasicHttpParams httpParameters = new BasicHttpParams();
			// Connecting may take up to 5 s and each read may wait up to 30 s.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			for(int i = 0; i <= repeatTimes ; i ++)
			{
		        // An exception here ends every remaining attempt, so a failure and an empty body
		        // both return "".
		        HttpResponse resp=httpClient.execute(get);
		        // Only status 200 ends the loop early; after three other statuses rep is still "".
		        if(resp.getStatusLine().getStatusCode() == 200)
		        {
		        	rep=EntityUtils.toString(resp.getEntity());
		        	break;
		        }
		        // release the connection before retrying
		        if(resp.getEntity() != null)
		        {
		        	resp.getEntity().consumeContent();
		        }
			}
			Log.i("rep", rep);
		}catch(Exception e){
			ErrorLog.writeLog("WebManager ExceuteWeb()", e);
		}
		return rep;
	}
	
	
	
	public static ResponsedResult submitPostData(final String Url,final List<NameValuePair> values, final String LastCookie )
	{
		ResponsedResult rr=HandleAndSubmitPostData(Url,values,LastCookie);
		return rr;	
	}
   
	private static ResponsedResult HandleAndSubmitPostData(final String Url,final List<NameValuePair> values, final String LastCookie ) {
		ResponsedResult responsedResult= new ResponsedResult();
		responsedResult.setResult(Enum.E_RESPONSED_RESULT.未连接);
		responsedResult.setDesc("请检查网络连接");
		HttpPost post = new HttpPost(Url);
	      try 
	      {
	          String rep=SubmitPost(Url,values,LastCookie); 
	          responsedResult=new ResponsedResult(Enum.E_RESPONSED_RESULT.成功,rep);
	      }  
	      catch (ClientProtocolException e) 
	     {
	    	 responsedResult.setResult(Enum.E_RESPONSED_RESULT.失败);
	    	 responsedResult.setDesc(e.getMessage());
	    	 ErrorLog.writeLog("WebManager HandleAndSubmitPostData()", e);
	      } 
	      catch (UnsupportedEncodingException e) 
	      { 
	    	  responsedResult.setResult(Enum.E_RESPONSED_RESULT.失败);
	    	  responsedResult.setDesc(e.getMessage());
	    	  ErrorLog.writeLog("WebManager HandleAndSubmitPostData()", e);
	      } 
		  catch( HttpHostConnectException e ) 
	      { 
	    	  // Non-OK replies also arrive here, because SubmitPost throws
	    	  // HttpHostConnectException for them. These and unknown-host errors map to 未连接, while
	    	  // other IOExceptions map to 失败.
	    	  responsedResult.setResult(Enum.E_RESPONSED_RESULT.未连接);
	    	  responsedResult.setDesc(e.getMessage());
	    	  ErrorLog.writeLog("WebManager HandleAndSubmitPostData()", e);
	      } 
		  catch( UnknownHostException e ) 
	      { 
	    	  responsedResult.setResult(Enum.E_RESPONSED_RESULT.未连接);
	    	  responsedResult.setDesc(e.getMessage());
	    	  ErrorLog.writeLog("WebManager HandleAndSubmitPostData()", e);
	      } 
	      catch (IOException e)
	      {  
	    	  responsedResult.setResult(Enum.E_RESPONSED_RESULT.失败);
	    	  responsedResult.setDesc(e.getMessage());
	    	  ErrorLog.writeLog("WebManager HandleAndSubmitPostData()", e);
	      }
	   	  return responsedResult; 
	}
	
	private static String SubmitPost(final String Url,final List<NameValuePair> values, final String LastCookie ) throws IOException 
	{
	    HttpPost post = new HttpPost(Url);
	    MainApplication.getmInstance(); 
	    // The caller's cookie goes through MainApplication.handleCookie before it is sent.
	    post.addHeader("cookie", MainApplication.handleCookie(LastCookie));
	    post.setEntity(new UrlEncodedFormEntity(values, HTTP.UTF_8));
	    // One attempt with no timeouts set, unlike ExceuteWeb.
	    DefaultHttpClient hc = new DefaultHttpClient();
	    HttpResponse response = hc.execute(post);

		
		   if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)  
		   {
			   String rep = EntityUtils.toString(response.getEntity());
			   return rep;
		   }
		   else
		   {
			   // The host comes from the request URI and the cause is null, so the exception
			   // carries no status code.
			   throw new  HttpHostConnectException(new HttpHost(post.getURI().getHost()) , null);
		   }
	}

	/**
	 * 获取原始有效的cookie
	 * @param cookie
	 * @return
	 */
	public static String getWebCookie(String cookie){
		try {
			int index = cookie.indexOf("\"TrueName\":");
			String trueName = cookie.substring(index + 11);
			trueName = trueName.substring(0, trueName.indexOf(","));
			cookie = cookie.replace("\"TrueName\":" + trueName, "\"TrueName\":\"\"");
			cookie = "EasyTimeStudio_CurrentUser=" + toURLEncoded(cookie.substring(27));
		} catch (Exception e) {
			ErrorLog.writeLog("WebManager getWebCookie():", e);
		}
		return cookie;
	}

	/**
	 * 同步cookie
	 * @param context
	 * @param webUrl
	 * @param cookie
	 */
	public static void syncCookie(Context context, String webUrl, String cookie) {
		CookieSyncManager syncManager = CookieSyncManager
				.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are cleared first, then the given cookie is set for webUrl and sync
		// flushes the store.
		cookieManager.removeSessionCookie(); // 移除
		cookieManager.setCookie(webUrl, cookie);
		syncManager.sync();
	}

	
	/**
	 * URL编码
	 * 
	 * @param value
	 * @return
	 */
	private static String toURLEncoded(String value) {
		// Null, empty input and encoding errors all give "".
		if (value == null || value.equals("")) {
			return "";
		}
		try {
			// This round trip leaves value unchanged only when the platform default charset is
			// UTF-8, as on Android.
			String urlEncoded = new String(value.getBytes(), "UTF-8");
			return URLEncoder.encode(urlEncoded, "UTF-8");
		} catch (Exception err) {
			ErrorLog.writeLog("toURLEncoded error:" + value, err);
		}
		return "";
	}
}
