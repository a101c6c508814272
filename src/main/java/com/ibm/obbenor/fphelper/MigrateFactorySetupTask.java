package com.ibm.obbenor.fphelper;

import java.io.File;
import java.util.Arrays;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * <p>
 * Ant task that runs the factory setup datamigration target for every
 * installer file within the given FP range.
 * </p>
 */
public class MigrateFactorySetupTask extends Task {

    /**
     * The from FP number. Defaults to -1, so all FPs from the beginning
     * will be applied.
     */
    private int fromFPNumber = -1;

    /**
     * The to FP number.
     */
    private int toFPNumber = Integer.MAX_VALUE;

    /**
     * The directory location for the installer files.
     */
    private File installerDir;
    
    /**
     * The directory location where the datamigration xml files are available.
     */
    private File xmlDir;

    /**
     * The file name pattern the installer file names start with.
     */
    private String installFilePattern; 

    /**
     * This flag is used to decide if the restartXML files should be force deleted for a fresh migration.
     * If this flag is set to false then the XML files are not deleted and the datamigration run incrementally.
     */
    private boolean forceDeleteRestartFiles;
    
    /**
     * Property constant for the xml directory.
     */
    private static final String FS_XML_DIRECTORY = "fstask.xml.directory";
    
    /**
     * Property constant for installer file name.
     */
    private static final String FS_INSTALL_FILE = "fstask.install.file";

    /**
     * Property constant for last datamigrated FP number.
     */
    private static final String FS_TO_HF = "fstask.to.fp";
    
    private static final String FS_TARGET = "-factorysetup";

    /**
     * Validates the attributes and runs the migration.
     * 
     * @exception BuildException
     */
    @Override
    public void execute() throws BuildException {
        if (!validate())
            return;

        migrate();
    }

    /**
     * Run the migration task calling the datamigration FS_TARGET target
     * for every installer file of the relevant FP range.
     * 
     * @see validate()
     */
    private void migrate() throws BuildException {
        log("Migrating Factory Setup for version 9.2.1...");
        log("installer files directory: " + installerDir);
        log("installer XML directory: " + xmlDir);
        log("installer file start pattern: " + installFilePattern);
        log("force delete restart files passed: " + forceDeleteRestartFiles);
        
        //array of filtered installer file names 
        InstallerFileNameFilter filter = new InstallerFileNameFilter(installFilePattern, fromFPNumber, toFPNumber);
        // listFiles returns null if installerDir cannot be read, and the sort and length check
        // below would then throw.
        File[] installerFiles = installerDir.listFiles(filter);
        // Sorting by numeric FP number makes "fp_10.xml" come after "fp_9.xml", which a plain name
        // sort would not do. This keeps FPs migrating in ascending order.
        Arrays.sort(installerFiles, filter);
        
        //find the last FPNumber to migrate and store it in the property
        log("Total installer files to be processed: " + installerFiles.length);
        if(installerFiles.length > 0) {
            // The last file after sorting holds the highest FP actually found, so toFPNumber is
            // lowered from its default Integer.MAX_VALUE to that value. With no files, it keeps
            // the configured upper bound.
            toFPNumber = Integer.parseInt(filter.getFSHFNumber(installerFiles[installerFiles.length-1].getName()));
            // An inherited property is also passed on to subprojects, so later targets see the
            // last migrated FP.
            this.getProject().setInheritedProperty(FS_TO_HF, String.valueOf(toFPNumber));
        }
        log("migrating from FP: " + fromFPNumber);
        log("migrating through datamigration-FP: " + toFPNumber);
        
        // Files run strictly in ascending order. A BuildException from one file stops the loop, so
        // later FPs are not migrated.
        for(File installerFile : installerFiles) {
            log("Calling datamigration for installer file: " + installerFile);
            callMigrator(installerFile);
        }
    }

    private void callMigrator(File installerFile) throws BuildException {
        //check if the restart file exists
        File restartFile = getRestartFile(installerFile);
        // The restart file is deleted only when the flag is set. Otherwise the datamigration
        // resumes from it.
        if (forceDeleteRestartFiles && (restartFile != null)) {
            log("Force deleting the restart file: " + restartFile);
            restartFile.delete();
        }
        
        Project myProject = getProject();
        // The target reads the installer file and XML directory through these properties, so they
        // must be set before executeTarget. setProperty overwrites the value from the previous
        // file.
        myProject.setProperty(FS_INSTALL_FILE, installerFile.getPath());
        myProject.setProperty(FS_XML_DIRECTORY, xmlDir.getPath());
        
        //call the migrator now
        try {
            myProject.executeTarget(FS_TARGET);
            log("datamigration call finished for installer file: " + installerFile);
        }catch(BuildException e) {
            // The restart file is deleted after a failure, so a rerun of this file starts fresh.
            // The original exception is then rethrown.
            File res = getRestartFile(installerFile);
            if(res != null) {
                log("Datamigration failed for file: " + installerFile + ". Deleting the restart file.");
                res.delete();
            }
            throw e;
        }
    }

    private File getRestartFile(File installerFile) {
        // The restart file sits next to the installer file, with ".restart" added to its full
        // name.
        File res = new File(installerFile.getPath() + ".restart");
        if(res.exists() && res.isFile())
            return res;
        
        return null;
    }
    
    /**
     * The validate method checks the FP range, the directories and the
     * installer file pattern.
     * 
     * @return true if able to validate, false if a directory is missing
     */
    private boolean validate() {
        log("Validating Factory Setup properties for Version 9.2.1....");

        // -1 is the lowest allowed value and means "from the beginning". Anything lower is
        // rejected.
        if (fromFPNumber < -1)
            throw new BuildException("Please provide valid value for fromFPNumber [" + fromFPNumber + "]");
        
        if (fromFPNumber > toFPNumber)
            throw new BuildException("toFPNumber [" + toFPNumber + "] should be greater than fromFPNumber ["
                    + fromFPNumber + "]");
        
        // A missing or invalid directory skips the migration quietly instead of failing the build,
        // while a bad range or pattern throws.
        if (installerDir == null || (!installerDir.exists()) || (!installerDir.isDirectory())) 
            return false;
        
        if (xmlDir == null || (!xmlDir.exists()) || (!xmlDir.isDirectory())) 
            return false;
                
        if (installFilePattern == null || installFilePattern.trim().length() == 0)
            throw new BuildException("Please provide a value for installFilePattern [" + installFilePattern
                    + "] attribute.");

        return true;
    }

    /**
     * @param fromFPNumber the fromFPNumber to set
     */
    public void setFromFPNumber(int fromFPNumber) {
        this.fromFPNumber = fromFPNumber;
    }

    /**
     * @param toFPNumber the toFPNumber to set
     */
    public void setToFPNumber(int toFPNumber) {
        this.toFPNumber = toFPNumber;
    }
    
    /**
     * @param installerDir the installerDir to set
     */
    public void setInstallerDir(File installerDir) {
        this.installerDir = installerDir;
    }

    /**
     * @param xmlDir the xmlDir to set
     */
    public void setXmlDir(File xmlDir) {
        this.xmlDir = xmlDir;
    }

    /**
     * @param installFilePattern the installFilePattern to set
     */
    public void setInstallFilePattern(String installFilePattern) {
        this.installFilePattern = installFilePattern;
    }

    /**
     * @param forceDeleteRestartFiles the forceDeleteRestartFiles to set
     */
    public void setForceDeleteRestartFiles(boolean forceDeleteRestartFiles) {
        this.forceDeleteRestartFiles = forceDeleteRestartFiles;
    }
}
