/*
 * Drives an appointment-taking page. It loads the order's work orders with
 * getOrderFulfillmentDetails, picks which work order to show, fetches its appointment options and
 * paints a slot-first or day-first calendar from them. The user's day and slot pick becomes a
 * SuggestedAppointment model, which is saved through reserveOrder together with any inventory
 * reservations. Each server call goes through callApi and comes back in handleApiCompletion, which
 * tells replies apart by the ApiNumber user data or by API name. Calendar state (tz, cal,
 * startDateForCalendar, currentSlot, slotTimings, availability maps) is shared, so an options
 * reply must be processed before painting, slot picks or navigation.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Listens to the line-actions and service-options popups through actionPerformed, and to the
 * collapse and expand events of the two service-line panels that init registers.
 */
public class YCDAppointmentPageCompositeBehavior extends YCDBehavior implements IYCDUIChangeListener,
        IYCDCollapsibleCompositeListener {

    /**
     * The page composite; all widget work goes through it, and its enterpriseCode is set from here
     * in the constructor.
     */
    private YCDAppointmentPageComposite owner;
    private String enterpriseCode;
    /**
     * Index of the loaded work order within the WorkOrderList model. It is -1 when none is loaded,
     * so the next loadWorkOrder call always loads. It is shown one-based in the success message
     * and as AppointmentNo.
     */
    int numOfWorkOrder = -1;
    /**
     * Cursor calendar in tz. initializeCalendar and setStartDateOnCalendar put it on the first
     * painted cell, and paintCalendar then moves it one day per cell, so it must be set up again
     * before each paint.
     */
    private Calendar cal;
    private TimeZone tz;
    private Date today;
    /**
     * Column-zero weekday, taken from cal.getFirstDayOfWeek in initializeCalendar; week rows, row
     * counts and month-view alignment all use it.
     */
    private int firstDayOfWeek;
    /**
     * True while the slot view is active: the user picks a slot radio first and the calendar then
     * marks the days that slot is open. False means the day view, where a day is picked first and
     * its slots are built. The first options reply sets it from the YCD_CALENDAR_SLOT_FIRST rule.
     */
    private boolean slotFirst = true;
    private boolean isDefaultingDayView;
    private boolean isMonthlyView;
    /**
     * Rows painted per page in week view; getDelayWindow turns it into a window of noOfWeeks * 7
     * days.
     */
    private int noOfWeeks;
    /**
     * Cap on how many days past startDateForCalendar the calendar may show; zero or less means no
     * cap in every check below.
     */
    private int maxNumberOfDays;
    /**
     * Date strings of non-working days taken from the Interactions of the suggested option. They
     * are matched against getComparisionDateStr output, so both must use the same format.
     */
    public ArrayList alNonWorkingDays = new ArrayList();
    /**
     * Slot view only: maps a date string to the AvailableDate element of the currently selected
     * slot; it is rebuilt on each paint.
     */
    public HashMap availableDaysMapForSlotView = new HashMap();
    /**
     * Day view: maps a date string to a Slots element holding one stripped slot clone per slot
     * that has capacity and region service on that date.
     */
    public HashMap availableDaysMapForDayView = new HashMap();
    /**
     * Index of the selected slot radio, matching the slotTimings keys; -1 means no slot is
     * selected.
     */
    private int currentSlot = 0;
    private String lastSelectedDay = ""; //used to determine auopick of
                                         // appt in dayview      
    private Element lastSelectedSlot = null;
    /**
     * Day cell that last got the selected theme; setBlueBackground restores its normal theme when
     * another day is chosen.
     */
    private YCDApptCalendarDay lastCalendarDay = null;
    /**
     * Appointment already applied to the calendar. While it is null, paintCalendar and
     * setSuggestedAppt still try to pick one automatically; the reset on work-order change and the
     * refresh paths set it back to null.
     */
    private Element suggestedAppt = null;
    /**
     * Maps the Integer radio index to a copy of that slot element with its children removed, so
     * only the StartTime and EndTime attributes are left for matching and building the
     * appointment.
     */
    private HashMap slotTimings = new HashMap();
    /**
     * Set after the first combined options reply, so the YCD_CALENDAR_SLOT_FIRST rule is requested
     * only once.
     */
    private boolean areRulesFetched = false;
    /**
     * Rule values keyed by RuleSetFieldName, filled from getRuleDetails replies.
     */
    private HashMap lstRules = new HashMap();
    /**
     * Earliest date the calendar may show for the current work order. It is taken from the first
     * options reply after a reset and clamps backward navigation, manual start dates and the
     * maxNumberOfDays span.
     */
    private String startDateForCalendar = null;
    /**
     * Day view: true once the suggested appointment's slot has been preselected, so later day
     * clicks clear the slot selection instead of restoring it.
     */
    private boolean suggestedApptSlotSet = false;
    private String orderHeaderKey;
    private Object inputObject;
    /**
     * Order lines returned by the line-actions popup; they are passed back into it as the
     * pre-selection the next time it opens.
     */
    private Element elemLinesForPreSelection = null;
    /**
     * True until the calendar widgets exist for the current work order; after that the options
     * replies only resize the existing body.
     */
    private boolean createControls = true;
    /**
     * Last getWorkOrderAppointmentOptions input; getWorkOrderApptOptionsAgain sends it again after
     * a failed save.
     */
    private Element elemWOApptOptionsInput;
    /**
     * False until the first options reply for a work order has cleared the wizard dirty flag, so
     * loading data does not count as a user edit.
     */
    private boolean isScreenDirty = false;
    private boolean showApptValidMessage = false;
    private boolean reservationsExist;
    boolean showAffectedWO;
    /**
     * Keys of work orders already shown, either as problem or as skipped ones. getProblemWorkOrder
     * uses it to move on to the next one rather than show the same one again.
     */
    private ArrayList workOrdersCompleted = new ArrayList();
    private Element bundleElem;
    private boolean isBundleParentPresent;
    private String documentType;
    private String exchangeOrderHeaderKeyForReturn;
    /**
     * Where a save with navigation goes: -1 previous page, 1 next page, any other value closes.
     */
    private int whereToGo;
    /**
     * True when the save reply should navigate by whereToGo instead of refreshing the work order
     * list.
     */
    private boolean goToPage;
    private String currency;
    //Variables used to check if the panel is in return mode
    private boolean isReturnMode = false;
    //if this is set to true, use the already set startDateForCalendar
    private boolean lockOnStartDate = false;
    //if this is set to true, clean the temporary selections on the calendar
    private boolean isChangingDateOnCalendar = false;

    /**
     * class Constructor
     * 
     * @param ownerComposite
     * @param formId
     * @param inputObject
     */
    public YCDAppointmentPageCompositeBehavior(Composite ownerComposite, String formId, Object inputObject) {
        // The input may be an editor input or a bare Order element; both branches fill
        // enterpriseCode, orderHeaderKey and documentType before anything else runs.
        super(ownerComposite, formId, inputObject);
        this.inputObject = inputObject;
        YRCEditorInput input = (YRCEditorInput) inputObject;
        // The increase-line-quantity task shows only the work orders that were created or
        // modified, as checked by shouldShowWO.
        if (input.getTaskName().equals("YCD_INCREASE_LINE_QTY")) {
            this.showAffectedWO = true;
        }
        owner = (YCDAppointmentPageComposite) ownerComposite;
        if (inputObject instanceof YRCEditorInput) {
            enterpriseCode = ((YRCEditorInput) inputObject).getAttributeValue("Order/@EnterpriseCode");
            orderHeaderKey = ((YRCEditorInput) inputObject).getAttributeValue("Order/@OrderHeaderKey");
            this.documentType = ((YRCEditorInput) inputObject).getAttributeValue("Order/@DocumentType");
            //Set the panel in return mode when the documenttype is return
            if (documentType.equals(YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
                isReturnMode = true;
            }
            exchangeOrderHeaderKeyForReturn = ((YRCEditorInput) inputObject)
                    .getAttributeValue("Order/@ExchangeOrderHeaderKey");
            // The editor input's inner object is kept as NewOrderLines, so getThemeForNewLine can
            // mark those lines with an asterisk.
            setNewOrderLines((YRCEditorInput) inputObject);
        } else if (inputObject instanceof Element) {
            enterpriseCode = ((Element) inputObject).getAttribute("EnterpriseCode");
            orderHeaderKey = ((Element) inputObject).getAttribute("OrderHeaderKey");
            this.documentType = ((Element) inputObject).getAttribute("DocumentType");
            //Set the panel in return mode when the documenttype is return
            if (documentType.equals(YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
                isReturnMode = true;
            }
        }
        // The calendar rules are read before the fulfillment call goes out, because the reply path
        // reaches getDelayWindowForFirstCall and the painting code, which read noOfWeeks,
        // maxNumberOfDays and isMonthlyView.
        owner.enterpriseCode = enterpriseCode;
        callUomList();
        setRules(enterpriseCode);

        getOrderFulfillmentDetails();
    }

    /**
     * Requests the order with its work orders. The context sets no ApiNumber, so
     * handleApiCompletion recognizes the reply by its API name.
     */
    void getOrderFulfillmentDetails() {
        Element elemOrder = getInputForFulfillmentDetails(orderHeaderKey);
        YRCApiContext context = new YRCApiContext();
        context.setApiName("getOrderFulfillmentDetails");
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        context.setInputXml(elemOrder.getOwnerDocument());
        callApi(context);
    }

    /**
     * The request asks for delivery and service methods, bundle parents and exchange work orders
     * within returns, sorted by item. Service availability is ignored, and when the context has a
     * store it is sent as LocalShipNode.
     */
    private Element getInputForFulfillmentDetails(String orderHeaderKey) {
        //Order input 
        Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
        elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
        if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore())) {
            elemOrder.setAttribute("LocalShipNode", YCDApplicationContext.getInstance().getStore());
        }

        elemOrder.setAttribute("IgnoreServiceAvailability", "Y");
        elemOrder.setAttribute("IncludeWorkOrdersForExchangeInReturn", "Y");
        elemOrder.setAttribute("IncludeBundleParentInWorkOrders", "Y");
        elemOrder.setAttribute("SortingType", "ITEM");

        //DeliveryMethods input
        Element elemDeliveryMethods = YRCXmlUtils.createChild(elemOrder, "DeliveryMethods");
        Element elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
        elemDeliveryMethod.setAttribute("DeliveryMethod", "DEL");

        //DeliveryMethod input
        elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
        elemDeliveryMethod.setAttribute("DeliveryMethod", "SERVICE");
        return elemOrder;
    }

    /**
     * Reads the enterprise's calendar settings into the fields that drive the delay window, the
     * row count and the month or week layout.
     */
    private void setRules(String enterpriseCode) {
        noOfWeeks = YCDApplicationContext.getInstance().getNumberOfWeeksForCalendar(enterpriseCode);
        maxNumberOfDays = YCDApplicationContext.getInstance().getMaxNumberOfDaysToBeDisplayed(enterpriseCode);
        isMonthlyView = YCDApplicationContext.getInstance().isMonthlyView(enterpriseCode);
        isDefaultingDayView = YCDApplicationContext.getInstance().isDefaultingDayView(enterpriseCode);
    }

    /**
     * Changes the passed element in place: every OrderLine that is not a bundle parent is removed,
     * and the same element is returned, now holding only parent lines for later bundle look-ups.
     */
    private Element getBundleParentElem(Element OrderList) {
        Element orderLines = YRCXmlUtils.getChildElement(OrderList, "OrderLines");
        NodeList orderLinesList = orderLines.getElementsByTagName("OrderLine");
        // iterate backwards since removing a line shrinks the live node list
        for (int i = orderLinesList.getLength() - 1; i >= 0; i--) {
            Element orderLine = (Element) orderLinesList.item(i);
            if (YCDBundleUtil.isBundleParent(orderLine) == false) {
                orderLines.removeChild(orderLine);
            } else {
                String orderLineKey = orderLine.getAttribute("OrderLineKey");
            }
        }
        return OrderList;
    }

    /**
     * Shows a freshly fetched work order list and chooses what to load. The order is: the
     * previously selected work order by key, then the first problem work order, then index 0 when
     * returning from a later page. If none applies, the wizard moves on to the next page.
     */
    private void displayWorkOrders(Element elemWorkOrderList) {
        // Work orders with Status at or above 1600 are removed before the model is set, so indexes
        // used later count only the remaining ones.
        YCDXMLUtils.removeElements(elemWorkOrderList, "WorkOrder[@Status >= 1600]");
        setModel("WorkOrderList", elemWorkOrderList);
        owner.setWorkOrders(elemWorkOrderList);
        setNoOfWorkOrders(elemWorkOrderList);
        numOfWorkOrder = -1;
        NodeList nlWorkOrders = elemWorkOrderList.getElementsByTagName("WorkOrder");
        Element elemSelectedWO = getModel("SelectedWO");
        // SelectedWO is read and then emptied, so a key saved by
        // updateWOAndGetOrderFulfillmentDetails affects only this one reload.
        setModel("SelectedWO", YRCXmlUtils.createDocument("WorkOrder").getDocumentElement());
        int i = -1;
        if (!YRCPlatformUI.isVoid(elemSelectedWO)
                && !YRCPlatformUI.isVoid(elemSelectedWO.getAttribute("WorkOrderKey"))) {
            i = getSelectedWorkOrder(nlWorkOrders, elemSelectedWO.getAttribute("WorkOrderKey"));
        }
        if (i < 0) {
            i = getProblemWorkOrder(nlWorkOrders);
        }
        Element elemPreviousModel = getModel("PreviousModel");
        // When the user came back from a later page and nothing needs attention, the page shows
        // the first work order, or goes back again when the list is empty, instead of skipping
        // forward.
        if (i == -1 && !YRCPlatformUI.isVoid(elemPreviousModel)
                && !YRCPlatformUI.isVoid(elemPreviousModel.getAttribute("PreviousPageId"))) {
            if (nlWorkOrders.getLength() == 0) {
                showPreviousPage();
                return;
            } else {
                i = 0;
            }
        }
        Element elemPrev = YRCXmlUtils.createDocument("Order").getDocumentElement();
        // The PreviousModel marker is replaced with an empty Order, so the back-navigation rule
        // above fires once per return.
        setModel("PreviousModel", elemPrev);
        if (i < 0) {
            owner.getWizPageBehavior().showNextPage();
        } else {
            Element elemWorkOrder = (Element) nlWorkOrders.item(i);
            // The "appointment valid" message appears only after a popup-driven reload
            // (showApptValidMessage), and only when the work order has a ProductShipDate and no
            // ErrorMessage.
            if (showApptValidMessage && !YRCPlatformUI.isVoid(elemWorkOrder.getAttribute("ProductShipDate"))
                    && YRCPlatformUI.isVoid(elemWorkOrder.getAttribute("ErrorMessage"))) {
                owner.getWizPageBehavior().setCSRMessage(YRCPlatformUI.getString("YCD_CSRM_APPT_VALID"));
            }
            owner.selectWorkOrder(i);
            loadWorkOrder(i);
        }
        showApptValidMessage = false;
    }

    private void showPreviousPage() {
        Element elemPrevPage = YRCXmlUtils.createDocument("Order").getDocumentElement();
        elemPrevPage.setAttribute("PreviousPage", "Y");
        owner.raiseEvent(elemPrevPage);
    }

    /**
     * With showAffectedWO a fixed "modified" message is used. Otherwise the count of work orders
     * with an ErrorMessage chooses the singular or plural message, and a count of zero leaves the
     * message empty.
     */
    private void setNoOfWorkOrders(Element elemWorkOrderList) {
        String message = "";
        if (showAffectedWO) {
            message = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_DA_NO_OF_APPTS_MODIFIED");
        } else {
            int noOfApptsToTake = getNoOfOpenWorkOrders(elemWorkOrderList);
            if (noOfApptsToTake > 0) {
                if (noOfApptsToTake > 1) {
                    message = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_DA_NO_OF_APPTS_TO_TAKE",
                            new String[] { String.valueOf(noOfApptsToTake) });
                } else {
                    message = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_DA_NO_OF_APPT_TO_TAKE",
                            new String[] { String.valueOf(noOfApptsToTake) });
                }
            }
        }
        owner.getWizPageBehavior().setCustomerMessage(message);
    }

    /**
     * Counts the direct WorkOrder children whose ErrorMessage is non-empty; this count is what
     * setNoOfWorkOrders reports.
     */
    private int getNoOfOpenWorkOrders(Element elemWorkOrderList) {
        int i = 0;
        for (Iterator it = YRCXmlUtils.getChildren(elemWorkOrderList); it.hasNext();) {
            Element elemWorkOrder = (Element) it.next();
            if (!YRCPlatformUI.isVoid(elemWorkOrder.getAttribute("ErrorMessage"))) {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns the index of the work order with the given key. On a miss it posts a "current
     * appointment not valid" CSR message and returns -1, so displayWorkOrders falls back to the
     * problem search.
     */
    private int getSelectedWorkOrder(NodeList nlWorkOrders, String workOrderKey) {
        for (int i = 0; i < nlWorkOrders.getLength(); i++) {
            Element elemWorkOrder = (Element) nlWorkOrders.item(i);
            String currentWOKey = elemWorkOrder.getAttribute("WorkOrderKey");
            if (YRCPlatformUI.equals(currentWOKey, workOrderKey)) {
                return i;
            }
        }
        owner.getWizPageBehavior().setCSRMessage(YRCPlatformUI.getString("YCD_CSRM_CURRENT_APPT_NOT_VALID"));
        return -1;
    }

    public void loadWorkOrder(int i) {
        loadWorkOrder(i, false);
    }

    public void loadWorkOrder(int i, boolean force) {
        loadWorkOrder(i, force, null);
    }

    /**
     * Makes work order i current. The owner's per-order state is always cleared, but the reload
     * itself runs only when the index changes or force is set. elemPromise, when given, is used
     * instead of a new options call.
     */
    public void loadWorkOrder(int i, boolean force, Element elemPromise) {
        //Clean all up variables on changing the Return Order as the new
        // return order will have diff. set of serv. lines
        owner.cleanVariables();
        owner.cleanVariablesForReturn();
        // force is used by reloadWODetails, which must reload the same index with freshly fetched
        // options after a failed save.
        if (force || numOfWorkOrder != i) {
            numOfWorkOrder = i;
            cleanVariablesOnChangeOfWO();
            owner.showSuggestedApptPanel(false);
            owner.disableSave(true);

            NodeList nlWorkOrders = getModel("WorkOrderList").getElementsByTagName("WorkOrder");
            Element elemProbWorkOrder = (Element) nlWorkOrders.item(i);

            this.hideUnhideTablesForCurrentWorkOrder(elemProbWorkOrder);

            // Currency comes from the fulfillment reply's PriceInfo and is copied onto the work
            // order for the price columns.
            elemProbWorkOrder.setAttribute("Currency", currency);
            setModel("CurrentWorkOrder", elemProbWorkOrder);

            owner.enableResolveLineProblems(elemProbWorkOrder);

            if (!YRCPlatformUI.isVoid(elemProbWorkOrder)) {
                owner.showWorkOrderError(elemProbWorkOrder);
                // Open work orders go on to appointment options. Closed ones hide the appointment
                // area, show the completion state and only refresh the layout.
                boolean isWorkOrderOpen = elemProbWorkOrder.getAttribute("OpenWorkOrderFlag").equals("Y");
                if (isWorkOrderOpen) {
                    displayWOApptOptions(elemProbWorkOrder, elemPromise);
                    owner.hanldeWOCompletion(false);
                } else {
                    hideOrShowControl("pnlAppt", true);
                    owner.hanldeWOCompletion(true);
                    if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
                        owner.handleInvErrorForSkipApptLinks();
                    }
                    controlUI();
                }
            }
        }
    }

    /**
     * For return orders, scans product deliveries first and then service lines to decide whether
     * the return table, the exchange table or both are shown. Sales orders always show only the
     * exchange table.
     */
    private void hideUnhideTablesForCurrentWorkOrder(Element workOrderElement) {
        if (YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
            // Determine from the IsReturnOrder and IsExchangeOrder flags on the
            // product and service lines which tables have to be shown
            Element workOrderProdDeliveries = YRCXmlUtils.getChildElement(workOrderElement,
                    "WorkOrderProdDeliveries", true);
            Iterator<Element> workOrderProdDeliveryItr = YRCXmlUtils.getChildren(workOrderProdDeliveries);
            boolean isReturnOrderPresent = false;
            boolean isExchangeOrderPresent = false;
            while (workOrderProdDeliveryItr.hasNext()) {
                Element workOrderProdDeliveryElement = workOrderProdDeliveryItr.next();
                // A line without an IsReturnOrder attribute counts as an exchange line, as does
                // IsExchangeOrder="Y"; IsReturnOrder="Y" marks a return line.
                if (!isExchangeOrderPresent && !workOrderProdDeliveryElement.hasAttribute("IsReturnOrder")) {
                    isExchangeOrderPresent = true;
                }

                if (!isReturnOrderPresent) {
                    isReturnOrderPresent = YRCXmlUtils.getBooleanAttribute(workOrderProdDeliveryElement,
                            "IsReturnOrder");
                }

                if (!isExchangeOrderPresent) {
                    isExchangeOrderPresent = YRCXmlUtils.getBooleanAttribute(workOrderProdDeliveryElement,
                            "IsExchangeOrder");
                }

                if (isReturnOrderPresent && isExchangeOrderPresent) {
                    break;
                }
            }
            // Service lines are scanned only when the product deliveries did not already show both
            // kinds.
            if (!isReturnOrderPresent || !isExchangeOrderPresent) {
                Element workOrderServiceLines = YRCXmlUtils.getChildElement(workOrderElement,
                        "WorkOrderServiceLines", true);
                Iterator<Element> workOrderServiceLineItr = YRCXmlUtils.getChildren(workOrderServiceLines);
                while (workOrderServiceLineItr.hasNext()) {
                    Element workOrderServiceLineElement = workOrderServiceLineItr.next();
                    if (!isExchangeOrderPresent && !workOrderServiceLineElement.hasAttribute("IsReturnOrder")) {
                        isExchangeOrderPresent = true;
                    }

                    if (!isReturnOrderPresent) {
                        isReturnOrderPresent = YRCXmlUtils.getBooleanAttribute(workOrderServiceLineElement,
                                "IsReturnOrder");
                    }

                    if (!isExchangeOrderPresent) {
                        isExchangeOrderPresent = YRCXmlUtils.getBooleanAttribute(workOrderServiceLineElement,
                                "IsExchangeOrder");
                    }

                    if (isReturnOrderPresent && isExchangeOrderPresent) {
                        break;
                    }
                }
            }
            owner.showTables(isReturnOrderPresent, isExchangeOrderPresent);
        } else if (YRCPlatformUI.equals(documentType,
                YCDApplicationContext.getInstance().getSalesOrderDocumentType())) {
            owner.showTables(false, true);
        }
    }

    /**
     * Adds a synthetic WorkOrderProdDelivery for each bundle parent, placed before the first of
     * its components, using the parent line from bundleElem. Keys already seen are kept in
     * bundleParentLine, so each parent is added at most once.
     */
    private void addBundleParentToWorkOrder(Element elemProbWorkOrder) {
        Element prodDelLines = YRCXmlUtils.getXPathElement(elemProbWorkOrder,
                "WorkOrder/WorkOrderProdDeliveries");
        NodeList prodLines = prodDelLines.getElementsByTagName("WorkOrderProdDelivery");
        ArrayList bundleParentLine = new ArrayList();
        for (int i = 0; i < prodLines.getLength(); i++) {
            Element prodLine = (Element) prodLines.item(i);
            Element orderLine = YRCXmlUtils.getChildElement(prodLine, "OrderLine");
            if (YCDBundleUtil.isBundleParent(orderLine))
                bundleParentLine.add(orderLine.getAttribute("OrderLineKey"));

            if (YCDBundleUtil.isBundleComponent(orderLine) == true) {
                if (!YRCPlatformUI.isVoid(bundleElem)) {
                    if (!bundleParentLine.contains(YCDBundleUtil.getBundleParentLineKey(orderLine))) {
                        bundleParentLine.add(YCDBundleUtil.getBundleParentLineKey(orderLine));
                        // The new node goes before the component in the live node list, so the
                        // component is visited again at the next index; its parent key is already
                        // recorded, so nothing is added twice.
                        Element bundleProdLine = createBundleWorkOrderProdLine(prodLine, YCDBundleUtil
                                .getBundleParentLineKey(orderLine), prodDelLines);
                        if (!YRCPlatformUI.isVoid(bundleProdLine))
                            prodDelLines.insertBefore(bundleProdLine, prodLine);
                    }
                }
            }
        }

    }

    /**
     * Clones the component's prod delivery attributes onto a new node, then sets QuantityRequired
     * to the parent's OrderedQty and imports the parent OrderLine when one is found.
     */
    private Element createBundleWorkOrderProdLine(Element componentprodLine, String bundleParentKey,
            Element prodDelLines) {
        Element tempBundleElement = YRCXmlUtils.createChild(prodDelLines, "WorkOrderProdDelivery");
        YRCXmlUtils.setAttributes(componentprodLine, tempBundleElement);

        Element bundleOrderLineElement = getBundleOrderLineElement(bundleParentKey);
        if (!YRCPlatformUI.isVoid(bundleOrderLineElement)) {
            tempBundleElement.setAttribute("QuantityRequired", bundleOrderLineElement
                    .getAttribute("OrderedQty"));
            YRCXmlUtils.importElement(tempBundleElement, bundleOrderLineElement);
        }
        return tempBundleElement;
    }

    /**
     * Scans the OrderLines of bundleElem for the given OrderLineKey; returns null when bundleElem
     * is void.
     */
    private Element getBundleOrderLineElement(String orderLineKey) {
        Element orderLine = null;
        if (YRCPlatformUI.isVoid(bundleElem)) {
            return null;
        }
        Element OrderLinesElem = YRCXmlUtils.getXPathElement(bundleElem, "/Order/OrderLines");
        NodeList orderLinesLines = OrderLinesElem.getElementsByTagName("OrderLine");

        for (int i = 0; i < orderLinesLines.getLength(); i++) {

            orderLine = (Element) orderLinesLines.item(i);
            if (YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"), orderLineKey))
                return orderLine;

        }
        return orderLine;
    }

    /**
     * Clears the per-work-order calendar state. startDateForCalendar is kept once when
     * lockOnStartDate is set, and the lock is released, so a reload after a failed save keeps the
     * same calendar start.
     */
    private void cleanVariablesOnChangeOfWO() {
        suggestedAppt = null;
        if (!this.lockOnStartDate) {
            startDateForCalendar = null;
        } else {
            this.lockOnStartDate = false;
        }
        lastSelectedDay = null;
        lastSelectedSlot = null;
        lastCalendarDay = null;
        createControls = true;
        owner.hDay = -1;
        isScreenDirty = false;
    }

    /**
     * method to return first day of week for current locale, used by the appt
     * calendar to create the calendar body if required
     * 
     * @return
     */
    int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * method to return if calendar is monthly view or not, used by the appt
     * calendar to create the calendar body if required
     * 
     * @return
     */
    public boolean isMonthlyView() {
        return isMonthlyView;
    }

    /**
     * method which checks if the radio button selection is for Slot View
     * 
     * @return boolean
     */
    public boolean isSlotFirstView() {
        return slotFirst;
    }

    /**
     * loads slots for a workorder when user selects 1 from the UI
     * 
     * @param elemWorkOrder
     * @param elemPromise
     */
    private void displayWOApptOptions(Element elemWorkOrder, Element elemPromise) {
        // Three outcomes: an inventory error when product lines lack a ship date, direct use of
        // options already fetched, or a new options request.
        if (!shouldGetWOApptOptions(elemWorkOrder)) {
            showInventoryError();
        } else if (!YRCPlatformUI.isVoid(elemPromise)) {
            setWorkOrderAppointmentOptions(elemPromise);
        } else {
            getWorkOrderAppointmentOptions(elemWorkOrder);
        }
    }

    /**
     * Works out the time zone and start date for the first options call. The zone is the work
     * order's Timezone, or the install zone when that is empty. The start is ProductShipDate, or
     * now when it is empty. The start is re-serialized in that zone before the delay window is
     * computed.
     */
    private void getWorkOrderAppointmentOptions(Element elemWorkOrder) {
        String timeZone = elemWorkOrder.getAttribute("Timezone");
        tz = null;
        if (!YRCPlatformUI.isVoid(timeZone))
            tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
        else
            tz = YCDDateTimeUtils.getInstallTimeZone();

        Date reqStartDate = null;
        String reqStartDateStr = YRCXmlUtils.getAttribute(elemWorkOrder, "ProductShipDate");
        owner.showError(false);

        if (YRCPlatformUI.isVoid(reqStartDateStr)) {
            reqStartDate = YRCDateTimeUtils.newDate();
        } else {
            reqStartDate = YCDDateTimeUtils.getDateFromXml(reqStartDateStr, tz);
        }

        reqStartDateStr = YCDDateTimeUtils.getDeformattedDate(reqStartDate, tz.getID());
        int delayWindow = getDelayWindowForFirstCall(reqStartDateStr, tz);
        callWorkOrderAppointmentOptions(elemWorkOrder, reqStartDateStr, String.valueOf(delayWindow));
    }

    /**
     * Shows the inventory error and sets an empty SuggestedAppointment; the setModel override then
     * disables save.
     */
    private void showInventoryError() {
        owner.showError(true);
        Element elemSuggestedAppt = YRCXmlUtils.createDocument("SuggestedAppointment").getDocumentElement();
        setModel("SuggestedAppointment", elemSuggestedAppt);
        if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
            owner.handleInvErrorForSkipApptLinks();
        }
        controlUI();
    }

    /**
     * returns true if WOAppt options needs to be called, if availability call
     * has caught error and none of the prod lines have available date, do not
     * call WOAppt and show error directly
     * 
     * @param elemWorkOrder
     * @return
     */
    private boolean shouldGetWOApptOptions(Element elemWorkOrder) {
        // Also sets tz as a side effect, so later painting and formatting use the work order's
        // zone even when no options call follows.
        String timeZone = elemWorkOrder.getAttribute("Timezone");
        tz = null;
        if (!YRCPlatformUI.isVoid(timeZone))
            tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
        else
            tz = YCDDateTimeUtils.getInstallTimeZone();
        Date reqStartDate = null;
        String reqStartDateStr = YRCXmlUtils.getAttribute(elemWorkOrder, "ProductShipDate");
        // Returns false only when the work order has product lines but no ProductShipDate;
        // service-only work orders always go on to fetch options.
        if (YRCPlatformUI.isVoid(reqStartDateStr) && hasProdLines(elemWorkOrder)) {
            return false;
        }
        return true;
    }

    /**
     * method returns true if prod lines exist in work order
     * 
     * @param elemWorkOrder
     * @return
     */
    private boolean hasProdLines(Element elemWorkOrder) {
        // True when WorkOrderProdDeliveries has at least one child element; a missing container
        // counts as no product lines.
        Element elemWOProdDels = YRCXmlUtils.getChildElement(elemWorkOrder, "WorkOrderProdDeliveries", true);
        Iterator it = YRCXmlUtils.getChildren(elemWOProdDels);
        if (it.hasNext())
            return true;
        return false;
    }

    /**
     * Builds the options input, merges in any target-model attributes and remembers it for
     * retries. The rules request is added only before the first reply. All requests are sent as
     * one ApiNumber "1" call that setMultiApi handles.
     */
    private void callWorkOrderAppointmentOptions(Element elemWorkOrder, String reqStartDate, String delayWindow) {
        Element elemInput = YCDDeliveryUtils.getWOApptOptionsInput(elemWorkOrder, reqStartDate, delayWindow);
        includeTargetModelAttributes(elemInput);
        this.elemWOApptOptionsInput = elemInput;
        HashMap apiMap = new HashMap();

        if (!areRulesFetched)
            apiMap.put(YCDInputXMLUtils.getRulesInputXML("YCD_CALENDAR_SLOT_FIRST", enterpriseCode),
                    "getRuleDetails");
        apiMap.put(elemInput.getOwnerDocument(), "getWorkOrderAppointmentOptions");
        // keySet and values of the same unmodified HashMap iterate in the same order, so names[i]
        // stays paired with docs[i].
        String[] names = new String[apiMap.size()];
        Document[] docs = new Document[apiMap.size()];
        apiMap.values().toArray(names);
        apiMap.keySet().toArray(docs);
        callMultipleApis(names, docs);
    }

    /**
     * method copies all attributes which are set in target model to input
     * builtin by user
     * 
     * @param elemInput
     */
    private void includeTargetModelAttributes(Element elemInput) {
        Element elemTarget = getTargetModel("WorkOrderAppointmentOptionsInput");
        if (!YRCPlatformUI.isVoid(elemTarget) && !YRCPlatformUI.isVoid(elemInput))
            YCDAppointmentPageCompositeBehavior.copyAttributes(elemTarget, elemInput);
    }

    /**
     * method called recursively to add all attributes of an element to input
     * element
     * 
     * @param elemFrom
     * @param elemTo
     */
    public static void copyAttributes(Element elemFrom, Element elemTo) {
        // Merges elemFrom into elemTo only when their node names match. Attributes overwrite those
        // of the same name. A child missing in elemTo is imported whole, and a child already
        // present under that name is merged into its first match, recursively. For example, a
        // target with a Slots child and an input without one gets the whole Slots copied.
        if (!YRCPlatformUI.equals(elemFrom.getNodeName(), elemTo.getNodeName()))
            return;
        NamedNodeMap fromAttributes = elemFrom.getAttributes();
        for (int i = 0; i < fromAttributes.getLength(); i++) {
            Node attr = fromAttributes.item(i);
            elemTo.setAttribute(attr.getNodeName(), attr.getNodeValue());
        }

        Element elemChildFrom = null;
        for (Iterator it = YRCXmlUtils.getChildren(elemFrom); it.hasNext();) {
            elemChildFrom = (Element) it.next();
            if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemTo, elemChildFrom.getNodeName())))
                YRCXmlUtils.importElement(elemTo, elemChildFrom);
            else
                copyAttributes(elemChildFrom, YRCXmlUtils.getChildElement(elemTo, elemChildFrom.getNodeName()));
        }
    }

    /**
     * method calls multiple api's by setting api names and input docs in api
     * ctx
     * 
     * @param names
     * @param docs
     */
    private void callMultipleApis(String[] names, Document[] docs) {
        // ApiNumber "1" sends the reply to setMultiApi, which reads each output by its API name
        // rather than by position.
        YRCApiContext context = new YRCApiContext();
        context.setApiNames(names);
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        context.setInputXmls(docs);
        context.setUserData("ApiNumber", "1");
        callApi(context);
    }

    /**
     * method which returns number of days from first call based on creation of
     * dayview or month view if maxNumberOfDays is defined day view returns
     * maxNumberOfDays if it is less than the delaywindow
     * 
     * @param reqStartDate
     * @param tz
     * @return
     */
    private int getDelayWindowForFirstCall(String reqStartDate, TimeZone tz) {
        // Example: two weeks in week view gives 14 days; with maxNumberOfDays 10 the first call
        // asks for 10 days, and with maxNumberOfDays 0 it keeps 14.
        int delayWindow = 0;
        delayWindow = getDelayWindow(reqStartDate, tz);
        if (maxNumberOfDays > 0) {
            if (maxNumberOfDays < delayWindow)
                delayWindow = maxNumberOfDays;
        }
        return delayWindow;
    }

    /**
     * method which returns number of days from next call based on creation of
     * day view or month view if maxNumberOfDays is defined day view returns
     * maxNumberOfDays if it is less than the delaywindow
     * 
     * @param reqStartDate
     * @param tz
     * @return
     */
    private int getDelayWindowForNextCall(String reqStartDate, TimeZone tz, int sign) {
        // When moving forward, the window is trimmed to the days left under the cap counted from
        // startDateForCalendar. Example: cap 30, window 14, next start 28 days after the calendar
        // start: 30 - 28 leaves 2 days. Moving backward keeps the full window.
        int delayWindow = 0;
        delayWindow = getDelayWindow(reqStartDate, tz);
        if (sign > 0) {
            Date startDateForCal = YCDDateTimeUtils.getDateFromXml(startDateForCalendar, tz);
            Date reqStart = YCDDateTimeUtils.getDateFromXml(reqStartDate, tz);
            if (maxNumberOfDays != 0) {
                int numberOfDaysLeft = maxNumberOfDays
                        - (int) YCDDateTimeUtils.getDateDifference(reqStart, startDateForCal);
                if (numberOfDaysLeft < delayWindow) {
                    delayWindow = numberOfDaysLeft;
                }
            }
        }
        return delayWindow;
    }

    /**
     * Month view takes the window from the month that contains the start date, as worked out by
     * YCDDeliveryUtils. Week view uses noOfWeeks * 7, e.g. 3 weeks gives 21 days.
     */
    private int getDelayWindow(String reqStartDate, TimeZone tz) {
        int delayWindow;
        if (isMonthlyView) {
            delayWindow = YCDDeliveryUtils.getDelayWindowForMonthlyView(YCDDateTimeUtils.getDateFromXml(
                    reqStartDate, tz), tz);
        } else {
            delayWindow = noOfWeeks * 7;
        }
        return delayWindow;
    }

    @Override
    public void handleApiCompletion(YRCApiContext ctx) {
        // The success branch runs only when the base handler did not take the reply and the invoke
        // status is positive; everything else goes to the error branch.
        if (!super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
            //getRuleDetails and getWorkOrderAppointmentOptions
            if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "1")) {
                if (!owner.isDisposed()) {
                    // The page may have been closed while the call ran; a disposed owner skips
                    // processing of the options reply.
                    setMultiApi(ctx);
                }
            }
            //save appointment
            else if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "2")) {
                owner.getWizPageBehavior().setCSRMessage(
                        YRCPlatformUI.getFormattedString("YCD_CSRM_APPT_SUCCEEDED", new String[] { String
                                .valueOf(numOfWorkOrder + 1) }));
                // A save started with navigation moves by whereToGo; a plain save refreshes the
                // list from the getOrderFulfillmentDetails output carried in the same reply.
                if (goToPage) {
                    if (whereToGo == -1)
                        showPreviousPage();
                    else if (whereToGo == 1)
                        owner.getWizPageBehavior().showNextPage();
                    else
                        close();
                } else {
                    handleChange(ctx);
                }
            }
            //reload work order details after a failed save
            else if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "3")) {
                // ApiNumber "3" is the reload after a failed save; it brings back a new work order
                // list and options together.
                reloadWODetails(ctx);
            }
            //getOrderFulfillmentDetails
            else if (ctx.getApiName().equals("getOrderFulfillmentDetails")) {
                Element bundleParentElem = null;
                Element elemOrderFulDetails = ctx.getOutputXml().getDocumentElement();
                // Store the currency for display in price columns.
                Element elemPriceInfo = YRCXmlUtils.getChildElement(elemOrderFulDetails, "PriceInfo", true);
                // PriceInfo is fetched with create set, so a reply without prices leaves currency
                // empty rather than failing.
                currency = elemPriceInfo.getAttribute("Currency");

                // A deep copy is kept as modelForDSO before the output is changed below, because
                // the WorkOrders element is then detached and bundle processing removes order
                // lines.
                Element modelForDSO = (Element) elemOrderFulDetails.cloneNode(true);
                setModel("modelForDSO", modelForDSO);

                setModel("Order", elemOrderFulDetails);
                prepareOrderElementForDSO(ctx.getOutputXml().getDocumentElement());
                Element elemWorkOrderList = YRCXmlUtils
                        .getChildElement(ctx.getOutputXml().getDocumentElement(), "WorkOrders");
                Element outDocElem = ctx.getOutputXml().getDocumentElement();
                // WorkOrders is detached from the order output, so the Order model no longer holds
                // them and the list is handled separately.
                outDocElem.removeChild(elemWorkOrderList);
                isBundleParentPresent = YCDFulfillmentSummaryUtils.isBundleParentPresent(elemWorkOrderList);
                // With bundle parents, a return uses the parent lines found inside the work
                // orders; other orders keep the order output reduced to parent lines in
                // bundleElem. Either result marks fulfillment mode on the work order list.
                if (isBundleParentPresent)
                    if (isReturnMode) {
                        bundleParentElem = YCDFulfillmentSummaryUtils
                                .getBundleParentLinesForWorkOrders(elemWorkOrderList);
                    } else
                        bundleElem = this.getBundleParentElem(outDocElem);

                if (!YRCPlatformUI.isVoid(bundleElem)) {
                    YCDBundleUtil.setFulfillmentModeOnWorkOrderList(elemWorkOrderList, bundleElem);
                } else if (!YRCPlatformUI.isVoid(bundleParentElem)) {
                    YCDBundleUtil.setFulfillmentModeOnWorkOrderList(elemWorkOrderList, bundleParentElem);
                }
                this.displayWorkOrders(elemWorkOrderList);
            }
            //getWorkOrderAppointmentOptions when only call is made
            else if (ctx.getApiName().equals("getWorkOrderAppointmentOptions")) {
                setWorkOrderAppointmentOptions(ctx.getOutputXml().getDocumentElement());
            }
            //save appt for take later
            else if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "4")) {
                if (goToPage) {
                    if (whereToGo == -1)
                        showPreviousPage();
                    else if (whereToGo == 1)
                        owner.getWizPageBehavior().showNextPage();
                    else
                        close();
                } else {
                    handleChange(ctx);
                }
            }
            //remove appt
            else if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "5")) {
                handleRemoveApptChanges(ctx);
            }
            //validate order
            else if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "6")) {
            }

        } else {
            //if error is caught after call to save appt, show error and get woppt
            if (YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "2")) {
                // A failed save reports failure and then re-fetches both the order and the
                // options, so the page shows the server's current state.
                owner.getWizPageBehavior().setCSRMessage(YRCPlatformUI.getString("YCD_CSRM_APPT_FAILED"));
                getWorkOrderApptOptionsAgain();
            } else if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "4")) {
                // Failed take-later and remove calls show the error and reload the same way as a
                // failed save.
                showError();
                getWorkOrderApptOptionsAgain();
            } else if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "5")) {
                showError();
                getWorkOrderApptOptionsAgain();
            } else if (ctx.getApiName().equals("getOrderFulfillmentDetails")) {
                // Without order details the page cannot be built, so a failed fulfillment call or
                // a failed order validation sends the wizard back.
                showPreviousPage();
            } else if (YRCPlatformUI.equals((String) ctx.getUserData("ApiNumber"), "6")) {
                showPreviousPage();
            }
            YRCPlatformUI.trace("API call failed");
        }
    }

    /**
     * Builds OrderInputForDSO: a fresh Order with the same root attributes, a copy of OrderLines
     * and a copy of PriceInfo only. getInputForDSO later adds the current work order under it.
     */
    private void prepareOrderElementForDSO(Element documentElement) {
        Element originalOrder = (Element) documentElement.cloneNode(true);
        Element newOrderElement;
        Document newOrder = YRCXmlUtils.createDocument("Order");
        Element priceinfoelement = (Element) YRCXmlUtils.getChildElement(originalOrder, "PriceInfo").cloneNode(true);

        newOrderElement = newOrder.getDocumentElement();
        YRCXmlUtils.setAttributes(originalOrder, newOrderElement);
        Element newOrderLines = (Element) YRCXmlUtils.getChildElement(originalOrder, "OrderLines")
                .cloneNode(true);
        YRCXmlUtils.importElement(newOrderElement, newOrderLines);
        YRCXmlUtils.importElement(newOrderElement, priceinfoelement);
        setModel("OrderInputForDSO", newOrderElement);
    }

    /**
     * Reads both outputs of the retry call by API name. It stores the filtered work order list,
     * sets lockOnStartDate so the calendar keeps its start, and forces a reload of the same index
     * with the returned options.
     */
    private void reloadWODetails(YRCApiContext ctx) {
        Element elemPromise = null;
        Element outElem = null;
        Element elemWorkOrderList = null;
        Document[] outputDocuments = ctx.getOutputXmls();
        for (int i = 0; i < outputDocuments.length; i++) {
            if (YRCPlatformUI.isVoid(outputDocuments[i]))
                continue;
            outElem = outputDocuments[i].getDocumentElement();
            if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getWorkOrderAppointmentOptions")) {
                elemPromise = outElem;
            } else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrderFulfillmentDetails")) {
                elemWorkOrderList = YRCXmlUtils.getChildElement(outElem, "WorkOrders", true);
                YCDBundleUtil.setFulfillmentModeOnWorkOrderList(elemWorkOrderList, bundleElem);
                YCDXMLUtils.removeElements(elemWorkOrderList, "WorkOrder[@Status >= 1600]");
                setModel("WorkOrderList", elemWorkOrderList);
            }
        }
        this.lockOnStartDate = true;
        loadWorkOrder(numOfWorkOrder, true, elemPromise);
    }

    /**
     * A successful cancel clears the dirty flag, and the refreshed list is displayed again, so
     * selection falls to the next work order that needs attention.
     */
    private void handleRemoveApptChanges(YRCApiContext ctx) {
        Element outElem = null;
        Element elemWorkOrderList = null;
        Document[] outputDocuments = ctx.getOutputXmls();
        for (int i = 0; i < outputDocuments.length; i++) {
            if (YRCPlatformUI.isVoid(outputDocuments[i]))
                continue;
            outElem = outputDocuments[i].getDocumentElement();

            if (YRCPlatformUI.equals(ctx.getApiNames()[i], "modifyWorkOrder")) {
                if (YRCXmlUtils.getBooleanAttribute(outElem, "Success")) {
                    setDirty(false);
                }
            } else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrderFulfillmentDetails")) {
                elemWorkOrderList = YRCXmlUtils.getChildElement(outElem, "WorkOrders");
            }
        }
        displayWorkOrders(elemWorkOrderList);
    }

    /**
     * Needs a previous callWorkOrderAppointmentOptions, because it resends elemWOApptOptionsInput
     * unchanged next to a new fulfillment request.
     */
    private void getWorkOrderApptOptionsAgain() {
        YRCApiContext context = new YRCApiContext();
        context
                .setApiNames(new String[] { "getOrderFulfillmentDetails",
                        "getWorkOrderAppointmentOptions" });
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        context.setInputXmls(new Document[] {
                getInputForFulfillmentDetails(orderHeaderKey).getOwnerDocument(),
                elemWOApptOptionsInput.getOwnerDocument() });
        context.setUserData("ApiNumber", "3");
        callApi(context);
    }

    /**
     * A successful reserveOrder clears the dirty flag; the work orders from the same reply are
     * then displayed, and the selection moves on to any remaining problem work order.
     */
    private void handleChange(YRCApiContext ctx) {
        Element outElem = null;
        Element elemWorkOrderList = null;
        Document[] outputDocuments = ctx.getOutputXmls();
        for (int i = 0; i < outputDocuments.length; i++) {
            if (YRCPlatformUI.isVoid(outputDocuments[i]))
                continue;
            outElem = outputDocuments[i].getDocumentElement();

            if (YRCPlatformUI.equals(ctx.getApiNames()[i], "reserveOrder")) {
                if (YRCXmlUtils.getBooleanAttribute(outElem, "Success")) {
                    setDirty(false);
                }
            } else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrderFulfillmentDetails")) {
                elemWorkOrderList = YRCXmlUtils.getChildElement(outElem, "WorkOrders");
            }
        }
        displayWorkOrders(elemWorkOrderList);
    }

    /**
     * Splits the combined reply into the options and the rule values. On the first reply it
     * applies the slot-first rule to the link text and the calendar side, then renders the
     * options; only after that is areRulesFetched set.
     */
    private void setMultiApi(YRCApiContext ctx) {
        Element elemWorkOrder = null;
        Element outElem = null;
        Document[] outputDocuments = ctx.getOutputXmls();
        for (int i = 0; i < outputDocuments.length; i++) {
            if (YRCPlatformUI.isVoid(outputDocuments[i]))
                continue;
            outElem = outputDocuments[i].getDocumentElement();

            if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getWorkOrderAppointmentOptions")) {
                elemWorkOrder = outElem;
            } else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getRuleDetails")) {
                setRuleDetailsModel(outElem);
            }
        }

        if (!areRulesFetched) {
            // The rule value must be present on the first reply; only "Y" selects the slot view.
            slotFirst = ((String) lstRules.get("YCD_CALENDAR_SLOT_FIRST")).equals("Y");
            owner.setLinkText(slotFirst);
            if (slotFirst)
                owner.moveCalendarRight();
            else
                owner.moveCalendarLeft();
        }
        setWorkOrderAppointmentOptions(elemWorkOrder);
        if (!areRulesFetched)
            areRulesFetched = true;
    }

    /**
     * Stores one rule value under its field name; a later value for the same name replaces it.
     */
    private void setRuleDetailsModel(Element ruleDetailsOutput) {
        String ruleSetFieldName = ruleDetailsOutput.getAttribute("RuleSetFieldName");
        String ruleSetValue = ruleDetailsOutput.getAttribute("RuleSetValue");
        lstRules.put(ruleSetFieldName, ruleSetValue);
    }

    /**
     * Renders an options reply. It stores the model, picks the suggested appointment, sets the
     * calendar start and size, builds slot radios and availability maps, then paints, sets
     * navigation and lays out. Painting reads the maps, so they must be filled first.
     */
    private void setWorkOrderAppointmentOptions(Element elemPromise) {

        Element elemOverrides = YRCXmlUtils.getChildElement(elemPromise, "Overrides");
        setModel("WorkOrderApptOptions", elemPromise);

        setSuggestedAppt();

        String reqStartDate = null;
        // The requested delivery date in Overrides sets the first painted day; without it the
        // calendar starts today in tz.
        if (!YRCPlatformUI.isVoid(elemOverrides)) {
            reqStartDate = elemOverrides.getAttribute("ReqDeliveryDate");
        }
        if (YRCPlatformUI.isVoid(reqStartDate)) {
            reqStartDate = YCDDateTimeUtils.getDeformattedDate(YRCDateTimeUtils.newDate(), tz.getID());
        }

        // Only the first reply after a reset fixes startDateForCalendar; later navigation replies
        // keep it, which lets it act as the backward limit.
        if (YRCPlatformUI.isVoid(startDateForCalendar)) {
            startDateForCalendar = reqStartDate;
        }
        owner.setStartDateForCalendar(YCDDateTimeUtils.getFormattedDate(reqStartDate));
        initializeCalendar(reqStartDate);
        int noOfWeeksToPaint = getNoOfWeeksToPaint(reqStartDate);
        // The grid is created once per work order; later replies only change its height to the new
        // row count.
        if (this.createControls) {
            owner.createWeekDayLabels(firstDayOfWeek);
            owner.createCalendarBody(noOfWeeksToPaint);
        } else {
            owner.setCalendarHeight(noOfWeeksToPaint);
        }
        createSlots(elemPromise);
        // Day view starts with no slot selected; slot view preselects the slot of the suggested
        // appointment.
        if (!isSlotFirstView())
            setCurrentSlot(-1);
        else
            setCurrentSlotFromSuggestedAppt();

        // Both lists are cleared first, because getAllAvailableDays reads non-working days only
        // into an empty list and adds day-view entries without removing old ones.
        this.alNonWorkingDays.clear();
        this.availableDaysMapForDayView.clear();
        getAllAvailableDays(elemPromise);
        paintCalendar(elemPromise, reqStartDate, noOfWeeksToPaint);
        disableNavigation(elemPromise);
        controlUI();

        // The first load of each work order clears the wizard's dirty flag, since the suggested
        // appointment set during loading is not a user change.
        if (!isScreenDirty) {
            if (!YRCPlatformUI.isVoid(owner.getWizPageBehavior())
                    && !YRCPlatformUI.isVoid(owner.getWizPageBehavior().getWizBehavior()))
                owner.getWizPageBehavior().getWizBehavior().setDirty(false);

            isScreenDirty = true;
        }
        // The slot scroll area is sized once, after the first slot radios exist.
        if (createControls) {
            owner.setSizeForSlotsScroll();
            createControls = false;
        }
    }

    /**
     * The previous link is hidden when the calendar already starts at the requested date. The next
     * link is shown while days remain under maxNumberOfDays. Example: cap 30, window 14 and a
     * request 14 days after the start give 30 - 28 = 2, so next is shown; 16 days after gives 0,
     * so it is hidden.
     */
    private void disableNavigation(Element elemPromise) {
        String reqStartDateStr = YRCXmlUtils.getChildElement(elemPromise, "Overrides", true).getAttribute(
                "ReqDeliveryDate");
        // DelayWindow comes from the reply itself, so the check uses the span the server actually
        // returned.
        int delayWindow = YRCXmlUtils.getIntAttribute(elemPromise, "DelayWindow");
        Date reqStartDate = null;
        if (YRCPlatformUI.isVoid(reqStartDateStr))
            reqStartDate = YRCDateTimeUtils.newDate();
        else
            reqStartDate = YCDDateTimeUtils.getDateFromXml(reqStartDateStr, tz);
        if (!YRCPlatformUI.isVoid(startDateForCalendar)
                && YCDDateTimeUtils.getDateFromXml(startDateForCalendar, tz).equals(reqStartDate))
            owner.showPreviousMonth(false);
        else
            owner.showPreviousMonth(true);

        if (maxNumberOfDays > 0) {
            int noOfDaysLeft = maxNumberOfDays
                    - (int) YCDDateTimeUtils.getDateDifference(YCDDateTimeUtils.addDays(reqStartDate, tz,
                            delayWindow), YCDDateTimeUtils.getDateFromXml(startDateForCalendar));
            owner.showNextMonth(noOfDaysLeft > 0);
        } else {
            owner.showNextMonth(true);
        }
    }

    /**
     * Shared end step of every load path: show the suggested panel, redraw, resize, hide empty
     * columns and lay out the root panel.
     */
    private void controlUI() {
        owner.showSuggestedApptPanel(true);
        owner.redrawTable();
        owner.setSizeForScroll();
        owner.setInfoVisible(true);
        owner.hideEmptyColumns();
        owner.hideEmptyColumnsForReturn();

        //The below line is called in order to set the available height
        //based on the presence of the tables in return or exchange mode
        hideOrShowControl(owner.getRootPanel(), true, false);
        // A full recursive layout is needed because whole tables may have been shown or hidden.
        owner.getRootPanel().layout(true, true);

        // Focus is set last, after layout, so it lands on a control that is already visible.
        owner.setFocusForFirstControl();
    }

    /**
     * Runs only while no appointment has been applied. It prefers the work order's existing valid
     * appointment and falls back to the first assignment in the options reply. When a start date
     * is found, save is enabled; when none is found, an empty model is set, which the setModel
     * override turns into disabled save.
     */
    private void setSuggestedAppt() {
        if (YRCPlatformUI.isVoid(suggestedAppt)) {
            Element elemWorkOrder = (Element) getModel("WorkOrderList")
                    .getElementsByTagName("WorkOrder").item(numOfWorkOrder);
            Element elemAppt = YCDDeliveryUtils.getValidAppointment(elemWorkOrder);
            if (YRCPlatformUI.isVoid(elemAppt)) {
                elemAppt = getSuggestedApptFromWOApptOptions(getModel("WorkOrderApptOptions"));
            }
            Element elemSuggestedAppt = YRCXmlUtils.createDocument("SuggestedAppointment").getDocumentElement();
            if (!YRCPlatformUI.isVoid(elemAppt)) {
                elemSuggestedAppt.setAttribute("ApptStartTimestamp", elemAppt
                        .getAttribute("PromisedApptStartDate"));
                elemSuggestedAppt.setAttribute("ApptEndTimestamp", elemAppt.getAttribute("PromisedApptEndDate"));
                if (!YRCPlatformUI.isVoid(elemAppt.getAttribute("PromisedApptStartDate")))
                    owner.disableSave(false);
            }
            setModel("SuggestedAppointment", elemSuggestedAppt);
        }
    }

    /**
     * Pulic method to calll paintCalendar to repaint calendar when slot view is
     * changed
     */
    public void changeSlot() {
        repaintCalendar();
    }

    /**
     * public method to get model for WO Appt option and call paint calendar
     */
    public void repaintCalendar() {
        // Paints again from the stored options without a server call. The cursor is moved back to
        // the first cell first, because the last paint left it after the last day.
        Element elemPromise = getModel("WorkOrderApptOptions");
        Element elemOverrides = YRCXmlUtils.getChildElement(elemPromise, "Overrides");
        String reqStartDate = null;
        if (!YRCPlatformUI.isVoid(elemOverrides)) {
            reqStartDate = elemOverrides.getAttribute("ReqDeliveryDate");
        }
        if (YRCPlatformUI.isVoid(reqStartDate)) {
            reqStartDate = YCDDateTimeUtils.getDeformattedDate(YRCDateTimeUtils.newDate(), tz.getID());
        }

        this.setStartDateOnCalendar(reqStartDate);
        int noOfWeeksToPaint = getNoOfWeeksToPaint(reqStartDate);
        paintCalendar(elemPromise, reqStartDate, noOfWeeksToPaint);
    }

    /**
     * method creates radio buttons for the slots in the given element, and
     * shows the capacity unavailable message if there are none
     * 
     * @param elemRoot
     */
    public void createSlots(Element elemRoot) {
        // Only the first Slots element in the tree is used. With no slots the radios are not
        // rebuilt, and the no-capacity state is shown instead.
        Element elemSlots = (Element) elemRoot.getElementsByTagName("Slots").item(0);
        boolean showSlots = true;
        if (!YRCPlatformUI.isVoid(elemSlots)) {
            NodeList nlSlot = elemSlots.getElementsByTagName("Slot");
            if (nlSlot.getLength() != 0) {
                owner.createRadioButtons(nlSlot);
            } else {
                showSlots = false;
            }
        } else {
            showSlots = false;
        }
        showCapacityUnavailable(!showSlots);
    }

    /**
     * Shows the capacity error only when the reply has neither Overrides nor a suggested Option.
     * Otherwise it switches the no-slots label and rebuilds a disposed calendar once slots exist.
     * The label is forced on when the Option's FirstDate is empty or outside the painted window.
     */
    private void showCapacityUnavailable(boolean show) {
        Element workOrderAppointmentModel = getModel("WorkOrderApptOptions");
        Element elemOverrides = YRCXmlUtils.getChildElement(workOrderAppointmentModel, "Overrides");
        Element suggestedAppointments = YRCXmlUtils.getChildElement(workOrderAppointmentModel, "SuggestedOption");
        Element option = YRCXmlUtils.getChildElement(suggestedAppointments, "Option");
        String reqStartDate = null;
        if (YRCPlatformUI.isVoid(elemOverrides) && YRCPlatformUI.isVoid(option)) {
            owner.showError(show, YRCPlatformUI.getString("capacity_not_available"));
            return;
        } else {
            if (!YRCPlatformUI.isVoid(elemOverrides)) {
                owner.showError(false, YRCPlatformUI.getString("capacity_not_available"));
            }
        }
        owner.showNoSlotsLabel(show);
        if (!YRCPlatformUI.isVoid(reqStartDate))
            setStartDateOnCalendar(reqStartDate);
        // The calendar body may have been disposed while no slots were shown, so it is rebuilt as
        // soon as slots come back.
        if (!show && owner.isCalendarDisposed()) {
            if (!YRCPlatformUI.isVoid(elemOverrides)) {
                reqStartDate = elemOverrides.getAttribute("ReqDeliveryDate");
            }
            if (YRCPlatformUI.isVoid(reqStartDate)) {
                reqStartDate = YCDDateTimeUtils.getDeformattedDate(YRCDateTimeUtils.newDate(), tz.getID());
            }
            int noOfWeeksToPaint = getNoOfWeeksToPaint(reqStartDate);
            owner.createWeekDayLabels(firstDayOfWeek);
            owner.createCalendarBody(noOfWeeksToPaint);
        }
        if (!YRCPlatformUI.isVoid(option) && !YRCPlatformUI.isVoid(elemOverrides)
                && (YRCPlatformUI.isVoid(option.getAttribute("FirstDate")) 
                        || !this.isDateInsideDelayWindow(option.getAttribute("FirstDate")) ) ) {
            owner.showNoSlotsLabel(true);
        }
    }

    /**
     * Converts the suggested appointment into the display form of a slot time in tz and selects
     * the radio whose slot formats the same way; if nothing matches, the selection is left as it
     * was.
     */
    private void setCurrentSlotFromSuggestedAppt() {
        Element elemSuggestedAppt = getModel("SuggestedAppointment");
        String slot = YCDDeliveryUtils.getServiceTimeForAppt(elemSuggestedAppt
                .getAttribute("ApptStartTimestamp"), elemSuggestedAppt
                .getAttribute("ApptEndTimestamp"), tz.getID());
        findAndSetSlot(slot);
    }

    /**
     * Matching compares formatted strings, so a slot is found only when getComparisionTime and
     * getServiceTimeForAppt produce the same text.
     */
    private void findAndSetSlot(String slot) {
        for (Iterator it = slotTimings.keySet().iterator(); it.hasNext();) {
            Integer slotIndex = (Integer) it.next();
            Element current = (Element) slotTimings.get(slotIndex);
            String currentSlotString = getComparisionTime(current);
            if (YRCPlatformUI.equals(currentSlotString, slot)) {
                setCurrentSlot(slotIndex.intValue());
                break;
            }
        }
    }

    /**
     * Joins the display-formatted start and end times with the SlotTiming pattern; this string is
     * used both for labels and for matching.
     */
    public String getComparisionTime(Element elemSlot) {
        String slotStart = getFormattedServiceTime(elemSlot.getAttribute("StartTime"));
        String slotEnd = getFormattedServiceTime(elemSlot.getAttribute("EndTime"));
        return YRCPlatformUI.getFormattedString("SlotTiming", new String[] { slotStart, slotEnd });
    }

    /**
     * method which paints the screen starting from the req start date and going
     * forward for as many weeks as specified
     * 
     * @param elemPromise
     * @param reqStartDate
     * @param noOfWeeksToPaint
     */
    private void paintCalendar(Element elemPromise, String reqStartDate, int noOfWeeksToPaint) {
        // Walks a noOfWeeksToPaint by 7 grid. Cells outside the start-to-end range are blanked.
        // In-range days get their date text, theme and extension text, and the suggested
        // appointment is selected on the way.
        Composite[][] calendarDayLabels = owner.getCalendar();
        Date suggestedApptDate = null;
        boolean suggestedApptSet = true;
        Element elemSuggestedAppt = getModel("SuggestedAppointment");
        // While no appointment has been applied and the model holds a start timestamp, the loop
        // selects the first available day on or after that date, even when the exact day is full.
        if (YRCPlatformUI.isVoid(suggestedAppt)) {
            if (!YRCPlatformUI.isVoid(elemSuggestedAppt)
                    && !YRCPlatformUI.isVoid(elemSuggestedAppt
                            .getAttribute("ApptStartTimestamp"))) {
                suggestedApptDate = YCDDateTimeUtils.getDateWithoutTime(YCDDateTimeUtils
                        .getDateFromXml(elemSuggestedAppt.getAttribute("ApptStartTimestamp"),
                                tz), tz);
                suggestedApptSet = false;
                if (slotFirst)
                    setCurrentSlotFromSuggestedAppt();
            }
        }
        // The slot-view map reflects the selected slot, so it is rebuilt on every paint before
        // themes are chosen.
        if (slotFirst) {
            availableDaysMapForSlotView.clear();
            getAvailableDaysForSlotView(elemPromise);
        }

        Date startDate = YCDDateTimeUtils.getDateWithoutTime(YCDDateTimeUtils.getDateFromXml(reqStartDate, tz),
                tz);
        Date endDate = getEndDateForCalendar(reqStartDate);
        // In month view the range starts on the 1st. cal is moved to firstDayOfWeek within that
        // week, so the row begins on a week boundary and the cells before the 1st fall before
        // startDate and are blanked.
        if (isMonthlyView()) {
            Calendar calTemp = YCDDateTimeUtils.getCalendarInstance(tz);
            calTemp.setTime(startDate);
            calTemp.set(Calendar.DAY_OF_MONTH, 1);
            startDate = calTemp.getTime();

            if (cal.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek)
                cal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        }

        Date currentDate = null;
        YCDApptCalendarDay currentComposite = null;
        String text = "";
        String title = "";
        title = getTitleForCalendar(startDate, endDate);
        for (int i = 0; i < noOfWeeksToPaint; i++) {
            for (int j = 0; j < 7; j++) {
                currentDate = cal.getTime();
                currentComposite = (YCDApptCalendarDay) calendarDayLabels[i][j];
                // A missing or disposed cell ends only the current row; the outer loop continues
                // with the next row.
                if (YRCPlatformUI.isVoid(currentComposite) || currentComposite.isDisposed())
                    break;
                Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(currentDate, tz);
                if (currentDateWithoutTime.before(startDate) || currentDateWithoutTime.after(endDate)) {
                    currentComposite.setDate("");
                    owner.cleanUpComposite(currentComposite);
                    this.applyThemeForChildControls(currentComposite, YCDAppointmentPageComposite.THEME_AVAILABLE);
                    currentComposite.setData("ExtendedTheme", "");
                    currentComposite.setDisplayString("");
                    // In month view cal always advances. In week view it stops once past endDate,
                    // so the remaining cells keep that date and are blanked too.
                    if (isMonthlyView() || !currentDateWithoutTime.after(endDate))
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                    continue;
                }

                // The 1st of a month shows month and day, with a separate formatter for the pl_PL
                // locale; other days show the day number only.
                if (cal.get(Calendar.DAY_OF_MONTH) == 1) {
                    String localeCode = YRCPlatformUI.getYRCUserLocale().getLocaleCode();
                    if (YRCPlatformUI.equals("pl_PL", localeCode)) {
                        text = YCDDateTimeUtils.getMonthAndDayPolish(currentDate, tz);
                    } else {
                        text = YCDDateTimeUtils.getMonthAndDay(currentDate, tz);
                    }
                } else {
                    text = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                }
                currentComposite.setDate(text);
                currentComposite.setDateData(currentDate);

                // The extension theme is looked up before the day theme and applied after it, so
                // it wins on screen and is also kept as ExtendedTheme for setWhiteBackground.
                String theme = getThemeFromExtensionAttributes(elemPromise, currentDateWithoutTime);
                boolean isAvailable = applyThemeForCurrentDay(currentComposite, currentDate);
                if (isAvailable) {
                    displayExtensionAttributes(elemPromise, currentDateWithoutTime, currentComposite);
                } else {
                    currentComposite.setDisplayString("");
                }
                if (!YRCPlatformUI.isVoid(theme)) {
                    applyThemeForChildControls(currentComposite, theme);
                    currentComposite.setData("ExtendedTheme", theme);
                } else {
                    currentComposite.setData("ExtendedTheme", "");
                }
                // Once a selection exists, each cell is only checked against the suggested
                // appointment. Until then, the first available day on or after suggestedApptDate
                // is selected and applied.
                if (suggestedApptSet) {
                    checkForSuggestedAppt(currentComposite, startDate, endDate);
                } else if (isAvailable
                        && (currentDateWithoutTime.equals(suggestedApptDate) || currentDateWithoutTime
                                .after(suggestedApptDate))) {
                    updateDaySelection(currentComposite);
                    setAppointment();
                    suggestedApptSet = true;
                }
                if (isMonthlyView() || !currentDateWithoutTime.after(endDate))
                    cal.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        // After painting, the model's appointment is adopted as suggestedAppt, so later repaints
        // stop auto-selecting. In day view its slot counts as already preselected.
        if (YRCPlatformUI.isVoid(suggestedAppt)) {
            Element elemSuggstedApptModel = getModel("SuggestedAppointment");
            if (!YRCPlatformUI.isVoid(elemSuggstedApptModel
                    .getAttribute("ApptStartTimestamp"))) {
                suggestedAppt = elemSuggstedApptModel;
                if (!isSlotFirstView())
                    suggestedApptSlotSet = true;
            }
        }
        owner.setCalendarHeader(title);
    }

    /**
     * @param startDate
     * @param endDate
     * @return
     */
    private String getTitleForCalendar(Date startDate, Date endDate) {
        // Week view spanning two months shows both months with the CalendarTitleDisplay pattern;
        // month view, or a range within one month, shows the start month only.
        String startDisplay = YCDDateTimeUtils.getMonthDisplay(startDate, tz);
        String endDisplay = YCDDateTimeUtils.getMonthDisplay(endDate, tz);
        if (YRCPlatformUI.equals(startDisplay, endDisplay) == false && !isMonthlyView())
            return YRCPlatformUI.getFormattedString("CalendarTitleDisplay", new String[] { startDisplay,
                    endDisplay });
        else
            return startDisplay;
    }

    /**
     * Method to get theme for extension attributes set on work order
     * 
     * @param elemPromise
     * @param currentDate
     * @return
     */
    private String getThemeFromExtensionAttributes(Element elemPromise, Date currentDate) {
        // Returns the Theme of the first DateDisplay whose Date equals the given midnight date, or
        // null when none matches or there is no DateDisplays.
        Element elemDateDisplays = YRCXmlUtils.getChildElement(elemPromise, "DateDisplays");
        if (!YRCPlatformUI.isVoid(elemDateDisplays)) {
            for (Iterator itDateDisplay = YRCXmlUtils.getChildren(elemDateDisplays); itDateDisplay.hasNext();) {
                Element elemDateDisplay = (Element) itDateDisplay.next();
                Date date = YCDDateTimeUtils.getDateFromXml(elemDateDisplay.getAttribute("Date"), tz);
                if (date.equals(currentDate)) {
                    return elemDateDisplay.getAttribute("Theme");
                }
            }
        }
        return null;
    }

    /**
     * checks if date contained in an existing appt is in range of calendar, if
     * it is then checks if the date maps to current day and automatically picks
     * it up if displaying SlotView, if displaying DayView then auotmatically
     * picks up the 1st slot and sets the model
     * 
     * @param currentComposite
     * @param startDate
     * @param endDate
     */
    private void checkForSuggestedAppt(YCDApptCalendarDay currentComposite, Date startDate, Date endDate) {
        // Nothing happens unless the suggested appointment has a start timestamp. Day view selects
        // the matching day with forced slot creation. Slot view selects it only when the current
        // slot's times equal the suggested times.
        Element elemSuggestedAppt = getModel("SuggestedAppointment");
        if (!YRCPlatformUI.isVoid(elemSuggestedAppt)
                && !YRCPlatformUI.isVoid(elemSuggestedAppt
                        .getAttribute("ApptStartTimestamp"))) {
            Date suggestedDate = YCDDateTimeUtils.getDateFromXml(elemSuggestedAppt
                    .getAttribute("ApptStartTimestamp"), tz);
            Date suggestedDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(suggestedDate, tz);
            if (!suggestedDateWithoutTime.before(startDate) && !suggestedDateWithoutTime.after(endDate)) {
                Date currentDate = (Date) currentComposite.getDateData();
                Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(currentDate, tz);
                if (currentDateWithoutTime.equals(suggestedDateWithoutTime)) {
                    if (!slotFirst) {
                        updateDaySelection(currentComposite, true);
                    } else {
                        // currentSlot must point to an existing slotTimings entry here;
                        // getComparisionTime reads its attributes directly.
                        Element elemSlot = (Element) slotTimings.get(new Integer(currentSlot));
                        String currentTime = getComparisionTime(elemSlot);
                        String suggestedTime = YCDDeliveryUtils.getServiceTimeForAppt(elemSuggestedAppt
                                .getAttribute("ApptStartTimestamp"), elemSuggestedAppt
                                .getAttribute("ApptEndTimestamp"), tz.getID());
                        if (YRCPlatformUI.equals(currentTime, suggestedTime))
                            updateDaySelection(currentComposite);
                    }
                }
            } else if (!isSlotFirstView()) {
                // In day view, a suggested appointment outside the painted range clears the slot
                // selection, unless the calendar is disposed.
                if (!owner.isCalendarDisposed()) {
                    setCurrentSlot(-1);
                }
            }
        }
    }

    /**
     * sets text from extension attribute on work order call on calendar to the
     * appropriate day
     * 
     * @param elemPromise
     * @param currentDate
     * @param currentComposite
     */
    private void displayExtensionAttributes(Element elemPromise, Date currentDate,
            YCDApptCalendarDay currentComposite) {
        // Entries that do not match clear the text as the loop goes on; the first match sets
        // DisplayString and stops, so a later entry never clears it.
        Element elemDateDisplays = YRCXmlUtils.getChildElement(elemPromise, "DateDisplays");
        if (!YRCPlatformUI.isVoid(elemDateDisplays)) {
            for (Iterator itDateDisplay = YRCXmlUtils.getChildren(elemDateDisplays); itDateDisplay.hasNext();) {
                Element elemDateDisplay = (Element) itDateDisplay.next();
                Date date = YCDDateTimeUtils.getDateFromXml(elemDateDisplay.getAttribute("Date"), tz);
                if (date.equals(currentDate)) {
                    currentComposite.setDisplayString(elemDateDisplay.getAttribute("DisplayString"));
                    return;
                } else {
                    currentComposite.setDisplayString("");
                }
            }
        }
    }

    /**
     * Collects the non-working days and, for the day view, the slots with
     * capacity available for each date
     * 
     * @param elem
     */
    private void getAllAvailableDays(Element elem) {

        // Fills the non-working days and the day-view map from the suggested Option, then sets the
        // no-capacity state from whether any slot lists an AvailableDate.
        if (!YRCPlatformUI.isVoid(elem)) {

            Element elemSuggestedOption = YRCXmlUtils.getChildElement(elem, "SuggestedOption", true);
            Element eOption = YRCXmlUtils.getChildElement(elemSuggestedOption, "Option", true);
            // Get Non working days
            if (this.alNonWorkingDays.isEmpty()) {
                // Non-working days are read only into an empty list, so callers must clear it to
                // pick up a new reply's days.
                Element elemInteractions = YRCXmlUtils.getChildElement(eOption, "Interactions", true);
                Element eInteraction = YRCXmlUtils.getChildElement(elemInteractions, "Interaction");
                if (!YRCPlatformUI.isVoid(eInteraction)) {
                    NodeList nlNonWorkingDays = eInteraction.getElementsByTagName("NonWorkingDay");
                    Element elemNonWorkingDay = null;
                    for (int i = 0; i < nlNonWorkingDays.getLength(); i++) {
                        elemNonWorkingDay = (Element) nlNonWorkingDays.item(i);
                        alNonWorkingDays.add(elemNonWorkingDay.getAttribute("Date"));
                    }
                }
            }

            NodeList nlSlot = eOption.getElementsByTagName("Slot");
            boolean showSlots = true;
            if (nlSlot.getLength() > 0) {
                showSlots = isDateAvailableInSlots(nlSlot);
                for (int i = 0; i < nlSlot.getLength(); i++) {
                    Element elemSlot = (Element) nlSlot.item(i);
                    // Each slot is copied and stripped of its children. The copy is cloned again
                    // for every qualifying date, and only that date's AvailableDate is attached,
                    // so each map entry lists just its own day.
                    Element elemSlotClone = (Element) elemSlot.cloneNode(true);
                    for (Iterator it = YRCXmlUtils.getChildren(elemSlotClone); it.hasNext();) {
                        Element element = (Element) it.next();
                        element.getParentNode().removeChild(element);
                    }
                    NodeList nlAvailDate = elemSlot.getElementsByTagName("AvailableDate");
                    for (int j = 0; j < nlAvailDate.getLength(); j++) {
                        Element elemAvailDate = (Element) nlAvailDate.item(j);
                        if (YRCXmlUtils.getBooleanAttribute(elemAvailDate, "CapacityAvailable")
                                && YRCXmlUtils.getBooleanAttribute(elemAvailDate, "RegionServiced")) {
                            // Example: slot A open on days d1 and d2 and slot B open only on d1
                            // give d1 with two slots and d2 with one; a date with
                            // CapacityAvailable or RegionServiced false adds nothing.
                            String date = elemAvailDate.getAttribute("Date");
                            Element elemSlots = (Element) availableDaysMapForDayView.get(date);
                            if (YRCPlatformUI.isVoid(elemSlots)) {
                                elemSlots = YRCXmlUtils.createDocument("Slots").getDocumentElement();
                            }
                            Element elemSlotToBeImported = (Element) elemSlotClone.cloneNode(true);
                            YRCXmlUtils.importElement(elemSlotToBeImported, elemAvailDate);
                            YRCXmlUtils.importElement(elemSlots, elemSlotToBeImported);
                            availableDaysMapForDayView.put(date, elemSlots);
                        }
                    }
                }
            } else {
                showSlots = false;
            }
            showCapacityUnavailable(!showSlots);
        }
    }

    /**
     * True as soon as any slot has at least one AvailableDate child, whatever its capacity flags.
     */
    private boolean isDateAvailableInSlots(NodeList nlSlot) {
        if (YRCPlatformUI.isVoid(nlSlot))
            return false;
        for (int i = 0; i < nlSlot.getLength(); i++) {
            Element elemSlot = (Element) nlSlot.item(i);
            if (!YRCPlatformUI.isVoid(elemSlot)) {
                NodeList nlAvailDate = elemSlot.getElementsByTagName("AvailableDate");
                if (nlAvailDate.getLength() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method called to get the available days to put on mapping for slot view
     * 
     * @param elem
     */
    private void getAvailableDaysForSlotView(Element elem) {
        // Slot view keeps only the selected slot's dates. With currentSlot -1, NodeList.item
        // returns null and the map stays empty, so every day paints as unavailable until a slot is
        // chosen.
        boolean showSlots = true;
        if (!YRCPlatformUI.isVoid(elem)) {
            Element elemSuggestedOption = YRCXmlUtils.getChildElement(elem, "SuggestedOption", true);
            Element eOption = YRCXmlUtils.getChildElement(elemSuggestedOption, "Option", true);
            NodeList nlSlot = eOption.getElementsByTagName("Slot");
            if (nlSlot.getLength() <= 0) {
                showSlots = false;
            }
            if (nlSlot.getLength() > 0) {
                showSlots = isDateAvailableInSlots(nlSlot);
                Element elemCurrentSlot = (Element) nlSlot.item(currentSlot);
                if (!YRCPlatformUI.isVoid(elemCurrentSlot)) {
                    NodeList nlAvaialbleDays = elemCurrentSlot.getElementsByTagName("AvailableDate");
                    Element elemAvailableDay = null;
                    for (int i = 0; i < nlAvaialbleDays.getLength(); i++) {
                        elemAvailableDay = (Element) nlAvaialbleDays.item(i);
                        availableDaysMapForSlotView.put(elemAvailableDay.getAttribute("Date"), elemAvailableDay);
                    }

                }
            }
            showCapacityUnavailable(!showSlots);
        }
    }

    /**
     * method sets theme and date for current day, and adds link to date if the
     * day is available for appointment taking
     * 
     * @param currentComposite
     * @param currentDate
     * @return boolean indicating ig day is available for appt taking
     */
    private boolean applyThemeForCurrentDay(YCDApptCalendarDay currentComposite, Date currentDate) {
        // Decides a day's theme in this order: past, non-working, then by view. Only days that can
        // be booked become links and selectable, and only they return true. The child controls get
        // the theme at the end.
        boolean isAvailable = false;
        Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(currentDate, tz);
        Date todayWithoutTime = YCDDateTimeUtils.getDateWithoutTime(YCDDateTimeUtils.getCalendarInstance(tz)
                .getTime(), tz);
        String currentDateStr = YCDDeliveryUtils.getComparisionDateStr(currentDateWithoutTime, tz);
        Element dateElement = null;
        String themeToBeApplied = null;
        owner.cleanUpComposite(currentComposite);
        // Past days are compared with today in tz, not in the machine's zone.
        if (currentDateWithoutTime.before(todayWithoutTime)) {
            themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_PAST;
        } else {
            if (alNonWorkingDays.contains(currentDateStr)) {
                themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_NON_WORKING_DAY;
            } else {
                if (isSlotFirstView()) {
                    if (availableDaysMapForSlotView.containsKey(currentDateStr)) {
                        // Get the element for the available date
                        dateElement = (Element) availableDaysMapForSlotView.get(currentDateStr);
                        // In slot view, a day the region does not service looks non-working. A
                        // serviced day without capacity is marked unavailable and stays
                        // unselectable.
                        if (dateElement.getAttribute("RegionServiced").equals("Y")) {
                            themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_AVAILABLE;

                            if (dateElement.getAttribute("CapacityAvailable").equals("Y")) {
                                currentComposite.setDate("<a>" + currentComposite.getDate() + "</a>");
                                currentComposite.setSelectable(true);
                                isAvailable = true;
                            } else {
                                currentComposite.handleUnavailability();
                                themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_UNAVAILABLE;
                            }

                        } else {
                            themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_NON_WORKING_DAY;
                        }
                    } else {
                        themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_UNAVAILABLE;
                        currentComposite.handleUnavailability();
                    }
                } else {
                    // In day view, a day is bookable when its map entry holds at least one slot;
                    // preference styling follows any Preferred flag among those slots.
                    if (availableDaysMapForDayView.containsKey(currentDateStr)) {
                        Element elemSlots = (Element) availableDaysMapForDayView.get(currentDateStr);
                        if (!YRCPlatformUI.isVoid(elemSlots)
                                && elemSlots.getElementsByTagName("Slot").getLength() > 0) {
                            themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_AVAILABLE;
                            currentComposite.setDate("<a>" + currentComposite.getDate() + "</a>");
                            currentComposite.setSelectable(true);
                            isAvailable = true;
                        }
                        if (isDayCustomerPreferred(elemSlots)) {
                            currentComposite.handleCustomerPreference();
                        } else {
                            currentComposite.handleAvailability();
                        }
                    } else {
                        themeToBeApplied = YCDChangeDeliveryAppointmentDialogue.THEME_UNAVAILABLE;
                        currentComposite.handleUnavailability();
                    }
                }
            }

            /*
             * Here we're assuming that if user preference is present then it's
             * a preferred date. Otherwise, we wont touch the theme only if the
             * slot view is active. If day view is active, it would be set based
             * on the above code.
             */
            if (isSlotFirstView()) {
                if (dateElement != null && dateElement.hasAttribute("Preferred")) {
                    if (dateElement.getAttribute("Preferred").equals("Y")) {
                        currentComposite.handleCustomerPreference();
                    } else {
                        currentComposite.handleAvailability();
                    }
                }
            }
        }
        this.applyThemeForChildControls(currentComposite, themeToBeApplied);
        return isAvailable;
    }

    /**
     * True when any slot in the day's Slots element has an AvailableDate marked Preferred.
     */
    private boolean isDayCustomerPreferred(Element elemSlots) {
        NodeList nlSlots = elemSlots.getElementsByTagName("Slot");
        for (int i = 0; i < nlSlots.getLength(); i++) {
            Element elemSlot = (Element) nlSlots.item(i);
            Element elemAvailableDate = YRCXmlUtils.getChildElement(elemSlot, "AvailableDate");
            if (YRCXmlUtils.getBooleanAttribute(elemAvailableDate, "Preferred")) {
                return true;
            }
        }
        return false;
    }

    /**
     * method applies theme to all child controls in a composite
     * 
     * @param currentComposite
     * @param themeToBeApplied
     */
    void applyThemeForChildControls(YCDApptCalendarDay currentComposite, String themeToBeApplied) {
        // The theme is stored as yrc:customType on the cell and applied separately to each child
        // control, because each is themed on its own.
        currentComposite.setData("yrc:customType", themeToBeApplied);
        applyTheme(currentComposite.getRootPanel(), themeToBeApplied);
        applyTheme(currentComposite.getDateLink(), themeToBeApplied);
        applyTheme(currentComposite.getLabelAvailability(), themeToBeApplied);
        applyTheme(currentComposite.getDisplayString(), themeToBeApplied);
    }

    /**
     * Uses a fresh calendar in tz, so the shared cursor cal does not move.
     */
    private int getDayOfWeek(String reqStartDate) {
        Calendar cal = YCDDateTimeUtils.getCalendarInstance(tz);
        cal.setTime(YCDDateTimeUtils.getDateFromXml(reqStartDate, tz));
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * method returns the earlier of startDate + delayWindow and
     * startDateForCal + maxNumberOfDays
     * 
     * @param reqStartDate
     * @return
     */
    private Date getEndDateForCalendar(String reqStartDate) {
        // Returns the earlier of the reachable cap and the window end. Example: cap 30, calendar
        // start S and request S+20 with a 14-day window give a cap end of S+29 and a window end of
        // S+33, so the range ends at S+29.
        Date startDate = YCDDateTimeUtils.getDateFromXml(reqStartDate, tz);
        Date maxDate = YCDDateTimeUtils.addDays(YCDDateTimeUtils.getDateFromXml(startDateForCalendar, tz),
                tz, maxNumberOfDays - 1);
        Date endDate = YCDDateTimeUtils.addDays(startDate, tz, getDelayWindow(reqStartDate, tz) - 1);
        if (maxNumberOfDays > 0 && maxDate.before(endDate)) {
            return maxDate;
        } else {
            return endDate;
        }
    }

    /**
     * method calculates number of weeks needed to be painted in a calendar
     * 
     * @param reqStartDate
     * @return
     */
    private int getNoOfWeeksToPaint(String reqStartDate) {
        // When the cap cuts the window, the rows needed to cover the cut span from the first cell
        // are counted. Otherwise the configured noOfWeeks is used, plus one row for a week view
        // starting mid-week. The local noOfWeeks here counts rows for the cut span and is separate
        // from the field.
        Date startDate = YCDDateTimeUtils.getDateFromXml(reqStartDate, tz);
        Date maxDate = YCDDateTimeUtils.addDays(YCDDateTimeUtils.getDateFromXml(startDateForCalendar, tz),
                tz, maxNumberOfDays - 1);
        Date endDate = YCDDateTimeUtils.addDays(startDate, tz, getDelayWindow(reqStartDate, tz) - 1);
        if (maxNumberOfDays > 0 && maxDate.before(endDate)) {
            if (isMonthlyView()) {
                startDate = getMonthStartDate(startDate);
            }
            int noOfDays = (int) YCDDateTimeUtils.getDateDifference(maxDate, startDate) + 1;
            int noOfWeeks = (int) Math.ceil(noOfDays / 7.0);
            // A whole number of weeks starting mid-week always crosses one extra row; 14 days from
            // a Wednesday touch three rows.
            if (noOfDays % 7 == 0 && !isDateStartOfWeek(startDate)) {
                return noOfWeeks + 1;
            } else {
                Calendar calTemp = YCDDateTimeUtils.getCalendarInstance(tz);
                calTemp.setTime(startDate);
                int x = calTemp.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
                if (x < 0) {
                    //order of the days of the week is Sat, Sun, Mon, Tue, Wed,
                    // Thurs, Fri
                    //if calendar starts Mon, and we start on Wed, then -2, so
                    // number of days left before week end is 7 minus it
                    x = x + 7;
                }

                // Example: Sunday first, a Friday start gives x = 5 and 2 days in the first row.
                // Ten days leave 10 % 7 = 3 > 2, so ceil(10/7) = 2 grows to 3 rows; a Wednesday
                // start leaves 4 days in the first row and stays at 2.
                int noOfDaysLeftInOneWeek = 7 - x;
                if (noOfDays % 7 > noOfDaysLeftInOneWeek) {
                    return noOfWeeks + 1;
                } else {
                    return noOfWeeks;
                }
            }
        } else if (isMonthlyView() || getDayOfWeek(reqStartDate) == firstDayOfWeek) {
            // Month view and week views starting on firstDayOfWeek use exactly noOfWeeks rows; a
            // week view starting on any other weekday needs one more row, e.g. two weeks from a
            // Wednesday need three.
            return this.noOfWeeks;
        } else {
            return this.noOfWeeks + 1;
        }
    }

    /**
     * returns start date of month
     * 
     * @param date
     * @return
     */
    public Date getMonthStartDate(Date date) {
        Calendar calTemp = YCDDateTimeUtils.getCalendarInstance(tz);
        calTemp.setTime(date);
        calTemp.set(Calendar.DAY_OF_MONTH, 1);
        return calTemp.getTime();
    }

    private boolean isDateStartOfWeek(Date startDate) {
        Calendar cal = YCDDateTimeUtils.getCalendarInstance(tz);
        cal.setTime(startDate);
        if (cal.get(Calendar.DAY_OF_WEEK) == firstDayOfWeek)
            return true;
        return false;
    }

    /**
     * method sets the start date and current week days needed in calendar
     * 
     * @param reqStartDate
     */
    private void initializeCalendar(String reqStartDate) {
        // cal is recreated in tz for each options reply, so its first weekday follows the
        // calendar's locale settings and its zone follows the work order.
        cal = YCDDateTimeUtils.getCalendarInstance(tz);
        today = cal.getTime();
        firstDayOfWeek = cal.getFirstDayOfWeek();
        setStartDateOnCalendar(reqStartDate);
    }

    /**
     * Puts cal on the first painted cell: the 1st of the month in month view, or the first weekday
     * of the start date's week in week view. A void date keeps cal's current date.
     */
    private void setStartDateOnCalendar(String reqStartDate) {
        if (!YRCPlatformUI.isVoid(reqStartDate)) {
            cal.setTime(YCDDateTimeUtils.getDateFromXml(reqStartDate, tz));
        }
        if (isMonthlyView())
            cal.set(Calendar.DAY_OF_MONTH, 1);
        else
            cal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
    }

    /**
     * With skip permission, the first work order marked DelayAppointmentTaking that has not been
     * visited yet is chosen and recorded. Otherwise the first work order that
     * isNonSkippedProblemAppointment accepts is chosen. Returns -1 when none qualifies.
     */
    private int getProblemWorkOrder(NodeList nlWorkOrders) {

        if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
            for (int i = 0; i < nlWorkOrders.getLength(); i++) {
                Element elemWorkOrder = (Element) nlWorkOrders.item(i);
                boolean skipAppointment = YRCXmlUtils.getBooleanAttribute(elemWorkOrder,
                        "DelayAppointmentTaking");
                if (skipAppointment) {
                    if (!workOrdersCompleted.contains(elemWorkOrder.getAttribute("WorkOrderKey"))) {
                        workOrdersCompleted.add(elemWorkOrder.getAttribute("WorkOrderKey"));
                        return i;
                    }
                } else {
                    if (isNonSkippedProblemAppointment(elemWorkOrder)) {
                        return i;
                    }
                }
            }
            return -1;
        } else {
            for (int i = 0; i < nlWorkOrders.getLength(); i++) {
                Element elemWorkOrder = (Element) nlWorkOrders.item(i);
                if (isNonSkippedProblemAppointment(elemWorkOrder)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Without an ErrorMessage, a work order qualifies only in affected mode, when it was created
     * or modified and not yet visited. Qualifying work orders are recorded, so each is shown once.
     * A clean affected one gets the "save anyway" message; an erroneous first one clears the CSR
     * message.
     */
    private boolean isNonSkippedProblemAppointment(Element elemWorkOrder) {
        if (YRCPlatformUI.isVoid(elemWorkOrder.getAttribute("ErrorMessage"))
                && (!showAffectedWO || !shouldShowWO(elemWorkOrder)
                        || workOrdersCompleted.contains(elemWorkOrder.getAttribute("WorkOrderKey")))) {
            return false;
        } else {
            if (YRCPlatformUI.isVoid(elemWorkOrder.getAttribute("ErrorMessage"))) {
                owner.getWizPageBehavior().setCSRMessage(
                        YCDShowCustomerMessage.showCustomerMessage("YCD_CM_APPT_PAGE_SAVE_ANYWAY"));
            } else if (workOrdersCompleted.isEmpty()) {
                owner.getWizPageBehavior().setCSRMessage("");
            }
            workOrdersCompleted.add(elemWorkOrder.getAttribute("WorkOrderKey"));
            return true;
        }
    }

    /**
     * method should be called if showAffected is true in WOCalendar, returns
     * true if this work order is created or modified in this change
     * 
     * @param elemWorkOrder
     * @return
     */
    public boolean shouldShowWO(Element elemWorkOrder) {
        //if showAffectedWO then check if this WO has been created or
        // modified...
        String workOrderKey = elemWorkOrder.getAttribute("WorkOrderKey");
        // Reads the generateWorkOrder model; any CreatedOrModified value other than "N" counts,
        // including an empty one. Without that model, nothing is shown as affected.
        Element elemGenWO = this.getModel("generateWorkOrder");
        if (!YRCPlatformUI.isVoid(elemGenWO)) {
            Element elemWorkOrders = YRCXmlUtils.getChildElement(elemGenWO, "WorkOrders", true);
            Element elemGeneratedWO = null;
            for (Iterator it = YRCXmlUtils.getChildren(elemWorkOrders); it.hasNext();) {
                elemGeneratedWO = (Element) it.next();
                if (YRCPlatformUI.equals(elemGeneratedWO.getAttribute("WorkOrderKey"), workOrderKey)
                        && !YRCPlatformUI.equals(elemGeneratedWO.getAttribute("CreatedOrModified"), "N"))
                    return true;
            }
        }
        return false;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    @Override
    protected void init() {
        // Binds the ReserveOrderInput target model to the current work order's key, DELIVERY
        // instruction and current appointment sequence. getSaveAppointmentContext, takeApptLater
        // and validateOrder start from this model.
        registerStaticTargetBinding("ReserveOrderInput:/Order/WorkOrder/@WorkOrderKey",
                "CurrentWorkOrder:/WorkOrder/@WorkOrderKey");
        //register instruction binding.
        registerStaticTargetBinding(
                "ReserveOrderInput:/Order/WorkOrder/Instructions/Instruction/@SequenceNo",
                "CurrentWorkOrder:/WorkOrder/Instructions/Instruction[@InstructionType = 'DELIVERY']/@SequenceNo");
        registerStaticTargetBinding(
                "ReserveOrderInput:/Order/WorkOrder/Instructions/Instruction/@InstructionType",
                "CurrentWorkOrder:/WorkOrder/Instructions/Instruction[@InstructionType = 'DELIVERY']/@InstructionType");

        registerStaticTargetBinding(
                "ReserveOrderInput:/Order/WorkOrder/WorkOrderAppointments/WorkOrderAppointment/@ApptSeq",
                "CurrentWorkOrder:/WorkOrder/@CurrentApptSeq");

        // Both service-line panels start collapsed, and this class hears their toggles through
        // panelCollapsed and panelExpanded.
        YCDCollapsibleCompositeHelper returnOrderCollapsible = new YCDCollapsibleCompositeHelper(
                (Composite) getControl("pnlReturnServiceLines"), "pnlReturnServiceLines");
        returnOrderCollapsible.addCollapsibleCompositeListener(this);
        returnOrderCollapsible.collapse();

        YCDCollapsibleCompositeHelper exchangeOrderCollapsible = new YCDCollapsibleCompositeHelper(
                (Composite) getControl("pnlServiceLines"), "pnlServiceLines");
        exchangeOrderCollapsible.addCollapsibleCompositeListener(this);
        exchangeOrderCollapsible.collapse();
    }

    /**
     * Hides the body of the collapsed panel and lays out the owner, so the freed space is used
     * again.
     */
    public void panelCollapsed(String panelId, boolean userDriven) {
        if (!YRCPlatformUI.isVoid(owner)) {
            if (YRCPlatformUI.equals(panelId, "pnlReturnServiceLines")) {
                hideOrShowControl("pnlReturnServiceLinesBody", false);
            } else if (YRCPlatformUI.equals(panelId, "pnlServiceLines")) {
                hideOrShowControl("pnlServiceLinesBody", false);
            }
            owner.layout(true, true);
        }
    }

    /**
     * Shows the body of the expanded panel and lays out the owner again.
     */
    public void panelExpanded(String panelId, boolean userDriven) {
        if (!YRCPlatformUI.isVoid(owner)) {
            if (YRCPlatformUI.equals(panelId, "pnlReturnServiceLines")) {
                hideOrShowControl("pnlReturnServiceLinesBody", true);
            } else if (YRCPlatformUI.equals(panelId, "pnlServiceLines")) {
                hideOrShowControl("pnlServiceLinesBody", true);
            }
            owner.layout(true, true);
        }
    }

    @Override
    public void setModel(String nameSpace, Element element) {
        // Any SuggestedAppointment without a start timestamp disables save, whichever path sets
        // it.
        if (YRCPlatformUI.equals(nameSpace, "SuggestedAppointment")
                && YRCPlatformUI.isVoid(element.getAttribute("ApptStartTimestamp"))) {
            owner.disableSave(true);
        }
        super.setModel(nameSpace, element);
    }

    @Override
    public String evaluateDynamicBinding(String controlName, Element modelElem) {
        // The suggested appointment label shows a slot range in the work order's zone; the address
        // label shows a short form of PersonInfo; the error label resolves ErrorMessage as a
        // resource key. Other controls get null.
        if (controlName.equals("lblSuggestedApptVal")) {
            if (!YRCPlatformUI.isVoid(tz)) {
                String timezone = tz.getID();
                if (!YRCPlatformUI.isVoid(modelElem.getAttribute("ApptStartTimestamp"))) {
                    return YCDDeliveryUtils.getServiceSlotForAppt(modelElem
                            .getAttribute("ApptStartTimestamp"), modelElem
                            .getAttribute("ApptEndTimestamp"), timezone);
                }
            }
        } else if (controlName.equals("lblAddressValue")) {
            Element elem = (Element) YRCXPathUtils.evaluate(modelElem, "PersonInfo", XPathConstants.NODE);
            return YCDAddressUtils.getShortAddress(elem);
        } else if (controlName.equals("lblErrorMessage")) {
            return YRCPlatformUI.getString(modelElem.getAttribute("ErrorMessage"));
        }
        return null;
    }

    /**
     * Takes the first Option, first PromiseServiceLine and first Assignment, and copies its
     * timestamps into a WorkOrderAppointment shaped like the work order's own. Returns null when
     * any level is missing.
     */
    private Element getSuggestedApptFromWOApptOptions(Element elemPromise) {
        Element elemSuggestedOption = YRCXmlUtils.getChildElement(elemPromise, "SuggestedOption", true);
        Element elemOption = YRCXmlUtils.getChildElement(elemSuggestedOption, "Option");

        if (!YRCPlatformUI.isVoid(elemOption)) {
            Element elemPromiseServiceLine = YRCXmlUtils.getChildElement(elemOption, "PromiseServiceLines",
                    true);
            elemPromiseServiceLine = YRCXmlUtils.getChildElement(elemPromiseServiceLine, "PromiseServiceLine");
            if (!YRCPlatformUI.isVoid(elemPromiseServiceLine)) {
                Element elemAssignment = YRCXmlUtils.getChildElement(elemPromiseServiceLine, "Assignments", true);
                elemAssignment = YRCXmlUtils.getChildElement(elemAssignment, "Assignment");
                if (!YRCPlatformUI.isVoid(elemAssignment)) {
                    Element elemWOAppt = YRCXmlUtils.createDocument("WorkOrderAppointment").getDocumentElement();
                    elemWOAppt.setAttribute("PromisedApptStartDate", elemAssignment
                            .getAttribute("ApptStartTimestamp"));
                    elemWOAppt.setAttribute("PromisedApptEndDate", elemAssignment
                            .getAttribute("ApptEndTimestamp"));
                    return elemWOAppt;
                }
            }
        }
        return null;
    }

    /**
     * return current slot, called to get radio button selection for the first
     * slot
     * 
     * @return
     */
    public int getCurrentSlot() {
        return this.currentSlot;
    }

    /**
     * put slot timing xml as value keyed by button creation number for slot in
     * the slot list
     * 
     * @param i
     * @param modelForButton
     */
    public void updateSlotTimings(int i, Element modelForButton) {
        // Children such as AvailableDate elements are removed, so the stored slot holds only its
        // times. Calling this again with an index replaces that entry.
        Element elemSlot = (Element) modelForButton.cloneNode(true);
        for (Iterator it = YRCXmlUtils.getChildren(elemSlot); it.hasNext();) {
            Element elemChild = (Element) it.next();
            elemChild.getParentNode().removeChild(elemChild);
        }
        slotTimings.put(new Integer(i), elemSlot);
    }

    /**
     * call slot view and day views, changing the text on change calendar view
     */
    public void changeCalendarView() {
        // Switching to day view clears suggestedApptSlotSet, so the suggested slot is preselected
        // again on the next day pick.
        slotFirst = !slotFirst;
        owner.showCalendar(false);
        owner.setLinkText(slotFirst);
        if (!slotFirst) {
            suggestedApptSlotSet = false;
        }
        setCalendarView();
        owner.showCalendar(true);
    }

    /**
     * call slot view and day views, changing the sliding direction
     */
    private void setCalendarView() {
        // Slot view rebuilds the radios from the stored options and reselects the suggested slot
        // before the repaint; day view builds its radios later, when a day is picked.
        if (slotFirst) {
            owner.moveCalendarRight();
            createSlots(getModel("WorkOrderApptOptions"));
            setCurrentSlotFromSuggestedAppt();
        } else {
            owner.moveCalendarLeft();
        }
        repaintCalendar();
    }

    /**
     * The field changes only together with the radio, so nothing is selected on a disposed
     * calendar.
     */
    public void setCurrentSlot(int i) {
        if (!owner.isCalendarDisposed()) {
            owner.setCurrentSlot(i);
            currentSlot = i;
        }
    }

    /**
     * method to update the background color of the current day when day view is
     * active, method is called when day is selected. If suggestedApptSlotSet is
     * not set to true (meaning button is selected from ui and no appointment
     * exists) then for that day slot corresponding to suggested appt is
     * activated when suggested appointment is there if it corresponds across
     * weeks
     * 
     * @param currentComposite
     */
    public void updateDaySelection(YCDApptCalendarDay currentComposite) {
        updateDaySelection(currentComposite, false);
    }

    /**
     * method to update the background color of the current day when day view is
     * active, method is called when day is selected. If suggestedApptSlotSet is
     * not set to true (meaning button is selected from ui and no appointment
     * exists) then for that day slot corresponding to suggested appt is
     * activated when suggested appointment is there if it corresponds across
     * weeks
     * 
     * @param currentComposite
     * @param forceCreation
     */
    public void updateDaySelection(YCDApptCalendarDay currentComposite, boolean forceCreation) {
        // In day view the slot radios are rebuilt only when needed: no slot preselected yet, a
        // forced call, or a different day than last time. Slot view instead applies the current
        // slot to the picked day. The picked day is highlighted in both.
        if (!isSlotFirstView()) {
            Date currentDate = (Date) currentComposite.getDateData();
            Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(currentDate, tz);
            String dateStr = YCDDeliveryUtils.getComparisionDateStr(currentDateWithoutTime, tz);
            if (!suggestedApptSlotSet || forceCreation || !YRCPlatformUI.equals(dateStr, lastSelectedDay)) {
                createDynamicSlots(currentComposite);
                setCurrentSlotForDayView(currentComposite);
            }
        } else {
            setAppointment(currentComposite);
        }
        setBlueBackground(currentComposite);
        currentComposite.layout(true, true);
    }

    /**
     * if show in DayView is enabled, create slots for a day as per defination
     * of CBF
     * 
     * @param currentComposite
     */
    private void createDynamicSlots(YCDApptCalendarDay currentComposite) {
        // Builds the radios for one day from the day-view map. When the day holds the suggested
        // appointment and the view does not default to slots, it resets suggestedApptSlotSet so
        // the next step preselects that slot.
        Date date = (Date) currentComposite.getDateData();
        Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(date, tz);
        String dateStr = YCDDeliveryUtils.getComparisionDateStr(currentDateWithoutTime, tz);
        Element elemSlots = (Element) availableDaysMapForDayView.get(dateStr);
        boolean showSlots = true;
        if (!YRCPlatformUI.isVoid(elemSlots)) {
            NodeList nlSlot = elemSlots.getElementsByTagName("Slot");
            if (!YRCPlatformUI.isVoid(nlSlot) && nlSlot.getLength() != 0) {
                owner.createRadioButtons(nlSlot);
            } else {
                showSlots = false;
            }
            // isDefaultingDayView moves focus to the slots rather than restoring the suggested
            // slot.
            if (isDefaultingDayView) {
                owner.slotfocus();
            } else {
                Element elemSuggestedAppt = getModel("SuggestedAppointment");
                Date dateApptStartTS = YCDDateTimeUtils.getDateWithoutTime(YCDDateTimeUtils
                        .getDateFromXml(elemSuggestedAppt.getAttribute("ApptStartTimestamp"),
                                tz), tz);
                String date_temp = YCDDeliveryUtils.getComparisionDateStr(dateApptStartTS, tz);
                if (YRCPlatformUI.equals(dateStr, date_temp))
                    suggestedApptSlotSet = false;
            }
        } else {
            showSlots = false;
        }
        showCapacityUnavailable(!showSlots);
    }

    /**
     * After the first restore, later day picks start with no slot. A date change made by clicking
     * the calendar always clears the slot and resets its one-shot flag.
     */
    private void setCurrentSlotForDayView(YCDApptCalendarDay currentComposite) {
        if (suggestedApptSlotSet) {
            setCurrentSlot(-1);
        } else {
            setCurrentSlotFromSuggestedAppt();
            suggestedApptSlotSet = true;
        }

        if (this.isChangingDateOnCalendar) {
            setCurrentSlot(-1);
            isChangingDateOnCalendar = false;
        }
    }

    /**
     * sets model for suggested apppointment if one of the button is clicked
     * When Slot View is enabled. In DayView model is set when slot is selected
     * @param currentComposite 
     */
    private void setAppointment(YCDApptCalendarDay currentComposite) {
        // Needs a chosen slot: with currentSlot -1 nothing is applied. The day's date is
        // serialized in tz before it is combined with the slot times.
        if (!YRCPlatformUI.isVoid(currentComposite)) {
            String dateStr = YCDDateTimeUtils.getDeformattedDate((Date) currentComposite.getDateData(), tz
                    .getID());
            if (currentSlot >= 0)
                setAppointmentModel(dateStr, (Element) slotTimings.get(new Integer(currentSlot)));
        }
    }

    /**
     * sets the appointment for the last selected calendar day and saves its
     * highlight
     */
    void setAppointment() {
        // Applies and records the day kept in lastCalendarDay; paintCalendar uses it after
        // auto-selecting a day.
        setAppointment(lastCalendarDay);
        saveHighlight(lastCalendarDay);
    }

    /**
     * method called from setAppointment which creates the actual model
     * 
     * @param dateStr
     * @param elemSlot
     */
    public void setAppointmentModel(String dateStr, Element elemSlot) {
        // The day string and the slot's StartTime and EndTime form local ISO date-times, e.g. day
        // D and start S give D + "T" + S. These are converted from tz to the install zone. If
        // conversion throws, the timestamps stay null and only a trace is written.
        String startDateStr = dateStr + "T" + elemSlot.getAttribute("StartTime");
        String endDateStr = dateStr + "T" + elemSlot.getAttribute("EndTime");
        String apptStart = null;
        String apptEnd = null;
        try {
            apptStart = YRCDateTimeUtils2.convertString(startDateStr, YCDDateTimeUtils.getIsoDateTimeFormat(),
                    YCDDateTimeUtils.getIsoDateTimeZoneFormat(), tz, YCDDateTimeUtils
                            .getInstallTimeZone());
            apptEnd = YRCDateTimeUtils2.convertString(endDateStr, YCDDateTimeUtils.getIsoDateTimeFormat(),
                    YCDDateTimeUtils.getIsoDateTimeZoneFormat(), tz, YCDDateTimeUtils.getInstallTimeZone());
        } catch (Exception e) {
            if (YRCPlatformUI.isTraceEnabled()) {
                YRCPlatformUI.trace("Exception while setAppointmentModel in Appointment Page Composite");
            }
        }
        Element eSuggestedAppt = YRCXmlUtils.createDocument("SuggestedAppointment").getDocumentElement();
        eSuggestedAppt.setAttribute("ApptStartTimestamp", apptStart);
        eSuggestedAppt.setAttribute("ApptEndTimestamp", apptEnd);
        // The first appointment built while none is applied becomes suggestedAppt; the model
        // itself always gets the latest pick, and the page becomes dirty.
        if (YRCPlatformUI.isVoid(suggestedAppt)) {
            suggestedAppt = eSuggestedAppt;
        }
        setModel("SuggestedAppointment", eSuggestedAppt);
        setDirty(true);
    }

    /**
     * method which sets bluebackground for calendar, and turns off hte previous
     * day selection, if there is one
     * 
     * @param currentComposite
     */
    public void setBlueBackground(YCDApptCalendarDay currentComposite) {
        // Only selectable days can be highlighted. The previous highlight is reset first, and then
        // this day becomes the saved one.
        if (currentComposite.isSelectable()) {
            applyThemeForChildControls(currentComposite, YCDChangeDeliveryAppointmentDialogue.THEME_BLUE);
            if (lastCalendarDay != null && !YRCPlatformUI.equals(lastCalendarDay, currentComposite)) {
                setWhiteBackground(lastCalendarDay);
            }
            saveHighlight(currentComposite);
        }
    }

    /**
     * method to set white background of currentComposite
     * 
     * @param lastDay
     */
    private void setWhiteBackground(YCDApptCalendarDay lastDay) {
        if (!YRCPlatformUI.isVoid(lastDay) && lastDay.isSelectable() && !lastDay.isDisposed()) {
            // Restores the extension theme saved during painting, or the available theme when
            // there is none; disposed or unselectable days are left alone.
            String overridenTheme = (String) lastDay.getData("ExtendedTheme");
            applyThemeForChildControls(lastDay, YRCPlatformUI.isVoid(overridenTheme) ? 
                    YCDChangeDeliveryAppointmentDialogue.THEME_AVAILABLE : overridenTheme);
        }
    }

    /**
     * Records the picked day as a comparison date string, together with the current slot and the
     * cell, for the day-change check in updateDaySelection and for setAppointment.
     */
    private void saveHighlight(YCDApptCalendarDay currentComposite) {
        Date currentDate = (Date) currentComposite.getDateData();
        currentDate = YCDDateTimeUtils.getDateWithoutTime(currentDate, tz);
        lastSelectedDay = YCDDeliveryUtils.getComparisionDateStr(currentDate, tz);
        lastSelectedSlot = (Element) slotTimings.get(new Integer(currentSlot));
        lastCalendarDay = currentComposite;
    }

    /**
     * removes slots from map
     */
    public void cleanSlotTimings() {
        slotTimings.clear();
    }

    /**
     * get work order appt options for the next period (month, or the
     * configured number of weeks) if sign is positive, else for the previous
     * one, not going before the calendar start date
     * 
     * @param sign
     */
    public void changeMonth(int sign) {
        // Moves the calendar one period. Month view goes to the 1st of the next or previous month;
        // week view moves noOfWeeks * 7 days. The result is never before startDateForCalendar.
        // Without a ReqDeliveryDate the request goes out with a null start and a window of 0.
        Element elemPromise = getModel("WorkOrderApptOptions");
        String reqDeliveryDateStr = YRCXmlUtils.getChildElement(elemPromise, "Overrides", true)
                .getAttribute("ReqDeliveryDate");
        int delayWindowForNext = 0;
        String startDateStrForNext = null;
        if (!YRCPlatformUI.isVoid(reqDeliveryDateStr)) {
            Date reqDeliveryDate = YCDDateTimeUtils.getDateFromXml(reqDeliveryDateStr, tz);
            Date startDateForNext = null;
            if (isMonthlyView()) {
                Calendar calTemp = YCDDateTimeUtils.getCalendarInstance(tz);
                calTemp.setTime(reqDeliveryDate);
                calTemp.add(Calendar.MONTH, 1 * sign);
                calTemp.set(Calendar.DAY_OF_MONTH, 1);
                if (YCDDateTimeUtils.getDateFromXml(startDateForCalendar, tz).after(calTemp.getTime())) {
                    startDateForNext = YCDDateTimeUtils.getDateFromXml(startDateForCalendar, tz);
                } else {
                    startDateForNext = calTemp.getTime();
                }
            } else
                startDateForNext = YCDDateTimeUtils.addDays(reqDeliveryDate, tz, noOfWeeks * 7 * sign);

            // Example: two-week view, sign -1 and a request 7 days after the calendar start give 7
            // days before it, which is clamped back to the start.
            Date calendarDefaultStartDate = YCDDateTimeUtils.getDateFromXml(startDateForCalendar, tz);
            if (startDateForNext.before(calendarDefaultStartDate)) {
                startDateForNext = calendarDefaultStartDate;
            }
            startDateStrForNext = YCDDateTimeUtils.getFormattedDate(startDateForNext, tz,
                    YCDDateTimeUtils.getIsoDateFormat());
            delayWindowForNext = getDelayWindowForNextCall(startDateStrForNext, tz, sign);
        }
        // In day view, moving clears suggestedApptSlotSet, so the suggested slot can be
        // preselected again if its day appears.
        if (!isSlotFirstView()) {
            this.suggestedApptSlotSet = false;
        }
        callWorkOrderAppointmentOptions(getModel("CurrentWorkOrder"), startDateStrForNext,
                String.valueOf(delayWindowForNext));
    }

    /**
     * Make call to save appt
     */
    public void saveAppointment() {
        // A plain save sets goToPage false, so a successful reply refreshes the list instead of
        // navigating; nothing is sent while save is disabled.
        goToPage = false;
        if (owner.isSaveAppointmentEnabled()) {
            YRCApiContext ctx = getSaveAppointmentContext();
            ctx.setUserData("ApiNumber", "2");
            ctx.setShowError(false);
            callApi(ctx);
        }
    }

    public void saveAppointment(int whereToGo) {
        // Saves and then navigates. Order entry copies the OrderName into the reserveOrder input,
        // or sends a reserveOrder-only save (ApiNumber "4") when there is no appointment to save.
        // With no context at all, the page navigates directly.
        this.whereToGo = whereToGo;
        goToPage = true;
        YRCApiContext ctx = null;
        if (owner.isSaveAppointmentEnabled()) {
            ctx = getSaveAppointmentContext();
            ctx.setUserData("ApiNumber", "2");
            ctx.setShowError(false);
        }
        if (YRCPlatformUI.equals("YCD_TASK_ORDER_ENTRY", ((YRCEditorInput) inputObject).getTaskName())) {
            IYCDWizardPageBehavior wizPageBehavior = owner.getWizPageBehavior();
            if (wizPageBehavior instanceof YCDOrderEntryDeliveryInstructionsPageBehavior) {
                Element elemOrderToSave = ((YCDOrderEntryDeliveryInstructionsPageBehavior) wizPageBehavior)
                        .getModel("OrderToSave");
                if (!YRCPlatformUI.isVoid(elemOrderToSave))
                    ctx = setOrderName(ctx, elemOrderToSave, orderHeaderKey);
            }
        }
        if (!YRCPlatformUI.isVoid(ctx))
            callApi(ctx);
        else {
            Element elemPrev = YRCXmlUtils.createDocument("Order").getDocumentElement();
            setModel("PreviousModel", elemPrev);
            if (whereToGo == -1)
                showPreviousPage();
            else if (whereToGo == 1)
                owner.getWizPageBehavior().showNextPage();
            else
                close();
        }
    }

    /**
     * With an existing context only the first API's input gets OrderName, and only when that API
     * is reserveOrder. Otherwise a new context saves elemOrderToSave with this order's key, with
     * the reply handled as ApiNumber "4".
     */
    private YRCApiContext setOrderName(YRCApiContext ctx, Element elemOrderToSave, String orderHeaderKey) {
        if (!YRCPlatformUI.isVoid(ctx)) {
            if (YRCPlatformUI.equals(ctx.getApiNames()[0], "reserveOrder")) {
                Element elemOrder = ctx.getInputXmls()[0].getDocumentElement();
                elemOrder.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
            }
        } else {
            ctx = new YRCApiContext();
            ctx.setApiName("reserveOrder");
            elemOrderToSave.setAttribute("OrderHeaderKey", orderHeaderKey);
            ctx.setInputXml(elemOrderToSave.getOwnerDocument());
            ctx.setUserData("ApiNumber", "4");
            ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        }
        return ctx;
    }

    private void close() {
        Element elemClose = YRCXmlUtils.createDocument("Order").getDocumentElement();
        elemClose.setAttribute("Close", "Y");
        owner.raiseEvent(elemClose);
    }

    public YRCApiContext getSaveAppointmentContext() {
        // Fills ReserveOrderInput from the suggested appointment. Returns use the exchange order
        // key when there is one. Empty instructions are dropped. Reservations and future
        // availability dates are added, and the order details are fetched again in the same call.
        Element elemSuggestedAppt = getModel("SuggestedAppointment");
        Element elemTargetOrder = getTargetModel("ReserveOrderInput");
        Element elemTargetWorkOrder = YRCXmlUtils.getChildElement(elemTargetOrder, "WorkOrder", true);
        // An explicit appointment clears any earlier "take later" choice.
        elemTargetWorkOrder.setAttribute("DelayAppointmentTaking", "N");

        //Set the OrderHeaderKey of the return order if the mode is return
        //exchange order key if its present else the order itself
        if (YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
            if (!YRCPlatformUI.isVoid(this.exchangeOrderHeaderKeyForReturn)) {
                elemTargetOrder.setAttribute("OrderHeaderKey", exchangeOrderHeaderKeyForReturn);
            } else {
                elemTargetOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
            }
        } else {
            elemTargetOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
        }
        Element elemInstructions = YRCXmlUtils.getChildElement(elemTargetWorkOrder, "Instructions", true);

        Element elemInstruction = YRCXmlUtils.getChildElement(elemInstructions, "Instruction", true);
        // An instruction with no text and no type is dropped whole, so reserveOrder does not get
        // an empty DELIVERY instruction.
        if (YRCPlatformUI.isVoid(elemInstruction.getAttribute("InstructionText"))
                && YRCPlatformUI.isVoid(elemInstruction.getAttribute("InstructionType"))) {
            elemInstructions.getParentNode().removeChild(elemInstructions);
        } else {
            elemInstruction.setAttribute("InstructionType", "DELIVERY");
        }

        Element elemWorkOrderAppt = YRCXmlUtils.getChildElement(elemTargetWorkOrder, "WorkOrderAppointments",
                true);
        elemWorkOrderAppt = YRCXmlUtils.getChildElement(elemWorkOrderAppt, "WorkOrderAppointment", true);
        Date apptStart = YCDDateTimeUtils.getDateFromXml(elemSuggestedAppt
                .getAttribute("ApptStartTimestamp"), tz);
        Date apptEnd = YCDDateTimeUtils.getDateFromXml(elemSuggestedAppt
                .getAttribute("ApptEndTimestamp"), tz);
        // Slots that cross midnight are built on one date, so the end comes before the start.
        // Example: 22:00 to 02:00 on the same day moves the end to 02:00 on the next day.
        if (apptEnd.before(apptStart)) {
            Calendar calTemp = YCDDateTimeUtils.getCalendarInstance(tz);
            calTemp.setTime(apptEnd);
            calTemp.add(Calendar.DAY_OF_YEAR, 1);
            apptEnd = calTemp.getTime();
        }

        elemWorkOrderAppt.setAttribute("PromisedApptStartDate", YCDDateTimeUtils
                .getDeformattedDateTime(apptStart));
        elemWorkOrderAppt.setAttribute("PromisedApptEndDate", YCDDateTimeUtils
                .getDeformattedDateTime(apptEnd));

        // The sequence of the work order's OPEN appointment ties the save to that appointment;
        // with none, ApptSeq is null.
        String apptSeq = getApptSequence();
        elemWorkOrderAppt.setAttribute("ApptSeq", apptSeq);
        // When the enterprise requires reservations, the rebuilt reservations go in with
        // Override="Y".
        if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(enterpriseCode),
                "Y")) {
            Element elemOrderLines = getReservations(getModel("CurrentWorkOrder"));
            //			make resevation to extend availabilitydate

            if (!YRCPlatformUI.isVoid(elemOrderLines)) {
                elemTargetOrder.setAttribute("Override", "Y");
                YRCXmlUtils.importElement(elemTargetOrder, elemOrderLines);
            }
        }

        // Order lines whose FutureAvailabilityDate is set are sent as MODIFY lines, so the date is
        // saved together with the appointment.
        setFutureAvailabiltyDates(getModel("CurrentWorkOrder"), elemTargetOrder);

        // reserveOrder and getOrderFulfillmentDetails are sent together, so the success handler
        // can redisplay the list from the same reply.
        YRCApiContext ctx = new YRCApiContext();
        ctx.setInputXmls(new Document[] { elemTargetOrder.getOwnerDocument(),
                getInputForFulfillmentDetails(orderHeaderKey).getOwnerDocument() });
        ctx.setApiNames(new String[] { "reserveOrder", "getOrderFulfillmentDetails" });
        ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        return ctx;
    }

    private Element setFutureAvailabiltyDates(Element elemWorkOrder, Element elemOrder) {
        // For each product delivery whose line has a FutureAvailabilityDate, it reuses the order
        // line with that key already in the input, or appends a new one. It then writes MODIFY,
        // the key and the date.
        for (Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemWorkOrder,
                "WorkOrderProdDeliveries")); it.hasNext();) {
            Element prodDeliveryElement = (Element) it.next();
            Element orderLineElement = YRCXmlUtils.getChildElement(prodDeliveryElement, "OrderLine", true);
            String futureAvailabilityDate = orderLineElement
                    .getAttribute("FutureAvailabilityDate");
            if (!YRCPlatformUI.isVoid(futureAvailabilityDate)) {
                String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
                Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
                Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, orderLineKey);
                if (YRCPlatformUI.isVoid(elemOrderLine))
                    elemOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
                elemOrderLine.setAttribute("Action", "MODIFY");
                elemOrderLine.setAttribute("OrderLineKey", orderLineKey);
                elemOrderLine.setAttribute("FutureAvailabilityDate", futureAvailabilityDate);
            }
        }
        return elemOrder;
    }

    public void takeApptLater() {
        // Sends a reserveOrder that removes the appointment element and sets
        // DelayAppointmentTaking="Y". Reservations are still refreshed when required, and the
        // order is fetched again as ApiNumber "4".
        Element elemTargetOrder = getTargetModel("ReserveOrderInput");
        Element elemTargetWorkOrder = YRCXmlUtils.getChildElement(elemTargetOrder, "WorkOrder", true);
        Element elemWOAppt = YRCXmlUtils.getChildElement(elemTargetWorkOrder, "WorkOrderAppointments");
        elemTargetWorkOrder.removeChild(elemWOAppt);
        elemTargetWorkOrder.setAttribute("DelayAppointmentTaking", "Y");
        elemTargetOrder.setAttribute("OrderHeaderKey", orderHeaderKey);

        if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(enterpriseCode),
                "Y")) {

            Element elemOrderLines = this.getReservations(getModel("CurrentWorkOrder"));
            if (!YRCPlatformUI.isVoid(elemOrderLines)) {
                elemTargetOrder.setAttribute("Override", "Y");
                YRCXmlUtils.importElement(elemTargetOrder, elemOrderLines);
            }
        }

        YRCApiContext ctx = new YRCApiContext();
        ctx.setInputXmls(new Document[] { elemTargetOrder.getOwnerDocument(),
                getInputForFulfillmentDetails(orderHeaderKey).getOwnerDocument() });
        ctx.setApiNames(new String[] { "reserveOrder", "getOrderFulfillmentDetails" });
        ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        ctx.setUserData("ApiNumber", "4");
        ctx.setShowError(false);
        callApi(ctx);
    }

    public void removeAppt() {
        Element elemWO = getModel("CurrentWorkOrder");
        // Cancels the work order's open appointment by sequence through modifyWorkOrder and also
        // marks appointment taking as delayed; the reply is handled as ApiNumber "5".
        Element elemInp = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
        elemInp.setAttribute("DelayAppointmentTaking", "Y");
        elemInp.setAttribute("WorkOrderKey", elemWO.getAttribute("WorkOrderKey"));
        Element elemAppts = YRCXmlUtils.createChild(elemInp, "WorkOrderAppointments");
        Element elemAppt = YRCXmlUtils.createChild(elemAppts, "WorkOrderAppointment");
        elemAppt.setAttribute("Action", "Cancel");
        elemAppt.setAttribute("ApptSeq", getApptSequence());

        YRCApiContext ctx = new YRCApiContext();
        ctx.setInputXmls(new Document[] { elemInp.getOwnerDocument(),
                getInputForFulfillmentDetails(orderHeaderKey).getOwnerDocument() });
        ctx.setApiNames(new String[] { "modifyWorkOrder", "getOrderFulfillmentDetails" });
        ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        ctx.setUserData("ApiNumber", "5");
        ctx.setShowError(false);
        callApi(ctx);
    }

    private String getApptSequence() {
        // Only an appointment in OPEN status gives a sequence; any other status gives null.
        Element elemWorkOrder = getModel("CurrentWorkOrder");
        Element elemAppt = YCDDeliveryUtils.getCurrentAppointmentForWorkOrder(elemWorkOrder);
        if (!YRCPlatformUI.isVoid(elemAppt) && YRCPlatformUI.equals("OPEN", elemAppt.getAttribute("ApptStatus"))) {
          return elemAppt.getAttribute("ApptSeq");
        }
        return null;
    }

    private Element getReservations(Element elemWorkOrder) {
        // Builds reservation MODIFY lines for the work order's product deliveries. Return lines
        // and bundle parents are skipped. Lines whose PromiseLine yields no reservation are
        // dropped again, so only lines with reservations stay in the result.
        Element elemOrderLines = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        for (Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemWorkOrder,
                "WorkOrderProdDeliveries")); it.hasNext();) {
            boolean bReset = false;
            Element prodDeliveryElement = (Element) it.next();
            // Return lines never get reservations, even when an inventory error allowed the
            // appointment to be saved.
            if (!canCreateReservationsForWorkOrderProdDelivery(prodDeliveryElement))
                continue;
            Element orderLineElement = YRCXmlUtils.getChildElement(prodDeliveryElement, "OrderLine", true);
            String orderLineKey = orderLineElement.getAttribute("OrderLineKey");

            if (YCDBundleUtil.isBundleParent(orderLineElement))
                continue;

            Element elemOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
            elemOrderLine.setAttribute("OrderLineKey", orderLineKey);
            elemOrderLine.setAttribute("Action", "MODIFY");

            //If the BundleParent is ShipTogether and
            // deliverTogether...no need to make reservations
            if (YCDBundleUtil.isBundleParentWithShipTogether(orderLineElement)
                    && YCDBundleUtil.isBundleParentWithDeliverTogether(orderLineElement))
                continue;

            // Existing reservations are copied in first, so reset can compare them with the
            // promised assignments; createReservations then replaces them.
            YRCXmlUtils.importElement(elemOrderLine, YRCXmlUtils.getChildElement(orderLineElement,
                    "OrderLineReservations", true));
            Element promiseLineElement = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(
                    prodDeliveryElement, "OrderLine", true), "PromiseLine");
            if (!YRCPlatformUI.isVoid(promiseLineElement)) {
                // reservationsExist must be cleared before reset runs, because reset sets it and
                // createReservations reads it.
                this.reservationsExist = false;
                Element assignmentsElement = YRCXmlUtils.getChildElement(promiseLineElement, "Assignments");
                ArrayList reserveList = handleAssignmentsElement(assignmentsElement);
                bReset = reset(reserveList, elemOrderLine);
                createReservations(bReset, elemOrderLine, reserveList, orderLineElement);
                removeUnwantedOrderLine(elemOrderLines, elemOrderLine);
            }
        }
        return elemOrderLines;
    }

    /**
     * This method returns true if reservations can be created for the item
     * dependeding on whether it is Exchange/Return order
     * 
     * @param prodDeliveryElement
     * @return
     */
    private boolean canCreateReservationsForWorkOrderProdDelivery(Element prodDeliveryElement) {
        boolean isReturnOrderLine = YRCXmlUtils.getBooleanAttribute(prodDeliveryElement,
                "IsReturnOrder");
        //IS_RETURN_ORDER is already set true by panel if user enables
        // return..if inv error happens it allows to save appt with res...
        // avoid res for return order
        if (isReturnOrderLine) {
            return false;
        }
        return true;
    }

    private void removeUnwantedOrderLine(Element orderLinesElement, Element orderLineElement) {
        // Removes the line when it ended up with no OrderLineReservation children.
        NodeList orderLineReservationNodeList = orderLineElement
                .getElementsByTagName("OrderLineReservation");
        if (orderLineReservationNodeList.getLength() == 0) {
            orderLinesElement.removeChild(orderLineElement);
        }
    }

    /**
     * Turns promise assignments into planned reservations per node. One assignment from unplanned
     * inventory cancels the whole list. Each node's substitute procurements and substitute
     * remainders come first, then its own procurements, then the rest of the quantity. Example:
     * Quantity 10, procured 3 and substituted 2 reserve 5 at the ship node.
     */
    private ArrayList handleAssignmentsElement(Element assignmentsElement) {
        ArrayList reserveList = new ArrayList();
        Element assignmentElement;
        Element substituteItem;
        Element substituteItems;

        Iterator assignmentIterator = YRCXmlUtils.getChildren(assignmentsElement);
        while (assignmentIterator.hasNext()) {
            assignmentElement = (Element) assignmentIterator.next();
            String shipNode = assignmentElement.getAttribute("ShipNode");
            if (YRCPlatformUI.equals(assignmentElement
                    .getAttribute("AvailableFromUnplannedInventory"), "Y")) {
                //Reservations are created only when it is
                // available from existing inventory.
                //Otherwise reservation api is called instead of onhand
                // adjustment.Hence no need to check the reservations for
                // other locations.
                return new ArrayList();
            }
            // Assignments without a ShipNode add nothing.
            if (!YRCPlatformUI.isVoid(shipNode)) {
                String sShipDate = "";
                boolean hasProcurement = false;
                double dQuantityProcured = 0.0;
                Element procurementsElem = YRCXmlUtils.getChildElement(assignmentElement,
                        "Procurements");
                Element procurementElem = YRCXmlUtils.getChildElement(procurementsElem,
                        "Procurement");
                double substituteQty = (double) YRCXmlUtils.getDoubleAttribute(assignmentElement,
                        "SubstitutedQty");

                //Handle Substitutions
                if (substituteQty > 0) {
                    // Each substitute item first gets its procurement rows, then its unprocured
                    // rest at the assignment's node under its own ItemID; e.g. substitute Quantity
                    // 2 with nothing procured adds 2.
                    substituteItems = YRCXmlUtils.getChildElement(assignmentElement,
                            "SubstituteItems");
                    Iterator substituteItemItr = YRCXmlUtils.getChildren(substituteItems);
                    while (substituteItemItr.hasNext()) {
                        substituteItem = (Element) substituteItemItr.next();
                        double subsProcured = 0.0;
                        Element subsProcurementsElem = YRCXmlUtils.getChildElement(substituteItem,
                                "Procurements");
                        Element subsProcurementElem = YRCXmlUtils.getChildElement(subsProcurementsElem,
                                "Procurement");

                        //add the substituted items procurement reservation.
                        // add it before considering the substitution
                        // reservation.
                        if (!YRCPlatformUI.isVoid(subsProcurementElem)) {
                            subsProcured = procurementReservations(reserveList, subsProcured,
                                    subsProcurementsElem, YRCXmlUtils.getAttribute(substituteItem,
                                            "ItemID"));
                        }

                        //Add substituted items unreserved portion
                        if (YRCXmlUtils.getDoubleAttribute(substituteItem, "Quantity")
                                - subsProcured > 0) {
                            sShipDate = assignmentElement.getAttribute("ShipDate");
                            ReservationInfo mReservationInfo = new ReservationInfo(assignmentElement
                                    .getAttribute("ShipNode"), sShipDate, String
                                    .valueOf(YRCXmlUtils.getDoubleAttribute(substituteItem,
                                            "Quantity")
                                            - subsProcured), substituteItem
                                    .getAttribute("ReservedQty"), YRCXmlUtils.getAttribute(
                                    substituteItem, "ItemID"));
                            reserveList.add(mReservationInfo);
                        }

                    }

                }

                if (!YRCPlatformUI.isVoid(procurementElem)) {
                    hasProcurement = true;
                }

                // Own procurements add rows at their procure-from nodes, and their total is
                // subtracted from the quantity below.
                if (hasProcurement) {
                    dQuantityProcured = procurementReservations(reserveList, dQuantityProcured,
                            procurementsElem, "");
                }
                //Add order item qty procured only once at the end

                if (YRCXmlUtils.getDoubleAttribute(assignmentElement, "Quantity")
                        - dQuantityProcured - substituteQty > 0) {
                    // A remainder of zero or less adds no row at the ship node.
                    sShipDate = assignmentElement.getAttribute("ShipDate");
                    ReservationInfo mReservationInfo = new ReservationInfo(assignmentElement
                            .getAttribute("ShipNode"), sShipDate, String
                            .valueOf(YRCXmlUtils.getDoubleAttribute(assignmentElement,
                                    "Quantity")
                                    - dQuantityProcured - substituteQty), assignmentElement
                            .getAttribute("ReservedQty"), "");
                    reserveList.add(mReservationInfo);
                }
            }
        }
        return reserveList;
    }

    private double procurementReservations(ArrayList reserveList, double dQuantityProcured,
            Element procurementsElem, String itemID) {
        Element procurementElement;
        // Adds one row per Procurement at its ProcureFromNode with its ship date and quantity, and
        // returns the starting total plus their quantities; e.g. 0 with procurements of 2 and 1
        // gives 3.
        Iterator procurementIterator = YRCXmlUtils.getChildren(procurementsElem);
        while (procurementIterator.hasNext()) {
            procurementElement = (Element) procurementIterator.next();
            String sShipDate = procurementElement.getAttribute("ShipDate");
            ReservationInfo mReservationInfo = new ReservationInfo(procurementElement
                    .getAttribute("ProcureFromNode"), sShipDate, procurementElement
                    .getAttribute("Quantity"), procurementElement
                    .getAttribute("ReservedQty"), itemID);
            reserveList.add(mReservationInfo);

            dQuantityProcured += YRCXmlUtils.getDoubleAttribute(procurementElement,
                    "Quantity");
        }
        return dQuantityProcured;
    }

    /**
     * Returns true when a positive existing reservation has no assignment with the same node, the
     * same quantity, and a ship date on or after the requested date. matchFound is cleared for
     * each reservation, so every reservation needs its own match.
     */
    private boolean reset(List reserveList, Element orderLineElement) {
        Element orderLineReservationElement;
        ReservationInfo mReservationInfo;
        boolean matchFound = false;
        NodeList orderLineReservationNodeList = orderLineElement
                .getElementsByTagName("OrderLineReservation");
        for (int i = 0; i < orderLineReservationNodeList.getLength(); i++) {
            orderLineReservationElement = (Element) orderLineReservationNodeList.item(i);
            if (YRCXmlUtils.getDoubleAttribute(orderLineReservationElement, "Quantity") > 0) {
                this.reservationsExist = true;
                matchFound = false;
                String sNode = orderLineReservationElement.getAttribute("Node");
                String requestedReservationDate = orderLineReservationElement
                        .getAttribute("RequestedReservationDate");
                for (int j = 0; j < reserveList.size(); j++) {
                    mReservationInfo = (ReservationInfo) reserveList.get(j);
                    double mReservQty = YRCPlatformUI.isVoid(mReservationInfo.sQuantity) ? 0.0
                            : Double.valueOf(mReservationInfo.sQuantity).doubleValue();
                    double orderlineRsrvQty = YRCPlatformUI.isVoid(orderLineReservationElement
                            .getAttribute("Quantity")) ? 0.0 : Double.valueOf(
                            orderLineReservationElement.getAttribute("Quantity"))
                            .doubleValue();
                    // Ship dates are compared as strings, so the order is lexical; same-format ISO
                    // dates sort in time order.
                    boolean datecompared = !YRCPlatformUI.isVoid(mReservationInfo.sShipDate)
                            && !YRCPlatformUI.isVoid(requestedReservationDate)
                            && mReservationInfo.sShipDate.compareTo(requestedReservationDate) >= 0;
                    if (YRCPlatformUI.equals(mReservationInfo.sShipNode, sNode) && datecompared
                            && mReservQty == orderlineRsrvQty)
                        matchFound = true;
                }
                if (!matchFound)
                    return true;
            }
        }
        return false;
    }

    private void createReservations(boolean bReset, Element newOrderLineElement, ArrayList reserveList,
            Element orderLineElement) {
        int j;
        ReservationInfo mReservationInfo;
        // The copied reservations are removed and replaced by a new OrderLineReservations element.
        Element orderLineReservationsElement = YRCXmlUtils.getChildElement(newOrderLineElement,
                "OrderLineReservations");
        newOrderLineElement.removeChild(orderLineReservationsElement);
        Element newOrderLineReservationsElement = YRCXmlUtils.createChild(newOrderLineElement,
                "OrderLineReservations");
        // If the line had reservations, new rows are written only when reset found a mismatch,
        // with Reset="Y" and full quantities. Otherwise nothing is written and the line is dropped
        // later.
        if (this.reservationsExist) {
            if (bReset) {
                newOrderLineReservationsElement.setAttribute("Reset", "Y");
                for (j = 0; j < reserveList.size(); j++) {
                    mReservationInfo = (ReservationInfo) reserveList.get(j);
                    createNewReservationLine(mReservationInfo.sQuantity, newOrderLineReservationsElement,
                            mReservationInfo, orderLineElement);
                }
            }
        } else {
            // With no existing reservations, each row reserves Quantity minus ReservedQty when
            // positive; e.g. 5 with 2 reserved gives 3, and 2 with 2 reserved gives none.
            for (j = 0; j < reserveList.size(); j++) {
                mReservationInfo = (ReservationInfo) reserveList.get(j);
                double dQuantity = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@Quantity",
                        mReservationInfo.sQuantity));
                double dReservedQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@Quantity",
                        mReservationInfo.sReservedQty));
                if (dQuantity - dReservedQty > 0) {
                    double dQty = dQuantity - dReservedQty;
                    createNewReservationLine(String.valueOf(dQty), newOrderLineReservationsElement,
                            mReservationInfo, orderLineElement);
                }
            }
        }
    }

    private void createNewReservationLine(String sQty, Element newOrderLineReservationsElement,
            ReservationInfo mReservationInfo, Element orderLineElement) {
        // Item, unit and class come from PromiseLine when there is one, with a substitute's ItemID
        // taking priority; otherwise they come from the line's Item. Inventory attributes are
        // copied when requested.
        Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement,
                "PromiseLine");
        Element orderLineInvAttRequestElem = YRCXmlUtils.getChildElement(orderLineElement,
                "OrderLineInvAttRequest");
        Element newOrderLineReservationElement = YRCXmlUtils.createChild(newOrderLineReservationsElement,
                "OrderLineReservation");
        newOrderLineReservationElement.setAttribute("Node", mReservationInfo.sShipNode);
        newOrderLineReservationElement.setAttribute("RequestedReservationDate",
                mReservationInfo.sShipDate);
        newOrderLineReservationElement.setAttribute("Quantity", YRCFormatUtils
                .getDeformattedValue("@Quantity", sQty));
        //In case of substituted items sql will be different because
        // promiselne sql is saved with a substituted ordered item quantity
        // and not the suggested item qty.
        if (!YRCPlatformUI.isVoid(promiseLineElement)) {
            if (!YRCPlatformUI.isVoid(mReservationInfo.itemID))
                newOrderLineReservationElement.setAttribute("ItemID", mReservationInfo.itemID);
            else
                newOrderLineReservationElement.setAttribute("ItemID", promiseLineElement
                        .getAttribute("ItemID"));
            newOrderLineReservationElement.setAttribute("UnitOfMeasure", promiseLineElement
                    .getAttribute("UnitOfMeasure"));
            newOrderLineReservationElement.setAttribute("ProductClass", promiseLineElement
                    .getAttribute("ProductClass"));

        } else {
            Element item = YRCXmlUtils.getChildElement(orderLineElement, "Item");
            newOrderLineReservationElement.setAttribute("ItemID", item
                    .getAttribute("ItemID"));
            newOrderLineReservationElement.setAttribute("UnitOfMeasure", item
                    .getAttribute("UnitOfMeasure"));
            newOrderLineReservationElement.setAttribute("ProductClass", item
                    .getAttribute("ProductClass"));
        }
        if (!YRCPlatformUI.isVoid(orderLineInvAttRequestElem))
            setOrderLineInvAttRequestAttributes(orderLineInvAttRequestElem, newOrderLineReservationElement);
    }

    private void setOrderLineInvAttRequestAttributes(Element orderLineInvAttRequestElem,
            Element orderLineReservationElement) {

        // Copies the batch, revision, tag and lot numbers and any Extn child, so the reservation
        // targets the same inventory the line asked for.
        orderLineReservationElement.setAttribute("BatchNo", orderLineInvAttRequestElem
                .getAttribute("BatchNo"));
        orderLineReservationElement.setAttribute("RevisionNo", orderLineInvAttRequestElem
                .getAttribute("RevisionNo"));
        orderLineReservationElement.setAttribute("TagNumber", orderLineInvAttRequestElem
                .getAttribute("TagNumber"));
        orderLineReservationElement.setAttribute("LotNumber", orderLineInvAttRequestElem
                .getAttribute("LotNumber"));
        if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineInvAttRequestElem,
                "Extn"))) {
            YRCXmlUtils.importElement(orderLineReservationElement, YRCXmlUtils.getChildElement(
                    orderLineInvAttRequestElem, "Extn"));
        }
    }

    /**
     * One planned reservation: node, ship date, quantity, already-reserved quantity and item, all
     * kept as strings; an empty itemID means the line's own item.
     */
    public class ReservationInfo {
        public String sShipNode;
        public String sShipDate;
        public String sQuantity;
        public String sReservedQty;
        public String itemID;

        public ReservationInfo(String sShipNode, String sShipDate, String sQuantity, String sReservedQty,
                String itemID) {
            this.sShipNode = sShipNode;
            this.sShipDate = sShipDate;
            this.sQuantity = sQuantity;
            this.sReservedQty = sReservedQty;
            this.itemID = itemID;
        }

        /**
         * Returns DATE_INVALID for an empty ship date and null when the string cannot be parsed.
         */
        public Timestamp getShipDate() {
            if (YRCPlatformUI.isVoid(sShipDate)) {
                return YRCDateTimeUtils.DATE_INVALID;
            }
            try {
                return YRCDateTimeUtils.getTimestamp(sShipDate, false);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public void openLineActionPopup() {
        // The popup gets a copy of the work order, so edits in it cannot change the
        // CurrentWorkOrder model. Its result comes back through actionPerformed.
        Element elemWorkOrder = (Element) this.getModel("CurrentWorkOrder").cloneNode(true);
        YCDAppointmentPageLineActionsPopup lineActionsPopup = new YCDAppointmentPageLineActionsPopup(
                YRCPlatformUI.getShell(), 0, inputObject, elemWorkOrder, elemLinesForPreSelection);
        lineActionsPopup.addChangeListener(this);
        YCDDialog dialog = new YCDDialog(lineActionsPopup, 730, 350, YRCPlatformUI.getString("Line_Actions"),
                "ApplicationTitleImage");
        dialog.open();
        //The help is called here
        if ((Object) YRCDesktopUI.getCurrentPage() instanceof YCDOrderEntryWizard) {
            // After the dialog closes inside the order entry wizard, help is shown for the current
            // page, which is cast to the delivery-instructions page.
            YCDOrderEntryDeliveryInstructionsPageBehavior pageBehavior = ((YCDOrderEntryDeliveryInstructionsPage) (Object) ((YCDOrderEntryWizard) (Object) YRCDesktopUI
                    .getCurrentPage()).getCurrentPage()).getPageBehavior();
            pageBehavior.viewHelp();
        }
    }

    public void setOrderLinesForPreSelection(Element elemOrder) {
        elemLinesForPreSelection = elemOrder;
    }

    /**
     * handles changes raised by the line actions and service options popups:
     * reloads the fulfillment details for the lines returned, or resets the
     * exchange order information when the order is closed
     * 
     * @param e
     */
    @Override
    public void actionPerformed(YCDUIChangeEvent e) {
        Object obj = e.getObject();
        if (obj instanceof Element) {
            // An Element result is the set of lines from the popup. It is kept for pre-selection,
            // passed to the wizard page, and triggers a reload that keeps the current work order
            // selected.
            this.elemLinesForPreSelection = (Element) obj;
            owner.getWizPageBehavior().setModelForPage("OrderLinesForPreSelection", elemLinesForPreSelection);
            updateWOAndGetOrderFulfillmentDetails();
        }
        //get called on close of order for return, the exchangeOrderKey for
        // return is popped out during validation during closure of order
        // creation wizard
        else if (obj instanceof String) {
            if (YRCPlatformUI.equals("CloseOrder", (String) obj)) {
                // The exchange order key and number are removed from the input and the field, so
                // later saves of the return use the return order's own key.
                if (inputObject instanceof YRCEditorInput) {
                    Element inputElement = ((YRCEditorInput) inputObject).getXml();
                    if (inputElement.hasAttribute("ExchangeOrderHeaderKey"))
                        inputElement.removeAttribute("ExchangeOrderHeaderKey");
                    if (inputElement.hasAttribute("ExchangeOrderNo"))
                        inputElement.removeAttribute("ExchangeOrderNo");
                }
                this.exchangeOrderHeaderKeyForReturn = null;
                //remove the old exchange order information
                if(inputObject instanceof YCDEditorInput){
                    // Stored details of the old exchange order are removed from the editor's
                    // config data.
                    HashMap<String, Element> configData = ((YCDEditorInput)inputObject).getConfigData();
                    if(configData.containsKey("OldExchangeOrderDetails"))
                        configData.remove("OldExchangeOrderDetails");
                }
                //go back to the advanced line entry page if it was used,
                // else to the add item page
                Composite comp = YRCDesktopUI.getCurrentPage();
                // In the order entry wizard the user is sent back to the line-entry page that was
                // used; elsewhere the fulfillment details are reloaded.
                if ((Object) comp instanceof YCDOrderEntryWizard) {
                    Element elemType = ((YCDOrderEntryWizard) (Object) comp).getWizardBehavior().getModel(
                            "TypeOfLineEntryPage");
                    if (!YRCPlatformUI.isVoid(elemType)
                            && YRCPlatformUI.equals(elemType.getAttribute("Type"), "AdvancedLineEntryPage")) {
                        ((YCDOrderEntryWizard) (Object) comp).getWizardBehavior().showPreviousPage(
                                YCDAdvancedAddItemPage.FORM_ID);
                    } else {
                        ((YCDOrderEntryWizard) (Object) comp).getWizardBehavior().showPreviousPage(
                                "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
                    }
                } else {
                    updateWOAndGetOrderFulfillmentDetails();
                }
            }
        }
    }

    private void updateWOAndGetOrderFulfillmentDetails() {
        // The current work order's key is stored as SelectedWO, so displayWorkOrders selects it
        // again, and the "appointment valid" message is armed for that reload.
        Element elemWorkOrder = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
        elemWorkOrder.setAttribute("WorkOrderKey", getModel("CurrentWorkOrder")
                .getAttribute("WorkOrderKey"));
        setModel("SelectedWO", elemWorkOrder);
        this.showApptValidMessage = true;
        getOrderFulfillmentDetails();
    }

    public String getImageForWorkOrder(Element elemWorkOrder) {
        // Closed work orders show the completed icon. The four known error codes map to their
        // icons, and any other error gives null. Work orders without errors show the taken icon
        // only when they have a current appointment.
        Element elemCurrentAppt = YCDDeliveryUtils.getCurrentAppointmentForWorkOrder(elemWorkOrder);
        if (!YRCXmlUtils.getBooleanAttribute(elemWorkOrder, "OpenWorkOrderFlag")) {
            return "AppointmentCompletedIcon";
        } else if (!YRCPlatformUI.isVoid(elemWorkOrder.getAttribute("ErrorMessage"))) {
            String errorMessage = elemWorkOrder.getAttribute("ErrorMessage");
            if (YRCPlatformUI.equals(errorMessage, "APPOINTMENT_NOT_TAKEN"))
                return "AppointmentNotTakenIcon";
            else if (YRCPlatformUI.equals(errorMessage, "APPOINTMENT_OPEN_PAST_DUE"))
                return "AppointmentPastDueIcon";
            else if (YRCPlatformUI.equals(errorMessage, "APPOINTMENT_TO_BE_RETAKEN"))
                return "AppointmentNotTakenIcon";
            else if (YRCPlatformUI.equals(errorMessage, "APPOINTMENT_FAILED"))
                return "AppointmentFailedIcon";
        } else if (!YRCPlatformUI.isVoid(elemCurrentAppt)) {
            return "AppointmentTakenIcon";
        }
        return null;
    }

    public String getFormattedServiceTime(String timeStr) {
        // Reads a bare time string in tz and formats it for display; getComparisionTime relies on
        // it.
        return YCDDateTimeUtils.getFormattedTimeForAppt(YCDDateTimeUtils.getDateFromTimeStr(timeStr, tz), tz);
    }

    public String getThemeForNewLine(Element orderline) {
        // Lines found in the NewOrderLines model get the Asterisk theme; others get null.
        Element elemOrderLine = getNewLine(orderline);
        if (!YRCPlatformUI.isVoid(elemOrderLine))
            return "Asterisk";
        return null;
    }

    public Element getNewLine(Element orderline) {
        Element elemNewOrderLines = getModel("NewOrderLines");
        String sOrderLineKey = orderline.getAttribute("OrderLineKey");
        return YCDChangeDeliveryOptionUtils.getOrderLine(elemNewOrderLines, sOrderLineKey);
    }

    private void setNewOrderLines(YRCEditorInput input) {
        // NewOrderLines is set with the extra false flag, and only when the input carries an
        // element.
        Element elem = (Element) input.getInputObject();
        if (!YRCPlatformUI.isVoid(elem))
            setModel("NewOrderLines", elem, false);
    }

    /**
     * call showNextWorkOrder from owner
     */
    public void showNextWorkOrder(int i) {
        owner.showNextWorkOrder(i);
    }

    public boolean checkDirtyBeforeClose() {
        // With unsaved changes a confirm dialog asks the user; choosing the first button, Ok,
        // allows closing and discarding. Without changes, closing is allowed at once.
        if (isDirty()) {
            String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
            YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", "Should_Loose_Entered_Data",
                    buttonTextKeys, 4, "Ok_Button");
            int result = dialog.getSelectedIndex();
            if (result == 0)
                return true;
            return false;
        } else {
            return true;
        }
    }

    public void setScreenDirty(boolean dirty) {
        this.isScreenDirty = dirty;
    }
    /**
     * method to refresh calendar from the calendar start date
     * 
     */
    public void refreshCalendar() {
        // Fetches the options again from startDateForCalendar, with the zone re-derived and the
        // applied appointment cleared, so a new suggestion is picked and painted.
        Element elemWorkOrder = getModel("CurrentWorkOrder");
        String timeZone = elemWorkOrder.getAttribute("Timezone");
        tz = null;
        if (!YRCPlatformUI.isVoid(timeZone))
            tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
        else
            tz = YCDDateTimeUtils.getInstallTimeZone();
        int delayWindow = getDelayWindowForFirstCall(startDateForCalendar, tz);
        suggestedAppt = null;
        if (!isSlotFirstView()) {
            suggestedApptSlotSet = false;
        }
        callWorkOrderAppointmentOptions(elemWorkOrder, startDateForCalendar, String.valueOf(delayWindow));
    }
    
    /**
     * enables change instruction based on the work order modifications and
     * returns whether change appointment is allowed for the work order and its
     * order lines
     * 
     * @param workOrderElement
     */
    private boolean setDisabledBasedOnModificationRules(Element workOrderElement) {
        // Work-order-level CHANGE_INSTRUCTION toggles the instruction control. CHANGE_APPOINTMENT
        // sets the result. When it is allowed, each order line's CHANGE_APPOINTMENT entries are
        // read in turn, and the last one read decides the result.
        boolean isModificationAllowedForChangeAppointment = false;
        Element modificationsElement = YRCXmlUtils.getChildElement(workOrderElement, "Modifications");
        Iterator itr = YRCXmlUtils.getChildren(modificationsElement);
        while (itr.hasNext()) {
            Element modificationElement = (Element) itr.next();
            String orderLineStatusModificationType = modificationElement
                    .getAttribute("StatusModificationType");
            if (YRCPlatformUI.equals(orderLineStatusModificationType, "CHANGE_INSTRUCTION")) {
                owner.enableChangeInstruction(YRCXmlUtils.getBooleanAttribute(modificationElement,
                        "ModificationAllowed"));
            } else if (YRCPlatformUI.equals(orderLineStatusModificationType, "CHANGE_APPOINTMENT")) {
                isModificationAllowedForChangeAppointment = YRCXmlUtils.getBooleanAttribute(modificationElement,
                        "ModificationAllowed");
            }
        }
        if (isModificationAllowedForChangeAppointment) {
            NodeList nodeList = workOrderElement.getElementsByTagName("OrderLine");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element orderLineElement = (Element) nodeList.item(i);
                Element olModificationsElement = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");
                Iterator modificationItr = YRCXmlUtils.getChildren(olModificationsElement);
                while (modificationItr.hasNext()) {
                    Element modificationElement = (Element) modificationItr.next();
                    String orderLineStatusModificationType = modificationElement
                            .getAttribute("StatusModificationType");
                    if (YRCPlatformUI.equals(orderLineStatusModificationType, "CHANGE_APPOINTMENT")) {
                        isModificationAllowedForChangeAppointment = YRCXmlUtils.getBooleanAttribute(
                                modificationElement, "ModificationAllowed");
                    }
                }
            }
        }
        return isModificationAllowedForChangeAppointment;
    }

    private boolean isDateInsideDelayWindow(String date) {
        // True when the date falls in the painted range, from the requested delivery date to
        // getEndDateForCalendar, both days included.
        Date reqDate = YCDDateTimeUtils.getDateFromXml(date, tz);
        
        Element workOrderAppointmentModel = getModel("WorkOrderApptOptions");
        Element elemOverrides = YRCXmlUtils.getChildElement(workOrderAppointmentModel, "Overrides");
        String reqStartDate = null;
        if (!YRCPlatformUI.isVoid(elemOverrides)) {
            reqStartDate = elemOverrides.getAttribute("ReqDeliveryDate");
        }
        Date startDate = YCDDateTimeUtils.getDateWithoutTime(YCDDateTimeUtils.getDateFromXml(reqStartDate, tz), tz);
        Date endDate = getEndDateForCalendar(reqStartDate);
        Date currentDateWithoutTime = YCDDateTimeUtils.getDateWithoutTime(reqDate, tz);
        if (!currentDateWithoutTime.before(startDate) && !currentDateWithoutTime.after(endDate)) {
            return true;
        } else {
            return false;
        }
    }
    
    public void changeCalendarStartDate() {
        // Validates a start date typed by the user and then fetches options from it. The zone is
        // re-derived from the work order first, because the typed text is parsed in that zone.
        String textStartDate = owner.getStartDateForCalendar();
        String requestedStartDate = "";
        
        Element elemWorkOrder = this.getModel("CurrentWorkOrder");
        String timeZone = elemWorkOrder.getAttribute("Timezone");
        
        tz = null;
        if (!YRCPlatformUI.isVoid(timeZone))
            tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
        else
            tz = YCDDateTimeUtils.getInstallTimeZone();
        
        

        // An empty field shows an error and stops before anything is sent.
        if (YRCPlatformUI.isVoid(textStartDate)) {
            YRCPlatformUI.showError(YRCPlatformUI.getString("Empty_Start_Date"), YRCPlatformUI
                    .getString("Empty_Start_Date_Msg"));
            return;
        }
        requestedStartDate = YCDDateTimeUtils.getDeformattedDate(textStartDate, tz.getID());
        int j = (int) YCDDateTimeUtils.getDateDifference(YCDDateTimeUtils.getDateFromXml(startDateForCalendar, tz), YCDDateTimeUtils
                .getDateFromXml(requestedStartDate, tz));
        // A start date earlier than startDateForCalendar is rejected.
        if (j > 0) {
            YRCPlatformUI.showError(YRCPlatformUI.getString("Start_Date_Error"), YRCPlatformUI
                    .getString("Valid_Start_Date_Msg"));
            return;
        }
        // With a cap, the start must fall before startDateForCalendar plus maxNumberOfDays; e.g.
        // cap 30 accepts 29 days after the start and rejects 30.
        if (this.maxNumberOfDays > 0) {
            int i = (int) YCDDateTimeUtils.getDateDifference(YCDDateTimeUtils
                    .addDays(YCDDateTimeUtils.getDateFromXml(startDateForCalendar), tz, this.maxNumberOfDays),
                    YCDDateTimeUtils.getDateFromXml(requestedStartDate, tz));
            if (i <= 0) {
                YRCPlatformUI.showError(YRCPlatformUI.getString("Start_Date_Error"), YRCPlatformUI
                        .getString("Out_Of_Range_Start_Date_Msg"));
                return;
            }

        }
      
        // The typed date starts a fresh window, and the applied appointment is cleared so the new
        // range can auto-select.
        int delayWindow = getDelayWindowForFirstCall(requestedStartDate, tz);
        suggestedAppt = null;

        if (!isSlotFirstView()) {
            suggestedApptSlotSet = false;
        }
        callWorkOrderAppointmentOptions(elemWorkOrder, requestedStartDate, String.valueOf(delayWindow));
    }

    /**
     * If the user clicks on the dates on the calendar,
     * this method is called and the temporary selection map is discarded.
     * @param changing
     */
    public void setIsChangingDateOnCalendar(boolean changing) {
        this.isChangingDateOnCalendar = changing;
    }
    
    @Override
    public String getContextOrganizationCode() {
        return enterpriseCode;
    }

    public Element getOrganizationUomList(String organizationCode) {
        return getModel("getItemUOMMasterList");
    }

    public boolean customApiHandler(Element elem, YRCApiContext ctx) {
        // Two error codes are answered with the inventory or capacity reservation message and
        // return true; any other code returns false.
        if (YRCPlatformUI.equals(elem.getAttribute("ErrorCode"), "YCD00012")) {
            YRCPlatformUI.showError("Reservation_Failed", "Inventory_Reservation_Failed");
            return true;
        } else if (YRCPlatformUI.equals(elem.getAttribute("ErrorCode"), "VAS00066")) {
            YRCPlatformUI.showError("Reservation_Failed", "Capacity_Reservation_Failed");
            return true;
        }
        return false;
    }
    
    public String getEditorID() {
        // Both the order entry and the multi-add-line wizards use the order entry editor id;
        // anything else uses the order editor.
        if ((Object) YRCDesktopUI.getCurrentPage() instanceof YCDOrderEntryWizard) {
            return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
        } else if ((Object) YRCDesktopUI.getCurrentPage() instanceof YCDMultiAddLineWizard) {
            return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
        } else {
            return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
        }
    }

    /**
     * @return the timezone
     */
    public TimeZone getCurrentTimeZone() {
        return tz;
    }
    
    public String getStartDateForCalendar() {
       return this.startDateForCalendar;
    }

    public boolean validateOrder() {
        // Before leaving, every work order with product lines needs a ProductShipDate. The first
        // one without it is selected (unless already shown), an error is shown and false is
        // returned.
        Element elemWorkOrderList = getModel("WorkOrderList");
        NodeList nl = elemWorkOrderList.getElementsByTagName("WorkOrder");
        for (int i=0;i<nl.getLength();i++) {
            Element elemWorkOrder = (Element)nl.item(i);
            if (hasProdLines(elemWorkOrder) && 
                    YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemWorkOrder, "ProductShipDate"))) {
                // Reloading is skipped when that work order is already on screen, so the user's
                // state there is kept.
                if (owner.getLastSelectedAppointment() != i) {
                    owner.selectWorkOrder(i);
                    loadWorkOrder(i);
                }
                YRCPlatformUI.showError("Inventory_Not_Available_Title", "Inventory_Not_Available_Appointment");
                return false;
            }
        }
        if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(enterpriseCode),
                "Y")) {
            //			validate order
            Element elemTargetOrder = getTargetModel("ReserveOrderInput");
            // Reservation validation reuses ReserveOrderInput with the work order removed, so
            // reserveOrder gets only the reservation lines of every work order.
            elemTargetOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
            Element elemTargetWorkOrder = YRCXmlUtils.getChildElement(elemTargetOrder, "WorkOrder", true);
            elemTargetOrder.removeChild(elemTargetWorkOrder);
            Element elemOrderLines = null;
            Element elemOrderLinesAll = YRCXmlUtils.createDocument("OrderLines")
                    .getDocumentElement();
            
            for (int i=0;i<nl.getLength();i++) {
                Element elemWorkOrder = (Element) nl.item(i);
                elemOrderLines = getReservations(elemWorkOrder);
                for (Iterator it=YRCXmlUtils.getChildren(elemOrderLines, "OrderLine").iterator();it.hasNext();) {
                    Element elemOrderLine = (Element)it.next();
                    YRCXmlUtils.importElement(elemOrderLinesAll, elemOrderLine);
                }
            }    
            

            if (!YRCPlatformUI.isVoid(elemOrderLinesAll)) {
                elemTargetOrder.setAttribute("Override", "Y");
                YRCXmlUtils.importElement(elemTargetOrder, elemOrderLinesAll);
            }
            YRCApiContext ctx = new YRCApiContext();
            ctx.setInputXmls(new Document[] { elemTargetOrder.getOwnerDocument() });
            ctx.setApiNames(new String[] { "reserveOrder"});
            ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
            // ApiNumber "6" does nothing on success; on failure the wizard goes back a page. true
            // is returned once the call has been made.
            ctx.setUserData("ApiNumber", "6");
            ctx.setShowError(false);
            callApi(ctx);
        }
        return true;
    }
    
    public void openDSO() {
        if(inputObject instanceof YRCEditorInput){
            ((YRCEditorInput)inputObject).getXml().setAttribute("AppointmentNo", String.valueOf(numOfWorkOrder + 1));
            ((YRCEditorInput)inputObject).getXml().setAttribute("Mode", "EDIT");
        }
        // Before opening, the one-based appointment number and EDIT mode are written into the
        // editor input. The popup reports back through actionPerformed, and the composite is
        // refreshed after the dialog closes.
        YCDDSOScreen lineActionsPopup = new YCDDSOScreen(YRCPlatformUI.getShell(), 0, inputObject, getInputForDSO());
        lineActionsPopup.addChangeListener(this);
        YCDDialog dialog = new YCDDialog(lineActionsPopup, 630, 350, YRCPlatformUI.getString("Manage_Service_Options"),
                "ApplicationTitleImage");
        dialog.open();
        this.owner.refreshComposite();
    }
    
    private Element getInputForDSO(){
        // Copies OrderInputForDSO and appends a copy of the current work order under WorkOrders,
        // so the popup cannot change either model.
        Element order = (Element) this.getModel("OrderInputForDSO").cloneNode(true);
        Element workOrder = (Element) this.getModel("CurrentWorkOrder").cloneNode(true);
        Element wrkOrders = YRCXmlUtils.getChildElement(order, "WorkOrders", true);
        YRCXmlUtils.importElement(wrkOrders, workOrder);
        return order;
    }
}
