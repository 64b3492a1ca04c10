<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据规则帮助</title></head><body><h3>数据规则说明</h3>
<p>规则组（类型 1）下挂规则（类型 2）。数据表格的“数据规则”选择规则组，按其编码取当前用户被授权的规则；各规则的过滤条件以 OR 连接后加到查询上。</p>
<p>过滤条件是 SQL 片段，例如 <code>CREATER = &#35;{CREATER}</code>，可用占位符：</p><table>
<tr><th>&#35;{CREATER}</th><td>当前用户ID</td></tr><tr><th>&#35;{SELF_DEPART}</th><td>当前用户所在部门ID</td></tr>
<tr><th>&#35;{SUB_DEPART}</th><td>所在部门及下级部门ID</td></tr><tr><th>&#35;{SELF_ORG}</th><td>当前企业ID</td></tr>
<tr><th>&#35;{SUB_ORG}</th><td>下级企业ID</td></tr><tr><th>&#35;{ALL}</th><td>全部数据，不加限制</td></tr></table>
<p>平台管理员不受数据规则限制。规则须在“角色管理 → 数据规则”中授予角色。</p></body></html>
