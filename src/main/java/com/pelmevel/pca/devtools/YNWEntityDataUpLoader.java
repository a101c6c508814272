package com.pelmevel.pca.devtools;

import com.obbenor.woodstock.util.frame.colony.ColonyConfig;
import com.pelmevel.pca.ynw.business.voicepicking.YNWVoicePickingManager;
import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_Voice_Application_InstanceDBHome;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Voice_Application_Instance;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.entityapi.YFCEntityApiImpl;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogRegistry;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.xml.sax.SAXException;

/**
 * Ant task that reads the rows of one entity in key order, in batches of at most maxrecords, and
 * passes each batch as a list document to a service. A restart file per node and entity keeps the
 * last processed key, so a rerun goes on after the last committed batch.
 */
public class YNWEntityDataUpLoader extends Task {
	  private static YFCLogCategory cat = YFCLogCategory.instance(YNWEntityDataUpLoader.class);
	  private static Map<String, Integer> logLevelMap = new HashMap<>();
	  private static final String PROG_ID = "ENTITY_DATA_LOADER";
	  private static final String USER_ID = "ADMIN";
	  private int maxrecords = 5000;

	public static Map<String, Integer> getLogLevelMap() {
		return logLevelMap;
	}

	/**
	 * @return the maxrecords
	 */
	public int getMaxrecords() {
		return maxrecords;
	}

	/**
	 * @param limit the maxrecords to set
	 * set the maxrecords that will be read from database
	 */
	public void setMaxrecords(int limit) {
		this.maxrecords = limit;
	}


	private boolean logenabled = false;
	public int loglevel = 45000;
	static {
		// Entities are initialized once per class load, before any entity API or DB home lookup in
		// execute.
		YFSSystem.initializeEntities();

		// Non Standard levels follow
		logLevelMap.put("VERBOSE", new Integer(9000));
		logLevelMap.put("DEBUG", new Integer(10000));
		logLevelMap.put("SQLDEBUG", new Integer(14000));
		logLevelMap.put("TIMER", new Integer(16000));
		logLevelMap.put("INFO", new Integer(20000));
		logLevelMap.put("WARN", new Integer(30000));
		logLevelMap.put("ERROR", new Integer(40000));
	}

	/**
	 * set the logging Level.
	 * 
	 * @param sLogLevel
	 *            the logging level
	 */
	public void setLoglevel(String sLogLevel) {
		// A name that is not in the map is ignored, and logging stays disabled.
		if (logLevelMap.containsKey(sLogLevel)) {
			int level = logLevelMap.get(sLogLevel).intValue();
			logenabled = true;
			// The level only ever goes down, so setting several flags keeps the most detailed one.
			// For example, WARN (30000) then DEBUG (10000) gives 10000, and the order of the flags
			// does not matter.
			loglevel = Math.min(loglevel, level);
		}
	}

	/**
	 * log error messages if set to true
	 */
	public void setError(boolean value) {
		if (value) {
			setLoglevel("ERROR");
		}
	}

	/**
	 * log error and warning messages if set to true
	 */
	public void setWarn(boolean value) {
		if (value) {
			setLoglevel("WARN");
		}
	}

	/**
	 * log information logs if set to true
	 */
	public void setInfo(boolean value) {
		if (value) {
			setLoglevel("INFO");
		}
	}

	/**
	 * log timer message logs if set to true
	 */
	public void setTimer(boolean value) {
		if (value) {
			setLoglevel("TIMER");
		}
	}

	/**
	 * log SQL debug messages if set to true
	 */
	public void setSqldebug(boolean value) {
		if (value) {
			setLoglevel("SQLDEBUG");
		}
	}

	/**
	 * log debug messages if set to true
	 */
	public void setDebug(boolean value) {
		if (value) {
			setLoglevel("DEBUG");
		}
	}

	/**
	 * log very large output if set to true
	 */
	public void setVerbose(boolean value) {
		if (value) {
			setLoglevel("VERBOSE");
		}
	}

	/**
	 * Registers API, FLOWS and AGENTS tracing under the service name. Because it runs before
	 * setMandatoryParameters, a service filled in from the node is not known yet, and the tracing
	 * then uses the value from the build file, which may be empty.
	 */
	private void addTraceables() {
		String type[] = new String[] { "API", "FLOWS", "AGENTS" };
		YFCLogManager.clearAll();
		int i = 0;
		for (i = 0; i < type.length; i++) {
			YFCLogManager.addTraceable(type[i], getInvokeservice());
			YFCLogManager.setTraceable(type[i], getInvokeservice(), loglevel,
					logenabled);
			YFCLogRegistry.add(type[i], getInvokeservice());
		}
	}

