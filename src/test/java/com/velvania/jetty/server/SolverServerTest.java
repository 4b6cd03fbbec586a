/*
 * Seeds Redis, starts a Jetty server on port 20008 with SolverHandler, and checks its HTTP
 * responses: ranked "item:score" pairs joined by commas, an empty body for an unknown user, and
 * status 400 without user_id.
 */
package com.velvania.jetty.server;

import static org.junit.Assert.assertEquals;

import com.velvania.cf.common.connectors.RedisIndex;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * Wipes Redis, then stores three unit item vectors and one user's ratings.
 */
public class SolverServerTest {
	@BeforeClass
	public static void start() throws Exception {
		try (Jedis jedis = new Jedis()) {
			jedis.flushAll();
			for (int i = 0; i < 3; i++) {
				// Item i becomes a 40-value unit vector with its 1 at position i, stored in
				// database 0 under the row number parseMatrix expects; for example, item 1 is
				// "0,1,0,…".
				jedis.set("" + i, "0,".repeat(i) + "1" + ",0".repeat(39 - i));
			}
			jedis.select(RedisIndex.USER_RATING_DB_INDEX);
			// Item 0 stays unrated, so b has no part along it and it scores 0.0, ranking last.
			jedis.hset("u", Map.of("1", "3", "2", "1"));
		}
		Server server = new Server(20008);
		server.setHandler(new SolverHandler());
		server.start();
	}

	static HttpResponse<String> get(String query) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:20008/" + query)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	@Test
	public void recommendsBestFirst() throws Exception {
		// Rated item k alone scores (1 + r) / (1 + r + lambda).
		assertEquals("1:" + (float) (4 / 4.065) + ",2:" + (float) (2 / 2.065) + ",0:0.0", get("?user_id=u").body());
		assertEquals("", get("?user_id=x").body());
	}

	@Test
	public void missingUserIdIsBadRequest() throws Exception {
		assertEquals(400, get("").statusCode());
	}
}
