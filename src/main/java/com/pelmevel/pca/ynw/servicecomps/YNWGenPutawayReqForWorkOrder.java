/*
 * Builds and creates a putaway move request from a work order. The input root is used as the work
 * order when it has a direct activity-detail child. Otherwise the work order is fetched with
 * getWorkOrderDetails, using an output template that is swapped in only for that call. processData
 * adds the header attributes. It then adds lines from either the single detail or every detail of
 * the activity that sorts first by ActivitySeqNo. createMoveRequest runs only if at least one line
 * was added, and the caller gets back the same Document it passed in.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Move_RequestDBHome;
import com.pelmevel.shared.dbclasses.YFS_Move_Request_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Move_Request_Line_TagDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_Order_ActivityDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_Order_Activity_DtlDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_Order_Component_TagDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_Order_TagDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Collections;
import java.util.Iterator;

import org.w3c.dom.Document;

public class YNWGenPutawayReqForWorkOrder
{
  /**
   * Shared logger for trace output and the quantity debug lines.
   */
  private static YFCLogCategory cat = YFCLogCategory.instance(YNWGenPutawayReqForWorkOrder.class);

  public Document generatePutawayRequestForWorkOrder(YFSEnvironment env, Document doc) throws Exception
  {
    YFCDocument docInput = YFCDocument.getDocumentFor(doc);
    if (!(YFCObject.isVoid(docInput)))
    {
      trace("generatePutawayRequestForWorkOrder Input", docInput.getDocumentElement());

      // A detail on the input means the caller already supplied the work order and it is used as
      // given; otherwise the root's attributes serve only as the key for a getWorkOrderDetails
      // lookup.
      YFCElement elemInput = doesInputHaveWorkOrderActivityDtl(docInput.getDocumentElement()) ? docInput.getDocumentElement() : getWorkOrderDetails(env, docInput);

      trace("getWorkOrderDetails Input", elemInput);
      if (!(YFCObject.isVoid(elemInput)))
        processData(env, elemInput);
    }
    // The created move request is not returned; callers always get back the input Document.
    return doc;
  }

  /**
   * Only a direct child of the root counts; a detail nested under WorkOrderActivities does not.
   */
  private boolean doesInputHaveWorkOrderActivityDtl(YFCElement elemInput)
  {
    return (!(YFCObject.isVoid(elemInput.getChildElement(YFS_Work_Order_Activity_DtlDBHome.getInstance().getXMLName()))));
  }

  private YFCElement getWorkOrderDetails(YFSEnvironment env, YFCDocument inDoc)
  {
    // The cast requires env to be a YFSContext at run time, or a ClassCastException is thrown
    // before any API call.
    Object oExistingApiTemplate = ((YFSContext)env).getApiTemplate("getWorkOrderDetails");

    // The custom template shapes the API output so it holds the attributes, components,
    // activities, details and tags read later by processData.
    env.setApiTemplate("getWorkOrderDetails", getWorkOrderDetailsTemplate().getDocument());
    YFCDocument docWorkOrder;
    try {
      docWorkOrder = invokeAPI(env, "getWorkOrderDetails", getWorkOrderDetailsInput(inDoc));
    } finally {
      // The prior template is put back when one existed; if none existed, the template set here
      // is cleared from the environment.
      if (!(YFCObject.isVoid(oExistingApiTemplate))) {
        env.setApiTemplate("getWorkOrderDetails", (Document)oExistingApiTemplate);
      } else {
        env.clearApiTemplate("getWorkOrderDetails");
      }
    }
    // Null when the API gave no output, which makes the caller skip processing.
    return (YFCObject.isVoid(docWorkOrder) ? null : docWorkOrder.getDocumentElement());
  }

  private YFCDocument getWorkOrderDetailsInput(YFCDocument inDoc)
  {
    YFCDocument doc = YFCDocument.createDocument(YFS_Work_OrderDBHome.getInstance().getXMLName());

    // Every root attribute of the caller's input is copied onto the new root, so whatever keys the
    // caller sent are passed to the lookup.
    doc.getDocumentElement().setAttributes(inDoc.getDocumentElement().getAttributes());

    return doc;
  }

  /**
   * Every failure surfaces as a YFCException: a YFSException is wrapped with its error code kept,
   * a YFCException passes through, and any other exception is wrapped. A null API output gives
   * null.
   */
  public YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc)
  {
    try
    {
      YIFApi oApi = YIFClientFactory.getInstance().getApi();

      Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());

      return (YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc)); } catch (YFSException yfsEx) {
      throw new YFCException(yfsEx, yfsEx.getErrorCode()); } catch (YFCException yfcEx) {
      throw yfcEx;
    }
    catch (Exception ex)
    {
      throw new YFCException(ex);
    }
  }

  private YFCDocument getWorkOrderDetailsTemplate()
  {
    // Stays null if parsing throws, since the exception is caught and ignored.
    YFCDocument docTemplate = null;
    try {
      String sTemplate = "<WorkOrder ServiceItemGroupCode=\"\" EnterpriseCode=\"\" ItemID=\"\" NodeKey=\"\" ShipByDate=\"\" ProductClass=\"\" QuantityCompleted=\"\" Segment=\"\" SegmentType=\"\" Uom=\"\" WorkOrderKey=\"\">" + "<WorkOrderComponents>" + "<WorkOrderComponent/>" + "</WorkOrderComponents>" + "<WorkOrderActivities>" + "<WorkOrderActivity ActivityCode=\"\" ActivitySeqNo=\"\" IsComplete=\"\" QuantityComplete=\"\" WorkOrderActivityKey=\"\" WorkOrderKey=\"\">" + "<WorkOrderActivityDtls>" + "<WorkOrderActivityDtl ActivityCode=\"\" ActivityLocationId=\"\" CaseId=\"\" PalletId=\"\" QuantityCompleted=\"\" QuantityReleased=\"\" QuantityRequested=\"\" SerialNo=\"\" WorkOrderActivityDtlKey=\"\" WorkOrderKey=\"\">" + "<WorkOrderTag BatchNo=\"\" LotAttribute1=\"\" LotAttribute2=\"\" LotAttribute3=\"\" LotKeyReference=\"\" LotNumber=\"\" ManufacturingDate=\"\" RevisionNo=\"\" WorkOrderKey=\"\" WorkOrderTagKey=\"\"/>" + "</WorkOrderActivityDtl>" + "</WorkOrderActivityDtls>" + "</WorkOrderActivity>" + "</WorkOrderActivities>" + "</WorkOrder>";

      docTemplate
        = YFCDocument.parse(sTemplate);
    }
    catch (Exception e)
    {
    }

    return docTemplate;
  }

  private void processData(YFSEnvironment env, YFCElement elemInput)
  {
    // The move request is built as a detached document, and its root later receives the header
    // attributes and the lines container.
    YFCElement elemMoveRequestInput = YFCDocument.createDocument(YFS_Move_RequestDBHome.getInstance().getXMLName()).getDocumentElement();

    updateMoveRequestElem(elemInput, elemMoveRequestInput);

    // The lines container is created before any line is added, so each helper appends to this one
    // element.
    YFCElement elemMoveRequestLines = elemMoveRequestInput.createChild(YFS_Move_Request_LineDBHome.getInstance().getListXMLName());

    if (doesInputHaveWorkOrderActivityDtl(elemInput))
    {
      YFCElement elemInputWorkOrderActivityDtl = elemInput.getChildElement(YFS_Work_Order_Activity_DtlDBHome.getInstance().getXMLName());

      updateMoveRequestLine(elemInput, elemMoveRequestLines, elemInputWorkOrderActivityDtl);
    } else {
      processForMultipleWorkOrderActivities(env, elemInput, elemMoveRequestInput, elemMoveRequestLines);
    }

    // A line is created only by the item or LPN paths, so a work order with no qualifying detail
    // creates no move request.
    if (canCreatePutawayMoveRequest(elemMoveRequestInput)) {
      trace("MoveRequest Input", elemMoveRequestInput);

      // The owner document is passed so the API receives the whole move request, not only the root
      // element.
      createPutawayMoveRequest(env, elemMoveRequestInput.getOwnerDocument());
    }
  }

  /**
   * Only the activity picked by getLastWorkOrderActivity contributes lines; details of every other
   * activity are ignored.
   */
  private void processForMultipleWorkOrderActivities(YFSEnvironment env, YFCElement elemInput, YFCElement elemMoveRequestInput, YFCElement elemMoveRequestLines)
  {
    YFCElement elemLastWorkOrderActivity = getLastWorkOrderActivity(elemInput);

    if (!(YFCObject.isVoid(elemLastWorkOrderActivity)))
    {
      YFCElement elemWorkOrderActivityDtls = elemLastWorkOrderActivity.getChildElement("WorkOrderActivityDtls");

      if (!(YFCObject.isVoid(elemWorkOrderActivityDtls)))
      {
        // Every child of WorkOrderActivityDtls is treated as a detail, whatever its element name.
        Iterator itrFst = elemWorkOrderActivityDtls.getChildren();
        while (itrFst.hasNext())
        {
          YFCElement elemWorkOrderActivityDtl = (YFCElement)itrFst.next();

          updateMoveRequestLine(elemInput, elemMoveRequestLines, elemWorkOrderActivityDtl);
        }
      }
    }
  }

  private void updateMoveRequestLine(YFCElement elemInput, YFCElement elemMoveRequestLines, YFCElement elemWorkOrderActivityDtl)
  {
    // A detail with either CaseId or PalletId set gives exactly one LPN line. With both empty,
    // item lines are added only when the work order has ItemID, Uom and ProductClass; otherwise
    // the detail adds nothing.
    if ((YFCObject.isVoid(elemWorkOrderActivityDtl.getAttribute("CaseId"))) && (YFCObject.isVoid(elemWorkOrderActivityDtl.getAttribute("PalletId"))))
    {
      if (doesInputHaveItem(elemInput))
        updateMoveRequestLineForItems(elemInput, elemMoveRequestLines, elemWorkOrderActivityDtl);
    }
    else updateMoveRequestLineForLPNs(elemInput, elemMoveRequestLines, elemWorkOrderActivityDtl);
  }

  private boolean doesInputHaveItem(YFCElement elemInput)
  {
    // All three attributes must be non-void; missing any one of them turns off the item path.
    return ((!(YFCObject.isVoid(elemInput.getAttribute("ItemID")))) && (!(YFCObject.isVoid(elemInput.getAttribute("Uom")))) && (!(YFCObject.isVoid(elemInput.getAttribute("ProductClass")))));
  }

  private boolean canCreatePutawayMoveRequest(YFCElement elemMoveRequestInput)
  {
    // The root's first child is the lines container created in processData, so this is true once
    // it holds at least one line.
    return (!(YFCObject.isVoid(elemMoveRequestInput.getFirstChildElement().getFirstChildElement())));
  }

  private void createPutawayMoveRequest(YFSEnvironment env, YFCDocument docMoveRequest)
  {
    invokeAPI(env, "createMoveRequest", docMoveRequest);
  }

  private void updateMoveRequestLineForItems(YFCElement elemInput, YFCElement elemMoveRequestLines, YFCElement elemWorkOrderActivityDtl)
  {
    String sServiceItemGroupCode = elemInput.getAttribute("ServiceItemGroupCode");
    YFCElement eSource = null;
    // For a DKIT work order, each component gets its own line, all with the same source location
    // and quantity basis.
    if (YFCObject.equals(sServiceItemGroupCode, "DKIT"))
    {
      // An empty or missing components list adds no lines, so no move request is created.
      YFCElement elemComponents = elemInput.getChildElement("WorkOrderComponents");
      Iterator oItr = YFCObject.isVoid(elemComponents) ? Collections.emptyIterator() : elemComponents.getChildren();
      while (oItr.hasNext()) {
        eSource = (YFCElement)oItr.next();
        YFCElement elemMoveRequestLine = getNewMoveRequestLine(elemInput, elemMoveRequestLines, elemWorkOrderActivityDtl);
        setMoveRequestLineDetails(elemInput, elemMoveRequestLine, eSource, elemWorkOrderActivityDtl, sServiceItemGroupCode);
      }
    } else {
      // For other work orders the work order element itself supplies the item attributes, giving
      // exactly one line per detail.
      eSource = elemInput;
      YFCElement elemMoveRequestLine = getNewMoveRequestLine(elemInput, elemMoveRequestLines, elemWorkOrderActivityDtl);
      setMoveRequestLineDetails(elemInput, elemMoveRequestLine, eSource, elemWorkOrderActivityDtl, sServiceItemGroupCode);
    }
  }

  private void setMoveRequestLineDetails(YFCElement elemInput, YFCElement elemMoveRequestLine, YFCElement eSource, YFCElement elemWorkOrderActivityDtl, String sServiceItemGroupCode)
  {
    // Item identity is copied from eSource, which is either a DKIT component or the work order
    // itself.
    elemMoveRequestLine.setAttribute("ItemId", eSource.getAttribute("ItemID"));
    elemMoveRequestLine.setAttribute("UnitOfMeasure", eSource.getAttribute("Uom"));
    elemMoveRequestLine.setAttribute("ProductClass", eSource.getAttribute("ProductClass"));
    elemMoveRequestLine.setAttribute("SegmentType", eSource.getAttribute("SegmentType"));
    elemMoveRequestLine.setAttribute("Segment", eSource.getAttribute("Segment"));

    // The same detail quantity is the basis for every line this detail produces.
    double dQtyBeingConfirmed = getRequestQty(elemWorkOrderActivityDtl);
    if (cat.isDebugEnabled()) {
      cat.debug("---QtyBeingConfirmed---" + dQtyBeingConfirmed);
    }

    if (YFCObject.equals(sServiceItemGroupCode, "DKIT"))
    {
      // Example: 4 units confirmed on the detail and ComponentQuantity 2.5 give a RequestQuantity
      // of 10 for this component's line.
      double dCompQty = eSource.getDoubleAttribute("ComponentQuantity");
      double moveQty = dQtyBeingConfirmed * dCompQty;
      if (cat.isDebugEnabled()) {
        cat.debug("---moveQty = dQtyBeingConfirmed*dCompQty ---:[" + moveQty + "]");
      }
      // The work order's ShipByDate wins; the component's is used only when the work order has
      // none.
      elemMoveRequestLine.setAttribute("ShipByDate", getShipByDate(elemInput, eSource));
      elemMoveRequestLine.setAttribute("SerialNo", eSource.getAttribute("SerialNo"));
      elemMoveRequestLine.setAttribute("RequestQuantity", moveQty);

      // The component's own tag, not the detail's, is copied onto the line tag.
      if (!(YFCObject.isVoid(eSource.getChildElement(YFS_Work_Order_Component_TagDBHome.getInstance().getXMLName()))))
      {
        YFCElement elemMoveRequestLineTag = elemMoveRequestLine.createChild(YFS_Move_Request_Line_TagDBHome.getInstance().getXMLName());

        elemMoveRequestLineTag.setAttributes(eSource.getChildElement(YFS_Work_Order_Component_TagDBHome.getInstance().getXMLName()).getAttributes());
      }
    }
    else
    {
      // For non-DKIT lines, ShipByDate falls back to the detail, and SerialNo and the tag come
      // from the detail.
      elemMoveRequestLine.setAttribute("ShipByDate", getShipByDate(elemInput, elemWorkOrderActivityDtl));
      elemMoveRequestLine.setAttribute("SerialNo", elemWorkOrderActivityDtl.getAttribute("SerialNo"));
      elemMoveRequestLine.setAttribute("RequestQuantity", dQtyBeingConfirmed);

      if (!(YFCObject.isVoid(elemWorkOrderActivityDtl.getChildElement(YFS_Work_Order_TagDBHome.getInstance().getXMLName()))))
      {
        YFCElement elemMoveRequestLineTag = elemMoveRequestLine.createChild(YFS_Move_Request_Line_TagDBHome.getInstance().getXMLName());

        elemMoveRequestLineTag.setAttributes(elemWorkOrderActivityDtl.getChildElement(YFS_Work_Order_TagDBHome.getInstance().getXMLName()).getAttributes());
      }
    }
  }

  private String getShipByDate(YFCElement elemInput, YFCElement elemWorkOrderActivityDtl)
  {
    // Example: with no ShipByDate on the work order, the value of the second element is returned,
    // even if that is empty too.
    return (YFCObject.isVoid(elemInput.getAttribute("ShipByDate")) ? elemWorkOrderActivityDtl.getAttribute("ShipByDate") : elemInput.getAttribute("ShipByDate"));
  }

  private double getRequestQty(YFCElement elemWorkOrderActivityDtl)
  {
    // QuantityBeingConfirmed wins only when it is positive. Example: 3 being confirmed and 7
    // completed gives 3; 0 and 7 gives 7.
    return ((elemWorkOrderActivityDtl.getDoubleAttribute("QuantityBeingConfirmed") > 0.0D) ? elemWorkOrderActivityDtl.getDoubleAttribute("QuantityBeingConfirmed") : elemWorkOrderActivityDtl.getDoubleAttribute("QuantityCompleted"));
  }

  /**
   * LPN lines carry only the case or pallet id plus the common source location and enterprise; no
   * item, quantity or tag is set.
   */
  private void updateMoveRequestLineForLPNs(YFCElement elemInput, YFCElement elemMoveRequestLines, YFCElement elemWorkOrderActivityDtl)
  {
    YFCElement elemMoveRequestLine = getNewMoveRequestLine(elemInput, elemMoveRequestLines, elemWorkOrderActivityDtl);

    elemMoveRequestLine.setAttribute("CaseId", elemWorkOrderActivityDtl.getAttribute("CaseId"));

    elemMoveRequestLine.setAttribute("PalletId", elemWorkOrderActivityDtl.getAttribute("PalletId"));
  }

  private YFCElement getNewMoveRequestLine(YFCElement elemInput, YFCElement elemMoveRequestLines, YFCElement elemWorkOrderActivityDtl)
  {
    // Every line, item or LPN, is created here, so all share the same source location and
    // enterprise rules.
    YFCElement elemMoveRequestLine = elemMoveRequestLines.createChild(YFS_Move_Request_LineDBHome.getInstance().getXMLName());

    // The putaway source is the location where the activity detail was performed.
    elemMoveRequestLine.setAttribute("SourceLocationId", elemWorkOrderActivityDtl.getAttribute("ActivityLocationId"));

    elemMoveRequestLine.setAttribute("EnterpriseCode", elemInput.getAttribute("EnterpriseCode"));

    return elemMoveRequestLine;
  }

  private void updateMoveRequestElem(YFCElement elemInput, YFCElement elemMoveRequestInput)
  {
    // Header values are fixed apart from Node and WorkOrderKey, which are copied from the work
    // order's NodeKey and WorkOrderKey.
    elemMoveRequestInput.setAttribute("FromActivityGroup", "VAS");
    elemMoveRequestInput.setAttribute("Release", "Y");
    elemMoveRequestInput.setAttribute("Node", elemInput.getAttribute("NodeKey"));
    elemMoveRequestInput.setAttribute("WorkOrderKey", elemInput.getAttribute("WorkOrderKey"));
  }

  private YFCElement getLastWorkOrderActivity(YFCElement elemInput) {
    YFCElement elemLastWorkOrderActivity = null;
    YFCElement elemWorkOrderActivities = elemInput.getChildElement("WorkOrderActivities");
    if (!(YFCObject.isVoid(elemWorkOrderActivities)))
    {
      // after sorting by ActivitySeqNo, the first child is taken as the last activity
      doSort(elemWorkOrderActivities);
      // Takes the first child carrying the activity XML name, which is the first one in the sorted
      // order.
      elemLastWorkOrderActivity = elemWorkOrderActivities.getChildElement(YFS_Work_Order_ActivityDBHome.getInstance().getXMLName());
    }

    // The result is null when there is no WorkOrderActivities element, and
    // processForMultipleWorkOrderActivities then adds no lines.
    trace("getLastWorkOrderActivity", elemLastWorkOrderActivity);
    return elemLastWorkOrderActivity;
  }

  public void doSort(YFCElement elem)
  {
    trace("Before Sort", elem);
    String[] root = new String[1];
    root[0] = "ActivitySeqNo";
    // The children are compared as numbers on ActivitySeqNo alone, so "10" and "9" are ordered by
    // value, not as text.
    elem.sortNumericChildren(root, false);
    trace("After Sort", elem);
  }

  public void trace(String sKey, Object obj)
  {
    // Nothing is formatted or logged unless verbose logging is on. A void object logs only the
    // key, and a document logs its root element.
    if (!(YFCLogManager.verboseEnabled))
      return;
    if (YFCObject.isVoid(obj))
      cat.verbose("Key :\n" + sKey);
    else if (obj instanceof YFCDocument)
      cat.verbose(sKey + ":\n" + ((YFCDocument)obj).getDocumentElement().toString());
    else if (obj instanceof YFCElement)
      cat.verbose(sKey + ":\n" + ((YFCElement)obj).toString());
    else if (obj instanceof String)
      cat.verbose(sKey + ":\n" + (String)obj);
    else
      cat.verbose(sKey + ":\n" + obj.toString());
  }
}
