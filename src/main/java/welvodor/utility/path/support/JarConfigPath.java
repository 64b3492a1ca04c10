/*
 * Prefixes each location with the directory of this class's package on the class path, decoded
 * with the base class's charset.
 */
package welvodor.utility.path.support;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import welvodor.utility.path.ConfigPath;
import welvodor.utility.test.Assert;

public class JarConfigPath extends ConfigPath {

	public JarConfigPath(String locations) {
		super(locations);
	}

	public JarConfigPath(String[] locations) {
		super(locations);
	}
	
	private String getRootPath()
	{
		// getResource("") resolves to this class's package directory. Its URL escapes, such as %20
		// for a space, are decoded; a '+' stays a plus.
		try {
			// Replacing '+' with %2B first keeps URLDecoder from turning a plus into a space, so
			// "/a+b%20c/" decodes to "/a+b c/".
			return URLDecoder.decode(this.getClass().getResource("").getPath().replace("+", "%2B"), charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String[] processConfigPath() {
		Assert.isNotNull(locations, "配置路径不可为空");
		Assert.hasLength(locations, "配置路径不可为空");
		String rootPath = this.getRootPath();
		for (int i = 0; i < locations.length; i++)
		{
			// Entries are rewritten in place, so each call prepends the root again, and the
			// constructor has already made one call.
			locations[i] = rootPath + locations[i]; 
		}
		return locations;
	}
	
	public static void main(String[] args) {
		JarConfigPath jfile = new JarConfigPath("aa.txt");
		jfile.processConfigPath();
	}
}
