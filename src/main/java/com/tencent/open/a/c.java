package com.tencent.open.a;

/**
 * 日志级别：每个级别占一位，追踪器的级别是它所接受的级别之和。
 */
public final class c {
	/**
	 * Each level is its own bit, so levels combine with | and are tested with &.
	 */
	public static final int a = 1;	// verbose
	public static final int b = 2;	// debug
	public static final int d = 4;	// info
	public static final int e = 8;	// warn
	public static final int f = 16;	// error
	public static final int g = 32;	// assert

	/** 全部级别 */
	public static final int c = a | b | d | e | f | g;
}
