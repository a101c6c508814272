package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Element;

/**
 * Panel for one order entry line: option buttons, a price breakdown and a refresh message. It is
 * also notified when the override price dialog completes.
 */
public class YCDOrderEntryLinePanel extends Composite implements
		IYRCComposite, YCDOverridePricePanelObserver, IYCDUIChangeSource {

	private Button btnRelatedProdLines = null;
	/**
	 * Once set, showRelatedProdLinePopUp does nothing for this panel.
	 */
	private boolean hideRelatedProdBtn = false;
	private YCDOrderEntryLinePanelBehavior myBehavior;
	private YCDOverridePricePanel overridePricePanel;
	/**
	 * Gate for the line actions: notes, price override and the related lines popup run only while
	 * this is 1. It becomes 2 when a service item that needs a product item gets none, and goes
	 * back to 1 once a product item is picked.
	 */
	private int STATUS = 0;
	private Composite LinePnl = null;
	Composite pnlLineTotal = null;
	private Composite pnlOptions = null;
	private Button btnImgAddLineNotes;
	private Button btnImgRemoveLine;
	protected Button btnConfiguration;
	private Link lnkOverride = null;
	/**
	 * Stays -1 until a line number is assigned.
	 */
	private int lineNo = -1;
	private Object inputObject;
	/**
	 * Starts empty, so fulfillment events raised before a key is assigned carry "".
	 */
	private String orderLineKey = "";
	/**
	 * Read while the option buttons are built, so it must be filled before createOptionsComposite
	 * runs. When null, every button stays in the layout.
	 */
	private ArrayList listOfFieldsToBeHidden;
	private Button btnRelatedLines = null;
	private String sEnterpriseCode = "";
	/**
	 * Once set, showRelatedLinePopUp does nothing for this panel.
	 */
	private boolean hideRelatedBtn = false;
	// Forwards every selection to onControlSelection using the widget's "name" data
	private SelectionAdapter selectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			Widget ctrl = e.widget;
			// Every control wired to this adapter is expected to carry "name" data, because that
			// is how onControlSelection tells them apart.
			String ctrlName = (String) ctrl.getData("name");
			YCDOrderEntryLinePanel.this.onControlSelection(ctrlName);
		}
	};

	private Link lnkStyleSizeFeature;
	private String sBillToID;
	private Link lnkDisplayLineCharges;
	private Link lnkDisplayLineDiscounts;
	private Label lblDisplayUnitPrice;
	private Label lblDisplayLineTotal;
	Composite pnlPriceBreakDownCharges;
	Label lblRefreshMessage;
	private Composite separator;
	private Composite pnlRefreshMessage;

	private YCDOrderEntryAddItemPage parentScreen = null;

	private void createpnlPriceBreakDownCharges() {
		// Built first so the refresh message sits above the price breakdown. GridLayout places
		// children in the order they are created.
		createPnlRefreshMessage();
		GridLayout pnlPriceBreakDownChargesLayout = new GridLayout();
		pnlPriceBreakDownChargesLayout.marginLeft = 0;
		pnlPriceBreakDownChargesLayout.marginRight = 0;
		pnlPriceBreakDownChargesLayout.marginWidth = 1;
		pnlPriceBreakDownChargesLayout.marginHeight = 0;
		pnlPriceBreakDownChargesLayout.verticalSpacing = 1;

		GridData gridDatalnkDisplayLineDiscounts = new GridData();
		gridDatalnkDisplayLineDiscounts.grabExcessHorizontalSpace = false;
		gridDatalnkDisplayLineDiscounts.horizontalAlignment = GridData.END;
		gridDatalnkDisplayLineDiscounts.verticalAlignment = GridData.BEGINNING;
		gridDatalnkDisplayLineDiscounts.grabExcessVerticalSpace = true;
		// Each price element starts excluded from the layout, so the breakdown takes no space
		// until an element is switched on.
		gridDatalnkDisplayLineDiscounts.exclude = true;

		GridData gridDatatxtDisplayUnitPrice = new GridData();
		gridDatatxtDisplayUnitPrice.grabExcessHorizontalSpace = false;
		gridDatatxtDisplayUnitPrice.horizontalAlignment = GridData.END;
		gridDatatxtDisplayUnitPrice.verticalAlignment = GridData.BEGINNING;
		gridDatatxtDisplayUnitPrice.grabExcessVerticalSpace = true;
		gridDatatxtDisplayUnitPrice.exclude = true;

		GridData gridDatalnkDisplayLineCharges = new GridData();
		gridDatalnkDisplayLineCharges.grabExcessHorizontalSpace = false;
		gridDatalnkDisplayLineCharges.horizontalAlignment = GridData.END;
		gridDatalnkDisplayLineCharges.verticalAlignment = GridData.BEGINNING;
		gridDatalnkDisplayLineCharges.grabExcessVerticalSpace = true;
		gridDatalnkDisplayLineCharges.exclude = true;

		GridData gridDatatxtDisplayLineTotal = new GridData();
		// Only the line total grabs extra width, which pushes it to the right edge.
		gridDatatxtDisplayLineTotal.grabExcessHorizontalSpace = true;
		gridDatatxtDisplayLineTotal.horizontalAlignment = GridData.END;
		gridDatatxtDisplayLineTotal.verticalAlignment = GridData.BEGINNING;
		gridDatatxtDisplayLineTotal.grabExcessVerticalSpace = true;
		gridDatatxtDisplayLineTotal.exclude = true;

		pnlPriceBreakDownCharges = new Composite(pnlLineTotal, SWT.NONE);
		pnlPriceBreakDownCharges.setLayout(pnlPriceBreakDownChargesLayout);
		pnlPriceBreakDownCharges.setData("name", "pnlPriceBreakDownCharges");

		GridData pnlPriceBreakDownChargesGridData = new GridData();
		pnlPriceBreakDownChargesGridData.grabExcessVerticalSpace = true;
		pnlPriceBreakDownChargesGridData.grabExcessHorizontalSpace = true;
		pnlPriceBreakDownChargesGridData.horizontalAlignment = GridData.FILL;
		pnlPriceBreakDownChargesGridData.widthHint = pnlPriceBreakDownCharges
				.getParent().getSize().y;
		pnlPriceBreakDownCharges.setLayoutData(pnlPriceBreakDownChargesGridData);

		lblDisplayUnitPrice = new Label(pnlPriceBreakDownCharges,
				SWT.WRAP);

		lblDisplayUnitPrice.setLayoutData(gridDatatxtDisplayUnitPrice);
		lblDisplayUnitPrice.setData("yrc:customType", "Text");

		lnkDisplayLineCharges = new Link(pnlPriceBreakDownCharges,
				SWT.WRAP);
		lnkDisplayLineCharges.setLayoutData(gridDatalnkDisplayLineCharges);

		lnkDisplayLineCharges.addSelectionListener(selectionAdapter);
		lnkDisplayLineCharges.setData("yrc:validationSet", selectionAdapter);

		lnkDisplayLineDiscounts = new Link(pnlPriceBreakDownCharges,
				SWT.WRAP);
		lnkDisplayLineDiscounts.setLayoutData(gridDatalnkDisplayLineDiscounts);

		lnkDisplayLineDiscounts.addSelectionListener(selectionAdapter);
		lnkDisplayLineDiscounts.setData("yrc:validationSet", selectionAdapter);
		// separator line
		GridData gridData = new GridData();
		// A one pixel high composite drawn as a rule above the line total.
		gridData.heightHint = 1;
		gridData.verticalIndent = 3;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = SWT.END;
		gridData.exclude = true;

		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginBottom = 0;

		separator = new Composite(pnlPriceBreakDownCharges, SWT.NONE);
		separator.setLayout(gridLayout);
		separator.setLayoutData(gridData);
		separator.setData("name", "separator");
		separator.setData("yrc:customType", "TaskComposite");

		lblDisplayLineTotal = new Label(pnlPriceBreakDownCharges,
				SWT.WRAP);

		lblDisplayLineTotal.setLayoutData(gridDatatxtDisplayLineTotal);
		lblDisplayLineTotal.setData("yrc:customType", "Text");

	}

	private void createPnlRefreshMessage(){

		GridLayout pnlRefreshMsgLayout = new GridLayout();
		pnlRefreshMsgLayout.marginLeft = 0;
		pnlRefreshMsgLayout.marginRight = 0;
		pnlRefreshMsgLayout.marginWidth = 1;
		pnlRefreshMsgLayout.marginHeight = 0;
		pnlRefreshMsgLayout.verticalSpacing = 1;

		pnlRefreshMessage = new Composite(pnlLineTotal, SWT.NONE);
		pnlRefreshMessage.setLayout(pnlRefreshMsgLayout);
		pnlRefreshMessage.setData("name", "pnlRefreshMessage");

		GridData pnlRefreshMessageGridData = new GridData();
		pnlRefreshMessageGridData.grabExcessVerticalSpace = true;
		pnlRefreshMessageGridData.horizontalAlignment = GridData.FILL;
		pnlRefreshMessageGridData.widthHint = pnlRefreshMessage
				.getParent().getSize().y;

		// Exclude by default as we want to show this only in certain scenarios.
		pnlRefreshMessageGridData.exclude=true;

		pnlRefreshMessage.setLayoutData(pnlRefreshMessageGridData);

		GridData gridDataTxtRefreshMessage = new GridData();

		gridDataTxtRefreshMessage.grabExcessHorizontalSpace = true;
		gridDataTxtRefreshMessage.horizontalAlignment = GridData.FILL;
		gridDataTxtRefreshMessage.verticalAlignment = GridData.FILL;
		gridDataTxtRefreshMessage.grabExcessVerticalSpace = true;

		lblRefreshMessage = new Label(pnlRefreshMessage, SWT.WRAP);

		lblRefreshMessage.setLayoutData(gridDataTxtRefreshMessage);
		lblRefreshMessage.setText("Line_Panel_Refresh_Message");
		lblRefreshMessage.setData("name", "lblRefreshMessage");

	}

	private void createOptionsComposite() {

		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;

		GridData gridData29 = new GridData();
		gridData29.grabExcessVerticalSpace = true;
		gridData29.widthHint = 20;
		gridData29.heightHint = 20;
		gridData29.horizontalAlignment = GridData.CENTER;
		gridData29.verticalAlignment = GridData.END;

		GridData gridData28 = new GridData();
		gridData28.grabExcessVerticalSpace = true;
		gridData28.widthHint = 20;
		gridData28.heightHint = 20;
		gridData28.horizontalAlignment = GridData.CENTER;
		gridData28.verticalAlignment = GridData.END;

		GridData gridData24 = new GridData();
		gridData24.heightHint = 20;
		gridData24.horizontalAlignment = GridData.CENTER;
		gridData24.verticalAlignment = GridData.END;
		gridData24.grabExcessVerticalSpace = true;
		gridData24.widthHint = 20;

		GridData gridData18 = new GridData();
		gridData18.grabExcessVerticalSpace = true;
		gridData18.widthHint = 20;
		gridData18.heightHint = 20;
		gridData18.horizontalAlignment = GridData.CENTER;
		gridData18.verticalAlignment = GridData.BEGINNING;

		GridData gridData23 = new GridData();
		gridData23.heightHint = 20;
		gridData23.horizontalAlignment = GridData.CENTER;
		gridData23.verticalAlignment = GridData.BEGINNING;
		gridData23.grabExcessVerticalSpace = true;
		gridData23.widthHint = 20;

		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.grabExcessVerticalSpace = true;
		// Spans two rows of the line panel's grid.
		gridData9.verticalSpan = 2;
		gridData9.verticalAlignment = GridData.FILL;
		// -1 is SWT.DEFAULT, so the panel takes its preferred width.
		gridData9.widthHint = -1;

		pnlOptions = new Composite(LinePnl, SWT.NONE);
		pnlOptions.setLayoutData(gridData9);
		pnlOptions.setLayout(gridLayout2);
		pnlOptions.setData("name", "pnlOptions");
		YCDScreenPanelUtils.addPanelBorder(pnlOptions);

		btnImgRemoveLine = new Button(pnlOptions, SWT.NONE);
		btnImgRemoveLine.setImage(YRCPlatformUI.getImage("Cancel"));
		btnImgRemoveLine.setCursor(new Cursor(btnImgRemoveLine.getDisplay(),
				SWT.CURSOR_HAND));
		btnImgRemoveLine.setLayoutData(gridData23);
		btnImgRemoveLine.setToolTipText(YRCPlatformUI.getString("RemoveLine"));
		btnImgRemoveLine.setData("name", "btnImgRemoveLine");
		btnImgRemoveLine.addSelectionListener(selectionAdapter);

		btnConfiguration = new Button(pnlOptions, SWT.NONE);
		btnConfiguration.setImage(YRCPlatformUI
				.getImage(YCDBundleUtil.getThemeForCompletedBundleIcon()));
		btnConfiguration.setCursor(new Cursor(btnConfiguration.getDisplay(),
				SWT.CURSOR_HAND));
		btnConfiguration
				.setToolTipText(YRCPlatformUI.getString("Configurable_Bundle"));
		// Hidden at creation; it is shown only when the line needs it.
		btnConfiguration.setVisible(false);
		btnConfiguration.setLayoutData(gridData18);
		btnConfiguration.setData("name", "btnConfiguration");
		btnConfiguration.addSelectionListener(selectionAdapter);

		btnImgAddLineNotes = new Button(pnlOptions, SWT.NONE);
		btnImgAddLineNotes.setImage(YRCPlatformUI.getImage("NotesUncheck"));
		btnImgAddLineNotes.setLayoutData(gridData24);
		// Disabled at creation, and addNotesToCurrentLine refuses to run until it is enabled.
		btnImgAddLineNotes.setEnabled(false);
		btnImgAddLineNotes.setToolTipText(YRCPlatformUI
				.getString("YCD_VIEW_ORDER_NOTES"));
		btnImgAddLineNotes.setCursor(new Cursor(btnImgAddLineNotes
				.getDisplay(), SWT.CURSOR_HAND));
		btnImgAddLineNotes.setData("name", "btnImgAddLineNotes");
		btnImgAddLineNotes.addSelectionListener(selectionAdapter);

		btnRelatedLines = new Button(pnlOptions, SWT.NONE);
		btnRelatedLines.setImage(YRCPlatformUI.getImage("ChildIcon"));
		btnRelatedLines.setCursor(new Cursor(btnRelatedLines
				.getDisplay(), SWT.CURSOR_HAND));
		btnRelatedLines.setToolTipText(YRCPlatformUI
				.getString("Has_Related_Items"));

		// Leave the button out of the layout when the related lines popup is configured as hidden
		if(null!=listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("RelatedLinesPopUP")) {
			gridData28.exclude = true;
			hideRelatedBtn=true;
		}
		else{
			gridData28.heightHint = 20;
			gridData28.grabExcessVerticalSpace = true;
			gridData28.widthHint = 20;
			gridData28.horizontalAlignment = GridData.CENTER;
			gridData28.verticalAlignment = GridData.END;
		}

		// Hidden at creation even when it is kept in the layout; its slot is still reserved unless
		// the layout data excludes it.
		btnRelatedLines.setVisible(false);
		btnRelatedLines.setLayoutData(gridData28);
		btnRelatedLines.setData("name", "btnRelatedLines");
		btnRelatedLines.addSelectionListener(selectionAdapter);

		btnRelatedProdLines = new Button(pnlOptions,  SWT.NONE);
		btnRelatedProdLines.setImage(YRCPlatformUI.getImage("ChildIcon"));
		btnRelatedProdLines.setCursor(new Cursor(btnRelatedProdLines
				.getDisplay(), SWT.CURSOR_HAND));
		btnRelatedProdLines.setToolTipText(YRCPlatformUI
				.getString("Has_Related_Prod_Items"));
		if(null!=listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("RelatedLinesPopUP")) {
			gridData29.exclude = true;
			hideRelatedProdBtn=true;
		}
		else{
			gridData29.heightHint = 20;
			gridData29.grabExcessVerticalSpace = true;
			gridData29.widthHint = 20;
			gridData29.horizontalAlignment = GridData.CENTER;
			gridData29.verticalAlignment = GridData.END;
		}

		btnRelatedProdLines.setVisible(false);
		btnRelatedProdLines.setLayoutData(gridData29);
		btnRelatedProdLines.setData("name", "btnRelatedProdLines");
		btnRelatedProdLines.addSelectionListener(selectionAdapter);
	}


	public void showRelatedProdLinePopUp(){
		if(!hideRelatedProdBtn){
			// Item and UOM come from the behavior, so the popup always reflects the item currently
			// on this line.
			String itemID = myBehavior.getItemid();
			String uom = myBehavior.getDefaultUom();

			Element selectedItem = YCDOrderEntryUtils.openRelatedProdLinePopup(this.sEnterpriseCode,this.sBillToID,itemID,uom);
			// An empty result from the popup means no product item was chosen.
			if(!YRCPlatformUI.isVoid(selectedItem)){
				// A pending required product item is cleared only when STATUS is 2, so picking an
				// item when none was required leaves STATUS unchanged.
				if (myBehavior.isProdItemRequired() && STATUS == 2) {
					STATUS = 1;
					myBehavior.setProdItemRequired(false);
				}
					String serviceRelationShip=YCDApplicationContext.getInstance().getServiceRelationShip(this.sEnterpriseCode);

					// Set on the selected item before it goes under the Association element passed
					// to addAccessoryAsItem.
					selectedItem.setAttribute("DummyCode", "Y");
					//Creating Item List Element for Accessory Items
					Element itemListElem= YRCXmlUtils.createDocument("ItemList").getDocumentElement();
					Element associationElem=YRCXmlUtils.createChild(itemListElem, "Association");
					// The association type comes from the enterprise's service relationship, so
					// sEnterpriseCode must be set before this popup is used.
					YRCXmlUtils.setAttribute(associationElem, "AssociationType",serviceRelationShip);
					YRCXmlUtils.importElement(associationElem,selectedItem);

					// parentScreen is dereferenced without a check, so it must be set before an
					// item can be picked here.
					parentScreen.addAccessoryAsItem(itemListElem, "",true);
			}
			else{
				// A service item that needs a product item, but none was chosen
				if (myBehavior.isProVidedServiceItem() && !myBehavior.isStandAloneServiceItem() && myBehavior.isProdItemRequired()) {
					STATUS = 2;
				}
			}
		}
	}

	public void showRelatedLinePopUp(){
		if(!hideRelatedBtn){
			if (STATUS == 1) {
				// The line number and the replace flag go out as strings; an unassigned lineNo is
				// sent as "-1".
				raiseEvent("showRelatedLinesPopup", myBehavior.getAssociation(), myBehavior.getServiceAssociation(), myBehavior.getItemDescWithItemID(), myBehavior.getItemid(), myBehavior.getDefaultUom(), lineNo+"", String.valueOf(canItemBeReplaced()));
			}
		}
	}

	private boolean canItemBeReplaced(){
		return myBehavior.isCancelModificationAllowed();
	}
	public void showStyleItemsPopup(){
		// The model item ID is stored on the link, so the popup is offered only while the link is
		// visible.
		if(lnkStyleSizeFeature.getVisible()){
			String modelItemID = (String) lnkStyleSizeFeature.getData("modelItemID");
			myBehavior.styleItemLinkSelected(modelItemID);
		}

	}


	public void addNotesToCurrentLine() {
		// Callers outside the button, such as shortcuts, get the same rule as a click: nothing
		// happens while the button is hidden or disabled.
		if (!btnImgAddLineNotes.isVisible()
				|| !btnImgAddLineNotes.isEnabled()) {
			return;
		}
		if (STATUS == 1) {
			YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
					.getShell(), SWT.NONE, myBehavior.getNotesElement());
			YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
					YRCPlatformUI.getString("OrderLine_Notes_Dialog"),
					"ApplicationTitleImage");
			dialog.open();
			// Notes are read back only after open returns, and whatever the popup reports replaces
			// the line's notes.
			Element elem = orderNotesPopup.getPageBehavior()
					.getNotesAddedForDraftOrderLine();
			myBehavior.setNotes(elem);

		}

	}

	public void ovrridePriceForCurrentLine() {
		// Same guard as the notes action: a hidden or disabled override link blocks the action.
		if (!lnkOverride.isVisible() || !lnkOverride.isEnabled()) {
			return;
		}
		if (STATUS == 1) {
			// Cleared before the new panel is built, so handleOverridePriceComplete never reads a
			// panel from an earlier dialog.
			overridePricePanel = null;
			Element targetmodel = myBehavior.getOrderLinePriceElement();
			overridePricePanel = new YCDOverridePricePanel(YRCPlatformUI
					.getShell(), SWT.NONE, targetmodel, this, inputObject);
			YRCDialog dialog = new YRCDialog(overridePricePanel, 700, 300,
					"Override_Price_For_Item", "ApplicationTitleImage");
			overridePricePanel.setSize(new Point(89, 8));
			dialog.open();
		}

	}


	@Override
	public void handleOverridePriceComplete() {
		// The callback does nothing unless an override dialog was opened for this line.
		if (overridePricePanel != null) {
			myBehavior.setOverridePrice(overridePricePanel.getLinePriceInfoElement());

			// The line's price changed, so show the refresh icon
			setVisibleRefreshIcon(true);
		}

	}

	public void refreshParentScreen(){
		// The event carries no element and empty strings; listeners only need the signal.
		raiseEvent("refreshAccessoryScrlollPnl" , null , "" ,"" , "");
	}

	protected void setDeliveryMethodAndRelatedInformation(String[] store, String pickupInfo, String shipInfo, String delInfo, String pickupInfoForOtherStore, boolean isfulfilmentSelectionChangeReqd ,Element fulfillElem){
		// Applies the delivery details first, then tells listeners about this line's fulfillment
		// element.
		setDeliveryMethodAndRelatedInformation(store , pickupInfo , shipInfo ,delInfo , pickupInfoForOtherStore, isfulfilmentSelectionChangeReqd);
		raiseEvent("updateComponentsFulfillmentInfo" , fulfillElem , orderLineKey ,"" , "");
	}
}
