<#-- 数据表格列表页，生成为 webpage/generate/<表ID>.jsp；数据取自 dataExtraction.do?datagrid。
     查询框按列的 queryMode(>0) 生成，输入框名为列名（驼峰），数据过滤的 SEARCH_CODE 与之对应。 -->
<%@ page language="java" contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${(dataTable.title!)?html}</title>
<script src="<%=request.getContextPath()%>/webjars/jquery/3.7.1/jquery.min.js"></script>
<style>
table.grid{border-collapse:collapse;width:100%}
table.grid th,table.grid td{border:1px solid #ccc;padding:4px;text-align:left}
.pager{margin-top:6px}
</style>
</head>
<body>
<h3>${(dataTable.title!)?html}</h3>
<#if dataToolbar?has_content>
<div class="toolbar">${dataToolbar}</div>
</#if>
<form class="query" onsubmit="return false;">
<#list dataColumns as col><#if (col.queryMode > 0)>
	<label>${(col.displayText!)?html} <input name="${col.sourceColumn}"></label>
</#if></#list>
	<button type="submit">查询</button>
</form>
<table id="${dataTable.gridId!"grid"}" class="grid">
	<thead><tr>
<#list dataColumns as col><#if !col.hidden>
		<th style="width:${col.width?c}px">${(col.displayText!)?html}</th>
</#if></#list>
	</tr></thead>
	<tbody></tbody>
</table>
<div class="pager">
	<button type="button" class="prev">上一页</button>
	<span class="info"></span>
	<button type="button" class="next">下一页</button>
</div>
<script>
$(function() {
	var ctx = '<%=request.getContextPath()%>', tableId = '${dataTable.id?js_string}', rows = 20, page = 1, pages = 1;
	var fields = [<#list dataColumns?filter(c -> !c.hidden) as col>'${(col.isRef?then(col.refColumn, col.sourceColumn))?js_string}'<#sep>, </#sep></#list>];
	function esc(v) {
		return v == null ? '' : String(v).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
	}
	function load(p) {
		var params = {};
		$.each($('form.query').serializeArray(), function(i, f) { params[f.name] = f.value; });
		$.getJSON(ctx + '/dataExtraction.do?datagrid', $.extend(params, {tableId: tableId, page: p, rows: rows}), function(data) {
			var html = '';
			$.each(data.rows, function(i, row) {
				html += '<tr>';
				$.each(fields, function(j, f) { html += '<td>' + esc(row[f]) + '</td>'; });
				html += '</tr>';
			});
			$('table.grid tbody').html(html);
			page = p;
			pages = Math.max(1, Math.ceil(data.total / rows));
			$('.pager .info').text('第 ' + page + ' / ' + pages + ' 页，共 ' + data.total + ' 条');
		});
	}
	$('form.query').on('submit', function() { load(1); });
	$('.pager .prev').on('click', function() { if (page > 1) load(page - 1); });
	$('.pager .next').on('click', function() { if (page < pages) load(page + 1); });
	load(1);
});
</script>
<#if dataScript?has_content>
<script>
${dataScript}
</script>
</#if>
</body>
</html>
