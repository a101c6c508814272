/*
 * Supplies the customer model for the rating panel and decides which rating controls show. The
 * constructor takes BillToID and EnterpriseCode from the input, an editor input or an order
 * Element, then uses a Customer element the editor input already holds, calls getCustomerDetails
 * and takes its result in handleApiCompletion, or sets an empty Customer. Every model set under
 * getCustomerDetails_output passes through setModel, which applies the GET_CUSTOMER_GRADE_FROM_SBI
 * rule to the details link and reveals pnlRoot. evaluateDynamicBinding then picks between the
 * grade image and the text label.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerRating;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerRatingCommonPanelBehavior extends
		YCDCustomerRatingCommonPanelBaseBehavior {

	private Object input;
	private YCDCustomerRatingCommonPanelHelper helper;
	private String formId;
	private String billToID;
	private String organizationCode;

	/**
	 * Constructor Function for Behavior class.
	 * 
	 * @param parent
	 *            parent composite container
	 * @param formId
	 * @param inputObject
	 * @param helper
	 */
	public YCDCustomerRatingCommonPanelBehavior(
			YCDCustomerRatingCommonPanel parent, String formId,
			Object inputObject, YCDCustomerRatingCommonPanelHelper helper) {
		super(parent, formId, inputObject);
		this.input = inputObject;
		this.helper = helper;
		this.formId = formId;
		// Stays null unless the editor input carries an Element.
		Element elemCustomer = null;
		// Editor input gives the order through attribute paths and may also carry a Customer
		// element; any other non-null input must be an order Element or the cast fails.
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			this.billToID = editorInput.getAttributeValue("Order/@BillToID");

			this.organizationCode = editorInput
					.getAttributeValue("Order/@EnterpriseCode");
			if (!YRCPlatformUI.isVoid(editorInput.getInputObject())
					&& editorInput.getInputObject() instanceof Element)
				elemCustomer = (Element) editorInput.getInputObject();
		} else if (inputObject != null) {
			Element elemInput = (Element) inputObject;
			this.billToID = elemInput.getAttribute("BillToID");

			this.organizationCode = elemInput.getAttribute("EnterpriseCode");
		}

		// A ready Customer element wins; otherwise both ids are needed to query, and with either
		// missing an empty Customer is used.
		if (!YRCPlatformUI.isVoid(elemCustomer)
				&& YRCPlatformUI.equals(elemCustomer.getNodeName(), "Customer"))
			this.setModel("getCustomerDetails_output", elemCustomer);
		else if (!YRCPlatformUI.isVoid(this.billToID)
				&& !YRCPlatformUI.isVoid(this.organizationCode)) {
			Document inputXml = getDocument("getCustomerDetails");
			this.callApi("getCustomerDetails", inputXml);

		} else {
			// An empty Customer still goes through setModel, so pnlRoot is shown, the link is
			// greyed and the text label later shows the Not_Available string.
			Element elemCustomerNew = (Element) YRCXmlUtils.createDocument(
					"Customer").getDocumentElement();

			this.setModel("getCustomerDetails_output", elemCustomerNew);
		}

		YRCLinkBindingData lbd = (YRCLinkBindingData) parent.lnkViewDetails
				.getData("YRCLinkBindingDefination");
		if (!YRCPlatformUI.isVoid(lbd))
			YRCPlatformUI.enableAction(lbd.getActionId(), true);

	}

	/**
	 * This function is automatically called whenever an API completes. Perform
	 * your action when the API call returns.
	 * 
	 * @param ctx
	 *            api context object
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure and is only traced; a disposed panel is also skipped
		// so no widget is touched after disposal.
		if (ctx.getInvokeAPIStatus() < 1) {	
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "+ ctx.getApiName() + ",Exception : ", ctx.getException());
			return;
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "+ ctx.getApiName() + ",Exception : ");
			return;
		}

		if (ctx.getApiName().equals("getCustomerDetails")) {
			Document outXml = ctx.getOutputXml();

			Element elemCustomer = outXml.getDocumentElement();

			this.setModel("getCustomerDetails_output", elemCustomer);
		}
	}

	@Override
	protected void setModel(String namespace, Element inputElem, boolean layout) {
		if (namespace.equals("getCustomerDetails_output")) {

			if (!YRCPlatformUI.isVoid(inputElem)) {

				// The rule is read per enterprise code taken from the input.
				String getFromBI = getRule("GET_CUSTOMER_GRADE_FROM_SBI",
						this.organizationCode);
				Element elemCustomerAnls = YRCXmlUtils.getChildElement(
						inputElem, "CustomerAnalytics");

				if (YRCPlatformUI.equals("N", getFromBI)) {
					hideOrShowControl(parent.lnkViewDetails, false);
					disableDetailsAction();
				} else if (YRCPlatformUI.isVoid(elemCustomerAnls)
						|| YRCPlatformUI.isVoid(elemCustomerAnls
								.getAttribute("GradeCode"))) {
					parent.lnkViewDetails.setEnabled(false);
					disableDetailsAction();
				}

			}
			hideOrShowControl(parent.pnlRoot, true);
		}
		super.setModel(namespace, inputElem, layout);
	}

	private void disableDetailsAction() {
		YRCLinkBindingData lbd = (YRCLinkBindingData) parent.lnkViewDetails
				.getData("YRCLinkBindingDefination");
		if (!YRCPlatformUI.isVoid(lbd))
			YRCPlatformUI.enableAction(lbd.getActionId(), false);
	}

	@Override
	public void viewDetails() {
		// Opens a 400 by 510 dialog holding the rating report, built from the same input this
		// panel got.
		String title = YRCPlatformUI.getString("Customer_Rating_Details");
		YCDCustomerRatingReport report = new YCDCustomerRatingReport(
				YRCPlatformUI.getShell(), SWT.NONE, this.input);
		YRCDialog dialog = new YRCDialog(report, 400, 510, title,
				"ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Override function to evaluate the dynamic binding on a control.
	 */
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "lblImage")) {
			Element elemCustomerAnalytics = YRCXmlUtils.getChildElement(
					modelElement, "CustomerAnalytics");
			if (YRCPlatformUI.isVoid(elemCustomerAnalytics)
					|| YRCPlatformUI.isVoid(elemCustomerAnalytics
							.getAttribute("GradeCode"))) {
				hideOrShowControl(parent.lblImage, false, true);
				hideOrShowControl(parent.lblRatingText, true, false);
			} else {
				String gradeCode = elemCustomerAnalytics
						.getAttribute("GradeCode");
				String gradeDesc = elemCustomerAnalytics
						.getAttribute("GradeDescription");

				String themeEntry = "CustomerGrading-" + gradeCode;

				Image img = YRCPlatformUI.getImage(themeEntry);

				if (!YRCPlatformUI.isVoid(img)) {
					parent.lblImage.setToolTipText(gradeDesc);
					hideOrShowControl(parent.lblImage, true, false);
					hideOrShowControl(parent.lblRatingText, false, true);

					return themeEntry;
				} else {

					hideOrShowControl(parent.lblImage, false, true);
					hideOrShowControl(parent.lblRatingText, true, false);
				}
			}
		} else if (YRCPlatformUI.equals(ctrlName, "lblRatingText")) {
			Element elemCustomerAnalytics = YRCXmlUtils.getChildElement(
					modelElement, "CustomerAnalytics", true);
			if (YRCPlatformUI.isVoid(elemCustomerAnalytics)
					|| YRCPlatformUI.isVoid(elemCustomerAnalytics
							.getAttribute("GradeDescription"))) {
				return YRCPlatformUI.getString("Not_Available");
			} else {
				return elemCustomerAnalytics
						.getAttribute("GradeDescription");
			}
		}
		return null;
	}

	/**
	 * The Customer request carries BillToID as CustomerID and the customer master organization
	 * derived from the enterprise code; any other API name gives null.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getCustomerDetails")) {
			Element elemCustomer = YRCXmlUtils.createDocument("Customer")
					.getDocumentElement();

			elemCustomer.setAttribute("CustomerID", this.billToID);

			String customerMasterOrgCode = YCDApplicationContext.getInstance()
					.getCacheManager()
					.getCustomerMasterOrganizationCode(this.organizationCode,
							this);

			elemCustomer.setAttribute("OrganizationCode", customerMasterOrgCode);

			return elemCustomer.getOwnerDocument();
		}
		return null;
	}
}
