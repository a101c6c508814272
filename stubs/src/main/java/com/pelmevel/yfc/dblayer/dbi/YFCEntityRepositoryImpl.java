// Stand-in for the server database layer (com.pelmevel.yfc.dblayer.dbi): written from its callers in this project.
package com.pelmevel.yfc.dblayer.dbi;

import java.util.Map;

import com.pelmevel.tools.entityguru.generator.Entity;
import com.pelmevel.tools.entityguru.generator.EntityRepository;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.entityapi.YFCEntityApiImpl;

/** The one repository of table definitions; callers use it as an EntityRepository. A table not added to it is
 *  found among the registered entity APIs (the entity name is then its XML name). */
public class YFCEntityRepositoryImpl extends EntityRepository implements IEntityRepository {
    private static final YFCEntityRepositoryImpl INSTANCE = new YFCEntityRepositoryImpl();
    public static YFCEntityRepositoryImpl getInstance() { return INSTANCE; }

    @Override
    public Entity getMainEntityByTableName(String tableName) {
        Entity e = super.getMainEntityByTableName(tableName);
        if (e != null) return e;
        for (Map.Entry<String, YFCEntityApiImpl> a : YCPEntityApi.getEntityApis().entrySet())
            if (a.getValue().getDBHome().getTableName().equalsIgnoreCase(tableName)) {
                e = new Entity(a.getKey(), a.getValue().getDBHome().getTableName(), a.getKey(), a.getKey() + " (" + tableName + ")");
                addEntity(e);
                return e;
            }
        return null;
    }
}
