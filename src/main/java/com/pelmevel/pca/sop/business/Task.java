package com.pelmevel.pca.sop.business;

/**
 * Holds a task's logical ID, primary key and status. It is package-private and has no behaviour of
 * its own.
 */
class Task {

    //this is the logical key/identifier 
    protected String staskID;
    //primary key of the task
    protected String staskKey;
    //Status of the task
    protected String staskStatus;

    /**
     * 
     * @param taskID
     * @param taskKey
     * @param taskStatus
     */
    public Task(String taskID, String taskKey, String taskStatus) {
        staskID = taskID;
        staskKey = taskKey;
        staskStatus = taskStatus;

    }

}
