/*
 * Every call looks up the default SharedPreferences through BaseApp, so it works only after the
 * application's onCreate has run. Callers get a plain editor and must call apply or commit
 * themselves.
 */
package com.android.base.helper

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.android.base.application.BaseApp

/**
 * 默认的 SharedPreferences
 */
object Pref {
    private fun prefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApp.instance())

    fun getBoolean(key: String, def: Boolean) = prefs().getBoolean(key, def)

    fun getString(key: String, def: String?): String? = prefs().getString(key, def)

    fun edit(): SharedPreferences.Editor = prefs().edit()
}
