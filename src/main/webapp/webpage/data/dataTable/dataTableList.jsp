<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据表格</title></head><body>
<form id="q">名称 <input name="name"> 物理表 <input name="code"> <button>查询</button>
<button type="button" onclick="App.run('open:dataTable.do?addOrUpdate')">新增</button>
<button type="button" onclick="App.open('dataTable.do?tableOrViewList')">从物理表注册</button></form>
<table id="grid"></table>
<script>
function gen(r) { App.post('dataTable.do?generateTemplate', {tableId: r.id}, function () { App.refresh(); App.open('dataTable.do?templateDataGrid&id=' + encodeURIComponent(r.id)); }, true); }
App.grid({url: 'dataTable.do?dataGrid', cols: 'name:名称,code:物理表,isCreate:页面,remark:备注', fmt: {isCreate: {0: '未生成', 1: '已生成'}},
	ops: {'编辑': 'open:dataTable.do?addOrUpdate&id={id}', '配置': 'open:dataTable.do?dataTableConfig&id={id}', '生成页面': gen,
		'查看页面': 'open:dataTable.do?templateDataGrid&id={id}', '删除': 'del:dataTable.do?del&id={id}'}});
</script></body></html>
