/*
 * Tests ReadingAndWritingToXls by copying a shipped empty workbook from the folder named by the
 * basedir system property into the working folder, driving the class through process or main, then
 * reopening the file to check cell text and fill colours. Every process call goes through the same
 * SvnReport.xls and environment list, so each call reads the file the previous call wrote.
 */
import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.junit.Test;

public class ReadingAndWritingToXlsTest {
	/**
	 * DEV comes first; the red-marking test expects each QA Svn# to be compared against DEV's.
	 */
	static final String[] environments = { "DEV", "QA", "UAT", "PROD" };

	/** Copies the shipped empty workbook into the working folder. */
	static void copyShipped(String fileName) throws Exception {
		// The source resolves against basedir and the target against the working folder;
		// REPLACE_EXISTING resets a report left filled by an earlier test or run.
		Files.copy(Paths.get(System.getProperty("basedir"), fileName), Paths.get(fileName), StandardCopyOption.REPLACE_EXISTING);
	}

	static HSSFSheet load(String fileName) throws Exception {
		return new HSSFWorkbook(new FileInputStream(fileName)).getSheetAt(0);
	}

	static void process(String environment, String name, String svnVersion) throws Exception {
		// Path "/trunk/app" and release "5" stay fixed, so only environment, component name and
		// Svn# vary between calls.
		ReadingAndWritingToXls.process(environment, environments, name, "/trunk/app", "5", svnVersion, "SvnReport.xls");
	}

	/** The fill of the QA Svn# cell. */
	static short qaSvnFill(HSSFRow row) {
		// Column 7 holds QA's Svn#, as the "4" read back for src after the QA call shows.
		return row.getCell(7).getCellStyle().getFillForegroundColor();
	}

	@Test
	public void formatReportMarksSvnNumbersThatDifferFromTheFirstEnvironmentRed() throws Exception {
		copyShipped("SvnReport.xls");
		// src gets DEV 3 and QA 4, which differ and should turn red; web gets 2 and 2, which match
		// and should stay white.
		process("DEV", "src", "3");
		process("QA", "src", "4");
		process("DEV", "web", "2");
		process("QA", "web", "2");

		HSSFSheet sheet = load("SvnReport.xls");
		// getLastRowNum is zero-based and row 0 is the header, so 2 means a second call for the
		// same component updates its row rather than appending one.
		assertEquals("one row a component", 2, sheet.getLastRowNum());
		assertEquals("src", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("4", sheet.getRow(1).getCell(7).getStringCellValue());
		assertEquals(HSSFColor.RED.index, qaSvnFill(sheet.getRow(1)));
		assertEquals(HSSFColor.WHITE.index, qaSvnFill(sheet.getRow(2)));

		// Raising DEV's src to 4 makes it equal QA's 4, so the earlier red fill is expected to go
		// back to white.
		process("DEV", "src", "4");
		assertEquals("a red cell is cleared once the versions match", HSSFColor.WHITE.index, qaSvnFill(load("SvnReport.xls").getRow(1)));

		HSSFWorkbook byHand = load("SvnReport.xls").getWorkbook();
		// Column 4 is DEV's Svn#; writing the number 4 over the text "4" checks that the
		// comparison reads numeric cells as text.
		byHand.getSheetAt(0).getRow(1).getCell(4).setCellValue(4);
		// The edited workbook must be written back before process reopens the same file.
		FileOutputStream out = new FileOutputStream("SvnReport.xls");
		byHand.write(out);
		out.close();
		process("QA", "src", "4");
		assertEquals("a base Svn# typed in as a number matches", HSSFColor.WHITE.index, qaSvnFill(load("SvnReport.xls").getRow(1)));
	}

	@Test
	public void mainAddsTheDm002Row() throws Exception {
		copyShipped("xls_1.xls");
		// main runs with no arguments against xls_1.xls and is expected to add one DM002 row below
		// the header.
		ReadingAndWritingToXls.main(new String[0]);

		HSSFSheet sheet = load("xls_1.xls");
		HSSFRow row = sheet.getRow(1);
		assertEquals("DataMigration2", row.getCell(0).getStringCellValue());
		assertEquals("DM002", row.getCell(1).getStringCellValue());
		assertEquals(ReadingAndWritingToXls.todaysDate(), row.getCell(2).getStringCellValue());
		assertEquals("-", row.getCell(3).getStringCellValue());
		assertEquals("122", row.getCell(4).getStringCellValue());
		assertEquals("PROD_Svn#", sheet.getRow(0).getCell(16).getStringCellValue());
	}
}
