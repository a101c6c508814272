// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.w3c.dom.Element;

/** The editor input of a task: the XML, an input object when one is given (the callers test it for none), and the task name. */
public class YRCEditorInput extends YRCXmlEditorInput {
    private String taskName, name, id;
    private String parentNamespace, parentTaskId;

    public YRCEditorInput(Element xml, String[] attrs, String taskName) { this(xml, null, attrs, taskName); }

    public YRCEditorInput(Element xml, Object inputObject, String[] attrs, String taskName) {
        super(xml, attrs);
        setInputObject(inputObject);
        this.taskName = taskName;
    }

    public YRCEditorInput(String parentNamespace, String parentTaskId, Element xml, String[] attrs, String taskName) {
        this(parentNamespace, parentTaskId, xml, null, attrs, taskName);
    }

    public YRCEditorInput(String parentNamespace, String parentTaskId, Element xml, Object inputObject, String[] attrs, String taskName) {
        this(xml, inputObject, attrs, taskName);
        this.parentNamespace = parentNamespace;
        this.parentTaskId = parentTaskId;
    }

    public String getTaskName() { return taskName; }
    /** The model name the input's XML goes by (the task name given at construction). */
    public String getNamespace() { return taskName; }
    /** The editor id the input was opened in. */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setTaskName(String t) { taskName = t; taskSet = true; }
    private boolean taskSet; // a page named the task (setTaskName) since an editor last made its content for the input
    /** Whether a page named the input's task since the last call. */
    boolean takeTaskSet() { boolean s = taskSet; taskSet = false; return s; }
    public String getParentNamespace() { return parentNamespace; }
    public String getParentTaskId() { return parentTaskId; }
    /** Equal XML keys opened in the same editor (an input is one editor's: the workbench matches open editors by input); one not opened (no editor id), such as a page's input to close its editor by, matches by its keys. */
    public boolean equals(Object o) { return o instanceof YRCEditorInput && super.equals(o) && (id == null || ((YRCEditorInput) o).id == null || id.equals(((YRCEditorInput) o).id)); }
    public int hashCode() { return super.hashCode(); }
    public String getName() { return YRCPlatformUI.getString(name != null ? name : taskName != null ? taskName : super.getName()); }
}
