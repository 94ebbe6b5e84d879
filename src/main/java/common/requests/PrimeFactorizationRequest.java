/*
 * Request carrying a list of integers to factor, always typed as compute work.
 */
package common.requests;

import common.communication.Address;
import common.constants.NetworkConstants;

import java.util.List;

public class PrimeFactorizationRequest extends Request {

	private static final long serialVersionUID = 1L;
	private List<Integer> numbersToFactor;
	
	public PrimeFactorizationRequest(List<Integer> numbers, Address sourceAddress, int messageID) {
		super(sourceAddress, messageID);
        // The type is fixed, so the receiver routes this as compute work.
        this.messageType = NetworkConstants.MessageTypes.COMPUTE_WORK;
        // The list is kept as passed, not copied.
        this.numbersToFactor = numbers;
	}
	
	public List<Integer> getNumbersToFactor() {
		return numbersToFactor;
	}
}
