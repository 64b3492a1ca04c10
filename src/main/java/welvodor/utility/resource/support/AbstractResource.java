/*
 * Holds a resource path and derives the file name and extension from it with commons-io.
 */
package welvodor.utility.resource.support;

import org.apache.commons.io.FilenameUtils;

import welvodor.utility.resource.Resource;

/**
 * 资源基类：名称与后缀由路径得出
 */
public abstract class AbstractResource implements Resource {
	protected String path;

	@Override
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String getPath() {
		return path;
	}

	/** 文件名，如 "/a/b.xml" 为 "b.xml" */
	@Override
	public String getName() {
		// Returns null when path has not been set.
		return FilenameUtils.getName(path);
	}

	/** 后缀（不含点），如 "xml" */
	@Override
	public String getExt() {
		// Returns "" when the name has no dot.
		return FilenameUtils.getExtension(path);
	}
}
