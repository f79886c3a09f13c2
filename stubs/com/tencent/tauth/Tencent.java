package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in SDK's handle (the SDK can't be had here). login starts the sign-in
 * client's login activity for a result; that activity answers with its JSON reply in the extra
 * EXTRA_REPLY, and onActivityResultData hands the outcome to the listener.
 */
public class Tencent {
	public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
	public static final String EXTRA_REPLY = "com.tencent.tauth.extra.REPLY";
	public static final int REQUEST_LOGIN = 11101;

	private static boolean permissionGranted;
	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** The user's consent to the SDK's terms; no login starts without it. */
	public static void setIsPermissionGranted(boolean granted) {
		permissionGranted = granted;
	}

	/** qrcode: the client is not installed, so the login page offers a QR code. */
	public void login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
		if (!permissionGranted) {
			listener.onError(new UiError(-1, "permission not granted"));
			return;
		}
		Intent intent = new Intent(ACTION_LOGIN);
		intent.putExtra("client_id", token.appId);
		intent.putExtra("scope", scope);
		intent.putExtra("qrcode", qrcode);
		activity.startActivityForResult(intent, REQUEST_LOGIN);
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresIn = expiresIn;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void logout(Context context) {
		token.openId = null;
		token.accessToken = null;
		token.expiresIn = null;
	}

	/** Returns false for a result that is not the login activity's. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			IUiListener listener) {
		if (requestCode != REQUEST_LOGIN) {
			return false;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
			return true;
		}
		String reply = data == null ? null : data.getStringExtra(EXTRA_REPLY);
		try {
			listener.onComplete(new JSONObject(reply));
		} catch (JSONException | NullPointerException e) {
			listener.onError(new UiError(-4, "no login reply"));
		}
		return true;
	}
}
