package com.pelmevel.pca.sop.rcp.application;

import com.pelmevel.yfc.rcp.YRCDesktopApplication;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.ui.application.WorkbenchAdvisor;
import org.w3c.dom.Document;

/**
 * Desktop layout; a null view array means that stack opens no views.
 */
public class SOPDesktopApplication extends YRCDesktopApplication {

	public static String formId = SOPDesktopApplication.class.getName();		
	
	/**
	 * Returns the name of the eclipse image associated with the application. 
	 *
	 * @return name of the eclipse image associated with the application.
	 */
	@Override
	public String getApplicationImageTheme() {
		return "AppIcon";
	}
		
	/**
	 * Returns the workbench advisor for the application.  
	 *
	 * @return workbench advisor instance.
	 */
	@Override
	protected WorkbenchAdvisor getWorkbenchAdvisor() {
		return new SOPWorkbenchAdvisor(this);
	}

	/**
	 * Returns the ratio of last search view stack in the search views sash. This sash is in the left side of application window. 
	 * @return ratio of top most search view stack in the left sash
	 */
	@Override
	public float getSearchViewsRatio() {
		// The left search sash takes 20% of the window width.
		return 0.20f;
	}

	
	/**
	 * Returns the registered view ids in the first stack of search views sash (left side of application window).
	 * 
	 * @return view ids to be placed in search view stack
	 */
	@Override
	public String[] getSearchViews() {

		return null;
	}

	/**
	 * Returns the default view ids to be placed in the first search view stack while the workbench is loaded.
	 * @return array of default view ids to be placed in first search view stack
	 */	
	@Override
	public String[] getDefaultSearchViews() {
		// return null if you don't want to open any view.
		return new String[] {"com.pelmevel.yfc.rcp.foundation.containers.store.views.YRCStoreMenuView"};
	}
	

	/**
	 * Returns the ratio for layout of information views stack in information sash.
	 *
	 * @return ratio for the information sash
	 */
	@Override
	public float getInfoViewsRatio() {
		// An info ratio of zero goes with having no info views.
		return 0f;
	}

	/**
	 * Returns the registered view ids in the information sash that can be placed in display information views. 
	 * 
	 * @return view ids to be placed in the information views sash.
	 */
	@Override
	public String[] getInformationViews() {
		
		return null;
	}

	/**
	 * Returns the default array of view ids to be placed in the information views sash while the workbench is opened.
	 * @return array of information view ids
	 */
	@Override
	public String[] getDefaultInfoViews() {
		// return null if you don't want to open any view
		return null;


	}
	
	/**
	 * Returns ratio of the last stack of the views displayed in the footer. Footer views are the views that are registered
	 * as views to be displayed in footer.
	 * @return ratio to be used for last stack of the footer views.
	 */
	@Override
	public float getFooterViewsRatio() {
	
		// The ratio applies to the footer stack, but getFooterViews returns null.
		return 0.9f;
	}
	
	/**
	 * Returns the registered views that are to be  footer views. These views will be opened in footer
	 * if they have been registered as footer views.
	 * @return ids of footer views.
	 */
	@Override
	public String[] getFooterViews() {
		return null;
	}

	/**
	 * Returns the editor id of editor to be opened on startup.
	 * @return editor id of the default editor
	 */
	@Override
	public String getDefaultEditorID() {
		// Opened at startup with the input from getDefaultEditorInput.
		return "com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors.SOPInventorySearchEditor";
	}
	
	/**
	 * Returns the default editor input for editor to be opened on startup.
	 * @return editor input for the default editor.
	 */
	@Override
	public YRCXmlEditorInput getDefaultEditorInput() {
		  Document editorDoc = YRCXmlUtils.createFromString("<InventorySearch></InventorySearch>");
		  // The input is an empty InventorySearch element with a single empty key.
		  return new YRCEditorInput(editorDoc.getDocumentElement(), new String[]{""}, "InventorySearch");
	}
	

	/**
	 * Returns the registered view ids for the right views.
	 * 
	 * @return view ids for the right views.
	 */
	@Override
	public String[] getRightViews() {
		return null;
	}
	
	@Override
	public String[] getDefaultRightViews() {
		// return null if you don't want to open any view
		return null;
	}

	@Override
	public float getRightViewsRatio() {
		// The right-side ratio is set to 0.95, and getRightViews returns null.
		return 0.95f;
	}
	
	@Override
	public float getTopViewsRatio() {
		// A thin top band that holds the customer message view.
		return 0.05f;
	}
	
	@Override
	public String[] getTopViews() {
		return null;
	}
	
	@Override
	public String[] getDefaultTopViews() {
		// return null if you don't want to open any view
		return new String[]{"com.pelmevel.pca.sop.rcp.ui.screens.views.SOPCustomerMessageView"};
	}
	
	public String getApplicationID() {
		
		return "YFSSYS00006";
	}
	
	public String getModuleID() {
		
		return "sop";
	}
	
	@Override
	public boolean isEnterpriseRequiredForAuthorization() {		
		// Both the enterprise and the node take part in authorization.
		return true;
	}
	
	@Override
	public boolean isNodeRequiredForAuthorization() {		
		return true;
	}
	
	public String getApplicationName(){
		return "YFSSYS00006";
	}
	
	/**
	 * Returns the version of the application.
	 *
	 * @return version of the application.
	 */
	public String getApplicationVersion() {
		return "1.0";
	}
}
