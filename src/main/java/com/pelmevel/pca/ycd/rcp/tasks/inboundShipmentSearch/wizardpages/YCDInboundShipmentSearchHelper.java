package com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Implements the helper class for YCDInboundShipmentSearch
 */

public class YCDInboundShipmentSearchHelper{

	private YCDInboundShipmentSearch parent;
	private String formid;
	private YCDInboundShipmentSearchBehavior behavior;
	private YRCPaginationData paginationData = null;
	
	/**
	 * When the input is a YCDEditorInput, a YRCPaginationData stored under "PaginationData" in its
	 * config data is kept, so getPaginationData reuses it instead of building a new one. Any other
	 * input skips this.
	 */
	public YCDInboundShipmentSearchHelper(YCDInboundShipmentSearch parent, String FORM_ID, Object input) {
		super();
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		if(input instanceof YCDEditorInput)
		{
			HashMap configData = ((YCDEditorInput)input).getConfigData();
			Object inputPageData = configData.get("PaginationData");
			// A void entry or one of any other type is ignored, leaving paginationData null until
			// first requested.
			if(!YRCPlatformUI.isVoid(inputPageData) && inputPageData instanceof YRCPaginationData )
				setPaginationData((YRCPaginationData)inputPageData);

		}
	}
	
	private Object input;
	
	/**
	 * Registers the behavior instance to helper
	 */
	void setBehavior(YCDInboundShipmentSearchBehavior behavior) {

		// This must be called before any selection event reaches widgetSelected or
		// widgetDefaultSelected, since both call behavior without a null check.
		this.behavior = behavior;
	}

	/**
	 * Take any action that should be performed before component rendering.
	 */
	void screenInitialized() {


	}

	/**
	 * Take any action that should be performed after binding into the component.
	 */
	void bindingRegistered() {

	}

    public boolean setFocus() {
		// The header title is set only when the shell's parent is void.
		if(YRCPlatformUI.isVoid(parent.getShell().getParent())){
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Inbound_Shipment_Search"));
		}
		// The returned value is the order number field's own setFocus result.
		return parent.txtOrderNumber.setFocus();
	}
	
	public void setFocus(Control control) {
		control.setFocus();
	}
	
	public int getStyle(String controlName) {
		
		// Every control gets SWT.NONE; controlName is not consulted.
		return SWT.NONE;
	}
	
	/**
	 * Embeds an existing screen on to a control
	 * @param comp
	 * @param controlName
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

		
	}

    /**
     * This method is useful for setting additional binding attributes in addition to the 
     * existing attributes.
     */
    public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblShippedFrombd, String controlName) {
            
    }


    /**
     * This method is useful for setting additional binding attributes in addition to the 
     * existing attributes.
     */
    public void setAdditionalTextBindingAttributes(YRCTextBindingData txtNoOfContbd, String controlName) {
            
    }


    /**
     * This method is useful for setting additional binding attributes in addition to the 
     * existing attributes.
     */
    public void setAdditionalLinkBindingAttributes(YRCLinkBindingData lnkShipFrombd, String controlName) {
            
    }


    /**
     * This method is useful for setting additional binding attributes in addition to the 
     * existing attributes.
     */
    public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnSearchLookupbd, String controlName) {
            
    }


    public void paintControl(PaintEvent e, String controlName){

        // These five panels are all painted through YCDScreenPanelUtils. A panel whose name is not
        // listed here gets no painting from this helper.
        if (YRCPlatformUI.equals(controlName, "cmpstShipmentSearchPnl"))
        {
            YCDScreenPanelUtils.paintControl(e);
        } 
        else if (YRCPlatformUI.equals(controlName, "cmptSearchResultsPnl"))
        {
            YCDScreenPanelUtils.paintControl(e);
        } 
        else if (YRCPlatformUI.equals(controlName, "pnlShipmentDetailsHeader"))
        {
            YCDScreenPanelUtils.paintControl(e);
        } 
        else if (YRCPlatformUI.equals(controlName, "basicSearchPnlHeader"))
        {
            YCDScreenPanelUtils.paintControl(e);
        } 
        else if (YRCPlatformUI.equals(controlName, "advSearchPnlHeader"))
        {
            YCDScreenPanelUtils.paintControl(e);
        } 
    }

    /**
     * This method is useful for setting additional binding attributes in addition to the 
     * existing attributes.
     */
    public void setAdditionalTableBindingAttributes(YRCTableBindingData tblSearchResultsbd, String controlName) {
            
    }


    /**
     * This method is useful for setting additional binding attributes in addition to the 
     * existing attributes.
     */
    public void setAdditionalComboBindingAttributes(YRCComboBindingData cmbCarrierbd, String controlName) {
            
    }

	public YRCPaginationData getPaginationData(int strategy,
			Table PaginationTable) {
		// The first call creates the pagination data. Later calls return that same instance and
		// ignore strategy and PaginationTable, including when an instance was supplied through the
		// constructor input.
		if(null == paginationData)
		{
			paginationData = new YRCPaginationData(strategy,PaginationTable);
		}
		return paginationData;
	}

	void setPaginationData(YRCPaginationData paginationData) {
		this.paginationData = paginationData;
	}

    /**
     * This method is useful for writing any actions to be handled for events related to 
     * widgets after completion of widget initializations.
     */
    public void widgetSelected(SelectionEvent  e,String controlName) {
            // Each calendar button opens the picker on its own date field: bttnFromCalender for
            // txtFromDate, ebttnToDate for txtToDate.
            if (YRCPlatformUI.equals(controlName, "bttnFromCalender"))
            {
            	YRCPlatformUI.showCalendar(parent.txtFromDate);
            } 
            else if (YRCPlatformUI.equals(controlName, "ebttnToDate"))
            {
            	YRCPlatformUI.showCalendar(parent.txtToDate);
            } 
            else if (YRCPlatformUI.equals(controlName, "bttnSrchLookup"))
            {
               behavior.orderSearchPerformed();
        	} 
            else if (YRCPlatformUI.equals(controlName, "bttnItemSearch"))
            {
               behavior.itemSearchPerformed();
            }
            else if (YRCPlatformUI.equals(controlName, "lnkShipFrom"))
            {
               behavior.openStoreDetailsDialog();
            }
            else if (YRCPlatformUI.equals(controlName, "tblSearchResults"))
            {
               Table tableItemList = parent.tblSearchResults;
               // The selection may be empty or hold several rows; all of it is passed to the
               // preview panel as is.
               TableItem[]  selectedTableItems = tableItemList.getSelection();
               behavior.setPreviewPanelModel(selectedTableItems);
            }
    }

    /**
     * This method is useful for writing any actions to be handled for events related to 
     * widgets after completion of widget initializations.
     */
    public void widgetDefaultSelected(SelectionEvent  e, String controlName) {
		// Default selection, such as Enter, in any search criteria field or the carrier combo runs
		// the search. On any other control, such as the results table, it is handled as a row
		// selection.
		if(!(controlName.equals("txtOrderNumber") ||
			 controlName.equals("txtShipmentNumber") ||  
			 controlName.equals("txtTrackingNumber") ||
			 controlName.equals("txtShipFrom") ||
			 controlName.equals("txtContainingItem") ||
			 controlName.equals("txtChainedOrderNumber") ||
			 controlName.equals("txtFromDate") ||
			 controlName.equals("txtToDate") ||
			 controlName.equals("cmbCarrier")))
				behavior.handleTableRowSelected();
		else
			behavior.searchActionPerformed();
    }

	
}
