/*
 * Small helpers that build strings by concatenation or StringBuilder appends, send messages to log
 * sinks, and wrap a few library calls. @file:JvmName lets Java call them as static methods of
 * StringUtils. Functions that take a StringBuilder change it in place. Where they return a String,
 * it is the builder's full contents, not just the appended part. Int, Long, Boolean, File,
 * Fragment and RecyclerView values are joined using their toString form.
 */
@file:JvmName("StringUtils")

package app.base.util

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.home.ui.support.ObjectGuard
import com.baidu.mobads.utils.XAdSDKFoundationFacade
import com.kwad.sdk.core.c.a
import com.kwad.sdk.core.report.ReportAction
import com.kwad.sdk.core.report.f
import com.kwad.sdk.core.response.model.AdTemplate
import com.kwad.sdk.d_2
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

fun concatTwo(s1: String, s2: String): String {
    return s1 + s2
}

fun concatIntPair(s1: String, p0: Int): String {
    return s1 + p0
}

fun logBoolean(s1: String, value: Boolean, TAG: String) {
    a.a(TAG, s1 + value)
}

fun concatLong(s1: String, timing: Long): String {
    return s1 + timing
}

fun logException(e: Exception) {
    XAdSDKFoundationFacade.getInstance().adLogger.d(e)
}

fun newBuilder(s1: String): StringBuilder {
    return StringBuilder().append(s1)
}

/**
 * Returns everything in sb, including text appended before the call: if sb holds "n=", p0 is 5 and
 * s2 is ";", the result is "n=5;".
 */
fun appendInt(sb: StringBuilder, p0: Int, s2: String): String {
    sb.append(p0).append(s2)

    return sb.toString()
}

/**
 * The logged text is the builder's whole content after the append, and sb keeps the appended value
 * after the call.
 */
fun logAppendInt(sb: StringBuilder, p0: Int, TAG: String) {
    a.a(TAG, sb.append(p0).toString())
}

fun logAppend(sb: StringBuilder, s: String, TAG: String) {
    a.a(TAG, sb.append(s).toString())
}

fun appendTwo(sb: StringBuilder, s1: String, s2: String): String {
    sb.append(s1).append(s2)

    return sb.toString()
}

fun concatThree(s2: String, s3: String, s4: String): String {
    return s2 + s3 + s4
}

fun concatThreeToBuilder(s2: String, s3: String, s4: String): StringBuilder {
    return StringBuilder().append(s2).append(s3).append(s4)
}

fun appendThree(sb: StringBuilder, s2: String, s3: String, s4: String) {
    sb.append(s2).append(s3).append(s4)
}

fun concatInt(s2: String, p6: Int, s6: String): String {
    return s2 + p6 + s6
}

fun concatFile(s2: String, file: File): String {
    return s2 + file
}

fun appendParserPosition(pl: XmlPullParser, sb: StringBuilder, s: String): String {
    sb.append(pl.positionDescription).append(s);

    return sb.toString()
}

fun concatToBuilder(s1: String, p0: String): StringBuilder {
    return StringBuilder().append(s1).append(p0)
}

fun logConcat(s1: String, p0: String, TAG: String) {
    a.a(TAG, s1 + p0)
}

fun concatFragment(s2: String, fragment: Fragment, s3: String): String {
    return s2 + fragment + s3
}

fun buildWithInt(str: String, p0: Int, str2: String): StringBuilder {
    return StringBuilder().append(str).append(p0).append(str2)
}

fun logConcatInt(s1: String, p0: Int, TAG: String) {
    a.a(TAG, s1 + p0)
}

fun logFragment(sb: StringBuilder, fragment: Fragment, TAG: String) {
    Log.d(TAG, sb.append(fragment).toString())
}

fun appendDeviceId(sb: StringBuilder, s: String): String {
    sb.append(d_2.a()).append(s)

    return sb.toString()
}

/**
 * orelse is only passed to ObjectGuard.requireObject; the returned ref starts with a null element
 * whatever orelse is.
 */
fun newObjectRef(orelse: Any): Ref.ObjectRef<Any?> {
    ObjectGuard.requireObject(orelse)
    return Ref.ObjectRef()
}

/**
 * The returned IntRef starts at 0 whatever orelse is.
 */
fun newIntRef(orelse: Any?): Ref.IntRef {
    ObjectGuard.requireObject(orelse)
    return Ref.IntRef()
}

/**
 * Subtracts p0 before scaling: with s2=5, p0=2, p2=3 and offset=1 the result is (5-2)*3+1 = 10.
 */
fun scaleAndOffset(s2: Float, p0: Float, p2: Float, offset: Float): Float {
    return (s2 - p0) * p2 + offset
}

fun buildFiveParts(str: String, p1: Int, s1: String, p3: Int, s3: String): StringBuilder {
    return StringBuilder().append(str).append(p1).append(s1).append(p3).append(s3)
}

/**
 * s1 is parsed with toInt before the lookup, so a non-numeric s1 throws NumberFormatException even
 * when json contains key s2.
 */
fun optIntFromString(s1: String, json: JSONObject, s2: String): Int {
    return json.optInt(s2, s1.toInt())
}

fun reportAd(scene: Long, mAdTemplate: AdTemplate) {
    f.a(ReportAction(scene, mAdTemplate))
}


/**
 * Appends a space, then the view, its adapter, its layout manager and its context; a null adapter
 * or layout manager is written as "null".
 */
fun appendExceptionLabel(recyclerView: RecyclerView, sb: StringBuilder): String {
    sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.adapter)
        .append(", layout:").append(recyclerView.layoutManager).append(", context:").append(recyclerView.context)

    return sb.toString()
}
