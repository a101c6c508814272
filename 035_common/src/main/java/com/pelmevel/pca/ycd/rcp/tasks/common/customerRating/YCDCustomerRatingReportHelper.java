package com.pelmevel.pca.ycd.rcp.tasks.common.customerRating;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDEmbeddedReport;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDEmbeddedReportUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Helper class thats acts as a place holder for custom code.The custom code is
 * not sandbox
 */

public class YCDCustomerRatingReportHelper {

	/**
	 * Holds the reference of parent XXXX
	 */
	private YCDCustomerRatingReport parent;

	/**
	 * Holds the reference of Input Type
	 */
	private Object input;

	/**
	 * Form Id
	 */
	private String formid;
	
	/** The behavior. */
	private YCDCustomerRatingReportBehavior behavior;
	
	/** The organization code. */
	private String organizationCode;
	
	/** The bill to id. */
	private String billToID;

	/**
	 * Constructor for YCDCustomerRatingReportHelper. sets input reference
	 * to local class and reads the bill to id and enterprise code from it.
	 */
	public YCDCustomerRatingReportHelper(YCDCustomerRatingReport parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		
		// Editor input is read through attribute paths under Order; any other input is cast to
		// Element and read directly, so a null or non-Element input fails here with a cast or null
		// error.
		if (input instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput) input;
			billToID = editorInput.getAttributeValue("Order/@BillToID");
			organizationCode = editorInput.getAttributeValue("Order/@EnterpriseCode");
		} else {
			// getAttribute on a DOM Element returns an empty string, not null, when the attribute
			// is absent, so a missing bill-to id or enterprise code reaches the report as "".
			Element elemInput = (Element) input;
			billToID = elemInput.getAttribute("BillToID");
			organizationCode = elemInput.getAttribute("EnterpriseCode");
		}
	}

	/**
	 * description : Stores the behavior instance.
	 * 
	 * @param behavior
	 */
	void setBehavior(YCDCustomerRatingReportBehavior behavior)
	{
		// Must be called before embedExistingScreen, which passes this behavior to the cache
		// manager lookup.
		this.behavior = behavior;
	}

	void screenInitialized() {
		/**
		 * Add your code after the behavior is completely initialized and bound
		 * to the screen
		 */

	}

	void bindingRegistered() {

		/**
		 * Initialize your screen variables after the bindings are registered
		 */
	}

	/**
	 * description : This method will be called from the behavior class while
	 * setting the focus. Default focus would be on the composite.
	 * 
	 * @return
	 */
	public boolean setFocus() {
		/**
		 * provide custom focus. example txtbox.setFocus(); otherwise it
		 * defaults to composite
		 */
		return true;
	}

	public int getStyle(String controlName) {
		int style = 0;
		/**
		 * If any additional style is to be set to the controls @
		 */
		return style;
	}

	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnClosebd, String controlName) {
		/**
		 * If some attributes needs to be changed in behavior binding based on
		 * value they change.(Such as API Name Namespace etc.)
		 */
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		/**
		 * Use following high level steps. - Create a new instance of the screen
		 * to be embedded - Obtain the associated parent behavior instance from
		 * parameter 'comp' - Set the new screen instance into the instance of
		 * the behavior
		 */
		YCDEmbeddedReport screen = null;
		
		HashMap<String, String> reportParams = new HashMap<String, String>();
		// The customer master organization is looked up from the enterprise code read in the
		// constructor, not used as is.
		reportParams.put("Customer_Org_Code", YCDApplicationContext.getInstance().getCacheManager().getCustomerMasterOrganizationCode(organizationCode, behavior));
		reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		reportParams.put("CustomerId", billToID);
		// Sizes go to the report as strings; the 325 by 100 frame is smaller than the 350 by 400
		// chart.
		reportParams.put("width", "325");
		reportParams.put("height", "100");
		reportParams.put("chartWidth","350");
		reportParams.put("chartHeight","400");
		
		// The order element is taken again from the same input so the currency can be read from
		// its PriceInfo child.
		Element elemOrder = null;
		if (input instanceof YRCEditorInput) {
			elemOrder = ((YRCEditorInput) input).getXml();
		} else {
			elemOrder = (Element) input;
		}
		// Assumes the order has a PriceInfo child; without it the getAttribute call fails before
		// any screen is built.
		reportParams.put("Currency", YRCXmlUtils.getChildElement(elemOrder,"PriceInfo").getAttribute("Currency"));
		String serviceID = "SAA_getCustomerRatingGraph_9.1";
		String reportName = "/Embedded Analytics/Customer Rating Report";
		// Only this control name gets a report screen; any other name leaves screen null and the
		// layout step is skipped.
		if (YRCPlatformUI.equals(controlName,"cstmCustomerRatingReport")) {
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(reportName,serviceID, reportParams);
			screen=new YCDEmbeddedReport(comp,0,reportInput);
			// The new report is stored on the parent so the panel can reach the embedded screen
			// later.
			parent.cstmCustomerRatingReport=screen;
		}
		if (screen != null) {
			screen.setData("name", controlName);
			// FILL alignment with grab on both axes lets the report take all space its cell
			// offers.
			GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		}
	}

}
