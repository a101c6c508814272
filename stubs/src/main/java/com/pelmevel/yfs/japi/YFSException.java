// Stand-in for the server platform (com.pelmevel.yfs.japi): written from its callers in this project.
package com.pelmevel.yfs.japi;

/** A server error with an error code and a description. */
public class YFSException extends RuntimeException {
    private String errorCode;
    private String errorDescription;

    public YFSException() { }
    public YFSException(String errorCode) { super(errorCode); this.errorCode = errorCode; }
    public YFSException(String errorCode, String errorDescription) { this(errorCode); this.errorDescription = errorDescription; }

    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorDescription() { return errorDescription; }
    public void setErrorDescription(String errorDescription) { this.errorDescription = errorDescription; }
    @Override public String getMessage() {
        return errorDescription == null ? String.valueOf(errorCode) : errorCode + ": " + errorDescription;
    }
}
