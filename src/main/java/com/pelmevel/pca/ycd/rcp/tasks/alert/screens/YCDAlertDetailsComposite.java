package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Purpose: An Composite Shown As Detail view on the right of the Alert Screen.
 * 
 *
 */
public class YCDAlertDetailsComposite extends Composite implements IYRCComposite {

	private Composite pnlRoot= null;
	private YCDAlertDetailsCompositeBehavior myBehavior;

	public static final String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetailsComposite";

	private Text textAreaAlertDetails = null;
	private Link linkLabel = null;
	private Label orderNoLabel=null;

	/**
	 * Creates the details composite for the given alert element.
	 * @param parent Composite
	 * @param style int
	 * @param alertElement the alert element shown in this composite
	 */
	public YCDAlertDetailsComposite(Composite parent, int style,Object alertElement){
		super(parent, style);
		// The widgets must exist before bindings are attached and before the behavior is built,
		// because both use the text area and the order controls.
		initialize();
		setBindingForComponents();
		// The behavior is created last; it sets the Inbox model and shows or hides the order link
		// using the controls built above.
		myBehavior=new YCDAlertDetailsCompositeBehavior(this,FORM_ID,(Element)alertElement);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}

	private void setBindingForComponents(){
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("textAreaAlertDetails");
		// This reads DetailDescription from the Inbox model that the behavior registers.
		textBindingData.setSourceBinding("Inbox:/Inbox/@DetailDescription");
		textAreaAlertDetails.setData("YRCTextBindingDefination",textBindingData);
		pnlRoot.setData("name","pnlRoot");
	}


	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {

		GridLayout gridLayout = new GridLayout();
		// Two columns hold the order label and link side by side; the details text spans both.
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.heightHint = SWT.DEFAULT;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.FILL;
		
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		
		orderNoLabel = new Label(getRootPanel(),SWT.NONE);
		orderNoLabel.setText("Order_#");
		GridData orderLabelData=new GridData();
		// The label and the link (on its own copy of this layout data) start excluded from the
		// grid, taking no space until shown.
		orderLabelData.exclude=true;
		
		linkLabel=new Link(getRootPanel(),SWT.NONE);
		linkLabel.setText("");
		linkLabel.setLayoutData(gridData1);  
		// The listener reaches myBehavior only on a click. By then the constructor has assigned
		// it.
		linkLabel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.viewOrderSummary();
			}
		});
		linkLabel.setData("name","linkLabel");
		orderNoLabel.setData("name","orderNoLabel");
		orderNoLabel.setLayoutData(orderLabelData);
		// This replaces gridData1 set above with a copy of the label's excluded layout data.
		linkLabel.setLayoutData(GridDataFactory.copyData(orderLabelData));
		
		// The details text is read-only, wraps, and grows to fill the remaining space in both
		// directions.
		textAreaAlertDetails = new Text(getRootPanel(), SWT.MULTI | SWT.WRAP | SWT.READ_ONLY | SWT.V_SCROLL);
		textAreaAlertDetails.setLayoutData(gridData);
		textAreaAlertDetails.setData("name","textAreaAlertDetails");
		
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}
	
	public Link getOrderLink(){
		return linkLabel;
	}
	
	public Label getOrderLabel(){
		return orderNoLabel;
	}
}
