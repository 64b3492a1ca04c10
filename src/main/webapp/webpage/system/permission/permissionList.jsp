<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>按钮权限列表</title></head><body><c:set var="pid" value="${fn:escapeXml(parentId)}"/>
<div class="bar"><button onclick="App.run('open:permission.do?addorupdate&parentId=${pid}')">新增</button>
<button onclick="App.open('permission.do?help')">帮助</button></div>
<table id="grid"></table>
<script>
App.grid({url: 'permission.do?datagrid', params: {parentId: '${pid}'}, rows: 1000, cols: 'name:名称,rcode:权限编码,link:链接,sort:排序,description:描述',
	ops: {'编辑': 'open:permission.do?addorupdate&id={id}', '删除': 'del:permission.do?del&id={id}'}});
</script></body></html>
