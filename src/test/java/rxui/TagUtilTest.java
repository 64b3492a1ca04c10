/*
 * Checks that TagUtil.datagrid writes a DataGrid to the response as JSON with a UTF-8 JSON content
 * type.
 */
package rxui;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;

public class TagUtilTest {

	/** 起始行由page/rows推出；总数为空写0，日期按yyyy-MM-dd HH:mm:ss输出 */
	@Test
	public void datagridWritesTotalAndRows() throws Exception {
		DataGrid dg = new DataGrid();
		dg.setPage(3);
		dg.setRows(10);
		// Page 3 with 10 rows starts at (3 - 1) * 10 = 20, so page numbers are 1-based.
		assertEquals(20, dg.getStart());
		Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-02 03:04:05");
		// The date is parsed here and formatted later in the same default time zone, so the
		// expected text matches on any machine.
		dg.setReaults(Collections.singletonList(Collections.singletonMap("t", d)));
		MockHttpServletResponse resp = new MockHttpServletResponse();
		TagUtil.datagrid(resp, dg);
		assertEquals("application/json;charset=UTF-8", resp.getContentType());
		assertEquals("{\"total\":0,\"rows\":[{\"t\":\"2020-01-02 03:04:05\"}]}", resp.getContentAsString());
	}
}
