// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** An event handed to a YRCEventHandler. */
public class YRCEvent {
}
