/*
 * Ant task that pulls resource definitions, resource permissions or document-type links from the
 * database through the listResource and listResourcePermission APIs and writes each set as an XML
 * file. execute reads extractMode to choose which of the three extract methods to run. Each
 * extract method opens its own YCPContext, registers an output template and invokes the API with
 * either a supplied filter document or a default one built from pcaPrefix. It then strips audit
 * attributes from each matching entry, sorts the list and closes the context. writeOutputFile
 * writes the returned root element to a file named from the upper-cased prefix.
 */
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

public class
YCDResourceExtractor
extends Task{

	/**
	 * Path of an XML file whose contents become the listResource input; when unset or void,
	 * extractResources builds a default filter from pcaPrefix.
	 */
	private String resourceFilterFile = null;
	public void setResourceFilterFile(String f) {
		this.resourceFilterFile= f;
	}
	private String getResourceFilterFile() {
		return this.resourceFilterFile;
	}
	/**
	 * Path of an XML file used as the listResourcePermission input; when unset or void, a default
	 * filter on the prefix is built instead.
	 */
	private String permissionFilterFile = null;
	public void setPermissionFilterFile(String f) {
		this.permissionFilterFile= f;
	}
	private String getPermissionFilterFile() {
		return this.permissionFilterFile;
	}
	
	//private: new doc Prefix
	private String pcaPrefix = "pca";
	/**
	 * The prefix is the default ResourceId filter value and the folder that replaces "/extn/" in
	 * Jsp paths; upper-cased, it starts every output file name, e.g. "pca" gives
	 * "PCA_RESOURCE_CONSOLE.xml".
	 */
	public void setPcaPrefix(String prefix) {
		this.pcaPrefix = prefix;
	}
	private String getPcaPrefix() {
		return this.pcaPrefix;
	}
	
	//private: sourceDocType
	private String sourceDocType = "0001";
	/**
	 * The source doc type is appended to the "%L%" LIKE pattern in extractDocTypeSpecificLinks,
	 * and its last occurrence in each matching ResourceId marks where the new doc type is written.
	 */
	public void setSourceDocType(String docType) {
		this.sourceDocType = docType;
	}
	private String getSourceDocType() {
		return this.sourceDocType;
	}
	/**
	 * Written in place of the tail of each link ResourceId, from the last sourceDocType match
	 * onward.
	 */
	private String newDocType = "XXXX";
	public void setNewDocType(String docType) {
		this.newDocType = docType;
	}
	private String getNewDocType() {
		return this.newDocType;
	}
	
	// private: what do we want to extract?
	private String extractMode = "both";
	/**
	 * Lower-cased so "Both" or "ResourceOnly" also match; execute recognises "resourceonly",
	 * "permissiononly", "both" and "doctypelinks", and any other value makes it write no file.
	 */
	public void setExtractMode(String mode) {
		this.extractMode= mode.toLowerCase();
	}
	private String getExtractMode() {
		return this.extractMode;
	}
	
	
	/**
	 * Runs the chosen extractions in a fixed order: resources, then permissions, with "both"
	 * running these two; "doctypelinks" runs only the link extraction.
	 */
	public void
	execute()
	throws BuildException{
		
		try{
			
			if(YFCObject.equals(this.getExtractMode(),"resourceonly") || YFCObject.equals(this.getExtractMode(),"both")){
				
				YFCDocument resourceFilterDoc = null;
				// A void filter path leaves the document null, which makes extractResources build
				// its prefix filter.
				if (! YFCObject.isVoid(this.getResourceFilterFile())){
					resourceFilterDoc = YFCDocument.getDocumentForXMLFile(this.getResourceFilterFile());
				}
				// Extract RESOURCE
				String resourcesFileName = this.getPcaPrefix().toUpperCase()+ "_RESOURCE_CONSOLE.xml";
				// The file name is relative, so it lands in the process working directory, and
				// FileWriter replaces any file already there.
				this.writeOutputFile(resourcesFileName, this.extractResources(resourceFilterDoc));
			}
			
			if(YFCObject.equals(this.getExtractMode(),"permissiononly") || YFCObject.equals(this.getExtractMode(),"both")){
				YFCDocument permsFilterDoc = null;
				if (! YFCObject.isVoid(this.getPermissionFilterFile())){
					permsFilterDoc = YFCDocument.getDocumentForXMLFile(this.getPermissionFilterFile());
				}
				// Extract RESOURCE PERMISSION
				String permsFileName =this.getPcaPrefix().toUpperCase()+ "_RESOURCE_PERMISSION_CONSOLE.xml";
				this.writeOutputFile(permsFileName, this.extractResourcePermissions(permsFilterDoc));
			}
			
			if(YFCObject.equals(this.getExtractMode(),"doctypelinks")){
				// Extract Doc-Type Specific Links
				String docTypeFileName =this.getPcaPrefix().toUpperCase()+ "_RESOURCE_DOCTYPE_LINKS.xml";
				this.writeOutputFile(docTypeFileName, this.extractDocTypeSpecificLinks());
			}

			
			}catch(Exception e){
				// Any failure stops the remaining extractions; the trace is printed and the
				// exception is rethrown as a BuildException carrying the task location, so Ant
				// fails the build.
				e.printStackTrace();
				throw new BuildException(e, super.getLocation());
			}
		}
	
	/**
	 * Returns the root of the listResource output after scrubbing; the caller writes it as is, so
	 * edits here change the written file.
	 */
	@SuppressWarnings("unchecked")
	private YFCElement extractResources(YFCDocument resourceFilterDoc) throws Exception{
		
		YFSContext oEnv = null;
		YCPEntityApi api =null;
		YFCDocument outXML = null;
		
		api = YCPEntityApi.getInstance();
		
		
		// Default filter: ResourceId set to the prefix with query type FLIKE.
		if(null== resourceFilterDoc){
			resourceFilterDoc = YFCDocument.createDocument("Resource");
			YFCElement inRootElem = resourceFilterDoc.getDocumentElement();
			inRootElem.setAttribute("ResourceIdQryType","FLIKE");
			inRootElem.setAttribute("ResourceId", this.getPcaPrefix());
		}
		
		try{
			// Get environment from yantra
			oEnv = new YCPContext("yantra","yantra");
			// Create api template which can be shrunk down if need be
			YFCDocument oTemplate = YFCDocument.createDocument("ResourceList");
			oTemplate.getDocumentElement().createChild("Resource");
			// The template is set on the context before invoke, so the listResource call made just
			// after uses it.
			oEnv.setApiTemplate("listResource", oTemplate.getDocument());
			
			//Invoke listResource API with templates
			 outXML = api.invoke(oEnv, "listResource", resourceFilterDoc);
			 
			
			// Loop through the outXML and "scrub" it for piping to XML file
			
			int count=0;
			for (Iterator i=outXML.getDocumentElement().getChildren(); i.hasNext();){
				YFCElement singleResource = (YFCElement) i.next();
				// Only children named Resource are changed; any other child is left as returned.
				if(YFCObject.equals(singleResource.getNodeName(),"Resource")){

					//Remove Creation AND Modification attributes
					singleResource.removeAttribute("Createts");
					singleResource.removeAttribute("Modifyts");
					singleResource.removeAttribute("Lockid");
					singleResource.removeAttribute("Createuserid");
					singleResource.removeAttribute("Createprogid");
					singleResource.removeAttribute("Modifyuserid");
					singleResource.removeAttribute("Modifyprogid");
					String jspValue = singleResource.getAttribute("Jsp");
					if(!YFCObject.isVoid(jspValue)){
						// Every "/extn/" in the Jsp path becomes the prefix folder, e.g.
						// "/extn/order/a.jsp" with prefix "pca" becomes "/pca/order/a.jsp".
						singleResource.setAttribute("Jsp", this.replaceString(jspValue,"/extn/","/"+this.getPcaPrefix()+"/"));
					}
					// Each exported resource is marked SYSTEM whatever its stored value was.
					singleResource.setAttribute("ResourceCreateType", "SYSTEM");
					count++;
				}
			}
			// Sort elements by ResourceId
			outXML.getDocumentElement().sortChildren(new String[]{"ResourceId"});
		}finally{
			// If the YCPContext constructor throws, oEnv is still null here and close is skipped
			// so the first exception propagates.
			if (oEnv != null) {
				oEnv.close();
			}
		}
		// outXML is non-null here, because any failure in the try block leaves the method by
		// exception before this line.
		return outXML.getDocumentElement();
	}

	@SuppressWarnings("unchecked")
	private YFCElement extractResourcePermissions(YFCDocument permsFilterDoc) throws Exception{
		YFSContext oEnv = null;
		YCPEntityApi api = null;
		YFCDocument outXML = null;
		api = YCPEntityApi.getInstance();
		
		// The default filter nests the prefix match under a Resource child, so permissions are
		// selected by the ResourceId of the resource they belong to.
		if(null== permsFilterDoc){
			permsFilterDoc = YFCDocument.createDocument("ResourcePermission");
			YFCElement inRootElem = permsFilterDoc.getDocumentElement();
			YFCElement inResourceChildElem = inRootElem.createChild("Resource");
			inResourceChildElem.setAttribute("ResourceIdQryType","FLIKE");
			inResourceChildElem.setAttribute("ResourceId", this.getPcaPrefix());
		}
		
		try{
			oEnv = new YCPContext("yantra","yantra");
			
			// Create api template which can be shrunk down if need be
			YFCDocument oTemplate = YFCDocument.createDocument("ResourcePermissionList");
			oTemplate.getDocumentElement().createChild("ResourcePermission");
			oEnv.setApiTemplate("listResourcePermission", oTemplate.getDocument());
			
			// Invoke API
			outXML = api.invoke(oEnv, "listResourcePermission", permsFilterDoc);
			
			// Loop through list and remove creation and modification attributes
			int count=0;
			for (Iterator i=outXML.getDocumentElement().getChildren(); i.hasNext();){
				YFCElement singleResource = (YFCElement) i.next();
				// Only ResourcePermission children lose their audit attributes; unlike resources,
				// no Jsp or ResourceCreateType change is made.
				if(YFCObject.equals(singleResource.getNodeName(),"ResourcePermission")){
					//Remove Creation AND Modification attributes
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
			
			// Sort the resource permissions by ResourceKey
			outXML.getDocumentElement().sortChildren(new String[]{"ResourceKey"});
			
		}finally{
			if (oEnv != null) {
				oEnv.close();
			}
		}
		return outXML.getDocumentElement();
	}
	@SuppressWarnings("unchecked")
	private YFCElement extractDocTypeSpecificLinks() throws Exception{
		YFSContext oEnv = null;
		YCPEntityApi api = null;
		YFCDocument outXML = null;
		api = YCPEntityApi.getInstance();
		
		// This filter is always built here and no filter file applies; with the default source doc
		// type "0001" it asks for LINK resources whose ResourceId is LIKE "%L%0001".
		YFCDocument resourceFilterDoc = YFCDocument.createDocument("Resource");
		YFCElement inRootElem = resourceFilterDoc.getDocumentElement();
		inRootElem.setAttribute("ResourceIdQryType","LIKE");
		inRootElem.setAttribute("ResourceId", "%L%"+this.getSourceDocType());
		inRootElem.setAttribute("ResourceType", "LINK");
		
		try{
			oEnv = new YCPContext("yantra","yantra");
			
			// Create api template which can be shrunk down if need be
			YFCDocument oTemplate = YFCDocument.createDocument("ResourceList");
			oTemplate.getDocumentElement().createChild("Resource");
			oEnv.setApiTemplate("listResource", oTemplate.getDocument());
			
			// Invoke API
			outXML = api.invoke(oEnv, "listResource", resourceFilterDoc);
			
			// Loop through list, remove creation and modification attributes and rename the doc type
			int count=0;
			for (Iterator i=outXML.getDocumentElement().getChildren(); i.hasNext();){
				YFCElement singleResource = (YFCElement) i.next();
				if(YFCObject.equals(singleResource.getNodeName(),"Resource")){
					//Remove Creation AND Modification attributes
					singleResource.removeAttribute("Createts");
					singleResource.removeAttribute("Modifyts");
					singleResource.removeAttribute("Lockid");
					singleResource.removeAttribute("Createuserid");
					singleResource.removeAttribute("Createprogid");
					singleResource.removeAttribute("Modifyuserid");
					singleResource.removeAttribute("Modifyprogid");
					
					String resourceID = singleResource.getAttribute("ResourceId");
					// E.g. ResourceId "ABCL01_0001" with new type "XXXX": the last "0001" is at
					// index 7, so the result is "ABCL01_XXXX"; an id without the source type is
					// kept as is.
					String newResourceID = this.replaceLastOccurrenceString(this.getSourceDocType(), this.getNewDocType(), resourceID );
					singleResource.setAttribute("ResourceId", newResourceID);
					// ResourceKey is given the same new id as ResourceId.
					singleResource.setAttribute("ResourceKey", newResourceID);
					count++;
				}
			}
			
			// Sort the links by ResourceId
			outXML.getDocumentElement().sortChildren(new String[]{"ResourceId"});
		}finally{
			if (oEnv != null) {
				oEnv.close();
			}
		}
		return outXML.getDocumentElement();
		
	}
	
	// Cuts the input at the last occurrence of stringToReplace and appends the new doc type
	private String replaceLastOccurrenceString(String stringToReplace,String newString, String inputString){

		// Text after the last match is dropped, not kept: "AL0001B" with source "0001" and new
		// type "XXXX" becomes "ALXXXX".
		String finalString = inputString;
		int lastIndex = inputString.lastIndexOf(stringToReplace);
		if (-1 != lastIndex){
			finalString = inputString.substring(0, lastIndex) + this.newDocType;
		}
		return finalString;
	}
	
	/**
	 * Writes the element's XML string as the whole file content, using the platform default
	 * character encoding.
	 */
	private void writeOutputFile(String outFileName, YFCElement dataElem) throws Exception {
		File outFile = new File(outFileName);
		FileWriter outWriter = new FileWriter(outFile);
		outWriter.write(dataElem.getString());
		outWriter.close();
	}
	
	/**
	 * Replaces every non-overlapping occurrence of sFind, scanning left to right in a
	 * StringBuffer.
	 */
	private static String replaceString(String inStr, String sFind, String sReplace)
	{
		StringBuffer inSBuf = new StringBuffer(inStr);
		int iPos = 0;

		// Get the iPos where the find string starts, -1 if
		// not found
		iPos = inSBuf.toString().indexOf(sFind);

		// While there are occurances of find string, replace them
		while (iPos != -1){
		    // Searching resumes just past the inserted text, so a replacement containing sFind is
		    // not matched again, e.g. "/extn/x/extn/" with "/pca/" becomes "/pca/x/pca/".
		    inSBuf.replace(iPos, iPos + sFind.length(), sReplace); // Replace it

		    // Look for the next occurance after the replace string
		    iPos = inSBuf.toString().indexOf(sFind, iPos + sReplace.length());
		}
		return inSBuf.toString();
	}
}
