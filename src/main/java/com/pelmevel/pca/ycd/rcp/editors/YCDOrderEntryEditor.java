/*
 * Hosts the order entry, multi-line add, item style change and draft price match wizards for one
 * order, choosing the wizard by task id in createPartControl. The order number read from the input
 * XML, together with a task-based title key, drives the tab title. Close handling and new-task
 * checks hand off to the behavior's own methods when it is an order entry or multi-line add
 * behavior. As a UI change listener the editor takes item lists from order selection events and
 * adds them only when the event's order matches its own input. A static flag records that the
 * workbench window has started closing.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryEditor extends YRCEditorPart
		implements IYCDUIChangeListener {

	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor"; //$NON-NLS-1$

	/**
	 * Filled from the input's OrderNo attribute when the part control is built, and used as the
	 * title argument by createPartControl and showBusy.
	 */
	private String strOrderNo = ""; //$NON-NLS-1$

	private Composite pnlRoot = null;

	private YCDWizardBehavior pnlRootBehavior = null;

	private String sCurrentTask = null;

	/**
	 * Shared by every instance: handleClose sets it once the workbench window is closing, and
	 * since it is only set while false it stays true from then on; isCloseApplicationFired exposes
	 * it.
	 */
	private static boolean closeApplication;


	/**
	 * Swaps the editor input for the one prepareDraftOrderKeyAndRestore builds from it, so later
	 * getEditorInput calls see that result.
	 */
	public void postInit() {
		YRCEditorInput editorInput = YCDEditorInputUtils
				.prepareDraftOrderKeyAndRestore((YRCEditorInput) getEditorInput());
		setEditorInput(editorInput);
	}

	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		input.setTaskName(task);
		Element e = input.getXml();
		strOrderNo = YRCXmlUtils.getAttribute(e, "OrderNo"); //$NON-NLS-1$

		if (task.equals("YCD_TASK_ORDER_ENTRY")) { //$NON-NLS-1$

			pnlRoot = new YCDOrderEntryWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDOrderEntryWizard) pnlRoot)
					.getWizardBehavior();

			// An ItemList passed as the input object is added as startup items before the dirty
			// flag is cleared, so the preloaded lines leave the editor clean.
			Element elem = (Element) input.getInputObject();

			if (null != elem
					&& YRCPlatformUI.equals(elem.getNodeName(), "ItemList")) //$NON-NLS-1$
				addItemToOrderEntryWizard(elem, true);

			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$

			// For an order that already has an OrderHeaderKey, the changeOrderChannel API is
			// called with that key and the application's entry type as AuthorizedClient, under the
			// order entry wizard's form id.
			if (!YRCPlatformUI.isVoid(e)
					&& !YRCPlatformUI.isVoid(e.getAttribute("OrderHeaderKey"))) { //$NON-NLS-1$
				Document dInput = YRCXmlUtils.createDocument("Order"); //$NON-NLS-1$
				Element eInput = dInput.getDocumentElement();
				eInput.setAttribute("OrderHeaderKey", e //$NON-NLS-1$
						.getAttribute("OrderHeaderKey")); //$NON-NLS-1$
				eInput.setAttribute("AuthorizedClient",YCDApplicationContext.getInstance().getEntryType()); //$NON-NLS-1$
				YRCApiContext ctx = new YRCApiContext();
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard"); //$NON-NLS-1$
				ctx.setApiName("changeOrderChannel"); //$NON-NLS-1$
				ctx.setInputXml(dInput);
				YRCApiCaller temp = new YRCApiCaller(ctx);
				temp.invokeApi();
			}

			this.setPartName(YRCPlatformUI.getFormattedString(this
					.getTitleKey(), new String[] { strOrderNo }));

			return pnlRoot;
		} else if (task.equals("YCD_TASK_MULTI_ITEM_ADDLINE")) //$NON-NLS-1$
		{
			pnlRoot = new YCDMultiAddLineWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDMultiAddLineWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// Records on the input XML which task opened the multi-line add wizard.
			e.setAttribute("ChangeTaskName","YCD_TASK_MULTI_ITEM_ADDLINE"); //$NON-NLS-1$ //$NON-NLS-2$

			this.setPartName(YRCPlatformUI.getFormattedString(this
					.getTitleKey(), new String[] { strOrderNo }));

			return pnlRoot;
		}

		else if (task.equals("YCD_CHANGE_ITEM_STYLE")) { //$NON-NLS-1$

			// Set before the wizard is built, so the wizard is constructed from input that already
			// names the style change task.
			e.setAttribute("ChangeTaskName", "YCD_CHANGE_ITEM_STYLE");//$NON-NLS-1$ //$NON-NLS-2$
			pnlRoot = new YCDMultiAddLineWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDMultiAddLineWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			this.setPartName(YRCPlatformUI.getFormattedString(this
					.getTitleKey(), new String[] { strOrderNo }));
			return pnlRoot;
		} else if (task.equals("YCD_TASK_DRAFT_PRICE_MATCH_AN_ITEM")) {
			YRCPlatformUI.trace("The task is PriceMatch for Draft Order: "
					+ task);

			// Price match uses a different constructor that takes its form id as the first
			// argument.
			pnlRoot = new YCDPriceMatchWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard",
					parent, input, SWT.NONE);
			pnlRootBehavior = ((YCDPriceMatchWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$

			this.setPartName(YRCPlatformUI.getFormattedString(this
					.getTitleKey(), new String[] { strOrderNo }));

			return pnlRoot;
		}
		// An unknown task builds nothing and returns whatever wizard is already held, possibly
		// null.
		return pnlRoot;
	}

	/**
	 * Maps each of the four wizard tasks to its own title key; any other task falls back to Order.
	 */
	private String getTitleKey() {
		if (this.getCurrentTask().equals("YCD_TASK_ORDER_ENTRY")) {
			return "Order_Entry_Editor_Title";
		} else if (this.getCurrentTask().equals("YCD_TASK_MULTI_ITEM_ADDLINE")) {
			return "Order_Multi_AddLine";
		} else if (this.getCurrentTask().equals("YCD_CHANGE_ITEM_STYLE")) {
			return "Order_Change_Style";
		} else if (this.getCurrentTask().equals("YCD_TASK_DRAFT_PRICE_MATCH_AN_ITEM")) {
			return "Order_Entry_Price_Match";
		}
		return "Order";
	}
	public void test() {
	}

	public void setOrderNo(String orderNo) {

		strOrderNo = orderNo;

	}

	public void updateEditorTitle(String strOrderNo) {
		this.setPartName(YRCPlatformUI.getFormattedString(this.getTitleKey(), new String[] {strOrderNo}));		
	}

	public int handleClose() {
		
		// The close flag is latched before any delegation, so it is recorded even when a behavior
		// keeps the editor open.
		if (!closeApplication)
		  closeApplication = YRCPlatformUI.isWorkbenchWindowBeingClosed();
		
		// Order entry and multi-line add behaviors decide the result themselves; any other
		// behavior closes (NO) only when its dirty check passes and otherwise cancels.
		if (!YRCPlatformUI.isVoid(this.pnlRootBehavior)) {
			if(this.pnlRootBehavior instanceof YCDOrderEntryWizardBehavior ) {
				return ((YCDOrderEntryWizardBehavior)this.pnlRootBehavior).handleClose();
			} else if (this.pnlRootBehavior	instanceof YCDMultiAddLineWizardBehavior ) {
				return ((YCDMultiAddLineWizardBehavior)this.pnlRootBehavior).handleClose();
			}
			if(this.pnlRootBehavior.checkDirtyBeforeClose()){
				return ISaveablePart2.NO;
			}
			else{
				return ISaveablePart2.CANCEL;
			}
		} else {
			return ISaveablePart2.NO;
		}
	}

	public void postSetFocus() {
		// A maximized editor is restored first and the customer link cleared.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) 
				== IWorkbenchPage.STATE_MAXIMIZED)
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		if (!YRCPlatformUI.isVoid(this.pnlRootBehavior)) {
			this.pnlRootBehavior.setCustomerLink(null);
		}
		// Focus goes to the current page of whatever wizard the desktop reports as current,
		// falling back to this editor's own wizard when that page is null; if the desktop's
		// current page is not a wizard, nothing is focused.
		Composite wizard = YRCDesktopUI.getCurrentPage();
		
		if (!(wizard instanceof YRCWizard)) {
			return;
		}
		YRCWizard cmp = (YRCWizard) wizard;
		Composite page = cmp.getCurrentPage();
		if (null != page)
			page.setFocus();
		else
			pnlRoot.setFocus();
	}

	/**
	 * Busy only switches to the wait cursor and keeps the title; ending busy rebuilds the title
	 * from strOrderNo and resets the cursor.
	 */
	public void showBusy(boolean busy) {
		if (busy) {
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			this.setPartName(YRCPlatformUI.getFormattedString(this.getTitleKey(), new String[] {strOrderNo}));
			pnlRoot.setCursor(null);
		}
	}

	public String getSCurrentTask() {
		return sCurrentTask;
	}

	public void setSCurrentTask(String currentTask) {
		sCurrentTask = currentTask;
	}

	/**
	 * Only order entry and multi-line add behaviors can allow a new task, through their own
	 * checks; no behavior, or a behavior of any other kind, returns false.
	 */
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {
		if (!YRCPlatformUI.isVoid(this.pnlRootBehavior)) {
			if(this.pnlRootBehavior instanceof YCDOrderEntryWizardBehavior ) {
				return ((YCDOrderEntryWizardBehavior)this.pnlRootBehavior).canExecuteNewTask();
			} else if (this.pnlRootBehavior	instanceof YCDMultiAddLineWizardBehavior ) { 
				return ((YCDMultiAddLineWizardBehavior)this.pnlRootBehavior).canExecuteNewTask();
			}
		} 
		return false;
	}

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	/**
	 * Non-startup form, used for items that arrive through UI change events.
	 */
	private void addItemToOrderEntryWizard(Element itemElem) {
		addItemToOrderEntryWizard(itemElem, false);
	}

    protected boolean acceptTask(YRCRelatedTask task) {
    	// The email task is accepted only when the application context's check passes for the
    	// order's enterprise code.
    	if (YRCPlatformUI.equals(task.getId(), "YCD_TASK_SEND_ORDER_EMAIL")) {
			YRCEditorInput input = (YRCEditorInput)(getEditorInput());
			String enterpriseCode = input.getAttributeValue("/Order/@EnterpriseCode");
			return YCDApplicationContext.getInstance().checkIfYCDEmailOrderUEIsImplemented(enterpriseCode);
		} else if (YRCPlatformUI.equals(task.getId(), "YCD_TASK_SEND_DRAFT_ORDER_TO_WEB")) {
			YRCEditorInput input = (YRCEditorInput)(getEditorInput());
			
			// Sending a draft to the web needs both an OrderHeaderKey and a
			// YCD_WEB_CHANNEL_VERSION rule value for the enterprise; with both present, or for any
			// other task, the superclass decides.
			if (YRCPlatformUI.isVoid(input.getAttributeValue("/Order/@OrderHeaderKey"))) {
				return false;
			}
			
			if (YRCPlatformUI.isVoid(getRule("YCD_WEB_CHANNEL_VERSION", input.getAttributeValue("/Order/@EnterpriseCode")))) {
				return false;
			}
			
			
		}
		return super.acceptTask(task);
	}

	/**
	 * Items go only to an order entry or multi-add-line wizard; any other wizard, such as price
	 * match, leaves them unadded. The isStartup flag reaches only the
	 * order entry wizard.
	 */
	public void addItemToOrderEntryWizard(Element itemElem, boolean isStartup) {
		if (pnlRoot instanceof YCDOrderEntryWizard) {

			((YCDOrderEntryWizard) pnlRoot).getWizardBehavior()
					.addItemToOrderEntryWizard(itemElem, isStartup);

		} else if (pnlRoot instanceof YCDMultiAddLineWizard) {
			((YCDMultiAddLineWizard) pnlRoot).getWizardBehavior()
					.addItemToOrderEntryWizard(itemElem);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener#actionPerformed
	 * (com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent)
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		// Events carry an Order child identifying the target editor and an ItemList under
		// /OrderSelectedEvent.
		Element eventXML = ((Element) e.getObject());
		Element orderElement = YRCXmlUtils.getChildElement(eventXML, "Order");
		Element currentEditorInputXML = ((YRCEditorInput) getEditorInput())
				.getXml();
		String orderEntryEditorToAddTo = orderElement
				.getAttribute("OrderHeaderKey");
		// When the event names an OrderHeaderKey it must equal this input's key, so event key A1
		// reaches only the editor whose input key is A1; without one, the two OrderEntryEditorKey
		// attributes must match instead. A non-matching editor ignores the event.
		if (!YRCPlatformUI.isVoid(orderEntryEditorToAddTo)) {
			if (orderEntryEditorToAddTo.equals(currentEditorInputXML
					.getAttribute("OrderHeaderKey"))) {
				// Add the item to the order editor.
				addItemToOrderEntryWizard(YRCXmlUtils.getXPathElement(eventXML, "/OrderSelectedEvent/ItemList"));
			}
		} else {
			if (YRCPlatformUI.equals(currentEditorInputXML
					.getAttribute("OrderEntryEditorKey"), orderElement
					.getAttribute("OrderEntryEditorKey"))) {
				// Add the item to the order editor.
				addItemToOrderEntryWizard(YRCXmlUtils.getXPathElement(eventXML, "/OrderSelectedEvent/ItemList"));
			}
		}
	}
	public static boolean isCloseApplicationFired() {
	    return closeApplication;
	}

	/**
	 * Reads the named rule for the enterprise from the application's cache manager, passing null
	 * as the third argument.
	 */
	public String getRule(String sRuleName, String sEntepriseCode) {
		return YCDApplicationContext.getInstance().getCacheManager().getRuleValue(sRuleName, sEntepriseCode,
                null);
    }
    
	/**
	 * Always reports that a save on close is needed, and first marks an order entry wizard's
	 * behavior dirty.
	 */
	public boolean isSaveOnCloseNeeded() {
		if (pnlRoot instanceof YCDOrderEntryWizard) {
			((YCDOrderEntryWizard) pnlRoot).getWizardBehavior().setDirty(true);
		}
		return true;
	}
}
