/*
 * Loads the shared matrices before starting a Jetty server on port 20008, so requests never pay
 * the load cost.
 */
package com.velvania.jetty.server;

import com.velvania.cf.als.math.solver.MatrixLoader;

import org.eclipse.jetty.server.Server;

public class SolverServer {
	
	public static void main(String args[]) throws Exception {
		Server server = new Server(20008);
		MatrixLoader matrixLoader = MatrixLoader.getInstance();
		System.out.println(matrixLoader.getY().numRows() + "," 
				+ matrixLoader.getY().numCols());
		
		server.setHandler(new SolverHandler());
		server.start();
		server.join();
	}
}
