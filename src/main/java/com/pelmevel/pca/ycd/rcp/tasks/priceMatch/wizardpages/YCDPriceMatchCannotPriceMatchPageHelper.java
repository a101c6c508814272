/*
 * Holds the page, form id and input for the cannot-price-match screen and supplies its UI hooks.
 * Most hooks are empty or return defaults: setFocus gives true and getStyle gives SWT.NONE. The
 * behavior is attached after construction through setBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchCannotPriceMatchPageHelper {
	private Object input;
	private YCDPriceMatchCannotPriceMatchPage parent;
	private String formid;
	private YCDPriceMatchCannotPriceMatchPageBehavior behavior;

	public YCDPriceMatchCannotPriceMatchPageHelper(YCDPriceMatchCannotPriceMatchPage parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Set apart from the constructor, so behavior stays null until this is called.
	 */
	void setBehavior(YCDPriceMatchCannotPriceMatchPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}
	
	
	public boolean setFocus(){
		return true;
	}
	
	  /**
	   * The message label is matched by name, but no extra binding attributes are added.
	   */
	  void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName)
	  {
	     if (YRCPlatformUI.equals(ctrlName, "YCDPriceMatchCannotPriceMatchPagelblMessageText"))
	     {
	       
	     }
	  }
	
	public int getStyle(String controlName)
	  {
		return SWT.NONE;	    
	  }

	  public void embedExistingScreen(Composite composite, String contolName)
	  {
  }

}
