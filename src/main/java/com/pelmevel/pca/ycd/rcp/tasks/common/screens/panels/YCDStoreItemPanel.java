/*
 * Builds an item panel: a bordered root composite holding a two-column row with a small item image
 * label and a read-only, wrapping styled text for the description. The constructor builds the
 * widgets first, then attaches binding data to them, and then creates YCDStoreItemPanelBehavior,
 * which supplies the ItemDetails model and resolves the dynamic text by control name. Both bound
 * values are read from ItemDetails:OrderLine/Item.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class YCDStoreItemPanel extends Composite implements IYRCComposite 
{
	private Composite 							pnlRoot = null;
	private Composite 							pnlItemDesc = null;
	private Label 								lblItemImg = null;
	private StyledText 							stxtItemDesc = null;
	private YCDStoreItemPanelBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStoreItemPanel";
	
	/**
	 * The order matters: setBindingForComponents writes to lblItemImg and stxtItemDesc, which
	 * exist only after initialize has run.
	 */
	public YCDStoreItemPanel(Composite parent,Object inputObject, int style) 
	{
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDStoreItemPanelBehavior(this,inputObject,FORM_ID);
	}

	private void initialize() 
	{
      createRootPanel();
      GridLayout gridLayout = new GridLayout();
      gridLayout.marginHeight = 0;
      gridLayout.marginWidth = 0;
      this.setLayout(gridLayout); 
	}
	
	private void setBindingForComponents() 
	{
		setBindingForComponentsforUserInput();
	}

	public String getFormId() 
	{
		return FORM_ID;
	}

	public Composite getRootPanel() 
	{
		return pnlRoot;
	}	
	
	/**
	 * createItemDescComposite must run after pnlRoot is assigned, because it parents its composite
	 * on getRootPanel().
	 */
	private void createRootPanel() 
	{
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(gridData1);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
	
		createItemDescComposite();
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);	
	}

	/**
	 * No panel holder is provided, and getHelpId likewise returns null.
	 */
	public IYRCPanelHolder getPanelHolder() 
	{
		return null;
	}

	public String getHelpId() 
	{
		return null;
	}
	
	private void setBindingForComponentsforUserInput() 
	{
		   
         // The label is bound to the item ID, and handleLabelBindings is given the "IMAGE_SMALL"
         // kind and a size of 32 for the image.
         YRCLabelBindingData labelBinding1 = new YRCLabelBindingData();
         labelBinding1.setSourceBinding("ItemDetails:OrderLine/Item/@ItemID");
         labelBinding1.setName("lblItemImg");
         lblItemImg.setData("YRCLabelBindingDefinition",labelBinding1);
         YCDTableImageProvider.handleLabelBindings(lblItemImg,"IMAGE_SMALL",32); 
         
         YRCStyledTextBindingData stbd = new YRCStyledTextBindingData();
         stbd.setSourceBinding("ItemDetails:OrderLine/Item/@ItemShortDesc;ItemDetails:OrderLine/Item/@ItemID");		
         stbd.setDynamic(true);
         // The name "textItemDesc" is what YCDStoreItemPanelBehavior.evaluateDynamicBinding
         // matches to produce the description text; the two source bindings are the item's short
         // description and its ID.
         stbd.setName("textItemDesc");
         stxtItemDesc.setData("YRCStyledTextBindingDefination",stbd);		
	}

	private void createItemDescComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		pnlItemDesc = new Composite(getRootPanel(), SWT.NONE);
		pnlItemDesc.setLayoutData(gridData);
		pnlItemDesc.setLayout(gridLayout);
		pnlItemDesc.setData("name", "pnlItemDesc");
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.verticalAlignment = GridData.CENTER;
		lblItemImg = new Label(pnlItemDesc, SWT.NONE);
		lblItemImg.setText("Img");
		lblItemImg.setLayoutData(gridData1);
		lblItemImg.setData("name", "lblItemImg");
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		// NO_FOCUS together with setEditable(false) keeps the description display-only.
		stxtItemDesc = new StyledText(pnlItemDesc, SWT.WRAP
				| SWT.NO_FOCUS);
		stxtItemDesc.setText("ItemID");
		stxtItemDesc.setLayoutData(gridData3);
		stxtItemDesc.setEditable(false);
		stxtItemDesc.setData("name", "stxtItemDesc");
		// The empty tab list removes the image and the description from tab traversal inside this
		// composite.
		pnlItemDesc.setTabList(new Control[] {});
	}
}
