package com.tencent.air.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.air.HostSupport;
import com.tencent.air.LocalServer;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The four login keys; the login result comes back through AppEntry's onActivityResult. */
public class LoginTest extends HostSupport {

	@Before
	public void forgetEarlierLogins() throws Exception {
		// Each test first has HostSupport forget the LoginManager instance, so no token from an
		// earlier test carries over.
		forgetInstance(LoginManager.class);
	}

	private ShadowActivity.IntentForResult login() throws Exception {
		assertTrue(call(air, "tencentApiLogin").getAsBool());
		// Robolectric takes the started request off its queue, so each login() sees only the
		// request it started.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Tencent.ACTION_LOGIN, started.intent.getAction());
		return started;
	}

	private void answer(ShadowActivity.IntentForResult login, int resultCode, String reply) {
		shadowOf(activity).receiveResult(login.intent, resultCode, new Intent().putExtra(Tencent.EXTRA_REPLY, reply));
	}

	@Test
	public void loginReportsTheTokenOfTheReply() throws Exception {
		ShadowActivity.IntentForResult login = login();
		// No client package is installed yet, so the login intent asks for the QR code page.
		assertTrue("no client installed: isApp", login.intent.getBooleanExtra("qrcode", false));
		answer(login, Activity.RESULT_OK,
				"{\"openid\":\"O1\",\"access_token\":\"T1\",\"expires_in\":\"7776000\",\"pay_token\":\"P1\"}");
		assertEquals("onSuccess->O1||T1||7776000||P1", awaitEvent("andLoginEvent"));
	}

	@Test
	public void loginWithAnInstalledClientIsNotApp() throws Exception {
		for (String client : new String[] { "com.tencent.mobileqq", "com.tencent.tim" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = client;
			shadowOf(activity.getPackageManager()).installPackage(info);
			assertFalse(client, login().intent.getBooleanExtra("qrcode", true));
			// Removing the package lets the next loop pass test its client on its own.
			shadowOf(activity.getPackageManager()).removePackage(client);
		}
	}

	@Test
	public void loginReportsCancelMissingTokenAndError() throws Exception {
		answer(login(), Activity.RESULT_CANCELED, null);
		assertEquals("onCancel->登陆取消", awaitEvent("andLoginEvent"));
		// The reply parses as JSON but has no access_token, which is reported as onNoneToken
		// rather than success.
		answer(login(), Activity.RESULT_OK, "{\"ret\":100030}");
		assertEquals("onNoneToken->token获取异常", awaitEvent("andLoginEvent"));
		answer(login(), Activity.RESULT_OK, null);
		assertEquals("onError->登陆异常", awaitEvent("andLoginEvent"));
	}

	@Test
	public void userInfoAndLogoutNeedALoginFirst() throws Exception {
		assertTrue(call(air, "tencentApiGetUserInfo").getAsBool());
		assertEquals("onNeedInit->需要先初始化openSdk", awaitEvent("andLoginEvent"));
		assertTrue(call(air, "tencentApiLogout").getAsBool());
		assertEquals("onNeedInit->需要先初始化openSdk", awaitEvent("andLoginEvent"));
	}

	@Test
	public void tokenLoginThenUserInfoThenLogout() throws Exception {
		LocalServer server = new LocalServer();
		System.setProperty("tauth.api", server.url("/"));
		try {
			assertTrue(call(air, "tencentApiLoginWithIdAndToken", "O2", "T2", "pf").getAsBool());
			// The reply is set before the request is made. The payload takes figureurl_qq_2, not
			// figureurl, as the picture.
			server.reply = "{\"ret\":0,\"nickname\":\"Farmer\",\"figureurl\":\"f\",\"figureurl_qq_2\":\"http://q/2\"}";
			call(air, "tencentApiGetUserInfo");
			assertEquals("onUserInfo->Farmer||http://q/2", awaitEvent("andLoginEvent"));
			String uri = server.take().uri;
			assertTrue(uri, uri.startsWith("/user/get_user_info?") && uri.contains("openid=O2") && uri.contains("access_token=T2"));

			server.status = 500;
			call(air, "tencentApiGetUserInfo");
			assertEquals("onError->登陆异常", awaitEvent("andLoginEvent"));

			call(air, "tencentApiLogout");
			assertEquals("onLogout->退出登录", awaitEvent("andLoginEvent"));
		} finally {
			System.clearProperty("tauth.api");
			server.stop();
		}
	}
}
