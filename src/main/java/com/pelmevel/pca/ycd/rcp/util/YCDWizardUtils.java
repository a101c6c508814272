package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Shell;

/**
 * This class will take care of all the utility methods for
 * manipulating/handling wizard related operations.
 */
public class YCDWizardUtils {

	/**
	 * Determines whether wizard is a child wizard or not.
	 * 
	 * @return
	 */
	public static boolean isChildWizard() {
		// A wizard is a child exactly when a parent wizard can be found.
		return !isParentWizard();
	}

	/**
	 * Determines whether wizard is a parent wizard or not.
	 * 
	 * @return
	 */
	public static boolean isParentWizard() {
		YRCWizard parentWiz = YCDWizardUtils.getParentWizard();
		// A missing wizard context also yields no parent, so such a wizard counts as a parent
		// wizard.
		return YRCPlatformUI.isVoid(parentWiz);
	}

	/**
	 * Determines whether wizard is a popup wizard or not i.e. not a primary
	 * wizard.
	 * 
	 * @return
	 */
	public static boolean isPopupWizard() {
		Shell currentShell = YRCDesktopUI.getCurrentPage().getShell();
		// A shell with a parent shell is taken to be a popup rather than the primary window.
		return !YRCPlatformUI.isVoid(currentShell.getParent());
	}

	/**
	 * This method will retrieve the parent wizard associated with a child
	 * wizard. Returns null if the current wizard has no wizard context.
	 * 
	 * @return
	 */
	public static YRCWizard getParentWizard() {
		// it will return the wizard context of current wizard.
		YRCWizardContext wizCtx = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getWizardContext();
		// The current page must be a YRCWizard. Any other page type makes the cast above throw
		// ClassCastException.
		if (!YRCPlatformUI.isVoid(wizCtx)) {
			return wizCtx.getParentWizard();
		}
		return null;
	}
}
