<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据类型</title></head><body>
<form id="q">名称 <input name="name"> 编码 <input name="code"> 数据库类型 <input name="dataType"> <button>查询</button>
<button type="button" onclick="App.run('open:dataType.do?addorupdate')">新增</button></form>
<table id="grid"></table>
<script>
App.grid({url: 'dataType.do?datagrid', cols: 'name:名称,code:编码,dataBase:数据库,dataType:数据库类型,source:来源', fmt: {source: {0: '数据库', 1: '自定义'}},
	ops: {'编辑': 'open:dataType.do?addorupdate&id={id}', '删除': 'del:dataType.do?del&id={id}'}});
</script></body></html>
