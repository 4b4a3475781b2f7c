/*
 * Queues one-off UI effects from a producer to a consumer. send puts an effect into a buffered
 * channel, and flow exposes the same channel for collection. Because the flow comes from
 * receiveAsFlow, each effect goes to only one collector and is removed once it is received.
 */
package com.renvadex.productDetail.core.ui.uieffect;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class UiEffectChannel {
    public final Channel<UiEffectBase> _channel;
    public final Flow<UiEffectBase> flow;

    public UiEffectChannel() {
        // A capacity of -2 is Channel.BUFFERED, the library's default buffer size. With SUSPEND,
        // send waits instead of dropping an effect when the buffer is full.
        Channel<UiEffectBase> channel = ChannelKt.Channel(-2, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this._channel = channel;
        this.flow = FlowKt.receiveAsFlow(channel);
    }

    public final void close() {
        this._channel.close(null);
    }

    public Flow<UiEffectBase> getFlow() {
        return this.flow;
    }

    public Object send(UiEffectBase uiEffectBase, Continuation<? super Unit> continuation) {
        Object result = this._channel.send(uiEffectBase, continuation);
        // Returns the suspension marker when the channel send suspended, and otherwise reports
        // completion as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
