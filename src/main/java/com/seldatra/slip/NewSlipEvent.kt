package com.seldatra.slip

import com.seldatra.slip.model.SlipModel
import event.EventBus

/**
 * New slips pushed to the open conversation.
 */
class NewSlipEvent(val data: List<SlipModel>)

/** The channel that carries [NewSlipEvent]s. */
fun EventBus.newSlipEvent(): EventBus.Channel<NewSlipEvent> = EventBus.channel("new_slip")
