/*
 * Robolectric tests for the asynchronous file log a_2 with its b_2 settings: lines must reach the
 * file in order, but only on a() or once the buffer fills, and the level mask and enabled flag
 * must filter them. After each step the test drains the named writer thread's looper, so the file
 * can be read straight away.
 */
package com.tencent.open.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Process;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncLogTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Waits until the log's writer thread has handled all it was sent. */
	private static void idle(String threadName) {
		// The writer thread is found by name among all live threads and must be a HandlerThread;
		// idling its looper runs every message it was posted.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals(threadName)) {
				shadowOf(((HandlerThread) t).getLooper()).idle();
			}
		}
	}

	private List<String> lines(File file) throws IOException {
		return Files.readAllLines(file.toPath());
	}

	@Test
	public void linesReachTheFileInOrderOnFlushOrOnceTheBufferIsFull() throws IOException {
		File file = new File(folder.getRoot(), "logs/app.log");
		a_2 log = new a_2(new b_2(file, "log-writer", 200, Process.THREAD_PRIORITY_BACKGROUND));
		IOException error = new IOException("disk");
		// With an empty stack trace, printStackTrace prints only the exception's own line, so the
		// file holds exactly three lines.
		error.setStackTrace(new StackTraceElement[0]);
		log.b(c.d, "tag", "first", null);
		log.b(c.f, "tag", "second", error);
		idle("log-writer");
		// Two short lines stay well under the 200-character buffer, so nothing is written yet.
		assertEquals(0, file.length());

		log.a();
		idle("log-writer");
		List<String> lines = lines(file);
		assertEquals(3, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("I/") && lines.get(0).endsWith("[tag]first"));
		assertTrue(lines.get(1), lines.get(1).startsWith("E/") && lines.get(1).endsWith("[tag]second"));
		assertEquals("java.io.IOException: disk", lines.get(2));

		// 250 characters plus the header exceed the 200-character buffer, so this line must reach
		// the file without a call to a().
		String longer = "x".repeat(250);
		log.b(c.d, "tag", longer, null);
		idle("log-writer");
		assertTrue(lines(file).get(3).endsWith("[tag]" + longer));
		log.b();
	}

	@Test
	public void linesOutsideTheLevelOrTracedWhileDisabledAreNotWritten() throws IOException {
		File file = new File(folder.getRoot(), "app.log");
		a_2 disabled = new a_2(c.c, false, h.a, new b_2(file, "log-off", 1000, Process.THREAD_PRIORITY_BACKGROUND));
		disabled.b(c.f, "tag", "disabled", null);
		disabled.a();
		idle("log-off");
		disabled.b();

		// This log writes to the same file as the disabled one, which must have written nothing,
		// so the file holds only the error line.
		a_2 errorsOnly = new a_2(c.f | c.g, true, h.a, new b_2(file, "log-errors", 1000, Process.THREAD_PRIORITY_BACKGROUND));
		errorsOnly.b(c.d, "tag", "info", null);
		errorsOnly.b(c.f, "tag", "error", null);
		errorsOnly.a();
		idle("log-errors");
		List<String> lines = lines(file);
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).endsWith("[tag]error"));
		errorsOnly.b();
	}
}
