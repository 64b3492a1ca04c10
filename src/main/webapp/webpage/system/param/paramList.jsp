<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>系统参数</title></head><body>
<form id="q">名称 <input name="name"> 编码 <input name="code"> 值 <input name="val"> <button>查询</button>
<button type="button" onclick="App.run('open:param.do?addOrUpdate')">新增</button>
<button type="button" onclick="App.post('param.do?reloadCache')">刷新缓存</button></form>
<table id="grid"></table>
<script>App.grid({url: 'param.do?datagrid', cols: 'code:编码,name:名称,val:值,sort:排序,isFixed:固定', fmt: {isFixed: {0: '否', 1: '是'}}, ops: {'编辑': 'open:param.do?addOrUpdate&id={id}'}});</script>
</body></html>
