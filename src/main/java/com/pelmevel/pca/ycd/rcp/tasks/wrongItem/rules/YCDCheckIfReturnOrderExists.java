/*
 * Picks the next wizard page from the namespace model map: "payment" when it holds a non-void
 * ReturnOrder element, otherwise "orderSummary".
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.rules;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDCheckIfReturnOrderExists extends YRCWizardRule2 {

  public String execute(HashMap namespaceModelMap) {
    Element elemReturnOrder = (Element)namespaceModelMap.get("ReturnOrder");
    if(!(YRCPlatformUI.isVoid(elemReturnOrder))) {
      return "payment";
    } else {
      return "orderSummary";
    }
  }

  public void handleCompletion() {
  }

  /**
   * Delegates to the map overload with the rule context's model map, so both entry points make the
   * same choice.
   */
  public String execute() {
    return execute(this.getRuleContext().getNamespaceModelMap());
  }

}
