/*
 * Mutable key-value entry with an integer priority, whose toString puts quotes around the key and
 * value.
 */
package lib.milvik.modal

data class MyPolicyUssdItem(var key: String, var value: String, var priority: Int) {
    override fun toString(): String {
        return "MyPolicyUssdItem(key='$key', value='$value', priority=$priority)"
    }
}
