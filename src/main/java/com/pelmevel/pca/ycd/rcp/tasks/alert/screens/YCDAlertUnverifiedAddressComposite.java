/*
 * Builds an SWT panel that shows one address under a header link. If the address's
 * IsAddressVerified attribute is "Y", the panel shows a completion label and disables the link.
 * The constructor builds the widget tree through a chain of calls: root panel, bottom panel, title
 * holder, scrolled composite, inner composite and address panel. It then sets widget names and
 * creates the behavior last. Clicking the link hands control to the behavior. The behavior later
 * calls back into createPnlShippingAddressHolder, getLabelVerificationComplete and getLinkAddress
 * to redraw the address and mark it verified.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

public class YCDAlertUnverifiedAddressComposite extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;

	/**
	 * The behavior is assigned only after the whole widget tree exists, so the link listener can
	 * use it only for clicks that come after construction.
	 */
	private YCDAlertUnverifiedAddressCompositeBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertUnverifiedAddressComposite";

	private Composite pnlBottom = null;

	private Composite pnlTitleHolder = null;

	private Label label = null;

	private Composite composite1 = null;

	private Link linkAddress;

	private ScrolledComposite compositeAddress;

	private YCDCommonAddress commonAddress;

	private Label labelVerificationComplete = null;
	
	/**
	 * The address this panel was built with. It is read during construction both for the verified
	 * check and to fill the address panel.
	 */
	private Element addressElement;

	private String headerString;

	public YCDAlertUnverifiedAddressComposite(Composite parent, int style,
			String headerString, Element addressElement,
			final Element salesOrderDetails) {
		super(parent, style);
		// These fields must be set before initialize(), because createPnlTitleHolder reads
		// IsAddressVerified and createComposite1 fills the address panel from this element.
		this.addressElement = addressElement;
		this.headerString = headerString;
		initialize();
		setBindingForComponents();

		// The behavior constructor casts its owner back to this class and keeps it as its view, so
		// it must receive this composite.
		myBehavior = new YCDAlertUnverifiedAddressCompositeBehavior(this,
				FORM_ID, addressElement, salesOrderDetails);
	}

	private void initialize() {
		createRootPanel();
		// The FillLayout makes the single child pnlRoot take the whole area of this composite. The
		// 320x191 size is only the starting size.
		setLayout(new FillLayout());
		setSize(new Point(320, 191));
	}

	private void setBindingForComponents() {

		pnlTitleHolder.setData("name", "pnlTitleHolder");		

		linkAddress.setData("name",
				"pnlTitleHolder");

		compositeAddress.setData("name",
				"compositeAddress");

		composite1.setData("name", "composite1");

	}

	public String getFormId() {
		return FORM_ID;
	}

	
	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// The root grid keeps a 1-pixel margin and no spacing, so the bottom panel sits almost
		// flush against the edge.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout3);
		createPnlBottom();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createPnlBottom() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 1;
		gridLayout5.numColumns = 1;
		// pnlBottom is a one-column grid that grabs space both ways, so it fills the root and
		// passes that space on to the title holder.
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayout(gridLayout5);
		pnlBottom.setLayoutData(gridData5);
		pnlBottom.setData("name", "pnlBottom");
		createPnlTitleHolder();
	}

	/**
	 * This is called once during construction and again by the behavior when the wizard returns an
	 * edited address. layout(true, true) on the parent lays out every descendant again, so resized
	 * address fields are drawn in their new positions.
	 */
	void createPnlShippingAddressHolder(Element eAddress) {
		commonAddress.setModelForAddress(eAddress, false);
		commonAddress.getParent().layout(true,true);

	}

	private void createPnlTitleHolder() {
		GridData gridData3a = new GridData();
		gridData3a.horizontalAlignment = GridData.FILL;
		gridData3a.grabExcessHorizontalSpace = true;
		gridData3a.horizontalIndent = 5;
		gridData3a.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.horizontalSpacing = 1;
		gridLayout3.verticalSpacing = 1;
		// Two columns: the link and the completion label share the header row, and the scrolled
		// address area below them spans both.
		gridLayout3.numColumns = 2;
		pnlTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlTitleHolder.setLayout(gridLayout3);
		pnlTitleHolder.setLayoutData(gridData3);

		linkAddress = new Link(pnlTitleHolder, SWT.NONE);
		linkAddress.setText("Unverified_Address");
		linkAddress.setLayoutData(gridData3a);
		// The listener only delegates; the behavior opens the edit dialog.
		linkAddress.addSelectionListener(new SelectionAdapter() {
			@Override
            public void widgetSelected(SelectionEvent e) {
				myBehavior.handlelinkAddressSelected();
			}
		});

		labelVerificationComplete = new Label(pnlTitleHolder, SWT.NONE);
		labelVerificationComplete.setText("Verification_Complete");
		labelVerificationComplete.setData("name",
				"labelVerificationComplete");
		// The label starts hidden and excluded from the grid, so while the address is unverified
		// the link has the header row to itself.
		excludeField(labelVerificationComplete, true);
		
		pnlTitleHolder.setData("yrc:customType", "PanelHeader");	
		linkAddress.setData("yrc:customType", "PanelHeader");
		
		//already verified: show the completion label and disable the link
		if (YRCPlatformUI.equals(addressElement.getAttribute("IsAddressVerified"), "Y")){
			excludeField(labelVerificationComplete, false);
			linkAddress.setEnabled(false);
		}
			
		linkAddress.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		labelVerificationComplete.setData("yrc:customType", "PanelHeader");
		labelVerificationComplete.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		createAddressScrolledComposite();
	}

	private void createAddressScrolledComposite() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 1;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginHeight = 1;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// With a height hint of SWT.DEFAULT, the height comes from the computed size of
		// the content.
		gridData.heightHint = SWT.DEFAULT;
		// Spanning both columns puts the address area on its own row under the link and the label.
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.FILL;
		compositeAddress = new ScrolledComposite(pnlTitleHolder, SWT.NONE);
		compositeAddress.setLayoutData(gridData);
		compositeAddress.setLayout(gridLayout2);
		createComposite1();
		// The content has to be a child of the scrolled composite, so createComposite1 must run
		// before setContent. Expanding both ways stretches the content to the visible area instead
		// of leaving it at its computed size.
		compositeAddress.setContent(composite1);
		compositeAddress.setExpandHorizontal(true);
		compositeAddress.setExpandVertical(true);
	}

	private void createComposite1() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 1;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		composite1 = new Composite(compositeAddress, SWT.NONE);
		composite1.setLayoutData(gridData1);
		composite1.setLayout(gridLayout1);

		GridData gridDataAddress = new GridData();
		gridDataAddress.horizontalAlignment = GridData.FILL;
		gridDataAddress.grabExcessHorizontalSpace = true;		
		// The address panel fills the width but does not grab vertical space; it is centred in
		// whatever height composite1 has.
		gridDataAddress.verticalAlignment = GridData.CENTER;
		commonAddress = new YCDCommonAddress(composite1, SWT.NONE);
		commonAddress.setLayoutData(gridDataAddress);
		commonAddress.setData("name",
				"commonAddress");
		YCDScreenPanelUtils.addPanelBorder(commonAddress);
		createPnlShippingAddressHolder(addressElement);
	}

	public YCDCommonAddress getCommonAddress() {
		return commonAddress;
	}

	public Label getLabelVerificationComplete() {
		return labelVerificationComplete;
	}

	public Link getLinkAddress() {
		return linkAddress;
	}

	/**
	 * Hides or shows a control and also removes it from layout or returns it. A null control is
	 * ignored. If the control has no layout data, a new GridData is attached so the flag has
	 * somewhere to live. Only GridData and RowData get the exclude flag; any other layout data
	 * changes visibility alone. For example, excludeField(label, true) hides the label and frees
	 * its grid cell. This method never calls layout, so the caller must lay out the parent for the
	 * change to show.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData(); 																		
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

}
