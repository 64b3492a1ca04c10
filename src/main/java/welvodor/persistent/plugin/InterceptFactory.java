/*
 * Maps an integer type code to a newly created interceptor object and returns it as Object, so
 * callers cast it to the concrete class they asked for. newInstance creates one shared factory
 * lazily. Each buildIntercept call builds a new interceptor, so no interceptor state carries over
 * between calls.
 */
package welvodor.persistent.plugin;

import welvodor.persistent.plugin.data.DataPermissionInterceptor;
import welvodor.persistent.plugin.dto.DtoInterceptor;
import welvodor.persistent.plugin.dynamic.DynamicSqlInterceptor;
import welvodor.persistent.plugin.log.SqlLogInterceptor;
import welvodor.persistent.plugin.page.PageInterceptor;

public class InterceptFactory {

	private InterceptFactory(){
		
	}
	
	/**
	 * 拦截器创建工厂：按类型编号创建动态SQL、dto自动填充、分页、sql日志、数据权限拦截器
	 */
	private static InterceptFactory interceptFactory;
	
	public static final int INTERCEPT_DYNAMIC_SQL = 1;
	public static final int INTERCEPT_DTO = 2;
	public static final int INTERCEPT_PAGE = 3;
	public static final int INTERCEPT_SQL_LOG = 4;
	public static final int INTERCEPT_PERMISSION= 5;
	public static final int INTERCEPT_ETP= 6;
	
	public static InterceptFactory newInstance(){
		if(interceptFactory == null)
			interceptFactory = new InterceptFactory();
		
		return interceptFactory;
	}
	
	/**
	 * Any code other than 1 to 5 reaches the default branch and throws IllegalArgumentException,
	 * so obj is never returned as null.
	 */
	public Object buildIntercept(int interceptType){
      Object obj = null;
	  switch(interceptType){
		  case InterceptFactory.INTERCEPT_DYNAMIC_SQL:
			 obj = new DynamicSqlInterceptor();
			  break;
			  
		  case InterceptFactory.INTERCEPT_DTO:
			  obj = new DtoInterceptor();
			  break;
			  
		  case InterceptFactory.INTERCEPT_PAGE:
			  obj = new PageInterceptor();
			  break;
			  
		  case InterceptFactory.INTERCEPT_SQL_LOG:
			  obj = new SqlLogInterceptor();
			  break;
			  
		  case InterceptFactory.INTERCEPT_PERMISSION:
			  obj = new DataPermissionInterceptor();
			  break;

		  default:
			  throw new IllegalArgumentException("未定义拦截器！请检查错误参数！");
	  }
	  return obj;
	}
	
}
