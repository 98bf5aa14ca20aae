// Stand-in for the SMS verification SDK: asked before a code is sent; true means "do not send".
package cn.smssdk;

public interface OnSendMessageHandler {
	boolean onSendMessage(String country, String phone);
}
