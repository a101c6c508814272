/*
 * Builds a wave summary for the wave and node named on the input root. It calls getWaveSummary
 * with a narrow output template and copies WaveNo and Node onto the result root. It then calls
 * getBatchList for that wave and node and stores the record count as TotalNoOfBatches on
 * OverallSummary. The current getWaveSummary, getBatchList and getShipmentContainerList templates
 * are captured first and put back in a finally block. The environment must be a YFSContext, since
 * getContext returns null for any other kind.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

/**
 * Builds the wave summary data (getWaveSummary output enriched with the wave
 * number, node and total number of batches) for a given wave and node.
 */
public class YNWGetDataForWaveSummary {

	/**
	 * Logger for the verbose traces; each trace is guarded by isVerboseEnabled, so the document
	 * strings are only built when verbose logging is on.
	 */
	YFCLogCategory cat = YFCLogCategory.instance(YNWGetDataForWaveSummary.class);

	public Document getDataForWaveSummary(YFSEnvironment env, Document indoc) {

		YFCDocument outDoc = null;
		YFCDocument inDoc = YFCDocument.getDocumentFor(indoc);
		if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Input document to the getDataForWaveSummary API : "+inDoc.getString());


		if (!YFCObject.isNull(inDoc)) {

			YFCElement inDocRoot = inDoc.getDocumentElement();

			YFCElement outDocRoot = null;

			// Both WaveNo and Node must be non-void; otherwise no API runs, no template is touched
			// and the input is returned unchanged.
			if (!YFCObject.isVoid(inDocRoot.getAttribute("WaveNo"))
					&& !YFCObject.isVoid(inDocRoot.getAttribute("Node"))) {

				// The three current API templates are captured before any are overwritten so the
				// finally block can put them back; a template that was void beforehand is
				// cleared again, so the one set here does not stay on the environment.
				Object oExistingApiTemplateWaveSummary = getContext(env)
						.getApiTemplate("getWaveSummary");
				Object oExistingApiTemplateBatchList = getContext(env)
						.getApiTemplate("getBatchList");
				Object oExistingApiTemplateShipmentContainerList = getContext(
						env).getApiTemplate("getShipmentContainerList");

				try {

					// The template limits the getWaveSummary output to OverallSummary with
					// TotalShipments and the QuantitySummary case counts.
					setTemplateForWaveSummary(env);


					YFCDocument getWaveSummaryInDoc = getDataWaveSummaryInDoc(
							inDocRoot.getAttribute("WaveNo"), inDocRoot
									.getAttribute("Node"));
					if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Input Document to getWaveSummary : "+getWaveSummaryInDoc.getString());

					outDoc = YNWAPIUtil.invokeAPI(env, "getWaveSummary",
							getWaveSummaryInDoc);
					outDocRoot = outDoc.getDocumentElement();

					// WaveNo and Node are copied onto the output root before
					// getDataFromGetBatchList runs, because that method reads them from outDocRoot
					// and the getWaveSummary template does not ask for them.
					getDataFromPrintWaveXML(getContext(env), inDocRoot,
							outDocRoot);
					if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Output Document from getWaveSummary : "+outDoc.getString());

					getDataFromGetBatchList(getContext(env), outDocRoot);
					if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Output Document after  getDataFromGetBatchList : "+outDoc.getString());

				} catch (Exception e) {

					// Runtime exceptions pass through unchanged and checked ones are wrapped, so
					// the method needs no throws clause while the finally block still restores the
					// templates.
					if (e instanceof RuntimeException) throw (RuntimeException) e;
					throw new RuntimeException(e);

				} finally {

					if (!YFCObject.isVoid(oExistingApiTemplateWaveSummary)) {
						env.setApiTemplate("getWaveSummary",
								(Document) oExistingApiTemplateWaveSummary);
					} else {
						env.setApiTemplate("getWaveSummary", (Document) null);
					}

					if (!YFCObject.isVoid(oExistingApiTemplateBatchList)) {
						env.setApiTemplate("getBatchList",
								(Document) oExistingApiTemplateBatchList);
					} else {
						env.setApiTemplate("getBatchList", (Document) null);
					}

					// getShipmentContainerList is put back only when it held a value; this class
					// never sets that template, so there is nothing to clear.
					if (!YFCObject.isVoid(oExistingApiTemplateShipmentContainerList)) {
						env.setApiTemplate("getShipmentContainerList",
								(Document) oExistingApiTemplateShipmentContainerList);
					}

				}
			}

		}

		// outDoc stays null when the input lacks WaveNo or Node; the input is then given back.
		return outDoc == null ? indoc : outDoc.getDocument();
	}

