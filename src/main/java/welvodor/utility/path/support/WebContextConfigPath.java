package welvodor.utility.path.support;

import javax.servlet.ServletContext;

import welvodor.utility.path.ConfigPath;
import welvodor.utility.test.Assert;

public class WebContextConfigPath extends ConfigPath {
	private ServletContext context;

	public WebContextConfigPath(String[] locations, ServletContext context) {
		super(locations);
		this.context = context;
	}

	private String getClassRootPath() {
		return context.getRealPath("/");
	}

	/**
	 * This runs from the super constructor before context is assigned. processPath does the
	 * prefixing and must be called after construction.
	 */
	@Override
	@Deprecated
	public String[] processConfigPath() {
		return null;
	}

	/**
	 * 处理web路径配置文件
	 */
	public String[] processPath() {
		Assert.isNotNull(locations, "配置路径不可为空");
		Assert.hasLength(locations, "配置路径不可为空");
		String rootPath = this.getClassRootPath();
		for (int i = 0; i < locations.length; i++) {
			locations[i] = rootPath + locations[i];
			// Backslashes from getRealPath become forward slashes.
			locations[i] = locations[i].replaceAll("\\\\", "/");
		}
		return locations;
	}
}
