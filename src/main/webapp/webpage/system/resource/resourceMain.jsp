<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>资源管理</title></head><body>
<div class="side" id="tree"></div><div class="main">
<div class="bar"><button onclick="App.run('open:resource.do?addorupdate&parentId=')">新增根菜单</button>
<button onclick="t.run('open:resource.do?addorupdate&parentId={id}')">新增下级</button>
<button onclick="t.run('open:resource.do?addorupdate&id={id}')">编辑</button>
<button onclick="t.run('del:resource.do?del&id={id}')">删除</button>
<button onclick="t.move('resource.do?move')">移动</button></div>
<h4>控制URL（选中菜单下）</h4>
<div class="bar"><button onclick="t.run('open:controlUrl.do?addorupdate&resourceId={id}')">新增</button></div>
<table id="grid"></table></div>
<script>
var g = App.grid({el: '#grid', url: 'controlUrl.do?datagrid', cols: 'url:URL,isLog:记录日志', fmt: {isLog: {0: '否', 1: '是'}},
	ops: {'编辑': 'open:controlUrl.do?addorupdate&id={id}', '删除': 'del:controlUrl.do?del&id={id}'}}),
	t = App.tree({url: 'resource.do?resourceTree', click: function (n) { g.o.params = {resourceId: n.id}; g.load(1); }});
</script></body></html>
