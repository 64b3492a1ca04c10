package welvodor.persistent.bridge;

import java.util.Date;
import java.util.HashMap;

import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;

/**
 * 查询参数
 */
public class Parameter extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Instances come only from create().
	 */
	private Parameter() {
	}

	public static Parameter create() {
		return new Parameter();
	}

	/**
	 * 保存一个Integer类型的参数
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Parameter add(String key, Integer value) {
		// Null values are skipped, so the key stays absent instead of mapping to null.
		if (ObjectUtils.isNotNull(value)) {
			super.put(key, value);
		}
		return this;
	}

	/**
	 * 保存一个Long类型的参数
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Parameter add(String key, Long value) {
		if (ObjectUtils.isNotNull(value)) {
			super.put(key, value);
		}
		return this;
	}

	/**
	 * 保存一个String类型的参数
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Parameter add(String key, String value) {
		// Empty strings are skipped as well as null.
		if (!StringUtils.isNullOrEmpty(value)) {
			super.put(key, value);
		}
		return this;
	}

	/**
	 * 保存一个Date类型的参数
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Parameter add(String key, Date value) {
		if (ObjectUtils.isNotNull(value)) {
			super.put(key, value);
		}
		return this;
	}

	/**
	 * 保存一个Object类型的参数
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Parameter add(String key, Object value) {
		if (ObjectUtils.isNotNull(value)) {
			super.put(key, value);
		}
		return this;
	}

	/**
	 * 合并所有参数
	 * 
	 * @param parameter
	 */
	public void merge(Parameter parameter) {
		// Entries from the argument overwrite keys of the same name here, with no null check.
		for (String key : parameter.keySet()) {
			Object value = parameter.get(key);
			super.put(key, value);
		}
	}
}
