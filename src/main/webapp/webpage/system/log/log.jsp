<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<title>日志</title></head><body><c:set var="e" value="${log}"/><h3>日志详情</h3><table>
<tr><th>用户</th><td>${fn:escapeXml(e.userName)}</td></tr><tr><th>内容</th><td>${fn:escapeXml(e.content)}</td></tr>
<tr><th>IP</th><td>${fn:escapeXml(e.operIp)}</td></tr><tr><th>终端</th><td>${fn:escapeXml(e.operTerminal)}</td></tr>
<tr><th>类型</th><td>${fn:escapeXml(e.logType)}</td></tr><tr><th>级别</th><td>${e.logLevel}</td></tr>
<tr><th>时间</th><td><fmt:formatDate value="${e.createTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr></table></body></html>
