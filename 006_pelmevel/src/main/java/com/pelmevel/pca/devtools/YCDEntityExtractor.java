/*
 * Ant tasks that export database rows as XML files. EntityList walks its nested Entity elements,
 * looks each name up as a table name in the entity repository, and calls that entity's list API
 * with a filter document. It then strips audit attributes from every returned element and writes
 * the result to a UTF-8 file. Entity, SubEntity and Key only hold settings that Ant copies from
 * the build file, and SubEntity adds Key pairs that map parent attributes to child attributes.
 */
package com.pelmevel.pca.devtools;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.tools.entityguru.generator.EntityRepository;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.dbi.IEntityRepository;
import com.pelmevel.yfc.dblayer.dbi.YFCEntityRepositoryImpl;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.util.YFSInitializer;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class YCDEntityExtractor {

	/**
	 * Static, so it is shared by every task instance in the JVM; it is set again on each execute
	 * run.
	 */
	public static EntityRepository ee = null;
	
	public static class EntityList extends Task {
		private String outputDir = "";
		private String useTemplate = "";
		private List m_entities = new ArrayList();
		
		/**
		 * Ant calls this once for each nested entity element, in build-file order, which is also
		 * the order in which execute processes them.
		 */
		public void addEntity(Entity e) { m_entities.add(e); }
		
		public void execute() throws BuildException {
			YFSContext oEnv = null;
			try {
				oEnv = new YCPContext("yantra", "yantra");
				YFSInitializer.initialize();
				IEntityRepository ie = YFCEntityRepositoryImpl.getInstance();
				// The cast goes through Object so the compiler accepts it; if the instance is not
				// an EntityRepository, a ClassCastException is thrown here at run time.
				ee = (EntityRepository) (Object) ie;
				
				for (int i=0; i < m_entities.size(); i++) {
					Entity e = (Entity) m_entities.get(i);
					// Entity.getName is treated as a table name; if no entity is found, the next
					// line throws, and that surfaces as a BuildException.
					com.pelmevel.tools.entityguru.generator.Entity ye = ee.getMainEntityByTableName(e.getName());
					System.out.println(ye.getDescription());
					processEntity(oEnv, e, ye);
				}
			} catch (Exception e) {
				// Only the message is carried over, so the original exception and its stack trace
				// are not attached.
				BuildException b = new BuildException(e.getMessage());
				throw(b);
			} finally {
				// Runs on success and failure alike, so the context opened above is always
				// released once it has been created.
				if (oEnv != null)
					oEnv.close();
			}
		}
		
		/**
		 * A non-empty inputFilter must be a full XML document; otherwise a bare root element named
		 * after the entity is sent, with no filter attributes.
		 */
		private YFCDocument getFilterDoc(Entity e) throws Exception {
			YFCDocument filterDoc = null;
			
			if (!YFCObject.isVoid(e.getInputFilter()))
				filterDoc = YFCDocument.parse(e.getInputFilter());
			else
				filterDoc = YFCDocument.createDocument(e.getName());
			
			return(filterDoc);
		}
		
		private void setTemplate(YFSContext oEnv, Entity e, com.pelmevel.tools.entityguru.generator.Entity ye) {
			// Compared ignoring case, so "TRUE" or "True" also turn the template on.
			if ("true".equalsIgnoreCase(useTemplate)) {
				YFCDocument templateDoc = YFCDocument.createDocument(ye.getListXMLName());
				templateDoc.getDocumentElement().createChild(ye.getXMLName());
				// Registered under the same API name that processEntity invokes, so it has to be
				// set before that call to shape the list output.
				oEnv.setApiTemplate("list"+ye.getXMLName(), templateDoc.getDocument());
			}
		}
		
		private void writeOutputFile(Entity e, YFCDocument outXML, boolean bAppend) throws Exception {
			String sFileName = e.getFileName();
			if (YFCObject.isVoid(sFileName))
				sFileName = e.getName()+".xml";
			if (!YFCObject.isVoid(outputDir))
				sFileName = outputDir+"//"+sFileName;
			if (!YFCObject.isVoid(sFileName)) {
				// With bAppend false, as processEntity passes it, an existing file is overwritten.
				OutputStreamWriter p = new OutputStreamWriter(new FileOutputStream(sFileName, bAppend), "UTF-8");
				outXML.serialize(p,true);
				p.close();
			}
		}
		
		private void processEntity(YFSContext oEnv, Entity e, com.pelmevel.tools.entityguru.generator.Entity ye) throws Exception {
			YCPEntityApi api = YCPEntityApi.getInstance();
			YFCDocument outXML = null;
			YFCDocument filterDoc = getFilterDoc(e); 
			
			setTemplate(oEnv, e, ye);

			outXML = api.invoke(oEnv, "list"+ye.getXMLName(), filterDoc);
						
			int count = 0;
			Iterator i1 = outXML.getDocumentElement().getChildren();
			while (i1.hasNext()) {
				YFCElement singleEntity = (YFCElement)i1.next();
				// Audit fields are removed before serialising, so the file holds only business
				// data.
				cleanupElement(singleEntity);
				count++;
			}
			
			writeOutputFile(e, outXML, false);
			processSubEntities(oEnv, e, outXML.getDocumentElement());
		}
		
		private void processSubEntities(YFSContext oEnv, Entity e, YFCElement entity) throws Exception {
			List subs = e.getSubEntities();
			
			for (int x=0; x < subs.size(); x++) {
				SubEntity entity1 = (SubEntity) subs.get(x);
				
			}
		}
		
		private YFCElement processSubEntity(YFSContext oEnv, SubEntity se, com.pelmevel.tools.entityguru.generator.Entity ye, YFCElement entity) throws Exception {
			YCPEntityApi api = YCPEntityApi.getInstance();
			YFCDocument outXML = null;
			YFCDocument inDoc = getSubEntityInputDoc(se, ye, entity);
			
			setTemplate(oEnv, se, ye);
			
			outXML = api.invoke(oEnv, "list"+ye.getXMLName(), inDoc);
			
			int count = 0;
			Iterator i1 = outXML.getDocumentElement().getChildren();
			while (i1.hasNext()) {
				YFCElement singleSubEntity = (YFCElement)i1.next();
				cleanupElement(singleSubEntity);
				count++;
			}
			
			return(outXML.getDocumentElement());
		}
		
		/**
		 * Each Key copies the parent's value into the child input; for example, a Key with
		 * attributeName "ItemKey" and parentAttributeName "ItemKey" sets ItemKey from the parent
		 * element.
		 */
		private YFCDocument getSubEntityInputDoc(SubEntity se, com.pelmevel.tools.entityguru.generator.Entity ye, YFCElement entity) throws Exception {
			YFCDocument inDoc = YFCDocument.createDocument(ye.getName());
			
			List keyList = se.getKeyList();
			for (int x=0; x < keyList.size(); x++) {
				Key k = (Key)keyList.get(x);
				String attrib = k.getAttributeName();
				String parentattrib = k.getParentAttributeName();
				inDoc.getDocumentElement().setAttribute(attrib, entity.getAttribute(parentattrib));
			}
			
			if (!YFCObject.isVoid(se.getInputFilter())) {
				YFCDocument filterDoc = YFCDocument.parse(se.getInputFilter());
				// Filter attributes are applied after the key values, so a filter attribute with
				// the same name replaces the key value.
				inDoc.getDocumentElement().setAttributes(filterDoc.getDocumentElement().getAttributes());
			}
			
			return(inDoc);
		}
		
		/**
		 * Recurses through all descendants, so nested child elements also lose these timestamp,
		 * lock and user/program attributes.
		 */
		private void cleanupElement(YFCElement elem) {
			elem.removeAttribute("Createts");
			elem.removeAttribute("Modifyts");
			elem.removeAttribute("Lockid");
			elem.removeAttribute("Createuserid");
			elem.removeAttribute("Createprogid");
			elem.removeAttribute("Modifyuserid");
			elem.removeAttribute("Modifyprogid");

			Iterator i = elem.getChildren();
			while (i.hasNext()) {
				YFCElement child = (YFCElement) i.next();
				cleanupElement(child);
			}
		}
		
		public String getOutputDir() { return outputDir; }
		public void setOutputDir(String outputDir) { this.outputDir = outputDir; }

		public void setUseTemplate(String aUsage) {
			useTemplate = aUsage;
		}
		
		public String getUseTemplate() {
			return(useTemplate);
		}

	}
	
	/**
	 * Ant fills these fields through the setters from build-file attributes; an empty string means
	 * the attribute was not given.
	 */
	public static class Entity extends Task {
		private String name = "";
		private String fileName = "";
		private String inputFilter = "";
		private List l_subentities = new ArrayList();
		
		public void addSubEntity(SubEntity e) { l_subentities.add(e); }
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}

		public String getFileName() {
			return fileName;
		}
		public void setFileName(String xmlName) {
			this.fileName = xmlName;
		}
		
		public String getInputFilter() {
			return(inputFilter);
		}
		public void setInputFilter(String inputFilter) {
			this.inputFilter = inputFilter;
		}
		
		public List getSubEntities() {
			return l_subentities;
		}
	}
	
	/**
	 * Inherits name, fileName and inputFilter from Entity and adds the list of parent-to-child key
	 * mappings.
	 */
	public static class SubEntity extends Entity {
		private List keyList = new ArrayList();
		public void addKey(Key k) { keyList.add(k); }
		public List getKeyList() { return keyList; }
	}
	
	/**
	 * One parent-to-child attribute mapping used by getSubEntityInputDoc.
	 */
	public static class Key extends Task {
		private String attributeName = "";
		private String parentAttributeName = "";
		
		public String getAttributeName() {
			return attributeName;
		}
		public void setAttributeName(String attributeName) {
			this.attributeName = attributeName;
		}
		
		public String getParentAttributeName() {
			return parentAttributeName;
		}
		public void setParentAttributeName(String parentAttributeName) {
			this.parentAttributeName = parentAttributeName;
		}
	}
}
