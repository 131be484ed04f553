/*
 * Checks Base64Util against standard Base64 with "=" padding: an input of one, two or three bytes
 * ends in two, one or no pad characters, and an empty input gives an empty string. Decoding skips
 * line breaks, spaces and any other character outside the alphabet.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64UtilTest {

	@Test
	public void encodesEachPaddingLength() {
		assertEquals("", Base64Util.encode(new byte[0]));
		assertEquals("/w==", Base64Util.encode(new byte[] { -1 }));
		assertEquals("/+A=", Base64Util.encode(new byte[] { -1, -32 }));
		assertEquals("/+D+", Base64Util.encode(new byte[] { -1, -32, -2 }));
		assertEquals("YWJjZA==", Base64Util.encode("abcd".getBytes()));
	}

	@Test
	public void decodeSkipsCharactersOutsideTheAlphabet() {
		// The CJK character, the space and the asterisk at the end add no bytes, so only the two
		// four-character groups count.
		assertArrayEquals(new byte[] { -1, -32, -2, -1 }, Base64Util.decode("/+D+\r\n/w==\u4e2d *"));
		assertArrayEquals("ab".getBytes(), Base64Util.decode("YW\nI="));
	}
}
