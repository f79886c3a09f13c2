package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AIR runtime's wrapper of its host activity: it knows that activity and passes
 * each of its activity results to the listeners that extensions added.
 */
public class AndroidActivityWrapper {
	private static final AndroidActivityWrapper WRAPPER = new AndroidActivityWrapper();

	private final List<ActivityResultCallback> resultListeners = new CopyOnWriteArrayList<ActivityResultCallback>();
	private Activity activity;

	public interface ActivityResultCallback {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return WRAPPER;
	}

	public Activity getActivity() {
		return activity;
	}

	/** Called by the host activity when it is created. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void addActivityResultListener(ActivityResultCallback listener) {
		if (!resultListeners.contains(listener)) {
			resultListeners.add(listener);
		}
	}

	public void removeActivityResultListener(ActivityResultCallback listener) {
		resultListeners.remove(listener);
	}

	/** Called by the host activity with each result it receives. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityResultCallback listener : resultListeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
