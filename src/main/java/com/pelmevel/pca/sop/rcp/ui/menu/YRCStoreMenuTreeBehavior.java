/*
 * Fills the menu tree and turns clicks into actions. The constructor traces the incoming hierarchy
 * and flattens it by lifting the children of every SubMenu element into that element's parent. It
 * then traces the result and binds it to a TreeViewer on the view's tree. When a menu node is
 * handled, the SOPMenuTreeMonitor calls back; the node's ResourceKey attribute is mapped to an
 * action id, and that action is fired.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YRCStoreMenuTreeBehavior extends YRCWizardPageBehavior{

	private Composite treeView = null;
	
	private TreeViewer treeViewer = null;
	
	public YRCStoreMenuTreeBehavior(Composite parent, String formId, Element eleMenuHierarchy) {
		super(parent);
		treeView = parent;
		/*Load data*/
		YRCPlatformUI.trace("getMenuHierarchyForUser Output",eleMenuHierarchy);
		massageInputElement(eleMenuHierarchy);
		YRCPlatformUI.trace("massageInputElement Output", eleMenuHierarchy);
		updateMenuTree(eleMenuHierarchy);
	}

	private void updateMenuTree(Element eleMenu) {
		// The view may be either of two menu composites. The matching cast picks the tree, and a
		// view of any other type fails with a ClassCastException.
		Tree menuTree = getView() instanceof YRCStoreMenuTree ? ((YRCStoreMenuTree)getView()).getMenuTree() : ((SOPStoreMenuTree)getView()).getMenuTree();
		// The viewer and its providers, filter and monitor are set up only on the first call;
		// later calls only replace the input.
		if(treeViewer==null) {
			treeViewer = new TreeViewer(menuTree);
			treeViewer.setAutoExpandLevel(1);//expand only to level 1
			treeViewer.setContentProvider(new MenuTreeContentProvider());
			treeViewer.setLabelProvider(new MenuTreeLabelProvider());
			treeViewer.addFilter(new MenuTreeViewerFilter());			
			addAndStartMenuTreeMonitor(treeViewer);
			
		}
		// A null element leaves the viewer's current content unchanged.
		if(eleMenu!=null)
		{
			treeViewer.setInput(eleMenu);
			treeViewer.refresh(eleMenu);
		}
	}

	/**
	 * This method will add a menu handler to the newly created tree.
	 */
	private void addAndStartMenuTreeMonitor(TreeViewer treeViewer) {
		new SOPMenuTreeMonitor(treeViewer, new IMenuTreeHandler() {
			
			public void handle(Element eInput, SOPMenuTreeMonitor menuMonitor) {
				// The ResourceKey attribute is mapped to an action id. When that id is void,
				// nothing is fired.
				String menuResourceKey = eInput.getAttribute("ResourceKey");
				String menuAction = getMenuAction(menuResourceKey);
				/*Detect the action id associated with the menu and execute action*/
				if(!YRCPlatformUI.isVoid(menuAction)){
				   executeAction(menuAction);
				}
			}

			
			public void refresh(Element elemInput) {
			
				
			}
		});

	}

	private void executeAction(String menuAction) {
		YRCPlatformUI.fireAction(menuAction);
	}

	private static String getMenuAction(String menuResourceKey) {
		return YRCPlatformUI.getActionId(menuResourceKey);
	}

	private Composite getView() {
		return treeView;
	}

	private void massageInputElement(Element eleInput) {
		/*Appends the children of SubMenu to the parent element*/
		NodeList list = eleInput.getElementsByTagName("SubMenu");
		Element ele = null;
		Element eleParent = null;
		// i is never incremented. The loop relies on getElementsByTagName returning a live list,
		// so removing each SubMenu shrinks the list and item(0) becomes the next one. A nested
		// SubMenu is moved up first, then handled on a later pass. For example, Menu>[SubMenu>[A,
		// SubMenu2>[B]]] ends as Menu>[A, B].
		for (int i = 0; i < list.getLength();) {
			ele = (Element)list.item(i);
			massageOneSubMenuElement(ele);
			eleParent = (Element)ele.getParentNode();
			eleParent.removeChild(ele);			
		}
	}

	/**
	 * Moved children are appended to the end of the parent, after any siblings, not at the
	 * SubMenu's former position.
	 */
	private void massageOneSubMenuElement(Element subMenuElement) {
		  Node eleParent = subMenuElement.getParentNode();
		  Element childMenu = null;
		  for (Iterator itrChildren = YRCXmlUtils.getChildren(subMenuElement); itrChildren
					.hasNext();) {
			 childMenu = (Element)itrChildren.next();
			 subMenuElement.removeChild(childMenu);
			 eleParent.appendChild(childMenu);			
		}	  
		
	}

}
