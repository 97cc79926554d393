/*
 * Turns one log record into text: a level letter, a slash, the time as yy.MM.dd.HH:mm:ss.SSS, the
 * thread name and tag in brackets, the message and a newline, then the exception's printed stack
 * trace when one is given.
 */
package com.tencent.open.a;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志格式：一条日志一行，含级别、时间、线程名、标签和内容，有异常时其后跟异常堆栈。
 */
public class h {
	public static final h a = new h();

	public String a(int level, Thread t, long time, String tag, String msg, Throwable e) {
		StringBuilder line = new StringBuilder();
		// A new SimpleDateFormat is made per call because that class is not safe to share between
		// threads.
		line.append(b(level)).append('/')
			.append(new SimpleDateFormat("yy.MM.dd.HH:mm:ss.SSS", Locale.US).format(new Date(time)))
			.append('[').append(t.getName()).append("][")
			.append(tag).append("]").append(msg).append('\n');
		if (e != null) {
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			line.append(trace);
		}
		return line.toString();
	}

	/**
	 * Only single-bit levels get a letter; a combined mask such as 3 gets "-".
	 */
	private static String b(int level) {
		switch (level) {
		case c.a:
			return "V";
		case c.b:
			return "D";
		case c.d:
			return "I";
		case c.e:
			return "W";
		case c.f:
			return "E";
		case c.g:
			return "A";
		default:
			return "-";
		}
	}
}
