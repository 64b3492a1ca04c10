-- Seed rows a first start needs. Log in as admin / admin123 (MD5.sign(password, SystemConstants.USER_PASSOWRD_MD5_KEY)).
INSERT INTO SYS_PARAM (ID, RECORD_STATUS, CODE, NAME, VAL, IS_FIXED, SORT) VALUES
 ('p-namespace', 1, 'PLATFORM_NAMESPACE', '平台命名空间', 'zenvenex', 1, 1),
 ('p-name', 1, 'SYS_PLATFORM_NAME', '平台名称', '综合管理平台', 1, 2),
 ('p-upload-temp', 1, 'SYS_UPLOAD_TEMP_PATH', '临时上传目录', '/var/tmp/zenvenex/upload-temp', 1, 3),
 ('p-upload', 1, 'SYS_UPLOAD_PATH', '上传目录', '/var/tmp/zenvenex/upload', 1, 4),
 ('p-layout-south', 1, 'SYS_LAYOUT_SOUTH', '显示底部栏', 'false', 0, 5),
 ('p-error-download', 1, 'ERROR_MSG_DOWNLOAD', '错误信息可下载', 'true', 0, 6);

INSERT INTO SYS_ENTERPRISE (ID, RECORD_STATUS, ETP_CODE, ETP_NAME, IS_OPEN, SORT) VALUES
 ('platform', 1, 'platform', '平台', 1, 1);

INSERT INTO SYS_USER (ID, RECORD_STATUS, ETP_ID, USER_NAME, PASSWORD, REAL_NAME, USER_TYPE, IS_LOCK, LOGIN_NUM, ONLINE_STATE, SORT, IS_TEMP) VALUES
 ('admin', 1, 'platform', 'admin', '01496090bf46d5accfe048458c8b4cc0', '系统管理员', 0, 0, 0, 0, 1, 0);

INSERT INTO SYS_DEPARTMENT (ID, RECORD_STATUS, ETP_ID, PARENT_ID, CODE, NAME, IS_LEAF, SORT, GRADE) VALUES
 ('dept-root', 1, 'platform', NULL, 'ROOT', '平台', 1, 100000000, 1);
INSERT INTO SYS_R_USER_DEPT (ID, RECORD_STATUS, ETP_ID, USER_ID, DEP_ID, SORT) VALUES
 ('ud-admin', 1, 'platform', 'admin', 'dept-root', 1);

INSERT INTO SYS_ROLE (ID, RECORD_STATUS, ETP_ID, NAME, DESCRIPTION, CODE, IS_SYS_ROLE, PLATFORM_ID) VALUES
 ('role-admin', 1, 'platform', '系统管理员', '平台系统角色', 'ADMIN', 1, 'platform'),
 ('role-user', 1, 'platform', '普通用户', '受数据规则约束的用户', 'USER', 0, 'platform');
INSERT INTO SYS_R_USER_ROLE (ID, RECORD_STATUS, ETP_ID, USER_ID, ROLE_ID) VALUES
 ('ur-admin', 1, 'platform', 'admin', 'role-admin');

-- menus (RTYPE 1): one root, the accordion panels under it, the pages under them; buttons (RTYPE 2) carry RCODE
INSERT INTO SYS_RESOURCE (ID, RECORD_STATUS, PARENT_ID, NAME, RCODE, RTYPE, LINK, ICON, SORT, DESCRIPTION) VALUES
 ('res-root', 1, NULL, '系统菜单', 'ROOT', 1, NULL, NULL, 1, '菜单根'),
 ('res-sys', 1, 'res-root', '系统管理', 'SYS', 1, NULL, NULL, 1, '系统管理'),
 ('res-user', 1, 'res-sys', '用户管理', 'SYS_USER', 1, 'user.do?list', NULL, 1, '用户管理'),
 ('res-depart', 1, 'res-sys', '部门管理', 'SYS_DEPART', 1, 'depart.do?departMain', NULL, 2, '部门管理'),
 ('res-role', 1, 'res-sys', '角色管理', 'SYS_ROLE', 1, 'role.do?roleList', NULL, 3, '角色管理'),
 ('res-resource', 1, 'res-sys', '菜单管理', 'SYS_RESOURCE', 1, 'resource.do?resourceMain', NULL, 4, '菜单管理'),
 ('res-permission', 1, 'res-sys', '按钮权限', 'SYS_PERMISSION', 1, 'permission.do?permissionMain', NULL, 5, '按钮权限'),
 ('res-commontype', 1, 'res-sys', '数据字典', 'SYS_COMMONTYPE', 1, 'commonType.do?commonTypeList', NULL, 6, '数据字典'),
 ('res-param', 1, 'res-sys', '系统参数', 'SYS_PARAM', 1, 'param.do?list', NULL, 7, '系统参数'),
 ('res-errorcode', 1, 'res-sys', '错误编码', 'SYS_ERRORCODE', 1, 'errorCode.do?list', NULL, 8, '错误编码'),
 ('res-log', 1, 'res-sys', '系统日志', 'SYS_LOG', 1, 'log.do?list', NULL, 9, '系统日志'),
 ('res-attachment', 1, 'res-sys', '附件管理', 'SYS_ATTACHMENT', 1, 'attachment.do?list', NULL, 10, '附件管理'),
 ('res-tip', 1, 'res-sys', '消息提醒', 'SYS_TIP', 1, 'tip.do?tipList', NULL, 11, '消息提醒'),
 ('res-enterprise', 1, 'res-sys', '企业管理', 'SYS_ENTERPRISE', 1, 'enterprise.do?enterpriseList', NULL, 12, '企业管理'),
 ('btn-user-add', 1, 'res-user', '新增用户', 'USER_ADD', 2, NULL, NULL, 1, '新增用户'),
 ('btn-user-del', 1, 'res-user', '删除用户', 'USER_DEL', 2, NULL, NULL, 2, '删除用户'),
 ('btn-enter-root', 1, 'res-enterprise', '进入企业', 'ENTER_FROM_ROOT', 2, NULL, NULL, 1, '进入企业后台');

