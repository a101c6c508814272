/*
 * Builds a read-only address block: a bordered root panel holding a one-column grid of nine
 * non-editable text lines, each tagged with binding data whose tooltips are answered by
 * YCDCommonAddressBehavior. Callers pass an address element to setModelForAddress. That method
 * resets every line to visible, hands the element to the behavior, then hides each line whose
 * source attributes are blank, excluding it from the grid so the remaining lines close up. Widgets
 * must exist before binding data is attached, and the behavior is created last with this composite
 * and FORM_ID. setTheme retags the lines and passes the panel to the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDCommonAddress extends Composite implements IYRCComposite {
    
    private Composite pnlRoot = null;
    private YCDCommonAddressBehavior myBehavior ;  
    public static final String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.screens.common.YCDCommonAddress";
    /**
     * Holds the address lines. Its children, in creation order, are the rows of a one-column grid,
     * so showWidgets, hideWidget and setTheme act on exactly the Text fields below.
     */
    private Composite AddressPnl = null;
    
    private Text txtAddress1 = null;
	private Text txtAddress2 = null;
	private Text txtAddress3 = null;
	private Text txtAddress8 = null;
	private Text txtAddress9 = null;
	/**
	 * Scratch holder for the attribute or formatted text being tested in hideVoidWidgets; its
	 * value carries no meaning between calls.
	 */
	private String sTemp = "";
	private Text txtAddress10 = null;
	private Text txtAddress11 = null;
	private Text txtAddress12 = null;
	private Text txtAddressID = null;
	
	private void showWidgets()
	{
		// Every child is reset, not just those hidden last time, so a line hidden for one address
		// reappears for the next.
		Control[] childIterator = AddressPnl.getChildren();

		int	noOfChildren = childIterator.length;

		for (int k = 0; k < noOfChildren; k++) {
			ShowWidget(childIterator[k]);
		}

	}
	  private void hideWidget(Control ctrl)
		{
			GridData gd = new GridData();
			// Edits the control's existing GridData in place; the cast relies on each child having
			// been given GridData in createAddressPnl.
			gd = (GridData)ctrl.getLayoutData();
			gd.verticalIndent = 0;
			gd.heightHint = 0;
			gd.horizontalSpan = 0;
			// Setting exclude makes GridLayout skip the control entirely, so no empty gap is left;
			// zero height, indent and span go with it.
			gd.exclude = true;
			ctrl.setVisible(false);
			// The change only shows on the next layout of AddressPnl, which setModelForAddress
			// requests after hiding.
			ctrl.setLayoutData(gd);
		}
		
		private void ShowWidget(Control ctrl)
		{
			GridData gd = new GridData();
			gd = (GridData)ctrl.getLayoutData();
			
			// These values must match those set in createAddressPnl so that a shown line looks the
			// same as at creation. A heightHint of SWT.DEFAULT means the control's
			// preferred height. The first two lines were built with an indent of 0, yet this gives
			// them 5.
			gd.verticalIndent = 5;
			gd.heightHint = SWT.DEFAULT;
			gd.horizontalSpan = -1;
			// Clearing exclude puts the control back into the grid flow; for this flag and for
			// visibility, hideWidget is its exact inverse.
			gd.exclude = false;
			ctrl.setVisible(true);
			ctrl.setLayoutData(gd);
		}

    /**
     * This method initializes this screen
     */
    private void initialize() {
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.horizontalSpacing = 0;
        gridLayout2.marginWidth = 0;
        gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
        // Builds pnlRoot and every address line, so the Text fields exist before the constructor
        // attaches binding data to them.
        createRootPanel();        
        setLayout(gridLayout2);
        // Initial size only; the parent's layout may resize this composite.
        setSize(new Point(373, 327));
    }

    /**
     * This method sets the data for components
     * 
     */
    private void setBindingForComponents() {
		// A name already set by the host is kept; the default applies only when none is present.
		if (YRCPlatformUI.isVoid(getData("name")))
		    setData("name", "commonAddressPanel");        
		// -- binding for txtAddress1 

		YRCTextBindingData tbd1 = new YRCTextBindingData();
		tbd1.setName("txtAddress1");
		tbd1.setDynamic(true);
		tbd1.setSourceBinding("Address:OrderLine/@txtAddress1");
		// The provider reads myBehavior only when a tooltip is requested. It therefore works even
		// though myBehavior is still null here, because the constructor assigns it right after
		// this method returns.
		tbd1.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		// The binding definition is stored on the widget under this key. The remaining blocks
		// repeat the pattern, changing only the name and attribute.
		txtAddress1.setData("YRCTextBindingDefination", tbd1);
		// -- end binding for txtAddress1

		//----------------------Start txtAddressID
		YRCTextBindingData tbd13 = new YRCTextBindingData();
		tbd13.setName("txtAddressID");
		tbd13.setDynamic(true);
		tbd13.setSourceBinding("Address:OrderLine/@txtAddressID");
		tbd13.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		// The ID line is bound between txtAddress1 and txtAddress2 here, but its screen position
		// follows creation order in createAddressPnl, where it comes first.
		txtAddressID.setData("YRCTextBindingDefination", tbd13);
		//----------------------End txtAddressID

		// -- binding for txtAddress2 

		YRCTextBindingData tbd2 = new YRCTextBindingData();
		tbd2.setName("txtAddress2");
		tbd2.setDynamic(true);
		tbd2.setSourceBinding("Address:OrderLine/@txtAddress2");
		tbd2.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		txtAddress2.setData("YRCTextBindingDefination", tbd2);
		// -- end binding for txtAddress2

		// -- binding for txtAddress3

		YRCTextBindingData tbd3 = new YRCTextBindingData();
		tbd3.setName("txtAddress3");
		tbd3.setDynamic(true);
		tbd3.setSourceBinding("Address:OrderLine/@txtAddress3");
		tbd3.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		txtAddress3.setData("YRCTextBindingDefination", tbd3);
		// -- end binding for txtAddress3

		//----------------------Start txtAddress8
		YRCTextBindingData tbd8 = new YRCTextBindingData();
		tbd8.setName("txtAddress8");
		tbd8.setDynamic(true);
		tbd8.setSourceBinding("Address:OrderLine/@txtAddress8");
		tbd8.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		txtAddress8.setData("YRCTextBindingDefination", tbd8);
		//----------------------End txtAddress8

		//----------------------Start txtAddress9
		YRCTextBindingData tbd9 = new YRCTextBindingData();
		tbd9.setName("txtAddress9");
		tbd9.setDynamic(true);
		tbd9.setSourceBinding("Address:OrderLine/@txtAddress9");
		tbd9.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		txtAddress9.setData("YRCTextBindingDefination", tbd9);
		//----------------------End txtAddress9

		//----------------------Start txtAddress10
		YRCTextBindingData tbd10 = new YRCTextBindingData();
		tbd10.setName("txtAddress10");
		tbd10.setDynamic(true);
		tbd10.setSourceBinding("Address:OrderLine/@txtAddress10");
		tbd10.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		txtAddress10.setData("YRCTextBindingDefination", tbd10);
		//----------------------End txtAddress10

		//----------------------Start txtAddress11
		YRCTextBindingData tbd11 = new YRCTextBindingData();
		tbd11.setName("txtAddress11");
		tbd11.setDynamic(true);
		tbd11.setSourceBinding("Address:OrderLine/@txtAddress11");
		tbd11.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		txtAddress11.setData("YRCTextBindingDefination", tbd11);
		//----------------------End txtAddress11

		//----------------------Start txtAddress12
		YRCTextBindingData tbd12 = new YRCTextBindingData();
		tbd12.setName("txtAddress12");
		tbd12.setDynamic(true);
		tbd12.setSourceBinding("Address:OrderLine/@txtAddress12");
		tbd12.setTooltipTextProvider(new IYRCTooltipTextProvider()
		{
			public String getText(Element modelElement, String sourceBinding)
			{
				return myBehavior.getText(modelElement, sourceBinding);
			}
		});
		txtAddress12.setData("YRCTextBindingDefination", tbd12);
		//----------------------End txtAddress12

    }

    public String getFormId() {
        return YCDCommonAddress.FORM_ID;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }
  
    private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		// pnlRoot must already be assigned here, because createAddressPnl parents AddressPnl on
		// getRootPanel().
		createAddressPnl();
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);

	}

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
     */
    public String getHelpId() {
        return null;
    }

	  /**
	   * This method initializes AddressPnl	
	   * 	
	   */
	  private void createAddressPnl() {

		// Uses the GridLayout default of one column, so each Text below takes its own row in
		// creation order.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.verticalSpacing = 0;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalIndent = 5;
		gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalIndent = 5;
		gridData12.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalIndent = 5;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalIndent = 5;
		gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalIndent = 5;
		gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalIndent = 5;
		gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalIndent = 5;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalIndent = 5;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalIndent = 5;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalIndent = 5;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalIndent = 5;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		// The first address line sits flush under the ID line, while later lines get a 5-pixel
		// vertical indent.
		gridData2.verticalIndent = 0;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		// Children added to AddressPnl become the rows that showWidgets, hideVoidWidgets and
		// setTheme walk.
		AddressPnl = new Composite(getRootPanel(), SWT.NONE);
		AddressPnl.setLayoutData(gridData1);
		AddressPnl.setLayout(gridLayout1);
		AddressPnl.setData("name", "AddressPnl");
		
		//txtAddressID------------Start
		GridData gridDataID = new GridData();
		gridDataID.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataID.grabExcessHorizontalSpace = true;
		gridDataID.verticalIndent = 0;
		gridDataID.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		txtAddressID = new Text(AddressPnl, SWT.NONE);
		txtAddressID.setData("name","txtAddressID");
		// Every line is created non-editable and serves for display only.
		txtAddressID.setEditable(false);
		txtAddressID.setLayoutData(gridDataID);
		//txtAddressID------------End

		txtAddress1 = new Text(AddressPnl, SWT.NONE);
		txtAddress1.setData("name","txtAddress1");
		txtAddress1.setEditable(false);
		txtAddress1.setLayoutData(gridData2);
		// The second line, whose visibility depends on AddressLine1 to AddressLine3, is the only
		// one created with SWT.WRAP.
		txtAddress2 = new Text(AddressPnl, SWT.WRAP);
		txtAddress2.setData("name","txtAddress2");
		txtAddress2.setEditable(false);
		txtAddress2.setLayoutData(gridData3);
		txtAddress2.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				// Collapses the selection to the start when focus leaves, so no highlighted text
				// stays behind in this read-only field.
				txtAddress2.setSelection(0,0);
			}
		});

		txtAddress3 = new Text(AddressPnl, SWT.NONE);
		txtAddress3.setData("name","txtAddress3");
		txtAddress3.setEditable(false);
		txtAddress3.setLayoutData(gridData4);

		txtAddress8 = new Text(AddressPnl, SWT.NONE);
		txtAddress8.setData("name","txtAddress8");
		txtAddress8.setEditable(false);
		txtAddress8.setLayoutData(gridData9);

		txtAddress9 = new Text(AddressPnl, SWT.NONE);
		txtAddress9.setData("name","txtAddress9");
		txtAddress9.setEditable(false);
		txtAddress9.setLayoutData(gridData10);

		txtAddress10 = new Text(AddressPnl, SWT.NONE);
		txtAddress10.setData("name","txtAddress10");
		txtAddress10.setEditable(false);
		txtAddress10.setLayoutData(gridData11);

		txtAddress11 = new Text(AddressPnl, SWT.NONE);
		txtAddress11.setData("name","txtAddress11");
		txtAddress11.setEditable(false);
		txtAddress11.setLayoutData(gridData12);

		txtAddress12 = new Text(AddressPnl, SWT.NONE);
		txtAddress12.setData("name","txtAddress12");
		txtAddress12.setEditable(false);
		txtAddress12.setLayoutData(gridData13);

		// Changes the layout object already attached to AddressPnl, so the new margin applies from
		// the next layout pass.
		gridLayout1.marginHeight = 0;
		// An empty tab list keeps keyboard traversal from stopping on any of these read-only
		// lines.
		AddressPnl.setTabList(new Control[]
		{ });

	  }

  /**
   * Order matters here. initialize creates the widgets, setBindingForComponents needs them
   * non-null, and the behavior is built last so it receives a fully built and bound composite.
   */
  public YCDCommonAddress(Composite parent, int style) {
    super(parent, style);
    initialize();
    setBindingForComponents();    
    myBehavior = new YCDCommonAddressBehavior(this, YCDCommonAddress.FORM_ID);

  }
 
    public YCDCommonAddressBehavior getBehavior(){
    	return myBehavior;    	
    }

	
	/**
	* 	
	* @param addressXML - When isEnterpriseAddress is false, addressXml id Customer
	*                     When isEnterpriseAddress is true, addressXml is EnterpriseAddress  	
	* @param isEnterpriseAddress
	*/	
    public void setModelForAddress(Element addressXML, boolean isEnterpriseAddress)
    {
		// First pass, before the behavior sees the element: showWidgets restores every line, then
		// blank fields are hidden.
		hideVoidWidgets(addressXML, isEnterpriseAddress);
        myBehavior.setmodelforAddress(addressXML,isEnterpriseAddress);	
		// Runs again after the behavior has taken the element, so the final visibility reflects
		// the behavior's state after that call.
		hideVoidWidgets(addressXML, isEnterpriseAddress);		

		// Lays out all descendants so excluded rows close up and restored rows reappear.
		AddressPnl.layout(true, true);
    }
    /**
		* This method checks if individual element is void or not
		* It is used to show only the given elements which are not null	
		* When isEnterpriseAddress is true(ie. for EnterpriseAddress), we use additional fields [Company, EmailID, HttpUrl, DayPhone]
		* if the element is void, then it is not shown(hidden)
		* @param addressXML - input xml corresponding to whose fields are hidden if they are void
		* @param isEnterpriseAddress - True, if its an enterprise_address	
    */
    public void hideVoidWidgets(Element addressXML,boolean isEnterpriseAddress)
    {
	    // Starts with every line visible; with a null element nothing is hidden afterwards.
	    showWidgets();
		if(addressXML != null)
		{
			// Under the DOM standard, getAttribute returns an empty string for a missing
			// attribute, so the trim calls below never see null.
			sTemp = addressXML.getAttribute("AddressID");
			// The ID line shows only when the behavior allows it and AddressID is non-blank.
			if(!myBehavior.getIfAddressIDToBeShown() || YRCPlatformUI.isVoid(sTemp.trim())){
				hideWidget(txtAddressID);
			}
			else{
				ShowWidget(txtAddressID);
			}



			if(isEnterpriseAddress == true)
			{
			// For an enterprise address, the first line is hidden only when ErrorTxt is present
			// and Company is blank. Without ErrorTxt it stays visible even if Company is empty.
			if(addressXML.hasAttribute("ErrorTxt"))
				{
				sTemp = addressXML.getAttribute("Company");
				if(YRCPlatformUI.isVoid(sTemp.trim()))
					{				
					hideWidget(txtAddress1);
					}
				}	
			}
			else
			{
				// For a customer, the first line is hidden when first, middle and last names
				// together format to blank text.
				sTemp=YRCPlatformUI.getFormattedString("CustomerFullName",new String[] {addressXML.getAttribute("FirstName"),addressXML.getAttribute("MiddleName"),addressXML.getAttribute("LastName")});
				if(YRCPlatformUI.isVoid(sTemp.trim()))
				{
					hideWidget(txtAddress1);
				}						  			
			}

			// Non-blank lines are packed to the front, and each one after the first is prefixed
			// with a comma. For example, AddressLine1 "12 Main", AddressLine2 blank and
			// AddressLine3 "Apt 4" give {"12 Main", ", Apt 4", "", ...}. Only the first three of
			// the nine slots can be filled.
			String[] AddressLine = {"","","","","","","","",""};
			int l=0;

			for (int k=1; k<4;k++)
			{
				sTemp = addressXML.getAttribute("AddressLine"+k);
				if (YRCPlatformUI.isVoid(sTemp.trim())==false)
				{
					AddressLine[l] = sTemp;
						if(l!=0)
								AddressLine[l] = ", "+AddressLine[l];
					  l++;
				}
			}

			sTemp =YRCPlatformUI.getFormattedString("AddresLine12",AddressLine); 
			// The second line is hidden when the packed AddressLine1 to AddressLine3 format to
			// blank text.
			if(YRCPlatformUI.isVoid(sTemp.trim()))
			{
				hideWidget(txtAddress2);
			}

			// Applies the same packing to AddressLine4 to AddressLine6, and uses the same format
			// key to decide the third line.
			String[] AddressLine1 = {"","","","","","","","",""};
			l=0;
			for (int k=4; k<7;k++)
				{
					sTemp = addressXML.getAttribute("AddressLine"+k);
					if (YRCPlatformUI.isVoid(sTemp.trim())==false)
					{
							AddressLine1[l] = sTemp;
							if(l!=0)
							AddressLine1[l] = ", "+AddressLine1[l];
						  l++;
					}
				}

			sTemp=YRCPlatformUI.getFormattedString("AddresLine12",AddressLine1);

			if(YRCPlatformUI.isVoid(sTemp.trim()))
			{ 
				hideWidget(txtAddress3);
			}

			// City, State and ZipCode are formatted together; the line is hidden only when the
			// whole result trims to blank.
			String sTemp0=YRCPlatformUI.getFormattedString("CityStateZip",new String[] {addressXML.getAttribute("City"),addressXML.getAttribute("State"),addressXML.getAttribute("ZipCode")});
			if(YRCPlatformUI.isVoid(sTemp0.trim()))
			{			
				hideWidget(txtAddress8);
			}

			sTemp = addressXML.getAttribute("Country");
			if(YRCPlatformUI.isVoid(sTemp.trim()))
			{				
				hideWidget(txtAddress9);
			}


			// Phone, email and URL lines apply only to enterprise addresses; for customers all
			// three are hidden whatever the element holds.
			if(isEnterpriseAddress == false)
			{
				hideWidget(txtAddress10);
				hideWidget(txtAddress11);
				hideWidget(txtAddress12);
			}
			else
			{		
				sTemp = addressXML.getAttribute("DayPhone");
					if(YRCPlatformUI.isVoid(sTemp.trim()))
					{			
						hideWidget(txtAddress10);
					}
					sTemp = addressXML.getAttribute("EMailID");
					if(YRCPlatformUI.isVoid(sTemp.trim()))
					{				
						hideWidget(txtAddress11);
					}
					sTemp = addressXML.getAttribute("HttpUrl");
					if(YRCPlatformUI.isVoid(sTemp.trim()))
					{				
						hideWidget(txtAddress12);
					}
			}		
		}	
    }
  
  /**
   * Tags the panel and each of its current children with a custom type, then passes the panel to
   * the behavior's addAndBindNewControl. Children added afterwards are not tagged.
   */
  public void setTheme(String themeForLines, String themeForPanel)
  {
	AddressPnl.setData("yrc:customType", themeForPanel);
	Control[] ctrl = AddressPnl.getChildren();
  	for(int i=0;i<ctrl.length;i++)
  	{
  		Control control = ctrl[i];
  		control.setData("yrc:customType", themeForLines);
  	}
  	myBehavior.addAndBindNewControl(AddressPnl); 
  }

	/**
	 * @return Composite AddressPnl
	 */
	  public Composite getAddressPnl() {
		return AddressPnl;
	}

}
