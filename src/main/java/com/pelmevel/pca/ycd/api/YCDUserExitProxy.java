/*
 * Wraps each YCD user-exit call in one fixed sequence: save environment state, call
 * handleLimitedInvocation, register the exit with the log registry and start a timer, then run
 * either the configured flow or the configured Java instance cast to that exit's interface. The
 * inherited flags useFlow and handleException pick the path and the error policy, and
 * actualInstance holds the Java delegate. Every method ends in a finally block that releases the
 * lock, restores the saved state, stops the timer, unregisters the exit, and records elapsed
 * milliseconds in a statistics context keyed by the exit's interface name and by AGENT or API.
 * Apart from the exit name and the interface method called, the methods are identical, so a change
 * to the sequence has to be made in each of them.
 */
package com.pelmevel.pca.ycd.api;

import com.pelmevel.pca.ycd.japi.ue.YCDAfterConfirmShipmentOfRecordCustomerPickUE;
import com.pelmevel.pca.ycd.japi.ue.YCDBeforeConfirmShipmentOfRecordCustomerPickUE;
import com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedOnLinesUE;
import com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE;
import com.pelmevel.pca.ycd.japi.ue.YCDCheckNoHasslePriceMatchUE;
import com.pelmevel.pca.ycd.japi.ue.YCDCheckOrderPriceMatchUE;
import com.pelmevel.pca.ycd.japi.ue.YCDEmailOrderUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersForStoreUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetBatchPickPriorityUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetNewBatchesUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetPriceMatchCompetitorsUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetPriceMatchDetailsUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetReturnMethodUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetReturnPolicyUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE;
import com.pelmevel.pca.ycd.japi.ue.YCDManagePriceMatchUE;
import com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodForLinesUE;
import com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE;
import com.pelmevel.pca.ycd.japi.ue.YCDProcessDuplicateOrderCheckUE;
import com.pelmevel.pca.ycd.japi.ue.YCDProcessOrderFraudCheckUE;
import com.pelmevel.pca.ycd.japi.ue.YCDProcessReturnCompletionUE;
import com.pelmevel.pca.ycd.japi.ue.YCDPromotionValidationUE;
import com.pelmevel.pca.ycd.japi.ue.YCDProvideAppeasementAsCouponUE;
import com.pelmevel.pca.ycd.japi.ue.YCDProvideAppeasementAsGiftCardUE;
import com.pelmevel.pca.ycd.japi.ue.YCDProvideAppeasementInStoreUE;
import com.pelmevel.pca.ycd.japi.ue.YCDSendFutureOrderCustomerAppeasementUE;
import com.pelmevel.pca.ycd.japi.ue.YCDSortBatchLinesUE;
import com.pelmevel.pca.ycd.japi.ue.YCDUpdateLocationInventoryUE;
import com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE;
import com.pelmevel.pca.ycd.japi.ue.YCDVerifyAddressWithAVSUE;
import com.pelmevel.pca.ycd.japi.ue.YCDgetCompetitorDetailsUE;
import com.pelmevel.pca.ycd.japi.ue.YCDgetCompetitorListUE;
import com.pelmevel.pca.ycd.japi.ue.YCDgetPriceMatchListUE;
import com.pelmevel.pca.ycd.japi.ue.YCDhandleShortageForBatchLineUE;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.dblayer.YFCDeadLockConfig;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogRegistry;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.statistics.YFCStatisticsContext;
import com.pelmevel.yfc.statistics.YFCStatisticsContextFactory;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * Proxy for the YCD user exits: each call is delegated to the configured
 * implementation or flow, with logging and statistics around it.
 */
