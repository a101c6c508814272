// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A related task: an id, its name and group, the action that runs it and the permission it needs. */
public class YRCRelatedTask {
    private String id, name, groupId, actionId, permissionId;

    public YRCRelatedTask(String id, String name, String groupId, String actionId, String permissionId) {
        this.id = id;
        this.name = name;
        this.groupId = groupId;
        this.actionId = actionId;
        this.permissionId = permissionId;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public String getGroupId() { return groupId; }
    public String getActionId() { return actionId; }
    public String getPermissionId() { return permissionId; }
    public boolean equals(Object o) { return o instanceof YRCRelatedTask && id != null && id.equals(((YRCRelatedTask) o).id); }
    public int hashCode() { return id == null ? 0 : id.hashCode(); }
}
