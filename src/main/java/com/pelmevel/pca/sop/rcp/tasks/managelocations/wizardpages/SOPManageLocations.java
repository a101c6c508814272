/*
 * Builds the Manage Locations wizard page: a headed two-column table of locations above a Proceed
 * button, wired to SOPManageLocationsBehavior. The table has a trash-icon link column and an
 * editable Location ID column. The constructor must build the widgets, then attach the table
 * binding data, then create the behavior, because the binding code reads the table's column count
 * and the table callbacks call into myBehavior. Rows come from Location elements under
 * LocationListOutput and stay editable until they carry a LocationKey. Each entered ID is checked
 * against the store's front, back and receiving-dock locations and against the other rows. Proceed
 * is enabled once setTableFocus runs and fires the add action, which calls doProceedAction to
 * either show errors or add the locations.
 */
package com.pelmevel.pca.sop.rcp.tasks.managelocations.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class SOPManageLocations extends Composite implements IYRCComposite {
	
	   public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.managelocations.wizardpages.SOPManageLocations";
	   
	   private YRCWizardBehavior wizBehavior	=	null;
       private Composite pnlRoot = null;
       private Composite cmpBackLocations = null;
       private Composite cmpTblHolder = null;
       protected Table tblLocations = null;
       private Composite cmpProceed = null;
       private Button btnProceed = null;
       /**
        * Static, so the selected element is shared by every instance of this page; only
        * setTableFocus sets it.
        */
       private static Element eleSelectedLocation = null;
       
       	   /**
       	    * Used by the delete link, by the cell modifier to add rows, and by doProceedAction to
       	    * check errors and add the locations.
       	    */
       	   public SOPManageLocationsBehavior myBehavior;


      	
   /**
    * Constructor for SOPManageLocations.
    * @param parent
    * @param style
    */
   public SOPManageLocations(Composite parent, int style) 
   {
      super(parent, style);
      initialize();
      // Must follow initialize, which creates tblLocations, because the binding arrays are sized
      // from its column count; the behavior is created only after both.
      setBindingDataForTable();
      //Setting databinding for the panel.
      //Should be called after all table initializations are done.
       myBehavior = new SOPManageLocationsBehavior(this,FORM_ID);

   }

   private void initialize()
   {
      createPnlRoot();
      setLayout(new FillLayout());
      this.setSize(new Point(400, 600));
   }

   public String getFormId()
   {
      return FORM_ID;
   }

   public Composite getRootPanel()
   {
      return null;
   }

   public IYRCPanelHolder getPanelHolder()
   {
      return null;
   }

   public String getHelpId()
   {
      return "";
   }

   /**
    * This method initializes pnlRoot
    *
    */
   private void createPnlRoot()
   {
    GridLayout gridLayout = new GridLayout();
      gridLayout.numColumns = 1;
      gridLayout.marginHeight = 5;
      gridLayout.marginWidth = 5;
      pnlRoot = new Composite(this, SWT.NONE);
      pnlRoot.setLayout(gridLayout);
      pnlRoot.setData("name", "pnlRoot");
	  pnlRoot.setData("yrc:customType","TaskComposite");
      pnlRoot.setData("name", "pnlRoot");
      createComposite3();
      createComposite5();

      }
   
   	public void setBindingDataForTable() //Methods define grid for the table, wires data for the table
    {
    	YRCTableBindingData tableBindingData = new YRCTableBindingData();
    	YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblLocations.getColumnCount()];
    	clm[0] = new YRCTblClmBindingData();
    	clm[0].setAttributeBinding ("DeleteIcon");
    	clm[0].setLinkReqd(true);
    	clm[0].setColumnBinding ("");
    	clm[0].setName("clmIcon");
    
        clm[1] = new YRCTblClmBindingData();
        clm[1].setAttributeBinding("@LocationId");
        clm[1].setColumnBinding("LOCATIONLKP_LocationId");
    	clm[1].setSortReqd(false);
    	clm[1].setName("clmLocationId");

    	
    	
    	// Index 0 stays null, so only the Location ID column gets a cell editor.
    	String editors[] = new String[tblLocations.getColumnCount()];
    	editors[1] = "YRCTextBoxCellEditor";
    	

    
    	tableBindingData.setImageProvider(new IYRCTableImageProvider()
        {
     	    //Gets the image theme for the given column
           	  public String getImageThemeForColumn(Object element, int columnIndex)
              {	
        	 if(columnIndex==0)
            			 return "TrashIcon";
        	   
            	 return null;
            	
              }
        });
    	
         	tableBindingData.setColorProvider(new IYRCTableColorProvider()
             {
          	 	/* Gets the color theme for the given column 
          	 	 * To disable the fields that we don't want to allow the editing. 
          	 	 */
        	 	public String getColorTheme(Object element, int columnIndex)
        	 	{
      
             	 Element ele = (Element)element;
            	 // Rows that already carry a LocationKey show their ID in the NonEditableCell
            	 // theme, matching allowModify, which refuses edits on those rows.
            	 if(columnIndex==1 && !YRCPlatformUI.isVoid(ele.getAttribute("LocationKey")))
            	 return "NonEditableCell";
            	 
                 return null;
             	}
             });
		
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider()
		  {
			//Invoked when a table link is selected
			  public void linkSelected(Object element, int columnIndex) {
				  
				// Only the trash column deletes. myBehavior is not yet set when this provider is
				// registered, but it is read only when a link is clicked.
				if(columnIndex==0)
				{
					myBehavior.deleteSelectedLocation((Element)element);
				}
		    	
		    }
			
		  	/** 	    
		  	*    	Gets the link theme for the given column
		  	*/ 
		  	public String getLinkTheme(Object element, int columnIndex) {
		  		if(columnIndex==0)
		  			return "TrashIcon";
		  		else
		  			return "";
		  		}
            });
		  		
        // The modifier is also kept in LocationsCellModifier so that setTableFocus can open an
        // editor on a row through it.
        tableBindingData.setCellModifierRequired(true); 
        LocationsCellModifier = new SOPLocationsCellModifier();
        tableBindingData.setCellModifier(LocationsCellModifier);
        tableBindingData.setCellTypes(editors);
    	tableBindingData.setTblClmBindings(clm);
    	tableBindingData.setKeyNavigationRequired(true);
    	// Each table row is one Location element under Locations in the LocationListOutput model;
    	// the item data is that element, which the modifier and setTableFocus cast to Element.
    	tableBindingData.setSourceBinding("LocationListOutput:Locations/Location");
    	tableBindingData.setName("tblLocations");
    	tblLocations.setData("YRCTableBindingDefination", tableBindingData);
   }
    
    
    /**
     * This class takes care of validating field values entered by user
     *  Validations to be done here:
     *  1. Allow editing only for rows that have no LocationKey yet.
     *  2.	Validate if the Location ID entered by the user is not a duplicate
     */
   //Map holding each element in error with its entered value and error message
    private HashMap errorMap = new HashMap();
   
    /**
     * allowModify decides which rows open for editing, and allowModifiedValue validates each value
     * entered.
     */
    public  class SOPLocationsCellModifier extends IYRCCellModifier
    { 		
    		  //This method is called by the framework before opening for the edit. Override the 
    		  //Base class implementation to disallow for the non-empty rows
    		  protected boolean allowModify(String property, String value, Element element)
    		  {
    			  // A void LocationKey marks a row that has not been saved yet; only such rows can
    			  // be edited.
    			  if(!YRCPlatformUI.isVoid(element.getAttribute("LocationKey")))
    				  return false;
    			  else
    				  return true;
    			  
    		  }
    	    	  
     	    //Invoked upon finish by the framework to update the element
    		public void updateTableRow(Element modElement, Element oldElement)
      	     {
      	     }
    		 
    	     //Validates the value entered by the user
      	     protected int allowModifiedValue(String property, String value, Element element)
      	     {    	      	    	 
      	    	 
      	    	 //Whenever user verifies the value (by pressing ENTER/clicks outside) we'll remove the last set of validation from error map
      	    	 removeFromError(element, property);
      	    	 //0 accepts the value, 2 rejects it
      	    	 int retVal = 0;
      	    	      	    	      	    	 
      	    	 // Only the Location ID property is validated. A reserved name is checked first
      	    	 // and a clash with another row second; a clash found later overwrites the
      	    	 // errorMap entry written earlier for the same element.
      	    	 if( property.equals("@LocationId") ) {
      	    		 // Comparisons ignore case, so entering "back" is rejected when the back
      	    		 // location is "BACK".
      	    		 String Front = SOPApplicationContext.getInstance().getFrontLocation();
      	    		 String Dock = SOPApplicationContext.getInstance().getReceivingDockLoc();
      	    		 String Back = SOPApplicationContext.getInstance().getBackLocation();
      	    		 if (value.equalsIgnoreCase(Back) || value.equalsIgnoreCase(Front) || value.equalsIgnoreCase(Dock)) 
      	    		 {
      	    			 String valuetmp = '"'+value+'"'; 
      	    			 String status = YRCPlatformUI.getFormattedString("Aleady_Configured", valuetmp);      	  		   			   
      	  		   			   SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage(status);
      	  		   			   String[] tmp = new String[2];
      	  		   			   tmp[0]= value;
      	  		   			   tmp[1]= status;
      	  		   			   // errorMap keeps, for each element, the rejected value and its
      	  		   			   // message as a two-entry array.
      	  		   			   errorMap.put(element, tmp);
      	  		   			   addToError(element,property, status);
      	  		   			   retVal = 2;
      	    		 }
	    			   // Stops before the last item, so the last row is never compared. With three
	    			   // rows, i runs 0 and 1; editing row 2 to an ID that row 0 already has,
	    			   // ignoring case, returns 2.
	    			   for(int i = 0 ; i<=tblLocations.getItemCount()-2; i++)
	    			   {
	    				   Element ele = (Element)tblLocations.getItem(i).getData();
	    				   // Reference comparison skips the row being edited, so a row is never
	    				   // compared with itself.
	    				   if(element!=ele)
	    				   {
	    				   if( ele.getAttribute( "LocationId" ).equalsIgnoreCase(value) ) 
	    				   {
	    					   String valuetmp = '"'+value+'"'; 
	    					   String status = YRCPlatformUI.getFormattedString("Aleady_Configured", valuetmp);      	  		   			   
	    					   SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage(status);
	    					   String[] tmp = new String[2];
	    					   tmp[0]= value;
	    					   tmp[1]= status;
	    					   errorMap.put(element, tmp);
	    					   addToError(element,property, "Aleady_Configured");
	    					   retVal = 2;
	    				   }
	    				   }
	    			   }
      	    	 }
      	    	 
      	    	 //Here adding a row incase the user modifies the last row
      	    	 Element eleLastRow = (Element)tblLocations.getItem( (tblLocations.getItemCount() - 1) ).getData();
      	    	 // Runs whatever retVal is, so the table grows by one row each time its last row
      	    	 // is edited, even when the value is rejected.
      	    	 if(element == eleLastRow)
      	    		 myBehavior.addTableRows("tblLocations", 1);
      	    	 
      	    	 return retVal;
      	     }
      	     
      	     //Returns the value entered by the user unchanged
      	     protected String getModifiedValue(String property, String value, Element element)
      	     {
      	    	 return value;
      	     }
         }
    
    public boolean setFocus()
	{
		// Returns true whatever super.setFocus reported.
		super.setFocus();
		return true;
	}
	
	private void createComposite3() {

		  GridData gridData3 = new org.eclipse.swt.layout.GridData();
		  gridData3.horizontalAlignment = GridData.FILL;
		  gridData3.grabExcessHorizontalSpace = true;
		  gridData3.grabExcessVerticalSpace = true;
		  gridData3.verticalAlignment = GridData.FILL;
		  GridLayout gridLayout4 = new GridLayout();
		  gridLayout4.marginHeight = 1;
		  gridLayout4.marginWidth = 1;
		  gridLayout4.verticalSpacing=0; 
		  cmpBackLocations = new Composite(pnlRoot, SWT.NONE);
		  cmpBackLocations.setData("name", "cmpBackLocations");					
		  // The header is added before the table holder, so it sits above the table in the default
		  // single-column grid.
		  SOPUIUtil.addPanelHeader(cmpBackLocations, "MANAGELOCATIONS_Panel_Header_Title", "lblPanelHeader", "", 1);
		  createTableComp();						
		  cmpBackLocations.setLayout(gridLayout4);
		  cmpBackLocations.setLayoutData(gridData3);

	
	}

	private void createTableComp() {

		  GridLayout gridLayout5 = new GridLayout();
		  gridLayout5.makeColumnsEqualWidth = false;
		  gridLayout5.marginHeight = 1;
		  gridLayout5.marginWidth = 1;
		  GridData gridData4 = new GridData();
		  gridData4.horizontalAlignment = GridData.FILL;
		  gridData4.grabExcessHorizontalSpace = true;
		  gridData4.grabExcessVerticalSpace = true;
		  gridData4.verticalAlignment = GridData.FILL;
		  cmpTblHolder = new Composite(cmpBackLocations, SWT.NONE);
		  cmpTblHolder.setData("name", "cmpTblHolder");
				  cmpTblHolder.setLayoutData(gridData4);
		  cmpTblHolder.setLayout(gridLayout5);
		  createTable();
	}
	
	private void createTable(){
		
		  GridData gridData5 = new GridData();
		  gridData5.horizontalAlignment = GridData.FILL;
		  gridData5.grabExcessHorizontalSpace = true;
		  gridData5.grabExcessVerticalSpace = true;
		  gridData5.verticalAlignment = GridData.FILL;
	
		  tblLocations = new Table(cmpTblHolder, SWT.FULL_SELECTION);
		  tblLocations.setHeaderVisible(true);
		  tblLocations.setLayoutData(gridData5);
		  tblLocations.setLinesVisible(true);
		
		  // Column order matters: the providers and the cell modifier treat index 0 as the icon
		  // column and index 1 as the Location ID column.
		  TableColumn clmIcon = new TableColumn(tblLocations, SWT.NULL);
		  clmIcon.setWidth(18);
		  clmIcon.setResizable(false);
			  
		  TableColumn clmLocationId = new TableColumn(tblLocations, SWT.NULL);
		  clmLocationId.setWidth(300);
		  clmLocationId.setResizable(true);
		  clmLocationId.setText("");
	}


	private void createComposite5() {
		  GridData gridData7 = new GridData();
		  gridData7.horizontalAlignment = GridData.FILL;
		  gridData7.grabExcessHorizontalSpace = true;
		  gridData7.verticalAlignment = GridData.CENTER;
		  GridData gridData6 = new GridData();
		  gridData6.horizontalAlignment = GridData.END;
		  gridData6.grabExcessHorizontalSpace = true;
		  gridData6.verticalAlignment = GridData.CENTER;
		  GridLayout gridLayout6 = new GridLayout();
		  gridLayout6.marginHeight = 0;
		  gridLayout6.marginWidth = 0;

		  cmpProceed = new Composite(pnlRoot, SWT.NONE);
		  cmpProceed.setData("yrc:customType","TaskComposite");
		  cmpProceed.setData("name", "cmpProceed");
		  cmpProceed.setLayout(gridLayout6);
		  cmpProceed.setLayoutData(gridData7);

		  btnProceed = new Button(cmpProceed, SWT.NONE);
		  btnProceed.setText("MANAGELOCATIONS_btnProceed");
		  btnProceed.setData("yrc:customType","TaskComposite");
		  // Stays disabled until setTableFocus enables it.
		  btnProceed.setEnabled(false);
		  btnProceed.setLayoutData(gridData6);
		  btnProceed.addSelectionListener(new SelectionAdapter () {	
			  public void widgetSelected(SelectionEvent e) {
				  // Same ID as SOPManageLocationsAddAction.ACTION_ID; that action finds this page
				  // as the wizard's current page and calls doProceedAction.
				  YRCPlatformUI.fireAction("com.pelmevel.sop.SOPManageLocationsAddAction");
			  }
		  });

		  YRCButtonBindingData btnData = new YRCButtonBindingData(); 				
		  btnData.setActionId ("com.pelmevel.sop.SOPManageLocationsAddAction");						
		  btnProceed.setData("YRCButtonBindingDefination", btnData);	
		  btnData.setName("btnProceed");

				}

	/**
	 * Returns null until setTableFocus has run on some instance.
	 */
	public Element getElemSelectedLocation(){
		return eleSelectedLocation;
	}

	public void doProceedAction(){
		// Moving focus onto the button takes it off any cell being edited, which the modifier's
		// note lists as a way a value gets validated, before hasError is read.
		btnProceed.setFocus();
		if(myBehavior.hasError()){
			myBehavior.showError();
		}
		else {		
		myBehavior.addLocations();
		}
	}
	
	public void setTableFocus(){
		//Put the focus in the newly added row and start editing its Location ID column
		tblLocations.setSelection(tblLocations.getItemCount()-1);
	   	tblLocations.setFocus();
	   	// Needs at least one row: on an empty table the selection index is -1 and getItem throws
	   	// IllegalArgumentException.
	   	TableItem item = tblLocations.getItem(tblLocations.getSelectionIndex());
		eleSelectedLocation = (Element)item.getData();
		// Opens the text editor on the Location ID of the last row, then enables Proceed.
		LocationsCellModifier.editCell(eleSelectedLocation, "@LocationId");
		btnProceed.setEnabled(true);
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior)
	{
		this.wizBehavior = wizBehavior;
	}
	
	public YRCWizardBehavior getWizardBehavior()
	{
		return wizBehavior;
	}

	public SOPLocationsCellModifier getMyCellModifier(){
		return LocationsCellModifier;
	}
	
	/**
	 * Field initializers, this one included, run before the constructor body, so the assignment
	 * made in setBindingDataForTable is not overwritten.
	 */
	SOPLocationsCellModifier LocationsCellModifier = null;

	public boolean ConfirmForStartingPC() { 
		// Shows a confirmation dialog built from the delete-location title and message keys and
		// returns the user's choice.
		return YRCPlatformUI.getConfirmation("Delete_Location_Dlg_Title", "Delete_Location_Confirmation_Msg"); 
	}

}
