/*
 * Builds the menu side panel: a white root holding one column, with a painted "Tasks" header above
 * a tinted panel that holds the menu tree. The constructor builds the widgets through a chain of
 * create methods (root, outer composite, header, tree panel, tree) and only then creates
 * YRCStoreMenuTreeBehavior with the hierarchy. Paint listeners on the root, outer composite, tree
 * panel and tree each draw a gray-to-white shadow on their parent. The header label draws its own
 * icon, text and dotted corner.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.w3c.dom.Element;

public class SOPStoreMenuTree extends Composite implements IYRCComposite{

	private Composite pnlRoot = null;
	private Composite pnlHeader = null;
	private Tree treeMenu = null;
	private YRCStoreMenuTreeBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.menu.SOPStoreMenuTree";
	private Composite pnlComposite = null;
	private Composite pnlTree = null;
	
	private CLabel cLabel = null;
	
	public String getFormId() {
		return null;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Focus goes straight to the tree, which exists once the constructor has run.
	 */
	public boolean setFocus() {
		return treeMenu.setFocus();
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}
	
	public SOPStoreMenuTree(Composite parent,int style, Element eleMenuHierarchy) {
		super(parent, style);
		// The widgets are built before the behavior is created, so the tree and panels already
		// exist when this composite is handed to it.
		initialize();
		myBehavior = new YRCStoreMenuTreeBehavior(this,FORM_ID, eleMenuHierarchy );
	}

	private void initialize() {
		createPnlRoot();
		// FillLayout makes pnlRoot, the only child, cover this composite; the bounds give a
		// starting size of 400 by 300 pixels.
		this.setLayout(new FillLayout());
		this.setBounds(new Rectangle(0,0,400,300));
	}

	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 5;
		// pnlRoot must be assigned before createComposite1 runs, because that method reads it back
		// through getRootPanel.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		pnlRoot.setLayout(gridLayout);
		pnlRoot.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawCompositeChange(pnlRoot, e.gc);
			}
		});
		pnlRoot.setData("name", "pnlRoot");
		createComposite1();
		
	}

	private void createComposite() {
		GridLayout headerLayout = new GridLayout();
		headerLayout.verticalSpacing = 5;
		headerLayout.marginWidth = 0;
		headerLayout.marginHeight = 0;
		GridData cLabelGridData = new GridData();
		cLabelGridData.horizontalAlignment = SWT.FILL;
		cLabelGridData.grabExcessHorizontalSpace = true;
		cLabelGridData.verticalAlignment = GridData.CENTER;
		GridData headerGridData = new GridData();
		headerGridData.horizontalAlignment = SWT.FILL;
		headerGridData.grabExcessHorizontalSpace = true;
		headerGridData.verticalAlignment = GridData.CENTER;
		// The header is created as the first child of pnlComposite, whose one-column grid puts it
		// above the tree panel built afterwards.
		pnlHeader = new Composite(pnlComposite, SWT.NONE);
		pnlHeader.setLayoutData(headerGridData);
		pnlHeader.setLayout(headerLayout);
		cLabel = new CLabel(pnlHeader, SWT.NONE);
		cLabel.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// On each paint this draws the TaskImage icon at (0,1), then the SOP_Menu_Tasks
				// string at (22,3) in the TaskHeader font with a transparent background, then the
				// corner dots across the label's client area.
				GC gc = e.gc;
				gc.setFont(YRCPlatformUI.getFont("TaskHeader"));
				gc.drawImage(YRCPlatformUI.getImage("TaskImage"), 0, 1);
				gc.drawText(YRCPlatformUI.getString("SOP_Menu_Tasks"), 22, 3, true);
				Rectangle r = cLabel.getClientArea();
				drawPoint(gc, r.x, r.width, r.y);
			}
		});
		// Percents 50 and 100 run the gradient from the start color to the middle color over the
		// left half, then on to the end color over the right half; false makes it horizontal.
		cLabel.setBackground(new Color[] { YRCPlatformUI.getBackGroundColor("DiffusedBorderStart"),
				YRCPlatformUI.getBackGroundColor("DiffusedBorderMiddle"),
				YRCPlatformUI.getBackGroundColor("DiffusedBorderEnd") }, new int[] { 50, 100 }, false);
		cLabel.setLayoutData(cLabelGridData);
		pnlHeader.setData("name", "pnlHeader");
	}

	private void createTree() {
		GridData treeMenuGridData = new GridData();
		treeMenuGridData.horizontalAlignment = SWT.FILL;
		treeMenuGridData.grabExcessHorizontalSpace = true;
		treeMenuGridData.grabExcessVerticalSpace = true;
		treeMenuGridData.verticalAlignment = SWT.FILL;
		treeMenu = new Tree(pnlTree, SWT.NONE);
		treeMenu.setBackground(new Color(Display.getCurrent(), 202, 215, 238));
		treeMenu.setLayoutData(treeMenuGridData);
		treeMenu.setData("yrc:customType", "TaskGroupComposite");
		treeMenu.setData("name", "treeMenu");
		treeMenu.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawCompositeChange(treeMenu, e.gc);
			}
		});
	}
	
	public Tree getMenuTree(){
		return this.treeMenu;
	}
	private void createComposite1() {
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.marginWidth = 0;
		compositeLayout.verticalSpacing = 0;
		compositeLayout.horizontalSpacing = 0;
		compositeLayout.marginHeight = 0;
		GridData compositeGridData = new GridData();
		compositeGridData.grabExcessHorizontalSpace = true;
		compositeGridData.verticalAlignment = SWT.FILL;
		compositeGridData.grabExcessVerticalSpace = true;
		compositeGridData.horizontalAlignment = SWT.FILL;
		pnlComposite = new Composite(getRootPanel(), SWT.NONE);
		pnlComposite.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		// The header is made before this composite's layout is set. Order of creation, not of
		// these calls, fixes its place in the grid.
		createComposite();
		pnlComposite.setLayoutData(compositeGridData);
		pnlComposite.setLayout(compositeLayout);
		pnlComposite.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawCompositeChange(pnlComposite, e.gc);
			}
		});
		pnlComposite.setData("name", "pnlComposite");
		createComposite2();
	}

	private void createComposite2() {
		GridLayout treeLayout = new GridLayout();
		treeLayout.marginWidth = 0;
		treeLayout.verticalSpacing = 5;
		treeLayout.marginHeight = 0;
		GridData treeGridData = new GridData();
		treeGridData.horizontalAlignment = SWT.FILL;
		treeGridData.grabExcessHorizontalSpace = true;
		treeGridData.grabExcessVerticalSpace = true;
		treeGridData.verticalAlignment = SWT.FILL;
		pnlTree = new Composite(pnlComposite, SWT.NONE);
		pnlTree.setBackground(new Color(Display.getCurrent(), 202, 215, 238));
		pnlTree.setLayoutData(treeGridData);
		pnlTree.setLayout(treeLayout);
		pnlTree.setData("yrc:customType", "TaskGroupComposite");
		pnlTree.setData("name", "pnlTree");
		pnlTree.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawCompositeChange(pnlTree, e.gc);
			}
			
		});
		createTree();
	}

	// Draws the dotted decoration in the top right corner of the header label
	private void drawPoint(GC gc, int x, int width, int y) {
		// Dots two pixels apart, in the TaskGroupComposite color, form rows that shrink going down
		// from the right edge. The row at y+1 runs from width-16 to width-6 and the row at y+3
		// from width-14 to width-2, down to a single dot at width-2 on rows y+13 and y+15. With x
		// 0 and width 200, the top row spans x 184 to 194.
		gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskGroupComposite"));
		gc.drawPoint(x + width - 6, y + 1);
		gc.drawPoint(x + width - 8, y + 1);
		gc.drawPoint(x + width - 10, y + 1);
		gc.drawPoint(x + width - 12, y + 1);
		gc.drawPoint(x + width - 14, y + 1);
		gc.drawPoint(x + width - 16, y + 1);
		gc.drawPoint(x + width - 2, y + 3);
		gc.drawPoint(x + width - 4, y + 3);
		gc.drawPoint(x + width - 6, y + 3);
		gc.drawPoint(x + width - 8, y + 3);
		gc.drawPoint(x + width - 10, y + 3);
		gc.drawPoint(x + width - 12, y + 3);
		gc.drawPoint(x + width - 14, y + 3);
		gc.drawPoint(x + width - 2, y + 5);
		gc.drawPoint(x + width - 4, y + 5);
		gc.drawPoint(x + width - 6, y + 5);
		gc.drawPoint(x + width - 8, y + 5);
		gc.drawPoint(x + width - 10, y + 5);
		gc.drawPoint(x + width - 2, y + 7);
		gc.drawPoint(x + width - 4, y + 7);
		gc.drawPoint(x + width - 6, y + 7);
		gc.drawPoint(x + width - 8, y + 7);
		gc.drawPoint(x + width - 10, y + 7);
		gc.drawPoint(x + width - 2, y + 9);
		gc.drawPoint(x + width - 4, y + 9);
		gc.drawPoint(x + width - 6, y + 9);
		gc.drawPoint(x + width - 2, y + 11);
		gc.drawPoint(x + width - 4, y + 11);
		gc.drawPoint(x + width - 6, y + 11);
		gc.drawPoint(x + width - 2, y + 13);
		gc.drawPoint(x + width - 2, y + 15);
		// A few white pixels then round off the outermost corner, one of them a row above y.
		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		gc.drawPoint(x + width - 1, y);
		gc.drawPoint(x + width - 1, y + 1);
		gc.drawPoint(x + width - 2, y - 1);
		gc.drawPoint(x + width - 2, y);
		gc.drawPoint(x + width - 3, y);
	}

	// Paints a gradient shadow along the right and bottom edges of the composite on its parent
	private void drawCompositeChange(Composite composite, GC paintGc) {
		// Bounds are in the parent's coordinates, which is why the shadow is drawn with a GC on
		// the parent rather than with the composite's own paint GC.
		Rectangle r = composite.getBounds();
		
		GC gc = new GC(composite.getParent());
		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
		gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		// With bounds (10,20,100,50), this fills a 4 by 47 strip at (110,27) shading gray to white
		// from left to right. It then fills a 97 by 5 strip at (15,69) shading from top to bottom.
		gc.fillGradientRectangle(r.x + r.width, r.y + 7, 4, r.height - 3, false);
		gc.fillGradientRectangle(r.x + 5, r.y + r.height - 1, r.width - 3, 5, true);
		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
		gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		r = composite.getClientArea();
		// This GC was created here, so it is disposed here; the paint event's GC belongs to SWT
		// and is left alone.
		gc.dispose();
	}

}
