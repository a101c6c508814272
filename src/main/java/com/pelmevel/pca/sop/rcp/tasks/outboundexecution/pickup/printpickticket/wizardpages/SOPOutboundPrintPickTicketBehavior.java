/*
 * Backs the print pick ticket page by loading shipments still waiting for a pick ticket and
 * sending their count to the page. initPage seeds an empty "ShipmentList" model and calls
 * GetShipmentList. A successful reply goes through handleApiCompletion to validateShipment, which
 * stores it as "ShipmentListAll" and passes "(n)" to setShipmentNo. createInputForService builds a
 * RaiseEvent request from the first Shipment under "ShipmentList". pageAboutToBeShown moves any
 * StatusMessage on that model into the wizard status and then resets the model.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPOutboundPrintPickTicketBehavior extends YRCWizardPageBehavior {

    private String formId;

    public String loggedInUser = null;

    private SOPOutboundPrintPickTicket parent = null;
    
    public static String ruleReturnString = "false";

    public boolean IsPrintRequire = false;

    /**
     * This is the behavior class for Print Pick Ticket Screen.
     * 
     * @param parent
     * @param formId
     */
    public SOPOutboundPrintPickTicketBehavior( Composite parent, String formId ) {
        super( parent );
        this.formId = formId;
        // The cast requires the composite to be a SOPOutboundPrintPickTicket; any other Composite
        // throws ClassCastException here. The typed reference is what lets results reach
        // setShipmentNo.
        this.parent = ( SOPOutboundPrintPickTicket ) parent;
    }

    /**
     * This method initializes the pick ticket page.
     */
    public void initPage() {
        Document docShipment = YRCXmlUtils.createDocument( "Shipments" );
        // The model holds an empty Shipments element before the query runs.
        setModel( "ShipmentList", docShipment.getDocumentElement() );
        callGetShipmentList();
    }

    public void callGetShipmentList() {
        YRCApiContext context = new YRCApiContext();
        context.setApiName( "GetShipmentList" );
        // Calls are tagged with the wizard's form id rather than this page's.
        context.setFormId( "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard" );
        context.setInputXml( createInputForGetShipmentList() );
        callApi( context );
    }

    public void callRaiseEventAPI() {
        YRCApiContext context = new YRCApiContext();
        context.setApiName( "RaiseEvent" );
        context.setFormId( "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard" );
        context.setInputXml( createInputForService() );
        callApi( context );
    }

    public Document createInputForService() {
        Document doc = YRCXmlUtils.createDocument( "RaiseEvent" );
        Element inele = doc.getDocumentElement();
        // Root attributes name the event, the current store as ship node, and the transaction.
        YRCXmlUtils.setAttribute( inele, "EventId", "callPrintPickTicketService" );
        YRCXmlUtils.setAttribute( inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo() );
        YRCXmlUtils.setAttribute( inele, "TransactionId", "SOP_PCA_PRINT" );
        // Only the first Shipment child of the ShipmentList model is used; any others are ignored.
        Element ele = YRCXmlUtils.getChildElement( getModel( "ShipmentList" ), "Shipment" );
        Document docDataType = YRCXmlUtils.createFromString( "<DataType>1</DataType>" );
        YRCXmlUtils.importElement( inele, docDataType.getDocumentElement() );
        // The inner shipment is text inside CDATA, not a child element. With key K1, enterprise E
        // and store S, the data is " <Shipment ShipmentKey='K1' EnterpriseCode='E' ShipNode='S'/>
        // ".
        Document docCData =
            YRCXmlUtils.createFromString( "<XMLData><![CDATA[ <Shipment ShipmentKey='"
                + YRCXmlUtils.getAttribute( ele, "ShipmentKey" )
                + "' EnterpriseCode='"
                + SOPApplicationContext.getInstance().getEnterpriseCode()
                + "' ShipNode='"
                + SOPApplicationContext.getInstance().getStoreNo()
                + "'/> ]]> </XMLData>" );
        YRCXmlUtils.importElement( inele, docCData.getDocumentElement() );
        return doc;
    }

    /**
     * This method creates the input field for GetShipmentList api with required filters.
     */

    public Document createInputForGetShipmentList() {
        Document doc = YRCXmlUtils.createDocument( "Shipment" );
        Element inele = doc.getDocumentElement();
        YRCXmlUtils.setAttribute( inele, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode() );
        YRCXmlUtils.setAttribute( inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo() );
        // With StatusQryType LT, only shipments whose status is below 1400 match, and only those
        // whose pick ticket is not yet printed (N).
        YRCXmlUtils.setAttribute( inele, "Status", "1400" );
        YRCXmlUtils.setAttribute( inele, "StatusQryType", "LT" );
        YRCXmlUtils.setAttribute( inele, "IsPickTicketPrinted", "N" );
        // Empty ShipmentLines/ShipmentLine children give the same path shape as the page's OrderNo
        // binding.
        Element eleShipmentLines = YRCXmlUtils.createChild( inele, "ShipmentLines" );
        YRCXmlUtils.createChild( eleShipmentLines, "ShipmentLine" );
        return doc;
    }

    public void handleApiCompletion( YRCApiContext ctx ) {
        // Only a successful GetShipmentList reply is processed; RaiseEvent replies and failed
        // calls fall through to the refocus.
        if ( ctx.getInvokeAPIStatus() >= 0 ) {
            if ( !ctx.getApiName().equals( "RaiseEvent" ) ) {
                if ( ctx.getApiName().equals( "GetShipmentList" ) ) {
                    Element outXml = ctx.getOutputXml().getDocumentElement();
                    validateShipment( outXml );
                }

            }
        }
        // Focus returns to the page after every completion, success or not.
        parent.setFocus();
    }

    /**
     * @param outXml
     * 
     *            Stores the shipment list and shows the number of shipments.
     */
    private void validateShipment( Element outXml ) {
        int noOfShipment = 0;
        setModel( "ShipmentListAll", outXml );
        // A TotalNumberOfRecords of 3 becomes "(3)". A value of 0 becomes "(0)", which makes the
        // page disable print-all.
        noOfShipment = YRCXmlUtils.getIntAttribute( outXml, "TotalNumberOfRecords" );
        parent.setShipmentNo( "(" + String.valueOf( noOfShipment ) + ")" );
    }

    public void setShipmentListModelNull() {
        // A fresh empty Shipments element replaces the list, dropping any earlier shipment and its
        // StatusMessage.
        Document doc = YRCXmlUtils.createDocument( "Shipments" );
        setModel( "ShipmentList", doc.getDocumentElement() );
    }

    public void pageAboutToBeShown() {

        // The status message is set before the superclass handling runs.
        setStatusUpdateMessage(); //set status update message
        super.pageAboutToBeShown();
    }

    private void setStatusUpdateMessage() {
        Element elemShipmentDetails = getModel( "ShipmentList" );
        if ( !YRCPlatformUI.isVoid( elemShipmentDetails ) ) {
            String strStatusMessage = YRCXmlUtils.getAttribute( elemShipmentDetails, "StatusMessage" );
            // A non-empty StatusMessage is copied to the wizard status and then blanked, so it is
            // shown once. The model is reset afterwards either way.
            if ( !YRCPlatformUI.isVoid( strStatusMessage ) ) {
                ( ( SOPOutboundPrintPickTicketWizardBehavior ) getWizBehavior() ).setStatusMessageKey( strStatusMessage );
                elemShipmentDetails.setAttribute( "StatusMessage", "" );
            }
        }
        setShipmentListModelNull();
    }
    
    public Element getSelectedRadioButtonModel( String bindingName ) {
        // Returns the target model registered under the given name; the page's radios target the
        // model named SelectedRadioButton.
        return getTargetModel( bindingName );
    }

}
