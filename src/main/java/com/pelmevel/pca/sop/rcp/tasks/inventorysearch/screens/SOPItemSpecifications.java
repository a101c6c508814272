package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

	/**
	 * Panel for one attribute group. It holds a two-column grid with the group description row
	 * first, then one label and value row per key attribute.
	 */
	public class SOPItemSpecifications extends Composite implements IYRCComposite {

	  Composite pnlRoot = null;
	  /**
	   * The form ID names a YCD screen, not this SOP class; the behavior is registered under this
	   * ID.
	   */
	  public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.screens.YCDItemSpecifications";
	  private SOPItemSpecificationsBehavior myBehavior;
	  private String attributeGroupDesc;

	  /**
	   * Constructor
	   * 
	   * @param parent
	   * @param style
	   */
	  public SOPItemSpecifications(Composite parent, int style, Element inputElement, int groupNo,String itemAttributeGroupDesc) {
	    super(parent, style);
	    // Must be assigned before initialize(), because createRootPanel() reads
	    // attributeGroupDesc.
	    attributeGroupDesc = itemAttributeGroupDesc;
	    initialize();
	    // The behavior is created after the root panel exists, because it adds controls to
	    // pnlRoot.
	    myBehavior = new SOPItemSpecificationsBehavior(this, FORM_ID, inputElement, itemAttributeGroupDesc);    
	  }

	  /**
	   * This method initializes this
	   * 
	   */
	  private void initialize() {
	    createRootPanel();
	    this.setLayout(new FillLayout());
	    this.setSize(new Point(688, 445));
	  
	  }

	  /**
	   * This method creates a label and a read only text box for one attribute
	   */
	  public void createControlsForSpecificAttrs(int i) {
	    // Create the controls in the root panel
	    Label lblRandomAttr = new Label(pnlRoot, SWT.NONE);
	    Text txtAttrValue = new Text(pnlRoot, SWT.NONE);
	    // Make the text box read only
	    txtAttrValue.setEditable(false);
	    // The new label and gridata created for attribute description
	    YRCLabelBindingData tempLabelBinding = new YRCLabelBindingData();
	    // For example, i = 3 binds to "Results3:ItemAttribute/@ItemAttributeDescription".
	    tempLabelBinding.setSourceBinding("Results" + i + ":ItemAttribute/@ItemAttributeDescription");
	    tempLabelBinding.setName("lblRandomAttr");
	    lblRandomAttr.setData("YRCLabelBindingDefinition", tempLabelBinding);
	    GridData labelgridData = new GridData();
	    labelgridData.horizontalIndent = 5;
	    lblRandomAttr.setLayoutData(labelgridData);
	    // The binding data for the text box showing the attribute value
	    YRCTextBindingData tempTextBindingData = new YRCTextBindingData();
	    tempTextBindingData.setSourceBinding("Results" + i + ":ItemAttribute/@Value");
	    tempTextBindingData.setName("txtAttrValue");
	    //Set the textbox binding data
	    txtAttrValue.setData("YRCTextBindingDefination", tempTextBindingData);
	  }

	  /**
	   * This method returns the formId
	   */
	  public String getFormId() {
	    return FORM_ID;
	  }

	  /**
	   * This method returns the root panel
	   */
	  public Composite getRootPanel() {
	    return this.pnlRoot;
	  }

	  /**
	   * This method initializes pnlRoot
	   * 
	   */
	  private void createRootPanel() {
	    GridLayout gridLayout4 = new GridLayout();
	    gridLayout4.marginWidth = 1;
	    gridLayout4.numColumns=2;
	    gridLayout4.horizontalSpacing=5;
	    gridLayout4.marginHeight = 1;
	    pnlRoot = new Composite(this, SWT.NONE);
	    pnlRoot.setLayout(gridLayout4);
	    pnlRoot.setData("name", "pnlRoot");
	    // Create a Label for Attribute Description
	    Label lblGroupDesc = new Label(pnlRoot,SWT.NONE);
	    //The label binding data for the group description
	    YRCLabelBindingData tempLabelBinding = new YRCLabelBindingData();
	    tempLabelBinding.setSourceBinding("Results:ItemAttribute/@ItemAttributeDescription");
	    tempLabelBinding.setName("lblRandomAttr");
	    
	    // The description is shown directly as literal text, in addition to the binding data.
	    lblGroupDesc.setText(attributeGroupDesc);
	    lblGroupDesc.setData("YRCLabelBindingDefinition", tempLabelBinding);
	    
	    // Create a Text Box
	    Text lblBlank = new Text(pnlRoot,SWT.NONE);
	    lblBlank.setEditable(false);
	    // The binding data for the blank text box
	    YRCTextBindingData tempTextBindingData = new YRCTextBindingData();
	    tempTextBindingData.setSourceBinding("Results:ItemAttribute/@ItemAttributeDescription");
	    tempTextBindingData.setName("lblRandomAttr");
	    
	    // A blank read-only cell fills the second column, so the attribute rows start at column
	    // one.
	    lblBlank.setText("");
	    lblBlank.setData("YRCTextBindingDefination", tempTextBindingData);
	  }

	  /**
	   * This method returns the panelholder
	   */
	  public IYRCPanelHolder getPanelHolder() {
	    // Returns null, so this panel has no panel holder.
	    return null;
	  }

	public String getHelpId() {	
		return "";
	}
	}
