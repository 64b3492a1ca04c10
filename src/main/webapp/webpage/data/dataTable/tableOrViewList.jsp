<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>物理表</title></head><body>
<table id="grid"></table>
<script>
App.grid({url: 'dataTable.do?tableOrViewGrid', cols: 'tableName:表名,tableType:类型,tableComment:说明',
	ops: {'注册': function (r) { if (confirm('将表 ' + r.tableName + ' 注册为数据表格？')) App.post('dataTable.do?save', {id: '', name: r.tableComment || r.tableName, code: r.tableName, templateId: '', ruleId: '', toolbar: '', script: '', remark: ''}, App.reopen); }}});
</script></body></html>
