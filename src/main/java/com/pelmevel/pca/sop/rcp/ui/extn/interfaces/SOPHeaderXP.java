package com.pelmevel.pca.sop.rcp.ui.extn.interfaces;

import org.eclipse.swt.widgets.Composite;

/**
 * Contract for a header plugged in through the extension point; setCustomPanel is called first and
 * must create the widgets the setters change.
 */
public interface SOPHeaderXP {

	public void setTitle(String string); // Set Title of the left Panel

	public void setUserInfo(String userInfoStr); // Set the User Information

	public void setCustomPanel(Composite pnlnMain); //Invoke the Customer Composite

}
