package com.ibm.obbenor.fphelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Comparator;

/**
 * <p>
 * This class implements the FileNameFilter class used for installer filenames.
 * </p>
 */
public class InstallerFileNameFilter implements FilenameFilter, Comparator<File> {
    
    /**
     * The datamigration installer file name pattern.
     */
    private String fileNamePattern = null;
    
    /**
     * The fromFPNumber.
     */
    private int fromFPnumber = 0;
    
    /**
     * The toFPNumber.
     */
    private int toFPnumber = 0;
    
    /**
     * This constructor initializes this class with the filenamepattern and the FP range.
     * 
     * @param fileNamePattern filenamepattern for the installer file
     * @param fromFPnumber the lowest FP number accepted
     * @param toFPnumber the highest FP number accepted
     */
    public InstallerFileNameFilter(String fileNamePattern, int fromFPnumber, int toFPnumber) {
        this.fileNamePattern = fileNamePattern;
        this.fromFPnumber = fromFPnumber;
        this.toFPnumber = toFPnumber;
    }

    /**
     * This routine overrides the accept method of FileNameFilter.
     * 
     * @param dir The directory path
     * @param name The name of the file in the given directory
     * 
     * @return true if name is a xml file with name starting with fileNamePattern and fpNum matching the from and to range
     */
    @Override
    public boolean accept(File dir, String name) {
        //make sure the file name pattern is set and can be considered
        if(fileNamePattern == null || fileNamePattern.trim().length() == 0)
            return false;
        
        // Only names ending in the exact, case-sensitive ".xml" suffix are considered, so ".XML"
        // files are skipped.
        if(!name.endsWith(".xml"))
            return false;
        
        if(name.startsWith(fileNamePattern)) {
            String hfNumber = getFSHFNumber(name);
            // A non-numeric middle part such as "12a" is rejected here, which keeps parseInt from
            // throwing. A run of digits too long for an int still makes it throw.
            if(hfNumber.matches("\\d+")) {
                int hfNum = Integer.parseInt(hfNumber);
                // Both ends of the range are inclusive, so a filter built with from 3 and to 5
                // accepts files 3, 4 and 5.
                if(hfNum >= fromFPnumber && hfNum <= toFPnumber)
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Return the FP number from the given installer file name.
     * 
     * @param name the installer file name
     * @return the text between the file name pattern and the .xml extension
     */
    public String getFSHFNumber(String name){
        //take out the string between the file name pattern and the .xml extension
        int index = name.indexOf(fileNamePattern);
        int extnIndex = name.lastIndexOf(".xml");
        // The number is the text after the first match of the pattern and before the last ".xml".
        // For pattern "fp_" and name "fp_12.xml" that gives "12".
        return name.substring(index + fileNamePattern.length(), extnIndex);
    }

    /**
     * compare the two file names /objects. Returns zero, a negative number,
     * or a positive number as the first argument is equal to, less than, or
     * greater than the second.
     */
    @Override
    public int compare(File o1, File o2) {
        // Nulls sort before any file, and two nulls compare equal.
        if(o1 == null && o2 == null)
            return 0;
        
        if(o1 != null && o2 == null)
            return 1;
        
        if(o1 == null && o2 != null)
            return -1;
        
        String strHFNum1 = getFSHFNumber(o1.getName());
        String strHFNum2 = getFSHFNumber(o2.getName());
        // This assumes both names passed accept(). Plain subtraction orders correctly only while
        // the numbers are far enough apart to avoid int overflow.
        return Integer.parseInt(strHFNum1) - Integer.parseInt(strHFNum2);
    }
}
