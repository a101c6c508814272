/*
 * Builds a read-only About screen from SWT widgets: a root panel holds a two-column content grid
 * with an image cell and a product information group side by side, and an empty footer cell below
 * them. The constructor builds the widget tree, runs an empty binding step, and then attaches a
 * behavior under the form id. Each create method makes its own layout and layout data, places its
 * composite under a parent made by an earlier call, and calls the next builder, so call order
 * fixes both nesting and grid position.
 */
package com.pelmevel.pca.ycd.rcp.tasks.about.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDAboutPanel extends Composite implements IYRCComposite {
	/**
	 * Sole child of this panel, stretched over it by the FillLayout set in initialize.
	 */
	private Composite pnlRoot = null;
	/**
	 * Form Id
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.ui.screens.YCDAboutPanel";
	private Composite contentComposite = null;
	private Composite aboutComposite = null;
	private Composite imageComposite = null;
	/**
	 * Invisible but still laid out, so it reserves the top row of the image cell.
	 */
	private Group hiddenGroup = null;
	private Group infoGroup = null;
	private Label productNameLabel = null;
	private Label versionLabel = null;
	private Label buildIdLabel = null;
	private Label emptyLabel1 = null;
	private Text copyrightText = null;
	private Label emptyLabel2 = null;
	private Composite footerComposite = null;
	private Label imageLabel = null;

	public YCDAboutPanel(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		new YCDAboutPanelBehavior(this, FORM_ID);
	}

	private void initialize() {
		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(764, 223));
	}

	private void setBindingForComponents() {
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

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		// pnlRoot must be assigned before this call, since createComposite uses getRootPanel as
		// the parent of the content grid.
		this.createComposite();
		pnlRoot.setLayout(gridLayout);
	}

	public IYRCPanelHolder getPanelHolder() {		
		return null;
	}
	

	/**
	 * This method initializes contentComposite	
	 *
	 */
	private void createComposite() {
		// Two columns of unequal width with zero margins and spacing, so the cells touch each
		// other and the root panel's edges.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 2;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.makeColumnsEqualWidth = false;
		// The content grid takes all spare height but only its preferred width, since it fills
		// horizontally without grabbing space.
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = false;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		contentComposite = new Composite(getRootPanel(), SWT.NONE);
		contentComposite.setLayoutData(gridData10);
		contentComposite.setLayout(gridLayout5);
		// Call order fixes the grid cells: imageComposite lands in row one column one,
		// aboutComposite in row one column two, and footerComposite wraps to row two column one.
		createComposite2();
		createComposite1();
		createComposite3();
	}

	/**
	 * This method initializes aboutComposite	
	 *
	 */
	private void createComposite1() {
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginWidth = 2;
		gridLayout6.marginHeight = 2;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		aboutComposite = new Composite(contentComposite, SWT.NONE);
		aboutComposite.setLayoutData(gridData11);
		aboutComposite.setLayout(gridLayout6);
		createGroup1();
	}

	/**
	 * This method initializes imageComposite	
	 *
	 */
	private void createComposite2() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 2;
		gridLayout3.marginHeight = 2;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		imageComposite = new Composite(contentComposite, SWT.NONE);
		imageComposite.setLayoutData(gridData9);
		imageComposite.setLayout(gridLayout3);
		createGroup();
		imageLabel = new Label(imageComposite, SWT.NONE);
		imageLabel.setText("");
		// The image is fetched from the platform under the key About; the label text is set empty
		// so the label carries only the image.
		imageLabel.setImage(YRCPlatformUI.getImage("About"));
	}

	/**
	 * This method initializes hiddenGroup	
	 *
	 */
	private void createGroup() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 5;
		gridLayout4.marginHeight = 0;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;
		hiddenGroup = new Group(imageComposite, SWT.NONE);
		// Since gridData8 leaves exclude unset, GridLayout still gives the invisible group its row
		// and grabbed space, so the image label is laid out below it.
		hiddenGroup.setVisible(false);
		hiddenGroup.setLayoutData(gridData8);
		hiddenGroup.setLayout(gridLayout4);
	}

	/**
	 * This method initializes infoGroup	
	 *
	 */
	private void createGroup1() {
		GridData gridData6 = new GridData();
		gridData6.horizontalIndent = 5;
		GridData gridData7 = new GridData();
		gridData7.horizontalSpan = 2;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		gridLayout7.marginHeight = 0;
		GridData gridData4 = new GridData();
		gridData4.widthHint = 350;
		gridData4.horizontalAlignment = GridData.CENTER;
		gridData4.verticalAlignment = GridData.END;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalSpan = 2;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		infoGroup = new Group(aboutComposite, SWT.NONE);
		infoGroup.setLayoutData(gridData2);
		infoGroup.setLayout(gridLayout7);
		productNameLabel = new Label(infoGroup, SWT.NONE);
		productNameLabel.setText("Sterling_Customer_Order_Management");
		productNameLabel.setLayoutData(gridData7);
		// Marks the widget with custom type AboutLabel under the key yrc:customType through SWT
		// setData.
		productNameLabel.setData("yrc:customType", "AboutLabel");
		versionLabel = new Label(infoGroup, SWT.NONE);
		versionLabel.setText("Version_2.0");
		versionLabel.setData("yrc:customType", "AboutLabel");
		buildIdLabel = new Label(infoGroup, SWT.NONE);
		buildIdLabel.setText("Build_ID_BI_1000_123");
		buildIdLabel.setLayoutData(gridData6);
		buildIdLabel.setData("yrc:customType", "AboutLabel");
		emptyLabel1 = new Label(infoGroup, SWT.NONE);
		emptyLabel1.setText("");
		emptyLabel2 = new Label(infoGroup, SWT.NONE);
		emptyLabel2.setText("");
		emptyLabel1.setData("yrc:customType", "AboutLabel");
		// Read-only multi-line Text that wraps the long notice within the 350-pixel width hint set
		// by gridData4.
		copyrightText = new Text(infoGroup, SWT.WRAP | SWT.MULTI);
		copyrightText.setEditable(false);
		copyrightText.setLayoutData(gridData4);
		copyrightText.setText("This computer program is protected by copyright law. Unauthorized reproduction or distribution of this program ");
		copyrightText.setData("yrc:customType", "AboutLabel");
	}

	/**
	 * This method initializes footerComposite	
	 *
	 */
	private void createComposite3() {
		// No widgets are added, so the footer stays an empty cell that still grabs spare space in
		// the content grid.
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.marginHeight = 0;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalAlignment = GridData.FILL;
		footerComposite = new Composite(contentComposite, SWT.NONE);
		footerComposite.setLayoutData(gridData13);
		footerComposite.setLayout(gridLayout9);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}
}
