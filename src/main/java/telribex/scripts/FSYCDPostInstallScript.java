package telribex.scripts;

import com.obbenor.woodstock.install.deployer.AntDeployer;
import com.obbenor.woodstock.install.module_loader.ServiceInstallException;
import com.obbenor.woodstock.install.utils.IPostInstall;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 *  This class is called by the install engine after the FP files are installed.
 *  It reads the FP number and build number from the version text file,
 *  persists them into the FP factory setup properties file and then runs
 *  the external ant script that performs the datamigration.
 */
public class FSYCDPostInstallScript implements IPostInstall {

	private static final String HF_PATTERN = "HF"; // This is the pattern to look for in the version text file, to grab the FP number.
	private static final String BUILD_PATTERN = "Build "; // This is the pattern to look for in the version text file, to grab the build number.
	private static final String BIN_DIR = "BIN_DIR";
	private static final String PROP_DIR = "PROP_DIR";
	private static final String ANT_SCRIPT_NAME = "YCDFSHelper.xml";
	private static final String VERSION_TXT_FILE = "COM_version.txt";
	private static final String ANT_SCRIPT_TARGET_NAME = "resume-fp-datamigration";
	private static final String HF_FACTORYSETUP_PROPERTIES = "ycdfpfactorysetup.properties";
	/**
	 * Keys under which the numbers are stored in ycdfpfactorysetup.properties.
	 */
	private String CURR_HF = "FP_NUMBER"; // Property key for the current FP number.
	private String CURR_HF_BUILD = "FP_BUILD"; // Property key for the current build number.

	/**
	 * This is the entry point called by the installer.
	 * Throws a ServiceInstallException if any step fails.
	 */
     public void doPostInstallTasks(Properties siEnvProps, String patchScriptDir) throws ServiceInstallException {
	 	// Both BIN_DIR and PROP_DIR are expected in siEnvProps; they hold the version file, the
	 	// ant script and the properties file.
	 	File binDir = new File(siEnvProps.getProperty(BIN_DIR));
	 	System.out.println("Inside post Install Tasks");

	 	//Find and read version text file and get the Current HotFix, Build# from it 
	 	String versionInfo = readVersionFile(binDir);

	 	//Persist the values read in to a different property file
	 	persistVersionInfo(versionInfo, new File(siEnvProps.getProperty(PROP_DIR)));

	 	//Log start message to the console
	 	logStartMessage(binDir);

	 	//Execute the Ant file that will handover control to external datamigration utility
	 	callExternalDatamigrationTask(binDir);

	 	//Log end message
	 	logEndMessage();

	 }

