package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This helper shows the different Pricing field details related to an order/order line..
 * 
 */
public class YCDOrderPricingSummaryHelper {
	private Object input;
	private YCDOrderPricingSummary parent;
	private String formid;
	private YCDOrderPricingSummaryBehavior behavior;

	/**
	 * 	Instantiates a new y cd order pricing summary helper.
	 * 
	 * @param parent 
	 * 		the parent
	 * @param FORM_ID 
	 * 		the form id
	 * @param input 
	 * 		the input
	 */
	public YCDOrderPricingSummaryHelper(YCDOrderPricingSummary parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;

	}
	
	/**
	 * sets the behavior and calls initScreen() of behavior
	 * 
	 * @param behavior
	 *            the y cd order pricing summary behavior
	 */
	void setBehavior(YCDOrderPricingSummaryBehavior behavior) {
		this.behavior = behavior;
		// Setting the behavior immediately starts initScreen and its API call, so the behavior
		// must be fully built before this runs.
		behavior.initScreen();
	}

	/**
	 * called after screen is initialized
	 */
	void screenInitialized() {

	}

	/**
	 * called after the binding to the screen are done
	 */
	void bindingRegistered() {

	}

	/**
	 * Sets the focus to the default position in the screen
	 * 
	 * @return true
	 */
	public boolean setFocus() {

		return true;
	}

	/**
	 * Returns the table column style for the user .
	 * 
	 * @param controlName
	 * @return integer (see SWT for the values of the style)
	 */
	public int getStyle(String controlName) {
		int style = SWT.NONE;

		return style;
	}

	/**
	 * Returns the text to be displayed on the table column.
	 * 
	 * @param element
	 * @param tblClmName
	 * @return String : The value to be bound
	 */

	String getColumnText(Element element, String tblClmName) {
		// Unknown column names return null.
		String text = null;
		if (YRCPlatformUI.equals(tblClmName, "tblClmnItem")) {
			text = YCDItemUtils.getItemDisplay(element, "DISPLAY");
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnQty")) {
			text = behavior.getQuantity(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnUnitPrice")) {
			text = behavior.getUnitPrice(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnAdjustments")) {
			text = behavior.getAdjustments(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnLinePrice")) {
			text = behavior.getLinePrice(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnExtendedPrice")) {
			text = behavior.getExtendedPrice(element);
		}

		return text;

	}

	/**
	 * Paints the table panel.
	 * 
	 * @param e
	 * @param ctrName
	 * 
	 */

	public void paintControl(PaintEvent e, String ctrName) {
		if (YRCPlatformUI.equals(ctrName, "pnlTable")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * Hook for embedding an existing screen in the given control; nothing is
	 * embedded here.
	 * 
	 * @param comp
	 * @param controlName
	 */

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	/**
	 * This method is used to specify any -- user defined Binding attributes
	 * like column name or column key in YRCLabelBindingData
	 * 
	 * @param lblTitle1bd
	 * @param ctrlName
	 */

	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblTitle1bd, String ctrlName) {

	}

	/**
	 * This method is used to specify any -- user defined Binding attributes
	 * like column name or column key in YRCTableBindingData
	 * 
	 * @param bindingdata
	 * @param ctrlName 
	 */
	public void setAdditionalTableBindingAttributes(
			YRCTableBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLine")) {
			// The rule value is spliced into the XPath without escaping, so a value containing a
			// quote breaks the expression.
			String sLineType = YCDBehaviorHelper.getRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS",
					getContextOrganizationCode(), getContextDocumentType(), null);
			
			// Four filters cover every mix of "rule set" and "bundle components shown": lines with
			// ItemGroupCode DS are always left out, component lines are left out when components
			// are hidden, and lines of the configured type are left out when the rule is set.
			if(!YRCPlatformUI.isVoid(sLineType) && !YCDApplicationContext.getInstance().isShowBundleComponents(((YRCEditorInput) input).getXml().getAttribute("EnterpriseCode"))){
				bindingdata
				.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and not(BundleParentLine/@OrderLineKey) and @LineType!='"+sLineType+"']");
			}
			else if(!YCDApplicationContext.getInstance()
				.isShowBundleComponents(((YRCEditorInput) input).getXml().getAttribute("EnterpriseCode"))){
				bindingdata.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and not(BundleParentLine/@OrderLineKey)]");}
			else if (!YRCPlatformUI.isVoid(sLineType)){
				bindingdata
				.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and @LineType!='"+sLineType+"']");
			}
			else{
				bindingdata.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
			}
					
		}
		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLine")) {
			linkProvider = new IYRCTableLinkProvider() {
				
				public void linkSelected(Object element, int columnIndex) {
					// Column 5 is the adjustments column; the popup opens only when the line has a
					// non-zero adjustment, so a zero value looks like a link but does nothing.
					if(columnIndex == 5) {

						if(behavior.hasLineAdjustments((Element) element))
							behavior.openChargesPopupForLine();
					}
				}
				
				
				public String getLinkTheme(Object element, int columnIndex) {
					
					if(columnIndex == 5)
						return "TableLink";
					else
						return "Label";//don't make the link look like a link
				}
			};
		}
	bindingdata.setLinkProvider(linkProvider);
	IYRCTableImageProvider imgProvider=null;
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLine")) {
			
			imgProvider=new IYRCTableImageProvider(){
				public String getImageThemeForColumn(Object element,
						int columnIndex) {

					// Column 1 gets the related-line icon first; the bundle icon is used only for
					// lines that are not related lines.
					if(columnIndex==1){
						
						if(YCDRelatedLineController.isRelatedLine((Element)element)){
							return YCDRelatedLineController.getThemeForRelatedIcon((Element)element,behavior.getContextOrganizationCode());
						}
						if(YCDBundleUtil.isBundleComponent((Element)element)){
							return YCDBundleUtil.getThemeForBundleIcon();
						}
					}
					return null;
				}
				
			};
			// The first column binding gets its image URLs from the table itself; this assumes at
			// least one column binding exists.
			bindingdata.getTblClmBindings()[0]
					.setImageUrlProvider(new YCDTableImageProvider(0,
							parent.tblOrderLine));		
		}
		bindingdata.setImageProvider(imgProvider);

		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLine")) {
			
