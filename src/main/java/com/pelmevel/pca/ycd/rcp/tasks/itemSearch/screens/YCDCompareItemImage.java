package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

/**
 * Bordered cell that shows the small server image for one item.
 */
public class YCDCompareItemImage extends Composite implements IYRCComposite{

	private YCDCompareItemImageBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDCompareItemImage";
	Label lblImage;
	
	public YCDCompareItemImage(Composite parent, int style){
		this(parent, style, null);
	}
	
	public YCDCompareItemImage(Composite parent,int style, Object input){
		
		super(parent,style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDCompareItemImageBehavior(this, FORM_ID,input);
		// The input must be an Element, or null; the model is set after the bindings so the image
		// resolves at once.
		myBehavior.setImageModel((Element)input);
	}

	private void initialize() {
		
		setData("name","this");
		org.eclipse.swt.layout.GridLayout thislayout = new org.eclipse.swt.layout.GridLayout(1, false);
		setLayout(thislayout);
		org.eclipse.swt.layout.GridData lblImagelayoutData;
		lblImage = new Label(this,SWT.LEFT);
		lblImagelayoutData = new org.eclipse.swt.layout.GridData();
		lblImagelayoutData.verticalAlignment = SWT.CENTER;
		lblImage.setLayoutData(lblImagelayoutData);
		// This placeholder text stays until the bound image replaces it.
		lblImage.setText("lblImage");
		
		YCDScreenPanelUtils.addPanelBorder(this);
		
	
	}
	   
	/*Setting All the bindings*/
	public void setBindingForComponents(){
		
		YRCLabelBindingData lblImagebd=new YRCLabelBindingData();
		lblImagebd.setName("lblImage");
		// A dynamic binding makes the behavior's evaluateDynamicBinding supply the image URL.
		lblImagebd.setDynamic(true);
		lblImagebd.setServerImageConfiguration("IMAGE_SMALL");
		lblImagebd.setServerImageBinding(true);
		// The image is requested at a fixed 40 by 40 pixels.
		lblImagebd.setServerImageHeight(40);
		lblImagebd.setServerImageWidth(40);
		lblImagebd.setSourceBinding("ItemImage:Item/@ItemID");

		lblImage.setData("YRCLabelBindingDefinition",lblImagebd);

	}

	/**
	 * This method returns the form id of this composite.
	 * 
	 */
	public String getFormId() {
		
		return FORM_ID;
	}

	/**
	 * This method returns the help context id to be used for this composite.
	 * 
	 */
	public  String getHelpId() {
		
		return null;
	}
	
	/**
	 * This method returns the panel holder to be used for this composite.
	 * 
	 */
	public IYRCPanelHolder getPanelHolder() {
		
		return null;
	}
	

	/**
	 * This method returns the root panel to be used for this composite.
	 * 
	 */
	public Composite getRootPanel() {
		
		return this;
	}
	
	
}
