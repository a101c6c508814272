package selsadex.scripts;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This post install script shall handle the following
 * 1. Read the patch version that was installed
 * 2. Persist the above in FS PROP_DIR/simfpfactorysetup.properties
 * 3. Call the ant script which shall perform the necessary post install data migration tasks.
 *
 */
public class FSSIMPostInstallScript implements IPostInstall {

	private static final String BUILD_PATTERN = "Build ";
	private static final String BIN_DIR = "BIN_DIR";
	private static final String PROP_DIR = "PROP_DIR";
	private static final String ANT_SCRIPT_NAME = "SIMFSHelper.xml";
	private static final String VERSION_TXT_FILE = "SOP_version.txt";
	private static final String ANT_SCRIPT_TARGET_NAME = "resume-fp-datamigration";

	private static final String HF_FACTORYSETUP_PROPERTIES = "simfpfactorysetup.properties";
	private String CURR_HF = "FP_NUMBER";
	private String CURR_HF_BUILD = "FP_BUILD";

	private static Pattern FP_VERSION_TXT_PATTERN = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.(\\d+)\\s*\\(\\s*Build\\s+(\\d+)\\s*\\).*");

	/*
	 * 	(non-Javadoc)
	 * @see com.obbenor.woodstock.install.utils.IPostInstall#doPostInstallTasks(java.util.Properties, java.lang.String)
	 */
	public void doPostInstallTasks(Properties siEnvProps,
			String patchScriptDir) throws ServiceInstallException  {

		// BIN_DIR and PROP_DIR must be set in the environment properties. A missing value passes
		// null to the File constructor, which throws NullPointerException.
		File binDir = new File(siEnvProps.getProperty(BIN_DIR));
		System.out.println("Inside post Install Tasks");
		
		//Step 0.1: Read the version information
		String versionInfo = readVersionFile(binDir);

		// Step 0.2: Persist the version info in FS PROP_DIR/simfpfactorysetup.properties
		persistVersionInfo(versionInfo, new File(siEnvProps.getProperty(PROP_DIR)));

		// Step 0.3: Log the start message
		logStartMessage(binDir);

		// Step 1: Call the ant script
		callExternalDatamigrationTask(binDir);

		//Step 01.4 	print the end of FP post install script
		logEndMessage();
	}

