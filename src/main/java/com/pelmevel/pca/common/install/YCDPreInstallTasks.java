package com.pelmevel.pca.common.install;

import com.obbenor.woodstock.install.module_loader.ServiceInstallException;
import com.obbenor.woodstock.install.utils.CommonUtils;
import com.obbenor.woodstock.install.utils.IPreInstall;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

public class YCDPreInstallTasks implements IPreInstall
{	
	private void uninstalljars(Properties properties){

		/*
		 * COM_Add-in is hard-coded anyway.
		 * 
		 * Hence it is not tried to externalize the elements of the command-line
		 */
		String os = System.getProperty("os.name");
		// Picks the script suffix by OS name: any name containing "Windows" runs the .cmd script,
		// all others the .sh script.
		String extn = "";
		if(os.indexOf("Windows") >= 0)
			extn = "cmd";
		else
			extn = "sh";
		
		//command like: install3rdParty.cmd COM_Add-in 8.5_8.5 -j c:\jar\COM_Add-in\8.5_8.5\*.jar
		String installbindir = CommonUtils.AddDirSeparator(properties.getProperty("INSTALL_DIR")) + File.separator + "bin";
		String jardir = CommonUtils.AddDirSeparator(properties.getProperty("INSTALL_DIR")) + File.separator + "jar";
		File binDir = new File(installbindir);
		// Stops without error when the bin directory is missing, so the pre-install step never
		// fails the installation on its account.
		if(binDir == null || binDir.isDirectory() == false){
			System.out.println("Directory doesn't exist: " + installbindir);
			return;
		}
		String[] cmd = { installbindir + File.separator + "install3rdParty." + extn,
						"COM_Add-in", "8.5_8.5", "-j", jardir + File.separator
						+ "COM_Add-in" +  File.separator + "8.5_8.5" + File.separator + "*.jar", "-uninstall" };
		System.out.println("Executing command: " + String.join(" ", cmd));
		Runtime processExecutor = Runtime.getRuntime();
		try {
			Process p = processExecutor.exec(cmd);
			// The script's stdout is drained and discarded on its own thread and its stderr kept
			// while it runs, so neither full pipe blocks it; the stderr is echoed to stdout only on
			// a non-zero exit.
			new Thread(() -> { try { p.getInputStream().transferTo(OutputStream.nullOutputStream()); } catch (IOException e) { } }).start();
			byte[] err = p.getErrorStream().readAllBytes();
			p.waitFor();
			int exitValue = p.exitValue();
			if(exitValue != 0){
				System.out.println("Exit value non zero.");
				BufferedReader runbr = new BufferedReader( 
					       new InputStreamReader(new ByteArrayInputStream(err)));
				String inLine = null;
				while( (inLine = runbr.readLine()) != null){
							System.out.println(inLine);
				}
			}
            
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/* (non-Javadoc)
	 * @see com.obbenor.woodstock.install.utils.IPreInstall#doPreInstallTasks(java.util.Properties, java.lang.String)
	 */
	public void doPreInstallTasks(Properties optionsFile, String moduleKey) throws ServiceInstallException 
	{
		uninstalljars(optionsFile);
	}
}
