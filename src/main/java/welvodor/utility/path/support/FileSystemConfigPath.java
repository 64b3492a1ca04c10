/*
 * Keeps file-system locations exactly as given: processConfigPath returns the stored array without
 * prepending any root.
 */
package welvodor.utility.path.support;

import welvodor.utility.path.ConfigPath;

/**
 * 文件系统路径处理器.
 */
public class FileSystemConfigPath extends ConfigPath {
  
	public FileSystemConfigPath(String[] locations){
		super(locations);
	}
	
	public FileSystemConfigPath(String locations){
		super(locations);
	}
		
	@Override
	public String[] processConfigPath() {
		return this.locations;
	}

}
