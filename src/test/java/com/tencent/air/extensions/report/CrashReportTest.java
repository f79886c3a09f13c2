/*
 * Checks that crashReport installs CrashHandler as the default uncaught-exception handler and
 * writes one log into the folder named by path. Each test puts back the handler that was in place
 * before it.
 */
package com.tencent.air.extensions.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.air.HostSupport;
import com.tencent.air.extensions.util.StaticSimple;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/** crashReport installs CrashHandler, which writes one c-<millis>.log a crash under its path. */
public class CrashReportTest extends HostSupport {
	/**
	 * Captured when JUnit creates the test instance, before crashReport replaces it.
	 */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(previous);
	}

	@Test
	public void crashWritesOneLogWithTraceAndDeviceInfo() throws Exception {
		File dir = Files.createTempDirectory("crash").toFile();
		// After the crash the folder holds exactly one log, so this planted c-1.log does not stay
		// beside the new one.
		new File(dir, "c-1.log").createNewFile();
		assertNull(call(ext, "crashReport", "{\"uin\":\"10001\",\"path\":\"" + dir + "\"}"));
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		// Collecting directly, instead of throwing, keeps the test thread alive while the same log
		// is written.
		CrashHandler.getInstance().collectCrashDeviceInfo(activity, new IllegalStateException("boom"));
		File[] logs = dir.listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName(), logs[0].getName().matches("c-\\d+\\.log"));
		String log = StaticSimple.readFile(logs[0]);
		assertTrue(log, log.contains("java.lang.IllegalStateException: boom"));
		assertTrue(log, log.contains("Product : robolectric"));
	}

	@Test
	public void pathThatIsNoFolderWritesNothing() throws Exception {
		// When path names a regular file, nothing is written and the file stays empty.
		File file = File.createTempFile("crash", ".txt");
		call(ext, "crashReport", "{\"uin\":\"10001\",\"path\":\"" + file + "\"}");
		CrashHandler.getInstance().collectCrashDeviceInfo(activity, new IllegalStateException("boom"));
		assertEquals(0, file.length());
	}
}
