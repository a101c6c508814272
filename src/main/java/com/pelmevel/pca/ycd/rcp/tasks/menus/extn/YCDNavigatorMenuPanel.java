/*
 * Builds a scrollable navigator panel of task menus from an XML menu hierarchy and routes clicks
 * and Enter presses on items to the behavior's fireAction. The constructor first builds the fixed
 * widget chain (PnlRoot, composite, scrolledComposite, composite2), then parses active menu
 * elements into a YRCMenu tree and walks it. That walk opens one group composite per menu with a
 * header label and adds a read-only Text per item. The fields composite1 and cLabelHeader always
 * point at the most recently opened group, so items land in whatever group was opened last. The
 * creation order kept in compositesList and menusTxtCtrlList drives arrow-key and page-key focus
 * movement, and lastFocusedControl lets setFocus return to the last item reached.
 */
package com.pelmevel.pca.ycd.rcp.tasks.menus.extn;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCMenu;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCScrolledCompositeListener;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 *
 * This component class can be used to as panel for navigator menu.
 *
 */

public class YCDNavigatorMenuPanel extends Composite implements IYRCComposite, IYRCNotExtensible {

	/**
	 * Sole child of this panel, which uses a FillLayout, so it fills the panel and holds the rest
	 * of the widget tree.
	 */
	private Composite PnlRoot = null;
	private YCDNavigatorMenuPanelBehavior userClassBehavior ;
	public static final String FORM_ID = "com.pelmevel.yfc.rcp.foundation.containers.menu.YRCStoreMenuPanel";
	private CLabel cLabelHeader = null;
	private Composite composite1 = null;
	private Composite composite2 = null;
	/**
	 * Group composites in creation order; PAGE_UP and PAGE_DOWN move through this order and wrap
	 * at either end.
	 */
	private ArrayList compositesList = new ArrayList();
	/**
	 * Maps each group header label to its group description; the text is resolved only after every
	 * group has been built.
	 */
	private Map clabels = new HashMap();
	/**
	 * Incremented once per menu item created.
	 */
	private int i = 0;
	private ScrolledComposite scrolledComposite = null;
	private Composite composite = null;
	/**
	 * Every menu item Text across all groups, in creation order; the arrow keys step through this
	 * list and wrap at both ends.
	 */
	private ArrayList menusTxtCtrlList = new ArrayList();
	/**
	 * Built in createScrolledComposite and attached to each group on SWT.Activate, so it must
	 * exist before createGroup runs.
	 */
	private YRCScrolledCompositeListener listener;
	private YRCMenu rootMenu;
	/**
	 * The item or group that a click, Enter or navigation key last moved to; setFocus returns
	 * focus here.
	 */
	protected Control lastFocusedControl;

	/**
	 * Creates the menu panel for the navigator from the given menu hierarchy.
	 *
	 * @param parent
	 * @param style
	 * @param menuHierarchy
	 */
	public YCDNavigatorMenuPanel(Composite parent, int style, Element menuHierarchy) {

		super(parent, style);
		// Must run first: createMenuPanel adds groups under composite2 and needs the listener, and
		// both are created here.
		initialize();
		// Set data-binding attributes for all components
		setBindingForComponents();
		createMenuPanel(menuHierarchy);
		// Created after the items exist; the item listeners read userClassBehavior only when an
		// event fires.
		userClassBehavior = new YCDNavigatorMenuPanelBehavior(this, FORM_ID);
		// Runs last so that the computed minimum size includes every group and item.
		setScrollCompositeSize();

	}

	/**
	 * This method is used to initialize the panel.
	 */
	private void initialize() {
		setLayout(new FillLayout());
		createPnlRoot();
		setSize(new org.eclipse.swt.graphics.Point(208, 507));
		PnlRoot.redraw();
		PnlRoot.layout(true);

	}

	/**
	 * This method is used to set binding for various components
	 */
	private void setBindingForComponents() {

	}

	/**
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 *
	 */
	@Override
	public String getFormId() {

		return FORM_ID;
	}

