package com.lorrolix.handler;

public final class SocializeConfig {
	public static String NAME = "socialize";
	
	/**
	 * Integer math in int: 864000000 still fits, but more days could overflow before widening to
	 * long.
	 */
	public static long TEN_DAYS_MILLIS = 10 * 24 * 3600 * 1000;
	
	public static long ONE_DAY_MILLIS = 24 * 3600 * 1000;
	
	public static long ONE_HOUR_MILLIS = 3600 * 1000;
	
	public static long CHECK_INTERVAL_MILLIS = 3600 * 1000;
}
