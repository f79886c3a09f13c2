package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the AIR runtime's extension context. Status events are queued for the
 * ActionScript side, as the runtime does, and that side (the host example) takes them from
 * STATUS_EVENTS; each entry is {context class, code, level}.
 */
public abstract class FREContext {
	public static final BlockingQueue<String[]> STATUS_EVENTS = new LinkedBlockingQueue<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** The activity that hosts the AIR runtime. */
	public Activity getActivity() {
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	/** Returns at once; the event reaches ActionScript later. */
	public void dispatchStatusEventAsync(String code, String level) {
		STATUS_EVENTS.add(new String[] { getClass().getSimpleName(), code, level });
	}
}
