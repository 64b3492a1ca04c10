/*
 * Holds shared constants: negative result codes for login, registration and operation failures,
 * the key names of system parameters, an upload size limit, and password and charset settings.
 */
package zenvenex.system.constant;

/**
 * 
 * 系统常量-常量
 */
public class SystemConstants {

	/**
	 * Failure codes are distinct negative values, running from -1 down to -7.
	 */
	public static final Integer USER_LOCK = -1;
	public static final Integer AUTH_FAIL = -2;
	public static final Integer REG_FAIL = -3;
	public static final Integer REG_ALREADY = -4;
	public static final Integer ERROR_OPER = -5;
	public static final Integer ERR_PREV_PASSWORD = -6;
	public static final Integer ETP_LOCK = -7;

	/************** 系统参数描述 *******************/
	// 平台namespace
	public static final String PLATFORM_NAMESPACE = "PLATFORM_NAMESPACE";
	// 平台名称
	public static final String SYS_PLATFORM_NAME = "SYS_PLATFORM_NAME";
	// 平台临时文件
	public static final String SYS_UPLOAD_TEMP_PATH = "SYS_UPLOAD_TEMP_PATH";
	// 平台文件
	public static final String SYS_UPLOAD_PATH = "SYS_UPLOAD_PATH";

	// 系统文件上传大小长度
	public final static Integer FILE_MAX_SIZE = 300 * 1024;

	// 用户登录密码MD5密钥
	public final static String USER_PASSOWRD_MD5_KEY = "CHANGE_ME_MD5_KEY";

	/**
	 * Charset name, given in lowercase.
	 */
	public final static String INPUT_CHARSET = "utf-8";

	// 默认密码
	public final static String PWD_DEFAULT = "CHANGE_ME_PASSWORD";
	
	// 验证码键值
	public final static String RANDOM_CODE_KEY = "RANDOMVALIDATECODEKEY";
	
}
