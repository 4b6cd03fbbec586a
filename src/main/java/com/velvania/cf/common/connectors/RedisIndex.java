/*
 * Numbers of the Redis databases that hold each kind of stored data.
 */
package com.velvania.cf.common.connectors;

public class RedisIndex {
	public static final String localhost = "localhost";
	
	public static final int M_MATRIX_DB_INDEX = 0;
	public static final int M_T_M_MATRIX_DB_INDEX = 1;
	public static final int USER_RATING_DB_INDEX = 2;
}
