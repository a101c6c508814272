/*
 * Supplies the screen-specific hooks for the backroom pick shortage-resolution page. It sets the
 * image, tooltip, colour and cell-edit rules for the shortage table, builds radio buttons from a
 * common-code list, and links the two top-level reason buttons to the radio group beneath them. It
 * reads widgets straight from the parent screen and calls the behavior for model data and table
 * refreshes, so setBehavior must run before any path that uses behavior. Selecting the second
 * reason, or calling overrideSelection, clears and greys out the radio group; selecting the first
 * reason re-enables the group and resets the default line reason.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;

public class YCDBackroomPickShortageReasonsHelper {

	private Object input;
	private YCDBackroomPickShortageReasons parent;
	private String formid;
	/**
	 * Null until setBehavior is called. createRadioBtnList checks for null, but the tooltip,
	 * selection and column-text paths use it without a check.
	 */
	private YCDBackroomPickShortageReasonsBehavior behavior;
		
	
	public YCDBackroomPickShortageReasonsHelper(YCDBackroomPickShortageReasons parent, String FORM_ID, Object input) {
		
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDBackroomPickShortageReasonsBehavior behavior) {		
		this.behavior = behavior;
    }
	void screenInitialized() {}
	
	void bindingRegistered() {}
	
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle (YRCPlatformUI.getString("Backroom_Pick_Shortage_Resolution"));
		return true;
	}

	/**
	 * Providers are built only for tblShortageReason. For any other control the tooltip, image,
	 * colour and cell-modifier slots are still set, but to null, and cell modification and key
	 * navigation are switched on either way.
	 */
	void setAdditionalTableBindingAttributes(
			YRCTableBindingData bindingdata, String ctrlName) {
		
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblShortageReason")) {
			imgProvider = new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element, int columnIndex) {
					// Column 1 shows the bundle icon only when the row's OrderLine is a bundle
					// component, and column 6 gets the blank button theme; every other column gets
					// no image theme.
					String imageTheme = null;
				if(columnIndex == 12) {
					//image theme for shortage resolution cell
				} else if(columnIndex == 1) {
					Element eInp = (Element)element;
					Element eOrderLine = YRCXmlUtils.getChildElement(eInp, "OrderLine");
					if(YCDBundleUtil.isBundleComponent(eOrderLine)) imageTheme = YCDBundleUtil.getThemeForBundleIcon();
				} else if(columnIndex == 6) {
					imageTheme = "ButtonBlank";
				}
				return imageTheme;
				}
			};
		}
		IYRCTableTooltipTextProvider toolTipProvider = null;
		if(YRCPlatformUI.equals(ctrlName, "tblShortageReason")) {
			toolTipProvider = new IYRCTableTooltipTextProvider(){

				public String getText(Element element, String property) {
					// Only the item ID column gets a tooltip, built from the row's OrderLine
					// together with the shipment element held by the behavior.
					if(YRCPlatformUI.equals(property, "OrderLine/Item/@ItemID")) {
						Element eOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
						YCDToolTipProvider mastKalandar = new YCDToolTipProvider();
						return mastKalandar.getToolTipForShipment(eOrderLine,behavior.getShipmentElement());
					}
					
					return null;
				}};				
		}
		
		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblShortageReason")) {
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					String theme=null;
					Element eShrtgRsurcLn = YRCXmlUtils.getChildElement(((Element)element), "OrderLine");
					
					// Bundle parent rows are drawn in grey in every column, matching the cell
					// modifier below, which refuses to edit them.
					if(YCDBundleUtil.isBundleParent(eShrtgRsurcLn)) {
						theme = "GreyText";
					}
					
					return theme;
				}
			};
			// Column 0 gets its own image URL provider tied to the live table widget.
			bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,parent.tblShortageReason));
		}
		
		bindingdata.setTooltipTextProvider(toolTipProvider);		
		bindingdata.setImageProvider(imgProvider);
		
		YCDShortageResolutionCellModifier cellModifier = null;
		if (YRCPlatformUI.equals(ctrlName, "tblShortageReason")) {
			cellModifier = new YCDShortageResolutionCellModifier(){

				// Don't allow for modification if table row denotes Bundle
				// Parent to the lines included under it. Allow the cell to be
				// modified only when the selection is on ShrtgRsn2.
				@Override
				protected boolean allowModify(String property, String value, Element element) {
					
					// This override does not call the base rule, so when the second reason is
					// selected, any property of a non-bundle-parent row is editable, not only
					// @ShortageResolution.
					Element eOrderLine = YRCXmlUtils.getChildElement(element,"OrderLine");
					
					if(YCDBundleUtil.isBundleParent(eOrderLine)) {
						return false;					
					} else if (parent.bttnShrtgRsn1.getSelection()) {
						return false;
					} else if(parent.bttnShrtgRsn2.getSelection()) {
						return true;
					}
					return false;
				}
				
			}
			;
		}
		bindingdata.setCellModifier(cellModifier);
		bindingdata.setColorProvider(colorProvider);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
	}

	/**
	 * Creates one radio button per child of CommonCodeList and skips children whose short
	 * description is void, then passes the panel to the behavior for binding. A null panel is
	 * looked up through the behavior; a missing or disposed panel ends the call before anything is
	 * created.
	 */
	public void createRadioBtnList(Element elem, String ctrlName, Composite pnl) {
		if(null == elem ) return;
		YRCButtonBindingData btnBd = null;
		String value = null;
		Button btn = null;
		if (YRCPlatformUI.equals(ctrlName, "cstmShrtgeButtons")) {
			elem = YRCXmlUtils.getXPathElement(elem, "CommonCodeList");
			if(null == elem) return;
			if(pnl == null && behavior!= null)
			{
				pnl = (Composite) behavior.getControl("cstmShrtgeButtons");
			}
			if(pnl==null || pnl.isDisposed()) return;

			// The counter goes up only when a button is named, and skipped entries don't advance
			// it. So the first button created is selected and named cstmShrtgeButtons2, and the
			// second is named cstmShrtgeButtons3.
			int counter = 1;
			for (Iterator iterator = YRCXmlUtils.getChildren(elem); iterator.hasNext();) {
				Element elem2 = (Element) iterator.next();
				value = YRCXmlUtils.getAttributeValue(elem2, "CommonCode/@CodeShortDescription");
				if(YRCPlatformUI.isVoid(value)) continue;
				btn = new Button(pnl , SWT.RADIO);
				btn.setText(value);
				if(counter == 1) 	btn.setSelection(true);
				btnBd = new YRCButtonBindingData();
				// Each button is checked against its own CodeValue and writes to the shared
				// SelectedAllLinesOption target, so the selected radio decides the stored value.
				btnBd.setCheckedBinding(YRCXmlUtils.getAttributeValue(elem2, "CommonCode/@CodeValue"));
				btnBd.setTargetBinding("SelectedAllLinesOption:CommonCode/@CodeValue");
				btnBd.setName(new StringBuffer("cstmShrtgeButtons").append( ++counter).toString());
				btn.setData("YRCButtonBindingDefination", btnBd );
				btn.setData("yrc:customType", "TaskWhiteComposite");
				
			}
			if(behavior != null)
			{
				behavior.addAndBindNewControl(pnl);
			}
		}		
	}

	void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
		
		if(YRCPlatformUI.equals(ctrlName, "lblShrtgRsn") || YRCPlatformUI.equals(ctrlName, "lblTitle")) {
			
		}
	}		

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName) {
		
		if(YRCPlatformUI.equals(ctrlName, "bttnShrtgRsn1")) {
			// This code added to make default selection of first option at the
			// load of the screen.
			parent.bttnShrtgRsn1.setSelection(true);
			parent.bttn1ShortageResolutionReason.setSelection(true);

		} 

		else if(YRCPlatformUI.equals(ctrlName, "bttnShrtgRsn2")) {
			
		}
		
		else if(YRCPlatformUI.equals(ctrlName, "bttnPrevious")) {
			
		}
		else if(YRCPlatformUI.equals(ctrlName, "bttnConfirm")) {
			
		}
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,String ctrlName) {}

	String getImageTheme(Object element, String tblClmName) {
		String theme = null;
		if (YRCPlatformUI.equals(tblClmName, "tblclmItem")) {
			
		}
		return theme;
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		
		if(YRCPlatformUI.equals(ctrlName, "bttnShrtgRsn2")) {
			// Acts only when the button becomes selected, since SWT radio buttons also fire a
			// selection event when they are deselected.
			if(((Button)e.widget).getSelection()) {
				
				// Disable the radio buttons below the Shortage reason.
				parent.cmpstshortageradioButttons.setEnabled(false);
				// Each child is cast to Button, so the composite must hold only buttons.
				Control [] radiobtnList = parent.cmpstshortageradioButttons.getChildren();
				for (int i = 0; i < radiobtnList.length; i++) {
					((Button)radiobtnList[i]).setSelection(false);
					((Button)radiobtnList[i]).setEnabled(false);					
				}
				
				// The model is switched only after the radio buttons are cleared, so none of them
				// still holds a selection.
				behavior.getModelForShrtgRsn2Selection();
				parent.cmpstshortageradioButttons.setData("yrc:customType", "GreyText");
			} 
		}
		
		if(YRCPlatformUI.equals(ctrlName, "bttnShrtgRsn1")) {
			if(((Button)e.widget).getSelection()) {
				parent.cmpstshortageradioButttons.setEnabled(true);
				// Re-enables every child and ends with the first child selected; an empty
				// composite skips the loop.
				Control [] radiobtnList = parent.cmpstshortageradioButttons.getChildren();
				for (int i = 0; i < radiobtnList.length; i++) {
					((Button)radiobtnList[0]).setSelection(true);
					((Button)radiobtnList[i]).setEnabled(true);	
				}
				// Restores the model, resets the default line reason and redraws the table so rows
				// show the reset state.
				behavior.setModelForShrtgRsn2Selection();
				behavior.setDefaultLineShortageReason("");
				behavior.refreshTable();
			}
		}
	}
	
	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	
	public void embedExistingScreen(Composite comp, String controlName) {}

	/**
	 * Formats three computed columns through the behavior and returns null for any other column.
	 */
	public String getColumnText(Element element, String columnName) {
		if(YRCPlatformUI.equals("tblclmOrderedQty", columnName)){
			return behavior.getOrderQtyWithUOM(element);
		} else if(YRCPlatformUI.equals("tblclmItemShortDesc", columnName)) {
			return YCDStoreUtils.getItemDisplay(element, behavior.getModel("ItemDetailsList"));
		} else if(YRCPlatformUI.equals("tblClmnShrtgQty", columnName)) {
			return behavior.getShortageQtyWithUOM(element);
		}
		return null;
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data, String ctrlName) {
		
	}

	/**
	 * Both the table-header panel and the title panel are painted by the same shared routine.
	 */
	public void paintControl(PaintEvent e, String ctrlName) {
	 	if(YRCPlatformUI.equals(ctrlName , "cmpstScreenShortageReasonTableHeader")){
	 		YCDScreenPanelUtils.paintControl(e);
	 	} else if(YRCPlatformUI.equals(ctrlName , "cmpstScreenShortageReasonTitle")){
   				YCDScreenPanelUtils.paintControl(e);
	 	}
	}
	
	/**
	 * Forces the second reason from code, repeating the widget changes of the bttnShrtgRsn2 branch
	 * in widgetSelected but without the behavior's model update.
	 */
	public void overrideSelection() {
		parent.bttnShrtgRsn2.setSelection(true);
		parent.bttnShrtgRsn1.setSelection(false);
		
		// Disable the radio buttons below the Shortage reason.
		parent.cmpstshortageradioButttons.setEnabled(false);
		Control [] radiobtnList = parent.cmpstshortageradioButttons.getChildren();
		for (int i = 0; i < radiobtnList.length; i++) {
			((Button)radiobtnList[i]).setSelection(false);
			((Button)radiobtnList[i]).setEnabled(false);					
		}
		parent.cmpstshortageradioButttons.setData("yrc:customType", "GreyText");
	}
}
