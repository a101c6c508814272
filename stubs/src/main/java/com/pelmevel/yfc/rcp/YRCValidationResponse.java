// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** The outcome of a validation: status 1 is valid, 2 a warning, 3 an error; the message is a bundle key. */
public class YRCValidationResponse {
	private int statusCode = 1;
	private String statusMessage;

	public YRCValidationResponse() { }
	public YRCValidationResponse(int statusCode, String statusMessage) { this.statusCode = statusCode; this.statusMessage = statusMessage; }

	public int getStatusCode() { return statusCode; }
	public void setStatusCode(int code) { statusCode = code; }
	public String getStatusMessage() { return statusMessage; }
	public void setStatusMessage(String message) { statusMessage = message; }
}
