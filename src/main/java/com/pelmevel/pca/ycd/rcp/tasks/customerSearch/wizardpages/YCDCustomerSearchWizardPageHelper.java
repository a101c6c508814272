package com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Helper for the customer search page. It keeps the page, its behavior and the pagination data,
 * and answers the page's binding and event callbacks.
 */
public class YCDCustomerSearchWizardPageHelper {

	//The Behavior Class

	private YCDCustomerSearchWizardPageBehavior behavior = null;

	private YRCPaginationData paginationData=null;

	private YCDCustomerSearchWizardPage parent = null;
	
	/**
	 * The parent must be a YCDCustomerSearchWizardPage, or the cast throws. Pagination data is
	 * reused only when the input is a YCDEditorInput whose config data holds a YRCPaginationData
	 * under "PaginationData". Otherwise getPaginationData creates it later.
	 */
	public YCDCustomerSearchWizardPageHelper(Composite parent, String formId,Object input) {
		this.parent = (YCDCustomerSearchWizardPage) parent;
		if(input instanceof YCDEditorInput){
			HashMap configData=((YCDEditorInput)input).getConfigData();
			Object inputPageData=configData.get("PaginationData");
			if(!YRCPlatformUI.isVoid(inputPageData)&&inputPageData instanceof YRCPaginationData){
				setPaginationData((YRCPaginationData)inputPageData);
				
			}
		}
	}

	public void screenInitialized() {

		//Called After Screen is Initialized with the bindings

	}

	//To set a screen level style for a control return that style (Example: SWT.CHECK)
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	//This method is called after the bindings are registered in the behavior class and all local data needed for
	//binding functions is initialized.
	public void bindingRegistered() {

		//Called after the Binding is Registered.
		//The Binding functions might need some values to execute. These values can be initalized and kept in member
		//variables of helper the so that those values are available in the binding functions;
	}

