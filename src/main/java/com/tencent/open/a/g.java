/*
 * Buffers log text appended by one thread so that another can copy it to a Writer in chunks and
 * then clear it with b(); every method locks the same instance, so an append never lands in the
 * middle of a write.
 */
package com.tencent.open.a;

import java.io.IOException;
import java.io.Writer;

/**
 * 日志缓存区：一个线程追加，另一个线程写出，所以各方法都同步。
 */
public class g {
	private final StringBuilder chars = new StringBuilder();

	public synchronized void a(String s) {
		chars.append(s);
	}

	public synchronized int a() {
		return chars.length();
	}

	/**
	 * 借助 buffer 把全部内容写入 writer 并刷新；writer 为 null 时什么也不写。
	 */
	public synchronized void a(Writer writer, char[] buffer) throws IOException {
		if (writer == null) {
			return;
		}
		int length = chars.length();
		// With 450 characters and a 200-char buffer, the chunks are 0–200, 200–400 and 400–450.
		for (int start = 0; start < length; start += buffer.length) {
			int end = Math.min(length, start + buffer.length);
			chars.getChars(start, end, buffer, 0);
			writer.write(buffer, 0, end - start);
		}
		writer.flush();
	}

	public synchronized void b() {
		chars.setLength(0);
	}
}
