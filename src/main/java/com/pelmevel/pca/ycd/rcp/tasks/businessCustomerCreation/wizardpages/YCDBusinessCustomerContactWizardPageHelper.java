/*
 * Supports the business customer contact wizard page. It builds the sold-to, shipping and billing
 * address capture wizards into the page's placeholder composites, sets up the user group table
 * binding, and sets the header title and focus. embedExistingScreen fills the three wizard fields,
 * one per placeholder name. setBehavior must come after all three exist, because it registers the
 * behavior as a change listener on each. The organization code for every wizard comes from the
 * page input, falling back to the application enterprise code. setShippingChkBox keeps the
 * default-to-shipping option on the sold-to and billing wizards in line with whether the shipping
 * container is visible.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDBusinessCustomerContactWizardPageHelper
{

	/**
	 * Page input, either an editor input wrapping XML or an XML element; it is read for the
	 * OrganizationCode and IsPopup attributes.
	 */
	private Object input;
	private YCDBusinessCustomerContactWizardPage parent;
	private String formid;
	private YCDBusinessCustomerContactWizardPageBehavior behavior;
	/**
	 * The three address wizards stay null until embedExistingScreen is called with the matching
	 * placeholder name.
	 */
	private YCDAddressCaptureWizard shippingAddressWiz = null;
	private YCDAddressCaptureWizard billingAddressWiz = null;
	private YCDAddressCaptureWizard sellingAddressWiz = null;

	public YCDBusinessCustomerContactWizardPageHelper(
			YCDBusinessCustomerContactWizardPage parent, String FORM_ID,
			Object input)
	{
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	public YCDAddressCaptureWizard getShippingAddressWiz()
	{
		return shippingAddressWiz;
	}

	public YCDAddressCaptureWizard getBillingAddressWiz()
	{
		return billingAddressWiz;
	}

	public YCDAddressCaptureWizard getSellingAddressWiz()
	{
		return sellingAddressWiz;
	}

	/**
	 * Unwraps the page input to its XML element: an editor input yields its XML, an element is
	 * returned as is, and anything else, including a void input, yields null.
	 */
	private Element getInputElement(Object inputObject)
	{
		if (!YRCPlatformUI.isVoid(inputObject))
		{
			if (inputObject instanceof YRCEditorInput)
				return ((YRCEditorInput) inputObject).getXml();
			else if (inputObject instanceof Element)
				return (Element) inputObject;
		}
		return null;
	}

	/**
	 * Uses the OrganizationCode attribute of the input element when it is present and non-empty.
	 * For example, an input with OrganizationCode=ACME gives ACME, while a missing input or an
	 * empty attribute falls back to the enterprise code from the application context.
	 */
	private String getContextOrganizationCode()
	{
		if (!YRCPlatformUI.isVoid(getInputElement(input)))
		{
			String sOrgCode = getInputElement(input).getAttribute(
					"OrganizationCode");
			if (!YRCPlatformUI.isVoid(sOrgCode))
			{
				return sOrgCode;
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Each wizard field is dereferenced here, so all three must already have been created by
	 * embedExistingScreen.
	 */
	void setBehavior(YCDBusinessCustomerContactWizardPageBehavior behavior)
	{
		this.behavior = behavior;

		sellingAddressWiz.addChangeListener(behavior);
		shippingAddressWiz.addChangeListener(behavior);
		billingAddressWiz.addChangeListener(behavior);
	}

	void screenInitialized()
	{
	}

	void bindingRegistered()
	{
	}

	private String getTitle()
	{
		return YRCPlatformUI.getString("TITLE_BUSINESS_ENTRY_CONTACT_ENTRY");
	}

	/**
	 * The header title is replaced unless the input is an XML element whose IsPopup attribute is
	 * set and reads as true, so a page shown as a popup keeps the current header. Returns the
	 * result of moving focus to the first editable field under the root panel.
	 */
	public boolean setFocus()
	{
		boolean showTitle = true;
		if (!YRCPlatformUI.isVoid(input) && input instanceof Element
				&& !YRCPlatformUI.isVoid(((Element) input)
						.getAttribute("IsPopup"))
				&& YRCXmlUtils.getBooleanAttribute((Element) input, "IsPopup"))
		{
			showTitle = false;
		}
		if (showTitle)
		{
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}
		return YCDUIUtils
				.setFocusOnFirstEditableField(parent.YCDBusinessContactpnlRoot);
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName)
	{
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName)
	{
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName)
	{
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName)
	{
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName)
	{

		// Only the user group table gets extra setup; bindings for other table names pass through
		// unchanged.
		if (YRCPlatformUI.equals(ctrlName, "tblUserGroups"))
		{
			bindingdata.setCellModifierRequired(true);
			bindingdata.setKeyNavigationRequired(true);
			// Hides the key column, which is found by its column name in the table.
			bindingdata.getTblClmBindings()[YCDTableUtils
					.getIndexForColumnName(parent.tblUserGroups,
							"tblclmUsergroupKey")].setVisible(false);
			bindingdata.setImageProvider(new IYRCTableImageProvider()
			{

				// Only the first column shows an image, a check box image chosen from the row
				// element and its current Checked value; every other column gets an empty theme.
				public String getImageThemeForColumn(Object element, int columnIndex)
				{
					if (columnIndex == 0)
					{
						Element checked = (Element) element;

						String sAlreadyChecked = checked
								.getAttribute("Checked");
						return YCDCustomerUtils.getCheckBoxImage(checked, sAlreadyChecked);
					}
					return "";
				}
			});
			bindingdata.setCellModifier(new IYRCCellModifier()
			{

				@Override
				protected int allowModifiedValue(String property, String value,
						Element element)
				{
					return 0;
				}

				@Override
				public Object getValue(Object object, String property)
				{
					return super.getValue(object, property);
				}

				// Only the @Checked property can be edited, so the check box column is the one
				// cell that reacts to the user.
				@Override
				protected boolean allowModify(String property, String value,
						Element element)
				{
					if (property.equals("@Checked"))
					{
						return true;

					}
					return false;
				}

				// Toggles the Checked attribute between Y and N
				@Override
				protected String getModifiedValue(String property, String value,
						Element element)
				{
					// The row element is changed in place: an empty or N value becomes Y, and any
					// other value, such as Y, becomes N. The incoming value is handed back
					// untouched.
					if (property.equals("@Checked"))
					{
						if ((YRCPlatformUI.isVoid(element
								.getAttribute("Checked")) || element
								.getAttribute("Checked")
								.equals("N")))
							element.setAttribute("Checked", "Y");
						else if (property.equals("@Checked"))
						{
							element.setAttribute("Checked", "N");
						}

						return value;
					}

					return value;
				}

			});
		}
	}

	void paintControl(TypedEvent e, String ctrlName)
	{
		YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	public int getStyle(String controlName)
	{

		return SWT.NONE;

	}

	/**
	 * Each call creates at most one wizard, picked by the placeholder name; names that match none
	 * of the three do nothing.
	 */
	public void embedExistingScreen(Composite comp, String controlName)
	{
		if (YRCPlatformUI.equals(controlName,
				"YCDBusinessContactpnlSoldToAddress"))
		{
			sellingAddressWiz = new YCDAddressCaptureWizard(comp, 0,
					getContextOrganizationCode(), null, null, "Pn_Sold_To_Address");
			// Fill the grid cell and take spare width but not spare height, with a preferred width
			// of 300.
			GridData gridData3 = new GridData();
			gridData3.horizontalAlignment = GridData.FILL;
			gridData3.verticalAlignment = GridData.FILL;
			gridData3.grabExcessHorizontalSpace = true;
			gridData3.grabExcessVerticalSpace = false;
			gridData3.widthHint = 300;
			sellingAddressWiz.setLayoutData(gridData3);
			sellingAddressWiz.setData("name",
					"YCDBusinessContactpnlSoldToAddress");
			// Sold-to starts with the default-to-shipping option shown and checked; the wizard's
			// own buttons are hidden and it runs inline in address-only mode.
			sellingAddressWiz.hidebtns();
			sellingAddressWiz.showDefaultToShipping(true);
			sellingAddressWiz.setDefaultToShipping(true);
			sellingAddressWiz.isitpopup(false);
			sellingAddressWiz.addressOnlyMode(true);
		}
		else if (YRCPlatformUI.equals(controlName,
				"YCDBusinessContactpnlShippingAddress"))
		{
			// Unlike sold-to and billing, the shipping wizard is given no default-to-shipping
			// setting.
			shippingAddressWiz = new YCDAddressCaptureWizard(comp, 0,
					getContextOrganizationCode(), null, null, "Pn_Ship_To_Address");
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.widthHint = 300;
			shippingAddressWiz.setLayoutData(gridData);
			shippingAddressWiz.setData("name",
					"YCDBusinessContactpnlShippingAddress");
			shippingAddressWiz.hidebtns();
			shippingAddressWiz.isitpopup(false);
			shippingAddressWiz.addressOnlyMode(true);
		}
		else if (YRCPlatformUI.equals(controlName,
				"YCDBusinessContactpnlBillingAddressEntry"))
		{
			billingAddressWiz = new YCDAddressCaptureWizard(comp, 0,
					getContextOrganizationCode(), null, null, "Pn_Bill_To_Address");
			GridData gridData2 = new GridData();
			gridData2.horizontalAlignment = GridData.FILL;
			gridData2.verticalAlignment = GridData.FILL;
			gridData2.grabExcessHorizontalSpace = true;
			gridData2.grabExcessVerticalSpace = false;
			gridData2.widthHint = 300;
			billingAddressWiz.setLayoutData(gridData2);
			// The stored name differs from the placeholder name used to pick this branch.
			billingAddressWiz.setData("name",
					"YCDBusinessContactpnlBillingAddress");
			billingAddressWiz.hidebtns();
			billingAddressWiz.showDefaultToShipping(true);
			billingAddressWiz.setDefaultToShipping(true);
			billingAddressWiz.isitpopup(false);
			billingAddressWiz.addressOnlyMode(true);
		}
	}

	/**
	 * The sold-to and billing wizards show and check default-to-shipping only while the shipping
	 * address container is visible; otherwise the option is hidden and cleared. Both wizards must
	 * already exist.
	 */
	public void setShippingChkBox()
	{
		if (parent.YCDBusinessContactpnlShippingAddressContainer.isVisible())
		{
			sellingAddressWiz.showDefaultToShipping(true);
			sellingAddressWiz.setDefaultToShipping(true);
		}
		else
		{
			sellingAddressWiz.showDefaultToShipping(false);
			sellingAddressWiz.setDefaultToShipping(false);
		}
		if (parent.YCDBusinessContactpnlShippingAddressContainer.isVisible())
		{
			billingAddressWiz.showDefaultToShipping(true);
			billingAddressWiz.setDefaultToShipping(true);
		}
		else
		{
			billingAddressWiz.showDefaultToShipping(false);
			billingAddressWiz.setDefaultToShipping(false);
		}
	}
}
