/*
 * Shows an XML proposal model as a checkbox tree and keeps each element's Value attribute in step
 * with the check marks. On first use, setInput creates the viewer and wires the label, content and
 * check listeners; postInitializationActivities then expands the tree and sets check marks from
 * the Value attributes. Checking an Attribute sets its Value to Y and checks its parent,
 * unchecking sets N and may uncheck the parent, and toggling a Group applies the new state to its
 * children. Each check change marks the behavior dirty, so setBehavior must be called first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposal.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizardpages.YCDGenerateProposalBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Element;

public class YCDGenerateProposalTree extends Composite{

	private CheckboxTreeViewer checkBoxTreeViewer;
	private Composite pnlProposalTreeRoot;
	private YCDGenerateProposalBehavior behavior;
	/**
	 * These are the model's XML names: Attribute elements are the checkable entries, Group
	 * elements hold them, and Value carries Y or N.
	 */
	private static final String DISPLAY_NAME = "DisplayName";
	private static final String VALUE = "Value";
	private static final Object GROUP = "Group";
	  private static final String ATTRIBUTE = "Attribute";
	  protected static final String SERVICE_NAME = "ServiceName";
	  /**
	   * The content provider writes Added onto the service root to record that the root has
	   * already been returned once.
	   */
	  protected static final String ADDED = "Added";

	
	private final class YCDProposalTreeCellLabelProvider  extends CellLabelProvider {
		public void update(ViewerCell cell) {
			Object element = cell.getElement();
			if(element instanceof Element){
				Element cellElement = (Element) element;
				if(!YRCPlatformUI.isVoid(cellElement)){
					// An element that carries ServiceName is the service root and gets the
					// localized Quote_Information label. Every other element shows its DisplayName
					// attribute, which DOM returns as empty text when the attribute is absent.
					if(cellElement.hasAttribute(SERVICE_NAME)){
						cell.setText(YRCPlatformUI.getString("Quote_Information"));
					}else{
						cell.setText(cellElement.getAttribute(DISPLAY_NAME));	
					}
				}				
			}
			
		}
	}

	private final class YCDProposalTreeContentProvider implements ITreeContentProvider  {
		public void dispose() {
			
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			
			
		}

		public Object[] getElements(Object inputElement) {
			List<Element> al = new ArrayList<Element>();
			// The Added flag stays on the model element, so any later call for the same input
			// skips this branch and returns the root's children as the top-level elements.
			if(inputElement instanceof Element && ((Element) inputElement).hasAttribute(SERVICE_NAME) && !((Element) inputElement).hasAttribute(ADDED)){
				// The service root is shown once as its own node
				((Element) inputElement).setAttribute(ADDED, "Y");
				al.add((Element)inputElement);
			}else{
				if(inputElement instanceof Element){
					Iterator childElements = YRCXmlUtils.getChildren((Element) inputElement);
					while(childElements.hasNext()){
						al.add((Element) childElements.next());
					}
				}	
			}
			return al.toArray();
		}

		public Object[] getChildren(Object parentElement) {
			List<Element> al = new ArrayList<Element>();
			if(parentElement instanceof Element){
				Iterator childElements = YRCXmlUtils.getChildren((Element) parentElement);
				while(childElements.hasNext()){
					al.add((Element) childElements.next());
				}
			}
			return al.toArray();
		}

		public Object getParent(Object element) {
			if(element instanceof Element){
				Element inputElem = (Element) element;
				return inputElem.getParentNode();
			}
			return null;
		}

		public boolean hasChildren(Object element) {
			// Any first child node counts, including a text or whitespace node.
			if(element instanceof Element && !YRCPlatformUI.isVoid(element) && !YRCPlatformUI.isVoid(((Element)element).getFirstChild())){
				return true;
			}
			return false;
		}
		
	}
  private final class YCDProposalTreeCheckStateLisetner implements ICheckStateListener{
	public void checkStateChanged(CheckStateChangedEvent event) {
	 
	  Object element = event.getElement();
	  if(element instanceof Element){
		  Element newElem = (Element)element;

		  // Only Attribute nodes record Value here. Unchecking one may clear its parent, and
		  // checking one forces its parent node on in the viewer.
		  if(!event.getChecked() && newElem.getNodeName().equals(ATTRIBUTE)){
			  newElem.setAttribute(VALUE, "N");
			 unselectParentIfNecessary(event);
		  }else if(event.getChecked() && newElem.getNodeName().equals(ATTRIBUTE)){
			  newElem.setAttribute(VALUE, "Y");
				((CheckboxTreeViewer)event.getSource()).setChecked(newElem.getParentNode(), event.getChecked());
				newElem.setAttribute(VALUE, "Y");
		  }else if(newElem.getNodeName().equals(YCDGenerateProposalTree.GROUP)){
		  selectChildrenOfThisChild(event);
		  }
			propogateDirtyMessage();
	  }
		
	}
}
  /**
   * Looks for the event's element only among the tree's top-level items and stops at the first
   * match. It then sets the Value and check mark of each direct child item to the event's state,
   * so a Group nested below the top level is not found.
   */
  protected void selectChildrenOfThisChild(CheckStateChangedEvent event) {
	  CheckboxTreeViewer	source = (CheckboxTreeViewer) event.getSource();
    TreeItem[] items2 = source.getTree().getItems();
    for (TreeItem treeItem2 : items2) {
      if (treeItem2.getData().equals(event.getElement())) {
        TreeItem[] items = treeItem2.getItems();
        if (!YRCPlatformUI.isVoid(items)) {
          for (TreeItem chilAttributes : items) {
            Element data = (Element) chilAttributes.getData();
            if (event.getChecked())
              data.setAttribute("Value", "Y");
            else
              data.setAttribute("Value", "N");
            source.setChecked(data, event.getChecked());
          }
        }
        return;
      }
    }
  }
  
  public void propogateDirtyMessage() {
	    // behavior is null until setBehavior is called, so a check event before that throws
	    // NullPointerException.
	    this.behavior.setDirty(true);
	  }
  /**
   * If no sibling of the unchecked element has Value Y, the parent is unchecked and its Value is
   * set to N. For example, siblings with N and N clear the parent, while N and Y leave it checked.
   * Only top-level tree items are searched for the parent.
   */
  public void unselectParentIfNecessary(CheckStateChangedEvent event) {
	    Object element = event.getElement();
	    Element parentElem = (Element)((Element)element).getParentNode();
	    boolean unselectParent = true;

	    Iterator iterator = YRCXmlUtils.getChildren(parentElem);
	    while (iterator.hasNext()) {
	      Element leafElem = (Element)iterator.next();
	      if (YRCPlatformUI.equals(leafElem.getAttribute("Value"), "Y")) {
	        unselectParent = false;
	        break;
	      }
	    }
	    if (unselectParent) {
	      CheckboxTreeViewer source = (CheckboxTreeViewer)event.getSource();
	      TreeItem[] items2 = source.getTree().getItems();
	      for (int i = 0; i < items2.length; i++)
	        if (YRCPlatformUI.equals(items2[i].getData(), parentElem)) {
	          items2[i].setChecked(false);
	          parentElem.setAttribute("Value", "N");
	          return;
	        }
	    }
	  }
  public YCDGenerateProposalTree(Composite parent, int style) {
	    super(parent, style);
	    initialize();
	  }

	  /**
	   * Zero margins and spacing let the inner root panel fill this composite edge to edge.
	   */
	  private void initialize() {
	     this.setData("name", "pnlProposalTreeeRoot.this");
	    GridLayout thislayout = new GridLayout(1, false);
	    thislayout.horizontalSpacing = 0;
	    thislayout.verticalSpacing = 0;
	    thislayout.marginHeight = 0;
	    thislayout.marginWidth = 0;
	    this.setLayout(thislayout);
	    createPnlRoot();
	  }
	  
	  
	private void createPnlRoot() {


		pnlProposalTreeRoot = new org.eclipse.swt.widgets.Composite(this,
				org.eclipse.swt.SWT.NONE);
		pnlProposalTreeRoot.setBackgroundMode(org.eclipse.swt.SWT.INHERIT_NONE);
    pnlProposalTreeRoot.setData("name", "pnlProposalTreeeRoot");
    GridData pnlRootlayoutData = new GridData();
    pnlRootlayoutData.horizontalAlignment = SWT.FILL;
    pnlRootlayoutData.verticalAlignment = SWT.FILL;
    pnlRootlayoutData.grabExcessHorizontalSpace = true;
    pnlRootlayoutData.grabExcessVerticalSpace = true;
    pnlProposalTreeRoot.setLayoutData(pnlRootlayoutData);
		pnlProposalTreeRoot.setData("yrc:customType", "TaskComposite");
		
	    GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 1;
		pnlRootlayout.verticalSpacing = 1;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlProposalTreeRoot.setLayout(pnlRootlayout);
	}
	/**
	 * This is called only from setInput when the viewer is first created, so each provider and
	 * listener is registered once.
	 */
	private void addListeners() {
		  checkBoxTreeViewer.setLabelProvider(new  YCDProposalTreeCellLabelProvider());
		  checkBoxTreeViewer.setContentProvider(new YCDProposalTreeContentProvider());
		  checkBoxTreeViewer.addCheckStateListener(new YCDProposalTreeCheckStateLisetner());
	}
	  public void postInitializationActivities(Element inputElement) {
		  
			checkBoxTreeViewer.setInput(inputElement);

			// The tree is expanded before the item walk so that nested TreeItems exist and can
			// receive check marks. setAutoExpandLevel keeps later refreshes fully expanded.
			checkBoxTreeViewer.expandAll();
			

			checkBoxTreeViewer.setAutoExpandLevel(CheckboxTreeViewer.ALL_LEVELS);

			org.eclipse.swt.widgets.Control control = checkBoxTreeViewer
					.getControl();

			if (control instanceof org.eclipse.swt.widgets.Tree) {

				org.eclipse.swt.widgets.Tree tree = (org.eclipse.swt.widgets.Tree) control;

				TreeItem[] treeItemArray = tree.getItems();

				// Only top-level items are passed in, and selectAppropriateItems recurses into
				// their descendants.
				for (int i = 0; i < treeItemArray.length; i++) {
		    selectAppropriateItems(treeItemArray[i]);
				}

				org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
				gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
				gridData1.grabExcessHorizontalSpace = true;
				gridData1.grabExcessVerticalSpace = true;
				gridData1.horizontalSpan = 2;
				gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
				tree.setLayoutData(gridData1);

				
				tree.layout(true, true);

			}

	  }
	  /**
	   * Visits an item's children before the item itself. Each Attribute item takes its check mark
	   * from Value and copies the same state to its parent item, so the last sibling visited
	   * decides the parent: children Y then N leave the parent unchecked, and N then Y leave it
	   * checked.
	   */
	  private void selectAppropriateItems(TreeItem treeItem) {

		  TreeItem[] items = treeItem.getItems();
			if(!YRCPlatformUI.isVoid(items)){
				for(int i=0;i<items.length;i++){
		      TreeItem childTreeItem = items[i];
					selectAppropriateItems(childTreeItem);
				}
			}		

			Object data = treeItem.getData();
			if(data instanceof Element && ((Element)data).getNodeName().equals("Attribute")){
				String attribute = ((Element)data).getAttribute("Value");
				treeItem.setChecked(YRCXmlUtils.getBoolean(attribute));
				if(!YRCPlatformUI.isVoid(treeItem.getParentItem()))
					treeItem.getParentItem().setChecked(YRCXmlUtils.getBoolean(attribute));
			}
	  }

	/**
	 * Returns the live model element, including Value changes made by check events.
	 * getServiceInput returns the same element.
	 */
	public Element getModelForTree() {
		return (Element) checkBoxTreeViewer.getInput();
	}
	public Element getModelToSave() {
		return prepareModelForSave();
	}

	private Element prepareModelForSave() {
		Element input = (Element) checkBoxTreeViewer.getInput();
		// Works on a deep copy, so removals never touch the model that the viewer shows.
		Element copyOfInput = YRCXmlUtils.getCopy(input, true);
		recursivelyRemoveChildElements(copyOfInput);
		return copyOfInput;
	}

	/**
	 * Walks the copy depth first, removing a childless element whose Value reads true and a Group
	 * that has no Attribute child once its own children have been processed.
	 */
	private void recursivelyRemoveChildElements(Element copyOfInput) {
		
		Iterator copyChildren = YRCXmlUtils.getChildren(copyOfInput);
		while(copyChildren.hasNext()){
			Element child = (Element) copyChildren.next();
			if(child.hasChildNodes()){
				recursivelyRemoveChildElements(child);
			}else if(YRCXmlUtils.getBooleanAttribute(child, "Value")){
				copyOfInput.removeChild(child);
			}
			
			if(child.getNodeName().equals(YCDGenerateProposalTree.GROUP) && YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(child,ATTRIBUTE))){
				copyOfInput.removeChild(child);
			}
		}
		
	}

	public void setInput(Element resourceOutput) {
		// The viewer is built on the first call only; later calls reuse it and replace just its
		// input.
		if(YRCPlatformUI.isVoid(checkBoxTreeViewer)){
			checkBoxTreeViewer = new CheckboxTreeViewer(pnlProposalTreeRoot);
			checkBoxTreeViewer.setData("name", "checkBoxTreeViewer");
			addListeners();

		}
		checkBoxTreeViewer.setInput(resourceOutput);
		postInitializationActivities(resourceOutput);
	}

	public Element getServiceInput() {
		return (Element) checkBoxTreeViewer.getInput();
	}
	public void setBehavior(YCDGenerateProposalBehavior behavior) {
		this.behavior = behavior;
	}
}
