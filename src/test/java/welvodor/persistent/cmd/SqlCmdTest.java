/*
 * Exercises the SQL command builders against the SYS_PARAM table inside a transaction that every
 * test rolls back. Each test first seeds three rows through rows(), and those rows share one
 * random CODE, so filtering on that code keeps out every other row in the table. The assertions
 * then check paging with totals, key lookup, aggregates, updates and deletes, native SQL with
 * named parameters, data-rule filtering, grouping of conditions with OR, removal of an order
 * column, and row access through DataSet.
 */
package welvodor.persistent.cmd;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.test.annotation.Rollback;
import org.springframework.transaction.annotation.Transactional;

import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.DataRule;
import welvodor.persistent.cmd.impl.Delete;
import welvodor.persistent.cmd.impl.Insert;
import welvodor.persistent.cmd.impl.NativeQuery;
import welvodor.persistent.cmd.impl.Order;
import welvodor.persistent.cmd.impl.Select;
import welvodor.persistent.cmd.impl.Update;
import welvodor.persistent.meta.DataSet;
import welvodor.utility.test.TestBase;
import zenvenex.system.model.entity.ParamEntity;

@Transactional
public class SqlCmdTest extends TestBase {

	/** Inserts three SYS_PARAM rows with SORT 1..3 under a fresh code; returns the code. */
	private String rows(String[] ids) {
		// The random eight-character suffix means a CODE filter matches only the three rows made
		// in this call.
		String code = "orm" + UUID.randomUUID().toString().substring(0, 8);
		for (int i = 0; i < 3; i++) {
			// SORT gets 1, 2 and 3, the values the aggregate assertions rely on; executeKey
			// returns the stored key into the caller's array, which must hold at least three
			// slots.
			ids[i] = new Insert().forObject("SYS_PARAM").insertColumn("ID", UUID.randomUUID().toString())
					.insertColumn("CODE", code).insertColumn("NAME", "n" + i).insertColumn("SORT", i + 1).executeKey();
		}
		return code;
	}

	@Test
	@Rollback
	public void builderStatements() {
		String[] ids = new String[3];
		String code = rows(ids);

		// SORT >= 2 matches the rows with SORT 2 and 3, so the total is 2 while the pager returns
		// one row; DESC puts the SORT 3 row first.
		IQueryResult<ParamEntity> page = new Select().forObject(ParamEntity.class)
				.setCondition(new Condition().eq("CODE", code).ge("SORT", 2)).order("SORT", OrderType.DESC)
				.setPager(0, 1).selectForResult();
		assertEquals(2, page.getTotal());
		assertEquals(1, page.getList().size());
		assertEquals(Integer.valueOf(3), page.getList().get(0).getSort());

		// The key and the condition both apply, so only ids[1] comes back.
		List<ParamEntity> keyed = new Select().forObject(ParamEntity.class).setKey(ids[1])
				.setCondition(new Condition().eq("CODE", code)).selectList();
		assertEquals(1, keyed.size());
		assertEquals(ids[1], keyed.get(0).getId());
		ParamEntity one = new Select().forObject(ParamEntity.class).setKey(ids[2]).unique();
		assertEquals("n2", one.getName());

		// Over SORT values 1, 2 and 3 the results are total 3 (as a Long), max 3, min 1, sum 6 and
		// avg 2 (each as a Float).
		ISelect all = new Select().forObject("SYS_PARAM").setCondition(new Condition().eq("CODE", code));
		assertEquals(Long.valueOf(3), all.total());
		assertEquals(Float.valueOf(3), all.max("SORT"));
		assertEquals(Float.valueOf(1), new Select().forObject("SYS_PARAM").setCondition(new Condition().eq("CODE", code)).min("SORT"));
		assertEquals(Float.valueOf(6), new Select().forObject("SYS_PARAM").setCondition(new Condition().eq("CODE", code)).sum("SORT"));
		assertEquals(Float.valueOf(2), new Select().forObject("SYS_PARAM").setCondition(new Condition().eq("CODE", code)).avg("SORT"));

		// Key plus condition limit the update to ids[0], which is why ids[1] keeps a null VAL.
		assertTrue(new Update().forObject(ParamEntity.class).updateColumn("VAL", "u").setKey(ids[0])
				.setCondition(new Condition().eq("CODE", code)).executeBool());
		assertEquals("u", baseService.get(ParamEntity.class, ids[0]).getVal());
		assertNull(baseService.get(ParamEntity.class, ids[1]).getVal());
		// The delete leaves the SORT 2 and SORT 3 rows for the native query below.
		assertTrue(new Delete().forObject("SYS_PARAM").setKey(ids[0]).executeBool());

		// #{code} is bound by addParameter. After ordering by SORT, pager (1, 1) skips the first
		// remaining row, so ids[2] is returned while the total is still 2.
		IQueryResult<ParamEntity> nat = new NativeQuery(ParamEntity.class,
				"select * from sys_param where CODE=#{code} order by SORT").addParameter("code", code).setPager(1, 1)
				.selectForResult();
		assertEquals(2, nat.getTotal());
		assertEquals(ids[2], nat.getList().get(0).getId());
	}

