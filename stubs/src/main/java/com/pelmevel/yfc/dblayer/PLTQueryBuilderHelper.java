// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

public class PLTQueryBuilderHelper {
    public static PLTQueryBuilder createPLTQueryBuilder() { return new PLTQueryBuilder(); }
}
