/*
 * Builds a store lookup panel in SWT: a criteria area (store number, name, city, state, maximum
 * records), Search and Reset buttons, a four-column result table and a Proceed button, stacked in
 * one grid column. Text fields and the table carry binding definitions that tie them to the
 * OrganizationListInput and OrganizationListOutput models, and the buttons carry action ids. The
 * constructor must build the widgets before it attaches bindings, and it creates the behavior
 * last. The behavior runs the search and calls setTableFocus when results arrive. Proceed, by
 * button or double-click, stores the chosen row's Element and closes the shell, after which
 * getElemSelectedOrganization returns it.
 */
package com.pelmevel.pca.ycd.rcp.ui.screens;

import com.pelmevel.pca.ycd.rcp.ui.actions.SOPStoreLookupProceedAction;
import com.pelmevel.pca.ycd.rcp.ui.actions.SOPStoreLookupResetAction;
import com.pelmevel.pca.ycd.rcp.ui.actions.SOPStoreLookupSearchAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
* Store List panel.
*/
	public class SOPStoreLookup extends Composite implements IYRCComposite {

		/**
		 * Identifier passed to the behavior, which stamps it on each API context it builds;
		 * getFormId also returns it.
		 */
		public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.ui.screens.SOPStoreLookup";  //$NON-NLS-1$

			//Variable declaration
    private SOPStoreLookupBehavior storeLookupBehavior;

		private Composite pnlRoot = null;
		private Composite cmpBtnHolder = null;
		private Composite cmpPreferences = null;

		private Button btnSearch = null;
		private Label lblStoreName = null;
		private Text txtStoreName = null;
		private Label lblCity = null;
		private Text txtCity = null;
		private Label lblState = null;
		private Button btnReset = null;
		private Composite cmpSearchResult = null;
		private Table tblSearchResult = null;
		private Composite cmpProceed = null;
		private Button btnProceed = null;
		/**
		 * Set only by doProceedAction; it stays null if the shell closes without a proceed, so
		 * callers of getElemSelectedOrganization must handle null.
		 */
		private Element eleSelectedOrganization = null;
		private Label lblStore = null;
		private Text txtStoreNo = null;
		private Text txtState = null;
		private Label lblMaxRecords = null;
		private Text txtMaxRecords = null;
		private Label label2 = null;
		private Composite pnlPreferences = null;
		/**
     * Constructor of SOPStoreLookup
     */
    public SOPStoreLookup(Composite parent, int style) {
        super(parent, style);
        // Widgets must exist before either binding method runs, because both call setData on the
        // fields and the table, and setBindingDataForTable sizes its column array from the columns
        // that createTable made.
        initialize();
				setBindingForComponents();
				setBindingDataForTable();
				// Created last, so resetControls and doSearchAction, which delegate to it, must
				// not run before construction ends.
				storeLookupBehavior = new SOPStoreLookupBehavior(this, FORM_ID);
    }
		  //BEGIN - METHOD : setBindingForComponents
private void setBindingForComponents() {
		YRCTextBindingData txtDefinition=null;
		

txtDefinition = new YRCTextBindingData();
		    txtDefinition.setTargetBinding("OrganizationListInput:Organization/@OrganizationName");
		    txtDefinition.setName("txtStoreName");
				txtStoreName.setData("YRCTextBindingDefination", txtDefinition);
txtDefinition = new YRCTextBindingData();
		    txtDefinition.setTargetBinding("OrganizationListInput:Organization/CorporatePersonInfo/@City");
		    txtDefinition.setName("txtCity");
				txtCity.setData("YRCTextBindingDefination", txtDefinition);
txtDefinition = new YRCTextBindingData();
		    txtDefinition.setTargetBinding("OrganizationListInput:Organization/@OrganizationCode");
		    txtDefinition.setName("txtStoreNo");
				txtStoreNo.setData("YRCTextBindingDefination", txtDefinition);
txtDefinition = new YRCTextBindingData();
		    txtDefinition.setTargetBinding("OrganizationListInput:Organization/CorporatePersonInfo/@State");
		    txtDefinition.setName("txtState");
				txtState.setData("YRCTextBindingDefination", txtDefinition);
txtDefinition = new YRCTextBindingData();
		    txtDefinition.setTargetBinding("OrganizationListInput:Organization/@MaximumRecords");
		    txtDefinition.setName("txtMaxRecords");
				txtMaxRecords.setData("YRCTextBindingDefination", txtDefinition);
		     // Proceed, Search and Reset are tied to the ACTION_ID of their action classes here
		     // instead of through SWT listeners in this class.
		     YRCButtonBindingData actionDefination = null;
 		     actionDefination = new YRCButtonBindingData();
		     actionDefination.setActionId(SOPStoreLookupProceedAction.ACTION_ID);
		     actionDefination.setActionHandlerEnabled(true);
		     actionDefination.setName("btnProceed");
				 btnProceed.setData("YRCButtonBindingDefination", actionDefination);
		actionDefination = new YRCButtonBindingData();
		     actionDefination.setActionId(SOPStoreLookupSearchAction.ACTION_ID);
		     actionDefination.setActionHandlerEnabled(true);
		     actionDefination.setName("btnSearch");
				 btnSearch.setData("YRCButtonBindingDefination", actionDefination);
		actionDefination = new YRCButtonBindingData();
		     actionDefination.setActionId(SOPStoreLookupResetAction.ACTION_ID);
		     actionDefination.setActionHandlerEnabled(true);
		     actionDefination.setName("btnReset");
				 btnReset.setData("YRCButtonBindingDefination", actionDefination);

}

		//END :: METHOD : setBindingForComponents


	/**
     * This method initializes this
     * 
     */
    private void initialize() {
        createPnlRoot();
        this.setLayout(new FillLayout());
        // The FillLayout makes pnlRoot fill this composite at the initial 800 by 600 size.
        this.setSize(new Point(800, 600));
				
    }

    public SOPStoreLookupBehavior getPageBehavior() {
        return storeLookupBehavior;
    }
	
		 ////////////////////////////////////////////////////////////////////////////
		 /** These Methods to be used from the interface. */
		 ////////////////////////////////////////////////////////////////////////////

    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return null;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return ""; //$NON-NLS-1$
    }

		 //BEGIN - METHOD : createPnlRoot
