/*
 * Tests tips, which belong to a user and name up to two resource codes, and the unread counters
 * per resource that the reference controller returns under tips. count reads that list for the
 * logged-in user and returns -1 when a code has no entry. So -1 means no counter exists, while 0
 * means a counter at zero. The counters follow whoever loginAs made current.
 */
package zenvenex.system.controller;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

import zenvenex.system.SystemTestSupport;
import zenvenex.system.model.TipNum;
import zenvenex.system.model.entity.TipEntity;
import zenvenex.system.service.ITipService;

/** Own notices and their counters. */
public class TipControllerTest extends SystemTestSupport {

	@Inject
	private TipController controller;
	@Inject
	private SystemReferenceController referenceController;

	/**
	 * Saves an unread tip (status 0) owned by admin.
	 */
	private String save(String title, String resource1, String resource2) {
		TipEntity tip = new TipEntity();
		tip.setTipUserId("admin");
		tip.setTitle(title);
		tip.setOwnerResource1(resource1);
		tip.setOwnerResource2(resource2);
		tip.setTipStatus(0);
		assertTrue(controller.save(tip, request).isSuccess());
		return tip.getId();
	}

	private int count(String resourceCode) {
		@SuppressWarnings("unchecked")
		List<TipNum> tips = (List<TipNum>) referenceController.getSystemReference().get("tips");
		for (TipNum tip : tips) {
			if (resourceCode.equals(tip.getResourceCode())) {
				return tip.getNum();
			}
		}
		// -1 marks a code that has no counter entry.
		return -1;
	}

	@Test
	public void gridSaveAndDelete() throws Exception {
		String id = save("sqlt-tip", "SQLT_RES", null);
		TipEntity filter = new TipEntity();
		filter.setTitle("sqlt-tip");
		controller.datagrid(request, response, filter, grid());
		assertEquals(1, written().get("total").asInt());
		assertEquals("删除成功！", controller.del(id, request).getMsg());
		controller.datagrid(request, response, filter, grid());
		assertEquals(0, written().get("total").asInt());
	}

	@Test
	public void othersTipNeitherSavedNorDeleted() {
		String id = save("sqlt-tip", "SQLT_RES", null);
		// As another user, neither editing nor deleting admin's tip succeeds, and the stored title
		// is left unchanged.
		loginAs("sqlt-other", 2);
		TipEntity tip = new TipEntity();
		tip.setId(id);
		tip.setTitle("sqlt-changed");
		assertFalse(controller.save(tip, request).isSuccess());
		assertFalse(controller.del(id, request).isSuccess());
		assertEquals("sqlt-tip", baseService.get(TipEntity.class, id).getTitle());
	}

	@Test
	public void countersInitReadAndGet() {
		save("sqlt-tip1", "SQLT_RES", "SQLT_RES2");
		save("sqlt-tip2", "SQLT_RES", null);
		// The rebuild counts two tips under SQLT_RES and one under SQLT_RES2. Reading by SQLT_RES2
		// marks tip1 read, which lowers both of its counters: SQLT_RES to 1 and SQLT_RES2 to 0.
		assertTrue(referenceController.initResourceTip().isSuccess());
		assertEquals(2, count("SQLT_RES"));
		assertEquals(1, count("SQLT_RES2"));
		assertTrue(referenceController.readResourceTip("SQLT_RES2").isSuccess());
		assertEquals(1, count("SQLT_RES"));
		assertEquals(0, count("SQLT_RES2"));
		// nothing of another user is counted
		loginAs("sqlt-other", 2);
		assertEquals(-1, count("SQLT_RES"));
	}

	@Inject
	private ITipService tipService;

	private static TipEntity tip(String resource1, String resource2) {
		TipEntity tip = new TipEntity();
		tip.setTipUserId("sqlt-tips");
		tip.setTitle("sqlt-tip");
		tip.setOwnerResource1(resource1);
		tip.setOwnerResource2(resource2);
		return tip;
	}

	@Test
	public void serviceCountersMatchTheDatabase() {
		loginAs("sqlt-tips", 2);
		tipService.initTip("sqlt-tips");
		// no cached count: the rebuild already counts the new tip
		TipEntity read = tipService.addTip(tip("SQLT_RES", "SQLT_RES2"));
		assertEquals(1, count("SQLT_RES"));
		assertEquals(1, count("SQLT_RES2"));
		// addTips counts each tip under each of its non-null codes. SQLT_RES2 gains one, for a
		// total of 2, and SQLT_RES3 gets two.
		tipService.addTips(Arrays.asList(tip("SQLT_RES3", "SQLT_RES2"), tip("SQLT_RES3", null)));
		assertEquals(2, count("SQLT_RES2"));
		assertEquals(2, count("SQLT_RES3"));
		// a tip already read is not counted off again
		tipService.readTip(read.getId());
		tipService.readTip(read.getId());
		assertEquals(0, count("SQLT_RES"));
		assertEquals(1, count("SQLT_RES2"));
		// Nothing unread is left under SQLT_RES, so reading it changes no counter and SQLT_RES2
		// stays at 1.
		tipService.readResourceTip("sqlt-tips", "SQLT_RES");
		assertEquals(1, count("SQLT_RES2"));
	}
}
