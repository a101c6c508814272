/*
 * Prepares the SOP module at startup by loading a data type map XML from the classpath into the
 * data type repository. It then adds a resource bundle to the "SIM" UI application, reinitializes
 * the i18n bundles and registers a fixed list of API names. Each API is registered in two places:
 * an entry in the default API map and an Api element in the default API document. The API name is
 * also used as the method name.
 */
package com.pelmevel.pca.sop.core.initializer;

import com.pelmevel.interop.services.api.ApiInfo;
import com.pelmevel.interop.services.api.DefaultApiRepository;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;
import com.pelmevel.yfc.ui.backend.util.UIApplication;
import com.pelmevel.yfc.util.YFCDataTypeRepository;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;

import java.io.InputStream;
import java.util.Map;

public class SOPEntityInitializer implements YFCModuleInitializer {
  private static YFCLogCategory cat = YFCLogCategory
      .instance(SOPEntityInitializer.class.getName());

  /**
   * Joined with DATA_TYPE_MAP_FILE_NAME and ".xml", this gives /template/api/sop_datatypemap.xml.
   * The leading slash makes getResourceAsStream resolve it from the classpath root rather than
   * from this class's package.
   */
  private static final String BASE_DATA_TYPE_URL = "/template/api/";
  private static final String DATA_TYPE_MAP_FILE_NAME = "sop_datatypemap";

  public void initialize() {
    initConfig();
  }

  /**
   * The steps run in order inside one try, so an exception in any step skips the steps after it.
   * The exception is printed and not rethrown, so initialize returns normally. Because initApi
   * throws on an unknown class, APIs listed after that one stay unregistered while earlier ones
   * remain registered.
   */
  private void initConfig() {
    try {
      uploadDataTypeMap();
      UIApplication.getInstance("SIM")
          .addResourceBundle("resources/sopbundle");
      YFCI18NUtils.initBundles();
      exposeApis();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A missing resource yields null and leaves the repository untouched, while a file that fails to
   * parse surfaces as a YFCException thrown from getDocumentFromFile.
   */
  private void uploadDataTypeMap() {
    YFCDocument dataTypeMapXML = getDocumentFromFile(BASE_DATA_TYPE_URL
        + DATA_TYPE_MAP_FILE_NAME + ".xml");
    if (null != dataTypeMapXML) {
      YFCDataTypeRepository.getInstance().parseDataTypeMap(
          dataTypeMapXML.getDocumentElement());
    }

  }


  private YFCDocument getDocumentFromFile(String fileName) {
    YFCDocument fileDocument = null;
    InputStream inStream = null;
    try {
      // getResourceAsStream gives null when the resource is absent, in which case the method
      // returns null instead of throwing.
      inStream = SOPEntityInitializer.class.getResourceAsStream(fileName);
      if (inStream != null) {
        fileDocument = YFCDocument.parse(inStream);
        inStream.close();
      }
    } catch (Exception ex) {
      throw new YFCException(ex);
    }
    return fileDocument;
  }

  /**
   * Every name is bound to SOPApiImpl except getOrderOnCreditCard, which is bound to the credit
   * card user exit's default implementation.
   */
  private void exposeApis() {
    initApi("undoPick", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("confirmCustomerPick", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("recordReceiptInOneStep", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("getStoreAcknowledgementData",
        "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("manageCountSheet", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("recordCountSheet", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("synchStoreRule", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("startPhysicalCountForStore", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("getCountResultListForStore", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("getMissingItemsForPhysicalCount",
        "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("recordPhysicalCount", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("acceptVarianceForPhysicalCount",
        "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("getStoreUserGroupList", "com.pelmevel.pca.sop.api.SOPApiImpl");
    initApi("getOrderOnCreditCard", "com.pelmevel.pca.sop.business.ue.impl.SOPGetCreditCardInfoUEDefaultImpl");
    initApi("getStoreRuleList", "com.pelmevel.pca.sop.api.SOPApiImpl");
  }

  /**
   * The map entry is written before the Api element, and a class that cannot be loaded throws
   * before either is written. Registering the same name twice replaces the map entry but appends a
   * second Api element to the document.
   */
  private void initApi(String apiName, String className) {
    Map apiMap = DefaultApiRepository.getApiMap();
    try {
      apiMap.put(apiName, new ApiInfo(Class.forName(className), apiName,
          className, true));
    } catch (ClassNotFoundException e) {
      cat.fatal("Could not find class: " + className, e);
      throw new YFCException(e);
    }
    // Register the API in the default API document
    YFCElement apisElement = DefaultApiRepository.getDefaultApiDocument()
        .getDocumentElement();
    YFCElement apiElement = apisElement.createChild("Api");
    apiElement.setAttribute("ApiName", apiName);
    apiElement.setAttribute("ClassName", className);
    apiElement.setAttribute("MethodName", apiName);
  }
}
