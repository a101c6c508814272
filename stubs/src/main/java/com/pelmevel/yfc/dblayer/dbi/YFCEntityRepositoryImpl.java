// Stand-in for the server database layer (com.pelmevel.yfc.dblayer.dbi): written from its callers in this project.
package com.pelmevel.yfc.dblayer.dbi;

import com.pelmevel.tools.entityguru.generator.EntityRepository;

/** The one repository of table definitions; callers use it as an EntityRepository. */
public class YFCEntityRepositoryImpl extends EntityRepository implements IEntityRepository {
    private static final YFCEntityRepositoryImpl INSTANCE = new YFCEntityRepositoryImpl();
    public static YFCEntityRepositoryImpl getInstance() { return INSTANCE; }
}
