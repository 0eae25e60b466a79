/*
 * Registers with ARouter at a fixed path as its SerializationService and turns JSON text into
 * objects and back by delegating to JsonUtils, with json2Object going through parseObject.
 */
package com.seldatra.ilisten.base.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import app.common.util.JsonUtils

import java.lang.reflect.Type

/**
 * 实现一个 JSON 解析服务
 */
@Route(path = "/common/service/json")
class JsonService : SerializationService {

    /**
     * Nothing to set up, since the service keeps no state of its own.
     */
    override fun init(context: Context?) {

    }

    override fun <T : Any> json2Object(text: String?, clazz: Class<T>): T? {
        return parseObject(text, clazz)
    }

    override fun object2Json(instance: Any?): String {
        return JsonUtils.toJson(instance);
    }

    override fun <T: Any> parseObject(input: String?, clazz: Type): T? {
        return JsonUtils.fromJson<T>(input, clazz)
    }
}
