/*
 * Prepares the display side of one container panel. The constructor reads the tracking number, the
 * container number and the unit of measure list from the same input map the behavior uses.
 * screenInitialized writes the panel title, and getColumnText formats the item and quantity cells
 * of the line table. The behavior is handed in afterwards through setBehavior. Most of the binding
 * hooks add nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

@SuppressWarnings({"unused"})
public class YCDReturnLineSelectionContainerDetailHelper{

	YCDReturnLineSelectionContainerDetail parent;

	YCDReturnLineSelectionContainerDetailBehavior behavior;

    private String trackingNo, containerNo;
    // Stays null when the input map has no entry under UOM_MASTER_LIST, and is passed on to the
    // quantity formatter as it is.
    private Element uomMasterList = null;


	public YCDReturnLineSelectionContainerDetailHelper(
			YCDReturnLineSelectionContainerDetail parent, String FORM_ID, Object input) {
		this.parent = parent;

        // tracking no & container no are shown in the panel title
        HashMap inputData = (HashMap)input;
        Element inputElem = (Element)inputData.get(YCDReturnLineSelectionContainerDetailBehavior.DATA_INPUT_ELEM);
        trackingNo = inputElem.getAttribute("TrackingNo");
        containerNo = inputElem.getAttribute("ContainerNo");
        uomMasterList = (Element) inputData.get(YCDReturnLineSelectionContainerDetailBehavior.UOM_MASTER_LIST);
	}

    // Picks the title in order: tracking number, then container number, then a default text. For
    // example, a void tracking number with container "C7" gives the container title formatted with
    // "C7".
    private void setPanelTitle(String trackingNo, String containerNo) {
        if(!YRCPlatformUI.isVoid(trackingNo))
            parent.lblContainerTitle.setText(YRCPlatformUI.getFormattedString("Return_Container_Selection_Tracking_Title", new String[] {trackingNo}));
        else if(!YRCPlatformUI.isVoid(containerNo))
            parent.lblContainerTitle.setText(YRCPlatformUI.getFormattedString("Return_Container_Selection_Container_Title", new String[] {containerNo}));
        else
            parent.lblContainerTitle.setText(YRCPlatformUI.getString("Return_Container_Selection_Default_Title"));
    }

	void setBehavior(YCDReturnLineSelectionContainerDetailBehavior behavior) {
		this.behavior = behavior;
	}

	// Runs once the screen's controls exist, because the title is written into
	// parent.lblContainerTitle.
	void screenInitialized() {
        setPanelTitle(trackingNo, containerNo);
	}

	void bindingRegistered() {

	}

    // Reports success without moving focus to any control.
    public boolean setFocus() {return true;}


	void setAdditionalTableBindingAttributes(
			YRCTableBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		// Every branch is empty, so no label gets extra binding attributes.
		if (YRCPlatformUI.equals(ctrlName,"lblShipmentNo")) {

		}
		else if (YRCPlatformUI.equals(ctrlName,"lblCarrier Service")) {

		}
        else if(YRCPlatformUI.equals(ctrlName,"lblContainerTitle")) {

        }
        else if(YRCPlatformUI.equals(ctrlName,"lblExpandCollapseIcon")) {

        }
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
        if(YRCPlatformUI.equals(ctrlName,"bttnSelectionCheckbox")) {

        }
	}

	void paintControl(PaintEvent e, String ctrlName) {
		// Every control's paint event goes to the shared panel painter, whatever its name.
		YCDScreenPanelUtils.paintControl (e);
	}
	public int getStyle(String controlName)
	{
		// Every control gets SWT.NONE as its extra style.
		return SWT.NONE;
	}
	
	public void embedExistingScreen(Composite parent,String controlName) {
	
	}

	public String getColumnText(Element element,String ctrlName)
	{
        // The item column shows the item display text built in the "DISPLAY" mode.
        if(YRCPlatformUI.equals(ctrlName, "tblClmnItem"))
            return YCDItemUtils.getItemDisplay(element, "DISPLAY");

        if(YRCPlatformUI.equals(ctrlName, "tblClmnQuantity")) {
            // The quantity column joins the Quantity and UnitOfMeasure attributes, looked up
            // against the master list read in the constructor.
            return YCDUnitOfMeasureUtils.getQuantityUom(element.getAttribute("Quantity"), element.getAttribute("UnitOfMeasure"), uomMasterList);
        }

        // Any other column is left blank.
        return "";
	}
	
	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData bindingData,String ctrlName)
	{
	}
}
