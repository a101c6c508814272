/*
 * Fills in the four FTC order dates (first promise, promise, next promise, cancel) on every
 * OrderLine of an order document and returns that same document, edited in place. The four public
 * entry points all go through modifyPromiseDates and differ only in the flag that allows default
 * dates. For each line, setOrderLineDates compares the line's new DeliveryMethod with the stored
 * line's, which findMatchingOrderLine and isMatch find in a list loaded by getOLineList. It then
 * writes dates through setDate, and default promise dates come from getDefaultDelayDate. Each call
 * resets env, inputXml and currentTime, but once oLineList and defaultDays are filled they are
 * kept for the life of the instance.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Date;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;

public class YCDSetFTCDates implements YIFCustomApi {

    private static YFCLogCategory cat = YFCLogCategory.instance(YCDSetFTCDates.class.getName());

    private YFSEnvironment env = null;

    private Document inputXml = null;

    /**
     * Taken once at the start of each modifyPromiseDates call, so every default date written
     * during that call counts from the same day.
     */
    YTimestamp currentTime = null;

    /**
     * A negative value means the rule has not been read yet; getDefaultDelayDate replaces it with
     * the rule value or 20, so the rule is looked up at most once per instance.
     */
    private int defaultDays = -1;

    /**
     * Stays null until getOLineList first runs; it becomes an empty list when no stored order
     * header is found, so later loops over it simply do nothing.
     */
    private List oLineList = null;

    /**
     * Read from the input root and used only to build the rule lookup in getRuleDetailsInput.
     */
    private String sEnterpriseCode = null;

    private String sDocumentType = null;

    @Override
    public void setProperties(Properties prop) throws Exception {
    }

   
    /**
     * Passes true, so every line is processed: lines without a usable first promise date get
     * default dates, and DEL lines get high dates.
     */
    public Document setPromisedDeliveryDates(YFSEnvironment env, Document inputXml) {
        return modifyPromiseDates(env, inputXml, true);
    }

    /**
     * Passes false, so a line is left untouched when its delivery method does not move into or out
     * of DEL and it carries no first promise or promise date element.
     */
    public Document setPromisedDeliveryDatesOnChange(YFSEnvironment env, Document inputXml) {
        return modifyPromiseDates(env, inputXml, false);
    }

    
    /**
     * Same path as setPromisedDeliveryDates, with defaults allowed.
     */
    public Document setInitialPromiseDates(YFSEnvironment env, Document inputXml) {
        return modifyPromiseDates(env, inputXml, true);
    }

    
    /**
     * Same path as setPromisedDeliveryDatesOnChange, with defaults not allowed.
     */
    public Document updateInitialPromiseDates(YFSEnvironment env, Document inputXml) {
        return modifyPromiseDates(env, inputXml, false);
    }

    private Document modifyPromiseDates(YFSEnvironment env, Document inputXml, boolean useDefaultValuesIfNeeded) {
        // Sets the base time for any default date written during this call.
        currentTime = YTimestamp.newTimestamp();
        this.env = env;
        this.inputXml = inputXml;
        YFCDocument inDoc = null;
        if (!YFCCommon.isVoid(inputXml)) {
            inDoc = YFCDocument.getDocumentFor(inputXml);
        }
        sEnterpriseCode = inDoc.getDocumentElement().getAttribute("EnterpriseCode");
        sDocumentType = inDoc.getDocumentElement().getAttribute("DocumentType");
        // Collects OrderLine elements at any depth under the root; each one is handled on its own.
        YFCNodeList oLines = inDoc.getElementsByTagName("OrderLine");
        if (!YFCCommon.isVoid(oLines)) {
            for (int i = 0; i < oLines.getLength(); i++) {
                YFCElement oLine = (YFCElement) oLines.item(i);
                setOrderLineDates(oLine, useDefaultValuesIfNeeded);
            }
        }
        // Returns the input DOM itself, now carrying the added or updated OrderDate children.
        return inDoc.getDocument();
    }

    /**
     * Gives back the stored line's delivery method, or an empty string when no stored line
     * matches, so a brand-new line has no old method to compare against.
     */
    private String getOldDeliveryMethod(YFCElement oLineElem) {
        YFS_Order_Line oLine = findMatchingOrderLine(oLineElem);
        if (YFCCommon.isVoid(oLine)) {
            return "";
        }
        return oLine.getDelivery_Method();
    }

    /**
     * Returns the first stored line that isMatch accepts. Lines that have neither an OrderLineKey
     * nor both PrimeLineNo and SubLineNo are rejected before the stored list is loaded.
     */
    private YFS_Order_Line findMatchingOrderLine(YFCElement oLineElem) {
        String lineKey = oLineElem.getAttribute("OrderLineKey");
        String primeLineNo = oLineElem.getAttribute("PrimeLineNo");
        String subLineNo = oLineElem.getAttribute("SubLineNo");
        // Check to make sure sufficient identification of the order line
        if (YFCCommon.isVoid(lineKey) && (YFCCommon.isVoid(primeLineNo) || YFCCommon.isVoid(subLineNo))) {
            cat.verbose("No matching line could be found dates will not be set on the line " + lineKey);
            return null;
        }
        getOLineList();
        YFS_Order_Line oLine;
        // Find the old order line with a matching key/primeline/sublineno
        for (int i = 0; i < oLineList.size(); i++) {
            oLine = (YFS_Order_Line) oLineList.get(i);
            if (isMatch(oLineElem, oLine)) {
                return oLine;
            }
        }
        return null;
    }

    /**
     * Loads the stored order header, using the key, enterprise, order number and document type
     * from the original input root, and keeps its lines in oLineList. The load happens only while
     * the list is still void.
     */
    private void getOLineList() {
        if (YFCCommon.isVoid(oLineList)) {
            YFS_Order_Header oHeader = YCDFoundationBridge.getInstance().getOrderHeader((YFSContext) env, inputXml.getDocumentElement().getAttribute("OrderHeaderKey"),
                    inputXml.getDocumentElement().getAttribute("EnterpriseCode"), inputXml.getDocumentElement().getAttribute("OrderNo"),
                    inputXml.getDocumentElement().getAttribute("DocumentType"), "N", true);

            if (YFCCommon.isVoid(oHeader)) {
                oLineList = new ArrayList();
                return;
            }
            // get entire list of old order lines to compare with new lines
            oLineList = oHeader.getLines((YFSContext) env, false);
        }
    }

    /**
     * Picks which dates to write for one line, based on the old and new delivery methods, the
     * flag, and which OrderDate elements were passed.
     */
    private void setOrderLineDates(YFCElement oLineElem, boolean useDefaultValuesIfNeeded) {
        YFCElement fpdElem = null, pdElem = null, npdElem = null, cdElem = null;
        String oldDelMethod = null, newDelMethod = null;
        YFCElement oLineDates = null;
        if (!YFCCommon.isVoid(oLineElem)) {
            oldDelMethod = getOldDeliveryMethod(oLineElem);
            newDelMethod = oLineElem.getAttribute("DeliveryMethod");
            oLineDates = oLineElem.getChildElement("OrderDates");
        }
        if (!YFCCommon.isVoid(oLineDates)) {
            // If two OrderDate children share a DateTypeId, the later one replaces the earlier one
            // in the matching reference.
            Iterator iter = oLineDates.getChildren();
            while (iter.hasNext()) {
                YFCElement oLineDate = (YFCElement) iter.next();
                if (YFCCommon.equals(oLineDate.getAttribute("DateTypeId"), "YCD_FTC_FIRST_PROMISE_DATE")) {
                    fpdElem = oLineDate;
                } else if (YFCCommon.equals(oLineDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE")) {
                    pdElem = oLineDate;
                } else if (YFCCommon.equals(oLineDate.getAttribute("DateTypeId"), "YCD_FTC_NEXT_PROMISE_DATE")) {
                    npdElem = oLineDate;
                } else if (YFCCommon.equals(oLineDate.getAttribute("DateTypeId"), "YCD_FTC_CANCEL_DATE")) {
                    cdElem = oLineDate;
                }
            }
        } else {
            oLineDates = oLineElem.createChild("OrderDates");
        }
        // Is true only for a move away from DEL that is actually stated; for example, old DEL with
        // new SHP gives true, while old DEL with no DeliveryMethod attribute gives false.
        boolean leavesDel = YFCCommon.equals(oldDelMethod, "DEL") && !YFCCommon.isVoid(newDelMethod) && !YFCCommon.equals(newDelMethod, "DEL");
        // Processing goes on when defaults are allowed, when there is no stored method, when the
        // line moves out of or into DEL, or when a first promise or promise date element was
        // passed. For example, an update with stored SHP, new SHP and no date elements returns
        // here unchanged.
        if (!(useDefaultValuesIfNeeded || YFCCommon.isVoid(oldDelMethod)
                || leavesDel
                || (!YFCCommon.equals(oldDelMethod, "DEL") && YFCCommon.equals(newDelMethod, "DEL")) || !YFCCommon.isVoid(fpdElem) || !YFCCommon.isVoid(pdElem))) {
            return;
        }
        // A missing DeliveryMethod attribute also takes this non-DEL path.
        if (!YFCCommon.equals(newDelMethod, "DEL")) {
            YDate FPD = null;
            if (!YFCCommon.isVoid(fpdElem)) {
                FPD = fpdElem.getYDateAttribute("ActualDate");
            }
            // A passed first promise date sets the promise date's actual and expected values to
            // it, resets the next promise date to LOW_DATE and the cancel date to HIGH_DATE.
            if (!YFCCommon.isVoid(fpdElem) && !YFCCommon.isVoid(FPD)) {
                cat.verbose("updating ftc dates based on passed first promise date");
                pdElem = setDate(oLineDates, pdElem, "YCD_FTC_PROMISE_DATE", FPD.getString(), "ActualDate");
                pdElem = setDate(oLineDates, pdElem, "YCD_FTC_PROMISE_DATE", FPD.getString(), "ExpectedDate");
                npdElem = setDate(oLineDates, npdElem, "YCD_FTC_NEXT_PROMISE_DATE", YDate.LOW_DATE.getString(), "ActualDate");
                cdElem = setDate(oLineDates, cdElem, "YCD_FTC_CANCEL_DATE", YDate.HIGH_DATE.getString(), "ActualDate");
            } else if (!useDefaultValuesIfNeeded && !(leavesDel && YFCCommon.isVoid(pdElem)) && !YFCCommon.isVoid(findMatchingOrderLine(oLineElem))) {
                // With no promise date element here, for example a first promise element without
                // an ActualDate, the line is left as it is.
                if (!YFCCommon.isVoid(pdElem)) {
                    YDate pdActual = pdElem.getYDateAttribute("ActualDate");
                    YDate pdExpected = pdElem.getYDateAttribute("ExpectedDate");
                    if (YFCCommon.isVoid(pdActual) && YFCCommon.isVoid(pdExpected)) {
                        cat.verbose("Promise Date element did not contain an Actual or expected date attribute. cannot continue update");
                        return;
                    }
                    YDate npdActual = null;
                    if (!YFCCommon.isVoid(npdElem)) {
                        npdActual = npdElem.getYDateAttribute("ActualDate");
                    }
                    // Only missing values are filled from the stored dates; values passed on the
                    // element always take precedence.
                    if (YFCCommon.isVoid(pdActual) || YFCCommon.isVoid(pdExpected) || YFCCommon.isVoid(npdActual)) {
                        YFS_Order_Date oDate;
                        YFS_Order_Line oLine;
                        getOLineList();
                        // Fill in the missing dates from the stored order line
                        for (int i = 0; i < oLineList.size(); i++) {
                            oLine = (YFS_Order_Line) oLineList.get(i);
                            if (isMatch(oLineElem, oLine)) {
                                List oDateList = oLine.getOrderDateList();
                                Iterator iter = oDateList.iterator();
                                while (iter.hasNext()) {
                                    oDate = (YFS_Order_Date) iter.next();
                                    String dateTypeId = oDate.getDate_Type_Id();
                                    YTimestamp pdAct;
                                    if (YFCCommon.equals(dateTypeId, "YCD_FTC_PROMISE_DATE")) {
                                        // A stored promise date with no actual date stops the
                                        // update of this line, with nothing further written.
                                        if (YFCCommon.isVoid(pdActual)) {
                                            pdAct = oDate.getActual_Date();
                                            if (YFCCommon.isVoid(pdAct)) {
                                                cat.verbose("Promise Date has not been set update cannot continue");
                                                return;
                                            }
                                            pdActual = pdAct.getYDate();
                                        }
                                        // When there is no stored expected date, the expected date
                                        // falls back to the actual promise date.
                                        if (YFCCommon.isVoid(pdExpected)) {
                                            YTimestamp pdExp = oDate.getExpected_Date();
                                            if (YFCCommon.isVoid(pdExp)) {
                                                pdExpected = pdActual;
                                            } else {
                                                pdExpected = pdExp.getYDate();
                                            }
                                        }
                                    }
                                    // A void stored next promise date also stops the update, in
                                    // the same way as the promise date check above.
                                    if (YFCCommon.equals(dateTypeId, "YCD_FTC_NEXT_PROMISE_DATE") && YFCCommon.isVoid(npdActual)) {
                                        pdAct = oDate.getActual_Date();
                                        if (YFCCommon.isVoid(pdAct)) {
                                            cat.verbose("Next Promise Date has not been set update cannot continue");
                                            return;
                                        }
                                        npdActual = pdAct.getYDate();
                                    }
                                }
                            }
                        }
                    }
                    // If the promise date matches the next promise date, we set
                    // the cancel date to HIGH
                    if (YFCCommon.equals(pdActual, npdActual)) {
                        cdElem = setDate(oLineDates, cdElem, "YCD_FTC_CANCEL_DATE", YDate.HIGH_DATE.getString(), "ActualDate");
                        pdElem = setDate(oLineDates, pdElem, "YCD_FTC_PROMISE_DATE", pdActual.getString(), "ExpectedDate");
                    }
                }
            } else {
                // Reached on initial calls, when no stored line matches, or when a stored DEL line
                // moves to another method with no promise date passed. All four dates are
                // written from scratch, each promise date set to today plus the default delay.
                YDate defaultFirstDate = getDefaultDelayDate();
                cat.verbose("first promise date was not passed will default based on rule");
                // because first promise date is not set or its void we will
                // default all dates
                fpdElem = setDate(oLineDates, fpdElem, "YCD_FTC_FIRST_PROMISE_DATE", defaultFirstDate.getString(), "ActualDate");
                pdElem = setDate(oLineDates, pdElem, "YCD_FTC_PROMISE_DATE", defaultFirstDate.getString(), "ActualDate");
                pdElem = setDate(oLineDates, pdElem, "YCD_FTC_PROMISE_DATE", defaultFirstDate.getString(), "ExpectedDate");
                npdElem = setDate(oLineDates, npdElem, "YCD_FTC_NEXT_PROMISE_DATE", YDate.LOW_DATE.getString(), "ActualDate");
                cdElem = setDate(oLineDates, cdElem, "YCD_FTC_CANCEL_DATE", YDate.HIGH_DATE.getString(), "ActualDate");
            }
        } else {
            // Covers every line whose new DeliveryMethod is DEL, whatever the flag or any passed
            // dates, and overwrites all five date values.
            cat.verbose("DeliveryMethod on the line is 'DEL'. Setting all FTC dates to high date");
            // for line delivery method we set all dates HIGH
            fpdElem = setDate(oLineDates, fpdElem, "YCD_FTC_FIRST_PROMISE_DATE", YDate.HIGH_DATE.getString(), "ActualDate");
            pdElem = setDate(oLineDates, pdElem, "YCD_FTC_PROMISE_DATE", YDate.HIGH_DATE.getString(), "ActualDate");
            pdElem = setDate(oLineDates, pdElem, "YCD_FTC_PROMISE_DATE", YDate.HIGH_DATE.getString(), "ExpectedDate");
            npdElem = setDate(oLineDates, npdElem, "YCD_FTC_NEXT_PROMISE_DATE", YDate.HIGH_DATE.getString(), "ActualDate");
            cdElem = setDate(oLineDates, cdElem, "YCD_FTC_CANCEL_DATE", YDate.HIGH_DATE.getString(), "ActualDate");

        }
    }

    private boolean isMatch(YFCElement oLineElem, YFS_Order_Line oLine) {
        String elemLineKey = "", elemPrimeLineNo = "", elemSubLineNo = "", objLineKey = "", objPrimeLineNo = "", objSubLineNo = "";
        if (!YFCCommon.isVoid(oLineElem) && !YFCCommon.isVoid(oLine)) {
            elemLineKey = oLineElem.getAttribute("OrderLineKey");
            elemPrimeLineNo = oLineElem.getAttribute("PrimeLineNo");
            elemSubLineNo = oLineElem.getAttribute("SubLineNo");
            objLineKey = oLine.getOrder_Line_Key();
            objPrimeLineNo = Long.toString(oLine.getPrime_Line_No());
            objSubLineNo = Long.toString(oLine.getSub_Line_No());
        }
        if (YFCCommon.equals(elemLineKey, objLineKey) || (YFCCommon.equals(elemPrimeLineNo, objPrimeLineNo) && YFCCommon.equals(elemSubLineNo, objSubLineNo)))
            return true;
        return false;
    }

    /**
     * Creates an OrderDate child when none is given. A void value removes that element and returns
     * null, so the caller's reference is cleared and the next call makes a new element.
     */
    private YFCElement setDate(YFCElement parentElem, YFCElement dateElem, String dateTypeId, String dateValue, String dateField) {
        if (YFCCommon.isVoid(dateElem)) {
            dateElem = parentElem.createChild("OrderDate");
        }
        if (YFCCommon.isVoid(dateValue)) {
            parentElem.removeChild(dateElem);
            return null;
        }
        // DateTypeId is set on every call, so elements created here always carry their type.
        dateElem.setAttribute("DateTypeId", dateTypeId);
        dateElem.setAttribute(dateField, dateValue);
        return dateElem;
    }
    
    /**
     * Reads the rule once. For a rule value of 5, the date is the call's current day shifted by 5
     * through changeDate. A missing rule, a different RuleSetFieldName, or a negative value gives
     * 20; a value of 0 is kept, which gives the current day.
     */
    private YDate getDefaultDelayDate() {
        if (defaultDays < 0) {
            YFCDocument outDoc = YCDFoundationBridge.getInstance().getRuleDetails(this.env, getRuleDetailsInput(), null);
            YFCElement ruleElem = outDoc.getDocumentElement();
            if (YFCCommon.equals(ruleElem.getAttribute("RuleSetFieldName"), "YCD_FTC_DEFAULT_ORIG_PROM_DATE")) {
                defaultDays = ruleElem.getIntAttribute("RuleSetValue");
            }
        }
        if (defaultDays < 0) {
            defaultDays = 20;
        }
        YDate fpd = YDate.newMutableDate(this.currentTime.getYDate(), 0);
        fpd.changeDate(defaultDays);
        return fpd;
    }

    /**
     * Builds the Rules input for the default-delay rule, scoped to the order's document type and
     * enterprise read in modifyPromiseDates.
     */
    private YFCDocument getRuleDetailsInput() {
        YFCDocument input = YFCDocument.createDocument("Rules");
        YFCElement root = input.getDocumentElement();
        root.setAttribute("RuleSetFieldName", "YCD_FTC_DEFAULT_ORIG_PROM_DATE");
        root.setAttribute("DocumentType", this.sDocumentType);
        root.setAttribute("EnterpriseCode", this.sEnterpriseCode);
        return input;
    }

}
