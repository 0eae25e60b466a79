/*
 * Callable object: each invoke casts the result of a.b().f to IStoryService, and a null or
 * mismatched value throws.
 */
package com.seldatra.ilisten.mine.repo

import com.seldatra.ilisten.service.IStoryService

import g.c.a.a.d.a

object StoryServiceProvider : () -> IStoryService {

    override fun invoke(): IStoryService {
        return a.b().f(IStoryService::class.java) as IStoryService
    }
}
