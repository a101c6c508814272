/*
 * Loads XML templates from the classpath and runs the TaskInfo part of a template list through
 * SOPMigrator for one store. migrateFromTemplates reads TemplateList.xml from
 * templateRelativePath. It then fills a Properties set with the store, enterprise and inventory
 * organization codes and gives the migrator those variables and the template directory before
 * calling migrate. getDocumentFromFile is the shared loader: it resolves names from the classpath
 * root and wraps every failure in YFCException.
 */
package com.pelmevel.pca.sop.business.onboardingstore;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class SOPTemplateManager
{
    /**
     * Classpath directory, without a leading slash, that holds TemplateList.xml and the entity
     * templates. It is a public static field, so a change made through it affects every later
     * load.
     */
    public static String templateRelativePath = "template/com.pelmevel.sop/StoreConfigurator";
    private static YFCLogCategory _cat = YFCLogCategory.instance(SOPTemplateManager.class);

	/**Loads the template list and migrates the entities listed under its TaskInfo element
	 * for the given store, enterprise and inventory organization.*/
	public void migrateFromTemplates(String organizationCode,String enterpriseCode,String inventoryOrg, YFSContext ctx) throws YFCException{
		_cat.debug("migrateFromTemplates:*******Entered*************");
		String xmlDir = templateRelativePath;
		String sFileName = templateRelativePath + "/" + "TemplateList.xml";
		_cat.debug("migrateFromTemplates:XML Directory is :"+xmlDir);
		// openFile goes through getDocumentFromFile, so a missing list file raises YFCException
		// here, before any migration starts.
		YFCElement tasksElem = openFile(sFileName);
		_cat.debug("migrateFromTemplates:TaskInfo file loaded");
        YFCElement taskInfoElem = tasksElem.getChildElement("TaskInfo");
        // When the list has no TaskInfo child, nothing is migrated and the method returns without
        // error.
        if(!YFCObject.isVoid(taskInfoElem)){
        	SOPMigrator migrator = new SOPMigrator();
			_cat.debug("setProperties:Setting properties StoreNo as "+organizationCode+" and EnterpriseCode as "+enterpriseCode + " in the properties file");
			// StoreNo, EnterpriseCode and InventoryOrg are the variable names the migrator
			// receives. Properties.put throws NullPointerException on a null value, so all three
			// codes must be non-null.
			Properties oProps = new Properties();
			oProps.put("StoreNo", organizationCode);
			oProps.put("EnterpriseCode", enterpriseCode);
			oProps.put("InventoryOrg", inventoryOrg);
			migrator.setVariablesProps(oProps);
        	// Entity templates are read from the same directory as the list file.
        	migrator.setEntityXmlDir(xmlDir);
            try
            {
            	migrator.migrate(ctx,taskInfoElem);
            }
            catch(Exception ex)
            {
                // Any exception from migration, checked or unchecked, is rethrown wrapped in
                // YFCException, the one exception the method declares.
                throw new YFCException(ex); 
            }
        }
	}
	
	private YFCElement openFile(String taskInfoFile) {
		YFCElement eTasks = null;
        YFCDocument dTaskInfo = SOPTemplateManager.getDocumentFromFile(taskInfoFile);
        eTasks = dTaskInfo.getDocumentElement();
        return eTasks;
	}
	
	public static YFCDocument getDocumentFromFile(String fileName) {
		String fl  = fileName;
		YFCDocument file = null;
        // Class.getResourceAsStream resolves a name without a leading slash relative to this
        // class's package. Adding the slash looks the name up from the classpath root instead, so
        // template/x.xml becomes /template/x.xml.
        if (!fileName.startsWith("/")) {
        	fl  = "/" + fileName;
        }
        InputStream inStream = null;
        try {
            inStream = SOPTemplateManager.class.getResourceAsStream(fl);
            // A missing resource raises error code SOP00003 with the caller's unprefixed name
            // attached as FileName. The catch below then wraps that exception in another
            // YFCException.
            if ( inStream == null) {
            	YFCException ex = new YFCException("SOP00003", fileName);
            	ex.setAttribute("FileName", fileName);
            	throw ex;
            }
            // The reader decodes the bytes with the platform default charset.
            InputStreamReader r = new InputStreamReader(inStream);
    		file =  YFCDocument.parse(r);
            inStream.close();
            return file;
        } catch(Exception ex) { throw new YFCException(ex); }
    }
}
