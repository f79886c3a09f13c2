/*
 * Records each request into a blocking queue from the server's handler thread and answers with the
 * current status and reply. Tests read the records with take. status and reply are volatile
 * because the test thread sets them while the server thread reads them. The server listens on a
 * free loopback port, and url builds addresses from that port.
 */
package com.tencent.air;

import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** An HTTP server on 127.0.0.1 that keeps each request and answers with status and reply. */
public class LocalServer {
	public static class Request {
		public String method;
		public String uri;
		public String cookie;
		public String body;
	}

	private final HttpServer server;
	private final BlockingQueue<Request> requests = new LinkedBlockingQueue<Request>();
	public volatile int status = 200;
	public volatile String reply = "";

	public LocalServer() throws IOException {
		// Port 0 lets the system choose a free port, so tests running at the same time do not
		// collide.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The root context matches every path, so /r, /s and /push all land in handle.
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		request.uri = exchange.getRequestURI().toString();
		// getFirst gives null when no Cookie header was sent, which tests check for.
		request.cookie = exchange.getRequestHeaders().getFirst("Cookie");
		request.body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		// The request is queued before the reply goes out, so a client that has its answer can
		// already take it.
		requests.add(request);
		byte[] bytes = reply.getBytes("UTF-8");
		// For an empty reply, a length of 0 makes the JDK server use chunked encoding, and closing
		// the stream ends the body.
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public Request take() throws InterruptedException {
		// Returns null after 10 seconds; the assertion turns that into a test failure instead of a
		// null result.
		Request request = requests.poll(10, TimeUnit.SECONDS);
		assertNotNull("no request reached the server", request);
		return request;
	}

	public void stop() {
		server.stop(0);
	}
}
