/*
 * Builds an SWT menu panel. A white root composite holds a white inner composite, which stacks a
 * header label above a light-blue panel that contains the menu Tree. The constructor first builds
 * the widgets through a fixed chain: initialize, createPnlRoot, createComposite1, then
 * createComposite for the header, then createComposite2 and createTree. Only after that does it
 * hand the menu element to the behavior, which fills the tree through getMenuTree. The root,
 * inner, tree-panel and tree controls each register a paint listener that calls
 * drawCompositeChange, which paints a gray-to-white shadow onto that control's parent.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.w3c.dom.Element;

public class YRCStoreMenuTree extends Composite implements IYRCComposite{

	private Composite pnlRoot = null;
	private Composite pnlHeader = null;
	private Tree treeMenu = null;

	private YRCStoreMenuTreeBehavior myBehavior ;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.menu.YRCStoreMenuTree";
	private Composite pnlComposite = null;
	private Composite pnlTree = null;
	private CLabel cLabel = null;
	
	public String getFormId(){
		return null ;
	}
	
	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId(){
		return null;
	}
	
	public YRCStoreMenuTree(Composite parent, int style, Element eleMenuHierarchy) { 
		super(parent, style);
		// initialize must run before the behavior is constructed, because the behavior's
		// constructor reads getMenuTree at once and would receive null if the tree did not exist
		// yet.
		initialize();
		myBehavior = new YRCStoreMenuTreeBehavior(this , FORM_ID, eleMenuHierarchy);

	}

	private void initialize() {
		createPnlRoot();
		// FillLayout makes pnlRoot, the only direct child, fill this composite; the 400x300 bounds
		// are just a starting size.
		setLayout(new FillLayout());
		setBounds(new Rectangle(0, 0, 400, 300));
	}

	private void createPnlRoot() {
		GridLayout gridLayout18 = new GridLayout();
		gridLayout18.numColumns = 1;
		gridLayout18.marginWidth = 0;
		gridLayout18.marginHeight = 0;
		gridLayout18.verticalSpacing = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackground(new org.eclipse.swt.graphics.Color(Display.getCurrent(),255,255,255));
		pnlRoot.setLayout(gridLayout18);
		
		// Every repaint of pnlRoot paints its shadow onto this composite, which is pnlRoot's
		// parent.
		pnlRoot.addPaintListener(new PaintListener()
		{
			 public void paintControl(PaintEvent e){
				 drawCompositeChange(pnlRoot, e.gc);
			 }
		  }); 
		
		pnlRoot.setData("name","pnlRoot");
		createComposite1();
	}

	
	/**
	 * Reads pnlComposite as the header's parent, so it may only be called after createComposite1
	 * has created that field; both GridData objects fill the width and center vertically.
	 */
	private void createComposite() {
		GridLayout gridLayout16 = new GridLayout();
		gridLayout16.verticalSpacing = 5;
		gridLayout16.marginWidth = 0;
		gridLayout16.marginHeight = 0;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.verticalAlignment = GridData.CENTER;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.CENTER;
		
		pnlHeader = new Composite(pnlComposite, SWT.NONE);
		pnlHeader.setLayoutData(gridData17);
		pnlHeader.setLayout(gridLayout16);
		
		cLabel = new CLabel(pnlHeader, SWT.NONE);
		cLabel.addPaintListener(new PaintListener(){

			// The label's icon and text are painted by hand on each paint: the image at (0,1),
			// then the text at (22,3) with a transparent background so the gradient shows through,
			// then the corner dots at the right edge of the client area.
			public void paintControl(PaintEvent e) {

				GC gc =e.gc;
				gc.setFont(YRCPlatformUI.getFont("TaskHeader"));
				gc.drawImage(YRCPlatformUI.getImage("TaskImage"),  0, 1);
				gc.drawText(YRCPlatformUI.getString("Menu Tasks"),  22, 3,true);
				Rectangle r=	cLabel.getClientArea();
				drawPoint(gc, r.x, r.width, r.y);				
			}});
		
		
		// Three colors with percentages 50 and 100 give two horizontal color runs: start to middle
		// across the first half, and middle to end across the second half; false selects a
		// horizontal rather than a vertical gradient.
		cLabel.setBackground(new org.eclipse.swt.graphics.Color[] 
		                               {YRCPlatformUI.getBackGroundColor("DiffusedBorderStart"), 
			YRCPlatformUI.getBackGroundColor("DiffusedBorderMiddle"), 
			YRCPlatformUI.getBackGroundColor("DiffusedBorderEnd")},new int[]{50,100} , false);
		
		cLabel.setLayoutData(gridData16);
		
		pnlHeader.setData("name","pnlHeader");
	}
	
	private void createTree() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		// The tree fills pnlTree in both directions and uses the same light blue as pnlTree, so
		// the panel and the tree read as one surface.
		treeMenu = new Tree(pnlTree, SWT.NONE);
		treeMenu.setBackground(new org.eclipse.swt.graphics.Color(Display.getCurrent(),202,215,238));
		treeMenu.setLayoutData(gridData2);
		treeMenu.setData("yrc:customType","TaskGroupComposite");
		treeMenu.setData("name","treeMenu");
		treeMenu.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					drawCompositeChange(treeMenu, e.gc);
				}
			});
	}

	/**
	 * Entry point used by the behavior to attach its TreeViewer; it returns null until createTree
	 * has run.
	 */
	public Tree getMenuTree() {
		return treeMenu;
	}	
    private void createComposite1() {
   	GridLayout gridLayout = new GridLayout();
   	gridLayout.marginWidth = 5;
   	gridLayout.verticalSpacing = 0;
   	gridLayout.horizontalSpacing = 5;
   	gridLayout.marginHeight = 5;
   	GridData gridData = new GridData();
   	gridData.grabExcessHorizontalSpace = true;
   	gridData.verticalAlignment = GridData.FILL;
   	gridData.grabExcessVerticalSpace = true;
   	gridData.horizontalAlignment = GridData.FILL;
   	// pnlComposite fills the root with 5-pixel margins. createComposite runs before
   	// createComposite2, so the header becomes the first child. The default single-column
   	// GridLayout therefore places the header above the tree panel.
   	pnlComposite = new Composite(getRootPanel(), SWT.NONE);
   	pnlComposite.setBackground(new org.eclipse.swt.graphics.Color(Display.getCurrent(),255,255,255));
   	createComposite();
   	pnlComposite.setLayoutData(gridData);
   	pnlComposite.setLayout(gridLayout);
   	pnlComposite.addPaintListener(new PaintListener()
	   {
		 public void paintControl(PaintEvent e){
			 drawCompositeChange(pnlComposite, e.gc);
			}
	  });   	
   	pnlComposite.setData("name","pnlComposite");
   	createComposite2();
       }
       private void createComposite2() {
           	GridLayout gridLayout17 = new GridLayout();
           	gridLayout17.marginWidth = 0;
           	gridLayout17.verticalSpacing = 5;
           	gridLayout17.marginHeight = 0;
           	GridData gridData18 = new GridData();
           	gridData18.horizontalAlignment = GridData.FILL;
           	gridData18.grabExcessHorizontalSpace = true;
           	gridData18.grabExcessVerticalSpace = true;
           	gridData18.verticalAlignment = GridData.FILL;
           	// pnlTree grabs the remaining height of pnlComposite, and createTree is called last so
           	// the tree can use pnlTree as its parent.
           	pnlTree = new Composite(pnlComposite, SWT.NONE);
           	pnlTree.setBackground(new org.eclipse.swt.graphics.Color(Display.getCurrent(),202,215,238));
           	pnlTree.setLayoutData(gridData18);
           	pnlTree.setLayout(gridLayout17);
           	pnlTree.setData("yrc:customType","TaskGroupComposite");
           	pnlTree.setData("name","pnlTree");
           	pnlTree.addPaintListener(new PaintListener()
   		   {
   			 public void paintControl(PaintEvent e){
   				 drawCompositeChange(pnlTree, e.gc);
   				}
   		  });   	
           	createTree();
               }

       
       /* Draws the dotted decoration in the top right corner of the header label */
       private void drawPoint(GC gc, int x , int width, int y)
   	{
   		// Dots are drawn in the theme color on every second pixel, in rows two pixels apart, and
   		// the rows get shorter going down. For a client area with x=0, width=200 and y=0, the
   		// first row falls at x=194,192,...,184 on y=1, and the last single dot falls at (198,15).
   		gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskGroupComposite"));
   		
   		
   		gc.drawPoint(x + width -6, y + 1);
   		gc.drawPoint(x + width -8, y + 1);
   		gc.drawPoint(x + width - 10, y + 1);
   		gc.drawPoint(x + width - 12, y + 1);
   		gc.drawPoint(x + width - 14, y + 1);
   		gc.drawPoint(x + width - 16, y + 1);
   		
   		gc.drawPoint(x + width -2, y + 3);
   		gc.drawPoint(x + width -4, y + 3);
   		gc.drawPoint(x + width -6, y + 3);
   		gc.drawPoint(x + width -8, y + 3);
   		gc.drawPoint(x + width - 10, y + 3);
   		gc.drawPoint(x + width - 12, y + 3);
   		gc.drawPoint(x + width - 14, y + 3);
   		
   		gc.drawPoint(x + width -2, y + 5);
   		gc.drawPoint(x + width -4, y + 5);
   		gc.drawPoint(x + width -6, y + 5);
   		gc.drawPoint(x + width -8, y + 5);
   		gc.drawPoint(x + width - 10, y + 5);
   		
   		gc.drawPoint(x + width -2, y + 7);
   		gc.drawPoint(x + width -4, y + 7);
   		gc.drawPoint(x + width -6, y + 7);
   		gc.drawPoint(x + width -8, y + 7);
   		gc.drawPoint(x + width - 10, y + 7);
   		
   		gc.drawPoint(x + width -2, y + 9);
   		gc.drawPoint(x + width -4, y + 9);
   		gc.drawPoint(x + width -6, y + 9);
   		
   		gc.drawPoint(x + width -2, y + 11);
   		gc.drawPoint(x + width -4, y + 11);
   		gc.drawPoint(x + width -6, y + 11);
   		
   		gc.drawPoint(x + width -2, y + 13);
   		gc.drawPoint(x + width -2, y + 15);	
   		
   		// White points at the extreme corner, from x+width-3 to x+width-1 and y-1 to y+1, lighten
   		// the label's top-right tip.
   		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
   		gc.drawPoint(x + width - 1 , y );
   		gc.drawPoint(x + width - 1 , y + 1);
   		
   		gc.drawPoint(x + width - 2 , y - 1);
   		gc.drawPoint(x + width - 2 , y );
   		
   		gc.drawPoint(x + width - 3 , y);
   		
   		
   	}
	/* Paints a gradient shadow on the parent along the right and bottom edges of the composite */
	private void drawCompositeChange(Composite composite , GC paintGc){
		// The bounds are in the parent's coordinates, so a GC opened on the parent draws just
		// outside the composite's right and bottom edges.
		Rectangle r =composite.getBounds();
		org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC(composite.getParent());
		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
		gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		
		// For bounds (10,20,100,50), the right strip starts at x=110, is 4 wide, starts at y=27
		// and is 47 high. It fades from gray to white horizontally.
		gc.fillGradientRectangle(r.x+r.width, r.y +7,4, r.height -3, false);	
		
		// For the same bounds, the bottom strip starts at (15,69) and is 97 wide and 5 high. It
		// fades from gray at the top to white at the bottom.
		gc.fillGradientRectangle(r.x + 5, r.y + r.height -1 , r.width -3 , 5 , true);
		
		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
		gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		r= composite.getClientArea();
		
			
		// This GC was created here rather than taken from the paint event, so it is disposed here
		// to free it.
		gc.dispose();
	}   	
}
