/*
 * Builds a StoreBatchList document for a store node by combining new pick batches with batches
 * that already exist. getStoreBatchList first runs validateInput, which stamps defaults onto the
 * input, and stampTemplateFlags, which turns the API output template into flags and templates. New
 * batches come from the getNewBatches user exit when one is configured; otherwise a SQL query
 * reads pickable shipment lines and groups the rows by a criteria string, with a cap on shipments
 * per batch. Existing batches come from listStoreBatch, enriched with counts, the oldest date and
 * departments, and may finally be sorted in memory. Instance fields carry state between these
 * steps, so the call order in getStoreBatchList matters.
 */
package com.pelmevel.pca.ycd.business.store;

import com.ibm.sterling.Utils;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDGetNewBatchesUE;
import com.pelmevel.pca.ycd.utils.YCDStoreUtils;
import com.pelmevel.shared.dbclasses.YFS_DepartmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbi.YFS_Common_Code;
import com.pelmevel.shared.dbi.YFS_Common_Code_Attribute;
import com.pelmevel.shared.dbi.YFS_Department;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCExecuteSqlUtil;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSUserExitHelper;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Business logic implementation for the API getStoreBatchList.<br><br>
 * New batches come from the getNewBatches UE when it is implemented, otherwise
 * from the unpicked shipment lines; existing batches come from the listStoreBatch
 * entity API.
 */
