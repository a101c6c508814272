/*
 * Keeps a process-wide registry of module version records keyed by module prefix, and renders it
 * as XML. setModuleVersion builds a record, fills its version from a classpath text file chosen by
 * the IsPCA flag, and stores it in a static map, replacing any earlier record with the same
 * prefix. getVersionsXML later walks that map and appends one Version element per record under a
 * fresh Versions root, in the map's iteration order rather than registration order. The map is a
 * plain HashMap with no synchronization.
 */
package com.pelmevel.pca.common;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

public class VersionManager {
	private static HashMap versionsMap = new HashMap();
	private static YFCLogCategory cat = YFCLogCategory.instance(VersionManager.class.getName());

	public static void setModuleVersion (String sPrefix, String sName, String sIsPCA) {
		ModuleVersionInfo oInfo = new ModuleVersionInfo();
		oInfo.setModuleName(sName);
		oInfo.setModulePrefix(sPrefix);
		oInfo.setIsPCA(sIsPCA);
		setVersionText(oInfo);
		versionsMap.put(sPrefix, oInfo);
	}

	public static void setVersionText(ModuleVersionInfo oInfo) {
		try {
			String sFileName = "";
			if (YFCObject.equals(oInfo.getIsPCA(), "Y")) {
				// Example: prefix "ycd" with IsPCA "Y" reads /com/pelmevel/pca/pcaycdversion.txt;
				// every other IsPCA value shares the single base version file.
				sFileName = "/com/pelmevel/pca/pca" + oInfo.getModulePrefix()
				+ "version.txt";
			} else {
				sFileName = "/com/pelmevel/yfs/version.txt";
			}

			// The path is absolute, so it resolves from the classpath root; a missing resource
			// yields null and leaves the version at its empty default.
			InputStream in = VersionManager.class.getResourceAsStream(sFileName);
			if (in != null) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						in));
				// Only the first line of the file becomes the version; an empty file makes
				// readLine return null, which is stored as is.
				oInfo.setModuleVersion(br.readLine());
			}
		} catch (Exception e) {
			// Any read failure is logged without the exception, and the record keeps whatever
			// version it already had.
			cat.error("Unable to get version information");
		}
	}
	
	public static YFCElement getVersionsXML () {
		YFCDocument oDoc = YFCDocument.createDocument("Versions");
		YFCElement elem = oDoc.getDocumentElement();
		Iterator iter = versionsMap.keySet().iterator();
		while (iter.hasNext()) {
			String sModule = (String) iter.next();
			ModuleVersionInfo oInfo = (ModuleVersionInfo) versionsMap.get(sModule);
			YFCElement moduleElem = oInfo.getXML(oDoc);
			elem.appendChild(moduleElem);
		}
		// The root element is returned rather than the document; callers reach the document
		// through it.
		return elem;
	}
	 
	 public static class ModuleVersionInfo {
		 String modulePrefix;
		 String moduleName;
		 String moduleVersion;
		 String isPCA;
		 public ModuleVersionInfo() {
			 modulePrefix = "";
			 moduleName = "";
			 moduleVersion = "";
			 // With "N" as the default, a record whose flag is never set reads the shared base
			 // version file.
			 isPCA = "N";
		 }
		 /**
		  * @return Returns the moduleName.
			 */
		 public String getModuleName() {
			 return moduleName;
		 }
		 /**
		  * @param name The moduleName to set.
			 */
		 public void setModuleName(String name) {
			 moduleName = name;
		 }
		 /**
		  * @return Returns the modulePrefix.
			 */
		 public String getModulePrefix() {
			 return modulePrefix;
		 }
		 /**
		  * @param prefix The modulePrefix to set.
			 */
		 public void setModulePrefix(String prefix) {
			 modulePrefix = prefix;
		 }
		 /**
		  * @return Returns the moduleVersion.
			 */
		 public String getModuleVersion() {
			 return moduleVersion;
		 }
		 /**
		  * @param versionDescription The moduleVersion to set.
			 */
		 public void setModuleVersion(String versionDescription) {
			 moduleVersion = versionDescription;
		 }
		 /**
		  * @return Returns the isPCA.
			 */
		 public String getIsPCA() {
			 return isPCA;
		 }
		 /**
		  * @param isPCA The isPCA to set.
			 */
		 public void setIsPCA(String isPCA) {
			 this.isPCA = isPCA;
		 }
		 
		 /**
		  * The element is created in the given document but not attached; getVersionsXML appends
		  * it.
		  */
		 public YFCElement getXML (YFCDocument oDoc) {
			 YFCElement pcaElem = oDoc.createElement("Version");
			 pcaElem.setAttribute("Name", moduleName);
			 pcaElem.setAttribute("Version", moduleVersion);
			 pcaElem.setAttribute("IsPCA", isPCA);
			 pcaElem.setAttribute("Prefix", modulePrefix);

			 return pcaElem;
		 }
	 }
}
