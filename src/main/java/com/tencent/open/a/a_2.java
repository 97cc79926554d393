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

	private volatile g e;
	private volatile g f;
	private volatile g g;
	private volatile g h_2;
	
	private FileWriter b;
	private char[] d;
	private HandlerThread j;
	private Handler k;
	
	private b_2 a;
	
	private volatile boolean i = false;
	private File c_3;
	
	public a_2(b_2 c) {
		this(com.tencent.open.a.c.c, true, com.tencent.open.a.h.a, c);
	}
	
	
	public a_2(int asyncLevel, boolean enableAsync, h asyncErrorHandler, b_2 c) {
		super(asyncLevel, enableAsync, asyncErrorHandler);
		a(c);
		e = new g();
		f = new g();
		g = e;
		h_2 = f;
		d = new char[c.f()];
		c.b();
		g();
		j =  new HandlerThread(c.c(), c.h());
		if (j != null) {
			j.start();
		} 
		if (j.isAlive() && j.getLooper() != null) {

			k = new Handler(j.getLooper(), this);
		}
	}
	
	/**
	 * 请求将日志内容刷会到磁盘中
	 */
	public void a() {
		// Pending flush requests are merged into one, because a single flush drains the whole
		// buffer.
		if (k.hasMessages(1024)) {
			k.removeMessages(1024);
		} 
		k.sendEmptyMessage(1024);
	}
	
	public void b() {
		
		// Buffered lines are flushed, then the writer is closed, on the handler thread before it quits.
		a();
		k.post(this::h);
		j.quitSafely();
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
			g.a(msg);
		}
		// Once the buffer holds the configured size, a flush is requested without waiting for one.
		if (g.a() >= c().f()) {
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
			f();
			break;
		default:
		}
		return true;
	}
	
	/**
	 * 将日志输出到文件
	 */
	private void f() {
		// Runs only on the handler thread, and the flag skips a flush that starts while another is
		// running, so the swap and write below never run twice at once.
		if (Thread.currentThread() != j ||
			i) {
			return;
		}
		i = true;
		// Swap first so callers keep logging into the other buffer while this one is written out.
		i();
		
		try {
			h_2.a(g(),  d);
		} catch (IOException e) {
		} finally {
			// The written buffer is cleared even when the write fails, so a bad file drops those
			// lines instead of writing them again later.
			h_2.b();
		}
		i = false;
		
	}
	
	/**
	 * The writer is reopened in append mode only when the configured file changes or the last open
	 * failed; otherwise the open writer is reused, and this may return null.
	 */
	private Writer g() {
		File f = c().a();
		if (f != null &&
			!f.equals(c_3)) {
			c_3 = f;
			h();
		} else {
			return b;
		}
		
		try {
			FileWriter w = new FileWriter(c_3, true);
			b = w;
		} catch (IOException e) {
			// Forget the file, so the next flush tries to open it again.
			c_3 = null;
			return null;
		} 
		return b;
	}
	
	private void h() {
		try {
			if (b != null) {
				b.flush();
				b.close();
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 交换缓存区
	 */
	private void i() {
		synchronized (this) {
			if (g == e) {
				g = f;
				h_2 = e;
			} else {
				g = e;
				h_2 = f;
			}
		}

	}
	public b_2 c() {
		return a;
	}


	public void a(b_2 config) {
		this.a = config;
	}
	
	
	
}
