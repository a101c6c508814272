/*
 * Handles the Next step of the wrong item identification page. execute finds the current desktop
 * page and, if it is a YCDWrongItemWizard or a YCDExtraItemWizard whose current page is a
 * YCDWrongItemIdentificationPage, asks that page's behavior to moveToNextPage. Any other page
 * leaves the click without effect.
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
 * Action class for Next button click in Stage 1 of Fix Wrong Item Task.
 * 
 * 
 */
public class YCDWrongItemIdentificationNextAction extends YRCAction {

	/**
	 * Holds this class's fully qualified name as its action identifier.
	 */
	public static final String	ID	=	"com.pelmevel.pca.ycd.rcp.tasks.wrongItem.actions.YCDWrongItemIdentificationNextAction";

	@Override
	protected boolean checkForErrors() {
		return false;	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		 // Read on each click, so the action follows whichever page the desktop reports as
		 // current.
		 Composite currentPage = YRCDesktopUI.getCurrentPage();
		 if(currentPage instanceof YCDWrongItemWizard)
		 {
			 YCDWrongItemWizard wiz = (YCDWrongItemWizard) currentPage;
			 if(wiz.getCurrentPage() instanceof YCDWrongItemIdentificationPage){
				((YCDWrongItemIdentificationPage)wiz.getCurrentPage()).getBehavior().moveToNextPage();
			}
		}
		 else if(currentPage instanceof YCDExtraItemWizard) 
		 {
			 YCDExtraItemWizard wiz = (YCDExtraItemWizard) currentPage;
			 if(wiz.getCurrentPage() instanceof YCDWrongItemIdentificationPage){
				((YCDWrongItemIdentificationPage)wiz.getCurrentPage()).getBehavior().moveToNextPage();
			}
		}	

	}

}
