/*
 * Implements an RCP editor that shows one order and hosts a single task wizard, chosen by a task
 * id. createPartControl reads the support level, the in-store payment flags and the order number
 * from the editor input. It then builds the wizard composite for that task, keeps the wizard's
 * behavior object and titles the tab with the order number. handleClose and canExecuteNewTask ask
 * that stored behavior whether unsaved work may be dropped. acceptTask filters related tasks by
 * the support level and payment flags that createPartControl captured, so until that method runs,
 * those fields are null and filtering falls through to the superclass.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizards.YCDAddHoldWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizards.YCDOrderInvoiceWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizards.YCDProcurementOrderSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizards.YCDScheduleAndReleaseWizard;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards.YCDShipmentInquiryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizards.YCDViewProcurementOrdersWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Only one wizard is hosted per editor instance; pnlRoot and pnlRootBehavior describe that wizard
 * for every later focus, busy, close and task check.
 */
public class YCDOrderEditor extends YRCEditorPart {

	/**
	 * Public editor id, equal to this class's fully qualified name.
	 */
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	/**
	 * Resource key whose format receives the order number as its only argument; each
	 * createPartControl branch and showBusy(false) apply it as the part name.
	 */
	private String titleKey = "YCD02OrderDetailsEditor_title";

	/**
	 * Filled from the order element's OrderNo attribute in createPartControl and reused whenever
	 * the title is rebuilt.
	 */
	private String strOrderNo = "";

	/**
	 * The wizard composite built by createPartControl. postSetFocus and showBusy dereference it
	 * without a null check, so they require createPartControl to have returned a wizard.
	 */
	private Composite pnlRoot;
	/**
	 * Set only by branches that fetch a wizard behavior. The inquiry branches (payment, shipment,
	 * return/exchange/refund, line summary) leave it untouched, so for them close and new-task
	 * checks pass without asking anything.
	 */
	private YCDWizardBehavior pnlRootBehavior = null;
	/**
	 * Kept only for the accessor pair below; no other code in this class reads it.
	 */
	private String sCurrentTask = null;
	private String supportLevel = null;
	/**
	 * Order-level in-store payment flag; "Y" restricts acceptTask to the minimum task list.
	 */
	private String instorePaymentRequired = null;
	/**
	 * Line-level flag found by the scan in createPartControl. It holds the first line value equal
	 * to "Y", or otherwise the last line's value. For lines N, Y, N the loop stops at the second
	 * and keeps "Y"; for N, N it keeps "N".
	 */
	private String instorePaymentLineRequired = null;

	/**
	 * Task ids allowed when the support level is Minimum or either in-store payment flag is "Y".
	 */
	private static List<String> minimumSupportLevelCompatibleTaskList = null;
	/**
	 * Task ids allowed when the support level is Medium and no in-store payment flag is "Y".
	 */
	private static List<String> mediumSupportLevelCompatibleTaskList = null;

