/*
 * Feeds violation rows into the panel's table and sizes the panel to fit them. setModels takes the
 * rows to display and the full approval list. It keeps the full list in allApprovals, where the
 * helper reads it for column text and popup input. When there are rows it binds them, fixes the
 * row height and sets height hints by whether the panel sits inside a YCDViolationsPopup;
 * otherwise it shows the no-violations label. handleApiCompletion traces failed calls and
 * disposal, and only touches the output of getCompleteOrderDetails_popup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDViolationsPanelBehavior extends YCDViolationsPanelBaseBehavior {
	private Object input;
	private YCDViolationsPanelHelper helper;
	private String formId;

	/**
	 * Full approval list from the latest setModels call, read directly by
	 * YCDViolationsPanelHelper; it stays null until setModels runs.
	 */
	public Element allApprovals;

	public YCDViolationsPanelBehavior(YCDViolationsPanel parent, String formId, Object input, 
			YCDViolationsPanelHelper helper) {
		super(parent, formId, input);

		// Store the input
		this.input = input;

		// Store the helper reference
		this.helper = helper;

		// Store the form id
		this.formId = formId;
	}

	@Override	
	public void handleApiCompletion(YRCApiContext ctx){
		//Catch the exception that may happen as part of the API invocation.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
			return;
		}

		//This may happen if the screen is disposed.
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			return ;
		}

		if (ctx.getApiName().equals("getCompleteOrderDetails_popup")) {
			ctx.getOutputXml();
		}
	}	

	@Override 
	public Document getDocument(String apiName){
		return null;
	}

	public void setModels(Element uniqueApprovals, Element allApprovals) {
		this.allApprovals = allApprovals;
		// getElementsByTagName searches the whole subtree, so any OrderApprovalDetail descendant
		// counts, not only direct children.
		if(uniqueApprovals.getElementsByTagName("OrderApprovalDetail").getLength() > 0) {
			setModel("UniqueViolations", uniqueApprovals);

			// Forces each table row to 20 pixels tall.
			parent.tblViolations.addListener(SWT.MeasureItem, new Listener() {
				public void handleEvent(Event event) {
					event.height = 20;
				}
			});

			NodeList nl = uniqueApprovals.getElementsByTagName("OrderApprovalDetail");
			int calculatedHeight = 20 * nl.getLength();
			// Inside the popup the table and panel get a fixed 110-pixel hint; elsewhere the table
			// and its container copy the panel's own hint.
			Object obj = YCDUIUtils.getParentFromClass(parent, YCDViolationsPopup.FORM_ID);
			if(!YRCPlatformUI.isVoid(obj)){
				((GridData)parent.tblViolations.getLayoutData()).heightHint = 110;
				((GridData)parent.getLayoutData()).heightHint = 110;
			}
			else{
				//Adjusting the panel size in normal mode
				((GridData)parent.tblViolations.getLayoutData()).heightHint = ((GridData)parent.getLayoutData()).heightHint;
				((GridData)parent.tblViolations.getParent().getLayoutData()).heightHint = ((GridData)parent.getLayoutData()).heightHint;
			}
			hideOrShowControl(parent.lblNoViolations, false, true);
		}
		else {

			((GridData)parent.lblNoViolations.getLayoutData()).heightHint = 150;
			// Empty case: the label, given a 150-pixel hint just above, takes the table's place.
			hideOrShowControl(parent.lblNoViolations, true, false);
			hideOrShowControl(parent.tblViolations, false, true);
		}
		// Relays out the enclosing composite and all descendants so the new height hints and
		// visibility take effect.
		parent.getParent().layout(true, true);
	}

}
