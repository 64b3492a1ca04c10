/*
 * Covers registering a physical table as a data table, which imports its columns, then listing,
 * editing and deleting it. It also covers browsing physical tables and generating a JSP page from
 * the table's columns. The page test points the servlet context's real path at a temporary
 * directory so the generated file can be read and removed, and it checks that template views stay
 * under /generate/.
 */
package zenvenex.data.controller;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

import com.fasterxml.jackson.databind.JsonNode;

import rxui.json.AjaxJson;
import zenvenex.data.DataTestSupport;
import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataTableEntity;

public class DataTableControllerTest extends DataTestSupport {

	@Test
	public void saveImportsColumnsThenGridEditDelete() throws Exception {
		String id = register("t_data_order", "sqlt-订单");
		assertNotNull(id);
		// columns imported in table order, system columns hidden, types mapped from the seed rows
		DataColumnEntity idCol = column(id, "ID");
		DataColumnEntity orderDate = column(id, "ORDER_DATE");
		// ID is imported hidden (isShow 0) and first (sort 0), while ORDER_DATE is shown.
		assertEquals(Integer.valueOf(0), idCol.getIsShow());
		assertEquals(Integer.valueOf(0), idCol.getSort());
		assertEquals(Integer.valueOf(1), orderDate.getIsShow());
		// The datetime column maps to dt-type-datetime and the decimal column to dt-type-decimal.
		assertEquals("dt-type-datetime", orderDate.getDataTypeId());
		assertEquals("dt-type-decimal", column(id, "AMOUNT").getDataTypeId());

		DataTableEntity filter = new DataTableEntity();
		filter.setName("sqlt-订单");
		dataTableController.dataGrid(request, response, filter, grid());
		JsonNode grid = written();
		assertEquals(1, grid.get("total").asInt());
		assertEquals("t_data_order", column(grid, "code").get(0));
		boolean listed = false;
		for (DataTableEntity t : dataTableController.dataTableDropList()) {
			// The or-assignment keeps the flag true once the new id has been seen.
			listed |= id.equals(t.getId());
		}
		assertTrue(listed);

		// an edit updates the row (no copy, no second import)
		DataTableEntity edit = new DataTableEntity();
		edit.setId(id);
		edit.setName("sqlt-订单2");
		// This save message has no trailing exclamation mark, unlike the column controller's.
		assertEquals("保存成功", dataTableController.save(edit, request).getMsg());
		dataTableController.addOrUpdate(edit, request);
		assertEquals("sqlt-订单2", ((DataTableEntity) request.getAttribute("dataTable")).getName());
		dataTableController.dataTableConfig(request, id);
		assertEquals("t_data_order", ((DataTableEntity) request.getAttribute("dataTable")).getCode());
		DataColumnEntity probe = new DataColumnEntity();
		probe.setDataTableId(id);
		// Still eight columns after the edit, so saving an existing id does not import again.
		assertEquals(8, autoService.getList(probe).size());

		AjaxJson j = dataTableController.del(edit, request);
		// The delete message carries the table's current name, the one set by the edit.
		assertEquals("数据表格: sqlt-订单2被删除 成功", j.getMsg());
		dataTableController.dataGrid(request, response, filter, grid());
		// The same name filter now finds nothing.
		assertEquals(0, written().get("total").asInt());
	}

	@Test
	public void physicalTableBrowser() throws Exception {
		dataTableController.tableOrViewGrid(request, response, grid());
		JsonNode grid = written();
		assertTrue(column(grid, "tableName").contains("t_data_order"));
		// The browser lists physical tables beyond the test ones, such as dt_data_table. Total
		// equals the row count, so the list is not cut to a page.
		assertTrue(column(grid, "tableName").contains("dt_data_table"));
		assertEquals(grid.get("rows").size(), grid.get("total").asInt());
	}

	@Test
	public void generatePageFromTemplate() throws Exception {
		String id = register("t_data_order", "sqlt-订单");
		DataColumnEntity probe = new DataColumnEntity();
		probe.setDataTableId(id);
		for (DataColumnEntity col : autoService.getList(probe)) {
			col.setWidth(120);
			// Only ORDER_NO gets queryMode 1, making it the only search input. Display text is the
			// lower-cased name plus a suffix, e.g. "order_no-列".
			col.setQueryMode("ORDER_NO".equals(col.getSourceColumn()) ? 1 : 0);
			col.setDisplayText(col.getSourceColumn().toLowerCase() + "-列");
			autoService.update(col);
		}
		// the page goes to <webapp root>/webpage/generate/<id>.jsp
		final File root = Files.createTempDirectory("data-webapp").toFile();
		// Only webpage is made here; generateTemplate creates the generate folder, which the
		// cleanup below removes.
		new File(root, "webpage").mkdir();
		MockHttpServletRequest req = new MockHttpServletRequest(new MockServletContext() {
			@Override
			public String getRealPath(String path) {
				// The real path is the temp root followed by the requested path, so "/webpage/..."
				// lands inside the temp directory.
				return root.getAbsolutePath() + path;
			}
		});
		dataTableController.generateTemplate(req, id);
		File page = new File(root, "webpage/generate/" + id + ".jsp");
		assertTrue(page.isFile());
		String jsp = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
		// Cleanup comes before the assertions so a failed check leaves no files behind.
		// File.delete removes only empty directories, hence the order from innermost out.
		page.delete();
		page.getParentFile().delete();
		new File(root, "webpage").delete();
		root.delete();
		assertTrue(jsp.contains("/dataExtraction.do?datagrid"));
		assertTrue(jsp.contains("tableId = '" + id + "'"));
		assertTrue(jsp.contains(">order_no-列</th>") && jsp.contains("<input name=\"orderNo\">"));
		// ID is hidden, so the page has no header for it.
		assertFalse(jsp.contains(">id-列</th>"));
		// Generating the page sets isCreate to 1 on the table.
		assertEquals(Integer.valueOf(1), autoService.get(DataTableEntity.class, id).getIsCreate());

		assertEquals("/generate/" + id, dataTableController.templateDataGrid(id).getViewName());
		try {
			// An id that climbs out with ".." is refused with IllegalArgumentException before any
			// view is returned.
			dataTableController.templateDataGrid("../data/dataTable/dataTable");
			fail("a view outside /generate/ must be refused");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().startsWith("Invalid template id"));
		}
	}
}
