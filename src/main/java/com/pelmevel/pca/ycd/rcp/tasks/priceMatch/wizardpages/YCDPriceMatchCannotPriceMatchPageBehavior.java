/*
 * Drives the "cannot price match" wizard page. The constructor reads popup and draft-order flags
 * from the editor input XML, and those flags later decide how Cancel leaves the page. initPage
 * adjusts the return entry navigation panel when the page runs inside that wizard, then defers to
 * the base class. Back and save return to an earlier page, going through the parent wizard's
 * behavior when this wizard is a child. Cancel closes a popup shell, closes a draft order editor,
 * hands a VOID model to a parent wizard, or opens the order summary editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPriceMatchCannotPriceMatchPageBehavior extends YCDPriceMatchCannotPriceMatchPageBaseBehavior {
	private YCDPriceMatchCannotPriceMatchPageHelper helper;
	private String formId;
	private Element inElem = null;
	private boolean isItPopup = false;
	private boolean isItDraftOrder = false;
	private YRCEditorInput editorInput;
	YCDPriceMatchCannotPriceMatchPage parent = null;

	public YCDPriceMatchCannotPriceMatchPageBehavior(YCDPriceMatchCannotPriceMatchPage parent, String formId,
			Object input, YCDPriceMatchCannotPriceMatchPageHelper helper) {
		super(parent, formId, input);
		this.helper = helper;
		this.parent = parent;
		this.formId = formId;
		// The input must be a YRCEditorInput, or this cast throws; its XML is kept so Cancel can
		// reopen the order editor.
		this.editorInput = (YRCEditorInput) input;
		this.inElem = ((YRCEditorInput) input).getXml();
		// Both flags are read once here and fix Cancel's branch for the life of the page.
		isItPopup = YRCXmlUtils.getBooleanAttribute(inElem, "IsItPopup");
		isItDraftOrder = YRCXmlUtils.getBooleanAttribute(inElem, "DraftOrderFlag");
	}

	/**
	 * Inside the return entry wizard, disables Next and repaints the breadcrumbs of the navigation panel.
	 */
	@Override
	public void initPage() {
	     Composite comp=YRCDesktopUI.getCurrentPage();
	     // Assumes the current desktop page is a YRCWizard, since the cast fails otherwise.
	     YRCWizard parentWizard = ((YRCWizard)comp).getWizardContext().getParentWizard();
	     if(!YRCPlatformUI.isVoid(parentWizard) && parentWizard instanceof YCDReturnEntryWizard){
	    	 YCDReturnEntryNavigationPanel navPanel = (YCDReturnEntryNavigationPanel)parent.YCDPriceMatchCannotPriceMatchPagecstmReturnEntryNavigationPanel ;
	    	 navPanel.getBehavior().disableNext(true);
	    	 YCDReturnEntryWizardBehavior behav = ((YCDReturnEntryWizard)parentWizard).getWizardBehavior();
	    	 behav.getNavigationPanelPainter(navPanel.getHelper().getBreadCrumbsComposite());
	     }
		// The base initialisation runs after the navigation panel has been adjusted.
		super.initPage();

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure, so the page traces the exception and stops; the
		// disposed check keeps later handling from touching closed widgets.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			return;
		} else if (ctx.getApiName().equals("")) {
			Document outputXml = ctx.getOutputXml();
		}
	}

	public Document getDocument(String strApiName) {
		
		return null;
	}

	
	public void performPreviousAction() {
		showPreviousPage();
	}

	public void savePage(String pageId) {
		// A null or empty pageId falls back to the default previous page.
		if (YRCPlatformUI.isVoid(pageId)) {
			showPreviousPage();
		}
		else{
			//Edge case for when this page is executed within a child wizard
			 YRCWizardBehavior wizBehavior = this.getWizBehavior();
		     // If the wizard behavior is not a YCDWizardBehavior, no navigation happens.
		     if(wizBehavior instanceof YCDWizardBehavior ){
		    	 YCDWizardBehavior wizardBehavior =(YCDWizardBehavior) wizBehavior;
		    	 if(wizardBehavior.isChildWizard()){
		    		 wizardBehavior.getParentWizardBehavior().showPreviousPage(pageId);
		    	 }else{
		    		 this.showPreviousPage(pageId);
		    	 }
		     }
		}
		
	}


	// Cancel
	public boolean cancelButtonAction() {
		// The checks run in order, so input with both IsItPopup and DraftOrderFlag set only closes
		// the popup shell.
		if (isItPopup) {
			parent.getParent().getShell().close();
			return true;
		}else if(isItDraftOrder){
			String editorId = YCDEditorStore.getOrderEditorId();
			YRCPlatformUI.closeEditor(editorInput, editorId, false);
			return true;
		}
		else if(YCDWizardUtils.isChildWizard()){
			YRCWizard parentWiz = YCDWizardUtils.getParentWizard();
			if(!YRCPlatformUI.isVoid(parentWiz)){
				((YCDWizard)parentWiz).getWizardBehavior().setWizardModel("priceMatchInput", YRCXmlUtils.createDocument("VOID").getDocumentElement());
				parentWiz.showNextPage();
				return false;
			}
		}
		// Reached when no earlier branch returned, including a child wizard whose parent is void;
		// opens the order summary keyed by OrderHeaderKey from the input XML.
		String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
		return YCDEditorInputUtils.openEditor(editorId, new YRCEditorInput(inElem,
				new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
}
