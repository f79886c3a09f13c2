/*
 * Lets the AIR calls be tried by hand under Robolectric. Contexts are kept in a map keyed by each
 * extension's simple class name, in load order, so AIRExtension_2 is searched before AirExtension.
 * run splits the call property into names and JSON arrays and passes each pair to call. call picks
 * a context and key, builds FREObjects, invokes the function and then drains the shared
 * status-event queue.
 */
package air.com.tencent.qqfarm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.extensions.AirExtension;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the AIR runtime's part under Robolectric: starts AppEntry, loads both initializers, then
 * calls the functions named in -Dcall, e.g. showAlert["hello"] AirExtension.vibrateDevice[300].
 * Each call is a key, optionally behind its initializer's name, and its arguments as a JSON array
 * (a string, an int, true/false or null each). Prints each return value and every status event.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(AppEntry.class).setup();
		Map<String, FREContext> contexts = new LinkedHashMap<String, FREContext>();
		for (FREExtension extension : new FREExtension[] { new AIRExtension_2(), new AirExtension() }) {
			extension.initialize();
			// The map key is what a name prefix has to match, e.g. AirExtension.
			contexts.put(extension.getClass().getSimpleName(), extension.createContext(""));
		}
		JSONTokener calls = new JSONTokener(System.getProperty("call", ""));
		StringBuilder name = new StringBuilder();
		// nextClean skips white space and returns 0 at the end of input, which ends the loop; an
		// unset property runs nothing, and a trailing name with no array is never called.
		for (char c = calls.nextClean(); c != 0; c = calls.nextClean()) {
			if (c != '[') {
				name.append(c);
				continue;
			}
			// Stepping back puts the bracket in front again so nextValue reads the whole array,
			// e.g. [300].
			calls.back();
			JSONArray args = (JSONArray) calls.nextValue();
			call(contexts, name.toString(), args);
			name.setLength(0);
		}
	}

	private static void call(Map<String, FREContext> contexts, String name, JSONArray json) throws Exception {
		// With no dot indexOf gives -1 and the key is the whole name; AirExtension.vibrateDevice
		// gives prefix AirExtension and key vibrateDevice.
		String key = name.substring(name.indexOf('.') + 1);
		FREContext context = name.contains(".") ? contexts.get(name.substring(0, name.indexOf('.'))) : null;
		// Without a prefix, or with one naming no context, the first context in load order that
		// offers the key is taken.
		for (FREContext each : contexts.values()) {
			if (context == null && each.getFunctions().containsKey(key)) {
				context = each;
			}
		}
		FREObject[] args = new FREObject[json.length()];
		for (int i = 0; i < args.length; i++) {
			Object value = json.get(i);
			// Integer is tested before Number, so 300 stays an int while 2.5 becomes a double;
			// JSON null is caught by isNull before the String cast.
			args[i] = value instanceof Boolean ? FREObject.newObject((Boolean) value)
					: value instanceof Integer ? FREObject.newObject((Integer) value)
					: value instanceof Number ? FREObject.newObject(((Number) value).doubleValue())
					: FREObject.newObject(json.isNull(i) ? null : (String) value);
		}
		FREFunction function = context.getFunctions().get(key);
		System.out.println("call " + context.getClass().getSimpleName() + "." + key + json + " -> " + function.call(context, args));
		// Work the call posted to the main thread runs here, so its events are queued before
		// draining.
		shadowOf(Looper.getMainLooper()).idle();
		// Draining stops only after a poll has waited a full second with no event.
		for (String[] event = FREContext.STATUS_EVENTS.poll(1, TimeUnit.SECONDS); event != null;
				event = FREContext.STATUS_EVENTS.poll(1, TimeUnit.SECONDS)) {
			System.out.println("  event " + event[0] + " " + event[1] + ": " + event[2]);
		}
	}
}
