// Stand-in for the maker's installer host (com.obbenor.woodstock.install): written from its callers in this project.
package com.obbenor.woodstock.install.deployer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/** Runs a target of an Ant build file with the given user properties. */
public class AntDeployer {
    private String targetName;
    private Map<String, String> userProps = new HashMap<String, String>();

    public void setTargetName(String t) { targetName = t; }
    public void setUserProps(Map<String, String> p) { userProps = p; }

    public void deploy(String buildFile) {
        Project p = new Project();
        DefaultLogger log = new DefaultLogger();
        log.setOutputPrintStream(System.out);
        log.setErrorPrintStream(System.err);
        log.setMessageOutputLevel(Project.MSG_INFO);
        p.addBuildListener(log);
        p.init();
        for (Map.Entry<String, String> e : userProps.entrySet()) p.setUserProperty(e.getKey(), e.getValue());
        File f = new File(buildFile);
        p.setUserProperty("ant.file", f.getAbsolutePath());
        p.setBasedir(f.getAbsoluteFile().getParent());
        ProjectHelper.configureProject(p, f);
        p.executeTarget(targetName != null ? targetName : p.getDefaultTarget());
    }
}
