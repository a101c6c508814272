/*
 * Builds the first page of the add-shipment-to-manifest wizard: a search strip with
 * shipment-number and order-number fields, and a button row with Open and Reset. The constructor
 * creates the widgets, attaches binding data that ties each field to an attribute of the
 * behavior's search model, names the controls, creates SOPManifestShipmentSearchBehavior and then
 * adds key listeners. Pressing Open, or Enter or Tab in a filled field, fires the Next action id;
 * Reset fires the Reset action id. The paired behavior object holds the model and decides how the
 * page moves on.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SOPManifestShipmentSearch extends Composite implements IYRCComposite {
	/**
	 * Passed to the behavior in the constructor and returned by getFormId, so the page and its
	 * behavior identify the form by the same string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSearch";
	private Composite pnlRoot = null;
	private Composite pnlSearch = null;
	private Label lblShipmentNo = null;
	private Text txtShipmentNo = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private YRCWizardBehavior wizBehavior;
	private Composite pnlButtons = null;
	private Button btnReset = null;
	private Button btnOpen = null;
	/**
	 * Set once in the constructor, after every widget has its binding data; also returned by
	 * getMyBehavior.
	 */
	public SOPManifestShipmentSearchBehavior myBehavior;
	/**
	 * Creates the shipment search page.
	 */
	public SOPManifestShipmentSearch(Composite parent, int style) {
		super(parent, style);
		// Widgets must exist before the following steps, because each of them calls setData on
		// fields that initialize creates.
		initialize();
		setBindingForComponents();
		setControlNames();
		// The behavior is created only once the text fields and buttons carry their binding
		// definitions under the keys set in setBindingForComponents.
		myBehavior =  new SOPManifestShipmentSearchBehavior(this, FORM_ID);
		addListenersToControls();
	}
	/**
	 * Sets the yrcnames for the controls.
	 * 
	 */
	private void setControlNames() {
		lblShipmentNo.setData("name", "lblShipmentNo");
		lblOrderNo.setData("name", "lblOrderNo");
		pnlRoot.setData("name", "pnlRoot");
		pnlSearch.setData("name", "pnlSearch");
		pnlButtons.setData("name", "pnlButtons");
	}
	/**
	 * Added listeners to controls. <br>
	 * 
	 */
	private void addListenersToControls() {
		// Enter or Tab-forward in a non-empty shipment-number field fires the same Next action as
		// the Open button; an empty field fires nothing.
		txtShipmentNo.addTraverseListener(new TraverseListener() {

			public void keyTraversed(TraverseEvent e) {
				if ((e.detail == SWT.TRAVERSE_RETURN || e.detail == SWT.TRAVERSE_TAB_NEXT)&&!YRCPlatformUI.isVoid(txtShipmentNo.getText()))
                YRCPlatformUI.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");
			}
		});
		// Same rule for the order-number field, so either criterion alone can start the search.
		txtOrderNo.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if ((e.detail == SWT.TRAVERSE_RETURN || e.detail == SWT.TRAVERSE_TAB_NEXT) && !YRCPlatformUI.isVoid(txtOrderNo.getText()))
					YRCPlatformUI.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");
			}
		});		
	}
	/**
	 * This method sets the binding for components <br>
	 * 
	 */
	private void setBindingForComponents() {
		setBindingForControls();
		
		setBindingForButtons();
        }
	/**
	 * This method sets the binding for controls <br>
	 */
	private void setBindingForControls() {
		YRCTextBindingData shipmentNoBindingData=new YRCTextBindingData();
		shipmentNoBindingData.setName("txtShipmentNo");
		// Source and target use the same path, so the field both shows and writes back the
		// ShipmentNo attribute of the search model's root Shipment; the behavior's reset clears it
		// by replacing that model with a bare Shipment element.
		shipmentNoBindingData.setSourceBinding(SOPManifestShipmentSearchBehavior.ShipmentListTargetModel+":/Shipment/@ShipmentNo");
		shipmentNoBindingData.setTargetBinding(SOPManifestShipmentSearchBehavior.ShipmentListTargetModel+":/Shipment/@ShipmentNo");
		txtShipmentNo.setData("YRCTextBindingDefination",shipmentNoBindingData);
		YRCTextBindingData orderNoBindingData=new YRCTextBindingData();
		orderNoBindingData.setName("txtOrderNo");
		// The order number is read from and written to a nested ShipmentLine under ShipmentLines,
		// not to the Shipment root.
		orderNoBindingData.setSourceBinding(SOPManifestShipmentSearchBehavior.ShipmentListTargetModel+":/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		orderNoBindingData.setTargetBinding(SOPManifestShipmentSearchBehavior.ShipmentListTargetModel+":/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		txtOrderNo.setData("YRCTextBindingDefination",orderNoBindingData);
	}
	/**
	 * This method sets the binding for buttons <br>
	 * 
	 */
	private void setBindingForButtons() {
		YRCButtonBindingData btnCreateData=new YRCButtonBindingData();
		// The Open button's binding carries the Next action id, the same id that its selection
		// listener and both field listeners fire.
		btnCreateData.setActionId("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");
		btnCreateData.setName("btnOpen");
		btnOpen.setData("YRCButtonBindingDefination",btnCreateData);
		YRCButtonBindingData btnResetData=new YRCButtonBindingData();
		btnResetData.setName("btnReset");
		btnResetData.setActionId("com.pelmevel.sop.SOPAddShipmentToManifestResetAction");
		btnReset.setData("YRCButtonBindingDefination",btnResetData);
    
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// FillLayout makes pnlRoot fill the whole page; the size below is the page's starting
		// size.
		setLayout(new FillLayout());
		createComposite();
		setSize(new Point(663, 441));
		
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Always false; the behavior moves the wizard on by calling showNextPage once a search
	 * resolves.
	 */
	public boolean canFlipToNextPage() {
		return false;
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
	private void createComposite() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType","TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createComposite1();
		createComposite2();
		
	}

	/**
	 * This method initializes pnlSearch	
	 *
	 */
	private void createComposite1() {
		GridData gridData4 = new GridData();
		gridData4.widthHint = 100;
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 0;
		GridData gridData2 = new GridData();
		gridData2.widthHint = 100;
		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 0;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 1;
		// Five columns leave room for the label, text, label, text row; the same 5 is passed to
		// the panel header call below.
		gridLayout.numColumns = 5;
		gridLayout.marginWidth = 5;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// A fixed height of 50 keeps the search strip short while it stretches across the full
		// width.
		gridData.heightHint = 50;
		gridData.verticalAlignment = GridData.CENTER;
		pnlSearch = new Composite(pnlRoot, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlSearch, "PanelHeader_Add_Shipment_To_Manifest", "PnlHdr_Shipment_To_Manifest", null, 5);
		pnlSearch.setLayoutData(gridData);
		pnlSearch.setLayout(gridLayout);
		lblShipmentNo = new Label(pnlSearch, SWT.NONE);
		lblShipmentNo.setText("lbl_ShipmentNo");
		lblShipmentNo.setLayoutData(gridData1);
		txtShipmentNo = new Text(pnlSearch, SWT.BORDER);
		txtShipmentNo.setLayoutData(gridData2);
		lblOrderNo = new Label(pnlSearch, SWT.NONE);
		lblOrderNo.setText("lbl_OrderNo");
		lblOrderNo.setLayoutData(gridData3);
		txtOrderNo = new Text(pnlSearch, SWT.BORDER);
		txtOrderNo.setLayoutData(gridData4);
		
	}
			

	/**
	 * This method initializes pnlButtons	
	 *
	 */
	private void createComposite2() {
	    GridData gridData5 = new GridData();
	    gridData5.grabExcessHorizontalSpace = true;
        gridData5.verticalAlignment = GridData.CENTER;
        // END alignment together with grabbing the spare width pushes the two-column button row to
        // the right edge.
        gridData5.horizontalAlignment = GridData.END;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setLayout(gridLayout1);
		pnlButtons.setLayoutData(gridData5);
		btnOpen = new Button(pnlButtons, SWT.NONE);
		btnOpen.setData("yrc:customType", "TaskComposite");
	    btnOpen.setText("btn_Open");
	    SelectionAdapter openAdapter = new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent e) {
			    YRCPlatformUI.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");  
		    }
	    };
        btnOpen.addSelectionListener(openAdapter);
        btnOpen.setData("yrc:validationSet", openAdapter);
		btnReset = new Button(pnlButtons, SWT.NONE);
		btnReset.setData("yrc:customType", "TaskComposite");
		btnReset.setText("btn_Reset");
		// Reset fires the Reset action id that is also stored in the button's binding data.
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { 
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestResetAction");				
			}
		});
	}

	/**
     * @return  Returns the myBehavior.
     */
   
    public SOPManifestShipmentSearchBehavior getMyBehavior() {
        return myBehavior;
    }

   

}
