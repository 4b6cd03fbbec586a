/*
 * Answers HTTP requests with recommendations for one user, taken from the user_id query parameter,
 * using the shared matrices. The result is written as a comma-separated list of itemID:value
 * pairs.
 */
package com.velvania.jetty.server;

import com.velvania.cf.als.math.solver.ALSSolver;
import com.velvania.cf.als.math.solver.MatrixLoader;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.mahout.cf.taste.recommender.RecommendedItem;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;

public class SolverHandler extends AbstractHandler {

	@Override
	public void handle(String target, Request baseRequest,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		String userId = request.getParameter("user_id");
		// A missing parameter gets a 400 response and no solver is built; an empty value passes
		// through.
		if (userId == null) {
			baseRequest.setHandled(true);
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "user_id is required");
			return;
		}
		userId = userId.trim();
		ALSSolver solver = new ALSSolver(userId, 0.065d, 40, MatrixLoader.getInstance());
		// The status and content type are set before anything is written to the body.
		response.setContentType("text/html;charset=utf-8");
        response.setStatus(HttpServletResponse.SC_OK);
        baseRequest.setHandled(true);
        
        List<RecommendedItem> recs = solver.solveAll();
        // A comma goes only between entries, so two items give "12:0.8,34:0.5" and an empty list
        // gives an empty body.
        for (int i = 0; i < recs.size(); i++) {
        	if (i > 0) {
        		response.getWriter().append(",");
        	}
        	response.getWriter().append(recs.get(i).getItemID() + ":" + recs.get(i).getValue());
        }
	}
}
