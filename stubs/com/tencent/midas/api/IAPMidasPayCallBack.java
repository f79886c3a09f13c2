package com.tencent.midas.api;

/** Stand-in for the pay SDK's callback. */
public interface IAPMidasPayCallBack {
	void MidasPayCallBack(APMidasResponse response);

	void MidasPayNeedLogin();
}
