/*
 * Builds an SWT popup that shows a single-selection table of quote orders under a title label,
 * with three push buttons (create new, select, close) below it, and attaches binding metadata to
 * those controls. The constructor runs in a fixed order: it creates the helper, builds the widget
 * tree, notifies the helper, registers bindings, and only then creates the behavior and hands it
 * to the helper. The widget fields are package-visible, and the behavior reads `lblTitle`,
 * `bttnSelect` and `tblQuotes` directly. The small field helpers near the end look up controls by
 * name through the behavior, so they work only once the constructor has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class YCDSelectQuotePopup 
extends Composite implements IYRCComposite
 {

	

	/**
	 * Stays null until the last step of the constructor, so `enableField`, `excludeField`,
	 * `showField`, `setEditable`, `setText` and `getBehavior` depend on construction having
	 * completed.
	 */
	private YCDSelectQuotePopupBehavior myBehavior;

   	public static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSelectQuotePopup";

   	/**
   	 * Created first in the constructor, because the binding step, the `pnlHolder` paint listener
   	 * and `setFocus` all call into it.
   	 */
   	private YCDSelectQuotePopupHelper helper;

	
Button bttnCreateNewQuote;

Button bttnSelect;

Button bttnClose;

TableColumn tblClmnQuoteName;

TableColumn tblClmnQuoteNo;

TableColumn tblClmnCustomerFirstName;

TableColumn tblClmnCustomerLastName;

Label lblTitle;

Table tblQuotes;

Composite pnlRoot;

Composite pnlHolder;

Composite pnlTitle;

Composite pnlBody;

