// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Result of formatting a value: status 1 = ok, other codes = failure with a message key. */
public class YRCFormatResponse {
    public static final int OK = 1;
    private int statusCode = OK;
    private String statusMessage = "";
    private String value;

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getStatusMessage() { return statusMessage; }
    public void setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean isOk() { return statusCode == OK; }
}
