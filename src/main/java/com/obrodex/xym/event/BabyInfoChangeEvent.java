/*
 * Event naming which baby detail changed; type holds one of the TYPE_ constants, from avatar 1 to
 * gender 6.
 */
package com.obrodex.xym.event;

/**
 * 宝贝信息改变就发送这个通知
 * 
 */
public class BabyInfoChangeEvent {
	public static final int TYPE_AVATAR = 0x1;
	public static final int TYPE_NICK = 0x2;
	public static final int TYPE_NAME = 0x3;
	public static final int TYPE_BIRTHDAY = 0x4;
	public static final int TYPE_HOSPITAL = 0x5;
	public static final int TYPE_GENDER = 0x6;
	public int type;

	public BabyInfoChangeEvent(int type) {
		this.type = type;
	}
}
