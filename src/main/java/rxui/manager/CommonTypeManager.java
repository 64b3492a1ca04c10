/*
 * Static registry of dictionary items keyed by code. It lives for the whole process and is shared
 * by all threads through a synchronized map.
 */
package rxui.manager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rxui.manager.model.CommonType;

/**
 * 业务字典的内存登记，按编码保存
 */
public class CommonTypeManager {
	private static Map<String, CommonType> codeMap = Collections.synchronizedMap(new HashMap<String, CommonType>());

	public static void clearAll() {
		codeMap.clear();
	}

	public static void addCommonType(CommonType commonType) {
		// A second item with the same code replaces the first.
		codeMap.put(commonType.getCode(), commonType);
	}

	public static void removeCommonType(CommonType commonType) {
		// Removal goes by the item's current code, so whatever item is filed under that code is
		// dropped.
		codeMap.remove(commonType.getCode());
	}

	public static CommonType getCommonTypeByCode(String code) {
		// Returns null when no item has that code.
		return codeMap.get(code);
	}
}
