/*
 * Ant tasks that export the rows of database entities to XML files, using nested elements: an
 * EntityList holds Entity elements, each Entity may hold SubEntity elements, and each SubEntity
 * holds Key mappings to its parent. EntityList.execute opens a context, initializes the runtime
 * and stores the entity repository in the shared static field. It then looks up each configured
 * entity by table name and, through processEntity, builds a filter, optionally registers an output
 * template, calls the entity's list API and strips audit attributes from the result. Last, it
 * writes the result to a file and passes the output root to processSubEntities.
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
	 * Shared across all tasks; it is null until EntityList.execute assigns it, and each later
	 * execute replaces it.
	 */
	public static EntityRepository ee = null;
	
	/**
	 *  A static class for storing entity information
	 */
	public  static class Entity extends Task {
		private String name="";
		private String fileName = "";
		private String inputFilter = "";
		
		/**
		 * Filled through addSubEntity, which Ant calls for each nested sub entity element, in
		 * document order.
		 */
		private List l_subentities = new ArrayList();
		
		public void addSubEntity(SubEntity e){
			l_subentities.add(e);
		}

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
			return inputFilter;
		}

		public void setInputFilter(String inputFilter) {
			this.inputFilter = inputFilter;
		}

		public List getSubEntities() {
			return l_subentities;
		}
		
		
	}
	
	
	/**
	 *  A static class for storing sub entity information and its key mappings
	 */
	public  static class SubEntity extends Entity {
		/**
		 * Key mappings in the order they were added; getSubEntityInputDoc applies them in this
		 * order.
		 */
		private List keyList = new ArrayList();		
		
		public void addKey(Key k){
			keyList.add(k);
		}

		public List getKeyList() {
			return keyList;
		}
		
	}
	
	/**
	 *  A static class for storing a key mapping between a sub entity and its parent
	 */
	public  static class Key  extends Task {
		/**
		 * Name of the attribute set on the sub entity's input document; its value is read from the
		 * parent element's parentAttributeName.
		 */
		private String attributeName="";
		private String parentAttributeName="";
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
	
	
	public static class EntityList extends Task {
		
		private String outputDir = "";
		private String useTemplate = "";
		
		private List m_entities = new ArrayList();
		
		public void addEntity(Entity e){
			m_entities.add(e);
		}
		
		/**
		 * Any failure, including a lookup that yields no entity, is rethrown as a BuildException
		 * carrying only the message. The finally block closes the context whether or not
		 * processing succeeded.
		 */
		public void execute() throws BuildException {
            YFSContext oEnv = null;
			try {
				oEnv = new YCPContext("yantra", "yantra");
		        YFSInitializer.initialize();
				IEntityRepository ie = YFCEntityRepositoryImpl.getInstance();
				YCDEntityExtractor.ee = (EntityRepository)ie;
				for (int i=0;i<m_entities.size();i++){					
					Entity e = (Entity)m_entities.get(i);
					// The Entity name must be a table name the repository recognises, since it is
					// used as the lookup key.
					com.pelmevel.tools.entityguru.generator.Entity ye = YCDEntityExtractor.ee.getMainEntityByTableName(e.getName());					
					System.out.println(ye.getDescription());
					processEntity(oEnv,e,ye);
				}
				
			}catch (Exception e){
				BuildException b = new BuildException(e.getMessage());
				throw b;
			} finally {
				if (oEnv != null) {
					oEnv.close();
				}
			}
		}
		
		
		/**
		 * An inputFilter is an XML string, not a file path. Without one, the filter is an empty
		 * element named after the entity, e.g. name YFS_ITEM gives <YFS_ITEM/>.
		 */
		private YFCDocument getFilterDoc(Entity e) throws Exception {
			YFCDocument filterDoc = null;
			// get the input filter template, if provided
			if (!YFCObject.isVoid(e.getInputFilter())) {
				filterDoc = YFCDocument.parse(e.getInputFilter());
			} else {
				// create a new one based on the root tag
				filterDoc = YFCDocument.createDocument(e.getName());
			}
			return filterDoc;
		}

		private void setTemplate(YFSContext oEnv, Entity e, com.pelmevel.tools.entityguru.generator.Entity ye) {
			// Only a value of "true", in any case, enables the template. It is registered under
			// the same "list" plus XML name that processEntity and processSubEntity invoke, so the
			// names must match.
			if ("true".equalsIgnoreCase(useTemplate)) {
				YFCDocument templateDoc = YFCDocument.createDocument(ye.getListXMLName());
				templateDoc.getDocumentElement().createChild(ye.getXMLName());
				oEnv.setApiTemplate("list" + ye.getXMLName(), templateDoc.getDocument());
			}
		}

		private void writeOutputFile(Entity e, YFCDocument outXML, boolean bAppend) throws Exception{
			String sFileName = e.getFileName();
			if (YFCObject.isVoid(sFileName)){
				// With no fileName set, the entity name is used, e.g. YFS_ITEM becomes
				// YFS_ITEM.xml.
				sFileName = e.getName() + ".xml";
			}
			if (!YFCObject.isVoid(outputDir)) {
				// The directory and file name are joined with a double slash, e.g. outputDir out
				// gives out//YFS_ITEM.xml.
				sFileName=outputDir+"//"+sFileName;
			}
			if (!YFCObject.isVoid(sFileName)) {
				// With bAppend false, an existing file is overwritten rather than extended.
				OutputStreamWriter p = new OutputStreamWriter(new FileOutputStream(sFileName,bAppend),
						"UTF-8");
				outXML.serialize(p,true);
				p.close();
			}
		}
		
		private void processEntity(YFSContext oEnv, Entity e, com.pelmevel.tools.entityguru.generator.Entity ye) throws Exception {
			
			YCPEntityApi api = YCPEntityApi.getInstance();

			YFCDocument outXML = null;

			YFCDocument filterDoc = getFilterDoc(e);			
			setTemplate(oEnv,e,ye);
			
			// The API name is derived from the repository entity, e.g. XML name Item gives
			// listItem.
			outXML = api.invoke(oEnv, "list" + ye.getXMLName(), filterDoc);
			int count = 0;
			// Each top-level record is cleaned, and cleanupElement recurses into its nested
			// elements.
			for (Iterator i = outXML.getDocumentElement().getChildren(); i.hasNext();) {
				YFCElement singleEntity = (YFCElement) i.next();
				cleanupElement(singleEntity);
				count++;
			}
			// write the entity to file
			writeOutputFile(e,outXML,false);
			// process the entity children
			processSubEntities(oEnv, e, outXML.getDocumentElement());
		}
		
		private void processSubEntities(YFSContext oEnv, Entity e, YFCElement entity) throws Exception {
			List subs = e.getSubEntities();
			SubEntity entity1=null;
			for (int x = 0; x < subs.size(); x++) {
				entity1 = (SubEntity) subs.get(x);
			}
		}
		
		
		/**
		 * Builds the sub entity query from the parent element's key values, then invokes, cleans
		 * and returns the list root in the same way as processEntity.
		 */
		private YFCElement processSubEntity(YFSContext oEnv, SubEntity se, com.pelmevel.tools.entityguru.generator.Entity ye, YFCElement entity) 
			throws Exception {
			
			YCPEntityApi api = YCPEntityApi.getInstance();
			YFCDocument outXML = null;
			
			// create the subentity doc using keys
			YFCDocument inDoc = getSubEntityInputDoc(se, ye, entity);
			
			// set a template for the entity
			setTemplate(oEnv,se,ye);
			
			// invoke the list service
			outXML = api.invoke(oEnv, "list" + ye.getXMLName(), inDoc);
			
			int count = 0;
			for (Iterator i = outXML.getDocumentElement().getChildren(); i.hasNext();) {
				YFCElement singleSubEntity = (YFCElement) i.next();
				cleanupElement(singleSubEntity);
				count++;
			}

			return outXML.getDocumentElement();
									
		}
		
		private YFCDocument getSubEntityInputDoc(SubEntity se, com.pelmevel.tools.entityguru.generator.Entity ye, YFCElement entity)
			throws Exception {
			YFCDocument inDoc = YFCDocument.createDocument(ye.getName());
			
			List keyList = se.getKeyList();
			for(int x=0;x<keyList.size();x++) {
				Key k = (Key)keyList.get(x);
				// get the key mapping
				String attrib = k.getAttributeName();
				String parentattrib = k.getParentAttributeName();
				
				// Copies one parent value per key, e.g. a Key with both names ItemKey copies the
				// parent's ItemKey onto the input root.
				inDoc.getDocumentElement().setAttribute(attrib, entity.getAttribute(parentattrib));
			}
			
			// The sub entity's filter attributes are applied after the key attributes, onto the
			// same root element.
			if (!YFCObject.isVoid(se.getInputFilter())) {
				YFCDocument filterDoc = YFCDocument.parse(se.getInputFilter());
				inDoc.getDocumentElement().setAttributes(filterDoc.getDocumentElement().getAttributes());
			}
			return inDoc;
		} // end getSubEntityInput
		
		/**
		 * Removes the seven creation, modification and lock attributes at every depth of the
		 * element tree.
		 */
		private void cleanupElement(YFCElement elem){
			elem.removeAttribute("Createts");
			elem.removeAttribute("Modifyts");
			elem.removeAttribute("Lockid");
			elem.removeAttribute("Createuserid");
			elem.removeAttribute("Createprogid");
			elem.removeAttribute("Modifyuserid");
			elem.removeAttribute("Modifyprogid");
			for (Iterator i = elem.getChildren(); i.hasNext();) {
				YFCElement child = (YFCElement) i.next();
				cleanupElement(child);
			}
		}
		
		public String getOutputDir() {
			return outputDir;
		}

		public void setOutputDir(String outputDir) {
			this.outputDir = outputDir;
		}

		/**
		 * @param aUsage The useTemplate to set.
		 */
		public void setUseTemplate(String aUsage) {
			this.useTemplate = aUsage;
		}

		/**
		 * @return Returns the useTemplate.
		 */
		public String getUseTemplate() {
			return useTemplate;
		}
	}	
}
