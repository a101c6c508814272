/*
 * Supplies the violations table's cell behavior and routes a click on a line-level violation to a
 * detailed view. A row whose OrderLineKey is non-empty gets a link in column 0. Selecting it, or
 * double-clicking the row, goes through handleLinkSelection. That reloads the enclosing
 * YCDViolationsPopup when the panel sits inside one and otherwise opens a new popup dialog. Both
 * paths build an Order element listing every line that shares the clicked row's ApprovalRuleID,
 * taken from the behavior's allApprovals, so setBehavior must run before links, column text or
 * popup input are used.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDViolationsPanelHelper {
	private Object input;
	private YCDViolationsPanel parent;
	private String formid;
	private YCDViolationsPanelBehavior behavior;

	public YCDViolationsPanelHelper(YCDViolationsPanel parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDViolationsPanelBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * This method will be called after the screen has been initialized.
	 */
	void screenInitialized() {
		// Inside a YCDViolationsPopup this panel lists a line's other violations, hence the
		// different title key.
		Object obj = YCDUIUtils.getParentFromClass(parent, YCDViolationsPopup.FORM_ID);
		if(!YRCPlatformUI.isVoid(obj)){
			parent.lblTitle.setText("Other_Violations");
		}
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

	/**
	 * Only tblViolations gets providers; for any other control name the binding receives null link
	 * and tooltip providers.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName){
		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblViolations")) {
			linkProvider =  new IYRCTableLinkProvider()
			{
				public String getLinkTheme(Object element,int columnIndex)
				{
					// Column 0 becomes a link only for rows tied to an order line; rows with an
					// empty OrderLineKey stay plain text.
					if (columnIndex == 0) {
						if (!YRCPlatformUI.isVoid(((Element)element).getAttribute("OrderLineKey")))
							return "TableLink";
					}
					return null;
				}
				public void linkSelected(Object element,int columnIndex)
				{
					// Clicks outside column 0 are ignored.
					if (columnIndex == 0) {						
						handleLinkSelection(element);
					}
				}
			};
		}
		bindingdata.setLinkProvider(linkProvider);

		IYRCTableTooltipTextProvider toolTipProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblViolations")) {
			toolTipProvider = new IYRCTableTooltipTextProvider()
			{

				public String getText(Element element, String property) 
				{               
					if(YRCPlatformUI.equals(property, "")) {
						return null;
					}
					return null;
				}
			};
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);


	}

	/**
	 * The popup check decides between reusing the open dialog and opening a new one, so a click
	 * inside the popup reloads it instead of stacking another dialog.
	 */
	private void handleLinkSelection(Object element) {
		Object obj = YCDUIUtils.getParentFromClass(parent, YCDViolationsPopup.FORM_ID);
		if(!YRCPlatformUI.isVoid(obj)){
			loadViolationDetails((Element)element);
		}
		else{
			openViolationDetails((Element)element);
		}
	}

	/**
	 * Re-load the violations and order line details
	 * 
	 * @param element
	 */
	protected void loadViolationDetails(Element element) {
		// The current detail is set before reload so that the popup's default selection can find
		// the clicked line when the reply arrives.
		Element elemOrder = getInputForPopup(element);

		// The cast relies on handleLinkSelection having already found a non-void popup.
		YCDViolationsPopup popup = (YCDViolationsPopup) YCDUIUtils.getParentFromClass(parent, YCDViolationsPopup.FORM_ID);
		popup.getBehavior().setCurrentApprovalDetail(element);
		popup.getBehavior().reload(elemOrder);		
	}

	protected void openViolationDetails(Element element) {

		// Input is cast to YRCEditorInput here and in getInputForPopup, so this helper expects
		// editor input from its screen.
		YRCEditorInput editorInput = (YRCEditorInput)input;

		Element elemOrder = getInputForPopup(element);
		// The new input keeps the original XML and task name but carries the filtered Order
		// element as its input object, which YCDViolationsPopupBehavior sends as the
		// getCompleteOrderDetails_popup request.
		YRCEditorInput newInput = new YRCEditorInput(editorInput.getXml(), elemOrder, YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), editorInput.getTaskName());


		YCDViolationsPopup violationsPopup = new YCDViolationsPopup(YRCPlatformUI.getShell(),0, newInput);
		// The current detail and full list are handed over before the dialog opens, since the
		// popup's setViolationDetails reads both.
		violationsPopup.getBehavior().setCurrentApprovalDetail(element);
		violationsPopup.getBehavior().setAllApprovals(behavior.allApprovals);

		YRCDialog dialog = new YRCDialog(violationsPopup,600,430,"Violations_For","ApplicationTitleImage");

		dialog.open();		
	}

	private Element getInputForPopup(Element element) {
		Element elemAllApprovals = behavior.allApprovals;
		// Example: clicking a row with rule R1 when allApprovals holds L1/R1, L2/R2 and L3/R1
		// yields an Order with the header key and SpecificOrderLines holding OrderLine L1 and L3.
		Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemOrder.setAttribute("OrderHeaderKey", ((YRCEditorInput)input).getAttributeValue("Order/@OrderHeaderKey"));

		// Without allApprovals the Order carries only OrderHeaderKey.
		if(!YRCPlatformUI.isVoid(elemAllApprovals)) {
			Element elemSpecificOLS = YRCXmlUtils.getChildElement(elemOrder, "SpecificOrderLines", true);
			Iterator it = YRCXmlUtils.getChildren(elemAllApprovals, "OrderApprovalDetail").iterator();
			while(it.hasNext()) {
				Element elemOAD = (Element)it.next();
				// Matching is by ApprovalRuleID alone, so every line carrying the clicked rule is
				// listed, including the clicked one.
				if(YRCPlatformUI.equals(element.getAttribute("ApprovalRuleID"), elemOAD.getAttribute("ApprovalRuleID"))) {
					Element elemNewOrderLine = YRCXmlUtils.createChild(elemSpecificOLS, "OrderLine");
					elemNewOrderLine.setAttribute("OrderLineKey",elemOAD.getAttribute("OrderLineKey"));
				}
			}
		}

		return elemOrder;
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
	}

	public void paintControl(PaintEvent e, String controlName) {
		// Only the title bar gets the shared painting and a relayout of its children.
		if(YRCPlatformUI.equals("pnlTitleBar", controlName)) {
			YCDScreenPanelUtils.paintControl(e);
			parent.pnlTitleBar.layout(true, true);
		}
	}	

	/**
	 * Override this method if the screen needs to do additional operation during
	 * binding a label.
	 */
	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblTitlebd, 
			String controlName) {
	}

	public void setTitle(String string) {
		parent.lblTitle.setText(string);
	}

	public String getColumnText(Element element, String columnName) {
		// Only tblClmnMessage is computed here; every other column returns null.
		if(columnName.equals("tblClmnMessage")) {
			Element elemAllApprovals = behavior.allApprovals;
			String message = element.getAttribute("Message");
			String orderLineKey = element.getAttribute("OrderLineKey");
			int num = 0;
			// num counts every detail in allApprovals with this row's rule, including the row
			// itself. Example: rule R1 on three lines gives num 3, and outside the popup the text
			// is Message_Approval formatted with the message and 3. Inside the popup, or for a row
			// without OrderLineKey, the raw message is shown.
			if(!YRCPlatformUI.isVoid(orderLineKey) && !YRCPlatformUI.isVoid(elemAllApprovals)) {
				Iterator itAll = YRCXmlUtils.getChildren(elemAllApprovals, "OrderApprovalDetail").iterator();
				while(itAll.hasNext()) {
					Element elemAllOAD = (Element)itAll.next();
					if(YRCPlatformUI.equals(elemAllOAD.getAttribute("ApprovalRuleID"),element.getAttribute("ApprovalRuleID"))) {
						num++;
					}
				}
				Object obj = YCDUIUtils.getParentFromClass(parent, YCDViolationsPopup.FORM_ID);
				if(!YRCPlatformUI.isVoid(obj)){
					return message;
				}
				else {
					return YRCPlatformUI.getFormattedString("Message_Approval",new String[]{message,String.valueOf(num)});
				}
			}
			else {
				return message;
			}
		}
		return null;
	}

	public void widgetDefaultSelected(SelectionEvent e, String controlName) {
		Element elem = (Element)e.item.getData();
		// A double-click follows the same rule as the link: only rows with an OrderLineKey open
		// details.
		if(!YRCPlatformUI.isVoid(elem.getAttribute("OrderLineKey"))) 		{
			handleLinkSelection(elem);
		}
	}
}
