/*
 * Builds an SWT panel that shows an item's associations: one headed panel when only one
 * association type is listed, or a tab folder with one tab per type. Each type gets a bordered
 * composite, then a horizontally scrolling composite, then a content composite; the outer and
 * content composites carry the type and a REPLACE or RELATE function as widget data. The
 * constructor builds this widget tree and then creates and initializes the behavior object.
 * setmodel later fills each content composite with accessory or service panels, reusing, disposing
 * or adding child panels to match the data, and resizes the scroll area. resetModel swaps the type
 * list, and setmodel adds or removes tabs to match it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The root panel's first child is the gradient header label and its second is either the single
 * type composite or the tab folder; setmodel and setAssociationTypeString index into these
 * children by position.
 */
public class YCDItemAssociations extends Composite implements IYRCComposite {
  private Composite pnlRoot = null;
  public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDItemAssociations";
  private TabFolder tabFolder = null;

  /**
   * Item element given to the constructor; createTabFolder reads its AssociationType elements.
   * setmodel takes its own element under the same name, which is used there instead of this field.
   */
  private Element associationTypeListElem;
  private NodeList associationTypeList;
  private IYCDUIChangeSource observer;
  private Element currencyElem;
  /**
   * Ordered type strings that decide how many panels or tabs exist and in what order; resetModel
   * replaces it, and setmodel brings the tabs in line with it.
   */
  private ArrayList asscRelationList;
  /**
   * Holds the last composite made by createComposite; with no tab folder there is only one, and
   * setfocus focuses it.
   */
  private Composite parent;
  private ScrolledComposite scrolledPnlforLines;
  private Composite child;
  private String enterpriseCode;
  private String associationHeader;
  /**
   * Set after the first setmodel call so that headers and tab texts are rewritten from type codes
   * to descriptions only once.
   */
  private boolean isTextSetOnPanels = false;
  private int selectedTab = -1;
  private YCDItemAssociationsBehavior myBehavior;
  private double transactionalQty;
  private String[] stores;
	private Element asscRelElem;
	/**
	 * Read from the item element's IsReplaceAllowed attribute and passed to every accessory panel
	 * that setmodel fills; setIsReplaceAllowed changes it for later calls.
	 */
	private String isReplaceAllowed;


  public YCDItemAssociations(Composite parent, int style, Element itemElement, Element currencyElem,
      IYCDUIChangeSource observer, ArrayList asscRelationList,Element asscRelElem, Element personInfoElem, String enterpriseCode,
      double transactionalQty, String[] stores, String sBillToID, String sCurrency) {
    // The widgets are built before the behavior object is created, so the behavior receives a
    // composite whose tree already exists.
    super(parent, SWT.NONE);
    this.associationTypeListElem = itemElement;
    this.currencyElem = currencyElem;
    this.observer = observer;
    this.asscRelationList = asscRelationList;
    this.enterpriseCode = enterpriseCode;
    this.transactionalQty = transactionalQty;
    this.asscRelElem = asscRelElem;
    this.stores = stores;
    this.isReplaceAllowed =itemElement.getAttribute("IsReplaceAllowed");
    initialize();
    setBindingForComponents();
    myBehavior = new YCDItemAssociationsBehavior(this, FORM_ID, itemElement,asscRelElem, personInfoElem,
        enterpriseCode, transactionalQty, stores, sBillToID, sCurrency);
    myBehavior.handleInitialization();
  }

