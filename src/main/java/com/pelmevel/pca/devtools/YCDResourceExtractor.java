package com.pelmevel.pca.devtools;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * A simple Ant task that queries the Sterling Commerce System resources and permissions
 * So that it can be deployed to other servers
 * The default output file names are 
 * PCA_RESOURCE_CONSOLE.xml
 * PCA_RESOURCE_PERMISSION_CONSOLE.xml
 * 
 */
public class YCDResourceExtractor extends Task {

	/*
	 * Resource filter file name
	 */
	private String resourceFilterFile = null;

	/**
	 * Set the resource filter file name.
	 * 
	 * @param f
	 *            A String that names the XML file used as the resource
	 *            filter.
	 * 
	 * @return void
	 */
	public void setResourceFilterFile(String f) {
		this.resourceFilterFile = f;
	}

	/**
	 * Get the resource filter file name.
	 * 
	 * @return String.
	 */
	private String getResourceFilterFile() {
		return this.resourceFilterFile;
	}

	/*
	 * Permission filter file name
	 */
	private String permissionFilterFile = null;

	/**
	 * Set the permission filter file name.
	 * 
	 * @param f
	 *            A String that names the XML file used as the permission
	 *            filter.
	 * 
	 * @return void
	 */
	public void setPermissionFilterFile(String f) {
		this.permissionFilterFile = f;
	}

	/**
	 * Get the permission filter file name.
	 * 
	 * @return String.
	 */
	private String getPermissionFilterFile() {
		return this.permissionFilterFile;
	}

	/*
	 * PCA Prefix, all PCA* resources and permission are extracted
	 */
	private String pcaPrefix = "pca";

	/**
	 * Set the PCA Prefix, all PCA* resources and permission are extracted.
	 * 
	 * @param prefix
	 *            A String that names the prefix.
	 * 
	 * @return void
	 */
	public void setPcaPrefix(String prefix) {
		this.pcaPrefix = prefix;
	}

	/**
	 * Get the PCA Prefix, all PCA* resources and permission are extracted.
	 * 
	 * @return String.
	 */
	private String getPcaPrefix() {
		return this.pcaPrefix;
	}

	/*
	 * Old Document Type to search for (default 0001) used for doc type specific links
	 */
	private String sourceDocType = "0001";

	/**
	 * Set the source document type for doc specific links.
	 * 
	 * @param docType
	 *            A String that names the doc type.
	 * 
	 * @return void
	 */
	public void setSourceDocType(String docType) {
		this.sourceDocType = docType;
	}

	/**
	 * Get the source document type for doc specific links.
	 *  
	 * @return String.
	 */
	private String getSourceDocType() {
		return this.sourceDocType;
	}

	/*
	 * New Document Type that replaces the source document type in doc type specific links
	 */
	private String newDocType = "XXXX";

	/**
	 * Set the target document to which the documents resources need to port.
	 * 
	 * @param docType
	 *            A String that names the doc type.
	 * 
	 * @return void
	 */
	public void setNewDocType(String docType) {
		this.newDocType = docType;
	}

	/**
	 * Get the target document to which the documents resources need to port.
	 *  
	 * @return String.
	 */
	private String getNewDocType() {
		return this.newDocType;
	}

	/*
	 * Extract mode - resourceonly - extract all resource only 
	 *              - permissiononly - extract all resource permissions only
	 *              - both - extract both resources and permission
	 *              - doctypelinks - extracts all the html and controller links for a particular document type 
	 */
	private String extractMode = "both";

	/**
	 * Set the extract mode:
	 * resourceonly - extract all resource only 
     * permissiononly - extract all resource permissions only
     * both - extract both resources and permission
     * doctypelinks - extracts all the html and controller links for a particular document type
	 * 
	 * @param mode
	 *            A String that names the extract mode.
	 * 
	 * @return void
	 */
	public void setExtractMode(String mode) {
		// Lower-cased so that mode matching is case-insensitive; a null mode throws here.
		this.extractMode = mode.toLowerCase();
	}

	/**
	 * Get the extract mode:
	 * resourceonly - extract all resource only 
     * permissiononly - extract all resource permissions only
     * both - extract both resources and permission
     * doctypelinks - extracts all the html and controller links for a particular document type
	 *  
	 * @return String.
	 */
	private String getExtractMode() {
		return this.extractMode;
	}

	

