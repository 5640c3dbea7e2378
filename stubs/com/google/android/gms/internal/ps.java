/*
 * Stand-in for the protocol buffer "nano" internals of Google Play services (obfuscated name
 * com.google.android.gms.internal.ps; not served here): the lock messages take while they build their
 * shared empty arrays.
 */
package com.google.android.gms.internal;

public final class ps {

	public static final Object a = new Object();

	private ps() {
	}
}
