/*
 * Fills the popup's order-line table and shows, for the selected line, the violations other than
 * the one the popup was opened for. embedExistingScreen creates the embedded violations panel,
 * hidden at first, and the line-total panel. setViolationDetails runs on each table selection and
 * after each order load. It filters the behavior's allApprovals to the selected line's details
 * with a different ApprovalRuleID, feeds them to the embedded panel and updates the line totals.
 * Column text reads the behavior's getItemUOMMasterList and getCompleteOrderDetails_output models,
 * so setBehavior must be called before the table renders.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDLineTotalBreakdownPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class YCDViolationsPopupHelper {
	private Object input;
	private YCDViolationsPopup parent;
	private String formid;
	private YCDViolationsPopupBehavior behavior;

	public YCDViolationsPopupHelper(YCDViolationsPopup parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDViolationsPopupBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * This method will be called after the screen has been initialized.
	 */
	void screenInitialized() {
		parent.tblOrderLines.addListener(SWT.MeasureItem, new Listener() {
			public void handleEvent(Event event) {
				// Order-line rows are fixed at 28 pixels.
				event.height = 28;
			}
		});
	}

	/**
	 * This method is called after all the field level bindings and event
	 * handlers are registered.
	 */
	void bindingRegistered() {
	}

	/**
	 * Override this method if the screen needs to do additional operation during
	 * setting focus of initial field.
	 */
	public boolean setFocus() {
		return true;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, 
			String ctrlName){

		if (YRCPlatformUI.equals(ctrlName, "lblTitle")) {
		}
	}

	/**
	 * Return the style that needs to be set for the control requested
	 * @param controlName
	 * @return
	 */
	public int getStyle(String controlName)
	{
		return SWT.NONE;
	}

	/**
	 * Override this method and embed a screen
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

		if (YRCPlatformUI.equals(controlName, "pnlOtherViolations")) {
			// The embedded panel gets this popup's input; its helper finds itself inside the
			// popup, uses the Other_Violations title and reloads this dialog on link clicks.
			YCDViolationsPanel screen = new YCDViolationsPanel(comp,SWT.NONE, input);
			parent.pnlOtherViolations = screen;
			// Starts hidden; setViolationDetails shows it only when the selected line has other
			// violations.
			parent.pnlOtherViolations.setVisible(false);
			comp.setData("yrc:customType", "TaskComposite");
			screen.setData("yrc:customType", "TaskComposite");
			screen.setData("name", controlName);
			GridData pnlOtherViolationslayoutData = new GridData();
			pnlOtherViolationslayoutData.verticalAlignment = SWT.BEGINNING;
			pnlOtherViolationslayoutData.horizontalAlignment = SWT.FILL;
			pnlOtherViolationslayoutData.grabExcessHorizontalSpace = true;
			pnlOtherViolationslayoutData.grabExcessVerticalSpace = false;
			GridLayout layout = new GridLayout();
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			screen.setLayout(layout);
			screen.setLayoutData(pnlOtherViolationslayoutData);
		}
		else if (YRCPlatformUI.equals(controlName, "pnlLineTotal")) {
			// Stored on the parent so that both the behavior and setViolationDetails can cast it
			// and push line models.
			parent.pnlLineTotal = new YCDLineTotalBreakdownPanel(comp,SWT.NONE,	input);
			parent.pnlLineTotal.setData("name", controlName);
			GridData pnlQuoteTotallayoutData = new GridData();
			pnlQuoteTotallayoutData.horizontalAlignment = SWT.END;
			pnlQuoteTotallayoutData.verticalAlignment = SWT.BEGINNING;
			pnlQuoteTotallayoutData.grabExcessHorizontalSpace = false;
			pnlQuoteTotallayoutData.grabExcessVerticalSpace = false;
			pnlQuoteTotallayoutData.horizontalIndent = 2;
			parent.pnlLineTotal.setLayoutData(pnlQuoteTotallayoutData);
		}
	}

	public String getColumnText(Element element, String columnName) {
		String text = null;
		if (YRCPlatformUI.equals(columnName, "tblClmnItem")){
			return YCDItemUtils.getItemDisplay(element, "DISPLAY");
		}
		else if(YRCPlatformUI.equals(columnName, "tblClmnQty")){
			// Quantity text uses the UOM master list the behavior requested at construction.
			return YCDUnitOfMeasureUtils.getQuantityUom(element, behavior.getModel("getItemUOMMasterList"));
		}
		else if(YRCPlatformUI.equals("tblClmnAdjustments", columnName)){
			return YCDOrderEntryAddItems.getAdjustments(element, behavior.getModel("getCompleteOrderDetails_output"),null);
		}
		// Columns not handled above get null text.
		return text;
	}
	/**
	 * Override this method and return the correct theme
	 */
	public String getImageTheme(Object element, String columnName) {
		return null;
	}

	 
	public void setAdditionalTableBindingAttributes(YRCTableBindingData tblOrderLinesbd, String controlName) {
		tblOrderLinesbd.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
			YCDToolTipProvider toolTip = new YCDToolTipProvider();
			public String getText(Element element, String property) {
				return null;
			}
		});
		
		// Bindings are set the same way for every controlName; column 0 draws its images through
		// YCDTableImageProvider.
		tblOrderLinesbd.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,parent.tblOrderLines));
	}

	public void widgetSelected(SelectionEvent e, String controlName) {
		if (YRCPlatformUI.equals(controlName, "tblOrderLines")) {
			setViolationDetails();
		}	    
	}

	public void paintControl(PaintEvent e, String controlName) {
		if (YRCPlatformUI.equals("pnlTitleBar", controlName)) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnClosebd, String controlName) {

	}

	/**
	 * Shows the other violations of the selected order line and updates its line totals.
	 */
	public void setViolationDetails() {
		Element otherViolations = YRCXmlUtils.createDocument("OrderApprovalDetails").getDocumentElement();
		TableItem[] tb = parent.tblOrderLines.getSelection();
		// Only the first selected row is used.
		Element elemOrderLine = (Element)tb[0].getData();
		Element elemCurrentApprovalDetail = behavior.currentApprovalDetail;
		String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
		String approvalRuleID = elemCurrentApprovalDetail.getAttribute("ApprovalRuleID");
		Iterator  itAll = YRCXmlUtils.getChildren(behavior.allApprovals, "OrderApprovalDetail").iterator();
		while(itAll.hasNext()) {
			Element elemAllOAD = (Element)itAll.next();
			// Example: current rule R1, selected line L2, and allApprovals holding L2/R1, L2/R3
			// and L1/R3 give one detail, L2/R3; the violation the popup shows is left out.
			if(!YRCPlatformUI.equals(approvalRuleID, elemAllOAD.getAttribute("ApprovalRuleID"))) {
				if(YRCPlatformUI.equals(orderLineKey, elemAllOAD.getAttribute("OrderLineKey"))) {
					Element elem = YRCXmlUtils.createChild(otherViolations, "OrderApprovalDetail");
					// A fresh child of otherViolations receives the detail's content, so the panel
					// is bound to a separate document.
					YRCXmlUtils.mergeElement(elemAllOAD, elem, false);
				}
			}
		}
		// The panel is fed only when matches exist; otherwise it is hidden and keeps whatever
		// model it had.
		if(YRCXmlUtils.getChildren(otherViolations, "OrderApprovalDetail").size() > 0) {
			((YCDViolationsPanel) parent.pnlOtherViolations).getBehavior().setModels(otherViolations, behavior.allApprovals);
			behavior.hideOrShowControl(parent.pnlOtherViolations, true, false);
		}
		else {
			behavior.hideOrShowControl(parent.pnlOtherViolations, false, false);		
		}
		((YCDLineTotalBreakdownPanel) parent.pnlLineTotal).getBehavior().setModels(elemOrderLine, behavior.getModel("getCompleteOrderDetails_output"));
	}
}
