/*
 * Opens the Record Inventory Moves editor on an empty RecordInventoryMoves XML input. Through
 * execute this happens only for stores whose layout type is LIMITED_LOC or MULTI_LOC; other
 * layouts get the Not_enough_locations error instead.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class SOPRecordInventoryMovesAction extends YRCAction {


	public SOPRecordInventoryMovesAction() {
		super();
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		// The layout check is an exact, case-sensitive string match against the two allowed types.
		if(!SOPApplicationContext.getInstance().getStoreLayoutType().equals("LIMITED_LOC") && !SOPApplicationContext.getInstance().getStoreLayoutType().equals("MULTI_LOC")){
			YRCPlatformUI.showError("ERROR","Not_enough_locations");
		}
		else
		{
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.inventorymoves.editors.SOPRecordInventoryMovesEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<RecordInventoryMoves></RecordInventoryMoves>")
						.getDocumentElement(),
						new String[] { "" }, "RecordInventoryMoves"));
		}
	}

	/**
	 * Ignores the given element and opens an editor under a different id than execute, with the
	 * input named "Record Inventory Moves" rather than "RecordInventoryMoves".
	 */
	public void run(Element input)
	{
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.ui.editors.inventory.SOPRecordInventoryMovesEditor",
				new YRCEditorInput(
						YRCXmlUtils.createFromString(
								"<RecordInventoryMoves></RecordInventoryMoves>")
								.getDocumentElement(), new String[] { "" },
						"Record Inventory Moves"));
	
	}
}