	/*
	 * 	Read the first line of the installed version text file VERSION_TXT_FILE
	 * 	and ensure that it is not empty
	 *
	 *	Returns the version information
	 *
	 */
	private String readVersionFile(File binDir) throws ServiceInstallException  {
		System.out.println("Reading file:" + binDir+File.separator+VERSION_TXT_FILE);

		File versionFile = new File(binDir.getPath()+File.separator+VERSION_TXT_FILE);

		if (!versionFile.exists() || versionFile.isDirectory() ) {
			throw new ServiceInstallException("Could not find the version text file:" + versionFile);
		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(versionFile));
			// Only the first line is read; any later lines in the file are ignored.
			String line = reader.readLine();

			System.out.println("Found following version infomation:" + line);
			// A missing, empty or blank first line stops the install before anything is persisted.
			if  (line == null || line.trim().length() == 0 ) {
				throw new ServiceInstallException("Found empty version text file:" + versionFile);
			}
			return line;
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceInstallException(" Error reading version text file:" + versionFile, e);
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (IOException ioe) {
			}
		}

	}

	/*
	 * 	Invoke the external ANT script which will perform the actual data migration.
	 * 	This is defined in ANT_SCRIPT_NAME
	 */
	private void callExternalDatamigrationTask(File binDir) throws ServiceInstallException {

		System.out.println("Calling ant file: " + ANT_SCRIPT_NAME + " in directroy " + binDir );

		File buildFile =  new File(binDir.getPath()+File.separator+ANT_SCRIPT_NAME);

		try {

			Map<String, String> userPropMap = new HashMap<String, String>();
			// ant.file is set explicitly so the script sees its own absolute location as it would
			// when run directly from ant.
			userPropMap.put("ant.file", buildFile.getAbsolutePath());
			// Force the delete of restart data files
			userPropMap.put("FORCE_DELETE_RESTART_FILES", "true");

			AntDeployer antDeployer = new AntDeployer();
			antDeployer.setTargetName(ANT_SCRIPT_TARGET_NAME);
			antDeployer.setUserProps(userPropMap);
			antDeployer.deploy(buildFile.getPath());

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceInstallException("FP Factory Setup threw an exception.", e);
		}

	}

	/**
	 * Printed after the version is persisted and before the ant call, so the restart hint appears
	 * before any migration failure.
	 */
	private void logStartMessage(File binDir)  {
		System.out.println();
		System.out.println("** FP FILE-SYSTEM INSTALLATION COMPLETED. STARTING FP FACTORYSETUP INSTALL NOW *****");
		System.out.println("*");
		System.out.println("* If installation fails beyond this point,");
		System.out.println("* you can restart it from the external ant script,");
		System.out.println("* "+ANT_SCRIPT_NAME+" in the directory " + binDir);
		System.out.println("* without running the InstallService again.");
		System.out.println("*");
		System.out.println("************************************************************************************");
		System.out.println();
	}

	private void logEndMessage()  {
		System.out.println();
		System.out.println("******************* FP FACTORYSETUP INSTALLATION COMPLETED ******************");
		System.out.println();

	}

	/*
	 * 	Based on the current version. read HF_FACTORYSETUP_PROPERTIES file, set CURR_HF & CURR_HF_BUILD
	 * 	and persist them.
	 */
	private void persistVersionInfo(String versionInfo, File propDir) throws ServiceInstallException {

		System.out.println("Version info:" + versionInfo);
		Properties hfFactorySetupProps = new Properties();

		//1. Load the factory setup properties
		this.loadHFFactorysetupProps(propDir, hfFactorySetupProps);

		System.out.println("FP factory setup property file:" + hfFactorySetupProps);

		String currentHF = "0";
		String currentHFBuild = "0";

		// A null matcher means an empty or unmatched line. The install then goes on with "0" for
		// both values rather than failing.
		Matcher m = getFPVersionTxtMatcher(versionInfo);
		if (m == null) {
			//Warn the user that we have been unable to read the current HF and its build and skip it
			System.out.println("[WARNING]: Could not read FP number/ Build number for version info:" + versionInfo);
		} else {
			currentHF = m.group(1);
			currentHFBuild = m.group(2);
			System.out.println("Found FP #:" + currentHF); 
			System.out.println("Found Build #:" + currentHFBuild); 
		}
		// Save the current HF & build to existing properties
		hfFactorySetupProps.setProperty(CURR_HF, currentHF );
		hfFactorySetupProps.setProperty(CURR_HF_BUILD, currentHFBuild);

		//4. Persist the properties
		this.storeHFFactorysetupProps(propDir, hfFactorySetupProps);
	}

	private Matcher getFPVersionTxtMatcher(String versionInfo) {

		if (versionInfo == null || versionInfo.trim().length() == 0) {
			return null;
		}
		Matcher matcher = FP_VERSION_TXT_PATTERN.matcher(versionInfo.trim());
		// matches() must succeed before group() is called, or group() throws
		// IllegalStateException.
		if( matcher == null || !matcher.matches()) {
			return null;
		}
		return matcher;
	}
	/**
	 * Returns the index of the first non-digit after startIndex in the trimmed text, or -1 if the
	 * index is out of range or only digits follow. The character at startIndex itself is never
	 * tested. For example, "123 x" with startIndex 0 gives 3.
	 */
	private int getNextNonNumberIndex(String text, int startIndex ) {

		int result = -1;
		text = text.trim();
		if (startIndex < 0 || startIndex >= text.length()) {
			return result;
		}
		Pattern pattern = Pattern.compile("[\\d]");
		Matcher matcher = null;
		for ( int j = startIndex+1; j < text.length() ; j++) {
			matcher = pattern.matcher(String.valueOf(text.charAt(j)));
			if (!matcher.matches()) {
				result = j;
				break;
			}

		}
		return result;
	}

	/*
	 * 	Load the currently persisted Factory setup properties
	 */
	private void loadHFFactorysetupProps(File propDir, Properties hfFactorySetupProps) throws ServiceInstallException {
		FileInputStream hfPropStream = null;
		try{
			// A missing file is not an error; the properties simply start empty and the file is
			// created on store.
			File hfFactoryPropFile = new File(propDir.getPath() + File.separator + HF_FACTORYSETUP_PROPERTIES);
			if (hfFactoryPropFile.exists() && !hfFactoryPropFile.isDirectory()) {
				//If exists ==> load
				System.out.println("Reading FP Factory setup file: " + hfFactoryPropFile);
				hfPropStream = new FileInputStream(hfFactoryPropFile);
				hfFactorySetupProps.load(hfPropStream);
			} else {
				System.out.println("Did not find an existing FP factory setup properties file:" + HF_FACTORYSETUP_PROPERTIES);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceInstallException(e);
		} finally {
			try {
				if (hfPropStream != null) hfPropStream.close();
			} catch(IOException ioe) { }
		}
	}

	/*
	 * 	Save the properties into HF_FACTORYSETUP_PROPERTIES file.
	 */
	private void storeHFFactorysetupProps(File propDir,	Properties hfFactorySetupProps) throws ServiceInstallException {

		File hfFactorysetupFile = new File(propDir.getPath() + File.separator + HF_FACTORYSETUP_PROPERTIES);

		System.out.println("Persisting the properties in FP factory setup file: " + hfFactorysetupFile);
		System.out.println("Properties to be persisted: " + hfFactorySetupProps);

		FileOutputStream out = null;
		try {
			// Opening the stream truncates the existing file, so a failure inside store can leave
			// it partly written. Properties.store also writes a timestamp comment line and escapes
			// the values.
			out = new FileOutputStream(hfFactorysetupFile);
			hfFactorySetupProps.store(out,null);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceInstallException("Error persisting properties into " + HF_FACTORYSETUP_PROPERTIES,e);
		} finally{
			try {
				if (out != null) out.close();

			} catch (IOException e) { }
		}
	}
}
