package com.tencent.air.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;
import com.tencent.air.HostSupport;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.request.APMidasGameRequest;

import org.junit.Before;
import org.junit.Test;

/** registerPay and pay against the pay SDK stand-in, which answers unpaid unless a test says. */
public class PayTest extends HostSupport {

	@Before
	public void freshPayManager() throws Exception {
		forgetInstance(PayManager.class);
		// payRequest is static and outlives a test. Clearing it lets the wrong-type test see that
		// no pay was launched.
		APMidasPayAPI.payRequest = null;
	}

	private FREObject pay(boolean isCanChange) throws Exception {
		// Eleven arguments: the seven registration strings, then saveValue, acctType and zoneId as
		// strings, and isCanChange as a boolean.
		return call(air, "pay", "offer", "oid", "okey", "sid", "stype", "pf", "pfkey", "60", "common", "1", isCanChange);
	}

	private static APMidasResponse response(int resultCode, int realSaveNum) {
		APMidasResponse response = new APMidasResponse();
		response.resultCode = resultCode;
		response.realSaveNum = realSaveNum;
		return response;
	}

	@Test
	public void registerPayReachesTheSdkOnce() throws Exception {
		assertTrue(call(air, "registerPay", "offer", "oid", "okey", "sid", "stype", "pf", "pfkey", "test").getAsBool());
		APMidasGameRequest request = APMidasPayAPI.initRequest;
		assertEquals("test", APMidasPayAPI.env);
		assertEquals("offer|oid|okey|sid|stype|pf|pfkey", request.offerId + "|" + request.openId + "|" + request.openKey
				+ "|" + request.sessionId + "|" + request.sessionType + "|" + request.pf + "|" + request.pfKey);

		// A second registration with another offer and env changes nothing. env stays "test" and
		// initRequest is the same object, so the SDK is set up once per PayManager.
		assertTrue(call(air, "registerPay", "offer2", "oid", "okey", "sid", "stype", "pf", "pfkey", "release").getAsBool());
		assertEquals("test", APMidasPayAPI.env);
		assertSame(request, APMidasPayAPI.initRequest);
	}

	@Test
	public void registerPayTakesReleaseForAnyOtherEnv() throws Exception {
		call(air, "registerPay", "offer", "oid", "okey", "sid", "stype", "pf", "pfkey", "prod");
		assertEquals("release", APMidasPayAPI.env);
	}

	@Test
	public void payLaunchesTheRequestAndReportsUnpaid() throws Exception {
		assertTrue(pay(true).getAsBool());
		assertEquals("onAndPayError->0", awaitEvent("andPayEvent"));
		APMidasGameRequest request = APMidasPayAPI.payRequest;
		assertEquals("offer|oid|okey|sid|stype|pf|pfkey|60|common|1|true|2130837518",
				request.offerId + "|" + request.openId + "|" + request.openKey + "|" + request.sessionId + "|"
						+ request.sessionType + "|" + request.pf + "|" + request.pfKey + "|" + request.saveValue + "|"
						+ request.acctType + "|" + request.zoneId + "|" + request.isCanChange + "|" + request.resId);
	}

	@Test
	public void payReportsSuccessCancelAndLogin() throws Exception {
		APMidasPayAPI.answerNextPay(response(0, 60));
		pay(false);
		assertEquals("onAndPaySuccess->60", awaitEvent("andPayEvent"));
		APMidasPayAPI.answerNextPay(response(2, 0));
		pay(false);
		assertEquals("onAndPayCancel->0", awaitEvent("andPayEvent"));
		APMidasPayAPI.answerNextPay(null);
		pay(false);
		assertEquals("onAndPaySessionError->0", awaitEvent("andPayEvent"));
	}

	@Test
	public void payWithAWrongArgumentTypeAnswersNull() throws Exception {
		// The last argument is the string "true" where a boolean is expected. The call answers
		// null and no request reaches the SDK.
		assertNull(call(air, "pay", "offer", "oid", "okey", "sid", "stype", "pf", "pfkey", "60", "common", "1", "true"));
		assertNull(APMidasPayAPI.payRequest);
	}
}
