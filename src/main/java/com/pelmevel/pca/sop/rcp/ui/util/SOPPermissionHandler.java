/*
 * Gates access to resources by the current user's permission, falling back to a supervisor
 * transaction through YRCPlatformUI. After a supervisor login it refreshes the header user display
 * and shows or hides the log-off button. A single shared instance records which resources
 * triggered a supervisor login, so only those resources log the supervisor off again.
 */
package com.pelmevel.pca.sop.rcp.ui.util;

import com.pelmevel.pca.sop.rcp.application.SOPApplication;
import com.pelmevel.yfc.rcp.YRCKioskUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.Hashtable;
import java.util.Map;

public class SOPPermissionHandler {

	private static SOPPermissionHandler oSOPPermissionHandler = null;
	/**
	 * Keyed by resource id; an entry is added only when logInSuperuser needed a supervisor
	 * transaction.
	 */
	private Map resourceStatus = null;

	private SOPPermissionHandler() {
		resourceStatus = new Hashtable();
	}

	public static SOPPermissionHandler getInstance() {
		if (oSOPPermissionHandler == null) {
			oSOPPermissionHandler = new SOPPermissionHandler();
		}
		return oSOPPermissionHandler;
	}

	/**
	 * Asks for a supervisor only when the user lacks permission; returns true if either the user
	 * or the supervisor is allowed.
	 */
	public boolean handleUserSwitch(String resourceId) {
		boolean hasPermission = YRCPlatformUI.hasPermission(resourceId);
		boolean superUser = false;
		if (!hasPermission) {
			superUser = YRCPlatformUI.handleSupervisorTransaction(resourceId);
		}

		if (superUser) {
			SOPApplication.getSOPHeader().showUserInfo(true);
			if (hasPermission == false) {
				SOPUIUtil.getInstructionWindow().showLogOfButton();
			}
		}

		return hasPermission || superUser;
	}

	public void logOffSuperuser(boolean showHome) {
		if (!YRCPlatformUI.isSupervisorLoggedIn()) {
			return;
		}

		YRCPlatformUI.logoffSupervisor();
		// Refresh the user information shown in the header
		SOPApplication.getSOPHeader().showUserInfo(true);
		SOPUIUtil.getInstructionWindow().hideLogOfButton();
		if (showHome) {
			YRCKioskUI.showHomePage();
		}
	}

	public boolean logInSuperuser(String resourceId) {
		// A user with permission gets true at once and nothing is recorded, so logOffSuperuser for
		// that resource does nothing.
		if (YRCPlatformUI.hasPermission(resourceId)) {
			return true;
		}
		boolean diffUser = YRCPlatformUI.handleSupervisorTransaction(resourceId);
		if (diffUser) {
			resourceStatus.put(resourceId, new Boolean(true));
		}
		return diffUser;

	}

	public void logOffSuperuser(String resourceId) {
		// If no supervisor is logged in, the method returns early and any recorded entry for the
		// resource stays in the map.
		if (!YRCPlatformUI.isSupervisorLoggedIn()) {
			return;
		}
		Boolean diffUser = (Boolean) resourceStatus.get(resourceId);
		if (diffUser != null && diffUser.booleanValue()) {
			YRCPlatformUI.logoffSupervisor();
			resourceStatus.remove(resourceId);
		}
	}

}
