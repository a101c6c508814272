/*
 * Tests the before-delete extension on voice application instances, run by its extension point
 * name through the server runner. The document passed in carries the instance key and an
 * InstanceId formed as the key plus "-ID". A ship node row that points at the instance must make
 * the hook throw YNW00025, naming the InstanceId. A key that no node uses must pass.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_Voice_Application_InstanceDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

/** A voice application instance a ship node still uses cannot be deleted (YNW00025); an unused one can. */
class YNWBeforeDeleteVoiceApplicationInstanceEPTest {
	private final YFSContext ctx = new YFSContext("admin", "test");

	private void beforeDelete(String key) throws Exception {
		YIFServerRunner.run(ctx, "extension", "dbclasses.YFS_Voice_Application_Instance.BEFORE_DELETE", YFCDocument.getDocumentFor(
				"<VoiceApplicationInstance VoiceApplicationInstanceKey=\"" + key + "\" InstanceId=\"" + key + "-ID\"/>"));
	}

	@Test
	void anInstanceUsedByAShipNodeIsKept() throws Exception {
		YFCEntity inst = YFS_Voice_Application_InstanceDBHome.getInstance().newEntity(ctx);
		inst.set("VOICE_APPLICATION_INSTANCE_KEY", "VAI-USED");
		inst.set("INSTANCE_ID", "VAI-USED-ID");
		inst.set("APPLICATION_INSTANCE_ATTRIBUTES", "<Attributes/>"); // no data upload services
		inst.insert();
		YFCEntity node = YFS_Ship_NodeDBHome.getInstance().newEntity(ctx);
		node.set("SHIP_NODE_KEY", "VOICE-NODE");
		// This reference from the ship node to VAI-USED is what blocks the delete.
		node.set("VOICE_APPLICATION_INSTANCE_KEY", "VAI-USED");
		node.insert();

		YFCException e = assertThrows(YFCException.class, () -> beforeDelete("VAI-USED"));
		assertEquals("YNW00025", e.getErrorCode());
		// The InstanceId in the error is the one from the document passed in.
		assertEquals("VAI-USED-ID", e.getAttribute("InstanceId"));
		// VAI-FREE has no instance row and no node points at it.
		assertDoesNotThrow(() -> beforeDelete("VAI-FREE"));
	}
}