	/**
	 * Fills in the invoke service and template file from the voice
	 * application instance of the node when they are not given in the build
	 * file, and resets a non-positive record limit to the default.
	 */
	private void setMandatoryParameters() {
		YFSContext oEnv = null;
		String partition = null;
		try {
			oEnv = new YCPContext("SYSTEM", "SYSTEM");
			// The partition pushed here is popped in the finally block. Both happen only when the
			// context was created.
			partition = oEnv.getPoolResolver().pushPartition(getClass().getName());
			String colonyId = null;
			colonyId = ColonyConfig.getInstance().getColonyIdMapping(oEnv,
					"OrganizationCode", getNode());
			if (!YFCObject.isVoid(colonyId)) {
				oEnv.getPoolResolver().addFact("ColonyId", colonyId);
			}
			oEnv.setUserTokenIgnored(true);
			YFS_Ship_Node oShipNode = YFS_Ship_NodeDBHome
					.getInstance().selectWithShipNode(oEnv, getNode());
			if (oShipNode == null) {
				// Without the ship node or its voice application instance, the method returns
				// early. The service and template stay as given, and a non-positive maxrecords is
				// not reset.
				return;
			}
			YFS_Voice_Application_Instance oApplInst = null;
			if (!YFCObject.isVoid(oShipNode
					.getVoice_Application_Instance_Key())) {
				oApplInst = YFS_Voice_Application_InstanceDBHome
						.getInstance().selectWithPK(oEnv,
								oShipNode.getVoice_Application_Instance_Key());
			}
			if (oApplInst == null) {
				return;
			}
			YFCElement instanceAttrs = YNWVoicePickingManager
					.getApplicationInstanceAttributes(oApplInst);
			// Values given in the build file take precedence over the ones from the instance.
			if (YFCObject.isVoid(invokeservice)) {
				setInvokeservice(YNWVoicePickingManager.getInvokedService(
						getEntityname(), instanceAttrs));
			}
			if (YFCObject.isVoid(templatefile)) {
				setTemplatefile(YNWVoicePickingManager
						.getEntityTemplateFilePath(getEntityname(),
								instanceAttrs));
			}
			if (maxrecords <= 0) {
				maxrecords = 5000;
			}
		} catch (Exception e) {
			// Every failure is wrapped as a YFCException, so execute handles it in its generic
			// catch.
			throw new YFCException(e);
		} finally {
			if (oEnv != null) {
				if (!YFCObject.isVoid(partition)) {
					oEnv.getPoolResolver().popPartition(partition);
				}
				oEnv.close();
			}
		}
	}

	/**
	 * Utility method to print the Classpath of the system Class loader
	 */
	private void printClasspath() {
		ClassLoader sysClassLoader = ClassLoader.getSystemClassLoader();
		// This cast only works when the system class loader is a URLClassLoader.
		URL[] urls = ((URLClassLoader) sysClassLoader).getURLs();

		for (int i = 0; i < urls.length; i++) {
			System.out.println("Classpath: " + urls[i].getFile());
		}
	}

