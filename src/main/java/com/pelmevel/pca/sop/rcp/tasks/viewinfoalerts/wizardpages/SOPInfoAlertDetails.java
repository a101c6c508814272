package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Read-only details form: a header plus seven label pairs laid out two pairs per row; every value
 * label starts empty and nothing here fills it.
 */
public class SOPInfoAlertDetails extends Composite implements IYRCComposite{
	private Composite pnlRoot = null;
	private SOPInfoAlertDetailsBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertDetails"; 
	private Composite pnlMainComposite = null;
	private Label lblAlertId = null;
	private Label fldAlertId = null;
	private Label lblAlertType = null;
	private Label fldAlertType = null;
	private Label lblFirstRaisedOn = null;
	private Label flbFirstRaisedOn = null;
	private Label lblLastRaisedOn = null;
	private Label fldLastRaisedOn = null;
	private Label lblItemId = null;
	private Label fldItemId = null;
	private Label lblDescription = null;
	private Label fldDescription = null;
	private Label lblQuantity = null;
	private Label fldQuantity = null;
	
	
	
	public SOPInfoAlertDetails(Composite parent, int style) {
		super(parent, style);
		initialize();
		// Runs before the behavior exists, so any binding set here must already be on the widgets
		// when the behavior is built.
		setBindingForComponents();
		// Created last so the behavior is built over a fully made widget tree.
		myBehavior = new SOPInfoAlertDetailsBehavior(this, FORM_ID);
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The root panel is made before this composite gets its layout; FillLayout then stretches
		// that single child over the whole area.
		createRootPanel();
		setLayout(new FillLayout());
		// Starting size only; the parent layout may resize it.
		setSize(new Point(800, 600));

	}
	
	/**
	 * Sets the binding data for the components
	 */
	private void setBindingForComponents() {
	}
	
	/**
	 * Returns the form id of this composite.
	 * 
	 * @return Form ID
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * This method will be used to get the root panel
	 * 
	 * @return pnlRoot
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * This method will create the root panel
	 * 
	 */
	private void createRootPanel() {
		// This GridData is built but never attached to the root panel, so the END alignment has no
		// effect.
		GridData rootGridData = new GridData();
		rootGridData.horizontalAlignment = GridData.END;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		
		createPnlMainComposite();		
	}
	
	/**
	 * This method will be used to get the IYRCPanelHolder for this composite.
	 * This method can return null if not defined 
	 * 
	 * @return
	 */	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	
	private void createPnlMainComposite() {
		GridLayout mainLayout = new GridLayout();
		// Four columns give two caption/value pairs per row: the seven pairs fill three and a half
		// rows.
		mainLayout.numColumns = 4;
				
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
				
		pnlMainComposite = new Composite(getRootPanel(), SWT.NONE);
		pnlMainComposite.setLayout(mainLayout);
		// The header is added once the grid layout is set, so it takes the whole first grid row
		// ahead of the captions.
		SOPUIUtil.addPanelHeader(pnlMainComposite, "SOPInfoAlertDetailsHeader", "SOPInfoAlertDetailsHeader",
		"", mainLayout.numColumns);
		pnlMainComposite.setData("name", "pnlMainComposite");
		pnlMainComposite.setLayoutData(gridData);
		/**
		 * AlertId Label and Field
		 */
		lblAlertId = new Label(pnlMainComposite, SWT.NONE);
		// Caption texts are keys such as "AC_AlertID", shown as written unless something outside
		// this class swaps them.
		lblAlertId.setText("AC_AlertID");
		
		fldAlertId = new Label(pnlMainComposite, SWT.NONE);
		fldAlertId.setText("");
		
		/**
		 * AlertType Label and Field
		 */
		lblAlertType = new Label(pnlMainComposite, SWT.NONE);
		lblAlertType.setText("AC_AlertType");
		
		fldAlertType = new Label(pnlMainComposite, SWT.NONE);
		fldAlertType.setText("");
		
		/**
		 * FirstRaisedOn Label and Field
		 */
		lblFirstRaisedOn = new Label(pnlMainComposite, SWT.NONE);
		lblFirstRaisedOn.setText("AC_FirstRaisedOn");
		
		// Named "flb", not "fld", unlike the other value labels; keep the name when referring to
		// it.
		flbFirstRaisedOn = new Label(pnlMainComposite, SWT.NONE);
		flbFirstRaisedOn.setText("");
		
		/**
		 * LastRaisedOn Label and Field
		 */
		lblLastRaisedOn = new Label(pnlMainComposite, SWT.NONE);
		lblLastRaisedOn.setText("AC_LastRaisedOn");
		
		fldLastRaisedOn = new Label(pnlMainComposite, SWT.NONE);
		fldLastRaisedOn.setText("");
		
		/**
		 * ItemId Label and Field
		 */
		lblItemId = new Label(pnlMainComposite, SWT.NONE);
		lblItemId.setText("AC_ItemID");
		
		fldItemId = new Label(pnlMainComposite, SWT.NONE);
		fldItemId.setText("");
		
		/**
		 * Description Label and Field
		 */
		lblDescription = new Label(pnlMainComposite, SWT.NONE);
		lblDescription.setText("AC_Description");
		
		fldDescription = new Label(pnlMainComposite, SWT.NONE);
		fldDescription.setText("");
		
		/**
		 * Quantity Label and Field
		 */
		lblQuantity = new Label(pnlMainComposite, SWT.NONE);
		lblQuantity.setText("AC_Quantity");
		
		fldQuantity = new Label(pnlMainComposite, SWT.NONE);
		fldQuantity.setText("");
	}
	
	/**
	 * getHelpID for this composite
	 * @return
	 */
	public String getHelpId() {
		// Fixed help id handed to the framework for this screen.
		return "SIMALC02";
	}
	
	}
