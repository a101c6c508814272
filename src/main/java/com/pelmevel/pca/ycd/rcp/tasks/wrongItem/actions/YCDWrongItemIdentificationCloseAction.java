/*
 * Handles the close step of the wrong item identification page. When the current desktop page is a
 * YCDWrongItemWizard or a YCDExtraItemWizard showing a YCDWrongItemIdentificationPage, execute
 * calls closePage on that page's behavior, and otherwise does nothing. The dispatch matches the
 * add-another-item and Next actions and differs only in the behavior method it calls.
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
 * Action class for Close button click in Stage 1 of Fix Wrong Item Task.
 * 
 * 
 */
public class YCDWrongItemIdentificationCloseAction extends YRCAction {

	/**
	 * Holds the class's fully qualified name as the action's identifier.
	 */
	public static final String	ID	=	"com.pelmevel.pca.ycd.rcp.tasks.wrongItem.actions.YCDWrongItemIdentificationCloseAction";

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
			 // Checked separately for each wizard, since either wizard may be on a different page
			 // when the button is clicked.
			 if(wiz.getCurrentPage() instanceof YCDWrongItemIdentificationPage){
				((YCDWrongItemIdentificationPage)wiz.getCurrentPage()).getBehavior().closePage();
			}
		}
		 else if(currentPage instanceof YCDExtraItemWizard) 
		 {
			 YCDExtraItemWizard wiz = (YCDExtraItemWizard) currentPage;
			 if(wiz.getCurrentPage() instanceof YCDWrongItemIdentificationPage){
				((YCDWrongItemIdentificationPage)wiz.getCurrentPage()).getBehavior().closePage();
			}
		}	

	}
	


}
