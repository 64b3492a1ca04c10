<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>已删除用户</title></head><body>
<form id="q">用户名 <input name="userName"> 真实姓名 <input name="realName"> <button>查询</button></form>
<table id="grid"></table>
<script>
App.grid({url: 'user.do?datagrid', params: {recordStatus: 0}, cols: 'userName:用户名,realName:真实姓名,deptNames:部门,phone:电话,createTime:创建时间',
	ops: {'恢复': 'post:user.do?getBackUser&id={id}|确定恢复该用户吗？'}});
</script></body></html>
