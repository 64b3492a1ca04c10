<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>提醒</title></head><body><c:set var="e" value="${tip}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<label>标题<input name="title" value="${fn:escapeXml(e.title)}"></label>
<label>接收人<input type="hidden" name="tipUserId" id="tipUserId" value="${fn:escapeXml(e.tipUserId)}"><input name="tipUser" id="tipUser" readonly value="${fn:escapeXml(e.tipUser)}"></label>
<button type="button" onclick="App.pickTo('dialog.do?selUser&isSingle=true', '#tipUserId', '#tipUser')">选择</button>
<label>发送人<input name="sendUser" value="${fn:escapeXml(e.sendUser)}"></label>
<label>地址<input name="urlAddress" value="${fn:escapeXml(e.urlAddress)}"></label>
<label>业务类型<input name="businessType" value="${fn:escapeXml(e.businessType)}"></label>
<label>所属资源编码<input name="ownerResource1" value="${fn:escapeXml(e.ownerResource1)}"></label>
<label>状态<select name="tipStatus" data-v="${e.tipStatus}"><option value="0">未读</option><option value="1">已读</option></select></label>
<p><button>保存</button></p></form>
<script>App.form('tip.do?save');</script></body></html>
