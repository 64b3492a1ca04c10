/*
 * Turns a DataGrid into the easyui grid reply and writes it to the servlet response. It uses one
 * shared Jackson mapper, configured once in the static block.
 */
package rxui.helper;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import rxui.easyui.model.DataGrid;

/**
 * easyui 标签辅助
 */
public class TagUtil {

	/**
	 * Shared by every call; the static block finishes configuring it before any caller can reach
	 * datagrid.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		// Date values are written as text in this pattern, in the JVM's default time zone, instead
		// of as epoch numbers.
		MAPPER.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		MAPPER.setTimeZone(TimeZone.getDefault());
		// Lets an object with no readable properties serialize as {} instead of failing the whole
		// reply.
		MAPPER.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
	}

	/**
	 * 把表格数据以 {"total":总数,"rows":[结果集]} 写入response；总数为空时写0
	 */
	public static void datagrid(HttpServletResponse response, DataGrid dg) {
		// A LinkedHashMap keeps total ahead of rows in the written JSON.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("total", dg.getTotal() == null ? 0L : dg.getTotal());
		map.put("rows", dg.getReaults() == null ? new ArrayList<Object>() : dg.getReaults());
		// The charset has to be set before getWriter is called, or the writer will not encode as
		// UTF-8.
		response.setContentType("application/json;charset=UTF-8");
		try {
			String json = MAPPER.writeValueAsString(map);
			PrintWriter writer = response.getWriter();
			writer.write(json);
			writer.flush();
		} catch (IOException e) {
			// Failures are only printed, so the caller sees no error and the client may get an
			// empty or cut-short body.
			e.printStackTrace();
		}
	}
}
