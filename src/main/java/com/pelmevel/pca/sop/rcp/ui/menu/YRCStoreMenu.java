/*
 * Builds an SWT side menu from an XML menu tree and rebuilds it when an item without an action is
 * clicked. Widgets nest as this, pnlRoot, cmpMenuMain, the scrolled sComposite2, and composite,
 * which holds a painted title label and cmpMenuDetails. cmpMenuDetails holds the item labels. The
 * first build lists only top-level items. A click on an item with an action id fires that action.
 * Otherwise cmpMenuDetails is disposed and rebuilt, expanded along the path to the clicked key.
 * The rebuild relies on the shared fields count, subcount and flag, and elemRootMenu must be set
 * before initialize runs.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

public class YRCStoreMenu extends Composite implements IYRCComposite {

	private static final String FORM_ID = "com.pelmevel.yfc.rcp.foundation.containers.store.screens.YRCStoreMenu";

	private Composite pnlRoot = null;

	private Composite cmpMenuMain = null;

	private CLabel lblMenuTitle = null;

	private Composite cmpMenuDetails = null;

	/**
	 * Menu tree root. It needs a true Active attribute, and its first child element holds the
	 * top-level items. Each item may in turn have a first child element holding its sub-items.
	 */
	Element elemRootMenu = null;

	private Label lblMainMenuElement = null;

	private Label lblempty = null;

	private Label lblSubMenuElement = null;

	private Label lblempty1 = null;
	
	/**
	 * Suffix for the "name" data of item labels, as in MainMenu0, MainMenu1. It is never reset, so
	 * the numbers keep growing across rebuilds.
	 */
	private int count=0;
	
	/**
	 * Separate suffix counter for labels made in createSubMenu. Its numbers run alongside count,
	 * so two labels can carry the same "MainMenu" name.
	 */
	private int subcount =0;
	
	/**
	 * Result of hasSelectedElement, which only ever sets it to true. createMainAndSubMenu sets it
	 * back to false before the next search.
	 */
	boolean flag=false;

	private Composite composite = null;

	 protected ScrolledComposite sComposite2 = null;
	 
	 YRCStoreMenuBehavior myBehavior = null;

	public YRCStoreMenu(Composite parent, int style) {
		super(parent, style);
		initialize();
		// The behavior is created after initialize, so it only exists for later click handlers,
		// not during the first build.
		myBehavior = new YRCStoreMenuBehavior(this , FORM_ID);

	}
	
	public YRCStoreMenu(Composite parent, int style, Element eleMenuHierarchy) {
		super(parent, style);
		// elemRootMenu is assigned before initialize because createMenu reads it during
		// initialize. The other constructor leaves it null.
		elemRootMenu =eleMenuHierarchy;
		initialize();
		myBehavior = new YRCStoreMenuBehavior(this , FORM_ID);

	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder or help id is provided; both getters return null.
		return null;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		// pnlRoot is created in createPnlRoot during construction, so this never returns null
		// after either constructor finishes.
		return pnlRoot;
	}

	private void initialize() {
		 GridLayout gridLayout3 = new GridLayout();
		 gridLayout3.marginWidth = 0;
		 gridLayout3.marginHeight = 0;
		 createPnlRoot();

		this.setLayout(gridLayout3);
		this.setSize(new Point(208, 507));
		// This must follow createPnlRoot, because it measures the already built composite to size
		// the scroll area.
		setScrollCompositeSize(); 
		this.pnlRoot.layout(true);
	}

	/**
	 * This method initializes pnlRoot
	 *  
	 */
	private void createPnlRoot() {
		 GridLayout gridLayout6 = new GridLayout();
		 GridData gridData3 = new GridData();
		 gridData3.horizontalAlignment = GridData.FILL;
		 gridData3.verticalAlignment = GridData.FILL;		 
		 gridData3.grabExcessHorizontalSpace = true;
		 gridData3.grabExcessVerticalSpace = true;		 
		 gridLayout6.marginWidth = 0;
		 gridLayout6.marginHeight = 0;
		 GridLayout gridLayout1 = new GridLayout();
		 gridLayout1.marginWidth = 1;
		 gridLayout1.marginHeight = 8;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout6);
		pnlRoot.setData("name", "pnlRoot");		
		createCmpMenuMain();
		
		pnlRoot.setLayoutData(gridData3);
	}

	/**
	 * This method initializes cmpMenuMain
	 *  
	 */
	private void createCmpMenuMain() {		
		 GridData gridData4 = new GridData();
		 gridData4.horizontalAlignment = GridData.FILL;
		 gridData4.grabExcessHorizontalSpace = true;
		 gridData4.grabExcessVerticalSpace = true;
		 gridData4.verticalAlignment = GridData.FILL;
		 GridLayout gridLayout = new GridLayout();
		 gridLayout.marginWidth = 0;
		 gridLayout.horizontalSpacing = 5;
		 gridLayout.marginHeight = 0;
		cmpMenuMain = new Composite(pnlRoot, SWT.NONE);
		cmpMenuMain.setLayout(gridLayout);
		cmpMenuMain.setData("yrc:customType", "cmpMenuMain");		
		cmpMenuMain.setLayoutData(gridData4);
		// The scrolled area expands to fill its viewport. Its minimum size, set in
		// setScrollCompositeSize, makes scrollbars appear once the viewport is smaller than the
		// content.
		sComposite2 = new ScrolledComposite(cmpMenuMain, SWT.H_SCROLL
				        | SWT.V_SCROLL );
		sComposite2.setExpandHorizontal( true );
		sComposite2.setExpandVertical( true );
		sComposite2.setAlwaysShowScrollBars( false );
		
		sComposite2.setLayoutData(gridData4);
		createComposite();		
		sComposite2.setLayout(new FillLayout());
		sComposite2.setData("name","sComposite2");
		// The content must be the composite created with sComposite2 as its parent, which
		// createComposite does.
		sComposite2.setContent(composite);

	}

	/**
	 * This method initializes composite
	 *  
	 */
	private void createComposite() {
		 GridLayout gridLayout2 = new GridLayout();
		 gridLayout2.marginWidth = 5;
		 gridLayout2.verticalSpacing = 0;
		 gridLayout2.marginHeight = 5;
		 GridData gridData1 = new GridData();
		 gridData1.grabExcessHorizontalSpace = true;
		 gridData1.verticalAlignment = GridData.CENTER;
		 gridData1.horizontalAlignment = GridData.FILL;
		composite = new Composite(sComposite2, SWT.NONE);
		composite.setData("name", "composite");
		// Paints a gray shadow on the parent's surface, just outside this composite's bounds, on
		// each repaint.
		composite.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawCompositeChange(composite, e.gc);
			}
		});
