/*
 * A checked exception for speech errors, built either from a numeric error code or from an
 * underlying cause.
 */
package com.iflytek.config.error;

public class SpeechException extends Exception {

	public SpeechException(int errorCode) {
		// The message is only the code, so code 10114 gives "error 10114".
		super("error " + errorCode);
	}

	public SpeechException(Throwable cause) {
		super(cause);
	}
}
