<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>我的提醒</title></head><body>
<form id="q">标题 <input name="title"> <button>查询</button>
<button type="button" onclick="App.run('open:tip.do?addorupdate')">新增</button></form>
<table id="grid"></table>
<script>
App.grid({url: 'tip.do?datagrid', cols: 'title:标题,sendUser:发送人,urlAddress:地址,businessType:业务类型,tipStatus:状态,createTime:时间', fmt: {tipStatus: {0: '未读', 1: '已读'}},
	ops: {'编辑': 'open:tip.do?addorupdate&id={id}', '删除': 'del:tip.do?del&id={id}'}});
</script></body></html>
