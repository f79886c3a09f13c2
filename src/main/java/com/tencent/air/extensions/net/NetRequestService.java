/*
 * Android service that performs the same JSON-to-form POST as NetRequester, but takes url and
 * param from its start intent. Each onStartCommand spawns a new thread that runs requestByPost
 * over the service's fields. A 200 response body is dispatched as request_Complete through the
 * static AirExtensionContext.ctx, so init must have run first. The binder only forwards
 * transactions to the default Binder handling.
 */
package com.tencent.air.extensions.net;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.air.extensions.AirExtensionContext;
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

public class NetRequestService extends Service implements ICallback {

	/**
	 * Both fields start non-null so that postParam.length() in requestByPost cannot throw; extras
	 * replace them only when present.
	 */
	String requestUrl = "";
	String postParam = "";
	ICallback onComplete;

	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("NetRequestService", "onCreated..");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("NetRequestService", "onStartCommand...");
		// A start intent without an extra keeps the value from the previous start; a sticky restart
		// passes no intent.
		if (intent != null && intent.getStringExtra("url") != null)
			requestUrl = intent.getStringExtra("url");
		if (intent != null && intent.getStringExtra("param") != null)
			postParam = intent.getStringExtra("param");
		// Each start spawns its own thread, and that thread reads the fields when it runs, not at
		// the moment it was started.
		new Thread(requestRun).start();
		return super.onStartCommand(intent, flags, startId);
	}

	Runnable requestRun = new Runnable() {
		@Override
		public void run() {
			// Prepares a Looper for this worker thread; loop() is never called, so run returns
			// once the request finishes.
			Looper.prepare();
			try {
				requestByPost();
			} catch (JSONException e) {
				Log.i("NetRequestService", "request err " + e.toString());
				e.printStackTrace();
			}
		}
	};

	public void requestByPost() throws JSONException {
		Log.i("NetRequestService", "JSONException...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// An empty param sends an empty form. Otherwise param must be a JSON object whose values
		// getString turns into text, so {"a":"1","b":2} becomes the body a=1&b=2, in the order
		// names() gives. Invalid JSON throws JSONException back to requestRun, which logs it, and
		// nothing is sent.
		if (postParam.length() > 0) {
			JSONObject jsonObj = new JSONObject(postParam);
			for (int i = 0; i < jsonObj.length(); i++) {
				String key = jsonObj.names().get(i).toString();
				String value = jsonObj.getString(key);
				params.add(new BasicNameValuePair(key, value));
			}
		}
		HttpEntityEnclosingRequestBase httpRequst = new HttpPost(requestUrl);
		try {
			httpRequst.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequst);
			Log.i("NetRequestService", "requesting.." + params.toString());

			// Only status 200 reaches execute; other statuses and any exception are just logged,
			// so ActionScript receives no event for them.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(httpResponse.getEntity());
				execute(jsonStr);
			} else {
				Log.i("NetRequestService", "requestByPost fail");
			}
		} catch (Exception e) {
			Log.i("NetRequestService", "requestByPost error " + e.toString());
		}
	}

	@Override
	public void execute(String jsonStr) {
		// If init has not stored a context yet, this call throws, and the catch in requestByPost
		// logs the error.
		AirExtensionContext.ctx.dispatchStatusEventAsync("request_Complete",
				jsonStr);
		Log.i("NetRequestService", "recice json " + jsonStr);

	}

}
