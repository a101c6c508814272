/*
 * Builds one bordered row that shows either a cancelled, shorted, reshipped, reship or
 * stop-delivery entry for shipment tracking, and binds the element to a matching model. The
 * constructor reads the unit-of-measure display rule, creates the controls, fills them from the
 * status, tags them with names, and only then creates the behavior and sets the model. Each later
 * step needs the one before it: adjustScreen writes into controls that initialize creates, and
 * setModel calls the behavior. Statuses that match no branch leave the row with blank texts and no
 * model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class is for UI.
 */
public class YCDShipmentTrackingOtherPnl extends Composite implements IYRCComposite {

    private Composite           pnlRoot         = null;
    private YCDShipmentTrackingOtherPnlBehavior myBehavior;
    public static final String  FORM_ID         = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingOtherPnl";
    private Label               label           = null;
    private Text                text             = null;
    private Label               lblImg          = null;
    private Text                txtQty          = null;
    private String sHideUOMRule;// This rule value is H, if the UOM for the item has to be hidden in the screen.
    /**
     * This is the constructor of the class.
     *
     * @param parent
     * @param style
     */
    public YCDShipmentTrackingOtherPnl(Composite parent, int style, Element e, String status, String qty, Element containerList, String inventoryUOM) {
        super(parent, style);
        // Read before adjustScreen runs, because that method checks this rule to decide whether
        // the unit of measure is shown.
        sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
        initialize();
        adjustScreen(e, status, qty, inventoryUOM);
        setBindingForComponents();
        myBehavior = new YCDShipmentTrackingOtherPnlBehavior(this, FORM_ID);
        // Each status branch here matches the same statuses as adjustScreen, so the model
        // namespace fits the fields filled there. The code treats "9000" like "Cancelled" and
        // "9020" like "Shorted", and both of those cases use the OrderStatus model.
        setModel(e, status, qty);
    }

    private void setModel(Element e, String status, String qty) {
        if (status.equalsIgnoreCase("Cancelled")
                || YRCPlatformUI.equals(status, "9000")) {
            myBehavior.setmodel("OrderStatus", e);
        }
        else if (status.equalsIgnoreCase("Shorted")
                || YRCPlatformUI.equals(status, "9020")) {
            myBehavior.setmodel("OrderStatus", e);
        }
        else if (YRCPlatformUI.equals(status, "reshipped")
                || YRCPlatformUI.equals(status, "reship")) {
            myBehavior.setmodel("OrderLine", e);
        }
        else if (YRCPlatformUI.equals(status, "StopDelivery")) {
            myBehavior.setmodel("StopDeliveryRequestDetail", e);
        }
    }

