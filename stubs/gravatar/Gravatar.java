/*
 * Stand-in for the gravatar avatar service, which can't be reached from here. It is not part of
 * the application: runs point solomon-application.properties' gravatar.url at it.
 *
 * GET /avatar/<md5 hex of the trimmed, lower-case e-mail> answers the image file
 * <folder>/<md5>.jpg when there is one, and 404 otherwise (the query string is ignored).
 *
 * Run: java stubs/gravatar/Gravatar.java [port] [folder]   (defaults 8089 and stubs/gravatar/avatars)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class Gravatar {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		final File folder = new File(args.length > 1 ? args[1] : "stubs/gravatar/avatars");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/avatar/", exchange -> {
			String hash = exchange.getRequestURI().getPath().substring("/avatar/".length());
			File image = new File(folder, hash + ".jpg");
			if (hash.matches("[0-9a-f]{32}") && image.isFile()) {
				byte[] body = Files.readAllBytes(image.toPath());
				exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.out.println("gravatar stand-in on port " + port + " serving " + folder.getAbsolutePath());
	}
}
