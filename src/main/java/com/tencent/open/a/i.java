/*
 * Gates log calls: a call reaches the subclass, stamped with the current thread and time, only
 * when the tracer is enabled and every bit of its level lies inside the tracer's mask.
 */
package com.tencent.open.a;

/**
 * 日志追踪器：只把已开启、且级别在所给级别之内的日志交给实现。
 */
public abstract class i {
	private final int level;
	private final boolean enabled;
	private final h format;

	public i(int level, boolean enabled, h format) {
		this.level = level;
		this.enabled = enabled;
		this.format = format;
	}

	public h e() {
		return format;
	}

	/**
	 * 记录一条日志
	 */
	public void b(int level, String tag, String msg, Throwable e) {
		// With mask 48 (error and assert), info gives 48 & 4 = 0 and is dropped, while error gives
		// 16 and passes.
		if (enabled && (this.level & level) == level) {
			a(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, e);
		}
	}

	protected abstract void a(int level, Thread t, long time, String tag, String msg, Throwable e);
}
