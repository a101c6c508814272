/*
 * Opens a notes dialog for whichever editor is active in the desktop. execute looks at the runtime
 * type of the current workbench part and builds one of two popups from that editor's input XML:
 * YCDNoteDisplayPopup for customers and contacts, YCDOrderNotes for orders, returns, quotes,
 * opportunities and other editors. Before the dialog opens, it looks at the current wizard and
 * that wizard's current page, and registers the page's behavior as a note helper or change
 * listener. Customer editors, and a customer wizard reached through the fallback branch, both use
 * openNotePopupForCustomer. The two check overrides return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens.YCDAddModifyChargesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages.YCDCustomerContactDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDConsumerDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizard;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryMinCompatibleScreen;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages.YCDQuotePaymentCollectionWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizardpages.YCDQuoteSummary;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizards.YCDQuoteSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages.YCDViewPendingApprovalsPage;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards.YCDViewPendingApprovalsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

/**
 * Action for "View Add Notes" PopUp Dialog
 * 
 */
public class YCDViewAddNoteAction extends YRCAction {

	/**
	 * Does no setup; all work happens in execute.
	 */
	public YCDViewAddNoteAction() {
	}

	/**
	 * The instanceof tests run in order and the first match wins, so if one editor type extends
	 * another, the earlier branch takes it; the final else handles every other part.
	 */
	public void execute(IAction action) {
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		
		
		// Handling for Customer Editor Page
		if (currentPart instanceof YCDCustomerEditor) {
			YCDCustomerEditor currentCustomerEditorInstance = (YCDCustomerEditor) currentPart;
			YRCEditorInput input = (YRCEditorInput) currentCustomerEditorInstance
					.getEditorInput();
			// The shared helper also wires the customer wizard's current page into the popup.
			openNotePopupForCustomer(input);
		}
		// Handling for Customer Contact Editor Page
		else if (currentPart instanceof YCDCustomerContactEditor) {
			YCDCustomerContactEditor currentCustomerEditorInstance = (YCDCustomerContactEditor) currentPart;
			YRCEditorInput input = (YRCEditorInput) currentCustomerEditorInstance
					.getEditorInput();
			// The popup is created first so the contact page's note list and helper can be
			// attached to it before the dialog opens.
			YCDNoteDisplayPopup notePopup = new YCDNoteDisplayPopup(
					YRCPlatformUI.getShell(), SWT.NONE, input);
			// YRCDesktopUI.getCurrentPage returns the active wizard composite; that wizard's own
			// getCurrentPage then gives the page inside it.
			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			if (currentWizard instanceof YCDCustomerContactWizard) {
				YCDCustomerContactWizard wiz = (YCDCustomerContactWizard) currentWizard;
				Composite currentPage = wiz.getCurrentPage();
				if (currentPage instanceof YCDCustomerContactDetails) {
					YCDCustomerContactDetails page = (YCDCustomerContactDetails) currentPage;
					// The note list is handed over only when the page's "getContactNoteList" model
					// is not void; otherwise no list is set here.
					if (!YRCPlatformUI.isVoid(page.getBehavior().getModel(
							"getContactNoteList"))) {
						Element eNoteList = page.getBehavior()
								.getModel("getContactNoteList");
						// isExpandAll is written onto the element returned by getModel before it
						// is passed to the popup together with the page's context organization
						// code.
						YRCXmlUtils.setAttribute(eNoteList, "isExpandAll",
								false);
						notePopup.getBehavior().setNoteList(
								eNoteList,
								page.getBehavior().getContextOrganizationCode());
					}
					// The helper is set even when the note list was void, as long as the page is
					// the contact details page.
					notePopup.getBehavior().setNoteHelper(
							((YCDCustomerContactDetails) currentPage)
									.getBehavior());

				}

			}

			// Customer-type note dialogs are 750 by 500, while the order-style dialogs below use
			// 750 by 550.
			YRCDialog dialog = new YRCDialog(notePopup, 750, 500, YRCPlatformUI
					.getString("Customer_Notes_Dialog"),
					"ApplicationTitleImage");
			dialog.open();
		}
		// Handling for Order Summary Page
		else if (currentPart instanceof YCDOrderEditor) {
			YCDOrderEditor currentOrderEditorInstance = (YCDOrderEditor) currentPart;
			YRCEditorInput input = (YRCEditorInput) currentOrderEditorInstance
					.getEditorInput();
			// cloneNode(true) gives the popup a deep copy of the order XML, so edits to that
			// element do not reach the editor input; the return, quote and opportunity branches
			// pass the input element itself.
			Element orderDetailsElement = (Element) input.getXml()
					.cloneNode(true);
			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			// When the add/modify charges popup is the current page, its helper's order element
			// replaces the clone and is used for both the popup and the title.
			if (currentWizard instanceof YCDAddModifyChargesPopup) {
				YCDAddModifyChargesPopup addModifyChargedPopup = (YCDAddModifyChargesPopup) currentWizard;
				orderDetailsElement = addModifyChargedPopup.getHelper()
						.getOrderDetailsElement();
			}
			YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
					.getShell(), SWT.NONE, orderDetailsElement);
			// The summary page registers itself as the listener, while the min-compatible screen
			// registers its helper; any other page or wizard gets no listener.
			if (currentWizard instanceof YCDOrderSummaryWizard) {
				YCDOrderSummaryWizard orderSummaryWizardInstance = (YCDOrderSummaryWizard) currentWizard;
				Composite currentPage = orderSummaryWizardInstance
						.getCurrentPage();
				if (currentPage instanceof YCDOrderSummary) {
					YCDOrderSummary orderSummaryInstance = (YCDOrderSummary) currentPage;
					orderNotesPopup.addChangeListener(orderSummaryInstance);
				} else if (currentPage instanceof YCDOrderSummaryMinCompatibleScreen) {
					YCDOrderSummaryMinCompatibleScreen orderSummaryInstance = (YCDOrderSummaryMinCompatibleScreen) currentPage;
					orderNotesPopup.addChangeListener(orderSummaryInstance
							.getHelper());
				}
			}

			// The title is filled from the OrderNo of whichever element was chosen above, the
			// clone or the charges popup's element.
			YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
					YRCPlatformUI.getFormattedString("Order_Notes_Dialog",
							new String[] { orderDetailsElement
									.getAttribute("OrderNo") }),
					"ApplicationTitleImage");
			dialog.open();
		}
		// Handling for Return Order Summary Page
		else if (currentPart instanceof YCDReturnEditor) {
			YCDReturnEditor currentReturnOrderEditorInstance = (YCDReturnEditor) currentPart;
			YRCEditorInput input = (YRCEditorInput) currentReturnOrderEditorInstance
					.getEditorInput();
			// Unlike the order branch, the return element is not cloned before it is given to the
			// popup.
			Element returnOrderDetailsElement = input.getXml();
			String orderNo = returnOrderDetailsElement.getAttribute("OrderNo");
			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			// The charges popup only changes the OrderNo shown in the title; the notes popup is
			// still built from the return editor's element.
			if (currentWizard instanceof YCDAddModifyChargesPopup) {
				YCDAddModifyChargesPopup addModifyChargesPopup = (YCDAddModifyChargesPopup) currentWizard;
				orderNo = addModifyChargesPopup.getBehavior().getInputElement()
						.getAttribute("OrderNo");
			}
			YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
					.getShell(), SWT.NONE, returnOrderDetailsElement);
			if (currentWizard instanceof YCDReturnOrderSummaryWizard) {
				YCDReturnOrderSummaryWizard returnOrderSummaryWizardInstance = (YCDReturnOrderSummaryWizard) currentWizard;
				Composite currentPage = returnOrderSummaryWizardInstance
						.getCurrentPage();
				if (currentPage instanceof YCDReturnOrderSummaryPage) {
					YCDReturnOrderSummaryPage returnOrderSummaryInstance = (YCDReturnOrderSummaryPage) currentPage;
					orderNotesPopup.addChangeListener(returnOrderSummaryInstance
							.getBehavior());
				}
			}

			YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
					YRCPlatformUI.getFormattedString("Order_Notes_Dialog",
							new String[] { orderNo }),
					"ApplicationTitleImage");
			dialog.open();
		}

		// Handling for Quote Editor
		else if (currentPart instanceof YCDQuoteEditor) {
			YCDQuoteEditor currentQuoteEditorInstance = (YCDQuoteEditor) currentPart;
			YRCEditorInput input = (YRCEditorInput) currentQuoteEditorInstance
					.getEditorInput();
			Element quoteDetailsElement = input.getXml();
			// Quotes are titled by OrderName; for example, an empty or missing OrderName makes the
			// title use the localized "Current" string.
			String orderNo = quoteDetailsElement.getAttribute("OrderName");

			if (YRCPlatformUI.isVoid(orderNo)) {
				orderNo = YRCPlatformUI.getString("Current");
			}
			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
					.getShell(), SWT.NONE, quoteDetailsElement);
			// Quote and opportunity notes hide the smiley control, which order and return notes
			// keep.
			orderNotesPopup.hideSmiley();
			// Exactly one wizard type can match here, and each registers a listener only for one
			// specific page; any other page opens the dialog without a listener.
			if (currentWizard instanceof YCDQuoteSummaryWizard) {
				YCDQuoteSummaryWizard quoteSummaryWizardInstance = (YCDQuoteSummaryWizard) currentWizard;
				Composite currentPage = quoteSummaryWizardInstance
						.getCurrentPage();
				if (currentPage instanceof YCDQuoteSummary) {
					YCDQuoteSummary quoteSummaryInstance = (YCDQuoteSummary) currentPage;
					orderNotesPopup.addChangeListener(quoteSummaryInstance
							.getBehavior());
				}
			} else if (currentWizard instanceof YCDViewPendingApprovalsWizard) {
				YCDViewPendingApprovalsWizard wiz = (YCDViewPendingApprovalsWizard) currentWizard;
				Composite currentPage = wiz.getCurrentPage();
				if (currentPage instanceof YCDViewPendingApprovalsPage) {
					YCDViewPendingApprovalsPage page = (YCDViewPendingApprovalsPage) currentPage;
					orderNotesPopup.addChangeListener(page.getBehavior());
				}

			}

			else if (currentWizard instanceof YCDQuote2OrderWizard) {
				YCDQuote2OrderWizard wiz = (YCDQuote2OrderWizard) currentWizard;
				Composite currentPage = wiz.getCurrentPage();
				if (currentPage instanceof YCDQuotePaymentCollectionWizardPage) {
					YCDQuotePaymentCollectionWizardPage page = (YCDQuotePaymentCollectionWizardPage) currentPage;
					orderNotesPopup.addChangeListener(page.getBehavior());
				}
			} else if (currentWizard instanceof YCDQuoteEntryBaseWizard) {
				YCDQuoteEntryBaseWizard wiz = (YCDQuoteEntryBaseWizard) currentWizard;
				Composite currentPage = wiz.getCurrentPage();
				if (currentPage instanceof YCDQuoteEntryTermsAndNotesWizardPage) {
					YCDQuoteEntryTermsAndNotesWizardPage page = (YCDQuoteEntryTermsAndNotesWizardPage) currentPage;
					orderNotesPopup.addChangeListener(page.getBehavior());
				}

			}

			YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
					YRCPlatformUI.getFormattedString("Quote_Notes_Dialog",
							new String[] { orderNo }),
					"ApplicationTitleImage");
			dialog.open();
		}

		// Handling for Opportunity
		else if (currentPart instanceof YCDOpportunityEditor) {
			YCDOpportunityEditor currentOpportunityInstance = (YCDOpportunityEditor) currentPart;
			YRCEditorInput input = (YRCEditorInput) currentOpportunityInstance
					.getEditorInput();
			Element opportunityDetailsElement = input.getXml();
			// The opportunity title uses OpportunityName, with no fallback when it is void, unlike
			// the quote branch.
			String orderNo = opportunityDetailsElement
					.getAttribute("OpportunityName");

			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
					.getShell(), SWT.NONE, opportunityDetailsElement);
			orderNotesPopup.hideSmiley();
			// Only the opportunity entry page's behavior is registered as a listener.
			if (currentWizard instanceof YCDOpportunityEntryWizard) {
				YCDOpportunityEntryWizard quoteEntryWizardInstance = (YCDOpportunityEntryWizard) currentWizard;
				Composite currentPage = quoteEntryWizardInstance
						.getCurrentPage();
				if (currentPage instanceof YCDOpportunityEntryWizardPage) {
					YCDOpportunityEntryWizardPage quoteEntryPageInstance = (YCDOpportunityEntryWizardPage) currentPage;
					orderNotesPopup
							.addChangeListener(quoteEntryPageInstance
									.getBehavior());
				}
			}
			YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
					YRCPlatformUI.getFormattedString(
							"Opportunity_Notes_Dialog",
							new String[] { orderNo }),
					"ApplicationTitleImage");
			dialog.open();
		}

		else {

			// Handling for  Editor Page
			YRCEditorPart currentEditorInstance = (YRCEditorPart) currentPart;
			YRCEditorInput input = (YRCEditorInput) currentEditorInstance
					.getEditorInput();
			Element orderDetailsElement = input.getXml();
			Element ShipmentLines= null;
			Element ShipmentLine = null;
			// Handling when Shipment notes are invoked
			if(YRCPlatformUI.equals(orderDetailsElement.getNodeName(), "Shipment")){
				ShipmentLines = YRCXmlUtils.getChildElement(
							orderDetailsElement, "ShipmentLines");
				ShipmentLine = YRCXmlUtils
				.getFirstChildElement(ShipmentLines);
			}

			// Handling when Customer Notes are invoked
			if (YRCPlatformUI.isVoid(orderDetailsElement
					.getAttribute("OrderHeaderKey"))
					&& (ShipmentLine == null || YRCPlatformUI.isVoid(ShipmentLine
							.getAttribute("OrderHeaderKey")))) {
				Composite currentWizard = YRCDesktopUI.getCurrentPage();
				// With no order key, order notes can still come from the charges popup, whose
				// helper supplies the order element and its OrderNo for the title.
				if (currentWizard instanceof YCDAddModifyChargesPopup) {
					YCDAddModifyChargesPopup addModifyChargedPopup = (YCDAddModifyChargesPopup) currentWizard;
					orderDetailsElement = addModifyChargedPopup.getHelper()
							.getOrderDetailsElement();
					YCDOrderNotes orderNotesPopup = new YCDOrderNotes(
							YRCPlatformUI.getShell(), SWT.NONE,
							orderDetailsElement);
					YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
							YRCPlatformUI.getFormattedString(
									"Order_Notes_Dialog",
									new String[] { orderDetailsElement
											.getAttribute("OrderNo") }),
							"ApplicationTitleImage");
					dialog.open();

				} else if (currentWizard instanceof YCDCustomerWizard) {
					YCDCustomerWizard wiz = (YCDCustomerWizard) currentWizard;
					if (wiz.wizardInput instanceof YRCEditorInput) {
						YRCEditorInput cusInput = (YRCEditorInput) wiz.wizardInput;
						openNotePopupForCustomer(cusInput);

					}
				}

			}else {
				// An element with an order key, or a shipment whose first line has one, opens
				// order notes titled with the element's OrderNo attribute.
				YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
						.getShell(), SWT.NONE, orderDetailsElement);
				YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
						YRCPlatformUI.getFormattedString("Order_Notes_Dialog",
								new String[] { orderDetailsElement
										.getAttribute("OrderNo") }),
						"ApplicationTitleImage");
				dialog.open();
			}
		}

	}

	/**
	 * Builds the customer notes popup from the editor input, then attaches the consumer or
	 * business details page's note list and helper when that page is current in a customer wizard.
	 */
	private void openNotePopupForCustomer(YRCEditorInput input) {
		YCDNoteDisplayPopup notePopup = new YCDNoteDisplayPopup(YRCPlatformUI
				.getShell(), SWT.NONE, input);
		Composite currentWizard = YRCDesktopUI.getCurrentPage();
		// Outside a customer wizard, or on another page, the popup opens with only what it built
		// from the input.
		if (currentWizard instanceof YCDCustomerWizard) {
			YCDCustomerWizard wiz = (YCDCustomerWizard) currentWizard;
			Composite currentPage = wiz.getCurrentPage();
			if (currentPage instanceof YCDConsumerDetails) {
				YCDConsumerDetails page = (YCDConsumerDetails) currentPage;
				// The note list comes from the "getCustomerDetails_output" model and is used only
				// when that model is not void.
				if (!YRCPlatformUI.isVoid(page.getBehavior().getModel(
						"getCustomerDetails_output"))) {
					// The NoteList child element of the customer details output is what the popup
					// receives.
					Element eNoteList = YRCXmlUtils
							.getChildElement(
									page.getBehavior().getModel(
											"getCustomerDetails_output"),
									"NoteList", true);
					// isExpandAll is set to false on the NoteList before it is handed to the
					// popup.
					YRCXmlUtils.setAttribute(eNoteList, "isExpandAll", false);
					notePopup.getBehavior().setNoteList(eNoteList,
							page.getBehavior().getContextOrganizationCode());
				}
				// The helper is set whenever the consumer page is current, even without a note
				// list.
				notePopup.getBehavior().setNoteHelper(
						((YCDConsumerDetails) currentPage).getBehavior());

			} else if (currentPage instanceof YCDBusinessDetails) {
				// The business details page follows the same steps as the consumer page, reading
				// its own behavior's model.
				YCDBusinessDetails page = (YCDBusinessDetails) currentPage;
				if (!YRCPlatformUI.isVoid(page.getBehavior().getModel(
						"getCustomerDetails_output"))) {
					Element eNoteList = YRCXmlUtils
							.getChildElement(
									page.getBehavior().getModel(
											"getCustomerDetails_output"),
									"NoteList", true);

					YRCXmlUtils.setAttribute(eNoteList, "isExpandAll", false);
					notePopup.getBehavior().setNoteList(eNoteList,
							page.getBehavior().getContextOrganizationCode());
				}
				notePopup.getBehavior().setNoteHelper(
						((YCDBusinessDetails) currentPage).getBehavior());

			}

		}

		// The dialog is created and opened after all wiring, so the note list and helper are in
		// place when it shows.
		YRCDialog dialog = new YRCDialog(notePopup, 750, 500, YRCPlatformUI
				.getString("Customer_Notes_Dialog"), "ApplicationTitleImage");
		dialog.open();

	}

	/**
	 * Reports no pending modifications, so nothing is held back for unsaved changes.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
