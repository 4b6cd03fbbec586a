/*
 * Reads Redis data for the solvers. Each call borrows a pooled connection, selects the requested
 * database, and returns the connection when the try block ends.
 */
package com.velvania.cf.common.connectors;

import java.util.HashMap;
import java.util.Map;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Redis on a host's default port; the pool lets threads share it.
 */
public class RedisConnector {
	private JedisPool pool;

	public RedisConnector(String host) {
		pool = new JedisPool(host, 6379);
	}

	public Map<String, String> fetchAll(int dbIndex) {
		Map<String, String> all = new HashMap<>();
		try (Jedis jedis = pool.getResource()) {
			// The select is repeated on every call because a pooled connection may still be on the
			// database an earlier call chose.
			jedis.select(dbIndex);
			for (String key : jedis.keys("*")) {
				all.put(key, jedis.get(key));
			}
		}
		return all;
	}

	public Map<String, String> fetchHash(int dbIndex, String key) {
		try (Jedis jedis = pool.getResource()) {
			jedis.select(dbIndex);
			return jedis.hgetAll(key);
		}
	}
}
