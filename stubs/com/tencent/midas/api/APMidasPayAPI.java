package com.tencent.midas.api;

import android.app.Activity;

import com.tencent.midas.api.request.APMidasGameRequest;

/**
 * Stand-in for the pay SDK (a billing service that can't be had here). It keeps what init,
 * setEnv, setLogEnable and launchPay were given, and every pay answers unpaid: an error result
 * with nothing saved. Only a test's own call to answerNextPay may set another answer.
 */
public class APMidasPayAPI {
	public static APMidasGameRequest initRequest;
	public static String env;
	public static boolean logEnable;
	public static APMidasGameRequest payRequest;

	private static APMidasResponse nextAnswer = unpaid();

	public static void init(Activity activity, APMidasGameRequest request) {
		initRequest = request;
	}

	public static void setEnv(String value) {
		env = value;
	}

	public static void setLogEnable(boolean enable) {
		logEnable = enable;
	}

	public static void launchPay(Activity activity, APMidasGameRequest request,
			IAPMidasPayCallBack callBack) {
		payRequest = request;
		APMidasResponse answer = nextAnswer;
		nextAnswer = unpaid();
		if (answer == null) {
			callBack.MidasPayNeedLogin();
		} else {
			callBack.MidasPayCallBack(answer);
		}
	}

	/** For tests only: the answer of the next pay; null asks for a login. */
	public static void answerNextPay(APMidasResponse answer) {
		nextAnswer = answer;
	}

	private static APMidasResponse unpaid() {
		APMidasResponse response = new APMidasResponse();
		response.resultCode = -1;
		return response;
	}
}
