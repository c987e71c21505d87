// Stand-in for the ad SDK's log switch, not the SDK: it only holds whether the SDK would log.
package com.coohua.adsdkgroup.helper

object AdLog {
    @JvmStatic
    var showLog = false
}
