/*
 * Holds the settings for one asynchronous file log: the target file, the writer thread's name and
 * priority, and the buffer size in characters; b() creates the file's parent directories before
 * the file is written.
 */
package com.tencent.open.a;

import java.io.File;

/**
 * 异步日志的配置：日志文件、写日志线程的名字和优先级、缓存区大小（字符数）。
 */
public class b_2 {
	private final File file;
	private final String threadName;
	private final int bufferSize;
	private final int threadPriority;

	public b_2(File file, String threadName, int bufferSize, int threadPriority) {
		this.file = file;
		this.threadName = threadName;
		this.bufferSize = bufferSize;
		this.threadPriority = threadPriority;
	}

	public File a() {
		return file;
	}

	/**
	 * 准备日志文件：建好它所在的目录。
	 */
	public void b() {
		// A bare file name has no parent, so there is nothing to create.
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
	}

	public String c() {
		return threadName;
	}

	public int f() {
		return bufferSize;
	}

	public int h() {
		return threadPriority;
	}
}
