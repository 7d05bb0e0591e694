// Stand-in for the Umeng share/social SDK (not served by any registry): the social entity a client
// listener is told about; the app only receives it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
