// Stand-in for MiPush's pushed-message type (a push service, not rebuilt), under the short name the app
// uses: a message as the push service hands it over.
package com.xiaomi.push;

public class hq {
}
