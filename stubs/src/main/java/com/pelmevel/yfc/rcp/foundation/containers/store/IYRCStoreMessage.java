// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.store;

/** Marks a store message panel. */
public interface IYRCStoreMessage {
}
