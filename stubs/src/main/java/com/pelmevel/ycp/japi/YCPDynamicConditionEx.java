// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.ycp.japi;

import java.util.Map;

import org.w3c.dom.Document;

import com.pelmevel.yfs.japi.YFSEnvironment;

public interface YCPDynamicConditionEx {
    boolean evaluateCondition(YFSEnvironment env, String name, Map data, Document doc);
    void setProperties(Map properties);
}
