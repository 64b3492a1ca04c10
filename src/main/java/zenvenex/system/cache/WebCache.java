package zenvenex.system.cache;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

import welvodor.utility.cache.KeyIteratorCallBack;
import welvodor.utility.cache.MCacheUtils;
import welvodor.utility.cache.MemcachedUtil;

import rxui.manager.SysParamCache;

/**
 * 自定义缓存管理 如系统统一管理的缓存 需要在这里定义
 */
@Service
@SuppressWarnings("all")
public class WebCache {

	/**
	 * 获得系统参数缓存的键值对集合
	 * 
	 * @return
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	public static Map<String, String> getAll() {
		// Keys are kept in full, namespace prefix included, and only when they start with the system
		// parameter namespace followed by a dot.
		final Map<String, String> map = new HashMap<String, String>();
		MemcachedUtil.iterator(new KeyIteratorCallBack() {
			@Override
			public boolean callBack(String key) {
				String nKey = SysParamCache.NAME_SPACE + ".";
				if (key.startsWith(nKey)) {
					String v = (String) MemcachedUtil.get(key);
					map.put(key, v);
				}
				return true;
			}
		});
		return map;
	}

	/**
	 * 获取某系统参数
	 * 
	 * @param key
	 * @return
	 */
	public static String getSystemParam(String key) {
		return (String) MCacheUtils.get(SysParamCache.NAME_SPACE, key);
	}

	/**
	 * 获取某系统参数,并转换成int
	 * 
	 * @param key
	 * @return
	 */
	public static int getSystemParamAsInt(String key) {
		// A missing or unparseable value gives 0, e.g. "12" gives 12 but "12.5" gives 0.
		String param = getSystemParam(key);
		try {
			if (param == null) {
				return 0;
			} else {
				return Integer.parseInt(param);
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 获取某系统参数,并转换成float
	 * 
	 * @param key
	 * @return
	 */
	public static float getSystemParamAsFloat(String key) {
		String param = getSystemParam(key);
		try {
			if (param == null) {
				return 0f;
			} else {
				return Float.parseFloat(param);
			}
		} catch (Exception e) {
			return 0f;
		}
	}

	/**
	 * 获取某系统参数,并转换成boolean
	 * 
	 * @param key
	 * @return
	 */
	public static boolean getSystemParamAsBoolean(String key) {
		// Any value other than "true" in any letter case gives false.
		String param = getSystemParam(key);
		try {
			if (param == null) {
				return false;
			} else {
				return Boolean.parseBoolean(param);
			}
		} catch (Exception e) {
			return false;
		}
	}

}
