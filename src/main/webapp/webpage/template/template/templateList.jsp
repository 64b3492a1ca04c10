<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>模板管理</title></head><body>
<form id="q">名称 <input name="name"> <button>查询</button> <button type="button" onclick="App.run('open:template.do?addorupdate')">新增</button></form>
<table id="grid"></table>
<script>App.grid({url: 'template.do?datagrid', cols: 'name:名称,path:路径', ops: {'编辑': 'open:template.do?addorupdate&id={id}', '删除': 'del:template.do?del&id={id}'}});</script>
</body></html>
