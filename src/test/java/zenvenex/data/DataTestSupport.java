package zenvenex.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.transaction.BeforeTransaction;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springframework.transaction.annotation.Transactional;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import rxui.easyui.model.DataGrid;
import rxui.manager.model.LoginUser;
import welvodor.utility.test.TestBase;
import welvodor.xxs.WebContext;
import zenvenex.data.controller.DataTableController;
import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.system.model.entity.UserEntity;

/**
 * Data part tests: real context and database, each test rolled back. Two physical tables are
 * created once (DDL commits, so outside the test transaction) and dropped after the class:
 * T_DATA_PARTY (NAME) and T_DATA_ORDER (order rows referring to two parties).
 */
@Transactional
@TransactionConfiguration(transactionManager = "transactionManager", defaultRollback = true)
@SuppressWarnings("deprecation")
public abstract class DataTestSupport extends TestBase {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static JdbcTemplate ddl;

	@Inject
	private DataSource dataSource;
	@Inject
	protected DataTableController dataTableController;

	protected JdbcTemplate jdbc;
	protected MockHttpServletRequest request;
	protected MockHttpServletResponse response;

	@BeforeTransaction
	public void createTables() {
		if (ddl == null) {
			ddl = new JdbcTemplate(dataSource);
			ddl.execute("create table if not exists T_DATA_PARTY (ID varchar(64) primary key,"
					+ " RECORD_STATUS int not null default 1, NAME varchar(64))");
			ddl.execute("create table if not exists T_DATA_ORDER (ID varchar(64) primary key,"
					+ " RECORD_STATUS int not null default 1, CREATER varchar(64), ORDER_NO varchar(32),"
					+ " AMOUNT decimal(10,2), ORDER_DATE datetime, BUYER_ID varchar(64), SELLER_ID varchar(64))");
		}
	}

	@AfterClass
	public static void dropTables() {
		if (ddl != null) {
			ddl.execute("drop table if exists T_DATA_ORDER, T_DATA_PARTY");
			ddl = null;
		}
	}

	@Before
	public void loginAdmin() {
		jdbc = new JdbcTemplate(dataSource);
		loginAs("admin", UserEntity.USER_TYPE0, null);
	}

	@After
	public void clearRequest() {
		WebContext.clear();
	}

	/** A fresh request/response whose session holds the given login user. */
	protected LoginUser loginAs(String userId, Integer userType, Map<String, List<String>> dataRules) {
		LoginUser user = new LoginUser();
		user.setId(userId);
		user.setUserName(userId);
		user.setEtpId("platform");
		user.setUserType(userType);
		user.setDataRules(dataRules == null ? new HashMap<String, List<String>>() : dataRules);
		request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		request.getSession().setAttribute("loginUser", user);
		WebContext.setRequest(request);
		WebContext.setResponse(response);
		return user;
	}

	/** Registers a physical table as a data table (imports its columns); returns the new id. */
	protected String register(String code, String name) {
		DataTableEntity table = new DataTableEntity();
		table.setCode(code);
		table.setName(name);
		table.setTemplateId("dt-tpl-list");
		table.setRuleId("DATA_VIEW");
		dataTableController.save(table, request);
		return table.getId();
	}

	/** The imported column of a data table by its source column name. */
	protected DataColumnEntity column(String tableId, String sourceColumn) {
		DataColumnEntity probe = new DataColumnEntity();
		probe.setDataTableId(tableId);
		probe.setSourceColumn(sourceColumn);
		return autoService.getUnique(probe);
	}

	protected static DataGrid grid() {
		DataGrid grid = new DataGrid();
		grid.setRows(100);
		return grid;
	}

	/** The JSON written to the response; the response is renewed for the next handler. */
	protected JsonNode written() throws Exception {
		JsonNode node = JSON.readTree(response.getContentAsString());
		response = new MockHttpServletResponse();
		return node;
	}

	/** Values of one field over the rows of a grid answer or a JSON array. */
	protected static List<String> column(JsonNode rows, String field) {
		if (rows.has("rows")) {
			rows = rows.get("rows");
		}
		List<String> values = new ArrayList<String>();
		for (JsonNode row : rows) {
			values.add(row.path(field).asText(null));
		}
		return values;
	}

	protected static JsonNode json(Object value) {
		return JSON.valueToTree(value);
	}
}
