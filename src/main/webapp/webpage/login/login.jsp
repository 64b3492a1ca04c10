<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>系统登录</title><script src="${ctx}/webjars/crypto-js/4.1.1/crypto-js.js"></script></head><body class="login">
<form id="f"><h3>系统登录</h3><input type="hidden" name="p1" value="">
<label>用户名<input name="p0" autofocus></label>
<label>密码<input name="p2" type="password"></label>
<label>验证码<input name="p3"></label>
<img id="cap" src="${ctx}/login.do?captcha" title="看不清？点击刷新" alt="验证码" onclick="this.src=App.u('login.do?captcha&t='+new Date().getTime())">
<p><button>登录</button></p></form>
<script>
if (top !== self) top.location = location.href;
var key = '<%= String.valueOf(welvodor.utility.other.PropertiesUtils.getAsString("sysConfig", "sys.login.des.key")).replace("\\", "\\\\").replace("'", "\\'") %>';
$('#f').on('submit', function () {
	var s = $.map(['p0', 'p1', 'p2', 'p3'], function (k) { return k + '=' + encodeURIComponent($('[name=' + k + ']').val()); }).join('&');
	var p = CryptoJS.DES.encrypt(s, CryptoJS.enc.Utf8.parse(key), {mode: CryptoJS.mode.ECB, padding: CryptoJS.pad.Pkcs7}).toString();
	App.post('login.do?checkuser', {params: p}, function () { location.href = App.u('login.do?login'); }, true)
		.done(function (j) { if (j.success === false) $('#cap').click(); });
	return false;
});
</script></body></html>
