/*
 * Builds the popup's table widgets on request from the behavior; most other members are empty
 * hooks. setBehavior stores the behavior and at once runs its initScreen, which starts the order
 * lookup, so the behavior field is set before any table is requested. createTableOnUI adds one
 * YCDOrderServicesChargesPopupTable per call to parent.pnlBody, passes the behavior's enterprise
 * code in a config map, and then resizes the scrolled area.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderServicesChargesPopupHelper {
	private YCDOrderServicesChargesPopup parent;
	private Object input;
	private String formid;
	private YCDOrderServicesChargesPopupBehavior behavior;


	public YCDOrderServicesChargesPopupHelper(YCDOrderServicesChargesPopup parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDOrderServicesChargesPopupBehavior behavior) {
		this.behavior = behavior;
		behavior.initScreen();
	}

	void screenInitialized() {
		// The scrolled composite shows pnlBody, which is where every later table is added.
		parent.scrllCmpst.setContent(parent.pnlBody);
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;
	}

	void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTitle")) {
		}

	}



	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	public void createTableOnUI(Element tableElement, int tableCount,
			String namespaceId) {
		
		HashMap hmConfigData = new HashMap();
		hmConfigData.put("EnterpriseCode", behavior.getContextOrganizationCode());
		
		YCDOrderServicesChargesPopupTable composite = new YCDOrderServicesChargesPopupTable(
				parent.pnlBody, SWT.NONE,
				(Object) new YCDEditorInput(null, namespaceId, tableElement, null, null, 
						hmConfigData));

		// The constructor's grab-excess flags stay true, while both alignments are then set to
		// SWT.NONE.
		GridData tblOrderLinelayoutData = new GridData(SWT.FILL, SWT.FILL, true,
				true);
		tblOrderLinelayoutData.horizontalAlignment = SWT.NONE;
		tblOrderLinelayoutData.verticalAlignment = SWT.NONE;
		composite.setLayoutData(tblOrderLinelayoutData);
		// Recomputing the minimum size after each addition lets the scroll bars reach the newest
		// table; layout then places it.
		parent.scrllCmpst.setMinSize(parent.pnlBody.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
		parent.pnlBody.layout();
	}
	
	protected String getColumnTextH(Element element,
			String controlName) {
		return null;
	}

	private void setAdditionalTableBindingAttributes(
			YRCTableBindingData tblOrderLinebd, String tableName) {

	}

	public void getColumnText(Element element, String labelName) {
	}
}
