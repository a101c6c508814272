package com.pelmevel.pca.devtools;

public class YCDCredentialUtils {

	/**
	 *  Centralize logic to extract the DB credentials from the input args to extract resources. 
	 */
	public static String[] extractDBCredentials(String[] args) throws Exception {
		// Slot order is fixed for callers: 0 db, 1 username, 2 password.
		String[] credentials = new String[3]; 
		// dburl, username, password
		int counter= 0;
		for(int i=0;i<args.length;i++){
			String arg = args[i];
			if("-username".equals(arg)){
				i++;
				credentials[1]=args[i];
				counter++;
			}
			if("-password".equals(arg)){
				i++;
				credentials[2]=args[i];
				counter++;
			}
			if("-db".equals(arg)){
				i++;
				credentials[0]=args[i];
				counter++;
			}
		}
		if(counter < 3){
			Exception exception = new Exception("the db credentials, user name and the password required to connect should be passed in the following order : -username <username> -password <password> -db <dbname:port:sid>");
			throw exception;
		}
		return credentials;
	} // end extractDBCredentials
}
