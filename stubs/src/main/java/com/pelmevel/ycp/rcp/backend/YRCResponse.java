// Stand-in for the server platform (com.pelmevel.ycp.rcp.backend): written from its callers in this project.
package com.pelmevel.ycp.rcp.backend;

/** The answer of an API extension: a status and a message. */
public class YRCResponse {
    private final int status;
    private final String message;

    public YRCResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() { return status; }
    public String getMessage() { return message; }
}
