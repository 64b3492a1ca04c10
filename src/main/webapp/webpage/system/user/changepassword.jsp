<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>修改密码</title></head><body>
<form id="f"><h3>修改密码（${fn:escapeXml(user.userName)}）</h3>
<label>原密码<input name="oldpassword" type="password"></label>
<label>新密码<input name="newpassword" type="password"></label>
<label>确认新密码<input id="again" type="password"></label>
<p><button>保存</button></p></form>
<script>
App.form('user.do?savenewpwd', function (f) {
	if (!f.newpassword.value) return alert('请输入新密码'), false;
	if (f.newpassword.value != $('#again').val()) return alert('两次输入的新密码不一致'), false;
}, function () { $('#f')[0].reset(); });
</script></body></html>
