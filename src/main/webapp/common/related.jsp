<%-- The notes and tasks of the contact or deal a page shows, with their add forms (util/Records.js) --%>
<h3><fmt:message key="label.notes"/></h3>
<ul id="notes"></ul>
<form id="note-form" action="">
    <p><textarea name="body" rows="2" cols="40"></textarea>
        <input type="submit" value="<fmt:message key="action.note.add"/>"/></p>
</form>
<h3><fmt:message key="label.tasks"/></h3>
<ul id="tasks"></ul>
<form id="task-form" action="">
    <p><input type="text" name="title" placeholder="<fmt:message key="label.task.title"/>"/>
        <input type="text" name="dueOn" size="10" placeholder="<fmt:message key="label.task.dueOn"/>"/>
        <select name="type"></select>
        <input type="submit" value="<fmt:message key="action.task.add"/>"/></p>
</form>
