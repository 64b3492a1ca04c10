/*
 * Base class for data tests. It creates two physical tables and gives each test a JdbcTemplate
 * plus helpers to log in with data rules, register a table and look up its imported columns.
 * createTables runs before every test transaction but issues DDL only while the static ddl is
 * null. dropTables resets ddl after the class, so the next subclass creates the tables again.
 * request, autoService and JSON are inherited.
 */
package zenvenex.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.transaction.BeforeTransaction;

import com.fasterxml.jackson.databind.JsonNode;

import rxui.manager.model.LoginUser;
import zenvenex.data.controller.DataTableController;
import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.system.SystemTestSupport;

/**
 * Data part tests: real context and database, each test rolled back. Two physical tables are
 * created once (DDL commits, so outside the test transaction) and dropped after the class:
 * T_DATA_PARTY (NAME) and T_DATA_ORDER (order rows referring to two parties).
 */
public abstract class DataTestSupport extends SystemTestSupport {

	/**
	 * Static so it outlives the per-test instances of one class; non-null means the tables already
	 * exist.
	 */
	private static JdbcTemplate ddl;

	@Inject
	private DataSource dataSource;
	@Inject
	protected DataTableController dataTableController;

	protected JdbcTemplate jdbc;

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
			// Both tables go in one statement. Clearing ddl lets the next test class recreate
			// them.
			ddl.execute("drop table if exists T_DATA_ORDER, T_DATA_PARTY");
			ddl = null;
		}
	}

	@Before
	public void openJdbc() {
		// A new template on the same data source for each test, used to insert rows directly.
		jdbc = new JdbcTemplate(dataSource);
	}

	/** A fresh request/response whose session holds the given login user and data rules. */
	protected LoginUser loginAs(String userId, Integer userType, Map<String, List<String>> dataRules) {
		LoginUser user = loginAs(userId, userType);
		// A null rule map becomes an empty one, so the user has no rules rather than a null map.
		user.setDataRules(dataRules == null ? new HashMap<String, List<String>>() : dataRules);
		return user;
	}

	/** Registers a physical table as a data table (imports its columns); returns the new id. */
	protected String register(String code, String name) {
		DataTableEntity table = new DataTableEntity();
		table.setCode(code);
		table.setName(name);
		// Every table registered here uses rule group "DATA_VIEW", the key that the rule maps in
		// the extraction tests are filed under.
		table.setTemplateId("dt-tpl-list");
		table.setRuleId("DATA_VIEW");
		dataTableController.save(table, request);
		// The id is read back from the passed entity after save, so save must fill it in.
		return table.getId();
	}

	/** The imported column of a data table by its source column name. */
	protected DataColumnEntity column(String tableId, String sourceColumn) {
		DataColumnEntity probe = new DataColumnEntity();
		probe.setDataTableId(tableId);
		probe.setSourceColumn(sourceColumn);
		// The probe matches on table id and source column; getUnique expects exactly one imported
		// column to match.
		return autoService.getUnique(probe);
	}

	/**
	 * Turns controller results into a JSON tree so tests can read fields by name.
	 */
	protected static JsonNode json(Object value) {
		return JSON.valueToTree(value);
	}
}