			colorProvider = new IYRCTableColorProvider() {
				// The last element and grey flag persist across calls, so a null element reuses
				// the previous row's result.
				private Element currentElement = null;
				private boolean useGreyText = false;

				public String getColorTheme(Object element, int idx) {
					if (!YRCPlatformUI.isVoid(element)) {
						currentElement = (Element) element;
						double orderedQty = YRCXmlUtils
								.getDoubleAttribute(currentElement,
										"OrderedQty");
						// A zero ordered quantity shows as grey text and overrides the
						// bundle-component highlight.
						useGreyText = (orderedQty == 0);
						if (!useGreyText
								&& YCDBundleUtil
										.isBundleComponent(currentElement))
							return "WorkOrderSelected";
					}
					if (useGreyText)
						return "GreyText";
					return null;
				}
			};
			bindingdata.setColorProvider(colorProvider);
		}
	
	}
	
	

	/**
	 * This method is used to specify any -- user defined Binding attributes
	 * like column name or column key in YRCLinkBindingData
	 * 
	 * @param lnkOrderAdjustmentsbd
	 * @param ctrlName
	 */
	public void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData lnkOrderAdjustmentsbd, String ctrlName) {
	}

	/**
	 * This method is used to specify any -- user defined Binding attributes
	 * like column name or column key in YRCButtonBindingData
	 * 
	 * @param bttnClosebd
	 * @param ctrlName
	 */
	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnClosebd, String ctrlName) {
	}
	
	/**
	 * Opens the order charges popup when the order adjustments link is selected.
	 */
	public void widgetSelected(SelectionEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "lnkOrderAdjustments")) {
			behavior.openChargesPopupForOrder();
		}
	}

	// Returns no image theme.
	public String getImageTheme(Object element, String ctrlName) {
		return null;
	}

	/**
	 * 	Gets the enterprise code from the screen input.
	 * 
	 * @return the contextOrganizationCode
	 */

	public String getContextOrganizationCode() {
		// Shows an error dialog and returns null on every call where the code is missing, and the
		// binding above calls this at setup.
		if(YRCPlatformUI.isVoid(YCDBehaviorHelper.getInputElement(input)) || 
				YRCPlatformUI.isVoid(YCDBehaviorHelper.getInputElement(input).getAttribute("EnterpriseCode"))){
			YRCPlatformUI.showError("Input Missing Organization", "Organization is missing from input to screen");
			return null;
		}
		return YCDBehaviorHelper.getInputElement(input).getAttribute("EnterpriseCode");
	}
	
	public String getContextDocumentType() {
		if(YRCPlatformUI.isVoid(YCDBehaviorHelper.getInputElement(input)) || 
				YRCPlatformUI.isVoid(YCDBehaviorHelper.getInputElement(input).getAttribute("DocumentType"))){
			YRCPlatformUI.showError("Input Missing Document Type", "Document Type is missing from input to screen");
			return null;
		}
		return YCDBehaviorHelper.getInputElement(input).getAttribute("DocumentType");
	}
	
}
