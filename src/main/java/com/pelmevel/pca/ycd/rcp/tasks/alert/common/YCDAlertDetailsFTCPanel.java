/*
 * Builds an SWT panel for an alert: a read-only description box sits above a six-column table of
 * order lines. Binding definitions are attached to the widgets through setData keys for the YRC
 * framework to use. The constructor creates the widgets first, then the bindings, then the
 * behavior object. The table's label providers call that behavior to get item text, delayed
 * quantity and dates. Clicking a link in the Line# column records the clicked line in selectedLine
 * and fires one of two actions, chosen by whether the desktop is showing the multi-alert wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.common;

import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards.YCDMultiAlertPageWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

@SuppressWarnings({
 "unused"
})
public class YCDAlertDetailsFTCPanel extends Composite implements IYRCComposite {

	// Passed to the behavior in the constructor and returned by getFormId.
	public static final String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.alert.common.YCDAlertDetailsFTCPanel"; 
	// Created in createPnlLineInfo; setBindingForTable later stores the table binding on it, so it
	// must exist by then.
	protected Table tblLines = null;
	
    private Text txtDescription;
    private Group grpTop;
    private Composite pnlLineInfo;
    private Composite pnlRoot;

    // Holds the OrderLine element whose Line# link was last clicked; stays null until a link is
    // clicked and is exposed through getSelectedLine.
    private Element selectedLine;
	
	// Assigned last in the constructor; the label providers read this field only when they are
	// called, not when they are created.
	YCDAlertDetailsFTCPanelBehavior myBehavior = null;
	
	// The order matters: setBindingForComponents writes data onto grpTop, pnlLineInfo,
	// txtDescription and tblLines, so initialize must create them first.
	public YCDAlertDetailsFTCPanel(Composite parent,int style,  Element inputElem ){
		super(parent,style);
		initialize();
		setBindingForComponents();
		myBehavior=new YCDAlertDetailsFTCPanelBehavior(this,FORM_ID, inputElem);
	}

	private void initialize() {   
		createRootPanel();
	}
	
    // The root composite fills the width of this panel. The description group is created before
    // the line table, and the one-column GridLayout places children in creation order, so the
    // description appears above the table.
    private void createRootPanel() {     
        GridLayout layout = new GridLayout();
        layout.marginWidth = 0;
        layout.marginHeight = 0;

        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.horizontalAlignment = GridData.FILL;

        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(layout);
        pnlRoot.setLayoutData(gridData);
        pnlRoot.setData("name","pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
        
        createPnlDescription();
        createPnlLineInfo();
    }

	private void createPnlDescription() {
        
        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 0;
        layout.marginWidth = 5;
        layout.marginHeight = 5;
        layout.verticalSpacing = 0;
        
        // Layout data for the text box itself: 710 by 30 pixels as hints, filling and growing in
        // both directions inside the group.
        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.heightHint = 30;
        gd.widthHint = 710;
        gd.verticalAlignment = GridData.FILL;
        
        // Layout data for the group: it fills the row horizontally and is centred vertically.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = GridData.CENTER;
        
        grpTop = new Group(getRootPanel(), SWT.NONE);
        grpTop.setLayoutData(gridData);
        grpTop.setLayout(layout);
        grpTop.setData("yrc:customType","ChildTable"); //$NON-NLS-1$ //$NON-NLS-2$
        
		// Multi-line, wrapped, scrollable and read-only; it starts empty and gets its text from
		// the binding below or from setDescriptionText.
		txtDescription = new Text(grpTop, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.WRAP);
        txtDescription.setLayoutData(gd);
        txtDescription.setText(""); //$NON-NLS-1$
        
	}
    
    private void setBindingForComponents(){     
        // Binds the description box to the DisplayValue attribute of Order under the
        // OrderDetailsForAlert path.
        YRCTextBindingData bdTxtDescription = new YRCTextBindingData();
        bdTxtDescription.setSourceBinding("OrderDetailsForAlert:Order/@DisplayValue"); //$NON-NLS-1$
        bdTxtDescription.setName("txtDescription");
        bdTxtDescription.setDataType("Text");
        txtDescription.setData("YRCTextBindingDefination", bdTxtDescription);
        txtDescription.setData("name","txtDescription"); //$NON-NLS-1$ //$NON-NLS-2$
        grpTop.setData("name","grpTop"); //$NON-NLS-1$ //$NON-NLS-2$
        pnlLineInfo.setData("name","pnlLineInfo"); //$NON-NLS-1$ //$NON-NLS-2$
 
        setBindingForTable();
    }

    // The six column bindings are passed in the same order as the TableColumns created in
    // createPnlLineInfo: 0 checkbox, 1 line number, 2 item, 3 delayed quantity, 4 promised date, 5
    // next promised date.
    private void setBindingForTable(){ 
        YRCTableBindingData bd_tblLines = new YRCTableBindingData();

        // The checkbox column writes Y or N into the line's Checked attribute; the image provider
        // below reads the same attribute.
        YRCTblClmBindingData bd_tblLines_0 = new YRCTblClmBindingData();
        bd_tblLines_0.setName("tblClmCheckbox");
        bd_tblLines_0.setAttributeBinding("@Checked");
        bd_tblLines_0.setCheckedBinding("Y");
        bd_tblLines_0.setUnCheckedBinding("N");
        bd_tblLines_0.setFilterReqd(false);

        // The line number comes from PrimeLineNo; this column is sortable and is the one the link
        // provider turns into a link.
        YRCTblClmBindingData bd_tblLines_1 = new YRCTblClmBindingData();
        bd_tblLines_1.setColumnBinding("LineNo"); //$NON-NLS-1$
        bd_tblLines_1.setTargetAttributeBinding("@PrimeLineNo");
        bd_tblLines_1.setAttributeBinding("@PrimeLineNo");
        bd_tblLines_1.setName("tblClmLineNo"); //$NON-NLS-1$ //$NON-NLS-2$
        bd_tblLines_1.setFilterReqd(false);
        bd_tblLines_1.setSortReqd(true);
        bd_tblLines_1.setLinkReqd(true);

        YRCTblClmBindingData bd_tblLines_2 = new YRCTblClmBindingData();
        bd_tblLines_2.setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
        bd_tblLines_2.setColumnBinding("Item"); //$NON-NLS-1$
        bd_tblLines_2.setLabelProvider(new IYRCTableColumnTextProvider() {
        	public String getColumnText(Element element){
            	// Look up the item of the line by its order line key
                String lineKey= element.getAttribute("OrderLineKey");
                
                // An empty cell is returned when OrderLineKey is void or when the behavior finds
                // no item element for that key.
                if(! YRCPlatformUI.isVoid(lineKey)) {                	
	            	Element itemElem = myBehavior.getItemElementForLine( lineKey );
	                if(! YRCPlatformUI.isVoid(itemElem))
	                    return YCDItemUtils.getItemDisplay(itemElem,"DISPLAY") ;
	            	
	        	}
                return "";
          }
        });
        bd_tblLines_2.setFilterReqd(true);
        bd_tblLines_2.setSortReqd(true);
        bd_tblLines_2.setName("tblClmItemID"); //$NON-NLS-1$ //$NON-NLS-2$

        YRCTblClmBindingData bd_tblLines_3 = new YRCTblClmBindingData();
        bd_tblLines_3.setColumnBinding("DelayedQty"); //$NON-NLS-1$
        bd_tblLines_3.setName("tblClmQty"); //$NON-NLS-1$
        bd_tblLines_3.setLabelProvider(new IYRCTableColumnTextProvider() {
        	public String getColumnText(Element element){
                // The text is taken as-is from the behavior, which works it out from the line
                // element.
                return myBehavior.getDelayedQty(element);
          }
        });
        YRCTblClmBindingData bd_tblLines_4 = new YRCTblClmBindingData();
        bd_tblLines_4.setColumnBinding("PromisedDate");
        bd_tblLines_4.setLinkReqd(true);
        bd_tblLines_4.setName("tblClmPromisedDate"); //$NON-NLS-1$
        bd_tblLines_4.setSortReqd(true);
        bd_tblLines_4.setLabelProvider(new IYRCTableColumnTextProvider() {
        	public String getColumnText(Element element){
                // Asks the behavior for the ActualDate of the YCD_FTC_PROMISE_DATE date type on
                // this line.
                return myBehavior.getDate(element,"YCD_FTC_PROMISE_DATE","ActualDate");
          }
        });
        YRCTblClmBindingData bd_tblLines_5 = new YRCTblClmBindingData();
        bd_tblLines_5.setColumnBinding("NextPromisedDate");
        // Sorting uses the ActualDate of the OrderDates entry with DateTypeId
        // YCD_FTC_NEXT_PROMISE_DATE; the displayed text comes from the label provider below.
        bd_tblLines_5.setTargetAttributeBinding("/OrderDates[@DateTypeId='YCD_FTC_NEXT_PROMISE_DATE']/@ActualDate");
        bd_tblLines_5.setAttributeBinding("/OrderDates[@DateTypeId='YCD_FTC_NEXT_PROMISE_DATE']/@ActualDate");
        bd_tblLines_5.setName("tblClmNextPromisedDate"); //$NON-NLS-1$
        bd_tblLines_5.setSortReqd(true);
        bd_tblLines_5.setLabelProvider(new IYRCTableColumnTextProvider() {
        	public String getColumnText(Element element){
                return myBehavior.getDate(element,"YCD_FTC_NEXT_PROMISE_DATE","ActualDate");
          }
        });

      
        //Link  
        bd_tblLines.setLinkProvider(new IYRCTableLinkProvider() { 
        	// Only column 1 (Line#) gets the TableLink theme; every other column returns null.
        	public String getLinkTheme(Object element, int columnNumber) { 
        		if(columnNumber == 1)
        			return "TableLink";
        		return null;
        	}
		
        	// Clicks on columns other than 1 do nothing. A click on column 1 first stores the
        	// line, so the line is already set when the action fires.
        	public void linkSelected(Object element, int columnNumber) {
        		Element e = (Element)element;
        		if(columnNumber ==1){
        			selectedLine = e;
        		    Composite currentPage = YRCDesktopUI.getCurrentPage() ;
        		    // Inside the multi-alert wizard, this panel is registered as the selected
        		    // panel on the current page's helper before the multi-view action is fired. If
        		    // the wizard's current page is not a YCDMultiAlertPage, no action is fired.
        		    if( currentPage instanceof YCDMultiAlertPageWizard ){
        	        	final YCDMultiAlertPageWizard multiAlertPageWizard = (YCDMultiAlertPageWizard)currentPage ;
        		    	Composite page = multiAlertPageWizard.getCurrentPage();
        		    	
        		    	if( page instanceof YCDMultiAlertPage ){
        		    		( (YCDMultiAlertPage)page ).getBehavior().getHelper().setSelectedPanel(getThisFTCPanel());
        		    		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions.YCDMultiAlertDetailFTCOpenOrderLineSummary");
        		    	}
        		    }else{
        		    	// Outside the wizard, the single-alert action is fired instead.
        		    	YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertDetailsFTCOpenOrderLineSummary");
        		    }
        		}
        	}
        });
      //Image
        bd_tblLines.setImageProvider(new IYRCTableImageProvider() { 
        	// Only column 0 gets an image. Y shows the checked image. N or an empty value shows
        	// the unchecked image, and a DOM getAttribute on a missing attribute returns an empty
        	// string, so such a line also shows unchecked. Any other value, and every other
        	// column, returns null.
        	public String getImageThemeForColumn(Object element, int columnNumber) { 
    			Element orderline = (Element)element;
    			String sAlreadyChecked = orderline.getAttribute(("Checked")); //$NON-NLS-1$
    			if(columnNumber==0){
    				if(YRCPlatformUI.equals(sAlreadyChecked, "Y"))
    					return "TableCheckboxCheckedImageLarge";
    				else if(YRCPlatformUI.equals(sAlreadyChecked, "N") || YRCPlatformUI.equals(sAlreadyChecked, "")) {
    					return "TableCheckboxUnCheckedImageLarge";
    				}
    			} 			
        		return null;
        	}
        	
        });
        //CellModifier
        
		bd_tblLines.setCellModifier(
        new IYRCCellModifier() {
            // Every edit is allowed, the value passes through unchanged in getModifiedValue, and
            // allowModifiedValue returns 0 for every value.
            protected boolean allowModify(String strProperty, String strValue, Element obj) {
				return true;
            }

            protected String getModifiedValue(String strProperty, String strValue, Element obj) {
        		return strValue;
        	}

        	@Override
        	public Object getValue(Object element, String property) {
                // Delegates to the base class; the override leaves the base behaviour unchanged.
                return super.getValue(element, property);
            } 
        	
            protected int allowModifiedValue(String strProperty, String strValue, Element obj) {
                return 0;
            }

        });      

        // One slot per column; only column 0 gets the checkbox cell editor and slots 1 to 5 stay
        // null.
        final String[] asAltCheckboxDetailEditors = new String[6]; 
        asAltCheckboxDetailEditors[0] = "YRCCheckBoxCellEditor";
        bd_tblLines.setFilterReqd(false);
        bd_tblLines.setTblClmBindings(new YRCTblClmBindingData[] {bd_tblLines_0, bd_tblLines_1, bd_tblLines_2, 
                                                                  bd_tblLines_3, bd_tblLines_4, bd_tblLines_5});
        bd_tblLines.setCellTypes(asAltCheckboxDetailEditors);
        bd_tblLines.setCellModifierRequired(true);
        bd_tblLines.setKeyNavigationRequired(true);
        bd_tblLines.setSortRequired(true);
        // Sorting is on, but no default sort is applied when the table is first filled.
        bd_tblLines.setDefaultSort(false);
        // Source and target both point at the same OrderLine list of OrderDetailsForAlert.
        bd_tblLines.setTargetBinding("OrderDetailsForAlert:/Order/OrderLines/OrderLine"); //$NON-NLS-1$
        bd_tblLines.setSourceBinding("OrderDetailsForAlert:/Order/OrderLines/OrderLine"); //$NON-NLS-1$
        bd_tblLines.setName("tblLines"); //$NON-NLS-1$
        // Attached under the key the table binding is stored with; this is the last step of the
        // binding setup.
        tblLines.setData("YRCTableBindingDefination", bd_tblLines);
       
	}
    
    // Inside the anonymous link provider, this refers to the provider, so this helper hands the
    // panel itself to setSelectedPanel.
    private YCDAlertDetailsFTCPanel getThisFTCPanel() {
		return this;
	}

	public String getFormId(){
		return FORM_ID;
	}

	@Override
	public String getHelpId() {
		// No help id is supplied for this panel.
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this panel.
		return null;
	}
	
	// Both the description group and the line panel use this as their parent, so createRootPanel
	// must assign pnlRoot before building them.
	public Composite getRootPanel() {return pnlRoot;}
	
	// Builds the bordered composite that holds the table; the composite fills the remaining space
	// of the root panel in both directions.
	private void createPnlLineInfo(){
	        GridLayout layout = new GridLayout();
	        layout.numColumns = 1;
	        layout.marginWidth = 1;
	        layout.marginHeight = 1;

	        GridData gridData = new GridData();
	        gridData.horizontalAlignment = GridData.FILL;
	        gridData.grabExcessHorizontalSpace = true;
	        gridData.grabExcessVerticalSpace = true;
	        gridData.verticalAlignment = GridData.FILL;

	        pnlLineInfo = new Composite(getRootPanel(), SWT.FULL_SELECTION | SWT.BORDER);
	        pnlLineInfo.setLayout(layout);
	        pnlLineInfo.setLayoutData(gridData);

	        GridData gridData1 = new GridData();
	        gridData1.horizontalAlignment = GridData.FILL;
	        gridData1.grabExcessHorizontalSpace = true;
	        gridData1.grabExcessVerticalSpace = true;
	        gridData1.horizontalSpan = 2;
	        gridData1.heightHint = SWT.DEFAULT;
	        gridData1.verticalAlignment = GridData.FILL;

	        // The table fills and grows in both directions; header and grid lines are shown.
	        tblLines = new Table(pnlLineInfo, SWT.FULL_SELECTION);
	        tblLines.setHeaderVisible(true);
	        tblLines.setLinesVisible(true);
	        tblLines.setLayoutData(gridData1);

	        // A fixed 40-pixel column with no header text, which holds the checkbox image for
	        // column 0.
	        TableColumn tblClmCheckBox = new TableColumn(tblLines, SWT.NONE);
	        tblClmCheckBox.setWidth(40);
	        tblClmCheckBox.setResizable(false);
	        tblClmCheckBox.setText(""); //$NON-NLS-1$

	        TableColumn tblClmLineNo = new TableColumn(tblLines, SWT.NONE);
	        tblClmLineNo.setWidth(40);
	        tblClmLineNo.setText("Line#"); //$NON-NLS-1$

	        TableColumn tblClmItemID = new TableColumn(tblLines, SWT.NONE);
	        // Column widths add up to 40+40+220+100+150+150 = 700 pixels, just under the 710-pixel
	        // width hint of the description box.
	        tblClmItemID.setWidth(220);
	        tblClmItemID.setText("Item"); //$NON-NLS-1$

	        TableColumn tblClmQty = new TableColumn(tblLines, SWT.NONE);
	        tblClmQty.setWidth(100);
	        tblClmQty.setText("Delayed_Qty"); //$NON-NLS-1$
	        
	        TableColumn tblClmPromDate = new TableColumn(tblLines, SWT.NONE);
	        tblClmPromDate.setWidth(150);
	        tblClmPromDate.setText("Promised_Date"); //$NON-NLS-1$
	        
	        TableColumn tblClmNextPromDate = new TableColumn(tblLines, SWT.NONE);
	        tblClmNextPromDate.setWidth(150);
	        tblClmNextPromDate.setText("Next_Promised_Date"); //$NON-NLS-1$
	        
	        
	}
	
	// Replaces the description box's text directly, outside the binding.
	public void setDescriptionText(String sText){
		txtDescription.setText(sText);
	}
	
	public YCDAlertDetailsFTCPanelBehavior getBehavior() {
		return myBehavior;
	}
	
	public Element getSelectedLine(){
		return selectedLine;
	}
	
	public void repaintPanel(){
		// The group is resized to its preferred size, redrawn and flushed. Then layout(true, true)
		// recomputes the layout of every descendant, so a changed description text gets space
		// again.
		grpTop.pack(true);		
		grpTop.redraw();
		grpTop.update();
		grpTop.layout(true,true);		
	}
	
}
