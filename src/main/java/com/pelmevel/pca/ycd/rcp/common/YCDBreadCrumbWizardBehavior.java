/*
 * Builds a breadcrumb navigation panel for a wizard from XML metadata that a subclass supplies,
 * with one breadcrumb for each distinct Category attribute among the WizardEntity elements, and
 * routes breadcrumb focus and click events back to the wizard's pages. The panel is built lazily
 * by getNavigationPanel, first during init, and cached in a field that later calls reuse.
 * getNavigationPanelPainter wraps the panel in a widget and stores it for the focus handlers. A
 * click saves the current page, steps back to an earlier page, or saves a child wizard's page and
 * repaints the panel.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDBreadCrumb;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDBreadCrumbNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDNavigationPanelPainter;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Subclasses supply the metadata document through getRegisteredNavigationPanelMetaData and may
 * adjust each breadcrumb through initializeBreadcrumb; this object is handed to every breadcrumb
 * and to the panel.
 */
public abstract class YCDBreadCrumbWizardBehavior extends YCDWizardBehavior implements YCDBreadCrumb.IYCDBreadCrumbObserver{
	
	/**
	 * Set by getNavigationPanelPainter; the focus handlers below use it, so that method must have
	 * run first.
	 */
	public YCDNavigationPanelPainter navigationPanelPainter;
	public YCDBreadCrumbNavigationPanel navigationPanel;
	
	public YCDBreadCrumbWizardBehavior(Composite ownerComposite, String formId){
		super(ownerComposite,formId);
	}
	public YCDBreadCrumbWizardBehavior(Composite ownerComposite,String formId,Object wizardInput) {
		super(ownerComposite, formId,wizardInput);
	}
	protected void init(){
		super.init();
		// Builds and caches the panel now, so it exists before any page or painter asks for it.
		getNavigationPanel();
	}
	/**
	 * Returns the cached panel when one exists; otherwise it reads the metadata, builds the
	 * breadcrumbs, hands them to a new panel, and returns null if any step throws.
	 */
	public YCDBreadCrumbNavigationPanel getNavigationPanel(){
		if(!YRCPlatformUI.isVoid(navigationPanel))
			return navigationPanel;		
		navigationPanel  = new YCDBreadCrumbNavigationPanel(); 
		Element breadCrumbsElement = null;
		try{
			breadCrumbsElement = getRegisteredNavigationPanelMetaData().getDocumentElement();
			NodeList breadCrumbList = breadCrumbsElement.getElementsByTagName("WizardEntity");
			int noOfWizardEntities = breadCrumbList.getLength();
			HashMap categoryMap = new HashMap();
			String categoryName = null;
			String breadCrumbCurrentStepTheme = null;
			Element breadCrumbElement = null;
			YCDBreadCrumb breadCrumbCategory = null;
			for(int i =0;i<noOfWizardEntities;i++){
				breadCrumbElement = (Element) breadCrumbList.item(i);
				categoryName = breadCrumbElement.getAttribute("Category");
				breadCrumbCurrentStepTheme = breadCrumbElement.getAttribute("BreadCrumbCurrentStepTheme");
				// Entries that share a Category reuse one breadcrumb: with A and B in category X
				// and C in Y, X collects pages A and B and Y collects C. Only the first entry of a
				// category sets its theme.
				if(categoryMap.containsKey(categoryName)){
					breadCrumbCategory = (YCDBreadCrumb) categoryMap.get(categoryName);
				}else{
					breadCrumbCategory = new YCDBreadCrumb(categoryName,"",this,breadCrumbCurrentStepTheme);
				}
				// Runs once per entry, so a category with three entries passes through this hook
				// three times.
				initializeBreadcrumb(breadCrumbCategory);
				breadCrumbCategory.addPageToCategory(breadCrumbElement.getAttribute("Impl"));
				// Each entry overwrites the sequence, so the last entry of a category in document
				// order decides it.
				breadCrumbCategory.setSequence(YRCXmlUtils.getIntAttribute(breadCrumbElement, "Sequence"));
				boolean isAlwaysEnabled = YRCXmlUtils.getBooleanAttribute(breadCrumbElement, "IsEnabledAlways");
				// An always-enabled entry also becomes its category's current page; if a category
				// has several such entries, the last one wins.
				if(isAlwaysEnabled){
					breadCrumbCategory.setEnabled(isAlwaysEnabled);
					breadCrumbCategory.setCurrentPage(breadCrumbElement.getAttribute("Impl"));
				}
				categoryMap.put(categoryName, breadCrumbCategory);
			}
			
			// The array follows HashMap iteration order, not document order or Sequence.
			YCDBreadCrumb[] breadCrumbArray = new YCDBreadCrumb[categoryMap.size()];
			
			Iterator<YCDBreadCrumb> iter = categoryMap.values().iterator();
			int i = 0;
			while (iter.hasNext()) {
				YCDBreadCrumb breadCrumb = iter.next();
				breadCrumbArray[i++] = breadCrumb;
			}	
			navigationPanel.setBreadCrumbCategoryMap(breadCrumbArray,this);	
		}catch(Exception e){
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Error while reading XML to create navigation panel");
			return null;
		}
		return navigationPanel;
	}
	protected abstract Document getRegisteredNavigationPanelMetaData();