	/**
	 * Reads the entity records in batches after the last processed key and
	 * passes each batch to the configured service.
	 * 
	 * @throws BuildException
	 */
	public void execute() throws BuildException {
		try {
			addTraceables();
			validate(); // for any Mandatory parameters missing
			setMandatoryParameters(); // service, template and record limit from the node
			YFCElement templateElem = null;
			if (!YFCObject.isVoid(getTemplatefile())) {
				YFCDocument templateDoc = YFCDocument.parse(YNWEntityDataUpLoader.class
						.getResourceAsStream(getTemplatefile()));
				if (templateDoc != null) {
					templateElem = templateDoc.getDocumentElement();
				}
			}
			// An empty key means no key condition, so reading starts from the first row.
			String sLastKey = this.getLastKey();
			boolean doneFlag = false;
			// read Data based on the last key used.
			if (!YFCObject.isVoid(getInvokeservice())) {
				while (!doneFlag) {
					// A new context is used per batch, so each batch commits on its own. A failure
					// later on loses only the batch that is still open.
					YFSContext oEnv = new YCPContext("SYSTEM", "SYSTEM");
					String partition = oEnv.getPoolResolver().pushPartition(getClass()
							.getName());
					String colonyId = null;
					colonyId = ColonyConfig.getInstance().getColonyIdMapping(
							oEnv, "OrganizationCode", getNode());

					if (!YFCObject.isVoid(colonyId)) {
						oEnv.getPoolResolver().addFact("ColonyId", colonyId);
					}
					oEnv.setUserTokenIgnored(true);
					try {
						YFCEntityDBHome oDBHome = getDBHomeInstance();
						List l = readEntityData(oEnv, sLastKey, oDBHome);
						cat
								.debug("Size of EntityList:"
										+ l.size());
						YFCDocument entityListDoc = YFCDocument
								.createDocument(oDBHome.getListXMLName());
						YFCElement entityListElem = entityListDoc
								.getDocumentElement();
						Iterator iter = l.iterator();
						while (iter.hasNext()) {
							YFCEntity objEntity = (YFCEntity) iter.next();
							YFCElement entityElem = null;
							if (templateElem != null) {
								entityElem = objEntity.getXML(entityListDoc,
										templateElem);
							} else {
								entityElem = objEntity
										.basicGetXML(entityListDoc);
							}
							entityListElem.appendChild(entityElem);
							// The list is ordered by primary key, so the last entity gives the
							// highest key. The next batch starts after it.
							sLastKey = objEntity.getPrimaryKey();
						}
						if (l.size() > 0) {
							cat.debug("Executing flow: "
											+ getInvokeservice());
							// The restart file is updated only after the service call and the
							// commit. A batch that fails before that point is read again on the
							// next run.
							YNWAPIUtil.executeService(oEnv, getInvokeservice(), entityListDoc);
							oEnv.commit();
							updateLastKey(sLastKey);
						} else {
							// Only an empty batch ends the loop. A full final batch therefore
							// costs one more, empty query.
							doneFlag = true;
						}
					} finally {
						if (oEnv != null) {
							if (!YFCObject.isVoid(partition)) {
								oEnv.getPoolResolver().popPartition(partition);
							}
							oEnv.close();
						}
					}
				}
			} else {
	 			cat.warn("please configure data upload service for the Entity: " + getEntityname());
	 			cat.warn("please configure data upload services for the node: " + getNode());
	 		}
		} catch (IOException e) {
			// Errors are printed and not rethrown, so the Ant build does not fail when the upload
			// fails.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (SQLException SqlEx) {
			SqlEx.printStackTrace();
		} catch (YFSException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void validate() {
		if (YFCObject.isVoid(getNode())) {
			throw new YFCException("Node Should be Passed");
		}
		if (YFCObject.isVoid(getEntityname())) {
			throw new YFCException(
					"Entity Name Should be Passed");
		}
	}

	/**
	 * update the last key used for succssful execution of API
	 * 
	 * @param sLastKey
	 */
	private void updateLastKey(String sLastKey) {
		File oFile = new File(getRestartFileName());
		// The old file is deleted first. Since createRestartFile ignores IOExceptions, a failed
		// write leaves no file, and the next run then starts from the beginning.
		oFile.delete();
		this.createRestartFile(sLastKey);
	}

	/**
	 * get the restart file name for this Node entity combination
	 * 
	 * @return String
	 */
	private String getRestartFileName() {
		// The name is relative to the working directory. With node N1 and entity Item it is
		// "N1_Item.restart".
		return getNode() + "_" + getEntityname() + ".restart";
	}

	/**
	 * Create the restart file holding the given key in its LastKey attribute
	 * 
	 * @param sLastKey
	 */
	private void createRestartFile(String sLastKey) {
		try {
			YFCDocument oDoc = YFCDocument.createDocument(getEntityname());
			oDoc.getDocumentElement().setAttribute("LastKey", sLastKey);
			File file = new File("." + File.separator + getRestartFileName());
			OutputFormat format = new OutputFormat();
			format.setIndenting(true);
			OutputStreamWriter writer = new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8");
			XMLSerializer serializer = new XMLSerializer(writer, format);
			serializer.serialize(oDoc.getDocument());
			writer.close();
		} catch (IOException io) {
		}
	}

	/**
	 * method to get the Last Key that was processed, creating an empty
	 * restart file if none exists.
	 * 
	 * @return String
	 */
	private String getLastKey() {
		try {
			File oRestartFile = new File(getRestartFileName());
			if (!oRestartFile.exists()) {
				// Seeds an empty LastKey, so later runs find the file.
				this.createRestartFile("");
				return "";
			}
			YFCDocument oDoc = YFCDocument.parse(new FileInputStream(
					oRestartFile));
			YFCElement elem = oDoc.getDocumentElement();
			return elem.getAttribute("LastKey");
		} catch (IOException api) {
			api.printStackTrace();
			return "";
		} catch (SAXException sax) {
			sax.printStackTrace();
			return "";
		}
	}

	/**
	 * method to get a instance of YFC Entity DB Home
	 * 
	 * @return
	 */
	private YFCEntityDBHome getDBHomeInstance() {
		YFCEntityApiImpl entity = (YFCEntityApiImpl) YCPEntityApi
				.getInstance().getEntityApi(getEntityname());
		return entity.getDBHome();
	}

	/**
	 * method to return the List of DB Attributes (POJO) using the CONTEXT
         * 
	 * @param oDBHome
         * 
	 * @return the List of YCPEntity Database Objects
	 */
	private List readEntityData(YFSContext ctx, String sLastKey, YFCEntityDBHome oDBHome) {
		// When there is no DB home, an empty list is returned, and execute takes that as done.
		List aList = new ArrayList<>();
		if (oDBHome == null) {
			return aList;
		}
		String refCol = getReferenceColumn(oDBHome);
		String primaryKeyColumn = getPrimaryKeyColumn(oDBHome);
		String whereClause = getWhereClause(refCol, getReferencevalue(), primaryKeyColumn, sLastKey, oDBHome);
		// The order by primary key is needed because the key condition in getWhereClause is a
		// string "greater than" comparison on that column.
		oDBHome.listWithWhere(ctx, whereClause, " ORDER BY " + primaryKeyColumn, aList, getMaxrecords());
		return aList;
	}

	/**
	 * method to get the where clause from the last key, the reference value
	 * and the additional clauses of the entity
	 * 
	 * @param refCol
	 * @param refVal
	 * @return
	 */
	private String getWhereClause(String refCol, String refVal, String primaryKeyColumn, String sLastKey, YFCEntityDBHome oDBHome) {
		StringBuffer sWhere = new StringBuffer(" WHERE 1=1 ");
		if (!YFCObject.isVoid(sLastKey)) {
			// Single quotes are doubled so that the key is kept as one SQL string literal.
			sWhere.append(" AND ").append(primaryKeyColumn).append("> '").append(sLastKey.replace("'", "''")).append("'");
		}
		// The reference filter is used only when both the column and the value are set.
		if (!YFCObject.isVoid(refCol) && !YFCObject.isVoid(refVal)) {
			sWhere.append(" AND ").append(refCol).
					append("= '").append(refVal.replace("'", "''")).
					append("'");
		}
		sWhere.append(YNWVoicePickingManager.getAdditionalClauses(oDBHome));
		return sWhere.toString();
	}

	/**
	 * method to return the Primary Key of the DB Entity in interest
	 * 
	 * @param oDBHome
	 * @return String
	 */
	private String getPrimaryKeyColumn(YFCEntityDBHome oDBHome) {
		// Returns the first primary-key attribute found. Returns an empty string when none is
		// found, and in that case the order by and key condition in the SQL have no column.
		String sPrimaryKeyCol = "";

		Iterator i = oDBHome.getAttributeNames().iterator();
		while (i.hasNext()) {

			String name = (String) i.next();
			YFCEntityDBHome.Attribute attr = oDBHome
					.getAttribute(name);
			if (attr.isPrimaryKey()) {
				sPrimaryKeyCol = attr.getColumnName();
				break;
			}
		}
		return sPrimaryKeyCol;
	}

	/**
	 * method to return the column to be used as reference for data transfer
	 * 
	 * @param oDBHome
	 * @return String
	 */
	private String getReferenceColumn(YFCEntityDBHome oDBHome) {
		return oDBHome.getColumnName(getReferenceattr());
	}
	private String entityName;
	public String getEntityname() {
		return entityName;
	}

	public void setEntityname(String entity) {
		this.entityName = entity;
	}

	public int getLoglevel() {
		return loglevel;
	}

	public void setLoglevel(int logLevel) {
		this.loglevel = logLevel;
	}

	private String invokeservice = "";
	public String getInvokeservice() {
		return invokeservice;
	}

	public void setInvokeservice(String invokeservice) {
		this.invokeservice = invokeservice;
	}

	public boolean isLogenabled() {
		return logenabled;
	}

	public void setLogenabled(boolean logEnabled) {
		this.logenabled = logEnabled;
	}

	private String referenceattr;
	public String getReferenceattr() {
		return referenceattr;
	}

	public void setReferenceattr(String referenceattr) {
		this.referenceattr = referenceattr;
	}

	private String referencevalue;
	public String getReferencevalue() {
		return referencevalue;
	}

	public void setReferencevalue(String referencevalue) {
		this.referencevalue = referencevalue;
	}
	private String templatefile;
	public String getTemplatefile() {
		return templatefile;
	}

	public void setTemplatefile(String templatefile) {
		this.templatefile = templatefile;
	}

	private String node = "";
	public String getNode() {
		return node;
	}

	public void setNode(String sNode) {
		this.node = sNode;
	}
}
