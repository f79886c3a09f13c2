/*
 * Performs one form-encoded HTTP POST on a background thread and passes a 200 response body to an
 * ICallback. send stores the url, JSON parameters, cookie text and callback in fields, then starts
 * a thread that runs requestByPost. requestByPost builds the form, sends it and calls back. Every
 * error ends in a log entry, with no callback.
 */
package com.tencent.air.extensions.net;

import android.os.Looper;
import android.util.Log;

import com.tencent.air.extensions.interfaces.ICallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequester {
	String requestUrl = "";
	String postParam = "";
	String CookiesStr = "";
	ICallback onComplete;

	Runnable requestRun = new Runnable() {
		@Override
		public void run() {
			Looper.prepare();
			try {
				requestByPost();
			} catch (JSONException e) {
				Log.i("NetRequest", "request err " + e.toString());
				e.printStackTrace();
			}
		}
	};

	/**
	 * Each call overwrites the fields, so one instance carries one request; NetRequestFunction
	 * creates a new instance for every call.
	 */
	public void send(String url, String param, String cookies, ICallback callback) {
		requestUrl = url;
		postParam = param;
		CookiesStr = cookies;
		onComplete = callback;
		new Thread(requestRun).start();
	}

	public void requestByPost() throws JSONException {
		Log.i("NetRequest", "JSONException...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A non-empty param must be a JSON object: {"x":"5"} becomes the form field x=5. Bad JSON
		// throws to requestRun, which logs it and sends nothing.
		if (postParam.length() > 0) {
			JSONObject jsonObj = new JSONObject(postParam);
			for (int i = 0; i < jsonObj.length(); i++) {
				String key = jsonObj.names().get(i).toString();
				String value = jsonObj.getString(key);
				params.add(new BasicNameValuePair(key, value));
			}
		}
		HttpEntityEnclosingRequestBase httpRequst = new HttpPost(requestUrl);
		// Empty cookie text adds no Cookie header; any other text is sent as the header value
		// exactly as given.
		if (!CookiesStr.equals("")) {
			httpRequst.setHeader("Cookie", CookiesStr);
		}
		try {
			httpRequst.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequst);
			Log.i("NetRequest", "requesting.." + params.toString());

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(httpResponse.getEntity());
				// Without a callback, the response body is read and then dropped.
				if (onComplete != null) {
					onComplete.execute(jsonStr);
				}
			} else {
				Log.i("NetRequest", "requestByPost fail");
			}
		} catch (Exception e) {
			Log.i("NetRequest", "requestByPost error" + e.toString());
		}
	}

}