INSERT INTO SYS_ERROR_CODE (ID, RECORD_STATUS, CODE, VALUE) VALUES
 ('ec-1', 1, -1, '用户已锁定'),
 ('ec-2', 1, -2, '用户名或密码错误'),
 ('ec-3', 1, -3, '注册失败'),
 ('ec-4', 1, -4, '用户已注册'),
 ('ec-5', 1, -5, '操作错误'),
 ('ec-6', 1, -6, '原密码错误'),
 ('ec-7', 1, -7, '企业未开通');

-- dictionary: a root, the log types under it
INSERT INTO SYS_COMMON_TYPE (ID, RECORD_STATUS, PARENT_ID, CODE, NAME, VAL, SORT, IS_ENABLE, IS_FIXED, IS_LEAF) VALUES
 ('ct-root', 1, NULL, 'ROOT', '数据字典', NULL, 1, 1, 1, 0),
 ('ct-logtype', 1, 'ct-root', 'LOGTYPE', '日志类型', NULL, 1, 1, 1, 0),
 ('ct-log-login', 1, 'ct-logtype', 'LOGTYPE_SYS_LOGIN', '登录', 'LOGTYPE_SYS_LOGIN', 1, 1, 1, 1),
 ('ct-log-logout', 1, 'ct-logtype', 'LOGTYPE_SYS_LOGOUT', '退出', 'LOGTYPE_SYS_LOGOUT', 2, 1, 1, 1),
 ('ct-log-add', 1, 'ct-logtype', 'LOGTYPE_SYS_ADD', '新增', 'LOGTYPE_SYS_ADD', 3, 1, 1, 1),
 ('ct-log-del', 1, 'ct-logtype', 'LOGTYPE_SYS_DEL', '删除', 'LOGTYPE_SYS_DEL', 4, 1, 1, 1),
 ('ct-log-edit', 1, 'ct-logtype', 'LOGTYPE_SYS_EDIT', '修改', 'LOGTYPE_SYS_EDIT', 5, 1, 1, 1),
 ('ct-position', 1, 'ct-root', 'POSITION', '职位', NULL, 2, 1, 0, 0),
 ('ct-pos-manager', 1, 'ct-position', 'POSITION_MANAGER', '经理', 'MANAGER', 1, 1, 0, 1),
 ('ct-pos-staff', 1, 'ct-position', 'POSITION_STAFF', '职员', 'STAFF', 2, 1, 0, 1);

-- data-permission and template part