	static {

		// Both lists are filled once at class load, and this class only calls contains on them
		// afterwards. Every id in the minimum list also appears in the medium list.
		minimumSupportLevelCompatibleTaskList = new ArrayList<String>();
		minimumSupportLevelCompatibleTaskList.add("YCD_TASK_ORDER_ENTRY");
		minimumSupportLevelCompatibleTaskList.add("YCD_QUERY_RETURN");
		minimumSupportLevelCompatibleTaskList.add("YCD_QUERY_EXCHANGE");
		minimumSupportLevelCompatibleTaskList.add("YCD_CREATE_ALERT");
		minimumSupportLevelCompatibleTaskList
				.add("YCD_TASK_VIEW_ALL_ASSIGNED_ALERTS");
		minimumSupportLevelCompatibleTaskList.add("YCD_SEARCH_ALERT");
		minimumSupportLevelCompatibleTaskList.add("YCD_GET_NEXT_ALERT");
		minimumSupportLevelCompatibleTaskList.add("YCD_TASK_SMCFS_CONSOLE");

		// The medium list adds order search, shipment and item tracking, charge, refund and
		// payment inquiries, return/exchange details and procurement order viewing to the minimum
		// set.
		mediumSupportLevelCompatibleTaskList = new ArrayList<String>();
		mediumSupportLevelCompatibleTaskList
				.add("YCD_TASK_ADVANCED_ORDER_SEARCH");
		mediumSupportLevelCompatibleTaskList.add("YCD_QUERY_SHIPMENT");
		mediumSupportLevelCompatibleTaskList.add("YCD_TRACK_AN_ITEM");
		mediumSupportLevelCompatibleTaskList.add("YCD_QUERY_CHARGED");
		mediumSupportLevelCompatibleTaskList.add("YCD_QUERY_RETURN");
		mediumSupportLevelCompatibleTaskList.add("YCD_QUERY_EXCHANGE");
		mediumSupportLevelCompatibleTaskList.add("YCD_QUERY_REFUND_AMOUNT");
		mediumSupportLevelCompatibleTaskList.add("YCD_QUERY_REFUND");
		mediumSupportLevelCompatibleTaskList.add("YCD_TASK_PAYMENT_INQUIRY");
		mediumSupportLevelCompatibleTaskList
				.add("YCD_VIEW_RETURN_EXCHANGE_DETAILS");
		mediumSupportLevelCompatibleTaskList.add("YCD_CREATE_ALERT");
		mediumSupportLevelCompatibleTaskList
				.add("YCD_TASK_VIEW_ALL_ASSIGNED_ALERTS");
		mediumSupportLevelCompatibleTaskList.add("YCD_SEARCH_ALERT");
		mediumSupportLevelCompatibleTaskList.add("YCD_GET_NEXT_ALERT");
		mediumSupportLevelCompatibleTaskList.add("YCD_TASK_ORDER_ENTRY");
		mediumSupportLevelCompatibleTaskList
				.add("YCD_TASK_VIEW_PROCUREMENT_ORDERS");
		mediumSupportLevelCompatibleTaskList.add("YCD_TASK_SMCFS_CONSOLE");
	}

	public java.lang.String getSCurrentTask() {
		return sCurrentTask;
	}

	public void setSCurrentTask(java.lang.String currentTask) {
		sCurrentTask = currentTask;
	}

	/**
	 * Empty, so a save request writes nothing from this editor.
	 */
	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	/**
	 * Swaps the editor input for the one YCDEditorInputUtils.prepareOrderKeyAndRestore returns, so
	 * any later getEditorInput call here, as in createPartControl and acceptTask, sees the
	 * prepared input.
	 */
	public void postInit() {
		YRCEditorInput editorInput = (YRCEditorInput) this.getEditorInput();
		editorInput = YCDEditorInputUtils
				.prepareOrderKeyAndRestore(editorInput);
		setEditorInput(editorInput);

	}

