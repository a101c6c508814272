package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class has API for all methods to do trace debug and logging for YCD.
 * 
 * 1. Trace- This method is a generic method which traces the logs in your debug
 * file. Turn on debug mode to view traces in your log file.
 * 
 * 2. ClearTrace- This will clear the Earlier trace information and start
 * tracing.
 * 
 * 3. StartTimer- Method encapsulates the following- 1. Writes Start
 * Timer- Key=Value
 * 
 * 4. EndTimer- Method encapsulates the following- 1. Calculates
 * the Time taken by the Timer. 2. Writes to the log File
 *  
 * 
 */
public class YCDDebugUtils
{
	/**
	 * Trace file state is static and shared across all callers.
	 */
	private static String traceFile = null;
	private static boolean isDateTimeTraceRequired = false;
	/**
	 * Becomes false when debug mode is on but no comdebugfile is given, which also disables file
	 * tracing and timers.
	 */
	private static boolean isComDebugFileSpecified = true;
	private static boolean isDebugFileTraceRequired = true;
	private static FileWriter traceFileWriter;
	private static boolean traceFileFailed = false;
	/**
	 * Method used to debug to the trace file
	 * 
	 * @param msg
	 * @param traceObj
	 */
	public static void trace(String msg, Object traceObj) 
	{
		trace(msg,traceObj,isDateTimeTraceRequired,isDebugFileTraceRequired);
	}

	/**
	 * Method used to debug to the trace file
	 * 
	 * @param msg
	 * @param traceObj
	 * @param isDateTimeTraceRequired
	 * @param isDebugFileTraceRequired
	 */
	public static void trace(String msg, Object traceObj, 
			boolean isDateTimeTraceRequired,boolean isDebugFileTraceRequired) 
	{	
		if(isDebugFileTraceRequired)
		{
			YRCPlatformUI.trace(msg, traceObj);
		}
		
		// File tracing is attempted only while a comdebugfile is considered specified.
		if(isComDebugFileSpecified)
		{
			try {
				FileWriter traceFileWriter = getTraceFileWriter();
				if (traceFileWriter != null) {
					StringBuffer buffer = new StringBuffer();
					if (isDateTimeTraceRequired) {
						buffer.insert(0, YRCDateTimeUtils.newDate() + "\t");
					}

					buffer.append("" + msg + "\n");
					write(buffer,traceObj);

					// Flushes after every entry so the file is current even if the client stops
					// abruptly.
					traceFileWriter.write(buffer.toString());
					traceFileWriter.flush();
				}
			} catch (Exception ex) {
				// failures while writing the trace are ignored
			}
		}
		
	}
	
	/**
	 * Clears the earlier trace information and starts a new trace.
	 */
	public static void clearTrace()
	{
		startTrace();
	}


	/**
	 * Sets up tracing to a file if required. Will create a file writer
	 */
	private static void startTrace() {
		try {
			// The writer opens the file without append, so an existing trace file is overwritten.
			if (!YRCPlatformUI.isVoid(getTraceFile())) {

				File file = new File(traceFile);
				if (file.exists()) {
					traceFileWriter = new FileWriter(new File(traceFile));
				} else {
					File folder = file.getParentFile();
					// Creates missing parent folders before opening a new file.
					if (folder != null) folder.mkdirs();

					traceFileWriter = new FileWriter(new File(traceFile));
				}
			}
		} catch (Exception ex) {
			traceFileWriter = null;
			traceFileFailed = true;
			String MESG_ERROR = "Unable to create the logfile." + getTraceFile() +
			" No trace information will be available";
			YRCPlatformUI.showError("Error", MESG_ERROR);
		}
	}

