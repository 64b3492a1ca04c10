<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>系统日志</title></head><body>
<form id="q">用户 <input name="userName"> 内容 <input name="content"> IP <input name="operIp"> <button>查询</button></form>
<table id="grid"></table>
<script>
App.grid({url: 'log.do?datagrid', params: {sort: 'createTime', order: 'desc'},
	cols: 'userName:用户,content:内容,operIp:IP,operTerminal:终端,logType:类型,logLevel:级别,createTime:时间', ops: {'查看': 'open:log.do?addorupdate&id={id}'}});
</script></body></html>
