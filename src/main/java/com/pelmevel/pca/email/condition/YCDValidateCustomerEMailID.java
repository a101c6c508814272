package com.pelmevel.pca.email.condition;

import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * Description: This condition is used to check whether CustomerEMailID is present or not.
 *
 */
public class YCDValidateCustomerEMailID implements YCPDynamicConditionEx {

  /**
   * Logging
   */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDValidateCustomerEMailID.class);

  /**
   * <br>
   * Description: This condition returns true if "CustomerEMailID" is not void.<br>
   *
   */
public boolean evaluateCondition(YFSEnvironment env, String name, Map mapData,
    Document doc) {
    boolean bRetval = false;
    YFCDocument dIn = YFCDocument.getDocumentFor(doc);

     // An absent document yields false.
     if (dIn != null)
    {
	  YFCElement eIn = dIn.getDocumentElement();
      // An empty or missing CustomerEMailID attribute makes the condition false.
      bRetval = (!YFCCommon.isVoid(eIn.getAttribute("CustomerEMailID")));
    }

    cat.debug("dynamic condtion YCDValidateCustomerEMailID evaluates to: " + bRetval);
    return bRetval;
  }
 /*
  * (non-Javadoc)
  *
  * @see com.pelmevel.ycp.japi.YCPDynamicConditionEx#setProperties(java.util.Map)
  */
  public void setProperties(Map map) {
  }

}
