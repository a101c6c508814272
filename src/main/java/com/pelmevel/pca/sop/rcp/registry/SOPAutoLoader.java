/*
 * Declares an empty, stateless class whose only member is a public no-argument constructor.
 */
package com.pelmevel.pca.sop.rcp.registry;

public class SOPAutoLoader {

	public SOPAutoLoader() {
	}
}
