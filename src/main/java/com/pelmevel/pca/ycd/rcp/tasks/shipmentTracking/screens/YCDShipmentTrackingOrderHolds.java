/*
 * Shows a hold icon button next to a hold description label. The mode passed in decides whether
 * the panel gets a border and which action a click on the icon fires. The constructor stores mode
 * before initialize because createRootPanel and the click handler both read it, and the
 * description is set only after the widgets exist. disableHoldsButton lets a caller turn the icon
 * off.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * 
 * This class is a visual panel which shows a hold description
 * with a button that opens the order or line holds.
 * */

@SuppressWarnings("serial")
public class YCDShipmentTrackingOrderHolds extends Composite  implements IYRCComposite{
	private Composite pnlRoot = null;
	private YCDShipmentTrackingOrderHoldsBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingOrderHolds";
	private Button lblImg = null;
	private Label label1 = null;
	/**
	 * Only LINE_MODE is ever tested; any other mode string, including ORDER_MODE, takes the order
	 * branches.
	 */
	public static String ORDER_MODE="ORDER";
	public static String LINE_MODE="LINE";
	private String mode;
	public YCDShipmentTrackingOrderHolds(Composite parent, int style, String holdDesc, String mode) {
		super(parent, style);
		this.mode=mode;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDShipmentTrackingOrderHoldsBehavior(this,FORM_ID);
		// A void description is replaced by an empty string, which still goes through the resource
		// lookup in setValue.
		if(!YRCPlatformUI.isVoid(holdDesc)) {
			setValue(holdDesc);
		} else {
			setValue("");
		}
	}

	private void setValue(String desc) {
		// desc is treated as a resource key, and the looked-up string is what the label shows.
		label1.setText(YRCPlatformUI.getString(desc));
	}

	private void initialize() {

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;

		createRootPanel();
		this.setLayout(gridLayout3);
		// Initial size only; the root panel grabs all spare space in both directions through
		// gridData4.
		this.setSize(new Point(630, 218));



	}
	private void setBindingForComponents() {
		pnlRoot.setData("name","pnlRoot");
		lblImg.setData("name","lblImg");
		label1.setData("name","label1");
	}
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return pnlRoot;
	}
	private void createRootPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.horizontalIndent = 10;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.horizontalIndent = 5;
		gridData1.verticalAlignment = GridData.FILL;
		// This layout data goes to the icon button, giving it a 20 by 20 pixel size hint.
		gridData1.widthHint = 20;
		gridData1.heightHint = 20;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.END;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 2;
		gridLayout.marginWidth = 2;
		gridLayout.numColumns = 3;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData4);
		// Only line mode draws a border around the root panel.
		if(YRCPlatformUI.equals(mode,LINE_MODE)) {
			YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		}



		lblImg = new Button(getRootPanel(), SWT.NONE);
		lblImg.setImage(YRCPlatformUI.getImage("Held_Order_Small"));
		lblImg.setCursor(new Cursor(lblImg.getDisplay(),SWT.CURSOR_HAND));
		lblImg.setLayoutData(gridData1);
		lblImg.addMouseListener(new MouseAdapter(){
			// The mode is read at click time, on mouse press rather than on button selection. A
			// press fires the line holds action in LINE mode and the order hold action otherwise.
			public void mouseDown(MouseEvent e){
				if(YRCPlatformUI.equals(mode,LINE_MODE)) {
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewLineHoldsAction");
				} else {
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentOpenOrderHoldAction");
				}
			}

		});
		label1 = new Label(getRootPanel(), SWT.NONE);
		label1.setLayoutData(gridData);
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public String getHelpId() {
		return null;
	}
	public void disableHoldsButton() {
		// A disabled SWT control receives no mouse events, so afterwards the hold action can no
		// longer be fired from the icon.
		lblImg.setEnabled(false);;
	}
}
