// Stand-in for the WeChat SDK (not served by any registry; a billing stand-in that never pays): the
// response base under the obfuscated names the app calls: a() is the type (5 for pay) and the field
// a the error code as text ("0" done; the stand-in only ever answers "-2", the user cancelled).
package com.tencent.mm.sdk.d;

public abstract class b_2 {
    public String a;

    public abstract int a();
}
