/*
 * Gives the solver one shared copy of a matrix read from Redis database index 0, plus its product
 * Y-transpose-times-Y. Both are computed once, when getInstance is first called, and then reused
 * for every call.
 */
package com.velvania.cf.als.math.solver;

import com.velvania.cf.common.VectorUtils;
import com.velvania.cf.common.connectors.RedisConnector;
import com.velvania.cf.common.connectors.RedisIndex;

import org.apache.mahout.math.Matrix;

/**
 * Load matrix only once
 *
 */
public class MatrixLoader {
	private RedisConnector connector;
	
	/**
	 * For a Y with n rows and k columns, YtransposeY is k by k.
	 */
	private Matrix Y;
	private Matrix YtransposeY;
	
	
	private MatrixLoader() {
		connector = new RedisConnector("localhost");	// The default.  edit as needed.
		Y = VectorUtils.parseMatrix(connector.fetchAll(RedisIndex.M_MATRIX_DB_INDEX));
		System.out.println(Y.numRows() + ", " + Y.numCols());
		YtransposeY = Y.transpose().times(Y);
	}

	/**
	 * The JVM initializes this holder class only on first access, so the constructor runs once,
	 * lazily, without explicit locking.
	 */
	private static class MatrixLoaderHolder {
		public static final MatrixLoader INSTANCE = new MatrixLoader();
	}
	
	public static MatrixLoader getInstance() {
		return MatrixLoaderHolder.INSTANCE;
	}

	public Matrix getY() {
		return Y;
	}

	public Matrix getYtransposeY() {
		return YtransposeY;
	}

	public RedisConnector getConnector() {
		return connector;
	}
}
