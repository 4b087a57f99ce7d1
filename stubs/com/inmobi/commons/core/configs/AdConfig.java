// Stand-in for com.inmobi.commons.core.configs.AdConfig, the InMobi SDK's ad configuration. The
// app only casts to it, so it has no members.
package com.inmobi.commons.core.configs;

public class AdConfig {
}
