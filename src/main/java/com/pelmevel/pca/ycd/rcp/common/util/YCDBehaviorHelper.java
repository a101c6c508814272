/*
 * Wraps the application cache manager and the shared API error handling used by UI behaviors. Most
 * instance methods forward straight to YCDApplicationContext.getInstance().getCacheManager() and
 * pass along the behavior they are given. An instance is bound to one IYCDBehavior and keeps two
 * pieces of state: the command name last used to request countries, and whether the last
 * state-region output held exactly one RegionSchema. The static handleExceptions locates the Error
 * element in an API error tree and lets the behavior's customApiHandler claim it first. It then
 * maps known error codes to messages, and for YFS83_0019 closes the editor and reopens the order
 * through handlePendingOrderException.
 */
package com.pelmevel.pca.ycd.rcp.common.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCUIContext;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDBehaviorHelper {
  /**
   * Set by callCountryList and read back through getCountryCommandName. It stays null until the
   * first country request, and each later request replaces it.
   */
  private String sCountryCommandName = null;

  /**
   * Recomputed on every setStateRegion call. It is true only when the output held exactly one
   * RegionSchema element, so zero, two or more give false.
   */
  private boolean bIsStateDropdown = false;
  
  /**
   * The bound behavior: setCountryData reads its selected country, and the close, editor-id and
   * need...Exception methods read its input object, editor ID or class name. It must be non-null
   * for those methods.
   */
  private IYCDBehavior myBehavior = null;

  /**
   * Codes that handleExceptions reports as an item validation failure, using the code itself as
   * the message key. It is checked only after every specific code earlier in the chain. The list
   * is fixed-size, so add or remove throws UnsupportedOperationException.
   */
  private static List<String> errorCodes = Arrays.asList("OMP85_0053", "OMP85_0054", "OMP85_0055", "OMP85_0056", "OMP85_0057", "YFS10273", "OMP90_0023");

  /**
   * Both state fields start cleared, and only the behavior reference comes from the caller.
   */
  public YCDBehaviorHelper(IYCDBehavior myBehavior) {
    sCountryCommandName = null;
    bIsStateDropdown = false;
    this.myBehavior = myBehavior;
  }

  public String getRule(String sRuleSetFieldName, String sOrganizationCode, YRCBehavior inBehavior) {
    return YCDApplicationContext.getInstance().getCacheManager().getRuleValue(sRuleSetFieldName, sOrganizationCode, inBehavior);
  }

  /**
   * Unlike the other overloads, this one is static and also scopes the rule lookup by document
   * type.
   */
  public static String getRule(String sRuleSetFieldName, String sOrganizationCode, String sDocumentType, YRCBehavior inBehavior) {
    return YCDApplicationContext.getInstance().getCacheManager().getRuleValue(sRuleSetFieldName, sOrganizationCode, sDocumentType, inBehavior);
  }

  public String getRule(String sRuleSetFieldName, YRCBehavior inBehavior) {
    // Uses the literal organization code "DEFAULT" for rules that are not tied to a specific
    // organization.
    return YCDApplicationContext.getInstance().getCacheManager().getRuleValue(sRuleSetFieldName, "DEFAULT", inBehavior);
  }

  public String getProperty(String sProperty, YRCBehavior inBehavior) {
    return YCDApplicationContext.getInstance().getCacheManager().getPropertyValue(sProperty, inBehavior);
  }

  public boolean isUserExitImplemented(String sUserExit, String sOrganizationCode, YRCBehavior inBehavior) {
    return YCDApplicationContext.getInstance().getCacheManager().isUserExitImpl(sUserExit, sOrganizationCode, inBehavior);
  }

  public String getLocaleCurrency(String sLocaleCode, YRCBehavior inBehavior) {
    return YCDApplicationContext.getInstance().getCacheManager().getLocaleCurrency(sLocaleCode, inBehavior);
  }

  public String getEnterpriseSuffix(String sEnterpriseCode, YRCBehavior inBehavior) {
    return YCDApplicationContext.getInstance().getCacheManager().getEnterpriseSuffix(sEnterpriseCode, inBehavior);
  }

  public String getCustomerMasterOrganizationCode(String sOrganizationCode, YRCBehavior inBehavior) {
    return YCDApplicationContext.getInstance().getCacheManager().getCustomerMasterOrganizationCode(sOrganizationCode, inBehavior);
  }
  
  /**
   * Static, and asks the application context itself, not the cache manager, whether country entry
   * is allowed.
   */
  public static boolean IsCountryAllowed(String sOrganizationCode) {
    return YCDApplicationContext.getInstance().isCountryEntryAllowed(sOrganizationCode);
  }

  public boolean IsStateDropdown() {
    return bIsStateDropdown;
  }

  public String getCountryCommandName() {
    return sCountryCommandName;
  }

  public void callUomList(String sOrganizationCode, YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getUom(sOrganizationCode, myBehavior);
  }

  /**
   * Stores the command name before forwarding, so getCountryCommandName reflects the latest
   * request. Each call sends a fresh COUNTRY input built by getCountryListInput.
   */
  public void callCountryList(String sCommandName, YRCBehavior myBehavior) {
    sCountryCommandName = sCommandName;
    YCDApplicationContext.getInstance().getCacheManager().getCountryList(sCommandName, getCountryListInput(), myBehavior);
  }

  public void callStateData(String country, YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getStateList(country, myBehavior);
  }

  public void callDeliveryMethods(YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getDeliveryMethods(myBehavior);
  }

  public void callQueryType(YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getQueryTypes(myBehavior);
  }

  public void callPaymentTypeList(String sOrganizationCode, YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getPaymentTypeList(sOrganizationCode, myBehavior);
  }

  public void callCreditCardTypeList(String sOrganizationCode, YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getCreditCardTypeList(sOrganizationCode, myBehavior);
  }

  public void callCommonCodeList(String sCodeType, String sOrganizationCode, String sDocumentType, YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getCommonCodeList(sCodeType, sOrganizationCode, sDocumentType, myBehavior);
  }

  public void callCurrencyList(YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getCurrencyList(myBehavior);
  }

  public void callLocaleList(YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getLocaleList(myBehavior);
  }

  public void callAssociationRelationshipList(String sEnterpriseCode, String sDocumentType, YRCBehavior myBehavior) {
    // The input document comes from YCDInputXMLUtils, and the cache manager receives the fixed
    // command name "getAssociationRelationshipList".
    Document eGetAssocRelData = YCDInputXMLUtils.getAsscRelationShipInput(sEnterpriseCode, sDocumentType);
    YCDApplicationContext.getInstance().getCacheManager().getAssociationRelationshipList("getAssociationRelationshipList", eGetAssocRelData, myBehavior);
  }

  public void callScacList(String sOrganizationCode, YRCBehavior myBehavior) {
    YCDApplicationContext.getInstance().getCacheManager().getScacList(sOrganizationCode, myBehavior);
  }

  /**
   * Builds a new document on every call, for example <CommonCode CodeType="COUNTRY"/>, so no two
   * requests share one input object.
   */
  private Document getCountryListInput() {
    Element eCountry = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
    eCountry.setAttribute("CodeType", "COUNTRY");
    return eCountry.getOwnerDocument();
  }

  /**
   * Requests states for the bound behavior's selected country or, when that is void, for the
   * organization's default country. The bound behavior supplies the country, while the parameter
   * behavior receives the request. The root of ctx's output is returned unchanged.
   */
  public Element setCountryData(YRCApiContext ctx, YRCBehavior myBehavior, String sOrganizationCode) {
    if (!YRCPlatformUI.isVoid(this.myBehavior.getSelectedCountry())) {
      callStateData(this.myBehavior.getSelectedCountry(), myBehavior);
    } else {
      callStateData(YCDApplicationContext.getInstance().getDefaultCountryCode(sOrganizationCode), myBehavior);
    }
    return ctx.getOutputXml().getDocumentElement();
  }

  public Element setStateRegion(YRCApiContext ctx) {
    Element root = ctx.getOutputXml().getDocumentElement();
    // getElementsByTagName searches all descendants, not just direct children. For example, a
    // single nested RegionSchema sets the flag true, while none sets it false.
    NodeList regionSchemaNl = root.getElementsByTagName("RegionSchema");
    if (regionSchemaNl.getLength() == 1) {
      bIsStateDropdown = true;
    } else {
      bIsStateDropdown = false;
    }
    return root;
  }

  /**
   * Descends two levels: the first child element of eErrors, then that child's Error element. It
   * parses the ErrorRelatedMoreInfo attribute as XML and returns its root. A missing step, an
   * attribute without '<', or an unparsable string yields null. Unlike handleExceptions, it never
   * treats the first child itself as the Error.
   */
  public static Element getExceptionOutput(Element eErrors) {
    Element elem = eErrors;
    Element tempelem;
    Element newElem;
    Element finalElem = null;
    String errorXmlStr;
    if (elem != null) {
      tempelem = YRCXmlUtils.getFirstChildElement(elem);
      if (tempelem != null) {
        newElem = YRCXmlUtils.getChildElement(tempelem, "Error");
        if (newElem != null) {
          errorXmlStr = newElem.getAttribute("ErrorRelatedMoreInfo");
          if (!YRCPlatformUI.isVoid(errorXmlStr) && errorXmlStr.indexOf("<") > -1) {
            // Drops any text before the first '<'. For example, "Details: <Errors>...</Errors>"
            // becomes "<Errors>...</Errors>" before parsing.
            errorXmlStr = errorXmlStr.substring(errorXmlStr.indexOf("<"));
            Document errorDoc = YRCXmlUtils.createFromString(errorXmlStr);
            if (errorDoc != null) {
              finalElem = errorDoc.getDocumentElement();
            }
          }
        }
      }
    }
    return finalElem;
  }

  /**
   * Returns true when the error has been dealt with: claimed by customApiHandler, shown to the
   * user, or deliberately suppressed. It returns false when the caller must handle it.
   * throwDefaultExceptions decides whether an unrecognised code gets the generic error dialog.
   */
  public static boolean handleExceptions(Element eErrors, YRCApiContext ctx, boolean throwDefaultExceptions, IYCDBehavior errorMethod) {
    Element elem = eErrors;
    Element tempelem;
    Element newElem;
    Element finalElem = null;
    String errorXmlStr;
    if (elem != null) {
      tempelem = YRCXmlUtils.getFirstChildElement(elem);
      if (tempelem != null) {
        // When the first child is itself an Error, eErrors is used as is, so the Error is then
        // found as its direct child further down. Otherwise the embedded XML in
        // ErrorRelatedMoreInfo is parsed, as in getExceptionOutput.
        if (YRCPlatformUI.equals(tempelem.getNodeName(), "Error")) {
          finalElem = elem;
        } else {
          newElem = YRCXmlUtils.getChildElement(tempelem, "Error");
          if (newElem != null) {
            errorXmlStr = newElem.getAttribute("ErrorRelatedMoreInfo");
            if (!YRCPlatformUI.isVoid(errorXmlStr) && errorXmlStr.indexOf("<") > -1) {
              errorXmlStr = errorXmlStr.substring(errorXmlStr.indexOf("<"));
              Document errorDoc = YRCXmlUtils.createFromString(errorXmlStr);
              if (errorDoc != null) {
                finalElem = errorDoc.getDocumentElement();
              }
            }
          }
        }

      }
    }

    // The code checks need an Error child of finalElem. If it has none, no branch returns, and the
    // method falls through to the final false.
    if (!YRCPlatformUI.isVoid(finalElem)) {
      Element eError = YRCXmlUtils.getChildElement(finalElem, "Error");
      if (!YRCPlatformUI.isVoid(eError)) {
        // The behavior's own handler gets first refusal: true stops all default handling, and
        // false falls through to the code chain.
        if (!YRCPlatformUI.isVoid(errorMethod)) {
          boolean bBoolean = errorMethod.customApiHandler(eError, ctx);
          if (bBoolean) {
            return true;
          }
        }
        // For this code, the details come from child elements holding Name/Value pairs, not from
        // attributes of eError. Unmatched names are ignored, and any missing value stays null in
        // the message.
        if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS10137")) {
          String sErrorCode = null;
          String sModificationLevel = null;
          String sOrderNo = null;
          String sApiName = null;
          String sModificationType = null;
          Iterator I = YRCXmlUtils.getChildren(eError);
          while (I.hasNext()) {
            Element eAttribute = (Element) I.next();
            if (YRCPlatformUI.equals(eAttribute.getAttribute("Name"), "ErrorCode")) {
              sErrorCode = eAttribute.getAttribute("Value");
            } else if (YRCPlatformUI.equals(eAttribute.getAttribute("Name"), "ModificationLevel")) {
              sModificationLevel = eAttribute.getAttribute("Value");
            } else if (YRCPlatformUI.equals(eAttribute.getAttribute("Name"), "OrderNo")) {
              sOrderNo = eAttribute.getAttribute("Value");
            } else if (YRCPlatformUI.equals(eAttribute.getAttribute("Name"), "ApiName")) {
              sApiName = eAttribute.getAttribute("Value");
            } else if (YRCPlatformUI.equals(eAttribute.getAttribute("Name"), "ModificationType")) {
              String modificationType = eAttribute.getAttribute("Value");
              // Keeps only the text before the first space, so "CHANGE_STATUS extra" becomes
              // "CHANGE_STATUS". A value with no space is used whole.
              float index = modificationType.indexOf(" ");
              if(index>=0)
                sModificationType = eAttribute.getAttribute("Value").substring(0, eAttribute.getAttribute("Value").indexOf(" "));
              else
                sModificationType = modificationType;
            }
          }
          // The five values fill the message placeholders in this order: error code, modification
          // level, order number, API name, modification type.
          YRCPlatformUI.showError("Status_Modification_Exception", YRCPlatformUI.getFormattedString("Status_Modification_Error_Message", new String[] { sErrorCode, sModificationLevel, sOrderNo, sApiName,
              sModificationType }));
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS83_0008")) {
          YRCPlatformUI.showError("Invalid_Customer_Or_Contact", "Invalid_Customer_Or_Contact_Selected");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YCP0476")) {
          YRCPlatformUI.showError("Unable_To_Complete_Search", "Please_Refine_Your_Search_And_Try_Again");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS83_0009")) {
          YRCPlatformUI.showError("Duplicate_User", "Duplicate_UserID_Found_Will_Remove_UserID_From_Contact");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS83_0009")) {
          YRCPlatformUI.showError("Duplicate_User", "Duplicate_UserID_Found_Will_Remove_UserID_From_Contact");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS83_0019")) {
          // After the message, handlePendingOrderException closes the current editor and reopens
          // the order summary. That happens only if the behavior is given and its close succeeds.
          YRCPlatformUI.showError("TITLE_Modified_Order", "Order_Modified_Outside_Of_The_Current_User");
          handlePendingOrderException(errorMethod);
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "OMP85_0061")) {
          YRCPlatformUI.showError("Title_Invalid_Bundle_Configuration", "Order_Contains_Invalid_Bundle_Configuration");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS80_0002")) {
          YRCPlatformUI.showError("Duplicate_Contact", "Duplicate_Contact_Exists");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YCD00012")) {
          YRCPlatformUI.showError("Reservation_Failed", "Inventory_Reservation_Failed");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "VAS00066")) {
          YRCPlatformUI.showError("Reservation_Failed", "Capacity_Reservation_Failed");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YCP0429")) {
          YRCPlatformUI.showError("Invalid_Customer_Or_Contact", "Unaccessible_Customer_For_Order_Creation");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "OMP11036")) {
          YRCPlatformUI.showError("Modification_Unavailable_Due_To_Hold", "The_Attempted_Modifications_Are_Currently_Unavailable_Due_To_A_Current_Hold");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "OMP90_0021")) {
          YRCPlatformUI.showError("Quote_Has_Expired", "The_Quote_Has_Expired_And_Cannot_Be_Processed_Further");
          return true;
        } else if (errorCodes.contains(eError.getAttribute("ErrorCode"))) {
          YRCPlatformUI.showError("Item_Validation_Failure", eError.getAttribute("ErrorCode"));
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "OMP90_0017")) {
          YRCPlatformUI.showError("User_Cannot_Approve", "Cannot_Approve_Refresh_Page");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "OMP10080")) {
          YRCPlatformUI.showError("Cannot_Receive", "Qty_Greater_than_allowed");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), " Carrier Integration failed ")) {
          YRCPlatformUI.showError("Carrier_Integration_Failed", "Shipment_cannot_be_confirmed");
          return true;
        } else if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "ORA-12899")) {
          YRCPlatformUI.showError("Error", "Note_Length_Greater_Than_Allowed");
          return true;
        } else if (ctx.getApiName().equals("getCustomerDetails") && YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS10001")) {
          return true;
        } else if (throwDefaultExceptions) {
          // Shows the whole document that owns the Error, not just the Error element.
          YRCPlatformUI.showError(eError.getOwnerDocument());
          return true;
        } else {
          return false;
        }
      }
    } else {
      // Reached when no error tree could be found or parsed. A synthetic Error with ErrorCode
      // "None" is offered to customApiHandler first, and a generic message is shown otherwise.
      // Either way the result is true.
      Element eError = YRCXmlUtils.createDocument("Error").getDocumentElement();
      eError.setAttribute("ErrorCode", "None");
      if (!YRCPlatformUI.isVoid(errorMethod) && errorMethod.customApiHandler(eError, ctx)) {
        return true;
      } else {
        YRCPlatformUI.showError("Api Error Occurred", "Api Error Occurred");
        return true;
      }
    }
    // Reached when finalElem has no Error child.
    return false;
  }

  public void needOrganizationException() {
    // Each need...Exception method reports a missing behavior implementation and names the bound
    // behavior's runtime class.
    YRCPlatformUI.showError("Missing Organization Code", "The getContextOrganizationCode() method must be implemented in " + myBehavior.getClass().getName());
  }

  public void needCountryException() {
    YRCPlatformUI.showError("Missing Country Code", "The getSelectedCountry() method must be implemented in " + myBehavior.getClass().getName());
  }

  public void needDocumentTypeException() {
    YRCPlatformUI.showError("Missing Document Type", "The getContextDocumentType() method must be implemented in " + myBehavior.getClass().getName());
  }

  public void needCurrencyException() {
    YRCPlatformUI.showError("Missing Currency", "The getContextCurrency() method must be implemented in " + myBehavior.getClass().getName());
  }

  /**
   * Accepts an editor input, returning its XML, or a bare Element. Null or any other type yields
   * null.
   */
  public static Element getInputElement(Object inputObject) {
    if (!YRCPlatformUI.isVoid(inputObject)) {
      if (inputObject instanceof YRCEditorInput) {
        return ((YRCEditorInput) inputObject).getXml();
      } else if (inputObject instanceof Element) {
        return (Element) inputObject;
      }
    }
    return null;
  }

  public boolean isLoginThroughBrowser() {
    return YRCUIContext.isLoginThroughBrowser();
  }

  public boolean genericCloseTask() {
    // Closes only when the bound behavior's input is an editor input and its editor ID is
    // non-void. Otherwise it shows an error and returns false, which stops
    // handlePendingOrderException from reopening anything.
    if (!YRCPlatformUI.isVoid(myBehavior.getInputObject()) && myBehavior.getInputObject() instanceof YRCEditorInput && !YRCPlatformUI.isVoid(myBehavior.getEditorID())) {

      YRCPlatformUI.closeEditor((YRCEditorInput) myBehavior.getInputObject(), myBehavior.getEditorID(), false);

      return true; 
    } else {
      YRCPlatformUI.showError("Missing genericCloseTask Code", "The genericCloseTask() method must be implemented in " + myBehavior.getClass().getName());
      return false;
    }
  }

  public String getEditorId() {
    // Takes the ID from the editor input itself. It returns null after showing an error when the
    // input is not an editor input or has no ID.
    if (!YRCPlatformUI.isVoid(myBehavior.getInputObject()) && myBehavior.getInputObject() instanceof YRCEditorInput && !YRCPlatformUI.isVoid(((YRCEditorInput) myBehavior.getInputObject()).getId())) {
      return ((YRCEditorInput) myBehavior.getInputObject()).getId();
    } else {
      YRCPlatformUI.showError("Missing getEditorID Code", "The getEditorID() method must be implemented in " + myBehavior.getClass().getName());
      return null;
    }
  }

  
  /**
   * Does nothing unless a behavior is given and its genericCloseTask succeeds. The input object is
   * read after the editor is closed. Each reopened editor gets the comparison attributes from
   * YCDEditorStore.
   */
  public static void handlePendingOrderException(IYCDBehavior errorMethod) {
    if (!YRCPlatformUI.isVoid(errorMethod)) {
      if (errorMethod.genericCloseTask()) {
        String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();
        Element elemInput = null;
        if (!YRCPlatformUI.isVoid(errorMethod.getInputObject())) {
          elemInput = getInputElement(errorMethod.getInputObject());
        } else {
          YRCPlatformUI.showError("Missing getInputObject() Code", "The getInputObject() method must be exposed in " + errorMethod.getClass().getName());
          return;
        }
        // A missing DocumentType counts as a sales order. For example, an input with no
        // DocumentType and OrderHeaderKey "K1" reopens that same element as the order summary.
        // Without an OrderHeaderKey, nothing opens.
        if (YRCPlatformUI.isVoid(elemInput.getAttribute("DocumentType"))
            || YRCPlatformUI.equals(elemInput.getAttribute("DocumentType"), YCDApplicationContext.getInstance().getSalesOrderDocumentType())) {// sales order
          if (!YRCPlatformUI.isVoid(elemInput.getAttribute("OrderHeaderKey"))) {
            YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(elemInput, attrs, "YCD_TASK_VIEW_ORDER_SUMMARY"));
          }
        } else if (!YRCPlatformUI.isVoid(elemInput.getAttribute("ExchangeOrderHeaderKey"))) {// exchange order
          Element eExchangeOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
          eExchangeOrder.setAttribute("DocumentType", YCDApplicationContext.getInstance().getExchangeOrderDocumentType());
          eExchangeOrder.setAttribute("OrderHeaderKey", elemInput.getAttribute("ExchangeOrderHeaderKey"));
          eExchangeOrder.setAttribute("EnterpriseCode", elemInput.getAttribute("EnterpriseCode"));

          YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(eExchangeOrder, attrs, "YCD_TASK_VIEW_ORDER_SUMMARY"));
        }
      }
    }
  }

}
