/*
 * Checked exception that pairs a service error code and a request id with its message.
 * GetErrorMessage returns the message given to the constructor, and the second constructor also
 * chains the underlying cause.
 */
package app.task;

/*
 * LogService的异常
 */
public class LogException extends Exception {
	
	public LogException(String errorCode, String errorMessage,String requestId) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.requestId = requestId;
	}

	public LogException(String errorCode, String errorMessage,
                        Throwable cause,String requestId) {
		super(errorMessage, cause);
		this.errorCode = errorCode;
		this.requestId = requestId;
	}

	public String GetErrorCode()	{
		return this.errorCode;
	}
	
	public String GetErrorMessage()	{
		return super.getMessage();
	}
	
	public String GetRequestId()	{
		return this.requestId;
	}
	
	private String errorCode;
    private String requestId;
	private static final long serialVersionUID = -3451945810203597732L;
}
