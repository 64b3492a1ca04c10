/*
 * Maps SYS_RESOURCE rows, the menus and buttons arranged as a tree on TreeBaseEntity. Each row has
 * a display name, a code, a type, a link, an icon and its style, a sort order and a description.
 * Every field is a plain stored value, and none is derived from another.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.TreeBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：资源(菜单、按钮)
 * @类名称 ResourceEntity
 */
@TableMapperAnnotation(tableName = "SYS_RESOURCE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class ResourceEntity extends TreeBaseEntity {

	/** 名称 */
	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	protected String name;

	/** 资源编码 */
	@FieldMapperAnnotation(dbFieldName = "RCODE", jdbcType = JdbcType.VARCHAR)
	protected String rcode;

	/** 资源类型，见ResourceType */
	@FieldMapperAnnotation(dbFieldName = "RTYPE", jdbcType = JdbcType.INTEGER)
	protected Integer rtype;

	/** 链接 */
	@FieldMapperAnnotation(dbFieldName = "LINK", jdbcType = JdbcType.VARCHAR)
	protected String link;

	/** 图标 */
	@FieldMapperAnnotation(dbFieldName = "ICON", jdbcType = JdbcType.VARCHAR)
	protected String icon;

	/** 图标样式 */
	@FieldMapperAnnotation(dbFieldName = "ICON_STYLE", jdbcType = JdbcType.VARCHAR)
	protected String iconStyle;

	/** 排序 */
	@FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
	protected Integer sort;

	/** 描述 */
	@FieldMapperAnnotation(dbFieldName = "DESCRIPTION", jdbcType = JdbcType.VARCHAR)
	protected String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRcode() {
		return rcode;
	}

	/**
	 * rcode is kept separately from the id; nothing in this class makes it unique.
	 */
	public void setRcode(String rcode) {
		this.rcode = rcode;
	}

	public Integer getRtype() {
		return rtype;
	}

	/**
	 * Pass ResourceType.getVal(), 1 for a menu or 2 for a button; the enum's toString form, such
	 * as 菜单_1, is not a stored value.
	 */
	public void setRtype(Integer rtype) {
		this.rtype = rtype;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconStyle() {
		return iconStyle;
	}

	public void setIconStyle(String iconStyle) {
		this.iconStyle = iconStyle;
	}

	public Integer getSort() {
		return sort;
	}

	/**
	 * sort is an Integer, so an order that was never set stays null rather than 0.
	 */
	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
