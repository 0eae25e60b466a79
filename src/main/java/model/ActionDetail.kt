package model

import com.google.gson.annotations.SerializedName
import diff.DiffItem

/**
 * The questions of a record action (server JSON): the object's type, whether the user has
 * answered before, and the question groups with their options.
 */
class ActionDetail(
    @SerializedName("type")
    val typeCode: Int = ObjType.DEFAULT,
    /** The user answered before, so the answers can be withdrawn. */
    val done: Boolean? = null,
    val groups: List<ActionGroup>? = null
) {
    /** True when the answers already stand, so the screen offers to cancel them. */
    fun canSubmit(): Boolean = done == true

    /** The rows of the screen: each group's title followed by its options. */
    val items: List<DiffItem>
        get() = groups.orEmpty().flatMap { group ->
            val options = group.options.orEmpty().onEach { it.pid = group.id }
            listOf<DiffItem>(ActionTitle(group.title ?: "", group.isMultiple())) + options
        }
}

/** One question: its options, of which one or (when multiple) several may be checked. */
class ActionGroup(
    val id: String = "",
    val title: String? = null,
    val multiple: Int = 0,
    val options: List<ActionOption>? = null
) : DiffItem() {
    fun isMultiple(): Boolean = multiple == 1

    override fun getDiffId(): String = id

    override fun getDiffContent(): String = "$title$multiple" + options.orEmpty().joinToString { "${it.id}${it.checked}" }
}

/** One answer of a question; [pid] is its question's id. */
class ActionOption(
    val id: String = "",
    val text: String? = null,
    var checked: Boolean? = null,
    var pid: String? = null
) : DiffItem() {
    override fun getDiffId(): String = "$pid-$id"

    override fun getDiffContent(): String = "$text$checked"
}

/** The title row of a question. */
class ActionTitle(val title: String, val multiple: Boolean) : DiffItem() {
    override fun getDiffId(): String = title

    override fun getDiffContent(): String = "$title$multiple"
}
