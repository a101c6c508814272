/*
 * Shows, in a small dialog, which fulfillment nodes hold an order line, with one table row per
 * order status that carries a ship node, giving quantity, status and the node's address. The
 * constructor builds the widgets first, then attaches binding definitions to the table and Close
 * button as widget data, and only then creates the behavior object that supplies the models the
 * bindings name. Address columns are filled by matching each row's ShipNode against the
 * getShipNodeList model. A row link asks the behavior to open store details for that node, and the
 * Close button runs the store details close action, which calls closeDialog.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Serves both as the screen composite the bindings are attached to and as a change source that
 * forwards events to a single registered listener.
 */
public class YCDFulfillmentNodeDetails extends Composite implements
		IYRCComposite, IYCDUIChangeSource {
	
    /**
     * Top-level child of this composite; the header panel and the button row are stacked inside
     * it, and getRootPanel hands it out.
     */
    private Composite pnlRoot=null;
    /**
     * Created last in the constructor; the table's label and link providers read it only when they
     * are invoked, which is after construction has finished.
     */
    private YCDFulfillmentNodeDetailsBehavior myBehavior;
    private Composite panelHeader;
    private Composite tablePanel;
    /**
     * Created inside createTablePanel; its column count sizes the binding arrays, so its columns
     * must exist before setBindingForTable runs.
     */
    private Table tblOrderLines;
    /**
     * Read from the input in the constructor; it stays null when the input is neither an editor
     * input nor a DOM element.
     */
    private String sEnterpriseCode;
	private Composite buttonComposite;
	private Button btnClose;
	
    /**
     * Holds at most one listener at a time.
     */
    private IYCDUIChangeListener listener;
	
    /**
     * Passed to the behavior and returned by getFormId; it is the same text as this class's fully
     * qualified name.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDFulfillmentNodeDetails";
    
	public YCDFulfillmentNodeDetails(Composite parent, int style, Object input,
			Object itemUOMMasterList) {
		super(parent, style);
		if (input instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput) input;
			sEnterpriseCode = editorInput
					.getAttributeValue("OrderLineDetail/@EnterpriseCode");
		} else if (input instanceof Element) {
			sEnterpriseCode = ((Element) input).getAttribute("EnterpriseCode");
		}
		
        // Order matters: initialize creates the table and the button, the binding setup reads
        // them, and the behavior is built only after the binding data is attached to the widgets.
        initialize();
        setBindingForComponents();
        myBehavior = new YCDFulfillmentNodeDetailsBehavior(this,FORM_ID,input,itemUOMMasterList);
        myBehavior.initialize();
	}

	private void initialize() {
	
		createRootPanel();
		setLayout(new FillLayout());
		// Initial size only; the fill layout makes the root panel take whatever size this
		// composite ends up with.
		this.setSize(new Point(300, 200));

	}
	
	private void setBindingForComponents(){
	     setBindingForTable();
	     setBindingForOtherComponents();
	}

	private void setBindingForOtherComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// The close action also handles this screen: it calls closeDialog when this composite is
		// the desktop's current page.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDStoreDetailsCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",buttonBindingData);
	}
	
	/**
	 * Builds one column binding per table column, index for index: 0 is ship node, 1 quantity, 2
	 * status, and 3 to 6 address line, city, state and zip. These indices must match the column
	 * order created in createTablePanel.
	 */
	private void setBindingForTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Sized from the live column count, which is seven here, so a column added in
		// createTablePanel without a matching entry below leaves a null in this array.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderLines  	
				.getColumnCount()];
/******************************************************
 ***************************Table ShipNode **********
 ******************************************************
 ***********************
 */

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@ShipNode");
		clm[0].setColumnBinding(YRCPlatformUI.getString("YCD_ShipNode"));
		clm[0].setName("tblClmShipNode");
		clm[0].setSortReqd(true);
		clm[0].setSortBinding("@ShipNode");
		// Only this column is marked filterable, while all seven columns are sortable.
		clm[0].setFilterReqd(true);
		
		
