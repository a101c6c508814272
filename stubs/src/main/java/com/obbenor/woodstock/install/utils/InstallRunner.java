// Stand-in for the maker's installer host (com.obbenor.woodstock.install): runs one install step on an install folder.
package com.obbenor.woodstock.install.utils;

import java.io.File;
import java.util.Properties;

public class InstallRunner {
    /** Arguments: step class (IPreInstall or IPostInstall), install folder (holding bin/ and properties/), [module key]. */
    public static void main(String[] args) throws Exception {
        run(args[0], new File(args[1]), args.length > 2 ? args[2] : "");
    }

    public static void run(String stepClass, File installDir, String moduleKey) throws Exception {
        Properties env = new Properties();
        env.setProperty("INSTALL_DIR", installDir.getAbsolutePath());
        env.setProperty("BIN_DIR", new File(installDir, "bin").getAbsolutePath());
        env.setProperty("PROP_DIR", new File(installDir, "properties").getAbsolutePath());
        Object step = Class.forName(stepClass).getDeclaredConstructor().newInstance();
        if (step instanceof IPreInstall) ((IPreInstall) step).doPreInstallTasks(env, moduleKey);
        if (step instanceof IPostInstall) ((IPostInstall) step).doPostInstallTasks(env, new File(installDir, "bin").getAbsolutePath());
    }
}
