/*
 * Drives the column, filter, variable and data type controllers for registered data tables through
 * save, grid, sort, edit form and delete calls. Grid output is read back from the mock response
 * with written(), and the column(grid, name) overload gives one property's values across the rows.
 * Each test registers its own tables and relies on the base class rolling its changes back.
 */
package zenvenex.data.controller;

import static org.junit.Assert.*;

import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import zenvenex.data.DataTestSupport;
import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataFilterEntity;
import zenvenex.data.model.entity.DataTypeEntity;
import zenvenex.data.model.entity.DataVariableEntity;

/** Column, filter, variable and data type configuration of a data table. */
public class DataConfigControllerTest extends DataTestSupport {

	@Inject
	private DataColumnController columnController;
	@Inject
	private DataFilterController filterController;
	@Inject
	private DataVariableController variableController;
	@Inject
	private DataTypeController typeController;

	@Test
	public void columnsGridSaveSortDelete() throws Exception {
		// The party table is registered first so the order table's BUYER_ID can refer to it for
		// display.
		String partyId = register("t_data_party", "sqlt-单位");
		String id = register("t_data_order", "sqlt-订单");
		DataColumnEntity buyer = column(id, "BUYER_ID");
		buyer.setDisplayRefId(partyId);
		buyer.setDisplayRefProperty("NAME");
		buyer.setDisplayText("买方");
		// BUYER_ID now displays the party's NAME; the grid later reports the referenced table's
		// name under displayRefIdRefVal.
		assertEquals("保存成功！", columnController.save(buyer, request).getMsg());

		columnController.datagrid(request, response, id, grid());
		JsonNode grid = written();
		// Eight rows, one per T_DATA_ORDER column: ID, RECORD_STATUS, CREATER, ORDER_NO, AMOUNT,
		// ORDER_DATE, BUYER_ID and SELLER_ID.
		assertEquals(8, grid.get("rows").size());
		// Rows follow table order, so ID comes first and other positions must be found with
		// indexOf.
		assertEquals("ID", column(grid, "sourceColumn").get(0));
		int at = column(grid, "sourceColumn").indexOf("BUYER_ID");
		assertEquals("买方", column(grid, "displayText").get(at));
		assertEquals("sqlt-单位", column(grid, "displayRefIdRefVal").get(at));
		// BUYER_ID is varchar, so it maps to the string data type.
		assertEquals("字符串", column(grid, "dataTypeIdRefVal").get(at));

		int sort = buyer.getSort();
		DataColumnEntity moved = new DataColumnEntity();
		moved.setId(buyer.getId());
		// The probe carries only the id. Direction 0 moves the column one place down, so a sort
		// value of n becomes n + 1.
		assertEquals("排序成功！", columnController.sort(moved, 0, request).getMsg());
		assertEquals(Integer.valueOf(sort + 1), autoService.get(DataColumnEntity.class, buyer.getId()).getSort());

		DataColumnEntity added = new DataColumnEntity();
		added.setDataTableId(id);
		added.setSourceColumn("EXTRA");
		columnController.save(added, request);
		// One hand-added column raises the drop list from 8 to 9, and deleting it brings it back
		// to 8.
		assertEquals(9, columnController.getDataColumnDropList(id).size());
		assertEquals("删除成功！", columnController.del(added, request).getMsg());
		assertEquals(8, columnController.getDataColumnDropList(id).size());
	}

	@Test
	public void sortSwapsOnlyWithinItsTable() {
		String partyId = register("t_data_party", "sqlt-单位");
		String orderId = register("t_data_order", "sqlt-订单");
		// NAME is the party's last column; only the order table has a column one place further
		DataColumnEntity name = column(partyId, "NAME");
		DataColumnEntity other = new DataColumnEntity();
		other.setDataTableId(orderId);
		// The probe is the order-table column whose sort is one above NAME's. getUnique finds it,
		// and the party table has no such column.
		other.setSort(name.getSort() + 1);
		other = autoService.getUnique(other);
		columnController.sort(name, 0, request);
		// NAME is moved up to that sort value while the other table's column keeps it, so both now
		// share one value. A swap across tables would have lowered the other column.
		assertEquals(other.getSort(), autoService.get(DataColumnEntity.class, name.getId()).getSort());
		assertEquals(other.getSort(), autoService.get(DataColumnEntity.class, other.getId()).getSort());
	}

