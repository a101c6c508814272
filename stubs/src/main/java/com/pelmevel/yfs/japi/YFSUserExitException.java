// Stand-in for the server platform (com.pelmevel.yfs.japi): written from its callers in this project.
package com.pelmevel.yfs.japi;

/** Raised by a user exit; carries an error code and description like any server error. */
public class YFSUserExitException extends YFSException {
    public YFSUserExitException() { }
    public YFSUserExitException(String errorCode) { super(errorCode); }
}
