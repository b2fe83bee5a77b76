<%@ include file="/common/taglibs.jsp" %>
<c:redirect url="/admin/users"/>
