<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.setup"/></title>
</head>
<div class="form-pane">
    <h2><fmt:message key="title.setup"/></h2>
    <s:actionerror cssClass="error"/>
    <form method="post" id="setupForm" action="${ctx}/setup/do" enctype="multipart/form-data">
        <p><label for="email"><fmt:message key="label.user.admin.email"/></label>
            <input type="text" name="email" id="email" value="<c:out value="${param.email}"/>"/>
            <s:fielderror cssClass="error"><s:param>email</s:param></s:fielderror></p>
        <p><label for="password"><fmt:message key="label.user.admin.password"/></label>
            <input type="password" name="password" id="password"/>
            <s:fielderror cssClass="error"><s:param>password</s:param></s:fielderror></p>
        <p><label for="confirmpassword"><fmt:message key="label.user.admin.confirmpassword"/></label>
            <input type="password" name="confirmpassword" id="confirmpassword"/>
            <s:fielderror cssClass="error"><s:param>confirmpassword</s:param></s:fielderror></p>
        <p><label for="baseurl"><fmt:message key="label.setup.baseurl"/></label>
            <input type="text" name="solomon.config.baseurl" id="baseurl" value="<c:out value="${param['solomon.config.baseurl']}"/>"/></p>
        <p><label for="license"><fmt:message key="label.setup.license"/></label>
            <input type="file" name="license" id="license"/>
            <s:fielderror cssClass="error"><s:param>license</s:param></s:fielderror></p>
        <p><input type="checkbox" name="freeVersion" id="freeVersion" value="true"/>
            <label for="freeVersion"><fmt:message key="label.setup.freeversion"/></label></p>
        <p><input type="submit" id="setup" value="<fmt:message key="action.setup"/>"/></p>
    </form>
</div>
