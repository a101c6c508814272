package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The Class YCDViewBundleComponentsPopupHelper.
 */
public class YCDViewBundleComponentsPopupHelper {

	private Object input;

	private YCDViewBundleComponentsPopup parent;
	private YCDViewBundleComponentsPopupBehavior behavior;

	/**
	 * Instantiates a new y cd view bundle components popup helper.
	 * 
	 * @param parent
	 *            the parent
	 * @param FORM_ID
	 *            the form_ id
	 * @param input
	 *            the input
	 */
	public YCDViewBundleComponentsPopupHelper(YCDViewBundleComponentsPopup parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.input = input;
	}

	void setBehavior(YCDViewBundleComponentsPopupBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Screen initialized.
	 */
	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	/**
	 * Sets the focus.
	 * 
	 * @return true, if successful
	 */
	public boolean setFocus() {
		return true;
	}

	/**
	 * Sets the additional table binding attributes.
	 * 
	 * @param bindingdata
	 *            the bindingdata
	 * @param ctrlName
	 *            the ctrl name
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblBundleComponents")) {
			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element, int columnIndex) {
					if (columnIndex == 0) {
						return null;
					}
					return null;
				}
			};
			// Column binding 0 is the image column; the URL provider is given index 0 and the
			// table to resolve each row's image.
			bindingdata.getTblClmBindings()[0]
					.setImageUrlProvider(new YCDTableImageProvider(0, parent.tblBundleComponents));
		}
		bindingdata.setImageProvider(imgProvider);

		IYRCTableTooltipTextProvider toolTipProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblBundleComponents")) {
			toolTipProvider = new IYRCTableTooltipTextProvider() {
				public String getText(Element element, String property) {
					if (YRCPlatformUI.equals(property, "")) {
						return null;
					}
					return null;
				}
			};
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);

	}

	/**
	 * Embed existing screen.
	 * 
	 * @param comp
	 *            the comp
	 * @param controlName
	 *            the control name
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

	}

	/**
	 * Gets the style.
	 * 
	 * @param controlName
	 *            the control name
	 * @return the style
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Sets the additional button binding attributes.
	 * 
	 * @param bttnClosebd
	 *            the bttn closebd
	 * @param ctrlName
	 *            the ctrl name
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnClosebd, String ctrlName) {

	}

	String getColumnText(Element element, String tblClmName) {
		String text = null;

		if (YRCPlatformUI.equals(tblClmName, "tblClmnQty")) {
			// Paths are relative to the row's parent, reading KitQuantity and
			// ComponentUnitOfMeasure from the Component element.
			String quantity = YRCXmlUtils.getAttributeValue(element, "Component/@KitQuantity");
			String uom = YRCXmlUtils.getAttributeValue(element, "Component/@ComponentUnitOfMeasure");
			// The UOM master list model loaded by the behavior formats the quantity with its unit;
			// this needs setBehavior to have run.
			return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom, behavior.getModel("getItemUOMMasterList"));
		}

		// Columns other than the quantity column get null text.
		return text;
	}

}
