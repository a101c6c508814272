/*
 * Adds the extra wiring for the pack-container wizard page: the link, color, image, tooltip and
 * cell-editing providers for the container items table, listeners that start an item lookup, and
 * switching the pack button and pack action on or off. The page comes in through the constructor
 * and the behavior through setBehavior, which must run before any provider or listener fires,
 * since almost every path calls into behavior. Item lookup is started by Tab traversal, key
 * release and focus loss; the actionInvoked flag keeps focusLost from starting a second lookup
 * while a key or traversal handler's lookup is running. Clicking the tracking link asks the server
 * whether the tracking-URL user exit exists, calls it if so, and opens the URL in the static url
 * field, which all instances share.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPackContainerWizardPageHelper {
 
	private Object input;
	private YCDPackContainerWizardPage parent;
	private String formid;
	private YCDPackContainerWizardPageBehavior behavior;
	private  YCDPackContainerWizardPageCellModifier cellModifier;
	/**
	 * Column 0 of the container items table holds the remove-item link and its icon.
	 */
	private static int YCD_REMOVEITEM_COLUMN_INDEX = 0;
	/**
	 * Column 2 holds the bundle-component indicator icon.
	 */
	private static int YCD_BUNDLE_INDICATOR_COLUMN_INDEX = 2;
	/**
	 * Set to true by the color provider once a quantity cell fails validation; it is never reset
	 * in this class.
	 */
	boolean notValid = false;
	/**
	 * Raised only for the length of a key- or traversal-triggered lookup, so that a focus loss
	 * caused by that lookup does not start another one.
	 */
	private boolean actionInvoked = false;
	
	/**
	 * Static, so the value survives between link clicks and is shared by every helper instance.
	 */
	protected static String url = "";
	private static String enterpriseCode = "";
	

	public YCDPackContainerWizardPageHelper(YCDPackContainerWizardPage parent,
			String FORM_ID, Object input) {
		
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		
	}
	
	void setBehavior(YCDPackContainerWizardPageBehavior behavior) {
		this.behavior = behavior;
	}
	
	void screenInitialized() {}
	
	void bindingRegistered() {}
	
	/**
	 * Shows the pack-container title in the header each time the page takes focus, and always
	 * reports success.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("Title_Pack_Container"));
		return true;
	}
	 
	/**
	 * For tblContainerItems only, this installs the link, cell modifier, color and image
	 * providers. The tooltip provider and the column 1 image URL provider are set for whatever
	 * control name is passed.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		IYRCTableLinkProvider linkProvider = null;
		if(YRCPlatformUI.equals(ctrlName, "tblContainerItems")){
			linkProvider = new IYRCTableLinkProvider(){
				
				public String getLinkTheme(Object element, int columnIndex) {
				
					Element containerElem = (Element) element;
					String contDetailKey = YRCXmlUtils.getAttribute(containerElem, "ContainerDetailsKey");
					String ItemID = YRCXmlUtils.getAttribute(containerElem, "ItemID");
					// Only column 0 can look like a link: it is styled as one for a new row with
					// no ItemID and no container detail key, or when the shipment status allows
					// changes. Every other case is grey.
					if(YRCPlatformUI.equals(Integer.valueOf(0), Integer.valueOf(columnIndex))){
						if(YRCPlatformUI.isVoid(ItemID) && YRCPlatformUI.isVoid(contDetailKey)) {
							return "TableLink";
						}
						else if(behavior.isModificationAllowed("modify")) {
								return "TableLink";
						}
					}
					return "GreyText";
				}

				public void linkSelected(Object element, int columnIndex) {
					
					Element e = (Element) element;
					String contDetailKey = YRCXmlUtils.getAttribute(e, "ContainerDetailsKey");
					String ItemID = YRCXmlUtils.getAttribute(e, "ItemID");
					
					String modificationType = null;
					// The user confirms the deletion first. A row that was never saved (no ItemID,
					// no detail key) is then removed without checking modification rules; a saved
					// row needs the "modify" permission, and without it an error is shown.
					if(columnIndex == YCD_REMOVEITEM_COLUMN_INDEX) {
					
						modificationType = "modify";
						if(YCDPackContainerWizardPageHelper.showWarningConfirmation("Container_Item_will_be_deleted", "Container_Delete_Item")) {
							if(YRCPlatformUI.isVoid(ItemID) && YRCPlatformUI.isVoid(contDetailKey)) {
								behavior.removeCurrentLine(e);
							}
							else if(behavior.isModificationAllowed(modificationType)) {
								behavior.removeCurrentLine(e);
							}
							else {
								YRCPlatformUI.showError("Status_Modification_Exception", YRCPlatformUI.getString("Shipment_modification_rules_do_not_permit_modification_of_shipment_in_current_status"));
							}
						}
					}
				}

			};
			bindingdata.setLinkProvider(linkProvider);
			// The field keeps the most recently built modifier, and the table shares that
			// instance.
			cellModifier = null;
			if(YRCPlatformUI.equals(ctrlName, "tblContainerItems")){
				cellModifier = new YCDPackContainerWizardPageCellModifier();
			}
			
			bindingdata.setCellModifier(cellModifier);
			bindingdata.setCellModifierRequired(true);
			bindingdata.setKeyNavigationRequired(true);
		
		IYRCTableColorProvider colorProvider = null;
			colorProvider = new IYRCTableColorProvider(){

				public String getColorTheme(Object element, int columnIndex) {
					// Column 3 shows quantity. This check runs whenever the cell is colored, so an
					// invalid quantity sets the overpick message, disables the pack button and
					// pack action, and returns the Unavailable theme each time the cell is drawn.
					if(columnIndex==3){
						Element ele = (Element)element;
						String qty = YRCXmlUtils.getAttribute(ele,
								"Quantity");
						if(!behavior.validateQuantityOnEdit(qty, ele))
					    {
							if(parent.getWizardBehavior() instanceof IYCDMessage) {
					    		
								IYCDMessage message = (IYCDMessage)parent.getWizardBehavior();
								message.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSR_SHIPMENTLINES_IN_RED_ARE_OVERPICKED_RECTIFY_THIS_TO_CONTINUE"));
								notValid = true;
								parent.bttnPackContainer.setEnabled(false);
								YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction",false);
					    		}
							return "Unavailable";
					    }
					}
					return "";
				}
				
			};
			
		bindingdata.setColorProvider(colorProvider);
			
			bindingdata.setImageProvider(new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element, int columnIndex) {
					Element currentContDet = (Element) element;
					String contDetKey = YRCXmlUtils.getAttribute(currentContDet, "ContainerDetailKey");
					String modificationType = "modify";
					// The remove column shows a disabled-cancel icon only when a detail key is
					// present and modification is not allowed; in all other cases it shows the
					// unavailable-button icon.
					if(columnIndex == YCD_REMOVEITEM_COLUMN_INDEX) {
						if(!YRCPlatformUI.isVoid(contDetKey)) {
							if(behavior.isModificationAllowed(modificationType)) {
								return "ButtonUnavailableIcon";
							}
							return "DisabledCancelButton";
						}
						return "ButtonUnavailableIcon";
					}
					else if(columnIndex == YCD_BUNDLE_INDICATOR_COLUMN_INDEX)  {
						// The bundle icon appears only when the row's ShipmentLine/OrderLine is a
						// bundle component; otherwise the column has no image.
						Element ele = YRCXmlUtils.getChildElement(currentContDet, "ShipmentLine");
						
						if(YCDBundleUtil.isBundleComponent(YRCXmlUtils.getChildElement(ele, "OrderLine")))
							return YCDBundleUtil.getLargeThemeForBundleIcon();
					}
					return "";
				}

			});
		}
		bindingdata.setTooltipTextProvider(new IYRCTableTooltipTextProvider(){

			// Only the remove-item property gets a tooltip; returning null leaves every other cell
			// without one.
			public String getText(Element element, String property) {
				if(YRCPlatformUI.equals(property, "@canRemoveItem")) {
				return YRCPlatformUI.getString("Remove_Item");
				}
				return null;
			}
			
		});

		
	  // Column 1 gets its image URL from a provider bound to the page's container items table.
	  bindingdata.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1,parent.tblContainerItems));
	}
	
	/**
	 * Shows a Yes/No option dialog and returns true only when FS_YES was the selected option; any
	 * other outcome counts as No.
	 */
	private static boolean showWarningConfirmation(String title, String message) {
		String[] buttonTextKeys = null;
		buttonTextKeys = new String[2];
		buttonTextKeys[0] = "FS_YES";
		buttonTextKeys[1] = "FS_NO";
		YCDOptionDialog dialog = new YCDOptionDialog(title,
				message,buttonTextKeys,4,"Ok_Button");
		
		if(YRCPlatformUI.equals("FS_YES", dialog.getSelectedOption())) {
			return true;
		}
		return false;
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) 
	{
		if(YRCPlatformUI.equals(ctrlName, "txtItemID")) 
		{
			// Tab-forward out of the item field starts the complete item lookup, with
			// actionInvoked raised around it so that the focus loss that follows does not repeat
			// it.
			parent.txtItemID.addTraverseListener(new TraverseListener(){

				public void keyTraversed(TraverseEvent e) {
					if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
						actionInvoked = true;
						behavior.callGetCompleteItemList();
						actionInvoked = false;
					}
				}				
				
			});
		
		}

		else if(YRCPlatformUI.equals(ctrlName, "txtActualWeight") || YRCPlatformUI.equals(ctrlName, "txtTrackingNo")){}
	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) 
	{
		if(YRCPlatformUI.equals(ctrlName, "lblContainerItems")
				|| YRCPlatformUI.equals(ctrlName, "lblItemID")
				|| YRCPlatformUI.equals(ctrlName, "lblLastScannedItem")
				|| YRCPlatformUI.equals(ctrlName, "txtScannedItem")
				|| YRCPlatformUI.equals(ctrlName, "lblContainerNo")
				|| YRCPlatformUI.equals(ctrlName, "txtContainerNo")
				|| YRCPlatformUI.equals(ctrlName, "lblActualWeight")
				|| YRCPlatformUI.equals(ctrlName, "lblContainerSCM")
				|| YRCPlatformUI.equals(ctrlName, "txtContainerSCM")
				|| YRCPlatformUI.equals(ctrlName, "lblTrackingNo")
				|| YRCPlatformUI.equals(ctrlName, "lblContainerDetailsHeader"))
		{}
	}
	
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) 
	{
		if(YRCPlatformUI.equals(ctrlName, "bttnPrevious")
			|| YRCPlatformUI.equals(ctrlName, "bttnPackContainer")
			|| YRCPlatformUI.equals(ctrlName, "bttnClose")
			|| YRCPlatformUI.equals(ctrlName, "bttnLookup") 
			|| YRCPlatformUI.equals(ctrlName, "bttnAddItem"))
		{}
	}
	
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) 
	{
		if(YRCPlatformUI.equals(ctrlName, "cmbActualWeight"))
		{}
			
	}

	/**
	 * Only the two panel composites get the shared panel painting; all other controls are left as
	 * they are.
	 */
	void paintControl(PaintEvent e, String ctrlName) {
		if (ctrlName.equals("cmpstContainerDetails") ||
				ctrlName.equals("cmpstContainerItems") ) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}
	
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnPrevious")) {
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerWizardPagePreviousAction");
		}else if(YRCPlatformUI.equals(ctrlName, "lnkTrackingno")){
			// Stored in the static field because callUEAndUpdateContainer reads it when building
			// the user-exit input.
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
			// check if user exit is present
			boolean userexitImplemented = checkIfUserExitIsImplemented(
					"com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE", enterpriseCode);
			// if yes then get the tracking URL from the user exit
			if (userexitImplemented) {
				Element shipmentElem = behavior.getModel("shipmentDetails");
				Element container = behavior.getModel("currUnmodifiedCont");
				url = callUEAndUpdateContainer(shipmentElem, container);
			}
			
			// When the user exit is not implemented, the launch uses whatever url already holds,
			// which starts as an empty string.
			Program.launch(url);
		}
	}
	
	
	
	/**
	 * Builds the tracking input, wraps it as a user-exit request for the enterprise, calls
	 * invokeUE through a fresh API context, and then reads the result from that same context. The
	 * URL found is also kept in the static url field.
	 */
	static String callUEAndUpdateContainer(Element shipmentElem, Element container) {
		Document inDoc = createInputForUE(shipmentElem, container);
		Document UIUEInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE", enterpriseCode, inDoc);
		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails");
		context.setApiName("invokeUE");
		context.setInputXml(UIUEInput);
		new YRCApiCaller(context, true).invokeApi();
		url = returnURL(context);
		return url;
		}
	
	/**
	 * Produces a document like <TrackingNumbers><TrackingNumber CarrierServiceCode SCAC
	 * ScacAndService TrackingNo/></TrackingNumbers>; the carrier attributes are copied from the
	 * shipment and TrackingNo from the container.
	 */
	private static Document createInputForUE(Element shipmentElem, Element container) {
			
		Element trackingNumbers = YRCXmlUtils.createDocument("TrackingNumbers").getDocumentElement();
		Element trackingnumber = YRCXmlUtils.createChild(trackingNumbers, "TrackingNumber");
		trackingnumber.setAttribute("CarrierServiceCode",shipmentElem.getAttribute("CarrierServiceCode"));
		trackingnumber.setAttribute("SCAC", shipmentElem.getAttribute("SCAC"));
		trackingnumber.setAttribute("ScacAndService", shipmentElem.getAttribute("ScacAndService"));
		trackingnumber.setAttribute("TrackingNo",container.getAttribute("TrackingNo"));
		return trackingNumbers.getOwnerDocument();
	}
	
	/**
	 * Walks every child of the output root and keeps the last one, so with two tracking children
	 * the second child's URL is returned. That value is also stored in url.
	 */
	private static String returnURL(YRCApiContext context) {
		Element outxml = context.getOutputXml().getDocumentElement();
		Iterator<Element> trackingitr = YRCXmlUtils.getChildren(outxml);
		Element trackingElem = null;
		while (trackingitr.hasNext()) {
			trackingElem = trackingitr.next();
		}
		
		if(YRCXmlUtils.hasAttribute(trackingElem, "URL")){
		}
		url =trackingElem.getAttribute("URL");
		return url;
		 
	}

	/**
	 * Every control gets the default SWT style.
	 */
	public int getStyle(String controlName) 
	{
		return SWT.NONE;
	}
	
	public void embedExistingScreen(Composite comp, String controlName)
	{
	}

	/**
	 * Both columns read from the row's ShipmentLine/OrderLine: the description comes from the item
	 * display helper and the UOM from the behavior's localisation. For any other column id this
	 * returns null.
	 */
	public String getColumnText(Element element, String columnId) {
		Element ShipmentLine = YRCXmlUtils.getChildElement(element, "ShipmentLine");
		Element OrderLine = YRCXmlUtils.getChildElement(ShipmentLine, "OrderLine");

		if (YRCPlatformUI.equals(columnId, "tblClmnItemDescription")){
			return YCDItemUtils.getItemDisplay(OrderLine, "DISPLAY"); 
		}
		if (YRCPlatformUI.equals(columnId, "tblClmnUOM")){
			return behavior.getLocalisedUOM(ShipmentLine, columnId);
		}
		return null;
	}
	public void focusLost(FocusEvent e,String ctrlname) {
		// The lookup on focus loss is skipped while a key or traversal handler is already running
		// one.
		if(YRCPlatformUI.equals(ctrlname, "txtItemID") && !actionInvoked) {
			behavior.callGetCompleteItemList();
		}
		if(YRCPlatformUI.equals(ctrlname, "txtActualWeight")){

			// An invalid weight returns early, so the pack button and pack action keep whatever
			// state they already had.
			boolean isValid = behavior.validateActualWeight();
			
			if(!isValid) {
				return;
			}
			
			behavior.updateActualWeight();
			parent.bttnPackContainer.setEnabled(true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction",true);
			
		}

		// Leaving the tracking number field always re-enables packing, whatever the field
		// contains.
		if(YRCPlatformUI.equals(ctrlname, "txtTrackingNo"))
		{
			parent.bttnPackContainer.setEnabled(true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction",true);
		}
	}

	
	/**
	 * Only the remove-item and quantity properties can be edited. Validation always passes back
	 * the same response object, built once with code 1 and an empty message.
	 */
	class YCDPackContainerWizardPageCellModifier extends YRCCellModifier2 {
		YRCValidationResponse response = new YRCValidationResponse(1, "");

		@Override
		protected String getModifiedValue(String property, String value,
				Element element) {
			// The edited value is returned unchanged whether or not it is valid. A valid value
			// clears the CSR message, warns about the weight when the container already has a
			// number, and enables lookup.
			boolean valid = behavior.validateQuantityOnEdit(value, element);
					if(valid) {
						if(parent.getWizardBehavior() instanceof IYCDMessage) {
							IYCDMessage message = (IYCDMessage)parent.getWizardBehavior();
							message.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
							
							Element container = behavior.getModel("Container");
							String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
							if(!YRCPlatformUI.isVoid(containerNo)) {
								YRCPlatformUI.showWarning("Contents_Modified", "Please_modify_the_weight_accordingly");
							}
						}
						parent.bttnLookup.setEnabled(true);
					}
					// Packing is re-enabled whenever the behavior reports unsaved changes, even if
					// this edit failed validation.
					if(behavior.isDirty()){	
						parent.bttnPackContainer.setEnabled(true);
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction",true);
						
					}
			return value;
		}

		@Override
		protected boolean allowModify(String property, String value,
				Element element) {
			if(YRCPlatformUI.equals(property, "@canRemoveItem")) {
				return true;
			}
			if(YRCPlatformUI.equals(property, "@Quantity")) {
				return true;
			}
			return false;
		}

		@Override
		protected YRCValidationResponse validateModifiedValue(String property,
				String value, Element element) {
			return response;
		}

	}

	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData lnkTrackingnobd,String ctrlNames) {
	}
		
	/**
	 * Asks the server through invokeUECheck whether the named user exit is implemented for the
	 * enterprise. It returns true only when the output root's IsUserExitImplemented is exactly
	 * "Y"; a missing value or any other value gives false.
	 */
	static boolean checkIfUserExitIsImplemented(String uename,
			String enterpriseKey) {
		
		YRCApiContext context = new YRCApiContext();
		context.setApiName("invokeUECheck");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails");
		context.setUserData("EnterpriseCode", enterpriseKey);
		context.setInputXml(YCDInputXMLUtils
				.checkIfUserExitIsImplemented(
						"COM_PCA_USER_EXIT", uename,
						enterpriseKey));
		new YRCApiCaller(context, true).invokeApi();
		Document doc = context.getOutputXml();
		String ueImpl = YRCXmlUtils.getAttribute(doc.getDocumentElement(),
				"IsUserExitImplemented");
		if ("Y".equals(ueImpl)) {
			return true;}
			return false;
	}

	
	
	/**
	 * Enter, keypad Enter or Tab released on any control starts the item lookup, with the same
	 * actionInvoked guard as the traversal listener.
	 */
	public void keyReleased(KeyEvent e, String ctrlName) {
		if(e.keyCode==SWT.CR || e.keyCode == SWT.TAB || e.keyCode == SWT.KEYPAD_CR) {
			actionInvoked = true;
			behavior.callGetCompleteItemList();
			actionInvoked = false;
		}
		
	}
	

}
