/*
 * Roots each comma-separated location at the JVM working directory and turns backslashes into
 * forward slashes.
 */
package welvodor.utility.path.support;

import welvodor.utility.path.ConfigPath;
import welvodor.utility.test.Assert;

public class WorkDirConfigPath extends ConfigPath {
	
	public WorkDirConfigPath(String locations)
	{
		super(locations);
	}
    
	private String getRootPath()
	{	
		return System.getProperty("user.dir")+"\\";
	}

	/**
	 * 处理工作路径配置文件
	 */
	@Override
	public String[] processConfigPath() {
		Assert.isNotNull(locations, "配置路径不可为空");
		Assert.hasLength(locations, "配置路径不可为空");
		String rootPath = this.getRootPath();
		for (int i = 0; i < locations.length; i++)
		{
			locations[i] = rootPath + locations[i]; 
			// The root ends with a backslash, and then every backslash becomes '/'; user.dir
			// "C:\app" with "a.xml" gives "C:/app/a.xml". The replaceAll pattern is a regex that
			// matches one backslash.
			locations[i] = locations[i].replaceAll("\\\\", "/");
		}
		return locations;
	}
	
	/**
	 * 测试
	 * @param args 命令行参数
	 */
	public static void main(String[] args)
	{
		WorkDirConfigPath classPath = new WorkDirConfigPath("aaa,bbb");
		classPath.getLocations();
		System.out.println();
	}

}
