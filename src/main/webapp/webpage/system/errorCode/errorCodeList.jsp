<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>错误码</title></head><body>
<form id="q">错误码 <input name="code"> 内容 <input name="value"> <button>查询</button>
<button type="button" onclick="App.run('open:errorCode.do?addOrUpdate')">新增</button>
<button type="button" onclick="App.post('errorCode.do?refreshCache')">刷新缓存</button></form>
<table id="grid"></table>
<script>App.grid({url: 'errorCode.do?datagrid', cols: 'code:错误码,value:内容', ops: {'编辑': 'open:errorCode.do?addOrUpdate&id={id}'}});</script>
</body></html>
