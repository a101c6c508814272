/*
 * Sends the Next button of the add-line wizard to whichever of four pages is current: add item,
 * item details, accessories or delivery instructions. Each branch casts the page, fetches its
 * behavior with getPageBehavior and calls that behavior's handleNextButtonSelected, so each page
 * behavior decides what moving forward means. The cannot-add-item and beyond-status pages, which
 * the cancel action also handles, get no Next handling here, and a null wizard or page does
 * nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDeliveryInstructionsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineNextAction extends YRCAction {

    protected boolean checkForErrors() {
        
        return false;
    }

    protected boolean checkForModifications() {
        
        return false;
    }

    public void execute(IAction action) {
        
        // Unlike the cancel action, no dirty check runs first; the page behavior receives the
        // click as soon as its type matches.
        YRCWizard addLineWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
        if (addLineWizard != null) {
        	IYRCComposite addLinePage = (IYRCComposite)addLineWizard.getCurrentPage();        
            // Only the first matching branch runs, and a null page fails every branch.
            if(addLinePage!=null && addLinePage instanceof YCDAddLineAddItemPage)
            {
                YCDAddLineAddItemPage page = (YCDAddLineAddItemPage)addLinePage;
                YCDAddLineAddItemPageBehavior pageBehavior =page.getPageBehavior() ;
                pageBehavior.handleNextButtonSelected();
            }
            else if(addLinePage!=null && addLinePage instanceof YCDAddLineItemDetailsPage)
            {
                YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage)addLinePage;
                YCDAddLineItemDetailsPageBehavior pageBehavior =page.getPageBehavior() ;
                pageBehavior.handleNextButtonSelected();
            }
            else if(addLinePage!=null && addLinePage instanceof YCDAddLineAccessoriesPage)
            {
                YCDAddLineAccessoriesPage page = (YCDAddLineAccessoriesPage)addLinePage;
                YCDAddLineAccessoriesPageBehavior pageBehavior =page.getPageBehavior() ;
                pageBehavior.handleNextButtonSelected();
            }
            else if(addLinePage!=null && addLinePage instanceof YCDAddLineDeliveryInstructionsPage)
            {
                YCDAddLineDeliveryInstructionsPage page = (YCDAddLineDeliveryInstructionsPage)addLinePage;
                // As in the cancel action, the delivery instructions behavior is cast explicitly
                // from the result of getPageBehavior.
                YCDAddLineDeliveryInstructionsPageBehavior pageBehavior =(YCDAddLineDeliveryInstructionsPageBehavior)page.getPageBehavior() ;
                pageBehavior.handleNextButtonSelected();
            }
        }
    }
}
