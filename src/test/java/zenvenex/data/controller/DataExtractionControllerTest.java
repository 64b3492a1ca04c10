/*
 * Reads rows of the registered order table through the extraction controller as the generated page
 * does. It covers display references, a filter fed by the orderNo request parameter, and rules
 * that limit a user's rows. prepare must run first in each test; it registers both tables, points
 * BUYER_ID and SELLER_ID at party names, adds the variable and filter, and inserts the rows.
 * datagrid sends name/value pairs plus tableId and asks for page 1 of size 10.
 */
package zenvenex.data.controller;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import zenvenex.data.DataTestSupport;
import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataFilterEntity;
import zenvenex.data.model.entity.DataVariableEntity;
import zenvenex.system.model.entity.UserEntity;

/**
 * Data of a registered table as the generated page reads it: three orders (two created by u1, one
 * by u2), each with a buyer and a seller from the party table.
 */
public class DataExtractionControllerTest extends DataTestSupport {

	@Inject
	private DataExtractionController controller;

	private String tableId;

	private void prepare() {
		String partyId = register("t_data_party", "sqlt-单位");
		tableId = register("t_data_order", "sqlt-订单");
		// Both reference columns display the party NAME, so each row gains buyerIdRefVal and
		// sellerIdRefVal.
		for (String ref : new String[] { "BUYER_ID", "SELLER_ID" }) {
			DataColumnEntity col = column(tableId, ref);
			col.setDisplayRefId(partyId);
			col.setDisplayRefProperty("NAME");
			autoService.update(col);
		}
		DataVariableEntity var = new DataVariableEntity();
		var.setDataTableId(tableId);
		var.setName("单号");
		var.setFromSource(0);
		autoService.add(var);
		DataFilterEntity filter = new DataFilterEntity();
		filter.setDataTableId(tableId);
		filter.setMappingColumn("ORDER_NO");
		filter.setOperator("LIKER");
		// The filter reads the request parameter whose name is this search code, so it applies to
		// ORDER_NO whenever orderNo is sent.
		filter.setSearchCode("orderNo");
		filter.setDataVariableId(var.getId());
		autoService.add(filter);

		jdbc.update("insert into T_DATA_PARTY (ID, NAME) values ('p1', '甲方'), ('p2', '乙方')");
		jdbc.update("insert into T_DATA_ORDER (ID, CREATER, ORDER_NO, AMOUNT, ORDER_DATE, BUYER_ID, SELLER_ID) values"
				+ " ('o1', 'u1', 'A-1', 10.5, '2024-03-05 10:20:00', 'p1', 'p2'),"
				+ " ('o2', 'u1', 'B-2', 20, '2024-03-06 08:00:00', 'p2', 'p1'),"
				+ " ('o3', 'u2', 'A-3', 30, '2024-03-07 09:00:00', 'p2', 'p2')");
	}

	private JsonNode datagrid(String... params) {
		// Arguments come in name, value pairs, so the count must be even.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		request.addParameter("tableId", tableId);
		return json(controller.datagrid(request, response, tableId, 1, 10));
	}

	/**
	 * Sorting a copy makes the assertions independent of the row order the query returns.
	 */
	private static List<String> sorted(List<String> values) {
		List<String> copy = new ArrayList<String>(values);
		Collections.sort(copy);
		return copy;
	}

	@Test
	public void adminSeesAllRowsWithReferencesAndDates() {
		prepare();
		JsonNode grid = datagrid();
		assertEquals(3, grid.get("total").asInt());
		JsonNode o1 = null;
		for (JsonNode row : grid.get("rows")) {
			if ("o1".equals(row.get("id").asText())) {
				o1 = row;
			}
		}
		assertEquals("甲方", o1.get("buyerIdRefVal").asText());
		assertEquals("乙方", o1.get("sellerIdRefVal").asText());
		// The datetime value 2024-03-05 10:20:00 is returned with only its date part.
		assertEquals("2024-03-05", o1.get("orderDate").asText());

		// a request value reaches the filter of its search code (ORDER_NO like 'A%')
		loginAs("admin", UserEntity.USER_TYPE0, null);
		// loginAs gives a fresh request, so no parameter from the earlier call carries over; "A"
		// matches A-1 and A-3 but not B-2.
		assertEquals(Arrays.asList("A-1", "A-3"), sorted(column(datagrid("orderNo", "A"), "orderNo")));

		loginAs("admin", UserEntity.USER_TYPE0, null);
		request.addParameter("orderNo", "B");
		// Only B-2 matches, and its seller is p1, so the page's one row shows 甲方 as seller.
		List<Map> page = controller.dataListByPage(request, response, tableId, 1, 10);
		assertEquals(1, page.size());
		assertEquals("甲方", page.get(0).get("sellerIdRefVal"));
		// A separate mock request carries no orderNo, so no filter value applies and all three
		// rows return.
		assertEquals(3, controller.dataList(new org.springframework.mock.web.MockHttpServletRequest(), response, tableId).size());
	}

	@Test
	public void userSeesOnlyRowsItsRuleAllows() {
		prepare();
		Map<String, List<String>> rules = new HashMap<String, List<String>>();
		// The rule is filed under DATA_VIEW, the group each registered table uses. #{CREATER}
		// limits u1 to the rows it created, o1 and o2.
		rules.put("DATA_VIEW", Arrays.asList("CREATER = #{CREATER}"));
		loginAs("u1", UserEntity.USER_TYPE1, rules);
		JsonNode grid = datagrid();
		assertEquals(2, grid.get("total").asInt());
		assertEquals(Arrays.asList("A-1", "B-2"), sorted(column(grid, "orderNo")));
		assertEquals(2, controller.dataList(request, response, tableId).size());

		// no rule of the table's group granted: nothing
		loginAs("u2", UserEntity.USER_TYPE1, null);
		// u2 has no rules at all, so even its own order o3 is not returned.
		assertEquals(0, datagrid().get("total").asInt());
	}
}
