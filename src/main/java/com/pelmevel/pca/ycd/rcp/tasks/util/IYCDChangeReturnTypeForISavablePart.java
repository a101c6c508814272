package com.pelmevel.pca.ycd.rcp.tasks.util;

/**
 * Used by Panels or Editors which needs to listen change of the return type of getAdapter for ISavablePartgetSavablePart implementation
 */
public interface IYCDChangeReturnTypeForISavablePart {
	/**
	 * Called when a panel or editor must change what getAdapter returns for its savable part.
	 */
	public void setIsavablePart2(String str);
}
