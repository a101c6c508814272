package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Helper Class ( also known as UI Extension class )
 * *
 */
public class YCDCategoriesPanelHelper {
	private Object input;
	private YCDCategoriesPanel parent;
	private String formid;
	private YCDCategoriesPanelBehavior behavior;
	
	public YCDCategoriesPanelHelper(YCDCategoriesPanel parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * The input must be an Element, or null; any other object fails the cast when the behavior is
	 * attached.
	 */
	void setBehavior(YCDCategoriesPanelBehavior behavior) {
		this.behavior = behavior;
		// The category element reaches the behavior only here, so the behavior is fed after it is
		// attached and not in the constructor.
		this.behavior.setCategoryData((Element) input);
	}
	void screenInitialized(){
	}
	
	void bindingRegistered(){
	}
	

	/**
	 * This method is called whenever a screen is requested to show up, to set
	 * the initial focus
	 */

	public boolean setFocus() {
		return true;
	}

	/**
	 * The SWTDOM toolkit calls this method to obtain the SWT style values
	 * (SWT.SINGLE, SWT.MULTI...etc) that are to be applied to a composite or
	 * control. The method is called during the creation of the control
	 * (Instantiation phase).
	 */

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Embedding existing composites to new ones
	 * 
	 */

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	/**
	 * Behavior specific
	 */

	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblParentCategorybd, String controlName) {

		IYRCTableLinkProvider linkProvider = null;
		// Only the title label gets the link theme; every other label is left as designed.
		if (YRCPlatformUI.equals(controlName, "lblTitle")) {

			lblParentCategorybd.setThemeName("TableLink");
           
		}
	}

	/**
	 * Behavior specific
	 */

	public void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData lnkParentCategorybd, String controlName) {
	}

	/*
	 * Keep this method to extend and define additional properties apart from
	 * those defined in the Screen Designer
	 */

	public void setAdditionalLabelBindingAttributes(
			YRCLinkBindingData lnkParentCategorybd, String controlName) {
	}

	/**
	 * This method allows the user to set additional attributes of the table
	 * tblSubCategory; the first column is shown as a link
	 */
   
	public void setAdditionalTableBindingAttributes(
			YRCTableBindingData tblSubCategorybd, String controlName) {
		IYRCTableLinkProvider linkProvider = null;
		// For any other table the provider stays null, and passing null clears any link provider
		// set earlier.
		if (YRCPlatformUI.equals(controlName, "tblSubCategory")) {

			linkProvider = new IYRCTableLinkProvider() {

				// Link clicks in the table do nothing here; only the look of the link is set.
				public void linkSelected(Object element, int columnIndex) {

				}

				public String getLinkTheme(Object element, int columnIndex) {
					// Only column 0 is drawn as a link; null leaves other columns in the plain
					// style.
					if (columnIndex == 0)
						return "TableLink";
					else
						return null;
				}

			};

		}
        tblSubCategorybd.setLinkProvider(linkProvider);
	}

	/**
	 * Paints the panel decoration for the given panels
	 * 
	 * @param e
	 * @param ctrlName
	 *            panel name
	 */

	void paintControl(PaintEvent e, String ctrlName) {
		
		// These three panels share one decoration; a panel name not listed here is not painted by
		// this helper.
		if (YRCPlatformUI.equals(ctrlName, "pnlRepeatRoot")) {
			YCDScreenPanelUtils.paintControl(e);
		}
		else	if (YRCPlatformUI.equals(ctrlName, "pnlTitle1")) {
			YCDScreenPanelUtils.paintControl(e);
		}else 	if (YRCPlatformUI.equals(ctrlName, "cmpstexistingscreen")) {
			YCDScreenPanelUtils.paintControl(e);
		}
		
	}
	public void widgetSelected(SelectionEvent e, String controlName) {
		
		// The behavior is set only through setBehavior, so a click on the title link before that
		// would throw NullPointerException.
		if (YRCPlatformUI.equals(controlName, "lnkTitle")) {
		
			
		behavior.performCategoryLinkSelected(e);
		}
			}
}
