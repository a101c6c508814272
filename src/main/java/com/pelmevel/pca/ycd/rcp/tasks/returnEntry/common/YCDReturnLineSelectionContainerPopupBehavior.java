/*
 * Builds one container detail panel per child of the input's Containers element, lets the user
 * mark containers for return by tracking number, and gathers the marked ones into a new Containers
 * element. The helper creates each panel and keeps it by panel id, and this behavior looks panels
 * up through it. Confirm builds the list before closing the shell, close clears it, so
 * getContainerList returns null after close or before any confirm.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is the BEHAVIOR class for the composite that manages the behavior of
 * each panels that is part of the (Wizard) screen
 */

public class YCDReturnLineSelectionContainerPopupBehavior extends YCDReturnLineSelectionContainerPopupBaseBehavior  {


	/**
	 * Key under which the caller's map holds the input element; a HashMap accepts null as a key.
	 */
	public static final String DATA_INPUT_ELEM = null;

	private Element inputElem;

	private HashMap inputData;

	private YCDReturnLineSelectionContainerPopupHelper helper;
	
	private Element returnContainerList;
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper
	 */
	public YCDReturnLineSelectionContainerPopupBehavior(YCDReturnLineSelectionContainerPopup parent, String formId,
			Object input, YCDReturnLineSelectionContainerPopupHelper helper) {
		super(parent, formId, input);
		// The input must be a HashMap, otherwise this cast throws.
		this.inputData = (HashMap) input;
		this.helper = helper;
		this.inputElem = (Element)this.inputData.get(DATA_INPUT_ELEM);

		createContainerPanels();
	}

	private void createContainerPanels(){

		Element containers = YRCXmlUtils.getChildElement(inputElem, "Containers");
		
		Iterator iter = YRCXmlUtils.getChildren(containers);
		while(iter.hasNext()) {
			Element container = (Element)iter.next();
			// Each panel gets its own map: its container element plus the unit-of-measure list
			// shared by all panels.
			HashMap<String,Object> containerInputData = new HashMap<String, Object>();
			containerInputData.put("ContainerDetail", container);
			containerInputData.put("UnitOfMeasureList", this.inputData.get("UnitOfMeasureList"));
			
			addAndBindNewControl(helper.addContainerPanel(containerInputData));
			
		}
		// Resizes the scrolled area once, after every panel has been added.
		this.helper.resetScrolledPanel();
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		
	}


	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * The id is matched against the panel ids the helper stored; on a match the box is cleared for
	 * the next scan.
	 */
	public void searchForContainer(String id) {
		YCDReturnLineSelectionContainerDetail containerDetailPanel = this.helper.getContainerDetailPanel(id); 
		if(!YRCPlatformUI.isVoid(containerDetailPanel)) {
			containerDetailPanel.getBehavior().markForReturn();
			this.parent.txtTrackingNo.setText("");
		}else {
			YRCPlatformUI.showInformation("Tracking_No_Not_Found_In_List_Title", "Tracking_No_Not_Found_In_List_Desc");
		}
	}

	public void clearContainerList() {
		this.returnContainerList = null;
	}
	
	public void createContainerList() {
		// A fresh list is built on each call, so containers unmarked since an earlier confirm are
		// dropped; order follows the helper's HashMap, not the input order.
		this.returnContainerList = YRCXmlUtils.createDocument("Containers").getDocumentElement();
		Iterator iter = this.helper.getContainerPanelList();
		while(iter.hasNext()) {
			YCDReturnLineSelectionContainerDetail panel = (YCDReturnLineSelectionContainerDetail)iter.next();
			if(panel.getBehavior().isMarkedForReturn()) {
				Element container = panel.getBehavior().getContainerModel();
				YRCXmlUtils.importElement(this.returnContainerList , container);
			}
		}
	}
	
	public Element getContainerList() {
		return this.returnContainerList;
	}
	
	public void closeActionPerformed() {
		clearContainerList();
		this.parent.getShell().close();
	}
	
	public void confirmActionPerformed() {
		createContainerList();
		this.parent.getShell().close();
	}
	
}
