package com.pelmevel.pca.ynw.core.initializer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPExtensionPointRegistry;
import com.pelmevel.yfc.dom.YFCDocument;

/** The initializer, run as init from the mapping, registers the module's extensions under the points the code names. */
class YNWExtensionPointInitializerTest {

	@Test
	void registersTheLpnDeleteExtension() throws Exception {
		YFSContext ctx = new YFSContext("admin", "test");
		String point = "dbclasses.YFS_LPN_Hdr.AFTER_DELETE";
		// Contributing to an unknown event beforehand does not stop init from registering the real
		// extension.
		Object notAnLpn = "not an LPN row";
		YCPExtensionPointRegistry.getInstance().contribute(ctx, "dbclasses.YFS_LPN_Hdr.NO_SUCH_EVENT", notAnLpn);

		Object result = YIFServerRunner.run(ctx, "init", "YNWExtensionPointInitializer", YFCDocument.createDocument("Input"));

		// The result's first line is "initialized <class>", and each registration follows on a
		// line of the form "  <point> <extension class>".
		assertTrue(result.toString().startsWith("initialized " + YNWExtensionPointInitializer.class.getName() + "\n"), result.toString());
		assertTrue(result.toString().contains("\n  " + point + " " + com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteLPNEP.class.getName()), result.toString());
		// the registered YNWAfterDeleteLPNEP now runs at that point and takes the data for an LPN row
		assertThrows(ClassCastException.class, () -> YCPExtensionPointRegistry.getInstance().contribute(ctx, point, notAnLpn));
	}

	@Test
	void anInitializerNotListedUnderInitIsRefused() {
		// Only initializers listed under init can be run. Any other name raises
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> YIFServerRunner.run(new YFSContext("admin", "test"), "init",
				"NoSuchInitializer", YFCDocument.createDocument("Input")));
	}
}