	//This will be called after the behavior class is created and it is set here.
	void setBehavior(YRCBaseBehavior behavior) {
		this.behavior = (YCDCustomerSearchWizardPageBehavior) behavior;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName){
		IYRCTableColorProvider colorProvider = null;
		// Both result tables get a color provider that returns null for every cell. Any other
		// table gets a null provider.
		if (YRCPlatformUI.equals(ctrlName, "tblBusinessCustomer")) {
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					return null;
				}
			};
		} else if (YRCPlatformUI.equals(ctrlName, "tblConsumerCustomer")) {
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					return null;
				}
			};
		}
		bindingdata.setColorProvider(colorProvider);
		YRCTblClmBindingData[] cols = bindingdata.getTblClmBindings();
		for (int i = 0; i < cols.length; i++) {
			YRCTblClmBindingData col = cols[i];
			// The name, phone and address columns are filled by these providers instead of plain
			// bindings. The name and phone providers call the behavior when each cell is drawn, so
			// setBehavior must run before the table renders.
			if (YRCPlatformUI.equals(col.getColumnBinding(), "First_Name")) {
				col.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YCDCustomerUtils
								.getFirstSearchContactAttribute(element, "FirstName", behavior
										.getCustomerListInput());
					}
				});
			} else if (YRCPlatformUI.equals(col.getColumnBinding(), "Last_Name")) {
				col.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YCDCustomerUtils
								.getFirstSearchContactAttribute(element, "LastName", behavior.getCustomerListInput());
					}
				});
			} else if (YRCPlatformUI.equals(col.getColumnBinding(), "Day_Phone")) {
				col.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						String dayPhone = YCDCustomerUtils
								.getFirstSearchContactAttribute(
										element,
										"DayPhone",
										behavior
												.getCustomerListInput());
						// The raw DayPhone value is passed through the "DayPhone" format before
						// display.
						return YRCFormatUtils.getFormattedValue("DayPhone",
								dayPhone);
					}
				});
			}else if (YRCPlatformUI.equals(col.getColumnBinding(), "Address")) {
				col.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
					    return YCDCustomerUtils.getCustomerAddressAttribute(element);
					}
				    });
				}

			//To enabled sorting and filtering on the columns and table level.
            col.setSortReqd(true);
            col.setFilterReqd(true);
		}
		//To enabled sorting and filtering on the table level.
        bindingdata.setSortRequired(true);
        bindingdata.setFilterReqd(true);
        // Every column and the table allow sorting and filtering, but no sort is applied on first
        // display.
        bindingdata.setDefaultSort(false);
	}

	// This method will be used to set the label provider and other additional
	// attributes in the binding data object associated with a text control.

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		
		if(YRCPlatformUI.equals("txtUserID", ctrlName)){
			/* For users that are not global users, the displayed user id is bound to
			 * /Customer/CustomerContactList/CustomerContact/User/@DisplayUserID
			 */
			if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getRule("IS_GLOBAL_USER","DEFAULT"),"N")){
				bindingdata.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/User/@DisplayUserID");
				bindingdata.setSourceBinding("input:/Customer/CustomerContactList/CustomerContact/User/@DisplayUserID");
			}
		}
	}

	// This method will be called for setting the label provider and other
	// additional attributes in the binding data object associated with a label
	// control.
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	// This method will be used for setting the additional attributes in the
	// binding data object associated with a combo box control.
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
	}

	// This method will be called for setting the additional attributes in the
	// binding data object associated with a button control.
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
	}

	//This method is called on occurance of widgetDefaultSelected event on all the controls of the screen.
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "radConsumer")) {
			// The visibility check means criteria are only hidden or shown when the radio choice
			// differs from what is on screen.
			if (parent.pnlBusinessSearchCriteriaHolder.isVisible()) {
				behavior.hideBusinessCriteria(true);
			}
		} else if (YRCPlatformUI.equals(ctrlName, "radBusiness")) {
			if (!parent.pnlBusinessSearchCriteriaHolder.isVisible()) {
				behavior.hideBusinessCriteria(false);
			}
		}

		// The radio buttons are in this list too, so default-selecting one both switches the
		// criteria block and runs the search.
		if (YRCPlatformUI.equals(ctrlName, "txtFirstName")
				|| YRCPlatformUI.equals(ctrlName, "txtLastName")
				|| YRCPlatformUI.equals(ctrlName, "txtAddressLine1")
				|| YRCPlatformUI.equals(ctrlName, "txtZipCode")
				|| YRCPlatformUI.equals(ctrlName, "txtEmailID")
				|| YRCPlatformUI.equals(ctrlName, "txtDayPhone")
				|| YRCPlatformUI.equals(ctrlName, "txtUserID")
				|| YRCPlatformUI.equals(ctrlName, "txtCustomerID")
				|| YRCPlatformUI.equals(ctrlName, "cmbOrganizationCode")
				|| YRCPlatformUI.equals(ctrlName, "cmbOrganizationNameQryType")
				|| YRCPlatformUI.equals(ctrlName, "radBusiness")
				|| YRCPlatformUI.equals(ctrlName, "radConsumer")
				|| YRCPlatformUI.equals(ctrlName, "txtOrganizationName")) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions.YCDCustomerSearchAction");
		}else if ((YRCPlatformUI.equals(ctrlName,"tblConsumerCustomer"))||(YRCPlatformUI.equals(ctrlName,"tblBusinessCustomer"))) {

			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions.YCDCustomerSearchSelectAction");
			
		}

	}

	//This method is called on occurance of widgetSelected event on all the controls of the screen.
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "radConsumer")) {
			if (parent.pnlBusinessSearchCriteriaHolder.isVisible()) {
				behavior.hideBusinessCriteria(true);
			}
		} else if (YRCPlatformUI.equals(ctrlName, "radBusiness")) {
			if (!parent.pnlBusinessSearchCriteriaHolder.isVisible()) {
				behavior.hideBusinessCriteria(false);
			}
		}

	}

	//This method is called on occurance of mouseDoubleClick event on all the controls of the screen.
	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		if ((YRCPlatformUI.equals(ctrlName, "tblConsumerCustomer"))||(YRCPlatformUI.equals(ctrlName, "tblBusinessCustomer"))) {

			//The following piece of code will execute the Launch Task Functionality after the 
			//double click event on the record in the search results table but only after the
			//selection status of the record has been set by the platform.
			parent.getDisplay().asyncExec(new Runnable() {
				public void run() {
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions.YCDCustomerSearchSelectAction");
				}
			});
		}
	}

	//This method is called on occurance of mouseUp event on all the controls of the screen.
	void mouseUp(TypedEvent e, String ctrlName) {

	}

	//This method is called on occurance of mouseDown event on all the controls of the screen.
	void mouseDown(TypedEvent e, String ctrlName) {

	}

	//This method is called on occurance of keyPressed event on all the controls of the screen.
	void keyPressed(TypedEvent e, String ctrlName) {

	}

	void paintControl(PaintEvent e, String ctrlName) {
		// Only these four holder panels get the shared panel painting. Other controls paint
		// normally.
		if( YRCPlatformUI.equals( ctrlName, "pnlBusinessSearchCriteriaHolder" ) || YRCPlatformUI.equals( ctrlName, "pnlContactSearchCriteriaHolder" )
				|| YRCPlatformUI.equals( ctrlName, "pnlCustomerSearchHolder") || YRCPlatformUI.equals( ctrlName, "pnlResultHolder") ) {
					YCDScreenPanelUtils.paintControl( e );
					}
	}; 
	
	private String getTitle() {
		return YRCPlatformUI
				.getString("TITLE_CUSTOMER_SEARCH");
	}

	public boolean setFocus() {
		// The header title is set only when the shell has no parent shell.
		if (YRCPlatformUI.isVoid(parent.getShell().getParent())) {
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}

		// Focus goes to the organization code when that panel is visible, then to the customer ID
		// when business criteria are visible, and otherwise to the email field.
		if (parent.pnlOrganizationCode.isVisible()) {
			return parent.cmbOrganizationCode.setFocus();
		} else if (parent.pnlBusinessSearchCriteriaHolder.isVisible()) {
			return parent.txtCustomerID.setFocus();
		} else {
			return parent.txtEmailID.setFocus();
		}
	}

	/**
	 * The data is created once. Later calls return the same object and ignore the strategy and
	 * table passed in, including when the data came from the constructor input.
	 */
	public YRCPaginationData getPaginationData(int strategy,Table PaginationTable){
		if(null==paginationData)
		    paginationData=new YRCPaginationData(strategy,PaginationTable);
		
		return paginationData;	
	}

	private void setPaginationData(YRCPaginationData inputPageData) {
		
		paginationData=inputPageData;
		
	}
}
