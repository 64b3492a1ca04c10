/*
 * Marks a table's unique key as single-column or composite.
 */
package welvodor.persistent.annotation;

public enum UniqueKeyType {
	/**
	 * 单个主键
	 */
	Single,
	/**
	 * 联合主键
	 */
	Union
}
