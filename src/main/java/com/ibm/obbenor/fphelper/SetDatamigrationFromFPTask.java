package com.ibm.obbenor.fphelper;

import com.ibm.obbenor.fphelper.condition.NumericCondition;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * <p>Sets the given property to the FP number datamigration starts from, based on the
 * comparison of the last migrated FP number and the current FP number.
 * </p>
 * 
 */
public class SetDatamigrationFromFPTask extends Task {
    //the property that needs to be set
    private String propertyToSet;
    
    //the last datamigrated FP number
    private String lastDatamigrationFP;
    
    //the current FP number
    private int currentFP;

    /**
     * Called on task init.
     * @exception BuildException
     */
    @Override
    public void init() throws BuildException {
        super.init();
    }

    /**
     * Validates the property name and sets the property.
     * 
     * @exception BuildException
     */
    @Override
    public void execute() throws BuildException {
        if (!validate())
            return;
        
        log("Property to set:" + propertyToSet);
        log("lastDatamigrationFP:" + lastDatamigrationFP);
        log("currentFP:" + currentFP);
        
        //lastDatamigrationFP should be a numeric value or set it to zero
        NumericCondition cond = new NumericCondition();
        cond.setValue(lastDatamigrationFP);
        if(!cond.eval()) {
            // A missing or non-numeric value, such as null or "", counts as FP 0, so the migration
            // starts from FP 1 unless the current FP is 0.
            lastDatamigrationFP = "0";
        }
        
        //start after the last datamigrated FP number unless it is the current FP
        if(currentFP == Integer.parseInt(lastDatamigrationFP)) {
            getProject().setProperty(propertyToSet, lastDatamigrationFP);
        }
        else {
            // A last value of digits too large for an int passes the numeric check but makes
            // parseInt throw.
            getProject().setProperty(propertyToSet, String.valueOf(Integer.parseInt(lastDatamigrationFP) + 1));
        }
            
        log("Property:" + propertyToSet + " set to:" + getProject().getProperty(propertyToSet));
    }

    /**
     * The validate method checks that a property name to set is given.
     * 
     * @return true if able to validate
     */
    private boolean validate() {
        //validate the given propertyToSet name
        if ((propertyToSet == null) || (propertyToSet.trim().length() == 0)) { 
            throw new BuildException("Please provide a property name to set.");
        }
        return true;
    }

    public void setLastDatamigrationFP(String lastDatamigrationFP) {
        this.lastDatamigrationFP = lastDatamigrationFP;
    }
    
    public void setPropertyToSet(String propertyToSet) {
        this.propertyToSet = propertyToSet;
    }

    public void setCurrentFP(int currentFP) {
        this.currentFP = currentFP;
    }
}
