package com.tencent.air;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import air.com.tencent.qqfarm.AppEntry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.tencent.air.extensions.AirExtension;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Joins the extensions as the AIR runtime does: AppEntry hosts the runtime, both initializers are
 * loaded, and functions are called by their keys.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostSupport {
	protected AppEntry activity;
	/** The contexts of com.tencent.air.AIRExtension_2 and com.tencent.air.extensions.AirExtension. */
	protected FREContext air;
	protected FREContext ext;

	@Before
	public void startHost() {
		FREContext.STATUS_EVENTS.clear();
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		air = load(new AIRExtension_2());
		ext = load(new AirExtension());
	}

	private static FREContext load(FREExtension extension) {
		extension.initialize();
		return extension.createContext("");
	}

	/** Drops the lazily made instance of a singleton, so a test starts before its first use. */
	protected static void forgetInstance(Class<?> singleton) throws Exception {
		Field instance = singleton.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Calls key with arguments typed as ActionScript passes them: String, Integer or Boolean. */
	protected static FREObject call(FREContext context, String key, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i] instanceof Boolean ? FREObject.newObject((Boolean) args[i])
					: args[i] instanceof Integer ? FREObject.newObject((Integer) args[i])
					: FREObject.newObject((String) args[i]);
		}
		return context.getFunctions().get(key).call(context, objects);
	}

	/** The level of the next status event with this code, or null after timeoutMillis. */
	protected static String awaitEvent(String code, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		for (String[] event; (event = FREContext.STATUS_EVENTS.poll(end - System.currentTimeMillis(), MILLISECONDS)) != null;) {
			if (event[1].equals(code)) {
				return event[2];
			}
		}
		return null;
	}

	protected static String awaitEvent(String code) throws InterruptedException {
		return awaitEvent(code, 5000);
	}
}
