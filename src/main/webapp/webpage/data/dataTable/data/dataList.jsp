<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据变量</title></head><body><c:set var="tid" value="${fn:escapeXml(param.dataTableId)}"/>
<div class="bar"><button onclick="App.open('dataVariable.do?addorupdate&dataTableId=${tid}')">新增</button></div>
<table id="grid"></table>
<script>
App.grid({url: 'dataVariable.do?datagrid', params: {dataTableId: '${tid}'}, rows: 1000, cols: 'name:名称,fromSource:来源,fixValue:固定值',
	fmt: {fromSource: {0: '输入', 1: '固定值', 2: '脚本'}}, ops: {'编辑': 'open:dataVariable.do?addorupdate&id={id}', '删除': 'del:dataVariable.do?del&id={id}'}});
</script></body></html>
