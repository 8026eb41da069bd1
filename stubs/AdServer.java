/*
 * A stand-in for the ad server, which can't be had here: not the real server.
 * POST /cootangad/getAd answers with the ads (stubs/ads.json, {host} replaced by its own host and port),
 * encrypted as AesCBC expects; GET /img/NAME serves the pictures in stubs/img.
 * Start it from the project's root with: java stubs/AdServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdServer {

	// the key and IV that AesCBC holds
	private static final String KEY = "cyvanexcootangad";
	private static final String IV = "cootangad1234567";

	/** Serves the given answer on the port (0: a free one) of 127.0.0.1. */
	public static HttpServer start(int port, String ads) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String answer = ads.replace("{host}", "127.0.0.1:" + server.getAddress().getPort());
		server.createContext("/cootangad/getAd", exchange -> send(exchange, encrypt(answer)));
		server.createContext("/img/", exchange -> send(exchange, Files.readAllBytes(Paths.get("stubs", exchange.getRequestURI().getPath()))));
		server.start();
		return server;
	}

	public static String ads() throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs", "ads.json")), StandardCharsets.UTF_8);
	}

	private static byte[] encrypt(String text) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
			return Base64.getEncoder().encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), ads());
		System.out.println("Ad server stand-in on http://127.0.0.1:" + args[0] + "/cootangad/getAd");
	}
}
