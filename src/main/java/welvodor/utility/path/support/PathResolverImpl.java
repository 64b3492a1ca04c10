/*
 * Picks a ConfigPath subclass from the pattern's prefix and passes it the remainder, which the
 * base class splits on commas and the subclass then roots.
 */
package welvodor.utility.path.support;

import welvodor.utility.path.ConfigPath;
import welvodor.utility.path.PathResolver;
import welvodor.utility.test.Assert;

public class PathResolverImpl implements PathResolver {

	/**
	 * 解析配置路径，并返回所有的路径
	 */
	@Override
	public String[] resolve(String pathPattern) {
		ConfigPath cfgPath = this.resolveConfigPath(pathPattern);
		return cfgPath.getLocations();
	}

	/**
	 * 解析配置路径，返回配置路径对象
	 */
	@Override
	public ConfigPath resolveConfigPath(String pathPattern) {
		Assert.isNotNull(pathPattern, "Path pattern is not allow null.");
		
		ConfigPath cfgPath = null;
		// Prefixes are tested against the trimmed pattern. "class-path*:x" matches none of them,
		// because the character after class-path is '*', so it reaches the exception.
		if (pathPattern.trim().startsWith(CLASS_PATH_PREFIX))
		{
			// For example, " class-path:a.xml,b.xml" becomes "a.xml,b.xml".
			pathPattern = pathPattern.trim().substring(CLASS_PATH_PREFIX.length());
			cfgPath = new ClassConfigPath(pathPattern);
		}
		else if (pathPattern.trim().startsWith(FILE_SYSTEM_PREFIX))
		{
			pathPattern = pathPattern.trim().substring(FILE_SYSTEM_PREFIX.length());
			cfgPath = new FileSystemConfigPath(pathPattern);
		}
		else if (pathPattern.trim().startsWith(WORK_DIR_PREFIX))
		{
			pathPattern = pathPattern.trim().substring(WORK_DIR_PREFIX.length());
			cfgPath = new WorkDirConfigPath(pathPattern);
		}
		else
		{
			throw new IllegalArgumentException("Path pattern is not identify.");
		}
		
		return cfgPath;
	}

}
