/*
 * Session-held snapshot of the logged-in user: identity, roles, departments, granted resource ids
 * and data rules. SessionContext stores it under the loginUser attribute, so every field must stay
 * serializable for sessions that are persisted or replicated. Every collection starts empty, so
 * its getter returns a usable list or map until a setter passes null. Getters hand out the live
 * collections, so adding to them changes the object held in the session directly.
 */
package rxui.manager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录用户，保存在session属性"loginUser"中
 */
public class LoginUser implements Serializable {
	/**
	 * Keeping this fixed lets sessions serialized before a field was added still deserialize.
	 * Changing it makes those stored sessions unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 用户id */
	private String id;
	/** 用户名 */
	private String userName;
	/** 真实姓名 */
	private String realName;
	/** 企业id */
	private String etpId;
	/** 登录的系统标识 */
	private String platformId;
	/** 用户类型 */
	private Integer userType;
	/** 角色id */
	private List<String> roleIds = new ArrayList<String>();
	/** 角色编码 */
	private List<String> roleCodes = new ArrayList<String>();
	/** 角色名称 */
	private List<String> roleNames = new ArrayList<String>();
	/** 授权的资源id */
	private List<String> permissions = new ArrayList<String>();
	/** 数据权限：规则组编码 → 规则过滤条件 */
	private Map<String, List<String>> dataRules = new HashMap<String, List<String>>();
	/** 部门id */
	private List<String> deptIds = new ArrayList<String>();
	/** 部门名称 */
	private List<String> deptNames = new ArrayList<String>();
	/** 部门及下级部门id */
	private List<String> deptAndChildrenIds = new ArrayList<String>();
	/** 下级企业id */
	private List<String> subEtpIds = new ArrayList<String>();
	/** 部门的上级id路径 */
	private List<String> pidXPaths = new ArrayList<String>();
	/** 上次登录时间 */
	private Date lastTime;
	/** 所属部门id */
	private String ownDeptId;
	/** 所属部门名称 */
	private String ownDeptName;
	/** 昵称 */
	private String nickName;
	/** openId */
	private String openId;
	/** unionId */
	private String unionId;
	/** QQ openId */
	private String qqOpenId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getEtpId() {
		return etpId;
	}

	public void setEtpId(String etpId) {
		this.etpId = etpId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public List<String> getRoleIds() {
		return roleIds;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
	 * show up here.
	 */
	public void setRoleIds(List<String> roleIds) {
		this.roleIds = roleIds;
	}

	public List<String> getRoleCodes() {
		return roleCodes;
	}

	public void setRoleCodes(List<String> roleCodes) {
		this.roleCodes = roleCodes;
	}

	public List<String> getRoleNames() {
		return roleNames;
	}

	public void setRoleNames(List<String> roleNames) {
		this.roleNames = roleNames;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<String> permissions) {
		// Holds resource ids, not codes; the code-to-id pairing lives in UserPermission.
		this.permissions = permissions;
	}

	public Map<String, List<String>> getDataRules() {
		// A rule group with no entry has no rules, and get returns null for it rather than an
		// empty list.
		return dataRules;
	}

	public void setDataRules(Map<String, List<String>> dataRules) {
		// Passing null here makes getDataRules return null instead of the empty default.
		this.dataRules = dataRules;
	}

	public List<String> getDeptIds() {
		return deptIds;
	}

	public void setDeptIds(List<String> deptIds) {
		this.deptIds = deptIds;
	}

	public List<String> getDeptNames() {
		return deptNames;
	}

	public void setDeptNames(List<String> deptNames) {
		this.deptNames = deptNames;
	}

	public List<String> getDeptAndChildrenIds() {
		return deptAndChildrenIds;
	}

	public void setDeptAndChildrenIds(List<String> deptAndChildrenIds) {
		this.deptAndChildrenIds = deptAndChildrenIds;
	}

	public List<String> getSubEtpIds() {
		return subEtpIds;
	}

	public void setSubEtpIds(List<String> subEtpIds) {
		this.subEtpIds = subEtpIds;
	}

	public List<String> getPidXPaths() {
		return pidXPaths;
	}

	public void setPidXPaths(List<String> pidXPaths) {
		this.pidXPaths = pidXPaths;
	}

	public Date getLastTime() {
		return lastTime;
	}

	public void setLastTime(Date lastTime) {
		// Keeps the caller's Date object itself, so mutating that object later changes this value.
		this.lastTime = lastTime;
	}

	public String getOwnDeptId() {
		return ownDeptId;
	}

	public String getOwnDeptName() {
		return ownDeptName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getQqOpenId() {
		return qqOpenId;
	}

	public void setQqOpenId(String qqOpenId) {
		this.qqOpenId = qqOpenId;
	}

	/**
	 * 设置所属部门
	 */
	public void setOwnDept(String ownDeptId, String ownDeptName) {
		// This is the only way to set id and name, so the pair always comes from one call.
		this.ownDeptId = ownDeptId;
		this.ownDeptName = ownDeptName;
	}
}