	/**
	 * Answers the workbench's close prompt. NO closes without saving when there is no behavior or
	 * when checkDirtyBeforeClose returns true; CANCEL keeps the editor open when it returns false.
	 */
	@Override
	public int handleClose() {
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			if (pnlRootBehavior.checkDirtyBeforeClose()) {
				return ISaveablePart2.NO;
			} else {
				return ISaveablePart2.CANCEL;
			}
		}
		return ISaveablePart2.NO;
	}

	/**
	 * Chooses the wizard by exact task id, walking the branches top to bottom. Each known branch
	 * creates the wizard, usually fetches its behavior and clears its dirty flag, and stores this
	 * editor under "yrc:ownerPart" on the composite. It also sets the title. An unknown id returns
	 * null and leaves pnlRoot as it was.
	 */
	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) this.getEditorInput();
		// Read before dispatching so acceptTask can filter tasks no matter which branch runs
		// below.
		supportLevel = input.getAttributeValue("Order/@SupportLevel");
		// The task name goes on the input before any wizard receives that input.
		input.setTaskName(task);
		Element orderXml = input.getXml();
		strOrderNo = YRCXmlUtils.getAttribute(orderXml, "OrderNo");
		instorePaymentRequired = input
				.getAttributeValue("Order/@InStorePaymentRequired");
		// Lines are scanned only when the order-level flag is void or "N". When it is "Y",
		// acceptTask is already restricted, and instorePaymentLineRequired keeps its earlier
		// value.
		if (YRCPlatformUI.isVoid(instorePaymentRequired)
				|| YRCPlatformUI.equals(instorePaymentRequired, "N")) {
			Element orderLines = YRCXmlUtils.getChildElement(orderXml,
					"OrderLines");
			if (!YRCPlatformUI.isVoid(orderLines)) {
				// Children are cast to Element without checking their tag, so every child of
				// OrderLines is treated as an order line.
				Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
				while (orderLineItr.hasNext()) {
					Element orderLine = (Element) orderLineItr.next();
					instorePaymentLineRequired = YRCXmlUtils
							.getAttribute(orderLine, "InStorePaymentRequired");
					// Stops at the first "Y" so a later "N" line cannot overwrite it.
					if (YRCPlatformUI.equals(instorePaymentLineRequired, "Y")) {
						break;
					}
				}
			}
		}
		if (YRCPlatformUI.equals(task, "YCD_TASK_WRONGLY_SHIPPED")) {
			pnlRoot = new YCDWrongItemWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDWrongItemWizard) pnlRoot)
					.getWizardBehavior();
			// A newly built wizard starts clean, so closing or switching tasks right away does not
			// trigger the dirty check's refusal.
			pnlRootBehavior.setDirty(false);
			// Stores this editor on the composite under "yrc:ownerPart", the key every branch
			// uses.
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_INCREASE_LINE_QTY")) {
			pnlRoot = new YCDIncreaseLineQtyWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDIncreaseLineQtyWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			// Tags the order element with the task id under ChangeTaskName after the wizard is
			// built; only the change-style branches do this.
			orderXml.setAttribute("ChangeTaskName", "YCD_INCREASE_LINE_QTY");
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_VIEW_ORDER_SUMMARY")) {
			// Clears any input object before the summary wizard is built, whereas the line summary
			// branch passes the input object on.
			input.setInputObject(null);
			pnlRoot = new YCDOrderSummaryWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDOrderSummaryWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_ORDER_CANCEL")) {
			pnlRoot = new YCDCancelOrderWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCancelOrderWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			orderXml.setAttribute("ChangeTaskName", "YCD_TASK_ORDER_CANCEL");
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_ORDER_HOLDS")) {
			// The hold wizard takes (parent, input, style) in that order, and its behavior comes
			// from getWizardBehavior_2 rather than getWizardBehavior.
			pnlRoot = new YCDOrderHoldWizard(parent, input, SWT.NONE);
			pnlRootBehavior = ((YCDOrderHoldWizard) pnlRoot)
					.getWizardBehavior_2();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			orderXml.setAttribute("ChangeTaskName", "YCD_TASK_ORDER_HOLDS");
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_PRICE_MATCH_AN_ITEM")) {
			YRCPlatformUI.trace("The task is PriceMatch : " + task);
			pnlRoot = new YCDPriceMatchWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard",
					parent, input, SWT.NONE);
			pnlRootBehavior = ((YCDPriceMatchWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_QUERY_CHARGED")
				|| YRCPlatformUI.equals(task, "YCD_TASK_PAYMENT_INQUIRY")) {

			// Two inquiry ids share this wizard. No behavior is fetched, so nothing from this
			// wizard can block closing or a new task.
			pnlRoot = new YCDPaymentInquiryWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard",
					parent, input, SWT.NONE);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));

		} else if (YRCPlatformUI.equals(task, "YCD_TASK_CHANGE_PAYMENT_METHOD")
				|| YRCPlatformUI.equals(task,
						"YCD_ORDER_PAYMENT_CONFIRMATION")) {
			// Both the change-payment-method and payment-confirmation ids open the
			// add-new-payment-method wizard.
			pnlRoot = new YCDAddNewPaymentMethodWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDAddNewPaymentMethodWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			// Both ids write YCD_TASK_MULTI_ITEM_ADDLINE as ChangeTaskName, not their own task id.
			orderXml.setAttribute("ChangeTaskName",
					"YCD_TASK_MULTI_ITEM_ADDLINE");

			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_ENHANCED_CHANGE_PAYMENT_METHOD")) {
			pnlRoot = new YCDChangePaymentMethodWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDChangePaymentMethodWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			orderXml.setAttribute("ChangeTaskName",
					"YCD_TASK_ENHANCED_CHANGE_PAYMENT_METHOD");
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));

		} else if (YRCPlatformUI.equals(task, "YCD_QUERY_SHIPMENT")
				|| YRCPlatformUI.equals(task, "YCD_TRACK_AN_ITEM")) {

			// Shipment inquiry and item tracking share one wizard with no behavior object.
			pnlRoot = new YCDShipmentInquiryWizard(parent, SWT.NONE, input);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));

		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_CHANGE_DELIVERY_INSTRUCTIONS")) {
			pnlRoot = new YCDChangeDeliveryInstructionsWizard(parent,
					SWT.NONE, input);
			pnlRootBehavior = ((YCDChangeDeliveryInstructionsWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_CHANGE_DELIVERY_APPOINTMENT")) {
			pnlRoot = new YCDChangeDeliveryAppointmentWizard(parent, SWT.NONE,
					input);
			pnlRootBehavior = ((YCDChangeDeliveryAppointmentWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_CHANGE_DELIVERY_OPTIONS")) {
			// As with the order summary, any input object is cleared before this wizard is built.
			input.setInputObject(null);
			pnlRoot = new YCDChangeDeliveryOptionsWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard",
					parent, input, SWT.NONE);
			pnlRootBehavior = ((YCDChangeDeliveryOptionsWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI
				.equals(task, "YCD_TASK_CUSTOMER_APPEASEMENT")) {
			pnlRoot = new YCDCustomerAppeasementWizard(parent, input, SWT.NONE);
			pnlRootBehavior = ((YCDCustomerAppeasementWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_ADD_COUPON_PROMOTION_CODE")) {
			YRCPlatformUI.trace("The task is : " + task);
			pnlRoot = new YCDAddCouponWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard",
					parent, input, SWT.NONE);
			pnlRootBehavior = ((YCDAddCouponWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_ADD_AN_ITEM")) {
			YRCPlatformUI.trace("The task is : " + task);
			pnlRoot = new YCDAddLineWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard",
					parent, input, SWT.NONE);
			pnlRootBehavior = ((YCDAddLineWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			orderXml.setAttribute("ChangeTaskName", "YCD_TASK_ADD_AN_ITEM");
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_QUERY_RETURN")) {
			// Five branches, ending with the return/exchange details id, build this same wizard
			// class with the same id string and no behavior; the input's task name, set above, is
			// what distinguishes them.
			pnlRoot = new YCDReturnExchangeInquiryWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard",
					parent, input, SWT.NONE);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_QUERY_EXCHANGE")) {
			pnlRoot = new YCDReturnExchangeInquiryWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard",
					parent, input, SWT.NONE);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_QUERY_REFUND")) {
			pnlRoot = new YCDReturnExchangeInquiryWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard",
					parent, input, SWT.NONE);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_QUERY_REFUND_AMOUNT")) {
			pnlRoot = new YCDReturnExchangeInquiryWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard",
					parent, input, SWT.NONE);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI
				.equals(task, "YCD_VIEW_RETURN_EXCHANGE_DETAILS")) {
			pnlRoot = new YCDReturnExchangeInquiryWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard",
					parent, input, SWT.NONE);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_VIEW_LINE_SUMMARY")) {
			// Receives the input's input object rather than the editor input itself, so that
			// object must already be set for this task.
			pnlRoot = new YCDLineSummaryWizard(parent, SWT.NONE, input
					.getInputObject());
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "ReshipItem")) {
			// SWT.NULL and SWT.NONE are both 0, so the style matches the other branches.
			pnlRoot = new YCDReshipWizard(parent, SWT.NULL, input);
			pnlRootBehavior = ((YCDReshipWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			// The reship task writes its own id, "ReshipItem", as ChangeTaskName.
			orderXml.setAttribute("ChangeTaskName", "ReshipItem");
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_CHANGE_SHIPPING_ADDRESS")) {
			pnlRoot = new YCDChangeShippingAddressWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard",
					parent, input, SWT.NONE);
			pnlRootBehavior = ((YCDChangeShippingAddressWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_VIEW_PROCUREMENT_ORDERS")) {
			pnlRoot = new YCDViewProcurementOrdersWizard(parent, SWT.NULL,
					input);
			pnlRootBehavior = ((YCDViewProcurementOrdersWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));

		} else if (YRCPlatformUI.equals(task, "YCD_PROCUREMENT_ORDER_SUMMARY")) {
			pnlRoot = new YCDProcurementOrderSummaryWizard(parent, SWT.NULL,
					input);
			pnlRootBehavior = ((YCDProcurementOrderSummaryWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));

		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_SCHEDULE_AND_RELEASE")) {
			pnlRoot = new YCDScheduleAndReleaseWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDScheduleAndReleaseWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));

		} else if (YRCPlatformUI.equals(task,
				"YCD_RECONFIGURE_ITEMS")) {
			pnlRoot = new YCDConfigureOrderLineWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDConfigureOrderLineWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_ADD_MODIFY_CHARGES")) {
			// LookupMode is set to "N" before the charges wizard is built, unlike ChangeTaskName,
			// which is set after construction.
			orderXml.setAttribute("LookupMode", "N");
			pnlRoot = new YCDAddModifyChargesWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDAddModifyChargesWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task, "YCD_CHANGE_GIFT_OPTIONS")) {
			pnlRoot = new YCDChangeGiftOptionsWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDChangeGiftOptionsWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_EXTRA_ITEM_SHIPPED")) {
			pnlRoot = new YCDExtraItemWizard(parent, SWT.NULL, input);
			pnlRootBehavior = ((YCDExtraItemWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_ADD_HOLD")) {
			pnlRoot = new YCDAddHoldWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDAddHoldWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_TAX_EXEMPT_ORDER")) {
			pnlRoot = new YCDTaxExemptOrderWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDTaxExemptOrderWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
		}else if (YRCPlatformUI.equals(task,
				"YCD_ORDER_INVOICE")) {
			pnlRoot = new YCDOrderInvoiceWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDOrderInvoiceWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot
					.setData("yrc:ownerPart",
							this);
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
			
		} else {
			// No wizard matches, so null is returned and every field set above this dispatch stays
			// as read.
			return null;
		}
		// The same composite is kept in pnlRoot for focus, busy cursor and close handling.
		return pnlRoot;

	}

	public void postSetFocus() {
		// Restore the editor if it is currently maximized
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPartState(
						PlatformUI
								.getWorkbench()
								.getActiveWorkbenchWindow()
								.getActivePage()
								.getReference(
										this)) == IWorkbenchPage.STATE_MAXIMIZED) {
			// toggleZoom on a maximized part returns it to its normal size, so the editor is never
			// left maximized after gaining focus.
			PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().toggleZoom(
							PlatformUI
									.getWorkbench()
									.getActiveWorkbenchWindow()
									.getActivePage()
									.getReference(
											this));
		}
		// Each focus resets the customer link on the wizard behavior to null; the inquiry wizards
		// have no behavior and skip this.
		if (!(YRCPlatformUI.isVoid(pnlRootBehavior))) {
			pnlRootBehavior.setCustomerLink(null);
		}
		// Passes focus on to the hosted wizard composite.
		pnlRoot.setFocus();
	}

	/**
	 * true shows the wait cursor. false rebuilds the title from the order number and clears the
	 * cursor back to the default.
	 */
	public void showBusy(boolean value) {
		if (value)
			pnlRoot.setCursor(YRCPlatformUI
					.getCursor(SWT.CURSOR_WAIT));
		else {
			setPartName(YRCPlatformUI
					.getFormattedString(titleKey, new String[] { strOrderNo }));
			pnlRoot.setCursor(null);
		}
	}

	/**
	 * A new related task may start only when there is no behavior or checkDirtyBeforeClose returns
	 * true, the same test handleClose uses.
	 */
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			return pnlRootBehavior.checkDirtyBeforeClose();
		}
		return true;
	}

	/**
	 * Checks run in a fixed order. First, sending the order email under Full support depends only
	 * on the enterprise's user-exit check. Next, Minimum support or any in-store payment "Y"
	 * limits tasks to the minimum list, then Medium to the medium list, and all else to the
	 * superclass. For example, Full support with a line flag "Y" and YCD_QUERY_SHIPMENT is
	 * rejected, because that id is only in the medium list.
	 */
	@Override
	protected boolean acceptTask(YRCRelatedTask task) {
		if (("Full".equals(supportLevel) && YRCPlatformUI.equals(task.getId(),
				"YCD_TASK_SEND_ORDER_EMAIL"))) {
			YRCEditorInput input = (YRCEditorInput) this.getEditorInput();
			// The enterprise code comes from the current editor input rather than a stored field,
			// so it reflects any input swap done by postInit.
			String enterpriseCode = input
					.getAttributeValue("/Order/@EnterpriseCode");
			return YCDApplicationContext.getInstance()
					.checkIfYCDEmailOrderUEIsImplemented(enterpriseCode);
		}
		// An in-store payment flag overrides a Full or Medium level; only the email check above
		// runs before it.
		if ("Minimum".equals(supportLevel)
				|| YRCPlatformUI.equals(instorePaymentRequired, "Y")
				|| YRCPlatformUI.equals(instorePaymentLineRequired, "Y")) {
			return minimumSupportLevelCompatibleTaskList.contains(task.getId());
		} else if ("Medium".equals(supportLevel)) {
			return mediumSupportLevelCompatibleTaskList.contains(task.getId());
		}
		return super.acceptTask(task);
	}

}
