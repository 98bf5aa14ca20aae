// Stand-in for the SMS verification SDK: receives the answers of SMSSDK.
package cn.smssdk;

public abstract class EventHandler {
	public abstract void afterEvent(int event, int result, Object data);
}
