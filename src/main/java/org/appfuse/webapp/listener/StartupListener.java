/*
 * Runs at web application startup: it merges the csstheme init parameter and the application's
 * real path into the context's "appConfig" map, copies "solomon.home" into a system property, and
 * then generates two JavaScript files inside the deployed application. The first holds every
 * ApplicationResources message as a dictionary; the second holds every .ejs template under
 * /template/ejs/, plus the named sub-templates found in their HTML comments, as a name-to-text
 * map. Both files are rewritten on each start, and IO errors are logged without stopping startup.
 * getRequiredWebApplicationContext throws if no Spring context exists, so Spring's context loader
 * must already have run.
 */
package org.appfuse.webapp.listener;

import com.wellavel.solomon.utils.FileHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * <p> The <code>StartupListener</code> class is used to load data at
 * ServletContext startup.
 *
 */
public class StartupListener implements ServletContextListener {
	private static final Log log = LogFactory.getLog(StartupListener.class);
	/**
	 * Matches each HTML comment, non-greedy and across lines thanks to DOTALL; in a template file
	 * each comment holds a named sub-template whose name is its first line.
	 */
	private static final Pattern patternTemplateSeperator =  Pattern.compile("\\<!\\s*--(.*?)(--\\s*\\>)", Pattern.DOTALL);
	
    public void contextInitialized(ServletContextEvent event) {
        log.debug("initializing context...");
        ServletContext context = event.getServletContext();
        @SuppressWarnings("unchecked")
		Map<String, Object> config = (HashMap<String, Object>) context
                .getAttribute("appConfig");
        if (config == null) {
            config = new HashMap<String, Object>();
        }

        if (context.getInitParameter("csstheme") != null)
        {
        	config.put("csstheme", context.getInitParameter(
                    "csstheme"));
        } 
        config.put("applicationPath", context.getRealPath("/"));

        // Get the application context
        final ApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(context);

        context.setAttribute("appConfig", config);
        // Made available to code that reads it through System.getProperty instead of the resource
        // bundle.
        System.setProperty("solomon.home", ResourceBundle.getBundle(
				"solomon-application").getString("solomon.home"));
        
       createJavascripti18nFile(ctx);
       createCompiledTemplateFile(ctx);
    }

    public void contextDestroyed(ServletContextEvent servletContextEvent) {
    }
    
    @SuppressWarnings("deprecation")
	private void createJavascripti18nFile(ApplicationContext context) {
    	
   	  	// No request is active at startup, so this is the default locale and the generated
   	  	// dictionary is in that single language.
   	  	ResourceBundle bundle = ResourceBundle.getBundle("ApplicationResources", LocaleContextHolder.getLocale());
   	  	File jsFile = null;
   	  	StringBuilder sb;

		Enumeration<String> keys;
		try {
			jsFile = context.getResource("/scripts/i18n.data.js").getFile();
			if (jsFile.exists()) {
				jsFile.delete();
			}
			jsFile.createNewFile();
			
			sb = new StringBuilder();
			sb.append("var gDictionary = {\n");
			String currentKey = null;
			keys = bundle.getKeys();
			while (keys.hasMoreElements()) {
				// A comma goes before every entry except the first, so the object literal has no
				// trailing comma; an empty bundle yields an empty object.
				if(currentKey != null) {
					sb.append(",\n");
				}
				currentKey = keys.nextElement();				
				// Numbered placeholders become printf-style markers, so "Hello {0}" becomes "Hello
				// %s"; only single-digit indexes match, and keys are written unescaped.
				sb.append("\"" + currentKey + "\":\"" + StringEscapeUtils.escapeJavaScript(bundle.getString(currentKey).replaceAll("\\{\\d\\}", "%s")) + "\"");
			}
			sb.append("}");
			Writer output = new BufferedWriter(new FileWriter(jsFile));
			try {
				output.write(sb.toString());
			}
			finally {
			  output.close();
			}
			
		
			
		} catch (IOException e) {
			
			log.error(e.getMessage());
		}
    }
    
    @SuppressWarnings("deprecation")
	private void createCompiledTemplateFile(ApplicationContext context) {
	 	File currentDirectory;
	 	String compiledString = "";
		try {
			currentDirectory = context.getResource("/template/ejs/").getFile();
			// Every entry written by the helper ends in a comma, so the final "_end_" entry keeps
			// the object literal valid.
			compiledString += "_templates_={\n\t";
			compiledString +=  compileDirectoryIntoSingleTemplate(currentDirectory, context);
			compiledString += "\"_end_\":\"\"};";
			
			//Create the compiled JavaScript Template
			try {
				File jsFile = context.getResource("/scripts/compiled_templates.js").getFile();
				if (jsFile.exists()) {
					jsFile.delete();
				}
				jsFile.createNewFile();
				Writer output = new BufferedWriter(new FileWriter(jsFile));
				try {
				  output.write(compiledString);
				}
				finally {
				  output.close();
				}				
			} catch (IOException e) {
				log.error(e.getMessage());
			}
			
		} catch (IOException e1) {
			log.error(e1.getMessage());
		}
	 	

    }
    
    /**
     * Recurses through subdirectories and returns entries in the form "name":"escaped text", each
     * followed by a comma.
     */
    private String compileDirectoryIntoSingleTemplate(File currentDirectory, ApplicationContext context) {
    	String compiledString = "";
	 	
	 	// File.list gives no ordering guarantee, so if two entries share a name, which one wins in
	 	// the object literal can vary.
	 	for (String child : currentDirectory.list())
		{		
	 		File currentFile = new File(currentDirectory, child);
	 		if (currentFile.isDirectory()) {
	 			compiledString += compileDirectoryIntoSingleTemplate(currentFile, context);
	 		} else {
	 			String fileContent = FileHelper.getContents(currentFile);
	 			
				// This matcher scans the original content, so the sub-templates are still found
				// after the next line strips the comments.
				Matcher m = patternTemplateSeperator.matcher(fileContent); 
				fileContent = patternTemplateSeperator.matcher(fileContent).replaceAll("");
				while(m.find()) {
					String matchedTemplate = m.group();
					// For "<!-- row\n<tr></tr>-->" the name is " row", trimmed to "row" when
					// written, and removing "-->" and "<!-- row" leaves "\n<tr></tr>" as the body.
					String templateName = matchedTemplate.split("\n")[0].replaceAll("<!--", "");
					matchedTemplate = matchedTemplate.replaceAll("-->$", "");
					matchedTemplate = matchedTemplate.replaceAll("<!--" + templateName, "");
					compiledString += "\"" + templateName.trim() +"\":\""+StringEscapeUtils.escapeJavaScript(matchedTemplate) +"\",\n\t";
				}
				try {
					// The file path relative to the root, with ".ejs" removed, backslashes turned
					// into slashes and the leading slash dropped, so ".../ejs/users/list.ejs"
					// becomes "users/list".
					String parentTemplateName = StringUtils.replace(currentFile.toString(), context.getResource("/template/ejs/").getFile().getAbsolutePath(), "");
					parentTemplateName = StringUtils.replace(parentTemplateName, ".ejs", "");
					parentTemplateName = StringUtils.replace(parentTemplateName, "\\", "/");
					compiledString += "\""+parentTemplateName.replaceFirst("/", "")+"\":\""+StringEscapeUtils.escapeJavaScript(fileContent) +"\",\n\t";
				} catch (IOException e) {
					log.error(e.getMessage());
				}								
	 		}
	 		
	 	}
	 	return compiledString;
    }
}
