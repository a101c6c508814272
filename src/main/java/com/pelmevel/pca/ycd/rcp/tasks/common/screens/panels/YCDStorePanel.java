/*
 * Builds a small bordered card that shows a store node's description, address and distance in
 * three read-only, centred, wrapping text fields, and wires each field to the Node model through
 * text binding data. The constructor first lays out the widgets, then attaches a binding to each
 * field, and only then creates the behavior, which sets the Node model from the input element. The
 * distance text, and the location and distance tooltips, come from the behavior's methods rather
 * than from a single attribute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDStorePanel extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	private Composite pnlDisplay = null;
	private YCDStorePanelBehavior myBehavior;
	
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStorePanel";
	private Text lblStoreName = null;
	private Text lblStoreLocation = null;
	private Text lblStoreDistance = null;

	/**
	 * Order matters here. initialize creates the three Text fields that setBindingForComponents
	 * stores binding data on, so swapping these calls would fail on a null field. The behavior is
	 * built last so the bindings are already attached when it sets the model.
	 */
	public YCDStorePanel(Composite parent, Object inputObject, int style) {
		super(parent, style);		
		initialize();
		setBindingForComponents();
		myBehavior = new YCDStorePanelBehavior(this,inputObject,FORM_ID);	
	}

	/**
	 * The outer composite uses a zero-margin grid, so the bordered root panel, which grabs all
	 * space, sits flush against the parent.
	 */
	private void initialize() {
		this.createRootPanel();
		GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		this.setLayout(gridLayout);
	}

	/**
	 * Returns twelve semicolon-separated binding paths for the location field: the node
	 * description and ship node, then six address lines, city, state, zip code and country from
	 * the ShipNodePersonInfo child.
	 */
	private static String getStoreAttributeList() {
		return "Node:Node/@Description"
				+";Node:Node/@ShipNode"
				+";Node:Node/ShipNodePersonInfo@AddressLine1"
				+";Node:Node/ShipNodePersonInfo@AddressLine2"
				+";Node:Node/ShipNodePersonInfo@AddressLine3"
				+";Node:Node/ShipNodePersonInfo@AddressLine4"
				+";Node:Node/ShipNodePersonInfo@AddressLine5"
				+";Node:Node/ShipNodePersonInfo@AddressLine6"
				+";Node:Node/ShipNodePersonInfo@City"
				+";Node:Node/ShipNodePersonInfo@State"
				+";Node:Node/ShipNodePersonInfo@ZipCode"
				+";Node:Node/ShipNodePersonInfo@Country";
	}	

	/**
	 * Attaches one binding per field under the "YRCTextBindingDefination" data key. A fresh
	 * YRCTextBindingData is created for each field, so no two fields share a binding object.
	 */
	private void setBindingForComponents() {		
		YRCTextBindingData lbBindingData = new YRCTextBindingData();
		lbBindingData.setSourceBinding("Node:Node/@Description");
		lbBindingData.setName("lblStoreName");
		// The name tooltip is the node's Description attribute, the same value the field binds to.
		lbBindingData.setTooltipTextProvider(new IYRCTooltipTextProvider(){
			public String getText(Element modelElement, String sourceBinding) {
				return modelElement.getAttribute("Description");
			}
		});
		lblStoreName.setData("YRCTextBindingDefination",lbBindingData);
		
		lbBindingData = new YRCTextBindingData();
		lbBindingData.setSourceBinding(getStoreAttributeList());
		lbBindingData.setKey("Store_Location_Desc");
		lbBindingData.setName("lblStoreLocation");
		// The location tooltip is the behavior's short address built from ShipNodePersonInfo, not
		// the full twelve-path list bound to the text.
		lbBindingData.setTooltipTextProvider(new IYRCTooltipTextProvider(){
			public String getText(Element modelElement, String sourceBinding) {				
				return YCDStorePanelBehavior.evaluateToolTip("lblStoreLocation",modelElement);
			}
		});
		
		lblStoreLocation.setData("YRCTextBindingDefination",lbBindingData);
		
		lbBindingData = new YRCTextBindingData();
		lbBindingData.setSourceBinding("Node:Node/@DistanceFromShipToAddress;Node:Node/@DistanceUOM");
		lbBindingData.setKey("Store_Distance_Desc");
		lbBindingData.setName("lblStoreDistance");
		// The distance field is flagged dynamic, and the behavior's evaluateDynamicBinding
		// override has a case for lblStoreDistance that formats distance and unit into
		// Store_Distance_Desc. The tooltip below produces the same text.
		lbBindingData.setDynamic(true);
		lbBindingData.setTooltipTextProvider(new IYRCTooltipTextProvider(){
			public String getText(Element modelElement, String sourceBinding) {				
				return YCDStorePanelBehavior.evaluateToolTip("lblStoreDistance",modelElement);
			}
		});
		lblStoreDistance.setData("YRCTextBindingDefination",lbBindingData);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * Creates the one-column root panel with a one-pixel margin and a border, then fills it.
	 * pnlRoot must be assigned before createDisplayPanel runs, because that method reads it
	 * through getRootPanel.
	 */
	private void createRootPanel() 
	{
		GridData gridDataRoot = new GridData();
		gridDataRoot.horizontalAlignment = GridData.FILL;
		gridDataRoot.grabExcessHorizontalSpace = true;
		gridDataRoot.grabExcessVerticalSpace = true;
		gridDataRoot.verticalAlignment = GridData.FILL;

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(gridDataRoot);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "PanelHeader");
		pnlRoot.setData("name", "pnlRoot");
		
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		createDisplayPanel();
	}
	
	private void createDisplayPanel()
	{
		GridData gridDataDisplay = new GridData();
		gridDataDisplay.grabExcessHorizontalSpace = true;
		gridDataDisplay.horizontalAlignment = GridData.FILL;
		gridDataDisplay.verticalAlignment = GridData.FILL;
		gridDataDisplay.grabExcessVerticalSpace = true;

		GridLayout gridLayoutDisplay = new GridLayout();
		gridLayoutDisplay.marginWidth = 1;
		gridLayoutDisplay.marginHeight = 1;
		gridLayoutDisplay.verticalSpacing = 5;
		gridLayoutDisplay.horizontalSpacing = 0;
				
		pnlDisplay = new Composite(this.getRootPanel(), SWT.NONE);
		pnlDisplay.setLayout(gridLayoutDisplay);
		pnlDisplay.setLayoutData(gridDataDisplay);
		pnlDisplay.setData("yrc:customType", "PanelHeader");
		pnlDisplay.setData("name", "pnlDisplay");
				
		GridData gridDataName = new GridData();
		gridDataName.grabExcessHorizontalSpace = true;
		gridDataName.verticalAlignment = GridData.FILL;
		gridDataName.horizontalAlignment = GridData.FILL;
		gridDataName.grabExcessVerticalSpace = true;
		// A width hint of 120 sets the preferred width at which the wrapping text is measured.
		// Heights are hinted at 50 for the name and 30 for the location, while the distance field
		// has no height hint.
		gridDataName.widthHint = 120;
		gridDataName.heightHint = 50;
		
		lblStoreName = new Text(pnlDisplay, SWT.WRAP | SWT.CENTER);
		lblStoreName.setEditable(false);
		lblStoreName.setLayoutData(gridDataName);
		lblStoreName.setData("yrc:customType", "BigBoldTextBlackOnLightBlue");
		lblStoreName.setData("name", "lblStoreName");
		lblStoreName.setText("Store_Desc");
		
		GridData gridDataLocation = new GridData();
		gridDataLocation.grabExcessHorizontalSpace = true;
		gridDataLocation.verticalAlignment = GridData.FILL;
		gridDataLocation.horizontalAlignment = GridData.FILL;
		gridDataLocation.grabExcessVerticalSpace = true;
		gridDataLocation.widthHint = 120;	
		gridDataLocation.heightHint = 30;
		
		lblStoreLocation = new Text(pnlDisplay, SWT.WRAP | SWT.CENTER);
		lblStoreLocation.setEditable(false);
		lblStoreLocation.setLayoutData(gridDataLocation);
		lblStoreLocation.setData("yrc:customType", "PanelHeader");
		lblStoreLocation.setData("name", "lblStoreLocation");
		lblStoreLocation.setText("Store_Location_Desc");
		
		GridData gridDataDistance = new GridData();
		gridDataDistance.grabExcessHorizontalSpace = true;
		gridDataDistance.verticalAlignment = GridData.FILL;
		gridDataDistance.horizontalAlignment = GridData.FILL;
		gridDataDistance.grabExcessVerticalSpace = true;
		gridDataDistance.widthHint = 120;	
		
		lblStoreDistance = new Text(pnlDisplay, SWT.WRAP | SWT.CENTER);
		lblStoreDistance.setEditable(false);
		lblStoreDistance.setLayoutData(gridDataDistance);
		lblStoreDistance.setData("yrc:customType", "PanelHeader");
		lblStoreDistance.setData("name", "lblStoreDistance");
		lblStoreDistance.setText("Store_Distance_Desc");
		
		// An empty tab list takes all three read-only fields out of keyboard tab traversal.
		pnlDisplay.setTabList(new Control[] {  });
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

}
