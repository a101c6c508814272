// Stand-in for the server platform (com.pelmevel.ycp.business.common): written from its callers in this project.
package com.pelmevel.ycp.business.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;

/** Values of one configuration attribute in the rows of a table that match the criteria (column = value). */
public class QueryBuilderUtil {
    public static List<String> getConfigData(YFSContext ctx, String attribute, Map<String, String> criteria, YFCEntityDBHome home) {
        PLTQueryBuilder qb = new PLTQueryBuilder();
        boolean first = true;
        for (Map.Entry<String, String> c : criteria.entrySet()) {
            if (!first) qb.appendAND();
            qb.appendString(c.getKey().substring(c.getKey().lastIndexOf('.') + 1), "=", c.getValue());
            first = false;
        }
        String col = home.getColumnName(attribute);
        List<String> out = new ArrayList<>();
        for (Object row : home.listWithWhere(ctx, qb, Integer.MAX_VALUE)) {
            Object v = ((YFCEntity) row).get(col);
            if (v != null && !out.contains(v.toString().trim())) out.add(v.toString().trim());
        }
        return out;
    }
}
