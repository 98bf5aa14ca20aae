// Stand-in for the UMeng social SDK (sign-in and share service): the kind of service asked for.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
