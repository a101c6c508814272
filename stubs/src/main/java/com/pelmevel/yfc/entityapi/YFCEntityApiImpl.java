// Stand-in for the server platform's entity API binding (com.pelmevel.yfc.entityapi): written from its callers in this project.
package com.pelmevel.yfc.entityapi;

import com.pelmevel.yfc.dblayer.YFCEntityDBHome;

/** Binds an entity name's database home to its implementation class. */
public class YFCEntityApiImpl {
    private final YFCEntityDBHome dbHome;
    private final Class<?> implClass;

    public YFCEntityApiImpl(YFCEntityDBHome dbHome, Class<?> implClass) { this.dbHome = dbHome; this.implClass = implClass; }
    public YFCEntityDBHome getDBHome() { return dbHome; }
    public Class<?> getImplClass() { return implClass; }
}
