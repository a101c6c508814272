/*
 * Backs one container panel on the return line selection screen. The constructor takes the
 * "ContainerDetail" element from the input map, stores it as the "container" model, and keeps its
 * tracking and container numbers. It then wraps the parent's root panel in a collapsible helper
 * keyed by getPanelID. Callers can find out whether the panel's checkbox is ticked, or tick it
 * with markForReturn, which also opens the panel if it is collapsed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings({"unchecked"})
public class YCDReturnLineSelectionContainerDetailBehavior
		extends
			YCDReturnLineSelectionContainerDetailBaseBehavior {

	// Key in the input map for the unit of measure list; the helper reads it to format quantities.
	public static final String UOM_MASTER_LIST = "UnitOfMeasureList";
	private YCDReturnLineSelectionContainerDetailHelper helper;
	YCDCollapsibleCompositeHelper collapsibleRootPanel;
	private HashMap inputData;

	public static final String DATA_INPUT_ELEM = "ContainerDetail";
	public static final String DATA_SHIPMENT_NO = "ShipmentNo";
	public static final String DATA_CARRIER_SERVICE = "CarrierServiceCode";
	public static final String DATA_SHIP_NODE = "ShipNode";
	private String trackingNo = "";
	private String containerNo = "";

	public YCDReturnLineSelectionContainerDetailBehavior(
			YCDReturnLineSelectionContainerDetail parent, String formId,
			Object input, YCDReturnLineSelectionContainerDetailHelper helper) {
		super(parent, formId, input);
		this.helper = helper;
		// The input must be a HashMap, or this cast throws ClassCastException; the map must hold
		// an Element under DATA_INPUT_ELEM, or the next getAttribute call throws
		// NullPointerException.
		inputData = (HashMap)input;
		Element inputElem = (Element)inputData.get(DATA_INPUT_ELEM);
		setModel("container",inputElem);
		trackingNo = inputElem.getAttribute("TrackingNo");
        containerNo = inputElem.getAttribute("ContainerNo");

        // This has to come after trackingNo and containerNo are read, because getPanelID uses them
        // to build the helper's identifier.
        collapsibleRootPanel = new YCDCollapsibleCompositeHelper(parent.pnlRoot, getPanelID());
	}

	@Override
	public Document getDocument(String bindingName) {
		return null;
	}

    public void addCollapsiblePanelListener(IYCDCollapsibleCompositeListener listener) {
        collapsibleRootPanel.addCollapsibleCompositeListener(listener);
    }

    public Element getContainerModel() {
        return getModel("container");
    }

    public String getPanelID() {
        // The tracking number wins when it is not void. For example, TrackingNo "T1" and
        // ContainerNo "C1" give "T1"; otherwise the container number is returned as it is, even if
        // it is void too.
        if(!YRCPlatformUI.isVoid(trackingNo))
            return trackingNo;
        return containerNo;
    }

    // check if checkbox is selected
    public boolean isMarkedForReturn() {
        if(parent.bttnSelectionCheckbox.getSelection())
            return true;
        return false;
    }

    public void markForReturn() {
        parent.bttnSelectionCheckbox.setSelection(true);
        // Expands only a collapsed panel, so a panel that is already open stays as it is.
        if(collapsibleRootPanel.isCollapsed())
            collapsibleRootPanel.expand();
    }

    /**
	 * This method will be called by the framework, when asynchronous API call is completed.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

	}
}
