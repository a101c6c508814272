/*
 * Handles the add-another-item step of the wrong item identification page. execute looks at the
 * current desktop page and, when it is a YCDWrongItemWizard or a YCDExtraItemWizard whose current
 * page is a YCDWrongItemIdentificationPage, calls addAnotherItem on that page's behavior. In every
 * other case the click does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.actions;

import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action class for add another item button click in Stage 1 of Fix Wrong Item Task.
 * 
 *
 */
public class YCDWrongItemIdentificationAddAnotherItemAction extends YRCAction {


	@Override
	protected boolean checkForErrors() {
		return false;	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		 Composite currentPage = YRCDesktopUI.getCurrentPage();
		 if(currentPage instanceof YCDWrongItemWizard)
		 {
			 YCDWrongItemWizard wiz = (YCDWrongItemWizard) currentPage;
			 if(wiz.getCurrentPage() instanceof YCDWrongItemIdentificationPage){
				((YCDWrongItemIdentificationPage)wiz.getCurrentPage()).getBehavior().addAnotherItem();
			}
		}
		 else if(currentPage instanceof YCDExtraItemWizard) 
		 {
			 YCDExtraItemWizard wiz = (YCDExtraItemWizard) currentPage;
			 if(wiz.getCurrentPage() instanceof YCDWrongItemIdentificationPage){
				((YCDWrongItemIdentificationPage)wiz.getCurrentPage()).getBehavior().addAnotherItem();
			}
		}	

	}

}