///////////////////////		
    private void createPnlRoot() {
        // One column, so the four child sections stack vertically in creation order: criteria,
        // Search and Reset, results, Proceed.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 5;
        gridLayout.marginWidth = 5;
 pnlRoot = new Composite(this,SWT.NONE);
pnlRoot.setLayout(gridLayout);
pnlRoot.setData("name","pnlRoot");
pnlRoot.setData("yrc:customType","TaskComposite");



		    // The call order fixes the vertical order of the sections, so swapping these lines
		    // moves them on screen.
		    createPnlPreferences();
				createComposite();
				createComposite3();
				createComposite5();

	}

//		//END :: METHOD : createPnlRoot
//BEGIN - METHOD : createComposite
//////////////////////

    private void createComposite() {
        // Used only by the Search button, which grabs spare height and sits at the bottom of its
        // cell.
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.CENTER;
        gridData2.grabExcessHorizontalSpace = false;
        gridData2.grabExcessVerticalSpace = true;
        gridData2.verticalAlignment = GridData.END;
// Right-aligns the button holder and pins it to the bottom of its row; it takes spare width but no
// spare height.
GridData gridData1 = new GridData();
        gridData1.horizontalIndent = 0;
        gridData1.verticalAlignment = GridData.END;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.verticalSpan = 1;
        gridData1.horizontalAlignment = GridData.END;
        GridLayout gridLayout1 = new GridLayout();
        // Two columns, so Search and Reset sit side by side in creation order.
        gridLayout1.numColumns = 2;
        gridLayout1.marginHeight = 1;
        gridLayout1.marginWidth = 1;
    cmpBtnHolder = new Composite(pnlRoot,SWT.NONE);
    cmpBtnHolder.setData("yrc:customType","TaskComposite");
    cmpBtnHolder.setLayout(gridLayout1);
    cmpBtnHolder.setLayoutData(gridData1);
    cmpBtnHolder.setData("name","cmpBtnHolder");
				 btnSearch = new Button(cmpBtnHolder, SWT.NONE);
			 btnSearch.setText("STORELKP_btnSearch");
				 btnReset = new Button(cmpBtnHolder, SWT.NONE);
			 btnReset.setText("STORELKP_btnReset");
				 btnReset.setData("name","btnReset");
				 btnSearch.setData("name","btnSearch");
				 btnSearch.setLayoutData(gridData2);
	}
	//	END :: METHOD : createComposite
		
		public void resetControls() {
			// Clears every criterion and restores the maximum records default of 30 that
			// createComposite2 sets. It then disables Proceed and replaces the output model with
			// an empty OrganizationList root, which has no Organization elements for the table's
			// source path.
			txtStoreNo.setText("");//$NON-NLS-1$
			txtStoreName.setText("");//$NON-NLS-1$
			txtCity.setText("");//$NON-NLS-1$
			txtState.setText("");					
			txtMaxRecords.setText("30");					
			btnProceed.setEnabled(false);
			storeLookupBehavior.setUserListModelNull();
			}
		public void doSearchAction() {
			// The behavior builds the query from the bound input model; when the call completes,
			// handleApiCompletion stores the output and calls setTableFocus.
			storeLookupBehavior.callGetOrganizationList();
			}
				//BEGIN - METHOD : setBindingDataForTable