public class YCDGetStoreBatchList {
  /**
   * Logger used for the begin/end timers around each step and for debug and verbose dumps of
   * intermediate XML.
   */
  private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetStoreBatchList.class.getName());

  // Public XML attributes
  public static final String GET_NEW_BATCHES_ATTR = "GetNewBatches";
  /**
   * validateInput sets this to Y when it is absent, so existing batches are returned unless the
   * caller explicitly turns them off.
   */
  public static final String GET_EXISTING_BATCHES_ATTR = "GetExistingBatches";
  /**
   * Holds Attribute children with Entity and Name that define the batching criteria; when absent,
   * validateInput builds a default of ShipmentLine DepartmentCode plus Shipment EnterpriseCode.
   */
  public static final String CONFIGURE_BATCH_BY_ELEM = "ConfigureBatchBy";
  /**
   * Upper bound on distinct shipments in one new batch; it is defaulted to 10 or to the user
   * preference BATCH_MAX_SHIPMENTS.
   */
  public static final String MAX_SHIPMENTS_ATTR = "MaxNumberOfShipments";
  /**
   * Passed to Statement.setMaxRows, so it caps how many shipment line rows the default batching
   * reads; the default is 3000.
   */
  public static final String MAX_SHP_LINES_ATTR = "NoOfShipmentLinesForNewBatch";

  // Private XML attributes
  private static final String GET_BATCHES_OF_ALL_USERS_ATTR = "GetBatchesOfAllUsers";
  /**
   * Count of distinct ShipmentKey values among a batch's lines.
   */
  private static final String SHIPMENT_COUNT_ATTR = "TotalNumberOfShipments";
  /**
   * Earliest expected shipment date among a batch's shipments; it is only filled when
   * isOldestExpShpDateInTemplate is set.
   */
  private static final String OLDEST_EXPSHIP_DATE_ATTR = "OldestExpShpDate";
  /**
   * Delivery method of whichever shipment supplied the current OldestExpShpDate value.
   */
  private static final String SHP_DELIVERY_METHOD_ATTR = "ShipmentDeliveryMethod";

  private static final String WSC_DEP_GRP_CODE_TYPE = "WSC_DEPART_GROUP"; // Common Code List for assigning Departments to a group

  /**
   * Names of the batch attributes that this class derives itself rather than reading them from a
   * column.
   */
  private static ArrayList<String> computedAttributes = new ArrayList<String>();

  /**
   * Set by callGetNewBatchesUE; when it stays false, getStoreBatchList falls back to the SQL-based
   * batching.
   */
  private boolean isUEImplemented = false;
  /**
   * False only when the shipment line template holds just ShipmentLineKey with no children; new
   * batch lines are then rendered from the key alone, without a database read per line.
   */
  private boolean getShpLineFromDBHome = false;
  /**
   * When false, existing batches have their ShipmentLines removed after counting, and new batches
   * get no ShipmentLines element.
   */
  private boolean isShipmentLinesInTemplate = false;
  /**
   * True when the StoreBatch template asks for OldestExpShpDate or has no attributes at all; it
   * also gates the per-shipment date lookups for existing batches.
   */
  private boolean isOldestExpShpDateInTemplate = false;
  /**
   * True when ShipmentLine DepartmentCode is a batching criterion, including the default criteria;
   * the department group then becomes the first segment of every criteria string.
   */
  private boolean getDeptGroups = false;
  /**
   * Set when the batch template contains a DepartmentList; the department elements are then
   * computed from the lines' department codes.
   */
  private boolean isDeptListInTemplate = false;
  /**
   * When true, departments are rendered from the database with deptXmlTemplate; otherwise only
   * DepartmentCode is emitted.
   */
  private boolean getDeptDetailsFromDBHome = false;
  /**
   * True when the first line sort is Shipment ExpectedShipmentDate ascending; the first row of
   * each new batch then already holds its oldest date, so later rows skip the comparison.
   */
  private boolean isFirstSortByExpShpDate = false;
  /**
   * Set when the template asks for StoreBatchConfigList; each new batch then lists the criteria
   * values it was grouped by.
   */
  private boolean isCriteriaInTemplate = false;
  /**
   * When true, validateInput skips the OrganizationCode presence check and the ship node lookup.
   */
  private boolean skipValidations = false;

  /**
   * Points into batchXmlTemplate, so attributes added here also reach the template passed to
   * listStoreBatch, which makes the existing batches' lines carry ShipmentKey, ItemID,
   * UnitOfMeasure and DepartmentCode.
   */
  private YFCElement shpLineXmlTemplate = null;
  /**
   * The whole getStoreBatchList output template; listStoreBatch uses it as its output template.
   */
  private YFCElement batchListTemplate = null;
  private YFCElement batchXmlTemplate = null;
  private YFCElement deptXmlTemplate = null;
  /**
   * Maps a department code to its group code value; it is only built on the default new-batch path
   * and is read by getCriteria for each row.
   */
  private Map<String, String> deptGrpMap = null;

  /**
   * User whose BATCH_MAX_SHIPMENTS preference is used when the input gives no
   * MaxNumberOfShipments.
   */
  private String assignToUser = "";
  /**
   * Ship node from the input, only set when new batches are requested; it selects the user exit's
   * enterprise, the department group codes and the catalog for departments of new batches.
   */
  private String orgCode = "";

  // configured batching
  private int numCriteriaExcldDept = 0;
  /**
   * (Entity, Name) pairs in the same order as the segments of a criteria string; when department
   * groups are on, an entry with empty entity and Name DepartmentGroup comes first.
   */
  private List<Map.Entry<String, String>> criteriaList = new ArrayList<Map.Entry<String, String>>();

  static {
    // Filled once when the class loads.
    computedAttributes.add("TotalNumberOfItems");
    computedAttributes.add(SHIPMENT_COUNT_ATTR);
    computedAttributes.add(OLDEST_EXPSHIP_DATE_ATTR);
    computedAttributes.add(SHP_DELIVERY_METHOD_ATTR);
  }

  /**
   * Business logic for getStoreBatchList<br>
   * <br>
   * This method implements the "high level" logic such as validating the input XML,
   * constructing necessary query, running it to pick requested shipment lines, sort them
   * into batches, construct and return the output XML.
   * 
   * @param env YFSEnvironment
   * @param inDoc input document
   * @return the StoreBatchList document
   */

  public YFCDocument getStoreBatchList(YFSEnvironment env, YFCDocument inDoc) {
    // The timer runs in try/finally, so endTimer is reached even when a step throws.
    try {
      cat.beginTimer("getStoreBatchList");
      // A void input document is returned as is, with no batches.
      if (YFCElement.isVoid(inDoc)) {
        return inDoc;
      }

      YFCElement input = inDoc.getDocumentElement();
      if (cat.isDebugEnabled()) {
        cat.debug("Input to getStoreBatchList:" + input.toString());
      }

      // Must run first, because it stamps the defaults (GetExistingBatches, line filters,
      // ConfigureBatchBy, SortLinesBy and limits) that every later step reads.
      validateInput(env, input);

      YFCDocument batchListDoc = YFCDocument.createDocument("StoreBatchList");
      // The environment is cast to YCPContext to take its locale for the output document.
      batchListDoc.setLocale(((YCPContext) env).getYFCLocale());

      /*
       * Gettng the flags for template designed by the user
       */
      stampTemplateFlags(env);

      // Call the UE for getting new batches
      if (input.getBooleanAttribute(GET_NEW_BATCHES_ATTR)) {
        // Replaces the empty list with the user exit's output, or with an empty list when no exit
        // is configured; it also sets isUEImplemented.
        batchListDoc = callGetNewBatchesUE(env, input);

        // A user exit may return nothing; an empty StoreBatchList keeps a root element for the
        // steps that follow.
        if (YFCObject.isVoid(batchListDoc)) {
          batchListDoc = YFCDocument.createDocument("StoreBatchList");
        }

        if (!isUEImplemented) {
          /*
           * If UE is not implemented, then add new batches using the default implementation
           */
          if (getDeptGroups) {
            // The map is only needed when department groups form part of the criteria, and it must
            // be filled before any row is turned into a criteria string.
            deptGrpMap = new HashMap<String, String>();
            populateDeptGrpMap(env);
          }
          // New batches are appended under the same root that the user exit path would have
          // produced.
          addNewBatchesFromUnpickedShpLines(env, input, batchListDoc.getDocumentElement());
        }
      }

      // Add the existing batches
      if (input.getBooleanAttribute(GET_EXISTING_BATCHES_ATTR)) {
        // Existing batches are appended after the new ones, so the new ones come first unless the
        // later sort reorders them.
        addExistingBatches(env, input, batchListDoc.getDocumentElement());
      }

      YFCElement batchList = batchListDoc.getDocumentElement();
      // TotalNumberOfRecords counts new and existing batches together.
      batchList.setAttribute("TotalNumberOfRecords", batchList.getElementsByTagName("StoreBatch").getLength());

      // Sorting runs last so that it sees both kinds of batches.
      sortBatchElementsByOldestExpShpDate(input, batchList);

      return batchListDoc;

    }
    finally {
      cat.endTimer("getStoreBatchList");
    }
  }

  /**
   * Sorts the batches by OldestExpShpDate when that is the only OrderBy attribute.
   * 
   * @param input
   * @param batchList
   */
  private void sortBatchElementsByOldestExpShpDate(YFCElement input, YFCElement batchList) {
    cat.beginTimer("sortBatchElementsByOldestExpShpDate");
    YFCElement orderBy = input.getChildElement("OrderBy");
    if (!YFCObject.isVoid(orderBy)) {
      if (cat.isVerboseEnabled()) {
        cat.verbose("orderby:-" + orderBy.toString());
      }

      YFCNodeList<YFCElement> attrList = orderBy.getElementsByTagName("Attribute");
      // The in-memory sort only happens when OrderBy has exactly one Attribute, it is
      // OldestExpShpDate, and the template computes that value; any other OrderBy is left to the
      // database ordering of existing batches.
      if (attrList.getLength() == 1 && OLDEST_EXPSHIP_DATE_ATTR.equals(attrList.item(0).getAttribute("Name"))
          && isOldestExpShpDateInTemplate) {
        String[] sortAttrList = { OLDEST_EXPSHIP_DATE_ATTR };
        // The second argument is true unless Desc is a true value, so an Attribute without Desc
        // and one with Desc="N" behave alike.
        batchList.sortChildren(sortAttrList, !Utils.isTrue((attrList.item(0).getAttribute("Desc"))));

        /*
         * After sorting the elements by expected shipment date, stamp the batch numbers in ascending order
         */
        if (input.getBooleanAttribute(GET_NEW_BATCHES_ATTR)) {
          // After sorting, batches with Status 1000, which is the status given to new batches, get
          // consecutive BatchNo values from 1 in the new order; other batches keep theirs. For
          // example, the order new, existing, new gives BatchNo 1, unchanged, 2.
          YFCNodeList<YFCElement> batchNL = batchList.getElementsByTagName("StoreBatch");
          int batchCounter = 1;
          for (int i = 0; i < batchNL.getLength(); i++) {
            YFCElement batch = batchNL.item(i);
            if ("1000".equals(batch.getAttribute("Status"))) {
              batch.setAttribute("BatchNo", batchCounter);
              batchCounter++;
            }
          }
        }
      }
      else {
        cat.debug("Either there are multiple OrderBy Attributes or the Attribute is not OldestExpShpDate therefore not doing YFCElement sort");
      }
    }
    cat.endTimer("sortBatchElementsByOldestExpShpDate");
  }

  /**
   * @param env
   * @param input
   * @return the batches returned by the getNewBatches UE, or an empty StoreBatchList if it is not implemented
   */
  private YFCDocument callGetNewBatchesUE(YFSEnvironment env, YFCElement input) {
    try {
      cat.beginTimer("getNewBatchesUE");
      YFCDocument batchListDoc = YFCDocument.createDocument("StoreBatchList");

      // The user exit is looked up under the ycd.ue.getNewBatches.class key for the enterprise of
      // the ship node held in orgCode.
      YCDGetNewBatchesUE oUe = (YCDGetNewBatchesUE)YFSUserExitHelper.getUserExit((YFSContext)env, YCDStoreUtils.getNodeEnterprise(env, this.orgCode), "ycd.ue.getNewBatches.class");

      if (oUe != null) {
        // The exit is cast to YCPUEDefaultImpl so that YCD00086 can be set as its default error
        // code.
        YCPUEDefaultImpl proxy = (YCPUEDefaultImpl)oUe;
        proxy.setDefaultErrorCode("YCD00086");

        // invoke getNewBatches UE here.
        batchListDoc = YFCDocument.getDocumentFor(oUe.getNewBatches(env, input.getOwnerDocument().getDocument()));
        isUEImplemented = true;
      }
      else {
        cat.debug("YCDGetNewBatchesUE is not implemented");
        isUEImplemented = false;
      }
      return batchListDoc;
    }
    catch (YFSUserExitException e) {
      // The checked user exit exception is rethrown as a YFCException so that the API call fails.
      cat.error("YFSUserExitException caught in getStoreBatchList API, throwing YFCException to stop any transactions: " + e);
      throw new YFCException(e);
    }
    finally {
      cat.endTimer("getNewBatchesUE");
    }
  }

  /**
   * Populating the hashmap containing the mapping of department code and
   * department group.
   * 
   * @param env The environment
   */
  private void populateDeptGrpMap(YFSEnvironment env) {
    cat.beginTimer("populateDeptGrpMap");

    // getting the list of department groups
    List<YFS_Common_Code> deptGrpList = YCDFoundationBridge.getInstance().getCommonCodeList((YFSContext)env, WSC_DEP_GRP_CODE_TYPE, orgCode);
    if (!YFCObject.isVoid(deptGrpList)) {
      Iterator<YFS_Common_Code> deptGrpItr = deptGrpList.iterator();

      while (deptGrpItr.hasNext()) {
        YFS_Common_Code deptGrp = deptGrpItr.next();

        // getting the list of departments for a particular group code
        List<YFS_Common_Code_Attribute> deptInGrpList = deptGrp.getCommon_Code_AttributeList();
        if (!YFCObject.isVoid(deptInGrpList)) {
          Iterator<YFS_Common_Code_Attribute> deptInGrpListItr = deptInGrpList.iterator();

          while (deptInGrpListItr.hasNext()) {
            YFS_Common_Code_Attribute dept = deptInGrpListItr.next();
            // The attribute name is the department code and the code value is the group; for
            // example, group G1 with attributes D1 and D2 yields D1→G1 and D2→G1. A department
            // listed under two groups keeps the group that was put last.
            deptGrpMap.put(dept.getName(), deptGrp.getCode_Value());
          }

        }
      }
    }

    if (cat.isDebugEnabled()) {
      cat.debug("deptGrpMap:-" + deptGrpMap.toString());
    }
    cat.endTimer("populateDeptGrpMap");
  }

  /**
   * Adds the batches returned by the listStoreBatch entity API.
   * 
   * @param env
   * @param input
   * @param batchList
   */
  private void addExistingBatches(YFSEnvironment env, YFCElement input, YFCElement batchList) {
    cat.beginTimer("addExistingBatches");
    // A deep clone keeps the caller's input intact while the elements used only for new batches
    // are stripped before calling listStoreBatch.
    YFCElement inputToGetBatchList = (YFCElement)input.cloneNode(true);
    // Passing true makes getChildElement create the element when it is absent, so removeChild
    // always has something to remove.
    inputToGetBatchList.removeChild(inputToGetBatchList.getChildElement("ShipmentLine", true));
    inputToGetBatchList.removeChild(inputToGetBatchList.getChildElement("SortLinesBy", true));

    // With GetBatchesOfAllUsers set, the user filter is dropped so batches of every user are
    // listed.
    if (inputToGetBatchList.getBooleanAttribute(GET_BATCHES_OF_ALL_USERS_ATTR)) {
      inputToGetBatchList.removeAttribute("AssignedToUserId");
    }

    YFCElement orderBy = inputToGetBatchList.getChildElement("OrderBy");

    // validate orderBy attributes. OldestExpShpDate is computed, so it is not passed to the entity API
    YFS_Store_BatchDBHome batchDBHome = YFS_Store_BatchDBHome.getInstance();
    if (!YFCObject.isVoid(orderBy)) {
      YFCNodeList<YFCElement> attrList = orderBy.getElementsByTagName("Attribute");
      // reverse order traversal because child nodes are removed
      for (int i = (attrList.getLength() - 1); i >= 0; i--) {
        YFCElement attrElem = attrList.item(i);
        String name = attrElem.getAttribute("Name");
        String sXMLname = attrElem.getAttribute("Name");
        // Attributes nested in an Extn element refer to extended columns; for example, Name="Foo"
        // under Extn is looked up as "Extn_Foo".
        if (!YFCObject.isVoid(name) && "Extn".equals(attrElem.getParentNode().getNodeName())) {
          name = "Extn_" + name;
        }

        // OldestExpShpDate is not a store batch column, so it is removed here and applied by the
        // in-memory sort at the end of getStoreBatchList.
        if (!YFCObject.isVoid(name) && OLDEST_EXPSHIP_DATE_ATTR.equals(name)) {
          orderBy.removeChild(attrElem);
        }
        else {
          // Any other OrderBy name must resolve to a store batch column; otherwise YFC0015 reports
          // the name as written in the XML and the table name.
          if (YFCObject.isVoid(name) || (!YFCObject.isVoid(name) && YFCObject.isVoid(batchDBHome.getColumnName(name)))) {
            YFCException e = new YFCException("YFC0015");
            e.setAttribute("Column", sXMLname);
            e.setAttribute("Table", batchDBHome.getTableName());
            throw e;
          }
        }
      }
    }

    // The cleaned element is serialized and parsed again so that listStoreBatch receives a
    // standalone document.
    YFCDocument inputDoc = YFCDocument.getDocumentFor(inputToGetBatchList.toString());
    // DepartmentList is dropped from the batch template before listStoreBatch, because the
    // departments of existing batches are rebuilt from the lines' DepartmentCode values.
    batchXmlTemplate.removeChild(batchXmlTemplate.getChildElement("DepartmentList", true));
    // The output template includes ShipmentLines with the batching fields that stampTemplateFlags
    // added, so every returned line carries what the counting below needs.
    YFCDocument batchListOutput = YCPEntityApi.getInstance().invoke((YFSContext)env, "listStoreBatch", inputDoc, batchListTemplate);
    if (cat.isVerboseEnabled() && !YFCObject.isVoid(batchListOutput)) {
      cat.verbose("output of listStoreBatch entity API is:-" + batchListOutput.getDocumentElement().toString());
    }

    YFCNodeList<YFCElement> batchNL = batchListOutput.getDocumentElement().getElementsByTagName("StoreBatch");
    // Each returned batch is enriched and then copied into the output list.
    for (int i = 0; i < batchNL.getLength(); i++) {
      addShipmentLinesToExistingBatches(env, input, batchList, batchNL.item(i));
    }
    cat.endTimer("addExistingBatches");
  }

  /**
   * Computes the counts, oldest expected shipment date and department list of an existing batch
   * and adds it to the batch list.
   * 
   * @param env
   * @param input
   * @param batchList
   * @param batch
   */
  private void addShipmentLinesToExistingBatches(YFSEnvironment env, YFCElement input, YFCElement batchList, YFCElement batch) {
    cat.beginTimer("addShipmentLinesToExistingBatches");
    // stampTemplateFlags adds ShipmentLines to the batch template when it is missing, so the
    // listStoreBatch output is expected to contain this element.
    YFCElement getShpLinesOutput = batch.getChildElement("ShipmentLines");

    YFCNodeList<YFCElement> slNL = getShpLinesOutput.getElementsByTagName("ShipmentLine");
    Set<String> uniqueItems = new HashSet<String>(); // just to retrieve count of the unique Items picked up for a batch
    Set<String> uniqueShipments = new HashSet<String>(); // to retrieve the unique shipments for a batch, also used for OldestExpShpDate in a batch
    Set<String> uniqueDepts = new HashSet<String>(); // the unique depts for a batch

    YTimestamp existingShpDate = null;
    for (int i = 0; i < slNL.getLength(); i++) {
      YFCElement shpLine = slNL.item(i);
      String shKey = shpLine.getAttribute("ShipmentKey");
      // An item is identified by ItemID and UnitOfMeasure joined together; for example, "ABC" and
      // "EACH" give "ABCEACH".
      uniqueItems.add(shpLine.getAttribute("ItemID") + shpLine.getAttribute("UnitOfMeasure"));
      uniqueDepts.add(shpLine.getAttribute("DepartmentCode"));

      // The shipment is read once per distinct ShipmentKey, and only when the oldest date is
      // requested.
      if (isOldestExpShpDateInTemplate && !uniqueShipments.contains(shKey)) {
        YFS_Shipment oShip = YFS_ShipmentDBHome.getInstance().selectWithPK((YFCDBContext)env, shKey);
        YTimestamp currentDate = oShip.getExpected_Shipment_Date();

        // The first line always belongs to a not-yet-seen shipment, so it seeds the date. For
        // example, with lines of S1 (dated the 5th), S2 (dated the 3rd) and S1 again, the date
        // goes from the 5th to the 3rd, and the third line is skipped.
        if (i == 0) {
          existingShpDate = currentDate;
          batch.setAttribute(OLDEST_EXPSHIP_DATE_ATTR, existingShpDate);
          batch.setAttribute(SHP_DELIVERY_METHOD_ATTR, oShip.getDelivery_Method());
        }
        else {
          if (currentDate.lt(existingShpDate)) {
            batch.setAttribute(OLDEST_EXPSHIP_DATE_ATTR, currentDate);
            batch.setAttribute(SHP_DELIVERY_METHOD_ATTR, oShip.getDelivery_Method());
            existingShpDate = currentDate;
          }
        }
      }
      // The key is added after the check, so contains only reflects the lines seen before this
      // one.
      uniqueShipments.add(shKey);
    }

    if (!isShipmentLinesInTemplate) {
      // The lines were fetched only for counting, so they are dropped when the caller did not ask
      // for them.
      batch.removeChild(getShpLinesOutput);
    }

    // Counts are only stamped when the caller's template asked for them.
    if (batchXmlTemplate.hasAttribute("TotalNumberOfItems")) {
      batch.setAttribute("TotalNumberOfItems", uniqueItems.size());
    }
    if (batchXmlTemplate.hasAttribute(SHIPMENT_COUNT_ATTR)) {
      batch.setAttribute(SHIPMENT_COUNT_ATTR, uniqueShipments.size());
    }

    addDeptListOnExistingBatch(env, batch, uniqueDepts);

    // A clone is imported so that the batch element belongs to the output document.
    batchList.importNode(batch.cloneNode(true));
    cat.endTimer("addShipmentLinesToExistingBatches");
  }

  /**
   * @param env
   * @param batch
   * @param uniqueDepts
   */
  private void addDeptListOnExistingBatch(YFSEnvironment env, YFCElement batch, Set<String> uniqueDepts) {
    cat.beginTimer("addDeptListOnExistingBatch");
    if (isDeptListInTemplate) {
      YFCElement deptList = batch.createChild("DepartmentList");
      // Existing batches resolve the department catalog from their own OrganizationCode, which
      // stampTemplateFlags forces into the template for this purpose.
      String batchOrg = batch.getAttribute("OrganizationCode");
      Iterator<String> deptItr = uniqueDepts.iterator();

      while (deptItr.hasNext()) {
        String deptCode = deptItr.next();
        // Lines without a department put a void code into the set; such codes are skipped here.
        if (!YFCObject.isVoid(deptCode)) {
          if (getDeptDetailsFromDBHome) {
            deptList.importNode(getDeptXML(env, deptCode, batchOrg));
          }
          else {
            deptList.createChild("Department").setAttribute("DepartmentCode", deptCode);
          }
        }
      }
    }
    cat.endTimer("addDeptListOnExistingBatch");
  }

  /**
   * Stamping all the template flags such as if ShipmentLines and Departments are part of
   * the template and their relevant attributes.
   * 
   * @param env YFSEnvironment
   */
  private void stampTemplateFlags(YFSEnvironment env) {
    cat.beginTimer("stampTemplateFlags");
    // The configured API template is used only when its root is StoreBatchList; otherwise an empty
    // StoreBatchList template takes its place.
    batchListTemplate = YCPTemplateManager.getInstance().getAPITemplate((YFSContext)env, "getStoreBatchList", null, null).getDocumentElement();
    // getting the batch XML template
    if (!batchListTemplate.getNodeName().equals("StoreBatchList")) {
      batchListTemplate = YFCDocument.createDocument("StoreBatchList").getDocumentElement();
    }

    // Passing true creates StoreBatch when the template lacks it.
    batchXmlTemplate = batchListTemplate.getChildElement("StoreBatch", true);

    if (!YFCObject.isVoid(batchXmlTemplate)) {
      Map<String, String> batchAttrs = batchXmlTemplate.getAttributes();
      // A StoreBatch template with attributes restricts the output, so OrganizationCode is added
      // and OldestExpShpDate is computed only when requested; a template with no attributes gets
      // every attribute, including the computed ones.
      if (batchAttrs.size() > 0) {
        // OrganizationCode is added to the API template because the department lookup
        // uses the catalog organization of the batch's organization.
        batchXmlTemplate.setAttribute("OrganizationCode", "");

        if (batchAttrs.containsKey(OLDEST_EXPSHIP_DATE_ATTR)) { // OldestExpShpDate is computed only if it is requested
          isOldestExpShpDateInTemplate = true;
        }
      }
      else {
        isOldestExpShpDateInTemplate = true;
      }

      // Parsing the shpmentlines data from the template
      YFCElement shpLines = batchXmlTemplate.getChildElement("ShipmentLines");
      if (!YFCObject.isVoid(shpLines)) {
        isShipmentLinesInTemplate = true;
        // Passing true creates the ShipmentLine template under ShipmentLines when the caller left
        // it out.
        shpLineXmlTemplate = shpLines.getChildElement("ShipmentLine", true);
      }
      else {
        isShipmentLinesInTemplate = false;
        // setup the template for "shipment line" since this data will be needed for the default behavior

        shpLines = batchXmlTemplate.createChild("ShipmentLines");
        shpLineXmlTemplate = shpLines.createChild("ShipmentLine");
        shpLineXmlTemplate.setAttribute("ShipmentKey", "");
        shpLineXmlTemplate.setAttribute("DepartmentCode", "");
        shpLineXmlTemplate.setAttribute("ItemID", "");
        shpLineXmlTemplate.setAttribute("UnitOfMeasure", "");

      }

      // determining if the shipment line needs to be retrieved from the RDBMS or not
      Map<String, String> shpLineAttrs = shpLineXmlTemplate.getAttributes();

      // A template holding only ShipmentLineKey can be satisfied from the query result, so no
      // per-line selectWithPK is needed.
      if (shpLineAttrs.size() == 1 && shpLineAttrs.containsKey("ShipmentLineKey") && !shpLineXmlTemplate.hasChildNodes()) {
        // if xml template does not have any attributes or child elements other than the key field, no need to access the DB to get the object
        getShpLineFromDBHome = false;
      }
      else {
        getShpLineFromDBHome = true;
      }

      /*
       * The fields needed for batching are always added to a non-empty shipment line template
       */
      if (shpLineAttrs.size() > 0) {
        shpLineXmlTemplate.setAttribute("ShipmentKey", "");
        shpLineXmlTemplate.setAttribute("DepartmentCode", "");
        shpLineXmlTemplate.setAttribute("ItemID", "");
        shpLineXmlTemplate.setAttribute("UnitOfMeasure", "");
      }

      // Parsing the Department List Template data from the Batch Template
      YFCElement deptList = batchXmlTemplate.getChildElement("DepartmentList");
      if (!YFCObject.isVoid(deptList)) {
        isDeptListInTemplate = true;
        // Passing true creates the Department template when missing; getDeptXML renders
        // departments with it.
        deptXmlTemplate = deptList.getChildElement("Department", true);
        Map<String, String> deptXmlAttrs = deptXmlTemplate.getAttributes();

        if (deptXmlAttrs.size() == 1 && deptXmlAttrs.containsKey("DepartmentCode") && !deptXmlTemplate.hasChildNodes()) {
          // if xml template does not have any attributes or child elements other than the key field, no need to access the DB to get the object
          getDeptDetailsFromDBHome = false;
        }
        else {
          getDeptDetailsFromDBHome = true;
        }

      }

      // The presence of StoreBatchConfigList in the template is all that is checked;
      // addCriteriaXmlToNewBatch builds its content itself.
      YFCElement criteria = batchXmlTemplate.getChildElement("StoreBatchConfigList");
      if (!YFCObject.isVoid(criteria)) {
        isCriteriaInTemplate = true;
      }

    }
    cat.endTimer("stampTemplateFlags");
  }

  /**
   * Builds new batches out of the pickable shipment lines.
   * 
   * @param env
   * @param input
   * @param batchList
   */
  private void addNewBatchesFromUnpickedShpLines(YFSEnvironment env, YFCElement input, YFCElement batchList) {
    cat.beginTimer("addNewBatchesFromUnpickedShpLines");
    Statement stmnt = null;
    ResultSet result = null;
    try {
      // Building the query also fills criteriaList, numCriteriaExcldDept and
      // isFirstSortByExpShpDate, which the row loop below depends on.
      String query = getShipmentLineQuery(input);

      stmnt = YSCExecuteSqlUtil.getConnectionForEntity((YFSContext)env, YFS_Shipment_LineDBHome.getInstance()).createStatement();
      // Because rows are ordered by SortLinesBy and then ShipmentKey, the cap keeps the first
      // lines in that order.
      stmnt.setMaxRows(input.getIntAttribute(MAX_SHP_LINES_ATTR));
      result = stmnt.executeQuery(query);

      int maxShipments = input.getIntAttribute(MAX_SHIPMENTS_ATTR);
      cat.debug("maxShipments:-" + maxShipments);
      // The batch maps are keyed by batch number and hold the batch element and its shipment, item
      // and department sets plus its oldest date; criteriaCounterMap maps each criteria string to
      // the batch currently open for it.
      Map<Integer, YFCElement> batchLineMap = new HashMap<Integer, YFCElement>();
      Map<Integer, Set<String>> batchShpMap = new HashMap<Integer, Set<String>>();
      Map<Integer, Set<String>> batchItemMap = new HashMap<Integer, Set<String>>();
      Map<Integer, Set<String>> batchDeptMap = new HashMap<Integer, Set<String>>();
      Map<Integer, YTimestamp> batchExpShpDateMap = new HashMap<Integer, YTimestamp>();
      Map<String, Integer> criteriaCounterMap = new HashMap<String, Integer>();

      int batchCounter = 0;

      while (result.next()) {
        // Column positions follow the fixed SELECT list: 1 line key, 2 shipment key, 3 expected
        // date, 4 delivery method, 5 item, 6 unit of measure, 7 department; criteria columns start
        // at 8.
        String shipmentLineKey = result.getString(1).trim();
        String shipmentKey = result.getString(2).trim();
        YTimestamp expShipDate = YTimestamp.newTimestamp(result.getTimestamp(3));
        String deliveryMethod = result.getString(4);
        // Delivery method and department code may be void, so they are trimmed only when present.
        if (!YFCObject.isVoid(deliveryMethod)) {
          deliveryMethod = deliveryMethod.trim();
        }
        String itemId = result.getString(5).trim();
        String uom = result.getString(6).trim();
        String deptCode = result.getString(7);
        if (!YFCObject.isVoid(deptCode)) {
          deptCode = deptCode.trim();
        }
        String criteria = getCriteria(deptCode, result);

        cat.debug(shipmentLineKey + "," + shipmentKey + "," + itemId + "," + uom + "," + deptCode + "," + criteria);

        // for each set of criteria get separate counters for number of shipments
        boolean createNewBatch = false;
        // This starting value is replaced in every branch below.
        int currentBatchNo = batchCounter;

        if (cat.isDebugEnabled()) {
          cat.debug("criteriaCounterMap:-" + criteriaCounterMap);
        }

        // For example, with a maximum of 2 and one criteria value, shipments S1, S2, S1, S3 go as
        // follows: S1 opens batch 1, S2 joins it, the second S1 stays because its shipment is
        // already in the batch, and S3 opens batch 2, which from then on takes this criteria's
        // lines.
        if (criteriaCounterMap.containsKey(criteria)) {
          currentBatchNo = criteriaCounterMap.get(criteria).intValue();

          Set<String> shipmentsInBatch = batchShpMap.get(currentBatchNo);
          if (cat.isVerboseEnabled()) {
            cat.verbose("shipmentsInBatch of criteria:-" + criteria + " is:-" + shipmentsInBatch.toString());
          }

          if (shipmentsInBatch.contains(shipmentKey)) {
            createNewBatch = false;
          }
          else {
            if (shipmentsInBatch.size() < maxShipments) {
              createNewBatch = false;
            }
            else {
              createNewBatch = true;
              batchCounter++;
              currentBatchNo = batchCounter;
            }
          }
        }
        else { // new criteria: start a new batch
          // batchCounter is shared by all criteria, so batch numbers are unique across them:
          // criteria A gets 1, B gets 2, and an overflow of A gets 3.
          createNewBatch = true;
          batchCounter++;
          currentBatchNo = batchCounter;
        }

        addShpLineToBatch(env, batchList, currentBatchNo, criteria, criteriaCounterMap, batchShpMap, batchItemMap, batchDeptMap, batchLineMap, shipmentKey, shipmentLineKey,
            itemId + uom, deptCode, createNewBatch, batchExpShpDateMap, expShipDate, deliveryMethod);
      }
      if (cat.isVerboseEnabled()) {
        cat.verbose("BatchList now is:-" + batchList.toString());
      }
    }
    catch (SQLException sqlex) {
      YFCException.throwException(new YFCException(sqlex));
      return;
    }
    finally {
      // The result set is closed before the statement; a close failure is rethrown as a
      // YFCException.
      try {
        if (result != null) {
          result.close();
        }
      }
      catch (SQLException se) {
        throw new YFCException(se);
      }
      YFSEntityDBHome.closeStatement(stmnt);
      cat.endTimer("addNewBatchesFromUnpickedShpLines");
    }
  }

  /**
   * @param deptCode
   * @param result the current row of the shipment line query
   * @return the configured criteria separated by "|". If "Department Grouping" is
   *         enabled, then that differentiating factor will be the first criteria in
   *         the list.
   */
  private String getCriteria(String deptCode, ResultSet result) {

    StringBuffer multipleCriteria = new StringBuffer();

    // Codes missing from the map fall into NO_DEPT_GRP. For example, with D1→G1 and one configured
    // column with value "ENT1", a D1 row gives "G1|ENT1" and a D9 row gives "NO_DEPT_GRP|ENT1".
    if (getDeptGroups) {
      String deptBucket = deptGrpMap.get(deptCode);
      if (YFCObject.isVoid(deptBucket)) {
        deptBucket = "NO_DEPT_GRP";
      }

      multipleCriteria.append(deptBucket);
      // The separator after the group is only written when other segments follow.
      if (numCriteriaExcldDept > 0) {
        multipleCriteria.append("|");
      }
    }

    for (int m = 0; m < numCriteriaExcldDept; m++) {
      String indvCriteria = "";

      try {
        // The extra criteria columns come right after the seven fixed columns, in the order that
        // getBatchByAttribute appended them.
        indvCriteria = result.getString(8 + m);
      }
      catch (SQLException e) {
        throw new YFCException(e);
      }
      // A null or void column value becomes an empty segment; for example, values "A" and null
      // give "A|".
      if (!YFCObject.isVoid(indvCriteria)) {
        indvCriteria = indvCriteria.trim();
      }
      else {
        indvCriteria = "";
      }

      multipleCriteria.append(indvCriteria);
      // Separators go only between segments, never after the last one.
      if (m < (numCriteriaExcldDept - 1)) {
        multipleCriteria.append("|");
      }
    }

    return multipleCriteria.toString();
  }

  /**
   * @param input
   * @return the query selecting the shipment lines to batch
   */
  private String getShipmentLineQuery(YFCElement input) {
    cat.beginTimer("getShipmentLineQuery");
    YFS_Shipment_LineDBHome shpLineDBHome = YFS_Shipment_LineDBHome.getInstance();
    YFS_ShipmentDBHome shpDBHome = YFS_ShipmentDBHome.getInstance();

    // building the where clause out of the input provided
    YFCElement shipmentLineInput = input.getChildElement("ShipmentLine");
    // The ShipmentLine filter carries IsPickable=Y and a nested Shipment with the ship node, both
    // stamped by validateInput; the nested Shipment element gives a second where clause on the
    // shipment table.
    PLTQueryBuilder shpLineQry = YCDStoreUtils.getWhereQryForBatch(shipmentLineInput, shpLineDBHome, false);

    YFCElement shipment = shipmentLineInput.getChildElement("Shipment");
    PLTQueryBuilder shpQry = YCDStoreUtils.getWhereQryForBatch(shipment, shpDBHome, false);

    // The order of these seven columns is the order that the row loop reads by position.
    StringBuffer sQuery = new StringBuffer("SELECT YFS_SHIPMENT_LINE.SHIPMENT_LINE_KEY, YFS_SHIPMENT.SHIPMENT_KEY, YFS_SHIPMENT.EXPECTED_SHIPMENT_DATE, YFS_SHIPMENT.DELIVERY_METHOD, YFS_SHIPMENT_LINE.ITEM_ID,YFS_SHIPMENT_LINE.UOM, YFS_SHIPMENT_LINE.DEPARTMENT_CODE ");

    // The criteria columns go into the select list before FROM.
    sQuery.append(getBatchByAttribute(input, shpDBHome, shpLineDBHome));
    sQuery.append(" FROM YFS_SHIPMENT_LINE YFS_SHIPMENT_LINE, YFS_SHIPMENT YFS_SHIPMENT");

    PLTQueryBuilder builder = new PLTQueryBuilder(true);
    // Joins each line to its shipment before the caller's filters are added.
    builder.append(shpLineDBHome.getTableCode() + "." + shpLineDBHome.getColumnName("ShipmentKey") + "=" + shpDBHome.getTableCode() + "."
        + shpDBHome.getColumnName("ShipmentKey"));
    builder.appendQueryBuilder(shpLineQry);
    builder.appendQueryBuilder(shpQry);
    // The ORDER BY decides which rows survive the row cap and in which order the lines fill the
    // batches.
    builder.appendOrderBy(getOrderByClause(input, shpDBHome, shpLineDBHome));

    // The builder's conditions and ordering are rendered as SQL text and appended after FROM.
    sQuery.append(builder.getReadableWhereClause(true));

    cat.debug("Query on ShipmentLine is:-" + sQuery);
    cat.endTimer("getShipmentLineQuery");
    return sQuery.toString();
  }

  /**
   * Adds a shipment line to a new or an existing batch.
   * 
   * @param env
   * @param batchList
   * @param batchCounter
   * @param criteria
   * @param criteriaCounterMap
   * @param batchShpMap
   * @param batchItemMap
   * @param batchDeptMap
   * @param batchLineMap
   * @param shpKey
   * @param shpLineKey
   * @param itemIDUOM
   * @param deptCode
   * @param createBatch
   * @param batchExpShpDateMap
   * @param expShipDate
   * @param deliveryMethod
   */
  private void addShpLineToBatch(YFSEnvironment env, YFCElement batchList, int batchCounter, String criteria, Map<String, Integer> criteriaCounterMap, Map<Integer, Set<String>> batchShpMap,
      Map<Integer, Set<String>> batchItemMap, Map<Integer, Set<String>> batchDeptMap, Map<Integer, YFCElement> batchLineMap, String shpKey, String shpLineKey, String itemIDUOM,
      String deptCode, boolean createBatch, Map<Integer, YTimestamp> batchExpShpDateMap, YTimestamp expShipDate, String deliveryMethod) {
    cat.beginTimer("addShpLineToBatch");
    if (cat.isDebugEnabled()) {
      cat.debug("createBatch=" + createBatch + " BatchCounter=" + batchCounter + " criteria=" + criteria + " ShipmentLineKey=" + shpLineKey + " ShipmentKey=" + shpKey + " ItemUOM=" + itemIDUOM + " DeptCode="
          + deptCode + " expShipDate=" + expShipDate);
    }

    YFCElement batch = null;
    Set<String> itemSet = null;
    Set<String> shipmentSet = null;
    Set<String> deptSet = null;
    YFCElement shipmentLines = null;
    YFCElement deptList = null;

    // A new batch starts with its number as BatchNo and Status 1000, the status that the final
    // renumbering looks for.
    if (createBatch) {
      batch = batchList.createChild("StoreBatch");
      batch.setAttribute("BatchNo", batchCounter);
      batch.setAttribute("Status", "1000");

      // The first line of a batch seeds its oldest date and delivery method.
      if (isOldestExpShpDateInTemplate) {
        batch.setAttribute(OLDEST_EXPSHIP_DATE_ATTR, expShipDate);
        batch.setAttribute(SHP_DELIVERY_METHOD_ATTR, deliveryMethod);
        if (!isFirstSortByExpShpDate) {
          // no need to save earliest date per batch, if first sort attribute is Shipment:ExpectedShipmentDate:ASC
          batchExpShpDateMap.put(batchCounter, YTimestamp.newTimestamp(expShipDate));
        }
      }

      // Pointing the criteria at this batch closes the previous batch of the same criteria to
      // further lines.
      criteriaCounterMap.put(criteria, batchCounter);
      itemSet = new HashSet<String>();
      shipmentSet = new HashSet<String>();
      deptSet = new HashSet<String>();

      if (isCriteriaInTemplate) {
        addCriteriaXmlToNewBatch(batch, criteria);
      }
    }
    else {
      // A line joining an open batch picks up that batch's element and sets from the maps.
      batch = batchLineMap.get(batchCounter);
      itemSet = batchItemMap.get(batchCounter);
      shipmentSet = batchShpMap.get(batchCounter);
      deptSet = batchDeptMap.get(batchCounter);
      if (isOldestExpShpDateInTemplate && !isFirstSortByExpShpDate) {
        YTimestamp existingShpDate = batchExpShpDateMap.get(Integer.valueOf(batchCounter));
        YTimestamp currentDate = YTimestamp.newTimestamp(expShipDate);
        // A line with an earlier date replaces the batch's oldest date and delivery method.
        if (currentDate.lt(existingShpDate)) {
          batch.setAttribute(OLDEST_EXPSHIP_DATE_ATTR, YTimestamp.newTimestamp(expShipDate));
          batch.setAttribute(SHP_DELIVERY_METHOD_ATTR, deliveryMethod);
          batchExpShpDateMap.put(batchCounter, currentDate);
        }
      }
    }

    // set of items
    itemSet.add(itemIDUOM);
    // Putting the set back registers it for a newly created batch; for an existing batch it is the
    // same set.
    batchItemMap.put(batchCounter, itemSet);

    // set of the shipments
    shipmentSet.add(shpKey);
    batchShpMap.put(batchCounter, shipmentSet);

    // set of the departments
    if (!deptSet.contains(deptCode)) {
      // Each department is recorded once per batch; the first line of a new batch always gets here
      // because its set starts empty, which is when DepartmentList is created.
      deptSet.add(deptCode);
      batchDeptMap.put(batchCounter, deptSet);

      if (isDeptListInTemplate) {
        if (createBatch) {
          deptList = batch.createChild("DepartmentList");
        }
        else {
          deptList = batch.getChildElement("DepartmentList");
        }

        // A void department is still recorded in the set but is not rendered.
        if (!YFCObject.isVoid(deptCode)) {
          if (getDeptDetailsFromDBHome) {
            // New batches resolve the department catalog from the input node, whereas existing
            // batches use their own OrganizationCode.
            deptList.importNode(getDeptXML(env, deptCode, this.orgCode));
          }
          else {
            deptList.createChild("Department").setAttribute("DepartmentCode", deptCode);
          }
        }
      }
    }

    if (isShipmentLinesInTemplate) {
      if (createBatch) {
        shipmentLines = batch.createChild("ShipmentLines");
      }
      else {
        shipmentLines = batch.getChildElement("ShipmentLines");
      }

      if (getShpLineFromDBHome) {
        // The full line is read and rendered with shpLineXmlTemplate, one database read per line.
        shipmentLines.importNode(getShpLineXML(env, shpLineKey));
      }
      else {
        shipmentLines.createChild("ShipmentLine").setAttribute("ShipmentLineKey", shpLineKey);
      }
    }

    // Counts are restamped after every line, so they are final once the last line of the batch has
    // been added.
    if (batchXmlTemplate.hasAttribute("TotalNumberOfItems")) {
      batch.setAttribute("TotalNumberOfItems", itemSet.size());
    }
    if (batchXmlTemplate.hasAttribute(SHIPMENT_COUNT_ATTR)) {
      batch.setAttribute(SHIPMENT_COUNT_ATTR, shipmentSet.size());
    }

    // The batch element is stored so that later lines with the same batch number can find it.
    batchLineMap.put(batchCounter, batch);

    if (cat.isVerboseEnabled()) {
      cat.verbose("Batch element is:-" + batch.toString());
    }
    cat.endTimer("addShpLineToBatch");
  }

  /**
   * @param batch
   * @param criteria
   */
  private void addCriteriaXmlToNewBatch(YFCElement batch, String criteria) {
    cat.beginTimer("addCriteriaToNewBatch");
    YFCElement criteriaListElem = batch.createChild("StoreBatchConfigList");
    // The -1 limit keeps trailing empty segments, so "G1|" splits into "G1" and "", one value for
    // each criteriaList entry; positions line up because getCriteria and getBatchByAttribute add
    // segments in the same order.
    String[] criteriaValues = criteria.split("\\|", -1);
    int counter = 0;
    Iterator<Map.Entry<String, String>> itr = criteriaList.iterator();
    while (itr.hasNext()) {
      Map.Entry<String, String> indvCriteria = itr.next();
      YFCElement criteriaElem = criteriaListElem.createChild("StoreBatchConfig");
      criteriaElem.setAttribute("Entity", indvCriteria.getKey());
      criteriaElem.setAttribute("Name", indvCriteria.getValue());
      criteriaElem.setAttribute("Value", criteriaValues[counter]);

      counter++;
    }
    cat.endTimer("addCriteriaToNewBatch");
  }

  /**
   * @param input
   * @param shpDBHome
   * @param shpLineDBHome
   * @return the extra select columns for the configured batching criteria
   */
  private StringBuffer getBatchByAttribute(YFCElement input, YFS_ShipmentDBHome shpDBHome, YFS_Shipment_LineDBHome shpLineDBHome) {
    cat.beginTimer("getBatchByAttribute");
    YFCElement batchBy = input.getChildElement(CONFIGURE_BATCH_BY_ELEM);
    StringBuffer sbuf = new StringBuffer();
    YFCEntityDBHome tableDBHome = null;
    // ConfigureBatchBy exists here, because validateInput creates the default when it is absent.
    YFCNodeList<YFCElement> batchByAttrNL = batchBy.getElementsByTagName("Attribute");

    // The DepartmentGroup entry goes first to match the group segment that getCriteria writes
    // first.
    if (getDeptGroups) {
      criteriaList.add(new AbstractMap.SimpleEntry<String, String>("", "DepartmentGroup"));
    }

    for (int i = 0; i < batchByAttrNL.getLength(); i++) {
      YFCElement attrElem = batchByAttrNL.item(i);
      String entity = attrElem.getAttribute("Entity");
      String name = attrElem.getAttribute("Name");
      String sXMLname = attrElem.getAttribute("Name");

      // The entity picks the table; validateBatchingCriteria has already rejected other entities
      // for caller-supplied criteria.
      if ("Shipment".equals(entity)) {
        tableDBHome = shpDBHome;
      }
      else if ("ShipmentLine".equals(entity)) {
        tableDBHome = shpLineDBHome;
      }

      if (!YFCObject.isVoid(name) && "Extn".equals(attrElem.getParentNode().getNodeName())) {
        name = "Extn_" + name;
      }

      // ShipmentLine DepartmentCode adds no column, because column 7 already carries it and it
      // enters the criteria as a group. With the default criteria, only EnterpriseCode is added,
      // so numCriteriaExcldDept becomes 1.
      if (!("ShipmentLine".equals(entity) && "DepartmentCode".equals(name))) {
        sbuf.append(", " + tableDBHome.getTableCode() + "." + tableDBHome.getColumnName(name));

        criteriaList.add(new AbstractMap.SimpleEntry<String, String>(entity, sXMLname));

        numCriteriaExcldDept++; // this counter will differentiate the criteria that are configured, excluding Dept Group
      }
    }

    cat.endTimer("getBatchByAttribute");
    return sbuf;
  }

  /**
   * @param env
   * @param deptCode
   * @param batchOrg
   * @return department xml
   */
  private YFCElement getDeptXML(YFSEnvironment env, String deptCode, String batchOrg) {
    cat.beginTimer("getDeptXML");
    YFCElement deptXML = null;
    YFS_Department oDept = null;

    // The department table is keyed by the catalog organization of the given organization; without
    // a catalog no lookup is made.
    String catalogOrgCode = YCDStoreUtils.getNodeEntCatalog(env, batchOrg);

    if (!YFCObject.isVoid(catalogOrgCode)) {
      PLTQueryBuilder deptQuery = new PLTQueryBuilder(true);
      deptQuery.appendString(YFS_DepartmentDBHome.getInstance().getColumnName("OrganizationCode"), "=", catalogOrgCode);
      deptQuery.appendAND();
      deptQuery.appendString(YFS_DepartmentDBHome.getInstance().getColumnName("DepartmentCode"), "=", deptCode);

      oDept = YFS_DepartmentDBHome.getInstance().selectWithWhere((YFCDBContext)env, deptQuery);
    }
    if (!YFCObject.isVoid(oDept)) {
      // A department that is found is rendered with deptXmlTemplate; otherwise a Department
      // carrying only DepartmentCode is returned.
      deptXML = oDept.getXML(YFCDocument.createDocument(), deptXmlTemplate);
    }
    else {
      deptXML = YFCDocument.createDocument("Department").getDocumentElement();
      deptXML.setAttribute("DepartmentCode", deptCode);
    }
    cat.endTimer("getDeptXML");
    return deptXML;
  }

  /**
   * @param env
   * @param shipmentLineKey
   * @return shipment line XML
   */
  private YFCElement getShpLineXML(YFSEnvironment env, String shipmentLineKey) {
    cat.beginTimer("getShpLineXML");
    /*
     * Read the shipment line from the database to create the XML.
     */
    YFS_Shipment_Line oShpLine = YFS_Shipment_LineDBHome.getInstance().selectWithPK((YFCDBContext)env, shipmentLineKey);
    cat.endTimer("getShpLineXML");
    // The line is rendered with shpLineXmlTemplate, which includes the batching fields whenever it
    // has any attributes.
    return oShpLine.getXML(YFCDocument.createDocument(), shpLineXmlTemplate);
  }

  /**
   * @param input
   * @param shpDBHome
   * @param shpLineDBHome
   * @return the order by clause for the shipment line query
   */
  private String getOrderByClause(YFCElement input, YFS_ShipmentDBHome shpDBHome, YFS_Shipment_LineDBHome shpLineDBHome) {
    cat.beginTimer("getOrderByClause");
    YFCElement batchOrderBy = input.getChildElement("SortLinesBy");
    StringBuffer sbuf = new StringBuffer();
    YFCEntityDBHome tableDBHome = null;
    // SortLinesBy exists on this path, because validateInput defaults it to ExpectedShipmentDate
    // on Shipment.
    YFCNodeList<YFCElement> orderByAttrNL = batchOrderBy.getElementsByTagName("Attribute");

    for (int i = 0; i < orderByAttrNL.getLength(); i++) {
      YFCElement attrElem = orderByAttrNL.item(i);
      String entity = attrElem.getAttribute("Entity");
      String name = attrElem.getAttribute("Name");
      boolean isDesc = attrElem.getBooleanAttribute("Desc");

      if ("Shipment".equals(entity)) {
        tableDBHome = shpDBHome;
      }
      else if ("ShipmentLine".equals(entity)) {
        tableDBHome = shpLineDBHome;
      }

      if (!YFCObject.isVoid(name) && "Extn".equals(attrElem.getParentNode().getNodeName())) {
        name = "Extn_" + name;
      }
      // Each attribute adds its column, an optional DESC and a comma; the comma is consumed by the
      // ShipmentKey column appended after the loop.
      sbuf.append(" " + tableDBHome.getTableCode() + "." + tableDBHome.getColumnName(name));

      if (isDesc) {
        sbuf.append(" DESC");
      }
      sbuf.append(",");

      // Only the first attribute counts, and only ascending Shipment ExpectedShipmentDate sets the
      // flag.
      if ((i == 0) && "Shipment".equals(entity) && "ExpectedShipmentDate".equals(name) && !isDesc) {
        // the first line of each batch then carries its oldest expected shipment date
        isFirstSortByExpShpDate = true;
      }
    }

    // ShipmentKey is the final sort key, so lines of one shipment are adjacent when all earlier
    // sort values are equal, which keeps them in the same batch.
    sbuf.append(" " + shpLineDBHome.getTableCode() + "." + shpLineDBHome.getColumnName("ShipmentKey"));

    cat.endTimer("getOrderByClause");
    return sbuf.toString();
  }

  /**
   * Validates the input and stamps the defaults needed for building new batches.
   * 
   * @param env
   * @param input
   */
  private void validateInput(YFSEnvironment env, YFCElement input) {
    cat.beginTimer("validateInput");

    // Only a missing value gets the default; an explicit N is kept.
    if (YFCObject.isVoid(input.getAttribute(GET_EXISTING_BATCHES_ATTR))) {
      input.setAttribute(GET_EXISTING_BATCHES_ATTR, "Y"); // defaulting this attribute to get existing batches
    }

    // Only getting new batches needs the node, limits and criteria
    if (input.getBooleanAttribute(GET_NEW_BATCHES_ATTR)) {
      // The organization is a ship node, and it is read only when new batches are requested.
      orgCode = input.getAttribute("OrganizationCode");

      if (!skipValidations) {
        if (YFCObject.isVoid(orgCode)) {
          throw new YFCException("YDM000162");
        }
        // The organization must exist as a ship node; otherwise YFS10048 is thrown.
        YFS_Ship_Node oShipNode = YFS_Ship_NodeDBHome.getInstance().selectWithShipNode((YFCDBContext)env, orgCode);
        if (YFCObject.isVoid(oShipNode)) {
          throw new YFCException("YFS10048");
        }
      }

      assignToUser = input.getAttribute("AssignedToUserId");
      YFCElement shipLine = input.getChildElement("ShipmentLine", true);
      // These filters override any caller values, so only pickable lines at this node are batched.
      shipLine.setAttribute("IsPickable", "Y");
      YFCElement shipment = shipLine.getChildElement("Shipment", true);
      shipment.setAttribute("ShipNode", orgCode);

      String maxShipments = input.getAttribute(MAX_SHIPMENTS_ATTR);
      if (YFCObject.isVoid(maxShipments)) {
        // The user's preference is only consulted when the input has no value.
        maxShipments = YCDStoreUtils.getUserPreferences(env, assignToUser, "BATCH_MAX_SHIPMENTS");
      }

      if (YFCObject.isVoid(maxShipments)) {
        // With no value at all, 10 applies; "5" is kept, while "0" or "abc" raise YFS10322.
        input.setIntAttribute(MAX_SHIPMENTS_ATTR, 10);
      }
      else {
        try {
          int num = Integer.parseInt(maxShipments);
          if (num < 1) {
            throw new YFCException("YFS10322");
          }
          input.setAttribute(MAX_SHIPMENTS_ATTR, maxShipments);
        }
        catch (NumberFormatException e) {
          throw new YFCException("YFS10322");
        }
      }

      String maxShpLine = input.getAttribute(MAX_SHP_LINES_ATTR);
      if (YFCObject.isVoid(maxShpLine)) {
        // The default is 3000; a supplied value is only checked to be a positive integer and is
        // kept as given.
        input.setIntAttribute(MAX_SHP_LINES_ATTR, 3000);
      }
      else {
        try {
          int maxShpLineNum = Integer.parseInt(maxShpLine);
          if (maxShpLineNum < 1) {
            throw new YFCException("YFS10322");
          }
        }
        catch (NumberFormatException e) {
          throw new YFCException("YFS10322");
        }
      }

      // Without configured criteria, batches are split by department group and enterprise.
      YFCElement batchBy = input.getChildElement(CONFIGURE_BATCH_BY_ELEM);
      if (YFCObject.isVoid(batchBy)) {
        // If there is no configured Batching Criteria, then default Dept and Ent will be batching criteria
        batchBy = input.createChild(CONFIGURE_BATCH_BY_ELEM);

        YFCElement defaultBatchByAttr1 = batchBy.createChild("Attribute");
        defaultBatchByAttr1.setAttribute("Name", "DepartmentCode");
        defaultBatchByAttr1.setAttribute("Entity", "ShipmentLine");

        YFCElement defaultBatchByAttr2 = batchBy.createChild("Attribute");
        defaultBatchByAttr2.setAttribute("Name", "EnterpriseCode");
        defaultBatchByAttr2.setAttribute("Entity", "Shipment");

        // The default criteria include ShipmentLine DepartmentCode, which means department groups
        // are used.
        getDeptGroups = true;
      }
      else {
        validateBatchingCriteria(env, batchBy);
      }

      YFCElement orderBy = input.getChildElement("SortLinesBy");
      if (YFCObject.isVoid(orderBy)) {
        // Lines default to ascending expected shipment date, which also lets the oldest-date
        // tracking be skipped.
        YFCElement defaultOrderByAttr = input.createChild("SortLinesBy").createChild("Attribute");
        defaultOrderByAttr.setAttribute("Name", "ExpectedShipmentDate");
        defaultOrderByAttr.setAttribute("Entity", "Shipment");

        isFirstSortByExpShpDate = true;
      }
      else {
        // The same check applies to sort attributes, but only ConfigureBatchBy can switch on
        // department groups.
        validateBatchingCriteria(env, orderBy);
      }
    }
    cat.endTimer("validateInput");
  }

  /**
   * Checks that each Attribute refers to a Shipment or ShipmentLine column.
   * 
   * @param env
   * @param batchByElem
   */
  private void validateBatchingCriteria(YFSEnvironment env, YFCElement batchByElem) {
    cat.beginTimer("validateBatchingCriteria");

    YFCNodeList<YFCElement> sortBatchByAttrNL = batchByElem.getElementsByTagName("Attribute");
    YFCEntityDBHome tableDBHome = null;
    for (int i = 0; i < sortBatchByAttrNL.getLength(); i++) {
      YFCElement attrElem = sortBatchByAttrNL.item(i);
      String entity = attrElem.getAttribute("Entity");
      String name = attrElem.getAttribute("Name");
      String sXMLname = attrElem.getAttribute("Name");
      // Only Shipment and ShipmentLine are accepted; any other entity raises YCD00092 with the
      // entity named.
      if ("Shipment".equals(entity)) {
        tableDBHome = YFS_ShipmentDBHome.getInstance();
      }
      else if ("ShipmentLine".equals(entity)) {
        tableDBHome = YFS_Shipment_LineDBHome.getInstance();
      }
      else {
        YFCException error = new YFCException("YCD00092");
        error.setAttribute("Entity", entity);
        throw error;
      }

      // Attributes under Extn are checked against their Extn_ column names.
      if (!YFCObject.isVoid(name) && "Extn".equals(attrElem.getParentNode().getNodeName())) {
        name = "Extn_" + name;
      }

      // The name must map to a column of the chosen table; otherwise YFC0015 reports the name as
      // given in the XML.
      if (YFCObject.isVoid(name) || (!YFCObject.isVoid(name) && YFCObject.isVoid(tableDBHome.getColumnName(name)))) {
        YFCException e = new YFCException("YFC0015");
        e.setAttribute("Column", sXMLname);
        e.setAttribute("Table", tableDBHome.getTableName());
        throw e;
      }

      // The comparison uses the possibly prefixed name, so only a plain DepartmentCode under
      // ConfigureBatchBy switches on department groups.
      if (CONFIGURE_BATCH_BY_ELEM.equals(batchByElem.getNodeName()) && "ShipmentLine".equals(entity) && "DepartmentCode".equals(name)) {
        getDeptGroups = true;
      }

    }

    cat.endTimer("validateBatchingCriteria");
  }
}
