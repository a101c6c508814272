/*
 * Acts as the delegate for an order-line wizard page's SWT widgets. It configures the
 * "tblOrderLines" table with link, color, image, tooltip, sorter and cell-modifier hooks that ask
 * the behavior about each order-line Element, column by column. It routes widget events to the
 * behavior and moves selection and cell editing between rows. The behavior, the cell modifier and
 * the error panel are shared state: setAdditionalTableBindingAttributes creates the cell modifier,
 * embedExistingScreen creates the error panel, and both must exist before setBehavior runs. Most
 * other methods use all three, so they only work after that setup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLineErrorPanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class YCDAdvancedAddItemPageHelper {
	
	/**
	 * Page input; getTitle passes it to the order entry utilities to build the header title.
	 */
	private Object input;
	private YCDAdvancedAddItemPage parent;
	private String formid;
	/**
	 * Stays null until setBehavior is called, so every method that uses it must run after that
	 * call.
	 */
	private YCDAdvancedAddItemPageBehavior behavior;
	/**
	 * Each call to setAdditionalTableBindingAttributes sets this again; it is created only for
	 * "tblOrderLines" and left null for any other control name.
	 */
	private YCDAdvancedAddItemPageCellModifier cellModifier;
	/**
	 * Created by embedExistingScreen for "cmpstErrorPanel"; setBehavior and redrawErrorPanel use
	 * it without a null check.
	 */
	YCDOrderEntryLineErrorPanel errorPanel;
	
	/**
	 * Only stores its arguments; the behavior, cell modifier and error panel are supplied later
	 * through the binding and setup calls.
	 */
	public YCDAdvancedAddItemPageHelper(YCDAdvancedAddItemPage parent, String FORM_ID, Object input) {
		
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Gives the behavior to the cell modifier and registers it as a change listener on the error
	 * panel's helper, so both objects must already exist or this throws a NullPointerException.
	 */
	void setBehavior(YCDAdvancedAddItemPageBehavior behavior) {
		this.behavior = behavior;
		cellModifier.setBehavior(behavior);
		errorPanel.getHelper().addChangeListener(behavior);
	}
	
	/**
	 * Sets the preview scroll content, gives the main scroll composite a minimum height of 100 and
	 * puts the same "Overridden" tooltip on the three override labels. It then hides the root
	 * panel until showRootPanel(true) is called.
	 */
	void screenInitialized() {
		parent.previewSpaceScrllCmpst.setContent(parent.previewCmpst);

		// The cast expects GridData layout data; the change is made to the existing layout data
		// object, so no setLayoutData call is needed.
		GridData griddata = (GridData) parent.scrllCmpst.getLayoutData();
		griddata.minimumHeight = 100;
		
		parent.lblShipOverride.setToolTipText(YRCPlatformUI.getString("Overridden"));
		parent.lblPickOverride.setToolTipText(YRCPlatformUI.getString("Overridden"));
		parent.lblDeliveryOverride.setToolTipText(YRCPlatformUI.getString("Overridden"));
		
		showRootPanel(false);
	}
	
	public void showRootPanel(boolean show) {
		parent.pnlRoot.setVisible(show);
	}
	
	void bindingRegistered() {

	}
	
	/**
	 * Always returns true after updating the header title and asking the behavior to reopen help.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		behavior.reOpenHelp();
		return true;
	}

	private String getTitle() {
		Object input = this.input;
		YCDAdvancedAddItemPage parent = this.parent;
		return YCDOrderEntryUtils.getPageTitle(input, YCDAdvancedAddItemPage.FORM_ID);
	}

	public YRCWizardBehavior getWizardBehavior() {
		return parent.getWizardBehavior();
	}
	
	/**
	 * On a return-entry or exchange-for-return wizard page, the breadcrumbs live in the return
	 * navigation panel; on any other page, the page's own breadcrumbs composite is used.
	 */
	public Composite getCompositeBreadCrumbs() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof YCDReturnEntryWizard || currentPage instanceof YCDCreateExchangeForReturnOrderWizard){
			return ((YCDReturnEntryNavigationPanel) parent.cstmReturnNavigationPanel).getHelper().getBreadCrumbsComposite();
		}
		return parent.cmpstBreadCrumbs;
	}

	public Composite getPnlRoot() {
		return parent.pnlRoot;
	}
	
	/**
	 * Sets the layout data rather than returning it: the composite fills and grabs space in both
	 * directions, with a preferred width of 150.
	 */
	public void getLayoutDataForRelatedItemComposite(Composite comp) {
		GridData itemDetailsCompositelayoutData = new GridData();
		itemDetailsCompositelayoutData.horizontalAlignment = GridData.FILL;
		itemDetailsCompositelayoutData.verticalAlignment = GridData.FILL;
		itemDetailsCompositelayoutData.grabExcessHorizontalSpace = true;
		itemDetailsCompositelayoutData.grabExcessVerticalSpace = true;
		itemDetailsCompositelayoutData.widthHint=150;
		comp.setLayoutData(itemDetailsCompositelayoutData);
	}

	/**
	 * For "tblOrderLines", builds providers keyed on column index: 0 removes a line, 1 holds
	 * notes, 2 holds related items, 9 changes the item, and the image provider also decorates
	 * columns 3 to 8. For any other table, the link, color, image and sorter providers are null.
	 * The tooltip provider and the cell-modifier and key-navigation flags are set for every table.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		
		
		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
	
			linkProvider = new IYRCTableLinkProvider() {
	
				public String getLinkTheme(Object element, int columnIndex) {
	
					// A link theme is returned only in the cases that linkSelected acts on, so a
					// cell looks clickable only when clicking it does something.
					if (columnIndex == 0 && behavior.canItemBeDeleted((Element) element))
						return "TableLink";
					
					else if(columnIndex==9 && behavior.canItemBeChanged((Element) element))
						return "TableLink";
					
					else if(columnIndex==2 && behavior.showRelatedItemsInPopup() && (behavior.hasRelatedLinesAndIsProdLine((Element) element) || behavior.hasRelatedProdLinesAndIsPSLine((Element) element)) && !behavior.isRelatedLine((Element) element) && !behavior.isCancelledLine((Element) element)){
						return "TableLink";
					}else if( columnIndex==1 && !behavior.isBlankLine((Element) element) && behavior.isDraftOrderLine((Element) element)){
						return "TableLink";
					}
						
					return null;
				}

				public void linkSelected(Object element,int columnIndex) {
					Element e = (Element) element;
					if (columnIndex == 0 && behavior.canItemBeDeleted(e))

						behavior.removeCurrentLine(e);
						
						
			
					else if(columnIndex==9 && behavior.canItemBeChanged(e))
						behavior.openItemSearch(e);
					
					else if(columnIndex==2 && behavior.showRelatedItemsInPopup() && (behavior.hasRelatedLinesAndIsProdLine((Element)element) || behavior.hasRelatedProdLinesAndIsPSLine((Element)element)) && !behavior.isRelatedLine((Element)element)){
						// A provided-service line that has related product lines opens the
						// product-line popup; any other qualifying line opens the related-items
						// popup.
						if(behavior.hasRelatedProdLinesAndIsPSLine((Element)element))
						  behavior.showRelatedProdLinePopUp((Element) element);
						else
						  behavior.openRelatedItemsPopUp(e);
					} else if( columnIndex==1 && !behavior.isBlankLine(e)&& behavior.isDraftOrderLine(e)){
						behavior.addNotesToCurrentLine(e);
					}
						
				}
			};
		}
		bindingdata.setLinkProvider(linkProvider);
	

		 IYRCTableColorProvider colorProvider = null;
		 if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
			 colorProvider = new IYRCTableColorProvider() {
		 
				 public String getColorTheme(Object element, int columnIndex) {
					// Cancelled lines are drawn in grey in every column, whatever the column
					// index.
					boolean useGreyText = behavior.isCancelledLine((Element) element);
					if(useGreyText) {
						return "GreyText";
					}
					return null;
					
				}

		  
	};
	}
		  bindingdata.setColorProvider(colorProvider); 
	

		 
		
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
			imgProvider = new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					
					// Column checks run in order and the first match wins. For example, column 3
					// shows "linevalidationerror" only when the line's HasValidationError
					// attribute is "Y"; otherwise it falls through to null.
					if (columnIndex == 0 && behavior.canItemBeDeleted((Element)element))
						return "ButtonUnavailableIcon";
					
					else if(columnIndex==1)
					     return behavior.getImageThemeForNotesColumn((Element)element);
					else if(columnIndex==2 && behavior.showRelatedItemIcon(element))
						return "ButtonChildIcon";
					else if (columnIndex == 4){
						return YCDGiftUtils.getGiftFlagIndicatorImage((Element)element);
					}else if (columnIndex == 5){
						return behavior.getOpenBoxImage(element);
					}
					
					else if (columnIndex == 9 && behavior.canItemBeChanged((Element)element)) 
						return "ButtonLookup";
					else if(columnIndex==8 && behavior.isNewLine((Element)element))
						return "Asterisk";
					else if(columnIndex==3){
						String isValidationError=((Element)element).getAttribute("HasValidationError");
						if(YRCPlatformUI.equals(isValidationError,"Y")){
							return "linevalidationerror";
						}
					}else if(columnIndex==7){
										
						// The shared related-line controller is checked first, then the behavior's
						// own related-line test, then bundle membership, so a line that passes
						// several tests gets the first matching icon.
						if(YCDRelatedLineController.isRelatedLine((Element)element)){
							return YCDRelatedLineController.getThemeForRelatedIcon((Element)element, behavior.getEnterpriseCode());
						}else if(behavior.isRelatedLine((Element)element)){
								return behavior.getThemeForRelatedIcon((Element)element);
						}
						
						else if(YCDBundleUtil.isBundleComponent((Element)element)){
							return YCDBundleUtil.getLargeThemeForBundleIcon();
						}
					}
					return null;
				}
			};
			
			// Column 6 loads its images by URL; index 6 requires the binding to have at least
			// seven column bindings.
			bindingdata.getTblClmBindings()[6].setImageUrlProvider(new YCDTableImageProvider(6,parent.tblOrderLines));
		}
		
		bindingdata.setImageProvider(imgProvider);

	

		
		YCDAdvancedAddItemPageSorter sorter = null;

		if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
			sorter = new YCDAdvancedAddItemPageSorter();
		}

		bindingdata.setTooltipTextProvider(new YCDToolTipProvider(){
			
			public String getText(Element element, String property) {
				// Each property path is checked in order; paths with no special case fall back to
				// the parent provider's text.
				if(YRCPlatformUI.equals(property, "@NewItem")) {
					if(behavior.isNewLine(element))
					  return YRCPlatformUI.getString("Tool_Tip_New_Line");	
					else
					  return  null;
				} else if(YRCPlatformUI.equals(property, "@AddNote") && !behavior.isBlankLine(element)&& behavior.isDraftOrderLine(element)){
					return YRCPlatformUI.getString("YCD_VIEW_ORDER_NOTES");
				} else if(YRCPlatformUI.equals(property, "@RemoveLine") && behavior.canItemBeDeleted(element))
					return YRCPlatformUI.getString("OrderEntryRemoveLine");
				else if(YRCPlatformUI.equals(property, "@LookUpIcon") && behavior.canItemBeChanged(element)) {	
					return YRCPlatformUI.getString("Add_Item_Lookup_Tooltip");
				
				} else if (property.equals("ItemDetails/@ItemID") && behavior.isRelatedLine(element)) {
					// On a draft order, a related line's tooltip names both the child item and its
					// parent line's item through the RELATED_LINE_DISPLAY format; other orders use
					// the parent provider's related tooltip.
					if(behavior.isDraftOrderLine(element)) {
						String sParentId  = behavior.getItemDisplay(behavior.getParentOrderLine(element));
						String sChildId = behavior.getItemDisplay(element);
						return YRCPlatformUI.getFormattedString("RELATED_LINE_DISPLAY",new String [] {sChildId,sParentId});
				    } else {
						return super.getRelatedToolTip(element);
					}

				} else if(YRCPlatformUI.equals(property, "@HasRelatedItem") && (behavior.hasRelatedLines(element)|| behavior.hasRelatedProdLinesAndIsPSLine(element))) {
					return YRCPlatformUI.getString("Has_Related_Items");
				} else {
					
						return super.getText(element, property);
					}
			}
			
			

	});

		bindingdata.setSorter(sorter);

		// Cleared first so that binding a table other than "tblOrderLines" leaves no modifier from
		// an earlier call.
		cellModifier = null;
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
			cellModifier = new YCDAdvancedAddItemPageCellModifier();

		}
	
		bindingdata.setCellModifier(cellModifier);

		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * The error panel spans four grid columns and starts excluded and hidden. exclude is set on
	 * the same GridData object after setLayoutData, so it still applies; redrawErrorPanel later
	 * includes it again.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		
		if (YRCPlatformUI.equals(controlName, "cmpstErrorPanel")) {
			
			errorPanel=new YCDOrderEntryLineErrorPanel(comp, SWT.BORDER);
		
			GridData cmpstErrorPanellayoutData = new GridData();
			cmpstErrorPanellayoutData.horizontalAlignment = GridData.FILL;
			cmpstErrorPanellayoutData.grabExcessHorizontalSpace = true;
			cmpstErrorPanellayoutData.horizontalSpan = 4;
			errorPanel.setLayoutData(cmpstErrorPanellayoutData);
			cmpstErrorPanellayoutData.exclude=true;
			parent.cmpstErrorPanel = errorPanel;
			parent.cmpstErrorPanel.setData("name",controlName);
			YCDScreenPanelUtils.addPanelBorder(parent.cmpstErrorPanel);
			YCDUIUtils.excludeField(errorPanel, true);
		}
		
	}

	public void paintControl(PaintEvent e, String ctrlName) {

		if ("previewComposite".equals(ctrlName)) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * Selects the given row and opens the item ID editor on it, then hides the scroll composite
	 * and lays out the page. It then clears problem lines and refreshes the preview. An index
	 * outside the table makes SWT's getItem throw IllegalArgumentException.
	 */
	public void setFocusOnSelectedRow(int selectedItemIndex) {
		Table tblOrderLines = parent.tblOrderLines;

		tblOrderLines.setFocus();
		tblOrderLines.select(selectedItemIndex);
		cellModifier.editCell((Element) tblOrderLines
				.getItem(selectedItemIndex).getData(),
				"ItemDetails/@ItemID");

		parent.excludeField("scrllCmpst", true);
		parent.layout(true, true);
		behavior.removeProblemLines(null);
		behavior.setModelForPreviewPanel();
	}
	
	public void repaint(){
		parent.tblOrderLines.redraw();
	}

	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lbd, String ctrlName) {
		// The extended price label is formatted with the UnitPrice data type; the image label gets
		// the small item image at size 32.
		if (ctrlName.equals("lblExtendedPriceValue")) {
			lbd.setDataType("UnitPrice");
		}
	   else if (YRCPlatformUI.equals(ctrlName,"lblImage")) {
	    YCDTableImageProvider.handleLabelBindings(parent.lblImage,"IMAGE_SMALL", 32);
       }
	}

	/**
	 * Both links are bound to an action id with the handler enabled, so a click runs that action.
	 */
	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData itemLinkbd, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lnkChangeExchangeType")) {
			itemLinkbd
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction");
			itemLinkbd.setActionHandlerEnabled(true);
		} else if (YRCPlatformUI.equals(ctrlName, "lnkUnitPrice")) {
	        itemLinkbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDUnitPriceDisplayAction");
			itemLinkbd.setActionHandlerEnabled(true);
		}

	}

	public void focusLost(FocusEvent e, String ctrlName) {
	}

	public void focusGained(FocusEvent e, String ctrlName) {

	}

	public void keyPressed(KeyEvent e, String ctrlName) {	
		
	}

	public void keyReleased(KeyEvent e, String ctrlName) {
		
	}

	public void mouseUp(MouseEvent e, String ctrlName) {
	
	}

	public void mouseDown(MouseEvent e, String ctrlName) {
	
		
	
	}

	public void mouseDoubleClick(MouseEvent e, String ctrlName) {
		
	}

	public void widgetSelected(SelectionEvent e, String ctrlName) {
		// Clicking a table cell is handed to the behavior.
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
			behavior.handleCellSelected();
		}
		else if (YRCPlatformUI.equals(ctrlName, "shippingRadioBtn")) {
			 // SWT sends selection events to a radio button both when it is selected and when it
			 // is deselected. changeGift runs only on selection, but saveLineInfo runs on both
			 // events.
			 if(parent.shippingRadioBtn.getSelection()){
				 behavior.changeGift();
			 }

			behavior.saveLineInfo();
		}
		else if (YRCPlatformUI.equals(ctrlName, "pickUpRadioBtn")) {
			if(parent.pickUpRadioBtn.getSelection()){
				behavior.changeGift();
				// The pickup info label is visible only while pickup is the chosen method.
				parent.showField("pickUpInfoLbl", true);
			
			}
			else{
				parent.showField("pickUpInfoLbl", false);
		
			}
			
			behavior.saveLineInfo();
			
		}
		else if (YRCPlatformUI.equals(ctrlName, "deliveryRadioBtn")) {
			if(parent.deliveryRadioBtn.getSelection()){
				behavior.changeGift();
			}

			behavior.saveLineInfo();
		}
		
		else if(YRCPlatformUI.equals(ctrlName, "bttnPickupThisStore")) {
			if(parent.bttnPickupThisStore.getSelection()){
				behavior.changeGift();
			}
			behavior.saveLineInfo();
		}
	}

	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
			// getSelectionIndex returns -1 when no row is selected, and that value is passed on
			// unchanged.
			int selectedItemIndex = parent.tblOrderLines.getSelectionIndex();
		behavior.selectTableRow(selectedItemIndex);
		}
	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData buttonBindingData, String ctrlName) {
	}
	
	public void setAdditionalTextBindingAttributes(YRCTextBindingData textBindingData, String ctrlName) {
		
	}
	
	/**
	 * Both hides and disables the button, so it is neither shown nor reachable by keyboard.
	 */
	public void hidePreviousButton() {
		parent.showField("bttnPrevious", false);
		parent.bttnPrevious.setEnabled(false);
	}

	public String getColumnText(Element element, String ctrlName) {
		
		// Blank lines get no item text; delivery method codes are turned into descriptions by the
		// application context; prices and UOM are formatted by the behavior. Any other column
		// returns null.
		if (YRCPlatformUI.equals("tblClmnItem", ctrlName)
				&& !behavior.isBlankLine(element)) {
			return behavior.getItemDisplay(element);
		}
		else if(YRCPlatformUI.equals("tblClmnDeliveryMethod", ctrlName)){	
			return YCDApplicationContext.getInstance().getDeliveryMethodDescription(element.getAttribute("DeliveryMethod"));
		}
	
		else if (YRCPlatformUI.equals("tblClmnLineTotal", ctrlName)){
			return behavior.getLinePrice(element,behavior.getOrderDetailsNameSpace());
		}
		else if(YRCPlatformUI.equals("tblClmnUOM", ctrlName))
			return behavior.getUOM(element,behavior.getUOMModel());
		else if (YRCPlatformUI.equals("tblClmnUnitPrice", ctrlName)){
		return behavior.getUnitPrice(element,behavior.getOrderDetailsNameSpace());
		}
		
		return null;
	}
		
	public void setFocusOnNextButton() {
		parent.bttnNext.setFocus();
	}

	public void setAdditionalComboBindingAttributes(
			YRCComboBindingData comboBindingData, String ctrlName) {
		
		
	}
	
	/**
	 * The index parameter is not used. With one row, rule "01" or an empty rule, the last row gets
	 * the item ID editor and the scroll composite is hidden. With rule "02" and, for example, five
	 * rows, editing moves on from row index 3, the line just before the new last line. Any other
	 * rule changes no focus.
	 */
	public void setFocusAfterItemEntered(int selectedItemIndex, String tabFocusSetRule) {
		
		Table tblOrderLines = parent.tblOrderLines;
	    int items = tblOrderLines.getItems().length;
	    
	    if(items!=1 && !"01".equals(tabFocusSetRule) && !YRCPlatformUI.isVoid(tabFocusSetRule) ) { 
	    	
	    	 if(YRCPlatformUI.equals("02",tabFocusSetRule)) {
	    		 // This path requires at least two rows and a current selection, because
	    		 // getItem(items - 2) and getSelection()[0] are used directly.
	    		 Element selectedElement = (Element) tblOrderLines.getItem(items - 2).getData();
		         cellModifier.moveToNextEditableCell( selectedElement,"ItemDetails/@ItemID");
		         // The related-items panel is updated only when the line just moved from is the
		         // selected row.
		         if(YRCPlatformUI.equals(selectedElement , tblOrderLines.getSelection()[0].getData()))
	               behavior.showOrHideRelatedItemsPanel(selectedElement);
	    	 }
	    } else {	
	    	 // This branch requires at least one row; with an empty table getItem(-1) throws.
	    	 tblOrderLines.select(items - 1);
	    	 cellModifier.editCell((Element) tblOrderLines.getItem(items - 1).getData(), "ItemDetails/@ItemID");
			 parent.excludeField("scrllCmpst", true);
			 parent.layout(true, true);
	    }
	    // Runs on every path, so problem lines are cleared and the preview is refreshed whatever
	    // rule applied.
	    behavior.removeProblemLines(null);
	    behavior.setModelForPreviewPanel();
	}
	
	public void closeCellEditor() {
		
		cellModifier.closeCellEditor();
	}
	
	public void setFocusToQtyCell(Element elem) {
		
		cellModifier.editCell(elem, "OrderLineTranQuantity/@OrderedQty");
	}

	/**
	 * This method and the other update methods each refresh one bound property of a single line
	 * through the cell modifier, without redrawing the whole table.
	 */
	public void updateNoteColumn(Element elem) {
		  cellModifier.update(elem, new String[] { "@AddNote" });
	}
	
	public void updateLinePriceColumn(Element elem) {
		cellModifier.update(elem, new String[] { "LinePriceInfo/@ExtendedPrice" });
	}
	
	public void updateUnitPriceColumn(Element elem) {
		cellModifier.update(elem, new String[] { "LinePriceInfo/@DisplayUnitPrice" });
	}
	
	public void updateFulfillmentMethodColumn(Element elem) {
		cellModifier.update(elem, new String[] {"@DeliveryMethod" });
	}
	
	public void updateQuantityColumn(Element elem) {
		cellModifier.update(elem, new String[] {"OrderLineTranQuantity/@OrderedQty" });
	}
	
	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data, String ctrlName) {
		
	}
	
	public String getImageTheme(Object element, String ctrlName) {
		// Provided-service lines (item group code "PS") get the small provided-service icon; all
		// other values, and non-Element input, get no icon.
		if (element instanceof Element) {
			String itemGroupCode = ((Element)element).getAttribute("ItemGroupCode");
			if (YRCPlatformUI.equals("PS", itemGroupCode)) {
				return "ProvidedServiceSmall";
			}
		} 
		return null;
		
	}

	public void refresh() {
	    behavior.refreshPage();
	}
	
	/**
	 * Shows the exchange type area, and shows the change link and enables its action only when
	 * changing is allowed. It then swaps the standard navigation for the return navigation panel.
	 */
	void displayReturnFields(boolean isChangeExchangeTypeAllowed) {
		parent.excludeField("cmpstExchangeType", false);
		parent.showField("lnkChangeExchangeType", isChangeExchangeTypeAllowed);		
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction", isChangeExchangeTypeAllowed);
		behavior.hideOrShowControl( parent.cstmReturnNavigationPanel,true);
	     behavior.hideOrShowControl( parent.cmpstNavigation, false);
	}
	
	/**
	 * The index parameter is not used. The method finds the first line whose IsBlankLine is "Y",
	 * closes any open editor, clears that line's item ID, reopens the item ID editor and hides the
	 * related-items panel. If there is no blank line, nothing changes.
	 */
	public void setFocusToNextEditableField(int selectedItemIndex) {

		Table tblOrderLines = parent.tblOrderLines;
		for (int i = 0; i < tblOrderLines.getItems().length; i++) {
			Element elem = (Element) tblOrderLines.getItem(i).getData();
			String blankLine = elem.getAttribute("IsBlankLine");
			if(YRCPlatformUI.equals(blankLine, "Y")){
				cellModifier.closeCellEditor();
				YRCXmlUtils.setAttributeValue(elem, "/OrderLine/ItemDetails/@ItemID", "");
				cellModifier.editCell(elem, "ItemDetails/@ItemID");
				parent.excludeField("cmpstRelatedItems", true);
				parent.layout(true, true);
				break;
			}
		}
	}


	/**
	 * Passes -1 and an empty rule string to the two-argument version, which ignores the index.
	 */
	public void setFocusAfterItemEntered() {
		setFocusAfterItemEntered(-1,"");
	}
	
	public void setFocusForInvalidItems(Element orderLine) {
		cellModifier.editCell(orderLine, "ItemDetails/@ItemID");
	}
	
	/**
	 * For a non-blank line, quantity and UOM errors are cleared once for each alternate UOM entry
	 * with an empty UnitOfMeasure, so several such entries clear them more than once. For a blank
	 * line, both errors are always cleared.
	 */
	public void removeErrors(Element blnkLine) {
		if(!behavior.isBlankLine(blnkLine)){
			Element itemDetails=YRCXmlUtils.getChildElement(blnkLine, "ItemDetails");
			Element alternateUOMList=YRCXmlUtils.getChildElement(itemDetails, "AlternateUOMList");
			Iterator i=YRCXmlUtils.getChildren(alternateUOMList);
			while(i.hasNext()){
				Element alternateUOM=(Element)i.next();
				String uom=YRCXmlUtils.getAttribute(alternateUOM, "UnitOfMeasure");
				if(YRCPlatformUI.isVoid(uom)){
					cellModifier.removeFromError(blnkLine, "OrderLineTranQuantity/@TransactionalUOM");
					cellModifier.removeFromError(blnkLine, "OrderLineTranQuantity/@OrderedQty");
				}
			}
		} else {
			cellModifier.removeFromError(blnkLine, "OrderLineTranQuantity/@OrderedQty");
			cellModifier.removeFromError(blnkLine, "OrderLineTranQuantity/@TransactionalUOM");
		}
	}

	public void setFocusToItemID() {
		// asyncExec runs the block on the UI thread after the current event has finished, so focus
		// and editing apply to the table as it stands then.
		Display.getDefault().asyncExec(new Runnable(){

			public void run() {
				Table tblOrderLines = parent.tblOrderLines;
				Element elem = null;
				TableItem[] tableItems = tblOrderLines.getItems();
			
				int noOfOrderLines = tableItems.length;
				tblOrderLines.setFocus();
				// Selects every row. Only the last row's item ID cell is opened for editing, and
				// with an empty table nothing is edited.
				tblOrderLines.setSelection(tableItems);
					if (noOfOrderLines > 0) {

						elem = (Element) tblOrderLines.getItem(
									noOfOrderLines - 1).getData();
						cellModifier.editCell(elem, "ItemDetails/@ItemID");
					}
			}
		});
	}
	
	/**
	 * Packs the line and its validation model into the keyed map, redraws the panel and includes
	 * it in the layout again. It then re-lays out the preview and shows it, and returns the same
	 * shared panel instance.
	 */
	public YCDOrderEntryLineErrorPanel redrawErrorPanel(Element selectedOrderLine, Element errors) {
		
		HashMap<String, Element> hm = getErrorPanelInputObject(selectedOrderLine, errors);
		errorPanel.getBehavior().redrawErrorPanel(hm);
		
		parent.cmpstErrorPanel = errorPanel;
		
		parent.excludeField("cmpstErrorPanel", false);
		parent.previewComposite.layout(true, true);
		behavior.hideOrShowControl(parent.cmpstErrorPanel, true);
		
		return errorPanel;
	}
	
	/**
	 * The map keys "OrderLine" and "ValidateItemModel" are the names the error panel's behavior
	 * receives for the line and its errors.
	 */
	public HashMap<String, Element> getErrorPanelInputObject(Element selectedOrderLine, Element errors) {
		HashMap<String, Element> hm = new HashMap<String, Element>();
		hm.put("OrderLine", selectedOrderLine);
		hm.put("ValidateItemModel", errors);
		return hm;
	}
	
	public YCDOrderEntryLineErrorPanel getErrorPanel() {
		return errorPanel;
	}

	public void setFocusOnPreviousControl() {
		// When the previous button is hidden, focus goes instead to the last editable field in the
		// total price composite.
		if(parent.bttnPrevious.isVisible()){
		    parent.bttnPrevious.setFocus();
		} else {
		    YCDUIUtils.setFocusOnLastEditableField(parent.cmpstTotalPrice);
		}
	}
}
