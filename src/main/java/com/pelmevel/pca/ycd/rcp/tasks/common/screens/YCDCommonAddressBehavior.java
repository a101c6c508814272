/*
 * Turns an Address DOM element into display text for named address controls through two parallel
 * entry points: evaluateDynamicBinding takes a bare control name, and getText takes a source
 * binding whose fixed prefix it strips first. Both read isEnterpriseAddress to choose between a
 * person's name and company data, and to decide whether phone, e-mail and URL are shown. Street
 * lines are joined into comma-separated groups and passed to formatted-string templates. Any
 * unhandled control name yields an empty string.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCommonAddressBehavior extends YRCBehavior {

	/**
	 * Only stored and returned by its accessor pair; the txtAddressID control is filled whatever
	 * this flag holds.
	 */
	private boolean bIsAddressIDToBeShown = false;

	private boolean isEnterpriseAddress;

	public YCDCommonAddressBehavior(Composite ownerComposite, String formId,
									Element modelElem, boolean isEnterpriseAddress) {
		super(ownerComposite, formId);
		this.init();
		// Assigned before setModel, so the flag already holds its final value once the model is in
		// place.
		this.isEnterpriseAddress = isEnterpriseAddress;
		this.setModel("Address", modelElem);
	}

	/**
	 * Leaves isEnterpriseAddress false and sets no model; a model is supplied later through
	 * setmodelforAddress.
	 */
	public YCDCommonAddressBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

	public void init(){
	}

	public void setIfAddressIDToBeShown( boolean isAddressIDToBeShown) {
		this.bIsAddressIDToBeShown = isAddressIDToBeShown;
	}

	public boolean getIfAddressIDToBeShown() {
		return bIsAddressIDToBeShown;
	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		String sTemp = "";
		// A person address sends the name parts, Title included, to the CustomerFullName template;
		// an enterprise address returns Company only when the element has an ErrorTxt attribute,
		// and an empty string otherwise.
		if (YRCPlatformUI.equals(controlName,"txtAddress1")) {
			if (!isEnterpriseAddress) {
				sTemp = YRCPlatformUI.getFormattedString(
						"CustomerFullName",
						new String[] {
								modelElem.getAttribute("FirstName"),
								modelElem.getAttribute("MiddleName"),
								modelElem.getAttribute("LastName"),
								modelElem.getAttribute("Title") });
			} else {
				if (modelElem
						.hasAttribute("ErrorTxt")) {
					sTemp = modelElem
							.getAttribute("Company");
				}
			}
			return sTemp;
		} else if (YRCPlatformUI.equals(controlName,"txtAddress2")) {
			// Nine slots are passed to the AddresLine12 template, but at most the first three are
			// ever filled.
			String AddressLine[] = { "", "", "", "",
					"", "", "", "", "" };
			int l = 0;
			// Packs the non-void lines among AddressLine1 to AddressLine3 to the front, prefixing
			// every one after the first with ", "; for example "12 Elm", "  ", "Apt 4" gives ["12
			// Elm", ", Apt 4", "", ...]. DOM getAttribute returns an empty string for a missing
			// attribute, so trim never sees null.
			for (int k = 1; k < 4; k++) {
				String s = modelElem
						.getAttribute("AddressLine" + k);
				if (!YRCPlatformUI.isVoid(s.trim())) {
					AddressLine[l] = s;
					if (l != 0){
						AddressLine[l] = ", " + AddressLine[l];
					}
					l++;
				}
			}

			sTemp = YRCPlatformUI.getFormattedString(
					"AddresLine12", AddressLine);
			return sTemp;

		} else if(YRCPlatformUI.equals(
				controlName, "txtAddress3")) {
			String AddressLine1[] = { "", "", "", "", "", "", "", "", "" };
			int l = 0;
			// Same packing as the txtAddress2 branch, over AddressLine4 to AddressLine6.
			for (int k = 4; k < 7; k++) {
				String s = modelElem
						.getAttribute("AddressLine" + k);
				if (!YRCPlatformUI.isVoid(s.trim()))
				{
					AddressLine1[l] = s;
					if (l != 0){
						AddressLine1[l] = ", " + AddressLine1[l];
					}
					l++;
				}
			}
			sTemp = YRCPlatformUI.getFormattedString(
					"AddresLine12", AddressLine1);
			return sTemp;

		} else if (YRCPlatformUI
				.equals(controlName, "txtAddress8")) {
			return YRCPlatformUI.getFormattedString(
					"CityStateZip",
					new String[] { modelElem.getAttribute(
							"City"),
							modelElem.getAttribute("State"),
							modelElem.getAttribute("ZipCode") });
		}else if (YRCPlatformUI.equals(controlName, "txtAddress9")) {
			 sTemp = modelElem.getAttribute("Country");
			return sTemp;
		}
		else if (YRCPlatformUI.equals(controlName, "txtAddress10")) {
			// Phone, e-mail and URL are returned only for enterprise addresses; otherwise these
			// branches fall through to the final empty-string return.
			if (isEnterpriseAddress){
				sTemp =modelElem.getAttribute("DayPhone");
				return sTemp;
			}
		}else if (YRCPlatformUI.equals(controlName, "txtAddress11")) {
			if (isEnterpriseAddress){
				sTemp =modelElem.getAttribute("EMailID");
				return sTemp;
			}
		}else if (YRCPlatformUI.equals(controlName, "txtAddress12")) {
			if (isEnterpriseAddress){
				sTemp =modelElem.getAttribute("HttpUrl");
				return sTemp;
			}
		}else if (YRCPlatformUI.equals(controlName, "txtAddressID")) {
			sTemp =modelElem.getAttribute("AddressID");
			return sTemp;
		}

		return "";
	}

	/**
	 * Reassigns the flag before replacing the model; this is how a behavior built with the
	 * two-argument constructor gets its model.
	 */
	public void setmodelforAddress(Element modelElem, boolean isEnterpriseAddress){
		this.isEnterpriseAddress = isEnterpriseAddress;
		setModel("Address", modelElem, false);

	}

	public String getText(Element modelElement, String sourceBinding) {
		// strip the fixed-length binding prefix to get the control name
		sourceBinding = sourceBinding.substring(19, sourceBinding.length());
		String sTemp = "";
		if (YRCPlatformUI.equals(sourceBinding, "txtAddress1")) {
			if (!isEnterpriseAddress) {

				// Unlike evaluateDynamicBinding, Title is not passed to the CustomerFullName
				// template here.
				sTemp = YRCPlatformUI.getFormattedString("CustomerFullName",
						new String[] { modelElement.getAttribute("FirstName"), modelElement.getAttribute("MiddleName"),
								modelElement.getAttribute("LastName") });

			} else {
				if (modelElement
						.hasAttribute("ErrorTxt")) {
					sTemp = modelElement.getAttribute("Company");
				}
			}
			return sTemp;
		} else if (YRCPlatformUI.equals(sourceBinding,"txtAddress2")) {
			String AddressLine[] = { "", "", "", "", "", "", "", "",
					"" };
			int l = 0;
			for (int k = 1; k < 4; k++) {
				String s = modelElement
						.getAttribute("AddressLine" + k);
				if (!YRCPlatformUI.isVoid(s.trim())) {
					AddressLine[l] = s;
					if (l != 0)
						AddressLine[l] = ", " + AddressLine[l];
					l++;
				}
			}

			sTemp = YRCPlatformUI.getFormattedString("AddresLine12",
					AddressLine);
			return sTemp;

		} else if (YRCPlatformUI.equals(sourceBinding, "txtAddress3")) {
			String AddressLine1[] = { "", "", "", "", "", "", "", "",
					"" };
			int l = 0;
			for (int k = 4; k < 7; k++) {
				String s = modelElement
						.getAttribute("AddressLine" + k);
				if (!YRCPlatformUI.isVoid(s.trim())) {
					AddressLine1[l] = s;
					if (l != 0)
						AddressLine1[l] = ", " + AddressLine1[l];
					l++;
				}
			}
			sTemp = YRCPlatformUI.getFormattedString("AddresLine12",
					AddressLine1);
			return sTemp;

		} else if (YRCPlatformUI.equals(sourceBinding, "txtAddress8")) {
			return YRCPlatformUI.getFormattedString("CityStateZip",
					new String[] { modelElement.getAttribute("City"), modelElement.getAttribute("State"),
							modelElement.getAttribute("ZipCode") });
		} else if (YRCPlatformUI.equals(sourceBinding, "txtAddress9")) {
			sTemp = modelElement.getAttribute("Country");
			// Only this entry point passes Country through getDBString; evaluateDynamicBinding
			// returns the raw attribute.
			return YRCPlatformUI.getDBString(sTemp);
		}else if (YRCPlatformUI.equals(sourceBinding, "txtAddress10")) {
			if (isEnterpriseAddress){
				sTemp =modelElement.getAttribute("DayPhone");
				return sTemp;
			}
		}else if (YRCPlatformUI.equals(sourceBinding, "txtAddress11")) {
			if (isEnterpriseAddress){
				sTemp =modelElement.getAttribute("EMailID");
				return sTemp;
			}
		}else if (YRCPlatformUI.equals(sourceBinding, "txtAddress12")) {
			if (isEnterpriseAddress){
				sTemp =modelElement.getAttribute("HttpUrl");
				return sTemp;
			}
		}else if (YRCPlatformUI.equals(sourceBinding, "txtAddressID")) {
			sTemp =modelElement.getAttribute("AddressID");
			return sTemp;
		}

		return "";
	}
}
