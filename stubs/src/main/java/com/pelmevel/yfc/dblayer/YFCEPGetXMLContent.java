// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** What an AFTER_GET_XML extension receives: the entity, the template and the element made from them. */
public class YFCEPGetXMLContent {
    public YFCEntity entity;
    public YFCDocument doc;
    public YFCElement template;
    public YFCElement retVal;
    public YFCEPGetXMLContent(YFCEntity entity, YFCDocument doc, YFCElement template, YFCElement retVal) {
        this.entity = entity; this.doc = doc; this.template = template; this.retVal = retVal;
    }
}
