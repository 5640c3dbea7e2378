/*
 * Stand-in for the protocol buffer "nano" output's out-of-space exception in Google Play services
 * (obfuscated name com.google.android.gms.internal.zzsn$zza, a top-level class here; not served here).
 */
package com.google.android.gms.internal;

import java.io.IOException;

public class zzsn$zza extends IOException {

	zzsn$zza(int position, int limit) {
		super("CodedOutputStream was writing to a flat byte array and ran out of space (pos " + position + " limit " + limit + ").");
	}
}
