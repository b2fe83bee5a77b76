/*
 * Serves JavaScript from the web app's scripts folder, inlining each file named by an "@import
 * name;" directive and then minifying the result. getScript walks the imports depth first, using a
 * list as a stack. It skips files it has already emitted, so cyclic imports end. It reads only
 * files that isInsideFolder places under the scripts folder. Because the method is synchronized,
 * one request at a time uses the shared JSMinHelper.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.utils.FileHelper;
import com.wellavel.solomon.utils.JSMinHelper;
import com.sun.jersey.spi.resource.Singleton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Singleton
@Path("/javascript")
@Component()
@Scope("singleton")
public class JavascriptResource extends BaseResource {
	
	@Context private ServletContext context;
	private Pattern patternFindImport = Pattern.compile("@import [\\.a-zA-Z0-9]{1,};");
	private JSMinHelper jsmin;
	
	public JavascriptResource(){
		jsmin = new JSMinHelper();
	}
	
	@GET
	@Path("{path}")
	@Produces("text/javascript")
	public synchronized Response getScript(@PathParam("path") String path){
		// Underscores in the URL segment stand for folder separators, so "lib_util" resolves to
		// scripts/lib/util.js.
		path = path.replace("_", "/");
		String file = "";
		String fileContent = "";
		String foundFile;
		String output = "";
		Matcher m;
		List<String> loadedFiles = new ArrayList<String>();
		List<String> filesToLoad = new ArrayList<String>();
		
		filesToLoad.add(path);
		
		while (filesToLoad.size() > 0){
			// Taking from the end makes the list a stack: if A imports B then C, the output order
			// is A, then C with its own imports, then B.
			file = filesToLoad.get(filesToLoad.size() - 1);
			fileContent = "";
			filesToLoad.remove(filesToLoad.size() - 1);
			// A file seen before adds only the separator below, which stops cycles and duplicate
			// output.
			if (!loadedFiles.contains(file)){
				loadedFiles.add(file);
				String scriptsFolder = String.valueOf(context.getRealPath("/scripts"));
				File scriptFile = new File(scriptsFolder + System.getProperty("file.separator") + file + ".js");
				// A file that resolves outside the folder keeps empty content, so it adds nothing
				// and pulls in no imports.
				if (isInsideFolder(new File(scriptsFolder), scriptFile))
					fileContent = FileHelper.getContents(scriptFile);
				m = patternFindImport.matcher(fileContent);
				while(m.find()){
					foundFile = m.group();
					foundFile = foundFile.replaceAll("(\\@import |\\;)", "");
					foundFile = foundFile.replaceAll("[\\/]", "");
					// Dots become folder separators, so "lib.util" turns into "lib/util".
					foundFile = foundFile.replaceAll("\\.", "/");
					filesToLoad.add(foundFile);
					// The matcher still scans the unmodified text, so each pass blanks the next
					// remaining directive in order of appearance.
					fileContent = fileContent.replaceFirst("@import [\\.a-zA-Z0-9]{1,};", "\n");
				}
			}
			
			output += "\n\n" + fileContent;
		}
		
		// If minifying throws, the error is logged and the unminified concatenation is returned.
		try{
			output = jsmin.compress(output);
		}
		catch (IOException e){
			log.error(e.getMessage());
		} catch (JSMinHelper.UnterminatedRegExpLiteralException e) {
			log.error(e.getMessage());
		} catch (JSMinHelper.UnterminatedCommentException e) {
			log.error(e.getMessage());
		} catch (JSMinHelper.UnterminatedStringLiteralException e) {
			log.error(e.getMessage());
		}
		
		return Response.ok(output).build();
	}
	
	private boolean isInsideFolder(File folder, File target){
		try {
			String folderPath = folder.getCanonicalPath();
			// The trailing separator stops a sibling folder such as "scripts2" from passing the
			// prefix test.
			if (!folderPath.endsWith(File.separator))
				folderPath += File.separator;
			return target.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}
}
