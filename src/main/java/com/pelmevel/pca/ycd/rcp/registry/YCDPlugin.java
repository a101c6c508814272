/*
 * Sets up the plugin as it is constructed and keeps a static handle to the running instance. The
 * constructor registers the plugin with the platform UI, followed by its bundles, themes, module
 * code, commands and about properties. It then registers user-preference identifiers, ties four of
 * them to operations and sets the login dialog images. The static field is set in the constructor
 * and cleared in stop, so getDefault returns null before construction and after deactivation.
 * getImageDescriptor resolves image paths inside this plugin's bundle through its ID.
 */
package com.pelmevel.pca.ycd.rcp.registry;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCPropertyIdentifier;
import com.pelmevel.yfc.rcp.YRCUserPreferenceManager;

import java.util.MissingResourceException;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * This class is used to register all the plugin related contributions.
 */
public class YCDPlugin extends AbstractUIPlugin {
 
	/** Plugin id */
	public static final String ID = "com.pelmevel.pca.ycd.rcp";
 

	/** Plugin instance */
	private static YCDPlugin plugin;
	
	/**
	 *The constructor. Register message bundles, Help Bundle, Format Bundle, Theme Bundles,
	 *module code, commands, about properties and user preferences. Also set the login dialog images. 
	 */
	public YCDPlugin() {
	    super();
	    // The instance is published before any registration, so getDefault returns it even when a
	    // registration below throws.
	    plugin = this;
		
		// A MissingResourceException from any registration call ends the remaining registrations,
		// including the login images, and is only traced.
		try {
			YRCPlatformUI.registerPlugin(ID, this);
		    
			YRCPlatformUI.registerBundle("com.pelmevel.pca.ycd_bundle", ID);
			YRCPlatformUI.registerBundle("com.pelmevel.pca.ycd.rcp_1.0.0_plugin", ID);
			YRCPlatformUI.registerBundle("com.pelmevel.pca.ycd_Messages_bundle", ID);
			YRCPlatformUI.registerBundle("com.pelmevel.pca.ycd_HelpMessages_bundle", ID);
			YRCPlatformUI.registerBundle("com.pelmevel.pca.ycd_format_bundle", ID);
			
			YRCPlatformUI.registerTheme("com.pelmevel.pca.ycd_sapphire", ID);
			YRCPlatformUI.registerTheme("com.pelmevel.pca.ycd_ice", ID);
			YRCPlatformUI.registerTheme("com.pelmevel.pca.ycd_jade", ID);
			YRCPlatformUI.registerTheme("com.pelmevel.pca.ycd_earth", ID);
			
			YRCPlatformUI.registerModuleCode("ycd", ID);
			
			YRCPlatformUI.registerCommands("ycd_All_Commands",ID);

			YRCPlatformUI.registerAboutPluginProperties("about", ID);
			YRCPlatformUI.registerAddinProperties("about-addin", ID);
			// These four identifiers are kept in locals so that each object passed to
			// registerPropertyIdentifier is the same one later tied to an operation.
			YRCPropertyIdentifier related_taskpsn = new YRCPropertyIdentifier("YCDRelatedTaskPosition");
			YRCPropertyIdentifier related_taskshrtkys = new YRCPropertyIdentifier("YCDRelatedTaskShortcut");
			YRCPropertyIdentifier csrmsgesPsn = new YRCPropertyIdentifier("YCDCustomrCSRMsgPnlPsn");
			YRCPropertyIdentifier csrmsges = new YRCPropertyIdentifier("YCDCustomerCSRMessages");
			// The other identifiers are registered inline because nothing associates them with an
			// operation.
			YRCUserPreferenceManager.registerPropertyIdentifier(new YRCPropertyIdentifier("YCDAlertNotification"));
			YRCUserPreferenceManager.registerPropertyIdentifier(new YRCPropertyIdentifier("YCDAddtnlHlpMsgsIcons"));
			YRCUserPreferenceManager.registerPropertyIdentifier(related_taskshrtkys);
			YRCUserPreferenceManager.registerPropertyIdentifier(csrmsges);
			YRCUserPreferenceManager.registerPropertyIdentifier(related_taskpsn);
			YRCUserPreferenceManager.registerPropertyIdentifier(csrmsgesPsn);
			YRCUserPreferenceManager.registerPropertyIdentifier(new YRCPropertyIdentifier("YCDSavePaginationSort"));
			YRCUserPreferenceManager.registerPropertyIdentifier(new YRCPropertyIdentifier("YCDShowScratchPad"));
			YRCUserPreferenceManager.registerPropertyIdentifier(new YRCPropertyIdentifier("YCDScratchPadView"));
			
			//User preference manager
			YRCUserPreferenceManager.associatePropertyIdentifierWithOperation("DisplayRelatedTaskAndNavigatorView",related_taskpsn);
			YRCUserPreferenceManager.associatePropertyIdentifierWithOperation("DisplayRelatedTasksWithShortCutKeys",related_taskshrtkys);
			YRCUserPreferenceManager.associatePropertyIdentifierWithOperation("DisplayMessageView",csrmsgesPsn);
			YRCUserPreferenceManager.associatePropertyIdentifierWithOperation("CollapseMessageView",csrmsges);
			
			// Image loading has its own try, so a missing or unreadable splash file is only traced
			// and the registrations above stay in effect.
			try {
				Display curDisp = Display.getDefault();
				Image img_left = new Image(curDisp,getClass().getResourceAsStream("/icons/splash_left.bmp"));
				Image img_right = new Image(curDisp,getClass().getResourceAsStream("/icons/splash_right.bmp"));
				Image img_top = new Image(curDisp,getClass().getResourceAsStream("/icons/splash_top.bmp"));
				Image img_bottom = new Image(curDisp,getClass().getResourceAsStream("/icons/splash_bottom.bmp"));
				// The same four Image objects are shared by the "ycd" and "sop" login dialogs.
				YRCPlatformUI.setLoginDialogueImages(img_left, img_right, img_top, img_bottom, "ycd");
				YRCPlatformUI.setLoginDialogueImages(img_left, img_right, img_top, img_bottom, "sop");
			} catch (Exception e) {
				
				if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Exception while getting login images");
			}
		}catch(MissingResourceException x) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("MissingResourceException while getting login images");
		}
	}

	/**
	 * This method is called upon plug-in deactivation
	 * @param context
	 * @throws Exception
	 */
	public void stop(BundleContext context) throws Exception {
		// The superclass stop runs before the shared handle is cleared, so getDefault still
		// returns this instance during that call.
		super.stop(context);
		plugin = null;
	}

	/**
 	 * This method Returns the shared instance
 	 * @return 
 	 */
	public static YCDPlugin getDefault() {
		return plugin;
	}
	
	/**
 	 * Returns an image.
 	 * @param path The path to the image file.
 	 * @return Image The image.
 	 */
	public static ImageDescriptor getImageDescriptor(String path) {

		// Looks up images under ID.
		return AbstractUIPlugin.imageDescriptorFromPlugin(ID, path);
	}
}
