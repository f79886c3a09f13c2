/*
 * Exercises the utility classes under the plain Robolectric runner, with the application as
 * context and no host set-up. The upload is checked by decoding what the local server received.
 * Logging is checked by reading the file back. Time formatting runs with the zone pinned to UTC.
 */
package com.tencent.air.extensions.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.tencent.air.LocalServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** HttpUtil.httpPost with ZipUtil, StaticSimple, TimeUtil. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void httpPostUploadsTheCompressedFile() throws Exception {
		// Non-ASCII content checks that the UTF-8 bytes come back unchanged through gzip and
		// Base64.
		File file = File.createTempFile("report", ".log");
		Files.write(file.toPath(), "崩溃 report\nline 2".getBytes("UTF-8"));
		LocalServer server = new LocalServer();
		try {
			assertTrue(HttpUtil.httpPost(context, file.getPath(), server.url("/report"), "{\"appid\":\"353\",\"appver\":\"2.23\"}", null));
			// Prefixing ? lets Uri parse the form body as a query. appid comes from the param,
			// appver is sent as v, and action is fixed to ane.
			Uri form = Uri.parse("?" + server.take().body);
			assertEquals("353|2.23|ane", form.getQueryParameter("appid") + "|" + form.getQueryParameter("v") + "|" + form.getQueryParameter("action"));
			GZIPInputStream data = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(form.getQueryParameter("data"), Base64.DEFAULT)));
			assertEquals("崩溃 report\nline 2", new String(data.readAllBytes(), "UTF-8"));

			// Status 500 gives false, and so does a param without appid.
			server.status = 500;
			assertFalse(HttpUtil.httpPost(context, file.getPath(), server.url("/report"), "{\"appid\":\"353\",\"appver\":\"2.23\"}", null));
			assertFalse(HttpUtil.httpPost(context, file.getPath(), server.url("/report"), "{\"appver\":\"2.23\"}", null));
		} finally {
			server.stop();
		}
	}

	@Test
	public void logAppendsLinesThatReadFileGivesBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File log = new File(Files.createTempDirectory("log").toFile(), "a.log");
		StaticSimple.setLogFile(log);
		StaticSimple.log("first");
		StaticSimple.log("");
		StaticSimple.log(" \t");
		StaticSimple.log("second");
		// The blank and whitespace-only messages are not written, leaving two lines, and readFile
		// joins lines without separators: firstsecond.
		assertEquals("firstsecond", StaticSimple.readFile(log));
		assertEquals(2, Files.readAllLines(log.toPath()).size());
	}

	@Test
	public void traceIntegerBytesFillAndTime() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// trace prints its arguments joined by commas.
			StaticSimple.trace(1, "a", true);
		} finally {
			System.setOut(out);
		}
		assertEquals("1,a,true", printed.toString().trim());
		// integerBytes is big-endian: 0x01020304 gives 1, 2, 3, 4, and -1 gives four 0xFF bytes,
		// which read as -1 when signed.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, StaticSimple.integerBytes(0x01020304));
		assertArrayEquals(new byte[] { -1, -1, -1, -1 }, StaticSimple.integerBytes(-1));
		String[] words = new String[3];
		StaticSimple.fill(words, "x");
		assertArrayEquals(new String[] { "x", "x", "x" }, words);

		TimeZone zone = TimeZone.getDefault();
		// Pinning UTC makes the formatted result independent of the machine's zone; the old zone
		// is restored in finally.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("2013-06-05 11:33:20", TimeUtil.getDateTimeByMillisecond(1370432000000L));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