/******************************************************
 ***************************Table Quantity **********
 ******************************************************
 ***********************
 */
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Quantity");		
		clm[1].setColumnBinding(YRCPlatformUI.getString("YCD_Quantity"));
		clm[1].setName("tblClmQuantity");
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(false);	
		
		// The shown quantity comes from this provider, which combines the row element's quantity
		// with the unit of measure found in the getItemUOMMasterList model.
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element ele) {
				return YCDUnitOfMeasureUtils.getQuantityUom(ele,myBehavior.getModel("getItemUOMMasterList"));
				
			}
		});
		

		
/******************************************************
 ***************************Table Status **********
 ******************************************************
 ***********************
 */
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@StatusDescription");
		clm[2].setColumnBinding(YRCPlatformUI.getString("YCD_Status"));
		clm[2].setName("tblClmStatus");
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(false);
		clm[2].setDbLocaliseReqd(true);
		
/******************************************************
 ***************************Table Address 1 **********
 ******************************************************
 ***********************
 */
		clm[3] = new YRCTblClmBindingData();
		// Columns 3 to 6 read from a second model: each row is matched on ShipNode against the
		// ShipNodeList/ShipNode entries of getShipNodeList, and the address field is taken from
		// the matched entry's ShipNodePersonInfo.
		clm[3].setSourceBinding("getShipNodeList:ShipNodeList/ShipNode");
		clm[3].setKeyMatchBinding("ShipNode","ShipNode");
		clm[3].setAttributeBinding("ShipNodePersonInfo/@AddressLine1");
		clm[3].setColumnBinding(YRCPlatformUI.getString("YCD_Add1"));
		clm[3].setName("tblClmAdd1");
		clm[3].setSortReqd(true);
		clm[3].setFilterReqd(false);

/******************************************************
 ***************************Table City **********
 ******************************************************
 ***********************
 */
		clm[4] = new YRCTblClmBindingData();
		clm[4].setSourceBinding("getShipNodeList:ShipNodeList/ShipNode");
		clm[4].setKeyMatchBinding("ShipNode","ShipNode");
		clm[4].setAttributeBinding("ShipNodePersonInfo/@City");
		clm[4].setColumnBinding(YRCPlatformUI.getString("YCD_City"));
		clm[4].setName("tblClmCity");
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(false);

/******************************************************
 ***************************Table State **********
 ******************************************************
 ***********************
 */
		clm[5] = new YRCTblClmBindingData();
		clm[5].setSourceBinding("getShipNodeList:ShipNodeList/ShipNode");
		clm[5].setKeyMatchBinding("ShipNode","ShipNode");
		clm[5].setAttributeBinding("ShipNodePersonInfo/@State");
		clm[5].setColumnBinding(YRCPlatformUI.getString("YCD_State"));
		clm[5].setName("tblClmState");
		clm[5].setSortReqd(true);
		clm[5].setFilterReqd(false);

/******************************************************
 ***************************Table Zip **********
 ******************************************************
 ***********************
 */
		clm[6] = new YRCTblClmBindingData();
		clm[6].setSourceBinding("getShipNodeList:ShipNodeList/ShipNode");
		clm[6].setKeyMatchBinding("ShipNode","ShipNode");
		clm[6].setAttributeBinding("ShipNodePersonInfo/@ZipCode");
		clm[6].setColumnBinding(YRCPlatformUI.getString("YCD_Zip"));
		clm[6].setName("tblClmZip");
		clm[6].setSortReqd(true);
		clm[6].setFilterReqd(false);
		
