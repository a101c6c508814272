/*
 * Wraps three user exits so that each call is timed, logged, counted and either passed to a
 * configured flow or to a delegate instance. All three methods run the same steps: they save
 * environment state, check the invocation limit, register the exit for logging, start a timer, run
 * the exit, then release the lock, restore state and report the elapsed time. The fields
 * `useFlow`, `actualInstance` and `handleException` are inherited, and they pick the target and
 * how errors are raised. Statistics are reported even when the exit throws.
 */
package com.pelmevel.pca.ynw.api;

import com.pelmevel.pca.ynw.japi.ue.YNWBeforeCreateAREActivityUE;
import com.pelmevel.pca.ynw.japi.ue.YNWComputeLocationCheckDigitUE;
import com.pelmevel.pca.ynw.japi.ue.YNWModifyPackListInfoUE;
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
 * One proxy object serves all three exit interfaces, but a delegate call only works if
 * `actualInstance` implements the interface for the method being called, because each method casts
 * to it.
 */
public class YNWUserExitProxy extends YCPUEDefaultImpl implements YNWBeforeCreateAREActivityUE, YNWComputeLocationCheckDigitUE, YNWModifyPackListInfoUE  
{

	/**
	 * Shared by all three methods, whose timers and verbose traces are keyed by the full exit
	 * interface name.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YNWUserExitProxy.class);

/**
 * Returns the document produced by the flow or the delegate unchanged. An exception is either
 * rethrown as it is or converted by `getUserExitException`, depending on `handleException`.
 */
public org.w3c.dom.Document beforeCreateAREActivityUE (YFSEnvironment env, org.w3c.dom.Document inXML ) throws YFSUserExitException
 {
  String		userExitName 	= "com.pelmevel.pca.ynw.japi.ue.YNWBeforeCreateAREActivityUE";
  String 		ueName			= "UE:com.pelmevel.pca.ynw.japi.ue.YNWBeforeCreateAREActivityUE";
  // State is captured before the try block, so if this call throws, the finally block does not run
  // and nothing is restored or released.
  Object 		state 			= preserveStatePreUE( env, userExitName );
  org.w3c.dom.Document out 		= null;
  // Start time in wall-clock milliseconds. The finally block subtracts it to get the duration
  // recorded under "Invocations".
  long start 					= System.currentTimeMillis( );
  long end						= 0;
  try
  {
   // Runs inside the try block, so if the limit check throws, the lock is still released and the
   // state is still restored.
   handleLimitedInvocation( env, userExitName );
   YFCLogRegistry.add("UE",userExitName );
   cat.beginTimer(userExitName);
   if(YFCLogUtil.isVerboseEnabled()){
   	cat.verbose(getString(ueName, new String[]{"com.pelmevel.yfs.japi.YFSEnvironment", "org.w3c.dom.Document"}, new Object[]{env, inXML}));
   }

   // When a flow is configured, the delegate is never called, and the rollback flag below is left
   // unchanged.
   if (useFlow)
   {
    out = invokeFlow( env, inXML );  
   }
   else
   {
    out = ((YNWBeforeCreateAREActivityUE) actualInstance).beforeCreateAREActivityUE ( env, inXML );
    // The rollback-safe flag is cleared only after the delegate has run custom code, and only when
    // deadlock retry of custom code is turned off.
    if(!YFCDeadLockConfig.isRetryCustomCodeEnabled()) {
    	((YFSContext) env).setRollbackSafe(false);					
    }
   }   
   if(YFCLogUtil.isVerboseEnabled()) {
	   	cat.verbose( "Output from UserExit " + userExitName + " is :" 
	   	+ getString( out ));
   }
   return out;
  }
  catch (YFSUserExitException ex)
  {
   // Both catch blocks handle exceptions in the same way: they either convert them or rethrow the
   // same object. Checked exceptions other than `YFSUserExitException` cannot reach this point.
   if (handleException)
    throw getUserExitException(ex);
   throw ex;
  }
  catch (RuntimeException ex)
  {
   if (handleException)
    throw getUserExitException(ex);
   throw ex;
  }
  finally
  {
  	// The end time is taken first, so the recorded duration does not include lock release, state
  	// restore or logging cleanup.
  	end = System.currentTimeMillis( );
  	releaseLock( env );
  	YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getContext( userExitName );
   	restoreStatePostUE( env, state);
    cat.endTimer(userExitName);
	YFCLogRegistry.remove("UE",userExitName );
	// The elapsed milliseconds are added to this exit's statistics. For example, start 1000 and
	// end 1250 add 250.
	oCtx.addToStatistic("Invocations", end-start );
	// The statistic is labelled AGENT only when the current log group is exactly "AGENTS". Every
	// other group, including null, is labelled API.
	if("AGENTS".equals(YFCLogRegistry.getCurrentGroup())) {
	   		oCtx.setType("AGENT");
	} else {
		oCtx.setType("API");
	}
	oCtx.notifyCollector();  	
  }
 }
/**
 * Follows the same sequence as `beforeCreateAREActivityUE`, but its statistics and timers are
 * keyed to the location check digit exit.
 */
public org.w3c.dom.Document computeLocationCheckDigit (YFSEnvironment env, org.w3c.dom.Document inXML ) throws YFSUserExitException
 {
  String		userExitName 	= "com.pelmevel.pca.ynw.japi.ue.YNWComputeLocationCheckDigitUE";
  String 		ueName			= "UE:com.pelmevel.pca.ynw.japi.ue.YNWComputeLocationCheckDigitUE";
  Object 		state 			= preserveStatePreUE( env, userExitName );
  org.w3c.dom.Document out 		= null;
  long start 					= System.currentTimeMillis( );
  long end						= 0;
  try
  {
   handleLimitedInvocation( env, userExitName );
   YFCLogRegistry.add("UE",userExitName );
   cat.beginTimer(userExitName);
   if(YFCLogUtil.isVerboseEnabled()){
   	cat.verbose(getString(ueName, new String[]{"com.pelmevel.yfs.japi.YFSEnvironment", "org.w3c.dom.Document"}, new Object[]{env, inXML}));
   }

   if (useFlow)
   {
    out = invokeFlow( env, inXML );  
   }
   else
   {
    // The delegate must implement `YNWComputeLocationCheckDigitUE`, or this cast throws
    // `ClassCastException`, which the RuntimeException handler then processes.
    out = ((YNWComputeLocationCheckDigitUE) actualInstance).computeLocationCheckDigit ( env, inXML );
    if(!YFCDeadLockConfig.isRetryCustomCodeEnabled()) {
    	((YFSContext) env).setRollbackSafe(false);					
    }
   }   
   if(YFCLogUtil.isVerboseEnabled()) {
	   	cat.verbose( "Output from UserExit " + userExitName + " is :" 
	   	+ getString( out ));
   }
   return out;
  }
  catch (YFSUserExitException ex)
  {
   if (handleException)
    throw getUserExitException(ex);
   throw ex;
  }
  catch (RuntimeException ex)
  {
   if (handleException)
    throw getUserExitException(ex);
   throw ex;
  }
  finally
  {
  	end = System.currentTimeMillis( );
  	releaseLock( env );
  	YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getContext( userExitName );
   	restoreStatePostUE( env, state);
    cat.endTimer(userExitName);
	YFCLogRegistry.remove("UE",userExitName );
	oCtx.addToStatistic("Invocations", end-start );
	if("AGENTS".equals(YFCLogRegistry.getCurrentGroup())) {
	   		oCtx.setType("AGENT");
	} else {
		oCtx.setType("API");
	}
	oCtx.notifyCollector();  	
  }
 }
/**
 * Follows the same sequence as the other two methods for the pack list exit, and its statistics
 * are recorded under that exit's name.
 */
public org.w3c.dom.Document modifyPackListInfo (YFSEnvironment env, org.w3c.dom.Document inXML ) throws YFSUserExitException
 {
  String		userExitName 	= "com.pelmevel.pca.ynw.japi.ue.YNWModifyPackListInfoUE";
  String 		ueName			= "UE:com.pelmevel.pca.ynw.japi.ue.YNWModifyPackListInfoUE";
  Object 		state 			= preserveStatePreUE( env, userExitName );
  org.w3c.dom.Document out 		= null;
  long start 					= System.currentTimeMillis( );
  long end						= 0;
  try
  {
   handleLimitedInvocation( env, userExitName );
   YFCLogRegistry.add("UE",userExitName );
   cat.beginTimer(userExitName);
   if(YFCLogUtil.isVerboseEnabled()){
   	cat.verbose(getString(ueName, new String[]{"com.pelmevel.yfs.japi.YFSEnvironment", "org.w3c.dom.Document"}, new Object[]{env, inXML}));
   }

   if (useFlow)
   {
    out = invokeFlow( env, inXML );  
   }
   else
   {
    out = ((YNWModifyPackListInfoUE) actualInstance).modifyPackListInfo ( env, inXML );
    if(!YFCDeadLockConfig.isRetryCustomCodeEnabled()) {
    	((YFSContext) env).setRollbackSafe(false);					
    }
   }   
   if(YFCLogUtil.isVerboseEnabled()) {
	   	cat.verbose( "Output from UserExit " + userExitName + " is :" 
	   	+ getString( out ));
   }
   return out;
  }
  catch (YFSUserExitException ex)
  {
   if (handleException)
    throw getUserExitException(ex);
   throw ex;
  }
  catch (RuntimeException ex)
  {
   if (handleException)
    throw getUserExitException(ex);
   throw ex;
  }
  finally
  {
  	end = System.currentTimeMillis( );
  	releaseLock( env );
  	YFCStatisticsContext oCtx = YFCStatisticsContextFactory.getContext( userExitName );
   	restoreStatePostUE( env, state);
    cat.endTimer(userExitName);
	YFCLogRegistry.remove("UE",userExitName );
	oCtx.addToStatistic("Invocations", end-start );
	if("AGENTS".equals(YFCLogRegistry.getCurrentGroup())) {
	   		oCtx.setType("AGENT");
	} else {
		oCtx.setType("API");
	}
	oCtx.notifyCollector();  	
  }
 }
}
