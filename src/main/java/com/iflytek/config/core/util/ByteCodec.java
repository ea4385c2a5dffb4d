package com.iflytek.config.core.util;

/**
 * The encoding of links.dat is not known to this code, so it is not decoded.
 */
public class ByteCodec {

	public static byte[] decode(byte[] data) {
		throw new UnsupportedOperationException("links.dat encoding is not known");
	}
}