	/**
	 * Selects the page's breadcrumb before enabling the page on the panel.
	 */
	protected void enablePage(String pageIdToBeShown){
		refreshActiveBreadCrumb(pageIdToBeShown);
		getNavigationPanel().enablePage(pageIdToBeShown, true);
	}
	protected void refreshActiveBreadCrumb(String pageBeingShown) {
		if(!YRCPlatformUI.isVoid(getNavigationPanel()))
			getNavigationPanel().setCurrentPageSelection(pageBeingShown);	
	}
	
	/**
	 * Going back to pageId marks it incomplete, disables the pages after it, then selects its
	 * breadcrumb.
	 */
	public void repaintNavigationPanelOnMovingToPreviousPage(String pageId){
		if(YRCPlatformUI.isVoid(navigationPanel))
			navigationPanel = getNavigationPanel();
		navigationPanel.setPageComplete(pageId, false);
		navigationPanel.enableNextPages(pageId,false);		
		refreshActiveBreadCrumb(pageId);
	}
	
	/**
	 * Each call makes a new painter that fills its grid cell in both directions and replaces the
	 * stored one.
	 */
	public YCDNavigationPanelPainter getNavigationPanelPainter(Composite navigationPanelOwner){
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		navigationPanelPainter = new YCDNavigationPanelPainter(navigationPanelOwner, getNavigationPanel());
		navigationPanelPainter.setLayoutData(gridData);
		navigationPanelPainter.setData("yrc:customType", "PanelHeader");
		navigationPanelPainter.setData("name", "navigationPanelPainter");								
		navigationPanelPainter.setBackground(YRCPlatformUI.getBackGroundColor("PanelHeader"));
		return navigationPanelPainter;	
	}
	
	/**
	 * Empty hook, called for every WizardEntity before its page is added; subclasses may override
	 * it.
	 */
	public void initializeBreadcrumb(YCDBreadCrumb breadCrumbCategory){
		
	}
	/**
	 * Moves focus to the previous button only when the current page behavior is a
	 * YCDWizardPageBehavior; the method below does the same with the next button.
	 */
	public void handleFirstBreadCrumbFocusLost(){
		if(getCurrentPageBehavior() instanceof YCDWizardPageBehavior){
			YCDWizardPageBehavior beh = (YCDWizardPageBehavior)getCurrentPageBehavior();
			beh.setFocusOnPreviousButton();
		}
	}
	public void handleLastBreadCrumbFocusLost(){
		if(getCurrentPageBehavior() instanceof YCDWizardPageBehavior){
			YCDWizardPageBehavior beh = (YCDWizardPageBehavior)getCurrentPageBehavior();
			beh.setFocusOnNextButton();
		}
	}
			
	public void handleBreadCrumbFocusGained(String pageId){			
		navigationPanelPainter.handleBreadCrumbFocusGained(pageId);
	}
	public void handleBreadCrumbFocusLost(String pageId){
		navigationPanelPainter.handleBreadCrumbFocusLost(pageId);
	}
	public void handleNextBreadCrumbFocusGained(String pageId){
		navigationPanelPainter.handleNextBreadCrumbFocusGained(pageId, this);
	}
	public void handlePreviousBreadCrumbFocusGained(String pageId){
		navigationPanelPainter.handlePreviousBreadCrumbFocusGained(pageId, this);
	}
	
	/**
	 * Clicking the current page does nothing. Otherwise the first matching branch runs: save
	 * through the page behavior, show the earlier page, or handle a nested wizard.
	 */
	public void handleBreadCrumbClicked(String pageId) {
		
		if(getCurrentPageID().equals(pageId)){
			return;
		}
		if(getCurrentPageBehavior() instanceof YCDWizardPageBehavior){
			YCDWizardPageBehavior beh = (YCDWizardPageBehavior)getCurrentPageBehavior();
			beh.savePage(pageId);
		}
		else if(getCurrentPageBehavior() instanceof YRCWizardPageBehavior){
			showPreviousPage(pageId);
		}
		else{		
				// Neither behavior matched, so the desktop's current page is checked for a nested
				// wizard.
				Composite currentPage = YRCDesktopUI.getCurrentPage(); 						
				if(currentPage instanceof YRCWizard){
					handleChildWizard(currentPage, pageId);	
				}
			}
	}

	/**
	 * Saves the current page of a child wizard, then repaints the navigation panel for the given page.
	 */
	private void handleChildWizard(Composite currentPage, String pageId) {
		YRCWizard currentWizard = (YRCWizard)currentPage;
		final YRCWizardContext currentWizardContext = currentWizard.getWizardContext();
		YRCWizard parentWizard = currentWizardContext.getParentWizard();
		// The child's page is saved only when the wizard has a parent and is a YCDWizard whose
		// page behavior can save; the repaint below runs either way.
		if(!YRCPlatformUI.isVoid(parentWizard) ){
			if(currentWizard instanceof YCDWizard){
				YCDWizard childWizard = (YCDWizard)currentWizard;
				YCDWizardBehavior childWizardBehavior = childWizard.getWizardBehavior();
				final YRCBehavior childWizardCurrentPageBehavior = childWizardBehavior.getCurrentPageBehavior();
				if(childWizardCurrentPageBehavior instanceof YCDWizardPageBehavior){ 
					YCDWizardPageBehavior beh = (YCDWizardPageBehavior)childWizardCurrentPageBehavior;
					beh.savePage(pageId);
				}	
			}
		}
		repaintNavigationPanelOnMovingToPreviousPage(pageId);
	}
	
}
