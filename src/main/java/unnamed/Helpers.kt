/*
 * Small stateless helpers that copy preference or Firebase Remote Config values into caller maps,
 * build text by concatenation or by appending to a StringBuilder, and put fresh collections into
 * maps. Nothing is shared between calls, so they can run in any order. The append helpers change
 * the builder the caller passes in, and some return the builder's whole contents. Wherever a
 * nullable String or object is joined, null is written as the text "null".
 */
package unnamed

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.room.util.TableInfo

import lib.milvik.utils.PrefManager

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

// Callers write Helpers.x(...) from Kotlin and Java.
object Helpers {

/**
 * Map takes `in Int`, so a map of Number or Any values also accepts the number. The String-valued
 * overload below needs its own JVM name because both overloads erase to the same signature.
 */
fun copyIntPref(Manager: PrefManager, Name: String, Map: MutableMap<String, in Int>, Key: String) {
    Map[Key] = Manager.getIntPref(Name)
}

// A map of String values gets the number as text.
@JvmName("copyIntPrefAsString")
fun copyIntPref(Manager: PrefManager, Name: String, Map: MutableMap<String, String>, Key: String) {
    Map[Key] = Manager.getIntPref(Name).toString()
}

/**
 * If the flag yields null, checkNotNull throws IllegalStateException with a message that starts
 * with Id.
 */
fun getBooleanFlag(Flag: Flags.BooleanFlagField, Condition: Int, Id: String): Boolean =
    checkNotNull(Flag[Condition]) { "$Id must not be null" }

/**
 * Capacity only sizes the builder's first buffer, so the text is the same for any non-negative
 * value. A negative Capacity throws NegativeArraySizeException.
 */
fun concatWithCapacityInt(Capacity: Int, Prefix: String?, Value: Int): String =
    StringBuilder(Capacity)
        .append(Prefix)
        .append(Value)
        .toString()

fun concatMixedFive(
    Capacity: Int,
    First: String?,
    Second: Int,
    Third: String?,
    Fourth: Int,
): String = StringBuilder(Capacity)
    .append(First)
    .append(Second)
    .append(Third)
    .append(Fourth)
    .toString()

fun concatWithCapacityTwo(Capacity: Int, First: String?, Second: String?): String =
    StringBuilder(Capacity)
        .append(First)
        .append(Second)
        .toString()

fun concatWithCapacityThree(Capacity: Int, First: String?, Second: String?, Third: String?): String =
    StringBuilder(Capacity)
        .append(First)
        .append(Second)
        .append(Third)
        .toString()

// Left out of the build: RecyclerView.u() is an obfuscated library method that no served
// RecyclerView has, and nothing calls appendViewInfo.
// fun appendViewInfo(Recycler: androidx.recyclerview.widget.RecyclerView, Builder: StringBuilder): String =
//     Builder.append(Recycler.u()).toString()

fun concatStringInt(Prefix: String?, Value: Int): String = Prefix + Value

/**
 * Maps X from Base onward into a scaled range, for example X=5, Base=2, Mult=3, Add=1 gives
 * (5-2)*3+1 = 10.
 */
fun scaleOffset(X: Float, Base: Float, Mult: Float, Add: Float): Float = (X - Base) * Mult + Add

// A null string counts as "null", as String.valueOf does.
fun lengthPlusInt(Base: String?, Increment: Int): Int = Base.toString().length + Increment

fun concatStringIntString(Prefix: String?, Number: Int, Suffix: String?): String =
    Prefix + Number + Suffix

fun concatStringLong(Prefix: String?, Value: Long): String = Prefix + Value

fun concatStringFragmentString(Prefix: String?, Value: Fragment?, Suffix: String?): String =
    Prefix + Value + Suffix

/**
 * Each TableInfo is written through its toString, and a null one is written as "null".
 */
fun concatTableInfos(
    Prefix: String?,
    First: TableInfo?,
    Middle: String?,
    Second: TableInfo?,
): String = Prefix + First + Middle + Second

fun concatStringObject(Prefix: String?, Value: Any?): String = Prefix + Value

fun concatTwoStrings(First: String?, Second: String?): String = First + Second

fun concatThreeStrings(First: String?, Second: String?, Third: String?): String =
    First + Second + Third

/**
 * Appends to whatever the builder already holds, and the builder keeps that text afterwards. For
 * example, a builder holding "a" with Number 7 and Suffix "b" returns "a7b".
 */
fun appendIntAndString(Builder: StringBuilder, Number: Int, Suffix: String?): String {
    Builder.append(Number)
    Builder.append(Suffix)
    return Builder.toString()
}

fun appendTwoStrings(Builder: StringBuilder, Prefix: String?, Suffix: String?): String {
    Builder.append(Prefix)
    Builder.append(Suffix)
    return Builder.toString()
}

/**
 * A Throwable with no message appends "null".
 */
fun appendErrorMessage(Failure: Throwable, Builder: StringBuilder): String {
    Builder.append(Failure.message)
    return Builder.toString()
}

fun createStringBundle(Key: String?, Value: String?): android.os.Bundle {
    val Payload = android.os.Bundle()
    Payload.putString(Key, Value)
    return Payload
}

@JvmStatic
fun startBuilder(Prefix: String?): StringBuilder = StringBuilder().append(Prefix)

fun startBuilderWithIntAndString(Prefix: String?, Number: Int, Suffix: String?): StringBuilder =
    StringBuilder().append(Prefix).append(Number).append(Suffix)

fun startBuilderWithTwoStrings(Prefix: String?, Suffix: String?): StringBuilder =
    StringBuilder().append(Prefix).append(Suffix)

/**
 * Any list already stored under Key is replaced and left out of the map. A LinkedHashMap keeps the
 * key's original position when it is re-put.
 */
fun putNewListInLinkedMap(
    Map: LinkedHashMap<Any?, ArrayList<Any?>>,
    Key: Any?,
): ArrayList<Any?> {
    val Target = ArrayList<Any?>()
    Map[Key] = Target
    return Target
}

fun putNewListInMap(Map: MutableMap<Any?, ArrayList<Any?>>, Key: Any?): ArrayList<Any?> {
    val Target = ArrayList<Any?>()
    Map[Key] = Target
    return Target
}

/**
 * The returned set is new and empty and is not stored in Map. A negative Capacity throws
 * IllegalArgumentException.
 */
fun putColumnAndNewSet(
    Map: HashMap<String, TableInfo.Column>,
    Name: String,
    Column: TableInfo.Column,
    Capacity: Int,
): HashSet<TableInfo.Column> {
    Map[Name] = Column
    return HashSet(Capacity)
}

fun cancelChannelWithMarkers(
    FirstMarker: Int,
    Channel: kotlinx.coroutines.channels.ReceiveChannel<*>,
    Reason: Throwable,
    LastMarker: Int,
) {
    // ReceiveChannel.cancel takes a CancellationException; Reason travels as its cause.
    Channel.cancel(kotlinx.coroutines.CancellationException(Reason.message, Reason))
}

@JvmStatic
fun showToastFromResource(
    Resources: android.content.res.Resources,
    Id: Int,
    Context: Context?,
    Duration: Int,
) {
    // Resources.getString throws Resources.NotFoundException if Id names no string.
    android.widget.Toast.makeText(
        Context,
        Resources.getString(Id),
        Duration
    ).show()
}

fun copyBooleanConfig(
    Config: com.google.firebase.remoteconfig.FirebaseRemoteConfig,
    Key: String,
    Map: MutableMap<in String, in Boolean>,
    Name: String,
) {
    // FirebaseRemoteConfig.getBoolean returns the fetched value, else the default, else false.
    Map[Name] = Config.getBoolean(Key)
}

fun formatFragmentName(Base: String?, Fragment: Fragment?) {
    val Text = Base + Fragment
}

fun applyFunctionToCharAt(
    Input: CharSequence,
    Position: Int,
    Transform: (Char) -> Any?,
): Any? {
    // A Position outside 0 until Input.length throws IndexOutOfBoundsException before Transform
    // runs.
    val Symbol = Input[Position]
    return Transform(Symbol)
}

fun appendStringCharString(
    Builder: StringBuilder,
    Prefix: String?,
    Symbol: Char,
    Suffix: String?,
) {
    Builder.append(Prefix)
    Builder.append(Symbol)
    Builder.append(Suffix)
}

fun appendThreeStrings(
    Builder: StringBuilder,
    First: String?,
    Second: String?,
    Third: String?,
) {
    Builder.append(First)
    Builder.append(Second)
    Builder.append(Third)
}
}
