// Stand-in for the server platform's exception (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import java.util.LinkedHashMap;
import java.util.Map;

/** An error with a code, a description and named attributes; its message is the error XML. */
public class YFCException extends RuntimeException {
    private String errorCode;
    private String errorDescription;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public YFCException() { super(); }
    public YFCException(String errorCode) { super(errorCode); this.errorCode = errorCode; }
    public YFCException(String errorCode, String moreInfo) {
        this(errorCode);
        if (moreInfo != null) setAttribute("ErrorRelatedMoreInfo", moreInfo);
    }
    public YFCException(Throwable t) {
        super(t);
        if (t instanceof YFCException) {
            YFCException y = (YFCException) t;
            errorCode = y.errorCode;
            errorDescription = y.errorDescription;
            attributes.putAll(y.attributes);
        } else errorDescription = String.valueOf(t);
    }
    public YFCException(Throwable t, String errorCode) { this(t); this.errorCode = errorCode; }

    public static void throwException(String errorCode) { throw new YFCException(errorCode); }
    public static void throwException(String errorCode, String moreInfo) { throw new YFCException(errorCode, moreInfo); }
    public static void throwException(Throwable t) { throw t instanceof YFCException ? (YFCException) t : new YFCException(t); }

    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String c) { errorCode = c; }
    public String getLastErrorCode() { return errorCode; }
    public String getErrorDescription() { return errorDescription; }
    public void setErrorDescription(String d) { errorDescription = d; }
    public void setAttribute(String name, Object value) { attributes.put(name, value == null ? "" : value.toString()); }
    public void setAttribute(String name, int value) { setAttribute(name, (Object) value); }
    public void setAttribute(String name, double value) { setAttribute(name, (Object) value); }
    public String getAttribute(String name) { return attributes.get(name); }
    public Map<String, String> getAttributes() { return attributes; }
    public void setAttributes(Map<String, String> m) { if (m != null) attributes.putAll(m); }

    /** The error as an Errors document. */
    public YFCDocument getErrorDoc() {
        YFCDocument d = YFCDocument.createDocument("Errors");
        YFCElement e = d.getDocumentElement().createChild("Error");
        if (errorCode != null) e.setAttribute("ErrorCode", errorCode);
        if (errorDescription != null) e.setAttribute("ErrorDescription", errorDescription);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            YFCElement at = e.createChild("Attribute");
            at.setAttribute("Name", a.getKey());
            at.setAttribute("Value", a.getValue());
        }
        for (YFCErrorDetails x : errors) {
            YFCElement at = d.getDocumentElement().createChild("Error");
            at.setAttribute("ErrorCode", x.getErrorCode());
            at.setAttribute("ErrorRelatedMoreInfo", x.getMoreInfo());
        }
        return d;
    }
    private final java.util.List<YFCErrorDetails> errors = new java.util.ArrayList<YFCErrorDetails>();
    public YFCException addError(YFCErrorDetails d) { errors.add(d); return this; }
    public String getXMLErrorBuf() { return getMessage(); }
    public String getMessage() { return getErrorDoc().getDocumentElement().getString(); }
}