////////////////
public void setBindingDataForTable() {

 		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = null;
// The array length comes from the table's column count, which is four from createTable. The fixed
// indexes 0 to 3 need at least four columns, and entries line up by index with the TableColumn
// creation order.
clm = new YRCTblClmBindingData [tblSearchResult.getColumnCount()];
 clm[0] = new YRCTblClmBindingData();
		    // Attribute paths are relative to each Organization element matched by the source
		    // binding below; for example, CorporatePersonInfo/@City reads the City of that row's
		    // CorporatePersonInfo child.
		    clm[0].setAttributeBinding("@OrganizationCode");
		    clm[0].setColumnBinding("STORELKP_StoreID");
		    clm[0].setSortReqd(true);
		    clm[0].setName("clmStoreNo");
clm[1] = new YRCTblClmBindingData();
		    clm[1].setAttributeBinding("@OrganizationName");
		    clm[1].setColumnBinding("STORELKP_StoreName");
		    clm[1].setSortReqd(true);
		    clm[1].setName("clmStoreName");
clm[2] = new YRCTblClmBindingData();
		    clm[2].setAttributeBinding("CorporatePersonInfo/@City");
		    clm[2].setColumnBinding("STORELKP_City");
		    clm[2].setSortReqd(true);
		    clm[2].setName("clmCity");
clm[3] = new YRCTblClmBindingData();
		    clm[3].setAttributeBinding("CorporatePersonInfo/@State");
		    clm[3].setColumnBinding("STORELKP_State");
		    clm[3].setSortReqd(true);
		    clm[3].setName("clmState");

// Every cell gets the NonEditableCell theme, whatever the element or column.
tableBindingData.setColorProvider(new IYRCTableColorProvider() {
		 			public String getColorTheme(Object element, int columnIndex) { return "NonEditableCell";}
				 });

tableBindingData.setTblClmBindings(clm);
tableBindingData.setKeyNavigationRequired(true);
// Rows come from the OrganizationListOutput model, one per Organization element;
// handleApiCompletion and setUserListModelNull are where this code sets that model.
tableBindingData.setSourceBinding("OrganizationListOutput:OrganizationList/Organization");
tableBindingData.setName("tblSearchResult");
tblSearchResult.setData("YRCTableBindingDefination",tableBindingData);
}

