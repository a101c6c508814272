/*
 * Backs the confirm-shipments wizard page with title, painting, focus, column-text and table-link
 * callbacks. On focus it sets the header title from a resource key. It paints two header
 * composites through a shared panel utility. Table column text and shipment-number link clicks are
 * delegated to the behavior object, so setBehavior must be called before the table renders or a
 * link is clicked.
 */
package com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDConfirmShipmentWizardPageHelper {
private Object input;
	private YCDConfirmShipmentWizardPage parent;
	private String formid;
	private YCDConfirmShipmentWizardPageBehavior behavior;
	
  public YCDConfirmShipmentWizardPageHelper(
			YCDConfirmShipmentWizardPage parent, String FORM_ID,Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input=input;
	}

  /**
   * Until this is called, behavior is null and getColumnText or a shipment-number link click would
   * throw a NullPointerException.
   */
  void setBehavior(YCDConfirmShipmentWizardPageBehavior behavior) {
		this.behavior = behavior;
	}


  void screenInitialized()
  {
	    
  }
  
  void bindingRegistered()
  {
	  
  }
  
  /**
   * Runs whenever the page takes focus, so the header title is refreshed each time the user
   * returns to this page; it always reports success.
   */
  public boolean setFocus()
  {
	  YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Title_Confirm_Shipments"));
	  return true;
  }

  public int getStyle(String controlName) {
	  return SWT.NONE;
	}

  public void embedExistingScreen(Composite comp, String controlName)
  {
	  
  }
  
  public void paintControl(PaintEvent e, String controlName) {
    	 // controlName must be non-null because equals is called on it; only these two header
    	 // composites get the shared custom painting.
    	 if(controlName.equals("cmpstTableHeader")|| controlName.equals("cmpstHeaderTitle"))
		 {
			YCDScreenPanelUtils.paintControl(e);
		 }
    	 
	}
  
  public void setAdditionalLabelBindingAttributes(YRCTableBindingData tblManifestedShipmentsbd, String controlName) {
	  
 }
  
  /**
   * Tables get their first row selected before focus, so the keyboard starts on row 0 rather than
   * with no selection.
   */
  public void setFocus(Control ctrl) {
		if (ctrl instanceof Table) {
			((Table)ctrl).setSelection(0);                                        				
		}
		ctrl.setFocus();
		
	}
  
  /**
   * columnName is ignored, so every column routed here shows the Status attribute translated by
   * the behavior, for example a raw status code mapped to its display text.
   */
  public String getColumnText(Element element, String columnName) {
	  String status = YRCXmlUtils.getAttribute(element,"Status");
	  return behavior.getstatusOfShipment(status);
  }
  
  /**
   * Static and not final, so any reassignment would move the link column for every helper
   * instance.
   */
  private static int YCD_SHIPMENTNO_COLUMN_INDEX = 0;
  public void setAdditionalTableBindingAttributes(YRCTableBindingData tblManifestedShipmentsbd, String controlName) {
	    IYRCTableLinkProvider linkProvider = new IYRCTableLinkProvider () {
		 public String getLinkTheme(Object element, int columnIndex) {
			  // Only column 0 (shipment number) is styled as a link; every other column gets an
			  // empty theme.
			  if(YRCPlatformUI.equals(YCD_SHIPMENTNO_COLUMN_INDEX,columnIndex)) {
				  return "TableLink";
				  
			  }else {
			    return "";
			  }
		}

		// Selecting a shipment number opens the shipment details
		public void linkSelected(Object element, int columnIndex) {
			  Element e = (Element)element;
			  // Rechecks the column so clicks outside the shipment-number column do nothing.
			  if (columnIndex == YCD_SHIPMENTNO_COLUMN_INDEX) {
					behavior.openShipmentDetails(e);
			}			
			
		} 
	  };
	  tblManifestedShipmentsbd.setLinkProvider(linkProvider);
	  
}
  public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblShipmentsbd, String controlName) {
}
  
  public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnConfirmbd, String controlName) {
	}
  
  public void setAdditionalComboBindingAttributes(YRCComboBindingData cmbCarrierbd, String controlName) {
	}
  
  
}
