// Stand-in for the server platform (com.pelmevel.interop.japi): written from its callers in this project.
package com.pelmevel.interop.japi;

import java.util.Properties;

/** A service component: the server hands it its configured properties, then calls the method a flow names. */
public interface YIFCustomApi {
    void setProperties(Properties properties) throws Exception;
}
