/*
 * Checks document conversion to PDF through a running office service, plus PDF merging and text
 * watermarks. Converted output is verified by extracting its text with PDFBox. Fixture PDFs come
 * from pdf(), which writes one page per given string.
 */
package welvodor.utility.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 文档转 PDF（LibreOffice headless 于 127.0.0.1:6100）、PDF 合并与水印
 */
public class OfficeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String text(File pdf) throws Exception {
		try (PDDocument doc = PDDocument.load(pdf)) {
			return new PDFTextStripper().getText(doc);
		}
	}

	static int pages(File pdf) throws Exception {
		try (PDDocument doc = PDDocument.load(pdf)) {
			return doc.getNumberOfPages();
		}
	}

	/**
	 * Every string after the first starts a new page, so the page count equals the number of
	 * strings.
	 */
	File pdf(String name, String... pageTexts) throws Exception {
		File f = tmp.newFile(name);
		Document doc = new Document();
		try (FileOutputStream os = new FileOutputStream(f)) {
			PdfWriter.getInstance(doc, os);
			doc.open();
			for (int i = 0; i < pageTexts.length; i++) {
				if (i > 0) {
					doc.newPage();
				}
				doc.add(new Paragraph(pageTexts[i]));
			}
			doc.close();
		}
		return f;
	}

	@Test
	public void convertsDocumentAndTxtToPdf() throws Exception {
		File rtf = tmp.newFile("report.rtf");
		Files.write(rtf.toPath(), "{\\rtf1\\ansi Quarterly report}".getBytes(StandardCharsets.US_ASCII));
		File out = new File(tmp.getRoot(), "out/report.pdf");
		// The out folder does not exist beforehand, so convert2PDF must create it.
		OpenOfficeUtils.convert2PDF(rtf.getPath(), out.getPath());
		assertTrue(text(out).contains("Quarterly report"));
		// A bare file name has no directory, so the output lands in the working directory; the
		// finally block deletes it even when the assertion fails.
		File bare = new File("report-" + System.nanoTime() + ".pdf");
		try {
			OpenOfficeUtils.convert2PDF(rtf.getPath(), bare.getName());
			assertTrue(text(bare).contains("Quarterly report"));
		} finally {
			bare.delete();
		}

		File txt = tmp.newFile("notes.txt");
		Files.write(txt.toPath(), "plain notes line".getBytes(StandardCharsets.UTF_8));
		File out2 = new File(tmp.getRoot(), "notes.pdf");
		OpenOfficeUtils.convert2PDF(txt.getPath(), out2.getPath());
		// A TXT source goes through an .odt written beside it, and that file remains afterwards.
		assertTrue(new File(tmp.getRoot(), "notes.odt").exists());
		assertTrue(text(out2).contains("plain notes line"));
	}

	@Test
	public void convertsSpreadsheetWithChineseText() throws Exception {
		File xls = tmp.newFile("sales.xls");
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream os = new FileOutputStream(xls)) {
			// The sheet name and cell text are Chinese, so the assertion proves CJK text survives
			// conversion.
			book.createSheet("一季度").createRow(0).createCell(0).setCellValue("季度销售额");
			book.write(os);
		}
		File out = new File(tmp.getRoot(), "sales.pdf");
		OpenOfficeUtils.convert2PDF(xls.getPath(), out.getPath());
		assertTrue(text(out).contains("季度销售额"));
	}

	@Test
	public void mergesFilesAndFolder() throws Exception {
		File a = pdf("a.pdf", "first");
		File b = pdf("b.pdf", "second", "third");
		File dest = new File(tmp.getRoot(), "ab.pdf");
		// Pages follow the array order, 1 + 2 = 3. Whitespace is collapsed because extracted text
		// breaks lines between pages.
		assertTrue(PdfUtil.mergePdf(new String[] { a.getPath(), b.getPath() }, dest.getPath()));
		assertEquals(3, pages(dest));
		assertTrue(text(dest).replaceAll("\\s+", " ").contains("first second third"));

		File dir = tmp.newFolder("parts");
		Files.copy(a.toPath(), new File(dir, "1.pdf").toPath());
		Files.copy(b.toPath(), new File(dir, "2.pdf").toPath());
		File dest2 = new File(tmp.getRoot(), "folder.pdf");
		assertTrue(PdfUtil.mergePdf(dir.getPath(), dest2.getPath()));
		assertEquals(3, pages(dest2));
		// Given a file instead of a folder, the folder overload returns false.
		assertTrue(!PdfUtil.mergePdf(a.getPath(), dest2.getPath()));
	}

	@Test
	public void stampsTextWatermarkOnEveryPage() throws Exception {
		File src = pdf("src.pdf", "body one", "body two");
		File out = new File(tmp.getRoot(), "marked.pdf");
		WaterMarkTool.setWatermark(src.getPath(), out.getPath(), "CONFIDENTIAL");
		PdfReader reader = new PdfReader(out.getPath());
		assertEquals(2, reader.getNumberOfPages());
		for (int i = 1; i <= 2; i++) {
			// "(CONFIDENTIAL)Tj" is the PDF text-show operator for the stamp. Decoding as
			// ISO-8859-1 maps each content byte to one char, so the search sees the raw stream.
			assertTrue(new String(reader.getPageContent(i), StandardCharsets.ISO_8859_1).contains("(CONFIDENTIAL)Tj"));
		}
		reader.close();
		assertTrue(text(out).contains("body two"));
	}
}
