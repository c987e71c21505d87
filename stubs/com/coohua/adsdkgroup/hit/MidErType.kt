// Stand-in for the ad SDK's error kinds, not the SDK: only the kind this app reports.
package com.coohua.adsdkgroup.hit

enum class MidErType {
    NmError
}
