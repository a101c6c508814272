/*
 * Drives a popup for adding and modifying the header charges of an order or the line charges of an
 * order line. The constructor clones the edited Order or OrderLine element and stamps each
 * existing charge with a PreviousValue copied from its current amount. It then issues one combined
 * request for charge categories and charge names, and handleApiCompletion stores both results plus
 * a fresh copy of the charges as models. On confirm, manageOrder writes a note summarising new and
 * changed charges, fills charge names from the fetched list and calls changeOrder; that completion
 * runs checkIfModified, notifies listeners and closes the shell. chargeNameList is filled only by
 * the first completion, so getChargeName and getUpdatedChargeNames rely on that response having
 * arrived.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAddModifyChargesPopupBehavior extends YCDAddModifyChargesPopupBaseBehavior implements IYCDMessage,IYCDUIChangeSource{

	/**
	 * Editor input. getXml() supplies EnterpriseCode, DocumentType and OrderHeaderKey, and
	 * getInputObject() is the Order or OrderLine element being edited.
	 */
	private Object input;

	private YCDAddModifyChargesPopupHelper helper;

	private String formId = null;

	private String getChargeCategoryListOutput = "getChargeCategoryList_output";
	private String getChargeNameListOutput = "getChargeNameList_output";

	/**
	 * Deep copy of the edited element with PreviousValue added to each charge. Its node name,
	 * Order or OrderLine, selects the header or line branch in every method that works on charges.
	 */
	private Element chargeDetails;

	private String csrMessage ;
	private String custMessage;

	/**
	 * Filled by addChangeListener; raiseEvent calls the listeners in the order they were added,
	 * and duplicates are kept.
	 */
	private ArrayList listeners = new ArrayList();

	/**
	 * Root of the getChargeNameList output, assigned in handleApiCompletion; it stays null until
	 * that response arrives.
	 */
	private Element chargeNameList;

	/**
	 * Currency from the order's PriceInfo, used only to format the amounts written into generated
	 * notes.
	 */
	private String  currencyKey;

	//text limit for notes
	private static int SIZE_OF_NOTE_TEXT = 2000;

	
	public YCDAddModifyChargesPopupBehavior(YCDAddModifyChargesPopup parent,String formId, Object input, YCDAddModifyChargesPopupHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.input = input;
		this.helper = helper;

		this.formId = formId;

		// initiliaze reads input, so it must run after the fields above are assigned. The title
		// switches to the refund wording only when DocumentType equals the application's
		// return-order document type.
		initiliaze();
		if (input instanceof YRCEditorInput) {
			Element inXml = ((YRCEditorInput)input).getXml();
			if(YRCPlatformUI.equals(inXml.getAttribute("DocumentType"), YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
				setLiteralsForReturn(parent);
			}
		}	
	}

	private void setLiteralsForReturn(YCDAddModifyChargesPopup parent) {
		parent.lblTitle.setText(YRCPlatformUI.getString("Add_Refunded_Charge"));
	}

	private void initiliaze() {
		Element orderElement = (Element)((YRCEditorInput)input).getInputObject();
		// A deep clone, so the PreviousValue stamps below never touch the caller's element.
		chargeDetails = (Element)orderElement.cloneNode(true);

		Element priceInfo = YRCXmlUtils.getChildElement(orderElement, "PriceInfo");
		currencyKey = priceInfo.getAttribute("Currency");
		
		updateChargeDetailsWithPreviousValue();
		
		// This userData marker is how handleApiCompletion tells the combined list response apart
		// from a changeOrder response.
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("MultiApi",  "ApiNames");

		// Both requests go out in one call, and the completion matches each output document to its
		// API name by array index.
		callApis(new String[]{"getChargeCategoryList",
				"getChargeNameList"},
				new Document[] {getDocument("getChargeCategoryList"),
				getDocument("getChargeNameList")},
				userData);
	}

	private void updateChargeDetailsWithPreviousValue() {
		// PreviousValue records the amount at the moment the popup opens: ChargeAmount for header
		// charges and ChargePerLine for line charges. updateNote compares the current amount
		// against it.
		if (YRCPlatformUI.equals(chargeDetails.getNodeName() ,"Order")) {
			Element headerChargesElement = YRCXmlUtils.getChildElement(chargeDetails, "HeaderCharges") ;
			Iterator<Element> headerChargeItr = YRCXmlUtils.getChildren(headerChargesElement);
			while (headerChargeItr.hasNext()) {
				Element headerChargeElement = headerChargeItr.next();
				headerChargeElement.setAttribute("PreviousValue",headerChargeElement.getAttribute("ChargeAmount"));
			}
		} else if (YRCPlatformUI.equals(chargeDetails.getNodeName() , "OrderLine")) {
			Element lineChargesElement = YRCXmlUtils.getChildElement(chargeDetails, "LineCharges") ;
			Iterator<Element> lineChargeItr = YRCXmlUtils.getChildren(lineChargesElement);
			while (lineChargeItr.hasNext()) {
				Element lineChargeElement = lineChargeItr.next();
				lineChargeElement.setAttribute("PreviousValue",lineChargeElement.getAttribute("ChargePerLine"));
			}
		}
	}


	@Override
	public void init() {
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) 
	{
		// Work continues only if the base handler did not consume the response and the status is
		// at least 1; anything else is traced with its exception.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1)
		{
			if ( parent.isDisposed() ) 
			{
				YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() +  
						",Exception : " );
				// do nothing
			} 
			else if ( YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "ApiNames") ) 
			{
				Document[] outXml = ctx.getOutputXmls();
				String [] apiNames = ctx.getApiNames();
				for( int i = 0; i < apiNames.length; i++ )
				{
					String apiName = apiNames[i];
					if( YRCPlatformUI.equals( apiName, "getChargeCategoryList" ) )
					{
						setModel(getChargeCategoryListOutput, outXml[i].getDocumentElement());
					}
					else if ( YRCPlatformUI.equals( apiName, "getChargeNameList" ) )
					{
						chargeNameList=outXml[i].getDocumentElement();
						setModel(getChargeNameListOutput,chargeNameList);
					}
				}
				// Bound to a fresh clone, leaving chargeDetails as the baseline that
				// checkIfModified compares against.
				setModel("ChargeDetails", (Element)chargeDetails.cloneNode(true));

			}
			else if(YRCPlatformUI.equals(ctx.getApiName(),"changeOrder")) {
				// ConfirmSelected is raised only when checkIfModified reports a change, but the
				// shell closes either way.
				if(checkIfModified()) {
					raiseEvent("ConfirmSelected");	  				
				}
				parent.getShell().close();	
			}
		} 
		else 
		{
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " 
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
		}
	}

	/**
	 * Sums the charge amounts in the baseline chargeDetails and in the changeOrder_input target
	 * model, at header or line level, and counts the charges on each side. In the line branch the
	 * header totals stay 0 on both sides, and the reverse holds in the header branch, so only the
	 * active level's totals can differ.
	 */
	private boolean checkIfModified() {

		ArrayList chargeDetailsList = new ArrayList();
		ArrayList modelChargeList = new ArrayList();
		boolean isModified = false;
		Double dChargeAmountToCompare = 0d;
		Double dHChargeAmountToCompare = 0d;

		Double dChargeAmount = 0d;
		Double dHChargeAmount = 0d;

		Element chargesElem = getTargetModel("changeOrder_input");
		Element headerChargesElem = YRCXmlUtils.getChildElement(chargeDetails,"HeaderCharges");

		// When chargeDetails has no HeaderCharges it is handled as an order line and its
		// LineCharges are read instead.
		if( YRCPlatformUI.isVoid(headerChargesElem)) {
			//==Order Line charges===
			Element lineChargesElem = YRCXmlUtils.getChildElement(chargeDetails,"LineCharges");
			Iterator i = YRCXmlUtils.getChildren(lineChargesElem);
			while (i.hasNext()) {
				Element lineChargeElem = (Element)i.next();
				chargeDetailsList.add(lineChargeElem);
				String chargeAmount = lineChargeElem.getAttribute("ChargePerLine");
				if (!YRCPlatformUI.isVoid(chargeAmount)) {
					dChargeAmount += Double.valueOf(chargeAmount);
				}
			}

			//==Order Line charges from the model===
			Element lineChargesElemFromModel = YRCXmlUtils.getChildElement(chargesElem,"LineCharges");
			// A target with no line charges returns false at once, with no totals compared.
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(lineChargesElemFromModel))){
				return false;
			}else {
				Iterator it = YRCXmlUtils.getChildren(lineChargesElemFromModel);
				while (it.hasNext()) {
					Element lineChargeElemToCompare = (Element)it.next();
					modelChargeList.add(lineChargeElemToCompare);
					String chargeAmountToCompare = lineChargeElemToCompare.getAttribute("ChargePerLine");
					if (!YRCPlatformUI.isVoid(chargeAmountToCompare)) {
						dChargeAmountToCompare += Double.valueOf(chargeAmountToCompare);
					}
				}
			}

		}else { 			
			//==Order Charges===
			Iterator i = YRCXmlUtils.getChildren(headerChargesElem);
			while (i.hasNext()) {
				Element headerChargeElem = (Element)i.next();
				chargeDetailsList.add(headerChargeElem);
				String hChargeAmount = headerChargeElem.getAttribute("ChargeAmount");
				if (!YRCPlatformUI.isVoid(hChargeAmount)) {
					dHChargeAmount += Double.valueOf(hChargeAmount);
				}
			}

			//==Order Charges from the model===
			Element headerChargesElemFromModel = YRCXmlUtils.getChildElement(chargesElem,"HeaderCharges");
			// Likewise, a target with no header charges counts as unmodified.
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(headerChargesElemFromModel))){
				return false;
			}else {			
				Iterator it = YRCXmlUtils.getChildren(headerChargesElemFromModel);
				while (it.hasNext()) {
					Element headerChargeElemToCompare = (Element)it.next();
					modelChargeList.add(headerChargeElemToCompare);
					String chargeAmountToCompare = headerChargeElemToCompare.getAttribute("ChargeAmount");
					if (!YRCPlatformUI.isVoid(chargeAmountToCompare)) {
						dHChargeAmountToCompare += Double.valueOf(chargeAmountToCompare);
					}
				}
			}
		}

		// Reports unmodified only when both totals match and the target holds fewer charges than
		// the baseline. Example: baseline 10 and 5, target a single 15 gives equal totals and 1 <
		// 2, so false; target 10 and 5 gives equal totals but 2 is not less than 2, so true.
		if(!( YRCPlatformUI.equals(dChargeAmount,dChargeAmountToCompare) && YRCPlatformUI.equals(dHChargeAmount, dHChargeAmountToCompare) && (modelChargeList.size() <  chargeDetailsList.size()) ) ){
			isModified = true;
		}

		return isModified;
	}


	/**
	 * This method returns Document to be passed to api specified by the method parameter
	 * @param apiName
	 * @return Document to be passed to api 
	 */
	public Document getDocument(String apiName)
	{
		// Both list requests are scoped by the EnterpriseCode and DocumentType of the editor
		// input; any other API name yields null.
		String callingOrganisationCode=((YRCEditorInput)input).getXml().getAttribute("EnterpriseCode");
		String DocumentType =((YRCEditorInput)input).getXml().getAttribute("DocumentType");
		if (YRCPlatformUI.equals(apiName, "getChargeCategoryList"))
		{
			return YCDInputXMLUtils.getChargeCategoryList(callingOrganisationCode,DocumentType);
		}
		if (YRCPlatformUI.equals(apiName, "getChargeNameList"))
		{
			return YCDInputXMLUtils.getChargeNameList(callingOrganisationCode,DocumentType);
		} 
		return null;
	}

	@Override
	public Document[] getDocuments(String[] apiNames)
	{
		return null;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);		
	}

	@Override
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (it.hasNext()) {
			((IYCDUIChangeListener)it.next()).actionPerformed(event);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		// Removes only one registration, so a listener added twice is still called once more.
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}		
	}

	@Override
	public void manageOrder() {

		 // When the form has errors they are shown and no changeOrder request is built.
		 if (hasError()) {
			 showError();
		 }
		 else {
			 Element element = getTargetModel("changeOrder_input");
			 Element chargeList = getModel(getChargeNameListOutput);
			 YCDNoteComposite notesComposite=helper.noteCompositecomp;
			 Element notesElement=notesComposite.getNoteElement();
			 // Runs before the notes are imported below, so the imported Notes already carry the
			 // generated charge summary.
			 updateNotesElement(notesElement,element);
			 element.setAttribute("Action", "MODIFY");

			 if(YRCPlatformUI.equals(chargeDetails.getNodeName(), "Order")) {
				 element.setAttribute("OrderHeaderKey", chargeDetails.getAttribute("OrderHeaderKey"));
				 
				 // At header level the Notes go directly under the Order element sent to
				 // changeOrder.
				 YRCXmlUtils.importElement(element, notesElement);
				 
				 Element headerCharges = YRCXmlUtils.getChildElement(element, "HeaderCharges");
				 Iterator it = YRCXmlUtils.getChildren(headerCharges);
				 while (it.hasNext()) {
					 Element headerCharge = (Element)it.next();					 
					 String chargeKey = headerCharge.getAttribute("ChargeNameKey");
					 // Each charge takes the ChargeName of the list entry with the same
					 // ChargeNameKey; a charge with no match keeps its own ChargeName.
					 Iterator itChargeList = YRCXmlUtils.getChildren(chargeList);
					 while(itChargeList.hasNext()){
						 Element chargeName = (Element)itChargeList.next();						 
						 String chargeNameKey = chargeName.getAttribute("ChargeNameKey");
						 if (YRCPlatformUI.equals(chargeKey, chargeNameKey)){
							  //override the charge name
							  YRCXmlUtils.setAttribute(headerCharge, "ChargeName", chargeName.getAttribute("ChargeName"));							  
						 }
					 }					 					 					
				 }
				callApi("changeOrder", element.getOwnerDocument());
			 }
			 else if(YRCPlatformUI.equals(chargeDetails.getNodeName() , "OrderLine")) {

				 Element lineCharges = YRCXmlUtils.getChildElement(element, "LineCharges");
				 Iterator it = YRCXmlUtils.getChildren(lineCharges);
				 while (it.hasNext()) {
					 Element lineCharge = (Element)it.next();
					 //explicitly set since the popup does not add 0 itself
	  					lineCharge.setAttribute("ChargePerUnit","0");
					 String chargeKey = lineCharge.getAttribute("ChargeNameKey");
					 Iterator itChargeList = YRCXmlUtils.getChildren(chargeList);
					 while(itChargeList.hasNext()){
						 Element chargeName = (Element)itChargeList.next();
						 String chargeNameKey = chargeName.getAttribute("ChargeNameKey");
						 if (YRCPlatformUI.equals(chargeKey, chargeNameKey)){
							  //override the charge name
							  YRCXmlUtils.setAttribute(lineCharge, "ChargeName", chargeName.getAttribute("ChargeName"));							  
						 }
					 }					 
				 }
				 
				 // At line level changeOrder receives a new Order root carrying the editor's
				 // OrderHeaderKey, with the edited OrderLine, holding its OrderLineKey and Notes,
				 // nested under OrderLines.
				 Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
				 orderElement.setAttribute("OrderHeaderKey", 
						 ((YRCEditorInput)input).getXml().getAttribute("OrderHeaderKey"));
				 Element orderLinesElement = YRCXmlUtils.createChild(orderElement, "OrderLines");
				 element.setAttribute("OrderLineKey", chargeDetails.getAttribute("OrderLineKey"));
				 
				 YRCXmlUtils.importElement(element, notesElement);				 
				 YRCXmlUtils.importElement(orderLinesElement, element);
					
				 callApi("changeOrder", orderElement.getOwnerDocument());
			 }

	  		// These messages are set right after the request is issued; its result arrives later
	  		// through handleApiCompletion.
	  		setCurrentCsrMessage(
	  				YCDShowCustomerMessage.showCustomerMessage
	  				("YCD_CM_ADDLINE_ADD_ITEM_PAGE"));

	  		setCurrentCustomerMessage(
	  				YCDShowCustomerMessage.showCustomerMessage
	  				("YCD_CSRM_ADDLINE_ADD_ITEM_PAGE"));

	  		// Returns focus to the charges table after confirming.
	  		getControl("chargeDetailsTbl").setFocus();
		 }
		
	}
	
    @Override
    void callApi(String name, Document doc) {
        // Errors are not shown here; failed responses reach handleApiCompletion, which traces
        // them.
        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName(name);
        ctx.setFormId(getFormId());
        ctx.setShowError(false);
        ctx.setInputXml(doc);
        callApi(ctx);
    }


	// Update element adding notes
	private void updateNotesElement(Element notesElement, Element element) {
		// Expects a Note child in notesElement. Its trimmed text, or an empty string, comes first,
		// and one sentence is appended for each new or changed charge.
		Element noteElement=YRCXmlUtils.getChildElement(notesElement, "Note");
		
		String noteText=noteElement.getAttribute("NoteText");
		if(!YRCPlatformUI.isVoid(noteText))
			noteText=noteText.trim();
		else
			noteText="";
		
		StringBuffer notesStringBuffer = new StringBuffer();
		notesStringBuffer.append(noteText);
		
		if(YRCPlatformUI.equals(chargeDetails.getNodeName(), "Order")) {
			
			Element headerChargesElement=YRCXmlUtils.getChildElement(element, "HeaderCharges");
			Iterator<Element> headerChargeItr = YRCXmlUtils.getChildren(headerChargesElement);
			while (headerChargeItr.hasNext()) {

				Element headerChargeElement = headerChargeItr.next();
					double chargeAmount = YRCXmlUtils.getDoubleAttribute(headerChargeElement, "ChargeAmount");
					updateNote(notesStringBuffer,headerChargeElement,chargeAmount);
			}
		}
		else if(YRCPlatformUI.equals(chargeDetails.getNodeName(), "OrderLine")) {
			
			Element lineChargesElement = YRCXmlUtils.getChildElement(element, "LineCharges");
			Iterator<Element> lineChargeItr = YRCXmlUtils.getChildren(lineChargesElement);
			while (lineChargeItr.hasNext()) {

				Element lineChargeElement = lineChargeItr.next();
					double chargePerLine = YRCXmlUtils.getDoubleAttribute(lineChargeElement, "ChargePerLine");
					updateNote(notesStringBuffer,lineChargeElement,chargePerLine);
			}
		}
	
		// The text is trimmed and cut to SIZE_OF_NOTE_TEXT characters, so a 2050-character summary
		// keeps only its first 2000.
		String notes=notesStringBuffer.toString().trim();
		
		//limit note text length
		int notesSize = notes.length();
		if( notesSize > SIZE_OF_NOTE_TEXT) {
			notes=notes.substring(0, SIZE_OF_NOTE_TEXT);
		}
		noteElement.setAttribute("NoteText", notes);	
	
	}
	
	private void updateNote(StringBuffer notesStringBuffer,
			Element chargeElement, double chargeAmount) {
		// A charge flagged IsNewCharge always gets the new-charge sentence. An existing charge
		// gets the modified sentence only when its PreviousValue differs from the current amount,
		// and an unchanged charge adds nothing.
		boolean isNewCharge = YRCXmlUtils.getBooleanAttribute(chargeElement, "IsNewCharge");
		double previousValue = YRCXmlUtils.getDoubleAttribute(chargeElement, "PreviousValue");
	
		// The name is the Description of the matching chargeNameList entry, or null when none
		// matches.
		String chargeName = getChargeName(YRCXmlUtils.getAttribute(chargeElement, "ChargeNameKey"));
		// The amount is formatted as UnitPrice first and then as currency using currencyKey.
		String strChargeAmount = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", String.valueOf(chargeAmount)), currencyKey);

		if(isNewCharge) {
			
		
			notesStringBuffer.append(YRCPlatformUI.getFormattedString
					( "ADD_MODIFY_CHARGES_NEW_CHARGE_NOTE", 
							new String[] {
							chargeName,
							strChargeAmount
					}));
			
		} else if(previousValue != chargeAmount) {
				
				// Example: PreviousValue 10 and ChargeAmount 12.5 produce a sentence holding the
				// charge name, the formatted 10 and the formatted 12.5.
				String strPreviousValue = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", String.valueOf(previousValue)), currencyKey);
				
				notesStringBuffer.append(YRCPlatformUI.getFormattedString
						( "ADD_MODIFY_CHARGES_MODIFIED_CHARGE_NOTE", 
								new String[] {
								chargeName,
								strPreviousValue,
								strChargeAmount

						}));
			}
	}
	
	private String getChargeName(String chargeNameKey) {
		// Linear scan of the fetched names; the first entry with an equal ChargeNameKey wins.
		Iterator<Element> chargeNameItr=YRCXmlUtils.getChildren(chargeNameList);
		
		while (chargeNameItr.hasNext()) {
			Element chargeNameElement=chargeNameItr.next();
			String chargeNameKeyToBeMatched=chargeNameElement.getAttribute("ChargeNameKey");
			
			if(YRCPlatformUI.equals(chargeNameKey, chargeNameKeyToBeMatched))
				return chargeNameElement.getAttribute("Description");
		
		}
		
		return null;
	}

	@Override
	public void closePopupScreen() {
		parent.getShell().close();
	}

	@Override
	public void addChargeInPopup() {
					
		// Appends one empty row; the helper then focuses that row and shows the remove icon.
		addTableRows("chargeDetailsTbl", 1);
		helper.setFocusOnNewRow();
		helper.showRemoveIcon();


	}

	@Override
	public boolean genericCloseTask(){
		// Closes the shell first and then raises closeTask to every listener; it always returns
		// true.
		parent.getShell().close();
		raiseEvent("closeTask");
		return true;
	}

	@Override
	public String getCustomerName() {
		return null;
	}

	@Override
	public void setCurrentCsrMessage(String s) {		
		csrMessage=s;
		// Both message setters store the value and then signal PROP_MESSAGES, and the value is
		// read back through getStatusMessage and getCustomerMessage.
		pageChanged("PROP_MESSAGES");		
	}

	@Override
	public void setCurrentCustomerMessage(String s) {
		custMessage=s;
		pageChanged("PROP_MESSAGES");		
	}
	/**
	 * Use this method to get customer message to be displayed
	 * @return customer message for page
	 */
	public String getCustomerMessage(){
		return custMessage;
	}
	/**
	 * Use this method to get status message to be displayed
	 * @return status message for page
	 */
	public String getStatusMessage() {
		return csrMessage;
	}
	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}
	/**
	 * Builds a new ChargeNameList holding clones of every fetched name in the row's
	 * ChargeCategory. Example: if the row's category is X and its key K is absent, the result is
	 * X's entries plus one added entry with key K whose Description is the row's ChargeName.
	 */
	public Element getUpdatedChargeNames(Element element, String property) {
		 boolean isChargeNameFound = false;
		 
		 String chargeCategory = element.getAttribute("ChargeCategory");
		 String chargeNameKey = element.getAttribute("ChargeNameKey");
		 Iterator it = YRCXmlUtils.getChildren(chargeNameList);
		Element chargeCategoryList = YRCXmlUtils.createDocument("ChargeNameList").getDocumentElement();
		

		 while (it.hasNext()) {
			Element chargeName = (Element)it.next();
			String chargeCategoryToCompare = chargeName.getAttribute("ChargeCategory");
			if (YRCPlatformUI.equals(chargeCategory, chargeCategoryToCompare)) {
				// Description is rewritten on the shared chargeNameList entry itself, not only on
				// the clone added below, so getChargeName later returns the converted text.
				chargeName.setAttribute("Description", YRCPlatformUI.getDBString(chargeName.getAttribute("Description")));
			 	if (YRCPlatformUI.equals(chargeNameKey, chargeName.getAttribute("ChargeNameKey"))){
					isChargeNameFound = true;
				}
				YRCXmlUtils.importElement(chargeCategoryList, (Element)chargeName.cloneNode(true));
			}
		}
		 
		 // keep the current charge name selectable even if it is not in the list
		 if (!isChargeNameFound){
			Element chargeNameElement = YRCXmlUtils.createChild(chargeCategoryList, "ChargeName");			
 			chargeNameElement.setAttribute("ChargeCategory", chargeCategory);
			chargeNameElement.setAttribute("ChargeNameKey", chargeNameKey);
			chargeNameElement.setAttribute("ChargeName", element.getAttribute("ChargeName"));
			chargeNameElement.setAttribute("Description", element.getAttribute("ChargeName"));
		}
		return chargeCategoryList;

	}


	@Override
	public void setModel(String namespace, Element inputElem) {
		super.setModel(namespace, inputElem);
	}
	
}
