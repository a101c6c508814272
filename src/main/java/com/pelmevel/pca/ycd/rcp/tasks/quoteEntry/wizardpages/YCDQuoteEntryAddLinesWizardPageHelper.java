/*
 * Supports the add-lines step of the quote entry wizard. The ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS
 * rule chooses the quote-lines panels. When it is set, embedExistingScreen builds a
 * recommended-lines panel and a quote-lines panel; otherwise it builds a single second panel, and
 * it stores the panels on parent. setBehavior later reads those same parent fields to give each
 * panel the page behavior and register the behavior as its change listener, so the panels must
 * exist first. Key, focus and mouse events on the quote-lines tab folder all go to
 * behavior.loadTabFolder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDQuoteEntryAddLinesWizardPageHelper {

	private Object input;

	/**
	 * The page whose panel fields are assigned in embedExistingScreen and read back in setBehavior
	 * and setFocus.
	 */
	private YCDQuoteEntryAddLinesWizardPage parent;
	private String formid;
	private YCDQuoteEntryAddLinesWizardPageBehavior behavior;

	public YCDQuoteEntryAddLinesWizardPageHelper(YCDQuoteEntryAddLinesWizardPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	/**
	 * The panels for the branch taken must already be on parent, since each is cast and
	 * dereferenced here. When the rule is not void, both the recommended and the quote-line panels
	 * report changes to this behavior. When it is void, only the second quote-lines panel does.
	 */
	void setBehavior(YCDQuoteEntryAddLinesWizardPageBehavior behavior) {
		this.behavior = behavior;
		if (!YRCPlatformUI.isVoid(behavior.getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS"))) {

			((YCDQuoteEntryQuoteLinesPanel) parent.cstmRecommendedLinesQuoteLinePanel).getBehavior()
					.setWizardPageBehavior(behavior);
			((YCDQuoteEntryQuoteLinesPanel) parent.cstmQuoteLineQuoteLinePanel).getBehavior()
					.setWizardPageBehavior(behavior);
			((YCDQuoteEntryQuoteLinesPanel) parent.cstmRecommendedLinesQuoteLinePanel).getHelper()
					.addChangeListener(behavior);
			((YCDQuoteEntryQuoteLinesPanel) parent.cstmQuoteLineQuoteLinePanel).getHelper().addChangeListener(behavior);

			
		} else {
			((YCDQuoteEntryQuoteLinesPanel) parent.cstmQuoteLineQuoteLinePanel2).getBehavior()
					.setWizardPageBehavior(behavior);
			((YCDQuoteEntryQuoteLinesPanel) parent.cstmQuoteLineQuoteLinePanel2).getHelper()
					.addChangeListener(behavior);

		}

	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	/**
	 * The "Header_Title" format gets two localized strings: the quote-entry label and the add-item
	 * page title.
	 */
	private void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", new String[] {
				YRCPlatformUI.getString("Quote_Entry"),
				YRCPlatformUI
						.getString("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage_Title") }));
	}

	public boolean setFocus() {
		setHeaderTitle();

		// The focus call is queued with asyncExec, so it runs on the UI thread after the current
		// event finishes rather than inside this method; true is returned at once either way.
		if (!YRCPlatformUI.isVoid(parent)) {
			parent.getDisplay().asyncExec(new Runnable() {
				public void run() {
					parent.getBehavior().getCurrentQuoteLinePanel().getBehavior()
							.setFocus();
				}
			});
		}

		return true;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblSteps")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnPrevious") || YRCPlatformUI.equals(ctrlName, "bttnNext")
				|| YRCPlatformUI.equals(ctrlName, "bttnClose")) {

		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	// The recommended-lines and quote-lines panels are used only when the recommended-items
	// line type rule is set; otherwise the single second quote-lines panel is used.
	public void embedExistingScreen(Composite comp, String controlName) {

		if (YRCPlatformUI.equals(controlName, "cstmRecommendedLinesQuoteLinePanel")
				&& !YRCPlatformUI.isVoid(YCDBehaviorHelper.getRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS",
						YCDBehaviorHelper.getInputElement(input).getAttribute("EnterpriseCode"),
						YCDQuoteEntryAddLinesWizardPageBehavior.getDocumentType(), null))) {

			// A deep copy is marked IsRecommended="Y", so the original input, which the other
			// quote-line panel receives, stays unmarked.
			Element temp = (Element) YCDBehaviorHelper.getInputElement(input).cloneNode(true);

			temp.setAttribute("IsRecommended", "Y");
			parent.cstmRecommendedLinesQuoteLinePanel = new YCDQuoteEntryQuoteLinesPanel(comp, SWT.NONE, temp);
			parent.cstmRecommendedLinesQuoteLinePanel.setData("name", "cstmRecommendedLinesQuoteLinePanel");
			// FILL alignment with excess-space grabbing in both directions lets the panel take all
			// the room its composite's grid cell offers.
			final GridData pnlCustomerSearchPagelayoutData = new GridData();
			pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
			pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = true;
			parent.cstmRecommendedLinesQuoteLinePanel.setLayoutData(pnlCustomerSearchPagelayoutData);

		} else if (YRCPlatformUI.equals(controlName, "cstmQuoteLineQuoteLinePanel")
				&& !YRCPlatformUI.isVoid(YCDBehaviorHelper.getRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS",
						YCDBehaviorHelper.getInputElement(input).getAttribute("EnterpriseCode"),
						YCDQuoteEntryAddLinesWizardPageBehavior.getDocumentType(), null))) {

			// This panel gets the unmodified input, so it has no IsRecommended attribute, unlike
			// the recommended panel above.
			parent.cstmQuoteLineQuoteLinePanel = new YCDQuoteEntryQuoteLinesPanel(comp, SWT.NONE, input);
			parent.cstmQuoteLineQuoteLinePanel.setData("name", "cstmQuoteLineQuoteLinePanel");
			final GridData pnlCustomerSearchPagelayoutData = new GridData();
			pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
			pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = true;
			parent.cstmQuoteLineQuoteLinePanel.setLayoutData(pnlCustomerSearchPagelayoutData);

		} else if (YRCPlatformUI.equals(controlName, "cstmQuoteLineQuoteLinePanel2")
				&& YRCPlatformUI.isVoid(YCDBehaviorHelper.getRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS",
						YCDBehaviorHelper.getInputElement(input).getAttribute("EnterpriseCode"),
						YCDQuoteEntryAddLinesWizardPageBehavior.getDocumentType(), null))) {

			// Reached only when the rule is void, the opposite test to the two branches above. For
			// one rule value, either those two panels or this one is created, and any other
			// control name creates nothing.
			parent.cstmQuoteLineQuoteLinePanel2 = new YCDQuoteEntryQuoteLinesPanel(comp, SWT.NONE, input);
			parent.cstmQuoteLineQuoteLinePanel2.setData("name", "cstmQuoteLineQuoteLinePanel2");
			final GridData pnlCustomerSearchPagelayoutData = new GridData();
			pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
			pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = true;
			parent.cstmQuoteLineQuoteLinePanel2.setLayoutData(pnlCustomerSearchPagelayoutData);

		}
	}

	public void setAdditionalTextBindingAttributes(YRCTextBindingData txtLineSubTotalbd, String ctrlName) {

	}

	/**
	 * Painting for every control on this page goes to the shared panel utility.
	 */
	public void paintControl(PaintEvent e, String ctrlName) {
		YCDScreenPanelUtils.paintControl(e);

	}

	public void setAdditionalTableBindingAttributes(YRCTableBindingData itemHeaderChargebd, String ctrlName) {

	}

	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData lnkAddDiscountbd, String ctrlName) {

	}

	void keyReleased(KeyEvent e, String ctrlName) {
		// The tab folder is loaded on key release, focus gain and mouse down alike, so
		// loadTabFolder can run several times for one user interaction, once per event type.
		if (YRCPlatformUI.equals(ctrlName, "tbFldrQuoteLines")) {
			behavior.loadTabFolder(ctrlName);

		}
	}

	void focusGained(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals("tbFldrQuoteLines", ctrlName)) {
			behavior.loadTabFolder(ctrlName);
		}
	}

	void mouseDown(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals("tbFldrQuoteLines", ctrlName)) {
			behavior.loadTabFolder(ctrlName);
		}
	}

	void widgetSelected(SelectionEvent e, String ctrlName) {										
		// Only the pricing-date calendar button reacts; it opens a calendar for txtPricingDate,
		// and other selections are ignored.
		if(YRCPlatformUI.equals(ctrlName,"bttnPricingDateCalendar"))
        {
            YRCPlatformUI.showCalendar(parent.txtPricingDate);
        }
								 
	}

}
