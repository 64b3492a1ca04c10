/*
 * Holds per-thread state for database calls: parameters, paging, the bound SQL, the mapper result,
 * a data rule and helper parameters. One lazily created instance is shared, and each value sits in
 * its own ThreadLocal, so threads using that instance never see each other's values. Values stay
 * on the thread until removed. clearLocalCache drops everything but paging, which only
 * clearLocalPageCache removes, so a reused thread keeps stale values unless both are called.
 */
package welvodor.persistent.bridge;

import java.util.HashMap;
import java.util.Map;

import welvodor.persistent.cmd.IDataRule;
import welvodor.utility.bean.ObjectUtils;

/**
 * 数据桥
 */
public class DataBridge {
	/**
	 * 参数
	 */
	private ThreadLocal<Parameter> localParameter = new ThreadLocal<Parameter>();
	/**
	 * 分页
	 */
	private ThreadLocal<PageParameter> localPage = new ThreadLocal<PageParameter>();
	/**
	 * 执行后的sql
	 */
	private ThreadLocal<String> localBoundSql = new ThreadLocal<String>();
	/**
	 * 查询结果
	 */
	private ThreadLocal<Object> localMapperResult = new ThreadLocal<Object>();
	/**
	 * 数据权限
	 */
	private ThreadLocal<IDataRule> localDataRule = new ThreadLocal<IDataRule>();
	/**
	 * 附加参数
	 */
	private ThreadLocal<Map<String, Object>> helperParameter = new ThreadLocal<Map<String, Object>>();
	/**
	 * 数据桥
	 */
	private static DataBridge dataBridge = null;

	/**
	 * Private, so newInstance is the only way to obtain the instance.
	 */
	private DataBridge() {

	}

	/**
	 * synchronized makes the null check and the creation one step, so two threads calling this for
	 * the first time at once still share a single instance.
	 */
	public static synchronized DataBridge newInstance() {
		if (ObjectUtils.isNull(dataBridge)) {
			dataBridge = new DataBridge();
		}
		return dataBridge;
	}

	/**
	 * 添加参数的分页对象
	 * 
	 * @param start
	 * @param limit
	 */
	public void setPage(int start, int limit) {
		// A negative start or limit is ignored and leaves any earlier page for this thread in
		// place. For example, setPage(-1, 20) changes nothing, while setPage(0, 0) is stored.
		if (start > -1 && limit > -1) {
			localPage.set(new PageParameter(start, limit));
		}
	}

	public PageParameter getPage() {
		return localPage.get();
	}

	/**
	 * 判断是否存在分页对象
	 * 
	 * @return
	 */
	public boolean isNullPage() {
		PageParameter page = localPage.get();
		if (ObjectUtils.isNull(page)) {
			return true;
		}
		return false;
	}

	/**
	 * 执行的sql
	 * 
	 * @param boundSql
	 */
	public void setBoundSql(String boundSql) {
		localBoundSql.set(boundSql);
	}

	public String getBoundSql() {
		return localBoundSql.get();
	}

	/**
	 * 查询到的结果
	 * 
	 * @param mapperResult
	 */
	public void setMapperResult(Object mapperResult) {
		localMapperResult.set(mapperResult);
	}

	public Object getMapperResult() {
		return localMapperResult.get();
	}

	public IDataRule getDataRule() {
		return localDataRule.get();
	}

	/**
	 * 添加一条数据权限
	 * 
	 * @param dataRule
	 */
	public void setDataRule(IDataRule dataRule) {
		localDataRule.set(dataRule);
	}

	/**
	 * 添加一组查询参数
	 * 
	 * @param parameter
	 */
	public void setParameter(Parameter parameter) {
		localParameter.set(parameter);
	}

	public Parameter getParameter() {
		return localParameter.get();
	}

	/**
	 * 添加附加的参数
	 * 
	 * @param helperMap
	 */
	public void setHelperParameter(Map<String, Object> helperMap) {
		helperParameter.set(helperMap);
	}

	/**
	 * 获取辅助查询参数
	 * 
	 * @return
	 */
	public Map<String, Object> getOrNewHelperParameter() {
		// When none is set, this returns a fresh empty map but does not store it. Entries put into
		// that map are lost unless the map is passed to setHelperParameter.
		Map<String, Object> parameter = getHelperParameter();
		if (ObjectUtils.isNull(parameter)) {
			parameter = new HashMap<String, Object>();
		}
		return parameter;
	}

	/**
	 * 获取辅助查询参数
	 * 
	 * @return
	 */
	public Map<String, Object> getHelperParameter() {
		return helperParameter.get();
	}

	/**
	 * 清除缓存
	 */
	public void clearLocalCache() {
		localParameter.remove();
		localBoundSql.remove();
		localMapperResult.remove();
		localDataRule.remove();
		helperParameter.remove();
	}

	public void clearLocalPageCache() {
		localPage.remove();
	}
}
