// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.w3c.dom.Element;

/** The result of a shared task: an element. */
public class YRCSharedTaskOutput {
    private Element output;

    public YRCSharedTaskOutput() { }
    public YRCSharedTaskOutput(Element output) { this.output = output; }

    public Element getOutput() { return output; }
    public void setOutput(Element output) { this.output = output; }
}
