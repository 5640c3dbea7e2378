/*
 * Stand-in for the protocol buffer "nano" output of Google Play services (obfuscated name
 * com.google.android.gms.internal.zzsn; not served here): writes fields in the protocol buffer wire format
 * into a byte array (tag = field number << 3 | wire type; varints for integers and booleans, length-delimited
 * strings, bytes and messages), and gives each field's serialized size.
 */
package com.google.android.gms.internal;

import java.nio.charset.StandardCharsets;

public final class zzsn {

	private static final int WIRETYPE_VARINT = 0;
	private static final int WIRETYPE_LENGTH_DELIMITED = 2;

	private final byte[] buffer;
	private int position;

	public zzsn(byte[] buffer) {
		this.buffer = buffer;
	}

	// ----- sizes of whole fields (tag included)

	public static int b(int field, String value) {
		return tagSize(field) + lengthDelimitedSize(value.getBytes(StandardCharsets.UTF_8).length);
	}

	public static int b(int field, long value) {
		return tagSize(field) + varintSize(value);
	}

	public static int b(int field, int value) {
		return tagSize(field) + (value >= 0 ? varintSize(value) : 10);
	}

	public static int b(int field, pt message) {
		int size = message.a();
		message.S = size;
		return tagSize(field) + lengthDelimitedSize(size);
	}

	public static int b(int field, byte[] value) {
		return tagSize(field) + lengthDelimitedSize(value.length);
	}

	/** A bool field. */
	public static int a(int field) {
		return tagSize(field) + 1;
	}

	private static int tagSize(int field) {
		return varintSize(field << 3);
	}

	private static int lengthDelimitedSize(int length) {
		return varintSize(length) + length;
	}

	private static int varintSize(long value) {
		int size = 1;
		while ((value & ~0x7FL) != 0) {
			value >>>= 7;
			size++;
		}
		return size;
	}

	// ----- writing fields

	public void a(int field, String value) throws zzsn$zza {
		a(field, value.getBytes(StandardCharsets.UTF_8));
	}

	public void a(int field, long value) throws zzsn$zza {
		writeTag(field, WIRETYPE_VARINT);
		writeVarint(value);
	}

	public void a(int field, int value) throws zzsn$zza {
		writeTag(field, WIRETYPE_VARINT);
		writeVarint(value); // a negative int32 is sign-extended to ten bytes
	}

	public void a(int field, boolean value) throws zzsn$zza {
		writeTag(field, WIRETYPE_VARINT);
		writeByte(value ? 1 : 0);
	}

	public void a(int field, pt message) throws zzsn$zza {
		writeTag(field, WIRETYPE_LENGTH_DELIMITED);
		int size = message.S >= 0 ? message.S : message.a();
		message.S = size;
		writeVarint(size);
		message.a(this);
	}

	public void a(int field, byte[] value) throws zzsn$zza {
		writeTag(field, WIRETYPE_LENGTH_DELIMITED);
		writeVarint(value.length);
		if (buffer.length - position < value.length)
			throw new zzsn$zza(position, buffer.length);
		System.arraycopy(value, 0, buffer, position, value.length);
		position += value.length;
	}

	private void writeTag(int field, int wireType) throws zzsn$zza {
		writeVarint((field << 3) | wireType);
	}

	private void writeVarint(long value) throws zzsn$zza {
		while ((value & ~0x7FL) != 0) {
			writeByte((int) ((value & 0x7F) | 0x80));
			value >>>= 7;
		}
		writeByte((int) value);
	}

	private void writeByte(int value) throws zzsn$zza {
		if (position == buffer.length)
			throw new zzsn$zza(position, buffer.length);
		buffer[position++] = (byte) value;
	}
}
