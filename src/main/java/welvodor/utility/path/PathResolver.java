/*
 * Declares the prefixes that choose a location kind and the two lookups that turn a prefixed
 * pattern into locations or into a ConfigPath.
 */
package welvodor.utility.path;

public interface PathResolver {
	public static final String WORK_DIR_PREFIX = "work-path:";
	public static final String CLASS_PATH_PREFIX = "class-path:";
	public static final String CLASS_PATH_ALL_PREFIX = "class-path*:";
	public static final String FILE_SYSTEM_PREFIX = "file-path:";

	public String[] resolve(String pathPattern);
	public ConfigPath resolveConfigPath(String pathPattern);
}