-- data types: MySQL column types (SOURCE=0, DATA_BASE='MYSQL', DATA_TYPE upper-case) -> handler codes STRING / NUMBER / DATE
INSERT INTO DT_DATA_TYPE (ID, RECORD_STATUS, SOURCE, DATA_BASE, CODE, NAME, DATA_TYPE) VALUES
 ('dt-type-varchar', 1, 0, 'MYSQL', 'STRING', '字符串', 'VARCHAR'),
 ('dt-type-char', 1, 0, 'MYSQL', 'STRING', '字符串', 'CHAR'),
 ('dt-type-text', 1, 0, 'MYSQL', 'STRING', '文本', 'TEXT'),
 ('dt-type-tinytext', 1, 0, 'MYSQL', 'STRING', '文本', 'TINYTEXT'),
 ('dt-type-mediumtext', 1, 0, 'MYSQL', 'STRING', '文本', 'MEDIUMTEXT'),
 ('dt-type-longtext', 1, 0, 'MYSQL', 'STRING', '文本', 'LONGTEXT'),
 ('dt-type-enum', 1, 0, 'MYSQL', 'STRING', '枚举', 'ENUM'),
 ('dt-type-set', 1, 0, 'MYSQL', 'STRING', '集合', 'SET'),
 ('dt-type-time', 1, 0, 'MYSQL', 'STRING', '时间', 'TIME'),
 ('dt-type-blob', 1, 0, 'MYSQL', 'STRING', '二进制', 'BLOB'),
 ('dt-type-int', 1, 0, 'MYSQL', 'NUMBER', '整数', 'INT'),
 ('dt-type-tinyint', 1, 0, 'MYSQL', 'NUMBER', '整数', 'TINYINT'),
 ('dt-type-smallint', 1, 0, 'MYSQL', 'NUMBER', '整数', 'SMALLINT'),
 ('dt-type-mediumint', 1, 0, 'MYSQL', 'NUMBER', '整数', 'MEDIUMINT'),
 ('dt-type-bigint', 1, 0, 'MYSQL', 'NUMBER', '整数', 'BIGINT'),
 ('dt-type-decimal', 1, 0, 'MYSQL', 'NUMBER', '小数', 'DECIMAL'),
 ('dt-type-float', 1, 0, 'MYSQL', 'NUMBER', '小数', 'FLOAT'),
 ('dt-type-double', 1, 0, 'MYSQL', 'NUMBER', '小数', 'DOUBLE'),
 ('dt-type-bit', 1, 0, 'MYSQL', 'NUMBER', '位', 'BIT'),
 ('dt-type-year', 1, 0, 'MYSQL', 'NUMBER', '年份', 'YEAR'),
 ('dt-type-date', 1, 0, 'MYSQL', 'DATE', '日期', 'DATE'),
 ('dt-type-datetime', 1, 0, 'MYSQL', 'DATE', '日期时间', 'DATETIME'),
 ('dt-type-timestamp', 1, 0, 'MYSQL', 'DATE', '时间戳', 'TIMESTAMP');

-- page template: PATH is relative to the classpath folder template/ftl/
INSERT INTO DT_TEMPLATE (ID, RECORD_STATUS, NAME, PATH) VALUES
 ('dt-tpl-list', 1, '数据列表页', 'dataTableList.ftl');

-- data rules: root, group (RTYPE 1, CODE = DT_DATA_TABLE.RULE_ID), items (RTYPE 2, RULE_FILTER)
INSERT INTO DT_DATA_RULE (ID, RECORD_STATUS, PARENT_ID, NAME, CODE, RTYPE, RULE_FILTER, REMARK) VALUES
 ('dt-rule-root', 1, NULL, '数据规则', 'ROOT', 1, NULL, '规则根'),
 ('dt-rule-data', 1, 'dt-rule-root', '数据查看', 'DATA_VIEW', 1, NULL, '数据表格的规则组'),
 ('dt-rule-self', 1, 'dt-rule-data', '本人创建', NULL, 2, 'CREATER = #{CREATER}', '只看本人创建的数据'),
 ('dt-rule-org', 1, 'dt-rule-data', '本企业', NULL, 2, 'ETP_ID = #{SELF_ORG}', '只看本企业的数据'),
 ('dt-rule-all', 1, 'dt-rule-data', '全部', NULL, 2, '#{ALL}', '不限制');
-- role-user sees only the rows it created
INSERT INTO DT_DATA_GRANT (ID, RECORD_STATUS, ETP_ID, ROLE_ID, RULE_ID) VALUES
 ('dt-grant-user-data', 1, 'platform', 'role-user', 'dt-rule-data'),
 ('dt-grant-user-self', 1, 'platform', 'role-user', 'dt-rule-self');

-- menus
INSERT INTO SYS_RESOURCE (ID, RECORD_STATUS, PARENT_ID, NAME, RCODE, RTYPE, LINK, ICON, SORT, DESCRIPTION) VALUES
 ('dt-res-data', 1, 'res-root', '数据管理', 'DATA', 1, NULL, NULL, 2, '数据管理'),
 ('dt-res-table', 1, 'dt-res-data', '数据表格', 'DATA_TABLE', 1, 'dataTable.do?list', NULL, 1, '数据表格'),
 ('dt-res-type', 1, 'dt-res-data', '数据类型', 'DATA_TYPE', 1, 'dataType.do?dataList', NULL, 2, '数据类型'),
 ('dt-res-rule', 1, 'dt-res-data', '数据规则', 'DATA_RULE', 1, 'dataRule.do?dataRuleList', NULL, 3, '数据规则'),
 ('dt-res-template', 1, 'dt-res-data', '页面模板', 'DATA_TEMPLATE', 1, 'template.do?templateList', NULL, 4, '页面模板');
