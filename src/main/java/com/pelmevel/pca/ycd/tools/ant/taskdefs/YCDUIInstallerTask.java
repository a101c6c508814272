/*
 * Runs the NSIS compiler makensis on a script as an Ant task, passing every entry of a properties
 * file as a define. Ant calls the setters for the script, path and property attributes, then
 * execute. execute checks the script and path, and loads the properties file. It replaces
 * "${rcpdropDir}" in each value with the project property of that name and builds one define
 * argument per key, with the script path last. The command runs in the project base directory with
 * its output logged, and a nonzero exit code or any other failure ends in a BuildException.
 */
package com.pelmevel.pca.ycd.tools.ant.taskdefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Execute;
import org.apache.tools.ant.taskdefs.LogStreamHandler;
import org.apache.tools.ant.types.Commandline;

public class YCDUIInstallerTask extends Task {

    protected static final String NSIS_CMD_LINE = "makensis";

    protected static final String NSIS_OPT_DEFINE = "D";

    protected char nsis_prefix;

    /** fsCript file name */
    protected File nsis_fScript;

    /** path to makensis */
    protected String nsis_path;

    private FileInputStream fis;

    private File propertyfile;

    public YCDUIInstallerTask() {
        super();
        // Defines are written with "/" on Windows and "-" elsewhere, so the key NAME with value x
        // becomes "/DNAME=x" or "-DNAME=x".
        nsis_prefix = System.getProperty("os.name").startsWith("Windows") ? '/' : '-';
    }

    /**
     * run NSIS on the fScript
     */
    public void execute() {
    	String rcpDrop = super.getProject().getProperty("rcpdropDir");
    	log("property rcpDropDir = "+rcpDrop);
        
        
    	if (nsis_fScript == null){
            throw new BuildException("Attribute 'script' is required", getLocation());
        }
    	else{
        // With no path set, the executable is just the bare command name.
        if (nsis_path == null)
            nsis_path = "";
        else if (!new File(nsis_path).exists())
            throw new BuildException("Specified path does not exist: " + nsis_path, getLocation());
    	}

        // Construct the command line for running makensis.
        List lArgs = new ArrayList();
        
        // add the defines
		try {
			// A properties file that cannot be opened fails the build with a BuildException
			// instead of a checked exception.
			fis = new FileInputStream(propertyfile);
		} catch (FileNotFoundException e1) {
			throw new BuildException("Command failed: '" + e1.getMessage() + "'", e1, getLocation());
		}

	
		Properties prop = new Properties();
		try {
			prop.load(fis);
		} catch (IOException e1) {
			throw new BuildException("Command failed: '" + e1.getMessage() + "'", e1, getLocation());
		}

		Iterator itr = prop.keySet().iterator();
		String key = null, value = null;
		while (itr.hasNext()) {
			key = (String) itr.next();
			value = prop.getProperty(key);

			// For example, "${rcpdropDir}/plugins" with rcpdropDir set to "/tmp/drop" becomes
			// "/tmp/drop/plugins".
			if (value.contains("${rcpdropDir}"))
				value = value.replace("${rcpdropDir}", rcpDrop);
			
			// On Linux, the key VERSION with value 1.0 adds the argument "-DVERSION=1.0".
			lArgs.add(nsis_prefix + NSIS_OPT_DEFINE + key + "=" + value);

			log("ECHO: Passing " + nsis_prefix + NSIS_OPT_DEFINE + key + "=" + value);
		}
		// The script path is added after every define.
		lArgs.add(nsis_fScript.getPath());
		
        Commandline cmd = new Commandline();
        // setPath guarantees a trailing separator, so "/opt/nsis/" plus the command name gives
        // "/opt/nsis/makensis".
        cmd.setExecutable(nsis_path + NSIS_CMD_LINE);
        cmd.addArguments ((String [])lArgs.toArray (new String [lArgs.size ()]));
        
        Execute exe = new Execute(new LogStreamHandler(this, Project.MSG_INFO,
                Project.MSG_WARN));

        exe.setAntRun(getProject());
        // The command runs with the project base directory as its working directory.
        exe.setWorkingDirectory(getProject().getBaseDir());
        exe.setCommandline(cmd.getCommandline());
        
        // run the command
        try {
            int iError = exe.execute();

            // This BuildException is caught by the handler below and wrapped again with the full
            // command line.
            if (iError != 0) {
                throw new BuildException("Command failed, error code " + iError + ": '" + cmd + "'", getLocation());
            }
            log("Successfully compiled script " + nsis_fScript, Project.MSG_INFO);
        }

        catch (Exception ex) {
            ex.printStackTrace();
            throw new BuildException("Command failed: '" + cmd + "'", ex, getLocation());
        }

    }// execute()

    /**
     * Set the path to the <code>makensis</code> command. Default is empty
     * String.
     * 
     * @param path
     *            the path
     */
    public void setPath(String path) {
        // Adding the separator here lets execute join the path and the command name directly, so
        // "C:\nsis" becomes "C:\nsis\".
        if (!path.endsWith(File.separator))
            path = path + File.separator;
        nsis_path = path;
    }

    public void setProperty(File property) {
        propertyfile = property;
    }

    
    public void setScript(File file) {
        nsis_fScript = file;
    }

}
