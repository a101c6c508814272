/*
 * Builds a read-only address block as one column of non-editable SWT Text rows, and shows or
 * collapses each row based on the attributes of an address DOM Element. Both constructors call
 * initialize to create every widget before anything fills them, then create a
 * SOPCommonAddressPanelBehavior for the panel. The five-argument constructor writes text straight
 * into the rows through setValues. The two-argument one attaches text binding data and later gets
 * addresses through setModelForAddress, which sets only visibility and tooltips. Each fill pass
 * first reopens every row with showWidgets and then collapses the void ones, so a row hidden by an
 * earlier call reappears when it has a value.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPCommonAddressPanel extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Created last in each constructor, after the widgets exist; setModelForAddress calls into it,
	 * so that method needs a constructor to have finished.
	 */
	private SOPCommonAddressPanelBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens.SOPCommonAddressPanel";
	private Composite AddressPnl = null;
	private Text txtAddress1 = null;
	private Text txtAddress2 = null;
	private Text txtAddress3 = null;
	private Text txtAddress8 = null;
	private Text txtAddress9 = null;
	/**
	 * Scratch value shared by setValues and hideVoidWidgets; each attribute read overwrites it
	 * before it is tested.
	 */
	private String sTemp = "";
	private Text txtAddress10 = null;
	private Text txtAddress11 = null;
	private Text txtAddress12 = null;
	/**
	 * Receiving-node row, the first child of AddressPnl. Only the non-enterprise branch of
	 * setValues writes or hides it.
	 */
	private Text txtAddressRecNode = null;
	private String HeaderString;

	/**
	 * Order matters: initialize creates the Text controls that setValues writes into, and the
	 * behavior is built from the same AddressXML only after the rows are filled.
	 */
	public SOPCommonAddressPanel(Composite parent, int style, String HeaderString,Element AddressXML,boolean isEnterpriseAddress) {
		super(parent, style);
		this.HeaderString = HeaderString;
		initialize();
		setValues(HeaderString,AddressXML,isEnterpriseAddress);
		myBehavior = new SOPCommonAddressPanelBehavior(this, FORM_ID,AddressXML,isEnterpriseAddress);
	}
	
	/**
	 * Fills each row from AddressXML and collapses rows whose value is void. A null AddressXML
	 * collapses all rows except the receiving-node row.
	 */
	public void setValues(String headerString,Element AddressXML,boolean isEnterpriseAddress)
	{
		// Reopens every row first, so hiding from a previous address does not carry over to this
		// one.
		showWidgets();
        String ReceivingNode;
		if (AddressXML!=null)
            {	
		if (isEnterpriseAddress)
		 {
		 // For enterprise addresses, the Company row is only considered when an ErrorTxt attribute
		 // is present. Otherwise txtAddress1 keeps whatever text it already had.
		 if (AddressXML.hasAttribute("ErrorTxt"))
		 {
             sTemp = AddressXML.getAttribute("Company");
             	      if (YRCPlatformUI.isVoid(sTemp.trim()))
             		  {
             		      hideWidget(txtAddress1);
                      }
             	      else
             	      {
             			 txtAddress1.setText(sTemp);
             			 txtAddress1.setToolTipText(sTemp);
             			 // Tags the row with a custom display type that the YRC platform reads
             			 // from the control's data; the non-enterprise name row gets no such tag.
             			 txtAddress1.setData("yrc:customType", "BoldLarge11Text");
             		
             		  }
		 }
	     }
		 else
		 {
			 // Element.getAttribute returns an empty string for a missing attribute, so trim here
			 // does not meet null and an absent node simply hides the row.
			 ReceivingNode = AddressXML.getAttribute("ReceivingNode");
      	      if (YRCPlatformUI.isVoid(ReceivingNode.trim()))
      		  {
      		      hideWidget(txtAddressRecNode);
              }
      	      else
      	      {
      	    	txtAddressRecNode.setText(ReceivingNode);
      	    	txtAddressRecNode.setToolTipText(ReceivingNode);
      		  }
			  // Combines first, middle and last name through the "CustomerFullName" resource
			  // pattern. The row is hidden only when the whole formatted result trims to void.
			  sTemp = YRCPlatformUI
			  		.getFormattedString(
							"CustomerFullName",
							new String[] {
									 AddressXML.getAttribute("FirstName"),
									 AddressXML.getAttribute("MiddleName"),
									 AddressXML.getAttribute("LastName") });
			 		 if (YRCPlatformUI.isVoid(sTemp.trim())) {
			 			 hideWidget(txtAddress1);
			 		 } else {
				
			 			 txtAddress1.setText(sTemp);
			 			 txtAddress1.setToolTipText(sTemp);
			 		 }
		 }
		// Packs the non-void lines of AddressLine1..3 into consecutive slots, prefixing every one
		// after the first with ", ". Example: "12 Main", "", "Suite 4" gives slots "12 Main", ",
		// Suite 4", then empty strings, so no gap or double comma appears.
		String AddressLine[] = { "", "", "", "", "", "", "", "", "" };
		int l = 0;
		for (int k = 1; k < 4; k++) {
			sTemp = AddressXML.getAttribute("AddressLine" + k);
			if (!YRCPlatformUI.isVoid(sTemp.trim())) {
				AddressLine[l] = sTemp;
				if (l != 0)
					AddressLine[l] = ", " + AddressLine[l];
				l++;
			}
		}
		// The packed slots are fed to the "AddresLine12" pattern; the result is trimmed before the
		// void check and before display, so empty trailing slots leave no padding.
		sTemp = YRCPlatformUI.getFormattedString("AddresLine12", AddressLine);
		if (YRCPlatformUI.isVoid(sTemp.trim())) {
			hideWidget(txtAddress2);
		} else {
			txtAddress2.setText(sTemp.trim());
			txtAddress2.setToolTipText(sTemp.trim());
		}
		// Same packing for AddressLine4..6, shown in txtAddress3; l is reset so this group starts
		// again at slot zero without a leading comma.
		String AddressLine1[] = { "", "", "", "", "", "", "", "", "" };
		l = 0;
		for (int k = 4; k < 7; k++) {
			sTemp = AddressXML.getAttribute("AddressLine" + k);
			if (!YRCPlatformUI.isVoid(sTemp.trim())) {
				AddressLine1[l] = sTemp;
				 if (l != 0) 
				 {
			      AddressLine1[l] = ", " + AddressLine1[l];
				 }
				 l++;
			}
		}
		sTemp = YRCPlatformUI.getFormattedString("AddresLine12", AddressLine1);
		if (YRCPlatformUI.isVoid(sTemp.trim())) {
			hideWidget(txtAddress3);
		} else {
			txtAddress3.setText(sTemp.trim());
			txtAddress3.setToolTipText(sTemp.trim());
		}
		 // City, state and zip are formatted together, so one row covers all three and hides only
		 // when the formatted text trims to void.
		 String sTemp0 = YRCPlatformUI.getFormattedString(
				"CityStateZip",
				new String[] { AddressXML.getAttribute("City"),
						AddressXML.getAttribute("State"),
						AddressXML.getAttribute("ZipCode") });
		if (YRCPlatformUI.isVoid(sTemp0.trim())) {
			hideWidget(txtAddress8);
		} else {
			txtAddress8.setText(sTemp0);
			txtAddress8.setToolTipText(sTemp0);
		}
		sTemp = AddressXML.getAttribute("Country");
		if (YRCPlatformUI.isVoid(sTemp.trim())) {
			hideWidget(txtAddress9);
		} else {
			txtAddress9.setText(sTemp);
			txtAddress9.setToolTipText(sTemp);
		}
		sTemp = AddressXML.getAttribute("DayPhone");
		if (YRCPlatformUI.isVoid(sTemp.trim())) {
			hideWidget(txtAddress10);
		} else {
			txtAddress10.setText(sTemp);
			txtAddress10.setToolTipText(sTemp);
		}	
		// E-mail and URL rows exist only for enterprise addresses; for others they are collapsed
		// without reading the attributes.
		if (!isEnterpriseAddress) 
		{
			hideWidget(txtAddress11);
			hideWidget(txtAddress12);
		}
		else
		{
			sTemp = AddressXML.getAttribute("EMailID");
			if (YRCPlatformUI.isVoid(sTemp.trim())) {
				hideWidget(txtAddress11);
			} else {
				txtAddress11.setText(sTemp);
				txtAddress11.setToolTipText(sTemp);
			}
			sTemp = AddressXML.getAttribute("HttpUrl");
			if (YRCPlatformUI.isVoid(sTemp.trim())) {
				hideWidget(txtAddress12);
			} else {
				txtAddress12.setText(sTemp);
				txtAddress12.setToolTipText(sTemp);
			}
		}
            // AddressPnl's parent is pnlRoot. Passing true, true re-lays out all descendants, so
            // the changed height hints take effect in one pass.
            AddressPnl.getParent().layout(true,true);
            }
            else
            {
        		// txtAddressRecNode is not in this list, so it stays visible after showWidgets
        		// when no address is given.
        		hideWidget(txtAddress1);
        		hideWidget(txtAddress2);
        		hideWidget(txtAddress3);
        		hideWidget(txtAddress8);
        		hideWidget(txtAddress9);
        		hideWidget(txtAddress10);
        		hideWidget(txtAddress11);
        		hideWidget(txtAddress12);
            	
            }

	}
	
	public void showWidgets()
	{
		// Visits every child of AddressPnl, including txtAddressRecNode, and reopens it.
		Control[] childIterator = AddressPnl.getChildren();
		int noOfChildren  = childIterator.length;
	    for (int k=0; k < noOfChildren; k++) 
		{
	    	ShowWidget(childIterator[k]);
		}
	}
	
	// Collapses the control by zeroing its height hint, indent and span.
	private void hideWidget(Control ctrl)
	{
 		GridData gd = new GridData();
		// Edits the control's existing GridData in place; the GridData created on the line above
		// is replaced straight away.
		gd = (GridData) ctrl.getLayoutData();
		gd.verticalIndent = 0;	
		gd.heightHint = 0;
		// A zero height hint and indent take the row's vertical space out of the single-column
		// grid, while the control itself stays undisposed.
		gd.horizontalSpan=0;
		ctrl.setLayoutData(gd);
		// Re-lays out only the direct parent; callers that hide several rows re-lay out the tree
		// once more at the end.
		ctrl.getParent().layout(true);	
		
	}
	
	private void ShowWidget(Control ctrl)
	{
 		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		// Every reopened row gets an indent of 5, including txtAddress1 and txtAddressRecNode,
		// which were created with 0.
		gd.verticalIndent = 5;	
		gd.heightHint = SWT.DEFAULT;
		gd.horizontalSpan=SWT.DEFAULT;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);		
	}

	/**
	 * createRootPanel runs before this composite's layout is set. The GridLayout is only applied
	 * at the next layout pass, so the order does not affect the result.
	 */
	private void initialize() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		createRootPanel();
		this.setLayout(gridLayout2);
		this.setSize(new Point(373, 327));
	}
	
	/**
	 * Gives each of the eight address rows a dynamic YRCTextBindingData named after its control,
	 * all using the same source binding path. The data is stored under the
	 * "YRCTextBindingDefination" key. Only the two-argument constructor calls this.
	 */
	private void setBindingForComponents() {
		
		YRCTextBindingData tbd1 = new YRCTextBindingData();
		tbd1.setName("txtAddress1");
		tbd1.setDynamic(true);
		tbd1.setSourceBinding("Address:OrderLine/@DeliveryMethod");
		txtAddress1.setData("YRCTextBindingDefination", tbd1);

		YRCTextBindingData tbd2 = new YRCTextBindingData();
		tbd2.setName("txtAddress2");
		tbd2.setDynamic(true);
		tbd2.setSourceBinding("Address:OrderLine/@DeliveryMethod");
		txtAddress2.setData("YRCTextBindingDefination", tbd2);

		YRCTextBindingData tbd3 = new YRCTextBindingData();
		tbd3.setName("txtAddress3");
		tbd3.setDynamic(true);
		tbd3.setSourceBinding("Address:OrderLine/@DeliveryMethod");
		txtAddress3.setData("YRCTextBindingDefination", tbd3);
		
		YRCTextBindingData tbd8 = new YRCTextBindingData();
		tbd8.setName("txtAddress8");
		tbd8.setDynamic(true);
		tbd8.setSourceBinding("Address:OrderLine/@DeliveryMethod");
		txtAddress8.setData("YRCTextBindingDefination", tbd8);
		
		YRCTextBindingData tbd9 = new YRCTextBindingData();
		tbd9.setName("txtAddress9");
		tbd9.setDynamic(true);
		tbd9.setSourceBinding("Address:OrderLine/@DeliveryMethod");
		txtAddress9.setData("YRCTextBindingDefination", tbd9);
		
		YRCTextBindingData tbd10 = new YRCTextBindingData();
		tbd10.setName("txtAddress10");
		tbd10.setDynamic(true);
		tbd10.setSourceBinding("Address:OrderLine/@DeliveryMethod");
		txtAddress10.setData("YRCTextBindingDefination", tbd10);

		YRCTextBindingData tbd11 = new YRCTextBindingData();
		tbd11.setName("txtAddress11");
		tbd11.setDynamic(true);
		tbd11.setSourceBinding("Address:OrderLine/@DeliveryMethod");
		txtAddress11.setData("YRCTextBindingDefination", tbd11);

		YRCTextBindingData tbd12 = new YRCTextBindingData();
		tbd12.setName("txtAddress12");
		tbd12.setDynamic(true);
		tbd12.setSourceBinding("Address:OrderLine/@DeliveryMethod");
		txtAddress12.setData("YRCTextBindingDefination", tbd12);

	}


	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * pnlRoot fills and grabs all space in this composite with zero margins and spacing, so
	 * AddressPnl's own margins of 1 are the only padding.
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		// createAddressPnl parents AddressPnl through getRootPanel, so pnlRoot must already be
		// assigned here.
		createAddressPnl();
		pnlRoot.setLayout(gridLayout);

		pnlRoot.setLayoutData(gridData);

	}

	public IYRCPanelHolder getPanelHolder() {
		// Returns null; this panel supplies no panel holder.
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Creates AddressPnl and its nine read-only Text rows, each with its own GridData so
	 * hideWidget and ShowWidget can change one row without affecting another.
	 */
	private void createAddressPnl() {

		// A default GridLayout has one column, so each Text occupies its own row in creation
		// order.
		GridLayout gridLayout1 = new GridLayout();
		
		gridLayout1.verticalSpacing = 0;
		

		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalIndent = 5;
		gridData13.verticalAlignment = GridData.FILL;

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalIndent = 5;
		gridData12.verticalAlignment = GridData.FILL;

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalIndent = 5;
		gridData11.verticalAlignment = GridData.FILL;

		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalIndent = 5;
		gridData10.verticalAlignment = GridData.CENTER;

		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalIndent = 5;
		gridData9.verticalAlignment = GridData.CENTER;

		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalIndent = 5;
		gridData8.verticalAlignment = GridData.CENTER;

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalIndent = 5;
		gridData7.verticalAlignment = GridData.CENTER;
		
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalIndent = 5;
		gridData6.verticalAlignment = GridData.CENTER;

		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalIndent = 5;
		gridData5.verticalAlignment = GridData.CENTER;
		



		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalIndent = 5;
		gridData4.verticalAlignment = GridData.CENTER;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalIndent = 5;
		gridData3.verticalAlignment = GridData.CENTER;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalIndent = 0;
		gridData2.verticalAlignment = GridData.CENTER;

		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		AddressPnl = new Composite(getRootPanel(), SWT.NONE);
		AddressPnl.setLayoutData(gridData1);
		AddressPnl.setLayout(gridLayout1);
		AddressPnl.setData("name", "AddressPnl");
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalIndent = 0;
		gridData14.verticalAlignment = GridData.CENTER;
	

		txtAddressRecNode = new Text(AddressPnl, SWT.NONE);
		txtAddressRecNode.setData("name", "txtAddressRecNode");
		txtAddressRecNode.setEditable(false);
		txtAddressRecNode.setLayoutData(gridData14);
		
		
		txtAddress1 = new Text(AddressPnl, SWT.NONE);
		txtAddress1.setData("name", "txtAddress1");
		txtAddress1.setEditable(false);
		txtAddress1.setLayoutData(gridData2);

		// Only the first address-line row wraps, so a long packed line can take more than one line
		// of height.
		txtAddress2 = new Text(AddressPnl, SWT.WRAP);
		txtAddress2.setData("name", "txtAddress2");
		txtAddress2.setEditable(false);
		txtAddress2.setLayoutData(gridData3);

		txtAddress3 = new Text(AddressPnl, SWT.NONE);
		txtAddress3.setData("name", "txtAddress3");
		txtAddress3.setEditable(false);
		txtAddress3.setLayoutData(gridData4);


		txtAddress8 = new Text(AddressPnl, SWT.NONE);
		txtAddress8.setData("name", "txtAddress8");
		txtAddress8.setEditable(false);
		txtAddress8.setLayoutData(gridData9);
		

		txtAddress9 = new Text(AddressPnl, SWT.NONE);
		txtAddress9.setData("name", "txtAddress9");
		txtAddress9.setEditable(false);
		txtAddress9.setLayoutData(gridData10);



		txtAddress10 = new Text(AddressPnl, SWT.NONE);
		txtAddress10.setData("name", "txtAddress10");
		txtAddress10.setEditable(false);
		txtAddress10.setLayoutData(gridData11);
		

		txtAddress11 = new Text(AddressPnl, SWT.NONE);
		txtAddress11.setData("name", "txtAddress11");
		txtAddress11.setEditable(false);
		txtAddress11.setLayoutData(gridData12);

		txtAddress12 = new Text(AddressPnl, SWT.NONE);
		txtAddress12.setData("name", "txtAddress12");
		txtAddress12.setEditable(false);
		txtAddress12.setLayoutData(gridData13);

		// Margins are set after the layout is attached; the layout object is shared by reference,
		// so they apply at the first layout pass.
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
	}

	/**
	 * Binding-driven variant: no address is shown at construction, and rows are filled later
	 * through setModelForAddress.
	 */
	public SOPCommonAddressPanel(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPCommonAddressPanelBehavior(this, FORM_ID);
	}
	

	/**
	 * Updates row visibility and tooltips for the new address, then passes the node to the
	 * behavior. hideVoidWidgets has already passed it once.
	 */
	public void setModelForAddress(Element node,boolean isEnterpriseAddress) {
		 hideVoidWidgets(node,isEnterpriseAddress);
		myBehavior.setmodelforAddress(node,isEnterpriseAddress);
	}
	/**
	 * Applies the same void checks as setValues, but sets only tooltips and visibility, never the
	 * row text. It does not touch the receiving-node row.
	 */
	private void hideVoidWidgets(Element AddressXML,boolean isEnterpriseAddress)
	{
		showWidgets();
		// The behavior gets the model before any row is hidden, right after showWidgets has
		// reopened every row.
		myBehavior.setmodelforAddress(AddressXML,isEnterpriseAddress);
        // With a null node there is no else branch, so every row stays reopened from showWidgets.
        if (AddressXML!=null)
        {
		if (isEnterpriseAddress)
		 {
		 if (AddressXML.hasAttribute("ErrorTxt"))
		 {
             sTemp = AddressXML.getAttribute("Company");
             	      if (YRCPlatformUI.isVoid(sTemp.trim()))
             		  {
             		      hideWidget(txtAddress1);
                      }
             	      else
             	      {
             			 txtAddress1.setToolTipText(sTemp);
             			 txtAddress1.setData("yrc:customType", "BoldLarge11Text");
             		
             		  }
		 }
	     }
		 else
		 {
			  sTemp = YRCPlatformUI
			  		.getFormattedString(
							"CustomerFullName",
							new String[] {
									 AddressXML.getAttribute("FirstName"),
									 AddressXML.getAttribute("MiddleName"),
									 AddressXML.getAttribute("LastName") });
			 		 if (YRCPlatformUI.isVoid(sTemp.trim())) {
			 			 hideWidget(txtAddress1);
			 		 } else {
				
			 			 // Only the tooltip is set here; the visible text of txtAddress1 is not
			 			 // written by this method.
			 			 txtAddress1.setToolTipText(sTemp);
			 		 }
		 }
		String AddressLine[] = { "", "", "", "", "", "", "", "", "" };
		int l = 0;
		for (int k = 1; k < 4; k++) {
			sTemp = AddressXML.getAttribute("AddressLine" + k);
			if (!YRCPlatformUI.isVoid(sTemp.trim())) {
				AddressLine[l] = sTemp;
				if (l != 0)
					AddressLine[l] = ", " + AddressLine[l];
				l++;
			}
		}
		sTemp = YRCPlatformUI.getFormattedString("AddresLine12", AddressLine);
		if (YRCPlatformUI.isVoid(sTemp.trim())) {
			hideWidget(txtAddress2);
		} else {
			txtAddress2.setToolTipText(sTemp.trim());
		}
		String AddressLine1[] = { "", "", "", "", "", "", "", "", "" };
		l = 0;
		for (int k = 4; k < 7; k++) {
			sTemp = AddressXML.getAttribute("AddressLine" + k);
			if (!YRCPlatformUI.isVoid(sTemp.trim())) {
				AddressLine1[l] = sTemp;
				 if (l != 0) 
				 {
			      AddressLine1[l] = ", " + AddressLine1[l];
				 }
				 l++;
			}
		}
		sTemp = YRCPlatformUI.getFormattedString("AddresLine12", AddressLine1);
		if (YRCPlatformUI.isVoid(sTemp.trim())) {
			hideWidget(txtAddress3);
		} else {
			txtAddress3.setToolTipText(sTemp.trim());
		}
		 String sTemp0 = YRCPlatformUI.getFormattedString(
				"CityStateZip",
				new String[] { AddressXML.getAttribute("City"),
						AddressXML.getAttribute("State"),
						AddressXML.getAttribute("ZipCode") });
		if (YRCPlatformUI.isVoid(sTemp0.trim())) {
			hideWidget(txtAddress8);
		} else {
			txtAddress8.setToolTipText(sTemp0);
		}
		sTemp = AddressXML.getAttribute("Country");
		if (YRCPlatformUI.isVoid(sTemp.trim())) {
			hideWidget(txtAddress9);
		} else {
			txtAddress9.setToolTipText(sTemp);
		}
		sTemp = AddressXML.getAttribute("DayPhone");
		if (YRCPlatformUI.isVoid(sTemp.trim())) {
			hideWidget(txtAddress10);
		} else {
			txtAddress10.setToolTipText(sTemp);
		}	
		if (!isEnterpriseAddress) 
		{
			hideWidget(txtAddress11);
			hideWidget(txtAddress12);
		}
		else
		{
			sTemp = AddressXML.getAttribute("EMailID");
			if (YRCPlatformUI.isVoid(sTemp.trim())) {
				hideWidget(txtAddress11);
			} else {
				txtAddress11.setToolTipText(sTemp);
			}
			sTemp = AddressXML.getAttribute("HttpUrl");
			if (YRCPlatformUI.isVoid(sTemp.trim())) {
				hideWidget(txtAddress12);
			} else {
				txtAddress12.setToolTipText(sTemp);
			}
		}
		// Re-lays out pnlRoot and all its descendants so the collapsed and reopened rows are sized
		// together.
		AddressPnl.getParent().layout(true,true);
        }
	}


}
