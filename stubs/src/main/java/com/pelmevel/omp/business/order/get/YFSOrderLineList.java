// Stand-in for the server platform (com.pelmevel.omp.business.order.get): written from its callers in this project.
package com.pelmevel.omp.business.order.get;

import java.util.List;

import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Order line list: the lines matching the input's attributes, each given by getOrderLineXML (with the API template's OrderLine), under OrderLineList. */
public class YFSOrderLineList {
    protected String getApiName() { return "getOrderLineList"; }

    protected YFCDocument getDocumentLineList(YFSContext ctx, YFCDocument in) {
        YFCElement root = in.getDocumentElement();
        YFCDocument t = YCPTemplateManager.getInstance().getAPITemplate(ctx, getApiName(), in, null);
        YFCElement template = t == null ? null : t.getDocumentElement();
        YFCElement lineTemplate = template == null ? null : template.getChildElement("OrderLine");
        YFCDocument out = YFCDocument.createDocument("OrderLineList");
        List<YFS_Order_Line> lines = YFS_Order_LineDBHome.getInstance().listWithWhere(ctx, YFS_Order_LineDBHome.getInstance().getWhereClausePS(root),
                root.getIntAttribute("MaximumRecords", Integer.MAX_VALUE));
        for (YFS_Order_Line line : lines)
            out.getDocumentElement().appendChild(getOrderLineXML(line, line.getOrder(), lines, out, lineTemplate));
        out.getDocumentElement().setIntAttribute("TotalLineList", lines.size());
        return out;
    }

    protected YFCElement getOrderLineXML(YFS_Order_Line line, YFS_Order_Header order, List<YFS_Order_Line> lines,
            YFCDocument outDoc, YFCElement template) {
        return line.getXML(outDoc, template, null);
    }
}
