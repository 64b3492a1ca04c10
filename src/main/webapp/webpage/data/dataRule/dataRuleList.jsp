<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据规则</title></head><body>
<div class="bar"><button onclick="App.run('open:dataRule.do?addorupdate&parentId=')">新增根节点</button>
<button onclick="t.run('open:dataRule.do?addorupdate&parentId={id}')">新增下级</button>
<button onclick="t.run('open:dataRule.do?addorupdate&id={id}')">编辑</button>
<button onclick="t.run('del:dataRule.do?del&id={id}')">删除</button>
<button onclick="t.move('dataRule.do?move')">移动</button>
<button onclick="App.open('dataRule.do?help')">帮助</button></div>
<div class="side" id="tree"></div><div class="main" id="info"></div>
<script>
var t = App.tree({url: 'dataRule.do?dataRuleGroupTree', label: function (n) { return n.name + (n.code ? ' [' + n.code + ']' : ''); },
	click: function (n) { $('#info').html('<table><tr><th>类型</th><td>' + ({1: '规则组', 2: '规则'}[n.rtype] || '') + '</td></tr><tr><th>编码</th><td>' + App.esc(n.code)
		+ '</td></tr><tr><th>过滤条件</th><td>' + App.esc(n.ruleFilter) + '</td></tr><tr><th>备注</th><td>' + App.esc(n.remark) + '</td></tr></table>'); }});
</script></body></html>
