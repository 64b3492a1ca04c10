/*
 * Joins two lists of row maps in place by copying every entry of a matching from-row into the
 * to-row.
 */
package welvodor.utility.collection;

import java.util.List;
import java.util.Map;

/**
 * Map 集合工具
 */
public class MapUtils {

	private MapUtils() {
	}

	/**
	 * 将 from 中的行并入 to 中关联的行：from 行的 k 值等于 to 行的 refKey.get(k) 值时，
	 * from 行的全部项放入该 to 行。例如 refKey {"userId":"id"} 把 from.userId == to.id 的行合并。
	 */
	public static void append(List<Map<String, Object>> from, List<Map<String, Object>> to, Map<String, String> refKey) {
		for (Map<String, Object> toRow : to) {
			for (Map<String, Object> fromRow : from) {
				boolean match = true;
				// Every refKey pair must match. A null or missing from-value never matches. An
				// empty refKey matches every row. When several from-rows match, each is put in
				// turn, so later rows overwrite keys of the same name.
				for (Map.Entry<String, String> ref : refKey.entrySet()) {
					Object v = fromRow.get(ref.getKey());
					if (v == null || !v.equals(toRow.get(ref.getValue()))) {
						match = false;
						break;
					}
				}
				if (match) {
					toRow.putAll(fromRow);
				}
			}
		}
	}
}
