// Stand-in for the server platform (com.pelmevel.interop.japi): written from its callers in this project.
package com.pelmevel.interop.japi;

/** Raised when an API client cannot be created. */
public class YIFClientCreationException extends RuntimeException {
    public YIFClientCreationException(String message) { super(message); }
}
