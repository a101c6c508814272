/*
 * Drives YCDAddressPage2: initPage builds its rows from the MultipleAddresses and PersonInfoTarget
 * models, selectedAddress keeps at most one row's radio button on, and process passes the chosen
 * row's model to the output of the wizard's owner composite.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.screens.YCDShortAddress;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAddressPage2Behavior extends YRCWizardPageBehavior {

	private YCDAddressPage2 page2 = null;

	public YCDAddressPage2Behavior(Composite ownerComposite,String formId,Object inputObject) {
		super(ownerComposite);
		page2 = (YCDAddressPage2) ownerComposite;
	}

	public void processSelectedAddress(Element myModel) {
		page2.getWizbehavior().getOwnerComposite().setOutput(myModel);

	}
	
	/**
	 * Acts only when the given row has just become selected. It then clears every other row,
	 * compared by reference, so only one choice remains.
	 */
	public void selectedAddress(YCDShortAddress address) {
		if(address.radioButton.getSelection()){
			for(int i =0; i<page2.addressList.length;i++){
				if(address != page2.addressList[i]){
				((YCDShortAddress)page2.addressList[i]).radioButton.setSelection(false);
				}
			}
		}
		
	}
	
	/**
	 * Takes the first selected row. With none selected, null is passed on as the output.
	 */
	public void process() {
		Element selectedAddress = null;
		for(int i =0; i<page2.addressList.length;i++){
			if(((YCDShortAddress)page2.addressList[i]).radioButton.getSelection()){
				selectedAddress = ((YCDShortAddress)page2.addressList[i]).myModel;
				break;
			}
		}
		processSelectedAddress(selectedAddress);
		
	}

	/**
	 * Same search as process, but it returns the model instead of setting the output.
	 */
	public Element getCurrentAddress() {
		Element selectedAddress = null;
		for(int i =0; i<page2.addressList.length;i++){
			if(((YCDShortAddress)page2.addressList[i]).radioButton.getSelection()){
				selectedAddress = ((YCDShortAddress)page2.addressList[i]).myModel;
				break;
			}
		}
		return selectedAddress;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#initPage()
	 */
	public void initPage() {
		page2.createAddressesPanels(
				getModel("MultipleAddresses"),
				getTargetModel("PersonInfoTarget"));
	}

	public void closePopup() {
		page2.getParent().getShell().close();
	}
}
