package com.tencent.connect;

import android.content.Context;
import android.net.Uri;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Stand-in for the sign-in SDK's user profile request (the SDK can't be had here). It asks the
 * open API at the address in the system property tauth.api (this machine by default) on a
 * thread of its own, and hands the JSON reply or an error to the listener.
 */
public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final String url = Uri.parse(System.getProperty("tauth.api", "http://127.0.0.1:8080"))
				.buildUpon().appendEncodedPath("user/get_user_info")
				.appendQueryParameter("oauth_consumer_key", token.appId)
				.appendQueryParameter("openid", token.openId)
				.appendQueryParameter("access_token", token.accessToken).build().toString();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						listener.onError(new UiError(connection.getResponseCode(), "http error"));
						return;
					}
					InputStream in = connection.getInputStream();
					String body = new String(in.readAllBytes(), "UTF-8");
					in.close();
					listener.onComplete(new JSONObject(body));
				} catch (Exception e) {
					listener.onError(new UiError(-2, e.toString()));
				}
			}
		}.start();
	}
}