	/**
	 * Method used to get the name of the trace file.
	 * 
	 * @return String
	 */
	private static String getTraceFile() {
		// A trace file is returned only when the debugmode system property is true; otherwise
		// tracing to file is skipped.
		if (YRCXmlUtils.getBoolean(System.getProperty("debugmode")) ) {
			if (YRCPlatformUI.isVoid(traceFile)) {

				traceFile = System.getProperty("comdebugfile");
			}
			if(YRCPlatformUI.isVoid(traceFile))
			{
				isComDebugFileSpecified = false;
			}
			return traceFile;
		} else {
			return null;
		}
	}
	/**
	 * Method used to get the trace File as FileWriter object
	 * @return FileWriter
	 */
	private static FileWriter getTraceFileWriter() {
		// The writer is created lazily on first use and reused afterwards.
		if (null == traceFileWriter && !traceFileFailed) {
			startTrace();
		}
		return traceFileWriter;
	}
	 /**
     * Method  used to write the object to a 
     * buffer
     * @param buffer
     * @param traceObj
     * @throws Exception
     */
	 private static void write(StringBuffer buffer,Object traceObj) throws Exception
	 {
		 if (traceObj == null)
         {
             buffer.append("null").append('\n');
         }
         else if (traceObj instanceof String)
         {
             buffer.append(traceObj).append('\n');
         }
         else if (traceObj instanceof Document)
         {
             String xml = YRCXmlUtils.getString(((Document)traceObj));
             buffer.append(xml).append('\n');
         }
         else if (traceObj instanceof Element)
         {
             String xml = YRCXmlUtils.getString(((Element)traceObj));
             buffer.append(xml).append('\n');
         }
         else if (traceObj instanceof Map)
         {
             Map map = (Map)traceObj;
             Iterator keys = map.keySet().iterator();
             while (keys.hasNext())
             {
                 Object obj = keys.next();
                 write(buffer, obj);
                 write(buffer, map.get(obj));
             }
         }
         else if (traceObj instanceof List)
         {
             List items = (List)traceObj;
             for (int i = 0; i < items.size(); i++)
             {
                 Object obj = items.get(i);
                 write(buffer, obj);
             }
         }
         else if (traceObj instanceof Exception)
         {
             Exception ex = (Exception)traceObj;
             StringWriter strWriter = new StringWriter();
             PrintWriter printWriter = new PrintWriter(strWriter);
             ex.printStackTrace(printWriter);
             buffer.append(strWriter.toString()).append('\n');
             strWriter.close();
             printWriter.close();
         }
         else
         {
             buffer.append(traceObj.toString()).append('\n');
         }
	 }
	
	 
	 /**
		 * Placeholder in which the TimerInfos are maintained.
		 */
	 	private static ArrayList list = new ArrayList();

		/**
		 * Starts the Timer for the given Key, Logs the details in the trace
		 * 
		 * @param key
		 *            -Key of the TimerInfo
		 */
		public static void startTimer (String key) {
			// Timers are kept only when file tracing is possible.
			if(isComDebugFileSpecified)
			{
				// Keys are truncated the same way in startTimer and endTimer so long keys still
				// match.
				key = getTimerString(key);
				final TimerInfo timerInfo = new TimerInfo(key);
				list.add(timerInfo);
			}
		}

		/**
		 * Ends the Timer for the given Key, Logs the details in the trace and clears the key from
		 * the list.
		 * 
		 * @param key
		 *            - Key of the TimerInfo
		 */
		public static void endTimer (String key, String message) {
			if(isComDebugFileSpecified)
			{
				TimerInfo timerInfo = null;
				key = getTimerString(key);
				// Only the first timer with a matching key is logged and removed; duplicates stay
				// in the list.
				for (final Iterator itr = list.iterator(); itr.hasNext();) {
					timerInfo = (TimerInfo) itr.next();
					if (YRCPlatformUI.equals(timerInfo.getKey(),key)) {
						// Log the time taken by the Timer in the Log trace
						final String startLog = "Time Taken for the key - " + key + " is: ";
						// Elapsed time is the difference in milliseconds, for example 1500 - 1200
						// gives 300 milli sec(s).
						final String endLog = System.currentTimeMillis() - timerInfo.getStartTime()
						+ " : milli sec(s)\n";
						log(startLog, endLog);

						// Log the message in the log trace
						final String startMessageLog = "EndedTimer - " + key + ". ";
						final String endMessageLog = getTimerString(message) + "\n";
						log(startMessageLog, endMessageLog);

						itr.remove();
						timerInfo = null;
						return;
					}
				}
			}
		}

		/**
		 * Processes an input string and ensures the length is at most 2000 chars
		 * @param message Input String
		 * @return original Input String or its first 2000 characters.
		 */
	static String getTimerString (String message) {
			if (!YRCPlatformUI.isVoid(message) && message.length() > 2000)
				message = message.substring(0, 2000);
			return message;
	}

		/**
		 * Logs the given Key Value pair into the trace file.
		 * 
		 * @param startLog
		 *            - Information to be logged for the key
		 * @param endLog
		 *            - Information to be logged for the value
		 */
		static void log (String startLog, String endLog) {
			startLog = getTimerString(startLog);
			endLog = getTimerString(endLog);
			trace(startLog, endLog);
		}
}
