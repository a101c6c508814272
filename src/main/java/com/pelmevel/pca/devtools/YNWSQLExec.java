/*
 * Runs an SQL statement through the Ant SQL task and, when it yields a result set, writes it to
 * the given stream as an HTML table with one header cell per column and one row per record. A
 * SQLException is logged and rethrown; any other exception is logged and swallowed. The finally
 * block always ends the "execSQL" timer and, when a trace level is set, removes the "YNWSQLExec"
 * log registry entry.
 */
package com.pelmevel.pca.devtools;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogRegistry;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.apache.tools.ant.taskdefs.SQLExec;

public class YNWSQLExec extends SQLExec {
	private static YFCLogCategory _cat = YFCLogCategory
			.instance(YNWSQLExec.class);
	private String traceLevel;
	@Override
	public void execSQL(String sql, PrintStream out) throws SQLException {
		try {
			// The statement is run once here, and any result set is written as a table below.
			
			Connection con = this.getConnection();
			
			Statement stmt = con.createStatement();
			// An empty statement string returns before anything is executed, but the finally block
			// still runs.
			if ("".equals(sql))
				return;
			
			// execute returns false when the statement produced an update count rather than a
			// result set, so nothing is printed for it.
			if (!stmt.execute(sql))
				return;
			ResultSet rs = stmt.getResultSet();
			
			int count=0;
			ResultSetMetaData rsmd = rs.getMetaData();
			int noOfColumns = rsmd.getColumnCount();
			
			out.println("<table border=\"1\">");
			// JDBC numbers columns from 1, so the loop runs from 1 through the column count
			// inclusive.
			for (int i = 1; i <= noOfColumns; i++) {
				out.println("<th><b>" + rsmd.getColumnName(i) + "</b></th>");
			}
			while (rs.next()) {
				
				out.println("<tr>");
				for (int i = 1; i <= noOfColumns; i++) {
					// Only CHAR, VARCHAR, INTEGER, NUMERIC, DATE and TIMESTAMP columns get a cell,
					// so rows with other column types end up with fewer cells than headers.
					// Timestamps are shown as dates only.
					if((rsmd.getColumnType(i) == Types.CHAR) || (rsmd.getColumnType(i) == Types.VARCHAR ))
					{
						out.println("<td>" + rs.getString(i) + "</td>");
					}
					else if((rsmd.getColumnType(i) == Types.INTEGER) || (rsmd.getColumnType(i) == Types.NUMERIC) )
					{
						// INTEGER and NUMERIC values are read as BigDecimal; a SQL NULL prints as
						// the text "null", as it does for the string cells.
						out.println("<td>" + String.valueOf(rs.getBigDecimal(i)) + "</td>");
					}
					else if((rsmd.getColumnType(i) == Types.DATE) || (rsmd.getColumnType(i) == Types.TIMESTAMP) )
					{
						out.println("<td>" + String.valueOf(rs.getDate(i)) + "</td>");
					}
					
				}
				out.println("</tr>");
			}
			
			out.println("</table>");
			
			out.flush();
		} catch (SQLException ex) {
			_cat.error("Error while executing SQL: " + sql);
			_cat.error(ex);
			throw ex;
		} catch (Exception e) {
			_cat.error("Error while executing SQL: " + sql);
			_cat.error(e);
			e.printStackTrace();
		} finally {
			_cat.endTimer("execSQL");
			if((!YFCObject.isVoid(getTraceLevel())))
			{
				YFCLogRegistry.remove("YNWSQLExec","YNWSQLExec");
			}
		}

	}
	public String getTraceLevel() {
		return traceLevel;
	}
	public void setTraceLevel(String traceLevel) {
		this.traceLevel = traceLevel;
	}
}
