/*
 * Sends one report to a server: reads appid and appver out of a JSON string, turns the named file
 * into a string through ZipUtil.compress, and posts these as URL-encoded form fields. The call
 * blocks until the server replies and returns true only for status 200. Any other status, and any
 * exception along the way, returns false after logging.
 */
package com.tencent.air.extensions.util;

import android.content.Context;
import android.util.Log;

import com.tencent.air.extensions.interfaces.ICallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpUtil {

	public static boolean httpPost(Context ctx,String fileName,String url, String paramjsonStr, ICallback callback) {
		Log.i("AndroidReporter", "httpPost start : "+paramjsonStr);
        try {  
            HttpPost httpRequest = new HttpPost(url);  
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            
            // A malformed JSON string, or one without appid or appver, throws JSONException here;
            // the catch below turns that into a false result.
            JSONObject jsonObj = new JSONObject(paramjsonStr);
			String appid = jsonObj.getString("appid");
			String appver = jsonObj.getString("appver");
			
			File file = new File(fileName);
            String data = ZipUtil.compress(ctx,file,"UTF-8"); 
            
            params.add(new BasicNameValuePair("appid",appid));
            params.add(new BasicNameValuePair("v", appver));
            // The action field is fixed, while appid, v and data change from call to call.
            params.add(new BasicNameValuePair("action", "ane"));
            params.add(new BasicNameValuePair("data", data));
            
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            httpRequest.addHeader("Accept-Encoding", "gzip");
            httpRequest.addHeader("Content-Type", "application/x-gzip");
            httpRequest.addHeader("charset", "UTF-8");
            
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            // Only exactly 200 counts as success, so other 2xx codes also return false.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
            	Log.i("AndroidReporter", "httpPost end... callback 200 : "+params.toString());
                return true;
            } else { 
            	Log.d("Code",httpResponse.getStatusLine().toString());
                return false;
            }
        } catch (Exception e) {
        	Log.d("AndroidReporter", "Exception" + e.toString());
            for (StackTraceElement s : e.getStackTrace()) {
            	Log.d("AndroidReporter", "Exception" + s.toString());
            }
            return false;
        }
	}

}