  /**
   * Returns true as soon as one ItemServiceAssoc under the element has ServiceItemGroupCode PS,
   * and false if none does, including when the list has no children.
   */
  private boolean hasRelatedPS(Element accessoriesElem) {
    Element elemItemServiceAssocList = YRCXmlUtils
        .getChildElement(accessoriesElem, "ItemServiceAssocList", true);
    Iterator it = YRCXmlUtils.getChildren(elemItemServiceAssocList);

    while (it.hasNext()) {
      Element elemItemServiceAssoc = (Element) it.next();
      if (YRCPlatformUI.equals("PS", elemItemServiceAssoc
          .getAttribute("ServiceItemGroupCode"))) {
        return true;
      }
    }
    return false;

  }
  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    GridLayout gridLayout = new GridLayout();
    gridLayout.horizontalSpacing = 0;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.verticalSpacing = 0;
    // The root panel, header and tab folder are all created here, before this composite's own
    // layout is set.
    createRootPanel();
    this.setLayout(gridLayout);
    this.setData("name", "this");

  }

  private void setBindingForComponents() {

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
   */
  public String getFormId() {
    return FORM_ID;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
   */
  public Composite getRootPanel() {
    return pnlRoot;
  }

  /**
   * This method initializes pnlRoot
   * 
   * @return void
   */

  private void createRootPanel() {
    // FILL alignment with both grab flags lets the root panel take all the space of this
    // composite.
    GridData gridData = new GridData();
    gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
    GridLayout gridLayout = new GridLayout();
    gridLayout.horizontalSpacing = 0;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.verticalSpacing = 0;
    pnlRoot = new Composite(this, SWT.NONE);
    pnlRoot.setLayout(gridLayout);
    pnlRoot.setLayoutData(gridData);
    pnlRoot.setData("name", "pnlRoot");
    createTabFolder();
    pnlRoot.layout(true, true);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
   */
  public IYRCPanelHolder getPanelHolder() {
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
   */
  public String getHelpId() {
    return null;
  }

  /**
   * This method initializes tabFolder
   * 
   * @return void
   */
  private void createTabFolder() {

    // With one type in the list, the header shows that type and its composite sits straight under
    // the root panel with no tab folder; with zero or several types, a tab folder is made under
    // the generic Associations header.
    Composite composite = null;
    associationHeader = "Associations";
    associationTypeList = associationTypeListElem
        .getElementsByTagName("AssociationType");
    int size = asscRelationList.size();
    if (size == 1) 
    
    {
      associationHeader = (String) asscRelationList.get(0);
      YCDScreenPanelUtils.addGradientPanelHeader(this.getRootPanel(),
          associationHeader);
      composite = createComposite(associationHeader, this.getRootPanel());
    }
    else
      {
      YCDScreenPanelUtils.addGradientPanelHeader(getRootPanel(),associationHeader);
      GridData gridData = new GridData();
      gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
      gridData.grabExcessHorizontalSpace = true;
      gridData.grabExcessVerticalSpace = true;
      gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
      tabFolder = new TabFolder(getRootPanel(), SWT.BORDER);
      tabFolder.setLayoutData(gridData);
      tabFolder.setData("name", "tabFolder");
      tabFolder.setData("yrc:customType", "PanelHeader");
      for (int i = 0; i < asscRelationList.size(); i++) {
        String type = (String) asscRelationList.get(i);
        // Tab text and the tab's name data use the converted type string, while the composite
        // keeps the raw type as AssociationType data; setAssociationTypeString and setmodel later
        // replace the text with a description.
        String dbType = YRCPlatformUI.getDBString(type);
        composite = createComposite(type, tabFolder);
        TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setControl(composite);
        tabItem.setText(dbType);
        tabItem.setToolTipText(dbType);
        tabItem.setData("name", dbType);
      }
    }
  }

  /**
   * Creates the outer per-type composite and, through createScrl, its scrolling area and content
   * composite; the function stored here is computed the same way as on the content composite.
   */
  private Composite createComposite(String type, Composite parentContainer) {

    parent = new Composite(parentContainer, SWT.BORDER);
    parent.setData("name", "parent" + type);  
    parent.setData("yrc:customType", "PanelHeader");

    GridData gridData = new GridData();
    gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
    GridLayout gridLayout = new GridLayout();
    parent.setLayout(gridLayout);
    parent.setLayoutData(gridData);

    parent.setData("AssociationType", type);
    
    String function = isReplace(type) ?"REPLACE":"RELATE";
    
    parent.setData("Function", function);

    createScrl(type, parent);
    return parent;

  }

  /**
   * Uses the first AsscRelationship entry whose AssociationType matches and reports whether its
   * Function is REPLACE; later entries for the same type are ignored, and a type with no entry
   * counts as RELATE.
   */
  private boolean isReplace(String type) {

    ArrayList list =YRCXmlUtils.getChildren( asscRelElem,"AsscRelationship");
   
	 int length = list.size();
	 for(int i=0;i<length;i++) {
	   Element asscRelationshipElem = (Element) list.get(i);
	   String function  = asscRelationshipElem.getAttribute("Function");
	   String associationType = asscRelationshipElem.getAttribute("AssociationType");
	   
	    if(YRCPlatformUI.equals(associationType,type))
	     return YRCPlatformUI.equals("REPLACE",function);

	 }
	 return false;
  }

  /**
   * The scrolled composite is the outer composite's only child, and its content composite is the
   * pnl that setmodel fills with item panels.
   */
  private void createScrl(String type, Composite parentContainer) {
    GridData gridData = new GridData();
    gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

    scrolledPnlforLines = new ScrolledComposite(parentContainer,
        SWT.H_SCROLL);
    scrolledPnlforLines.setLayoutData(gridData);
    scrolledPnlforLines.setExpandHorizontal(true);
    scrolledPnlforLines.setExpandVertical(true);
    // The listener is stored on the content composite so that item panels added later can register
    // for SWT.Activate with it.
    YCDCompositeListener listener = new YCDCompositeListener(scrolledPnlforLines);
    Composite child = createScrlchild(type, scrolledPnlforLines, listener);
    scrolledPnlforLines.setContent(child);
    scrolledPnlforLines.setData("yrc:customType", "TaskComposite");
    scrolledPnlforLines.setData("name", "scrolledComposite" + type);
    ScrollBar horizontalScrollBar = scrolledPnlforLines.getHorizontalBar();
    // Both page and line increments of the horizontal bar are 7 pixels.
    horizontalScrollBar.setPageIncrement(7);
    horizontalScrollBar.setIncrement(7);

  }

  /**
   * The content composite uses a 20-column grid with no spacing, so item panels are laid out side
   * by side and the horizontal scroll bar covers any overflow.
   */
  private Composite createScrlchild(String type,
      ScrolledComposite parentContainer, YCDCompositeListener listener) {
    child = new Composite(parentContainer, SWT.NONE);
    child.setData("name", "child" + type);
    child.setData("YCDCompositeListener", listener);
    child.setData("yrc:customType", "PanelHeader");

    child.setData("AssociationType", type);
    GridData gridData = new GridData();
    gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
    gridData.horizontalSpan = 2;
    GridLayout gridLayout = new GridLayout();
    gridLayout.verticalSpacing = 0;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.horizontalSpacing = 0;
    gridLayout.numColumns = 20;
    child.setLayout(gridLayout);
    child.setLayoutData(gridData);
    
    String function = isReplace(type) ?"REPLACE":"RELATE";
    
    child.setData("Function", function);
    
    return child;

  }

  /**
   * Only the type list is replaced here; tabs are not rebuilt until the next setmodel call, and
   * the item, address, quantity and stores go to the behavior.
   */
  public void resetModel(Element item, Element personInfoShipToElement,
      double transactionalQty, String[] stores,ArrayList asscRelationshipList) {
        
    this.asscRelationList = asscRelationshipList;
    myBehavior.handleReset(item, personInfoShipToElement, transactionalQty,
        stores);
  }

  public void setmodel(Element associationTypeListElem, boolean selectDefaultTab,
      HashMap associationElemMap, HashMap findInventoryMap, Element overriddenDeliveryMethod) {
    Object obj = null;
    // A void type-list element leaves every panel unchanged.
    if (YRCPlatformUI.isVoid(associationTypeListElem))return;
    if (!isTextSetOnPanels) {
      setAssociationTypeString(associationTypeListElem);
      isTextSetOnPanels = true;
    }

    // Single-panel mode: root panel child 1 is the outer composite, and its first child's first
    // child is the content composite.
    if (null == tabFolder) {
      boolean isTabItemHandled = false;
      Composite control = this.getRootPanel();

      Composite pnl = (Composite) control.getChildren()[ 1];
      obj = pnl.getData("AssociationType");

      pnl = (Composite) (pnl.getChildren()[ 0]);
      pnl = (Composite) (pnl.getChildren()[ 0]);

      if (null != obj) {

        associationTypeList = associationTypeListElem
            .getElementsByTagName("AssociationType");
        // RelatedServices is filled from a deep copy of the ItemServiceAssocList with every non-PS
        // entry removed, so the source element keeps all its entries.
        if (obj.equals("RelatedServices")) {
          if (hasRelatedPS(associationTypeListElem)) {
            Element elemItemServAssocList = (Element) YRCXmlUtils
                .getChildElement(associationTypeListElem,
                    "ItemServiceAssocList", true).cloneNode(true);

            YCDXMLUtils
                .removeElements(
                    elemItemServAssocList,
                    "ItemServiceAssoc[not(@ServiceItemGroupCode = 'PS')]");
            isTabItemHandled = true;
            handleRepeatingPanelsForPS(pnl, elemItemServAssocList);
          }
          else
            isTabItemHandled = false;
        }
        else {
          // Each map entry whose Type attribute equals this panel's type and that has at least one
          // Association element fills the panel; the find-inventory map is read with the same key.
          Set keySet = associationElemMap.keySet();
          Iterator itr = keySet.iterator();

			while (itr.hasNext()) {
				String associationType = (String) itr.next();
				Element associationTypeElement = (Element) associationElemMap
						.get(associationType);
				Element findInvElement = (Element) findInventoryMap
						.get(associationType);
				String type = associationTypeElement.getAttribute("Type");
				if (type.equals(obj)

						&& associationTypeElement.getElementsByTagName(

						"Association").getLength() > 0) {
					isTabItemHandled = true;
					// The behavior decides from the type whether dates are shown on the item
					// panels.
					boolean showDates = myBehavior.isInventoryCheckRequired(type);
					handleRepeatingPanels(pnl, associationTypeElement, findInvElement,
										 showDates,overriddenDeliveryMethod);
				}

			}
        }

        // When no map entry or PS list matched, the panel is cleared and shows the no-accessory
        // label.
        if (!isTabItemHandled) {
          showItemNotAvailabeText(pnl);
        }
      }
    }

    else {

      TabItem[] items = tabFolder.getItems();

      int noOfTabs = items.length;

      // Tabs are added here for types in the list that have no tab yet. Tabs whose type is gone
      // from the list are removed by the block after this one, so both cases are handled in the
      // same call.
      {
        // Example: list [A, B, C] with tabs for A and B leaves [C] after removal, so one tab for C
        // is added at the end and the items array is fetched again.
        ArrayList<String> opTabs = (ArrayList) asscRelationList.clone();

        for (int j = 0; j < noOfTabs; j++) {
          Control control = items[ j].getControl();
          obj = control.getData("AssociationType");

          opTabs.remove(obj);

        }
        if (opTabs.size() > 0) {
          for (int i = 0; i < opTabs.size(); i++) {

            String type = opTabs.get(i);

            String dbType = YRCPlatformUI.getDBString(type);

            Composite composite = createComposite(type, tabFolder);

            TabItem tabItem = new TabItem(tabFolder, SWT.NONE);

            tabItem.setControl(composite);

            tabItem.setText(dbType);

            tabItem.setToolTipText(dbType);

            // The behavior is told about each tab added after construction.
            myBehavior.addAndBindNewControl(tabFolder);

          }
          items = tabFolder.getItems();

          noOfTabs = items.length;

        }

      }

      {

        for (int j = 0; j < noOfTabs; j++) {

          Control control = items[ j].getControl();

          obj = control.getData("AssociationType");

          // A tab whose type is no longer in the list is hidden and excluded from layout before
          // its composite and tab item are disposed.
          if (!asscRelationList.contains(obj)) {

            Control ctrl = items[ j].getControl();

            hideOrShowControl(ctrl, false, true);

            ctrl.dispose();
            items[ j].dispose();

          }

        }
        items = tabFolder.getItems();

        noOfTabs = items.length;

      }

      // Each remaining tab's content composite is laid out and then filled the same way as in
      // single-panel mode, and the tab text is set from the CodeShortDescription of the matching
      // map entry.
      for (int j = 0; j < noOfTabs; j++) {

        boolean isTabItemHandled = false;

        Control control = items[ j].getControl();

        if (control instanceof Composite) {

          Composite pnl = (Composite) ((Composite) ((Composite) control)
              .getChildren()[ 0]).getChildren()[ 0];
          pnl.layout(true, true);
          obj = control.getData("AssociationType");

          if (null != obj) {
            Set keySet = associationElemMap.keySet();
            Iterator itr = keySet.iterator();

            while (itr.hasNext()) {
              String associationType = (String) itr.next();
              Element associationTypeElement = (Element) associationElemMap
                  .get(associationType);
              Element findInvElement = (Element) findInventoryMap
                  .get(associationType);
              String type = associationTypeElement.getAttribute("Type");

              if (type.equals(obj)) {
                if (associationTypeElement.getElementsByTagName(
                    "Association").getLength() > 0) {
                  isTabItemHandled = true;
                  boolean showDates = myBehavior.isInventoryCheckRequired(type);
                  handleRepeatingPanels(pnl, associationTypeElement, findInvElement,
                      showDates,overriddenDeliveryMethod);
                }

                String dbType = YRCPlatformUI
                    .getDBString(associationTypeElement.getAttribute("CodeShortDescription"));

                items[ j].setText(dbType);

                items[ j].setToolTipText(dbType);

              }
            }

            // When PS services exist, the RelatedServices tab gets the ServicesTab text instead of
            // a description.
            if (obj.equals("RelatedServices")) {
              if (hasRelatedPS(associationTypeListElem)) {
                Element elemItemServAssocList = (Element) YRCXmlUtils
                    .getChildElement(associationTypeListElem,
                        "ItemServiceAssocList", true).cloneNode(true);

                YCDXMLUtils
                    .removeElements(
                        elemItemServAssocList,
                        "ItemServiceAssoc[not(@ServiceItemGroupCode = 'PS')]");

                isTabItemHandled = true;
                handleRepeatingPanelsForPS(pnl, elemItemServAssocList);
                String dbType = YRCPlatformUI.getString("ServicesTab");
                items[ j].setText(dbType);
                items[ j].setToolTipText(dbType);
              }
              else
                isTabItemHandled = false;
            }

            if (!isTabItemHandled) {
              showItemNotAvailabeText(pnl);
            }

          }
        }
      }

      // With selectDefaultTab false, the first tab whose content's first child is not a Label,
      // that is one showing item panels rather than the no-accessory text, is selected; if every
      // tab shows the label, the selection stays.
      int selectedTab = tabFolder.getSelectionIndex();
      if (!selectDefaultTab) {
        for (int j = 0; j < items.length; j++) {
          Control control = items[ j].getControl();

          if (control instanceof Composite) {
            Composite pnl = (Composite) ((Composite) ((Composite) control)
                .getChildren()[ 0]).getChildren()[ 0];
            Control ch[] = pnl.getChildren();
            if (ch.length > 0 && !(ch[ 0] instanceof Label)) {
              tabFolder.setSelection(j);
              selectedTab = j;
              break;
            }
          }

        }
      }
      else if (selectedTab >= 0) {
        // This uses the current selection index. If no tab is selected it is -1, and nothing is
        // changed.
        tabFolder.setSelection(selectedTab);
        TabItem foucsedTab = tabFolder.getItems()[ selectedTab];
        ((Composite) foucsedTab.getControl()).layout(true, true);        
      }
    }

    // The layout starts two levels above the root panel, at this composite's parent, so size
    // changes from new or removed panels reach the surrounding screen.
    pnlRoot.getParent().getParent().layout(true, true);
  }

  /**
   * The change is skipped only when the control has a name, the behavior reports it as a hidden
   * extended control, and the call would show it without excluding it; hiding or excluding is
   * always applied to a non-void control.
   */
  public void hideOrShowControl(Control ctrl, boolean visible, boolean exclude) {
    if (!YRCPlatformUI.isVoid(ctrl)) {

      String ctrlName = (String) ctrl.getData("name");

      if (YRCPlatformUI.isVoid(ctrlName)
          || !myBehavior.isExtendedControlHidden(ctrlName) || !visible
          || exclude) {
        ctrl.setVisible(visible);

        Object layoutData = ctrl.getLayoutData();

        // Setting exclude on GridData removes the control from its parent's grid, so hidden tabs
        // take no space.
        if (layoutData instanceof GridData)
          ((GridData) layoutData).exclude = exclude;
      }
    }
  }

  /**
   * Maps the converted type string to its CodeShortDescription, plus RelatedServices to Services
   * when PS services exist, then uses the map to replace the single header or each tab's text.
   */
  private void setAssociationTypeString(Element associationTypeListElem) {
    HashMap map = new HashMap();
    for (Iterator it = YRCXmlUtils.getChildren(associationTypeListElem); it
        .hasNext();) {
      Element elem = (Element) it.next();
      map.put(YRCPlatformUI.getString(YRCPlatformUI.getDBString(elem
          .getAttribute("Type"))), elem
          .getAttribute("CodeShortDescription"));
    }
    if (hasRelatedPS(associationTypeListElem)) {
      map.put("RelatedServices", "Services");
    }

    if (null == tabFolder) {
      // The header key is the raw type from the list; the formatted AssociateKey string combines
      // Associations with the type's description.
      String str = (String) map.get(associationHeader);
      str = YRCPlatformUI.getDBString(str);
      associationHeader = YRCPlatformUI.getFormattedString("AssociateKey",
          new String[] { "Associations", str });
      ((CLabel) this.getRootPanel().getChildren()[ 0]).setText(associationHeader);
    }
    else {
      TabItem[] items = tabFolder.getItems();
      for (int j = 0; j < items.length; j++) {
        // Tab text set in createTabFolder is the lookup key, so a tab whose text has no map entry
        // gets the converted value of null.
        String str = (String) map.get(items[ j].getText());
        str = YRCPlatformUI.getDBString(str);
        items[ j].setText(str);
        items[ j].setToolTipText(str);
      }
    }
  }

  /**
   * Fills a content composite with one accessory panel per item and reuses panels already there;
   * the no-accessory Label, if it is the first child, is disposed first.
   */
  private void handleRepeatingPanels(Composite pnl, Element associationTypeElem,
      Element fulfillmentOptionElem, boolean showDates, Element overriddenDeliveryMethod) {

    Control children1[] = pnl.getChildren();
    if (children1.length != 0 && children1[ 0] instanceof Label)
      children1[ 0].dispose();

    // Disposed controls are left out by counting and then copying into a compacted array, so
    // children holds only live controls.
    int length = 0;
    for (int i = 0; i < children1.length; i++) {
      if (!children1[ i].isDisposed())
        length++;
    }

    Control children[] = new Control[ length];
    length = 0;
    for (int i = 0; i < children1.length; i++) {
      if (!children1[ i].isDisposed()) {
        children[ length] = children1[ i];
        length++;
      }
    }

    Element associationList = YRCXmlUtils.createDocument("AssociationList")
        .getDocumentElement();

    ArrayList associationItemList = YRCXmlUtils.getChildren(YRCXmlUtils
        .getChildElement(associationTypeElem, "AssociationList"),
        "Association");

    // noOfItems counts only Item children, while the loop below makes one Association per child
    // element of every kind.
    int noOfItems = 0;
    for (int i = 0; i < associationItemList.size(); i++) {
      Element assc = (Element) associationItemList.get(i);
      noOfItems += YRCXmlUtils.getChildren(assc, "Item").size();

      String associationType = assc.getAttribute("AssociationType");
      String associatedQuantity = assc.getAttribute("AssociatedQuantity");
      // A missing AssociatedQuantity becomes 1 on each split element.
      if (YRCPlatformUI.isVoid(associatedQuantity))
        associatedQuantity = "1";

      // "Association" permits only one item element. So, need to split the
      // elements

      for (Iterator it = YRCXmlUtils.getChildren(assc); it.hasNext();) {
        Element asscElem = YRCXmlUtils.createDocument("Association")
            .getDocumentElement();
        YRCXmlUtils.importElement(asscElem, (Element) it.next());
        asscElem.setAttribute("AssociationType", associationType);
        asscElem.setAttribute("AssociatedQuantity", associatedQuantity);
        YRCXmlUtils.importElement(associationList, asscElem);
      }

    }

    associationItemList = YRCXmlUtils
        .getChildren(associationList, "Association");
    length = noOfItems;

    // Example with 3 items: 5 existing children means indexes 0 to 2 get the new models and 3 and
    // 4 are disposed; 1 existing child means index 0 is updated and two new panels are created for
    // indexes 1 and 2.
    if (length < children.length) {
      for (int i = 0; i < children.length; i++) {
        if (children[ i] instanceof YCDAccessoriesPnl) {
          if (i < length) {
            ((YCDAccessoriesPnl) children[ i]).setmodels(currencyElem,
                (Element) associationItemList.get(i),
                fulfillmentOptionElem, showDates, overriddenDeliveryMethod,isReplaceAllowed);
          }
          else
            children[ i].dispose();
        }
        else

          children[ i].dispose();
      }
    }
    else if (length >= children.length) { 
      for (int m = 0; m < length; m++) {
        Element associationItemElem = (Element) associationItemList.get(m);
        
        if (m < children.length) 
        {
          if (children[ m] instanceof YCDAccessoriesPnl)
             {
               ((YCDAccessoriesPnl) children[ m]).setmodels(
                  currencyElem, associationItemElem,
                  fulfillmentOptionElem, showDates,overriddenDeliveryMethod,isReplaceAllowed);
             }
          else
          {
            // A child that is not an accessory panel is unregistered from the content composite's
            // listener and disposed, and no panel takes its place in this call.
            children[ m].removeListener(SWT.Activate, (YCDCompositeListener) pnl.getData("YCDCompositeListener"));
            children[ m].dispose();
          }
        }
        else {
          
             // New panels are created with the observer and enterprise code and registered for
             // SWT.Activate with the listener stored on the content composite.
             YCDAccessoriesPnl accPnl = new YCDAccessoriesPnl(pnl, SWT.NONE,
               observer, enterpriseCode);
             accPnl.addListener(SWT.Activate, (YCDCompositeListener) pnl.getData("YCDCompositeListener"));
             accPnl.setmodels(currencyElem, associationItemElem,
               fulfillmentOptionElem, showDates,overriddenDeliveryMethod,isReplaceAllowed);
        }
      }
    }

    // The content composite's parent is the scrolled composite, and its grandparent is the outer
    // per-type composite.
    adjustScrollPnl((ScrolledComposite) pnl.getParent(), pnl, pnl.getParent()
        .getParent());
  }

  /**
   * Works like handleRepeatingPanels but with service panels, one per non-return service in the
   * given PS-only list.
   */
  private void handleRepeatingPanelsForPS(Composite pnl,
      Element elemItemServAssocList) {

    Control children1[] = pnl.getChildren();

    if (children1.length != 0 && children1[ 0] instanceof Label)
      children1[ 0].dispose();

    int length = 0;

    for (int i = 0; i < children1.length; i++) {
      if (!children1[ i].isDisposed())
        length++;
    }

    Control children[] = new Control[ length];

    length = 0;

    for (int i = 0; i < children1.length; i++) {
      if (!children1[ i].isDisposed()) {
        children[ length] = children1[ i];
        length++;
      }
    }
    ArrayList arrayListServices = getNonReturnRelatedServices(elemItemServAssocList);
    length = arrayListServices.size();

    // With no non-return services the panel shows the no-accessory label, and the children array
    // still holds the controls taken before the label was added.
    if (length == 0)
      showItemNotAvailabeText(pnl);

    if (length < children.length) {
      for (int i = 0; i < children.length; i++) {
        if (children[ i] instanceof YCDRelatedPSPnl) {
          if (i < length) {
            ((YCDRelatedPSPnl) children[ i]).setmodels(currencyElem,
                (Element) arrayListServices.get(i));
          }
          else
            children[ i].dispose();
        }
        else
          children[ i].dispose();
      }
    }

    else if (length >= children.length) { 
      for (int m = 0; m < length; m++) {
        Element associationItemElem = (Element) arrayListServices.get(m);
        if (m < children.length) { 
          if (children[ m] instanceof YCDRelatedPSPnl) {
            ((YCDRelatedPSPnl) children[ m]).setmodels(currencyElem,
                associationItemElem);
          }
          else
            {
              children[ m].removeListener(SWT.Activate, (YCDCompositeListener) pnl.getData("YCDCompositeListener"));
                children[ m].dispose();
            }     
        }
        
        else {
          YCDRelatedPSPnl accPnl = new YCDRelatedPSPnl(pnl, SWT.NONE,
              observer, enterpriseCode);
          accPnl.addListener(SWT.Activate, (YCDCompositeListener) pnl.getData("YCDCompositeListener"));
          accPnl.setmodels(currencyElem, associationItemElem);
        }
      }
    }
    adjustScrollPnl((ScrolledComposite) pnl.getParent(), pnl, pnl.getParent()
        .getParent());
  }

  /**
   * Keeps only ItemServiceAssoc entries whose ServiceItem PrimaryInformation has IsReturnService
   * equal to N; an absent attribute reads as an empty string and the entry is dropped.
   */
  private ArrayList getNonReturnRelatedServices(Element elemItemServAssocList) {

    ArrayList arrayListToReturnForService = new ArrayList();

    for (Iterator it = YRCXmlUtils.getChildren(elemItemServAssocList); it
        .hasNext();) {
      Element itemServiceAssoc = (Element) it.next();
      Element serviceItem = YRCXmlUtils.getChildElement(itemServiceAssoc,
          "ServiceItem");
      Element primaryInfo = YRCXmlUtils.getChildElement(serviceItem,
          "PrimaryInformation");
      String isReturnService = primaryInfo.getAttribute("IsReturnService");

      if (YRCPlatformUI.equals(isReturnService, "N")) {
        arrayListToReturnForService.add(itemServiceAssoc);
      }
    }
    return arrayListToReturnForService;
  }

  /**
   * The parent is laid out before the minimum size is taken from the content's preferred size, so
   * the scroll bar reflects the newly added or removed panels.
   */
  private void adjustScrollPnl(ScrolledComposite scrPnl, Composite scrChild,
      Composite scrParent) {

    scrPnl.setContent(scrChild);
    scrParent.layout(true, true);

    scrPnl.setMinSize(scrChild.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
    scrPnl.layout(true, true);

  }

  /**
   * The Label added here is the marker that the fill methods dispose first and that tab selection
   * skips.
   */
  private void showItemNotAvailabeText(Control control) {
    Composite pnl = (Composite) control;
    YCDOrderEntryUtils.disposeChildren(pnl);
    Label lbl = new Label(pnl, SWT.NONE);
    lbl.setText(YRCPlatformUI.getString("NO_ACCESSORY_AVAILABLE"));
    lbl.setFont(YRCPlatformUI.getFont("BoldLargeBlackText"));
    lbl.setBackground(YRCPlatformUI.getBackGroundColor("PanelHeader"));
  }

  /**
   * Focuses the tab folder in tab mode, otherwise the single outer composite.
   */
  public void setfocus() {
    if (null != tabFolder)
      tabFolder.setFocus();
    else
      parent.setFocus();
  }
  
  
  public void setIsReplaceAllowed(String isReplaceAllowed) {
    this.isReplaceAllowed = isReplaceAllowed;
  }
  

}
