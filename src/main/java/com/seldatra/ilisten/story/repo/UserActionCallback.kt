package com.seldatra.ilisten.story.repo

import app.network.request.BaseResultCallback

/**
 * Reply of the user-action report: the app keeps nothing of it.
 */
class UserActionCallback : BaseResultCallback<Any>()
