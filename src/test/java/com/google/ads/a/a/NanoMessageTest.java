/*
 * Sets fields on a d, including nested f, e and g values, and checks that m.a() returns the
 * expected byte count and that m.a(zzsn) writes exactly the expected bytes. A second test expects
 * zzsn$zza when a b is written into a three-byte buffer.
 */
package com.google.ads.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.zzsn;

import org.junit.Test;

public class NanoMessageTest {

	/**
	 * Each int is cast to byte, keeping its low eight bits, so table entries above 0x7F, such as
	 * 0xAC, can be written without a cast on every value.
	 */
	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
		return b;
	}

	@Test
	public void messagesSerializeToTheWireFormat() throws Exception {
		d m = new d();
		m.a = "x";
		m.c = 300L;
		m.N = -1;
		m.O = true;
		m.F = new f();
		m.F.b = 5;
		e pair = new e();
		pair.a = 1L;
		pair.b = 2L;
		m.K = new e[] { pair };
		m.R = new g();
		m.R.c = new byte[] { 9 };

		byte[] expected = bytes(
				0x0A, 0x01, 'x',                     // 1: string
				0x18, 0xAC, 0x02,                    // 3: varint 300
				0xD0, 0x01, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01, // 26: int32 -1, ten bytes
				0xE0, 0x01, 0x01,                    // 28: bool
				0xB2, 0x02, 0x02, 0x10, 0x05,        // 38: message f { 2: 5 }
				0xDA, 0x02, 0x04, 0x08, 0x01, 0x10, 0x02, // 43: message e { 1: 1, 2: 2 }
				0xCA, 0x0C, 0x03, 0x22, 0x01, 0x09); // 201: message g { 4: bytes {9} }
		// The size is checked first because the output buffer is sized from the expected array, so
		// a size mismatch would otherwise show up only as differing bytes.
		assertEquals(expected.length, m.a());
		byte[] out = new byte[expected.length];
		m.a(new zzsn(out));
		assertArrayEquals(expected, out);
	}

	@Test(expected = com.google.android.gms.internal.zzsn$zza.class)
	public void writingPastTheBufferFails() throws Exception {
		b m = new b();
		m.a = "hi";
		m.a(new zzsn(new byte[3]));
	}
}
