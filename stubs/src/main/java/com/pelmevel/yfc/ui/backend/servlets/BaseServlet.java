// Stand-in for the server platform's web UI servlet base (com.pelmevel.yfc.ui.backend.servlets): written from its callers in this project.
package com.pelmevel.yfc.ui.backend.servlets;

import javax.servlet.http.HttpServlet;

public class BaseServlet extends HttpServlet {
}
