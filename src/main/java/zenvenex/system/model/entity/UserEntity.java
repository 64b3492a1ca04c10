/*
 * Maps one SYS_USER row: login name, stored password string, real and nick names, user type, lock
 * flag, login count and last login time, online state, phone, external account ids, sort and
 * temporary flag. After these come twenty-five reserved columns in four typed groups: ten strings,
 * five integers, five floats and five timestamps. This class gives the reserved columns no meaning
 * and reads and writes them like any other column. Every accessor stores or returns its field as
 * is, with no hashing, counting or state change, so callers must supply finished values.
 */
package zenvenex.system.model.entity;

import java.util.Date;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：用户
 * @类名称 UserEntity
 */
@TableMapperAnnotation(tableName = "SYS_USER", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class UserEntity extends EtpBaseEntity {

	/** 平台超级管理员 */
	public static final Integer USER_TYPE0 = 0;
	/** 企业管理员 */
	public static final Integer USER_TYPE1 = 1;

	/** 用户名 */
	@FieldMapperAnnotation(dbFieldName = "USER_NAME", jdbcType = JdbcType.VARCHAR)
	protected String userName;

	/** 密码(MD5签名) */
	@FieldMapperAnnotation(dbFieldName = "PASSWORD", jdbcType = JdbcType.VARCHAR)
	protected String password;

	/** 真实姓名 */
	@FieldMapperAnnotation(dbFieldName = "REAL_NAME", jdbcType = JdbcType.VARCHAR)
	protected String realName;

	/** 用户类型，见USER_TYPE0/USER_TYPE1 */
	@FieldMapperAnnotation(dbFieldName = "USER_TYPE", jdbcType = JdbcType.INTEGER)
	protected Integer userType;

	/** 是否锁定 */
	@FieldMapperAnnotation(dbFieldName = "IS_LOCK", jdbcType = JdbcType.INTEGER)
	protected Integer isLock;

	/** 登录次数 */
	@FieldMapperAnnotation(dbFieldName = "LOGIN_NUM", jdbcType = JdbcType.INTEGER)
	protected Integer loginNum;

	/** 最后登录时间 */
	@FieldMapperAnnotation(dbFieldName = "LAST_LOGIN_TIME", jdbcType = JdbcType.TIMESTAMP)
	protected Date lastLoginTime;

	/** 在线状态，见UserOnlineState */
	@FieldMapperAnnotation(dbFieldName = "ONLINE_STATE", jdbcType = JdbcType.INTEGER)
	protected Integer onlineState;

	/** 电话 */
	@FieldMapperAnnotation(dbFieldName = "PHONE", jdbcType = JdbcType.VARCHAR)
	protected String phone;

	/** openId */
	@FieldMapperAnnotation(dbFieldName = "OPEN_ID", jdbcType = JdbcType.VARCHAR)
	protected String openId;

	/** unionId */
	@FieldMapperAnnotation(dbFieldName = "UNION_ID", jdbcType = JdbcType.VARCHAR)
	protected String unionId;

	/** QQ openId */
	@FieldMapperAnnotation(dbFieldName = "QQ_OPEN_ID", jdbcType = JdbcType.VARCHAR)
	protected String qqOpenId;

	/** 昵称 */
	@FieldMapperAnnotation(dbFieldName = "NICK_NAME", jdbcType = JdbcType.VARCHAR)
	protected String nickName;

	/** 排序 */
	@FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
	protected Integer sort;

	/** 是否临时用户 */
	@FieldMapperAnnotation(dbFieldName = "IS_TEMP", jdbcType = JdbcType.INTEGER)
	protected Integer isTemp;

	/** 预留字段STR0 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR0", jdbcType = JdbcType.VARCHAR)
	protected String preColStr0;

	/**
	 * Reserved strings 1 to 9 follow the same pattern as STR0: a VARCHAR column with no meaning
	 * assigned in this class.
	 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR1", jdbcType = JdbcType.VARCHAR)
	protected String preColStr1;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR2", jdbcType = JdbcType.VARCHAR)
	protected String preColStr2;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR3", jdbcType = JdbcType.VARCHAR)
	protected String preColStr3;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR4", jdbcType = JdbcType.VARCHAR)
	protected String preColStr4;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR5", jdbcType = JdbcType.VARCHAR)
	protected String preColStr5;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR6", jdbcType = JdbcType.VARCHAR)
	protected String preColStr6;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR7", jdbcType = JdbcType.VARCHAR)
	protected String preColStr7;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR8", jdbcType = JdbcType.VARCHAR)
	protected String preColStr8;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR9", jdbcType = JdbcType.VARCHAR)
	protected String preColStr9;

	/** 预留字段INT0 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT0", jdbcType = JdbcType.INTEGER)
	protected Integer preColInt0;

	/**
	 * Reserved integers 1 to 4 are boxed, so an unused column reads back as null.
	 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT1", jdbcType = JdbcType.INTEGER)
	protected Integer preColInt1;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT2", jdbcType = JdbcType.INTEGER)
	protected Integer preColInt2;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT3", jdbcType = JdbcType.INTEGER)
	protected Integer preColInt3;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT4", jdbcType = JdbcType.INTEGER)
	protected Integer preColInt4;

	/** 预留字段FLOAT0 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT0", jdbcType = JdbcType.FLOAT)
	protected Float preColFloat0;

	/**
	 * Reserved floats are mapped with JdbcType.FLOAT into java.lang.Float, so values are single
	 * precision on the Java side.
	 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT1", jdbcType = JdbcType.FLOAT)
	protected Float preColFloat1;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT2", jdbcType = JdbcType.FLOAT)
	protected Float preColFloat2;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT3", jdbcType = JdbcType.FLOAT)
	protected Float preColFloat3;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT4", jdbcType = JdbcType.FLOAT)
	protected Float preColFloat4;

	/** 预留字段DATETIME0 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME0", jdbcType = JdbcType.TIMESTAMP)
	protected Date preColDatetime0;

	/**
	 * Reserved timestamps use TIMESTAMP, so the Date keeps the time of day as well as the date.
	 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME1", jdbcType = JdbcType.TIMESTAMP)
	protected Date preColDatetime1;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME2", jdbcType = JdbcType.TIMESTAMP)
	protected Date preColDatetime2;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME3", jdbcType = JdbcType.TIMESTAMP)
	protected Date preColDatetime3;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME4", jdbcType = JdbcType.TIMESTAMP)
	protected Date preColDatetime4;

	/**
	 * Returns USER_NAME exactly as stored; no case folding or trimming happens here.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * No hashing happens in this setter; whatever string is passed is what the PASSWORD column
	 * receives.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Compare against USER_TYPE0 and USER_TYPE1 with equals; both sides are boxed Integers, and a
	 * null type would throw if unboxed.
	 */
	public Integer getUserType() {
		return userType;
	}

	/**
	 * Only 0 and 1 have named constants here; any other Integer is stored unchecked.
	 */
	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	/**
	 * isLock is a boxed Integer flag, so null and 0 are different values to any check made with
	 * equals.
	 */
	public Integer getIsLock() {
		return isLock;
	}

	/**
	 * Sets only the flag and leaves onlineState and loginNum untouched; locking and going offline
	 * are separate writes.
	 */
	public void setIsLock(Integer isLock) {
		this.isLock = isLock;
	}

	/**
	 * Returns null, not 0, when LOGIN_NUM was never set, and adding 1 to that null would throw on
	 * unboxing, so check for null before incrementing.
	 */
	public Integer getLoginNum() {
		return loginNum;
	}

	/**
	 * Stores the count as given; the class keeps no counter of its own, and nothing stops the
	 * count from going down.
	 */
	public void setLoginNum(Integer loginNum) {
		this.loginNum = loginNum;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	/**
	 * Keeps the caller's Date object itself, not a copy, so later changes to that Date show here.
	 */
	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	/**
	 * Holds UserOnlineState.getVal(), 0 for offline or 1 for online, as an Integer; null means no
	 * state was recorded.
	 */
	public Integer getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(Integer onlineState) {
		this.onlineState = onlineState;
	}

	/**
	 * The phone is kept as a string, so leading zeros and formatting characters survive as
	 * entered.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * openId, unionId and qqOpenId are three separate external ids, each in its own nullable
	 * VARCHAR column; setting one leaves the others untouched.
	 */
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
	 * nickName is separate from realName and userName, and none of them is ever filled from
	 * another here.
	 */
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * sort has no default, so null and 0 stay distinct.
	 */
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * isTemp is a nullable Integer flag like isLock, with no default in this class.
	 */
	public Integer getIsTemp() {
		return isTemp;
	}

	public void setIsTemp(Integer isTemp) {
		this.isTemp = isTemp;
	}

	/**
	 * The reserved accessors below are plain pass-throughs whose names match the column suffix,
	 * for example STR0 maps to preColStr0.
	 */
	public String getPreColStr0() {
		return preColStr0;
	}

	public void setPreColStr0(String preColStr0) {
		this.preColStr0 = preColStr0;
	}

	public String getPreColStr1() {
		return preColStr1;
	}

	public void setPreColStr1(String preColStr1) {
		this.preColStr1 = preColStr1;
	}

	public String getPreColStr2() {
		return preColStr2;
	}

	public void setPreColStr2(String preColStr2) {
		this.preColStr2 = preColStr2;
	}

	public String getPreColStr3() {
		return preColStr3;
	}

	public void setPreColStr3(String preColStr3) {
		this.preColStr3 = preColStr3;
	}

	public String getPreColStr4() {
		return preColStr4;
	}

	public void setPreColStr4(String preColStr4) {
		this.preColStr4 = preColStr4;
	}

	public String getPreColStr5() {
		return preColStr5;
	}

	public void setPreColStr5(String preColStr5) {
		this.preColStr5 = preColStr5;
	}

	public String getPreColStr6() {
		return preColStr6;
	}

	public void setPreColStr6(String preColStr6) {
		this.preColStr6 = preColStr6;
	}

	public String getPreColStr7() {
		return preColStr7;
	}

	public void setPreColStr7(String preColStr7) {
		this.preColStr7 = preColStr7;
	}

	public String getPreColStr8() {
		return preColStr8;
	}

	public void setPreColStr8(String preColStr8) {
		this.preColStr8 = preColStr8;
	}

	public String getPreColStr9() {
		return preColStr9;
	}

	public void setPreColStr9(String preColStr9) {
		this.preColStr9 = preColStr9;
	}

	/**
	 * Integer reserved accessors return null for unused columns, and unboxing one into an int
	 * would throw.
	 */
	public Integer getPreColInt0() {
		return preColInt0;
	}

	public void setPreColInt0(Integer preColInt0) {
		this.preColInt0 = preColInt0;
	}

	public Integer getPreColInt1() {
		return preColInt1;
	}

	public void setPreColInt1(Integer preColInt1) {
		this.preColInt1 = preColInt1;
	}

	public Integer getPreColInt2() {
		return preColInt2;
	}

	public void setPreColInt2(Integer preColInt2) {
		this.preColInt2 = preColInt2;
	}

	public Integer getPreColInt3() {
		return preColInt3;
	}

	public void setPreColInt3(Integer preColInt3) {
		this.preColInt3 = preColInt3;
	}

	public Integer getPreColInt4() {
		return preColInt4;
	}

	public void setPreColInt4(Integer preColInt4) {
		this.preColInt4 = preColInt4;
	}

	/**
	 * Float accessors return boxed single-precision values, so precision is lost; for example, 0.1
	 * stored here reads back as 0.10000000149011612 once widened to double.
	 */
	public Float getPreColFloat0() {
		return preColFloat0;
	}

	public void setPreColFloat0(Float preColFloat0) {
		this.preColFloat0 = preColFloat0;
	}

	public Float getPreColFloat1() {
		return preColFloat1;
	}

	public void setPreColFloat1(Float preColFloat1) {
		this.preColFloat1 = preColFloat1;
	}

	public Float getPreColFloat2() {
		return preColFloat2;
	}

	public void setPreColFloat2(Float preColFloat2) {
		this.preColFloat2 = preColFloat2;
	}

	public Float getPreColFloat3() {
		return preColFloat3;
	}

	public void setPreColFloat3(Float preColFloat3) {
		this.preColFloat3 = preColFloat3;
	}

	public Float getPreColFloat4() {
		return preColFloat4;
	}

	public void setPreColFloat4(Float preColFloat4) {
		this.preColFloat4 = preColFloat4;
	}

	/**
	 * Date accessors return the held reference itself, so a caller that mutates the returned Date
	 * changes this entity too.
	 */
	public Date getPreColDatetime0() {
		return preColDatetime0;
	}

	public void setPreColDatetime0(Date preColDatetime0) {
		this.preColDatetime0 = preColDatetime0;
	}

	public Date getPreColDatetime1() {
		return preColDatetime1;
	}

	public void setPreColDatetime1(Date preColDatetime1) {
		this.preColDatetime1 = preColDatetime1;
	}

	public Date getPreColDatetime2() {
		return preColDatetime2;
	}

	public void setPreColDatetime2(Date preColDatetime2) {
		this.preColDatetime2 = preColDatetime2;
	}

	public Date getPreColDatetime3() {
		return preColDatetime3;
	}

	public void setPreColDatetime3(Date preColDatetime3) {
		this.preColDatetime3 = preColDatetime3;
	}

	public Date getPreColDatetime4() {
		return preColDatetime4;
	}

	public void setPreColDatetime4(Date preColDatetime4) {
		this.preColDatetime4 = preColDatetime4;
	}
}
