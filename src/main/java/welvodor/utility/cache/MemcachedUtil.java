/*
 * Static facade over one lazily built xmemcached client shared by all callers, with the server
 * list taken from configuration. put, replace, add, get and delete delegate to the client, log any
 * exception and return false or null. iterator walks every configured server over a separate raw
 * socket with the text command shown below and feeds each decoded key to the callback.
 */
package welvodor.utility.cache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

import org.apache.log4j.Logger;

import welvodor.utility.other.PropertiesUtils;

/**
 * memcached 访问工具：服务器列表取自 sysConfig 的 memcached.servers（如 127.0.0.1:11211，多个以空格或逗号分隔）。
 * 所有方法不抛受检异常，失败时记录日志并返回 false / null。
 */
public class MemcachedUtil {
	private static Logger logger = Logger.getLogger(MemcachedUtil.class);

	/**
	 * Set together with client on the first getClient call; iterator depends on it, which is why
	 * iterator calls getClient first.
	 */
	private static List<InetSocketAddress> servers;
	private static MemcachedClient client;

	private MemcachedUtil() {
	}

	/**
	 * Synchronized so that concurrent first calls build only one client. The configuration is read
	 * once, so later changes to it are not picked up. For example, "a:11211,b:11211" becomes
	 * "a:11211 b:11211", which gives two addresses.
	 */
	private static synchronized MemcachedClient getClient() throws IOException {
		if (client == null) {
			String cfg = PropertiesUtils.getAsString("sysConfig", "memcached.servers");
			servers = AddrUtil.getAddresses(cfg.replace(',', ' ').trim());
			client = new XMemcachedClientBuilder(servers).build();
		}
		return client;
	}

	public static boolean put(String key, Object obj) {
		return put(key, obj, Integer.valueOf(0));
	}

	/**
	 * @param expireDate 过期时间点（memcached 将大于30天的值视为 unix 时间）
	 */
	public static boolean put(String key, Object obj, Date expireDate) {
		// Converts the date to whole seconds since the epoch by integer division, so getTime()
		// 5999 gives 5. A null date gives 0, meaning no expiry.
		return put(key, obj, Integer.valueOf(expireDate == null ? 0 : (int) (expireDate.getTime() / 1000)));
	}

	/**
	 * @param expire 过期秒数，0 为不过期
	 */
	public static boolean put(String key, Object obj, Integer expire) {
		try {
			// A null expiry is treated as 0 (never expires).
			return getClient().set(key, expire == null ? 0 : expire, obj);
		} catch (Exception e) {
			logger.error("memcached set " + key, e);
			return false;
		}
	}

	/** 仅当 key 已存在时更新 */
	public static boolean replace(String key, Object obj) {
		try {
			// replace always writes with expiry 0, which sets the entry to never expire.
			return getClient().replace(key, 0, obj);
		} catch (Exception e) {
			logger.error("memcached replace " + key, e);
			return false;
		}
	}

	/** 仅当 key 不存在时放入，已存在返回 false */
	public static boolean add(String key, Object obj, Integer expire) {
		try {
			return getClient().add(key, expire == null ? 0 : expire, obj);
		} catch (Exception e) {
			logger.error("memcached add " + key, e);
			return false;
		}
	}

	public static Object get(String key) {
		try {
			return getClient().get(key);
		} catch (Exception e) {
			logger.error("memcached get " + key, e);
			return null;
		}
	}

	public static boolean delete(String key) {
		try {
			return getClient().delete(key);
		} catch (Exception e) {
			logger.error("memcached delete " + key, e);
			return false;
		}
	}

	/**
	 * 遍历所有服务器上的有效 key（lru_crawler metadump hash：按哈希表遍历，不因 LRU 重排漏项），callBack 返回 false 时停止
	 */
	public static void iterator(KeyIteratorCallBack callBack) {
		try {
			getClient();
			for (InetSocketAddress addr : servers) {
				for (String key : dumpKeys(addr)) {
					// A false return stops the whole walk, including the servers not yet visited.
					if (!callBack.callBack(key)) {
						return;
					}
				}
			}
		} catch (Exception e) {
			logger.error("memcached iterator", e);
		}
	}

	/** metadump 须单独使用一个新连接；crawler 忙时返回 BUSY，稍后重试 */
	private static List<String> dumpKeys(InetSocketAddress addr) throws IOException, InterruptedException {
		// i counts attempts. Each BUSY reply on attempts 0 to 49 leads to a 100 ms pause and a
		// retry, so the crawler gets about 5 seconds to become free.
		for (int i = 0;; i++) {
			List<String> keys = new ArrayList<String>();
			// A fresh connection is opened on every attempt and closed by try-with-resources, so
			// the client's own connections never see the dump output.
			try (Socket so = new Socket(addr.getAddress(), addr.getPort())) {
				// A server that stops answering surfaces after 5 seconds as a
				// SocketTimeoutException, which iterator catches and logs.
				so.setSoTimeout(5000);
				so.getOutputStream().write("lru_crawler metadump hash\r\n".getBytes(StandardCharsets.US_ASCII));
				BufferedReader r = new BufferedReader(new InputStreamReader(so.getInputStream(), StandardCharsets.US_ASCII));
				String l;
				while ((l = r.readLine()) != null && !l.equals("END")) {
					// Any partial list is discarded so that a retry starts clean. Once i reaches
					// 50, BUSY falls through to the throw below.
					if (l.startsWith("BUSY") && i < 50) {
						keys = null;
						break;
					}
					if (l.startsWith("ERROR") || l.startsWith("BUSY")) {
						throw new IOException(l);
					}
					// Takes the text between "key=" and the first space and URL-decodes it. For
					// example, "key=a%20b ..." gives "a b".
					if (l.startsWith("key=")) {
						int sp = l.indexOf(' ');
						keys.add(URLDecoder.decode(l.substring(4, sp < 0 ? l.length() : sp), "UTF-8"));
					}
				}
			}
			// A null list means the attempt ended on BUSY and must be retried.
			if (keys != null) {
				return keys;
			}
			Thread.sleep(100);
		}
	}
}
