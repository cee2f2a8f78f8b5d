import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;

/**
 * Runs the steps main takes after the password prompt, against a file:// repository the test
 * fills, with SvnReport.xls and log/ in the working folder (target/test-run).
 */
public class SvnVersionTrackerTest {
	/**
	 * TemporaryFolder deletes the run and repo folders after each test; SvnReport.xls and log/
	 * stay in the working folder.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	String dir;
	SVNURL repoUrl;

	@Before
	public void setUp() throws Exception {
		new File("log").mkdirs();
		// A fresh empty report per test keeps row counts independent of earlier tests.
		ReadingAndWritingToXlsTest.copyShipped("SvnReport.xls");
		dir = temp.newFolder("run").getPath();
		repoUrl = SVNRepositoryFactory.createLocalRepository(temp.newFolder("repo"), true, false);
	}

	void commit(String filePath, String message) throws Exception {
		File source = temp.newFolder();
		// Only the last path segment names the local file, e.g. "trunk/app/src/A.java" gives
		// A.java, which is imported to the full path so missing parent folders are created;
		// commits are made as user "author".
		File file = new File(source, filePath.substring(filePath.lastIndexOf("/") + 1));
		Files.write(file.toPath(), "content".getBytes());
		SVNClientManager.newInstance(null, "author", "").getCommitClient().doImport(file, repoUrl.appendPath(filePath, false), message, null, false, false, SVNDepth.INFINITY);
	}

	void writeProps(String keys) throws Exception {
		new File(dir, "props").mkdirs();
		FileWriter writer = new FileWriter(new File(dir, "props/SvnVersionTracker.props"));
		writer.write(keys);
		writer.close();
	}

	/**
	 * Builds a complete key set with ComponentIdentifier .java and ExcludeList /test/; only
	 * environment, include list and override vary between tests.
	 */
	void writeProps(String environment, String includeList, String releaseReasonOverride) throws Exception {
		writeProps("ComponentIdentifier=.java\nExcludeList=/test/\nIncludeList=" + includeList + "\nEnvironment=" + environment
				+ "\nEnvironments=DEV,QA,UAT,PROD\nReleaseNumber=5\nSubversionPath=/trunk\nSvnUrl=" + repoUrl
				+ "\nSvnUsername=tracker\nReleaseReasonOverride=" + releaseReasonOverride + "\nExportCodeLocally=TRUE\nLogLevel=DEBUG\n");
	}

	/** What main does once the report is locked and the password read. */
	void run() throws Exception {
		// Clearing props and files lets a second run in the same test reload the props and start
		// with an empty file list.
		SvnVersionTracker.props = null;
		SvnVersionTracker.files.clear();
		SvnVersionTracker.destinationDir = dir;
		SvnVersionTracker.loadProperties();
		SvnVersionTracker.setLogLevel();
		// Produces names such as QA-5-<date>T<time>, which the QA test matches against 8 digits, a
		// T, then 6 digits.
		SvnVersionTracker.releaseDir = SvnVersionTracker.environment + "-" + SvnVersionTracker.releaseNumber + "-" + SvnVersionTracker.todaysDateTime();
		SvnVersionTracker.repository = new SvnVersionTracker().connectToSvn();
		SvnVersionTracker.revision = SvnVersionTracker.repository.getLatestRevision();
		// The walk starts at the props' SubversionPath, /trunk here.
		SvnVersionTracker.findTrackingFolders(new StringBuffer(SvnVersionTracker.subversionPath));
	}

	static HSSFSheet sheet(int index) throws Exception {
		return new HSSFWorkbook(new FileInputStream("SvnReport.xls")).getSheetAt(index);
	}

	/** The cells of the first row whose column 1 is name, or null. */
	static String[] row(HSSFSheet sheet, String name) {
		// DataFormatter returns cells as displayed text, so numeric and missing cells compare as
		// strings, a missing cell giving "".
		DataFormatter df = new DataFormatter();
		for (int r = 1; r <= sheet.getLastRowNum(); r++) {
			HSSFRow row = sheet.getRow(r);
			if (row != null && df.formatCellValue(row.getCell(1)).equals(name)) {
				// getLastCellNum is one past the last cell index, so it is exactly the array
				// length needed.
				String[] cells = new String[row.getLastCellNum()];
				for (int c = 0; c < cells.length; c++) cells[c] = df.formatCellValue(row.getCell(c));
				return cells;
			}
		}
		return null;
	}

