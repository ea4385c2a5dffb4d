/*
 * Abstract base exposing a public char array that starts null.
 */
package com.iflytek.transport;

abstract public class CharHolder {
	public char[] chars = null;
}
