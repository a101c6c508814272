// Stand-in for the server platform (com.pelmevel.ycp.core): written from its callers in this project.
package com.pelmevel.ycp.core;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.entityapi.YFCEntityApiImpl;

/**
 * Entity APIs: list/get/manage/create/change/modify/delete + a registered entity name run against that entity's table
 * (change and modify alike; a list's CallingOrganizationCode keeps the rows of that organization); any other name goes through the API path.
 */
public class YCPEntityApi {
    private static final YCPEntityApi INSTANCE = new YCPEntityApi();
    private static final Map<String, YFCEntityApiImpl> APIS = new HashMap<>();
    private static final Pattern NAME = Pattern.compile("(list|get|manage|create|change|modify|delete)(\\w+?)(Details|List)?");

    public static YCPEntityApi getInstance() { return INSTANCE; }

    public static synchronized void addEntityApis(Map apis) { APIS.putAll(apis); }

    public Object getEntityApi(String entityName) { return APIS.get(entityName); }

    /** The registered entity APIs by entity name. */
    public static synchronized Map<String, YFCEntityApiImpl> getEntityApis() { return new HashMap<>(APIS); }

    public YFCDocument invoke(YFSContext ctx, String apiName, YFCDocument in) { return invoke(ctx, apiName, in, null); }

    public YFCDocument invoke(YFSContext ctx, String apiName, YFCDocument in, YFCElement template) {
        Matcher m = NAME.matcher(apiName);
        YFCEntityApiImpl api = m.matches() ? APIS.get(m.group(2)) : null;
        if (api == null) return YIFLocalApi.call(ctx, apiName, in);
        if (template == null && ctx.getApiTemplate(apiName) instanceof Document)
            template = YFCDocument.getDocumentFor((Document) ctx.getApiTemplate(apiName)).getDocumentElement();
        YFCEntityDBHome home = api.getDBHome();
        YFCElement root = in.getDocumentElement();
        if (m.group(1).equals("list")) {
            // Named as registered (AREActivityList/AREActivity), which may differ from the table's XML name (AREActivityHeader).
            boolean row = template != null && template.getTagName().equals(m.group(2));
            YFCDocument out = YFCDocument.createDocument(template != null && !row ? template.getTagName() : m.group(2) + "List");
            YFCElement rowTemplate = row ? template : template == null ? null : template.getFirstChildElement();
            // A calling organization lists its own rows: those its table's organization column names.
            PLTQueryBuilder where = home.getWhereClausePS(root);
            String org = root.getAttribute("CallingOrganizationCode"), col = home.getOrgColumnName();
            if (org != null && !org.trim().isEmpty() && col != null) (where.isEmpty() ? where : where.appendAND()).appendString(col, "=", org);
            for (Object e : home.listWithWhere(ctx, where, Integer.MAX_VALUE)) {
                YFCElement x = ((YFCEntity) e).getXML(out, rowTemplate, null);
                if (rowTemplate == null) out.getDocument().renameNode(x.getDOMNode(), null, m.group(2));
                else addChildLists((YFCEntity) e, x, rowTemplate, out);
                out.getDocumentElement().appendChild(x);
            }
            return out;
        }
        YFCEntity e = home.selectWithKey(ctx, root);
        if (m.group(1).equals("delete")) {
            if (e != null) e.delete();
            return in;
        }
        if (!m.group(1).equals("get")) {
            if (e == null) {
                e = home.newEntity(ctx);
                e.readXML(root);
                e.insert();
            } else {
                e.readXML(root);
                e.update();
            }
        }
        if (e == null) return null;
        YFCDocument out = YFCDocument.createDocument(m.group(2));
        YFCElement x = e.getXML(out, template, null);
        for (Map.Entry<String, String> a : x.getAttributes().entrySet()) out.getDocumentElement().setAttribute(a.getKey(), a.getValue());
        // The template's children (a price match's Competitor) go with it.
        for (YFCElement c; (c = x.getFirstChildElement()) != null; ) out.getDocumentElement().appendChild(c);
        return out;
    }

    /** Template children such as ShipmentLines filled from the row's related list (getShipmentLineList), when it has one. */
    private static void addChildLists(YFCEntity e, YFCElement x, YFCElement rowTemplate, YFCDocument out) {
        for (YFCElement t = rowTemplate.getFirstChildElement(); t != null; t = t.getNextSiblingElement()) {
            String name = t.getTagName().replaceAll("(List|s)$", "");
            java.lang.reflect.Method getter;
            try { getter = e.getClass().getMethod("get" + name + "List"); } catch (NoSuchMethodException ex) { continue; }
            YFCElement list = x.createChild(t.getTagName());
            try {
                for (Object c : (java.util.List<?>) getter.invoke(e)) list.appendChild(((YFCEntity) c).getXML(out, t.getFirstChildElement(), null));
            } catch (ReflectiveOperationException ex) { throw new IllegalStateException(ex); }
        }
    }
}
