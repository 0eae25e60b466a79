package app.pull.ad

import app.misc.Placeholder
import com.seldatra.ilisten.service.IAppService

object AdRepo : Placeholder() {
    /**
     * Resolved on first access only; later reads reuse the same instance.
     */
    val adService by lazy {
        g.c.a.a.d.a.b()
            .f(IAppService::class.java)
    }
}
