// Stand-in for the UMeng social SDK (sign-in and share service): something that can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {
}
