/*
 * Copies rows of a table whose rows belong to a store, from a model store to its followers. The
 * model rows are read once. Then, for each ship node whose MODEL_STORE_NO is the model store, that
 * node's own rows are deleted and fresh copies are inserted. The other rulesyncher classes reuse
 * copyToFollowers, each passing its own table home and columns.
 */
package com.pelmevel.pca.sop.business.rulesyncher;

import com.pelmevel.shared.dbclasses.YFS_Node_DispositionDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.List;

/**
 * Gives every follower of a model store the model store's node dispositions: the follower's own
 * rows are deleted and copies of the model store's rows are inserted for it. copyToFollowers does
 * the same for any table whose rows belong to a store through one column.
 */
public class SOPSynchDisposition {
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPSynchDisposition.class);

	public static void synchronizeDispositions(YFSContext ctx, String modelStoreNo) {
		// The timer wraps the whole copy; if an exception is thrown in between, endTimer is
		// skipped.
		cat.beginTimer("synchronizeDispositions");
		copyToFollowers(ctx, modelStoreNo, YFS_Node_DispositionDBHome.getInstance(), "NODE_KEY");
		cat.endTimer("synchronizeDispositions");
	}

	/**
	 * Replaces the rows of each follower store (column nodeColumn = its ship node) with copies of
	 * the model store's rows. Any of the storeColumns holding the model store number is set to the
	 * follower in the copy.
	 */
	static <T extends YFCEntity> void copyToFollowers(YFSContext ctx, String modelStoreNo, YFCEntityDBHome<T> home,
			String nodeColumn, String... storeColumns) {
		// The model rows are read once, before the loop, and reused for every follower.
		List<T> modelRows = rowsOf(ctx, home, nodeColumn, modelStoreNo);
		PLTQueryBuilder qb = new PLTQueryBuilder();
		qb.appendString("MODEL_STORE_NO", "=", modelStoreNo);
		// Integer.MAX_VALUE lifts the row limit so that every follower is returned; a model store
		// with no followers leaves the table unchanged.
		for (YFS_Ship_Node follower : YFS_Ship_NodeDBHome.getInstance().listWithWhere(ctx, qb, Integer.MAX_VALUE)) {
			String node = follower.getShip_Node();
			// The follower's rows are deleted before the copies are inserted, so old and copied
			// rows never sit side by side for one follower.
			for (T row : rowsOf(ctx, home, nodeColumn, node))
				home.delete(ctx, row);
			for (T row : modelRows) {
				T copy = home.newEntity(ctx);
				copy.copyFrom(row);
				// nodeColumn is always set to the follower, whether or not it also appears in
				// storeColumns.
				copy.set(nodeColumn, node);
				for (String column : storeColumns)
					if (modelStoreNo.equals(String.valueOf(row.get(column)).trim()))
						copy.set(column, node);
				home.insert(ctx, copy);
			}
			cat.debug("Synchronized " + home.getTableName() + " of " + node + " with " + modelStoreNo);
		}
	}

	private static <T extends YFCEntity> List<T> rowsOf(YFSContext ctx, YFCEntityDBHome<T> home, String column, String store) {
		PLTQueryBuilder qb = new PLTQueryBuilder();
		qb.appendString(column, "=", store);
		return home.listWithWhere(ctx, qb, Integer.MAX_VALUE);
	}
}
