/*
 * Builds a search panel with two text fields, a find button and a two-column result table, and
 * reports the row the user default-selects to an observer. The constructor runs initialize first,
 * because it creates every widget through a nested chain of create methods.
 * setBindingForComponents then stores binding data on those widgets, so it must come after. The
 * behavior is created before addListener, so the key handler's reference to myBehavior is already
 * set. Search results come back through the behavior, which fills the QueueList model and then
 * calls selectResults to focus the first row.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.IObserver;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDFindQueue extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	private YCDFindQueueBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindQueue";
	private Group grpMain = null;
	private Composite pnlTop = null;
	private Composite pnlBottom = null;
	private Label lblQueueIDContains = null;
	private Text txtQueueIDContains = null;
	private Label lblQueueNameContains = null;
	private Text txtQueueNameContains = null;
	private Composite composite = null;
	private Button btnFindQueue = null;
	private Table tblQueue = null;
	/**
	 * Receives the Element behind a default-selected row. If it is null, selections are ignored.
	 * The behavior also reads it to find an enterprise code.
	 */
	IObserver observer=null;
    /**
     * QueueList is the model namespace the table rows come from. Queue is the target model the
     * behavior reads the search input from. Input is the source namespace of the two text fields.
     */
    public static String QUEUE_LIST_NAME_SPACE = "QueueList";
    public static String QUEUE_LIST_INPUT_NAME_SPACE = "Queue";
    public static String SEARCH_INPUT_NAME_SPACE = "Input";
	
	/**
	 * A non-void title is used as a key for YRCPlatformUI.getString, and the result is shown on
	 * the group border. A void title leaves the group without text.
	 */
	public YCDFindQueue(Composite parent, int style,IObserver observer,String title) {
		super(parent, style);
		this.observer=observer;
		initialize();		
        setBindingForComponents();
        if(!YRCPlatformUI.isVoid(title))
        	this.grpMain.setText(YRCPlatformUI.getString(title));
        grpMain.setData("yrc:customType", "ChildTable");
        
        myBehavior = new YCDFindQueueBehavior(this, FORM_ID);
        addListener();
      
	}
	/**
	 * Walks only the direct children of pnlTop. That reaches the two text fields, while the button
	 * sits inside the nested composite and gets no key handler.
	 */
	private  void addListener(){
		Control[] controls=this.pnlTop.getChildren();
		if(controls!=null){
			for(int i=0;i<controls.length;i++){
				if(controls[i] instanceof Text){
				// Enter in any search field triggers the search
				((Text)controls[i]).addKeyListener(new KeyAdapter() { 
	    		      public void keyReleased(KeyEvent e) {
	    		          // Releasing Enter in either text field runs the search through the
	    		          // behavior, which is looked up when the key is released.
	    		          if (e.keyCode == SWT.CR) {
	    		        	  myBehavior.search();
	    		        	  
	    		        	  }
	    		        }
				});
				}
			}
			}
		// widgetDefaultSelected is the SWT event for a double-click or for Enter on a row. The
		// row's data is cast to Element, so any other data type would throw ClassCastException.
		if(this.tblQueue!=null){
		  tblQueue.addSelectionListener(new SelectionListener() {
		    	 public void widgetDefaultSelected(SelectionEvent arg0) {
		    	
		    			 TableItem item=tblQueue.getItem(tblQueue.getSelectionIndex());
		    			 if(item.getData()!=null){
		    				 Element elem=(Element)item.getData();
		     				 if(observer!=null)
		     					 observer.update(elem);
		     			 }
		    	 }
		    	 // A plain selection does nothing. Only a default selection notifies the observer.
		    	 public void widgetSelected(SelectionEvent arg0) {
		    	 }
		       });
		}
		
		
	}
	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		// The widget tree is built before the FillLayout is set, so pnlRoot, the only direct
		// child, fills this composite. The 600x400 size is only a starting size.
		FillLayout fillLayout = new FillLayout();				
		 createRootPanel();		 
		this.setLayout(fillLayout);		
		this.setSize(new org.eclipse.swt.graphics.Point(600,400));
	}
	
	/**
	 * Attaches binding definitions to the widgets as widget data under fixed keys, which the YRC
	 * framework reads. Each key must match exactly as written.
	 */
	private void setBindingForComponents() {
	
	
		YRCLabelBindingData lblBindingData=new YRCLabelBindingData();
		lblBindingData.setName("lblQueueIDContains");
		this.lblQueueIDContains.setData("YRCLabelBindingDefinition",lblBindingData);
		
		lblBindingData=new YRCLabelBindingData();
		lblBindingData.setName("txtQueueNameContains");
		this.lblQueueNameContains.setData("YRCLabelBindingDefinition",lblBindingData);
		
		
		
		
		
		// The text fields read from the Input namespace and write into the QueueName and QueueId
		// attributes of the Queue target model. getQueueListInput reads those same attributes to
		// decide on LIKE matching.
		YRCTextBindingData txtBindingData=new YRCTextBindingData();
	    
		txtBindingData.setSourceBinding(SEARCH_INPUT_NAME_SPACE+":Queue/@QueueName");
		txtBindingData.setTargetBinding("/Queue/@QueueName");
		txtBindingData.setName("txtQueueNameContains");		
		this.txtQueueNameContains.setData("YRCTextBindingDefination",txtBindingData);
		
		txtBindingData=new YRCTextBindingData();
	    
		txtBindingData.setSourceBinding(SEARCH_INPUT_NAME_SPACE+":Queue/@QueueId");
		txtBindingData.setTargetBinding("/Queue/@QueueId");
		txtBindingData.setName("txtQueueIDContains");		
		this.txtQueueIDContains.setData("YRCTextBindingDefination",txtBindingData);
		
		
		
		
		// The button is bound to an action id with the action handler enabled, so a click goes
		// through that action rather than through a listener in this class.
		YRCButtonBindingData btnBindingData=new YRCButtonBindingData();
		btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAssignAlertFindQueueAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnFindQueue");
		this.btnFindQueue.setData("YRCButtonBindingDefination",btnBindingData);

		
		
	
		
		
		
		//Table
		YRCTableBindingData tblBindingData=new YRCTableBindingData();
		// Index 0 binds the QueueId attribute and index 1 binds QueueName. This order matches the
		// two TableColumns that createTable creates, in the same order.
		YRCTblClmBindingData[] clm= new YRCTblClmBindingData[2];
				clm[0]=new YRCTblClmBindingData();
				clm[0].setAttributeBinding("QueueId");
				clm[0].setColumnBinding("Queue_ID");
				clm[0].setName("clmQueueId");
				clm[0].setSortReqd(true);
				
				clm[1]=new YRCTblClmBindingData();
				clm[1].setAttributeBinding("QueueName");
				clm[1].setColumnBinding("Queue_Name");				
				clm[1].setName("clmQueueName");
				clm[1].setSortReqd(true);
				tblBindingData.setSortRequired(true);
				// Each Queue child of QueueList in the QueueList model becomes one row.
				// updateUserListModel replaces that model after each search.
				tblBindingData.setSourceBinding(QUEUE_LIST_NAME_SPACE+":QueueList/Queue");
				tblBindingData.setName("tblQueue");
		tblBindingData.setTblClmBindings(clm);
		this.tblQueue.setData("YRCTableBindingDefination", tblBindingData);
		
		
		

		
		
		
		
		
	
	
		this.pnlRoot.setData("name","pnlRoot");
		this.grpMain.setData("name","grpMain");
		this.pnlTop.setData("name","pnlTop");
		this.pnlBottom.setData("name","pnlBottom");
		this.btnFindQueue.setData("name","btnFindQueue");
		this.composite.setData("name","composite");
		
	}
	
	public String getFormId() {
		return FORM_ID;
	}
	 
	/**
	 * createGrpMain uses this as the parent of the group, so pnlRoot must be assigned before
	 * createGrpMain runs.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	
	
	/**
	 * This method initializes pnlRoot 
	 * 
	 */
	private void createRootPanel() {
		// Zero margins and spacing let the group fill the root panel edge to edge.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		createGrpMain();
		pnlRoot.setLayout(gridLayout);
	}
	
	  
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }
    
    
    public String getHelpId(){
    	return null;
    }

	/**
	 * This method initializes grpMain
	 *
	 */
	private void createGrpMain() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		// The 10-pixel vertical spacing separates the search fields from the result table.
		gridLayout.verticalSpacing = 10;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// pnlTop is created before pnlBottom, and the default one-column grid places children in
		// creation order. That puts the search fields above the table.
		grpMain = new Group(getRootPanel(), SWT.NONE);
		
		createPnlTop();

		grpMain.setLayoutData(gridData);
		grpMain.setLayout(gridLayout);
		createPnlBottom();
	}
	
	

	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
		GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData3 = new org.eclipse.swt.layout.GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		// Four columns hold label, text, label, text. Only the two text fields grab extra width,
		// so the labels stay at their natural size.
		gridLayout1.numColumns = 4;
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		pnlTop = new Composite(grpMain, SWT.NONE);
		pnlTop.setLayoutData(gridData);
		pnlTop.setLayout(gridLayout1);
		lblQueueIDContains = new Label(pnlTop, SWT.NONE);
		lblQueueIDContains.setText("Queue_ID_Contains");
		lblQueueIDContains.setLayoutData(gridData2);
		txtQueueIDContains = new Text(pnlTop, SWT.BORDER);
		txtQueueIDContains.setLayoutData(gridData1);
		lblQueueNameContains = new Label(pnlTop, SWT.NONE);
		lblQueueNameContains.setText("Queue_Name_Contains");
		lblQueueNameContains.setLayoutData(gridData3);
		txtQueueNameContains = new Text(pnlTop, SWT.BORDER);
		txtQueueNameContains.setLayoutData(gridData4);
		// The button composite spans all four columns, so it goes onto its own row below the
		// fields.
		createComposite();
	}

	/**
	 * This method initializes pnlBottom	
	 *
	 */
	private void createPnlBottom() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlBottom = new Composite(grpMain, SWT.NONE);
		pnlBottom.setLayoutData(gridData5);
		createTable();
		pnlBottom.setLayout(gridLayout2);
	}

	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
		GridData gridData7 = new org.eclipse.swt.layout.GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// Size hints fix the button at 100 by 25 pixels, whatever its text.
		gridData7.heightHint = 25;
		gridData7.widthHint = 100;
		GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalSpan = 4;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = true;
		// END alignment combined with grabbing excess space pushes the button to the right edge of
		// its row.
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		composite = new Composite(pnlTop, SWT.NONE);
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData6);
		btnFindQueue = new Button(composite, SWT.NONE);
		btnFindQueue.setText("Find_Queue_Btn");
		btnFindQueue.setLayoutData(gridData7);
	}

	/**
	 * This method initializes Table	
	 *
	 */
	private void createTable() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// FULL_SELECTION highlights the whole row, and each of the two columns starts 150 pixels
		// wide.
		tblQueue = new Table(pnlBottom, SWT.FULL_SELECTION | SWT.BORDER);
		tblQueue.setHeaderVisible(true);
		tblQueue.setLayoutData(gridData8);
		tblQueue.setLinesVisible(true);
		TableColumn tableColumn = new TableColumn(tblQueue, SWT.NONE);
		tableColumn.setWidth(150);
		TableColumn tableColumn1 = new TableColumn(tblQueue, SWT.NONE);
		tableColumn1.setWidth(150);
	}
	
	/**
	 * Does nothing when the table is empty. Otherwise it focuses the table and selects row 0, so
	 * the keyboard can act on the first result right away.
	 */
	public void selectResults(){
		if(tblQueue!=null&&tblQueue.getItemCount()>0){
			this.tblQueue.setFocus();
			this.tblQueue.setSelection(0);
			
		}
	}

	public YCDFindQueueBehavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * Replaces the behavior used by later Enter presses, since the key handler reads this field
	 * each time.
	 */
	public void setMyBehavior(YCDFindQueueBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}

}
