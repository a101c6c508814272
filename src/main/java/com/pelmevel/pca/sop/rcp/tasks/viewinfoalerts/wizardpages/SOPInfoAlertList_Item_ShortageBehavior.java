/*
 * Holds the data behind the item shortage page and runs the action its table triggers. initPage
 * stores the alert element given to the constructor as the exception list model, which the page's
 * header and table bindings read. obtainReference reads one named InboxReferences value from a row
 * element, and callShipmentConsoleScreen uses it to build a shipment query for the row's item and
 * open the shipment search editor with it.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPInfoAlertList_Item_ShortageBehavior extends
    YRCWizardPageBehavior {

  public static String EXCEPTION_LIST_MODEL = "ExceptionList";
  public static String SELECTED_EXCEPTION_TYPE_MODEL = "SelectedExceptionType";
  public static String GET_EXCEPTION_LIST = "GetExceptionList";
  public static String RESOLVE_EXCEPTION = "ResolveException";

  private Composite parent = null;
  private Element elementPassed = null;

  public SOPInfoAlertList_Item_ShortageBehavior(Composite ownerForm,
      String formId, Element elementPassed) {
    super(ownerForm);
    this.elementPassed = elementPassed;
    this.parent = ownerForm;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#initPage()
   */
  public void initPage() {
    super.initPage();
    // Until this runs, the page's bindings have no exception list model to read.
    this.setModel(EXCEPTION_LIST_MODEL, this.elementPassed);
  }

  public String obtainReference(String strIdentifier, Element eleInvRefList) {
    String returnString = "";
    Element eleLstElem = (Element) eleInvRefList.getParentNode();
    String strExp =
        "InboxReferences[@Name='" + strIdentifier + "']/@Value";
    String strValue =
        (String) YRCXPathUtils.evaluate(eleInvRefList, strExp,
            XPathConstants.STRING);
    returnString = strValue != null ? strValue : "";
    return returnString;
  }
  
  public void callShipmentConsoleScreen(Element elemSel) {
      // Builds a Shipment query for the row's ItemID at the current store's ship node, limited to
      // statuses between 1100 and 1300, and opens the shipment search editor with it as input.
      Document eReturnDoc = YRCXmlUtils.createDocument("Shipment");
      Element eReturnEle = eReturnDoc.getDocumentElement();
      String strItemID = obtainReference("ItemID", elemSel);
      eReturnEle.setAttribute("FromStatus", "1100");
      eReturnEle.setAttribute("ToStatus", "1300");
      eReturnEle.setAttribute("ShipNode", SOPApplicationContext.getInstance().getStoreNo());
      eReturnEle.setAttribute("StatusQryType", "BETWEEN");
      Element eleShipmentLines = YRCXmlUtils.createChild(eReturnEle, "ShipmentLines");
      Element eleShipmentLine = YRCXmlUtils.createChild(eleShipmentLines, "ShipmentLine");
      eleShipmentLine.setAttribute("ItemID", strItemID);
      YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchEditor",
          new YRCEditorInput(YRCXmlUtils.createFromString("<AlertShipmentSearch></AlertShipmentSearch>").getDocumentElement(),
              eReturnEle, new String[] { "" },
              "SOP_OBE_SHIPMENT_SEARCH_RELATED_TASKS"));
  }

}
