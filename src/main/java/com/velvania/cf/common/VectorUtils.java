/*
 * Turns a map of comma-separated row strings into a dense matrix, placing each row by its numeric
 * key.
 */
package com.velvania.cf.common;

import java.util.Map;

import org.apache.mahout.math.DenseMatrix;
import org.apache.mahout.math.Matrix;

public class VectorUtils {
	/**
	 * Rows keyed by row number, each of comma-separated values.
	 */
	public static Matrix parseMatrix(Map<String, String> rows) {
		double[][] matrix = new double[rows.size()][];
		for (Map.Entry<String, String> row : rows.entrySet()) {
			String[] values = row.getValue().split(",");
			// Keys must be exactly 0 to size − 1: a larger key throws, and a gap leaves a null
			// row.
			double[] r = matrix[Integer.parseInt(row.getKey())] = new double[values.length];
			for (int j = 0; j < values.length; j++) {
				r[j] = Double.parseDouble(values[j]);
			}
		}
		return new DenseMatrix(matrix);
	}
}