	@Test
	@Rollback
	public void dataRuleNarrowsRows() {
		String code = rows(new String[3]);
		DataRule rule = new DataRule();
		rule.addFilter("NAME='n1'");
		List<ParamEntity> seen = new Select().forObject(ParamEntity.class, rule)
				.setCondition(new Condition().eq("CODE", code)).selectList();
		assertEquals(1, seen.size());
		assertEquals("n1", seen.get(0).getName());
		// An empty DataRule yields no rows at all rather than leaving the query unfiltered.
		assertTrue(new Select().forObject(ParamEntity.class, new DataRule())
				.setCondition(new Condition().eq("CODE", code)).selectList().isEmpty());
		// The rule's filter still applies when the native SQL already ends in ORDER BY, leaving
		// only the n1 row.
		List<ParamEntity> sorted = new NativeQuery(ParamEntity.class,
				"select * from sys_param where CODE=#{code} ORDER BY SORT").addParameter("code", code).setDataRule(rule)
				.selectList();
		assertEquals(1, sorted.size());
	}

	@Test
	@Rollback
	public void clausesJoinAndRemoveAsAsked() {
		String code = rows(new String[3]);
		// assembleOr splits the clauses into two groups: (CODE=c AND NAME='n0') OR (SORT between 2
		// and 2 AND CODE=c). This matches the SORT 1 and SORT 2 rows, which gives 2.
		List<ParamEntity> seen = new Select().forObject(ParamEntity.class).setCondition(new Condition().eq("CODE", code)
				.eq("NAME", "n0").assembleOr().between("SORT", 2, 2).eq("CODE", code)).selectList();
		assertEquals(2, seen.size());

		// Adding a column and then removing it leaves parse() with no ORDER BY text.
		Order order = new Order();
		order.addOrder("SORT", OrderType.DESC);
		order.removeOrder("SORT");
		assertEquals("", order.parse());
	}

	@Test
	@Rollback
	public void dataSetKeepsItsRow() {
		String code = rows(new String[3]);
		List<Map> maps = new Select().forObject("SYS_PARAM").setCondition(new Condition().eq("CODE", code))
				.order("SORT", OrderType.ASC).selectList();
		DataSet set = new DataSet();
		// merge loads the row maps. next() moves the cursor to the first row, so getObject reads
		// n0. getRowSet(3) reads the third row by a one-based index without moving the cursor.
		set.merge(maps);
		assertTrue(set.next());
		assertEquals("n2", set.getRowSet(3).get("NAME"));
		assertEquals("n0", set.getObject("NAME"));
		// Putting a new key into the current row registers a column. findIdxByKey is one-based,
		// hence the -1 for the meta lookup, and a column first seen holding null is typed Object.
		set.getRowSet().put("NAME_REF_VAL", null);
		assertEquals(Object.class, set.getDataSetMeta().getColumnType(set.findIdxByKey("NAME_REF_VAL") - 1));
	}
}