     private String readVersionFile(File binDir) throws ServiceInstallException {
		System.out.println("Reading file:" + binDir + File.separator + VERSION_TXT_FILE);
		File versionFile = new File(binDir.getPath() + File.separator + VERSION_TXT_FILE);
		if (!versionFile.exists() || versionFile.isDirectory()) {
			throw new ServiceInstallException("Could not find the version text file:" + versionFile);
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(versionFile));
			// Only the first line is read; the FP and build numbers must both be on it.
			String line = reader.readLine();
			System.out.println("Found following version infomation:" + line);
			// A file that exists but whose first line is missing or blank is treated as a failure
			// rather than defaulting both numbers to "0".
			if (line == null || line.trim().length() == 0) {
				throw new ServiceInstallException("Found empty version text file:" + versionFile);
			}
			return line;
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceInstallException(" Error reading version text file:" + versionFile, e);
		} finally {
			try {
				// Close errors are ignored because the line has already been read or the main
				// error is already being thrown.
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				//Ignore
			}
		}
	}

     private void callExternalDatamigrationTask(File binDir) throws ServiceInstallException { 		
		System.out.println("Calling ant file: " + ANT_SCRIPT_NAME  + " in directroy " + binDir);
		File buildFile = new File(binDir.getPath() + File.separator + ANT_SCRIPT_NAME);
		try {
			//The ant script needs to be passed custom properties
			Map<String, String> userPropMap = new HashMap<String, String>();
			// Passed explicitly so that the script sees its own path in ant.file.
			userPropMap.put("ant.file", buildFile.getAbsolutePath());			
			userPropMap.put("FORCE_DELETE_RESTART_FILES", "true");

	    	//Execute the Ant File
	    	AntDeployer antDeployer = new AntDeployer();
	    	antDeployer.setTargetName(ANT_SCRIPT_TARGET_NAME);
			antDeployer.setUserProps(userPropMap);
			antDeployer.deploy(buildFile.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceInstallException("FP Factory Setup threw an exception.", e);
		}
	}

	private void logStartMessage(File binDir) {
		System.out.println();
		System.out.println("** FP FILE-SYSTEM INSTALLATION COMPLETED. STARTING FP FACTORYSETUP INSTALL NOW *****");
		System.out.println("*");
		System.out.println("* If installation fails beyond this point,");
		System.out.println("* you can restart it from the external ant script,");
		System.out.println("* " + ANT_SCRIPT_NAME
						   + " in the directory " + binDir);
		System.out.println("* without running the InstallService again.");
		System.out.println("*");
		System.out.println("************************************************************************************");
		System.out.println();
	}

	private void logEndMessage() {
		 System.out.println();
		 System.out.println("******************* FP FACTORYSETUP INSTALLATION COMPLETED ******************");
		 System.out.println();
	}

	private void persistVersionInfo(String versionInfo, File propDir) throws ServiceInstallException {
		System.out.println("Version info:" + versionInfo);
		Properties hfFactorySetupProps = new Properties();

		//Load the properties
		loadHFFactorysetupProps(propDir, hfFactorySetupProps);
		System.out.println("FP factory setup property file:" + hfFactorySetupProps);

		//Set the FPNumber
		int in = -1;
		// Stays "0" when the line has no HF marker, so FP_NUMBER is always written.
		String currentHF = "0";
		if (versionInfo.indexOf(HF_PATTERN) > -1) {
			in = getNextNonNumberIndex(versionInfo, versionInfo.indexOf(HF_PATTERN) + HF_PATTERN.length());
			currentHF =  versionInfo.substring(versionInfo.indexOf(HF_PATTERN) + HF_PATTERN.length(), in); 
		}
		hfFactorySetupProps.setProperty(CURR_HF, currentHF);

		//Set the Build#
		String currentHFBuild = "0";
		if (versionInfo.indexOf(BUILD_PATTERN) > -1) {
			in = getNextNonNumberIndex(versionInfo, versionInfo.indexOf(BUILD_PATTERN) + BUILD_PATTERN.length());
			currentHFBuild =  versionInfo.substring(versionInfo.indexOf(BUILD_PATTERN) + BUILD_PATTERN.length(), in); 
		}
		
		hfFactorySetupProps.setProperty(CURR_HF_BUILD, currentHFBuild);
		storeHFFactorysetupProps(propDir, hfFactorySetupProps);
	}

	/**
	 * Returns the index just past the digit run that starts at startIndex, or -1 when startIndex
	 * is outside the trimmed string. The character at startIndex is taken as part of the run
	 * without being checked; scanning starts one place later. Example: "HF12 Build 345" with
	 * startIndex 2 scans from index 3, stops at the space at 4 and returns 4, so substring(2, 4)
	 * gives "12".
	 */
	private int getNextNonNumberIndex(String str, int startIndex) {
		int in = -1;
		str = str.trim();
		if (startIndex < 0  || startIndex >= str.length()) {
			return in;
		}
		// The number runs to the end of the string unless a non-digit follows
		in = str.length();
		Pattern pattern = Pattern.compile("[\\d]");
		for (int j = startIndex + 1; j < str.length(); j++) {
			if (!pattern.matcher(String.valueOf(str.charAt(j))).matches()) {
				in = j;
				break;
			}
		}
		return in;
	}

	private void loadHFFactorysetupProps(File propDir, Properties hfFactorySetupProps) throws ServiceInstallException {
		FileInputStream hfPropStream = null;
		try {
			File hfFactoryPropFile = new File(propDir.getPath() + File.separator + HF_FACTORYSETUP_PROPERTIES);
			if (!hfFactoryPropFile.exists() || hfFactoryPropFile.isDirectory()) {
				// A missing file is not an error; both keys will still be written and the file
				// created on store.
				System.out.println("Did not find an existing FP factory setup properties file:" + HF_FACTORYSETUP_PROPERTIES);
				return;
			}
			System.out.println("Reading FP Factory setup file: " + hfFactoryPropFile);
			hfPropStream = new FileInputStream(hfFactoryPropFile);
			hfFactorySetupProps.load(hfPropStream);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceInstallException(e);
		} finally {
			try {
				if (hfPropStream != null) {
					hfPropStream.close();
				}
			} catch (IOException e) {
				//Ignore
			}
		}
	}

	private void storeHFFactorysetupProps(File propDir, Properties hfFactorySetupProps) throws ServiceInstallException {
		FileOutputStream out = null;
		File hfFactorysetupFile = new File(propDir.getPath() + File.separator + HF_FACTORYSETUP_PROPERTIES);
		System.out.println("Persisting the properties in FP factory setup file: "+ hfFactorysetupFile);
		System.out.println("Properties to be persisted: "+ hfFactorySetupProps);
		try {
			// Opening the stream truncates the file, so it holds only what store writes.
			out = new FileOutputStream(hfFactorysetupFile);
			hfFactorySetupProps.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceInstallException("Error persisting properties into ycdfpfactorysetup.properties", e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				//Ignore
			}
		}
	} 
}