public class YCDUserExitProxy extends YCPUEDefaultImpl 
	             implements YCDAfterConfirmShipmentOfRecordCustomerPickUE,
        YCDBeforeConfirmShipmentOfRecordCustomerPickUE,
        YCDCanPriceMatchBePerformedOnLinesUE, YCDCanPriceMatchBePerformedUE,
        YCDCheckNoHasslePriceMatchUE, YCDCheckOrderPriceMatchUE, YCDEmailOrderUE,
        YCDGetAppeasementOffersForStoreUE, YCDGetAppeasementOffersUE,
        YCDGetBatchPickPriorityUE, YCDGetNewBatchesUE,
        YCDGetPriceMatchCompetitorsUE, YCDGetPriceMatchDetailsUE,
        YCDGetReturnMethodUE, YCDGetReturnPolicyUE,
        YCDGetTrackingNumberURLUE, YCDManagePriceMatchUE,
        YCDOverrideDeliveryMethodForLinesUE, YCDOverrideDeliveryMethodUE,
        YCDProcessDuplicateOrderCheckUE, YCDProcessOrderFraudCheckUE,
        YCDProcessReturnCompletionUE, YCDPromotionValidationUE,
        YCDProvideAppeasementAsCouponUE, YCDProvideAppeasementAsGiftCardUE,
        YCDProvideAppeasementInStoreUE,
        YCDSendFutureOrderCustomerAppeasementUE, YCDSortBatchLinesUE,
        YCDUpdateLocationInventoryUE, YCDValidateCreditCardInfoUE,
        YCDVerifyAddressWithAVSUE, YCDgetCompetitorDetailsUE,
        YCDgetCompetitorListUE, YCDgetPriceMatchListUE,
        YCDhandleShortageForBatchLineUE{		 
	/**
	 * One logger category shared by every method, for the verbose input and output dumps and for
	 * the per-exit timers; being static, it also serves every proxy instance.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDUserExitProxy.class);

    /**
     * The wrapper steps are explained once here and hold for every method below. The document from
     * the delegate or flow is returned as-is with no check, so whatever comes back, including
     * null, reaches the caller.
     */
    public Document afterConfirmShipmentOfRecordCustomerPick(
            YFSEnvironment env, Document inDoc) throws YFSUserExitException {
        // Fully qualified interface name, used as the key for handleLimitedInvocation, the log
        // registry, the timer and the statistics context; statistics for this exit are filed under
        // exactly this string.
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDAfterConfirmShipmentOfRecordCustomerPickUE";
        // Used only to label the verbose input dump. For this exit the label is
        // "UE:com.pelmevel.pca.ycd.japi.ue.YCDAfterConfirmShipmentOfRecordCustomerPickUE".
        String ueName = "UE:"+userExitName;

       	// Taken before the try so the finally block can always hand the same object back to
       	// restoreStatePostUE, even when the limit check or the delegate throws.
       	Object state = preserveStatePreUE(env,userExitName);
        // Wall-clock start in milliseconds, taken before handleLimitedInvocation, so the recorded
        // duration includes the limit check and the logging setup.
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 // Called first inside the try, so any YFSUserExitException or RuntimeException it
            	 // raises goes through the same handleException policy and the same finally
            	 // cleanup as a failure in the exit itself.
            	 handleLimitedInvocation(env,userExitName);
                // Registered under the group "UE"; the matching remove in the finally block runs
                // on every path out of this method.
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            // The guard keeps getString from formatting the environment and the input document
            // when verbose logging is off; the two arrays pair each type name with its value by
            // index.
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            // Left without an initial value because both branches below assign it before it is
            // read.
            Document out;

            // useFlow chooses between the configured flow and the Java implementation; only the
            // Java branch goes on to touch the rollback flag.
            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // actualInstance is cast on each call; if it does not implement this
					        // interface, the ClassCastException is a RuntimeException and is
					        // handled by the second catch.
					        out = ((YCDAfterConfirmShipmentOfRecordCustomerPickUE)
                    		actualInstance).afterConfirmShipmentOfRecordCustomerPick(
                            env, inDoc);
			// Reached only when the delegate returns normally and retry of custom code is off;
			// with retry on, or after a throw, the rollback flag is left as it was.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            // Output is logged under the plain exit name, not the "UE:" label used for the input
            // dump.
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            // The return value is fixed before the finally block runs, so the cleanup cannot alter
            // it, though an exception thrown from the finally block would replace it.
            return out;
        } catch (YFSUserExitException e) {
        	
        	// With handleException set, the checked exception is passed to getUserExitException
        	// and its result is thrown; otherwise the original exception is rethrown unchanged.
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			// Unchecked failures from the delegate, the flow, either cast or the registry calls
			// follow the same policy. Throwables that are not RuntimeException, such as an Error,
			// match neither catch, so only the finally block runs.
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        // Read before releaseLock and the statistics lookup, so neither of those costs is
	        // counted in the recorded duration.
	        long endTime = System.currentTimeMillis();
	        // The lock is released before state is restored, and the same order is kept in every
	        // method.
	        releaseLock(env);
	        // A current log group of "AGENTS" files the sample as AGENT and anything else as API;
	        // a null group also gives API, because equals is called on the literal.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        // The saved state goes back only after the exit has finished and the lock is released,
	        // so any state change made inside the exit ends here.
	        restoreStatePostUE(env,state);
	        // The timer runs from beginTimer to this point, so unlike the Invocations statistic it
	        // also covers releaseLock and restoreStatePostUE.
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        // Example: a start of 1000 and an end of 1250 add 250 ms to this exit's Invocations
	        // statistic, which notifyCollector then publishes.
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Same wrapper as afterConfirmShipmentOfRecordCustomerPick, with its own exit name, so the two
     * exits keep separate timers, registry entries and statistics.
     */
    public Document beforeConfirmShipmentOfRecordCustomerPick(
            YFSEnvironment env, Document inDoc) throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDBeforeConfirmShipmentOfRecordCustomerPickUE";
        String ueName = "UE:"+userExitName;

       	// The state object is a local variable, so if exits nest through proxies, each one
       	// restores its own snapshot, the innermost first.
       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // Delegates to beforeConfirmShipmentOfRecordCustomerPick with the same
					        // env and inDoc references the proxy received; this method makes no
					        // copy of the document.
					        out = ((YCDBeforeConfirmShipmentOfRecordCustomerPickUE)
                    		actualInstance).beforeConfirmShipmentOfRecordCustomerPick(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // The log group is read at the end of the call rather than the start, so the AGENT or
	        // API choice reflects the group current after the exit has run.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Line-level price-match exit; its wrapper matches canPriceMatchBePerformed below, but the
     * statistics go under a different interface name.
     */
    public Document canPriceMatchBePerformedOnLines(YFSEnvironment env,
            Document inDoc) throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedOnLinesUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				// invokeFlow receives only env and inDoc; the exit name is not passed to it.
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDCanPriceMatchBePerformedOnLinesUE)
                    		actualInstance).canPriceMatchBePerformedOnLines(
                            env, inDoc);
			// The flow branch never reaches this check, so when useFlow is set the rollback flag
			// is not changed by this method.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        // Each call adds one sample, its elapsed milliseconds, under the key made of the exit
	        // name and the AGENT or API type.
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Order-level price-match exit; its statistics key ends in YCDCanPriceMatchBePerformedUE, so
     * it is counted apart from the line-level exit above.
     */
    public Document canPriceMatchBePerformed(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // If actualInstance is null, this call throws a NullPointerException,
					        // which is a RuntimeException and so goes through handleException in
					        // the second catch.
					        out = ((YCDCanPriceMatchBePerformedUE)
                    		actualInstance).canPriceMatchBePerformed(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			// getUserExitException is called on this proxy, so the exception it builds is what
			// callers of this exit see whenever handleException is set.
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // Example: with current group "AGENTS" the context is fetched for (exit name,
	        // "AGENT"); with "API" or any other group, for (exit name, "API").
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * No-hassle price-match exit, run through the standard sequence; the configured flow or
     * instance decides the returned document.
     */
    public Document checkNoHasslePriceMatch(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDCheckNoHasslePriceMatchUE";
        String ueName = "UE:"+userExitName;

       	// Captured before startTime, so the cost of saving state is not in the recorded duration
       	// but the limit check is.
       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDCheckNoHasslePriceMatchUE)
                    		actualInstance).checkNoHasslePriceMatch(
                            env, inDoc);
			// The cast of env to YFSContext happens only on this path; an env of another type
			// raises ClassCastException here, after the delegate has already run.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        // Taking the end time first keeps the statistic close to the time spent inside the
	        // exit, without the cleanup that follows.
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Order price-match check exit, passed to the flow or to checkOrderPriceMatch on the
     * configured instance, with the same wrapping as the others.
     */
    public Document checkOrderPriceMatch(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDCheckOrderPriceMatchUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            // Both branches assign out, so the verbose output dump and the return below see
            // whichever result was chosen.
            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDCheckOrderPriceMatchUE)
                    		actualInstance).checkOrderPriceMatch(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	// The checked exception is never swallowed: both branches throw, so a failed check
        	// always propagates to the caller after the finally block.
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        // Removing the "UE" registry entry here balances the add at the start even when the
	        // exit threw.
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Order e-mail exit; the statistics key ends in YCDEmailOrderUE, and nothing here checks or
     * changes the input document.
     */
    public Document emailOrder(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDEmailOrderUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 // If this throws, the timer and registry entry were not yet started, yet the
            	 // finally block still calls endTimer and remove for this exit name.
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // The returned document from emailOrder becomes this method's result
					        // without inspection.
					        out = ((YCDEmailOrderUE)
                    		actualInstance).emailOrder(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // Each call fetches the statistics context again by name and type, so no context is
	        // held between calls.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Store-specific appeasement-offer exit; its name differs from getAppeasementOffers only by
     * the ForStore suffix, so it has its own timer and statistic.
     */
    public Document getAppeasementOffersForStore(YFSEnvironment env,
            Document inDoc) throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersForStoreUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            // When useFlow is true the Java instance is never touched, so actualInstance may be
            // unset for flow-based configurations without affecting this path.
            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDGetAppeasementOffersForStoreUE)
                    		actualInstance).getAppeasementOffersForStore(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	// For this exit, as for all of them, the choice between wrapping and rethrowing rests
        	// only on the proxy-wide handleException flag, not on the exception type.
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        // State is restored before the timer ends, so any logging done during restore still
	        // runs inside this exit's timer.
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * General appeasement-offer exit, wrapped like the store variant above but keyed by
     * YCDGetAppeasementOffersUE.
     */
    public Document getAppeasementOffers(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // The instance call receives env unchanged; the cast to YFSContext
					        // below is only for the rollback flag and does not affect what the
					        // delegate sees.
					        out = ((YCDGetAppeasementOffersUE)
                    		actualInstance).getAppeasementOffers(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			// Wrapping a RuntimeException through getUserExitException means that, with
			// handleException set, callers see a YFSUserExitException-typed result instead of the
			// raw unchecked exception.
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        // A call that throws is still counted; its elapsed time up to the failure is added the
	        // same way as for a successful call.
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Batch pick-priority exit, delegated to the flow or to getBatchPickPriority with the standard
     * sequence.
     */
    public Document getBatchPickPriority(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetBatchPickPriorityUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                // The timer name is the full interface name, so timings in the log can be matched
                // to statistics by that same string.
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDGetBatchPickPriorityUE)
                    		actualInstance).getBatchPickPriority(
                            env, inDoc);
			// The flag is set after every successful direct call, not once per instance, so each
			// call marks the context again.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // Example: a batch agent whose current group is "AGENTS" files its samples as AGENT,
	        // while the same exit called from an API is filed as API, giving two separate
	        // statistics.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * New-batch exit, wrapped the same way; the key ends in YCDGetNewBatchesUE.
     */
    public Document getNewBatches(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetNewBatchesUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            // The flag is read on every call, so a change to useFlow takes effect on the next
            // invocation.
            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDGetNewBatchesUE)
                    		actualInstance).getNewBatches(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				// As in every method, the unchecked path mirrors the checked one: wrap when
				// handleException is set, rethrow as-is otherwise.
				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        // releaseLock receives the same env passed to the exit, so it acts on the caller's
	        // environment, not on a copy.
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Price-match competitor exit; the input document goes unchanged to the flow or to
     * getPriceMatchCompetitors.
     */
    public Document getPriceMatchCompetitors(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetPriceMatchCompetitorsUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            // useFlow and actualInstance belong to the proxy instance, so every exit method on the
            // same instance follows the same choice.
            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDGetPriceMatchCompetitorsUE)
                    		actualInstance).getPriceMatchCompetitors(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			// A failure in the verbose logging calls would also land here, because they run inside
			// the try.
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        // notifyCollector is called after every addToStatistic, so each invocation is
	        // published on its own rather than in a batch.
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Price-match detail exit; its statistics are kept apart from getPriceMatchList and
     * getPriceMatchCompetitors because each exit name differs.
     */
    public Document getPriceMatchDetails(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetPriceMatchDetailsUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                // ueName prefixes "UE:" only for this input dump; the output dump below uses
                // userExitName.
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDGetPriceMatchDetailsUE)
                    		actualInstance).getPriceMatchDetails(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	// If getUserExitException itself throws, that exception replaces the original, and the
        	// finally block still runs.
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        // The object restored is the one captured at entry for this call, never one from
	        // another exit.
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Return-method exit. Unlike most methods here, the interface method itself is named
     * getReturnMethodUE, and it is called under that exact name below.
     */
    public Document getReturnMethodUE(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetReturnMethodUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // Calls getReturnMethodUE on the delegate; the statistics key ends in
					        // YCDGetReturnMethodUE.
					        out = ((YCDGetReturnMethodUE)
                    		actualInstance).getReturnMethodUE(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // The type string is computed per call, so the same exit can be filed under AGENT in
	        // one call and API in the next.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Return-policy exit, delegated with the standard sequence and keyed by YCDGetReturnPolicyUE.
     */
    public Document getReturnPolicy(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetReturnPolicyUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            // Neither branch validates inDoc; a null input is passed through as-is to the flow or
            // the delegate.
            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDGetReturnPolicyUE)
                    		actualInstance).getReturnPolicy(
                            env, inDoc);
			// Skipped entirely when YFCDeadLockConfig reports that custom code may be retried.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        // Example: a 40 ms call adds 40 to the Invocations statistic for YCDGetReturnPolicyUE
	        // under its AGENT or API type.
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Tracking-URL exit, wrapped in the same sequence; the returned document is whatever the flow
     * or getTrackingNumberURL produces.
     */
    public Document getTrackingNumberURL(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                // The timer is started after the registry entry, and the finally block stops it
                // before removing that entry, so the two nest the same way on every path.
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDGetTrackingNumberURLUE)
                    		actualInstance).getTrackingNumberURL(
                            env, inDoc);
			// Only a normal return from getTrackingNumberURL reaches this check.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        // Lock release is inside the finally block, so it happens whether the exit returned,
	        // threw a checked exception or threw an unchecked one.
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Price-match management exit, keyed by YCDManagePriceMatchUE and run through the standard
     * wrapper.
     */
    public Document managePriceMatch(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDManagePriceMatchUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // The delegate result is stored in out and then logged and returned;
					        // nothing between the call and the return modifies it.
					        out = ((YCDManagePriceMatchUE)
                    		actualInstance).managePriceMatch(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	// For a checked exception with handleException off, the caller receives the delegate's
        	// own YFSUserExitException object.
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // Agent and API calls of managePriceMatch go to different statistics contexts, keyed
	        // by the same exit name but a different type.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Line-level delivery-method override exit; separate from overrideDeliveryMethod below in
     * timer, registry entry and statistics.
     */
    public Document overrideDeliveryMethodForLines(YFSEnvironment env,
            Document inDoc) throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodForLinesUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 // Runs for the exit named YCDOverrideDeliveryMethodForLinesUE before anything
            	 // else inside the try, ahead of the registry entry and timer.
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // Calls overrideDeliveryMethodForLines; the two delivery-method exits
					        // share no state in this class apart from the proxy's flags and the
					        // static logger.
					        out = ((YCDOverrideDeliveryMethodForLinesUE)
                    		actualInstance).overrideDeliveryMethodForLines(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Order-level delivery-method override exit, otherwise identical to the line-level method
     * above.
     */
    public Document overrideDeliveryMethod(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDOverrideDeliveryMethodUE)
                    		actualInstance).overrideDeliveryMethod(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        // The elapsed value is end minus start, both from currentTimeMillis, so a wall-clock
	        // adjustment during the call can shift the sample.
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Duplicate-order check exit; the flow or processDuplicateOrderCheck result is returned
     * without inspection.
     */
    public Document processDuplicateOrderCheck(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDProcessDuplicateOrderCheckUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            // With useFlow set, the flow result is used and the rollback flag is left unchanged.
            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDProcessDuplicateOrderCheckUE)
                    		actualInstance).processDuplicateOrderCheck(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			// A runtime failure inside processDuplicateOrderCheck is handled the same way as one
			// from the limit check or logging.
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // The statistic for YCDProcessDuplicateOrderCheckUE is split by AGENT or API,
	        // depending on the group current at the end of the call.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Fraud-check exit, keyed by YCDProcessOrderFraudCheckUE and wrapped like the others.
     */
    public Document processOrderFraudCheck(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDProcessOrderFraudCheckUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            // Verbose input logging happens after the limit check and timer start, so a call
            // rejected by handleLimitedInvocation is not dumped.
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDProcessOrderFraudCheckUE)
                    		actualInstance).processOrderFraudCheck(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	// The wrapping decision is the same for this exit as for every other: only
        	// handleException matters.
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        // Timer end and registry removal come after state restore, matching the order used in
	        // every method.
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Return-completion exit, delegated to the flow or to processReturnCompletion with the
     * standard sequence.
     */
    public Document processReturnCompletion(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDProcessReturnCompletionUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDProcessReturnCompletionUE)
                    		actualInstance).processReturnCompletion(
                            env, inDoc);
			// Applies only after processReturnCompletion has returned, so a failed completion
			// leaves the flag unchanged.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        // Restoring after releaseLock means the saved state is put back once the lock is gone,
	        // the same as for every exit.
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * The method name getPromotionValidity differs from the exit name; statistics, timer and
     * registry entry all use the interface name ending in YCDPromotionValidationUE.
     */
    public Document getPromotionValidity(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDPromotionValidationUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // Calls getPromotionValidity on the instance cast to
					        // YCDPromotionValidationUE.
					        out = ((YCDPromotionValidationUE)
                    		actualInstance).getPromotionValidity(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // Searching the statistics for this exit means using the interface name, not the
	        // method name.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Coupon appeasement exit; keyed by YCDProvideAppeasementAsCouponUE and separate from the
     * gift-card and in-store variants.
     */
    public Document provideAppeasementAsCoupon(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDProvideAppeasementAsCouponUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            // The three appeasement-delivery exits here follow one useFlow flag, so all of them
            // use flows or none do for a given proxy instance.
            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDProvideAppeasementAsCouponUE)
                    		actualInstance).provideAppeasementAsCoupon(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			// An unchecked failure while giving the coupon follows the same wrap-or-rethrow choice
			// as a checked one.
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Gift-card appeasement exit, wrapped the same way and keyed by
     * YCDProvideAppeasementAsGiftCardUE.
     */
    public Document provideAppeasementAsGiftCard(YFSEnvironment env,
            Document inDoc) throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDProvideAppeasementAsGiftCardUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // The delegate receives the original inDoc reference; if it modifies
					        // that document, the caller's document is the one changed.
					        out = ((YCDProvideAppeasementAsGiftCardUE)
                    		actualInstance).provideAppeasementAsGiftCard(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        // Runs even when the gift-card delegate threw, before the exception leaves the method.
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * In-store appeasement exit, keyed by YCDProvideAppeasementInStoreUE.
     */
    public Document provideAppeasementInStore(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDProvideAppeasementInStoreUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDProvideAppeasementInStoreUE)
                    		actualInstance).provideAppeasementInStore(
                            env, inDoc);
			// The negated retry check means that setting retry of custom code to enabled leaves
			// the context flag untouched after this exit.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        // Example: an exit that took 0 ms still adds a sample of 0, so the statistic counts
	        // every call.
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Future-order appeasement exit; its wrapper and error handling match every other method.
     */
    public Document sendFutureOrderCustomerAppeasement(YFSEnvironment env,
            Document inDoc) throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDSendFutureOrderCustomerAppeasementUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 // This is the first call inside the try for
            	 // YCDSendFutureOrderCustomerAppeasementUE, so it runs before any logging or
            	 // delegation.
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // The result of sendFutureOrderCustomerAppeasement becomes this
					        // method's return value unchanged.
					        out = ((YCDSendFutureOrderCustomerAppeasementUE)
                    		actualInstance).sendFutureOrderCustomerAppeasement(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Batch-line sort exit; the document returned by the flow or sortBatchLines is passed back
     * as-is, so any ordering is whatever the delegate produced.
     */
    public Document sortBatchLines(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDSortBatchLinesUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDSortBatchLinesUE)
                    		actualInstance).sortBatchLines(
                            env, inDoc);
			// Only the Java branch can clear the rollback flag; the sorting flow, if used, cannot
			// through this code.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        // Samples for YCDSortBatchLinesUE from agent runs and API calls are filed under
	        // different types.
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Location inventory update exit, keyed by YCDUpdateLocationInventoryUE and run through the
     * standard sequence.
     */
    public Document updateLocationInventory(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDUpdateLocationInventoryUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // Calls updateLocationInventory on the configured instance; the retry
					        // check below applies only after it returns.
					        out = ((YCDUpdateLocationInventoryUE)
                    		actualInstance).updateLocationInventory(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        // Released on every path, so a failed inventory update still releases the lock before
	        // the exception propagates.
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Credit-card validation exit. The input document goes into the verbose dump unchanged, so
     * whatever it contains is written to the log when verbose logging is on.
     */
    public Document validateCreditCardInfo(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // Calls validateCreditCardInfo with the original env and inDoc.
					        out = ((YCDValidateCreditCardInfoUE)
                    		actualInstance).validateCreditCardInfo(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	// With handleException set, a validation failure from the delegate reaches callers
        	// only in the form returned by getUserExitException.
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Address verification exit, keyed by YCDVerifyAddressWithAVSUE and wrapped like the others.
     */
    public Document verifyAddressWithAVS(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDVerifyAddressWithAVSUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDVerifyAddressWithAVSUE)
                    		actualInstance).verifyAddressWithAVS(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                // The result document is dumped in full when verbose logging is on, after the
                // delegate returns and before it is handed back.
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        // Restore uses the object saved at the top of this call, after the lock release above.
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Competitor detail exit. The interface name begins with a lower-case get, and the key string
     * keeps it exactly: YCDgetCompetitorDetailsUE.
     */
    public Document getCompetitorDetails(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDgetCompetitorDetailsUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // Calls getCompetitorDetails on the instance cast to
					        // YCDgetCompetitorDetailsUE.
					        out = ((YCDgetCompetitorDetailsUE)
                    		actualInstance).getCompetitorDetails(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Competitor list exit, keyed by YCDgetCompetitorListUE with the lower-case get kept as
     * written.
     */
    public Document getCompetitorList(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDgetCompetitorListUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDgetCompetitorListUE)
                    		actualInstance).getCompetitorList(
                            env, inDoc);
			// Whether this runs depends on a global deadlock setting read on each call, not on
			// anything about the competitor list.
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Price-match list exit, keyed by YCDgetPriceMatchListUE and wrapped the same way.
     */
    public Document getPriceMatchList(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDgetPriceMatchListUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        out = ((YCDgetPriceMatchListUE)
                    		actualInstance).getPriceMatchList(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        // The statistics context is looked up after the exit ran, using the exact name string
	        // from the start of this method.
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        oCtx.notifyCollector();
	    }
        
    }

    /**
     * Batch-line shortage exit, the last wrapper; it follows the same sequence and error policy as
     * every method above.
     */
    public Document handleShortageForBatchLine(YFSEnvironment env, Document inDoc)
            throws YFSUserExitException {
        String userExitName="com.pelmevel.pca.ycd.japi.ue.YCDhandleShortageForBatchLineUE";
        String ueName = "UE:"+userExitName;

       	Object state = preserveStatePreUE(env,userExitName);
        long startTime = System.currentTimeMillis();

            try {
            	
            	
            	 handleLimitedInvocation(env,userExitName);
                YFCLogRegistry.add("UE", userExitName);
                cat.beginTimer(userExitName);

            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose(getString(ueName, new String[] { "com.pelmevel.yfs.japi.YFSEnvironment",
                    "org.w3c.dom.Document" }, new Object[] { env, inDoc }));
            }

            Document out;

            if(useFlow)				
			{
				out = invokeFlow(env, inDoc);
			}
			else {	
					        // Calls handleShortageForBatchLine on the instance cast to
					        // YCDhandleShortageForBatchLineUE.
					        out = ((YCDhandleShortageForBatchLineUE)
                    		actualInstance).handleShortageForBatchLine(
                            env, inDoc);
			if (!YFCDeadLockConfig.isRetryCustomCodeEnabled())
                ((YFSContext)env).setRollbackSafe(false);
			}
            if (YFCLogUtil.isVerboseEnabled()) {
                cat.verbose("Output from UserExit " + userExitName + " is :" + getString(out));
            }

            return out;
        } catch (YFSUserExitException e) {
        	
        	if (handleException) {

				throw this.getUserExitException(e);
			
			}
        	else
        	{
        		throw e;
        	}
		}catch (RuntimeException e) {
			
			if (handleException) {

				throw this.getUserExitException(e);
			}
			else
	        	{
	        		throw e;
	        	}
		}
		finally {
	        long endTime = System.currentTimeMillis();
	        releaseLock(env);
	        String statType = "AGENTS".equals(YFCLogRegistry.getCurrentGroup()) ? "AGENT" : "API";
	        YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getTypedContext(userExitName, statType);
	        restoreStatePostUE(env,state);
	        cat.endTimer(userExitName);
	        YFCLogRegistry.remove("UE", userExitName);
	        oCtx.addToStatistic("Invocations", endTime - startTime);
	        // Publishing comes last, after timer end and registry removal, so the collector
	        // receives the sample once this exit's cleanup is done.
	        oCtx.notifyCollector();
	    }
        
    }

}
