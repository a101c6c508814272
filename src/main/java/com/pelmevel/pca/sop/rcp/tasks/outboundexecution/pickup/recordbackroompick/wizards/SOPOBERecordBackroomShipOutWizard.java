/*
 * Builds the backroom ship-out wizard and decides, when it is constructed, whether the search page
 * comes first, based on whether a shipment key was supplied. The choice and the key are kept in
 * static fields, so they are shared by every instance, and the most recently constructed wizard
 * overwrites them. The constructor sets both statics before calling start(), so anything start()
 * triggers sees the new values. Page creation and messages are handled by the behavior that
 * createBehavior returns.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPOBERecordBackroomShipOutWizard extends YRCWizard{
	
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard";
	public static boolean flag = false ;
	/**
	 * Holds the string "true" or "false", not a boolean. The constructor always reassigns it, so
	 * this initial value only matters before any wizard has been built.
	 */
	public static String showSearchPage = "true";
	public static String shipmentKey = null;

	/**
	 * @param id
	 * @param parent
	 * @param style
	 * @param shipmentKey when empty, the search page is shown first
	 */
	public SOPOBERecordBackroomShipOutWizard(String id, Composite parent, int style, String shipmentKey) {
		super(id, parent, style);
		initializeWizard();
		// A null or empty key (as judged by isVoid) selects the search page. Any other key skips
		// it; for example, a non-empty key gives "false".
		if(YRCPlatformUI.isVoid(shipmentKey)){
			showSearchPage = "true";
		}else{
			showSearchPage = "false";
		}
		// The static is assigned through the class name because the parameter shadows the field. A
		// plain assignment would only rebind the parameter.
		SOPOBERecordBackroomShipOutWizard.shipmentKey = shipmentKey;
		// start() is called last, after initializeWizard and after both statics are set.
		start();
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCDesktopUIComposite#getFormId()
	 */
	public String getFormId() {

		return wizardId;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCDesktopUIComposite#getHelpId()
	 */
	public String getHelpId() {
		return "SIMISP03";
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		
		// The behavior receives this wizard as its owner composite and wizardId as its form id.
		return new SOPOBERecordBackroomShipOutWizardBehavior(this,wizardId);
		
	}
}
