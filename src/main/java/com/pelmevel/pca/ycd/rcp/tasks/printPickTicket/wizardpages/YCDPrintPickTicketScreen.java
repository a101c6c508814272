/*
 * Builds one wizard page as an SWT composite. The page has a header, three radio choices with an
 * order-number field, a slot for an embedded screen, an eight-column shipment table, a pagination
 * panel, and Print and Close buttons. The constructor runs in a fixed order: it creates the
 * helper, builds the widgets, tells the helper, attaches binding definitions to the widgets as
 * keyed data, tells the helper again, and only then creates the behavior. Every paint and
 * selection event is forwarded to the helper with the control's name. Search, reset, hide and
 * every lookup of a control by name go through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Meets the paginated search-and-list contract almost entirely by delegation: getFormId returns
 * FORM_ID, search, resetSearchCriteria and hide go to the behavior, and getPaginationData goes to
 * the helper.
 */
public class YCDPrintPickTicketScreen extends Composite   implements IYRCPaginatedSearchAndListComposite {

    /**
     * Stays null until the last step of the three-argument constructor, so nothing that runs while
     * the screen is being built can rely on it.
     */
    private YCDPrintPickTicketScreenBehavior myBehavior;
    /**
     * The same identifier is passed to both the helper and the behavior constructors and is
     * returned by getFormId. The field is static and not final, so an assignment to it changes the
     * value seen by every screen built afterwards.
     */
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreen";
	/**
	 * Nothing in this class assigns this field except setWizBehavior, so getWizardBehavior returns
	 * null until that setter has been called.
	 */
	private YRCWizardBehavior wizBehavior;
    /**
     * Created first in the constructor, because the listeners and embedExistingScreen call it
     * while initialize is still building widgets.
     */
    private YCDPrintPickTicketScreenHelper helper;
    
     /**
      * These fields are package-private, so other classes in this package can reach them.
      * initialize assigns all of them, and setBindingForComponents dereferences them, so
      * initialize must run first.
      */
     Text txtOrderNumber;
     Button bttnPrintForAll;
     Button bttnPrintForOneOrder;
     Button bttnSearchShipment;
     Button bttnPrint;
     Button bttnClose;
    
     /**
      * The columns are created in this order, and that order fixes their table indexes. Column
      * binding i in setBindingForComponents applies to the i-th column created, so the two orders
      * must stay in step.
      */
     TableColumn tblClmnCheckBox;
     TableColumn tblclmShipmentNo;
     TableColumn tblClmnSrevice;
     TableColumn tblclmCustomerName;
     TableColumn tblclmOrderNo;
     TableColumn tblclmStoreNotifiedOn;
     TableColumn tblclmStatus;
     TableColumn tblClmnExpectedShipDate;
     Label lblTitle;
     Label lblSearchResults;
    
    
     /**
      * The shipment result table. Its rows come from the source binding, and getPaginationData
      * also passes it to the helper.
      */
     Table itemShipment;
    
    /**
     * Nesting: this holds pnlroot; pnlroot holds cmpst and the two buttons; cmpst holds
     * cmpstPrintOptions (pnlTitle, pnlBody) above cmpstSearchOption (embedded screen, then
     * cmpstShipmentSearchResults with its header, table and pagination panel).
     * YCDPrintPickTicketScreencstm is never assigned in this class.
     */
    Composite pnlroot;
    Composite cmpst;
    Composite cmpstPrintOptions;
    Composite pnlTitle;
    Composite pnlBody;
    Composite cmpstSearchOption;
    Composite YCDPrintPickTicketScreencstm;
    Composite cmpstShipmentSearchResults;
    Composite pnlTitleSearchResults;
    Composite cstmPaginationPanel;
    

    /**
     * Create the composite
     * @param parent
     * @param style
     */
    
    public YCDPrintPickTicketScreen(Composite parent, int style) {
        // Same as the three-argument form with a null input, which is passed on to both the helper
        // and the behavior.
        this(parent, style, null);
    }
    
    public YCDPrintPickTicketScreen(Composite parent, int style, Object input) {
        super(parent, style);
        // The helper has to exist before initialize. createYCDPrintPickTicketScreencstm calls it
        // directly during construction, and a null helper there would throw NullPointerException.
        helper=new YCDPrintPickTicketScreenHelper(this,FORM_ID,input);
        initialize();
        // Runs once every widget exists but before any binding data has been attached.
        helper.screenInitialized();
        setBindingForComponents();
        // Runs after setBindingForComponents has stored a binding definition on each bound widget.
        helper.bindingRegistered();
        // The behavior is created last, after bindings exist. Until this line runs, enableField,
        // excludeField, showField, setEditable, setText, search, hide and resetSearchCriteria
        // cannot be used, because they all go through myBehavior.
        myBehavior=new YCDPrintPickTicketScreenBehavior(this,FORM_ID,input,helper);
        // The helper was created before the behavior existed, so it gets its reference only here,
        // at the very end of construction.
        helper.setBehavior(myBehavior);
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Each composite and the table is tagged under the "name" key. The root tags itself
        // "this".
        setData("name", "this");
        // A single-column grid with zero margins, so pnlroot, the only child, fills the whole
        // composite edge to edge.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        setLayout(thislayout);
        createPnlroot();
    }

