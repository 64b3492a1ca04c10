<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>角色管理</title></head><body>
<form id="q">名称 <input name="name"> 编码 <input name="code"> <button>查询</button>
<button type="button" onclick="App.run('open:role.do?addorupdate')">新增</button></form>
<table id="grid"></table>
<script>
App.grid({url: 'role.do?datagrid', cols: 'name:名称,code:编码,description:描述,isSysRole:系统角色', fmt: {isSysRole: {0: '否', 1: '是'}},
	ops: {'编辑': 'open:role.do?addorupdate&id={id}', '授权': 'open:role.do?roleResource&roleId={id}',
		'数据规则': 'open:role.do?roleDataRule&roleId={id}', '删除': 'del:role.do?del&id={id}'}});
</script></body></html>
