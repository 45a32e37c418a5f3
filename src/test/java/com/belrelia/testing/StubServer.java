package com.belrelia.testing;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

// Test helper: starts the replacement server (stubs/server/StubServer.java) once per JVM and answers its
// base url. The port is kept in a system property, so every Robolectric sandbox class loader sees one server.
public final class StubServer {
	private static final String PORT = "belrelia.stubserver.port";

	public static String url() {
		// System properties are shared by every sandbox class loader, so locking them keeps two
		// loaders from each starting a server.
		synchronized (System.getProperties()) {
			if (System.getProperty(PORT) == null) {
				try {
					// Port 0 lets the server pick a free port. It reports the port on its first
					// output line, after "listening on ".
					Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java", "0")
							.directory(new File(System.getProperty("basedir", "."))).redirectError(ProcessBuilder.Redirect.INHERIT).start();
					// Ends the child process when the test JVM exits.
					Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
					String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
					// The line is null when the process ended before printing anything.
					if (line == null || !line.startsWith("listening on ")) throw new IllegalStateException("stub server did not start: " + line);
					System.setProperty(PORT, line.substring("listening on ".length()));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			return "http://127.0.0.1:" + System.getProperty(PORT);
		}
	}
}
