<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.license"/></title>
    <meta name="menu" content="admin"/>
</head>
<div class="form-pane">
    <h2><fmt:message key="title.license"/></h2>
    <s:actionerror cssClass="error"/>
    <h3><fmt:message key="label.license.current"/></h3>
    <s:if test="%{currentLicense != null}">
        <p><fmt:message key="label.license.users"/>: <s:property value="currentLicense.users"/></p>
        <p><fmt:message key="label.license.version"/>: <s:property value="currentLicense.version"/></p>
    </s:if>
    <s:else>
        <p><fmt:message key="label.license.none"/></p>
    </s:else>
    <form method="post" id="licenseForm" action="${ctx}/admin/license" enctype="multipart/form-data">
        <p><label for="license"><fmt:message key="label.setup.license"/></label>
            <input type="file" name="license" id="license"/>
            <s:fielderror cssClass="error"><s:param>license</s:param></s:fielderror></p>
        <p><input type="submit" id="upload" value="<fmt:message key="action.upload"/>"/></p>
    </form>
</div>
