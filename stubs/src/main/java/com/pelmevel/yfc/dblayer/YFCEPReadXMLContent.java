// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

import com.pelmevel.yfc.dom.YFCElement;

/** What a BEFORE_READ_XML extension receives: the entity and the element about to be read into it. */
public class YFCEPReadXMLContent {
    public YFCEntity entity;
    public YFCElement element;
    public YFCEPReadXMLContent(YFCEntity entity, YFCElement element) { this.entity = entity; this.element = element; }
}
