/*
 * Callable object: each invoke casts the result of a.b().f to IPlayService, and a null or
 * mismatched value throws.
 */
package com.seldatra.ilisten.mine.repo

import com.seldatra.ilisten.service.IPlayService

import g.c.a.a.d.a

object PlayServiceProvider : () -> IPlayService {

    override fun invoke(): IPlayService {
        return a.b().f(IPlayService::class.java) as IPlayService
    }

}
