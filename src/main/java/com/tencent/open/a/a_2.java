package com.tencent.open.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * 异动步写入日志，不能保证实时性。
 *
 */
public class a_2 extends i implements Handler.Callback {

	private volatile g bufferA;
	private volatile g bufferB;
	private volatile g appendBuffer;
	private volatile g flushBuffer;
	
	private FileWriter writer;
	private char[] charBuffer;
	private HandlerThread thread;
	private Handler handler;
	
	private b_2 config;
	
	private volatile boolean flushing = false;
	private File openFile;
	
	public a_2(b_2 config) {
		this(c.c, true, h.a, config);
	}
	
	
	public a_2(int level, boolean enabled, h format, b_2 config) {
		super(level, enabled, format);
		a(config);
		bufferA = new g();
		bufferB = new g();
		appendBuffer = bufferA;
		flushBuffer = bufferB;
		charBuffer = new char[config.f()];
		config.b();
		openWriter();
		thread =  new HandlerThread(config.c(), config.h());
		if (thread != null) {
			thread.start();
		} 
		if (thread.isAlive() && thread.getLooper() != null) {

			handler = new Handler(thread.getLooper(), this);
		}
	}
	
	/**
	 * 请求将日志内容刷会到磁盘中
	 */
	public void a() {
		// Pending flush requests are merged into one, because a single flush drains the whole
		// buffer.
		if (handler.hasMessages(1024)) {
			handler.removeMessages(1024);
		} 
		handler.sendEmptyMessage(1024);
	}
	
	public void b() {
		
		// Buffered lines are flushed, then the writer is closed, on the handler thread before it quits.
		a();
		handler.post(this::closeWriter);
		thread.quitSafely();
	}

	/**
	 * 记录日志的实现方法
	 */
	@Override
	protected void a(int level, Thread t, long time, String tag, String msg, Throwable e) {
		a(e().a(level, t, time, tag, msg, e));
	}
	
	protected void a(final String msg) {
		// Appended under the swap's lock, so a line never lands in the buffer being written out.
		synchronized (this) {
			appendBuffer.a(msg);
		}
		// Once the buffer holds the configured size, a flush is requested without waiting for one.
		if (appendBuffer.a() >= c().f()) {
			a();
		} 
		
	}
	
	/**
	 * 接收线程消息 
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1024:
			writeToFile();
			break;
		default:
		}
		return true;
	}
	
	/**
	 * 将日志输出到文件
	 */
	private void writeToFile() {
		// Runs only on the handler thread, and the flag skips a flush that starts while another is
		// running, so the swap and write below never run twice at once.
		if (Thread.currentThread() != thread ||
			flushing) {
			return;
		}
		flushing = true;
		// Swap first so callers keep logging into the other buffer while this one is written out.
		swapBuffers();
		
		try {
			flushBuffer.a(openWriter(),  charBuffer);
		} catch (IOException e) {
		} finally {
			// The written buffer is cleared even when the write fails, so a bad file drops those
			// lines instead of writing them again later.
			flushBuffer.b();
		}
		flushing = false;
		
	}
	
	/**
	 * The writer is reopened in append mode only when the configured file changes or the last open
	 * failed; otherwise the open writer is reused, and this may return null.
	 */
	private Writer openWriter() {
		File f = c().a();
		if (f != null &&
			!f.equals(openFile)) {
			openFile = f;
			closeWriter();
		} else {
			return writer;
		}
		
		try {
			writer = new FileWriter(openFile, true);
		} catch (IOException e) {
			// Forget the file, so the next flush tries to open it again.
			openFile = null;
			return null;
		} 
		return writer;
	}
	
	private void closeWriter() {
		try {
			if (writer != null) {
				writer.flush();
				writer.close();
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 交换缓存区
	 */
	private void swapBuffers() {
		synchronized (this) {
			if (appendBuffer == bufferA) {
				appendBuffer = bufferB;
				flushBuffer = bufferA;
			} else {
				appendBuffer = bufferA;
				flushBuffer = bufferB;
			}
		}

	}
	public b_2 c() {
		return config;
	}


	public void a(b_2 config) {
		this.config = config;
	}
	
	
	
}
