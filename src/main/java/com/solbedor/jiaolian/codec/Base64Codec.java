/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using two lookup tables
 * filled once in the static initializer. encode walks the input in 3-byte groups, emitting 4
 * characters for each and padding a final 1- or 2-byte tail. decode strips whitespace in place,
 * then reads 4-character groups, and only the last group may carry padding. Malformed input to
 * decode gives null rather than an exception, and null input to either method gives null.
 */
package com.solbedor.jiaolian.codec;

public final class Base64Codec {
	private static char padChar = '=';
	/**
	 * Covers only 7-bit characters, and every entry outside the alphabet stays -1, which
	 * isBase64Char relies on to reject a character.
	 */
	private static byte decodeTable[] = new byte[128];
	private static char encodeTable[] = new char[64];
	static {
		// Every ASCII code is marked invalid first, so only the alphabet ranges written below map
		// to the values 0..63.
		for (int j = 0; j < 128; j++) {
			decodeTable[j] = -1;
		}

		for (int i = 90; i >= 65; i--) {
			decodeTable[i] = (byte) (i - 65);
		}

		for (int k = 122; k >= 97; k--) {
			decodeTable[k] = (byte) ((k - 97) + 26);
		}

		for (int l = 57; l >= 48; l--) {
			decodeTable[l] = (byte) ((l - 48) + 52);
		}

		decodeTable[43] = 62;
		decodeTable[47] = 63;
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) (65 + i);
		}

		int offset = 0;
		for (int i = 26; i <= 51; i++) {
			encodeTable[i] = (char) (97 + offset);
			offset++;
		}

		offset = 0;
		for (int i = 52; i <= 61; i++) {
			encodeTable[i] = (char) (48 + offset);
			offset++;
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * Moves the non-whitespace characters to the front of the given array and returns how many
	 * there are. Entries past that count are left stale, so callers must read only up to the
	 * returned length; null gives 0.
	 */
	private static int stripWhitespace(char data[]) {
		int l = 0;
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				char c = data[i];
				if (!isWhitespace(c)) {
					data[l++] = c;
				}
			}

		}
		return l;
	}

	public static String encode(byte data[]) {
		String value;
		if (data == null) {
			value = null;
		} else {
			int dataLen;
			int fewerLen;
			char out[];
			int idx;
			int readIdx;
			// dataLen is in bits, and its remainder mod 24 is 0, 8 or 16, telling whether a 1- or
			// 2-byte tail remains after the full triplets. For example, 1 byte gives 8 bits, no
			// triplets and one padded quad of 4 characters.
			dataLen = data.length * 8;
			if (dataLen == 0) {
				value = "";
			} else {
				fewerLen = dataLen % 24;
				int numTriplets = dataLen / 24;
				int lengthDataBits = fewerLen != 0 ? numTriplets + 1 : numTriplets;
				int numEncodedDataChars = lengthDataBits * 4;
				out = new char[numEncodedDataChars];
				idx = 0;
				readIdx = 0;
				for (int i = 0; i < numTriplets; i++) {
					byte b1 = data[readIdx++];
					byte b2 = data[readIdx++];
					byte b3 = data[readIdx++];
					byte i_b2 = (byte) (b2 & 0xf);
					byte i1 = (byte) (b1 & 3);
					// clear the sign-extended high bits of negative bytes after shifting
					byte i2 = (b1 & 0xffffff80) != 0 ? (byte) (b1 >> 2 ^ 0xc0) : (byte) (b1 >> 2);
					byte i3 = (b2 & 0xffffff80) != 0 ? (byte) (b2 >> 4 ^ 0xf0) : (byte) (b2 >> 4);
					byte i4 = (b3 & 0xffffff80) != 0 ? (byte) (b3 >> 6 ^ 0xfc) : (byte) (b3 >> 6);
					out[idx++] = encodeTable[i2];
					out[idx++] = encodeTable[i3 | (i1 << 4)];
					out[idx++] = encodeTable[i4 | (i_b2 << 2)];
					out[idx++] = encodeTable[b3 & 0x3f];
				}

				// One leftover byte: "A" (65) gives 65>>2 = 16 and (65&3)<<4 = 16, so the output
				// is "QQ==".
				if (fewerLen == 8) {
					byte b1 = data[readIdx++];
					byte i1 = (byte) (b1 & 3);
					byte i2 = (b1 & 0xffffff80) != 0 ? (byte) (b1 >> 2 ^ 0xc0) : (byte) (b1 >> 2);
					out[idx++] = encodeTable[i2];
					out[idx++] = encodeTable[i1 << 4];
					out[idx++] = padChar;
					out[idx++] = padChar;
				} else if (fewerLen == 16) {
					byte b1 = data[readIdx++];
					byte b2 = data[readIdx++];
					byte i_b2 = (byte) (b2 & 0xf);
					byte i1 = (byte) (b1 & 3);
					byte i2 = (b1 & 0xffffff80) != 0 ? (byte) (b1 >> 2 ^ 0xc0) : (byte) (b1 >> 2);
					byte i3 = (b2 & 0xffffff80) != 0 ? (byte) (b2 >> 4 ^ 0xf0) : (byte) (b2 >> 4);
					out[idx++] = encodeTable[i2];
					out[idx++] = encodeTable[i3 | (i1 << 4)];
					out[idx++] = encodeTable[i_b2 << 2];
					out[idx++] = padChar;
				}
				value = new String(out);
			}
		}
		return value;
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	/**
	 * Returns null for a length not divisible by 4 after whitespace removal, any character outside
	 * the alphabet, or padding anywhere but the final quad. An empty or all-whitespace string
	 * gives an empty array.
	 */
	public static byte[] decode(String s) {
		byte bytes[] = null;
		if (s != null) {
			char working[] = s.toCharArray();
			int currentLen = stripWhitespace(working);
			if (currentLen % 4 == 0) {
				int i = currentLen / 4;
				if (i == 0) {
					bytes = new byte[0];
				} else {
					byte decoded[] = new byte[i * 3];
					int encodedIndex = 0;
					int dataIndex = 0;
					// All quads except the last must be full, since '=' fails isBase64Char and so
					// makes the method return null here.
					for (int j = 0; j < i - 1; j++) {
						char c1 = working[encodedIndex++];
						if (!isBase64Char(c1))
							return bytes;
						char c2 = working[encodedIndex++];
						if (!isBase64Char(c2))
							return bytes;
						char c3 = working[encodedIndex++];
						if (!isBase64Char(c3))
							return bytes;
						char c4 = working[encodedIndex++];
						if (!isBase64Char(c4)) {
							return bytes;
						} else {
							byte b1 = decodeTable[c1];
							byte b2 = decodeTable[c2];
							byte b3 = decodeTable[c3];
							byte b5 = decodeTable[c4];
							decoded[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
							decoded[dataIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
							decoded[dataIndex++] = (byte) (b3 << 6 | b5);
						}
					}

					// the last quad may end with one or two padding characters
					char c1 = working[encodedIndex++];
					if (!isBase64Char(c1))
						return bytes;
					char c2 = working[encodedIndex++];
					if (!isBase64Char(c2))
						return bytes;
					byte b1 = decodeTable[c1];
					byte b2 = decodeTable[c2];
					char c3 = working[encodedIndex++];
					char c4 = working[encodedIndex++];
					// This if has no braces and governs the whole chain below, so only a quad
					// whose third and fourth characters are both valid reaches the full three-byte
					// decode after it.
					if (!isBase64Char(c3) || !isBase64Char(c4))
						if (isPad(c3) && isPad(c4)) {
							if ((b2 & 0xf) != 0)
								return bytes;
							byte tmp[] = new byte[(i - 1) * 3 + 1];
							System.arraycopy(decoded, 0, tmp, 0, (i - 1) * 3);
							tmp[dataIndex] = (byte) (b1 << 2 | b2 >> 4);
							return tmp;
						} else if (!isPad(c3) && isPad(c4)) {
							byte b3 = decodeTable[c3];
							if ((b3 & 3) != 0) {
								return bytes;
							} else {
								byte tmp[] = new byte[(i - 1) * 3 + 2];
								System.arraycopy(decoded, 0, tmp, 0, (i - 1) * 3);
								tmp[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
								tmp[dataIndex] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
								return tmp;
							}
						} else {
							return bytes;
						}
					byte b3 = decodeTable[c3];
					byte b5 = decodeTable[c4];
					decoded[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
					decoded[dataIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
					decoded[dataIndex++] = (byte) (b3 << 6 | b5);
					bytes = decoded;
				}
			}
		}
		return bytes;
	}

	private static boolean isPad(char c) {
		return c == padChar;
	}

	private static boolean isBase64Char(char c) {
		// The range check comes first so that a character at or above 128 never indexes past the
		// 128-entry table.
		return c < '\200' && decodeTable[c] != -1;
	}

}
