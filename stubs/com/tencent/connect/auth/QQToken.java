package com.tencent.connect.auth;

/** Stand-in for the sign-in SDK's token: the app id and the signed-in user's openid and token. */
public class QQToken {
	public final String appId;
	public String openId;
	public String accessToken;
	public String expiresIn;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
