/*
 * Supplies the table hooks for the available-discounts screen and turns promotion elements into
 * column text. Column values come from each promotion's PricingRule and its PricingRuleActionList:
 * getMaxAdjustmentElement picks one action, and getColumnText and getMaxAdjustment drop the sign
 * and format the amount as a percent or in the behavior's context currency. getColumnText also
 * writes the TempMaxAdjustment and TempAdjustment attributes back onto the element. The behavior
 * arrives after construction through setBehavior, and getColumnText and the remove link call it
 * without a null check, so it must be set before the table renders. The class also embeds the
 * customer rating panel into the parent screen and shows or hides the discount advisor button by
 * permission.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.customerRating.YCDCustomerRatingCommonPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAvailableDiscountsHelper {

	/**
	 * Index of the column that shows the remove icon and link; a click on a cell in it removes
	 * that row's promotion through the behavior.
	 */
	public static int YCD_REMOVE_LINE_COLUMN_INDEX = 1;
	/**
	 * Index of the column where the warning icon appears for a promotion that was not applied.
	 */
	public static int YCD_INVALID_LINE_COLUMN_INDEX = 7;

	private Object input;
	private YCDAvailableDiscounts parent;
	private YCDAvailableDiscountsBehavior behavior ;

	/**
	 * Only the parent screen and input are kept; the input is later handed to the embedded
	 * customer rating panel.
	 */
	public YCDAvailableDiscountsHelper(YCDAvailableDiscounts parent,String FORM_ID,Object input)
	{
		this.parent=parent;
		this.input=input;
	}
	
	void setBehavior(YCDAvailableDiscountsBehavior behavior) {
		this.behavior = behavior;

	}

	void screenInitialized() {

	}
	void bindingRegistered() {

	}
	public boolean setFocus() {
		return true;
	}
	public void refresh() {

	}	
	/**
	 * The link provider, image provider and cell modifier are built only for tblAvailableDiscounts
	 * and are set to null for any other table. The tooltip provider, the cell-modifier flag and
	 * key navigation are set for every table.
	 */
	void setAdditionalTableBindingAttributes( YRCTableBindingData bindingdata,String ctrlName) {


		IYRCTableLinkProvider linkProvider=null;
		if(YRCPlatformUI.equals(ctrlName, "tblAvailableDiscounts")){
			linkProvider = new IYRCTableLinkProvider() {
				
				public String getLinkTheme(Object element, int columnIndex) {
					if(columnIndex == YCD_REMOVE_LINE_COLUMN_INDEX)
						return "TableLink";
					return null;
				}

				public void linkSelected(Object element, int columnIndex) {
					Element ePromotion = (Element) element;
					if(columnIndex == YCD_REMOVE_LINE_COLUMN_INDEX)
						behavior.removeCurrentLine(ePromotion);
						
				}
			};

		}	
		bindingdata.setLinkProvider(linkProvider);

		IYRCTableImageProvider imgProvider=null;
		if(YRCPlatformUI.equals(ctrlName, "tblAvailableDiscounts")){
			imgProvider = new IYRCTableImageProvider(){
				public String getImageThemeForColumn(Object element,
						int columnIndex) {

					if(columnIndex==YCD_REMOVE_LINE_COLUMN_INDEX)
						return "ButtonUnavailableIcon";
					else if(columnIndex==YCD_INVALID_LINE_COLUMN_INDEX){
						Element ePromotion = (Element) element;
						// The warning appears only when PromotionApplied is present and false; a
						// promotion without the attribute gets no icon.
						if(!YRCPlatformUI.isVoid(ePromotion.getAttribute("PromotionApplied")) && !YRCXmlUtils.getBooleanAttribute(ePromotion, "PromotionApplied"))
							return "holdWarning";
					}
					
					return null;
				}
			};
		}
		bindingdata.setImageProvider(imgProvider);
		
		
		//Set tooltipText of cell
		bindingdata.setTooltipTextProvider(new YCDToolTipProvider(){
			public String getText(Element element, String property) {
				// A denial tooltip is built from a localized key made of DenialReason plus a
				// suffix, so a reason of EXPIRED looks up EXPIRED_QUOTE_ADJUSTMENT; a void lookup
				// falls back to the generic no-reason text.
				if(YRCPlatformUI.equals(property, "@PromotionApplied") && !YRCXmlUtils.getBooleanAttribute(element, "PromotionApplied")) {
					String reason = YRCPlatformUI.getString(element.getAttribute("DenialReason") + "_QUOTE_ADJUSTMENT");
					if(YRCPlatformUI.isVoid(reason))
						reason = YRCPlatformUI.getString("No_Denial_Reason_Provided");
					return reason;
				} else {
					return super.getText(element, property);
				}
					
			}
		});
		YCDAvailableDiscountsCellModifier cellModifier = null;
		if(YRCPlatformUI.equals(ctrlName, "tblAvailableDiscounts")){
			cellModifier = new YCDAvailableDiscountsCellModifier();
		}
		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);

	}
	void setAdditionalLabelBindingAttributes( YRCLabelBindingData bindingdata,String ctrlName){
		
		if(YRCPlatformUI.equals(ctrlName, "lblAdjustments")){
			
		}
		
	}
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "bttnApply")
				||YRCPlatformUI.equals(ctrlName, "bttnClose")
				||YRCPlatformUI.equals(ctrlName, "bttnAdd")){

		}
	}
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "cmbAdjustments")){
			
		}
	}
	/**
	 * Every control gets SWT.NONE, whatever its name.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	/**
	 * Method gives the values for the columns of the table
	 */
	public String getColumnText(Element element, String column) {

		// For the maximum column the sign is stripped first, so "-15" is stored as "15" in
		// TempMaxAdjustment before getMaxAdjustment formats the same value.
		if("tblClmnMaxDiscount".equals(column)){
			
			String temp = getMaxAdjustmentElement(element).getAttribute("MaximumManualAdjustment");
			if(!YRCPlatformUI.isVoid(temp) && temp.startsWith("-"))
				temp = temp.substring(1, temp.length());

			element.setAttribute("TempMaxAdjustment", temp);
			return getMaxAdjustment(element, behavior.getContextCurrency());
			
		} else if("tblClmnAdjustment".equals(column)){
			String display = "";
			// A manual override takes precedence over the Adjustment of the action chosen by
			// getMaxAdjustmentElement; with neither, display stays empty.
			if(!YRCPlatformUI.isVoid(element.getAttribute("OverrideAdjustmentValue")))
				display = element.getAttribute("OverrideAdjustmentValue");
			else {
				Element ePricingAction = getMaxAdjustmentElement(element);
				if(!YRCPlatformUI.isVoid(ePricingAction) && !YRCPlatformUI.isVoid(ePricingAction.getAttribute("Adjustment")))
					display = ePricingAction.getAttribute("Adjustment");
	
			}
			// When the value fails the AdjustedAmount type check, TempAdjustment is set to 0 and
			// the magnitude is shown as currency, without the percent check below.
			if(!YRCFormatUtils.isValidDataForType("AdjustedAmount", display)){
				element.setAttribute("TempAdjustment", "0");
				return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", String.valueOf(Math.abs(Double.valueOf(display)))), behavior.getContextCurrency(), null);
			}
			
			// The sign is dropped because the adjustment type column shows it as DISCOUNT or
			// SURCHARGE; "-2.5" becomes "2.5" and is shown as a percent or in the context
			// currency.
			if(!YRCPlatformUI.isVoid(display) && display.startsWith("-"))
				display = display.substring(1, display.length());
			
			element.setAttribute("TempAdjustment", display);
			
			// An empty value falls through to the final empty-string return.
			if(!YRCPlatformUI.isVoid(display)){				
				if(isPercentage(element))
					return YRCPlatformUI.getFormattedString("Percent_Display", new String[] { YRCFormatUtils.getFormattedValue("UnitPrice", String.valueOf(Math.abs(Double.valueOf(display)))) });
				else return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", String.valueOf(Math.abs(Double.valueOf(display)))), behavior.getContextCurrency(), null);
			}
			
		}  else if("tblClmnType".equals(column)){
			// Shows the localized RuleType of the promotion's PricingRule, or an empty cell when
			// the rule or its type is missing.
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(element, "PricingRule")) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(element, "PricingRule").getAttribute("RuleType")))
				return YRCPlatformUI.getString(YRCXmlUtils.getChildElement(element, "PricingRule").getAttribute("RuleType"));
		}else if("tblClmnAdjustmentType".equals(column)){

			//Max Adjustment Action has the exact sign value.So we are getting amount with sign.
			Element RuleAction = YCDAvailableDiscountsHelper.getMaxAdjustmentElement(element);
			// The chosen action is a discount when either its maximum or its adjustment is
			// negative. When both values are 0 or positive it is a surcharge, so -5 and 0 give
			// DISCOUNT while 3 and 0 give SURCHARGE.
			if(YRCXmlUtils.getDoubleAttribute(RuleAction, "MaximumManualAdjustment") < 0 || YRCXmlUtils.getDoubleAttribute(RuleAction, "Adjustment") < 0 )
				return YRCPlatformUI.getString("DISCOUNT");
			else return YRCPlatformUI.getString("SURCHARGE");
		}

		return "";
	}

	/**
	 * Returns the formatted maximum manual adjustment of the promotion
	 * @param ePromotion
	 * @param sCurrency
	 */
	public static String getMaxAdjustment(Element ePromotion, String sCurrency) {

		// An empty maximum gives "" at once. Otherwise the magnitude is formatted as a UnitPrice,
		// then shown as a percent or currency. The percent check reads the first action in the
		// list, which need not be the action chosen here.
		String temp = getMaxAdjustmentElement(ePromotion).getAttribute("MaximumManualAdjustment");
		
		if(YRCPlatformUI.isVoid(temp))
			return "";
		else if(temp.startsWith("-"))
			temp = temp.substring(1, temp.length());
		
		temp = YRCFormatUtils.getFormattedValue("UnitPrice", temp);
		
		if(isPercentage(ePromotion))
			return YRCPlatformUI.getFormattedString("Percent_Display", new String[] { temp });
		else 
			return YCDFormatUtils.getFormattedCurrency(temp, sCurrency, null);
		
	}
	
	
	/**
	 * Picks the pricing rule action with the largest absolute MaximumManualAdjustment, but returns
	 * the first action that has no MaximumManualAdjustment at once. With values -10 and -5 the -10
	 * action wins, because the comparison uses magnitudes. An empty or absent action list gives null,
	 * which callers dereference without a check.
	 */
	public static Element getMaxAdjustmentElement(Element ePromotion) {

		Element ePricingRule = YRCXmlUtils.getChildElement(ePromotion, "PricingRule");
		Element ePricingRuleAction = null;
		Element ePricingRuleActions = YRCXmlUtils.getChildElement(ePricingRule, "PricingRuleActionList", true);
		Element temp = null;

		for (Iterator iterator = YRCXmlUtils.getChildren(ePricingRuleActions); iterator.hasNext();) {
			ePricingRuleAction = (Element) iterator.next();
			if(YRCPlatformUI.isVoid(temp)
					|| Math.abs(YRCXmlUtils.getDoubleAttribute(temp, "MaximumManualAdjustment")) < Math.abs(YRCXmlUtils.getDoubleAttribute(ePricingRuleAction, "MaximumManualAdjustment")))
				temp = ePricingRuleAction;

			//an action without a maximum manual adjustment is returned directly
			if(YRCPlatformUI.isVoid(ePricingRuleAction.getAttribute("MaximumManualAdjustment")))
				return ePricingRuleAction;
		}
		
		return temp;
	}
	
	
	
	/**
	 * Checks whether the first pricing rule action of the promotion is a percentage adjustment
	 * @param ePromotion
	 */
	private static boolean isPercentage(Element ePromotion) {

		Element ePricingRule = YRCXmlUtils.getChildElement(ePromotion, "PricingRule");
		// Only the first PricingRuleAction child is examined, and its AdjustmentType must equal
		// PERCENT exactly; a missing action counts as not a percentage.
		Element ePricingRuleAction = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(ePricingRule, "PricingRuleActionList", true), "PricingRuleAction");
		if(!YRCPlatformUI.isVoid(ePricingRuleAction) && "PERCENT".equals(ePricingRuleAction.getAttribute("AdjustmentType")))
			return true;
		
		return false;
		
	}
	
	public void embedExistingScreen(Composite comp, String controlName){

		// Only the customer rating placeholder is handled. The new panel is stored on the parent
		// screen and laid out to fill the width, aligned to the top, without taking extra vertical
		// space.
		if (controlName.equals("cstmCustomerRatingPanel")) {
			parent.cstmCustomerRatingPanel = new YCDCustomerRatingCommonPanel(comp, SWT.NONE,input);
	
			GridData pnlCustomerSearchPagelayoutData = new GridData();
			pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.BEGINNING;
			pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
			pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = false;
			parent.cstmCustomerRatingPanel.setLayoutData(pnlCustomerSearchPagelayoutData);
			
		}		
	}

	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData lnkViewDetailsbd, String ctrlName) {
		
	}
	public void enableSimilarDiscounts(boolean enable) {
		// The requested state is ANDed with the permissions, and either permission is enough;
		// without both, the button stays hidden even when enable is true.
		enable = enable && (YRCPlatformUI.hasPermission("ycdRCP0520") || YRCPlatformUI.hasPermission("SOPSOM0520"));
			
		// Before setBehavior has run, the button is excluded directly; afterwards the behavior
		// controls its visibility.
		if(!YRCPlatformUI.isVoid(behavior))
			behavior.hideOrShowControl(parent.bttnDiscountAdvisor, enable);
		else {
			YCDUIUtils.excludeField(parent.bttnDiscountAdvisor, !enable);
		}
			
		String actionId = null;
		// The button's action id is read from its binding data, and when one exists the action is
		// enabled or disabled along with the button so the two match.
		YRCButtonBindingData btd  = (YRCButtonBindingData) parent.bttnDiscountAdvisor.getData("YRCButtonBindingDefination");
		if(!YRCPlatformUI.isVoid(btd)){
			actionId = btd.getActionId();
		}
		if (!YRCPlatformUI.isVoid(actionId))
			YRCPlatformUI.enableAction(actionId,enable);
	}
}
