/*
 * Holds a list of configuration locations. Each constructor stores the locations, splitting a
 * single string on commas, and then calls the subclass's processConfigPath, which may rewrite the
 * stored array. That call runs inside the base constructor, before any subclass field is assigned,
 * but charset is already set by then.
 */
package welvodor.utility.path;

import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.test.Assert;

public abstract class ConfigPath {
	protected String[] locations;
	protected String charset = "UTF-8";
	
	public ConfigPath(String[] locations)
	{
		this.processDefaultConfigPath(locations);
		this.processConfigPath();
	}
	
	public ConfigPath(String locations)
	{
		this.processDefaultConfigPath(locations);
		this.processConfigPath();
	}
	
	public String[] getLocations() {
		return this.locations;
	}

	public String getLocation()
	{
		if (ObjectUtils.hasLength(locations))
		{
			return locations[0];
		}
		else return null;
	}
	
	public String[] processDefaultConfigPath(String locations)
	{
		return this.processDefaultConfigPath(locations, ",");
	}
	
	public String[] processDefaultConfigPath(String[] locations)
	{
		Assert.isNotNull(locations, "配置文件不能为空");
		// The caller's array is kept rather than copied, so any in-place rewrite by
		// processConfigPath also shows in it.
		this.locations = locations;
		return locations;
	}
	
	public String[] processDefaultConfigPath(String locations, String separator)
	{
		Assert.isNotNull(locations, "配置文件不能为空");
		Assert.isNotNull(separator, "分隔标记不能为空");
		
		String[] locationsArray = locations.split(separator);
		this.locations = locationsArray;
		return locationsArray;
	}
	
	/**
	 * 根据运行环境的不同来处理此配置路径
	 * @return 处理后的路径
	 */
	abstract public String[] processConfigPath();
	
}
