/*
 * Builds one selectable address card: a bordered root panel holding a two-column holder, with a
 * full-width gradient header over a radio button and a YCDCommonAddress view of the given element.
 * The constructor turns the caller's option index into a number one higher before building, and
 * widget names and the default header label use that number. Selecting the radio button hands this
 * card to page2's behavior. The behavior object is created only after initialize, so the controls
 * it binds already exist.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDShortAddress extends Composite implements IYRCComposite {
	/**
	 * Outermost child panel, returned by getRootPanel; pnlHolder is created inside it.
	 */
	private Composite pnlRoot = null;
	private YCDShortAddressBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.screens.YCDAddressPage2";
	private Composite pnlRadioButton = null;
	private Composite pnlAddress = null;
	private Composite pnlHolder = null;
	public Button radioButton = null;
	/**
	 * Value handed out by checkOutput.
	 */
	public Element returnedAddress;
	public Element myModel;
	YCDAddressPage2 page2 = null;
	/**
	 * Holds the caller's index plus one once the constructor has run; it suffixes the panel names
	 * and numbers the default header.
	 */
	int addressOption = 0;
	private Composite compositeHeader;




	public YCDShortAddress(Composite parent, int style, Object inputObject,YCDAddressPage2 page2,int addressOption) {
		super(parent, style);
		// The parameter shadows the field, so it is raised here and then stored; for example, 0
		// becomes 1, giving names such as "pnlRoot1" and the header "Address_Option" formatted
		// with "1". The field must be set before initialize, because the panel builders read it.
		addressOption = addressOption+1;
		this.addressOption = addressOption;
		this.page2 = page2;
		// inputObject must be an Element, or this cast throws.
		myModel = (Element)inputObject;
		initialize(myModel);
		myBehavior = new YCDShortAddressBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.screens.YCDAddressPage2",
				inputObject);

	}

	/**
	 * Builds the panels first, then sets this card's own layout.
	 */
	public void initialize(Element myModel) {
		this.createRootPanel(myModel);
		GridLayout gridLayout1 = new GridLayout();
		setLayout(gridLayout1);
		GridData gridData11 = new GridData();
		// The layout hints of 200 by 180 apply when the parent lays the card out; setSize below
		// only gives an initial 300 by 150.
		gridData11.widthHint = 200;
		gridData11.heightHint = 180;
		setLayoutData(gridData11);
		setData("name", "Address Option");
		this.setSize(new Point(300, 150));
	}

	public String getFormId() {
		return FORM_ID ;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	public void createRootPanel(Element myModel) {
		// One column with 1-pixel margins and spacing; the root fills the width but keeps its
		// preferred height.
		GridData gridData6 = new GridData();
		gridData6.heightHint = SWT.DEFAULT;
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.widthHint = SWT.DEFAULT;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		// The option suffix keeps panel names distinct between cards on the same page.
		pnlRoot.setData("name", "pnlRoot"+addressOption);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData6);
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		createPnlHolder(myModel);
		// The holder and its children are built before this recursive layout, so all of them are
		// sized in one pass.
		pnlRoot.layout(true,true);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "ycdRCP0901";
	}

	/**
	 * This method initializes pnlRadioButton	
	 *
	 */
	public void createPnlRadioButton() {
		// pnlHolder must already exist; this is called after the header, so the button lands in
		// the first column of the holder's second row.
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.CENTER;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 1;
		gridLayout2.horizontalSpacing = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.CENTER;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalIndent = 1;
		gridData4.heightHint = SWT.DEFAULT;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.widthHint = SWT.DEFAULT;
		gridData4.verticalAlignment = GridData.FILL;
		pnlRadioButton = new Composite(pnlHolder, SWT.NONE);
		pnlRadioButton.setData("name", "pnlRadioButton"+addressOption);
		pnlRadioButton.setLayoutData(gridData4);
		pnlRadioButton.setLayout(gridLayout2);
		radioButton = new Button(pnlRadioButton, SWT.RADIO);
		// Unlike the panels, every card's button gets the same name, with no option suffix.
		radioButton.setData("name", "radioButton");
		radioButton.setData("yrc:customType", "TaskWhiteComposite");
		radioButton.setLayoutData(gridData5);
		radioButton.addSelectionListener(new SelectionAdapter()  {
			// A selection event runs selectAddress, which passes this card to page2's behavior.
			public void widgetSelected(SelectionEvent e) {
				selectAddress();
			}
		});
	}

	public void selectAddress() {
		// page2 must be non-null; what a selection means is decided by its behavior.
		page2.getMyBehavior().selectedAddress(this);
	}

	/**
	 * This method initializes pnlAddress	
	 *
	 */
	private void createPnlAddress() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		// The address view takes this card's style flags and is filled from the same model the
		// card was built with.
		pnlAddress = new YCDCommonAddress(pnlHolder, this.getStyle());
		((YCDCommonAddress)pnlAddress).setModelForAddress(myModel, false);
		pnlAddress.setLayoutData(gridData);
		pnlAddress.setLayout(new GridLayout());
		pnlAddress.setSize(getSize());
		pnlAddress.setData("name", "pnlAddress"+addressOption);
	}

	public YCDShortAddressBehavior getBehavior() {
		return myBehavior;
	}

	public Element checkOutput() {
	   return returnedAddress;
	}
	
	private void createPnlHolder(Element myModel) {
		GridLayout gridLayout3 = new GridLayout();
		// Two columns: the header spans both, then the radio button and the address sit side by
		// side.
		gridLayout3.numColumns = 2;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		pnlHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlHolder.setData("name", "pnlHolder"+addressOption);
		pnlHolder.setLayoutData(gridData7);
		pnlHolder.setLayout(gridLayout3);
		String sAddressOption;
		// A non-void UserEnteredAddress attribute is resolved through YRCPlatformUI.getString and
		// used as the header text. Otherwise the header is "Address_Option" formatted with the
		// card number; for example, index 1 from the caller shows "2".
		if(!YRCPlatformUI.isVoid(myModel.getAttribute("UserEnteredAddress"))) {
			sAddressOption = YRCPlatformUI.getString(myModel.getAttribute("UserEnteredAddress"));
		} else {
			sAddressOption = YRCPlatformUI.getFormattedString("Address_Option",new String[]{addressOption+""});
		}
		// Order matters: the header must be added first to fill the top row, then the button, then
		// the address.
		createCompositeHeader(addressOption,sAddressOption);
		createPnlRadioButton();
		createPnlAddress();
	}

	/**
	 * This method initializes compositeHeader	
	 *
	 */
	private void createCompositeHeader(int addressOption,String sAddressOption) {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		// Spanning both holder columns keeps the header on its own row.
		gridData7.horizontalSpan = 2;
		gridData7.verticalAlignment = GridData.FILL;
		compositeHeader = new Composite(pnlHolder, SWT.NONE);
		compositeHeader.setData("name", "compositeHeader"+addressOption);
		compositeHeader.setLayoutData(gridData7);
		compositeHeader.setLayout(gridLayout3);
		YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader,sAddressOption, false);
	}
	
}
