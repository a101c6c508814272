package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPageBehavior;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPriceMatchResultPossiblePanelBehavior extends YRCBehavior {


	/**
	 * The panel that receives one radio button and label per possible match.
	 */
	private YCDPriceMatchResultPossiblePanel owner				= null;
	private String currency = null;
	
	/**
	 * This is the constructor for the behavior class of the panel.
	 * It takes an Object as one of the inputs, containing the price match results.
	 * 
	 * @param ownerComposite  parent
	 * @param formId formId
	 * @param inputObject the input element which contains the price match results. 
	 * 
	 */
	public YCDPriceMatchResultPossiblePanelBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId);
		owner = (YCDPriceMatchResultPossiblePanel)ownerComposite;
		// Walks Order/OrderLines/OrderLine/PriceMatchResult/PossibleMatches, taking the first
		// child at each level; only the first order line is read.
		Element inElem=(Element)inputObject;
		Element orderLines=YRCXmlUtils.getChildElement(inElem,"OrderLines");
		Element orderLine=YRCXmlUtils.getChildElement(orderLines,"OrderLine");
		Element priceMatchResult=YRCXmlUtils.getChildElement(orderLine,"PriceMatchResult");
		Element posibleMatches=YRCXmlUtils.getChildElement(priceMatchResult,"PossibleMatches");
		// Currency code used to look up the prefix and postfix symbols for every displayed price.
		currency=orderLine.getAttribute("PriceMatchCurrency");
		setPossibleMatches(posibleMatches);
	}
	
	public void init() {
	}

	/**
	 * No-op overload of the possible matches setter.
	 */
	public void setPossibleMatches(){		
	}
	
	 /**
	  * Creates one radio button and label on the panel for each possible match
	  * and binds them. Shows the manual verification link if the user has permission.
	  * 
	  * @param e the xml element containing the possible match details.
	  * 
	  **/
	public void setPossibleMatches(Element e){

		  // Each child of PossibleMatches is one match; with no children no buttons are added, but
		  // the link check below still runs.
		  Iterator it = YRCXmlUtils.getChildren(e);

		  while(it.hasNext()){
			  Element possibleMatchElement=(Element)it.next();
			  String newUnitPrice=possibleMatchElement.getAttribute("NewUnitPrice");
			  String regionCity=possibleMatchElement.getAttribute("RegionCity");
			  String regionState=possibleMatchElement.getAttribute("RegionState");
			  // For a currency with prefix "$" and no postfix, a price of "10.00" displays as
			  // "$10.00"; the raw price is still passed separately as the checked binding value.
			  String newUnitPriceWithCurrency = getCurrencyPrefixSymbol()+newUnitPrice+getCurrencyPostfixSymbol();
			  owner.setLabels(newUnitPriceWithCurrency,regionCity,regionState,newUnitPrice);
			  // Binds the controls just added so the new radio button takes part in the Order
			  // model.
			  addAndBindNewControl(owner.buttonLabelComposite);
		  }
		  // Either permission is enough to show the manual verification link.
		  if(YRCPlatformUI.hasPermission("ycdRCP0173") || YRCPlatformUI.hasPermission("SOPSOM0027")) {
			  owner.showManualVerificationLink();
		  }
	}
	
	/**
	 * Returns the target model of the panel.
	 * 
	 */
	public Element getPossiblePanelModel(){
		// Returns the Order target model, which carries the MatchSelected price of the chosen
		// radio button.
		return getTargetModel("Order");
	}
	
	public void manualLinkAction(){
		YRCWizardPageBehavior parentBehavior=owner.getParentBehavior();
		// Does nothing when no parent behavior is found or it is of another type.
		if(parentBehavior instanceof YCDPriceMatchCheckPageBehavior){
				((YCDPriceMatchCheckPageBehavior)parentBehavior).setLink();			
		}
	}
	public String getCurrencyPrefixSymbol(){
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		// Falls back to an empty string when the currency is unknown or has no prefix, so the
		// price is shown bare.
		if((orderCurrency != null) && !YRCPlatformUI.isVoid(orderCurrency.getPrefixSymbol()))
			return orderCurrency.getPrefixSymbol();
		else
			return "";
	}
	
	public String getCurrencyPostfixSymbol(){
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		// Same fallback as the prefix: an unknown currency or empty postfix adds nothing.
		if((orderCurrency != null) && !YRCPlatformUI.isVoid(orderCurrency.getPostfixSymbol()))
			return orderCurrency.getPostfixSymbol();
		else
			return "";
	}
}
