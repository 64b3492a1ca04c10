<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>按钮权限帮助</title></head><body><h3>按钮权限说明</h3>
<p>按钮权限是挂在菜单下、类型为“按钮”的资源。每个按钮须有唯一的权限编码。</p>
<p>在“角色管理 → 授权”中勾选按钮即授予该角色；用户登录时按其角色载入已授权的权限编码，页面据此判断按钮是否可用。</p>
<p>平台管理员不受按钮权限限制。</p></body></html>
