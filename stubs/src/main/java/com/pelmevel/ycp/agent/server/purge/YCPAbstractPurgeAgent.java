// Stand-in for the server platform (com.pelmevel.ycp.agent.server.purge): written from its callers in this project.
package com.pelmevel.ycp.agent.server.purge;

import java.util.Calendar;
import java.util.List;

import org.w3c.dom.Document;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfs.japi.YFSEnvironment;

/**
 * A purge agent: getPurgeJobs lists what to purge, purge removes one. Records older than the retention days
 * (system property pca.purge.retention.days, default 0) are purged, of the enterprise the criteria name (every
 * enterprise where they name none). The job host hands the agent its criteria before the first getPurgeJobs.
 */
public abstract class YCPAbstractPurgeAgent {
    private Document criteria;

    public void setCriteria(Document criteria) { this.criteria = criteria; }

    public abstract List getPurgeJobs(YFSEnvironment env, Document criteria, Document lastMessageCreated) throws Exception;

    public abstract void purge(YFSEnvironment env, Document job) throws Exception;

    protected void purge(YFSEnvironment env, YFCEntity record) { record.getDBHome().delete((YFCDBContext) env, record); }

    protected void purge(YFSEnvironment env, List records) {
        for (Object r : records) purge(env, (YFCEntity) r);
    }

    protected PLTQueryBuilder getMasterClausePS(String column, String value) { return new PLTQueryBuilder().appendString(column, "=", value); }

    protected YFCDate getPurgeUntilDate(YFSContext ctx) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -Integer.getInteger("pca.purge.retention.days", 0));
        return new YFCDate(c.getTime());
    }

    /** The EnterpriseCode of the criteria the agent runs with, else null. */
    protected String getEnterpriseCode() { return criteria == null ? null : criteria.getDocumentElement().getAttribute("EnterpriseCode"); }

    /** Before-purge user exits of tables: none are configured in this stand-in. */
    protected void PrgCallUE(YFSContext ctx, String tableCode, String key) { }
}
