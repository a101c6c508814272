/*
 * Backs a schedule-and-release wizard page: it reads the enterprise code from the editor input,
 * shows hold, payment and already-scheduled message composites, enables the confirm and close
 * buttons together with their actions, and embeds a note composite prefilled with the customer
 * name. For the "itemOrderStatus" table it supplies column text and color, image and tooltip
 * providers. The color and image providers set flags as rows are drawn, and showOrHideComponents
 * later reads those flags to widen, show or hide columns. setBehavior must run before any method
 * that uses behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDScheduleAndReleasePageHelper {

	private Object										input;
	private YCDScheduleAndReleasePage					parent;
	private String										formid;
	private YCDScheduleAndReleasePageBehavior			behavior;
	/**
	 * Set to true by the color provider once any row's column 11 is drawn as "Unavailable";
	 * nothing here sets it back to false.
	 */
	private boolean										isFailure;
	private YCDNoteComposite							noteCompositecomp;
	private String										sEnterpriseCode;

	/**
	 * These three flags are raised by the image provider for columns 1, 2 and 3 and are only ever
	 * set to true.
	 */
	private boolean										hasOpenBoxItems;
	private boolean										hasOrderLinesGifIndicators;
	private boolean										hasOrderLineHold;
	/**
	 * Created for table column 5 in setAdditionalTableBindingAttributes, so it is null until that
	 * method has run.
	 */
	private YCDUnitPriceDisplayHandler					unitPriceHandler;
	/**
	 * The input must be a YRCEditorInput or the cast throws; the enterprise code is read once here
	 * and reused by the open-box and related-line image themes.
	 */
	public YCDScheduleAndReleasePageHelper(YCDScheduleAndReleasePage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		Element orderElement = ((YRCEditorInput) input).getXml();
		sEnterpriseCode = YRCXmlUtils.getAttribute(orderElement, "EnterpriseCode");
	}

	/**
	 * The behavior is passed on to the unit price handler only if
	 * setAdditionalTableBindingAttributes has already created that handler.
	 */
	void setBehavior(YCDScheduleAndReleasePageBehavior behavior) {
		this.behavior = behavior;
		if(!YRCPlatformUI.isVoid(unitPriceHandler)) {
			unitPriceHandler.setBehavior(behavior);
		}
	}

	void screenInitialized() {
	}

	void bindingRegistered() {

	}

	public void setVisibleOrderLevelHoldInfoComposite(){
		// Passing false to excludeField brings the composite back into the layout, so the icon set
		// up below becomes visible.
		parent.excludeField("cmpstOrderLevelHoldInfo", false);
		Button lblIconForOrderLevelHold = (Button)behavior.getControl("lblIconForOrderLevelHold");
		lblIconForOrderLevelHold.setImage(YRCPlatformUI.getImage("Held_Order_Small"));
		lblIconForOrderLevelHold.setCursor(new Cursor(lblIconForOrderLevelHold.getDisplay(), SWT.CURSOR_HAND));
		lblIconForOrderLevelHold.setToolTipText(YRCPlatformUI.getString("OrderHoldDescription"));
	}

	public void setVisiblePaymentAuthorizationMessageComposite(){
		parent.excludeField("cmpstPaymentAuthorizationMessage", false);
	}

	public void setAllLinesAreAlreadyScheduledMessageComposite(){
		parent.excludeField("cmpstAllLinesAreAlreadyScheduled", false);
	}

	public void enableConfirmButton(boolean enable) {
		// The button and the registered action are set together so that both ways of confirming
		// stay in the same state.
		Button confirmButton=(Button)behavior.getControl("bttnConfirm");
		confirmButton.setEnabled(enable);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseConfirmAction", enable);
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "lblPanelHeader")){

		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "Button_Confirm") || YRCPlatformUI.equals(ctrlName, "Button_Close")){
		}
	}

	/**
	 * Only the item image column gets a theme, and only for lines whose ItemGroupCode is "PS";
	 * every other case returns null.
	 */
	String getImageTheme(Object element, String tblClmName) {
		String theme = null;
		if(YRCPlatformUI.equals(tblClmName, "tblClmItemImage")){
			if(element instanceof Element){
				Element eOrderLine = YRCXmlUtils.getChildElement((Element)element, "OrderLine");
				if(YRCPlatformUI.equals("PS", YRCXmlUtils.getAttribute(eOrderLine, "ItemGroupCode"))){
					return "ProvidedServiceSmall";
				}
			}
			return null;
		}
		return theme;
	}

	// Order line of the row last rendered, reused while the key stays the same
	private Element currentOrderLine;
	private String currentOrderLineKey;
	/**
	 * All columns of one row share the same key, so getOrderLine runs once per row; a new key, for
	 * example the next row's, replaces the cached line. Column names that match no branch return
	 * null.
	 */
	public String getColumnText(Element element, String tblClmName) {
		String text = null;
		if (YRCPlatformUI.isVoid(currentOrderLine)
				|| !YRCPlatformUI.equals(currentOrderLineKey, YCDScheduleAndReleasePageBehavior.getOrderLineKey(element))) {
			currentOrderLineKey = YCDScheduleAndReleasePageBehavior.getOrderLineKey(element);
			currentOrderLine = behavior.getOrderLine(element);
		}
		if (YRCPlatformUI.equals(tblClmName, "tblclmItemShortDescription")) {
			return YCDItemUtils.getItemDisplay(currentOrderLine, "DISPLAY");
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmFulfillmentMethod")) {
			Element eOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
			String sDeliveryMethod = YRCXmlUtils.getAttribute(eOrderLine, "DeliveryMethod");
			return YCDApplicationContext.getInstance().getDeliveryMethodDescription(sDeliveryMethod);
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmStatusQuantity")) {
			return YCDUnitOfMeasureUtils.getQuantityUom(behavior.getStatusQuantity(element), behavior
					.getUOM(element), behavior.getItemUOMMasterList());
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmExpectedDate")) {
			return YCDOrderSummaryUtils.getExpectedOnDate(currentOrderLine);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnShipNode")){
			Element eShipNode = behavior.getShipNodeElement(element);
			return YCDAddressUtils.getStoreAddress(eShipNode);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmComments")){
			String sReasonCode = behavior.getReasonCodeForAnOrderLine(element);
			// The failure reason appears only for lines that are not bundle parents, after confirm
			// has been pressed, and whose Status sorts before "3200" as a string, for example
			// "3100".compareTo("3200") is negative.
			if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(YRCXmlUtils
							.getChildElement(element, "OrderLine"), "IsBundleParent"), "N")
				&& behavior.getIsConfirmPressed()
				&& YRCXmlUtils.getAttribute(element, "Status").compareTo("3200") < 0) {
				return YRCPlatformUI.getDBString(behavior.getSchedulingFailureReasonDescription(sReasonCode));
			}
		} else if(YRCPlatformUI.equals(tblClmName, "tblclmUnitPrice")) {
			return YCDUnitPriceDisplayProvider.getDisplayUnitPrice(currentOrderLine, behavior.getContextCurrency());
		}

		return text;
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Only the "cstm" control gets the note composite; it fills the cell horizontally, takes no
	 * extra vertical space and is given a height hint of 80.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstm")){
			Element inputElement = ((YRCEditorInput) input).getXml();
			GridData gridData = new GridData();
			gridData.horizontalAlignment = SWT.FILL;
			gridData.verticalAlignment = SWT.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.heightHint = 80;
			noteCompositecomp = new YCDNoteComposite(comp, SWT.NONE, ((YRCEditorInput) input).getXml(),
					"YCD_TASK_SCHEDULE_AND_RELEASE");
			noteCompositecomp.setData("name", controlName);
			noteCompositecomp.setLayout(new FillLayout());
			noteCompositecomp.setLayoutData(gridData);
			String sFirstName = YRCXmlUtils.getAttribute(inputElement,"CustomerFirstName" );
			String sLastName = YRCXmlUtils.getAttribute(inputElement,"CustomerLastName" );
			// The first and last names fill the display format, and the result fills the default
			// note text.
			String sCustomername = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format",new String[]{sFirstName,sLastName});
			noteCompositecomp.setNoteTextWithoutLayout(YRCPlatformUI.getFormattedString("SCHEDULE_RELEASE_ORDER_DEFAULT_NOTE",sCustomername));
		}
	}

	/**
	 * Depends on embedExistingScreen having built the composite for "cstm"; before that,
	 * noteCompositecomp is null and this call throws.
	 */
	public Element getNoteElement()
	{
		return noteCompositecomp.getNoteElement();
	}
	/**
	 * Each focus gain puts the page's title back in the header, and the method always reports
	 * false.
	 */
	public boolean setFocus() {
		setHeaderTitle();
		return Boolean.FALSE;
	}

	void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Schedule_And_Release_Order"));
	}

	/**
	 * Call this after the table has been drawn, because the flags it reads are set while rows
	 * render. A column narrower than 5 pixels is treated as hidden.
	 */
	public void showOrHideComponents() {
		Table table = (Table) behavior.getControl("itemOrderStatus");
		TableColumn[] tblOrderLinesColumns = table.getColumns();
		YRCTableBindingData bindingData = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
		YRCTblClmBindingData[] tblClmBinding = bindingData.getTblClmBindings();

		// When shown, the comments column gets a width of 100 and half of that is taken from each
		// of columns 4 and 10, for example column 4 goes from 200 to 150.
		if (isFailure && tblOrderLinesColumns[11].getWidth() < 5
			&& !behavior.isExtendedControlHidden(tblClmBinding[11].getName())) {
			tblOrderLinesColumns[11].setWidth(100);
			tblOrderLinesColumns[4].setWidth(tblOrderLinesColumns[4].getWidth()
				- (tblOrderLinesColumns[11].getWidth() / 2));
			tblOrderLinesColumns[10].setWidth(tblOrderLinesColumns[10].getWidth()
				- (tblOrderLinesColumns[11].getWidth() / 2));
		}
		if (hasOpenBoxItems && tblOrderLinesColumns[1].getWidth() < 5) {
			// The show and hide calls take two column indexes and, on show, a width of 35. Hiding
			// runs only when the flag is false.
			behavior.showTableClm(table, 1, 4, 35, false);
		} else if (!hasOpenBoxItems) {
			behavior.hideTableClm(table, 1, 4, false);
		}

		// The gift indicator column follows the same show-or-hide pattern, with column 10 as its
		// partner column.
		if (hasOrderLinesGifIndicators && tblOrderLinesColumns[2].getWidth() < 5) {
			behavior.showTableClm(table, 2, 10, 35, false);
		} else if (!hasOrderLinesGifIndicators) {
			behavior.hideTableClm(table, 2, 10, false);
		}

		if (hasOrderLineHold && tblOrderLinesColumns[3].getWidth() < 5) {
			behavior.showTableClm(table, 3, 4, 35, false);
		} else if (!hasOrderLineHold) {
			behavior.hideTableClm(table, 3, 4, false);
		}
	}

	/**
	 * The three providers are built only for "itemOrderStatus"; any other control gets null
	 * providers, while the unit price handler is created whatever ctrlName is.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {

		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderStatus")) {
			colorProvider = new IYRCTableColorProvider() {
				// Column 11 is colored "Unavailable" for failed lines below status "3200" that are
				// not bundle parents, and this also raises isFailure; every other column greys out
				// lines whose status is "3200" or higher.
				public String getColorTheme(Object element, int columnIndex) {
					if (columnIndex == 11) {
						String sReasonCode = behavior.getReasonCodeForAnOrderLine((Element) element);
						if (!YRCPlatformUI.isVoid(sReasonCode)
								&& YRCXmlUtils.getAttribute((Element) element, "Status").compareTo("3200") < 0
								&& YRCPlatformUI.equals(YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement((Element) element,
										"OrderLine"), "IsBundleParent"), "N")) {
							isFailure = true;
							return "Unavailable";
						}
					} else {
						if (YRCXmlUtils.getAttribute((Element) element, "Status").compareTo("3200") >= 0) {
							return "GreyText";
						}
					}
					return null;
				}
			};
		}

		bindingdata.setColorProvider(colorProvider);
		IYRCTableImageProvider imgProvider = null;
		
		if (YRCPlatformUI.equals(ctrlName, "itemOrderStatus")) {
			imgProvider = new IYRCTableImageProvider() {
				// Besides returning a theme, each branch records whether that kind of icon
				// occurred, which showOrHideComponents uses later.
				public String getImageThemeForColumn(Object element, int columnIndex) {
					Element orderLineElement = behavior.getOrderLine((Element) element);
					if(columnIndex == 1) {
						String imageTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(orderLineElement, sEnterpriseCode);
						if(!YRCPlatformUI.isVoid(imageTheme)){
							hasOpenBoxItems = true;
						}
						return imageTheme;
					}else if(columnIndex == 2) {
						String gifIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage(orderLineElement);
						if(!YRCPlatformUI.isVoid(gifIndicatorImageTheme)){
							hasOrderLinesGifIndicators= true;
						}
						return gifIndicatorImageTheme;
					} else if(columnIndex == 3) {
						// Like the other flags, this one is set once any line drawn in column 3
						// is held.
						boolean isLineHeld = behavior.doHoldsExistAtOrderLineLevel(orderLineElement);
						hasOrderLineHold = hasOrderLineHold || isLineHeld;
						if (isLineHeld) {
							// The first held line also shows the line-level hold composite and
							// sets up its icon; later held lines repeat the same setup.
							parent.excludeField("cmpstOrderLineLevelHoldInfo", false);
							Button lblIconForOrderLineLevelHold = (Button) behavior
									.getControl("lblIconForOrderLineLevelHold");
							lblIconForOrderLineLevelHold.setImage(YRCPlatformUI.getImage("Held_Order_Small"));
							lblIconForOrderLineLevelHold.setCursor(lblIconForOrderLineLevelHold.getDisplay().getSystemCursor(
											SWT.CURSOR_HAND));
							lblIconForOrderLineLevelHold
									.setToolTipText(YRCPlatformUI.getString("OrderLineHoldDescription"));
							return "Held_Order_Big";
						}else{
							return null;
						}
					}else if(columnIndex == 4) {
						// Related lines get a theme that depends on the enterprise code; all other
						// lines get no icon in column 4.
						if(YCDRelatedLineController.isRelatedLine(orderLineElement)){
							return YCDRelatedLineController.getThemeForRelatedIcon(orderLineElement, sEnterpriseCode);	
						}else{
							return null;
						}
					}
					return null;
				}
			};
			// Column 0 images come from a URL provider tied to the page's table rather than from
			// the theme provider above.
			bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, parent.itemOrderStatus));
		}

		bindingdata.setImageProvider(imgProvider);

		IYRCTableTooltipTextProvider toolTipProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderStatus")) {
			toolTipProvider = new IYRCTableTooltipTextProvider() {

				// The "@Hold" property, matched without regard to case, gets a fixed description;
				// every other property is handed to a new YCDToolTipProvider along with the row's
				// order line.
				public String getText(Element element, String property) {
					Element orderLineElement = behavior.getOrderLine(element);
					if(property.equalsIgnoreCase("@Hold")){
						return YRCPlatformUI.getString("OrderLineHoldColumnDescription");
					}else{
						YCDToolTipProvider toolTipProvider = new YCDToolTipProvider();
						return toolTipProvider.getText(orderLineElement, property);
					}					
				}
			};
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);
		unitPriceHandler = new YCDUnitPriceDisplayHandler(5,
				parent.itemOrderStatus);

	}

	/**
	 * The task name is set on the same input object the helper keeps, and the order editor is then
	 * opened on it for the holds task.
	 */
	public void mouseUp(MouseEvent e, String controlName) {
		YRCEditorInput editorInput = (YRCEditorInput)input;
		editorInput.setTaskName("YCD_TASK_ORDER_HOLDS");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",editorInput);
	}

	public void enableCloseButton(boolean enable) {
		// Like the confirm button, the close button and its action are enabled or disabled
		// together.
		Button closeButton = (Button)behavior.getControl("bttnClose");
		closeButton.setEnabled(enable);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseCloseAction", enable);
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data,
			String ctrlName) {
	}

	/**
	 * All painting for registered controls is delegated to the shared screen panel painter.
	 */
	public void paintControl(PaintEvent e, String controlName) {
		YCDScreenPanelUtils.paintControl(e);
	}
}
