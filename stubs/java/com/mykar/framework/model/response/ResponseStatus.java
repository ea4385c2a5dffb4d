// Replacement of the unpublished support framework: the reply envelope status.
package com.mykar.framework.model.response;

public class ResponseStatus {

	/** The envelope's ret; 0 is success. */
	public int code;
	/** The envelope's msg. */
	public String message;

	public ResponseStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
