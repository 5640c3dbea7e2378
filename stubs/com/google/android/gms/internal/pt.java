/*
 * Stand-in for the protocol buffer "nano" message base of Google Play services (obfuscated name
 * com.google.android.gms.internal.pt; not served here). A message adds the size of its fields to a() and
 * writes them in a(zzsn); S caches the size that zzsn last computed (-1: not yet).
 */
package com.google.android.gms.internal;

public abstract class pt {

	public int S = -1;

	/** The serialized size of the fields this class holds: none. */
	protected int a() {
		return 0;
	}

	/** Writes the fields this class holds: none. */
	public void a(zzsn output) throws zzsn$zza {
	}
}