/////////////////////////lblMenuTitle///////////////////////////////////
		lblMenuTitle = new CLabel(composite, SWT.NONE);		
		// The title is drawn by hand on every paint. The TaskHeader font is set, the task image
		// goes at (0,1), the localized "Menu" text at x 22, then the dot pattern at the right
		// edge.
		lblMenuTitle.addPaintListener(new PaintListener(){
			public void paintControl(final PaintEvent e) {
				GC gc = e.gc;
				gc.setFont(YRCPlatformUI.getFont("TaskHeader"));
				gc.drawImage(YRCPlatformUI.getImage("TaskImage"),0,1);
				gc.drawText(YRCPlatformUI.getString("Menu"),22, 3,true);
				Rectangle r = lblMenuTitle.getClientArea();
				drawPoint(gc,r.x, r.width,r.y); 
			}
		});
		lblMenuTitle.setLayoutData(gridData1);
		// A horizontal three-colour gradient: start colour to middle by 50 percent of the width,
		// then middle to end by 100 percent.
		lblMenuTitle.setBackground(
				new Color[] { YRCPlatformUI.getBackGroundColor("DiffusedBorderStart"),
				YRCPlatformUI.getBackGroundColor("DiffusedBorderMiddle"),
				YRCPlatformUI.getBackGroundColor("DiffusedBorderEnd") },
				new int[] { 50, 100 }, false);
		lblMenuTitle.setData("yrc:customType", "TaskHeader");
		lblMenuTitle.setData("name", "MenuTitle");
		////////////////////////////lblMenuTitle///////////////////////////
		createCmpMenuDetails();		
		composite.setLayout(gridLayout2);
	}

	/**
	 * This method initializes cmpMenuDetails
	 *  
	 */
	private void createCmpMenuDetails() {
		 GridData gridData5 = new GridData();
		 gridData5.horizontalAlignment = GridData.FILL;
		 gridData5.grabExcessHorizontalSpace = true;
		 gridData5.grabExcessVerticalSpace = true;
		 gridData5.verticalAlignment = GridData.FILL;
		 GridLayout gridLayout = new GridLayout();
		 gridLayout.numColumns = 1;
		 gridLayout.marginHeight = 5;
		 gridLayout.marginWidth = 5;
		 gridLayout.verticalSpacing = 5;
		 gridLayout.makeColumnsEqualWidth = false;
		cmpMenuDetails = new Composite(composite, SWT.NONE);
		cmpMenuDetails.setLayout(gridLayout);
		cmpMenuDetails.setData("yrc:customType", "TaskGroupComposite");
		cmpMenuDetails.setData("name", "cmpMenuDetails");		
		cmpMenuDetails.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawCompositeChange(cmpMenuDetails, e.gc);
			}
		});
		cmpMenuDetails.setLayoutData(gridData5);
		createMenu();
		
	}
	/**
	 * First build, which lists only the top-level items. If elemRootMenu is void, inactive or has
	 * no first child element, no item labels are made.
	 */
	private void createMenu()
	{
		if (!YRCPlatformUI.isVoid(elemRootMenu) && 
				       YRCXmlUtils.getBooleanAttribute(elemRootMenu,"Active"))
			{
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(elemRootMenu)))
				{
					Element menuitem = YRCXmlUtils.getFirstChildElement(elemRootMenu);
					for (Iterator itrFst = YRCXmlUtils.getChildren(menuitem); itrFst.hasNext();) {
						Element elemMenu = (Element) itrFst.next();	
						createMainMenu(elemMenu);				
					}
				}
			}
	
	}
	/**
	 * Adds one label and an empty spacer label for an active item. Inactive items add nothing, but
	 * the layout pass at the end still runs.
	 */
	private void createMainMenu(Element elemMenu)
	{
		if (YRCXmlUtils.getBooleanAttribute(elemMenu,"Active"))
		{
			String menuResourceKey = elemMenu.getAttribute("ResourceKey");
			final String menuAction = getMenuAction(menuResourceKey);
			String desc= YRCPlatformUI.getString(elemMenu.getAttribute("MenuDescription"));
			final String Key= YRCPlatformUI.getString(elemMenu.getAttribute("MenuKey"));
			lblMainMenuElement = new Label(cmpMenuDetails,SWT.NONE);
			lblMainMenuElement.setText(desc);
			GridData gridData2 = new GridData();
			lblMainMenuElement.setLayoutData(gridData2);
			lblMainMenuElement.setData("yrc:customType", "TaskLabel");
			lblMainMenuElement.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
			lblMainMenuElement.addMouseListener(new MouseAdapter() {
				
				public void mouseDown(MouseEvent e1) { 
					if(e1.button == 1) {						
						// A non-void action id means the item runs an action. Otherwise the click
						// rebuilds the menu expanded around this item's key.
						if(!YRCPlatformUI.isVoid(menuAction)){							
							executeAction(menuAction);
						}
						else
						{
							// The old panel is disposed before createComposite adds a new one to
							// composite, so only one item panel exists. The scroll size is then
							// remeasured and the new panel bound to the behavior.
							cmpMenuDetails.dispose();
							createComposite(Key);								
							setScrollCompositeSize();
							myBehavior.addAndBindNewControl(cmpMenuDetails);
						}
					}							
				}
			});
			lblMainMenuElement.setData("name","MainMenu"+count);
		    count++;
		    lblempty = new Label(cmpMenuDetails,SWT.NONE);
			gridData2 = new GridData();
			lblempty.setLayoutData(gridData2);
			lblempty.setData("yrc:customType", "TaskLabel");
			
		}	
		// Runs for every item, including skipped ones, so a menu of n items lays out the whole
		// tree n times.
		pnlRoot.layout(true, true);
	}
	/**
	 * Rebuild variant of createCmpMenuDetails. It uses 1-pixel margins and spacing instead of 5,
	 * and fills the panel through repaintCreateMenu for the given key.
	 */
	private void createCmpMenuDetails(String SelectedMenu) {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.makeColumnsEqualWidth = false;
		cmpMenuDetails = new Composite(composite, SWT.NONE);
		cmpMenuDetails.setLayout(gridLayout);
		cmpMenuDetails.setData("yrc:customType", "TaskGroupComposite");
		cmpMenuDetails.setData("name", "cmpMenuDetails");
		cmpMenuDetails.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawCompositeChange(cmpMenuDetails, e.gc);
			}
		});
		cmpMenuDetails.setLayoutData(gridData5);	
		repaintCreateMenu(SelectedMenu);
		
	}
	/**
	 * Walks the same top-level items as createMenu, starting each at level 0, so indentation grows
	 * only inside createMainAndSubMenu.
	 */
	private void repaintCreateMenu(String SelectedMenu)
	{
		int level = 0;
		if (!YRCPlatformUI.isVoid(elemRootMenu) && 
				       YRCXmlUtils.getBooleanAttribute(elemRootMenu,"Active"))
			{
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(elemRootMenu)))
				{
					Element menuitem = YRCXmlUtils.getFirstChildElement(elemRootMenu);
					for (Iterator itrFst = YRCXmlUtils.getChildren(menuitem); itrFst.hasNext();) {
						Element elemMenu = (Element) itrFst.next();	
						createMainAndSubMenu(elemMenu,SelectedMenu,level);	
					}
				}
			}
	}
	// Sets flag when the selected key is this element or one of its descendants.
	private boolean hasSelectedElement(Element elemMenu, String SelectedMenu)
	{
		
		// MenuKey is compared ignoring case. The recursive results are discarded and only flag
		// carries a match upward. For example, if a grandchild matches, the inner call sets flag
		// and this call returns true.
		String Key= YRCPlatformUI.getString(elemMenu.getAttribute("MenuKey"));		
		if (Key.equalsIgnoreCase(SelectedMenu)){
			flag=true;
		return flag;}
		else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(elemMenu))){
			Element Submenuitem = YRCXmlUtils.getFirstChildElement(elemMenu);
			for (Iterator itrFst = YRCXmlUtils.getChildren(Submenuitem); itrFst.hasNext();) {
			    Element elemSubMenu = (Element) itrFst.next();							
			    hasSelectedElement(elemSubMenu,SelectedMenu);
		}					
		}
		return flag;
		
	}
	/**
	 * Draws three kinds of item. An item whose subtree lacks the selected key gets a clickable
	 * label. An item whose own key matches goes to createSubMenu. An item on the path to the key
	 * gets a plain label, and its children are drawn one level deeper. Example: with tree A(A1,
	 * A2(A2a)), B and A2 selected, the result is A plain, "   A1" clickable, "   A2" plain, "
	 * A2a" clickable, and B clickable.
	 */
	private void createMainAndSubMenu(Element elemMenu, String selectedMenu, int level)
	{
		if (YRCXmlUtils.getBooleanAttribute(elemMenu,"Active"))
		{
			String menuResourceKey = elemMenu.getAttribute("ResourceKey");
			final String menuAction = getMenuAction(menuResourceKey);
			String desc= YRCPlatformUI.getString(elemMenu.getAttribute("MenuDescription"));
			final String Key= YRCPlatformUI.getString(elemMenu.getAttribute("MenuKey"));
			boolean isChildSelected = hasSelectedElement(elemMenu,selectedMenu);
			if (!isChildSelected) { 
			lblMainMenuElement = new Label(cmpMenuDetails,SWT.NONE);
			String FomattedDescription = desc;
			// Indents three spaces per level, so level 2 prefixes six spaces.
			for(int i=0; i<level; i++) {
				FomattedDescription = "   "+FomattedDescription; 
			}
			lblMainMenuElement.setText(FomattedDescription);
			GridData gridData2 = new GridData();
			lblMainMenuElement.setLayoutData(gridData2);
			lblMainMenuElement.setData("yrc:customType", "TaskLabel");
			lblMainMenuElement.addMouseListener(new MouseAdapter() {
				
				public void mouseDown(MouseEvent e1) { 
					if(e1.button == 1) {						
						if(!YRCPlatformUI.isVoid(menuAction)){							
							executeAction(menuAction);
						}
						else
						{
							cmpMenuDetails.dispose();
							createComposite(Key);								
							setScrollCompositeSize();
							myBehavior.addAndBindNewControl(cmpMenuDetails);
						}
					}							
				}
			});
			lblMainMenuElement.setData("name","MainMenu"+count);
		    count++;
		    // A spacer label follows top-level items only, which keeps nested items tight under
		    // their parent.
		    if (level==0) {
		    lblempty = new Label(cmpMenuDetails,SWT.NONE);
			gridData2 = new GridData();
			lblempty.setLayoutData(gridData2);
			lblempty.setData("yrc:customType", "TaskLabel");
		    }		
			}
			else
			{
				// Clears the match so the next sibling's search, or a child's search during the
				// recursion below, starts from false.
				flag=false;
				if (Key.equalsIgnoreCase(selectedMenu))
				{
					createSubMenu(elemMenu,level);
				}
				else
				{
					// Labels on the path to the selection get no mouse listener or hand cursor, so
					// clicking them does nothing.
					lblMainMenuElement = new Label(cmpMenuDetails,SWT.NONE);
					String FomattedDescription = desc;
					for(int i=0; i<level; i++) {
						FomattedDescription = "   "+FomattedDescription; 
					}
					lblMainMenuElement.setText(FomattedDescription);
					GridData gridData2 = new GridData();
					lblMainMenuElement.setLayoutData(gridData2);
					lblMainMenuElement.setData("yrc:customType", "TaskLabel");
					lblMainMenuElement.setData("name","MainMenu"+count);
				    count++;
				    if (level==0) {
				    lblempty = new Label(cmpMenuDetails,SWT.NONE);
					gridData2 = new GridData();
					lblempty.setLayoutData(gridData2);
					lblempty.setData("yrc:customType", "TaskLabel");
				    }	
				    if(!YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(elemMenu))){
						Element Submenuitem = YRCXmlUtils.getFirstChildElement(elemMenu);
						for (Iterator itrFst = YRCXmlUtils.getChildren(Submenuitem); itrFst.hasNext();) {
						    Element elemSubMenu = (Element) itrFst.next();	
						    int newlevel = level+1;
						    createMainAndSubMenu(elemSubMenu,selectedMenu,newlevel);					
						    // Binding runs once after each child, so the same panel is passed to
						    // the behavior once per child.
						    myBehavior.addAndBindNewControl(cmpMenuDetails);
					}					
				    }
				}
				}
		    }				
		pnlRoot.layout(true, true);
		
	}
	/**
	 * Shows the selected item as a plain label at its level, then its direct active-or-not
	 * children one level deeper as clickable labels. Grandchildren are not listed, and an inactive
	 * selected item shows nothing.
	 */
	private void createSubMenu(Element elemMenu, final int level)
	{
		if (YRCXmlUtils.getBooleanAttribute(elemMenu,"Active"))
		{
			String desc= YRCPlatformUI.getString(elemMenu.getAttribute("MenuDescription"));
			String FomattedDesc = desc;
			for(int i=0; i<level; i++) {
				FomattedDesc = "   "+FomattedDesc; 
			}
			lblMainMenuElement = new Label(cmpMenuDetails,SWT.NONE);
			lblMainMenuElement.setText(FomattedDesc);
			GridData gridData2 = new GridData();
			lblMainMenuElement.setLayoutData(gridData2);
			lblMainMenuElement.setData("yrc:customType", "TaskLabel");
			lblMainMenuElement.setData("name","MainMenu"+count);
		       count++;
		    if(!YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(elemMenu))){
		    	Element Submenuitem = YRCXmlUtils.getFirstChildElement(elemMenu);
				for (Iterator itrFst = YRCXmlUtils.getChildren(Submenuitem); itrFst.hasNext();) {
				    Element elemSubMenu = (Element) itrFst.next();
				    GridData gridData3 = new GridData();
					final String SubmenuResourceKey = elemSubMenu.getAttribute("ResourceKey");
					final String SubmenuAction = getMenuAction(SubmenuResourceKey);
					String description= YRCPlatformUI.getString(elemSubMenu.getAttribute("MenuDescription"));	
					final String Key= YRCPlatformUI.getString(elemSubMenu.getAttribute("MenuKey"));
					String FomattedDescription = description;
					// level + 1 indentation: for a selected item at level 1, children get six
					// leading spaces.
					for(int i=0; i<level+1; i++) {
						FomattedDescription = "   "+FomattedDescription; 
					}
					lblSubMenuElement = new Label(cmpMenuDetails,SWT.NONE);					
					lblSubMenuElement.setText(FomattedDescription);
					  gridData3 = new GridData();
					lblMainMenuElement.setData("yrc:customType", "TaskLabel");
					lblSubMenuElement.setData("yrc:customType", "TaskLabel");
					lblSubMenuElement.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
					lblSubMenuElement.addMouseListener(new MouseAdapter() {
													
						public void mouseDown(MouseEvent e3) { 
							if(e3.button == 1) { 								
								// Same rule as main items: fire the action if one is mapped,
								// otherwise rebuild around this child's key.
								if(!YRCPlatformUI.isVoid(SubmenuAction)){									
									executeAction(SubmenuAction);
								}
								else
								{
									cmpMenuDetails.dispose();
									createComposite(Key);									
									setScrollCompositeSize();
									myBehavior.addAndBindNewControl(cmpMenuDetails);
								}
							}							
						}
					});
					lblSubMenuElement.setData("name","MainMenu"+subcount);
			        subcount++;					
				}
		    }				
		}
	}
	/**
	 * Hands the action id to the platform, which runs it.
	 */
	private void executeAction(String menuAction) {
		YRCPlatformUI.fireAction(menuAction);		
	}

	/**
	 * Maps an item's ResourceKey to an action id. A void result makes the item expand instead of
	 * run.
	 */
	private static String getMenuAction(String menuResourceKey) {
		return YRCPlatformUI.getActionId(menuResourceKey);
	}	
	/**
	 * Entry point for rebuilds from click handlers. Unlike the no-argument createComposite, it
	 * creates only a new cmpMenuDetails inside the existing composite.
	 */
	private void createComposite(String SelectedMenu){	
		{
			createCmpMenuDetails(SelectedMenu);			
		}	
	}
	/**
	 * Sets the scroll minimum to composite's preferred size, with cached sizes flushed, so
	 * scrollbars track the current item list. The parent is then laid out again so the change
	 * shows.
	 */
	private void setScrollCompositeSize(){	
	  sComposite2.setMinSize(composite.computeSize(SWT.DEFAULT,
	           SWT.DEFAULT, true));
	  
	 sComposite2.getParent().layout(true, true);
	  
	}	
	/**
	 * Draws a triangle of dots, two pixels apart, at the top right of the title, then white pixels
	 * at the corner. The GC belongs to the paint event, so it is not disposed here.
	 */
	private void drawPoint(GC gc, int x, int width,int y) {

		// Example with x 0, width 200, y 0: the first row has dots at 194 down to 184 on y 1. The
		// rows shift right and shorten until single dots at 198 on y 13 and y 15.
		gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskGroupComposite"));
		gc.drawPoint(x + width - 6, y+1);
		gc.drawPoint(x + width - 8, y+1);
		gc.drawPoint(x + width - 10, y+1);
		gc.drawPoint(x + width - 12, y+1);
		gc.drawPoint(x + width - 14, y+1);
		gc.drawPoint(x + width - 16, y+1);

		gc.drawPoint(x + width - 2, y+3);
		gc.drawPoint(x + width - 4, y+3);
		gc.drawPoint(x + width - 6, y+3);
		gc.drawPoint(x + width - 8, y+3);
		gc.drawPoint(x + width - 10, y+3);
		gc.drawPoint(x + width - 12, y+3);
		gc.drawPoint(x + width - 14, y+3);

		gc.drawPoint(x + width - 2, y+5);
		gc.drawPoint(x + width - 4, y+5);
		gc.drawPoint(x + width - 6, y+5);
		gc.drawPoint(x + width - 8, y+5);
		gc.drawPoint(x + width - 10, y+5);

		gc.drawPoint(x + width - 2, y+7);
		gc.drawPoint(x + width - 4, y+7);
		gc.drawPoint(x + width - 6, y+7);
		gc.drawPoint(x + width - 8, y+7);
		gc.drawPoint(x + width - 10, y+7);

		gc.drawPoint(x + width - 2, y+9);
		gc.drawPoint(x + width - 4, y+9);
		gc.drawPoint(x + width - 6, y+9);

		gc.drawPoint(x + width - 2, y+11);
		gc.drawPoint(x + width - 4, y+11);
		gc.drawPoint(x + width - 6, y+11);

		gc.drawPoint(x + width - 2, y+13);
		gc.drawPoint(x + width - 2, y+15);

		// White pixels at and just outside the top-right corner; y - 1 is one row above the client
		// area.
		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		gc.drawPoint(x + width - 1, y);
		gc.drawPoint(x + width - 1, y + 1);
		gc.drawPoint(x + width - 2, y - 1);
		gc.drawPoint(x + width - 2, y);
		gc.drawPoint(x + width - 3, y);
	}
	/**
	 * Draws on the parent, not this composite, so the shadow can fall outside the child's bounds.
	 * The GC is created here and must be disposed here. Example with bounds (5,30,180,100): a
	 * right strip at x 185, y 37, 4 wide and 97 high fades gray to white left to right. A bottom
	 * strip at x 10, y 129, 177 wide and 5 high fades top to bottom.
	 */
	private void drawCompositeChange(Composite parentComp, GC paintGc) {

		Rectangle r = parentComp.getBounds();
		GC gc = new GC(parentComp.getParent());
		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
		gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		gc.fillGradientRectangle(r.x + r.width, r.y + 7, 4, r.height - 3, false);
		gc.fillGradientRectangle(r.x + 5, r.y + r.height -1, r.width - 3, 5, true);
		gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
		gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        r = parentComp.getClientArea();
		gc.dispose();
	}

}
