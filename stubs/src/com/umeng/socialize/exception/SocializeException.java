// Stand-in for the UMeng social SDK (sign-in and share service): a failed sign-in or share.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	public SocializeException(String message) {
		super(message);
	}
}