	/**
	 * The main (and only) method in a task. It does the work.
	 */
	public void execute() throws BuildException {
		// Do the following:
		// 1. Extract all resources into and xml file PCA_RESOURCE_CONSOLE.xml
		// 2. Extract all permissions into an xml file
		// PCA_RESOURCE_PERMISSION_CONSOLE.xml 
		try {
			if (YFCObject.equals(getExtractMode(),
					"resourceonly")
					|| YFCObject.equals(getExtractMode(),
							"both")) {

				YFCDocument resourceFilterDoc = null;
				if (!YFCObject.isVoid(getResourceFilterFile())) {
					resourceFilterDoc = YFCDocument
							.getDocumentForXMLFile(getResourceFilterFile());
				}
				// write to a file
				String resourcesFileName = getPcaPrefix()
						.toUpperCase()
						+ "_RESOURCE_CONSOLE.xml";
				writeOutputFile(resourcesFileName,
						extractResources(resourceFilterDoc));
			}

			if (YFCObject.equals(getExtractMode(),
					"permissiononly")
					|| YFCObject.equals(getExtractMode(),
							"both")) {
				YFCDocument permsFilterDoc = null;
				if (!YFCObject.isVoid(getPermissionFilterFile())) {
					permsFilterDoc = YFCDocument
							.getDocumentForXMLFile(getPermissionFilterFile());
				}
				// write to a file
				String permsFileName = getPcaPrefix()
						.toUpperCase()
						+ "_RESOURCE_PERMISSION_CONSOLE.xml";
				writeOutputFile(permsFileName,
						extractResourcePermissions(permsFilterDoc));
			}

			if (YFCObject.equals(getExtractMode(),
					"doctypelinks")) {

				// write to a file
				String docTypeFileName = getPcaPrefix()
						.toUpperCase()
						+ "_RESOURCE_DOCTYPE_LINKS.xml";
				writeOutputFile(docTypeFileName,
						extractDocTypeSpecificLinks());
			}
			
		} catch (Exception e) {
			e.printStackTrace();			
			// Keeps the cause and the task location so that Ant reports where the build failed.
			throw new BuildException(e, this.getLocation());
		}

	}

	private YFCElement extractResources(YFCDocument resourceFilterDoc)
		throws Exception {
		YFSContext oEnv = null;
		YCPEntityApi api = YCPEntityApi.getInstance();
		YFCDocument outXML = null;		
		
		// create a default if no filter passed
		if (null == resourceFilterDoc) {
			resourceFilterDoc = YFCDocument.createDocument("Resource");
			YFCElement inRootElem = resourceFilterDoc.getDocumentElement();		
			// The default filter is an FLIKE on the prefix, so only resources whose IDs begin with
			// it are listed.
			inRootElem.setAttribute("ResourceIdQryType", "FLIKE");
			inRootElem.setAttribute("ResourceId", getPcaPrefix());			
		} 
		
		try {
			oEnv = new YCPContext("yantra", "yantra");			
			YFCDocument oTemplate = YFCDocument.createDocument("ResourceList");
			oTemplate.getDocumentElement().createChild("Resource");
			oEnv.setApiTemplate("listResource", oTemplate.getDocument());

			// invoke the list service with the resource filter
			outXML = api.invoke(oEnv, "listResource", resourceFilterDoc);

			int count = 0;
			for (Iterator i = outXML.getDocumentElement().getChildren(); i.hasNext();) {
				YFCElement singleResource = (YFCElement) i.next();
				if (YFCObject.equals(singleResource.getNodeName(), "Resource")) {
					// remove these attributes
					singleResource.removeAttribute("Createts");
					singleResource.removeAttribute("Modifyts");
					singleResource.removeAttribute("Lockid");
					singleResource.removeAttribute("Createuserid");
					singleResource.removeAttribute("Createprogid");
					singleResource.removeAttribute("Modifyuserid");
					singleResource.removeAttribute("Modifyprogid");		
					// change the Jsp path if it has Extn folder, convert it to a project specific folder
					String jspValue = singleResource.getAttribute("Jsp");
					if (!YFCObject.isVoid(jspValue)) {
						// Every "/extn/" in the Jsp path becomes "/<prefix>/", e.g.
						// "/extn/om/a.jsp" becomes "/pca/om/a.jsp" with the default prefix.
						singleResource.setAttribute("Jsp", replaceString(jspValue, "/extn/", "/"+getPcaPrefix()+"/"));
					}
					
					// set ResourceCreateType to SYSTEM
					singleResource.setAttribute("ResourceCreateType", "SYSTEM");
					
					count++;
				}
			}
			// sort the resources by ResourceId
			outXML.getDocumentElement().sortChildren(new String[] { "ResourceId" });

		
		} finally {
			if (oEnv != null) {
				oEnv.close();
			}
		}

		return outXML.getDocumentElement();
	}

