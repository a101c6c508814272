// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

/** Turns a where-clause node built from an input element into a query builder. */
public class YFCQueryBuilder {
    public PLTQueryBuilder getWhereClausePS(EntityNode node) { return new PLTQueryBuilder().appendQueryBuilder(node.getPltQryBuilder()); }

    public static class EntityNode {
        private final PLTQueryBuilder qb;
        public EntityNode(PLTQueryBuilder qb) { this.qb = qb; }
        public PLTQueryBuilder getPltQryBuilder() { return qb; }
    }
}
