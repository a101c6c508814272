/*
 * Routes the Next command to whichever wizard page is showing on the desktop. execute first picks
 * one of four wizard types by the class of the current desktop page, then picks the page type
 * within that wizard. For that page it calls the behavior's forward handler, or for some payment
 * pages its confirm method. Each wizard accepts its own set of page types, and a wizard or page
 * type outside those sets makes the command do nothing. On the delivery instructions page the move
 * forward first passes through checkDirty, which may ask the user before entered data is dropped.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;

/**
 * Keeps no fields, so every call reads the current wizard and page afresh from the desktop.
 */
public class YCDOrderEntryNextAction extends YRCAction {
	
    /**
     * Each branch casts the page only after its instanceof test matched, and because the tests are
     * joined by else-if only the first matching type is handled. The page lists of the four
     * wizards are kept by hand: adding a page type to one chain does not add it to the others.
     */
    public void execute(IAction action) {
    	// Read once and tested against the wizard classes; a null page, or one of any other class,
    	// matches no branch and the method returns without effect.
    	Composite comp = YRCDesktopUI.getCurrentPage();
    	if( comp instanceof YCDOrderEntryWizard){
    		// The cast holds because comp, fetched by this same call just above, passed the
    		// YCDOrderEntryWizard test; the page is read again rather than reusing comp.
    		YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
	        // The wizard's active page; if it is null or of an unlisted type, every instanceof
	        // below fails and nothing happens.
	        IYRCComposite currentPage=(IYRCComposite)orderEntryWizard.getCurrentPage();
	        if (currentPage instanceof YCDOrderEntryCustomerIdentificationPage) {
	            YCDOrderEntryCustomerIdentificationPage page =(YCDOrderEntryCustomerIdentificationPage) currentPage;
	            // The customer identification, search, customer and skip pages all advance through
	            // handleNextButtonSelected. The identification and search pages reach it via
	            // getPageBehavior, the customer and skip pages via getBehavior.
	            page.getPageBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDOrderEntryCustomerSearchPage) {
	            YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        }
	        else if (currentPage instanceof YCDOrderEntryCustomerPage) {
	            YCDOrderEntryCustomerPage page = (YCDOrderEntryCustomerPage) currentPage;
	            page.getBehavior().handleNextButtonSelected();
	        }else if (currentPage instanceof YCDOrderEntryCustomerSkipPage) {
	            YCDOrderEntryCustomerSkipPage page = (YCDOrderEntryCustomerSkipPage) currentPage;
	            page.getBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDOrderEntryAddItemPage) {
	            YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
	            // Goes forward through saveAndGoForward rather than handleNextButtonSelected,
	            // unlike the advanced add item page at the end of this chain.
	            page.getBehavior().saveAndGoForward();
	        } else if (currentPage instanceof YCDOrderEntryBillingAddressPage) {
	            YCDOrderEntryBillingAddressPage page = (YCDOrderEntryBillingAddressPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDOrderEntryDeliveryInstructionsPage) {
	        	// The wizard behavior's dirty flag is read first, and the page handler runs only
	        	// when checkDirty returns true.
	        	YCDWizardBehavior wizardBehavior = ((YCDOrderEntryDeliveryInstructionsPage) currentPage).getWizardBehavior();
	    	   // True when nothing is dirty, or when the user picks the first (Ok) button in the
	    	   // warning dialog. For example, dirty data plus Cancel gives index 1, so false, and
	    	   // the page handler is skipped, leaving the wizard where it was.
	    	   boolean looseData = checkDirty(wizardBehavior.isDirty()) ;
	    	   if(looseData){	     
	            YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	    	   }
	        } else if (currentPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
	            YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        }  
	        else if (currentPage instanceof YCDAddPaymentMethod) {
	        	 YCDAddPaymentMethod page = (YCDAddPaymentMethod) currentPage;
	             // The add payment method page is confirmed rather than sent to a next-button
	             // handler; the coupon entry page below does the same.
	             page.getPageBehavior().confirm();
	        }
	        else if(currentPage instanceof YCDAddBillToAddressforCreditCard){
	             YCDAddBillToAddressforCreditCard page = (YCDAddBillToAddressforCreditCard) currentPage;
	             // The credit card bill-to address page uses handleNextButtonSelected, not
	             // confirm, although it sits among the payment pages.
	             page.getPageBehavior().handleNextButtonSelected();
	        }
	        else if (currentPage instanceof YCDPaymentAddCouponEntryPage){
	             YCDPaymentAddCouponEntryPage wizardPage= (YCDPaymentAddCouponEntryPage) currentPage;
	             wizardPage.getPageBehavior().confirm();
	        }
	        else if (currentPage instanceof YCDOrderEntryBillingAddressSelectionPage){
	        	YCDOrderEntryBillingAddressSelectionPage page = (YCDOrderEntryBillingAddressSelectionPage) currentPage;
	        	// Billing address selection is handled only in this chain; the multi add line and
	        	// configure order line chains have no branch for it.
	        	page.getPageBehavior().handleNextButtonSelected();	      
	        	
	        }
	        else if (currentPage instanceof YCDOrderEntryFulfillmentSummaryPage){
	        	YCDOrderEntryFulfillmentSummaryPage page = (YCDOrderEntryFulfillmentSummaryPage) currentPage;
	        	page.getPageBehavior().handleNextButtonSelected();	      
	        	
	        }
	        else if (currentPage instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage){
	        	YCDOrderEntryDeliveryFulfillmentSummaryPage page = (YCDOrderEntryDeliveryFulfillmentSummaryPage) currentPage;
	        	// getPageBehavior's result is cast to the delivery fulfillment summary behavior
	        	// before handleNextButtonSelected is called on it; all three chains that list this
	        	// page do the same cast.
	        	YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior behavior =  (YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior)page.getPageBehavior();        	
	        	behavior.handleNextButtonSelected();	      
	        	
	        }
	        else if (currentPage instanceof YCDOrderEntryDeliveryServiceGroupingPage){
	        	YCDOrderEntryDeliveryServiceGroupingPage page = (YCDOrderEntryDeliveryServiceGroupingPage) currentPage;
	        	// Delivery service grouping appears in this chain and the multi add line chain,
	        	// but not in the configure order line chain.
	        	page.getPageBehavior().handleNextButtonSelected();	      
	        	
	        }
	        else if(currentPage instanceof YCDAdvancedAddItemPage){
	        	YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage)currentPage;
	        	// The advanced add item page is reached through getBehavior and handled by
	        	// handleNextButtonSelected in every chain except the mispick one.
	        	page.getBehavior().handleNextButtonSelected();	
	        }
    	}else if(comp instanceof YCDMultiAddLineWizard){
    		YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
	        IYRCComposite currentPage=(IYRCComposite)orderEntryWizard.getCurrentPage();
	        if (currentPage instanceof YCDOrderEntryCustomerIdentificationPage) {
	            YCDOrderEntryCustomerIdentificationPage page =(YCDOrderEntryCustomerIdentificationPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDOrderEntryCustomerSearchPage) {
	            YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDOrderEntryAddItemPage) {
	            YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
	            page.getBehavior().saveAndGoForward();
	        } else if (currentPage instanceof YCDOrderEntryBillingAddressPage) {
	            YCDOrderEntryBillingAddressPage page = (YCDOrderEntryBillingAddressPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDConfirmPayment){
	             YCDConfirmPayment wizardPage= (YCDConfirmPayment) currentPage;
	             // The confirm payment page is confirmed through its behavior; only the multi add
	             // line and configure order line chains list it.
	             wizardPage.getPageBehavior().confirm();
	        } else if (currentPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
	            YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } 
	        else if (currentPage instanceof YCDAddPaymentMethod) {
	        	 YCDAddPaymentMethod page = (YCDAddPaymentMethod) currentPage;
	             page.getPageBehavior().confirm();
	        }
	        else if(currentPage instanceof YCDAddBillToAddressforCreditCard){
	             YCDAddBillToAddressforCreditCard wizardPage= (YCDAddBillToAddressforCreditCard) currentPage;
	             wizardPage.getPageBehavior().handleNextButtonSelected();
	        }
	        else if (currentPage instanceof YCDPaymentAddCouponEntryPage){
	             YCDPaymentAddCouponEntryPage wizardPage= (YCDPaymentAddCouponEntryPage) currentPage;
	             wizardPage.getPageBehavior().confirm();
	        }
	        else if (currentPage instanceof YCDOrderEntryFulfillmentSummaryPage){
	        	YCDOrderEntryFulfillmentSummaryPage page = (YCDOrderEntryFulfillmentSummaryPage) currentPage;
	        	page.getPageBehavior().handleNextButtonSelected();	      
	        	
	        }
	        else if (currentPage instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage){
	        	YCDOrderEntryDeliveryFulfillmentSummaryPage page = (YCDOrderEntryDeliveryFulfillmentSummaryPage) currentPage;
	        	YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior behavior =  (YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior)page.getPageBehavior();	        	
	        	behavior.handleNextButtonSelected();	        	
	        	
	        }
	        else if (currentPage instanceof YCDOrderEntryCustomerPage) {
	            YCDOrderEntryCustomerPage page = (YCDOrderEntryCustomerPage) currentPage;
	            page.getBehavior().handleNextButtonSelected();
	        }else if (currentPage instanceof YCDOrderEntryCustomerSkipPage) {
	            YCDOrderEntryCustomerSkipPage page = (YCDOrderEntryCustomerSkipPage) currentPage;
	             page.getBehavior().handleNextButtonSelected();
	        }  else if (currentPage instanceof YCDOrderEntryDeliveryInstructionsPage) {
	        	YCDWizardBehavior wizardBehavior = ((YCDOrderEntryDeliveryInstructionsPage) currentPage).getWizardBehavior();
	    	   // Same dirty check as in the order entry chain: the handler runs only if checkDirty
	    	   // returns true.
	    	   boolean looseData = checkDirty(wizardBehavior.isDirty()) ;  
	    	   if(looseData){
	            YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	    	   }
	        } 
	        else if(currentPage instanceof YCDAdvancedAddItemPage){
	        	YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage)currentPage;
	        	page.getBehavior().handleNextButtonSelected();	
	        }
	        else if (currentPage instanceof YCDOrderEntryDeliveryServiceGroupingPage){
	        	YCDOrderEntryDeliveryServiceGroupingPage page = (YCDOrderEntryDeliveryServiceGroupingPage) currentPage;
	        	page.getPageBehavior().handleNextButtonSelected();	      
	        	
	        }
    	}else if(comp instanceof YCDConfigureOrderLineWizard){
    		
    		// Configure order line wizard: the page list matches the multi add line chain minus
    		// the delivery service grouping page, and the add item page is handled differently.
    		YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
	        IYRCComposite currentPage=(IYRCComposite)orderEntryWizard.getCurrentPage();
	        if (currentPage instanceof YCDOrderEntryCustomerIdentificationPage) {
	            YCDOrderEntryCustomerIdentificationPage page =(YCDOrderEntryCustomerIdentificationPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDOrderEntryCustomerSearchPage) {
	            YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDOrderEntryAddItemPage) {
	            YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
	            // In this wizard the basic add item page does not call saveAndGoForward;
	            // getTargetModelforOrderLinesAndCallUpdateApi is called on the page itself, not on
	            // its behavior.
	            page.getTargetModelforOrderLinesAndCallUpdateApi();
	        } else if (currentPage instanceof YCDOrderEntryBillingAddressPage) {
	            YCDOrderEntryBillingAddressPage page = (YCDOrderEntryBillingAddressPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDConfirmPayment){
	             YCDConfirmPayment wizardPage= (YCDConfirmPayment) currentPage;
	             wizardPage.getPageBehavior().confirm();
	        } else if (currentPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
	            YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } 
	        else if (currentPage instanceof YCDAddPaymentMethod) {
	        	 YCDAddPaymentMethod page = (YCDAddPaymentMethod) currentPage;
	             page.getPageBehavior().confirm();
	        }
	        else if(currentPage instanceof YCDAddBillToAddressforCreditCard){
	             YCDAddBillToAddressforCreditCard wizardPage= (YCDAddBillToAddressforCreditCard) currentPage;
	             wizardPage.getPageBehavior().handleNextButtonSelected();
	        }
	        else if (currentPage instanceof YCDPaymentAddCouponEntryPage){
	             YCDPaymentAddCouponEntryPage wizardPage= (YCDPaymentAddCouponEntryPage) currentPage;
	             wizardPage.getPageBehavior().confirm();
	        }
	        else if (currentPage instanceof YCDOrderEntryFulfillmentSummaryPage){
	        	YCDOrderEntryFulfillmentSummaryPage page = (YCDOrderEntryFulfillmentSummaryPage) currentPage;
	        	page.getPageBehavior().handleNextButtonSelected();	      
	        	
	        }
	        else if (currentPage instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage){
	        	YCDOrderEntryDeliveryFulfillmentSummaryPage page = (YCDOrderEntryDeliveryFulfillmentSummaryPage) currentPage;
	        	YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior behavior =  (YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior)page.getPageBehavior();
	        	
	        	behavior.handleNextButtonSelected();	      
	        	
	        }
	        else if (currentPage instanceof YCDOrderEntryCustomerPage) {
	            YCDOrderEntryCustomerPage page = (YCDOrderEntryCustomerPage) currentPage;
	            page.getBehavior().handleNextButtonSelected();
	        }
	        else if (currentPage instanceof YCDOrderEntryCustomerSkipPage) {
	            YCDOrderEntryCustomerSkipPage page = (YCDOrderEntryCustomerSkipPage) currentPage;
	            page.getBehavior().handleNextButtonSelected();
	        } else if (currentPage instanceof YCDOrderEntryDeliveryInstructionsPage) {
	        	YCDWizardBehavior wizardBehavior = ((YCDOrderEntryDeliveryInstructionsPage) currentPage).getWizardBehavior();
	     	   // Same dirty check again; declining the dialog leaves the handler uncalled.
	     	   boolean looseData = checkDirty(wizardBehavior.isDirty()) ; 
	     	   if(looseData){
	            YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	     	   }
	        }
	        else if(currentPage instanceof YCDAdvancedAddItemPage){
	        	YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage)currentPage;
	        	page.getBehavior().handleNextButtonSelected();	
	        }
    	}else if(comp instanceof YCDMiscellaneousMispickWizard){
			
			// Mispick wizard: only the customer identification, customer search and customer pages
			// are routed; on any other page Next does nothing.
			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
	        IYRCComposite currentPage=(IYRCComposite)orderEntryWizard.getCurrentPage();
	        if (currentPage instanceof YCDOrderEntryCustomerIdentificationPage) {
	            YCDOrderEntryCustomerIdentificationPage page =(YCDOrderEntryCustomerIdentificationPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        } 
	        else if(currentPage instanceof YCDOrderEntryCustomerSearchPage){
	        	YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage) currentPage;
	            page.getPageBehavior().handleNextButtonSelected();
	        }
	        else if (currentPage instanceof YCDOrderEntryCustomerPage) {
	            YCDOrderEntryCustomerPage page = (YCDOrderEntryCustomerPage) currentPage;
	            page.getBehavior().handleNextButtonSelected();
	        }
		}
    }

      
    /**
     * 
     * Overridden method from YRCAction class. So that this action is enabled all the time
     */
    protected boolean checkForModifications() {
        // A constant false: the result does not depend on the current page or its data.
        return false;
    }

    /**
     * 
     * Overridden method from YRCAction class. So that this action is enabled all the time 
     */
    protected boolean checkForErrors() {
        // Likewise constant; errors shown on the page play no part in this result.
        return false;
    }  

    	// Asks whether entered data may be discarded; returns true if it may, or if nothing is dirty
    	private boolean checkDirty(boolean isDirty){
		  // A clean page skips the dialog entirely and falls through to the final return true.
		  if(isDirty){
			  // The button order fixes the indexes the result check relies on: Ok_Button is index
			  // 0 and Cancel_Button is index 1.
			  String[] buttonTextKeys = new String[] {"Ok_Button", "Cancel_Button"};
			  // Passes the strings Data_lose and Should_Loose_Entered_Data, the button array and
			  // MessageDialog.WARNING; the last argument repeats Ok_Button.
			  YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", "Should_Loose_Entered_Data", buttonTextKeys,
					  	MessageDialog.WARNING, "Ok_Button"); 
			  int result = dialog.getSelectedIndex(); 
			  // Only index 0 allows the data to be discarded. Any other value, Cancel's 1 or any
			  // other index the dialog returns, gives false and keeps the caller from moving
			  // forward.
			  if (result == 0)  { 
				  return true; 
			  } else{ 
				  return false; 
			  } 
		  }
          return true;
    	}
}
