<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.password"/></title>
</head>
<div class="form-pane">
    <h2><fmt:message key="title.password"/></h2>
    <p><fmt:message key="text.password.index"/></p>
    <form method="post" id="passwordForm" action="${ctx}/password">
        <p><label for="username"><fmt:message key="label.user.username"/></label>
            <input type="text" name="username" id="username"/></p>
        <p><input type="submit" id="send" value="<fmt:message key="action.password.send"/>"/></p>
    </form>
    <p><a href="${ctx}/login"><fmt:message key="action.login"/></a></p>
</div>
