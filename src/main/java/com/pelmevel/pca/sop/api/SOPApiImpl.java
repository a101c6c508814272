/*
 * Exposes store-operations entry points (customer pick confirmation, receipts, count sheets,
 * physical counts, store rules and user groups) as public methods. Each method creates a fresh
 * helper from the business package, hands it the environment and input document unchanged, and
 * returns the helper's output document. No state is kept between calls, so one instance can serve
 * every method in any order. Every exception thrown by a helper call is rethrown as a YFCException
 * built from it, and several methods also run reset in a finally block.
 */
package com.pelmevel.pca.sop.api;

import com.pelmevel.pca.sop.business.SOPAcceptVarianceForPhysicalCount;
import com.pelmevel.pca.sop.business.SOPConfirmCustomerPick;
import com.pelmevel.pca.sop.business.SOPGetCountResultListForStore;
import com.pelmevel.pca.sop.business.SOPGetMissingItemsForPhysicalCount;
import com.pelmevel.pca.sop.business.SOPGetStoreRuleList;
import com.pelmevel.pca.sop.business.SOPGetStoreUserGroupList;
import com.pelmevel.pca.sop.business.SOPManageCountSheet;
import com.pelmevel.pca.sop.business.SOPRecordCountSheet;
import com.pelmevel.pca.sop.business.SOPRecordPhysicalCount;
import com.pelmevel.pca.sop.business.SOPRecordReceiptInOneStep;
import com.pelmevel.pca.sop.business.SOPRuleSyncher;
import com.pelmevel.pca.sop.business.SOPStartPhysicalCountForStore;
import com.pelmevel.pca.sop.business.SOPUndoPick;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class to implement APIs
 * 
 */
public class SOPApiImpl {

	private static YFCLogCategory cat = YFCLogCategory
			.instance(SOPApiImpl.class);

	/**
	 * Returns the environment itself when it already is a YFSContext. Otherwise it builds a
	 * YCPContext from the environment's user and program ids and returns null if that construction
	 * throws, so callers must accept a null context.
	 */
	private YFSContext getContext(YFSEnvironment env) {
		if (env instanceof YFSContext) {
			return (YFSContext) env;
		} else {
			// Otherwise build a context from the environment's user and program ids
			try {
				return new YCPContext(env.getUserId(), env.getProgId());
			} catch (Exception e) {
				return null;
			}
		}
	}

	public void reset() {

	}

	/**
	 * Creates a new SOPConfirmCustomerPick per call and returns its document. Any exception,
	 * checked or not, becomes a YFCException, and reset runs on both success and failure.
	 */
	public Document confirmCustomerPick(YFSEnvironment oEnv, Document inDoc) {
		SOPConfirmCustomerPick oSopConfirm = new SOPConfirmCustomerPick();
		try {
			return oSopConfirm.confirmCustomerPick(oEnv, inDoc);
		} catch (Exception e) {
			throw new YFCException(e);
		} finally {
			reset();
		}
	}

	public Document recordReceiptInOneStep(YFSEnvironment oEnv, Document inDoc) {
		SOPRecordReceiptInOneStep oRecordReceiptConfirm = new SOPRecordReceiptInOneStep();
		try {
			return oRecordReceiptConfirm.recordReceiptInOneStep(oEnv, inDoc);
		} catch (Exception e) {
			throw new YFCException(e);
		} finally {
			reset();
		}
	}

