<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>用户信息</title></head><body><c:set var="e" value="${user}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<label>用户名<input name="userName" value="${fn:escapeXml(e.userName)}" data-check="user.do?checkUser" data-code="${fn:escapeXml(e.id)}"></label>
<c:if test="${empty e.id}"><label>密码<input name="password" type="password"></label></c:if>
<label>真实姓名<input name="realName" value="${fn:escapeXml(e.realName)}"></label>
<label>电话<input name="phone" value="${fn:escapeXml(e.phone)}"></label>
<label>锁定<select name="isLock" data-v="${e.isLock}"><option value="0">否</option><option value="1">是</option></select></label>
<label>部门<input type="hidden" name="deptList" id="deptList" value="${fn:escapeXml(deptList)}"><input id="deptNames" readonly value="${fn:escapeXml(detpNames)}"></label>
<button type="button" onclick="App.pickTo('dialog.do?selDepart&isSingle=false', '#deptList', '#deptNames')">选择部门</button>
<h4>角色</h4><input type="hidden" name="roleList"><div id="roles"></div>
<p><button>保存</button></p></form>
<script>
var roles = App.tree({el: '#roles', url: 'role.do?roletree', check: true, sel: '${fn:escapeXml(roleList)}'});
App.form('user.do?save${empty e.id ? "&op=USER_ADD" : ""}', function (f) { f.roleList.value = roles.ids(); });
</script></body></html>
