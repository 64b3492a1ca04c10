package welvodor.utility.cache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import welvodor.utility.string.StringUtils;

public class MCacheUtils { 
	
	private static Logger logger = Logger.getLogger(MCacheUtils.class);

	/**
	 * 放入单个对象
	 * 
	 * @param namespace
	 * @param key
	 * @param obj
	 * @return
	 */
	public static boolean put(String namespace, String key, Object obj) {
		// The stored key is namespace + "." + key. For example, "user" and "42" give "user.42".
		// getAll and clearAll find entries by this "namespace." text.
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey, obj);
	}

	/**
	 * 更新已经存在的对象
	 * @param namespace
	 * @param key
	 * @param obj
	 * @return
	 */
	public static boolean replace(String namespace, String key, Object obj) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.replace(nKey, obj);
	}
	
	
	/**
	 * 
	 * 放入单个对象
	 *
	 * @param namespace
	 * @param key
	 * @param obj
	 * @param expireDate
	 * @return
	 */
	public static boolean put(String namespace, String key, Object obj, Date expireDate) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey, obj, expireDate);
	}
	
	/**
	 * 
	 * 放入单个对象
	 *
	 * @param namespace
	 * @param key
	 * @param obj
	 * @param expireDate
	 * @return
	 */
	public static boolean put(String namespace, String key, Object obj, Integer expireDate) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey, obj, expireDate);
	}

	/**
	 * 放入MAP 对象
	 * 
	 * @param namespace
	 * @param key
	 * @param map
	 * @return
	 */
	public static <T> boolean putMap(String namespace, String key, Map<String, T> map) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey,map);
	}
	/**
	 * 放入MAP 对象
	 * 
	 * @param namespace
	 * @param key
	 * @param map
	 * @return
	 */
	public static <T> boolean putMap(String namespace, String key, Map<String, T> map,Date expireDate) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey,map,expireDate);
	}

	/**
	 * 放入MAP 对象
	 * 
	 * @param namespace
	 * @param key
	 * @param map
	 * @return
	 */
	public static <T> boolean putMap(String namespace, String key, Map<String, T> map, Integer expireDate) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey,map,expireDate);
	}

	
	/**
	 * 放入List 对象
	 * 
	 * @param namespace
	 * @param key
	 * @param list
	 * @return
	 */
	public static <T> boolean putList(String namespace, String key, List<T> list) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey,list);
	}
	/**
	 * 放入List 对象
	 * 
	 * @param namespace
	 * @param key
	 * @param list
	 * @return
	 */
	public static <T> boolean putList(String namespace, String key, List<T> list,Date expireDate) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey,list,expireDate);
	}
	
	/**
	 * 放入List 对象
	 * 
	 * @param namespace
	 * @param key
	 * @param list
	 * @return
	 */
	public static <T> boolean putList(String namespace, String key, List<T> list, Integer expireDate) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.put(nKey,list,expireDate);
	}
	
	public static Object get(String namespace, String key) {
		String nKey = namespace + "." + key;
		return MemcachedUtil.get(nKey);
	}

	/**
	 * The value is read first, so a missing key returns null without a delete. A present value
	 * whose delete fails raises MemcacheException.
	 */
	public static Object remove(String namespace, String key) throws MemcacheException {
		Object o = get(namespace, key);
		if (o == null) {
			return o;
		}
		String nKey = namespace + "." + key;
		boolean b = MemcachedUtil.delete(nKey);
		if (!b) {
			throw new MemcacheException("移除对象失败！");
		}
		return o;
	}

	/**
	 * 在相应服务器中获取所有相关领域的值 但是性能不足以支撑大数据量的遍历 建议性能不好用 
	 * @param namespace
	 * @return
	 */
	@Deprecated
	public static <T> List<T> getAll(final String namespace) {
		final List<T> list=new ArrayList<T>();
		MemcachedUtil.iterator(new KeyIteratorCallBack() {
			@Override
			public boolean callBack(String key) {
				String nKey=namespace+".";
				// Only keys that start with "namespace." match, so namespace "user" does not
				// match "olduser.1".
				if(key.startsWith(nKey)){
					T t=(T)MemcachedUtil.get(key);
					list.add(t);
				}
				return true;//继续遍历所有对表，如果想设置限定条件可以这个更新一下程序
			}
			
		});
		return list;
	}
	
	
	/**
	 * 在相应服务器中获取所有相关领域的值 但是性能不足以支撑大数据量的遍历 建议性能不好用 
	 * @param namespace
	 * @param size 想要对象的个数
	 * @return
	 */
	@Deprecated
	public static <T> List<T> getAll(final String namespace,final int size) {
		final List<T> list=new ArrayList<T>();
		MemcachedUtil.iterator(new KeyIteratorCallBack() {
			@Override
			public boolean callBack(String key) {
				String nKey=namespace+".";
				if(key.startsWith(nKey)){
					T t=(T)MemcachedUtil.get(key);
					list.add(t);
					// Iteration stops once size matches are collected. A size of 0 or less still
					// returns the first match.
					if(list.size()>=size){
						return false;//结束遍历所有对象
					}
				}
				return true;//继续遍历所有对表，如果想设置限定条件可以这个更新一下程序
			}
			
		});
		return list;
	}
	/**
	 * 清除相应服务器中所有相关领域的值 并返回被清除的值
	 * @param namespace
	 * @return
	 */
	public static <T> List<T> clearAll(final String namespace) {
		final List<T> list=new ArrayList<T>();
		if(StringUtils.isNullOrEmpty(namespace)){
			return list;
		}
		// The full scan repeats while a probe of up to 10 matches still finds keys, unless the last
		// pass failed to delete every key it matched. Only values whose key was deleted are added to
		// the returned list.
		int size;
		final int[] failed=new int[1];
		do{
			size=list.size();
			failed[0]=0;
			MemcachedUtil.iterator(new KeyIteratorCallBack() {
				
				@Override
				public boolean callBack(String key) {
					String nKey=namespace+".";
					if(key.startsWith(nKey)){
							T t=(T)MemcachedUtil.get(key);
							if(MemcachedUtil.delete(key)){
								list.add(t);
							}else{
								failed[0]++;
							}
					}
					return true;//继续遍历所有对表，如果想设置限定条件可以这个更新一下程序
				}
				
			});
		}while((failed[0]==0 || list.size()>size) && getAll(namespace,10).size()>0); 
		return list;
	}

	
	/**
	 * 尝试锁定一个key 同一时间只允许一个线程占用key
	 * @param key
	 * @param expire 锁超时时间
	 * @return
	 */
	public static boolean tryLock(String key,int expire) {
		try {
			// Only the caller whose add succeeds holds the lock. An exception is logged and
			// reported as false, the same as a failed add.
			return MemcachedUtil.add(key, Integer.valueOf(1), Integer.valueOf(expire));
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("tryLock", e);
		}
		return false;
	}

	/**
	 * 释放锁
	 * @param key
	 * @return
	 */
	public static boolean releaseLock(String key) {
		try {
			// Any caller can release the lock, because the key is deleted without checking who
			// took it.
			return MemcachedUtil.delete(key);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("releaseLock", e);
		}
		return false;
	}
}
