<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据表格配置</title></head><body><c:set var="e" value="${dataTable}"/><c:set var="tid" value="${fn:escapeXml(e.id)}"/>
<h3>${fn:escapeXml(e.name)}（${fn:escapeXml(e.code)}）</h3>
<div class="bar"><button onclick="App.open('dataTable.do?addOrUpdate&id=${tid}')">编辑表格</button>
<button onclick="App.post('dataTable.do?generateTemplate', {tableId: '${tid}'}, function () { App.open('dataTable.do?templateDataGrid&id=${tid}'); }, true)">生成页面</button>
<button onclick="App.open('dataTable.do?templateDataGrid&id=${tid}')">查看页面</button></div>
<h4>列</h4><iframe src="${ctx}/dataColumn.do?dataList&dataTableId=${tid}"></iframe>
<h4>变量</h4><iframe src="${ctx}/dataVariable.do?dataList&dataTableId=${tid}" style="height:240px"></iframe>
<h4>过滤条件</h4><div class="bar"><button onclick="App.open('dataFilter.do?addorupdate&dataTableId=${tid}')">新增</button></div>
<table id="grid"></table>
<script>
App.grid({url: 'dataFilter.do?datagrid', params: {dataTableId: '${tid}'}, rows: 1000,
	cols: 'mappingColumn:映射列,operator:运算,searchCode:查询参数,searchName:查询名称,dataVariableIdRefVal:变量,unionWay:连接',
	ops: {'编辑': 'open:dataFilter.do?addorupdate&id={id}&dataTableId={dataTableId}', '删除': 'del:dataFilter.do?del&id={id}'}});
</script></body></html>
