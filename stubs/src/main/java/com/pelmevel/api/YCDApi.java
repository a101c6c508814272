// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.api;

public interface YCDApi {
}
