package rxui.manager;

/**
 * 系统参数缓存
 */
public class SysParamCache {
	/** 系统参数在memcached中的命名空间，由ParamService.reloadSystemParam设置 */
	public static String NAME_SPACE;
}
