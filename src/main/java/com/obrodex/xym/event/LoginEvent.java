/*
 * Empty marker event that LoginProvider posts on EventBus after a login.
 */
package com.obrodex.xym.event;

public class LoginEvent {
}