//END :: METHOD : setBindingDataForTable	
		
		public boolean setFocus() {
			// Returns true whatever the superclass reports.
			super.setFocus();
			return true;
	}

		    /**
		     * Lays out the criteria as a six-column grid of label and field pairs. Row one holds
		     * store number, store name and label2, which spans the last two cells (2+2+2 = 6). Row
		     * two holds city, state and maximum records, which fill all six cells. Adding or
		     * removing a widget here shifts every later widget into a different cell.
		     */
		    private void createComposite2() {
        GridData gridData51 = new GridData();
        gridData51.horizontalSpan = 2;
        GridData gridData41 = new GridData();
        GridData gridData31 = new GridData();
        GridData gridData22 = new GridData();
GridData gridData13 = new GridData();
gridData13.horizontalIndent = 5;
GridData gridData12 = new GridData();
gridData12.horizontalIndent = 5;
GridData gridData21 = new GridData();
gridData21.horizontalIndent = 5;
GridData gridData11 = new GridData();
gridData11.horizontalIndent = 5;
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.marginWidth = 5;
        gridLayout2.numColumns = 6;
        gridLayout2.marginHeight = 5;
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = false;
    gridData.verticalAlignment = GridData.CENTER;
  cmpPreferences = new Composite(pnlPreferences, SWT.NONE);
	  cmpPreferences.setLayoutData(gridData);
	  cmpPreferences.setLayout(gridLayout2);
	  cmpPreferences.setData("name","pnlParent");
		lblStore = new Label(cmpPreferences, SWT.NONE);
		lblStore.setText("STORELKP_lblStoreNo");
		lblStore.setLayoutData(gridData13);
		lblStore.setData("name","lblStore");
				 txtStoreNo = new Text(cmpPreferences, SWT.BORDER);
				txtStoreNo.setEditable(true);
				txtStoreNo.setLayoutData(gridData22);

				// tabbing out of a filled store number starts the search
				txtStoreNo.addTraverseListener(new TraverseListener(){
					public void keyTraversed(TraverseEvent e){
						if(e.detail == SWT.TRAVERSE_TAB_NEXT){
							// Only a forward Tab with non-empty text starts the search; a backward
							// Tab, or tabbing out of an empty field, just moves focus.
							if(!SOPUIUtil.isVoid(txtStoreNo.getText())){
								doSearchAction();
							}
						}
					}
				});
  
				lblStoreName = new Label(cmpPreferences, SWT.NONE);    
			 lblStoreName.setText("STORELKP_lblStoreName");
			 lblStoreName.setLayoutData(gridData11);
				 lblStoreName.setData("name","lblStoreName");
     GridData gridData1 = new GridData();
				 txtStoreName = new Text(cmpPreferences, SWT.BORDER);
			 txtStoreName.setText("");//$NON-NLS-1$
				txtStoreName.setEditable(true);
				txtStoreName.setLayoutData(gridData1);
				 label2 = new Label(cmpPreferences, SWT.NONE);
				 label2.setText("");//$NON-NLS-1$
				 label2.setLayoutData(gridData51);
			 label2.setData("name","label2");
    			txtStoreName.setData("name","txtUserIDField");
      lblCity = new Label(cmpPreferences, SWT.NONE);
			 lblCity.setText("STORELKP_lblCity");
			 lblCity.setLayoutData(gridData21);
				 lblCity.setData("name","lblCity");
     GridData gridData2 = new GridData();

				 txtCity = new Text(cmpPreferences, SWT.BORDER);
			 txtCity.setText("");//$NON-NLS-1$
				txtCity.setEditable(true);
				txtCity.setLayoutData(gridData2);
      	txtCity.setData("name","txtUserNameField");
      lblState = new Label(cmpPreferences, SWT.NONE);
			 lblState.setText("STORELKP_lblState");
			 lblState.setLayoutData(gridData12);
				 lblState.setData("name","lblState");
				 txtState = new Text(cmpPreferences, SWT.BORDER);
				txtState.setLayoutData(gridData31);
				
				lblMaxRecords = new Label(cmpPreferences, SWT.NONE);    
			 lblMaxRecords.setText("STORELKP_MaxRecords");
				 lblMaxRecords.setData("name","lblMaxRecords");
				 txtMaxRecords = new Text(cmpPreferences, SWT.BORDER);
			 // Default of 30 bound to @MaximumRecords; resetControls restores the same value, so
			 // the two must change together.
			 txtMaxRecords.setText("30");//$NON-NLS-1$
				txtMaxRecords.setLayoutData(gridData41);				
}

				  private void createComposite3() {
        GridData gridData3 = new GridData();
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.grabExcessVerticalSpace = true;
        gridData3.verticalAlignment = GridData.FILL;
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.marginHeight = 1;
        gridLayout4.verticalSpacing = 0;
        gridLayout4.marginWidth = 1;
    cmpSearchResult = new Composite(pnlRoot,SWT.NONE);
    cmpSearchResult.setLayout(gridLayout4);
    cmpSearchResult.setLayoutData(gridData3);
    cmpSearchResult.setData("name","cmpSearchResult");
					// The header is added before createTable, so in this one-column composite it
					// sits above the table.
					SOPUIUtil.addPanelHeader(cmpSearchResult,"STORELKP_Search_Result_Panel_Header_Title", "lblPanelHeader", "", 1);
				createTable();
	}
	
	 private void createTable() {
        GridData gridData5 = new GridData();
        gridData5.horizontalAlignment = GridData.FILL;
        gridData5.grabExcessHorizontalSpace = true;
        gridData5.grabExcessVerticalSpace = true;
        gridData5.verticalAlignment = GridData.FILL;

			 // FULL_SELECTION highlights the whole row; no SWT.MULTI is given, so the table allows
			 // a single selected row.
			 tblSearchResult = new Table(cmpSearchResult, SWT.FULL_SELECTION);
			 tblSearchResult.setHeaderVisible(true);
				tblSearchResult.setLayoutData(gridData5);
			 tblSearchResult.setLinesVisible(true);
			 tblSearchResult.addSelectionListener(new SelectionAdapter(){
			 		public void widgetSelected(SelectionEvent e){
			 				// Any selection enables Proceed. Only resetControls and setTableFocus
			 				// disable it again, besides its initial disabled state.
			 				btnProceed.setEnabled(true);
			 			}
			 	});
			 tblSearchResult.addMouseListener(new MouseListener(){
			 public void mouseDoubleClick(MouseEvent e){
			 	// getSelectionIndex is -1 when no row is selected, so a double-click with nothing
			 	// selected does nothing.
			 	if(tblSearchResult.getSelectionIndex()>-1){
			 		doProceedAction();
			 	}
			 }
			 public void mouseDown(MouseEvent e){}
			 public void mouseUp(MouseEvent e){}
			 });

				 // Four columns of 150 pixels each (600 in total), in the same order as the
				 // bindings in setBindingDataForTable: store id, name, city, state.
				 TableColumn clmStoreID = new TableColumn(tblSearchResult, SWT.NONE);
				 clmStoreID.setWidth(150);
				 TableColumn clmStoreName = new TableColumn(tblSearchResult, SWT.NONE);
				 clmStoreName.setWidth(150);
				 TableColumn clmCity = new TableColumn(tblSearchResult, SWT.NONE);
				 clmCity.setWidth(150);
				 TableColumn clmState = new TableColumn(tblSearchResult, SWT.NONE);
				 clmState.setWidth(150);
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
    // A full-width strip that holds only Proceed, which gridData6 right-aligns; the button starts
    // disabled until a row is selected or a search returns rows.
    cmpProceed = new Composite(pnlRoot,SWT.NONE);
    cmpProceed.setData("yrc:customType","TaskComposite");
    cmpProceed.setLayout(gridLayout6);
    cmpProceed.setLayoutData(gridData7);
    cmpProceed.setData("name","cmpProceed");
				 btnProceed = new Button(cmpProceed, SWT.NONE);
				 btnProceed.setText("STORELKP_btnProceed");
			 btnProceed.setEnabled(false);
				 btnProceed.setData("name","btnProceed");
				 btnProceed.setLayoutData(gridData6);
		cmpProceed.setData("name","cmpProceed");
		}
		public Element getElemSelectedOrganization() {
			return eleSelectedOrganization;
		}
		public void doProceedAction(){
			// A double-click checks for a selection first, and Proceed is disabled after a search
			// that finds no rows; with no row selected nothing happens.
			if(tblSearchResult.getSelectionIndex() < 0){
				return;
			}
			TableItem tblOrganization=tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
			// The cast to Element assumes the table binding stored each row's Organization element
			// as the item data.
			eleSelectedOrganization=(Element)tblOrganization.getData();
			// Closing the shell ends the lookup; callers then read the chosen row through
			// getElemSelectedOrganization.
			getShell().close();
		}
		public void setTableFocus(){
			// Called after each search completes. It selects row 0 and enables Proceed only when
			// the result list has rows.
			tblSearchResult.setSelection(0);
			tblSearchResult.setFocus();
			btnProceed.setEnabled(tblSearchResult.getItemCount() > 0);
		}

//////////////////////

	/**
	 * This method initializes pnlPreferences
	 * 
	 */
	private void createPnlPreferences() {
		// A full-width section of fixed height: a header, then the criteria grid. createComposite2
		// must run after pnlPreferences is assigned, because it uses that field as its parent.
		GridLayout gLayout2 = new org.eclipse.swt.layout.GridLayout();
		gLayout2.marginWidth = 1;
		gLayout2.numColumns = 1;
		gLayout2.marginHeight = 1;
		GridData gData = new org.eclipse.swt.layout.GridData();
		gData.horizontalAlignment = GridData.FILL;
		gData.grabExcessHorizontalSpace = true;
		gData.grabExcessVerticalSpace = false;
		gData.verticalAlignment = GridData.CENTER;

		pnlPreferences = new Composite(pnlRoot, SWT.NONE);
		pnlPreferences.setLayoutData(gData);
		pnlPreferences.setLayout(gLayout2);
		pnlPreferences.setData(
				"name",
				"pnlPreferences");//$NON-NLS-1$
		SOPUIUtil.addPanelHeader(pnlPreferences, "STORELKP_Panel_Header_Title", "lblPanelHeader", "", 1);
		createComposite2();

	}
}
