package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConsolidateShipmentsForLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPCreateLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPLoadShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPRemoveShipmentsFromLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelector;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * <p>
 * Wizard Behavior class for the Create Load Wizard, containing the core of the code
 * which controls the flow of the wizard, infrastructural code and information
 * on what is happening with the wizard and its pages.
 * </p>
 */
public class SOPCreateLoadWizardBehavior extends YRCWizardBehavior implements
		ISOPTaskContributor, ISOPMessage {
	private Hashtable uniqueUoms = new Hashtable();
	private Element uomConversionList = YRCXmlUtils.createDocument(
			"convertedUOMList").getDocumentElement();
	private String loadNo;
	private String bolNo;

	/**
	 * Identifier for the Shipment Search Page Page.
	 */
	public static final String SEARCH_SHIPMENT_PAGE = "SEARCH_SHIPMENT";

	/**
	 * Identifier for the Confirm Page.
	 */
	public static final String CONFIRM_LOAD_PAGE = "CONFIRM_LOAD";

	/**
	 * Identifier for the Shipment Selector Page
	 */
	public static final String SELECT_SHIPMENT_PAGE = "SELECT_SHIPMENT";

	/**
	 * Identifier for the Consolidate Page
	 */
	public static final String CONSOLIDATE_SHIPMENT_PAGE = "CONSOLIDATE_SHIPMENT";

	/**
	 * Identifier for the Create Load Page
	 */
	public static final String CREATE_LOAD_PAGE = "CREATE_LOAD";

	/**
	 * Identifier for the Remove Shipment Page
	 */
	public static final String REMOVE_SHIPMENT_PAGE = "REMOVE_SHIPMENT";

	/**
	 * Identifier for the Unknown Page
	 */
	public static final String UNKNOWN_PAGE = "UNKOWN_PAGE";

	/**
	 * Identifier for the Primary Shipment Detail Model
	 */
	public static final String PRIMARY_SHIPMENT_MODEL = "PrimaryShipment";

	/**
	 * Identifier for the Secondary Selected Shipment Detail Model
	 */
	public static final String SELECTED_SHIPMENT_MODEL = "SelectedShipment";

	/**
	 * Identifier for the List of Primary Shipment Models
	 */
	public static final String PRIMARY_SHIPMENT_LIST_MODEL = "PrimaryShipmentList";

	/**
	 * Identifier for the List of selected Shipment Models
	 */
	public static final String SECONDARY_SHIPMENT_LIST_MODEL = "SecondaryShipmentList";

	/**
	 * Identifier for the List of Load Models for input
	 */
	public static final String LOAD_LIST_MODEL = "LoadList";

	public static final String SELECTED_LOAD_MODEL = "SelectedLoad";

	/**
	 * Input Template to be used for CreateLoad call
	 */
	public static final String CreateLoadCommand = "CreateLoad";

	/**
	 * Input Template to be used for CreateLoad call (with mergeLoad flag).
	 */
	public static final String MergeLoadCommand = "MergeLoad";

	/**
	 * Input Template to be used to get the Shipment list ( First Primary
	 * Shipment and then all the shipments matching it)
	 */
	public static final String GetShipmentListCommand = "GetShipmentList";

	/**
	 * Input Template to be used to get the Shipment list for consolidation
	 */
	public static final String GetShipmentListForConsolidationCommand = "GetShipmentListForConsolidation";

	/**
	 * Input Template to be used to get the list of Loads
	 */
	public static final String GetLoadListCommand = "GetLoadList";

	/**
	 * Input Template to be used for ConvertUOM command
	 */
	public static final String ConvertUOMCommand = "ConvertUOM";

	/**
	 * Input Template to be used For GetLoadShipmentLinesCommand
	 */
	public static final String GetLoadShipmentLinesCommand = "GetLoadShipmentLines";

	/**
	 * Template used to split Shipment line
	 */
	public static final String SplitShipmentCommand = "SplitShipment";

	/**
	 * Input Template for RemoveShipmentFromLoad command
	 */
	public static final String RemoveShipmentCommand = "RemoveShipmentFromLoad";

	/**
	 * Input Template for GetItemVolumeList Command
	 */
	public static final String GetItemVolumeList = "GetItemList";

	/**
	 * Input Template for GetLoadDetails Command
	 */
	public static final String GetLoadDetailsCommand = "GetLoadDetails";

	/**
	 * Input Template for Update Load Command
	 */
	public static final String UpdateLoadCommand = "UpdateLoad";

	/**
	 * Input Template for Confirm Ship Command
	 */
	public static final String ConfirmShipCommand = "ConfirmShip";

	/**
	 * Input Template for Change Shipment Command
	 */
	public static final String ChangeShipmentCommand = "ChangeShipment";

	/**
	 * Input Template for GetScacAndServiceList Command
	 */
	public static final String GetScacServiceCommand = "GetScacAndServiceList";

	/**
	 * Input Template for Invoking GetFreightTerms Command
	 */
	public static final String GetFreightTermsListCommand = "GetFreightTermsList";

	public static final String RaiseEventCommand = "RaiseEvent";

	/**
	 * Constructor which reads the load and BOL numbers from the input
	 * 
	 * @param owner
	 *            - Owner Composite
	 * @param inputParam
	 *            - Wizard Input Element
	 * @param formId
	 *            - Wizard Form ID
	 */
	public SOPCreateLoadWizardBehavior(Composite owner, Object inputParam,
			String formId) {
		super(owner, formId, inputParam);
		// Try to get the loadNo from the input model
		loadNo = (String) YRCXPathUtils.evaluate((Element) inputParam,
				"//@LoadNo", XPathConstants.STRING);
		bolNo = (String) YRCXPathUtils.evaluate((Element) inputParam,
				"//@BolNo", XPathConstants.STRING);
		// Runs after loadNo and bolNo are set, so init already sees both values.
		init();
	}

	/**
	 * Matching is case-insensitive on the full page class name; an unknown id returns null, and
	 * each page gets this behavior to share models and commands.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPLoadShipmentSearch")) {
			SOPLoadShipmentSearch page1 = new SOPLoadShipmentSearch(pnlRoot, SWT.NONE);
			page1.setWizBehavior(this);
			page = page1;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelector")) {
			SOPShipmentSelector page1 = new SOPShipmentSelector(pnlRoot, SWT.NONE);
			page1.setWizBehavior(this);
			page = page1;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConsolidateShipmentsForLoad")) {
			SOPConsolidateShipmentsForLoad page1 = new SOPConsolidateShipmentsForLoad(
					pnlRoot, SWT.NONE);
			page1.setWizBehavior(this);
			page = page1;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPCreateLoad")) {
			SOPCreateLoad page1 = new SOPCreateLoad(pnlRoot, SWT.NONE);
			page1.setWizBehavior(this);
			page = page1;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad")) {
			SOPConfirmLoad page1 = new SOPConfirmLoad(pnlRoot, SWT.NONE);
			page1.setWizBehavior(this);
			page = page1;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPRemoveShipmentsFromLoad")) {
			SOPRemoveShipmentsFromLoad page1 = new SOPRemoveShipmentsFromLoad(
					pnlRoot, SWT.NONE);
			page1.setWizBehavior(this);
			page = page1;
		}
		return page;
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {
		// Only leaving the confirm page clears its model, so the confirm page starts from an empty
		// ConfirmLoad model the next time it is built.
		if (!YRCPlatformUI.isVoid(pageToBeDisposed)
				&& pageToBeDisposed
						.equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad")) {
			// Blank out the ConfirmLoad model
			blankOutModel("ConfirmLoad");
		} 
	}
	
	/**
	 * The model is replaced by an empty element that keeps the old root name when the model
	 * exists, otherwise the root is named after the model.
	 */
	private void blankOutModel(String modelName) {
		// Check if the model exists, and if it does, get its root element's name
		String rootName = modelName;
		Element model = getModel(modelName);
		if (model != null) {
			rootName = model.getNodeName();
		}

		// Create a blank document and set it
		Element newModel = YRCXmlUtils.createDocument(rootName).getDocumentElement();
		setModel(modelName, newModel);
	}


	/**
	 * Returns a message key, not text. The header title is reset to Title_Create_Load on every
	 * call before any page check, so a BOL title shows only while a BOL page is current.
	 */
	public String getCustomerMessage() {
		if (YRCPlatformUI.isVoid(getCurrentPageID())) {
			return "";
		}
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Create_Load");

		if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPLoadShipmentSearch")) {
			return "Instruction_Load_Search_Shipment";
		} else if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelector")) {
			return "Instruction_Select_Shipment";
		} else if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConsolidateShipmentsForLoad")) {
			return "Instruction_Consolidate_Shipments_For_Load";
		} else if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPCreateLoad")) {
			return "Instruction_Create_Load";
		} else if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad")) {			
			// An empty bolNo means the input had no BolNo attribute, so the header keeps the plain
			// create-load title.
			if(!"".equals(bolNo))
				SOPWorkbenchAdvisor.getSopHdr().setTitle(
					YRCPlatformUI.getString("SOP_View_BOL_Details_Title") + " (" + bolNo + ")");
			return "Instruction_Confirm_Load";
		} else if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPRemoveShipmentsFromLoad")) {
			if(!"".equals(bolNo))
				SOPWorkbenchAdvisor.getSopHdr().setTitle(
					YRCPlatformUI.getString("SOP_View_BOL_Details_Title") + " (" + bolNo + ")");
			return "Instruction_Remove_Shipment";
		}
		// A page id not listed above yields null, while having no current page yields an empty
		// string.
		return null;
	}

	/**
	 * Returned as is until a page sets a real message through setStatusMessage.
	 */
	private String statusMessage = "DUMMY";

	/**
	 * Having no current page yields an empty string, whatever statusMessage holds.
	 */
	public String getStatusMessage() {
		// do what it takes to know the status message for the current page
		if (YRCPlatformUI.isVoid(getCurrentPageID())) {
			return "";
		}
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		// Let the wizard know about the new status message
		pageChanged();
	}

	/**
	 * Other than the code in the super, it closes and re-opens the load editor
	 * so that once you have finished the wizard, you get a fresh, new copy of
	 * the editor.
	 */
	@Override
	public void handleTaskCompletion() {
		super.handleTaskCompletion();
		
		// Closing without saving before reopening gives a fresh load editor whose input starts the
		// wizard at the shipment search page again.
		YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor", false);
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor", new YRCEditorInput( 
				YRCXmlUtils.createFromString("<CreateLoad FirstPage=\"" + 
						SOPCreateLoadWizardBehavior.SEARCH_SHIPMENT_PAGE +
						"\" />").getDocumentElement(), new String[] { "" }, 
						"CreateLoad"));
	}

	/**
	 * This behavior never offers a next task or a following editor.
	 */
	public boolean canPerformNextTask(Element modelOfTheEditor) {
		return false;
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	public Element getInputForTask(String categoryId,
			String taskId) {
		return null;
	}

	public Hashtable getUniqueUoms() {
		return uniqueUoms;
	}

	public void setUniqueUoms(Hashtable uniqueUoms) {
		this.uniqueUoms = uniqueUoms;
	}

	public Element getUomConversionList() {
		return uomConversionList;
	}

	public void setUomConversionList(Element uomConversionList) {
		this.uomConversionList = uomConversionList;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * Deliberately empty: a status message key is ignored here; setStatusMessage is the setter
	 * that takes effect.
	 */
	public void setStatusMessageKey(String statusMessage) {

	}

	/**
	 * Replaces the wizard's main model with the given element, unlike the named models set through
	 * setModel(name, element).
	 */
	public void setWizModel(Element wizModel) {
		setModel(wizModel);
	}
}
