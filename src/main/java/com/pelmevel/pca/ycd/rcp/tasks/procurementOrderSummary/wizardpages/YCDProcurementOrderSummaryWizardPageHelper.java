package com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Supplies column text, table binding options and the embedded address composites for the
 * procurement order summary page, and calls back into the behavior for model data.
 */
public class YCDProcurementOrderSummaryWizardPageHelper {

	private Object input;
	private YCDProcurementOrderSummaryWizardPage parent;
	private String formid;
	private YCDProcurementOrderSummaryWizardPageBehavior behavior;
	private Text txtMultipleShipToInstruction = null;
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	
	/**
	 * Sets the Parent helper
	 * 
	 * @param parent
	 *            Parent
	 * @param FORM_ID
	 *            Form Id
	 * @param input
	 *            Input object
	 */
	public YCDProcurementOrderSummaryWizardPageHelper(
			YCDProcurementOrderSummaryWizardPage parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Sets behavior field
	 * @param behavior
	 *            behavior
	 */
	void setBehavior(YCDProcurementOrderSummaryWizardPageBehavior behavior) {
		this.behavior = behavior;
		// The handler exists only after the itemOrderLine table binding has been set up; before
		// that there is nothing to pass the behavior to.
		if(!YRCPlatformUI.isVoid(unitPriceHandler))
			unitPriceHandler.setBehavior(behavior);
	}

	/**
	 * If needs to customize the screen initialization then implement this
	 * method
	 */
	void screenInitialized() {
	}

	/**
	 * If any modification is required to controls after binding and setting of
	 * models then implement this method
	 */
	void bindingRegistered() {
	}

	/**
	 * Sets the header title of the page
	 */
	public boolean setFocus() {
        YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Procurement_Order_Summary"));
		// Always returns false after setting the title.
		return false;
	}

	/**
	 * 
	 * @param controlName
	 *            Name of the control
	 * @return Returns the style bits
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * 
	 * @param e
	 *            PaintEvent e
	 * @param controlName
	 *            Name of the control.
	 */
	public void paintControl(PaintEvent e, String controlName) {
		YCDScreenPanelUtils.paintControl(e);
	}

	void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTitle1") ){
		} else if (YRCPlatformUI.equals(ctrlName, "lblTitle") ) {
		}

	}

	void setAdditionalTableBindingAttributes(
			YRCTableBindingData bindingdata, String ctrlName) {
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					if(columnIndex == 0) {
						return null;
					}
					return null;
				}
			};
			// Column 0 of itemOrderLine gets its images from YCDTableImageProvider; column 3 gets
			// the unit price handler.
			bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,parent.itemOrderLine));
			unitPriceHandler = new YCDUnitPriceDisplayHandler(3, parent.itemOrderLine);

		}
		// For every other table the image provider stays null, and filtering and sorting are
		// turned on for all tables.
		bindingdata.setImageProvider(imgProvider);
		bindingdata.setFilterReqd(true);
		bindingdata.setSortRequired(true);
	}

	/**
	 * 
	 * @param bttnClosebd
	 *            Binding data
	 * @param controlName
	 *            Name of the control
	 */
	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnClosebd, String controlName) {

	}

	/**
	 * Implement this method to provide proper image based on modelElement for
	 * the element mentioned in 'ctrlName'.
	 * 
	 * @param modelElement
	 *            Model Element
	 * @param ctrlName
	 *            Name of the control
	 * @return returns the image file name
	 */
	public String getImageTheme(Object modelElement, String ctrlName) {
		return null;
	}

	/**
	 * implement this method to embed existing screen (a composite in another
	 * screen) into parent.
	 * 
	 * @param composite
	 *            Composite
	 * @param ctrlName
	 *            Name of the control
	 */
	public void embedExistingScreen(Composite composite, String ctrlName) {
		// These composites must exist before paintAddressFields runs, because it casts the
		// parent's fields and calls them directly.
		if (YRCPlatformUI.equals(ctrlName, "cstmShipToAddress")) {
			parent.cstmShipToAddress = new YCDCommonAddress(
					composite, SWT.NONE);
			parent.cstmShipToAddress.setData(
					"name", ctrlName);
			GridData cstmShip_AddlayoutData = new GridData();
			cstmShip_AddlayoutData.horizontalAlignment = GridData.CENTER;
			parent.cstmShipToAddress
					.setLayoutData(cstmShip_AddlayoutData);
		} else if (YRCPlatformUI.equals(ctrlName,
				"cstmBillToAddress")) {
			parent.cstmBillToAddress = new YCDCommonAddress(
					composite, SWT.NONE);
			parent.cstmBillToAddress.setData(
					"name", ctrlName);
			GridData cstmBill_AddlayoutData = new GridData();
			cstmBill_AddlayoutData.horizontalAlignment = GridData.CENTER;
			parent.cstmBillToAddress
					.setLayoutData(cstmBill_AddlayoutData);
		} 
	}

	/**
	 * field must be one of the two address control names; any other value does nothing, and null
	 * throws. Either branch hides and excludes the gift recipient composite.
	 */
	public void paintAddressFields(Element addressElement, String field) {
		if (field.equals("cstmShipToAddress")) {
			((YCDCommonAddress) parent.cstmShipToAddress)
					.setModelForAddress(addressElement, false);
			parent.showField("cmpstGiftRecipientDetails",
				true);
			parent.excludeField("cmpstGiftRecipientDetails",
				true);
		} else if (field.equals("cstmBillToAddress")) {
			((YCDCommonAddress) parent.cstmBillToAddress)
					.setModelForAddress(addressElement, false);
			parent.showField("cmpstGiftRecipientDetails",
				true);
			parent.excludeField("cmpstGiftRecipientDetails",
				true);
		}
	}

	/**
	 * Returns null for any column not listed. The quantity and node columns need setBehavior to
	 * have run first.
	 */
	String getColumnText(Element element, String tblClmName) {
		String text = null;
		if (YRCPlatformUI.equals(tblClmName, "tblClmnItem")){
			return YCDItemUtils.getItemDisplay(element, "DISPLAY");
		}else if (YRCPlatformUI.equals(tblClmName, "tblClmnQuantity")){
			// Quantities are formatted against the behavior's getItemUOMMasterList model.
			return YCDUnitOfMeasureUtils.getQuantityUom(element,behavior.getModel("getItemUOMMasterList"));	
		}else if (YRCPlatformUI.equals(tblClmName, "tblclmShipNode")) {
			Element eShipNodePersonInfo = behavior.getShipNodePersonInfo(
					tblClmName, element);
			return YCDAddressUtils.getStoreAddress(eShipNodePersonInfo);
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmReceivingNode")) {
			Element eReceiveShipNodePersonInfo = behavior.getShipNodePersonInfo(
					tblClmName, element);
			return YCDAddressUtils.getStoreAddress(eReceiveShipNodePersonInfo);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnExpectedDate")) {
			return YCDOrderSummaryUtils.getExpectedOnDate(element, null);
		}

		return text;
	}
	
	public void setAdditionalTextBindingAttributes(
			YRCTextBindingData txtOrderDatebd, String controlName) {
	}
	
	public void setAdditionalTblColBindingAttributes(
			YRCTblClmBindingData data, String controlName) {
	}

	/**
	 * Excludes the single ship-to composite, brings back the multiple-address composite and
	 * re-lays out everything; calling this again gives the same result.
	 */
	public void modifyUIForMultipleShippingAddress() {
		parent.excludeField("cmpstShipToAddress", true);
		parent.excludeField("cmpstMultipleAddress", false);
		parent.layout(true, true);
	}
	
}
