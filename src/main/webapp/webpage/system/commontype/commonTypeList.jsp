<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据字典</title></head><body>
<div class="side" id="tree"></div><div class="main">
<div class="bar"><button onclick="App.run('open:commonType.do?addorupdate&parentId=')">新增根节点</button>
<button onclick="t.run('open:commonType.do?addorupdate&parentId={id}')">新增下级</button>
<button onclick="t.run('open:commonType.do?addorupdate&id={id}')">编辑</button>
<button onclick="t.run('del:commonType.do?del&id={id}&parentId={parentId}')">删除</button>
<button onclick="t.move('commonType.do?move')">移动</button>
<button onclick="App.post('commonType.do?refreshCache')">刷新缓存</button></div>
<h4>下级字典</h4><table id="grid"></table></div>
<script>
var g = App.grid({el: '#grid', url: 'commonType.do?datagrid', cols: 'name:名称,code:编码,val:值,helpCode:助记码,sort:排序,isEnable:启用',
	fmt: {isEnable: {0: '否', 1: '是'}}, ops: {'编辑': 'open:commonType.do?addorupdate&id={id}', '删除': 'del:commonType.do?del&id={id}&parentId={parentId}'}}),
	t = App.tree({url: 'commonType.do?commonTypeTree', params: {includeParent: false}, label: function (n) { return n.name + (n.code ? ' [' + n.code + ']' : ''); },
		click: function (n) { g.o.params = {parentId: n.id}; g.load(1); }});
</script></body></html>
