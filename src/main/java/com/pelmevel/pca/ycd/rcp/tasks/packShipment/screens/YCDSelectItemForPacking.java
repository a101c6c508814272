/*
 * Builds an SWT screen that lists the lines of a shipment in a four-column table, with a header
 * label above it and a two-button bar below it. The constructor first creates the widget tree,
 * then attaches binding objects to the widgets under setData keys. Those objects name the source
 * and target XML paths and the action ids. The helper is notified between these stages, and the
 * behavior object is created last. Paint events, Add button selection and column text requests are
 * all forwarded to the helper with the widget's name string. The package-private field methods
 * look controls up by name through the behavior, so they only work once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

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
import org.w3c.dom.Element;

public class YCDSelectItemForPacking extends Composite implements
		IYRCComposite {

	/**
	 * Stays null until the last step of the three-argument constructor. Every field-manipulation
	 * method below dereferences it without a null check.
	 */
	private YCDSelectItemForPackingBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior at construction, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.packShipment.screens.YCDSelectItemForPacking";
	/**
	 * Receives every forwarded widget event and the extra binding attributes, so it must exist
	 * before initialize() adds any listener.
	 */
	private YCDSelectItemForPackingHelper helper;

	

	
	/**
	 * The widget fields are package-private, so other classes in this package can reach them
	 * directly. Each widget is created exactly once, in the create methods below.
	 */
	Button bttnaddToContainer;
	Button bttnClose;
	
	TableColumn tblClmnCheckBox;
	TableColumn tblClmnItemImage;
	TableColumn tblClmnItemID;
	TableColumn tblClmnQuantity;
	
	Label lblItemsInShipment;
	
	Table tblItemsinShipment;
	
	Composite cmpstRootPanel;
	Composite cmpstHeaderAndTable;
	Composite cmpstHeaderPanel;
	Composite cmpstPanelButtons;


	public YCDSelectItemForPacking(Composite parent, int style) {    
		// Delegates with a null input, so the helper and the behavior both receive null as their
		// input object.
		this(parent, style, null);    
	}  

	/**
	 * Order matters here. The helper is created first because the paint and selection listeners
	 * added in initialize() call it. screenInitialized runs only after all widgets exist.
	 * bindingRegistered runs only after every binding object is attached with setData. The
	 * behavior is built last, so enableField, excludeField, showField, setEditable and setText
	 * need a finished constructor; before that myBehavior is null.
	 */
	public YCDSelectItemForPacking(Composite parent, int style, Object input) {    
		super(parent, style);  

		helper = new YCDSelectItemForPackingHelper(this, FORM_ID, input);   
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDSelectItemForPackingBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}  
	private void initialize() {
		// Every widget gets a "name" data entry. Its value is the same string that the listeners
		// pass to the helper, for example "cmpstRootPanel" in paintControl.
		setData("name", "this");

		// A single column with zero spacing and zero margins makes the root panel fill the whole
		// composite with no border gap.
		GridLayout thislayout = new GridLayout(1, false); 
		thislayout.horizontalSpacing = 0; 
		thislayout.verticalSpacing = 0; 
		thislayout.marginHeight = 0; 
		thislayout.marginWidth = 0; 
		this.setLayout(thislayout);
		createCmpstRootPanel();
	}

	private void createCmpstRootPanel() {
		cmpstRootPanel = new Composite(this, SWT.NONE); 
		// With INHERIT_NONE, children draw their own background rather than taking this panel's.
		cmpstRootPanel.setBackgroundMode(SWT.INHERIT_NONE); 
		cmpstRootPanel.setData("name", "cmpstRootPanel");
		GridData cmpstRootPanellayoutData = new GridData(); 
		cmpstRootPanellayoutData.horizontalAlignment = GridData.FILL; 
		cmpstRootPanellayoutData.verticalAlignment = GridData.FILL; 
		cmpstRootPanellayoutData.grabExcessHorizontalSpace = true; 
		cmpstRootPanellayoutData.grabExcessVerticalSpace = true; 
		cmpstRootPanel.setLayoutData(cmpstRootPanellayoutData);

		cmpstRootPanel.setData("yrc:customType", "TaskComposite");

		// One column, so the panels below stack vertically in the order they are created.
		GridLayout cmpstRootPanellayout = new GridLayout(1, false); 
		cmpstRootPanellayout.horizontalSpacing = 1; 
		cmpstRootPanellayout.verticalSpacing = 1; 
		cmpstRootPanellayout.marginHeight = 1; 
		cmpstRootPanellayout.marginWidth = 1; 
		cmpstRootPanel.setLayout(cmpstRootPanellayout);

		// Painting of this panel is delegated entirely to the helper, identified by the panel's
		// name.
		cmpstRootPanel.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstRootPanel");
			}
		});
		// The header-and-table panel is created before the button panel. GridLayout places
		// children in creation order, so the buttons end up below the table.
		createCmpstHeaderAndTable();
		createCmpstPanelButtons();
	}


	private void createCmpstPanelButtons() {
		cmpstPanelButtons = new Composite(cmpstRootPanel, SWT.NONE); 
		cmpstPanelButtons.setBackgroundMode(SWT.INHERIT_NONE); 
		cmpstPanelButtons.setData("name", "cmpstPanelButtons");
		GridData cmpstPanelButtonslayoutData = new GridData(); 
		// SWT.END combined with grabExcessHorizontalSpace pushes the whole button bar to the right
		// edge of the root panel.
		cmpstPanelButtonslayoutData.horizontalAlignment = SWT.END; 
		cmpstPanelButtonslayoutData.verticalAlignment = SWT.CENTER; 
		cmpstPanelButtonslayoutData.grabExcessHorizontalSpace = true; 
		cmpstPanelButtons.setLayoutData(cmpstPanelButtonslayoutData);

		cmpstPanelButtons.setData("yrc:customType", "TaskComposite");

		// Two columns, so the Add and Close buttons sit side by side on one row.
		GridLayout cmpstPanelButtonslayout = new GridLayout(2, false); 
		cmpstPanelButtonslayout.horizontalSpacing = 2; 
		cmpstPanelButtonslayout.verticalSpacing = 2; 
		cmpstPanelButtonslayout.marginHeight = 2; 
		cmpstPanelButtonslayout.marginWidth = 2; 
		cmpstPanelButtons.setLayout(cmpstPanelButtonslayout);

		bttnaddToContainer = new Button(cmpstPanelButtons, SWT.PUSH);

		GridData bttnaddToContainerlayoutData = new GridData();  
		bttnaddToContainerlayoutData.horizontalAlignment = SWT.END; 
		bttnaddToContainerlayoutData.verticalAlignment = SWT.CENTER;  		
		bttnaddToContainer.setLayoutData(bttnaddToContainerlayoutData);

		bttnaddToContainer.setData("yrc:customType", "Button");
		// The string is set as given. Any translation of it is not done here.
		bttnaddToContainer.setText("Add_To_Container");
		// A plain click goes to the helper with the button's name. The default-selection event,
		// such as Enter on a focused button, is ignored.
		SelectionListener bttnaddToContainerSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnaddToContainer");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnaddToContainer.addSelectionListener(bttnaddToContainerSelectionListener);
		// The same listener object is also stored under the "yrc:validationSet" data key.
		bttnaddToContainer.setData("yrc:validationSet", bttnaddToContainerSelectionListener);


		// Unlike the Add button, no selection listener is attached here. Its only other setup is
		// the binding data added in setBindingForComponents.
		bttnClose = new Button(cmpstPanelButtons, SWT.PUSH);

		GridData bttnCloselayoutData = new GridData(); 
		// FILL makes the button stretch to the width of its grid cell rather than shrinking to its
		// text.
		bttnCloselayoutData.horizontalAlignment = GridData.FILL; 
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;  		
		bttnClose.setLayoutData(bttnCloselayoutData);

		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Btn_Close");
	}

	private void createCmpstHeaderAndTable() {
		cmpstHeaderAndTable = new Composite(cmpstRootPanel, SWT.NONE); 
		cmpstHeaderAndTable.setBackgroundMode(SWT.INHERIT_NONE); 
		cmpstHeaderAndTable.setData("name", "cmpstHeaderAndTable");
		GridData cmpstHeaderAndTablelayoutData = new GridData(); 
		cmpstHeaderAndTablelayoutData.horizontalAlignment = GridData.FILL; 
		cmpstHeaderAndTablelayoutData.verticalAlignment = GridData.FILL; 
		cmpstHeaderAndTablelayoutData.grabExcessHorizontalSpace = true; 
		cmpstHeaderAndTablelayoutData.grabExcessVerticalSpace = true; 
		cmpstHeaderAndTable.setLayoutData(cmpstHeaderAndTablelayoutData);

		// Zero spacing and margins let the header panel sit directly on top of the table.
		GridLayout cmpstHeaderAndTablelayout = new GridLayout(1, false); 
		cmpstHeaderAndTablelayout.horizontalSpacing = 0; 
		cmpstHeaderAndTablelayout.verticalSpacing = 0; 
		cmpstHeaderAndTablelayout.marginHeight = 0; 
		cmpstHeaderAndTablelayout.marginWidth = 0; 
		cmpstHeaderAndTable.setLayout(cmpstHeaderAndTablelayout);

		cmpstHeaderAndTable.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstHeaderAndTable");
			}
		});
		// Order matters here: the header panel is created first so that it sits above the table in
		// this one-column grid.
		createCmpstHeaderPanel();
		createTblItemsinShipment();
	}


	private void createTblItemsinShipment() {
		// FULL_SELECTION highlights the whole row when any cell is clicked.
		tblItemsinShipment = new Table(cmpstHeaderAndTable, SWT.NONE| SWT.FULL_SELECTION); 
		tblItemsinShipment.setHeaderVisible(true);
		tblItemsinShipment.setLinesVisible(true);

		tblItemsinShipment.setData("name", "tblItemsinShipment");
		GridData tblItemsinShipmentlayoutData = new GridData(); 
		tblItemsinShipmentlayoutData.horizontalAlignment = GridData.FILL; 
		tblItemsinShipmentlayoutData.verticalAlignment = GridData.FILL; 
		tblItemsinShipmentlayoutData.grabExcessHorizontalSpace = true; 
		tblItemsinShipmentlayoutData.grabExcessVerticalSpace = true; 
		tblItemsinShipment.setLayoutData(tblItemsinShipmentlayoutData);


		// The initial column widths add up to 32 + 50 + 300 + 120 = 502 pixels. The check box
		// column can neither be resized nor moved.
		tblClmnCheckBox = new TableColumn(tblItemsinShipment, SWT.CENTER);
		tblClmnCheckBox.setWidth(32);
		tblClmnCheckBox.setResizable(false);
		tblClmnCheckBox.setMoveable(false);
		
		tblClmnItemImage = new TableColumn(tblItemsinShipment, SWT.CENTER);
		tblClmnItemImage.setWidth(50);
		tblClmnItemImage.setResizable(true);
		tblClmnItemImage.setMoveable(false);

		tblClmnItemID = new TableColumn(tblItemsinShipment, SWT.LEFT);
		tblClmnItemID.setWidth(300);
		tblClmnItemID.setResizable(true);
		tblClmnItemID.setMoveable(false);
		
		// The quantity column is right-aligned, and it is the only column the user can drag to a
		// new position.
		tblClmnQuantity = new TableColumn(tblItemsinShipment, SWT.RIGHT);
		tblClmnQuantity.setWidth(120);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(true);
	}

	private void createCmpstHeaderPanel() {
		cmpstHeaderPanel = new Composite(cmpstHeaderAndTable, SWT.NONE); 
		// INHERIT_FORCE makes child widgets, here the label, draw over the header's background
		// image instead of their own background.
		cmpstHeaderPanel.setBackgroundMode(SWT.INHERIT_FORCE); 
		cmpstHeaderPanel.setBackgroundImage(YRCPlatformUI.getImage("TaskComposite")); 
		cmpstHeaderPanel.setData("name", "cmpstHeaderPanel");
		GridData cmpstHeaderPanellayoutData = new GridData(); 
		cmpstHeaderPanellayoutData.horizontalAlignment = GridData.FILL; 
		cmpstHeaderPanellayoutData.verticalAlignment = SWT.CENTER; 
		cmpstHeaderPanellayoutData.grabExcessHorizontalSpace = true; 
		cmpstHeaderPanel.setLayoutData(cmpstHeaderPanellayoutData);

		cmpstHeaderPanel.setData("yrc:customType", "PanelHeader");

		GridLayout cmpstHeaderPanellayout = new GridLayout(1, false); 
		cmpstHeaderPanellayout.horizontalSpacing = 2; 
		cmpstHeaderPanellayout.verticalSpacing = 2; 
		cmpstHeaderPanellayout.marginHeight = 2; 
		cmpstHeaderPanellayout.marginWidth = 2; 
		cmpstHeaderPanel.setLayout(cmpstHeaderPanellayout);

		cmpstHeaderPanel.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstHeaderPanel");
			}
		});
		lblItemsInShipment = new Label(cmpstHeaderPanel,  SWT.LEFT );
		
		GridData lblItemsInShipmentlayoutData = new GridData();  
		lblItemsInShipmentlayoutData.verticalAlignment = SWT.CENTER;  		
		lblItemsInShipment.setLayoutData(lblItemsInShipmentlayoutData);

		lblItemsInShipment.setData("yrc:customType", "NoTheme");
		// Set as given. The helper may still change it through setAdditionalLabelBindingAttributes
		// or setText.
		lblItemsInShipment.setText("Items_to_pack_in_this_shipment");
	}

	public void setBindingForComponents() {
		
		// Each binding object is stored on its widget under a fixed data key, and then handed to
		// the helper by widget name so it can add more attributes. The key names are spelled as
		// shown and must be matched exactly by anything that reads them.
		YRCButtonBindingData bttnaddToContainerbd= new YRCButtonBindingData();
       bttnaddToContainerbd.setName("bttnaddToContainer");
       bttnaddToContainerbd.setActionHandlerEnabled(true);
       // The action id is a fully qualified class name, which lets this button's action be
       // resolved from its binding rather than from code in this class.
       bttnaddToContainerbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDAddToContainerAction");
		bttnaddToContainer.setData("YRCButtonBindingDefination",bttnaddToContainerbd);
		helper.setAdditionalButtonBindingAttributes(bttnaddToContainerbd,"bttnaddToContainer");


		YRCButtonBindingData bttnClosebd= new YRCButtonBindingData();
       bttnClosebd.setName("bttnClose");
       bttnClosebd.setActionHandlerEnabled(true);
       bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDSelectitemForPackingCloseAction");
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
		
		// Rows come from the ShipmentLine elements found under the ShipmentDetails model. Row
		// values are written back under the shipmentLineSelected target.
		YRCTableBindingData tblItemsinShipmentbd= new YRCTableBindingData();
       tblItemsinShipmentbd.setName("tblItemsinShipment");
       tblItemsinShipmentbd.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine");
       tblItemsinShipmentbd.setTargetBinding("shipmentLineSelected:/ShipmentLines");



		// Both arrays hold exactly 4 entries, and the counter fills the next slot in each block.
		// Adding a column means enlarging both arrays, or the fifth block throws
		// ArrayIndexOutOfBoundsException. The entries follow the same order as the TableColumns
		// created in createTblItemsinShipment.
		YRCTblClmBindingData [] tblItemsinShipmentClmBd =  new YRCTblClmBindingData[4];
		String [] tblItemsinShipmentEditors =  new String[4];
		int tblItemsinShipmentCounter =  0;

		
		
		// tblClmnCheckBox
		tblItemsinShipmentClmBd [tblItemsinShipmentCounter] = new YRCTblClmBindingData();
        tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setName("tblClmnCheckBox");
        tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setAttributeBinding("@sAlreadyChecked");

					// The check box shows as checked when @sAlreadyChecked equals "Y" and
					// unchecked when it equals "N". The result is written to
					// ShipmentLine/@Checked.
					tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setCheckedBinding("Y");
	 		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setUnCheckedBinding("N");
 				// Only slot 0 is given a cell editor. The other three slots of the editor array
 				// stay null.
 				tblItemsinShipmentEditors [tblItemsinShipmentCounter]="YRCCheckBoxCellEditor";
 		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setIgnoreText(true);
 		 tblItemsinShipmentClmBd  [tblItemsinShipmentCounter].setFilterReqd(true);
 		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setTargetAttributeBinding("ShipmentLine/@Checked");
 		tblItemsinShipmentCounter++;
 		
 		// tblClmnItemImage
		tblItemsinShipmentClmBd [tblItemsinShipmentCounter] = new YRCTblClmBindingData();
        tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setName("tblClmnItemImage");
        // The image column reads @ItemID but hides the text. The picture comes from the
        // IMAGE_SMALL server image setting.
        tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setAttributeBinding("@ItemID");
 		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setIgnoreText(true);
 		tblItemsinShipmentClmBd  [tblItemsinShipmentCounter].setFilterReqd(true);
 		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setServerImageConfiguration("IMAGE_SMALL");
 		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
					public String getColumnText(Element modelObject) {	
    					return helper.getColumnText(modelObject, "tblClmnItemImage");	
					}
		});
		tblItemsinShipmentCounter++;
		
		// tblClmnItemID
		tblItemsinShipmentClmBd [tblItemsinShipmentCounter] = new YRCTblClmBindingData();
        tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setName("tblClmnItemID");
        tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setAttributeBinding("@ItemID");
 		 tblItemsinShipmentClmBd  [tblItemsinShipmentCounter].setSortReqd(true);
 		 tblItemsinShipmentClmBd  [tblItemsinShipmentCounter].setFilterReqd(true);
 		  // This column is sortable and filterable. Its @ItemID is copied to ShipmentLine/@ItemID
 		  // in the target.
 		  tblItemsinShipmentClmBd  [tblItemsinShipmentCounter].setColumnBinding("Item");
 		  tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setTargetAttributeBinding("ShipmentLine/@ItemID");
 		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
					public String getColumnText(Element modelObject) {	
    					return helper.getColumnText(modelObject, "tblClmnItemID");	
					}
		});
		tblItemsinShipmentCounter++;
		
		// Quantity_To_Pack
		tblItemsinShipmentClmBd [tblItemsinShipmentCounter] = new YRCTblClmBindingData();
        tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setName("tblClmnQuantity");
        // The value is read from @PackQuantity but written to ShipmentLine/@Quantity. The
        // attribute name changes between source and target.
        tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setAttributeBinding("@PackQuantity");
 		 tblItemsinShipmentClmBd  [tblItemsinShipmentCounter].setSortReqd(true);
 		tblItemsinShipmentClmBd  [tblItemsinShipmentCounter].setFilterReqd(true);
 		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setDataType("Quantity");
	    tblItemsinShipmentClmBd  [tblItemsinShipmentCounter].setColumnBinding("Quantity_To_Pack");
	     tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setTargetAttributeBinding("ShipmentLine/@Quantity");
		tblItemsinShipmentClmBd [tblItemsinShipmentCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
					public String getColumnText(Element modelObject) {	
    					return helper.getColumnText(modelObject, "tblClmnQuantity");	
					}
		});
		tblItemsinShipmentCounter++;
		
        // Both arrays are attached only after all four counter steps have run, so every column
        // slot is filled by this point.
        tblItemsinShipmentbd.setTblClmBindings(tblItemsinShipmentClmBd);
		tblItemsinShipmentbd.setCellTypes(tblItemsinShipmentEditors);
		tblItemsinShipmentbd.setKeyNavigationRequired(true);
		tblItemsinShipmentbd.setFilterReqd(true);
		tblItemsinShipmentbd.setDefaultSort(true);
		// The table binding is stored on the table only after all of its options are set. The
		// helper is then called to adjust it further.
		tblItemsinShipmentbd.setCopySourceModelAttributes(true);
 		tblItemsinShipment.setData("YRCTableBindingDefination",tblItemsinShipmentbd);
		helper.setAdditionalTableBindingAttributes(tblItemsinShipmentbd,"tblItemsinShipment");


		// The label binding carries only the name. Note that its data key is spelled "Definition",
		// while the button and table keys use "Defination".
		YRCLabelBindingData lblItemsInShipmentbd= new YRCLabelBindingData();
       lblItemsInShipmentbd.setName("lblItemsInShipment");
		lblItemsInShipment.setData("YRCLabelBindingDefinition",lblItemsInShipmentbd);
		helper.setAdditionalLabelBindingAttributes(lblItemsInShipmentbd,"lblItemsInShipment");



	    }
 	
	/**
	 * Does nothing if the behavior knows no control under ctrlName. Needs a finished constructor,
	 * because myBehavior is null until then.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);

		}
	}

	/**
	 * Hides or shows a control and also sets the exclude flag on its layout data, so an excluded
	 * control gives up its space. The change appears once the parent is laid out again.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Excluding is always applied. Un-excluding is applied only when the behavior does not
			// report the control as a hidden extended control.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData, so the exclude flag can still
				// be set. Any layout data other than GridData or RowData only has its visibility
				// changed.
				if(obj == null){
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
	}
	/**
	 * Hiding always goes through. Showing is skipped while the behavior reports the control as a
	 * hidden extended control. Unlike excludeField, the space stays reserved in the layout.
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
	 * Returns true only when the control exists and has a public setEditable(boolean) method that
	 * runs without throwing. For example, a Button has no such method, so the call ends in
	 * NoSuchMethodException and returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) 
		{
			try 
			{
 				// getMethod finds only public methods, including inherited ones, on the control's
 				// runtime class.
 				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null == method) return false;
				method.invoke(ctrl, new Boolean(enable));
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
	 * Works like setEditable, but calls setText(String) through reflection. On the Button or Label
	 * above it succeeds and returns true; on the Table, which has no setText(String), it returns
	 * false.
	 */
	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) 
		{
			try 
			{
 				Method method = ctrl.getClass().getMethod("setText", String.class);
				if(null == method) return false;
				// text must not be null, because new String(text) is evaluated before invoke and
				// is not inside any of the caught exception types.
				method.invoke(ctrl, new String(text));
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
 * Returns the same id that was given to the helper and the behavior.
 */
public String getFormId() {
		return FORM_ID;
	}

/**
 * No help id is supplied for this screen.
 */
public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied. The screen itself serves as the root panel.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is delegated entirely to the helper, and its return value is passed back to
	 * the caller.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}
	
	/**
	 * Returns null if called before the constructor finishes. The getter methods here are only
	 * safe to use after construction.
	 */
	public YCDSelectItemForPackingBehavior getBehavior() {
		return myBehavior;
	}
	
	public YCDSelectItemForPackingHelper getHelper() {
		return helper;
	}
}
