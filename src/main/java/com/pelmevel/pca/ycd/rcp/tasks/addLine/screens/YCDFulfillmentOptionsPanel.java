/*
 * Interface for selectable fulfillment option panels, each reporting availability, an error string
 * and a fulfillment model element, and reacting to quantity changes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import org.w3c.dom.Element;

public interface YCDFulfillmentOptionsPanel {

public void setSelection(boolean selection);

public boolean getSelection();

public Element getFulfillmentModel();

public boolean isAvailable();

public String getErrorString();

public void handleQuantityChanged();

public String getOptionNo();
}
