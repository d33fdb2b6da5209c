package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * 一个 HTTPS 端口：在这里解开 TLS，把请求转给本机回环上的 HttpServer。
 * App 的不少地址路径以 // 开头（如 https://host:9129//jcaptcha?..），HttpServer 会把 // 后的一段当成主机名
 * 而找不到处理者，所以转发时把请求行里开头的多个 / 合成一个，并加上 X-Forwarded-Proto: https。
 */
final class TlsFront {
	private final SSLServerSocket server;
	private final int backend;
	private final ExecutorService pool;
	private volatile boolean closed;

	TlsFront(SSLContext ssl, int port, int backend, ExecutorService pool) throws IOException {
		this.backend = backend;
		this.pool = pool;
		server = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
		server.setReuseAddress(true);
		server.bind(StubServer.address(port), 50);
		Thread t = new Thread(this::accept, "stubserver-tls-" + port);
		t.setDaemon(true);
		t.start();
	}

	void close() {
		closed = true;
		try {
			server.close();
		} catch (IOException e) {
			// 已关闭
		}
	}

	private void accept() {
		while (!closed) {
			try {
				Socket c = server.accept();
				pool.execute(() -> serve(c));
			} catch (IOException e) {
				if (closed) {
					return;
				}
			}
		}
	}

	/** 请求方向逐个请求转发（改请求行），回答方向原样转发；任一方向结束就关掉两边 */
	private void serve(Socket client) {
		try (Socket c = client; Socket b = new Socket(InetAddress.getLoopbackAddress(), backend)) {
			InputStream backIn = b.getInputStream();
			OutputStream clientOut = c.getOutputStream();
			pool.execute(() -> {
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = backIn.read(buf)) > 0; ) {
						clientOut.write(buf, 0, n);
						clientOut.flush();
					}
				} catch (IOException e) {
					// 连接已断
				} finally {
					closeQuietly(c);
				}
			});
			InputStream in = new BufferedInputStream(c.getInputStream());
			OutputStream out = b.getOutputStream();
			String head;
			while ((head = readHead(in)) != null) {
				int eol = head.indexOf("\r\n");
				String[] line = head.substring(0, eol).split(" ");
				if (line.length == 3) {
					line[1] = line[1].replaceFirst("^/{2,}", "/");
				}
				out.write((String.join(" ", line) + "\r\nX-Forwarded-Proto: https" + head.substring(eol)).getBytes(StandardCharsets.ISO_8859_1));
				copyBody(head.toLowerCase(), in, out);
				out.flush();
			}
		} catch (IOException e) {
			// 连接已断
		}
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// 已关闭
		}
	}

	/** 读到空行为止的请求行和头（含结尾的空行）；连接结束时 null */
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int state = 0;
		for (int ch; (ch = in.read()) >= 0; ) {
			head.write(ch);
			state = (ch == '\r' && (state == 0 || state == 2)) || (ch == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
			if (state == 4) {
				return head.toString(StandardCharsets.ISO_8859_1.name());
			}
			if (head.size() > 65536) {
				throw new IOException("request head too long");
			}
		}
		return null;
	}

	private static void copyBody(String head, InputStream in, OutputStream out) throws IOException {
		if (head.contains("\r\ntransfer-encoding: chunked")) {
			while (true) {
				String size = readLine(in);
				out.write((size + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				long n = Long.parseLong(size.split(";")[0].trim(), 16);
				if (n == 0) {
					for (String t; !(t = readLine(in)).isEmpty(); ) {
						out.write((t + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
					}
					out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
					return;
				}
				copy(in, out, n + 2);
			}
		}
		int i = head.indexOf("\r\ncontent-length:");
		if (i >= 0) {
			int end = head.indexOf("\r\n", i + 2);
			copy(in, out, Long.parseLong(head.substring(i + "\r\ncontent-length:".length(), end).trim()));
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) {
			if (ch != '\r') {
				line.write(ch);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1.name());
	}

	private static void copy(InputStream in, OutputStream out, long n) throws IOException {
		byte[] buf = new byte[8192];
		while (n > 0) {
			int r = in.read(buf, 0, (int) Math.min(buf.length, n));
			if (r < 0) {
				throw new IOException("body cut short");
			}
			out.write(buf, 0, r);
			n -= r;
		}
	}
}
