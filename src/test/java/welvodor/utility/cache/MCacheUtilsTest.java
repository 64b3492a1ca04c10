/*
 * Runs against a live cache server. Each test instance gets a fresh random namespace, so its keys
 * never meet those of other runs. Covers storing, replacing, expiry and removal, listing and
 * clearing one namespace without touching similarly named ones, and a lock that can be taken only
 * once until it is released.
 */
package welvodor.utility.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

/**
 * 缓存（memcached 127.0.0.1:11211）：存取、替换、移除、按领域遍历与清除、锁
 */
public class MCacheUtilsTest {
	private final String ns = "t" + UUID.randomUUID().toString().replace("-", "");

	@Test
	public void putGetReplaceRemove() throws Exception {
		// replace fails while the key is absent.
		assertFalse(MCacheUtils.replace(ns, "k", "v0"));
		assertTrue(MCacheUtils.put(ns, "k", "v1"));
		assertEquals("v1", MCacheUtils.get(ns, "k"));
		// replace can swap in a value of a different type.
		assertTrue(MCacheUtils.replace(ns, "k", new HashMap<String, Integer>(Collections.singletonMap("n", 2))));
		assertEquals(Collections.singletonMap("n", 2), MCacheUtils.get(ns, "k"));
		assertTrue(MCacheUtils.putList(ns, "list", Arrays.asList("a", "b"), 60));
		assertEquals(Arrays.asList("a", "b"), MCacheUtils.get(ns, "list"));
		// With an expiry a minute in the past, put still reports success, yet get finds nothing.
		assertTrue(MCacheUtils.put(ns, "old", "x", new java.util.Date(System.currentTimeMillis() - 60000)));
		assertNull(MCacheUtils.get(ns, "old"));

		// remove returns the previous value, and null once the key is gone.
		assertEquals(Collections.singletonMap("n", 2), MCacheUtils.remove(ns, "k"));
		assertNull(MCacheUtils.get(ns, "k"));
		assertNull(MCacheUtils.remove(ns, "k"));
	}

	@Test
	public void getAllAndClearAllOfNamespace() {
		for (int i = 0; i < 12; i++) {
			MCacheUtils.put(ns, "k" + i, "v" + i);
		}
		// These namespaces start or end with ns, so getAll and clearAll must match the namespace
		// exactly rather than by prefix or suffix.
		MCacheUtils.put(ns + "o", "k", "keep");
		MCacheUtils.put("o" + ns, "k", "keep too");
		List<String> all = MCacheUtils.getAll(ns);
		assertEquals(12, new HashSet<String>(all).size());
		assertTrue(all.contains("v11"));
		// The second argument caps the number of values returned.
		assertEquals(5, MCacheUtils.getAll(ns, 5).size());

		List<String> cleared = MCacheUtils.clearAll(ns);
		assertEquals(12, cleared.size());
		assertEquals(0, MCacheUtils.getAll(ns).size());
		assertEquals("keep", MCacheUtils.get(ns + "o", "k"));
		assertEquals("keep too", MCacheUtils.get("o" + ns, "k"));
		// The two outside entries are dropped through releaseLock, addressed as namespace, '.',
		// key.
		MCacheUtils.releaseLock(ns + "o" + ".k");
		MCacheUtils.releaseLock("o" + ns + ".k");
	}

	@Test
	public void lockIsHeldUntilReleased() {
		String key = ns + ".lock";
		// A second tryLock on a held key fails; after releaseLock the key can be locked again.
		assertTrue(MCacheUtils.tryLock(key, 30));
		assertFalse(MCacheUtils.tryLock(key, 30));
		assertTrue(MCacheUtils.releaseLock(key));
		assertTrue(MCacheUtils.tryLock(key, 30));
		MCacheUtils.releaseLock(key);
	}
}
