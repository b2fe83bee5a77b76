<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.login"/></title>
</head>
<div class="form-pane">
    <h2><fmt:message key="title.login"/></h2>
    <c:if test="${param.error != null}">
        <p class="error"><fmt:message key="errors.login"/></p>
    </c:if>
    <form method="post" id="loginForm" action="${ctx}/j_spring_security_check">
        <p><label for="j_username"><fmt:message key="label.user.username"/></label>
            <input type="text" name="j_username" id="j_username"/></p>
        <p><label for="j_password"><fmt:message key="label.user.password"/></label>
            <input type="password" name="j_password" id="j_password"/></p>
        <p><input type="submit" id="login" value="<fmt:message key="action.login"/>"/></p>
    </form>
    <p><a href="${ctx}/password"><fmt:message key="text.login.forgotten"/></a></p>
</div>
