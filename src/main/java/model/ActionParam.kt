package model

import java.io.Serializable

/**
 * What the record-action screen (/time/action, extra "obj") is opened for: the object's id and
 * type, and the colour of the screen that opens it (null: none).
 */
class ActionParam @JvmOverloads constructor(
    var objId: String? = null,
    var objType: Int = ObjType.DEFAULT,
    var themeColor: Int? = null
) : Serializable
