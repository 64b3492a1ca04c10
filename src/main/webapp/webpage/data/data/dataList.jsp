<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据列</title></head><body><c:set var="tid" value="${fn:escapeXml(param.dataTableId)}"/>
<div class="bar"><button onclick="App.open('dataColumn.do?addorupdate&dataTableId=${tid}')">新增</button></div>
<table id="grid"></table>
<script>
App.grid({url: 'dataColumn.do?datagrid', params: {dataTableId: '${tid}'}, rows: 1000,
	cols: 'sourceColumn:源列,displayText:显示名,dataTypeIdRefVal:类型,isShow:显示,width:宽度,queryMode:查询,displayRefIdRefVal:引用表格,displayRefProperty:引用属性,sort:排序',
	fmt: {isShow: {0: '否', 1: '是'}, queryMode: {0: '无', 1: '单个', 2: '组合'}},
	ops: {'编辑': 'open:dataColumn.do?addorupdate&id={id}', '上移': 'post:dataColumn.do?sort&id={id}&sortType=1', '下移': 'post:dataColumn.do?sort&id={id}&sortType=0',
		'删除': 'del:dataColumn.do?del&id={id}'}});
</script></body></html>
