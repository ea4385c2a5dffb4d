// Replacement of the unpublished support framework: the transport status of a request.
package com.mykar.framework.net.http.callback;

public class RequestStatus {

	private final int code;
	private final String message;

	/** code is the HTTP status, or -1 when the request did not get through. */
	public RequestStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