	/**
	 * To get the root panel for this form
	 *
	 * @return Composite
	 */
	public Composite getRootPanel() {

		return PnlRoot;
	}

	/**
	 * To get the panel holder for this form
	 *
	 * @return IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	/**
	 * Used to get the help id for the menu panel
	 *
	 * @return String
	 */
	public String getHelpId() {

		return null;
	}

	/**
	 * This method initializes PnlRoot.
	 *
	 */
	private void createPnlRoot() {

		// Zero margins and spacing let the inner composite fill the root edge to edge.
		GridLayout pnlRootlayout = new GridLayout();
		pnlRootlayout.marginWidth = 0;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.verticalSpacing = 0;
		GridLayout pnlrootlayout = new GridLayout();
		pnlrootlayout.marginWidth = 1;
		pnlrootlayout.marginHeight = 1;
		PnlRoot = new Composite(this, SWT.NONE);
		PnlRoot.setLayout(pnlRootlayout);
		PnlRoot.setData("name", "pnlRoot");

		// Chains into createScrolledComposite and createComposite2, so the scroll area and its
		// content exist once this returns.
		createComposite();
	}

	private void createMenuPanel(Element menuHierarchy) {

		// The root wraps the top element; its first child element holds the top-level menu
		// elements parsed below.
		rootMenu = new YRCMenu(menuHierarchy);
		createSubMenus(YRCXmlUtils.getFirstChildElement(menuHierarchy), rootMenu);
		// Fresh collections are created before any group is built.
		compositesList = new ArrayList();
		clabels = new HashMap();
		// With no active top-level menus, no group is built, but the constructor still sizes the
		// empty scroll area.
		if (rootMenu.getChildren().size() != 0) {
			createMenuPanels(rootMenu);
		} else
			return;

		Iterator iter = compositesList.iterator();

		while (iter.hasNext()) {

			Composite composite = (Composite) iter.next();
			Composite element = composite;
			element.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
				}
			});

			PnlRoot.layout(true);
		}

		// Each header gets its localized text from the stored description key and the TaskHeader
		// font; labels are independent, so the map's iteration order does not matter.
		Iterator labelIter = clabels.keySet().iterator();

		while (labelIter.hasNext()) {
			CLabel cLabel = (CLabel) labelIter.next();
			String groupId = (String) clabels.get(cLabel);
			cLabel.setText(YRCPlatformUI.getString(groupId));
			cLabel.setFont(YRCPlatformUI.getFont("TaskHeader"));

		}

	}

	/**
	 * The root gets its own group only if at least one top-level child has a non-void action; for
	 * example, children [A with action, B with only submenus] give a root group.
	 */
	private void createMenuPanels(YRCMenu rootMenu) {

		boolean createRootMenu = false;

		ArrayList children = rootMenu.getChildren();

		for (int i = 0; i < children.size(); i++) {

			YRCMenu child = (YRCMenu) children.get(i);

			if (!YRCPlatformUI.isVoid(child.getMenuAction())) {

				createRootMenu = true;
				break;
			}
		}

		// Always called with isRootMenu set to true.
		createSubMenuPanel(rootMenu, createRootMenu, true);

	}

	/**
	 * A menu with no children and a void action produces nothing. When createMenuGroup is true, a
	 * new group is opened and headed by the menu description. Children that are leaves or carry an
	 * action become items. Any other child recurses and opens its own group. Because composite1 is
	 * not restored after that call, later sibling items are added to the group the recursion
	 * opened. For example, [A action, B submenu, C action] puts A in the first group and C in B's
	 * group.
	 */
	private void createSubMenuPanel(YRCMenu menu, boolean createMenuGroup, boolean isRootMenu) {

		ArrayList childMenus = menu.getChildren();

		if (childMenus.size() == 0 && YRCPlatformUI.isVoid(menu.getMenuAction()))
			return;

		int size = 0;

		if (createMenuGroup == true) {

			createGroup();
			createGroupHeader(menu.getDescription());
			collectGroups(menu.getDescription());

			for (int i = 0; i < childMenus.size(); i++) {

				YRCMenu temp = (YRCMenu) childMenus.get(i);

				if (temp.getChildren().size() == 0 || !YRCPlatformUI.isVoid(temp.getMenuAction())) {
					createMenuItem(temp);
				} else {
					createSubMenuPanel(temp, createMenuGroup, isRootMenu);
				}
			}
		}

		// The second pass over the root's children skips the first and the last. With 5 children,
		// size drops to 4 and the loop covers indices 1 to 3. Each of those with children gets its
		// own group, with isRootMenu false.
		if (isRootMenu == true) {

			int startIndex = 0;
			size = childMenus.size();

			if (isRootMenu == true) {

				size--;
				startIndex++;
			}

			for (int i = startIndex; i < size; i++) {
				YRCMenu temp = (YRCMenu) childMenus.get(i);

				if (temp.getChildren().size() > 0)
					createSubMenuPanel(temp, true, false);
			}
		}
	}

	/**
	 * Must follow createGroupHeader, because it records the cLabelHeader just created for the
	 * current group.
	 */
	private void collectGroups(String groupId) {

		cLabelHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		clabels.put(cLabelHeader, groupId);
	}

	/**
	 * Adds the item to the current composite1, so createGroup must have run first.
	 */
	private void createMenuItem(YRCMenu menu) {

		boolean containsSpearator = false;

		String menuName = menu.getDescription();
		int strLen = menuName.length();

		containsSpearator = menuName.contains("&");

		// Strip the mnemonic marker unless it stands alone between void characters
		if (containsSpearator) {

			// Only the position of the first '&' decides the case, but each branch removes every
			// '&'. For example, "&Open" becomes "Open", "Save&" becomes "Save", and "A&B" becomes
			// "AB".
			int index = menuName.indexOf('&');

			if (YRCPlatformUI.equals(index, 0)) {
				menuName = menuName.replace("&", "");
			} else if (YRCPlatformUI.equals(index, strLen - 1)) {
				menuName = menuName.replace("&", "");
			} else if (!YRCPlatformUI.isVoid(menuName.charAt(index - 1)) || !YRCPlatformUI.isVoid(menuName.charAt(index + 1))) {
				menuName = menuName.replace("&", "");
			}
		}

		final String actionId = menu.getMenuAction();

		// A non-editable Text can take keyboard focus, which the key listeners below depend on.
		final Text txtMenuItem = new Text(composite1, SWT.NONE);
		txtMenuItem.setEditable(false);
		menusTxtCtrlList.add(txtMenuItem);
		txtMenuItem.setText(YRCPlatformUI.getString(menuName));
		final GridData gridData34 = new org.eclipse.swt.layout.GridData();
		gridData34.horizontalIndent = 3;
		gridData34.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData34.grabExcessHorizontalSpace = true;
		gridData34.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		txtMenuItem.setLayoutData(gridData34);
		txtMenuItem.setData("yrc:customType", "TaskLabel");
		txtMenuItem.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
		txtMenuItem.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e1) {
				// Only a left-button release on an item that already has focus fires its action.
				if ((e1.button == 1) && txtMenuItem.isFocusControl()) {

					lastFocusedControl = txtMenuItem;
					userClassBehavior.fireAction(actionId);
				}
			}
		});

		txtMenuItem.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				// Enter fires the same action as a click.
				if (e.character == SWT.CR) {

					lastFocusedControl = txtMenuItem;
					userClassBehavior.fireAction(actionId);
				}
			}
		});

		txtMenuItem.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.ARROW_DOWN) {

					// With 3 items, pressing down on index 2 falls into the else branch and wraps
					// to index 0; doit false suppresses the control's default handling of the key.
					int i = menusTxtCtrlList.indexOf(txtMenuItem);

					if ((i >= 0) && (i < menusTxtCtrlList.size() - 1)) {
						lastFocusedControl = (Control) menusTxtCtrlList.get(i + 1);
						lastFocusedControl.setFocus();

					} else if (i == (menusTxtCtrlList.size() - 1)) {
						lastFocusedControl = (Control) menusTxtCtrlList.get(0);
						lastFocusedControl.setFocus();
					}

					e.doit = false;

				}
			}
		});

		txtMenuItem.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.ARROW_UP) {

					int i = menusTxtCtrlList.indexOf(txtMenuItem);

					// Pressing up on index 0 wraps to the last item.
					if (i >= 1) {
						lastFocusedControl = (Control) menusTxtCtrlList.get(i - 1);
						lastFocusedControl.setFocus();

					} else if (i == 0) {
						lastFocusedControl = (Control) menusTxtCtrlList.get(menusTxtCtrlList.size() - 1);
						lastFocusedControl.setFocus();

					}
					e.doit = false;

				}
			}
		});

		// Page keys move the focus between menu groups
		txtMenuItem.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.PAGE_DOWN) {

					// The index is that of the item's parent group; focus moves to the group
					// composite, which SWT passes on to a child that can take focus.
					int i = compositesList.indexOf(txtMenuItem.getParent());

					if ((i >= 0) && (i < compositesList.size() - 1)) {
						lastFocusedControl = (Control) compositesList.get(i + 1);
						lastFocusedControl.setFocus();

					} else if (i == (compositesList.size() - 1)) {
						lastFocusedControl = (Control) compositesList.get(0);
						lastFocusedControl.setFocus();
					}

					e.doit = false;

				}
			}
		});

		txtMenuItem.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.PAGE_UP) {

					int i = compositesList.indexOf(txtMenuItem.getParent());

					if (i >= 1) {
						// Mirrors PAGE_DOWN, wrapping from the first group to the last.
						lastFocusedControl = (Composite) compositesList.get(i - 1);
						lastFocusedControl.setFocus();

					} else if (i == 0) {
						lastFocusedControl = (Composite) compositesList.get(compositesList.size() - 1);
						lastFocusedControl.setFocus();
					}
					e.doit = false;

				}
			}
		});

		txtMenuItem.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				txtMenuItem.setForeground(YRCPlatformUI.getForeGroundColor("TaskLabel"));
				txtMenuItem.setBackground(YRCPlatformUI.getBackGroundColor("TaskLabel"));

			}

			public void focusGained(FocusEvent e) {

				// Clears any text selection so the whole item shows only the selection colours.
				txtMenuItem.setSelection(0, 0);

				// Scroll so that the focused item's group is visible
				Control child = (Control) e.widget;
				// The bounds are those of the item's group inside the scrolled content. For
				// example, a group at y 600 with height 100 in a 400-high view at origin 0 fails
				// 0+400 >= 700, so origin.y becomes 300 and the group's bottom meets the view's
				// bottom.
				Rectangle bounds = child.getParent().getBounds();
				Rectangle area = scrolledComposite.getClientArea();
				Point origin = scrolledComposite.getOrigin();
				if (origin.x > bounds.x)
					origin.x = Math.max(0, bounds.x);
				if (origin.y > bounds.y)
					origin.y = Math.max(0, bounds.y);
				if (origin.x + area.width < bounds.x + bounds.width)
					origin.x = Math.max(0, bounds.x + bounds.width - area.width);
				if (origin.y + area.height < bounds.y + bounds.height)
					origin.y = Math.max(0, bounds.y + bounds.height - area.height);
				scrolledComposite.setOrigin(origin);

				txtMenuItem.setForeground(YRCPlatformUI.getForeGroundColor("ViewSelection"));
				txtMenuItem.setBackground(YRCPlatformUI.getBackGroundColor("ViewSelection"));
			}
		});

		// Tags the widget with its action id under the "name" key.
		txtMenuItem.setData("name", actionId);

		i++;

	}

	/**
	 * The label is created without text; createMenuPanel sets its text and font after all groups
	 * exist.
	 */
	private void createGroupHeader(String menuDescription) {

		final GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		cLabelHeader = new CLabel(composite1, SWT.NONE);
		cLabelHeader.setLayoutData(gridData2);
		cLabelHeader.setData("yrc:customType", "TaskHeader");
		cLabelHeader.setData("name", "TaskHeader");

	}

	/**
	 * Opens a new group under composite2 and makes it the current composite1. Appending it to
	 * compositesList fixes its place in page-key order.
	 */
	private void createGroup() {

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.heightHint = SWT.DEFAULT;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.verticalIndent = 0;
		composite1 = new Composite(composite2, SWT.NONE);
		composite1.setLayoutData(gridData);
		composite1.setLayout(gridLayout);
		composite1.setData("yrc:customType", "RelatedTaskPanel");
		composite1.setData("name", "composite1");
		composite1.addListener(SWT.Activate, listener);
		compositesList.add(composite1);
	}

	/**
	 * Single column of groups, which are stacked with 5 pixels between them; this composite is the
	 * scrolled content.
	 */
	private void createComposite2() {
		GridLayout gridLayout1 = new GridLayout();

		gridLayout1.numColumns = 1;

		gridLayout1.horizontalSpacing = 0;

		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 5;
		final GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		composite2 = new Composite(scrolledComposite, SWT.NONE);
		composite2.setLayout(gridLayout1);
		composite2.setLayoutData(gridData1);
		composite2.setData("name", "composite2");
		composite2.setData("yrc:customType", "RelatedTaskPanel");

	}

	/**
	 * Both expand flags are set so the content stretches to the view until the minimum size set in
	 * setScrollCompositeSize forces scrollbars.
	 */
	private void createScrolledComposite() {

		final GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		scrolledComposite = new ScrolledComposite(composite, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setVisible(true);
		scrolledComposite.setLayoutData(gridData);
		scrolledComposite.setData("name", "scrolledComposite");
		createComposite2();
		scrolledComposite.setContent(composite2);

		listener = new YRCScrolledCompositeListener(scrolledComposite);
	}

	/**
	 * The minimum size is composite2's preferred size, so scrollbars appear when the view is
	 * smaller; the parent is then laid out with all descendants.
	 */
	private void setScrollCompositeSize() {

		scrolledComposite.setMinSize(composite2.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		scrolledComposite.getParent().layout(true, true);
	}

	/**
	 * Sits between PnlRoot and the scroll area and fills the space left to it.
	 */
	private void createComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		composite = new Composite(PnlRoot, SWT.NONE);
		composite.setLayoutData(gridData);
		composite.setLayout(gridLayout);
		composite.setData("name", "composite");
		createScrolledComposite();

	}

	/**
	 * This method is used to parse the menu structure
	 *
	 * @param submenu
	 * @param parentMenu
	 */
	public void createSubMenus(Element submenu, YRCMenu parentMenu) {

		// Elements whose Active attribute is not true are skipped along with their whole subtree.
		// An active element's first child element holds its own submenu elements, which are parsed
		// recursively under the new YRCMenu.
		Iterator itrFst = YRCXmlUtils.getChildren(submenu);
		while (itrFst.hasNext()) {
			Element elemMenu = (Element) itrFst.next();

			if (YRCXmlUtils.getBooleanAttribute(elemMenu, "Active")) {

				YRCMenu menu = new YRCMenu(elemMenu);
				parentMenu.addChild(menu);
				Element elemSubMenu = YRCXmlUtils.getFirstChildElement(elemMenu);
				if (!YRCPlatformUI.isVoid(elemSubMenu))
					createSubMenus(elemSubMenu, menu);
			}
		}

	}

	/**
	 * Returns focus to the last item or group reached if it is still alive; otherwise the default
	 * Composite behavior applies.
	 */
	@Override
	public boolean setFocus() {
		if (lastFocusedControl != null && !lastFocusedControl.isDisposed()) {
			return lastFocusedControl.setFocus();
		}
		return super.setFocus();
	}

}
