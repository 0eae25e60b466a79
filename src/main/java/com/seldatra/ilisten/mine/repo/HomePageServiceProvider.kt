/*
 * Callable object: each invoke casts the result of a.b().f to IHomePageService, and a null or
 * other type throws.
 */
package com.seldatra.ilisten.mine.repo

import com.seldatra.ilisten.service.IHomePageService

import g.c.a.a.d.a

object HomePageServiceProvider : () -> IHomePageService {

    override fun invoke(): IHomePageService {
        return a.b().f(IHomePageService::class.java) as IHomePageService
    }
}
