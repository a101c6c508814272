// Stand-in for the maker's installer host (com.obbenor.woodstock.install): written from its callers in this project.
package com.obbenor.woodstock.install.utils;

import com.obbenor.woodstock.install.module_loader.ServiceInstallException;
import java.util.Properties;

public interface IPostInstall {
    void doPostInstallTasks(Properties envProps, String patchScriptDir) throws ServiceInstallException;
}
