/*
 * Renders a navigation menu as HTML. Each request first stores the request's context path in the
 * page variable `ctx` and a localized message in `demoMode`. Then, only when the Struts expression
 * `currentUser != null` holds, it writes a `<ul>` with dashboard, contacts, tasks and deals links,
 * plus an admin link when `currentUser.administrator` is true. The item whose key equals
 * `currentMenu` gets `class="current"`. Each tag handler is borrowed from one of five pools that
 * are built in _jspInit and released in _jspDestroy, and each helper returns its handler before it
 * returns. A helper returns true when a tag's doEndTag asks to skip the page, and every caller
 * then returns at once, so no further output is written.
 */
package jsp.common;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

public final class menu_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out and takes back the per-request PageContext and gives access to
   * the application's EL context.
   */
  private static final JspFactory pageFactory = JspFactory.getDefaultFactory();
  /**
   * Holds the single included file this page depends on. getDependants reports it to the
   * container.
   */
  private static java.util.List dependants;
  static {
    dependants = new java.util.ArrayList(1);
    dependants.add("/common/taglibs.jsp");
  }

  /**
   * Pool for the body-less `c:set` with `var` and `value`, used only for `ctx`.
   */
  private org.apache.jasper.runtime.TagHandlerPool setVarValueNobodyPool;
  /**
   * Pool for the `c:set` that takes its value from its body, used only for `demoMode`.
   */
  private org.apache.jasper.runtime.TagHandlerPool setVarPool;
  /**
   * Pool for every `fmt:message` handler. The six message helpers all borrow from it, one at a
   * time.
   */
  private org.apache.jasper.runtime.TagHandlerPool messageKeyNobodyPool;
  /**
   * Pool for the Struts `if` tags. The outer user test and the nested administrator test both come
   * from here, and both are held at once while the admin item renders.
   */
  private org.apache.jasper.runtime.TagHandlerPool ifTestPool;
  /**
   * Pool for the JSTL `c:if` tags that mark the current menu item. Five helpers share it.
   */
  private org.apache.jasper.runtime.TagHandlerPool coreIfTestPool;
  private javax.el.ExpressionFactory elExpressionFactory;
  private org.apache.AnnotationProcessor annotationProcessor;

  public Object getDependants() {
    return dependants;
  }

  /**
   * Builds every pool once per servlet instance. This must happen before any request is served,
   * because each helper dereferences its pool without a null check.
   */
  public void _jspInit() {
    setVarValueNobodyPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    setVarPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    messageKeyNobodyPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    ifTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    coreIfTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    elExpressionFactory = pageFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Releases the pooled handlers. The null checks cover a destroy that runs without a completed
   * _jspInit.
   */
  public void _jspDestroy() {
    if (setVarValueNobodyPool != null) setVarValueNobodyPool.release();
    if (setVarPool != null) setVarPool.release();
    if (messageKeyNobodyPool != null) messageKeyNobodyPool.release();
    if (ifTestPool != null) ifTestPool.release();
    if (coreIfTestPool != null) coreIfTestPool.release();
  }

  /**
   * Renders one request. It runs the three top-level steps in a fixed order and stops early if any
   * of them reports a page skip.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter jspxOut = null;
    PageContext pageCtx = null;

    try {
      // Set before the page context obtains the response writer, so the UTF-8 charset applies to
      // everything written.
      response.setContentType("text/html;charset=utf-8");
      // The arguments give an error page of /error.jsp, ask for a session, set an 8192-character
      // output buffer and turn on auto-flush.
      pageContext = pageFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      pageCtx = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the page's top-level writer so the error path below can clear it.
      jspxOut = out;

      // Must run first, because every link in ifCurrentUser evaluates `${ctx}`. A true result
      // means a tag asked to skip the page, so nothing else is written.
      if (setContextPathVar(pageCtx)) {
        return;
      }

// Runs before the menu markup is written. A true result again stops the page.
if (setDemoModeVar(pageCtx)) {
        return;
      }

// This is the only step that writes visible markup. When `currentUser` is null, it writes nothing.
if (ifCurrentUser(pageCtx)) {
        return;
      }

    } catch (Throwable t) {
      // SkipPageException is the normal way to end a page quietly, so it gets no error handling.
      // Any other throwable clears the buffered output so a half-written menu is not sent ahead of
      // the error page. A failure to clear is ignored so the original throwable still reaches
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = jspxOut;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Passes the throwable to the page context, which uses the /error.jsp page given when the
        // context was made.
        if (pageCtx != null) pageCtx.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on an early return and after an exception, so the page context
      // is always handed back.
      pageFactory.releasePageContext(pageCtx);
    }
  }

  /**
   * Sets page variable `ctx` to the request's context path. For example, a path of "/app" later
   * produces links such as "/app/contacts". It returns true only if doEndTag reports SKIP_PAGE,
   * and in both cases the handler goes back to its pool first.
   */
  private boolean setContextPathVar(PageContext pageCtx)
          throws Throwable {
    pageCtx.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_0.setPageContext(pageCtx);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("ctx");
    // The EL value is evaluated here as an Object, before doStartTag, and passed in as the tag's
    // value.
    _jspx_th_c_set_0.setValue(org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${pageContext.request.contextPath}", java.lang.Object.class, pageCtx, null, false));
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      setVarValueNobodyPool.reuse(_jspx_th_c_set_0);
      return true;
    }
    setVarValueNobodyPool.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Sets `demoMode` from the text its body writes, which is the message for key `webapp.mode`. It
   * follows the standard body protocol: no body on SKIP_BODY, direct output on EVAL_BODY_INCLUDE,
   * and otherwise a pushed BodyContent buffer that the tag reads as its value.
   */
  private boolean setDemoModeVar(PageContext pageCtx)
          throws Throwable {
    JspWriter out = pageCtx.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_1 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_1.setPageContext(pageCtx);
    _jspx_th_c_set_1.setParent(null);
    _jspx_th_c_set_1.setVar("demoMode");
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    // SKIP_BODY means the body is not run at all. In that case no message is looked up and the
    // method goes straight to doEndTag.
    if (_jspx_eval_c_set_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // The body is captured in a fresh buffer instead of reaching the page, so the message text
        // becomes the variable's value rather than visible output.
        _jspx_th_c_set_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) pageCtx.pushBody());
        _jspx_th_c_set_1.doInitBody();
      }
      do {
        if (messageWebappMode(_jspx_th_c_set_1, pageCtx)) {
          return true;
        }
        // The body is repeated only while doAfterBody returns EVAL_BODY_AGAIN. Any other result
        // ends the loop after one pass.
        int evalDoAfterBody = _jspx_th_c_set_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // Restores the enclosing writer before doEndTag. doEndTag reads the buffered body to
        // assign `demoMode`.
        out = pageCtx.popBody();
      }
    }
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      setVarPool.reuse(_jspx_th_c_set_1);
      return true;
    }
    setVarPool.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Writes the localized text for key `webapp.mode` to whatever writer is current. Here that is
   * the enclosing set tag's body buffer. The parent is set so the message tag can find enclosing
   * tags.
   */
  private boolean messageWebappMode(javax.servlet.jsp.tagext.JspTag parentSetTag,
                           PageContext pageCtx)
          throws Throwable {
    pageCtx.getOut();
    //  fmt:message
    org.apache.taglibs.standard.tag.rt.fmt.MessageTag _jspx_th_fmt_message_0 = (org.apache.taglibs.standard.tag.rt.fmt.MessageTag) messageKeyNobodyPool.get(org.apache.taglibs.standard.tag.rt.fmt.MessageTag.class);
    _jspx_th_fmt_message_0.setPageContext(pageCtx);
    _jspx_th_fmt_message_0.setParent((javax.servlet.jsp.tagext.Tag) parentSetTag);
    _jspx_th_fmt_message_0.setKey("webapp.mode");
    _jspx_th_fmt_message_0.doStartTag();
    if (_jspx_th_fmt_message_0.doEndTag() == Tag.SKIP_PAGE) {
      messageKeyNobodyPool.reuse(_jspx_th_fmt_message_0);
      return true;
    }
    messageKeyNobodyPool.reuse(_jspx_th_fmt_message_0);
    return false;
  }

  /**
   * Writes the menu list only when the OGNL test `currentUser != null` passes. For example, with
   * `ctx` "/app" and `currentMenu` equal to 'tasks', the tasks item becomes `<li class="current">`
   * linking to "/app/tasks", and the other items stay plain `<li >`.
   */
  private boolean ifCurrentUser(PageContext pageCtx)
          throws Throwable {
    JspWriter out = pageCtx.getOut();
    //  s:if
    org.apache.struts2.views.jsp.IfTag _jspx_th_s_if_0 = (org.apache.struts2.views.jsp.IfTag) ifTestPool.get(org.apache.struts2.views.jsp.IfTag.class);
    _jspx_th_s_if_0.setPageContext(pageCtx);
    _jspx_th_s_if_0.setParent(null);
    _jspx_th_s_if_0.setTest("%{currentUser != null}");
    int _jspx_eval_s_if_0 = _jspx_th_s_if_0.doStartTag();
    if (_jspx_eval_s_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_s_if_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // When the tag asks for buffering, `out` is switched to the new body so that every write
        // in the loop below goes into the buffer rather than directly to the page.
        out = pageCtx.pushBody();
        _jspx_th_s_if_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_s_if_0.doInitBody();
      }
      do {
        // The opening `<li ` is left unclosed with a trailing space, so the next helper can insert
        // `class="current"` as an attribute before the `>` is written.
        out.write("<ul style=\"float:left;clear:left;\">\r\n        <li ");
        if (ifDashboardCurrent(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write(">\r\n            <a id=\"actDashboard\" href=\"");
        // `ctx` is read back as a String for each link. The dashboard link is `ctx` followed by a
        // single slash.
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx}", java.lang.String.class, pageCtx, null, false));
        out.write('/');
        out.write('"');
        out.write('>');
        // The link label comes from the message bundle, not from fixed text.
        if (messageDashboard(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write("</a>\r\n        </li>\r\n        <li ");
        // The contacts item follows the same pattern: an attribute hook, then a link to `ctx` plus
        // "/contacts", then a localized label.
        if (ifContactsCurrent(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write(">\r\n            <a id=\"actContacts\" href=\"");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx}", java.lang.String.class, pageCtx, null, false));
        out.write("/contacts\">");
        if (messageContacts(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write("</a>\r\n        </li>\r\n        <li ");
        // The tasks item links to `ctx` plus "/tasks".
        if (ifTasksCurrent(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write(">\r\n            <a id=\"actTasks\" href=\"");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx}", java.lang.String.class, pageCtx, null, false));
        out.write("/tasks\">");
        if (messageTasks(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write("</a>\r\n        </li>\r\n\t\t<li ");
        // The deals item links to `ctx` plus "/deals".
        if (ifDealsCurrent(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write(">\r\n            <a id=\"actDeals\" href=\"");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx}", java.lang.String.class, pageCtx, null, false));
        out.write("/deals\">");
        if (messageDeals(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write("</a>\r\n        </li>\r\n\r\n        ");
        // The admin item is written inside the same `<ul>`, before it is closed, and only if its
        // own test passes.
        if (ifAdministrator(_jspx_th_s_if_0, pageCtx)) {
          return true;
        }
        out.write("</ul>\r\n\r\n");
        // Normally runs once. It repeats the whole list only if doAfterBody returns
        // EVAL_BODY_AGAIN.
        int evalDoAfterBody = _jspx_th_s_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_s_if_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // Pops the buffer pushed above so the enclosing writer is current again before doEndTag.
        out = pageCtx.popBody();
      }
    }
    // As in every helper, the handler is returned to its pool on both the skip and the normal
    // path.
    if (_jspx_th_s_if_0.doEndTag() == Tag.SKIP_PAGE) {
      ifTestPool.reuse(_jspx_th_s_if_0);
      return true;
    }
    ifTestPool.reuse(_jspx_th_s_if_0);
    return false;
  }

  /**
   * Evaluates `${currentMenu == 'dashboard'}` once and, when it is true, writes `class="current"`
   * into the open `<li`. Output goes to the writer current at entry, which is the outer tag's
   * buffer if one was pushed. If `currentMenu` is null, EL equality yields false, so the item is
   * not marked.
   */
  private boolean ifDashboardCurrent(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    JspWriter out = pageCtx.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) coreIfTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_0.setPageContext(pageCtx);
    _jspx_th_c_if_0.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    // The EL result is coerced to Boolean and unboxed, so the tag receives a plain true or false.
    _jspx_th_c_if_0.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${currentMenu == 'dashboard'}", java.lang.Boolean.class, (PageContext)pageCtx, null, false)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // The attribute is written once per body pass. A second copy would appear only if
      // doAfterBody returned EVAL_BODY_AGAIN.
      do {
        out.write("class=\"current\"");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      coreIfTestPool.reuse(_jspx_th_c_if_0);
      return true;
    }
    coreIfTestPool.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Writes the localized label for key `menu.dashboard` inside the dashboard link. Its parent is
   * the outer Struts if tag.
   */
  private boolean messageDashboard(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    pageCtx.getOut();
    //  fmt:message
    org.apache.taglibs.standard.tag.rt.fmt.MessageTag _jspx_th_fmt_message_1 = (org.apache.taglibs.standard.tag.rt.fmt.MessageTag) messageKeyNobodyPool.get(org.apache.taglibs.standard.tag.rt.fmt.MessageTag.class);
    _jspx_th_fmt_message_1.setPageContext(pageCtx);
    _jspx_th_fmt_message_1.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_fmt_message_1.setKey("menu.dashboard");
    _jspx_th_fmt_message_1.doStartTag();
    if (_jspx_th_fmt_message_1.doEndTag() == Tag.SKIP_PAGE) {
      messageKeyNobodyPool.reuse(_jspx_th_fmt_message_1);
      return true;
    }
    messageKeyNobodyPool.reuse(_jspx_th_fmt_message_1);
    return false;
  }

  /**
   * Marks the contacts item current when `currentMenu` equals 'contacts'. It works the same way as
   * the dashboard check.
   */
  private boolean ifContactsCurrent(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    JspWriter out = pageCtx.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) coreIfTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_1.setPageContext(pageCtx);
    _jspx_th_c_if_1.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_c_if_1.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${currentMenu == 'contacts'}", java.lang.Boolean.class, (PageContext)pageCtx, null, false)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("class=\"current\"");
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
      coreIfTestPool.reuse(_jspx_th_c_if_1);
      return true;
    }
    coreIfTestPool.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Writes the label for key `menu.contacts`, borrowing from the shared message pool.
   */
  private boolean messageContacts(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    pageCtx.getOut();
    //  fmt:message
    org.apache.taglibs.standard.tag.rt.fmt.MessageTag _jspx_th_fmt_message_2 = (org.apache.taglibs.standard.tag.rt.fmt.MessageTag) messageKeyNobodyPool.get(org.apache.taglibs.standard.tag.rt.fmt.MessageTag.class);
    _jspx_th_fmt_message_2.setPageContext(pageCtx);
    _jspx_th_fmt_message_2.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_fmt_message_2.setKey("menu.contacts");
    _jspx_th_fmt_message_2.doStartTag();
    if (_jspx_th_fmt_message_2.doEndTag() == Tag.SKIP_PAGE) {
      messageKeyNobodyPool.reuse(_jspx_th_fmt_message_2);
      return true;
    }
    messageKeyNobodyPool.reuse(_jspx_th_fmt_message_2);
    return false;
  }

  /**
   * Marks the tasks item current when `currentMenu` equals 'tasks'.
   */
  private boolean ifTasksCurrent(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    JspWriter out = pageCtx.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_2 = (org.apache.taglibs.standard.tag.rt.core.IfTag) coreIfTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_2.setPageContext(pageCtx);
    _jspx_th_c_if_2.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_c_if_2.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${currentMenu == 'tasks'}", java.lang.Boolean.class, (PageContext)pageCtx, null, false)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("class=\"current\"");
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
      coreIfTestPool.reuse(_jspx_th_c_if_2);
      return true;
    }
    coreIfTestPool.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * Writes the label for key `menu.tasks`.
   */
  private boolean messageTasks(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    pageCtx.getOut();
    //  fmt:message
    org.apache.taglibs.standard.tag.rt.fmt.MessageTag _jspx_th_fmt_message_3 = (org.apache.taglibs.standard.tag.rt.fmt.MessageTag) messageKeyNobodyPool.get(org.apache.taglibs.standard.tag.rt.fmt.MessageTag.class);
    _jspx_th_fmt_message_3.setPageContext(pageCtx);
    _jspx_th_fmt_message_3.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_fmt_message_3.setKey("menu.tasks");
    _jspx_th_fmt_message_3.doStartTag();
    if (_jspx_th_fmt_message_3.doEndTag() == Tag.SKIP_PAGE) {
      messageKeyNobodyPool.reuse(_jspx_th_fmt_message_3);
      return true;
    }
    messageKeyNobodyPool.reuse(_jspx_th_fmt_message_3);
    return false;
  }

  /**
   * Marks the deals item current when `currentMenu` equals 'deals'.
   */
  private boolean ifDealsCurrent(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    JspWriter out = pageCtx.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_3 = (org.apache.taglibs.standard.tag.rt.core.IfTag) coreIfTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_3.setPageContext(pageCtx);
    _jspx_th_c_if_3.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_c_if_3.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${currentMenu == 'deals'}", java.lang.Boolean.class, (PageContext)pageCtx, null, false)).booleanValue());
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("class=\"current\"");
        int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_3.doEndTag() == Tag.SKIP_PAGE) {
      coreIfTestPool.reuse(_jspx_th_c_if_3);
      return true;
    }
    coreIfTestPool.reuse(_jspx_th_c_if_3);
    return false;
  }

  /**
   * Writes the label for key `menu.deals`.
   */
  private boolean messageDeals(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    pageCtx.getOut();
    //  fmt:message
    org.apache.taglibs.standard.tag.rt.fmt.MessageTag _jspx_th_fmt_message_4 = (org.apache.taglibs.standard.tag.rt.fmt.MessageTag) messageKeyNobodyPool.get(org.apache.taglibs.standard.tag.rt.fmt.MessageTag.class);
    _jspx_th_fmt_message_4.setPageContext(pageCtx);
    _jspx_th_fmt_message_4.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_fmt_message_4.setKey("menu.deals");
    _jspx_th_fmt_message_4.doStartTag();
    if (_jspx_th_fmt_message_4.doEndTag() == Tag.SKIP_PAGE) {
      messageKeyNobodyPool.reuse(_jspx_th_fmt_message_4);
      return true;
    }
    messageKeyNobodyPool.reuse(_jspx_th_fmt_message_4);
    return false;
  }

  /**
   * Adds the admin item only when `currentUser.administrator` evaluates true. It is called only
   * from inside the outer user test, whose handler from the same pool is still held. Its output
   * goes to the outer tag's writer.
   */
  private boolean ifAdministrator(javax.servlet.jsp.tagext.JspTag parentIfTag,
                         PageContext pageCtx)
          throws Throwable {
    JspWriter out = pageCtx.getOut();
    //  s:if
    org.apache.struts2.views.jsp.IfTag _jspx_th_s_if_1 = (org.apache.struts2.views.jsp.IfTag) ifTestPool.get(org.apache.struts2.views.jsp.IfTag.class);
    _jspx_th_s_if_1.setPageContext(pageCtx);
    _jspx_th_s_if_1.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_s_if_1.setTest("%{currentUser.administrator}");
    int _jspx_eval_s_if_1 = _jspx_th_s_if_1.doStartTag();
    if (_jspx_eval_s_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_s_if_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // When buffered, this pushes a second body nested inside the outer one. The pop below must
        // come before the outer tag's own pop so that the writer stack unwinds in order.
        out = pageCtx.pushBody();
        _jspx_th_s_if_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_s_if_1.doInitBody();
      }
      do {
        out.write("<li ");
        if (ifAdminCurrent(_jspx_th_s_if_1, pageCtx)) {
          return true;
        }
        // The admin link is `ctx` plus "/admin". With `ctx` "/app" it becomes "/app/admin".
        out.write(">\r\n                <a id=\"actAdmin\" href=\"");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx}", java.lang.String.class, pageCtx, null, false));
        out.write("/admin\">");
        if (messageAdmin(_jspx_th_s_if_1, pageCtx)) {
          return true;
        }
        out.write("</a>\r\n            </li>\r\n        ");
        int evalDoAfterBody = _jspx_th_s_if_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_s_if_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // Pops the admin buffer so the outer tag's writer is current again when the list is
        // closed.
        out = pageCtx.popBody();
      }
    }
    if (_jspx_th_s_if_1.doEndTag() == Tag.SKIP_PAGE) {
      ifTestPool.reuse(_jspx_th_s_if_1);
      return true;
    }
    ifTestPool.reuse(_jspx_th_s_if_1);
    return false;
  }

  /**
   * Marks the admin item current when `currentMenu` equals 'admin'. Its parent is the
   * administrator if tag.
   */
  private boolean ifAdminCurrent(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    JspWriter out = pageCtx.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_4 = (org.apache.taglibs.standard.tag.rt.core.IfTag) coreIfTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_4.setPageContext(pageCtx);
    _jspx_th_c_if_4.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_c_if_4.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${currentMenu == 'admin'}", java.lang.Boolean.class, (PageContext)pageCtx, null, false)).booleanValue());
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("class=\"current\"");
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE) {
      coreIfTestPool.reuse(_jspx_th_c_if_4);
      return true;
    }
    coreIfTestPool.reuse(_jspx_th_c_if_4);
    return false;
  }

  /**
   * Writes the label for key `menu.admin`. It is the last borrower of the shared message pool in
   * the render order.
   */
  private boolean messageAdmin(javax.servlet.jsp.tagext.JspTag parentIfTag,
                           PageContext pageCtx)
          throws Throwable {
    pageCtx.getOut();
    //  fmt:message
    org.apache.taglibs.standard.tag.rt.fmt.MessageTag _jspx_th_fmt_message_5 = (org.apache.taglibs.standard.tag.rt.fmt.MessageTag) messageKeyNobodyPool.get(org.apache.taglibs.standard.tag.rt.fmt.MessageTag.class);
    _jspx_th_fmt_message_5.setPageContext(pageCtx);
    _jspx_th_fmt_message_5.setParent((javax.servlet.jsp.tagext.Tag) parentIfTag);
    _jspx_th_fmt_message_5.setKey("menu.admin");
    _jspx_th_fmt_message_5.doStartTag();
    if (_jspx_th_fmt_message_5.doEndTag() == Tag.SKIP_PAGE) {
      messageKeyNobodyPool.reuse(_jspx_th_fmt_message_5);
      return true;
    }
    messageKeyNobodyPool.reuse(_jspx_th_fmt_message_5);
    return false;
  }
}
