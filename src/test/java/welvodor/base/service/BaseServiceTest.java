/*
 * Exercises the shared service layer against a real database, with each test rolled back. The
 * tests cover add, get, update, batch add, plain and paged lists with totals, soft and hard
 * delete, equality by id and exceptions from bad queries. A last test checks that the auto and
 * enterprise services stamp creator, modifier and enterprise id from the session user.
 * baseService, autoService and etpService are inherited from TestBase.
 */
package welvodor.base.service;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.annotation.Rollback;
import org.springframework.transaction.annotation.Transactional;

import rxui.manager.model.LoginUser;
import welvodor.base.model.IdEntity;
import welvodor.base.model.OutPut;
import welvodor.persistent.bridge.Parameter;
import welvodor.utility.test.TestBase;
import welvodor.xxs.WebContext;
import zenvenex.system.model.entity.ParamEntity;
import zenvenex.system.model.entity.RoleEntity;

@Transactional
public class BaseServiceTest extends TestBase {

	/**
	 * Builds an unsaved ParamEntity with a fixed name, so one test's rows are found by their code
	 * alone.
	 */
	static ParamEntity param(String code, String val) {
		ParamEntity p = new ParamEntity();
		p.setCode(code);
		p.setName("orm-test");
		p.setVal(val);
		return p;
	}

	@Test
	@Rollback
	public void crudThroughBaseService() {
		// A random eight-character suffix keeps the code unique, so the counts below see only rows
		// this test added.
		String code = "orm" + UUID.randomUUID().toString().substring(0, 8);
		String id = baseService.add(param(code, "v1"));
		ParamEntity got = baseService.get(ParamEntity.class, id);
		assertEquals("v1", got.getVal());
		assertEquals(Integer.valueOf(1), got.getRecordStatus());

		ParamEntity change = new ParamEntity();
		change.setId(id);
		change.setVal("v2");
		// Only id and val are set, yet code survives the update, so fields left null are skipped
		// rather than written as null.
		assertTrue(baseService.update(change));
		got = baseService.get(ParamEntity.class, id);
		assertEquals("v2", got.getVal());
		assertEquals(code, got.getCode());

		baseService.addBatch(Arrays.asList(param(code, "b1"), param(code, "b2")));
		ParamEntity example = new ParamEntity();
		example.setCode(code);
		assertEquals(3, baseService.getList(example).size());
		OutPut<Long> total = new OutPut<Long>();
		// Offset 0 and size 2 return two rows, while total is filled with the full match count of
		// 3.
		assertEquals(2, baseService.getList(0, 2, example, total).size());
		assertEquals(Long.valueOf(3), total.get());

		// The first delete is soft: get then returns null and the count drops to 2, but the row
		// remains with recordStatus 0.
		assertTrue(baseService.delete(ParamEntity.class, id));
		assertNull(baseService.get(ParamEntity.class, id));
		assertEquals(2, baseService.getListTotal(example));
		ParamEntity deleted = new ParamEntity();
		deleted.setId(id);
		deleted.setRecordStatus(0);
		assertEquals(1, baseService.getListTotal(deleted));
		// Passing true removes the row for good, so the search for this id with recordStatus 0
		// then finds nothing.
		assertTrue(baseService.delete(ParamEntity.class, id, true));
		assertEquals(0, baseService.getListTotal(deleted));

		// A named statement filtered by code returns one row per page, and total counts the two
		// batch rows left after the hard delete.
		List<ParamEntity> rows = baseService.getListByPage("zenvenex.system.service.impl.ParamService.getListByPage", 0, 1,
				Parameter.create().add("code", code), total);
		assertEquals(1, rows.size());
		assertEquals(Long.valueOf(2), total.get());
	}

	@Test
	@Rollback
	public void entitiesWithOneIdAreEqual() {
		String code = "orm" + UUID.randomUUID().toString().substring(0, 8);
		String id = baseService.add(param(code, "v1"));
		ParamEntity got = baseService.get(ParamEntity.class, id);
		assertFalse(got.equals(null));
		assertFalse(got.equals(code));
		// Two separate loads of the same id collapse into one set entry, so equals and hashCode
		// follow the id.
		assertEquals(1, new HashSet<ParamEntity>(Arrays.asList(got, baseService.get(ParamEntity.class, id))).size());
	}

	@Test
	@Rollback
	public void failedQueriesReachTheCaller() {
		try {
			// An unknown statement id must surface as a RuntimeException, not as an empty result.
			baseService.getListByPage("no.such.statement", 0, 1, Parameter.create(), new OutPut<Long>());
			fail("paged query");
		} catch (RuntimeException e) {
		}
		try {
			baseService.get(IdEntity.class, "x");
			fail("lookup by id");
		} catch (RuntimeException e) {
		}
		try {
			baseService.getList(new Unbuildable("PLATFORM_NAMESPACE"));
			fail("row parse");
		} catch (RuntimeException e) {
		}
	}

	/** An entity with no no-argument constructor, so its rows cannot be built. */
	public static class Unbuildable extends ParamEntity {
		public Unbuildable(String code) {
			setCode(code);
		}
	}

	@Test
	@Rollback
	public void autoAndEtpServicesUseSessionUser() {
		LoginUser user = new LoginUser();
		user.setId("orm-user");
		user.setEtpId("orm-etp");
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The services read the user from the session attribute loginUser through WebContext, so
		// the request must be set before any call.
		request.getSession().setAttribute("loginUser", user);
		WebContext.setRequest(request);
		try {
			String name = "orm" + UUID.randomUUID().toString().substring(0, 8);
			RoleEntity role = new RoleEntity();
			role.setName(name);
			String id = autoService.add(role);
			RoleEntity got = baseService.get(RoleEntity.class, id);
			assertEquals("orm-user", got.getCreater());
			assertNotNull(got.getCreateTime());
			// autoService fills the creator and create time but leaves etpId null; only etpService
			// stamps the enterprise id.
			assertNull(got.getEtpId());
			RoleEntity change = new RoleEntity();
			change.setId(id);
			autoService.update(change);
			got = baseService.get(RoleEntity.class, id);
			assertEquals("orm-user", got.getModifier());
			assertNotNull(got.getModifyTime());

			RoleEntity mine = new RoleEntity();
			mine.setName(name);
			etpService.add(mine);
			assertEquals("orm-etp", baseService.get(RoleEntity.class, mine.getId()).getEtpId());
			RoleEntity example = new RoleEntity();
			example.setName(name);
			// Only the row added through etpService comes back, not the earlier same-named row, so
			// etpService filters by the session user's enterprise id.
			List<RoleEntity> seen = etpService.getList(example);
			assertEquals(1, seen.size());
			assertEquals(mine.getId(), seen.get(0).getId());
		} finally {
			// Clears the request in finally so the mock user does not leak into later tests on
			// this thread.
			WebContext.setRequest(null);
		}
	}
}
