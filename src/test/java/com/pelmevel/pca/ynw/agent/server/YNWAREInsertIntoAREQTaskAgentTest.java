package com.pelmevel.pca.ynw.agent.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** The task agent, run as agent.&lt;Name&gt;, does nothing for a task that is not in the task queue. */
class YNWAREInsertIntoAREQTaskAgentTest {

	@Test
	void aTaskMissingFromTheQueueRunsNothing() throws Exception {
		// The key names no queued task, so the agent finds nothing to process.
		Object out = YIFServerRunner.run(new YFSContext("admin", "test"), "agent", "YNWAREInsertIntoAREQTaskAgent",
				YFCDocument.getDocumentFor("<TaskQueue TaskQKey=\"NOT-QUEUED\"><TransactionFilters/></TaskQueue>"));
		// The runner answers with the text "null", not a null reference.
		assertEquals("null", out);
	}
}