	/**
	 * The helper is created before the try, so an exception from its constructor escapes
	 * unwrapped; only the manageCountSheet call itself is converted to YFCException. The same
	 * holds for the other count and list methods below that create their helper outside the try.
	 */
	public Document manageCountSheet(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException, RemoteException, YFSException {
		SOPManageCountSheet oSOPManageCountSheet = new SOPManageCountSheet();
		try {
			return oSOPManageCountSheet.manageCountSheet(env, inXML);
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	public Document recordCountSheet(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException, RemoteException, YFSException {
		SOPRecordCountSheet sopRecordCountSheet = new SOPRecordCountSheet();
		try {
			return sopRecordCountSheet.recordCountSheet(env, inXML);
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	/**
	 * Resolves a context, validates the input through SOPRuleSyncher, and only then checks the
	 * root element. A validation failure therefore surfaces as YFCException before the null check
	 * is reached.
	 */
	public Document synchStoreRule(YFSEnvironment oEnv, Document inDoc) {

		try {

			// May be null when the environment is not a context and one cannot be built; it is
			// passed on as is to synchStoreRule.
			YFSContext oCtx = getContext(oEnv);

			SOPRuleSyncher oSOPRuleSyncher = new SOPRuleSyncher();

			oSOPRuleSyncher.validateInputXML(YFCDocument
					.getDocumentFor(inDoc));

			Element elemRuleSyncher = inDoc.getDocumentElement();
			// A document without a root element yields a null result instead of calling the
			// syncher.
			if (elemRuleSyncher == null) {
				return null;
			}
			// The syncher receives the derived context rather than the raw environment, unlike the
			// other helpers in this class.
			return oSOPRuleSyncher.synchStoreRule(oCtx, inDoc);
		} catch (Exception ex) {
			throw new YFCException(ex);
		} finally {
			reset();
		}

	}

	public Document startPhysicalCountForStore(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException, RemoteException, YFSException {
		SOPStartPhysicalCountForStore oSOPStartPhysicalCountForStore = new SOPStartPhysicalCountForStore();
		try {
			return oSOPStartPhysicalCountForStore.startPhysicalCountForStore(env, inXML);
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	public Document getCountResultListForStore(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException, RemoteException, YFSException {
		SOPGetCountResultListForStore oSOPGetCountResultListForStore = new SOPGetCountResultListForStore();
		try {
			return oSOPGetCountResultListForStore.getCountResultListForStore(env, inXML);
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	public Document getMissingItemsForPhysicalCount(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException, RemoteException, YFSException {
		SOPGetMissingItemsForPhysicalCount oSOPGetMissingItemsForPhysicalCount = new SOPGetMissingItemsForPhysicalCount();
		try {
			return oSOPGetMissingItemsForPhysicalCount.getMissingItemsForPhysicalCount(env, inXML);
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	public Document recordPhysicalCount(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException, RemoteException, YFSException {
		SOPRecordPhysicalCount oRecordPhysicalCount = new SOPRecordPhysicalCount();
		try {
			return oRecordPhysicalCount.recordPhysicalCount(env, inXML);
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	public Document acceptVarianceForPhysicalCount(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException, RemoteException, YFSException {
		SOPAcceptVarianceForPhysicalCount oSOPAcceptVarianceForPhysicalCount = new SOPAcceptVarianceForPhysicalCount();
		try {
			return oSOPAcceptVarianceForPhysicalCount.acceptVarianceForPhysicalCount(env, inXML);
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	public Document getStoreUserGroupList(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException, RemoteException, YFSException {
		SOPGetStoreUserGroupList oSOPGetStoreUserGroupList = new SOPGetStoreUserGroupList();
		try {
			return oSOPGetStoreUserGroupList.getStoreUserGroupList(env, inXML);
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}

	/**
	 * Delegates to undoBackroomPick; because the helper is created inside the try, a constructor
	 * failure is also wrapped in YFCException.
	 */
	public Document undoPick(YFSEnvironment oEnv, Document inDoc)
			throws IllegalArgumentException, RemoteException, YFSException {
		try {
			SOPUndoPick oSOPUndoPick = new SOPUndoPick();
			return oSOPUndoPick.undoBackroomPick(oEnv, inDoc);
		} catch (Exception ex) {
			throw new YFCException(ex);
		} finally {
			reset();
		}
	}
	/**
	 * Same pattern as undoPick: helper creation and the list call are both inside the try, and
	 * reset runs whether or not the call fails.
	 */
	public Document getStoreRuleList(YFSEnvironment oEnv, Document inDoc)
			throws IllegalArgumentException, RemoteException, YFSException {
		try {
			
			SOPGetStoreRuleList oSOPStoreRuleList = new SOPGetStoreRuleList();
			return oSOPStoreRuleList.getStoreRuleList(oEnv, inDoc);
		} catch (Exception ex) {
			throw new YFCException(ex);
		} finally {
			reset();
		}
	}

}
