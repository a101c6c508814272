/*
 * Runs the store-location maintenance page: it loads every location of the current store except
 * VIRTUAL ones into the "LocationListOutput" model behind the "tblLocations" table, then handles
 * adding and deleting rows. A row with no LocationKey is unsaved. Deleting an unsaved row only
 * edits the model, while deleting a saved row goes through guard checks and a DeleteLocation call.
 * All unsaved rows that have a LocationId are created in one batched call that pairs each input
 * document with a "CreateLocation" name by index. handleApiCompletion picks its branch by API name
 * and reloads the list after each delete or create, so keys assigned on the server reach the
 * table.
 */
package com.pelmevel.pca.sop.rcp.tasks.managelocations.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPManageLocationsBehavior extends YRCWizardPageBehavior {

    /**
     * Form id stamped on every API context this behavior builds.
     */
    private String formId;
    public String loggedInUser = null;
    private SOPManageLocations parent = null;
    private Element BackLocation = null;

    public SOPManageLocationsBehavior(Composite parent, String formId) {
        super(parent);
        this.formId = formId;
        // The cast throws ClassCastException unless the owning composite is a SOPManageLocations,
        // which is needed for setTableFocus after each load.
        this.parent = (SOPManageLocations) parent;
    }

    public void initPage() {
        callGetLocationList();
    }

    public void callGetLocationList() {
        // Asks for up to 999 locations of this store, with the LocationTypeQryType qualifier NE
        // applied to the LocationType value VIRTUAL.
        String Store = SOPApplicationContext.getInstance().getStoreNo();
        Document node = YRCXmlUtils
                .createFromString("<Location Node=\"" + Store + "\" "
                        + "MaximumRecords=\"" + 999 + "\" "
                        + " />");
        node.getDocumentElement().setAttribute("LocationType", "VIRTUAL");
        node.getDocumentElement().setAttribute("LocationTypeQryType", "NE");

        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName("GetLocationList");
        ctx.setFormId(formId);
        ctx.setInputXml(node);
        callApi(ctx);
    }

    /**
     * Does nothing when the call status is negative, so a failed call leaves the table and
     * messages as they were.
     */
    public void handleApiCompletion(YRCApiContext ctx) {
        int count = 0;

        if (ctx.getInvokeAPIStatus() >= 0) {
            if (ctx.getApiName().equals("GetLocationList")) {

                Element outXml = ctx.getOutputXml().getDocumentElement();
                Element copy_outXML = YRCXmlUtils.getCopy(outXml);
                SOPApplicationContext.getInstance().setLocationList(copy_outXML);
                count = YRCXmlUtils.getIntAttribute(outXml, "TotalNumberOfRecords");
                // With no records an empty Location child is appended, so the table still has one
                // row in which to type a new location; that blank row has no LocationId and is
                // skipped when creating.
                if (count > 0) {
                    setModel("LocationListOutput", outXml);
                    addTableRows("tblLocations", 1);
                } else {
                    YRCXmlUtils.createChild(outXml, "Location");
                    setModel("LocationListOutput", outXml);
                }

                parent.setTableFocus();

            } else if (ctx.getApiName().equals("DeleteLocation")) {
                ((ISOPMessage) getWizBehavior())
                 .setStatusMessageKey("Location_successfully_deleted");
                pageChanged();
                callGetLocationList();
            } else if (ctx.getApiName().equals("CreateLocation")) {
                // Reloading after creation replaces the typed rows with server rows that carry a
                // LocationKey, so they are not sent again.
                SOPApplicationContext.getInstance()
                 .getInstructionWindow()
                 .setStatusMessage("Locations_successfully_created");
                callGetLocationList();

            }

        }
    }

    /**
     * A row without LocationKey is never saved, so it is removed locally with no API call; a row
     * with neither key nor id is left untouched. Saved rows whose LocationId matches the back
     * room, store front or receiving dock location (case-insensitive) are refused. Any other row
     * is deleted only after the user confirms.
     */
    public void deleteSelectedLocation(Element loc) {
        String locationkey = YRCXmlUtils.getAttribute(loc, "LocationKey");
        String locationId = YRCXmlUtils.getAttribute(loc, "LocationId");
        String Front = SOPApplicationContext.getInstance().getFrontLocation();
        String Dock = SOPApplicationContext.getInstance().getReceivingDockLoc();
        String Back = SOPApplicationContext.getInstance().getBackLocation();

        if (YRCPlatformUI.isVoid(locationkey)) {
            if (!YRCPlatformUI.isVoid(locationId)) {
                // The row's parent is the model root, so detaching it and refreshing drops the row
                // from the table.
                Element location = (Element) loc.getParentNode();
                location.removeChild(loc);
                refreshTable("tblLocations");
            }
            return;
        } else if (locationId.equalsIgnoreCase(Back)) {

            YRCPlatformUI.showError("ERROR", YRCPlatformUI.getFormattedString("CAN_NOT_DELETE_THIS_LOC",
             YRCPlatformUI.getString("backroom")));

        } else if (locationId.equalsIgnoreCase(Front)) {

            YRCPlatformUI.showError("ERROR", YRCPlatformUI.getFormattedString("CAN_NOT_DELETE_THIS_LOC",
             YRCPlatformUI.getString("store_front")));

        } else if (locationId.equalsIgnoreCase(Dock)) {

            YRCPlatformUI.showError("ERROR",
             YRCPlatformUI.getFormattedString("CAN_NOT_DELETE_THIS_LOC", YRCPlatformUI.getString("dock")));

        } else {
            boolean start = YRCPlatformUI.getConfirmation("Delete_Location_Dlg_Title",
             "Delete_Location_Confirmation_Msg");
            if (start) {
                callDeleteLocation(loc);
            }
        }
    }

    /**
     * Sends only the LocationKey and attaches the chosen element as user data under
     * "SelectedElement".
     */
    public void callDeleteLocation(Element ele) {
        String locationkey = YRCXmlUtils.getAttribute(ele, "LocationKey");

        Document loc = YRCXmlUtils.createFromString("<Location LocationKey=\"" + locationkey + "\"/>");

        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName("DeleteLocation");
        ctx.setFormId(formId);
        ctx.setInputXml(loc);
        ctx.setUserData("SelectedElement", ele);

        callApi(ctx);
    }

    public void addLocations() {

        callCreateLocation();
    }

    /**
     * Makes two passes over the model's children. The first counts the rows with an empty
     * LocationKey and a non-empty LocationId to size the array; the second builds one REGULAR
     * Location document per such row, with Node, LocationSizeCode and ZoneId all set to the store
     * number. Example: children [saved A, new B with id, blank row] give j = 1 and one document
     * for B.
     */
    private Document[] Createinputdocs() {
        Element eOrder = getModel("LocationListOutput");

        NodeList LocationList1 = eOrder.getChildNodes();
        NodeList LocationList2 = eOrder.getChildNodes();
        int j = 0;
        for (int i = 0; i < LocationList1.getLength(); i++) {
            // Skips text and other non-element nodes among the children.
            if (LocationList1.item(i) instanceof Element) {
                Element e1 = (Element) LocationList1.item(i);

                if (YRCPlatformUI.isVoid(e1.getAttribute("LocationKey"))) {

                    if (!YRCPlatformUI.isVoid(e1.getAttribute("LocationId"))) {
                        j++;
                    }
                }
            }
        }
        Document[] inDocArray = new Document[j]; 
        int x = 0;
        for (int p = 0; p < LocationList2.getLength(); p++) {
            if (LocationList2.item(p) instanceof Element) {
                Element e1 = (Element) LocationList2.item(p);
                if (YRCPlatformUI.isVoid(e1.getAttribute("LocationKey"))) {
                    if (!YRCPlatformUI.isVoid(e1.getAttribute("LocationId"))) {
                        inDocArray[x] = YRCXmlUtils.createDocument("Location");
                        Element inDoc = inDocArray[x].getDocumentElement();
                        YRCXmlUtils.setAttribute(inDoc, "LocationId", e1.getAttribute("LocationId"));
                        YRCXmlUtils.setAttribute(inDoc, "Node", SOPApplicationContext.getInstance().getStoreNo());
                        YRCXmlUtils.setAttribute(inDoc, "LocationSizeCode", SOPApplicationContext.getInstance()
                         .getStoreNo());
                        YRCXmlUtils.setAttribute(inDoc, "ZoneId", SOPApplicationContext.getInstance().getStoreNo());
                        YRCXmlUtils.setAttribute(inDoc, "LocationType", "REGULAR");
                        x++;

                        // Stops scanning once all j slots are filled.
                        if (x == j) {
                            return inDocArray;
                        }
                    }
                }
            }
        }
        return inDocArray;
    }

    /**
     * Counts with the same rule as Createinputdocs, so the names array has the same length and
     * pairs with the documents by index; changing either rule alone breaks that pairing.
     */
    private String[] getAPINames() {
        Element eOrder = getModel("LocationListOutput");
        Iterator itrFst = YRCXmlUtils.getChildren(eOrder);
        int j = 0;
        while (itrFst.hasNext()) {
            Element e1 = (Element) itrFst.next();
            if (YRCPlatformUI.isVoid(e1.getAttribute("LocationKey"))) {
                if (!YRCPlatformUI.isVoid(e1.getAttribute("LocationId"))) {
                    j++;
                }
            }
        }

        String[] sAPINames = new String[j];
        for (int i = 0; i <= j - 1; i++) {
            sAPINames[i] = "CreateLocation";
        }

        return sAPINames;
    }

    public void callCreateLocation() {
        Document[] inDocArray = Createinputdocs();

        // An empty array means no new row has a LocationId, so only a status message is shown.
        if (inDocArray.length > 0) {
            YRCApiContext ctx = new YRCApiContext();

            ctx.setFormId(formId);
            ctx.setInputXmls(Createinputdocs());
            ctx.setApiNames(getAPINames());
            callApi(ctx);
        } else {
            SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("No_Location_To_Add");
        }
    }
}