	@Test
	public void variablesAndFilters() throws Exception {
		String id = register("t_data_order", "sqlt-订单");
		DataVariableEntity var = new DataVariableEntity();
		var.setDataTableId(id);
		var.setName("sqlt-单号");
		var.setFromSource(0);
		assertEquals("保存成功！", variableController.save(var, request).getMsg());
		assertNotNull(var.getId());
		var.setName("sqlt-订单号");
		// A second save with the id now set updates the same row, which is why the drop list later
		// holds only one variable.
		variableController.save(var, request);
		DataVariableEntity byId = new DataVariableEntity();
		byId.setId(var.getId());
		// Given only an id, addorupdate loads the stored entity into the "dataVariable" attribute,
		// showing the renamed value.
		variableController.addorupdate(byId, request);
		assertEquals("sqlt-订单号", ((DataVariableEntity) request.getAttribute("dataVariable")).getName());
		List<DataVariableEntity> vars = variableController.getDataVariableDropList(id);
		assertEquals(1, vars.size());
		assertEquals("sqlt-订单号", vars.get(0).getName());
		DataVariableEntity vfilter = new DataVariableEntity();
		vfilter.setDataTableId(id);
		variableController.datagrid(request, response, vfilter, grid());
		assertEquals("sqlt-订单号", column(written(), "name").get(0));

		DataFilterEntity filter = new DataFilterEntity();
		filter.setDataTableId(id);
		filter.setMappingColumn("ORDER_NO");
		filter.setOperator("EQ");
		filter.setSearchCode("orderNo");
		// The filter points at the variable, so its grid row shows the variable's name under
		// dataVariableIdRefVal.
		filter.setDataVariableId(var.getId());
		assertEquals("保存成功！", filterController.save(filter, request).getMsg());
		DataFilterEntity ffilter = new DataFilterEntity();
		ffilter.setDataTableId(id);
		filterController.datagrid(request, response, ffilter, grid());
		JsonNode grid = written();
		assertEquals(1, grid.get("rows").size());
		assertEquals("sqlt-订单号", column(grid, "dataVariableIdRefVal").get(0));
		// The first argument replaces the entity's table id in the "data" attribute.
		filterController.addorupdate("other", filter, request);
		assertEquals("other", ((DataFilterEntity) request.getAttribute("data")).getDataTableId());

		// The filter is deleted before the variable it refers to; afterwards both the variable
		// list and the filter grid are empty.
		assertEquals("删除成功！", filterController.del(filter, request).getMsg());
		assertEquals("删除成功！", variableController.del(var, request).getMsg());
		assertTrue(variableController.getDataVariableDropList(id).isEmpty());
		filterController.datagrid(request, response, ffilter, grid());
		assertEquals(0, written().get("rows").size());
	}

	@Test
	public void dataTypes() throws Exception {
		DataTypeEntity type = new DataTypeEntity();
		// Only custom types are counted, so a total of 1 after two saves shows that the second
		// save updated the row rather than adding one.
		type.setSource(DataTypeEntity.SOURCE_CUSTOM);
		type.setCode("STRING");
		type.setName("sqlt-编码");
		assertEquals("保存成功！", typeController.save(type, request).getMsg());
		type.setName("sqlt-编号");
		typeController.save(type, request);
		DataTypeEntity filter = new DataTypeEntity();
		filter.setSource(DataTypeEntity.SOURCE_CUSTOM);
		typeController.datagrid(request, response, filter, grid());
		JsonNode grid = written();
		assertEquals(1, grid.get("total").asInt());
		assertEquals("sqlt-编号", column(grid, "name").get(0));
		// Passing the entity itself also sets the "dataType" attribute, with the code it already
		// carries.
		typeController.addorupdate(type, request);
		assertEquals("STRING", ((DataTypeEntity) request.getAttribute("dataType")).getCode());
		DataTypeEntity byId = new DataTypeEntity();
		byId.setId(type.getId());
		typeController.addorupdate(byId, request);
		assertEquals("sqlt-编号", ((DataTypeEntity) request.getAttribute("dataType")).getName());
		// The full list size is taken before the delete, so the drop of exactly one shows only
		// this type was removed.
		int all = typeController.dataTypeDropList(null).size();
		assertEquals("删除成功！", typeController.del(type, request).getMsg());
		assertEquals(all - 1, typeController.dataTypeDropList(null).size());
	}
}
