/*
 * Maps DT_TEMPLATE rows holding a page template's display name and its template file name; both
 * are plain strings, and nothing here checks that the file exists.
 */
package zenvenex.template.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 页面模板：PATH 为 FTL 模板文件名（相对模板引擎的模板目录）
 */
@TableMapperAnnotation(tableName = "DT_TEMPLATE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class TemplateEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** 模板名称 */
	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	protected String name;

	/** 模板文件 */
	@FieldMapperAnnotation(dbFieldName = "PATH", jdbcType = JdbcType.VARCHAR)
	protected String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Store the name relative to the template root; for example, a file at /template/ftl/page.ftl
	 * is saved as page.ftl, because the engine's class-path loader adds the root.
	 */
	public void setPath(String path) {
		this.path = path;
	}

}