    /**
     * This method initializes pnlroot
     * 
     */
    private void createPnlroot() {
        // pnlroot is a two-column grid. GridLayout places children in creation order, so cmpst
        // (span 2) takes row one, then Print and Close share row two. Calling createCmpst after
        // the buttons would move it below them.
        pnlroot = new Composite(this, SWT.NONE);
        pnlroot.setBackgroundMode(SWT.INHERIT_NONE);
        pnlroot.setData("name", "pnlroot");
        GridData pnlrootlayoutData = new GridData();
        pnlrootlayoutData.horizontalAlignment = GridData.FILL;
        pnlrootlayoutData.verticalAlignment = GridData.FILL;
        pnlrootlayoutData.grabExcessHorizontalSpace = true;
        pnlrootlayoutData.grabExcessVerticalSpace = true;
        pnlroot.setLayoutData(pnlrootlayoutData);
        pnlroot.setData("yrc:customType", "TaskComposite");
        GridLayout pnlrootlayout = new GridLayout(2, false);
        pnlroot.setLayout(pnlrootlayout);
        createCmpst();
        bttnPrint = new Button(pnlroot, SWT.PUSH);
        GridData bttnPrintlayoutData = new GridData();
        // END alignment plus grabbing the spare width pushes Print to the right edge of its
        // column, so it sits right next to Close in the second column.
        bttnPrintlayoutData.horizontalAlignment = SWT.END;
        bttnPrintlayoutData.horizontalIndent = 3;
        bttnPrintlayoutData.verticalAlignment = SWT.CENTER;
        bttnPrintlayoutData.grabExcessHorizontalSpace = true;
        bttnPrintlayoutData.verticalIndent = 3;
        bttnPrint.setLayoutData(bttnPrintlayoutData);
        bttnPrint.setData("yrc:customType", "Button");
        bttnPrint.setText("Print_Btn");
        bttnClose = new Button(pnlroot, SWT.PUSH);
        GridData bttnCloselayoutData = new GridData();
        bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
        bttnCloselayoutData.horizontalIndent = 3;
        bttnCloselayoutData.verticalIndent = 3;
        bttnClose.setLayoutData(bttnCloselayoutData);
        bttnClose.setData("yrc:customType", "Button");
        bttnClose.setText("Close_Btn");
    }

    /**
     * This method initializes cmpst
     * 
     */
    private void createCmpst() {
        // A span of 2 lets this composite take the full first row of pnlroot's two-column grid and
        // all the extra height.
        cmpst = new Composite(pnlroot, SWT.NONE);
        cmpst.setBackgroundMode(SWT.INHERIT_NONE);
        cmpst.setData("name", "cmpst");
        GridData cmpstlayoutData = new GridData();
        cmpstlayoutData.horizontalAlignment = GridData.FILL;
        cmpstlayoutData.verticalAlignment = GridData.FILL;
        cmpstlayoutData.grabExcessHorizontalSpace = true;
        cmpstlayoutData.grabExcessVerticalSpace = true;
        cmpstlayoutData.horizontalSpan = 2;
        cmpst.setLayoutData(cmpstlayoutData);
        cmpst.setData("yrc:customType", "Composite");
        GridLayout cmpstlayout = new GridLayout(1, false);
        cmpstlayout.horizontalSpacing = 0;
        cmpstlayout.verticalSpacing = 4;
        cmpstlayout.marginHeight = 0;
        cmpstlayout.marginWidth = 0;
        cmpst.setLayout(cmpstlayout);
        // In this one-column grid, creation order is vertical order: the print options come above
        // the search area.
        createCmpstPrintOptions();
        createCmpstSearchOption();
    }

