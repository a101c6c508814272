/*
 * Counts the ship nodes whose VOICE_APPLICATION_INSTANCE_KEY equals the instance's primary key and
 * throws when there is at least one, so the hook completes only for an instance no ship node
 * points at.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbi.YFS_Voice_Application_Instance;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ynw.YNWErrorCodes;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.util.YFCException;

/** Refuses to delete a voice application instance that a ship node still uses. */
public class YNWBeforeDeleteVoiceApplicationInstanceEP implements YCPExtension {

	public void contribute(YFSContext ctx, String extensionPoint, Object data) {
		YFS_Voice_Application_Instance inst = (YFS_Voice_Application_Instance) data;
		PLTQueryBuilder qb = new PLTQueryBuilder();
		qb.appendString("VOICE_APPLICATION_INSTANCE_KEY", "=", inst.getPrimaryKey());
		// Only the count is fetched; a single referencing node is enough to refuse.
		if (YFS_Ship_NodeDBHome.getInstance().countWithWhere(ctx, qb) > 0) {
			YFCException e = new YFCException(YNWErrorCodes.YNW_VOICE_APPL_INSTANCE_ASSOCIATED_TO_SHIP_NODE);
			// The instance id is attached under InstanceId so the error can name the instance the
			// nodes still use.
			e.setAttribute("InstanceId", inst.getInstance_Id());
			throw e;
		}
	}
}