	private YFCElement extractResourcePermissions(YFCDocument permsFilterDoc)
		throws Exception {
		
		YFSContext oEnv = null;
		YCPEntityApi api = YCPEntityApi.getInstance();		
		YFCDocument outXML = null;
	
		// create a default if no filter passed
		if (null == permsFilterDoc) {
			permsFilterDoc = YFCDocument.createDocument("ResourcePermission");
			YFCElement inRootElem = permsFilterDoc.getDocumentElement(); 
			YFCElement inResourceChildElem = inRootElem.createChild("Resource");
			// For permissions the prefix condition sits on the nested Resource element, filtering
			// by the owning resource's ID.
			inResourceChildElem.setAttribute("ResourceIdQryType", "FLIKE");
			inResourceChildElem.setAttribute("ResourceId", getPcaPrefix());
		}
		
		try {
			oEnv = new YCPContext("yantra", "yantra");

			YFCDocument oTemplate = YFCDocument.createDocument("ResourcePermissionList");
			oTemplate.getDocumentElement().createChild("ResourcePermission");
			oEnv.setApiTemplate("listResourcePermission", oTemplate.getDocument());

			// invoke the list service
			outXML = api.invoke(oEnv, "listResourcePermission", permsFilterDoc);

			int count = 0;
			for (Iterator i = outXML.getDocumentElement().getChildren(); i
					.hasNext();) {
				YFCElement singleResource = (YFCElement) i.next();
				if (YFCObject.equals(singleResource.getNodeName(), "ResourcePermission")) {
					// remove these attributes
					singleResource.removeAttribute("Createts");
					singleResource.removeAttribute("Modifyts");
					singleResource.removeAttribute("Lockid");
					singleResource.removeAttribute("Createuserid");
					singleResource.removeAttribute("Createprogid");
					singleResource.removeAttribute("Modifyuserid");
					singleResource.removeAttribute("Modifyprogid");
					count++;
				}
			}
			// sort the permissions by ResourceKey
			outXML.getDocumentElement().sortChildren(new String[] { "ResourceKey" });
			
		} finally {
			if (oEnv != null) {
				oEnv.close();
			}
		}
		return outXML.getDocumentElement();
	}

	/**
	 * Extracts Html Pages or Controllers that are based on a particular document type
	 */
	private YFCElement extractDocTypeSpecificLinks()
		throws Exception {
		YFSContext oEnv = null;
		YCPEntityApi api = YCPEntityApi.getInstance();		
		YFCDocument outXML = null;
		
		YFCDocument resourceFilterDoc = YFCDocument.createDocument("Resource");
		YFCElement inRootElem = resourceFilterDoc.getDocumentElement();		
		inRootElem.setAttribute("ResourceIdQryType", "LIKE");
		// The LIKE pattern matches IDs containing "L" and ending with the source doc type, e.g.
		// "%L%0001" for the default.
		inRootElem.setAttribute("ResourceId", "%L%"+getSourceDocType());
		inRootElem.setAttribute("ResourceType", "LINK");
				
		try {
			oEnv = new YCPContext("yantra", "yantra");
			YFCDocument oTemplate = YFCDocument.createDocument("ResourceList");
			oTemplate.getDocumentElement().createChild("Resource");
			oEnv.setApiTemplate("listResource", oTemplate.getDocument());

			// invoke the list service for links ending with the source doc type
			outXML = api.invoke(oEnv, "listResource", resourceFilterDoc);

			int count = 0;
			for (Iterator i = outXML.getDocumentElement().getChildren(); i.hasNext();) {
				YFCElement singleResource = (YFCElement) i.next();
				if (YFCObject.equals(singleResource.getNodeName(), "Resource")) {
					// remove these attributes
					singleResource.removeAttribute("Createts");
					singleResource.removeAttribute("Modifyts");
					singleResource.removeAttribute("Lockid");
					singleResource.removeAttribute("Createuserid");
					singleResource.removeAttribute("Createprogid");
					singleResource.removeAttribute("Modifyuserid");
					singleResource.removeAttribute("Modifyprogid");		
				
					// Check in the ResourceId if the source doc type exists, replace it with new Doc Type
					String resourceID = singleResource.getAttribute("ResourceId");					
					// ResourceKey is set to the same rewritten ID so that the key and the ID stay
					// equal in the output.
					String newResourceID = replaceLastOccurrenceString(getSourceDocType(),getNewDocType(),resourceID);
					singleResource.setAttribute("ResourceId", newResourceID);
					singleResource.setAttribute("ResourceKey", newResourceID);
				
					count++;
				}
			}
			// sort the resources by ResourceId
			outXML.getDocumentElement().sortChildren(new String[] { "ResourceId" });

		
		} finally {
			if (oEnv != null) {
				oEnv.close();
			}
		}

		return outXML.getDocumentElement();
	}
	
	
	/**
	 * Replaces the last occurrence of a string, and everything after it,
	 * with the new document type.
	 */
	private String replaceLastOccurrenceString(String stringToReplace, String newString, String inputString) {
		String finalString = inputString;
		int lastIndex = inputString.lastIndexOf(stringToReplace);
		if (-1 != lastIndex) {
			finalString = inputString.substring(0, lastIndex) + newDocType;
		}
		return finalString;
		
	}

	/**
	 * Writes the element's XML string to the named file.
	 */
	private void writeOutputFile(String outFileName, YFCElement dataElem) throws Exception{
	    // Overwrites the file in the current directory, using the platform default encoding.
	    File outFile = new File (outFileName);    
		FileWriter outWriter = new FileWriter( outFile );
	    outWriter.write(dataElem.getString());
	    outWriter.close();
	}
	
	
	/**
	 * Simple string replace function that matches case
	 */
    private static String replaceString(String inStr, String sFind, String sReplace){
        int  iPos;
        StringBuffer    inSBuf;

        inSBuf = new StringBuffer(inStr);
        iPos = inSBuf.toString().indexOf(sFind);
        while(iPos != -1)
        {
            inSBuf.replace(iPos, iPos + sFind.length(), sReplace);
            iPos = inSBuf.toString().indexOf(sFind, iPos + sReplace.length());
        }
        
        return(inSBuf.toString());
    }
}