	/**
	 * Queries getBatchList by the WaveNo and Node already on outDocRoot and writes the count as
	 * TotalNoOfBatches. The count is read as a double and truncated to int, so "7" becomes 7.0 and
	 * then 7. When the count is void or OverallSummary is missing, nothing is written.
	 */
	private void getDataFromGetBatchList(YFSContext env, YFCElement outDocRoot) {
		YFCDocument getBatchListInDoc;
		YFCElement getBatchListOutDocRoot;
		setTemplateForBatchList(env);
		getBatchListInDoc = getDataForBatchListInDoc(outDocRoot
				.getAttribute("WaveNo"), outDocRoot.getAttribute("Node"));
		if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Input Document to getBatchList : "+getBatchListInDoc.getString());

		YFCDocument getBatchListOutDoc = YNWAPIUtil.invokeAPI(env, "getBatchList", getBatchListInDoc);
		if (YFCLogUtil.isVerboseEnabled())cat.verbose(" The Output Document from getBatchList : "+getBatchListOutDoc.getString());

		getBatchListOutDocRoot = getBatchListOutDoc.getDocumentElement();

		if (!YFCObject.isVoid(getBatchListOutDocRoot.getAttribute("TotalNumberOfRecords"))) {
			YFCElement overAllSummaryElem = outDocRoot.getChildElement("OverallSummary");
			if (!YFCObject.isVoid(overAllSummaryElem))
				overAllSummaryElem.setIntAttribute("TotalNoOfBatches", (int) getBatchListOutDocRoot.getDoubleAttribute("TotalNumberOfRecords"));
		}
	}

	private YFCDocument getDataForBatchListInDoc(String waveNo, String node) {
		YFCDocument getBatchListInDoc = YFCDocument.createDocument("Batch");
		YFCElement getBatchListInDocRoot = getBatchListInDoc.getDocumentElement();
		getBatchListInDocRoot.setAttribute("WaveNo", waveNo);
		getBatchListInDocRoot.setAttribute("Node", node);
		return getBatchListInDoc;
	}

	private void setTemplateForBatchList(YFSEnvironment env) {
		YFCDocument batchList = YFCDocument.createDocument("BatchList");
		YFCElement batchListDocRoot = batchList.getDocumentElement();
		// The empty value marks TotalNumberOfRecords as the only attribute requested on the
		// BatchList root.
		batchListDocRoot.setAttribute("TotalNumberOfRecords", "");
		env.setApiTemplate("getBatchList", batchList.getDocument());
	}

	/**
	 * Nests the keys as WaveSummary/WaveList/Wave, with WaveNo and Node on the Wave element.
	 */
	private YFCDocument getDataWaveSummaryInDoc(String waveNo, String node) {

		YFCDocument getWaveSummaryInDoc = YFCDocument
				.createDocument("WaveSummary");

		YFCElement getWaveSummmaryInDocRoot = getWaveSummaryInDoc
				.getDocumentElement();

		YFCElement getWaveListInDocRoot = getWaveSummmaryInDocRoot
				.createChild("WaveList");

		YFCElement getWaveInDocRoot = getWaveListInDocRoot.createChild("Wave");

		getWaveInDocRoot.setAttribute("WaveNo", waveNo);

		getWaveInDocRoot.setAttribute("Node", node);

		return getWaveSummaryInDoc;

	}

	private void setTemplateForWaveSummary(YFSEnvironment env) {

		YFCDocument waveSummary = YFCDocument.createDocument("WaveSummary");

		YFCElement waveSummaryDocRoot = waveSummary.getDocumentElement();

		// OverallSummary is also the element that getDataFromGetBatchList later adds
		// TotalNoOfBatches to.
		YFCElement elemOverallSummary = waveSummaryDocRoot.createChild("OverallSummary");
		elemOverallSummary.setAttribute("TotalShipments", "");

		//set the Quantity Attributes from getWaveSummary
		YFCElement elemQuantitySummary = elemOverallSummary.createChild("QuantitySummary");
		elemQuantitySummary.setAttribute("NumberOfFullCases", "");
		elemQuantitySummary.setAttribute("NumberOfLooseCases", "");
		elemQuantitySummary.setAttribute("TotalNumberOfCases", "");

		env.setApiTemplate("getWaveSummary", waveSummary.getDocument());

	}

	private void getDataFromPrintWaveXML(YFSContext context,
			YFCElement inDocRoot, YFCElement outDocRoot) {

		outDocRoot.setAttribute("WaveNo", inDocRoot.getAttribute("WaveNo"));
		outDocRoot.setAttribute("Node", inDocRoot.getAttribute("Node"));

	}

	/**
	 * Returns env cast to YFSContext, or null when it is some other kind of environment.
	 */
	private YFSContext getContext(YFSEnvironment env) {
		if (env instanceof YFSContext) {
			return (YFSContext) env;

		}
		return null;

	}

}
