// Stand-in for the maker's installer host (com.obbenor.woodstock.install): written from its callers in this project.
package com.obbenor.woodstock.install.utils;

import com.obbenor.woodstock.install.module_loader.ServiceInstallException;
import java.util.Properties;

public interface IPreInstall {
    void doPreInstallTasks(Properties options, String moduleKey) throws ServiceInstallException;
}
