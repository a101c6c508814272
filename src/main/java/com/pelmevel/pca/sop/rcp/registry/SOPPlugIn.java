/*
 * Acts as the Eclipse UI plugin for this client. Its constructor first stores itself as the shared
 * instance. It then registers, in one fixed sequence with YRCPlatformUI, the plugin itself, a
 * bundle, a long list of command files, one wizard extension, three themes, about and add-in
 * properties, a user home action and the login dialog images. Because all of this setup happens at
 * construction, start and stop only hand off to AbstractUIPlugin. Image loading has its own
 * catch-all, while a MissingResourceException from an earlier registration step ends the sequence
 * and is only traced. Other code reaches the instance through getDefault.
 */
package com.pelmevel.pca.sop.rcp.registry;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class SOPPlugIn extends AbstractUIPlugin {

	// The shared instance.
	private static SOPPlugIn plugin;

	/**
	 * Owner key passed to every registerXxx call in the constructor, so each bundle, command file,
	 * theme and property set is tied to this one ID; changing it changes the key they are all
	 * filed under.
	 */
	public final static String ID = "com.pelmevel.sop";

	/**
	 * The constructor.
	 */
	public SOPPlugIn() {
		super();
		// Assigned before any registration runs, so getDefault returns this instance during the
		// rest of construction, and the field stays set even if a later step throws out of the
		// constructor.
		plugin = this;
		// Only MissingResourceException is caught here; any other exception from a registration
		// call propagates out of the constructor.
		try {
			// Register Plugin
			YRCPlatformUI.registerPlugin(SOPPlugIn.ID, this);

			// Register plugin bundle and command files
			YRCPlatformUI.registerBundle("com.pelmevel.sop_bundle", SOPPlugIn.ID); //$NON-NLS-1$
			// Resource names come in different forms in this list (dotted, bare, or a
			// slash-separated package path) and are passed to registerCommands exactly as written.
			YRCPlatformUI.registerCommands("com.pelmevel.sop_commands", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("adjust_inventory_commands", SOPPlugIn.ID);
			// Each following call registers one task's command file by its package path; adding a
			// task means adding a line here, and its position decides whether it still registers
			// when an earlier call fails.
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/inventorymoves/Record_Inventory_Moves_commands", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/audit/sop_inventoryaudit", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/countresults/sop_viewvariance", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/countresults/sop_viewlocationvariance", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/searchcountsheet/sop_searchcountsheet", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/searchcountsheet/sop_searchcountsheetdetail", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/cancel/sop_cancelphysicalcount", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/cyclecount/countrequests/sop_printsysgeneratedcounts", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/cyclecount/cancel/sop_cancelcyclecounts", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/cyclecount/results/sop_viewcountsummary", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/cyclecount/results/sop_viewcountsheet", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/cyclecount/results/sop_viewcountsheetdetail", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/receive/printshipmentws/sop_printshipmentws", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/receive/printorderws/sop_printorderws", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/receive/recordblind/sop_recordblindreceipt", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/cyclecount/countrequests/sop_manualrequest", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/cyclecount/record/sop_recordcount", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/receive/recordshipment/sop_recordshipment", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/receive/recordorder/sop_recordorder", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/findshipment/sop_findshipment", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/usersecurity/userpreferences/sop_userpreferences", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/usersecurity/mananeusers/sop_manageusers", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/usersecurity/mananeusers/sop_manageusersdetail", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/inventorysearch/sop_inventorysearch", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/start/sop_startphysicalcount", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/end/sop_endphysicalcount", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/status/sop_viewpcstatus", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/managelocations/sop_managelocations", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/acceptvariance/sop_acceptvariance", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/audit/sop_auditphysicalcount", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/physicalcount/record/sop_recordphysicalcount", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/findinboundorder/sop_findorder", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/findinboundorder/sop_findorderdetail", SOPPlugIn.ID);
			// The only wizard extension registration, placed among the command files; it goes
			// through registerWizardExtensions rather than registerCommands despite using the same
			// path form.
			YRCPlatformUI.registerWizardExtensions("com/pelmevel/pca/sop/rcp/tasks/inventorysearch/wizardpages/extn_recordorder", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/pickup/printpickticket/sop_printpickticket", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/pickup/recordbackroompick/sop_recordbackroompick", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/pickup/recordcustomerpick/sop_recordcustomerpick", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/shipout/manageloads/sop_manageloads", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/shipout/closemanifest/sop_closemanifest", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/shipout/addshipmenttomanifest/sop_addshipmenttomanifest", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/searchshipment/sop_searchshipment", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/viewshipmentaudit/sop_viewshipmentaudit", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/modifycontainerinfo/sop_modifycontainer", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/undobackroompick/sop_undobackroompick", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/outboundexecution/undocustomerpick/sop_undocustomerpick", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/adjustinventory/sop_adjustinventory", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/viewinfoalerts/sop_viewinfoalerts", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/viewinfoalertdetails/sop_viewinfoalertdetails", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/alertsearch/sop_alertsearch_commands", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/alert/sop_alerts_commands", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/alertdetails/sop_alertdetails_commands", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/assignalerttouser/sop_assignalerttouser_commands", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/assignalerttoqueue/sop_assignalerttoqueue_commands", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/closealert/sop_closealert_commands", SOPPlugIn.ID);
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/inventorysearchbylocation/sop_inventorysearchbylocation", SOPPlugIn.ID);		
			YRCPlatformUI.registerCommands("com/pelmevel/pca/sop/rcp/tasks/findbol/sop_findbol", SOPPlugIn.ID);						
			
			// Register Themes
			YRCPlatformUI.registerTheme("com.pelmevel.sop_earth", SOPPlugIn.ID);
			// Three themes are registered in a row under the same plugin ID; which one is used is
			// not decided here.
			YRCPlatformUI.registerTheme("com.pelmevel.sop_jade", SOPPlugIn.ID);
			YRCPlatformUI.registerTheme("com.pelmevel.sop_sapphire", SOPPlugIn.ID);

			// Register About Plugin Properties
			YRCPlatformUI.registerAboutPluginProperties("about", SOPPlugIn.ID);

			// Register User Home
			YRCPlatformUI.setUserHomeAcionId("com.pelmevel.sop.SOPSearchInventoryAction");

			// Register About Addin Properties
			YRCPlatformUI.registerAddinProperties("about-addin", SOPPlugIn.ID);


			// A nested catch-all, so a failure while building or setting the login images is
			// traced and never reaches the outer MissingResourceException handler; by this point
			// every registration above has already run.
			try {
				// Display.getCurrent returns null when the calling thread is not an SWT UI thread;
				// the images are created against whatever it returns.
				Display curDisp = Display.getCurrent();
				Image topImg = new Image(curDisp, this.getClass()
						.getResourceAsStream("/icons/store_login_top.bmp"));
				// A missing icon resource makes getResourceAsStream return null, which the SWT
				// Image constructor rejects with an exception; that exception lands in the catch
				// below.
				Image rightImg = new Image(curDisp, this.getClass()
						.getResourceAsStream("/icons/store_login_right.bmp"));
				// No bottom image is loaded; null is passed in that slot.
				Image bottomImg = null;
				Image leftImg = new Image(curDisp, this.getClass()
						.getResourceAsStream("/icons/store_login_left.bmp"));
				// Arguments go in the order left, right, top, bottom, which differs from the order
				// the images were created in, followed by the "sop" string.
				YRCPlatformUI.setLoginDialogueImages(leftImg, rightImg, topImg,
						bottomImg, "sop");
				} 
			catch (Exception e) {
				// Construction carries on after this trace, leaving the login images unset
				// whenever the failure came before this call.
				YRCPlatformUI.trace("!Exception while loading login dialog images");
			}
		} catch (MissingResourceException x) {
			// Reached only when a registration call throws MissingResourceException; the calls
			// after the failing one are skipped, and the constructor still returns normally.
			YRCPlatformUI.trace("!Exception due to missing resources while loading login dialog images");
		}
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		// All registration already happened in the constructor, which runs before start, so
		// activation adds nothing beyond AbstractUIPlugin's own work.
		super.start(context);
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		// Only delegates to AbstractUIPlugin; nothing registered in the constructor is undone
		// here.
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static SOPPlugIn getDefault() {
		// Null until a SOPPlugIn has been constructed; if more than one is ever constructed, this
		// is the last one.
		return plugin;
	}

	/**
	 * This plugin provides no resource bundle; always returns null.
	 */
	public ResourceBundle getResourceBundle() {
		// Callers get no bundle from here and must handle null; the only bundle this class names
		// is the one given to registerBundle in the constructor.
		return null;
	}
}
