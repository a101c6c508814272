/*
 * Backs the load-creation page. initPage converts the listed loads' weights and volumes to store
 * units and then publishes LoadList, which fills the page's table. The conversion either finishes
 * at once or waits for a ConvertUOM API result in handleApiCompletion. loadCreationAndProceed
 * checks the CreateMode chosen by the radio buttons and moves to the next page only if the check
 * passes.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import java.util.Hashtable;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPCreateLoadBehavior extends YRCWizardPageBehavior{
	public static final String LOAD_CREATION_MODEL = "LoadCreationSelectionModel";
	private String ownerFormId;
	private SOPCreateLoad ownerForm;
	private Element loadListElem;
	
	public SOPCreateLoadBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		ownerForm = (SOPCreateLoad) ownerComposite;
		ownerFormId = formId;
	}
	
	public void loadCreationAndProceed() {
		// On failure the error has already been shown, and the wizard stays on this page.
		boolean canProceed = processLoadCreation();
		if (canProceed) {
			showNextPage();
		}
	}
	
	private boolean processLoadCreation(){
		boolean canProceed = true;
		Element screenTargetModel = getTargetModel(LOAD_CREATION_MODEL);
		// Holds NEW or MERGE, written by whichever radio button is checked.
		String mode = screenTargetModel.getAttribute("CreateMode");
		  
		// Any other mode, NEW included, proceeds without setting SelectedLoad.
		if("MERGE".equals(mode)){
			Table tblLoadList = ownerForm.getTblLoadList();
			// SWT returns -1 when no row is selected.
			if (tblLoadList.getSelectionIndex() <= -1){
				YRCPlatformUI.showError("ERROR", "Status_Please_Select_A_Load_To_Proceed");
				canProceed = false;
			}
			else{
				// A row's data is its bound Load element, and it is published as SelectedLoad for
				// later pages.
				Element selectedLoad = (Element)tblLoadList.getItem(tblLoadList.getSelectionIndex()).getData();
				setModel("SelectedLoad", selectedLoad);
			}
		}
		
		return canProceed;
	}
	
	@Override
	public void initPage(){
		super.initPage();
		
		loadListElem = getModel("LoadList");
		
		makeUOMConversionList(loadListElem);
		
		setModel("SecondaryShipmentList", getModel("SecondaryShipmentList"));
		setModel("PrimaryShipment", getModel("PrimaryShipment"));
	}
	
	private void makeUOMConversionList(Element loadListElem)
	{
		String loadPath = "./Load";
		// A null result means there is nothing to convert, so LoadList is published at once
		// without an API call.
		Hashtable apiValues = SOPDeliveryUtils.getUOMConversionInputForEntities(loadListElem, loadPath, ((SOPCreateLoadWizardBehavior)getWizBehavior()).getUniqueUoms());
		if(apiValues != null)
		{
			String[] apiNames = (String [])apiValues.get("APINames");
			Document[] apiInputs = (Document[])apiValues.get("APIDocs");
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);
			callApi(ctx);
		}
		else 
			postUOMConversionProcessing();
		
	}
	
	private void postUOMConversionProcessing()
	{
		setModel("LoadList", loadListElem);
	}
	
	public void handleApiCompletion(YRCApiContext ctx)
	{
		// On a negative status, or when the first API name is not ConvertUOM, nothing happens and
		// LoadList is not set again.
		if(ctx.getInvokeAPIStatus() >= 0)
		{
			String callerFunc = ctx.getApiNames()[0];
			if("ConvertUOM".equals(callerFunc))
			{
				
				processUOMList(ctx.getOutputXmls());
			}
		}
	}
	
	private void processUOMList(Document[] outputXmls){
		// The results are cached in the wizard-level conversion list before LoadList is set, so
		// the table is filled after the conversions are available.
		Element uomConversionList = ((SOPCreateLoadWizardBehavior)getWizBehavior()).getUomConversionList();
		SOPDeliveryUtils.appendToUOMCache(outputXmls,  uomConversionList);
		postUOMConversionProcessing();
		
	}
}
