/*
 * Supplies the widget-level work behind a return order summary screen: the screen passed in as
 * parent exposes its controls as fields, and the helper reads and changes them. Binding callbacks
 * add images, hand cursors and tooltips to the hold, alert and gift labels. A mouse-up on the
 * alert icon fires an alerts action, and a mouse-up on the hold label opens a return editor on an
 * order holds task. embedExistingScreen builds the bill-to and ship-to address panels, and
 * paintAddresses then fills those panels from the order element, so it must run after both exist.
 * setBehavior must be called before setVisibleHoldLabel, which delegates to that behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDReturnSummaryIncompatibleScreenHelper {
	private Object input;
	private YCDReturnSummaryIncompatibleScreen parent;
	private String formid;
	private YCDReturnSummaryIncompatibleScreenBehavior behavior;
	private YCDCommonAddress pnlBillToAddress;
	private YCDCommonAddress pnlShipToAddress;

	public YCDReturnSummaryIncompatibleScreenHelper(YCDReturnSummaryIncompatibleScreen parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	/**
	 * The button is only ever excluded here, never re-included, so a button that passes the check
	 * keeps whatever state the screen gave it.
	 */
	void showOrHideCancelOrderButton() {
		// To control the cancel order button behavior.
		if (!hasCancelOrderPermissions()) {
			YCDUIUtils.excludeField(parent.bttnCancelOrder, true);

		}
	}

	/**
	 * True only when the running application is the call center one and holds the first
	 * permission, or the store one and holds the second; any other application type yields false
	 * whatever permissions are granted.
	 */
	private boolean hasCancelOrderPermissions() {
		return ((YCDApplicationContext.getInstance().isCallCenterApplication() && YRCPlatformUI
				.hasPermission("ycdRCP0235")) || (YCDApplicationContext.getInstance().isStoreApplication() && YRCPlatformUI
				.hasPermission("SOPSOM0235")));
	}

	void setBehavior(YCDReturnSummaryIncompatibleScreenBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * Resets the header title on each focus, so the title matches this screen again after another
	 * screen changed it; it always reports the focus as handled.
	 */
	public boolean setFocus() {
		setHeaderTitle();
		return true;
	}

	void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Return_Order_Summary"));
	}

	/**
	 * Every listed name reaches an empty branch, so no text binding gets extra attributes from
	 * this method.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblRONoDisplay")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblROStatusDisplay")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblRODateDisplay")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblROAmtDisplay")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtChannel")) {

		}

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		// The listed controls need nothing beyond their default binding; only names outside this
		// list reach the icon setup in the else branch.
		if (YRCPlatformUI.equals(ctrlName, "lblExchangeOrderDetails")
				|| YRCPlatformUI.equals(ctrlName, "lblExchangeOrderNo")
				|| YRCPlatformUI.equals(ctrlName, "lblTotalAmount")
				|| YRCPlatformUI.equals(ctrlName, "lblAmountDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblOrderStatus")
				|| YRCPlatformUI.equals(ctrlName, "lblEOStatusDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblExchangeType")
				|| YRCPlatformUI.equals(ctrlName, "lblEOTypeDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblPrimaryDetails")
				|| YRCPlatformUI.equals(ctrlName, "lblReturnOrderNo")
				|| YRCPlatformUI.equals(ctrlName, "lblReturnOrderStatus")
				|| YRCPlatformUI.equals(ctrlName, "lblOrderDate")
				|| YRCPlatformUI.equals(ctrlName, "lblTotalRefundAmount")
				|| YRCPlatformUI.equals(ctrlName, "lblChannel")
				|| YRCPlatformUI.equals(ctrlName, "txtGiftReturn")
				|| YRCPlatformUI.equals(ctrlName, "lblRefundtoAddress")
				|| YRCPlatformUI.equals(ctrlName, "lblReturnFrom")
				|| YRCPlatformUI.equals(ctrlName, "lblImportantNotes")) {
		} else {
			if (YRCPlatformUI.equals(ctrlName, "lblHolds")) {
				Label lblHolds = parent.lblHolds;
				lblHolds.setImage(YRCPlatformUI.getImage("Held_Order_Small"));
				// A new Cursor is created on the label's display each time this binding is set up.
				lblHolds.setCursor(new Cursor(lblHolds.getDisplay(),
						SWT.CURSOR_HAND));
				lblHolds.setToolTipText(YRCPlatformUI
						.getString("OrderHoldDescription"));

			} else if (YRCPlatformUI.equals(ctrlName, "lblAlertIcon")) {
				Label lblAlertIcon = parent.lblAlertIcon;
				lblAlertIcon.setImage(YRCPlatformUI
						.getImage("Alert.Title.Image"));
				lblAlertIcon.setCursor(new Cursor(lblAlertIcon.getDisplay(),
						SWT.CURSOR_HAND));

			} else if (YRCPlatformUI.equals(ctrlName, "lblGiftIcon")) {
				parent.lblGiftIcon.setToolTipText(YRCPlatformUI
						.getString("Gift_Return"));

			}
		}

	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lnkExchangeOrderNo")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lnkAlert")) {
		} else if (YRCPlatformUI.equals(ctrlName, "plnkViewAddNotes")) {

		}

	}

	void paintControl(TypedEvent e, String ctrlName) {

	}

	void mouseUp(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblAlertIcon")) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryViewAlertsAction");
		} else if (YRCPlatformUI.equals(ctrlName, "lblHolds")) {
			Document doc = YRCXmlUtils.createDocument("Order");
			Element orderElement = doc.getDocumentElement();
			orderElement
					.setAttribute("CalledFrom", YCDReturnOrderSummaryPage.FORM_ID);
			// The constructor's input must be a YRCEditorInput, or this cast throws
			// ClassCastException. The Order element, with CalledFrom set to the summary page's
			// form id, is stored as that input's input object before the new editor opens.
			YRCEditorInput editorInput = (YRCEditorInput) input;
			editorInput.setInputObject(orderElement);
			// The new editor input reuses the current input's XML, takes the order editor
			// comparison attributes and names the order holds task.
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
							new YRCEditorInput(
									editorInput.getXml(),
									YCDEditorStore.getOrderEditorComparisonAttrs(),
									"YCD_TASK_ORDER_HOLDS"));
		}
	}

	/**
	 * Every control gets SWT.NONE, whatever its name.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Only the two address control names create a panel; any other name leaves comp empty. Each
	 * panel fills its grid cell and grabs extra space in both directions.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstmBillToAddress")) {
			pnlBillToAddress = new YCDCommonAddress(comp, SWT.NONE);
			pnlBillToAddress.setData("name", controlName);
			GridData cstmBillToAddresslayoutData = new GridData();
			cstmBillToAddresslayoutData.horizontalAlignment = SWT.FILL;
			cstmBillToAddresslayoutData.verticalAlignment = SWT.FILL;
			cstmBillToAddresslayoutData.grabExcessHorizontalSpace = true;
			cstmBillToAddresslayoutData.grabExcessVerticalSpace = true;
			pnlBillToAddress.setLayoutData(cstmBillToAddresslayoutData);

		} else if (YRCPlatformUI.equals(controlName, "cstmShipToAddress")) {
			pnlShipToAddress = new YCDCommonAddress(comp, SWT.NONE);
			pnlShipToAddress.setData("name", controlName);
			GridData cstmShipToAddresslayoutData = new GridData();
			cstmShipToAddresslayoutData.horizontalAlignment = SWT.FILL;
			cstmShipToAddresslayoutData.verticalAlignment = SWT.FILL;
			cstmShipToAddresslayoutData.grabExcessHorizontalSpace = true;
			cstmShipToAddresslayoutData.grabExcessVerticalSpace = true;
			pnlShipToAddress.setLayoutData(cstmShipToAddresslayoutData);

		}

	}

	/**
	 * Throws NullPointerException unless embedExistingScreen has already created both panels. Both
	 * addresses are set with false as the second argument.
	 */
	public void paintAddresses(Element element) {

		Element ePersonInfoBillTo = YRCXmlUtils.getChildElement(element,
				"PersonInfoBillTo");
		Element ePersonInfoShipTo = YRCXmlUtils.getChildElement(element,
				"PersonInfoShipTo");
		pnlBillToAddress.setModelForAddress(ePersonInfoBillTo, false);
		pnlShipToAddress.setModelForAddress(ePersonInfoShipTo, false);

	}

	/**
	 * The notes screen and its listener are both tied to the important-notes scrolled composite.
	 * Each call creates one more child in that composite rather than replacing an earlier one.
	 */
	public void addOrderNoteList(NodeList notesList, String enterpriseCode) {
		YCDCompositeListener listener = new YCDCompositeListener(
				parent.scrllCmpstImportantNotes);
		YCDShowNotes screen = new YCDShowNotes(parent.scrllCmpstImportantNotes,
				0, input, notesList, enterpriseCode, listener);
		screen.setData("name", "");
		GridData pnlImportantNoteslayoutData = new GridData();
		pnlImportantNoteslayoutData.horizontalAlignment = SWT.FILL;
		pnlImportantNoteslayoutData.verticalAlignment = SWT.FILL;
		pnlImportantNoteslayoutData.grabExcessHorizontalSpace = true;
		pnlImportantNoteslayoutData.grabExcessVerticalSpace = true;
		screen.setLayoutData(pnlImportantNoteslayoutData);

	}

	/**
	 * Throws NullPointerException if setBehavior has not been called yet.
	 */
	public void setVisibleHoldLabel() {
		behavior.hideOrShowControl(parent.cmpstHolds, true);

	}

	/**
	 * Hides the single ship-to composite and shows the multiple-addresses one. The relayout marks
	 * controls changed and runs through all descendants, so the space of the excluded area is
	 * reclaimed.
	 */
	public void modifyUIForMultipleShippingAddress() {
		parent.excludeField("cmpstCstmShipToAddress", true);
		parent.excludeField("cmpstMultipleAddresses", false);
		parent.layout(true, true);
	}

	/**
	 * Lays out from the root panel rather than from parent, so the whole page is recomputed.
	 */
	public void refreshPage() {
		parent.getRootPanel().layout(true, true);
	}

	public void setVisibleExchangeOrderDetailsComposite() {
		parent.excludeField("cmpstExchangeDetails", false);

	}

	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnCancelOrderbd, String ctrlName) {}

	/**
	 * Only the five named panels and the header get the shared panel painting; other controls keep
	 * their default look. A call with a static type of PaintEvent picks this overload, while the
	 * TypedEvent overload does nothing.
	 */
	public void paintControl(PaintEvent e, String ctrlName){
	    if(YRCPlatformUI.equals(ctrlName, "cmpstPrimaryDetailsPanel")
		   || YRCPlatformUI.equals(ctrlName, "cmpstBillToAddressPanel")
		   || YRCPlatformUI.equals(ctrlName, "cmpstShipToAddressPanel")
		   || YRCPlatformUI.equals(ctrlName, "cmpstExchangeDetailsPanel")
		   || YRCPlatformUI.equals(ctrlName, "cmpstImportantNotesHeader")){
	    	YCDScreenPanelUtils.paintControl(e); 
	    }
	}
}
