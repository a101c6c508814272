/*
 * Builds a read-only alert detail panel for a payment failure: a bordered group holding a
 * wrapping, scrollable description above a two-column block that shows the customer's phone number
 * and name. The constructor first creates the widget tree. It then attaches binding definitions
 * that tie each text field to an attribute of the "Order" model. Only after that does it create
 * the paired behavior, which fills that model and calls repaintScreen. Widget fields are assigned
 * during construction and are not null once the constructor has run, so later methods use them
 * without checks.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDAlertDetails_PAYMENT_FAILURE extends Composite implements
		IYRCComposite, IYRCNotExtensible {

	private Composite pnlRoot = null;

	/**
	 * Behavior that loads the order and sets the model these widgets are bound to; assigned once,
	 * at the end of the constructor.
	 */
	private YCDAlertDetails_PAYMENT_FAILUREBehavior myBehavior;

	/**
	 * Form identifier returned by getFormId and passed to the behavior.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_PAYMENT_FAILURE";

	private Group grpTop = null;

	private Composite pnlBottom = null;

	private Text txtDescription = null;

	private Composite pnlAttrsHolder = null;

	/**
	 * Empty second column of pnlBottom; it grabs the spare width so the attribute block stays at
	 * its preferred width on the left.
	 */
	private Composite pnlFiller = null;

	private Label lblCustomerPhoneNo = null;

	private Label lblFiller1 = null;

	private Text txtPhoneNo = null;

	private Label lblCustomerName = null;

	private Label lblFiller2 = null;

	private Text txtCustomerName = null;

	/**
	 * Builds the screen, its bindings and its behavior.
	 */
	public YCDAlertDetails_PAYMENT_FAILURE(Composite parent, int style,
			Object inputElem) {
		super(parent, style);
		// The order of these three calls matters: the binding step dereferences widgets that
		// initialize creates, and the behavior constructor sets the model and may call
		// repaintScreen, which needs both the widgets and the bindings in place.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDAlertDetails_PAYMENT_FAILUREBehavior(this,
				FORM_ID, (Element) inputElem);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		// FillLayout lets the root panel, the only child, fill the whole composite; 300 by 200 is
		// only the initial size.
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}
	
	private void setBindingForComponents(){
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPhoneNo");
		// Label bindings here carry only a name, which pairs the label with its field; the
		// displayed text is the one set in createPnlAttrsHolder.
		lblCustomerPhoneNo.setData("YRCLabelBindingDefinition", labelBindingData);
		
		YRCTextBindingData textBindingData=new YRCTextBindingData();
		// The part before the colon matches the model name "Order" that the behavior passes to
		// setModel; the rest is the XPath of the attribute shown.
		textBindingData.setSourceBinding("Order:/Order/@CustomerPhoneNo");
		textBindingData.setName("txtCustomerPhoneNo");
		txtPhoneNo.setData("YRCTextBindingDefination",textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerName");
		lblCustomerName.setData("YRCLabelBindingDefinition", labelBindingData);
		
		textBindingData=new YRCTextBindingData();
		// Binds two attributes, first and last name, separated by a semicolon, to this one field,
		// and the key set below names the display format for them.
		textBindingData.setSourceBinding("Order:/Order/@CustomerFirstName;/Order/@CustomerLastName");
		textBindingData.setName("txtCustomerName");
		textBindingData.setKey("Customer_Name_Display_Format");
		txtCustomerName.setData("YRCTextBindingDefination",textBindingData);
		
		textBindingData=new YRCTextBindingData();
		// Shows the DisplayValue attribute, which the behavior writes into the Order element
		// before each setModel call.
		textBindingData.setSourceBinding("Order:Order/@DisplayValue");
		textBindingData.setName("txtDescription");
		txtDescription.setData("YRCTextBindingDefination",textBindingData);
		
		// Each widget is tagged under "name" with an identifier equal to its field name.
		pnlRoot.setData("name", "pnlRoot");
		grpTop.setData("name", "grpTop");
		pnlBottom.setData("name", "pnlBottom");
		txtDescription.setData("name", "txtDescription");
		pnlAttrsHolder.setData("name", "pnlAttrsHolder");
		lblCustomerPhoneNo.setData("name", "lblCustomerPhoneNo");
		lblFiller1.setData("name", "lblFiller1");
		txtPhoneNo.setData("name", "txtPhoneNo");
		lblCustomerName.setData("name", "lblCustomerName");
		lblFiller2.setData("name", "lblFiller2");
		txtCustomerName.setData("name", "txtCustomerName");
		pnlRoot.setData("name", "pnlRoot");
		pnlFiller.setData("name", "pnlFiller");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// Stacks the group and the bottom panel in one column, with 10 pixels between them and a
		// 5-pixel side margin. pnlRoot must be assigned before createPnlTop and createPnlBottom
		// run, because both create their widgets on getRootPanel().
		GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 10;
		pnlRoot = new Composite(this, SWT.NONE);
		createPnlTop();
		pnlRoot.setLayout(gridLayout);
		createPnlBottom();
		
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied.
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createPnlTop() {
		GridLayout grpTopLayout = new GridLayout();
		grpTopLayout.horizontalSpacing = 0;
		grpTopLayout.marginWidth = 5;
		grpTopLayout.marginHeight = 5;
		grpTopLayout.verticalSpacing = 0;
		// The description fills the group in both directions, with a 30-pixel height hint as its
		// preferred height; its vertical scroll bar takes care of longer text.
		GridData txtDescriptionLayoutData = new GridData();
		txtDescriptionLayoutData.horizontalAlignment = GridData.FILL;
		txtDescriptionLayoutData.grabExcessHorizontalSpace = true;
		txtDescriptionLayoutData.grabExcessVerticalSpace = true;
		txtDescriptionLayoutData.verticalAlignment = GridData.FILL;
		txtDescriptionLayoutData.heightHint = 30;
		GridData grpTopLayoutData = new GridData();
		grpTopLayoutData.horizontalAlignment = GridData.FILL;
		grpTopLayoutData.grabExcessHorizontalSpace = true;
		grpTopLayoutData.verticalAlignment = GridData.CENTER;
		grpTop = new Group(getRootPanel(), SWT.NONE);
		grpTop.setLayoutData(grpTopLayoutData);
		grpTop.setLayout(grpTopLayout);
		grpTop.setData("yrc:customType", "ChildTable");
		// Multi-line, wrapping and read-only, so a long failure message wraps to the group's width
		// and can be scrolled but not edited.
		txtDescription = new Text(grpTop, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP
				| SWT.V_SCROLL);
		txtDescription.setLayoutData(txtDescriptionLayoutData);
		txtDescription.setText("");
	}

	/**
	 * This method initializes pnlBottom
	 * 
	 */
	private void createPnlBottom() {
		// pnlBottom has two columns: the attribute block in the first and the filler in the
		// second. Because only the filler grabs excess width, the attribute block keeps its
		// preferred width at the left.
		GridData pnlBottomLayoutData = new GridData();
		pnlBottomLayoutData.horizontalAlignment = GridData.FILL;
		pnlBottomLayoutData.grabExcessHorizontalSpace = true;
		pnlBottomLayoutData.grabExcessVerticalSpace = false;
		pnlBottomLayoutData.verticalAlignment = GridData.FILL;
		GridLayout pnlBottomLayout = new GridLayout();
		pnlBottomLayout.marginWidth = 5;
		pnlBottomLayout.numColumns = 2;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayout(pnlBottomLayout);
		createPnlAttrsHolder();
		pnlBottom.setLayoutData(pnlBottomLayoutData);
		createPnlFiller();
	}

	/**
	 * This method initializes pnlAttrsHolder
	 * 
	 */
	private void createPnlAttrsHolder() {
		// Each label spans both columns of its row, and the next row holds an empty filler label
		// with a 25-pixel width hint followed by the value field, so each value is indented under
		// its label. For example: phone label in row 1, filler and txtPhoneNo in row 2, name label
		// in row 3, filler and txtCustomerName in row 4.
		GridData lblFiller2LayoutData = new GridData();
		lblFiller2LayoutData.horizontalAlignment = GridData.FILL;
		lblFiller2LayoutData.widthHint = 25;
		lblFiller2LayoutData.verticalAlignment = GridData.CENTER;
		GridData lblCustomerNameLayoutData = new GridData();
		lblCustomerNameLayoutData.horizontalAlignment = GridData.FILL;
		lblCustomerNameLayoutData.grabExcessHorizontalSpace = false;
		lblCustomerNameLayoutData.horizontalSpan = 2;
		lblCustomerNameLayoutData.verticalAlignment = GridData.CENTER;
		GridData lblFiller1LayoutData = new GridData();
		lblFiller1LayoutData.horizontalAlignment = GridData.BEGINNING;
		lblFiller1LayoutData.widthHint = 25;
		lblFiller1LayoutData.verticalAlignment = GridData.CENTER;
		GridData lblCustomerPhoneNoLayoutData = new GridData();
		lblCustomerPhoneNoLayoutData.horizontalAlignment = GridData.FILL;
		lblCustomerPhoneNoLayoutData.horizontalSpan = 2;
		lblCustomerPhoneNoLayoutData.verticalAlignment = GridData.CENTER;

		GridLayout pnlAttrsHolderLayout = new GridLayout();
		pnlAttrsHolderLayout.numColumns = 2;
		GridData pnlAttrsHolderLayoutData = new GridData();
		pnlAttrsHolderLayoutData.horizontalAlignment = GridData.FILL;
		pnlAttrsHolderLayoutData.verticalAlignment = GridData.BEGINNING;
		pnlAttrsHolder = new Composite(pnlBottom, SWT.NONE);
		pnlAttrsHolder.setLayoutData(pnlAttrsHolderLayoutData);
		pnlAttrsHolder.setLayout(pnlAttrsHolderLayout);

		// Widgets fill grid cells in creation order, so reordering these lines moves fields to
		// other cells.
		lblCustomerPhoneNo = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerPhoneNo.setText("Customer_Phone_#");
		lblCustomerPhoneNo.setLayoutData(lblCustomerPhoneNoLayoutData);
		lblFiller1 = new Label(pnlAttrsHolder, SWT.NONE);
		lblFiller1.setText("");
		lblFiller1.setLayoutData(lblFiller1LayoutData);
		// Value fields are not editable; the widgets only display bound order data.
		txtPhoneNo = new Text(pnlAttrsHolder, SWT.READ_ONLY);
		txtPhoneNo.setEditable(false);
		lblCustomerName = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerName.setText("Customer_Name");
		lblCustomerName.setLayoutData(lblCustomerNameLayoutData);
		lblFiller2 = new Label(pnlAttrsHolder, SWT.NONE);
		lblFiller2.setText("");
		lblFiller2.setLayoutData(lblFiller2LayoutData);
		txtCustomerName = new Text(pnlAttrsHolder, SWT.NONE);
		txtCustomerName.setEditable(false);
	}

	/**
	 * This method initializes pnlFiller
	 * 
	 */
	private void createPnlFiller() {
		GridData pnlFillerLayoutData = new GridData();
		pnlFillerLayoutData.horizontalAlignment = GridData.FILL;
		pnlFillerLayoutData.grabExcessHorizontalSpace = true;
		pnlFillerLayoutData.grabExcessVerticalSpace = false;
		pnlFillerLayoutData.verticalAlignment = GridData.CENTER;
		pnlFiller = new Composite(pnlBottom, SWT.NONE);
		pnlFiller.setLayout(new GridLayout());
		pnlFiller.setLayoutData(pnlFillerLayoutData);
	}

	public void repaintScreen() {

		// Resizes the group to its preferred size for the current description, then redraws and
		// flushes pending painting at once. It then re-lays out the group and the whole root
		// panel, including all descendants, so the new size reaches the bottom panel too. The
		// behavior calls this after it changes the model.
		grpTop.pack(true);
		grpTop.redraw();
		grpTop.update();
		grpTop.layout(true,true);
		pnlRoot.layout(true, true);

	}
}
