/*
 * Sends the wizard's next command, and its checks for modifications and errors, to the behavior
 * object of the page that is currently shown. Each method reads the desktop's current page and
 * tests whether it is a reship wizard or a wrong-item wizard. It then asks that wizard for its
 * current page and matches the page type in a fixed order. The matched page's behavior is cast to
 * the class paired with that page and called. No state is kept between calls, so each result
 * reflects the page shown at the moment of the call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.actions;

import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipDeliveryPage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipDeliveryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**

 * This Action handles the "Next Page Action" on the
 * YCDReshipWizard 
 */
public class YCDReshipNextAction extends YRCAction {

	/**
	 * Hands off to the current page's own next(). The delivery page is handled only in the reship
	 * wizard; in the wrong-item wizard this branch does nothing.
	 */
	public void execute(IAction action){
		// The desktop's current page is read fresh on every call, so the action follows whichever
		// wizard is showing when it is triggered.
		Composite composite=YRCDesktopUI.getCurrentPage();
		// Only two wizard types are recognized; for any other current page, including null,
		// neither instanceof test matches and execute returns without doing anything.
		if(composite instanceof YCDReshipWizard){
			Composite wizardPage=((YCDReshipWizard)composite).getCurrentPage();
			if(wizardPage instanceof YCDReshipSelectLinesPage){
			YCDReshipSelectLinesPage reshipSelectPage=(YCDReshipSelectLinesPage)wizardPage;
			// The behavior returned by getPageBehavior is cast to the class paired with this page
			// type before next() is called on it.
			YCDReshipSelectLinesPageBehavior  reshipSelectBehavior=(YCDReshipSelectLinesPageBehavior)reshipSelectPage.getPageBehavior();
			reshipSelectBehavior.next(); 
		    }
			else if(wizardPage instanceof YCDReshipPage){
				YCDReshipPage reshipPage=(YCDReshipPage)wizardPage;
				YCDReshipPageBehavior reshipBehavior=(YCDReshipPageBehavior)reshipPage.getPageBehavior();
				reshipBehavior.next();
			}
			else if(wizardPage instanceof YCDReshipDeliveryPage){
				// The page tests are exclusive else-ifs, so a page that matches an earlier test
				// never reaches this branch.
				YCDReshipDeliveryPage deliveryPage=(YCDReshipDeliveryPage)wizardPage;
				YCDReshipDeliveryPageBehavior reshipBehavior=(YCDReshipDeliveryPageBehavior)deliveryPage.getPageBehavior();
				reshipBehavior.next();
			}
			
	  }
		else if(composite instanceof YCDWrongItemWizard){
			// Same dispatch as the reship branch, but without a delivery-page case. A wrong-item
			// wizard showing any page other than these two gets no next() call.
			Composite wizardPage=((YCDWrongItemWizard)composite).getCurrentPage();
			if(wizardPage instanceof YCDReshipSelectLinesPage){
			YCDReshipSelectLinesPage reshipSelectPage=(YCDReshipSelectLinesPage)wizardPage;
			YCDReshipSelectLinesPageBehavior  reshipSelectBehavior=(YCDReshipSelectLinesPageBehavior)reshipSelectPage.getPageBehavior();
			reshipSelectBehavior.next();
		    }
			else if(wizardPage instanceof YCDReshipPage){
				YCDReshipPage reshipPage=(YCDReshipPage)wizardPage;
				YCDReshipPageBehavior reshipBehavior=(YCDReshipPageBehavior)reshipPage.getPageBehavior();
				reshipBehavior.next();
			}
	  } 
	 }