	@Test
	public void devRunRecordsChosenFoldersInDevColumns() throws Exception {
		// These commits are revisions 1 to 5: app/src and lib/core are expected to get rows,
		// test/src matches ExcludeList, tools/gen is not in IncludeList, and docs/src holds no
		// .java file.
		commit("trunk/app/src/A.java", "");
		commit("trunk/lib/core/B.java", "");
		commit("trunk/app/test/src/T.java", "");
		commit("trunk/tools/gen/G.java", "");
		commit("trunk/docs/src/x.txt", "");
		writeProps("DEV", "src,core", "FALSE");
		run();

		HSSFSheet sheet = sheet(0);
		String today = SvnVersionTracker.todaysDate();
		assertEquals("DEV_Svn#", sheet.getRow(0).getCell(4).getStringCellValue());
		String[] src = row(sheet, "src");
		assertEquals("/trunk/app", src[0]);
		// Columns 2 to 7 are DEV's date, release and Svn#, then QA's three, still empty after a
		// DEV run.
		assertEquals(List.of(today, "-", "1", "", "", ""), List.of(src).subList(2, 8));
		assertEquals(List.of("/trunk/lib", "core", today, "-", "2"), List.of(row(sheet, "core")).subList(0, 5));
		assertEquals("folders left out by the lists get no row", 2, sheet.getLastRowNum());
		assertNull(row(sheet, "gen"));
		// No export is expected on a DEV run even with ExportCodeLocally=TRUE.
		assertFalse(new File(dir, "WcRepository").exists());
	}

	@Test
	public void qaRunReleasesComponentsWithReleaseReason() throws Exception {
		// Revisions 1 to 4 carry these messages; with override FALSE the core folder (revision 4)
		// is expected to be left out of the release.
		commit("trunk/app/src/A.java", "I123 DEFECT#45 login fix");
		commit("trunk/app/web/W.java", "I007 FRESH RELEASE");
		commit("trunk/lib/web/X.java", "I124 DEFECT#46");
		commit("trunk/lib/core/B.java", "I12 DEFECT#45 tidy up");
		writeProps("QA", "", "FALSE");
		run();

		// The export client's repository pool must hand out the same authentication manager as the
		// connected repository.
		assertSame("the export client connects with the user's credentials", SvnVersionTracker.repository.getAuthenticationManager(),
				SvnVersionTracker.updateClient.getOperationsFactory().getRepositoryPool().createRepository(repoUrl, false).getAuthenticationManager());
		assertTrue(SvnVersionTracker.releaseDir, SvnVersionTracker.releaseDir.matches("QA-5-\\d{8}T\\d{6}"));
		File release = new File(dir, "WcRepository/" + SvnVersionTracker.releaseDir);
		assertTrue(new File(release, "src/A.java").isFile());
		assertTrue(new File(release, "web").isDirectory());
		assertTrue("a second component of the same name gets a suffix", new File(release, "web_QA_5").isDirectory());
		assertFalse(new File(release, "core").exists());

		String today = SvnVersionTracker.todaysDate();
		HSSFSheet log = sheet(1);
		// After the header, three log rows are expected: src and the two web folders.
		assertEquals(3, log.getLastRowNum());
		assertEquals(List.of("/trunk/app", "src", "QA", "5", today, "1", "I123 DEFECT#45 login fix", "author", "tracker"), List.of(row(log, "src")));
		// The DEV columns stay empty while QA's hold today, release 5 and Svn# 1.
		assertEquals(List.of("", "", "", today, "5", "1"), List.of(row(sheet(0), "src")).subList(2, 8));
		assertNull(row(sheet(0), "core"));

		// Rerunning with ReleaseReasonOverride=TRUE should now release core with a fixed reason
		// instead of its commit message.
		writeProps("QA", "", "TRUE");
		run();
		assertEquals("Initial Release into QA", row(sheet(1), "core")[6]);
		// core's Svn# 4 is the revision of its only commit.
		assertEquals(List.of("", "", "", today, "5", "4"), List.of(row(sheet(0), "core")).subList(2, 8));
	}

	@Test
	public void maintainLogDetailsWritesHeaderOnceThenOneRowPerCall() throws Exception {
		// maintainLogDetails needs only these static fields, so no props or repository are set up.
		SvnVersionTracker.destinationDir = dir;
		SvnVersionTracker.environment = "QA";
		SvnVersionTracker.releaseNumber = "5";
		SvnVersionTracker.maintainLogDetails("/trunk/app", "src", "3", "I123 DEFECT#45", "tracker");
		SvnVersionTracker.maintainLogDetails("/trunk/lib", "core", "4", "I007 FRESH RELEASE", "tracker");

		List<String> lines = Files.readAllLines(Paths.get(dir, "SvnLogDetails.csv"));
		// One header line, then one line per call.
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).startsWith("Path,Component Name"));
		assertEquals("/trunk/lib,core,QA,5," + SvnVersionTracker.todaysDate() + ",4,I007 FRESH RELEASE,tracker", lines.get(2));
	}

	@Test
	public void loadPropertiesThrowsWhenAKeyIsMissing() throws Exception {
		// This props file lacks Environments and the later keys; the test expects loadProperties
		// to fail with a NullPointerException.
		writeProps("ComponentIdentifier=.java\nExcludeList=/test/\nIncludeList=\nEnvironment=DEV\n");
		SvnVersionTracker.props = null;
		SvnVersionTracker.destinationDir = dir;
		try {
			SvnVersionTracker.loadProperties();
			fail("loadProperties accepted a props file without Environments");
		} catch (NullPointerException expected) {
		}
	}
}
