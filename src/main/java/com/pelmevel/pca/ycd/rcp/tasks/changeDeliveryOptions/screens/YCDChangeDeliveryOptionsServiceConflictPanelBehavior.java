/*
 * Supplies the service-conflict panel's behavior by handing its owner composite, form id and input
 * object unchanged to YRCBehavior, adding nothing of its own.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * The behavior class for
 * YCDChangeDeliveryOptionsServiceConflictPanel.
 */
public class YCDChangeDeliveryOptionsServiceConflictPanelBehavior extends YRCBehavior {

  /**
   * Instantiates the behavior class for
   * YCDChangeDeliveryOptionsServiceConflictPanel.
   */
  public YCDChangeDeliveryOptionsServiceConflictPanelBehavior(Composite ownerComposite, String formId,
      Object inputObject) {
    // The panel creates this behavior only after its controls and label binding are set up.
    super(ownerComposite, formId, inputObject);
  }
}
