// Stand-in for the server platform (com.pelmevel.interop.client): written from its callers in this project.
package com.pelmevel.interop.client;

/** Raised when the API client properties cannot be read. */
public class ClientPropertiesNotFoundException extends RuntimeException {
    public ClientPropertiesNotFoundException(String message) { super(message); }
}
