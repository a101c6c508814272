/*
 * Holds the three switches each subclass passes to its constructor and applies them in one
 * contribute: an optional check-digit validation, then an export either to one node, taken from a
 * row attribute, or to all nodes.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

import com.pelmevel.pca.ynw.business.voicepicking.YNWVoicePickingManager;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;

/**
 * Base of the table hooks that send a changed row to the voice application of its node
 * (nodeAttr names the row's node attribute; null sends it to every node). Rows carrying a
 * check digit have it validated after insert and update.
 */
public abstract class YNWVoiceDataExportEP implements YCPExtension {
	/**
	 * True for delete hooks; it also turns off check-digit validation and is passed on to the
	 * export.
	 */
	private final boolean delete;
	/**
	 * Validation runs only when this is set and delete is not, so (false, true, "Node") validates
	 * while (true, true, "Node") does not.
	 */
	private final boolean checkDigit;
	/**
	 * The XML attribute name read from the row to find its node; null means every node.
	 */
	private final String nodeAttr;

	protected YNWVoiceDataExportEP(boolean delete, boolean checkDigit, String nodeAttr) {
		this.delete = delete;
		this.checkDigit = checkDigit;
		this.nodeAttr = nodeAttr;
	}

	public void contribute(YFSContext ctx, String extensionPoint, Object data) {
		YFCEntity entity = (YFCEntity) data;
		// Format is validated before uniqueness, and both run before the export, so a row that
		// fails either is never sent.
		if (checkDigit && !delete) {
			YNWVoicePickingManager.validateIsCheckDigitNumber(entity);
			YNWVoicePickingManager.validateCheckDigitUniqueness(entity);
		}
		if (nodeAttr == null)
			YNWVoicePickingManager.exportDataChangesForAllNodes(ctx, entity, delete);
		else
			YNWVoicePickingManager.exportDataChanges(ctx, entity.getAttrForXMLName(nodeAttr), entity, delete);
	}
}
