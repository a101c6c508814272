/*
 * Routes five store-operations user exits through one proxy that wraps the configured
 * implementation with state handling, locking, logging and timing on every call. Each method
 * preserves the environment state, enforces the invocation limit, and registers the exit name with
 * the log registry and timer. It then either runs a configured flow or casts the inherited
 * actualInstance to its own interface and calls it. The finally block releases the lock, restores
 * the saved state and records elapsed time as an Invocations statistic typed AGENT or API, so this
 * bookkeeping happens whether the exit returns or throws. The five methods differ only in the exit
 * name string and the interface they cast to.
 */
package com.pelmevel.pca.sop.api;

import com.pelmevel.pca.sop.japi.ue.SOPGetAdjustmentRulesUE;
import com.pelmevel.pca.sop.japi.ue.SOPGetCreditCardInfoUE;
import com.pelmevel.pca.sop.japi.ue.SOPGetCurrentPriceListUE;
import com.pelmevel.pca.sop.japi.ue.SOPGetPhysicalCountAccuracyUE;
import com.pelmevel.pca.sop.japi.ue.SOPUpdateExternalOrderUE;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogRegistry;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.statistics.YFCStatisticsContext;
import com.pelmevel.yfc.statistics.YFCStatisticsContextFactory;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public class SOPUserExitProxy extends YCPUEDefaultImpl implements
		SOPGetAdjustmentRulesUE, SOPGetCreditCardInfoUE, SOPGetCurrentPriceListUE, SOPGetPhysicalCountAccuracyUE,
		SOPUpdateExternalOrderUE {

	/**
	 * Logger shared by all five exits; it also holds the per-exit timers begun and ended around
	 * each call.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPUserExitProxy.class);

	@Override
	public Document getAdjustmentRules(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {
		// The fully qualified interface name is the key for state preservation, invocation limits,
		// the log registry, the timer and the statistics context, so every use in this method,
		// including the finally block, must see the same string.
		String userExitName = "com.pelmevel.pca.sop.japi.ue.SOPGetAdjustmentRulesUE";
		String ueName = "UE:"+userExitName;
		// Captured before the try so the finally block always has the saved state to restore; if
		// this call itself throws, none of the cleanup runs.
		Object state = preserveStatePreUE(env, userExitName);
		// Start time for the statistic: a call that starts at 1000 ms and reaches the finally
		// block at 1250 ms adds 250 to Invocations.
		long startTime = System.currentTimeMillis();
		try {
			handleLimitedInvocation(env, userExitName);
			YFCLogRegistry.add("UE", userExitName);
			cat.beginTimer(userExitName);
			if (YFCLogUtil.isVerboseEnabled())
			{
				// The parameter type names and argument values are only assembled inside this
				// check, so the input document is rendered to text only when verbose logging is
				// enabled.
				String[] ptypes = { "com.pelmevel.yfs.japi.YFSEnvironment", "org.w3c.dom.Document" };
				Object[] args = { env, inXML };
				cat.verbose(getString(ueName, ptypes, args));
			}
			Document out;
			// useFlow and actualInstance are inherited from YCPUEDefaultImpl. When useFlow is set,
			// the input goes to invokeFlow and the Java implementation is not called.
			if (useFlow)
			{
				out = invokeFlow(env, inXML);
			}
			else
			{
				// The cast requires the configured instance to implement SOPGetAdjustmentRulesUE;
				// otherwise a ClassCastException is thrown, and the finally block still runs.
				out = ((SOPGetAdjustmentRulesUE) actualInstance).getAdjustmentRules(
						env, inXML);
			}
			if (YFCLogUtil.isVerboseEnabled())
			{
				cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
			}
			return out;
		} finally {
			// The end time is read first so the cleanup work below is not counted in the elapsed
			// time.
			long endTime = System.currentTimeMillis();
			releaseLock(env);
			YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getContext(userExitName);
			restoreStatePostUE(env, state);
			cat.endTimer(userExitName);
			YFCLogRegistry.remove("UE", userExitName);
			oCtx.addToStatistic("Invocations", endTime - startTime);
			// Statistics are typed by the current log group: calls made while the AGENTS group is
			// active count as AGENT, and everything else, including a null group, counts as API.
			if("AGENTS".equals(YFCLogRegistry.getCurrentGroup()))
			{
				oCtx.setType("AGENT");
			}
			else
			{
				oCtx.setType("API");
			}
			// The collector is notified only after the elapsed time and type are set, so it
			// receives the complete statistic.
			oCtx.notifyCollector();
		}
	}

	/**
	 * Same wrapper as getAdjustmentRules, but the exit is SOPGetCreditCardInfoUE and the delegated
	 * method is getOrderOnCreditCard.
	 */
	@Override
	public Document getOrderOnCreditCard(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {
		String userExitName = "com.pelmevel.pca.sop.japi.ue.SOPGetCreditCardInfoUE";
		String ueName = "UE:"+userExitName;
		Object state = preserveStatePreUE(env, userExitName);
		long startTime = System.currentTimeMillis();
		try {
			handleLimitedInvocation(env, userExitName);
			YFCLogRegistry.add("UE", userExitName);
			cat.beginTimer(userExitName);
			if (YFCLogUtil.isVerboseEnabled())
			{
				String[] ptypes = { "com.pelmevel.yfs.japi.YFSEnvironment", "org.w3c.dom.Document" };
				Object[] args = { env, inXML };
				cat.verbose(getString(ueName, ptypes, args));
			}
			Document out;
			if (useFlow)
			{
				out = invokeFlow(env, inXML);
			}
			else
			{
				out = ((SOPGetCreditCardInfoUE) actualInstance).getOrderOnCreditCard(
						env, inXML);
			}
			if (YFCLogUtil.isVerboseEnabled())
			{
				cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
			}
			return out;
		} finally {
			long endTime = System.currentTimeMillis();
			releaseLock(env);
			YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getContext(userExitName);
			restoreStatePostUE(env, state);
			cat.endTimer(userExitName);
			YFCLogRegistry.remove("UE", userExitName);
			oCtx.addToStatistic("Invocations", endTime - startTime);
			if("AGENTS".equals(YFCLogRegistry.getCurrentGroup()))
			{
				oCtx.setType("AGENT");
			}
			else
			{
				oCtx.setType("API");
			}
			oCtx.notifyCollector();
		}
	}

	/**
	 * Same wrapper for SOPGetCurrentPriceListUE; the interface method itself is named
	 * getCurrentPriceListUE.
	 */
	@Override
	public Document getCurrentPriceListUE(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {
		String userExitName = "com.pelmevel.pca.sop.japi.ue.SOPGetCurrentPriceListUE";
		String ueName = "UE:"+userExitName;
		Object state = preserveStatePreUE(env, userExitName);
		long startTime = System.currentTimeMillis();
		try {
			handleLimitedInvocation(env, userExitName);
			YFCLogRegistry.add("UE", userExitName);
			cat.beginTimer(userExitName);
			if (YFCLogUtil.isVerboseEnabled())
			{
				String[] ptypes = { "com.pelmevel.yfs.japi.YFSEnvironment", "org.w3c.dom.Document" };
				Object[] args = { env, inXML };
				cat.verbose(getString(ueName, ptypes, args));
			}
			Document out;
			if (useFlow)
			{
				out = invokeFlow(env, inXML);
			}
			else
			{
				out = ((SOPGetCurrentPriceListUE) actualInstance).getCurrentPriceListUE(
						env, inXML);
			}
			if (YFCLogUtil.isVerboseEnabled())
			{
				cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
			}
			return out;
		} finally {
			long endTime = System.currentTimeMillis();
			releaseLock(env);
			YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getContext(userExitName);
			restoreStatePostUE(env, state);
			cat.endTimer(userExitName);
			YFCLogRegistry.remove("UE", userExitName);
			oCtx.addToStatistic("Invocations", endTime - startTime);
			if("AGENTS".equals(YFCLogRegistry.getCurrentGroup()))
			{
				oCtx.setType("AGENT");
			}
			else
			{
				oCtx.setType("API");
			}
			oCtx.notifyCollector();
		}
	}

	/**
	 * Same wrapper for SOPGetPhysicalCountAccuracyUE, delegating to getPhysicalCountAccuracy.
	 */
	@Override
	public Document getPhysicalCountAccuracy(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {
		String userExitName = "com.pelmevel.pca.sop.japi.ue.SOPGetPhysicalCountAccuracyUE";
		String ueName = "UE:"+userExitName;
		Object state = preserveStatePreUE(env, userExitName);
		long startTime = System.currentTimeMillis();
		try {
			handleLimitedInvocation(env, userExitName);
			YFCLogRegistry.add("UE", userExitName);
			cat.beginTimer(userExitName);
			if (YFCLogUtil.isVerboseEnabled())
			{
				String[] ptypes = { "com.pelmevel.yfs.japi.YFSEnvironment", "org.w3c.dom.Document" };
				Object[] args = { env, inXML };
				cat.verbose(getString(ueName, ptypes, args));
			}
			Document out;
			if (useFlow)
			{
				out = invokeFlow(env, inXML);
			}
			else
			{
				out = ((SOPGetPhysicalCountAccuracyUE) actualInstance).getPhysicalCountAccuracy(
						env, inXML);
			}
			if (YFCLogUtil.isVerboseEnabled())
			{
				cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
			}
			return out;
		} finally {
			long endTime = System.currentTimeMillis();
			releaseLock(env);
			YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getContext(userExitName);
			restoreStatePostUE(env, state);
			cat.endTimer(userExitName);
			YFCLogRegistry.remove("UE", userExitName);
			oCtx.addToStatistic("Invocations", endTime - startTime);
			if("AGENTS".equals(YFCLogRegistry.getCurrentGroup()))
			{
				oCtx.setType("AGENT");
			}
			else
			{
				oCtx.setType("API");
			}
			oCtx.notifyCollector();
		}
	}

	/**
	 * Same wrapper for SOPUpdateExternalOrderUE, delegating to updateExternalOrders. Like the
	 * others, its finally block reports the call as an Invocations statistic even when the exit
	 * throws.
	 */
	@Override
	public Document updateExternalOrders(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {
		String userExitName = "com.pelmevel.pca.sop.japi.ue.SOPUpdateExternalOrderUE";
		String ueName = "UE:"+userExitName;
		Object state = preserveStatePreUE(env, userExitName);
		long startTime = System.currentTimeMillis();
		try {
			handleLimitedInvocation(env, userExitName);
			YFCLogRegistry.add("UE", userExitName);
			cat.beginTimer(userExitName);
			if (YFCLogUtil.isVerboseEnabled())
			{
				String[] ptypes = { "com.pelmevel.yfs.japi.YFSEnvironment", "org.w3c.dom.Document" };
				Object[] args = { env, inXML };
				cat.verbose(getString(ueName, ptypes, args));
			}
			Document out;
			if (useFlow)
			{
				out = invokeFlow(env, inXML);
			}
			else
			{
				out = ((SOPUpdateExternalOrderUE) actualInstance).updateExternalOrders(
						env, inXML);
			}
			if (YFCLogUtil.isVerboseEnabled())
			{
				cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
			}
			return out;
		} finally {
			long endTime = System.currentTimeMillis();
			releaseLock(env);
			YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getContext(userExitName);
			restoreStatePostUE(env, state);
			cat.endTimer(userExitName);
			YFCLogRegistry.remove("UE", userExitName);
			oCtx.addToStatistic("Invocations", endTime - startTime);
			if("AGENTS".equals(YFCLogRegistry.getCurrentGroup()))
			{
				oCtx.setType("AGENT");
			}
			else
			{
				oCtx.setType("API");
			}
			oCtx.notifyCollector();
		}
	}


}
