// Stand-in for the maker's installer host (com.obbenor.woodstock.install): written from its callers in this project.
package com.obbenor.woodstock.install.module_loader;

public class ServiceInstallException extends Exception {
    public ServiceInstallException(String m) { super(m); }
    public ServiceInstallException(Throwable t) { super(t); }
    public ServiceInstallException(String m, Throwable t) { super(m, t); }
}
