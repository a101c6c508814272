/*
 * Configures the return fulfillment panel's order line table by installing image, tooltip and
 * color providers, the shared cell modifier and a unit price handler. It also forwards button and
 * paint events to the panel behavior, shows or hides controls according to the behavior's mode,
 * and sets the panel height. The behavior is shared with the cell modifier and the unit price
 * handler. setBehavior only forwards it to the unit price handler if
 * setAdditionalTableBindingAttributes has already created that handler, so the two calls must run
 * in that order for the handler to receive it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTimer;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReturnFulfillmentPanelHelper {

    private YCDReturnFulfillmentPanel parent;
    private YCDReturnFulfillmentPanelBehavior behavior = null;
    /**
     * Created eagerly so that the same instance can receive the behavior in setBehavior and be
     * registered on the table binding, whichever of the two runs first.
     */
    private YCDReturnFulfillmentPanelCellModifier cellModifier = new YCDReturnFulfillmentPanelCellModifier();
    /**
     * Stays null until setAdditionalTableBindingAttributes builds it for table column 5.
     */
    private YCDUnitPriceDisplayHandler unitPriceHandler = null;

    public YCDReturnFulfillmentPanelHelper(YCDReturnFulfillmentPanel parent,
            String FORM_ID, Object input) {
        this.parent = parent;
    }

    /**
     * The unit price handler is skipped while it is still void; the cell modifier always receives
     * the behavior because it is created with this helper.
     */
    void setBehavior(YCDReturnFulfillmentPanelBehavior behavior) {
        this.behavior = behavior;
        if (!YRCPlatformUI.isVoid(this.unitPriceHandler)) {
            this.unitPriceHandler.setBehavior(behavior);
        }
        this.cellModifier.setBehavior(behavior);
    }

    void screenInitialized() {
        // No other init to do here
    }

    void bindingRegistered() {
    }

    public boolean setFocus() {
        return true;
    }

    void setAdditionalTableBindingAttributes(YRCTableBindingData bindingData,
            String ctrlName) {
        // The new-line column starts hidden; the image provider below widens it again once a row
        // turns out to be a new line.
        bindingData.getTblClmBindings()[YCDTableUtils.getIndexForColumnName(
                parent.tblOrderLines, "tblClmnNewLine")].setVisible(false);
        bindingData.getTblClmBindings()[1]
                .setImageUrlProvider(new YCDTableImageProvider(1,
                        parent.tblOrderLines));
        // Resolves the image theme per cell by column name, so the result follows a column even if
        // its index moves; columns without a matching case get null.
        bindingData.setImageProvider(new IYRCTableImageProvider() {
            public String getImageThemeForColumn(Object element, int columnIndex) {
                Element orderLineElement = (Element) element;
                String columnName = YCDTableUtils.getColumnNameForIndex(
                        parent.tblOrderLines, columnIndex);
                if (YRCPlatformUI.equals(columnName, "tblClmnSelection")) {
                    String sAlreadyChecked = orderLineElement
                            .getAttribute("Checked");
                    // The disabled check comes first, so a line that cannot be returned shows the
                    // disabled box even when its Checked attribute is "Y".
                    if (YCDFulfillmentSummaryUtils
                            .canReturnOrderLineBeDisabled(orderLineElement)) {
                        return "TableCheckboxDisabledImageLarge";
                    } else if (sAlreadyChecked.equals("Y")) {
                        return "TableCheckboxCheckedImageLarge";
                    } else {
                        return "TableCheckboxUnCheckedImageLarge";
                    }
                } else if (YRCPlatformUI.equals(columnName,
                        "tblClmnItemDescription")) {
                    // A related line gets the child icon even if it is also a bundle component; a
                    // line that is neither gets null.
                    if (YCDRelatedLineController.isRelatedLine(orderLineElement)) {
                        return "ChildIcon";
                    } else if (YCDBundleUtil
                            .isBundleComponent(orderLineElement)) {
                        return YCDBundleUtil.getLargeThemeForBundleIcon();
                    }
                } else if (YRCPlatformUI.equals(columnName,
                        "tblClmnItemDescription")) {
                    if (YCDRelatedLineController.isRelatedLine(orderLineElement)) {
                        return "ChildIcon";
                    }
                } else if (YRCPlatformUI
                        .equals(columnName, "tblClmnNewLine")) {
                    if (behavior.isNewLine(orderLineElement)) {
                        // If the column being asked for is too small, the icon
                        // may not show
                        // In this case, make the column wider
                        int width = parent.tblOrderLines.getColumn(columnIndex)
                                .getWidth();
                        // A width of zero or less means the column is still hidden, so the
                        // behavior is asked to show it, with the item description column's index
                        // passed as a reference, before the asterisk is returned.
                        if (width <= 0) {
                            behavior.showTableClm(
                                    parent.tblOrderLines,
                                    columnIndex,
                                    YCDTableUtils
                                            .getIndexForColumnName(
                                                    parent.tblOrderLines,
                                                    "tblClmnItemDescription"),
                                    30, false);
                        }
                        return "Asterisk";
                    }
                }
                return null;
            }
        });
        bindingData.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
            public String getText(Element element, String property) {
                // Only the @NewLine property gets tooltip text, and only for rows the behavior
                // marks as new.
                if (property.equals("@NewLine")) {
                    if (behavior.isNewLine(element)) {
                        return "Asterisk";
                    }
                }
                return null;
            }
        });
        bindingData.setColorProvider(new IYRCTableColorProvider() {
            private Element orderLineElement = null;
            private boolean useGreyText = false;

            // The last element and its grey flag are cached across calls. For example, a row drawn
            // across eight columns runs canReturnOrderLineBeDisabled once for the first column and
            // reuses the flag for the other seven. The check runs again only when a different
            // element arrives.
            public String getColorTheme(Object element, int columnIndex) {
                // For each row, the color provider is called for all columns.
                // So the same element is asked for many times.
                // Storing the grey text flag locally avoids checking for which
                // items should be grey several times.
                if (YRCPlatformUI.isVoid(orderLineElement)
                        || !YRCPlatformUI.equals(element, orderLineElement)) {
                    orderLineElement = (Element) element;
                    useGreyText = YCDFulfillmentSummaryUtils
                            .canReturnOrderLineBeDisabled(orderLineElement);
                }
                // Grey text takes precedence, so a line that cannot be returned never shows the
                // Unavailable color even if it has problem deliveries.
                if (useGreyText) {
                    return "GreyText";
                } else if (columnIndex == 2
                        && behavior.hasProblemDeliveryLines((Element) element)) {
                    return "Unavailable";
                }
                return null;
            }
        });
        // With the modifier marked as required, checkbox clicks and edits go through
        // YCDReturnFulfillmentPanelCellModifier, which updates the behavior's checked lines and
        // bundle components.
        bindingData.setCellModifier(cellModifier);
        bindingData.setCellModifierRequired(true);
        bindingData.setKeyNavigationRequired(true);
        // Created without a behavior; setBehavior must be called after this method for the handler
        // to receive one.
        unitPriceHandler = new YCDUnitPriceDisplayHandler(5, parent.tblOrderLines);
    }

    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "lblActionPanelTitle")
                || YRCPlatformUI.equals(ctrlName, "lblTitle")
                || YRCPlatformUI.equals(ctrlName, "lblExpandCollapseIcon")) {
        }
    }

    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "bttnChangePickupAddress")) {
        } else if (YRCPlatformUI.equals(ctrlName, "bttnChangeToPickup")) {
        } else if (YRCPlatformUI.equals(ctrlName, "bttnChangeToShipping")) {
        } else if (YRCPlatformUI.equals(ctrlName, "bttnChangeToCreditWithoutReciept")) {
        }
    }

    /**
     * Only the root composite gets the shared custom painting; paint events from other controls
     * are ignored.
     */
    void paintControl(PaintEvent e, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "cmpstRoot")) {
            YCDScreenPanelUtils.paintControl(e);
        }
    }

    /**
     * Each action button maps to one behavior call that acts on the currently checked lines,
     * except bttnCheckAll, which toggles the selection of every line. Unknown control names do
     * nothing.
     */
    void widgetSelected(TypedEvent e, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "bttnChangePickupAddress")) {
            behavior.changePickupAddressForSelectedLines();
        } else if (YRCPlatformUI.equals(ctrlName, "bttnChangeToShipping")) {
            behavior.changeSelectedLinesToShipping();
        } else if (YRCPlatformUI.equals(ctrlName, "bttnChangeToPickup")) {
            behavior.changeSelectedLinesToPickup();
        } else if (YRCPlatformUI.equals(ctrlName,
                "bttnChangeToCreditWithoutReciept")) {
            behavior.changeSelectedLinesToCreditWithoutReciept();
        } else if (YRCPlatformUI.equals(ctrlName, "bttnCheckAll")) {
            behavior.toggleSelectAll();
        }
    }

    /**
     * Every control gets SWT.NONE, so no control receives extra style bits from this helper.
     */
    public int getStyle(String controlName) {
        return SWT.NONE;
    }

    public void embedExistingScreen(Composite comp, String controlName) {
    }

    /**
     * Gives custom text only for the description and quantity columns and returns null for every
     * other column. The quantity text uses the getItemUOMMasterList model, so that model must
     * already be set on the behavior.
     */
    public String getColumnText(Element element, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "tblClmnItemDescription")) {
            return YCDItemUtils.getItemDisplay(element, "DISPLAY");
        } else if (YRCPlatformUI.equals(ctrlName, "tblClmnQuantity")) {
            return YCDUnitOfMeasureUtils.getQuantityUom(element,
                    behavior.getModel("getItemUOMMasterList"));
        }
        return null;
    }

    /**
     * Each mode decides which actions are shown; excludeField with true hides a control. In PICKUP
     * and SHIPPING mode the credit-without-receipt button is shown only to privileged users.
     * Buttons that switch lines to another mode appear only when at least one line qualifies. A
     * mode outside the four listed leaves all controls as they are.
     */
    void setControlProperties() {
        boolean userIsPriveleged = behavior.isUserPrevileged();
        // In pickup mode the switch-to-pickup button is always hidden, and the address button
        // appears only if some line can have its address changed.
        if (YRCPlatformUI.equals(behavior.getMode(), "PICKUP")) {
            parent.excludeField("cstmAddressDisplay", false);
            parent.excludeField("bttnChangeToPickup", true);
            parent.excludeField("bttnChangeToCreditWithoutReciept",
                    !userIsPriveleged);
            boolean hasLineWhichCanShip = behavior.hasLinesWhichCanBeShipped();
            parent.excludeField("bttnChangeToShipping", !hasLineWhichCanShip);

            boolean hasLineWhichCanHaveAddressChanged = behavior
                    .hasLinesWhichCanHaveAddressChanged();
            parent.excludeField("bttnChangePickupAddress",
                    !hasLineWhichCanHaveAddressChanged);
        } else if (YRCPlatformUI.equals(behavior.getMode(), "SHIPPING")) {
            // A SHIPPING panel with the "_UNKNOWN" key has no destination to show, so its title
            // and address are hidden.
            if (YRCPlatformUI.equals(behavior.getPanelKey(), "_UNKNOWN")) {
                // hide the address and default title
                parent.excludeField("lblActionPanelTitle", true);
                parent.excludeField("cstmAddressDisplay", true);
            } else {
                parent.excludeField("lblActionPanelTitle", false);
                parent.excludeField("cstmAddressDisplay", false);
            }
            parent.excludeField("bttnChangePickupAddress", true);
            parent.excludeField("bttnChangeToShipping", true);
            parent.excludeField("bttnChangeToCreditWithoutReciept",
                    !userIsPriveleged);

            boolean hasLineWhichCanPickup = behavior.hasLinesWhichCanBePickedUp();
            parent.excludeField("bttnChangeToPickup", !hasLineWhichCanPickup);
        } else if (YRCPlatformUI.equals(behavior.getMode(),
                "CREDIT_WITHOUT_RECIEPT")) {
            // Credit without receipt has no address, so the address, title and change-address
            // controls are all hidden.
            parent.excludeField("bttnChangePickupAddress", true);
            parent.excludeField("bttnChangeToCreditWithoutReciept", true);

            boolean hasLineWhichCanPickup = behavior.hasLinesWhichCanBePickedUp();
            parent.excludeField("bttnChangeToPickup", !hasLineWhichCanPickup);

            boolean hasLineWhichCanShip = behavior.hasLinesWhichCanBeShipped();
            parent.excludeField("bttnChangeToShipping", !hasLineWhichCanShip);

            parent.excludeField("cstmAddressDisplay", true);
            parent.excludeField("lblActionPanelTitle", true);
        } else if (YRCPlatformUI.equals(behavior.getMode(), "ITEMS_IN_HAND")) {
            // Items already in hand need no fulfillment changes, so the whole action area is
            // hidden instead of individual buttons.
            parent.excludeField("cmpstPanelActions", true);
        }
    }

    public void refreshModel() {
        behavior.refreshModel();
    }

    public void setDefaults() {
        // The start and end labels must match exactly for the timer to pair them.
        YRCTimer.start("Return Fulfillment Summary - panel.setDefaults()");
        setControlProperties();
        YRCTimer.end("Return Fulfillment Summary - panel.setDefaults()", " ");
    }

    public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data, String ctrlName) {
    }

    /**
     * With useMinHeight, the height is set to the actions, title and controls heights plus 5
     * pixels of padding; e.g. 40 + 20 + 30 gives a hint of 95. SWT.DEFAULT lets the layout compute the
     * height again.
     */
    public void setPanelHeight(boolean useMinHeight) {
        if (useMinHeight) {
            // Passing true discards the cached sizes of the action composite only; the title and
            // controls are measured with any cached layout data they already have.
            Point size = this.parent.cmpstPanelActions.computeSize(SWT.DEFAULT, SWT.DEFAULT,
                    true);
            Point headerSize = this.parent.pnlTitle.computeSize(SWT.DEFAULT, SWT.DEFAULT);
            Point optionsSize = this.parent.cmpstControls.computeSize(SWT.DEFAULT, SWT.DEFAULT);
            ((GridData) this.parent.getLayoutData()).heightHint = size.y
                    + headerSize.y + optionsSize.y + 5;
        } else {
            // Reset to original size
            ((GridData) this.parent.getLayoutData()).heightHint = SWT.DEFAULT;
        }
    }
}
