// Stand-in for the server platform's error entry (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

public class YFCErrorDetails {
    private final String errorCode, moreInfo;
    public YFCErrorDetails(String errorCode, String moreInfo) { this.errorCode = errorCode; this.moreInfo = moreInfo; }
    public String getErrorCode() { return errorCode; }
    public String getMoreInfo() { return moreInfo; }
}
