/*
 * Scores every item for one user with the implicit-feedback ALS user step. The user's ratings hash
 * is read from Redis through the loader's connector, keyed by the item's row in Y. A = YᵀY + λI +
 * Σ r·yyᵀ and b = Σ (1 + r)·y are built from it, A·x = b is solved by QR, and Y·x gives each
 * item's score. Y and YᵀY from the loader must both have numFeatures columns.
 */
package com.velvania.cf.als.math.solver;

import com.velvania.cf.common.connectors.RedisIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.mahout.cf.taste.impl.recommender.ByValueRecommendedItemComparator;
import org.apache.mahout.cf.taste.impl.recommender.GenericRecommendedItem;
import org.apache.mahout.cf.taste.recommender.RecommendedItem;
import org.apache.mahout.math.DenseMatrix;
import org.apache.mahout.math.DiagonalMatrix;
import org.apache.mahout.math.Matrix;
import org.apache.mahout.math.QRDecomposition;
import org.apache.mahout.math.Vector;
import org.apache.mahout.math.function.Functions;

/**
 * Implicit-feedback ALS for one user, confidence 1 + rating.
 */
public class ALSSolver {
	private String userId;
	private double lambda;
	private int numFeatures;
	private MatrixLoader loader;

	public ALSSolver(String userId, double lambda, int numFeatures, MatrixLoader loader) {
		this.userId = userId;
		this.lambda = lambda;
		this.numFeatures = numFeatures;
		this.loader = loader;
	}

	/**
	 * Every item (its row in Y) scored, best first; empty for a user with no ratings.
	 */
	public List<RecommendedItem> solveAll() {
		Map<String, String> ratings = loader.getConnector().fetchHash(RedisIndex.USER_RATING_DB_INDEX, userId);
		List<RecommendedItem> recs = new ArrayList<>();
		if (ratings.isEmpty()) {
			return recs;
		}
		// YᵀY already counts confidence 1 for every item, so adding r·yyᵀ for a rated item raises
		// its confidence to 1 + r without rebuilding the full product.
		Matrix A = loader.getYtransposeY().plus(new DiagonalMatrix(lambda, numFeatures));
		Matrix b = new DenseMatrix(numFeatures, 1);
		for (Map.Entry<String, String> rating : ratings.entrySet()) {
			double r = Double.parseDouble(rating.getValue());
			Vector y = loader.getY().viewRow(Integer.parseInt(rating.getKey()));
			A.assign(y.cross(y), Functions.plusMult(r));
			// Preference is 1 only for rated items, so b sums just those rows, each weighted by
			// its confidence 1 + r.
			b.viewColumn(0).assign(y, Functions.plusMult(1 + r));
		}
		Vector scores = loader.getY().times(new QRDecomposition(A).solve(b).viewColumn(0));
		for (int i = 0; i < scores.size(); i++) {
			recs.add(new GenericRecommendedItem(i, (float) scores.get(i)));
		}
		recs.sort(ByValueRecommendedItemComparator.getInstance());
		return recs;
	}
}
