<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.profile"/></title>
</head>
<div class="form-pane">
    <h2><fmt:message key="title.profile"/></h2>
    <s:actionerror cssClass="error"/>
    <form method="post" id="profileForm" action="${ctx}/profile/<s:property value="id"/>">
        <input type="hidden" name="_method" value="put"/>
        <p><label for="username"><fmt:message key="label.user.username"/></label>
            <input type="text" name="username" id="username" value="<s:property value="username"/>"/>
            <s:fielderror cssClass="error"><s:param>username</s:param></s:fielderror></p>
        <p><label for="email"><fmt:message key="label.user.email"/></label>
            <input type="text" name="email" id="email" value="<s:property value="email"/>"/>
            <s:fielderror cssClass="error"><s:param>email</s:param></s:fielderror></p>
        <p><label for="openid"><fmt:message key="label.user.openid"/></label>
            <input type="text" name="openid" id="openid" value="<s:property value="openid"/>"/></p>
        <p><label for="new_password"><fmt:message key="label.user.newpassword"/></label>
            <input type="password" name="new_password" id="new_password"/></p>
        <p><label for="confirmPassword"><fmt:message key="label.user.confirmpassword"/></label>
            <input type="password" name="confirmPassword" id="confirmPassword"/>
            <s:fielderror cssClass="error"><s:param>confirmPassword</s:param></s:fielderror></p>
        <p><input type="submit" id="save" value="<fmt:message key="action.save"/>"/></p>
    </form>
</div>
