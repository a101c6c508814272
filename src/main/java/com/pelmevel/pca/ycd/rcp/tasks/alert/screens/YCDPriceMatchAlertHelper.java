/*
 * Supplies the price match alert screen's per-control hooks: table link providers, unit-price
 * display handlers, control styles and title panel painting. setAdditionalTableBindingAttributes
 * must run for both order-line tables before setBehavior, because setBehavior hands the behavior
 * to the two handlers that method creates. The link providers read the behavior field only when a
 * link is clicked, so they use whatever behavior is set at that moment. The button, label and text
 * hooks match control names but change nothing in the binding data.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Helper for the price match alert screen
 * 
 */
public class YCDPriceMatchAlertHelper {
	
	private Object input;
	
	/**
	 * Parent form whose tblAvailableOrderLine and tblUnAvailableOrderLine widgets the unit-price
	 * handlers are built on.
	 */
	private YCDPriceMatchAlert parent;
	
	private String formid;

	/**
	 * Set by setBehavior; passed to both handlers there and read by the table link providers when
	 * a first-column link is clicked.
	 */
	private YCDPriceMatchAlertBehavior behavior;
	
	/**
	 * Created in setAdditionalTableBindingAttributes when the available-lines table is bound; null
	 * until then.
	 */
	private YCDUnitPriceDisplayHandler unitPriceAvailableOrderLineHandler;
	
	/**
	 * Created in setAdditionalTableBindingAttributes when the unavailable-lines table is bound;
	 * null until then.
	 */
	private YCDUnitPriceDisplayHandler unitPriceUnAvailableOrderLineHandler;

	/**
	 * Constructor
	 * @param parent - parent form
	 * @param FORM_ID- form id
	 * @param input - input
	 */
	public YCDPriceMatchAlertHelper(YCDPriceMatchAlert parent, String FORM_ID, Object input) {
		this.parent=parent;
		this.formid= FORM_ID;
		this.input=input;
	}

	/**
	 * sets the behavior object
	 * 
	 * @param behavior
	 */
	void setBehavior(YCDPriceMatchAlertBehavior behavior) {
		// Precondition: both tables' binding attributes have already been set, otherwise the
		// handler fields are still null and the calls below throw NullPointerException.
		this.behavior = behavior;
		// set the behavior in all the handlers
		unitPriceUnAvailableOrderLineHandler.setBehavior(behavior);
		unitPriceAvailableOrderLineHandler.setBehavior(behavior);
	}
	

	/**
	 * Called after the screen is initialized
	 */
	void screenInitialized() {
		
	}
	
	/**
	 * Called after the bindings of the screen are registered
	 */
	void bindingRegistered() {
		
	}
	
	/**
	 * Always returns true.
	 */
	public boolean setFocus() {
		return true;
	}
	
	
	


	/*
	 * Get button attributes to be applied for this mash up.
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnApprove")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnDeny")) {
		}
	}
	
	/**
	 * Sets the additional table binding attributes to be applied for this mash up.
	 * @param tblBindingData the <code>YRCTableBindingData</code> 
	 * @param ctrlName the control name
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData tblBindingData, String ctrlName) {
		// Stays null for any other table, so setLinkProvider(null) is applied to every table that
		// is not one of the two order-line tables.
		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblAvailableOrderLine") || YRCPlatformUI.equals(ctrlName, "tblUnAvailableOrderLine")) {
			linkProvider = new IYRCTableLinkProvider() {
				public String getLinkTheme(Object element, int columnIndex) {
					// Only column 0 gets the "TableLink" theme; returning null for other columns
					// leaves them as plain cells.
					if (columnIndex == 0)
						return "TableLink";
					return null;
				}

				public void linkSelected(Object element, int columnIndex) {
					// The clicked row is cast to a DOM Element, and behavior is read at click
					// time, so setBehavior must have run before a user clicks a link.
					behavior.orderLinkSelected((Element) element);
				}
			};
		}
		// Runs for every table control name, including those that received a null provider above.
		tblBindingData.setLinkProvider(linkProvider);
		if (YRCPlatformUI.equals(ctrlName, "tblAvailableOrderLine")) {
			// Each order-line table gets its own handler built on the parent's matching table
			// widget; binding the same table again replaces the handler, and the new one receives
			// a behavior only if setBehavior is called afterwards.
			unitPriceAvailableOrderLineHandler = new YCDUnitPriceDisplayHandler(2, parent.tblAvailableOrderLine);
		} else if (YRCPlatformUI.equals(ctrlName, "tblUnAvailableOrderLine")) {
			unitPriceUnAvailableOrderLineHandler = new YCDUnitPriceDisplayHandler(2, parent.tblUnAvailableOrderLine);
		}
	}
	
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblPriceMatchDetails")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblItemID")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblUOM")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblQuantityToMatch")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblCompetitor")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblCompetitorUnitPrice")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblCompetitorDiscounts")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblComeptitorCharges")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblExistingUnitPrice")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblExistingDiscounts")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblExistingCharges")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblNewPrice")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblDifference")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblUnavailable")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblAvailable")) {
		}
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtItemID")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtUOM")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtQuantityToMatch")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtCompetitor")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtCompetitorUnitPrice")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtCompetitorDiscounts")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtCompetitorCharges")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtExistingUnitPrice")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtExistingDiscounts")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtExistingCharges")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtNewPrice")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtDifference")) {
		}
	}
	
	 public int getStyle(String controlName)
     {
         // Every control gets SWT.NONE; no control name gets extra style bits.
         return SWT.NONE;
     }
	
	public void embedExistingScreen(Composite comp, String controlName) {
	}
	
	public String getColumnText(Element element, String clmName)
	{
		return null;
	}
	
	public void paintControl(PaintEvent e, String controlName)
	{
		// Only the three title composites are painted by the shared panel utility; paint events
		// for any other control name are ignored.
		if(YRCPlatformUI.equals(controlName,"cmpstTitlePanel") ||
				YRCPlatformUI.equals(controlName,"cmpstAvailableTitle") || YRCPlatformUI.equals(controlName,"cmpstUnavailableTitle")){				
			YCDScreenPanelUtils.paintControl(e);
		}
	}
}