	/**
	 * Asks the current page whether it has modifications. Any page or wizard not matched here
	 * falls back to the superclass result.
	 */
	protected boolean checkForModifications() {

		// Each matched page returns its behavior's answer directly, so the superclass check runs
		// only when no wizard and page pair matches.
		Composite composite=YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDReshipWizard){
			Composite wizardPage=((YCDReshipWizard)composite).getCurrentPage();
			if(wizardPage instanceof YCDReshipSelectLinesPage){
			YCDReshipSelectLinesPage reshipSelectPage=(YCDReshipSelectLinesPage)wizardPage;
			YCDReshipSelectLinesPageBehavior  reshipSelectBehavior=(YCDReshipSelectLinesPageBehavior)reshipSelectPage.getPageBehavior();
			return reshipSelectBehavior.checkForModifications();

		}
			else if(wizardPage instanceof YCDReshipPage){
				YCDReshipPage reshipPage=(YCDReshipPage)wizardPage;
				YCDReshipPageBehavior reshipBehavior=(YCDReshipPageBehavior)reshipPage.getPageBehavior();
				return reshipBehavior.checkForModifications();

			}
			else if(wizardPage instanceof YCDReshipDeliveryPage){
				YCDReshipDeliveryPage deliveryPage=(YCDReshipDeliveryPage)wizardPage;
				YCDReshipDeliveryPageBehavior reshipBehavior=(YCDReshipDeliveryPageBehavior)deliveryPage.getPageBehavior();
				return reshipBehavior.checkForModifications();

			}

		} 
	 else if(composite instanceof YCDWrongItemWizard){
		// As in execute, only two page types are handled for the wrong-item wizard here; its other
		// pages fall through to the superclass result below.
		Composite wizardPage=((YCDWrongItemWizard)composite).getCurrentPage();
		if(wizardPage instanceof YCDReshipSelectLinesPage){
		YCDReshipSelectLinesPage reshipSelectPage=(YCDReshipSelectLinesPage)wizardPage;
		YCDReshipSelectLinesPageBehavior  reshipSelectBehavior=(YCDReshipSelectLinesPageBehavior)reshipSelectPage.getPageBehavior();
		return reshipSelectBehavior.checkForModifications();

	    }
		else if(wizardPage instanceof YCDReshipPage){
			YCDReshipPage reshipPage=(YCDReshipPage)wizardPage;
			YCDReshipPageBehavior reshipBehavior=(YCDReshipPageBehavior)reshipPage.getPageBehavior();
			return reshipBehavior.checkForModifications();

		}

	}

		// Reached for an unrecognized wizard, for a page type that is not matched, or for a null
		// current page.
		return super.checkForModifications();
	}

	/**
	 * Mirrors checkForModifications, asking the current page for errors.
	 */
	protected boolean checkForErrors() {

		// Uses the same lookup and the same page order as checkForModifications and execute, so a
		// page type handled in one of these methods is handled in the others only if it is added
		// there as well.
		Composite composite=YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDReshipWizard){
			Composite wizardPage=((YCDReshipWizard)composite).getCurrentPage();
			if(wizardPage instanceof YCDReshipSelectLinesPage){
			YCDReshipSelectLinesPage reshipSelectPage=(YCDReshipSelectLinesPage)wizardPage;
			YCDReshipSelectLinesPageBehavior  reshipSelectBehavior=(YCDReshipSelectLinesPageBehavior)reshipSelectPage.getPageBehavior();
			return reshipSelectBehavior.checkForErrors();

		}
			else if(wizardPage instanceof YCDReshipPage){
				YCDReshipPage reshipPage=(YCDReshipPage)wizardPage;
				YCDReshipPageBehavior reshipBehavior=(YCDReshipPageBehavior)reshipPage.getPageBehavior();
				return reshipBehavior.checkForErrors();

			}
			else if(wizardPage instanceof YCDReshipDeliveryPage){
				YCDReshipDeliveryPage deliveryPage=(YCDReshipDeliveryPage)wizardPage;
				YCDReshipDeliveryPageBehavior reshipBehavior=(YCDReshipDeliveryPageBehavior)deliveryPage.getPageBehavior();
				return reshipBehavior.checkForErrors();

			}

		} 
	 else if(composite instanceof YCDWrongItemWizard){
		Composite wizardPage=((YCDWrongItemWizard)composite).getCurrentPage();
		if(wizardPage instanceof YCDReshipSelectLinesPage){
		YCDReshipSelectLinesPage reshipSelectPage=(YCDReshipSelectLinesPage)wizardPage;
		YCDReshipSelectLinesPageBehavior  reshipSelectBehavior=(YCDReshipSelectLinesPageBehavior)reshipSelectPage.getPageBehavior();
		return reshipSelectBehavior.checkForErrors();

	    }
		else if(wizardPage instanceof YCDReshipPage){
			YCDReshipPage reshipPage=(YCDReshipPage)wizardPage;
			YCDReshipPageBehavior reshipBehavior=(YCDReshipPageBehavior)reshipPage.getPageBehavior();
			// The page's own error result is returned for this page.
			return reshipBehavior.checkForErrors();

		}

	}
		// Reached when no known wizard and page pair matched, in which case the superclass result
		// decides the answer.
		return super.checkForErrors();
	}
}