Composite cmpstButtons;


	
   /**
	 * 
	 * Creates this composite without any input.
	 * 
	 * @param parent
	 * @param style
	 */
	 
   	
	 public YCDSelectQuotePopup(Composite parent, int style) {
		// Delegates with a null input, which is passed unchanged to the helper and the behavior.
		this(parent, style, null);
	}


	public YCDSelectQuotePopup(Composite parent, int style, Object input) {
		super(parent,  style);
        
      
			// The helper must exist before `setBindingForComponents`, which calls its
			// `setAdditional...BindingAttributes` methods for every bound control.
			helper	=	new YCDSelectQuotePopupHelper(this,FORM_ID, input);
			
			initialize();
			
			// Called once every widget exists but before any binding data is attached.
			helper.screenInitialized();
			
			// Every bound control must already be non-null here, because binding data is stored on
			// the widgets with `setData`.
			setBindingForComponents();
			
		
    	
        
    	
    		
        // Signals that the binding data is attached to all four buttons-and-labels controls and
        // the table.
        helper.bindingRegistered();
        
      
    	
		/**
	     * Behavior creation should happen after all the user components are created and binding 
	     * of components is complete as these are needed in the behavior
	    */
    		
       
		myBehavior	=	new YCDSelectQuotePopupBehavior(this,FORM_ID,input,helper);

		// The helper receives the behavior only at the end, so helper code triggered earlier in
		// the constructor cannot reach it.
		helper.setBehavior(myBehavior);

		 
		
		
 
        
		
	}
   
	    
    private void initialize(){
    	
    	// The same `name` data key is set on the root, on each panel and on the table, with the
    	// field name as its value; the buttons and the label get no `name` entry.
    	this.setData("name", "this");
    	
    	
    		// A single column with zero margins lets the root panel fill this composite edge to
    		// edge.
    		GridLayout thislayout	=	new GridLayout(1, false);
    		thislayout.marginHeight	=	0;
			thislayout.marginWidth	=	0;

    		
    		this.setLayout(thislayout);
    	
        
        
        createPnlRoot();
        
    }
    
    
    
   	
    
	/**
	 * The root panel grabs space in both directions, and its one-column grid stacks children in
	 * creation order.
	 */
	private void createPnlRoot(){
    
		pnlRoot	=	new  Composite(this, SWT.NONE); 
		
			pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);	
		
		pnlRoot.setData("name", "pnlRoot");
		
		GridData pnlRootlayoutData		=	new GridData();
		
			pnlRootlayoutData.horizontalAlignment	=	GridData.FILL;
 			pnlRootlayoutData.verticalAlignment = GridData.FILL;
			pnlRootlayoutData.grabExcessHorizontalSpace	=	true;
			pnlRootlayoutData.grabExcessVerticalSpace = true;
			
			
		pnlRoot.setLayoutData(pnlRootlayoutData);
			
		// The `yrc:customType` key tags this panel as `TaskComposite`; the button row gets the
		// same tag.
		pnlRoot.setData("yrc:customType","TaskComposite");
		GridLayout pnlRootlayout	=	new GridLayout(1, false);
    		
    		pnlRoot.setLayout(pnlRootlayout);

    		
		
    		
				
			
				// The holder is created first, so it sits above the button row; swapping these two
				// calls would put the buttons on top.
				createPnlHolder();
			
				createCmpstButtons();
			

		
    		
	}
   
	/**
	 * The button row fills the width but does not grab vertical space, so any extra height goes to
	 * the holder above it.
	 */
	private void createCmpstButtons(){
    
		cmpstButtons	=	new  Composite(pnlRoot, SWT.NONE); 
		
			cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);	
		
		cmpstButtons.setData("name", "cmpstButtons");
		
		GridData cmpstButtonslayoutData		=	new GridData();
		
			cmpstButtonslayoutData.horizontalAlignment	=	GridData.FILL;
 			cmpstButtonslayoutData.verticalAlignment = GridData.FILL;
			cmpstButtonslayoutData.grabExcessHorizontalSpace	=	true;
			
			
			
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
			
		cmpstButtons.setData("yrc:customType","TaskComposite");
		// Three columns put all three buttons on one row.
		GridLayout cmpstButtonslayout	=	new GridLayout(3, false);
    		cmpstButtonslayout.marginHeight	=	0;
			cmpstButtonslayout.marginWidth	=	0;

    		
    		cmpstButtons.setLayout(cmpstButtonslayout);

    		
		
    		
				
			
				bttnCreateNewQuote	=	new Button(cmpstButtons, SWT.PUSH);
				
					GridData bttnCreateNewQuotelayoutData		=	new GridData();
					
				bttnCreateNewQuotelayoutData.verticalAlignment	=	SWT.CENTER;
			
					// Only this first button grabs excess width, so column 0 absorbs the spare
					// space and pushes Select and Close to the right end of the row, while this
					// button stays at the left of its wide cell.
					bttnCreateNewQuotelayoutData.grabExcessHorizontalSpace	=	true;
					
					// All three buttons share this 25-pixel height hint.
					bttnCreateNewQuotelayoutData.heightHint = 25;
				



				bttnCreateNewQuote.setLayoutData(bttnCreateNewQuotelayoutData);
					bttnCreateNewQuote.setText("Create_New_Quote");
				
						
				
							
				
			
				bttnSelect	=	new Button(cmpstButtons, SWT.PUSH);
				
					GridData bttnSelectlayoutData		=	new GridData();
					

					// Select and Close are centred only within their own narrow cells, which keeps
					// them packed together at the right.
					bttnSelectlayoutData.horizontalAlignment	=	GridData.CENTER;
			
			
					
					bttnSelectlayoutData.heightHint = 25;
				



				bttnSelect.setLayoutData(bttnSelectlayoutData);
					bttnSelect.setText("Btn_Select");
				
						
				
							
				
			
				bttnClose	=	new Button(cmpstButtons, SWT.PUSH);
				
					GridData bttnCloselayoutData		=	new GridData();
					

					bttnCloselayoutData.horizontalAlignment	=	GridData.CENTER;
			
			
					
					bttnCloselayoutData.heightHint = 25;
				



				bttnClose.setLayoutData(bttnCloselayoutData);
					bttnClose.setText("Btn_Close");
				
						
				
							
				
			

		
    		
	}
   
	/**
	 * The holder wraps the title and the table body, with 1-pixel margins and spacing.
	 */
	private void createPnlHolder(){
    
		pnlHolder	=	new  Composite(pnlRoot, SWT.NONE); 
		
			pnlHolder.setBackgroundMode(SWT.INHERIT_NONE);	
		
		pnlHolder.setData("name", "pnlHolder");
		
		GridData pnlHolderlayoutData		=	new GridData();
		
			pnlHolderlayoutData.horizontalAlignment	=	GridData.FILL;
 			pnlHolderlayoutData.verticalAlignment = GridData.FILL;
			pnlHolderlayoutData.grabExcessHorizontalSpace	=	true;
			pnlHolderlayoutData.grabExcessVerticalSpace = true;
			
			
		pnlHolder.setLayoutData(pnlHolderlayoutData);
			
		GridLayout pnlHolderlayout	=	new GridLayout(1, false);
    		
    		pnlHolderlayout.verticalSpacing = 1;
    		pnlHolderlayout.marginHeight	=	1;
			pnlHolderlayout.marginWidth	=	1;

    		
    		pnlHolder.setLayout(pnlHolderlayout);

    		
		/**
	     * Setup painting for the control
	    */
	    	
        pnlHolder.addPaintListener(new PaintListener() {
    		
	    @Override
		public void paintControl(PaintEvent e) {
			
		helper.paintControl(e, "pnlHolder");
		
			}
		});
    		
			
				
			
				// The title is created before the body so that it sits above the table.
				createPnlTitle();
			
				createPnlBody();
			

		
    		
	}
   
	/**
	 * The body panel grabs all remaining space and holds only the quotes table.
	 */
	private void createPnlBody(){
    
		pnlBody	=	new  Composite(pnlHolder, SWT.NONE); 
		
			pnlBody.setBackgroundMode(SWT.INHERIT_NONE);	
		
		pnlBody.setData("name", "pnlBody");
		
		GridData pnlBodylayoutData		=	new GridData();
		
			pnlBodylayoutData.horizontalAlignment	=	GridData.FILL;
 			pnlBodylayoutData.verticalAlignment = GridData.FILL;
			pnlBodylayoutData.grabExcessHorizontalSpace	=	true;
			pnlBodylayoutData.grabExcessVerticalSpace = true;
			
			
		pnlBody.setLayoutData(pnlBodylayoutData);
			
		GridLayout pnlBodylayout	=	new GridLayout(1, false);
    		
    		pnlBody.setLayout(pnlBodylayout);

    		
		
    		
				
			
				createTblQuotes();
			

		
    		
	}
   
	private void createTblQuotes(){
    
		// `SINGLE` allows one selected row at a time, and `FULL_SELECTION` highlights the whole
		// row; the behavior's `selectAction` reads only the first selected item.
		tblQuotes	=	new Table(pnlBody, SWT.FULL_SELECTION|SWT.SINGLE);
		tblQuotes.setHeaderVisible(true);
		tblQuotes.setLinesVisible(true);
		
			
		tblQuotes.setData("name", "tblQuotes");
			
		
		GridData tblQuoteslayoutData		=	new GridData();
		
			tblQuoteslayoutData.horizontalAlignment	=	GridData.FILL;
 			tblQuoteslayoutData.verticalAlignment = GridData.FILL;
			tblQuoteslayoutData.grabExcessHorizontalSpace	=	true;
			tblQuoteslayoutData.grabExcessVerticalSpace = true;
			
			
		tblQuotes.setLayoutData(tblQuoteslayoutData);
			

		
    		
				
				// The columns are created in the order quote name, number, first name, last name.
				// The binding array in `setBindingForComponents` fills its entries in that same
				// order. Initial widths are 100+100+126+120 = 446 pixels, and users may resize or
				// reorder each column.
				tblClmnQuoteName	=	new TableColumn(tblQuotes, SWT.LEFT);
				tblClmnQuoteName.setWidth(100);
				tblClmnQuoteName.setResizable(true);
				tblClmnQuoteName.setMoveable(true);
				

			
				tblClmnQuoteNo	=	new TableColumn(tblQuotes, SWT.LEFT);
				tblClmnQuoteNo.setWidth(100);
				tblClmnQuoteNo.setResizable(true);
				tblClmnQuoteNo.setMoveable(true);
				

			
				tblClmnCustomerFirstName	=	new TableColumn(tblQuotes, SWT.LEFT);
				tblClmnCustomerFirstName.setWidth(126);
				tblClmnCustomerFirstName.setResizable(true);
				tblClmnCustomerFirstName.setMoveable(true);
				

			
				tblClmnCustomerLastName	=	new TableColumn(tblQuotes, SWT.LEFT);
				tblClmnCustomerLastName.setWidth(120);
				tblClmnCustomerLastName.setResizable(true);
				tblClmnCustomerLastName.setMoveable(true);
				

			

	}
   
	/**
	 * The title panel fills the width only and keeps its natural height, with 2-pixel margins and
	 * spacing.
	 */
	private void createPnlTitle(){
    
		pnlTitle	=	new  Composite(pnlHolder, SWT.NONE); 
		
			pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);	
		
		pnlTitle.setData("name", "pnlTitle");
		
		GridData pnlTitlelayoutData		=	new GridData();
		
			pnlTitlelayoutData.horizontalAlignment	=	GridData.FILL;
 			pnlTitlelayoutData.verticalAlignment = GridData.FILL;
			pnlTitlelayoutData.grabExcessHorizontalSpace	=	true;
			
			
			
		pnlTitle.setLayoutData(pnlTitlelayoutData);
			
			// Both this panel and its label are tagged `PanelHeader`.
			pnlTitle.setData("yrc:customType","PanelHeader");
		GridLayout pnlTitlelayout	=	new GridLayout(1, false);
    		pnlTitlelayout.horizontalSpacing	=	2;
			 pnlTitlelayout.verticalSpacing = 2;
    		pnlTitlelayout.marginHeight	=	2;
			pnlTitlelayout.marginWidth	=	2;

			
    		
    		pnlTitle.setLayout(pnlTitlelayout);

    		
		
    		
				
			
				lblTitle	=	new Label(pnlTitle, SWT.LEFT);
				
					GridData lblTitlelayoutData		=	new GridData();
					
					
					lblTitlelayoutData.verticalAlignment	=	SWT.CENTER;
			
			
					


				lblTitle.setLayoutData(lblTitlelayoutData);
					
								lblTitle.setData("yrc:customType","PanelHeader");
					
							
					// The behavior replaces this text when the order list has no children.
					lblTitle.setText("Please_Select_The_Quote_To_Add_Your_Items_To");
				
						
				
							
				
			

		
    		
	}
   
	
	
 	    /**
	     * Method for creating bindings for the components 
	    */   
  
   public void setBindingForComponents(){


   		
     


        // Each button binding carries the field name and an action id, and is enabled for action
        // handling, so clicking the button runs the action class named by that id.
        YRCButtonBindingData bttnCreateNewQuotebd	=	new	YRCButtonBindingData();
		bttnCreateNewQuotebd.setName("bttnCreateNewQuote");

		

		bttnCreateNewQuotebd.setActionHandlerEnabled(true);
		
		
		bttnCreateNewQuotebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSelectQuoteCreateNew");

		
		
			

			/**
			* Associates the binding data to the Control so that it can be retrieved 
			* in the helper when the binding is being set into the control
			*/
			
			bttnCreateNewQuote.setData("YRCButtonBindingDefination", bttnCreateNewQuotebd);
			
			 // Extra attributes are applied only after the binding object is attached to the
			 // button.
			 helper.setAdditionalButtonBindingAttributes(bttnCreateNewQuotebd, "bttnCreateNewQuote");
			
		
		YRCButtonBindingData bttnSelectbd	=	new	YRCButtonBindingData();
		bttnSelectbd.setName("bttnSelect");

		

		bttnSelectbd.setActionHandlerEnabled(true);
		
		
		bttnSelectbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSelectQuotePopupSelectAction");

		
		
			

			/**
			* Associates the binding data to the Control so that it can be retrieved 
			* in the helper when the binding is being set into the control
			*/
			
			bttnSelect.setData("YRCButtonBindingDefination", bttnSelectbd);
			
			 helper.setAdditionalButtonBindingAttributes(bttnSelectbd, "bttnSelect");
			
		
		YRCButtonBindingData bttnClosebd	=	new	YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");

		

		bttnClosebd.setActionHandlerEnabled(true);
		
		
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSelectQuotePopupCloseAction");

		
		
			

			/**
			* Associates the binding data to the Control so that it can be retrieved 
			* in the helper when the binding is being set into the control
			*/
			
			bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
			
			 helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
			
		
		 
		
		// The table gets its rows from the `Order` elements under the model named `OrderList`,
		// which the behavior fills through `setModel("OrderList", ...)`.
		YRCTableBindingData tblQuotesbd	=	new	YRCTableBindingData();
		
			tblQuotesbd.setName("tblQuotes");


			tblQuotesbd.setSourceBinding("OrderList:OrderList/Order");

		
	

		
				// Both arrays hold exactly four entries, one per column. A fifth column needs both
				// sizes raised, otherwise the fifth assignment throws
				// `ArrayIndexOutOfBoundsException`.
				YRCTblClmBindingData[] tblQuotesClmBd	=	new YRCTblClmBindingData[4];

					
						// This array is never filled, so all four entries are still null when it
						// is passed to `setCellTypes`.
						String[] tblQuotesEditors		= new String[4];

					
				
			
			// The counter indexes the next free slot and runs 0, 1, 2, 3, ending at 4.
			int tblQuotesCounter	=	0;
			

			
				tblQuotesClmBd[tblQuotesCounter]		=	new YRCTblClmBindingData();


				tblQuotesClmBd[tblQuotesCounter].setName("tblClmnQuoteName");

				// Each column pairs an attribute read from every `Order` element with a column
				// binding string, and requests filtering.
				tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("OrderName");

																tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true); 
					tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Quote_Name");

					





				
				
					tblQuotesCounter++;

			

			
				tblQuotesClmBd[tblQuotesCounter]		=	new YRCTblClmBindingData();


				tblQuotesClmBd[tblQuotesCounter].setName("tblClmnQuoteNo");

				tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("OrderNo");

																tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true); 
					tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Quote_No");

					





				
				
					tblQuotesCounter++;

			

			
				tblQuotesClmBd[tblQuotesCounter]		=	new YRCTblClmBindingData();


				tblQuotesClmBd[tblQuotesCounter].setName("tblClmnCustomerFirstName");

				tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("CustomerFirstName");

																tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true); 
					tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Customer_First_Name");

					





				
				
					tblQuotesCounter++;

			

			
				tblQuotesClmBd[tblQuotesCounter]		=	new YRCTblClmBindingData();


				tblQuotesClmBd[tblQuotesCounter].setName("tblClmnCustomerLastName");

				tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("CustomerLastName");

																tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true); 
					tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Customer_Last_Name");

					





				
				
					tblQuotesCounter++;

			
			tblQuotesbd.setTblClmBindings(tblQuotesClmBd);
			tblQuotesbd.setCellTypes(tblQuotesEditors);

       		// Default sorting is switched on for the whole table.
       		tblQuotesbd.setDefaultSort(true);

		
	
	

			/**
			* Associates the binding data to the Control so that it can be retrieved 
			* in the helper when the binding is being set into the control
			*/

			

			tblQuotesbd.setCopySourceModelAttributes(true);
				
			// The table key uses the same `Defination` spelling as the button key.
			tblQuotes.setData("YRCTableBindingDefination", tblQuotesbd);

			
			 helper.setAdditionalTableBindingAttributes(tblQuotesbd, "tblQuotes");
			 
	

			
			
		// The label binding carries only a name and no data source.
		YRCLabelBindingData lblTitlebd	=	new	YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");

		

			/**
			* Associates the binding data to the Control so that it can be retrieved 
			* in the helper when the binding is being set into the control
			*/
			
			lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
			
			 helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
			
		
    }

   
	/**
	* Other Helper method starts here
	*
	*/
   
   void enableField(String ctrlName , boolean enable){
   	
   	// Does nothing when the behavior knows no control by that name.
   	Control ctrl = myBehavior.getControl(ctrlName);
   	
   	if( null != ctrl)
   		ctrl.setEnabled(enable);
   }
   
   /**
    * Hides the control and also marks its layout data as excluded, so the layout can drop its
    * cell. A control with no layout data gets a fresh `GridData`. Layout data that is neither
    * `GridData` nor `RowData` only has its visibility changed. The parent's `layout()` is not
    * called here.
    */
   void excludeField(String ctrlName , boolean exclude){
	   	
	   	Control ctrl = myBehavior.getControl(ctrlName);
	   	
	// The condition reduces to `exclude || !isExtendedControlHidden`: hiding always proceeds,
	// while showing is skipped for controls the behavior reports as hidden by extension.
	if(null != ctrl && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) ) {   	   	
	   		Object obj = ctrl.getLayoutData();
	   		
	   		if( null == obj) {
				
				obj = new GridData();
				
				ctrl.setLayoutData(obj);
			}
			
	   		 
				ctrl.setVisible(!exclude);
				
				
	   		
	   		if(obj instanceof GridData)
	   			((GridData)obj).exclude = exclude;
	   		else if( obj instanceof RowData)
				((RowData)obj).exclude = exclude;
			
	   }
	   }
   
   /**
    * Uses the same guard as `excludeField`, but only toggles visibility, so a hidden control still
    * keeps its space in the layout.
    */
   void showField(String ctrlName , boolean toShow){
   	if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
	   	Control ctrl = myBehavior.getControl(ctrlName);
	   	
	   	if(null != ctrl)
			ctrl.setVisible(toShow);
	   } 
   }
   
   /**
    * Works through reflection for any control class with a public `setEditable(boolean)`. It
    * returns false when the name is unknown, when the method is missing, or when invocation fails,
    * so callers cannot tell these cases apart.
    */
   boolean setEditable(String ctrlName	,	boolean	enable)	{
   	
   	Control ctrl	=	myBehavior.getControl(ctrlName);
   	
   	if(null != ctrl)
   		try {
			Method method =	ctrl.getClass().getMethod("setEditable",	boolean.class);
			
			if(null == method)
				return	false;
			
			method.invoke(ctrl, new	Boolean(enable));
			
			return true;
			
		} catch (SecurityException e) {
			
			return	false;
		} catch (IllegalArgumentException e) {
			
			return	false;
		} catch (NoSuchMethodException e) {
			
			return	false;
		} catch (IllegalAccessException e) {
			
			return	false;
		} catch (InvocationTargetException e) {
			
			return	false;
		}
		
		return	false;
   }
   /**
    * Works through reflection like `setEditable`, calling a public `setText(String)`. A null
    * `text` makes `new String(text)` throw `NullPointerException`, which none of these catch
    * clauses handle.
    */
   boolean setText(String ctrlName	,	String text)	{
   	
   	Control ctrl	=	myBehavior.getControl(ctrlName);
   	
   	if(null != ctrl)
   		try {
			Method method =	ctrl.getClass().getMethod("setText",	String.class);
			
			if(null == method)
				return	false;
			
			method.invoke(ctrl, new	String(text));
			
			return true;
			
		} catch (SecurityException e) {
			
			return	false;
		} catch (IllegalArgumentException e) {
			
			return	false;
		} catch (NoSuchMethodException e) {
			
			return	false;
		} catch (IllegalAccessException e) {
			
			return	false;
		} catch (InvocationTargetException e) {
			
			return	false;
		}
		
		return	false;
   }
   
   public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is provided for this screen.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is provided.
	 */
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	/**
	 * The composite itself is the root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}

	 @Override
		public boolean	setFocus()	 {

		// Focus handling is delegated entirely to the helper.
		return	helper.setFocus() ;
		}
    

	
	/**
	 * Returns null if called before the constructor has finished.
	 */
	public	YCDSelectQuotePopupBehavior getBehavior()	{
		return	myBehavior;
	}
	
	
	public	YCDSelectQuotePopupHelper getHelper()	{
		return	helper;
	}

}
