package welvodor.utility.path.support;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

import welvodor.utility.path.ConfigPath;
import welvodor.utility.test.Assert;

public class ClassConfigPath extends ConfigPath {
	
	public ClassConfigPath(String[] locations)
	{
		super(locations);
	}
	
	public ClassConfigPath(String locations)
	{
		super(locations);
	}
	
	private String getRootPath()
	{
		Class clz = this.getClass();
		URL url = clz.getResource("/");
		String urlPath = url.getPath();
		try {
			// A '+' in the path is a plus, not a form-encoded space.
			urlPath = URLDecoder.decode(urlPath.replace("+", "%2B"), charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Drops the leading slash of the URL path, so "/C:/app/classes/" becomes
		// "C:/app/classes/". A slash is put back below unless a drive colon sits at index 1.
		String urlName = urlPath.substring(1);
		String pkgName = clz.getPackage().getName() + "/";
		pkgName = pkgName.replaceAll("\\.", "/");
		// Strips this class's package directory, such as "welvodor/utility/path/support/", when
		// the root path ends with it.
		urlName = urlName.replaceAll(pkgName + "$", "");
		if (urlName.indexOf(":") != 1)
		{
			urlName = "/" + urlName;
		}
		return urlName;
	}

	/**
	 * 处理类路径配置文件
	 */
	@Override
	public String[] processConfigPath() {
		Assert.isNotNull(locations, "配置路径不可为空");
		Assert.hasLength(locations, "配置路径不可为空");
		String rootPath = this.getRootPath();
		for (int i = 0; i < locations.length; i++)
		{
			locations[i] = rootPath + locations[i]; 
		}
		return locations;
	}
	
	/**
	 * 测试
	 * @param args 命令行参数
	 */
	public static void main(String[] args)
	{
		ConfigPath classPath = new ClassConfigPath("aaa,bbb");
		classPath.getLocations();
		System.out.println();
	}

}
