/*
 * Builds a vertically scrolling container that stacks one invoice panel per shipment; the behavior
 * creates the panels themselves. The nesting runs root panel, then a ScrolledComposite, then the
 * plain composite that holds the panels. The behavior adds children to that inner composite
 * through getComposite and sizes each one with createLayout. After the children change,
 * refreshComposites recomputes the scroll area's minimum height from their current bounds.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;

public class YCDMultipleShipmentInvoice extends Composite implements
		IYRCComposite {

	private YCDMultipleShipmentinvoiceBehavior myBehavior = null;

	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDMultipleShipmentInvoice";

	private ScrolledComposite scrolledComposite = null;

	private Composite composite = null;
	
	public YCDMultipleShipmentInvoice(Composite parent, int style, Object input,
			Element paymentListElem, boolean hasPermission, Element commomCodeforCreditCardElem) {
		// initialize must run before the behavior is created, because the behavior's constructor
		// immediately adds invoice panels to the inner composite, which would otherwise still be
		// null.
		super(parent, style);
		initialize();
		myBehavior = new YCDMultipleShipmentinvoiceBehavior(this, FORM_ID,
				input, paymentListElem, hasPermission, commomCodeforCreditCardElem);

	}

	private void initialize() {
		GridLayout gd = new GridLayout();
		gd.horizontalSpacing = 0;
		gd.marginWidth = 0;
		gd.marginHeight = 0;
		gd.verticalSpacing = 0;
		this.setLayout(gd);
		this.setData("name", "this");
		this.createRootPanel();
		this.setSize(new Point(400, 400));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridLayout gridLayoutRoot = new GridLayout();
		gridLayoutRoot.numColumns = 1;
		gridLayoutRoot.horizontalSpacing = 0;
		gridLayoutRoot.verticalSpacing = 0;
		gridLayoutRoot.marginHeight = 0;
		gridLayoutRoot.marginWidth = 0;
		GridData gridDataRoot = new GridData();
		gridDataRoot.horizontalAlignment = GridData.FILL;
		gridDataRoot.grabExcessHorizontalSpace = true;
		gridDataRoot.grabExcessVerticalSpace = true;
		gridDataRoot.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayoutRoot);
		pnlRoot.setLayoutData(gridDataRoot);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		createScrolledComposite();
	}

	/**
	 * This method initializes scrolledComposite
	 * 
	 */
	private void createScrolledComposite() {
		GridData gridData = new GridData();

		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;

		scrolledComposite = new ScrolledComposite(this.getRootPanel(),
				SWT.V_SCROLL);
						
		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setLayoutData(gridData);

		// With both expand flags on, the content is stretched to fill the viewport. The minimum
		// size set in refreshComposites then decides when the vertical scrollbar appears. The
		// style enables no horizontal scrolling.
		scrolledComposite.setAlwaysShowScrollBars(false);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setData("name", "scrolledComposite");
		scrolledComposite.setData("yrc:customType", "TaskComposite");

		createComposite();
		scrolledComposite.setVisible(true);
		// The inner composite must already exist, as a child of scrolledComposite, when it is set
		// as content.
		scrolledComposite.setContent(composite);
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing =3;
		GridData gridDataComposite = new GridData();
		gridDataComposite.grabExcessVerticalSpace = true;
		

		composite = new Composite(scrolledComposite, SWT.NONE);

		composite.setLayout(gridLayout);

		composite.setData("name", "composite");
		composite.setData("yrc:customType", "TaskComposite");
		
		composite.setLayoutData(gridDataComposite);
		
	}

	public static void main(String[] args) {

	}

	public String getFormId() {
		return FORM_ID;

	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Returns a new GridData on each call, so every invoice panel gets its own layout data. The
	 * data fills its cell both ways but grabs only horizontal space.
	 */
	public GridData createLayout() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		return gridData;

	}

	public YCDMultipleShipmentinvoiceBehavior getPageBehavior() {
		return myBehavior;
	}
	
	public Composite getComposite(){
		return composite;
	}

	public ScrolledComposite getScrolledComposite() {
		return scrolledComposite;
	}

	/**
	 * Lays out the root and inner composites first so child bounds are current, then sums each
	 * child's height plus 5 pixels. For panels of 100, 120 and 80 pixels the minimum height is 105
	 * + 125 + 85 = 315, with a fixed minimum width of 800. An empty composite gives a minimum
	 * height of 0.
	 */
	public void refreshComposites() {
		pnlRoot.layout(true, true);
		Composite pnlInvoiceParent = getComposite();
		ScrolledComposite pnlScroll = getScrolledComposite();
		pnlInvoiceParent.layout(true, true);
		Control[] childIterator = pnlInvoiceParent.getChildren();
		int noOfChildren = childIterator.length;
		int H = 0;
		for (int k = 0; k < noOfChildren; k++) {
			H = H + (childIterator[k].getBounds().height + 5);
		}

		pnlScroll.setMinSize(800, H);
		pnlScroll.getParent().layout(true, true);

	}
}
