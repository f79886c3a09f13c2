package com.tencent.tauth;

/**
 * Stand-in for the sign-in SDK's listener (the SDK can't be had here): it receives the outcome of
 * a login or an open API request.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();

	void onWarning(int code);
}