    private void setBindingForComponents() {
        // Runs after initialize, since every control named here must already exist.
        pnlRoot.setData("name", "pnlRoot");
        label.setData("name", "label");
        text.setData("name", "text");
        txtQty.setData("name", "txtQty");
        lblImg.setData("name", "lblImg");
    }
    /**
     * Fills the quantity, label, image and date fields according to the status.
     *
     */
    private void adjustScreen(Element e, String s, String qty, String inventoryUOM) {
    	// With rule H the UOM is blanked, so every status branch below shows its no-UOM text.
    	if(YRCPlatformUI.equals("H", sHideUOMRule)){
    		inventoryUOM = "";//If the rule is to hide "UOM", then send empty string for rendering
    	}
    	// For example, with rule H or a blank UOM, "Cancelled_On" becomes the key
    	// "Cancelled_On_NoUom".
    	String nouom = YRCPlatformUI.isVoid(inventoryUOM)?"_NoUom":"";
			// Quantity and UOM are joined through the "Quantity_UOM_Display" pattern. The
			// StopDelivery branch does not use this value and shows the raw RequestedQty instead.
			qty = YRCPlatformUI.getFormattedString("Quantity_UOM_Display",new String[]{YRCFormatUtils.getFormattedValue("@Quantity", qty), inventoryUOM});
        if (s.equalsIgnoreCase("Cancelled")
                || YRCPlatformUI.equals(s, "9000")) {
            txtQty.setText(qty);
            label.setText("Cancelled_On"+nouom);
            // This shows the image label, which still holds the "Cancel" image set when the panel
            // was created.
            excludeField(lblImg, false);
            text.setText(YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(e, "StatusDate",false), true));
        }
        else if (s.equalsIgnoreCase("Shorted")
                || YRCPlatformUI.equals(s, "9020")) {
            txtQty.setText(qty);
            label.setText("Shorted_On"+nouom);
            excludeField(lblImg, false);
            text.setText(YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(e, "StatusDate",false), true));
        }
        else if (YRCPlatformUI.equals(s, "reshipped")) {
            txtQty.setText(qty);
            label.setText("Shipment_Reshipped"+nouom);
            
            // The image label is left hidden but not excluded, so it keeps its grid cell. The date
            // text is removed from the layout.
            excludeField(text, true);
        }
        else if (YRCPlatformUI.equals(s, "reship")) {
            // This is the only branch with no "_NoUom" suffix, and it leaves just the label in the
            // row.
            label.setText("Shipment_Reship");
            excludeField(lblImg, true);
            excludeField(text, true);
            excludeField(txtQty, true);
        }
        else if (YRCPlatformUI.equals(s, "StopDelivery")) {
            String quantity = YRCXmlUtils.getAttribute(e, "RequestedQty");
            String tempDate = YRCXmlUtils.getAttribute(e, "Createts");
            // An empty Createts is left as it is and is not passed to the date formatter.
            if(!"".equals(tempDate)){
                tempDate = YCDDateTimeUtils.getFormattedDate(tempDate);
            }
            txtQty.setText(quantity);
            label.setText("Stop_Delivery_request_Shipment_Tracking_Note"+nouom);
            // The image is replaced before the label is shown, so the stop-delivery icon appears
            // instead of "Cancel".
            lblImg.setImage(YRCPlatformUI.getImage("StopDeliveryRequestIcon"));
            excludeField(lblImg, false);
            text.setText(tempDate);
        }
    }

    private void initialize() {
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.horizontalSpacing = 0;
        gridLayout1.marginWidth = 0;
        gridLayout1.marginHeight = 0;
        gridLayout1.verticalSpacing = 0;
        // The root panel is created before this composite gets its zero-margin layout, so it fills
        // the whole area with no gaps.
        createRootPanel();
        this.setLayout(gridLayout1);
        this.setSize(new Point(300, 200));
    }

    @Override
    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }
    /**
     * Creates the root panel and its controls.
     *
     */
    private void createRootPanel() {
        GridData gridData13 = new GridData();
        gridData13.horizontalAlignment = GridData.FILL;
        gridData13.verticalAlignment = GridData.CENTER;
        GridData gridData5 = new GridData();
        gridData5.horizontalAlignment = GridData.CENTER;
        gridData5.heightHint = SWT.DEFAULT;
        gridData5.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout2 = new GridLayout();
        // Four columns hold the four controls in the order they are created, so they form one row:
        // image, quantity, label, date.
        gridLayout2.numColumns = 4;
        GridData gridData3 = new GridData();
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.grabExcessHorizontalSpace = false;
        gridData3.verticalAlignment = GridData.CENTER;
        GridData gridData4 = new GridData();
        gridData4.horizontalAlignment = GridData.BEGINNING;
        gridData4.horizontalIndent = 0;
        gridData4.grabExcessHorizontalSpace = false;
        gridData4.verticalAlignment = GridData.CENTER;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.heightHint = 80;
        gridData.verticalAlignment = GridData.FILL;
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayoutData(gridData);
        pnlRoot.setLayout(gridLayout2);
        
        lblImg = new Label(getRootPanel(), SWT.NONE);
        // Hidden by default. Only the status branches that call excludeField with false make it
        // visible.
        lblImg.setVisible(false);
        lblImg.setImage(YRCPlatformUI.getImage("Cancel"));
        lblImg.setLayoutData(gridData5);
        
        txtQty = new Text(getRootPanel(), SWT.NONE);
        txtQty.setEditable(false);
        txtQty.setLayoutData(gridData13);
        txtQty.setData("yrc:customType", "BoldText");

        YCDScreenPanelUtils.addPanelBorder(pnlRoot);
        
        label = new Label(getRootPanel(), SWT.WRAP);
        label.setText("");
        label.setLayoutData(gridData4);
        text = new Text(getRootPanel(), SWT.NONE);
        text.setEditable(false);
        text.setLayoutData(gridData3);
        text.setData("yrc:customType", "BoldText");
    }

    @Override
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    @Override
    public String getHelpId() {
        return null;
    }

    /**
     * Hides or shows a control and sets the exclude flag on its layout data, so a hidden control
     * gives up its space in the layout. A null control is ignored. A control with no layout data
     * gets a new GridData. Layout data of any other type only has its visibility changed.
     */
    void excludeField(Control ctrl, boolean exclude)
    {
        if(ctrl != null) {
          Object obj = ctrl.getLayoutData();

          if(obj == null) {
            obj = new GridData();
            ctrl.setLayoutData(obj);
          }

          ctrl.setVisible(!exclude);

          if(obj instanceof GridData)
            ((GridData)obj).exclude = exclude;
          else if(obj instanceof RowData)
            ((RowData)obj).exclude = exclude;
        }
}
}
