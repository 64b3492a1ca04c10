/*
 * Checks the reflection helpers: TypesUtils converting strings and boxed values to target types,
 * and BeanUtils copying, extracting and parsing fields, including fields declared on a superclass.
 * MapUtils.append is also checked as it joins map rows by key. The Base/User fixtures provide
 * inherited fields and a static constant that must be skipped, and Named gives the failure path.
 */
package welvodor.utility.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import welvodor.utility.reflect.TypesUtils;

/**
 * 类型解析、对象复制、提取为 Map 与由结果行组装对象（含父类属性）
 */
public class BeanUtilsTest {
	/**
	 * F_ID is static and must never show up in extracted maps; id and createTime are only
	 * reachable through the superclass.
	 */
	public static class Base {
		public static final String F_ID = "ID";
		protected String id;
		protected Date createTime;
	}

	public static class User extends Base {
		private String userName;
		private Integer loginNum;
		/**
		 * score is a primitive float, which parse must fill from a BigDecimal.
		 */
		private float score;
		/**
		 * The trailing digit checks that the column PRE_COL_DATETIME0 still maps onto this
		 * camel-case name.
		 */
		private Timestamp preColDatetime0;
	}

	/**
	 * Named has only a one-argument constructor, so copyList cannot instantiate it.
	 */
	public static class Named {
		private String userName;

		public Named(String userName) {
			this.userName = userName;
		}
	}

	/**
	 * createTime, score and preColDatetime0 are left at their defaults.
	 */
	static User user(String id, String name) {
		User u = new User();
		u.id = id;
		u.userName = name;
		u.loginNum = 3;
		return u;
	}

	@Test
	public void parsesTypeValues() {
		// The type can be given by primitive name, by class name or by Class. An unparseable value
		// such as "x" yields null instead of an exception.
		assertEquals(12, TypesUtils.parseTypeValue("int", "12"));
		assertEquals(Boolean.TRUE, TypesUtils.parseTypeValue(Boolean.class.getName(), "TRUE"));
		assertEquals(5L, TypesUtils.parseTypeValue(Long.class, Integer.valueOf(5)));
		assertEquals(new Date(1000), TypesUtils.parseTypeValue(Date.class, new Timestamp(1000)));
		assertNull(TypesUtils.parseTypeValue(Integer.class, "x"));
		assertTrue(TypesUtils.isPrimitiveType("long"));
	}

	@Test
	public void copiesInheritedFieldsAndMapping() {
		User to = new User();
		BeanUtils.copy(user("u1", "tom"), to);
		assertEquals("u1", to.id);
		assertEquals("tom", to.userName);
		assertEquals(Integer.valueOf(3), to.loginNum);

		// The mapping sends source userName to target id. With true, unmapped fields are not
		// copied, so only.id becomes "ann" and only.userName stays null.
		Map<String, String> mapping = Collections.singletonMap("userName", "id");
		User only = new User();
		BeanUtils.copy(user("u2", "ann"), only, mapping, true);
		assertEquals("ann", only.id);
		assertNull(only.userName);

		// copyList makes a new User per element and keeps the list order.
		List<User> list = BeanUtils.copyList(Arrays.asList(user("a", "x"), user("b", "y")), User.class);
		assertEquals("b", list.get(1).id);
	}

	@Test
	public void extractsToMapsAndAppendsByKey() {
		Map<String, Object> all = BeanUtils.extract(user("u1", "tom"));
		assertEquals("tom", all.get("userName"));
		assertEquals("u1", all.get("id"));
		assertFalse(all.containsKey("F_ID"));
		// With a mapping, only the mapped fields appear, under their new names.
		assertEquals(Collections.singletonMap("name", (Object) "tom"),
				BeanUtils.extract(user("u1", "tom"), Collections.singletonMap("userName", "name")));

		List<Map<String, Object>> rows = BeanUtils.extract(Arrays.asList(user("u1", "tom"), user("u2", "ann")), "id", "userName");
		Map<String, Object> role = new HashMap<String, Object>();
		role.put("userId", "u2");
		role.put("roleNames", "admin");
		List<Map<String, Object>> roles = new ArrayList<Map<String, Object>>();
		roles.add(role);
		// Each role's userId is matched against a row's id. Row u2 gains roleNames and keeps its
		// own fields, while unmatched row u1 gets none.
		welvodor.utility.collection.MapUtils.append(roles, rows, Collections.singletonMap("userId", "id"));
		assertNull(rows.get(0).get("roleNames"));
		assertEquals("admin", rows.get(1).get("roleNames"));
		assertEquals("ann", rows.get(1).get("userName"));
	}

	@Test
	public void parsesResultRowIntoEntity() {
		// Upper snake-case keys map to camel-case fields, and lowercase "score" matches as well. A
		// Long narrows to Integer and a BigDecimal to float. A Timestamp becomes a plain Date for
		// a Date field but stays a Timestamp for a Timestamp field, and unknown keys are ignored.
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("ID", "u9");
		row.put("USER_NAME", "bob");
		row.put("LOGIN_NUM", 7L);
		row.put("score", new BigDecimal("2.5"));
		row.put("CREATE_TIME", new Timestamp(5000));
		row.put("PRE_COL_DATETIME0", new Timestamp(6000));
		row.put("NOT_A_FIELD", "x");
		User u = BeanUtils.parse(User.class, row);
		assertEquals("u9", u.id);
		assertEquals("bob", u.userName);
		assertEquals(Integer.valueOf(7), u.loginNum);
		assertEquals(2.5f, u.score, 0);
		assertEquals(Date.class, u.createTime.getClass());
		assertEquals(new Timestamp(6000), u.preColDatetime0);
	}

	@Test
	public void copyListReportsFailure() {
		List<User> from = Arrays.asList(user("a", "x"));
		// Both copyList overloads must throw a RuntimeException for a class without a no-arg
		// constructor.
		for (Runnable r : Arrays.<Runnable>asList(() -> BeanUtils.copyList(from, Named.class),
				() -> BeanUtils.copyList(from, Named.class, Collections.<String, String>emptyMap(), false))) {
			try {
				r.run();
				fail("a class without a no-arg constructor was not reported");
			} catch (RuntimeException expected) {
			}
		}
	}
}
