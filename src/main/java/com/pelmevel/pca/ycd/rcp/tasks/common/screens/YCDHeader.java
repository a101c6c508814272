/*
 * Builds the title bar composite: a fill-layout root holding a grid with a left panel carrying the
 * main title label and a panel hosting a YCDHeaderToolbar. The constructor must run initialize
 * before setBindingForComponents, because naming dereferences the widget fields that initialize
 * creates. It creates the YCDHeaderBehavior last, once the widgets exist. The title label starts
 * empty and setMainTitle changes its text afterwards.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDHeader extends Composite implements IYRCComposite{
	/*the root panel*/

	private Composite pnlRoot = null;
	private Composite pnlHeaderLeft = null;


	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDHeader" ; 
	private Label lblMainTitle = null;
	YCDHeaderBehavior myBehavior;
	final Image background = YRCPlatformUI.getImage("testImage");

	private Composite pnlToolbarSearch = null;

	public YCDHeader(Composite parent, int style) {
		super(parent, style);
		initialize();
		
		YRCPlatformUI.setCheckedMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDCustomerMessageToggleAction");
		setBindingForComponents();
		myBehavior = new YCDHeaderBehavior(this,YCDHeader.FORM_ID);
	}

	private void setBindingForComponents(){
		setNamesForCompositesAndLabels();
	}


	private void setNamesForCompositesAndLabels(){
		// Tags each widget with a "name" data value equal to its field name; a field still null
		// here would throw NullPointerException.
		pnlRoot.setData("name", "pnlRoot");
		pnlHeaderLeft.setData("name", "pnlHeaderLeft");
		pnlToolbarSearch.setData("name", "pnlToolbarSearch");
		lblMainTitle.setData("name", "lblMainTitle");
	}
	public void setMainTitle(String newTitle)
	{
		lblMainTitle.setText(newTitle);
	}

	public String getFormId(){
		return FORM_ID;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
			this.setLayout(new FillLayout());
			createPnlRoot();
			// pack(true) below resizes the composite to its computed preferred size, so this fixed
			// 824 by 271 size does not last.
			this.setSize(new Point(824, 271));
			pnlRoot.layout(true);
			pnlRoot.setData("yrc:customType","TitleBarMainTitle");
			this.redraw();
			this.pack(true);
			this.layout(true);
	}


	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		// Four columns, but only two children are added, so the title panel and the toolbar panel
		// share the first row; both grab excess horizontal space and split the spare width.
		gridLayout.numColumns = 4;
		gridLayout.horizontalSpacing = 20;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 0;
		gridLayout.makeColumnsEqualWidth = false;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType","TitleBarMainTitle");
		// Grid cells fill in creation order, so creating the title panel first places it left of
		// the toolbar panel.
		createPnlHeaderLeft();
		createComposite1();
	}

	/**
	 * This method initializes pnlHeaderLeft
	 * 
	 */
	private void createPnlHeaderLeft() {
		// gridData11 is applied to the label and gridData to its panel; both fill horizontally, so
		// the title stretches across the panel's width.
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = false;
		pnlHeaderLeft = new Composite(pnlRoot, SWT.NONE);
		pnlHeaderLeft.setData("yrc:customType","TitleBarMainTitle");
		pnlHeaderLeft.setLayoutData(gridData);
		pnlHeaderLeft.setLayout(gridLayout2);
		lblMainTitle = new Label(pnlHeaderLeft, SWT.NONE);
		lblMainTitle.setText("");
		lblMainTitle.setData("yrc:customType","TitleBarMainTitle");
		lblMainTitle.setLayoutData(gridData11);
	}

	/**
	 * Returns null: this header offers no panel holder and no help id.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public String getHelpId(){
		return null;
	}


	/**
	 * This method initializes pnlToolbarSearch	
	 *
	 */
	private void createComposite1() {
		// gridData1 goes to the toolbar and gridData4 to its one-column host panel; both fill
		// horizontally and center vertically.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 1;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.makeColumnsEqualWidth = false;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		pnlToolbarSearch = new Composite(pnlRoot, SWT.NONE);
		pnlToolbarSearch.setData("yrc:customType","TitleBarMainTitle");
		pnlToolbarSearch.setLayout(gridLayout5);
		pnlToolbarSearch.setLayoutData(gridData4);
		Composite qw = new YCDHeaderToolbar(pnlToolbarSearch,SWT.NONE);
		qw.setLayoutData(gridData1);
	}
}
