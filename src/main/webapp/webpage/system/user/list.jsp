<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="zenvenex.system.service.impl.PermissionService"%><%@ include file="/webpage/common/head.jspf"%>
<c:set var="canAdd" value="${PermissionService.PERMISSION_SERVICE.hasBtnPermission('USER_ADD', sessionScope.loginUser)}"/><c:set var="canDel" value="${PermissionService.PERMISSION_SERVICE.hasBtnPermission('USER_DEL', sessionScope.loginUser)}"/>
<title>用户管理</title></head><body>
<form id="q">用户名 <input name="userName"> 真实姓名 <input name="realName">
部门 <input type="hidden" name="deptId" id="deptId"><input id="deptName" readonly size="12"> <button type="button" onclick="App.pickTo('dialog.do?selDepart&isSingle=true', '#deptId', '#deptName')">选择</button>
<button>查询</button></form>
<div class="bar"><c:if test="${canAdd}"><button onclick="App.run('open:user.do?addorupdate')">新增</button></c:if>
<c:if test="${canDel}"><button onclick="App.batch('user.do?delBatch&op=USER_DEL', 'userIds')">批量删除</button></c:if>
<button onclick="App.batch('user.do?delBatchReal', 'userIds', '确定彻底删除选中的用户吗？')">彻底删除</button>
<button onclick="$('#deptId').val() ? App.open('user.do?sortUser&deptId=' + encodeURIComponent($('#deptId').val())) : alert('请先选择部门')">部门内排序</button>
<button onclick="App.run('open:user.do?delList')">已删除用户</button></div>
<table id="grid"></table>
<script>
App.grid({url: 'user.do?datagrid', check: true, cols: 'userName:用户名,realName:真实姓名,deptNames:部门,roleNames:角色,phone:电话,loginNum:登录次数,lastLoginTime:最后登录',
	ops: {'编辑': 'open:user.do?addorupdate&id={id}', '重置密码': 'post:user.do?resetPwd&id={id}|确定重置该用户的密码吗？'<c:if test="${canDel}">, '删除': 'del:user.do?del&id={id}&op=USER_DEL'</c:if>}});
</script></body></html>
