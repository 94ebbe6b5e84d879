/*
 * Simulates server work by sleeping the calling thread. The sleep is either a fixed duration given
 * at construction or a random time below fifteen seconds. The request form then records that time
 * on the request as a work response and a recall message.
 */
package common.work.serverwork;

import common.requests.Request;
import common.utils.Logger;
import common.work.ServerWork;

import java.util.Random;

public class SimulateWork implements ServerWork {

	private Random rand;
	private Integer workDuration;
	/**
	 * Exclusive bound for nextInt, so random sleeps fall between 0 and 14999 ms.
	 */
	private final int workTimeUpperBoundms = 15000;
	private String nodeName;

	/**
	 * Simulates work via a random
	 */
	public SimulateWork(String nodeName) {
		this.nodeName = nodeName;
		rand = new Random();
	}

	/**
	 * Simulates work using values provide.
	 * 
	 * @param nodeName
	 * @param workDuration
	 */
	public SimulateWork(String nodeName, int workDuration) {
		this.nodeName = nodeName;
		// rand is left unset here; both process methods read it only when workDuration is null,
		// which this constructor rules out.
		this.workDuration = workDuration;
	}

	@Override
	public void process(String message) {
		int workTime = workDuration == null ? rand.nextInt(workTimeUpperBoundms) : workDuration;
		try {
			Thread.sleep(workTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void process(Request request) {
		Logger.getInstance().info(nodeName + " Simulating work");

		int workTime = workDuration == null ? rand.nextInt(workTimeUpperBoundms) : workDuration;
		try {
			// An interrupt ends the sleep early and is only printed, and the messages below still
			// report the planned workTime rather than the time actually slept.
			Thread.sleep(workTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		request.addWorkResponse("Simulate Work has been completed (took " + workTime + "ms)");
		request.addRecallMessage("The work has been completed (work took " + workTime + "ms");
	}

}
