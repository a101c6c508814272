/*
 * Embeds a customer rating report for one order. The constructor takes the bill-to customer and
 * enterprise code from its input. That input is either editor input, read through XPath-like
 * paths, or a DOM Element, read by plain attributes. embedExistingScreen builds the report
 * parameters, creates the report widget for the matching control name, hands it to the parent
 * screen and makes it fill its cell. The other hooks do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerRating;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDEmbeddedReport;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDEmbeddedReportUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerRatingReportHelper {

   /**
    * Kept as given, either a YRCEditorInput or an Element; embedExistingScreen re-reads it to
    * reach the order XML.
    */
   private Object input;
   private YCDCustomerRatingReport parent;
   private String formid;
	private YCDCustomerRatingReportBehavior behavior;
	private String billToID;
	private String organizationCode;
	
   public YCDCustomerRatingReportHelper(YCDCustomerRatingReport parent, String FORM_ID, Object input) {
      this.parent = parent;
      this.formid = FORM_ID;
      this.input = input;
      // Editor input is read with paths rooted at Order; any other input is cast to Element and
      // read directly, so a different type throws ClassCastException.
      if (input instanceof YRCEditorInput ) { 
         YRCEditorInput editorInput = (YRCEditorInput)input; 
         billToID = editorInput.getAttributeValue("Order/@BillToID");
         organizationCode = editorInput.getAttributeValue("Order/@EnterpriseCode");
      }else {
    	  Element elemInput = (Element)input;
    	  billToID = elemInput.getAttribute("BillToID");
    	  organizationCode = elemInput.getAttribute("EnterpriseCode");
      }
   }

   /**
    * The stored behavior is passed to the cache manager lookup in embedExistingScreen, so it is
    * null there if this was never called first.
    */
   void setBehavior(YCDCustomerRatingReportBehavior behavior) {
      this.behavior = behavior;
   }

   void screenInitialized() {

   }

   void bindingRegistered() {

   }

   /**
    * Reports focus as taken without moving it to any control.
    */
   public boolean setFocus() {

      return true;

   }

   /**
    * Every control gets SWT.NONE, whatever its name.
    */
   public int getStyle(String controlName) {

      return SWT.NONE;
      

   }

   public void embedExistingScreen(Composite comp, String controlName) {
      YCDEmbeddedReport screen = null;

      HashMap<String, String> reportParams = new HashMap<String, String>();
      // The organization code is resolved through the cache manager from the enterprise code; the
      // same lookup and document type are sent again under the CAM keys.
      reportParams.put("Customer_Org_Code", YCDApplicationContext.getInstance().getCacheManager().getCustomerMasterOrganizationCode(organizationCode, behavior));
      reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
      reportParams.put("CustomerId",billToID);
      // Fixed report and chart sizes, passed as strings.
      reportParams.put("width", "325");
      reportParams.put("height", "100");
      reportParams.put("chartWidth", "350");
      reportParams.put("chartHeight", "400");
      reportParams.put("CAMOrganization", YCDApplicationContext.getInstance().getCacheManager().getCustomerMasterOrganizationCode(organizationCode, behavior));
      reportParams.put("CAMDocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
      Element elemOrder = null;
      if (input instanceof YRCEditorInput ) { 
          elemOrder = ((YRCEditorInput)input).getXml(); 
      }else {
          elemOrder = (Element)input;
      }
      // Currency comes from the PriceInfo child of the order element.
      reportParams.put("Currency", YRCXmlUtils.getChildElement(elemOrder, "PriceInfo").getAttribute("Currency"));

      // Only this control name gets a report; for any other name screen stays null and nothing is
      // laid out.
      if (YRCPlatformUI.equals(controlName, "cstmCustomerRatingReport")) {
          String serviceID = "SAA_getCustomerRatingGraph_9.1";
          String reportName = "/Embedded Analytics/Customer Rating Report";
          Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(reportName, serviceID, reportParams);
          screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput);
          // Stores the new widget on the parent so the parent can reach it.
          parent.cstmCustomerRatingReport = screen;
		}

      // Fill and grab in both directions so the report takes all of the composite's space.
      if (screen != null) {
         screen.setData("name", controlName);
         GridData layoutData = new GridData();
         layoutData.horizontalAlignment = GridData.FILL;
         layoutData.verticalAlignment = GridData.FILL;
         layoutData.grabExcessHorizontalSpace = true;
         layoutData.grabExcessVerticalSpace = true;
         screen.setLayoutData(layoutData);

      }

   }

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnClosebd,
			String string) {
		
	}

}
