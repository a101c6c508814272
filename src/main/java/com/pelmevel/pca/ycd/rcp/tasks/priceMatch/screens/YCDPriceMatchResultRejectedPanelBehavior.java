package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPageBehavior;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPriceMatchResultRejectedPanelBehavior extends YRCBehavior {

	private Element inElem;
	private YCDPriceMatchResultRejectedPanel owner	= null;
		
	/**
	 * This is the constructor for the behavior class of the panel.
	 * It takes an Object as one of the inputs, containing the price match rejection results.
	 * 
	 * @param ownerComposite  
	 * @param formId
	 * @param inputObject the input element which contains the price match rejection results. 
	 * 
	 */
	public YCDPriceMatchResultRejectedPanelBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId);
		owner = (YCDPriceMatchResultRejectedPanel) ownerComposite;
		// Kept unset in the model until initPage runs, so the label binding sees no data before
		// then.
		inElem=(Element)inputObject;
		
	}
	
	
	 /**
	    * This method is called to initialize and set the model for the page.
	    * 
	    */
	public void initPage() {
		setRejectedModel();
	}

	public void setRejectedModel() {
		// The model name "Rejected" must match the prefix of the label's source binding in the
		// panel.
		setModel("Rejected", inElem);
	}

	public void manualLinkAction(){
		YRCWizardPageBehavior parentBehavior=owner.getParentBehavior();
		// Does nothing when no parent behavior is found or it is of another type.
		if(parentBehavior instanceof YCDPriceMatchCheckPageBehavior){
				((YCDPriceMatchCheckPageBehavior)parentBehavior).setLink();	
		}
	}
	
}