    /**
     * This method initializes cmpstPrintOptions
     * 
     */
    private void createCmpstPrintOptions() {
        // This composite does not grab vertical space, so in cmpst all the extra height goes to
        // cmpstSearchOption.
        cmpstPrintOptions = new Composite(cmpst, SWT.NONE);
        cmpstPrintOptions.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPrintOptions.setData("name", "cmpstPrintOptions");
        GridData cmpstPrintOptionslayoutData = new GridData();
        cmpstPrintOptionslayoutData.horizontalAlignment = GridData.FILL;
        cmpstPrintOptionslayoutData.verticalAlignment = GridData.FILL;
        cmpstPrintOptionslayoutData.grabExcessHorizontalSpace = true;
        cmpstPrintOptions.setLayoutData(cmpstPrintOptionslayoutData);
        cmpstPrintOptions.setData("yrc:customType", "Composite");
        GridLayout cmpstPrintOptionslayout = new GridLayout(1, false);
        cmpstPrintOptionslayout.marginHeight = 0;
        cmpstPrintOptionslayout.marginWidth = 0;
        cmpstPrintOptions.setLayout(cmpstPrintOptionslayout);
        // The paint listener does no drawing itself. It forwards each paint event to the helper
        // along with this composite's name.
        cmpstPrintOptions.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                    helper.paintControl(e,"cmpstPrintOptions");
            }
        });
        // Title before body, so the header row is drawn above the radio choices.
        createPnlTitle();
        createPnlBody();
    }

    /**
     * This method initializes pnlBody
     * 
     */
    private void createPnlBody() {
        pnlBody = new Composite(cmpstPrintOptions, SWT.NONE);
        pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
        pnlBody.setData("name", "pnlBody");
        GridData pnlBodylayoutData = new GridData();
        pnlBodylayoutData.horizontalAlignment = GridData.FILL;
        pnlBodylayoutData.verticalAlignment = GridData.FILL;
        pnlBodylayoutData.grabExcessHorizontalSpace = true;
        pnlBodylayoutData.grabExcessVerticalSpace = true;
        pnlBody.setLayoutData(pnlBodylayoutData);
        // Layout in two columns: row 1 is the "all" radio (span 2); row 2 is the one-order radio
        // and then txtOrderNumber; row 3 is the search radio (span 2). Because the radios share
        // this parent and use no NO_RADIO_GROUP style, SWT lets only one be selected at a time.
        GridLayout pnlBodylayout = new GridLayout(2, false);
        pnlBodylayout.marginHeight = 0;
        pnlBodylayout.marginWidth = 4;
        pnlBody.setLayout(pnlBodylayout);
        bttnPrintForAll = new Button(pnlBody, SWT.RADIO);
        GridData bttnPrintForAlllayoutData = new GridData();
        bttnPrintForAlllayoutData.verticalAlignment = SWT.CENTER;
        bttnPrintForAlllayoutData.horizontalSpan = 2;
        bttnPrintForAll.setLayoutData(bttnPrintForAlllayoutData);
        bttnPrintForAll.setData("yrc:customType", "BigBoldTextBlackOnWhite");
        bttnPrintForAll.setText("All_Shipments_Pending_Pick");
        // widgetSelected forwards to the helper with the button's name. widgetDefaultSelected is
        // left empty, so a default selection has no effect here.
        SelectionListener bttnPrintForAllSelectionListener = new  SelectionListener() {
        public void widgetSelected(SelectionEvent e) {
            helper.widgetSelected(e, "bttnPrintForAll");
        }
        public void widgetDefaultSelected(SelectionEvent e) {
        
        }
        };
        bttnPrintForAll.addSelectionListener(bttnPrintForAllSelectionListener);
        // The same listener object is also stored under the "yrc:validationSet" key, so whatever
        // reads that key gets exactly the instance that handles selection.
        bttnPrintForAll.setData("yrc:validationSet",bttnPrintForAllSelectionListener);
        bttnPrintForOneOrder = new Button(pnlBody, SWT.RADIO);
        GridData bttnPrintForOneOrderlayoutData = new GridData();
        bttnPrintForOneOrderlayoutData.verticalAlignment = SWT.CENTER;
        bttnPrintForOneOrder.setLayoutData(bttnPrintForOneOrderlayoutData);
        bttnPrintForOneOrder.setData("yrc:customType", "BigBoldTextBlackOnWhite");
        bttnPrintForOneOrder.setText("All_Shipments_for_Order_Number");
        SelectionListener bttnPrintForOneOrderSelectionListener = new  SelectionListener() {
        public void widgetSelected(SelectionEvent e) {
            helper.widgetSelected(e, "bttnPrintForOneOrder");
        }
        public void widgetDefaultSelected(SelectionEvent e) {
        
        }
        };
        bttnPrintForOneOrder.addSelectionListener(bttnPrintForOneOrderSelectionListener);
        bttnPrintForOneOrder.setData("yrc:validationSet",bttnPrintForOneOrderSelectionListener);
        // widthHint fixes the preferred width at 85 pixels. With no grab, the field keeps that
        // width beside the one-order radio.
        txtOrderNumber = new Text(pnlBody, SWT.BORDER);
        GridData txtOrderNumberlayoutData = new GridData();
        txtOrderNumberlayoutData.verticalAlignment = SWT.CENTER;
        txtOrderNumberlayoutData.widthHint = 85;
        txtOrderNumber.setLayoutData(txtOrderNumberlayoutData);
        // Created after txtOrderNumber, which ends row 2, so this radio starts row 3 and its span
        // of 2 covers both columns.
        bttnSearchShipment = new Button(pnlBody, SWT.RADIO);
        GridData bttnSearchShipmentlayoutData = new GridData();
        bttnSearchShipmentlayoutData.verticalAlignment = SWT.CENTER;
        bttnSearchShipmentlayoutData.horizontalSpan = 2;
        bttnSearchShipment.setLayoutData(bttnSearchShipmentlayoutData);
        bttnSearchShipment.setData("yrc:customType", "BigBoldTextBlackOnWhite");
        bttnSearchShipment.setText("Search_Shipments_to_print_pick_tickets");
        SelectionListener bttnSearchShipmentSelectionListener = new  SelectionListener() {
        public void widgetSelected(SelectionEvent e) {
            helper.widgetSelected(e, "bttnSearchShipment");
        }
        public void widgetDefaultSelected(SelectionEvent e) {
        
        }
        };
        bttnSearchShipment.addSelectionListener(bttnSearchShipmentSelectionListener);
        bttnSearchShipment.setData("yrc:validationSet",bttnSearchShipmentSelectionListener);
    }

    /**
     * This method initializes pnlTitle
     * 
     */
    private void createPnlTitle() {
        // The header holds a single label centered in a one-column grid with 2-pixel margins and
        // spacing.
        pnlTitle = new Composite(cmpstPrintOptions, SWT.NONE);
        pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
        pnlTitle.setData("name", "pnlTitle");
        GridData pnlTitlelayoutData = new GridData();
        pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
        pnlTitlelayoutData.verticalAlignment = SWT.CENTER;
        pnlTitlelayoutData.grabExcessHorizontalSpace = true;
        pnlTitle.setLayoutData(pnlTitlelayoutData);
        pnlTitle.setData("yrc:customType", "PanelHeader");
        GridLayout pnlTitlelayout = new GridLayout(1, false);
        pnlTitlelayout.horizontalSpacing = 2;
        pnlTitlelayout.verticalSpacing = 2;
        pnlTitlelayout.marginHeight = 2;
        pnlTitlelayout.marginWidth = 2;
        pnlTitle.setLayout(pnlTitlelayout);
        pnlTitle.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                    helper.paintControl(e,"pnlTitle");
            }
        });
        lblTitle = new Label(pnlTitle, SWT.LEFT);
        GridData lblTitlelayoutData = new GridData();
        lblTitlelayoutData.horizontalAlignment = SWT.CENTER;
        lblTitlelayoutData.verticalAlignment = SWT.CENTER;
        lblTitle.setLayoutData(lblTitlelayoutData);
        lblTitle.setData("yrc:customType", "NoTheme");
        lblTitle.setText("Print_Pick_Tickets_For");
    }

    /**
     * This method initializes cmpstSearchOption
     * 
     */
    private void createCmpstSearchOption() {
        // SWT.BORDER draws a frame around the embedded screen and the results area together.
        cmpstSearchOption = new Composite(cmpst, SWT.BORDER);
        cmpstSearchOption.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstSearchOption.setData("name", "cmpstSearchOption");
        GridData cmpstSearchOptionlayoutData = new GridData();
        cmpstSearchOptionlayoutData.horizontalAlignment = GridData.FILL;
        cmpstSearchOptionlayoutData.verticalAlignment = GridData.FILL;
        cmpstSearchOptionlayoutData.grabExcessHorizontalSpace = true;
        cmpstSearchOptionlayoutData.grabExcessVerticalSpace = true;
        cmpstSearchOption.setLayoutData(cmpstSearchOptionlayoutData);
        cmpstSearchOption.setData("yrc:customType", "TaskComposite");
        GridLayout cmpstSearchOptionlayout = new GridLayout(1, false);
        cmpstSearchOptionlayout.horizontalSpacing = 2;
        cmpstSearchOptionlayout.verticalSpacing = 4;
        cmpstSearchOptionlayout.marginHeight = 0;
        cmpstSearchOptionlayout.marginWidth = 0;
        cmpstSearchOption.setLayout(cmpstSearchOptionlayout);
        // The embedded screen is created first, so it sits above the results composite in this
        // one-column grid.
        createYCDPrintPickTicketScreencstm();
        createCmpstShipmentSearchResults();
    }

    /**
     * This method initializes custom control in cmpstSearchOption
     * 
     */
    private void createYCDPrintPickTicketScreencstm() {
               // The helper is given the parent and a name and puts the embedded content inside
               // cmpstSearchOption. Nothing is assigned to a field here.
               helper.embedExistingScreen(cmpstSearchOption,"YCDPrintPickTicketScreencstm");    
    }

    /**
     * This method initializes cmpstShipmentSearchResults
     * 
     */
    private void createCmpstShipmentSearchResults() {
        // Zero spacing and margins stack the results header, the table and the pagination panel
        // flush against each other.
        cmpstShipmentSearchResults = new Composite(cmpstSearchOption, SWT.NONE);
        cmpstShipmentSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstShipmentSearchResults.setData("name", "cmpstShipmentSearchResults");
        GridData cmpstShipmentSearchResultslayoutData = new GridData();
        cmpstShipmentSearchResultslayoutData.horizontalAlignment = GridData.FILL;
        cmpstShipmentSearchResultslayoutData.verticalAlignment = GridData.FILL;
        cmpstShipmentSearchResultslayoutData.grabExcessHorizontalSpace = true;
        cmpstShipmentSearchResultslayoutData.grabExcessVerticalSpace = true;
        cmpstShipmentSearchResults.setLayoutData(cmpstShipmentSearchResultslayoutData);
        cmpstShipmentSearchResults.setData("yrc:customType", "TaskComposite");
        GridLayout cmpstShipmentSearchResultslayout = new GridLayout(1, false);
        cmpstShipmentSearchResultslayout.horizontalSpacing = 0;
        cmpstShipmentSearchResultslayout.verticalSpacing = 0;
        cmpstShipmentSearchResultslayout.marginHeight = 0;
        cmpstShipmentSearchResultslayout.marginWidth = 0;
        cmpstShipmentSearchResults.setLayout(cmpstShipmentSearchResultslayout);
        createPnlTitleSearchResults();
        createItemShipment();
        createCstmPaginationPanel();
    }

    /**
     * This method initializes pnlTitleSearchResults
     * 
     */
    private void createPnlTitleSearchResults() {
        pnlTitleSearchResults = new Composite(cmpstShipmentSearchResults, SWT.NONE);
        pnlTitleSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
        pnlTitleSearchResults.setData("name", "pnlTitleSearchResults");
        GridData pnlTitleSearchResultslayoutData = new GridData();
        pnlTitleSearchResultslayoutData.horizontalAlignment = GridData.FILL;
        pnlTitleSearchResultslayoutData.verticalAlignment = GridData.FILL;
        pnlTitleSearchResultslayoutData.grabExcessHorizontalSpace = true;
        pnlTitleSearchResults.setLayoutData(pnlTitleSearchResultslayoutData);
        pnlTitleSearchResults.setData("yrc:customType", "PanelHeader");
        // The grid has four columns, but only one label is added. The label takes the first cell
        // and the other three stay empty.
        GridLayout pnlTitleSearchResultslayout = new GridLayout(4, false);
        pnlTitleSearchResultslayout.horizontalSpacing = 2;
        pnlTitleSearchResultslayout.verticalSpacing = 2;
        pnlTitleSearchResultslayout.marginHeight = 2;
        pnlTitleSearchResultslayout.marginWidth = 2;
        pnlTitleSearchResults.setLayout(pnlTitleSearchResultslayout);
        pnlTitleSearchResults.addPaintListener(new PaintListener() {
						public void paintControl(PaintEvent e) {
                helper.paintControl(e,"pnlTitleSearchResults");
						}
        });
        lblSearchResults = new Label(pnlTitleSearchResults, SWT.LEFT);
        GridData lblSearchResultslayoutData = new GridData();
        lblSearchResultslayoutData.verticalAlignment = SWT.CENTER;
        lblSearchResults.setLayoutData(lblSearchResultslayoutData);
        lblSearchResults.setData("yrc:customType", "NoTheme");
        lblSearchResults.setText("GENSEC_MU1_Search_Result_Panel_Header_Title");
    }

    /**
     * This method initializes itemShipment
     * 
     */
    private void createItemShipment() {
        // The table is created without SWT.CHECK. Checking is instead done through the first
        // column, which the binding gives a checkbox editor bound to @Checked with Y/N values.
        itemShipment = new Table(cmpstShipmentSearchResults, SWT.FULL_SELECTION);
        itemShipment.setHeaderVisible(true);
        itemShipment.setLinesVisible(true);
        itemShipment.setData("name", "itemShipment");
        GridData itemShipmentlayoutData = new GridData();
        itemShipmentlayoutData.horizontalAlignment = GridData.FILL;
        itemShipmentlayoutData.verticalAlignment = GridData.FILL;
        itemShipmentlayoutData.grabExcessHorizontalSpace = true;
        itemShipmentlayoutData.grabExcessVerticalSpace = true;
        itemShipment.setLayoutData(itemShipmentlayoutData);
        itemShipment.setData("yrc:customType", "Table");
        // The checkbox column is 35 pixels wide and cannot be resized. None of the eight columns
        // can be moved, which keeps each column's index matched to its binding.
        tblClmnCheckBox = new TableColumn(itemShipment, SWT.CENTER);
        tblClmnCheckBox.setWidth(35);
        tblClmnCheckBox.setResizable(false);
        tblClmnCheckBox.setMoveable(false);
        tblclmShipmentNo = new TableColumn(itemShipment, SWT.LEFT);
        tblclmShipmentNo.setWidth(80);
        tblclmShipmentNo.setResizable(true);
        tblclmShipmentNo.setMoveable(false);
        tblClmnSrevice = new TableColumn(itemShipment, SWT.LEFT);
        tblClmnSrevice.setWidth(90);
        tblClmnSrevice.setResizable(true);
        tblClmnSrevice.setMoveable(false);
        tblclmCustomerName = new TableColumn(itemShipment, SWT.LEFT);
        tblclmCustomerName.setWidth(90);
        tblclmCustomerName.setResizable(true);
        tblclmCustomerName.setMoveable(false);
        tblclmOrderNo = new TableColumn(itemShipment, SWT.LEFT);
        tblclmOrderNo.setWidth(90);
        tblclmOrderNo.setResizable(true);
        tblclmOrderNo.setMoveable(false);
        tblclmStoreNotifiedOn = new TableColumn(itemShipment, SWT.CENTER);
        tblclmStoreNotifiedOn.setWidth(90);
        tblclmStoreNotifiedOn.setResizable(true);
        tblclmStoreNotifiedOn.setMoveable(false);
        tblclmStatus = new TableColumn(itemShipment, SWT.LEFT);
        tblclmStatus.setWidth(130);
        tblclmStatus.setResizable(true);
        tblclmStatus.setMoveable(false);
        tblClmnExpectedShipDate = new TableColumn(itemShipment, SWT.LEFT);
        tblClmnExpectedShipDate.setWidth(143);
        tblClmnExpectedShipDate.setResizable(true);
        tblClmnExpectedShipDate.setMoveable(false);
    }

    /**
     * This method initializes custom control in cmpstShipmentSearchResults
     * 
     */
    private void createCstmPaginationPanel() {
        // exclude is true, so GridLayout gives the panel no space until something clears the flag,
        // for example excludeField with false, and the parent is laid out again.
        cstmPaginationPanel = new YCDPaginationPanel(cmpstShipmentSearchResults, SWT.NONE);
        cstmPaginationPanel.setData("name", "cstmPaginationPanel");
        GridData cstmPaginationPanellayoutData = new GridData();
        cstmPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
        cstmPaginationPanellayoutData.grabExcessHorizontalSpace = true;
	cstmPaginationPanellayoutData.exclude = true;
        cstmPaginationPanel.setLayoutData(cstmPaginationPanellayoutData);
    }

    /**
     * A package-private accessor. It returns the pagination panel typed only as Composite.
     */
    Composite getCstmPaginationPanel() {
      return cstmPaginationPanel; 
    }

    
	/**
	 * Builds a binding-definition object for each widget and stores it on the widget under a
	 * string key, then lets the helper add attributes to it. Button, text and table definitions
	 * use the keys spelled "...Defination", and label definitions use "YRCLabelBindingDefinition".
	 * The keys are plain strings, so any change must match wherever they are read.
	 */
	public void setBindingForComponents() {

		YRCButtonBindingData bttnPrintbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnPrintbd.setName("bttnPrint");
		// Only Print and Close get an action id with the action handler enabled. The three radio
		// buttons get just a name, so clicking them has effect only through their selection
		// listeners.
		bttnPrintbd.setActionHandlerEnabled(true);
		bttnPrintbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.actions.YCDPrintPickTicketPrintAction");
		bttnPrint.setData("YRCButtonBindingDefination", bttnPrintbd);
		this.helper.setAdditionalButtonBindingAttributes(bttnPrintbd,
				"bttnPrint");
		YRCButtonBindingData bttnClosebd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.actions.YCDPrintPickTicketCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		this.helper.setAdditionalButtonBindingAttributes(bttnClosebd,
				"bttnClose");
		YRCButtonBindingData bttnPrintForAllbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnPrintForAllbd.setName("bttnPrintForAll");
		bttnPrintForAll.setData("YRCButtonBindingDefination",
				bttnPrintForAllbd);
		this.helper.setAdditionalButtonBindingAttributes(
				bttnPrintForAllbd, "bttnPrintForAll");
		YRCButtonBindingData bttnPrintForOneOrderbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnPrintForOneOrderbd.setName("bttnPrintForOneOrder");
		bttnPrintForOneOrder.setData("YRCButtonBindingDefination",
				bttnPrintForOneOrderbd);
		this.helper.setAdditionalButtonBindingAttributes(
				bttnPrintForOneOrderbd, "bttnPrintForOneOrder");
		YRCTextBindingData txtOrderNumberbd = new com.pelmevel.yfc.rcp.YRCTextBindingData();
		txtOrderNumberbd.setName("txtOrderNumber");
		// A target binding only. The text typed here is written to the OrderNo attribute in the
		// getShipmentListForPrint_input model, and nothing fills the field from a source.
		txtOrderNumberbd
				.setTargetBinding("getShipmentListForPrint_input:/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		txtOrderNumber.setData("YRCTextBindingDefination", txtOrderNumberbd);
		this.helper.setAdditionalTextBindingAttributes(txtOrderNumberbd,
				"txtOrderNumber");
		YRCButtonBindingData bttnSearchShipmentbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnSearchShipmentbd.setName("bttnSearchShipment");
		bttnSearchShipment.setData("YRCButtonBindingDefination",
				bttnSearchShipmentbd);
		this.helper.setAdditionalButtonBindingAttributes(
				bttnSearchShipmentbd, "bttnSearchShipment");
		YRCLabelBindingData lblTitlebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		this.helper.setAdditionalLabelBindingAttributes(lblTitlebd,
				"lblTitle");
		YRCLabelBindingData lblSearchResultsbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblSearchResultsbd.setName("lblSearchResults");
		lblSearchResults.setData("YRCLabelBindingDefinition",
				lblSearchResultsbd);
		this.helper.setAdditionalLabelBindingAttributes(
				lblSearchResultsbd, "lblSearchResults");
		YRCTableBindingData itemShipmentbd = new com.pelmevel.yfc.rcp.YRCTableBindingData();
		itemShipmentbd.setName("itemShipment");
		// Each Shipment element in the getShipmentList_output model becomes one table row, and the
		// column attribute paths below are relative to that element.
		itemShipmentbd
				.setSourceBinding("getShipmentList_output:/Shipments/Shipment");
		// Both arrays are sized to the column count, 8. The counter rises after each column and
		// ends at 8, so adding a column means enlarging both arrays, or the ninth write throws
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData itemShipmentClmBd[] = new YRCTblClmBindingData[8];
        // Only index 0 is given an editor type. The other seven entries stay null.
        String[] itemShipmentEditors = new String[8];
        int itemShipmentCounter = 0;
		itemShipmentClmBd[itemShipmentCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		itemShipmentClmBd[itemShipmentCounter].setName("tblClmnCheckBox");
		itemShipmentClmBd[itemShipmentCounter]
				.setAttributeBinding("@Checked");
		// A cell in column 0 is shown as checked when @Checked is "Y" and unchecked when it is
		// "N". Toggling it writes the value back to @Checked on the row.
		itemShipmentClmBd[itemShipmentCounter].setCheckedBinding("Y");
		itemShipmentClmBd[itemShipmentCounter].setUnCheckedBinding("N");
		itemShipmentEditors[itemShipmentCounter]="YRCCheckBoxCellEditor";
		itemShipmentClmBd[itemShipmentCounter].setFilterReqd(true);
		itemShipmentClmBd[itemShipmentCounter]
				.setTargetAttributeBinding("@Checked");
		itemShipmentCounter++;
		itemShipmentClmBd[itemShipmentCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		itemShipmentClmBd[itemShipmentCounter].setName("tblclmShipmentNo");
		itemShipmentClmBd[itemShipmentCounter]
				.setAttributeBinding("@ShipmentNo");
		itemShipmentClmBd[itemShipmentCounter].setSortReqd(true);
		itemShipmentClmBd[itemShipmentCounter]
				.setColumnBinding("Shipment_No");
		itemShipmentClmBd[itemShipmentCounter]
				.setTargetAttributeBinding("getShipmentList_output:/Shipments/Shipment/@ShipmentNo");
		itemShipmentCounter++;
		// The Service column can be filtered but not sorted, and it is the only column besides the
		// checkbox with no target attribute binding.
		itemShipmentClmBd[itemShipmentCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		itemShipmentClmBd[itemShipmentCounter].setName("tblClmnSrevice");
		itemShipmentClmBd[itemShipmentCounter]
				.setAttributeBinding("@ScacAndService");
		itemShipmentClmBd[itemShipmentCounter].setFilterReqd(true);
		itemShipmentClmBd[itemShipmentCounter].setColumnBinding("Service");
		itemShipmentCounter++;
		itemShipmentClmBd[itemShipmentCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		itemShipmentClmBd[itemShipmentCounter]
				.setName("tblclmCustomerName");
		// Two attributes are joined by ';', and the "Customer_Name_Display_Format" key is set for
		// formatting them together. The target binding points at FirstName only.
		itemShipmentClmBd[itemShipmentCounter]
				.setAttributeBinding("BillToAddress/@FirstName;BillToAddress/@LastName");
		itemShipmentClmBd[itemShipmentCounter]
				.setKey("Customer_Name_Display_Format");
		itemShipmentClmBd[itemShipmentCounter].setSortReqd(true);
		itemShipmentClmBd[itemShipmentCounter].setFilterReqd(true);
		itemShipmentClmBd[itemShipmentCounter]
				.setColumnBinding("Customer_Name");
		itemShipmentClmBd[itemShipmentCounter]
				.setTargetAttributeBinding("getShipmentList_output:/Shipments/Shipment/BillToAddress/@FirstName");
		itemShipmentCounter++;
		itemShipmentClmBd[itemShipmentCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		itemShipmentClmBd[itemShipmentCounter].setName("tblclmOrderNo");
		itemShipmentClmBd[itemShipmentCounter]
				.setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo");
		itemShipmentClmBd[itemShipmentCounter].setSortReqd(true);
		itemShipmentClmBd[itemShipmentCounter].setFilterReqd(true);
		itemShipmentClmBd[itemShipmentCounter].setColumnBinding("Order_#");
		itemShipmentClmBd[itemShipmentCounter]
				.setTargetAttributeBinding("getShipmentList_output:/Shipments/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		itemShipmentCounter++;
		// Bound to the shipment's @Createts attribute. It is sortable and filterable and labeled
		// "StoreNotifiedOn".
		itemShipmentClmBd[itemShipmentCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		itemShipmentClmBd[itemShipmentCounter].setName("tblclmStoreNotifiedOn");
		itemShipmentClmBd[itemShipmentCounter]
				.setAttributeBinding("@Createts");
		itemShipmentClmBd[itemShipmentCounter].setSortReqd(true);
		itemShipmentClmBd[itemShipmentCounter].setFilterReqd(true);
		itemShipmentClmBd[itemShipmentCounter]
				.setColumnBinding("StoreNotifiedOn");
		itemShipmentClmBd[itemShipmentCounter]
				.setTargetAttributeBinding("getShipmentList_output:/Shipments/Shipment/@Createts");
		itemShipmentCounter++;
		itemShipmentClmBd[itemShipmentCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		itemShipmentClmBd[itemShipmentCounter].setName("tblclmStatus");
		itemShipmentClmBd[itemShipmentCounter]
				.setAttributeBinding("Status/@Description");
		// This is the only column with database localisation turned on, applied to the status
		// description.
		itemShipmentClmBd[itemShipmentCounter].setDbLocaliseReqd(true);
		itemShipmentClmBd[itemShipmentCounter].setSortReqd(true);
		itemShipmentClmBd[itemShipmentCounter].setFilterReqd(true);
		itemShipmentClmBd[itemShipmentCounter].setColumnBinding("Status");
		itemShipmentClmBd[itemShipmentCounter]
				.setTargetAttributeBinding("getShipmentList_output:/Shipments/Shipment/Status/@Description");
		itemShipmentCounter++;
		// The last column, index 7. It can be filtered but not sorted and has no target attribute
		// binding. After it the counter reaches 8, the arrays' length.
		itemShipmentClmBd[itemShipmentCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();
		itemShipmentClmBd[itemShipmentCounter].setName("tblClmnExpectedShipDate");
		itemShipmentClmBd[itemShipmentCounter]
				.setAttributeBinding("@ExpectedShipmentDate");
		itemShipmentClmBd[itemShipmentCounter].setFilterReqd(true);
		itemShipmentClmBd[itemShipmentCounter]
				.setColumnBinding("Expected_Ship_Date");
		itemShipmentCounter++;
		itemShipmentbd.setTblClmBindings(itemShipmentClmBd);
		itemShipmentbd.setCellTypes(itemShipmentEditors);
		itemShipmentbd.setSortRequired(true);
		itemShipmentbd.setFilterReqd(true);
		 // setDefaultSort(false) is set while sorting stays enabled at table level.
		 itemShipmentbd.setDefaultSort(false);
	 // This flag is set on the table binding as given; its effect is not determined in this class.
	 itemShipmentbd.setCopySourceModelAttributes(true);
		itemShipment.setData("YRCTableBindingDefination",
				itemShipmentbd);
		this.helper.setAdditionalTableBindingAttributes(itemShipmentbd,
				"itemShipment");


    }

	/**
	 * Finds the control through the behavior. An unknown name gives null, and the call then does
	 * nothing. Calling this before construction finishes throws NullPointerException, because
	 * myBehavior is still null.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setEnabled(enable);
			}
	}

	/**
	 * exclude=true hides and excludes any control found. exclude=false shows it again only when
	 * the behavior does not report it as a hidden extended control, so a control hidden that way
	 * stays hidden. Layout data that is neither GridData nor RowData only has its visibility
	 * changed. The exclude flag takes effect at the parent's next layout.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null
			&& (exclude || (!exclude && !myBehavior
				.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control without layout data gets a fresh GridData. The following instanceof branch
			// then always finds something to set exclude on.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Hiding always applies. Showing is skipped for controls the behavior reports as hidden
	 * extended controls. Only visibility changes, so a hidden control still takes its layout
	 * space, unlike with excludeField.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Uses reflection so any control with a public setEditable(boolean) can be handled. For
	 * txtOrderNumber, a Text, the call works and returns true. A Button has no such method, so
	 * NoSuchMethodException leads to false. An unknown name also returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Uses reflection to call a public setText(String). Text, Label and Button succeed and return
	 * true, while the Table has none and returns false. text must be non-null: new String(null)
	 * throws NullPointerException, which none of the catch clauses handle.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is supplied; the method always returns null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied; the method always returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This composite is its own root panel, so everything built in initialize hangs beneath the
	 * returned object.
	 */
	public Composite getRootPanel() {
			return this;
			}

	/**
	 * Returns whatever the helper decides, instead of SWT's default behavior of focusing this
	 * composite.
	 */
	public boolean setFocus() {
		return this.helper.setFocus();
	}

    /**
     * Returns null if called before the constructor has finished.
     */
    public YCDPrintPickTicketScreenBehavior getBehavior() {
        return myBehavior;
    }

	public YCDPrintPickTicketScreenHelper getHelper() {
        return helper;
    }

	/**
	 * @return Returns the wizBehavior.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @param wizBehavior The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	/**
	 * Delegates to the behavior and returns its result unchanged; it needs the constructor to have
	 * finished.
	 */
	public boolean resetSearchCriteria() {
		return this.myBehavior.resetSearchCriteria();
	}
	
	/**
	 * Delegates to the behavior and returns its result unchanged; it needs the constructor to have
	 * finished.
	 */
	public boolean search() {
		return this.myBehavior.search();
	}
	
	/**
	 * Delegates to the behavior and returns its result unchanged; it needs the constructor to have
	 * finished.
	 */
	public boolean hide() {
		return this.myBehavior.hide();	
	}
	
	/**
	 * The pagination data is built by the helper from the constant 3 and the shipment table. It is
	 * made anew on each call and not stored in this class.
	 */
	public YRCPaginationData getPaginationData() {
		 return this.helper.getPaginationData(3, itemShipment);	
	}
	
}
