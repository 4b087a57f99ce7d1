// Stand-in for com.mbridge.msdk.foundation.same.net.Aa, an internal class of the Mintegral SDK
// that its AdMob adapter instantiates and calls by reflection. Only the constructor is provided;
// the reflective call finds no method and the caller's catch reports it.
package com.mbridge.msdk.foundation.same.net;

public class Aa {
}