// Row links: the theme marks only column 0 as a link, and a selection opens store details for that
// row's ship node.
bindingData.setLinkProvider(new IYRCTableLinkProvider(){

	
	// columnIndex is not checked here; the node always comes from the row element's ShipNode
	// attribute.
	public void linkSelected(Object obj, int columnIndex) {
		myBehavior.openStoreDetailsDialog(((Element)obj).getAttribute("ShipNode"));

		
	}

	public String getLinkTheme(Object obj, int columnIndex) {
		
		// Only the ship node column gets the link theme; every other column gets null.
		if (columnIndex == 0)
		    return "TableLink";
		    return null;
	}
	
	
	
});

		bindingData.setTooltipTextProvider(new YCDToolTipProvider());
		
		// One cell type per column, with every entry left null.
		String[] editors = new String[tblOrderLines.getColumnCount()];
		bindingData.setCellTypes(editors);
		bindingData.setKeyNavigationRequired(true);

		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setFilterReqd(true);
		// Rows are the OrderStatus elements of the getOrderLineDetails model whose ShipNode is not
		// empty; for example, a line with three statuses, one of them without a node, yields two
		// rows.
		bindingData
				.setSourceBinding("getOrderLineDetails:OrderLine/OrderStatuses/OrderStatus[@ShipNode != '']");
		bindingData.setName("tblOrderLines");
		
		bindingData.setTblClmBindings(clm);
		
		// Binding definitions are attached as widget data under this key, the same way the Close
		// button's binding is attached.
		tblOrderLines.setData("YRCTableBindingDefination",bindingData);
	}
	
	public String getFormId() {		
		return FORM_ID;
	}


	

	public Composite getRootPanel() {
		return pnlRoot;
	}


	/**
	 * The root uses a one-column grid, so the header panel and the button row stack vertically in
	 * the order they are created.
	 */
	private void createRootPanel() {
	            GridLayout layout=new GridLayout();
	                 
	                  layout.horizontalSpacing = 0;
	               
	                  layout.marginWidth = 3;
	               
	                  layout.marginHeight = 3;
	               
	                  layout.verticalSpacing = 2;
	                  pnlRoot = new Composite(this, SWT.NONE);
	                  pnlRoot.setLayout(layout);
	                
	            
                  pnlRoot.setData("name","pnlRoot");
	            
                  pnlRoot.setData("yrc:customType","TaskComposite");
	            
	            createPanelHeader();
	            createButtonComposite();

	}
	
	   /**
	    * The header panel grabs spare space in both directions, so the table grows with the dialog
	    * while the button row keeps only the height it needs.
	    */
	   private void createPanelHeader() {
	       GridData gd=null;
	            GridLayout layout=new GridLayout();
	                
	                  gd=new GridData();
	               
	                  gd.horizontalAlignment = SWT.FILL;
	               
	                  gd.grabExcessHorizontalSpace = true;
	                  gd.grabExcessVerticalSpace = true;
	                  gd.verticalAlignment = SWT.FILL;
	               
	                  layout.horizontalSpacing = 0;
                    layout.marginWidth = 1;
                    layout.marginHeight = 1;
                    layout.verticalSpacing = 0;
                    panelHeader = new Composite(getRootPanel(), SWT.NONE);
	                  panelHeader.setLayout(layout);
	             
	                  panelHeader.setLayoutData(gd);
	              panelHeader.setData("name", "panelHeader");
	              YCDScreenPanelUtils.addGradientPanelHeader(panelHeader, YRCPlatformUI.getString("YCD_InvTblHeader"));
	              // The table is built from here because it lives inside panelHeader, and it must
	              // exist before setBindingForTable reads its column count.
	              createTablePanel();
	    }
	
	/**
	 * Column widths add up to 670 pixels: 100 each for node, quantity, status and zip, 150 for the
	 * address line, 70 for city and 50 for state.
	 */
	private void createTablePanel(){
		  GridData gd1, gd;
          GridLayout layout;
          gd1=new GridData();           
          gd1.horizontalAlignment = SWT.FILL;           
          gd1.grabExcessHorizontalSpace = true;
          gd1.grabExcessVerticalSpace = true;
          gd1.verticalAlignment = SWT.FILL;
          
          gd=new GridData();           
          gd.horizontalAlignment = SWT.FILL;           
          gd.grabExcessHorizontalSpace = true;
          gd.grabExcessVerticalSpace = true;
          gd.verticalAlignment = SWT.FILL;
         
          layout=new GridLayout();     
          
          
          layout.horizontalSpacing = 0;   
          
          layout.marginWidth = 0;    
          
          layout.marginHeight = 0;    
          
          layout.verticalSpacing = 0;          
          tablePanel = new Composite(panelHeader, SWT.NONE);
          tablePanel.setLayout(layout);
          
          
          tablePanel.setLayoutData(gd);
          tablePanel.setData("name","tablePanel");
          tblOrderLines = new Table(tablePanel, SWT.FULL_SELECTION|SWT.BORDER);
          tblOrderLines.setHeaderVisible(true);
          tblOrderLines.setLinesVisible(true);          
          tblOrderLines.setLayoutData(gd1);
          tblOrderLines.setData("name","tblOrderLines");
          // Creation order fixes each column's index, and the bindings in setBindingForTable rely
          // on that order.
          TableColumn tblClmShipNode = new TableColumn(tblOrderLines, SWT.NONE);
          tblClmShipNode.setWidth(100);
          tblClmShipNode.setAlignment(SWT.LEFT);
          TableColumn tblClmQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
          tblClmQuantity.setWidth(100);
          tblClmQuantity.setAlignment(SWT.RIGHT);
          TableColumn tblClmStatus = new TableColumn(tblOrderLines, SWT.RIGHT);
          tblClmStatus.setWidth(100);
          tblClmStatus.setAlignment(SWT.LEFT);  
          TableColumn tblClmAdd1 = new TableColumn(tblOrderLines, SWT.RIGHT);
          tblClmAdd1.setWidth(150);
          tblClmAdd1.setAlignment(SWT.LEFT);    
          TableColumn tblClmCity = new TableColumn(tblOrderLines, SWT.RIGHT);
          tblClmCity.setWidth(70);
          tblClmCity.setAlignment(SWT.LEFT);    
          TableColumn tblClmState = new TableColumn(tblOrderLines, SWT.RIGHT);
          tblClmState.setWidth(50);
          tblClmState.setAlignment(SWT.LEFT);
          
          TableColumn tblClmZip = new TableColumn(tblOrderLines, SWT.RIGHT);
          tblClmZip.setWidth(100);
          tblClmZip.setAlignment(SWT.RIGHT);  
              
	}
	
    /**
     * Builds the bottom row that holds the Close button, which is aligned to the end of the row
     * and grabs the spare horizontal space.
     */
    private void createButtonComposite() {

        GridData gd1, gd, gd2;
        GridLayout layout1;
        gd1 = new GridData();
        gd1.horizontalAlignment = GridData.FILL;
        gd1.verticalAlignment = GridData.CENTER;

        layout1 = new GridLayout();
        layout1.numColumns = 2;
        layout1.verticalSpacing = 5;
        layout1.marginWidth = 3;
        layout1.marginHeight = 3;
        layout1.horizontalSpacing = 5;
        gd = new GridData();
        gd.horizontalAlignment = GridData.END;
        gd.grabExcessHorizontalSpace = true;
        gd.verticalAlignment = GridData.END;
        gd2 = new GridData();
        gd2.horizontalAlignment = GridData.END;
        gd2.grabExcessHorizontalSpace = true;
        gd2.verticalAlignment = GridData.END;
        gd2.heightHint = 25;
        buttonComposite = new Composite(getRootPanel(), SWT.NONE);
        buttonComposite.setLayout(layout1);
        buttonComposite.setLayoutData(gd1);
        buttonComposite.setData("name", "buttonComposite");
        buttonComposite.setData("yrc:customType", "TaskComposite");

        // The label is fixed text rather than a looked-up string; the action is attached later, in
        // setBindingForOtherComponents.
        btnClose = new Button(buttonComposite, SWT.NONE);
        btnClose.setText("Close");
        btnClose.setLayoutData(gd);

    }
	
	
	

	/**
	 * This screen provides no panel holder and no help id.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	
	public String getHelpId() {
		return null;
	}
	
	  public YCDFulfillmentNodeDetailsBehavior getBehavior() {
	        return myBehavior;
	    }

	   
	  
	  
	  /**
	   * A second call replaces the first listener.
	   */
	  public void addChangeListener(IYCDUIChangeListener listener)
	    {
	        this.listener = listener;
	    }

	    /**
	     * Wraps the data in a change event for the held listener; addChangeListener must be called
	     * first, because listener is used here without a null check.
	     */
	    public void raiseEvent(Object changeEventData)
	    {
	       listener.actionPerformed(new YCDUIChangeEvent(changeEventData));
	    }
	    
	    
	    /**
	     * Clears the held listener, whichever listener is passed in.
	     */
	    public void removeChangeListener(IYCDUIChangeListener listener)
	    {
	      this.listener=null;
	      
	      
	    }
	    
	    /**
	     * Closes the shell of this composite's parent, which is the window that contains the
	     * screen, not just this panel.
	     */
	    public void closeDialog(){
	    	this.getParent().getShell().close();
	    	
	    	
	    }
}
