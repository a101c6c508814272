/*
 * Shows a customer address as wrapping, read-only multi-line text inside a titled group. The
 * constructor builds a zero-margin root composite that holds the group and its text widget. After
 * that, setTitle relabels the group from a resource key and setCustomerInfo rebuilds the text from
 * an address element's attributes, so both rely on the widgets created during construction.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Panel to show customer information
 */
public class SOPCustomerInformation extends Composite {

	private Composite pnlRoot = null;

	private Group pnlMain = null;

	private Text txtCustomerInfo = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public SOPCustomerInformation(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();

	}

	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		// Initial size only; the FillLayout set above stretches pnlRoot over whatever area the
		// parent gives this composite.
		this.setSize(new Point(591, 400));
	}

	public void setTitle(String sTitle) {
		// The argument is a resource key looked up through YRCPlatformUI, replacing the literal
		// "Address" title set in createPnlMain.
		pnlMain.setText(YRCPlatformUI.getString(sTitle));
	}

	/**
	 * Set the customer information to the panel.
	 * 
	 * @param elem
	 */
	public void setCustomerInfo(Element elem) {
		StringBuffer sAddressInfo = new StringBuffer();

		// Each address line that is not void becomes its own line of text; a void element leaves
		// the buffer empty.
		if (!SOPUIUtil.isVoid(elem)) {
			if (!SOPUIUtil.isVoid(elem.getAttribute("AddressLine1")))
				sAddressInfo.append(elem.getAttribute("AddressLine1")).append("\n");
			if (!SOPUIUtil.isVoid(elem.getAttribute("AddressLine2")))
				sAddressInfo.append(elem.getAttribute("AddressLine2")).append("\n");
			if (!SOPUIUtil.isVoid(elem.getAttribute("AddressLine3")))
				sAddressInfo.append(elem.getAttribute("AddressLine3")).append("\n");
			if (!SOPUIUtil.isVoid(elem.getAttribute("AddressLine4")))
				sAddressInfo.append(elem.getAttribute("AddressLine4")).append("\n");
			if (!SOPUIUtil.isVoid(elem.getAttribute("AddressLine5")))
				sAddressInfo.append(elem.getAttribute("AddressLine5")).append("\n");
			if (!SOPUIUtil.isVoid(elem.getAttribute("AddressLine6")))
				sAddressInfo.append(elem.getAttribute("AddressLine6")).append("\n");
			// City, State and ZipCode share one line, with a single space only between parts that
			// are present; City "Springfield", empty State and ZipCode "12345" give "Springfield
			// 12345". The line is left out when all three are void.
			if (!SOPUIUtil.isVoid(elem.getAttribute("City")) || !SOPUIUtil.isVoid(elem.getAttribute("State")) || !SOPUIUtil.isVoid(elem.getAttribute("ZipCode"))) {
				if (!SOPUIUtil.isVoid(elem.getAttribute("City")))
					sAddressInfo.append(elem.getAttribute("City"));
				if (!SOPUIUtil.isVoid(elem.getAttribute("State"))) {
					if (!SOPUIUtil.isVoid(elem.getAttribute("City")))
						sAddressInfo.append(" ");
					sAddressInfo.append(elem.getAttribute("State"));
				}
				if (!SOPUIUtil.isVoid(elem.getAttribute("ZipCode"))) {
					if (!SOPUIUtil.isVoid(elem.getAttribute("City")) || !SOPUIUtil.isVoid(elem.getAttribute("State")))
						sAddressInfo.append(" ");
					sAddressInfo.append(elem.getAttribute("ZipCode"));
				}
				sAddressInfo.append("\n");
			}
			if (!SOPUIUtil.isVoid(elem.getAttribute("Country")))
				sAddressInfo.append(elem.getAttribute("Country")).append("\n");
			// DayPhone comes last and gets no trailing newline.
			if (!SOPUIUtil.isVoid(elem.getAttribute("DayPhone")))
				sAddressInfo.append(elem.getAttribute("DayPhone"));
		}
		// When the buffer is void the text is left untouched, so text from an earlier call stays
		// on screen.
		if (!SOPUIUtil.isVoid(sAddressInfo))
			txtCustomerInfo.setText(sAddressInfo.toString());
	}

	private void setBindingForComponents() {
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridLayout pnlRootGL = new GridLayout();
		pnlRoot = new Composite(this, SWT.NONE);
		// pnlRoot has to exist before createPnlMain, because the group is created as its child.
		createPnlMain();
		pnlRoot.setLayout(pnlRootGL);
		pnlRootGL.horizontalSpacing = 0;
		pnlRootGL.verticalSpacing = 0;
		pnlRootGL.marginWidth = 0;
		pnlRootGL.marginHeight = 0;
	}

	/**
	 * This method initializes pnlMain
	 * 
	 */
	private void createPnlMain() {
		GridLayout pnlMainGL = new GridLayout();
		GridData txtCustomerInfoGD = new GridData();
		GridData pnlMainGD = new GridData();
		pnlMain = new Group(pnlRoot, SWT.NONE);
		pnlMain.setText("Address");
		// Read-only, wrapping multi-line text that fills the group through the grab-excess layout
		// data set below.
		txtCustomerInfo = new Text(pnlMain, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
		txtCustomerInfo.setData("yrc:customType", "DisplayText");
		pnlMainGD.horizontalAlignment = GridData.FILL;
		pnlMainGD.verticalAlignment = GridData.FILL;
		pnlMainGD.grabExcessHorizontalSpace = true;
		pnlMainGD.grabExcessVerticalSpace = true;
		pnlMain.setLayoutData(pnlMainGD);
		pnlMain.setLayout(pnlMainGL);
		txtCustomerInfoGD.horizontalAlignment = GridData.FILL;
		txtCustomerInfoGD.verticalAlignment = GridData.FILL;
		txtCustomerInfoGD.grabExcessHorizontalSpace = true;
		txtCustomerInfoGD.grabExcessVerticalSpace = true;
		txtCustomerInfo.setLayoutData(txtCustomerInfoGD);
		pnlMainGL.horizontalSpacing = 0;
		pnlMainGL.verticalSpacing = 0;
		pnlMainGL.marginWidth = 0;
		pnlMainGL.marginHeight = 0;
	}
}
