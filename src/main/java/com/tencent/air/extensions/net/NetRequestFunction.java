/*
 * Starts an asynchronous form POST from ActionScript and reports its result back as a status
 * event. call reads the url, the JSON parameters and the cookie string from the first three
 * arguments. It hands them to a new NetRequester with itself as the callback and returns ok at
 * once. execute later runs on the request thread and dispatches request_Complete with the response
 * body.
 */
package com.tencent.air.extensions.net;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.extensions.interfaces.ICallback;

public class NetRequestFunction implements FREFunction, ICallback {

	/**
	 * Overwritten on every call, so execute dispatches through the context of the most recent
	 * call.
	 */
	FREContext ctx;

	@Override
	public FREObject call(FREContext ctx, FREObject[] arg) {
		this.ctx = ctx;
		FREObject result = null;
		Log.i("NetRequest", "request start");
		try {
			String url = arg[0].getAsString();
			String param = arg[1].getAsString();
			String Cookies = arg[2].getAsString();
			Log.i("NetRequest", "request" + url);
			NetRequester request = new NetRequester();
			request.send(url, param, Cookies, this);
			// ok only means the request thread was started; a non-200 status or an error inside
			// the request produces no event at all.
			result = FREObject.newObject("ok");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("NetRequest", e.toString());
		}
		return result;
	}

	@Override
	public void execute(String jsonStr) {
		this.ctx.dispatchStatusEventAsync("request_Complete", jsonStr);
	}
}
