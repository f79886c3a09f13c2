/*
 * Each test gets a new server that replies {"ret":0} and an ext context switched to debug mode
 * with init. The JSON param is sent as a URL-encoded form and the cookie as a header. The reply
 * body comes back as the level of a request_Complete event.
 */
package com.tencent.air.extensions.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.tencent.air.HostSupport;
import com.tencent.air.LocalServer;
import com.tencent.air.extensions.AirExtensionContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** netRequest and NetRequestService POST a JSON param as a form and hand back the reply body. */
public class NetRequestTest extends HostSupport {
	private LocalServer server;

	@Before
	public void startServer() throws Exception {
		server = new LocalServer();
		server.reply = "{\"ret\":0}";
		// init stores its argument in AirExtensionContext.mode, as the first test asserts.
		call(ext, "init", "debug");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void netRequestPostsTheFormWithItsCookie() throws Exception {
		assertEquals("debug", AirExtensionContext.mode);
		// The call answers "ok" before the request completes. Worked case: "x y" is form-encoded
		// as x+y, and sid=7 arrives as the Cookie header.
		assertEquals("ok", call(ext, "netRequest", server.url("/r"), "{\"a\":\"1\",\"b\":\"x y\"}", "sid=7").getAsString());
		LocalServer.Request request = server.take();
		assertEquals("POST a=1&b=x+y sid=7", request.method + " " + request.body + " " + request.cookie);
		assertEquals("{\"ret\":0}", awaitEvent("request_Complete"));
	}

	@Test
	public void aFailedRequestDispatchesNothing() throws Exception {
		// With status 500 the request still reaches the server, but no event comes within a
		// second; the empty cookie argument sends no Cookie header.
		server.status = 500;
		call(ext, "netRequest", server.url("/r"), "", "");
		assertNull(server.take().cookie);
		assertNull(awaitEvent("request_Complete", 1000));
	}

	@Test
	public void netRequestServiceHandsTheReplyToTheContext() throws Exception {
		Intent start = new Intent().putExtra("url", server.url("/s")).putExtra("param", "{\"a\":\"2\"}");
		// startCommand(0, 1) delivers the intent with flags 0 and start id 1.
		NetRequestService service = Robolectric.buildService(NetRequestService.class, start).create().startCommand(0, 1).get();
		assertEquals("a=2", server.take().body);
		assertEquals("{\"ret\":0}", awaitEvent("request_Complete"));
		// a sticky restart passes no intent and repeats the last request
		service.onStartCommand(null, 0, 2);
		// The same body shows the service kept the url and param of its last intent.
		assertEquals("a=2", server.take().body);
	}
}
