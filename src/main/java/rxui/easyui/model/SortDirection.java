/*
 * The constants are lowercase so that the request text, such as asc, matches a constant name
 * exactly.
 */
package rxui.easyui.model;

/**
 * 排序方向，常量名与easyui请求参数order的取值(asc/desc)一致
 */
public enum SortDirection {
	asc, desc
}
