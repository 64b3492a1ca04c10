/*
 * Checks PoiUtils export of beans and of maps to an xls sheet. Row 0 holds the header titles, and
 * each later row holds one item in the column order of the head map's keys. reread writes the
 * workbook out and parses it back, so only what survives a real save is checked.
 */
package welvodor.utility.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * Excel 导出：表头取映射的值，列序取映射的键序
 */
public class PoiUtilsTest {
	/**
	 * id sits on a superclass to show that inherited fields are exported.
	 */
	static class Base {
		protected String id;
	}

	static class Person extends Base {
		private String name;
		private Integer age;

		Person(String id, String name, Integer age) {
			this.id = id;
			this.name = name;
			this.age = age;
		}
	}

	/**
	 * LinkedHashMap keeps the insertion order, which becomes the column order id, name, age.
	 */
	static Map<String, String> head() {
		Map<String, String> head = new LinkedHashMap<String, String>();
		head.put("id", "编号");
		head.put("name", "姓名");
		head.put("age", "年龄");
		return head;
	}

	/** 写出再读回，确认是可用的 xls */
	static HSSFSheet reread(HSSFWorkbook wb) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		wb.write(os);
		return new HSSFWorkbook(new ByteArrayInputStream(os.toByteArray())).getSheetAt(0);
	}

	static String cell(HSSFSheet s, int r, int c) {
		// Absent cells give null. Every present cell is read as a string, so numbers must have
		// been written as text.
		return s.getRow(r).getCell(c) == null ? null : s.getRow(r).getCell(c).getStringCellValue();
	}

	@Test
	public void workbookFromBeans() throws Exception {
		HSSFSheet s = reread(PoiUtils.createExcelAsWorkbook(
				Arrays.asList(new Person("1", "张三", 30), new Person("2", "李四", null)), head()));
		assertEquals("编号", cell(s, 0, 0));
		assertEquals("年龄", cell(s, 0, 2));
		assertEquals("1", cell(s, 1, 0));
		assertEquals("张三", cell(s, 1, 1));
		assertEquals("30", cell(s, 1, 2));
		assertEquals("李四", cell(s, 2, 1));
		// A null field leaves its cell absent, and getLastRowNum 2 means exactly one header row
		// plus two data rows.
		assertNull(cell(s, 2, 2));
		assertEquals(2, s.getLastRowNum());
	}

	@Test
	public void workbookFromMaps() throws Exception {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("name", "王五");
		row.put("age", 41);
		List<Map<String, Object>> rows = Arrays.asList(row);
		HSSFSheet s = reread(PoiUtils.createExcelAsWorkbookByMapList(rows, head()));
		assertEquals("姓名", cell(s, 0, 1));
		// This row has no id key, so column 0 is left empty, and the int 41 is written as the text
		// "41".
		assertNull(cell(s, 1, 0));
		assertEquals("王五", cell(s, 1, 1));
		assertEquals("41", cell(s, 1, 2));
	}
}
