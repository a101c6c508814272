/*
 * Builds one selectable tile for a work order: a link labelled from the order's SeqNo and a common
 * address panel below it. Clicking the link asks the page composite to show this tile's view. The
 * constructor's order matters: controls are created first, then the link binding is attached, and
 * only then is the behavior made, because its constructor calls paintAddress on the existing
 * pnlAddress. handleSelection and handleDeselection switch the theme and the paint listener's
 * flag, then redraw so the border changes. setLast marks the final tile so its right edge is
 * drawn.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

public class YCDDeliveryServieGroupingPanel extends Composite implements IYRCComposite{
	Composite pnlRoot = null;
	
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServieGroupingPanel";

	private YCDDeliveryServieGroupingPanelBehavior myBehavior;
	private WorkOrderPaintListener workOrderPaintListener;
	private YCDDeliveryServiceGroupingPageComposite pageComposite;

	/**
	 * Read by WorkOrderPaintListener on every paint to decide whether the right border is drawn
	 * and how wide it is.
	 */
	private boolean isLast=false;
	private Label lblAddressValue = null;
	private Composite pnlAddress = null;
	private Composite pnlAddressContainer;
	private Link lnkAddressNo = null;


	public YCDDeliveryServieGroupingPanel(Composite parent, int style, Object inputObject,
			YCDDeliveryServiceGroupingPageComposite apptPageComposite) {
		super(parent, style);
		pageComposite = apptPageComposite;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDDeliveryServieGroupingPanelBehavior(this, FORM_ID,inputObject);
	}

	
	private void initialize() {
		FillLayout fillLayout = new FillLayout();
		fillLayout.marginHeight=0;
		fillLayout.marginWidth=0;
		createRootPanel();
		this.setSize(new Point(133, 79));	
	}



	private void setBindingForComponents(){
		
		

		// The name "lnkAddressNo" must match the check in the behavior's evaluateDynamicBinding,
		// which supplies the link text from the SeqNo of the CurrentOrderLines model.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkAddressNo");
		linkBindingData.setDynamic(true);
		linkBindingData.setSourceBinding("CurrentOrderLines:OrderLines");
		lnkAddressNo
				.setData("YRCLinkBindingDefination",
						linkBindingData);
	}

	/**
	 * Shows the given person info in the address panel.
	 *
	 * @param personInfoElement
	 */
	public void paintAddress(Element personInfoElement) {
		((YCDCommonAddress) pnlAddress).setModelForAddress(personInfoElement,false);		
	}


	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	private void createRootPanel() {
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		GridLayout gridLayout = new GridLayout();
		// pnlRoot must be assigned here, before getRootPanel is used as the parent for the link
		// and the address container.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData1);
		
		
		// A selected link calls changeWorkOrder, which needs myBehavior. That field is set at the
		// end of the constructor, before any user click can arrive.
		lnkAddressNo = new Link(getRootPanel(), SWT.NONE);
		
		lnkAddressNo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				changeWorkOrder();
			}
		});
	
		lnkAddressNo.setData("yrc:customType","WorkOrderUnSelected");

		workOrderPaintListener = new WorkOrderPaintListener();
		
		// The listener is added to this outer composite, not to pnlRoot, so the border is drawn
		// around the whole tile in this composite's coordinates.
		this.addPaintListener(workOrderPaintListener);

		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.addMouseListener(new MouseListener() {

			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseDown(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseUp(MouseEvent arg0) {
				
				
			}

		});
	
		
		// The address panel must exist before the theme is applied, because applyThemeForControls
		// casts and themes pnlAddress.
		createPnlAddress();
		applyThemeForControls("WorkOrderUnSelected");

	}

	private void createPnlAddress() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 4;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 0;
		gridLayout.makeColumnsEqualWidth = true;

		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.FILL;

		pnlAddressContainer = new Composite(getRootPanel(), SWT.NONE);
		pnlAddressContainer.setLayoutData(gridData11);
		pnlAddressContainer.setLayout(gridLayout);
		pnlAddressContainer.setData("name", "pnlAddressContainer");

		GridData pnlBillToGridData = new GridData();
		pnlBillToGridData.horizontalAlignment = GridData.FILL;
		pnlBillToGridData.grabExcessHorizontalSpace = true;
		pnlBillToGridData.grabExcessVerticalSpace = false;
		pnlBillToGridData.verticalAlignment = GridData.FILL;
		pnlBillToGridData.widthHint=200;

		// pnlAddress is declared as a plain Composite but is always created as YCDCommonAddress,
		// which the casts in paintAddress and applyThemeForControls rely on.
		pnlAddress = new YCDCommonAddress(pnlAddressContainer, SWT.NONE);
		pnlAddress.setLayoutData(pnlBillToGridData);
		pnlAddress.setData("name", "pnlAddress");
		
		((YCDCommonAddress)pnlAddress).getAddressPnl().addMouseListener(new MouseListener() {

			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseDown(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseUp(MouseEvent arg0) {
				
				
			}

		});
		
		
		// Listeners go only on the children the address panel has at this moment; children added
		// later get none.
		Control[] c = ((YCDCommonAddress)pnlAddress).getAddressPnl().getChildren();

		for(int i=0;i<c.length;i++)
		{
		c[i].addMouseListener(new MouseListener() {

			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseDown(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseUp(MouseEvent arg0) {
				
				
			}
		});
		}
		
		
		pnlAddressContainer.addMouseListener(new MouseListener() {

			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseDown(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseUp(MouseEvent arg0) {
				
				
			}

		});
		
		pnlAddress.addMouseListener(new MouseListener() {

			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseDown(MouseEvent arg0) {
				
				
			}

			@Override
			public void mouseUp(MouseEvent arg0) {
				
				
			}

		});
		


	}

	
	private void changeWorkOrder() {
		// SeqNo is treated as 1-based and viewSelected receives a zero-based index, so SeqNo 3
		// selects index 2. When SeqNo was blank, seqNo is 0 and -1 is passed.
		pageComposite.viewSelected(myBehavior.seqNo-1);
		
		
	}


	/**
	 * Draws the tile's left, top and, for the last tile, right borders, but never a bottom border.
	 * The select flag is set only by handleSelection and handleDeselection.
	 */
	private class WorkOrderPaintListener implements PaintListener{
		boolean select;
		
		@Override
		public void paintControl(PaintEvent e) {
			
			Composite comp=(Composite) e.widget;
		
			int x=comp.getBounds().width;
			int y=comp.getBounds().height;
			if(select){
				// When selected, each edge is drawn twice: first 3 wide in grey, then 2 wide in
				// dark grey on top, leaving a thin grey rim around a dark line.
				e.gc.setLineWidth(3);
				e.gc.setForeground(YRCPlatformUI.getBackGroundColor("GreyBackground"));
				e.gc.drawLine(0, y, 0, 0);
				e.gc.drawLine(0, 0, x, 0);
				if(isLast)
					e.gc.setLineWidth(4);
				e.gc.drawLine(x, 0, x, y);
				e.gc.setLineWidth(2);
				e.gc.setForeground(YRCPlatformUI.getBackGroundColor("DarkGreyBackground"));
				e.gc.drawLine(0, y, 0, 0);
				e.gc.drawLine(0, 0, x, 0);
				e.gc.drawLine(x, 0, x, y);
				
			}
			else
			{
				// When unselected, only the left and top edges get a 1-wide grey line. The right
				// edge is drawn, 2 wide, only for the last tile.
				e.gc.setLineWidth(1);
				e.gc.setForeground(YRCPlatformUI.getBackGroundColor("GreyBackground"));
				e.gc.drawLine(0, y, 0, 0);
				e.gc.drawLine(0, 0, x, 0);
				if(isLast)
				{
				e.gc.setLineWidth(2);
				e.gc.drawLine(x, 0, x, y);
				}
			
			}

		}

	}



	public void handleSelection() {
		
		// The theme is applied first, then the flag is set and redraw queues a paint that reads
		// it.
		applyThemeForControls("WorkOrderSelected");
		
		
		workOrderPaintListener.select=true;
		this.redraw();
		
	}
	
	public void applyThemeForControls(String theme) {

		// createRootPanel calls this during construction, before myBehavior is assigned, so that
		// first call takes the else branch. Later calls from handleSelection and handleDeselection
		// go through the behavior.
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			myBehavior.applyTheme(pnlRoot, theme);
			
			// Only pnlRoot's direct children, the link and the address container, are themed here.
			// The nested address fields get the theme through setTheme.
			Control controls[] = pnlRoot.getChildren();
			for (int i = 0; i < controls.length; i++) {
				myBehavior.applyTheme(controls[i], theme);
			}
			((YCDCommonAddress) pnlAddress).setTheme(theme, theme);


		} else {
			// Behavior not created yet: store the theme for later styling
			pnlRoot.setData("yrc:customType", theme);
			Control controls[] = pnlRoot.getChildren();
			for (int i = 0; i < controls.length; i++) {
				controls[i].setData("yrc:customType", theme);
			}
			((YCDCommonAddress) pnlAddress).setTheme(theme, theme);

		}
	}

	public void handleDeselection() {
		applyThemeForControls("WorkOrderUnSelected");
		workOrderPaintListener.select=false;
		this.redraw();
		
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}


	@Override
	public String getHelpId() {
		return null;
	}
	
	/**
	 * Nothing is redrawn here, so the new value shows only at the next paint of the tile.
	 */
	public void setLast(boolean last){
		
		this.isLast=last;
	}

}
