/*
 * Builds a wizard page offering three exclusive ways to get pick tickets: print for all pending
 * shipments, print for one order number, or search shipments first. Each radio listener clears the
 * status message and the order field, and enables only the button that belongs to that radio.
 * Buttons fire framework actions by id, and setControlBindings attaches binding data so the order
 * text and the chosen radio can be mapped into models. The paired behavior, created last in the
 * constructor, fetches pending shipments and reports their count back through setShipmentNo. Most
 * listeners cast the wizard behavior, so setWizBehavior must be called before the user interacts
 * with the page.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions.SOPPrintPickTicketAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions.SOPSearchShipmentPickTicketAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SOPOutboundPrintPickTicket extends Composite implements IYRCComposite {

    public static final String FORM_ID =
        "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket";


    private YRCWizardBehavior wizBehavior = null;

    private SOPOutboundPrintPickTicketBehavior printPickTickBehavior;

    private Composite pnlRoot = null;

    private Composite cmpRdbHolder = null;

    private Button rdbAllShipments = null;

    private Label lblShipmentNo = null;

    private Label txtOrders = null;

    private Composite cmpbtnHolder = null;

    private Button btnPrintAll = null;

    private Button rdbSearchOnOrder = null;

    private Text txtOrder = null;

    private Composite cmpBtnHolder = null;

    private Button btnPrint = null;

    private Button rdbShipmentSearch = null;

    private Composite cmpbuttonHolder = null;

    private Button btnSearch = null;

    /**
     * This is the constructor
     */
    public SOPOutboundPrintPickTicket( Composite parent, int style ) {
        // Widgets must exist before setControlBindings dereferences them, and the behavior is
        // built last so the page is complete when it attaches.
        super( parent, style );
        initialize();
        setControlBindings();
        printPickTickBehavior =
            new SOPOutboundPrintPickTicketBehavior( this,
                "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket" );

    }
    
    private void setControlBindings() {
            
        // Both print buttons bind to the same print action id and differ only by binding name, so
        // the action can tell which button started it.
        YRCButtonBindingData btnData = new YRCButtonBindingData();
        btnData.setActionId(SOPPrintPickTicketAction.ACTION_ID);
        btnData.setName("btnPrintAll");
        btnPrintAll.setData("YRCButtonBindingDefination", btnData);
        
        YRCButtonBindingData btnData1 = new YRCButtonBindingData();
        btnData1.setActionId(SOPPrintPickTicketAction.ACTION_ID);
        btnData1.setName("btnPrint");
        btnPrint.setData("YRCButtonBindingDefination", btnData1);
        
        YRCButtonBindingData btnData2 = new YRCButtonBindingData();
        btnData2.setActionId(SOPSearchShipmentPickTicketAction.ACTION_ID);
        btnData2.setName("btnSearch");
        btnSearch.setData("YRCButtonBindingDefination", btnData2);
        
        YRCTextBindingData textBindingData = new YRCTextBindingData();
        // The order number typed by the user targets the OrderNo attribute of a ShipmentLine in
        // the GetShipmentList_Input model.
        textBindingData.setTargetBinding( "GetShipmentList_Input:Shipment/ShipmentLines/ShipmentLine/@OrderNo" );
        textBindingData.setName( "txtOrder" );
        txtOrder.setData("YRCTextBindingDefination", textBindingData);

        // Radio Buttons
        YRCButtonBindingData radioData = new YRCButtonBindingData();
        // All three radios share one target attribute, radioSelection, and each contributes its
        // own checked value: PrintAll, Print or Search.
        radioData.setTargetBinding( "SelectedRadioButton:Shipment/@radioSelection" );
        radioData.setCheckedBinding( "PrintAll" );
        radioData.setName( "rdbAllShipments" );
        rdbAllShipments.setData("YRCButtonBindingDefination", radioData);

        YRCButtonBindingData radioData1 = new YRCButtonBindingData();
        radioData1.setTargetBinding( "SelectedRadioButton:Shipment/@radioSelection" );
        radioData1.setCheckedBinding( "Print" );
        radioData1.setName( "rdbSearchOnOrder" );
        rdbSearchOnOrder.setData("YRCButtonBindingDefination", radioData1);

        YRCButtonBindingData radioData2 = new YRCButtonBindingData();
        radioData2.setTargetBinding( "SelectedRadioButton:Shipment/@radioSelection" );
        radioData2.setCheckedBinding( "Search" );
        radioData2.setName( "rdbShipmentSearch" );
        rdbShipmentSearch.setData("YRCButtonBindingDefination", radioData2);
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // The root panel is built first and the page then fills its area with it; the 800 by 600
        // size is only the starting size.
        createPnlRoot();
        this.setLayout( new FillLayout() );
        this.setSize( new org.eclipse.swt.graphics.Point( 800, 600 ) );
    }

    /**
     * Until this is called, getWizardBehavior returns null, and the listeners that cast or use it
     * would throw.
     */
    public void setWizBehavior( YRCWizardBehavior wizBehavior ) {
        this.wizBehavior = wizBehavior;
    }

    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    public SOPOutboundPrintPickTicketBehavior getPageBehavior() {
        return printPickTickBehavior;
    }

    public String getFormId() {
        return "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
     */
    public Composite getRootPanel() {

        return null;
    }

    public IYRCPanelHolder getPanelHolder() {

        return null;
    }

    public String getHelpId() {
        return "";
    }

    /**
     * This method initializes pnlRoot
     * 
     */
    private void createPnlRoot() {
        // A single-column grid with 5-pixel margins whose only child is the radio holder built in
        // createComposite.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 5;
        gridLayout.marginWidth = 5;

        pnlRoot = new Composite( this, SWT.NONE );
        pnlRoot.setLayout( gridLayout );

        createComposite();

        pnlRoot.setData( "name", "pnlRoot" );
        pnlRoot.setData( "yrc:customType", "TaskComposite" );
    }
    
    public boolean setFocus() {
        // Reports true whatever the superclass call returned.
        super.setFocus();
        return true;
    }
    
    /**
     * This method initializes composite
     * 
     */
    private void createComposite() {
        // Layout data for the count label: centered, taking no extra width.
        GridData gridData32 = new GridData();
        gridData32.grabExcessHorizontalSpace = false;
        gridData32.verticalAlignment = GridData.CENTER;
        gridData32.horizontalAlignment = GridData.CENTER;
        GridData gridData31 = new GridData();
        gridData31.horizontalSpan = 3;
        GridData gridData21 = new GridData();
        gridData21.horizontalSpan = 1;
        gridData21.widthHint = 100;
        GridData gridData11 = new GridData();
        gridData11.horizontalSpan = 3;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = GridData.BEGINNING;
        // The holder has eight columns. Row one is the all-shipments radio, its count label and
        // the orders text (one column each), plus the print-all holder spanning 5, for 8 in all.
        // Row two is the order radio spanning 3, the order field (1) and the print holder (4), for
        // 8. Row three is the search radio (3) and the search holder (1); the row ends four
        // columns short.
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 8;
        gridLayout1.marginHeight = 1;
        gridLayout1.makeColumnsEqualWidth = false;
        gridLayout1.verticalSpacing = 5;
        gridLayout1.horizontalSpacing = 5;
        gridLayout1.marginWidth = 1;
        cmpRdbHolder = new Composite( pnlRoot, SWT.NONE );
        cmpRdbHolder.setLayoutData( gridData );
        cmpRdbHolder.setLayout( gridLayout1 );
        cmpRdbHolder.setData( "name", "pnlParent" );

        SOPUIUtil.addPanelHeader( cmpRdbHolder, "OBE_Shipping_Print_Pending_Shipments", "lblPanelHeader", "", 8 );

        rdbAllShipments = new Button( cmpRdbHolder, SWT.RADIO );
        rdbAllShipments.setBackground( org.eclipse.swt.widgets.Display.getCurrent().getSystemColor( SWT.COLOR_LIST_BACKGROUND ) );

        // All-shipments is the default choice, matching the initial states below: print-all
        // enabled, and the order field, print and search disabled.
        rdbAllShipments.setSelection( true );
        rdbAllShipments.setText( "SOPOBE_Print_Label1" );
        rdbAllShipments.addSelectionListener( new SelectionAdapter() {

            public void widgetSelected( SelectionEvent e ) {

                ( ( SOPOutboundPrintPickTicketWizardBehavior ) getWizardBehavior() ).setStatusMessageKey( "" );
                // Switching to print-all discards any typed order number and leaves only the
                // print-all button enabled.
                txtOrder.setText( "" );
                txtOrder.setEnabled( false );
                btnPrintAll.setEnabled( true );
                btnPrint.setEnabled( false );
                btnSearch.setEnabled( false );
               

            }

        } );
        rdbAllShipments.setData( "name", "rdbAllShipments" );
        rdbAllShipments.setData( "yrc:customType", "DisplayText" );
        lblShipmentNo = new Label( cmpRdbHolder, SWT.CENTER );
        // Blank placeholder; setShipmentNo later replaces it with a count such as "(3)".
        lblShipmentNo.setText( "        " );

        lblShipmentNo.setLayoutData( gridData32 );

        lblShipmentNo.setData( "name", "lblShipmentNo" );
        
        txtOrders = new Label( cmpRdbHolder, SWT.READ_ONLY );
        txtOrders.setText( YRCPlatformUI.getString( "orders_pending_shipping" ) );
        txtOrders.setData( "name", "txtOrders" );
        txtOrders.setData( "yrc:customType", "Text" );
        
        // Label binding carrying only a name, with no source or target path.
        YRCLabelBindingData bdTxtOrders = new YRCLabelBindingData();
        bdTxtOrders.setName("TxtOrders");
        
        txtOrders.setData("YRCLabelBindingDefinition", bdTxtOrders);
        

        // Created here so the print-all holder takes the last five columns of the first row;
        // creation order decides grid position.
        createComposite1();

        rdbSearchOnOrder = new Button( cmpRdbHolder, SWT.RADIO );
        rdbSearchOnOrder.setBackground( Display.getCurrent().getSystemColor( SWT.COLOR_LIST_BACKGROUND ) );

        rdbSearchOnOrder.setLayoutData( gridData11 );
        rdbSearchOnOrder.setText( "SOPOBE_Print_OrderNo" );
        rdbSearchOnOrder.addSelectionListener( new SelectionAdapter() {

            public void widgetSelected( SelectionEvent e ) {

                ( ( SOPOutboundPrintPickTicketWizardBehavior ) getWizardBehavior() ).setStatusMessageKey( "" );
                txtOrder.setText( "" );
                // In order mode only the order field and the single print button are usable.
                txtOrder.setEnabled( true );
                btnPrintAll.setEnabled( false );
                btnPrint.setEnabled( true );
                btnSearch.setEnabled( false );
            }

        } );
        rdbSearchOnOrder.setData( "name", "rdbSearchOnOrder" );
        rdbSearchOnOrder.setData( "yrc:customType", "DisplayText" );

        txtOrder = new Text( cmpRdbHolder, SWT.BORDER );
        txtOrder.setEditable( true );
        txtOrder.setEnabled( false );
        txtOrder.setLayoutData( gridData21 );
        txtOrder.addTraverseListener( new TraverseListener() {

            public void keyTraversed( TraverseEvent e ) {

                // Only Tab moving forward reacts. It calls doPrintAction, which just advances the
                // wizard. Shift+Tab, Enter and other traversals are left alone.
                if ( e.detail == SWT.TRAVERSE_TAB_NEXT ) {
                    doPrintAction();

                }
            }
        } );

        txtOrder.setData( "name", "txtOrder" );

        // Places the print button holder in the last four columns of row two, after the order
        // field.
        createComposite2();

        rdbShipmentSearch = new Button( cmpRdbHolder, SWT.RADIO );
        rdbShipmentSearch.setBackground( org.eclipse.swt.widgets.Display.getCurrent().getSystemColor( SWT.COLOR_LIST_BACKGROUND ) );

        rdbShipmentSearch.setLayoutData( gridData31 );
        rdbShipmentSearch.setText( "SOPOBE_Print_LookupOrder" );
        rdbShipmentSearch.addSelectionListener( new SelectionAdapter() {

            public void widgetSelected( SelectionEvent e ) {

                ( ( SOPOutboundPrintPickTicketWizardBehavior ) getWizardBehavior() ).setStatusMessageKey( "" );
                txtOrder.setText( "" );
                // In search mode the order field and both print buttons are disabled; only the
                // search button works.
                txtOrder.setEnabled( false );
                btnPrintAll.setEnabled( false );
                btnPrint.setEnabled( false );
                btnSearch.setEnabled( true );
                

            }

        } );
        rdbShipmentSearch.setData( "name", "rdbShipmentSearch" );
        rdbShipmentSearch.setData( "yrc:customType", "DisplayText" );

        // Places the search button holder directly after the search radio's three columns.
        createComposite3();
    }

    /**
     * This method initializes composite1
     * 
     */
    private void createComposite1() {
        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.numColumns = 1;
        gridLayout3.marginHeight = 1;
        gridLayout3.marginWidth = 1;
        GridData gridData1 = new GridData();
        gridData1.verticalSpan = 1;
        // Spans the five columns left in row one after the radio, count label and orders text.
        gridData1.horizontalSpan = 5;
        cmpbtnHolder = new Composite( cmpRdbHolder, SWT.NONE );
        cmpbtnHolder.setLayoutData( gridData1 );
        cmpbtnHolder.setLayout( gridLayout3 );
        cmpbtnHolder.setData( "name", "cmpbtnHolder" );

        btnPrintAll = new Button( cmpbtnHolder, SWT.NONE );

        btnPrintAll.setData( "yrc:customType", "TaskComposite" );
        btnPrintAll.setText( "SOPOBE_PickTicket_Print" );
        btnPrintAll.setEnabled( true );

        btnPrintAll.addSelectionListener( new SelectionAdapter() {

            public void widgetSelected( SelectionEvent e ) {

                ( ( SOPOutboundPrintPickTicketWizardBehavior ) getWizardBehavior() ).setStatusMessageKey( "" );
                // No order check here: in this mode the order field is disabled and empty, so the
                // print action works from the all-shipments choice.
                YRCPlatformUI.fireAction( SOPPrintPickTicketAction.ACTION_ID );

            }

        } );
        btnPrintAll.setData( "name", "btnPrintAll" );
    }

    /**
     * This method initializes composite2
     * 
     */
    private void createComposite2() {
        GridData gridData2 = new GridData();
        gridData2.horizontalSpan = 4;
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.numColumns = 1;
        gridLayout2.marginHeight = 1;
        gridLayout2.marginWidth = 1;
        cmpBtnHolder = new Composite( cmpRdbHolder, SWT.NONE );
        cmpBtnHolder.setLayout( gridLayout2 );
        cmpBtnHolder.setLayoutData( gridData2 );
        cmpBtnHolder.setData( "name", "cmpBtnHolder" );

        btnPrint = new Button( cmpBtnHolder, SWT.NONE );
        btnPrint.setData( "yrc:customType", "TaskComposite" );
       
        btnPrint.setText( "SOPOBE_PickTicket_Print" );
        btnPrint.setEnabled( false );
        btnPrint.addSelectionListener( new SelectionAdapter() {

            public void widgetSelected( SelectionEvent e ) {
                ( ( SOPOutboundPrintPickTicketWizardBehavior ) getWizardBehavior() ).setStatusMessageKey( "" );
                // The print action fires only when the order field has text; otherwise an error
                // dialog with the enter-order message key is shown and nothing is printed.
                if ( !SOPUIUtil.isVoid( txtOrder.getText() ) ) {
                    YRCPlatformUI.fireAction( SOPPrintPickTicketAction.ACTION_ID );
                } else {
                    YRCPlatformUI.showError( "ERROR", "SOP_OBE_Enter_Order_Title_Msg" );
                }

            }

        } );
        btnPrint.setData( "name", "btnPrint" );
    }

    /**
     * This method initializes composite3
     * 
     */
    private void createComposite3() {
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.marginWidth = 1;
        gridLayout4.marginHeight = 1;
        GridData gridData3 = new GridData();
        gridData3.horizontalSpan = 1;
        cmpbuttonHolder = new Composite( cmpRdbHolder, SWT.NONE );
        cmpbuttonHolder.setLayoutData( gridData3 );
        cmpbuttonHolder.setLayout( gridLayout4 );
        cmpbuttonHolder.setData( "name", "cmpbuttonHolder" );

        btnSearch = new Button( cmpbuttonHolder, SWT.NONE );
        btnSearch.setData( "yrc:customType", "TaskComposite" );
        btnSearch.setText( "SOPOBE_PickTicket_Search" );
        btnSearch.setEnabled( false );
        btnSearch.addSelectionListener( new SelectionAdapter() {

            public void widgetSelected( SelectionEvent e ) {

                // Unlike the other buttons, search leaves the wizard status message untouched
                // before firing its action.
                YRCPlatformUI.fireAction( SOPSearchShipmentPickTicketAction.ACTION_ID );
            }

        } );
        btnSearch.setData( "name", "btnSearch" );
    }

    public void doNextAction() {
        // Only acts in search mode, which is the only mode where the search button is enabled; in
        // the print modes a Next request does nothing here.
        if ( btnSearch.getEnabled() ) {
            // The behavior's shipment list model is replaced with an empty Shipments element
            // before the wizard moves on.
            printPickTickBehavior.setShipmentListModelNull();
            getWizardBehavior().showNextPage();
            String keyValue = "F7";
            // The key label F7 is substituted into the formatted message, which is then set as the
            // wizard's customer message.
            String customerMessage =
                YRCPlatformUI.getFormattedString( "SOP_OBE_Search_Shipments_To_Print_Msg", new String[] { keyValue } );
            ( ( SOPOutboundPrintPickTicketWizardBehavior ) getWizardBehavior() ).setCustomerMessageKey( customerMessage );
        }
    }

    /**
     * Moves the wizard to the next page.
     * 
     */
    public void doPrintAction() {
        getWizardBehavior().showNextPage();
        
        
    }

   /**
    * Shows the number of pending shipments and disables the print-all option when there are none.
    * 
    * @param noOfShipments
    */
    public void setShipmentNo( String noOfShipments ) {
        // The label always takes the given text. Only the exact string "(0)", as validateShipment
        // builds it for zero records, disables the all-shipments radio, its label, the orders text
        // and print-all, and moves focus to the order radio. Any other value, for example "(3)",
        // changes only the label, and nothing here turns the controls back on.
        lblShipmentNo.setText( noOfShipments );
        if("(0)".equals(noOfShipments))
        {
       rdbAllShipments.setEnabled(false);
       lblShipmentNo.setEnabled(false);
       txtOrders.setEnabled(false);
       btnPrintAll.setEnabled(false);
       rdbSearchOnOrder.setFocus();
       
        }
    }

}
