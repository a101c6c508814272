/*
 * Reacts to enabling and disabling of the check panel. It shows either the editable check-number
 * pair or the display-only pair, depending on isEncryptionEnabled, then walks the panel tree to
 * enable or disable controls. Its key field is txtCheckNo. API completions are only traced.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;

public class YCDCheckDetailsBehavior extends YCDGenericOtherPaymentMethodDetailsBehavior{
	private YCDCheckDetails parent;
	private String formId;
  public YCDCheckDetailsBehavior(YCDCheckDetails parent,String formId,Object input,YCDCheckDetailsHelper helper)
  {
	  super(parent,formId,input);
	  this.parent = parent;
	  this.formId = formId;
  }  
  public void handleApiCompletion(YRCApiContext ctx){
		// A status below 1 traces the failure together with its exception. A disposed panel is
		// traced too. A successful call on a live panel does nothing.
		if(ctx.getInvokeAPIStatus()<1)
		{
			YRCPlatformUI.trace("API exception in "+this.formId+" page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());
		}
		else if (parent.isDisposed())
		{
			YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
		} 
  }
  public Document getDocument(String apiName){
		return null;
  }
  public void setEnabled(boolean isEnabled) {
	super.setEnabled(isEnabled);
	// Enabled, or encryption off, shows the editable pair. Disabled with encryption on shows only
	// the display pair. For example, isEnabled false with encryption on hides txtCheckNo and shows
	// txtDisplayCheckNumber.
	hideOrShowControl(parent.lblCheckNo, isEnabled||!isEncryptionEnabled());
	hideOrShowControl(parent.txtCheckNo,isEnabled||!isEncryptionEnabled());
	
	hideOrShowControl(parent.lblDisplayCheckNumber, !isEnabled && isEncryptionEnabled());
	hideOrShowControl(parent.txtDisplayCheckNumber, !isEnabled&&isEncryptionEnabled());
	setEnabled(parent, isEnabled);
  }
/**
 * Recurses into nested composites and toggles only the leaf controls that YCDUIUtils.isOOBControl
 * accepts. Composites themselves are left unchanged.
 */
private void setEnabled(Composite root, boolean isEnabled) {
	for(int i =0; i < root.getChildren().length; i++)
	{
		if(root.getChildren()[i] instanceof Composite)
				setEnabled((Composite)root.getChildren()[i], isEnabled);
		else if (YCDUIUtils.isOOBControl(root.getChildren()[i]))
			root.getChildren()[i].setEnabled(isEnabled);
	}
	
}
/**
 * Reports whether the editable check number is currently shown, which is the state setEnabled
 * switches.
 */
public boolean isDisplayVisible() {
	return this.parent.txtCheckNo.isVisible();
}
@Override
protected void setModified() {

}
public void setCustomerPanel(boolean isCustomer) {

}
@Override
protected boolean isKeyFieldEnabled() {
	return this.parent.txtCheckNo.isEnabled();
}
@Override
protected void setKeyFieldEnabled(boolean enable) {
	this.parent.txtCheckNo.setEnabled(enable);
	
}
public void setPaymentType(String sPaymentType) {
	
	
}

  }
